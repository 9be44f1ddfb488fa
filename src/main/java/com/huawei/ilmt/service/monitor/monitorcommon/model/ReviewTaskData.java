/*
 * Holds the sixteen string attributes of one monitored task item and writes them to a ByteBuffer
 * as key, length, value entries. A parser fills the fields through setValueByID using the *_KEY
 * constants, and the three flag keys are reduced to "1" or "0". setOrderID fixes the record's
 * position, so each key is TASK_DATA_BASE_ID plus orderID plus a field key from 0 to 15.
 * getBufferSize counts the same entries putIntoByteBuffer writes, so the buffer can be allocated
 * first, and isDelete reads the state field to tell whether the task is marked deleted.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.model;

import java.nio.ByteBuffer;

/**
 * 转换所有功能项数据的类
 */
public class ReviewTaskData
{
    /**
     * Records are spaced 100 keys apart, above the highest field key 15, so no two records share a
     * key.
     */
    private static final int ORDER_BASE = 100;
    
    /**
     * 监视数据的类型ID
     */
    public static final int TYPE_ID = 11;
    
    /**
     * 监控数据ID存储基础值
     */
    public static final int TASK_DATA_BASE_ID = 1100000000;
    
    /**
     * 监视数据ID的结束序列
     */
    public static final int TASK_DATA_END_ID = 1199999999;
    
    /**
     * 任务项的CPUID
     */
    public static final int CPUID_KEY = 0;
    
    /**
     * 任务ID所对应的KEY
     */
    public static final int TASKID_KEY = 1;
    
    /**
     * 任务项ID所对应的KEY
     */
    public static final int TASKITEMID_KEY = 8;
    
    /**
     * 子任务所在的ModuleNo
     */
    public static final int MODULENO_KEY = 2;
    
    /**
     * 子任务所在的frame
     */
    public static final int FRAMENO_KEY = 3;
    
    /**
     * 子任务所在的slot
     */
    public static final int SLOTNO_KEY = 4;
    
    /**
     * 是否画虚线
     */
    public static final int ISLINESHOW_KEY = 5;
    
    /**
     * 查询类型
     */
    public static final int QUERYTYPE_KEY = 6;
    
    /**
     * 板类型
     */
    public static final int BOARDTYPE_KEY = 7;
    
    /**
     * 状态
     */
    public static final int TEMP_KEY = 9;
    
    /**
     * 该值是否有效
     */
    public static final int VALIT_KEY = 10;
    
    /**
     * 前后插
     */
    public static final int ISFRONTORBACKPLUG_KEY = 11;
    
    /**
     * 子任务所在的Board Position
     */
    public static final int BOARDPOSITION_KEY = 12;
    
    /**
     * 子系统
     */
    public static final int SUBSYSTEM_KEY = 13;
    
    /**
     * 子系统对应的子任务名字
     */
    public static final int ITEMNAME_KEY = 14;
    
    /**
     * Highest field key; with ORDER_BASE 100 the keys of order n stay at or below TASK_DATA_END_ID
     * only while n is at most 999999 (1100000000 + 99999900 + 15 = 1199999915).
     */
    public static final int BUCKLEDBOARDNO_KEY = 15;
    
    // 任务的cpu ID
    private String cpuID;
    
    // 任务ID
    private String taskID;
    
    // 任务项的ID
    private String taskItemID;
    
    // 子任务所在的ModuleNo
    private String moduleNo;
    
    // 子任务所在的frame
    private String frameNo;
    
    // 子任务所在的slot
    private String slotNo;
    
    // 是否画虚线
    private String isLineShow;
    
    // 查询类型
    private String queryType;
    
    // 板类型
    private String boardType;
    
    // 状态
    private String state;
    
    // 该值是否有效
    private String valit;
    
    // 前后插
    private String isFrontOrBackPlug;
    
    // 插板位置
    private String boardPosition;
    
    // 前面连接板编号
    private String buckledBoardNo;
    
    // 子系统类型
    private String subSystem;
    
    // 功能项名称
    private String itemName;
    
    /**
     * Size of one int; each entry spends two of them, key then length, before its value bytes.
     */
    public static final int INT_BYTE_SIZE = 4;
    
    /**
     * Holds order * ORDER_BASE after setOrderID and zero before that.
     */
    private int orderID = 0;
    
    /**
     * State value that marks a deleted task, matched ignoring case by isDelete.
     */
    private static final String TASK_DELETE_FLAG = "D";
    
    /**
     * Empty text that setCpuID treats the same as null.
     */
    private static final String DEFAULT_STRING_VALUE = "";
    
    public void setCpuID(String newValue)
    {
        
        // Null or empty input is stored as "0", so once set the CPU ID is never empty; if it was
        // never set, getCpuID still returns "".
        this.cpuID = null == newValue || DEFAULT_STRING_VALUE.equals(newValue) ? "0" : newValue;
    }
    
    public String getCpuID()
    {
        // Getters return a default for unset fields, so getBufferSize and putIntoByteBuffer never
        // call getBytes on null; an unset field becomes an entry of length zero.
        return null == cpuID ? "" : cpuID;
    }
    
    /**
     * 设置任务的ID
     */
    public void setTaskID(String newValue)
    {
        this.taskID = newValue;
    }
    
    /**
     * 获取任务的ID
     */
    public String getTaskID()
    {
        return null == taskID ? "" : taskID;
    }
    
    /**
     * 设置子任务所在的ModuleNo
     */
    public void setModuleNo(String newValue)
    {
        this.moduleNo = newValue;
    }
    
    /**
     * 获取子任务所在的ModuleNo
     */
    public String getModuleNo()
    {
        return null == moduleNo ? "" : moduleNo;
    }
    
    /**
     * 设置子任务所在的机框号
     */
    public void setFrameNo(String newValue)
    {
        this.frameNo = newValue;
    }
    
    /**
     * 获取子任务所在的机框号
     */
    public String getFrameNo()
    {
        return null == frameNo ? "" : frameNo;
    }
    
    /**
     * 设置子任务所在的slot
     */
    public void setSlotNo(String newValue)
    {
        this.slotNo = newValue;
    }
    
    /**
     * 获取子任务所在的slot
     */
    public String getSlotNo()
    {
        return null == slotNo ? "" : slotNo;
    }
    
    /**
     * 设置是否画虚线的标志
     */
    public void setIsLineShow(boolean newValue)
    {
        // Flags are kept as "1" or "0" strings so they serialize like the other fields.
        this.isLineShow = newValue ? "1" : "0";
    }
    
    /**
     * 获取是否画虚线的标志
     */
    public String getIsLineShow()
    {
        // An unset line flag reads as "0" and so writes one byte, whereas unset getValit and
        // getIsFrontOrBackPlug read as "" and write none.
        return null == isLineShow ? "0" : isLineShow;
    }
    
    /**
     * 设置查询类型
     */
    public void setQueryType(String newValue)
    {
        this.queryType = newValue;
    }
    
    /**
     * 获取查询类型
     */
    public String getQueryType()
    {
        return null == queryType ? "" : queryType;
    }
    
    /**
     * 设置板类型
     */
    public void setBoardType(String newValue)
    {
        this.boardType = newValue;
    }
    
    /**
     * 获取板类型
     */
    public String getBoardType()
    {
        return null == boardType ? "" : boardType;
    }
    
    /**
     * 设置子任务项的ID
     */
    public void setTaskItemID(String newValue)
    {
        this.taskItemID = newValue;
    }
    
    /**
     * 获取子任务项的ID
     */
    public String getTaskItemID()
    {
        return null == taskItemID ? "" : taskItemID;
    }
    
    /**
     * 设置状态
     */
    public void setState(String newValue)
    {
        this.state = newValue;
    }
    
    /**
     * 获取状态
     */
    public String getState()
    {
        return null == state ? "" : state;
    }
    
    /**
     * 该值是否有效
     */
    public void setValit(boolean newValue)
    {
        // Before any call the field is null and getValit returns "" rather than "0".
        this.valit = newValue ? "1" : "0";
    }
    
    /**
     * 该值是否有效
     */
    public String getValit()
    {
        return null == valit ? "" : valit;
    }
    
    public void setIsFrontOrBackPlug(boolean newValue)
    {
        this.isFrontOrBackPlug = newValue ? "1" : "0";
    }
    
    public String getIsFrontOrBackPlug()
    {
        return null == isFrontOrBackPlug ? "" : isFrontOrBackPlug;
    }
    
    public void setBoardPosition(String newValue)
    {
        this.boardPosition = newValue;
    }
    
    public String getBoardPosition()
    {
        return null == boardPosition ? "" : boardPosition;
    }
    
    public void setBuckledBoardNo(String buckledBoardNo)
    {
        this.buckledBoardNo = buckledBoardNo;
    }
    
    public String getBuckledBoardNo()
    {
        return null == buckledBoardNo ? "" : buckledBoardNo;
    }
    
    /**
     * 设置子系统
     */
    public void setSubSytem(String newValue)
    {
        this.subSystem = newValue;
    }
    
    /**
     * 获取子系统
     */
    public String getSubSystem()
    {
        return null == subSystem ? "" : subSystem;
    }
    
    /**
     * 设置功能项名称
     */
    public void setItemName(String newValue)
    {
        this.itemName = newValue;
    }
    
    /**
     * 获取功能项名称
     */
    public String getItemName()
    {
        return null == itemName ? "" : itemName;
    }
    
    /**
     * 根据给定的属性ID,设置属性的值
     */
    public void setValueByID(int id, String value)
    {
        // Routes a parsed key to its setter; unknown ids are ignored. The three flag keys count
        // only the exact text "1" as true, so "true", " 1" or null all store "0". A null or empty
        // CPU ID becomes "0", while null for any other string field leaves it unset, to be read
        // back as its getter's default.
        switch (id)
        {
            case CPUID_KEY:
                setCpuID(value);
                break;
            
            case TASKID_KEY:
                setTaskID(value);
                break;
            
            case MODULENO_KEY:
                setModuleNo(value);
                break;
            
            case FRAMENO_KEY:
                setFrameNo(value);
                break;
            
            case SLOTNO_KEY:
                setSlotNo(value);
                break;
            
            case ISLINESHOW_KEY:
                setIsLineShow("1".equals(value));
                break;
            
            case QUERYTYPE_KEY:
                setQueryType(value);
                break;
            
            case BOARDTYPE_KEY:
                setBoardType(value);
                break;
            
            case TASKITEMID_KEY:
                setTaskItemID(value);
                break;
            
            case TEMP_KEY:
                setState(value);
                break;
            
            case VALIT_KEY:
                setValit("1".equals(value));
                break;
            
            case ISFRONTORBACKPLUG_KEY:
                setIsFrontOrBackPlug("1".equals(value));
                break;
            
            case BOARDPOSITION_KEY:
                setBoardPosition(value);
                break;
            
            case SUBSYSTEM_KEY:
                setSubSytem(value);
                break;
            
            case ITEMNAME_KEY:
                setItemName(value);
                break;
            
            case BUCKLEDBOARDNO_KEY:
                setBuckledBoardNo(value);
                // 前面连接板编号信息;
                break;
            
            default:
                break;
        }
    }
    
    /**
     * 获取该数据结构的存储所占的字节数
     */
    public int getBufferSize()
    {
        // Mirrors putIntoByteBuffer: sixteen entries of 8 header bytes plus the value's bytes in
        // the platform default charset, the same encoding used when writing. A fresh object needs
        // 16 * 8 + 1 = 129 bytes, the single value byte being the default line flag "0".
        int len = 0;
        
        len += INT_BYTE_SIZE * 2 + getCpuID().getBytes().length;
        len += INT_BYTE_SIZE * 2 + getTaskID().getBytes().length;
        len += INT_BYTE_SIZE * 2 + getTaskItemID().getBytes().length;
        len += INT_BYTE_SIZE * 2 + getModuleNo().getBytes().length;
        len += INT_BYTE_SIZE * 2 + getFrameNo().getBytes().length;
        len += INT_BYTE_SIZE * 2 + getSlotNo().getBytes().length;
        len += INT_BYTE_SIZE * 2 + getIsLineShow().getBytes().length;
        len += INT_BYTE_SIZE * 2 + getQueryType().getBytes().length;
        len += INT_BYTE_SIZE * 2 + getBoardType().getBytes().length;
        len += INT_BYTE_SIZE * 2 + getState().getBytes().length;
        len += INT_BYTE_SIZE * 2 + getValit().getBytes().length;
        len += INT_BYTE_SIZE * 2 + getIsFrontOrBackPlug().getBytes().length;
        len += INT_BYTE_SIZE * 2 + getBoardPosition().getBytes().length;
        len += INT_BYTE_SIZE * 2 + getSubSystem().getBytes().length;
        len += INT_BYTE_SIZE * 2 + getItemName().getBytes().length;
        len += INT_BYTE_SIZE * 2 + getBuckledBoardNo().getBytes().length;
        
        return len;
    }
    
    /**
     * 将该对象转换为key，value为计数器的数据 并且将其放入到ByteBuffer中
     */
    public void putIntoByteBuffer(ByteBuffer bf)
    {
        // The buffer needs at least getBufferSize() bytes remaining; otherwise a put throws
        // BufferOverflowException partway, after earlier entries have already been written.
        byte[] dataByte = null;
        // Example: after setOrderID(2), dataID is 1100000200, so the CPU ID key is 1100000200 and
        // the buckled board key 1100000215.
        int dataID = TASK_DATA_BASE_ID + orderID;
        
        // 任务项cpuID的数据
        bf.putInt(dataID + CPUID_KEY);
        dataByte = getCpuID().getBytes();
        bf.putInt(dataByte.length);
        // Value bytes follow their length with no terminator, so a reader must use the length to
        // find where the next key starts.
        bf.put(dataByte);
        
        // 任务的ID的数据
        bf.putInt(dataID + TASKID_KEY);
        dataByte = getTaskID().getBytes();
        bf.putInt(dataByte.length);
        bf.put(dataByte);
        
        // 子任务所在的Module No
        bf.putInt(dataID + MODULENO_KEY);
        dataByte = getModuleNo().getBytes();
        bf.putInt(dataByte.length);
        bf.put(dataByte);
        
        // 子任务所在的机框号
        bf.putInt(dataID + FRAMENO_KEY);
        dataByte = getFrameNo().getBytes();
        bf.putInt(dataByte.length);
        bf.put(dataByte);
        
        // 子任务所在的slot
        bf.putInt(dataID + SLOTNO_KEY);
        dataByte = getSlotNo().getBytes();
        bf.putInt(dataByte.length);
        bf.put(dataByte);
        
        // 是否画虚线的数据
        bf.putInt(dataID + ISLINESHOW_KEY);
        dataByte = getIsLineShow().getBytes();
        bf.putInt(dataByte.length);
        bf.put(dataByte);
        
        // 查询类型
        bf.putInt(dataID + QUERYTYPE_KEY);
        dataByte = getQueryType().getBytes();
        bf.putInt(dataByte.length);
        bf.put(dataByte);
        
        // 板类型
        bf.putInt(dataID + BOARDTYPE_KEY);
        dataByte = getBoardType().getBytes();
        bf.putInt(dataByte.length);
        bf.put(dataByte);
        
        // 子任务类型的数据
        bf.putInt(dataID + TASKITEMID_KEY);
        // The task item ID has key 8, so it is written here between board type (7) and state (9),
        // keeping the keys in ascending order.
        dataByte = getTaskItemID().getBytes();
        bf.putInt(dataByte.length);
        bf.put(dataByte);
        
        // 子任务状态的数据
        bf.putInt(dataID + TEMP_KEY);
        dataByte = getState().getBytes();
        bf.putInt(dataByte.length);
        bf.put(dataByte);
        
        // 该值是否有效的数据
        bf.putInt(dataID + VALIT_KEY);
        dataByte = getValit().getBytes();
        bf.putInt(dataByte.length);
        bf.put(dataByte);
        
        // 前后插标志
        bf.putInt(dataID + ISFRONTORBACKPLUG_KEY);
        dataByte = getIsFrontOrBackPlug().getBytes();
        bf.putInt(dataByte.length);
        bf.put(dataByte);
        
        // 插板位置标志
        bf.putInt(dataID + BOARDPOSITION_KEY);
        dataByte = getBoardPosition().getBytes();
        bf.putInt(dataByte.length);
        bf.put(dataByte);
        
        // 子系统
        bf.putInt(dataID + SUBSYSTEM_KEY);
        dataByte = getSubSystem().getBytes();
        bf.putInt(dataByte.length);
        bf.put(dataByte);
        
        // 任务项名称
        bf.putInt(dataID + ITEMNAME_KEY);
        dataByte = getItemName().getBytes();
        bf.putInt(dataByte.length);
        bf.put(dataByte);
        
        // 前面连接板编号信息;
        bf.putInt(dataID + BUCKLEDBOARDNO_KEY);
        dataByte = getBuckledBoardNo().getBytes();
        bf.putInt(dataByte.length);
        bf.put(dataByte);
    }
    
    /**
     * 设置监视数据的序号
     */
    public void setOrderID(int order)
    {
        // Stores order * 100, so order 2 gives 200.
        this.orderID = order * ORDER_BASE;
    }
    
    /**
     * 判断当前Task是不是被删除的
     */
    public boolean isDelete()
    {
        // A null state yields false, since equalsIgnoreCase returns false for a null argument;
        // both "d" and "D" count as deleted.
        return TASK_DELETE_FLAG.equalsIgnoreCase(state);
    }
}
