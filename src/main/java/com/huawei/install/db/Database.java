/*
 * Holds the shared state and common logic for the installer's database back ends. A single
 * subclass instance is chosen by reflection in getDatabase(dbtype) and then reused through
 * getDatabase(). tryConnect opens the admin JDBC connection kept in conn and, for a local server,
 * also runs the isql tool, setting four legality flags that callers read after a failed check. SQL
 * scripts flow from getSQLCmds, which drops blank and comment lines, through getSQL, which joins
 * lines into batches ended by a "go" line, into execSQL, which runs each batch on conn.
 * Vendor-specific work such as URLs, database and user creation is left to abstract methods.
 */
package com.huawei.install.db;

import com.huawei.install.InstallInfo;
import com.huawei.install.InstallLogger;
import com.huawei.install.os.OS;
import com.huawei.install.packagemgr.PackageManager;
import com.huawei.install.packagemgr.PackageResourceBundle;
import com.huawei.install.util.FileUtil;
import com.huawei.install.util.IPUtil;
import com.huawei.install.util.ServerConfigUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Properties;

public abstract class Database {
    /**
     * 换行符.
     */
    private static final String WRAP_CHAR = OS.getOS().getWrapChar();

    protected static final String DB_CONFIG_PATH = "etc/database";

    /**
     * Admin credentials that tryConnect sends both as JDBC properties and as isql -U/-P arguments,
     * so they must be set before tryConnect is called.
     */
    public String adminUser; // 用户名
    public String adminPassword; // 用户密码
    public String user;
    public String userPassword;

    /**
     * serverIP decides whether tryConnect also runs isql, which happens only when isRomoteDBServer
     * finds the address local; serverName is passed to isql as -S.
     */
    public String serverIP;
    public String serverName;
    public String port;

    protected static InstallLogger logger = InstallLogger.getInstallLogger("Database");

    /**
     * Process-wide instance cached by getDatabase(dbtype); it is replaced only when the requested
     * type differs from the cached instance's getType().
     */
    private static Database db;

    /**
     * Driver class name loaded with Class.forName before each connection attempt; if it is null or
     * cannot be loaded, isUserInvalid and tryConnect return false.
     */
    protected String jdbcDriver; // jdbc驱动程序类
    protected DBInfo[] dbInfos; // 数据库信息

    protected PackageResourceBundle resBundle = PackageResourceBundle.getBundle();
    /**
     * Admin connection, assigned here only through replaceConn from tryConnect; execSQL and isIdle
     * run their statements on it.
     */
    protected Connection conn; // 数据库连接

    public ArrayList tmpDBRecord;

    public ArrayList useDBRecord = new ArrayList(10);

    /**
     * Static, so shared by every instance: execSQL resets it to true at its start and sets it
     * false on any failed batch, even when execution goes on because the script error setting is
     * Yes.
     */
    public static boolean isSuccessed = true;

    private static boolean isContainDB = false;

    /**
     * Result flags of the last tryConnect; all four are reset to true at its start, and at most
     * one is then cleared to show which input the caller should correct.
     */
    public boolean isPortLegal = true;

    public boolean isSuperUserAndPwdLegal = true;

    public boolean isServerNameLegal = true;

    public boolean isISQLCommandLegal = true;

    /**
     * 用于存放所创建的数据库. 
     */
    private ArrayList dbsCreatedForThisInstallation = new ArrayList();
    /**
     * 用于存放所删除的数据库. 
     */
    private ArrayList dbsDroppedForThisUnInstallation = new ArrayList();

    /**
     * 提供数据库操作的抽象接口. 由数据库操作产生的sqlWarning和他类异常都不向上传.
     */
    public Database() {

    }

    /**
     * 设置要使用的数据库类型.
     * 
     * @param dbtype
     *            数据库类型
     * 
     * @return 返回对应的数据库实例.
     * 
     */
    public static Database getDatabase(String dbtype) {
        // The class name is this package's prefix plus dbtype, so dbtype must match a subclass's
        // simple name exactly, e.g. dbtype "X" loads class X of this package.
        try {
            if (db == null) {
                db = (Database) Class.forName("com.huawei.install.db." + dbtype).newInstance();
            }
            else
            {
                // If a subclass's getType() differs from its class name, a fresh instance is
                // created on every call, discarding the previous connection state.
                if (!db.getType().equals(dbtype)) {
                db = (Database) Class.forName("com.huawei.install.db." + dbtype).newInstance();
                }
                
            }
        } catch (Exception e) {
            // On any reflection failure the error is only logged, and the earlier instance, or
            // null on the first call, is returned.
            logger.debug(e);
        }
        return db;
    }

    /**
     * 获取设置好的数据库实例.
     * 
     * @return 返回对应的数据库实例.
     * 
     */
    public static Database getDatabase() {
        return db;
    }

    /**
     * 验证用户是否有效.
     * 
     * @param user
     *            用户名
     * @param password
     *            用户密码
     * 
     * @return 如果用户名和密码有效返回真.
     */
    public boolean isUserInvalid(String user, String password) {
        // Returns true only when a separate connection with the given credentials opens; that
        // connection is closed at once and conn is left untouched. A null user or password makes
        // Properties.setProperty throw, which also yields false.
        try {
            Class.forName(jdbcDriver);

            Properties info = new Properties();
            info.setProperty("user", user);
            info.setProperty("password", password);

            Connection connTmp = DriverManager.getConnection(getURL(), info);

            connTmp.close();
        } catch (SQLException ex) {
            logger.debug(ex.toString());
            return false;
        } catch (Exception e) {
            logger.debug(e.toString());
            return false;
        }

        return true;
    }

    /**
     * 尝试连接数据源为了判断连接是否成功.
     * 
     * @return 如果连接正常返回真.
     * 
     */
    public boolean tryConnect() {
        //本地服务器还通过isql命令查看db是否是正常的.
        OS os = OS.getOS();

        // Reset first so flags from an earlier attempt cannot leak into this attempt's result.
        isPortLegal = true;
        isSuperUserAndPwdLegal = true;
        isServerNameLegal = true;
        isISQLCommandLegal = true;

        try {
            Class.forName(jdbcDriver);

            Properties info = new Properties();
            info.setProperty("user", adminUser);
            info.setProperty("password", adminPassword);

            logger.debug("DB URL: " + getURL());

            // replaceConn closes any previous connection before storing the new one, so repeated
            // calls do not keep several connections open.
            replaceConn(DriverManager.getConnection(getURL(), info));
        } catch (SQLException ex) {
            // Only 28000 and 08001/HY000 map to flags; any other SQL state returns false with all
            // flags still true.
            String tmpSQLState = ex.getSQLState();
            // If the Login failed update user name and password.
            if ("28000".equals(tmpSQLState)) {
                isSuperUserAndPwdLegal = false;
            }
            // 08001 -- Client is unable to establish connection.
            // HY000 -- General error : ConnectException error.
            else if ("08001".equals(tmpSQLState) || "HY000".equals(tmpSQLState)) {
                isPortLegal = false;
            }

            logger.debug(ex.toString());
            return false;
        } catch (Exception e) {
            logger.debug(e.toString());
            return false;
        }
        boolean isConnect = false;
        File tmpFile = null;
        File tmpErrorFile = null;

        try {
            //如果是远程的服务器，直接返回tryConnect成功.
            //不支持对远程Server服务器的isql命令判断。
            if (isRomoteDBServer()) {
                // For a remote server the JDBC connection alone decides success, and isql is not
                // run.
                isConnect = true;
                return isConnect;
            }

            //对运行isql命令中的参数加左右双引号。
            String tmpAdminUser = quoteCmdArg(adminUser, os.isUnix());
            String tmpAdminPassword = quoteCmdArg(adminPassword, os.isUnix());
            String tmpServerName = quoteCmdArg(serverName, os.isUnix());

            // Created empty and passed to isql with -i, so isql runs no statements and only tests
            // the login.
            tmpFile = File.createTempFile("TryConnect", ".tmp");
            StringBuffer cmdBuffer = new StringBuffer();

            String cmd = cmdBuffer.append("isql -U").append(tmpAdminUser).append(" -P").append(tmpAdminPassword)
                    .append(" -S").append(tmpServerName).append(" -i").append(tmpFile.getAbsolutePath())
                    .toString();

            // On Unix, stderr is redirected to a second temp file, whose content is checked below.
            if (os.isUnix()) {
                tmpErrorFile = File.createTempFile("Result", ".tmp");
                cmd = cmdBuffer.append(" 2>").append(tmpErrorFile.getAbsolutePath()).toString();
            }

            int ret = os.exec(cmd);

            // 如果是Unix平台，判断是否有错误信息回显。
            if (os.isUnix()) {
                // This is checked before the exit code, so any error output fails the attempt even
                // when ret is 0, and it leaves the isql flags unchanged.
                if (!"".equals(FileUtil.getContent(tmpErrorFile))) {
                    return false;
                }
            }

            //成功执行返回值 == 0.
            if (ret == 0) {
                // Exit code 0 means success. -1 clears isISQLCommandLegal and 1 clears
                // isServerNameLegal, while any other value returns false with all flags still
                // true.
                isConnect = true;
            }

            //执行isql命令失败。
            if (ret == -1) {
                isISQLCommandLegal = false;
            }

            if (ret == 1) {
                isServerNameLegal = false;
            }
        } catch (Exception e) {
            // Any failure while creating temp files or running isql returns false; the finally
            // block below still runs.
            logger.debug("tryConnect(): run isql common have some exception.", e);
            return false;
        }

        finally {
            //删除这些临时文件
            if (tmpErrorFile != null) {
                // The finally block also runs on the early returns, so both temp files are removed
                // on every path once they have been created.
                tmpErrorFile.delete();
            }

            if (tmpFile != null) {
                tmpFile.delete();
            }
        }

        return isConnect;
    }

    /**
     * 对命令参数加左右双引号, Unix平台下对双引号内有特殊含义的字符进行转义.
     * 
     * @param value
     *            参数值
     * @param isUnix
     *            是否Unix平台
     * 
     * @return 加引号后的参数.
     */
    private static String quoteCmdArg(String value, boolean isUnix) {
        // String.valueOf turns null into the text "null", so a missing value is quoted rather than
        // throwing. Example: a$b becomes "a\$b" on Unix and "a$b" elsewhere.
        String str = String.valueOf(value);
        StringBuffer sb = new StringBuffer("\"");
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (isUnix && (c == '\\' || c == '"' || c == '$' || c == '`')) {
                sb.append('\\');
            }
            sb.append(c);
        }
        sb.append('"');
        return sb.toString();
    }

    /**
     * 关闭数据库连接.
     * 
     */
    public void close() {
        try {
            // Closes conn but keeps the reference; execSQL checks isClosed and reconnects through
            // tryConnect.
            conn.close();
        } catch (SQLException e) {
            logger.debug(e);
        }
    }

    /**
     * 设置安装的数据库表的信息.
     * 
     * @param infos
     *            数据库表的信息
     * 
     */
    public void setDBInfos(DBInfo[] infos) {
        // Stores the caller's array reference itself, so later changes to that array are seen
        // here.
        dbInfos = infos;
    }

    /**
     * 获取安装的数据库表的信息.
     * 
     * @return dbInfos 数据库表的信息
     * 
     */
    public DBInfo[] getDBInfos() {
        return dbInfos;
    }

    /**
     * 获取被选中的组件的默认数据库信息.
     * 
     * @return dbInfos 被选中的组件中的DBInfos.
     * 
     */
    public DBInfo[] getSelectedPkgsDefaultDBInfos() {
        // For the one type checked here, an ArrayList keeps duplicates in list order. Other types
        // use a LinkedHashSet, so the same DBInfo named by two selected packages appears once, in
        // first-seen order. The type comes from the cached instance through getDatabase(), not
        // from this object.
        AbstractCollection dbInfoSet = null;
        if (getDatabase().getType().equals("DB2")) {
            dbInfoSet = new ArrayList();
        } else {
            dbInfoSet = new LinkedHashSet(16);
        }
        DBInfo[] defaultDBInfos = getDefaultDBInfos();
        com.huawei.install.packagemgr.Package pkg = null;
        String dbName = null;
        Iterator tmpIt = null;
        Iterator it = PackageManager.getInstance().getSelectedPackage().iterator();

        while (it.hasNext()) {
            pkg = (com.huawei.install.packagemgr.Package) it.next();

            tmpIt = pkg.databases.iterator();
            while (tmpIt.hasNext()) {
                dbName = (String) tmpIt.next();

                // Every database name of every selected package is matched by dbName against every
                // default entry; names with no matching default entry are dropped.
                for (int i = 0; i < defaultDBInfos.length; i++) {
                    if (dbName.equals(defaultDBInfos[i].dbName)) {
                        dbInfoSet.add(defaultDBInfos[i]);
                    }
                }
            }
        }

        DBInfo[] retDBInfos = new DBInfo[dbInfoSet.size()];
        DBInfo tmpDBInfo = null;
        it = dbInfoSet.iterator();
        int j = 0;

        while (it.hasNext()) {
            tmpDBInfo = (DBInfo) it.next();

            retDBInfos[j] = tmpDBInfo;
            j++;
        }

        return retDBInfos;
    }

    /**
     * 执行指定的sql脚本.
     * 
     * @param scriptName
     *            SQL脚本的名字
     * 
     * @return 成功则返回真， 其他的返回false.
     * 
     */
    public boolean execSQLScript(String scriptName) {
        // Lines pass through getSQLCmds and then execSQL with isShowErrorWindow false, so whether
        // a failed batch stops the script depends on the install's script error setting.
        ArrayList sqlCmds = getSQLCmds(scriptName);

        return execSQL(sqlCmds, false);
    }

    /**
     * Returns tmpDBRecord, which this class never assigns, so the result is null unless the field
     * is set from outside.
     */
    public ArrayList getTempDBInfo() {
        return tmpDBRecord;
    }

    public ArrayList getUseDBRecord() {
        return useDBRecord;
    }

    /**
     * 检查数据库是否正在被使用.
     * 
     * @return 成功则返回true， 其他false.
     * 
     */
    public boolean isIdle() {
        // Counts sessions in any database other than master via sysprocesses and sysdatabases; the
        // server is idle only when that count is 0.
        ArrayList list = new ArrayList(10);
        String sql = "select count(*) from sysprocesses a, sysdatabases b where "
                + "a.dbid = b.dbid and b.name != 'master'";

        Statement statement = null;
        try {
            statement = conn.createStatement();
            // Switches the shared admin connection to master, which stays current for later
            // statements on conn.
            statement.execute("use master");

            ArrayList tmpRecord = null;
            ResultSet resultSet = statement.executeQuery(sql);
            while (resultSet.next()) {
                tmpRecord = new ArrayList(10);

                for (int i = 0; i < resultSet.getMetaData().getColumnCount(); i++) {
                    tmpRecord.add(resultSet.getObject(i + 1));
                }

                if (tmpRecord.size() > 0) {
                    list.add(tmpRecord);
                }
            }

            resultSet.close();
        } catch (SQLException e) {
            logger.debug(e);
            return false;
        } finally {
            closeStatement(statement);
        }

        int count = 0;

        // The count is read only when the driver returns it as an Integer; any other type leaves
        // count at 0, which reads as idle.
        if ((((ArrayList) list.get(0)).get(0) instanceof Integer)) {
            count = ((Integer) ((ArrayList) list.get(0)).get(0)).intValue();

        }

        if (count != 0) {
            return false;
        }

        return true;
    }

    /**
     * 判断是否包含数据.
     * 
     * @return 成功则返回true， 其他false.
     * 
     */
    public static boolean isContainDB() {
        return isContainDB;
    }

    /**
     * 设置是否包含数据.
     * 
     * @param b
     *            true or false.
     * 
     * 
     */
    public static void setContainDB(boolean b) {
        isContainDB = b;
    }

    /**
     * 返回sql脚本中的所有非空、非注释行.
     * 
     * @param scriptName
     *            SQL脚本的名字
     * 
     * @return sql命令行列表.
     * 
     */
    protected ArrayList getSQLCmds(String scriptName) {
        // Lines are trimmed, blank lines are dropped, and lines starting with -- are skipped; a --
        // later in a line is kept.
        ArrayList sqlCmds = new ArrayList(10);
        BufferedReader in = null;

        try {
            in = new BufferedReader(new FileReader(scriptName));

            String line = "";

            while ((line = in.readLine()) != null) {
                line = line.trim();

                // line is "".
                if ("".equals(line)) {
                    continue;
                }

                // Single-character lines are kept as they are, since substring(0, 2) needs at
                // least two characters.
                if (line.length() == 1) {
                    sqlCmds.add(line);
                } else {
                    // line is comment.
                    if (! "--".equals(line.substring(0, 2))) {
                        sqlCmds.add(line);
                    }
                }
            }
        } catch (Exception e) {
            // A missing or unreadable file is only logged, and the lines read so far, possibly
            // none, are returned, so execSQL then runs nothing.
            logger.debug(e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ioe) {
                logger.debug(ioe);
            }
        }

        return sqlCmds;
    }

    /**
     * 执行给定的SQL命令序列.
     * 
     * @param sqlCmds
     *            SQL命令序列
     * @param isShowErrorWindow
     *            为真时出错立即返回.
     * 
     * @return 成功则返回真， 其他返回false.
     * 
     */
    protected boolean execSQL(ArrayList sqlCmds, boolean isShowErrorWindow) {
        // null counts as success, while an empty list still goes through the connection check
        // before running nothing.
        if (sqlCmds == null) {
            return true;
        }

        isSuccessed = true;

        Statement statement = null;
        try {
            // A closed connection is reopened through tryConnect without checking its result; if
            // reconnecting fails, conn stays closed and createStatement below throws, returning
            // false.
            if (conn.isClosed()) {
                tryConnect();
            }

            statement = conn.createStatement();
            Iterator it = sqlCmds.iterator();
            String sql = "";

            while (it.hasNext()) {
                // getSQL consumes lines up to the next go, so each pass runs one batch; trailing
                // lines without a go come back as "" and are skipped.
                sql = getSQL(it);
                if ("".equals(sql.trim())) {
                    continue;
                }

                try {
                    statement.execute(sql);

                    // Drains every result and update count so that all statements in the batch are
                    // processed before the warnings are read.
                    while (statement.getMoreResults() || statement.getUpdateCount() != -1) {
                    }

                    // 判断SQL警告, 警告中含有java.sql.SQLException时按异常处理.
                    for (SQLWarning warning = conn.getWarnings(); warning != null; 
                        warning = warning.getNextWarning()) {
                        logger.debug("SQL warning happened: " + warning);
                        if (warning.getMessage().indexOf("java.sql.SQLException") != -1) {
                            // A warning whose message contains java.sql.SQLException is rethrown,
                            // so the catch below treats the batch as failed.
                            throw new SQLException("there is SQLException in SQLWarning");
                        }
                    }

                    // Cleared after each batch so that the next batch's check sees only its own
                    // warnings.
                    conn.clearWarnings();

                } catch (SQLException e) {
                    isSuccessed = false;
                    logger.debug(e);

                    // 连接被中断的异常是java.net.SocketException，捕获到这个异常直接返回失败.
                    if (isShowErrorWindow) {
                        // Error-window mode and a dropped connection both stop at once; otherwise
                        // the install's script error setting decides.
                        return false;
                    } else if (e.getMessage().indexOf("java.net.SocketException") != -1) {
                        return false;
                    } else {
                        //根据脚本错误处理配置决定是否继续执行.
                        String s = InstallInfo.getInstallInfo().getScriptErrorManager();

                        // Only Yes, in any letter case, moves on to the next batch; any other
                        // value, null included, stops with false.
                        if ("Yes".equalsIgnoreCase(s)) {
                            continue;
                        } else {
                            return false;
                        }
                    }
                }
            }

            statement.close();
        } catch (SQLException e) {
            logger.debug(e);

            return false;
        } finally {
            closeStatement(statement);
        }

        return true;
    }

    /**
     * 获取sql的字符串片段.
     * 
     * @param sqlIt
     *            SQL命令序列
     * 
     * @return 成功则返回SQL， 其他返回""字符串.
     * 
     */
    protected String getSQL(Iterator sqlIt) {
        // Each collected line gets WRAP_CHAR appended. Example: lines "select 1", "go" yield
        // "select 1" followed by the line separator, and the go line itself is consumed.
        StringBuffer sql = new StringBuffer();
        String tmpstr = null;

        while (sqlIt.hasNext()) {
            tmpstr = (String) sqlIt.next();

            if ("go".equalsIgnoreCase(tmpstr.trim())) {
                return sql.toString();
            } else {
                sql.append(tmpstr);
                sql.append(WRAP_CHAR);
            }
        }

        return "";
    }

    /**
     * 判断是否“远程数据源”.
     * 
     * @param strIP
     *            要判断的IP
     * 
     * @return 如果是返回真， 其他返回false.
     * 
     */
    public static boolean isRomoteDBServer(String strIP) {
        boolean isRomoteIp = true;
        ArrayList tempNetworkAdapters = null;

        try {
            String strLocalIP = "127.0.0.1";
            if (strLocalIP.equals(strIP)) {
                return false;
            }

            InetAddress[] iPArray = InetAddress.getAllByName(ServerConfigUtil.getLocalHostName());

            for (int i = 0; i < iPArray.length; i++) {
                if (strIP.equals(iPArray[i].getHostAddress())) {
                    isRomoteIp = false;
                }
            }

            // 有可能存在浮动IP的情况，所以判断所有的浮动IP
            if (isRomoteIp) {
                logger.debug("Have the float ip in local machine.");
                tempNetworkAdapters = IPUtil.getNetworkAdapters();

                if (tempNetworkAdapters != null) {
                    for (int i = 0; i < tempNetworkAdapters.size(); i++) {
                        if (strIP.equals(tempNetworkAdapters.get(i).toString())) {
                            isRomoteIp = false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            logger.debug(
                "Exception in " + "isRomoteDBServer(" + strIP + ") " + WRAP_CHAR + e);

            return true;
        }

        return isRomoteIp;
    }

    protected boolean isRomoteDBServer() {
        return isRomoteDBServer(serverIP);
    }

    /**
     * Default for back ends that have no privilege check; a subclass may override it.
     */
    public boolean isSuperUser() {
        return true;
    }

    /**
     * 获取数据库类型的值.
     * 
     * @return 数据库类型
     * 
     */
    public abstract String getType();

    /**
     * 获取数据库的版本.
     * 
     * @return 数据库的版本
     * 
     */
    public abstract String getVersion();

    /**
     * 获取数据库的管理员名称.
     * 
     * @return 数据库的管理员名称
     * 
     */
    public abstract String getAdminName();

    /**
     * 获取数据库的缺省端口号.
     * 
     * @return 数据库的默认端口号
     * 
     */
    public abstract String getDefaultPort();

    /**
     * 获取数据库的url.
     * 
     * @return 数据库的url
     * 
     */
    public abstract String getURL();

    /**
     * 创建数据库.
     * 
     * @param dbName
     *            数据库的名字
     * 
     * @return 如果没有出错就返回真， 其他返回false.
     * 
     */
    public abstract boolean createDatabase(String dbName);

    /**
     * 删除数据库.
     * 
     * @param dbName
     *            数据库的名字
     * 
     */
    public abstract void dropDatabase(String dbName) throws Exception;

    /**
     * 获取数据库属性表.
     * 
     * @return 获取数据库属性表
     * 
     */
    public abstract DBInfo[] getDefaultDBInfos();

    /**
     * 获取连接数据库的类.
     * 
     * @return 获取连接数据库的类
     * 
     */
    public abstract String getLibName();

    /**
     * 获取存放数据文件的路径.
     * 
     * @return 获取存放数据文件的路径
     * 
     */
    public abstract String getDBRoot();

    /**
     * 创建用户.
     * 
     * @param userName
     *            用户名
     * @param password
     *            密码
     */
    public abstract void createUser(String userName, String password);

    /**
     * 删除用户.
     * 
     * @param userName
     *            用户名
     */
    public abstract boolean dropUser(String userName);

    /**
     * 该数据库检查数据状态.
     * 
     * @param dbName
     *            数据库名字
     * @return 数据库状态
     */
    public abstract int checkDBStatus(String dbName);

    /**
     * 用户是否存在.
     * 
     * @param user
     *            用户名
     * @return true表示存在, false表示不存在
     */
    public abstract boolean isUserExist(String user);

    /**
     * 检查制定数据库是否被使用.
     * 
     * @param dbName
     *            数据库名字
     * @return 数据库的使用状态
     */
    public abstract boolean checkDatabaseIsUse(String dbName);

    /**
     * Closes a statement that may be null; a failure is only logged.
     */
    private void closeStatement(Statement statement) {
        if (statement != null) {
            try {
                statement.close();
            } catch (SQLException e) {
                logger.debug(e);
            }
        }
    }

    /**
     * Takes a new connection, closing the one it replaces.
     */
    protected void replaceConn(Connection newConn) {
        if (conn != null) {
            try {
                conn.close();
            } catch (SQLException closeEx) {
                logger.debug(closeEx);
            }
        }
        conn = newConn;
    }

    /**
     * 获取数据库连接.
     * @return Connection 数据库连接
     */
    public Connection getConn() {
        return this.conn;
    }

    /**
     * 判断是否需要打开DB安全模式.
     * False表示不需要打开,true表示需要打开
     * @return 默认返回true
     */
    public boolean openDsync() {
        return true;
    }

    /**
     * 用于得到在这次安装过程所创建的数据库列表.
     * @return ArrayList 本次安装过程所创建的数据库列表
     */
    public ArrayList getDbsCreatedForThisInstallation() {
        // Returns the live list rather than a copy, so changes made by one caller are seen by
        // later callers; nothing in this class adds to it.
        return dbsCreatedForThisInstallation;
    }

    /**
     * 用于得到在这次卸载过程所删除的数据库列表.
     * @return ArrayList 本次卸载过程所删除的数据库列表
     */
    public ArrayList getDbsDroppedForThisUnInstallation() {
        return dbsDroppedForThisUnInstallation;
    }

    /**
     * 重新启动数据库.
     * @return boolean restart db true/false
     */
    public boolean restartDB() {
        return true;
    }

}
