/*
 * Implements the installer's SQL Server database: it builds T-SQL text, runs it on the inherited
 * connection conn or through the inherited execSQL, and creates or deletes data and log files on
 * disk. The database layout (names, paths, sizes, growth) is parsed from XML files under
 * etc/database by getDefaultDBInfos. getDBInfo looks entries up by name in the inherited dbInfos
 * array, so createDatabase, dropDatabase and checkDBStatus need that array populated first.
 * checkDBStatus turns server and disk state into a numeric code, and dropDatabase uses that code
 * to choose between dropping the database, deleting files, or both. Login management, session
 * checks and the sysadmin check query master's system tables directly.
 */
package com.huawei.install.db;

import com.huawei.install.InstallDisk;
import com.huawei.install.MessageHandler;
import com.huawei.install.cui.CMDWizardFrame;
import com.huawei.install.gui.GUIWizardFrame;
import com.huawei.install.os.OS;
import com.huawei.install.os.Windows;
import com.huawei.install.util.OptionPane;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * SQL Server Database
 *
 */
public class SQLServer extends Database {
    /**
     * Line separator of the host OS, used to break generated SQL into lines; it adds no spaces, so
     * each neighbouring fragment must carry its own spacing.
     */
    private static final String WRAP_CHAR = OS.getOS().getWrapChar();

    /**
     * Upper bound for both filegrowth values in createDatabase: a configured growth of 300000 is
     * written as 200000, and smaller values pass through unchanged.
     */
    private static final int MAX_LENTH = 200000;

    /**
     * Returned by getType and passed to DBFileFilter, so it also decides which configuration files
     * getDefaultDBInfos reads.
     */
    private static final String DB_TYPE = "SQLServer";

    /**
     * Connection the cached statement was created on; checkDatabaseIsUse creates a new Statement
     * only when conn is no longer this object.
     */
    private Connection tempConn = null;
    /**
     * Statement cached across checkDatabaseIsUse calls; the other methods create local statements,
     * some with the same name as this field.
     */
    private Statement statement = null;
    public SQLServer() {
        // tmpDBRecord is created once per object and this class only ever appends to it, so it
        // accumulates process records over every checkDatabaseIsUse call.
        jdbcDriver = "com.microsoft.jdbc.sqlserver.SQLServerDriver";
        tmpDBRecord = new ArrayList(10);
    }

    public String getType() {
        return DB_TYPE;
    }

    /**
     * @return version
     */
    public String getVersion() {
        // Returns the text of the version banner between the first '-' and the first '('. For a
        // banner 'Server X - 8.00.194 (Intel)' that is ' 8.00.194 ', untrimmed. An SQLException is
        // logged and turns into null.
        String sql = "select @@version";
        try {
            Statement statement = conn.createStatement();
            ResultSet rs = statement.executeQuery(sql);
            rs.next();

            String tmpVersion = rs.getString(1);
            rs.close();
            statement.close();

            // indexOf gives -1 when there is no dash, so the +1 makes the start index 0 and the
            // text from the beginning is kept.
            int startIndex = tmpVersion.indexOf("-") + 1;

            int endIndex = tmpVersion.indexOf("(");

            return tmpVersion.substring(startIndex, endIndex);
        } catch (SQLException e) {
            logger.debug(e);
            return null;
        }
    }

    /**
     * @param databasename[in]
     *            database name
     * @return database used or not
     */
    public boolean checkDatabaseIsUse(String databasename) {
        // useDBRecord holds only the sessions found by this call, while tmpDBRecord keeps distinct
        // host process IDs from all calls.
        useDBRecord.clear();

        // Selects sessions in master..sysprocesses attached to the named database that have a
        // non-empty host process ID; the name goes into a literal with its single quotes doubled.
        StringBuffer sqlbr = new StringBuffer();
        sqlbr.append("select  t1.hostprocess    as 'PID'");
        sqlbr.append(",db_name(t1.dbid)  as 'db_name' ");
        sqlbr.append(",user_name(t1.uid) as 'user_name'");
        sqlbr.append(",t1.hostname");
        sqlbr.append(",t1.loginame");
        sqlbr.append(WRAP_CHAR);
        sqlbr.append("from master..sysprocesses t1 ");
        sqlbr.append("where    db_name(t1.dbid) =");
        sqlbr.append("'");
        sqlbr.append(escapeSql(databasename));
        sqlbr.append("'");
        sqlbr.append("and t1.hostprocess   <> ''");

        String sql = sqlbr.toString();
        try {
            // conn must not be null here, because the resulting NullPointerException is not
            // caught; the cached statement is rebuilt only when the connection object has been
            // replaced.
            if (!conn.equals(tempConn)) {
                statement = conn.createStatement();
                tempConn = conn;
            }
            // Switches the shared session to master; later statements on this connection also run
            // with master as their current database.
            statement.execute("use master");
            ResultSet resultSet = statement.executeQuery(sql);
            String[] sArray = null;
            boolean isEmpty = false;
            while (resultSet.next()) {
                isEmpty = true;
                // Each row is stored as a two-element array: the host process ID from column 1 and
                // the login name from column 5.
                sArray = new String[2];
                sArray[0] = resultSet.getString(1);
                sArray[1] = resultSet.getString(5);// 登录名

                String[] sArrayTemp = new String[2];
                boolean bIfAdd = true;
                // Linear scan of all earlier records. The row is added to tmpDBRecord only if no
                // stored entry has the same PID by exact string equality, so repeated calls don't
                // duplicate a process.
                for (int i = 0; i < tmpDBRecord.size(); i++) {
                    sArrayTemp = (String[]) tmpDBRecord.get(i);
                    if (sArrayTemp[0].equals(sArray[0])) {
                        // 该进程号已记录过
                        bIfAdd = false;
                    }
                }
                if (bIfAdd) {
                    tmpDBRecord.add(sArray);
                }
                // Unlike tmpDBRecord, useDBRecord receives every row, including PIDs already seen.
                useDBRecord.add(sArray);
            }
            // isEmpty becomes true as soon as one row is read, so false here means no session uses
            // the database and the method answers false.
            if (!isEmpty) {
                return false;
            }
            resultSet.close();
            return true;
        } catch (SQLException e) {
            // A failing query is logged as a warning and reported as "not in use".
            logger.warn(e.toString(), e);
            return false;
        }
    }

    /**
     * @return Administrator name
     */
    public String getAdminName() {
        return "sa";
    }

    public String getLibName() {
        return "msq43-md.dll";
    }

    /**
     * @return default port
     */
    public String getDefaultPort() {
        return "1433";
    }

    /**
     * @see Database#getURL()
     */
    public String getURL() {
        StringBuffer url = new StringBuffer();
        url.append("jdbc:microsoft:sqlserver://");
        url.append(serverIP);
        url.append(":");
        url.append(port);

        return url.toString();
    }

    /**
     * @param dbName[in]
     *            database name
     * @return create database success or not
     * @see Database#createDatabase(String)
     */
    public boolean createDatabase(String dbName) {
        // 得到相关文件信息
        DBInfo dbInfo = getDBInfo(dbName);
        // Only databases described in the loaded configuration can be created; an unknown name
        // returns false before anything is written to disk or sent to the server.
        if (dbInfo == null) {
            return false;
        }
        
        /*
         * 创建目录
         */
        File dbDirFile = new File(dbInfo.filePath);
        // The target folders are created first because CREATE DATABASE cannot place files in a
        // directory that doesn't exist; the boolean from mkdirs is ignored, so a directory that
        // cannot be made shows up as a failure of the create statement.
        if (!dbDirFile.exists()) {

            /*
             * 创建数据库文件目录
             */
            dbDirFile.mkdirs();

        }

        File dbLogDirFile = new File(dbInfo.logFilePath);
        if (!dbLogDirFile.exists()) {
            /*
             * 创建数据库日志目录
             */
            dbLogDirFile.mkdirs();

        }
        // Assembles a single batch: use master, then CREATE DATABASE [name] ON (data file spec)
        // LOG ON (log file spec). Sizes are written as bare integers, so the server applies its
        // default unit of megabytes.
        StringBuffer sb = new StringBuffer();
        sb.append("use master");
        sb.append(WRAP_CHAR);
        sb.append("create database ");
        // Square brackets delimit the name as an identifier, so names containing spaces or
        // reserved words are accepted.
        sb.append(new StringBuffer().append('[').append(dbInfo.dbName).append(']').toString());
        sb.append(" on");
        sb.append(WRAP_CHAR);
        StringBuffer devb = new StringBuffer();
        devb.append(dbInfo.filePath);
        devb.append("/");
        devb.append(dbInfo.fileName);
        String devPath = devb.toString();
        // The path is joined with '/' and then made absolute, so a relative filepath in the
        // configuration resolves against the installer's working directory, not the server's.
        devPath = new File(devPath).getAbsolutePath();
        sb.append("( name = ");
        // The logical file name is split over two appends: '[' plus the database name here, and
        // '_dat]' on the next line. For database app this gives [app_dat].
        sb.append(new StringBuffer().append('[').append(dbInfo.dbName).toString());
        sb.append("_dat]");
        sb.append(",");
        sb.append(WRAP_CHAR);
        sb.append("  filename = '");

        // db file path
        sb.append(devPath);
        sb.append("',");
        sb.append(WRAP_CHAR);
        sb.append("  size = ");

        // db init file size
        sb.append(dbInfo.dbSize);
        sb.append(",");
        sb.append(WRAP_CHAR);
        sb.append("  maxsize = ");

        // db max file size
        sb.append(dbInfo.dbMaxSize);
        sb.append(",");
        sb.append(WRAP_CHAR);
        int fileGrowth = dbInfo.dbFileGrowth;
        // Only growth is clamped; size and maxsize are passed through as configured.
        if (fileGrowth > MAX_LENTH) {
            fileGrowth = MAX_LENTH;
        }
        sb.append("  filegrowth = ");

        // file extend size
        sb.append(fileGrowth);
        sb.append(WRAP_CHAR);
        sb.append(")");
        sb.append(WRAP_CHAR);
        sb.append("log on");
        sb.append(WRAP_CHAR);
        StringBuffer dev = new StringBuffer();
        dev.append(dbInfo.logFilePath);

        dev.append("/");
        dev.append(dbInfo.logFileName);
        devPath = dev.toString();
        // Resolved to an absolute path in the same way as the data file, using logFilePath and
        // logFileName.
        devPath = new File(devPath).getAbsolutePath();
        sb.append("( name = ");
        sb.append(new StringBuffer().append('[').append(dbInfo.dbName).toString());
        sb.append("_log]");
        sb.append(",");
        sb.append(WRAP_CHAR);
        sb.append("  filename = '");
        sb.append(devPath);
        sb.append("',");
        sb.append(WRAP_CHAR);
        sb.append("  size = ");

        // log init size
        sb.append(dbInfo.logSize);
        sb.append(",");
        sb.append(WRAP_CHAR);
        sb.append("  maxsize = ");
        sb.append(dbInfo.logMaxSize);
        sb.append(",");
        sb.append(WRAP_CHAR);

        fileGrowth = dbInfo.logFileGrowth;
        if (fileGrowth > MAX_LENTH) {
            fileGrowth = MAX_LENTH;
        }
        sb.append("  filegrowth = ");

        // file extend size
        sb.append(fileGrowth);
        sb.append(WRAP_CHAR);
        sb.append(")");
        sb.append(WRAP_CHAR);

        String sql = sb.toString();

        logger.debug(new StringBuffer().append("SQL Server create database: ").append(sql).toString());

        // The batch is followed by a separate go entry. execSQL receives true as its second
        // argument here, while the drop paths pass false.
        ArrayList sqlCmds = new ArrayList(10);
        sqlCmds.add(sql);
        sqlCmds.add("go");
        return execSQL(sqlCmds, true);
    }

    /**
     * @param dbName[in]
     *            database name
     * @exception Exception
     *                Exception
     */
    public void dropDatabase(String dbName) throws Exception {
        // 得到相关文件信息
        DBInfo dbInfo = getDBInfo(dbName);
        // An unknown name returns silently. Otherwise the code from checkDBStatus selects the
        // action: 1 to 4 mean the server lists the database, 5 to 7 mean it doesn't but files
        // remain, and 0, -1 and -2 reach only the final cleanup.
        if (dbInfo == null) {
            return;
        }
        int dbStatus = checkDBStatus(dbName);
        // Codes 1 and 2: the data file was found, so after a successful drop the configured data
        // file is deleted.
        if ((dbStatus == 1) || (dbStatus == 2)) {
            // 删除该数据库并删除数据文件

            StringBuffer sb = new StringBuffer();
            // The drop runs from master because a database cannot be dropped while it is the
            // session's current database.
            sb.append("use master");
            sb.append(WRAP_CHAR);
            sb.append("begin");
            sb.append(WRAP_CHAR);

            // drop database A
            sb.append("drop database ");
            sb.append(new StringBuffer().append('[').append(dbInfo.dbName).append(']').toString());
            sb.append(WRAP_CHAR);
            sb.append("end");
            String sql = sb.toString();
            logger.debug(new StringBuffer().append("SQL Server drop database: ").append(sql).toString());

            ArrayList sqlCmds = new ArrayList(10);
            sqlCmds.add(sql);
            sqlCmds.add("go");

            boolean isSucess = execSQL(sqlCmds, false);
            if (!isSucess) {
                // A failed drop throws a bare Exception before any file is deleted, so the files
                // on disk are left as they were.
                throw new Exception();
            }

            StringBuffer fileDir = new StringBuffer();
            fileDir.append(dbInfo.filePath);
            fileDir.append(File.separator);
            fileDir.append(dbInfo.fileName);
            new File(fileDir.toString()).delete();
        }
        // Code 3: the database is listed but only its log file was found, so the configured log
        // file is deleted after the drop.
        if (dbStatus == 3) {
            StringBuffer sb = new StringBuffer();
            sb.append("use master");
            sb.append(WRAP_CHAR);
            sb.append("begin");
            sb.append(WRAP_CHAR);

            // drop database A
            sb.append("drop database ");
            sb.append(new StringBuffer().append('[').append(dbInfo.dbName).append(']').toString());
            sb.append(WRAP_CHAR);
            sb.append("end");
            String sql = sb.toString();
            logger.debug(new StringBuffer().append("SQL Server drop database: ").append(sql).toString());

            ArrayList sqlCmds = new ArrayList(10);
            sqlCmds.add(sql);
            sqlCmds.add("go");

            boolean isSucess = execSQL(sqlCmds, false);
            if (!isSucess) {
                throw new Exception();
            }

            StringBuffer logDir = new StringBuffer();
            logDir.append(dbInfo.logFilePath);
            logDir.append(File.separator);
            logDir.append(dbInfo.logFileName);
            new File(logDir.toString()).delete();
        }
        // Code 4: the database is listed but neither file was found, so only the drop statement is
        // issued.
        if (dbStatus == 4) {
            StringBuffer sb = new StringBuffer();
            sb.append("use master");
            sb.append(WRAP_CHAR);
            sb.append("begin");
            sb.append(WRAP_CHAR);

            // drop database A
            sb.append("drop database ");
            sb.append(new StringBuffer().append('[').append(dbInfo.dbName).append(']').toString());
            sb.append(WRAP_CHAR);
            sb.append("end");
            String sql = sb.toString();
            logger.debug(new StringBuffer().append("SQL Server drop database: ").append(sql).toString());

            ArrayList sqlCmds = new ArrayList(10);
            sqlCmds.add(sql);
            sqlCmds.add("go");

            boolean isSucess = execSQL(sqlCmds, false);
            if (!isSucess) {
                throw new Exception();
            }

        }
        // Codes 5 to 7: the server doesn't list the database but files remain, so both configured
        // files are deleted directly; File.delete on a missing file just returns false.
        if ((dbStatus == 5) || (dbStatus == 6) || (dbStatus == 7)) {
            StringBuffer fileDir = new StringBuffer();
            fileDir.append(dbInfo.filePath);
            fileDir.append(File.separator);
            fileDir.append(dbInfo.fileName);

            StringBuffer logDir = new StringBuffer();
            logDir.append(dbInfo.logFilePath);
            logDir.append(File.separator);
            logDir.append(dbInfo.logFileName);

            new File(fileDir.toString()).delete();
            new File(logDir.toString()).delete();
        }
        /*
         * 删除按库名命名的数据文件和日志文件，并删除空的数据目录和日志目录
         */
        StringBuffer mdf = new StringBuffer();
        // Runs for every status code, including -1 and -2: it removes files named
        // <dbName>_data.mdf and <dbName>_log.ldf, then each directory if it is left empty.
        mdf.append(dbInfo.filePath);
        mdf.append(File.separator);
        mdf.append(dbInfo.dbName);
        mdf.append("_data.mdf");
        File dataFile = new File(mdf.toString());
        if (dataFile.exists()) {
            dataFile.delete();
        }

        StringBuffer ldf = new StringBuffer();
        ldf.append(dbInfo.logFilePath);
        ldf.append(File.separator);
        ldf.append(dbInfo.dbName);
        ldf.append("_log.ldf");
        File logFile = new File(ldf.toString());
        if (logFile.exists()) {
            logFile.delete();
        }
        File dataParent = new File(dbInfo.filePath);
        // list() is called only after exists() has passed; a directory that still holds files is
        // kept.
        if (dataParent.exists() && (dataParent.list().length == 0)) {
            dataParent.delete();
        }

        File logParent = new File(dbInfo.logFilePath);
        if (logParent.exists() && (logParent.list().length == 0)) {
            logParent.delete();
        }

    }

    /**
     * @return DBInfo[] default DBInfo
     */
    public DBInfo[] getDefaultDBInfos() {
        // 数据库配置文件的路径
        File dbDir = new File("etc/database");
        
        // 根据所装数据库的命名规则，去读etc/database/中对应数据库的配置文件
        File[] dbFiles = dbDir.getAbsoluteFile().listFiles(new DBFileFilter(DB_TYPE));
        
        // 创建一个DBInfo数组，长度与数据库配置文件个数一致
        DBInfo[] dbInfos = new DBInfo[dbFiles.length];

        // 初始化SAXBuilder
        SAXBuilder builder = new SAXBuilder();
        // One DBInfo is produced per matching file in the order listFiles returns them, so
        // dbInfos[i] always describes dbFiles[i].
        Document doc = null;
        Element root = null;
        // One try covers the whole loop. The first file that fails to parse, lacks a required
        // element or has no resource string stops the loop, shows an error dialog and cancels the
        // wizard. The array is still returned, with that slot partly filled and the later slots
        // null.
        try {
            for (int i = 0; i < dbFiles.length; i++) {
                // 系统用builder.build()方法来解析xml文件，
                // 生成domcument对象
                doc = builder.build(dbFiles[i]);
                
                // 而后获得根节点
                root = doc.getRootElement();
                dbInfos[i] = new DBInfo();
                dbInfos[i].dbName = root.getChildTextTrim("databasename");
                // resName is the display name looked up in the resource bundle with the database
                // name as key; a missing key throws MissingResourceException into the catch below.
                dbInfos[i].resName = resBundle.getString(dbInfos[i].dbName);
                dbInfos[i].filePath = root.getChildTextTrim("filepath");

                // Paths longer than 60 characters are discarded and replaced by an empty string.
                if ((dbInfos[i].filePath != null) && (dbInfos[i].filePath.length() > 60)) {
                    dbInfos[i].filePath = "";
                }
                dbInfos[i].fileName = root.getChildTextTrim("filename");
                // The size and growth elements are required: a missing element makes
                // getChildTextTrim return null, parseInt throws, and the catch ends the loop.
                dbInfos[i].dbSize = Integer.parseInt(root.getChildTextTrim("dbsize"));
                dbInfos[i].dbMaxSize = Integer.parseInt(root.getChildTextTrim("dbmaxsize"));
                dbInfos[i].dbFileGrowth = Integer.parseInt(root.getChildTextTrim("dbfilegrowth"));
                dbInfos[i].logFilePath = root.getChildTextTrim("logfilepath");

                if ((dbInfos[i].logFilePath != null) && (dbInfos[i].logFilePath.length() > 60)) {
                    dbInfos[i].logFilePath = "";
                }

                dbInfos[i].logFileName = root.getChildTextTrim("logfilename");
                dbInfos[i].logSize = Integer.parseInt(root.getChildTextTrim("logsize"));
                dbInfos[i].logMaxSize = Integer.parseInt(root.getChildTextTrim("logmaxsize"));
                dbInfos[i].logFileGrowth = Integer.parseInt(root.getChildTextTrim("logfilegrowth"));
                // The least-size elements are optional. Only a present, non-blank value turns on
                // the matching check flag and is parsed. Because getChildTextTrim trims, a value
                // made only of whitespace counts as absent.
                String string = "";
                if ((root.getChildTextTrim("dbleastsize") != null) && (!string.equals(root.getChildTextTrim("dbleastsize")))) {
                    dbInfos[i].isCheckDBLeast = true;
                    dbInfos[i].dbleastsize = Integer.parseInt(root.getChildTextTrim("dbleastsize"));
                } else {
                    dbInfos[i].isCheckDBLeast = false;
                }
                if ((root.getChildTextTrim("logleastsize") != null) && (!root.getChildTextTrim("logleastsize").equals(string))) {
                    dbInfos[i].isCheckLogLeast = true;
                    dbInfos[i].logleastsize = Integer.parseInt(root.getChildTextTrim("logleastsize"));
                } else {
                    dbInfos[i].isCheckLogLeast = false;
                }
            }
        } catch (Exception e) {
            // A parse error is fatal to the installation: the user sees a dialog, and the wizard
            // for the current mode, graphical or console, is cancelled.
            logger.error(e.toString(), e);
            OptionPane.showErrorDialog(MessageHandler.getResourceStringForKey("DBFile.ParseError"));
            if (InstallDisk.getInstance().isGUIMode()) {
                GUIWizardFrame.getInstance().doCancel(false);
            } else {
                CMDWizardFrame.getInstance().doCancel(false);
            }
        }
        return dbInfos;
    }

    /**
     * @return DBRoot
     */
    public String getDBRoot() {
        // A remote server has no local root, so an empty string is returned. Otherwise the OS
        // object is cast to Windows, which throws ClassCastException on any other platform.
        if (Database.getDatabase().isRomoteDBServer()) {
            return "";
        }

        OS os = OS.getOS();
        Windows windows = (Windows) os;

        return windows.getDBRootWindowsImp();
    }

    /**
     * @param userName[in]
     *            user name
     * @param password[in]
     *            password
     * @see Database#createUser(String, String)
     */
    public void createUser(String userName, String password) {

        // An existing login with the same name, compared case-insensitively, is dropped first so
        // that sp_addlogin does not meet a duplicate. The outcome of execSQL is not passed back to
        // the caller.
        if (isUserExist(userName)) {
            dropUser(userName);
        }

        ArrayList sqlCmds = new ArrayList(10);

        sqlCmds.add("use master");

        StringBuffer sql = new StringBuffer();
        // Name and password are embedded as string literals with single quotes doubled; a password
        // a'b is sent as 'a''b'.
        sql.append("exec sp_addlogin '");
        sql.append(escapeSql(userName));
        sql.append("', '");
        sql.append(escapeSql(password));
        sql.append("'");
        sqlCmds.add(sql.toString());
        sqlCmds.add("go");

        execSQL(sqlCmds, false);
    }

    /**
     * @param userName[in]
     *            user name
     * @return drop user success or not
     * @see Database#dropUser(String)
     */
    public boolean dropUser(String userName) {

        // A null or empty name, a missing connection or a login that doesn't exist returns false
        // without running SQL; otherwise the result is that of execSQL.
        if (userName != null) {
            if ("".equals(userName)) {
                return false;
            }
        } else {
            return false;
        }

        if (conn == null) {
            return false;
        }

        if (!isUserExist(userName)) {
            return false;
        }

        ArrayList sqlDropCmds = new ArrayList(10);
        sqlDropCmds.add("use master");
        sqlDropCmds.add(new StringBuffer().append("exec sp_droplogin '").append(escapeSql(userName)).append('\'').toString());
        sqlDropCmds.add("go");

        if (!execSQL(sqlDropCmds, true)) {
            return false;
        }

        return true;
    }

    /**
     * @param dbName[in]
     *            database name
     * @return database status
     */
    public int checkDBStatus(String dbName) {

        // Returns -2 for a name not in the configuration, -1 if the query fails, and 0 if neither
        // a server entry nor any file exists. When master..sysdatabases lists the database it
        // returns 1 for both files, 2 for data only, 3 for log only and 4 for neither. Codes 5 to
        // 7 cover the same file combinations when the database is not listed.
        DBInfo dbInfo = getDBInfo(dbName);
        if (dbInfo == null) {
            StringBuffer err = new StringBuffer();
            err.append("DataBase ");
            err.append(dbName);
            err.append(" is not exist ! Please look over the database configuration files.");
            logger.error(err.toString());
            return -2;
        }

        // The configured data and log paths serve as a fallback when the paths recorded by the
        // server are not found.
        StringBuffer fileDir = new StringBuffer();
        fileDir.append(dbInfo.filePath);
        fileDir.append(File.separator);
        fileDir.append(dbInfo.fileName);
        File file = new File(fileDir.toString());

        StringBuffer logDir = new StringBuffer();
        logDir.append(dbInfo.logFilePath);
        logDir.append(File.separator);
        logDir.append(dbInfo.logFileName);
        File logfile = new File(logDir.toString());

        boolean bExist = false;
        boolean bdataExist = false;
        boolean blogExist = false;

        try {
            // Uses its own statement, closed below, and this also switches the session's current
            // database to master.
            Statement statement = conn.createStatement();
            statement.execute("use master");
            StringBuffer sql = new StringBuffer();

            sql.append("select name,filename from master..sysdatabases where name = '");
            sql.append(escapeSql(dbName));
            sql.append("'");
            statement.execute(sql.toString());
            ResultSet result = null;

            result = statement.getResultSet();

            if (result != null) {

                if (result.next()) {
                    // The server's name is compared case-insensitively, while the configuration
                    // lookup above matches exactly.
                    if (result.getString(1).equalsIgnoreCase(dbName)) {
                        bExist = true;
                        
                        // 得到数据库记录的数据文件路径，日志文件按同一目录查找
                        if (new File(result.getString(2).trim()).exists()) {
                            bdataExist = true;
                        }
                        // The log file is looked for beside the recorded data file, in the
                        // directory before the last backslash. For C:\data\app.mdf and log file
                        // app_log.ldf, the probe is C:\data\app_log.ldf. A recorded path with no
                        // backslash makes substring throw StringIndexOutOfBoundsException, which
                        // the SQLException handler does not catch.
                        String s = result.getString(2).trim().substring(0,result.getString(2).trim().lastIndexOf("\\"));
                        if (new File(new StringBuffer().append(s).append(File.separator).append(dbInfo.logFileName)
                                .toString().trim()).exists()) {
                            blogExist = true;
                        }
                    }
                }
                result.close();
            }
            statement.close();
            // Both branches use the same fallback to the configured files and differ only in the
            // code range returned: 1 to 4 when the database is listed, 0 and 5 to 7 when it isn't.
            if (bExist) {
                if (!bdataExist && file.exists()) {
                    bdataExist = true;
                }
                if (!blogExist && logfile.exists()) {
                    blogExist = true;
                }
                if (bdataExist && blogExist) {
                    return 1;
                } else if (bdataExist && !blogExist) {
                    return 2;
                } else if (!bdataExist && blogExist) {
                    return 3;
                } else {
                    return 4;
                }
            } else {
                if (!bdataExist && file.exists()) {
                    bdataExist = true;
                }
                if (!blogExist && logfile.exists()) {
                    blogExist = true;
                }
                if (bdataExist && blogExist) {
                    return 5;
                } else if (bdataExist && !blogExist) {
                    return 6;
                } else if (!bdataExist && blogExist) {
                    return 7;
                } else {
                    return 0;
                }
            }
        } catch (SQLException e) {
            logger.debug(e);
        }
        // Reached only after an SQLException has been logged.
        return -1;
    }

    /*
     * 查找数据库文件路径
     */
    private DBInfo getDBInfo(String dbName) {
        // Exact, case-sensitive match on the inherited dbInfos; the first match wins, and null
        // means the name isn't configured. Each entry's dbName must be non-null.
        for (int i = 0; i < dbInfos.length; i++) {
            if (dbInfos[i].dbName.equals(dbName)) {
                return dbInfos[i];
            }
        }

        return null;
    }

    /**
     * @param userName[in]
     *            user name
     * @return user exist or not
     */
    public boolean isUserExist(String userName) {

        // Reads every login from sysxlogins after switching to master and scans them in Java. An
        // SQLException is logged and reported as false, so a failed query looks the same as a
        // missing login.
        String sql = "select name from sysxlogins";

        ResultSet resultSet = null;
        Statement statement = null;
        try {

            statement = conn.createStatement();
            statement.execute("use master");
            resultSet = statement.executeQuery(sql);

            // Names are compared without regard to case. A row with a null name is skipped.
            while (resultSet.next()) {

                if (resultSet.getString("name") == null) {
                    continue;
                }

                if (userName.toUpperCase().equals(resultSet.getString("name").toUpperCase())) {
                    return true;
                }
            }
        } catch (SQLException e) {
            logger.debug(e);
        } finally {
            // The result set and statement are closed on every exit, including the early return
            // true inside the loop.
            try {
                if (resultSet != null) {
                    resultSet.close();
                }
                if (statement != null) {
                    statement.close();
                }
            } catch (SQLException ex) {
                logger.debug(ex);
            }
        }
        return false;

    }

    /**
     * @return IsSuperUser or not
     */
    public boolean isSuperUser() {
        // Starts at true and becomes false only when the query returns a non-null value other than
        // "1" after trimming. A null result, an empty result set or an SQLException therefore all
        // report a superuser.
        boolean retValue = true;
        ResultSet result = null;
        String tempValue = null;
        Statement statement = null;
        try {

            statement = conn.createStatement();
            statement.execute("use master");
            StringBuffer sql = new StringBuffer();

            // IS_SRVROLEMEMBER checks the current login's membership in the sysadmin fixed server
            // role and yields 1 for members, 0 for non-members and NULL if the role is invalid.
            sql.append("SELECT IS_SRVROLEMEMBER('sysadmin')");
            statement.execute(sql.toString());
            result = statement.getResultSet();
            if (result != null) {
                if (result.next()) {
                    tempValue = result.getString(1);
                    if (null != tempValue) {
                        if (!"1".equalsIgnoreCase(tempValue.trim())) {
                            retValue = false;
                        }
                    }
                }
            }
        } catch (SQLException e) {
            logger.debug(e);
            // The finally block still runs and closes the result set and statement before this
            // value is returned.
            return retValue;
        } finally{
            try {
                if(null != result) {
                    result.close();
                }

                if(null != statement) {
                    statement.close();
                }
            } catch (SQLException e) {
                logger.debug(e);
                return retValue;
            }
        }
        return retValue;
    }

    /*
     * 转义SQL字符串字面量中的单引号
     */
    private static String escapeSql(String value) {
        // Null is passed through unchanged. Doubling each quote keeps the value inside a T-SQL
        // string literal, so a'b becomes a''b.
        if (value == null) {
            return null;
        }
        return value.replace("'", "''");
    }
}
