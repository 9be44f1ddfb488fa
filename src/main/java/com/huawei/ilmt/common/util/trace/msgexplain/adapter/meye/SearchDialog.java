/*
 * Implements a Find dialog that searches either a message tree table or a plain text area,
 * depending on which setSearchObject overload was called last before Find is pressed. The Find
 * button, the ENTER key in the history combo box and the option controls all route through the
 * adapter objects into the handler methods here, which share the flag isStrFinded and the position
 * iFoundedTextPos between clicks. Text search walks the area with indexOf or lastIndexOf from the
 * last match and selects the hit. Tree search flattens the tree once into a pre-order list and
 * scans forward or backward from the selected node. When nothing further is found, the dialog
 * reports either that the search finished or that the string cannot be found.
 */
package com.huawei.ilmt.common.util.trace.msgexplain.adapter.meye;

import JavaMeyeExport.IENode;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.common.util.trace.msgexplain.ExplainManager;
import com.huawei.ilmt.common.util.trace.msgexplain.tracetable.MessageNode;
import com.huawei.ilmt.common.util.trace.msgexplain.tracetable.MessageTable;
import com.huawei.ilmt.common.utilcomponent.ExtendValidCharDocument;
import com.huawei.ilmt.extern.common.utilcomponent.RecordableComboBox;
import com.huawei.ilmt.framework.ilmtUtil.ResUtil;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.ScreenToolKit;
import com.huawei.iview.util.helpmanagement.HelpManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.CaretEvent;
import javax.swing.tree.TreePath;

public class SearchDialog extends JDialog {
    private JPanel mainPanel = new JPanel();
    private JLabel findWhatLabel = new JLabel();
    /**
     * Input history combo box whose editor component is the find field below, so the text being
     * searched is what saveInputKey later records.
     */
    private RecordableComboBox recordComboBox = new RecordableComboBox(10) {
        @Override
        protected void keyEventProcess(KeyEvent e) {
            super.keyEventProcess(e);
            // The check for isEditable keeps ENTER from firing a search when the combo box is not
            // accepting typed input.
            if (isEditable() && KeyEvent.VK_ENTER == e.getKeyCode()) {
                findButton.doClick(); // Pressing ENTER triggers a search
            }
        }
    };
    /**
     * Cast of the combo's editor component; every read and write of the search text in this class
     * goes through this field.
     */
    JTextField findField = (JTextField) recordComboBox.getEditor().getEditorComponent();
    private JCheckBox matchAllCheckBox = new JCheckBox();
    private JCheckBox matchCaseCheckbox = new JCheckBox();

    private JPanel jPanel1 = new JPanel();
    private Border border1;
    private TitledBorder titledBorder1;
    private JRadioButton upRadioButton = new JRadioButton();
    private JRadioButton downRadioButton = new JRadioButton();
    private JButton findButton = new JButton();
    private JButton cancelButton = new JButton();
    /**
     * Only one of msgTable and msgTextArea is meant to be in use; findButton_actionPerformed
     * checks msgTextArea first, so once a text area is set it takes precedence over the tree.
     */
    private MessageTable msgTable = null;
    /**
     * Pre-order list of every tree node, root at index 0, built by setSearchObject(MessageTable);
     * the tree search moves through it by index.
     */
    private ArrayList msgNodeList = null;
    private String currFindStr = ""; // Record current find string, in order to
                                     // reset isStrFinded, when the string
                                     // changed.

    private static final String SPACE = ""; // When the find string is empty, no
                                            // find action will be performed as
                                            // default.
    private boolean isStrFinded = false;

    private JTextArea msgTextArea = null;
    /**
     * Start index for the next text-area search; -1 means no search position yet, so the first
     * Down search begins at 0 and the first Up search begins at the end of the text.
     */
    private int iFoundedTextPos = -1; // The last found position.
    /**
     * Self reference handed to the listener adapters and used as the parent of message boxes;
     * window closing and Cancel set it to null after dispose.
     */
    private SearchDialog searchDlg = null;
    private GridBagLayout gridBagLayout4 = new GridBagLayout();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();

    private static final String HELP_ID = "iLMT.trace.TextFindDialog";

    @Override
    public void setVisible(boolean visible) {
        // When the field is blank on show or hide, it is refilled with item 0 of the combo box
        // history, and all text is selected so that typing replaces it.
        if (findField != null) {
            String temp = findField.getText();
            if (temp == null || "".equals(temp.trim())) {
                String record = (String) recordComboBox.getItemAt(0);
                findField.setText(record == null ? "" : record);
            }
            findField.selectAll();
        }
        super.setVisible(visible);
    }

    public SearchDialog() {
        // searchDlg must be assigned before jbInit, because jbInit passes searchDlg to every
        // listener adapter; with the calls swapped the adapters would receive null.
        searchDlg = this;

        try {
            jbInit();
        }
        catch (Exception e) {
            if (DebugTracer.isEnableDebug()) {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace]");
            }
        }
        // Grouping makes Up and Down mutually exclusive, and Down is the default direction; Find
        // stays disabled until the caret or focus handlers see usable text.
        ButtonGroup group = new ButtonGroup();
        group.add(upRadioButton);
        group.add(downRadioButton);
        downRadioButton.setSelected(true);
        findButton.setEnabled(false);

        // Unlike the owner constructor, this one sets no modality, size, title or location, and it
        // gives whole-word matching the W mnemonic instead of M.
        ScreenToolKit.setDefaultButtons(searchDlg.getRootPane(), findButton, cancelButton);

        findButton.setMnemonic(KeyEvent.VK_F);
        upRadioButton.setMnemonic(KeyEvent.VK_U);
        downRadioButton.setMnemonic(KeyEvent.VK_D);
        matchAllCheckBox.setMnemonic(KeyEvent.VK_W);
        matchCaseCheckbox.setMnemonic(KeyEvent.VK_C);
        findWhatLabel.setDisplayedMnemonic(KeyEvent.VK_T);
        findWhatLabel.setLabelFor(findField);

        // Closing from the title bar does what Cancel does: dispose the dialog and clear
        // searchDlg.
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                dispose();
                searchDlg = null;
            }
        });
    }

    public SearchDialog(JFrame owner) {
        super(owner);
        searchDlg = this;
        // Modal, so the owner frame is blocked until the dialog is closed or cancelled.
        setModal(true);

        try {
            jbInit();
        }
        catch (Exception e) {
            if (DebugTracer.isEnableDebug()) {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace]");
            }
        }
        ButtonGroup group = new ButtonGroup();
        group.add(upRadioButton);
        group.add(downRadioButton);
        downRadioButton.setSelected(true);
        findButton.setEnabled(false);

        pack();
        // The packed width is widened by 20 pixels and then fixed by turning off resizing.
        setSize(getWidth() + 20, getHeight());
        setResizable(false);
        setLocationRelativeTo(owner);
        setTitle(ExplainManager.getResourceStr("SearchDialog_Find"));

        ScreenToolKit.setDefaultButtons(getRootPane(), findButton, cancelButton);

        findButton.setMnemonic(KeyEvent.VK_F);
        upRadioButton.setMnemonic(KeyEvent.VK_U);
        downRadioButton.setMnemonic(KeyEvent.VK_D);
        matchAllCheckBox.setMnemonic(KeyEvent.VK_M);
        matchCaseCheckbox.setMnemonic(KeyEvent.VK_C);
        findWhatLabel.setDisplayedMnemonic(KeyEvent.VK_T);
        findWhatLabel.setLabelFor(findField);

        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                dispose();
                searchDlg = null;
            }
        });
    }

    public void setSearchObject(MessageTable msgTable) {
        this.msgTable = msgTable;
        // Rebuilds the flattened node list on every call, so a tree changed since the last call is
        // searched in its current form.
        MessageNode root = (MessageNode) this.msgTable.getTree().getModel().getRoot();
        msgNodeList = new ArrayList(10);
        msgNodeList.add(root);
        preOrderTree(root, msgNodeList);
        MessageNode messageNode = (MessageNode) msgTable.getTree().getLastSelectedPathComponent();
        if (null != messageNode) {
            // Nodes whose user object is an IENode are prefilled with the IE name; other nodes use
            // their description text.
            IENode node = (IENode) messageNode.userObject;
            if (null != node) {
                String ieNodeName = node.m_strName;
                if (null != ieNodeName) {
                    String desc = messageNode.getMessageLine().description;
                    // The name is only offered when the description is not blank; otherwise the
                    // field gets the SPACE sentinel, which leaves Find disabled.
                    if (null != desc && 0 != desc.trim().length()) {
                        // currFindStr is set to the same text as the field first, so later caret
                        // or focus handlers that compare against currFindStr see no change and
                        // keep isStrFinded as it is set here.
                        currFindStr = ieNodeName;
                    }
                    else {
                        currFindStr = SPACE;
                    }
    
                    findField.setText(currFindStr);
                    isStrFinded = true;
                }
            }
            else {
                // Only the part before the first colon is used. For example, a description "Cause:
                // 12" prefills the field with "Cause".
                String strDesc = messageNode.getMessageLine().description;
                if (-1 != strDesc.indexOf(":")) {
                    strDesc = strDesc.substring(0, strDesc.indexOf(":"));
                }
                findField.setText(strDesc);
                isStrFinded = true;
                findField.requestFocus();
            }
    
        }

    }

    public void setSearchObject(JTextArea msgTextArea) {

        this.msgTextArea = msgTextArea;
        // A selection in the text area becomes the search text, and its start becomes the search
        // position, so the next Down search starts just after it.
        if (null != msgTextArea.getSelectedText()) {
            findField.setText(msgTextArea.getSelectedText());
            iFoundedTextPos = msgTextArea.getSelectionStart();
        }
        else {
            findField.setText(SPACE);
        }
        // Set to true so a search that finds nothing more reports "find finished" rather than
        // "cannot find".
        isStrFinded = true;
        findField.requestFocus();
    }

    /**
     * Fixed Tab order: find field, Find (skipped while disabled), match case, whole word, Up,
     * Down, Cancel, then back to the find field. Backward traversal is the exact mirror, and any
     * other component falls back to the find field.
     */
    private final class DlgFocusTraversalPolicy extends FocusTraversalPolicy {

        @Override
        public Component getComponentAfter(Container aContainer, Component aComponent) {
            if (aComponent == findField) {
                // A disabled button cannot take focus, so Tab skips straight to the match-case box
                // in that case.
                return findButton.isEnabled() ? findButton : matchCaseCheckbox;
            }
            else if (aComponent == matchCaseCheckbox) {
                return matchAllCheckBox;
            }
            else if (aComponent == matchAllCheckBox) {
                return upRadioButton;
            }
            else if (aComponent == upRadioButton) {
                return downRadioButton;
            }
            else if (aComponent == downRadioButton) {
                return cancelButton;
            }
            else if (aComponent == findButton) {
                return matchCaseCheckbox;
            }
            else if (aComponent == cancelButton) {
                return findField;
            }

            return findField;
        }

        @Override
        public Component getComponentBefore(Container aContainer, Component aComponent) {
            if (aComponent == findField) {
                return cancelButton;
            }
            else if (aComponent == cancelButton) {
                return downRadioButton;
            }
            else if (aComponent == downRadioButton) {
                return upRadioButton;
            }
            else if (aComponent == upRadioButton) {
                return matchAllCheckBox;
            }
            else if (aComponent == matchAllCheckBox) {
                return matchCaseCheckbox;
            }
            else if (aComponent == matchCaseCheckbox) {
                return findButton.isEnabled() ? findButton : findField;
            }
            else if (aComponent == findButton) {
                return findField;
            }

            return findField;
        }

        @Override
        public Component getFirstComponent(Container aContainer) {
            return findField;
        }

        @Override
        public Component getLastComponent(Container aContainer) {
            return cancelButton;
        }

        @Override
        public Component getDefaultComponent(Container aContainer) {
            return findField;
        }
    }

    private void jbInit() throws Exception {
        // The custom traversal policy is installed before the components are configured, so the
        // first focus lands on the find field through getDefaultComponent.
        this.setFocusTraversalPolicy(new DlgFocusTraversalPolicy());
        border1 = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
        titledBorder1 = new TitledBorder(border1, ExplainManager.getResourceStr("SearchDialog_Direction"));

        mainPanel.setLayout(gridBagLayout4);
        findWhatLabel.setPreferredSize(new Dimension(80, 20));
        findWhatLabel.setHorizontalAlignment(SwingConstants.LEFT);
        findWhatLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        findWhatLabel.setText(ExplainManager.getResourceStr("SearchDialog_findWhat"));
        findWhatLabel.setVerticalAlignment(SwingConstants.CENTER);
        findField.setPreferredSize(new Dimension(190, 20));
        // The document caps input at 100 characters, and the tooltip built on the next line
        // advertises the same 0 to 100 range.
        findField.setDocument(new ExtendValidCharDocument(100, ""));
        findField.setToolTipText(ExplainManager.getResourceStr("SearchDialog_strToolTipText") + " [0, 100]");
        findField.setText(SPACE);

        // Caret and focus adapters call findField_caretUpdate and findField_focusGained, which
        // keep the Find button's enabled state and the isStrFinded reset in step with the text.
        findField.addCaretListener(new SearchDialog_findField_caretAdapter(searchDlg));
        findField.addFocusListener(new SearchDialog_findField_focusAdapter(searchDlg));
        matchAllCheckBox.setText(ExplainManager.getResourceStr("SearchDialog_matchWholeWordOnly"));
        matchAllCheckBox.addActionListener(new SearchDialog_matchAllCheckBox_actionAdapter(searchDlg));
        matchCaseCheckbox.setText(ExplainManager.getResourceStr("SearchDialog_matchCase"));
        matchCaseCheckbox.addActionListener(new SearchDialog_matchCaseCheckbox_actionAdapter(searchDlg));
        jPanel1.setBorder(titledBorder1);
        jPanel1.setLayout(gridBagLayout1);
        upRadioButton.setText(ExplainManager.getResourceStr("SearchDialog_Up"));
        upRadioButton.addActionListener(new SearchDialog_upRadioButton_actionAdapter(searchDlg));
        downRadioButton.setText(ExplainManager.getResourceStr("SearchDialog_Down"));
        downRadioButton.addActionListener(new SearchDialog_downRadioButton_actionAdapter(searchDlg));
        findButton.setPreferredSize(new Dimension(90, 21));
        findButton.setMargin(new Insets(2, 1, 2, 1));
        findButton.setBounds(new Rectangle(342, 12, 90, 21));
        findButton.setText(ExplainManager.getResourceStr("SearchDialog_findNext"));
        findButton.addActionListener(new SearchDialog_findButton_actionAdapter(searchDlg));
        cancelButton.setPreferredSize(new Dimension(90, 21));
        cancelButton.setMargin(new Insets(2, 1, 2, 1));
        findButton.setBounds(new Rectangle(342, 12, 90, 21));
        cancelButton.setText(ExplainManager.getResourceStr("SearchDialog_Cancel"));
        cancelButton.addActionListener(new SearchDialog_cancelButton_actionAdapter(searchDlg));

        getContentPane().add(mainPanel, BorderLayout.CENTER);
        // Three-column grid: row 0 holds label, combo and Find; row 1 holds match case and Cancel;
        // row 2 holds whole word; the direction panel spans rows 1 and 2 in column 1.
        mainPanel.add(findWhatLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.HORIZONTAL, new Insets(12, 0, 6, 0), 0, 0));
        mainPanel.add(recordComboBox, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(12, 0, 6, 4), 0, 0));
        mainPanel.add(findButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(12, 8, 6, 0), 0, 0));

        // The negative left inset of -4 pulls the checkbox left so its box lines up with the label
        // text above.
        mainPanel.add(matchCaseCheckbox, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(8, -4, 0, 0), 0, 0));
        jPanel1.add(downRadioButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
        jPanel1.add(upRadioButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
        mainPanel.add(cancelButton, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.HORIZONTAL, new Insets(6, 8, 4, 0), 0, 0));
        // The left inset of 80 pushes the direction panel right, clear of the checkboxes that
        // share columns 0 and 1 on the same rows.
        mainPanel.add(jPanel1, new GridBagConstraints(1, 1, 1, 2, 0.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.HORIZONTAL, new Insets(-2, 80, 10, 2), 0, 0));
        mainPanel.add(matchAllCheckBox, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, -4, 10, 0), 0, 0));

        // Registers the help key on the root pane under HELP_ID, so it works whichever component
        // has focus.
        HelpManager.getInstance().enableHelpKey(this.getRootPane(), HELP_ID);

    }

    private void showMsgDialog(String msg) {
        // The message is wrapped by ResUtil before display, and the box is parented to this
        // dialog.
        OptionPane.showLineWrapOptionDialog(searchDlg, ResUtil.wrapMsg(msg), 1);
    }

    final void findButton_actionPerformed(ActionEvent e) {
        boolean isDown = downRadioButton.isSelected();
        boolean matchAll = matchAllCheckBox.isSelected();
        boolean matchCase = matchCaseCheckbox.isSelected();
        String findStr = findField.getText();

        // The text is saved to the combo history before searching, so it is recorded even when no
        // match is found.
        recordComboBox.saveInputKey();

        // Text-area mode returns at the end of this block and never reaches the tree search.
        if (null != msgTextArea) {
            int pos = 0;
            String strMsgTextArea = msgTextArea.getText();
            if (isDown) {
                // With an existing selection, the search restarts one character past its start, so
                // the current match is skipped. For example, with text "ab ab" and "ab" selected
                // at 0, the next start is 1 and the next hit is at 3.
                if (null != msgTextArea.getSelectedText()) {
                    iFoundedTextPos = msgTextArea.getSelectionStart() + 1;
                } else if(-1 == iFoundedTextPos) {
                    iFoundedTextPos = 0;
                }
                pos = findStrInText(strMsgTextArea, findStr, iFoundedTextPos, matchAll, matchCase, isDown);
                if (0 <= pos) {
                    isStrFinded = true;
                    msgTextArea.setSelectionStart(pos);
                    msgTextArea.setSelectionEnd(pos + findStr.length());
                    msgTextArea.getBounds();
                    // Scrolls using the area's own bounds rather than the rectangle of the match.
                    msgTextArea.scrollRectToVisible(msgTextArea.getBounds());
                }
            }
            else {
                if (-1 == iFoundedTextPos) {
                    // The first Up search starts from the end of the text, because lastIndexOf
                    // looks at or before the given index.
                    iFoundedTextPos = msgTextArea.getText().length();
                }
                if (null != msgTextArea.getSelectedText()) {
                    // One character before the selection start, so lastIndexOf does not find the
                    // selected match again.
                    iFoundedTextPos = msgTextArea.getSelectionStart() - 1;
                }
                pos = findStrInText(strMsgTextArea, findStr, iFoundedTextPos, matchAll, matchCase, isDown);
                if (0 <= pos) {
                    isStrFinded = true;
                    msgTextArea.setSelectionStart(pos);
                    msgTextArea.setSelectionEnd(pos + findStr.length());
                    msgTextArea.getBounds();
                    msgTextArea.scrollRectToVisible(msgTextArea.getBounds());
                }
            }
            // Reached only when nothing was found in this click and none since the last reset. The
            // search is retried from the selection start to tell whether the only occurrence is
            // the one already selected ("find finished") or there is none at all ("cannot find").
            if (!isStrFinded) {
                iFoundedTextPos = msgTextArea.getSelectionStart();
                pos = findStrInText(strMsgTextArea, findStr, iFoundedTextPos, matchAll, matchCase, isDown);
                if (0 <= pos) {
                    showMsgDialog(ExplainManager.getResourceStr("SearchDialog_findFinished"));
                }
                else {
                    showMsgDialog(ExplainManager.getResourceStr("SearchDialog_cannotFind").replace("%s", findStr));
                }
                findField.selectAll();
                findField.requestFocus();
            } else if (0 > pos) {
                showMsgDialog(ExplainManager.getResourceStr("SearchDialog_findFinished"));
                findField.selectAll();
                findField.requestFocus();
            }
            return;
        }

        // With nothing selected, the search starts relative to the root.
        MessageNode selectNode = (MessageNode) msgTable.getTree().getLastSelectedPathComponent();
        if (null == selectNode) {
            selectNode = (MessageNode) msgTable.getTree().getModel().getRoot();
        }

        if (isDown) {
            // If the node is not in the list, indexOf returns -1 and the Down loop starts at index
            // 0, which includes the root.
            int index = msgNodeList.indexOf(selectNode);
            int len = msgNodeList.size();
            TreePath path = null;
            for (int i = index + 1; i < len; i++) {
                MessageNode node = (MessageNode) msgNodeList.get(i);
                String strDesc = node.getMessageLine().description;
                IENode ieNode = (IENode) node.userObject;
                String ieNodeName = null;
                // A node's name is its IE name when it has an IENode, otherwise its description up
                // to the first colon, or the whole description when there is no colon.
                if (null == ieNode) {
                    if (-1 == strDesc.indexOf(":")) {
                        ieNodeName = strDesc;
                    }
                    else {
                        ieNodeName = strDesc.substring(0, strDesc.indexOf(":"));
                    }
                }
                else {
                    ieNodeName = ieNode.m_strName;
                }
                if (strEquals(strDesc, ieNodeName, findStr, matchAll, matchCase)) {
                    isStrFinded = true;
                    path = new TreePath(node.getPath());
                    // On a hit the path is expanded, scrolled into view and selected, and
                    // processSelectedEvent is called; the selection becomes the starting point for
                    // the next click.
                    msgTable.getTree().expandPath(path);
                    Rectangle rect = msgTable.getTree().getPathBounds(path);
                    if (null != rect) {
                        msgTable.scrollRectToVisible(rect);
                    }
                    msgTable.getTree().setSelectionPath(path);
                    msgTable.processSelectedEvent();
                    // Returning here keeps isStrFinded true, so the next click with no further hit
                    // reports "find finished".
                    return;
                }
            }

        }
        else {
            int index = msgNodeList.indexOf(selectNode);
            TreePath path = null;
            // The condition 0 < i stops before index 0, so the root at the head of the list is
            // never tested when searching Up.
            for (int i = index - 1; 0 < i; i--) {

                MessageNode node = (MessageNode) msgNodeList.get(i);
                String strDesc = node.getMessageLine().description;
                IENode ieNode = (IENode) node.userObject;
                String ieNodeName = null;
                if (null == ieNode) {
                    if (-1 == strDesc.indexOf(":")) {
                        ieNodeName = strDesc;
                    }
                    else {
                        ieNodeName = strDesc.substring(0, strDesc.indexOf(":"));
                    }
                }
                else {
                    ieNodeName = ieNode.m_strName;
                }
                if (strEquals(strDesc, ieNodeName, findStr, matchAll, matchCase)) {
                    isStrFinded = true;
                    path = new TreePath(node.getPath());
                    msgTable.getTree().expandPath(path);
                    Rectangle rect = msgTable.getTree().getPathBounds(path);
                    if (null != rect) {
                        msgTable.scrollRectToVisible(rect);
                    }
                    msgTable.getTree().setSelectionPath(path);
                    msgTable.processSelectedEvent();
                    return;
                }
            }
        }

        // No further node matched in this direction; an earlier hit since the last reset means the
        // search is reported as finished.
        if (isStrFinded) {
            showMsgDialog(ExplainManager.getResourceStr("SearchDialog_findFinished"));
            findField.selectAll();
            findField.requestFocus();
        }
        else {
            // With no earlier hit, the selected node's own text is tested, passed as both
            // description and name; if it matches, it is the only occurrence and "find finished"
            // is shown.
            if (strEquals(selectNode.toString(), selectNode.toString(), findStr, matchAll, matchCase)) {
                showMsgDialog(ExplainManager.getResourceStr("SearchDialog_findFinished"));
            }
            else {
                // The debug traces record the search inputs and the flattened list only in the
                // "cannot find" case.
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                                  "com.huawei.ilmt.common.util.trace.msgexplain.adapter.meye.SearchDialog",
                                  "final void findButton_actionPerformed(ActionEvent e)",
                                  "selectNode: " + selectNode + " findStr: " + findStr + " isDown: " + isDown
                                          + " matchAll: " + matchAll + " matchCase: " + matchCase);
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                                  "com.huawei.ilmt.common.util.trace.msgexplain.adapter.meye.SearchDialog",
                                  "final void findButton_actionPerformed(ActionEvent e)",
                                  "msgNodeList: " + msgNodeList);
                showMsgDialog(ExplainManager.getResourceStr("SearchDialog_cannotFind").replace("%s", findStr));
            }
            findField.selectAll();
            findField.requestFocus();
        }

    }

    /**
     * Case is handled by what is passed to findIgnoreCase: the original strings when case matters,
     * lowercased copies otherwise. Positions stay valid for the original text because they are
     * applied to it unchanged.
     */
    private int findStrInText(String strOrgText, String strFindText, int iStart, boolean blMatchAll,
            boolean blMatchCase, boolean blDown) {

        String strOrgTextLowCase = strOrgText.toLowerCase();
        String strFindTextLowCase = strFindText.toLowerCase();

        if (blMatchCase) {
            return findIgnoreCase(strOrgText, strFindText, iStart, blMatchAll, blDown);
        }
        else {
            return findIgnoreCase(strOrgTextLowCase, strFindTextLowCase, iStart, blMatchAll, blDown);
        }

    }

    /**
     * Returns the start index of a match or -1. Without whole-word matching, it is a single
     * indexOf (Down) or lastIndexOf (Up) from iStart.
     */
    private int findIgnoreCase(String strOrgText, String strFindText, int iStart, boolean blMatchAll, boolean blDown) {
        // If found the string, need to check if whole word only is selected.
        if (blMatchAll) {
            // Both lookups run, and for Up the lastIndexOf result replaces the indexOf result.
            int pos = strOrgText.indexOf(strFindText, iStart);
            if (!blDown) {
                pos = strOrgText.lastIndexOf(strFindText, iStart);
            }
            // Skips each match that touches a letter or digit on either side. For example, with
            // text "abc ab" and "ab" searched Down from 0: the hit at 0 is followed by 'c', so the
            // search moves on to 4, which has a space before it and the end of the text after it,
            // and 4 is returned.
            while (0 <= pos
                    && (isFirstCharWordChar(strOrgText, pos) || isLastCharWordChar(strOrgText, strFindText, pos))) {
                if (blDown) {
                    int ipos = strOrgText.indexOf(strFindText, pos + 1);
                    pos = ipos;
                }
                else {
                    // When pos is 0, pos - 1 is negative, lastIndexOf returns -1, and the loop
                    // ends with no match.
                    int ipos = strOrgText.lastIndexOf(strFindText, pos - 1);
                    pos = ipos;
                }
            }
            return pos;
        }
        else {
            if (blDown) {
                return strOrgText.indexOf(strFindText, iStart);
            }
            else {
                return strOrgText.lastIndexOf(strFindText, iStart);
            }
        }
    }

    private boolean isFirstCharWordChar(String strOrgText, int pos) {
        // If whole word only is selected, need to check if the first character next to the start charactor of
        // the string is a word character, such as a-z,A-Z,0-9.
        if (0 >= pos) {
            return false;
        }
        char firstChar = strOrgText.charAt(pos - 1);
        if (isWordChar(firstChar)) {
            return true;
        }
        return false;
    }

    private boolean isLastCharWordChar(String strOrgText, String strFindText, int pos) {
        // If whole word only is selected, need to check if the first character next to the end charactor of
        // the string is a word charactor, such as a-z,A-Z,0-9.
        if (pos + strFindText.length() >= strOrgText.length()) {
            return false;
        }
        char lastChar = strOrgText.charAt(pos + strFindText.length());
        if (isWordChar(lastChar)) {
            return true;
        }
        return false;
    }

    /**
     * Only ASCII letters and digits count as word characters; underscores, punctuation and
     * non-ASCII letters all act as word boundaries.
     */
    private boolean isWordChar(char lastChar) {
        if (('A' <= lastChar && 'Z' >= lastChar) || ('a' <= lastChar && 'z' >= lastChar)
                || ('0' <= lastChar && '9' >= lastChar)) {
            return true;
        }
        return false;
    }

    /**
     * Appends the descendants depth first, each node before its children; the caller adds the root
     * first. For example, root R with children A (which has child B) and C gives [R, A, B, C].
     */
    private void preOrderTree(MessageNode node, ArrayList resultList) {
        MessageNode[] childArr = node.getChildren();
        int length = childArr.length;
        for (int i = 0; i < length; i++) {
            resultList.add(childArr[i]);
            preOrderTree(childArr[i], resultList);
        }
    }

    /**
     * Decides whether a tree node matches. Whole-word mode compares the full description or the
     * name for equality, while substring mode looks only in the description. Each is checked
     * case-insensitively first and then, if match case is set, exactly.
     */
    private boolean strEquals(String desStr, String ieNodeName, String findStr, boolean matchAll, boolean matchCase) {
        String tempStr = desStr.toLowerCase();
        String tempWordStr = ieNodeName.toLowerCase();
        String tempFindStr = findStr.toLowerCase();
        // A blank description never matches, whatever the name.
        if (0 == tempStr.trim().length()) { // Check the whitespace string
            return false;
        }
        if (matchAll) {
            if (tempFindStr.equals(tempStr) || tempFindStr.equals(tempWordStr)) {
                if (matchCase) {
                    // For example, with description "Cause: 12", name "Cause" and search "cause":
                    // whole-word without match case matches through the name, but with match case
                    // "Cause" is not equal to "cause", so there is no match.
                    return desStr.equals(findStr) || ieNodeName.equals(findStr);
                }
                else {
                    return true;
                }
            }
            else {
                return false;
            }
        }
        else {
            if (-1 == tempStr.indexOf(tempFindStr)) {
                return false;
            }
            else {
                if (matchCase) {
                    // Substring mode ignores ieNodeName entirely, so for a node with an IENode
                    // only the description text can match.
                    return -1 != desStr.indexOf(findStr);
                }
                else {
                    return true;
                }
            }
        }
    }

    final void cancelButton_actionPerformed(ActionEvent e) {
        dispose();
        searchDlg = null;
    }

    /**
     * Changing the direction clears isStrFinded, so a search that then finds nothing reports
     * "cannot find" rather than "finished".
     */
    final void upRadioButton_actionPerformed(ActionEvent e) {
        isStrFinded = false;
    }

    final void downRadioButton_actionPerformed(ActionEvent e) {
        isStrFinded = false;
    }

    final void matchCaseCheckbox_actionPerformed(ActionEvent e) {
        isStrFinded = false;
    }

    final void matchAllCheckBox_actionPerformed(ActionEvent e) {
        isStrFinded = false;
    }

    /**
     * Find is enabled only when the text differs from the SPACE sentinel, so whitespace-only text
     * still enables it. Any change from currFindStr also clears isStrFinded, so a new search
     * string starts fresh.
     */
    final void findField_focusGained(FocusEvent e) {
        String findStr = findField.getText();
        if (null != findStr && !SPACE.equals(findStr)) {
            findButton.setEnabled(true);
        }
        else {
            findButton.setEnabled(false);
        }
        if (!currFindStr.equals(findStr)) {
            currFindStr = findStr;
            isStrFinded = false;
        }
    }

    /**
     * Same logic as the focus handler, run on every caret move, so the button state follows typing
     * immediately.
     */
    final void findField_caretUpdate(CaretEvent e) {
        String findStr = findField.getText();
        if (null != findStr && !SPACE.equals(findStr)) {
            findButton.setEnabled(true);
        }
        else {
            findButton.setEnabled(false);
        }
        if (!currFindStr.equals(findStr)) {
            currFindStr = findStr;
            isStrFinded = false;
        }
    }

    /**
     * Opens the dialog standalone with a fresh frame and no search object set, so pressing Find
     * here has nothing to search.
     */
    public static void main(String[] args) {
        SearchDialog dlg = new SearchDialog(new JFrame());
        dlg.setVisible(true);
    }

}
