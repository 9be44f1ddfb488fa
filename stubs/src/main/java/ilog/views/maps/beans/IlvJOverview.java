/*
 * Stand-in for the outside graphics library package ilog.views.maps.beans, which can't be had.
 * Written from its callers: a small picture of the whole contents of a manager view with the
 * shown area marked; a click or drag moves the view there.
 */
package ilog.views.maps.beans;

import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class IlvJOverview extends JComponent
{
    private IlvManagerView view = null;

    private int drawingStyle = 0;

    private final ChangeListener follow = new ChangeListener()
    {
        public void stateChanged(ChangeEvent e)
        {
            repaint();
        }
    };

    public IlvJOverview()
    {
        setOpaque(true);
        setBackground(Color.white);
        MouseAdapter mouse = new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                centerAt(e.getX(), e.getY());
            }

            public void mouseDragged(MouseEvent e)
            {
                centerAt(e.getX(), e.getY());
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
    }

    public void setView(IlvManagerView view)
    {
        if (null != this.view)
        {
            this.view.removeChangeListener(follow);
        }
        this.view = view;
        if (null != view)
        {
            view.addChangeListener(follow);
        }
        repaint();
    }

    /**
     * 0 marks the shown area with an outline, any other style with a filled box.
     */
    public void setDrawingStyle(int style)
    {
        drawingStyle = style;
        repaint();
    }

    /**
     * Draws the overview again from the current contents.
     */
    public void resetOverview()
    {
        repaint();
    }

    /**
     * The shown area of the view in manager coordinates.
     */
    private IlvRect shownArea()
    {
        IlvTransformer inverse = new IlvTransformer();
        view.getTransformer().computeInverse(inverse);
        IlvRect shown = new IlvRect(0, 0, view.getWidth(), view.getHeight());
        inverse.apply(shown);
        return shown;
    }

    /**
     * Transformer from manager coordinates into this component, fitting contents and shown area.
     */
    private IlvTransformer fit()
    {
        IlvRect all = view.computeBBox(null);
        all.add(shownArea());
        if (all.width <= 0 || all.height <= 0 || getWidth() <= 0 || getHeight() <= 0)
        {
            return null;
        }
        double scale = Math.min(getWidth() / all.getWidth(), getHeight() / all.getHeight());
        return new IlvTransformer(scale, 0, 0, scale, -all.x * scale, -all.y * scale);
    }

    protected void paintComponent(Graphics g)
    {
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        if (null == view)
        {
            return;
        }
        IlvTransformer t = fit();
        if (null == t)
        {
            return;
        }
        Graphics2D g2 = (Graphics2D) g.create();
        try
        {
            view.getManager().print(g2, null, view, t, false);
            IlvRect shown = shownArea();
            t.apply(shown);
            g2.setColor(Color.red);
            if (0 == drawingStyle)
            {
                g2.drawRect((int) shown.x, (int) shown.y, (int) shown.width, (int) shown.height);
            }
            else
            {
                g2.setColor(new Color(255, 0, 0, 60));
                g2.fillRect((int) shown.x, (int) shown.y, (int) shown.width, (int) shown.height);
            }
        }
        finally
        {
            g2.dispose();
        }
    }

    private void centerAt(int x, int y)
    {
        if (null == view)
        {
            return;
        }
        IlvTransformer t = fit();
        IlvTransformer inverse = new IlvTransformer();
        if (null == t || !t.computeInverse(inverse))
        {
            return;
        }
        IlvPoint target = new IlvPoint(x, y);
        inverse.apply(target);
        IlvTransformer vt = view.getTransformer();
        IlvPoint now = new IlvPoint(target);
        vt.apply(now);
        vt.compose(new IlvTransformer(1, 0, 0, 1, view.getWidth() / 2.0 - now.x, view.getHeight() / 2.0 - now.y));
        view.setTransformer(vt);
    }
}
