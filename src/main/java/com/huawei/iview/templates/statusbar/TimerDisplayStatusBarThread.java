/*
 * Runs a sleep-then-notify loop on its own thread: each pass sleeps for the interval, then calls
 * the listener with the same ActionEvent. The loop ends when the stopped flag is set or no
 * listener is present. Because the flag is checked only after the notification, a stop takes
 * effect after the current sleep and one more call.
 */
package com.huawei.iview.templates.statusbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TimerDisplayStatusBarThread extends Thread {
	private static final int ONE_SEC = 1000;
	
    /**
     * Read on every pass, so a new value applies from the next sleep.
     */
    private int delayingMillisecondInterval = ONE_SEC;
    
    /**
     * volatile, so a flag set from another thread is seen by the loop.
     */
    private volatile boolean stopped = false;
    
    private ActionListener actionListener = null;

    
	TimerDisplayStatusBarThread(ActionListener actionListener, int delayingMillisecondInterval) {
		super();
    	setActionListener(actionListener);
    	setDelayingMillisecondInterval(delayingMillisecondInterval);
	}

	/**
     * @param actionListener The actionListener to set.
     */
    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * @param delayingMillisecondInterval The delayingMillisecondInterval to set.
     */
    public void setDelayingMillisecondInterval(int delayingMillisecondInterval) {
        this.delayingMillisecondInterval = delayingMillisecondInterval;
    }

    /**
     * @param stopped the stopped to set
     */
    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

	
	public void run() {
		// Created once and reused for every notification.
		ActionEvent actionEvent = new ActionEvent( this, 0, "StatusBarTimer" );
		while (!stopped) {
            try {
                // An interrupt only cuts the current sleep short; the listener still runs.
                Thread.sleep(delayingMillisecondInterval);
            }
            catch (InterruptedException ex) {
            }
            if (actionListener != null) {
            	
            	actionListener.actionPerformed(actionEvent);
            }
            else {
            	// A missing listener ends the loop instead of letting it keep sleeping.
            	stopped = true;
            }
        }
		
		// Drops the listener reference once the loop has ended.
		actionListener = null;
	}
}
