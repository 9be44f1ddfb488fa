/*
 * Asks for logout confirmation without displaying the dialog itself. confirmShow overrides the
 * base version: it puts an OK/Cancel question with the LogoutMessage text to OptionPane, parented
 * to the owner frame, and converts the answer into the base class's option codes.
 */
package com.huawei.iview.framework.windowmanagement.basedialog;

import com.huawei.iview.util.OptionPane;

import java.awt.Frame;

import javax.swing.JOptionPane;

public class LogoutConfirmDialog extends AbstractConfirmDialog{

    public LogoutConfirmDialog(Frame owner){
        super(owner, null);
    }

    public int confirmShow(){
        return switchReturnValue(OptionPane.showQuestionDialog(getOwner(),
            res.getString("LogoutMessage"),
            JOptionPane.OK_CANCEL_OPTION));
    }
    /**
     * Maps JOptionPane results to this family's codes: OK 0 becomes 0, CANCEL 2 becomes 1, and
     * CLOSED -1 stays -1. Any other value, such as NO_OPTION 1, throws IllegalArgumentException.
     */
    private int switchReturnValue(int optionPaneValue){
        if(optionPaneValue == JOptionPane.OK_OPTION){
            return OK_OPTION;
        }else if (optionPaneValue == JOptionPane.CANCEL_OPTION){
            return CANCEL_OPTION;
        }else if (optionPaneValue == JOptionPane.CLOSED_OPTION){
            return CLOSE_OPTION;
        }else {
            throw new IllegalArgumentException(
                "value must be one of: "
                +"OptionPane.OK_OPTION, OptionPane.CANCEL_OPTION"
                +", OptionPane.CLOSED_OPTION");

        }
    }
}
