package com.huawei.ilmt.extern.service.trace.tracemgr;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.DynClassLoader;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.service.trace.tracedefinefiles.AppFrame;
import com.huawei.ilmt.extern.service.trace.tracedefinefiles.AppFrameRptData;
import com.huawei.ilmt.extern.service.trace.traceinterface.CommonTraceData;
import com.huawei.ilmt.extern.service.trace.traceinterface.ParseMsgException;
import com.huawei.ilmt.extern.service.trace.traceinterface.TraceInterface;
import com.huawei.ilmt.extern.service.trace.traceui.DefaultTrcPanel;
import com.huawei.ilmt.extern.service.trace.traceui.TraceTaskStruct;
import com.huawei.ilmt.extern.service.trace.traceui.TrcInternalFrame;
import com.huawei.ilmt.service.trace.tracedefinefiles.CreateTraceResp;
import com.huawei.ilmt.service.trace.tracedefinefiles.DelTraceBinRespClass;
import com.huawei.ilmt.service.trace.tracedefinefiles.DelTraceBinWrapStruct;
import com.huawei.ilmt.service.trace.tracedefinefiles.HandShakeResp;
import com.huawei.ilmt.service.trace.tracedefinefiles.HandShakeRespDetail;
import com.huawei.ilmt.service.trace.tracedefinefiles.HandShakeWrapStruct;
import com.huawei.ilmt.service.trace.tracedefinefiles.Sizeof;
import com.huawei.ilmt.service.trace.tracedefinefiles.StopAndRestartTraceResp;
import com.huawei.ilmt.service.trace.tracedefinefiles.StopOrRstTraceWrapStruct;
import com.huawei.ilmt.service.trace.traceinterface.TrcTableHeaderNamesReader;
import com.huawei.ilmt.service.trace.tracemgr.TrcDetailExplCfgResBundle;
import com.huawei.ilmt.service.trace.traceui.TraceRes;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.util.DebugTracer;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * This class is a adpator object.
 * <p/>
 * This class is not a thread safe class.
 */
public class DefaultTraceMsgCenter implements TraceInterface {
	/**
	 * Most configuration here is static and reloaded by every constructor. traceBinObj is
	 * reassigned on every lookup, so one instance must not serve concurrent calls.
	 */
	private TraceRes resource = TraceRes.getInstance();

	/**
	 * Default initial capacity.
	 */
	private static final int DEFAULT_CAPCITY = 15;
	/**
	 * Connect char.
	 */
	private static final String STR_CONNECT = "_";

	/**
	 * Class loader.
	 */
	protected DynClassLoader classLoader = null;

    /**
     * Configruation file path name.
     */
    public static String strConfigFilePath = null;

    /**
     * Store the classname of all the trace what the server can support.It's key-value is the typeId-
     * className.
     */
    public static LmtResourceBundle trcClassNameRSB;

    /**
     * Resource bundle of the message item colors.
     */
    public static LmtResourceBundle trcMsgColorRSB;

    /**
     * Resource bundle of the trace task configuration files.
     */
    public static LmtResourceBundle propertyFileRSB;

    /**
     * Resource bundle of the trace message detail explaining configuration files.
     */
    public static LmtResourceBundle detailExplFileRSB;

    /**
     * List contains the message item color set by user. it is needed by method
     * <code>getMsgColorSetInfo</code> after traversing.
     */
    public static List msgColorList = new ArrayList(DEFAULT_CAPCITY);

    /**
     * Java class object in trace binary module for processing binary trace message.
     */
    protected DefaultTraceBinProcess traceBinObj;

    /**
     * Mapping table from TRC_TYPE to TRC_TYPE object for handling.
     */
    public static Map traceObjMap = new HashMap(DEFAULT_CAPCITY);

	// deal with multi-version
    private String multiEditionStrConfigFilePath = null;

    private LmtResourceBundle multiEditionTrcClassNameRSB;
    private LmtResourceBundle multiEditionTrcMsgColorRSB;
    private LmtResourceBundle multiEditionPropertyFileRSB;
    private LmtResourceBundle multiEditionDetailExplFileRSB;
    private List multiEditionMsgColorList = new ArrayList(DEFAULT_CAPCITY);

    private Map multiEditionTraceObjMap = new HashMap(DEFAULT_CAPCITY);

    /**
     * This is shared by all instances and keyed by product_version_resourceName. Values are
     * bundles, lists, maps or the path string, so every reader casts to the type stored for that
     * resource name.
     */
    private static Map traceCfgMap = new HashMap(DEFAULT_CAPCITY);

    /**
     * Is it need process multi-edition.
     */
    private boolean blSupportMultiEdition = false;

	/**
	 * the lmt nei info
	 */
	private LmtNEInfo lmtNEInfo = null;

    /**
     * edition flag, set through setBlFirstEdition
     */
    private static boolean blFirstEdition = true;

    /**
     * license information to trigger trace
     */
    private static Map licenseInfoMap = new HashMap(DEFAULT_CAPCITY);;

    /**
     * These are byte counts used as frame offsets. 4 covers the command code and handle, 2 bytes
     * each, as read in getTraceTaskNo.
     */
    private static final int CONST_APPFRAME_8 = 8;
    private static final int CONST_APPFRAME_4 = 4;

    private static final String EMPTY_STR = "";

    private static final String CFG_FILE = "trace/adaptor/traceDetailExplainCfgFile";

    // Line break symbol
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    // String buffer for containing the format of analyzing frames
    private StringBuffer sbErrFrame = new StringBuffer();

    // Zero
    private static final char ZERO = '0';
    // Space
    private static final char SAPCE = 0x20;
    // Number 16
    private static final int SIXTEEN = 16;

	/**
     * Constructor.
     */
	public DefaultTraceMsgCenter() {
    }

    /**
     * Constructor.
     * 
     * @param strConfFilePath
     *            trace resource configuration file path
     */
    public DefaultTraceMsgCenter(String strConfFilePath) {

        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "[Trace] DefaultTraceMsgCenter",
                "public DefaultTraceMsgCenter(String strConfFilePath)",
                "the strConfFilePath  is : " + strConfFilePath);

        // This static path is overwritten by every construction. All instances then load and key
        // their static data from the latest path.
        strConfigFilePath = strConfFilePath;
        // This must be assigned before initMultiEditionTrcCfgFile, because getStrKey derives every
        // map key from this path.
        multiEditionStrConfigFilePath = strConfFilePath;
        // Subclasses override this method, and it runs from the superclass constructor before any
        // subclass field initializer. An override must therefore answer without reading its own
        // fields.
        blSupportMultiEdition = isSupportMultiEdition();
        if (ConfUtil.isRunEmbeded()) {
            // Both branches run the same steps in the same order. Load the static bundles, then
            // the per-edition ones, then register them in traceCfgMap.
            initializePropertityData();
            // should notice,the multiEditionStrConfigFilePath is initialize before this function.
            initMultiEditionTrcCfgFile();
            loadDetailResExpFile();
            // This must follow initMultiEditionTrcCfgFile, because it stores the fields that
            // method loaded.
            initializeTraceCfgMap();
        } else {
            initializePropertityData();
            initMultiEditionTrcCfgFile();
            loadDetailResExpFile();
            initializeTraceCfgMap();
        }
    }

    /**
     * Constructor.
     * 
     * @param strConfFilePath
     *            trace resource configuration file path
     * @param classLoader
     *            class loader
     */
    public DefaultTraceMsgCenter(String strConfFilePath, DynClassLoader classLoader) {

        if (null == classLoader) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    "public DefaultTraceMsgCenter(String strConfFilePath "
                            + " DynClassLoader classLoader)", "the param classLoader "
                            + " is null");
        }
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "[Trace] DefaultTraceMsgCenter",
                "public DefaultTraceMsgCenter(String strConfFilePath "
                        + " DynClassLoader classLoader)", "the strConfFilePath "
                        + " is : " + strConfFilePath);

        // This is decided before the path fields are set. The base answer is a constant false.
        blSupportMultiEdition = isSupportMultiEdition();

        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "[Trace] DefaultTraceMsgCenter",
                "public DefaultTraceMsgCenter(String strConfFilePath "
                        + " DynClassLoader classLoader)", "the blSupportMultiEdition "
                        + " is : " + blSupportMultiEdition);

        this.classLoader = classLoader;
        strConfigFilePath = strConfFilePath;
        // This must be set before initMultiEditionTrcCfgFile, since getStrKey reads it.
        multiEditionStrConfigFilePath = strConfFilePath;
        if (ConfUtil.isRunEmbeded()) {
            // init the static data
            initializePropertityData();
            // should notice,the multiEditionStrConfigFilePath is initialize before this function.
            initMultiEditionTrcCfgFile();
            loadDetailResExpFile();
            // This registers the per-edition data only under keys not yet present. The first
            // instance for a product and version decides what later instances share.
            initializeTraceCfgMap();
        } else {
            // init the static data
            initializePropertityData();
            // should notice,the multiEditionStrConfigFilePath is initialize before this function.
            initMultiEditionTrcCfgFile();
            loadDetailResExpFile();
            initializeTraceCfgMap();
        }
    }

    /**
     * Load detailed resprentation message resource file.
     */
    private void loadDetailResExpFile() {
        // This replaces the static bundle shared by all instances, using the static path just
        // assigned.
        detailExplFileRSB = TrcDetailExplCfgResBundle.getLmtAdaptorResBundle(strConfigFilePath,
                CFG_FILE);
    }

    /**
     * initialize the LMT Information(NEIP,NEVesion,neType,NEName,OMCINFO)
     * 
     * @param neInfo
     *            the LmtNEInfo information
     */
    public void initialize(LmtNEInfo neInfo) {
        if (null != neInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    "public void initialize(LmtNEInfo neInfo)",
                    neInfo.strNeIP);
        }
        // Null is accepted. Processor lookups then use keys without the NE IP.
        lmtNEInfo = neInfo;
    }

    /**
     * this function is reimplement by the Multi-Edition Trace Adaptor.
     * 
     * @return boolean
     *         true if Multi-Edition Trace Adaptor
     */
    protected boolean isSupportMultiEdition() {
        return false;
    }

    /**
     * Set the edition flag
     * 
     * @param bl
     *            boolean flag
     */
    public static void setBlFirstEdition(boolean bl) {
        blFirstEdition = bl;
    }

    /**
     * Wrap a message basing that telling NE to create a trace with the follow specifications.
     * 
     * @param TrcType
     *            Trace Type
     * @param TrcData
     *            data of trace message
     * @param byRetWrappedBinMsg
     *            wraped trace msg in bytes
     * @return boolean <br>
     *         True:wrap successfully <br>
     *         False :wrap failed
     */
    public boolean wrapperCreateTraceBinCmd(int TrcType, Object TrcData, byte[] byRetWrappedBinMsg) {
        if (0 > TrcType) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    " public boolean wrapperCreateTraceBinCmd(int TrcType, Object TrcData,"
                            + "byte[] byRetWrappedBinMsg)", "TrcType = " + TrcType);
        }
        if (null == TrcData) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    " public boolean wrapperCreateTraceBinCmd(int TrcType, Object TrcData,"
                            + "byte[] byRetWrappedBinMsg)", "the param TrcData is null");
        }

        if (null == byRetWrappedBinMsg) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    " public boolean wrapperCreateTraceBinCmd(int TrcType, Object TrcData,"
                            + "byte[] byRetWrappedBinMsg)", "the param"
                            + "byRetWrappedBinMsg is null");
        }

        boolean bReturn = false;
        int traceType = TrcType;

        bReturn = findTraceProcessObj(traceType);
        if (false == bReturn) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    "public boolean wrapperCreateTraceBinCmd(int TrcType, Object TrcData,"
                            + "byte[] byRetWrappedBinMsg)",
                    "Can not find trace process object of trace type: " + traceType);
            return false;
        }

        // traceBinObj was set by the successful lookup just above.
        bReturn = traceBinObj.wrapperCreateTraceBinCmd(TrcData, byRetWrappedBinMsg);
        return bReturn;
    }

    /**
     * To parse the trace msg get form NE,format it and append it to the trace object data cache.Used
     * by old adaptor,when this interface is not implemented.
     * 
     * @param TrcType
     *            Trace Type
     * @param binMsg
     *            trace msg in bytes
     * @param RetParsedMsg
     *            trace msg
     * @return boolean <br>
     *         True:wrap successfully <br>
     *         False :wrap failed
     */
    public boolean parseBinMsg(int TrcType, byte[] binMsg, Map RetParsedMsg) {
        if (0 > TrcType) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    "public boolean parseBinMsg(int TrcType, byte[] binMsg, Map RetParsedMsg)",
                    "TrcType  = " + TrcType);
        }
        if (null == binMsg) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    "public boolean parseBinMsg(int TrcType, byte[] binMsg, Map RetParsedMsg)",
                    "the binMsg is null");
        }

        if (null == RetParsedMsg) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    "public boolean parseBinMsg(int TrcType, byte[] binMsg, Map RetParsedMsg)",
                    "the RetParsedMsg is null");
        }
        boolean bReturn = false;
        int traceType = TrcType;
        bReturn = findTraceProcessObj(traceType);
        if (false == bReturn) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] DefaultTraceMsgCenter",
                    "public boolean parseBinMsg(int TrcType, byte[] binMsg, Map RetParsedMsg)",
                    " Can not find trace process object of trace type: " + traceType);
            return false;
        }

        try {
            // traceBinObj was set by findTraceProcessObj. Parser exceptions are logged here, not
            // propagated.
            bReturn = traceBinObj.parseBinMsg(binMsg, RetParsedMsg);
        } catch (Exception pex) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, pex,
                    "[Trace] Parsing binary message error.");
            bReturn = false;
        }
        return bReturn;
    }

    /**
     * To parse the trace msg get form NE,format it and append it to the trace object data cache.
     * 
     * @param TrcType
     *            Trace Type
     * @param binMsg
     *            trace msg
     * @return Vector the parse result.
     * @throws ParseMsgException
     *             the exception happend
     */
    public Vector parseBinMsg(int TrcType, byte[] binMsg) throws ParseMsgException {
        if (0 > TrcType) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    "public Vector parseBinMsg(int TrcType, byte[] binMsg)", "TrcType  = "
                            + TrcType);
        }
        if (null == binMsg) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    "public Vector parseBinMsg(int TrcType, byte[] binMsg)",
                    "the param binMsg is null");
        }

        int traceType = TrcType;
        if (!findTraceProcessObj(traceType)) {
            throw new ParseMsgException(
                    "Can not find the subcalss of TraceBinProcessAbstract to parse msg");
        } else {
            Vector rowDataV = new Vector(DEFAULT_CAPCITY);
            // Unlike the Map variants, exceptions from the processor propagate to the caller here.
            traceBinObj.parseBinMsg(binMsg, rowDataV);
            // This releases the spare capacity of the 15-slot start size once the row count is
            // known.
            rowDataV.trimToSize();
            return rowDataV;
        }
    }

    /**
     * To parse the trace msg get form NE,format it and append it to the trace object data cache The
     * methold will filter referends.
     * 
     * @param TrcType
     *            Trace Type
     * @param binMsg
     *            trace msg
     * @param hasHead
     *            is need add application frame head
     * @return Vector the parse result.
     * @throws ParseMsgException
     *             the exception happend.
     */
    public Vector parseBinMsg(int TrcType, byte[] binMsg, boolean hasHead)
            throws ParseMsgException {
        if (0 > TrcType) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    "public Vector parseBinMsg(int TrcType, byte[] binMsg, boolean hasHead)",
                    "TrcType  = " + TrcType);
        }
        if (null == binMsg) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    "public Vector parseBinMsg(int TrcType, byte[] binMsg, boolean hasHead)",
                    "the param binMsg is null");
        }

        byte[] byPrimalMsg = binMsg;
        if (!hasHead) {
            // A frame head is added so processors always parse a framed message, whichever form
            // the caller holds.
            byPrimalMsg = addAppFrameHead(binMsg);
        }

        int traceType = TrcType;
        if (!findTraceProcessObj(traceType)) {
            throw new ParseMsgException(
                    "Can not find the subcalss of TraceBinProcessAbstract to parse msg");
        } else {
            Vector rowDataV = new Vector(DEFAULT_CAPCITY);
            traceBinObj.parseBinMsg(byPrimalMsg, rowDataV);
            rowDataV.trimToSize();
            return rowDataV;
        }
    }

    /**
     * Parse trace messages responding to trace creating. In order to hide the difference between
     * binary trace data and application frame. <br>
     * 
     * @param TrcType
     *            Trace type
     * @param binMsg
     *            Trace Message Binary
     * @param RetParsedMsg
     *            Parsed trace message data
     * @param bIsHasHead
     *            whether the binary already has the application frame head
     * @return boolean
     */
    public boolean parseBinMsg(int TrcType, byte[] binMsg, Map RetParsedMsg, boolean bIsHasHead) {
        if (0 > TrcType) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    "public boolean parseBinMsg(int TrcType, byte[] binMsg, Map RetParsedMsg,"
                            + "boolean bIsHasHead)", "TrcType = " + TrcType);
        }
        if (null == binMsg) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    "public boolean parseBinMsg(int TrcType, byte[] binMsg, Map RetParsedMsg,"
                            + "boolean bIsHasHead)", "the param binMsg is null");
        }
        if (null == RetParsedMsg) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    "public boolean parseBinMsg(int TrcType, byte[] binMsg, Map RetParsedMsg,"
                            + "boolean bIsHasHead)", "the param RetParsedMsg is null");
        }
        boolean bReturn = false;
        int traceType = TrcType;
        byte[] byPrimalMsg = binMsg;
        if (false == bIsHasHead) {
            // This normalizes to a framed message before parsing, the same as the Vector variant
            // with hasHead false.
            byPrimalMsg = addAppFrameHead(binMsg);
        }

        bReturn = findTraceProcessObj(traceType);
        if (false == bReturn) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    "public boolean parseBinMsg(int TrcType, byte[] binMsg, Map RetParsedMsg,"
                            + "boolean bIsHasHead)",
                    "Can not find trace process object of trace type: " + traceType);
            return false;
        }

        try {
            // The processor receives the framed message even when the caller passed a bare body.
            bReturn = traceBinObj.parseBinMsg(byPrimalMsg, RetParsedMsg);
        } catch (Exception ex) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex,
                    "[Trace] Parsing binary message error.");
            bReturn = false;
        }

        return bReturn;
    }

    /**
     * Parse trace creating resp message get from NE,store the parsed result in match para. Add new
     * resp struct CreateTraceResp to get parsed result
     * 
     * @param binMsg
     *            trace resp message
     * @param createTraceResp
     *            the resp message structure, attention, this param can't be null
     * @return boolean true or false
     */
    public boolean parseCreateTraceCmdResp(byte[] binMsg, CreateTraceResp createTraceResp) {
        if (null == binMsg) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    "public boolean parseCreateTraceCmdResp(byte[] binMsg,"
                            + "CreateTraceResp createTraceResp)",
                    "the param binMsg is null");
        }
        if (null == createTraceResp) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    "public boolean parseCreateTraceCmdResp(byte[] binMsg,"
                            + "CreateTraceResp createTraceResp)",
                    "the param createTraceResp is null");
        }

        DataInputStream disBinMsg = null;
        try {
            disBinMsg = new DataInputStream(new ByteArrayInputStream(binMsg));
        } catch (Exception ex) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex,
                    "[Trace] Creating trace cmd resp message Error.");
            return false;
        }
        try {
            // skip application frame data
            disBinMsg.skipBytes(AppFrame.getAppFrameHeadSize());

            // create match parameter
            createTraceResp.cmdCode = disBinMsg.readShort();
            createTraceResp.handle = disBinMsg.readShort();
            createTraceResp.returnCode = disBinMsg.readInt();
            createTraceResp.taskNo = disBinMsg.readInt();
            createTraceResp.wLength = disBinMsg.readShort();
            // The body length is read as a signed short, so a field of 0x8000 or more reads
            // negative and is rejected. Zero is allowed and gives an empty body.
            if (0 > createTraceResp.wLength) {
                DebugTracer.trace(DebugTracer.EXCEPTION,
                        "[Trace] DefaultTraceMsgCenter",
                        "parseCreateTraceCmdResp(byte[] binMsg, CreateTraceResp createTraceResp)",
                        "The length of the response body is incorrect: " + createTraceResp.wLength);
                return false;
            }
            // read the response body
            createTraceResp.body = new byte[createTraceResp.wLength];
            // A frame shorter than wLength ends in EOFException, and the parse fails.
            disBinMsg.readFully(createTraceResp.body);
            if (0 != createTraceResp.returnCode) {
                createTraceResp.strErrInfo =
                        readXMLFile("Trace response error msg",
                                "Trace response error msg", Integer
                                .toString(createTraceResp.returnCode));

				// get parsed error info in every ne adaptor
                createTraceResp.strErrInfo = getParsedErrorInfo(createTraceResp.returnCode,
                        createTraceResp.body, createTraceResp.strErrInfo);

                if (null == createTraceResp.strErrInfo
                        || 0 >= createTraceResp.strErrInfo.length()) {
                    createTraceResp.strErrInfo =
                            new StringBuffer().append(resource.strUnkownErrCode).append(
                                    createTraceResp.returnCode).append("  ").toString();
                }
                // Every non-zero code is collapsed to 1 after the text is resolved. Only the
                // fallback text carries the original number.
                createTraceResp.returnCode = 1;
            } else {
				// let the ne adaptor parse the success info from the body
                createTraceResp.strSucInfo = getParsedSucInfo(createTraceResp.body);
            }
        } catch (EOFException e) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e,
                    "[Trace]EOFException， Creating trace cmd resp message Error.");
            return false;
        } catch (IOException e) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e,
                    "[Trace] IOException， Creating trace cmd resp message Error.");
            return false;
        } catch (OutOfMemoryError ex) {
            // createTraceResp.wLength is outOfBounds
            DebugTracer
                    .trace(
                            4,
                            "[Trace] DefaultTraceMsgCenter",
                            "parseCreateTraceCmdResp(byte[] binMsg, CreateTraceResp createTraceResp)",
                            "Out of Memory, createTraceResp.wLength is: "
                                    + createTraceResp.wLength + ", invoking gc() & runFinalization()...");
            // A failed body allocation ends the parse with false after requesting a collection.
            Runtime.getRuntime().gc();
            Runtime.getRuntime().runFinalization();

            return false;
        } finally {
            try {
                // The stream is closed on every path, including early returns from the try block.
                if (null != disBinMsg) {
                    disBinMsg.close();
                    disBinMsg = null;
                }
            } catch (IOException ioe) {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, ioe,
                        "[Trace] Closing data input stream failed.");
            }
        }
        return true;
    }

	/**
	 * get parsed error info in every ne adaptor
	 * 
	 * @param returnCode
	 *            - return code from ne response
	 * @param errBody
	 *            - error info body needed parse
	 * @param errorInfo
	 *            - original error info to be returned if need
	 * @return original or new error info.
	 */
    protected String getParsedErrorInfo(int returnCode, byte[] errBody, String errorInfo) {
		// default return error info directly
        return errorInfo;
    }

	/**
	 * get correct suc info in every ne adaptor
	 * 
	 * @param body
	 *            - return body from ne response
	 * @return parsed suc info.
	 */
    protected String getParsedSucInfo(byte[] body) {
		// default returns null
        return null;
    }

    /**
     * Tell NE to shake hand between LMT and NE.
     * 
     * @param taskNo
     *            the tracetask number
     * @param handle
     *            the task handle
     * @param byRetWrappedBinMsg
     *            the binarymessage of the shake hand witch neSer server
     * 
     * @return boolean <br>
     *         True:wrap successfully <br>
     *         False :wrap failed
     */
    public boolean wrapperShakeHandCmd(int[] taskNo, short handle, byte[] byRetWrappedBinMsg) {
        if (null == taskNo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    "public boolean wrapperShakeHandCmd(int[] taskNo, short handle,"
                            + "byte[] byRetWrappedBinMsg)", "the param taskNo is null");
        }

        if (0 > handle) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    "public boolean wrapperShakeHandCmd(int[] taskNo, short handle,"
                            + "byte[] byRetWrappedBinMsg)", "the param handle = " + handle);
        }
        HandShakeWrapStruct handShake = new HandShakeWrapStruct();
        // cmdCode
        handShake.cmdCode = -16377;
        // handle
        handShake.handle = handle;
        // taskNum
        int iTaskNum = taskNo.length;
        // The count is stored in one byte, so 128 tasks are written as -128. The taskNo array
        // below still holds every entry.
        handShake.taskNum = (byte) iTaskNum;
        // taskNo
        handShake.taskNo = new int[iTaskNum];
        // The task numbers are copied, so later changes to the caller's array do not alter the
        // wrapped struct.
        System.arraycopy(taskNo, 0, handShake.taskNo, 0, iTaskNum);
        byte[] src = handShake.objectToBytes();
        try {
            // The caller's buffer must hold src.length bytes, the size given by
            // getWrapShakeHandStructLen for the same task count. A smaller buffer is caught and
            // reported as false.
            System.arraycopy(src, 0, byRetWrappedBinMsg, 0, src.length);
        } catch (Exception e) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace] Copying array error.");
            return false;
        }
        return true;
    }

    /**
     * Get the binary data and print to string
     * 
     * @param bytes
     *            the binary data
     * @return String the string of the analyzing frames.
     */
    private String printErrFrame(byte[] bytes) {
        // The buffer is a member reused by each call, so this method is not re-entrant. A line
        // separator starts the output and then comes before every 16th byte. Each byte becomes two
        // hex characters and a space, so 20 bytes give a line of 16 and a line of 4.
        sbErrFrame.setLength(0);
        String strByte = null;
        for (int i = 0; i < bytes.length; i++) {
            if (0 == i % SIXTEEN) {
                sbErrFrame.append(LINE_SEPARATOR);
            }
            strByte = TraceUtil.toHexString(bytes[i]);
            // A one-character hex result gets a leading '0' so columns stay aligned.
            if (strByte.length() == 1) {
                sbErrFrame.append(ZERO);
                sbErrFrame.append(strByte);
                sbErrFrame.append(SAPCE);
            } else {
                sbErrFrame.append(strByte);
                sbErrFrame.append(SAPCE);
            }
        }
        return sbErrFrame.toString();
    }

    /**
     * Parse binary message get from NE to structure
     *
     * @param shakeHand
     *            binary message
     * @param handShakeRsp
     *            structure
     * @return boolean <br>
     *         true:wrap successfully <br>
     *         false :wrap failed
     */
    public boolean parseShakeHandCmd(byte[] shakeHand, HandShakeResp handShakeRsp) {
        if (null == shakeHand) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    "public boolean parseShakeHandCmd(byte[] shakeHand,"
                            + "HandShakeResp handShakeRsp)", "the param shakeHand is null");
        }

        if (null == handShakeRsp) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    "public boolean parseShakeHandCmd(byte[] shakeHand,"
                            + "HandShakeResp handShakeRsp)", "the param handShakeRsp is null");
        }

        int iLoop = 0;
        DataInputStream disBinMsg = null;
        try {
            disBinMsg = new DataInputStream(new ByteArrayInputStream(shakeHand));
        } catch (Exception ex) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex,
                    "[Trace] Parsing shake hand cmd message Error.");
            return false;
        }
        try {
            // skip application frame data
            disBinMsg.skipBytes(AppFrame.getAppFrameHeadSize());

            // create match para
            handShakeRsp.cmdCode = disBinMsg.readShort();
            handShakeRsp.handle = disBinMsg.readShort();
            handShakeRsp.returnCode = disBinMsg.readInt();

            handShakeRsp.year = disBinMsg.readShort();
            handShakeRsp.month = disBinMsg.readByte();
            handShakeRsp.day = disBinMsg.readByte();
            handShakeRsp.hour = disBinMsg.readByte();
            handShakeRsp.minute = disBinMsg.readByte();
            handShakeRsp.second = disBinMsg.readByte();
            handShakeRsp.byReserved = disBinMsg.readByte();

            handShakeRsp.taskNum = disBinMsg.readByte();
            // taskNum is a signed byte, so counts above 127 read negative and are rejected. Zero
            // gives an empty detail array.
            if (0 > handShakeRsp.taskNum) {
                DebugTracer.trace(DebugTracer.EXCEPTION,
                        "[Trace] DefaultTraceMsgCenter",
                        "public boolean parseShakeHandCmd(byte[] shakeHand,"
                                + "HandShakeResp handShakeRsp)",
                        "The task number of handshaking response is incorrect: "
                                + handShakeRsp.taskNum);
                return false;
            }
            handShakeRsp.handshakeRepDet = new HandShakeRespDetail[handShakeRsp.taskNum];
            for (iLoop = 0; iLoop < handShakeRsp.taskNum; iLoop++) {
                // Each detail is built from the shared stream at its current position, so the
                // details are constructed in wire order.
                handShakeRsp.handshakeRepDet[iLoop] = new HandShakeRespDetail(disBinMsg);
            }

            if (0 != handShakeRsp.returnCode) {
                handShakeRsp.strErrInfo =
                        readXMLFile("Trace response error msg",
                                "Trace response error msg", Integer
                                .toString(handShakeRsp.returnCode));
                // Unlike the other responses, a missing text becomes an empty string here rather
                // than the unknown-code message.
                if (null == handShakeRsp.strErrInfo) {
                    handShakeRsp.strErrInfo = EMPTY_STR;
                } else if (EMPTY_STR.equals(handShakeRsp.strErrInfo)) {
                    handShakeRsp.strErrInfo = EMPTY_STR;
                }
                // This collapses any non-zero return code to 1, after the text lookup used the
                // original value.
                handShakeRsp.returnCode = 1;
            }
        } catch (EOFException e) {
            // if exception occured log the error frames
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, new StringBuffer().append(
                    "[Trace] The length of handshaking response is not enough!").append(
                    LINE_SEPARATOR).append("The response of handshaking is:").append(
                    LINE_SEPARATOR).append(printErrFrame(shakeHand)).toString());
            // The frame dumped in the log is the whole input, including the frame head.
            return false;
        } catch (IOException e) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e,
                    "[Trace] Parsing shake hand cmd message Error.");
            return false;
        } finally {
            try {
                if (null != disBinMsg) {
                    disBinMsg.close();
                    disBinMsg = null;
                }
            } catch (IOException ioe) {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, ioe,
                        "[Trace] Closing data input stream error.");
            }
        }
        return true;
    }

    /**
     * Get imformation neccesary to getting message detail, The information include reported
     * inditification, request id and client handle. <br>
     * 
     * @param byPrimalMsg
     *            Original messge of getting
     * @param iTraceType
     *            Trace type
     * @param DetlParseInfoMap
     *            Result of parsing the infomation necessary to getting message detail
     * @param blHasAppFrameHead
     *            whether the original binary has application frame or not
     * @return boolean True :if information get successfully False :if get failed
     */
    public boolean getMsgDetlParseInfo(byte[] byPrimalMsg, int iTraceType, Map DetlParseInfoMap,
            boolean blHasAppFrameHead) {
        if (0 > iTraceType) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    "public boolean getMsgDetlParseInfo(byte[] byPrimalMsg,"
                            + " int iTraceType,Map DetlParseInfoMap,boolean blHasAppFrameHead)",
                    "iTraceType = " + iTraceType);
        }

        if (null == byPrimalMsg) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    "public boolean getMsgDetlParseInfo(byte[] byPrimalMsg,"
                            + " int iTraceType,Map DetlParseInfoMap," + "boolean blHasAppFrameHead)",
                    "the param byPrimalMsg is null");
        }
        if (null == DetlParseInfoMap) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    "public boolean getMsgDetlParseInfo(byte[] byPrimalMsg,"
                            + " int iTraceType,Map DetlParseInfoMap," + "boolean blHasAppFrameHead)",
                    "the param DetlParseInfoMap is null");
        }

        DataInputStream disBinMsg = null;
        byte[] byDetailBinMsg = null;
        boolean blResult = false;

        try {
            disBinMsg = new DataInputStream(new ByteArrayInputStream(byPrimalMsg));
        } catch (Exception ex) {
            DebugTracerWrap
                    .trace(
                            4,
                            ex,
                            "[Trace] Failed in getting binary array for message detail explaining and parsing dll or prt file error");
            return false;
        }
        try {
            // skip the application frame Head,if exist
            if (blHasAppFrameHead) {
                // With a frame, both the frame head and the report head are skipped.
                disBinMsg.skipBytes(AppFrame.getAppFrameHeadSize());
                disBinMsg.skipBytes(AppFrameRptData.getAppFrameRptHeadLen());
            } else {
				// skip AppFrame fix data and packet_id
                disBinMsg.skipBytes(AppFrameRptData.getAppFrameRptHeadLen() - CONST_APPFRAME_8);
            }
            // skip Specification Parameter
            int specParaLen = CommunicateUtil.shortToUnsigned(disBinMsg.readShort());
            disBinMsg.skipBytes(specParaLen);

            int msgBodyLen = CommunicateUtil.shortToUnsigned(disBinMsg.readShort());
            // A zero body length is rejected before any allocation.
            if (0 >= msgBodyLen) {
                DebugTracer
                        .trace(
                                4,
                                "[Trace] DefaultTraceMsgCenter",
                                "getDetailParseBinMsg(4 param)",
                                "Failed in getting binary array for message detail explaining and parsing dll or prt file error!The length of the message is incorrect!");
                return false;
            }
            byDetailBinMsg = new byte[msgBodyLen];
            // Like read(byte[]), this may fill fewer than msgBodyLen bytes on a short frame. The
            // rest stays zero.
            disBinMsg.read(byDetailBinMsg, 0, msgBodyLen);
        } catch (EOFException e) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, new StringBuffer()
                    .append("[Trace] Failed in getting binary array for message detail explaining ")
                    .append("and parsing dll or prt file error.").toString());
            return false;
        } catch (IOException e) {
            DebugTracerWrap
                    .trace(
                            4,
                            e,
                            "[Trace] Failed in getting binary array for message detail explaining error.");
            return false;
        } finally {
            try {
                if (null != disBinMsg) {
                    disBinMsg.close();
                    disBinMsg = null;
                }
            } catch (IOException ioex) {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, ioex,
                        "[Trace] Closing data input stream error.");
            }
        }

        // Get message detail information,class for handleing input trace type
        // not exist
        blResult = findTraceProcessObj(iTraceType);
        if (false == blResult) {
            DebugTracer
                    .trace(
                            1,
                            "[Trace] DefaultTraceMsgCenter",
                            "getDetailParseBinMsg(4 param)",
                            new StringBuffer().append(
                                    "Can't find the class for handling the iTraceType type trace： ")
                                    .append(iTraceType).toString());
            return false;
        } else {
            try {
                return traceBinObj.getMsgDetailParseInfo(byDetailBinMsg, DetlParseInfoMap);
            } catch (Exception e) {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, e,
                        "[Trace] Getting message detail parse information error.");
                return false;
            }
        }
    }

    /**
     * Getting the table heads by calling method <code>getListHeaderTxt</code> in class
     * <code>TraceBinProcessAbstract</code>. <br>.
     * 
     * @param TrcType
     *            Trace Type
     * @param RetList
     *            the Trace Type.
     * @return boolean <br>
     *         True :Get table heads successfully <br>
     *         false :Get Failed.
     */
    public boolean getListHeaderTxt(int TrcType, List RetList) {
        if (0 > TrcType) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    "public boolean getListHeaderTxt(int TrcType, List RetList)",
                    "TrcType = " + TrcType + " , and reutrn false");
        }

        if (null == RetList) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    "public boolean getListHeaderTxt(int TrcType, List RetList)",
                    "the param RetList is null");
        }

        boolean bReturn = false;
        int traceType = TrcType;
        bReturn = findTraceProcessObj(traceType);
        if (false == bReturn) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    "public boolean getListHeaderTxt(int TrcType, List RetList)",
                    "Can not find trace process object of trace type： " + traceType);
            return false;
        }

        try {
            // After a successful lookup traceBinObj is set. A processor without NE info is
            // initialized lazily here.
            if (null != traceBinObj) {
                if (null == traceBinObj.getNEInfo()) {
                    if (null == lmtNEInfo) {
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                                "[Trace] DefaultTraceMsgCenter",
                                "public boolean getListHeaderTxt(int TrcType, List RetList)",
                                "the lmtNEInfo is null");

                        // without NE info, only pass the configuration file path to the traceBinObj
                        traceBinObj.setStrConfigFilePath(multiEditionStrConfigFilePath);
                    } else {
                        // the obj has not been initialized yet
                        traceBinObj.initialize(lmtNEInfo);
                    }
                }
            } else {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "[Trace] DefaultTraceMsgCenter",
                        "public boolean getListHeaderTxt(int TrcType, List RetList)",
                        "the traceBinObj is null");
            }
            // set member
            TrcTableHeaderNamesReader reader = TrcTableHeaderNamesReader.getInstance();
            // The reader is a process-wide singleton. Its path is reset on each call because
            // another instance may have pointed it at a different edition.
            reader.setStrConfigFilePath(multiEditionStrConfigFilePath);
            // A failure inside the processor is logged by the catch, and false is returned.
            bReturn = traceBinObj.getListHeaderTxt(RetList);
        } catch (Exception e) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace] Getting list header txt "
                    + "failed!");
            bReturn = false;
        }
        return bReturn;
    }

    /**
     * Get the command code of the message.
     * 
     * @param binMsg
     *            the reported message.
     * @return int
     *         the command code, -1 if the message is null
     */
    public int getTraceCmdCode(byte[] binMsg) {
        if (null == binMsg) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    "public int getTraceCmdCode(byte[] binMsg)",
                    "Failed to get the cmdCode, \"binMsg\" is null!");
            // Null input gives -1. A frame too short for the command code leaves the initial 0.
            return -1;
        }
        DataInputStream disPrimalData = new DataInputStream(new ByteArrayInputStream(binMsg));
        int iCmdCode = 0;
        try {
            // skip the application frame Head
            disPrimalData.skipBytes(AppFrame.getAppFrameHeadSize());
            // The command code is the first short after the frame head.
            iCmdCode = disPrimalData.readShort();
        } catch (EOFException e) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e,
                    "[Trace] Failed to get the cmdCode.");
        } catch (IOException e) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e,
                    "[Trace] Failed to get the cmdCode.");
        } finally {
            try {
                if (null != disPrimalData) {
                    disPrimalData.close();
                }
            } catch (IOException ioe) {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, ioe,
                        "[Trace] Failed to get the cmdCode.");
            }
        }
        return iCmdCode;
    }

	/**
	 * Get the handle of the requested message.
	 *
	 * @param binMsg
	 *            the reported message.
	 * @return int
	 *            the hanle of the message.
	 */
	public int getTraceHandleValue(byte[] binMsg) {
		if (null == binMsg) {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] DefaultTraceMsgCenter",
					" public int getTraceHandleValue(byte[] binMsg)", "the param binMsg is null");
		}
		DataInputStream disPrimalData = new DataInputStream(
				new ByteArrayInputStream(binMsg));
		int ihandle = 0;
		try {
			// skip the application frame Head and the command code
			disPrimalData.skipBytes(AppFrame.getAppFrameHeadSize()
					+ 2);
			ihandle = disPrimalData.readShort();
		} catch (EOFException e) {
			DebugTracerWrap.trace(DebugTracer.EXCEPTION, e,
					"[Trace] Failed to get the handle of the submitting message.");
			// -1 marks a short frame. A handle field of 0xFFFF also reads as -1, because readShort
			// is signed.
			ihandle = -1;
		} catch (IOException e) {
			DebugTracerWrap.trace(DebugTracer.EXCEPTION, e,
					"[Trace] Failed to get the handle of the submitting message.");
			ihandle = -1;
		} finally {
			try {
				disPrimalData.close();
			} catch (IOException ex) {
				DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex,
						"[Trace] Closing data input stream error.");
			}
		}
		return ihandle;
	}

    /**
     * Get the trace task number of the requested message.
     * 
     * @param binMsg
     *            the reported message.
     * @return int
     *         the task number of the message.
     */
    public int getTraceTaskNo(byte[] binMsg) {
        if (null == binMsg) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    "public int getTraceTaskNo(byte[] binMsg)",
                    "the param binMsg is null");
        }
        DataInputStream disPrimalData = new DataInputStream(new ByteArrayInputStream(binMsg));
        int iTrcTaskNo = 0;
        try {
            // skip the application frame Head, the command code and the handle
            disPrimalData.skipBytes(AppFrame.getAppFrameHeadSize() + CONST_APPFRAME_4);
            iTrcTaskNo = disPrimalData.readInt();
        } catch (EOFException e) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e,
                    "[Trace] Failed to get the handle of the submitting message.");
            // -1 marks a short frame. A task number field of 0xFFFFFFFF reads the same.
            iTrcTaskNo = -1;
        } catch (IOException e) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e,
                    "[Trace] Failed to get the handle of the submitting message.");
            iTrcTaskNo = -1;
        } finally {
            try {
                disPrimalData.close();
            } catch (IOException ex) {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex,
                        "[Trace] Closing data input stream error.");
            }
        }
        return iTrcTaskNo;
    }

    /**
     * Get the Authority Code of Trace
     */
    public String getTraceLicenseName() {
        return null;
    };

    /**
     * Set Trace Authority Code <br>
     * 
     * @param lmtNEInfo
     *            the ne infomation of the command or resport.
     * @param licenseInfo
     *            the Trace Authority Code.
     */
    public static void setLicenseInfo(LmtNEInfo lmtNEInfo, String licenseInfo) {
        if (null == lmtNEInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    " public static void setLicenseInfo(LmtNEInfo lmtNEInfo, String licenseInfo)",
                    "the param lmtNEInfo is null");
        } else {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    " public static void setLicenseInfo(LmtNEInfo lmtNEInfo, String licenseInfo)",
                    "the lmtNEInfo.strNeIP = " + lmtNEInfo.strNeIP + "the lmtNEInfo.neType = "
                            + lmtNEInfo.neType + "the lmtNEInfo.neVersion = " + lmtNEInfo.neVersion);
        }
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "[Trace] DefaultTraceMsgCenter",
                " public static void setLicenseInfo(LmtNEInfo lmtNEInfo, String licenseInfo)",
                "the licenseInfo is ： " + licenseInfo);
        if (null != licenseInfoMap) {
            // The first value registered for an NE is kept, and later calls for the same NE are
            // ignored. The map is static, so registrations are visible to every instance. A null
            // NE is accepted as a key.
            if (!licenseInfoMap.containsKey(lmtNEInfo)) {
                licenseInfoMap.put(lmtNEInfo, licenseInfo);
            }
        } else {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    " public static void setLicenseInfo(LmtNEInfo lmtNEInfo, String licenseInfo)",
                    "the licenseInfoMap is null");
        }
    }

    /**
     * Get Trace Authority Code <br>
     * 
     * @param lmtNEInfo
     *            the ne infomation of the command or resport.
     * @return the Trace Authority Code.
     */
    public static String getLicenseInfo(LmtNEInfo lmtNEInfo) {
        if (null == lmtNEInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    "public static String getLicenseInfo(LmtNEInfo lmtNEInfo)",
                    "the param lmtNEInfo is null");
        }
        if (null != licenseInfoMap) {
            if (licenseInfoMap.containsKey(lmtNEInfo)) {
                // The lookup uses the same NE object key as setLicenseInfo, so it depends on how
                // LmtNEInfo compares.
                return (String) licenseInfoMap.get(lmtNEInfo);
            }
        }

        // An NE with no registered value gets "1".
        return "1";
    }

    /**
     * Get the LmtNEInfo object. This method can be used by sub adaptors. <br>
     * 
     * @return the LmtNEInfo object to be returned
     */
    public LmtNEInfo getLmtNEInfo() {
        return lmtNEInfo;
    }

    /**
     * Get the length of the wrapped shake hand structure <br>
     * 
     * @param iTaskNum
     *            the number of task.
     * @return int length of the wrapped shake hand structure.
     */
    public int getWrapShakeHandStructLen(int iTaskNum) {
        if (0 >= iTaskNum) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    "public int getWrapShakeHandStructLen(int iTaskNum)",
                    "the param iTaskNum = " + iTaskNum);
        }
        // This also updates the shared static in CommonTraceData, which other code may read. The
        // length grows by one element size per task on top of the fixed struct size.
        CommonTraceData.WRAP_SHAKEHANDSTRUCT_LEN =
                Sizeof.sizeof(new HandShakeWrapStruct()) + iTaskNum * Sizeof.sizeof(1);
        return CommonTraceData.WRAP_SHAKEHANDSTRUCT_LEN;
    }

    /**
     * Wrap Delete Trace Binary struct. <br>
     * 
     * @param handle
     *            (short)Task to be deleted's handle.
     * @param taskNo
     *            (int)Task number to be Deleted.
     * @param byRetWrappedBinMsg
     *            (byte[])Wrap deleted message.
     * @return always true
     */
    public boolean wrapperDelTraceBinCmd(short handle, int taskNo, byte[] byRetWrappedBinMsg) {
        if (0 > handle) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    "public boolean wrapperDelTraceBinCmd(short handle, int taskNo,"
                            + "byte[] byRetWrappedBinMsg)", "the param handle = " + handle);
        }
        if (0 > taskNo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    "public boolean wrapperDelTraceBinCmd(short handle, int taskNo,"
                            + "byte[] byRetWrappedBinMsg)", "the param taskNo = " + taskNo);
        }
        if (null == byRetWrappedBinMsg) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    "public boolean wrapperDelTraceBinCmd(short handle, int taskNo,"
                            + "byte[] byRetWrappedBinMsg)",
                    "the param byRetWrappedBinMsg is null");
        }

        DelTraceBinWrapStruct delTraceStruct = new DelTraceBinWrapStruct();
        delTraceStruct.cmdCode = -16124;
        delTraceStruct.handle = handle;
        delTraceStruct.taskNo = taskNo;
        byte[] src = delTraceStruct.objectToBytes();

        try {
            // The caller's buffer must hold src.length bytes. A copy failure is only logged, and
            // the method returns true either way.
            System.arraycopy(src, 0, byRetWrappedBinMsg, 0, src.length);
        } catch (Exception ex) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace] Array copying error.");
        }

        return true;
    }

    /**
     * Parse Delete Trace response message. <br>
     * 
     * @param binMsg
     *            (byte[])NE response binary message of deleting trace task.
     * @param delTraceBinRespObj
     *            (DelTraceBinRespClass)The structure that wrapps the NE response binary message.
     * @return boolean True:parsed successfully; flase : failed.
     */
    public boolean parseDelTraceBinResp(byte[] binMsg, DelTraceBinRespClass delTraceBinRespObj) {
        if (null == binMsg) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    " public boolean parseDelTraceBinResp(byte[] binMsg,"
                            + "DelTraceBinRespClass delTraceBinRespObj)",
                    "the param binMsg is null");
        }
        if (null == delTraceBinRespObj) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    " public boolean parseDelTraceBinResp(byte[] binMsg,"
                            + "DelTraceBinRespClass delTraceBinRespObj)",
                    "the param delTraceBinRespObj is null");
        }

        DataInputStream disBinMsg = null;
        try {
            disBinMsg = new DataInputStream(new ByteArrayInputStream(binMsg));
        } catch (Exception ex) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex,
                    "[Trace] Failed to parsing trace task deleting resp message.");
            return false;
        }
        try {
            // skip application frame data
            disBinMsg.skipBytes(AppFrame.getAppFrameHeadSize());

            // create match para
            delTraceBinRespObj.cmdCode = disBinMsg.readShort();
            delTraceBinRespObj.handle = disBinMsg.readShort();
            delTraceBinRespObj.returnCode = disBinMsg.readInt();
            delTraceBinRespObj.taskNo = disBinMsg.readInt();

            if (0 != delTraceBinRespObj.returnCode) {
                delTraceBinRespObj.strErrInfo =
                        readXMLFile("Trace response error msg",
                                "Trace response error msg", Integer
                                .toString(delTraceBinRespObj.returnCode));
                if (null == delTraceBinRespObj.strErrInfo
                        || 0 >= delTraceBinRespObj.strErrInfo.length()) {
                    delTraceBinRespObj.strErrInfo =
                            new StringBuffer().append(resource.strUnkownErrCode).append(
                                    delTraceBinRespObj.returnCode).append("  ").toString();
                }
                // The non-zero code is collapsed to 1 after its text was resolved.
                delTraceBinRespObj.returnCode = 1;
            }
        } catch (EOFException e) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e,
                    "[Trace] Failed to parsing trace task deleting resp message.");
            return false;
        } catch (IOException e) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e,
                    "[Trace] Failed to parsing trace task deleting resp message.");
            return false;
        } finally {
            try {
                if (null != disBinMsg) {
                    disBinMsg.close();
                    disBinMsg = null;
                }
            } catch (IOException ex) {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex,
                        "[Trace] Closing data input stream error.");
            }
        }
        return true;
    }

    /**
     * Wrap Stop Trace Binary struct. <br>
     * 
     * @param handle
     *            (short)Task to be Stopped's handle.
     * @param taskNo
     *            (int)Task number to be Stopped.
     * @param byRetWrappedBinMsg
     *            (byte[])Wrap stopped message.
     * @return always true
     */
    public boolean wrapperStopTraceBinCmd(short handle, int taskNo, byte[] byRetWrappedBinMsg) {
        if (0 > handle) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    "public boolean wrapperStopTraceBinCmd(short handle, int taskNo,"
                            + "byte[] byRetWrappedBinMsg)", "the param handle = " + handle);
        }
        if (0 > taskNo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    "public boolean wrapperStopTraceBinCmd(short handle, int taskNo,"
                            + "byte[] byRetWrappedBinMsg)", "the param taskNo = " + taskNo);
        }
        if (null == byRetWrappedBinMsg) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    "public boolean wrapperStopTraceBinCmd(short handle, int taskNo,"
                            + "byte[] byRetWrappedBinMsg)",
                    "the param byRetWrappedBinMsg is null");
        }
        StopOrRstTraceWrapStruct stopTraceStruct = new StopOrRstTraceWrapStruct();
        stopTraceStruct.cmdCode = -16120;
        stopTraceStruct.handle = handle;
        stopTraceStruct.taskNo = taskNo;
        byte[] src = stopTraceStruct.objectToBytes();

        try {
            // The same buffer rule applies as for delete: the buffer must be at least src.length
            // bytes, and a failure is only logged.
            System.arraycopy(src, 0, byRetWrappedBinMsg, 0, src.length);
        } catch (Exception ex) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace] Array copying error.");
        }
        return true;
    }

    /**
     * Parse Stop Trace response message. <br>
     * 
     * @param binMsg
     *            (byte[])NE response binary message of Stoping trace task.
     * @param stopTraceBinRespObj
     *            (StopAndRestartTraceResp)The structure that wrapps the NE response binary message.
     * @return boolean True:parsed successfully; flase : failed.
     */
    public boolean parseStopTraceBinResp(byte[] binMsg, StopAndRestartTraceResp stopTraceBinRespObj) {
        if (null == binMsg) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    "public boolean parseStopTraceBinResp"
                            + "(byte[] binMsg,StopAndRestartTraceResp stopTraceBinRespObj)",
                    "the param binMsg is null");
        }
        if (null == stopTraceBinRespObj) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    "public boolean parseStopTraceBinResp"
                            + "(byte[] binMsg,StopAndRestartTraceResp stopTraceBinRespObj)",
                    "the param stopTraceBinRespObj is null");
        }

        DataInputStream disBinMsg = null;
        try {
            disBinMsg = new DataInputStream(new ByteArrayInputStream(binMsg));
        } catch (Exception ex) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex,
                    "[Trace] Failed to parsing trace task pausing resp message.");
            return false;
        }
        try {
            // skip application frame data
            disBinMsg.skipBytes(AppFrame.getAppFrameHeadSize());

            // create match para
            stopTraceBinRespObj.cmdCode = disBinMsg.readShort();
            stopTraceBinRespObj.handle = disBinMsg.readShort();
            stopTraceBinRespObj.returnCode = disBinMsg.readInt();
            stopTraceBinRespObj.taskNo = disBinMsg.readInt();

            if (0 != stopTraceBinRespObj.returnCode) {
                // The stop-specific area is searched first. A null or empty result falls back to
                // the generic area, then to the unknown-code text.
                stopTraceBinRespObj.strErrInfo =
                        readXMLFile("Trace response error msg",
                                "Active/Deactivate Trace response error msg", Integer
                                .toString(stopTraceBinRespObj.returnCode));
                if (null == stopTraceBinRespObj.strErrInfo) {
                    stopTraceBinRespObj.strErrInfo =
                            readXMLFile("Trace response error msg",
                                    "Trace response error msg", Integer
                                    .toString(stopTraceBinRespObj.returnCode));
                    if (null == stopTraceBinRespObj.strErrInfo
                            || 0 >= stopTraceBinRespObj.strErrInfo.length()) {
                        stopTraceBinRespObj.strErrInfo =
                                new StringBuffer().append(resource.strUnkownErrCode).append(
                                        stopTraceBinRespObj.returnCode).append("  ").toString();
                    }
                } else if ("".equals(stopTraceBinRespObj.strErrInfo)) {
                    stopTraceBinRespObj.strErrInfo =
                            readXMLFile("Trace response error msg",
                                    "Trace response error msg", Integer
                                    .toString(stopTraceBinRespObj.returnCode));
                    if (null == stopTraceBinRespObj.strErrInfo
                            || 0 >= stopTraceBinRespObj.strErrInfo.length()) {
                        stopTraceBinRespObj.strErrInfo =
                                new StringBuffer().append(resource.strUnkownErrCode).append(
                                        stopTraceBinRespObj.returnCode).append("  ").toString();
                    }
                }
                // The code is collapsed to 1 only after all lookups, which need the original
                // value.
                stopTraceBinRespObj.returnCode = 1;
            }
        } catch (EOFException e) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e,
                    "[Trace] Failed to parsing trace task pausing resp message.");
            return false;
        } catch (IOException e) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e,
                    "[Trace] Failed to parsing trace task pausing resp message.");
            return false;
        } finally {
            try {
                if (null != disBinMsg) {
                    disBinMsg.close();
                    disBinMsg = null;
                }
            } catch (IOException ex) {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex,
                        "[Trace] Closing data input stream error.");
            }
        }
        return true;
    }

    /**
     * Wrap Restart Trace Binary struct. <br>
     * 
     * @param handle
     *            (short)Task to be Restarted's handle.
     * @param taskNo
     *            (int)Task number to be Restarted.
     * @param byRetWrappedBinMsg
     *            (byte[])Wrap restarted message.
     * @return always true
     */
    public boolean wrapperRestartTraceBinCmd(short handle, int taskNo, byte[] byRetWrappedBinMsg) {
        if (0 > handle) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    " public boolean wrapperRestartTraceBinCmd(short handle, int taskNo,"
                            + "byte[] byRetWrappedBinMsg)", "the param handle = " + handle);
        }

        if (0 > taskNo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    "public boolean wrapperRestartTraceBinCmd(short handle, int taskNo,"
                            + "byte[] byRetWrappedBinMsg)", "the param taskNo = " + taskNo);
        }
        if (null == byRetWrappedBinMsg) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    "public boolean wrapperRestartTraceBinCmd(short handle, int taskNo,"
                            + "byte[] byRetWrappedBinMsg)",
                    "the param byRetWrappedBinMsg is null");
        }
        StopOrRstTraceWrapStruct restartTraceStruct = new StopOrRstTraceWrapStruct();
        restartTraceStruct.cmdCode = -16122;
        restartTraceStruct.handle = handle;
        restartTraceStruct.taskNo = taskNo;
        byte[] src = restartTraceStruct.objectToBytes();

        try {
            // The same buffer rule applies as for stop: the buffer must be at least src.length
            // bytes, and a failure is only logged.
            System.arraycopy(src, 0, byRetWrappedBinMsg, 0, src.length);
        } catch (Exception ex) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace] Array copying error.");
        }

        return true;
    }

    /**
     * Parse Restart Trace response message. <br>
     * 
     * @param binMsg
     *            (byte[])NE response binary message of Restarting trace task.
     * @param RestartTraceBinRespObj
     *            (StopAndRestartTraceResp)The structure that wrapps the NE response binary message.
     * @return boolean True:parsed successfully; flase : failed.
     */
    public boolean parseRestartTraceResp(byte[] binMsg, StopAndRestartTraceResp RestartTraceBinRespObj) {
        if (null == binMsg) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    "public boolean parseRestartTraceResp"
                            + "(byte[] binMsg,StopAndRestartTraceResp RestartTraceBinRespObj)",
                    "the param binMsg is null");
        }
        if (null == RestartTraceBinRespObj) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    "public boolean parseRestartTraceResp"
                            + "(byte[] binMsg,StopAndRestartTraceResp RestartTraceBinRespObj)",
                    "the param RestartTraceBinRespObj is null");
        }
        DataInputStream disBinMsg = null;
        try {
            disBinMsg = new DataInputStream(new ByteArrayInputStream(binMsg));
        } catch (Exception ex) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace]");
            return false;
        }
        try {
            // skip application frame data
            disBinMsg.skipBytes(AppFrame.getAppFrameHeadSize());

            // create match para
            RestartTraceBinRespObj.cmdCode = disBinMsg.readShort();
            RestartTraceBinRespObj.handle = disBinMsg.readShort();
            RestartTraceBinRespObj.returnCode = disBinMsg.readInt();
            RestartTraceBinRespObj.taskNo = disBinMsg.readInt();

            if (0 != RestartTraceBinRespObj.returnCode) {
                // The same order as stop: the specific area, then the generic one, then the
                // unknown-code text.
                RestartTraceBinRespObj.strErrInfo =
                        readXMLFile("Trace response error msg",
                                "Active/Deactivate Trace response error msg", Integer
                                .toString(RestartTraceBinRespObj.returnCode));
                if (null == RestartTraceBinRespObj.strErrInfo
                        || 0 >= RestartTraceBinRespObj.strErrInfo.length()) {
                    RestartTraceBinRespObj.strErrInfo =
                            readXMLFile("Trace response error msg",
                                    "Trace response error msg", Integer
                                    .toString(RestartTraceBinRespObj.returnCode));
                    if (null == RestartTraceBinRespObj.strErrInfo
                            || 0 >= RestartTraceBinRespObj.strErrInfo.length()) {
                        RestartTraceBinRespObj.strErrInfo =
                                new StringBuffer().append(resource.strUnkownErrCode).append(
                                        RestartTraceBinRespObj.returnCode).append("  ").toString();
                    }
                }
                // This collapses the code to 1 after the lookups.
                RestartTraceBinRespObj.returnCode = 1;
            }
        } catch (EOFException e) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e,
                    "[Trace] Failed to parsing trace task restarting resp message.");
            return false;
        } catch (IOException e) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e,
                    "[Trace] Failed to parsing trace task restarting resp message.");
            return false;
        } finally {
            try {
                if (null != disBinMsg) {
                    disBinMsg.close();
                    disBinMsg = null;
                }
            } catch (IOException ex) {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex,
                        "[Trace] Closing data input stream error.");
            }
        }
        return true;
    }

    /**
     * get the color info of every message. some adaptor need to override this method.
     * 
     * @return List list contains the color info.
     * 
     */
    public List getMsgColorSetInfo() {

        if (blSupportMultiEdition) {
            String strKey = getStrKey("msgColorList");

            // This reads from the shared map and gives null if no list was stored under the key.
            multiEditionMsgColorList = (List) traceCfgMap.get(strKey);

            return multiEditionMsgColorList;
        } else {
            return msgColorList;
        }

    }

    /**
     * set the color info of every message. some adpator override this method.
     * 
     * @param colorList
     *            List of the color info.
     * 
     */
    public void setMsgColorInfo(List colorList) {
        if (null == colorList) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    " public void setMsgColorInfo(List colorList)",
                    "the param colorList is null");
        }

        if (blSupportMultiEdition) {
            multiEditionMsgColorList = colorList;
            String keyMsgColorList = getStrKey("msgColorList");
            // then put it to the map
            traceCfgMap.put(keyMsgColorList, multiEditionMsgColorList);
        } else {
            // In single-edition mode this replaces the static list seen by all instances.
            msgColorList = colorList;
        }
    }

    /**
     * Check whether the length of message from NE is valid. <br>
     * 
     * @param byPrimalBinMsg
     *            the binary message from NE.
     * @param iTraceType
     *            the trace type.
     * @return boolean true:Valid; false :Not.
     */
    public boolean checkMsgValid(byte[] byPrimalBinMsg, int iTraceType) {
        if (null == byPrimalBinMsg) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    "public boolean checkMsgValid(byte[] byPrimalBinMsg, int iTraceType)",
                    "the param byPrimalBinMsg is null");
        }

        DataInputStream disPrimalMsg = null;

        try {
            disPrimalMsg = new DataInputStream(new ByteArrayInputStream(byPrimalBinMsg));
        } catch (Exception e) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e,
                    "[Trace] Failed to create data cache.");
            return false;
        } finally {
            try {
                if (null != disPrimalMsg) {
                    disPrimalMsg.close();
                }
            } catch (IOException e1) {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, e1,
                        "[Trace] Failed to create data cache.");
            }
        }
        DefaultTraceBinProcess traceobj = null;

        traceobj = new DefaultTraceBinProcess();

        if (null != traceobj) {
            traceobj.initialize(lmtNEInfo);
        }

        return traceobj.checkValidLen(disPrimalMsg, byPrimalBinMsg.length);
    }

    /**
     * Create the object of handling trace task with Trace Type.
     * 
     * @param TrcType
     *            Trace Type
     * @return boolean True Create Success; False Create Failed.
     */
    protected boolean createTraceProcessObj(int TrcType) {

        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] DefaultTraceMsgCenter",
                "protected boolean createTraceProcessObj(int TrcType)", "&Entering...");
        if (0 > TrcType) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "[Trace] DefaultTraceMsgCenter",
                    " protected boolean createTraceProcessObj(int TrcType)", "TrcType = "
                            + TrcType + ", and reutrn false");
            return false;
        }

        String className = ""; // The class name of handling trace type.
        try {
            // Get the class name
            if (blSupportMultiEdition) {
                String strKey = getStrKey("trcClassNameRSB");
                LmtResourceBundle multiEditionTrcClassNameRSB =
                        (LmtResourceBundle) getCfgValue(strKey);
                // The class name comes from the bundle entry keyed by the decimal trace type, for
                // example "5". If the lookup throws, the catch returns false.
                className = multiEditionTrcClassNameRSB.getString(Integer.toString(TrcType));
            } else {
                className = trcClassNameRSB.getString(Integer.toString(TrcType));
            }

            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    "protected boolean createTraceProcessObj(int TrcType)",
                    "the className is : " + className);

            if (blSupportMultiEdition) {
                // Instaniate the class
                DefaultTraceBinProcess temp =
                        (DefaultTraceBinProcess) Class.forName(className, true,
                                null != classLoader ? classLoader : getClass().getClassLoader())
                                .newInstance();
                // initialize it with lmtNEInfo
                if ((null != temp) && (null == temp.getNEInfo())) {
                    // NE info may still be null here. findTraceProcessObj initializes the object
                    // later while getNEInfo stays null.
                    temp.initialize(lmtNEInfo);
                }
                // put the temp to the map
                String strKey = getStrKey("traceObjMap");
                // The processor goes into the map registered for this product and version, which
                // is shared with other instances of the same edition.
                multiEditionTraceObjMap = (Map) getCfgValue(strKey);
                if (null != lmtNEInfo) {
                    // The key is NE IP, product version and trace type joined by "_", for example
                    // "strNeIP_V1_5", so each NE and version gets its own processor for a type.
                    // findTraceProcessObj rebuilds this exact string for its lookups; if the two
                    // ever differ, every lookup misses and a new object is created each time.
                    multiEditionTraceObjMap.put(lmtNEInfo.strNeIP + STR_CONNECT
                            + getProductVersion() + STR_CONNECT + Integer.toString(TrcType), temp);
                } else {
                    multiEditionTraceObjMap.put(getProductVersion() + STR_CONNECT
                            + Integer.toString(TrcType), temp);
                }

                // put the cfg file to the map
                traceCfgMap.put(strKey, multiEditionTraceObjMap);
            } else {
                // Instaniate the class
                DefaultTraceBinProcess temp =
                        (DefaultTraceBinProcess) Class.forName(className, true,
                                null != classLoader ? classLoader : getClass().getClassLoader())
                                .newInstance();
                // initialize it with lmtNEInfo
                if ((null != temp) && (null == temp.getNEInfo())) {
                    // Non-edition processors go into the static traceObjMap, shared by every
                    // instance in the process.
                    temp.initialize(lmtNEInfo);
                }
                // put the temp to the map
                if (null != lmtNEInfo) {
                    traceObjMap.put(lmtNEInfo.strNeIP + STR_CONNECT + getProductVersion()
                            + STR_CONNECT + Integer.toString(TrcType), temp);
                } else {
                    // Without NE info the key drops the IP part, for example "V1_5". All instances
                    // without NE info therefore share one processor per version and type.
                    traceObjMap.put(getProductVersion() + STR_CONNECT + Integer.toString(TrcType),
                            temp);
                }

            }
        } catch (Exception e) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e,
                    "[Trace] Failed to create TrcType type handling Objec.");
            return false;
        }
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] DefaultTraceMsgCenter",
                "protected boolean createTraceProcessObj(int TrcType)", "&End...");
        return true;
    }

    /**
     * Look for object for trace task with task type. <br>
     * System will create new objetc for the trace task type when no object is found.
     * 
     * @param TrcType
     *            Trace type.
     * @return boolean <br>
     *         True Object for the trace task type exist. <br>
     *         False Object does not exist.
     */
    public boolean findTraceProcessObj(int TrcType) {
        // Negative types are rejected before any map access.
        if (0 > TrcType) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    "private boolean findTraceProcessObj(int TrcType)", "TrcType = " + TrcType
                            + ", and reutrn false");
            return false;
        }

        // Look for object in map
        try {
            if (blSupportMultiEdition) {
                String strKey = getStrKey("traceObjMap");
                // Processors are read from the map stored in traceCfgMap, not from this instance's
                // own field. All instances with the same product and version therefore share them.
                multiEditionTraceObjMap = (Map) getCfgValue(strKey);
                if (null != lmtNEInfo) {
                    // This assigns the member traceBinObj, which each caller uses right after this
                    // method returns. Two lookups on the same instance must not interleave.
                    traceBinObj =
                            (DefaultTraceBinProcess) multiEditionTraceObjMap.get(lmtNEInfo.strNeIP
                                    + STR_CONNECT + getProductVersion() + STR_CONNECT
                                    + Integer.toString(TrcType));
                } else {
                    traceBinObj =
                            (DefaultTraceBinProcess) multiEditionTraceObjMap
                                    .get(getProductVersion() + STR_CONNECT
                                            + Integer.toString(TrcType));
                }
                // when the obj get by lmtNEInfo should check its neinfo ,make sure it is init
                if (null != traceBinObj) {
                    // A processor created while NE info was null is initialized here once NE info
                    // is available. One that already has NE info is never re-initialized.
                    if (null == traceBinObj.getNEInfo()) {
                        traceBinObj.initialize(lmtNEInfo);
                    }
                }
            } else {
                if (null != lmtNEInfo) {
                    traceBinObj =
                            (DefaultTraceBinProcess) traceObjMap.get(lmtNEInfo.strNeIP
                                    + STR_CONNECT + getProductVersion() + STR_CONNECT
                                    + Integer.toString(TrcType));
                } else {
                    traceBinObj =
                            (DefaultTraceBinProcess) traceObjMap.get(getProductVersion()
                                    + STR_CONNECT + Integer.toString(TrcType));
                }
                
                // when the obj get by lmtNEInfo should check its neinfo ,make sure it is init
                if (null != traceBinObj) {
                    if (null == traceBinObj.getNEInfo()) {
                        traceBinObj.initialize(lmtNEInfo);
                    }
                }
            }
        } catch (Exception e) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e,
                    "[Trace] Failed to find TrcType type handling Object from map.");
            return false;
        }

        // Create on a miss, then look up again with the same key. This relies on
        // createTraceProcessObj storing under the identical string.
        if (null == traceBinObj) {
            boolean bReturn = false;
            bReturn = createTraceProcessObj(TrcType);
            if (false == bReturn) {
                DebugTracer.trace(DebugTracer.WARNING_TRACE,
                        "[Trace] DefaultTraceMsgCenter",
                        "private boolean findTraceProcessObj(int TrcType)",
                        "Creating trace process object failed!");
                return false;
            }
            // Re-look for object in map after new object created
            try {
                if (blSupportMultiEdition) {
                    String strKey = getStrKey("traceObjMap");
                    multiEditionTraceObjMap = (Map) getCfgValue(strKey);
                    if (null != lmtNEInfo) {
                        traceBinObj =
                                (DefaultTraceBinProcess) multiEditionTraceObjMap
                                        .get(lmtNEInfo.strNeIP + STR_CONNECT + getProductVersion()
                                                + STR_CONNECT + Integer.toString(TrcType));
                    } else {
                        traceBinObj =
                                (DefaultTraceBinProcess) multiEditionTraceObjMap
                                        .get(getProductVersion() + STR_CONNECT
                                                + Integer.toString(TrcType));
                    }
                    // when the obj get by lmtNEInfo should check its neinfo ,make sure it is init
                    if (null != traceBinObj) {
                        if (null == traceBinObj.getNEInfo()) {
                            traceBinObj.initialize(lmtNEInfo);
                        }
                    }
                } else {
                    if (null != lmtNEInfo) {
                        traceBinObj =
                                (DefaultTraceBinProcess) traceObjMap.get(lmtNEInfo.strNeIP
                                        + STR_CONNECT + getProductVersion() + STR_CONNECT
                                        + Integer.toString(TrcType));
                    } else {
                        traceBinObj =
                                (DefaultTraceBinProcess) traceObjMap.get(getProductVersion()
                                        + STR_CONNECT + Integer.toString(TrcType));
                    }
                    // when the obj get by lmtNEInfo should check its neinfo ,make sure it is init
                    if (null != traceBinObj) {
                        if (null == traceBinObj.getNEInfo()) {
                            traceBinObj.initialize(lmtNEInfo);
                        }
                    }
                }
            } catch (Exception e) {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, e,
                        "[Trace] Failed to find TrcType type handling Object from map.");
                return false;
            }
            // Creation may have stored the object in a different map than the one looked up here.
            // In that case the lookup still misses and false is returned.
            if (null == traceBinObj) {
                DebugTracer.trace(DebugTracer.WARNING_TRACE,
                        "[Trace] DefaultTraceMsgCenter",
                        "private boolean findTraceProcessObj(int TrcType)",
                        "Trace binary object is null.");
                return false;
            }
        }
        return true;
    }

    /**
     * get the object for trace task with task type. note: caller should note that return value may
     * be null.
     * 
     * @param TrcType
     *            Trace type.
     * @return DefaultTraceBinProcess <br>
     *         instance of the dealing trace task object.
     */
    public DefaultTraceBinProcess getTraceProcessObj(int TrcType) {
        // The boolean result is not checked here. The returned object is whatever the member holds
        // after the lookup.
        findTraceProcessObj(TrcType);
        if (null != traceBinObj) {
            if (null == traceBinObj.getNEInfo()) {
                traceBinObj.initialize(lmtNEInfo);
            }
        }
        return traceBinObj;
    }

    /**
     * Configuration file of initializing system resource.
     * 
     * @return boolean always true
     */
    protected boolean initializePropertityData() {
        try {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    "protected boolean initializePropertityData()",
                    "the file path is : " + strConfigFilePath);
            // These bundles are static and shared. Each constructor reloads them from its own
            // path, so the most recent construction decides what every instance reads.
            trcClassNameRSB =
                    LmtResourceBundle.getLmtAdaptorResBundle(strConfigFilePath,
                            "trace/adaptor/traceClassNameFile");
            propertyFileRSB =
                    LmtResourceBundle.getLmtAdaptorResBundle(strConfigFilePath,
                            "trace/adaptor/traceTaskCfgFile");
            trcMsgColorRSB =
                    LmtResourceBundle.getLmtAdaptorResBundle(strConfigFilePath,
                            "trace/adaptor/MsgColorFile");
            detailExplFileRSB =
                    TrcDetailExplCfgResBundle.getLmtAdaptorResBundle(
                            strConfigFilePath, CFG_FILE);

            // init the msgColorList when loading the static data
            if (null != msgColorList) {
                // The list is cleared so repeated constructions do not append duplicates.
                msgColorList.clear();
            } else {
                msgColorList = new ArrayList(DEFAULT_CAPCITY);
            }

			// After the clear above, this always holds. The list is rebuilt from "SIZE" and keys
			// "0" to SIZE-1, so SIZE=3 reads keys "0", "1" and "2".
			if (0 >= msgColorList.size()) {
				// A missing or non-numeric SIZE throws. The catch logs it and leaves the list
				// empty, or partly filled if a later key is missing.
				int iCount = new Integer(trcMsgColorRSB.getString("SIZE"));
				for (int i = 0; i < iCount; i++) {
					msgColorList
							.add(trcMsgColorRSB.getString(Integer.toString(i)));
				}
			}
        } catch (Exception e) {
			// loading the resource files may fail, only log it
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, new StringBuffer().append(
                    "[Trace] Failed to load resource file about trace binary handling module.")
                    .toString());
        }
        // The result is true even when loading failed, since failures are only logged.
        return true;
    }

    /**
     * init the MultiEditionTraceData.
     */
    private void initMultiEditionTrcCfgFile() {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "[Trace] DefaultTraceMsgCenter",
                "private void initNoStaticTrcCfgFile()",
                "the file path is : " + multiEditionStrConfigFilePath);

        try {
            String keyTrcClassNameRSB = getStrKey("trcClassNameRSB");
            // A bundle already stored under the same product and version key is reused. Loading
            // happens only for the first instance of an edition.
            if (!traceCfgMap.containsKey(keyTrcClassNameRSB)) {
                multiEditionTrcClassNameRSB =
                        LmtResourceBundle.getLmtAdaptorResBundle(
                                multiEditionStrConfigFilePath, "trace/adaptor/traceClassNameFile");
            } else {
                multiEditionTrcClassNameRSB =
                        (LmtResourceBundle) getCfgValue(keyTrcClassNameRSB);
            }

            String keyPropertyFileRSB = getStrKey("propertyFileRSB");
            if (!traceCfgMap.containsKey(keyPropertyFileRSB)) {
                multiEditionPropertyFileRSB =
                        LmtResourceBundle.getLmtAdaptorResBundle(
                                multiEditionStrConfigFilePath, "trace/adaptor/traceTaskCfgFile");
            } else {
                multiEditionPropertyFileRSB =
                        (LmtResourceBundle) getCfgValue(keyPropertyFileRSB);
            }

            String keyTrcMsgColorRSB = getStrKey("trcMsgColorRSB");
            if (!traceCfgMap.containsKey(keyTrcMsgColorRSB)) {
                multiEditionTrcMsgColorRSB =
                        LmtResourceBundle.getLmtAdaptorResBundle(
                                multiEditionStrConfigFilePath, "trace/adaptor/MsgColorFile");
            } else {
                multiEditionTrcMsgColorRSB = (LmtResourceBundle) getCfgValue(keyTrcMsgColorRSB);
            }

            String keyDetailExplFileRSB = getStrKey("detailExplFileRSB");
            if (!traceCfgMap.containsKey(keyDetailExplFileRSB)) {
                multiEditionDetailExplFileRSB =
                        TrcDetailExplCfgResBundle.getLmtAdaptorResBundle(
                                multiEditionStrConfigFilePath, CFG_FILE);
            } else {
                multiEditionDetailExplFileRSB =
                        (LmtResourceBundle) getCfgValue(keyDetailExplFileRSB);
            }

            // init the msgColorList when loading the static data
            if (null != multiEditionMsgColorList) {
                // Each instance rebuilds its own list, but only the first list for a key is
                // stored. getMsgColorSetInfo reads the stored one.
                multiEditionMsgColorList.clear();
            } else {
                multiEditionMsgColorList = new ArrayList(DEFAULT_CAPCITY);
            }

            if (0 >= multiEditionMsgColorList.size()) {
                // This list follows the same SIZE and "0".."SIZE-1" rule as the static list, read
                // from the edition bundle.
                int iCount = new Integer(multiEditionTrcMsgColorRSB.getString("SIZE"));
                for (int i = 0; i < iCount; i++) {
                    multiEditionMsgColorList.add(multiEditionTrcMsgColorRSB.getString(Integer
                            .toString(i)));
                }
            }

        } catch (Exception ex) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex,
                    "[Trace] initMultiEditionTrcCfgFile() Failed to load resource file.");
        }
    }

    /**
     * init the traceCfgMap when loading the static data. the data will be unique by different
     * product and product version.
     */
    private void initializeTraceCfgMap() {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "[Trace] DefaultTraceMsgCenter", "private void initializeTraceCfgMap()",
                "initialize the traceCfgMap");
        try {
            String keyStrConfigFilePath = getStrKey("strConfigFilePath");
            // Every entry is put only when absent, so values from a later instance of the same
            // edition never replace the first ones.
            if (!traceCfgMap.containsKey(keyStrConfigFilePath)) {
                // put the multiEditionStrConfigFilePath to the map
                traceCfgMap.put(keyStrConfigFilePath, multiEditionStrConfigFilePath);
            }

			// put the multiEditionTrcClassNameRSB to the map
			String keyTrcClassNameRSB = getStrKey("trcClassNameRSB");
			if (!traceCfgMap.containsKey(keyTrcClassNameRSB)) {
				traceCfgMap.put(keyTrcClassNameRSB, multiEditionTrcClassNameRSB);
			}

			// put the multiEditionTrcMsgColorRSB to the map
			String keyTrcMsgColorRSB = getStrKey("trcMsgColorRSB");
			if (!traceCfgMap.containsKey(keyTrcMsgColorRSB)) {
				traceCfgMap.put(keyTrcMsgColorRSB, multiEditionTrcMsgColorRSB);
			}

			// put the multiEditionPropertyFileRSB to the map
			String keyPropertyFileRSB = getStrKey("propertyFileRSB");
			if (!traceCfgMap.containsKey(keyPropertyFileRSB)) {
				traceCfgMap.put(keyPropertyFileRSB, multiEditionPropertyFileRSB);
			}

			// put the multiEditionDetailExplFileRSB to the map
			String keyDetailExplFileRSB = getStrKey("detailExplFileRSB");
			if (!traceCfgMap.containsKey(keyDetailExplFileRSB)) {
				traceCfgMap.put(keyDetailExplFileRSB,
						multiEditionDetailExplFileRSB);
			}

			// put the multiEditionMsgColorList file to the map
			String keyMsgColorList = getStrKey("msgColorList");
			if (!traceCfgMap.containsKey(keyMsgColorList)) {
				traceCfgMap.put(keyMsgColorList, multiEditionMsgColorList);
			}

			// put the multiEditionTraceObjMap to the map
			String keyTraceObjMap = getStrKey("traceObjMap");
			if (!traceCfgMap.containsKey(keyTraceObjMap)) {
				// This stored map is where createTraceProcessObj puts processors and where
				// findTraceProcessObj reads them. Instances of one edition therefore share it.
				traceCfgMap.put(keyTraceObjMap, multiEditionTraceObjMap);
			}

		} catch (Exception ex) {
			DebugTracer.trace(DebugTracer.EXCEPTION,
					"[Trace] DefaultTraceMsgCenter",
					"private void initializeTraceCfgMap()",
					"initialize the traceCfgMap error");
		}
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "[Trace] DefaultTraceMsgCenter", "private void initializeTraceCfgMap()",
                "the traceCfgMap.size() = " + traceCfgMap.size());
    }

    /**
     * get the value in map.
     */
    public static Object getCfgValue(String strKey) {
        if (null == strKey) {
            DebugTracer
                    .trace(
                            1,
                            "[Trace] DefaultTraceMsgCenter",
                            "public static Object getCfgValue(String keyStr)",
                            "the param strKey is null");
        }
        Object cfgValue = null;
        // get the value
        if (null != traceCfgMap) {
            // HashMap accepts a null key, so a null key simply finds nothing unless a null key was
            // stored.
            cfgValue = traceCfgMap.get(strKey);
        } else {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    "public static Object getCfgValue(String keyStr)",
                    "the traceCfgMap is null");
        }
        return cfgValue;
    }

    /**
     * get the configuration map.
     */
    public static Map getTraceCfgMap() {
        return traceCfgMap;
    }

    /**
     * Read a response error text from the XML configuration.
     * 
     * @param strAreaName
     *            Area name.
     * @param strDescname
     *            Name of resource file comment.
     * @param strParaName
     *            exactly ResFileName.
     * @return String the read value, null on failure.
     */
    public String readXMLFile(String strAreaName, String strDescname, String strParaName) {
        if (null == strAreaName) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    " public String readXMLFile(String strAreaName, "
                            + "String strDescname,String strParaName)",
                    "the strAreaName is null");
        }
        if (null == strDescname) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    " public String readXMLFile(String strAreaName, "
                            + "String strDescname,String strParaName)",
                    "the strDescname is null");
        }
        if (null == strParaName) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    " public String readXMLFile(String strAreaName, "
                            + "String strDescname,String strParaName)",
                    "the strParaName is null");
        }
        String strParaValue = null;
        try {
            // Only the language part of the locale is used. "en_US" gives "en", so code "5" is
            // looked up as "5_en".
            String strLang = Locale.getDefault().toString();
            int index = strLang.indexOf("_");
            StringBuffer descnameBuffer = new StringBuffer();
            descnameBuffer.append(strParaName);
            descnameBuffer.append("_");
            // a locale without country has no "_"
            descnameBuffer.append(-1 == index ? strLang : strLang.substring(0, index));
            strParaName = descnameBuffer.toString();
            StringBuffer resPathBuffer = new StringBuffer();
            // The path is built by plain concatenation, so the configuration path must end with a
            // separator for the fixed suffix to land in its directory.
            resPathBuffer.append("../../");
            // Multi-edition adaptors read error texts from the path they were constructed with.
            // Others use the shared static path.
            if (blSupportMultiEdition) {
                resPathBuffer.append(multiEditionStrConfigFilePath);
            } else {
                resPathBuffer.append(strConfigFilePath);
            }
            resPathBuffer.append("style/defaultstyle/conf/trace/TraceRespErrorCode");
            CommStyleInfo info =
                    CommStyleManager.getInstance().getCommonStyleFile(resPathBuffer.toString());

            strParaValue = info.getParasItemValue(strAreaName, strDescname, strParaName);

            return strParaValue;
        } catch (Exception e) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, e,
                    "[Trace] Failed to read table heads info.");
            // Null stands for any failure, including a missing file. Callers treat null or empty
            // as an unknown code.
            return null;
        }
    }

    /**
     * Add application frame head to binary data which needed parsed/deal.
     * 
     * @param byPrimal
     *            Primal byte[] need added head.
     * @return byte[] The byte[] added application frame head.
     */
    protected byte[] addAppFrameHead(byte[] byPrimal) {
        if (null == byPrimal) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    "protected byte[] addAppFrameHead(byte[] byPrimal)",
                    "the byPrimal is null");
        }

        // The length field counts everything after the two leading shorts: payload plus head size
        // plus 4. With a 20-byte payload and head size H it is H + 24, and the buffer below is H +
        // 28. The short cast wraps once that sum passes 32767.
        short shDataSize =
                (short) (byPrimal.length + AppFrame.getAppFrameHeadSize() + CONST_APPFRAME_8
                        - CONST_APPFRAME_4);
        // These head bytes stay zero. Only the two leading shorts carry values.
        byte[] byHeadData = new byte[AppFrame.getAppFrameHeadSize() + CONST_APPFRAME_8
                - CONST_APPFRAME_4];
        // construct the array
        ByteBuffer buf = ByteBuffer.allocate(shDataSize + CONST_APPFRAME_4);
        // Layout: short 0, short length, H + 4 zero bytes, then the payload unchanged.
        buf.putShort((short) 0);
        buf.putShort(shDataSize);
        buf.put(byHeadData);
        buf.put(byPrimal);

        return buf.array();
    }

    /**
     * Print binary message.
     * 
     * @param bybinMsg
     *            Binary for printing.
     */
    public void printbytes(byte[] bybinMsg) {
        if (null == bybinMsg) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Trace] DefaultTraceMsgCenter",
                    "public void printbytes(byte[] bybinMsg)",
                    "the bybinMsg is null");
        }

        StringBuffer ret = new StringBuffer();
        ret.append("binMsg: ");
        for (int i = 0; i < bybinMsg.length; i++) {
            String s = Integer.toHexString(bybinMsg[i]);
            if (6 < s.length()) {
                s = s.substring(6, 8).toUpperCase();
            }
            if (1 == s.length()) {
                s = new StringBuffer().append('0').append(s.toUpperCase()).toString();
            }
            ret.append(new StringBuffer().append(s).append(' ').toString());
        }
    }

    /**
     * Calculate Trace task's struct length. Trace task's length is different difference object
     * defined.
     * 
     * @param trcTaskStruc
     *            One trace task's structure, which need added by new trace mangrage.
     * @return int Trace struc's Length.
     */
    public int getCreateTraceBinLength(TraceTaskStruct trcTaskStruc) {
        // The same shared constant is returned for every task structure.
        return CommonTraceData.WRAP_CREATE_TRACE_STRUCT_LEN;
    }

    /**
     * Create a trace JPanel, which is added into new trace task mangrage. Every trace task in this
     * method will have one JPanel. It is abstraction of every specifial trace task's view.
     * 
     * @param taskMgr
     *            The trace task manager.
     * @param trcTaskStruct
     *            The structure of trace task which need added by new trace mangragment.
     * @param trcTaskFrame
     *            The JInternalFrame containing all trace task window. Every trace task highlighted
     *            will become one JPanel of JInternalFrame.
     * @return JPanel the trace JPanel create by different trace task.
     */
    public JPanel creatTaskPanel(TraceTaskMgr taskMgr, TraceTaskStruct trcTaskStruct,
            TrcInternalFrame trcTaskFrame) {
        return new DefaultTrcPanel(taskMgr, trcTaskStruct, trcTaskFrame);
    }

    /**
     * Process trace report message. As different trace task have different trace task storage
     * implementation, it can be handle different difference trace message.
     * 
     * @param msgProcesser
     *            Trace message process model.
     * @param trcTaskStruct
     *            The structure of trace task which need added by new trace mangragment.
     * @param vRow
     *            The line of trace results data.
     * @param trcMsgs
     *            Parsed binary trace message.
     */
    public void processTraceAdaptorMsg(TraceMsgProcessable msgProcesser,
            TraceTaskStruct trcTaskStruct, Vector vRow, byte[] trcMsgs) {
        msgProcesser.processTraceMsg(vRow, trcMsgs);
    }

    /**
     * when closing a task window,some adaptor have something to do. this method will do nothing.
     * some adpator may override this method.
     * 
     * @param trcStruct
     */
    public void closeAdaptorTaskWindow(TraceTaskStruct trcStruct) {

    }

    /**
     * This will start a trace task from other module.basically,it will do nothing. some adaptors
     * may override this method.
     * 
     * @param lmtNEInfo
     * @param trcMgr
     * @param webParameter
     * @param webSession
     */
    public void startTraceFromAnotherModule(LmtNEInfo lmtNEInfo, TraceTaskMgr trcMgr,
            String webParameter, Object webSession) {

    }

    /**
     * get pure product Version from the configuration file path.
     * 
     * @return String
     */
    private String getProductVersion() {
        if (blSupportMultiEdition) {
            // NIM_V200R002D001/clientadaptor/GSM/V100R001C01/etc/trace/
            String srtRet = "";
            // Only a backslash after "clientadaptor" matches. A path written with forward slashes
            // yields an empty version.
            int iPos = multiEditionStrConfigFilePath.indexOf("clientadaptor\\");
            if (-1 != iPos) {
                srtRet =
                        multiEditionStrConfigFilePath.substring(iPos
                                + "clientadaptor\\".length(), multiEditionStrConfigFilePath
                                .length());
                // Worked example: after the prefix, "GSM\V1\" has its first separator at 3 and its
                // last at 6, so the version is "V1". For "GSM\V1\etc\trace\" the result is
                // "V1\etc\trace", which is everything between the first and last separator. For
                // "GSM\V1" both positions are 3 and the result is "GSM".
                int iStartPos = srtRet.indexOf("\\");
                int iEndPos = srtRet.lastIndexOf("\\");
                // the step like GSM/V100R001C01/etc/trace/
                if (-1 != iStartPos) {
                    // if the next \\ exist
                    if (iEndPos > iStartPos) {
                        // the step likeV100R001C01/etc/trace
                        srtRet = srtRet.substring(iStartPos + 1, iEndPos);
                    } else {
                        // the step likeV100R001C01
                        srtRet = srtRet.substring(0, iStartPos);
                    }
                } else {
                    srtRet = "";
                }
            }

            return srtRet;
        } else {
            String srtRet = "";
            int iPos = strConfigFilePath.indexOf("clientadaptor\\");
            if (-1 != iPos) {
                srtRet =
                        strConfigFilePath.substring(iPos
                                + "clientadaptor\\".length(), strConfigFilePath
                                .length());
                // Same extraction as the multi-edition branch, but taken from the shared static
                // path. That path holds whatever the most recent constructor set.
                int iStartPos = srtRet.indexOf("\\");
                int iEndPos = srtRet.lastIndexOf("\\");
                // the step like GSM/V100R001C01/etc/trace/
                // the step like V100R001C01/etc/trace
                if (-1 != iStartPos) {
                    // if the next \\ exist
                    if (iEndPos > iStartPos) {
                        srtRet = srtRet.substring(iStartPos + 1, iEndPos);
                    } else {
                        srtRet = srtRet.substring(0, iStartPos);
                    }
                } else {
                    srtRet = "";
                }
            }
            return srtRet;
        }
    }

    /**
     * get pure product name.
     * 
     * @return String
     */
    private String getProductName() {

        String srtRet = "";
        // The product name is the part before the first backslash after "clientadaptor\", for
        // example "GSM". It is "" when the prefix is absent.
        int iPos = multiEditionStrConfigFilePath.indexOf("clientadaptor\\");
        if (-1 != iPos) {
            srtRet =
                    multiEditionStrConfigFilePath.substring(iPos + "clientadaptor\\".length(),
                            multiEditionStrConfigFilePath.length());
            // the srtRet is like:GSM/V100R001C01/etc/trace/...

            // GSM_DEFAULT/clientadaptor/GSM/V100R001C01/etc/trace/
            int iStartPos = srtRet.indexOf("\\");
            // keep the part before the first separator, like GSM
            srtRet = srtRet.substring(0, iStartPos);
        }

        return srtRet;
    }

    /**
     * get key name for map.
     * 
     * @param strResourceName
     * @return
     */
    private String getStrKey(String strResourceName) {
        // The map key is product, version and resource name joined by "_". For a path ending in
        // "clientadaptor\GSM\V1\", the color list key is "GSM_V1_msgColorList". A path without
        // "clientadaptor\" gives "__msgColorList", so every such path shares one set of entries.
        String strKey =
                getProductName() + "_" + getProductVersion() + "_" + strResourceName;
        return strKey;
    }

    /**
     * This will parse the control msg from ne. basically,it will do nothing. some adpator may
     * override this method.
     * 
     * @param sMsgType
     * @param btData
     * @param msgProcesser
     */
    public void parseCtrlMsg(short sMsgType, byte[] btData, TraceMsgProcessable msgProcesser) {

    }
}
