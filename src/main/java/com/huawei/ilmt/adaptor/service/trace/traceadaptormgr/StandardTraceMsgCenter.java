package com.huawei.ilmt.adaptor.service.trace.traceadaptormgr;

import com.huawei.ilmt.adaptor.service.trace.traceui.tracestruct.AdaptorTaskStruct;
import com.huawei.ilmt.extern.common.util.DynClassLoader;
import com.huawei.ilmt.extern.service.trace.tracemgr.DefaultTraceMsgCenter;
import com.huawei.ilmt.extern.service.trace.traceui.TraceTaskStruct;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Map;

/**
 * Dis trace mgr center.
 * It use system default resource
 */
public class StandardTraceMsgCenter extends DefaultTraceMsgCenter {
    /**
     * Bytes added to the serialized task struct for the command handle; a 30-byte struct gives a
     * 36-byte trace message.
     */
    private final int nComHandLen = 6;
    /**
     * Length of the application frame head that getMsgDetlParseInfo skips before handing the rest
     * to the parser.
     */
    private final int nAppFramheadLen = 42;

    /**
     * Construct function.
     */
    public StandardTraceMsgCenter ()
    {
        // Leaves TraceDlgRes unloaded, so a TraceDlgRes instance created later keeps its built-in
        // default strings.
        DebugTracer
            .trace(1, "public TraceMsgCenter()",
               "public TraceMsgCenter()", "enter TraceCenter");
    }

    /**
     * Construct function that take trace dir parameter.
     * @param strConfFilePath trace resource path
     */
    public StandardTraceMsgCenter (String strConfFilePath)
    {
        super(strConfFilePath);
        // Only the first load in the process takes effect, and a later path is ignored. It must
        // run before TraceDlgRes.getInstance() is first called, or the singleton keeps its
        // defaults.
        TraceDlgRes.initResource(strConfFilePath);
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "public TraceMsgCenter()",
                "public TraceMsgCenter(String strConfFilePath)",
                TraceDlgRes.getInstance().toString());
    }

    /**
     * Constructor that takes a dynamic class loader.
     *
     * @param strConfFilePath trace configuration resource path
     * @param classLoader class loader
     *
     */
    public StandardTraceMsgCenter(String strConfFilePath, DynClassLoader classLoader) {
        super(strConfFilePath, classLoader);
        TraceDlgRes.initResource(strConfFilePath);
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "public TraceMsgCenter()",
                          "public TraceMsgCenter(String strConfFilePath, DynClassLoader classLoader)",
                          TraceDlgRes.getInstance().toString());
    }
    /**
     * Check if support multi edition
     * @return false Standard Edition Only, true Multi Edition supported
     */
    protected boolean isSupportMultiEdition()
    {
        return true;
    }

    /**
     * Calc trace binary message length
     * @param trcTaskStruct trace task struct input
     * @return trace binary message length
     */
    public int getCreateTraceBinLength(TraceTaskStruct trcTaskStruct )
    {
        // Returns -1 for null and for any task struct that is not an AdaptorTaskStruct.
        if (trcTaskStruct != null && trcTaskStruct instanceof AdaptorTaskStruct)
        {
            AdaptorTaskStruct trcWrapObject = (AdaptorTaskStruct)trcTaskStruct;

            byte[] byParam = trcWrapObject.toByteArray();
            return byParam.length + nComHandLen;
        }
        else
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "TraceMsgCenter",
                    "public int getCreateTraceBinLength(TraceTaskStruct trcTaskStruct)",
                    "trcTaskStruct == null");
            return -1;
        }
    }

    /**
     * @param byPrimalMsg Trace Message, byte array
     * @param iTraceType trace type
     * @param DetlParseInfoMap message detail info map
     * @param blHasAppFrameHead if primal message has application frame head
     * @return true return successfully
     */
    public boolean getMsgDetlParseInfo(byte[] byPrimalMsg,int iTraceType,
            Map DetlParseInfoMap,boolean blHasAppFrameHead)
    {
        DataInputStream binMsg = new DataInputStream(new ByteArrayInputStream(byPrimalMsg));

        try
        {
            byte[] detlMsg;
            if (blHasAppFrameHead)
            {
                // A message shorter than 42 bytes gives a negative array size, and the catch below
                // turns that into false. Reading from a ByteArrayInputStream fills the array in
                // one call.
                detlMsg = new byte[byPrimalMsg.length - nAppFramheadLen];

                binMsg.skipBytes(nAppFramheadLen);
                binMsg.read(detlMsg);
            }
            else                    
            {
                // Without a frame head the parser gets 8 leading zero bytes, then the message. A
                // 20-byte message becomes 28 bytes, with the data starting at index 8.
                detlMsg = new byte[byPrimalMsg.length + 8];
                binMsg.read(detlMsg,8,byPrimalMsg.length);
            }
            // traceBinObj is only used after findTraceProcessObj reports a processor for this
            // trace type.
            if (findTraceProcessObj(iTraceType))
            {
                return traceBinObj.getMsgDetailParseInfo(detlMsg,DetlParseInfoMap);
            }
            else
            {
                OptionPane.showWarningDialog(FrameworkUtilities.getMainFrame(), TraceDlgRes.getInstance());
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "TraceMsgCenter",
                        "public boolean getMsgDetlParseInfo" +
                        "(byte[] byPrimalMsg,int iTraceType,Map DetlParseInfoMap," +
                        "boolean blHasAppFrameHead)",
                                    "findTraceProcessObj(iTraceType) false");
                return false;
            }
        }
        catch(Exception ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "TraceMsgCenter",
                    "public boolean getMsgDetlParseInfo" +
                    "(byte[] byPrimalMsg,int iTraceType," +
                    "Map DetlParseInfoMap,boolean blHasAppFrameHead)",
                            "Parse message detail error:" + ex.toString());
            DebugTracer.trace(ex);
            return false;
        }
    }

}
