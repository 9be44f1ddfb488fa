package com.huawei.lmtiview.templates.mmlcommand.immws;

import com.huawei.iview.util.DebugTracer;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

/**
 * The class <code>JWrappingLabelAdvance</code>
 * extended a component show text and can be align
 */
public class JWrappingLabelAdvance extends JComponent implements SwingConstants
{
    /**
     * Text showing in the component.
     * @see #getText
     * @see #setText
     */
    protected String text = "";
    /**
     * Left-right alignment for the text and/or graph.
     * @see #getTextAlignment
     * @see #setTextXAlignment
     */
    protected int align;
    /**
     * Up-bottom alignment for the text and/or graph.
     * @see #getTextAlignment
     * @see #setTextYAlignment
     */
    protected int yalign;

    /** Creates new JWrappingLabelAdvance */
    public JWrappingLabelAdvance()
    {
        // Empty text, left aligned.
        this("");
    } // end of JWrappingLabelAdvance

    /** Creates new JWrappingLabelAdvance */
    public JWrappingLabelAdvance(String s)
    {
        this(s, LEFT);
    } // end of JWrappingLabelAdvance

    /**
     * The alignment is one of the SwingConstants values LEFT, CENTER or RIGHT. The align field
     * starts at 0, which is CENTER, so passing CENTER fires no event.
     */
    public JWrappingLabelAdvance(String s, int XAlignStyle)
    {
        try
        {
            // A veto only traces; construction continues with the previous text.
            this.setText(s);
        } // end of try
        catch (PropertyVetoException veto)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "JWrappingLableAdvance", "JWrappingLabelAdvance", "set text fault.");
        } // end of catch
        try
        {
            this.setTextXAlignment(XAlignStyle);
        } // end of try
        catch (PropertyVetoException veto)
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "JWrappingLableAdvance", "JWrappingLabelAdvance", "set text alignment fault.");
        } // end of catch
    } // end of JWrappingLabelAdvance

    /**
     * Description:
     * Return the left-right alignment for the text and/or graph.
     * @return one of the SwingConstants
     *   LEFT, CENTER, RIGHT
     */
    public int getTextAlignment()
    {
        return this.align;
    } // end of getTextAlignment

    /**
     * Description:
     * Set the left-right alignment for the text.
     * @param newAlignStyle one of the SwingConstants : LEFT, CENTER, RIGHT
     * @exception PropertyVetoException when the change is vetoed.
     * @see SwingConstants
     */
    public void setTextXAlignment(int newAlignStyle)
    throws PropertyVetoException
    {
        // An unchanged value fires no events and does not repaint.
        if (this.align != newAlignStyle)
        {
            Integer oldAlignStyleInt = new Integer(this.align);
            Integer newAlignStyleInt = new Integer(newAlignStyle);

            // The veto fires before the field is assigned, so a veto leaves the old alignment in
            // place; the change event follows the assignment.
            vetos.fireVetoableChange("XtextAlignment", oldAlignStyleInt, newAlignStyleInt);
            this.align = newAlignStyle;
            changes.firePropertyChange("XtextAlignment", oldAlignStyleInt, newAlignStyleInt);
            this.repaint();
        } // end of if ()
    } // end of setTextAlignment

    /**
     * Description:
     * Return the text showing in this component.
     * @return text showing in this component.
     */
    public String getText()
    {
        return this.text;
    } // end of getText

    /**
     * Description:
     * Set the text to be shown in the component.
     * @param newText the text showing in the component
     */
    public void setText(String newText)
    throws PropertyVetoException
    {
        // An equal text fires nothing. A null text is stored, because equals(null) is false;
        // painting and line counting then treat null as no text.
        if (null == this.text ? null != newText : !this.text.equals(newText))
        {
            String oldText = null;

            oldText = this.text;
            vetos.fireVetoableChange("text", oldText, newText);
            this.text = newText;
            changes.firePropertyChange("text", oldText, newText);
            this.repaint();
        } // end of if ()
    } // end of setText

    /**
     * Description:
     * Returns a string representation of this component.
     * This method is intended to be used only for debugging purposes, and
     * the content and format of the returned string may vary between
     * implementations. The returned string may be empty but may not be <code>
     * null</code>.
     *
     * @return a string representation of this component
     */
    public String paramString()
    {
        return "";
    } // end of paramString

    /**
     * Description:
     * Set the up-bottom alignment for the text.
     * @param newAlignStyle one of the SwingConstants : top, middle, bottom.
     * @exception PropertyVetoException when the change is vetoed.
     * @see SwingConstants
     */
    public void setTextYAlignment(int newAlignStyle)
    throws PropertyVetoException
    {
        // yalign starts at 0, which is CENTER, so text is vertically centred until TOP or BOTTOM
        // is set.
        if (this.yalign != newAlignStyle)
        {
            Integer oldAlignStyleInt = new Integer(this.yalign);
            Integer newAlignStyleInt = new Integer(newAlignStyle);

            vetos.fireVetoableChange("YtextAlignment", oldAlignStyleInt, newAlignStyleInt);
            this.yalign = newAlignStyle;
            changes.firePropertyChange("YtextAlignment", oldAlignStyleInt, newAlignStyleInt);
            this.repaint();
        } // end of if ()
    } // end of setYTextAlignment

    /**
     * Description:
     * return the lint count for a string showing in the component.
     * @return the line count of the string showed in the component.
     * After reset the content of the component (eg,text, size ....), will be
     * cause getLineCount() has different value , in this case you should call
     * this function again to acquire the new line count for the string.
     */
    public  int getLintCount()
    {
        // Runs the same wrapping as paintComponent without drawing, counting only lines whose full
        // height fits inside the component. The result changes whenever text, font or size change.
        if (null != this.text)
        {
            int y = 0;
            int boundx = 0;
            int boundy = 0;
            Dimension d = null;
            int fromIndex = 0;
            int pos = 0;
            int bestpos = 0;
            String largestString = null;
            String s = null;
            FontMetrics fm = this.getToolkit().getFontMetrics(this.getFont());

            d = this.getSize();
            boundx = d.width;
            boundy = d.height;

            int ilinecount = 0;

            // Only a line whose full font height fits below y is counted.
            while ((y + fm.getHeight()) <= boundy)
            {
                if (-1 == fromIndex)
                {
                    break;
                } // end of if ()

                //消除前面的空格
                while(fromIndex<this.text.length() && ' ' == this.text.charAt(fromIndex))
                {
                    fromIndex++;
                    if (fromIndex >= this.text.length())
                    {
                        break;
                    } // end of if ()
                } // end of while ()
                pos = fromIndex;
                bestpos = -1;
                largestString = null;

                // Each pass finds the next space and tries the text from fromIndex up to it,
                // keeping the longest candidate narrower than the width. With 10-pixel characters
                // and a width of 80, "hello world" gives "hello" (50) and stops at "hello world"
                // (110). pos++ steps past the found space.
                for (; pos >= fromIndex; pos++)
                {

                    pos = this.text.indexOf(' ', pos);
                    if (-1 == pos)
                    {
                        s = this.text.substring(fromIndex);
                    } // end of if ()
                    else
                    {
                        s = this.text.substring(fromIndex, pos);
                    } // end of else
                    if (fm.stringWidth(s) >= boundx)
                    {
                        break;
                    } // end of if ()
                    largestString = s;
                    bestpos = pos;
                    if (-1 == pos)
                    {
                        break;
                    } // end of if ()
                } // end of for ()
                // No word prefix fits, so the word is split: characters are taken while the total
                // stays below the width. With 10-pixel characters and a width of 25, two
                // characters fit. If even one does not, fromIndex does not advance and only the
                // height check ends the loop.
                if (null == largestString)
                {
                    int totalWidth = 0;
                    int oneCharWidth = 0;

                    for (pos = fromIndex; pos < this.text.length(); pos++)
                    {
                        oneCharWidth = fm.charWidth(this.text.charAt(pos));

                        if (totalWidth + oneCharWidth >= boundx)
                        {
                            break;
                        } // end of if ()
                        totalWidth = totalWidth + oneCharWidth;
                    } // end of for ()
                    fromIndex = pos;
                } // end of if ()
                else
                {
                    // bestpos is -1 once the rest of the text has fitted, and that ends the loop
                    // on the next pass. Trailing spaces still produce one empty line.
                    fromIndex = bestpos;
                } // end of else
                y = y + fm.getHeight();
                ilinecount++;
            } // end of while ()

            fm = null;

            return ilinecount;

        } // end of if ()

        return 0;
    } // end of getLineCount

    /**
     * Description:
     * Paints this component.
     * @param graphics the context to serve as a basis for rendering
     */
    public void paintComponent(Graphics graphics)
    {
        if (null != this.text)
        {
            int x = 0;
            int y = 0;
            int boundx = 0;
            int boundy = 0;
            Dimension d = null;
            int fromIndex = 0;
            int pos = 0;
            int bestpos = 0;
            String largestString = null;
            String s = null;
            FontMetrics fm = this.getToolkit().getFontMetrics(this.getFont());
            // Lines are placed by their top edge; the maximum ascent moves each baseline down into
            // the line.
            int baseline = fm.getMaxAscent();

            d = this.getSize();
            boundx = d.width;
            boundy = d.height;

            int firsty = 0;

            // TOP needs no line count. CENTER: a height of 100 with 3 lines of 15 gives
            // 50 - 45/2 = 28. BOTTOM: 100 - 45 = 55.
            if (TOP != this.yalign)
            {
                int ilinecount = this.getLintCount();

                if (CENTER == this.yalign)
                {
                    int midboundy = boundy / 2;

                    firsty = midboundy - (ilinecount * fm.getHeight()) / 2;

                } // end of if ()
                else if (BOTTOM == this.yalign)
                {
                    firsty = boundy - ilinecount * fm.getHeight();
                } // end of if ()

            } // end of if ()
            x = 0;
            // A negative start is clamped so the first line never begins above the top edge.
            if (0 < firsty)
            {
                y = firsty;
            } // end of if ()
            else
            {
                y = 0;
            } // end of else
            while ((y + fm.getHeight()) <= boundy)
            {
                if (-1 == fromIndex)
                {
                    break;
                } // end of if ()

                //消除前面的空格
                while(fromIndex<this.text.length() && ' ' == this.text.charAt(fromIndex))
                {
                    fromIndex++;
                    if (fromIndex >= this.text.length())
                    {
                        break;
                    } // end of if ()
                } // end of while ()
                pos = fromIndex;
                bestpos = -1;
                largestString = null;

                for (; pos >= fromIndex; pos++)
                {
                    pos = this.text.indexOf(' ', pos);
                    //获取子串
                    if (-1 == pos)
                    {
                        s = this.text.substring(fromIndex);
                    } // end of if ()
                    else
                    {
                        s = this.text.substring(fromIndex, pos);
                    } // end of else
                    if (fm.stringWidth(s) >= boundx)
                    {
                        break;
                    } // end of if ()
                    largestString = s;
                    bestpos = pos;
                    if (-1 == pos)
                    {
                        break;
                    } // end of if ()
                } // end of for ()
                if (null == largestString)
                {
                    int totalWidth = 0;
                    int oneCharWidth = 0;

                    for (pos = fromIndex; pos < this.text.length(); pos++)
                    {
                        oneCharWidth = fm.charWidth(this.text.charAt(pos));

                        if (totalWidth + oneCharWidth >= boundx)
                        {
                            break;
                        } // end of if ()
                        totalWidth = totalWidth + oneCharWidth;
                    } // end of for ()
                    drawAlignedString(graphics, fm, baseline, this.text.substring(fromIndex, pos), x, y, boundx);

                    fromIndex = pos;
                } // end of if ()
                else
                {
                    drawAlignedString(graphics, fm, baseline, largestString, x, y, boundx);
                    fromIndex = bestpos;
                } // end of else
                y = y + fm.getHeight();
            } // end of while ()

            fm = null;
        } // end of if ()
    } // end of paint

    /**
     * Description:
     * Adds a PropertyChange listener.
     * @param listener listener which is to be added to the list
     */
    public synchronized void addPropertyChangeListener(PropertyChangeListener listener)
    {
        // Listeners added here go to this class's own support, so they hear only the "text",
        // "XtextAlignment" and "YtextAlignment" events fired above.
        changes.addPropertyChangeListener(listener);
    } // end of addPropertyChangeListener

    /**
     * Description:
     * Removes a PropertyChange listener.
     * @param listener listener which is to be removed from the list
     */
    public synchronized void removePropertyChangeListener(PropertyChangeListener listener)
    {
        changes.removePropertyChangeListener(listener);
    } // end of removePropertyChangeListener

    /**
     * Description:
     * Adds a VetoableChange listener.
     * @param listener listener which is to be added to the list
     */
    public synchronized void addVetoableChangeListener(VetoableChangeListener listener)
    {
        vetos.addVetoableChangeListener(listener);
    } // end of addVetoableChangeListener

    /**
     * Description:
     * Removes a VetoableChange listener.
     * @param listener  listener which is to be removed from the list
     */
    public synchronized void removeVetoableChangeListener(VetoableChangeListener listener)
    {
        vetos.removeVetoableChangeListener(listener);
    } // end of removeVetoableChangeListener

    //
    // The group of listeners, and protected routines for accessing
    // them.
    //
    private PropertyChangeSupport changes = new PropertyChangeSupport(this);
    /**
     * Both supports are created by field initialisers before any constructor body runs, so the
     * setters called from the constructor can fire through them despite being declared last.
     */
    private VetoableChangeSupport vetos = new VetoableChangeSupport(this);

    /**
     * Description:
     * Draw one line string with alignment.
     */
    protected void drawAlignedString(Graphics g, FontMetrics fm, int baseline, String s, int x, int y, int width)
    {
        int drawx = x;
        int drawy = y + baseline;

        // Align values other than CENTER and RIGHT draw as LEFT. With a width of 100 and a string
        // of 40, CENTER starts at 30 and RIGHT at 60.
        if (LEFT != this.align)
        {
            int sw = fm.stringWidth(s);

            if (CENTER == this.align)
            {
                drawx += ((width - sw) / 2);
                } // end of if ()
            else if (RIGHT == this.align)
            {
                drawx = drawx + width - sw;
            } // end of if ()

        } // end of if ()

        g.drawString(s, drawx, drawy);
    } // end of drawAlignedString



} // end of JWrappingLabelAdvance
