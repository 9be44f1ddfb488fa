/*
 * Maintains a bootParam.ini file under an install path. Each version has a "[version]" section
 * with an "Arguments=" line, and a leading "[BootParamValue]" section merges all of them.
 * processVerCfg, also reachable from main, reads the file into configStringBuffer and records
 * section headers in fieldNameList. It cuts sections out of that text with delField and feeds each
 * remaining section's arguments to parseVerParam. parseVerParam keeps the largest megabyte value
 * per recognised heap or perm-gen option in paramMap, and writeFile writes the merged section
 * followed by the kept text.
 */
package com.huawei.ilmt.install.paramcfg;

import com.huawei.ilmt.install.utill.ILMTLoger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class JVMParamCfg {
    private static final int DEFAULT_INITIAL_CAPACITY = 5;
    private static final int FAILED = -1;
    private static final int ARGS_NUM = 4;
    private static final String TYPE_ADD = "ADD";
    private static final String TYPE_REM = "REM";
    private static final String PARAM_FILEPATH = "/adaptor/clientadaptor/ilmt/common/bootParam.ini";
    private static final String NEW_LINE = System.getProperty("line.separator");
    private static final String JVM_KEY = "Arguments";
    private static final String LEFT_BRACKET = "[";
    private static final String RIGHT_BRACKET = "]";
    private static final String BOOTPARAM_FIELD = "[BootParamValue]";
    /**
     * Holds the file text with lines trimmed and joined by the platform line separator. The
     * searches in delField and getFieldArgs look for that separator followed by "[" or a key.
     */
    private StringBuffer configStringBuffer = new StringBuffer();
    /**
     * Maps an option type such as "-Xmx" to the ParseFactory with the largest value seen so far;
     * writeFile emits these tokens.
     */
    private Map paramMap = new HashMap(DEFAULT_INITIAL_CAPACITY);
    /**
     * Only the keys matter: they are the five option types parseVerParam accepts, and every other
     * -X or -XX: option is left out of the merged section.
     */
    private Map typeMap = new HashMap(DEFAULT_INITIAL_CAPACITY);
    /**
     * Lists the section headers read from the file, brackets included, in file order. The section
     * being added is never put here.
     */
    private List fieldNameList = new ArrayList(DEFAULT_INITIAL_CAPACITY);
    private static Logger loger = ILMTLoger.getLoger();

    public static Logger getLogger() {
        return loger;
    }

    public JVMParamCfg() {
        this.typeMap.put("-Xms", "");
        this.typeMap.put("-Xmx", "");
        this.typeMap.put("-Xmn", "");
        this.typeMap.put("-XX:PermSize", "");
        this.typeMap.put("-XX:MaxPermSize", "");
    }

    public void processVerCfg(String strPath, String strVer, String strParam, String strType) {
        loger.debug(new StringBuffer().append("processVerCfg() | The installPath is ").append(strPath).append(", version is ").append(strVer).append(", JVM param is ").append(strParam).append(", operation type is ").append(strType));
        // Only the text buffer is reset; fieldNameList and paramMap keep whatever earlier calls on
        // the same instance put in them. A type other than exactly "ADD" or "REM" changes nothing.
        this.configStringBuffer.setLength(0);
        if (TYPE_ADD.equals(strType)) {
            addVersionCfg(strPath, strVer, strParam);
        } else if (TYPE_REM.equals(strType)) {
            delVersionCfg(strPath, strVer);
        }
    }

    private void addVersionCfg(String strPath, String strVer, String strParam) {
        File iniFile = new File(new StringBuffer().append(strPath).append(PARAM_FILEPATH).toString());
        if (!iniFile.getParentFile().exists()) {
            iniFile.getParentFile().mkdirs();
        }
        String strFieldName = new StringBuffer().append(LEFT_BRACKET).append(strVer).append(RIGHT_BRACKET).toString();
        // An existing section for this version is cut out so that it is re-appended at the end
        // with the new arguments. The old merged section is always dropped, because writeFile
        // rebuilds it. Without an existing file, only the new arguments are merged.
        if (iniFile.exists()) {
            readFileContent(iniFile);
            if (this.fieldNameList.contains(strFieldName)) {
                loger.debug(new StringBuffer().append("addVersionCfg() | The field exsits:").append(strFieldName).toString());
                delField(strFieldName);
            }
            delField(BOOTPARAM_FIELD);
        }
        this.configStringBuffer.append(NEW_LINE).append(strFieldName).append(NEW_LINE).append(JVM_KEY).append('=').append(strParam);
        // The new arguments are parsed before the kept sections. parseVerParam replaces an entry
        // only on a strictly larger value, so on a tie the new version's token stays.
        parseVerParam(strParam);
        int iSize = this.fieldNameList.size();
        for (int i = 0; i < iSize; i++) {
            parseVerParam(getFieldArgs(this.fieldNameList.get(i).toString(), JVM_KEY));
        }
        writeFile(iniFile);
    }

    private void delVersionCfg(String strPath, String strVersion) {
        File iniFile = new File(new StringBuffer().append(strPath).append(PARAM_FILEPATH).toString());
        // Nothing is written when the file is absent or the version has no section. The merged
        // section is cut from the buffer first, but the file on disk stays as it was in that case.
        if (!iniFile.exists() || iniFile.isDirectory()) {
            loger.debug(new StringBuffer().append("delVersionCfg() | The file doesnot exsit:").append(strPath).append(PARAM_FILEPATH).toString());
            return;
        }
        readFileContent(iniFile);
        delField(BOOTPARAM_FIELD);
        String strFieldName = new StringBuffer().append(LEFT_BRACKET).append(strVersion).append(RIGHT_BRACKET).toString();
        if (!this.fieldNameList.contains(strFieldName)) {
            loger.debug(new StringBuffer().append("delVersionCfg() | The field doesnot exsit:").append(strFieldName).toString());
            return;
        }
        delField(strFieldName);
        // The merged header was already taken out of fieldNameList, so an empty list means no
        // version sections remain and the whole file is deleted.
        if (0 == this.fieldNameList.size()) {
            iniFile.delete();
            return;
        }
        int iSize = this.fieldNameList.size();
        for (int i = 0; i < iSize; i++) {
            parseVerParam(getFieldArgs(this.fieldNameList.get(i).toString(), JVM_KEY));
        }
        writeFile(iniFile);
    }

    private void parseVerParam(String strParam) {
        loger.debug(new StringBuffer().append("parseVerParam() | strParam is :").append(strParam).toString());
        if (null == strParam || 0 == strParam.length()) {
            return;
        }
        String[] paramArray = strParam.split(" ");
        ParseFactory param = null;
        ParseFactory oldParam = null;
        for (int i = 0; i < paramArray.length; i++) {
            // "-XX:" is tested first because those tokens also start with "-X". Other tokens,
            // including empty ones from repeated spaces, are skipped.
            if (paramArray[i].startsWith("-XX:")) {
                param = new ParseXXParam(paramArray[i]);
            } else if (paramArray[i].startsWith("-X")) {
                param = new ParseXParam(paramArray[i]);
            } else {
                continue;
            }
            // A token its parser could not match keeps type "" and value -1, so it fails this
            // test. For example, "-Xmx512m -Xmx1g" gives 512 and then 1024, so "-Xmx1g" is kept.
            if (this.typeMap.containsKey(param.getType()) && 0 <= param.getValue()) {
                if (this.paramMap.containsKey(param.getType())) {
                    oldParam = (ParseFactory) this.paramMap.get(param.getType());
                    // keep only the largest value of each parameter type
                    if (param.getValue() <= oldParam.getValue()) {
                        continue;
                    }
                }
                this.paramMap.put(param.getType(), param);
            }
        }
    }

    private void readFileContent(File iniFile) {
        BufferedReader bufferReader = null;
        String strLineContent = null;
        try {
            bufferReader = new BufferedReader(new FileReader(iniFile));
        } catch (FileNotFoundException e) {
            loger.debug(new StringBuffer().append("readFileContent() | The file doesnot exsit:").append(e.toString()).toString());
            return;
        }
        try {
            // Blank lines are kept as empty lines. A header is any trimmed line starting with "["
            // and ending with "]", so a repeated header is listed twice.
            while (null != (strLineContent = bufferReader.readLine())) {
                strLineContent = strLineContent.trim();
                this.configStringBuffer.append(strLineContent);
                this.configStringBuffer.append(NEW_LINE);
                if (strLineContent.startsWith(LEFT_BRACKET) && strLineContent.endsWith(RIGHT_BRACKET)) {
                    this.fieldNameList.add(strLineContent);
                }
            }
        } catch (IOException ex) {
            loger.debug(new StringBuffer().append("readFileContent() | ").append(ex.toString()).toString());
        } finally {
            if (null != bufferReader) {
                try {
                    bufferReader.close();
                } catch (IOException ex2) {
                    loger.debug(new StringBuffer().append("readFileContent() | ").append(ex2.toString()).toString());
                }
            }
        }
    }

    private void delField(String strFieldName) {
        if (!this.fieldNameList.contains(strFieldName)) {
            loger.debug(new StringBuffer().append("delField() | strFieldName doesnot exsit:").append(strFieldName).toString());
            return;
        }
        this.fieldNameList.remove(strFieldName);
        int iFiledLocation = -1;
        // A header counts only at the very start of the buffer or right after a line separator, so
        // text inside another line does not match.
        if (this.configStringBuffer.toString().startsWith(strFieldName)) {
            iFiledLocation = 0;
        } else {
            iFiledLocation = this.configStringBuffer.indexOf(new StringBuffer().append(NEW_LINE).append(strFieldName).toString());
        }
        if (0 <= iFiledLocation) {
            // The cut runs from the header, with its preceding separator, up to the next separator
            // followed by "[" or to the end. For example, removing [A] from
            // "\n[A]\nArguments=x\n[B]" leaves "\n[B]". A header missing from the text is only
            // removed from the list.
            int iNextField = this.configStringBuffer.indexOf(new StringBuffer().append(NEW_LINE).append(LEFT_BRACKET).toString(), iFiledLocation + strFieldName.length());
            if (0 > iNextField) {
                iNextField = this.configStringBuffer.length();
            }
            this.configStringBuffer.replace(iFiledLocation, iNextField, "");
        }
    }

    /**
     * Returns the rest of the first key line found at or after the header, trimmed and without its
     * first "=". For "Arguments = -Xmx512m" this gives " -Xmx512m". "ArgumentsX=..." gives null
     * because the rest does not start with "=", and parseVerParam ignores null.
     */
    private String getFieldArgs(String strField, String strKey) {
        String strArguments = null;
        int iFiledLocation = -1;
        int iLocation = -1;
        if (this.configStringBuffer.toString().startsWith(strField)) {
            iFiledLocation = 0;
        } else {
            iFiledLocation = this.configStringBuffer.indexOf(new StringBuffer().append(NEW_LINE).append(strField).toString());
        }
        if (0 <= iFiledLocation && 0 <= (iLocation = this.configStringBuffer.indexOf(new StringBuffer().append(NEW_LINE).append(strKey).toString(), iFiledLocation))) {
            int iNextField = this.configStringBuffer.indexOf(new StringBuffer().append(NEW_LINE).append(LEFT_BRACKET).toString(), iLocation);
            if (iLocation < iNextField || 0 > iNextField) {
                int iLocation2 = iLocation + NEW_LINE.length();
                int iNewlineLotn = this.configStringBuffer.indexOf(NEW_LINE, iLocation2);
                if (0 > iNewlineLotn) {
                    strArguments = this.configStringBuffer.substring(iLocation2 + strKey.length());
                } else {
                    strArguments = this.configStringBuffer.substring(iLocation2 + strKey.length(), iNewlineLotn);
                }
                if (null != strArguments) {
                    strArguments = strArguments.trim();
                    if (!strArguments.startsWith("=")) {
                        return null;
                    }
                    strArguments = strArguments.replaceFirst("=", "");
                }
            }
        }
        return strArguments;
    }

    private void writeFile(File iniFile) {
        StringBuffer strBuf = new StringBuffer();
        // The merged section always comes first. Each kept parameter is written as its original
        // token followed by a space, in HashMap iteration order, which is not fixed.
        strBuf.append(BOOTPARAM_FIELD).append(NEW_LINE).append(JVM_KEY).append('=');
        ParseFactory param = null;
        Collection collection = this.paramMap.values();
        Iterator iters = collection.iterator();
        while (iters.hasNext()) {
            param = (ParseFactory) iters.next();
            strBuf.append(param.getParamString()).append(' ');
        }
        strBuf.append(NEW_LINE);
        BufferedWriter bisOut = null;
        try {
            try {
                // FileWriter truncates the file. A failure while opening or writing is logged and
                // rethrown as a RuntimeException after the writer is closed.
                bisOut = new BufferedWriter(new FileWriter(iniFile));
                bisOut.write(strBuf.append(this.configStringBuffer).toString());
                bisOut.flush();
                if (null != bisOut) {
                    try {
                        bisOut.close();
                    } catch (Exception ex) {
                        loger.debug(new StringBuffer().append("writeFile() | ").append(ex.toString()).toString());
                    }
                }
            } catch (Exception ex2) {
                loger.error(new StringBuffer().append("writeFile() | ").append(ex2.toString()).toString());
                if (null != bisOut) {
                    try {
                        bisOut.close();
                    } catch (Exception ex3) {
                        loger.debug(new StringBuffer().append("writeFile() | ").append(ex3.toString()).toString());
                    }
                }
                throw new RuntimeException(ex2);
            }
        } catch (Throwable th) {
            if (null != bisOut) {
                try {
                    bisOut.close();
                } catch (Exception ex4) {
                    loger.debug(new StringBuffer().append("writeFile() | ").append(ex4.toString()).toString());
                }
            }
            throw th;
        }
    }

    public static void main(String[] args) {
        // Expects exactly four arguments: install path, version, a parameter string (one argument
        // with options separated by spaces) and ADD or REM. Any other count is only logged.
        if (null == args || ARGS_NUM != args.length) {
            loger.info("the number of main arguments has not equal to 4.");
            return;
        }
        JVMParamCfg paramCfg = new JVMParamCfg();
        paramCfg.processVerCfg(args[0], args[1], args[2], args[3]);
    }
}
