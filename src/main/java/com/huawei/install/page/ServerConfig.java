/*
 * Builds and runs the wizard page where the user picks a database type and enters the server
 * address, name, port, administrator credentials and the database user's password. initUI fills
 * the fields from values an earlier pass saved in InstallStorage, from DefaultValueManager, or
 * from the local host. A combo listener refreshes the port, the administrator name and the
 * visibility of the user rows whenever the type changes. On Next, toContinue has the wizard frame
 * run doCostTimeWork, which does these steps in order: check (this also sets serverAddress),
 * tryConnect, a scan for databases in use, creating or verifying the database user, and storing
 * the results as macros and InstallStorage entries. previous and cancel drop a user created during
 * this pass.
 */
package com.huawei.install.page;

import com.huawei.install.DefaultValueManager;
import com.huawei.install.InstallDisk;
import com.huawei.install.InstallException;
import com.huawei.install.InstallStorage;
import com.huawei.install.db.DB2;
import com.huawei.install.db.DBManager;
import com.huawei.install.db.Database;
import com.huawei.install.db.Oracle;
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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.net.ConnectException;
import java.net.InetAddress;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * 功能：服务器配置对象
 */
public class ServerConfig extends GUIWizardPage {
    /**
     * 数据库管理器
     */
    private DBManager dbmgr = DBManager.getInstance();

    /**
     * 数据库对象
     */
    private Database db;

    /**
     * Holds the "DBUserPassword" value from InstallStorage on a repeated install; initUI uses it
     * to prefill both password fields.
     */
    private String savedPassword = null;

    /**
     * 安装的数据库服务器的IP地址
     */
    private JLabel databaseServerIPLabel;
    /**
     * validateData reads this text through IPUtil.formatIP, and the rest of the page uses that
     * formatted result (serverAddress), not the raw text.
     */
    private IPAddressTextField databaseServerIPInput;

    /**
     * 数据库服务器名称
     */
    private JLabel databaseServerNameLabel;
    private JTextField databaseServerNameInput;

    /**
     * 数据库类型
     */
    private JLabel databaseTypeLabel;
    /**
     * Holds the four entries "SQLServer", "Sybase", "Oracle" and "DB2" in that order; the indexes
     * 0 to 3 in initUI's fallback refer to this order, and the selected text drives the type code
     * and the DB2-specific handling.
     */
    private JComboBox databaseChoice;

    /**
     * 数据库服务器连接端口
     */
    private JLabel databasePortLabel;
    private JTextField databasePortInput;

    /**
     * 数据库管理员
     */
    private JLabel superUserLabel;
    private JTextField superUserInput;

    /**
     * 数据库管理员密码
     */
    private JLabel superUserPasswdLabel;
    /**
     * Its text becomes db.adminPassword for the test connection and the "@{INSDBSUPUSERPWD}"
     * macros; initUI never prefills it.
     */
    private JPasswordField superUserPasswdInput;

    /**
     * OM系统数据库用户名
     */
    private JLabel userLabel;
    private JTextField userInput;

    /**
     * OM系统数据库用户密码
     */
    private JLabel passwdLabel;
    /**
     * Its value is validated in validateData, used to create or verify the database user, stored
     * under "DBUserPassword" and put into both the plain and the encrypted user password macros.
     */
    private JPasswordField passwdInput;

    /**
     * OM系统数据库用户密码确认
     */
    private JLabel passwd2Label;
    /**
     * Used only in validateData, where it is compared with passwdInput and checked by the same
     * character and length rules.
     */
    private JPasswordField passwd2Input;

    /** 布局管理器 */
    private GridBagLayout gridBagLayout1 = new GridBagLayout();

    /**
     * 服务器上已经安装的数据库列表
     */
    private String[] dbtypes;

    /**
     * Wraps mainPane, so the form's fixed preferred size scrolls instead of being squeezed when
     * the page is smaller.
     */
    private JScrollPane mainScrollPane = new JScrollPane();

    /**
     * 面板
     */
    private JPanel mainPane = new JPanel();

    /** 标识这次安装过程中是否创建了NMS_DB用户 */
    private boolean isCreateDBUserInThisTime = false;

    /** 安装包 */
    private PackageManager pkgMgr = null;

    /** Temp package */
    private com.huawei.install.packagemgr.Package tmpPkg = null;

    /** iterator in the package. */
    private Iterator it = null;

    /** 存放要安装的数据库 */
    private ArrayList tmpDB = new ArrayList(10);

    /** IP地址 */
    private String serverAddress = "";

    /**
     * 初始化用户界面
     *
     * @return boolean
     */
    public boolean initUI() {
        // 安装包管理器
        pkgMgr = PackageManager.getInstance();

        // 获得所有选中安装包
        it = pkgMgr.getSelectedPackage().iterator();

        // Takes the first non-empty value from InstallStorage, then DefaultValueManager, then the
        // local host name.
        String defaultServerName = null;

        this.setLayout(gridBagLayout1);

        // 数据库服务器IP
        databaseServerIPLabel = new JLabel(resBundle
                .getString("ServerConfig.DatabaseServerIP"));
        databaseServerIPInput = new IPAddressTextField();
        // Pressing Enter here clicks the wizard's Next button; every input on the page is
        // registered the same way.
        this.enterActionPerform(databaseServerIPInput);

        try {
            // A value saved by doCostTimeWork on an earlier pass wins over the local address; any
            // failure, such as the local host not resolving, is only logged, and this code then
            // sets no text.
            if (InstallStorage.getInstance().get("DBServerIP") != null) {
                // 从InstallStorage中取
                databaseServerIPInput.setText(InstallStorage.getInstance()
                        .get("DBServerIP"));
            } else {
                // 默认服务器IP设置为本机
                databaseServerIPInput.setText(InetAddress.getLocalHost()
                        .getHostAddress());
            }
        } catch (Exception e) {
            installLogger.debug("com.huawei.install.page."
                    + "serverconfig:initUI() get DBServerIP fail" + e);
        }

        // 数据库服务器名称
        databaseServerNameLabel = new JLabel(resBundle
                .getString("ServerConfig.DatabaseServerName"));
        databaseServerNameInput = new JTextField();
        this.enterActionPerform(databaseServerNameInput);

        // 限制输入的长度为128个字符,前提条件就是数据库支持
        LimitedDocument DBServerDocument = new LimitedDocument(128);
        databaseServerNameInput.setDocument(DBServerDocument);

        try {
            if (InstallStorage.getInstance().get("DBServerName") != null) {
                defaultServerName = InstallStorage.getInstance()
                        .get("DBServerName");
            } else {
                defaultServerName = DefaultValueManager.getInstance()
                        .getDefaultValue("DBServerName");
            }

            // Example: with no stored name and an empty default, the field shows
            // ServerConfigUtil.getLocalHostName(); an exception anywhere in this block is only
            // logged, and the new field stays blank.
            if (null == defaultServerName || "".equals(defaultServerName)
                    || defaultServerName.length() == 0) {
                // 数据库服务器名称设置为本机主机名
                defaultServerName = ServerConfigUtil.getLocalHostName();
            }

            databaseServerNameInput.setText(defaultServerName);
        } catch (Exception e) {
            installLogger.debug(e);
        }
        // 数据库类型
        databaseTypeLabel = new JLabel(resBundle
                .getString("ServerConfig.DatabaseType"));

        // 数据库选择菜单
        databaseChoice = new JComboBox();
        this.enterActionPerform(databaseChoice);

        // 设置背影为白色
        databaseChoice.setBackground(Color.white);
        // 获取数据库类型
        dbtypes = dbmgr.getDBTypes();

        // 设置数据库类型
        databaseChoice.addItem("SQLServer");
        databaseChoice.addItem("Sybase");
        databaseChoice.addItem("Oracle");
        databaseChoice.addItem("DB2");

        // The first detected type becomes the default and also sets db here, because the item
        // listener is attached further down and does not react to this initial selection.
        if (dbtypes.length > 0) {
            // 如果服务器上存在多个数据库类型相比，默认为第一个数据库类型
            databaseChoice.setSelectedItem(dbtypes[0]);
            db = Database.getDatabase(dbtypes[0]);
        } else {
            // 如果都不存在则按操作系统取默认值，其他环境下默认SQL Server
            if (OS.getOS().isUnix()) {
                databaseChoice.setSelectedIndex(1);
                db = Database.getDatabase("Sybase");
            } else if (OS.getOS().isLinux()) {
                databaseChoice.setSelectedIndex(3);
                db = Database.getDatabase("DB2");
            } else {
                databaseChoice.setSelectedIndex(0);
                db = Database.getDatabase("SQLServer");
            }

        }

        // 数据库连接端口
        databasePortLabel = new JLabel(resBundle
                .getString("ServerConfig.DatabasePort"));
        databasePortInput = new JTextField();
        this.enterActionPerform(databasePortInput);

        // 限制只能输入数字，而且长度为5
        LimitedDocument portDoc = new LimitedDocument(5);
        // The port field is capped at five characters and set as integer text; validateDBPort
        // checks the value itself later through ServerConfigUtil.portNumberIsValid.
        portDoc.setIsIntText(true);
        databasePortInput.setDocument(portDoc);

        // 查看InstallStorage中是否有数据库端口记录
        if (InstallStorage.getInstance().get("DBServerPort") != null) {
            // 从InstallStorage中取
            databasePortInput.setText(InstallStorage.getInstance().get(
                    "DBServerPort"));
        } else {
            // 默认值为当前数据库的默认端口
            databasePortInput.setText(db.getDefaultPort());
        }

        // 数据库管理员
        superUserLabel = new JLabel(resBundle
                .getString("ServerConfig.DatabaseSuperUserName"));
        superUserInput = new JTextField();
        this.enterActionPerform(superUserInput);

        // 限制输入的长度为30
        LimitedDocument superUserDoc = new LimitedDocument(30);
        superUserInput.setDocument(superUserDoc);

        // 默认的数据库管理员为当前数据库的管理员
        superUserInput.setText(db.getAdminName());

        // 数据库管理员密码
        superUserPasswdLabel = new JLabel(resBundle
                .getString("ServerConfig.DatabaseSuperUserPasswd"));
        superUserPasswdInput = new JPasswordField();
        this.enterActionPerform(superUserPasswdInput);

        // 限制输入的长度为25
        LimitedDocument document = new LimitedDocument(25);
        superUserPasswdInput.setDocument(document);

        // UMS数据库用户名称
        userLabel = new JLabel(resBundle.getString("ServerConfig.NMDBUserName"));
        userInput = new JTextField();
        this.enterActionPerform(userInput);

        // 用户名称的域输入使能为false,默认值为N2000user
        userInput.setFocusable(false);
        userInput.setEnabled(false);

        // The user name is never typed: it comes from the trimmed "NMDBUserName" default, or on a
        // repeated install from the stored "NMDBUserName" when that is non-empty, and it falls
        // back to "N2000user" when the default is empty.
        String dbUserName = DefaultValueManager.getInstance().getDefaultValue(
                "NMDBUserName").trim();

        if (InstallDisk.getInstance().isInstallAgain()) {
            String tmpdbUserName = InstallStorage.getInstance().get(
            "NMDBUserName");

            if (tmpdbUserName != null && tmpdbUserName.length() != 0) {
                dbUserName = tmpdbUserName;
            }
        }

        if ("".equals(dbUserName)) {
            String strUser = "N2000user";
            userInput.setText(strUser);

        } else {
            userInput.setText(dbUserName);
        }

        // 设置不可编辑
        userInput.setEditable(false);

        // UMS数据库用户密码
        passwdLabel = new JLabel(resBundle
                .getString("ServerConfig.NMDBUserPassword"));
        passwdInput = new JPasswordField();
        this.enterActionPerform(passwdInput);

        // 密码确认
        passwd2Label = new JLabel(resBundle
                .getString("ServerConfig.NMDBUserPasswordConfirm"));
        passwd2Input = new JPasswordField();
        this.enterActionPerform(passwd2Input);

        // 密码数据域长度为25
        LimitedDocument document1 = new LimitedDocument(25);
        passwdInput.setDocument(document1);

        // 密码确认数据域长度为25
        LimitedDocument document2 = new LimitedDocument(25);
        passwd2Input.setDocument(document2);

        // doCostTimeWork stores "DBUserPassword" and cancel deletes it after dropping a user
        // created in this pass, so the prefill appears only when an earlier pass kept its user.
        if (InstallDisk.getInstance().isInstallAgain()) {
            savedPassword = InstallStorage.getInstance().get("DBUserPassword");

            if (savedPassword != null) {
                passwdInput.setText(savedPassword);
                passwd2Input.setText(savedPassword);
            }
        }

        // 如果是DB2数据库，则不需要设置数据库用户信息
        if (db instanceof DB2) {
            // When DB2 is the default, the administrator text is replaced and the three user rows
            // are hidden; GridBagLayout skips invisible components, so rows 7 to 9 take no space.
            superUserInput.setText("db2inst1"); // db2数据库默认用户名为db2inst1

            userLabel.setVisible(false);
            passwdLabel.setVisible(false);
            passwd2Label.setVisible(false);
            userInput.setVisible(false);
            passwdInput.setVisible(false);
            passwd2Input.setVisible(false);
        }

        // Swing sends both a deselect and a select event for each change; both runs read the
        // current selection, so they set the same values. Each change overwrites the port and
        // administrator name with the new type's defaults, which discards any typed values, and
        // shows or hides the user rows.
        this.databaseChoice.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                // 修改具体细节
                String dbtype = (String) databaseChoice.getSelectedItem();

                // 取得数据库对象
                db = Database.getDatabase(dbtype);

                // 填写默认端口
                databasePortInput.setText(db.getDefaultPort());

                // 填写数据库管理员
                superUserInput.setText(db.getAdminName());
                // Each type change makes these three fields editable again.
                superUserInput.setEditable(true);
                superUserPasswdInput.setEditable(true);
                databaseServerIPInput.setEditable(true);

                // 如果是DB2数据库，则不需要设置数据库用户信息
                if (((String) databaseChoice.getSelectedItem()).equals("DB2")) {
                    userLabel.setVisible(false);
                    passwdLabel.setVisible(false);
                    passwd2Label.setVisible(false);
                    userInput.setVisible(false);
                    passwdInput.setVisible(false);
                    passwd2Input.setVisible(false);
                } else {
                    userLabel.setVisible(true);
                    passwdLabel.setVisible(true);
                    passwd2Label.setVisible(true);
                    userInput.setVisible(true);
                    passwdInput.setVisible(true);
                    passwd2Input.setVisible(true);
                }
            }
        });

        // 内容面板
        int iLeft = 12, iRight = 28, iTop = 6, iBottom = 0;
        // Labels go in column 0 with no stretch, and inputs go in column 1 with weightx 1.0 and
        // horizontal fill, one row per setting from 1 to 9, all with insets of top 6, left 12,
        // bottom 0 and right 28.
        GridBagLayout mainLayout = new GridBagLayout();
        mainPane.setLayout(mainLayout);
        // With a fixed preferred size of 422 by 233 pixels, a smaller viewport makes the scroll
        // pane show scrollbars.
        mainPane.setPreferredSize(new Dimension(422, 233));

        // 加入各输入域
        mainPane.add(databaseChoice, new GridBagConstraints(1, 1, 1, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(iTop, iLeft, iBottom, iRight), 0, 0));
        mainPane.add(databaseServerIPInput, new GridBagConstraints(1, 2, 1, 1,
                1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(iTop, iLeft,
                        iBottom, iRight), 0, 0));
        mainPane.add(databaseServerNameInput, new GridBagConstraints(1, 3, 1,
                1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(iTop, iLeft, iBottom,
                        iRight), 0, 0));
        mainPane.add(databasePortInput, new GridBagConstraints(1, 4, 1, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(iTop, iLeft, iBottom, iRight), 0, 0));
        mainPane.add(superUserInput, new GridBagConstraints(1, 5, 1, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(iTop, iLeft, iBottom, iRight), 0, 0));
        mainPane.add(superUserPasswdInput, new GridBagConstraints(1, 6, 1, 1,
                1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(iTop, iLeft,
                        iBottom, iRight), 0, 0));
        mainPane.add(userInput, new GridBagConstraints(1, 7, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(iTop, iLeft, iBottom, iRight), 0, 0));
        mainPane.add(passwdInput, new GridBagConstraints(1, 8, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(iTop, iLeft, iBottom, iRight), 0, 0));
        mainPane.add(passwd2Input, new GridBagConstraints(1, 9, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(iTop, iLeft, iBottom, iRight), 0, 0));
        // 加入各标签控件
        mainPane.add(databaseTypeLabel, new GridBagConstraints(0, 1, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(iTop, iLeft, iBottom, iRight), 0, 0));
        mainPane.add(databaseServerIPLabel, new GridBagConstraints(0, 2, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(iTop, iLeft, iBottom, iRight), 0, 0));
        mainPane.add(databaseServerNameLabel, new GridBagConstraints(0, 3, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(iTop, iLeft, iBottom, iRight), 0, 0));
        mainPane.add(databasePortLabel, new GridBagConstraints(0, 4, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(iTop, iLeft, iBottom, iRight), 0, 0));
        mainPane
                .add(superUserLabel, new GridBagConstraints(0, 5, 1, 1, 0.0,
                        0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                        new Insets(iTop, iLeft, iBottom, iRight), 0, 0));
        mainPane.add(superUserPasswdLabel, new GridBagConstraints(0, 6, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(iTop, iLeft, iBottom, iRight), 0, 0));
        mainPane.add(userLabel, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                        iTop, iLeft, iBottom, iRight), 0, 0));
        mainPane.add(passwdLabel, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                        iTop, iLeft, iBottom, iRight), 0, 0));
        mainPane.add(passwd2Label, new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
                        iTop, iLeft, iBottom, iRight), 0, 0));

        // 加载滚动条
        mainScrollPane.setViewportView(mainPane);
        mainScrollPane.setBorder(BorderFactory.createEmptyBorder());
        // The scroll pane is the page's only child; it sits at cell 0,0 with weight 1.0 in both
        // directions, so it fills the page.
        this.add(mainScrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0,
                        0, 0, 0), 0, 0));
        this.setBorder(BorderFactory.createEmptyBorder());
        return true;

    }

    /**
     * 初始化完成后的操作
     */
    public void doAfterInitUI() {
        this.installLogger.debug("ServerConfig page init completed.");
    }

    /**
     * 处理前一步逻辑
     */
    public void previous() {
        // 做清除动作
        cancel();
        // cancel runs first and drops a user created in this pass; then the flag that
        // doCostTimeWork sets to true on success is reset to false.
        Database.setContainDB(false);
    }

    /**
     * 取消
     */
    public void cancel() {
        // Does anything only after doCostTimeWork created the database user during this visit;
        // otherwise nothing is touched, not even the stored password.
        if (!this.isCreateDBUserInThisTime) {
            return;
        }

        // The stored password is removed before the drop, so it is gone even if the drop fails.
        InstallStorage.getInstance().del("DBUserPassword");

        // 取得数据库IP
        String serverIP = IPUtil.trim(serverAddress);

        // 取得用户名称
        String userName = this.userInput.getText().trim();

        // 删除用户
        boolean isDrop = ServerConfigUtil.dropUser(userName, serverIP);

        // On success the flag is cleared, so a later cancel or previous does not try again; on
        // failure the flag stays set, and the next cancel retries with the same user name and
        // serverAddress.
        if (isDrop) {
            this.installLogger.debug(userName + " is droped successful");
            this.isCreateDBUserInThisTime = false;
        } else {
            this.logger.debug("Drop database failed");
        }
    }

    /**
     * 显示等待窗口，并调用doCostTimeWork()做检查，如果正确了，继续下一步
     *
     * @return boolean
     */
    public boolean toContinue() {
        // The wizard frame shows a wait window with the hint and checking texts and runs this
        // page's doCostTimeWork; the page moves on only when that returns true.
        boolean flag = GUIWizardFrame.getInstance()
                .doCostTimeWork(
                        this,
                        resBundle.getString("ServerConfig.Hint"),
                        resBundle
                                .getString("ServerConfig.CheckingParameter"));

        if (!flag) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 配置服务器
     *
     * @return boolean
     */
    public boolean doCostTimeWork() {
        // check must run first: besides validating, it sets serverAddress, which tryConnect, the
        // macros and the stored IP all read.
        if (!this.check()) {
            return false;
        }

        // tryConnect copies the fields into db, tests the connection and shows its own error
        // messages.
        if (!this.tryConnect()) {
            return false;
        }

        // 得到Database对象
        this.db = Database.getDatabase((String) this.databaseChoice
                .getSelectedItem());

       // 如果使用SQLServer,那么应该新建ODBC数据源
       if ("SQLServer".equals(db.getType())) {
          // Only for "SQLServer": a data source is created through the OS layer, named after the
          // server name field, with "master" as the last argument.
          OS os = OS.getOS();
          String sourceName = this.databaseServerNameInput.getText().trim();
          os.createDataSource(sourceName, sourceName, "master");
       }

        // The shared tmpDBRecord list is cleared before each scan, so every press of Next starts
        // with an empty list; checkDatabaseIsUsed is given every package from getPackages(), not
        // only the selected ones.
        Database.getDatabase().tmpDBRecord.clear();
        boolean blnIsAlive = SelectPackageUtil
                .checkDatabaseIsUsed(PackageManager.getInstance()
                        .getPackages());

        if (blnIsAlive) {
            String sDBInfo = resBundle.getString("ServerConfig.DBIsAlive");
            String s = SelectPackageUtil.getStrDBInfo();
            char[] mneKeys = { 'N', 'Y' };
            // The detail dialog shows SelectPackageUtil.getStrDBInfo() with the two buttons and
            // the mnemonics N and Y in the same order. Any result other than 0 puts focus back on
            // Next and stops the page; 0 calls killHostileProgram, and if that fails the user sees
            // only an info message and the page carries on.
            int sel = OptionPane.showDetailDialogWithOption(OptionPane.STRING_WARN,
                    sDBInfo, s, 2, true, true,
                    OptionPane.STRING_NO, OptionPane.STRING_YES, mneKeys);

            if (sel != 0) {
                // 响应用户选NO的操作
                GUIWizardFrame.getInstance().getNextButton().requestFocus();

                return false;
            } else {
                if (!SelectPackageUtil.killHostileProgram()) {
                  String sl = resBundle.getString("ServerConfig.DBProcesskillFail");
                  OptionPane.showInfoConfirmDialog(sl);
                }
            }
        }

        Utils utils = new Utils();
        String dbSuperPwdDES = null;
        String NMSDBUserPwdDES = null;

        // 获取管理员密码
        String dbSuperPwd = new String(this.superUserPasswdInput.getPassword());

        // 取得OM系统数据库用户密码
        String NMSDBUserPwd = new String(this.passwdInput.getPassword());

        // 取得NMS系统用户名称
        String userName = this.userInput.getText().trim();

        // 用户名称为空则报错
        if (null == userName || "".equals(userName)) {
            // The field is not editable, so this fires only when initUI placed a value that trims
            // to nothing, for example a stored "NMDBUserName" made of spaces, which passes the
            // non-empty test in initUI.
            OptionPane.showErrorDialog(resBundle
                    .getString("ServerConfig.NMDBUserNameNull"));
            this.userInput.requestFocus();

            return false;
        }

        // 使用DB2则不需要设置UMS用户信息
        if (!"DB2".equals(this.db.getType())) {
            // The DB2 type skips all user handling. Otherwise, when the selected packages carry
            // databases and this is a first install or the user is missing, an existing user is
            // dropped and the user is created with the entered password. Example: on a repeated
            // install where the user already exists, this test fails, the user is kept, and only
            // its password is checked in the last branch.
            if (PackageManager.getInstance().hasDatabaseInSelectedPkgs()
                    && (!InstallDisk.getInstance().isInstallAgain() || !Database
                            .getDatabase().isUserExist(userName))) {
                // 判断NMS用户是否存在，如果存在删除之
                if (Database.getDatabase().isUserExist(userName)) {
                    // 如果删除数据库用户失败,则提示消息
                    if (!this.db.dropUser(userName)) {
                        String errorLabel = resBundle
                                .getString("ServerConfig.Error");
                        String errorTxt = resBundle
                                .getString("ServerConfig.DropUserFailed");
                        String[] strformat = { String.valueOf(userName) };
                        errorTxt = MessageFormat.format(errorTxt, strformat);
                        OptionPane.showErrorDialog(errorTxt, errorLabel);

                        return false;
                    }
                }

                // 创建新用户
                this.db.createUser(userName, NMSDBUserPwd);

                // Set right after createUser, whose result is not checked, and before the password
                // check, so a failure below still lets cancel or previous drop the new user.
                this.isCreateDBUserInThisTime = true;

                // 校验用户密码
                if (!Database.getDatabase().isUserInvalid(userName,
                        NMSDBUserPwd)) {
                    // A false result from isUserInvalid is treated as a rejected password for the
                    // user just created.
                    String errorTxt = resBundle
                            .getString("ServerConfig.NMDBUserPasswordIsInvalid");
                    OptionPane.showErrorDialog(errorTxt);

                    return false;
                }
            } else if (!Database.getDatabase().isUserExist(userName)) {
                // Reached only when no selected package carries a database and the user does not
                // exist, because the reuse path needs an existing user.
                String errorTxt = resBundle
                        .getString("ServerConfig.NMDBUserDoesNotExist");
                OptionPane.showErrorDialog(errorTxt);

                return false;
            } else if (!Database.getDatabase().isUserInvalid(userName,
                    NMSDBUserPwd)) {
                // Reached when an existing user is reused; the entered password must be accepted
                // by isUserInvalid.
                String errorTxt = resBundle
                        .getString("ServerConfig.NMDBUserPasswordIsInvalid");
                OptionPane.showErrorDialog(errorTxt);

                return false;
            }
        }

        // 把NMS数据库用户名称和用户密码放入存储器中
        InstallStorage.getInstance().add("DBUserName", userName);
        // initUI reads this key back to prefill both password fields on a repeated install.
        InstallStorage.getInstance().add("DBUserPassword", NMSDBUserPwd);

        if (dbSuperPwd != null) {
            // Each password goes through Utils.encrypt to feed the encrypted macros below, next to
            // the plain-text macros.
            dbSuperPwdDES = utils.encrypt(dbSuperPwd);
        }

        if (NMSDBUserPwd != null) {
            NMSDBUserPwdDES = utils.encrypt(NMSDBUserPwd);
        }

        // 设置宏数据
        MacroManager macroMgr = MacroManager.getInstance();

        // 数据库服务器IP
        macroMgr.addMacro("@{INSDBSERVERIP}", IPUtil
                .trim(serverAddress));

        // 数据库端口
        macroMgr.addMacro("@{INSDBPORT}", this.databasePortInput
                .getText().trim());

        // 数据库服务器名称
        macroMgr.addMacro("@{INSDBSERVERNAME}",
                this.databaseServerNameInput.getText().trim());

        // 管理员
        macroMgr.addMacro("@{INSDBSUPUSER}", this.superUserInput
                .getText().trim());

        // 管理员密码
        macroMgr.addMacro("@{INSDBSUPUSERPWD}", new String(
                this.superUserPasswdInput.getPassword()));

        // 管理员密码-加密
        macroMgr.addMacro("@{INSDBSUPUSERPWDDES}", dbSuperPwdDES);

        // NMS用户
        macroMgr.addMacro("@{INSNMSDBUSER}", this.userInput.getText());

        // NMS用户密码
        macroMgr.addMacro("@{INSNMSDBUSERPWD}", new String(
                this.passwdInput.getPassword()));

        // NMS用户密码-加密
        macroMgr.addMacro("@{INSNMSDBUSERPWDDES}", NMSDBUserPwdDES);

        // 数据库库文件
        macroMgr.addMacro("@{INSDBTOOLSDLL}", db.getLibName());

        // 安装数据库的根目录
        macroMgr.addMacro("@{INSDBMSINSTALLDIR}", db.getDBRoot());

        // The type code follows the combo text, compared ignoring case: "SQLServer" gives "1",
        // "Sybase" "0", "Oracle" "2" and "DB2" "3"; the combo holds only these four, so a code is
        // always added.
        String dbType = (String) this.databaseChoice.getSelectedItem();

        // 数据库的类型
        if ("SQLServer".equalsIgnoreCase(dbType)) {
            macroMgr.addMacro("@{INSDBTYPE}", "1");
        } else if ("Sybase".equalsIgnoreCase(dbType)) {
            macroMgr.addMacro("@{INSDBTYPE}", "0");
        } else if ("Oracle".equalsIgnoreCase(dbType)) {
            macroMgr.addMacro("@{INSDBTYPE}", "2");
        } else if ("DB2".equalsIgnoreCase(dbType)) {
            macroMgr.addMacro("@{INSDBTYPE}", "3");
        }

        // If reading the host name fails, the error is only logged and this call adds no
        // "@{INSHOSTNAME}" macro.
        try {
            // 取得本机主机名称
            String hostName = ServerConfigUtil.getLocalHostName();
            // 主机名
            macroMgr.addMacro("@{INSHOSTNAME}", hostName);
        } catch (Exception e) {
            this.installLogger.debug(e);
        }

        // 数据库IP地址
        InstallStorage.getInstance().add("DBServerIP",
                IPUtil.trim(this.serverAddress));

        // 数据库端口
        InstallStorage.getInstance().add("DBServerPort",
                this.databasePortInput.getText().trim());

        // 数据库名称
        InstallStorage.getInstance().add("DBServerName",
                this.databaseServerNameInput.getText().trim());

        // 用户名称
        InstallStorage.getInstance().add("UserName", userName);

        // 数据库类型
        InstallStorage.getInstance().add("DBType", db.getType());

        // Set only after every step above has succeeded; previous resets it to false.
        Database.setContainDB(true);

        return true;
    }

    /**
     * 取得标题
     *
     * @return java.lang.String
     */
    public String getTitle() {
        return resBundle.getString("ServerConfig.Title");
    }

    /**
     * 功能：数据检查
     *
     * @return boolean
     */
    public boolean check() {
        // 如果选择的是未安装的数据库类型，提示错误信息
        if (!isInstalledDB((String) this.databaseChoice.getSelectedItem())) {
            // The type is checked first, so an unavailable type is reported before any field
            // error.
            return false;
        }

        // 验证数据是否合法
        if (!validateData()) {
            return false;
        }

        return true;
    }

    /**
     * 如果选择的是无效数据库类型，提示错误信息
     *
     * @param strDB
     *            the str db
     *
     * @return true, if is installed d b
     */
    public boolean isInstalledDB(String strDB) {
        String errorTxt = null;

        // An empty dbtypes list means no type was detected, and then any of the four types is
        // accepted.
        if (this.dbtypes.length == 0) {
            return true;
        }

        // The match is exact and case-sensitive against the combo text; for example, with dbtypes
        // holding only "Oracle", choosing "Sybase" shows the error and moves focus back to the
        // combo.
        for (int i = 0; i < this.dbtypes.length; i++) {
            if (strDB.equals(this.dbtypes[i])) {
                return true;
            }
        }

        errorTxt = resBundle.getString("ServerConfig.IsNotAvailableDB");
        OptionPane.showErrorDialog(errorTxt, OptionPane.STRING_ERROR);
        // 获得焦点
        this.databaseChoice.requestFocusInWindow();
        this.installLogger.debug(errorTxt);

        return false;
    }

    /**
     * 测试连接，不正确返回false，正确返回true;
     *
     * @return true, if try connect
     */
    private boolean tryConnect() {
        // The connection settings live on the db object, so they are copied from the fields right
        // before each test; serverAddress is the address that validateData formatted.
        this.db.serverIP = IPUtil.trim(this.serverAddress);
        this.db.serverName = this.databaseServerNameInput.getText().trim();
        this.db.port = this.databasePortInput.getText();
        this.db.adminUser = this.superUserInput.getText();
        this.db.adminPassword = new String(this.superUserPasswdInput
                .getPassword());
        this.db.user = this.userInput.getText();
        this.db.userPassword = new String(this.passwdInput.getPassword());

        // 尝试连接
        boolean connectFlag = this.db.tryConnect();

        // 如果是Oracle数据库，则检查sqlplus安装情况
        if (db instanceof Oracle) {
            Oracle oracle = (Oracle) this.db;
            // checkSqlPlus runs even when the connection has already failed, and both must
            // succeed.
            connectFlag = oracle.checkSqlPlus() && connectFlag;
        }

        // 检查DB2端口号
        if (db instanceof DB2) {
            // For DB2, the result of checkDB2PortNum on the trimmed port replaces whatever
            // isPortLegal held after tryConnect.
            db.isPortLegal = ((DB2) db).checkDB2PortNum(db.port.trim());
        }

        // 如果连接成功！返回true
        if (connectFlag && this.db.isPortLegal) {
            return true;
        }

        // 如果连接不成功，错误信息提示！
        if (!isDBErrorAndShowInfo()) {
            // isDBErrorAndShowInfo returns false once it has shown a specific message, so no
            // second message follows.
            return false;
        }

        // 如果连接失败，测试连接失败
        String errorTxt = "";

        // The generic message appears only when every flag is legal and the connection still
        // failed; DB2 gets its own text.
        if (this.db.getType().equals("DB2")) {
            errorTxt = resBundle.getString("ServerConfig.CanNotConnectDB_Linux");
        } else {
            errorTxt = resBundle.getString("ServerConfig.CanNotConnectDB");
        }

        OptionPane.showErrorDialog(errorTxt);

        return false;
    }

    /**
     * 根据对象变量提示错误信息.
     *
     * @return true, if is d b error and show info
     */
    private boolean isDBErrorAndShowInfo() {
        // 如果端口非法！提示端口非法
        if (!this.db.isPortLegal) {
            // The flags are checked in a fixed order (port, server name, administrator
            // credentials, command), and only the first bad one produces a message; true means
            // none was bad.
            String errorTxt = resBundle.getString("ServerConfig.PortIsInvalid");
            OptionPane.showErrorDialog(errorTxt);

            return false;
        }

        // 如果服务器名称非法！提示服务器名称非法
        if (!this.db.isServerNameLegal) {
            String errorTxt = resBundle
                    .getString("ServerConfig.ServerNameIsInvalid");
            OptionPane.showErrorDialog(errorTxt);

            return false;
        }

        // 如果超级用户和密码非法！提示超级用户和密码非法
        if (!this.db.isSuperUserAndPwdLegal) {
            String errorTxt = resBundle
                    .getString("ServerConfig.SuperUserAndPwdIsInvalid");
            OptionPane.showErrorDialog(errorTxt);

            return false;
        }

        if (!this.db.isISQLCommandLegal) {
            String errorTxt = resBundle
                    .getString("ServerConfig.ISQLCommandIsInvalid");
            OptionPane.showErrorDialog(errorTxt);

            return false;
        }

        return true;
    }

    /**
     * 验证端口号是否合法
     *
     * @param port
     *            the port
     *
     * @return true, if validate d b port
     */
    private boolean validateDBPort(String port) {
        // 错误提示框标题
        String errorLabel = null;
        String errorTxt = null;

        // 判断端口是否为空
        try {
            // stringIsNULL reports an empty value by throwing InstallException, which is caught
            // here; its return value is not used.
            ServerConfigUtil.stringIsNULL(port);
        } catch (InstallException e) {
            // 错误框的标题
            errorLabel = resBundle.getString("ServerConfig.SetDBPort_Error");
            errorTxt = resBundle.getString("ServerConfig.DBPort_null");
            OptionPane.showErrorDialog(errorTxt, errorLabel);
            this.databasePortInput.requestFocus();
            this.installLogger.debug(errorTxt);

            return false;
        }

        // 判断端口是否合法
        try {
            ServerConfigUtil.portNumberIsValid(port);
        } catch (InstallException e) {
            // 错误框的标题
            errorLabel = resBundle.getString("ServerConfig.SetDBPort_Error");
            errorTxt = resBundle.getString("ServerConfig.InvalidCharcterinPort");
            OptionPane.showErrorDialog(errorTxt, errorLabel);
            this.databasePortInput.requestFocus();
            this.installLogger.debug(errorTxt);
            // After an invalid port, the field is reset to the current type's default port before
            // focus returns to it.
            this.databasePortInput.setText(db.getDefaultPort());

            return false;
        }

        return true;
    }

    /**
     * 验证输入的数据是否合法.
     *
     * @return true, if validate data
     */
    private boolean validateData() {
        String password = null;
        String errorTitle = resBundle.getString("ServerConfig.Error");
        String errorMessage = null;
        String password2 = null;

        // The administrator name is trimmed and then also passed through IPUtil.trim before the
        // empty check further down.
        String superUserName = IPUtil.trim(this.superUserInput.getText().trim());

        // ///////////////////////
        // 验证IP地址是否有效
        // ///////////////////////
        try {
            // serverAddress is assigned here even when the check then fails; tryConnect, cancel
            // and doCostTimeWork read it later, so they rely on this step having run. Any
            // InstallException gives the same message, the label text followed by the
            // empty-address text, whether the address was blank or malformed.
            serverAddress = IPUtil.formatIP(this.databaseServerIPInput
                    .getText());
            ServerConfigUtil.ipIsValid(serverAddress);
        } catch (InstallException e) {
            StringBuffer err = new StringBuffer();
            err.append(this.databaseServerIPLabel.getText());
            err.append(" ");
            err.append(resBundle.getString("ServerConfig.IpAddressCanNotbeEmpty"));

            OptionPane.showErrorDialog(err.toString(), errorTitle);
            this.databaseServerIPInput.requestFocus();

            return false;
        }

        // ///////////////////////
        // 验证服务器名称是否为空
        // ///////////////////////
        String serverName = IPUtil.trim(this.databaseServerNameInput.getText()
                .trim());

        try {
            ServerConfigUtil.stringIsNULL(serverName);
        } catch (InstallException e) {
            errorMessage = resBundle
                    .getString("ServerConfig.DBServerNameCanNotbeEmpty");
            OptionPane.showErrorDialog(errorMessage, errorTitle);
            this.databaseServerNameInput.requestFocus();
            this.installLogger.debug(errorMessage);
            return false;
        }

        // //////////////////
        // 验证端口号是否合法
        // //////////////////
        if (!validateDBPort(this.databasePortInput.getText().trim())) {
            return false;
        }

        // //////////////////////////////////
        // 验证超级用户是否为空
        // //////////////////////////////////
        try {
            ServerConfigUtil.stringIsNULL(superUserName);
        } catch (InstallException e) {
            errorMessage = resBundle
                    .getString("ServerConfig.SuperUserNameCanNotbeEmpty");
            OptionPane.showErrorDialog(errorMessage, errorTitle);
            this.superUserInput.requestFocus();
            this.installLogger.debug(errorMessage);

            return false;
        }

        try {
            // A DBIPIsRemote failure shows its message and focuses the IP field; unlike the checks
            // above, it is not logged.
            ServerConfigUtil.DBIPIsRemote(this.serverAddress);
        } catch (InstallException ex) {
            errorMessage = resBundle.getString("ServerConfig.DBServerIPNotRemote");
            OptionPane.showErrorDialog(errorMessage, errorTitle);
            this.databaseServerIPInput.requestFocus();
            return false;
        }

        // //////////////////////////////////
        // 取得选中安装包中要安装的数据库
        // //////////////////////////////////
        pkgMgr = PackageManager.getInstance();

        // The databases of every selected package are collected again on each call, and they
        // decide whether the password rules apply.
        this.it = pkgMgr.getSelectedPackage().iterator();
        tmpDB.clear();

        while (it.hasNext()) {
            tmpPkg = (com.huawei.install.packagemgr.Package) it.next();
            tmpDB.addAll(tmpPkg.databases);
        }

        // Password rules apply only when at least one selected package lists a database and db is
        // not DB2; for example, packages with no databases and "Sybase" chosen pass this block
        // with no password check.
        if ((tmpDB.size() > 0)
                || !((String) this.databaseChoice.getSelectedItem())
                        .equals("Oracle")) {
            if ((tmpDB.size() > 0) && !"DB2".equals(this.db.getType())) {
                // 获得密码
                password = new String(this.passwdInput.getPassword());

                // /////////////////////////
                // 验证他们两个是否匹配!
                // /////////////////////////
                password2 = new String(this.passwd2Input.getPassword());

                try {
                    // The checks run in order: empty, match, characters, then length; each failure
                    // clears both fields and focuses the first. The character and length rules are
                    // applied to both fields.
                    ServerConfigUtil.stringIsNULL(password);
                } catch (InstallException e) {
                    errorMessage = resBundle
                            .getString("ServerConfig.User_Password_null");
                    OptionPane.showErrorDialog(errorMessage, errorTitle);
                    this.cleanPwdAndFocus();

                    return false;
                }

                try {
                    ServerConfigUtil.passwordIsMatch(password, password2);
                } catch (InstallException e) {
                    errorMessage = resBundle
                            .getString("ServerConfig.SetDBPara_PasswordNotMatch");
                    OptionPane.showErrorDialog(errorMessage, errorTitle);
                    this.cleanPwdAndFocus();

                    return false;
                }

                // //////////////////////////////////
                // 检查他们是否在合法的范围之内
                // //////////////////////////////////
                try {
                    ServerConfigUtil.passwordCharacterIsValid(password);
                    ServerConfigUtil.passwordCharacterIsValid(password2);
                } catch (InstallException e) {
                    errorMessage = resBundle
                            .getString("ServerConfig.InvalidCharcterinPassword");
                    OptionPane.showErrorDialog(errorMessage, errorTitle);
                    this.cleanPwdAndFocus();

                    return false;
                }

                // //////////////////////////////////
                // 密码长度检查
                // //////////////////////////////////
                try {
                    ServerConfigUtil.passwordLengthIsValid(password);
                    ServerConfigUtil.passwordLengthIsValid(password2);
                } catch (InstallException e) {
                    errorMessage = resBundle
                            .getString("ServerConfig.SetDBPara_PasswordLenInvalid");
                    OptionPane.showErrorDialog(errorMessage, errorTitle);
                    this.cleanPwdAndFocus();

                    return false;
                }
            }

        }

        try {
            // This is the last check: ipIsUseful reports an unreachable address with
            // ConnectException, and validateData reports success only when it returns normally.
            ServerConfigUtil.ipIsUseful(serverAddress);

            return true;
        } catch (ConnectException ex) {
            StringBuffer err = new StringBuffer();
            err.append(this.databaseServerIPLabel.getText());
            err.append(" ");
            err.append(resBundle.getString("ServerConfig.DBServerIPIsNotUseful"));

            OptionPane.showErrorDialog(err.toString(), errorTitle);
            this.databaseServerIPInput.requestFocus();
            return false;
        }

    }

    /**
     * 清除密码并将焦点放到密码上.
     */
    private void cleanPwdAndFocus() {
        // Both fields are emptied and their carets reset, so the user must retype both values.
        this.passwdInput.setText("");
        this.passwd2Input.setText("");
        this.passwdInput.requestFocus();
        this.passwdInput.setCaretPosition(0);
        this.passwd2Input.setCaretPosition(0);
    }

    /**
     * 绑定回车事件
     * @param o
     */
	public void enterActionPerform(Object o) {
        ((Component) o).addKeyListener(new KeyAdapter() {
            // The cast accepts only AWT components; pressing Enter clicks Next, so Enter follows
            // the same path as the button.
            public void keyPressed(KeyEvent e) {

                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    GUIWizardFrame.getInstance().getNextButton().doClick();

                }

            }

        });
	}
}
