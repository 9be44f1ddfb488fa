/*
 * Stand-in for the outside graphics library package ilog.views, which can't be had.
 * Written from its callers: holds graphic objects in numbered layers (higher layers drawn on
 * top), with names, selection and per-object and per-layer selectability and visibility, and
 * redraws the views that show it.
 */
package ilog.views;

import ilog.views.io.IlvReadFileException;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IlvManager
{
    /**
     * One list of graphics a layer, index = layer number.
     */
    private final List layers = new ArrayList();

    private final Set hiddenLayers = new HashSet();

    private final Set unselectableLayers = new HashSet();

    private final Set unselectable = new HashSet();

    private final Set selected = new LinkedHashSet();

    private final Map byName = new HashMap();

    private final Map names = new HashMap();

    private final List views = new ArrayList();

    public IlvManager()
    {
    }

    public synchronized void addObject(IlvGraphic graphic, int layer, boolean redraw)
    {
        if (null != graphic.manager)
        {
            graphic.manager.removeObject(graphic, false);
        }
        while (layers.size() <= layer)
        {
            layers.add(new ArrayList());
        }
        ((List) layers.get(layer)).add(graphic);
        graphic.manager = this;
        if (redraw)
        {
            reDraw();
        }
    }

    public synchronized void removeObject(IlvGraphic graphic, boolean redraw)
    {
        if (this != graphic.manager)
        {
            return;
        }
        for (Iterator it = layers.iterator(); it.hasNext();)
        {
            ((List) it.next()).remove(graphic);
        }
        Object name = names.remove(graphic);
        if (null != name)
        {
            byName.remove(name);
        }
        selected.remove(graphic);
        unselectable.remove(graphic);
        graphic.manager = null;
        if (redraw)
        {
            reDraw();
        }
    }

    /**
     * The object of the name, or null.
     */
    public synchronized IlvGraphic getObject(String name)
    {
        return (IlvGraphic) byName.get(name);
    }

    /**
     * Names the object; another object of that name loses it.
     */
    public synchronized void setObjectName(IlvGraphic graphic, String name)
    {
        Object old = names.remove(graphic);
        if (null != old)
        {
            byName.remove(old);
        }
        if (null != name)
        {
            IlvGraphic previous = (IlvGraphic) byName.put(name, graphic);
            if (null != previous && previous != graphic)
            {
                names.remove(previous);
            }
            names.put(graphic, name);
        }
    }

    public synchronized void setSelectable(IlvGraphic graphic, boolean selectable)
    {
        if (selectable)
        {
            unselectable.remove(graphic);
        }
        else
        {
            unselectable.add(graphic);
            selected.remove(graphic);
        }
    }

    public synchronized void setSelectable(int layer, boolean selectable)
    {
        Integer key = Integer.valueOf(layer);
        if (selectable)
        {
            unselectableLayers.remove(key);
        }
        else
        {
            unselectableLayers.add(key);
        }
    }

    public synchronized boolean isSelectable(IlvGraphic graphic)
    {
        return this == graphic.manager && !unselectable.contains(graphic)
                && !unselectableLayers.contains(Integer.valueOf(layerOf(graphic)));
    }

    public synchronized void setVisible(int layer, boolean visible, boolean redraw)
    {
        Integer key = Integer.valueOf(layer);
        if (visible)
        {
            hiddenLayers.remove(key);
        }
        else
        {
            hiddenLayers.add(key);
        }
        if (redraw)
        {
            reDraw();
        }
    }

    private int layerOf(IlvGraphic graphic)
    {
        for (int i = 0; i < layers.size(); i++)
        {
            if (((List) layers.get(i)).contains(graphic))
            {
                return i;
            }
        }
        return -1;
    }

    public synchronized void setSelected(IlvGraphic graphic, boolean select, boolean redraw)
    {
        if (select && isSelectable(graphic))
        {
            selected.add(graphic);
        }
        else if (!select)
        {
            selected.remove(graphic);
        }
        if (redraw)
        {
            reDraw();
        }
    }

    public synchronized boolean isSelected(IlvGraphic graphic)
    {
        return selected.contains(graphic);
    }

    public synchronized void deSelectAll(boolean redraw)
    {
        selected.clear();
        if (redraw)
        {
            reDraw();
        }
    }

    public synchronized IlvGraphicEnumeration getSelectedObjects()
    {
        return new IlvGraphicEnumeration(selected);
    }

    /**
     * The objects of the visible layers, bottom layer first.
     */
    public synchronized IlvGraphicEnumeration getObjects()
    {
        return new IlvGraphicEnumeration(visibleObjects());
    }

    private List visibleObjects()
    {
        List all = new ArrayList();
        for (int i = 0; i < layers.size(); i++)
        {
            if (!hiddenLayers.contains(Integer.valueOf(i)))
            {
                all.addAll((List) layers.get(i));
            }
        }
        return all;
    }

    /**
     * The topmost visible object at the view point p of the view, or null.
     */
    public IlvGraphic getObject(IlvPoint p, IlvManagerView view)
    {
        IlvTransformer t = view.getTransformer();
        IlvPoint mp = new IlvPoint(p);
        t.inverse(mp);
        List all;
        synchronized (this)
        {
            all = visibleObjects();
        }
        for (int i = all.size() - 1; i >= 0; i--)
        {
            IlvGraphic graphic = (IlvGraphic) all.get(i);
            if (graphic.contains(mp, p, t))
            {
                return graphic;
            }
        }
        return null;
    }

    /**
     * The box of the visible objects seen through t (null: manager coordinates), or null when
     * there are none.
     */
    public IlvRect computeBBox(IlvTransformer t)
    {
        List all;
        synchronized (this)
        {
            all = visibleObjects();
        }
        IlvRect box = null;
        for (Iterator it = all.iterator(); it.hasNext();)
        {
            IlvRect r = ((IlvGraphic) it.next()).boundingBox(t);
            if (null == box)
            {
                box = new IlvRect();
                box.setRect(r);
            }
            else
            {
                box.add(r);
            }
        }
        return box;
    }

    /**
     * Redraws every view of the manager.
     */
    public void reDraw()
    {
        Object[] current;
        synchronized (this)
        {
            current = views.toArray();
        }
        for (int i = 0; i < current.length; i++)
        {
            ((IlvManagerView) current[i]).contentsChanged();
        }
    }

    synchronized void addView(IlvManagerView view)
    {
        views.add(view);
    }

    /**
     * Reads a manager file. This stand-in has no reader for the library's file format, so an
     * existing file is reported as unreadable.
     */
    public void read(String fileName) throws IOException, IlvReadFileException
    {
        if (!new File(fileName).isFile())
        {
            throw new FileNotFoundException(fileName);
        }
        throw new IlvReadFileException("no reader for the format of " + fileName);
    }

    /**
     * Draws the visible objects through t, limited to the area (view coordinates; null: all).
     * The view and the last flag are not used by this stand-in.
     */
    public void print(Graphics2D g, IlvRect area, IlvManagerView view, IlvTransformer t, boolean flag)
    {
        List all;
        synchronized (this)
        {
            all = visibleObjects();
        }
        IlvTransformer through = (null == t) ? new IlvTransformer() : t;
        Shape clip = g.getClip();
        if (null != area)
        {
            g.clip(area);
        }
        for (Iterator it = all.iterator(); it.hasNext();)
        {
            ((IlvGraphic) it.next()).draw(g, through);
        }
        g.setClip(clip);
    }
}
