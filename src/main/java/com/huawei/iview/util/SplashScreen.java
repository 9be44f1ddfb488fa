/*
 * Shows an image in a raised-bevel window centred on the screen, with a wait cursor over it, from
 * the moment it is constructed until close() hides and disposes it on the event dispatch thread.
 */
package com.huawei.iview.util;

import java.awt.BorderLayout;
import java.awt.Cursor;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;

public class SplashScreen extends JWindow
{
    public SplashScreen(ImageIcon sc)
    {
        // The window gets a new JFrame as its owner, and that frame is never shown.
        super(new JFrame());

        JPanel superPanel = new JPanel(new BorderLayout());
        superPanel.paintImmediately(superPanel.getVisibleRect());
        superPanel.setLayout(new BorderLayout());
        superPanel.add(new JLabel(sc), BorderLayout.CENTER);
        superPanel.setBorder(new BevelBorder(BevelBorder.RAISED));
        getContentPane().add(superPanel);

        this.pack();
        ScreenToolKit.centerLocateToScreen(this);

        // Making the glass pane visible with a wait cursor shows the busy pointer over the whole
        // splash.
        getGlassPane().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        getGlassPane().setVisible(true);

        setVisible(true);
    }

    /**
     * Blocks until the window is hidden and disposed on the event dispatch thread. invokeAndWait
     * throws an Error when called from that thread, and the catch block here does not catch it, so
     * close must be called from another thread.
     */
    public void close()
    {
        try
        {
            SwingUtilities.invokeAndWait(new CloseSplashScreen());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    class CloseSplashScreen implements Runnable
    {
        public void run()
        {
            setVisible(false);
            dispose();
        }
    }
}
