/*
 * Stand-in for the outside graphics library package ilog.tgo.interactor, which can't be had.
 * Written from its callers (MapView, TopoMap, TopoViewManager): selects objects with the mouse
 * and moves the selected ones by dragging. A press on an object's graphic first goes to the
 * object's interactor; with multiple selection a drag on empty ground selects the objects in the
 * dragged box, and a press with the modifier adds an object to the selection or takes it out.
 */
package ilog.tgo.interactor;

import ilog.tgo.graphic.IltCompositeGraphic;
import ilog.tgo.graphic.IltObjectInteractor;
import ilog.tgo.model.IltLink;
import ilog.tgo.model.IltLinkBundle;
import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvGrid;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvManagerViewInteractor;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

public class IltSelectInteractor extends IlvManagerViewInteractor
{
    private boolean opaqueMove = true;

    private boolean showingMovingObject = true;

    private boolean invokeObjectInteractor = true;

    private boolean multipleSelectionMode = true;

    private int multipleSelectionModifier = InputEvent.SHIFT_MASK;

    private Point pressPoint = null;

    private Point lastPoint = null;

    private boolean moving = false;

    private boolean banding = false;

    public IltSelectInteractor()
    {
    }

    /**
     * true: objects follow the mouse while dragged; false: they move when the mouse is released.
     */
    public void setOpaqueMove(boolean opaque)
    {
        opaqueMove = opaque;
    }

    /**
     * While dragging without opaque move: true shows the objects themselves at the mouse, false
     * only their outlines.
     */
    public void setShowingMovingObject(boolean showing)
    {
        showingMovingObject = showing;
    }

    /**
     * Whether a press on an object first goes to the object's own interactor.
     */
    public void setInvokeObjectInteractor(boolean invoke)
    {
        invokeObjectInteractor = invoke;
    }

    public void setMultipleSelectionMode(boolean multiple)
    {
        multipleSelectionMode = multiple;
    }

    /**
     * The InputEvent modifier mask (e.g. CTRL_MASK) that adds to the selection.
     */
    public void setMultipleSelectionModifier(int modifier)
    {
        multipleSelectionModifier = modifier;
    }

    protected void processMouseEvent(MouseEvent event)
    {
        IlvManagerView view = getManagerView();
        if (null == view)
        {
            return;
        }
        IlvManager manager = view.getManager();
        IlvGraphic hit = manager.getObject(new IlvPoint(event.getX(), event.getY()), view);
        if (invokeObjectInteractor && hit instanceof IltCompositeGraphic)
        {
            IltObjectInteractor objectInteractor = ((IltCompositeGraphic) hit).getInteractions().getInteractor();
            if (null != objectInteractor && objectInteractor.processMouseEvent((IltCompositeGraphic) hit, event, view))
            {
                return;
            }
        }
        if (MouseEvent.MOUSE_PRESSED == event.getID() && SwingUtilities.isLeftMouseButton(event))
        {
            press(manager, hit, event);
        }
        else if (MouseEvent.MOUSE_RELEASED == event.getID())
        {
            release(view);
        }
    }

    private void press(IlvManager manager, IlvGraphic hit, MouseEvent event)
    {
        boolean adding = multipleSelectionMode && 0 != (event.getModifiers() & multipleSelectionModifier);
        pressPoint = event.getPoint();
        lastPoint = pressPoint;
        if (null != hit && manager.isSelectable(hit))
        {
            if (adding)
            {
                manager.setSelected(hit, !manager.isSelected(hit), true);
            }
            else if (!manager.isSelected(hit))
            {
                manager.deSelectAll(false);
                manager.setSelected(hit, true, true);
            }
            moving = manager.isSelected(hit);
        }
        else
        {
            if (!adding)
            {
                manager.deSelectAll(true);
            }
            banding = multipleSelectionMode;
        }
    }

    protected void processMouseMotionEvent(MouseEvent event)
    {
        IlvManagerView view = getManagerView();
        if (null == view || MouseEvent.MOUSE_DRAGGED != event.getID() || null == lastPoint)
        {
            return;
        }
        if (moving && opaqueMove)
        {
            move(view, lastPoint, event.getPoint());
        }
        lastPoint = event.getPoint();
        view.repaint();
    }

    private void release(IlvManagerView view)
    {
        if (null == pressPoint)
        {
            return;
        }
        if (moving && !opaqueMove && !lastPoint.equals(pressPoint))
        {
            move(view, pressPoint, lastPoint);
        }
        if (banding)
        {
            Rectangle box = new Rectangle(pressPoint);
            box.add(lastPoint);
            IlvManager manager = view.getManager();
            IlvTransformer t = view.getTransformer();
            for (IlvGraphicEnumeration e = manager.getObjects(); e.hasMoreElements();)
            {
                IlvGraphic graphic = e.nextElement();
                if (box.width > 0 && box.height > 0 && box.contains(graphic.boundingBox(t)) && manager.isSelectable(graphic))
                {
                    manager.setSelected(graphic, true, false);
                }
            }
        }
        moving = false;
        banding = false;
        pressPoint = null;
        lastPoint = null;
        view.getManager().reDraw();
    }

    /**
     * Whether the graphic is moved with the selection: links follow their elements instead.
     */
    private static boolean movable(IlvGraphic graphic)
    {
        if (graphic instanceof IltCompositeGraphic)
        {
            Object object = ((IltCompositeGraphic) graphic).getObject();
            return !(object instanceof IltLink) && !(object instanceof IltLinkBundle);
        }
        return true;
    }

    /**
     * Moves the selected objects by the mouse move from one view point to another, onto the
     * view's grid when it is active.
     */
    private void move(IlvManagerView view, Point from, Point to)
    {
        IlvTransformer t = view.getTransformer();
        IlvPoint a = new IlvPoint(from.x, from.y);
        IlvPoint b = new IlvPoint(to.x, to.y);
        t.inverse(a);
        t.inverse(b);
        IlvGrid grid = view.getGrid();
        IlvManager manager = view.getManager();
        for (IlvGraphicEnumeration e = manager.getSelectedObjects(); e.hasMoreElements();)
        {
            IlvGraphic graphic = e.nextElement();
            if (!movable(graphic))
            {
                continue;
            }
            float dx = b.x - a.x;
            float dy = b.y - a.y;
            if (null != grid && grid.isActive() && graphic instanceof IltCompositeGraphic)
            {
                IlvPoint c = ((IltCompositeGraphic) graphic).getCenter();
                IlvPoint target = new IlvPoint(c.x + dx, c.y + dy);
                grid.snap(target);
                dx = target.x - c.x;
                dy = target.y - c.y;
            }
            graphic.applyTransform(new IlvTransformer(1, 0, 0, 1, dx, dy));
        }
        manager.reDraw();
    }

    protected void drawGhost(Graphics g)
    {
        IlvManagerView view = getManagerView();
        if (null == view || null == pressPoint)
        {
            return;
        }
        g.setColor(Color.black);
        if (banding)
        {
            Rectangle box = new Rectangle(pressPoint);
            box.add(lastPoint);
            g.drawRect(box.x, box.y, box.width, box.height);
        }
        else if (moving && !opaqueMove && !lastPoint.equals(pressPoint))
        {
            IlvTransformer t = view.getTransformer();
            IlvTransformer shifted = view.getTransformer();
            shifted.compose(new IlvTransformer(1, 0, 0, 1, lastPoint.x - pressPoint.x, lastPoint.y - pressPoint.y));
            for (IlvGraphicEnumeration e = view.getManager().getSelectedObjects(); e.hasMoreElements();)
            {
                IlvGraphic graphic = e.nextElement();
                if (!movable(graphic))
                {
                    continue;
                }
                if (showingMovingObject)
                {
                    graphic.draw(g, shifted);
                }
                else
                {
                    IlvRect r = graphic.boundingBox(t);
                    r.move(r.x + lastPoint.x - pressPoint.x, r.y + lastPoint.y - pressPoint.y);
                    g.drawRect((int) r.x, (int) r.y, (int) r.width, (int) r.height);
                }
            }
        }
    }
}
