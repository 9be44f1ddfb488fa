/*
 * Turns a text explanation of a binary message into an ordered list of tree lines, each tied to a
 * span of the message bytes. The file overload reads the text, dropping blank lines, and hands it
 * to the list overload. That overload parses the text through a generator into line structs and
 * sorts them into root, field, continuation and error lines. It then computes each line's start
 * and length in two passes over the indent tree. Loose informational structs are attached to the
 * line they follow when their text appears in that line's bytes, and all spans are finally scaled
 * by 8; generator errors are kept for getErrorInfoMsgLines.
 */
package com.huawei.ilmt.common.util.trace.msgexplain.adapter.c01;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.common.util.trace.msgexplain.TreeMessageLine;
import com.huawei.iview.util.DebugTracer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class JDispdoc {

    private final static int INIT_ERROR_LIST_CAPACITY = 5;

    private final static int INIT_LINELIST_CAPACITY = 50;

    private final static int DEFAULT_CAPACITY = 10;

    /**
     * Seed for the minimum-indent search in getRootChildLevel; if no struct has a known indent,
     * the search result stays at this value.
     */
    private final static int MAX_ROOT_INDENT_LEVEL = 1000;

    private final static int BEGIN_HEX_BYTE_POS = 6; // 每行字符串开始有效字符

    private final static int END_HEX_BYTE_POS = 8; // 每行字符串结束有效字符

    private final static int START_BIN_BYTE_POS = 9; // 每行二进制字节开始有效位置

    private final static int END_BIN_BYTE_POS = 17; // 每行二进制字节结束有效位置

    private final static int BEGIN_DESC_POS = 20; // 每行描述开始有效位置

    /**
     * Messages reported by the generator on the last list-overload call; it starts empty and each
     * such call replaces the list object rather than clearing it.
     */
    private ArrayList errorInfoList;

    /**
     * Text lines of the explanation; the list overload stores the caller's list here, so a later
     * file-overload call clears and refills that same list object.
     */
    private ArrayList txtLineList;

    public JDispdoc() {
        errorInfoList = new ArrayList(INIT_ERROR_LIST_CAPACITY);
        txtLineList = new ArrayList(INIT_LINELIST_CAPACITY);
    }

    /**
     * Returns null when the file yields no non-blank lines; otherwise returns the lines built by
     * the list overload with a fixed library path.
     */
    public ArrayList generateMessageLines(String explainFile, byte[] szMsg) {

        txtLineList.clear();
        errorInfoList.clear();

        // A path ending in the test library name is mapped to the text file in the same directory,
        // e.g. a/b/TEST_ILMT_DLL.DLL becomes a/b/_explert.txt with the platform separator.
        if (explainFile.endsWith("TEST_ILMT_DLL.DLL")) {
            explainFile = explainFile.replace('/', File.separatorChar);
            explainFile =
                explainFile.substring(0, explainFile.lastIndexOf(File.separator));
            explainFile =
                new StringBuffer()
                    .append(explainFile)
                    .append(File.separator)
                    .append("_explert.txt")
                    .toString();
        }

        readFromFile(explainFile);

        if (0 == txtLineList.size()) {
            return null;
        }

        return generateMessageLines(
            txtLineList,
            szMsg,
            "ILMT_EXPLAIN_TEST_DLLPATH");
    }

    public ArrayList generateMessageLines(
        ArrayList txtLineList,
        byte[] szMsg,
        String strDllPath) {

        this.txtLineList = txtLineList;

        int codeTotalLength = szMsg.length;
        LineStruct lineStruct;
        ArrayList lineStructList = null;

        LineStructListGenerator lineStructListGenInstance =
            new LineStructListGenerator();
        lineStructListGenInstance.genLineStructList(txtLineList, strDllPath);
        // The generator's error list becomes this object's list, which getErrorInfoMsgLines reads
        // later.
        this.errorInfoList = lineStructListGenInstance.errorInfoList;
        lineStructList = lineStructListGenInstance.lineStructList;

        // Number of message bytes described before the first error struct; the bytes beyond it
        // belong to the error line.
        int validCodeTotalLength = getValidCodeTotalLength(lineStructList);

        ArrayList msgLineList = new ArrayList(INIT_LINELIST_CAPACITY);
        TreeMessageLine errorLine = null;
        TreeMessageLine treeLine = null;

        Iterator iter = lineStructList.iterator();
        while (iter.hasNext()) {
            lineStruct = (LineStruct) iter.next();

            //是其他信息行
            if (lineStruct.isOther) {
                // Other-info structs produce no line here; they are matched to descriptions once
                // the spans are known.
                continue;
            }

            // A struct at the generator's root indent becomes a line with no row index;
            // initMessageLineCodeIndex later reassigns its length from its children.
            if (lineStruct.indentLevel
                == lineStructListGenInstance.rootIndentLevel) {
                treeLine = new TreeMessageLine();
                treeLine.lineIndex = -1;
                treeLine.codeStartIndex = 0;
                treeLine.codeLength = codeTotalLength;
                treeLine.indentLevel = lineStruct.indentLevel;
                treeLine.atFlag = "   ";
                treeLine.binaryContent = "";
                treeLine.description = lineStruct.description;
                treeLine.lineStructNo = lineStruct.lineStructNo;
                msgLineList.add(treeLine);
            }
            else if (
                null != lineStruct.description
                    && !lineStruct.description.equals("")
                    && -1 != lineStruct.indentLevel) {
                // A struct with text and a known indent becomes a field line, whose row index
                // marks the last byte it covers.
                treeLine = new TreeMessageLine();
                treeLine.lineIndex = lineStruct.rowIndex;
                treeLine.indentLevel = lineStruct.indentLevel;
                treeLine.atFlag = lineStruct.flag;
                treeLine.binaryContent = lineStruct.binByteStr;
                treeLine.description = lineStruct.description;
                treeLine.lineStructNo = lineStruct.lineStructNo;
                msgLineList.add(treeLine);
            }
            else if (
                -1 == lineStruct.indentLevel
                    && null != lineStruct.flag
                    && !lineStruct.flag.equals("")) {
                // A struct with a flag but no indent becomes a continuation line; its level is
                // borrowed from the next struct that has one.
                treeLine = new TreeMessageLine();
                treeLine.lineIndex = lineStruct.rowIndex;
                int indentLevel = getIndentLevel(lineStruct, lineStructList);
                treeLine.indentLevel = indentLevel;
                treeLine.atFlag = lineStruct.flag;
                treeLine.binaryContent = lineStruct.binByteStr;
                treeLine.description = lineStruct.description;
                treeLine.lineStructNo = lineStruct.lineStructNo;

                if (null == treeLine.description) {
                    treeLine.description = "";
                }
                msgLineList.add(treeLine);
            }
            else if (
                null != lineStruct.description
                    && -1 != lineStruct.description.indexOf("!! ")) {
                // Only the last error-marker struct survives, covering bytes from the valid length
                // to the end, e.g. 10 bytes with 6 valid give start 6 and length 4. It is added
                // only after span computation, so it takes no part in child sums.
                errorLine = new TreeMessageLine();
                errorLine.lineIndex = validCodeTotalLength;
                errorLine.codeStartIndex = validCodeTotalLength;
                errorLine.codeLength = codeTotalLength - validCodeTotalLength;
                errorLine.indentLevel = getRootChildLevel(lineStructList);
                errorLine.atFlag = "";
                errorLine.binaryContent = "";
                errorLine.description = lineStruct.description;
                errorLine.lineStructNo = lineStruct.lineStructNo;
            }
        }

        //初始化每一行code的开始下标和长度
        initMessageLineCodeIndex(msgLineList);
        //设置二进制字符串内容
        setBinaryContent(msgLineList);

        //添加消息错误日志行
        if (null != errorLine) {
            msgLineList.add(errorLine);
        }

        // Other-info structs are kept in list order for the matching pass below.
        ArrayList otherStructList = new ArrayList(DEFAULT_CAPACITY);
        Iterator otherStructIter = lineStructList.iterator();
        while (otherStructIter.hasNext()) {
            lineStruct = (LineStruct) otherStructIter.next();
            if (lineStruct.isOther) {
                otherStructList.add(lineStruct);
            }
        }

        ArrayList findedStructList = null;
        byte[] codeBytes = null;
        String codeStr = null;

        Iterator msgLineIter = msgLineList.iterator();
        // The whole pass is skipped when there are no other-info structs.
        while (0 < otherStructList.size() && msgLineIter.hasNext()) {
            TreeMessageLine line = (TreeMessageLine) msgLineIter.next();
            int number = line.lineStructNo;
            findedStructList = new ArrayList(DEFAULT_CAPACITY);
            // Collects the run of other-info structs numbered directly after this line's struct,
            // e.g. line number 4 collects 5 and 6 but stops at 7 if 7 is absent; the run is found
            // only as far as the numbers appear in ascending order.
            Iterator otherIter = otherStructList.iterator();
            // 查找行結構中緊隨該行行结构的其他相關的信息行
            while (otherIter.hasNext()) {
                lineStruct = (LineStruct) otherIter.next();
                if (lineStruct.lineStructNo == (number + 1)) {
                    findedStructList.add(lineStruct);
                    number++;
                }
            }

            // Only lines whose span starts inside the message are checked; the spans are still in
            // byte units at this point.
            if (0 < line.codeLength
                && 0 <= line.codeStartIndex
                && line.codeStartIndex < szMsg.length) {
                codeBytes = new byte[line.codeLength];

                try {
                    System.arraycopy(szMsg, line.codeStartIndex, codeBytes, 0,
                        codeBytes.length);
                }
                catch (Exception e) {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, this.getClass().getName(),
                        "generateMessageLines(ArrayList txtLineList, byte[] szMsg, String strDllPath)", e.toString());
                }

                // Bytes are decoded with the platform default charset, and an info struct is
                // appended on a new line only if its text occurs in the decoded span.
                codeStr = new String(codeBytes);
                Iterator findedIter = findedStructList.iterator();
                while (findedIter.hasNext()) {
                    lineStruct = (LineStruct) findedIter.next();
                    if (-1 != codeStr.indexOf(lineStruct.description)) {
                        line.description =
                            new StringBuffer()
                                .append(line.description)
                                .append(
                                    System
                                        .getProperty("line.separator"))
                                .append(lineStruct.description)
                                .toString();
                    }
                }
            }
        }

        // Scales every start and length by 8, turning byte units into bits, e.g. start 3 and
        // length 2 become 24 and 16; this must run after the byte copy above.
        Iterator lineIter = msgLineList.iterator();
        while (lineIter.hasNext()) {
            TreeMessageLine line = (TreeMessageLine) lineIter.next();
            line.codeStartIndex *= 8;
            line.codeLength *= 8;
        }

        return msgLineList;
    }

    /**
     * Uses the first known indent that follows this struct in list order, and falls back to the
     * root child level when none follows.
     */
    private int getIndentLevel(LineStruct currStruct, ArrayList lineStructList) {
        int index = lineStructList.indexOf(currStruct);
        int i;
        LineStruct struct = null;
        for (i = index + 1; i < lineStructList.size(); i++) {
            struct = (LineStruct) lineStructList.get(i);
            if (-1 != struct.indentLevel) {
                return struct.indentLevel;
            }
        }

        return getRootChildLevel(lineStructList);
    }

    /**
     * Finds the smallest known indent. If several structs share it they are all top level and that
     * level is returned; otherwise the single root's children sit one level deeper, e.g. levels
     * 0,1,1 give 1 and levels 1,1,2 also give 1. With no known indent the result is 1001.
     */
    private int getRootChildLevel(ArrayList lineStructList) {
        int rootIndentLevel = MAX_ROOT_INDENT_LEVEL;
        int i;
        int sum;
        LineStruct struct = null;
        for (i = 0; i < lineStructList.size(); i++) {
            struct = (LineStruct) lineStructList.get(i);
            if (-1 != struct.indentLevel
                && struct.indentLevel < rootIndentLevel) {
                rootIndentLevel = struct.indentLevel;
            }
        }

        sum = 0;
        for (i = 0; i < lineStructList.size(); i++) {
            struct = (LineStruct) lineStructList.get(i);
            if (struct.indentLevel == rootIndentLevel) {
                sum++;
            }
        }
        if (1 < sum) {
            return rootIndentLevel;
        } else {
            return (rootIndentLevel + 1);
        }
    }

    /**
     * Wraps each generator error message as a line that holds only a description; the list is
     * empty before any generate call.
     */
    public ArrayList getErrorInfoMsgLines() {
        ArrayList msgLineList = new ArrayList(INIT_LINELIST_CAPACITY);
        TreeMessageLine line = null;
        String errorInfo = null;
        Iterator iter = errorInfoList.iterator();
        while (iter.hasNext()) {
            errorInfo = (String) iter.next();
            line = new TreeMessageLine();
            line.description = errorInfo;
            line.atFlag = "";
            line.binaryContent = "";
            msgLineList.add(line);
        }

        return msgLineList;
    }

    public ArrayList getTxtLineList() {
        return txtLineList;
    }

    /**
     * Keeps the last row index seen up to and including the first error struct and adds one, e.g.
     * rows 0 to 5 followed by an error give 6; with no row index the result is 0.
     */
    private int getValidCodeTotalLength(ArrayList lineStructList) {
        int codeIndex = -1;
        LineStruct struct = null;
        Iterator iter = lineStructList.iterator();
        while (iter.hasNext()) {
            struct = (LineStruct) iter.next();
            if (-1 != struct.rowIndex) {
                codeIndex = struct.rowIndex;
            }
            if (null != struct.description
                && -1 != struct.description.indexOf("!! ")) {
                break;
            }
        }

        return codeIndex + 1;
    }

    /**
     * The first pass gives indexed lines consecutive byte spans from a running index. Unindexed
     * lines get length 0 and a start taken from an earlier '-' line, the running index or the
     * previous line. The second pass adds descendant lengths.
     */
    private void initMessageLineCodeIndex(ArrayList msgLineList) {
        int codeIndex = 0;
        TreeMessageLine line = null;
        Iterator iter = msgLineList.iterator();
        while (iter.hasNext()) {
            line = (TreeMessageLine) iter.next();
            if (-1 != line.lineIndex) {
                line.codeStartIndex = codeIndex;
                // The row index is the last covered byte, e.g. running index 4 and row 6 give
                // length 3, and the next span starts at 7; a row equal to the running index minus
                // one gives length 0.
                line.codeLength = line.lineIndex - codeIndex + 1;
                if (0 > line.codeLength) {
                    throw new RuntimeException("initMessageLineCodeIndex(ArrayList msgLineList): line.codeLength<0 ");
                }
                codeIndex = line.lineIndex + 1;
            }
            else if (-1 != line.binaryContent.indexOf("-")) {
                int index = getCodeIndex(line, msgLineList);
                line.codeStartIndex = index;
                line.codeLength = 0;
            }
            else {
                // A parent without a row index starts where its first indexed child will start,
                // and its length comes from the second pass.
                ArrayList childList = getChildLines(line, msgLineList);
                if (0 < childList.size()) {
                    line.codeStartIndex = codeIndex;
                    line.codeLength = 0;
                }
                else {
                    // A leaf without a row index takes the preceding line's start.
                    int index = msgLineList.indexOf(line);
                    TreeMessageLine brotherLine =
                        (TreeMessageLine) msgLineList.get(index - 1);
                    line.codeStartIndex = brotherLine.codeStartIndex;
                    line.codeLength = 0;
                }
            }
        }

        // Parents come before their children in the list, so each sum uses first-pass child
        // lengths and nothing is counted twice. A zero total becomes 1, so every line covers at
        // least one unit.
        Iterator iter1 = msgLineList.iterator();
        while (iter1.hasNext()) {
            line = (TreeMessageLine) iter1.next();
            line.codeLength += getAllChildCodeLengthSum(line, msgLineList);
            if (0 == line.codeLength) {
                line.codeLength = 1;
            }
        }
    }

    private void setBinaryContent(ArrayList msgLineList) {
        TreeMessageLine line = null;
        Iterator iter = msgLineList.iterator();
        while (iter.hasNext()) {
            line = (TreeMessageLine) iter.next();

            // Indexed lines spanning more than one byte show a fixed mask in place of the per-byte
            // bit string.
            if (-1 != line.lineIndex && 1 < line.codeLength) {
                line.binaryContent = "********";
            }
        }
    }

    /**
     * Searches backward for the nearest indexed line with '-' in its bit string, and returns -1
     * when there is none.
     */
    private int getCodeIndex(TreeMessageLine line, ArrayList msgLineList) {
        int index = msgLineList.indexOf(line);
        int i;
        TreeMessageLine tempLine = null;
        for (i = index - 1; 0 <= i; i--) {
            tempLine = (TreeMessageLine) msgLineList.get(i);
            if (null != tempLine.binaryContent
                && -1 != tempLine.binaryContent.indexOf("-")
                && -1 != tempLine.lineIndex) {
                return tempLine.codeStartIndex;
            }
        }

        return -1;
    }

    /**
     * Adds every child's length and, for children that have children of their own, their
     * descendants' lengths recursively, e.g. a 2-byte child with two 1-byte leaf children adds 4.
     */
    private int getAllChildCodeLengthSum(
        TreeMessageLine line,
        ArrayList msgLineList) {
        int lengthSum = 0;
        ArrayList childList = getChildLines(line, msgLineList);
        TreeMessageLine child = null;
        ArrayList childChildList = null;
        Iterator iter = childList.iterator();
        while (iter.hasNext()) {
            child = (TreeMessageLine) iter.next();
            childChildList = getChildLines(child, msgLineList);
            if (0 < childChildList.size()) {
                lengthSum += child.codeLength;
                lengthSum += getAllChildCodeLengthSum(child, msgLineList);
            }
            else {
                lengthSum += child.codeLength;
            }
        }

        return lengthSum;
    }

    /**
     * Collects the lines exactly one level deeper that follow this line, skipping deeper ones,
     * until a line at the same or a shallower level ends the subtree.
     */
    private ArrayList getChildLines(
        TreeMessageLine treeLine,
        ArrayList msgLineList) {
        int indentLevel = treeLine.indentLevel;
        int index = msgLineList.indexOf(treeLine);
        int i;
        ArrayList childList = new ArrayList(DEFAULT_CAPACITY);
        TreeMessageLine tempLine = null;
        for (i = index + 1; i < msgLineList.size(); i++) {
            tempLine = (TreeMessageLine) msgLineList.get(i);
            if (tempLine.indentLevel == indentLevel + 1) {
                childList.add(tempLine);
            }
            else {
                if (tempLine.indentLevel <= indentLevel) {
                    return childList;
                }
            }
        }

        return childList;

    }

    /**
     *从文本文件中读取行列表
     */
    private void readFromFile(String file) {

        BufferedReader in = null;
        // The list is cleared first, so a missing or unreadable file leaves it empty, or holding
        // only the lines read before an IO error.
        txtLineList.clear();
        try {
            in = new BufferedReader(new FileReader(file));
            String line = null;

            // Lines that are blank after trimming are dropped, and FileReader decodes with the
            // platform default charset.
            while (null != (line = in.readLine())) {
                if (0 != line.trim().length()) {
                    txtLineList.add(line);
                }
            }
        }
        catch (FileNotFoundException ex) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace]");
        }
        catch (IOException ex) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace]");
        }
        finally {
            if (null != in) {
                try {
                    in.close();
                }
                catch (IOException e) {
                    if (DebugTracer.isEnableDebug()) {
                        DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace]");
                    }
                }
            }
        }
    }

}
