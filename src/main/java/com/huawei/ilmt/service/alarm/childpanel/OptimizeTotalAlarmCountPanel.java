/*
 * Paints a one-line bar with a title, a total label and a running record count, at x offsets
 * computed from the font. notifyAlarmAdded changes the count under the object lock and only marks
 * it changed, and refreshCountPanel repaints when it is marked. notifyToZero resets the count and
 * repaints at once.
 */
package com.huawei.ilmt.service.alarm.childpanel;

import com.huawei.ilmt.service.alarm.util.LmtAlarmConstant;
import com.huawei.iview.util.DebugTracer;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JPanel;

public class OptimizeTotalAlarmCountPanel extends JPanel {
	private  static final int MAX_WEITH = 1000;
	private  static final int MAX_HEIGHT = 30;

	private String strPanelTitle = LmtAlarmConstant.getString("Event_scan");
	private  static final String strTotalLabel = LmtAlarmConstant.getString("Total_record");
	private int iTotalCount = 0;

	private int iSttPositonX;
	private int iPositonY;

	private int iDataMaxWidth;
	private  static final int INTERVAL = 5;
	private FontMetrics fm = null;
	private int[] sttPositions;

	private  static final int STTCNT = 3;
	private  static final int TITLE_INDEX = 0;
	private  static final int TOTALLABEL_INDEX = 1;
	private  static final int TOTALCOUNT_INDEX = 2;
	
	private boolean countPanelChanged = false;

	public OptimizeTotalAlarmCountPanel() {
		DebugTracer.trace(DebugTracer.DETAIL_TRACE, "OptimizeTotalAlarmCountPanel",
				"OptimizeTotalAlarmCountPanel()", "enter the method.");

		setMaximumSize(new Dimension(MAX_WEITH, MAX_HEIGHT));
		setPreferredSize(new Dimension(MAX_WEITH, MAX_HEIGHT));

		fm = this.getFontMetrics(this.getFont());
		iSttPositonX = this.getX();
		iPositonY = fm.getHeight() + this.getY();
		iDataMaxWidth = fm.stringWidth("5555");
		initSttPositions();
	}

	/**
	 * Example: with x 0, title width 60 and label width 40, the title starts at 5, the label at 70
	 * and the count at 115.
	 */
	private void initSttPositions() {
		sttPositions = new int[STTCNT];

		int iCurPositionX = iSttPositonX + INTERVAL;

		// title label
		sttPositions[TITLE_INDEX] = iCurPositionX;
		iCurPositionX += fm.stringWidth(strPanelTitle) + INTERVAL;

		// total label
		sttPositions[TOTALLABEL_INDEX] = iCurPositionX;
		iCurPositionX += fm.stringWidth(strTotalLabel) + INTERVAL;

		// total count
		sttPositions[TOTALCOUNT_INDEX] = iCurPositionX;
	}

	public void paint(Graphics g) {
		super.paint(g);
		g.drawString(strPanelTitle, sttPositions[TITLE_INDEX], iPositonY);
		g.drawString(strTotalLabel, sttPositions[TOTALLABEL_INDEX], iPositonY);
		g.drawString(String.valueOf(iTotalCount),
				sttPositions[TOTALCOUNT_INDEX], iPositonY);
	}

	/**
	 * Takes signed deltas, such as -1 for a removed row; unlike the fault panel, the total is not
	 * clamped at zero.
	 */
	public synchronized void notifyAlarmAdded(int iCount) {
		iTotalCount += iCount;
		countPanelChanged = true;
	}

	public synchronized void notifyToZero() {
		DebugTracer.trace(DebugTracer.DETAIL_TRACE, "OptimizeTotalAlarmCountPanel",
				"notifyToZero()", "reinit count info.");
		iTotalCount = 0;
		repaint();
	}

	/**
	 * The title width shifts the later items, so their positions are rebuilt before repainting.
	 */
	public void updateLabelTitle(String strTitle) {
		strPanelTitle = strTitle;
		initSttPositions();
		repaint();
	}
	
	public void refreshCountPanel()
	{
		if (countPanelChanged)
		{
			this.repaint();
			countPanelChanged = false;
		}
	}
}
