/*
 * Drives the display of a parsed monitor review by wrapping a MonitorReviewDataMgr and forwarding
 * its tasks and date-grouped monitor records to registered observers. The constructor reads the
 * invoke time from the header, and registerInterest adds observers. updateReviewData then pushes
 * every task, followed by each date's records in ascending date order. Accessors expose
 * header-derived flags, the earliest date's time and the latest date, while clear drops the
 * observers and releases the data manager.
 */
package com.huawei.ilmt.service.monitorreview.monitoruimgr;

import com.huawei.ilmt.service.monitor.monitorcommon.model.ReviewHeaderData;
import com.huawei.ilmt.service.monitor.monitorcommon.model.ReviewTaskData;
import com.huawei.ilmt.service.monitor.monitorcommon.util.RendererInfoInterface;
import com.huawei.ilmt.service.monitorreview.util.Observer;
import com.huawei.ilmt.service.monitorreview.util.Subject;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.util.DebugTracer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class MonitorReviewUIMgr implements Subject, RendererInfoInterface
{

    /**
     * Initial capacity of the observer list, which still grows as observers register.
     */
    private static final int SIZE = 3;

    public static final int SUCCESS = 0;   

    public static final int DATA_FORMAT_ERROR = -2;
    
    private List observersList = null;

    private String reviewType = null;

    private MonitorReviewDataMgr dataMgr = null;
    
    private LmtNEInfo neInfo = null;
    
    /**
     * Fallback used when the header value cannot be parsed.
     */
    private int inVokeTime = 5;
    
    private boolean isLocalization = false;
    
    /**
     * Assigned only in updateReviewData and only ever to true, so it stays true for this instance
     * once set.
     */
    private boolean bIsAbsoluteTime = false;
    
    /**
     * Millis of the earliest date; remains 0 until updateReviewData sees at least one date.
     */
    private long startDate = 0;
    
    /**
     * Cache for getEndData, filled on the first call that finds a date.
     */
    private Date endDate = null;

    public MonitorReviewUIMgr(MonitorReviewDataMgr reviewDataMgr, 
            String reviewType, LmtNEInfo neInfo)
    {
        dataMgr = reviewDataMgr;
        this.reviewType = reviewType;
        this.neInfo = neInfo;
        observersList = new ArrayList(SIZE);
        
        try
        {
            // Integer.parseInt throws NumberFormatException for null as well as non-numeric text,
            // so both cases fall back to 5.
            inVokeTime = Integer.parseInt(dataMgr.getHeaderData().getInvokeTime());
        }
        catch (NumberFormatException nfe)
        {
            inVokeTime = 5;
        }
        
    }

    public void registerInterest(Observer obs)
    {
        observersList.add(obs);
    }

    public void unregisterInterest(Observer obs)
    {
        observersList.remove(obs);
    }

    /**
     * Each observer, in registration order, receives the task together with the whole task set.
     */
    public void addTaskNotifyObserver(ReviewTaskData taskData)
    {
        int iLoop = observersList.size();

        for (int i = 0; i < iLoop; i++)
        {
            ((Observer) observersList.get(i)).sendAddTaskNotify(
                    taskData, dataMgr.getTaskData());
        }
    }  
        
    public LmtNEInfo getLmtNEInfo()
    {
        return neInfo;
    }

    public String getReviewType()
    {
        return reviewType;
    }
    
    
    /**
     * The invoke time read in the constructor is not re-read from the new manager.
     */
    public void setDataMgr(MonitorReviewDataMgr reviewDataMgr)
    {
        dataMgr = reviewDataMgr;
    }
    
    public boolean isAbsoluteTime()
    {
        return bIsAbsoluteTime;
    }
 
    /**
     * Returns SUCCESS, or DATA_FORMAT_ERROR when the review type is empty or an observer throws.
     * Tasks are sent before any monitor data, and the monitor map is emptied afterwards.
     */
    public int updateReviewData()
    {        
        Map monitorDataMap = dataMgr.getMonitorData();
        Set taskDataSet = dataMgr.getTaskData();
        ReviewHeaderData headerData = dataMgr.getHeaderData();
        
        String strCheckType = headerData.getStrReviewType();
        
        // Only the empty string is checked here. A null review type would instead reach the task
        // loop.
        if ("".equals(strCheckType))
        {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, getClass().getName(),
                    "updateReviewData", "review data error."
                            + " strCheckType is null");
            return DATA_FORMAT_ERROR;
        }
        
        String strIsAbsoluteTime = headerData.getIsAbsoluteTime();
        if ("true".equals(strIsAbsoluteTime))
        {
            bIsAbsoluteTime = true;
        }
        
        
        try
        {
            Iterator iter = taskDataSet.iterator();
            while (iter.hasNext())
            {
                addTaskNotifyObserver((ReviewTaskData)iter.next());
            }
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, getClass().getName(), 
                    "updateReviewData",
                    "add Task to table exception" + e);
            return DATA_FORMAT_ERROR;
        }
        
        // Copying the Date keys into a TreeSet sorts them in ascending time order.
        Set ts = new TreeSet();
        Iterator dataIter = monitorDataMap.keySet().iterator();
        while (dataIter.hasNext()) 
        {
            ts.add(dataIter.next());
        }
        
        Object key = null;
        Map tempMap = null;
        boolean isFirstDate = true;
        Calendar taskDate = null;
        
        try
        {                    
            Iterator tsIter = ts.iterator();
            while(tsIter.hasNext()) 
            {
                key = tsIter.next();
                
                // The first key in sorted order is the earliest date, so startDate gets the
                // earliest time.
                if (isFirstDate)
                {
                    taskDate = new GregorianCalendar();
                    taskDate.setTime((Date)key);
                    startDate = taskDate.getTimeInMillis();
                }
                
                tempMap = (HashMap)monitorDataMap.get(key);
                int iSize = observersList.size();
                
                // The last argument is true only for the final date, so observers know when the
                // data stream ends.
                for (int i = 0; i < iSize; i++)
                {                            
                    ((Observer)observersList.get(i)).sendDataNotify(
                            tempMap, (Date)key,bIsAbsoluteTime,!tsIter.hasNext());
                }
                isFirstDate = false;
            }
                                        
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, getClass().getName(), "readFile",
                    "notify table data change exception" + e);
            return DATA_FORMAT_ERROR;
        }
                
        // getEndData scans this same map, so it finds no date once the map has been cleared here
        // unless it already cached one.
        monitorDataMap.clear();
        System.gc();

        return SUCCESS;
    }        

    public  void clear()
    {
        if (null != observersList)
        {
            observersList.clear();  
        }
    
        if (null != dataMgr)
        {
            dataMgr.clear();
            dataMgr = null;
        }        
    }

    public String getFilePath()
    {
        return dataMgr.getFilePath();
    }
    
    public String getNeName()
    {
        return dataMgr.getNeName();
    }
    
    public String getUserName()
    {
        return dataMgr.getUserName();
    }
       
    public int getInVokeTimeInFile()
    {
        return inVokeTime;
    }
    
    public boolean isLocalization()
    {
        return isLocalization;
    }
    
    public long getStartTime()
    {
        return startDate;
    }
    
    /**
     * Scans the map keys for the latest date and caches it. An empty map returns null and is
     * scanned again on the next call, while a cached date is returned even if the data later
     * changes.
     */
    public Date getEndData()
    {
        if (null == endDate)
        {    
            Map monitorDataMap = dataMgr.getMonitorData();
            
            Date currentDate = null;
            Iterator iter = monitorDataMap.keySet().iterator();
            while (iter.hasNext())
            {
                currentDate = (Date)iter.next();
                
                if (null == endDate || 0 < currentDate.compareTo(endDate))
                {
                    endDate = currentDate;
                }
            }
        }
        return endDate;
    }
    
    
}
