/*
 * Processes the result of one MML operation and keeps the container's DynData in line with it.
 * processCmd sends the operation through the container's command manager and takes the first
 * returned MMLReport. It may pass that report to a post-processing class named in the command
 * configuration and loaded by reflection. On a successful result code, and unless the object
 * manager is in init-ex state, it dispatches on the action type (1 browse, 2 detail view, 3 add, 4
 * delete, 5 modify) to a refresh method that reads lmtMMLReport and opInfo and updates dynData.
 * Non-continuous operations then get an MMLEvent posted through dynData.setChanged. The refresh
 * methods depend on processCmd having set lmtMMLReport first.
 */
package com.huawei.ilmt.common.util.od;

import com.huawei.ilmt.common.util.commstruct.RetCodeEnum;
import com.huawei.ilmt.common.util.commstruct.SAttributeItem;
import com.huawei.ilmt.common.util.commstruct.SCmd;
import com.huawei.ilmt.common.util.inplacectrls.CCmd;
import com.huawei.ilmt.extern.common.util.od.MMLEvent;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.imapm.stub.ReportElement;
import com.huawei.iview.util.DebugTracer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * 对BAM的命令返回结果进行处理，调用主要情景是在CMDManager处理完串口一轮的命令后，后续
 * 流程二是引入BAM返回结果MMLReport，基于该MMLReport处理特定的DynamicData
 * (1) 其中包括了和上层页面无关的操作aciton的处理
 * (2) 包括处理InstData和DetailData
 *
 */
public class RptProcess
{
    /**
     * 操作信息
     */
    private OpInfo opInfo;

    /**
     * 容量
     */
    private static final int INITIAL_CAPACITY = 10;

    private static final int FAILURE_CAPACITY = -1;

    /**
     * MMLReport
     */
    private MMLReport lmtMMLReport;

    /**
     * MMLReport队列
     */
    private Vector lmtMMLReportVct = new Vector(INITIAL_CAPACITY);

    /**
     * 数据结构控制
     */
    private ODContainer odContainer;

    /**
     * RMI通信数据类
     */
    private DynData dynData;

    /**
     * 构造函数
     *
     * @param odContainer 数据容器
     * @param opInfo      操作信息
     */
    public RptProcess(ODContainer odContainer, OpInfo opInfo)
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, getClass().toString(), "RptProcess",
            "param1:" + String.valueOf(odContainer) + "param2:" + String.valueOf(opInfo));
        this.odContainer = odContainer;
        this.opInfo = opInfo;
        // The DynData is fetched once here and used for every later refresh and event of this
        // processor.
        dynData = odContainer.getDynData();
    }

    /**
     * 针对已经执行的命令返回的MMLReport结果进行OD处理
     *
     * @return 返回-1，则表示操作失败
     */
    public int processCmd()
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().toString(), "processCmdRslt", " enter");
        //若响应码不为成功，会有关于BAM返回结果的处理程序
        int iReturnCode = odContainer.getCmdManager().sendMML(opInfo, lmtMMLReportVct);
        // Requires sendMML to leave at least one element; only the first report drives the
        // processing below.
        lmtMMLReport = (MMLReport) lmtMMLReportVct.get(0);

        // 获取后置处理回调函数
        SCmd scmd = odContainer.getComObj().getSCmdByOpID(opInfo.getOpID());
        String strExProcClassName = null;
        if (null != scmd)
        {
            strExProcClassName = scmd.strProcessExClassName;
        }

        // 回调后置函数
        if ((null != strExProcClassName) && (0 != strExProcClassName.trim().length()))
        {
            ExRptProcessInterface exProcess = null;
            try
            {
                // The class is loaded and instantiated through its no-argument constructor on
                // every call, so it needs an accessible one.
                Class c = Class.forName(strExProcClassName);
                exProcess = (ExRptProcessInterface) c.newInstance();
                try
                {
                    // Only the field is replaced by the returned report; lmtMMLReportVct still
                    // holds the report sendMML placed there, and that vector is what the events
                    // carry.
                    lmtMMLReport = exProcess.processLmtMMLReport(opInfo.getOpID(), lmtMMLReport, odContainer);
                    Vector v = exProcess.getSemifinishedReport();
                    if ((null != v) && (0 != v.size()))
                    {
                        // The whole vector is added as one element, not its contents, so the
                        // report vector can end with a nested Vector.
                        lmtMMLReportVct.add(v);
                    }
                    // When the callback asks for no further refresh, an event is posted and 0 is
                    // returned at once, whatever the result code or continuous flag, and no
                    // refresh method runs.
                    if (!exProcess.isRefreshDataStill())
                    {
                        MMLEvent e = new MMLEvent(opInfo.getActType(), opInfo.getOpID(), opInfo.getInstIDs(),
                            opInfo.isContinuous(), lmtMMLReportVct, odContainer.getLmtNEInfo(), odContainer);
                        e.setHelpID(odContainer.getHelpID());
                        dynData.setChanged(e);
                        return 0;
                    }
                }
                catch (Exception ex1)
                {
                    // Any exception from the callback, including one from building the event, ends
                    // processing with -1 and no event.
                    DebugTracer.trace(ex1);
                    return -1;
                }
            }
            catch (IllegalAccessException ex)
            {
                DebugTracer.trace(ex);
                return -1;
            }
            catch (InstantiationException ex)
            {
                DebugTracer.trace(ex);
                return -1;
            }
            catch (ClassNotFoundException ex)
            {
                DebugTracer.trace(ex);
                return -1;
            }
        }

        // Type 0 is treated as success here and in each refresh method.
        int iRetCodeType = RetCodeEnum.getRetCodeType(lmtMMLReport.ResultCode);
        //若响应码不为成功，应该不做任何处理，也就是不走switch语句
        if (0 == iRetCodeType)
        {
            // While the object manager reports init-ex state, dynData is not refreshed, though the
            // event below is still posted.
            if (!odContainer.getObjMgr().isInitEx())
            {
                //此处将OP分类，针对窗口对象有 浏览，详细查看，新建，删除，修改，同时刷新DynData
                switch (opInfo.getActType())
                {
                    case 1 :
                        refreshDataByBrowserRslt();
                        break;
                    case 2 :
                        refreshDataByDetailViewRslt();
                        break;
                    case 3 :
                        refreshDataByAddRslt();
                        break;
                    case 4 :
                        refreshDataByDelRslt();
                        break;
                    case 5 :
                        refreshDataByModRslt();
                        break;
                    default:
                        break;
                }
            }
        }

        //若属于非连续操作，则向前台Send 异步事件,包括正常返回和失败返回，后者用于界面正常维护
        if (!opInfo.isContinuous())
        {
            MMLEvent e = null;
            if (0 == iRetCodeType)
            {
                e = new MMLEvent(opInfo.getActType(), opInfo.getOpID(), opInfo.getInstIDs(), opInfo.isContinuous(),
                    lmtMMLReportVct, odContainer.getLmtNEInfo(), odContainer);
                e.setHelpID(odContainer.getHelpID());
            }
            else
            {
                // A failure event carries no inst IDs and a false continuous flag, so the page can
                // update without referring to any record.
                e = new MMLEvent(opInfo.getActType(), opInfo.getOpID(), new int[0], false, lmtMMLReportVct,
                    odContainer.getLmtNEInfo(), odContainer);
                e.setHelpID(odContainer.getHelpID());
            }

            dynData.setChanged(e);
        }
        // Returns sendMML's code, not the result code type computed above.
        return (iReturnCode);
    }

    /**
     * 新增命令执行成功后，返回结果的处理函数
     * 若执行成功，只能是增加记录
     */
    private void refreshDataByAddRslt()
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().toString(), "processAddRslt", " enter");
        //Add 命令返回非成功码 属于Failure OP
        if (0 != RetCodeEnum.getRetCodeType(lmtMMLReport.ResultCode))
        {
            DebugTracer.trace(new IllegalStateException("entry condition failed"));
            return;
        }
        //Add 指令需要传入InstData，对内包括了新的界面数据
        if (0 == opInfo.getInstDataChanges().length)
        {
            DebugTracer.trace(new IllegalStateException(
                "Add Operation's opInfo must include legal instDataChange Array!"));
            return;
        }

        InstData[] instDatas = opInfo.getInstDataChanges();
        //将新构建的InstData加入DATA
        int[] instIDs = new int[instDatas.length];
        for (int i = 0; i < instDatas.length; i++)
        {
            // addInstData returns the ID given to each row; the IDs keep the order of the InstData
            // array.
            instIDs[i] = dynData.addInstData(instDatas[i]);
        }
        //刷新ODCTOL中用以向UI返回信息的OPINFO，因为无InstID参数输入，在addInstData方法中为局部变量
        opInfo.setInstIDs(instIDs);

        //从ODCTOL的opInfo中获得增加的DetailData，然后将其加入DYNDATA
        Iterator iterator = opInfo.getDetailDataChangeMap().keySet().iterator();
        int iInstID;
        while (iterator.hasNext())
        {
            iInstID = ((Integer) iterator.next()).intValue();
            DetailData detailData = (DetailData) opInfo.getDetailDataChangeMap().get(Integer.valueOf(iInstID));
            dynData.addDetailData(iInstID, detailData);
        }
    }

    /**
     * 浏览命令返回后对符合情景信息，处理结果，将刷新dynData
     */
    private void refreshDataByBrowserRslt()
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().toString(), "processBrowserRslt", " enter");
        if (0 != RetCodeEnum.getRetCodeType(lmtMMLReport.ResultCode))
        {
            DebugTracer.trace(new IllegalStateException("entry condition failed"));
            return;
        }

        ReportElement currentReportElement = null;
        //取得已配置的块名
        currentReportElement = getCurrentReportBlock();

        //先设置Header的info,有可能没有块对应需要排除
        String[] strHeads = getReportHeaderInfo(currentReportElement);
        dynData.setDisplayHeader(strHeads);

        // Without a block no rows are added, but the old rows are still cleared when opInfo asks
        // for it.
        if (null == currentReportElement)
        {
            if (opInfo.isNeedClearBrowserInfo())
            {
                dynData.removeAllRecord();
            }
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RptProcess", "refreshDataByBrowserRslt", "currentReportElement is null");
            return;
        }

        // Clearing happens before adding, so the report's rows replace the old ones instead of
        // being appended.
        if (opInfo.isNeedClearBrowserInfo())
        {
            dynData.removeAllRecord();
        }

        // Rows are counted from the first property's values and columns from the header, which
        // here matches the property count: 3 properties with 2 values each give 2 rows of 3
        // columns.
        int iRow = (0 == currentReportElement.Properties.length) ? 0 : currentReportElement.Properties[0].Values.length;
        int iCol = strHeads.length;
        String[] strValues = new String[strHeads.length];
        InstData instData = null;
        for (int i = 0; i < iRow; i++)
        {
            for (int j = 0; j < iCol; j++)
            {
                // A "<NULL>" cell, in any letter case, is stored as an empty string.
                strValues[j] = currentReportElement.Properties[j].Values[i].equalsIgnoreCase("<NULL>") ? "" : currentReportElement.Properties[j].Values[i];
            }
            instData = new InstData(strValues);
            dynData.addInstData(instData);
        }
    }

    /**
     * 删除命令执行成功后，从dynData中删除opInfo指定的记录
     */
    private void refreshDataByDelRslt()
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().toString(), "processDelRslt", " enter");
        //Del 命令返回非成功码 属于Failure OP
        if (0 != RetCodeEnum.getRetCodeType(lmtMMLReport.ResultCode))
        {
            DebugTracer.trace(new IllegalStateException("entry condition failed"));
            return;
        }
        //Del 指令需要传入InstIDs
        if (0 == opInfo.getInstIDs().length)
        {
            DebugTracer.trace(new IllegalStateException(
                "Del Operation's opInfo must include legal InstID Array!"));
            return;
        }
        int[] iInstIDs = opInfo.getInstIDs();
        for (int i = 0; i < iInstIDs.length; i++)
        {
            dynData.removeRecord(iInstIDs[i]);
        }
    }

    /**
     * 详细查看命令执行成功后，解析MMLReport：生成DetailData并加入dynData，
     * 再用该DetailData修改对应的InstData
     */
    private void refreshDataByDetailViewRslt()
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().toString(), "processDetailViewRslt", " enter");
        //若返回结果属于OP Failure ，退出方法
        if (0 != RetCodeEnum.getRetCodeType(lmtMMLReport.ResultCode))
        {
            DebugTracer.trace(new IllegalStateException("entry condition failed"));
            return;
        }

        int iNumOfBlock;
        int iRow;
        String[] strValues;

        if ((null == lmtMMLReport) || (null == lmtMMLReport.Elements))
        {
            DebugTracer.trace(new NullPointerException("lmtMMLReport can't be null"));
            return;
        }

        iNumOfBlock = lmtMMLReport.Elements.length;
        ReportElement currentReportElement = null;
        DetailData detailData = new DetailData();
        strValues = null;
        iRow = 0;

        for (int i = 0; i < iNumOfBlock; i++)
        {
            currentReportElement = lmtMMLReport.Elements[i];
            // A block of report type 2 is only logged; its properties are still read like any
            // other block's.
            if (2 == currentReportElement.ReportType)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION, "RptProcess", "processDetailViewRslt",
                    "process wrong report type in processBrowserRslt");
            }

            // This is the property count of the block, not a row count.
            iRow = currentReportElement.Properties.length;
            //依据属性个数逐个取出属性值，对于返回的是<NULL>的值将设置为空串，然后加入到DetailData，以Element名称作为标示
            for (int j = 0; j < iRow; j++)
            {
                strValues = new String[0];
                // The report's own value array is used, so the "<NULL>" replacement below changes
                // it in place.
                strValues = currentReportElement.Properties[j].Values;
                for (int k = 0; k < strValues.length; k++)
                {
                    strValues[k] = strValues[k].equalsIgnoreCase("<NULL>") ? "" : strValues[k];
                }
                // Values are stored under the block name and the property name, so equal property
                // names in different blocks stay apart.
                detailData.addPropValueByStrings(currentReportElement.Name,
                    currentReportElement.Properties[j].Name, strValues);
            }
        }
        //向DYNDATA中加入新的DetailData
        dynData.addDetailData(opInfo.getInstIDs()[0], detailData);

        //用新的DetailData修改InstData
        InstData instData = new InstData(dynData.getDisplayHeader(), detailData);
        dynData.modifyInstData(instData, opInfo.getInstIDs()[0]);
        //若需要执行两个步骤，则invoke相应的命令
        if (opInfo.isNeedInvokeModStep2())
        {
            // 目前在实现中暂时用UnsupportedOperationException()
            DebugTracer.trace(new UnsupportedOperationException("it hasn't realized"));
            return;
        }

    }

    /**
     * 修改命令执行成功后，用opInfo中的一组InstData修改dynData中对应InstID的多条InstData
     */
    private void refreshDataByModRslt()
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().toString(), "processModRslt", " enter");
        //若OP失败码则return
        if (0 != RetCodeEnum.getRetCodeType(lmtMMLReport.ResultCode))
        {
            DebugTracer.trace(new IllegalStateException("entry condition failed"));
            return;
        }

        InstData[] instDataes = new InstData[0];
        instDataes = opInfo.getInstDataChanges();
        int[] iInstIDs = new int[0];
        iInstIDs = opInfo.getInstIDs();
        // Both arrays must be non-empty; an empty one ends the method before any row changes.
        if (0 == instDataes.length)
        {
            DebugTracer.trace(new IllegalStateException(
                "MOD Operation's opInfo must include legal instDataChange Array!"));
            return;
        }

        if (0 == iInstIDs.length)
        {
            DebugTracer.trace(new IllegalStateException("MOD Operation's opInfo must include legal InstIDs Array!"));
            return;
        }

        // InstData and inst IDs are paired by index, so the change array must be at least as long
        // as the ID array. A held detail takes the values of the command sent.
        CCmd cmd = odContainer.getComObj().getCCmdByOpID(opInfo.getOpID());
        for (int i = 0; i < iInstIDs.length; i++)
        {
            // modifyInstData runs for every ID before its detail is checked, so rows without a
            // held detail are still updated.
            dynData.modifyInstData(instDataes[i], iInstIDs[i]);
            if (dynData.containDetailData(iInstIDs[i]))
            {
                dynData.getDetailData(iInstIDs[i]).modifyByCmd(cmd);
            }
        }
    }

    /**
     * 取得显示头：优先使用ReportElement中的属性名，否则使用配置中的可视属性名
     *
     * @param reportElement ReportElement
     * @return String[]
     */
    private String[] getReportHeaderInfo(ReportElement reportElement)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().toString(), "getReportHeaderInfo", " enter");
        String[] strHeads = null;
        //初始化显示的头，若BAM报文中包括了合法的ReportElement则使用，否则使用CONFIG文件
        if ((null == reportElement) || (0 == reportElement.Properties.length))
        {
            SAttributeItem[] oAttrItems = odContainer.getComObj().getSComObj().oAttrItems;
            Map map = new HashMap(10);
            //只加入可视范围内的属性名
            for (int i = 0; i < oAttrItems.length; i++)
            {
                // Only visible attributes with a positive key enter the header.
                if (oAttrItems[i].blVisible && (0 < oAttrItems[i].iKey))
                {
                    // Names are trimmed and used as HashMap keys, so duplicates collapse and the
                    // column order follows the map, not the configuration.
                    map.put(oAttrItems[i].strAttributeName.trim(), null);
                }
            }
            strHeads = (String[]) map.keySet().toArray(new String[0]);

        }
        else
        {
            int iLength = reportElement.Properties.length;
            // Header order equals property order, which the browse loop relies on to match columns
            // with properties.
            strHeads = new String[reportElement.Properties.length];
            for (int i = 0; i < iLength; i++)
            {
                strHeads[i] = reportElement.Properties[i].Name;
            }
        }

        return strHeads;
    }

    /**
     * 按照已配的block名称取得MMLReport中的合适Blcok
     * <br>未配置block名称时取第一块<br>
     *
     * @return ReportElement
     */
    private ReportElement getCurrentReportBlock()
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().toString(), "getCurrentReportBlock", "param1:" + opInfo.getOpID());
        ReportElement currentReportElement = null;
        String strBlockName = null;

        if (null == lmtMMLReport)
        {
            DebugTracer.trace(new NullPointerException("lmtMMLReport can't be null"));
            return null;
        }

        // An empty report is logged at debug level only and yields null, so the browse refresh
        // then works without a block.
        if ((null == lmtMMLReport.Elements) || (0 == lmtMMLReport.Elements.length))
        {
            //这种对于操作会成功,但是BAM返回的报文不符合要求的异常情景需要在后续结构中有效表述
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().toString(), "getCurrentReportBlock", "lmtMMLReport.elements can't be null");
            return null;
        }

        //获得对应浏览命令的块名
        strBlockName = odContainer.getComObj().getReportBlockNameByOpID(opInfo.getOpID());
        // With no configured block name, the first block is used.
        if ((null == strBlockName) || (0 == strBlockName.length()))
        {
            //如没有则取出第一块内容
            currentReportElement = lmtMMLReport.Elements[0];
            return currentReportElement;
        }
        else
        {
            for (int i = 0; i < lmtMMLReport.Elements.length; i++)
            {
                // Block names are matched ignoring case, and the first match wins.
                if (lmtMMLReport.Elements[i].Name.equalsIgnoreCase(strBlockName))
                {
                    currentReportElement = lmtMMLReport.Elements[i];
                    return currentReportElement;
                }
            }
            // A configured name with no matching block yields null, so the browse refresh adds no
            // rows.
            DebugTracer.trace(new IllegalStateException(
                "the blockName:" + strBlockName + " configed in Switch32 isn't match the report return from BAM"));
            return null;
        }
    }
}
