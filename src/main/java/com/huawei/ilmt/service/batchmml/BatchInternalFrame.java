/*
 * Internal window that hosts one BatchPanel built for the NE info passed by BatchModule. init
 * builds a new panel and places it at the center of the content pane. preProcess asks that panel
 * whether the window may close, unless the module is closing globally. Activation moves focus to
 * the panel's command tabbed pane on a later event-thread turn, and setTitleFileName appends a
 * file name to a resource title.
 */
package com.huawei.ilmt.service.batchmml;

import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.framework.windowmanagement.InternalFrame;
import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameEvent;

public class BatchInternalFrame extends InternalFrame
{
    /**
     * Loaded once for the class and used only for the "batchTitle" text.
     */
    private static ResourceBundle res = ResourceBundle.getBundle(
            "com.huawei.ilmt.framework.util.Res");

    private BatchModule batchModule = null;

    private LmtNEInfo neInfo;

    private BatchPanel batchPanel = null;

    public BatchInternalFrame(BatchModule batchModule, LmtNEInfo neInfo)
    {
        this.batchModule = batchModule;
        this.neInfo = neInfo;
    }

    /**
     * Each call builds a new BatchPanel and replaces whatever the content pane held, so an earlier
     * panel and its state are dropped.
     */
    public void init()
    {
        batchPanel = new BatchPanel(batchModule, neInfo);

        if (null != batchPanel)
        {
            getContentPane().removeAll();
            getContentPane().add(batchPanel, BorderLayout.CENTER);
        }
    }

    public boolean preProcess()
    {
        boolean blResult = true;

        // During a global close, BatchModule.stop has already closed the panel, so it is not asked
        // again.
        if (!batchModule.getGlobalClose())
        {
            try
            {
                // The panel's answer decides whether the close proceeds; if it throws, blResult
                // stays true and the close is allowed.
                blResult = batchPanel.closeBatchPanel();
            }
            catch (Exception ex)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION,
                                  "BatchInternalFrame", "preProcess",
                                  "close Frame faild!" + ex);
            }
        }

        return blResult;
    }

    public void internalFrameActivated(InternalFrameEvent e)
    {
        // The focus request is deferred with invokeLater until the current activation event has
        // been processed; a RuntimeException, such as when init has not run and batchPanel is
        // null, is traced.
        SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        try
                        {
                            batchPanel.getBatchCommandTabbedPane().requestFocus();
                        }
                        catch (RuntimeException e)
                        {
                            DebugTracer.trace(DebugTracer.EXCEPTION,
                                              "BatchInternalFrame",
                                              "internalFrameActivated",
                                              "exception:" + e);
                        }
                    }
                });
    }

    public BatchPanel getBatchPanel()
    {
        return batchPanel;
    }

    public void setTitleFileName(String strTitleFileName)
    {
        // A null name gives the bare resource title.
        if (null != strTitleFileName)

        {
            setTitle(res.getString("batchTitle") + strTitleFileName);
        }
        else

        {
            setTitle(res.getString("batchTitle"));
        }
    }
}
