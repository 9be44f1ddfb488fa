/*
 * Saves trace-review messages read through a TMFReader to a user-chosen file, as TMF, plain text,
 * CSV or protocol text. save builds the filter list, asks the inherited getSelectedFile for a
 * target, then routes by file name and chosen filter: a .tmf name goes to manualSaveMsg, the
 * protocol-text filter goes to saveExplainResultToFile, and anything else goes to
 * doActionForTraceReview on a new thread. Messages are picked either by an explicit index array or
 * by the table's first column, a one-based number shifted to zero-based. getExplainMsg and
 * getExplainMsgHexStr decode messages through the reader with a parameter map that asks for no
 * decode window. The static saveExplainFile copies the working file "_explert.txt" to a chosen
 * path.
 */
package com.huawei.ilmt.service.tracereview;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.common.util.trace.msgexplain.ExplainManager;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.DefaultFileFilter;
import com.huawei.ilmt.extern.common.utilcomponent.filechooser.FileChooserDecorator;
import com.huawei.ilmt.extern.service.trace.tracemgr.DefaultTraceMsgCenter;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceUtil;
import com.huawei.ilmt.extern.service.tracereview.TMFReader;
import com.huawei.ilmt.service.trace.traceui.FileSelectInfo;
import com.huawei.ilmt.service.trace.traceui.TrcFileOperateManager;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.FileChooserFilter;
import com.huawei.iview.util.SaveFileChooser;
import com.huawei.iview.util.SyncCommand;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.JTable;
import javax.swing.filechooser.FileFilter;

/**
 * 解释结果集合保存的调整
 */
public class TrcSaveTools extends TrcFileOperateManager {

    /**
     * Table whose first column holds one-based TMF message numbers; the same table is passed to
     * the superclass.
     */
    JTable toolsTable = null;

    /**
     * Source of the messages; most methods here call it directly, so they need a reader to be set.
     */
    TMFReader tMFReader = null;

    /**
     * Initial capacity for the parameter maps and the result list.
     */
    private static final int INIT_SIZE = 15;

    /**
     * Relative folder appended to the reader's version path in the protocol-text branch of save.
     */
    private static final String PATH_DLL = "style/defaultstyle/conf/wh_mes/";

    /**
     * Keeps the table and reader for this class's own methods, and sets the superclass save key
     * and resource path used by its file dialog.
     */
    public TrcSaveTools(BaseModule parentModule, JTable table, TMFReader readerIn) {
        super(parentModule, table);
        this.toolsTable = table;
        this.tMFReader = readerIn;
        super.setSaveIdentifierKey("TraceReviewModule");
        super.setResPath("common/save");
    }

    /**
     * Shows a save dialog that opens in the default TMF path, and on result 0 copies
     * "_explert.txt" into the chosen file.
     */
    public static void saveExplainFile()
    {
        // Holds each line read; the loop overwrites it before any use.
        String inLine = new String();

        SaveFileChooser fileChooserObj = new SaveFileChooser();
        FileChooserDecorator saveDecorator = new FileChooserDecorator(fileChooserObj, "TraceReviewModule");

        // These filters only shape the dialog; the written file always gets ".txt" appended.
        fileChooserObj.setFileFilter(new DefaultFileFilter());
        fileChooserObj.addChoosableFileFilter(new FileChooserFilter("txt", "*.text"));
        fileChooserObj.addChoosableFileFilter(new FileChooserFilter("tmf", "*.tmf"));

        String defaultPath = TraceReviewModule.getDefaultTMFPath(saveDecorator, "TraceReviewModule");
        fileChooserObj.setCurrentDirectory(new File(defaultPath));

        final int result = saveDecorator.showSaveDialog(TraceReviewInternalFrame.frame);
        if (0 == result)
        {
            final String str = saveDecorator.getSelectedFile().getAbsolutePath();
            // ".txt" is appended unconditionally, so a chosen "a.txt" is written as "a.txt.txt".
            final File file = new File(str + ".txt");
            PrintWriter out = null;
            FileReader fr = null;
            BufferedReader br =null;
            try
            {
                // The target is opened before the source, so a missing source can still leave an
                // empty target file behind.
                out = new PrintWriter(new FileWriter(file));

                // Resolved against the process working directory.
                File fTxt = new File(".", "_explert.txt");

                fr =  new FileReader(fTxt);
                br = new BufferedReader(fr);
                while ((null != (inLine = br.readLine())))
                {
                    out.println(inLine);
                }

                out.flush();

            }
            catch (IOException e)
            {
                // Read or write errors are only logged; no error reaches the caller.
                DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace]");
            }
            finally
            {
                // Each stream is closed only if it was opened, so a failure partway through still
                // releases what exists.
                try
                {
                    if (null != out)
                    {
                        out.close();
                    }
                    if (null != fr)
                    {
                        fr.close();
                    }
                    if (null != br)
                    {
                        br.close();
                    }
                }
                catch (IOException e)
                {
                    DebugTracerWrap.trace(DebugTracer.EXCEPTION, e, "[Trace]");
                }
            }
        }
    }

    /**
     * 另存为(包括从还原中选择需要保存的信令进行另存)
     * @param blSavaAll 全部/局部还原
     */
    @Override
    public void saveAs(boolean blSavaAll)
    {
        // A null index array makes the table rows or selection decide which messages are saved.
        int[] indexesInTMFFile = null;
        this.saveAs(blSavaAll, indexesInTMFFile);
    }

    /**
     * 另存为(包括从还原中选择需要保存的信令进行另存)
     * @param blSavaAll 全部/局部还原
     */
    public void saveAs(boolean blSavaAll, int[] indexesInTMFFile)
    {
        // false keeps all file types on offer instead of TMF only.
        save(blSavaAll, indexesInTMFFile, false);
    }

    /**
     * 另存为(包括从还原中选择需要保存的信令进行另存)
     * @param blSavaAll 全部/局部还原
     * @param blOnlyTMFFilter 是否只允许保存到TMF
     * @return boolean true:保存成功  false:保存不成功
     */
    public boolean save(boolean blSavaAll, int[] indexesInTMFFile, boolean blOnlyTMFFilter)
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[Trace] -- SystemFileOperation", "saveAs", "invoker saveAs()");

        // Filter labels come from localized resources; the protocol-text and plain-text filters
        // share the "txt" extension and are told apart by instance in the branch below.
        MessageResources message = MessageResources.getInstance();
        FileChooserFilter txtFilter = new FileChooserFilter("txt", message.getString("SAVE.TXT.FILE"));
        FileChooserFilter csvFilter = new FileChooserFilter("csv", message.getString("SAVE.CSV.FILE"));
        FileChooserFilter tmfFilter = new FileChooserFilter("tmf", message.getString("SAVE.TMF.FILE"));
        FileChooserFilter protocolTxtFilter = new FileChooserFilter("txt", message.getString("SAVE.PROTOCOL.TXT.FILE"));

        // The static config path is shared; setting it from the reader lets later explain and save
        // steps find the adaptor configuration.
        if (null != tMFReader)
        {
            // 配置文件所在路径
            DefaultTraceMsgCenter.strConfigFilePath = tMFReader.getAdaptorPapth();
        }

        // A non-empty result-column list, together with canSaveProtocal, adds the protocol-text
        // option first.
        final int[] columnIndex = this.getExplainResultItemColumnInfo();

        FileChooserFilter[] fileFilter = null;

        // TMF-only mode offers a single filter.
        if (blOnlyTMFFilter)
        {
            fileFilter = new FileChooserFilter[] {tmfFilter};
        }
        else if (0 < columnIndex.length && canSaveProtocal(blSavaAll))
        {
            // 过滤类型，有结果项，也可以保存协议则增加协议文本文件
            fileFilter = new FileChooserFilter[] {protocolTxtFilter, txtFilter, csvFilter, tmfFilter};
        }
        else
        {
            fileFilter = new FileChooserFilter[] {txtFilter, csvFilter, tmfFilter};
        }

        setFileType(fileFilter);

        // A null selection returns false and nothing is written.
        FileSelectInfo selectInfo = getSelectedFile();

        if (null == selectInfo)
        {
            return false;
        }

        final File file = selectInfo.getSelectedFile();

        // Remembers the chosen folder for later dialogs.
        TMFReaderImpl.saveMemorialPath(file.getParent());

        final FileFilter filter = selectInfo.getFilter();

        final String strFileName = file.getName();

        // The name test ignores case and is checked before the filter, so "trace.TMF" saved under
        // the CSV filter is still written as TMF.
        if (strFileName.toLowerCase().endsWith(".tmf"))
        {
            // In TMF-only mode the save runs inline, and success means the file exists with
            // nonzero length afterwards.
            if (blOnlyTMFFilter)
            {
                manualSaveMsg(0, blSavaAll, file.getPath(), indexesInTMFFile);

                //var- 成功保存临时还原文件
                if (file.exists() && 0 < file.length())
                {
                    return true;
                }

                return false;
            }

            // Otherwise the TMF save runs inside a SyncCommand whose result is null; save returns
            // true whatever the outcome.
            SyncCommand sndPkgSyncCmd = new SyncCommand()
            {
                @Override
                public Object call()
                {
                    manualSaveMsg(0, blSavaAll, file.getPath(), indexesInTMFFile);

                    return null;
                }
            };

            sndPkgSyncCmd.startCall();
        }
        else if (filter.equals(protocolTxtFilter))
        {
            // Joins the version path, a slash only if missing, and PATH_DLL; for "/ver" this gives
            // "/ver/style/defaultstyle/conf/wh_mes/".
            String strPath =
                new StringBuffer().append(tMFReader.getVersionPath())
                    .append(tMFReader.getVersionPath().endsWith("/") ? "" : "/").append(PATH_DLL)
                    .toString().trim();

            String versionPath = tMFReader.getAdaptorPapth();
            // The explain converter is initialized with the adaptor path before results are
            // explained and written.
            ExplainManager.getInstance().initExpalinConvertor(versionPath);
            saveExplainResultToFile(file, blSavaAll, strPath, indexesInTMFFile, null);
        }
        else
        {
            // The "unam" block, when present, becomes the inherited user name before the
            // background save reads it.
            if (null != tMFReader.getBlockContent("unam"))
            {
                strUserName = new String(tMFReader.getBlockContent("unam"));
            }

            // Runs the text or CSV save on its own thread, so save returns true before it
            // finishes.
            Thread tv = new Thread()
            {
                @Override
                public void run()
                {
                    doActionForTraceReview(0, blSavaAll, file.getPath(), indexesInTMFFile);
                }
            };
            tv.start();
        }

        return true;
    }


    /**
     * 获取解码16进制字节串函数，给批处理操作使用
     * @param iExplain 消息在mum外侧的序列号
     * @return String 16进制的消息,如果返回为null表示没有解码，没有16进制
     */
    @Override
    protected String getExplainMsgHexStr(int iExplain)
    {
        // Decodes one message without a window; a text result takes priority over raw bytes.
        HashMap param = new HashMap(INIT_SIZE);
        // 不需显示信令解码界面
        param.put("isNotShowFrame", Boolean.TRUE);
        tMFReader.getDetailParseBinMsg(iExplain, param);

        // 优先取文本字符串
        if (param.containsKey("byDetailParseMsgTxt"))
        {
            Object objMsgTxt = param.get("byDetailParseMsgTxt");
            if (objMsgTxt instanceof String)
            {
                return (String)objMsgTxt;
            }
            // If the text key exists but is not a String, null is returned without checking the
            // bytes.
            return null;
        }

        byte[] byDetailParseMsg = (byte[])param.get("byDetailParseMsg");
        if (null == byDetailParseMsg)
        {
            return null;
        }

        // Hex-encodes the whole decoded byte array.
        String strhex = TraceUtil.encodeHex(byDetailParseMsg, byDetailParseMsg.length);

        return strhex;
    }

    /**
     * 此处为自动还原获取解码消息的方法
     * 
     * @param messageTable 消息列表
     * @param blSaveAll 全部/局部
     * @return List
     */
    protected List getExplainMsg(JTable messageTable, boolean blSaveAll, int[] indexesInTMFFile)
    {
        // Builds one parameter map per message that decodes successfully; failed messages are
        // dropped, so the list can be shorter than the rows.
        int[] selectedRows = null;
        int iExplain = -1;
        List list = new ArrayList(INIT_SIZE);
        HashMap param = null;

        // 全部消息
        if (blSaveAll)
        {
            int rows = messageTable.getRowCount();

            for (int i = 0; i < rows; i++)
            {
                //var- indexesInTMFFile为待保存信令在TMF文件中的序号，若该参数有效则由该参数指定待保存信令，否则由表格第一列的序号确定
                if (null != indexesInTMFFile && 0 != indexesInTMFFile.length)
                {
                    // The index array is read by row position, so it needs at least as many
                    // entries as the table has rows.
                    iExplain = indexesInTMFFile[i];
                }
                else
                {
                    // The first column is one-based; a row showing 5 maps to TMF index 4.
                    iExplain = ((Integer)messageTable.getModel().getValueAt(i, 0)).intValue() - 1;
                }


                param = new HashMap(INIT_SIZE);

                // 不显示解码信令界面
                param.put("isNotShowFrame", Boolean.TRUE);
                // Asks the reader for adapter explanation of the message.
                param.put("needAdapterExplain", "");

                // 解码后插入结果集中
                if (tMFReader.getDetailParseBinMsg(iExplain, param))
                {
                    // Records the table row, not the TMF index, so results can be tied back to the
                    // display.
                    param.put("rowIndex", new Integer(i));
                    list.add(param);
                }
            }
        }
        else
        // 部分消息
        {
            selectedRows = messageTable.getSelectedRows();

            for (int i = 0; i < selectedRows.length; i++)
            {
                // Reset for each selected row before it is chosen below.
                iExplain = -1;

                //var- indexesInTMFFile为待保存信令在TMF文件中的序号，若该参数有效则由该参数指定待保存信令，否则由选中行第一列的序号确定
                if (null != indexesInTMFFile && 0 != indexesInTMFFile.length)
                {
                    // Indexed by selection position, so the array must cover every selected row.
                    iExplain = indexesInTMFFile[i];
                }
                else
                {
                    iExplain = ((Integer)messageTable.getModel().getValueAt(selectedRows[i], 0)).intValue() -1;
                }

                param = new HashMap(INIT_SIZE);

                // 不需显示解码界面
                param.put("isNotShowFrame", Boolean.TRUE);
                param.put("needAdapterExplain", "");

                if (tMFReader.getDetailParseBinMsg(iExplain, param))
                {
                    // Stores the model row of the selection.
                    param.put("rowIndex", new Integer(selectedRows[i]));
                    list.add(param);
                }
            }

        }

        return list;
    }

    /**
     * Saves with no explicit indexes, so rows or the selection decide.
     */
    public void manualSaveMsg(int iAction, boolean blDoAll, String strFileName)
    {
        manualSaveMsg(iAction, blDoAll, strFileName, null);
    }

    /**
     * 此处为自动还原的方法
     * 
     * @param blDoAll 全部/局部
     * @param strFileName 文件路径
     */
    public void manualSaveMsg(int iAction, boolean blDoAll, String strFileName, int[] indexesInTMFFile)
    {
        // A locked target returns at once and nothing is written.
        if (TrcFileOperateManager.isFilesLocked(strFileName))
        {
            return;
        }

        int iSize = 0;
        if (blDoAll)
        {
            //var- indexesInTMFFile为待保存信令在TMF文件中的序号，若该参数有效则由该参数指定待保存信令，否则直接保存所有
            if (null != indexesInTMFFile && 0 != indexesInTMFFile.length)
            {
                // An explicit index array is passed to SaveToTmf as given, without sorting.
                tMFReader.SaveToTmf(strFileName, indexesInTMFFile);
            }
            else
            {
                // 所有的消息进行还原
                iSize = toolsTable.getRowCount();
                int[] aryRow = new int[iSize];
                for (int i = 0; i < iSize; i++)
                {
                    // Converts each row's one-based number to a zero-based TMF index.
                    aryRow[i] = ((Integer)toolsTable.getModel().getValueAt(i, 0)).intValue() -1;
                }
                // Sorted ascending, so rows showing 7 and 3 become [2, 6].
                Arrays.sort(aryRow);
                tMFReader.SaveToTmf(strFileName, aryRow);
            }
        }
        else
        {
            //var- indexesInTMFFile为待保存信令在TMF文件中的序号，若该参数有效则由该参数指定待保存信令，否则由选中行第一列的序号确定
            if (null != indexesInTMFFile && 0 != indexesInTMFFile.length)
            {
                tMFReader.SaveToTmf(strFileName, indexesInTMFFile);
            }
            else
            {
                // With no selection this yields an empty array, which is still passed to
                // SaveToTmf.
                int[] iRows = toolsTable.getSelectedRows();
                int iRowToSave[] = new int[iRows.length];

                for (int i = 0; i < iRows.length; i++)
                {
                    // 获得选中消息的TMF索引
                    iRowToSave[i] = ((Integer)toolsTable.getModel().getValueAt(iRows[i], 0)).intValue() - 1;
                }
                // 对选中的消息索引进行升序排序
                Arrays.sort(iRowToSave);
                tMFReader.SaveToTmf(strFileName, iRowToSave);
            }

        }
    }

}
