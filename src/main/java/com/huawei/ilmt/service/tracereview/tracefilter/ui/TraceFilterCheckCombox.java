/*
 * Builds a multi-select combo box. Each entry is wrapped in a CheckableItem that carries its own
 * checked flag. CheckModel holds the items, CheckListRenderer draws them as check boxes, and the
 * custom Metal UI adds a popup where a mouse press or Enter toggles the highlighted item instead
 * of choosing it. After each toggle, the checked values are joined with commas into the read-only
 * editor text field, and every registered TraceFilterCheckComboxItemListener is told. The text
 * field drives the popup: gaining focus opens it, losing focus closes it, a left click toggles it,
 * Space toggles the highlighted item, and Enter closes it.
 */
package com.huawei.ilmt.service.tracereview.tracefilter.ui;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.iview.framework.lookandfeel.UIStyleManager;
import com.huawei.iview.util.DebugTracer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxUI;

/**
 * 带复选框的下拉框，选中项以逗号分隔显示在文本框中.
 */
public final class TraceFilterCheckCombox extends JComboBox
{
    
    /**
     * Icon drawn beside an unchecked entry, loaded as a resource relative to this class when each
     * instance is built.
     */
    private Icon noneSelectIcon = new ImageIcon(getClass().getResource("disselecte.gif"));
    
    /**
     * Icon drawn beside a checked entry.
     */
    private Icon SelectedIcon = new ImageIcon(getClass().getResource("selecte.gif"));
    
    /**
     * Editor component of the combo box, captured in the constructor. It shows the comma-joined
     * checked values and is made read-only, so its text changes only through code.
     */
    private JTextField textField = null;
    
    /**
     * Listeners told after the text is rebuilt, kept in the order they were added, with duplicates
     * allowed.
     */
    private List selectChangeListenerList = null;
    
    /**
     * Cached list size, refreshed on each add. updateTextFieldValue loops up to this count.
     */
    private int selectChangeListenerListSize = 0;
    
    /**
     * Initial capacity of the list built in getFieldStrings. It only sizes the buffer and does not
     * limit the result.
     */
    private int DEFAULT_INIT_CAPACITY = 5;
    
    /**
     * 
     * <p>方法名: changeTraceFilterCheckComboxModel </p>
     * <p>描述: 替换下拉框的数据模型并设置文本框的显示值 </p>
     * 
     *
     * @param items 下拉项
     * @param val 文本框显示值
     */
    public void changeTraceFilterCheckComboxModel(Object[] items,String val)
    {
        // A fresh model wraps the new items as unchecked CheckableItems, so earlier checks are
        // dropped.
        this.setModel(new CheckModel(createData(items)));
        // Only the display text is set here. The new items stay unchecked, so getSelectedItems
        // returns none until items are toggled or initTxtFieldText is called.
        getTextField().setText(val);
    }
    
    /**
     * 构造函数.
     * @param sArray 数组
     */
    TraceFilterCheckCombox(Object[] sArray)
    {
        
        // Every item starts unchecked and stores the toString of its source object.
        this.setModel(new CheckModel(createData(sArray)));
        this.setRenderer(new CheckListRenderer());
        // The key handler below casts getUI() to CheckPupopMetalUI to reach the popup, which
        // relies on this UI staying installed.
        this.setUI(new CheckPupopMetalUI());
        // Making the box editable creates the editor whose component is cast to a JTextField on
        // the next line.
        this.setEditable(true);
        
        textField = (JTextField)this.getEditor().getEditorComponent();
        // Read-only, so typing cannot change the text away from the checked items. Key presses
        // still reach the key listener added below.
        textField.setEditable(false);
        
        // Created in the constructor so it already exists when addItemSelectChangeListener is
        // called.
        this.selectChangeListenerList = new ArrayList(1);
        textField.addFocusListener(new FocusAdapter()
        {
            // Remembers whether the last focus loss was temporary. When it was, regaining focus
            // does not reopen the popup.
            boolean isTemporary = false;
            
            //用途：当文本框保持焦点打开下拉表时,如果用户再点一次文本框,则下拉表只收起来，但文本框还保持焦点
            public void focusGained(FocusEvent e)
            {
                if (!this.isTemporary)
                {
                    try
                    {
                        // Any Throwable from opening the popup is only traced, so focus handling
                        // goes on.
                        showPopup();
                    }
                    catch (Throwable th)
                    {
                        DebugTracerWrap.trace(DebugTracer.EXCEPTION, th, "[Trace] -- initialize focusGained error.");
                    }
                }
            }
            public void focusLost(FocusEvent e)
            {
                // The kind of loss is stored before hiding, so the next focusGained can tell a
                // return from a temporary loss.
                this.isTemporary = e.isTemporary();
                hidePopup();
            }
        });
        
        //鼠标控制
        textField.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                // Only the left button toggles the popup. Other buttons leave it as it is.
                if (SwingUtilities.isLeftMouseButton(e))
                {
                    //鼠标左键按下时切换下拉列表的显示状态
                    if (isPopupVisible())
                    {
                        hidePopup();
                    }
                    else
                    {
                        showPopup();
                    }
                }
            }
        });
        
        // JComboBox fires this when its selected item changes. Each firing rebuilds the text and
        // notifies the listeners.
        this.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                //JComboBox Item改变后，更新文本框的显示值
                updateTextFieldValue();
            }
            
        });
        
        textField.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                // JComboBox key selection may first move the highlight to an item that starts with
                // the typed character.
                TraceFilterCheckCombox.this.selectWithKeyChar(e.getKeyChar());
                if (KeyEvent.VK_SPACE == e.getKeyCode())
                {
                    // Space toggles the highlighted item the same way a mouse press in the list
                    // does.
                    CheckPupopMetalUI ui = (CheckPupopMetalUI)getUI();
                    CheckComboPupop popup = ui.getComboPopup();
                    popup.processInputEvent();
                }
                
                if (KeyEvent.VK_ENTER == e.getKeyCode())
                {
                    // Enter only closes the popup, and the checks already made stay.
                    hidePopup();
                }
                
            }
        });
        
    }
    
    /**
     * 添加选择项监听器.
     * @param itemListener 选择项监听器
     */
    public void addItemSelectChangeListener(TraceFilterCheckComboxItemListener itemListener)
    {
        // A null listener is traced and not stored, so the notify loop never sees it from here.
        if (null != itemListener)
        {
            this.selectChangeListenerList.add(itemListener);
            // The size is cached right after each add, so the next update also reaches the new
            // listener.
            this.selectChangeListenerListSize = selectChangeListenerList.size();
        }
        else
        {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                              "TraceFilterCheckCombox",
                              "addItemListener", "itemListener is null.");
        }
    }
    
    private void updateTextFieldValue()
    {
        // Values come in model order. For example, with a, c checked among a, b, c the text
        // becomes "a,c", and with none checked it becomes empty.
        Object[] values = this.getSelectedItems();
        StringBuffer buffer = new StringBuffer();
        
        for (int i = 0; i < values.length; i++)
        {
            // A comma follows every value but the last, so there is no trailing separator.
            if (i < values.length - 1)
            {
                buffer.append(values[i].toString()).append(",");
            }
            else
            {
                buffer.append(values[i].toString());
            }
        }
        textField.setText(buffer.toString());
        
        // Listeners run after the text is set, so they can read getTxtFieldText and see the new
        // value.
        for (int i = 0; i < selectChangeListenerListSize; i++)
        {
            Object oneItem = selectChangeListenerList.get(i);
            if (null != oneItem
                && (oneItem instanceof TraceFilterCheckComboxItemListener))
            {
                TraceFilterCheckComboxItemListener oneListener = (TraceFilterCheckComboxItemListener)oneItem;
                oneListener.itemStateChanged();
            }
        }
        
    }
    
    /**
     * 
     * <p>方法名: getTextField </p>
     * <p>描述: 返回下拉框的文本框 </p>
     * 
     *
     * @return 文本框
     */
    public JTextField getTextField()
    {
        return textField;
    }
    
    /**
     * 返回下拉框的值.
     * @return 下拉框的值
     */
    public String getTxtFieldText()
    {
        return textField.getText();
    }
    
    /**
     * 初始化txtField显示的初始值。
     * @param text 文本
     */
    public void initTxtFieldText(String text)
    {
        textField.setText(text);
        // Each item whose value equals a comma-separated token exactly is checked. For example,
        // "ddd,d11" checks ddd and d11, while a token " d11" with a leading space matches nothing.
        String[] values = text.split(",");
        int itemCount = this.getItemCount();
        
        for (int i = 0; i < itemCount; i++)
        {
            CheckableItem cbt = (CheckableItem)this.getItemAt(i);
            for (int j = 0; j < values.length; j++)
            {
                if (values[j].equals(cbt.getValue()))
                {
                    // Items are only ever set here, never cleared, and no action event fires, so
                    // listeners are not told.
                    cbt.setSelected(true);
                    break;
                }
            }
        }
    }
    
    /**
     * 返回所有选中项的字符串值.
     * 
     * @return 选中项的字符串数组
     */
    public String[] getFieldStrings()
    {
        // Collects the checked values in model order as strings.
        ArrayList arrayList = new ArrayList(DEFAULT_INIT_CAPACITY);
        
        int iItemCount = this.getItemCount();
        
        for (int i = 0; i < iItemCount; i++)
        {
            if (((CheckableItem)this.getItemAt(i)).isSelected() == true)
            {
                arrayList.add(((CheckableItem)this.getItemAt(i)).getValue().toString());
            }
        }
        
        // When nothing is checked, the result is a zero-length array, not null.
        if (0 == arrayList.size())
        {
            return new String[0];
        }
        
        return (String[])arrayList.toArray(new String[arrayList.size()]);
        
    }
    
    /**
     * <p>
     * 方法名: getSelectedItems
     * </p>
     * <p>
     * 描述: 返回CheckCombox中选中项的值
     * </p>
     * 
     * @return 选中项的值
     */
    public Object[] getSelectedItems()
    {
        int itemCount = this.getItemCount();
        
        Vector valueV = new Vector(9);
        
        for (int i = 0; i < itemCount; i++)
        {
            // Items hold the strings made by createData, so the returned values are strings.
            CheckableItem cbt = (CheckableItem)this.getItemAt(i);
            if (cbt.isSelected())
            {
                valueV.add(cbt.getValue());
            }
        }
        
        return valueV.toArray();
        
    }
    
    /**
     * List model of CheckableItems. Its current selection is kept apart from the checked flags,
     * which live in the items.
     */
    private final class CheckModel extends AbstractListModel implements ComboBoxModel
    {
        /**
         * The item JComboBox treats as selected. It has no bearing on which items are checked.
         */
        Object currentValue;
        
        Vector source = new Vector();
        
        public CheckModel(CheckableItem[] items)
        {
            int i = 0;
            int c = 0;
            for (i = 0, c = items.length; i < c; i++)
            {
                source.addElement(items[i]);
            }
            // Each new model also installs a fresh renderer on the owning combo box.
            TraceFilterCheckCombox.this.setRenderer(new CheckListRenderer());
        }
        
        public void setSelectedItem(Object anObject)
        {
            currentValue = anObject;
            // An index range of -1, -1 signals a selection change. JComboBox fires its action
            // event when the new item differs from the old one.
            fireContentsChanged(this, -1, -1);
        }
        
        public Object getSelectedItem()
        {
            return currentValue;
        }
        
        public int getSize()
        {
            return source.size();
        }
        
        public Object getElementAt(int index)
        {
            return source.elementAt(index);
        }
        
    };
    
    /**
     * One check box is reused for every row. Its icon shows the item's checked flag, while the
     * list's highlight colours mark the row under the cursor.
     */
    private final class CheckListRenderer extends JCheckBox implements ListCellRenderer
    {
        public Component getListCellRendererComponent(JList list, Object value, int index,
                                                      boolean isSelected, boolean hasFocus)
        {
            // The highlight colours follow the list's own selection, not the checked state.
            if (isSelected)
            {
                this.setBackground(list.getSelectionBackground());
                this.setForeground(list.getSelectionForeground());
            }
            else
            {
                this.setBackground(list.getBackground());
                this.setForeground(list.getForeground());
            }
            
            try
            {
                // A value that is not a CheckableItem throws on the cast. The exception is only
                // traced, and the component keeps its earlier icon and text.
                if (null != value)
                {
                    if (((CheckableItem)value).isSelected())
                    {
                        setIcon(SelectedIcon);
                    }
                    else
                    {
                        setIcon(noneSelectIcon);
                    }
                    this.setText(value.toString());
                }
                else
                {
                    setText("");
                }
            }
            catch (Exception e)
            {
                DebugTracer.trace(DebugTracer.DETAIL_TRACE,
                                  "MyCheckCombox.CheckListRenderer",
                                  "getListCellRendererComponent",
                                  "get list cell renderer component fault.");
            }
            // The tooltip repeats the item text and is set only when that text is not empty.
            String tip = null == value ? null : value.toString();
            if (null != tip && !"".equals(tip))
            {
                this.setToolTipText(tip);
            }
            return this;
        }
    }
    
    /**
     * Wraps one entry with its checked flag. toString gives the value's text, which the renderer
     * and the combo display.
     */
    final class CheckableItem
    {
        private Object value;
        
        private boolean isSelected;
        
        private CheckableItem(Object value)
        {
            this.value = value;
            isSelected = false;
        }
        
        /**
         * Used by initTxtFieldText to check items that match the given text.
         */
        protected void setSelected(boolean b)
        {
            isSelected = b;
        }
        
        /**
         * Used by the popup to flip the highlighted item on a press or key.
         */
        private void changeSelected()
        {
            isSelected = !isSelected;
        }
        
        protected boolean isSelected()
        {
            return isSelected;
        }
        
        public Object getValue()
        {
            return value;
        }
        
        public String toString()
        {
            return value.toString();
        }
    }
    
    private CheckableItem[] createData(Object[] strs)
    {
        // Each element is turned into its toString before wrapping. An empty array gives an empty
        // model.
        CheckableItem[] items = new CheckableItem[strs.length];
        CheckableItem item = null;
        for (int i = 0; i < items.length; i++)
        {
            item = new CheckableItem(strs[i].toString());
            items[i] = item;
        }
        return items;
    }
    
    /** 
     * 使用复选弹出列表的下拉框UI.
     */
    private final class CheckPupopMetalUI extends MetalComboBoxUI
    {
        /**
         * BasicComboBoxUI stores the result in its popup field, which getComboPopup casts back.
         */
        protected ComboPopup createPopup()
        {
            return new CheckComboPupop(comboBox);
        }
        
        protected CheckComboPupop getComboPopup()
        {
            return (CheckComboPupop)popup;
        }
    }
    
    private final class CheckComboPupop extends BasicComboPopup
    {
        
        protected JScrollPane createScroller()
        {
            // No horizontal scroll bar is shown, so long items are cut off, with the full text in
            // the renderer's tooltip.
            return new JScrollPane(list, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        }
        
        private CheckComboPupop(JComboBox cm)
        {
            super(cm);
            // The popup itself also gets the Enter listener, so Enter toggles the highlighted item
            // when the popup has the key.
            addKeyListener(createKeyListener());
        }
        
        /**
         * Replacing the default list mouse listener makes a press toggle the item rather than
         * choose it.
         */
        protected MouseListener createListMouseListener()
        {
            return new ListMouseListener(comboBox);
        }
        
        protected KeyListener createKeyListener()
        {
            KeyListener listener = new KeyAdapter()
            {
                public void keyPressed(KeyEvent e)
                {
                    if (KeyEvent.VK_ENTER == e.getKeyCode())
                    {
                        processInputEvent();
                    }
                }
            };
            return listener;
        }
        
        private void processInputEvent()
        {
            // The highlighted list row. When nothing is highlighted it is null, and only the
            // refresh and text update below happen.
            CheckableItem item = (CheckableItem)list.getSelectedValue();
            if (null != item)
            {
                item.changeSelected();
            }
            
            // Repainting lets the toggled row's icon change at once.
            list.revalidate();
            list.repaint();
            // Toggling does not change the combo's selected item, so no action event fires. The
            // text and listeners are updated directly here.
            updateTextFieldValue();
        }
        
        private final class ListMouseListener extends MouseAdapter
        {
            JComboBox comb;
            
            private ListMouseListener(JComboBox cm)
            {
                comb = cm;
            }
            
            public void mousePressed(MouseEvent anEvent)
            {
                // A press with any button toggles the highlighted row.
                processInputEvent();
            }
        }
    }
    
    public static void main(String args[])
    {
        
        UIStyleManager.loadUIStyleName();
        // Shows the combo box alone in a frame with a fixed item list. Closing the frame ends the
        // process.
        JFrame ff = new JFrame();
        ff.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        ff.setSize(400, 400);
        
        Object[] items1 = { "dddddd", "ddd", "d11", "d222", "ddee", "mmkkk",
            "pppkkk", "ioliol", "ioliolio", "ilioloijj", "ilijkk" };
        final TraceFilterCheckCombox bb = new TraceFilterCheckCombox(items1);
        bb.setSize(200, 21);
        
        ((javax.swing.JTextField)bb.getEditor().getEditorComponent()).setToolTipText("aaaa\nbbbbb\nccccc");
        
        bb.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                int itemCount = bb.getItemCount();
                
                for (int i = 1; i < itemCount; i++)
                {
                    
                    CheckableItem cbt = (CheckableItem)bb.getItemAt(i);
                    
                    if (cbt.isSelected())
                    {
                    }
                }
            }
        });
        // With no layout manager, the explicit size set on the combo box is what appears.
        ff.getContentPane().setLayout(null);
        ff.getContentPane().add(bb);
        
        ff.show();
    }
}
