/*
 * Stand-in for the outside graphics library package ilog.views.interactor, which can't be had.
 * Written from its callers (TopoMap): dragging with the mouse moves the view's contents.
 */
package ilog.views.interactor;

import ilog.views.IlvManagerView;
import ilog.views.IlvManagerViewInteractor;
import ilog.views.IlvTransformer;

import java.awt.Point;
import java.awt.event.MouseEvent;

public class IlvPanInteractor extends IlvManagerViewInteractor
{
    private Point last = null;

    public IlvPanInteractor()
    {
    }

    protected void processMouseEvent(MouseEvent event)
    {
        if (MouseEvent.MOUSE_PRESSED == event.getID())
        {
            last = event.getPoint();
        }
        else if (MouseEvent.MOUSE_RELEASED == event.getID())
        {
            last = null;
        }
    }

    protected void processMouseMotionEvent(MouseEvent event)
    {
        IlvManagerView view = getManagerView();
        if (MouseEvent.MOUSE_DRAGGED != event.getID() || null == last || null == view)
        {
            return;
        }
        IlvTransformer t = view.getTransformer();
        t.compose(new IlvTransformer(1, 0, 0, 1, event.getX() - last.x, event.getY() - last.y));
        view.setTransformer(t);
        last = event.getPoint();
    }
}
