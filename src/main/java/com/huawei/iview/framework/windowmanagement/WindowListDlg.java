/*
 * Lists window titles and returns the ID of the one the user picks. Callers fill it with
 * addListData, then call showDialog. For a modal dialog, showDialog blocks and returns whether a
 * selection was confirmed, and getSelectedID then gives the ID. Titles and IDs sit in two
 * index-aligned lists. Disposing clears both lists, so entries must be added again before each
 * showing.
 */
package com.huawei.iview.framework.windowmanagement;

import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class WindowListDlg extends JDialog {
    private static ResourceBundle res = ResourceBundle.getBundle("com.huawei.iview.framework.windowmanagement.Res");
    private JPanel dialogPanel = new JPanel();
    private JPanel buttonPanel = new JPanel();
    private JButton okBtn = new JButton();
    private JButton cancelBtn = new JButton();
    private JScrollPane listScrollPane = new JScrollPane();
    private DefaultListModel model = new DefaultListModel();
    private JList winList = new JList(model);
    private BorderLayout dialogPanelLayout = new BorderLayout();
    private BorderLayout contentPaneLayout = new BorderLayout();
    private static final int BUTTON_PREFERRED_HEIGHT = 21;
    private static final int LIST_INITIAL_CAPACITY = 20;
    /**
     * Window IDs as strings, each at the same index as its title in model.
     */
    private ArrayList idList = new ArrayList(20);
    /**
     * True only after OK or a left double-click confirmed a selection; cancel and window close
     * leave it false.
     */
    private boolean ok = false;

    /**
     * Keeps the last confirmed ID even after dispose clears the lists.
     */
    private String selectedWindowID = null;

    /**
     * pack runs inside the try, so a failure in jbInit is only traced and leaves the dialog
     * unpacked.
     */
    public WindowListDlg(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            DebugTracer.trace(ex);
        }
    }

    public WindowListDlg() {
        this(null, "", false);
    }

    private void jbInit() throws Exception {
        dialogPanel.setLayout(dialogPanelLayout);
        getContentPane().setLayout(contentPaneLayout);
        okBtn.setText(res.getString("OK"));
        cancelBtn.setText(res.getString("CANCEL"));

        getContentPane().add(dialogPanel, BorderLayout.CENTER);
        dialogPanel.add(listScrollPane, BorderLayout.CENTER);
        listScrollPane.getViewport().add(winList, null);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        buttonPanel.add(okBtn, null);
        buttonPanel.add(cancelBtn, null);
        // At most one window can be chosen.
        winList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Double-clicking an entry with the left button confirms the selection
        winList.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON1) {
                    okBtn_actionPerformed();
                }
            }
        });

        ScreenToolKit.setPreferredSizeofButtons(
                new JButton[]{okBtn, cancelBtn}, BUTTON_PREFERRED_HEIGHT);
        ScreenToolKit.setDefaultButtons(okBtn, cancelBtn);
        okBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okBtn_actionPerformed();
            }
        });

        cancelBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelBtn_actionPerformed();
            }
        });

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    }

    /**
     * Adds title and ID together to keep both lists aligned; the item's ID is read from its frame.
     */
    public void addListData(WindowManagerCheckBoxMenuItem item) {
        model.addElement(item.getBaseTitle());
        idList.add(String.valueOf(item.getInternalFrameID()));
    }

    final void cancelBtn_actionPerformed() {
        ok = false;
        dispose();
    }

    /**
     * With no selection, a message is shown and the dialog stays open.
     */
    final void okBtn_actionPerformed() {
        int idx = winList.getSelectedIndex();
        if (idx < 0) {
            OptionPane.showMessageDialog(this, res.getString("no_select_list"));
            return;
        }
        selectedWindowID = (String) idList.get(idx);
        ok = true;
        dispose();
    }

    /**
     * Copies the collected titles into the list as a snapshot, then shows the dialog; ok tells
     * which button ended it.
     */
    public boolean showDialog() {
        ok = false;
        Object[] listData = new Object[model.size()];
        model.copyInto(listData);
        winList.setListData(listData);
        this.show();
        return ok;
    }

    /**
     * Because window close also calls dispose, OK, cancel and close all empty both lists.
     */
    public void dispose() {
        super.dispose();
        idList.clear();
        model.removeAllElements();
    }

    public String getSelectedID() {
        return selectedWindowID;
    }
}
