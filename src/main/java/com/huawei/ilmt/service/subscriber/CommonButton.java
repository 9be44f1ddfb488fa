package com.huawei.ilmt.service.subscriber;

import com.huawei.ilmt.service.subscriber.util.CommonDict;
import com.huawei.iview.util.DebugTracer;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * This is a CommonButton class that used to display the Object List and Operation List These
 * button's apperance are similar, such as toggle style icon/foreground and background color
 * 
 */
public class CommonButton extends JLabel
{
    /**
     * current text height TEXT_HEIGHT
     */
    private static final int TEXT_HEIGHT = 12;

    /**
     * the default initial capacity for a textArr TEXT_DEFAULT_INITIAL_CAPACITY
     */
    private static final int TEXT_DEFAULT_INITIAL_CAPACITY = 5;

    /**
     * the lines of text shown below the icon
     */
    private ArrayList textArr = new ArrayList( TEXT_DEFAULT_INITIAL_CAPACITY );

    /**
     * the maximum text in the textArr, use this to define the width of the button strMax
     */
    private String strMax = "";

    /**
     * define if the button is activated or not blSelect
     */
    private boolean blSelect = false;

    /**
     * the icon when button is not activated
     */
    private ImageIcon unSelIcon = null;

    /**
     * the icon when button is activated
     */
    private ImageIcon selIcon = null;

    /**
     * the color when button is activated
     */
    private Color selBgColor = null;

    /**
     * the normal color of button
     */
    private Color normalColor = null;

    /**
     * define the component userType iObjId
     */
    private int iObjId = 0;

    /**
     * differ from the object button and operation button
     */
    private int iconHeight;

    /**
     * the userType of current CommonButton, these are defined in the dictionary
     * 
     */
    int iRealObjetID;

    /**
     * whether the mouse has entered or not. If mouse has entered, and then setEnter(true), in this
     * way, when JPanel changed, the button states will be hold.
     */
    private boolean blEnter = false;

    /**
     * the corresponding ObjCreation instance, the CommonButton created by this instance
     */
    private ObjCreation correspondingObj = null;

    /**
     * Construction method for this class <br>
     * Parameter <strong>obj</strong> specified the corresponding ObjCreation userType created this
     * CommonButton<br>
     * 
     */
    CommonButton(ObjCreation obj)
    {
        // determine the obj is not null, if the obj is correct, to set the button
        if (null != obj)
        {
            // When obj is null, correspondingObj stays null and iObjId stays 0, so getObjId
            // returns 0. A later init for an operation button without a next level then returns
            // early.
            correspondingObj = obj;
            setObjId(correspondingObj.getUserType());
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommonButton", "CommonButton(ObjCreation)", "obj is null");
        }
    }

    /**
     * Initialize CommonButton<br>
     * Parameter <strong>input</strong> the displayname of the button<br>
     * Parameter <strong>length</strong> the maximum length of a line<br>
     * Parameter <strong>isObject</strong> true - object button<br>
     * false - operation button<br>
     * Parameter <strong>iOpType</strong> the operation userType that this button is meaning<br>
     * Parameter <strong>isNext</strong> true - has the next level<br>
     * false - is last ControlCmd<br>
     * Parameter <strong>iRealObjetID</strong> the process userType of this button<br>
     * Parameter <strong>normalColor</strong> the normal color of this button<br>
     */
    final void init( String input, int length, boolean isObject, int iOpType, boolean isNext, int iRealObjetID,
        Color normalColor )
    {
        // CommonOpButton.changeUI reads this field directly, together with getObjId, to decide
        // which sibling button is selected.
        this.iRealObjetID = iRealObjetID;
        setMinimumSize( CommonDict.MIN_SIZE );
        setSize( CommonDict.COMMON_SIZE );
        if (isObject)
        {
            // for common object button
            setPreferredSize( CommonDict.COMMON_OBJ_PERSIZE );
            unSelIcon = new ImageIcon( CommonDict.ICON_UNSELECTED );
            selIcon = new ImageIcon( CommonDict.ICON_SELECTED );
            // paint also uses iconHeight as the icon width and as the minimum width of the text
            // band. It must therefore match the real icon size: 31 for object buttons and 64 for
            // operation buttons.
            iconHeight = 31;
        }
        else
        {
            // for common operation button
            setPreferredSize( CommonDict.COMMON_OP_PERSIZE );
            iconHeight = 64;
            String strUp = "";
            String strDown = "";
            // With a next level, the icon pair is chosen by iOpType itself. Without one, it is
            // chosen by the action type looked up from iOpType.
            if (isNext)
            {
                // if there are next level, use integer variables in the ControlCmd instead.
                switch (iOpType)
                {
                    case 2:
                    {
                        strUp = CommonDict.STR_REG_SUP;
                        strDown = CommonDict.STR_REG_SUP_SEL;
                    }
                    break;
                    case 3:
                    {
                        strUp = CommonDict.STR_CEL_SUP;
                        strDown = CommonDict.STR_CEL_SUP_SEL;
                    }
                    break;
                    case 4:
                    {
                        strUp = CommonDict.STR_LST_SUP;
                        strDown = CommonDict.STR_LST_SUP_SEL;
                    }
                    break;
                    // Unknown types are traced and then get the same icons as type 4, so the
                    // button always has an icon pair.
                    default:
                    {
                        if (DebugTracer.isEnableDebug()
                            && DebugTracer.getTraceLogLevel() <= 1)
                        {
                            // when debug mode start, trace the debug log for debugging
                            StringBuffer strbuf = new StringBuffer();
                            strbuf.append( "the operation type:" ).append( iOpType ).append( " is not correct" );
                            DebugTracer.trace( DebugTracer.DEBUG_TRACE, "CommonButton", "init", strbuf.toString() );
                        }
                        strUp = CommonDict.STR_LST_SUP;
                        strDown = CommonDict.STR_LST_SUP_SEL;
                    }
                    break;
                }
            }
            else
            {
                // if there are no next level, use id in the ControlCmd;
                int iActType = -1;
                if (null == correspondingObj)
                {
                    DebugTracer.trace( DebugTracer.DEBUG_TRACE, "CommonButton", "init()",
                        "the obj is null,init button failed" );
                    // This returns before the icons, colors and text are set. Only the sizes and
                    // iconHeight have been applied at this point.
                    return;
                }
                iActType = correspondingObj.getodContainer().getComObj().getActTypeByOpID( iOpType );
                switch (iActType)
                {
                    case 2:
                    {
                        strUp = CommonDict.STR_COMMON_LIST;
                        strDown = CommonDict.STR_COMMON_LIST_SEL;
                    }
                    break;
                    case 3:
                    {
                        strUp = CommonDict.STR_COMMON_ADD;
                        strDown = CommonDict.STR_COMMON_ADD_SEL;
                    }
                    break;
                    case 4:
                    {
                        strUp = CommonDict.STR_COMMON_REMOVE;
                        strDown = CommonDict.STR_COMMON_REMOVE_SEL;
                    }
                    break;
                    case 5:
                    {
                        strUp = CommonDict.STR_COMMON_MODIFY;
                        strDown = CommonDict.STR_COMMON_MODIFY_SEL;
                    }
                    break;
                    case 6:
                    {
                        strUp = CommonDict.STR_BATCH_ADD;
                        strDown = CommonDict.STR_BATCH_ADD_SEL;
                    }
                    break;
                    case 7:
                    {
                        strUp = CommonDict.STR_BATCH_REMOVE;
                        strDown = CommonDict.STR_BATCH_REMOVE_SEL;
                    }
                    break;
                    case 8:
                    {
                        strUp = CommonDict.STR_BATCH_MODIFY;
                        strDown = CommonDict.STR_BATCH_MODIFY_SEL;
                    }
                    break;
                    // Unknown action types get the same icons as action type 2.
                    default:
                    {
                        if (DebugTracer.isEnableDebug()
                            && DebugTracer.getTraceLogLevel() <= 1)
                        {
                            // when debug mode start, trace the debug log for debugging
                            StringBuffer strbuf = new StringBuffer();
                            strbuf.append( "the operation type:" ).append( iActType ).append( " is not correct" );
                            DebugTracer.trace( DebugTracer.DEBUG_TRACE, "CommonButton", "init", strbuf.toString() );
                        }
                        strUp = CommonDict.STR_COMMON_LIST;
                        strDown = CommonDict.STR_COMMON_LIST_SEL;
                    }
                    break;
                }
            }
            unSelIcon = new ImageIcon( strUp );
            selIcon = new ImageIcon( strDown );
        }

        selBgColor = CommonDict.BGCOLOR_SELECTED;
        this.normalColor = normalColor;
        // split the input text into text array
        getTexts( input, length );
        // to avoid the JLabel can't fill the background color
        setOpaque( true );
    }

    /**
     * draw the button<br>
     * 
     */
    public void paint( Graphics g )
    {
        // initial current parameters
        int iMaxWidth = g.getFontMetrics().stringWidth( strMax );
        // objWidth keeps the measured text width. iMaxWidth is widened to iconHeight so the text
        // band is never narrower than the icon.
        int objWidth = iMaxWidth;
        // Total content height is one TEXT_HEIGHT per line, plus the icon, plus a 5 pixel gap. For
        // example, an object button with two lines: 12 * 2 + 31 + 5 = 60.
        int iMaxHeight = TEXT_HEIGHT * textArr.size() + iconHeight + 5;
        if (iconHeight > objWidth)
        {
            iMaxWidth = iconHeight;
        }
        // set the normal background color as the panel, so the color can be seemed fully filled
        g.setColor( normalColor );
        // paint is overridden without calling super, so JLabel never draws its own text or icon.
        // The whole preferred area is first cleared to normalColor so an earlier selected
        // background does not remain. All layout uses the preferred size, not the actual size.
        g.fillRect( 0, 0, SubscriberModule.trunc( getPreferredSize().getWidth() ),
            SubscriberModule.trunc( getPreferredSize().getHeight() ) );
        ImageIcon tempImage = null;
        Color tempColor = null;
        Color tempForeColor = null;
        // the button is activited or not
        if (blSelect)
        {
            // if activated, fill a color of this button
            tempImage = selIcon;
            tempColor = selBgColor;
            tempForeColor = Color.white;
        }
        else
        {
            tempImage = unSelIcon;
            tempColor = normalColor;
            tempForeColor = Color.black;
        }
        // While the mouse is over the button, the foreground is gray in both the selected and
        // unselected states.
        if (blEnter)
        {
            tempForeColor = Color.gray;
        }
        int fixHeight = TEXT_HEIGHT * textArr.size();
        // fill the text background with the current state color
        g.setColor( tempColor );
        // The text band starts 5 pixels below the icon, and the icon and text block is centred
        // vertically in the preferred height.
        g.fillRect( SubscriberModule.trunc( (getPreferredSize().getWidth() - iMaxWidth)) / 2, SubscriberModule.trunc( (getPreferredSize().getHeight() - iMaxHeight) / 2.0 ) + iconHeight + 5,
            iMaxWidth, fixHeight );

        g.setColor( tempForeColor );
        // draw icon and each line text
        g.drawImage( tempImage.getImage(), SubscriberModule.trunc( (getPreferredSize().getWidth() - iconHeight) / 2.0 ),
            SubscriberModule.trunc( (getPreferredSize().getHeight() - iMaxHeight) / 2.0 ), this );
        int iWidth = 0;
        String strTemp = "";
        int iTextArrSum = textArr.size();
        for (int i = 0; i < iTextArrSum; i++)
        {
            strTemp = (String)textArr.get( i );
            iWidth = g.getFontMetrics().stringWidth( strTemp );
            // The y value is the text baseline. Lines are TEXT_HEIGHT apart, and each line is
            // centred horizontally inside the band of width iMaxWidth.
            g.drawString( strTemp,
                SubscriberModule.trunc( (getPreferredSize().getWidth() - iMaxWidth)) / 2 + (iMaxWidth - iWidth) / 2,
                SubscriberModule.trunc( (getPreferredSize().getHeight() - iMaxHeight)) / 2 + TEXT_HEIGHT * i
                    + TEXT_HEIGHT / 2 + 4 + iconHeight + 5 );
        }
    }

    /**
     * split the input text into lines<br>
     * Parameter <strong>input</strong> the displayname of the button<br>
     * Parameter <strong>length</strong> the maximum length of a line<br>
     */
    private void getTexts(String input, int length)
    {
        // Any exception is only traced, and lines already added to textArr are kept.
        try
        {
            // Null or empty input leaves textArr empty and strMax as "", so paint draws only the
            // icon and a zero-height band.
            if (null != input && 0 < input.length())
            {
                // split the string into array by ' '
                String[] strArray = input.split( " " );
                // This is a greedy word wrap. tempBuffer holds the words of the current line, each
                // followed by a space, so a full line of length characters measures length + 1.
                // Example with length 14 and "Batch Modify Entries": "Batch Modify " is 13; adding
                // "Entries " gives 21 > 15, so "Batch Modify" is emitted and "Entries" becomes the
                // last line.
                StringBuffer originBuffer = new StringBuffer();
                StringBuffer tempBuffer = new StringBuffer();
                boolean blStop = false;
                int i = 0;
                // if the string can be split into more than one line,
                // the line can't exceed the length,separate by " "
                while (!blStop)
                {
                    originBuffer.setLength( 0 );
                    originBuffer.append( tempBuffer );
                    tempBuffer.append( strArray[i] );
                    tempBuffer.append( ' ' );
                    // The current word overflows the line: the line is emitted without it, and a
                    // new line starts with that word. A single word longer than length is never
                    // broken.
                    if (tempBuffer.length() > length + 1)
                    {
                        // strMax is picked by character count, including the trailing space, not
                        // by pixel width. paint measures its width in pixels.
                        if (originBuffer.length() > strMax.length())
                        {
                            strMax = originBuffer.toString();
                        }
                        // textArr is only ever appended to and never cleared, so a second init
                        // call adds to the earlier lines.
                        if (0 < originBuffer.length())
                        {
                            textArr.add( originBuffer.toString().trim() );
                        }
                        tempBuffer.setLength( 0 );
                        tempBuffer.append( strArray[i] );
                        tempBuffer.append( ' ' );
                    }
                    else if (tempBuffer.length() == length + 1)
                    {
                        if (tempBuffer.length() > strMax.length())
                        {
                            strMax = tempBuffer.toString();
                        }
                        textArr.add( tempBuffer.toString().trim() );
                        tempBuffer.setLength( 0 );
                    }
                    // After the last word, the remainder is emitted only if it is not empty.
                    if (i + 1 == strArray.length)
                    {
                        if (tempBuffer.length() > strMax.length())
                        {
                            strMax = tempBuffer.toString();
                        }
                        if (0 < tempBuffer.length())
                        {
                            textArr.add( tempBuffer.toString().trim() );
                        }
                        blStop = true;
                    }
                    i++;
                }
            }
        }
        catch (Exception ex)
        {
            DebugTracer.trace( DebugTracer.EXCEPTION, "CommonButton", "getTexts",
                "the CommonButton getTexts() is not correct" );
        }
    }

    /**
     * make current button status state (activited or not.)<br>
     * Parameter <strong>state</strong> define the status of button
     */
    final void setState(boolean state)
    {
        // repaint makes the new state visible at once.
        blSelect = state;
        repaint();
    }

    /**
     * make the button status when the mouse entered into the scope of this button<br>
     * Parameter <strong>blEnter</strong> if the mouse entered into the scope of this button,
     * blEnter = true
     */
    final void setEnter(boolean blEnter)
    {
        // The hover look stays until setEnter(false) is called, even if the surrounding panel
        // changes.
        this.blEnter = blEnter;
        repaint();
    }

    /**
     * get the iObjId of this button<br>
     * 
     * @return the iObjId of this button
     */
    final int getObjId()
    {
        // This is the user type of the ObjCreation given at construction, or 0 if that was null.
        return iObjId;
    }

    /**
     * get the iRealObjetID of this button<br>
     * 
     * @return the iRealObjetID of this button
     */
    public int getRelObjId()
    {
        return iRealObjetID;
    }

    /**
     * set the iObjId of this button<br>
     * 
     * Parameter <strong>iObjId</strong> the iObjId of this button
     */
    private void setObjId(int iObjId)
    {
        this.iObjId = iObjId;
    }
}
