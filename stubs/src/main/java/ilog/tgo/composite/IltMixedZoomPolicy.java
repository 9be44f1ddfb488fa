/*
 * Stand-in for the outside graphics library package ilog.tgo.composite, which can't be had.
 * Written from its callers (MapView): the mixed zoom policy of a composite grapher:
 * objects shrink when the view zooms out but do not grow past their size when it zooms in.
 */
package ilog.tgo.composite;

import ilog.tgo.graphic.IltCompositeGrapher;
import ilog.views.IlvManagerView;

public class IltMixedZoomPolicy
{
    private IlvManagerView targetView = null;

    public IltMixedZoomPolicy()
    {
    }

    /**
     * The view whose zoom the policy follows; the grapher's objects are sized in every view.
     */
    public void setTargetView(IlvManagerView view)
    {
        targetView = view;
    }

    public void setManager(IltCompositeGrapher grapher)
    {
        grapher.setSizing(IltCompositeGrapher.SHRINKING_SIZE);
    }
}
