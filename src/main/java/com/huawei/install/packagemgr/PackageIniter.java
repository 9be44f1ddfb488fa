/*
 * Drives the install-time setup of the selected packages: it runs their scripts, creates
 * databases, shortcuts, environment variables and registry entries, and advances one shared
 * progress bar as it goes. It can also roll all of that back when the install fails. The
 * constructor sizes the bar from the current package selection. In doing so it also fixes how many
 * units repackage and openDsync add later, so packages must be selected before construction. Each
 * package that installs successfully should be passed to addInstalledPackage, because cancel
 * undoes only those packages. Script errors and database failures open dialogs whose answers may
 * end the install through the wizard frame and then suspend the calling thread, while
 * checkEnvInUse records existing environment values in tempEnvValue so that cancel can restore
 * them.
 */
package com.huawei.install.packagemgr;

import com.huawei.install.DefaultValueManager;
import com.huawei.install.IProgress;
import com.huawei.install.InstallDisk;
import com.huawei.install.InstallInfo;
import com.huawei.install.InstallLogger;
import com.huawei.install.InstallResourceBundle;
import com.huawei.install.InstallStorage;
import com.huawei.install.ScriptManager;
import com.huawei.install.cui.CMDWizardFrame;
import com.huawei.install.db.Database;
import com.huawei.install.gui.GUIWizardFrame;
import com.huawei.install.macro.MacroManager;
import com.huawei.install.os.OS;
import com.huawei.install.util.OptionPane;
import com.huawei.install.util.WindowsControlPanelUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.Set;

import org.apache.log4j.Layout;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;

/******************************************************************
 * Class PackageIniter
 * 包MGR
 *****************************************************************/
public class PackageIniter
{
    
    /**
     * Shared by every step here; addLogAppender attaches a per-package file appender to it and
     * removeLogAppender detaches it again.
     */
    protected InstallLogger logger = InstallLogger.getInstallLogger(this.getClass());
    
    private InstallInfo installInfo;
    
    /**
     * Cleared after the first Unix shortcut run, so the language-specific scripts are copied into
     * scripts/ only once per instance.
     */
    private boolean copyflag = true;
    
    private IProgress progress;
    
    private InstallResourceBundle resBundle;
    
    private OS os = OS.getOS();
    
    private MacroManager macroMgr = MacroManager.getInstance();

    /**
     * Holds only the appender from the latest addLogAppender call; removeLogAppender detaches and
     * closes this one, so add and remove must be paired for each package.
     */
    private WriterAppender writerAppender = null;
    
    /**
     * Last answer from the PATH-too-long dialog in setEnv: 0 re-checks the length, 1 cancels the
     * install.
     */
    private int choice = 0;
    // HashMap的默认初始容量(capacity)
    private static final int DEFAULT_CAPACITY = 16;
    
	/**
	 * Upper bound on the Windows PATH length plus an added value. It is static and not final, so
	 * the constructor's raise to 2048 applies to every instance in the process.
	 */
	private static int ENV_LENGTH_LIMIT = 1024;
    
    /**
     * Set by checkEnvInUse when a variable already had a non-empty value; cancel then restores
     * that saved value instead of deleting the variable.
     */
    private boolean flagIsReserve = false;
    
    /**
     * Maps a variable name to its value before the install, as read by checkEnvInUse; cancel
     * removes each entry once it has been restored.
     */
    private HashMap tempEnvValue = new HashMap(DEFAULT_CAPACITY);
    
    private String tempValue = "";
    
    // Repackage进度条单元的权重系数
    private static final int REPACKAGE_COUNT_COEFFICIENT = 100;
    
    /**
     * Progress units reserved for repackage, computed in size() as ten percent of the script and
     * shortcut total, rounded down.
     */
    private int repacakgeCount;
        
    // 重启数据库进度条单元的权重系数
    private static final int RESTARTDB_COUNT_COEFFICIENT = 100;
    
    /**
     * Progress units reserved for openDsync. Only size() sets it, and only when isNeedOpenDsync
     * holds; otherwise it stays 0 and openDsync adds no units.
     */
    private int restartDBCount;
    
	/**
	 * A PATH length of zero or above this value makes setEnv write through the registry key
	 * instead of os.setEnv, and makes cancel leave PATH untouched.
	 */
	private static final int ENV_MAX_WRONG_LENGTH = 4096;
	
    /**
     * <code>installedPackage</code>：回退操作时需要用到该信息，每次调用AddInstalledPackage添加。
     */
    private ArrayList installedPackage = new ArrayList(DEFAULT_CAPACITY);
    
    /**
     * <p>
     * Description:类的构造函数，初始化实例变量.
     * </p>
     *
     * <p><pre>
     * 创建多个<code>InitPackage</code>实例因为不一定要对所有的包进行初始化。如果要对所有的包进行初始化，
     * 那么最好只创建一个<code>InitPackage</code>实例。
     * </pre></p>
     *
     * @param progress 显示进度条的图形界面信息
     * @param resBundle 资源文件
     */
    public PackageIniter(IProgress progress, InstallResourceBundle resBundle)
    {
        this.installInfo = InstallInfo.getInstallInfo();
        this.progress = progress;
        this.resBundle = resBundle;
        // The bar is reset and its maximum is fixed here from the current selection. size() also
        // sets repacakgeCount and restartDBCount, which repackage and openDsync rely on later.
        progress.initProgress();
        progress.setProgressMinimum(0);
        progress.setProgressMaximum(size());
		String OSName = System.getProperty("os.name");
		// Windows XP检查service pack版本
		if(OSName.equalsIgnoreCase("Windows XP"))
		{
			// Only on Windows XP is the CSD version read from the registry, to decide whether the
			// longer PATH limit applies.
			String patchVersion = OS.getOS().getRegister(
			"HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\Windows NT\\CurrentVersion\\CSDVersion");
			// 如果获取的版本号为null，或者版本号中不包含"Service Pack "，则不进行service pack版本检查，直接使用默认值。
			if( null != patchVersion && patchVersion.indexOf("Service Pack ") != -1 )
			{
				// Example: "Service Pack 3" becomes "3", which parses to 3 and, being at least 2,
				// raises the limit to 2048. A value such as "Service Pack 2a" fails to parse and
				// is only logged.
				patchVersion = patchVersion.substring("Service Pack ".length()).trim();
				// 获取版本号后进行服务包版本的判断
				
				// 如果版本号只含有"Service Pack "则也不进行service pack版本检查。
				if( patchVersion.length() > 0 )
				{
					try
					{
						int patchVerNo = Integer.parseInt(patchVersion);
						if(patchVerNo >= 2)
						{
							ENV_LENGTH_LIMIT = 2048;
						}	
					}
					catch(NumberFormatException ex)
					{
						logger.debug("Windows Service Pack version cannot read from the registry");
					}
				}
			}
		}                
    }
    
    /**
     * <p>
     * Description: 安装获取用户名操作系统的用户名
     * </p>
     *
     * <p>
     * <pre>
     * 安装ORACLE数据库要求用户名使用小写,不需要此功能可不用调用
     * </pre>
     * </p>
     *
     */
    public void createOSUser()
    {
            // User creation runs only on a first install, not when InstallDisk reports a
            // reinstall.
            if(!InstallDisk.getInstance().isInstallAgain())
            {
                OS.getOS().createUser();
            }
    }
    
    /**
     * <p>
     * Description: Get the sumarized size of install scripts.
     * </p>
     *
     * <p>该size值不一定是固定不变的，某些步骤的返回值和前一步骤的执行有关。
     * 比如InstallDiskScript可能由于情况的改变而增加或减少，这个时候可以重新获取此值。
     * 但要注意总size的值不能增加。
     * </p>
     *
     * @return 该值等于所有包的preInstallScripts, databases, postInstallScripts,
     *         shortcuts 加上InstallDiskScript和Shortcuts的总和。
     */
    private int size()
    {    
        // For each selected package, adds its pre-install, pre-DB, database, post-DB, post-install
        // and shortcut entries, then adds installInfo.sizeInstall().
        int size = 0;
        Package pkg = null;
        ArrayList selectedPkgs = PackageManager.getInstance().getSelectedPackage();
        Iterator it = selectedPkgs.iterator();
        while (it.hasNext())
        {
            pkg = (Package) it.next();
            size = size + pkg.preInstallScripts.size() + pkg.preDBScripts.size() + pkg.databases.size()
                    + pkg.postDBScripts.size() + pkg.postInstallScripts.size() + pkg.shortcuts.size();
        }
        size = size + installInfo.sizeInstall();
		// Worked example: 40 package entries plus 10 from sizeInstall give 50. Repackage adds
		// 50*10/100 = 5, making 55. If dsync is needed, 55*10/100 = 5 more is added (integer
		// division drops the .5), giving 60. Any total under 10 adds nothing.
		repacakgeCount = size * 10 / 100;
		// 增加重打包权重后size值需要重新计算		
		size = size + repacakgeCount;	        

		// restartDBCount is computed from the total that already includes the repackage share, so
		// the two shares can differ.
		if(isNeedOpenDsync())
		{
			restartDBCount = size * 10 / 100;
			// 增加重启数据库权重后size值需要重新计算		
			size = size + restartDBCount;		
		}			
        return size;
    }

    /**
     * <p>
     * Description: Executing preInstallScript, postInstallScript, preDBScript,
     * postDBScript。
     * </p>
     *
     * @param scripts ArrayList 指定要执行的脚本列表
     *
     */
    public void execPackageScript(ArrayList scripts)
    {
        String scriptName = null;
        String scriptExceptionNum = null;
        Iterator it = scripts.iterator();
        while (it.hasNext())
        {
            scriptName = (String) it.next();
            // A null return from ScriptManager means success; any other value is an error code
            // handed to handleExecScriptException, which may end the install.
            scriptExceptionNum = ScriptManager.execScript(scriptName);
            // The bar advances by one for each script, whether it succeeds or fails.
            progress.updateProgress();
            if (scriptExceptionNum == null)
            {
                continue; // 脚本执行成功，继续下一个。
            }
            
            // 脚本执行出现异常时，处理的代码写在下面。
            handleExecScriptException(scriptName, scriptExceptionNum);
            // 处理完成，继续下一个。
        }
    }
    
    /**
     * <p>
     * Description: Executing InstallDiskScript。
     * </p>
     *
     */
    public void execInstallDiskScript()
    {
        InstallInfo installInfo = InstallInfo.getInstallInfo();
        ArrayList installScript = installInfo.getInstallScrpit();
        String scriptName = null;
        String scriptExceptionNum = null;
        Iterator it = installScript.iterator();
        while (it.hasNext())
        {
            scriptName = (String) it.next();
            // Scripts whose condition string fails are skipped without advancing the progress bar.
            if(!installInfo.isConditionString(scriptName))
            {
                continue; // 条件不满足，跳过该脚本。
            }   
            scriptExceptionNum = ScriptManager.execScript(scriptName);
            progress.updateProgress();
            if (scriptExceptionNum == null)
            {
                logger.debug("Execute InstallDiskScripts " + scriptName + " successfully");
                continue; // 脚本执行成功，继续下一个。
            }
            
            // 脚本执行出现异常时，处理的代码写在下面。
            handleExecScriptException(scriptName, scriptExceptionNum);
            logger.debug("Execute InstallDiskScripts " + scriptName + " failed");
            // 处理完成，继续下一个。
        }
    }  
    
    /**
     * 创建InstallInfo.xml中配置的厂家快捷方式，利用Key InstallDisk
     *
     */
    public void createInstallDiskShortcut()
    {
        InstallInfo installInfo = InstallInfo.getInstallInfo();
        ArrayList shortcutsInfo = installInfo.getShortcuts();
        // These shortcuts are grouped under the fixed package name InstallDisk.
        createShortcuts("InstallDisk", shortcutsInfo);
    }
    
    /**
     * Creates each named database, asking the user how to handle existing or broken ones. Newly
     * created names go into the database's rollback list, and names that failed are removed from
     * the caller's list at the end. A status of 0 takes the create branch, 1 the existing-database
     * prompt, and any other value the drop-and-recreate branch.
     */
    public void createDatabases(ArrayList databases)
    {
        // Failures are collected here and removed after the loop, since removing from databases
        // while iterating over it would throw ConcurrentModificationException.
        ArrayList dbsNotCreated = new ArrayList(1);
        String dbName = null;
        boolean isDBCreated = true;
        boolean isDBCreatedForThisInstallation;/*记录此次安装是否创建了新的数据库*/
        Database db = Database.getDatabase();
        // Without a configured database nothing is created and the bar is not advanced for these
        // entries.
        if(null == db)
        {
            return;
        }
        /* database drop error flag */
        boolean dbflag = false;
        
        String msg = null;
        String msgTitle = OptionPane.STRING_CONFIRMATION;
        int sel = 0;
        
        Iterator tmpIt = databases.iterator();
        while (tmpIt.hasNext())
        {
            dbName = (String) tmpIt.next();
            // The bar advances once per database before any check, so skipped or failed databases
            // still use up their unit.
            progress.updateProgress();
            // Reset for each database. It is cleared only when the user keeps an existing
            // database, so that rollback will not drop it.
            isDBCreatedForThisInstallation = true;
            int status = db.checkDBStatus(dbName);
            /* 如果数据库错误时，删除数据库的异常处理,做判断是否继续安装的判断 */
            if(status == 1)
            {
                msg = dbName + " " + resBundle.getString("InitPackage.DBExist");
                msgTitle = OptionPane.STRING_CONFIRMATION;
                sel = OptionPane.showInfoConfirmDialog(msg,   // message
                        msgTitle,     // title
                        0);           // option type
                // A return of 0 drops and recreates the existing database; any other answer keeps
                // it as it is and counts it as created.
                if (sel == 0)
                {
                    logger.debug("Database " + dbName + " has existed.");
                    /* 删除已存在的数据库后再创建数据库 */
                    try
                    {
                        // A failed drop is only logged here; the result of createDatabase then
                        // decides success.
                        db.dropDatabase(dbName);
                    }
                    catch(Exception e)
                    {
                        logger.warn(e.toString(), e);
                    }
                    isDBCreated = db.createDatabase(dbName);
                    if (!isDBCreated)
                    {
                        showCreateDBMessage(dbName);
                        logger.debug("Create database " + dbName + " failed");
                    }
                    else
                    {
                        isDBCreated = true;
                    }
                }
                else
                { // Cancel,continue create db.
                    logger.info("Database " + dbName + " has existed.");
                    isDBCreated = true;     
                    // 由于用户选择继续安装，则回退时不应当删除此库。
                    isDBCreatedForThisInstallation = false;
                }            
            }
            else if(status > 1 || status < 0)
            {
                logger.debug("Database " + dbName + " has existed, but it has more than one error. Delete it.");
                boolean isDropFailed = false;
                
                // A database reported with errors is dropped without asking; only a failed drop
                // leads to dialogs.
                try
                {
                    db.dropDatabase(dbName);
                }
                catch(Exception e)
                {
                    isDropFailed = true;
                    /* 如果执行删除操作失败，则给出一次提示，执行其他操作仍然不给出提示 */
                    if(!dbflag)
                    {
                        /*此处只出现取消和确定对话框，由于内容较多，因此给出提示信息*/
                        msg = dbName + " " + resBundle.getString("InitPackage.DropError");
                        OptionPane.showErrorDialog(msg);
                        
                        msg = dbName + " " + resBundle.getString("InitPackage.DBInstallContinue");
                        msgTitle = OptionPane.STRING_CONFIRMATION;
                        
                        sel = OptionPane.showInfoConfirmDialog(msg,   // message
                                msgTitle,     // title
                                11);          // option type
                        // Answer 0 creates the database anyway. Answer 1 skips it entirely, with
                        // no rollback entry and no removal from the list. Answer 2 creates it and
                        // turns off this dialog for later drop failures. Any other answer stops
                        // processing the remaining databases, though names that failed earlier are
                        // still removed after the loop.
                        if (sel == 0)
                        {
                            isDBCreated = db.createDatabase(dbName);
                            if (!isDBCreated)
                            {
                                showCreateDBMessage(dbName);
                                logger.debug("Create database " + dbName + " failed");
                            }
                            // The bookkeeping at the end of the loop records this database for
                            // rollback or removes it from the list.
                        }
                        else if(sel == 1)
                        {
                            continue;
                        }
                        else if(sel == 2)
                        {
                            dbflag = true;
                            isDBCreated = db.createDatabase(dbName);
                            if (!isDBCreated)
                            {
                                showCreateDBMessage(dbName);
                                logger.debug("Create database " + dbName + " failed");
                            }
                        }
                        else
                        {
                            break;
                        }
                    }
                    else
                    {
                        // Once dbflag is set, later drop failures create the database without
                        // prompting.
                        isDBCreated = db.createDatabase(dbName);
                        if (!isDBCreated)
                        {
                            showCreateDBMessage(dbName);
                            logger.debug("Create database " + dbName + " failed");
                        }
                    }
                }
    
                // After a successful drop the database is recreated; when the drop failed, the
                // catch block above has already handled creation.
                if (!isDropFailed)
                {
                    isDBCreated = db.createDatabase(dbName);
                    if (!isDBCreated)
                    {
                        showCreateDBMessage(dbName);
                        logger.debug("Create database " + dbName + " failed");
                    }
                }
            }
            else
            {
                //数据不存在，创建数据库
                if(status == 0) 
                {
                    // status is 0 here, since every other value is taken by the branches above.
                    isDBCreated = db.createDatabase(dbName);
                    if (!isDBCreated)
                    {
                        showCreateDBMessage(dbName);
                        logger.debug("Create database " + dbName + " failed");
                    }
                }
            }
            // isDBCreated is not reset between iterations, but every branch that reaches this
            // point assigns it for the current database.
            if (isDBCreated)
            {
                logger.debug("Create databases " + dbName + " successfully");
                if(isDBCreatedForThisInstallation)
                {
                    // Only names added here are dropped by cancel, so databases the user chose to
                    // keep survive rollback.
                    Database.getDatabase().getDbsCreatedForThisInstallation().add(dbName);
                }
            }
            else
            {
                logger.debug("Create databases " + dbName + " failed");
                dbsNotCreated.add(dbName);
            }
        }
        if(null != databases
                && null != dbsNotCreated
                && databases.size() > 0
                && dbsNotCreated.size() > 0)
        {
            // The caller's list is trimmed in place, so afterwards it holds only databases that
            // were created or kept.
            databases.removeAll(dbsNotCreated);
        }
    }
    

    /**
     * <p>
     * Description: drop databases.
     * </p>
     *
     * @param databases  ArrayList  要删除的数据库列表
     *
     */
    public void dropDatabase(ArrayList databases)
    {
        String dbName = null;
        Database db = Database.getDatabase();
        Iterator it = databases.iterator();
        while (it.hasNext())
        {
            dbName = (String) it.next();
            try
            {
                // A failed drop is logged and reported in a dialog, and the loop goes on with the
                // next name.
                db.dropDatabase(dbName);
            }
            catch(Exception e)
            {
                logger.debug(e);
                String msg = dbName + " " + resBundle.getString("InitPackage.DropDBError");
                OptionPane.showErrorDialog(msg);
            }
        }
    }
    
    /**
     * <p>
     * Description: 创建快捷方式
     * </p>
     *
     * @param pkgName 包的名称
     * @param shortcuts 快捷方式信息
     *
     */
    public void createShortcuts(String pkgName, ArrayList shortcuts)
    {
        ShortcutInfo info = null;
        String installpath = null;
        //获取installDir
        installpath = InstallDisk.getInstance().getInstallDir();
        
        OS os = OS.getOS();
        Iterator it = shortcuts.iterator();
        //对于unix平台，将scripts下对应语言目录中的内容拷贝到scripts目录下。
        if(os.isUnix() && copyflag)
        {
            // On Unix the language macro picks the source folder: English, in any case, copies
            // scripts/c, and any other value copies scripts/zh.
            String language = MacroManager.getInstance().getMacro("@{INSLANGUAGE}");
            if("English".equalsIgnoreCase(language))
            {
                os.exec(OS.CMDPath + "/cp -R " + "scripts/c/*" + ' ' + "scripts/");
            }
            else
            {
                os.exec(OS.CMDPath + "/cp -R " + "scripts/zh/*" + ' ' + "scripts/");
            }
            copyflag = false;
        }
        while (it.hasNext())
        {
            info = (ShortcutInfo) it.next();
            // The install directory is prefixed to the stored paths and written back into the
            // ShortcutInfo fields, so the objects change in place. Example: /opt/app plus bin/run
            // becomes /opt/app/bin/run, and passing the same list again would prefix it a second
            // time.
            info.exePath = installpath + File.separator + info.getExePath();            
            info.iconName = installpath + File.separator + info.iconName;
            
            String shortcutFolder = info.getFolder();
            /* 如果定义了ShortcutRootFolder，则为了获取安装第二个包时的ShortKey，
             * 在操作时将此情况下的ShortcutFolder在创建第二个及以后包快捷方式时加上ShortcutRootFolder */
            if(os.isWindows() && (null != ShortcutInfo.getShortcutRootFolderName())
                 && (0 < ShortcutInfo.getShortcutRootFolderName().length()))
            {
                // On Windows, a non-empty root folder name is prepended to each shortcut folder;
                // for example, root Tools and folder Admin give Tools\Admin.
                shortcutFolder = ShortcutInfo.getShortcutRootFolderName() + File.separator + info.getFolder();
            }
    
            os.createShortCut(pkgName,     // package name
                    info.exePath,          // EXE path
                    info.getExeCMD(),      // cmd
                shortcutFolder,            // folder
                info.getIconName(),        // get icon path
                info.flagOnDesk,           // on desktop
                info.getDisplayName());    // shortcut name
    
            // One progress unit per shortcut created.
            progress.updateProgress();
        }
    }    
 
    /**
     * <p>
     * Description: 该方法用来设置环境变量,如需要改变环境变量,需要自己在配置文件中加入要改变的环境变量
     * 例如：
     * 用户在某操作系统下想改变环境变量:isst_errmsg_path设置值为:isst_errmsg_path=/u03/sybase,
     * 此时用户应该在config文件中的环境变量块中添加用户想要设置的环境变量如:
     * <envs>
     * <env>PATH=@{INSPATH}${_SEPARATOR}@{INSPATH}/bin${_SEPARATOR}@{INSPATH}/sap/src/dll</env>
     * <env>isst_errmsg_path=/u03/sybase</env>
     * </envs>
     *当用户在环境变量块中增加用户想要设置的环境变量时,如果改变的环境变量是PATH环境变量,或者以前存在
     *于PATH之中而不是通过环境变量的方式设置的,系统设置此环境变量时会将它切换到PATH之中(也就是在安装到1111时
     *用户以前装过,并且在AppEnv.properties中设定过,此时该环境变量不会被设置,因为当它第一次以环境变量的方式
     *被设置到系统中后,再安装到1112或1113时,就不会再被设置了)
     * </p>
     *
     * @param Package pkg 需要从中读取环境变量的安装包.
     *
     */
    public void setEnvs(Package pkg)
    {
        Iterator itenv = pkg.envItems.iterator();
        String[] s = new String[2];
        String key = null;
        String value = null;
        int sel = 0;
        String errorLabel = null;
        String errorTxt = null;
        char[] mneKeys = {'R', 'O'};
        Object[] ob = null;
        while (itenv.hasNext())
        {
            // Each item is a two-element array holding a name and a raw value; the value has its
            // macros replaced before use.
            s = (String[]) itenv.next();
            key = s[0];
            value = macroMgr.replaceLine(s[1]);
            // checkEnvType is true only for variables marked specialenv in envInfos that already
            // exist on the system; only those get the keep-or-overwrite dialog.
            if(checkEnvType(key, pkg.envInfos))
            {
                 //给出提示窗口：环境变量## 已经存在，是否覆盖？主按钮：覆盖/保留原值。
                errorLabel = OptionPane.STRING_CONFIRMATION;
                errorTxt = key +' '+ resBundle.getString("InitPackage.Envhintinfo");
                ob = new Object[]{resBundle.getString("InitPackage.Reserve"),resBundle.getString("InitPackage.Overlay")};
                sel = OptionPane.showOptionDialog(null, errorTxt, errorLabel,
                                     0,
                                     3,
                                     null, ob, ob[0], mneKeys);
                // Option 0 is the first button, the keep choice, so the variable is left
                // unchanged; any other answer overwrites it.
                if(sel == 0)
                {
                    continue;
                }
                else
                {
                    //如果该环境变量已经被设置或者被添加到系统的PATH中，则设置该环境变量之前需要从PATH环境变量或者在系统中是否存在该变量。
                    setEnv(key,value);
                }
            }
            else if(checkEnvInUse(key, pkg.envItems))
            {
                // By this point checkEnvInUse has recorded the variable's current value in
                // tempEnvValue and may have set flagIsReserve, which lets cancel restore the value
                // later; setEnv follows on both remaining paths.
                setEnv(key,value);
            }
            else
            { 
                setEnv(key,value);
            }
        }
    }
    
    /**
     * <p>
     * Description: 添加注册表数据
     * </p>
     *
     * @param registers HashMap 注册表表单键值对的哈希表
     *
     */
    public void addRegisters(HashMap registers)
    {
        String key = null;
        String value = null;
        OS os = OS.getOS();
        MacroManager macroMgr = MacroManager.getInstance();
        Set keys = registers.keySet();
        Iterator it = keys.iterator();
        while (it.hasNext())
        {
            key = (String) it.next();
            // Values have their macros replaced, while keys are used as given.
            value = macroMgr.replaceLine((String) registers.get(key));
            // A failed write shows the key through the {0} placeholder of the AddRegeditFail
            // message, and the loop continues with the next key.
            if(!os.addRegister(key, value))
            {
                String message = resBundle.getString("InitPackage.AddRegeditFail");
                String[] token = {key};
                message = new MessageFormat(message).format(token);
                OptionPane.showInfoDialog(message);
            }
        }
    }

    /**
     * <p>
     * Description: 添加日志附加器，当包安装时将log产生到此日志文件中
     * </p>
     *
     * @param pkg 需要创建日志的包
     *
     */
    public void addLogAppender(Package pkg)
    {
        String filename = null;
        // Example: a package named core logs to core.log inside java.io.tmpdir; the FileWriter
        // opens in append mode, so earlier runs' entries are kept.
        filename = System.getProperty("java.io.tmpdir")
                + File.separator + pkg.name + ".log";
        Layout layout = new PatternLayout(InstallLogger.getConversionPattern());
        FileWriter filewriter = null;
        try
        {
            filewriter = new FileWriter(filename, true);
            writerAppender = new WriterAppender(layout, filewriter);
            logger.addAppender(writerAppender);
            InstallLogger.setCurrentLogFileName(pkg.name + ".log");
        }
        catch(IOException ex)
        {
            // When the file cannot be opened, only a debug entry is written and writerAppender
            // keeps its previous value.
            logger.debug(ex);
        }
    }
    
    /**
     * <p>
     * Description: 移去安装包的附加器
     * </p>
     *
     */
    public void removeLogAppender()
    {
        // Detaches the appender stored by the last addLogAppender call and then closes it.
        logger.removeAppender(this.writerAppender);
        if (null != this.writerAppender)
        {
            this.writerAppender.close();
        }
    }
    
    /**
     * <p>
     * Description: 重新打包
     * </p>
     *
     */
    public void repackage()
    {
        try
        {
            // The reserved units are added only after packageForInstall returns; if it throws, the
            // error is logged and the bar stays short by repacakgeCount units.
            JarFileManager.getInstance().packageForInstall();            
			for(int i = 0; i < repacakgeCount; i++)
			{
				progress.updateProgress();
			}
        }
        catch(Exception e)
        {
            logger.error(e.toString(), e);
        }
    }

    /**
     * <p>
     * Description: 添加安装成功的包，为rollback操作做准备
     * </p>
     *
     * @param pkg Package 将要添加的包.
     *
     */
    public void addInstalledPackage(Package pkg)
    {
        // Packages are rolled back by cancel in the order they are added here.
        installedPackage.add(pkg);
    }

    /**
     * <p>
     * Description:若安装失败，则进行回滚处理，删除所有已安装包相关的信息包括删除数据库、条目、快捷方式、环境变量和注册表（附录）
     * </p>
     *
     */
    public void cancel()
    {
        Package tmpPkg = null;
        Iterator itorTmp = null;
        String tmpRegister = null;
        Iterator itorRegister = null;
        ArrayList tmpEnvs = null;
        HashMap tmpRegisters = null;
        boolean isIOClose = false;
        String[] s = null;

        // For each recorded package in order, drops the databases this install created, clears its
        // shortcuts, removes or restores its environment variables and deletes its registry keys;
        // null entries are skipped.
        Iterator itInstalledPackage = installedPackage.iterator();
        OS os = OS.getOS();
        Database db = Database.getDatabase();
        MacroManager macroMgr = MacroManager.getInstance();
        String key = null;
        String value = null;
        while (itInstalledPackage.hasNext())
        {
            tmpPkg = (Package) itInstalledPackage.next();
            if(tmpPkg == null)
            {
                continue;
            }
            logger.debug("InitPackage cancel - rollbacking package : " + tmpPkg.name);

            // 删除数据库文件
            if (db != null && tmpPkg.databases.size() > 0)
            {
                /*获取此次安装创建的数据库列表*/
                ArrayList dbCreatedForThisInstallation = db.getDbsCreatedForThisInstallation();
                String dbName = null;
                itorTmp = tmpPkg.databases.iterator();
                while (itorTmp.hasNext())
                {
                    dbName = (String) itorTmp.next();
                    logger.debug("\tDropping Database : " + dbName);
                    try
                    {
                        /*如果此次安装创建了数据库则删除*/
                        if(dbCreatedForThisInstallation.contains(dbName))
                        {
                            db.dropDatabase(dbName);
                        }
                    }
                    catch (Exception e)
                    {
                        logger.debug(e);
                        String msg = dbName + " " + resBundle.getString("InitPackage.DropDBError");
                        OptionPane.showErrorDialog(msg);
                    }
                }
            }

            // 删除条目
            os.clearShortCut(tmpPkg.name);
            // 删除环境变量
            tmpEnvs = tmpPkg.envItems;
            // Environment values get macros replaced the same way as in setEnvs, so the value
            // removed matches the value that was set.
            if(tmpEnvs != null)
            {
                isIOClose = false;
                int size = tmpEnvs.size();
				// isIOClose becomes true only for the last item and is passed to deleteEnv; with
				// three items it is false, false, true.
				for (int i = 0; i < size; i++) 
				{
                    s = (String[]) tmpEnvs.get(i);
                    key = s[0];
                    value = s[1];
                    value = macroMgr.replaceLine(value);
					// 处理最后一项时置isIOClose
					if (i == tmpEnvs.size() - 1) 
					{
						isIOClose = true;
					}
					logger.debug("Deleting Env item : " + key + " value : "
							+ value);
					if ("PATH".equalsIgnoreCase(key) && !os.isUnix()
							&& !os.isLinux()) 
					{
                        
                        // On Windows, PATH entries are removed only when PATH reads as non-empty
                        // and no longer than ENV_MAX_WRONG_LENGTH. These are the same bounds
                        // setEnv uses to choose os.setEnv over the registry key.
                        if (os.getEnv("PATH").length() != 0 && os.getEnv("PATH").length() <= ENV_MAX_WRONG_LENGTH) 
						{
                            os.deleteEnv(key, value, isIOClose);
                        }
                    }
					else if(flagIsReserve && tempEnvValue.get(key) != null
							&& !"".equals(tempEnvValue.get(key)))
					{
						// 恢复保留的原环境变量值
						if (!tempEnvValue.isEmpty()
								&& tempEnvValue.get(key) != null
								&& !"".equals(tempEnvValue.get(key))) 
						{
							// Restores the value recorded before the install through setEnv, then
							// drops the entry so each value is restored only once.
							setEnv(key, tempEnvValue.get(key).toString());
							// 清楚数据，方便使用 及提升效率
							tempEnvValue.remove(key);
						}
                    }
                    else
					{
                        // 删除不在PATH中的环境变量
                        os.deleteEnv(key, value, isIOClose);
                    }
                    
                }
            }
            
            // 删除注册表数据
            tmpRegisters = tmpPkg.registerItems;
            // Every registry key of the package is deleted; only the keys are needed, not the
            // values.
            itorRegister = tmpRegisters.keySet().iterator();
            while (itorRegister.hasNext())
            {
                tmpRegister = (String) itorRegister.next();
                logger.debug("Deleting Register : " + tmpRegister);
                os.deleteRegister(tmpRegister);
            }
        }
        // Runs once after the loop, even when no packages were recorded.
        InstallStorage.getInstance().removeFromInstallStorageDBsCreatedList();
    }
    
    /*
     * 此方法处理脚本执行时所返回的脚本序号。
     * 当前已经定义的大部分错误号，如果有新的脚本错误号，请调用方将脚本与错误号的处理方式告知给我们。
     * 在我们更新产品描述文件后就可以处理该错误号。
     */

    /**
     * <p>
     * Description: 针对脚本执行错误的反馈信息，进行相应的处理
     * 150及以下的错误只记录日志；151-200的错误可以选择退出安装，也可以继续安装；
     * 其他错误为严重错误，将强制退出安装。-1表示脚本文件没有找到。
     * </p>
     * @param scriptName 脚本名称
     * @param scriptExceptionNumber 脚本异常号
     *
     */

    private void handleExecScriptException(String scriptName, String scriptExceptionNumber)
    {
        // The code must be a decimal integer string; anything else throws NumberFormatException to
        // the caller.
        int errNum = new Integer(scriptExceptionNumber).intValue();

		String scriptNameWithMacro = MacroManager.getInstance().replaceLineWithQuot(scriptName);

		// 在脚本cmd时候，用到的传参数 防止多个空格之间分隔，在此处代码分割时候容易键值解析错误。
		String[] tmpToken = scriptNameWithMacro.split("\"");
		// Macros are replaced, then the text is split on double quotes, so only the part before
		// the first quote names the script in messages. For example, run.sh "a b" yields run.sh
		// followed by a space.
		scriptName =tmpToken[0];
        String msgHint = resBundle.getString("InitPackage.Hint");
        String msg = null;
        String msgDetail = null;
        String errDetail = "";
        try
        {
            // Detail text is looked up by the code's decimal string; a missing entry falls back to
            // "Error Code :" followed by the number.
            errDetail = PackageResourceBundle.getBundle().getString(Integer.toString(errNum));
        }
        //如果捕获到MissingResourceException错误，则记录日志，继续执行。
        catch(MissingResourceException e)
        {
            errDetail = "Error Code :" + errNum;
            logger.error("Missing error infomation , the error code is " + errNum, e);
        }
        // Codes above 256 or below 0 are handled here first, and control then continues into the
        // range checks below. So -1 is also logged as a script error, and a code such as 300 also
        // gets the serious-error dialog.
        if (errNum > 256 || errNum < 0)
        {
            if(errNum == -1)
            {
                msg = resBundle.getString("InitPackage.ScriptNotFound");

                msgDetail = MessageFormat.format(resBundle.getString("InitPackage.ScriptNotFoundDetail"), 
                        new String[] { scriptName } );
                if(InstallDisk.getInstance().isSilentMode())
                {
                    // In silent mode the detailed text replaces the short message.
                    msg = msgDetail;
                }
                
                char[] keys = {'E','C'};
                int continueOrNot = OptionPane.showDetailDialogWithOption(
                        msgHint,                           // dialog title
                        msg,                               // error message html text
                        msgDetail,                         // detail text
                        1, 
                        true, true,
                        OptionPane.STRING_EXIT,             // button 1 text
                        OptionPane.STRING_CONTINUE,         // button 2 text
                        keys);
                
                // In GUI mode the install continues only on a return of 0; in console mode only on
                // 1. Any other answer cancels the install and suspends this thread.
                if(InstallDisk.getInstance().isGUIMode())
                {
                    if (continueOrNot != 0)
                    {
                        doCancel(false);
                        Thread.currentThread().suspend();
                    }
                }
                else 
                {
                    if (continueOrNot != 1)
                    {
                        doCancel(false);
                        Thread.currentThread().suspend();
                    }
                }
            }
            else
            {
                msg =  MessageFormat.format(resBundle.getString("InitPackage.UnknowError"), new String[] {scriptName} );
                logger.error(msg);
                logger.error(errDetail);
            }                 
        }

        // Codes up to 150, negative ones included, are only logged.
        if (errNum <= 150)
        {

            msg = MessageFormat.format(resBundle.getString("InitPackage.ScriptError"), new String[] { scriptName } );
            logger.error(msg);
            logger.error(errDetail);
        }
        else if (errNum <= 200)
        {

            msg = MessageFormat.format(resBundle.getString("InitPackage.ScriptFailed"), new String[] { scriptName });

            char[] keys = {'E','C'};
            int continueOrNot = OptionPane.showDetailDialogWithOption(
                    msgHint,                           // dialog title
                    msg,                               // error message html text
                    errDetail,                         // detail text
                    1, 
                    true, true,
                    OptionPane.STRING_EXIT,             // button 1 text
                    OptionPane.STRING_CONTINUE,         // button 2 text
                    keys);

            // For codes 151 to 200, a return of 0 continues; anything else cancels the install and
            // suspends this thread.
            if (continueOrNot != 0)
            {
                doCancel(false);
                Thread.currentThread().suspend();
            }
        }
        else
        {
            // Codes above 200 always end the install after a one-button dialog.
            msg = MessageFormat.format(resBundle.getString("InitPackage.SeriousError"), new String[] { scriptName });
            char[] keys = {'E'};
            OptionPane.showDetailDialog(
                msgHint,                           // dialog title
                msg,                               // error message html text
                errDetail,                         // detail text
                0, 
                false,                             // The dialog is undecorated or not
                OptionPane.STRING_EXIT,            // button 1 text
                null,                              // button 2 text
                keys);
            
            doCancel(false);
            Thread.currentThread().suspend();
        }

		// Logs the macro-expanded name unless expansion produced an empty string.
		if (scriptNameWithMacro.length() == 0) 
		{
            logger.debug("Execute script " + scriptName
            + " finished: Result: failed");
        }
        else
		{
            logger.debug("Execute script " + scriptNameWithMacro
            + " finished: Result: failed");
        }
    }
    /**
     * <p>
     * Description: 显示创建数据库的消息
     * </p>
     *
     */
    public void showCreateDBMessage(String dbName)
    {
        String msg = MessageFormat.format(resBundle.getString("InitPackage.DatabaseFailed"), new String[] {dbName});
        String msgHint = OptionPane.STRING_CONFIRMATION;
        int ret = OptionPane.showInfoConfirmDialog(msg,
                              msgHint,
                              0,
                              true);
        // A return of 1 cancels the install and suspends this thread; any other answer returns,
        // and createDatabases then records the failure.
        if (ret == 1)
        {
            doCancel(false);
            Thread.currentThread().suspend();
        }   
    
    }
    
    /**
     * <p>
     * Description: 在设置环境变量的时候判断环境变量是否存在
     * </p>
     */
    private boolean checkEnvInUse(String key,ArrayList envItems)
    {

        Iterator it = envItems.iterator();
        String[] s = null;
        OS os = OS.getOS();
        // PATH, in any case, returns at once without recording anything.
        if("path".equalsIgnoreCase(key))
        {
            return true;
        }
        else
        {
            // For each item the variable's current system value is read and stored under the key,
            // overwriting earlier reads. The first item with the same name, a non-null configured
            // value and a non-empty current value sets flagIsReserve and stops the scan.
            while (it.hasNext())
            {
                s = (String[]) it.next();
                tempValue = os.getEnv(key);
                tempEnvValue.put(key, tempValue);
                if(tempValue != null
                        && s[1] != null
                            && (!"".equals(tempValue))
                                && key.equals(s[0]))
                {
                    // This flag is instance-wide. cancel() restores a non-PATH variable only when
                    // its own saved value is non-empty, and deletes the others.
                    flagIsReserve = true;
                    return true;
                }
            }
        }
        return true;
    }
    
    /*
     * 此方法检查环境变量是否存在，如果没有定义此类型，返回false。
     * 如果要使我们的环境变量给人看起来有些系统特色，对用户来说能看出我们的环境变量，可以在产品描述文件中加入env_type标签，例如：
    <envs>
        <env>NetCoolConf=@{INSPATH}\netcool\etc</env>
        <env>NetCoolTmp=@{INSPATH}\netcool\tmp</env>
        <env>ORACLE_HOME=@{INSPATH}\e10g\product\10.2.0\ohome</env>
        <env>path=@{INSPATH}/dragent/src/netstat${_SEPARATOR}$ENV(netcool_root)/system/CDM/bin</env>

        <envs_type>
            <env_type>ok</env_type>
            <env_type>NetCoolConf=specialenv</env_type>
            <env_type>NetCoolTmp=specialenv</env_type>
            <env_type>ORACLE_HOME=specialenv</env_type>
        </envs_type>

    </envs>

     */
    private boolean checkEnvType(String key,ArrayList envInfos)
    {
        Iterator it = envInfos.iterator();
        String[] s = null;
        OS os = OS.getOS();
        
        // envInfos holds name and type pairs. A match needs the exact name and the type specialenv
        // in any case, and the answer then depends on whether the variable already exists on the
        // system; names with no match give false.
        while (it.hasNext())
        {
            s = (String[]) it.next();
        
            if(key.equals(s[0]) && s[1] != null)
            {
                if("specialenv".equalsIgnoreCase(s[1]))
                {
                    return os.checkEnv(key);
                }
            }    
        
        }
        return false;
    }

    /**
     * Performs the actual cleanup to ensure application exit.
     * @param isNeedConfirm 是否需要提示框
     */
    private void doCancel(boolean isNeedConfirm)
    {
    	
        // Delegates to the active wizard frame, GUI or console, according to InstallDisk's mode;
        // every caller in this class passes false.
        if(InstallDisk.getInstance().isGUIMode())
        {
            GUIWizardFrame.getInstance().doCancel(isNeedConfirm);
        }
        else
        {
            CMDWizardFrame.getInstance().doCancel(isNeedConfirm);
        }

    }

	  /**
	 * <p>
	 * Description: 设置环境变量路径。
	 * </p>
	 * @param key 环境变量名
	 * @param value 环境变量值
	 *
	 */
	  private void setEnv(String key,String value)
	  {
		  //如果该环境变量已经被设置或者被添加到系统的PATH中，则设置该环境变量之前需要从PATH环境变量或者在系统中是否存在该变量。
		  if ("PATH".equalsIgnoreCase(key)
			&& !os.isUnix() && !os.isLinux())
		  {
			  // Windows PATH only. With a limit of 1024: a PATH of 0 characters, or over 4096,
			  // writes the value to the session manager path key. A PATH of 1000 with a
			  // 30-character value not yet in it gives 1030, which is at least 1024 and opens the
			  // retry dialog. A PATH of 500 with a new value calls os.setEnv. A value already
			  // contained in PATH, matched without regard to case, is not added again.
			  if (os.getEnv("PATH").length() == 0) 
			  {
				if (!os
				  .addRegister(
				  "HKEY_LOCAL_MACHINE\\SYSTEM\\CurrentControlSet\\Control\\Session Manager\\Environment\\path",
				  value))
				{
					logger.debug("Add register HKEY_LOCAL_MACHINE\\SYSTEM\\CurrentControlSet\\Control\\Session Manager\\Environment\\path fail, the add value should be "
					   + value + " !");
				} 
			}
				else if (os.getEnv("PATH").length() > ENV_MAX_WRONG_LENGTH) 
				{
					if (!os
					.addRegister(
					  "HKEY_LOCAL_MACHINE\\SYSTEM\\CurrentControlSet\\Control\\Session Manager\\Environment\\path",
					  value))
					{
						logger.debug("Add register HKEY_LOCAL_MACHINE\\SYSTEM\\CurrentControlSet\\Control\\Session Manager\\Environment\\path fail, the add value should be "
						  + value + " !");
					}
				} 
				else if (!os.isUnix() && !os.isLinux() && os.getEnv("PATH").length() + value.length() >= ENV_LENGTH_LIMIT
				  && os.getEnv("PATH").toLowerCase().indexOf(
					value.toLowerCase()) == -1) 
				{
				// The dialog offers Retry and Cancel, with R as the mnemonic key.
				String errMessage = resBundle
				  .getString("InitPackage.PathOverLang");
				String errorLabel = OptionPane.STRING_CONFIRMATION;
				Object[] ob = new Object[]
				{
					OptionPane.STRING_RETRY, OptionPane.STRING_CANCEL
				};
				char[] keys =
				{
					'R'
				};
				// The dialog repeats while PATH plus the value stays at or above the limit. Silent
				// mode or answer 1 cancels the install and suspends this thread; answer 0 re-reads
				// PATH and leaves the loop once the value fits; any other answer shows the dialog
				// again.
				while (os.getEnv("PATH").length() + value.length() >= ENV_LENGTH_LIMIT) 
				{
					choice = OptionPane.showOptionDialog(
						null,
						errMessage,
						errorLabel,
						2,
						3, null, ob,
						ob[0], keys);
					
					// 静默模式或选择取消时退出安装
					if (InstallDisk.getInstance().isSilentMode() || 1 == choice) 
					{
						logger.debug(getClass().getName()+ ".cancel()");
						doCancel(false);
						Thread.currentThread().suspend();
					}
					else if (0 == choice) 
					{
						if (os.getEnv("PATH").length() + value.length() < ENV_LENGTH_LIMIT) 
						{
						break;
						}
					}
				}
				
				// PATH is read again after the loop, since it may have been shortened meanwhile.
				// It is then routed to the registry key or to os.setEnv by the same length bounds
				// as above.
				if (os.getEnv("PATH").length() == 0 || os.getEnv("PATH").length() > ENV_MAX_WRONG_LENGTH) 
				{
					if (!os
					  .addRegister(
						"HKEY_LOCAL_MACHINE\\SYSTEM\\CurrentControlSet\\Control\\Session Manager\\Environment\\path",
						value))
					{
						logger.debug("Add register HKEY_LOCAL_MACHINE\\SYSTEM\\CurrentControlSet\\Control\\Session Manager\\Environment\\path fail, the add value should be "
						+ value + " !");
					}
				}
				else 
				{
					os.setEnv(key, value);
				}
				
			}
			else if (os.getEnv("PATH").toLowerCase().indexOf(
					value.toLowerCase()) == -1) 
			{
				os.setEnv(key, value);
	        }
	  }
		else
		{
			// Other variables, and PATH on Unix or Linux, are set directly.
			os.setEnv(key, value);
		}
	}
	
    /**
     * <p>
     * Description: 安装完成后向Windows控制面板添加卸载信息
     * </p>
     */
    public void addUninstallToWindowsControlPanel()
    {
        // Skipped on Unix and Linux.
        if(!os.isUnix() && !os.isLinux())
        {
            new WindowsControlPanelUtil().addUninstallInfo();
        }   
    }
    
    /**
     * <p>
     * 			Description: 安装完成后，为设定的DefaultValue中的用户Owner,此目录为安装目录，
     * 			调用chown,chgrp设定此目录的owner, 此函数不是通用函数，只使用在设定目录UserName的Owner中其他目录未使用
     * </p>
     */
    public void setDirOwner()
    {
        
        if(os.isUnix() || os.isLinux())
        {    
            // Owner and group come from the SolarisUser and SolarisGroup defaults; missing or
            // empty values, or a user named root in any case, leave ownership unchanged.
            String userName = DefaultValueManager.getInstance().getDefaultValue("SolarisUser");
            String groupName = DefaultValueManager.getInstance().getDefaultValue("SolarisGroup");
            if(userName == null || "".equals(userName) || groupName == null || "".equals(groupName))
            {
                logger.debug("The userName or groupName is not defined");
                return;
            }
            if("root".equalsIgnoreCase(userName))
            {
                logger.debug("userName is root, do not set install dir owner");
                return;
            }
            // The install directory is single-quoted for the shell, with each embedded quote
            // written as '\'', so /opt/it's becomes '/opt/it'\''s'. -R recurses, -h changes
            // symbolic links themselves, and -f suppresses error messages.
            OS.getOS().exec(OS.CMDPath + "/chown -fhR " + userName + " '" + InstallDisk.getInstance().getInstallDir().replace("'", "'\\''") + "'");
            OS.getOS().exec(OS.CMDPath + "/chgrp -fhR " + groupName + " '" + InstallDisk.getInstance().getInstallDir().replace("'", "'\\''") + "'");
            
        }   
    }
    
    /**
     * <p>
     * 			Description: 安装完成后，为设定的DefaultValue中的用户Owner,此目录主要是userHomeDir，
     * 			调用chown,chgrp设定此目录的owner, 此函数不是通用函数，只使用在设定目录UserName的Owner中其他目录未使用
     * </p>
     */
    public void setUserHomeOwner()
    {
        
        if(os.isUnix() || os.isLinux())
        {    
            // Also needs the SolarisUserHome default; an empty home, a home of exactly /, or a
            // user named root returns before any command runs.
            String userHomeDir = DefaultValueManager.getInstance().getDefaultValue("SolarisUserHome");
            String userName = DefaultValueManager.getInstance().getDefaultValue("SolarisUser");
            String groupName = DefaultValueManager.getInstance().getDefaultValue("SolarisGroup");
            if(userHomeDir == null || "".equals(userHomeDir))
            {
                logger.debug("The userHomeDir is not defined");
                return;
            }
            if(userName == null || "".equals(userName) || groupName == null || "".equals(groupName))
            {
                logger.debug("The userName or groupName is not defined");
                return;
            }
            if("root".equalsIgnoreCase(userName) || "/".equals(userHomeDir))
            {
                logger.debug("userName is root or userHomeDir is /, do not set user home owner");
                return;
            }
            // Applies the same recursive chown and chgrp as setDirOwner to the home directory.
            OS.getOS().exec(OS.CMDPath + "/chown -fhR " + userName + ' ' + userHomeDir);
            OS.getOS().exec(OS.CMDPath + "/chgrp -fhR " + groupName + ' ' + userHomeDir);
            
        }   
    }
    
    
    /**
    * 
    * 打开Sybase数据库的dsync选项，成功后重启数据库，并更新进度条。
    * 
    */   
   public void openDsync()
   {
       // Runs only when isNeedOpenDsync holds, the same test size() used to reserve the
       // restartDBCount units.
       if(!isNeedOpenDsync())
       {
		return;
       }	
       try
       {
            // The database is restarted only after dsync is enabled successfully. When enabling
            // fails, the dialog follows the same continue rule as for missing scripts: 0 continues
            // in GUI mode, 1 in console mode.
            if(!Database.getDatabase().openDsync())
            {
                String errorText = resBundle.getString("InitPackage.OpenDsyncFailed");
		  	        String errorTextDetail = resBundle.getString("InitPackage.OpenDsyncFailedDetail");
		  	        char[] mnemonicKeys = {'E','C'};
		  	        
		  	        int continueOrNot = OptionPane.showDetailDialogWithOption(
		  	                                                resBundle.getString("InitPackage.Hint"), // dialog title
                        errorText,                               // error message html text
                        errorTextDetail,                         // detail text
                        1,
                        true, true,                              // with icon,whether to lock the UI
                        OptionPane.STRING_EXIT,                  // button 1 text
                        OptionPane.STRING_CONTINUE,              // button 2 text
                        mnemonicKeys);                           // keymap string
		                                               
		  	        if(InstallDisk.getInstance().isGUIMode())
		  	        {
		  	            if (continueOrNot != 0)
		  	            {
		  	                doCancel(false);
		  	                Thread.currentThread().suspend();
		  	            }
		  	        }
		  	        else 
		  	        {
		  	            if (continueOrNot != 1)
		  	            {
		  	                doCancel(false);
		  	                Thread.currentThread().suspend();
		  	            }
		  	        } 
            }
            else
            {
                // A failed restart is reported but does not end the install.
                if(!Database.getDatabase().restartDB())
                {
                    String errorText = resBundle.getString("InitPackage.RestartDatabaseFailed");
                    OptionPane.showInfoDialog(errorText);
                }
            }
            
            // The reserved units are added both after a successful enable and after the user
            // continues past a failure; an exception skips them.
            for(int i = 0; i < restartDBCount; i++)
            {
                progress.updateProgress();
            }
               
       }
       catch(Exception e)
       {
           logger.error(e.toString(), e);
       }
    }
    
    private boolean isNeedOpenDsync()
    {
        // True only when a database is configured, its type matches the name checked here without
        // regard to case, and install info does not already mark dsync.
        return ((null == Database.getDatabase()) || 
                (!Database.getDatabase().getType().equalsIgnoreCase("Sybase")) 
                || InstallInfo.getInstallInfo().isDsync()) ? false : true;    
    }
}
