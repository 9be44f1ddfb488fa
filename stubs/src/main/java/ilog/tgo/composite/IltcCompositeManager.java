/*
 * Stand-in for the outside graphics library package ilog.tgo.composite, which can't be had.
 * Written from its callers (MapView): finds composite graphics in views.
 */
package ilog.tgo.composite;

import ilog.tgo.graphic.IltCompositeGraphic;
import ilog.views.IlvGraphic;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;

public final class IltcCompositeManager
{
    private IltcCompositeManager()
    {
    }

    /**
     * The composite graphic the graphic is, or null.
     */
    public static IltCompositeGraphic GetCompositeGraphic(IlvGraphic graphic)
    {
        return (graphic instanceof IltCompositeGraphic) ? (IltCompositeGraphic) graphic : null;
    }

    /**
     * The topmost graphic at the view point, or null.
     */
    public static IlvGraphic GetObject(IlvPoint point, IlvManagerView view)
    {
        return view.getManager().getObject(point, view);
    }
}
