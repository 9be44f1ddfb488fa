/*
 * Stand-in for the outside graphics library package ilog.tgo.model, which can't be had.
 * Written from its callers (the topology map): a business object shown by composite graphers,
 * with a name, a legend of style values and per-grapher interactions. Redraws caused by changes
 * wait while graphic computing is delayed.
 */
package ilog.tgo.model;

import ilog.cpl.model.IlpObject;
import ilog.cpl.style.key.IlpKey;
import ilog.tgo.graphic.IltCompositeGrapher;
import ilog.tgo.graphic.IltCompositeGraphic;
import ilog.tgo.graphic.IltCompositeInteractions;
import ilog.tgo.graphic.IltLegend;
import ilog.views.IlvPoint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class IltObject implements IlpObject
{
    public static final IlpKey AlarmBalloonColor = new IlpKey("AlarmBalloonColor");

    public static final IlpKey AlarmBalloonVisible = new IlpKey("AlarmBalloonVisible");

    public static final IlpKey AlarmBorderVisible = new IlpKey("AlarmBorderVisible");

    public static final IlpKey AlarmColorVisible = new IlpKey("AlarmColorVisible");

    public static final IlpKey AlarmCountVisible = new IlpKey("AlarmCountVisible");

    public static final IlpKey BackgroundColor = new IlpKey("BackgroundColor");

    public static final IlpKey CenterWidth = new IlpKey("CenterWidth");

    public static final IlpKey ForegroundColor = new IlpKey("ForegroundColor");

    private static final Object DELAY_LOCK = new Object();

    private static int delaying = 0;

    private static final Set pending = new LinkedHashSet();

    private String name = null;

    private final IltLegend legend = new IltLegend(new Runnable()
    {
        public void run()
        {
            changed();
        }
    });

    protected IltObject()
    {
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
        changed();
    }

    public IltLegend getLegend()
    {
        return legend;
    }

    /**
     * The interactions of the object's graphic in the grapher, or null when it is not shown there.
     */
    public IltCompositeInteractions getGraphicInteractions(IltCompositeGrapher grapher)
    {
        IltCompositeGraphic graphic = grapher.getGraphic(this);
        return (null == graphic) ? null : graphic.getInteractions();
    }

    /**
     * The centre of the object's graphic in manager coordinates, or null when it is not shown.
     */
    public IlvPoint getCenterPoint(IltCompositeGrapher grapher)
    {
        IltCompositeGraphic graphic = grapher.getGraphic(this);
        return (null == graphic) ? null : graphic.getCenter();
    }

    public boolean isVisible(IltCompositeGrapher grapher)
    {
        return null != grapher.getGraphic(this);
    }

    public void setSelected(IltCompositeGrapher grapher, boolean selected)
    {
        IltCompositeGraphic graphic = grapher.getGraphic(this);
        if (null != graphic)
        {
            grapher.getGrapher().setSelected(graphic, selected, true);
        }
    }

    /**
     * Takes the object's graphic out of the grapher.
     */
    public void removeGraphic(IltCompositeGrapher grapher)
    {
        grapher.removeObject(this);
    }

    /**
     * The object a composite graphic shows, or null.
     */
    public static IltObject FromGraphic(IltCompositeGraphic graphic)
    {
        return (null == graphic) ? null : graphic.getObject();
    }

    /**
     * From now on until the matching EndDelayingComputeGraphic, changed objects are redrawn only
     * at the end. Calls nest.
     */
    public static void StartDelayingComputeGraphic()
    {
        synchronized (DELAY_LOCK)
        {
            delaying++;
        }
    }

    public static void EndDelayingComputeGraphic()
    {
        List todo;
        synchronized (DELAY_LOCK)
        {
            if (delaying > 0)
            {
                delaying--;
            }
            if (delaying > 0)
            {
                return;
            }
            todo = new ArrayList(pending);
            pending.clear();
        }
        for (Iterator it = todo.iterator(); it.hasNext();)
        {
            IltCompositeGrapher.objectChanged((IltObject) it.next());
        }
    }

    /**
     * Redraws the object wherever it is shown, or later while delaying.
     */
    protected void changed()
    {
        synchronized (DELAY_LOCK)
        {
            if (delaying > 0)
            {
                pending.add(this);
                return;
            }
        }
        IltCompositeGrapher.objectChanged(this);
    }
}
