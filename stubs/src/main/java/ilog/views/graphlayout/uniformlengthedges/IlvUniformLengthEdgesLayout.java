/*
 * Stand-in for the outside graphics library package ilog.views.graphlayout.uniformlengthedges, which can't be had.
 * Written from its callers (the map templates): a layout giving links one length; this
 * stand-in puts the nodes on a circle at equal distances.
 */
package ilog.views.graphlayout.uniformlengthedges;

import ilog.views.graphlayout.IlvGraphLayout;

import java.util.List;
import java.util.Map;

public class IlvUniformLengthEdgesLayout extends IlvGraphLayout
{
    public IlvUniformLengthEdgesLayout()
    {
    }

    public Map computePositions(List nodes, List links)
    {
        return circle(nodes, 100);
    }
}
