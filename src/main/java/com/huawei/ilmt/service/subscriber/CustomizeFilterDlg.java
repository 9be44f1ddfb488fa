/*
 * Lets the user manage saved filters for the current object: a table lists each stored filter's
 * name and command text, plus a hidden restriction string. Clicking a row loads that filter into
 * the name and command fields and into the shared filter command `cmd`. The "..." button edits
 * `cmd` in a parameter dialog and writes the formatted command back into the command field. Save
 * either adds a new entry or updates the entry loaded by the last row click. Delete removes the
 * selected entry, and Clear resets the fields. Closing writes the filter file, reads it back and
 * pushes the resulting control states to the toolbar.
 */
package com.huawei.ilmt.service.subscriber;

import com.huawei.ilmt.common.util.gnrinputdlg.GnrInputDialog;
import com.huawei.ilmt.common.util.gnrinputdlg.ODDialogModel;
import com.huawei.ilmt.common.util.inplacectrls.CCmd;
import com.huawei.ilmt.common.util.od.RestrictInfo;
import com.huawei.ilmt.service.subscriber.util.CommonDict;
import com.huawei.ilmt.service.subscriber.util.SubscriberRes;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.OptionPane;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * The dialog also registers itself as a global key post-processor, so Escape reaches it even when
 * a child component such as a text field has focus.
 */
public class CustomizeFilterDlg extends JDialog implements KeyEventPostProcessor
{
    private JPanel contendPanel = new JPanel();

    private JLabel nameLabel = new JLabel();

    private JTextField nameTextField = new JTextField();

    private JLabel cmdLabel = new JLabel();

    private JTextField cmdTextField = new JTextField();

    private JButton customizeButton = new JButton();

    private JButton saveButton = new JButton();

    private JButton delButton = new JButton();

    private JButton closeButton = new JButton();

    private JScrollPane tableScrollPane = new JScrollPane();

    /**
     * Built in jbInit from the filter's stored content; the listeners and saveCmd read and update
     * its model by row index.
     */
    private JTable contentTable = null;

    private static final int COLUMN_NAMES_DEFAULT_INITIAL_CAPACITY = 5;

    /**
     * Holds only the two visible header labels added in jbInit; rows added by saveCmd carry a
     * third value, the restriction string, which has no header.
     */
    private Vector columnNames = new Vector(
            COLUMN_NAMES_DEFAULT_INITIAL_CAPACITY);

    private Filter filter = null;

    /**
     * The filter-operation command shared by every handler: a row click adds restriction info to
     * it, the "..." button edits it, saveCmd reads its restriction info at index 2, and clear
     * resets it.
     */
    private CCmd cmd = null;

    private ChildToolBar childToolBar = null;

    /**
     * Starts with every control enabled; on close, updateContralStates may switch the combo box
     * and unfilter flags off before the state is passed to the toolbar.
     */
    private CtrlState ctrlState = new CtrlState(true, true, true, true, true);

    private JPanel btnPanel = new JPanel();

    private FlowLayout flowLayout1 = new FlowLayout();

    private JButton addButton = new JButton();

    CustomizeFilterDlg(Frame dlgFrame, String strTitle, boolean blModal,
            ChildToolBar toolbar, Filter filter)
    {
        super(dlgFrame, strTitle, blModal);
        this.childToolBar = toolbar;
        this.filter = filter;
        // Finds the operation ID registered under "MARK_FILTER_OP" on the current object's
        // container, then fetches the command for that ID; this happens before jbInit, whose
        // handlers use `cmd`.
        cmd = childToolBar.getToolBarInterface()
                .getCurrentObj()
                .getodContainer()
                .getComObj()
                .getCCmdByOpID(
                        childToolBar
                                .getToolBarInterface()
                                .getCurrentObj()
                                .getodContainer()
                                .getComObj()
                                .getOpIDByMarkSymbol("MARK_FILTER_OP"));
        this.jbInit();
    }

    private void jbInit()
    {
        this.setSize(450, 330);
        this.setLocationRelativeTo(FrameworkUtilities.getMainFrame());
        this.setResizable(false);
        // Must stay paired with the removal in closeDlg, otherwise the focus manager keeps calling
        // this disposed dialog for every key event.
        KeyboardFocusManager.getCurrentKeyboardFocusManager()
                .addKeyEventPostProcessor(this);
        // This listener only fires when the dialog itself has focus; postProcessKeyEvent covers
        // Escape pressed inside child components.
        this.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent e)
            {
                if (KeyEvent.VK_ESCAPE == e.getKeyCode())
                {
                    closeDlg();
                }
            }
        });
        columnNames.add(SubscriberRes.getInstance().FILTER_NAME_TABLE);
        columnNames.add(SubscriberRes.getInstance().COMMAND_NAME_TABLE);

        // The model is filled from the filter's saved entries; column 2 of each row holds the
        // "key:value;" restriction string read back by the mouse listener.
        this.contentTable = new JTable(new ObjectDataTableModel(this.filter
                .getTableContent(), columnNames));
        this.addButton.setMaximumSize(new Dimension(80, 21));
        this.addButton.setMinimumSize(new Dimension(70, 21));
        this.addButton.setPreferredSize(new Dimension(80, 21));
        // Despite its field name, this button is labelled as Clear and its action calls clear().
        this.addButton.setText(SubscriberRes.getInstance().FILTER_CLEAR);
        this.addButton.setMnemonic('C');
        contendPanel.setLayout(new GridBagLayout());
        contendPanel.setPreferredSize(new Dimension(390, 270));
        customizeButton.setMaximumSize(new Dimension(43, 21));
        customizeButton.setMinimumSize(new Dimension(20, 20));
        customizeButton.setPreferredSize(new Dimension(20, 20));
        customizeButton.setText("...");
        saveButton.setMaximumSize(new Dimension(80, 21));
        saveButton.setMinimumSize(new Dimension(70, 21));
        saveButton.setPreferredSize(new Dimension(80, 21));
        saveButton.setText(SubscriberRes.getInstance().FILTER_SAVE);
        saveButton.setMnemonic('S');
        delButton.setMnemonic('D');
        delButton.setMaximumSize(new Dimension(80, 21));
        delButton.setMinimumSize(new Dimension(70, 21));
        delButton.setPreferredSize(new Dimension(80, 21));
        delButton.setText(SubscriberRes.getInstance().FILTER_DELETE);
        closeButton.setPreferredSize(new Dimension(80, 21));
        closeButton.setText(SubscriberRes.getInstance().FILTER_CLOSE);
        closeButton.setMaximumSize(new Dimension(80, 21));
        closeButton.setMinimumSize(new Dimension(70, 21));
        closeButton.setMnemonic('e');
        tableScrollPane.setMaximumSize(new Dimension(32767, 32767));

        // The command field and the "..." button share grid cell (1,2): the field's 39 px right
        // inset leaves room for the 20 px button, which is anchored EAST with a 15 px inset.
        contendPanel.add(cmdTextField, new GridBagConstraints(1, 2, 1, 1, 0.7,
                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(13, 0, 0, 39), 0, 0));
        contendPanel.add(customizeButton, new GridBagConstraints(1, 2, 1, 1,
                0.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(13, 0, 0, 15), 0, 0));
        contendPanel.add(nameTextField, new GridBagConstraints(1, 1, 1, 1, 0.7,
                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(13, 0, 0, 15), 0, 0));
        contendPanel.add(nameLabel, new GridBagConstraints(0, 1, 1, 1, 0.3,
                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(13, 15, 0, 12), 0, 0));
        contendPanel.add(cmdLabel, new GridBagConstraints(0, 2, 1, 1, 0.3, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(13, 15, 0, 12), 0, 0));
        // The table spans both grid columns in row 0, and its 1.0 weights give it all spare space
        // above the two input rows.
        contendPanel.add(tableScrollPane, new GridBagConstraints(0, 0, 2, 1,
                1.0, 1.0, GridBagConstraints.NORTH,
                GridBagConstraints.BOTH, new Insets(10, 15, 0, 15), 0, 0));
        tableScrollPane.getViewport().add(contentTable, null);
        contendPanel.add(btnPanel,
                new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0,
                        GridBagConstraints.SOUTH,
                        GridBagConstraints.HORIZONTAL, new Insets(10, 2, 15,
                                10), 0, 0));
        btnPanel.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        flowLayout1.setHgap(4);
        flowLayout1.setVgap(0);
        btnPanel.add(Box.createHorizontalStrut(4));
        btnPanel.add(addButton, null);
        btnPanel.add(saveButton, null);
        btnPanel.add(delButton, null);
        btnPanel.add(closeButton, null);
        getContentPane().add(contendPanel, BorderLayout.CENTER);
        nameLabel.setMinimumSize(new Dimension(43, 21));
        nameLabel.setHorizontalAlignment(SwingConstants.LEFT);
        nameLabel.setText(SubscriberRes.getInstance().FILTER_NAME);
        nameTextField.setMinimumSize(new Dimension(120, 20));
        nameTextField.setPreferredSize(new Dimension(120, 20));
        nameTextField.setText("");
        cmdLabel.setMinimumSize(new Dimension(43, 21));
        cmdLabel.setHorizontalAlignment(SwingConstants.LEFT);
        cmdLabel.setText(SubscriberRes.getInstance().COMMAND_NAME);
        cmdTextField.setMinimumSize(new Dimension(120, 20));
        cmdTextField.setPreferredSize(new Dimension(120, 20));
        cmdTextField.setText("");
        // Read-only, so the command text changes only through a row click, the "..." dialog, or
        // clear.
        cmdTextField.setEditable(false);
        tableScrollPane.getViewport().setBackground(
                contentTable.getBackground());
        tableScrollPane.setMinimumSize(new Dimension(454, 425));
        tableScrollPane.setPreferredSize(new Dimension(454, 425));
        contendPanel.setMinimumSize(new Dimension(390, 270));
        contendPanel.setPreferredSize(new Dimension(390, 270));
        contendPanel.setBounds(new Rectangle(2, 2, 381, 250));
        contentTable.setShowGrid(false);
        // Single selection means getSelectedRow names exactly one row, which the mouse, delete and
        // save handlers all rely on.
        contentTable.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
        contentTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        contentTable.getColumnModel().getColumn(0).setPreferredWidth(100);
        contentTable.getColumnModel().getColumn(1).setPreferredWidth(200);
        // With reordering disabled, view column indexes 0 and 1 match the model, so getValueAt on
        // the view and on the model return the same cells.
        contentTable.getTableHeader().setReorderingAllowed(false);
        contentTable.setRowHeight(21);
        contentTable.addMouseListener(new MouseAdapter()
        {
            // 填充命令输入框
            public void mousePressed(MouseEvent e)
            {
                // Merges the clicked row's restriction string into `cmd`, fills both fields from
                // columns 0 and 1, and records the name as the filter's current name; saveCmd
                // later uses that name to tell an update from a name clash.
                cmd = childToolBar.addRestrictInfoToCCmd(cmd,
                        (String) contentTable.getModel()
                                .getValueAt(contentTable.getSelectedRow(), 2));
                nameTextField.setText((String) contentTable
                        .getModel().getValueAt(contentTable.getSelectedRow(),
                        0));
                cmdTextField.setText((String) contentTable
                        .getModel().getValueAt(contentTable.getSelectedRow(),
                        1));
                filter.setCurFilterName(nameTextField.getText().trim());
            }
        });

        closeButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                closeDlg();
            }
        });

        // 弹出setDialog
        customizeButton.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                // Nothing happens while no filter command was found for this object.
                if (null != cmd)
                {
                    ODDialogModel inputDialogModel = null;
                    // An empty name means a new filter, so the command parameters are first filled
                    // from the container's own restriction info; otherwise `cmd` keeps what the
                    // last row click loaded.
                    if ("".equals(nameTextField.getText().trim()))
                    {
                        cmd.fillParaItemByRestrictInfo(childToolBar.getToolBarInterface()
                                .getCurrentObj()
                                .getodContainer()
                                .getRestrictInfo());
                        inputDialogModel = new ODDialogModel(cmd, cmd
                                .getRestrictInfo(2)
                                .getRestrictKeys(), true);
                    }
                    else
                    {
                        inputDialogModel = new ODDialogModel(cmd, cmd
                                .getRestrictInfo(2)
                                .getRestrictKeys(), true);
                    }
                    // The title appends the current object name without its first and last
                    // characters, e.g. "(abc)" gives "abc"; a name shorter than two characters
                    // makes substring throw.
                    String strTitle = new StringBuffer()
                            .append(SubscriberRes.getInstance().FILTER)
                            .append(" ")
                            .append(
                                    filter.getCurObjName()
                                            .substring(
                                                    1,
                                                    filter.getCurObjName().length() - 1))
                            .toString();
                    GnrInputDialog dlg = new GnrInputDialog(inputDialogModel,
                            FrameworkUtilities.getMainFrame(), strTitle);
                    dlg.setLocationRelativeTo(FrameworkUtilities.getMainFrame());
                    // Only a dialog result of 1 writes the formatted command into the field; any
                    // other result leaves the field as it was, although `cmd` may already have
                    // been edited.
                    if (1 == dlg.showDialog())
                    {
                        cmdTextField.setText(cmd.format());
                    }
                }
            }
        });

        // 删除
        delButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                int row = contentTable.getSelectedRow();
                // getSelectedRow returns -1 when no row is selected, so only the information
                // message is shown.
                if (0 > row)
                {
                    OptionPane.showMessageDialog(CustomizeFilterDlg.this,
                            SubscriberRes.getInstance().NO_FILTER_SELECTED,
                            SubscriberRes.getInstance().SHOW_MSG,
                            JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
                String filterName = (String) contentTable.getValueAt(row, 0);
                deleteFromFile(filterName, row);
            }
        });

        // 保存
        saveButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                saveCmd();
            }
        });

        this.addButton.addActionListener(new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                clear();

            }
        });
    }

    /**
     * 生成filter
     */
    private void saveCmd()
    {
        // The checks run in this order: the command text is already stored, the name is empty, the
        // command is empty, or the name belongs to a filter other than the one last clicked; each
        // one stops the save.
        if (this.filter.cmdIsExist(cmdTextField.getText().trim()))
        {
            OptionPane.showMessageDialog(CustomizeFilterDlg.this,
                    SubscriberRes.getInstance().MESSAGE_COMMAND_EXIST,
                    SubscriberRes.getInstance().SHOW_MSG,
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        if ("".equals(nameTextField.getText().trim()))
        {
            OptionPane.showMessageDialog(CustomizeFilterDlg.this,
                    SubscriberRes.getInstance().MESSAGE_FILENAME_EMPTY,
                    SubscriberRes.getInstance().SHOW_MSG,
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        if ("".equals(cmdTextField.getText().trim()))
        {
            OptionPane.showMessageDialog(CustomizeFilterDlg.this,
                    SubscriberRes.getInstance().MESSAGE_COMMAND,
                    SubscriberRes.getInstance().SHOW_MSG,
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // An existing name is accepted only when it equals the name set by the last row click; in
        // that case the save becomes an update.
        if (this.filter.filterIsExsit(nameTextField.getText().trim())
                && !this.filter.getCurFilterName().equals(
                        nameTextField.getText().trim()))
        {
            OptionPane.showMessageDialog(CustomizeFilterDlg.this,
                    SubscriberRes.getInstance().MESSAGE_COMMAND_EXIST,
                    SubscriberRes.getInstance().SHOW_MSG,
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        if (false == this.filter.filterIsExsit(nameTextField.getText().trim()))
        {
            // For a new name the stored line has the form "name=command%%key:value;…", e.g. name
            // "f1", command "X" and restriction keys a,b with values 1,2 give "f1=X%%a:1;b:2;".
            String customize = new StringBuffer().append(
                    nameTextField.getText().trim()).append('=').append(
                    cmdTextField.getText().trim()).toString();
            // When `cmd` has no restriction info at index 2, the suffix is empty and the line ends
            // with "%%".
            RestrictInfo restrictInfo = cmd
                    .getRestrictInfo(2);
            StringBuffer infoStrBuf = new StringBuffer("");
            if (null != restrictInfo)
            {
                String[] keys = restrictInfo.getRestrictKeys();
                String[] values = restrictInfo.getRestrictValues();
                int iRestrictInfoSum = restrictInfo.size();
                for (int i = 0; i < iRestrictInfoSum; i++)
                {
                    infoStrBuf.append(keys[i]);
                    infoStrBuf.append(':');
                    infoStrBuf.append(values[i]);
                    infoStrBuf.append(';');
                }
            }
            customize = new StringBuffer().append(customize).append("%%")
                    .append(infoStrBuf.toString()).toString();
            // The entry goes to the filter through addNewLine, and the same three values are
            // appended as a new table row.
            addNewLine(customize);
            ((DefaultTableModel) contentTable.getModel())
                    .addRow(new String[] { nameTextField.getText().trim(),
                            cmdTextField.getText().trim(),
                            infoStrBuf.toString() });
        }
        // Update path: the same "key:value;" string is rebuilt, the matching stored entry is
        // changed in place, and columns 1 and 2 of the selected row are overwritten.
        if (this.filter.filterIsExsit(nameTextField.getText().trim())
                && this.filter.getCurFilterName().equals(
                        nameTextField.getText().trim()))
        {
            RestrictInfo restrictInfo = cmd
                    .getRestrictInfo(2);
            StringBuffer infoStrBuf = new StringBuffer("");
            if (null != restrictInfo)
            {
                String[] keys = restrictInfo.getRestrictKeys();
                String[] values = restrictInfo.getRestrictValues();
                int iRestrictInfoSum = restrictInfo.size();
                for (int i = 0; i < iRestrictInfoSum; i++)
                {
                    infoStrBuf.append(keys[i]);
                    infoStrBuf.append(':');
                    infoStrBuf.append(values[i]);
                    infoStrBuf.append(';');
                }
            }
            // Overwriting by getSelectedRow assumes the selected row is still the one whose click
            // set the current filter name.
            modifyObject(nameTextField.getText().trim(), cmdTextField.getText()
                    .trim(), infoStrBuf.toString());

            ((DefaultTableModel) contentTable.getModel()).setValueAt(
                    cmdTextField.getText().trim(),
                    contentTable.getSelectedRow(), 1);

            ((DefaultTableModel) contentTable.getModel()).setValueAt(infoStrBuf
                    .toString(), contentTable.getSelectedRow(), 2);
        }
    }

    /**
     * Deletes only names listed among the filter's sub-objects, and only after the user confirms;
     * the change reaches the file only when closeDlg writes it.
     */
    private void deleteFromFile(String filterName, int iRow)
    {
        if (null != this.filter.getSubObjectsName()
                && this.filter.getSubObjectsName().contains(filterName))
        {
            if (JOptionPane.YES_OPTION == OptionPane.showQuestionDialog(this,
                    SubscriberRes.getInstance().CUSTOMIZE_FILTER_REAL_DELETE))
            {
                // The entry is removed from the filter before the table row, and then the fields
                // and `cmd` parameters are reset.
                this.filter.deleteObject(filterName);
                ((DefaultTableModel) contentTable.getModel()).removeRow(iRow);
                clear();
            }
        }
        else
        {
            OptionPane.showMessageDialog(CustomizeFilterDlg.this,
                    SubscriberRes.getInstance().MESSAGE_FILENAME_NOEXIST,
                    SubscriberRes.getInstance().SHOW_MSG,
                    JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * 清空命令行和restrictInfo
     */
    public void clear()
    {
        // Passing null restriction info resets the command parameters; the saved filters and the
        // table are left untouched.
        this.cmd.fillParaItemByRestrictInfo(null);
        nameTextField.setText("");
        cmdTextField.setText("");
    }

    /**
     * 关闭Dlg
     */
    public void closeDlg()
    {
        // Disposes the window first and then unregisters the key post-processor. It writes the
        // filter to CommonDict.FILTER_PATH and reads it back, so the in-memory filter matches the
        // file before the toolbar state is recomputed.
        this.dispose();
        KeyboardFocusManager.getCurrentKeyboardFocusManager()
                .removeKeyEventPostProcessor(this);
        this.filter.writeNewFile(CommonDict.FILTER_PATH);
        this.filter.readFile();
        // 更新按钮
        this.updateContralStates(ctrlState);
        this.childToolBar.updateToolBar(ctrlState);
    }

    /**
     * 没有过滤条件时禁用下拉框和取消过滤
     * <p>
     * 
     * @param ctrlState
     */
    public void updateContralStates(CtrlState ctrlState)
    {
        // When no filters remain, the combo box and unfilter control are disabled and the combo
        // selection is reset to -1; otherwise the passed state is left unchanged.
        if (null == this.filter.getSubObjects()
                || this.filter.getSubObjects().isEmpty())
        {
            ctrlState.comboBoxState = false;
            ctrlState.unFilterState = false;
            // 下拉表复位
            this.childToolBar.getToolBarInterface()
                    .getCurrentObj()
                    .setComboboxCurrentItem(-1);
        }
    }

    private void addNewLine(String customize)
    {

        // The line built by saveCmd always contains '=' and "%%", so here the current object name
        // decides whether anything is inserted.
        if (!"".equals(this.filter.getCurObjName())
                && !"".equals(customize))
        {
            this.filter.insertObject(customize);
        }
    }

    private void modifyObject(String name, String filterContend, String keyValue)
    {
        FilterStruct filterStruct = null;
        int j = 0;
        // Linear search by trimmed name; the first match is changed in place and its index kept in
        // j, which stays 0 when the list is empty.
        for (int i = 0; null != this.filter.getSubObjects()
                && i < this.filter.getSubObjects().size(); i++)
        {
            filterStruct = (FilterStruct) this.filter.getSubObjects()
                    .get(i);
            if ((filterStruct.getName().trim()).equals(name.trim()))
            {
                filterStruct.setContent(filterContend);
                filterStruct.setKeyValue(keyValue);
                j = i;
                break;
            }
        }
        // Stores the struct back at index j, which re-sets the element just modified when a match
        // was found.
        this.filter.getSubObjects().setElementAt(filterStruct, j);
    }

    /**
     * 重写KeyEventPostProcessor()方法
     * 
     * @return true 若处理了键盘事件。 若返回值是false，则Java尝试把这个事件传递给其它的事件后处理程序
     * @param e
     *            发生的键盘事件
     */
    public boolean postProcessKeyEvent(KeyEvent e)
    {
        // 判断只处理Dlg可见的时候产生的键盘事件
        if (KeyEvent.KEY_PRESSED == e.getID()
                && KeyboardFocusManager.getCurrentKeyboardFocusManager()
                        .getActiveWindow().equals(this))
        {
            if (KeyEvent.VK_ESCAPE == e.getKeyCode())
            {
                // Escape closes the dialog the same way as the close button.
                closeDlg();
            }
            // Returns true for every key press while this dialog is the active window, not only
            // for Escape.
            return true;
        }
        return false;
    }

    /**
     * Reponse the window's opened and closing.
     * 
     * @param e
     *            The window event from OS system.
     * @see java.awt.Window#processWindowEvent(java.awt.event.WindowEvent)
     */
    protected void processWindowEvent(WindowEvent e)
    {
        // The superclass runs first so the normal window listeners still see the event before the
        // dialog reacts.
        super.processWindowEvent(e);
        switch (e.getID())
        {
        case WindowEvent.WINDOW_OPENED:
            // Puts the cursor in the name field as soon as the dialog appears.
            this.nameTextField.requestFocus();
            break;
        case WindowEvent.WINDOW_CLOSING:
            // Closing from the title bar closes the dialog the same way as the close button.
            this.closeDlg();
            break;
        default:
            break;
        }
    }

    private void updateChildToolBar()
    {
        // Pushes the current control state to the toolbar without recomputing it first.
        this.childToolBar.updateToolBar(ctrlState);
    }

}
