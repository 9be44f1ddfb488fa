/*
 * Wizard page that collects the database server settings (type, IP, server name, port, admin user
 * and password) and prefills them from InstallStorage, from defaults and from the local host.
 * initUI builds the form and adds a listener that reloads the port and admin name whenever the
 * database type changes. toContinue passes this page and two hint texts to the frame's
 * doCostTimeWork. The page's doCostTimeWork normalizes the IP, validates through check, copies the
 * fields into the shared Database object db, tries a connection, checks whether the database is in
 * use, and on success publishes the values as install macros. serverAddress is set only in
 * validateData and read by tryConnect and the macro step, so validation must run first.
 */
package com.huawei.install.page;

import com.huawei.install.DefaultValueManager;
import com.huawei.install.InstallDisk;
import com.huawei.install.InstallException;
import com.huawei.install.InstallInfo;
import com.huawei.install.InstallStorage;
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
import com.huawei.iview.templates.textfield.ipaddress.IPAddressTextField;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.ConnectException;
import java.net.InetAddress;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class DBServerConfig extends GUIWizardPage
{
    /**
     * Singleton source of the installed database types read in initUI.
     */
    private DBManager dbmgr = DBManager.getInstance();
    
    /**
     * Database for the currently selected type. initUI sets it, the type listener replaces it, and
     * tryConnect fills in its connection fields.
     */
    Database db;
    
    private JLabel databaseServerIPLabel;
    private IPAddressTextField databaseServerIPInput;

    JLabel databaseServerNameLabel;
    JTextField databaseServerNameInput;
    
    private JLabel databaseTypeLabel;
    JComboBox databaseChoice;
    /**
     * Read-only text field shown instead of the combo box when exactly one database type is
     * detected.
     */
    private JTextField databaseSingleChoice;

    JLabel databasePortLabel;
    JTextField databasePortInput;

    private JLabel superUserLabel;
    JTextField superUserInput;

    private JLabel superUserPasswdLabel;
    private JPasswordField superUserPasswdInput;
    
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * Types reported by DBManager. When the array is empty, all four types are offered and
     * isInstalledDB accepts any choice.
     */
    private String[] dbtypes;
    
    private JScrollPane mainScrollPane = new JScrollPane();
    private JPanel mainPane = new JPanel();

    /**
     * Formatted IP written by validateData. tryConnect and the macro step read it, so it stays
     * empty until validation has run.
     */
    private String serverAddress = "";
    
    public boolean initUI()
    {
        this.setLayout(gridBagLayout1);
        
        /*
         * databaseServerIP
         */
        databaseServerIPLabel = new JLabel(resBundle.getString("DBServerConfig.DatabaseServerIP"));
        databaseServerIPInput = new IPAddressTextField();
        databaseSingleChoice = new JTextField();
        enterActionPerform(databaseServerIPInput);
        
        try
        {
            // With no stored IP the user is told the saved configuration is damaged, and the local
            // host address is used. Any exception, such as a failed host lookup, is only logged
            // and leaves the field empty.
            if (InstallStorage.getInstance().get("DBServerIP") != null)
            {
                databaseServerIPInput.setText(InstallStorage.getInstance().get("DBServerIP"));
            }
            else
            {
                OptionPane
                        .showInfoDialog(resBundle.getString("DBServerConfig.ConfigurationDestroyed"));
                databaseServerIPInput.setText(InetAddress.getLocalHost().getHostAddress());
            }
        }
        catch (Exception e)
        {
            installLogger.debug(e);
        }

        /*
         * databaseServerName
         */
        databaseServerNameLabel = new JLabel(resBundle.getString("DBServerConfig.DatabaseServerName"));
        databaseServerNameInput = new JTextField();
        enterActionPerform(databaseServerNameInput);
        // Server name input accepts at most 128 characters.
        LimitedDocument DBServerDocument = new LimitedDocument(128);
        databaseServerNameInput.setDocument(DBServerDocument);
        
        String defaultServerName = null;
        
        try
        {
            // A stored name wins over the DefaultValueManager default.
            if (InstallStorage.getInstance().get("DBServerName") != null)
            {
                defaultServerName = InstallStorage.getInstance().get("DBServerName");
                        
            }
            else
            {
                defaultServerName = DefaultValueManager.getInstance().getDefaultValue("DBServerName");
            }
            // An empty default falls back to the local host name. A null default makes length()
            // throw, the catch below logs it, and the field stays blank.
            if ("".equals(defaultServerName) || defaultServerName.length() == 0)
            {
                defaultServerName = ServerConfigUtil.getLocalHostName();
            }
            databaseServerNameInput.setText(defaultServerName);
        }
        catch (Exception e)
        {
            installLogger.debug(e);
        }
        

        /*
         * databaseType
         */
        databaseTypeLabel = new JLabel(resBundle.getString("DBServerConfig.DatabaseType"));
        
        // The single-choice field only displays the type and can never be edited or focused.
        databaseSingleChoice.setFocusable(false);
        databaseSingleChoice.setEditable(false);
        databaseSingleChoice.setEnabled(false);
        
        databaseChoice = new JComboBox();
        enterActionPerform(databaseChoice);
        databaseChoice.setBackground(Color.white);
        dbtypes = dbmgr.getDBTypes();
        // Only the four known names are added, matched case-insensitively and added in fixed
        // spelling; any other name is skipped. Example: {"oracle","MySQL"} adds only "Oracle".
        if (dbtypes.length > 0)
        {
            for (int i = 0; i < dbtypes.length; i++)
            {
                if (dbtypes[i].equalsIgnoreCase("Sybase"))
                {
                    databaseChoice.addItem("Sybase");
                }
                else if (dbtypes[i].equalsIgnoreCase("SQLServer"))
                {
                    databaseChoice.addItem("SQLServer");
                }
                else if (dbtypes[i].equalsIgnoreCase("Oracle"))
                {
                    databaseChoice.addItem("Oracle");
                }
                else if("DB2".equalsIgnoreCase(dbtypes[i]))
                {
                    databaseChoice.addItem("DB2");
                }
            }
        }
        else
        {
            // No types were detected, so all four are offered.
            databaseChoice.addItem("SQLServer");
            databaseChoice.addItem("Sybase");
            databaseChoice.addItem("Oracle");
            databaseChoice.addItem("DB2");
        }
        // The first detected type becomes the initial selection and the initial db.
        if (dbtypes.length > 0)
        {
            databaseSingleChoice.setText(dbtypes[0]);
            databaseChoice.setSelectedItem(dbtypes[0]);
            db = Database.getDatabase(dbtypes[0]);
        }
        else
        {
            // With nothing detected the default depends on the OS: Unix gives Sybase, Linux gives
            // DB2, anything else gives SQLServer. The Unix test runs first.
            if (OS.getOS().isUnix())
            {
                databaseSingleChoice.setText("Sybase");
                databaseChoice.setSelectedItem("Sybase");
                db = Database.getDatabase("Sybase");
            }
            else if (OS.getOS().isLinux())
            {
                databaseSingleChoice.setText("DB2");
                databaseChoice.setSelectedItem("DB2");
                db = Database.getDatabase("DB2");
            }
            else
            {
                databaseSingleChoice.setText("SQLServer");
                databaseChoice.setSelectedItem("SQLServer");
                db = Database.getDatabase("SQLServer");
            }
        }

        /*
         * databasePort
         */
        databasePortLabel = new JLabel(resBundle.getString("DBServerConfig.DatabasePort"));
        databasePortInput = new JTextField();
        enterActionPerform(databasePortInput);
        // Port input takes at most 5 characters, integer text only.
        LimitedDocument portDoc = new LimitedDocument(5);
        portDoc.setIsIntText(true);
        databasePortInput.setDocument(portDoc);
        
        // A non-empty stored port wins; otherwise the default port of the selected type is shown.
        if(InstallStorage.getInstance().get("DBServerPort") != null && 
                !"".equalsIgnoreCase(InstallStorage.getInstance().get("DBServerPort")))
        {
            databasePortInput.setText(InstallStorage.getInstance().get("DBServerPort"));            
        }
        else
            databasePortInput.setText(db.getDefaultPort());

        /*
         * superUser
         */
        superUserLabel = new JLabel(resBundle.getString("DBServerConfig.DatabaseSuperUserName"));
        superUserInput = new JTextField();
        // Admin name is limited to 30 characters and is always prefilled from db, never from
        // storage.
        LimitedDocument superUserDoc = new LimitedDocument(30);
        superUserInput.setDocument(superUserDoc);
        enterActionPerform(superUserInput);
        superUserInput.setText(db.getAdminName());

        /*
         * superUserPasswd
         */
        superUserPasswdLabel = new JLabel(resBundle.getString("DBServerConfig.DatabaseSuperUserPasswd"));
        superUserPasswdInput = new JPasswordField();
        enterActionPerform(superUserPasswdInput);
        // Password is limited to 25 characters and is never prefilled.
        LimitedDocument document = new LimitedDocument(25);
        superUserPasswdInput.setDocument(document);

        // 选择数据库事件
        databaseChoice.addItemListener(new ItemListener()
        {
            // The listener is added after the initial values are set, so setting them does not
            // overwrite the stored port. It runs on both deselect and select events; each run sets
            // the same values, so running twice is harmless.
            public void itemStateChanged(ItemEvent e)
            {
                String dbtype = (String) databaseChoice.getSelectedItem();

                db = Database.getDatabase(dbtype); 
                databasePortInput.setText(db.getDefaultPort());
                superUserInput.setText(db.getAdminName());
                // DB2 clears and locks the port field, which matches validateData skipping the
                // port check for DB2.
                if (((String)databaseChoice.getSelectedItem()).equals("DB2"))
                {
                    databasePortInput.setText("");
                    databasePortInput.setEditable(false);
                }
                else
                {
                    databasePortInput.setEditable(true);
                }
            }
        });
        
        // init mainpane layout
        int iTop = 6;
        // Every cell uses these same insets.
        int iLeft = 12;
        int iBottom = 0;
        int iRight = 28;
        GridBagLayout mainLayout = new GridBagLayout();
        mainPane.setLayout(mainLayout);

        // With one detected type the read-only field takes row 1. The combo box still exists off
        // screen and is still the source of the selected type read later.
        if(dbtypes.length == 1)
        {
            mainPane.add(this.databaseSingleChoice, 
                    new GridBagConstraints(1, 1, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
                            iTop, iLeft, iBottom, iRight), 0, 0));
        }
        else
        {
            mainPane.add(this.databaseChoice, 
                    new GridBagConstraints(1, 1, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
                            iTop, iLeft, iBottom, iRight), 0, 0));
        }
        // Inputs go in column 1, rows 2 to 6, and stretch horizontally; their labels sit in column
        // 0 of the same rows.
        mainPane.add(databaseServerIPInput, 
                new GridBagConstraints(1, 2, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
                        iTop, iLeft, iBottom, iRight), 0, 0));
        mainPane.add(databaseServerNameInput, 
                new GridBagConstraints(1, 3, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
                        iTop, iLeft, iBottom, iRight), 0, 0));
        mainPane.add(databasePortInput, 
                new GridBagConstraints(1, 4, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
                        iTop, iLeft, iBottom, iRight), 0, 0));
        mainPane.add(superUserInput, 
                new GridBagConstraints(1, 5, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
                        iTop, iLeft, iBottom, iRight), 0, 0));
        mainPane.add(superUserPasswdInput, 
                new GridBagConstraints(1, 6, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
                        iTop, iLeft, iBottom, iRight), 0, 0));

        // Labels keep their natural width and do not stretch.
        mainPane.add(databaseTypeLabel, 
                new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                        iTop, iLeft, iBottom, iRight), 0, 0));
        mainPane.add(databaseServerIPLabel, 
                new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                        iTop, iLeft, iBottom, iRight), 0, 0));
        mainPane.add(databaseServerNameLabel, 
                new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                        iTop, iLeft, iBottom, iRight), 0, 0));
        mainPane.add(databasePortLabel, 
                new GridBagConstraints(0, 4, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                        iTop, iLeft, iBottom, iRight), 0, 0));
        mainPane.add(superUserLabel, 
                new GridBagConstraints(0, 5, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                        iTop, iLeft, iBottom, iRight), 0, 0));
        mainPane.add(superUserPasswdLabel, 
                new GridBagConstraints(0, 6, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                        iTop, iLeft, iBottom, iRight), 0, 0));
        
        // add mainpane and other information to mainframe
        mainScrollPane.setViewportView(mainPane);
        mainScrollPane.setBorder(BorderFactory.createEmptyBorder());
        // The scroll pane is the page's only child and fills it in both directions.
        this.add(mainScrollPane, 
                new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.setBorder(BorderFactory.createEmptyBorder());
        return true;
    }

    public void doAfterInitUI()
    {
        installLogger.debug("DBServerConfig page init completed.");
    }

    public boolean toContinue()
    {
        // The page continues only if the frame's cost-time work returns true.
        boolean flag = GUIWizardFrame
                .getInstance()
                .doCostTimeWork(
                        this,
                        resBundle.getString("DBServerConfig.Hint"),
                        resBundle.getString("DBServerConfig.CheckingParameter"));
        return flag;
    }

    public boolean doCostTimeWork()
    {
        //去掉空格
        try
        {
            // A formatting failure is only logged and leaves the raw text in place; validateData
            // then reports the bad IP.
            databaseServerIPInput.setText(IPUtil.formatIP(databaseServerIPInput.getText().trim()));
        }
        catch (InstallException e)
        {
            logger.debug(e.toString(), e);
        }
        // The flag is reset before each attempt because showCheckDBDialog reads it after
        // killHostileProgram runs.
        SelectPackageUtil.isHaveRemoteProgram = false;
        if (!check())
        {
            return false;
        }

        {
            // On a failed connection, isDBErrorAndShowInfo shows a specific message when a
            // legality flag is down. Only when every flag passes is the generic cannot-connect
            // message shown. Both paths return false.
            if (!tryConnect())
            {
                if (!isDBErrorAndShowInfo())
                {
                    return false;
                }
                String errorTxt = resBundle.getString("DBServerConfig.CanNotConnectDB");
                OptionPane.showErrorDialog(errorTxt);
                return false;
            }
            // Records are cleared on the object returned by the no-argument getDatabase before the
            // in-use check runs.
            Database.getDatabase().tmpDBRecord.clear();
            // If the selected packages use the database, the page continues only when
            // showCheckDBDialog returns true.
            if (SelectPackageUtil.checkDatabaseIsUsed(PackageManager.getInstance().getPackages())
                && !showCheckDBDialog())
        {
            return false;
        }
        }

        // The database info is reset to the type's defaults before the macros are published.
        db.setDBInfos(db.getDefaultDBInfos());
        MacroManager macroMgr = MacroManager.getInstance();
        macroMgr.addMacro("@{INSTALLROOT}", InstallDisk.getInstance().getInstallDir());
        macroMgr.addMacro("@{INSDBSERVERNAME}", databaseServerNameInput.getText().trim());
        // The validated address from serverAddress is used, not the raw field text.
        macroMgr.addMacro("@{INSDBSERVERIP}", IPUtil.trim(this.serverAddress));
        macroMgr.addMacro("@{INSDBPORT}", databasePortInput.getText().trim());
        macroMgr.addMacro("@{INSNMSDBUSER}", superUserInput.getText().trim());
        macroMgr.addMacro("@{INSNMSDBUSERPWD}", new String(superUserPasswdInput.getPassword())
                .trim());
        macroMgr.addMacro("@{INSDBTOOLSDLL}", db.getLibName());
        // Each backslash is doubled, so C:\db becomes C:\\db: the regex matches one backslash and
        // the replacement writes two.
        macroMgr.addMacro("@{INSDBMSINSTALLDIR}", db.getDBRoot().replaceAll("\\\\", "\\\\\\\\"));

        /** 选择的数据库类型信息,如0:Sybase,1:SQLServer,2:Oracle,3:DB2 */
        String dbType = (String) (databaseChoice.getSelectedItem());
        // Type codes are Sybase 0, SQLServer 1, Oracle 2 and DB2 3, matched case-insensitively. If
        // nothing matches, no INSDBTYPE macro is added.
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
        
        return true;
    }

    /**
     * 设置下面标题条
     */
    public String getTitle()
    {
        return resBundle.getString("DBServerConfig.Title");
    }

    public void setWizardFrame()
    {
        // Both Back and Next stay enabled on this page.
        GUIWizardFrame.getInstance().setPreEnabled(true);
        GUIWizardFrame.getInstance().setNextEnabled(true);
    }

    private boolean tryConnect()
    {
        // The IP and server name are trimmed. Port, user and password are passed as typed, while
        // the macros store trimmed copies.
        db.serverIP = IPUtil.trim(this.serverAddress);
        db.serverName = databaseServerNameInput.getText().trim();
        db.port = databasePortInput.getText();
        db.adminUser = superUserInput.getText();
        db.adminPassword = new String(superUserPasswdInput.getPassword());

        return db.tryConnect();
    }

    /**
     * 链接失败后相关提示
     */
    private boolean isDBErrorAndShowInfo()
    {
        // Flags are tested in the order port, server name, credentials, ISQL command, and the
        // first failing one picks the message. Returning true means none failed, so the caller
        // shows the generic error.
        if (!db.isPortLegal)
        {
            String errorTxt = resBundle.getString("DBServerConfig.PortIsInvalid");
            OptionPane.showErrorDialog(errorTxt);
            return false;
        }
        else if (!db.isServerNameLegal)
        {
            String errorTxt = resBundle.getString("DBServerConfig.ServerNameIsInvalid");
            OptionPane.showErrorDialog(errorTxt);
            return false;
        }
        else if (!db.isSuperUserAndPwdLegal)
        {
            String errorTxt = resBundle.getString("DBServerConfig.SuperUserAndPwdIsInvalid");
            OptionPane.showErrorDialog(errorTxt);
            return false;
        }
        else if (!db.isISQLCommandLegal)
        {
            String errorTxt = resBundle.getString("DBServerConfig.ISQLCommandIsInvalid");
            OptionPane.showErrorDialog(errorTxt);
            return false;
        }
        return true;
    }

    /**
     * 监测用户的输入是否合法有效
     */
    public boolean check()
    {
        // During uninstall the selected type must be one that was detected.
        if (InstallDisk.getInstance().isUninstall()
            && !isInstalledDB((String) databaseChoice.getSelectedItem()))
        {
            return false;
        }

        if (validateData() == false)
        {
            return false;
        }

        return true;
    }

    /**
     * 判断用户的选择的是否已安装
     */
    public boolean isInstalledDB(String strDB)
    {
        String errorTxt = null;
        // An empty detection list accepts any selection. Otherwise the comparison is exact and
        // case-sensitive.
        if (dbtypes.length == 0)
        {
            return true;
        }
        for (int i = 0; i < dbtypes.length; i++)
        {
            if (strDB.equals(dbtypes[i]))
            {
                return true;
            }
        }

        // On a mismatch the error is shown and logged and focus moves to the type selector.
        errorTxt = resBundle.getString("DBServerConfig.IsNotInstalledDB");
        OptionPane.showErrorDialog(errorTxt);
        databaseChoice.requestFocusInWindow();
        installLogger.debug(errorTxt);
        return false;
    }

    /**
     * Runs two stages, emptiness and then the port-number check. Each failure shows its own
     * message, focuses the port field and logs the text.
     */
    private boolean validateDBPort(String port)
    {
        String errorTxt = null;

        try
        {
            ServerConfigUtil.stringIsNULL(port);
        }
        catch (InstallException e)
        {
            errorTxt = resBundle.getString("DBServerConfig.DBPort_null");
            OptionPane.showErrorDialog(errorTxt);
            databasePortInput.requestFocusInWindow();
            installLogger.debug(errorTxt);
            return false;
        }

        try
        {
            ServerConfigUtil.portNumberIsValid(port);
            return true;
        }
        catch (InstallException e)
        {
            errorTxt = resBundle.getString("DBServerConfig.InvalidCharcterinPort");
            OptionPane.showErrorDialog(errorTxt);
            databasePortInput.requestFocusInWindow();
            installLogger.debug(errorTxt);
            return false;
        }
    }

    /**
     * Checks run in the order IP, server name, port (skipped for DB2), admin user, remote IP. The
     * first failure shows a message, focuses its field and returns false. The password is never
     * checked here.
     */
    private boolean validateData()
    {
        String errorTxt = null;
        String errorMessage = null;
        String serverName = IPUtil.trim(databaseServerNameInput.getText());
        String superUserName = IPUtil.trim(superUserInput.getText().trim());

        try
        {
            // serverAddress is assigned before validation, so it keeps the formatted text even
            // when a later check fails.
            this.serverAddress = IPUtil.formatIP(databaseServerIPInput.getText());
            ServerConfigUtil.ipIsValid(this.serverAddress);
            ServerConfigUtil.ipIsUseful(this.serverAddress);
        }
        catch (InstallException e)
        {
            // Any InstallException from the three IP calls shows the label followed by the
            // cannot-be-empty text; a ConnectException shows the not-useful text.
            errorTxt = new StringBuffer().append(databaseServerIPLabel.getText()).append(' ')
                    .append(
                            resBundle.getString("DBServerConfig.IpAddressCanNotbeEmpty")).toString();
            OptionPane.showErrorDialog(errorTxt);
            databaseServerIPInput.requestFocusInWindow();
            return false;
        }
        catch (ConnectException ex)
        {
            errorTxt = new StringBuffer().append(databaseServerIPLabel.getText()).append(' ')
                    .append(
                            resBundle.getString("DBServerConfig.DBServerIPIsNotUseful")).toString();
            OptionPane.showErrorDialog(errorTxt);
            databaseServerIPInput.requestFocusInWindow();
            return false;
        }
            
        try
        {
            ServerConfigUtil.stringIsNULL(serverName);
        }
        catch (InstallException e)
        {
            errorTxt = resBundle.getString("DBServerConfig.DBServerNameCanNotbeEmpty");
            OptionPane.showErrorDialog(errorTxt);
            databaseServerNameInput.requestFocusInWindow();
            installLogger.debug(errorTxt);
            return false;
        }

        // The combo selection decides the DB2 case even when the single read-only field is shown.
        if(!((String)databaseChoice.getSelectedItem()).equals("DB2") && !validateDBPort(databasePortInput.getText().trim()))
        {
            return false;
        }

        try
        {
            // The admin name was trimmed twice above, so a name of only blanks fails here as
            // empty.
            ServerConfigUtil.stringIsNULL(superUserName);
        }
        catch (InstallException e)
        {
            errorMessage = resBundle.getString("DBServerConfig.SuperUserNameCanNotbeEmpty");
            OptionPane.showErrorDialog(errorMessage);
            superUserInput.requestFocusInWindow();
            installLogger.debug(errorMessage);
            return false;
        }
        
        try
        {
            // The remote-IP check runs last, after every field has passed.
            ServerConfigUtil.DBIPIsRemote(this.serverAddress);
        }
        catch (InstallException ex)
        {
            errorTxt = resBundle.getString("DBServerConfig.DBServerIPNotRemote");
            OptionPane.showErrorDialog(errorTxt);
            databaseServerIPInput.requestFocusInWindow();
            return false;
        }

        return true;
    }

    /**
     * The argument is cast to Component, so a non-Component object throws ClassCastException.
     * Every input registered here forwards Enter to the Next button.
     */
    public void enterActionPerform(Object o)
    {
        ((Component) o).addKeyListener(new EnterKeyAdapter(this));
    }

    /**
     * 显示数据监测提示对话框
     */
    private boolean showCheckDBDialog()
    {
        String sDBInfo = null;
        String s = SelectPackageUtil.getStrDBInfo();

        // With automatic process killing the user is asked to confirm; any selection other than
        // index 0 cancels and focuses Next. It succeeds only if the kill reports success and no
        // remote program was flagged, and then it marks the database server for restart.
        if (InstallInfo.getInstallInfo().isKillProcessAuto())
        {
            sDBInfo = resBundle.getString("DBServerConfig.DBIsAlive");
            char[] mneKeys = {'N','Y'};
            int sel = OptionPane.showDetailDialogWithOption( OptionPane.STRING_WARN,
                    sDBInfo, s, 2, true, true, OptionPane.STRING_NO,
                    OptionPane.STRING_YES, mneKeys);

            if (sel != 0)
            {
                // 设置焦点在下一步button上
    			GUIWizardFrame.getInstance().getNextButton().requestFocus();
                return false;
            }
            
            if(SelectPackageUtil.killHostileProgram() && !SelectPackageUtil.isHaveRemoteProgram)
            {
                MacroManager.getInstance().addMacro("@{IsNeedRestartRDBM}", "yes");
                
                return true;
            }
            else
            {
                OptionPane.showErrorDialog(resBundle
                        .getString("DBServerConfig.DBProcesskillFail"));
                // 设置焦点在下一步button上
    			GUIWizardFrame.getInstance().getNextButton().requestFocus();
                return false;
            }
        }
        
        // Without automatic killing the dialog only informs, and the method always returns false,
        // so the page cannot continue while the database is in use.
        sDBInfo = resBundle.getString("DBServerConfig.DBIsOnline");
        char[] keys = {'O'};
        OptionPane.showDetailDialog(OptionPane.STRING_WARN,
                sDBInfo, s, 2, false, OptionPane.STRING_OK, null, keys);

        // 设置焦点在下一步button上
		GUIWizardFrame.getInstance().getNextButton().requestFocus();
        return false;
    }
}
