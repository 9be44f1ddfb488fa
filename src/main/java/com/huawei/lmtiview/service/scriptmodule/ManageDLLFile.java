package com.huawei.lmtiview.service.scriptmodule;

import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.stub.LmtMsgContentHolder;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.service.scriptmodule.cdr.ScriptModuleCDR;
import com.huawei.lmtiview.service.scriptmodule.cdr.ScriptModuleCDRHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class manage DLL and python
 */
public class ManageDLLFile {

    /**
     * Asynchronous request headers kept for unregistering.
     */
    public static final Hashtable HT_SAVE_SENDBIN_HAND_FOR_UNREGIST = new Hashtable();

    /**
     * Set while a script waits inside sendMMLCMD, sendBinMsg or getUserInput, so that setBStopCMD
     * knows a waiting lock has to be released.
     */
    private boolean bInterfaceCalling = false;

    private static ManageDLLFile mManageDLLFile;

    /**
     * True only after the native library loaded in the static block; a load failure leaves it
     * false.
     */
    protected static boolean bInitDLLOK = false;

    private static  final int IMAX_LENGH = 1024;

    static {
        // Runs once at class load, so the Python DLL is in place before any native method can be
        // called.
        final String STR_PYTHON_NAME = "/python24.dll";

        // Source folder of the python dll
        final String strPath =
                "./../adaptor/serveradaptor/Public/python24";

        // Get python dll if not exist
        String pythonDll = System.getProperty("user.dir") + STR_PYTHON_NAME;

        // Copies only when the DLL is missing from the working directory, so an existing copy is
        // never overwritten.
        if (!(new File(pythonDll)).exists()) {
            copyFile(new File(strPath + STR_PYTHON_NAME), new File(pythonDll));
        }

        // Get path of python file
        final String tmpPath = PublicFun.parseSeparatorChar(
                VersionPathManager.getInstance().getLmtProductPath(
                        ScriptModuleUtilities.getNeInfo().neType));

        // loadLibrary()
        try {
            String tmpPath1 = "";
            // Adds the separator only when the product path lacks one. For example "p/" gives
            // "p/common/..." and "p" gives "p/common/...".
            if (tmpPath.endsWith("/")) {

                tmpPath1 =
                        tmpPath + "common/scriptModule/PythonManager";
            } else {
                tmpPath1 =
                        tmpPath + "/common/scriptModule/PythonManager";
            }

            System.loadLibrary(tmpPath1);
            bInitDLLOK = true;
        } catch (UnsatisfiedLinkError e) {
            // Load errors are traced rather than rethrown, so the class still loads with
            // bInitDLLOK false.
            DebugTracer.trace(e);
        } catch (Exception e) {
            DebugTracer.trace(e);
        }

    }

    /**
     * Constructor
     */
    private ManageDLLFile() {
        //no op
    }

    /**
     * Initialize python
     *
     * @param pythonPath String
     * @return boolean
     */
    public native boolean initPython(String pythonPath);

    /**
     * Exit scriptmodule and python
     * @return boolean
     */
    private native boolean exitPython();

    /**
     * Manage byte to file
     * @param fileName String
     * @param data byte[]
     * @return boolean
     */
    public native boolean append(String fileName, byte data[]);

    /**
     * Get an instance of ManageDLLFile
     *
     * @return ManageDLLFile
     */
    public static synchronized ManageDLLFile getIns() {
        // Lazily creates the single instance; getIns is synchronized so concurrent first calls
        // share one object.
        if (null == mManageDLLFile) {
            mManageDLLFile = new ManageDLLFile();
        }
        return mManageDLLFile;
    }

    /**
     * @return whether ins is instanceed
     */
    public static boolean isInstanced() {
        // Reports whether getIns has been called, without creating an instance.
        if (null == mManageDLLFile) {
            return false;
        }
        return true;
    }

    /**
     * release the colse instance
     *
     * @return whether exit correctly
     */
    public boolean exit() {
        // Each saved asynchronous header gets a request with command code 0, handle 0 and a
        // two-byte payload before its entry is removed.
        if (0 != HT_SAVE_SENDBIN_HAND_FOR_UNREGIST.size()) {
            Enumeration enm = HT_SAVE_SENDBIN_HAND_FOR_UNREGIST.keys();
            while (enm.hasMoreElements()) {
                Object objKey = enm.nextElement();
                Object objTmp = HT_SAVE_SENDBIN_HAND_FOR_UNREGIST.get(objKey);
                LmtMsgHeader asynHeader = (LmtMsgHeader) objTmp;

                ScriptModuleCDR cdr = new ScriptModuleCDR();
                cdr.wCmdCode = 0;
                cdr.wHandle = 0;
                cdr.cdrDataArray = new byte[2];
                ScriptModuleCDRHolder reqCDRHolder = new ScriptModuleCDRHolder(cdr);
                LmtMsgContentHolder respCDRHolder = new LmtMsgContentHolder();
                ImapCommMgr.getInstance().sendCMD(asynHeader, reqCDRHolder,
                        respCDRHolder);
                ManageDLLFile.HT_SAVE_SENDBIN_HAND_FOR_UNREGIST.remove(objKey);
            }
        }

        // Running scripts are stopped before the interpreter is shut down; a failure here is only
        // traced and exit goes on.
        if (!stopPythonRuned()) {
            DebugTracer.trace(DebugTracer.EXCEPTION
                    , "fun ManageDLLFile exit"
                    , "exit fun"
                    , "if(!StopPythonRuned())");

        }

        if (!exitPython()) {

            DebugTracer.trace(DebugTracer.EXCEPTION
                    , "fun ManageDLLFile"
                    , "Exit error"
                    , "if(!PythonExit())");
        }
        // Always returns true; failures of the stop and exit steps only reach the trace.
        return true;
    }

    /**
     * Whether stop any python run
     *
     * @return boolean
     */
    public boolean stopPythonRuned() {
        final long lTID = Thread.currentThread().getId();
        // Returns true at once when no script is running. Otherwise every script thread is flagged
        // to stop first.
        if (ScriptModuleUtilities.getScriptModulePanel().isScriptTaskRunning()) {
            setBStopCMD();
        } else {
            return true;
        }
        // The command is registered under the caller's thread ID. It polls every 10 ms until no
        // script runs, and yields "false" if interrupted.
        LMTSyncCommand SYNC_CMD = new LMTSyncCommand() {
                public Object lmtCall() {
                    while (ScriptModuleUtilities.getScriptModulePanel().isScriptTaskRunning()) {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException ex) {
                            DebugTracer.trace(ex);
                            return Boolean.toString(false);
                        }
                    }
                    return Boolean.toString(true);
                }
            };

        // Set SYNC_CMD
        ScriptModuleUtilities.setLMTSyncCmd(lTID, SYNC_CMD);

        SYNC_CMD.startCall();

        Object retValue = SYNC_CMD.getResult();
        if (retValue instanceof Exception) {

            DebugTracer.trace((Exception) retValue);
        }
        // Remove SYNC_CMD
        ScriptModuleUtilities.removeLMTSyncCmd(lTID);

        // An Exception result parses as false, because its text is never "true".
        return Boolean.parseBoolean(retValue.toString());
    }

    /**
     * Stop the lTID threaded Python.
     *
     * @param lTID Thread ID.
     * @return boolean
     */
    public boolean stopPythonRuned(long lTID) {
        // Same as stopPythonRuned(), but only waits for the script thread with this ID.
        if (ScriptModuleUtilities.getScriptModulePanel().isScriptTaskRunning(lTID)) {
            setBStopCMD(lTID);
        } else {
            return true;
        }
        final long threadID = lTID;
        LMTSyncCommand SYNC_CMD = new LMTSyncCommand() {
                public Object lmtCall() {
                    while (ScriptModuleUtilities.getScriptModulePanel().isScriptTaskRunning(
                            threadID)) {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException ex) {
                            DebugTracer.trace(ex);
                            return Boolean.toString(false);
                        }
                    }
                    return Boolean.toString(true);
                }
            };

        // Set SYNC_CMD
        ScriptModuleUtilities.setLMTSyncCmd(lTID, SYNC_CMD);

        SYNC_CMD.startCall();

        Object retValue = SYNC_CMD.getResult();
        if (retValue instanceof Exception) {

            DebugTracer.trace((Exception) retValue);
        }
        // Remove SYNC_CMD
        ScriptModuleUtilities.removeLMTSyncCmd(lTID);

        return Boolean.parseBoolean(retValue.toString());
    }

    /**
     * Run python file with fileName.
     *
     * @param fileName String
     * @return boolean
     */
    private native boolean runPyc(String fileName);

    /**
     * Run the pyc file in a new thread.
     *
     * @param fileName String
     */
    public void callRunPycFun(String fileName) {

        // Call RunPyc as a thread
        final String STR_FILE_PATH;
        try {
            File fileTmp = new File(fileName);
            // The path is resolved before any thread or tab is created. A failure is shown in the
            // GUI and nothing runs.
            STR_FILE_PATH = fileTmp.getCanonicalPath();
        } catch (Exception e) {
            DebugTracer.trace(e);
            printMsgToGUI(e.toString());
            return;
        }

        Thread newThread = new Thread(new Runnable() {
            public void run() {
                try {
                    if (!runPyc(STR_FILE_PATH)) {
                        DebugTracer.trace("if(!runPyc( fileName ))");
                    }
                } catch (Throwable e) {
                    // Throwable is caught so that any error from the native run is traced inside
                    // the script thread.
                    DebugTracer.trace(e);
                }
            }
        });
        // Get thread ID
        long lTID = newThread.getId();
        // The ID is read before start(), so the stop flag and output tab exist before the script
        // can look them up by its own thread ID.
        ScriptModuleUtilities.getScriptModulePanel().setScriptHashMapValue(lTID, false);
        // Add tab panel for this thread
        ScriptModuleUtilities.getScriptModulePanel().addTab(PublicFun.getAbsolutePath(STR_FILE_PATH),
                lTID);
        // Start thread
        newThread.start();
    }

    /**
     * If script stop attempt flag, return true;if not, return false.
     *
     * @return boolean
     */
    public boolean isUserStopPyc() {
        // Reads the flag of the calling thread, so it only has meaning when called from a script
        // thread.
        if (ScriptModuleUtilities.getScriptModulePanel().getScriptStopAttemptFlag(
                Thread.currentThread().getId())) {
            return true;
        }
        return false;
    }

    /**
     * Set stop flag while python runned.
     */
    public void pythonRunStoped() {
        final long lTID = Thread.currentThread().getId();
        final ScriptOutEditorCtr soe = ScriptModuleUtilities.getScriptModulePanel().getEditor(lTID);
        // The thread may have no editor tab; the panel's stop flag is set either way.
        if (null != soe) {
            soe.userStoped();
        }
        ScriptModuleUtilities.getScriptModulePanel().setStopFlag();
    }

    /**
     * Interface for synchronious send and receive message.
     *
     * @param strCMD the MML CMD which need send sync
     * @return the CMD has been send.
     */
    public String sendMMLCMD(String strCMD) {
        // Raised before waiting, so a stop request can unlock this thread's wait. It is cleared
        // once the reply arrives.
        bInterfaceCalling = true;
        final String strCMDTmp = strCMD;
        final long lTID = Thread.currentThread().getId();
        LMTSyncCommand syncCommand = new LMTSyncCommand() {
                public Object lmtCall() {
                    synchronized (mSyncObject) {
                        try {
                            CMDSendAndIncept.sendSyncMMLCmd(strCMDTmp);
                            // Blocks until the command's lock is notified by the reply or by a
                            // stop.
                            mSyncObject.wait();
                            bInterfaceCalling = false;
                            return CMDSendAndIncept.getSendSyncMMLCmd();
                        } catch (InterruptedException ex) {
                            DebugTracer.trace(ex);
                            return null;
                        }
                    }
                }
            };
        // Set syncCommand
        ScriptModuleUtilities.setLMTSyncCmd(lTID, syncCommand);
        syncCommand.startCall();
        Object retValue = syncCommand.getResult();
        // Returns null on an exception result or an empty reply.
        if (retValue instanceof Exception) {
            DebugTracer.trace((Exception) retValue);
            return null;
        } else if (null == retValue) {
            return null;
        } else {
            ScriptModuleUtilities.removeLMTSyncCmd(lTID);
            return retValue.toString();
        }
    }

    /**
     * Interface for synchronious send and receive message with bin.
     *
     * @param strBody body of CDR.
     * @return byte[]
     */
    public byte[] sendBinMsg(final byte[] strBody) {
        final long lTID = Thread.currentThread().getId();
        // Bodies shorter than 4 bytes are rejected before any flag is set; a 3-byte body returns
        // null.
        if (null == strBody) {
            return null;
        } else if (strBody.length < 4) {
            return null;
        }

        // A stop request unlocks the wait below while this flag is set.
        bInterfaceCalling = true;
        LMTSyncCommand syncCommand = new LMTSyncCommand() {
                public Object lmtCall() {
                    synchronized (mSyncObject) {
                        try {
                            CMDSendAndIncept.sendSyncBINCmd(strBody);
                            mSyncObject.wait();
                            bInterfaceCalling = false;
                            return CMDSendAndIncept.getSendSyncBINCmdResult();
                        } catch (InterruptedException ex) {
                            DebugTracer.trace(ex);
                            return null;
                        }
                    }
                }
            };
        // Set syncCommand
        ScriptModuleUtilities.setLMTSyncCmd(lTID, syncCommand);
        syncCommand.startCall();
        Object retValue = syncCommand.getResult();
        if (retValue instanceof Exception) {
            DebugTracer.trace((Exception) retValue);
            return null;
        } else {
            ScriptModuleUtilities.removeLMTSyncCmd(lTID);
            return (byte[]) retValue;
        }
    }

    /**
     * Unregister a registered asyn msg.
     * @param strHand handler of asyn msg which need to unregist.
     */
    public void unregistAsynRequest(String strHand) {
        // An unknown handle does nothing.
        Object objTmp = ManageDLLFile.HT_SAVE_SENDBIN_HAND_FOR_UNREGIST.get(strHand);
        if (null != objTmp) {
            LmtMsgHeader asynHeader = (LmtMsgHeader) objTmp;

            ScriptModuleCDR cdr = new ScriptModuleCDR();
            cdr.wCmdCode = 0;
            cdr.wHandle = 0;
            cdr.cdrDataArray = new byte[2];
            ScriptModuleCDRHolder reqCDRHolder = new ScriptModuleCDRHolder(cdr);
            LmtMsgContentHolder respCDRHolder = new LmtMsgContentHolder();
            int iReturnCode = ImapCommMgr.getInstance()
                    .sendCMD(asynHeader, reqCDRHolder, respCDRHolder);
            // The entry is removed even when the send returns a non-zero code.
            if (0 != iReturnCode) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE
                    , "ManageDLLFile"
                    , "unregistAsynRequest()"
                    , "Error Code = " + iReturnCode + ", sendCMD fail");
            }
            ManageDLLFile.HT_SAVE_SENDBIN_HAND_FOR_UNREGIST.remove(strHand);
        }
    }

    /**
     * Get user input.
     *
     * @param strTip Msg for guide user input desired.
     * @param itype type of input.
     * @return user's input.
     */
    public String getUserInput(String strTip, int itype) {

        final long L_TID = Thread.currentThread().getId();
        // The prompt is printed to the caller's output tab before the wait begins.
        ScriptModuleUtilities.getScriptModulePanel().printMsgToGui(L_TID, strTip);

        bInterfaceCalling = true;

        final String strTipFinal = strTip;
        final int iTypeFinal = itype;
        LMTSyncCommand syncCommand = new LMTSyncCommand() {
                public Object lmtCall() {
                    synchronized (mSyncObject) {
                        try {
                            ScriptModulePanel.startUserInput(strTipFinal, iTypeFinal);
                            mSyncObject.wait();
                            bInterfaceCalling = false;
                            return ScriptModulePanel.getUserInput(L_TID);
                        } catch (InterruptedException ex) {
                            DebugTracer.trace(ex);
                            return null;
                        }
                    }
                }
            };
        // Set syncCommand
        ScriptModuleUtilities.setLMTSyncCmd(L_TID, syncCommand);
        syncCommand.startCall();

        Object retValue = syncCommand.getResult();
        if (retValue instanceof Exception) {
            DebugTracer.trace((Exception) retValue);
            return null;
        } else if (null == retValue) {
            return null;
        } else {
            ScriptModuleUtilities.removeLMTSyncCmd(L_TID);
            return retValue.toString();
        }
    }

    /**
     * The method to print Msg to ScriptModule GUI.
     *
     * @param strCMD msg to print
     */
    public void printMsgToGUI(String strCMD) {
        ScriptModuleUtilities.getScriptModulePanel().printMsgToGui(strCMD);
    }

    /**
     * The method to config wheather need append script script in file.
     *
     * @param strPath path of the file to append net results.
     */
    public void setSaveScriptRunResult(String strPath) {
        ScriptModuleUtilities.setSaveScriptRunResult(strPath);
    }

    /**
     * Get current net type.
     *
     * @return current net type this script.
     */
    public String getCurrentNetType() {
        // Returns the last backslash-separated segment, with one trailing backslash dropped first.
        // For example "C:\\ver\\abc\\" gives "abc". A path with no backslash is returned whole.
        String strTmpPath = VersionPathManager.getInstance().
                getLmtVersionPath(ScriptModuleUtilities.getNeInfo());
        if (strTmpPath.endsWith("\\")) {
            strTmpPath = strTmpPath.substring(0, strTmpPath.length() - 1);
        }

        strTmpPath = strTmpPath.substring(strTmpPath.lastIndexOf("\\") + 1);

        return strTmpPath;
    }

    /**
     * Set all thread to the state of stoped.
     */
    public void setBStopCMD() {
        // Print "\n"
        ScriptModuleUtilities.getScriptModulePanel().printMsgToGui("\n");

        // Check if user call menu Mml Command Sender or GetUserInputByGui
        if (bInterfaceCalling) {
            // Releases every thread blocked in an interface call, so its wait returns.
            PublicFun.unlockAllSyncLocker();
            bInterfaceCalling = false;
        }

        // Set the stop attempt flag of every thread which is not yet flagged
        Collection<Long> collection =
                ScriptModuleUtilities.getScriptModulePanel().hmScriptStopAttemptFlagMap.keySet();
        // The keys are copied to an array, so the loop works on a snapshot rather than the live
        // key set.
        Long[] keys;
        synchronized (ScriptModuleUtilities.getScriptModulePanel()) {
            keys = new Long[collection.size()];
            keys = collection.toArray(keys);
        }

        for (int i = 0; i < keys.length; i++) {
            ScriptModuleUtilities.getScriptModulePanel().setScriptStopAttemptFlag(keys[i], true);
        }
    }

    /**
     * Set thread with lTID to stop state.
     *
     * @param lTID Thread ID of lTID
     */
    public void setBStopCMD(long lTID) {
        // Print "\n"
        ScriptModuleUtilities.getScriptModulePanel().printMsgToGui(lTID, "\n");

        // Check if user call menu Mml Command Sender or GetUserInputByGui
        if (bInterfaceCalling) {
            // Releases only the lock of thread lTID.
            PublicFun.unlockSyncLocker(lTID);
            bInterfaceCalling = false;
        }

        // Set stop flag
        synchronized (ScriptModuleUtilities.getScriptModulePanel()) {
            if (!ScriptModuleUtilities.
                getScriptModulePanel().hmScriptStopAttemptFlagMap.get(lTID).booleanValue()) {
                // lTID must already be a key in the map, because unboxing a missing entry throws.
                // callRunPycFun registers it.
                ScriptModuleUtilities.getScriptModulePanel().hmScriptStopAttemptFlagMap.put(lTID, true);
            }
        }
    }

    /**
     * Copy a file to another place.
     * @param in src file
     * @param out dest file
     */
    public static void copyFile(File in, File out) {

        FileInputStream fis  = null;
        FileOutputStream fos = null;

        try {
            fis = new FileInputStream(in.getAbsoluteFile());
            fos = new FileOutputStream(out);
            // Copies in 1024-byte chunks. IO errors are traced, not thrown, so the destination may
            // be missing or partial afterwards.
            byte[] buf = new byte[IMAX_LENGH];
            int i = 0;
            while ((i = fis.read(buf)) != -1) {
                fos.write(buf, 0, i);
            }
        } catch (IOException ioe) {
            DebugTracer.trace(ioe);
        } finally {
            try {
                if (null != fis) {
                    fis.close();
                }
                if (null != fos) {
                    fos.close();
                }
            }  catch (IOException oe) {
                DebugTracer.trace(oe);
            }
        }
    }
}
