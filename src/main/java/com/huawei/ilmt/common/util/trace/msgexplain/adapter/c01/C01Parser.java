/*
 * Turns a raw message byte array into a tree of explanation lines for display, and records which
 * table cells each line covers. The text comes from JDispdoc directly for a path ending in the
 * test dll name. Otherwise it comes from the native ExplainJni call, whose output is split into
 * lines and handed to JDispdoc. createTree builds nodes from each line's indentLevel, initMap
 * fills cellToMsgLineMap, and error lines are then put in front of the tree. After each tree is
 * built, "_explert.txt" is copied into the temp directory, and saveMsgTreeResultToFile copies that
 * temp file, so it reflects the most recent createMessageTree call.
 */
package com.huawei.ilmt.common.util.trace.msgexplain.adapter.c01;

import com.huawei.ilmt.common.util.trace.msgexplain.DLLExplainer;
import com.huawei.ilmt.common.util.trace.msgexplain.TreeMessageLine;
import com.huawei.ilmt.common.util.trace.msgexplain.adapter.ParserInterface;
import com.huawei.ilmt.common.util.trace.msgexplain.adapter.VersionChecker;
import com.huawei.ilmt.common.util.trace.msgexplain.tracetable.MessageNode;
import com.huawei.ilmt.extern.common.util.trace.msgexplain.AbstractExpalinConvertor;
import com.huawei.iview.util.DebugTracer;

import java.awt.Point;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Instances keep state between calls: cellToMsgLineMap and the JDispdoc error lines come from the
 * latest createMessageTree, and the temp file name can be changed with setExplainResultFileName.
 */
public class C01Parser implements ParserInterface {
    /**
     * Only the name part of tempFilePathName; changing it alone does not change the path, which is
     * why setExplainResultFileName rebuilds both.
     */
    private String fileName = "MsgExplainedRst";
    private static final int INIT_MAP_CAPACITY = 16;
    private static final int INIT_LIST_CAPACITY = 10;
    private static final String EMPTY_STR = "";
    private static final int TEMP_BUFFER = 512;

    /**
     * constructor.
     */
    public C01Parser() {
        // Done at construction so the directory is there before createMessageTree copies into it.
        createTempFiles();
    }

    /**
     * Maps a Point cell to the deepest TreeMessageLine that covers it; emptied and refilled by
     * each createMessageTree call.
     */
    private Map cellToMsgLineMap = new HashMap(INIT_MAP_CAPACITY);

    private JDispdoc dispdoc = new JDispdoc();

    public static final String TEST_DLL_NAME = "TEST_ILMT_DLL.DLL";

    public static final String TEST_DLL_PATH = "ILMT_EXPLAIN_TEST_DLLPATH";

    private static final String TEMPDIRECTORY = "temp";

    /**
     * A relative path such as "temp/MsgExplainedRst" on a slash-separated system, resolved against
     * the working directory.
     */
    private String tempFilePathName = TEMPDIRECTORY.concat(File.separator).concat(fileName);

    /**
     * generate the explanation information of a message.
     *
     * @param szMsg          message
     *
     * @param strDllPath     path of dll
     *
     * @param showFilePathName not used
     *
     * @return the explanation information of a message
     */
    public String generateExplainResult(byte[] szMsg, String strDllPath, String showFilePathName) {
        // Returns the native text as is, with no line splitting or tree building, and does not
        // touch cellToMsgLineMap or the temp file.
        ExplainJni explainJni = new ExplainJni();

        String dllDir = VersionChecker.getDllDir(strDllPath);
        String codecDllPath = VersionChecker.getCodecDllPath(dllDir);
        // codec version 513 explains through the OMCB dll
        if (513 == VersionChecker.getCodecVerNum()) {
            explainJni.init(VersionChecker.getOmcbDllPath(dllDir).getBytes());
        } else {
            explainJni.init(codecDllPath.getBytes());
        }
        byte[] buf = new byte[ExplainJni.MAXFILESIZE];
        DebugTracer.trace(DebugTracer.WARNING_TRACE, "ClassName: C01Parser",
                "MethodName: generateExplainResult", "native method GetExplainMsg | invoke");
        // Index 0 and MAXFILESIZE go with buf; only the returned String is used, and buf is not
        // read afterward.
        String result = explainJni.GetExplainMsg(szMsg, szMsg.length, strDllPath, ExplainJni.MAXFILESIZE, buf, 0);
        DebugTracer.trace(DebugTracer.WARNING_TRACE, "ClassName: C01Parser",
                "MethodName: generateExplainResult", "native method GetExplainMsg | complete");

        return result;

    }

    /*
     * (non-Javadoc)
     *
     * @see com.huawei.ilmt.common.util.trace.msgexplain.adapter.ParserInterface#createMessageTree(byte[],
     *      java.lang.String, java.lang.String)
     */
    public MessageNode createMessageTree(byte[] szMsg, String strDllPath, String strShowFilePath) {
        return createMessageTree(szMsg, strDllPath, strShowFilePath, null);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.huawei.ilmt.common.util.trace.msgexplain.adapter.ParserInterface#createMessageTree(byte[], java.lang.String,
     * java.lang.String, com.huawei.ilmt.extern.common.util.trace.msgexplain.AbstractExpalinConvertor)
     */
    @Override
    public MessageNode createMessageTree(byte[] szMsg, String strDllPath, String strShowFilePath,
            AbstractExpalinConvertor expalinConvertor) {
        // The entry trace is written only when debugging is enabled and the log level is 0 or
        // lower.
        if (DebugTracer.isEnableDebug() && DebugTracer.getTraceLogLevel() <= 0) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] -- C01Parser",
                    "public MessageNode createMessageTree(byte[] szMsg, String strDllPath,"
                            + "String strShowFilePath)",
                    "$Entering: C01Parser - " + "createMessageTree(byte[] szMsg, String strDllPath," 
                            + "String strShowFilePath)");
        }
        // Cleared first so that a call returning null leaves the map empty rather than holding
        // cells from an earlier message.
        cellToMsgLineMap.clear();

        ArrayList msgLineList = null;
        // A path ending in TEST_DLL_NAME skips the native library and lets JDispdoc build the
        // lines from the dll path and message bytes.
        if (strDllPath.endsWith(TEST_DLL_NAME)) {
            msgLineList = dispdoc.generateMessageLines(strDllPath, szMsg);
        } else {
            ExplainJni explainJni = new ExplainJni();

            String dllDir = VersionChecker.getDllDir(strDllPath);
            String codecDllPath = VersionChecker.getCodecDllPath(dllDir);
            // codec version 513 explains through the OMCB dll
            if (513 == VersionChecker.getCodecVerNum()) {
                explainJni.init(VersionChecker.getOmcbDllPath(dllDir).getBytes());
            } else {
                explainJni.init(codecDllPath.getBytes());
            }
            byte[] buf = new byte[ExplainJni.MAXFILESIZE];
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "ClassName: C01Parser",
                    "MethodName: createMessageTree", "native method GetExplainMsg | invoke");
            String result = explainJni.GetExplainMsg(szMsg, szMsg.length, strDllPath, ExplainJni.MAXFILESIZE, buf, 0);
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "ClassName: C01Parser",
                    "MethodName: createMessageTree", "native method GetExplainMsg | complete");
            // Both null and an empty string from the native call end the method with null before
            // any tree is built.
            if (null == result || EMPTY_STR.equals(result)) {

                DebugTracer.trace(DebugTracer.WARNING_TRACE,
                        "[Trace] -- $Entering: C01Parser",
                        "createMessageTree(byte[] szMsg, String strDllPath," + "String strShowFilePath)",
                        "explain result is null.");
                return null;
            }

            // The result is first split into non-empty text lines by convertExplainRstToList.
            msgLineList = dispdoc.generateMessageLines(convertExplainRstToList(result), szMsg, strDllPath);

            if (null == msgLineList) {
                DebugTracer.trace(
                        DebugTracer.WARNING_TRACE,
                        "[Trace] -- C01Parser",
                        "public MessageNode createMessageTree(byte[] szMsg, String strDllPath,"
                                + "String strShowFilePath)",
                        "$Ending: C01Parser - createMessageTree(byte[] szMsg,"
                                + " String strDllPath,String strShowFilePath)" + " - msgLineList is null.");
                return null;
            }
        }
        MessageNode treeRoot = createTree(msgLineList);

        // initMap reads the same list used for the tree, so each line can be both a tree node and
        // a map value.
        initMap(msgLineList);
        ArrayList errorInfoList = dispdoc.getErrorInfoMsgLines();
        MessageNode node = null;
        TreeMessageLine line = null;
        // Walking backward and inserting each at position 0 keeps the error lines in list order
        // ahead of the parsed roots: for [e1, e2], e2 goes to 0, then e1 goes to 0, giving e1, e2,
        // then the roots.
        for (int index = errorInfoList.size() - 1; 0 <= index; --index) {
            line = (TreeMessageLine) errorInfoList.get(index);
            node = new MessageNode(line);
            treeRoot.insertChild(0, node);
        }

        if (DebugTracer.isEnableDebug() && DebugTracer.getTraceLogLevel() <= 0) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] -- C01Parser",
                    "public MessageNode createMessageTree(byte[] szMsg, String strDllPath,"
                            + "String strShowFilePath)",
                    "$End: C01Parser - createMessageTree(byte[] szMsg," + " String strDllPath," 
                            + "String strShowFilePath)");
        }

        // Save the explanation information to the temporary file
        copyFile("_explert.txt", getTempFile());

        // Whether the copy above succeeded does not affect the returned tree.
        return treeRoot;
    }

    /**
     * Splits on every '\r' and '\n' and drops empty lines, so "a\r\n\r\nb" gives ["a", "b"]: the
     * inner loop stops at each break character, a collected line is stored, and the outer ++i
     * steps past the break.
     */
    private ArrayList convertExplainRstToList(String result) {
        ArrayList txtLineList = new ArrayList(INIT_LIST_CAPACITY);
        char[] rstChArr = null;

        rstChArr = result.toCharArray();

        StringBuffer tmpLine = new StringBuffer();
        int arrLen = rstChArr.length;
        for (int i = 0; i < arrLen; ++i) {
            while (i < arrLen && '\r' != rstChArr[i] && '\n' != rstChArr[i]) {
                tmpLine.append(rstChArr[i]);
                ++i;
            }
            // This length check is what drops the empty lines between consecutive break
            // characters, such as a "\r\n" pair.
            if (0 < tmpLine.length()) {
                txtLineList.add(tmpLine.toString());
                tmpLine.delete(0, tmpLine.length());
            }
        }

        return txtLineList;
    }

    /**
     * return the cell to message line map.
     *
     * @return the cell to message line map
     */
    public Map getCellToMsgLineMap() {
        // Returns the live map itself, so callers see it cleared and refilled by the next
        // createMessageTree.
        return cellToMsgLineMap;
    }

    /**
     * save the message explaintion tree result to file.
     *
     * @param strFileName path of the destination file
     *
     * @return true if success else return false
     */
    public boolean saveMsgTreeResultToFile(String strFileName) {
        // A null or empty name is only traced here; the method goes on, and its result comes from
        // copyFile either way.
        if (null == strFileName || EMPTY_STR.equals(strFileName)) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, "[Trace] -- C01Parser",
                    "saveMsgTreeResultToFile(String strFileName)", "strFileName is error." + " strFileName:"
                            + strFileName + '.');
        }
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] -- C01Parser",
                "public boolean saveMsgTreeResultToFile(String strFileName)",
                "$Entering: C01Parser - aveMsgTreeResultToFile(String strFileName)");

        // Copies the temp file written by the last createMessageTree; if that file cannot be
        // opened, copyFile returns false.
        return copyFile(getTempFile(), strFileName);
    }

    /**
     * Source must be non-empty and destination non-null and not a single space, or false is
     * returned without opening anything; an existing destination is overwritten from the start.
     */
    private boolean copyFile(String sourceFileName, String destinationFileName) {
        if ((null != sourceFileName) && (sourceFileName.length() >= 1) && (destinationFileName != null)
                && !" ".equals(destinationFileName)) {
            boolean bCopyOk = true;
            FileInputStream fin = null;
            FileOutputStream fout = null;
            FileChannel fcin = null;
            FileChannel fcout = null;

            try {
                fin = new FileInputStream(sourceFileName);
                fout = new FileOutputStream(destinationFileName);
                fcin = fin.getChannel();
                fcout = fout.getChannel();
                // 512 << 1 gives a 1024-byte buffer reused on every pass.
                ByteBuffer buffer = ByteBuffer.allocate(TEMP_BUFFER << 1);
                while (true) {
                    // clear resets the position so each read fills from the start, and flip then
                    // limits the write to the bytes just read.
                    buffer.clear();
                    int r = fcin.read(buffer);
                    // A -1 from read marks end of file and is the only normal exit from the loop.
                    if (r == -1) {
                        break;
                    }
                    buffer.flip();
                    fcout.write(buffer);
                }
            } catch (IOException e1) {
                // Any open, read or write failure makes the result false; whatever was already
                // written to the destination stays there.
                bCopyOk = false;
                DebugTracer.trace(DebugTracer.EXCEPTION, this.getClass().getName(), "copyFile",
                        "create stream or channel error: " + e1.toString());
            } finally {
                try {
                    // Channels close before their streams; a close failure also makes the result
                    // false.
                    if (null != fcin) {
                        fcin.close();
                    }
                    if (null != fcout) {
                        fcout.close();
                    }
                    if (null != fin) {
                        fin.close();
                    }
                    if (null != fout) {
                        fout.close();
                    }
                } catch (IOException e) {
                    bCopyOk = false;
                    DebugTracer.trace(DebugTracer.EXCEPTION, this.getClass().getName(), "copyFile",
                            "close stream or channel error: " + e.toString());
                }
            }
            return bCopyOk;
        } else {
            DebugTracer.trace(DebugTracer.WARNING_TRACE, this.getClass().getName(), "copyFile",
                    "sourceFileName or destinationFileName is error. sourceFileName is: " + sourceFileName
                            + " and destinationFileName is: " + destinationFileName);
            return false;
        }
    }

    /**
     * Nothing is released here; each explain call creates its own ExplainJni instance.
     */
    @Override
    public void freeResources() {

    }

    /**
     * No error text is kept; failures show up as DebugTracer output and null or false results.
     */
    @Override
    public String getErrorMessage() {
        return null;
    }

    /**
     * Lines are added in list order, which decides ties in addTreeMsgLineToMap, where the first
     * line stored at equal depth is kept.
     */
    private void initMap(ArrayList msgLineList) {
        Iterator iter = msgLineList.iterator();
        while (iter.hasNext()) {
            addTreeMsgLineToMap((TreeMessageLine) iter.next());
        }
    }

    /**
     * Always returns a root built from an empty TreeMessageLine. With one top-level line, that
     * line is its only child; with several, each becomes a child in list order. With an empty list
     * there are no root lines and the bare root is returned.
     */
    private MessageNode createTree(ArrayList lineList) {
        ArrayList rootLineList = findRootLine(lineList);
        MessageNode root = null;
        if (1 != rootLineList.size()) {
            TreeMessageLine rootLine = new TreeMessageLine();
            MessageNode treeRoot = new MessageNode(rootLine);
            TreeMessageLine line = null;
            Iterator iter = rootLineList.iterator();
            while (iter.hasNext()) {
                line = (TreeMessageLine) iter.next();
                root = new MessageNode(line);
                findAndCreateChildren(lineList, root);
                treeRoot.addChild(root);
            }

            return treeRoot;
        }
        TreeMessageLine line = (TreeMessageLine) rootLineList.get(0);
        root = new MessageNode(line);
        findAndCreateChildren(lineList, root);
        TreeMessageLine rootLine = new TreeMessageLine();
        MessageNode treeRoot = new MessageNode(rootLine);
        treeRoot.addChild(root);
        return treeRoot;
    }

    /**
     * Finds the smallest indentLevel in one pass, then returns every line at that level in list
     * order; for levels [1, 2, 1] it returns the first and third lines, and an empty list gives an
     * empty result.
     */
    private ArrayList findRootLine(ArrayList lineList) {
        TreeMessageLine rootLine = null;
        TreeMessageLine line = null;
        Iterator iter = lineList.iterator();
        while (iter.hasNext()) {
            line = (TreeMessageLine) iter.next();
            if (null == rootLine) {
                rootLine = line;
            } else {
                if (line.indentLevel < rootLine.indentLevel) {
                    rootLine = line;
                }
            }
        }

        ArrayList rootList = new ArrayList(INIT_LIST_CAPACITY);
        Iterator iter1 = lineList.iterator();
        while (iter1.hasNext()) {
            line = (TreeMessageLine) iter1.next();
            if (line.indentLevel == rootLine.indentLevel) {
                rootList.add(line);
            }
        }
        return rootList;
    }

    /**
     * Each line is stored under every cell it covers unless a line with equal or larger
     * indentLevel is already there, so the deepest line wins and equal depth keeps the earlier
     * one; lines with no point group are skipped.
     */
    private void addTreeMsgLineToMap(TreeMessageLine line) {
        Point[] points = DLLExplainer.getPointGroupByMsgLine(line);
        if (null == points) {
            return;
        }

        TreeMessageLine treeLine = null;
        for (int index = 0; index < points.length; ++index) {
            treeLine = (TreeMessageLine) cellToMsgLineMap.get(points[index]);
            if (null == treeLine) {
                cellToMsgLineMap.put(points[index], line);
            } else {
                if (treeLine.indentLevel < line.indentLevel) {
                    cellToMsgLineMap.put(points[index], line);
                }
            }
        }
    }

    /**
     * Children are the following lines exactly one level deeper. Deeper lines are passed over here
     * and picked up by recursion, and the scan stops at the first line at the same or a shallower
     * level. For levels [0, 1, 2, 1, 0], the first line gets children at positions 1 and 3,
     * position 1 gets position 2, and position 4 ends the scan.
     */
    private void findAndCreateChildren(ArrayList lineList, MessageNode currNode) {
        TreeMessageLine currLine = currNode.getMessageLine();
        // indexOf finds the first entry equal to currLine, and the scan starts just after it.
        int index = lineList.indexOf(currLine);
        MessageNode childNode = null;
        TreeMessageLine tempLine = null;
        for (int i = index + 1; i < lineList.size(); ++i) {
            tempLine = (TreeMessageLine) lineList.get(i);
            if (tempLine.indentLevel == currLine.indentLevel + 1) {
                childNode = new MessageNode(tempLine);
                currNode.addChild(childNode);
            } else if (tempLine.indentLevel <= currLine.indentLevel) {
                break;
            }
        }

        MessageNode[] childNodes = currNode.getChildren();
        for (int i = 0; i < childNodes.length; i++) {
            findAndCreateChildren(lineList, childNodes[i]);
        }
    }

    /**
     * Null or empty names are ignored and the previous path stays; otherwise the path becomes
     * "temp", the separator and the name, used by later copies.
     */
    public void setExplainResultFileName(String fileName) {
        if (null == fileName || (fileName.length()) < 1) {
            return;
        } else {
            this.fileName = fileName;
            tempFilePathName = TEMPDIRECTORY.concat(File.separator).concat(fileName);
        }
    }

    private String getTempFile() {
        return tempFilePathName;
    }

    private void createTempFiles() {
        // Creates only the single relative directory "temp" under the working directory; an
        // existing directory is left unchanged.
        File tempDir = new File(TEMPDIRECTORY);
        tempDir.mkdir();
    }

}
