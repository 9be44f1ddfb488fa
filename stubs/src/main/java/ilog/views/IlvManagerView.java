/*
 * Stand-in for the outside graphics library package ilog.views, which can't be had.
 * Written from its callers: the Swing component showing a manager through a transformer
 * (zoom and pan), with a stack of interactors handling the mouse, an optional grid, and the
 * selected objects outlined.
 */
package ilog.views;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class IlvManagerView extends JComponent implements IlvObjectInteractorContext
{
    private final IlvManager manager;

    private IlvTransformer transformer = new IlvTransformer();

    private final LinkedList interactors = new LinkedList();

    private IlvGrid grid = null;

    private boolean keepingAspectRatio = false;

    private boolean autoFitToContents = false;

    private final List changeListeners = new ArrayList();

    public IlvManagerView(IlvManager manager)
    {
        this.manager = manager;
        manager.addView(this);
        setOpaque(true);
        setBackground(Color.white);
        enableEvents(java.awt.AWTEvent.MOUSE_EVENT_MASK | java.awt.AWTEvent.MOUSE_MOTION_EVENT_MASK);
        addComponentListener(new ComponentAdapter()
        {
            public void componentResized(ComponentEvent e)
            {
                if (autoFitToContents)
                {
                    fitTransformerToContent();
                }
                fireChanged();
            }
        });
    }

    public IlvManager getManager()
    {
        return manager;
    }

    /**
     * A copy of the transformer from manager to view coordinates.
     */
    public IlvTransformer getTransformer()
    {
        return new IlvTransformer(transformer);
    }

    public void setTransformer(IlvTransformer t)
    {
        transformer = (null == t) ? new IlvTransformer() : new IlvTransformer(t);
        fireChanged();
        repaint();
    }

    /**
     * Scales the view by sx and sy around the view point center (both by sx when the aspect
     * ratio is kept).
     */
    public void zoom(IlvPoint center, double sx, double sy, boolean redraw)
    {
        double scaleY = keepingAspectRatio ? sx : sy;
        IlvTransformer t = new IlvTransformer(transformer);
        t.compose(new IlvTransformer(sx, 0, 0, scaleY, center.x * (1 - sx), center.y * (1 - scaleY)));
        transformer = t;
        fireChanged();
        if (redraw)
        {
            repaint();
        }
    }

    /**
     * Sets a transformer showing the whole contents in the view.
     */
    public void fitTransformerToContent()
    {
        IlvRect box = manager.computeBBox(null);
        if (null == box || box.width <= 0 || box.height <= 0 || getWidth() <= 0 || getHeight() <= 0)
        {
            return;
        }
        double sx = getWidth() / box.getWidth();
        double sy = getHeight() / box.getHeight();
        if (keepingAspectRatio)
        {
            sx = Math.min(sx, sy);
            sy = sx;
        }
        setTransformer(new IlvTransformer(sx, 0, 0, sy, -box.x * sx, -box.y * sy));
    }

    /**
     * The shown area in view coordinates: the whole component.
     */
    public Rectangle visibleRect()
    {
        return new Rectangle(0, 0, getWidth(), getHeight());
    }

    /**
     * The box of the contents seen through t (null: manager coordinates); an empty manager gives
     * an empty box at the origin.
     */
    public IlvRect computeBBox(IlvTransformer t)
    {
        IlvRect box = manager.computeBBox(t);
        return (null == box) ? new IlvRect() : box;
    }

    public void setKeepingAspectRatio(boolean keep)
    {
        keepingAspectRatio = keep;
    }

    public void setAutoFitToContents(boolean fit)
    {
        autoFitToContents = fit;
        if (fit)
        {
            fitTransformerToContent();
        }
    }

    public void setGrid(IlvGrid grid)
    {
        this.grid = grid;
        repaint();
    }

    public IlvGrid getGrid()
    {
        return grid;
    }

    public void setTransparent(boolean transparent)
    {
        setOpaque(!transparent);
    }

    public void pushInteractor(IlvManagerViewInteractor interactor)
    {
        interactors.addFirst(interactor);
        interactor.attach(this);
    }

    /**
     * Removes the interactor on top; does nothing when there is none.
     */
    public void popInteractor()
    {
        if (!interactors.isEmpty())
        {
            ((IlvManagerViewInteractor) interactors.removeFirst()).detach();
            repaint();
        }
    }

    public IlvManagerViewInteractor getInteractor()
    {
        return interactors.isEmpty() ? null : (IlvManagerViewInteractor) interactors.getFirst();
    }

    protected void processMouseEvent(MouseEvent e)
    {
        IlvManagerViewInteractor interactor = getInteractor();
        if (null != interactor)
        {
            interactor.processMouseEvent(e);
        }
        super.processMouseEvent(e);
    }

    protected void processMouseMotionEvent(MouseEvent e)
    {
        IlvManagerViewInteractor interactor = getInteractor();
        if (null != interactor)
        {
            interactor.processMouseMotionEvent(e);
        }
        super.processMouseMotionEvent(e);
    }

    /**
     * The tool tip of the object under the mouse (see IltToolTipManager).
     */
    public String getToolTipText(MouseEvent e)
    {
        IlvPoint p = new IlvPoint(e.getX(), e.getY());
        IlvGraphic graphic = manager.getObject(p, this);
        if (null == graphic)
        {
            return null;
        }
        IlvPoint mp = new IlvPoint(p);
        transformer.inverse(mp);
        return graphic.getToolTipText(mp, getTransformer());
    }

    protected void paintComponent(Graphics g)
    {
        Graphics2D g2 = (Graphics2D) g.create();
        try
        {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            if (isOpaque())
            {
                g2.setColor(getBackground());
                g2.fillRect(0, 0, getWidth(), getHeight());
            }
            IlvTransformer t = getTransformer();
            if (null != grid)
            {
                grid.draw(g2, t, getWidth(), getHeight());
            }
            manager.print(g2, null, this, t, false);
            g2.setColor(Color.darkGray);
            g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, new float[] { 3, 3 }, 0));
            for (IlvGraphicEnumeration e = manager.getSelectedObjects(); e.hasMoreElements();)
            {
                IlvRect r = e.nextElement().boundingBox(t);
                g2.drawRect((int) r.x - 2, (int) r.y - 2, (int) r.width + 4, (int) r.height + 4);
            }
            IlvManagerViewInteractor interactor = getInteractor();
            if (null != interactor)
            {
                interactor.drawGhost(g2);
            }
        }
        finally
        {
            g2.dispose();
        }
    }

    /**
     * Called when the manager's contents changed: repaint and tell the listeners (scroll bars,
     * overviews).
     */
    void contentsChanged()
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            fireChanged();
        }
        else
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    fireChanged();
                }
            });
        }
        repaint();
    }

    /**
     * Told when the transformer, the size or the contents change.
     */
    public void addChangeListener(ChangeListener l)
    {
        synchronized (changeListeners)
        {
            changeListeners.add(l);
        }
    }

    public void removeChangeListener(ChangeListener l)
    {
        synchronized (changeListeners)
        {
            changeListeners.remove(l);
        }
    }

    private void fireChanged()
    {
        Object[] current;
        synchronized (changeListeners)
        {
            current = changeListeners.toArray();
        }
        ChangeEvent event = new ChangeEvent(this);
        for (int i = 0; i < current.length; i++)
        {
            ((ChangeListener) current[i]).stateChanged(event);
        }
    }
}
