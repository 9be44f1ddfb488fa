/*
 * Holds one message picked from a trace review frame for comparison: its number, type, direction,
 * raw bytes, explain and show file paths, trace type and source tmf path. Both constructors check
 * the frame, the type and the tmf path, store the fields, then derive msgCategory from the explain
 * file's suffix, logging when a message can't be explained. Equality, hashing and toString key on
 * the message number plus the tmf path, while compareTo orders by number alone.
 */
package com.huawei.ilmt.extern.common.util.trace.msgCompare;

import com.huawei.ilmt.common.util.trace.compare.util.CompareException;
import com.huawei.ilmt.common.util.trace.compare.util.CompareUtil;
import com.huawei.ilmt.extern.service.tracereview.TraceReviewBaseInternalFrame;

import java.io.File;

public final class SelectedMsgInfoStruct implements Comparable {
    
    private TraceReviewBaseInternalFrame  internalFrmHandle; 
    /**
     * message No.
     */
    private int msgNum = -1; 
    private String msgType = ""; 
    
    private int direction = -1; 
    /**
     * Kept as the caller's array, not a copy, and returned as is by getMsgData, so later edits on
     * either side are shared.
     */
    private byte[] msgData = null;  
    private String explainFilePathName = "";
    
    private String showFilePathName = "";
    
    /**
     * 0 means explain by txt file
     * 1 means explain by dll file
     * 2 means explain by prt file
     * 
     * (-1 means can't explain msg in the frame)
     */
    private int msgCategory = -1;   
    private String traceType = ""; 
    private String tmfFilePathName = "";
    
    /**
     * Remains empty under the shorter constructor; only the longer constructor or
     * setStrNeedAdapterExplain change it.
     */
    private String strNeedAdapterExplain  = "";

    public SelectedMsgInfoStruct(TraceReviewBaseInternalFrame internalFrmHandle, int msgNum, String msgType, int direction, byte[] msgData, 
            String explainFilePathName, String showFilePathName, String traceType, String tmfFilePathName) throws CompareException
    {
        // The checks cover only the frame, msgType and the tmf path; msgData and the explain path
        // may be null or empty and just lead to category -1.
        if(CompareUtil.isEmpty(internalFrmHandle))
            throw new CompareException("internalFrmHandle is null!");
        if(null == msgType)
            throw new CompareException("msgType is null!");
        // Rejects only an empty path: a snapshot window passes its title, which has no separator.
        if(CompareUtil.isEmpty(tmfFilePathName))
            throw new CompareException("tmfFilePathName is invalid, " +
                            "program requires tmfFilePathName to be absolute path name!");
        // Fields, tmfFilePathName and msgNum above all, must be set before classification, because
        // each log call below appends this, whose toString reads them.
        this.internalFrmHandle = internalFrmHandle;
        this.msgNum = msgNum;
        this.msgType = msgType;
        this.direction = direction;
        this.msgData = msgData;
        this.explainFilePathName = explainFilePathName;
        this.showFilePathName = showFilePathName;
        this.traceType = traceType;
        this.tmfFilePathName = tmfFilePathName;
        
        // No bytes or no explain file means nothing to explain, so the category is -1 whatever the
        // suffix; otherwise the suffix is tested without a dot on the trimmed, lowercased path, so
        // C:/x/Msg.TXT with surrounding spaces becomes c:/x/msg.txt and gives 0, as would any name
        // merely ending in txt.
        if((CompareUtil.isEmpty(msgData)) 
           || (CompareUtil.isEmpty(explainFilePathName)))
        {
            CompareUtil.log(0, getClass().getName(), "Constructor",
                            new StringBuffer().append(this).append(" can't be explained!").toString());
            this.msgCategory = -1;
        }
        else if(explainFilePathName.trim().toLowerCase().endsWith("txt"))
            this.msgCategory = 0;
        else if(explainFilePathName.trim().toLowerCase().endsWith("dll"))
            this.msgCategory = 1;
        else if(explainFilePathName.trim().toLowerCase().endsWith("prt"))
        {
            CompareUtil.log(0, getClass().getName(), "Constructor",
                            new StringBuffer().append(this).append(" is PRT msg.").toString());
            this.msgCategory = 2;
        }
        else
        {
            // Any other suffix, such as .xml, also falls to -1 with the same log.
            CompareUtil.log(0, getClass().getName(), "Constructor",
                            new StringBuffer().append(this).append(" can't be explained!").toString());
            this.msgCategory = -1;
        }
    }
    
    
    /**
     * Same as the other constructor, but also keeps the adapter explain flag.
     */
    public SelectedMsgInfoStruct(TraceReviewBaseInternalFrame internalFrmHandle, int msgNum, String msgType, int direction, byte[] msgData, 
            String explainFilePathName, String showFilePathName, String traceType, String tmfFilePathName, 
            String strNeedAdapterExplain) throws CompareException
    {
        // Same checks, storage and classification as the shorter constructor; a change to one must
        // be mirrored in the other.
        if(CompareUtil.isEmpty(internalFrmHandle))
            throw new CompareException("internalFrmHandle is null!");
        if(null == msgType)
            throw new CompareException("msgType is null!");
        if(CompareUtil.isEmpty(tmfFilePathName))
            throw new CompareException("tmfFilePathName is invalid, " +
                            "program requires tmfFilePathName to be absolute path name!");
        this.internalFrmHandle = internalFrmHandle;
        this.msgNum = msgNum;
        this.msgType = msgType;
        this.direction = direction;
        this.msgData = msgData;
        this.explainFilePathName = explainFilePathName;
        this.showFilePathName = showFilePathName;
        this.traceType = traceType;
        this.tmfFilePathName = tmfFilePathName;
        this.strNeedAdapterExplain = strNeedAdapterExplain;
        
        if((CompareUtil.isEmpty(msgData)) 
           || (CompareUtil.isEmpty(explainFilePathName)))
        {
            CompareUtil.log(0, getClass().getName(), "Constructor",
                            new StringBuffer().append(this).append(" can't be explained!").toString());
            this.msgCategory = -1;
        }
        else if(explainFilePathName.trim().toLowerCase().endsWith("txt"))
            this.msgCategory = 0;
        else if(explainFilePathName.trim().toLowerCase().endsWith("dll"))
            this.msgCategory = 1;
        else if(explainFilePathName.trim().toLowerCase().endsWith("prt"))
        {
            CompareUtil.log(0, getClass().getName(), "Constructor",
                            new StringBuffer().append(this).append(" is PRT msg.").toString());
            this.msgCategory = 2;
        }
        else
        {
            CompareUtil.log(0, getClass().getName(), "Constructor",
                            new StringBuffer().append(this).append(" can't be explained!").toString());
            this.msgCategory = -1;
        }
    }

    public TraceReviewBaseInternalFrame getInternalFrm()
    {
        return this.internalFrmHandle;
    }

    public int getMsgNum()
    {
        return this.msgNum;
    }

    public String getMsgType()
    {
        return this.msgType;
    }

    public int getDirection()
    {
        return this.direction;
    }

    public byte[] getMsgData()
    {
        return this.msgData;
    }

    public String getExplainFilePathName()
    {
        return this.explainFilePathName;
    }
    
    public String getShowFilePathName()
    {
        return this.showFilePathName;
    }

    public int getMsgCategory()
    {
        return this.msgCategory;
    }

    public String getTraceType()
    {
        return this.traceType;
    }

    public String getTmfFilePathName()
    {
        return this.tmfFilePathName;
    }

    public String getStrNeedAdapterExplain()
    {
        return strNeedAdapterExplain;
    }
    

    public void setStrNeedAdapterExplain(String strNeedAdapterExplain)
    {
        this.strNeedAdapterExplain = strNeedAdapterExplain;
    }
    
    /**
     * Returns the text after the last platform separator, else after the last '/', else the whole
     * path with a warning log. On Windows, D:/t/a.tmf has no backslash, so the '/' branch yields
     * a.tmf; a null path stays null.
     */
    public String getTmfFileName() 
    {
        String fileName = this.tmfFilePathName;
        
        if(null != this.tmfFilePathName)
        {
            if(-1 != this.tmfFilePathName.lastIndexOf(File.separatorChar))
                fileName = this.tmfFilePathName.substring(this.tmfFilePathName.lastIndexOf(File.separatorChar) + 1);
            else if(-1 != this.tmfFilePathName.lastIndexOf('/'))
                fileName = this.tmfFilePathName.substring(this.tmfFilePathName.lastIndexOf('/') + 1);
            else
                CompareUtil.log(1, getClass().getName(), "getTmfFileName()",
                                "tmfFilePathName isn't absolute path.");
        }        
        return fileName;
    }

    /**
     * Orders ascending by msgNum only, so messages from different tmf files with the same number
     * compare as 0; a non-instance, null included, is logged and then throws ClassCastException.
     */
    public int compareTo(Object obj)
    {
        if(!(obj instanceof SelectedMsgInfoStruct))
        {
            CompareUtil.log(4, getClass().getName(), "compareTo", 
                            "obj is not the instance of SelectedMsgInfoStruct!");
            throw new ClassCastException("Obj is not SelectedMsgInfoStruct!");
        }
        
        // Comparing rather than subtracting keeps extreme numbers from overflowing into the wrong
        // sign.
        if(((SelectedMsgInfoStruct) obj).msgNum > this.msgNum)
            return -1;
        else if(((SelectedMsgInfoStruct) obj).msgNum < this.msgNum)
            return 1;
        else
            return 0;
    }

    
    /**
     * Two entries are equal when they share msgNum and tmfFilePathName; the frame, the data and
     * the category are ignored.
     */
    public boolean equals(Object obj)
    {
        if (CompareUtil.isEmpty(obj))
            return false;
        if (obj == this)
            return true;
        if (obj.getClass() == getClass())
        {
            return ((SelectedMsgInfoStruct) obj).msgNum == this.msgNum
                   && ((SelectedMsgInfoStruct) obj).tmfFilePathName.equals(this.tmfFilePathName);
        }
        return false;
    }

    
    public int hashCode()
    {
        // Mixes the same two fields that equals uses, so equal entries hash alike; for msgNum 3
        // the first step gives 11*7+3 = 80, then 80*11 plus the path's hash, with int overflow
        // wrapping.
        int result = 7;
        result = 11 * result + msgNum;
        result = 11 * result + tmfFilePathName.hashCode();
        return result;
    }

    
    /**
     * Produces [file: a.tmf No.3] for path D:/t/a.tmf and msgNum 3; the buffer is pre-sized for
     * the name plus the fixed text and a short number and grows if needed, and getTmfFileName runs
     * twice, so a path without separators logs twice.
     */
    public String toString()
    {
        StringBuffer strBuf = new StringBuffer(getTmfFileName().length() + 15);
        strBuf.append("[file: ").append(getTmfFileName()).append(" No.")
            .append(this.msgNum).append(']');
        return strBuf.toString();
    }

}
