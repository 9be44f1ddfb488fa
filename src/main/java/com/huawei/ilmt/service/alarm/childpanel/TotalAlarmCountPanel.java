/*
 * Shows a left-aligned row of three labels: a title, a total caption and a running count that
 * starts at 0. Callers move the count with notifyEventAlarmAdded, reset it with notifyToZero and
 * can replace the title with updataLabelTitle.
 */
package com.huawei.ilmt.service.alarm.childpanel;

import com.huawei.ilmt.service.alarm.util.LmtAlarmConstant;
import com.huawei.iview.util.DebugTracer;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class TotalAlarmCountPanel extends JPanel
{

	private JLabel panelTitleLabel = new JLabel();

    private JLabel totalLabel = new JLabel();

    private JLabel countLabel = new JLabel();

    private FlowLayout alarmCountPanelLayout = new FlowLayout();

    private static final String ZERO_COUNT = "0"; 
    
    public TotalAlarmCountPanel() 
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "EventAlarmCountPanel",
                "EventAlarmCountPanel()", "enter the method.");
        initialize();
    }   

    protected void initialize()
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "EventAlarmCountPanel",
                "initialize()", "initialize...");
  
        panelTitleLabel.setText(LmtAlarmConstant.getString("Event_scan"));
        totalLabel.setText(LmtAlarmConstant.getString("Total_record"));
        countLabel.setText(ZERO_COUNT);

        this.setLayout(alarmCountPanelLayout);
        alarmCountPanelLayout.setAlignment(FlowLayout.LEFT);
        
        add(panelTitleLabel, null);
        add(totalLabel, null);
        add(countLabel, null);

        // Zero minimum sizes lower the row's own minimum size, which FlowLayout builds from its
        // children's minimums.
        panelTitleLabel.setMinimumSize(new Dimension(0, 0));
        totalLabel.setMinimumSize(new Dimension(0, 0));
        countLabel.setMinimumSize(new Dimension(0, 0));

    }
     
    /**
     * Reads the count back from the label, so the label must always hold a whole number;
     * ZERO_COUNT and this method keep that true. Example: a label of 3 with count -5 gives -2,
     * which is clamped to 0. Synchronized on the panel so two updates through this method cannot
     * lose a change.
     */
    public synchronized void notifyEventAlarmAdded(int count)
    {
        int currentCount = Integer.parseInt(countLabel.getText()) + count;
       
        countLabel.setText(String.valueOf( getValidCount(currentCount)));
    }
    
    public void notifyToZero()
    {
    	DebugTracer.trace(DebugTracer.DETAIL_TRACE, "EventAlarmCountPanel",
                "notifyToZero()", "reinit count info.");
        
    	countLabel.setText(ZERO_COUNT);
    }
    
    // Clamps the count so it never drops below zero.
    public int getValidCount(int iCount)
    {
        int iRet = iCount;
        int iMin = 0;
        
        if (iRet < iMin)
        {
            iRet = iMin;
        }
        
        return iRet;
    }
    
    /**
     * Replaces the title text set during initialize.
     */
    public void updataLabelTitle(String strTitle)
    {
        panelTitleLabel.setText(strTitle);
    }
}
