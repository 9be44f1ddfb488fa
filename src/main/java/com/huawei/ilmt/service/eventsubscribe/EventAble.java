/*
 * Keeps a column-oriented copy of one configured event's data and passes report commands on to
 * registered processors. processRst has three routes: type 0 notifies at once; type 1 with an init
 * command re-sends that command and rebuilds the table through processMMLReport; other types parse
 * the report with convertRptCmdToHtab and insert, delete or modify a row through addRecord,
 * delRecord or modRecord. Row i is the i-th entry of every column list in allColHtab, and
 * findRecord locates rows by key columns. Processors receive this same table object when they
 * register and after each handled report.
 */
package com.huawei.ilmt.service.eventsubscribe;

import com.huawei.ilmt.extern.service.eventsubscribe.EventProcesser;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.iview.util.DebugTracer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

public class EventAble
{
    // 定义常量
    // Eventable通配符
    private static final String WILDCARD = "***";
    // 初始容量
    private static final int DEFAULT_INITIAL_CAPACITY = 5;
    // 失败时的code
    private static final int CODE_FAIL = -1;
    
    /* 事件处理器向量表 */
    private Vector eventProcesserVct = new Vector(DEFAULT_INITIAL_CAPACITY);

    // 事件配置内容信息(包含事件ID,事件名称,事件类型,事件关键字)
    private EventInfo          eventInfo = null;

    // 按列存放数据：列名 -> 该列各行值的List
    private Hashtable          allColHtab = new Hashtable(DEFAULT_INITIAL_CAPACITY);

    // 事件管理
    private EventMgr         eventMgr = null;

    /**
     * Only stores references. Columns are created only by processMMLReport, so until an init
     * report succeeds, addRecord appends nothing and findRecord fails.
     */
    @SuppressWarnings("unchecked")
    public EventAble(EventInfo eventInfo, EventMgr eventMgr)
    {
        // 保存事件的配置信息
        this.eventInfo = eventInfo;
        
        // 保存事件管理器
        this.eventMgr = eventMgr;
    }
    
    /**
     * The wildcard "***" matches every command; otherwise matching is by substring, not by exact
     * name.
     */
    public boolean isAttention(String strCmd)
    {
        if(WILDCARD.equals(eventInfo.strEvents))
        {
            return true;
        }
        
        // For example, strEvents "ADD CELL,RMV CELL" with strCmd "RMV CELL" gives true, and so
        // does strCmd "CELL".
        return -1 != eventInfo.strEvents.indexOf(strCmd);
    }
    
    public boolean isToUpperCase()
    {
        return eventInfo.blToUpperCase;
    }

    // 事件处理器注册
    public void addEventProcesser(EventProcesser eventProcesser)
    {
        // 注册处理器
        eventProcesserVct.add(eventProcesser);

        // A new processor gets the init command and the current table straight away, so it starts
        // from a snapshot before any report arrives.
        eventProcesser.processBroadcast(eventInfo.iEventID, eventInfo.strInitCmd, allColHtab);
    }

    // 事件处理器取消注册
    public void removeEventProcesser(EventProcesser eventProcesser)
    {
        // 取消处理器的注册
        eventProcesserVct.removeElement(eventProcesser);
    }

    // 事件处理
    public boolean processRst(String strRptCmd)
    {
        boolean blOpResult = false;
        // Type 0 skips parsing and filtering, so every report is forwarded unchanged and true is
        // returned.
        if (0 == eventInfo.iEventType)
        {
            // 类型0的事件直接通知所有处理器
            notifyProcessMsg(strRptCmd);

            return true;
        }

        // 变成hashtable
        Hashtable dataHtab = convertRptCmdToHtab(strRptCmd);

        // 判断命令后附件的匹配情况
        if ((null != eventInfo.strAdditions) && (0 < eventInfo.strAdditions.length))
        {
            // Each addition is a filter: its key must appear in the parsed report, and its value
            // must match one of the configured alternatives; any failed addition rejects the
            // report without notifying.
            int iCount = eventInfo.strAdditions.length;
            String strAdditionKey = null;
            String [] strAdditions = null;
            String strValue = null;
            boolean blFind = false;

            for (int i = 0; i < iCount; i++)
            {
                strAdditionKey = eventInfo.strAdditions[i].strKey;
                // Configured alternatives are separated by semicolons, e.g. "CELL;NODE" gives two
                // candidates.
                strAdditions = eventInfo.strAdditions[i].strValue.split(";");

                // An unparsable report has no table, so any configured addition rejects it.
                strValue = (null == dataHtab) ? null : (String)dataHtab.get(strAdditionKey);
                if (null == strValue)
                {
                    return false;
                }

                blFind = false;
                for (int j = 0; j < strAdditions.length; j++)
                {
                    // The test checks whether the configured alternative contains the report
                    // value, so report value "CEL" matches alternative "CELL", but "CELLS" does
                    // not.
                    if (-1 != strAdditions[j].indexOf(strValue))
                    {
                        blFind = true;

                        break;
                    }
                }

                if (!blFind)
                {
                    return blFind;
                }
            }

        }
        

        // 1-组初始化 --执行完成后直接返回回去
        if ((1 == eventInfo.iEventType) && (null != eventInfo.strInitCmd) && (0 < eventInfo.strInitCmd.length()))
        {
            MMLReport lmtMMLReport = new MMLReport();

            // A non-zero code from sendMMLCmd means the init command failed; the table is left
            // unchanged and processors are not notified.
            int iRetCode = eventMgr.sendMMLCmd(eventInfo.strInitCmd, lmtMMLReport);

            if (0 != iRetCode)
            {
                // 记录日志:发送命令出错
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "EventAble", "processRst()", "send mml cmd error, return code = " + iRetCode);
                return false;
            }

            // processMMLReport returns 1 on success and 3 on failure.
            int iProcessResult = processMMLReport(lmtMMLReport);

            if (1 != iProcessResult)
            {
                // 初始化结果处理失败时仅记录日志，仍然通知
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "EventAble", "processRst()", "processMMLReport fail,return is :" + iProcessResult);
            }

            notifyProcessMsg(strRptCmd);

            return true;
        }

        // 找出所属的数据库操作
        int iSpacePos = strRptCmd.indexOf(" ");

        if (-1 == iSpacePos)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "EventAble", "processRst()", "strRptCmd has error :" + iSpacePos);

            return false;
        }

        // The word before the first space selects the operation, e.g. "ADD" in "ADD CELL: ID=1;".
        // Type 1 events with an empty init command also end up here.
        String strRptCmdType = strRptCmd.substring(0, iSpacePos);

        // 1-插入,2-删除,3-修改
        int iOpType = eventMgr.getOpType(strRptCmdType);

        switch (iOpType)
        {
            case 1:
                blOpResult = addRecord(dataHtab);
                break;

            case 2:
                blOpResult = delRecord(dataHtab);
                break;

            case 3:
                blOpResult = modRecord(dataHtab);
                break;

            default:
                blOpResult = false;
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "EventAble", "processRst()", "The optype is error");
        }

        // 有处理记录时才进行通知
        if (blOpResult)
        {
            notifyProcessMsg(strRptCmd);
        }

        return blOpResult;
    }
    
    private void notifyProcessMsg(String strRptCmd)
    {
        // An empty processor list skips notification; processRst still reports its own result.
        if (0 == eventProcesserVct.size())
        {
            return;
        }

        // 事件处理器
        int iEPVctSize = eventProcesserVct.size();
        EventProcesser eventProcesser = null;

        for (int i = 0; i < iEPVctSize; i++)
        {
            eventProcesser = (EventProcesser)eventProcesserVct.get(i);
            // 通知处理器
            eventProcesser.processBroadcast(eventInfo.iEventID, strRptCmd, allColHtab);
        }
    }

    /**
     * @param strRptCmd
     *            String
     * @return Hashtable
     */
    public Hashtable convertRptCmdToHtab(String strRptCmd)
    {

        // The report must contain a colon, e.g. "ADD CELL: ID=1,NAME=A;", and only the part after
        // it is parsed.
        if ((null == strRptCmd) || (-1 == strRptCmd.indexOf(":")))
        {
            return null;
        }

        Hashtable rptCmdDataHtab = null;

        int iColonPos = strRptCmd.indexOf(":");

        // At least two characters must follow the colon so that the start (colon+2) does not pass
        // the end (length-1).
        if ((iColonPos + 2) >= strRptCmd.length())
        {
            return null;
        }

        // 取冒号后第二个字符起至倒数第二个字符的参数部分
        String strRptData = strRptCmd.substring(iColonPos + 2, strRptCmd.length() - 1);

        // In the example, skipping the character after the colon and dropping the final character
        // leaves "ID=1,NAME=A", which splits into two tokens.
        StringTokenizer rptDataSt = new StringTokenizer(strRptData, ",");
        int iRptCmdDataNum = rptDataSt.countTokens();

        rptCmdDataHtab = new Hashtable(iRptCmdDataNum);

        String strOneRptData = null;
        int iEqualPos = -1;

        for (int i = 0; i < iRptCmdDataNum; i++)
        {
            strOneRptData = rptDataSt.nextToken().trim();
            iEqualPos = strOneRptData.indexOf("=");

            if (-1 == iEqualPos)
            {
                // 记录日志：上报的命令无等号 错误
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ABroadcastEvent", "convertRptCmdToHtab()", "Command Error, has no equal sign ");
            }
            else
            {
                // The key is the text before the first '=' and the value is the rest, so "ID=1"
                // maps ID to "1". A repeated key keeps the last value.
                rptCmdDataHtab.put(strOneRptData.substring(0, iEqualPos), strOneRptData.substring(iEqualPos + 1));
            }
        }

        return rptCmdDataHtab;
    }

    /**
     * 在hashtable中增加一行
     * 
     * @param dataHtab
     *            Hashtable
     * @return boolean
     */
    public boolean addRecord(Hashtable dataHtab)
    {
        // Appends one row. It returns false when the report is missing or empty.
        if ((null == dataHtab) || (0 == dataHtab.size()))
        {
            return false;
        }

        // 有KEY没上来直接认为出错
        int iEInfoSize = eventInfo.strKeys.length;
        ObjectPack[] cmdKeys = null;

        for (int i = 0; i < iEInfoSize; i++)
        {
            cmdKeys = eventInfo.strKeys[i];

            for (int j = 0; j < cmdKeys.length; j++)
            {
                // Unlike findRecord, which needs only one complete key group, every key of every
                // group must be present.
                if (!dataHtab.containsKey(cmdKeys[j].strKey))
                {
                    return false;
                }
            }
        }

        // 修改allColHtab
        Enumeration keyEmnu = allColHtab.keys();
        Object keyObj = null;
        List list = null;

        // 将dataHtab中的值放到allColHtab中的value中
        // allColHtab中 和 dataHtab里key值一样的value中增加dataHtab里key代表的value值
        while (keyEmnu.hasMoreElements())
        {
            keyObj = keyEmnu.nextElement();

            list = (List)allColHtab.get(keyObj);

            if (null != list)
            {
                // 处理一行
                list.add(dataHtab.get(keyObj));
            }
        }

        // This returns true even when the table has no columns yet, though nothing was stored.
        return true;
    }

    /**
     * 在hashtable中删除一行
     * 
     * @param dataHtab
     *            Hashtable
     * @return boolean
     */
    public boolean delRecord(Hashtable dataHtab)
    {
        // Removes the row whose key values match the report; false when no row matches.
        int index = findRecord(dataHtab);

        if (-1 == index)
        {
            return false;
        }

        // 处理Hashtable中行reports,在每列的List中按索引index删除数据
        // 找到数据行的索引值
        Enumeration allColHtabValueEnum = allColHtab.elements();
        List list = null;

        while (allColHtabValueEnum.hasMoreElements())
        {
            list = (List)allColHtabValueEnum.nextElement();
            // The int argument removes by position, not by value, from every column.
            list.remove(index);
        }

        return true;
    }

    /**
     * 在hashtable中修改一行
     * 
     * @param dataHtab
     *            Hashtable
     * @return boolean
     */
    public boolean modRecord(Hashtable dataHtab)
    {
        int index = findRecord(dataHtab);

        if (-1 == index)
        {
            return false;
        }

        // Only columns present in both the report and the table are overwritten at the found row;
        // other columns keep their values.
        Enumeration locDataHtabKeyEnum = dataHtab.keys();
        String strKey = null;

        List list = null;

        while (locDataHtabKeyEnum.hasMoreElements())
        {
            strKey = (String)locDataHtabKeyEnum.nextElement();

            list = (List)allColHtab.get(strKey);

            if (null != list)
            {
                // 处理一行
                list.set(index, dataHtab.get(strKey));
            }
        }

        return true;
    }

    /**
     * 在allColHtab中查找满足dataHtab的中带的组合KEY值的一行，并返回该行是所有列表中的第几个(从0开始)
     * 
     * @param dataHtab
     *            Hashtable
     * @return int
     */
    private int findRecord(Hashtable dataHtab)
    {
        // Returns the row index, or CODE_FAIL when no keys are configured or the table is empty.
        if ((null == eventInfo.strKeys) || (0 == eventInfo.strKeys.length))
        {
            return CODE_FAIL;
        }

        if ((null == allColHtab) || (0 == allColHtab.size()))
        {
            return CODE_FAIL;
        }

        // dataHtab的key中至少要匹配到一个数组strKey中的所有value值
        ObjectPack[] cmdKeys = null;
        boolean blFind = true;

        int iEInfoSize = eventInfo.strKeys.length;

        // 循环遍历查找:先判断可以直接查找的
        // 直接寻找
        // 当前查找的条件组合
        for (int i = 0; i < iEInfoSize; i++)
        {
            // The first key group whose keys all appear in the report is chosen. If none
            // qualifies, blFind stays false and the method fails.
            blFind = true;

            // 找到条件组合
            cmdKeys = eventInfo.strKeys[i];

            // 数组strKey中的所有value值
            for (int j = 0; j < cmdKeys.length; j++)
            {
                // 从dataHtab中查找数组strKey中其中一个value值的包含情况
                if (!dataHtab.containsKey(cmdKeys[j].strKey))
                {
                    blFind = false;
                    break;
                }
            }

            if (blFind)
            {
                break;
            }
        }

        // 找到了能直接查找的可以直接查找
        if (blFind && allColHtab.containsKey(cmdKeys[0].strKey))
        {
            // 查找一下看是否有满足的
            int iCount = ((List)allColHtab.get(cmdKeys[0].strKey)).size();
            // The row count comes from the first key column of the chosen group. If several rows
            // match, the last one wins, because the loop does not stop at a match.
            int index = CODE_FAIL;

            StringBuffer strBuf1 = new StringBuffer();
            StringBuffer strBuf2 = new StringBuffer();

            // 遍历所有行
            for (int i = 0; i < iCount; i++)
            {
                // 遍历对比一个key组合的元素
                strBuf1.setLength(0);
                strBuf2.setLength(0);

                for (int j = 0; j < cmdKeys.length; j++)
                {
                    // allColHtab中KEY值的值值组合
                    List column = (List)allColHtab.get(cmdKeys[j].strKey);
                    // A missing column, or one shorter than the row count, contributes the text
                    // "null" instead of failing.
                    String strVal1 = String.valueOf((null == column || i >= column.size()) ? null : column.get(i));
                    // Each value is prefixed with its length and a colon, so key pairs ("AB","C")
                    // and ("A","BC") give "2:AB1:C" and "1:A2:BC" and cannot be confused.
                    strBuf1.append(strVal1.length()).append(':').append(strVal1);

                    // dataHtab中KEY值的值值组合
                    String strVal2 = String.valueOf(dataHtab.get(cmdKeys[j].strKey));
                    strBuf2.append(strVal2.length()).append(':').append(strVal2);
                }

                // Key values are compared ignoring case.
                if (strBuf1.toString().equalsIgnoreCase(strBuf2.toString()))
                {
                    // 找到了
                    index = i;
                }
            }

            return index;
        }
        else
        {
            // 所有的组合都没有
            return CODE_FAIL;
        }
    }

    /** 将查询结果放到查询结果集 */
    public int processMMLReport(MMLReport lmtMMLReport)
    {
        // Returns 1 when the table was rebuilt or cleared and 3 on any failure, which processRst
        // only logs.
        boolean blSuccess = false;

        // A non-zero result code counts as a command failure and leaves the table untouched.
        if ((null != lmtMMLReport) && (0 != lmtMMLReport.ResultCode))
        {
            // 获取MML命令异常
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "EventAble", "processMMLReport()", "MMLReport's ResultCode is " + lmtMMLReport.ResultCode);
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "EventAble", "processMMLReport()", "MMLReport's ResultDesc is: " + lmtMMLReport.ResultDesc);

            return 3;
        }

        if ((null == lmtMMLReport) || (null == lmtMMLReport.Elements) || (0 == lmtMMLReport.Elements.length))
        {
            // An empty, non-null Elements array means the command ran and returned no rows, so
            // every known column is reset to an empty list.
            if ((null != lmtMMLReport) && (null != lmtMMLReport.Elements) && (0 == lmtMMLReport.Elements.length))
            {
                // 执行了命令，但没有返回结果

                // 清空各个条件元素.
                Enumeration keyEnum = allColHtab.keys();
                Object keyObj = null;

                while (keyEnum.hasMoreElements())
                {
                    keyObj = keyEnum.nextElement();

                    List list = new ArrayList(0);

                    allColHtab.put(keyObj, list);
                }

                return 1;
            }
            else
            {
                // 获取MML命令异常
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "EventAble", "processMMLReport()", "Parse MML Report Fail, MML Report is Null");

                return 3;
            }
        }

        // 遍历elements的参数
        int iLmtMMLReportSize = lmtMMLReport.Elements.length;
        String strName = null;
        String strMMLName = null;

        int iLen = -1;
        List list = null;

        for (int i = 0; i < iLmtMMLReportSize; i++)
        {
            // Only elements whose name equals the configured block name, ignoring case, are
            // loaded. If several match, later ones overwrite the same columns.
            if (eventInfo.strBlockName.equalsIgnoreCase(lmtMMLReport.Elements[i].Name))
            {
                blSuccess = true;

                // 一个属性就是一列，我们以命令名为KEY
                iLen = lmtMMLReport.Elements[i].Properties.length;

                for (int j = 0; j < iLen; j++)
                {
                    // 属性的命令名
                    strName = lmtMMLReport.Elements[i].Properties[j].Name;

                    // 属性对应的Mml名
                    strMMLName = getMMLName(strName);

                    // Properties with no configured column mapping are logged and skipped.
                    if (null != strMMLName)
                    {
                        // The Values array is copied into a growable list.
                        // Columns that are not in the report keep their old lists.
                        list = new ArrayList(Arrays.asList(lmtMMLReport.Elements[i].Properties[j].Values));

                        allColHtab.put(strMMLName, list);
                    }
                    else
                    {
                        // 配置有问题
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "EventAble", "processMMLReport()", strName + " is not found in configure file");
                    }
                }
            }

        }

        // Success needs at least one element with the configured block name, even if none of its
        // properties mapped to a column.
        if (blSuccess)
        {
            return 1;
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "EventAble", "processMMLReport()", "Parse MML Report Fail, Block Name is dismatch");
            return 3;
        }
    }

    /**
     * 根据配置文件中的数据项名,返回MML数据项名
     * 
     * @param strName
     *            String
     * @return String
     */
    private String getMMLName(String strName)
    {
        // Maps a report property name to its table column key by comparing it, ignoring case, with
        // each strColname value. The first match wins, and null means it is not configured.
        int iEInfoSize = eventInfo.strColname.length;

        for (int i = 0; i < iEInfoSize; i++)
        {
            if (strName.equalsIgnoreCase(eventInfo.strColname[i].strValue))
            {
                return eventInfo.strColname[i].strKey;
            }
        }

        return null;
    }

    /**
     * @return strEvents 成员变量获取
     */
    final String getStrEvents()
    {
        return this.eventInfo.strEvents;
    }

    /**
     * @return eventInfo 成员变量获取
     */
    final EventInfo getEventInfo()
    {
        // Returns the configuration object itself, so changes made through it affect isAttention
        // and processRst.
        return eventInfo;
    }
}
