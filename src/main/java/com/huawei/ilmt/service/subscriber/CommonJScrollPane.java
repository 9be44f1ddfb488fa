package com.huawei.ilmt.service.subscriber;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

/**
 * This scroll pane reports clicks on itself to a JScrollPaneInterface for its ObjCreation. Clicks
 * are ignored until setObjCreation has supplied a non-null instance.
 */
public class CommonJScrollPane extends JScrollPane
{
    /**
     * the ObjCreation instance of current CommonJScrollPane
     */
    private ObjCreation currentObj = null;

    /**
     * The parameter is the class that implemented JScrollPaneInterface interface, when the
     * CommonJScrollPane is selected, it should inform the caller through scrollPaneInterface
     */
    private JScrollPaneInterface scrollPaneInterface = null;

    /**
     * the construction method of this class
     * Parameter <strong>inter</strong> the interface that the caller implemented
     */
    CommonJScrollPane(JScrollPaneInterface inter)
    {
        this.scrollPaneInterface = inter;
        addMouseListener( new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                if (null != currentObj)
                {
                    // Only the left and right buttons act. A right click opens the menu at the
                    // click position, relative to this pane.
                    if (MouseEvent.BUTTON1 == e.getButton())
                    {
                        scrollPaneInterface.doSelectScollPane( currentObj );

                        // if the CommonPanel in the CommonJScrollPane got the focus, the
                        // MouseWheelEvent can acts on the CommonPanel
                        JViewport viewPort = getViewport();
                        // The first viewport component gets the focus so that mouse-wheel events
                        // go to it.
                        Component[] components = viewPort.getComponents();
                        if (null != components && 0 < components.length)
                        {
                            components[0].requestFocus();
                        }
                    }
                    else if (MouseEvent.BUTTON3 == e.getButton())
                    {
                        // if right button is clicked, display the control cmd menu
                        currentObj.initMenu( (JComponent)e.getSource(), e.getX(), e.getY() );
                    }
                }
            }
        } );
    }

    /**
     * set the ObjCreation instance for current CommonJScrollPane <br>
     * Parameter <strong>obj</strong> the instance of ObjCreation
     */
    final void setObjCreation(ObjCreation obj)
    {
        currentObj = obj;
    }
}
