/*
 * Tool tip that shows its text on several rows. Rows are split on the platform line separator, and
 * any row wider than half the screen is wrapped further. Widths are measured with font metrics
 * taken in setFont, which the constructor calls with the look and feel's tool tip font, so
 * measuring works before setTipText builds the rows. setTipText fills the row list and sets the
 * preferred size from the widest row and the line height. paintComponent draws the rows evenly
 * over the component's height, and getTextColor lets subclasses colour each row.
 */
package com.huawei.iview.templates.utils;

import com.huawei.iview.framework.lookandfeel.UIStyleManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JToolTip;
import javax.swing.UIManager;

/**
 * Tool tip that displays its text on several rows, splitting on line
 * separators and on lines wider than half the screen.
 */
public class MultiRowToolTip extends JToolTip {
    /**
     * Pixels added to the widest row's width in the preferred size.
     */
    private static final int WIDTH_DELTA = 6;

    /**
     * Pixels added to the total row height in the preferred size.
     */
    private static final int HEIGHT_DELTA = 4;

    /**
     * Baseline of the first row, measured from the top.
     */
    private static final int HEAD_DELTA = 15;

    private FontMetrics stringMeasure = null;

    /**
     * Rows in display order, rebuilt by each non-empty setTipText and read by paintComponent.
     */
    private Vector tokens = new Vector();

    public MultiRowToolTip() {
        setFont((Font) UIManager.get("ToolTip.font"));
    }

    public void setTipText(String tipText) {
        super.setTipText(tipText);
        // A null or empty text keeps the previous rows and preferred size.
        if (tipText == null || tipText.length() == 0) return;
        tokens.clear();
        //parse the tool tip text for line separators
        StringTokenizer st = new StringTokenizer(tipText,
                System.getProperty("line.separator"));

        // Each character of the separator is a delimiter and runs of them yield no empty tokens,
        // so blank lines are dropped.
        int numTokens = st.countTokens();

        for (int i = 0; i < numTokens; i++) {
            Vector subTokens = separateString(st.nextToken());
            for (int j = 0, size = subTokens.size(); j < size; j++)
                tokens.add(subTokens.get(j));
        }

        // For example, 3 rows at a line height of 16 give 48, and the preferred height is 52.
        int height = stringMeasure.getHeight() * tokens.size();
        int width = 0;

        for (int i = 0, size = tokens.size(); i < size; i++) {
            if (width < stringMeasure.stringWidth((String) tokens.get(i)))
                width = stringMeasure.stringWidth((String) tokens.get(i));
        }

        setPreferredSize(new Dimension(width + WIDTH_DELTA, height + HEIGHT_DELTA));
    }

    /**
     * Fixed when the tip is created, from the screen size at that time.
     */
    private int maxWidth = Toolkit.getDefaultToolkit().getScreenSize().width / 2;

    public Vector separateString(String aString) {
        // split the string into pieces no wider than maxWidth
        Vector vReturnStrings = new Vector();
        if (stringMeasure.stringWidth(aString) <= maxWidth) {
            vReturnStrings.add(aString);
            return vReturnStrings;
        }

        // Grows the piece one character at a time; when it gets wider than maxWidth, all but the
        // last character are emitted and the next piece starts at that character. With 30-pixel
        // characters, maxWidth 100 and 8 characters, the pieces are 3, 3 and 2 characters long.
        char[] chars = aString.toCharArray();
        int offset = 0;
        int len = 0;
        while (true) {
            len++;
            if (offset + len > chars.length) {
                vReturnStrings.add(new String(chars, offset, len - 1));
                break;
            }
            int temlen = stringMeasure.charsWidth(chars, offset, len);
            if (temlen > maxWidth) {
                vReturnStrings.add(new String(chars, offset, len - 1));
                offset = offset + len - 1;
                len = 0;
            }
        }
        return vReturnStrings;
    }

    public void setFont(Font font) {
        if (font == null) return;
        super.setFont(font);
        // Metrics come from the graphics of a small offscreen image, so text can be measured
        // before the tip is shown.
        final BufferedImage totally = new BufferedImage(10, 10,
                BufferedImage.TYPE_INT_ARGB);
        final Graphics totallyGraphics = totally.getGraphics();

        stringMeasure = totallyGraphics.getFontMetrics(font);
    }

    public void paintComponent(Graphics g) {
        if (tokens.size() == 0) return;
        g.setColor(getBackground());
        g.fill3DRect(0, 0, getWidth(), getHeight(), true);

        g.setColor(getForeground());
        // Row pitch spreads the rows over the whole height: height 52 with 3 rows gives 17, so
        // baselines fall at 15, 32 and 49.
        int heightDelta = getHeight() / tokens.size();

        for (int i = 0, size = tokens.size(); i < size; i++) {
            // Rows are numbered from 1 for getTextColor.
            g.setColor(getTextColor(i + 1, (String) tokens.get(i)));
            g.drawString((String) tokens.get(i), 3, i * heightDelta + HEAD_DELTA);
        }
    }
	
	/**
	 * Hook for subclasses; it receives the 1-based row number and the row's text.
	 */
	protected Color getTextColor(int i, String value) {
		return getForeground();
		}


    /**
     * Demonstration: loads the UI style and shows a label whose createToolTip returns this tip.
     */
    public static void main(String args[]) {

        UIStyleManager.loadUIStyleName();

        JFrame frame = new JFrame("MultiToolTip");

        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        int frameHeight = 450;
        int frameWidth = 450;

        frame.setBounds(0, 0, frameWidth, frameHeight);
        frame.getContentPane().setLayout(null);

        JLabel xab = new JLabel("ToolTip") {
            public JToolTip createToolTip() {
                MultiRowToolTip tip = new MultiRowToolTip();
                tip.setComponent(this);
                return tip;
            }
        };
        xab.setToolTipText("");
        xab.setBounds(35, 35, 50, 30);
        frame.getContentPane().add(xab);

        frame.setVisible(true);
    }

}
