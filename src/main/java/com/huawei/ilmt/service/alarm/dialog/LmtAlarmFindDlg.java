/*
 * Modal find dialog for searching a BaseTable. The user enters text, picks one column or all
 * fields, sets the case and whole-match options and chooses a direction. Each Find Next press
 * copies those widgets into the single AlarmFindCondition kept by the dialog and passes it to
 * AlarmFindProcess, which was built over the same table. A result of 1 shows a search-finished
 * message, and -1 shows a not-found message and clears the table selection. Each time the dialog
 * is shown, setVisible rebuilds the column list from the table's visible columns and restores the
 * widgets from the stored condition, so settings carry over between openings. Find Next stays
 * disabled while the text field is empty, and a custom focus policy fixes the Tab order.
 */
package com.huawei.ilmt.service.alarm.dialog;

import com.huawei.ilmt.common.utilcomponent.BaseSortableTableModel;
import com.huawei.ilmt.common.utilcomponent.BaseTable;
import com.huawei.ilmt.common.utilcomponent.ExtendValidCharDocument;
import com.huawei.ilmt.service.alarm.util.AlarmFindCondition;
import com.huawei.ilmt.service.alarm.util.AlarmFindProcess;
import com.huawei.ilmt.service.alarm.util.LmtAlarmConstant;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

/**
 * 【告警】查找对话框<br>
 * <br>
 */
public class LmtAlarmFindDlg extends JDialog
{
    /** 被查找的表格 */
    private BaseTable table = null;

    /** 查找关键字文本框 */
    private JTextField findTextField = new JTextField();

    /** 查找下一个按钮 */
    protected JButton findNextButton = new JButton();

    /** 取消按钮 */
    private JButton cancelButton = new JButton();

    /** 匹配整个字符串复选框 */
    private JCheckBox matchWholeCheckBox = new JCheckBox();

    /** 区分大小写复选框 */
    private JCheckBox matchCaseCheckBox = new JCheckBox();

    /** 向下查找单选框 */
    private JRadioButton downRadioButton = new JRadioButton();

    /** 向上查找单选框 */
    private JRadioButton upRadioButton = new JRadioButton();

    /** 【查找类型】 */
    private JComboBox colSelectedCombox = new JComboBox();

    /** 查找处理器 */
    private AlarmFindProcess alarmFindProcess = null;

    /** 查找条件 */
    private AlarmFindCondition findCondition = null;

    /**
     * Visibility flag per model column, re-read from the table each time the dialog is shown;
     * index i here is the model column index passed to getColumnName.
     */
    private boolean[] columnVisibleArray = null;

    /**
     * Define the maximum allowable length of the string.
     */
    private static final int MAX_LENGTH = 1000;

    /**
     * Longest part of the search text echoed back in the not-found message; longer text is cut to
     * this many characters and followed by an ellipsis.
     */
    private static final int FIND_CONDITON_MAX_LEN = 128;

    /**
     * LmtAlarmFindDlg构造器
     * @param  frame the Frame related to this dialog.
     * @param  table1 the table to search in
     */
    public LmtAlarmFindDlg(Frame frame, BaseTable table1)
    {
        // Delegates with the localized title and modal set to true, so setVisible(true) blocks the
        // caller until the dialog is closed.
        this(frame, LmtAlarmConstant.getString("FindDialogTitle"), true, table1);
    }

    /**
     * LmtAlarmFindDlg构造器
     * @param  primaryFrame the primary Frame related to the parent dialog.
     * @param  title the title String of this dialog.
     * @param  modal indicate if this dialog is modal.
     * @param  tablePanel the table to search in
     */
    public LmtAlarmFindDlg(Frame primaryFrame, String title, boolean modal, BaseTable tablePanel)
    {
        super(primaryFrame, title, modal);
        table = tablePanel;
        // The processor is bound to the same table whose selection the dialog clears later, and
        // the condition created next is reused for every search, which is how choices survive
        // between showings.
        alarmFindProcess = new AlarmFindProcess(tablePanel);
        findCondition = new AlarmFindCondition();

        try
        {
            // Any exception while building the widgets is only traced below; the dialog object is
            // still constructed, possibly without some of its components.
            jbInit();
            pack();
            findTextField.requestFocus(true);
            // The fixed 450x168 size replaces the packed size, which suits the absolute layout
            // used by jbInit; centring comes after so it uses this final size.
            setSize(new Dimension(450, 168));
            ScreenToolKit.centerLocateToScreen(this);
            addWindowListener(new WindowAdapter()
                {
                    public void windowClosing(WindowEvent e)
                    {
                        dispose();
                    }
                });
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "LmtAlarmFindDlg", "LmtAlarmFindDlg()", e.getMessage());
        }
    }

    /**
     * 初始化界面组件。
     * @throws Exception When this method has exception.
     */
    private void jbInit() throws Exception
    {
        // 【方向】
        TitledBorder titledBorder = new TitledBorder(BorderFactory.createEtchedBorder(), LmtAlarmConstant
                .getString("Direction"));
        JPanel btnGrpPanel = new JPanel();

        // Absolute positioning: every component below gets explicit bounds, so moving or resizing
        // one means editing its Rectangle by hand.
        getContentPane().setLayout(null);

        // 【查找内容】
        JLabel findTextFieldLabel = new JLabel();
        findTextFieldLabel.setBounds(new Rectangle(12, 9, 71, 27));
        findTextFieldLabel.setText(LmtAlarmConstant.getString("FindLable"));
        findTextFieldLabel.setLabelFor(findTextField);

        // 查找内容文本框
        findTextField.setBounds(new Rectangle(89, 12, 241, 21));
        findTextField.setAlignmentX(Component.LEFT_ALIGNMENT);
        findTextField.setPreferredSize(new Dimension(63, 21));

        // 【查找下一个】
        findNextButton.setBounds(new Rectangle(342, 12, 90, 21));
        findNextButton.setText(LmtAlarmConstant.getString("FindNext"));
        findNextButton.setPreferredSize(new Dimension(90, 21));
        findNextButton.setMargin(new Insets(2, 1, 2, 1));
        // Starts disabled because the field starts empty; processValueChange enables it as soon as
        // the field holds text.
        findNextButton.setEnabled(false);
        findNextButton.addActionListener(new ActionListener()
            {
                /**
                 * Invoked when an action occurs.
                 * @param e ActionEvent
                 */
                public void actionPerformed(ActionEvent e)
                {
                    // refreshCondition writes the current widget state into the shared condition
                    // before each search; only the results 1 and -1 are handled, and any other
                    // value leaves the dialog unchanged.
                    int iReturn = alarmFindProcess.find(refreshCondition());

                    // On 1 the field text is selected after the message, so typing replaces the
                    // old search text.
                    if (1 == iReturn)
                    {
                        OptionPane.showLineWrapOptionDialog(LmtAlarmFindDlg.this, LmtAlarmConstant
                                .getString("Search_Finished"), 1);

                        // 查找结束，设置查找内容被选中
                        findTextField.requestFocus();
                        findTextField.selectAll();

                    }

                    if (-1 == iReturn)
                    {
                        String strSearchFor = findTextField.getText();

                        // Example: a 300-character search text is shown as its first 128
                        // characters followed by "...", which keeps the message dialog readable.
                        if (null != strSearchFor && FIND_CONDITON_MAX_LEN < strSearchFor.length())
                        {
                            strSearchFor = new StringBuffer().append(strSearchFor.substring(0, FIND_CONDITON_MAX_LEN))
                                    .append("...").toString();
                        }

                        // 提示未找到查找内容
                        OptionPane.showLineWrapOptionDialog(LmtAlarmFindDlg.this,
                                    new StringBuffer().append(LmtAlarmConstant.getString("Not Find"))
                                            .append(strSearchFor).append(LmtAlarmConstant.getString("Separate"))
                                            .toString(), 1);

                        // 清除选中行
                        if (0 <= table.getSelectedRow())
                        {
                            // getSelectedRow returns -1 when nothing is selected, so the selection
                            // is cleared only when a row was selected; the table briefly takes
                            // focus before focus returns to the field.
                            table.clearSelection();
                            table.requestFocusInWindow();
                        }

                        // 设置查找内容被选中
                        findTextField.requestFocus();
                        findTextField.selectAll();
                    }
                }
            });

        // 【查找类型】
        JLabel jSelectColLable = new JLabel();
        jSelectColLable.setBounds(new Rectangle(12, 42, 71, 27));
        jSelectColLable.setText(LmtAlarmConstant.getString("Find_Type"));
        jSelectColLable.setLabelFor(colSelectedCombox);

        // 显示范围ComboBox
        colSelectedCombox.setBounds(new Rectangle(89, 45, 241, 21));
        colSelectedCombox.setPreferredSize(new Dimension(135, 20));
        colSelectedCombox.setAlignmentX(Component.LEFT_ALIGNMENT);
        // Index 0 of the combo is the all-fields entry here and after every rebuild in setVisible,
        // so column entries start at index 1.
        colSelectedCombox.addItem(LmtAlarmConstant.getString("AllField"));
        colSelectedCombox.addKeyListener(new KeyAdapter()
            {
                /**
                 * Invoked when a key has been pressed.
                 * @param e KeyEvent
                 */
                public void keyPressed(KeyEvent e)
                {

                    // 当弹出框弹出时，回车键只是退出弹出框，不关闭对话框
                    if (colSelectedCombox.isPopupVisible())
                    {
                        if ((KeyEvent.VK_ENTER == e.getKeyCode()) || (KeyEvent.VK_ESCAPE == e.getKeyCode()))
                        {
                            colSelectedCombox.hidePopup();
                            // Consuming the key marks the Enter or Escape press as handled while
                            // the popup is open, so it only closes the popup and is not acted on
                            // again by the dialog.
                            e.consume();
                        }
                    }
                }
            });

        // 【取消】按钮
        cancelButton.setBounds(new Rectangle(342, 45, 90, 21));
        cancelButton.setText(LmtAlarmConstant.getString("Cancel"));
        cancelButton.setPreferredSize(new Dimension(90, 21));
        cancelButton.addActionListener(new ActionListener()
            {
                /**
                 * Invoked when an action occurs.
                 * @param e ActionEvent
                 */
                public void actionPerformed(ActionEvent e)
                {
                    // Cancel only disposes. Widget changes made since the last Find Next were
                    // never written to the condition, so they are lost when the dialog is
                    // reopened.
                    LmtAlarmFindDlg.this.dispose();
                }
            });

        // 【区分大小写】复选框
        matchCaseCheckBox.setBounds(new Rectangle(8, 74, 148, 21));
        matchCaseCheckBox.setText(LmtAlarmConstant.getString("Match_Case"));

        // 【全字匹配】复选框
        matchWholeCheckBox.setBounds(new Rectangle(8, 99, 154, 21));
        matchWholeCheckBox.setText(LmtAlarmConstant.getString("Match_Whole"));

        // 【向上】单选框
        upRadioButton.setBounds(new Rectangle(17, 20, 66, 26));
        upRadioButton.setText(LmtAlarmConstant.getString("Up"));

        // 【向下】单选框
        downRadioButton.setBounds(new Rectangle(90, 20, 66, 26));
        downRadioButton.setText(LmtAlarmConstant.getString("Down"));
        // Down is selected at build time; setVisible later sets both radio buttons from the stored
        // condition.
        downRadioButton.setSelected(true);

        btnGrpPanel.setLayout(null);
        btnGrpPanel.setBounds(new Rectangle(162, 70, 170, 56));
        getContentPane().add(findTextFieldLabel, null);
        getContentPane().add(findTextField, null);
        getContentPane().add(findNextButton, null);
        getContentPane().add(jSelectColLable, null);
        getContentPane().add(colSelectedCombox, null);
        getContentPane().add(matchCaseCheckBox, null);
        getContentPane().add(matchWholeCheckBox, null);
        getContentPane().add(cancelButton, null);
        btnGrpPanel.add(upRadioButton, null);
        btnGrpPanel.add(downRadioButton, null);
        btnGrpPanel.setBorder(titledBorder);

        // 【向上】单选框和【向下】单选框需要在同一组
        ButtonGroup umlButtonGrp = new ButtonGroup();
        umlButtonGrp.add(upRadioButton);
        umlButtonGrp.add(downRadioButton);
        getContentPane().add(btnGrpPanel, null);

        // 设置查找内容可输入的最大长度
        findTextField.setDocument(new ExtendValidCharDocument(MAX_LENGTH, ""));

        // 给查找内容框添加监听器
        findTextField.getDocument().addDocumentListener(new LmtAlarmFindDlg.TextFieldDocumentAdaptor());

        // The combo is passed together with both buttons; the combo key listener above keeps Enter
        // inside an open popup instead of closing the dialog.
        ScreenToolKit.setDefaultButtons(colSelectedCombox, findNextButton, cancelButton); // 设置窗体的默认按钮
        ScreenToolKit.setPreferredSizeofButtons(new JButton[] {findNextButton, cancelButton}, 21);

        // 设置快捷键
        findNextButton.setMnemonic('F');
        upRadioButton.setMnemonic('U');
        downRadioButton.setMnemonic('D');
        matchCaseCheckBox.setMnemonic('C');
        matchWholeCheckBox.setMnemonic('M');
        findTextFieldLabel.setDisplayedMnemonic('T');
        jSelectColLable.setDisplayedMnemonic('N');

        setResizable(false);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        LmtAlarmConstant.helpComponent(getRootPane(), "ilmt.alarm.AlarmFindDialog");
        // Replaces the default Tab order with DlgFocusTraversalPolicy, which skips Find Next while
        // it is disabled.
        setFocusTraversalPolicy(new LmtAlarmFindDlg.DlgFocusTraversalPolicy());
    }

    /**
     * 显示或隐藏对话框；显示时刷新可查找的列并恢复上次的查找条件。
     * @param isVisble
     */
    public void setVisible(boolean isVisble)
    {
        if (isVisble)
        {
            // Re-read on every show so that columns hidden or shown in the table since the last
            // opening are reflected in the combo.
            columnVisibleArray = table.getColumnsVisible();

            // 设置显示范围值
            colSelectedCombox.removeAllItems();
            colSelectedCombox.addItem(LmtAlarmConstant.getString("AllField"));

            BaseSortableTableModel tableModel = table.getSortableTableModel();
            String strColumnName = null;

            // Only visible columns are listed, so combo indexes are compacted. With visibility
            // {true, false, true} the items are all-fields, column 0's name and column 2's name,
            // and combo index 2 names model column 2.
            for (int i = 0; i < columnVisibleArray.length; i++)
            {
                if (columnVisibleArray[i])
                {
                    strColumnName = tableModel.getColumnName(i);
                    colSelectedCombox.addItem(strColumnName);
                }
            }

            if (null != findCondition)
            {
                findTextField.setText(findCondition.getSearchFor());
                matchWholeCheckBox.setSelected(findCondition.isWholeMatch());
                matchCaseCheckBox.setSelected(findCondition.isCaseSensitive());
                // Both radio buttons are set explicitly from the one stored direction flag.
                downRadioButton.setSelected(findCondition.isDown());

                upRadioButton.setSelected(!(findCondition.isDown()));

                // A null stored name selects the all-fields entry; otherwise the entry is matched
                // by name rather than by the stored index, because indexes shift when column
                // visibility changes.
                if (null == findCondition.getSelectedColString())
                {
                    colSelectedCombox.setSelectedIndex(0);
                }
                else
                {
                    colSelectedCombox.setSelectedItem(findCondition.getSelectedColString());
                }

                // initiaSearchSucess is called on each showing that restores a stored condition,
                // before the dialog becomes visible.
                alarmFindProcess.initiaSearchSucess();
            }

            // 让焦点在查找内容文本框
            findTextField.requestFocus();
            findTextField.selectAll();
        }

        // The base setVisible runs last so that, for a modal dialog, all widgets are filled in
        // before the call blocks.
        super.setVisible(isVisble);
    }

    /*************************************************************************
     * Method ：refreshCondition<br>
     * Description：根据界面输入更新查找条件<br>
     * @return AlarmFindCondition
     *************************************************************************/
    private AlarmFindCondition refreshCondition()
    {
        findCondition.setSearchFor(findTextField.getText());
        // The index counts the all-fields entry, so 0 means all fields and k means the k-th
        // visible column, not model column k. The name is stored too so setVisible can reselect it
        // after the list is rebuilt.
        findCondition.setSelectedColIndex(colSelectedCombox.getSelectedIndex());

        // getSelectedItem is null when the combo has no selection, which stores a null name that
        // setVisible treats as all fields.
        if (null != colSelectedCombox.getSelectedItem())
        {
            findCondition.setSelectedColString(colSelectedCombox.getSelectedItem().toString());
        }
        else
        {
            findCondition.setSelectedColString(null);
        }

        findCondition.setCaseSensitive(matchCaseCheckBox.isSelected());
        findCondition.setWholeMatch(matchWholeCheckBox.isSelected());
        // Up is implied whenever Down is not selected, since the two buttons share one group.
        findCondition.setDown(downRadioButton.isSelected());

        // Returns the dialog's own condition object, the same one setVisible reads when restoring
        // the widgets.
        return findCondition;
    }

    /*************************************************************************
     * Method ：processValueChange<br>
     * Description：查找内容为空时禁用【查找下一个】按钮<br>
     * @param e 事件
     *************************************************************************/
    private void processValueChange(DocumentEvent e)
    {

        try
        {
            // Runs on every edit because the adaptor is registered on the document installed by
            // setDocument in jbInit; registering it before that call would leave it on the
            // replaced document.
            String text = e.getDocument().getText(0, e.getDocument().getLength());

            // Only zero-length text disables Find Next; text made only of spaces enables it.
            if ("".equals(text))
            {
                findNextButton.setEnabled(false);
            }
            else
            {
                findNextButton.setEnabled(true);
            }

        }
        catch (BadLocationException ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "LmtAlarmFindDlg", "textFieldDocumentAdaptor",
                    "BadLocationException");
        }
    }

    /**
     * TextFieldDocumentAdaptor.<br>
     */
    private final class TextFieldDocumentAdaptor implements DocumentListener
    {
        /**
         * @see javax.swing.event.DocumentListener#changedUpdate(DocumentEvent)
         * @param e DocumentEvent
         */
        public void changedUpdate(DocumentEvent e)
        {
            // All three event kinds route to the same check, so inserts, removals and attribute
            // changes all re-evaluate the button.
            processValueChange(e);
        }

        /**
         * @see javax.swing.event.DocumentListener#insertUpdate(DocumentEvent)
         * @param e DocumentEvent
         */
        public void insertUpdate(DocumentEvent e)
        {
            processValueChange(e);
        }

        /**
         * @see javax.swing.event.DocumentListener#removeUpdate(DocumentEvent)
         * @param e DocumentEvent
         */
        public void removeUpdate(DocumentEvent e)
        {
            processValueChange(e);
        }
    }

    /**
     * The implementation of FocusTraversalPolicy interface.<br>
     */
    private final class DlgFocusTraversalPolicy extends FocusTraversalPolicy
    {
        /**
         * Returns the Component that should receive the focus after aComponent.
         * @param aContainer Container
         * @param aComponent Component
         * @return Component
         */
        public Component getComponentAfter(Container aContainer, Component aComponent)
        {
            // Forward order: text field, column combo, match case, match whole, Up, Down, then
            // Find Next if enabled or else Cancel, and from Cancel back to the text field.
            if (aComponent.equals(findTextField))
            {
                return colSelectedCombox;
            }

            if (aComponent.equals(colSelectedCombox))
            {
                return matchCaseCheckBox;
            }

            if (aComponent.equals(matchCaseCheckBox))
            {
                return matchWholeCheckBox;
            }

            if (aComponent.equals(matchWholeCheckBox))
            {
                return upRadioButton;
            }

            if (aComponent.equals(upRadioButton))
            {
                return downRadioButton;
            }

            if (aComponent.equals(downRadioButton))
            {
                // Skipping a disabled Find Next keeps focus from landing on a button that cannot
                // act.
                if (findNextButton.isEnabled())
                {
                    return findNextButton;
                }
                else
                {
                    return cancelButton;
                }
            }

            if (aComponent.equals(findNextButton))
            {
                // A disabled Find Next falls through to the final return, which sends focus to the
                // text field.
                if (findNextButton.isEnabled())
                {
                    return cancelButton;
                }
            }

            if (aComponent.equals(cancelButton))
            {
                return findTextField;
            }

            // Any other component sends focus to the text field.
            return findTextField;
        }

        /**
         * Returns the Component that should receive the focus before aComponent.
         * @param aContainer Container
         * @param aComponent Component
         * @return Component
         */
        public Component getComponentBefore(Container aContainer, Component aComponent)
        {
            // Backward order mirrors getComponentAfter, wrapping from the text field to Cancel.
            if (aComponent.equals(findTextField))
            {
                return cancelButton;
            }

            if (aComponent.equals(colSelectedCombox))
            {
                return findTextField;
            }

            if (aComponent.equals(matchCaseCheckBox))
            {
                return colSelectedCombox;
            }

            if (aComponent.equals(matchWholeCheckBox))
            {
                return matchCaseCheckBox;
            }

            if (aComponent.equals(upRadioButton))
            {
                return matchWholeCheckBox;
            }

            if (aComponent.equals(downRadioButton))
            {
                return upRadioButton;
            }

            if (aComponent.equals(findNextButton))
            {
                if (findNextButton.isEnabled())
                {
                    return downRadioButton;
                }
            }

            if (aComponent.equals(cancelButton))
            {
                if (findNextButton.isEnabled())
                {
                    return findNextButton;
                }
                else
                {
                    // From Cancel, a disabled Find Next is skipped and focus goes back to Down.
                    return downRadioButton;
                }
            }

            return findTextField;
        }

        /**
         * Returns the first Component in the traversal cycle.
         * @param aContainer Container
         * @return Component
         */
        public Component getFirstComponent(Container aContainer)
        {
            return findTextField;
        }

        /**
         * Returns the last Component in the traversal cycle.
         * @param aContainer Container
         * @return Component
         */
        public Component getLastComponent(Container aContainer)
        {
            // Cancel is last because it stays enabled, unlike Find Next.
            return cancelButton;
        }

        /**
         * Returns the default Component to focus.
         * @param aContainer Container
         * @return Component
         */
        public Component getDefaultComponent(Container aContainer)
        {
            return findTextField;
        }
    }
}
