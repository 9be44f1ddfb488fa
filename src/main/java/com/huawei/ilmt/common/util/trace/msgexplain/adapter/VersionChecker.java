/*
 * Finds the native codec library, the user library and the OMCB library on disk, reads their
 * versions through ExplainJni, and turns the results into a parser type or a readable error
 * message. A path starts as the user library file path, goes through getDllDir to its directory,
 * then through the home-path lookups. Those lookups fall back to the enclosing wh_mes directory
 * when the library is not in that directory. checkDllFile and getParserType keep the codec version
 * in a static field shared by all instances, so a value read once is reused until checkDllFile
 * reads it again.
 */
package com.huawei.ilmt.common.util.trace.msgexplain.adapter;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.common.util.trace.msgexplain.ExplainManager;
import com.huawei.ilmt.common.util.trace.msgexplain.adapter.c01.ExplainJni;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.io.IOException;

/**
 * <br> [功能简述] 版本校验
 * <br> [功能详细描述] 版本校验类，对codec.dll和codec_user.dll进行版本校验
 * 
 * 
 */
public class VersionChecker {
    
    /** 大版本号 */
    public static final int VersionNum_c201 = 0x201;
    
    /** 用于保存codec.dll的版本号； */
    private static int codecVersion = 0;
    
    private static final String EMPTY_STR = "";
    
    private static final String SPACE = " ";
    
    private static final String COMMA = ",";
    
    /**
     * Each instance holds its own ExplainJni, and every version read below goes through it,
     * passing paths as bytes in the platform default charset.
     */
    private ExplainJni explainJniInstance = new ExplainJni();
    
    /** 工作目录 */
    private static final String WH_MES = "wh_mes"; //$NON-NLS-1$
    
    /** codec.dll */
    private static final String CODEC_DLL = "codec.dll"; //$NON-NLS-1$
    
    /** pmon_omcb.dll */
    private static final String PMON_OMCB_DLL = "pmon_omcb.dll"; //$NON-NLS-1$
    
    
    
    /**
     * <br> [功能简述] 获取codec.dll的版本
     * <br> [其他说明] 
     * @return
     * 
     */
    public String getCodecDllVerInfo(String dllDir) {
        // A null or empty directory is traced as a warning and gives null instead of a version
        // string.
        if (null == dllDir || EMPTY_STR.equals(dllDir)) {
            
            DebugTracerWrap.trace(DebugTracer.WARNING_TRACE, null, new StringBuffer().append(
                    "[Trace] -- VersionChecker-- getCodecDllVerInfo(String userDllPath)--userDllPath is error. dllDir:") //$NON-NLS-1$
                    .append(dllDir).append('.').toString());
            return null;
        }
        String codecDllPath = getCodecDllPath(dllDir);
        int codecDllVersion = explainJniInstance.getCodecDllVersion(codecDllPath.getBytes());
        // The int version is shown in hexadecimal with no prefix, so 0x201 becomes "201", and a
        // negative failure value such as -1 becomes "ffffffff".
        return Integer.toHexString(codecDllVersion);
    }
    
    /**
     * <br> [功能简述] 获取codec_user.dll的版本
     * <br> [其他说明] 
     * @return
     * 
     */
    public String getUserDllVerInfo(String userDllPath) {
        if (null == userDllPath || EMPTY_STR.equals(userDllPath)) {
            DebugTracerWrap.trace(DebugTracer.WARNING_TRACE, null, new StringBuffer()
                    .append("[Trace] -- VersionChecker--getUserDllVerInfo(String userDllPath)--userDllPath is error. userDllPath:") //$NON-NLS-1$
                    .append(userDllPath).append('.').toString());
            return null;
        }
        // The user library is read at the given path as is, with no directory lookup or fallback.
        int userCurrDllVersion = explainJniInstance.getUserDllVersion(userDllPath.getBytes());
        return Integer.toHexString(userCurrDllVersion);
    }
    
    /**
     * <br> [功能简述] 检查codec_user和codec的版本是否一致
     * <br> [功能详细描述] 检查当前命名解析版本和codec的版本是否一致
     * <br> [其他说明] 
     * @param userDllPath
     * 
     */
    public boolean checkDllVersion(String userDllPath) {
        if (null == userDllPath || EMPTY_STR.equals(userDllPath)) {
            
            DebugTracerWrap.trace(DebugTracer.WARNING_TRACE, null, new StringBuffer().append(
                    "[Trace] -- VersionChecker--checkDllVersion(String userDllPath)--userDllPath is error. userDllPath:") //$NON-NLS-1$
                    .append(userDllPath).append('.').toString());
            return false;
        }
        // The codec library is looked for beside the user library first, then in the enclosing
        // wh_mes directory, through getDllDir and getCodecDllPath.
        String dllDir = getDllDir(userDllPath);
        String codecDllPath = getCodecDllPath(dllDir);
        // This read bypasses getCodecVersion, so the shared codecVersion cache is left unchanged
        // by this check.
        int codecVersionNum = explainJniInstance.getCodecDllVersion(codecDllPath.getBytes());
        
        int userCurrDllVersion = explainJniInstance.getUserDllVersion(userDllPath.getBytes());
        
        return userCurrDllVersion == codecVersionNum;
    }
    
    /**
     * <br> [功能简述] 获取codec.dll的版本号
     * <br> [其他说明] 
     * @return
     * 
     */
    public static int getCodecVerNum() {
        // Returns 0 until getCodecVersion has run, and getParserType treats that 0 as "not read
        // yet".
        return codecVersion;
    }
    
    /**
     * <br> [功能简述] 获取codec.dll的版本号
     * <br> [其他说明] 
     * @param codecDllPath
     * @return
     * 
     */
    private int getCodecVersion(String codecDllPath) {
        int codecVerNum = explainJniInstance.getCodecDllVersion(codecDllPath.getBytes());
        // This overwrites the shared static value on every call, with negative failure results as
        // well.
        codecVersion = codecVerNum;
        return codecVersion;
    }
    
    /**
     * <br> [功能简述] 根据命名版本选择解析器类型
     * @param dllDir
     * @return
     * 
     */
    public String getParserType(String dllDir){
        // dllDir is handled like a file path here, because getDllDir drops its last segment. Only
        // a cached 0 triggers a native read, and any nonzero cached value, even a negative one, is
        // reused.
        if (0==getCodecVerNum()){
            String tempDllDir = this.getDllDir(dllDir);
            String codecDllPath = this.getCodecDllPath(tempDllDir);
            getCodecVersion(codecDllPath);
        }
        // Only a version strictly above 0x201 selects C02. For example, 0x202 gives C02, while
        // 0x201, lower versions and negative failure values give C01.
        if (getCodecVerNum()>VersionChecker.VersionNum_c201){
            return ParserFactory.PARSER_TYPE_C02;
        }
        else{
            return ParserFactory.PARSER_TYPE_C01;
        }
    }
    
    /**
     * <br> [功能简述] 加载OMCB动态链接库。
     * <br> [其他说明] TODO 异常抛出
     * 
     */
    public void loadOmcbDll(String dllDir) {
        String omcbDllPath = getOmcbDllPath(dllDir);
        File omcbDllFile = new File(omcbDllPath);
        // System.load needs an absolute path, hence getAbsolutePath, and a failed load surfaces as
        // an UnsatisfiedLinkError from the JVM.
        System.load(omcbDllFile.getAbsolutePath());
    }
    
    /**
     * <br> [功能简述]根据命名文件目录获取OMCB文件路径。
     * <br> [其他说明]
     * @param dllDir 命名文件目录。
     * @return OMCB文件路径。
     * 
     */
    public static String getOmcbDllPath(String dllDir) {
        String omcbDllPath = getOmcbDllHomePath(dllDir);
        // This keeps the separator from doubling. The home path ends with one when it comes
        // straight from getDllDir, but not when it has been cut back to the wh_mes directory.
        if (omcbDllPath.endsWith(File.separator)) {
            omcbDllPath = new StringBuffer().append(omcbDllPath).append(PMON_OMCB_DLL).toString();
        } else {
            omcbDllPath = new StringBuffer().append(omcbDllPath).append(File.separator).append(PMON_OMCB_DLL)
                    .toString();
        }
        return omcbDllPath;
    }
    
    /**
     * <br> [功能简述]根据命名文件目录获取Codec文件路径。
     * <br> [其他说明]
     * @param dllDir 命名文件目录。
     * @return Codec文件路径。
     * 
     */
    public static String getCodecDllPath(String dllDir) {
        String codecDllPath = getCodecDllHomePath(dllDir);
        // The same joining rule as getOmcbDllPath, applied to codec.dll.
        if (codecDllPath.endsWith(File.separator)) {
            codecDllPath = new StringBuffer().append(codecDllPath).append(CODEC_DLL).toString();
        } else {
            codecDllPath = new StringBuffer().append(codecDllPath).append(File.separator).append(CODEC_DLL)
                    .toString();
        }
        return codecDllPath;
    }
    
    /**
     * <br> [功能简述] 获取命名路径
     * <br> [功能详细描述] 如果目录下存在codec.dll，则返回该目录；
     *                   否则返回该目录所在的wh_mes工作目录
     * <br> [其他说明] 
     * @return
     * 
     */
    public static String getCodecDllHomePath(String dllDir) {
        // A dllDir from getDllDir already ends with a separator, so the separator appears twice
        // here, and java.io.File collapses the repeat when it normalizes the pathname.
        File codeFile = new File(new StringBuffer().append(dllDir).append(File.separator).append(CODEC_DLL).toString());
        if (codeFile.exists()) {
            return dllDir;
        }
        // When codec.dll is not found directly, this falls back to the wh_mes directory without
        // checking that the library exists there.
        return getCodecOmcbCommonPath(dllDir);
    }
    
    /**
     * <br> [功能简述]获取OMCB文件所在目录。
     * <br> [其他说明]
     * @param dllDir 命名文件目录。
     * @return OMCB文件所在目录。
     * 
     */
    public static String getOmcbDllHomePath(String dllDir) {
        File codeFile = new File(new StringBuffer().append(dllDir).append(File.separator).append(PMON_OMCB_DLL)
                .toString());
        if (codeFile.exists()) {
            return dllDir;
        }
        // Same fallback as for codec.dll, so both libraries resolve to the same wh_mes directory
        // when neither sits in dllDir.
        return getCodecOmcbCommonPath(dllDir);
    }
    
    /**
     * <br> [功能简述] 获取工作目录下的路径。
     * <br> [其他说明]
     * @param dllDir
     * @return
     * 
     */
    private static String getCodecOmcbCommonPath(String dllDir) {
        // lastIndexOf picks the last wh_mes occurrence, so a path with several occurrences is cut
        // at the innermost one.
        int pos = dllDir.lastIndexOf(WH_MES);
        // If the path is wh_mes plus exactly one more character, it is returned unchanged. For
        // example, "D:\app\wh_mes\" has pos 7 and length 14, and 7 + 6 + 1 = 14.
        if (pos + WH_MES.length() + 1 == dllDir.length()) {
            return dllDir;
        } else if (0 < pos) {
            String strWhMesHome = dllDir.substring(0, pos + WH_MES.length());
            return strWhMesHome;
        }
        // If wh_mes is absent (pos -1) or found only at index 0, the input is returned as is.
        return dllDir;
    }
    
    /**
     * <br> [功能简述] 将完整的动态文件路径转化为该文件所在目录
     * <br> [功能详细描述] 
     * <P>
     * D:/app/wh_mes/native/codec_user.dll  --> D:\app\wh_mes\native\
     * <br> [其他说明] 
     * @param userDllPath
     * @return 动态库所在目录，以分隔符结尾
     * 
     */
    public static String getDllDir(String userDllPath) {
        // Forward slashes are converted first so lastIndexOf finds the final separator. With no
        // separator at all, lastIndexOf gives -1 and substring throws
        // StringIndexOutOfBoundsException.
        userDllPath = userDllPath.replace('/', File.separatorChar);
        userDllPath = userDllPath.substring(0, userDllPath.lastIndexOf(File.separator)); // 取出动态库的父目录。
        String dllDir = null;
        try {
            // The canonical form resolves "." and ".." segments and comes back without a trailing
            // separator.
            dllDir = new File(new StringBuffer().append(userDllPath).append(File.separator).toString())
                    .getCanonicalPath();
        }
        catch (IOException ex) {
            if (DebugTracer.isEnableDebug()) {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace]"); //$NON-NLS-1$
            }
            // If canonicalization fails, the plain absolute path is used, with relative segments
            // left in place.
            dllDir = new File(userDllPath).getAbsolutePath();
        }
        // The separator is appended again because both path forms drop it, and getCodecDllPath and
        // getOmcbDllPath rely on it to avoid adding another.
        dllDir = new StringBuffer().append(dllDir).append(File.separator).toString();
        return dllDir;
    }
    
    /**
     * <br> [功能简述] 检查codec_user.dll、codec.dll和pmon_omcb.dll的合法性
     * <br> [其他说明] 
     * @param strDllPath codec_user.dll的路径
     * @return 如果合法，则返回null
     * 
     */
    public String checkDllFile(String strDllPath) {
        File dllFile = null;
        try {
            // The canonical file is used only for the existence test, while the version read below
            // still passes the original strDllPath.
            dllFile = new File(strDllPath).getCanonicalFile();
        }
        catch (IOException ioe) {
            if (DebugTracer.isEnableDebug()) {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, ioe, "[Trace]"); //$NON-NLS-1$
            }
            dllFile = new File(strDllPath);
        }
        // Checks run in a fixed order, and the first failure returns its message: user file
        // missing, user version negative, codec.dll missing, codec version negative, versions
        // unequal, then pmon_omcb.dll missing.
        if (!dllFile.exists()) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(new StringBuffer().append(strDllPath).append(SPACE)
                    .append(ExplainManager.getResourceStr("doesNotExist")).toString()); //$NON-NLS-1$
            return buffer.toString();
        }
        int userDllNum = explainJniInstance.getUserDllVersion(strDllPath.getBytes());
        if (0 > userDllNum) { // 负数表示获取版本失败
            StringBuffer buffer = new StringBuffer();
            buffer.append(new StringBuffer().append(strDllPath).append(SPACE)
                            .append(ExplainManager.getResourceStr("errorContent")).toString()); //$NON-NLS-1$
            return buffer.toString();
        }
        String dllDir = getDllDir(strDllPath);
        String codecDllPath = getCodecDllPath(dllDir);
        dllFile = new File(codecDllPath);
        if (!dllFile.exists()) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(new StringBuffer().append(codecDllPath).append(SPACE)
                            .append(ExplainManager.getResourceStr("doesNotExist")).toString()); //$NON-NLS-1$
            return buffer.toString();
        }
        // This read goes through getCodecVersion, so checkDllFile fills the cache that
        // getParserType reads, storing a negative failure value as well.
        int codecDllNum = getCodecVersion(codecDllPath);
        if (0 > codecDllNum) { // 负数表示获取版本失败
            StringBuffer buffer = new StringBuffer();
            buffer.append(new StringBuffer().append(codecDllPath).append(SPACE)
                            .append(ExplainManager.getResourceStr("errorContent")).toString()); //$NON-NLS-1$
            return buffer.toString();
        }
        boolean flag = userDllNum == codecDllNum;
        if (!flag) { // 版本不一致
            // Both versions are read again from the native side so they can be formatted as hex
            // strings for the message.
            String codecDllVer = getCodecDllVerInfo(dllDir);
            String userDllVer = getUserDllVerInfo(strDllPath);
            StringBuffer buffer = new StringBuffer();
            buffer.append(ExplainManager.getResourceStr("versionNotMatched")); //版本号不一致 //$NON-NLS-1$
            buffer.append(ExplainManager.getResourceStr("colon")); //："：" //$NON-NLS-1$
            buffer.append(SPACE);
            buffer.append("codec.dll ").append(ExplainManager.getResourceStr("versionIs")) //$NON-NLS-1$
                    .append(new StringBuffer().append(SPACE).append(codecDllVer).toString());
            buffer.append(ExplainManager.getResourceStr("comma")).append(strDllPath) //$NON-NLS-1$
                    .append(new StringBuffer().append(SPACE)
                            .append(ExplainManager.getResourceStr("versionIs")).toString()) //$NON-NLS-1$
                    .append(new StringBuffer().append(SPACE).append(userDllVer).toString());
            buffer.append(ExplainManager.getResourceStr("period")); //$NON-NLS-1$
            return buffer.toString();
        }
        // This test uses >=, so a codec at exactly 0x201 still requires pmon_omcb.dll even though
        // getParserType gives it the C01 type.
        if (VersionChecker.VersionNum_c201 <= codecDllNum) {
            String omcbDllPath = getOmcbDllPath(dllDir);
            dllFile = new File(omcbDllPath);
            if (!dllFile.exists()) {
                StringBuffer buffer = new StringBuffer();
                buffer.append(new StringBuffer().append(omcbDllPath).append(SPACE)
                                .append(ExplainManager.getResourceStr("doesNotExist")).toString()); //$NON-NLS-1$
                return buffer.toString();
            }
        }
        
        // A null result means every check that applies to this codec version passed.
        return null;
    }
}
