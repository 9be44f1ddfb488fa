package com.huawei.ilmt.service.subscriber;

import com.huawei.iview.util.DebugTracer;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/**
 * this class is used to display the common object button<br>
 * The CommonObjButton instance are displayed in the Object Panel of sub view panel, every object
 * button represent an object.<br>
 * CommonObjButton instance is created by the ObjCreation instance, and also use the instance of
 * ObjCreation to get the Operation List<br>
 * 
 */
public class CommonObjButton extends JPanel
{
    /**
     * the object type of this button
     */
    private int userType = 0;

    /**
     * one of the object creation handler in the model module
     */
    private ObjCreation objCreation = null;

    /**
     * the instance of operation command panel
     */
    private CmdListPane cmdListPane = null;

    /**
     * the common button of current button
     */
    private CommonButton commonButton = null;

    /**
     * Construction method for this class <br>
     * Parameter <strong>id</strong> specified the type of the current object <br>
     * Parameter <strong>pane</strong> the operation command panel that current button referenced
     */
    CommonObjButton(int id, CmdListPane pane)
    {
        this.userType = id;
        this.cmdListPane = pane;
        // cmdListPane must not be null, because it supplies the NE info for the ObjCreation.
        objCreation = new ObjCreation( userType, cmdListPane.getLmtNEInfo() );
        // initial the ObjCreation instance
        objCreation.initObjEx( null );
        // get the display name of the object
        String strTemp = getFilteredOBJDisplayName( objCreation.getodContainer().getComObj().getSComObj().strDisplayName );
        // CommonButton takes its object id from this ObjCreation's user type, which changeUI later
        // matches. Lines wrap at 14 characters. Because this is an object button, the operation
        // type and next-level values passed to init have no effect.
        commonButton = new CommonButton( objCreation );

        // initial the common button
        commonButton.init( strTemp, 14, true, 0, true, 0, this.getBackground() );
        add( commonButton );
        commonButton.addMouseListener( new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                // if press the object button, make the operation command panel to display

                // avoid press the button twice, checked whether the current user type is
                // same as the command list panel type
                if (objCreation.getUserType() != cmdListPane.getObjCreation().getUserType()
                    && MouseEvent.BUTTON1 == e.getButton())
                {
                    // The panel is refilled only on a left press for an object other than the one
                    // shown, so pressing the same button twice does not rebuild it. The selection
                    // below is updated for any mouse button.
                    cmdListPane.fillView( objCreation );
                }

                // set current button's selected
                changeUI( id );
            }
        } );
        drawDefaultCmdButton();
    }

    /**
     * draw the command button list in the CmdListPane<br>
     * 
     */
    private void drawDefaultCmdButton()
    {
        switch (userType)
        {
            // Only these object types fill the command panel when the button is built; other types
            // are only traced.
            case 325:
            case 340:
            case 345:
                cmdListPane.fillView( objCreation );
                break;
            case 347:
                cmdListPane.fillView( objCreation );
                break;
            default:
                if (DebugTracer.isEnableDebug() && 1 >= DebugTracer.getTraceLogLevel())
                {
                    StringBuffer strbuf = new StringBuffer();
                    strbuf.append( "the obj type is " ).append( userType ).append( ",cmdlistpane willn't be created" );
                    DebugTracer.trace( DebugTracer.DEBUG_TRACE, "CommonObjButton", "drawDefaultCmdButton",
                        strbuf.toString() );
                }
                break;
        }
    }

    /**
     * change the UI of current page<br>
     * Parameter <strong>iSel</strong> the selected object id of current page<br>
     */
    public void changeUI(int iSel)
    {
        // Precondition: this panel has a parent, and every sibling is a CommonObjButton, otherwise
        // the cast fails.
        Component[] components = getParent().getComponents();
        CommonButton button = null;
        int iComponentsSum = components.length;
        for (int i = 0; i < iComponentsSum; i++)
        {
            button = ((CommonObjButton)components[i]).getCommonButton();
            // Every button whose object id equals iSel is selected, and all others are cleared.
            if (button.getObjId() == iSel)
            {
                button.setState( true );
            }
            else
            {
                button.setState( false );
            }
        }
    }

    /**
     * getter for current commonButton<br>
     * 
     * @return the current CommonButton instance
     */
    private CommonButton getCommonButton()
    {
        return commonButton;
    }

    /**
     * get the filtered displayname of the object button<br>
     * Parameter <strong>initialOBJDisplayName</strong> the initial displayname of the object button<br>
     * 
     * @return the filtered displayname of the object button
     */
    private String getFilteredOBJDisplayName(String initialOBJDisplayName)
    {
        if (null != initialOBJDisplayName)
        {
            // For example, "Subscriber (Common Operations)" becomes "Subscriber"; any text after
            // the marker is dropped as well.
            int iIndex = initialOBJDisplayName.indexOf( "(Common Operations)" );
            if (-1 < iIndex)
            {
                return initialOBJDisplayName.substring( 0, iIndex ).trim();
            }
            else
            {
                return initialOBJDisplayName;
            }
        }
        else
        {
            // A null name produces a button with no text lines.
            return null;
        }
    }
}
