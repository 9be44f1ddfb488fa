/*
 * Stand-in for the outside graphics library package ilog.tgo.model, which can't be had.
 * Written from its callers (TopoLinkElementBundle): the links between the same two network
 * elements. Expanded, its links are drawn side by side linkDistance apart; collapsed, on top of
 * each other with their number written at the middle.
 */
package ilog.tgo.model;

import ilog.cpl.model.IlpClass;
import ilog.tgo.graphic.IltCompositeGrapher;

import java.util.ArrayList;
import java.util.List;

public class IltLinkBundle extends IltObject
{
    private final List links = new ArrayList();

    private int linkDistance = 10;

    private boolean expanded = false;

    public IltLinkBundle()
    {
    }

    public IltLinkBundle(Object identifier)
    {
    }

    public IltLinkBundle(IlpClass clazz, Object identifier)
    {
    }

    public void setLinkDistance(int distance)
    {
        linkDistance = distance;
        changed();
    }

    public int getLinkDistance()
    {
        return linkDistance;
    }

    public void addLink(IltLink link)
    {
        synchronized (links)
        {
            links.add(link);
        }
        link.bundle = this;
        changed();
    }

    /**
     * A copy of the links, in the order added.
     */
    public List getLinks()
    {
        synchronized (links)
        {
            return new ArrayList(links);
        }
    }

    public boolean isExpanded()
    {
        return expanded;
    }

    public void setExpanded(IltCompositeGrapher grapher, boolean expanded)
    {
        this.expanded = expanded;
        changed();
    }

    public void computeGraphic(IltCompositeGrapher grapher)
    {
        grapher.showObject(this, null);
    }
}
