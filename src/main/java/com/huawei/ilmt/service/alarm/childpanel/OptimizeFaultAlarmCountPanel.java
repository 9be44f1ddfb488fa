/*
 * Paints a one-line summary bar: a title, then label and count pairs for critical, major, minor,
 * warning and cleared alarms, drawn at x offsets computed from the font. The notify methods change
 * the counts under the object lock and only set a changed flag. refreshCountPanel repaints, clears
 * the flag and then rechecks which alarm sound should play. Severities 0 to 3 index the counters,
 * the array from getFaultAlarmCount and the sound levels used by notifyAlarmVoice alike.
 */
package com.huawei.ilmt.service.alarm.childpanel;

import com.huawei.ilmt.service.alarm.main.LmtAlarmManager;
import com.huawei.ilmt.service.alarm.struct.LmtAlarmSoundToolkit;
import com.huawei.ilmt.service.alarm.util.LmtAlarmConstant;
import com.huawei.iview.util.DebugTracer;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JPanel;

public class OptimizeFaultAlarmCountPanel extends JPanel {
	private String strPanelTitle = LmtAlarmConstant.getString("Fault_scan");
	private  static final String strCriticalLabel = LmtAlarmConstant.getString("Urgence");
	private  static final String strMajorLabel = LmtAlarmConstant.getString("Importance");
	private  static final String strMinorLabel = LmtAlarmConstant.getString("Common");
	private  static final String strWarningLabel = LmtAlarmConstant.getString("Prompt");
	private  static final String strClearedLabel = LmtAlarmConstant.getString("Recover");

	private int iCriticalCount = 0;
	private int iMajorCount = 0;
	private int iMinorCount = 0;
	private int iWarningCount = 0;
	private int iClearedCount = 0;

	private  static final int MAX_WEITH = 1000;
	private  static final int MAX_HEIGHT = 30;

	private int iSttPositonX;
	private int iPositonY;

	private int iDataMaxWidth;
	private  static final int INTERVAL = 5;
	private FontMetrics fm = null;
	/**
	 * Left x of each painted item, indexed by the *_INDEX constants below.
	 */
	private int[] sttPositions;

	private  static final int STTCNT = 11;
	private  static final int TITLE_INDEX = 0;
	private  static final int CRITICALLABEL_INDEX = 1;
	private  static final int CRITICALCOUNT_INDEX = 2;
	private  static final int MAJORLABEL_INDEX = 3;
	private  static final int MAJORCOUNT_INDEX = 4;
	private  static final int MINORLABEL_INDEX = 5;
	private  static final int MINORCOUNT_INDEX = 6;
	private  static final int WARNINGLABEL_INDEX = 7;
	private  static final int WARNINGCOUNT_INDEX = 8;
	private  static final int CLEAREDLABEL_INDEX = 9;
	private  static final int CLEAREDCOUNT_INDEX = 10;

	private boolean countPanelChanged = false;

	public OptimizeFaultAlarmCountPanel() {
		setMaximumSize(new Dimension(MAX_WEITH, MAX_HEIGHT));
		setPreferredSize(new Dimension(MAX_WEITH, MAX_HEIGHT));

		fm = this.getFontMetrics(this.getFont());
		iSttPositonX = this.getX();
		// Baseline one font height below the top, so the text sits inside the bar.
		iPositonY = this.getY() + fm.getHeight();
		// Every count slot is as wide as four digits, whatever the actual count.
		iDataMaxWidth = fm.stringWidth("5555");
		initSttPositions();
	}

	/**
	 * Lays items left to right with a 5-pixel gap. For example, with x 0, title width 40, critical
	 * label width 30 and a four-digit width of 28, the title starts at 5, the critical label at
	 * 50, its count at 85 and the major label at 118.
	 */
	private void initSttPositions() {
		sttPositions = new int[STTCNT];

		int iCurPositionX = iSttPositonX + INTERVAL;
		// title label
		sttPositions[TITLE_INDEX] = iCurPositionX;
		iCurPositionX += fm.stringWidth(strPanelTitle) + INTERVAL;
		// critical label
		sttPositions[CRITICALLABEL_INDEX] = iCurPositionX;
		iCurPositionX += fm.stringWidth(strCriticalLabel) + INTERVAL;
		// critical count
		sttPositions[CRITICALCOUNT_INDEX] = iCurPositionX;
		iCurPositionX += iDataMaxWidth + INTERVAL;
		// major label
		sttPositions[MAJORLABEL_INDEX] = iCurPositionX;
		iCurPositionX += fm.stringWidth(strMajorLabel) + INTERVAL;
		// major count
		sttPositions[MAJORCOUNT_INDEX] = iCurPositionX;
		iCurPositionX += iDataMaxWidth + INTERVAL;
		// minor label
		sttPositions[MINORLABEL_INDEX] = iCurPositionX;
		iCurPositionX += fm.stringWidth(strMinorLabel) + INTERVAL;
		// minor count
		sttPositions[MINORCOUNT_INDEX] = iCurPositionX;
		iCurPositionX += iDataMaxWidth + INTERVAL;
		// warning label
		sttPositions[WARNINGLABEL_INDEX] = iCurPositionX;
		iCurPositionX += fm.stringWidth(strWarningLabel) + INTERVAL;
		// warning count
		sttPositions[WARNINGCOUNT_INDEX] = iCurPositionX;
		iCurPositionX += iDataMaxWidth + INTERVAL;
		// cleared label
		sttPositions[CLEAREDLABEL_INDEX] = iCurPositionX;
		iCurPositionX += fm.stringWidth(strClearedLabel) + INTERVAL;
		// cleared count
		sttPositions[CLEAREDCOUNT_INDEX] = iCurPositionX;
	}

	public void paint(Graphics g) {
		super.paint(g);
		g.drawString(strPanelTitle, sttPositions[TITLE_INDEX], iPositonY);
		g.drawString(strCriticalLabel, sttPositions[CRITICALLABEL_INDEX],
				iPositonY);
		g.drawString(String.valueOf(iCriticalCount),
				sttPositions[CRITICALCOUNT_INDEX], iPositonY);
		g.drawString(strMajorLabel, sttPositions[MAJORLABEL_INDEX], iPositonY);
		g.drawString(String.valueOf(iMajorCount),
				sttPositions[MAJORCOUNT_INDEX], iPositonY);
		g.drawString(strMinorLabel, sttPositions[MINORLABEL_INDEX], iPositonY);
		g.drawString(String.valueOf(iMinorCount),
				sttPositions[MINORCOUNT_INDEX], iPositonY);
		g.drawString(strWarningLabel, sttPositions[WARNINGLABEL_INDEX],
				iPositonY);
		g.drawString(String.valueOf(iWarningCount),
				sttPositions[WARNINGCOUNT_INDEX], iPositonY);

		g.drawString(strClearedLabel, sttPositions[CLEAREDLABEL_INDEX],
				iPositonY);
		g.drawString(String.valueOf(iClearedCount),
				sttPositions[CLEAREDCOUNT_INDEX], iPositonY);
	}

	/**
	 * Severity 0 to 3 picks critical, major, minor or warning; any other value is only traced, yet
	 * the changed flag is still set. Counts are clamped at zero, so major 2 plus -5 gives 0.
	 */
	public synchronized void notifyFaultAlarmAdded(int iAlarmSeverity, int iCount) {
		switch (iAlarmSeverity) {
		case 0:
			iCriticalCount += iCount;
			iCriticalCount = getValidCount(iCriticalCount);
			break;

		case 1:
			iMajorCount += iCount;
			iMajorCount = getValidCount(iMajorCount);
			break;

		case 2:
			iMinorCount += iCount;
			iMinorCount = getValidCount(iMinorCount);
			break;

		case 3:
			iWarningCount += iCount;
			iWarningCount = getValidCount(iWarningCount);
			break;

		default:
			DebugTracer.trace(DebugTracer.DETAIL_TRACE, "OptimizeFaultAlarmCountPanel",
					"notifyFaultAlarmAdded(int alarmSeverity,int count)",
					"param["+iAlarmSeverity+", "+iCount+"].");
			break;
		}
		countPanelChanged = true;
	}

	/**
	 * Same zero clamp as the fault counts; for example, 1 cleared plus -3 gives 0.
	 */
	public synchronized void notifyClearedAlarmAdded(int iCount) {
		iClearedCount += iCount;
		iClearedCount = getValidCount(iClearedCount);
		countPanelChanged = true;
	}

	/**
	 * Zeroes every count, cleared included, and repaints at once without touching the changed
	 * flag.
	 */
	public synchronized void notifyToZero() {
		DebugTracer
				.trace(0, "OptimizeFaultAlarmCountPanel", "notifyToZero()", "reinit...");
		iCriticalCount = 0;
		iMajorCount = 0;
		iMinorCount = 0;
		iWarningCount = 0;
		iClearedCount = 0;
		repaint();
	}

	/**
	 * Item positions depend on the title width, so they are rebuilt before the repaint.
	 */
	public void updateLabelTitle(String strTitle) {
		strPanelTitle = strTitle;
		initSttPositions();
		repaint();
	}

	public int getClearedCount() {
		DebugTracer.trace(DebugTracer.DETAIL_TRACE, "OptimizeFaultAlarmCountPanel", "getClearedCount()",
				"get cleared alarms count.");
		return iClearedCount;
	}

	/**
	 * Returns a new array on each call, ordered by severity as in notifyFaultAlarmAdded; cleared
	 * alarms are not included.
	 */
	public int[] getFaultAlarmCount() {
		int[] faultCountArray = new int[4];
		faultCountArray[0] = iCriticalCount;
		faultCountArray[1] = iMajorCount;
		faultCountArray[2] = iMinorCount;
		faultCountArray[3] = iWarningCount;
		return faultCountArray;
	}
	
	public int getValidCount(int iCount)
	{
		if (0 > iCount)
		{
			return 0;
		}
		else
		{
			return iCount;
		}
	}
	
	/**
	 * Counts changed by the notify methods only appear once this runs; when nothing changed, there
	 * is no repaint and no sound check.
	 */
	public void refreshCountPanel()
	{
		if (countPanelChanged)
		{
			this.repaint();
			countPanelChanged = false;
			notifyAlarmVoice();
		}
	}
	
	/**
	 * Acts only while a sound is playing and its level has no alarms left. For example, at current
	 * level 1 with majors and minors at 0 and two warnings whose sound is enabled, level 3 plays;
	 * if no such level exists, the sound stops.
	 */
	private void notifyAlarmVoice()
	{
		if (LmtAlarmSoundToolkit.getInstance().isSoundPlay())
		{
			int currentPlayLever = LmtAlarmSoundToolkit.getInstance().getCurrentPlayLever();
			int countFaultLever = getFaultAlarmCount()[currentPlayLever];
			// when no alarm of the current level remains, fall back to the next enabled lower level
			if (0 == countFaultLever)
			{
				DebugTracer.trace(DebugTracer.DEBUG_TRACE, "OptimizeFaultAlarmCountPanel", 
					"notifyAlarmVoice", "currentPlayLever is : " + currentPlayLever );
				int iPlayLevel = -1;
				for (int i = currentPlayLever + 1; i < 4; i++)
				{
					if (0 < getFaultAlarmCount()[i] && 
						LmtAlarmManager.getInstance().getsystConfig().alarmSoundConfigs[i].bFlag)
					{
						iPlayLevel = i;
						break;
					}
				}
				if (-1 != iPlayLevel)
				{
					LmtAlarmSoundToolkit.getInstance().playLowSound(iPlayLevel);
				}
				else
				{
					LmtAlarmSoundToolkit.getInstance().stopVoice();
				}
			}
		}
	}
}
