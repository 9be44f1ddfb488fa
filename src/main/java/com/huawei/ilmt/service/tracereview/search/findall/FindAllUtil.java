package com.huawei.ilmt.service.tracereview.search.findall;

import com.huawei.ilmt.common.util.trace.msgexplain.DLLExplainer;
import com.huawei.ilmt.extern.common.utilcomponent.OS;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * FindAllUtil
 */
public final class FindAllUtil {
    // user.dir
    public static final String USER_DIR = System.getProperty("user.dir");

 /**
  * Matches one message heading, such as "12> 3F   01010101 T ": a decimal number and ">", optional
  * spaces, two uppercase hex digits, exactly three spaces, eight binary digits, then an optional "
  * T " or " L ".
  */
 private static String invalid = "\\d+> *[0-9A-F]{2} {3}[01]{8}( [TL] )?";

    private static final String NULL = "";
    private static final String PRT = "PRT";   
    /** minimum space */
    private static final long SPACE_LOW_LIMIT = 104857600L;

    /**
     * Construction.
     */
    private FindAllUtil() {
    }

    /**
     * Get explain message result.
     * 
     * @param data
     *            entity message content.
     * @param dllFile
     *            parse file name.
     * @param showFile
     *            show file name.
     * @param strNeedAdapterExplain
     *            record adapter message.
     * @return explain message content.
     */
    public static final String getExplainResult(byte[] data, String dllFile,
            String showFile, String strNeedAdapterExplain) {
        // strNeedAdapterExplain is allowed to be null; it is only read for ".txt" files.
        if (data == null || dllFile == null || showFile == null) {
            throw new NullPointerException();
        }

        String resultStr = null;

        // Extensions are compared case-insensitively. Any extension other than dll, txt or prt
        // returns null, and PreExplainTask skips that message.
        if (dllFile.toLowerCase().endsWith(".dll")) {
            DLLExplainer explainer = new DLLExplainer();
            resultStr = explainer.generateExplainResult(data, dllFile, showFile);

            // deal with the original file or dll file
        } else if (dllFile.toLowerCase().endsWith(".txt")) {
            // For text parse files, empty or null adapter text falls back to the raw message
            // bytes.
            if (NULL.equals(strNeedAdapterExplain)
                    || null == strNeedAdapterExplain) {
                resultStr = DLLExplainer.Bytes2String(data);
            } else {
                resultStr = strNeedAdapterExplain;
            }
        } else if (dllFile.toLowerCase().endsWith(".prt")) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.FindAllUtil",
                    "getExplainResult(byte[] data, String dllFile, String showFile)",
                    "The type is PRT!");
            // PRT files are not explained here; the fixed marker "PRT" is returned as the result.
            resultStr = PRT;
        } else {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.FindAllUtil",
                    "getExplainResult(byte[] data, String dllFile, String showFile)",
                    "Error!");
        }

        return resultStr;
    }

    /**
     * Cut the heading from origin message.
     * 
     * @param str
     *            origin message.
     * @return message content.
     */
    public static final String cutDown(String str) {//str是当前所选择的消息
        if (str == null) {
            throw new NullPointerException();
        }
        
        // Every heading match is removed, not only the first, and the rest of the text is kept in
        // order.
        Pattern p = Pattern.compile(invalid);  
        Matcher m = p.matcher(str);
        
        StringBuffer sb = new StringBuffer();
        
        while (m.find()) {
            // The replacement is empty, so no "$" or "\" escaping is needed.
            m.appendReplacement(sb, NULL);
        }
        m.appendTail(sb);
        
        return sb.toString();
    }
    
    /**
     * Verify disk space. Confirm that the disk has enough space.
     * 
     * @return result.
     */
    public static final boolean verifyDiskSpace() 
    {
        // Free space is measured on the disk of the working directory.
        long iDiskFreeSpc = OS.getOS().getFreeDiskSpace(USER_DIR);

        return (iDiskFreeSpc >= SPACE_LOW_LIMIT);
    }

    /**
     * This method delete the file directory.
     * 
     * @param f
     *            file need to delete.
     */
    public static final void delete(File f) {
        if (f == null) {
            throw new NullPointerException();
        }

        // file not found, return directly.
        if (!f.exists()) {  
            return;
        }

        // file is directory
        if (f.isDirectory()) {
            // Children are deleted before their directory because File.delete fails on a non-empty
            // directory.
            File[] files = f.listFiles();
            int length = files == null ? 0 : files.length;

            // if directory has no file
            if (length == 0) {
                delete0(f);
            } else {
                // delete file recursively
                for (int i = 0; i < length; i++) {
                    delete(files[i]);
                }
                delete0(f);
            }
        } else {
            delete0(f); // plain file
        }
    }

    /**
     * This method delete file.
     * 
     * @param f
     *            file name.
     */
    private static final void delete0(File f) {
        assert f != null;

        // A failed delete throws nothing. The file is only scheduled for removal at JVM exit, so
        // callers cannot tell whether it is gone yet.
        if (f.delete()) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.FindAllUtil",
                    "private static final void delete0(File f)", "Deleted "
                            + f.getAbsolutePath());
        } else {
            f.deleteOnExit();
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "com.huawei.ilmt.service.tracereview.search.findall.FindAllUtil",
                    "private static final void delete0(File f)",
                    "Deleting when exit. " + f.getAbsolutePath());
        }
    }

    public static void main(String[] args) throws IOException {
        File f = new File("h:");

        System.out.println(f.isDirectory());
    }

	//用当前指定的名字创建类
	static Class findAllUtilClass;
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// The checked exception is rethrown as an unchecked error, with the original exception
			// kept as the cause.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}
