/*
 * Stand-in for the outside graphics library package ilog.tgo.graphic, which can't be had.
 * Written from its callers (TopoNeNodeBElement): the mouse on an object's graphic. A popup
 * trigger shows the menu the factory makes; clicks go to the mouse interactor.
 */
package ilog.tgo.graphic;

import ilog.tgo.swing.IltJPopupMenuFactory;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;

import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

public class IltObjectInteractor
{
    private IltJPopupMenuFactory popupMenuFactory = null;

    private IltMouseInteractor mouseInteractor = null;

    public IltObjectInteractor()
    {
    }

    public void setJPopupMenuFactory(IltJPopupMenuFactory factory)
    {
        popupMenuFactory = factory;
    }

    public void setMouseInteractor(IltMouseInteractor interactor)
    {
        mouseInteractor = interactor;
    }

    /**
     * Handles an event on the graphic shown in the view.
     *
     * @return true when the event was used
     */
    public boolean processMouseEvent(IltCompositeGraphic graphic, MouseEvent event, IlvManagerView view)
    {
        if (event.isPopupTrigger() && null != popupMenuFactory)
        {
            IltGraphicElementName part = graphic.partAt(new IlvPoint(event.getX(), event.getY()), view.getTransformer());
            JPopupMenu menu = popupMenuFactory.create(graphic.getObject(), graphic, part);
            if (null != menu)
            {
                menu.show(view, event.getX(), event.getY());
                return true;
            }
        }
        if (MouseEvent.MOUSE_CLICKED == event.getID() && null != mouseInteractor)
        {
            return mouseInteractor.processMouseEvent(graphic, event, view);
        }
        return false;
    }
}
