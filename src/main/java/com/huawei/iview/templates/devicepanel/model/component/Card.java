/*
 * Slot card on a device panel that draws a text label one character at a time over its base item
 * and can widen itself across a neighbouring slot. adjustToAbsaluteCordination uses the card's
 * position among its shelf's tree children to decide whether the two-slot layout holds, and it
 * widens bound before the base positioning runs. getWidth and getStartX then report only the
 * card's own half. drawWithoutImage wraps the base drawing with the label font and paints the
 * label through drawLabel or drawSelectedLabel, which both read getLabel, the alarm icon size,
 * labelOffset and the font spacing.
 */
package com.huawei.iview.templates.devicepanel.model.component;

import com.huawei.iview.templates.devicepanel.datasource.ComponentData;
import com.huawei.iview.util.DebugTracer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.tree.DefaultMutableTreeNode;

public class Card extends DevicePanelItem
{

    public Card( String id, String name, Rectangle bound )
    {
        super( id, name, bound );
    }

    public Card( ComponentData datasource, Rectangle bound )
    {
        super( datasource, bound );
    }

    /**
     * In two-slot mode bound has been widened to cover both slots, so the base width is halved: 80
     * gives 40.
     */
    public int getWidth()
    {
        int width = super.getWidth();

        if ( occupiedTwoSlots == true )
        {
            return (width / 2);
        }
        else
        {
            return width;
        }
    }

    public void setLableFont( Font lableFont )
    {

        this.lableFont = lableFont;

    }

    public Font getLableFont()
    {

        return lableFont;
    }

    public void setLableFontColor( Color lableFontColor )
    {

        this.lableFontColor = lableFontColor;

    }

    public Color getLableFontColor()
    {

        return lableFontColor;
    }

    public void setLableFontSpace( int lableFontSpace )
    {

        this.lableFontSpace = lableFontSpace;

    }

    /**
     * In two-slot mode the start moves past the first half to the card's own slot: a base start of
     * 100 with a halved width of 40 gives 140.
     */
    public int getStartX()
    {
        int x = super.getStartX();

        if ( occupiedTwoSlots == true )
        {
            x += getWidth();
        }

        return x;
    }

    public void adjustToAbsaluteCordination( int startx, int starty )
    {
        if ( occupiedTwoSlots == true )
        {
            // Two-slot layout needs the parent node to hold a Shelf; a parent holding anything
            // else fails the cast.
            DefaultMutableTreeNode parentTreeNode = ( DefaultMutableTreeNode ) relatedTreeNode.getParent();
            Shelf refShelf = ( Shelf ) parentTreeNode.getUserObject();
            int index = parentTreeNode.getIndex( relatedTreeNode );

            // Qualifying indexes have a left neighbour in the same row, where the front row is
            // children 0 to frontChildCount-1 and the back row is the rest. With frontChildCount 4
            // and 8 children, indexes 1-3 and 5-7 pass, while 0 and 4 start a row and leave the
            // flag untouched.
            if ( ( index >= 1 && index <= refShelf.getFrontChildCount() - 1 ) || ( index >= ( refShelf.getFrontChildCount() + 1 ) && index <= parentTreeNode.getChildCount() - 1 ) )
            {
                DefaultMutableTreeNode sibling = ( DefaultMutableTreeNode ) parentTreeNode.getChildAt( index - 1 );
                // index >= 2 and the back-row guard keep index - 2 inside the card's own row; for
                // example, index 5 with frontChildCount 4 would otherwise reach into the front
                // row.
                boolean composeFits = getComposeCard() && index >= 2 && index != refShelf.getFrontChildCount() + 1;

                // For a compose card, the card two positions to the left in the same row is absorbed.
                if ( ( sibling.getUserObject() instanceof EmptyComponent ) || composeFits )
                {
                    DevicePanelComponent siblingcomponent = null;
                    EmptyComponent referedEmptycomponent = null;

                    if ( composeFits )
                    {
                        // The card grows leftward so that it starts where that card starts, and
                        // that card's width is added to its own.
                        siblingcomponent = ( DevicePanelItem ) ( ( DefaultMutableTreeNode ) parentTreeNode.getChildAt( index - 2 ) ).getUserObject();

                        bound.x = siblingcomponent.getStartX();
                        bound.width += siblingcomponent.getWidth();
                    }
                    else
                    {
                        // The empty neighbour is hidden and its slot is added to the card; its
                        // start has startx taken off, which is the same startx the base call below
                        // receives.
                        referedEmptycomponent = ( EmptyComponent ) sibling.getUserObject();
                        referedEmptycomponent.setVisibleAllowed( false );

                        bound.x = referedEmptycomponent.getStartX() - startx;
                        bound.width += referedEmptycomponent.getWidth();
                    }

                    // The card image, if there is one, is resized to the widened bound.
                    if ( imageIconUtilities != null )
                    {
                        imageIconUtilities.update( bound.width, bound.height );
                    }
                }
                else
                {
                    // With no room to merge, the card reverts to one slot, so getWidth and
                    // getStartX stop halving and shifting.
                    occupiedTwoSlots = false;
                }
            }
        }

        // This runs last so the base positioning sees the widened bound.
        super.adjustToAbsaluteCordination( startx, starty );
    }

    public void setOccupiedTwoSlots( boolean st )
    {
        occupiedTwoSlots = st;
    }

    public boolean getOccupiedTwoSlots()
    {
        return occupiedTwoSlots;
    }

    public boolean getLabelVisible()
    {

        return isLabelVisible;

    }

    public void setLabelVisible( boolean isVisible )
    {

        isLabelVisible = isVisible;

    }

    public void setLabel( String label )
    {
        labelText = label;
    }

    /**
     * Resolves the shown text and stores it back in labelText: an empty label falls back to type
     * when visible, and any label becomes "" when hidden. Because hiding overwrites labelText,
     * showing the label again yields type unless setLabel is called anew.
     */
    public String getLabel()
    {
        if ( labelText == null || labelText.equals( "" ) )
        {
            if ( getLabelVisible() )
            {
                labelText = type;
            }
            else
            {
                labelText = "";
            }
        }
        else if ( labelText != null && !getLabelVisible() )
        {
            labelText = "";
        }

        return labelText;
    }

    public void drawWithoutImage( Graphics2D g2d, boolean isAddEntity )
    {
        // The caller's font is kept in a field and restored at the end, so the label font does not
        // carry over into later drawing.
        oldFont = g2d.getFont();
        g2d.setFont( lableFont );
        super.drawWithoutImage( g2d, isAddEntity );
        if ( isAddEntity == false )
        {
            drawLabel( g2d );
        }
        else
        {
            drawSelectedLabel( g2d );
        }
        g2d.setFont( oldFont );
    }

    protected int getLabelOffset()
    {

        return labelOffset;

    }

    protected void setLabelOffset( int offset )
    {
        DebugTracer.trace( "DevicePanel.Card: set label offset is = " + offset );
        labelOffset = offset;
    }

    /**
     * Draws one character at a time at fixed steps of font size plus lableFontSpace. It runs
     * across the card when the card is at least as wide as it is tall and down it otherwise, and
     * it stops at the first character that would cross the far edge.
     */
    protected void drawLabel( Graphics2D g2d )
    {
        Color oldColor = g2d.getColor();

        g2d.setPaint( lableFontColor );

        // force a white label while a progress value is set
        if ( progressValue >= 0 )
        {
            g2d.setPaint( Color.WHITE );
        }

        StringBuffer charBuffer = new StringBuffer();

        int count = 0;
        int offsetY = 0;

        if ( bound.width >= bound.height )
        {// horizontal
            offsetY = bound.x;
            // Text starts after the alarm icon when that icon is wider than 20, otherwise 20
            // pixels in, plus labelOffset either way.
            if ( alarmObject != null && alarmObject.getImageIcon().getIconWidth() > 20 )
            {
                offsetY += alarmObject.getImageIcon().getIconWidth() + labelOffset;
            }
            else
            {
                offsetY += labelOffset + 20;
            }

            String label = getLabel();

            for ( int index = 0; index < label.length(); index++ )
            {
                // Example: with bound.x 100, width 120, no alarm, offset 10, font 14 and spacing
                // 0, characters sit at 130, 144 and so on up to 200; the seventh, at 214, would
                // end at 228, past 220, so six are drawn.
                int drawx = offsetY + index * ( lableFont.getSize() + lableFontSpace );
                // hide label which is outside of component bound
                if ( drawx + lableFont.getSize() >= bound.x + bound.width )
                {
                    break;
                }

                // An undefined character is skipped but its step still counts, which leaves a gap.
                if ( validateLableChar( label.charAt( index ), label ) )
                {
                    charBuffer.setLength( 0 );
                    charBuffer.append( label.charAt( index ) );
                    g2d.drawString( charBuffer.toString(), drawx, bound.y + bound.height / 2 + 5 );
                }
            }
        }
        else
        {// vertical
            offsetY = bound.y;
            if ( alarmObject != null && alarmObject.getImageIcon().getIconHeight() > 20 )
            {
                offsetY += alarmObject.getImageIcon().getIconHeight() + labelOffset;
            }
            else
            {
                offsetY += labelOffset + 20;
            }

            String label = getLabel();

            if ( label != null )
            {
                for ( int index = 0; index < label.length(); index++ )
                {
                    // Vertical labels stack characters downward, 4 pixels left of the middle;
                    // unlike the horizontal case, only the top of a character is checked against
                    // the bottom edge.
                    int drawy = offsetY + index * ( lableFont.getSize() + lableFontSpace );
                    // hide label which is outside of component bound
                    if ( drawy >= bound.y + bound.height )
                    {
                        break;
                    }

                    if ( validateLableChar( label.charAt( index ), label ) )
                    {
                        charBuffer.setLength( 0 );
                        charBuffer.append( label.charAt( index ) );
                        g2d.drawString( charBuffer.toString(), bound.x + bound.width / 2 - 4, drawy );
                    }
                }
            }
        }

        g2d.setColor( oldColor );
    }

    /**
     * Rejects characters that Character.isDefined does not accept and logs a warning naming the
     * whole label.
     */
    private boolean validateLableChar( char ch, String label )
    {
        if ( !Character.isDefined( ch ) )
        {
            DebugTracer.trace( DebugTracer.WARNING_TRACE, "Card", "drawLable", "illegal char " + ch + " found in lable " + label );
            return false;
        }
        else
        {
            return true;
        }
    }

    /**
     * Same layout as drawLabel, but every character is shifted one pixel right and down for the
     * selected form.
     */
    public void drawSelectedLabel( Graphics2D g2d )
    {
        Color oldColor = g2d.getColor();

        g2d.setPaint( lableFontColor );

        // force a white label while a progress value is set
        if ( progressValue >= 0 )
        {
            g2d.setPaint( Color.WHITE );
        }

        StringBuffer charBuffer = new StringBuffer();

        int count = 0;
        int offsetY = 0;

        if ( bound.width >= bound.height )
        {// horizontal
            offsetY = bound.x;
            if ( alarmObject != null && alarmObject.getImageIcon().getIconWidth() > 20 )
            {
                offsetY += alarmObject.getImageIcon().getIconWidth() + labelOffset + 1;
            }
            else
            {
                offsetY += labelOffset + 20 + 1;
            }

            String label = getLabel();

            for ( int index = 0; index < label.length(); index++ )
            {
                int drawx = offsetY + index * ( lableFont.getSize() + lableFontSpace );
                // hide label which is outside of component bound
                if ( drawx + lableFont.getSize() >= bound.x + bound.width )
                {
                    break;
                }

                if ( validateLableChar( label.charAt( index ), label ) )
                {
                    charBuffer.setLength( 0 );
                    charBuffer.append( label.charAt( index ) );
                    g2d.drawString( charBuffer.toString(), drawx, bound.y + bound.height / 2 + 6 );
                }
            }
        }
        else
        {// vertical
            offsetY = bound.y;
            if ( alarmObject != null && alarmObject.getImageIcon().getIconHeight() > 20 )
            {
                offsetY += alarmObject.getImageIcon().getIconHeight() + labelOffset + 1;
            }
            else
            {
                offsetY += labelOffset + 20 + 1;
            }

            String label = getLabel();

            if ( label != null )
            {
                for ( int index = 0; index < label.length(); index++ )
                {
                    int drawy = offsetY + index * ( lableFont.getSize() + lableFontSpace );
                    // hide label which is outside of component bound
                    if ( drawy >= bound.y + bound.height )
                    {
                        break;
                    }

                    if ( validateLableChar( label.charAt( index ), label ) )
                    {
                        charBuffer.setLength( 0 );
                        charBuffer.append( label.charAt( index ) );
                        g2d.drawString( charBuffer.toString(), bound.x + bound.width / 2 - 3, drawy );
                    }
                }
            }
        }

        g2d.setColor( oldColor );
    }

    public void setComposeCard( boolean composeCard )
    {
        this.isComposeCard = composeCard;
    }

    public boolean getComposeCard()
    {
        return isComposeCard;
    }

    /**
     * Set by callers; adjustToAbsaluteCordination clears it when no neighbouring slot can be
     * merged.
     */
    protected boolean occupiedTwoSlots = false;
    protected String labelText = null;
    /**
     * Lets adjustToAbsaluteCordination absorb the card two places to the left instead of an empty
     * neighbour.
     */
    private boolean isComposeCard = false;

    private boolean isLabelVisible = true;
    private static final int FONT_HEIGHT = 12;
    private static final int FONT_WIDTH = 12;

    /**
     * Holds the caller's font between the start and end of drawWithoutImage.
     */
    private Font oldFont = null;
    /**
     * Pixels between the alarm icon, or the 20-pixel default lead, and the first label character.
     */
    private int labelOffset = 10;

    /**
     * Its size also sets the step per character in both label loops.
     */
    private Font lableFont = new Font( "Monospaced", Font.PLAIN, 14 );

    private int lableFontSpace = 0;
    private Color lableFontColor = Color.BLACK;
}
