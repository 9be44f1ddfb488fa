/*
 * Stand-in for the outside graphics library package ilog.tgo.graphic, which can't be had.
 * Written from its callers (TopoViewManager): tool tips of the objects of a view, with delays of
 * their own while the mouse is in the view.
 */
package ilog.tgo.graphic;

import ilog.views.IlvManagerView;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.ToolTipManager;

public class IltToolTipManager
{
    private static final Map managers = new WeakHashMap();

    private int initialDelay = ToolTipManager.sharedInstance().getInitialDelay();

    private int dismissDelay = ToolTipManager.sharedInstance().getDismissDelay();

    private int savedInitialDelay;

    private int savedDismissDelay;

    private IltToolTipManager()
    {
    }

    /**
     * Shows the tool tip of the object under the mouse in the view.
     */
    public static void AddToolTipSupport(IlvManagerView view)
    {
        final IltToolTipManager manager;
        synchronized (managers)
        {
            if (managers.containsKey(view))
            {
                return;
            }
            manager = new IltToolTipManager();
            managers.put(view, manager);
        }
        // Added before the view registers with the shared manager, so the delays are in place
        // when the shared manager sees the mouse enter.
        view.addMouseListener(new MouseAdapter()
        {
            public void mouseEntered(MouseEvent e)
            {
                ToolTipManager shared = ToolTipManager.sharedInstance();
                manager.savedInitialDelay = shared.getInitialDelay();
                manager.savedDismissDelay = shared.getDismissDelay();
                shared.setInitialDelay(manager.initialDelay);
                shared.setDismissDelay(manager.dismissDelay);
            }

            public void mouseExited(MouseEvent e)
            {
                ToolTipManager shared = ToolTipManager.sharedInstance();
                shared.setInitialDelay(manager.savedInitialDelay);
                shared.setDismissDelay(manager.savedDismissDelay);
            }
        });
        ToolTipManager.sharedInstance().registerComponent(view);
    }

    /**
     * The manager of the view, or null when the view has no tool tip support.
     */
    public static IltToolTipManager GetToolTipManager(IlvManagerView view)
    {
        synchronized (managers)
        {
            return (IltToolTipManager) managers.get(view);
        }
    }

    public void setInitialDelay(int delay)
    {
        initialDelay = delay;
    }

    public void setDismissDelay(int delay)
    {
        dismissDelay = delay;
    }
}
