/*
 * Handles the result events of MML commands for one managed object. The first report in each event
 * is checked first: an error code shows the result dialog, records the code on the main panel when
 * there is one, and tells its toolbar about the failed filter, and then nothing else happens.
 * Successful events are dispatched by action type, either to the NotifyInterface callbacks or, for
 * initialisation, to ObjCreation for iteration, record counting and table rebuilding.
 */
package com.huawei.ilmt.service.subscriber;

import com.huawei.ilmt.common.util.commstruct.RetCodeEnum;
import com.huawei.ilmt.extern.common.util.od.MMLEvent;
import com.huawei.ilmt.extern.common.util.od.MMLListener;
import com.huawei.ilmt.extern.common.utilcomponent.ResultInfoDlg;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.service.subscriber.util.SubscriberRes;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

/**
 * 非线程安全设计
 */
public class EventHandler implements MMLListener
{
    /*成员定义区*/
    private NotifyInterface notifyInterface = null;
    
    /**
     * Supplies the main panel, the operation container and the iteration and record-count controls
     * used during initialisation.
     */
    private ObjCreation objCreation = null;
    
    /*构造函数*/
    /**
     * 构造函数
     * <p>
     * @param notifyInterface 通知主界面更新的接口
     * @param ojcCreate 为了获取创建者的mainpannel
     */
    EventHandler(NotifyInterface notifyInterface,ObjCreation ojcCreate)
    {
        this.notifyInterface = notifyInterface;
        this.objCreation = ojcCreate;
    }
    /*方法实现区*/
    public void cmdStatedChanged(MMLEvent e)
    {
        MMLReport report = null;
        // Only the first report is examined; any nonzero RetCodeEnum type counts as an error and
        // ends handling after the dialog is shown.
        if(0 != e.getLmtMMLReport().size())
        {
            report = (MMLReport)e.getLmtMMLReport().get(0);
            if(0 != RetCodeEnum.getRetCodeType(report.ResultCode))
            {
                //非0都是错误码
                {
                    if (null == this.objCreation.getMainPanel())
                    {
                        showResultDlg(report);
                    }
                    else
                    {
                        // The return code is stored before the dialog is shown, and the toolbar's
                        // filter error handler runs only after the dialog is created.
                        this.objCreation.getMainPanel()
                                .setLatestReturnCode(
                                        RetCodeEnum
                                                .getRetCodeType(report.ResultCode));
                        showResultDlg(report);
                        if (null != this.objCreation.getMainPanel()
                                .getChildToolBar())
                        {
                            this.objCreation.getMainPanel().getChildToolBar()
                                    .filterErrorHandnd();
                        }
                    }
                }
                return;
            }
            
        }
        
        int iActType = e.getIActType();
        //得出操作对象
        int iOpId = e.getIOpID();
        //得到过滤对象的操作ID
        int iFilterOpId = this.objCreation.getodContainer().getComObj().getOpIDByMarkSymbol("MARK_FILTER_OP");
        switch (iActType)
        {        
        /*子类型：1 初始化*/
        case 1:
            // A report without elements is an initialisation failure: the error is shown only
            // while online, and the main panel is closed either way.
            if(null == report.Elements)
            {
                if (ImapLoginMgr.getInstance().isOnline())
                {                    
                    OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),
                            SubscriberRes.getInstance().ERROR_REPORT);
                }
                this.objCreation.closeMainPanel();
                return;
            }
            // A filter result re-enables unfiltering and sets the record count to the number of
            // instances in the container.
            if (iOpId == iFilterOpId)
            {
                //初始化的时候，有可能是过滤初始化；
                this.objCreation.changeToolBarUnfilterState(true);
                //将recodeSum调整为该命令的所有id的个数,因为这里需要走iter操作
                this.objCreation.setRecordSum(this.objCreation
                        .getodContainer().getInstCount());
            }
            //防止在做iter时最近Mml被改变
            if(iOpId != this.objCreation.getodContainer().getComObj()
                    .getOpIDByMarkSymbol("MARK_ITER_OP"))
            {
                this.objCreation.setRecentMML(report.CmdString);
            }
            // A first element named "RECINFO" starts a table rebuild and iteration over all
            // instances; only other results send the init notification.
            if (0 < report.Elements.length && "RECINFO".equals(report.Elements[0].Name))
            {
                //调用遍历操作
                this.objCreation.setNeedRebuildTable(true);
                //将recodeSum调整为该命令的所有id的个数
                this.objCreation.setRecordSum(this.objCreation.getodContainer().getInstCount());
                this.objCreation.doIter(report);
            }
            else
            {
                //只有在非Iter结果处理的时候才通知初始化
                this.notifyInterface.notifyInit(e.getIOpID());
            }
            break;
            
        /*子类型：2 查看详情*/
        case 2:
            // The detail, add, delete and modify cases pass on only the first instance ID of the
            // event.
            this.notifyInterface.notifyDetailView(e.getIInstIDs()[0]);
            break;
            
        /*子类型：3 增加*/
        case 3:
            this.notifyInterface.notifyAdd(e.getIInstIDs()[0]);
            break;
            
        /*子类型：4 删除*/
        case 4:
            this.notifyInterface.notifyDel(e.getIInstIDs()[0]);
            break;
            
        /*子类型：5 修改*/
        case 5:
            this.notifyInterface.notifyMod(e.getIInstIDs()[0]);
            break;
        /*子类型：6 批量增加*/
        case 6:
            this.notifyInterface.notifyAddBatch();
            break;
        /*子类型：7 批量删除*/
        case 7:
            this.notifyInterface.notifyDelBatch();
            break;
        /*子类型：8 批量修改*/
        case 8:
            this.notifyInterface.notifyModBatch();
            break;
        /*子类型：10 显示结果*/
        case 10:
            showResultDlg(report);
            break; 
        default:
            /*非法子类型,不作处理*/
            if (DebugTracer.isEnableDebug())
            {
                if (1 >= DebugTracer.getTraceLogLevel())
                {
                    StringBuffer strbuf = new StringBuffer();
                    strbuf.append("The iActType :").append(iActType).append(" is not correct");
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "EventHandler", "EventHandler", strbuf.toString());
                }
            }
            break;
        }
    }
    
    
    
    private void showResultDlg(MMLReport report)
    {
        // The result dialog is placed relative to the main frame rather than to any panel.
        ResultInfoDlg reportDialog = new ResultInfoDlg(FrameworkUtilities.getMainFrame(), report);
        reportDialog.setLocationRelativeTo(FrameworkUtilities.getMainFrame());
        reportDialog.setVisible(true);
    }

}
