/*
 * Runs one MML command on its own thread. run passes the header, strMML and report to
 * CommunicateUtil.sendMML, then builds a modal ResultInfoDlg for that same report, centres it on
 * screen and shows it through TopoRRUUtilities.showDialog.
 */
package com.huawei.lmtiview.service.toporru;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.utilcomponent.ResultInfoDlg;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.ScreenToolKit;

public class TopoRRUMMLThread extends Thread
{
    private LmtMsgHeader header;
    private String strMML;
    private MMLReport report;
    
    public TopoRRUMMLThread(LmtMsgHeader header, String strMML, MMLReport report)
    {
        super();
        this.header = header;
        this.strMML = strMML;
        this.report = report;
    }
    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run()
    {
        
        CommunicateUtil.sendMML(header, strMML, report);
        
        // MML返回消息框
        ResultInfoDlg dlg = new ResultInfoDlg(FrameworkUtilities.getMainFrame(), report);
        dlg.setModal(true);
        ScreenToolKit.centerLocateToScreen(dlg);
        TopoRRUUtilities.showDialog(dlg);
    }
}
