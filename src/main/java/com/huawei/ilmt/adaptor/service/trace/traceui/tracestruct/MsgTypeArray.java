/*
 * Holds a fixed-length list of message type names, each with a trace flag. It renders them either
 * as a name-flag parameter string or as a newline-separated list of traced names.
 */
package com.huawei.ilmt.adaptor.service.trace.traceui.tracestruct;

public class MsgTypeArray
{

    public final int size;

    /**
     * Ȼָͨ˳洢ÿϢ
     */
    private MsgTypeStruct[] array;

    public MsgTypeArray(String[] strNameArray)
    {
        // The size is fixed here, and every entry starts out traced because MsgTypeStruct defaults
        // its flag to true.
        size = strNameArray.length;
        array = new MsgTypeStruct[size];
        for (int i = 0; i < size; i++)
        {
            array[i] = new MsgTypeStruct(strNameArray[i]);
        }
    }

    public String getAt(int i)
    {
        return array[i].strName;
    }

    public void setIsTraceAt(int i, boolean blIsTrace)
    {
        array[i].blIsTrace = blIsTrace;
    }

    public boolean getIsTraceAt(int i)
    {
        return array[i].blIsTrace;
    }

    public boolean getIsAnySelected()
    {
        for (int index = 0; index < array.length; index++)
        {
            if (getIsTraceAt(index) == true)
            {
                return true;
            }
        }
        return false;
    }

    public String toMTPara()
    {
        StringBuffer strBuf = new StringBuffer();
        // Names "A" (traced) and "B" (not traced) produce "A-1&B-0".
        for (int i = 0; i < array.length; i++)
        {
            strBuf.append(array[i].strName);
            strBuf.append("-");
            if (array[i].blIsTrace)
            {
                strBuf.append("1&");
            }
            else
            {
                strBuf.append("0&");
            }
        }
        // drop the trailing '&'
        if (strBuf.length() > 0)
        {
            // An empty array yields "".
            strBuf.deleteCharAt(strBuf.length() - 1);
        }
        return strBuf.toString();
    }

    /**
     * 
     * @param strBuf  StringBuffer:
     * @return int 
     */
    public int toPropertyView(StringBuffer strBuf)
    {
        int NoSelected = 0;
        for (int i = 0; i < array.length; i++)
        {
            if (array[i].blIsTrace)
            {
                strBuf.append(array[i].strName + '\n');
                NoSelected++;
            }
        }
        if (NoSelected > 0)
        {
            // The removed character is the newline appended after the last traced name. Traced "A"
            // and "B" give "A\nB" and a return of 2.
            strBuf.deleteCharAt(strBuf.length() - 1);
        }
        return NoSelected;
    }
}
