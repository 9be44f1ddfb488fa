/*
 * Base for the message explain window module: callers fetch one shared manager, implemented by
 * ExplainManager, through getExplainManager, then configure it and open or close explain frames
 * through the abstract methods. It also defines parameter-key strings and status codes and keeps
 * an office name for explain convertors. A static helper turns message bytes into explain text
 * from a .txt or .dll explain file without opening any frame.
 */
package com.huawei.ilmt.extern.common.util.trace.msgexplain;

import com.huawei.ilmt.common.util.trace.msgexplain.DLLExplainer;
import com.huawei.ilmt.common.util.trace.msgexplain.ExplainManager;
import com.huawei.iview.util.DebugTracer;

import java.awt.Component;

public abstract class AbstractExplainManager 
{
    private static AbstractExplainManager instance = null;
    
    /**
     * Fetches ExplainManager's instance on the first call and caches it; synchronized so
     * simultaneous first callers share one lookup.
     */
    public synchronized static AbstractExplainManager getExplainManager()
    {
        if(null == instance)
            instance = ExplainManager.getInstance();
        
        return instance;
    }
    
    // an abstract method, provide super-class for inherit
    public abstract void openFrame(byte[] data, String explainFile, String showFilePathName, int codeSet);
    
    /*
     * two parameters for detail parse by msg code.
     */
    public static final String ParamKey_byDetailParseMsg = "byDetailParseMsg";
    public static final String ParamKey_detailParseFileName = "detailParseFileName";
    public static final String paramKey_showFileName = "detailExplainShowFileName";
    public static final String ExplainMsgParamKey_NeedAdapterExplain = "needAdapterExplain";
    public static final String ParamKey_MsgExplainFrameTitle = "MsgExplainFrameTitle";
    
    /*
     * for add parameters to the module.
     */
    public abstract int openFrame(byte[] data, String explainFile,
            String showFilePathName, String frameTitle, int codeSet, int msgNum);
    public static final int NORMAL_STATE = 0;
    public static final int ERROR_STATE = -1;
    public static final int DONOT_SUPPORT_EXPLAIN = 1;
    public static final int OTHER_STATE = 2;

    public abstract void openFrame(byte[] data, String explainFile,
            String showFilePathName, String frameTitle, int codeSet);
    
    public abstract void showBlankFrame(int codeSet);

    public abstract boolean closeFrame(int codeSet);
  
    public abstract void setModuleName(String moduleName);
    
    // set the directory of openFile for module that set by others
    public abstract void setDefaultDirectory(String rootPath);
    
    // set the dependent component for module that set by others
    public abstract void setModuleComponent(Component moduleComp);
    
    /**
     * Returns null by default; subclasses may override it to hand back the component given to
     * setModuleComponent.
     */
    public Component getModuleComponent(){ return null; }
    
    /**
     * it was added for explain convertor
     * @param strOfficeName
     */
    public void setOfficeName(String strOfficeName)
    {
        this.strOfficeName = strOfficeName;
    }
    
    /**
     * Returns null until setOfficeName has been called; subclasses can also read the protected
     * field directly.
     */
    public String getOfficeName()
    {
        return this.strOfficeName;
    }
    /**
     * we need set the office name for explain convertor
     */
    protected String strOfficeName = null;
    
    public abstract int openFrame(byte[] data, String explainFile,
            String showFilePathName, String frameTitle, int codeSet,
            int msgNum,AbstractExpalinConvertor absExpalinConvertor);
    
    public abstract void openFrame(byte[] data, String explainFile,
            String showFilePathName, String frameTitle, int codeSet,
            AbstractExpalinConvertor absExpalinConvertor);
    
    /**
     * get explain result of file
     * @return : explain result
     */
    public static String getExplainResultTxt(String dllFile, byte[] data){
        // Passes an empty show path to the three-argument overload.
        return getExplainResultTxt(dllFile, data, "");
    }
    
    public static String getExplainResultTxt(String dllFile, byte[] data, String showFilePathName){
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] -- AbstractExplainManager", 
                "getExplainResultTxt(String dllFile, byte[] data)", "$Entering: AbstractExplainManager - getExplainResultTxt(String dllFile, byte[] data)");
        
        // Without an explain file there is no suffix to pick a branch on, so null returns at once,
        // skipping the end trace.
        if (null == dllFile) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "[Trace] -- AbstractExplainManager", 
                                "getExplainResultTxt(String dllFile, byte[] data)", "dllFile == null");
            return null;
        }
        
        // Null data is only logged; it still goes on to Bytes2String or generateExplainResult.
        if (null == data) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "[Trace] -- AbstractExplainManager", 
                                "getExplainResultTxt(String dllFile, byte[] data)", "data == null");
        }
        
        String result = null;
        // The suffix is matched case-insensitively by lowercasing the path, and that lowercased
        // path, for example msg.dll from Msg.DLL, is what DLLExplainer receives.
        dllFile = dllFile.toLowerCase();
        // The .txt branch never reads the file; it only turns data into text with
        // DLLExplainer.Bytes2String.
        if (dllFile.endsWith(".txt")) {
            result = DLLExplainer.Bytes2String(data);
        }
        else if (dllFile.endsWith(".dll")) {
            DLLExplainer explainer = new DLLExplainer();
            result = explainer.generateExplainResult(data, dllFile, showFilePathName);
        }
        else {
            // Any other suffix, .prt included, yields null, although SelectedMsgInfoStruct gives
            // .prt its own category.
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "[Trace] -- AbstractExplainManager", 
                                "getExplainResultTxt(String dllFile, byte[] data)", 
                                "dllFile is error. dllFile:" + dllFile);
            return null;
        }
        
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Trace] -- AbstractExplainManager",
                "getExplainResultTxt(String dllFile, byte[] data)", "$End: AbstractExplainManager - getExplainResultTxt(String dllFile, byte[] data)");
        return result;
    }
}
