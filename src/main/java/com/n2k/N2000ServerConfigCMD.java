/*
 * Builds and drives a console wizard page that collects database settings for the install: the
 * management IP, the database server IP and name, the database type, the port, the super user, and
 * the NMS database user and password. initUI creates the fields, filling each one from stored
 * install data, silent-mode defaults or host lookups. toContinue first runs check, which calls
 * validateData and so sets mdp and serverAddress. It then runs tryConnect, which needs those two
 * values, and creates or verifies the NMS user before publishing macros and storage entries. When
 * a check fails, the page is rebuilt with isInitDBServerOrNot set, so the typed text survives.
 * cancel and previous drop a user created during this session.
 */
package com.n2k;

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
import com.huawei.install.cui.CStaticTextField;
import com.huawei.install.cui.CTextField;
import com.huawei.install.cui.CallBackFather;
import com.huawei.install.db.DB2;
import com.huawei.install.db.DBManager;
import com.huawei.install.db.Database;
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
import java.util.HashMap;

public class N2000ServerConfigCMD extends CMDWizardPage {
    /**
     * Initial capacity for hp, which holds only three entries.
     */
    private  static final int HASHMAP_CAPACITY = 16;
    /**
     * Supplies the list of installed database types that isInstalledDB checks against.
     */
    private DBManager dbmgr = DBManager.getInstance();
    /**
     * Current database handler. The callbacks, initUI and toContinue replace it, and tryConnect
     * writes the connection settings into it.
     */
    Database db;

    /**
     * Maps the combo codes "0", "1" and "2" to the type names passed to Database.getDatabase. It
     * is recreated empty on each initUI and filled only after the combo box is built.
     */
    HashMap hp;

    private CLabel mdpIPLabel;

    private CLabel databaseServerIPLabel;

    /**
     * False on the first build. toContinue sets it before rebuilding so that initUI and the
     * callbacks copy the old fields' text instead of the defaults. Nothing in this class sets it
     * back to false.
     */
    private boolean isInitDBServerOrNot = false;

    private CLabel databaseServerNameLabel;

    private CLabel databaseTypeLabel;

    private CLabel databasePortLabel;

    private CLabel superUserLabel;

    private CLabel superUserPasswdLabel;

    private CLabel userLabel;

    private CLabel passwdLabel;

    private CLabel passwd2Label;

    private CTextField mdpIPInput;

    private CTextField databaseServerIPInput;

    private CTextField databaseServerNameInput;

    CTextField databasePortInput;

    CTextField superUserInput;

    private CPasswordTextField superUserPasswdInput;

    private CStaticTextField userInput;

    private CPasswordTextField passwdInput;

    private CPasswordTextField passwd2Input;

    /**
     * Default database type code read from DefaultValueManager under "DatabaseType". In silent
     * mode it picks the combo value and the handler.
     */
    private String dbname;

    CComboBox databaseChoice;

    /**
     * NMS user password stored by an earlier pass. When present, it takes priority over typed text
     * for both password fields.
     */
    private String savedPassword = null;

    /**
     * Fallback values that validateData writes back into a field after rejecting it.
     */
    private String defaultMDPIP = null;

    private String defaultDBIP = null;

    private String defaultServerName = null;

    private String defaultDBPort = null;

    /**
     * Set once toContinue has created the NMS user. Both cancel and a database type change then
     * drop that user.
     */
    private boolean isCreateDBUserInThisTime = false;

    /**
     * Database types reported as installed. An empty array makes isInstalledDB accept any type.
     */
    private String[] dbtypes;
    /**
     * One-shot flag set by initUI. The first CallBackChild run after it restores the stored port
     * during an interactive reinstall and then clears it.
     */
    private boolean isInitDBServerPortOrNot = false;
    /**
     * Management IP as trimmed and formatted by validateData. toContinue reads it for the INSMDPIP
     * macro and the MDPIP storage entry.
     */
    private String mdp = "";

    /**
     * 安装服务器地址
     */
    String serverAddress = "";

    /**
     * listen select operator
     */
    private class CallBackChild extends CallBackFather {
        /**
         * Combo value seen on the previous run. It is null before the first run, so no user can be
         * dropped on that first call.
         */
        private String value = null;

        /**
         * Registered on the port field. It drops a user created this session if the type changed,
         * switches db to the selected type, and resets the port to that type's default unless the
         * page is being rebuilt. Example: the value goes from "0" to "1" after a user was created,
         * so the user is dropped and db becomes SQLServer.
         */
        public void setTextFieldValue() {
            // Dropping is attempted only when a user was created here and the previous value
            // differs from the current one. A failed drop is only logged.
            if (isCreateDBUserInThisTime 
                && value != null 
                && !value.equals(databaseChoice.getValue())) {
                //delete if dbtype is cahnged when has created db user in this operator
                if (!ServerConfigUtil.dropUser(userInput.getValue().trim(),
                        IPUtil.trim(serverAddress))) {
                    logger.debug("changed dbtype, but drop nms user fail!");
                }
            }
            // Remember the current code so the next run can detect a change.
            value = databaseChoice.getValue();

            // The three branches differ only in the key. A code outside "0" to "2" leaves db and
            // the port untouched.
            if ("0".equals(value)) {
                db = Database.getDatabase((String) hp.get("0"));

                if (!isInitDBServerOrNot) {
                    databasePortInput.setText(db.getDefaultPort());
                }
            } else if ("1".equals(value)) {
                db = Database.getDatabase((String) hp.get("1"));

                if (!isInitDBServerOrNot) {
                    databasePortInput.setText(db.getDefaultPort());
                }
            } else if ("2".equals(value)) {
                db = Database.getDatabase((String) hp.get("2"));

                if (!isInitDBServerOrNot) {
                    databasePortInput.setText(db.getDefaultPort());
                }

            }
            // During an interactive reinstall with a stored port, the stored port overrides the
            // type default set above, but only on this first run after initUI.
            if (isInitDBServerPortOrNot) {
                if (!InstallDisk.getInstance().isSilentMode()) {
                    if (InstallDisk.getInstance().isInstallAgain()) {
                        if (InstallStorage.getInstance().get("DBServerPort") != null) {
                            defaultDBPort = InstallStorage.getInstance().get("DBServerPort");
                            databasePortInput.setText(defaultDBPort);
                        }
                    }
                }
                isInitDBServerPortOrNot = false;
            }

        }
    }

    /**
     * listen select operator
     */
    private class CallBackChildAdmin extends CallBackFather {
        private String value = null;

        /**
         * Registered on the super user field. It looks up the handler for the selected code and,
         * unless the page is being rebuilt, fills in that type's admin name.
         */
        public void setTextFieldValue() {
            value = databaseChoice.getValue();

            if ("0".equals(value)) {
                db = Database.getDatabase((String) hp.get("0"));

                if (!isInitDBServerOrNot) {
                    superUserInput.setText(db.getAdminName());
                }
            } else if ("1".equals(value)) {
                db = Database.getDatabase((String) hp.get("1"));

                if (!isInitDBServerOrNot) {
                    superUserInput.setText(db.getAdminName());
                }
            } else if ("2".equals(value)) {
                db = Database.getDatabase((String) hp.get("2"));

                if (!isInitDBServerOrNot) {
                    superUserInput.setText(db.getAdminName());
                }
            }

        }
    }

    /**
     * Single instances are reused across rebuilds, so CallBackChild.value keeps the last seen code
     * through repeated initUI calls.
     */
    private CallBackChild child = new CallBackChild();

    private CallBackChildAdmin childAdmin = new CallBackChildAdmin();

    /**
     *check
     */
    public boolean toContinue() {
        // On failure the page is cleared and rebuilt with the rebuild flag set, so the typed
        // values are carried over. The port flag is cleared after initUI so the stored port does
        // not overwrite what the user typed.
        if (!check()) {
            CMDWizardFrame.getInstance().isToContinue();
            clear();
            isInitDBServerOrNot = true;
            initUI();
            isInitDBServerPortOrNot = false;
            return false;
        }
        // A failed connection test rebuilds the page the same way as a failed field check.
        if (!tryConnect()) {
            CMDWizardFrame.getInstance().isToContinue();
            clear();
			isInitDBServerOrNot = true;
			initUI();
			isInitDBServerPortOrNot = false;
            return false;
        }
        // Resolve the handler from the combo value now that validation and connection have passed.
        db = Database.getDatabase((String) hp.get(databaseChoice
                .getValue()));
        // For types other than DB2, an OS data source is created, using the server name for both
        // name arguments together with "master".
        if (!"DB2".equals(db.getType())) {
            OS os = OS.getOS();
            String sourceName = databaseServerNameInput.getText().trim();
            os.createDataSource(sourceName, sourceName, "master");
        }
        

        // In silent mode the configured default type code decides the handler instead of the
        // combo.
        if (InstallDisk.getInstance().isSilentMode()) {
            //use default DB type
            db = Database.getDatabase((String) hp.get(dbname));
        } else {
            //use user-selected DB type
            db = Database.getDatabase((String) hp.get(databaseChoice
                    .getValue()));
        }
        Database.getDatabase().tmpDBRecord.clear();
        // If the selected packages show that a database is in use, the user must agree to stop it.
        // A refusal aborts the step.
        if (SelectPackageUtil.checkDatabaseIsUsed(PackageManager
                .getInstance().getPackages())) {
            if (!showCheckDBDialog()) {
                return false;
            }
        }

        //encrypt password
        Utils utils = new Utils();
        String INSDBSUPUSERPWDDES = null;
        String INSNMSDBUSERPWDDES = null;
        String INSDBSUPUSERPWD = superUserPasswdInput.getText();
        String INSNMSDBUSERPWD = null;
        INSNMSDBUSERPWD = passwdInput.getText();

        //check NMS db user : is invalid?  isExist?
        String userName = userInput.getValue().trim();
        // In silent mode, an empty NMS user name shows the error and cancels the wizard instead of
        // returning false.
        if (null == userName || "".equals(userName)) {
            if (!InstallDisk.getInstance().isSilentMode()) {
                OptionPane.showErrorDialog(resBundle
                        .getString("ServerConfig.NMDBUserNameNull"));
                CMDWizardFrame.getInstance().isToContinue();

                return false;
            } else {
                String errorMsg = resBundle
                        .getString("ServerConfig.NMDBUserNameNull");
                OptionPane.showErrorDialog(errorMsg);
                CMDWizardFrame.getInstance().doCancel(false);
            }
        }

		// For types other than DB2, the user is created when database packages are selected and
		// this is either a fresh install or a reinstall where the user is missing. Otherwise an
		// existing user must be present and must accept the password.
		if (!"DB2".equals(db.getType())) {
			if (PackageManager.getInstance().hasDatabaseInSelectedPkgs()
					&& ((InstallDisk.getInstance().isInstallAgain() == false) || (Database
							.getDatabase().isUserExist(userName) == false))) {
				//create user
				db.createUser(userName, INSNMSDBUSERPWD);
				// Set straight after creation, before the password check, so a failed check still
				// leaves the user marked for dropping by cancel.
				isCreateDBUserInThisTime = true;

				// A false result from isUserInvalid is treated as a rejected user name or
				// password.
				if (!Database.getDatabase().isUserInvalid(userName,
						INSNMSDBUSERPWD)) {
					String errorTxt = resBundle
							.getString("ServerConfig.NMDBUserPasswordIsInvalid");

					if (InstallDisk.getInstance().isSilentMode()) {
						errorTxt = resBundle
								.getString("ServerConfig.InSilentNMDBUserNameOrPasswordIsInvalid");
					}

					OptionPane.showErrorDialog(errorTxt);
					CMDWizardFrame.getInstance().isToContinue();

					return false;
				}
			} else {
				if (!Database.getDatabase().isUserExist(userName)) {
					String errorTxt = resBundle
							.getString("ServerConfig.NMDBUserDoesNotExist");
					OptionPane.showErrorDialog(errorTxt);
					CMDWizardFrame.getInstance().isToContinue();

					return false;
				}

				if (!Database.getDatabase().isUserInvalid(userName,
						INSNMSDBUSERPWD)) {
					String errorTxt = resBundle
							.getString("ServerConfig.NMDBUserPasswordIsInvalid");

					if (InstallDisk.getInstance().isSilentMode()) {
						errorTxt = resBundle
								.getString("ServerConfig.InSilentNMDBUserNameOrPasswordIsInvalid");
					}

					OptionPane.showErrorDialog(errorTxt);
					CMDWizardFrame.getInstance().isToContinue();
					return false;
				}
			}
		}

        // The plain password is stored, and initUI reads it back as savedPassword on the next
        // build.
        InstallStorage.getInstance().add("DBUserName", userName);
        InstallStorage.getInstance().add("DBUserPassword", INSNMSDBUSERPWD);

        // Encrypted copies are produced only for non-null passwords. Otherwise the DES macros
        // receive null.
        if (INSDBSUPUSERPWD != null) {
            INSDBSUPUSERPWDDES = utils.encrypt(INSDBSUPUSERPWD);
        }

        if (INSNMSDBUSERPWD != null) {
            INSNMSDBUSERPWDDES = utils.encrypt(INSNMSDBUSERPWD);
        }

        MacroManager macroMgr = MacroManager.getInstance();
        macroMgr.addMacro("@{INSMDPIP}", IPUtil.trim(mdp));

        // The macro type code differs from the combo code for DB2: Sybase becomes "0", SQLServer
        // "1" and DB2 "3". Any other type adds no INSDBTYPE macro.
        if ("Sybase".equals(db.getType())) {
            macroMgr.addMacro("@{INSDBTYPE}", "0");
        } else if ("SQLServer".equals(db.getType())) {
            macroMgr.addMacro("@{INSDBTYPE}", "1");
        } else if ("DB2".equals(db.getType())) {
            macroMgr.addMacro("@{INSDBTYPE}", "3");
        }

        macroMgr.addMacro("@{INSDBSERVERIP}", IPUtil.trim(serverAddress));
        macroMgr.addMacro("@{INSDBPORT}", databasePortInput.getText().trim());
        macroMgr.addMacro("@{INSDBSERVERNAME}", databaseServerNameInput
                .getText().trim());
        macroMgr.addMacro("@{INSDBSUPUSER}", superUserInput.getText().trim());
        macroMgr.addMacro("@{INSDBSUPUSERPWD}", superUserPasswdInput.getText());
        macroMgr.addMacro("@{INSDBSUPUSERPWDDES}", INSDBSUPUSERPWDDES);
        macroMgr.addMacro("@{INSNMSDBUSER}", userInput.getValue());
        macroMgr.addMacro("@{INSNMSDBUSERPWD}", passwdInput.getText());
        macroMgr.addMacro("@{INSNMSDBUSERPWDDES}", INSNMSDBUSERPWDDES);
        macroMgr.addMacro("@{INSDBTOOLSDLL}", db.getLibName());
        macroMgr.addMacro("@{INSDBMSINSTALLDIR}", db.getDBRoot());

        // If the host name lookup fails, the failure is logged and the INSHOSTNAME macro is simply
        // not added.
        try {
            String hostName = ServerConfigUtil.getLocalHostName();
            macroMgr.addMacro("@{INSHOSTNAME}", hostName);
        } catch (Exception e) {
            installLogger.debug(e);
        }

        // initUI reads these entries back as defaults on the next build of the page.
        InstallStorage.getInstance().add("DBServerIP", IPUtil.trim(serverAddress));
        InstallStorage.getInstance().add("DBServerPort",
                databasePortInput.getText().trim());
        InstallStorage.getInstance().add("DBServerName",
                databaseServerNameInput.getText().trim());
        InstallStorage.getInstance().add("MDPIP", IPUtil.trim(mdp));
        // Marks the install as including a database. previous resets this.
        Database.setContainDB(true);

        return true;
    }

    /**
     * Builds every field in display order and returns true in all cases. On a rebuild it reads the
     * old field objects before replacing them, so the typed text can be copied.
     */
    public boolean initUI() {
        hp = new HashMap(HASHMAP_CAPACITY);
        isInitDBServerPortOrNot = true;
        boolean issilent = false;
        dbname = DefaultValueManager.getInstance()
                .getDefaultValue("DatabaseType");

        if (InstallDisk.getInstance().isSilentMode()) {
            issilent = true;
        }

        //get mdp ip
        mdpIPLabel = new CLabel(resBundle.getString("ServerConfig.MDPIP"));
        add(mdpIPLabel);

        String databaseServerIP = null;
        String databaseServerName = null;
        String databasePort = null;
        String superUser = null;
        String superUserPasswd = null;
        String user = null;
        String passwd = null;

        //get mdp
        try {
            if (InstallStorage.getInstance().get("MDPIP") != null) {
                defaultMDPIP = InstallStorage.getInstance().get("MDPIP");
            } else {
                if ("localhost".equalsIgnoreCase(DefaultValueManager
                        .getInstance().getDefaultValue("MDPIP"))) {
                    defaultMDPIP = InetAddress.getLocalHost().getHostAddress();
                } else {
                    defaultMDPIP = "127.0.0.1";
                }
            }
        } catch (Exception e) {
            logger.debug(e.toString(), e);
        }

        // In silent mode a configured MDPIP is used unless it is null, empty or "localhost". This
        // field is not carried over on a rebuild.
        if (issilent) {
            String mdpIP = DefaultValueManager.getInstance().getDefaultValue(
                    "MDPIP");

            if ((null == mdpIP) || ("".equals(mdpIP))
                    || ("localhost".equalsIgnoreCase(mdpIP))) {
                mdpIPInput = new CTextField("", defaultMDPIP);
            } else {
                mdpIPInput = new CTextField("", mdpIP);
            }
        } else {
            mdpIPInput = new CTextField("", defaultMDPIP);
        }

        add(mdpIPInput);

        //get server address
        databaseServerIPLabel = new CLabel(resBundle
                .getString("ServerConfig.DatabaseServerIP"));

        // The database IP default is the stored value, or the local host address when none is
        // stored.
        try {
            if (InstallStorage.getInstance().get("DBServerIP") != null) {
                defaultDBIP = InstallStorage.getInstance().get("DBServerIP");
            } else {
                defaultDBIP = InetAddress.getLocalHost().getHostAddress();
            }
        } catch (Exception e) {
            installLogger.debug(e);
        }

        // On a rebuild the old field's text wins. This must run before databaseServerIPInput is
        // reassigned below.
        if (isInitDBServerOrNot) {
            defaultDBIP = databaseServerIPInput.getText();
        }

        // In silent mode an empty configured value falls back to the computed default.
        if (issilent) {
            databaseServerIP = DefaultValueManager.getInstance()
                    .getDefaultValue("DBServerIP");

            if ("".equals(databaseServerIP)) {
                databaseServerIPInput = new CTextField("", defaultDBIP);
            } else {
                databaseServerIPInput = new CTextField("", databaseServerIP);
            }
        } else {
            databaseServerIPInput = new CTextField("", defaultDBIP);
        }

        //get server name
        databaseServerNameLabel = new CLabel(resBundle
                .getString("ServerConfig.DatabaseServerName"));

        try {
            if (InstallStorage.getInstance().get("DBServerName") != null) {
                defaultServerName = InstallStorage.getInstance().get(
                        "DBServerName");
            } else {
                defaultServerName = DefaultValueManager.getInstance()
                        .getDefaultValue("DBServerName");
            }

            // With no stored or configured name, the local host name is used. On a rebuild the
            // typed name replaces all of these.
            if ((null == defaultServerName) || ("".equals(defaultServerName))
                    || (defaultServerName.length() == 0)) {
                defaultServerName = ServerConfigUtil.getLocalHostName();
            }

            if (isInitDBServerOrNot) {
                defaultServerName = databaseServerNameInput.getText();
            }
        } catch (Exception e) {
            installLogger.debug(e);
        }

        if (issilent) {
            databaseServerName = DefaultValueManager.getInstance()
                    .getDefaultValue("DBServerName");

            if ("".equals(databaseServerName)) {
                databaseServerNameInput = new CTextField("", defaultServerName);
            } else {
                databaseServerNameInput = new CTextField("", databaseServerName);
            }
        } else {
            databaseServerNameInput = new CTextField("", defaultServerName);
        }

        //choose database type
        databaseTypeLabel = new CLabel(resBundle
                .getString("ServerConfig.DatabaseType"));
        add(databaseTypeLabel);

        // Silent mode accepts only the codes "0", "1" or "2". A missing or different code cancels
        // the wizard.
        if (issilent) {
            if ((dbname == null) || ("".equals(dbname))) {
                String errorMsg = resBundle.getString("ServerConfig.DBTypeNull");
                OptionPane.showErrorDialog(errorMsg);
                CMDWizardFrame.getInstance().doCancel(false);
            } else {
                if (!("1".equals(dbname) || "0".equals(dbname) 
                        || "2".equals(dbname))) {
                    String errorMsg = resBundle
                            .getString("ServerConfig.DefaultIsNotAvailableDB");
                    OptionPane.showErrorDialog(errorMsg);
                    CMDWizardFrame.getInstance().doCancel(false);
                }

                databaseChoice = new CComboBox("", dbname);
                db = Database.getDatabase((String) hp.get(databaseChoice
                        .getValue()));
            }
        } else {
            // In interactive mode the starting type is chosen by OS: Unix selects "0", Windows "1"
            // and anything else "2".
            if (OS.getOS().isUnix()) {
                databaseChoice = new CComboBox("", "0");
            } else if (OS.getOS().isWindows()) {
                databaseChoice = new CComboBox("", "1");
            } else {
                databaseChoice = new CComboBox("", "2");
            }
        }

        dbtypes = dbmgr.getDBTypes();
        databaseChoice.addItem("0", "Sybase");
        databaseChoice.addItem("1", "SQLServer");
        databaseChoice.addItem("2", "DB2");
        // hp is filled here, after the silent branch above has already looked it up.
        hp.put("1", "SQLServer");
        hp.put("0", "Sybase");
        hp.put("2", "DB2");
        add(databaseChoice);

        // The IP and name fields are added after the type combo even though they were built
        // earlier, so they appear below it.
        add(databaseServerIPLabel);
        add(databaseServerIPInput);
        add(databaseServerNameLabel);
        add(databaseServerNameInput);

        // In interactive mode the handler follows the OS, and the first matching check wins. In
        // silent mode it follows the combo value.
        if ((OS.getOS().isUnix()) && (!issilent)) {
            db = Database.getDatabase("Sybase");
        } else if ((!issilent) && (OS.getOS().isLinux())) {
            db = Database.getDatabase("DB2");
        } else if ((!issilent) && (OS.getOS().isWindows())) {
            db = Database.getDatabase("SQLServer");
        } else {
            db = Database.getDatabase((String) hp.get(databaseChoice.getValue()));
        }

        //get database port
        databasePortLabel = new CLabel(resBundle
                .getString("ServerConfig.DatabasePort"));

        add(databasePortLabel);

        // In silent mode an empty configured port falls back to the type's default. In interactive
        // mode the order is stored port, then type default, then, on a rebuild, the typed text.
        if (issilent) {
            databasePort = DefaultValueManager.getInstance().getDefaultValue(
                    "DBServerPort");

            if ("".equals(databasePort)) {
                String defaultport = db.getDefaultPort();
                databasePortInput = new CTextField("", defaultport);
            } else {
                databasePortInput = new CTextField("", databasePort);
            }
        } else {
            if (InstallStorage.getInstance().get("DBServerPort") != null) {
                defaultDBPort = InstallStorage.getInstance().get("DBServerPort");
            } else {
                defaultDBPort = db.getDefaultPort();
            }

            if (isInitDBServerOrNot) {
                defaultDBPort = databasePortInput.getText();
            }

            databasePortInput = new CTextField("", defaultDBPort);
            // Attaching the callback lets later type changes reset the port to the new type's
            // default.
            databasePortInput.addCallBack(child);
        }

        add(databasePortInput);

        //get database super user
        superUserLabel = new CLabel(resBundle
                .getString("ServerConfig.DatabaseSuperUserName"));

        add(superUserLabel);

        // In silent mode an empty DBAdminName falls back to the type's admin name. In interactive
        // mode a rebuild keeps the typed name.
        if (issilent) {
            superUser = DefaultValueManager.getInstance().getDefaultValue(
                    "DBAdminName");

            if ("".equals(superUser)) {
                superUserInput = new CTextField("", db.getAdminName());
            } else {
                superUserInput = new CTextField("", superUser);
            }
        } else {
            String superUserName = null;

            if (isInitDBServerOrNot) {
                superUserName = superUserInput.getText();
            } else {
                superUserName = db.getAdminName();
            }

            superUserInput = new CTextField("", superUserName);
            // Attaching the callback refills the admin name when the type changes.
            superUserInput.addCallBack(childAdmin);
        }

        add(superUserInput);

        //get database super user password
        superUserPasswdLabel = new CLabel(resBundle
                .getString("ServerConfig.DatabaseSuperUserPasswd"));

        add(superUserPasswdLabel);

        // The super user password is never taken from storage. Only silent defaults or, on a
        // rebuild, the typed text prefill it.
        if (issilent) {
            superUserPasswd = DefaultValueManager.getInstance().getDefaultValue(
                    "DBAdminPass");

            if ("".equals(superUserPasswd)) {
                superUserPasswdInput = new CPasswordTextField("", "");
            } else {
                superUserPasswdInput = new CPasswordTextField("",
                        superUserPasswd);
            }
        } else {
            if (isInitDBServerOrNot) {
                superUserPasswdInput = new CPasswordTextField("",
                        superUserPasswdInput.getText());
            } else {
                superUserPasswdInput = new CPasswordTextField("", "");
            }
        }

        add(superUserPasswdInput);

        //get nms database user
        userLabel = new CLabel(resBundle.getString("ServerConfig.NMDBUserName"));
        add(userLabel);
        // The NMS user name comes from NMDBUserName, is replaced during a reinstall by a non-empty
        // stored value, and becomes "N2000user" when empty. It is shown as static text.
        user = DefaultValueManager.getInstance().getDefaultValue(
                "NMDBUserName");

        if (InstallDisk.getInstance().isInstallAgain()) {
            String tmpuser = InstallStorage.getInstance().get("NMDBUserName");

            if ((tmpuser != null) && (tmpuser.length() != 0)) {
                user = tmpuser;
            }
        }

        if (issilent) {
            if ("".equals(user)) {
                userInput = new CStaticTextField("", "N2000user");
            } else {
                userInput = new CStaticTextField("", user);
            }
        } else {
            if ("".equalsIgnoreCase(user)) {
                userInput = new CStaticTextField("", "N2000user");
            } else {
                userInput = new CStaticTextField("", user);
            }
        }

        add(userInput);

        //get nms database user password
        passwdLabel = new CLabel(resBundle
                .getString("ServerConfig.NMDBUserPassword"));

        add(passwdLabel);

        // Interactive mode prefers savedPassword even on a rebuild, and falls back to the typed
        // text or empty.
        if (issilent) {
            passwd = DefaultValueManager.getInstance().getDefaultValue(
                    "DBUserPass");
            passwdInput = new CPasswordTextField("", passwd);
        } else {
            savedPassword = InstallStorage.getInstance().get("DBUserPassword");

            if (savedPassword != null) {
                passwdInput = new CPasswordTextField("", savedPassword);
            } else {
                if (isInitDBServerOrNot) {
                    passwdInput = new CPasswordTextField("",
                            passwdInput.getText());
                } else {
                    passwdInput = new CPasswordTextField("", "");
                }
            }
        }

        add(passwdInput);

        passwd2Label = new CLabel(resBundle
                .getString("ServerConfig.NMDBUserPasswordConfirm"));

        add(passwd2Label);

        // The confirmation field follows the same sources as the password field so that the two
        // match when prefilled.
        if (issilent) {
            passwd = DefaultValueManager.getInstance().getDefaultValue(
                    "DBUserPass");
            passwd2Input = new CPasswordTextField("", passwd);
        } else {
            if (savedPassword != null) {
                passwd2Input = new CPasswordTextField("", savedPassword);
            } else {
                if (isInitDBServerOrNot) {
                    passwd2Input = new CPasswordTextField("",
                            passwd2Input.getText());
                } else {
                    passwd2Input = new CPasswordTextField("", "");
                }
            }
        }

        add(passwd2Input);

        //show the nms user fields only for the matching database types
        this.addConditions();

        //no errors in dbConfig
        return true;
    }

    /**
     * @see com.huawei.install.cui.CMDWizardPage#doAfterInitUI()
     */
    public void doAfterInitUI() {
    }

    /**
     * Drops a user created this session and withdraws the database flag that toContinue set.
     */
    public void previous() {
        cancel();
        Database.setContainDB(false);
    }

    /**
     * drop created database user when cancel install
     */
    public void cancel() {
        // Does nothing unless this page created the user. The flag is cleared only when the drop
        // succeeds, so a later cancel tries again.
        if (!isCreateDBUserInThisTime) {
            return;
        }

        // The stored password is deleted before the drop, so a rebuild no longer prefills it.
        InstallStorage.getInstance().del("DBUserPassword");

        String serverIP = IPUtil.trim(serverAddress);
        String userName = userInput.getValue().trim();
        boolean isDrop = ServerConfigUtil.dropUser(userName, serverIP);

        if (isDrop) {
            installLogger.debug(new StringBuffer().append(userName).append(
                    " is droped successful").toString());
            isCreateDBUserInThisTime = false;
        }
    }

    public String getTitle() {
        return resBundle.getString("ServerConfig.Title");
    }

    public String getSummary() {
        return null;
    }

    /**
     * Maps the combo code to a type name, checks that type is installed only when database
     * packages are selected, then runs validateData. An unknown code maps to an empty name, which
     * fails unless dbtypes is empty.
     */
    public boolean check() {
        String str = "";

        if ("1".equals(databaseChoice.getValue())) {
            str = "SQLServer";
        } else if ("0".equals(databaseChoice.getValue())) {
            str = "Sybase";
        } else if ("2".equals(databaseChoice.getValue())) {
            str = "DB2";
        }

        if (PackageManager.getInstance().hasDatabaseInSelectedPkgs()) {
            if (!isInstalledDB(str)) {
                return false;
            }
        }

        if (!validateData()) {
            return false;
        }

        return true;
    }

    /**
     * Accepts any type when no types are reported. Otherwise an exact match is required. Example:
     * with dbtypes {"Sybase"}, "DB2" shows the error and returns false.
     */
    public boolean isInstalledDB(String strDB) {
        String errorTxt = null;

        if (dbtypes.length == 0) {
            return true;
        }

        for (int i = 0; i < dbtypes.length; i++) {
            if (strDB.equals(dbtypes[i])) {
                return true;
            }
        }

        errorTxt = resBundle.getString("ServerConfig.IsNotAvailableDB");
        OptionPane.showErrorDialog(errorTxt, OptionPane.STRING_ERROR);
        installLogger.debug(errorTxt);

        return false;
    }

    /**
     * try conn.
     */
    private boolean tryConnect() {
        // Copies the field values into the handler. serverAddress must already be set by
        // validateData.
        db.serverIP = IPUtil.trim(serverAddress);
        db.serverName = databaseServerNameInput.getText().trim();
        db.port = databasePortInput.getText().trim();
        db.adminUser = superUserInput.getText();
        db.adminPassword = superUserPasswdInput.getText();
        db.user = userInput.getValue().trim();
        db.userPassword = passwdInput.getText();

        boolean connectFlag = db.tryConnect();

        // For DB2, the port check result replaces whatever tryConnect set in isPortLegal.
        if (db instanceof DB2) {
            db.isPortLegal = ((DB2) db).checkDB2PortNum(db.port.trim());
        }

        // A successful connection still fails when the admin account is not a super user. In
        // silent mode that cancels the wizard.
        if (connectFlag && db.isPortLegal) {
            if (!db.isSuperUser()) {
                String errorTxt = resBundle
                        .getString("ServerConfig.UserIsNotSuperUser");
                OptionPane.showErrorDialog(errorTxt);

                if (InstallDisk.getInstance().isSilentMode()) {
                    CMDWizardFrame.getInstance().doCancel(false);
                }

                return false;
            }

            return true;
        } else if (InstallDisk.getInstance().isSilentMode()) {
            if (!isDBErrorAndShowInfo()) {
                CMDWizardFrame.getInstance().doCancel(false);
            }

            String errorTxt = "";
            if (db.getType().equals("DB2")) {
                errorTxt = resBundle
                        .getString("ServerConfig.CanNotConnectDB_Linux");
            } else {
                errorTxt = resBundle.getString("ServerConfig.CanNotConnectDB");
            }

            OptionPane.showErrorDialog(errorTxt);
            CMDWizardFrame.getInstance().doCancel(false);
        }

        //reset TextField
        databaseServerIPInput.setText(databaseServerIPInput.getText());
        databaseServerNameInput.setText(databaseServerNameInput.getText());
        databasePortInput.setText(databasePortInput.getText());
        superUserInput.setText(superUserInput.getText());
        superUserPasswdInput.setText("");

        // When a specific flag is bad, only its message is shown. The generic connection error
        // appears only when all flags are legal.
        if (!isDBErrorAndShowInfo()) {
            return false;
        }

        String errorTxt = resBundle.getString("ServerConfig.CanNotConnectDB");
        OptionPane.showErrorDialog(errorTxt);

        return false;
    }

    /**
     * Checks the handler's flags in a fixed order (port, server name, super user credentials, ISQL
     * command) and reports only the first failure.
     */
    private boolean isDBErrorAndShowInfo() {
        if (!db.isPortLegal) {
            String errorTxt = resBundle.getString("ServerConfig.PortIsInvalid");
            OptionPane.showErrorDialog(errorTxt);
            return false;
        }

        if (!db.isServerNameLegal) {
            String errorTxt = resBundle
                    .getString("ServerConfig.ServerNameIsInvalid");
            OptionPane.showErrorDialog(errorTxt);
            return false;
        }

        if (!db.isSuperUserAndPwdLegal) {
            String errorTxt = resBundle
                    .getString("ServerConfig.SuperUserAndPwdIsInvalid");
            OptionPane.showErrorDialog(errorTxt);
            superUserPasswdInput.setText("");
            return false;
        }

        if (!db.isISQLCommandLegal) {
            String errorTxt = resBundle
                    .getString("ServerConfig.ISQLCommandIsInvalid");
            OptionPane.showErrorDialog(errorTxt);
            return false;
        }

        return true;
    }

    /**
     * An empty or malformed port shows an error and resets the field to the current type's
     * default.
     */
    private boolean validateDBPort(String port) {
        String errorTxt = null;

        try {
            ServerConfigUtil.stringIsNULL(port);
        } catch (InstallException e) {
            errorTxt = resBundle.getString("ServerConfig.DBPort_null");
            OptionPane.showErrorDialog(errorTxt);
            databasePortInput.setText(db.getDefaultPort());

            return false;
        }

        try {
            ServerConfigUtil.portNumberIsValid(port);

            return true;
        } catch (InstallException e) {
            errorTxt = resBundle
                    .getString("ServerConfig.InvalidCharcterinPort");
            OptionPane.showErrorDialog(errorTxt);
            databasePortInput.setText(db.getDefaultPort());

            return false;
        }
    }

    /**
     * Runs the checks in order and stops at the first failure. As a side effect it sets mdp and
     * serverAddress, which tryConnect and toContinue use.
     */
    private boolean validateData() {
        String password = null;
        String password2 = null;
        String errorMessage = null;

        // If formatting fails, the failure is only logged and the trimmed text is validated as is.
        mdp = IPUtil.trim(mdpIPInput.getText());
        try {
            mdp = IPUtil.formatIP(mdp);
        } catch (InstallException e1) {
            installLogger.debug(e1);
        }
        
        String superUserName = IPUtil.trim(superUserInput.getText().trim());

        try {
            ServerConfigUtil.ipIsValid(mdp);
        } catch (InstallException e) {
            errorMessage = new StringBuffer().append(mdpIPLabel.getText())
                    .append(' ').append(
                            resBundle.getString(
                                    "ServerConfig.IpAddressCanNotbeEmpty"))
                    .toString();
            OptionPane.showErrorDialog(errorMessage);
            mdpIPInput.setText(defaultMDPIP);

            return false;
        }

        serverAddress = IPUtil.trim(databaseServerIPInput.getText());
        try {
            serverAddress = IPUtil.formatIP(serverAddress);
        } catch (InstallException e1) {
            installLogger.debug(e1);
        }

        try {
            ServerConfigUtil.ipIsValid(serverAddress);
        } catch (InstallException e) {
            errorMessage = new StringBuffer().append(
                    databaseServerIPLabel.getText()).append(' ').append(
                    resBundle.getString("ServerConfig.IpAddressCanNotbeEmpty"))
                    .toString();
            OptionPane.showErrorDialog(errorMessage);
            databaseServerIPInput.setText(defaultDBIP);

            return false;
        }

        String serverName = IPUtil.trim(databaseServerNameInput.getText());

        try {
            ServerConfigUtil.stringIsNULL(serverName);
        } catch (InstallException e) {
            errorMessage = resBundle
                    .getString("ServerConfig.DBServerNameCanNotbeEmpty");
            OptionPane.showErrorDialog(errorMessage);
            databaseServerNameInput.setText(defaultServerName);
            return false;
        }

        // The port is validated only after the IP addresses and the server name have passed.
        if (!validateDBPort(databasePortInput.getText().trim())) {
            return false;
        }

        try {
            ServerConfigUtil.stringIsNULL(superUserName);
        } catch (InstallException e) {
            errorMessage = resBundle
                    .getString("ServerConfig.SuperUserNameCanNotbeEmpty");
            OptionPane.showErrorDialog(errorMessage);
            installLogger.debug(errorMessage);

            return false;
        }

        // DBIPIsRemote throwing an InstallException rejects the server address.
        try {
            ServerConfigUtil.DBIPIsRemote(serverAddress);
        } catch (InstallException ex) {
            errorMessage = resBundle
                    .getString("ServerConfig.DBServerIPNotRemote");
            OptionPane.showErrorDialog(errorMessage);

            return false;
        }

        // Password checks are skipped for DB2, which shows no password fields. The match check
        // runs before the character and length checks, so a mismatch is reported first.
        if (passwdInput != null && passwd2Input != null
				&& !("DB2".equals(db.getType()))) {

            password = passwdInput.getText();
            password2 = passwd2Input.getText();

            try {
                ServerConfigUtil.stringIsNULL(password);
            } catch (InstallException e) {
                errorMessage = resBundle
                        .getString("ServerConfig.User_Password_null");
                OptionPane.showErrorDialog(errorMessage);

                return false;
            }

            try {
                ServerConfigUtil.passwordIsMatch(password, password2);
            } catch (InstallException e) {
                errorMessage = resBundle
                        .getString("ServerConfig.SetDBPara_PasswordNotMatch");
                OptionPane.showErrorDialog(errorMessage);
                passwdInput.setText("");
                passwd2Input.setText("");

                return false;
            }

            try {
                ServerConfigUtil.passwordCharacterIsValid(password);
                ServerConfigUtil.passwordCharacterIsValid(password2);
            } catch (InstallException e) {
                errorMessage = resBundle
                        .getString("ServerConfig.InvalidCharcterinPassword");
                OptionPane.showErrorDialog(errorMessage);
                passwdInput.setText("");
                passwd2Input.setText("");

                return false;
            }

            try {
                ServerConfigUtil.passwordLengthIsValid(password);
                ServerConfigUtil.passwordLengthIsValid(password2);
            } catch (InstallException e) {
                errorMessage = resBundle
                        .getString("ServerConfig.SetDBPara_PasswordLenInvalid");
                OptionPane.showErrorDialog(errorMessage);
                passwdInput.setText("");
                passwd2Input.setText("");

                return false;
            }
        }

        // The reachability test comes last, after the cheaper format checks have passed.
        try {
            ServerConfigUtil.ipIsUseful(serverAddress);
        } catch (ConnectException ex) {
            errorMessage = new StringBuffer().append(
                    databaseServerIPLabel.getText()).append(' ').append(
                    resBundle.getString("ServerConfig.DBServerIPIsNotUseful"))
                    .toString();
            OptionPane.showErrorDialog(errorMessage);
            databaseServerIPInput.setText(defaultDBIP);

            return false;
        }

        // The management IP must pass a number check and a reachability check. Either failure
        // resets it to defaultMDPIP.
        try {
            ServerConfigUtil.ipNumberIsValid(mdp);
            ServerConfigUtil.ipIsUseful(mdp);
        } catch (InstallException e) {
            errorMessage = new StringBuffer().append(mdpIPLabel.getText())
                    .append(' ').append(
                            resBundle.getString("ServerConfig.MDPIPIsNotUseful"))
                    .toString();
            OptionPane.showErrorDialog(errorMessage);
            mdpIPInput.setText(defaultMDPIP);

            return false;
        } catch (ConnectException ex) {
            errorMessage = new StringBuffer().append(mdpIPLabel.getText())
                    .append(' ').append(
                            resBundle.getString("ServerConfig.MDPIPIsNotUseful"))
                    .toString();
            OptionPane.showErrorDialog(errorMessage);
            mdpIPInput.setText(defaultMDPIP);

            return false;
        }

        return true;
    }

    /**
     * 显示检查DB状态对话框
     * @return false : cancel install
     * true :continue
     */
    private boolean showCheckDBDialog() {
        String sDBInfo = resBundle.getString("ServerConfig.DBIsAlive");
        String s = SelectPackageUtil.getStrDBInfo();

        // When automatic process killing is allowed, the user chooses Yes or No. Choice 0 (Yes)
        // kills the processes and continues even if the kill fails. Otherwise only an OK dialog is
        // shown and the step is aborted.
        if (InstallInfo.getInstallInfo().isKillProcessAuto()) {
            char[] keys = { 'Y', 'N' };

            int sel = OptionPane.showDetailDialogWithOption(OptionPane.STRING_WARN,
                    sDBInfo, s, 2, true, true,
                    OptionPane.STRING_YES, OptionPane.STRING_NO, keys);

            if (sel == 0) {
                if (!SelectPackageUtil.killHostileProgram()) {
                    OptionPane.showInfoConfirmDialog(resBundle
                            .getString("ServerConfig.DBProcesskillFail"));
                }
            } else {
                CMDWizardFrame.getInstance().isToContinue();
                return false;
            }
        } else {
            sDBInfo = resBundle.getString("ServerConfig.DBIsOnline");

            char[] keys = { 'O' };
            OptionPane.showDetailDialogWithOption(OptionPane.STRING_WARN,
                    sDBInfo, s, 2, true, false,
                    OptionPane.STRING_OK, null, keys);
            CMDWizardFrame.getInstance().isToContinue();

            return false;
        }

        return true;
    }

    /**
     * The combo is named first because the conditions are keyed by that name. The user and
     * password fields show only for codes "0" and "1", so DB2 ("2") hides all of them.
     */
    private void addConditions() {
        databaseChoice.setName("databaseChoice");
        userLabel.addCondition(databaseChoice.getName(), "0");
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
