/*
 * Stand-in for the outside graphics library package ilog.views.graphlayout.hierarchical, which can't be had.
 * Written from its callers (the map templates): a layered layout, one row a level.
 */
package ilog.views.graphlayout.hierarchical;

import ilog.views.graphlayout.IlvGraphLayout;

import java.util.List;
import java.util.Map;

public class IlvHierarchicalLayout extends IlvGraphLayout
{
    private int flowDirection = 0;

    private int globalLinkStyle = 0;

    private float horizontalNodeOffset = 70;

    private float verticalNodeOffset = 100;

    public IlvHierarchicalLayout()
    {
    }

    /**
     * Recorded; this stand-in lays the levels out downwards.
     */
    public void setFlowDirection(int flowDirection)
    {
        this.flowDirection = flowDirection;
    }

    /**
     * Recorded; this stand-in draws links straight.
     */
    public void setGlobalLinkStyle(int globalLinkStyle)
    {
        this.globalLinkStyle = globalLinkStyle;
    }

    public void setHorizontalNodeOffset(float offset)
    {
        horizontalNodeOffset = offset;
    }

    public void setVerticalNodeOffset(float offset)
    {
        verticalNodeOffset = offset;
    }

    public Map computePositions(List nodes, List links)
    {
        return rows(nodes, links, horizontalNodeOffset, verticalNodeOffset);
    }
}
