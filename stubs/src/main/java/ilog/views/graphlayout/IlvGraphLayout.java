/*
 * Stand-in for the outside graphics library package ilog.views.graphlayout, which can't be had.
 * Written from its callers (the map templates): places the nodes of a graph. The layouts of
 * this stand-in are plain: nodes in rows by their distance from the roots, or on circles.
 */
package ilog.views.graphlayout;

import ilog.views.IlvPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class IlvGraphLayout
{
    private int allowedTime = 0;

    /**
     * Longest time the layout may take, in milliseconds; the layouts of this stand-in are quick.
     */
    public void setAllowedTime(int allowedTime)
    {
        this.allowedTime = allowedTime;
    }

    /**
     * New positions (centres) of the nodes, given the links as {from, to} pairs.
     */
    public abstract Map computePositions(List nodes, List links);

    /**
     * Level of each node: roots (no incoming link, or the first node of a cycle) are level 0,
     * then one more for each link followed.
     */
    protected static Map levels(List nodes, List links)
    {
        Map children = new HashMap();
        Map incoming = new HashMap();
        for (Iterator it = links.iterator(); it.hasNext();)
        {
            Object[] link = (Object[]) it.next();
            if (!nodes.contains(link[0]) || !nodes.contains(link[1]) || link[0] == link[1])
            {
                continue;
            }
            List list = (List) children.get(link[0]);
            if (null == list)
            {
                list = new ArrayList();
                children.put(link[0], list);
            }
            list.add(link[1]);
            incoming.put(link[1], Boolean.TRUE);
        }
        Map level = new LinkedHashMap();
        List queue = new ArrayList();
        for (Iterator it = nodes.iterator(); it.hasNext();)
        {
            Object node = it.next();
            if (!incoming.containsKey(node))
            {
                level.put(node, Integer.valueOf(0));
                queue.add(node);
            }
        }
        int head = 0;
        while (true)
        {
            while (head < queue.size())
            {
                Object node = queue.get(head++);
                int next = ((Integer) level.get(node)).intValue() + 1;
                List list = (List) children.get(node);
                for (int j = 0; null != list && j < list.size(); j++)
                {
                    if (!level.containsKey(list.get(j)))
                    {
                        level.put(list.get(j), Integer.valueOf(next));
                        queue.add(list.get(j));
                    }
                }
            }
            // Nodes only reachable through a cycle: start again from the first of them.
            Object rest = null;
            for (Iterator it = nodes.iterator(); null == rest && it.hasNext();)
            {
                Object node = it.next();
                if (!level.containsKey(node))
                {
                    rest = node;
                }
            }
            if (null == rest)
            {
                break;
            }
            level.put(rest, Integer.valueOf(0));
            queue.add(rest);
        }
        return level;
    }

    /**
     * The nodes of each level (Integer), in their order.
     */
    protected static Map byLevel(List nodes, List links)
    {
        Map perLevel = new HashMap();
        for (Iterator it = levels(nodes, links).entrySet().iterator(); it.hasNext();)
        {
            Map.Entry e = (Map.Entry) it.next();
            List row = (List) perLevel.get(e.getValue());
            if (null == row)
            {
                row = new ArrayList();
                perLevel.put(e.getValue(), row);
            }
            row.add(e.getKey());
        }
        return perLevel;
    }

    /**
     * One row a level, nodes spaced by sibling, rows by parentChild, each row centred.
     */
    protected static Map rows(List nodes, List links, float sibling, float parentChild)
    {
        Map positions = new HashMap();
        for (Iterator it = byLevel(nodes, links).entrySet().iterator(); it.hasNext();)
        {
            Map.Entry e = (Map.Entry) it.next();
            List row = (List) e.getValue();
            int depth = ((Integer) e.getKey()).intValue();
            for (int i = 0; i < row.size(); i++)
            {
                positions.put(row.get(i), new IlvPoint((i - (row.size() - 1) / 2f) * sibling, depth * parentChild));
            }
        }
        return positions;
    }

    /**
     * The nodes evenly on one circle whose arcs between nodes are spacing long.
     */
    protected static Map circle(List nodes, float spacing)
    {
        Map positions = new HashMap();
        int n = nodes.size();
        double radius = (n <= 1) ? 0 : spacing * n / (2 * Math.PI);
        for (int i = 0; i < n; i++)
        {
            double angle = 2 * Math.PI * i / n;
            positions.put(nodes.get(i), new IlvPoint((float) (radius * Math.cos(angle)), (float) (radius * Math.sin(angle))));
        }
        return positions;
    }
}
