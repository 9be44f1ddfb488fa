/*
 * Stand-in for the outside graphics library package ilog.tgo.composite, which can't be had.
 * Written from its callers (MapView): the physical zoom policy of a composite grapher:
 * objects are zoomed with the view.
 */
package ilog.tgo.composite;

import ilog.tgo.graphic.IltCompositeGrapher;

public class IltPhysicalZoomPolicy
{
    public IltPhysicalZoomPolicy()
    {
    }

    public void setManager(IltCompositeGrapher grapher)
    {
        grapher.setSizing(IltCompositeGrapher.ZOOMED_SIZE);
    }
}
