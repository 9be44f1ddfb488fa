package om.extern.common.util;

import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;

/**
 * Framework helpers shared by the terminal's components.
 */
public class LmtFrameworkUtilities
{
    /** distance of the tool tip below the mouse pointer */
    private static final int TIP_OFFSET = 20;

    /**
     * Places a tool tip below the mouse pointer, moved left or above the pointer where it would
     * leave the screen.
     *
     * @return the location in the component's coordinates
     */
    public static Point getToolTipLocation(JComponent component, JToolTip toolTip, MouseEvent event)
    {
        Point location = new Point(event.getX(), event.getY() + TIP_OFFSET);
        if (null == toolTip || !component.isShowing())
        {
            return location;
        }
        Dimension size = toolTip.getPreferredSize();
        Point onScreen = new Point(location);
        SwingUtilities.convertPointToScreen(onScreen, component);
        GraphicsConfiguration gc = component.getGraphicsConfiguration();
        Rectangle screen = (null == gc) ? new Rectangle(Toolkit.getDefaultToolkit().getScreenSize())
            : gc.getBounds();
        if (onScreen.x + size.width > screen.x + screen.width)
        {
            location.x -= onScreen.x + size.width - (screen.x + screen.width);
        }
        if (onScreen.y + size.height > screen.y + screen.height)
        {
            location.y = event.getY() - size.height;
        }
        location.x = Math.max(location.x, screen.x - (onScreen.x - location.x));
        return location;
    }
}
