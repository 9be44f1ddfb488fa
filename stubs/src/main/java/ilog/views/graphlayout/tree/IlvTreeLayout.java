/*
 * Stand-in for the outside graphics library package ilog.views.graphlayout.tree, which can't be had.
 * Written from its callers (the map templates): a tree layout, in rows (or, in layout mode 2,
 * on circles around the roots).
 */
package ilog.views.graphlayout.tree;

import ilog.views.IlvPoint;
import ilog.views.graphlayout.IlvGraphLayout;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class IlvTreeLayout extends IlvGraphLayout
{
    private static final int RADIAL = 2;

    private int layoutMode = 0;

    private int flowDirection = 0;

    private int globalLinkStyle = 0;

    private int siblingOffset = 70;

    private int branchOffset = 70;

    private int parentChildOffset = 100;

    public IlvTreeLayout()
    {
    }

    /**
     * 2 places the levels on circles; any other mode in rows.
     */
    public void setLayoutMode(int layoutMode)
    {
        this.layoutMode = layoutMode;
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

    public void setSiblingOffset(int siblingOffset)
    {
        this.siblingOffset = siblingOffset;
    }

    /**
     * Recorded; this stand-in spaces all nodes of a level by the sibling offset.
     */
    public void setBranchOffset(int branchOffset)
    {
        this.branchOffset = branchOffset;
    }

    public void setParentChildOffset(int parentChildOffset)
    {
        this.parentChildOffset = parentChildOffset;
    }

    public Map computePositions(List nodes, List links)
    {
        if (RADIAL != layoutMode)
        {
            return rows(nodes, links, siblingOffset, parentChildOffset);
        }
        Map positions = new HashMap();
        for (Iterator it = byLevel(nodes, links).entrySet().iterator(); it.hasNext();)
        {
            Map.Entry e = (Map.Entry) it.next();
            List ring = (List) e.getValue();
            double radius = ((Integer) e.getKey()).intValue() * parentChildOffset;
            for (int i = 0; i < ring.size(); i++)
            {
                double angle = 2 * Math.PI * i / ring.size();
                positions.put(ring.get(i), new IlvPoint((float) (radius * Math.cos(angle)), (float) (radius * Math.sin(angle))));
            }
        }
        return positions;
    }
}
