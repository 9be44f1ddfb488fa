/*
 * Shows a modal progress dialog for index building, and only when the work looks slow. setProgress
 * starts the clock on first use, skips values below the minimum, closes at the maximum, and passes
 * on only values that have moved by about one percent since the last one shown. Each passed value
 * goes to an UpdateRunnable on the Swing event thread. Until the dialog exists, that runnable
 * waits out millisToDecideToPopup, then predicts the total time from the progress so far and
 * builds and shows the dialog if the prediction reaches millisToPopup. Set minimum and maximum
 * before the first setProgress or start, because the step size is fixed then.
 */
package com.huawei.help.core.indexbuilder;

import com.huawei.help.common.DebugTools;
import com.huawei.help.common.Tools;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class GuageMonitor implements IMonitor {
    private Frame parentFrame;

    private Dialog parentDialog;

    private JDialog guageDialog;

    private JProgressBar myBar;

    private JLabel noteLabel;

    private String note;

    private String title;
    
    /**
     * -1 means timing has not started; setProgress calls start when it sees this value.
     */
    private long startTime = -1;

    private int millisToDecideToPopup = 500;

    private int millisToPopup = 2000;

    private int min = 0;

    private int max = 100;
    
    /**
     * Value most recently passed to the bar or to the popup decision; it starts at 0.
     */
    private int lastDisp;
    
    /**
     * Smallest change in value that triggers an update, set by start.
     */
    private int reportDelta;

    public GuageMonitor(Frame parent){
        parentFrame = parent;
    }
    
    public GuageMonitor(Dialog parent){
        parentDialog = parent;
    }
    
    public void start()
    {
        // Example: with the range 0 to 100 the step is 1, with 0 to 1000 it is 10, and with 0 to
        // 50 the division gives 0, which is raised to 1.
        reportDelta = (max - min) / 100;
        if(1 > reportDelta)
        {
            reportDelta = 1;
        }
        startTime = System.currentTimeMillis();
    }
    
    private void initGUI()
    {
        
        if(null == title)
        {
            title = Tools.getString("index_progress_title");
        }
        
        if(null == note)
        {
            note = Tools.getString("index_progress_info");
        }
        
        if(null == parentDialog)
        {
            // A Dialog parent, when given, takes precedence; otherwise the Frame is used, and it
            // may be null.
            guageDialog = new JDialog(parentFrame, title,true);
        }
        else
        {
            guageDialog = new JDialog(parentDialog,title,true);
        }
        // The user cannot close the dialog; only close, which runs when progress reaches the
        // maximum, removes it.
        guageDialog.setDefaultCloseOperation(javax.swing.JFrame.DO_NOTHING_ON_CLOSE);
        //Can not change size of dialog
        guageDialog.setResizable(false);
        noteLabel = new JLabel(note);
        myBar = new JProgressBar();
        myBar.setStringPainted(true);
        myBar.setMinimum(min);
        myBar.setMaximum(max);
        Container contentPane = guageDialog.getContentPane();
        contentPane.setLayout(new GridBagLayout());
        contentPane.add(noteLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets(5, 10, 0, 10), 0, 0));
        contentPane.add(myBar, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets(5, 10, 10, 10), 0, 0));
        guageDialog.setSize(300, 100);
        Tools.centerWindow(guageDialog, null);
    }
    
    public void setMaximum(int m) {
        max = m;
    }
    
    public int getMaximum(){
        return max;
    }
    public int getMinimum(){
        return min;
    }
    
    public void setMinimum(int m) {
        min = m;
    }
    
    public void setMillisToDecideToPopup(int millisToDecideToPopup){
        this.millisToDecideToPopup = millisToDecideToPopup;
    }
    
    public int getMillisToDecideToPopup(){
        return millisToDecideToPopup;
    }
    
    public void setMillisToPopup(int millisToPopup){
        this.millisToPopup = millisToPopup;
    }
    
    public int getMillisToPopup(){
        return millisToPopup;
    }

    public void setNote(String note){
        this.note = note;
        // Before the dialog is built, the note is only stored and initGUI uses it later.
        if(null != noteLabel)
        {
            noteLabel.setText(note);
        }
    }
    
    public String getNote(){
        return note;
    }
    
    public void setTitle(String title) {
        this.title = title;
        // Before the dialog exists, the title is only stored and initGUI uses it later.
        if(null != guageDialog)
        {
            guageDialog.setTitle(title);
        }
    }
    
    public String getTitle() {
        return title;
    }
    
    public void close()
    {
        if(null != guageDialog)
        {
            guageDialog.setVisible(false);
            guageDialog.dispose();
            // Clearing the field lets setTitle and a repeated close skip the disposed dialog.
            guageDialog = null;
        }
    }
    

    
    public void setProgress(int nv, String info) {
        if(-1 == startTime)
        {
            start();
        }
        DebugTools.writeLog(
                1,
                "GuageMonitor",
                "setProgress(int nv, String info)",
                info
                );
        // Values below the minimum are ignored without updating the bar or lastDisp.
        if(nv < min){
            return;
        }
        
        // Reaching max closes the dialog after any queued updates, so 100% is never shown.
        if(nv >= max)
        {
            // The dialog is closed on the Swing event thread, either at once or queued behind
            // earlier updates.
            if (SwingUtilities.isEventDispatchThread()) {
                close();
            } else {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        close();
                    }
                });
            }
            return;
        }
        
        // Example: with a step of 1 and lastDisp 4, value 5 is passed on and value 4 is not.
        if(nv >= lastDisp + reportDelta)
        {
            lastDisp = nv;
            updateValue(nv);
        }
    }
    
    private void updateValue(int nv)
    {
        // Swing components are touched only on the event thread: the update runs at once if
        // already there, and is queued otherwise.
        Runnable runnable = new UpdateRunnable(nv);
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else {
            SwingUtilities.invokeLater(runnable);
        }
    }
    
    private class UpdateRunnable implements Runnable{
        private int value;
        public UpdateRunnable(int nv)
        {
            value = nv;
        }
        public void run()
        {
            if(null != myBar)
            {
                myBar.setValue(value);
            }
            else
            {
                // While no dialog exists, each passed value asks again whether one is needed.
                long endTime = System.currentTimeMillis();
                //overflow will cause error!
                long dT = (int)(endTime - startTime);
                // No decision is made until millisToDecideToPopup (500 ms by default) has passed
                // since start.
                if(dT < millisToDecideToPopup)
                {
                    return;
                }
                int predictedCompletionTime = 0;
                if(value > min){
                    // Example: on a 0 to 100 range, at value 20 after 600 ms the total is
                    // predicted as 600 * 100 / 20 = 3000 ms, which reaches the default 2000, so
                    // the dialog opens; at value 50 after 600 ms the prediction is 1200 and it
                    // does not.
                    predictedCompletionTime = 
                        (int)(dT * (max - min) / (value - min));
                } else{
                    // At or below the minimum there is no rate to go on, so the threshold value is
                    // used and the dialog opens once the decision time has passed.
                    predictedCompletionTime = millisToPopup;
                }
                if(predictedCompletionTime >= millisToPopup)
                {
                    initGUI();
                    myBar.setValue(value);
                    // Showing a modal dialog does not return until it is hidden, but Swing keeps
                    // serving queued events meanwhile, so later updates and the final close still
                    // run.
                    guageDialog.setVisible(true);
                }
            }
        }
    }
    
    /**
     * Demo that reports 100 steps, one every 100 ms, from a background thread to a monitor with no
     * parent frame.
     */
    public static void main(String[] args)
    {
        final GuageMonitor monitor = new GuageMonitor((java.awt.Frame)null);
        Thread p = new Thread()
        {
            public void run()
            {
                int i = 0;
                monitor.start();
                while(100 > i)
                {
                    i++;
                    try
                    {
                        Thread.sleep(100L);
                    } catch (InterruptedException e)
                    {
                        DebugTools.writeLogWrap(e);
                    }
                    monitor.setProgress(i,null);
                    System.out.println(i);
                }
            }
        };
        p.start();
        
    }
}
