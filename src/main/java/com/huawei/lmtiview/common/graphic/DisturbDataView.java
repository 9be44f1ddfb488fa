/*
 * Data view for disturbance tasks that splits a Vector of report maps into single-map calls; its
 * refresh does nothing.
 */
package com.huawei.lmtiview.common.graphic;

import java.util.HashMap;
import java.util.Vector;

public class DisturbDataView extends LmtDataView implements
		DisturbRefreshObserver {

	public DisturbDataView(GraphicPanel graphicPanel) {
		super(graphicPanel);
	}

	public void sendRptDataNotify(Vector dataMap) {
		int size = dataMap.size();
		for (int i = 0; i < size; i++) {
			sendRptDataNotify((HashMap) dataMap.get(i));
		}
	}

	public void refresh() {
	}


}
