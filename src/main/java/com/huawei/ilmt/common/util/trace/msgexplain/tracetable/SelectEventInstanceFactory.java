/*
 * Picks a select-event dispatcher by category: "MSG_COMPARE" gets the shared compare dispatcher;
 * any other value, null included, gets the panel's MsgExplainSelectEvent.
 */
package com.huawei.ilmt.common.util.trace.msgexplain.tracetable;

import com.huawei.ilmt.common.util.trace.compare.control.action.CmpMessageTreeSelectEvent;
import com.huawei.ilmt.common.util.trace.msgexplain.ExplainPanel;

public class SelectEventInstanceFactory {
	public static SelectEventInterface getInstance(String catory,ExplainPanel panel){
		if("MSG_COMPARE".equals(catory)){
			return CmpMessageTreeSelectEvent.getInstance();
		}
		return MsgExplainSelectEvent.getInstance(panel);
	}
}
