/*
 * Stand-in for the outside graphics library package ilog.views.interactor, which can't be had.
 * Written from its callers (MapView, TopoMap): the user drags a rectangle, the view zooms so
 * that the rectangle fills it, and the interactor takes itself off the view.
 */
package ilog.views.interactor;

import ilog.views.IlvManagerView;
import ilog.views.IlvManagerViewInteractor;
import ilog.views.IlvTransformer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

public class IlvZoomViewInteractor extends IlvManagerViewInteractor
{
    private Point start = null;

    private Point end = null;

    public IlvZoomViewInteractor()
    {
    }

    protected void processMouseEvent(MouseEvent event)
    {
        IlvManagerView view = getManagerView();
        if (null == view)
        {
            return;
        }
        if (MouseEvent.MOUSE_PRESSED == event.getID())
        {
            start = event.getPoint();
            end = start;
        }
        else if (MouseEvent.MOUSE_RELEASED == event.getID() && null != start)
        {
            Rectangle box = box();
            start = null;
            end = null;
            if (box.width > 2 && box.height > 2)
            {
                double scale = Math.min(view.getWidth() / (double) box.width, view.getHeight() / (double) box.height);
                // Move the box to the top left corner, then scale around that corner.
                IlvTransformer t = view.getTransformer();
                t.compose(new IlvTransformer(1, 0, 0, 1, -box.x, -box.y));
                t.compose(new IlvTransformer(scale, 0, 0, scale, 0, 0));
                view.setTransformer(t);
            }
            view.popInteractor();
        }
    }

    protected void processMouseMotionEvent(MouseEvent event)
    {
        if (MouseEvent.MOUSE_DRAGGED == event.getID() && null != start)
        {
            end = event.getPoint();
            getManagerView().repaint();
        }
    }

    private Rectangle box()
    {
        Rectangle r = new Rectangle(start);
        r.add(end);
        return r;
    }

    protected void drawGhost(Graphics g)
    {
        if (null != start)
        {
            Rectangle r = box();
            g.setColor(Color.black);
            g.drawRect(r.x, r.y, r.width, r.height);
        }
    }
}
