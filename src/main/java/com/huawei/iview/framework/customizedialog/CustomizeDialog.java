/*
 * Builds a modal dialog where the user picks which groups, and which members within each group,
 * are selected, by changing temporary selection flags on SelectObject entries before committing
 * them. The top table lists each group with a checkbox column, and selecting a row calls
 * groupChanged. groupChanged splits that group's detail members into an available list and a
 * selected list according to their temp flag. Add and delete move members between the lists by
 * flipping that flag and rebuilding both lists, while isChange decides whether Apply is enabled.
 * apply commits every group and member and then asks the ToolbarManager to refresh, while closing
 * or cancelling discards pending changes after a confirmation.
 */
package com.huawei.iview.framework.customizedialog;

import com.huawei.iview.framework.toolbarmanagement.ToolbarManager;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.ScreenToolKit;
import com.huawei.iview.util.helpmanagement.HelpManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * The detail pane starts hidden; advancedBtn shows or hides it and switches the dialog between its
 * two fixed heights.
 */
public class CustomizeDialog extends JDialog
{ 
    /**
     * Loaded once for the class; every button label, border title and prompt text is read from it,
     * so a missing key throws MissingResourceException while the dialog is being built.
     */
    private static ResourceBundle res
        = ResourceBundle.getBundle("com.huawei.iview.framework.customizedialog.Res");

    /**
     * Height in pixels passed to ScreenToolKit.setPreferredSizeofButtons for each of the three
     * button groups.
     */
    private static final int    BUTTON_HEIGHT       = 21;
    /**
     * The width stays 512 while advancedBtn switches the height between 196, with only the group
     * table, and 350, with the member pane added.
     */
    private static final int    DIALOG_WIDTH        = 512;
    private static final int    DIALOG_NORMAL_HEIGHT= 196;
    private static final int    DIALOG_EXPAND_HEIGHT= 350;

    /**
     * One border instance shared by every titled border; the constructor later casts those borders
     * back to TitledBorder to retitle them.
     */
    private static final EtchedBorder ETCHED_BORDER = new EtchedBorder(
                        EtchedBorder.RAISED, Color.white, new Color(148,145,140));

    /**
     * Vertical split with a zero-size divider: the group panel always sits on top, and memberPane
     * is added to or removed from the bottom slot by advancedBtn_actionPerformed.
     */
    private JSplitPane splitPane = new JSplitPane();
    /**
     * Its enabled state is recomputed from isChange by groupChanged and by the checkbox editor's
     * change listener, and apply disables it after committing.
     */
    JButton applyBtn = new JButton();
    private JButton cancelBtn = new JButton();

    private JButton okBtn = new JButton();
    //detail member pane
    private JPanel memberPane = new JPanel();

    /**
     * Hosts groupTable; the constructor retitles its border when a tree title is passed.
     */
    private JScrollPane groupScrollPane = new JScrollPane();
    /**
     * Column beside the group table that holds the reset and advanced buttons in a GridBagLayout.
     */
    private JPanel rightPane = new JPanel();
    /**
     * Its label switches between two resource texts according to bShowDetail.
     */
    private JButton advancedBtn = new JButton();

    private JButton resetGroupBtn = new JButton();
    /**
     * Two-column model: column 0 holds the SelectObject itself for the checkbox renderer and
     * editor, and column 1 holds its text. Only column 0 accepts edits, so clicking the text never
     * opens an editor.
     */
    private DefaultTableModel groupModel = new DefaultTableModel() {
        public boolean isCellEditable(int row, int column) {
            if (column == 0) {
                return true;
            } else {
                return false;
            }
        }
    };

    JTable groupTable = new JTable(groupModel);

    /**
     * Checkbox used as the editing component of chkboxEditor; its ChangeListener in jbInit
     * refreshes applyBtn each time it toggles.
     */
    JCheckBox editor = new JCheckBox(null,null,false);

    /**
     * Both start disabled. The two ListSelectionListeners and setAddDeleteBtnStatus enable each
     * one only while its source list has a selection.
     */
    JButton addBtn = new JButton();
    JButton deleteBtn = new JButton();
    private JButton resetMemberBtn = new JButton();

    /**
     * memberList shows the current group's members whose temp flag is false, and selectionList
     * shows those whose flag is true. jbInit gives both a DefaultListModel and groupChanged
     * refills them.
     */
    JList memberList = new JList();
    JList selectionList = new JList();

    /**
     * True while memberPane is attached to the split pane; it starts false so the dialog opens at
     * the normal height.
     */
    private boolean bShowDetail = false;
    private ToolbarManager toolbarManager;
    /**
     * The top-level groups shown in groupTable. Lookups by the table's selected row index into
     * this vector, so row i must stay element i, as updateGroupTable builds it.
     */
    private SelectObjectVector theSelectObjectVector;

    /**
     * Loaded in the constructor before jbInit, so they exist before any row is rendered.
     */
    Icon selectIcon = null;
    Icon noneSelectIcon = null;

    /**
     * Blank headers; updateGroupTable removes the table header in any case.
     */
    private String[] columnNames = {"", ""};

    /**
     * Draws column 0 with one reused checkbox whose checked state and icon come from the row's
     * temp flag. A value that is not a SelectObject keeps whatever check and icon the previous
     * cell set, although the colours are still refreshed from the row's selection state.
     */
    private DefaultTableCellRenderer checkboxRenderer =
        new DefaultTableCellRenderer() {
        JCheckBox renderer = new JCheckBox(null,null,false);

        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            if (value instanceof SelectObject) {

                boolean tempSelected = ((SelectObject) value).isTempSelected();
                renderer.setSelected(tempSelected);

                if (tempSelected) {
                    renderer.setIcon(selectIcon);
                } else {
                    renderer.setIcon(noneSelectIcon);
                }
            }

            if (isSelected) {
                renderer.setBackground(table.getSelectionBackground());
                renderer.setForeground(table.getSelectionForeground());
            } else {
                renderer.setBackground(table.getBackground());
                renderer.setForeground(table.getForeground());
            }
            return renderer;
        }
    };

    /**
     * Edits column 0 through the shared editor checkbox. getTableCellEditorComponent remembers the
     * edited SelectObject, and when editing stops getCellEditorValue writes the checkbox state
     * into its temp flag and returns that same object, so the model cell keeps a SelectObject
     * rather than a Boolean.
     */
    private DefaultCellEditor chkboxEditor = new DefaultCellEditor( editor ) {
        //selselectobject的Table 编辑器
        SelectObject editorValue = null;

        public Component getTableCellEditorComponent(JTable table, Object value,
                boolean isSelected, int row, int column) {
            if (value instanceof SelectObject) {
                editorValue = (SelectObject)value;
                editor.setSelected(((SelectObject)value).isTempSelected());
            }
            return editor;
        }

        public Object getCellEditorValue() {
            // If no SelectObject cell was ever opened for editing, nothing is written and null is
            // returned.
            if (editorValue != null) {
                editorValue.setTempSelected(editor.isSelected());
            }
            return editorValue;
        }
    };

    /**
     * Enables deleteBtn exactly when selectionList has a selected index; an index of -1 disables
     * it.
     */
    private ListSelectionListener selectionListSelectionListener =new ListSelectionListener(){
        public void valueChanged(ListSelectionEvent e) {
            if (selectionList.getSelectedIndex() >= 0) {
                deleteBtn.setEnabled(true);
            } else {
                deleteBtn.setEnabled(false);
            }
        }
    };


    /**
     * Same rule as above, for memberList and addBtn.
     */
    ListSelectionListener memberListSelectionListener = new ListSelectionListener(){
        public void valueChanged(ListSelectionEvent e) {
            if (memberList.getSelectedIndex() >= 0) {
                addBtn.setEnabled(true);
            } else {
                addBtn.setEnabled(false);
            }
        }
    };

    /**
     * Set by apply and never cleared, so isApplied reports whether apply ran at any point, even if
     * the user later cancelled the dialog.
     */
    private boolean applied;


    /**
     * The order matters here. The icons load before jbInit builds the renderers, and
     * toolbarManager is stored before setSelectObjects fills the table. Titles are applied last by
     * casting the borders that jbInit created, so those borders must remain TitledBorder
     * instances.
     */
    public CustomizeDialog(Frame frame, String title, String treeTitle,
                           String listTitle ,SelectObjectVector selectObjects ,
                           ToolbarManager toolbarManager) {
        super(frame , true);

        // If an image is missing, getResource returns null and constructing the ImageIcon fails.
        selectIcon = new ImageIcon(getClass().getResource("select.gif"));
        noneSelectIcon = new ImageIcon(getClass().getResource("none.gif"));
        jbInit();

        ScreenToolKit.centerLocateToScreen(this);

        // The window's close box is routed to exit, so pending edits trigger the confirmation
        // prompt instead of the window simply closing.
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                exit();
            }
        });

        if (title != null) {
            this.setTitle(title);
        }

        this.toolbarManager = toolbarManager;
        setSelectObjects(selectObjects);

        if (treeTitle != null) {
            ((TitledBorder) groupScrollPane.getBorder()).setTitle(treeTitle);
        }

        if (listTitle != null) {
            ((TitledBorder) memberPane.getBorder()).setTitle(listTitle);
        }
    }

    /**
     * Replaces the groups and rebuilds the table. A null or empty vector leaves the earlier rows
     * and lists as they were, because updateGroupTable returns early.
     */
    public void setSelectObjects(SelectObjectVector selectObjects)
    {
        this.theSelectObjectVector = selectObjects;

        updateGroupTable();
    }

    /**
     * Builds every component once by wiring listeners, sizing the button groups and laying out the
     * panels. memberPane is built here but not attached; advancedBtn attaches it later.
     */
    private void jbInit()
    {
        setModal(true);

        setResizable(false);
        setSize( DIALOG_WIDTH, DIALOG_NORMAL_HEIGHT );

        splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        splitPane.setDividerSize(0);

        cancelBtn.setText(res.getString("CustomizeDialog_cancelBtn_Text"));
        cancelBtn.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                exit();
            }
        });

        applyBtn.setText(res.getString("CustomizeDialog_applyBtn_Text"));
        applyBtn.setMnemonic('A');
        applyBtn.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                apply();
            }
        });

        okBtn.setText(res.getString("CustomizeDialog_okBtn_Text"));
        okBtn.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                okBtn_actionPerformed(e);
            }
        });

        ScreenToolKit.setDefaultButtons(okBtn,cancelBtn);

        JPanel bottomPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 4, 5));
        JPanel groupPanel = new JPanel(new BorderLayout(0, 5));

        advancedBtn.setText(res.getString("CustomizeDialog_advancedBtn_Text"));
        advancedBtn.setMnemonic('V');
        advancedBtn.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                advancedBtn_actionPerformed(e);
            }
        });

        resetGroupBtn.setText(res.getString("CustomizeDialog_resetGroupBtn_Text"));
        resetGroupBtn.setMnemonic('R');
        resetGroupBtn.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                resetGroupBtn_actionPerformed(e);
            }
        });

        rightPane.setLayout(new GridBagLayout());
        rightPane.setBorder(BorderFactory.createEmptyBorder(25,0,25,0));

        groupScrollPane.setBorder(new TitledBorder(ETCHED_BORDER,res.getString("CustomizeDialog_KEY")));

        memberPane.setBorder(new TitledBorder(ETCHED_BORDER,res.getString("CustomizeDialog_KEY1")));
        memberPane.setLayout(new GridBagLayout());

        JScrollPane memberListScrollPane = new JScrollPane();
        memberListScrollPane.setBorder(new TitledBorder(ETCHED_BORDER,res.getString("CustomizeDialog_KEY2")));

        JScrollPane selectionListScrollPane = new JScrollPane();
        selectionListScrollPane.setBorder(new TitledBorder(ETCHED_BORDER,res.getString("CustomizeDialog_KEY3")));

        addBtn.setText(res.getString("CustomizeDialog_addBtn_Text"));
        addBtn.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                addBtnActionPerformed(e);
            }
        });

        deleteBtn.setText(res.getString("CustomizeDialog_deleteBtn_Text"));
        deleteBtn.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                deleteBtnActionPerformed(e);
            }
        });
        // Neither list has a selection yet, so both buttons start disabled.
        deleteBtn.setEnabled(false);
        addBtn.setEnabled(false);

        selectionList.addListSelectionListener(selectionListSelectionListener);
        memberList.addListSelectionListener(memberListSelectionListener);

        resetMemberBtn.setText(res.getString("CustomizeDialog_resetMemberBtn_Text"));
        resetMemberBtn.setMnemonic('S');
        resetMemberBtn.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                resetMemberBtn_actionPerformed(e);
            }
        });

        groupPanel.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));

        // JTable has its own bindings for Enter and Escape. These entries make the keys confirm or
        // cancel the dialog while the table has focus.
        String ENTER = "ENTER";
        String ESCAPE = "ESCAPE";

        groupTable.getInputMap().put(KeyStroke.getKeyStroke(ENTER), ENTER);
        groupTable.getActionMap().put(ENTER, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                okBtn_actionPerformed(e);
            }
        });

        groupTable.getInputMap().put(KeyStroke.getKeyStroke(ESCAPE), ESCAPE);
        groupTable.getActionMap().put(ESCAPE, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                exit();
            }
        });

        // Single selection keeps one group in view, matching groupChanged, which takes one row
        // index.
        groupTable.getSelectionModel()
                        .setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        groupTable.setShowHorizontalLines(false);
        groupTable.setShowVerticalLines(false);
        // Every selection change, including the programmatic one in updateGroupTable, repopulates
        // both member lists.
        groupTable.getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {
                    public void valueChanged(ListSelectionEvent e)
                    {
                        groupChanged(groupTable.getSelectedRow());
                    }
                });

        // Recomputes Apply from isChange whenever the column 0 checkbox changes state.
        editor.addChangeListener(new ChangeListener(){

            public void stateChanged(ChangeEvent e) {
                if (isChange()) {
                    applyBtn.setEnabled(true);
                }
                else
                {
                    applyBtn.setEnabled(false);
                }
            }

        });
        getContentPane().add(splitPane, BorderLayout.CENTER);
        getContentPane().add(bottomPanel, BorderLayout.SOUTH);

        bottomPanel.add(okBtn, null);
        bottomPanel.add(cancelBtn, null);
        bottomPanel.add(applyBtn, null);

        // At first only the group panel is in the split pane; the bottom slot is emptied so the
        // dialog opens compact.
        splitPane.add(groupPanel, JSplitPane.LEFT);
        splitPane.setBottomComponent(null);

        //addBtn,deleteBtn,resetMemberBtn大小统一
        ScreenToolKit.setPreferredSizeofButtons(new JButton[]{advancedBtn,
                resetGroupBtn}, BUTTON_HEIGHT);
        ScreenToolKit.setPreferredSizeofButtons(new JButton[]{okBtn,
                cancelBtn,applyBtn}, BUTTON_HEIGHT);
        ScreenToolKit.setPreferredSizeofButtons(new JButton[]{resetMemberBtn,
                addBtn,deleteBtn}, BUTTON_HEIGHT);

        // The reset, add and delete buttons are pinned to one shared size so the GridBagLayout in
        // memberPane keeps them equal.
        Dimension preferredSize = resetMemberBtn.getPreferredSize();
        resetMemberBtn.setMaximumSize(preferredSize);
        resetMemberBtn.setMinimumSize(preferredSize);

        addBtn.setMaximumSize(preferredSize);
        addBtn.setMinimumSize(preferredSize);

        deleteBtn.setMaximumSize(preferredSize);
        deleteBtn.setMinimumSize(preferredSize);

        groupPanel.add(groupScrollPane, BorderLayout.CENTER);
        groupPanel.add(this.rightPane, BorderLayout.EAST);

        // Reset sits at the top. Advanced has weighty 1.0, so it takes the spare vertical space
        // below.
        this.rightPane.add(resetGroupBtn,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                , GridBagConstraints.NORTHEAST,
                                GridBagConstraints.HORIZONTAL,
                                new Insets(0, 3, 10, 3), 0, 0));
        this.rightPane.add(advancedBtn,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
                                , GridBagConstraints.NORTHEAST,
                                GridBagConstraints.HORIZONTAL,
                                new Insets(10, 3, 1, 3), 0, 0));

        groupScrollPane.getViewport().add(groupTable, null);

        // Three columns: available list, button column, selected list. Both lists span all three
        // rows with equal weights, so they split the extra width evenly. Add is anchored to the
        // bottom of its cell and reset to the top, which groups the three buttons in the middle.
        memberPane.add(memberListScrollPane,
                new GridBagConstraints(0, 0, 1, 3, 100.0, 100.0
                                    , GridBagConstraints.CENTER,
                                    GridBagConstraints.BOTH,
                                    new Insets(0, 3, 1, 8), 0, 0));
        memberPane.add(addBtn,
                new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0
                                    , GridBagConstraints.SOUTH,
                                    GridBagConstraints.HORIZONTAL,
                                    new Insets(10, 0, 13, 0), 0, 0));
        memberPane.add(deleteBtn,
                new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                                    , GridBagConstraints.CENTER,
                                    GridBagConstraints.HORIZONTAL,
                                    new Insets(0, 0, 13, 0), 0, 0));
        memberPane.add(resetMemberBtn,
                new GridBagConstraints(1, 2, 1, 1, 0.0, 1.0
                                    , GridBagConstraints.NORTH,
                                    GridBagConstraints.HORIZONTAL,
                                    new Insets(0, 0, 10, 0), 0, 0));
        memberPane.add(selectionListScrollPane,
                new GridBagConstraints(2, 0, 1, 3, 100.0, 100.0
                                    , GridBagConstraints.CENTER,
                                    GridBagConstraints.BOTH,
                                    new Insets(0, 8, 1, 3), 0, 0));

        memberListScrollPane.getViewport().add(memberList, null);
        memberList.setModel(new DefaultListModel());

        selectionListScrollPane.getViewport().add(selectionList, null);
        selectionList.setModel(new DefaultListModel());

        splitPane.setDividerLocation(134);

        // Shared by both lists. It casts every value to SelectObject, so the list models must hold
        // only SelectObject entries, and it shows each entry's text and icon.
        DefaultListCellRenderer defaultLabelRenderer =
            new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList list,
                Object value, int index, boolean isSelected, boolean cellHasFocus)
            {
                setComponentOrientation(list.getComponentOrientation());
                if (isSelected) {
                    setBackground(list.getSelectionBackground());
                    setForeground(list.getSelectionForeground());
                } else {
                    setBackground(list.getBackground());
                    setForeground(list.getForeground());
                }

                SelectObject actionNode = (SelectObject) value;
                setText(actionNode.getText());
                setIcon(actionNode.getIcon());
                setEnabled(list.isEnabled());
                setFont(list.getFont());
                setBorder((cellHasFocus) ? UIManager.getBorder(
                    "List.focusCellHighlightBorder") : noFocusBorder);
                return this;
            }
        };

        memberList.setCellRenderer(defaultLabelRenderer);
        selectionList.setCellRenderer(defaultLabelRenderer);

        //在对话框中添加帮助
        HelpManager.getInstance().enableHelpKey(getRootPane(),
            "iVIEW.toolbarcustomize");
    }


    /**
     * Rebuilds groupModel from theSelectObjectVector, one row per group. For three groups, rows 0
     * to 2 mirror vector elements 0 to 2, row 0 is selected, and groupChanged(0) fills the member
     * lists.
     */
    private void updateGroupTable()
    {
        if (theSelectObjectVector == null ||
            theSelectObjectVector.size() == 0)
        {
            return;
        }

        int groupSize = theSelectObjectVector.size();

        Object[][] rowData = new Object[groupSize][2];
        Object selectGroup = null;

        for (int i = groupSize - 1; i >= 0; i--)
        {
            SelectObject group = theSelectObjectVector.getElement(i);
            rowData[i][0] = group;
            rowData[i][1] = group.getText();
        }

        // setDataVector makes the table recreate its columns, which drops the renderer, editor and
        // widths set earlier; the steps below therefore reapply them on every rebuild.
        groupModel.setDataVector(rowData, columnNames);
        groupTable.setTableHeader(null);//吧列表头去掉了。
        groupTable.setShowGrid(false);

        TableColumn col = groupTable.getColumnModel().getColumn(0);//取得第一列
        col.setCellRenderer(checkboxRenderer);
        col.setCellEditor( chkboxEditor );
        // Column 0 is squared to the row height, so a 16-pixel row gives a 16-pixel-wide checkbox
        // column and the text column gets the rest.
        int h=groupTable.getRowHeight();
        col.setMinWidth(h);
        col.setMaxWidth(h);

        groupTable.sizeColumnsToFit(0);

        // Selecting row 0 fires the table's selection listener, so groupChanged runs through it
        // and again from the direct call below. Running it twice is harmless because it clears
        // both lists first.
        if (groupTable.getRowCount() > 0) {
            groupTable.setRowSelectionInterval(0 , 0);
        }

        groupChanged(groupTable.getSelectedRow());
    }


    /**
     * Clears both lists, then refills them from the detail members of group index in vector order:
     * members with the temp flag set go to selectionList and the rest go to memberList. For
     * members A (set), B (unset) and C (set), selectionList shows A and C while memberList shows
     * B. Index -1, or a group with no members, leaves both lists empty and Apply's state is not
     * recomputed.
     */
    final void groupChanged(int index)
        //按临时选中状态把当前组的成员分到两个列表中
    {
        DefaultListModel memeberListModel
                = (DefaultListModel)memberList.getModel();
        DefaultListModel selectListModel
                = (DefaultListModel)selectionList.getModel();

        memeberListModel.clear();                           //清除内容
        selectListModel.clear();

        // -1 means no table row is selected.
        if (index == -1) {
            return;
        }

        SelectObjectVector selectObjects =
            theSelectObjectVector.getElement(index)                //取得用户对象
                                            .getDetailSelectObject();               //取得子集

        if (selectObjects == null || selectObjects.size() == 0) {
            return;
        }

        for (int i =0; i < selectObjects.size(); i++) {
            SelectObject selectElement = selectObjects.getElement(i);
            if (selectElement.isTempSelected()) {
                selectListModel.addElement(selectElement);
            } else {
                memeberListModel.addElement(selectElement);
            }
        }

        if (isChange()) {
            applyBtn.setEnabled(true);
        } else {
            applyBtn.setEnabled(false);
        }
    }

    /**
     * Calls reset on every group and member, then rebuilds the table so that the checkboxes and
     * lists show the restored flags; the selection returns to row 0.
     */
    final void resetGroupBtn_actionPerformed(ActionEvent e)
    {
        reset();
        updateGroupTable();
    }

    /**
     * validate is needed after changing the split pane's children so the new layout takes effect
     * at the new size.
     */
    final void advancedBtn_actionPerformed(ActionEvent e)
        //high level setting.
    {
        if (bShowDetail) {
            splitPane.remove(memberPane);
            advancedBtn.setText(res.getString("CustomizeDialog_advancedBtn_Text"));
            bShowDetail = false;
            setSize( DIALOG_WIDTH, DIALOG_NORMAL_HEIGHT );
        } else {
            splitPane.add(memberPane , JSplitPane.BOTTOM);
            advancedBtn.setText(res.getString("CustomizeDialog_advancedBtn_Text_2"));
            bShowDetail = true;
            setSize( DIALOG_WIDTH, DIALOG_EXPAND_HEIGHT );
        }

        validate();
        repaint();
    }

    /**
     * The list listeners are detached while the lists are rebuilt, so the clear and refill inside
     * groupChanged cannot toggle the buttons midway; both return paths reattach them. The
     * selection is kept at the same index and clamped to the new last row. For example, with five
     * available and index 4 selected, the list shrinks to four, so index 3 is selected.
     */
    final void addBtnActionPerformed(ActionEvent e)
    {
        selectionList.removeListSelectionListener(
            selectionListSelectionListener);
        memberList.removeListSelectionListener( memberListSelectionListener );

        //没有选定则退出
        int selIndex = memberList.getSelectedIndex();
        if (selIndex == -1) {
            selectionList.addListSelectionListener(
                selectionListSelectionListener);
            memberList.addListSelectionListener( memberListSelectionListener );
            return;
        }
        // Every selected entry moves, not just the first; loop order does not matter because each
        // step only sets a flag.
        Object[] selectedObjects = memberList.getSelectedValues();
        if (selectedObjects != null) {
            //把所有选定的temp选定。
            for (int i = selectedObjects.length - 1; i >= 0; i--) {
                ((SelectObject)selectedObjects[i]).setTempSelected(true);
            }

            //更新列表
            groupChanged(groupTable.getSelectedRow());

            int size = memberList.getModel().getSize();

            //选中有效的条目
            if (selIndex < size) {
                memberList.setSelectedIndex(selIndex);
            }
            else if (selIndex >= size && size > 0) {
                memberList.setSelectedIndex(size -1);
            } else {
                memberList.clearSelection();
            }

            // The group's own flag is set as well, so its row checkbox shows as checked once any
            // member has been added; repaint refreshes that table cell.
            theSelectObjectVector.getElement(
                    groupTable.getSelectedRow()).setTempSelected(true);
            repaint();
        }

        // Recomputed here because the listeners were detached while the lists changed.
        setAddDeleteBtnStatus();//设置按钮状态

        selectionList.addListSelectionListener(selectionListSelectionListener);
        memberList.addListSelectionListener( memberListSelectionListener );
    }

    /**
     * Mirror of addBtnActionPerformed: clears the temp flag of the chosen selected members and
     * keeps the selection at the same index, clamped to the new last row.
     */
    final void deleteBtnActionPerformed(ActionEvent e)
    {
        selectionList.removeListSelectionListener(
            selectionListSelectionListener);
        memberList.removeListSelectionListener( memberListSelectionListener );
        //没有选中值，
        int selIndex = selectionList.getSelectedIndex();
        if(selIndex == -1) {
            selectionList.addListSelectionListener(
                selectionListSelectionListener);
            memberList.addListSelectionListener( memberListSelectionListener );
            return ;
        }

        Object[] selectedObjects = selectionList.getSelectedValues();
        if (selectedObjects != null) {
            for (int i = selectedObjects.length - 1; i >= 0; i--) {
                ((SelectObject)selectedObjects[i]).setTempSelected(false);
            }

            groupChanged(groupTable.getSelectedRow());

            int size = selectionList.getModel().getSize();

            // The final else is reached only when selectionList is now empty. Only then is the
            // group's own flag cleared and the lists rebuilt once more.
            if (selIndex < size) {
                selectionList.setSelectedIndex(selIndex);
            } else if (selIndex >= size && size > 0) {
                selectionList.setSelectedIndex(size -1);
            } else {
                selectionList.clearSelection();
            theSelectObjectVector.getElement(
                     groupTable.getSelectedRow()).setTempSelected(false);
            groupChanged(groupTable.getSelectedRow());
            repaint();
            }
        }

        setAddDeleteBtnStatus();

        selectionList.addListSelectionListener(selectionListSelectionListener);
        memberList.addListSelectionListener( memberListSelectionListener );

    }

    /**
     * Same rules as the two selection listeners, plus a check that the model is not empty. It is
     * used after the listeners were detached.
     */
    private void setAddDeleteBtnStatus() //设置按钮状态
    {
        if (selectionList.getSelectedIndex() >= 0
            && selectionList.getModel().getSize() > 0) {
            deleteBtn.setEnabled(true);
        } else {
            deleteBtn.setEnabled(false);
        }

        if (memberList.getSelectedIndex() >= 0
            && memberList.getModel().getSize() > 0) {
            addBtn.setEnabled(true);
        } else {
            addBtn.setEnabled(false);
        }
    }

    /**
     * Calls reset on the selected group and each of its members, leaving the other groups
     * unchanged. It needs a selected group row, because the row index is passed directly to
     * getElement.
     */
    final void resetMemberBtn_actionPerformed(ActionEvent e)
    {
        SelectObject selectObject = theSelectObjectVector.getElement(
                groupTable.getSelectedRow());
        selectObject.reset();

        SelectObjectVector detailMember = selectObject.getDetailSelectObject();
        for (int i = 0; i < detailMember.size(); i++) {
            detailMember.getElement(i).reset();
        }

        groupChanged(groupTable.getSelectedRow());
        repaint();
    }

    /**
     * Applies and then closes without a prompt.
     */
    final void okBtn_actionPerformed(ActionEvent e)
    {
        apply();
        dispose();
    }

    /**
     * isChange is read before any apply call, so its answer reflects the state before committing.
     * That answer decides whether storeToolbarSetting also runs, while updateToolbars runs on
     * every apply. The traversal visits each group and then each of that group's members.
     */
    final void apply()
    {
        boolean statChange = isChange();
        SelectObject theOneWhoseStateChanged = null;
        SelectObject tempMember = null;

        for (int i = 0; i < theSelectObjectVector.size(); i++) {

            theOneWhoseStateChanged = theSelectObjectVector.getElement(i);
            theOneWhoseStateChanged.apply();

            SelectObjectVector detailSelectObject
                = theOneWhoseStateChanged.getDetailSelectObject();
            for (int j = 0; j < detailSelectObject.size(); j++) {
                tempMember = detailSelectObject.getElement(j);
                tempMember.apply();
            }
        }

        applied = true;
        applyBtn.setEnabled(false);

        toolbarManager.updateToolbars();            //更新TOOLBAR

        if (statChange) {
            toolbarManager.storeToolbarSetting();    //状态有变化时保存TOOLBAR设置
        }
    }

    /**
     * Calls reset on every group and on each of its detail members, the same traversal as apply
     * and isChange. It does not touch the table or the lists, so callers rebuild them.
     */
    private void reset()//状态复原
    {
        SelectObject theOneWhoseStateChanged = null;
        SelectObject tempMember = null;

        for (int i = 0; i < theSelectObjectVector.size(); i++) {
            theOneWhoseStateChanged = theSelectObjectVector.getElement(i);
            theOneWhoseStateChanged.reset(); //reset current selectObject

            SelectObjectVector detailSelectObject
                = theOneWhoseStateChanged.getDetailSelectObject();
            for (int j = 0; j < detailSelectObject.size(); j++) {
                tempMember = detailSelectObject.getElement(j);
                tempMember.reset();
            }
        }
    }

    /**
     * Closes at once when nothing is pending. Otherwise it asks first; on OK it calls reset on
     * every group and member before disposing, and on any other answer the dialog stays open.
     */
    final void exit()
    {
        if (!isChange()) {
            dispose();
        } else {
            if (sureIgnoreChange()) {
                reset();
                dispose();
            }
        }
    }

    /**
     * Lets the caller check, after the modal dialog returns, whether apply ran.
     */
    public boolean isApplied()
    {
        return applied;
    }

    /**
     * Walks the groups in order, checking each group before its members, and returns true at the
     * first one that reports a change. It returns false when none does, including when the vector
     * is empty.
     */
    final boolean isChange()
    {
        SelectObject theOneWhoseStateChanged = null;
        SelectObject tempMember = null;
        for (int i = 0; i < theSelectObjectVector.size(); i++) {
            theOneWhoseStateChanged = theSelectObjectVector.getElement(i);

            if (theOneWhoseStateChanged.isChanged()) {
                return true;
            }

            SelectObjectVector detailSelectObject
                    = theOneWhoseStateChanged.getDetailSelectObject();
            for (int j = 0; j < detailSelectObject.size(); j++) {
                tempMember = detailSelectObject.getElement(j);
                if (tempMember.isChanged()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true only for the OK answer; Cancel or any other result returns false.
     */
    private boolean sureIgnoreChange()
    {
        int n = OptionPane.showConfirmDialog(this,
                                    res.getString("CustomizeDialog_KEY4"),
                                    res.getString("CustomizeDialog_tint"),
                                    JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);

        if (n == JOptionPane.OK_OPTION) {
            return true;
        } else {
            return false;
        }
    }

}
