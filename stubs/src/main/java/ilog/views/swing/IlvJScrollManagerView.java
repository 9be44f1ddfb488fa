/*
 * Stand-in for the outside graphics library package ilog.views.swing, which can't be had.
 * Written from its callers: a manager view with scroll bars. The bars span the contents and the
 * shown area; moving a bar moves the view's transformer.
 */
package ilog.views.swing;

import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class IlvJScrollManagerView extends JComponent
{
    private final IlvManagerView view;

    private final JScrollBar horizontal = new JScrollBar(JScrollBar.HORIZONTAL);

    private final JScrollBar vertical = new JScrollBar(JScrollBar.VERTICAL);

    private boolean updating = false;

    /**
     * A new view of the manager; a null transformer starts at the identity.
     */
    public IlvJScrollManagerView(IlvManager manager, IlvTransformer transformer)
    {
        view = new IlvManagerView(manager);
        if (null != transformer)
        {
            view.setTransformer(transformer);
        }
        setLayout(new BorderLayout());
        add(view, BorderLayout.CENTER);
        add(vertical, BorderLayout.EAST);
        add(horizontal, BorderLayout.SOUTH);
        horizontal.setUnitIncrement(10);
        vertical.setUnitIncrement(10);
        view.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                updateBars();
            }
        });
        AdjustmentListener scroll = new AdjustmentListener()
        {
            public void adjustmentValueChanged(AdjustmentEvent e)
            {
                if (!updating)
                {
                    scrollTo(horizontal.getValue(), vertical.getValue());
                }
            }
        };
        horizontal.addAdjustmentListener(scroll);
        vertical.addAdjustmentListener(scroll);
    }

    public IlvManagerView getView()
    {
        return view;
    }

    public JScrollBar getHorizontalScrollBar()
    {
        return horizontal;
    }

    public JScrollBar getVerticalScrollBar()
    {
        return vertical;
    }

    /**
     * The background of the view.
     */
    public void setBackground(Color color)
    {
        super.setBackground(color);
        if (null != view)
        {
            view.setBackground(color);
        }
    }

    /**
     * Bar values are the view's left and top edges in the scaled (untranslated) contents space,
     * i.e. -x0 and -y0 of the transformer.
     */
    private void updateBars()
    {
        IlvTransformer t = view.getTransformer();
        IlvTransformer scaled = new IlvTransformer(t.getx11(), t.getx12(), t.getx21(), t.getx22(), 0, 0);
        IlvRect box = view.computeBBox(scaled);
        int left = (int) Math.round(-t.getx0());
        int top = (int) Math.round(-t.gety0());
        int w = Math.max(1, view.getWidth());
        int h = Math.max(1, view.getHeight());
        updating = true;
        try
        {
            int minX = Math.min((int) Math.floor(box.x), left);
            int maxX = Math.max((int) Math.ceil(box.x + box.width), left + w);
            horizontal.setValues(left, w, minX, maxX);
            horizontal.setBlockIncrement(w);
            int minY = Math.min((int) Math.floor(box.y), top);
            int maxY = Math.max((int) Math.ceil(box.y + box.height), top + h);
            vertical.setValues(top, h, minY, maxY);
            vertical.setBlockIncrement(h);
        }
        finally
        {
            updating = false;
        }
    }

    private void scrollTo(int left, int top)
    {
        IlvTransformer t = view.getTransformer();
        view.setTransformer(new IlvTransformer(t.getx11(), t.getx12(), t.getx21(), t.getx22(), -left, -top));
    }
}
