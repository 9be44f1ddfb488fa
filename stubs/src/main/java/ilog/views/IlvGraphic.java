/*
 * Stand-in for the outside graphics library package ilog.views, which can't be had.
 * Written from its callers: a graphic object held by a manager, drawn through a transformer,
 * with named properties.
 */
package ilog.views;

import java.awt.Graphics;
import java.util.HashMap;
import java.util.Map;

public abstract class IlvGraphic
{
    /**
     * The manager holding the graphic, or null.
     */
    IlvManager manager = null;

    private final Map properties = new HashMap();

    public IlvGraphic()
    {
    }

    public abstract void draw(Graphics g, IlvTransformer t);

    /**
     * The box the graphic covers once transformed by t (null: manager coordinates).
     */
    public abstract IlvRect boundingBox(IlvTransformer t);

    public abstract IlvGraphic copy();

    /**
     * Changes the graphic's geometry by t.
     */
    public abstract void applyTransform(IlvTransformer t);

    /**
     * Whether the view point tp (the manager point p seen through t) is on the graphic.
     */
    public boolean contains(IlvPoint p, IlvPoint tp, IlvTransformer t)
    {
        return boundingBox(t).contains(tp);
    }

    /**
     * The tool tip shown over the graphic, or null.
     */
    public String getToolTipText(IlvPoint p, IlvTransformer t)
    {
        return null;
    }

    public IlvManager getGraphicBag()
    {
        return manager;
    }

    public Object getProperty(String key)
    {
        synchronized (properties)
        {
            return properties.get(key);
        }
    }

    public void setProperty(String key, Object value)
    {
        synchronized (properties)
        {
            properties.put(key, value);
        }
    }

    /**
     * Redraws the views of the manager holding the graphic.
     */
    public void reDraw()
    {
        IlvManager m = manager;
        if (null != m)
        {
            m.reDraw();
        }
    }
}
