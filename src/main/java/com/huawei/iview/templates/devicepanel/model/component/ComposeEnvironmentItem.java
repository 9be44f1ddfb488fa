/*
 * Merges two environment items into one panel tile that shows one of them, the front item, and
 * keeps the other as the back item. The constructor picks the front item by state first and alarm
 * second, using the comparator from DevicePanelTreeModel. initComposeEnvironmentItem then copies
 * the front item's ID, state, alarm and display name into this tile. draw paints a raised tile
 * with a state square and a name, and it stores the font and state colour that selectedShapedDraw
 * later reuses, so draw must run before the selected form. swichCurrentItem lets callers show the
 * back item instead.
 */
package com.huawei.iview.templates.devicepanel.model.component;

import com.huawei.iview.templates.devicepanel.model.CompareAlarmAndState;
import com.huawei.iview.templates.devicepanel.model.DevicePanelTreeModel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public class ComposeEnvironmentItem extends EnvironmentItem
{
    public ComposeEnvironmentItem( String id, String scopeId, Rectangle bound, EnvironmentItem ei0, EnvironmentItem ei1 )
    {
        super( id, scopeId, bound );
        isShowSlot = false;

        // With no items the tile stays empty; with only one, that item is the front and there is
        // no back.
        if ( ei0 == null && ei1 == null )
        {
            return;
        }

        if ( ei0 != null && ei1 == null )
        {
            frontEnvironmentItem = ei0;
            backEnvironmentItem = null;
            initComposeEnvironmentItem( ei0 );
            return;
        }

        if ( ei0 == null && ei1 != null )
        {
            frontEnvironmentItem = ei1;
            initComposeEnvironmentItem( ei1 );
            return;
        }

        // When both items are present, states decide if either has a state object; otherwise
        // alarms decide.
        if ( ei0.getStateObject() == null && ei1.getStateObject() == null )
        {//none of Items has StateItem
            progressItemsAlarm( ei0, ei1 );
        }
        else
        {
            progressItemsStateAlarm( ei0, ei1 );
        }
    }

    /**
     * Ranks by state: an item with a state object goes in front of one without. When both have one
     * and no comparator exists, ei0 goes in front.
     */
    public void progressItemsStateAlarm( EnvironmentItem ei0, EnvironmentItem ei1 )
    {
        CompareAlarmAndState cas = DevicePanelTreeModel.getCompareAlarmAndState();

        if ( ei0.getStateObject() == null && ei1.getStateObject() != null )
        {
            // The front item is assigned before initComposeEnvironmentItem, because
            // setCurrentItemID there accepts only the IDs of the front or back item.
            frontEnvironmentItem = ei1;
            backEnvironmentItem = ei0;
            initComposeEnvironmentItem( ei1 );
        }
        else if ( ei0.getStateObject() != null && ei1.getStateObject() == null )
        {
            frontEnvironmentItem = ei0;
            backEnvironmentItem = ei1;
            initComposeEnvironmentItem( ei0 );
        }
        else if ( ei0.getStateObject() != null && ei1.getStateObject() != null )
        {
            if ( cas == null )
            {
                frontEnvironmentItem = ei0;
                backEnvironmentItem = ei1;
                initComposeEnvironmentItem( ei0 );

                return;
            }

            // A positive result puts ei1 in front, a negative one puts ei0 in front, and zero
            // falls through to the alarm ranking.
            int result = cas.compareState( ei0.getStateObject(), ei1.getStateObject() );

            if ( result > 0 )
            {
                frontEnvironmentItem = ei1;
                backEnvironmentItem = ei0;
                initComposeEnvironmentItem( ei1 );
            }
            else if ( result < 0 )
            {
                frontEnvironmentItem = ei0;
                backEnvironmentItem = ei1;
                initComposeEnvironmentItem( ei0 );
            }
            else
            {
                progressItemsAlarm( ei0, ei1 );
            }
        }
        else
        {
            progressItemsAlarm( ei0, ei1 );
        }
    }

    /**
     * Ranks by alarm in the same way, except that a tie, or no alarm on either side, leaves ei0 in
     * front.
     */
    public void progressItemsAlarm( EnvironmentItem ei0, EnvironmentItem ei1 )
    {
        CompareAlarmAndState cas = DevicePanelTreeModel.getCompareAlarmAndState();

        if ( ei0.getAlarmObject() == null && ei1.getAlarmObject() != null )
        {
            frontEnvironmentItem = ei1;
            backEnvironmentItem = ei0;
            initComposeEnvironmentItem( ei1 );
        }
        else if ( ei0.getAlarmObject() != null && ei1.getAlarmObject() == null )
        {
            frontEnvironmentItem = ei0;
            backEnvironmentItem = ei1;
            initComposeEnvironmentItem( ei0 );
        }
        else if ( ei0.getAlarmObject() != null && ei1.getAlarmObject() != null )
        {
            if ( cas == null )
            {
                frontEnvironmentItem = ei0;
                backEnvironmentItem = ei1;
                initComposeEnvironmentItem( ei0 );

                return;
            }

            int result = cas.compareAlarm( ei0.getAlarmObject(), ei1.getAlarmObject() );

            if ( result > 0 )
            {
                frontEnvironmentItem = ei1;
                backEnvironmentItem = ei0;
                initComposeEnvironmentItem( ei1 );
            }
            else
            {
                frontEnvironmentItem = ei0;
                backEnvironmentItem = ei1;
                initComposeEnvironmentItem( ei0 );
            }
        }
        else
        {
            frontEnvironmentItem = ei0;
            backEnvironmentItem = ei1;
            initComposeEnvironmentItem( ei0 );
        }
    }

    /**
     * Paints a raised tile (white top and left edges, black bottom and right), a sunken state
     * square in the state colour, and the display name to its right with its baseline on the
     * square's bottom, then draws the alarm on top.
     */
    public void draw( Graphics2D g2d )
    {
        int sbx = bound.x;
        int sby = bound.y;
        int sbw = bound.width;
        int sbh = bound.height;
        // The font is 11 points for facility views and 12 otherwise, in the face named under the
        // "Font" key of res.
        int fontSize = 11;

        if ( !this.isIsFacility() )
        {
            fontSize = fontSize + 1;
        }

        // The font is kept in a field because selectedShapedDraw uses it without building its own.
        this.font = new Font( res.getString( "Font" ), Font.PLAIN, fontSize );
        Font oldFont = g2d.getFont();
        g2d.setFont( this.font );

        g2d.setPaint( getBackground() );
        g2d.fillRect( sbx, sby, sbw, sbh );

        g2d.setPaint( Color.white );
        g2d.drawLine( bound.x, bound.y + bound.height - 1, bound.x, bound.y );
        g2d.drawLine( bound.x, bound.y, bound.x + bound.width - 1, bound.y );

        g2d.setPaint( Color.black );
        g2d.drawLine( bound.x + bound.width - 1, bound.y, bound.x + bound.width - 1, bound.y + bound.height - 1 );
        g2d.drawLine( bound.x + bound.width - 1, bound.y + bound.height - 1, bound.x, bound.y + bound.height - 1 );

        int state_rect_x = bound.x + getStateRectX();
        int state_rect_y = bound.y + getStateRectY();
        int state_rect_width = getStateRectWidth();
        int state_rect_hight = getStateRectHight();

        // stateColor keeps its last value when there is no state object; it starts as the
        // background colour.
        if ( stateObject != null )
        {
            stateColor = stateObject.getColor();
        }

        g2d.setPaint( stateColor );
        g2d.fillRect( state_rect_x, state_rect_y, state_rect_width, state_rect_hight );

        g2d.setPaint( Color.black );
        g2d.drawLine( state_rect_x, state_rect_y, state_rect_x, state_rect_y + state_rect_hight );
        g2d.drawLine( state_rect_x, state_rect_y, state_rect_x + state_rect_width, state_rect_y );

        g2d.setPaint( Color.white );
        g2d.drawLine( state_rect_x + state_rect_width, state_rect_y + state_rect_hight, state_rect_x, state_rect_y + state_rect_hight );
        g2d.drawLine( state_rect_x + state_rect_width, state_rect_y + state_rect_hight, state_rect_x + state_rect_width, state_rect_y );

        g2d.setPaint( Color.black );
        g2d.drawString( type, state_rect_x + state_rect_width + 4, state_rect_y + state_rect_hight );

        // The font is restored before drawAlarm runs.
        g2d.setFont( oldFont );
        drawAlarm( g2d, false );

    }

    /**
     * Selected form: the tile is cleared and refilled with the bevel reversed to black top and
     * left, white bottom and right, and the state square moves one pixel right and down. The font
     * and stateColor come from the last draw call.
     */
    public void selectedShapedDraw( Graphics2D g2d )
    {
        Font oldFont = g2d.getFont();
        g2d.setFont( this.font );

        int sbx = bound.x;
        int sby = bound.y;
        int sbw = bound.width;
        int sbh = bound.height;

        g2d.clearRect( sbx, sby, sbw, sbh );
        g2d.setPaint( getBackground() );
        g2d.fillRect( sbx, sby, sbw, sbh );

        g2d.setPaint( Color.black );
        g2d.drawLine( sbx, sby, sbx, sby + sbh );
        g2d.drawLine( sbx, sby, sbx + sbw, sby );

        g2d.setPaint( Color.white );
        g2d.drawLine( sbx + sbw, sby, sbx + sbw, sby + sbh );
        g2d.drawLine( sbx, sby + sbh, sbx + sbw, sby + sbh );

        int state_rect_x = bound.x + getStateRectX() + 1;
        int state_rect_y = bound.y + getStateRectY() + 1;
        int state_rect_width = getStateRectWidth();
        int state_rect_hight = getStateRectHight();

        g2d.setPaint( stateColor );
        g2d.fillRect( state_rect_x, state_rect_y, state_rect_width, state_rect_hight );

        g2d.setPaint( Color.black );
        g2d.drawLine( state_rect_x, state_rect_y, state_rect_x, state_rect_y + state_rect_hight );
        g2d.drawLine( state_rect_x, state_rect_y, state_rect_x + state_rect_width, state_rect_y );

        g2d.setPaint( Color.white );
        g2d.drawLine( state_rect_x + state_rect_width, state_rect_y + state_rect_hight, state_rect_x, state_rect_y + state_rect_hight );
        g2d.drawLine( state_rect_x + state_rect_width, state_rect_y + state_rect_hight, state_rect_x + state_rect_width, state_rect_y );

        g2d.setPaint( Color.black );
        g2d.drawString( getType(), state_rect_x + state_rect_width + 4, state_rect_y + state_rect_hight );

        g2d.setFont( oldFont );
        drawAlarm( g2d, true );
    }

    /**
     * The state square's geometry comes from the front item when that item is a
     * RegularEnvironmentItem; otherwise it is derived from bound. For a 240 by 40 tile the
     * defaults give a 12 by 20 square at offset (25, 10), and draw puts the name at x 41 with
     * baseline 30, relative to the tile.
     */
    private int getStateRectHight()
    {
        if ( frontEnvironmentItem instanceof RegularEnvironmentItem )
        {
            return ( ( RegularEnvironmentItem ) frontEnvironmentItem ).getStateRectHight();
        }
        else
        {
            return bound.height / 2;
        }
    }

    private int getStateRectWidth()
    {
        if ( frontEnvironmentItem instanceof RegularEnvironmentItem )
        {
            return ( ( RegularEnvironmentItem ) frontEnvironmentItem ).getStateRectWidth();
        }
        else
        {
            return bound.width / 20;
        }
    }

    private int getStateRectY()
    {
        if ( frontEnvironmentItem instanceof RegularEnvironmentItem )
        {
            return ( ( RegularEnvironmentItem ) frontEnvironmentItem ).getStateRectY();
        }
        else
        {
            return bound.height / 4;
        }
    }

    private int getStateRectX()
    {
        if ( frontEnvironmentItem instanceof RegularEnvironmentItem )
        {
            return ( ( RegularEnvironmentItem ) frontEnvironmentItem ).getStateRectX();
        }
        else
        {
            return ( int ) ( bound.getWidth() / 12 + 5 );
        }
    }

    /**
     * Copies the chosen item's ID into environmentItemID and its non-null state and alarm into
     * this tile, then sets type to its draw name, its own type, or the literal fallback. The popup
     * menu name becomes front+back only when both items are set.
     */
    private void initComposeEnvironmentItem( EnvironmentItem ei )
    {
        if ( ei == null )
        {
            return;
        }

        setCurrentItemID( ei.getID() );

        if ( ei.getStateObject() != null )
        {
            setStateObject( ei.getStateObject() );
        }

        if ( ei.getAlarmObject() != null )
        {
            setAlarmObject( ei.getAlarmObject() );
        }

        if ( ei instanceof RegularEnvironmentItem )
        {
            type = ( ( RegularEnvironmentItem ) ei ).getDrawName();// set ei's label name for display
        }
        else if ( ei.type != null )
        {
            type = ei.type;
        }
        else
        {
            type = "ComposeEnvironmentItem";
        }

        if ( ( frontEnvironmentItem != null ) && ( backEnvironmentItem != null ) )
        {
            setPopupMenuReferrenceName( ( new StringBuffer( String.valueOf( frontEnvironmentItem.getPopupMenuReferrenceName() ) ) ).append( "+" ).append( backEnvironmentItem.getPopupMenuReferrenceName() ).toString() );
        }
    }

    public EnvironmentItem getFrontEnvironmentItem()
    {
        return frontEnvironmentItem;
    }

    public EnvironmentItem getBackEnvironmentItem()
    {
        return backEnvironmentItem;
    }

    public String getCurrentEnvironmentItemID()
    {
        return environmentItemID;
    }

    /**
     * Accepts only the ID of the front or back item; any other ID leaves environmentItemID
     * unchanged.
     */
    public void setCurrentItemID( String id )
    {
        if ( ( frontEnvironmentItem != null && frontEnvironmentItem.getID().compareTo( id ) == 0 ) || ( backEnvironmentItem != null && backEnvironmentItem.getID().compareTo( id ) == 0 ) )
        {
            environmentItemID = id;
        }
    }

    /**
     * Shows the matching item: its ID, state and alarm are copied as they are, null included,
     * unlike in initComposeEnvironmentItem, and type is reset from it. The front item must be set,
     * because its ID is read without a check; an unknown ID changes nothing.
     */
    public void swichCurrentItem( String id )
    {
        if ( frontEnvironmentItem.getID().compareTo( id ) == 0 )
        {
            environmentItemID = id;
            setStateObject( frontEnvironmentItem.getStateObject() );
            setAlarmObject( frontEnvironmentItem.getAlarmObject() );

            if ( frontEnvironmentItem instanceof RegularEnvironmentItem )
            {
                type = ( ( RegularEnvironmentItem ) frontEnvironmentItem ).getDrawName();// use the item's label name for display
            }
            else if ( frontEnvironmentItem.type != null )
            {
                type = frontEnvironmentItem.type;
            }
            else
            {
                type = "ComposeEnvironmentItem";
            }
        }

        if ( backEnvironmentItem != null && backEnvironmentItem.getID().compareTo( id ) == 0 )
        {
            environmentItemID = id;
            setStateObject( backEnvironmentItem.getStateObject() );
            setAlarmObject( backEnvironmentItem.getAlarmObject() );

            if ( backEnvironmentItem instanceof RegularEnvironmentItem )
            {
                type = ( ( RegularEnvironmentItem ) backEnvironmentItem ).getDrawName();// use the item's label name for display
            }
            else if ( backEnvironmentItem.type != null )
            {
                type = backEnvironmentItem.type;
            }
            else
            {
                type = "ComposeEnvironmentItem";
            }
        }
    }

    /**
     * The front item is the one shown after construction; the back item may be null.
     */
    private EnvironmentItem frontEnvironmentItem = null;
    private EnvironmentItem backEnvironmentItem = null;
    /**
     * ID of the item currently shown; it is set only to the front or back item's ID.
     */
    private String environmentItemID = null;
    /**
     * Taken from the background colour when the fields are set up; draw replaces it whenever a
     * state object exists.
     */
    private Color stateColor = this.getBackground();
    private Font font = null;
}
