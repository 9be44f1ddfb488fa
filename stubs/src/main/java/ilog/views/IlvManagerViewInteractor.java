/*
 * Stand-in for the outside graphics library package ilog.views, which can't be had.
 * Written from its callers: what the mouse does in a manager view. The view hands its mouse
 * events to the interactor on top of its stack before its own listeners.
 */
package ilog.views;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

public abstract class IlvManagerViewInteractor
{
    private IlvManagerView view = null;

    public IlvManagerView getManagerView()
    {
        return view;
    }

    void attach(IlvManagerView view)
    {
        this.view = view;
    }

    void detach()
    {
        this.view = null;
    }

    protected void processMouseEvent(MouseEvent event)
    {
    }

    protected void processMouseMotionEvent(MouseEvent event)
    {
    }

    /**
     * Draws what the interactor shows while working (a rubber band, objects being moved).
     */
    protected void drawGhost(Graphics g)
    {
    }
}
