/*
 * Adds, replaces or deletes one version entry in the versionTable.xml file inside a given
 * directory, driven by five command-line arguments. The constructor checks the arguments and sets
 * up logging. main then reads the current file into a buffer with blank lines dropped, copies that
 * buffer to a ".bak" file, and dispatches to the add/update or the delete routine. Both routines
 * locate an entry by its InternalVersion parameter through the style-file library and write the
 * file back through it. When that write reports failure, the buffered original content is written
 * over the file again, so the read must happen before either routine runs.
 */
package com.huawei.install;

import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.util.DebugTracer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 设置发布版本的信息 外部版本号，内部版本号，版本描述
 * 
 * 命令行参数有5个，1为versionTable.xml所在目录，2为操作 增加或删除，3为本次发布的版本名称，
 * 4为本次发布的内部版本号， 5为本次发布的外部版本号
 */
public class ModifyVersionTable
{
    /**
     * File name appended to the directory argument; the ".bak" backup is this full path plus a
     * suffix.
     */
    private static final String VERSION_TABLE_XML = "versionTable.xml";

    /**
     * 内部版本号
     */
    private String strInternalVersion = null;

    /**
     * 外部版本号
     */
    private String strExternalVersion = null;

    /**
     * 版本描述名称
     */
    private String strVersionDescName = null;

    /**
     * 命令行参数个数
     */
    private static final int ARGS_COUNT = 5;

    /**
     * versionTable.xml的完整路径
     */
    private String strFilePath = null;

    /**
     * 操作方式，ADD为新增，DEL为删除
     */
    private String strOpration = null;

    /**
     * Parameter names stored in each version entry; InternalVersion is the key used to match an
     * existing entry for update or delete.
     */
    private static final String EXTERNAL_VERSION = "ExternalVersion";

    private static final String INTERNAL_VERSION = "InternalVersion";

    private static final String VERSION_DESC_NAME = "VersionDescName";

    /**
     * Name of the single area in the file that holds all version entries.
     */
    private static final String VERSION_TABLE = "VersionTable";

    /**
     * 原versionTable.xml的内容，用于备份和写回
     */
    private StringBuffer versionTableStrBuf = null;

    /**
     * Stays null when the constructor rejects an argument, and main uses that null to stop before
     * doing any file work.
     */
    private File versionTableFile = null;

    /**
     * Appended after each kept line when buffering, so a restored or backup file uses this
     * platform's line separator rather than the file's own.
     */
    private static final String NEW_LINE_STR = System.getProperty("line.separator");

    /**
     * Each of the five arguments must be non-null and not blank after trimming, or construction
     * stops early and every field keeps its null default. The values are stored as given,
     * untrimmed.
     */
    public ModifyVersionTable(String strFilePath, String strOpration,
            String strVersionDescName, String strInternalVersion,
            String strExternalVersion)
    {
        // Each check returns on its own, so only the first bad argument is traced.
        if (null == strFilePath || "".equals(strFilePath.trim()))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ModifyVersionTable",
                    "ModifyVersionTable", "strFilePath is null or empty");
            return;
        }
        if (null == strOpration || "".equals(strOpration.trim()))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ModifyVersionTable",
                    "ModifyVersionTable", "strOpration is null or empty");
            return;
        }
        if (null == strVersionDescName
                || "".equals(strVersionDescName.trim()))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ModifyVersionTable",
                    "ModifyVersionTable",
                    "strVersionDescName is null or empty");
            return;
        }
        if (null == strInternalVersion
                || "".equals(strInternalVersion.trim()))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ModifyVersionTable",
                    "ModifyVersionTable",
                    "strInternalVersion is null or empty");
            return;
        }
        if (null == strExternalVersion
                || "".equals(strExternalVersion.trim()))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ModifyVersionTable",
                    "ModifyVersionTable", "strExternalVersion is null");
            return;
        }

        // versionTable.xml位于传入的目录下
        this.strFilePath = strFilePath
                + File.separator + VERSION_TABLE_XML;
        // A File handle only; nothing is created on disk here, and existence is checked later by
        // each routine.
        this.versionTableFile = new File(this.strFilePath);
        this.strOpration = strOpration;
        this.strInternalVersion = strInternalVersion;
        this.strExternalVersion = strExternalVersion;
        this.strVersionDescName = strVersionDescName;
        // A fresh, empty buffer; readXmlFile fills it, and an empty buffer later means "no
        // original content to back up or restore".
        this.versionTableStrBuf = new StringBuffer();
        // 增加打印日志，调试用时候用
        try
        {
            // Routes trace output to a log file in the working directory; a failure to open it is
            // only traced, and the tool carries on.
            DebugTracer.setTraceLogLevel(1);
            DebugTracer.setDisplayMode(false);
            DebugTracer.setEnableDebug(true);
            DebugTracer.setOutputFileName("ModifyVersionTableLog.txt");
        }
        catch (IOException e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "ModifyVersionTable",
                    "ModifyVersionTable", e.toString());
        }
    }

    /***************************************************************************
     * 功能：修改versionTable.xml，添加或更新当前版本
     **************************************************************************/
    private void modifyVersionTableXML()
    {
        // The update path needs both an existing file and non-empty buffered content; a file
        // holding only blank lines falls to the create branch and is overwritten with a new
        // single-entry table.
        CommStyleManager manager = null;
        CommStyleInfo styleInfo = null;
        // 判断versionTable.xml文件是否存在，存在则直接添加
        if (this.versionTableFile.exists() && 0 < this.versionTableStrBuf.length())
        {
            // 存在文件，判断是否已经存在相同的InternalVersion，存在则表示更新
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ModifyVersionTable",
                    "modifyVersionTableXML", this.strFilePath + " file is exist");
            // Loads the existing file through the library; a null result or a missing VersionTable
            // area aborts without writing anything.
            manager = CommStyleManager.getInstance();
            styleInfo = manager.getCommonStyleFileByPath(
                    this.strFilePath, false);

            if (null == styleInfo)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ModifyVersionTable",
                        "modifyVersionTableXML",
                        "styleInfo is null, " + VERSION_TABLE_XML
                                + " is not exact, versionTableFile path is : "
                                + this.versionTableFile.getPath());
                return;
            }
            AreaDescContainer areaContainer = styleInfo
                    .getAreaDescContainer(VERSION_TABLE);
            if (null == areaContainer)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ModifyVersionTable",
                        "modifyVersionTableXML", "areaContainer is null");
                return;
            }
            DescContainer descContainer = null;
            String strInternalVersionTmp = null;
            DescContainer[] descContainer1 = areaContainer
                    .getDescContainer();
            // Linear scan for the first entry whose InternalVersion equals the argument exactly,
            // case-sensitively. Entries with an empty value are traced and skipped, not matched.
            // For example, with entries V1 and V2 and argument V2, the scan stops at the second
            // entry.
            for (int i = 0; i < descContainer1.length; i++)
            {
                strInternalVersionTmp = descContainer1[i]
                        .getParasItem(INTERNAL_VERSION).getValue();
                if (null == strInternalVersionTmp
                        || "".equals(strInternalVersionTmp))
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                            "ModifyVersionTable", "modifyVersionTableXML",
                            "INTERNAL_VERSION is null or empty");
                }
                else
                {
                    if (strInternalVersionTmp.equals(this.strInternalVersion))
                    {
                        descContainer = descContainer1[i];
                        break;
                    }
                }
            }
            // No match means a new entry named after the version description; a match means the
            // old entry is reused after being detached from the area.
            if (null == descContainer)
            {
                // 属于新增
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ModifyVersionTable",
                        "modifyVersionTableXML", "descContainer is null, add it");
                descContainer = new DescContainer(this.strVersionDescName);
            }
            else
            {
                // 需要覆盖对应的的版本
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ModifyVersionTable",
                        "modifyVersionTableXML", "modify it");
                // The matched entry is removed first so that re-adding it below replaces it rather
                // than leaving two entries.
                areaContainer.removeDescContainer(descContainer);
            }

            // Needed on the reused entry, whose old name would otherwise stay; for a new entry it
            // repeats the constructor's name.
            descContainer.setDescName(this.strVersionDescName);

            // The two arrays are parallel, so name i is paired with value i; both must keep the
            // same length and order.
            String[] para_names = new String[]
            { VERSION_DESC_NAME, INTERNAL_VERSION, EXTERNAL_VERSION };
            String[] para_values = new String[]
            { this.strVersionDescName, this.strInternalVersion,
                    this.strExternalVersion };
            for (int i = 0, iPara_valuesLength = para_values.length; i < iPara_valuesLength; i++)
            {
                descContainer.setParasItem(para_names[i], para_values[i],
                        true);
            }
            // The entry is put back into the area and the area back into the file model before
            // writing; the write persists only what has been set here.
            areaContainer.setDescContainer(descContainer, true);
            styleInfo.setAreaDescContainer(areaContainer, true);
            // Write success is read from a flag afterwards rather than from an exception.
            styleInfo.writeBackPersonal();
            if (!styleInfo.isWriteStyleInfoSuccess())
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapOfficeMgr",
                        "modifyVersionTableXML", "Failed to write file");
                // Restores the buffered original over the target path after a failed write;
                // writeBackFile does nothing if the file no longer exists or the buffer is empty.
                this.writeBackFile(this.strFilePath);
            }
            else
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ModifyVersionTable",
                        "modifyVersionTableXML", "add or modify successful");
            }
        }
        else
        {
            // 不存在文件，直接创建并写操作
            DebugTracer
                    .trace(1,
                            "ModifyVersionTable",
                            "modifyVersionTableXML",
                            VERSION_TABLE_XML
                                    + " is not exist, create it now!");
            // Builds a new model holding one area with one entry carrying the three parameters,
            // and gives it the target file name so the write creates the file there.
            AreaDescContainer areaDescContainer = new AreaDescContainer(
                    VERSION_TABLE);
            DescContainer descContainer = new DescContainer(
                    this.strVersionDescName);
            String[] para_names = new String[]
            { VERSION_DESC_NAME, INTERNAL_VERSION, EXTERNAL_VERSION };
            String[] para_values = new String[]
            { this.strVersionDescName, this.strInternalVersion,
                    this.strExternalVersion };
            for (int i = 0, iPara_valuesLength = para_values.length; i < iPara_valuesLength; i++)
            {
                descContainer.setParasItem(para_names[i], para_values[i],
                        true);
            }
            areaDescContainer.setDescContainer(descContainer, true);

            // No fallback on failure here, because there is no original content to restore.
            styleInfo = new CommStyleInfo();
            styleInfo.setAreaDescContainer(areaDescContainer, true);
            styleInfo.setFileName(this.strFilePath);
            styleInfo.writeBackPersonal();
            if (!styleInfo.isWriteStyleInfoSuccess())
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapOfficeMgr",
                        "modifyVersionTableXML",
                        "Failed to create and write file");
            }
            else
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ModifyVersionTable",
                        "modifyVersionTableXML",
                        "create and add successful");
            }
        }
    }

    /***************************************************************************
     * 功能：从versionTable.xml中删除当前内部版本号对应的版本
     **************************************************************************/
    private void delVersionTableXML()
    {
        CommStyleManager manager = null;
        CommStyleInfo styleInfo = null;
        // 判断versionTable.xml文件是否存在，存在则直接更新，不存在则不需要删除
        if (this.versionTableFile.exists())
        {
            // 调用类库中常规配置文件获取方法，获取当前的信息
            manager = CommStyleManager.getInstance();
            // Deletion needs only the file to exist, not non-empty buffered content; a null model
            // or a missing area ends the call without writing.
            styleInfo = manager.getCommonStyleFileByPath(
                    this.strFilePath, false);
            // 获取文件中对应的内容，找到需要删除的项目内容
            if (null == styleInfo)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ModifyVersionTable",
                        "delVersionTableXML", "areaContainer is null");
                return;
            }
            AreaDescContainer areaContainer = styleInfo
                    .getAreaDescContainer(VERSION_TABLE);
            if (null == areaContainer)
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ModifyVersionTable",
                        "delVersionTableXML", "areaContainer is null");
                return;
            }
            DescContainer descContainer = null;
            String strInternalVersionTmp = null;
            // 验证是否存在需要删除的描述内容的判断
            DescContainer[] descContainer1 = areaContainer
                    .getDescContainer();
            // Uses the same first-exact-match rule as the update path, so only the first entry
            // with this InternalVersion is removed even if duplicates exist.
            for (int i = 0; i < descContainer1.length; i++)
            {
                strInternalVersionTmp = descContainer1[i]
                        .getParasItem(INTERNAL_VERSION).getValue();
                if (null == strInternalVersionTmp
                        || "".equals(strInternalVersionTmp))
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                            "ModifyVersionTable", "delVersionTableXML",
                            "INTERNAL_VERSION is null or empty");
                }
                else
                {
                    if (strInternalVersionTmp.equals(this.strInternalVersion))
                    {
                        descContainer = descContainer1[i];
                        break;
                    }
                }
            }
            // Nothing is written when no entry matches, so the file is left byte-for-byte
            // unchanged.
            if (null == descContainer)
            {
                // 不存在需要删除的版本
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ModifyVersionTable",
                        "delVersionTableXML",
                        "file is exist, descContainer is null");
                return;
            }
            else
            {
                // 需要删除对应的的版本
                areaContainer.removeDescContainer(descContainer);
            }
            // 对有对应的版本，需要删除对应的
            styleInfo.writeStyle(this.strFilePath, false);
            // Unlike the add path, this writes through writeStyle with the explicit path; a
            // reported failure likewise falls back to rewriting the buffered original.
            if (!styleInfo.isWriteStyleInfoSuccess())
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapOfficeMgr",
                        "delVersionTableXML", "Failed to del and write file");
                this.writeBackFile(this.strFilePath);
            }
            else
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ModifyVersionTable",
                        "delVersionTableXML", "del is successful");
            }
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ModifyVersionTable",
                    "delVersionTableXML", "file is not exist");
        }
    }

    /***************************************************************************
     * 功能：读取versionTable.xml的内容（跳过空行）
     **************************************************************************/
    private void readXmlFile()
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ModifyVersionTable",
                "readXmlFile", "enter to readXmlFile method");
        // A missing file leaves the buffer empty, which later sends ADD to the create branch and
        // skips the backup.
        if (!this.versionTableFile.exists())
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ModifyVersionTable",
                    "readXmlFile", "versionTableFile is not exist");
            return;
        }
        String strXmlReadLine;
        BufferedReader br;
        try
        {
            br = new BufferedReader(new FileReader(this.versionTableFile));
            strXmlReadLine = null;
        }
        catch (FileNotFoundException ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "ModifyVersionTable",
                    "readXmlFile",
                    "new BufferedReader(new FileReader(versionTableFile)) file failed!"
                            + ex.toString());
            return;
        }
        try
        { // read VersionTable.xml content
            strXmlReadLine = br.readLine();
            // Lines are read until end of stream; each kept line is stored without its original
            // terminator and followed by NEW_LINE_STR.
            while (null != strXmlReadLine)
            {
                // Lines that are empty or whitespace-only are dropped, so the buffer, the backup
                // and any restore all lack blank lines. Kept lines are stored untrimmed.
                if (!"".equals(strXmlReadLine.trim()))
                {
                    this.versionTableStrBuf.append(strXmlReadLine);
                    this.versionTableStrBuf.append(NEW_LINE_STR);
                }
                strXmlReadLine = br.readLine();
            }
        }
        catch (IOException ex1)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "ModifyVersionTable",
                    "readXmlFile", "while Read VersionTable.xml file failed!"
                            + ex1.toString());
        }
        finally
        {
            try
            {
                // close this BufferedReader resource
                if (null != br)
                {
                    br.close();
                }
            }
            catch (IOException ex)
            {
                DebugTracer.trace(DebugTracer.EXCEPTION, "ModifyVersionTable",
                        "readXmlFile", "VersionTable.xml file br close failed!"
                                + ex.toString());
            }
        }
    }

    /**
     * Writes the buffered original content to the given path, used both for the ".bak" backup and
     * for restoring the table after a failed write. It acts only while the table file exists and
     * the buffer is non-empty; otherwise it traces and returns.
     */
    private void writeBackFile(String strFileName)
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ModifyVersionTable",
                "readXmlFile", "enter to writeBackFile method");
        // This guard checks the table file itself, not strFileName, so the backup is written only
        // when the source table is present.
        if (null != this.versionTableFile && this.versionTableFile.exists())
        {
            if (null != this.versionTableStrBuf
                    && 0 != this.versionTableStrBuf.length())
            {
                File bakFile = new File(strFileName);
                // An existing target that cannot be written is deleted first so the FileWriter
                // below can create it again.
                if (bakFile.exists() && !bakFile.canWrite())
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                            "ModifyVersionTable", "readXmlFile",
                            "delete the versionTableFile");
                    bakFile.delete();
                }
                BufferedWriter bisOut = null;
                try
                {
                    // FileWriter truncates any existing file, so the target ends up holding
                    // exactly the buffer. Errors are traced and not rethrown, and the writer is
                    // closed in finally.
                    bisOut = new BufferedWriter(new FileWriter(strFileName));
                    bisOut.write(this.versionTableStrBuf.toString());
                    bisOut.flush();
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                            "ModifyVersionTable", "readXmlFile",
                            "VersionTable.xml write successful!");
                }
                catch (Exception e)
                {
                    DebugTracer.trace(DebugTracer.EXCEPTION,
                            "ModifyVersionTable", "readXmlFile",
                            "Create and writer file failed!" + e.toString());
                }
                finally
                {
                    if (null != bisOut)
                    {
                        try
                        {
                            bisOut.close();
                        }
                        catch (Exception e)
                        {
                            DebugTracer.trace(DebugTracer.EXCEPTION,
                                    "ModifyVersionTable", "readXmlFile",
                                    "versionTable.xml file bisOUt.close() failed!"
                                            + e.toString());
                        }
                    }
                }
            }
            else
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ModifyVersionTable",
                        "readXmlFile", "versionTableStrBuf is empty");
                return;
            }
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ModifyVersionTable",
                    "readXmlFile", "versionTableFile is not exist");
            return;
        }
    }

    /***************************************************************************
     * 功能：该工具接受5个命令行参数，1为versionTable.xml所在目录，2为操作 增加或删除，3为本次发布的版本名称，
     * 4为本次发布的内部版本号， 5为本次发布的外部版本号
     * 
     * @param args
     *            命令行参数
     **************************************************************************/
    public static void main(String[] args)
    {
        String strFilePath;
        String strOpration;
        String strVersionDescName;
        String strInternalVersion;
        String strExternalVersion;
        // Exactly five arguments are required, in the order directory, operation, description
        // name, internal version, external version; any other count only traces and exits.
        if (null == args || ARGS_COUNT != args.length)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ModifyVersionTable",
                    "main", "args is null or args number is wrong");
            return;
        }
        strFilePath = args[0];
        strOpration = args[1];
        strVersionDescName = args[2];
        strInternalVersion = args[3];
        strExternalVersion = args[4];
        ModifyVersionTable modifyVersionTable = new ModifyVersionTable(
                strFilePath, strOpration, strVersionDescName,
                strInternalVersion, strExternalVersion);
        // A null file handle means the constructor rejected an argument.
        if (null == modifyVersionTable.versionTableFile)
        {
            return;
        }
        // 读取versionTable.xml文件
        modifyVersionTable.readXmlFile();
        // The backup is written before the operation is checked, so even an unknown operation
        // leaves a fresh ".bak" copy next to the table.
        if (modifyVersionTable.versionTableFile.exists()
                && 0 < modifyVersionTable.versionTableStrBuf.length())
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ModifyVersionTable",
                    "main", "versionTableFile is exists"
                            + modifyVersionTable.versionTableFile.getPath());

            // 备份原版本表格
            modifyVersionTable.writeBackFile(modifyVersionTable.strFilePath
                    + ".bak");
        }
        String strProgId = modifyVersionTable.strOpration;
        // The operation is compared case-insensitively, so "add", "Add" and "ADD" all select the
        // add/update path and any value other than ADD or DEL exits without changes.
        if (!"ADD".equalsIgnoreCase(strProgId) && !"DEL".equalsIgnoreCase(strProgId))
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ModifyVersionTable",
                    "main", "operation is incorrect, please input add or del");
            return;
        }
        // Because of the check just above, the else branch is reached only for DEL.
        if ("ADD".equalsIgnoreCase(strProgId))
        {
            // 进行添加操作
            modifyVersionTable.modifyVersionTableXML();
        }
        else
        {
            // 进行删除操作
            modifyVersionTable.delVersionTableXML();
        }
    }
}
