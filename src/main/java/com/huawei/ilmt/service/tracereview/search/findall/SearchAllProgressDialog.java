/*
 * Shows a modal progress dialog for a find-all run that is driven from a worker thread. The worker
 * calls startProcessBar with the item total, then setValue repeatedly, then endProcessBar. Each
 * step hands its Swing work to invokeLater, so creating the dialog, moving the bar and disposing
 * happen on the event thread. The dialog is created on the first update that passes the filters.
 * Closing the window or pressing cancel sets the flag read by isCanceled. It then interrupts the
 * current task of the shared TaskQueue and waits on that queue's lock until the worker notifies,
 * before disposing.
 */
package com.huawei.ilmt.service.tracereview.search.findall;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FocusTraversalPolicy;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class SearchAllProgressDialog
{

    private LmtResourceBundle resourceBundle = null;

    /** 查找功能资源包的相对路径 */
    private static final String PATH_TRACEREVIEWFINDRES = new StringBuffer("tracereview").append(File.separatorChar).append("tracereviewfindres") // NLS-MULTILANG-EXCLUDE
            .toString();

    /**
     * Set by ProcessBarPanel.createDialog on the event thread and reset to null by close or
     * cancelProcessBar; null means no dialog is open.
     */
    private JDialog dialog;

    private ProcessBarPanel processBarPanel;

    private int totalNum = 0;

    private long startTime = 0;

    /**
     * Minimum milliseconds after startProcessBar before the dialog may be created; at 0 it is
     * created on the first accepted update.
     */
    private long afterTimeToDisplay = 0;

    /**
     * Set once dialog creation has been queued, so later updates only move the bar.
     */
    private boolean isShowing = false;

    private boolean isCanceled = false;

    /**
     * Last item count pushed to the bar, -1 before any update; setValue measures the step to the
     * next update from it.
     */
    private int currNum = -1;

    private Dialog owner;

    /**
     * Bar range 0..100, so the values pushed are percentages.
     */
    private static final int MAX_PROGRESS_VALUE = 100; // 进度最大值值，不要改变

    /**
     * One instance is reused: setNum overwrites its value, so if several invokeLater calls are
     * pending they all apply the latest number.
     */
    private Update update = new Update(0);

    /**
     * Runs on the event thread; the null check makes a second close harmless.
     */
    private Runnable close = new Runnable()
    {
        public void run()
        {
            if (null != dialog)
            {
                dialog.dispose();
                dialog = null;
            }
        }
    };

    public void closeDialog()
    {
        // Queued rather than run directly so disposal happens on the event thread, after creation
        // and updates queued earlier.
        SwingUtilities.invokeLater(close);
    }

    /**
     * The panel is built here, but the dialog only appears with the first accepted update.
     */
    public SearchAllProgressDialog(Dialog owner)
    {
        this.owner = owner;
        processBarPanel = new ProcessBarPanel();
    }

    public boolean isCanceled()
    {
        return isCanceled;
    }

    public void startProcessBar(int totalNum)
    {
        // The start time is compared with afterTimeToDisplay when the first update arrives.
        startTime = System.currentTimeMillis();
        this.totalNum = totalNum;
    }

    /**
     * Takes a count of processed items and pushes currNum / totalNum * 100 as a percent; with
     * totalNum 500, currNum 50 gives 10.
     */
    public void setValue(double currNum)
    {
        // Skips the call unless this is item 1 or the percent would exceed the bar's current
        // value; with totalNum 500 and the bar at 10, item 52 (10.4) is dropped and 55 (11) goes
        // on.
        if (1 != currNum && currNum / totalNum * 100 <= processBarPanel.getValue())
        {
            return;
        }

        try
        {
            // A 5 ms pause on the calling thread for each update that gets this far; an interrupt
            // is only logged, and the sleep has already cleared the interrupted status.
            Thread.sleep(5);
        }
        catch (InterruptedException e)
        {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[TraceReivew] SearchAllProgressDialog!");
        }

        // After item 3, also requires totalNum/100 new items since the last push; with totalNum
        // 500 that is 5. Below 100 items the integer step is 0, so this check filters nothing.
        if (3 < currNum)
        {
            int num = (int) (currNum - this.currNum);
            if (num < (totalNum / 100))
            {
                return;
            }
        }

        // Creation goes through invokeLater because it must run on the event thread, and
        // setVisible on a modal dialog does not return until the dialog closes, which would block
        // the worker.
        if (!isShowing)
        {
            isShowing = true;

            long currTime = System.currentTimeMillis();
            long durTime = currTime - startTime;
            if (durTime >= afterTimeToDisplay)
            {
                final ProcessBarPanel panel = processBarPanel;
                final Dialog dialogOwner = owner;
                final Runnable run = new Runnable()
                {
                    public void run()
                    {
                        dialog = panel.createDialog(dialogOwner);
                        dialog.setVisible(true);
                    }
                };
                SwingUtilities.invokeLater(run);
            }
        }

        this.currNum = (int) currNum;
        // Update reads processBarPanel when it runs, so an update queued before teardown does
        // nothing.
        SwingUtilities.invokeLater(update.setNum((int) (currNum / totalNum * 100)));
        // Keeps keyboard focus on the cancel button while the bar advances.
        processBarPanel.setCancelFocus();
    }

    /**
     * Order matters: the 100 percent update is queued and given a 100 ms pause before the close is
     * queued. Both run in that order on the event thread, and then the references are dropped.
     */
    public void endProcessBar()
    {
        showEndState();
        closeDialog();
        processBarPanel = null;
        owner = null;
    }

    /**
     * Called on the event thread from the window-closing and cancel-button listeners. The flag is
     * set before the interrupt so the worker can see it when its task stops. wait releases the
     * queue lock and returns after TaskThread's notifyAll when the task's run returns; with no
     * current task it goes straight to disposal.
     */
    private void cancelProcessBar()
    {
        TaskQueue queue = TaskQueue.getInstance();
        Object lock = queue.getQueue();
        isCanceled = true;
        synchronized (lock)
        {
            Task task = queue.getCurrentTask();
            if (task != null)
            {
                try
                {
                    task.interrupt();
                    lock.wait();
                }
                catch (InterruptedException e)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "com.huawei.ilmt.service.tracereview.search.findall.SearchAllProgressDialog", "private void cancelProcessBar()", // NLS-MULTILANG-EXCLUDE
                            "InterruptedException: " + e.toString()); // NLS-MULTILANG-EXCLUDE
                }
            }
        }

        // Disposed directly because this already runs on the event thread.
        if (null != dialog)
        {
            dialog.dispose();
            dialog = null;
        }

        // Dropping the panel makes any pending Update run a no-op.
        processBarPanel = null;
        owner = null;
    }

    public void showEndState()
    {
        // Forces the bar to 100 on the event thread; the 100 ms pause on the caller gives the full
        // bar time to paint before a following close.
        SwingUtilities.invokeLater(update.setNum(MAX_PROGRESS_VALUE));

        try
        {
            Thread.sleep(100);
        }
        catch (InterruptedException e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "com.huawei.ilmt.service.tracereview.search.findall.SearchAllProgressDialog", "private void showEndState()", // NLS-MULTILANG-EXCLUDE
                    e.toString());
        }
    }

    /**
     * Carries a percent from the worker to the panel's bar on the event thread.
     */
    private class Update implements Runnable
    {
        private int num = -1;

        public Update(int num)
        {
            this.num = num;
        }

        public void run()
        {
            if (processBarPanel != null)
            {
                processBarPanel.setValue(num);
            }
        }

        /**
         * Returns this so the call can be passed straight to invokeLater.
         */
        public Update setNum(int num)
        {
            this.num = num;
            return this;
        }

    }

    /**
     * Dialog content: a message label, the percent bar and a cancel button stacked in a grid bag;
     * the panel also builds the dialog and wires both cancel routes.
     */
    private class ProcessBarPanel extends JPanel
    {
        private BorderLayout borderLayout1 = new BorderLayout();

        private JPanel centerPanel = new JPanel();

        private FlowLayout flowLayout1 = new FlowLayout();

        private GridBagLayout gridBagLayout1 = new GridBagLayout();

        private JLabel noteLabel = new JLabel();

        private JProgressBar progressBar = new SearchResultProgressBar();

        private JButton cancelBtn = new JButton();

        public ProcessBarPanel()
        {
            try
            {
                jbInit();
            }
            catch (Exception e)
            {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[TraceReview] Find All!");
            }
            // The range matches the 0..100 percentages computed in setValue.
            progressBar.setMinimum(0);
            progressBar.setMaximum(MAX_PROGRESS_VALUE);
            ScreenToolKit.setDefaultButtons(this, cancelBtn, cancelBtn);
        }

        public void setCancelFocus()
        {
            cancelBtn.requestFocus();
        }

        /**
         * 本panel中内含一个button，对其进行FocusTraversalPolicy的设置，焦点始终停留在取消按钮上.
         */
        private final class FindAllProgressDialogFocusTraversalPolicy extends FocusTraversalPolicy
        {

            @Override
            public Component getComponentAfter(Container aContainer, Component aComponent)
            {
                return cancelBtn;
            }

            @Override
            public Component getComponentBefore(Container aContainer, Component aComponent)
            {
                return cancelBtn;
            }

            @Override
            public Component getFirstComponent(Container aContainer)
            {
                return cancelBtn;
            }

            @Override
            public Component getLastComponent(Container aContainer)
            {
                return cancelBtn;
            }

            @Override
            public Component getDefaultComponent(Container aContainer)
            {
                return cancelBtn;
            }
        }

        /**
         * Wraps this panel in a 380x130 modal, non-resizable dialog centred on the owner, reusing
         * the outer dialog field if it is already set. The window-close and cancel-button
         * listeners both lead to cancelProcessBar, so either way the running task is interrupted.
         */
        public JDialog createDialog(Dialog owner)
        {
            if (null == dialog)
            {
                dialog = new JDialog(owner, getLmtResBundle().getString("strProgressing"));
            }

            Container contentPane = dialog.getContentPane();
            contentPane.setLayout(new BorderLayout());
            contentPane.add(this, BorderLayout.CENTER);

            dialog.setSize(380, 130);
            dialog.setResizable(false);
            // Being modal blocks input to the owner while the search runs.
            dialog.setModal(true);
            dialog.setLocationRelativeTo(owner);
            dialog.addWindowListener(new WindowAdapter()
            {
                public void windowClosing(WindowEvent e)
                {
                    cancelProcessBar();
                }
            });

            ActionListener listener = new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    cancelProcessBar();
                }
            };
            cancelBtn.addActionListener(listener);
            return dialog;
        }

        public void setValue(int num)
        {
            progressBar.setValue(num);
        }

        public int getValue()
        {
            return progressBar.getValue();
        }

        /**
         * Places the label, the bar and the button in rows 0, 1 and 2. The label and bar stretch
         * horizontally, and the button stays centred at a fixed 80x21.
         */
        private void jbInit() throws Exception
        {
            setLayout(borderLayout1);
            flowLayout1.setHgap(15);
            flowLayout1.setVgap(20);
            centerPanel.setLayout(gridBagLayout1);

            noteLabel.setText(getLmtResBundle().getString("strProcessBarInfo"));

            cancelBtn.setPreferredSize(new Dimension(80, 21));
            cancelBtn.setSize(80, 21);
            cancelBtn.setMaximumSize(new Dimension(80, 21));
            cancelBtn.setMinimumSize(new Dimension(80, 21));
            cancelBtn.setText(getLmtResBundle().getString("strCancelButton"));
            progressBar.setStringPainted(true);
            add(centerPanel, BorderLayout.CENTER);
            centerPanel.add(noteLabel,
                    new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
            centerPanel.add(progressBar,
                    new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 10, 10), 0, 0));
            centerPanel.add(cancelBtn, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 0, 0));

            cancelBtn.requestFocus();
            // Every query of this policy answers cancelBtn, so Tab and Shift+Tab leave focus on
            // the button.
            setFocusTraversalPolicy(new FindAllProgressDialogFocusTraversalPolicy());
        }
    }

    /**
     * Loads the bundle on first use and keeps it in the instance field for later lookups.
     */
    private LmtResourceBundle getLmtResBundle()
    {
        if (null == resourceBundle)
        {
            resourceBundle = LmtResourceBundle.getLmtResBundle(PATH_TRACEREVIEWFINDRES);

        }
        return resourceBundle;
    }
}
