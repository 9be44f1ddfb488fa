/*
 * Base for trace task structures that each encode themselves as a byte array. Two structures count
 * as equal when their encodings have the same length and the same bytes, so equality follows
 * whatever each subclass writes in toByteArray.
 */
package com.huawei.ilmt.adaptor.service.trace.traceui.tracestruct;

import com.huawei.ilmt.extern.service.trace.traceui.TraceTaskStruct;
import com.huawei.iview.util.DebugTracer;

/**
 *   <br>
 * <p>Description: ʱ˵Ϣ䣬ȻνṹתɴֽˣӦڷ</p>

 */
public abstract class AdaptorTaskStruct extends TraceTaskStruct
{
    /**
     *  <br>
     * <p>Description: ͨṹתһֽڣӦڷ</p>
     * 
     * @return    <br>
     */
    public abstract byte[] toByteArray();

    /**
     * 
     * <p>Description: жǷṹ
     * </p>
     * 
     * @param trcTaskStruct :Ҫжϵṹ
     * @return boolean :ṹͬtrue
     */
    public boolean equals(TraceTaskStruct trcTaskStruct)
    {
        byte[] atsByteArray = null;

        // Only another AdaptorTaskStruct has an encoding to compare; any other type is logged and
        // gives false.
        if (trcTaskStruct instanceof AdaptorTaskStruct)
        {
            atsByteArray = ((AdaptorTaskStruct) trcTaskStruct).toByteArray();
        }
        else
        {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,
                              "AdaptorTaskStruct",
                              "public boolean equals(TraceTaskStruct trcTaskStruct)",
                              "trcTaskStruct is not AdaptorTaskStruct: " +
                              trcTaskStruct.getClass().getName());
            return false;
        }
        byte[] thisByteArray = toByteArray();

        // ȱٶ֤
        int iLen = toByteArray().length;
        // A length mismatch returns false before any bytes are compared.
        if (atsByteArray.length != iLen)
        {
            return false;
        }
        for (int i = 0; i < iLen; i++)
        {
            if (thisByteArray[i] != atsByteArray[i])
            {
                return false;
            }
        }
        return true;
    }
}
