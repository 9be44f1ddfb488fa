/*
 * Extends TxtPanel with keyboard shortcuts and a right-click menu on the same text area. Ctrl+U
 * copies the auto-scroll check item's state into scrollFlag, Ctrl+A selects all, Ctrl+V opens the
 * save dialog, Ctrl+F opens the find dialog and Ctrl+D asks before clearing. A right click builds
 * a fresh popup whose items are disabled when the area is empty, and freeResource removes the
 * listeners and releases the find dialog.
 */
package com.huawei.ilmt.service.trace.traceui;

import com.huawei.imapm.framework.ImapWorkbench;
import com.huawei.iview.util.OptionPane;

import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;

public class TxtView extends TxtPanel {
    private JTextArea areaTransfer;
    /**
     * A single check item shared by every popup; its state starts true, and both Ctrl+U and its
     * action listener copy it into scrollFlag.
     */
    public javax.swing.JCheckBoxMenuItem autoScrollMenuItem;
    private javax.swing.JMenuItem selectAllMenuItem;
    private javax.swing.JMenuItem clearctAllMenuItem;
    private javax.swing.JMenuItem saveDatasMenuItem;
    private javax.swing.JMenuItem findDatasMenuItem;
    private com.huawei.imapm.framework.LmtNEInfo lmtNEInfo;
    com.huawei.ilmt.extern.common.util.LmtResourceBundle lmtResourceBundle;

    String filePath;

    public TxtView(com.huawei.imapm.framework.LmtNEInfo lmtNEInfo) {
        super(lmtNEInfo);
        intTxtArea();
    }

    public TxtView(String filePath) {
        super(filePath);
        intTxtArea();
    }

    /**
     * Adds the listeners; both constructors call it after TxtPanel has built txtArea.
     */
    private void intTxtArea() {
        areaTransfer = new JTextArea();
        txtArea.setEditable(false);
        autoScrollMenuItem = new JCheckBoxMenuItem(TxtPanelResource.getString("strAutoScroll"));
        txtArea.requestFocus();
        autoScrollMenuItem.setState(true);
        txtArea.setAutoscrolls(true);
        txtArea.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent ev) {
                // Reads the check item's current state without toggling it.
                if (ev.isControlDown() && ev.getKeyCode() == java.awt.event.KeyEvent.VK_U) {
                    scrollFlag = autoScrollMenuItem.getState();
                }
            }
        });

        txtArea.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent e) {
                if (e.isControlDown() && e.getKeyCode() == java.awt.event.KeyEvent.VK_A) {
                    selectAll();
                }
            }
        });

        txtArea.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent e) {
                // Ctrl+V opens the save dialog rather than pasting; the area is not editable.
                if (e.isControlDown() && e.getKeyCode() == java.awt.event.KeyEvent.VK_V) {
                    saveData();
                }
            }
        });

        txtArea.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent e) {
                if (e.isControlDown() && e.getKeyCode() == java.awt.event.KeyEvent.VK_F) {
                    findData();
                }
            }
        });
        txtArea.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent ev) {
                if (ev.isControlDown() && ev.getKeyCode() == java.awt.event.KeyEvent.VK_D) {
                    clearAll();
                }
            }
        });

        txtArea.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent e) {
                // Right button only; the menu items are enabled only when the area holds text.
                if (e.getButton() == MouseEvent.BUTTON3) {
                    JPopupMenu popupMenu = getPopupMenu();
                    String tempStr = txtArea.getText();
                    if (tempStr == null || tempStr.equals("")) {
                        for (int i = 0; i < popupMenu.getComponentCount(); i++) {
                            popupMenu.getComponent(i).setEnabled(false);
                        }
                    } else {
                        for (int i = 0; i < popupMenu.getComponentCount(); i++) {
                            popupMenu.getComponent(i).setEnabled(true);
                        }
                    }
                    popupMenu.show(txtArea, e.getX(), e.getY());
                }
            }
        });   
    }


       /**
        * Requests focus first, so the area owns the focus when the selection is made.
        */
       public void selectAll(){
         txtArea.requestFocus();
         txtArea.selectAll();
    }

    /**
     * Queues the message through txtDataNotify; the result is always true.
     */
    public boolean addMessage(String message) {
        txtDataNotify(message);
        return true;
    }

    public void clearAll() {
        txtArea.requestFocus();
        // The text is cleared only when the confirmation returns 0.
        int ret = OptionPane.showQuestionDialog(ImapWorkbench.getInstance().getMainFrame(), TxtPanelResource.getString("strMsgOne"), 2);
        if (ret == 0)
            txtArea.setText("");
    }

    /**
     * Clears at once, with no confirmation.
     */
    public void clearArea() {
        txtArea.setText("");
    }

    /**
     * Builds a new menu on each call with new items, except the shared auto-scroll item, which is
     * added again and rewired.
     */
    public JPopupMenu getPopupMenu() {
        final JPopupMenu viewPopupMenu = new JPopupMenu();

        autoScrollMenuItem.setMnemonic('O');
        autoScrollMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent ev) {
                // A JMenuItem's action command defaults to its label, so this matches the item's
                // own events.
                if (ev.getActionCommand().equals(TxtPanelResource.getString("strAutoScroll"))) {
                    scrollFlag = autoScrollMenuItem.getState();
                }
            }
        });
        viewPopupMenu.add(autoScrollMenuItem);
        // keep only the listener just added
        java.awt.event.ActionListener[] listen = autoScrollMenuItem.getActionListeners();
        for (int i = 0; i < listen.length - 1; i++)
            autoScrollMenuItem.removeActionListener(listen[i]);

        selectAllMenuItem = new JMenuItem(TxtPanelResource.getString("strSelectAll"));
        selectAllMenuItem.setMnemonic('A');
        selectAllMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent ev) {
                selectAll();
            }
        });
        viewPopupMenu.add(selectAllMenuItem);

        clearctAllMenuItem = new JMenuItem(TxtPanelResource.getString("strClearAll"));
        clearctAllMenuItem.setMnemonic('C');
        clearctAllMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent ev) {
                clearAll();
            }
        });
        viewPopupMenu.add(clearctAllMenuItem);

        saveDatasMenuItem = new JMenuItem(TxtPanelResource.getString("strSaveDatas") + "...");
        saveDatasMenuItem.setMnemonic('E');
        saveDatasMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent ev) {
                saveData();
            }
        });
        viewPopupMenu.add(saveDatasMenuItem);

        findDatasMenuItem = new JMenuItem(TxtPanelResource.getString("strFindDatas") + "...");
        findDatasMenuItem.setMnemonic('F');
        findDatasMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent ev) {
                findData();
            }
        });
        viewPopupMenu.add(findDatasMenuItem);
        return viewPopupMenu;
    }

    /**
     * Removes every key and mouse listener from the text area, including any added outside this
     * class, and frees the find dialog if one was opened.
     */
    public void freeResource() {
        KeyListener[] keyEventList = txtArea.getKeyListeners();
        for (int i = 0; i < keyEventList.length; i++) {
            txtArea.removeKeyListener(keyEventList[i]);
        }
        MouseListener[] mouseEventList = txtArea.getMouseListeners();
        for (int i = 0; i < mouseEventList.length; i++) {
            txtArea.removeMouseListener(mouseEventList[i]);
        }
        if (findDlg != null) {
            findDlg.freeResource();
            findDlg.removeAll();
            findDlg = null;
        }
    }
}
