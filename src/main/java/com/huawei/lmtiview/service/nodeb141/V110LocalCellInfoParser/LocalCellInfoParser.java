/*
 * Parses a local cell information report from a byte buffer into a report frame and pushes that
 * frame to every registered observer. The observer list is static, so all parser instances share
 * one list, while each instance keeps its own last parsed frame. notifyAllObservers casts each
 * entry to N141Frame, so only such objects may be registered.
 */
package com.huawei.lmtiview.service.nodeb141.V110LocalCellInfoParser;

import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.service.nodeb141.n141gui.N141Frame;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * 文件名：LocalCellInfoParser.java  
 * 功能： C口本地小区信息上报的解析类
 */
public class LocalCellInfoParser implements Parser
{
    //上报消息解析后保存的数据
    private LOCALCELLINFORPTFRAME	LocalCellInfoRptFrame = null;
    
    //消息观察者列表
    private static ArrayList ObserverList = new ArrayList(); 
    
    /**
     * 功能： C口本地小区信息上报的解析
     * @param  binBuf，待解析的二进制数据
     * @param  currentpos， 解析的开始位置
     * @return 成功返回0，失败返回-1
     */
    public int parseLocalCellInfo(ByteBuffer binBuf, int currentpos)
    {
        try
        {
            // If the constructor throws, the field is not reassigned and the previously parsed
            // frame stays in place.
            LocalCellInfoRptFrame = new LOCALCELLINFORPTFRAME(binBuf, currentpos);
            
            if (null == LocalCellInfoRptFrame)
            {
                return -1;
            }
        }
        catch (Exception e)
        {
            DebugTracer.trace(e);
            return -1;
        }
        
        // Observers are told only after a successful parse; a failed parse returns -1 and notifies
        // nobody.
        newRptGiven();
        
        return 0;
    }
    
    /**
     * 功能： 更新所有观察者状态
     */
    public void notifyAllObservers()
    {
        for (int i = 0; i < ObserverList.size(); i++)
        {
            N141Frame n141frame = (N141Frame) ObserverList.get(i);
            n141frame.updateLocalCellInfo(LocalCellInfoRptFrame);
        }
    }
    
    /**
     * 功能： 将一个新的观察者加入到观察者列表
     * @param  o， 待加入的对象
     */
    public void registerObservers(Object o)
    {
        ObserverList.add(o);
    }
    
    /**
     * 功能： 将一个观察者从观察者列表中移除
     * @param  o， 待移除的对象
     */
    public void removeObservers(Object o)
    {
        // Only the first matching entry is removed, so an object registered twice stays registered
        // once.
        int index = ObserverList.indexOf(o);
        
        if (index >= 0)
        {
            ObserverList.remove(index);
        }
    }
    
    /**
     * 功能： 有新的数据通知所有观察者
     */
    public void newRptGiven()
    {
        notifyAllObservers();
    }
    
    public boolean isCellValid()
    {
        // Throws NullPointerException if no report has been parsed yet, since the frame field
        // starts as null.
        return  (0 != LocalCellInfoRptFrame.byLocalCellNum);
    }    
}
