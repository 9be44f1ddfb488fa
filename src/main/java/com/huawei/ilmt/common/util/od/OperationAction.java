/*
 * A Swing action tied to one container and one operation id. Each action event calls
 * invokeInitExOperation(iOpID), which passes command code 8. The container refuses the call and
 * returns false unless it was initialised through initEx.
 */
package com.huawei.ilmt.common.util.od;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * process the action event invoke the operation id.<br>
 */
public class OperationAction extends AbstractAction {
    ODContainer odContainer;
    int iOpID;

    public OperationAction(ODContainer odContainer, int iOpID) {
        super();
        this.odContainer = odContainer;
        setInfo(iOpID);
    }

    public OperationAction(String strName, ODContainer odContainer, int iOpID) {
        super(strName);
        this.odContainer = odContainer;
        setInfo(iOpID);
    }

    public OperationAction(String strName, Icon icon, ODContainer odContainer, int iOpID) {
        super(strName, icon);
        this.odContainer = odContainer;
        setInfo(iOpID);
    }

    /**
     * @param iOpID operation id to invoke
     */
    private void setInfo(int iOpID) {
        this.iOpID = iOpID;
    }

    /**
     * The boolean result is not used here, so this method does not react when the container
     * refuses or fails the operation.
     */
    public void actionPerformed(ActionEvent e) {

        odContainer.invokeInitExOperation(iOpID);
    }

}
