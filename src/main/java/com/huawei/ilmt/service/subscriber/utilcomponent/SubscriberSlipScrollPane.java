/*
 * Wraps a slip table in a scroll pane that reacts to mouse clicks on the pane itself. Clicks are
 * ignored until an ObjCreation has been attached through setObjCreation. After that, a left click
 * reports the selection to the supplied interface and moves focus into the viewport. A right click
 * asks the attached object to open its menu at the click point.
 */
package com.huawei.ilmt.service.subscriber.utilcomponent;

import com.huawei.ilmt.extern.common.utilcomponent.sliptable.SlipScrollPane;
import com.huawei.ilmt.extern.common.utilcomponent.sliptable.SlipTable;
import com.huawei.ilmt.service.subscriber.JScrollPaneInterface;
import com.huawei.ilmt.service.subscriber.ObjCreation;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JViewport;

public class SubscriberSlipScrollPane extends SlipScrollPane {

    /**
     * Stays null until setObjCreation is called, and while it is null every click on the pane does
     * nothing.
     */
    private ObjCreation objCreation = null;

    public SubscriberSlipScrollPane( SlipTable slipTable, final JScrollPaneInterface scrollPaneInterface ) {
        super( slipTable );
        addScrollPaneMouseListener( scrollPaneInterface );
    }

    private void addScrollPaneMouseListener( final JScrollPaneInterface scrollPaneInterface ) {
        addMouseListener( new MouseAdapter() {
            public void mouseClicked( MouseEvent e ) {
                if ( null != objCreation ) {
                    if ( MouseEvent.BUTTON1 == e.getButton() ) {
                        scrollPaneInterface.doSelectScollPane( objCreation );

                        // Focus goes to the first child of the viewport, normally the table, so
                        // keyboard input follows the selection; an empty viewport is skipped.
                        JViewport vp = SubscriberSlipScrollPane.this.getViewport();
                        Component[] childrens = vp.getComponents();
                        if ( null != childrens && 0 < childrens.length ) {
                            childrens[0].requestFocus();
                        }
                    } else if ( MouseEvent.BUTTON3 == e.getButton() ) {
                        // The event source is cast to JComponent, and the click coordinates passed
                        // along are relative to that source.
                        objCreation.initMenu( (JComponent)e.getSource(), e.getX(), e.getY() );
                    }
                }
            }
        } );
    }

    public void setObjCreation( ObjCreation objCreation ) {
        this.objCreation = objCreation;
    }

}
