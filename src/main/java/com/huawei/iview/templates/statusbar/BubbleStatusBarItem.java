/*
 * Shows a status bar item whose icon turns bright while a popup "bubble" carrying the latest
 * message floats above it, and turns dark again when the bubble goes. setMessage stores the text,
 * switching to the Swing event thread first if needed, then showBubble replaces any existing
 * popup, anchors it to the item's screen position and may start a timer. The popup is hidden by
 * that timer, by a click on the bubble, or by the next message. The popup, bubble and timer form
 * shared state that showBubble and hideBubble always set up and tear down together.
 */
package com.huawei.iview.templates.statusbar;

import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.commstyle.commini.UIObjectDescriptionNotCorrectException;
import com.huawei.iview.framework.lookandfeel.UIStyleManager;
import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class BubbleStatusBarItem extends StatusBarItem
{
    /**
     * Shown while no bubble is open; swapped for m_brightIcon by showBubble and restored by
     * hideBubble.
     */
    private Icon m_darkIcon = null;
    private Icon m_brightIcon = null;
    private String m_message = null;
    /**
     * One instance is reused for every off-thread call, so a queued run applies whichever message
     * was stored in it last.
     */
    private RefreshRunnable m_refreshRunnable = new RefreshRunnable();
    /**
     * Non-null only while a bubble is open; paint and setEnableAutoHide use that to decide whether
     * a bubble exists.
     */
    private JPanelPopup m_popupWindow = null;
    /**
     * Starts true, so a new item hides its bubble after the timer delay unless told otherwise.
     */
    private boolean m_enableAutoDelay = true;
    private Bubble m_bubble = null;

    private final static int FIVE_SEC = 5*1000; // 5 seconds

    public BubbleStatusBarItem(String category)
    {
        super(category);
        init();
    }

    public BubbleStatusBarItem(DescContainer component) throws UIObjectDescriptionNotCorrectException
    {
        super(component);
        init();
    }

    private void init()
    {
        // Icons are loaded from resources beside this class, and the label starts dark because no
        // bubble exists yet.
        m_darkIcon = new ImageIcon(getClass().getResource("darkbubble.gif"));
        m_brightIcon = new ImageIcon(getClass().getResource("brightbubble.gif"));
        m_label.setIcon(m_darkIcon);
    }

    interface Marker
    {
    }

    final private class RefreshRunnable implements Runnable
    {
        String msg = null;
        public void run()
        {
            setMessage(msg);
        }
    }

    public void setMessage(String message)
    {
        // Off the event thread the message is parked in the shared runnable and re-enters this
        // method on the event thread, so the popup is only ever built there.
        if (!SwingUtilities.isEventDispatchThread())
        {
            m_refreshRunnable.msg = message;
            SwingUtilities.invokeLater(m_refreshRunnable);
            return;
        }
        
        m_message = message;
        showBubble();
    }

    public void refreshItem(String message)
    {
        setMessage(message);
    }

    /**
     * Every repaint re-anchors an open popup, so it follows the item if the item moves on screen.
     */
    public void paint(Graphics g)
    {
        super.paint(g);
        if (m_popupWindow != null)
        {
            Point point = getLocationOnScreen();
            // Same placement as in showBubble: right edges aligned and the popup's bottom at the
            // item's vertical middle.
            int x = point.x + getWidth() - m_popupWindow.getPreferredSize().width;
            int y = point.y + getHeight() / 2 - m_popupWindow.getPreferredSize().height;
            m_popupWindow.setLocationOnScreen(x, y);
        }
    }

    public String getMessage()
    {
        return m_message;
    }

    /**
     * Fires hideBubble once the delay passes; hideBubble stops it, so it never fires a second time
     * for the same bubble.
     */
    private Timer m_timer = new Timer(FIVE_SEC, new ActionListener()
    {
        public void actionPerformed(ActionEvent aev)
        {
            hideBubble();
        }
    });

    public void setHideDelayTime(int delay)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "BubbleStatusBarItem", "setHideDelayTime", "time=" + delay);
        // A running timer is stopped and restarted so the new delay takes effect at once; the
        // initial delay controls the first firing.
        boolean isRunning = m_timer.isRunning();
        if (isRunning)
        {
            m_timer.stop();
        }
        m_timer.setInitialDelay(delay);
        m_timer.setDelay(delay);
        if (isRunning)
        {
            m_timer.start();
        }
    }

    public int getHideDelayTime()
    {
        return m_timer.getInitialDelay();
    }

    public void setEnableAutoHide(boolean enableAutoDelay)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "BubbleStatusBarItem", "setEnableAutoHide", "enableAutoHide=" + enableAutoDelay);
        m_enableAutoDelay = enableAutoDelay;
        if (m_enableAutoDelay)
        {
            // Turning auto-hide on restarts the countdown only when a bubble is open, and turning
            // it off leaves any open bubble until it is clicked or replaced.
            if (m_popupWindow != null)
            {
                m_timer.stop();
                m_timer.start();
            }
        }
        else
        {
            m_timer.stop();
        }
    }

    public boolean isEnableAutoHide()
    {
        return m_enableAutoDelay;
    }

    private void showBubble()
    {
        // getLocationOnScreen fails on a component that is not on screen, so nothing is shown
        // then, though the message is still kept.
        if (!isShowing())
        {
            return;
        }

        // 如果已经有气泡则隐藏，否则会出现多个气泡同时存在的情形
        hideBubble();

        m_popupWindow = new JPanelPopup(BubbleStatusBarItem.this);
        m_popupWindow.setLayout(new BorderLayout());

        m_bubble = new Bubble(BubbleStatusBarItem.this);
        m_bubble.addMouseListener(mouseAdapter);
        // The listener goes on both the bubble and its text area because a click on the text area
        // is delivered to the text area, not to the bubble.
        m_bubble.textArea.addMouseListener(mouseAdapter);
        m_popupWindow.add(m_bubble, BorderLayout.CENTER);

        Point point = getLocationOnScreen();
        // Example: item at screen (800, 600), 40 by 20, popup preferred size 200 by 80, gives x =
        // 800 + 40 - 200 = 640 and y = 600 + 10 - 80 = 530.
        int x = point.x + getWidth() - m_popupWindow.getPreferredSize().width;
        int y = point.y + getHeight() / 2 - m_popupWindow.getPreferredSize().height;
        m_popupWindow.setLocationOnScreen(x, y);
        m_popupWindow.pack();
        m_popupWindow.show(BubbleStatusBarItem.this);
        m_label.setIcon(m_brightIcon);
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "BubbleStatusBarItem", "showBubble", new StringBuffer().append(
                "enableAutoHide =").append(m_enableAutoDelay).append(" timer.running=").append(m_timer.isRunning())
                .toString());
        if (m_enableAutoDelay)
        {
            // restart also resets the countdown left running by an earlier bubble.
            m_timer.restart();
        }
    }

    /**
     * Shared by the bubble and its text area so that hideBubble can detach the same instance from
     * both.
     */
    private MouseAdapter mouseAdapter = new MouseAdapter()
    {
        @Override
        public void mouseClicked(MouseEvent mev)
        {
            hideBubble();
        }
    };

    /**
     * With no bubble open this only stops the timer and resets the icon.
     */
    public void hideBubble()
    {

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "BubbleStatusBarItem", "hideBubble", "start to hide bubble." );
        m_timer.stop();
        if (m_bubble != null)
        {
            m_bubble.removeMouseListener(mouseAdapter);
            m_bubble.textArea.removeMouseListener(mouseAdapter);
            m_bubble = null;
        }
        if (m_popupWindow != null)
        {
            m_popupWindow.setVisible(false);
            // The popup is taken out of the root pane's layered pane as well as hidden, so the
            // next bubble does not stack on a leftover one.
            if (getRootPane() != null && getRootPane().getLayeredPane() != null)
            {
                getRootPane().getLayeredPane().remove(m_popupWindow);
            }
            m_popupWindow = null;
        }
        m_label.setIcon(m_darkIcon);
    }

    // for test
    public static void main(String[] args)
    {
        DebugTracer.identifyDebugParam(args);
        UIStyleManager.loadUIStyleName();

        JFrame f = new JFrame();
        f.setSize(512, 384);
        f.setLocation(256, 192);
        Container c = f.getContentPane();
        c.setLayout(new BorderLayout());
        final JTextArea area = new JTextArea();
        c.add(area, BorderLayout.CENTER);

        final BubbleStatusBarItem bubbleStatusBarItem1 = new BubbleStatusBarItem("Bubble");
        // Auto-hide is off in the demo, so each bubble stays until it is clicked, the checkbox is
        // ticked, or another message replaces it.
        bubbleStatusBarItem1.setEnableAutoHide(false);
        final AbstractButton btnAddMsg = new JButton("Add Msg");
        btnAddMsg.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent aev)
            {
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        bubbleStatusBarItem1.setMessage(area.getText());
                    }
                });
            }
        });

        final JCheckBox jcb_enableAutoDelay = new JCheckBox("Enable auto delay");
        jcb_enableAutoDelay.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent aev)
            {
                bubbleStatusBarItem1.setEnableAutoHide(jcb_enableAutoDelay.isSelected());
            }
        });

        Container btnContainer = new JPanel();
        btnContainer.add(jcb_enableAutoDelay);

        btnContainer.add(btnAddMsg);
        btnContainer.add(bubbleStatusBarItem1);
        c.add(btnContainer, BorderLayout.SOUTH);
        f.show();
        
    }
}
