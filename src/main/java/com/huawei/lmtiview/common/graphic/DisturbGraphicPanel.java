/*
 * Disturbance-task panel that builds a tabbed list/chart view above an attribute table in a
 * vertical split. Report Vectors are handled map by map, then every registered observer is
 * refreshed once. It also holds a frequency-to-file-name map and a frequency array for callers.
 */
package com.huawei.lmtiview.common.graphic;

import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

public class DisturbGraphicPanel extends GraphicPanel {
	private HashMap dataMap = new HashMap();

	private int[] freqNo;

	/**
	 * The proportional divider position gives the top component 85% of the height.
	 */
	protected static final double SPLITPANE_DIVIDERLOATION_DISTRUB = 0.85;

	public DisturbGraphicPanel(String strTaskTypeID, String strVersionPath,
			GraphicXmlInfoReader xmlInfoReader, int iNeType) {
		super(strTaskTypeID, strVersionPath, xmlInfoReader, iNeType);

	}

	protected void initGraphicPanel() {
		this.lmtLineChart = new DisturbLineChart(this);
		this.lmtDataView = new DisturbDataView(this);
		this.lmtAttributeView = new DisturbAttributeView(this);
		this.uiTabPane = new JTabbedPane();
		this.uiSpltPane = new JSplitPane();
		this.uiSpltPane
				.setDividerLocation(SPLITPANE_DIVIDERLOATION_DISTRUB);
		this.uiSpltPane.setDividerSize(8);
		this.uiSpltPane.setOrientation(JSplitPane.VERTICAL_SPLIT);

		uiTabPane.add(lmtDataView, lmtResourceBundle
				.getString("STR_ListTabPaneTitle"));
		uiTabPane.add(lmtLineChart, lmtResourceBundle
				.getString("STR_ChartTabPaneTitle"));
		this.topComponent = uiTabPane;
		uiSpltPane.add(topComponent, JSplitPane.TOP);
		this.bottomComponent = lmtAttributeView;
		uiSpltPane.add(bottomComponent, JSplitPane.BOTTOM);
		uiSpltPane.setOneTouchExpandable(true);
		// setDividerLocation(double) has no effect before the split pane is laid out on screen, so
		// the proportion is reapplied on every resize.
		uiSpltPane.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				if (e.getSource() == uiSpltPane) {
					uiSpltPane
							.setDividerLocation(SPLITPANE_DIVIDERLOATION_DISTRUB);
					uiSpltPane.revalidate();
					uiSpltPane.repaint();
				}
			}
		});

		setLayout(new BorderLayout());
		add(uiSpltPane, BorderLayout.CENTER);
	}

	/**
	 * A repeated frequency key replaces its earlier file name.
	 */
	public void setDataToMap(String freqNo, String fileName) {
		this.dataMap.put(freqNo, fileName);
	}

	public HashMap getDataMap() {
		return dataMap;
	}

	public void sendRptDataNotify(Vector dataVec) {
		if (null == dataVec) {
			DebugTracer.trace(DebugTracer.EXCEPTION,
					"DisturbGraphicPanel", " public void sendRptDataNotify(Vector dataVec)",
					"dataVec is null.");
			return;
		}
		int size = dataVec.size();
		for (int i = 0; i < size; i++) {
			// Maps are processed first, and observers are refreshed only after all maps are done.
			// Every observer must implement DisturbRefreshObserver, or the cast throws
			// ClassCastException.
			HashMap dataMap = (HashMap) dataVec.get(i);
			sendRptDataNotify(dataMap);
		}
		size = this.observersVct.size();
		for (int i = 0; i < size; i++) {
			DisturbRefreshObserver observer = (DisturbRefreshObserver) this.observersVct
					.elementAt(i);
			observer.refresh();
		}
	}

	/**
	 * Stores the caller's array reference as given; later changes to it show through getFreqNo.
	 */
	public void setFreqNo(int[] freqNo) {
		this.freqNo = freqNo;
		
	}

	public int[] getFreqNo() {
		return this.freqNo;
	}

}
