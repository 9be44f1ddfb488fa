/*
 * Provides a modal confirmation dialog that records which choice ended it. The constructors pass
 * true for modality, then create OK and Cancel buttons whose listeners store an option code
 * through setOption. confirmShow centres the dialog, blocks in show() until the dialog is hidden,
 * and returns whatever code was stored. Subclasses get the two buttons through the protected
 * getters and lay them out themselves. The listeners here only record the code and leave hiding
 * the dialog to the subclass.
 */
package com.huawei.iview.framework.windowmanagement.basedialog;

import com.huawei.iview.util.ScreenToolKit;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;

public class AbstractConfirmDialog extends JDialog{
    /**
     * Return value if OK is chosen,
     */
    public static final int OK_OPTION = 0;

    /**
     * Return value if Cancel is chosen,
     */
    public static final int CANCEL_OPTION = 1;

    /**
     * Return value if the dialog is closed
     */
    public static final int CLOSE_OPTION = -1;

    /**
     * Starts at CLOSE_OPTION, so if the window is closed without either button being pressed,
     * confirmShow returns -1.
     */
    private int    option = CLOSE_OPTION;

    private JButton btnOk;
    private JButton btnCancel;

    /**
     * This bundle is shared with subclasses, which read their own texts from it, for example
     * LogoutMessage.
     */
    protected static final ResourceBundle res = ResourceBundle.getBundle(
        "com.huawei.iview.framework.windowmanagement.basedialog.Res");

    /**
     * The preferred height for each button
     */
    private static final int BUTTON_PREFERRED_HEIGHT = 21;

    /**
     * Only records OK. Whatever code is stored when the modal show() returns becomes the result of
     * confirmShow.
     */
    private ActionListener okAction = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            setOption(OK_OPTION);
        }
    };

    private ActionListener cancelAction = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            setOption(CANCEL_OPTION);
        }
    };

    public AbstractConfirmDialog(Dialog owner, String title){
        super(owner, title, true);
        initButtons();
    }

    public AbstractConfirmDialog(Frame owner, String title){
        super(owner, title, true);
        initButtons();
    }

    public AbstractConfirmDialog() {
        this((Frame) null, (String) null);
    }

    /**
     * Initial buttons<br>
     */
    private void initButtons() {
        btnOk = new JButton(res.getString("OK"));
        btnOk.addActionListener(okAction);
        btnCancel = new JButton(res.getString("Cancel"));
        btnCancel.addActionListener(cancelAction);
        // give the default buttons the same preferred size.
        ScreenToolKit.setPreferredSizeofButtons(new JButton[] {
            btnOk,
            btnCancel
        },BUTTON_PREFERRED_HEIGHT);
    }

    /**
     * Accepts exactly the three public codes 0, 1 and -1. For example, 2 throws
     * IllegalArgumentException and leaves the stored option unchanged.
     */
    protected void setOption(int option){
        if (option != OK_OPTION && option != CANCEL_OPTION
            && option != CLOSE_OPTION){
            throw new IllegalArgumentException(
                "Option must be one of: OK_OPTION, CANCEL_OPTION or CLOSE_OPTION"
                + " which is defined in class AbstractConfirmDialog");
        }
        this.option = option;
    }

    protected JButton getDefaultOKButton(){
        return btnOk;
    }

    protected JButton getDefaultCancelButton(){
        return btnCancel;
    }

    /**
     * Because the dialog is modal, show() does not return until the dialog is hidden, so the
     * option read afterwards reflects the user's choice.
     */
    public int confirmShow(){
        ScreenToolKit.centerLocateToScreen(this);
        this.show();
        return this.option;
    }
}
