/*
 * A console wizard page that collects the database type, server IP, server name, port, admin user
 * and password, checks them, tests a connection and, on success, publishes them as install macros.
 * initUI builds the widgets and fills defaults from InstallStorage, from DefaultValueManager in
 * silent mode, or from the local host. The type combo holds codes "0" to "3", and hp turns a code
 * into the type name that Database.getDatabase takes. toContinue runs check (which calls
 * validateData and so sets serverAddress), then tryConnect, then the running-database dialog, and
 * only then writes the macros; initUI must have run first, since it creates every field, hp, db
 * and dbtypes.
 */
package com.huawei.install.page;

import com.huawei.install.DefaultValueManager;
import com.huawei.install.InstallDisk;
import com.huawei.install.InstallException;
import com.huawei.install.InstallInfo;
import com.huawei.install.InstallStorage;
import com.huawei.install.cui.CComboBox;
import com.huawei.install.cui.CLabel;
import com.huawei.install.cui.CMDWizardFrame;
import com.huawei.install.cui.CMDWizardPage;
import com.huawei.install.cui.CPasswordTextField;
import com.huawei.install.cui.CTextField;
import com.huawei.install.cui.CallBackFather;
import com.huawei.install.db.DBManager;
import com.huawei.install.db.Database;
import com.huawei.install.macro.MacroManager;
import com.huawei.install.os.OS;
import com.huawei.install.packagemgr.PackageManager;
import com.huawei.install.util.IPUtil;
import com.huawei.install.util.OptionPane;
import com.huawei.install.util.SelectPackageUtil;
import com.huawei.install.util.ServerConfigUtil;

import java.net.ConnectException;
import java.net.InetAddress;
import java.util.HashMap;

/**
 * <p>Title: DBServerConfigCMD</p>
 * <p>Description: 
 *  针对数据库服务器的配置界面（字符界面）
 * 界面上包含数据库的种类选择，以及数据库的配置信息：IP地址，
 * 服务器名，端口号， 超级用户名和密码
 * </p>
 *
 */
public class DBServerConfigCMD extends CMDWizardPage
{
	/**
	 * Shared manager whose getDBTypes result becomes dbtypes and decides which types the combo
	 * offers.
	 */
	private DBManager   dbmgr = DBManager.getInstance();
    /**
     * Handler for the selected database type: chosen in initUI, replaced by the callback when the
     * selection changes, and given the connection fields by tryConnect.
     */
    Database db;
    /**
     * Maps combo codes to type names; initUI fills it with all four codes whatever dbtypes holds,
     * and the callback and toContinue both read it.
     */
    HashMap hp;
    // 数据组的提示标签
    private CLabel              databaseServerIPLabel;
    private CLabel              databaseServerNameLabel;
    private CLabel              databaseTypeLabel;
    private CLabel              databasePortLabel;
    private CLabel              superUserLabel;
    private CLabel              superUserPasswdLabel;

    // 数据组的输入框
    private CTextField          databaseServerIPInput;
    private CTextField          databaseServerNameInput;
    private CTextField          databasePortInput;
    private CTextField          superUserInput;
    private CPasswordTextField  superUserPasswdInput;
    /**
     * Read-only text shown instead of the combo when exactly one type is available; the combo is
     * still built, and its value is what the rest of the page reads.
     */
    private CTextField          databaseSingleChoice;
    /**
     * Combo whose item values are the codes "0" to "3"; the constructor's second argument is its
     * initial value.
     */
    private CComboBox           databaseChoice;
    // 可用的数据库类型
    private String[]            dbtypes;

    /**
     * IP written back into the IP field after a failed validation or connection; taken from
     * storage, or the local host address if storage has none.
     */
    private String defaultDBIP = null;
    /**
     * Server name written back after a failed check or connection; taken from storage, the
     * default-value manager or the local host name.
     */
    private String defaultServerName = null;
    /**
     * Formatted IP set by validateData; tryConnect and the IP macro read it, so they depend on
     * check having run in the same pass.
     */
    private String serverAddress = "";

    /**
     * <p>Description: 新建一个CallBack的子类，用于通过用户对数据
     * 库选择框的操作进行相应的操作
     * </p>
     *
     **/
    private class CallBackChild extends CallBackFather
    {
    	/** 保存每次选框保存的值 */
    	private String value= null;

        /**
         * <p>Description: 在用户选择其中每个数据库类选项的时候，
         * 都对每个对应的数据库的参数进行更新
         * </p>
         *
         **/
        public void setTextFieldValue()
        {
            // The combo value is a code, so hp turns it into a type name before the handler
            // lookup; for example code "2" gives the name stored under "2".
            value = databaseChoice.getValue();
            db = Database.getDatabase((String)hp.get(value)) ;        

            // do the following if--else if things to achieve the good 
            // experience of CallBack in CTextField and CCombobox
            if ( InstallStorage.getInstance().get("DBServerPort")!= null && 
                 !("".equals(InstallStorage.getInstance().get("DBServerPort"))))
            {
                // 已保存的端口
                databasePortInput.setText(InstallStorage.getInstance().get("DBServerPort"));
                databasePortInput.setEnable(true);
            }
            else
            {
                // 数据库的默认端口
                databasePortInput.setText(db.getDefaultPort());
                databasePortInput.setEnable(true);
            }

            // 默认的超级用户
            superUserInput.setText(db.getAdminName());

        }
    }

    /* 在当前的构建单元中创建一个CallBackChild的子类实例，并在以后
     * 通过这个实例进行回调函数的操作
     */
    private CallBackChild child = new CallBackChild();

    /**
     * <p>Description: 在进行检测，通过之后通过安装信息进行安装</p>
     *
     * @return 检测和连接都通过时返回为真，继续执行并进行安装；
     * 否则返回为假， 不进行安装
     */
    public boolean toContinue()
    {
        // 经过remoteProgram的判断，初始化一些数据
        SelectPackageUtil.isHaveRemoteProgram =false;
    	// On a failed check the page is cleared and rebuilt, so every field returns to its stored
    	// or default value and hp and db are created again from scratch.
    	if(!check())
    	{
    		CMDWizardFrame.getInstance().isToContinue();
    		clear();
    		initUI();
    		return false;
    	}
    	// isDBErrorAndShowInfo returns false when it has already shown a specific message; true
    	// means no flag explained the failure, so the generic cannot-connect message is shown.
    	// tryConnect has already reset the fields in both cases.
    	if (!tryConnect())
        {
            // 判断数据库的各个参数哪个是非法输入
            // do the dbErrorInput -- showInfo in one function to clear the caller
            if(!isDBErrorAndShowInfo())
            {
            	CMDWizardFrame.getInstance().isToContinue();
            	return false;
            }
            else
            {
                // 显示出连接不到数据库的相应信息
                String errorTxt = resBundle
                        .getString("DBServerConfig.CanNotConnectDB");
                OptionPane.showErrorDialog(errorTxt);
                CMDWizardFrame.getInstance().isToContinue();
                return false;
            }
        }

        // Reached only after a successful connection.
        Database.getDatabase().tmpDBRecord.clear();

        // 如果要安装的数据库服务器已经存在，则显示当前数据库上运行的进程
        // 让用户决定是否继续安装
        if (SelectPackageUtil.checkDatabaseIsUsed(PackageManager.getInstance()
                        .getPackages()))
        {
            // The dialog either kills the running processes and lets installation go on, or stops
            // the page here.
            if (!showCheckDBDialog())
            {
                return false; //当前数据库正在运行，下一步不可用
            }
        }
        // 真正的安装， 把用户存入到SDK
        // 包括了前面的操作系统部分已经检测的一些数据
        db.setDBInfos(db.getDefaultDBInfos());

        // 初始化宏库
        MacroManager macroMgr = MacroManager.getInstance();

        // Macro values come from the fields as they are now; the IP macro uses serverAddress as
        // formatted by validateData rather than the raw text of the IP field.
        macroMgr.addMacro("@{INSTALLROOT}", InstallDisk.getInstance()
                .getInstallDir());
        // 加入一些对应的参数
        macroMgr.addMacro("@{INSDBSERVERNAME}", databaseServerNameInput
                .getText().trim());
        macroMgr.addMacro("@{INSDBSERVERIP}", IPUtil.trim(serverAddress));
        macroMgr.addMacro("@{INSDBPORT}", databasePortInput.getText().trim());
        macroMgr.addMacro("@{INSNMSDBUSER}", superUserInput.getText().trim());
        macroMgr.addMacro("@{INSNMSDBUSERPWD}", superUserPasswdInput.getText()
                .trim());
        // Library name and install root come from the handler of the type that just connected.
        macroMgr.addMacro("@{INSDBTOOLSDLL}", db.getLibName());
        macroMgr.addMacro("@{INSDBMSINSTALLDIR}", db.getDBRoot());

        // 选择框的值是编号，需要转换成数据库类型名
        String dbType = (String) hp.get(databaseChoice.getValue());
        // The macro value matches the combo code for each type, e.g. code "3" maps through hp to
        // its name and then gives "3" again; a name that matches none of the branches sets no type
        // macro.
        if ("SQLServer".equalsIgnoreCase(dbType))
        {
            macroMgr.addMacro("@{INSDBTYPE}", "1");
        }
        else if ("Sybase".equalsIgnoreCase(dbType))
        {
            macroMgr.addMacro("@{INSDBTYPE}", "0");
        }
        else if ("Oracle".equalsIgnoreCase(dbType))
        {
            macroMgr.addMacro("@{INSDBTYPE}", "2");
        }
        else if ("DB2".equalsIgnoreCase(dbType))
        {
            macroMgr.addMacro("@{INSDBTYPE}", "3");
        }

        // 创建成功， 通过验证
        return true;
    }

    /**
     * <p> Description: 产生字符界面 </p>
     *
     * @return 在任何情况下都返回为真
     */
    public boolean initUI()
    {
        // 此处需要根据不同平台来过滤DBNames（即不同平台提供不同的Label）
        hp = new HashMap(16);

        // Widgets are added in display order: type, IP, server name, port, admin user, password.
        databaseTypeLabel = new CLabel(resBundle
                .getString("DBServerConfig.DatabaseType"));
        // 在不同款的界面提供数据的选择
        add(databaseTypeLabel);
        
        // Display-only; it only shows the name of the single available type.
        databaseSingleChoice = new CTextField("", "");
        databaseSingleChoice.setEnable(false);//数据库单选框不能获取输入焦点
        // An empty list means there is no restriction: the platform picks the default and all four
        // types are offered.
        dbtypes = dbmgr.getDBTypes();
        if(dbtypes.length > 0)
        {
            // The first available type sets the combo's initial code and the handler; e.g. dbtypes
            // {"Oracle","DB2"} gives initial value "2" and the handler for the first entry. Names
            // are compared ignoring case.
            if (dbtypes[0].equalsIgnoreCase("Sybase"))// 判断数据
            {
                databaseChoice = new CComboBox("", "0");
                databaseSingleChoice.setText("Sybase");
                db = Database.getDatabase("Sybase");
            }
            else if (dbtypes[0].equalsIgnoreCase("SQLServer"))// 判断数据
            {
                databaseChoice = new CComboBox("", "1");
                databaseSingleChoice.setText("SQLServer");
                db = Database.getDatabase("SQLServer");
            }
            else if (dbtypes[0].equalsIgnoreCase("Oracle"))// 判断数据
            {
                databaseChoice = new CComboBox("", "2");
                databaseSingleChoice.setText("Oracle");
                db = Database.getDatabase("Oracle");
            }
            else if (dbtypes[0].equalsIgnoreCase("DB2"))// 判断数据
            {
                databaseChoice = new CComboBox("", "3");
                databaseSingleChoice.setText("DB2");
                db = Database.getDatabase("DB2");
            }
        }
        else
        {

            // 不同平台数据库类型下拉列表有不同的默认值
            if (OS.getOS().isUnix())
            {
                // isUnix is tested before isLinux, so a platform reporting both gets code "0"; any
                // platform reporting neither gets code "1".
                databaseChoice = new CComboBox("", "0");
                databaseSingleChoice.setText("Sybase");
                db = Database.getDatabase("Sybase");
            }
            else if (OS.getOS().isLinux())
            {
                databaseChoice = new CComboBox("", "3");
                databaseSingleChoice.setText("DB2");
                db = Database.getDatabase("DB2");
            }
            else
            {
                databaseChoice = new CComboBox("", "1");
                databaseSingleChoice.setText("SQLServer");
                db = Database.getDatabase("SQLServer");
            }
        }

        // 在选择列表中加入可用的数据库选项

        if(dbtypes.length > 0)
        {
            // Only available types are added, in dbtypes order and each with its fixed code;
            // entries matching none of the four names are skipped.
            for (int i = 0; i < dbtypes.length; i++)
            {
                if (dbtypes[i].equalsIgnoreCase("Sybase"))// 判断数据库是否安装
                {

                    databaseChoice.addItem("0", "Sybase");
                    // 在选择列表中加入数据库选项
                }
                else if (dbtypes[i].equalsIgnoreCase("SQLServer"))// 判断数据库是否安装
                {

                    databaseChoice.addItem("1", "SQLServer");
                    // 在选择列表中加入数据库选项
                }
                else if (dbtypes[i].equalsIgnoreCase("Oracle"))// 判断数据库是否安装
                {

                    databaseChoice.addItem("2", "Oracle");
                    // 在选择列表中加入数据库选项
                }
                else if (dbtypes[i].equalsIgnoreCase("DB2"))// 判断数据库是否安装
                {

                    databaseChoice.addItem("3", "DB2");
                    // 在选择列表中加入数据库选项
                }

            }

        }
        else
        {

            // 初始化数据

            databaseChoice.addItem("0", "Sybase");
            // 在选择列表中加入数据库选项

            databaseChoice.addItem("1", "SQLServer");
            // 在选择列表中加入数据库选项

            databaseChoice.addItem("2", "Oracle");
            // 在选择列表中加入数据库选项

            databaseChoice.addItem("3", "DB2");
            // 在选择列表中加入数据库选项
        }
        // Exactly one type shows the read-only text; zero or several show the combo.
        if(dbtypes.length == 1)
        {
            add(databaseSingleChoice);
        }
        else
        {
            add(databaseChoice);//选择框中添加数据库信息
        }

        hp.put("0", "Sybase");
        hp.put("1", "SQLServer");
        hp.put("2", "Oracle");
        hp.put("3", "DB2");

        databaseServerIPLabel = new CLabel(resBundle
                .getString("DBServerConfig.DatabaseServerIP"));
        add(databaseServerIPLabel);  // 接口IP提示标签
        // A missing stored IP shows a notice and falls back to the local host address; if that
        // lookup throws, the error is only logged and defaultDBIP stays null.
        defaultDBIP = InstallStorage.getInstance().get("DBServerIP");

        String databaseServerIP = null; //来自脚本中的数据库IP

        try
        {
            if (InstallStorage.getInstance().get("DBServerIP")!=null)
            {
                defaultDBIP = InstallStorage.getInstance().get("DBServerIP");
            }
            else
            //配置丢失，使用本机IP
            {
                OptionPane.showInfoDialog(resBundle.getString("DBServerConfig.ConfigurationDestroyed"));
                defaultDBIP = InetAddress.getLocalHost().getHostAddress();
            }
        }
        catch (Exception ex)
        {
            this.installLogger.debug(ex);
        }
        //当为静默模式安装时
        if (InstallDisk.getInstance().isSilentMode())
        {
            //默认数据库IP地址
            databaseServerIP = DefaultValueManager.getInstance().getDefaultValue("DBServerIP");
            // In silent mode the scripted IP is used unless it is the empty string, in which case
            // the interactive default applies.
            if("".equals(databaseServerIP))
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

        add(databaseServerIPInput); //添加IP输入框

        databaseServerNameLabel = new CLabel(resBundle
                .getString("DBServerConfig.DatabaseServerName"));
        add(databaseServerNameLabel); // 数据库服务器名提示标签 
        // Lookup order: stored name, then the default-value manager, then the local host name when
        // the result is empty; any exception is only logged.
        defaultServerName = InstallStorage.getInstance().get("DBServerName");
        
        String databaseServerName = null; //来自脚本中的数据库服务器名

        try
        {
            
            if(InstallStorage.getInstance().get("DBServerName") != null)
            {
                defaultServerName = InstallStorage.getInstance().get("DBServerName");
            }
            else
            {
                defaultServerName = DefaultValueManager.getInstance().getDefaultValue("DBServerName");
            }
            if("".equals(defaultServerName))
            {
                defaultServerName =  ServerConfigUtil.getLocalHostName();
            }
            else
            {
                if(defaultServerName.length() == 0)
                {
                    defaultServerName =  ServerConfigUtil.getLocalHostName();
                }
            }            
        }
        catch (Exception ex)
        {
            this.installLogger.debug(ex);
        }

        //当为静默模式安装时
        if (InstallDisk.getInstance().isSilentMode())
        {
            //默认数据库服务器名
            databaseServerName = DefaultValueManager.getInstance().getDefaultValue("DBServerName");
            // In silent mode the scripted server name wins unless it is the empty string.
            if("".equals(databaseServerName))
            {
                databaseServerNameInput = new CTextField("", defaultServerName);//传入服务器名称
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

        add(databaseServerNameInput); //添加服务器名称输入框

        databasePortLabel = new CLabel(resBundle
                .getString("DBServerConfig.DatabasePort"));
        add(databasePortLabel); // 数据库服务器端口号提示标签

        // The port starts from the stored value; child is registered so that its setTextFieldValue
        // can refill the port and admin user from the current selection.
        databasePortInput = new CTextField("", InstallStorage.getInstance()
                .get("DBServerPort")); //端口号
        databasePortInput.addCallBack(child);

        add(databasePortInput);

        superUserLabel = new CLabel(resBundle
                .getString("DBServerConfig.DatabaseSuperUserName"));
        add(superUserLabel); // 数据库超级用户label

        // db was set by the type branches above, so this line must stay after them.
        superUserInput = new CTextField("", db.getAdminName()); //用户名

        databasePortInput.addCallBack(child);
        add(superUserInput);

        superUserPasswdLabel = new CLabel(resBundle
                .getString("DBServerConfig.DatabaseSuperUserPasswd"));
        add(superUserPasswdLabel); //密码提示

        // The password always starts blank and is never taken from storage.
        superUserPasswdInput = new CPasswordTextField("", "");
        add(superUserPasswdInput);

        // Returns true on every path that does not throw.
        return true;
    }

    /**
     * <p>Description: 界面初始化完成后记录日志</p>
     *
     */
    public void doAfterInitUI()
    {
        installLogger.debug("DBServerConfigCMD init completed.");
    }

    /**
     * <p>Description: 标题字符串</p>
     *
     * @return 返回初始化的标题字符串
     */
    public String getTitle()
    {
        return resBundle.getString("DBServerConfig.Title");
    }

    /**
     * <p>Description: 内容描述</p>
     *
     * @return 始终返回null
     */
    public String getSummary()
    {
        // The page provides no summary text.
        return null;
    }

    /**
     * <p> Description: 尝试连接， 测试是否可以联接</p>
     *
     * @return 连接成功就返回为true, 失败返回为false
     */
    private boolean tryConnect()
    {
        // The IP comes from serverAddress, which validateData set; name and port are trimmed, but
        // the admin user and password are passed exactly as typed.
        db.serverIP = IPUtil.trim(serverAddress);
        db.serverName = databaseServerNameInput.getText().trim();
        db.port = databasePortInput.getText().trim();
        db.adminUser = superUserInput.getText();
        db.adminPassword = superUserPasswdInput.getText();

        // After this call isDBErrorAndShowInfo reads the legality flags on db to explain a
        // failure.
        if (db.tryConnect()) //返回接口连接测试
        {
            return true;
        }
        else
        {
            // Every field is reset on failure, and the port goes to the type default instead of
            // the stored port.
            databaseServerIPInput.setText(defaultDBIP);
            databaseServerNameInput.setText(defaultServerName);
            databasePortInput.setText(db.getDefaultPort());
            superUserInput.setText(db.getAdminName());
            superUserPasswdInput.setText("");
            return false;
        }
    }

    /**
     * <p>Description: 当数据无法检测通过的时候给出相应的错误提示</p>
     *
     * @return 发现非法参数并给出提示时返回为假，
     * 否则返回为真
     */
    private boolean isDBErrorAndShowInfo()
    {
        // 一次只报出一个错误
    	String errorTxt = null;
        // Flags are checked in a fixed order (port, server name, user and password, command) and
        // only the first failing one is reported.
        if (!db.isPortLegal) //端口号检测
        {
            errorTxt = resBundle.getString("DBServerConfig.PortIsInvalid");

            OptionPane.showErrorDialog(errorTxt);

            return false;
        }

        if (!db.isServerNameLegal) //数据库服务器名检测
        {
            errorTxt = resBundle
                    .getString("DBServerConfig.ServerNameIsInvalid");
            OptionPane.showErrorDialog(errorTxt);
            return false;
        }

        if (!db.isSuperUserAndPwdLegal)//用户名和密码匹配错误提示
        {
            errorTxt = resBundle
                    .getString("DBServerConfig.SuperUserAndPwdIsInvalid");

            OptionPane.showErrorDialog(errorTxt);

            return false;
        }

        if (!db.isISQLCommandLegal)
        {
            errorTxt = resBundle.getString("DBServerConfig.ISQLCommandIsInvalid");
            OptionPane.showErrorDialog(errorTxt);
            return false;
        }

        // True here means every flag held, so the caller shows the generic connection error.
        return true;
    }

    /**
     * <p>Description: 检测不同要安装数据库的对应的正确情况</p>
     *
     * @return 如果所填数据中有条目不能通过，返回为假
     * 否则返回为真
     */
    public boolean check()
    {
        // Only in uninstall mode must the chosen type also be in dbtypes; the code is turned back
        // into a type name for that check.
        if (InstallDisk.getInstance().isUninstall())
        {
            String str = "";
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
            else if ("3".equals(databaseChoice.getValue()))
            {
                str = "DB2";
            }

            if (!isInstalledDB(str))
            {
                return false;
            }
        }

        // validateData runs in every mode, and it is also what sets serverAddress.
        if (!validateData())
        {
            return false;
        }



        return true;
    }

    /**
     * <p>Description: 检测要安装的数据库在现有的数据库中是否安装过</p>
     *
     * @param strDB   数据库的名字
     * @return 安装过返回为真， 否则返回为假
     */
    public boolean isInstalledDB(String strDB)
    {
        String errorTxt = null;
        // An empty dbtypes list puts no limit on the type, so any name passes.
        if(dbtypes.length == 0)
        {
           return true;
        }
        for(int i=0;i<dbtypes.length;i++)
        {
           // Comparison is case-sensitive, unlike the ignore-case matching in initUI.
           if(strDB.equals(dbtypes[i]))
           {
              return true;
           }
        }        
        // No match shows an error dialog, logs the same text and rejects the type.
        errorTxt = resBundle.getString("DBServerConfig.IsNotInstalledDB");
        OptionPane.showErrorDialog(errorTxt, OptionPane.STRING_ERROR);
        this.installLogger.debug(errorTxt);
        return false;
    }

    /**
     * <p> Description: 检测端口的正确性 </p>
     *
     * @param port  端口号
     * @return 端口号符合要求就返回真，否则返回假
     */
    private boolean validateDBPort(String port)
    {
        String errorLabel = null;
        String errorTxt = null;
        try
        {
            // portNumberIsValid signals a bad port by throwing InstallException; returning
            // normally means the port is accepted.
            ServerConfigUtil.portNumberIsValid(port);
        }
        catch (InstallException e)
        {
            errorLabel = resBundle.getString("DBServerConfig.SetDBPort_Error");
            errorTxt = resBundle
                    .getString("DBServerConfig.InvalidCharcterinPort");
            // After the error the field is reset to the type's default port, not the stored one.
            OptionPane.showErrorDialog(errorTxt, errorLabel);
            // 如果错误的话则在端口
            databasePortInput.setText(db.getDefaultPort()); //端口错误
            // 输入框中加入默认的端口
            return false;
        }

        return true;
    }

    /**
     * <p>Description: 检测IP地址是否正确，检测服务器名称
     * 是否正确，检测数据库端口是否正确
     * 检测用户名是否正确，检测数据库IP是否为远程地址
     * </p>
     * Detailed description:
     * - 在第一个错误出现的时候给出相应的错误提示，并终止检测
     * 在所有的检测都通过时，返回为真
     *
     *
     * @return 检测到一个错误条目的时候就给出相应的错误提示
     * 并立即返回假。否则返回为真
     */
    private boolean validateData()
    {
        String errorLabel = null;
        String errorTxt = null;
        String errorMessage = null;
        // Read before the IP checks, so it holds the user text as it was when validation began.
        String superUserName = IPUtil.trim(superUserInput.getText().trim());

        try
        {
            // 数据库ip是否合法且可用
            serverAddress = IPUtil.formatIP(databaseServerIPInput.getText());
            ServerConfigUtil.ipIsValid(serverAddress);
            // An address that is valid but unreachable raises ConnectException, handled by the
            // second catch with a different message.
            ServerConfigUtil.ipIsUseful(serverAddress);
        }
        catch (InstallException ex)
        {
            errorLabel = resBundle.getString("DBServerConfig.Hint");
            errorTxt = databaseServerIPLabel.getText() + ' '
                    + resBundle.getString("DBServerConfig.IpAddressCanNotbeEmpty");
            OptionPane
                    .showErrorDialog(errorTxt, errorLabel);
           //恢复默认的数据库IP
            databaseServerIPInput.setText(defaultDBIP);
            return false;
        }
        catch (ConnectException ex)
        {
            errorLabel = resBundle.getString("DBServerConfig.Hint");
            errorTxt = databaseServerIPLabel.getText() + ' '
                    + resBundle.getString("DBServerConfig.DBServerIPIsNotUseful");
            OptionPane
                    .showErrorDialog(errorTxt, errorLabel);
           //恢复默认的数据库IP
            databaseServerIPInput.setText(defaultDBIP);
            return false;
        }
       
        String serverName = IPUtil.trim(databaseServerNameInput.getText());
        // 服务器名称是否为空
        try
        {
            ServerConfigUtil.stringIsNULL(serverName);
        }
        catch (InstallException ex)
        {
            errorLabel = resBundle.getString("DBServerConfig.Hint");
            errorTxt = resBundle
                    .getString("DBServerConfig.DBServerNameCanNotbeEmpty");
            OptionPane
                    .showErrorDialog(errorTxt, errorLabel);
            databaseServerNameInput.setText(defaultServerName);
            return false;
        }

        // 端口号检测，仅在DB2时进行
        if (("3".equals(databaseChoice.getValue()))
                && (!validateDBPort(databasePortInput.getText().trim())))
        {
            return false;
        }

        // 用户名检测
        try
        {
            // stringIsNULL rejects an empty user name by throwing InstallException; this message
            // is shown without a title and also logged.
            ServerConfigUtil.stringIsNULL(superUserName);
        }
        catch (InstallException e)
        {
            errorMessage = resBundle.getString("DBServerConfig.SuperUserNameCanNotbeEmpty");
            OptionPane.showErrorDialog(errorMessage);
            installLogger.debug(errorMessage);
            return false;
        }

        try {
            // This last check runs only when all earlier ones passed; on failure it shows a
            // message but leaves the IP field unchanged.
            ServerConfigUtil.DBIPIsRemote(serverAddress);
        } catch (InstallException ex) {
            errorLabel = resBundle
                .getString("DBServerConfig.Hint");
            errorTxt = resBundle.getString(
                "DBServerConfig.DBServerIPNotRemote");
            OptionPane.showErrorDialog(errorTxt, errorLabel);
            return false;
        }
        return true;
    }

    /**
     * <p>Description: 如果待安装的数据库服务器已经存在，则弹出
     * 一个对话框让用户选择是否继续安装
     * </p>
     *
     **/
    private boolean showCheckDBDialog()
    {
        String sDBInfo = null;
        // Details of the running database processes, shown in both dialog forms.
        String s = SelectPackageUtil.getStrDBInfo();
        // With automatic kill enabled the user gets Yes/No; otherwise an OK-only notice that
        // always stops the page.
        if (InstallInfo.getInstallInfo().isKillProcessAuto())
        {
            sDBInfo = resBundle
                    .getString("DBServerConfig.DBIsAlive");
            char[] mneKeys =
            {'Y', 'N'};
            // Yes returns 0 and any other choice counts as cancel; 'Y' and 'N' are the key
            // shortcuts for the two buttons.
            int sel = OptionPane.showDetailDialogWithOption(
                OptionPane.STRING_WARN, sDBInfo, s,
                2, true, true,
                OptionPane.STRING_YES, OptionPane.STRING_NO, mneKeys);
            //是
            if (sel == 0)
            {
                //杀进程，且杀掉的进程中没有远程数据库进程时，需要重启数据库，
                // 否则，提示失败
                if ( (!SelectPackageUtil.killHostileProgram())
                    || SelectPackageUtil.isHaveRemoteProgram)
                {
                    // A failed kill, or any remote database process among those found, blocks the
                    // install; toContinue resets isHaveRemoteProgram at the start of each pass, so
                    // a value left by an earlier pass does not count.
                    OptionPane.showErrorDialog(resBundle.getString("DBServerConfig.DBProcesskillFail"));
                    return false;
                }
                else
                {
                    // After a successful kill this macro tells later steps to restart the
                    // database.
                    MacroManager.getInstance().addMacro("@{IsNeedRestartRDBM}",
                        "yes");
                    return true;
                }
            }
            else //取消
            {
                CMDWizardFrame.getInstance().isToContinue();
                return false;
            }
        }
        else
        {
            sDBInfo = resBundle
                    .getString("DBServerConfig.DBIsOnline");
            char[] keys =
            {'O'};
            // The OK-only notice cannot let installation go on; the method returns false after it.
            OptionPane.showDetailDialogWithOption(OptionPane.STRING_WARN,
                    sDBInfo, s, 2,
                    true, false, OptionPane.STRING_OK, null,
                    keys);
            CMDWizardFrame.getInstance().isToContinue();
            return false;
        }
    }
}
