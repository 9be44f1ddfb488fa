/*
 * Runs the console wizard page that collects database file settings. initUI decides whether
 * dual-machine mode applies and builds a matching DBCMDHelp, which draws the per-database fields
 * and takes the input. toContinue passes that input to the helper, then check() validates each
 * DBInfo's sizes and, outside dual mode, its data and log paths, creating missing directories once
 * the user agrees; on failure the page is cleared, redrawn and the step refused. Created
 * directories are recorded in three parallel lists so previous() or cancel() can remove them.
 * initUI must run first, since it sets the db field and helper the others use.
 */
package com.huawei.install.page;

import com.huawei.install.DefaultValueManager;
import com.huawei.install.InstallDisk;
import com.huawei.install.InstallException;
import com.huawei.install.InstallInfo;
import com.huawei.install.InstallLogger;
import com.huawei.install.cui.CCheckBox;
import com.huawei.install.cui.CMDWizardFrame;
import com.huawei.install.cui.CMDWizardPage;
import com.huawei.install.db.DBCMDHelp;
import com.huawei.install.db.DBInfo;
import com.huawei.install.db.Database;
import com.huawei.install.macro.MacroManager;
import com.huawei.install.os.OS;
import com.huawei.install.util.CreateDatabaseUtil;
import com.huawei.install.util.FileUtil;
import com.huawei.install.util.OptionPane;
import com.huawei.install.util.SelectInstallFolderUtil;
import com.huawei.install.util.ServerConfigUtil;

import java.io.File;
import java.nio.charset.IllegalCharsetNameException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * 描述：创建数据库页面的处理类
 */
public class CreateDatabaseCMD extends CMDWizardPage
{
    /**
     * dbCMDhelp处理 UI界面的
     */
    public DBCMDHelp dbCMDhelp;

    /**
     * 数据库操作
     */
    private Database db;

    /**
     * 是否双机模式
     */
    private boolean isDualModel = false;

    /**
     * 记录之前的双机部署模式
     */
    private boolean preIsDualModel = false;

    /**
     * 是否为第一次初始化UI
     */
    private boolean isFirstInit = true;

    /**
     * 是否做双机单选CheckBox
     */
    private CCheckBox CCBoxIsSupport = null;

    /**
     * 存放工具创建的数据目录
     */
    private String[] dataDirByTool;

    /**
     * 存放工具创建的日志目录
     */
    private String[] logDirByTool;

    /**
     * 存放工具创建的文件路径
     */
    private ArrayList dataDirByToolList = new ArrayList(10);

    /**
     * 存放工具创建的日志文件路径
     */
    private ArrayList logDirByToolList = new ArrayList(10);

    /**
     * 存放符合要求的DB信息
     */
    private ArrayList dbInfoList = new ArrayList(10);

    /**
     * 存放DBInfo的数组
     */
    private DBInfo[] dbInfos;

    /**
     * 获得换行字符
     */
    private static final String WRAP_CHAR = OS.getOS().getWrapChar();

    /**
     * 存放安装工具创建的路径, 数据目录和日志目录一个集合
     */
    private HashSet createByInstalldisk = new HashSet(10);

    /**
     * 存放所有的数据目录和日志目录
     */
    private HashSet allFileOrLogPath = new HashSet(10);

    /**
     * 页面跳转函数
     * 
     * @return true：成功 / false:失败
     */
    public boolean toContinue()
    {
        // The helper first takes in what was typed. A NumberFormatException is reported as
        // non-numeric input for the current database, while an IllegalCharsetNameException is
        // handled without any dialog; both then redraw the page and refuse the step, so check()
        // and the macros below are never reached for bad input.
        try
        {
            dbCMDhelp.toContinue();
        }
        catch (NumberFormatException ex)
        {
            // The message begins with the name of the current database as reported by the helper,
            // followed by the localized hint that a number is required.
            String errorTxt = dbCMDhelp.getCurrentDatabase()
                    + resBundle.getString("CreateDatabase.InputNumber");
            OptionPane.showErrorDialog(errorTxt);

            // 回退时清空控制台
            CMDWizardFrame.getInstance().isToContinue();
            // clear(), initUI() and updateDBTables() in this order rebuild the page. initUI
            // re-runs the dual-mode decision, so in an interactive session with dual support the
            // checkbox is asked again, and only a changed answer builds a new helper; otherwise
            // the existing helper is kept and the table refresh redraws its current values.
            clear();
            initUI();
            dbCMDhelp.updateDBTables();
            return false;
        }
        catch (IllegalCharsetNameException e)
        {
            // 回退时清空控制台
            CMDWizardFrame.getInstance().isToContinue();
            // A bad charset name gets no message of its own here; the page is only cleared and
            // redrawn the same way as after a number error.
            clear();
            initUI();
            dbCMDhelp.updateDBTables();
            return false;
        }

        // check() validates sizes and paths and may create directories on the way. When it fails
        // it has already shown its own message and marked the bad field through the helper, so
        // only the redraw is left to do here.
        if (!check())
        {
            // 回退时清空控制台
            CMDWizardFrame.getInstance().isToContinue();
            clear();
            initUI();
            dbCMDhelp.updateDBTables();
            return false;
        }

        // The macros are written only after every check has passed; a refused step returns earlier
        // and this method leaves them untouched.
        if (isDualModel)
        {
            // Dual mode maps to the pair true and 1, single mode to false and 0, and this method
            // always writes both macros together so they match each other.
            MacroManager.getInstance().addMacro("@{isDualModel}", "true");
            MacroManager.getInstance().addMacro("@{SUPPORTWATCHMAN}", "1");
        }
        else
        {
            MacroManager.getInstance().addMacro("@{isDualModel}", "false");
            MacroManager.getInstance().addMacro("@{SUPPORTWATCHMAN}", "0");
        }

        return true;
    }

    /**
     * 初始化UI
     * 
     * @return true：成功 / false:失败
     */
    public boolean initUI()
    {
        // The database is fetched again on every call and cached in the db field, which check()
        // and cancel() read for the type tests; those methods therefore depend on initUI having
        // run first.
        db = Database.getDatabase();
        // The mode from the previous call is saved before it can change, so the test at the end
        // can tell whether the helper must be rebuilt. Example: false saved here and true chosen
        // below makes the two differ, which forces a new dual-mode helper.
        preIsDualModel = isDualModel;

        // Dual mode is only offered when the database type equals Sybase, ignoring case, and the
        // install info allows dual support; in every other case the else branch forces single
        // mode.
        if ("Sybase".equalsIgnoreCase(db.getType())
                && InstallInfo.getInstallInfo().getIsSupportDual())
        {
            if (InstallDisk.getInstance().isSilentMode())
            {
                // In silent mode only a default of yes, in any case, turns dual mode on. Any other
                // value, including null from a missing default, leaves isDualModel as it was
                // before this call, because equalsIgnoreCase(null) is false.
                if ("yes".equalsIgnoreCase(DefaultValueManager.getInstance()
                        .getDefaultValue("IsDualModel")))
                {
                    isDualModel = true;
                }
            }
            else
            {

                // The checkbox is created once, unchecked, and the same instance is reused when
                // initUI runs again after a refused step.
                if (null == CCBoxIsSupport)
                {
                    // 初始化各个UI主件
                    String strNote = resBundle
                            .getString("CreateDatabase.IsSupportDual");
                    CCBoxIsSupport = new CCheckBox(strNote, false);
                }
                try
                {
                    boolean isOk = false;
                    // Repeats until the choice is usable: either single mode, or dual mode with
                    // the volume manager present.
                    while (!isOk)
                    {
                        // show() and input() alternate until input() reports an accepted entry, so
                        // getValue() below only reads a completed answer.
                        do
                        {
                            CCBoxIsSupport.show();
                        }
                        while (!CCBoxIsSupport.input());

                        isDualModel = CCBoxIsSupport.getValue();
                        if (isDualModel)
                        {
                            // Dual mode needs the volume manager. Without it an error is shown,
                            // the box is unchecked and the outer loop prompts again, so the loop
                            // only ends with isDualModel true when this check passed.
                            if (CreateDatabaseUtil.isValumeManagerInstalled())
                            {
                                isOk = true;
                            }
                            else
                            {
                                OptionPane
                                        .showErrorDialog(
                                                resBundle
                                                        .getString("CreateDatabase.VVRNotInstalledYet"));

                                CCBoxIsSupport.setSelect(false);
                            }
                        }
                        else
                        {
                            isOk = true;
                        }
                    }
                }
                catch (Exception e)
                {
                    // Any exception from the prompt is only logged at debug level. isDualModel
                    // keeps whatever value was last assigned, possibly from the previous call, and
                    // initialisation continues with that mode.
                    InstallLogger.getInstallLogger(this.getClass()).debug(e);
                }
            }
        }
        else
        {
            // Dual mode is switched off whenever the type or the install info does not allow it,
            // even if an earlier call had turned it on.
            isDualModel = false;
        }

        // 初始化 UI
        if (isFirstInit || preIsDualModel != isDualModel)
        {
            // The helper is built on the first call and afterwards only when the mode differs from
            // the saved one; otherwise the existing helper is kept together with whatever it
            // already holds.
            isFirstInit = false;
            // getDBCMDHelp is asked for the helper matching the chosen mode, and its initUI
            // prepares the fields that show(), updateDBTables() and the set... marking methods use
            // later.
            dbCMDhelp = DBCMDHelp.getDBCMDHelp(isDualModel);
            dbCMDhelp.initUI();
        }

        return true;
    }

    /**
     * init
     * 
     * @return true：成功 / false:失败
     */
    public boolean init()
    {
        // Returns false without doing any work; this page's setup is done in initUI.
        return false;
    }

    /**
     * 在初始化UI之后的操作
     */
    public void doAfterInitUI()
    {
        // 刷新数据库信息表
        dbCMDhelp.updateDBTables();

        installLogger.debug("CreateDatabaseCMD init completed.");
    }

    /**
     * 获得标题
     * 
     * @return 标题
     */
    public String getTitle()
    {
        return resBundle.getString("CreateDatabase.Title");
    }

    /**
     * 获得Summary
     * 
     * @return 摘要
     */
    public String getSummary()
    {
        // No summary text is provided for this page.
        return null;
    }

    /**
     * 返回上一步时删除已创建的目录
     */
    public void previous()
    {
        // 提供取消功能删除多余目录
        cancel();
    }

    /**
     * 在取消下删除已经创建的目录
     */
    public void cancel()
    {
        // 如果是双机模式则不删除路径
        if (isDualModel)
        {
            // In dual mode check() never records directories in the three lists, so there is
            // nothing of this page's to remove.
            return;
        }
        int i = 0;
        // 当用户修改数据目录和日志目录时返回上一个页面，判断是否有需要删除的，如果dbInfoList
        // 没有长度说明已经删除不用继续
        if (0 == dbInfoList.size())
        {
            // An empty list also covers a call after the lists were cleared at the end of this
            // method, so previous() followed by cancel() does nothing the second time.
            return;
        }
        // dbInfoList, dataDirByToolList and logDirByToolList are appended together in check(), so
        // index i names the same database in all three. A null tool entry means that directory
        // already existed and was not created by check(). Example: if entry 0's data directory was
        // created and entry 1's already existed, only entry 0 gets the empty-folder cleanup.
        for (i = 0; i < dbInfoList.size(); i++)
        {
            if (null != dbInfoList.get(i)
                    && null != dataDirByToolList.get(i))
            {
                // Passes the database's configured data path together with the directory string
                // that was returned when the tool created it.
                FileUtil.cycDeleteEmptyFolder(
                        ((DBInfo) (dbInfoList.get(i))).filePath,
                        dataDirByToolList.get(i).toString());
            }

            // Oracle 和db2不删除日志目录
            if (!"Oracle".equals(db.getType())
                    && !"DB2".equals(db.getType()))
            {
                // check() never creates log directories for the Oracle and DB2 types, so their log
                // entries stay null and are skipped here as well.
                if (null != dbInfoList.get(i)
                        && null != logDirByToolList.get(i))
                {
                    FileUtil.cycDeleteEmptyFolder(
                            ((DBInfo) (dbInfoList.get(i))).logFilePath,
                            logDirByToolList.get(i).toString());
                }
            }
        }
        // After the per-entry cleanup the whole list of created data directories is handed over
        // for removal; null entries for directories that already existed are part of that list.
        CreateDatabaseUtil.deleteDirCreatedByTool(dataDirByToolList);
        // Oracle 和db2不删除日志目录
        if (!"Oracle".equals(db.getType())
                && !"DB2".equals(db.getType()))
        {
            CreateDatabaseUtil.deleteDirCreatedByTool(logDirByToolList);
        }
        // Clearing all three lists together keeps them the same length and makes any later
        // cancel() return at the empty check.
        dataDirByToolList.clear();
        logDirByToolList.clear();
        dbInfoList.clear();
    }

    /**
     * 显示UI
     */
    public void show()
    {
        // Drawing is delegated to the helper built in initUI, so this relies on initUI having been
        // called first.
        dbCMDhelp.show();
    }

    /**
     * 检查设置的数据 目录是否正确
     * 
     * @return true：成功 / false:失败
     */
    private boolean check()
    {
        File file = null;
        File logfile = null;

        // Reads the DBInfo entries from the database cached by initUI. The path fields of these
        // objects are rewritten below with their formatted form, so the change stays in the
        // entries themselves.
        dbInfos = db.getDBInfos();
        int i = 0;
        String errorLabel = null;
        String errorTxt = null;
        String errorfilePath = null;
        String logerrorfilePath = null;
        int choice = 0;

        // 路径删除
        allFileOrLogPath.clear();
        // 初始化
        dataDirByTool = new String[dbInfos.length];
        // The tool arrays match dbInfos in size and are new for each run. A slot stays null unless
        // this run creates that directory, and these nulls are what cancel() tests before cleaning
        // up.
        logDirByTool = new String[dbInfos.length];
        String[] strformat = null;
        StringBuffer err = null;

        // dbinfo很可能不是和dbinfos的长度是一样的，所以，我们应该加上一个
        // !=null的判断
        for (i = 0; (i < dbInfos.length) && (dbInfos[i] != null); i++)
        {
            // 检查数据的大小是否合法
            if (!checkDataisValid(dbInfos[i], i))
            {
                // In silent mode a failure here also cancels the wizard through doCancel(false);
                // interactively only the step is refused and the page is redrawn by toContinue.
                if (InstallDisk.getInstance().isSilentMode())
                {
                    CMDWizardFrame.getInstance().doCancel(false);
                }
                return false;
            }

            // 检查数据路径是否合法
            if (isDualModel)
            {
                // 双机模式单独检查
                if (!CreateDatabaseUtil.checkDBInfoForDualModel(dbInfos[i]))
                {
                    // Dual mode uses its own path check and skips all of the local directory
                    // handling, so nothing is created, collected or recorded for cancel().
                    return false;
                }
            }
            else
            {
                // The path as typed is kept for error messages, because filePath is replaced by
                // its formatted form a few steps later.
                errorfilePath = dbInfos[i].filePath;
                // Every checked data and log path is collected for the unused-folder cleanup that
                // runs after the loop; the set was cleared at the start, so it only holds this
                // run's paths.
                allFileOrLogPath.add(dbInfos[i].filePath);
                // 检测数据文件路径是否为NULL，因为要求数据文件路径是必默认值设置
                try
                {
                    // An InstallException from stringIsNULL is reported as an empty path, and the
                    // data path field of entry i is marked for correction.
                    ServerConfigUtil.stringIsNULL(dbInfos[i].filePath);
                }
                catch (InstallException e)
                {
                    // 输出错误信息
                    errorTxt = resBundle
                            .getString("CreateDatabase.DBPathCanNotEmpty");
                    OptionPane.showErrorDialog(errorTxt);

                    dbCMDhelp.setDBFilePath(i);

                    if (InstallDisk.getInstance().isSilentMode())
                    {
                        CMDWizardFrame.getInstance().doCancel(false);
                    }
                    return false;
                }
                // getPathAfterFormat returns null for a path it cannot accept; the message then
                // quotes the path as the user typed it.
                String strFilePath = SelectInstallFolderUtil
                        .getPathAfterFormat(dbInfos[i].filePath);
                // 进行数据库路径的合法性检查
                if (strFilePath == null)
                {

                    errorTxt = resBundle
                            .getString("CreateDatabase.DirectoryMustBeCharAndNum");
                    // String.valueOf turns a null path into the text null instead of failing
                    // during formatting.
                    strformat = new String[] { String.valueOf(errorfilePath) };

                    errorTxt = MessageFormat.format(errorTxt, strformat);
                    OptionPane.showErrorDialog(errorTxt);

                    if (InstallDisk.getInstance().isSilentMode())
                    {
                        CMDWizardFrame.getInstance().doCancel(false);
                    }
                    return false;
                }
                // From here on the formatted path is used by every later check and by the File
                // objects below.
                dbInfos[i].filePath = strFilePath;

                // Oracle 和db2不需要检查日志路径
                if (!"Oracle".equals(db.getType())
                        && !"DB2".equals(db.getType()))
                {
                    // Log paths get the same empty and format checks as the data path, but only
                    // for types other than Oracle and DB2.
                    logerrorfilePath = dbInfos[i].logFilePath;
                    allFileOrLogPath.add(dbInfos[i].logFilePath);
                    // 检测日志文件路径是否为NULL，因为要求日志文件路径是必默认值设置
                    try
                    {
                        ServerConfigUtil.stringIsNULL(dbInfos[i].logFilePath);
                    }
                    catch (InstallException e)
                    {
                        // 输出错误信息
                        errorTxt = resBundle
                                .getString("CreateDatabase.DBPathCanNotEmpty");
                        OptionPane.showErrorDialog(errorTxt);

                        dbCMDhelp.setLogFilePath(i);

                        if (InstallDisk.getInstance().isSilentMode())
                        {
                            CMDWizardFrame.getInstance().doCancel(false);
                        }
                        return false;
                    }
                    String strLogPath = SelectInstallFolderUtil
                            .getPathAfterFormat(dbInfos[i].logFilePath);
                    // 进行log数据库路径的合法性检查
                    if (strLogPath == null)
                    {

                        errorTxt = resBundle
                                .getString("CreateDatabase.DirectoryMustBeCharAndNum");
                        strformat = new String[] { String
                                .valueOf(logerrorfilePath) };

                        errorTxt = MessageFormat.format(errorTxt, strformat);
                        OptionPane.showErrorDialog(errorTxt);

                        if (InstallDisk.getInstance().isSilentMode())
                        {
                            CMDWizardFrame.getInstance().doCancel(false);
                        }
                        return false;
                    }
                    dbInfos[i].logFilePath = strLogPath;

                }

                // 作一些检查, 如果是裸设备就不进行这些检查
                if (!dbInfos[i].isDBRaw)
                {
                    // 检查磁盘驱动器是否有效
                    if (!SelectInstallFolderUtil
                            .isDiskDriverValid(dbInfos[i].filePath))
                    {
                        // Reached when the drive of a non-raw data path is not valid; the message
                        // appends the path as typed.
                        errorTxt = resBundle
                                .getString("CreateDatabase.InvalidDiskDriver")
                                + errorfilePath;

                        OptionPane.showErrorDialog(errorTxt);

                        dbCMDhelp.setDBFilePath(i);

                        if (InstallDisk.getInstance().isSilentMode())
                        {
                            CMDWizardFrame.getInstance().doCancel(false);
                        }
                        return false;
                    }

                    // 检查是否有非法字符
                    if (!SelectInstallFolderUtil.isPathValid(dbInfos[i].filePath))
                    {
                        // The illegal-character error is assembled from a heading, the typed path,
                        // the platform line separator and the hint about allowed characters, and
                        // shown under its own dialog title.
                        errorLabel = resBundle.getString("CreateDatabase.Error");

                        err = new StringBuffer();
                        err.append(resBundle
                                .getString("CreateDatabase.DirectoryError"));
                        err.append(String.valueOf(errorfilePath));
                        err.append(WRAP_CHAR);
                        err.append(resBundle
                                .getString("CreateDatabase.DirectoryMustBeCharAndNum"));

                        OptionPane.showErrorDialog(err.toString(), errorLabel);

                        dbCMDhelp.setDBFilePath(i);

                        if (InstallDisk.getInstance().isSilentMode())
                        {
                            CMDWizardFrame.getInstance().doCancel(false);
                        }
                        return false;
                    }

                    // 检查路径是否符合系统规定
                    if (!SelectInstallFolderUtil.isPathMatchOS())
                    {
                        // isPathMatchOS() is called with no argument; a false result is reported
                        // against the typed data path and the data path field is marked.
                        String errorMsg = resBundle
                                .getString("CreateDatabase.InvalidPath")
                                + errorfilePath;

                        OptionPane.showErrorDialog(errorMsg);

                        dbCMDhelp.setDBFilePath(i);

                        if (InstallDisk.getInstance().isSilentMode())
                        {
                            CMDWizardFrame.getInstance().doCancel(false);
                        }
                        return false;
                    }

                    // 检查日志路径,Oracle 和db2不需要检查日志路径
                    if (!"Oracle".equals(db.getType())
                            && !"DB2".equals(db.getType()))
                    {
                        // 检查磁盘驱动器是否有效
                        if (!SelectInstallFolderUtil
                                .isDiskDriverValid(dbInfos[i].logFilePath))
                        {
                            // The log path runs through the same drive, character and platform
                            // checks as the data path, marking the log field on failure.
                            errorTxt = resBundle
                                    .getString("CreateDatabase.InvalidDiskDriver")
                                    + logerrorfilePath;

                            OptionPane.showErrorDialog(errorTxt);

                            dbCMDhelp.setLogFilePath(i);

                            if (InstallDisk.getInstance().isSilentMode())
                            {
                                CMDWizardFrame.getInstance().doCancel(false);
                            }
                            return false;
                        }
                        // 检查是否有非法字符
                        if (!SelectInstallFolderUtil
                                .isPathValid(dbInfos[i].logFilePath))
                        {
                            errorLabel = resBundle
                                    .getString("CreateDatabase.Error");

                            err = new StringBuffer();
                            err.append(resBundle
                                    .getString("CreateDatabase.DirectoryError"));
                            err.append(String.valueOf(logerrorfilePath));
                            err.append(WRAP_CHAR);
                            err.append(resBundle
                                    .getString("CreateDatabase.DirectoryMustBeCharAndNum"));

                            OptionPane.showErrorDialog(err.toString(),
                                    errorLabel);

                            dbCMDhelp.setLogFilePath(i);

                            if (InstallDisk.getInstance().isSilentMode())
                            {
                                CMDWizardFrame.getInstance().doCancel(false);
                            }
                            return false;
                        }

                        // 检查路径是否符合系统规定
                        if (!SelectInstallFolderUtil.isPathMatchOS())
                        {
                            String errorMsg = resBundle
                                    .getString("CreateDatabase.InvalidPath")
                                    + logerrorfilePath;

                            OptionPane.showErrorDialog(errorMsg);

                            dbCMDhelp.setLogFilePath(i);

                            if (InstallDisk.getInstance().isSilentMode())
                            {
                                CMDWizardFrame.getInstance().doCancel(false);
                            }
                            return false;
                        }
                    }

                    // 初始化文件，并进行检查
                    file = new File(dbInfos[i].filePath);

                    // 检查数据处理，先检查是否存在，不存在就创建，创建有写权限，存在一定有写权限
                    // 如果存在和不存在的分开处理
                    if (file.exists())
                    {
                        // For an existing path, an InstallException from isNotDirectory is
                        // reported as not a directory; a directory without write access is refused
                        // as well.
                        try
                        {
                            SelectInstallFolderUtil.isNotDirectory(file);
                            // 检查是否有写权限
                            if (!SelectInstallFolderUtil.isWritable(file))
                            {
                                errorTxt = resBundle
                                        .getString("CreateDatabase.DataCanntBeWrite");

                                strformat = new String[] { String
                                        .valueOf(dbInfos[i].filePath) };
                                errorTxt = MessageFormat.format(errorTxt,
                                        strformat);
                                OptionPane.showErrorDialog(errorTxt);

                                return false;
                            }
                        }
                        catch (InstallException e)
                        {
                            errorTxt = resBundle
                                    .getString("CreateDatabase.NotDir");

                            strformat = new String[] { String
                                    .valueOf(dbInfos[i].filePath) };
                            errorTxt = MessageFormat.format(errorTxt, strformat);
                            OptionPane.showErrorDialog(errorTxt);

                            dbCMDhelp.setDBFilePath(i);

                            if (InstallDisk.getInstance().isSilentMode())
                            {
                                CMDWizardFrame.getInstance().doCancel(false);
                            }
                            return false;
                        }
                    }
                    else
                    {
                        // 提示用创建
                        errorLabel = OptionPane.STRING_CONFIRMATION;
                        // The directory is missing, so the user is asked before anything is
                        // created; any answer other than 0 refuses the step and nothing is created
                        // for this entry.
                        errorTxt = resBundle
                                .getString("CreateDatabase.DBDirNotExistCreateIt");
                        strformat = new String[] { String
                                .valueOf(dbInfos[i].filePath) };
                        errorTxt = MessageFormat.format(errorTxt, strformat);

                        choice = OptionPane.showInfoConfirmDialog(errorTxt,
                                errorLabel,
                                0);

                        if (choice != 0)
                        {
                            return false;
                        }
                        // 创建工具里面的名称，删除时使用
                        try
                        {
                            // createDirAndGetDir creates the directory and returns a directory
                            // string that is stored in dataDirByTool[i]; cancel() later deletes by
                            // that value.
                            dataDirByTool[i] = SelectInstallFolderUtil
                                    .createDirAndGetDir(file.getAbsolutePath());
                            // 检查是否有写权限
                            if (!SelectInstallFolderUtil.isWritable(file))
                            {
                                // The new directory is checked for write access too, since having
                                // created it does not by itself show that files can be written
                                // inside.
                                errorTxt = resBundle
                                        .getString("CreateDatabase.DataCanntBeWrite");
                                strformat = new String[] { String
                                        .valueOf(dbInfos[i].filePath) };
                                errorTxt = MessageFormat.format(errorTxt,
                                        strformat);
                                OptionPane.showErrorDialog(errorTxt);

                                return false;
                            }
                        }
                        catch (InstallException e)
                        {
                            errorTxt = resBundle
                                    .getString("CreateDatabase.DataCanntBeWrite");
                            strformat = new String[] { String
                                    .valueOf(dbInfos[i].filePath) };
                            errorTxt = MessageFormat.format(errorTxt, strformat);
                            OptionPane.showErrorDialog(errorTxt);

                            dbCMDhelp.setDBFilePath(i);

                            if (InstallDisk.getInstance().isSilentMode())
                            {
                                CMDWizardFrame.getInstance().doCancel(false);
                            }
                            return false;
                        }
                        // Only paths created by this page go into createByInstalldisk, which is
                        // passed with all checked paths to the unused-folder cleanup at the end.
                        createByInstalldisk.add(dbInfos[i].filePath);
                    }

                }

                else
                {
                    // 检查数据库是否为裸设备
                    if (!CreateDatabaseUtil
                            .isNakeDirectory(dbInfos[i].filePath))
                    {
                        // For raw data the path must pass isNakeDirectory; the message is made of
                        // resName, a colon, the path and the localized reason.
                        err = new StringBuffer();
                        err.append(dbInfos[i].resName);
                        err.append(": ");
                        err.append(dbInfos[i].filePath);
                        err.append(" ");
                        err.append(resBundle
                                .getString("CreateDatabase.NotNakeDirectory"));

                        OptionPane.showErrorDialog(err.toString());

                        if (InstallDisk.getInstance().isSilentMode())
                        {
                            CMDWizardFrame.getInstance().doCancel(false);
                        }
                        return false;
                    }

                    // 裸设备
                    file = new File(dbInfos[i].filePath);

                    // A raw device is never created by this page, so a missing one is an error
                    // naming both resName and the path.
                    if (!file.exists())
                    {
                        errorTxt = resBundle
                                .getString("CreateDatabase.DataFileNotExist");

                        strformat = new String[] { dbInfos[i].resName,
                                dbInfos[i].filePath };
                        errorTxt = MessageFormat.format(errorTxt, strformat);
                        OptionPane.showErrorDialog(errorTxt);

                        dbCMDhelp.setDBFilePath(i);

                        if (InstallDisk.getInstance().isSilentMode())
                        {
                            CMDWizardFrame.getInstance().doCancel(false);
                        }
                        return false;
                    }

                    // 检查设备是否在FileSystem中
                    if (CreateDatabaseUtil.isDeviceMounted(dbInfos[i].filePath))
                    {
                        // A device that isDeviceMounted reports as mounted is refused; the path is
                        // put in front of the localized message.
                        errorTxt = resBundle
                                .getString("CreateDatabase.DeviceIsInFileSystem");
                        errorTxt = dbInfos[i].filePath + errorTxt;
                        OptionPane.showErrorDialog(errorTxt);

                        dbCMDhelp.setDBFilePath(i);

                        if (InstallDisk.getInstance().isSilentMode())
                        {
                            CMDWizardFrame.getInstance().doCancel(false);
                        }
                        return false;
                    }
                }

                // 检查日志
                if (!"Oracle".equals(db.getType())
                        && !"DB2".equals(db.getType()))
                {
                    // 判断日志是否为裸设备,不是裸设备情况
                    if (!dbInfos[i].isLogRaw)
                    {
                        // 初始化文件，并进行检查

                        logfile = new File(dbInfos[i].logFilePath);
                        // 检查日志目录是否存在

                        if (logfile.exists())
                        {
                            // An existing log directory gets the same directory and write checks
                            // as the data path, except that the not-a-directory message is shown
                            // without the path.
                            try
                            {
                                // 是目录
                                SelectInstallFolderUtil.isNotDirectory(logfile);

                                // 检查是否有写权限
                                if (!SelectInstallFolderUtil.isWritable(logfile))
                                {
                                    errorTxt = resBundle
                                            .getString("CreateDatabase.LogCanntBeWrite");

                                    strformat = new String[] { String
                                            .valueOf(dbInfos[i].logFilePath) };
                                    errorTxt = MessageFormat.format(errorTxt,
                                            strformat);
                                    OptionPane.showErrorDialog(errorTxt);

                                    return false;
                                }
                            }
                            catch (InstallException e)
                            {
                                errorTxt = resBundle
                                        .getString("CreateDatabase.NotDir");
                                OptionPane.showErrorDialog(errorTxt);

                                dbCMDhelp.setLogFilePath(i);

                                if (InstallDisk.getInstance().isSilentMode())
                                {
                                    CMDWizardFrame.getInstance()
                                            .doCancel(false);
                                }
                                return false;
                            }
                        }
                        else
                        {
                            // 提示用是否创建
                            errorLabel = OptionPane.STRING_CONFIRMATION;
                            // A missing log directory is handled like the data directory: the user
                            // is asked first, and refusing returns false with nothing created for
                            // this entry.
                            errorTxt = resBundle
                                    .getString("CreateDatabase.LogDirNotExistCreateIt");
                            strformat = new String[] { String
                                    .valueOf(dbInfos[i].logFilePath) };
                            errorTxt = MessageFormat
                                    .format(errorTxt, strformat);

                            choice = OptionPane.showInfoConfirmDialog(errorTxt,
                                    errorLabel,
                                    0);

                            if (choice != 0)
                            {
                                return false;
                            }
                            // 创建DIR
                            try
                            {
                                // The returned directory string is kept in logDirByTool[i] so that
                                // cancel() can remove what was created.
                                logDirByTool[i] = SelectInstallFolderUtil
                                        .createDirAndGetDir(logfile.getAbsolutePath());
                                // 检查是否写权限
                                // 如果还没有目录,检查DIR,因为无法提前检查,文件写权限,所以要求对DIR要有写权限,否则执行DB脚本时,无法创建文件
                                if (!SelectInstallFolderUtil
                                        .isWritable(logfile))
                                {
                                    errorTxt = resBundle
                                            .getString("CreateDatabase.LogCanntBeWrite");
                                    strformat = new String[] { String
                                            .valueOf(dbInfos[i].logFilePath) };
                                    errorTxt = MessageFormat.format(errorTxt,
                                            strformat);
                                    OptionPane.showErrorDialog(errorTxt);

                                    return false;

                                }

                            }
                            catch (InstallException e)
                            {
                                // Here the creation error text is followed directly by the log
                                // path instead of being formatted with MessageFormat.
                                errorTxt = resBundle
                                        .getString("CreateDatabase.LogCanntBeWrite");
                                OptionPane.showErrorDialog(errorTxt
                                        + logfile.getPath());

                                dbCMDhelp.setLogFilePath(i);

                                if (InstallDisk.getInstance().isSilentMode())
                                {
                                    CMDWizardFrame.getInstance()
                                            .doCancel(false);
                                }
                                return false;
                            }
                            createByInstalldisk.add(dbInfos[i].logFilePath);
                        }
                    }
                    // 如果是就要检查是否为裸设备
                    else
                    {
                        // 检查日志是否为裸设备
                        if (!CreateDatabaseUtil
                                .isNakeDirectory(dbInfos[i].logFilePath))
                        {
                            // A raw log device gets the same three checks as raw data: it must
                            // pass isNakeDirectory, exist, and not be mounted.
                            err = new StringBuffer();
                            err.append(dbInfos[i].resName);
                            err.append(": ");
                            err.append(dbInfos[i].logFilePath);
                            err.append(" ");
                            err.append(resBundle
                                    .getString("CreateDatabase.NotNakeDirectory"));

                            OptionPane.showErrorDialog(err.toString());

                            if (InstallDisk.getInstance().isSilentMode())
                            {
                                CMDWizardFrame.getInstance().doCancel(false);
                            }
                            return false;
                        }

                        // 检查裸设备是否存在
                        logfile = new File(dbInfos[i].logFilePath);
                        if (!logfile.exists())
                        {
                            errorTxt = resBundle
                                    .getString("CreateDatabase.LogFileNotExist");

                            strformat = new String[] { dbInfos[i].resName,
                                    dbInfos[i].logFilePath };
                            errorTxt = MessageFormat.format(errorTxt, strformat);
                            OptionPane.showErrorDialog(errorTxt);

                            dbCMDhelp.setLogFilePath(i);

                            if (InstallDisk.getInstance().isSilentMode())
                            {
                                CMDWizardFrame.getInstance().doCancel(false);
                            }
                            return false;
                        }

                        // 检查设备是否在FileSystem中
                        if (CreateDatabaseUtil
                                .isDeviceMounted(dbInfos[i].logFilePath))
                        {
                            errorTxt = resBundle
                                    .getString("CreateDatabase.DeviceIsInFileSystem");
                            errorTxt = dbInfos[i].logFilePath + errorTxt;
                            OptionPane.showErrorDialog(errorTxt);

                            dbCMDhelp.setLogFilePath(i);

                            if (InstallDisk.getInstance().isSilentMode())
                            {
                                CMDWizardFrame.getInstance().doCancel(false);
                            }
                            return false;
                        }
                    }
                }

                // 记录工具创建的目录，供取消时删除
                dataDirByToolList.add(dataDirByTool[i]);
                logDirByToolList.add(logDirByTool[i]);
                dbInfoList.add(dbInfos[i]);
            }
        }
        // 对其他没用的路径进行处理
        CreateDatabaseUtil
                .cycDeleteNoUseFolder(allFileOrLogPath, createByInstalldisk);
        // The cleanup just above receives every path checked in this run and the set of paths this
        // page created; true is returned only when no entry failed.
        return true;
    }

    /**
     * 检查设备的数据是否合法
     * 
     * @param db
     *            数据库信息
     * @param i
     *            i
     * @return true：成功 / false:失败
     */
    private boolean checkDataisValid(DBInfo db, int i)
    {
        // The parameter db shadows the Database field, so the type tests in this method call
        // Database.getDatabase() instead of using the field.
        String errorTxt = null;
        // The default entries supply the minimum sizes; every default that matches the entry is
        // checked, because the loop does not stop at the first match.
        DBInfo[] defaultDBInfo = Database.getDatabase().getDefaultDBInfos();
        String[] strformat = null;
        for (int j = 0; j < defaultDBInfo.length; j++)
        {
            // DB2 entries are matched to defaults by tablespace name and only the data minimum is
            // checked; other types are matched by database name and may also have a log minimum.
            if ("DB2".equals(Database.getDatabase().getType()))
            {
                // DB2 按表空间名称匹配默认配置，检查数据库大小不小于最小值
                if (db.tableSpaceName
                        .equals(defaultDBInfo[j].tableSpaceName))
                {
                    // 如果已经设置了isCheckDBLeast
                    if (defaultDBInfo[j].isCheckDBLeast)
                    {
                        try
                        {
                            // An InstallException from dataCompare is reported as the size being
                            // below the minimum. Example: with a minimum of 100, a rejected size
                            // of 50 shows resName followed by the message formatted with 100, and
                            // the size field of entry i is marked.
                            CreateDatabaseUtil
                                    .dataCompare(
                                            defaultDBInfo[j].dbleastsize,
                                            db.dbSize);
                        }
                        catch (InstallException e)
                        {
                            errorTxt = resBundle
                                    .getString("CreateDatabase.DBSizeLessLeastSize");
                            // resName is prepended before formatting, and the single format
                            // argument is the minimum size from the default entry.
                            errorTxt = db.resName + errorTxt;

                            strformat = new String[] { String
                                    .valueOf(defaultDBInfo[j].dbleastsize) };
                            errorTxt = MessageFormat.format(errorTxt, strformat);
                            OptionPane.showErrorDialog(errorTxt);

                            dbCMDhelp.setDBSize(i);

                            return false;
                        }
                    }
                }
            }
            else
            {
                // 其他数据库按数据库名称匹配默认配置，检查数据库和日志大小不小于最小值
                if (db.dbName.equals(defaultDBInfo[j].dbName))
                {
                    if (defaultDBInfo[j].isCheckDBLeast)
                    {
                        try
                        {
                            // Same minimum check as in the DB2 branch, only reached through a
                            // database name match.
                            CreateDatabaseUtil
                                    .dataCompare(
                                            defaultDBInfo[j].dbleastsize,
                                            db.dbSize);
                        }
                        catch (InstallException e)
                        {
                            errorTxt = resBundle
                                    .getString("CreateDatabase.DBSizeLessLeastSize");
                            errorTxt = db.resName + errorTxt;

                            strformat = new String[] { String
                                    .valueOf(defaultDBInfo[j].dbleastsize) };
                            errorTxt = MessageFormat.format(errorTxt, strformat);
                            OptionPane.showErrorDialog(errorTxt);

                            dbCMDhelp.setDBSize(i);

                            return false;
                        }
                    }

                    // Oracle 和 DB2 不检查日志最小值
                    if (!"Oracle".equals(Database.getDatabase().getType())
                            && !"DB2".equals(Database.getDatabase()
                                    .getType()))
                    {
                        // The log minimum is only checked when the matching default sets
                        // isCheckLogLeast and the type is neither Oracle nor DB2.
                        if (defaultDBInfo[j].isCheckLogLeast)
                        {
                            try
                            {
                                CreateDatabaseUtil.dataCompare(
                                        defaultDBInfo[j].logleastsize,
                                        db.logSize);
                            }
                            catch (InstallException e)
                            {
                                errorTxt = resBundle
                                        .getString("CreateDatabase.LogSizeLessLeastSize");

                                errorTxt = db.resName + errorTxt;
                                strformat = new String[] { String
                                        .valueOf(defaultDBInfo[j].logleastsize) };
                                errorTxt = MessageFormat.format(errorTxt,
                                        strformat);

                                OptionPane.showErrorDialog(errorTxt);

                                dbCMDhelp.setLogSize(i);
                                return false;
                            }
                        }
                    }
                }
            }
        }

        // After the minimum checks the order is fixed for every entry: data size against data
        // maximum, then for non-Oracle, non-DB2 types four log checks, then data size and maximum
        // above zero and data growth against maximum; the first failure returns false.
        try
        {
            // 数据库大小小于数据库最大值
            CreateDatabaseUtil.dataCompare(db.dbSize, db.dbMaxSize);
        }
        catch (InstallException e)
        {
            errorTxt = resBundle.getString("CreateDatabase.DBSizeIsTooSmall");

            errorTxt = db.resName + errorTxt;
            errorTxt = MessageFormat.format(errorTxt,
                    new String[] { String.valueOf(db.dbSize) });

            OptionPane.showErrorDialog(errorTxt);

            // Both the size and the maximum fields are marked, since either value may be the one
            // that needs changing.
            dbCMDhelp.setDBSize(i);

            dbCMDhelp.setMaxDBSize(i);
            return false;
        }

        // Oracle 和 DB2 不检查日志大小
        if (!"Oracle".equals(Database.getDatabase().getType())
                && !"DB2".equals(Database.getDatabase().getType()))
        {
            // The log size is compared with the log maximum; a failure formats the message with
            // the entered log size and marks both log fields.
            try
            {
                // 日志大小小于日志最大值
                CreateDatabaseUtil.dataCompare(db.logSize, db.logMaxSize);
            }
            catch (InstallException e)
            {
                errorTxt = resBundle.getString("CreateDatabase.LogSizeIsTooSmall");
                errorTxt = db.resName + errorTxt;
                errorTxt = MessageFormat
                        .format(errorTxt,
                                new String[] { String.valueOf(db.logSize) });

                OptionPane.showErrorDialog(errorTxt);

                dbCMDhelp.setLogSize(i);

                dbCMDhelp.setMaxLogSize(i);

                return false;
            }

            // An exception from dataIsUnderZero is reported with the CannotSmallerThanOne text,
            // prefixed by resName, and the log size field is marked.
            try
            {
                // 日志大小大于零
                CreateDatabaseUtil.dataIsUnderZero(db.logSize);
            }
            catch (InstallException e)
            {
                errorTxt = db.resName
                        + resBundle
                                .getString("CreateDatabase.CannotSmallerThanOne");
                OptionPane.showErrorDialog(errorTxt);

                dbCMDhelp.setLogSize(i);

                return false;
            }

            // The log maximum goes through the same zero check, marking the maximum log size field
            // on failure.
            try
            {
                // 日志最大值大于零
                CreateDatabaseUtil.dataIsUnderZero(db.logMaxSize);
            }
            catch (InstallException e)
            {
                errorTxt = db.resName
                        + resBundle
                                .getString("CreateDatabase.CannotSmallerThanOne");
                OptionPane.showErrorDialog(errorTxt);

                dbCMDhelp.setMaxLogSize(i);
                return false;
            }

            // Log growth is compared with the log maximum; on failure only the maximum field is
            // marked.
            try
            {
                // 日志自动增长量小于最大值
                CreateDatabaseUtil.dataCompare(db.logFileGrowth, db.logMaxSize);
            }
            catch (InstallException e)
            {
                errorTxt = resBundle.getString("CreateDatabase.DBGrowthError");
                errorTxt = db.resName + errorTxt;

                // The growth error takes three arguments in this order: the localized log-file
                // label, the maximum and the growth.
                errorTxt = MessageFormat.format(errorTxt, new String[] {
                        resBundle.getString("CreateDatabase.LogFile"),
                        String.valueOf(db.logMaxSize),
                        String.valueOf(db.logFileGrowth) });

                OptionPane.showErrorDialog(errorTxt);

                dbCMDhelp.setMaxLogSize(i);
                return false;
            }
        }

        // The data size and the data maximum are each checked with dataIsUnderZero, marking the
        // matching field on failure.
        try
        {
            // 大于零
            CreateDatabaseUtil.dataIsUnderZero(db.dbSize);
        }
        catch (InstallException e)
        {
            errorTxt = db.resName
                    + resBundle.getString("CreateDatabase.CannotSmallerThanOne");

            OptionPane.showErrorDialog(errorTxt);

            dbCMDhelp.setDBSize(i);

            return false;
        }

        try
        {
            // 大于零
            CreateDatabaseUtil.dataIsUnderZero(db.dbMaxSize);
        }
        catch (InstallException e)
        {
            errorTxt = db.resName
                    + resBundle.getString("CreateDatabase.CannotSmallerThanOne");
            OptionPane.showErrorDialog(errorTxt);
            dbCMDhelp.setMaxDBSize(i);
            return false;
        }

        // Only finishing the growth comparison without an exception gives true; this is the one
        // success exit of the method.
        try
        {
            // 判断数据增长量，是否小于最大值
            CreateDatabaseUtil.dataCompare(db.dbFileGrowth, db.dbMaxSize);
            return true;
        }
        catch (InstallException e)
        {
            errorTxt = resBundle.getString("CreateDatabase.DBGrowthError");
            errorTxt = db.resName + errorTxt;

            // Same three-argument growth message as for the log, with the data-file label, the
            // data maximum and the data growth.
            errorTxt = MessageFormat.format(errorTxt,
                    new String[] {
                            resBundle.getString("CreateDatabase.DataFile"),
                            String.valueOf(db.dbMaxSize),
                            String.valueOf(db.dbFileGrowth) });

            OptionPane.showErrorDialog(errorTxt);

            dbCMDhelp.setMaxDBSize(i);
            return false;
        }
    }
}
