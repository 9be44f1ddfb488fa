/*
 * Stand-in for the outside graphics library package ilog.views.graphlayout.springembedder, which can't be had.
 * Written from its callers (the map templates): a free layout; this stand-in puts the nodes on
 * a circle.
 */
package ilog.views.graphlayout.springembedder;

import ilog.views.graphlayout.IlvGraphLayout;

import java.util.List;
import java.util.Map;

public class IlvSpringEmbedderLayout extends IlvGraphLayout
{
    public IlvSpringEmbedderLayout()
    {
    }

    public Map computePositions(List nodes, List links)
    {
        return circle(nodes, 80);
    }
}
