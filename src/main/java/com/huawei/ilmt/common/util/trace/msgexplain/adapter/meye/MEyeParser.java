/*
 * Turns a raw message byte array into a displayable tree of MessageNode objects by driving the
 * static MeyeExplainExport decoder, and exposes the decoded text, a cell-to-line map and copies of
 * the decoder's output files. createMessageTree sets the library paths, resets the shared error
 * buffer and runs the decode. It then walks the decoder's node addresses recursively through
 * addValueToTree and appends trailing lines through addLastLineToTree; each decoder line is turned
 * into a TreeMessageLine by convertMessageLine and indexed by addTreeMsgLineToMap. Finally it
 * writes .txt, .bin, .hex and .msg files under the temp directory, which the save methods later
 * copy to caller-chosen paths, so those copies only have content after a createMessageTree that
 * used the same result file name. generateExplainResult is a separate path that returns the
 * decoded text directly through a scratch file.
 */
package com.huawei.ilmt.common.util.trace.msgexplain.adapter.meye;

import JavaMeyeExport.IENode;
import JavaMeyeExport.MessageLine;
import JavaMeyeExport.MeyeExplainExport;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.common.util.trace.msgexplain.DLLExplainer;
import com.huawei.ilmt.common.util.trace.msgexplain.ExplainManager;
import com.huawei.ilmt.common.util.trace.msgexplain.TreeMessageLine;
import com.huawei.ilmt.common.util.trace.msgexplain.adapter.ParserInterface;
import com.huawei.ilmt.common.util.trace.msgexplain.adapter.VersionChecker;
import com.huawei.ilmt.common.util.trace.msgexplain.tracetable.MessageNode;
import com.huawei.ilmt.extern.common.util.trace.msgexplain.AbstractExpalinConvertor;
import com.huawei.iview.util.DebugTracer;

import java.awt.Point;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;

/**
 * 这个类主要是解析信令对应的一些信息
 */
public class MEyeParser implements ParserInterface {

    /**
     * 存储树的信令文件名称
     */
    private String fileName = "msgExplainedRst";

    /**
     * 空字符串
     */
    private static final String SPACE = "";

    // 读取解析结果文件时的缓冲区大小
    private static final int BUFFER = 512;
    /**
     * 信令映射表初始大小
     */
    private static final int INIT_CAPACTITY = 16;

    /**
     * 无法解析时的提示文本
     */
    public static final String STR_CAN_NOT_EXPLAIN = "!! Can not explain";

    public static final String STR_CAN_NOT_EXPLAIN_LOWER = "!! can not explain";

    /* 存放解析结果的内存映射表 */
    private Map cellToMsgLineMap = new HashMap(INIT_CAPACTITY);

    /* 存放错误信息的类 */
    private MEyeErrorMsgAdapter meyeErrorMsgAdapter = null;

    /**
     * Relative to the process working directory; the constructor creates it and both temp path
     * assignments build their path inside it.
     */
    private static final String TEMPDIRECTORY = "temp";

    /**
     * 解析的结果的存放路径包括路径名和文件名
     */
    private String tempFilePathName = TEMPDIRECTORY.concat(File.separator).concat(this.fileName);;

    /**
     * TXT产生的是解析结果文件后缀名称
     */
    private static final String TXT = ".txt";

    /**
     * MSG树文件后缀名称
     */
    private static final String MSG = ".msg";

    /**
     * HEX后缀名称
     */
    private static final String HEX = ".hex";

    /**
     * BIN后缀名称
     */
    private static final String BIN = ".bin";

    /**
     * 字节的数目 BYTETEXTLEN
     */
    private static final int BYTETEXTLEN = 11;

    /**
     * 构造函数,在这里创建了临时文件夹
     */
    public MEyeParser() {
        super();
        createTempFiles();
    }

    /**
     * 读取map
     * 
     * @return
     */
    public Map getCellToMsgLineMap() {
        // Returns null rather than an empty map, so callers must null-check; the map is emptied at
        // the start of each createMessageTree and refilled as lines are converted.
        if (0 == this.cellToMsgLineMap.size()) {
            return null;
        }

        return this.cellToMsgLineMap;
    }

    /**
     * 获取错误信息
     * 
     * @return
     */
    public String getErrorMessage() {
        // Read through a static call, so the text is not tied to this instance; both decode
        // methods clear it with MEyeErrorMsgAdapter.resetBuffer before each run.
        return MEyeErrorMsgAdapter.getErrorInfo();
    }

    /**
     * 保存树文件
     * 
     * @param strFileName
     * @return
     */
    public boolean saveMsgTreeResultToFile(String strFileName) {
        // A rejected name is only logged and answered with false, no file is opened.
        if (null == strFileName || "".equals(strFileName)) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE,
                    "[Trace] -- " + MEyeParser.class.getSimpleName(),
                    "saveMsgTreeResultToFile(String strFileName)",
                    new StringBuffer().append("strFileName is error. strFileName:").append(strFileName)
                            .append('.').toString());
            return false;
        }
        // Copies the decoder's text result written by createMessageTree through the line-based
        // copyFile, which drops blank lines and applies the global explain converter rather than
        // copying bytes.
        return copyFile(this.getTempFile().concat(TXT), strFileName, true);
    }

    /**
     * 获取临时路径方法
     * 
     * @return
     */
    private String getTempFile() {
        return this.tempFilePathName;
    }

    /**
     * 创建临时目录
     */
    private void createTempFiles() {
        File tempDir = new File(TEMPDIRECTORY);
        // mkdir's result is ignored, so an already existing directory is not treated as an error.
        tempDir.mkdir();

    }

    /**
     * 复制文件
     * 
     * @param sourceFileName
     * @param destinationFileName
     * @param blTxtFile
     * @return
     */
    private boolean copyFile(String sourceFileName, String destinationFileName, boolean blTxtFile) {
        // Both names must be non-null and non-empty; otherwise nothing is touched and false is
        // returned.
        if (null == sourceFileName || sourceFileName.length() < 1 || destinationFileName == null
                || "".equals(destinationFileName)) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE,
                    getClass().getName(),
                    "copyFile",
                    new StringBuffer().append("sourceFileName or destinationFileName is error. sourceFileName is: ")
                            .append(sourceFileName).append(" and destinationFileName is: ").append(destinationFileName)
                            .toString());
            return false;
        }

        boolean bCopyOk = true;

        StringBuffer buffer = new StringBuffer();
        BufferedReader reader = null;
        try {
            // A missing source, such as calling before any createMessageTree has written the temp
            // .txt, returns false without creating the destination.
            reader = new BufferedReader(new FileReader(new File(sourceFileName)));
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            return false;
        }
        String str = null;
        try {
            while ((null != ((str = reader.readLine())))) {
                // Whitespace-only lines are dropped and each kept line ends with a single newline,
                // so CRLF input comes out with LF endings.
                if (0 < str.trim().length()) {
                    buffer.append(str).append("\n");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The converter comes from the ExplainManager singleton, not from the argument passed to
        // createMessageTree; when none is registered the text is written unchanged.
        AbstractExpalinConvertor expalinConvertor = ExplainManager.getInstance().getExpalinConvertor();
        if (null != expalinConvertor) {
            str = expalinConvertor.getConvertedAllMsgStr(buffer.toString());
        } else {
            str = buffer.toString();
        }

        FileOutputStream fos = null;
        BufferedOutputStream bos = null;

        try {
            fos = new FileOutputStream(new File(destinationFileName));
            bos = new BufferedOutputStream(fos);
            // FileReader above and getBytes here both use the platform default charset, so the
            // written encoding follows the JVM default.
            bos.write(str.getBytes());
            bos.flush();
        } catch (IOException ex) {
            bCopyOk = false;
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace]");

        } finally {
            try {
                if (null != fos) {
                    fos.close();
                    fos = null;
                }

                if (null != bos) {
                    bos.close();
                    bos = null;
                }
            } catch (IOException ex) {
                    DebugTracer.trace(ex);
            }
        }
        // False when the source cannot be opened or opening or writing the destination throws; a
        // read error partway is logged and the lines collected so far are still written.
        return bCopyOk;
    }

    /**
     * 复制文件方法
     * 
     * @param sourceFileName
     * @param destinationFileName
     * @return
     */
    private boolean copyFile(String sourceFileName, String destinationFileName) {
        // Byte-for-byte copy through NIO channels with no line or charset handling; it serves the
        // bin, hex and msg files.
        if (null == sourceFileName || sourceFileName.length() < 1 || destinationFileName == null
                || "".equals(destinationFileName)) {
            DebugTracer.trace(DebugTracer.WARNING_TRACE,
                    this.getClass().getName(),
                    "copyFile",
                    new StringBuffer().append("sourceFileName or destinationFileName is error. sourceFileName is: ")
                            .append(sourceFileName).append(" and destinationFileName is: ").append(destinationFileName)
                            .toString());
            return false;
        }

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

            // One 1024-byte buffer is reused: clear readies it for the next read and flip limits
            // the write to the bytes just read, so a 2500-byte file is read as 1024, 1024 and 452
            // bytes before read returns -1.
            ByteBuffer buffer = ByteBuffer.allocate(1024);
            int bytesRead;
            do {
                buffer.clear();

                bytesRead = fcin.read(buffer);
                if (bytesRead == -1) {
                    break;
                }
                buffer.flip();
                fcout.write(buffer);

            } while (true);

        } catch (IOException e1) {
            DebugTracer.trace(DebugTracer.EXCEPTION, this.getClass().getName(), "copyFile", new StringBuffer().append(
                    "create stream or channel error: ").append(e1.toString()).toString());
        } finally {
            try {
                // Channels are closed before their underlying streams.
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
            } catch (IOException ex) {
                bCopyOk = false;
                DebugTracer.trace(DebugTracer.EXCEPTION, this.getClass().getName(), "copyFile", new StringBuffer()
                        .append("close stream or channel error: ").append(ex.toString()).toString());
            }

        }

        return bCopyOk;

    }

    /**
     * Same as saveMsgTreeResultToFile with its boolean dropped; the hex, bin and msg savers below
     * likewise give no result to the caller.
     */
    public void saveTxtFile(String filePath) {
        saveMsgTreeResultToFile(filePath);
    }

    public void saveHexFile(String filePath) {
        // The temp path is read at call time, so calling setExplainResultFileName after
        // createMessageTree points these copies at files that decode did not write.
        copyFile(this.getTempFile().concat(HEX), filePath);
    }

    public void saveBinFile(String filePath) {
        copyFile(this.getTempFile().concat(BIN), filePath);
    }

    public void saveMsgFile(String filePath) {
        copyFile(this.getTempFile().concat(MSG), filePath);
    }

    /**
     * 得到解析结果的文本字符串
     * 
     * @param szMsg
     * @param strDllPath
     * @param showFilePathName
     * @return
     */
    public String generateExplainResult(byte[] szMsg, String strDllPath, String showFilePathName) {
        // Derives the two library home paths from the directory of strDllPath and hands them to
        // the decoder before the decode runs.
        String dllDir = VersionChecker.getDllDir(strDllPath);
        String strCodecDllHomePath = VersionChecker.getCodecDllHomePath(dllDir);
        String strOmcbDllHomePath = VersionChecker.getOmcbDllHomePath(dllDir);
        MeyeExplainExport.initLibraryPath(strOmcbDllHomePath, strCodecDllHomePath);

        boolean bResult = false;
        // The instance field is replaced, but resetBuffer is static and clears the shared error
        // text before this decode.
        this.meyeErrorMsgAdapter = new MEyeErrorMsgAdapter();
        MEyeErrorMsgAdapter.resetBuffer();
        DebugTracer.trace(DebugTracer.WARNING_TRACE, "ClassName: " + MEyeParser.class.getSimpleName(),
                "MethodName: generateExplainResult",
                "MeyeExplainExport.generateExplainTree(szMsg,strDllPath, strShowFilePath)"
                        + " | invoke");

        bResult = MeyeExplainExport.generateExplainTree(szMsg, strDllPath, showFilePathName);

        DebugTracer.trace(DebugTracer.WARNING_TRACE, "ClassName: " + MEyeParser.class.getSimpleName(),
                "MethodName: generateExplainResult",
                "MeyeExplainExport.generateExplainTree(szMsg,strDllPath, strShowFilePath)"
                        + " | complete");

        BufferedReader reader = null;
        File tmpFile = null;
        StringWriter writer = null;
        try {
            // A failed decode returns a fixed message string, not null; null is returned only when
            // reading the result file throws.
            if (!bResult) {
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,
                        "[Trace] -- " + MEyeParser.class.getSimpleName(),
                        "generateExplainResult(byte[] szMsg, String strDllPath)",
                        new StringBuffer().append("explain failed,bResult:").append(bResult).append('.').toString());
                return "failed to explain message.";
            }
            // The decoder's text is written to this scratch file, read back and then deleted in
            // the finally block; its parent directory is created on first use.
            tmpFile = new File("tracefile\\TmpParseRsltFile.txt");
            File tmpFileDir = tmpFile.getParentFile();
            if (!tmpFileDir.exists()) {
                boolean blMkDirsSuccessful = tmpFileDir.mkdirs();
                DebugTracer.trace(DebugTracer.WARNING_TRACE, "MEyeParser", "generateExplainResult",
                        new StringBuffer().append("blMkDirsSuccessful : ").append(blMkDirsSuccessful).toString());
            }
            MeyeExplainExport.SaveDecodeResultFile(tmpFile.getAbsolutePath());

            writer = new StringWriter();
            reader = new BufferedReader(new FileReader(tmpFile));
            int c = -1;
            char[] buffer = new char[BUFFER];
            // Reads in 512-char chunks and copies only the c chars actually read, so a final short
            // chunk carries no stale data.
            while (-1 != (c = reader.read(buffer))) {
                writer.write(buffer, 0, c);
            }
            return writer.toString();
        } catch (IOException ex) {
            DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace]");
        } finally {
            try {
                if (null != writer) {
                    writer.close();
                }
                if (null != reader) {
                    reader.close();
                }
            } catch (IOException e) {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace]");
            }
            if (null != tmpFile) {
                // tmpFile is still null on the decode-failure return, so deletion only follows a
                // real save, and it runs after the successful return value is built.
                tmpFile.delete();
            }
        }
        return null;
    }

    /**
     * 生成解析结果的树
     * 
     * @param szMsg
     * @param strDllPath
     * @param strShowFilePath
     * @param expalinConvertor
     * @return
     */
    public MessageNode createMessageTree(byte[] szMsg, String strDllPath, String strShowFilePath,
            AbstractExpalinConvertor expalinConvertor) {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "MEyeParser", "createMessageTree",
                new StringBuffer().append("strShowFilePath is : ").append(strShowFilePath).toString());
        String dllDir = VersionChecker.getDllDir(strDllPath);
        String strCodecDllHomePath = VersionChecker.getCodecDllHomePath(dllDir);
        String strOmcbDllHomePath = VersionChecker.getOmcbDllHomePath(dllDir);

        // Cleared before the input checks, so even a call rejected as invalid leaves
        // getCellToMsgLineMap returning null.
        cellToMsgLineMap.clear();
        boolean bResult = false;
        // Null message or null or empty library path yields null, whereas a decode failure below
        // yields an empty root node; callers must handle both.
        if (null == szMsg || null == strDllPath || "".equals(strDllPath)) {
            return null;
        }

        MeyeExplainExport.initLibraryPath(strOmcbDllHomePath, strCodecDllHomePath);

        this.meyeErrorMsgAdapter = new MEyeErrorMsgAdapter();
        MEyeErrorMsgAdapter.resetBuffer();
        DebugTracer.trace(DebugTracer.WARNING_TRACE, "ClassName: " + MEyeParser.class.getSimpleName(),
                "MethodName: createMessageTree",
                "MeyeExplainExport.generateExplainTree(szMsg,strDllPath, strShowFilePath)"
                        + " | invoke");

        bResult = MeyeExplainExport.generateExplainTree(szMsg, strDllPath, strShowFilePath);

        DebugTracer.trace(DebugTracer.WARNING_TRACE, "ClassName: " + MEyeParser.class.getSimpleName(),
                "MethodName: createMessageTree",
                "MeyeExplainExport.generateExplainTree(szMsg,strDllPath, strShowFilePath)"
                        + " | complete");

        // On failure an empty root node is returned and none of the temp result files are
        // rewritten, so the save methods copy whatever an earlier decode left.
        if (!bResult) {

            String msg = getErrorMessage();

            if ((null != msg) && (0 != msg.length())) {

                msg = new StringBuffer().append("parse error infomation:").append(msg).toString();

                DebugTracer.trace(DebugTracer.WARNING_TRACE, getClass().getName(),
                        "[Trace] -- public MessageNode createMessageTree(byte[] szMsg, String strDllPath,"
                                + "String strShowFilePath)", msg);

            }
            return new MessageNode(new TreeMessageLine());

        }

        // The error buffer can hold text even after a successful decode; it is only logged here
        // and does not stop the tree build.
        String msg = getErrorMessage();

        if ((null != msg) && (0 != msg.length())) {
            msg = new StringBuffer().append("parse error infomation:").append(msg).toString();

            DebugTracer.trace(DebugTracer.WARNING_TRACE, getClass().getName(),
                    "[Trace] -- public MessageNode createMessageTree(byte[] szMsg, String strDllPath,"
                            + "String strShowFilePath)", msg);

        }

        // Decoder addresses are ints where 0 means no node; the three dummy values start at 0,
        // meaning no deferred lines are pending.
        int rootaddr = MeyeExplainExport.getRootElement();
        int nDummyNodeAddr = 0;
        int nDummyLastNodeAddr = 0;
        int nDummyLineNo = 0;
        MessageNode rootNode = new MessageNode(new TreeMessageLine());
        try {
            // Throwable is caught so a failure deep in the recursive walk, including a
            // StackOverflowError, still returns the partial tree built so far and the result files
            // are still saved.
            addValueToTree(szMsg, rootaddr, nDummyNodeAddr, nDummyLastNodeAddr, nDummyLineNo, rootNode, expalinConvertor);
        } catch (Throwable ex) {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                    this.getClass().getName(), "createMessageTree()",
                    ex.toString());
        }

        // The root's IENode becomes the userObject of every trailing line added next.
        IENode rootIENode = MeyeExplainExport.getIENodeAttr(rootaddr, szMsg);
        addLastLineToTree(rootNode, rootIENode);
        // Saved under the current temp path; these are the files the save methods copy later.
        MeyeExplainExport.SaveDecodeResultFile(this.getTempFile().concat(TXT));
        MeyeExplainExport.SaveAsBinFile(this.getTempFile().concat(BIN));
        MeyeExplainExport.SaveAsHexFile(this.getTempFile().concat(HEX));
        MeyeExplainExport.SaveAsTreeFile(this.getTempFile().concat(MSG));
        return rootNode;
    }

    /**
     * 释放内存方法
     */
    public void freeResources() {
        // Only the decoder is told to free its memory; the cell map and temp path of this instance
        // are left as they are.
        MeyeExplainExport.freeDecodeMemory();

    }


    /**
     * 创建树方法
     * 
     * @param szMsg
     * @param nNodeAddr
     * @param nDummyNodeAddr
     * @param nDummyLastNodeAddr
     * @param nDummyLineNo
     * @param msgNodeParam
     * @param expalinConvertor
     */
    private void addValueToTree(byte[] szMsg, int nNodeAddr,
            int nDummyNodeAddr, int nDummyLastNodeAddr, int nDummyLineNo,
            MessageNode msgNodeParam, AbstractExpalinConvertor expalinConvertor) {

        // Handles one decoder node: adds its visible lines as children of msgNodeParam, recurses
        // into its first child, appends deferred lines from an earlier insert-flagged node, then
        // recurses into the next sibling under the same parent. The dummy parameters carry that
        // deferred state by value, so what a node sets reaches its children and later siblings but
        // never its parent's level.
        if (0 == nNodeAddr) {
            return;
        }

        boolean bNodeVisible = true;
        IENode node = MeyeExplainExport.getIENodeAttr(nNodeAddr, szMsg);

        if (null == node) {
            return;
        }
        // 结点对应的表格中至少应该有一行表示结点的内容。
        if (-1 == node.m_LineNum) {
            return;
        }

        MessageNode currNode = null;
        // The loop stops at the first invisible line; bNodeVisible then also suppresses the child
        // walk and the deferred lines below, though the next sibling is still visited. With zero
        // lines no node is created and children attach to msgNodeParam.
        for (int i = 0; bNodeVisible && i < node.m_LineNum; i++) {
            MessageLine line = MeyeExplainExport.getLineAttr(nNodeAddr, i);

            if (null == line) {
                return;
            }
            bNodeVisible = line.m_Visible;
            if (false == line.m_Visible) {
                break;
            }

            // Flag 128 marks a line after which m_InsertCmpntNum following siblings appear before
            // this node's remaining lines. The walk records this node and line index, then follows
            // next links that many times: with a count of 2 and siblings A, B, C, starting at A
            // leaves nDummyLastNodeAddr at C, so A's later lines come right after C's subtree. If
            // a 0 link stops the walk early the last address is 0 and those lines are never
            // emitted.
            if (128 == line.m_AsstFlag) {
                nDummyNodeAddr = nNodeAddr;
                nDummyLineNo = i;
                nDummyLastNodeAddr = nNodeAddr;
                int nInsertNums = 0;
                while (0 != nDummyLastNodeAddr
                        && nInsertNums < line.m_InsertCmpntNum) {
                    nDummyLastNodeAddr = MeyeExplainExport
                            .getNextNode(nDummyLastNodeAddr);
                    nInsertNums++;
                }
            }

            // An insert-flagged line with empty hex text creates no tree node and ends this node's
            // line loop.
            if (((128 == line.m_AsstFlag)) && (0 == line.m_ByteHexTextBuf.length())) {
                break;
            }

            MeyeExplainExport.getChild(nNodeAddr);
            TreeMessageLine treeLine = convertMessageLine(line, expalinConvertor);
            addTreeMsgLineToMap(treeLine);

            currNode = new MessageNode(treeLine);
            currNode.setParent(msgNodeParam);
            // The userObject is fetched from the decoder again for each line and its m_strName is
            // overwritten with this line's description.
            currNode.userObject = MeyeExplainExport.getIENodeAttr(nNodeAddr, szMsg);
            ((IENode) (currNode.userObject)).m_strName = line.m_NodeDescribeBuf;

            msgNodeParam.addChild(currNode);

            // After an insert-flagged line, a following line without the flag ends the loop; those
            // remaining lines are emitted later as deferred lines once the walk reaches
            // nDummyLastNodeAddr.
            if (128 == line.m_AsstFlag && node.m_LineNum > i + 1) {
                MessageLine nextline = MeyeExplainExport.getLineAttr(nNodeAddr, i + 1);
                if (null == nextline) {
                    return;
                }
                if (128 != nextline.m_AsstFlag) {
                    break;
                }

            }

        }

        // 如果还有子节点，递归添加子节点
        int nChildAddr = MeyeExplainExport.getChild(nNodeAddr);
        if (bNodeVisible && (0 != nChildAddr)) {
            // Children hang under the last line node created for this node, or under
            // msgNodeParam when no line node was created.
            addValueToTree(szMsg, nChildAddr, nDummyNodeAddr,
                    nDummyLastNodeAddr, nDummyLineNo, null != currNode ? currNode : msgNodeParam, expalinConvertor);
        }

        // 加入该编码节点的附加节点
        if (0 != nDummyNodeAddr && nNodeAddr == nDummyLastNodeAddr) {
            // Runs only on the node the insert walk ended on, after its subtree: lines of the
            // recorded node from nDummyLineNo + 1 onward become siblings of this node, all sharing
            // that node's IENode as userObject and stopping at the first invisible line.
            IENode tempNode = MeyeExplainExport.getIENodeAttr(nDummyNodeAddr,szMsg);
            int i = nDummyLineNo + 1;
            MessageNode dummyNode = null;

            if (null == tempNode) {
                return;
            }
            for (; bNodeVisible && i < tempNode.m_LineNum; i++) {
                MessageLine line = MeyeExplainExport.getLineAttr(nDummyNodeAddr, i);
                if (null == line) {
                    return;
                }
                if (false == line.m_Visible) {
                    break;
                }

                // The converter-less overload is used, so deferred lines never get keyword
                // conversion.
                TreeMessageLine treeLine = convertMessageLine(line);
                addTreeMsgLineToMap(treeLine);

                dummyNode = new MessageNode(treeLine);

                dummyNode.setParent(msgNodeParam);
                dummyNode.userObject = tempNode;

                msgNodeParam.addChild(dummyNode);
            }
        }
        // 查找下一结点
        int nNextNodeAddr = MeyeExplainExport.getNextNode(nNodeAddr);
        // Siblings are handled by recursion rather than a loop, so stack depth grows with the
        // number of siblings as well as with nesting.
        if (0 != nNextNodeAddr) {
            addValueToTree(szMsg, nNextNodeAddr, nDummyNodeAddr,
                    nDummyLastNodeAddr, nDummyLineNo, msgNodeParam, expalinConvertor);
        }
    }

    /**
     * 添加不在树中的最后几行
     * 
     * @param rootNode
     * @param rootIENode
     */
    private void addLastLineToTree(MessageNode rootNode, IENode rootIENode) {
        MessageNode node = null;
        // At most three trailing lines are fetched by index 0 to 2; a 0 address ends the loop
        // early and a null line abandons the rest, and each line found hangs directly under the
        // root.
        for (int i = 0; 3 > i; i++) {

            int nLineAddr = MeyeExplainExport.getLastLineNotInTreeValue(i);
            if (0 == nLineAddr) {

                break;
            }
            MessageLine line = MeyeExplainExport.getLastLineAttr(nLineAddr);

            if (null == line) {
                return;
            }
            TreeMessageLine treeLine = convertMessageLine(line);

            addTreeMsgLineToMap(treeLine);

            node = new MessageNode(treeLine);
            node.userObject = rootIENode;

            rootNode.addChild(node);
            node.setParent(rootNode);

        }
    }

    /**
     * 将信令行按单元格位置加入映射表
     * 
     * @param line
     */
    private void addTreeMsgLineToMap(TreeMessageLine line) {
        // Each cell Point of the line maps to it; a Point already present is overwritten, so the
        // most recently converted line wins for a shared cell. A null point group adds nothing.
        Point[] points = DLLExplainer.getPointGroupByMsgLine(line);
        if (null == points) {
            return;
        }

        for (int index = 0; index < points.length; index++) {
            cellToMsgLineMap.put(points[index], line);
        }
    }

    /**
     * 将解析结果转换为树格式
     * 
     * @param line
     * @return
     */
    private TreeMessageLine convertMessageLine(MessageLine line) {
        // Trailing and deferred lines pass through here, so they never get keyword conversion.
        return convertMessageLine(line, null);
    }

    /**
     * 将解析结果转换为树格式
     * 
     * @param line
     * @param expalinConvertor
     * @return
     */
    private TreeMessageLine convertMessageLine(MessageLine line, AbstractExpalinConvertor expalinConvertor) {
        // Bit position, bit length and value are copied before any early return, so even an
        // unexplainable line keeps its location in the message.
        if (null == line) {
            return null;
        }

        TreeMessageLine treeLine = new TreeMessageLine();
        treeLine.codeStartIndex = line.m_BitIdx;
        treeLine.codeLength = line.m_BitNum;
        treeLine.ieNodeValue = line.m_NodeValue;

        // 不能解析的情况
        if (32 == line.m_AsstFlag) {
            // Flag 32 lines skip the hex split and description building; their description is the
            // fixed marker plus the platform line separator, and binaryContent and atFlag stay
            // unset.
            treeLine.description = new StringBuffer().append(STR_CAN_NOT_EXPLAIN)
                    .append(": ... ...")
                    .append(System.getProperty("line.separator"))
                    .toString();
            return treeLine;
        }

        // Hex text of up to 11 chars is split after 8: "abcdefghij" gives binaryContent "abcdefgh"
        // and atFlag "ij", while 8 or fewer chars go whole with an empty atFlag. Longer text is
        // masked as eight asterisks with its last three chars as atFlag, so a 20-char text keeps
        // chars 17 to 19.
        if (BYTETEXTLEN >= line.m_ByteHexTextBuf.length()) {
            if (8 < line.m_ByteHexTextBuf.length()) {
                treeLine.binaryContent = line.m_ByteHexTextBuf.substring(0, 8);
                treeLine.atFlag = line.m_ByteHexTextBuf.substring(8, line.m_ByteHexTextBuf.length());
            } else {
                treeLine.binaryContent = line.m_ByteHexTextBuf;
                treeLine.atFlag = SPACE;
            }
        } else {
            treeLine.binaryContent = "********";
            treeLine.atFlag = line.m_ByteHexTextBuf.substring(line.m_ByteHexTextBuf.length() - 3);
        }

        String strNodeDescribe = line.m_NodeDescribeBuf;
        if (null != expalinConvertor && null != strNodeDescribe && (!"".equals(strNodeDescribe))) {
            try {
                // Conversion applies only when the description contains the converter's keywords;
                // the returned description and value are written back into the MessageLine itself,
                // so the caller's line object changes too. An exception there is logged and the
                // line is used as it stands.
                if (0 <= strNodeDescribe.indexOf(expalinConvertor.getKeywords())) {
                    String[] strNodeValue = expalinConvertor.getConvertedStr(
                            new String[] { line.m_NodeDescribeBuf, line.m_NodeValue }, 0);
                    line.m_NodeDescribeBuf = strNodeValue[0];
                    line.m_NodeValue = strNodeValue[1];
                    treeLine.ieNodeValue = line.m_NodeValue;
                }
            } catch (Exception e) {
                DebugTracer.trace(e);
            }
        }

        // 当不存在属性值的时候就不用显示冒号
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append(line.m_NodeDescribeBuf);
        // A description "Len" with value "5" gives "Len:5", and an empty value gives just "Len";
        // an empty description with a value leaves the buffer empty, so description keeps
        // TreeMessageLine's default.
        if ((0 < strBuffer.length()) && (0 < line.m_NodeValue.length())) {
            strBuffer.append(":");
            strBuffer.append(line.m_NodeValue);
        }

        if (0 < strBuffer.length()) {
            treeLine.description = strBuffer.toString();
        }

        return treeLine;
    }

    /**
     * 注意该函数只是设置解析结果文件名,并不是设置全路径。解析结果文件均放在temp目录里。 setExplainResultFileName
     * 
     * @param fileName
     */
    public void setExplainResultFileName(String fileName) {
        // Null or empty names are ignored and the previous path is kept.
        if (null == fileName || fileName.length() < 1) {
            return;
        }
        this.fileName = fileName;
        // The new path is used by the next createMessageTree save and by every later save method
        // call, since both read tempFilePathName.
        this.tempFilePathName = TEMPDIRECTORY.concat(File.separator).concat(fileName);;
    }
}
