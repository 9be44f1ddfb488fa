package com.huawei.lmtiview.service.scriptmodule;

import com.huawei.ilmt.extern.service.trace.tracemgr.TraceByteBuffer;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.FileChooserFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * This class is referenced by some position. And this class is responsible for
 * saving the public method
 *
 */
public class PublicFun {
    /**
     * The subscript of the key mapped from the parsed command string to the Script module.
     */
    public static final int I_PRSCMBNDSTR_KEY = 0;

    /**
     * The subscript of the value mapped from the parsing command string to the Script module.
     */
    public static final int I_PRSCMBNDSTR_VALUE = 1;

    /**
     * Gotten byte value from the selected byte array from the index of given byte array
     *
     * @param bt - byte array
     * @param iOffset - offset
     *
     * @return byte array gotten
     *
     */
    public static byte[] getMSGByteValue(final byte[] bt, final int iOffset) {
        // Returns a copy of bt from iOffset to the end. An offset equal to bt.length yields an
        // empty array; an offset past the end is traced and yields null.
        final byte[] b;
        int iByteValueLen;

        if (null == bt) {
            return null;
        }

        /* Add defence to avoid exception below */
        iByteValueLen = bt.length - iOffset;

        if (iByteValueLen < 0) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, getClassName(), "GetByteValue", Arrays.toString(bt));
            return null;
        }

        b = new byte[iByteValueLen];
        System.arraycopy(bt, iOffset, b, 0, iByteValueLen);

        return b;
    }

    /**
     * Changed byte array parameter into Hex string
     *
     * @param bt
     *            - byte array
     * @return Content of Hex string
     */
    public static String hexToBin(final byte[] bt) {
        // Null input gives null output; otherwise all bytes of bt are rendered.
        if (null == bt) {
            return null;
        }
        final TraceByteBuffer traceBuffer = new TraceByteBuffer(true);

        traceBuffer.setBytes(bt);
        return traceBuffer.getHexStr(0, bt.length, bt.length);
    }

    /**
     * Returned hand value from byte array parameter
     *
     * @param bt
     *            - byte array
     * @return hand value
     */
    public static String getHandFromByteArray(final byte[] bt) {
        if (null == bt) {
            DebugTracer.trace("bt is null!");
            return null;
        }

        // At least two bytes are required before the buffer is read.
        if (bt.length < 2) {
            DebugTracer.trace("bt length < DefaultConstValue.ihand_len");
            return null;
        }
        String strHand;
        TraceByteBuffer traceBuffer = new TraceByteBuffer(true);
        if (null == traceBuffer) {
            return null;
        }

        traceBuffer.setBytes(bt);
        strHand = traceBuffer.getHexStr(2, 2, bt.length);
        return strHand;
    }

    /**
     * Adjust byte
     *
     * @param in
     *            byte
     * @return the value after adjusted.
     */
    private static int adjustByte(final byte in) {
        // Maps a signed byte to 0..255, e.g. -1 becomes 255 and -128 becomes 128.
        return (in < 0) ? (in + 256) : in;
    }

    /**
     * Parse short data from input array, then store to output array
     *
     * @param input
     *            input array
     * @param offset
     *            offset from start index of byte array
     * @param len
     *            length that need to be parsed
     *
     * @return short data
     */
    public static short parseShort(final byte[] input, final int offset, final int len) {
        // Returns -1 on bad input, which cannot be told apart from parsed bytes {0xFF, 0xFF}. Only
        // the first two bytes are read, big-endian, even when len is larger.
        if (null == input || offset < 0 || len < 2 || input.length < (offset + len)) {
            return -1;
        }
        // Example: {0x12, 0x34} gives 0x1234 = 4660. A high byte of 0x80 or more gives a negative
        // short, e.g. {0x80, 0x01} gives -32767.
        short highDigit = (short) (adjustByte(input[offset]) << 8);
        return (short) (highDigit + adjustByte(input[offset + 1]));
    }

    /**
     * Get class name
     *
     * @return class name
     */
    private static String getClassName() {
        return PublicFun.class.getName();
    }

    /**
     * get suggest file name for file chooser used.
     *
     * @param strSubName
     * @param strSuffix
     * @return
     */
    public static String getDefaultFileName(String strSubName,String strSuffix){
    	// strSuffix must be non-empty. A leading dot is stripped so that "txt" and ".txt" both
    	// give one dot, e.g. script_yyyy-MM-dd-HH-mm-ss.txt under ScriptResult/.
    	char cDot = '.';
    	if(cDot==strSuffix.charAt(0)){
    		strSuffix=strSuffix.substring(1);
    	}
    	String defaultPath = ScriptModuleUtilities.getVerPath()+"ScriptResult/";
    	return defaultPath+strSubName+"_"+new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date())+cDot+strSuffix;
    }
    /**
     * The hidden function: get file from file chooser, make sure that the dst file exists
     *
     * @return  gotten file,if null, user may cancel the operation.
     */
    public static File getFileFromFileChooser() {
        final String strTXT = "txt";
        String defaultName = getDefaultFileName("script",strTXT);
        File tmpFile = new File(defaultName);

        /* create file path if no path exist with directory */
        if (!tmpFile.exists()) {
            try {
                // The parent folder is created so that the chooser can open inside it. A failure
                // is only traced, and the chooser still opens.
                createParentPath(defaultName);
            } catch (final IOException e) {
                DebugTracer.trace(e + "The file can't be created");
            }
        }

        final JFileChooser fileChsr = new JFileChooser(tmpFile.getParentFile());
        fileChsr.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fileChsr.setSelectedFile(tmpFile);
        fileChsr.setAcceptAllFileFilterUsed(false);
        fileChsr.addChoosableFileFilter(new FileChooserFilter(strTXT));

        int iRet = fileChsr.showSaveDialog(ScriptModuleUtilities.getScriptModulePanel());
        if (JFileChooser.APPROVE_OPTION == iRet) {
            /* Get selected file and make sure the extension is txt */
            tmpFile = fileChsr.getSelectedFile();
            String fname = tmpFile.getName();
            // Appends ".txt" when the name lacks it. Blank names are left unchanged.
            if (fname != null && fname.trim().length() > 0 && !fname.endsWith("." + strTXT)) {
                fname = fname.concat(".txt");
            }
            tmpFile = new File(tmpFile.getParent().concat(File.separator).concat(fname));

            if (tmpFile.exists()) {
                iRet = JOptionPane
                        .showConfirmDialog(
                                ScriptModuleUtilities.getScriptModulePanel(),
                                tmpFile.getName()
                                        + ScriptModuleUtilities.getResource().getString("FileAlreadyExist"),
                                ScriptModuleUtilities.getResource().getString("confirm"),
                                JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                // OK_OPTION and YES_OPTION share the same value, so "Yes" accepts the overwrite. A
                // null return means the dialog was cancelled or the overwrite was declined.
                if (iRet == JOptionPane.OK_OPTION) {
                    return tmpFile;
                } else {
                    return null;
                }
            } else {
                return tmpFile;
            }
        } else {
            return null;
        }
    }

    /**
     * create file parent path, even though the file is exists.
     *
     * @param path
     *            file path that need to be created
     *
     * @throws IOException
     * @return its parent path is valid or not.
     *
     */
    public static boolean createParentPath(final String path) throws IOException {
        final File tmpFile = new File(path);
        // An existing path returns true without checking its parent.
        if (tmpFile.exists()) {
            return true;
        }

        final File parent = tmpFile.getParentFile();

        // A parent that is a regular file is reported by throwing, not by returning false.
        if (parent.exists() && parent.isFile()) {
            throw new IOException("Parent path is a file!");
        }

        if (!parent.isDirectory()) {
            try {
                parent.mkdirs();
            } catch (final Exception e) {
                return false;
            }
        }

        return true;
    }

    /**
     * Write data into channel
     *
     * @param fc
     * @param strValue
     *
     */
    public static void writeDataIntoFile(final FileChannel fc, final String strValue) throws IOException {
        // getBytes uses the platform default charset. After flip, the buffer spans exactly the
        // encoded bytes.
        final byte[] baStr = strValue.getBytes();
        final ByteBuffer bBuffer = ByteBuffer.allocateDirect(baStr.length);

        bBuffer.put(baStr);
        bBuffer.flip();
        fc.write(bBuffer);
    }

    /**
     * Overload log for file
     *
     * @param file
     * @param strValue
     *
     */
    public static void writeDataIntoFile(final File file, final String strValue) throws IOException {
        /* Write data for the logging file */
        final FileChannel fc = new FileOutputStream(file).getChannel();
        // Opening a FileOutputStream truncates an existing file.
        try {
            writeDataIntoFile(fc, strValue);
        } finally {
            fc.close();
        }
    }

    /**
     * 添加任务
     *
     * @param iHandle
     *            句柄
     * @param fileName
     *            文件名称
     *
     */
    public static void registTask(final Integer iHandle, final Integer fileName) {
        // A later registration under the same handle replaces the earlier file id.
        ScriptModuleUtilities.hmHandleName.put(iHandle, fileName);
    }

    /**
     * 删除任务
     *
     * @param fileName
     *            文件名称
     *
     */
    public static void deleteTask(final Integer fileName) {
        final Set<Map.Entry<Integer, Integer>> entries = ScriptModuleUtilities.hmHandleName.entrySet();
        final Iterator<Map.Entry<Integer, Integer>> iter = entries.iterator();
        Map.Entry<Integer, Integer> entry;
        Integer value;

        while (iter.hasNext()) {
            entry = iter.next();
            value = entry.getValue();
            // Compares int values rather than Integer references, because references are equal
            // only for cached small values.
            if (fileName.intValue() == value.intValue()) {
                ScriptModuleUtilities.hmHandleName.remove(entry.getKey());
            }
        }
    }

    /**
     * 删除所有的任务
     *
     */
    public static void deleteAllTask() {
        ScriptModuleUtilities.hmHandleName.clear();
    }

    /**
     * name[4]转int
     *
     * @param src
     *            source byte arr
     * @return 32bit int
     *
     */
    public static int byteArrToInt(final byte[] src) {
        int[] tmp;
        // Returns -1 unless the array is exactly four bytes long. A result of -1 also comes from
        // {0xFF, 0xFF, 0xFF, 0xFF}.
        if (src == null || src.length != 4) {
            return -1;
        }
        tmp = new int[4];
        for (int i = 0; i < 4; i++) {
            if (src[i] < 0) {
                tmp[i] = 256 + src[i];
            } else {
                tmp[i] = src[i];
            }
        }

        // Big-endian. The shifted fields do not overlap, so adding them equals OR-ing them.
        // Example: {0x00, 0x00, 0x01, 0x02} gives 258, and a first byte of 0x80 or more gives a
        // negative int.
        return (tmp[0] << 24) + (tmp[1] << 16) + (tmp[2] << 8) + tmp[3];
    }

    /**
     * int转name[4]
     *
     * @param src
     *            source int
     * @return translated byte arr
     *
     */
    public static byte[] intToByteArr(final int src) {
        // Inverse of byteArrToInt, big-endian. Example: 258 gives {0, 0, 1, 2}.
        byte[] ret = new byte[4];

        ret[0] = (byte) (src >> 24);
        ret[1] = (byte) ((src & 0xffffff) >> 16);
        ret[2] = (byte) ((src & 0xffff) >> 8);
        ret[3] = (byte) (src & 0xff);

        return ret;
    }

    /**
     * 获取指定路径所对应的文件名称
     *
     * @param src
     *            File path
     * @return file name
     *
     */
    public static String getPyModName(final String src) {
        if (null == src) {
            return null;
        }

        // Splits only on '/', so backslash paths need parseSeparatorChar first. Example:
        // "a/b/tool.py" gives "tool".
        String[] split = src.split("/");
        String ret = split[split.length - 1];
        // Cuts at the first ".py", so "x.pyc" also gives "x".
        int index = ret.indexOf(".py");

        if (-1 != index) {
            ret = ret.substring(0, index);
        }

        return ret;
    }

    /**
     * 替换路径字符串中的所有反斜杠“\”为正斜杠“/”
     *
     * @param src
     *            字符串
     * @return 替换后的字符串
     *
     */
    public static String parseSeparatorChar(String src) {
        if (null == src) {
            return null;
        }
        // replace is literal, not a regex, so a single backslash is matched.
        return src.replace("\\", "/");
    }

    /**
     * 获取绝对路径
     *
     * @param src
     *            相对路径或者绝对路径
     * @return 绝对路径
     *
     */
    public static String getAbsolutePath(final String src) {
        if (null == src) {
            return null;
        }

        final File f = new File(src);
        String tmpStr = null;

        try {
            // The canonical form resolves "." and "..". On IOException the error is traced and
            // null is returned.
            tmpStr = parseSeparatorChar(f.getCanonicalPath());
        } catch (final IOException e) {
            DebugTracer.trace(e);
        }

        return tmpStr;
    }

    /**
     * 根据唯一标识解锁当前的锁
     *
     * @param lTID
     *            唯一标识
     *
     */
    public static void unlockSyncLocker(long lTID) {
        final LMTSyncCommand syncCmd = ScriptModuleUtilities.getLMTSyncCmd(lTID);

        // An id with no registered command is ignored.
        if (null != syncCmd) {
            syncCmd.unSyncLock();
        }
    }

    /**
     * 解锁当前所有的锁
     *
     */
    public static void unlockAllSyncLocker() {
        final Collection<Long> collection = ScriptModuleUtilities.getSyncCommandMap().keySet();
        // Keys are copied into an array first, so the loop does not walk the live key set while
        // unSyncLock runs.
        Long[] keys;
        synchronized (ScriptModuleUtilities.getSyncCommandMap()) {
            keys = new Long[collection.size()];
            keys = collection.toArray(keys);
        }

        for (int i = 0; i < keys.length; i++) {
            unlockSyncLocker(keys[i]);
        }
    }
}
