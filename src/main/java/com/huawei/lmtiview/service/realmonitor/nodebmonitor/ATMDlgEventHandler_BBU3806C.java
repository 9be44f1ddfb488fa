/*
 * Same ATM dialog handling as the base, except that the slot number does not select or disable the
 * sub-board type.
 */
package com.huawei.lmtiview.service.realmonitor.nodebmonitor;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

public class ATMDlgEventHandler_BBU3806C extends ATMDlgEventHandler {

	public ATMDlgEventHandler_BBU3806C(BuilderWorkable workable,
			MonitorParaInfo paraInfo) {
		super(workable, paraInfo);
	}

	@Override
	public void setSlot_SubBoardTye() {
		// 不关联槽位号与子板类型
	}
}
