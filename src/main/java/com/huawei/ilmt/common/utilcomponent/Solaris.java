/*
 * Implements the operating-system abstraction for Solaris. It runs shell commands through a native
 * exec call, redirects their output to temporary files, and parses those files for memory size,
 * environment values and the OS version. Environment changes are kept in the user's .profile:
 * setEnv appends export lines, while deleteEnv filters lines out in two stages through
 * /etc/tempProfile. Those stages alternate on successive calls and share a reader and writer held
 * in fields. Free disk space, command execution and CRC32 values come from the osjni native
 * library, which is loaded once when the class initialises.
 */
package com.huawei.ilmt.common.utilcomponent;

import com.huawei.ilmt.extern.common.utilcomponent.OS;
import com.huawei.iview.util.DebugTracer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;
import java.util.TimeZone;

public class Solaris extends OS {
    static {
        // This must run before any native method is called; if the library cannot be found, class
        // initialisation fails with UnsatisfiedLinkError.
        System.loadLibrary("osjni");
    }

    //not gui software
    public void setGUI() {
        return;
    }

    /**
     * Get total physical memory.
     *
     * @return total physical memory
     */
    public int getMemory() {
        int iMemory = FAILURE_CONSTANT;
        String tmpPath;
        try {
            tmpPath = File.createTempFile("memory", ".txt").getPath();
        } catch (IOException e) {
            return FAILURE_CONSTANT;
        }
        // The command's stdout is written to the temp file, so the reading below depends on exec
        // having finished writing it.
        exec("prtconf | grep Memory > " + tmpPath);
        BufferedReader inPro = null;
        try {
            inPro = new BufferedReader(new FileReader(tmpPath));
            String lines = null;
            String preLine = null;
            // Only the last line is kept. For a last line "Memory size: 2048 Megabytes", splitting
            // on ':' gives " 2048 Megabytes". Splitting that on ' ' gives an empty first element,
            // so index 1 is "2048".
            while (null != (lines = inPro.readLine())) {
                preLine = lines;
            }
            // If the command printed nothing, preLine is null and the resulting exception is
            // caught below, returning FAILURE_CONSTANT.
            String[] s = preLine.split(":");
            String[] s1 = s[1].split(" ");
            iMemory = Integer.parseInt(s1[1]);
            new File(tmpPath).delete();
        } catch (Exception e) {
            return FAILURE_CONSTANT;
        } finally {
            if (null != inPro) {
                try {
                    inPro.close();
                } catch (IOException e) {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "Solaris", "getMemory", e.toString());
                }
            }
        }
        return iMemory;
    }

    /**
     * Retrieves the size of the free space on the disk where the directory dir resides.
     * @param dir   directory
     * @return      size of the free space on the disk where dir resides.
     */
    public long getFreeDiskSpace(String dir) {
        return getFreeDiskSpaceSolarisImp(dir);
    }

    /**
     * Retrieve the time zone offset of system.
     *
     * @return time zone offset
     */
    public long getTimeZoneOffset() {
        TimeZone timezone = TimeZone.getDefault();
        // The offset is in milliseconds at the current instant, so daylight saving is included;
        // for a zone at UTC+8 this returns 28800000.
        return timezone.getOffset(System.currentTimeMillis());
    }

    public String getEnv(String key) {
        String tmpfile;
        try {
            tmpfile = File.createTempFile("temp_info", ".txt").getPath();
        } catch (IOException e) {
            return null;
        }
        // Properties parses each "NAME=value" line printed by set as key NAME and value value. The
        // method returns null if the key is absent or any step fails.
        String s = "ksh set > " + tmpfile;
        exec(s);
        Properties p = new Properties();
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(tmpfile);
            p.load(fis);
            return p.getProperty(key);
        } catch (Exception e) {
            return null;
        } finally {
            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e) {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "Solaris", "getEnv", e.toString());
                }
            }
            // This runs after the return value is computed, so the temp file is removed whether or
            // not the lookup succeeded.
            new File(tmpfile).delete();
        }
    }

    /**
     * set system's environment variable
     * first create  or update file,
     * second export file.
     *
     * @param key   item
     * @param value value
     * @return return 1
     */
    public int setEnv(String key, String value) {
        String s = "";
        // For key JAVA_HOME and value /opt/java this appends "JAVA_HOME=/opt/java; export
        // JAVA_HOME" plus a line separator; for PATH the value is added to the existing $PATH.
        // With an empty key the value is written unchanged. value must be non-null when key is
        // non-empty.
        if (!"".equalsIgnoreCase(key)) {
            if (!value.endsWith(";")) {
                value += ';';
            }
            if ("PATH".equals(key)) {
                s =
                    key + "=$PATH:" + value + ' ' + "export" + ' ' + key +
                    lineWrap;
            } else {
                s =
                    key + '=' + value + ' ' + "export" + ' ' + key + lineWrap;
            }
        } else {
            s = value;
        }
        // Nothing is written when the home directory is unknown, yet 1 is still returned.
        if (null != userHomeDir && !"".equals(userHomeDir)) {
            write(userHomeDir + "/.profile", s, true);
        }
        return 1;
    }

    /**
     * delete system's environment variable.
     *
     * @param key       key
     * @param appendix  value
     * @param flag      flag
     * @return return 1
     */
    public int deleteEnv(String key, String appendix, boolean flag) {
        // Odd counts run the first stage, which copies .profile minus the matching lines to
        // /etc/tempProfile; even counts run the second, which copies that file back. With flag
        // true, an odd call does both at once. For example, a first call with flag true sets
        // countEnv to 1, runs writeToTemp, then runs writeToProfile, which also closes the shared
        // streams and deletes the temp file.
        countEnv++;
        if (1 == countEnv % 2) {
            writeToTemp(key, appendix);
        } else {
            writeToProfile(key, appendix, flag);
        }
        if ((flag) && (1 == countEnv % 2)) {
            writeToProfile(key, appendix, flag);
        }
        return 1;
    }

    //first read .profile to file tempProfile
    private void writeToTemp(String key, String appendix) {
        // Streams left open by an earlier call are closed before reopening. The reader and writer
        // live in fields so that writeToProfile can close them later.
        try {
            if (null != inTmp) {
                inTmp.close();
            }
            if (null != writerTmp) {
                writerTmp.close();
            }
            inTmp =
                    new BufferedReader(new FileReader(userHomeDir + "/.profile"));
            writerTmp = new FileWriter("/etc/tempProfile");
            String line = "";
            int pos = -1;
            int pot = -1;
            while (null != (line = inTmp.readLine())) {
                pos = line.indexOf(key);
                pot = line.indexOf(appendix);
                // A line is dropped when it contains both key and appendix anywhere; an empty
                // appendix matches at index 0, so every line containing key is dropped.
                if ((-1 != pos) && (-1 != pot) && (pos > -1) && (pot > -1)) {
                } else {
                    writerTmp.write(line);
                    writerTmp.write(lineWrap);
                }
            }
            writerTmp.flush();
        } catch (IOException ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "Solaris", "writeToTemp", ex.toString());
        }
    }

    private void writeToProfile(String key, String appendix, boolean flag) {
        BufferedReader inPro = null;
        FileWriter writerPro = null;
        try {
            // This reads the filtered copy written by writeToTemp. If that file is absent, the
            // IOException is only traced and .profile is not opened, so it stays unchanged.
            inPro = new BufferedReader(new FileReader("/etc/tempProfile"));
            writerPro =
                    new FileWriter(userHomeDir + "/.profile");
            String lines = "";
            int pos = -1;
            int pot = -1;
            while (null != (lines = inPro.readLine())) {
                pos = lines.indexOf(key);
                pot = lines.indexOf(appendix);
                if ((-1 != pos) && (-1 != pot) && (pos > -1) && (pot > -1)) {
                } else {
                    writerPro.write(lines);
                    writerPro.write(lineWrap);
                }
            }
            writerPro.flush();
        } catch (IOException ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "Solaris", "writeToProfile", ex.toString());
        } finally {
            //Close the used streams and delete the temp file
            try {
                // The shared streams and the temp file are released only when flag is true;
                // otherwise they stay open across calls.
                if (null != inPro) {
                    inPro.close();
                }
                if (null != writerPro) {
                    writerPro.close();
                }
                if (flag) {
                    if (null != inTmp) {
                        inTmp.close();
                    }
                    if (null != writerTmp) {
                        writerTmp.close();
                    }
                    new File("/etc/tempProfile").delete();
                }
            } catch (IOException e) {
                DebugTracer.trace(DebugTracer.EXCEPTION, "Solaris", "writeToProfile", e.toString());
            }
        }
    }

    /**
     * for implement operation system common interface method.
     * not be realized
     */
    public void restartSystem() {
    }

    public boolean isUnix() {
        return true;
    }

    /**
     * for implement operation system common interface method.
     *
     * @param dir dir
     * @return empty string
     */
    public String getPartitionName(String dir) {
        return "";
    }

    /**
     * get operation system version.
     *
     * @return version
     */
    public String getVersion() {
        String tmpfile;
        try {
            tmpfile = File.createTempFile("tmp", ".txt").getPath();
        } catch (IOException e) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "Solaris", "getVersion", e.toString());
            return "";
        }
        String execmd = "uname -a > " + tmpfile;
        exec(execmd);
        File file = new File(tmpfile);
        String content = getContent(file);
        file.delete();
        String[] tokens = content.split("\\s");
        // uname -a prints system name, node name, release and version first, so this returns e.g.
        // "SunOS 5.10 Generic" without the host name. Output with fewer than four fields throws
        // ArrayIndexOutOfBoundsException.
        return tokens[0] + ' ' + tokens[2] + ' ' + tokens[3];
    }

    public int exec(String command) {
        try {
            // The native side receives a NUL-terminated GB2312 byte string, hence the extra zero
            // byte. Any exception, including an unsupported charset, yields FAILUR_SYMBOLS (1)
            // instead of the native result.
            byte[] b1 = command.getBytes("GB2312");
            byte[] b2 = new byte[b1.length + 1];
            System.arraycopy(b1, 0, b2, 0, b1.length);
            b2[b1.length] = (byte) 0;
            return execSolarisImp(b2);
        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "Solaris", "exec", e.toString());
        }
        return FAILUR_SYMBOLS;
    }

    /**
     * for implement operation system common interface method.
     * conver path to the style suit to operation system.
     *
     * @param path path
     * @return path
     */
    public String getFileSeparatorString(String path) {
        if (null == path) {
            return "";
        }
        if (0 == path.length()) {
            return "";
        }
        StringBuffer sb = new StringBuffer(path);
        int sbLen = sb.length();
        // Every backslash is rewritten to '/', e.g. opt\app\bin becomes opt/app/bin; null or empty
        // input gives "".
        for (int i = 0; i < sbLen; i++) {
            if ('\\' == sb.charAt(i)) {
                sb.setCharAt(i, '/');
            }
        }
        return sb.toString();
    }

    /**
     * get operation system's name.
     *
     * @return operation system's name
     */
    public String getOSName() {
        return "Solaris";
    }

    /**
     * write something to the specified file
     *
     * @param fileName file name
     * @param content  content
     * @param append   append
     */
    public void write(String fileName, String content, boolean append) {
        FileWriter writer = null;
        try {
            File f = new File(fileName);
            // The file is created if missing, and append chooses between adding to the end and
            // replacing the contents. Exceptions are only traced, so callers get no failure
            // signal.
            if (!f.exists()) {
                f.createNewFile();
            }
            writer = new FileWriter(fileName, append);
            writer.write(content);
            writer.flush();
        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "Solaris", "write", e.toString());
        } finally {
            if (null != writer) {
                try {
                    writer.close();
                } catch (IOException e) {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "Solaris", "write", e.toString());
                }
            }
        }
    }

    /**
     * read something from the specified file
     *
     * @param f file's name
     * @return content
     */
    public String getContent(File f) {
        BufferedReader in = null;
        StringBuffer content = new StringBuffer();
        String line = null;
        try {
            in = new BufferedReader(new FileReader(f));
            content = new StringBuffer();
            // Each line gets a trailing separator, so non-empty content ends with lineWrap. On a
            // read error the text collected so far is returned, and an unreadable file yields "".
            while (null != (line = in.readLine())) {
                content.append(line);
                content.append(lineWrap);
            }
            in.close();
        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "Solaris", "getContent", e.toString());
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    DebugTracer.trace(DebugTracer.EXCEPTION, "Solaris", "getContent", e.toString());
                }
            }
        }

        return content.toString();
    }

    private native long getFreeDiskSpaceSolarisImp(String dir);

    private native int execSolarisImp(byte[] comm);

    public void monitorZoneChange() {
        // Every call throws, so callers on this platform cannot use zone-change monitoring.
        throw new RuntimeException("not implements the monitorZoneChange() method");
    }

    public byte[] trcMsgSplit(byte[] trcMsgPackage){
        return null;  
    }
    
    public long makeCRC32(byte[] buffer, int offset){
        // A failure in the native call is traced and reported as 0.
        long iCRC = 0;
        try{
            iCRC = makeCRC32SolarisImp(buffer, offset);
        }catch(Exception ex){
            DebugTracer.trace(DebugTracer.EXCEPTION, "Windows", "makeCRC32", ex.toString());
        }
        return iCRC;
    }
    
    private native long makeCRC32SolarisImp(byte[] buffer, int offset);
    
    /**
     * This reader and writer are shared by writeToTemp and writeToProfile and stay open between
     * the two deleteEnv stages.
     */
    private BufferedReader inTmp = null;
    private FileWriter writerTmp = null;
    /**
     * getMemory returns this on failure, while exec uses FAILUR_SYMBOLS (1) when it cannot reach
     * the native call.
     */
    private static final int FAILURE_CONSTANT = -1;
    private static final String lineWrap =
        System.getProperty("line.separator");
    private String userHomeDir = System.getProperty("user.home");
    /**
     * This counts deleteEnv calls; its parity selects which stage runs.
     */
    private int countEnv = 0;
    private static final int FAILUR_SYMBOLS = 1;
}
