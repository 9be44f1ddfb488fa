/*
 * Collects the database settings for an installation on one wizard page: the MDP IP, the database
 * type, the database server IP, name and port, the super-user login and the password of the
 * network-management database user. initUI builds the fields and pre-fills them from
 * InstallStorage values left by an earlier run, then from DefaultValueManager, then from the local
 * host. When Next is pressed, doCostTimeWork runs check, validateData and tryConnect, creates or
 * verifies the database user, and then publishes every value as a macro and stores it in
 * InstallStorage. The fields db, mdp and serverAddress are shared along that path.
 * isCreateDBUserInThisTime, tmpNMSUserName and tmpDBServerIP record a user created here, so
 * cancel, previous or a type change can drop it again.
 */
package com.n2k;

import com.huawei.install.DefaultValueManager;
import com.huawei.install.InstallDisk;
import com.huawei.install.InstallException;
import com.huawei.install.InstallInfo;
import com.huawei.install.InstallStorage;
import com.huawei.install.db.DB2;
import com.huawei.install.db.DBManager;
import com.huawei.install.db.Database;
import com.huawei.install.gui.GUIWizardFrame;
import com.huawei.install.gui.GUIWizardPage;
import com.huawei.install.gui.LimitedDocument;
import com.huawei.install.macro.MacroManager;
import com.huawei.install.os.OS;
import com.huawei.install.packagemgr.PackageManager;
import com.huawei.install.util.IPUtil;
import com.huawei.install.util.OptionPane;
import com.huawei.install.util.SelectPackageUtil;
import com.huawei.install.util.ServerConfigUtil;
import com.huawei.install.util.Utils;
import com.huawei.iview.templates.textfield.ipaddress.IPAddressTextField;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * The page keeps state between initUI, the combo listener and doCostTimeWork, so a new field that
 * one of them reads must also be set on every path that reaches it.
 */
public class N2000ServerConfig extends GUIWizardPage{
    
    /**
     * Left inset in pixels for every grid cell of mainPane; the top, bottom and right insets are
     * set in initUI.
     */
    private static final int ILEFT = 12;
    /**
     * Right inset in pixels for every grid cell of mainPane.
     */
    private static final int IRIGHT = 28;
    /**
     * Singleton that supplies dbtypes, the list isInstalledDB compares the chosen type against.
     */
    private DBManager dbmgr = DBManager.getInstance();
    /**
     * Current database backend. initUI sets it from the OS, the combo listener replaces it on each
     * type choice, tryConnect writes the connection fields into it, and doCostTimeWork fetches it
     * again from the selected item.
     */
    Database db;
    
    private String savedPassword = null; // 存储上次安装时的指定的数据库用户密码
    
    private JLabel mdpIPLabel;
    private IPAddressTextField mdpIPInput;
    
    private JLabel databaseServerIPLabel;
    private IPAddressTextField databaseServerIPInput;
    
    private JLabel databaseServerNameLabel;
    private JTextField databaseServerNameInput;
    
    private JLabel databaseTypeLabel;
    /**
     * Holds exactly three items in fixed order: index 0 SQLServer, 1 Sybase, 2 DB2. The
     * setSelectedIndex calls in initUI depend on this order.
     */
    JComboBox databaseChoice;
    
    private JLabel databasePortLabel;
    JTextField databasePortInput;
    
    private JLabel superUserLabel;
    JTextField superUserInput;
    
    private JLabel superUserPasswdLabel;
    private JPasswordField superUserPasswdInput;
    
    private JLabel userLabel;
    private JTextField userInput;
    
    private JLabel passwdLabel;
    private JPasswordField passwdInput;
    
    private JLabel passwd2Label;
    private JPasswordField passwd2Input;
    
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JScrollPane mainScrollPane = new JScrollPane();
    private JPanel mainPane = new JPanel();
    
    /**
     * Set to true in doCostTimeWork right after createUser, before the login test, so a user whose
     * login then fails can still be dropped by cancel. Only a successful drop in cancel resets it.
     */
    private boolean isCreateDBUserInThisTime = false;    
    /**
     * Types reported by dbmgr. The combo does not use them; isInstalledDB does, and an empty array
     * makes it accept any type.
     */
    private String[] dbtypes;
    /**
     * Set together with tmpDBServerIP only after a user created here has passed the login test.
     * The combo listener drops that user and then clears both fields.
     */
    private String tmpNMSUserName = null;
    /**
     * Server IP that belongs with tmpNMSUserName; the combo listener's drop runs only when both
     * are non-null.
     */
    private String tmpDBServerIP = null;
    /**
     * Formatted MDP IP. It stays empty until validateData runs and is later read by doCostTimeWork
     * for the macro and for storage.
     */
    private String mdp = "";
    /**
     * Formatted database server IP written by validateData. tryConnect, doCostTimeWork and cancel
     * read it, so it must be set before any of them runs.
     */
    private String serverAddress = "";
    /**
     * Server name worked out in initUI. The combo listener writes it back into the name field each
     * time a non-DB2 type is chosen.
     */
    private String defaultServerName = null;

    /**
     * 设置UI
     * @return boolean
     */
    public boolean initUI() {
        
        // The page itself holds a single scroll pane, added at the end of initUI; all fields go
        // into mainPane.
        this.setLayout(gridBagLayout1);
        
        
        this.mdpIPLabel = new JLabel(this.resBundle.getString("ServerConfig.MDPIP"));
        this.mdpIPInput = new IPAddressTextField();
        this.enterActionPerform(this.mdpIPInput);
        // The MDP IP value stored by an earlier run wins. Without one, a default of "localhost"
        // becomes the local host address, and any other default value gives 127.0.0.1. If
        // getLocalHost throws, the exception is only logged and the field keeps the text it had.
        try {
			if(InstallStorage.getInstance().get("MDPIP") != null)
			    this.mdpIPInput.setText(InstallStorage.getInstance().get("MDPIP"));
			else{
				if( "localhost".equalsIgnoreCase(
					DefaultValueManager.getInstance().getDefaultValue("MDPIP"))){
				this.mdpIPInput.setText(InetAddress.getLocalHost().getHostAddress());
				}
				else {
					this.mdpIPInput.setText("127.0.0.1");
				}
			}
        } catch (Exception e) {
            // Logged at debug level only, so the page still opens when the host address cannot be
            // resolved.
            logger.debug(e.toString(), e);
        }
        
        this.databaseServerIPLabel = new JLabel(this.resBundle.getString("ServerConfig.DatabaseServerIP"));
        this.databaseServerIPInput = new IPAddressTextField();
        this.enterActionPerform(this.databaseServerIPInput);
        try {
			// Unlike the MDP IP, there is no lookup in the default configuration here: it is
			// either the stored value or the local host address.
			if(InstallStorage.getInstance().get("DBServerIP") != null)
			    this.databaseServerIPInput.setText(InstallStorage.getInstance().get("DBServerIP"));
			else
			    this.databaseServerIPInput.setText(InetAddress.getLocalHost().getHostAddress());
        } catch (Exception e) {
            this.installLogger.debug(e);
        }
        
        this.databaseServerNameLabel = new JLabel(this.resBundle.getString("ServerConfig.DatabaseServerName"));
        this.databaseServerNameInput = new JTextField();
        // The limited document is installed before setText, so the text set afterwards goes
        // through it.
        LimitedDocument dbServerDoc = new LimitedDocument(60);
        this.databaseServerNameInput.setDocument(dbServerDoc);
        
        // Precedence for the server name: the stored DBServerName, then the configured default,
        // then the local host name. The result is kept in defaultServerName so the combo listener
        // can restore it.
        try {
            if (InstallStorage.getInstance().get("DBServerName") != null) {
            	this.defaultServerName = InstallStorage.getInstance().get("DBServerName");
            } else {
            	// 否则取默认配置中的数据库服务器名
            	defaultServerName = DefaultValueManager.getInstance().
                        getDefaultValue("DBServerName");
            }      
            //校验default server name 是否为空，若为空则 重新获取一次
           	if(null == defaultServerName || "".equals(defaultServerName) || defaultServerName.length() == 0){
           		defaultServerName = ServerConfigUtil.getLocalHostName() ;
            }
           	databaseServerNameInput.setText(defaultServerName) ;
        
        } catch (Exception e) {
            this.installLogger.debug(e);
        }
        
        this.databaseTypeLabel = new JLabel(this.resBundle.getString("ServerConfig.DatabaseType"));
        this.databaseChoice = new JComboBox();
        this.databaseChoice.setBackground(Color.white);
        // Read here only for isInstalledDB; the combo items below are fixed whatever this returns.
        this.dbtypes = this.dbmgr.getDBTypes();
        this.databaseChoice.addItem("SQLServer");
        this.databaseChoice.addItem("Sybase");
        this.databaseChoice.addItem("DB2") ;   
        // isUnix is tested before isLinux, so a platform for which both return true gets Sybase.
        // Any other platform gets SQLServer.
        if (OS.getOS().isUnix()) {
            databaseChoice.setSelectedIndex(1);
            this.db = Database.getDatabase("Sybase");
        }else if (OS.getOS().isLinux()) {
            databaseChoice.setSelectedIndex(2);
            this.db = Database.getDatabase("DB2");
        }else {
            databaseChoice.setSelectedIndex(0);
            this.db = Database.getDatabase("SQLServer");
        }
        this.databasePortLabel = new JLabel(this.resBundle.getString("ServerConfig.DatabasePort"));
        this.databasePortInput = new JTextField();    
        // 端口只允许输入数字
        LimitedDocument portDoc = new LimitedDocument(5);
        portDoc.setIsIntText(true);
        // Five characters are enough for any TCP port up to 65535; the other checks on the value
        // are left to validateDBPort.
        this.databasePortInput.setDocument(portDoc);
        // Enter handling for the server-name field is added here rather than where the field is
        // created; it has the same effect.
        this.enterActionPerform(this.databaseServerNameInput);
        this.enterActionPerform(this.databasePortInput);
        // The port comes from the stored value, otherwise from the default port of the type chosen
        // above, so the OS choice must come first.
        if(InstallStorage.getInstance().get("DBServerPort") != null)
            this.databasePortInput.setText(InstallStorage.getInstance().get("DBServerPort"));
        else
            this.databasePortInput.setText(this.db.getDefaultPort());
        
        this.superUserLabel = new JLabel(this.resBundle.getString("ServerConfig.DatabaseSuperUserName"));
        this.superUserInput = new JTextField();        
        LimitedDocument superUserDoc = new LimitedDocument(30);
        this.superUserInput.setDocument(superUserDoc);
        // The super-user name is not taken from storage; it always starts as the chosen type's
        // admin name.
        this.superUserInput.setText(this.db.getAdminName());
        this.enterActionPerform(this.superUserInput);
        
        this.superUserPasswdLabel = new JLabel(this.resBundle.getString("ServerConfig.DatabaseSuperUserPasswd"));
        this.superUserPasswdInput = new JPasswordField();
        this.enterActionPerform(this.superUserPasswdInput);
        // Limits the super-user password to 25 characters, the same limit as the two user password
        // fields.
        LimitedDocument document = new LimitedDocument(25);
        this.superUserPasswdInput.setDocument(document);
        
        this.userLabel = new JLabel(this.resBundle.getString("ServerConfig.NMDBUserName"));
        this.userInput = new JTextField();
        this.enterActionPerform(this.userInput);
        // Disabled, non-focusable and non-editable, so the user name can only be set by code.
        // doCostTimeWork and cancel still read it.
        userInput.setFocusable(false);
        userInput.setEnabled(false);
        // 从配置文件读取数据库用户名
        String dbUserName = DefaultValueManager.getInstance().
                getDefaultValue("NMDBUserName").trim();
        // 获取再次安装之前的数据用户名
        if (InstallDisk.getInstance().isInstallAgain()) {
            String tmpdbUserName = InstallStorage.getInstance()
                    .get("NMDBUserName");
            // Only a non-empty stored name replaces the configured one, so an empty stored entry
            // leaves the configured default in place.
            if ((tmpdbUserName != null) && (tmpdbUserName.length() != 0)) {
                dbUserName = tmpdbUserName;
            }
        }
        // An empty configured name after trimming falls back to a fixed built-in name.
        if ("".equals(dbUserName)) {
            userInput.setText("N2000user");
        } else {
            userInput.setText(dbUserName);
        }
        userInput.setEditable(false);
        
        this.passwdLabel = new JLabel(this.resBundle.getString("ServerConfig.NMDBUserPassword"));
        this.passwdInput = new JPasswordField();
        this.enterActionPerform(this.passwdInput);
        
        this.passwd2Label = new JLabel(this.resBundle.getString("ServerConfig.NMDBUserPasswordConfirm"));
        this.passwd2Input = new JPasswordField();
        this.enterActionPerform(this.passwd2Input);
        
        // Both password documents have the same 25-character limit.
        LimitedDocument document1 = new LimitedDocument(25);
        this.passwdInput.setDocument(document1);
        LimitedDocument document2 = new LimitedDocument(25);
        this.passwd2Input.setDocument(document2);

        // On a repeat installation both password fields get the stored password, so the match
        // check in validateData passes without retyping.
        if (InstallDisk.getInstance().isInstallAgain()) {
            this.savedPassword = InstallStorage.getInstance().get(
                "DBUserPassword");
            if (this.savedPassword != null) {
                this.passwdInput.setText(this.savedPassword);
                this.passwd2Input.setText(this.savedPassword);
            }
        }
        
        // The work is done when the list closes, with no check that the type changed, so even
        // picking the same type again resets the port and super-user name to that type's defaults.
        this.databaseChoice.addPopupMenuListener(new PopupMenuListener(){
        	public void popupMenuCanceled(PopupMenuEvent e){
        		
        	}
        	
        	public void popupMenuWillBecomeInvisible(PopupMenuEvent e){
        		// A user created here for the earlier type is dropped. A failed drop is only
        		// logged, and both fields are cleared either way, so it is not retried here.
        		// isCreateDBUserInThisTime stays set, so cancel may still try.
        		if(N2000ServerConfig.this.tmpNMSUserName != null && N2000ServerConfig.this.tmpDBServerIP != null){
		            if(!ServerConfigUtil.dropUser(N2000ServerConfig.this.tmpNMSUserName, N2000ServerConfig.this.tmpDBServerIP)){
		               N2000ServerConfig.this.logger.debug("changed dbtype, but drop nms user fail!");	
		            }
		            N2000ServerConfig.this.tmpNMSUserName = null;
		            N2000ServerConfig.this.tmpDBServerIP = null;
        		}
		            
				// A new backend object for the chosen type replaces db, and its default port and
				// admin name overwrite whatever was typed.
				String dbtype = (String)databaseChoice.getSelectedItem();
				N2000ServerConfig.this.db = Database.getDatabase(dbtype);
				N2000ServerConfig.this.databasePortInput.setText(N2000ServerConfig.this.db.getDefaultPort());
				N2000ServerConfig.this.superUserInput.setText(N2000ServerConfig.this.db.getAdminName());
				// For DB2 the user and password rows are only hidden; their text stays in place
				// and is still read later by tryConnect.
				if(dbtype.equalsIgnoreCase("DB2")){
					userLabel.setVisible(false);
					passwdLabel.setVisible(false);
					passwd2Label.setVisible(false);
					userInput.setVisible(false);
					passwdInput.setVisible(false);
					passwd2Input.setVisible(false);
				}
				else{
                	// Choosing a non-DB2 type puts the initial server name back, replacing any
                	// name the user typed.
                	databaseServerNameInput.setText(defaultServerName);
					userLabel.setVisible(true);
					passwdLabel.setVisible(true);
					passwd2Label.setVisible(true);
					userInput.setVisible(true);
					passwdInput.setVisible(true);
					passwd2Input.setVisible(true);
				}		
        	}
        	public void popupMenuWillBecomeVisible(PopupMenuEvent e){
        		
        	}
        });
        // Applies the listener's DB2 hiding to the initial selection, since the listener only runs
        // after the user opens the list.
        if(this.db instanceof DB2){
            this.superUserInput.setText(this.db.getAdminName());
            this.userLabel.setVisible(false);
            this.passwdLabel.setVisible(false);
            this.passwd2Label.setVisible(false);
            this.userInput.setVisible(false);
            this.passwdInput.setVisible(false);
            this.passwd2Input.setVisible(false);
        }
        
        // Every cell gets 6 pixels of space above, 12 on the left, none below and 28 on the right.
        int iTop = 6;
        int iLeft = ILEFT;
        int iBottom = 0;
        int iRight = IRIGHT;
        
        GridBagLayout mainLayout = new GridBagLayout();
        this.mainPane.setLayout(mainLayout);
        // Fixed preferred size of the form inside the scroll pane; scrollbars appear when the page
        // is smaller.
        this.mainPane.setPreferredSize(new Dimension(422, 233));
        // Inputs sit in column 1 with weightx 1.0, so they take all extra width. Rows 0 to 9 are:
        // MDP IP, type, server IP, server name, port, super user, its password, user, password,
        // confirmation. This is not the order in which the fields were created.
        this.mainPane.add(this.mdpIPInput, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(iTop, iLeft, iBottom, iRight), 0, 0));
        this.mainPane.add(this.databaseChoice, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(iTop, iLeft, iBottom, iRight), 0, 0));
        this.mainPane.add(this.databaseServerIPInput, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(iTop, iLeft, iBottom, iRight), 0, 0));
        this.mainPane.add(this.databaseServerNameInput, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(iTop, iLeft, iBottom, iRight), 0, 0));
        this.mainPane.add(this.databasePortInput, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(iTop, iLeft, iBottom, iRight), 0, 0));
        this.mainPane.add(this.superUserInput, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(iTop, iLeft, iBottom, iRight), 0, 0));
        this.mainPane.add(this.superUserPasswdInput, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(iTop, iLeft, iBottom, iRight), 0, 0));
        this.mainPane.add(this.userInput, new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(iTop, iLeft, iBottom, iRight), 0, 0));
        this.mainPane.add(this.passwdInput, new GridBagConstraints(1, 8, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(iTop, iLeft, iBottom, iRight), 0, 0));
        this.mainPane.add(this.passwd2Input, new GridBagConstraints(1, 9, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(iTop, iLeft, iBottom, iRight), 0, 0));
        
        // Labels sit in column 0 with weight 0 and no fill. Each label's row must match its
        // input's row, or the form misaligns.
        this.mainPane.add(this.mdpIPLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(iTop, iLeft, iBottom, iRight), 0, 0));
        this.mainPane.add(this.databaseTypeLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(iTop, iLeft, iBottom, iRight), 0, 0));
        this.mainPane.add(this.databaseServerIPLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(iTop, iLeft, iBottom, iRight), 0, 0));
        this.mainPane.add(this.databaseServerNameLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(iTop, iLeft, iBottom, iRight), 0, 0));
        this.mainPane.add(this.databasePortLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(iTop, iLeft, iBottom, iRight), 0, 0));
        this.mainPane.add(this.superUserLabel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(iTop, iLeft, iBottom, iRight), 0, 0));
        this.mainPane.add(this.superUserPasswdLabel, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(iTop, iLeft, iBottom, iRight), 0, 0));
        this.mainPane.add(this.userLabel, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(iTop, iLeft, iBottom, iRight), 0, 0));
        this.mainPane.add(this.passwdLabel, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(iTop, iLeft, iBottom, iRight), 0, 0));
        this.mainPane.add(this.passwd2Label, new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(iTop, iLeft, iBottom, iRight), 0, 0));
        
        // The scroll pane fills the whole page in both directions with weight 1.0, and both
        // borders are removed.
        this.mainScrollPane.setViewportView(this.mainPane);
        this.mainScrollPane.setBorder(BorderFactory.createEmptyBorder());
        this.add(this.mainScrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        
        this.setBorder(BorderFactory.createEmptyBorder());
        
        return true;
    }

    public void doAfterInitUI() {
        
    }

    /**
     * Drops any user created on this page, then clears the flag that doCostTimeWork set to true on
     * success.
     */
    public void previous() {
        this.cancel();
        Database.setContainDB(false);
    }
    
    /**
     * Does nothing unless this page created a user. The stored password is deleted before the drop
     * is tried. The server comes from the last validated serverAddress and the name from the
     * read-only field.
     */
    public void cancel() {
    	if (!this.isCreateDBUserInThisTime) {
            return;
        }
    	InstallStorage.getInstance().del("DBUserPassword");  
        String serverIP = IPUtil.trim(this.serverAddress);
        String userName = this.userInput.getText().trim();
        boolean isDrop = ServerConfigUtil.dropUser(userName, serverIP);
        if (isDrop) {
            this.installLogger.debug(userName + " is droped successful");
            // Cleared only after a successful drop, so a failed drop is tried again on the next
            // cancel.
            this.isCreateDBUserInThisTime = false;
        }
    }
    
    public boolean toContinue() {
        // The page is passed to the frame's long-task helper together with the hint and progress
        // text; this method just returns the helper's result.
        boolean flag = GUIWizardFrame.getInstance().doCostTimeWork(this,
                                           this.resBundle.getString("ServerConfig.Hint"), 
                                           this.resBundle.getString("ServerConfig.CheckingParameter"));
        if (!flag) {
            return false;
        }
        return true;
    }

    /**
     * The order matters. check runs validateData, which sets mdp and serverAddress, and tryConnect
     * reads serverAddress, so these two calls cannot be swapped.
     */
    public boolean doCostTimeWork() { 
    	if (!check()) {
            return false;
        }
    	if (!tryConnect()) {
            return false;
        }
    	// db is fetched again from the combo's current item after tryConnect has written the
    	// connection fields into it.
    	this.db = Database.getDatabase((String)this.databaseChoice.getSelectedItem());
        
    	//提前建立数据源。
    	if (!("DB2".equals(this.db.getType()))) {
        	// Skipped for DB2. The trimmed server name is passed as both of the first two
        	// arguments, with "master" as the third; the return value is not checked.
        	OS os = OS.getOS();
        	String sourceName = this.databaseServerNameInput.getText().trim() ;
        	os.createDataSource(sourceName,sourceName,"master");
        }
    	
    	Database.getDatabase().tmpDBRecord.clear();		//每次执行前清空记录恢复数据库的文件的列表
    	// When the selected packages use a database that is in use, the user must confirm in
    	// showCheckDBDialog; refusing stops the page here.
    	if(SelectPackageUtil.checkDatabaseIsUsed(PackageManager.getInstance().getPackages())){
    		if(!showCheckDBDialog()){
    			return false;
    		}
    	}
    	
        Utils utils = new Utils();
        String dbSuperPwdDES = null;  
        String NMSDBUserPwdDES = null;
       
        // new String never returns null, so the null checks further down always pass and both
        // passwords are encrypted, empty ones included.
        String dbSuperPwd = new String(this.superUserPasswdInput.getPassword());
        String NMSDBUserPwd = new String(this.passwdInput.getPassword());
        //从输入框中取出数据库用户名
        String userName = this.userInput.getText().trim();
        // The field is read-only, so an empty name can only come from initUI, for example a stored
        // name made only of spaces, which passes the length check there but is trimmed to nothing
        // here.
        if((null == userName || "".equals(userName))){
        	OptionPane.showErrorDialog(this.resBundle.getString("ServerConfig.NMDBUserNameNull"));
        	this.userInput.requestFocus();
        	return false;
        }
        
        //非Db2才需要
        if(!("DB2".equals(this.db.getType())))
        {
            // A user is created when the selected packages contain a database and this is a fresh
            // installation or the user is missing. Example: a repeat installation whose user
            // exists takes the else branch, and so does any run with no database package; both
            // require the user to exist and accept the password.
            if((PackageManager.getInstance().hasDatabaseInSelectedPkgs())
        			&& (!InstallDisk.getInstance().isInstallAgain()
        			|| !Database.getDatabase().isUserExist(userName)))
            {
        	    //若用户不存在或不是二次安装，则创建
                this.db.createUser(userName, NMSDBUserPwd);
        		//创建了用户标志位设为true
        		this.isCreateDBUserInThisTime = true;
        		//测试创建的用户是否有效
        		if(!Database.getDatabase().isUserInvalid(userName,NMSDBUserPwd))
        		{
        			// A false result from isUserInvalid is treated as a failed login. The creation
        			// flag is already set, so cancel can still drop the user.
        			String errorTxt = this.resBundle.getString("ServerConfig.NMDBUserPasswordIsInvalid");
        	    	OptionPane.showErrorDialog(errorTxt);
        			return false;
        		}
        	    // Recorded only after a successful login, so the combo listener drops only users
        	    // that were created and verified here.
        	    this.tmpNMSUserName = userName;
                this.tmpDBServerIP = IPUtil.trim(this.serverAddress);
        	
        	}
        else
        {
        	//判断用户名是否存在,如无则给出相应提示信息
        	if(!Database.getDatabase().isUserExist(userName))
        	{
        		String errorTxt = this.resBundle.getString("ServerConfig.NMDBUserDoesNotExist");
        		OptionPane.showErrorDialog(errorTxt);
        		return false;	
        	}
        	//判断用户密码是否正确,如错误则给出提示信息
        	if(!Database.getDatabase().isUserInvalid(userName, NMSDBUserPwd))
        	{
        		String errorTxt = this.resBundle.getString("ServerConfig.NMDBUserPasswordIsInvalid");
        	    OptionPane.showErrorDialog(errorTxt);
        		return false;
        	}
        	
           }
        }
        if (dbSuperPwd != null) {
            // Each password is encrypted with Utils and published both as plain text and in
            // encrypted form.
            dbSuperPwdDES = utils.encrypt(dbSuperPwd);
        }            
        if (NMSDBUserPwd != null) {
            NMSDBUserPwdDES = utils.encrypt(NMSDBUserPwd);
        }
        // Most values are trimmed. The user-name macro uses the raw field text, while storage uses
        // the trimmed userName.
        MacroManager macroMgr = MacroManager.getInstance();
        macroMgr.addMacro("@{INSMDPIP}", IPUtil.trim(this.mdp));
        macroMgr.addMacro("@{INSDBSERVERIP}", IPUtil.trim(this.serverAddress));
        macroMgr.addMacro("@{INSDBPORT}", this.databasePortInput.getText().trim());
        macroMgr.addMacro("@{INSDBSERVERNAME}", this.databaseServerNameInput.getText().trim());
        macroMgr.addMacro("@{INSDBSUPUSER}", this.superUserInput.getText().trim());
        macroMgr.addMacro("@{INSDBSUPUSERPWD}", new String(this.superUserPasswdInput.getPassword()));
        macroMgr.addMacro("@{INSDBSUPUSERPWDDES}", dbSuperPwdDES);
        macroMgr.addMacro("@{INSNMSDBUSER}", this.userInput.getText());
        macroMgr.addMacro("@{INSNMSDBUSERPWD}", new String(this.passwdInput.getPassword()));
        macroMgr.addMacro("@{INSNMSDBUSERPWDDES}", NMSDBUserPwdDES);
        // The library name and DBMS root come from the backend fetched again above.
        macroMgr.addMacro("@{INSDBTOOLSDLL}", this.db.getLibName());
        macroMgr.addMacro("@{INSDBMSINSTALLDIR}", this.db.getDBRoot());
        
        String dbType = (String)this.databaseChoice.getSelectedItem();
        
        // Type codes written to the macro: Sybase 0, SQLServer 1, DB2 3. The combo holds only
        // these three names, so one branch always runs.
        if("SQLServer".equalsIgnoreCase(dbType)){
            macroMgr.addMacro("@{INSDBTYPE}", "1");
        }
        else if("Sybase".equalsIgnoreCase(dbType)){
            macroMgr.addMacro("@{INSDBTYPE}", "0");
        }
        else if("DB2".equalsIgnoreCase(dbType)){
        	macroMgr.addMacro("@{INSDBTYPE}", "3");
        }
        // If the host name cannot be read, the error is only logged and the host-name macro is not
        // set.
        try {
            String hostName = ServerConfigUtil.getLocalHostName();
            macroMgr.addMacro("@{INSHOSTNAME}", hostName);
        } catch (Exception e) {
            this.installLogger.debug(e);
        }
        // initUI reads MDPIP, DBServerIP, DBServerName, DBServerPort and DBUserPassword back from
        // these entries on a later run.
        InstallStorage.getInstance().add("DBUserName", userName);
        InstallStorage.getInstance().add("DBUserPassword", NMSDBUserPwd);
        InstallStorage.getInstance().add("DBServerIP", IPUtil.trim(this.serverAddress));
        InstallStorage.getInstance().add("DBServerPort", this.databasePortInput.getText().trim());
        InstallStorage.getInstance().add("DBServerName", this.databaseServerNameInput.getText().trim());
        InstallStorage.getInstance().add("MDPIP", IPUtil.trim(this.mdp));
    	// Set only once everything else has succeeded; previous sets it back to false.
    	Database.setContainDB(true);
        
        return true;
    }

    public String getTitle() {
        return this.resBundle.getString("ServerConfig.Title");
    }

    /**
     * The installed-type check runs only when the selected packages contain a database; the field
     * checks in validateData always run after it.
     */
    public boolean check() {
        //若选择的包中有数据库的组件,则判断本机是否安装有指定的数据库,提示并在未安装时不能进行下一步操作
    	if((PackageManager.getInstance().hasDatabaseInSelectedPkgs()) 
    			&& !isInstalledDB((String)this.databaseChoice.getSelectedItem())){
       		return false;
       	}
        if (!this.validateData()) {
            return false;
        }
       	    
        return true;
    }
    /**
     *  提示安装带的数据库中，没有选择同类类型的数据库
     * @param strDB---选择的数据库
     * @return boolean
     */
    public boolean isInstalledDB(String strDB){
    	
    	String errorTxt = null;
    	//数据库数量为0的情况下直接返回true
    	if(this.dbtypes.length == 0){
    		return true;
    	}
    	else{
    		// Case-sensitive match against the types reported by the manager. Example: dbtypes
    		// {"Sybase"} and choice "DB2" finds no match and ends in the error below.
    		for(int i = 0; i < this.dbtypes.length; ++i){
    			if(strDB.equals(this.dbtypes[i])){
    				return true;
    			}
    		}
    	}
    	
    	// Shows the error, moves focus to the type combo and logs the text before rejecting.
    	errorTxt = this.resBundle.getString("ServerConfig.IsNotAvailableDB");
		OptionPane.showErrorDialog(errorTxt, OptionPane.STRING_ERROR);
		this.databaseChoice.requestFocusInWindow();
        this.installLogger.debug(errorTxt);
        return false;
    }
    
    /**
     * 尝试能否进行数据库的连接操作
     * @return boolean
     */
    private boolean tryConnect() {
    	
    	// Copies every field into db before connecting. The port and user name are not trimmed
    	// here, and serverAddress must already have been set by validateData.
    	this.db.serverIP = IPUtil.trim(this.serverAddress);
    	this.db.serverName = this.databaseServerNameInput.getText().trim();
    	this.db.port = this.databasePortInput.getText();
    	this.db.adminUser = this.superUserInput.getText();
    	this.db.adminPassword = new String(this.superUserPasswdInput.getPassword());
    	this.db.user = this.userInput.getText();
    	this.db.userPassword = new String(this.passwdInput.getPassword());

    	// For DB2 the port check overwrites isPortLegal after the attempt; for the other types the
    	// flag is left as tryConnect set it.
    	boolean connectFlag = this.db.tryConnect();
        if (db instanceof DB2) {
            // DB2还需要检测输入的端口号是否合法
            this.db.isPortLegal = ((DB2)db).checkDB2PortNum(this.db.port.trim());
        }
    	// A failure first goes to isDBErrorAndShowInfo, which shows a specific message and returns
    	// false when one of the backend's flags explains it. Only when none does is the generic
    	// message shown, with separate text for DB2.
    	if (!connectFlag || !this.db.isPortLegal) { 
    		if (!isDBErrorAndShowInfo()) {
    			return false;
    		}
    		String errorTxt = "";
    		if(db.getType().equals("DB2")){
    		    errorTxt = this.resBundle.getString("ServerConfig.CanNotConnectDB_Linux");
    		}
    		else{
    			errorTxt = this.resBundle.getString("ServerConfig.CanNotConnectDB");
    		}    		
        	OptionPane.showErrorDialog(errorTxt);
            return false;
        }
        // Even a working connection is rejected unless the login has super-user rights.
        if (!this.db.isSuperUser()){
        	String errorTxt = this.resBundle.getString("ServerConfig.UserIsNotSuperUser");
        	OptionPane.showErrorDialog(errorTxt);
        	return false;
        }

        return true;
    }
    /**
     * JDBC连接数据库失败进行错误提示
     * @return boolean
     */
    private boolean isDBErrorAndShowInfo(){
    	// Tests the backend flags in a fixed order: port, server name, super-user login, ISQL
    	// command. The first false flag decides the message and returns false. Example: a legal
    	// port with an illegal server name shows ServerNameIsInvalid. It returns true when no flag
    	// is false.
    	String errorTxt = null;
    	if(!this.db.isPortLegal){
    		errorTxt = this.resBundle.getString("ServerConfig.PortIsInvalid");
            OptionPane.showErrorDialog(errorTxt);
    		return false;
    	}
    	if(!this.db.isServerNameLegal){	
			errorTxt = this.resBundle.getString("ServerConfig.ServerNameIsInvalid");
	        OptionPane.showErrorDialog(errorTxt);
    		return false;
    	}
        if(!this.db.isSuperUserAndPwdLegal){
        	errorTxt = this.resBundle.getString("ServerConfig.SuperUserAndPwdIsInvalid");
            OptionPane.showErrorDialog(errorTxt);
    		return false;
        }
        
        if(!this.db.isISQLCommandLegal){    
        	errorTxt = this.resBundle.getString("ServerConfig.ISQLCommandIsInvalid");
            OptionPane.showErrorDialog(errorTxt);
    		return false;
        }
        
    	return true;
    }
    /**
     * 数据库端口的检测
     * @param port String
     * @return boolean
     */
    private boolean validateDBPort(String port){
    	// An empty port shows one message. A port that portNumberIsValid rejects shows another and
    	// also resets the field to the current backend's default port. Both cases move focus to
    	// the port field.
    	String errorTxt = null;
        try {
            ServerConfigUtil.stringIsNULL(port);
        } catch (InstallException e) {
            errorTxt = this.resBundle.getString("ServerConfig.DBPort_null");
            OptionPane.showErrorDialog(errorTxt);
            this.databasePortInput.requestFocus();
            this.installLogger.debug(errorTxt);
            return false;
        }
        
        try {
            ServerConfigUtil.portNumberIsValid(port);
        } catch (InstallException e) {
            errorTxt = this.resBundle.getString("ServerConfig.InvalidCharcterinPort");
            OptionPane.showErrorDialog(errorTxt);
            this.databasePortInput.requestFocus();
            this.installLogger.debug(errorTxt);
            this.databasePortInput.setText(this.db.getDefaultPort());
            return false;
        }
    	
    	return true;
    }
    /**
     * 验证输入信息是否符合填写的格式
     * @return boolean
     */
    private boolean validateData() {
               
        // Checks run in order and stop at the first failure with a dialog. mdp and serverAddress
        // are set as the checks pass, so a later failure still leaves them updated.
        String password = null;
        String errorMessage = null;
        String password2 = null;
        	
        String superUserName = IPUtil.trim(this.superUserInput.getText().trim());        
        
        try {
            // Any InstallException from formatting or validating the IP gives the same "can not be
            // empty" message, prefixed with the label text.
            mdp = IPUtil.formatIP(this.mdpIPInput.getText());
            ServerConfigUtil.ipIsValid(mdp);
        } catch (InstallException e) {
            errorMessage = this.mdpIPLabel.getText() + " " + 
                        this.resBundle.getString("ServerConfig.IpAddressCanNotbeEmpty");
            OptionPane.showErrorDialog(errorMessage);
            this.mdpIPInput.requestFocus();
            return false;
        }
        
        try {    
            serverAddress = IPUtil.formatIP(this.databaseServerIPInput.getText());
            ServerConfigUtil.ipIsValid(serverAddress);
        } catch (InstallException e) {
            errorMessage = this.databaseServerIPLabel.getText() + " " + 
                        this.resBundle.getString("ServerConfig.IpAddressCanNotbeEmpty");
            OptionPane.showErrorDialog(errorMessage);
            this.databaseServerIPInput.requestFocus();
            return false;
        }
        
        // The server name only has to be non-empty after trimming; its length is already limited
        // to 60 by its document.
        String serverName = IPUtil.trim(this.databaseServerNameInput.getText().trim());
        try {
            ServerConfigUtil.stringIsNULL(serverName);
        } catch (InstallException e) {
            errorMessage = this.resBundle.getString("ServerConfig.DBServerNameCanNotbeEmpty");
            OptionPane.showErrorDialog(errorMessage);
            this.installLogger.debug(errorMessage);
            this.databaseServerNameInput.requestFocus();
            return false;        
        }
        
        //验证数据库端口号的合法性
        if(!this.validateDBPort(this.databasePortInput.getText().trim())){
        	return false;
        }
        
        try {
            ServerConfigUtil.stringIsNULL(superUserName);
        } catch (InstallException e) {
            errorMessage = this.resBundle.getString("ServerConfig.SuperUserNameCanNotbeEmpty");
            OptionPane.showErrorDialog(errorMessage);
            this.superUserInput.requestFocus();
            this.installLogger.debug(errorMessage);
            return false;
        }
        
        // NMS与MDP IP地址是否通的判断
        try {
            // Only ConnectException is caught here; anything else this check throws is not handled
            // in this method.
            ServerConfigUtil.ipIsUseful(mdp);
        } catch (java.net.ConnectException ex) {
            errorMessage = this.mdpIPLabel.getText() + " " + 
            this.resBundle.getString("ServerConfig.MDPIPIsNotUseful");
            OptionPane.showErrorDialog(errorMessage);
            this.mdpIPInput.requestFocus();
            return false;
        }
        
        // 判断DB服务器IP是否为本机
        try {
            // DBIPIsRemote throwing InstallException means the server address is rejected with the
            // DBServerIPNotRemote message.
            ServerConfigUtil.DBIPIsRemote(serverAddress);
        } catch (InstallException ex) {
            errorMessage = this.resBundle.getString(
                        "ServerConfig.DBServerIPNotRemote");
            OptionPane.showErrorDialog(errorMessage);
            this.databaseServerIPInput.requestFocus();
            return false;
        }
        
        //所选数据库类型为DB2时不进行密码的校验
        PackageManager pkgMgr = PackageManager.getInstance();
        // 得到选择要安装的软件包的ArrayList
		Iterator it = (pkgMgr.getSelectedPackage()).iterator();
		// 定义变量pkg
		com.huawei.install.packagemgr.Package tmpPkg = null;
		// 定义变量tmpDB
		ArrayList tmpDB = new ArrayList(10);
		// 循环处理每一个包
		while (it.hasNext()) {
			// 在ArrayList中得到每一个Package的对象
			tmpPkg = (com.huawei.install.packagemgr.Package) it.next();
			// 把该Package对象中databases的内容添加到tmpDB
			tmpDB.addAll(tmpPkg.databases);
		}
		// The package databases are gathered only to test whether the list is empty. Password
		// checks run only when at least one selected package lists a database and the current type
		// is not DB2.
		if (tmpDB.size() > 0) 
		{
		if(!"DB2".equals(this.db.getType())){
			password = new String(this.passwdInput.getPassword());
			password2 = new String(this.passwd2Input.getPassword());
			
			try {
			    // The checks run in order: empty, match, allowed characters, length. Any failure
			    // clears both fields through cleanPwdAndFocus so the user types them again.
			    ServerConfigUtil.stringIsNULL(password);
			} catch (InstallException e) {
				errorMessage = this.resBundle.getString("ServerConfig.User_Password_null");
				OptionPane.showErrorDialog(errorMessage);
				this.cleanPwdAndFocus();
			    return false;
			}
			try {
	            ServerConfigUtil.passwordIsMatch(password, password2);
	        } catch (InstallException e) {
	            errorMessage = this.resBundle.getString("ServerConfig.SetDBPara_PasswordNotMatch");
	            OptionPane.showErrorDialog(errorMessage);
	            this.cleanPwdAndFocus();
	            return false;
	        }
	
	        try {
	            // Both entries are checked; once they match, the second call can only fail where
	            // the first does.
	            ServerConfigUtil.passwordCharacterIsValid(password);
	            ServerConfigUtil.passwordCharacterIsValid(password2);
	        } catch (InstallException e) {
	            errorMessage = this.resBundle.getString("ServerConfig.InvalidCharcterinPassword");
	            OptionPane.showErrorDialog(errorMessage);
	            this.cleanPwdAndFocus();
	            return false;
	        }
	        
	        try {
	            // Length is checked last, so an over-long entry with a bad character reports the
	            // character error.
	            ServerConfigUtil.passwordLengthIsValid(password);
	            ServerConfigUtil.passwordLengthIsValid(password2);
	        } catch (InstallException e) {
	            errorMessage = this.resBundle.getString("ServerConfig.SetDBPara_PasswordLenInvalid");
	            OptionPane.showErrorDialog(errorMessage);
	            this.cleanPwdAndFocus();
	            return false;
	        }
		}
	}
			
        
        
    
        // NMS与DBS IP地址是否通的判断
        try {
            // Reachability of the database server is tested last, after the password checks.
            ServerConfigUtil.ipIsUseful(serverAddress);
        } catch (java.net.ConnectException ex) {
            errorMessage = this.databaseServerIPLabel.getText() + " " + 
            this.resBundle.getString("ServerConfig.DBServerIPIsNotUseful");
            OptionPane.showErrorDialog(errorMessage);
            this.databaseServerIPInput.requestFocus();
            return false;
        }

        return true;
    }

    private void cleanPwdAndFocus() {
        // Clears both password fields and returns focus and caret to the first one.
        this.passwdInput.setText("");
        this.passwd2Input.setText("");
        this.passwdInput.requestFocus();
        this.passwdInput.setCaretPosition(0);
        this.passwd2Input.setCaretPosition(0);
    }
	
	/**
	 * Pressing Enter in any registered field clicks the wizard's Next button, which starts the
	 * same path as a mouse click. The argument is cast to Component, so any other object throws
	 * ClassCastException.
	 */
	public void enterActionPerform(Object o){
        ((Component) o).addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    GUIWizardFrame.getInstance().getNextButton().doClick();
                }
            }
        });
    }
	
	/**
	 * 弹出数据库占用确认对话框,确认继续则返回true
	 * 否则退回到原端界面，返回false
	 * @return if dlg is confirmed return true;else false
	 */
	private boolean showCheckDBDialog(){
		
		String sDBInfo = null;

		//当前被占用的文件列表
		String s = SelectPackageUtil.getStrDBInfo();  
		// When automatic process killing is on, the user chooses from a two-button dialog. A
		// result of 0 kills the processes and continues, even if killing fails, in which case only
		// a notice is shown. Any other result returns focus to Next and stops.
		if(InstallInfo.getInstallInfo().isKillProcessAuto()){
			sDBInfo = resBundle
            .getString("ServerConfig.DBIsAlive");

			char[] keys = {
                    'N', 'Y'
            };
			int sel = OptionPane.showDetailDialogWithOption(OptionPane.STRING_WARN,
			        sDBInfo, s, 2, true, true,
			        OptionPane.STRING_NO, OptionPane.STRING_YES, keys);			
			 // 杀数据库进程
            if (sel == 0) {
            	if(!SelectPackageUtil.killHostileProgram()){
            		OptionPane.showInfoConfirmDialog(resBundle.getString("ServerConfig.DBProcesskillFail")) ;
            	}
            	return true;
            }
            else{
			    GUIWizardFrame.getInstance().getNextButton().requestFocus();
            	return false;
            }
		}
		else{
			// Without automatic killing, only an OK notice is shown and the page always stays
			// where it is.
			sDBInfo = resBundle
            .getString("ServerConfig.DBIsOnline");
            char[] keys = {
                    'O'
            };

            OptionPane.showDetailDialog(OptionPane.STRING_WARN, sDBInfo, s,
			        2, false, OptionPane.STRING_OK, null, keys);

            GUIWizardFrame.getInstance().getNextButton().requestFocus();
            return false;	
		}
	
	}  
};
