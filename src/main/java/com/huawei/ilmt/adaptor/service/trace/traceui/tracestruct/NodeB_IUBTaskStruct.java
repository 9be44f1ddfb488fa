/*
 * Builds the filter command for an Iub trace task from two message filter tables. The constructor
 * clones the NBAP and ALCAP line analyzers from the given Configuration and keeps each one's
 * component handler. Only when a filter preset exists, toByteArray turns each handler's candidate
 * keys into a flag array, with 1 for a selected message and 0 for an unselected one. It counts the
 * unselected ones in messageFiltered, then sends the command byte, that count and both arrays.
 * Without a preset it returns an empty array. The count must be reset before the two builders run,
 * because both add to it.
 */
package com.huawei.ilmt.adaptor.service.trace.traceui.tracestruct;

import com.huawei.ilmt.adaptor.service.trace.conf.ComponentHandler;
import com.huawei.ilmt.adaptor.service.trace.conf.Configuration;
import com.huawei.ilmt.adaptor.service.trace.conf.LineAnalyzer;
import com.huawei.ilmt.adaptor.service.trace.traceadaptormgr.TraceDlgRes;
import com.huawei.iview.util.DebugTracer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;

// IUB接口诊断跟踪任务
public class NodeB_IUBTaskStruct extends AdaptorTaskStruct
{
    // NBAP诊断跟踪任务
    // NBAP消息跟踪任务数据长度
    static final int NBAP_MESSAGE_SIZE_PROCEDURE_CODE = 100;
    
    /**
     * NBAP flags are indexed by procedure code times this trigger count, plus the trigger, giving
     * 100 × 4 = 400 bytes.
     */
    static final int NBAP_MESSAGE_SIZE_TRIGGER = 4;
    // NBAP跟踪消息
    public LineAnalyzer NBAPMsgHandler = null;
    
    // ALCAP诊断跟踪任务
    // ALCAP消息跟踪任务数据长度
    static final int ALCAP_MESSAGE_SIZE = 40;
    // ALCAP跟踪消息
    public LineAnalyzer ALCAPMsgHandler = null;
    
    private ComponentHandler NBAPComponentHandler = null;
    private ComponentHandler AlCAPComponentHandler = null;
    
    public NodeB_IUBTaskStruct( Configuration filter )
    {
        // Any exception here is logged and swallowed, and the handlers assigned after the failing
        // step stay null.
        try
        {
            // 过滤消息数初始化为0
            messageFiltered = 0;
            
            // 生成消息类
            // clone
            NBAPMsgHandler = (LineAnalyzer)filter.getLineAnalyzer("IUB NBAP MESSAGE FILTER TABLE").clone();
            NBAPComponentHandler = NBAPMsgHandler.getComponentHandler();
            
            // clone
            ALCAPMsgHandler = (LineAnalyzer)filter.getLineAnalyzer("IUB ALCAP MESSAGE FILTER TABLE").clone();
            AlCAPComponentHandler = ALCAPMsgHandler.getComponentHandler();
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "NodeB_IUBTaskStruct",
               "public NodeB_IUBTaskStruct()",
               "trace structure initializationError");
            DebugTracer.trace(e);
        }
    }
    
    /**
     * 拼装NBAP消息二进制流, 消息按顺序过滤
     */
    private byte[] getNBAPMsgBin()
    {
        // 过滤总数
        int index = NBAP_MESSAGE_SIZE_PROCEDURE_CODE * NBAP_MESSAGE_SIZE_TRIGGER;
        
        // New byte arrays start at 0, so a slot with no candidate key reads as unselected but is
        // not counted in messageFiltered.
        byte[] msgBin = new byte[index];

        Iterator keyItor = NBAPComponentHandler.getCandidateKeys().iterator();
        ArrayList keyInfo = null;

        while (keyItor.hasNext())
        {
            // Each key's first two entries are decimal strings, the procedure code and then the
            // trigger. Code 5 with trigger 2 lands at 5 × 4 + 2 = 22. A code of 100 or more, or a
            // trigger of 4 or more, falls outside the 400-byte array and throws.
            keyInfo = (ArrayList) keyItor.next();

            // index由两部分组成，一是procedure code，二是trigger取值
            index = Integer.parseInt((String)keyInfo.get(0)) * NBAP_MESSAGE_SIZE_TRIGGER + 
            Integer.parseInt((String)keyInfo.get(1));

            // 如果选中，置1
            if(NBAPComponentHandler.isComponentSelected(keyInfo))
            {
                msgBin[index] = 1;
            }
            else // 否则，清0  
            {
                msgBin[index] = 0;
                
                // 未选中的消息个数递增
                messageFiltered++;
            }
        }

        return msgBin;
    }

    // 封装ALCAP消息
    private byte[] getALCAPMsgBin()
    {
        // 过滤总数
        int index = ALCAP_MESSAGE_SIZE;
        
        byte[] msgBin = new byte[index];

        Iterator keyItor = AlCAPComponentHandler.getCandidateKeys().iterator();
        ArrayList keyInfo = null;

        while (keyItor.hasNext())
        {
            keyInfo = (ArrayList) keyItor.next();

            // The ALCAP key's first entry is the slot number itself and must lie in 0 to 39.
            index = Integer.parseInt((String)keyInfo.get(0));

            // 如果选中，置1
            if(AlCAPComponentHandler.isComponentSelected(keyInfo))
            {
                msgBin[index] = 1;
            }
            else // 否则，清0  
            {
                msgBin[index] = 0;               
                
                // 未选中的消息个数递增
                messageFiltered++;
            }
        }

        return msgBin;
    }
    
    /**
     * With a preset filter the result is 1 + 2 + 400 + 40 = 443 bytes: the command byte, the short
     * count, the NBAP flags and the ALCAP flags.
     */
    public byte[] toByteArray()
    {
        // 初始化bin为空
        byte[] bin = null;
        
        // 诊断跟踪预置过 原有过滤
        if (TraceDlgRes.isFilterPreset())
        {
            // 消息二进制流赋值，总长度根据类型确定
            bin = new byte[ 1 + 2 + NBAP_MESSAGE_SIZE_PROCEDURE_CODE * NBAP_MESSAGE_SIZE_TRIGGER + ALCAP_MESSAGE_SIZE];
            
            // 每次都要重新初始化过滤数
            messageFiltered = 0;
            
            byte[] byNBAPMsgBin = getNBAPMsgBin();
            byte[] byALCAPMsgBin = getALCAPMsgBin();
                
            // Bin Buffer
            ByteBuffer binBuffer = ByteBuffer.wrap(bin);

            // 命令字、过滤数，再连上消息流
            binBuffer.put((byte) 1);
            // This is written after both builders have run, so the count covers the unselected
            // entries of both tables.
            binBuffer.putShort(messageFiltered);
            binBuffer.put(byNBAPMsgBin);        
            binBuffer.put(byALCAPMsgBin);
                
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "NodeB_IUBTaskStruct",
                    "public byte[] toByteArray()","binBuffer.put(byNBAPMsgBin+byALCAPMsgBin)," + 
                  "and messageFiltered:" + messageFiltered);           
        }
        else
        {
            // 消息二进制流赋值，长度为0
            bin = new byte[0];
        }
        
        // 返回数组
        return bin;
    
    }

    /**
     * Returns false at once when the lengths differ, and otherwise true only if every byte
     * matches. Null arguments throw NullPointerException.
     */
    private boolean compareBetweenTwoArray(byte[] array1, byte[] array2)
    {
        int iLen = 0;
        boolean bRetVal = true;
        byte[] temparray1 = array1;
        byte[] temparray2 = array2;

        if (array1.length == array2.length)
        {
            iLen = array1.length;
        }
        else
        {
            return false;
        }

        for (int i = 0; i < iLen; ++i)
        {
            if (temparray1[i] != temparray2[i])
            {
                bRetVal = false;
                break;
            }

        }

        return bRetVal;
    }    

    // 消息过滤数
    public short messageFiltered = 0;
    
    private final byte IUB_TRACE_TYPE = 1;
}
