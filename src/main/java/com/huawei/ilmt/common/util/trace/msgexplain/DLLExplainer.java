package com.huawei.ilmt.common.util.trace.msgexplain;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.common.util.trace.msgexplain.adapter.ParserFactory;
import com.huawei.ilmt.common.util.trace.msgexplain.adapter.ParserInterface;
import com.huawei.ilmt.common.util.trace.msgexplain.adapter.VersionChecker;
import com.huawei.ilmt.common.util.trace.msgexplain.tracetable.MessageNode;
import com.huawei.ilmt.extern.common.util.trace.msgexplain.AbstractExpalinConvertor;
import com.huawei.ilmt.framework.ilmtUtil.ResUtil;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Explains one message at a time, through a parser chosen from a dll's directory (tree result) or
 * as plain text. It keeps the last result, hex table and parser for the lookup methods below.
 */
public class DLLExplainer {

    /**
     * Bytes2String compares signed bytes, so bytes 0x80 to 0xFF arrive as negative values and fall
     * below this bound.
     */
    private static final int MIN_VISIBLE_CHAR_ASCII = 0x20;

    private static final int MAX_VISIBLE_CHAR_ASCII = 0x80;

    /**
     * Result is plain text.
     */
    public static final int ResultType_TXT = 0;

    /**
     * Result is a message tree.
     */
    public static final int ResultType_Tree = 1;

    /**
     * No result.
     */
    public static final int ResultType_NoResult = -1;

    /**
     * Type of the current result.
     */
    private int resultType = ResultType_NoResult;

    /**
     * Number of distinct byte values.
     */
    private static final int MAX_BYTE_VALUE = 0x100;

    private static final String SPACE = " ";

    private static final String COMMA = ",";

    private static final String EMPTY_STR = "";

    /**
     * Number of columns of the hex table.
     */
    public static final int COLSIZE = 16;

    /**
     * Root of the explained message tree.
     */
    private MessageNode treeRootNode = null;
    
    /**
     * Text result.
     */
    private String txtResult = null;
    
    /**
     * Message bytes as a table of hex strings.
     */
    private String[][] hexTableData = null;
    
    /**
     * Current parser.
     */
    private ParserInterface parser = null;
    
    /**
     * Type of the current parser.
     */
    private String parserTypeStr = null;
    
    /**
     * Dll file used for the explanation.
     */
    private String userDllFile = null;

    /**
     * Checks the dll file and its version.
     */
    private VersionChecker versionChecker = null;
    
    /**
     * Bytes2String writes this for every 0x0A byte, so on platforms using "\r\n" the text is
     * longer than the message.
     */
    private static final String LINE_SEPARATOR = System
            .getProperty("line.separator");

    /**
     * One checker is created per explainer and reused by every explanation.
     */
    public DLLExplainer() {
        versionChecker = new VersionChecker();
    }

    /**
     * Explains the message with the given dll and returns the result as a string.
     * @param szMsg
     *            message bytes
     * @param strDllPath
     *            dll path
     * @param showFilePathName
     *            file path name to show
     * @return explain result, or the error info of the dll check
     */
    public String generateExplainResult(byte[] szMsg, String strDllPath,
            String showFilePathName) {
        // The dll check runs first. On error its text is returned as the result, and parser,
        // parser type and userDllFile keep their earlier values.
        String errorInfo = this.versionChecker.checkDllFile(strDllPath);
        if (null != errorInfo) {
            return errorInfo;
        }

        // The parser type is read from the dll's directory, not from the file itself.
        String dllDir = VersionChecker.getDllDir(strDllPath);
        this.parserTypeStr = this.versionChecker.getParserType(dllDir);
        this.parser = ParserFactory.getParser(this.parserTypeStr);
        this.userDllFile = strDllPath;

        return this.parser.generateExplainResult(szMsg, strDllPath,
                showFilePathName);
    }

    /**
     * Explains the message bytes with the given dll.
     * 
     * @param szMsg
     *            message bytes
     * @param strDllPath
     *            dll path
     * @param strNeedAdapterExplain
     *            text used as the result when the path is not a dll
     * @param explainedFileName
     *            name of the explain result file
     * @param bMsgCompare
     *            to do msg compare
     * @param expalinConvertor
     * @return true success; false fail
     */
    public boolean anslyseData(byte[] szMsg, String strDllPath,
            String showFilePath, String strNeedAdapterExplain,
            String explainedFileName, final boolean bMsgCompare, final AbstractExpalinConvertor expalinConvertor) {
        if (DebugTracer.isEnableDebug()
                && DebugTracer.getTraceLogLevel() <= 0) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] -- DLLExplainer",
                    "-", "anslyseData(byte[] szMsg, String strDllPath) ");
        }
        // Earlier results are cleared first, so a false return leaves no tree or text from a
        // previous call. resultType is not reset here and keeps its old value on the error path.
        this.treeRootNode = null;
        this.txtResult = null;
        this.userDllFile = strDllPath;

        // The hex table is built on every path; szMsg must not be null, because a null hex array
        // has no length.
        setHexTableData(szMsg);

        // strDllPath must not be null. The match ignores case, so "A.DLL" also takes the dll path.
        if (strDllPath.toLowerCase().endsWith(".dll")) {
            String errorInfo = this.versionChecker.checkDllFile(strDllPath);
            if (null != errorInfo) {
                // In compare mode a failed check is only traced, with no dialog.
                if(!bMsgCompare)
                    ExplainManager.getInstance().showMessageDialog(errorInfo);
                DebugTracer
                        .trace(1,
                                "[Trace] -- DLLExplainer",
                                "anslyseData(byte[] szMsg, String strDllPath)",
                                errorInfo);
                return false;
            }

            String dllDir = VersionChecker.getDllDir(strDllPath);
            this.parserTypeStr = this.versionChecker.getParserType(dllDir);
            this.parser = ParserFactory.getParser(this.parserTypeStr);
            this.parser.setExplainResultFileName(explainedFileName);
            // The tree is built on its own thread so the wait below can be bounded. The runnable
            // writes a holder of this call, which is copied into treeRootNode after the join.
            final AtomicReference<MessageNode> treeRef = new AtomicReference<MessageNode>();
            Runnable runCreateTree = new Runnable(){
                public void run(){
                    treeRef.set(parser.createMessageTree(
                            szMsg, strDllPath, showFilePath,
                            expalinConvertor));
                }
            };
            createTreeThread = new Thread(runCreateTree);
            createTreeThread.start();
            try {
                // Waits at most ONE_MINUTES (60,000 ms). An interrupt is traced and handled like a
                // timeout. A thread still running does not set treeRootNode later.
                createTreeThread.join(ONE_MINUTES);
            } catch (InterruptedException e) {
                DebugTracer.trace(e);
            }
            this.treeRootNode = treeRef.get();
            // Tree creation still running after the timeout: report the pmon_omcb.dll of the dll's directory
            if (treeRootNode == null && createTreeThread.isAlive()){
                // Keeps the path up to and including the last backslash, e.g. "C:\a\x.dll" gives
                // "C:\a\".
                int index = strDllPath.lastIndexOf("\\");
                String dirPath = strDllPath.substring(0,index+1);
                String explainErrorStr = ExplainManager.getResourceStr("explainerror");
                StringBuffer sb = new StringBuffer().append(explainErrorStr);
                // The "s%" marker in the resource text is replaced by that directory plus
                // pmon_omcb.dll.
                index = explainErrorStr.indexOf("s%");
                sb.replace(index, index + 2, new StringBuffer().append(dirPath)
                        .append("pmon_omcb.dll").toString());
                OptionPane.showLineWrapOptionDialog(FrameworkUtilities
                                .getMainFrame(), ResUtil.wrapMsgWithWidth(sb.toString(),1000),
                        0);
            }
            // In compare mode the tree is flattened depth-first, each parent before its children.
            // A null root gives an empty array.
            if(bMsgCompare){
                ArrayList nodeList = new ArrayList();
                nodesArray = getDescendentNode(this.treeRootNode,nodeList);
            }
            // A missing tree still returns true with resultType Tree, so callers must check
            // getTreeResult() for null.
            if (null == this.treeRootNode) {
                resultType = ResultType_Tree;
                DebugTracerWrap.trace(DebugTracer.WARNING_TRACE, null,
                        "[Trace] -- DLLExplainer"
                                + "public boolean anslyseData(byte[] szMsg, String strDllPath)"
                                + "$Entering: DLLExplainer - "
                                + "anslyseData(byte[] szMsg, String strDllPath) - "
                                + "treeRootNode is null.");
                return true;
            }

            resultType = ResultType_Tree;
            if (null == this.treeRootNode) {
                resultType = ResultType_NoResult;
                DebugTracerWrap.trace(DebugTracer.WARNING_TRACE, null,
                        "[Trace] -- anslyseData(byte[] szMsg, String strDllPath)"
                                + "this.treeRootNode == null");
                return false;
            }
        
        } else {
            // Non-empty adapter text wins. Null or empty falls back to the printable characters of
            // the message.
            if (!EMPTY_STR.equals(strNeedAdapterExplain)
                    && null != strNeedAdapterExplain) {
                this.txtResult = strNeedAdapterExplain;
            } else {
                this.txtResult =  Bytes2String(szMsg);
            }

            resultType = ResultType_TXT;
        }

        if (DebugTracer.isEnableDebug()
                && DebugTracer.getTraceLogLevel() <= 0) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] -- DLLExplainer",
                    "public boolean anslyseData(byte[] szMsg, String strDllPath)",
                    "$End: DLLExplainer - "
                            + "anslyseData(byte[] szMsg, String strDllPath)");
        }
        
        return true;
    }

    /**
     * Fills the hex table with the message bytes, COLSIZE per row.
     * 
     * @param szMsg
     *            message bytes
     */
    void setHexTableData(byte[] szMsg) {
        // Rows are rounded up, e.g. 35 bytes give 3 rows whose last row holds 3 hex cells and 13
        // empty strings. No bytes give zero rows.
        String[] hexStrArr = convertByteToHexStrArr(szMsg);

        int remainNum = hexStrArr.length % DLLExplainer.COLSIZE;
        int rows = -1;
        if (0 == remainNum) {
            rows = hexStrArr.length / DLLExplainer.COLSIZE;
        } else {
            rows = hexStrArr.length / DLLExplainer.COLSIZE + 1;
        }

        this.hexTableData = new String[rows][DLLExplainer.COLSIZE];
        for (int i = 0; i < rows; i++) {
            for (int col = 0; col < DLLExplainer.COLSIZE; col++) {
                int index = i * DLLExplainer.COLSIZE + col;
                if (index < hexStrArr.length) {
                    this.hexTableData[i][col] = hexStrArr[index];
                } else {
                    this.hexTableData[i][col] = EMPTY_STR;
                }
            }
        }
    }
    
    /**
     * @return ResultType_TXT, ResultType_Tree or ResultType_NoResult
     */
    public int getResultType() {
        return this.resultType;
    }

    /**
     * Does nothing before a dll explanation has created a parser.
     */
    public void freeResources() {
        if(null != this.parser){
            this.parser.freeResources();
        }
    }

    /**
     * @return root of the message tree
     */
    public MessageNode getTreeResult() {
        return this.treeRootNode;
    }

    /**
     * @return text result
     */
    public String getTxtResult() {
        return this.txtResult;
    }

    /**
     * @return message bytes as a table of hex strings
     */
    public String[][] getHexTableData() {
        return this.hexTableData;
    }

    /**
     * @return current parser
     */
    public ParserInterface getCurrParser() {
        return this.parser;
    }

    /**
     * @return type of the current parser
     */
    public String getCurrParserType() {
        return this.parserTypeStr;
    }

    /**
     * @return dll file used for the explanation
     */
    public String getCurrUserDllFile() {
        return this.userDllFile;
    }

    /**
     * Gets the message line of a hex table cell.
     * 
     * @param column
     *            column of the cell
     * @param row
     *            row of the cell
     * @return message line, or null
     */
    public TreeMessageLine getTreeMsgLineByCell(int column, int row) {
        // Requires a parser from a dll explanation. Keys are matched by x as column and y as row.
        Map map = this.parser.getCellToMsgLineMap();
        if (null == map) {
            return null;
        }
        Set keySet = map.keySet();
        Point point = null;
        Iterator iter = keySet.iterator();
        while (iter.hasNext()) {
            point = (Point) iter.next();
            if (point.x == column && point.y == row) {
                TreeMessageLine line =  (TreeMessageLine) map.get(point);

                return line;
            }
        }
        
        return null;
    }
    
    /**
     * Gets all cells of the message line that the given cell belongs to.
     * 
     * @param column
     *            column of the cell
     * @param row
     *            row of the cell
     * @return Point[]
     */
    public Point[] getPointGroupByCell(int column, int row) {
        // Text results have no cell-to-line mapping.
        if (ResultType_TXT == this.resultType) {
            return null;
        }
        
        Map map = this.parser.getCellToMsgLineMap();
        if (null == map) {
            return null;
        }
        Set keySet = map.keySet();
        Point point = null;
        Iterator iter = keySet.iterator();
        while (iter.hasNext()) {
            point = (Point) iter.next();
            if (point.x == column && point.y == row) {
                TreeMessageLine line =  (TreeMessageLine) map.get(point);
                
                return DLLExplainer.getPointGroupByMsgLine(line);
            }
        }
        
        return null;
    }

    /**
     * Gets the hex table cells covered by a message line.
     * 
     * @param messageLine
     *            message line
     * @return cells, or null
     */
    public static Point[] getPointGroupByMsgLine(
            TreeMessageLine messageLine) {
        // codeStartIndex and codeLength count bits, while table cells are bytes. E.g. start bit 12
        // with length 10 covers bits 12..21, i.e. bytes 1..2, giving cells (1,0) and (2,0).
        if (null == messageLine) {
            return null;
        }
        
        // start bit to start byte
        int startIndex = messageLine.codeStartIndex;
        if (-1 >= startIndex) {
            return null;
        }
        startIndex = startIndex / 8;

        int length = messageLine.codeLength;
        if (0 >= length) {
            return null;
        }

        int endIndex = messageLine.codeStartIndex + length - 1;
        endIndex = endIndex / 8;

        int row = 0;
        int col = 0;
        int count = 0;
        Point point = null;
        
        Point[] pointArr = new Point[endIndex - startIndex + 1];
        for (int index = startIndex; index <= endIndex; index++) {
            // Byte 17 lands at row 1, column 1 of the 16-column table.
            row = index / COLSIZE;
            col = index % COLSIZE;
            point = new Point();
            point.x = col;
            point.y = row;
            pointArr[count++] = point;
        }

        return pointArr;
    }

    /**
     * Saves the message tree result to a file.
     * 
     * @param strFileName
     *            file name
     */
    public void saveMsgTreeResultToFile(String strFileName) {
        this.parser.saveMsgTreeResultToFile(strFileName);
    }

    /**
     * Converts bytes to two-digit upper-case hex strings.
     * 
     * @param byteArr
     *            bytes
     * @return hex strings
     */

    private String[] convertByteToHexStrArr(byte[] byteArr) {
        // Null input returns null.
        if (null == byteArr) {
            return null;
        }

        String[] strArr = new String[byteArr.length];
        for (int index = 0; index < byteArr.length; index++) {
            int num = byteArr[index];
            // Negative bytes are shifted into 0..255, e.g. -1 becomes 255 and then "FF". Single
            // digits are padded, so 10 becomes "0A".
            if (0 > num) {
                num = MAX_BYTE_VALUE + num;
            }
            String str = Integer.toHexString(num);
            if (1 == str.length()) {
                str = new StringBuffer().append('0').append(str).toString();
            }
            str = str.toUpperCase();

            strArr[index] = str;
        }

        return strArr;
    }

    /**
     * Converts bytes to a String, keeping visible characters and line feeds.
     * 
     * @param bs
     *            bytes
     * @return String
     */
    public static String Bytes2String(byte[] bs) {
        if (null == bs) {
            return null;
        }

        // Printable bytes are kept as characters. Each 0x0A becomes the platform separator, and
        // every other control byte, 0x0D included, is dropped.
        StringBuffer strBuffer = new StringBuffer();
        for (int i = 0; i < bs.length; i++) {
            byte c = bs[i];
            if (MIN_VISIBLE_CHAR_ASCII <= c && MAX_VISIBLE_CHAR_ASCII >= c) {
                strBuffer.append((char) c);
            } else if (0x0A == c) {
                strBuffer.append(LINE_SEPARATOR);
            }
        }
        
        return strBuffer.toString();
    }

    /**
     * Recursive depth-first walk; recursion depth equals tree depth. nodeList collects across all
     * calls. Each level copies it into an array, and callers here use only the outermost result.
     */
    private MessageNode[] getDescendentNode(MessageNode node,ArrayList nodeList){
        if(node==null||nodeList==null){
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, this.getClass().getName(), 
                    "getDescendentNode", "Parameters error.");
            return new MessageNode[0];
        }else{
            MessageNode[] childrenNode = node.getChildren();
            for (int i = 0; i < childrenNode.length; i++) {
                nodeList.add(childrenNode[i]);
                getDescendentNode(childrenNode[i],nodeList);
            }
            MessageNode[] nodesArray = new MessageNode[nodeList.size()];
            nodeList.toArray(nodesArray);
            return nodesArray;
        }
    }
    /**
     * All descendant nodes of the message tree.
     */
    private MessageNode[] nodesArray;
    public MessageNode[] getMessageNodes(){
        return nodesArray;
    }
    /**
     * Only the most recent tree-building thread is referenced.
     */
    private Thread createTreeThread;
	/**
	 * 60,000 ms, the wait for tree creation.
	 */
	private static final int ONE_MINUTES = 1000*60;
}
