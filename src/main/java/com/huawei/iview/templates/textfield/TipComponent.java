/*
 * A non-focusable, draggable tip box that holds a wrapping, read-only text area in the tooltip
 * colours and font. setText sizes the box from the text width, and setInvoker then places it next
 * to the invoker on the root pane's drag layer, hidden; call setText first, because setInvoker
 * uses the size it computes. disposeLater starts a countdown, and when the timer fires the
 * listener calls dispose, which hides the tip and removes it from its parent. Dragging works
 * through raw mouse press and release events.
 */
package com.huawei.iview.templates.textfield;

import com.huawei.iview.templates.utils.timer.IviewSwingTimer;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.text.JTextComponent;

/**
 * This class is a tool tip like component which shows a text next to 
 * an invoking component and can be dragged with the mouse.<br>
 *
 */

public class TipComponent extends JComponent {

    protected JTextComponent editor;
    /**
     * Press point in tip coordinates; on release, the drag offset is taken relative to it.
     */
    private Point oldPos = null;
    /**
     * Padding added to the text width, and also the width used before any text is set.
     */
    private static final int WIDTH = 10;
    private static final int HEIGHT = 21;
    /**
     * Text wider than this wraps; each extra line adds LINE_HEIGHT to the one-line HEIGHT.
     */
    private static final int MAX_WIDTH = 250;
    private static final int LINE_HEIGHT = 18;
    /**
     * Milliseconds before the timer disposes the tip.
     */
    private static final int DELAY_TIME = 6000;
    private int tipWidth = WIDTH;
    private int tipHeight = HEIGHT;
    private FontMetrics metric = null;
    private IviewSwingTimer timer = null;

    public TipComponent() {

        setBorder(new PopupBorder());
        setLayout(new BorderLayout());
        setDoubleBuffered(true);
        setBackground(UIManager.getColor("ToolTip.background"));
        setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
        editor = createTextComponent();
        editor.setBackground(UIManager.getColor("ToolTip.background"));
        editor.setForeground(UIManager.getColor("ToolTip.foreground"));
        editor.setFont(UIManager.getFont("ToolTip.font"));
        editor.setBorder(null);
        editor.setRequestFocusEnabled(false);
        add(editor);

        // Metrics come from an offscreen image, so text can be measured before the tip is
        // displayable.
        metric = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB).getGraphics()
                                                                       .getFontMetrics(UIManager.getFont("ToolTip.font"));
        // Lets processMouseEvent receive presses and releases without any listener.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);

        timer = new IviewSwingTimer(DELAY_TIME, new TipActionListener());
    }

    public boolean isFocusTraversable() {
        return false;
    }

    public void dispose() {
        if (getParent() != null) {
            setVisible(false);
            getParent().remove(this);
        }
    }

    /**
     * Each call restarts the countdown, so the tip is removed DELAY_TIME ms after the latest call.
     */
    public void disposeLater() {
        timer.restart();
    }

    /**
     * Does nothing if the invoker has no root pane. The invoker's bounds are converted into
     * layered-pane coordinates, and the tip is placed 5 px below, else 5 px above, else level with
     * the invoker's top and clamped to the bottom. With pane height 300, invoker y 280 and height
     * 20, and tipHeight 21, below gives 305 (too low), so above gives 254.
     */
    public void setInvoker(Component invoker) {
        JRootPane rootPane = SwingUtilities.getRootPane(invoker);
        if (rootPane == null) { return; }
        JLayeredPane lp = rootPane.getLayeredPane();
        Rectangle rect = SwingUtilities.convertRectangle(invoker.getParent(),
                                                         invoker.getBounds(),
                                                         lp);
        Dimension dim = lp.getSize();
        int newX, newY;
        // prefer below the invoker, otherwise above, otherwise clamp
        newY = rect.y + rect.height + 5;

        if (newY + tipHeight > dim.height) {
            newY = rect.y - tipHeight - 5;
            if (newY < 0) {
                newY = rect.y;
                if (newY + tipHeight > dim.height) {
                    newY = dim.height - tipHeight;
                }
            }
        }
        // Horizontal placement uses the same fallback: 5 px right of the invoker's left edge, else
        // to its left, else clamped.
        newX = rect.x + 5;
        if (newX + tipWidth > dim.width) {
            newX = rect.x - tipWidth - 5;
            if (newX < 0) {
                newX = rect.x;
                if (newX + tipWidth > dim.width) {
                    newX = dim.width - tipWidth;
                }
            }
        }
        setBounds(newX, newY, tipWidth, tipHeight);
        // Added hidden at the front of the drag layer; the caller makes it visible.
        lp.add(this, JLayeredPane.DRAG_LAYER, 0);
        setVisible(false);
    }

    protected JTextComponent createTextComponent() {
        JTextArea te = new JTextArea();
        te.setLineWrap(true);
        te.setWrapStyleWord(true);

        te.setEditable(false);

        return te;
    }

    /**
     * Width is measured on one line, and longer text wraps by integer division. For a text 600 px
     * wide, tipWidth = 610 > 250, lines = 610 / 250 = 2, tipWidth = 250 and tipHeight = 21 + 36 =
     * 57.
     */
    public void setText(String text) {
        tipHeight = HEIGHT;
        tipWidth = WIDTH;

        char[] chars = text.toCharArray();
        tipWidth = metric.charsWidth(chars, 0, chars.length) + WIDTH;
        // wrap long text into extra lines of fixed width
        if (tipWidth > MAX_WIDTH) {
            int lines = tipWidth / MAX_WIDTH;
            tipWidth = MAX_WIDTH;
            tipHeight += lines * LINE_HEIGHT;
        }

        editor.setText(text);
    }

    /**
     * On release, the tip moves by the release point minus the press point, in parent coordinates.
     * The position is clamped so that 2 px stay inside the parent; for example, with parent width
     * 400, pt.x 450 becomes 398.
     */
    public void processMouseEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            oldPos = e.getPoint();
        } else if (e.getID() == MouseEvent.MOUSE_RELEASED) {
            Component parent = getParent();
            Point pt = SwingUtilities.convertPoint(this,
                                                   new Point(e.getX() - oldPos.x,
                                                             e.getY() - oldPos.y),
                                                   parent);
            int xr = pt.x + tipWidth;
            int yr = pt.y + tipHeight;
            // keep at least a small part of the tip inside the parent
            if (xr <= 0) {
                pt.x = -1 * tipWidth + 2;
            } else if (pt.x >= parent.getWidth()) {
                pt.x = parent.getWidth() - 2;
            }
            if (yr <= 0) {
                pt.y = -1 * tipHeight + 2;
            } else if (pt.y >= parent.getHeight()) {
                pt.y = parent.getHeight() - 2;
            }
            setLocation(pt);
        }
    }

    private class TipActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            dispose();
        }
    }

    /**
     * Fixed insets, a black outer rectangle and three inner rectangles in the component's
     * background colour.
     */
    private class PopupBorder implements Border {
        private Insets insets = new Insets(1, 4, 5, 5);

        public Insets getBorderInsets(Component c) {
            return insets;
        }

        public boolean isBorderOpaque() {
            return true;
        }

        public void paintBorder(Component c, Graphics g, int x, int y, int w,
                int h) {
            g.setColor(Color.black);
            g.drawRect(0, 0, w - 3, h - 3);
            g.setColor(c.getBackground());
            g.drawRect(1, 1, w - 5, h - 5);
            g.drawRect(2, 2, w - 7, h - 7);
            g.drawRect(3, 3, w - 9, h - 9);
        }
    }
}
