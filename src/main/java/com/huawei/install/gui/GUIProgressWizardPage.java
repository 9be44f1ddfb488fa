package com.huawei.install.gui;

import com.huawei.install.IProgress;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * GUI page that does its work in the background once it is shown, and reports the progress on
 * the wizard frame's progress bar. The console counterpart is CMDProgressWizardPage.
 */
public abstract class GUIProgressWizardPage extends GUIWizardPage implements IProgress
{
    /**
     * Extra steps added to the maximum and counted at once in setProgressMaximum, so the bar
     * starts above zero.
     */
    private static final int SIZE = 1;

    /**
     * Highest percentage that updateProgress reaches by itself.
     */
    private static final int MAX_UPDATE_PERCENT = 99;

    private static final int HUNDRED = 100;

    /**
     * The work of the page; it runs on its own thread after the page is shown.
     */
    protected abstract void doWork();

    /**
     * Shows the progress bar and the remaining time, then starts doWork once the frame has shown
     * the page.
     */
    public void doAfterInitUI()
    {
        GUIWizardFrame.getInstance().setProgressBarVisible(true);
        GUIWizardFrame.getInstance().setTimeVisible(true);
        final Thread worker = new Thread(getClass().getName())
        {
            public void run()
            {
                doWork();
            }
        };
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                worker.start();
            }
        });
    }

    private JProgressBar getBar()
    {
        return GUIWizardFrame.getInstance().getProgressBar();
    }

    public void initProgress()
    {
        getBar().setValue(getBar().getMinimum());
    }

    public void setProgressMinimum(int value)
    {
        getBar().setMinimum(value);
    }

    public void setProgressMaximum(int value)
    {
        getBar().setMaximum(value + SIZE);
        for (int i = 0; i < SIZE; i++)
        {
            updateProgress();
        }
    }

    /**
     * Shows the note, such as the file being copied, on the progress bar.
     */
    public void setNote(String note)
    {
        getBar().setStringPainted(true);
        getBar().setString(note);
    }

    /**
     * Advances the bar one step; updates alone stop below 100 percent.
     */
    public void updateProgress()
    {
        if (getCurrentPercentage() < MAX_UPDATE_PERCENT)
        {
            getBar().setValue(getBar().getValue() + 1);
        }
    }

    public boolean addErrorInfo(String errorInfo, int maxPercentage)
    {
        installLogger.error(errorInfo);
        return true;
    }

    public void setCurrentProgress(int percentage)
    {
        JProgressBar bar = getBar();
        bar.setValue(bar.getMinimum() + (bar.getMaximum() - bar.getMinimum()) * percentage / HUNDRED);
    }

    public int getCurrentPercentage()
    {
        return (int) (getBar().getPercentComplete() * HUNDRED);
    }

    public void setStartNote(String startNote)
    {
    }

    public void addStartNode(String nodeID)
    {
    }

    public void finishStartNote()
    {
    }

    public void resetNote()
    {
    }

    public void setTimeNode(String timeNote)
    {
    }

    public void setEndNote()
    {
    }

    public void setBeginNote(String operationText)
    {
    }

    public void setEndNote(String operationText)
    {
    }

    public void setBeginNoteForScript(String fileName, String operationText)
    {
    }

    public void setEndNoteForScript(String fileName, String operationText)
    {
    }
}
