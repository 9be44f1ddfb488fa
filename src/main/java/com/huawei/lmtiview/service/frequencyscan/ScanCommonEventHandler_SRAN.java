/*
 * Variant of the scan dialog handler whose OK path stores the CN value exactly as entered instead
 * of mapping it to MASTER or SLAVE. All other dialog behaviour, validation and persistence come
 * from ScanCommonEventHandler. okActionEvent is redefined only so that it calls this class's own
 * setPara.
 */
package com.huawei.lmtiview.service.frequencyscan;

import com.huawei.ilmt.extern.common.uibuilder.BuilderWorkable;
import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

import java.awt.event.ActionEvent;

public class ScanCommonEventHandler_SRAN extends ScanCommonEventHandler{

	public ScanCommonEventHandler_SRAN(BuilderWorkable workable,
			FreScanMgr taskMgr,  FreScanStruct freScanStruct,
			MonitorParaInfo paraMap) {
		super(workable, taskMgr, freScanStruct, paraMap);
	}
	
	/**
	 * Private, so it overrides nothing: the base okActionEvent would still call the base setPara,
	 * which is why okActionEvent is repeated below. SRN is parsed before SN here, and a failed
	 * parse leaves the later fields unchanged.
	 */
	private void setPara() {
        try {
            freScanStruct.strCN = workable.getComponentValue("CN");//机框号
            freScanStruct.iSRN = Integer.parseInt(workable
                    .getComponentValue("SRN"));// 扫频板子框号
            freScanStruct.iSN = Integer.parseInt(workable
                    .getComponentValue("SN"));// 扫频板槽号
            freScanStruct.iBand = getSelectBand();
            freScanStruct.iStartNo = Integer.parseInt(workable
                    .getComponentValue("StartNo"));
            freScanStruct.iEndNo = Integer.parseInt(workable
                    .getComponentValue("EndNo"));
        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "FreScanEventHandler",
                    "void setPara()", "Number Format Exception");
        }
        // The FTP choice, the settings-file save and the compensator parsing all follow the base
        // setPara step for step.
        freScanStruct.strFilePath = getInputField().getText().trim();// 取FTPServer中的配置信息

        if (workable.getComponentValue("FTPServer").equals(scanDlgRes.getString("strThirdPart"))) {
            freScanStruct.isDefaultFTP = false;
            freScanStruct.strIP = workable.getComponentValue("IP");
            freScanStruct.strUserName = workable.getComponentValue("UserName");
            freScanStruct.strPassword = workable.getComponentValue("Password");
        } else {
            freScanStruct.isDefaultFTP = true;
            freScanStruct.strIP = "127.0.0.1";
            freScanStruct.strUserName = "";
            freScanStruct.strPassword = "";
        }
        ser.writeComponentData(fileName);

        try {
            // 取ModuleType中的配置信息
            String moduleType = workable.getComponentValue("ModuleType");
            int beginIndex = moduleType.lastIndexOf('[') + 1;
            int endIndex = moduleType.lastIndexOf("dBm");
            FreScanUtility.compensator = Integer.parseInt(moduleType.substring(
                    beginIndex, endIndex));
        } catch (NumberFormatException e) {
            FreScanUtility.compensator = 0;
            e.printStackTrace();
        }
    }
	
	@Override
	public void okActionEvent(ActionEvent actionEvent)
            throws OperationException {
        // Same flow as the base class: invalid input keeps the dialog open, success sets
        // isOKClick, and the dialog closes even after an exception.
        if (!checkValid()){
        	return;
        }
        try{
            setPara();
            //定制化
            monitorParaInfo.setParaMap(createMonitorParaHashMap());
            //界面信息正确保存
            freScanStruct.isOKClick = true;

        }
        catch (Exception e){
            // 捕获异常
            DebugTracer.trace(DebugTracer.EXCEPTION, "FreScanEventHandler",
                    "okActionEvent", "The Exception is: " + e);
        }
        workable.closeDialog();
    }

}
