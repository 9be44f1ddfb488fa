/*
 * Builds the embedded SWT web browser inside a Swing panel and blocks the caller until it is
 * ready. createViewer starts a dedicated thread that owns the SWT Display, places an AWT Canvas in
 * the ContentViewer and wraps it in an SWT Shell, creates the Browser, hands it to the viewer and
 * opens the first target. The thread then releases the waiting caller through a shared flag and
 * lock, and keeps running the SWT event loop until the display is disposed.
 */
package com.huawei.help.core.browser.ui;

import com.huawei.help.common.DebugTools;

import java.awt.Canvas;

import org.eclipse.swt.SWT;
import org.eclipse.swt.awt.SWT_AWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class BrowserFactory {
    public static void createViewer(final ContentViewer parent,
            final String target) {
        // The lock and the one-element flag array are shared with the browser thread; the array
        // lets the anonymous thread set a value the outer method can read.
        final Object mutex = new Object();
        final boolean[] ready = new boolean[1];
        Thread main = new Thread() {
            public void run() {
                // Creating the Display here makes this thread the SWT UI thread, so all later
                // syncExec calls from ContentViewer run their work on it.
                Display display = new Display();
                Browser browser = null;
                synchronized (parent.getTreeLock()) {
                    // On X11 the SWT shell is embedded through XEmbed, which the canvas peer
                    // serves only when this is set before the canvas is added.
                    System.setProperty("sun.awt.xembedserver", "true");
                    final Canvas awtControl = new Canvas();
                    parent.add(awtControl, java.awt.BorderLayout.CENTER);
                    Shell shell = SWT_AWT.new_Shell(display, awtControl);

                    shell.setLayout(new FillLayout(SWT.VERTICAL));
                    browser = new Browser(shell, SWT.NULL);
                    parent.setBrowser(browser);                  
                   
                    parent.doLayout(); 
                    shell.pack();
                    browser.pack();
                    parent.validate();
                    parent.invalidate();
                    parent.repaint();
                   
                    // This call runs on the SWT thread itself, so the syncExec inside viewPage
                    // runs its work at once rather than waiting on the event loop.
                    parent.viewTarget(target, null);                  
                }
                synchronized(mutex) {
                    ready[0] = true;
                    mutex.notifyAll();
                }
                // The event loop keeps the browser responsive and serves syncExec requests from
                // other threads; it ends only when the display is disposed.
                while (!display.isDisposed()) {
                    if (!display.readAndDispatch()) {
                        display.sleep();
                    }
                }
                DebugTools.writeLog(1,
                        "BrowserFactory",
                        "createViewer(final ContentViewer parent, final String target)",
                        "Exit Browser Thread ... "
                        );
            }
        };

        main.setName("Browser Thread");
        main.start();     
      
        // If the wait is interrupted, the method logs it and returns even though the browser may
        // not be ready yet.
        synchronized(mutex) {
            try {
                while (!ready[0]) {
                    mutex.wait();
                }
            } catch (InterruptedException e) {
                DebugTools.writeLogWrap(e);
            }        
        }
    }
}
