/*
 * Same dispatch as SelectEventInstanceFactory: "MSG_COMPARE" returns the compare dispatcher's
 * shared instance; any other category, null included, returns the panel's MsgExplainSelectEvent.
 */
package com.huawei.ilmt.common.util.trace.msgexplain.tracetable;

import com.huawei.ilmt.common.util.trace.compare.control.action.CmpMessageTreeSelectEvent;
import com.huawei.ilmt.common.util.trace.msgexplain.ExplainPanel;

public class SelectEventMgr {

	public static SelectEventInterface getInstance(String catory,ExplainPanel panel){
		if("MSG_COMPARE".equals(catory)){
			return CmpMessageTreeSelectEvent.getInstance();
		}
		return MsgExplainSelectEvent.getInstance(panel);
	}
}
