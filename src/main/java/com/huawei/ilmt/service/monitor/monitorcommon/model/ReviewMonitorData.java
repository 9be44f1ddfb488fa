/*
 * Holds one historical monitoring record as five strings (date, task item ID, occupancy, return
 * code and availability) and writes it to a ByteBuffer as key, length, value entries. A reader
 * fills the fields one at a time through setValueByID, and setOrderID picks the record's slot, so
 * every key written equals MONITOR_DATA_BASE_ID plus orderID plus a field key. getBufferSize
 * returns the number of bytes putIntoByteBuffer writes, so a caller can size the buffer before
 * writing. reset clears every field so one object can be reused for the next record.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.model;

import java.nio.ByteBuffer;
import java.util.Date;

/**
 * 历史监视数据
 */
public class ReviewMonitorData
{
    /**
     * Spacing between consecutive records; field keys run only from 0 to 10, so the keys of order
     * n and order n+1 never overlap.
     */
    private static final int ORDER_BASE = 100;
    
    /**
     * 监视数据的类型ID
     */
    public static final int TYPE_ID = 20;
    
    /**
     * 数据key的基本类型
     */
    public static final int MONITOR_DATA_BASE_ID = 2000000000;
    
    /**
     * 监视数据ID的起始序号
     */
    public static final int ORDER_START = 100000;
    
    /**
     * 日期Key
     */
    public static final int DATE_KEY = 0;
    
    /**
     * 功能项目ID
     */
    public static final int TASKITEMID_KEY = 3;
    
    /**
     * 占用率 和 获取结果
     */
    public static final int OCCUPANCY_KEY = 4;
    
    /**
     * 返回码
     */
    public static final int RETURNCODE_KEY = 6;
    
    /**
     * 是否有值
     */
    public static final int AVAILABLE_KEY = 10;
    
    public static final String MILLISECONDS_DATA = "000";
    
    /**
     * Holds the value already multiplied by ORDER_BASE in setOrderID; it stays zero until that
     * call, so an unnumbered record writes its keys starting at MONITOR_DATA_BASE_ID itself.
     */
    private int orderID = 0;
    
    private String date = null;
    private String taskItemID = null;
    private String occupancy = null;
    private String returnCode = null;
    private String available = null;
    
    /**
     * Header bytes per entry: a 4-byte key int followed by a 4-byte length int, as written by
     * putIntoByteBuffer.
     */
    private static final int MEN_SIZE_AND_ID_LAN = 8;
    
    public void setDate(long newValue)
    {
        this.date = Long.toString(newValue);
    }
    
    public String getDate()
    {
        // Unlike the other getters, an unset date yields "0", so the date entry always carries at
        // least one value byte.
        return null == date ? "0" : date;
    }
    
    /**
     * 获取监视的日期
     */
    public Date getRealDate()
    {
        // Reads the stored text as milliseconds since the epoch; a date must have been set first,
        // since Long.parseLong throws NumberFormatException on null or non-numeric text.
        return new Date(Long.parseLong(date));
    }
    
    /**
     * 设置子任务ID
     */
    public void setTaskItemID(String newValue)
    {
        this.taskItemID = newValue;
    }
    
    /**
     * 获取子任务ID
     */
    public String getTaskItemID()
    {
        return null == taskItemID ? "" : taskItemID;
    }
    
    /**
     * 设置占用率
     */
    public void setOccupancy(String newValue)
    {
        this.occupancy = newValue;
    }
    
    /**
     * 获取占用率
     */
    public String getOccupancy()
    {
        return null == occupancy ? "" : occupancy;
    }
    
    /**
     * 设置返回码
     */
    public void setReturnCode(String newValue)
    {
        this.returnCode = newValue;
    }
    
    /**
     * 获取返回码
     */
    public String getReturnCode()
    {
        return null == returnCode ? "" : returnCode;
    }
    
    /**
     * 设置是否有值
     */
    public void setAvailable(String newValue)
    {
        this.available = newValue;
    }
    
    /**
     * 返回是否有值
     */
    public String getAvailable()
    {
        return null == available ? "" : available;
    }
    
    /**
     * 通过ID设置该值
     */
    public void setValueByID(int id, Object newValue)
    {
        // Unknown ids are ignored. The date accepts any object through its toString, while the
        // other keys cast to String, so a value of another type there throws ClassCastException.
        switch (id)
        {
            case DATE_KEY:
                date = newValue.toString();
                break;
            
            case TASKITEMID_KEY:
                setTaskItemID((String)newValue);
                break;
            
            case OCCUPANCY_KEY:
                setOccupancy((String)newValue);
                break;
            
            case RETURNCODE_KEY:
                setReturnCode((String)newValue);
                break;
            
            case AVAILABLE_KEY:
                setAvailable((String)newValue);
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
        int len = 0;
        // Both this method and putIntoByteBuffer encode with getBytes in the platform default
        // charset, so the counts agree; a fresh object needs 5 * 8 + 1 = 41 bytes, the one value
        // byte being the default date "0".
        len += MEN_SIZE_AND_ID_LAN + getDate().getBytes().length;
        len += MEN_SIZE_AND_ID_LAN + getTaskItemID().getBytes().length;
        len += MEN_SIZE_AND_ID_LAN + getOccupancy().getBytes().length;
        len += MEN_SIZE_AND_ID_LAN + getReturnCode().getBytes().length;
        len += MEN_SIZE_AND_ID_LAN + getAvailable().getBytes().length;
        
        return len;
    }
    
    /**
     * 将该对象转换为key，value为计数器的数据 并且将其放入到ByteBuffer中
     */
    public void putIntoByteBuffer(ByteBuffer bf)
    {
        byte[] dataByte = null;
        // Example: after setOrderID(3), dataID is 2000000300, so the date key is 2000000300 and
        // the return code key 2000000306; the buffer needs at least getBufferSize() bytes
        // remaining or a put throws BufferOverflowException.
        int dataID = MONITOR_DATA_BASE_ID + orderID;
        
        // 日期
        bf.putInt(dataID + DATE_KEY);
        dataByte = getDate().getBytes();
        bf.putInt(dataByte.length);
        bf.put(dataByte);
        
        // 子任务ID
        bf.putInt(dataID + TASKITEMID_KEY);
        dataByte = getTaskItemID().getBytes();
        bf.putInt(dataByte.length);
        bf.put(dataByte);
        
        // 占有率
        bf.putInt(dataID + OCCUPANCY_KEY);
        dataByte = getOccupancy().getBytes();
        bf.putInt(dataByte.length);
        bf.put(dataByte);
        
        // 返回码
        bf.putInt(dataID + RETURNCODE_KEY);
        dataByte = getReturnCode().getBytes();
        bf.putInt(dataByte.length);
        bf.put(dataByte);
        
        // 是否有值
        bf.putInt(dataID + AVAILABLE_KEY);
        dataByte = getAvailable().getBytes();
        bf.putInt(dataByte.length);
        bf.put(dataByte);
    }
    
    /**
     * 设置监视数据的序号
     */
    public void setOrderID(int order)
    {
        // Stores order * 100, so order 3 becomes 300.
        this.orderID = order * ORDER_BASE;
    }
    
    public void reset()
    {
        // Returns the object to its freshly built state, including order 0, so getters fall back
        // to their defaults again.
        orderID = 0;
        date = null;
        taskItemID = null;
        occupancy = null;
        returnCode = null;
        available = null;
    }
}
