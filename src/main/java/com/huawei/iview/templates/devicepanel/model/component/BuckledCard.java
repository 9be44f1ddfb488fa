/*
 * Panel item whose own body can be hidden while its children stay visible and clickable. With
 * visibleAllowed true, hit-testing and both draw methods defer to DevicePanelItem; with it false,
 * a hit on the card itself is reported as null, and drawing walks the children of relatedTreeNode
 * and paints each one directly.
 */
package com.huawei.iview.templates.devicepanel.model.component;

import com.huawei.iview.templates.devicepanel.datasource.ComponentData;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.tree.DefaultMutableTreeNode;

public class BuckledCard extends DevicePanelItem
{

    public BuckledCard( String id, String type, Rectangle bound )
    {
        super( id, type, bound );
    }

    public BuckledCard( ComponentData datasource, Rectangle bound )
    {
        super( datasource, bound );
    }

    public void setVisibleAllowed( boolean st )
    {
        visibleAllowed = st;
    }

    public boolean isVisibleAllowed()
    {
        return visibleAllowed;
    }

    public DevicePanelComponent matchCurrentComponent( int x, int y )
    {
        DevicePanelComponent result = super.matchCurrentComponent( x, y );

        if ( visibleAllowed )
        {
            return result;
        }

        // Hidden card: hits on a child pass through, while a hit on the card itself or on nothing
        // gives null.
        if ( (result != null) && (result != this) )
        {
            return result;
        }

        return null;
    }

    public void draw( Graphics2D g2d )
    {
        if ( visibleAllowed )
        {
            super.draw( g2d );
        }
        else
        {
            for ( int i = 0; i < relatedTreeNode.getChildCount(); i++ )
            {
                // Each child node must hold a DevicePanelComponent, or the cast fails.
                DevicePanelComponent dpc = ( DevicePanelComponent ) ((DefaultMutableTreeNode) relatedTreeNode.getChildAt( i )).getUserObject();

                // Children take the card's facility and behind-enabled flags so they draw in the
                // same mode as the card.
                dpc.setIsFacility( this.isIsFacility() );
                dpc.setBehindEnabled( this.getBehindEnabled() );
                dpc.draw( g2d );
            }
        }
    }

    public void selectedShapedDraw( Graphics2D g2d )
    {
        if ( visibleAllowed )
        {
            super.selectedShapedDraw( g2d );
        }
        else
        {
            for ( int i = 0; i < relatedTreeNode.getChildCount(); i++ )
            {
                DevicePanelComponent dpc = ( DevicePanelComponent ) ((DefaultMutableTreeNode) relatedTreeNode.getChildAt( i )).getUserObject();

                dpc.draw( g2d );
            }
        }
    }

    protected boolean visibleAllowed = true;
}
