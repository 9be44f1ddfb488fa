/*
 * Console wizard page that collects the database type, the database server's address, name and
 * port, the administrator account and the operating user's password, then checks them, connects,
 * and creates or verifies the operating database user. initUI builds every widget from scratch and
 * pre-fills each one from silent-mode defaults, InstallStorage, the widget it replaces, or the
 * chosen database's defaults. toContinue runs check (isInstalledDB then validateData), then
 * tryConnect, then the user handling, and only then writes the values into InstallStorage and
 * MacroManager. When check or tryConnect fails, the page is cleared and rebuilt with
 * isInitDBServerOrNot set, so the new widgets copy their text from the old ones instead of the
 * defaults. previous and cancel drop the operating user only if toContinue created it during this
 * run.
 */
package com.huawei.install.page;

import com.huawei.install.DefaultValueManager;
import com.huawei.install.InstallDisk;
import com.huawei.install.InstallException;
import com.huawei.install.InstallStorage;
import com.huawei.install.cui.CComboBox;
import com.huawei.install.cui.CLabel;
import com.huawei.install.cui.CMDWizardFrame;
import com.huawei.install.cui.CMDWizardPage;
import com.huawei.install.cui.CPasswordTextField;
import com.huawei.install.cui.CStaticTextField;
import com.huawei.install.cui.CTextField;
import com.huawei.install.cui.CallBackFather;
import com.huawei.install.db.DB2;
import com.huawei.install.db.DBManager;
import com.huawei.install.db.Database;
import com.huawei.install.db.Oracle;
import com.huawei.install.macro.MacroManager;
import com.huawei.install.os.OS;
import com.huawei.install.packagemgr.PackageManager;
import com.huawei.install.util.IPUtil;
import com.huawei.install.util.OptionPane;
import com.huawei.install.util.SelectPackageUtil;
import com.huawei.install.util.ServerConfigUtil;
import com.huawei.install.util.Utils;

import java.net.ConnectException;
import java.net.InetAddress;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ServerConfigCMD extends CMDWizardPage
{

    /**
     * 数据库管理
     */
    private DBManager dbmgr = DBManager.getInstance();

    /**
     * 数据库服务器IP标签Label
     */
    private CLabel databaseServerIPLabel;

    /**
     * 是否是重新初始化该页面。第一次初始化时为false，
     * 检查失败后重新初始化时为true
     */
    private boolean isInitDBServerOrNot = false;

    /**
     * 数据库服务器主机标签Label
     */
    private CLabel databaseServerNameLabel;

    /**
     * 数据库类型标签CLabel
     */
    private CLabel databaseTypeLabel;

    /**
     * 数据库服务器连接端口标签Label
     */
    private CLabel databasePortLabel;

    /**
     * 数据库服务器管理员用户名标签Label
     */
    private CLabel superUserLabel;

    /**
     * 数据库服务器管理员用户密码标签Label
     */
    private CLabel superUserPasswdLabel;

    /**
     * 操作用户名标签Label
     */
    private CLabel userLabel;

    /**
     * 操作用户密码标签Label
     */
    private CLabel passwdLabel;

    /**
     * 操作用户密码确认标签Label
     */
    private CLabel passwd2Label;

    /**
     * 数据库服务器IP输入框TextField
     */
    private CTextField databaseServerIPInput;

    /**
     * 数据库服务器主机输入框TextField
     */
    private CTextField databaseServerNameInput;

    /**
     * 数据库服务器连接端口输入框TextField
     */
    CTextField databasePortInput;

    /**
     * 数据库服务器管理员用户名输入框TextField
     */
    CTextField superUserInput;

    /**
     * 数据库服务器管理员密码输入框PasswordTextField
     */
    private CPasswordTextField superUserPasswdInput;

    /**
     * 操作用户名输入框StaticTextField
     */
    private CStaticTextField userInput;

    /**
     * 操作用户密码输入框PasswordTextField
     */
    CPasswordTextField passwdInput;

    /**
     * 操作用户密码确认输入框PasswordTextField
     */
    CPasswordTextField passwd2Input;

    /**
     * ComboBox数据类型选择下拉列表框
     */
    CComboBox databaseChoice;

    /**
     * 缺省配置中的数据库类型
     */
    private String dbname;

    /**
     * 用于保存密码
     */
    private String savedPassword = null;

    /**
     * 用于返回时缺省值
     */
    private String defaultDBIP = null;

    /**
     * 用于返回时缺省值
     */
    private String defaultServerName = null;

    /**
     * 用于返回时缺省值
     */
    private String defaultDBPort = null;

    /** 
     * 标志是否在安装过程中是否创建数据库用户
     */
    private boolean isCreateDBUserInThisTime = false;

    /**
     * Maps the combo-box keys "0" to "3" to database type names; it is rebuilt on every initUI
     * call and is read by both callbacks and toContinue to turn the selected key into a Database.
     */
    HashMap dbInfo;

    /**
     * 已经安装的数据库
     */
    private String[] dbtypes;

    /**
     * The Database matching the current selection. initUI, both callbacks and toContinue reassign
     * it, and tryConnect copies the page's inputs into its public fields before connecting.
     */
    Database dataBase;

    /**
     * Scratch state for getSelectPackageDB only; it is overwritten on every call and holds nothing
     * between calls.
     */
    private PackageManager pkgMgr = null;

    private com.huawei.install.packagemgr.Package tmpPkg = null;

    private Iterator iterator = null;

    /**
     * The trimmed and formatted server IP. validateData sets it, and tryConnect, the macros,
     * InstallStorage and cancel read it, so it stays empty until validateData has run at least
     * once.
     */
    private String serverAddress = "";

    /** 
     * <p>ComboBox变化的回调函数的处理类.</p> 
     * 
     */
    private class CallBackChild extends CallBackFather
    {
        private String value = null;

        /**
         * Attached to the port input in interactive mode; it re-reads the combo box and points
         * dataBase at the chosen type. On the first build it also resets the port to that type's
         * default, for example key "2" gives dbInfo "Oracle", so the field gets Oracle's default
         * port.
         */
        public void setTextFieldValue()
        {
            value = databaseChoice.getValue();
            if ("0".equals(value))
            {
                dataBase = Database.getDatabase((String) dbInfo.get("0"));
                // Skipped when the page is rebuilt after a failed check, so a port the user typed
                // is not overwritten by the default.
                if (!isInitDBServerOrNot)
                {
                    databasePortInput.setText(dataBase.getDefaultPort());
                }
            }
            else if ("1".equals(value))
            {
                dataBase = Database.getDatabase((String) dbInfo.get("1"));
                if (!isInitDBServerOrNot)
                {
                    databasePortInput.setText(dataBase.getDefaultPort());
                }
            }
            else if ("2".equals(value))
            {
                dataBase = Database.getDatabase((String) dbInfo.get("2"));
                if (!isInitDBServerOrNot)
                {
                    databasePortInput.setText(dataBase.getDefaultPort());
                    superUserInput.setText(dataBase.getAdminName());
                }
                // getSelectPackageDB gathers the databases of all selected packages; an empty
                // result with Oracle chosen makes both password fields static, so they cannot be
                // edited.
                if (getSelectPackageDB().size() <= 0)
                {
                    // 如果数据库类型选择oracle,并且所选包中没有数据库，则不允许修改操作用户密码
                    passwdInput.setStatic(true);
                    passwd2Input.setStatic(true);
                }
            }
            else if ("3".equals(value))
            {
                dataBase = Database.getDatabase((String) dbInfo.get("3"));
                if (!isInitDBServerOrNot)
                {
                    databasePortInput.setText(dataBase.getDefaultPort());
                }
            }
        }
    }

    /** 
     * <p> ComboBox变化的回调函数的处理类</p> 
     * <p> 设置管理员的文本为所选数据库的管理员名.</p> 
     * 
     */
    private class CallBackChildAdmin extends CallBackFather
    {
        private String value = null;

        /**
         * Attached to the administrator-name input in interactive mode; it works like
         * CallBackChild, but on the first build it sets the administrator name to the chosen
         * type's default admin name for every key.
         */
        public void setTextFieldValue()
        {
            value = databaseChoice.getValue();
            if ("0".equals(value))
            {
                dataBase = Database.getDatabase((String) dbInfo.get("0"));
                if (!isInitDBServerOrNot)
                    superUserInput.setText(dataBase.getAdminName());
            }
            else if ("1".equals(value))
            {
                dataBase = Database.getDatabase((String) dbInfo.get("1"));
                if (!isInitDBServerOrNot)
                    superUserInput.setText(dataBase.getAdminName());
            }
            else if ("2".equals(value))
            {
                dataBase = Database.getDatabase((String) dbInfo.get("2"));
                if (!isInitDBServerOrNot)
                    superUserInput.setText(dataBase.getAdminName());
            }
            else if ("3".equals(value))
            {
                dataBase = Database.getDatabase((String) dbInfo.get("3"));
                if (!isInitDBServerOrNot)
                {
                    superUserInput.setText(dataBase.getAdminName());
                }
            }
        }
    }

    /**
     * Each callback object is created once per page, and every rebuild of initUI attaches the same
     * instance to the new input field.
     */
    private CallBackChild child = new CallBackChild();

    private CallBackChildAdmin childAdmin = new CallBackChildAdmin();

    /**
     * 数据库服务器配置界面点击下一步时,该方法对用户输入进行检查
     * 
     * @see CMDWizardPage#toContinue()
     */
    public boolean toContinue()
    {
        // Steps run in a fixed order: validate inputs, connect, create a data source when needed,
        // check whether the database is in use, create or verify the operating user, then store
        // settings and macros. A failure at any step returns false before anything is stored.
        String INSDBSUPUSERPWDDES = null;//    数据库服务器管理员用户密码加密值
        String INSNMSDBUSERPWDDES = null;//    操作员用户密码加密值
        // On failure the frame is notified, the page is cleared and rebuilt. The flag is set
        // before initUI so that each new widget copies the old widget's text before the old
        // reference is replaced.
        if (!check())
        {
            // 检查出错，提示值错误
        	CMDWizardFrame.getInstance().isToContinue();
            clear();
            isInitDBServerOrNot = true;
            initUI();
            return false;
        }
        
        if (!tryConnect())
        {
        	CMDWizardFrame.getInstance().isToContinue();
            clear();
            isInitDBServerOrNot = true;
            initUI();
            return false;
        }

        // Only Sybase and SQLServer get a data source. For example key "1" gives SQLServer, and
        // the trimmed server name is used as both source name and server name, together with
        // "master".
        dataBase = Database.getDatabase((String) dbInfo.get(databaseChoice.getValue()));
        if (!"Oracle".equals(dataBase.getType()) && !"DB2".equals(dataBase.getType()))
        {
            OS os = OS.getOS();
            String sourceName=databaseServerNameInput.getText().trim();
            os.createDataSource(sourceName, sourceName, "master");
        }

        // In silent mode the type comes from the default value dbname; initUI built the combo box
        // from that same key, so both normally select the same database.
        if (InstallDisk.getInstance().isSilentMode())
        {
            dataBase = Database.getDatabase((String) dbInfo.get(dbname));
        }
        else
        {
            dataBase = Database.getDatabase((String) dbInfo.get(databaseChoice.getValue()));
        }
        // 清空数据库操作类中的临时记录
        Database.getDatabase().tmpDBRecord.clear();
        // 如果正在使用，提示用户数据库正在使用，关闭还是退出安装
        if (SelectPackageUtil.checkDatabaseIsUsed(PackageManager.getInstance().getPackages()))
        {
            // If the database is in use, the user is asked whether to stop the blocking processes.
            // Choosing yes (result 0) tries to kill them and only reports a failure before
            // continuing. Any other answer makes the page static and returns true without creating
            // a user or storing any setting or macro.
            String sDBInfo=resBundle.getString("ServerConfig.DBIsAlive");
            String s=SelectPackageUtil.getStrDBInfo();
            // Mnemonic keys for the two buttons, yes then no.
            char[] mneKeys={'Y','N'};
            
            int sel = OptionPane.showDetailDialogWithOption(
            		                  OptionPane.STRING_WARN,
                                      sDBInfo,
                                      s,
                                      2,
                                      true,
                                      true,
                                      OptionPane.STRING_YES,
                                      OptionPane.STRING_NO,
                                      mneKeys);
            if (sel == 0)
            {
                if (!SelectPackageUtil.killHostileProgram())
                {
                    OptionPane.showInfoConfirmDialog(resBundle.getString("ServerConfig.DBProcesskillFail"));
                }
            }
            else
            {
            	CMDWizardFrame.getInstance().setBoolControlPageStatic(true);
                return true;
            }
        }
        Utils utils = new Utils();
        String INSDBSUPUSERPWD = superUserPasswdInput.getText();
        String INSNMSDBUSERPWD = null;
        INSNMSDBUSERPWD = passwdInput.getText();
        String userName = userInput.getValue().trim();

        // An empty operating user name is refused. In interactive mode the error is shown and the
        // page stays open; in silent mode the error is shown and doCancel(false) cancels the
        // installation.
        if((null == userName) || ("".equals(userName)))
        {
        	if(!InstallDisk.getInstance().isSilentMode())
        	{
               OptionPane.showErrorDialog(resBundle.getString("ServerConfig.NMDBUserNameNull"));
               CMDWizardFrame.getInstance().isToContinue();	
               return false;
        	}
        	
        	   String errorMsg = resBundle.getString("ServerConfig.NMDBUserNameNull");
               OptionPane.showErrorDialog(errorMsg);  	
        	
               CMDWizardFrame.getInstance().doCancel(false);         	
        	
        }
        // 检查数据库用户是否存在，DB2不做此检查
        getSelectPackageDB();
        // DB2 skips all user existence and password checks. For other types a new user is created
        // when the selected packages contain a database, except on a reinstall where the user
        // already exists. In that case, and when no package holds a database, the existing user is
        // only verified.
        if (!"DB2".equals(dataBase.getType()))
        {
            // 如果包选择列表中有数据库，并且不是重新安装且用户已存在的情况，重建数据库用户
            if(PackageManager.getInstance().hasDatabaseInSelectedPkgs() &&
                    !(InstallDisk.getInstance().isInstallAgain() && Database.getDatabase().
                            isUserExist(userName)))
            {
                // 如果用户已存在，删除该用户
                if (Database.getDatabase().isUserExist(userName) && !dataBase.dropUser(userName))
                {
                    // 给出安装错误的提示
                    String errorLabel = resBundle.getString("ServerConfig.Error");
                    // Reached only when the user already exists and dropUser fails; the user name
                    // fills the message's placeholder through MessageFormat.
                    String errorTxt = resBundle.getString("ServerConfig.DropUserFailed");
                    String param[] = { String.valueOf(userName) };
                    errorTxt = MessageFormat.format(errorTxt, param);
                    OptionPane.showErrorDialog(errorTxt, errorLabel);
 	                CMDWizardFrame.getInstance().isToContinue();
                    return false;
                }
                // 新建数据库用户
                dataBase.createUser(userName, INSNMSDBUSERPWD);
                // 设置标志，表示该用户是安装程序创建的。
                isCreateDBUserInThisTime = true;
                // 检查该用户及密码是否能登陆到数据库上
                if (!Database.getDatabase().isUserInvalid(userName, INSNMSDBUSERPWD))
                {
                    // 提示新建用户及密码不能成功登录数据库
                    String errorTxt = resBundle.getString("ServerConfig.NMDBUserPasswordIsInvalid");
                    
                    // After createUser the flag is set so that cancel or previous can drop the
                    // user. A false result from isUserInvalid is treated as a failed login with
                    // the new password, and silent mode uses a different message text.
                    if(InstallDisk.getInstance().isSilentMode())
                    {
                    	errorTxt = resBundle
                        .getString("ServerConfig.InSilentNMDBUserNameOrPasswordIsInvalid");                      	
                    }
                    
                    OptionPane.showErrorDialog(errorTxt);
 	                CMDWizardFrame.getInstance().isToContinue();
                    return false;
                }
            }
            else
            {
                // 如果用户不存在，提示错误
                if (!Database.getDatabase().isUserExist(userName))
                {
                    // Verification path: the user must already exist and must accept the entered
                    // password; either failure keeps the page open.
                    String errorTxt = resBundle.getString("ServerConfig.NMDBUserDoesNotExist");
                    OptionPane.showErrorDialog(errorTxt);
 	                CMDWizardFrame.getInstance().isToContinue();
                    return false;
                }
                // 检查用户密码是否正确
                if (!Database.getDatabase().isUserInvalid(userName, INSNMSDBUSERPWD))
                {
                    // 给出提示
                    String errorTxt = resBundle.getString("ServerConfig.NMDBUserPasswordIsInvalid");
                    
                    //静默安装
                    if(InstallDisk.getInstance().isSilentMode())
                    {
                    	errorTxt = resBundle
                        .getString("ServerConfig.InSilentNMDBUserNameOrPasswordIsInvalid");                      	
                    }
                    
                    OptionPane.showErrorDialog(errorTxt);
 	                CMDWizardFrame.getInstance().isToContinue();
                    return false;
                }
            }
        }
        // 把数据库操作用户和密码保存到安装存储中
        InstallStorage.getInstance().add("DBUserName", userName);
        // Both values are written under the keys that initUI reads back, so "DBUserPassword"
        // pre-fills both password fields when the page is shown again, until cancel removes it.
        InstallStorage.getInstance().add("DBUserPassword", INSNMSDBUSERPWD);
        // The encrypted forms are computed only for non-null passwords; otherwise the matching DES
        // macros are registered with a null value.
        if (INSDBSUPUSERPWD != null)
        {
            INSDBSUPUSERPWDDES = utils.encrypt(INSDBSUPUSERPWD);
        }

        if (INSNMSDBUSERPWD != null)
        {
            INSNMSDBUSERPWDDES = utils.encrypt(INSNMSDBUSERPWD);
        }

        // 初始化宏
        MacroManager macroMgr = MacroManager.getInstance();
        // INSDBTYPE receives the combo key ("0" to "3"), not the type name. Text fields are
        // trimmed, but the two plain password macros keep their exact input.
        macroMgr.addMacro("@{INSDBTYPE}", databaseChoice.getValue());
        macroMgr.addMacro("@{INSDBSERVERIP}", IPUtil.trim(serverAddress));
        macroMgr.addMacro("@{INSDBPORT}", databasePortInput.getText().trim());
        macroMgr.addMacro("@{INSDBSERVERNAME}", databaseServerNameInput.getText().trim());
        macroMgr.addMacro("@{INSDBSUPUSER}", superUserInput.getText().trim());
        macroMgr.addMacro("@{INSDBSUPUSERPWD}", superUserPasswdInput.getText());
        macroMgr.addMacro("@{INSDBSUPUSERPWDDES}", INSDBSUPUSERPWDDES);
        macroMgr.addMacro("@{INSNMSDBUSER}", userInput.getValue());
        macroMgr.addMacro("@{INSNMSDBUSERPWD}", passwdInput.getText());
        macroMgr.addMacro("@{INSNMSDBUSERPWDDES}", INSNMSDBUSERPWDDES);
        macroMgr.addMacro("@{INSDBTOOLSDLL}",dataBase.getLibName());
        macroMgr.addMacro("@{INSDBMSINSTALLDIR}",dataBase.getDBRoot());

        // 保存用户名
        InstallStorage.getInstance().add("UserName", userName);
        // The stored DBType is also the key; DBServerIP, DBServerPort and DBServerName below are
        // the stored values that initUI prefers over defaults when the page is rebuilt.
        InstallStorage.getInstance().add("DBType", databaseChoice.getValue().trim());
        try
        {
            // If the local host name cannot be read, the exception is only logged and the
            // INSHOSTNAME macro is not added.
            String hostName = ServerConfigUtil.getLocalHostName();
            macroMgr.addMacro("@{INSHOSTNAME}", hostName);
        }
        catch(Exception e)
        {
            installLogger.debug(e);
        }
        InstallStorage.getInstance().add("DBServerIP", IPUtil.trim(serverAddress));
        InstallStorage.getInstance().add("DBServerPort", databasePortInput.getText().trim());
        InstallStorage.getInstance().add("DBServerName", databaseServerNameInput.getText().trim());
        // Marks that a database is configured; previous resets this to false.
        Database.setContainDB(true);
        return true;
    }

    /**
     * 初始化UI，显示界面上的各个元素
     * 
     * @see CMDWizardPage#initUI()
     */
    public boolean initUI()
    {
        // Called both for the first display and for every rebuild after a failed step. For each
        // field the silent-mode default wins, then stored values, then the old widget's text when
        // isInitDBServerOrNot is set, then the database type's default.
        dbInfo = new HashMap(16);
        // TSQL
        dbInfo.put("1", "SQLServer");
        // Sybase
        dbInfo.put("0", "Sybase");
        // Oracle
        dbInfo.put("2", "Oracle");
        // IBM DB2
        dbInfo.put("3", "DB2");
        boolean issilent = false;
        // Expected to be one of the keys "0" to "3"; it is used in silent mode both to build the
        // combo box and again in toContinue.
        dbname = DefaultValueManager.getInstance().getDefaultValue("DatabaseType");
        if (InstallDisk.getInstance().isSilentMode())
        {
            issilent = true;
        }
        String databaseServerIP = null;
        String databaseServerName = null;
        String databasePort = null;
        String superUser = null;
        String superUserPasswd = null;
        String user = null;
        String passwd = null;

        databaseServerIPLabel = new CLabel(resBundle.getString("ServerConfig.DatabaseServerIP"));
        try
        {
            // The stored IP wins, otherwise the local host address is used. If that lookup throws,
            // the exception is logged and defaultDBIP keeps its previous value, which is null on
            // the first build.
            if (InstallStorage.getInstance().get("DBServerIP") != null)
            {
                defaultDBIP = InstallStorage.getInstance().get("DBServerIP");
            }
            else
            {
                defaultDBIP = InetAddress.getLocalHost().getHostAddress();
            }
        }
        catch(Exception e)
        {
            installLogger.debug(e);
        }
        // Must run before databaseServerIPInput is reassigned below, because it reads the old
        // widget.
        if (isInitDBServerOrNot)
            defaultDBIP = databaseServerIPInput.getText();
        if (issilent)
        {
            databaseServerIP = DefaultValueManager.getInstance().getDefaultValue("DBServerIP");
            // An empty silent default falls back to defaultDBIP; any other value is used as given.
            if ("".equals(databaseServerIP))
            {
                databaseServerIPInput = new CTextField("", defaultDBIP);
            }
            else
            {
                databaseServerIPInput = new CTextField("", databaseServerIP);
            }
        }
        else
        {
            databaseServerIPInput = new CTextField("", defaultDBIP);
        }
        databaseServerNameLabel = new CLabel(resBundle.getString("ServerConfig.DatabaseServerName"));
        try
        {
            if (InstallStorage.getInstance().get("DBServerName") != null)
            {
                defaultServerName = InstallStorage.getInstance().get("DBServerName");
            }
            else
            {
                defaultServerName = DefaultValueManager.getInstance().getDefaultValue(
                        "DBServerName");
            }
            // Stored name first, then the default value, and if both are empty the local host
            // name; an exception from any of these is only logged.
            if (null == defaultServerName || "".equals(defaultServerName)
                    || defaultServerName.length()==0)
            {
                defaultServerName = ServerConfigUtil.getLocalHostName();
            }
            if (isInitDBServerOrNot)
                defaultServerName = databaseServerNameInput.getText();
        }
        catch(Exception e)
        {
            installLogger.debug(e);
        }

        if (issilent)
        {
            databaseServerName = DefaultValueManager.getInstance().getDefaultValue("DBServerName");
            if ("".equals(databaseServerName))
            {
                databaseServerNameInput = new CTextField("", defaultServerName);
            }
            else
            {
                databaseServerNameInput = new CTextField("", databaseServerName);
            }
        }
        else
        {
            databaseServerNameInput = new CTextField("", defaultServerName);
        }

        databaseTypeLabel = new CLabel(resBundle.getString("ServerConfig.DatabaseType"));
        add(databaseTypeLabel);
        // 获得数据库类型
        dbtypes = dbmgr.getDBTypes();
        if (issilent)
        {
            // Silent mode refuses a missing type or a key outside "0" to "3" by showing an error
            // and cancelling the installation. An invalid but non-empty key still gets its combo
            // box built.
            if (dbname != null && !"".equals(dbname))
            {
                if (!"1".equals(dbname) && !"0".equals(dbname) && !"2".equals(dbname)
                        && !"3".equals(dbname))
                {
                    String errorMsg = resBundle.getString("ServerConfig.DefaultIsNotAvailableDB");
                    OptionPane.showErrorDialog(errorMsg);  	
                    CMDWizardFrame.getInstance().doCancel(false);
                }
                databaseChoice = new CComboBox("", dbname);
                dataBase = Database.getDatabase((String) dbInfo.get(databaseChoice.getValue()));
            }
            else
            {
                String errorMsg = resBundle.getString("ServerConfig.DBTypeNull");
                OptionPane.showErrorDialog(errorMsg);  	
                CMDWizardFrame.getInstance().doCancel(false);                
            }
        }
        else if (dbtypes.length > 0)
        {
            if ("SQLServer".equalsIgnoreCase(dbtypes[0]))
            {
                databaseChoice = new CComboBox("", "1");
                dataBase = Database.getDatabase("SQLServer");
            }
            else if ("Sybase".equalsIgnoreCase(dbtypes[0]))
            {
                databaseChoice = new CComboBox("", "0");
                dataBase = Database.getDatabase("Sybase");
            }
            else
            {
                if ("Oracle".equalsIgnoreCase(dbtypes[0]))
                {
                    databaseChoice = new CComboBox("", "2");
                    dataBase = Database.getDatabase("Oracle");
                }
                else
                {
                    if ("DB2".equalsIgnoreCase(dbtypes[0]))
                    {
                        databaseChoice = new CComboBox("", "3");
                        dataBase = Database.getDatabase("DB2");
                    }
                }
            }
        }
        else if (OS.getOS().isUnix())
        {
            databaseChoice = new CComboBox("", "0");
            dataBase = Database.getDatabase("Sybase");
        }
        else if (OS.getOS().isLinux())
        {
            databaseChoice = new CComboBox("", "3");
            dataBase = Database.getDatabase("DB2");
        }
        else
        {
            databaseChoice = new CComboBox("", "1");
            dataBase = Database.getDatabase("SQLServer");
        }

        // Item keys match the keys in dbInfo and the values that check, both callbacks and
        // addConditions test.
        databaseChoice.addItem("0", "Sybase");
        databaseChoice.addItem("1", "SQLServer");
        databaseChoice.addItem("2", "Oracle");
        databaseChoice.addItem("3", "DB2");
        add(databaseChoice);

        add(databaseServerIPLabel);
        add(databaseServerIPInput);
        add(databaseServerNameLabel);
        add(databaseServerNameInput);

        databasePortLabel = new CLabel(resBundle.getString("ServerConfig.DatabasePort"));
        add(databasePortLabel);

        // Silent mode takes the default port, or the type's default port when it is empty, and has
        // no callback. Interactive mode uses the stored port, then the type default, with the old
        // widget's text taking over on a rebuild.
        if (issilent)
        {
            databasePort = DefaultValueManager.getInstance().getDefaultValue("DBServerPort");
            if ("".equals(databasePort))
            {
                databasePortInput = new CTextField("", dataBase.getDefaultPort());
            }
            else
            {
                databasePortInput = new CTextField("", databasePort);
            }
        }
        else
        {
            if (InstallStorage.getInstance().get("DBServerPort") != null)
            {
                defaultDBPort = InstallStorage.getInstance().get("DBServerPort");
            }
            else
            {
                defaultDBPort = dataBase.getDefaultPort();
            }
            if (isInitDBServerOrNot)
                defaultDBPort = databasePortInput.getText();
            databasePortInput = new CTextField("", defaultDBPort);
            databasePortInput.addCallBack(child);
        }
        add(databasePortInput);
        superUserLabel = new CLabel(resBundle.getString("ServerConfig.DatabaseSuperUserName"));
        add(superUserLabel);
        // InstallStorage is not consulted for the administrator name; on a rebuild the previously
        // typed name is kept, otherwise the type's admin name is used.
        if (issilent)
        {
            superUser = DefaultValueManager.getInstance().getDefaultValue("DBAdminName");
            if ("".equals(superUser))
            {
                superUserInput = new CTextField("", dataBase.getAdminName());
            }
            else
            {
                superUserInput = new CTextField("", superUser);
            }
        }
        else
        {
            String superUserName = null;
            if (isInitDBServerOrNot)
            {
                superUserName = superUserInput.getText();
            }
            else
            {
                superUserName = dataBase.getAdminName();
            }
            superUserInput = new CTextField("", superUserName);
            superUserInput.addCallBack(childAdmin);
        }
        add(superUserInput);

        superUserPasswdLabel = new CLabel(resBundle.getString("ServerConfig.DatabaseSuperUserPasswd"));
        add(superUserPasswdLabel);
        // The administrator password is never taken from storage; interactively it starts blank
        // and is carried over only on a rebuild.
        if (issilent)
        {
            superUserPasswd = DefaultValueManager.getInstance().getDefaultValue("DBAdminPass");
            if ("".equals(superUserPasswd))
            {
                superUserPasswdInput = new CPasswordTextField("", "");
            }
            else
            {
                superUserPasswdInput = new CPasswordTextField("", superUserPasswd);
            }
        }
        else
        {
            if (isInitDBServerOrNot)
            {
                superUserPasswdInput = new CPasswordTextField("", superUserPasswdInput.getText());
            }
            else
            {
                superUserPasswdInput = new CPasswordTextField("", "");
            }
        }
        add(superUserPasswdInput);

        userLabel = new CLabel(resBundle.getString("ServerConfig.NMDBUserName"));
        add(userLabel);
        // The default "NMDBUserName" is used unless this is a reinstall with a non-empty stored
        // value under the same key; an empty result falls back to "N2000user" in both modes.
        user = DefaultValueManager.getInstance().getDefaultValue("NMDBUserName");
        if (InstallDisk.getInstance().isInstallAgain())
        {
            String tmpuser = InstallStorage.getInstance().get("NMDBUserName");
            if (tmpuser != null && tmpuser.length() != 0)
                user = tmpuser;
        }

        if (issilent)
        {
            if ("".equals(user))
            {
                userInput = new CStaticTextField("", "N2000user");
            }
            else
            {
                userInput = new CStaticTextField("", user);
            }
        }
        else
        {
            if("".equalsIgnoreCase(user))
            {
                userInput = new CStaticTextField("", "N2000user");
            }
            else
            {
                userInput = new CStaticTextField("", user);
            }
        }
        add(userInput);

        passwdLabel = new CLabel(resBundle.getString("ServerConfig.NMDBUserPassword"));
        add(passwdLabel);
        // Silent mode fills both password fields from the same "DBUserPass" default.
        // Interactively, a password saved by an earlier toContinue takes precedence over the
        // rebuild copy.
        if (issilent)
        {
            passwd = DefaultValueManager.getInstance().getDefaultValue("DBUserPass");
            passwdInput = new CPasswordTextField("", passwd);
        }
        else
        {
            savedPassword = InstallStorage.getInstance().get("DBUserPassword");
            if (savedPassword != null)
            {
                passwdInput = new CPasswordTextField("", savedPassword);
            }
            else
            {
                if (isInitDBServerOrNot)
                {
                    passwdInput = new CPasswordTextField("", passwdInput.getText());
                }
                else
                {
                    passwdInput = new CPasswordTextField("", "");
                }
            }
        }
        add(passwdInput);

        passwd2Label = new CLabel(resBundle.getString("ServerConfig.NMDBUserPasswordConfirm"));
        add(passwd2Label);
        if (issilent)
        {
            passwd = DefaultValueManager.getInstance().getDefaultValue("DBUserPass");
            passwd2Input = new CPasswordTextField("", passwd);
        }
        else
        {
            if (savedPassword != null)
            {
                passwd2Input = new CPasswordTextField("", savedPassword);
            }
            else
            {
                if (isInitDBServerOrNot)
                {
                    passwd2Input = new CPasswordTextField("", passwd2Input.getText());
                }
                else
                {
                    passwd2Input = new CPasswordTextField("", "");
                }
            }
        }
        add(passwd2Input);

        // Must run last, because it attaches conditions to widgets created above.
        addConditions();
        return true;
    }

    /**
     * 输出调试信息
     * 初始化之后输出调试信息
     * 
     * @see CMDWizardPage#doAfterInitUI()
     */
    public void doAfterInitUI()
    {
        installLogger.debug("ServerConfigCMD init completed.");
    }

    /**
     * 返回上级页面时撤销本页创建的用户，并清除包含数据库的标志
     * 
     * @see CMDWizardPage#previous()
     */
    public void previous()
    {
        // Drops a user created on this page (through cancel) before clearing the database flag set
        // by toContinue.
        cancel();
        Database.setContainDB(false);
    }

    /**
     * 点击取消或返回上级还要删除该用户及其密码
     * 
     * @see CMDWizardPage#cancel()
     */
    public void cancel()
    {
        // Does nothing unless toContinue created the user in this run. The flag is cleared only
        // when the drop succeeds, so a later cancel or previous tries again.
        if (!isCreateDBUserInThisTime)
            return;
        // Removing the saved password keeps initUI from pre-filling it for the user that is being
        // dropped.
        InstallStorage.getInstance().del("DBUserPassword");
        String serverIP = IPUtil.trim(serverAddress);
        String userName = userInput.getValue().trim();
        boolean isDrop = ServerConfigUtil.dropUser(userName, serverIP);
        if (isDrop)
        {
            installLogger.debug(new StringBuffer().append(userName).append(" is droped successful")
                    .toString());
            isCreateDBUserInThisTime = false;
        }
    }

    /**
     * 获得标题
     * 
     * @see CMDWizardPage#getTitle()
     */
    public String getTitle()
    {
        return resBundle.getString("ServerConfig.Title");
    }

    /**
     * 获得安装总结信息
     * 
     * @see CMDWizardPage#getSummary()
     */
    public String getSummary()
    {
        // This page contributes nothing to the installation summary.
        return null;
    }

    /**
     * 检查用户的输入是否合法
     * 
     * @return boolean = true : 成功
     *         boolean = false : 失败
     */
    public boolean check()
    {
        // Translates the selected key into the name used by DBManager; an unknown key leaves the
        // empty string, which isInstalledDB rejects unless no types were detected.
        String str = "";
        // 获取用户选择的数据库类型
        if ("1".equals(databaseChoice.getValue()))
        {
            str = "SQLServer";
        }
        else if ("0".equals(databaseChoice.getValue()))
        {
            str = "Sybase";
        }
        else if ("2".equals(databaseChoice.getValue()))
        {
            str = "Oracle";
        }
        else if("3".equals(databaseChoice.getValue()))
        {
            str = "DB2";
        }

        if (!isInstalledDB(str))
        {
            return false;
        }
        
        if (!validateData()) //设置数据库参数中输入的值合法性检查
        {
            return false;
        }

        return true;
    }

    /**
     * 根据数据库类型，检查该数据库是否已经安装
     * 
     * @param strDB
     *            : 数据库类型
     * @return boolean = true : 该类型数据库已安装
     *         boolean = false: 该类型数据库未安装
     */
    public boolean isInstalledDB(String strDB)
    {
        // Matching here is exact and case-sensitive, unlike the case-insensitive preselection in
        // initUI. For example dbtypes {"Oracle"} with key "0" gives "Sybase", which is not found,
        // so an error is shown and false returned.
        String errorTxt = null;

        // 数据库未安装
        if (dbtypes.length == 0)
        {
            return true;
        }

        // 选择的数据库在安装列表中
        for (int i = 0; i < dbtypes.length; i++)
        {
            if (strDB.equals(dbtypes[i]))
            {
                return true;
            }
        }

        // 选择的数据库不在安装列表中
        errorTxt = resBundle.getString("ServerConfig.IsNotAvailableDB");
        OptionPane.showErrorDialog(errorTxt,
                                   OptionPane.STRING_ERROR);
        installLogger.debug(errorTxt);

        return false;
    }

    /**
     * 尝试进行数据库连接
     * 
     * @return boolean = true : 数据库连接操作成功
     *         boolean = false：数据库连接操作失败
     */
    private boolean tryConnect()
    {
        // The page's current inputs are copied into the Database object first, because its
        // tryConnect reads them from these fields.
        dataBase.serverIP = IPUtil.trim(serverAddress);
        dataBase.serverName = databaseServerNameInput.getText().trim();
        dataBase.port = databasePortInput.getText().trim();
        dataBase.adminUser = superUserInput.getText();
        dataBase.adminPassword = superUserPasswdInput.getText();

        dataBase.user = userInput.getValue().trim();
        dataBase.userPassword = passwdInput.getText();

        boolean connectFlag = dataBase.tryConnect();

        // The sqlplus check runs whether or not the connection succeeded, and a failure cancels
        // the whole installation rather than returning to the page.
        if (dataBase instanceof Oracle)
        {
            Oracle oracle = (Oracle) dataBase;
            if (!oracle.checkSqlPlus())
            {
                String errorLabel = resBundle.getString("ServerConfig.DBConnectError");
                String errorTxt = resBundle.getString("ServerConfig.SqlPlusNotInPath");
                OptionPane.showErrorDialog(errorTxt, errorLabel);
 	            CMDWizardFrame.getInstance().doCancel(false);
                return false;
            }
        }

        // 检查DB2的当前连接端口
        if (dataBase instanceof DB2)
        {
            // For DB2 the port check replaces whatever isPortLegal the connection attempt left, so
            // a connected DB2 with a rejected port still fails.
            dataBase.isPortLegal = ((DB2) dataBase).checkDB2PortNum(dataBase.port.trim());
        }

        // 连接失败或端口非法时提示错误
        if (!connectFlag || !dataBase.isPortLegal)
        {
            // 静默安装时提示错误并退出安装
            if (InstallDisk.getInstance().isSilentMode())
            {
                // Silent mode reports the first failed flag, or a type-specific connection
                // message, and cancels the installation.
                if (!isDBErrorAndShowInfo())
                {
                    CMDWizardFrame.getInstance().doCancel(false);
                }
                String errorTxt="";
                if(dataBase.getType().equals("DB2"))
                {
                    errorTxt = resBundle.getString("ServerConfig.CanNotConnectDB_Linux");
                }
                else
                {
                    errorTxt = resBundle.getString("ServerConfig.CanNotConnectDB");
                }
                OptionPane.showErrorDialog(errorTxt);
                CMDWizardFrame.getInstance().doCancel(false);
            }
            // The fields keep their text while the administrator password is blanked, so the user
            // must enter it again.
            databaseServerIPInput.setText(databaseServerIPInput.getText());
            databaseServerNameInput.setText(databaseServerNameInput.getText());
            databasePortInput.setText(databasePortInput.getText());
            superUserInput.setText(superUserInput.getText());
            superUserPasswdInput.setText("");
            // When a specific flag explains the failure, only that message is shown; otherwise the
            // generic connection error is shown instead.
            if (!isDBErrorAndShowInfo())
            {
                return false;
            }
            String errorTxt = resBundle.getString("ServerConfig.CanNotConnectDB");
            OptionPane.showErrorDialog(errorTxt);
            return false;
        }
        else
        {

            return true;
        }
    }

    /**
     * 检测数据库连接过程中各个标志位是否出错
     * 
     * @return boolean = true : 无标志位出错
     *         boolean = false：有标志位出错
     */
    private boolean isDBErrorAndShowInfo()
    {
        String errorTxt = null;

        // Flags are checked in a fixed order (port, server name, administrator credentials, ISQL
        // command), and only the first one that failed is reported.
        if (!dataBase.isPortLegal)
        {
            errorTxt = resBundle.getString("ServerConfig.PortIsInvalid");
            OptionPane.showErrorDialog(errorTxt);
            return false;
        }

        if (!dataBase.isServerNameLegal)
        {
            errorTxt = resBundle.getString("ServerConfig.ServerNameIsInvalid");
            OptionPane.showErrorDialog(errorTxt);
            return false;
        }

        if (!dataBase.isSuperUserAndPwdLegal)
        {
            errorTxt = resBundle.getString("ServerConfig.SuperUserAndPwdIsInvalid");
            OptionPane.showErrorDialog(errorTxt);
            // A rejected administrator login also blanks the password field.
            superUserPasswdInput.setText("");
            return false;
        }

        if (!dataBase.isISQLCommandLegal)
        {
            errorTxt = resBundle.getString("ServerConfig.ISQLCommandIsInvalid");
            OptionPane.showErrorDialog(errorTxt);
            return false;
        }

        return true;
    }

    /**
     * 检查端口是否合法
     * 
     * @return boolean = true : 合法
     *         boolean = false：非法
     */
    private boolean validateDBPort(String port)
    {
        String errorTitle = resBundle.getString("ServerConfig.Error");
        String errorTxt = null;
        try
        {
            // An empty port is checked first, then its characters; either failure resets the field
            // to the chosen type's default port.
            ServerConfigUtil.stringIsNULL(port);
        }
        catch(InstallException e)
        {
            errorTxt = resBundle.getString("ServerConfig.DBPort_null");
            OptionPane.showErrorDialog(errorTxt, errorTitle);
            databasePortInput.setText(dataBase.getDefaultPort());
            return false;
        }

        try
        {
            ServerConfigUtil.portNumberIsValid(port);
        }
        catch(InstallException e) // 端口号字符是否有效
        {
            errorTxt = resBundle.getString("ServerConfig.InvalidCharcterinPort");
            OptionPane.showErrorDialog(errorTxt, errorTitle);
            databasePortInput.setText(dataBase.getDefaultPort());
            return false;
        }
        return true;
    }

    /**
     * 输入验证
     * 
     * @return boolean = true : 验证通过
     *         boolean = false：验证不通过
     */
    private boolean validateData()
    {
        // Checks run in order (IP format, server name, port, admin name, remote IP, operating
        // passwords, reachability), and the first failure shows its message and returns false.
        String password = null;
        String password2 = null;

        // 错误标题
        String errorTitle = resBundle.getString("ServerConfig.Error");

        // 错误信息
        String errorMessage = null;

        // 移除数据库服务器 IP 字符串的所有空格
        serverAddress = IPUtil.trim(databaseServerIPInput.getText());

        // 移除数据库服务器用户名字符串的所有空格
        String superUserName = IPUtil.trim(superUserInput.getText().trim());

        StringBuffer err;

        // 格式化服务器IP地址
        try
        {
            // A formatting failure is only logged, so the trimmed raw address goes on to ipIsValid
            // unchanged.
            serverAddress = IPUtil.formatIP(serverAddress);
        }
        catch(InstallException e1)
        {
            installLogger.debug(e1);
        }
        //  连接服务器IP地址是否有效
        try
        {
            ServerConfigUtil.ipIsValid(serverAddress);
        }
        catch(InstallException e) // 服务器IP地址无效
        {
            err = new StringBuffer();
            err.append(databaseServerIPLabel.getText());
            err.append(" ");
            err.append(resBundle.getString("ServerConfig.IpAddressCanNotbeEmpty"));
            OptionPane.showErrorDialog(err.toString(), errorTitle);
            // An invalid IP is replaced in the field with defaultDBIP, the value the page started
            // with.
            databaseServerIPInput.setText(defaultDBIP);
            return false;
        }

        // 服务器名不能为空
        String serverName = IPUtil.trim(databaseServerNameInput.getText());
        try
        {
            ServerConfigUtil.stringIsNULL(serverName);
        }
        catch(InstallException e)
        {
            errorMessage = resBundle.getString("ServerConfig.DBServerNameCanNotbeEmpty");
            OptionPane.showErrorDialog(errorMessage, errorTitle);
            databaseServerNameInput.setText(defaultServerName);
            return false;
        }

        // 数据库连接端口检验
        if (!validateDBPort(databasePortInput.getText().trim()))
        {
            return false;
        }

        // 数据库管理员用户名不能为空
        try
        {
            ServerConfigUtil.stringIsNULL(superUserName);
        }
        catch(InstallException e)
        { // 字符串是否为空
            errorMessage = resBundle.getString("ServerConfig.SuperUserNameCanNotbeEmpty");
            OptionPane.showErrorDialog(errorMessage, errorTitle);
            installLogger.debug(errorMessage);
            return false;
        }

        try
        {
            // An InstallException here rejects the address with the "not remote" message.
            ServerConfigUtil.DBIPIsRemote(serverAddress);
        }
        catch(InstallException ex)
        {
            errorMessage = resBundle.getString("ServerConfig.DBServerIPNotRemote");
            OptionPane.showErrorDialog(errorMessage, errorTitle);
            return false;
        }
        // 数据库操作用户
        if (passwdInput != null && passwd2Input != null)
        {
            // Password rules apply only to Sybase and SQLServer, the same two keys for which
            // addConditions makes the password widgets depend on the selection.
            if (!"Oracle".equals(dataBase.getType()) && !"DB2".equals(dataBase.getType()))
            {
                password = passwdInput.getText();
                password2 = passwd2Input.getText();

                try
                {
                    ServerConfigUtil.stringIsNULL(password);
                }
                catch(InstallException e)
                {
                    errorMessage = resBundle.getString("ServerConfig.User_Password_null");
                    OptionPane.showErrorDialog(errorMessage, errorTitle);
                    return false;
                }

                //用户安全校验
                try
                {
                    // A mismatch, an invalid character or an invalid length clears both fields, so
                    // the user retypes both.
                    ServerConfigUtil.passwordIsMatch(password, password2);
                }
                catch(InstallException e)
                {
                    errorMessage = resBundle.getString("ServerConfig.SetDBPara_PasswordNotMatch");
                    OptionPane.showErrorDialog(errorMessage, errorTitle);
                    passwdInput.setText("");
                    passwd2Input.setText("");
                    return false;
                }

                try
                {
                    ServerConfigUtil.passwordCharacterIsValid(password);
                    ServerConfigUtil.passwordCharacterIsValid(password2);
                }
                catch(InstallException e)
                {
                    errorMessage = resBundle.getString("ServerConfig.InvalidCharcterinPassword");
                    OptionPane.showErrorDialog(errorMessage, errorTitle);
                    passwdInput.setText("");
                    passwd2Input.setText("");
                    return false;
                }

                try
                {
                    ServerConfigUtil.passwordLengthIsValid(password);
                    ServerConfigUtil.passwordLengthIsValid(password2);
                }
                catch(InstallException e)
                {
                    errorMessage = resBundle.getString("ServerConfig.SetDBPara_PasswordLenInvalid");
                    OptionPane.showErrorDialog(errorMessage, errorTitle);
                    passwdInput.setText("");
                    passwd2Input.setText("");
                    return false;
                }
            }
        }

        try
        {
            // Reachability is checked last; only a ConnectException is caught, and it resets the
            // IP field to defaultDBIP.
            ServerConfigUtil.ipIsUseful(serverAddress);
            return true;
        }
        catch(ConnectException ex)
        {
            StringBuffer tmp = new StringBuffer();
            tmp.append(databaseServerIPLabel.getText());
            tmp.append(" ");
            tmp.append(resBundle.getString("ServerConfig.DBServerIPIsNotUseful"));
            OptionPane.showErrorDialog(tmp.toString(), errorTitle);
            databaseServerIPInput.setText(defaultDBIP);
            return false;
        }

    }

    /**
     * 获得用户已经选择的安装的软件包中的数据库名称并放置到一个ArrayList中
     * 
     * @return list: 返回用户已经选择的数据库
     */
    final ArrayList getSelectPackageDB()
    {
        // Adds the databases list of every selected package in iteration order, so duplicates are
        // kept. An empty list means no selected package contains a database.
        ArrayList tmpDB = new ArrayList(10);
        pkgMgr = PackageManager.getInstance();
        for (iterator = pkgMgr.getSelectedPackage().iterator(); iterator.hasNext();)
        {
            tmpPkg = (com.huawei.install.packagemgr.Package) iterator.next();
            tmpDB.addAll(tmpPkg.databases);
        }
        return tmpDB;
    }

    /**
     * 对窗口控件进行状态变化的条件设置
     */
    private void addConditions()
    {
        // 设置databaseChoice的name属性，对其它控件进行条件设置时会用到
        databaseChoice.setName("databaseChoice");

        // 设置以下控件的变化条件。当所选数据库为Sybase(0),SQLServer(1)时显示，Oracle(2),DB2(3)不显示
        userLabel.addCondition(databaseChoice.getName(), "0");
        // The user name widgets and all four password widgets are tied to keys "0" and "1" (Sybase
        // and SQLServer) of the widget named "databaseChoice"; no condition mentions "2" or "3".
        userLabel.addCondition(databaseChoice.getName(), "1");
        userInput.addCondition(databaseChoice.getName(), "0");
        userInput.addCondition(databaseChoice.getName(), "1");
        passwdLabel.addCondition(databaseChoice.getName(), "0");
        passwd2Label.addCondition(databaseChoice.getName(), "0");
        passwdInput.addCondition(databaseChoice.getName(), "0");
        passwd2Input.addCondition(databaseChoice.getName(), "0");

        passwdLabel.addCondition(databaseChoice.getName(), "1");
        passwd2Label.addCondition(databaseChoice.getName(), "1");
        passwdInput.addCondition(databaseChoice.getName(), "1");
        passwd2Input.addCondition(databaseChoice.getName(), "1");

    }
}
