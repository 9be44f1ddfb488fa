/*
 * Holds one sub-task of a monitoring task: its index as a number and as a "task-sub" string, its
 * name, state, monitored-object type, required-or-optional attribute and the map of reported
 * values. setRptAttribure classifies the sub-task against the fixed table head in its Task's
 * save-format map. validateData compares each new report time with the previous one and sets the
 * public bSUBTASK_BREAK flag when the gap is too large. A first call to validateData only records
 * a time, so breaks are judged from the second call on, while the old-report counter is only
 * incremented, reset and read here.
 */
package com.huawei.lmtiview.common.graphic;

import com.huawei.iview.util.DebugTracer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 子任务类
 */
public class SubTask
{
    /**
     * 规格名称必须属性
     * */
    public static final int SUBTASK_RPTATTR_MUST = 0;

    /**
     * 规格名称非必须属性
     * */
    public static final int SUBTASK_RPTATTR_MAYBE = 1;
    
    /**
     * SUBTASK_BREAK标识在文件中断开标识
     */
    public boolean bSUBTASK_BREAK = false;
    
    /**
     * 上一次数据的时间
     */
    private String strTime = null;
    
    /**
     * 设置判断数据是否为旧数据的计数器
     */
    private int oldCount = 0;

    /**
     * Values used for subTaskState; the no-argument constructor starts at STATE_ADD, the other
     * constructors take the state as given.
     */
    public class SUB_TASK_STATE
    {
        /**
         * 强制添加状态
         */
        public static final byte STATE_ADD = 0x00;
        /**
         * 运行状态-新状态
         */
        public static final byte STATE_RUN_NEW = 0x01;
        /**
         * 运行状态-历史状态
         */
        public static final byte STATE_RUN_OLD = 0x02;
    }

    /**
     * 服务器端由板件管理的子任务索引
     */
    private short bySubTaskIndex;

    /**
     * 子任务索引(字符串形式)
     */
    private String strSubTaskWholeIndex;

    /**
     * 子任务名称
     */
    private String strSubTaskName;

    /**
     * 子任务状态
     */
    private byte subTaskState;

    /**
     * 子任务监控对象类型
     */
    private int iSubTaskType;

    /**
     * 子任务规格属性，见SUBTASK_RPTATTR_XXX，是必选还是可选
     */
    private int iSubTaskRptAttribute;

    /**
     * 上报数据项目 HashMap<String, String>, key为规格名称， value为子任务上报值
     */
    private HashMap rptDataMap;

    /**
     * <默认构造函数>
     */
    public SubTask()
    {
        // Every field starts from a neutral value: index 0, empty strings, no report map
        // (getRptDataMap returns null until setRptDataMap is called), type 1 and the required
        // attribute.
        this.bySubTaskIndex = 0;
        this.strSubTaskWholeIndex = "";
        this.strSubTaskName = "";
        this.subTaskState = SUB_TASK_STATE.STATE_ADD;
        this.rptDataMap = null;
        this.iSubTaskType = 1;
        this.iSubTaskRptAttribute = SUBTASK_RPTATTR_MUST;
    }

    /**
     * <出错后构造加载显示方法>
     * 
     * @param strSubTaskWholeIndex 子任务索引
     * @param strSubTaskName 子任务名称
     * @param subTaskState 子任务状态
     */
    public SubTask(String strSubTaskWholeIndex, String strSubTaskName, byte subTaskState)
    {
        // bySubTaskIndex is not assigned here, so it stays at the default 0 and getSubTaskIndex
        // returns 0 whatever number the given index string holds.
        this.strSubTaskWholeIndex = strSubTaskWholeIndex;
        this.strSubTaskName = strSubTaskName;
        this.subTaskState = subTaskState;
        this.rptDataMap = null;
        this.iSubTaskType = 1;
        this.iSubTaskRptAttribute = SUBTASK_RPTATTR_MUST;

    }

    /**
     * <相对正常构造显示方法>
     * 
     * @param byTaskIndex 任务索引
     * @param bySubIndex 子任务索引
     * @param strSubTaskName 子任务名称
     * @param subTaskState 子任务状态
     */
    public SubTask(byte byTaskIndex, short bySubIndex, String strSubTaskName, byte subTaskState)
    {
        // Builds both index forms from the two numbers, e.g. task 3 and sub 7 give the short 7 and
        // the string "3-7".
        setSubTaskIndex(byTaskIndex, bySubIndex);
        this.bySubTaskIndex = bySubIndex;
        this.strSubTaskName = strSubTaskName;
        this.subTaskState = subTaskState;
        this.rptDataMap = null;
        this.iSubTaskType = 1;
        this.iSubTaskRptAttribute = SUBTASK_RPTATTR_MUST;
    }

    /**
     * 设置子任务监控对象类型<br>
     * 
     * @param iSubTaskType 子任务监控对象类型
     */
    public void setSubTaskType(int iSubTaskType)
    {
        this.iSubTaskType = iSubTaskType;
    }

    /**
     * 获取子任务监控对象类型<br>
     * 
     * @return 子任务监控对象类型
     */
    public int getSubTaskType()
    {
        return this.iSubTaskType;
    }

    /**
     * 设置子任务索引的int形式和字符串形式<br>
     * 
     * @param byTaskIndex 任务索引
     * @param bySubIndex 子任务索引
     */
    public void setSubTaskIndex(byte byTaskIndex, short bySubIndex)
    {
        bySubTaskIndex = bySubIndex;
        // The string is the decimal task index, a dash, then the decimal sub index; a negative
        // task byte such as -1 with sub 7 gives "-1-7".
        String strSubTaskIndex = String.valueOf(byTaskIndex) + "-" + String.valueOf(bySubIndex);
        setSubTaskIndex(strSubTaskIndex);
    }

    /**
     * <设置子任务索引字符串>
     * 
     * @param strSubTaskWholeIndex
     */
    public void setSubTaskIndex(String strSubTaskWholeIndex)
    {
        // Only the string form changes; bySubTaskIndex keeps its previous value.
        this.strSubTaskWholeIndex = strSubTaskWholeIndex;
    }

    /**
     * <获取子任务索引>
     * 
     * @return 返回子任务索引
     */
    public short getSubTaskIndex()
    {
        return this.bySubTaskIndex;
    }

    /**
     * <获取子任务索引字符串>
     * 
     * @return 子任务索引的字符串格式
     */
    public String getSubTaskIndexString()
    {
        return this.strSubTaskWholeIndex;
    }

    /**
     * <设置子任务名称>
     * 
     * @param strSubTaskName 子任务名称
     */
    public void setSubTaskName(String strSubTaskName)
    {
        this.strSubTaskName = strSubTaskName;
    }

    /**
     * <获取子任务名称>
     * 
     * @return 子任务名称
     */
    public String getSubTaskName()
    {
        return this.strSubTaskName;
    }

    /**
     * <设置子任务状态>
     * 
     * @param subTaskState 子任务状态
     */
    public void setSubTaskState(byte subTaskState)
    {
        this.subTaskState = subTaskState;
    }

    /**
     * <获取子任务状态>
     * 
     * @return 子任务状态
     */
    public byte getSubTaskState()
    {
        return this.subTaskState;
    }

    /**
     * <设置子任务上报数据Map>
     * 
     * @param rptDataMap 子任务上报数据Map
     */
    public void setRptDataMap(HashMap rptDataMap)
    {
        this.rptDataMap = rptDataMap;
    }

    /**
     * <获取子任务上报数据Map>
     * 
     * @return 子任务上报数据Map
     */
    public HashMap getRptDataMap()
    {
        return this.rptDataMap;
    }

    /**
     * 设置子任务的规格名称属性<br>
     * 
     * @param task 任务
     */
    public void setRptAttribure(Task task)
    {
        //从任务中获取上报数据格式Map
        HashMap saveDataFormatMap = task.getSaveDataInfoMap();
        // No save-format map, or no SaveFileType entry in it, makes the sub-task required.
        if (null == saveDataFormatMap || null == saveDataFormatMap.get("SaveFileType"))
        {
            this.iSubTaskRptAttribute = SUBTASK_RPTATTR_MUST;
            return;
        }

        // A save format without a FixedTableHead entry makes the sub-task optional.
        if (null == saveDataFormatMap.get("FixedTableHead"))
        {
            this.iSubTaskRptAttribute = SUBTASK_RPTATTR_MAYBE;
            return;
        }
        // The FixedTableHead value must be a HashMap; its values, not its keys, are the column
        // names compared with this sub-task's name.
        HashMap fixedTableHeadMap = (HashMap)saveDataFormatMap.get("FixedTableHead");
        Iterator iter = fixedTableHeadMap.keySet().iterator();
        // Any one matching value makes the sub-task required and stops the search; with no match
        // it ends optional, and an empty FixedTableHead map skips the loop and leaves the
        // attribute as it was.
        while (iter.hasNext())
        {
            String strFixedTableHeadKey = iter.next().toString();
            String strFixedTableHeadName = (String)fixedTableHeadMap.get(strFixedTableHeadKey);
            if (this.strSubTaskName.equals(strFixedTableHeadName))
            {
                this.iSubTaskRptAttribute = SUBTASK_RPTATTR_MUST;
                return;
            }
            else
            {
                this.iSubTaskRptAttribute = SUBTASK_RPTATTR_MAYBE;
            }
        }
    }

    /**
     * 获取子任务的规格名称属性<br>
     * 
     * @return 规格名称属性
     */
    public int getRptAttribure()
    {
        return this.iSubTaskRptAttribute;
    }
    
    /**
     * 判断子任务监控数据的时间逻辑是否正确<br>
     * </p>
     * @param time String：获取的时间
     * @param period String：获取的时间周期
     */
    public void validateData(String time, String period, String periodUnit)
    {
        // First report: the time is only stored, so no break can be flagged until a second time
        // arrives.
        if (this.strTime == null)
        {
            this.strTime = time;
            return;
        }
        // With no period both the break flag and the stored time stay unchanged, so the next
        // comparison still measures from the older time.
        if (period == null || period.equals(""))
        {
            return;
        }
        else
        {
            // The literal period OLPC counts as 1; any other non-numeric period makes parseDouble
            // throw NumberFormatException, which is not caught here.
            if(period == "OLPC" || period.equals("OLPC"))
            {
                period = "1";
            }
            double dbPeriod = Double.parseDouble(period);
            // 时间间隔为s时转换为ms 
            if(periodUnit.equals("s"))
            {
                // Period 2 with unit s becomes 2000 ms, so compare flags a break only if the new
                // time is more than 8000 ms after the previous one; any other unit leaves the
                // number as it is.
                dbPeriod = dbPeriod*1000;
            }
            // 判断当前数据是否合理
            if(compare(time, this.strTime, dbPeriod))
            {
                this.bSUBTASK_BREAK = false;
            }
            else
            {
                this.bSUBTASK_BREAK = true;
            }

            // The current time becomes the reference for the next call whether or not a break was
            // flagged.
            this.strTime = time;
            return;
        }

    }
    
    /**
     * <设置时间>
     * 
     * @param strTime 时间
     */
    public void setTime(String strTime)
    {
        // Overwrites the reference time; set to null, it makes the next validateData call behave
        // as a first report.
        this.strTime = strTime;
    }
    
    /**
     * 比较时间戳的合理性<br>
     * 
     * @param time1 string 时间戳A
     * @param time2 string 时间戳B
     * @param period 时间戳运行周期(单位ms)
     * @return true表示没有超过了设置的时间周期4倍，false表示断开
     */
    private boolean compare(String time1, String time2, double period)
    {
        // Only 23-character stamps are checked, which fit the pattern below with a two-digit
        // millisecond field; any other length counts as no break.
        if (time1.length() != 23 || time2.length() != 23)
        {
            return true;
        }
        // 毫秒只有两位时末尾补0，以符合解析格式
        time1 = time1.substring(0,time1.length()-1)+"0)";
        time2 = time2.substring(0,time2.length()-1)+"0)";
        // After padding the stamps have 24 characters, e.g. a millisecond part "(12)" becomes
        // "(120)" and parses as 120 ms.
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss(SSS)");
        long l1;
        long l2;
        try
        {
            l1 = formatter.parse(time1).getTime();
            l2 = formatter.parse(time2).getTime();
            // 当前获取数据的时间超过4个周期的时间，说明断开
            long lPeriod = (long)period;
            // The period is truncated to whole milliseconds, e.g. 1500.7 becomes 1500, and a new
            // time earlier than the old one never counts as a break.
            if ((l1 - l2) > 4*lPeriod)
            {
                return false;
            }
            return true;
        }
        catch (Exception e)
        {
            // A stamp that fails to parse falls through to false, which validateData records as a
            // break.
            DebugTracer.trace(e);
        }
        return false;
    }

    /**
     * 老报告项计数加1<br>
     */
    public void increaseOldCount()
    {
        // The counter starts at 0 and is changed only by this method and resetOldCount.
        this.oldCount ++;
    }

    /**
     * 重置老报告项计数<br>
     */
    public void resetOldCount()
    {
        this.oldCount = 0;
    }

    /**
     * 返回老报告项计数<br>
     * 
     * @return 返回老报告项计数
     */
    public int getOldCount()
    {
        return this.oldCount;
    }

}
