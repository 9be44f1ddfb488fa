/*
 * Stand-in for the outside graphics library package ilog.tgo.composite, which can't be had.
 * Written from its callers (MapView): the logical zoom policy of a composite grapher:
 * objects keep their size on the screen while the view zooms.
 */
package ilog.tgo.composite;

import ilog.tgo.graphic.IltCompositeGrapher;
import ilog.views.IlvManagerView;

public class IltLogicalZoomPolicy
{
    private IlvManagerView targetView = null;

    public IltLogicalZoomPolicy()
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
        grapher.setSizing(IltCompositeGrapher.FIXED_SIZE);
    }
}
