/*
 * Callback through which BoardDataMgr delivers its board map or an error code.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.control;

import java.util.Map;

public interface BoardInfoListener
{
    void notifyBoardInforchanged(Map eventBoardDataMap);
    
    void showErrorDlg(int errorCode);
  
}
