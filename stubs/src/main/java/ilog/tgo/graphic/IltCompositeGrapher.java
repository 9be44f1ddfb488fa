/*
 * Stand-in for the outside graphics library package ilog.tgo.graphic, which can't be had.
 * Written from its callers: shows business objects (network elements, links, bundles) in a
 * grapher, one composite graphic each: links on layer 1, elements above them on layer 2.
 */
package ilog.tgo.graphic;

import ilog.tgo.graphic.graphlayout.IltStraightLinkLayout;
import ilog.tgo.model.IltLink;
import ilog.tgo.model.IltLinkBundle;
import ilog.tgo.model.IltNetworkElement;
import ilog.tgo.model.IltObject;
import ilog.views.IlvGrapher;
import ilog.views.IlvPoint;
import ilog.views.graphlayout.IlvGraphLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class IltCompositeGrapher
{
    /**
     * Objects keep their size whatever the zoom.
     */
    public static final int FIXED_SIZE = 0;

    /**
     * Objects are zoomed with the view.
     */
    public static final int ZOOMED_SIZE = 1;

    /**
     * Objects shrink with the view but do not grow past their size.
     */
    public static final int SHRINKING_SIZE = 2;

    private static final int LINK_LAYER = 1;

    private static final int NODE_LAYER = 2;

    private static final Map all = new WeakHashMap();

    private final IlvGrapher grapher;

    private final Map graphics = new LinkedHashMap();

    private IltStraightLinkLayout linkLayout = null;

    private IlvGraphLayout nodeLayout = null;

    private int sizing = ZOOMED_SIZE;

    public IltCompositeGrapher(IlvGrapher grapher)
    {
        this.grapher = grapher;
        synchronized (all)
        {
            all.put(this, Boolean.TRUE);
        }
    }

    public IlvGrapher getGrapher()
    {
        return grapher;
    }

    /**
     * The graphic showing the object here, or null.
     */
    public synchronized IltCompositeGraphic getGraphic(IltObject object)
    {
        return (IltCompositeGraphic) graphics.get(object);
    }

    /**
     * Shows the object, or updates its graphic when already shown; a centre moves an element
     * there.
     */
    public void showObject(IltObject object, IlvPoint center)
    {
        IltCompositeGraphic graphic;
        boolean added = false;
        synchronized (this)
        {
            graphic = (IltCompositeGraphic) graphics.get(object);
            if (null == graphic)
            {
                graphic = new IltCompositeGraphic(this, object);
                graphics.put(object, graphic);
                added = true;
            }
        }
        if (null != center)
        {
            graphic.setCenter(center.x, center.y);
        }
        if (added)
        {
            grapher.addObject(graphic, (object instanceof IltNetworkElement) ? NODE_LAYER : LINK_LAYER, false);
        }
        graphic.update();
        grapher.reDraw();
    }

    public void removeObject(IltObject object)
    {
        IltCompositeGraphic graphic;
        synchronized (this)
        {
            graphic = (IltCompositeGraphic) graphics.remove(object);
        }
        if (null != graphic)
        {
            grapher.removeObject(graphic, true);
        }
    }

    public void removeAllGraphics()
    {
        List removed;
        synchronized (this)
        {
            removed = new ArrayList(graphics.values());
            graphics.clear();
        }
        for (Iterator it = removed.iterator(); it.hasNext();)
        {
            grapher.removeObject((IltCompositeGraphic) it.next(), false);
        }
        grapher.reDraw();
    }

    public void setLinkLayout(IltStraightLinkLayout layout)
    {
        linkLayout = layout;
        grapher.reDraw();
    }

    IltStraightLinkLayout getLinkLayout()
    {
        return linkLayout;
    }

    /**
     * Sets the layout placing the elements and runs it (null: elements stay where they are).
     */
    public void setNodeLayout(IlvGraphLayout layout)
    {
        setNodeLayout(layout, true);
    }

    /**
     * Sets the layout; it runs now only when perform is true (later through optimizeLayout).
     */
    public void setNodeLayout(IlvGraphLayout layout, boolean perform)
    {
        nodeLayout = layout;
        if (perform)
        {
            optimizeLayout();
        }
    }

    /**
     * Places the shown elements with the node layout.
     */
    public void optimizeLayout()
    {
        IlvGraphLayout layout = nodeLayout;
        if (null == layout)
        {
            return;
        }
        List nodes = new ArrayList();
        List links = new ArrayList();
        synchronized (this)
        {
            for (Iterator it = graphics.keySet().iterator(); it.hasNext();)
            {
                Object object = it.next();
                if (object instanceof IltNetworkElement)
                {
                    nodes.add(object);
                }
                else if (object instanceof IltLink)
                {
                    links.add(new Object[] { ((IltLink) object).getFrom(), ((IltLink) object).getTo() });
                }
            }
        }
        Map positions = layout.computePositions(nodes, links);
        for (Iterator it = positions.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry e = (Map.Entry) it.next();
            IltCompositeGraphic graphic = getGraphic((IltObject) e.getKey());
            IlvPoint p = (IlvPoint) e.getValue();
            if (null != graphic)
            {
                graphic.setCenter(p.x, p.y);
            }
        }
        grapher.reDraw();
    }

    /**
     * How objects are sized when the view zooms (see the zoom policies).
     */
    public void setSizing(int sizing)
    {
        this.sizing = sizing;
        grapher.reDraw();
    }

    int getSizing()
    {
        return sizing;
    }

    /**
     * Updates and redraws the object in every grapher showing it.
     */
    public static void objectChanged(IltObject object)
    {
        List graphers;
        synchronized (all)
        {
            graphers = new ArrayList(all.keySet());
        }
        for (Iterator it = graphers.iterator(); it.hasNext();)
        {
            IltCompositeGrapher composite = (IltCompositeGrapher) it.next();
            IltCompositeGraphic graphic = composite.getGraphic(object);
            if (null != graphic)
            {
                graphic.update();
                composite.grapher.reDraw();
            }
        }
    }

    /**
     * The bundle's links shown here, in bundle order.
     */
    List shownLinks(IltLinkBundle bundle)
    {
        List shown = new ArrayList();
        for (Iterator it = bundle.getLinks().iterator(); it.hasNext();)
        {
            Object link = it.next();
            if (null != getGraphic((IltObject) link))
            {
                shown.add(link);
            }
        }
        return shown;
    }
}
