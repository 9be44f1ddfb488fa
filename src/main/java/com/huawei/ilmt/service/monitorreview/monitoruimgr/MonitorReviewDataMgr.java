/*
 * Loads a monitor review file into memory and parses it into header values, a sorted set of task
 * records, and monitor records grouped by date. readFile reads the whole file into one buffer, and
 * parseHeaderData consumes the leading header fields. The header's version string then picks one
 * of two layouts: parseR2Data first walks a tail block backwards to collect task item IDs, while
 * parseR3Data reads a task block located from the file's end and then the monitor block in front
 * of it. Both layouts fill taskItemSet before any monitor record is read, and addMonitorData keeps
 * only the records whose task item is listed there; readFile drops that set before returning.
 * Results are read through getHeaderData, getTaskData and getMonitorData, and clear releases them.
 */
package com.huawei.ilmt.service.monitorreview.monitoruimgr;

import com.huawei.ilmt.extern.service.monitor.util.MonitorComparator;
import com.huawei.ilmt.service.monitor.monitorcommon.model.ReviewHeaderData;
import com.huawei.ilmt.service.monitor.monitorcommon.model.ReviewMonitorData;
import com.huawei.ilmt.service.monitor.monitorcommon.model.ReviewTaskData;
import com.huawei.iview.util.DebugTracer;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class MonitorReviewDataMgr
{
    
    /**
     * In the R2 layout the last decimal digit of an id is the record kind (1 for monitor, anything
     * else for task), and id / 10 % 100 is the value ID; for 2000010231 that gives kind 1 and
     * value ID 23.
     */
    private static final int GET_OLDTYPE_DIVISION = 10;

    /**
     * An R2 id whose last four digits are 0000 or 0001 opens a new record, so 2000010001 starts a
     * monitor record and 2000010000 starts a task record.
     */
    private static final int GET_DATASTART_DIVISION = 10000;

    /**
     * In the R3 layout id / 100 groups fields into one record and id % 100 is the value ID;
     * 1100000305 gives group 11000003 and value ID 5.
     */
    private static final int GET_VALUEID_DIVISOR = 100;

    /**
     * The top two digits of a ten-digit id name its block: 10 for header fields, 11 for R3 tasks
     * and 20 for R3 monitor data; 1000000101 / 100000000 is 10.
     */
    private static final int GET_TYPE_DIVISOR = 100000000;

    /**
     * Results ReviewTaskComparator returns when one or both arguments are null.
     */
    private static final int EQUAL = 0;

    private static final int LARGER = 1;

    private static final int LESS = -1;  
    
    /**
     * Int that ends the backward walk of parseTailData over the R2 tail block.
     */
    private static final int TAIL_FLAG = 1111111111;
    
    private static final int DATA_TYPE_MONITOR = 1;    
    
    private static final int DATA_TYPE_TASK = 0;
    
    private static final int INT_BYTE_SIZE = 4;
    
    /**
     * On success the parse methods return zero or a positive byte offset, so callers test the
     * sign; every error code here is negative.
     */
    public static final int PARSE_SUCCESS = 0; 
    public static final int DATA_FORMAT_ERROR = -2;  
    public static final int READ_FILE_ERROR = -3;
    public static final int ALL_TASK_DELETED = -4;
    
    /**
     * Filled by parseHeaderData. Its version string chooses the R2 or R3 parser, and its review
     * type is passed to the task comparator.
     */
    private ReviewHeaderData headerData = new ReviewHeaderData();    
        
    private InputStream inputStream = null;
    
    /**
     * Tasks kept after parsing, ordered by task item ID; TreeSet.add ignores a task whose ID
     * compares equal to one already present.
     */
    private Set taskDataSet = null;
    
    /**
     * Task item IDs collected before the monitor records are parsed; addMonitorData stores only
     * records whose ID is in here.
     */
    private Set taskItemSet = null;


    /**
     * Monitor records keyed by real date; each value is a HashMap from task item ID to
     * ReviewMonitorData.
     */
    private Map monitorDataMap = null;
    
    private File file = null;
    
    /**
     * Returns PARSE_SUCCESS, READ_FILE_ERROR, DATA_FORMAT_ERROR or ALL_TASK_DELETED. The array is
     * sized from File.length, and readFully throws EOFException, an IOException, if fewer bytes
     * can be read.
     */
    public int readFile(File file)
    {
        this.file = file;
        
        int result;
        
        long fileLen = file.length();  
        byte[] fileBytes = null;
        
        ByteBuffer buffer = null;
                
        fileBytes = new byte[(int)fileLen];
        
        try
        {
            inputStream = new FileInputStream(file);
            new DataInputStream(inputStream).readFully(fileBytes);
            
        }
        catch (IOException ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, getClass().getName(), "readFile", 
                    "read file exception." + ex);       
            // The finally block still closes the stream before this value reaches the caller.
            return READ_FILE_ERROR;
        }
        finally
        {
            try
            {
                if (null != inputStream)
                {
                    inputStream.close();
                }
            }
            catch (IOException ex)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION, getClass().getName(), 
                        "unlockFile", "close inputStream exception." + ex);
            }
            finally
            {
                // Cleared in every case so the field never keeps a closed stream.
                inputStream = null;
            }
        }
        buffer = ByteBuffer.wrap(fileBytes);
        
        
        // parseHeaderData returns the offset of the first non-header id. Zero means there were no
        // header fields, and it is rejected like the negative codes.
        result = parseHeaderData(buffer);   
        if (PARSE_SUCCESS >= result)
        {
            return DATA_FORMAT_ERROR;
        }
        
        // The exact text "Monitor Review 2.0" selects the R3 layout; any other value, including
        // null, falls to R2.
        if ("Monitor Review 2.0".equals(headerData.getStrReviewVersion()))
        {
            result = parseR3Data(buffer, result);
        }
        else
        {
            result = parseR2Data(buffer, result);
        }

        // The task item filter is needed only while parsing, so it is dropped here.
        if (null != taskItemSet)
        {
            taskItemSet.clear();
            taskItemSet = null;
        }
        
        return result;
    }   
        
    /**
     * Reads id, length, bytes triples from offset 0 while the id's type is 10, storing each string
     * in headerData. One header field with 6 bytes of text leaves the next id at 4 + 4 + 6 = 14.
     * Strings are decoded with the platform default charset.
     */
    private int parseHeaderData(ByteBuffer buffer)
    {
        // A buffer shorter than one int cannot hold even the first id.
        if (buffer.capacity() < INT_BYTE_SIZE)
        {
            return DATA_FORMAT_ERROR;
        }
        int index = 0;
        
        int id = buffer.getInt(index);
        
        index = index + INT_BYTE_SIZE;
        
        int size = 0;
        
        String value = null;
        
        while (10 == getTypeID(id))
        {
            size = buffer.getInt(index);
            
            index = index + INT_BYTE_SIZE;
            
            value = new String(buffer.array(), index, size);
            
            index = index + size;
            
            headerData.setValueByID(id, value);
            
            id = buffer.getInt(index);
            
            index = index + INT_BYTE_SIZE;
        }
        
        // The loop has already read the next id, so stepping back one int returns that id's offset
        // for the body parser.
        return index - INT_BYTE_SIZE;        
    }
    
    /**
     * Each R2 field is an id, a length and the bytes. A field whose id marks a data start closes
     * the record built so far.
     */
    private int parseR2Data(ByteBuffer buffer, int startIndex)
    {
        // parseTailData must run first: it fills taskItemSet and returns the tail flag's offset,
        // which ends the record area. Its negative codes are passed straight through.
        int endIndex = parseTailData(buffer);
        if (PARSE_SUCCESS > endIndex)
        {
            return endIndex;
        }
        
        if (PARSE_SUCCESS >= startIndex || PARSE_SUCCESS >= endIndex)
        {
            return DATA_FORMAT_ERROR;
        }
        
        int index = startIndex;
        
        int id = 0;
        
        int size = 0;
                
        taskDataSet = new TreeSet(
                new ReviewTaskComparator(headerData.getStrReviewType()));
        monitorDataMap = new HashMap();              
        
        ReviewMonitorData monitorData = new ReviewMonitorData();
        ReviewTaskData taskData = new ReviewTaskData();
        
        String value = null;
        boolean isMonitorData = false;
                
        while (index < endIndex)
        {
            id = buffer.getInt(index);
            
            // R2 ids must be at least 2000000000; smaller values, including header-type and
            // negative ints, are rejected.
            if (2000000000 > id)
            {
                return DATA_FORMAT_ERROR;
            }
            
            index = index + INT_BYTE_SIZE;
            
            // The record being built is flushed according to the kind of the previous field. A
            // rejected record's object is kept, and the next record's values are written into it.
            if (isDataStart(id))
            {
                if (isMonitorData)
                {
                    if (addMonitorData(monitorData))
                    {
                        monitorData = new ReviewMonitorData();
                    }
                }
                else
                {   
                    if (taskItemSet.contains(taskData.getTaskItemID()))
                    {
                        taskDataSet.add(taskData);
                        taskData = new ReviewTaskData();                                
                    }
                }
            }            
            
            // The kind is taken from each id in turn, so the flush after the loop uses the last
            // field's kind.
            isMonitorData = isMonitorData(id);
 
                     
            size = buffer.getInt(index);
            
            index = index + INT_BYTE_SIZE;
                              
            value = new String(buffer.array(), index, size);              
                        
            index = index + size;
            
            if (isMonitorData)
            {
                monitorData.setValueByID(getOldValueID(id), value);
            }
            else
            {
                taskData.setValueByID(getOldValueID(id), value);
            }
        }
        
        // The last record has no following start id, so it is flushed here.
        if (isMonitorData)
        {
            addMonitorData(monitorData);
        }
        else
        {            
            if (taskItemSet.contains(taskData.getTaskItemID()))
            {
                taskDataSet.add(taskData);
            }
        }
        
        return PARSE_SUCCESS;
    }
    
    /**
     * In R3 the task block sits at the end of the file, and its start offset is also where the
     * monitor block ends.
     */
    private int parseR3Data(ByteBuffer buffer, int startIndex)
    {
        int result = parseR3TaskData(buffer);
        if (PARSE_SUCCESS > result)
        {
            return result;
        }
        
        return parseR3MonitorData(buffer, startIndex, result);
    }

    public ReviewHeaderData getHeaderData()
    {
        return headerData;
    }

    public Map getMonitorData()
    {
        return monitorDataMap;
    }

    public Set getTaskData()
    {
        return taskDataSet;
    }
    
    public void clear()
    {
        headerData = null;
        
        if (null != taskDataSet)
        {
            taskDataSet.clear();
            taskDataSet = null; 
        }
        if (null != monitorDataMap)
        {
            monitorDataMap.clear();
            monitorDataMap = null;
        }
    }
    
    private int getTypeID(int id)
    {
        return id / GET_TYPE_DIVISOR;
    }
    
    private int getOrderID(int id)
    {
        return id / GET_VALUEID_DIVISOR;
    }
    
    private int getValueID(int id)
    {
        return id % GET_VALUEID_DIVISOR;            
    }
    
    private int getOldValueID(int id)
    {
        return id / GET_OLDTYPE_DIVISION % GET_VALUEID_DIVISOR;
    }
    
    /**
     * The last int must be 1199999999, and the int before it is the block size counted back from
     * the file end. For a 100-byte file with size 40, tasks run from offset 60 up to the size int
     * at 92. Returns that start offset, ALL_TASK_DELETED when no task is kept, or
     * DATA_FORMAT_ERROR.
     */
    public int parseR3TaskData(ByteBuffer buffer)
    {
        int fileLen = buffer.array().length;
        
        // the last int is the end marker, the one before it the size of the task block
        int index = fileLen - INT_BYTE_SIZE;
        
        int id = buffer.getInt(index);
        
        if (1199999999 != id)
        {
            return DATA_FORMAT_ERROR;
        }
        
        index = index - INT_BYTE_SIZE;
        
        int dataSize = buffer.getInt(index);
        
        int startIndex = fileLen - dataSize;
        
        if (PARSE_SUCCESS >= startIndex)
        {
            return DATA_FORMAT_ERROR;
        }
        
        int endIndex = index;
        
        index = startIndex;
             
        int orderID = 0;
        
        int lastOrderID = 0;
        
        String value = null;
               
        ReviewTaskData taskData = new ReviewTaskData();
        taskDataSet = new TreeSet(new ReviewTaskComparator(
                headerData.getStrReviewType()));
        taskItemSet = new HashSet();
        
        if (index >= endIndex)
        {
            return DATA_FORMAT_ERROR;
        }
        
        while(index < endIndex)
        {
            id = buffer.getInt(index);
            
            index = index + INT_BYTE_SIZE;
            
            if (11 != getTypeID(id))
            {
                return DATA_FORMAT_ERROR;
            }
            
            orderID = getOrderID(id);
            
            // lastOrderID starts at 0, so the first group does not flush the empty initial task. A
            // deleted task is not added and not replaced, so its object collects the next group's
            // fields.
            if (lastOrderID != orderID)
            {
                if (!taskData.isDelete()
                        && PARSE_SUCCESS != lastOrderID)
                {
                    taskDataSet.add(taskData);
                    taskItemSet.add(taskData.getTaskItemID());
                    taskData = new ReviewTaskData();
                }
                
                lastOrderID = orderID;
            }
                             
            dataSize = buffer.getInt(index);
            
            index = index + INT_BYTE_SIZE;
            
            value = new String(buffer.array(), index, dataSize);
            
            taskData.setValueByID(getValueID(id), value);     
            
            index = index + dataSize;
        }
        
        // The last group has no following group id, so it is flushed here under the same delete
        // rule.
        if (!taskData.isDelete())
        {
            taskDataSet.add(taskData);
            taskItemSet.add(taskData.getTaskItemID());
        }
        
        if (PARSE_SUCCESS == taskDataSet.size())
        {
            return ALL_TASK_DELETED;
        }
        
        return startIndex;
    }
    
    /**
     * Reads type 20 fields between the header end and the task block start, groups them by id /
     * 100, and stores each group through addMonitorData.
     */
    public int parseR3MonitorData(ByteBuffer buffer, int startIndex, int endIndex)
    {        
        if (PARSE_SUCCESS >= startIndex || PARSE_SUCCESS >= endIndex)
        {
            return DATA_FORMAT_ERROR;
        }
        
        int index = startIndex;   
        
        int orderID = 0;
        
        int lastOrderID = 0;
        
        String value = null;
                
        ReviewMonitorData  monitorData = new ReviewMonitorData();
                
        int id = 0;
        int dataSize = 0;
        monitorDataMap = new HashMap();
        
        while (index < endIndex)
        {
            id = buffer.getInt(index);
            
            index = index + INT_BYTE_SIZE;
            
            if (20 != getTypeID(id))
            {
                return DATA_FORMAT_ERROR;
            }
            
            orderID = getOrderID(id);
            
            if (lastOrderID != orderID)
            {
 
                // Same zero-start rule as the task parser: nothing is flushed before the first
                // group.
                if (PARSE_SUCCESS != lastOrderID)
                {
                    if (addMonitorData(monitorData))
                    {
                        monitorData = new ReviewMonitorData();
                    }
                }
                
                lastOrderID = orderID;
            }

            dataSize = buffer.getInt(index);
            
            index = index + INT_BYTE_SIZE;
                              
            value = new String(buffer.array(), index, dataSize);
            
            monitorData.setValueByID(getValueID(id), value);
                   
            index = index + dataSize;
        }
        
        addMonitorData(monitorData);
        
        return PARSE_SUCCESS;   
    }
    
    /**
     * Walks the R2 tail backwards from the last int. Read from its end, each entry is an id, a
     * length equal to the string size plus 8, the task item ID, and 8 skipped bytes before the
     * next id; a length of 20 gives a 12-byte ID. The method stops at TAIL_FLAG and returns that
     * flag's offset.
     */
    public int parseTailData(ByteBuffer buffer)
    {
        int bufferLength = buffer.array().length;
        
        int index = bufferLength;
        
        index = index - INT_BYTE_SIZE;
        
        int id = buffer.getInt(index);
        
        taskItemSet = new HashSet();
        
        int size = PARSE_SUCCESS;
        
        String taskItemID = null;
        
        // walk the tail backwards, collecting task item ids until the tail flag
        while (TAIL_FLAG != id)
        {
            index = index - INT_BYTE_SIZE;
                        
            // Any offset that leaves the buffer means the tail is malformed.
            if (PARSE_SUCCESS >= index || index >= bufferLength)
            {
                return DATA_FORMAT_ERROR;
            }
            
            size = buffer.getInt(index) - INT_BYTE_SIZE - INT_BYTE_SIZE;
            if (PARSE_SUCCESS > size)
            {
                return DATA_FORMAT_ERROR;
            }
            
            index = index - size;
            
            if (PARSE_SUCCESS >= index || index >= bufferLength)
            {
                return DATA_FORMAT_ERROR;
            }
            
            taskItemID = new String(buffer.array(), index, size);
            
            index = index - INT_BYTE_SIZE - INT_BYTE_SIZE;
            
            taskItemSet.add(taskItemID);
            
            index = index - INT_BYTE_SIZE;

            if (PARSE_SUCCESS > index)
            {
                return DATA_FORMAT_ERROR;
            }
            id = buffer.getInt(index);
        }
        
        // A file whose last int is already TAIL_FLAG lists no task items.
        if (PARSE_SUCCESS == taskItemSet.size())
        {
            return ALL_TASK_DELETED;
        }
        
        return index;
    }
    
    /**
     * Orders tasks by task item ID through MonitorComparator, placing null before any task.
     */
    private static final class ReviewTaskComparator implements Comparator
    {
        private String reviewType = null;
        
        private MonitorComparator taskNameComparator 
            = new MonitorComparator();
        
        public ReviewTaskComparator(String strReviewType)
        {
            reviewType = strReviewType;
        }

        public int compare(Object o1, Object o2)
        {
            if ((null == o1) && (null == o2))
            {
                return EQUAL;
            }
            else if ((null == o1) && (null != o2))
            {
                return LESS;
            }
            else if ((null != o1) && (null == o2))
            {
                return LARGER;
            }
            String str1 = ((ReviewTaskData) o1).getTaskItemID();
            String str2 = ((ReviewTaskData) o2).getTaskItemID();          
            return taskNameComparator.compare(str1, str2);
        }
    }

    /**
     * Files the record under its real date and then its task item ID, replacing an earlier record
     * for the same pair. Returns true only when the record is stored, which tells parsers to start
     * a new object. Needs taskItemSet, which is set only during parsing.
     */
    public boolean addMonitorData(ReviewMonitorData  monitorData)
    {
        if (null == monitorData)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClass().getName(), "addMonitorData", 
                "monitorData is null.");
            return false;
        }
        
        if (taskItemSet.contains(monitorData.getTaskItemID()))
        {
            Map childMap = (Map)monitorDataMap.get(
                    monitorData.getRealDate());
            if (null == childMap)
            {
                childMap = new HashMap();                
                monitorDataMap.put(monitorData.getRealDate(), childMap);
            }
            
            childMap.put(monitorData.getTaskItemID(), monitorData);
            return true;
        }
        return false;
    }

    private boolean isMonitorData(int id)
    {
        int result = id % GET_OLDTYPE_DIVISION;
        return DATA_TYPE_MONITOR == result;
    }
    
    /**
     * Matches the data-start rule above: the last four digits are 0000 or 0001.
     */
    private boolean isDataStart(int id)
    {
        int remainder =  id % GET_DATASTART_DIVISION;
        return remainder ==  0 || remainder ==  1;
    }
    
    
    public String getUserName()
    {
        return headerData.getUserName();
    }
    
    public String getFilePath()
    {
        return file.getAbsolutePath();
    }
    
    public String getNeName()
    {
        return headerData.getStrNEName();
    }
}
