package com.huawei.ilmt.service.subscriber;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * CommonOpButton instance will be used in the CmdListPane to display the operation command This
 * class is very small, and the features are realized in the CommonButton class<br>
 * 
 */
public class CommonOpButton extends JPanel
{
    /**
     * the common button instance of current CommonOpButton
     */
    private CommonButton commonButton = null;

    /**
     * the constructor of this class<br>
     * Parameter <strong>id</strong> the operation type of this button<br>
     * Parameter <strong>obj</strong> the corresponding ObjCreation instance<br>
     * Parameter <strong>isNext</strong> defined the Control Command display mode<br>
     */
    CommonOpButton(int id, ObjCreation obj, boolean isNext)
    {
        // The display name comes from the command with this operation id. Lines wrap at 14
        // characters, and the icon is chosen from id and isNext.
        String strTemp = obj.getodContainer().getComObj().getSCmdByOpID( id ).strCmdDisplayName;
        int userType = obj.getUserType();
        commonButton = new CommonButton( obj );
        commonButton.init( strTemp, 14, false, id, isNext, userType, this.getBackground() );
        add( commonButton );
        // mouse action
        commonButton.addMouseListener( new MouseAdapter()
        {
            public void mouseReleased(MouseEvent e)
            {
                // The selection changes when any mouse button is released, but the operation is
                // invoked only for the left button.
                changeUI( id, userType );
                if (MouseEvent.BUTTON1 == e.getButton())
                {
                    obj.invokeInitExOperation( id );
                }
            }

            public void mouseEntered(MouseEvent e)
            {
                // Updates are queued on the event dispatch thread, so enter and exit updates apply
                // in the order they arrive.
                SwingUtilities.invokeLater( new Runnable()
                {
                    public void run()
                    {
                        commonButton.setCursor( new Cursor( Cursor.HAND_CURSOR ) );
                        commonButton.setEnter( true );
                    }
                } );
            }

            public void mouseExited(MouseEvent e)
            {
                SwingUtilities.invokeLater( new Runnable()
                {
                    public void run()
                    {
                        commonButton.setEnter( false );
                    }
                } );
            }
        } );
    }

    /**
     * getter for private member commonButton<br>
     * 
     * @return the common button instance of current CommonOpButton
     */
    private CommonButton getCommonButton()
    {
        return commonButton;
    }

    /**
     * used to change the common button views<br>
     * Parameter <strong>iSel</strong> the userType of selected object button<br>
     * Parameter <strong>iObjId</strong> the userType of process id<br>
     */
    public void changeUI(final int iSel, final int iObjId)
    {
        // This runs later on the event dispatch thread, after any pending queued updates such as
        // enter and exit.
        SwingUtilities.invokeLater( new Runnable()
        {
            public void run()
            {
                // Precondition: this panel has a parent, and every sibling is a CommonOpButton,
                // otherwise the cast fails.
                Component[] components = getParent().getComponents();
                CommonButton button = null;
                int iComponentsLength = components.length;
                for (int i = 0; i < iComponentsLength; i++)
                {
                    button = ((CommonOpButton)components[i]).getCommonButton();
                    // A button is selected only when getObjId equals iSel and iRealObjetID equals
                    // iObjId; all others are cleared.
                    if (button.getObjId() == iSel && button.iRealObjetID == iObjId)
                    {
                        button.setState( true );
                    }
                    else
                    {
                        button.setState( false );
                    }
                }
            }
        } );
    }
}
