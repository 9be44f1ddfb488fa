/*
 * Opens one or more trace message files, checks that their headers agree, loads an adaptor jar
 * chosen from the first file's network element type and version, and parses each stored binary
 * message into table rows. The constructor sorts the files and records their names and total size.
 * CanFileOpen then checks memory, message count and window count, reads every header, picks and
 * loads the adaptor (asking the user through a version dialog if loading fails), and builds the
 * column names. getTraceData reads and parses the messages, keeping parsed rows, their raw records
 * and their file positions in three parallel lists that detail parsing and saving rely on. Other
 * paths save selected or all messages as new files, convert a file through a converter class named
 * in a config file, and build a user state panel by reflection from the adaptor jar.
 */
package com.huawei.ilmt.service.tracereview;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.extern.common.util.DynClassLoader;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.DefaultFileFilter;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.FileChooserDecorator;
import com.huawei.ilmt.extern.framework.VersionUtil;
import com.huawei.ilmt.extern.service.trace.traceinterface.TraceInterface;
import com.huawei.ilmt.extern.service.trace.tracemgr.DefaultTraceMsgCenter;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceMsgProcessable;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceUtil;
import com.huawei.ilmt.extern.service.tracereview.ConvertTmfFormat;
import com.huawei.ilmt.extern.service.tracereview.TMFReader;
import com.huawei.ilmt.service.trace.traceinterface.TrcTableHeaderNamesReader;
import com.huawei.ilmt.service.trace.tracemgr.TrcDetailExplCfgResBundle;
import com.huawei.ilmt.service.trace.traceui.TraceRes;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.commstyle.commini.xmlbind.PARA;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.FileChooserFilter;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.SaveFileChooser;
import com.huawei.iview.util.ScreenToolKit;
import com.huawei.iview.util.SyncCommand;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 *
 * <p>
 * Description: TraceViewer
 * </p>
 *
 */

public class TMFReaderImpl extends TMFReader
{
    /** 跟踪查看模块中同时打开信令窗口的最大数量 */
    public static final int WIN_COUNT_MAX = 20;

    /** 约1M */
    private static final int FREE_MEMORY_LEAST = 1000000;

    /**
     * 用户状态面板
     */
    JPanel panel = null;

    /**
     * Message Type.
     */
    private short sTrcType = 0;

    /**
     * If the opening procedure is over its value is set to true
     */
    private boolean blFinish = false;

    /**
     * 当打开多个TMF文件时，是否停止打开。
     * 当值为true时将停止打开TMF文件，会弹出一个打开版本选择对话框供用户选择外部版本，
     * 该外部版本将作为后面打开的TMF的默认版本。非该版本的TMF不会被打开，会在结束后弹出打开错误信息。
     */
    private boolean blPaused = false;

    /**
     * Initial capacity for the message lists and vectors created in this class; the lists grow
     * past it as messages are added.
     */
    private static final int INIT_SIZE = 15;

    /** Parsed Message */
    private Vector MsgDataList = new Vector(INIT_SIZE);

    /** The Contains ByteArray Data of File */
    private ArrayList MsgDataByteList = new ArrayList(INIT_SIZE);

    /**
     * The index of message in the MsgDataByteList contains the message
     * which can be parsed
     */
    private List msgRelatedMap = new ArrayList(INIT_SIZE);

    /** The Name of File */
    private ArrayList strArrFileNameList = new ArrayList(INIT_SIZE);

    /** 空字符串 */
    private static final String STRING_EMPTY = "";

    /** 下划线. */
    private static final String STR_UNDERLINE = "_";

    /** The MultiFile Name */
    private String strMultiFileName = STRING_EMPTY;

    /** Some Information about file opening,when open tmf fail. */
    private String strErrInfo = "";

    /** The TraceMsgCenter Object */
    private TraceInterface trcMsgCenter=null;

    /** File header */
    private MsgfileHeaderInfo mSGFILE_HEADER_INFO = null;

    /**
     * Starts true and is set to false by CanFileOpen when a later file's prop block differs from
     * the first file's. SaveToTmf then blanks the prop bytes in the header it writes, and
     * getSaveFileName gives no snapshot name.
     */
    private boolean blAllPropertiesEqu = true;
    /**
     * Prop block read after the header loop in CanFileOpen; SaveToTmf searches the header's task
     * info bytes for this byte sequence and zeroes the match when the files' properties differ.
     */
    private byte[] btProp = null;

    /**
     * Columns name which will be set as listener of
     * TraceViewerTableModual Class
     */
    private Vector columnNames = null;

    /**
     * The Contains Original Data of PrimalMsg
     */
    private Vector originBytes = new Vector(INIT_SIZE);

    /** Language */
    private MessageResources message = MessageResources.getInstance();

    /**
     * Class loader for the adaptor jar, set by loadLibrary and used by isUserTraceType and both
     * panel methods; loadConvertingLibrary replaces it with the converter jar's loader.
     */
    private ClassLoader loader = null;

    /** The Total File Size Of Opened TMF/Log Files */
    public static long lTrcMsgSize = 0;

    /**
     * 当前打开的TMF的总大小
     */
    private long currFileSize = 0;

    /** 是否超过最大打开窗口数的标识 */
    private boolean bIsOverMaxWin = false;

    /** The path of adapter lib to be loaded */
    private final static String ADAPTOR_LIB = new StringBuffer().append(File.separatorChar).append("lib").append(
        File.separatorChar).append("ilmt_adaptor.jar").toString();

    /** The config file name */
    private final static String VERSIONCFG_FILE = "versionCfg.xml";

    /** Trace Adaptor的消息中心类 */
    private static final String CLASS_TRACE_MASSAGE_CENTER = "com.huawei.ilmt.adaptor.service.trace.traceadaptormgr.TraceMsgCenter";

    /** History path saving */
    private final static String PATH_TXT = "path.txt";

    /**
     * Path of adaptor 's client part
     */
    private static final String PATH_CLIENT_ADAPTOR = new StringBuffer("..").append(File.separatorChar).append("..").append(File.separatorChar)
                                                                            .append("adaptor").append(File.separatorChar).append(
        "clientadaptor").append(File.separatorChar).toString();

    /** Date format */
    public static final String DATE_FORMAT = "yyyy-MM-dd-HH-mm-ss";
    /**
     * Block identifier passed to getBlockContent to read the property block of a file header.
     */
    private final static String STRING_PROP="prop";
    /**
     * Block identifier under which ProcessFileMsg stores the protocol name bytes of the current
     * trace type.
     */
    private final static String STRING_TRACE_TYPE="traceType";

    /**
     * The Name of File.
     */
    private String fileName = null;

    /**
     * The TMF file converting class path
     */
    private String convertingTMFJarPath  = null;

    /**
     * The TMF file converting class name
     */
    private String convertingTMFClassName  = null;

    /**
     * ConvertTmfFormat
     */
    private ConvertTmfFormat convertTmfIns  = null;

    /** 解析得到的跟踪版本号的位置 */
    private static final int TRCVERSION_POS = 32;

    /** 跟踪版本默认值 */
    private static final short TRC_VERSION_DEF_VALUE = (short)255;

    /** 跟踪版本缺省值 */
    private short sTrcVersion = TRC_VERSION_DEF_VALUE;


    /**
     * Line separator of the running system, passed with the converting error message when it is
     * shown in a dialog.
     */
    private static final String LINE_SEPARATOR = System.getProperty(
                "line.separator");

    /**
     * Path returned by getLastOpenPath when path.txt is missing or empty; with a '/' separator it
     * reads '/../output/'.
     */
    private final static String PATH_DEFAULT_SAVE = new StringBuffer(File.separator).append("..")
                                                                         .append(File.separatorChar).append("output")
                                                                         .append(File.separatorChar).toString();

    /**
     * 消息类型在列表显示时的列号
     */
    private String strMsgTypeColumnNumber = "-1";
    /**
     * Marker stored in openFileVersionMap under a combined file name when the version dialog did
     * not end with a loaded library.
     */
    private static String STR_FAILED = "Failed";

    /**
     * Relative resource path made of trace, resource and tracedlgres joined by the system
     * separator.
     */
    private static final String PATH_RESOURCE= new StringBuffer("trace").append(File.separatorChar).append("resource")
    .append(File.separatorChar).append("tracedlgres").toString();

	/**
	 * Becomes true after the first isUserTraceType call, which then skips the reflective lookup on
	 * later calls.
	 */
	private boolean bFlag = false;
	/**
	 * Cached answer of isUserTraceType; it has meaning only once bFlag is true.
	 */
	private boolean blUserTraceType = false;

	/**
	 * Adaptor jar class that supplies the USER_TRACE_TYPE field, the user state panel constructor
	 * and its setUserStatusPanelData method.
	 */
	private static final String ADAPTER_PANEL_CLASS = "com.huawei.ilmt.adaptor.service.trace.traceui.userpanel.UserStatusPanel";
	
	/**
	 * Class objects filled by classForName the first time a reflective lookup needs them and
	 * reused afterwards; being static, they are shared by every reader.
	 */
	static Class stringClass;
    static Class dynClassLoaderClass;    
    static Class arrayListClass;
	
    /**
     * The MultiFile Name
     *
     * @return    The MutiFileName
     */
    public String getMutiFileName()
    {
        // For one file this is its absolute path; for several it is their bare names separated by
        // two spaces, as built in the constructor.
        return this.strMultiFileName;
    }

    /**
     * The Methos Get ColumnName
     *
     * @return    The columnNames
     */
    public Vector getColumnNames()
    {
        // Null until CanFileOpen builds the names from the adaptor's list header, and null again
        // after freeSource.
        return columnNames;
    }

    /**
     * 得到当前打开的TMF文件总大小
     * @return currFileSize long
     */
    public long getCurrFileSize()
    {
        // Sum in bytes of the file lengths from the constructor, or zero when this combined name
        // is already open; isOutOfSize adds it to lTrcMsgSize.
        return this.currFileSize;
    }

    /**
     *   Loading the ADAPTOR_LIB
     *
     * @param verPath    The String
     * @return    boolean
     */
    public boolean loadLibrary(String verPath)
    {
        Class traceInterface = null;
        try
        {
            // ADAPTOR_LIB starts with a separator, so this path is verPath followed by the
            // separator, lib, the separator and ilmt_adaptor.jar.
            File tempFile = new File(new StringBuffer().append(verPath).append(ADAPTOR_LIB).toString());
            // The canonical form resolves any '..' parts of the version path before the existence
            // check.
            tempFile = tempFile.getCanonicalFile();
            // A missing jar is logged and reported as false before any class loader is created.
            if (!tempFile.exists())
            {
            	StringBuffer strBuf = new StringBuffer();
            	strBuf.append("Loading Library failed! Path may be not right. Path:");
            	strBuf.append(verPath);
            	strBuf.append(ADAPTOR_LIB);
                DebugTracer.trace(DebugTracer.WARNING_TRACE,
                    "[Trace] -- TMTReader",
                    "public boolean loadLibrary(String verPath)",
                    strBuf.toString());

                return false;
            }
            // The loader is built from the same path text that was checked, not from the canonical
            // file.
            loader = DynClassLoader.createClassLoader(new StringBuffer().append(verPath).append(ADAPTOR_LIB).toString());
            // The message center class is loaded through this new loader, so it comes from this
            // version's adaptor jar.
            traceInterface =loader.loadClass(CLASS_TRACE_MASSAGE_CENTER);


            // The constructor looked up takes a String and a DynClassLoader; each Class object is
            // resolved once and cached in its static field.
            Class[] types = new Class[] {(stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass),
            		(dynClassLoaderClass == null ? (dynClassLoaderClass = classForName("com.huawei.ilmt.extern.common.util.DynClassLoader")) : dynClassLoaderClass)};
			
            Constructor cons=null;
            cons=traceInterface.getConstructor(types);

            // Makes the path end in a separator, e.g. 'v1' becomes 'v1/' on a system using '/',
            // for both Version_Path and the constructor argument.
            StringBuffer strTrcJarPath = new StringBuffer(verPath);
            if (!verPath.endsWith(File.separator))
            {
                strTrcJarPath.append(File.separatorChar);
            }
            Version_Path = strTrcJarPath.toString();
            Object[] args = new Object[] {strTrcJarPath.toString(), loader};


            // If anything above throws, trcMsgCenter keeps its earlier value, though loader and
            // Version_Path may already have changed.
            trcMsgCenter=(TraceInterface)cons.newInstance(args);
        }
        catch (Exception ex)
        {
        	// Every exception, including a missing class or constructor, is logged and turned into
        	// a false return.
        	DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace]");

            return false;
        }

        return true;
    }

    /**
     * This Constructor Initializes The Reading Components
     *
     * @param aryFiles    The File
     */
    public TMFReaderImpl(File aryFiles)
    {
        // A single file is wrapped in a one-element array, so both constructors share the sorting,
        // naming and size logic.
        this(new File[] {aryFiles});
    }

    /**
     * This Constructor Initializes The Reading Components
     *
     * @param aryFiles    The File[]
     */
    public TMFReaderImpl(File[] aryFiles)
    {
        //   sort the files by modified time ascendlly
        for (int i = 0; i < aryFiles.length; ++i)
        {
            // Each entry i is compared with every earlier slot and swapped in when older, so after
            // pass i the first i+1 entries are in ascending lastModified order. Times 30, 10, 20
            // become 10, 30, 20 after i=1 and 10, 20, 30 after i=2. The caller's array is
            // reordered in place.
            for (int j = 0; j < i; ++j)
            {
                long modifiedTime1 = aryFiles[i].lastModified();
                long modifiedTime2 = aryFiles[j].lastModified();

                if (modifiedTime1 < modifiedTime2)
                {
                    File Temp = aryFiles[j];
                    aryFiles[j] = aryFiles[i];
                    aryFiles[i] = Temp;
                }
            }
        }

        // Reset before summing the lengths of all files in the loop below.
        this.currFileSize = 0;

        int iFileCnt = aryFiles.length;
        StringBuffer multiFileName = new StringBuffer();
        for (int i = 0; i < iFileCnt; ++i)
        {
            this.strArrFileNameList.add(aryFiles[i].getAbsolutePath());
            // One file gives its absolute path; several give bare names joined by two spaces, e.g.
            // a.tmf and b.tmf give 'a.tmf  b.tmf' with no trailing gap after the last one.
            if (1 == iFileCnt)
            {
                multiFileName.setLength(0);
                multiFileName.append(aryFiles[i].getAbsolutePath());
            }
            else if (i == (iFileCnt - 1))
            {
                multiFileName.append(aryFiles[i].getName());
            }
            else
            {
                multiFileName.append(aryFiles[i].getName()).append("  ");
            }
            // File.length returns 0 for a file that does not exist, so such a file adds nothing to
            // the size.
            this.currFileSize += aryFiles[i].length();
        }
        // The combined name is the key used in OpenFileMap and openFileVersionMap, so the same
        // files in the same modified-time order always give the same key.
        this.strMultiFileName = multiFileName.toString().trim();

        /*
         * 已打开的同名文件不再计入当前打开文件的大小
         */
        if (TraceReviewModule.OpenFileMap.containsKey(strMultiFileName))
        {
            this.currFileSize = 0;
        }
    }

    /**
     * 获取上次打开的文件路径
     * 如果记录路径的文件不存在或内容为空，则返回默认路径
     *
     * @return 文件路径
     */
    public static String getLastOpenPath()
    {
        // The record file is path.txt in the current working directory, the same file
        // saveMemorialPath writes.
        BufferedReader inFile = null;
        String strFilePath = new StringBuffer().append(".").append(File.separator).append("path.txt")
                                               .toString();
        // Keeps '.' if opening or reading fails, so an I/O error yields the current directory
        // rather than the default save path.
        String retFilePath = ".";

        File f = new File(strFilePath);

        if (!f.exists())
        {
            // Without the record file the default save path is used.
            return PATH_DEFAULT_SAVE;
        }

        try
        {
            //Open file
            inFile = new BufferedReader(new FileReader(strFilePath));

            //Read file
            try
            {
                // Only the first line is read; an empty first line followed by a line end comes
                // back as an empty string, while a file with no bytes at all gives null and so the
                // default.
                retFilePath = inFile.readLine();

                // 如果接口返回空路径, 则设置默认值.
                if (null == retFilePath)
                {
                    retFilePath = PATH_DEFAULT_SAVE;
                }
            }
            catch (IOException ex3)
            {
            	DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex3, "[Trace]");
            }
        }
        catch (FileNotFoundException ex2)
        {
        	// A file that vanished between the exists check and the open is only logged, and '.'
        	// is returned.
        	DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex2, "[Trace]");
        }
        finally
        {
            // The reader is closed whether or not reading worked; a close failure is only logged.
            try
            {
                if (null != inFile)
                {
                    inFile.close();
                }
            }
            catch (IOException e)
            {
               DebugTracerWrap.trace(DebugTracer.EXCEPTION, e,
                    "[Trace] -- file close error.");
            }
        }

        return retFilePath;
    }

    /**
     * 存储用户保存文件的路径
     *
     * @param strSaveFileName 文件路径
     */
    public static void saveMemorialPath(String strSaveFileName)
    {
        File pathFile = null;
        PrintWriter outFile = null;
        try
        {
            // Same path.txt in the current directory that getLastOpenPath reads.
            pathFile = new File(new StringBuffer().append(".").append(File.separator).append("path.txt")
                                                  .toString())
                .getCanonicalFile();

            // An existing read-only file is deleted and the File object rebuilt so the writer
            // below can create the file again.
            if ((pathFile.exists()) && (!pathFile.canWrite()))
            {
                pathFile.delete();
                pathFile = new File(new StringBuffer().append(".").append(File.separator).append("path.txt")
                                                      .toString())
                    .getCanonicalFile();
            }

            //Open file
            outFile = new PrintWriter(new FileWriter(pathFile));

            //Write file
            outFile.print(strSaveFileName);
            // The path is printed with no line end, so getLastOpenPath's readLine returns it
            // whole.
            outFile.flush();
        }
        catch (IOException e)
        {
        	// Failures are only logged; the caller gets no signal that the path was not stored.
        	DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace]");

            return;
        }
        finally
        {
            // The writer is closed in every case once it was created.
            if (null != outFile)
            {
                outFile.close();
            }
        }
    }

    /**
     *  Set The Trace Message Type
     *
     * @param sTracecType    The traceType
     */
    public void SetTraceType(short sTracecType)
    {
        // The value set here is what isUserTraceType compares, but only on its first call; later
        // calls return the cached result.
        this.sTrcType = sTracecType;
    }

    /**
     *  Get The Trace Message Type
     *
     * @return    The traceType
     */
    public int getTraceType()
    {
        // Returns the short trace type widened to int.
        return this.sTrcType;
    }

    /**
     * 获取跟踪消息原文
     *
     * @param index 在消息列表中的序号(从0开始)
     *
     * @return 跟踪消息原文
     */
    public byte[] getOriginBytes(int index)
    {
        // originBytes holds raw records only for messages that parsed, so index follows the row
        // order of MsgDataList; an index past the end throws.
        TraceMsgData tmp = (TraceMsgData) originBytes.get(index);

        return tmp.toByteArray();
    }

    /**
     * If the opening procedure is over its value is set to true
     *
     * @param   bl  The opening procedure is over
     */
    public synchronized void setOpenFinish(boolean bl)
    {
        // Synchronized like the other flag accessors so a value set on one thread is seen by a
        // reader on another.
        this.blFinish = bl;
    }

    /**
     *  If the opening procedure is over
     *
     * @return    The opening procedure is over or not
     */
    public synchronized boolean isOpenFinish()
    {
        return blFinish;
    }

    /**
     * 设置是否暂停打开标识
     * @param bl 布尔值
     */
    public synchronized void setPaused(boolean bl)
    {
        // Set while the version dialog decides the adaptor version in CanFileOpen and cleared
        // again on each way out of that dialog step.
        this.blPaused = bl;
    }

    /**
     * 获取打开是否暂停标识
     * @return 布尔值
     */
    public synchronized boolean isPaused ()
    {
        return this.blPaused;
    }
    /**
     *   Opening File Or File Series of message.
     *
     * @return    If Open File Or File Series of message Succeeded then return
     *      true else return false.
     */
    public boolean CanFileOpen()
    {
        // These hold the first file's header values, which every later file must match.
        short firstVersion = 0;
        short firstTaskType = 0;
        byte firstNEType = 0;
        String firstNEVersion = "";
        String nextNEVersion = "";

        // Refuses the open when the JVM reports fewer than about 1,000,000 free bytes; a
        // collection and finalisation are requested before returning so a later attempt may find
        // more room.
        if (TMFReaderImpl.FREE_MEMORY_LEAST > Runtime.getRuntime().freeMemory())
        {
            this.strErrInfo = message.getString(
                "TMF.MEMORY.ERROR");
            Runtime.getRuntime().gc();

            Runtime.getRuntime().runFinalization();
            DebugTracer.trace(DebugTracer.WARNING_TRACE,
                "[Trace] -- TMFReader",
                "public boolean CanFileOpen()", "Free memory error.");

            return false;
        }

        // iTrcMsgCount grows with each parse in ProcessFileMsg, so once more than 100000 messages
        // are open no further set is accepted.
        if (100000 < this.iTrcMsgCount)
        {
            this.strErrInfo = message.getString(
                "TMF.OPEN.MSGMAX");
            Runtime.getRuntime().gc();

            Runtime.getRuntime().runFinalization();
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "[Trace] -- TMFReader",
                "public boolean CanFileOpen()",
                "Opening message count error.");

            return false;
        }

        // Counts internal frames on the desktop; at 20 or more the open is refused and
        // bIsOverMaxWin is set so the caller can tell this case from other failures.
        if (WIN_COUNT_MAX <= FrameworkUtilities.getWindowManager().getDesktopPane().getAllFrames().length)
        {
            this.strErrInfo = message.getString(
                "TMF.OPEN.WINMAX");

            Runtime.getRuntime().gc();
            Runtime.getRuntime().runFinalization();
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "[Trace] -- TMFReader",
                "public boolean CanFileOpen()",
                "Opening windows count error.");
            this.bIsOverMaxWin = true;

            return false;
        }

        // A null list or more than 10 files goes to the else branch with TMF.OPEN.MAX.
        if ((null != strArrFileNameList) && (10 >= strArrFileNameList.size()))
        {
            //the Information of TMF file
            MsgfileHeaderInfo uI_MSGFILE_HEADER_INFO = new MsgfileHeaderInfo();

            // i is declared outside the loop; the loop below leaves it equal to the file count.
            int i = 0;
            int size = strArrFileNameList.size();
            TraceReviewVersionDlg verDlg = null;
            MessageFormat formatter = null;
            byte[] btPropCheck1 = null;
            byte[] btPropCheck2 = null;

            //Contiansthe Information Of File
            String strCurrentFileName = null;

            //Contains the File Name
            String fileName = null;
            StringBuffer strBuf = new StringBuffer();
            for (i = 0; i < size; ++i)
            {
                strCurrentFileName = strArrFileNameList.get(i).toString();

                if (null != strCurrentFileName)
                {
                    // Takes the text after the last backslash for error messages; a path with no
                    // backslash is kept whole.
                    fileName = strCurrentFileName.substring(strCurrentFileName.lastIndexOf(
                                "\\") + 1);
                }

                // A file that does not exist skips the header read, and the checks below then use
                // whatever the header object last held.
                if (traceReviewTool.CheckFileExist(strCurrentFileName))
                {
                    if (traceReviewTool.ReadFileHead(strCurrentFileName,
                                uI_MSGFILE_HEADER_INFO))
                    {
                        // The first readable file supplies the stored header; mSGFILE_HEADER_INFO
                        // is set to this shared object, not a copy, so later reads into it show
                        // through both references.
                        if (null == mSGFILE_HEADER_INFO)
                        {
                            mSGFILE_HEADER_INFO = uI_MSGFILE_HEADER_INFO;
                            btPropCheck1 = traceReviewTool.getBlockContent(STRING_PROP);
                        }
                        else
                        {
                            btPropCheck2 = traceReviewTool.getBlockContent(STRING_PROP);

                            // Only the first difference matters: once blAllPropertiesEqu is false
                            // no more comparisons run, and a later file without a prop block is
                            // not counted as a difference.
                            if ((null != btPropCheck2) &&
                                    blAllPropertiesEqu &&
                                    !Arrays.equals(btPropCheck1, btPropCheck2))
                            {
                                this.blAllPropertiesEqu = false;
                            }
                        }
                    }
                    else
                    {
                        // An unreadable header stops the whole open and names the file in the
                        // message.
                        this.strErrInfo = MessageFormat.format(MessageResources.getInstance().getString("TMF.HEAD.CORRUPT"),new String[] { fileName });

                        return false;
                    }
                }

                // The first file fixes the version, task type, network element type and adaptor
                // path for the whole set.
                if (0 == i)
                {
                    firstVersion = uI_MSGFILE_HEADER_INFO.sVersion;
                    firstTaskType = uI_MSGFILE_HEADER_INFO.sTaskType;
                    firstNEType = uI_MSGFILE_HEADER_INFO.btNEType;
                    // The network element version bytes are decoded with the platform charset and
                    // trimmed; a blank result falls back to v100r001.
                    firstNEVersion = new String(uI_MSGFILE_HEADER_INFO.btNETypes);

                    if ((null == firstNEVersion) || ("".equals(firstNEVersion.trim())))
                    {
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                            "[Trace] -- TMFReaderImpl",
                            "public boolean CanFileOpen()",
                            "firstNEVersion == null || \"\".equals(firstNEVersion)");
                        firstNEVersion = "v100r001";
                    }
                    firstNEVersion = firstNEVersion.trim();
                    // The client adaptor root is set before VersionUtil and VersionPathManager are
                    // asked for names and paths.
                    VersionPathManager.setClientAdaptorPath(TMFReaderImpl.PATH_CLIENT_ADAPTOR);

                    String firstNeVersionDescName = VersionUtil.getInstance((short)firstNEType).getVersionDescName(firstNEVersion);
                    String firstNeExternalVersion = VersionUtil.getInstance((short)firstNEType).getExternalVersion(firstNEVersion);

                    // If the header version differs from its description name, the description
                    // name picks the path. If they match and the external version matches too, the
                    // external version picks it. Otherwise a best internal version is chosen from
                    // the header and external versions, and its description name picks the path.
                    if (!firstNEVersion.equalsIgnoreCase(firstNeVersionDescName))
                    {
                    	// The mask turns the signed type byte into 0 to 255, e.g. a byte of -2
                    	// becomes 254.
                    	setAdaptorPapth(VersionPathManager.getInstance().getLmtVersionPath((firstNEType & 0xFF),firstNeVersionDescName));
                    }
                    else if(firstNeExternalVersion.equalsIgnoreCase(firstNeVersionDescName))
                    {
                    	setAdaptorPapth(VersionPathManager.getInstance().getLmtVersionPath((firstNEType & 0xFF),firstNeExternalVersion));                    	
                    }
                    else
                    {
                    	String strBestInternalVersion = VersionUtil.getInstance((short)firstNEType).getBestInternalVersion(firstNEVersion, firstNeExternalVersion);
                		String strVersionDescNameTmp = VersionUtil.getInstance((short)firstNEType).getVersionDescName(strBestInternalVersion);
                        setAdaptorPapth(VersionPathManager.getInstance().getLmtVersionPath((firstNEType & 0xFF),strVersionDescNameTmp));
                    }

                    strBuf.setLength(0);
                    strBuf.append("firstNEType = ");
                    strBuf.append(firstNEType);
                    strBuf.append(", firstNEVersion = ");
                    strBuf.append(firstNEVersion);
                    strBuf.append(", strAdaptorPapth ");
                    strBuf.append(strAdaptorPapth);
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
							"[Trace] -- TMFReader",
							"public boolean CanFileOpen()",
							strBuf.toString());


                    // When the chosen adaptor jar cannot be loaded, opening is marked paused and a
                    // version dialog lets the user choose the version to use.
                    if (!loadLibrary(strAdaptorPapth))
                    {
                    	setPaused(true);
                        /*
                         * 适配库加载失败时, 弹出版本选择对话框由用户选择版本
                         */
                        verDlg = new TraceReviewVersionDlg(FrameworkUtilities.getMainFrame(),
                                null,
                                this);

                        // If the dialog cannot be set up, the error names the files and uses
                        // ERROR2 for several files and ERROR3 for one.
                        boolean initFlag = verDlg.init();

                        if (!initFlag)
                        {
                            formatter = new MessageFormat("");
                            formatter.setLocale(message.getLocale());
                            String versionErrorKey = null;
                            // getFileNames joins several names with commas, so more than one
                            // comma-separated part means several files.
                            String[] files = this.getFileNames().split(",");
                            if(1 < files.length)
                            {
                                versionErrorKey = "TMF.VERSION.ERROR2";
                            }
                            else
                            {
                                versionErrorKey = "TMF.VERSION.ERROR3";
                            }
                            formatter.applyPattern(
                                message.getString(
                                    versionErrorKey));

                            Object[] msgArguments = { this.getFileNames() };
                            this.strErrInfo = formatter.format(msgArguments);

                            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                                "TMFReader",
                                "public boolean CanFileOpen()",
                                "TMF file version error.");

                            // Paused is cleared on this early return so opening is not left
                            // halted.
                            this.setPaused(false);
                            return false;
                        }
                        ScreenToolKit.centerLocateToScreen(verDlg);
                        /*
                         * 如果openFileVersionMap中已有同名文件的映射
                         */
                        if ((0 < openFileVersionMap.size()) &&
                                openFileVersionMap.containsKey(strMultiFileName))
                        {
                            // 得到用户选择的版本
                            String strVersion = (String)openFileVersionMap.get(
                                strMultiFileName);

                            // A choice remembered for this combined name is replayed by pressing
                            // the dialog's buttons in code instead of showing it, so the user is
                            // asked once per name.
                            if (STR_FAILED == strVersion)
                            {
                                // 由于是同名TMF文件, 所以利用该变量的引用来判断是否在之前打开该类型TMF时取消了打开
                                verDlg.cancelButton_actionPerformed(null);
                            }
                            else
                            {
                                verDlg.setStrSelectExternalVer(strVersion);
                                verDlg.okButton_actionPerformed(null);
                            }
                        } //Not open the TMF Befor
                        else
                        {
                            // The dialog is shown only for a name with no remembered choice; its
                            // result is remembered next.
                            verDlg.show();

                            // The chosen version is remembered only when the dialog also reports a
                            // loaded library; otherwise STR_FAILED is stored, so the next open of
                            // this name cancels without asking.
                            if (null != verDlg.getStrSelectExternalVer()
                                && verDlg.blLoadLibSucceed)
                            {
                                openFileVersionMap.put(this.strMultiFileName,
                                    verDlg.getStrSelectExternalVer());
                            }
                            else
                            {
                                openFileVersionMap.put(this.strMultiFileName,
                                    TMFReaderImpl.STR_FAILED);
                            }
                        } // if version map contains the file inputed

                        // A failed load ends the whole open: paused is cleared and the open is
                        // marked finished before returning false.
                        if (!verDlg.blLoadLibSucceed)
                        {
                            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                                "[Trace] -- TMFReader",
                                "public boolean CanFileOpen()",
                                "!verDlg.blLoadLibSucceed.");

                            this.setPaused(false);
                            this.setOpenFinish(true);
                            return false;
                        }
                    } //if load lib failed
                } //End of if(0==i)
                else
                {
                    // A later file's version bytes are trimmed, mapped to the external version and
                    // compared with the first file's trimmed header version as read; blank values
                    // fall back to v100r001 at both steps.
                    nextNEVersion = new String(uI_MSGFILE_HEADER_INFO.btNETypes);

                    if ((null == nextNEVersion) ||
                            ("".equals(nextNEVersion.trim())))
                    {
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                            "[Trace] -- TMFReaderImpl",
                            "public boolean CanFileOpen()",
                            "nextNEVersion == null || nextNEVersion.size() == 0");
                        nextNEVersion = "v100r001";
                    }
                    nextNEVersion = nextNEVersion.trim();

                    nextNEVersion = VersionUtil.getInstance((short)uI_MSGFILE_HEADER_INFO.btNEType).getExternalVersion(nextNEVersion);

                    if ((null == nextNEVersion) ||
                            ("".equals(nextNEVersion.trim())))
                    {
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                            "[Trace] -- TMFReaderImpl",
                            "public boolean CanFileOpen()",
                            "nextNEVersion == null || nextNEVersion.size() == 0" +
                            "nextNEVersion = v100r001");
                        nextNEVersion = "v100r001";
                    }

                    // Any difference in format version, network element version, network element
                    // type or task type rejects the whole set with TMF.OPEN.TYPE.
                    if (((firstVersion != uI_MSGFILE_HEADER_INFO.sVersion) ||
                                (!(firstNEVersion.equals(nextNEVersion))) ||
                                (firstNEType != uI_MSGFILE_HEADER_INFO.btNEType)) ||
                            (firstTaskType != uI_MSGFILE_HEADER_INFO.sTaskType))
                    {
                        this.strErrInfo = message.getString(
                            "TMF.OPEN.TYPE");

                        return false;
                    }
                } //End of if(0==i)
            }

            //读跟踪信息
            btProp = traceReviewTool.getBlockContent(STRING_PROP);

            // The first file's task type becomes the trace type used for list headers, parsing and
            // the user state check.
            SetTraceType(firstTaskType);

            // User state traces need no column header, so the open succeeds here without asking
            // the adaptor for list header text.
            if (isUserTraceType())
            {
            	   return true;
            }

            ArrayList sRptHeader = new ArrayList(INIT_SIZE);

            // The adaptor fills sRptHeader; a false return is reported as a corrupt file naming
            // all files.
            if (!trcMsgCenter.getListHeaderTxt(this.sTrcType, sRptHeader))
            {
                formatter = new MessageFormat("");
                formatter.setLocale(message.getLocale());
                formatter.applyPattern(
                    message.getString(
                        "TMF.OPEN.CORRUPT2"));

                Object[] msgArguments = { this.getFileNames() };
                this.strErrInfo = formatter.format(msgArguments);

                return false;
            }

            // Read only after the header text was fetched; getMsgTypeColumnNumber parses it later.
            strMsgTypeColumnNumber = TrcTableHeaderNamesReader.getInstance()
                                                              .getStrMsgTypeColumnNumber();

            // An empty header list is treated like a failed fetch, with the same corrupt-file
            // message.
            if ((null == sRptHeader) || (0 == sRptHeader.size()))
            {
                formatter = new MessageFormat("");
                formatter.setLocale(message.getLocale());
                formatter.applyPattern(
                    message.getString(
                        "TMF.OPEN.CORRUPT2"));

                Object[] msgArguments = { this.getFileNames() };
                this.strErrInfo = formatter.format(msgArguments);
                DebugTracer.trace(DebugTracer.WARNING_TRACE,
                    "[Trace] -- TMFReader",
                    "public boolean CanFileOpen()",
                    "sRptHeader == null || sRptHeader.size() == 0");

                return false;
            }

            // The adaptor's last element is an int array of column lengths; it is moved into
            // iLengthArray and removed, so only header strings remain.
            this.iLengthArray = (int[])sRptHeader.get(sRptHeader.size() - 1);
            sRptHeader.remove(sRptHeader.size() - 1);

            columnNames = new Vector(INIT_SIZE);

            String strTemp = STRING_EMPTY;
            int index = 0;
            int sRptHeaderSize = sRptHeader.size();
            // Only the text before the first comma of each header entry becomes a column name,
            // e.g. 'Time,120' gives 'Time'; an entry without a comma is used whole.
            for (int j = 0; j < sRptHeaderSize; ++j)
            {
                index = ((String) sRptHeader.get(j)).indexOf(",");

                if (-1 == index)
                {
                    strTemp = (String) sRptHeader.get(j);
                }
                else
                {
                    strTemp = ((String) sRptHeader.get(j)).substring(0, index);
                }

                columnNames.add(strTemp);
            }

            return true;
        }
        else
        {
            // Reached for a null name list or more than 10 files.
            this.strErrInfo = message.getString(
                "TMF.OPEN.MAX");
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "[Trace] -- TMFReader",
                "public boolean CanFileOpen()",
                "Message file name list readed  error.");

            return false;
        }
    }

    /**
     * 判断已打开文件与当前文件的总大小是否超过上限
     *
     * @return    boolean
     */
    public boolean isOutOfSize()
    {
        // Adds the bytes already open to this set's size and compares the sum with the module
        // limit; a limit of 209715200 is shown in the message as 200, the integer division by 1024
        // twice dropping any remainder.
        if (TraceReviewModule.max_msg_size < (lTrcMsgSize + currFileSize))
        {
            String tmp = message.getString(
                    "TMF.OPEN.MSGMAXSIZE");

            // The {0} placeholder is replaced as text and the result is appended to any earlier
            // error text rather than replacing it.
            this.strErrInfo += tmp.replaceFirst("\\{0\\}",
                    String.valueOf(TraceReviewModule.max_msg_size / 1024 / 1024));

            // The open is marked finished before true is returned, so the open flow ends here.
            this.setOpenFinish(true);
            Runtime.getRuntime().gc();

            Runtime.getRuntime().runFinalization();

            return true;
        }

        return false;
    }

    /**
     * 保存选中的信令消息，每5000条消息拆分为一个文件
     *
     * @param fileName String
     * @param iSelectMsgs int []
     *
     * @return boolean 是否存储成功的标识
     */
    public boolean SaveToTmf(String fileName, int[] iSelectMsgs)
    {
        // The caller's indices are positions in MsgDataByteList, the list of all raw records in
        // file order.
        ArrayList MsgList = new ArrayList(INIT_SIZE);
        int iMsgCount = iSelectMsgs.length;

        for (int i = 0; i < iMsgCount; ++i)
        {
            MsgList.add(MsgDataByteList.get(iSelectMsgs[i]));
        }

        //If more than 5000 messages exist in the file, it will be splited into several files
        //If the 'iFileCount' is greater than 1 ,it means that we should create a new files each time
        int iFileCount = (0 == (iMsgCount % 5000)) ? (iMsgCount / 5000)
                                                   : ((iMsgCount / 5000) + 1);
        // The file count rounds up: 12000 messages give 2 full groups plus 2000, so 3 files;
        // exactly 10000 give 2; no messages give no file and a true result.
        int iCurrentMsgNo = 0;
        File fw = null;
        RandomAccessFile rf = null;

        try
        {
            byte[] btOldTaskInfos = null;

            for (int iFileNo = 0; iFileNo < iFileCount; iFileNo++)
            {
                // With a single file the given name is used as is.
                if (1 < iFileCount) //All the messages will be splited into several files
                {
                    if (iFileNo == 0) //the first file
                    {
                        fw = new File(fileName);
                    }
                    else
                    {
                        // Later parts get '-n' before the extension, e.g. out.tmf, out-1.tmf,
                        // out-2.tmf; a name with no dot makes substring throw an unchecked
                        // exception that neither catch below handles.
                        int iDot = fileName.lastIndexOf(".");
                        String strFileName = fileName.substring(0, iDot);
                        String strFileExt = fileName.substring(iDot + 1,
                                fileName.length());
                        fw = new File(new StringBuffer(strFileName).append('-').append(iFileNo)
                                                                   .append('.').append(strFileExt).toString());
                    }
                }
                else
                {
                    fw = new File(fileName);
                }

                // Opening with rw creates the file if needed, and setLength(0) drops any old
                // content before the header is written.
                rf = new RandomAccessFile(fw, "rw");
                rf.setLength(0);

                // When all prop blocks matched, the header is written as it was read.
                if (blAllPropertiesEqu)
                {
                    rf.write(mSGFILE_HEADER_INFO.toByteArray());
                }
                else
                {
                    // Otherwise the task info bytes are copied, the prop sequence is zeroed in the
                    // live header, the header is written, and the copy is put back, so the
                    // in-memory header ends with its original bytes.
                    btOldTaskInfos = new byte[mSGFILE_HEADER_INFO.btTaskInfos.length];
                    System.arraycopy(mSGFILE_HEADER_INFO.btTaskInfos, 0,
                        btOldTaskInfos, 0, btOldTaskInfos.length);

                    int index = TraceUtil.indexOf(btOldTaskInfos,
                            btProp);

                    // If the prop bytes are not found in the task info, the header is written
                    // unchanged.
                    if (index!=-1)
                    {
                    	int total=index+btProp.length;
	                    for (int i = index; i < total; ++i)
	                    {
	                        mSGFILE_HEADER_INFO.btTaskInfos[i] = 0;
	                    }
                    }

                    rf.write(mSGFILE_HEADER_INFO.toByteArray());
                    mSGFILE_HEADER_INFO.btTaskInfos = btOldTaskInfos;
                }

                //Write up to 5000 messages into the current file.
                while ((iCurrentMsgNo < ((iFileNo + 1) * 5000)) &&
                        (iCurrentMsgNo < iMsgCount))
                {
                    // iCurrentMsgNo carries over between files, so each file resumes after the
                    // last message of the one before.
                    rf.write(((TraceMsgData) MsgList.get(iCurrentMsgNo)).toByteArray());
                    ++iCurrentMsgNo;
                }

                // Each part is closed before the next is opened; an IOException skips this close
                // and is handled below.
                rf.close();
            }

            return true;
        }
        catch (FileNotFoundException ex)
        {
        	// A file that cannot be opened is only logged; no dialog is shown.
        	DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace]");
            return false;
        }
        catch (IOException ex)
        {
            // The current part's path is stored for the error text, the user is shown a no-space
            // message, and the partly written part is closed and deleted; parts already completed
            // stay on disk.
            this.fileName = fw.getAbsolutePath();

            OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),
            	    getErrorDialogMsg("TMF.NOTSAVE.NOSPACE"));

            try
            {
                rf.close();
            }
            catch (IOException ex1)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION,
                    this.getClass().getName(),
                    "[Trace] --  public boolean SaveToTmf(String fileName, int[] iSelectMsgs)",
                    ex1.toString());
            }
            fw.delete();
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace]");

            return false;
        }
    }

    /**
     * 获取在界面上提示的错误信息
     * @param errorKey String
     * @return String
     */
    private String getErrorDialogMsg(String errorKey)
    {
        // The message pattern's {0} is filled from the fileName field, which SaveToTmf and
        // executeConverting set before calling.
        MessageFormat format = new MessageFormat(message.getString(errorKey));
        Object[] args = new Object[] { this.fileName };
        return format.format(args);
    }

    /**
     *   Return the Vector of the TraceData.
     *
     * @return    The traceDataVecor
     */
    public Vector getTraceDataVecor()
    {
        // Returns the list as filled so far without parsing anything; it is null after freeSource.
        return this.MsgDataList;
    }

    /**
     * Return the Vector of the TraceData.
     *
     * @return MsgDataList The traceData
     */
    public Vector getTraceData()
    {
        // 判断是否是EDT线程

        if (SwingUtilities.isEventDispatchThread())
        {
            // 封装之前的操作

            SyncCommand syncCmd = new SyncCommand()
                {
                    public Object call()
                    {
                        return ProcessFileMsg();
                    }
                };

            // On the event dispatch thread the parsing is wrapped in a SyncCommand and its result
            // taken from getResult after startCall; on other threads it runs directly.
            syncCmd.startCall();
            return (Vector) syncCmd.getResult();
        }
        else
        {
            return ProcessFileMsg();
        }
    }

    /**
     * 封装解码信令消息的整个过程
     *
     * @return    Vector,解码后的信令消息
     */
    private Vector ProcessFileMsg()
    {
        int i = 0;
        int iFaildMsgCnt = 0;
        int iTotalMsgCnt = 0;
        StringBuffer sbFileName = new StringBuffer();

        //Parse Message.
        this.MsgDataByteList = traceReviewTool.ReadMutiMsgByteArray(this.strArrFileNameList);

        // The protocol name of the current trace type is stored as the trace-type block, encoded
        // with the platform charset.
        traceReviewTool.setBlockContent(STRING_TRACE_TYPE,
        		message.getProtocolName(
        				 this.strAdaptorPapth,
                         this.getTraceType()).getBytes())	;

        /**
         * 此处MsgDataByteList为空,后面访问时会出现空指针,
         * 故返回一个空Vector
         */
        if (null == MsgDataByteList)
        {
            // A null read result ends parsing with a new empty list and a corrupt-file message;
            // MsgDataList is not returned in this case.
            MessageFormat formatter = new MessageFormat("");
            formatter.setLocale(message.getLocale());
            formatter.applyPattern(
                message.getString("TMF.OPEN.CORRUPT2"));

            Object[] msgArguments = { this.getFileNames() };
            this.strErrInfo = formatter.format(msgArguments);
            return new Vector(INIT_SIZE);
        }

        // 创建文件头中消息颜色信息容器
        ArrayList msgColorList = new ArrayList(INIT_SIZE);
        // If any header color is above zero, every entry, zeros included, is sent to the adaptor
        // as a decimal string in header order; colors {0, 16711680} send '0' and '16711680', while
        // all zeros send nothing.
        int[] colors = this.mSGFILE_HEADER_INFO.iColors;
        // 标识tmf文件是否有颜色信息
        boolean blTmfHasColorInfo = false;

        // 解析TMF文件头中的消息颜色信息
        for(i = 0; i < colors.length; i++)
        {
            // 如果有正常颜色信息（颜色值大于0)
            if(0 < colors[i])
            {
                blTmfHasColorInfo = true;
            }
            msgColorList.add(Integer.toString(colors[i]));
        }

        if(blTmfHasColorInfo)
        {
            // 将含有颜色的容器加载到Adaptor
            trcMsgCenter.setMsgColorInfo(msgColorList);
        }

        // The total is taken before parsing so the final log line can set the failure count
        // against it.
        final int MsgDataByteListSize = this.MsgDataByteList.size();
        iTotalMsgCnt = MsgDataByteListSize;

        Map trcMap = null;
        Vector retParsedMsg = null;
        final int iFileNameSize = this.strArrFileNameList.size();

        // Names joined with a comma after each, e.g. 'a.tmf,b.tmf,', label the failure log lines.
        for (i = 0; i < iFileNameSize; ++i)
        {
            sbFileName.append(this.strArrFileNameList.get(i)).append(",");
        }

        for (i = 0; i < MsgDataByteListSize; ++i)
        {
            try
            {
                // Each raw record is parsed with the trace type; an exception counts one failure,
                // logs the bytes as hex, and skips the record, so it gets no row, no index entry
                // and no raw copy.
                retParsedMsg = this.trcMsgCenter.parseBinMsg(this.sTrcType,
                        ((TraceMsgData) this.MsgDataByteList.get(i)).btMsgDatas, false);
            }
            catch (Exception ex)
            {
                ++iFaildMsgCnt;

                // The first failure writes a start marker naming the files before the per-message
                // lines.
                if (1 == iFaildMsgCnt)
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "[TraceReview ParseMsgErr]",
                        sbFileName.toString(), "log start");
                }

                // A record with no payload is logged as 'null' instead of hex.
                if (null == ((TraceMsgData) this.MsgDataByteList.get(i)).btMsgDatas)
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "[TraceReview ParseMsgErr]",
                        new StringBuffer().append("").append(iFaildMsgCnt).toString(),
                        "null");
                    continue;
                }

                byte[] bt = ((TraceMsgData) this.MsgDataByteList.get(i)).btMsgDatas;
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[TraceReview ParseMsgErr]",
                    new StringBuffer().append("").append(iFaildMsgCnt).toString(),
                    TraceUtil.encodeHex(bt,
                        bt.length));
                continue;
            }

            // A user state message becomes a map of its first parsed element and an empty color,
            // and is not added to msgRelatedMap or originBytes.
            if (isUserTraceType() && (null != retParsedMsg))
            {
                trcMap = new HashMap(INIT_SIZE);
                trcMap.put("message", retParsedMsg.get(0));
                trcMap.put("msgColor", "");
                MsgDataList.add(trcMap);
            }

            /**
             *  ensure the message to be able to parse can be got correctly.
             */
            else if (null != retParsedMsg)
            {
                // These three additions keep MsgDataList, msgRelatedMap and originBytes the same
                // length: row k's raw record is originBytes entry k and its file position is
                // msgRelatedMap entry k. If message 1 of 3 fails, rows 0 and 1 map to raw
                // positions 0 and 2.
                MsgDataList.add(retParsedMsg);

                /**
                 * remember the index of the message to be parsed
                 * which is in the MsgDataByteList
                 */
                this.msgRelatedMap.add(new Integer(i));
                originBytes.add(this.MsgDataByteList.get(i));
            }
        }

        // User state rows are returned unnumbered and are not added to iTrcMsgCount.
        if (isUserTraceType())
        {
            return MsgDataList;
        }

        if (null != MsgDataList)
        {
            int MsgDataListSize = MsgDataList.size();
            // Each row gets its 1-based number inserted at position 0, so the adaptor's columns
            // shift right by one; the first row gets 1.
            for (int n = 0; n < MsgDataListSize; ++n)
            {
                ((Vector) MsgDataList.get(n)).add(0, new Integer(n + 1));
            }
            // Adds this set's rows to the running total that CanFileOpen checks against 100000.
            iTrcMsgCount += MsgDataList.size();
        }

        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
            "[TraceReview ParseMsgErr]",
            sbFileName.toString(),
            new StringBuffer().append("Faild msg counts:").append(iFaildMsgCnt)
                              .append(", Total msg counts:").append(iTotalMsgCnt)
                              .toString());
        return MsgDataList;
    }

    /**
     * such a method added for the callers to get the map from.
     * the index of message in the MsgDataList to the index of the message
     * in the MsgDataByteList, which contains the index of the message
     * can be parsed.
     *
     * @return List : the list of which contain the index.
     */
    public List getMsgRelatedMap()
    {
        // Entry k is an Integer giving the position in MsgDataByteList of parsed row k.
        return this.msgRelatedMap;
    }

    /**
     * get the message to be parsed in the details by the index which
     * represent the position of message.
     *
     * @param index int : the index of the message to parse.
     * @param retMap Map : the map which contains the detail information of the message to be parsed
     *
     * @return boolean :
     */
    public boolean getDetailParseBinMsg(int index, Map retMap)
    {
        // Points the default message center's static config path at this reader's adaptor path;
        // the static field is shared, so the last reader to call wins.
        DefaultTraceMsgCenter.strConfigFilePath = this.getAdaptorPapth();
        // Returns false when the raw list was freed or has fewer than index + 1 entries, e.g.
        // index 4 needs at least 5.
        if (null == this.MsgDataByteList ||
                (this.MsgDataByteList.size() < (index + 1)))
        {
            DebugTracer.trace(DebugTracer.WARNING_TRACE,
                "[Trace] -- TMFReader",
                "public boolean getDetailParseBinMsg(int index, Map retMap)",
                "Message is null.");

            return false;
        }

       //获取原始消息.
    	byte[] binMsg = ((TraceMsgData) this.originBytes.get(index)).btMsgDatas;
    	//1.得到当前版本号
    	 TrcDetailExplCfgResBundle.setTrcVerValue(readTrcVersion(binMsg));
    	//2.返回消息详细解析信息.
    	return this.trcMsgCenter.getMsgDetlParseInfo(binMsg, this.sTrcType,retMap, false);
    }

    /**
     * Return the separated message
     *
     * @param index int : the index of the message to parse.
     * @param retMap Map : the map which contains the detail information of the message to be parsed
     * @param bFilter boolean : 是否按过滤顺序显示消息
     *
     * @return boolean : whether is detail information
     */
    public boolean getDetailParseBinMsg(int index, Map retMap, boolean bFilter)
    {
        // With bFilter true the trace version is not read into TrcDetailExplCfgResBundle before
        // parsing; with false the two-argument method runs, which does set it.
        if (bFilter)
        {
            DefaultTraceMsgCenter.strConfigFilePath = this.getAdaptorPapth();
            if (null == this.MsgDataByteList ||
                    (this.MsgDataByteList.size() < (index + 1)))
            {
                DebugTracer.trace(DebugTracer.WARNING_TRACE,
                    "[Trace] -- TMFReader",
                    "public boolean getDetailParseBinMsg(int index, Map retMap)",
                    "Message is null.");

                return false;
            }

           byte[] binMsg = ((TraceMsgData) this.originBytes.get(index)).btMsgDatas;
           return this.trcMsgCenter.getMsgDetlParseInfo(binMsg, this.sTrcType,
                    retMap,
                    false);
        }
        else
        {
            return this.getDetailParseBinMsg(index, retMap);
        }
    }

    /**
     * 关于另存为TMF对话框中使用默认的文件名
     *
     * @return  String: The default save file name.
     */
    private String getSaveFileName()
    {
        // The localised snapshot label is matched against the keys of the prop text.
        String strSnapshot = MessageResources.getInstance().getString("TMF.SNAPSHOT");
        String strProp = STRING_EMPTY;

        // This local array shadows the btProp field and is read fresh through the tool.
        byte[] btProp = getBlockContent(STRING_PROP);

        if (null != btProp)
        {
            strProp = new String(btProp).trim();
        }

        // No name when the block is missing or blank, or when the opened files had differing prop
        // blocks.
        if ((null == strProp) || (0 >= strProp.length()) || (!isAllPropertiesEqu()))
        {
            return null;
        }

        // The prop text is a list of key=value pairs split on '?'. The first pair whose key
        // contains the label gives its value, so 'A=1?Snapshot x=name_1' returns 'name_1' when the
        // label is 'Snapshot'.
        StringTokenizer st = new StringTokenizer(strProp, "?");
        String strKeyVal = null;
        String strKey = null;
        String strVal = null;

        try
        {
            while (st.hasMoreTokens())
            {
                strKeyVal = st.nextToken();

                // A pair without '=' makes substring throw; the catch logs the prop text and the
                // method then returns null.
                strKey = strKeyVal.substring(0, strKeyVal.indexOf("="));
                strVal = strKeyVal.substring(strKeyVal.indexOf("=") + 1,
                        strKeyVal.length());

                if (0 <= strKey.indexOf(strSnapshot))
                {
                    return strVal;
                }
            }
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                    "[Trace] -- TraceReviewPropertyDlg",
                    "vector2String()",
                    new StringBuffer().append("parse prop err!prop = ").append(strProp).append(e.toString())
                                      .toString());
        }

        return null;
    }

    //处理文件名称，将空格和非法字符\"/\"替换为\"_\";
    public String getDefaultFileName()
    {
        StringBuffer strFileName = new StringBuffer();
        String strOfficeName = null;
        String strOfficeIP = null;
        String strTrcType = null;
        // Office name and IP come from the onam and o-ip header blocks, decoded with the platform
        // charset.
        byte[] btsOfficeName = traceReviewTool.getBlockContent("onam");
        byte[] btsOfficeIP = traceReviewTool.getBlockContent("o-ip");
        if (null != btsOfficeName)
        {
            strOfficeName = new String(btsOfficeName);
        }
        if (null != btsOfficeIP)
        {
            strOfficeIP = new String(btsOfficeIP);
        }
        // An IP block of exactly 'None' replaces the office name with 'Trace'.
        if ("None".equals(strOfficeIP))
        {
            strOfficeName = "Trace";
        }

        strTrcType = message.getProtocolName(
            strAdaptorPapth, this.getTraceType());

        // The base name is office_protocol, or the protocol name alone when there is no office
        // name.
        if (null != strOfficeName && !"".equals(strOfficeName))
        {
            strFileName.append(strOfficeName).append(STR_UNDERLINE).append(strTrcType);
        }
        else
        {
            strFileName.append(strTrcType);
        }

        Date date = new Date();
        SimpleDateFormat df = new SimpleDateFormat(DATE_FORMAT);
        String strSaveFileName = getSaveFileName();
        String strAdaptorParamInfo = null;

        // With a snapshot name, the text between the protocol name and the last underscore becomes
        // an extra part.
        if ((null != strSaveFileName) && (0 <= strSaveFileName.trim().length()))
        {
            // For 'Office_MSG_p1_x' and protocol 'MSG' the begin is 10 and the end 13, so
            // substring(11, 13) gives 'p1'. If the protocol is absent, indexOf gives -1 and the
            // begin becomes its length minus one.
            int iBeginPos = strSaveFileName.indexOf(strTrcType) +
                strTrcType.length();
            int iEndPos = strSaveFileName.lastIndexOf('_');

            if (0 <= iBeginPos && 0 <= iEndPos && (iBeginPos < iEndPos))
            {
                strAdaptorParamInfo = strSaveFileName.substring(iBeginPos + 1,
                        iEndPos);
            }

            if ((null != strAdaptorParamInfo) &&
                    (0 < strAdaptorParamInfo.trim().length()))
            {
                // The extra part is added only if the snapshot name equals, ignoring case, a key
                // of the module's snapshot file map.
                Set snapshotSet = TraceReviewModule.getSnapShotFileMap()
                                                   .keySet();
                Iterator itr = snapshotSet.iterator();
                String strFileNameTmp = null;

                while (itr.hasNext())
                {
                    strFileNameTmp = (String) itr.next();

                    if (strFileNameTmp.equalsIgnoreCase(strSaveFileName))
                    {
                        strFileName.append(STR_UNDERLINE).append(strAdaptorParamInfo);

                        break;
                    }
                }
            }
        }

        // A timestamp in yyyy-MM-dd-HH-mm-ss form always ends the name.
        strFileName.append(STR_UNDERLINE).append(df.format(date));

        String s = strFileName.toString();

        // replaceAll takes a regular expression, but a space and a slash have no special meaning
        // there, so each is replaced literally.
        return s.replaceAll(" ", STR_UNDERLINE).replaceAll("/", STR_UNDERLINE);
    }

    /**
     *  Get The Protocol Name. using to get the strProcolName field from the
     *  strConfigfileMap(TrcMsgInsConfigBundle)
     *
     * @return    The protocolName
     */
    public String getProtocolName()
    {
        String strFileName = STRING_EMPTY;
        strFileName = message.getProtocolName(strAdaptorPapth, this.getTraceType());
        // Uses the same replacement as getDefaultFileName so the name can be part of a file name.
        return strFileName.replaceAll(" ", STR_UNDERLINE).replaceAll("/", STR_UNDERLINE);
    }
	
    public boolean isUserTraceType()
    {
        // Computed once per reader; later calls return the cached answer even if the trace type
        // was changed since.
        if(bFlag)
        {
            return blUserTraceType;
        }
     
        
		// 24 stays in place when the adaptor class or its USER_TRACE_TYPE field cannot be read.
		this.iUSER_TRACE_TYPE = 24;
		try {
        	// loader comes from loadLibrary; a null loader throws NullPointerException, which the
        	// catch treats like any other failure and the default is kept.
        	Class userSatusClass = loader.loadClass(ADAPTER_PANEL_CLASS);
        	
        	Field publicFields = userSatusClass.getDeclaredField("USER_TRACE_TYPE");
        	// The Class object is passed as the target, which reflection accepts only for a static
        	// field; anything else throws and the default is kept.
        	iUSER_TRACE_TYPE = publicFields.getInt(userSatusClass);
        	
        }catch (Exception ex) {
        	DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace] -- Loading class or getting DeclareFiled exception.");
        	//使用了默认值
        }	
        
        if(this.sTrcType == this.iUSER_TRACE_TYPE)
        {
        	blUserTraceType = true;
        }
	       
		// Set whether or not the lookup worked, so a failed lookup is not retried.
		bFlag = true; 
    	
    	return blUserTraceType;
    }

    /**
     * Returns the message left by the last failing open, size, save or convert step; it stays
     * empty when none was set.
     */
    public String getErrorInfo()
    {
        if("".equals(strErrInfo))
        {
            return strErrInfo;
        }
        return strErrInfo;
    }

    /**
     * creat the UI panel for user state adaptor.
     * @return the ui panel.
     */
    public JPanel creatuserStatusPanel()
    {
    	// Only user state traces get the adaptor's panel; other types get a plain empty JPanel.
    	if(this.isUserTraceType())
    	{
	        String strVerPath = strAdaptorPapth;
	        try
	        {
	            // The panel class comes from the adaptor jar and is built with the adaptor path
	            // and a new list holding the current rows, so later additions to MsgDataList do
	            // not reach the list given to it.
	            Class panelClass = loader.loadClass(ADAPTER_PANEL_CLASS);
	            
	            Class[] types = new Class[] {(stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass),
	            		(arrayListClass == null ? (arrayListClass = classForName("java.util.ArrayList")) : arrayListClass)};
				
	            Constructor cons = panelClass.getConstructor(types);
	
	            ArrayList userStatusLst = new ArrayList(INIT_SIZE);
	            userStatusLst.addAll(this.MsgDataList);
	            Object[] args = new Object[] {strVerPath, userStatusLst};
	
	            panel = (JPanel) cons.newInstance(args);
	        }
	        catch (Exception ex)
	        {
	            // On failure panel keeps its earlier value, null for a new reader, and
	            // isUserStatusTrcTppe then reports false.
	            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace]");
	        }
    	}
    	else 
    	{
    		panel = new JPanel();
    	}

        return panel;
    }
    
    /**
     * set the user status panel data.
     */
    public void setUserStatusPanelData()
    {
    	if(this.isUserTraceType())
    	{
	        String strVerPath = strAdaptorPapth;
	        
	        try
	        {	
	        	Class panelClass = loader.loadClass(ADAPTER_PANEL_CLASS);
	        	
	        	Class[] types = new Class[] {(stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass),
	            		(arrayListClass == null ? (arrayListClass = classForName("java.util.ArrayList")) : arrayListClass)};
	        	
	        	// Looks up setUserStatusPanelData(String, ArrayList) on the adaptor class and
	        	// calls it on the existing panel with a fresh list of the rows; nothing is called
	        	// when no panel was built.
	        	Method method = panelClass.getMethod("setUserStatusPanelData", types);
	        	
	        	ArrayList userStatusLst = new ArrayList(INIT_SIZE);
	            userStatusLst.addAll(this.MsgDataList);
	            Object[] args = new Object[] {strVerPath, userStatusLst};
        		if (null != panel)
        		{ 
        			method.invoke(panel, args);
        		}
	        }
	        catch (Exception ex)
	        {
	            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace]");
	        }
    	}
    }

    /**
     * @return blAllPropertiesEqu
     */
    public boolean isAllPropertiesEqu()
    {
        return this.blAllPropertiesEqu;
    }

    /**
     * 释放占用的资源
     */
    public void freeSource()
    {
        // Clears and drops every list; afterwards the list getters return null and methods that
        // index the lists throw.
        if (null != this.columnNames)
        {
            columnNames.clear();
            columnNames = null;
        }

        if (null != this.MsgDataByteList)
        {
            this.MsgDataByteList.clear();
            this.MsgDataByteList = null;
        }

        if (null != this.MsgDataList)
        {
            this.MsgDataList.clear();
            this.MsgDataList = null;
        }

        if (null != this.strArrFileNameList)
        {
            this.strArrFileNameList.clear();
            this.strArrFileNameList = null;
        }

        if (null != this.originBytes)
        {
            this.originBytes.clear();
            this.originBytes = null;
        }

        if (null != this.msgRelatedMap)
        {
            this.msgRelatedMap.clear();
            this.msgRelatedMap = null;
        }
    }

    /**
     *   get all the covered TMF file names
     *
     * @return The covered TMF file names
     */
    public String getFileNames()
    {
        // No separator in the combined name means several bare names joined by two spaces.
        StringBuffer sb = new StringBuffer(this.strMultiFileName);
        int index = sb.lastIndexOf(File.separator);

        if (0 > index)
        {
            int count = 0;
            int pos = 0;

            // Each '.tmf  ' gap is rewritten, alternately ',\n' and ', ', so names come two per
            // line: 'a.tmf  b.tmf  c.tmf' becomes 'a.tmf,\nb.tmf, c.tmf'. The search is
            // case-sensitive, so '.TMF' gaps are left as they are.
            while (0 < (pos = sb.indexOf(".tmf  ", pos)))
            {
                ++count;

                if (0 == (count % 2))
                {
                    sb.replace(pos + 4, pos + 6, ", ");
                }
                else
                {
                    sb.replace(pos + 4, pos + 6, ",\n");
                }

                pos += 6;
            }

            return sb.toString();
        }

        // A single file's name is its absolute path, so the part after the last separator is
        // returned.
        if (0 < index)
        {
            return sb.substring(index + 1, sb.length());
        }

        // Reached only when the sole separator is the first character, e.g. '/a.tmf', which is
        // returned whole.
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "TMFReaderImpl",
            "getFileNames()", sb.toString());

        return sb.toString();
    }

    /**
     * Null until loadLibrary succeeds.
     */
    public TraceInterface getTraceMsgCenter() {
		return trcMsgCenter;
	}
    
	public void setUserStatusPanel(TraceMsgProcessable p) {
		// The processor is chosen by iUSER_TRACE_TYPE, which isUserTraceType sets from the adaptor
		// or to 24.
		trcMsgCenter.getTraceProcessObj(this.iUSER_TRACE_TYPE).setAdaptorPanel(p);
	}

    
    /**
     * 根据头域的标识（prop var match ws等）得到当前打开的TMF的相应头域的内容
     *
     * @param id  String : 头域标识
     *
     * @return  byte[] : 头域的内容
     */
    public byte[] getBlockContent(String id)
    {
        // Delegates to the tool; getSaveFileName and getDefaultFileName also read header blocks
        // through it.
        return traceReviewTool.getBlockContent(id);
    }

    /**
     * 获取是否已经超过最大打开窗口数的标识
     * @return bIsOverMaxWin boolean
     */
    public boolean isOverMaxWin()
    {
        // True only after CanFileOpen was refused because of the window limit.
        return this.bIsOverMaxWin;
    }
    
    /**
     * 从原始消息中读取跟踪版本号
     *
     * @param byPrimalMsg byte[]
     * @return short
     */
    private short readTrcVersion(byte[] byPrimalMsg)
    {
        // Read only when the tool reports that messages carry a version; otherwise the last value
        // read, at first 255, is returned.
        if (traceReviewTool.hasMsgTrcVersion())
        {
            DataInputStream disBinMsg = null;
            //创建读取二进制消息数据流
            disBinMsg = new DataInputStream(new ByteArrayInputStream(byPrimalMsg));

            try
            {
                // Skips 32 bytes and reads a big-endian two-byte value, e.g. bytes 0x01 and 0x02
                // at offsets 32 and 33 give 258. A message shorter than 34 bytes ends in an EOF
                // exception, which is logged and leaves the previous version.
                disBinMsg.skipBytes(TRCVERSION_POS);
                this.sTrcVersion = disBinMsg.readShort();
            }
            catch (IOException ex)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION,
                    this.getClass().getName(),
                    "private short readTrcVersion(byte[] byPrimalMsg)",
                    ex.toString());
            }
            finally
            {
                if (null != disBinMsg)
                {
                    try
                    {
                        disBinMsg.close();
                    }
                    catch (IOException ex)
                    {
                        DebugTracer.trace(DebugTracer.EXCEPTION,
                            this.getClass().getName(),
                            "private short readTrcVersion(byte[] byPrimalMsg)",
                            new StringBuffer().append("Can't close DataInputStream: ").append(ex.toString())
                                              .toString());
                    }
                }
            }
        }

        return this.sTrcVersion;
    }

    /**
     * 根据当前的网络模式是单网还是备份网，
     * 更新文件头中的版本信息为201或者202.
     */
    public void upgMsgFileHeader()
    {
        // Only the in-memory header changes; the new version appears in files written afterwards
        // by SaveToTmf or saveUserStateTmf.
        if (null != this.mSGFILE_HEADER_INFO)
        {
            if (traceReviewTool.isSingleNet())
            {
                mSGFILE_HEADER_INFO.sVersion = (short) 201;
            }
            else
            {
                mSGFILE_HEADER_INFO.sVersion = (short) 202;
            }
        }
    }

    /**
     * get the product version that will be used in converting tmf file.
     *
     * @return String: the product which will be used in tmf file
     */
    private String getToConvertProdVer()
    {
        // The entry trace is written only with debugging enabled at log level 0 or below, as with
        // every trace pair in the converting methods.
        if(DebugTracer.isEnableDebug()&& (0 >= DebugTracer.getTraceLogLevel()))
        {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] TMFReaderImpl",
                "private String getToConvertProdVer()",
                "$Entering: private String getToConvertProdVer()");
        }

        VersionPathManager.setClientAdaptorPath(TMFReaderImpl.PATH_CLIENT_ADAPTOR);

        TraceReviewVersionDlg productVerDlg = new TraceReviewVersionDlg(FrameworkUtilities.getMainFrame(),
                null,
                this);

        // If the converter dialog cannot be built, an error naming the files is stored and an
        // empty string returned, which executeConverting treats as no selection.
        boolean createDlgFlag = productVerDlg.initConvtDlg();

        if (createDlgFlag)
        {
            ScreenToolKit.centerLocateToScreen(productVerDlg);
            productVerDlg.show();

            // Returns what the dialog reports after it closes; executeConverting checks it for
            // null or empty.
            return productVerDlg.getSelectedProductVer();
        }
        else
        {
            MessageFormat formatter = new MessageFormat("");
            formatter.setLocale(message.getLocale());
            formatter.applyPattern(
                message.getString("TMF.VERSION.ERROR2"));

            Object[] msgArguments = { this.getFileNames() };
            this.strErrInfo = formatter.format(msgArguments);

            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                this.getClass().getName(),
                "private String getToConvertProdVer()",
                "TMF file version error.");

            if(DebugTracer.isEnableDebug())
            {
                if(0 >= DebugTracer.getTraceLogLevel())
                {
                    DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] TMFReaderImpl", "private String getToConvertProdVer()", "$Ending: private String getToConvertProdVer()");
                }
            }

            return "";
        }

    }

    /**
     * execute the converting for the tmf file.
     *
     * @param toConvertFile File : the tmf file to be converted
     * @return File : the converted tmf file
     */
    public File executeConverting(File toConvertFile)
    {
        if(DebugTracer.isEnableDebug())
        {
            if(0 >= DebugTracer.getTraceLogLevel())
            {
                DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] TMFReaderImpl",
                    "public File exceuteConverting(File toConvertFile)",
                    "$Entering: public File exceuteConverting(File toConvertFile)");
            }
        }

        String strSelectedProdVer = getToConvertProdVer();

        if (null != strSelectedProdVer && !"".equals(strSelectedProdVer))
        {
            //Get the product version name.
            String product = (String)VersionPathManager.getInstance().getLMTProductVersion().get(strSelectedProdVer);
            // An unknown version gives no product name, and null is returned without an error
            // dialog.
            if (null == product)
            {
                return null;
            }

            // The config directory is the client adaptor root, product and version, each followed
            // by a separator; the root already ends in one, so the path holds a doubled separator,
            // which still resolves.
            StringBuffer strVerCfgPathBuf = new StringBuffer(this.PATH_CLIENT_ADAPTOR);
            String strVersionCfgFilePath = strVerCfgPathBuf.append(File.separator)
                                                           .append(product).append(File.separator)
                                                           .append(strSelectedProdVer).append(File.separator)
                                                           .toString();
            // The source path is stored so error dialogs can name it.
            this.fileName = toConvertFile.getAbsolutePath();

            // Reading the config sets convertingTMFJarPath and convertingTMFClassName, which
            // loadConvertingLibrary needs, so these two calls must stay in this order.
            if (!parseVersionCfgXML(strVersionCfgFilePath))
            {
                promptConvertError();

                return null;
            }

            if (!loadConvertingLibrary(strVersionCfgFilePath))
            {
                promptConvertError();

                return null;
            }

            Map msgHeaderMap = new HashMap(INIT_SIZE);
            // The converter gets a header map with format version 201 and the chosen network
            // element version.
            msgHeaderMap.put("tmfVersion", new Short((short)201));
            msgHeaderMap.put("neVersion", strSelectedProdVer);

            File convertedFile = convertTmfIns.convertTMFFile(toConvertFile, msgHeaderMap);
            // A null or missing result shows the error dialog but is still returned, so callers
            // must check it.
            if (null == convertedFile || (!convertedFile.exists()))
            {
                if (null == convertedFile)
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "[Trace] TMFReaderImpl",
                        "public File exceuteConverting(File toConvertFile)",
                        "null == convertedFile!");
                }
                else
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        "[Trace] TMFReaderImpl",
                        "public File exceuteConverting(File toConvertFile)",
                        new StringBuffer().append("The converted file: ").append(convertedFile.getAbsoluteFile())
                                          .append(" is not exist!").toString());
                }
               promptConvertError();
            }
            if(DebugTracer.isEnableDebug())
            {
                if(0 >= DebugTracer.getTraceLogLevel())
                {
                    DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] TMFReaderImpl",
                        "public File exceuteConverting(File toConvertFile)",
                        "$Ending: public File exceuteConverting(File toConvertFile)");
                }
            }
            // Reached both after success and after a failure already shown to the user.
            return convertedFile;
        }
        else
        {
            return null;
        }
    }

    /**
     * it displays the converting error message in parent frame.
     */
    private void promptConvertError()
    {
        // Fills {0} with the fileName field set by executeConverting, then passes the message and
        // the system line separator to OptionPane.separateStringWith before showing it.
        String errorMsg = getErrorDialogMsg("TMF.CONVERT.ERROR");

        StringBuffer strMsgBuf = OptionPane.separateStringWith(errorMsg,
                LINE_SEPARATOR);

        OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),
            strMsgBuf);
    }

    /**
     * get the tmf configuration file from directory filePath,
     * and parse the file.
     *
     * @param filePath the directory of the tmf configuration file
     * @return boolean: whether the configuration file is parsed successfully
     */
    private boolean parseVersionCfgXML(String filePath)
    {
        if(DebugTracer.isEnableDebug())
        {
            if(0 >= DebugTracer.getTraceLogLevel())
            {
                DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] TMFReaderImpl",
                    "private boolean parseVersionCfgXML(String filePath)",
                    "$Entering: private boolean parseVersionCfgXML(String filePath)");
            }
        }

        // A null or empty directory fails before any file access.
        if (null == filePath || 0 == filePath.length())
        {
            return false;
        }

        File file = null;
        try
        {
            // versionCfg.xml is expected directly inside the given directory.
            file = new File(new StringBuffer().append(filePath).append(File.separator).append(VERSIONCFG_FILE)
                                              .toString());
            file = file.getCanonicalFile();
        }
        catch (IOException ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                new StringBuffer().append("[Trace]").append(this.getClass().getName()).toString(),
                "public File exceuteConverting(String filePath)",
                ex.toString());

            return false;
        }
        if (!file.exists())
        {
            DebugTracer.trace(DebugTracer.WARNING_TRACE,
                new StringBuffer().append("[Trace]").append(this.getClass().getName()).toString(),
                "public File exceuteConverting(String filePath)",
                new StringBuffer().append(filePath).append(VERSIONCFG_FILE).append("is not exist!")
                                  .toString());

            return false;
        }

        // The MAIN area's ConvertTMF description must supply jarName and className; a missing
        // description or item returns false.
        CommStyleInfo info = CommStyleManager.getInstance().getCommonStyleFileByPath(file.getAbsolutePath(),
                false);
        AreaDescContainer container = info.getAreaDescContainer("MAIN");

        DescContainer descContainer = container.getDescContainer("ConvertTMF");
        if (null == descContainer)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                new StringBuffer().append("[Trace]").append(this.getClass().getName()).toString(),
                "public File exceuteConverting(String filePath)",
                "descContainer of ConvertTMF is null.");

            return false;
        }

        // The two fields are set one at a time, so a missing className leaves convertingTMFJarPath
        // already changed.
        PARA jarNameParam = descContainer.getParasItem("jarName");
        if (null == jarNameParam)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                new StringBuffer().append("[Trace]").append(this.getClass().getName()).toString(),
                "public File exceuteConverting(String filePath)",
                "Item of jarName is null.");

            return false;
        }
        convertingTMFJarPath = jarNameParam.getValue();

        PARA classNameParam = descContainer.getParasItem("className");
        if (null == classNameParam)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                new StringBuffer().append("[Trace]").append(this.getClass().getName()).toString(),
                "public File exceuteConverting(String filePath)",
                "Item of classNameParam is null.");

            return false;
        }
        convertingTMFClassName = classNameParam.getValue();

        if(DebugTracer.isEnableDebug())
        {
            if(0 >= DebugTracer.getTraceLogLevel())
            {
                DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] TMFReaderImpl",
                    "private boolean parseVersionCfgXML(String filePath)",
                    "$Ending: private boolean parseVersionCfgXML(String filePath)");
            }
        }

        return true;
    }


    /**
     *   Loading the TMF converting library
     *
     * @param jarPath    The String
     * @return    boolean
     */
    private boolean loadConvertingLibrary(String jarPath)
    {
        if(DebugTracer.isEnableDebug())
        {
            if(0 >= DebugTracer.getTraceLogLevel())
            {
                DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] TMFReaderImpl",
                    "private boolean loadConvertingLibrary(String jarPath)",
                    "$Entering: loadConvertingLibrary(String jarPath)");
            }
        }

        Class convertTMFClass = null;
        try
        {
            // Existence is checked on jarPath, a separator and the jar name, while the loader
            // below uses jarPath and the jar name with no separator between; the jarPath built in
            // executeConverting already ends in one.
            File tempFile = new File(new StringBuffer().append(jarPath).append(File.separator).append(convertingTMFJarPath)
                                                       .toString());
            tempFile = tempFile.getCanonicalFile();
            if (!tempFile.exists())
            {
                DebugTracer.trace(DebugTracer.WARNING_TRACE,
                    new StringBuffer().append("[Trace]").append(this.getClass().getName()).toString(),
                    "public File exceuteConverting(String filePath, String errorMessage)",
                    new StringBuffer().append("Loading Library failed! Path may be not right. jar path:").append(convertingTMFJarPath)
                                      .toString());

                return false;
            }

            // This replaces the loader field, so the adaptor loader used by isUserTraceType and
            // the panel methods is no longer held by this reader.
            loader = DynClassLoader.createClassLoader(new StringBuffer().append(jarPath).append(convertingTMFJarPath)
                                                                        .toString());
            convertTMFClass = loader.loadClass(convertingTMFClassName);
            // newInstance needs a public no-argument constructor, and the cast needs the class to
            // implement ConvertTmfFormat; either failure is caught below.
            convertTmfIns = (ConvertTmfFormat)convertTMFClass.newInstance();
        }
        catch (Exception ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                new StringBuffer().append("[Trace] -- ").append(this.getClass().getName()).toString(),
                "public File exceuteConverting(String filePath, String errorMessage)",
                ex.toString());

            return false;
        }

        if(DebugTracer.isEnableDebug())
        {
            if(0 >= DebugTracer.getTraceLogLevel())
            {
                DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] TMFReaderImpl",
                    "private boolean loadConvertingLibrary(String jarPath)",
                    "$Ending: loadConvertingLibrary(String jarPath)");
            }
        }
        return true;
    }


    /**
     * 保存USER STATE跟踪类型的TMF文件，而不是从主菜单上选保存模块消息
     * @return 保存是否成功.
     */
    public boolean saveUserStateTmf()
    {
        // Stays true unless writing fails; the finally block reads it to decide whether to delete
        // the file.
        boolean bSavedOK = true;
        // 创建文件选择框
        SaveFileChooser chooser = new SaveFileChooser();

        // 创建文件选择框的装饰器
        FileChooserDecorator decorator = new FileChooserDecorator(chooser, "TraceReviewModule");

        // 设置默认文件过滤器
        chooser.setFileFilter(new DefaultFileFilter());

        // 创建TMF文件过滤器
        FileChooserFilter tmfFilter = new FileChooserFilter("tmf", TraceRes.getInstance().strSaveTMFFile);

        // 设置选择器的文件过滤器, 并删除AcceptAll选择项

        chooser.addChoosableFileFilter(tmfFilter);
        chooser.setAcceptAllFileFilterUsed(false);

        // 设置打开文件的路径
        chooser.setCurrentDirectory(new File(TraceReviewModule.getDefaultTMFPath(decorator, "TraceReviewModule")));

        // 设置默认的文件名
        chooser.setSelectedFile(new File(chooser.getCurrentDirectory(), this.getDefaultFileName()));

        // 显示文件选择框
        int result = decorator.showSaveDialog(FrameworkUtilities.getMainFrame());

        // 用户取消时不保存
        if (JFileChooser.CANCEL_OPTION == result)
        {
            // Only CANCEL_OPTION stops here; any other dialog result goes on to save the selected
            // file.
            return false;
        }

        // 获取选择的文件
        File toSaveFile = decorator.getSelectedFile();
        RandomAccessFile saveFileStream = null;
        try {
        	// rw creates the file if absent; setLength(0) below clears an existing one.
        	saveFileStream = new RandomAccessFile(toSaveFile,"rw");

		} catch (FileNotFoundException ex) {
			DebugTracer.trace(DebugTracer.EXCEPTION, "[Trace] TraceReviewInternalFrame", "public void saveUserStateTmf()", ex.toString());
			return false;
		}

		try {
			saveFileStream.setLength(0);
			// Writes the stored header and then every raw record in file order, including records
			// that did not parse.
			saveFileStream.write(this.mSGFILE_HEADER_INFO.toByteArray());
			int msgSize = this.MsgDataByteList.size();
			for (int i=0; i < msgSize; i++) {
				saveFileStream.write(((TraceMsgData)this.MsgDataByteList.get(i)).toByteArray());
			}

		} catch (IOException ex1) {
			// With bSavedOK false, the finally block deletes the partial file and returns false,
			// which overrides the return in this catch.
			bSavedOK = false;

			OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),
			 getErrorDialogMsg("TMF.NOTSAVE.NOSPACE"));


		   	DebugTracer.trace(DebugTracer.EXCEPTION, "[Trace] TraceReviewInternalFrame", "public void saveUserStateTmf()", ex1.toString());
           	return true;
		}finally {
			if (null != saveFileStream) {
				try {
					saveFileStream.close();
				} catch (IOException ex2) {
					DebugTracer.trace(DebugTracer.EXCEPTION, "[Trace] TraceReviewInternalFrame", "public void saveUserStateTmf()", ex2.toString());
				}

				if(!bSavedOK)
				{
					toSaveFile.delete();
					return false;
				}
			}
		}
    	return true;
    }

	
	public int getMsgTypeColumnNumber()
	{
	    // -1 when CanFileOpen never set the column number or its text is not a number.
	    int iMsgTypeColumnNumber = -1;
	
	    try
	    {
	        iMsgTypeColumnNumber = Integer.parseInt(strMsgTypeColumnNumber);
	    }
	    catch (NumberFormatException ex)
	    {
	        iMsgTypeColumnNumber = -1;
	
	        DebugTracer.trace(DebugTracer.EXCEPTION,
	            "[Trace] TMFReaderImpl",
	            "public int getMsgTypeColumnNumber()",
	            ex.toString());
	    }
	
	    return iMsgTypeColumnNumber;
	}

	public boolean isUserStatusTrcTppe()
	{
		// True once creatuserStatusPanel has built any panel, including the plain JPanel for other
		// trace types.
		return null != panel;
	}

      static Class classForName(String className)
      {
          try {
            // Turns ClassNotFoundException into an unchecked NoClassDefFoundError with the cause
            // attached, so the inline lookups in the ternaries need no checked-exception handling.
            return Class.forName(className);
          } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
          }
       }

}
