/*
 * Shows a component's tooltip right away while it has focus or the mouse. focusGained acts only on
 * components registered with the shared ToolTipManager. It saves the manager's delays once, sets
 * the initial delay to 0, and takes the component off the manager. It then sends a synthetic
 * mouse-moved event. focusLost restores the saved delays, registers the remembered component again
 * and sends a mouse-exited event. The mouse enter and exit handlers reuse these two paths. The
 * manager is shared, so the changed delays apply to every component until they are restored.
 */
package com.huawei.iview.templates.propertyform;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.ToolTipManager;

public class ToolTipListener extends MouseAdapter implements FocusListener
 {
  /**
   * A shared singleton, so delay changes here affect all tooltips in the application.
   */
  private ToolTipManager tmanager = ToolTipManager.sharedInstance ();
  private JComponent component;
  private int dismissDelay;
  private int initialDelay;
  private int iTipShowSeconds;
  private boolean delaysSaved;

  public ToolTipListener (int iTipShowSeconds)
   {
    this.iTipShowSeconds = iTipShowSeconds;
   }

  public void focusGained (FocusEvent e)
   {
    Object obj = e.getSource ();
    if (obj instanceof JComponent)
     {
      component = (JComponent) obj;
      MouseListener[] listeners = component.getMouseListeners ();
      // only components registered with the tool tip manager are handled
      boolean hasMouseListener = false;
      for (int i = 0; i < listeners.length; i++)
       {
        // ToolTipManager is itself a mouse listener, and registerComponent adds it. Its presence
        // shows that the component is registered.
        if (listeners[i] instanceof ToolTipManager)
         {
          hasMouseListener = true;
          break;
         }
       }
      if (hasMouseListener == false)
       {
        return;
       }

      // The component is taken off the manager while it is focused. focusLost registers it again.
      tmanager.unregisterComponent (component);
      // The delays are saved only once per cycle, so a second focusGained does not replace the
      // originals with the values set below.
      if (!delaysSaved)
       {
        dismissDelay = tmanager.getDismissDelay ();
        initialDelay = tmanager.getInitialDelay ();
        delaysSaved = true;
       }
      tmanager.setInitialDelay (0);
      // Dismiss delay in milliseconds. For example, 50 gives 50 * 1000 / 10 = 5000 ms.
      tmanager.setDismissDelay (iTipShowSeconds * 1000 / 10);
      // A synthetic mouse move at (0, 0), with the initial delay at 0, prompts the manager to show
      // the tooltip.
      tmanager.mouseMoved (new MouseEvent (component,
          MouseEvent.MOUSE_MOVED, System.currentTimeMillis (),
          MouseEvent.BUTTON1_DOWN_MASK, 0, 0, 0, false));
     }
   }

  public void focusLost (FocusEvent e)
   {
    // With nothing saved there is nothing to restore, so a focus loss without a handled gain
    // leaves the manager untouched.
    if (!(e.getSource () instanceof JComponent) || !delaysSaved)
     {
      return;
     }
    // Restores the delays saved by the first handled focusGained since the last restore.
    delaysSaved = false;
    tmanager.setInitialDelay (initialDelay);
    tmanager.setDismissDelay (dismissDelay);
    // This re-registers the component remembered by focusGained, which may differ from this
    // event's source.
    tmanager.registerComponent (component);
    tmanager.mouseExited (new MouseEvent (component,
              MouseEvent.MOUSE_MOVED, System.currentTimeMillis (),
              MouseEvent.BUTTON1_DOWN_MASK, 0, 0, 0, false));
   }

  public void mouseExited (MouseEvent e)
   {
    Object obj = e.getSource ();
    if (!(obj instanceof JComponent))
     {
      return;
     }
    // Leaving the component with the mouse is handled like a loss of focus.
    FocusEvent fe = new FocusEvent ((JComponent) obj, FocusEvent.FOCUS_LOST);
    focusLost (fe);
   }

  public void mouseEntered (MouseEvent e)
   {
    // The remembered component is registered again first, so if the pointer re-enters it, the
    // registration check in focusGained passes.
    if (component != null)
     {
      tmanager.registerComponent (component);
     }
    Object obj = e.getSource ();
    if (!(obj instanceof JComponent))
     {
      return;
     }
    FocusEvent fe = new FocusEvent ((JComponent) obj, FocusEvent.FOCUS_GAINED);
    focusGained (fe);
   }
 }
