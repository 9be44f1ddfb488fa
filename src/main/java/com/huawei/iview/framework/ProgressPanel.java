/*
 * Wraps a single JProgressBar, which shows its percentage text, in a panel and keeps its own
 * running value and step size beside the bar. incrementValue adds the step size times the given
 * count to the stored value and passes the new total to setCurrentValue. setCurrentValue posts the
 * bar update to the Swing event thread, while setMaxValue changes the bar's maximum directly.
 */
package com.huawei.iview.framework;

import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * <p>功能描述：进度条Panel <br></p>
 */
public class ProgressPanel extends JPanel {
    
    /**
     * 进度条.
     */
    JProgressBar progressBar = new JProgressBar();

    /**
     * 一个步骤的步长，默认为1.
     */
    private int incrementSteps = 1;
    
    /**
     * 当前最大值.默认为10
     */
    private int iMaxValue = 10;

    /**
     * 初始值.默认为0
     */
    private int currentValue = 0;

    public ProgressPanel() {
        super();
        // 设置进度条字符串显示
        progressBar.setStringPainted(true);
               
        setLayout(new java.awt.BorderLayout());
        add(progressBar, java.awt.BorderLayout.CENTER);
    }
    
    /**
     * Set current value.
     * @param value int
     */
    public void setCurrentValue(final int value) {
        // The bar is updated later on the Swing event thread, so this may be called from any
        // thread. It does not change currentValue, which only incrementValue updates.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                progressBar.setValue(value);
            }
        });
    }

    /**
     * @return int
     */
    public int getCurrentValue() {
        return currentValue;
    }

    /**
     * Increase value.
     */
    public synchronized void incrementValue(int incrementSteps) {
        // Adds the count times the step size: with a step of 2, a call with 3 moves 10 to 16.
        currentValue = currentValue + this.incrementSteps * incrementSteps;
        setCurrentValue(currentValue);
    }

    public void setMaxValue(int iMaxValue) {
        this.iMaxValue = iMaxValue;
        progressBar.setMaximum(iMaxValue);
    }

    /**
     * @return int
     */
    public int getMaxValue() {
        return iMaxValue;
    }

    /**
     * Set increment steps.
     * @param incrementSteps int
     */
    public void setIncrementSteps(int incrementSteps) {
        this.incrementSteps = incrementSteps;
    }

    /**
     * @return int
     */
    public int getIncrementSteps() {
        return incrementSteps;
    }
    
    /**
     * 设置状态为不确定状态.
     */
    public void setIndeterminate() {
        // Also turns off the percentage text that the constructor switched on.
        progressBar.setIndeterminate(true);
        progressBar.setStringPainted(false);
    }

}
