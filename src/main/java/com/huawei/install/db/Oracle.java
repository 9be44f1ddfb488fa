/*
 * Drives an Oracle server for the installer. It connects through a thin JDBC URL built from the
 * server address, port and service name, then creates or drops per-database tablespaces and their
 * users by handing PL/SQL anonymous blocks, each followed by a "/" entry, to the inherited
 * execSQL. Settings come from XML: the constructor reads the shared temporary-tablespace
 * description, and getDefaultDBInfos reads one descriptor per database under etc/database. The
 * first createDatabase while no database exists also builds the shared temporary tablespace, and
 * dropDatabase removes it and the install user once none is left. Scripts and the sqlplus check
 * run as an external sqlplus process that reads the admin password from a temporary file.
 */
package com.huawei.install.db;

import com.huawei.install.InstallDisk;
import com.huawei.install.InstallStorage;
import com.huawei.install.MessageHandler;
import com.huawei.install.cui.CMDWizardFrame;
import com.huawei.install.gui.GUIWizardFrame;
import com.huawei.install.os.OS;
import com.huawei.install.util.FileUtil;
import com.huawei.install.util.OptionPane;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * <实现Oracle数据库操作接口>
 */
public class Oracle extends Database
{
    /**
     * Line separator of the current OS, placed between the lines of every generated PL/SQL block
     * and between the lines that getSQL joins.
     */
    private static final String WRAP_CHAR = OS.getOS().getWrapChar();

    private static final String DB_TYPE = "Oracle";

    /**
     * Filled by readConfig. It stays null when the config file is absent, yet
     * createGlobalTableSpace, createUserInternal and the Unix branch of createDatabase read its
     * fields directly.
     */
    private TableSpaceInfo tempTableSpaceInfo;

    /**
     * Makes the shared temporary tablespace get built at most once per instance, even when
     * isDBExist keeps reporting false across several createDatabase calls.
     */
    private boolean createGlobalTableSpaceFlag = true;

    /**
     * Set by createUser and reused by createUserInternal as the password of every per-database
     * user, so createUser has to run before createDatabase.
     */
    private String dbUserPassword;

    public Oracle()
    {
        super();
        // Loads the temporary-tablespace settings at construction, so that createDatabase can use
        // them later; the driver class named next is only loaded when tryConnect runs.
        readConfig();
        jdbcDriver = "oracle.jdbc.driver.OracleDriver";
        tmpDBRecord = new ArrayList(10);
    }

    /**
     * {@inheritDoc}
     * @see com.huawei.install.db.Database#tryConnect()
     */
    @Override
    public boolean tryConnect()
    {
        try
        {
            // Loading the class registers the Oracle driver with DriverManager before the
            // connection is requested.
            Class.forName(jdbcDriver);

            // Credentials travel in Properties rather than in the URL, so the URL logged below
            // carries no password.
            Properties info = new Properties();
            info.setProperty("user", adminUser);
            info.setProperty("password", adminPassword);
            logger.debug(new StringBuffer().append("DB URL: ").append(getURL()).toString());
            // Any failure, such as a missing driver class, an unreachable host or bad credentials,
            // is logged at debug and reported as false; on success the new connection goes to
            // replaceConn.
            replaceConn(DriverManager.getConnection(getURL(), info));
        }
        catch (Exception ex)
        {
            logger.debug(ex);
            return false;
        }
        return true;
    }

    /**
     * {@inheritDoc}
     * @see com.huawei.install.db.Database#getType()
     */
    @Override
    public String getType()
    {
        return DB_TYPE;
    }

    /**
     * {@inheritDoc}
     * @see com.huawei.install.db.Database#getVersion()
     */
    @Override
    public String getVersion()
    {
        // Reads the first column of the first v$version row and keeps the text up to the first
        // '-', minus the one character before it. Example: "Oracle Database 11g Release 11.2.0.1.0
        // - Production" gives "Oracle Database 11g Release 11.2.0.1.0", with the space before the
        // dash cut off.
        String sql = "select * from v$version";
        try
        {
            Statement statement = conn.createStatement();
            ResultSet rs = statement.executeQuery(sql);
            rs.next();
            String tmpVersion = rs.getString(1);
            rs.close();
            statement.close();
            int index = tmpVersion.indexOf("-");
            return tmpVersion.substring(0, index - 1);
        }
        catch (SQLException e)
        {
            logger.debug(e);
            return null;
        }
    }

    /**
     * {@inheritDoc}
     * @see com.huawei.install.db.Database#getAdminName()
     */
    @Override
    public String getAdminName()
    {
        return "system";
    }

    /**
     * {@inheritDoc}
     * @see com.huawei.install.db.Database#getDefaultPort()
     */
    @Override
    public String getDefaultPort()
    {
        return "1521";
    }

    /**
     * {@inheritDoc}
     * @see com.huawei.install.db.Database#getURL()
     */
    @Override
    public String getURL()
    {
        // Produces the SID form host:port:sid, e.g. serverIP dbhost, port 1521 and serverName ORCL
        // give jdbc:oracle:thin:@dbhost:1521:ORCL.
        StringBuffer urlBr = new StringBuffer();
        urlBr.append("jdbc:oracle:thin:@");
        urlBr.append(serverIP);
        urlBr.append(":");
        urlBr.append(port);
        urlBr.append(":");
        urlBr.append(serverName);

        return urlBr.toString();
    }

    /**
     * {@inheritDoc}
     * @see com.huawei.install.db.Database#createDatabase(java.lang.String)
     */
    @Override
    public boolean createDatabase(String dbName)
    {
        // The shared temporary tablespace is built before the name lookup, so it is created even
        // when the database name turns out to be unknown and the method returns false.
        if (!DBManager.getInstance().isDBExist() && createGlobalTableSpaceFlag)
        {
            createGlobalTableSpace();
            createGlobalTableSpaceFlag = false;
        }

        // Unknown names yield false and no tablespace or user SQL is run.
        DBInfo dbInfo = getDBInfo(dbName);

        if (dbInfo == null)
        {
            return false;
        }

        // The block looks up a tablespace of this name (compared in upper case), drops it with its
        // contents if present, and then creates a new one, so running it again replaces any
        // existing data.
        StringBuffer sb = new StringBuffer();
        sb.append("declare ");
        sb.append(WRAP_CHAR);
        sb.append("  v_cnt number;");
        sb.append(WRAP_CHAR);
        sb.append("  sqlstr varchar2(512);");
        sb.append(WRAP_CHAR);
        sb.append("begin");
        sb.append(WRAP_CHAR);
        sb.append("  select count(tablespace_name) into v_cnt from dba_tablespaces where tablespace_name=upper('");
        sb.append(dbInfo.dbName);
        sb.append("');");
        sb.append(WRAP_CHAR);
        sb.append("  if v_cnt>0 then");
        sb.append(WRAP_CHAR);
        // Inside the sqlstr literal every quote meant for the executed DDL must be doubled; that
        // is why the datafile path below is wrapped in two single quotes on each side.
        sb.append("    sqlstr:='drop tablespace ");
        sb.append(dbInfo.dbName);
        sb.append(" including contents cascade constraints';");
        sb.append(WRAP_CHAR);
        sb.append("    execute immediate sqlstr;");
        sb.append(WRAP_CHAR);
        sb.append("  end if;");
        sb.append(WRAP_CHAR);

        sb.append("  sqlstr:='create tablespace ");
        sb.append(dbInfo.dbName);
        sb.append(" datafile ");
        // A dbMaxSize of zero or less means no limit; otherwise the value is in megabytes, e.g.
        // 2048 becomes "2048M".
        String maxsize = "UNLIMITED";
        if (dbInfo.dbMaxSize > 0)
        {
            StringBuffer maxbr = new StringBuffer();
            maxbr.append("");
            maxbr.append(dbInfo.dbMaxSize);
            maxbr.append('M');
            maxsize = maxbr.toString();
        }
        String devPath = null;
        // On a raw device filePath already names the device itself; otherwise the datafile is
        // filePath joined to fileName with the platform separator.
        if (dbInfo.isDBRaw)
        {
            devPath = dbInfo.filePath;
        }
        else
        {
            devPath = new StringBuffer().append(dbInfo.filePath).append(File.separator).append(dbInfo.fileName)
                .toString();
        }

        sb.append("\'\'");
        sb.append(devPath);
        sb.append("\'\'");
        sb.append(" size ");
        sb.append(dbInfo.dbSize);
        sb.append("M");
        sb.append(" reuse autoextend on next ");
        // The autoextend step is a quarter of the configured growth, using integer division: 100
        // gives 25M, while any value below 4 gives 0M.
        sb.append(dbInfo.dbFileGrowth / 4);
        sb.append("M");
        sb.append(" maxsize ");
        sb.append(maxsize);
        sb.append(" online';");
        sb.append(WRAP_CHAR);
        sb.append("  execute immediate sqlstr;");
        sb.append(WRAP_CHAR);
        sb.append("end;");

        String sql = sb.toString();
        logger.debug(new StringBuffer().append("Oracle create tablespace:").append(WRAP_CHAR).append(sql).toString());
        // The trailing "/" entry is the line that getSQL treats as the end of a statement.
        ArrayList sqlCmds = new ArrayList(10);
        sqlCmds.add(sql);
        sqlCmds.add("/");

        OS os = OS.getOS();

        // On Unix the data directory is given to the owner and group from the config before the
        // tablespace is created, so that the server can write the datafile there; the exit code of
        // the chown command is not checked.
        if (os.isUnix())
        {
            StringBuffer strb = new StringBuffer();
            strb.append(OS.CMDPath).append("/chown ").append(tempTableSpaceInfo.userName);
            strb.append(":").append(tempTableSpaceInfo.groupName).append(" ");
            strb.append(dbInfo.filePath);
            os.exec(strb.toString());
        }

        // Both steps always run, even if the tablespace block fails. The user is named dbName plus
        // "USER", e.g. "PMS" gives "PMSUSER", and createUserInternal strips that four-character
        // suffix to find the tablespace again.
        boolean b1 = execSQL(sqlCmds, false);

        boolean b2 = createUserInternal(new StringBuffer().append(dbName).append("USER").toString());

        return b1 && b2;
    }

    /**
     * {@inheritDoc}
     * @see com.huawei.install.db.Database#dropDatabase(java.lang.String)
     */
    @Override
    public void dropDatabase(String dbName)
    {
        // An unknown database name is ignored silently.
        DBInfo dbInfo = getDBInfo(dbName);

        if (dbInfo == null)
        {
            return;
        }

        // The user whose default tablespace this is gets dropped first, with cascade, and only
        // then the tablespace.
        dropUserInternal(new StringBuffer().append(dbName).append("USER").toString());

        // The existence check means an already missing tablespace raises no error in the block.
        StringBuffer sb = new StringBuffer();
        sb.append("declare");
        sb.append(WRAP_CHAR);
        sb.append("  v_cnt number;");
        sb.append(WRAP_CHAR);
        sb.append("  sqlstr varchar2(512);");
        sb.append(WRAP_CHAR);
        sb.append("begin");
        sb.append(WRAP_CHAR);
        sb.append("  select count(tablespace_name) into v_cnt from dba_tablespaces where tablespace_name=upper('");
        sb.append(dbInfo.dbName);
        sb.append("');");
        sb.append(WRAP_CHAR);
        sb.append("  if v_cnt>0 then");
        sb.append(WRAP_CHAR);
        sb.append("    sqlstr:='drop tablespace ");
        sb.append(dbInfo.dbName);
        sb.append(" including contents cascade constraints';");
        sb.append(WRAP_CHAR);
        sb.append("    execute immediate sqlstr;");
        sb.append(WRAP_CHAR);
        sb.append("  end if;");
        sb.append(WRAP_CHAR);
        sb.append("end;");

        String sql = sb.toString();
        logger.debug(new StringBuffer().append("Oracle drop tablespace:").append(WRAP_CHAR).append(sql).toString());
        ArrayList sqlCmds = new ArrayList(10);
        sqlCmds.add(sql);
        sqlCmds.add("/");
        execSQL(sqlCmds, false);

        // The datafile is deleted by filePath/fileName, whether or not the drop succeeded;
        // File.delete just returns false when nothing is there.
        new File(new StringBuffer().append(dbInfo.filePath).append(File.separator).append(dbInfo.fileName).toString())
            .delete();

        // After the data directory is passed to FileUtil.cycDeleteEmptyFolder, the database's
        // descriptor etc/database/<dbName>_Oracle.xml is deleted as well.
        FileUtil.cycDeleteEmptyFolder(dbInfo.filePath);
        new File(new StringBuffer().append("etc/database/").append(dbInfo.dbName).append("_Oracle.xml").toString())
            .delete();

        // Once DBManager reports that no database is left, the shared temporary tablespace and the
        // install user named by the "UserName" entry of InstallStorage are removed too.
        if (!DBManager.getInstance().isDBExist())
        {
            dropGlobalTableSpace();
            dropUserInternal(InstallStorage.getInstance().get("UserName"));
        }
    }

    /**
     * {@inheritDoc}
     * @see com.huawei.install.db.Database#getDefaultDBInfos()
     */
    @Override
    public DBInfo[] getDefaultDBInfos()
    {
        // Builds one DBInfo per file that DBFileFilter accepts in etc/database, a path relative to
        // the working directory; the array is sized to the number of files found.
        File dbDir = new File("etc/database");
        File[] dbFiles = dbDir.listFiles(new DBFileFilter("Oracle"));
        DBInfo[] dbInfos = new DBInfo[dbFiles.length];

        SAXBuilder builder = new SAXBuilder();
        Document doc = null;
        Element root = null;

        try
        {
            // A parse failure ends the loop at once, so every later entry stays null in the
            // returned array.
            for (int i = 0; i < dbFiles.length; i++)
            {
                doc = builder.build(dbFiles[i]);
                root = doc.getRootElement();

                dbInfos[i] = new DBInfo();

                dbInfos[i].dbName = root.getChildTextTrim("databasename");
                // The display name is looked up in resBundle, using the database name from the
                // file as its key.
                dbInfos[i].resName = resBundle.getString(dbInfos[i].dbName);

                dbInfos[i].filePath = root.getChildTextTrim("filepath");
                // 路径超过60个字符时使用空的默认路径
                if (dbInfos[i].filePath != null && dbInfos[i].filePath.length() > 60)
                {
                    dbInfos[i].filePath = "";
                }
                dbInfos[i].fileName = root.getChildTextTrim("filename");
                // Sizes are parsed as whole megabytes; missing or non-numeric text throws
                // NumberFormatException, which the catch below handles.
                dbInfos[i].dbSize = Integer.parseInt(root.getChildTextTrim("dbsize"));
                dbInfos[i].dbMaxSize = Integer.parseInt(root.getChildTextTrim("dbmaxsize"));
                dbInfos[i].dbFileGrowth = Integer.parseInt(root.getChildTextTrim("dbfilegrowth"));
            }
        }
        catch (Exception e)
        {
            logger.error(e.toString(), e);
            // Any failure shows an error dialog and cancels the wizard in whichever of the GUI or
            // console modes is active; the partly filled array is still returned.
            OptionPane.showErrorDialog(MessageHandler.getResourceStringForKey("DBFile.ParseError"));//$NON-NLS-1$
            if (InstallDisk.getInstance().isGUIMode())
            {
                GUIWizardFrame.getInstance().doCancel(false);
            }
            else
            {
                CMDWizardFrame.getInstance().doCancel(false);
            }
        }

        return dbInfos;
    }

    /**
     * {@inheritDoc}
     * @see com.huawei.install.db.Database#getLibName()
     */
    @Override
    public String getLibName()
    {
        return "to do";
    }

    /**
     * {@inheritDoc}
     * @see com.huawei.install.db.Database#getDBRoot()
     */
    @Override
    public String getDBRoot()
    {
        // ORACLE_BASE is only looked for on Unix; other systems get an empty string.
        if (!OS.getOS().isUnix())
        {
            return "";
        }

        // The shell "set" output is dumped to temp_info.txt in the JVM temp directory and scanned
        // for the variable. The exit code of that command is not checked; if the file is never
        // written, reading it fails and the method returns "".
        String tmpfile = new StringBuffer().append(System.getProperty("java.io.tmpdir")).append(File.separator).append(
            "temp_info.txt").toString();
        String cmd = new StringBuffer().append(" set > ").append(tmpfile).toString();
        String value = "";
        String envName = "ORACLE_BASE";

        OS.getOS().exec(cmd);
        BufferedReader in = null;

        try
        {
            in = new BufferedReader(new FileReader(tmpfile));
            String line = "";
            while ((line = in.readLine()) != null)
            {
                if (line.indexOf("=") < 0)
                {
                    continue;
                }
                String tagstr = new StringBuffer().append(envName).append('=').toString();
                int pos = -1;
                // The match must start at position 0, so a line such as MY_ORACLE_BASE=x is not
                // taken. Every matching line overwrites value, so the last one wins; e.g.
                // "ORACLE_BASE=/opt/oracle" yields "/opt/oracle", and "" remains when none
                // matches.
                if ((pos = line.indexOf(tagstr)) == 0)
                {
                    value = line.substring(pos + tagstr.length());
                }
            }

            // The dump file is deleted only on this success path.
            File file = new File(tmpfile);
            if (file.exists())
            {
                file.delete();
            }
        }
        catch (Exception e)
        {
            logger.debug(e);
            return "";
        }
        finally
        {
            if (in != null)
            {
                try
                {
                    in.close();
                }
                catch (IOException e)
                {
                    logger.debug(e);
                }
            }
        }

        return value;
    }

    /**
     * {@inheritDoc}
     * @see com.huawei.install.db.Database#createUser(java.lang.String, java.lang.String)
     */
    @Override
    public void createUser(String userName, String password)
    {
        // The password is stored before the check, so a rejected password is still kept;
        // createUserInternal repeats the same check and then returns false.
        dbUserPassword = password;

        // A double quote cannot be allowed, because the password is placed between double quotes
        // in the identified by clause.
        if (!isQuotablePassword(password))
        {
            logger.debug(new StringBuffer().append("Oracle create user: password contains '\"'").append(WRAP_CHAR)
                .append(userName).toString());
            return;
        }

        StringBuffer sb = new StringBuffer();
        sb.append("declare");
        sb.append(WRAP_CHAR);
        sb.append("  v_cnt number;");
        sb.append(WRAP_CHAR);
        sb.append("  sqlstr varchar2(512);");
        sb.append(WRAP_CHAR);
        sb.append("begin");
        sb.append(WRAP_CHAR);
        // Here the stored user name is compared as given, with no upper(), unlike
        // createUserInternal.
        sb.append("  select count(USERNAME) into v_cnt from dba_users where username='");
        sb.append(quoteLiteral(userName));
        sb.append("';");
        sb.append(WRAP_CHAR);
        sb.append("  if v_cnt=0 then");
        sb.append(WRAP_CHAR);
        // dbms_assert.simple_sql_name returns the name only when it is a valid simple SQL name and
        // raises an error otherwise, so the generated DDL can hold a plain identifier only.
        sb.append("    sqlstr:='create user '||sys.dbms_assert.simple_sql_name('");
        sb.append(quoteLiteral(userName));
        // quoteLiteral doubles each single quote, because the name and the password both sit
        // inside the single-quoted sqlstr literal.
        sb.append("')||' identified by \"");
        sb.append(quoteLiteral(password));
        sb.append("\" default tablespace SYSTEM");
        sb.append(" temporary tablespace TEMP");
        sb.append(" quota unlimited on SYSTEM';");
        sb.append(WRAP_CHAR);
        sb.append("    execute immediate sqlstr;");
        sb.append(WRAP_CHAR);
        // The dba role is granted only in the same branch as the creation, so an existing user's
        // rights are left untouched.
        sb.append("    sqlstr:='grant dba to '||sys.dbms_assert.simple_sql_name('");
        sb.append(quoteLiteral(userName));
        sb.append("');");
        sb.append(WRAP_CHAR);
        sb.append("    execute immediate sqlstr;");
        sb.append(WRAP_CHAR);
        sb.append("  end if;");
        sb.append(WRAP_CHAR);
        sb.append("end;");

        String sql = sb.toString();
        // 语句中含有密码，日志中只记录用户名
        logger.debug(new StringBuffer().append("Oracle create user:").append(WRAP_CHAR).append(userName).toString());
        ArrayList sqlCmds = new ArrayList(10);
        sqlCmds.add(sql);
        sqlCmds.add("/");

        execSQL(sqlCmds, false);
    }

    public boolean isIdle()
    {
        return true;
    }

    /**
     * {@inheritDoc}
     * @see com.huawei.install.db.Database#execSQLScript(java.lang.String)
     */
    @Override
    public boolean execSQLScript(String scriptName)
    {
        logger.debug("Oracle execSQLScript");
        OS os = OS.getOS();
        File pwdFile = createPasswordFile();
        if (pwdFile == null)
        {
            return false;
        }

        // The command has the form: sqlplus user@service @script < passwordfile. The password file
        // is deleted after the process ends, whatever the result, and only exit code 0 counts as
        // success.
        StringBuffer cmdBr = new StringBuffer();
        cmdBr.append("sqlplus ");
        cmdBr.append(adminUser);
        cmdBr.append("@");
        cmdBr.append(serverName);
        cmdBr.append(" @");
        cmdBr.append(scriptName);
        cmdBr.append(" <");
        cmdBr.append(pwdFile.getPath());

        String cmd = cmdBr.toString();
        // sqlplus reads the password from its input file, so neither the command nor the log holds it.
        logger.debug(new StringBuffer().append("Oracle exec cmd: ").append(cmd).toString());
        int i = os.exec(cmd);
        pwdFile.delete();
        logger.debug(new StringBuffer().append("Oracle exec return value: ").append(i).toString());
        return (i == 0);
    }

    /**
     * 按名称查找配置的数据库信息，找不到时返回null
     */
    private DBInfo getDBInfo(String dbName)
    {
        // Linear search with a case-sensitive name match over the inherited dbInfos; null means no
        // entry has that name.
        for (int i = 0; i < dbInfos.length; i++)
        {
            if (dbInfos[i].dbName.equals(dbName))
            {
                return dbInfos[i];
            }
        }

        return null;
    }

    private void readConfig()
    {
        // With no config file, tempTableSpaceInfo stays null.
        File oracleConfig = new File("etc/config/DBConfigForOracle.xml");
        if (!oracleConfig.exists())
        {
            return;
        }

        SAXBuilder builder = new SAXBuilder();
        Document doc = null;
        Element root = null;

        try
        {
            doc = builder.build(oracleConfig);
            root = doc.getRootElement();

            // If the TempTableSpace element is missing, getChild returns null and the first read
            // throws. The object has already been assigned by then, so it remains with all its
            // fields null after the exception is logged.
            Element tableSpace = root.getChild("TempTableSpace");
            tempTableSpaceInfo = new TableSpaceInfo();
            tempTableSpaceInfo.name = tableSpace.getChildTextTrim("Name");
            tempTableSpaceInfo.filePath = tableSpace.getChildTextTrim("FilePath");
            tempTableSpaceInfo.fileName = tableSpace.getChildTextTrim("FileName");
            tempTableSpaceInfo.userName = tableSpace.getChildTextTrim("UserName");
            tempTableSpaceInfo.groupName = tableSpace.getChildTextTrim("GroupName");
            tempTableSpaceInfo.size = tableSpace.getChildTextTrim("Size");
            tempTableSpaceInfo.maxSize = tableSpace.getChildTextTrim("MaxSize");
            // All values are kept as strings and later appended verbatim into the SQL; Size is
            // used as a number of megabytes.
            tempTableSpaceInfo.fileGrowth = tableSpace.getChildTextTrim("FileGrowth");

        }
        catch (Exception e)
        {
            logger.debug(e);
        }
    }

    private void createGlobalTableSpace()
    {
        // The directory is created here, with any missing parents; mkdirs returns false when it
        // already exists, and its result is ignored.
        new File(tempTableSpaceInfo.filePath).mkdirs();

        OS os = OS.getOS();

        if (os.isUnix())
        {
            StringBuffer strb = new StringBuffer();
            // Unlike createDatabase, this chown uses a fixed /usr/bin path rather than OS.CMDPath.
            strb.append("/usr/bin/chown ").append(tempTableSpaceInfo.userName);
            strb.append(":").append(tempTableSpaceInfo.groupName).append(" ");
            strb.append(tempTableSpaceInfo.filePath);
            os.exec(strb.toString());
        }

        StringBuffer sb = new StringBuffer();
        sb.append("declare ");
        sb.append(WRAP_CHAR);
        sb.append("  v_cnt number;");
        sb.append(WRAP_CHAR);
        sb.append("  sqlstr varchar2(512);");
        sb.append(WRAP_CHAR);
        sb.append("begin");
        sb.append(WRAP_CHAR);
        sb.append("  select count(tablespace_name) into v_cnt from dba_tablespaces where tablespace_name=upper('");
        sb.append(tempTableSpaceInfo.name);
        sb.append("');");
        sb.append(WRAP_CHAR);
        sb.append("  if v_cnt>0 then");
        sb.append(WRAP_CHAR);
        sb.append("    sqlstr:='drop tablespace ");
        sb.append(tempTableSpaceInfo.name);
        sb.append(" including contents cascade constraints';");
        sb.append(WRAP_CHAR);
        sb.append("    execute immediate sqlstr;");
        sb.append(WRAP_CHAR);
        sb.append("  end if;");
        sb.append(WRAP_CHAR);

        // The temporary tablespace gets its tempfile at filePath/fileName with the configured size
        // in MB and autoextend on, with no next or maxsize clause; MaxSize and FileGrowth from the
        // config are not used.
        sb.append("  sqlstr:='create temporary tablespace ");
        sb.append(tempTableSpaceInfo.name);
        sb.append(" tempfile ");
        sb.append("\'\'");
        sb.append(tempTableSpaceInfo.filePath);
        sb.append(File.separator);
        sb.append(tempTableSpaceInfo.fileName);
        sb.append("\'\'");
        sb.append(" size ");
        sb.append(tempTableSpaceInfo.size);
        sb.append("M");
        sb.append(" reuse autoextend on ';");
        sb.append(WRAP_CHAR);
        sb.append("  execute immediate sqlstr;");
        sb.append(WRAP_CHAR);
        sb.append("end;");

        String sql = sb.toString();
        logger.debug(new StringBuffer().append("Oracle create tablespace:").append(WRAP_CHAR).append(sql).toString());
        ArrayList sqlCmds = new ArrayList(10);
        sqlCmds.add(sql);
        sqlCmds.add("/");

        execSQL(sqlCmds, false);
    }

    private void dropGlobalTableSpace()
    {
        // Unlike the other drop blocks there is no existence check, so this block raises an error
        // when the tablespace is already gone; that error only shows in the execSQL result, which
        // is ignored.
        StringBuffer sb = new StringBuffer();
        sb.append("declare ");
        sb.append(WRAP_CHAR);
        sb.append("  v_cnt number;");
        sb.append(WRAP_CHAR);
        sb.append("  sqlstr varchar2(512);");
        sb.append(WRAP_CHAR);
        sb.append("begin");
        sb.append(WRAP_CHAR);
        sb.append("  sqlstr:='drop tablespace ");
        sb.append(tempTableSpaceInfo.name);
        sb.append(" including contents cascade constraints';");
        sb.append(WRAP_CHAR);
        sb.append("  execute immediate sqlstr;");
        sb.append(WRAP_CHAR);
        sb.append("end;");

        String sql = sb.toString();
        logger.debug(new StringBuffer().append("Oracle drop tablespace :").append(WRAP_CHAR).append(sql).toString());
        ArrayList sqlCmds = new ArrayList(10);
        sqlCmds.add(sql);
        sqlCmds.add("/");

        execSQL(sqlCmds, false);

        // The tempfile is removed first, because File.delete on a directory succeeds only when the
        // directory is empty.
        new File(new StringBuffer().append(tempTableSpaceInfo.filePath).append(File.separator).append(
            tempTableSpaceInfo.fileName).toString()).delete();

        File dataParent = new File(tempTableSpaceInfo.filePath);
        dataParent.delete();
    }

    private boolean createUserInternal(String userName)
    {
        // The name must end in the four-character "USER" suffix added by createDatabase: "pmsUSER"
        // gives the tablespace name "PMS". A name shorter than four characters makes substring
        // throw.
        String dbName = userName.substring(0, userName.length() - 4).toUpperCase();

        if (!isQuotablePassword(dbUserPassword))
        {
            logger.debug(new StringBuffer().append("Oracle create user: password contains '\"'").append(WRAP_CHAR)
                .append(userName).toString());
            return false;
        }

        StringBuffer sb = new StringBuffer();
        sb.append("declare");
        sb.append(WRAP_CHAR);
        sb.append("  v_cnt number;");
        sb.append(WRAP_CHAR);
        sb.append("  sqlstr varchar2(512);");
        sb.append(WRAP_CHAR);
        sb.append("begin");
        sb.append(WRAP_CHAR);
        // upper() is applied because Oracle keeps unquoted user names in upper case in dba_users.
        sb.append("  select count(USERNAME) into v_cnt from dba_users where username=upper('");
        sb.append(quoteLiteral(userName));
        sb.append("');");
        sb.append(WRAP_CHAR);
        sb.append("  if v_cnt=0 then");
        sb.append(WRAP_CHAR);
        sb.append("    sqlstr:='create user '||sys.dbms_assert.simple_sql_name('");
        sb.append(quoteLiteral(userName));
        sb.append("')||' identified by \"");
        sb.append(quoteLiteral(dbUserPassword));
        // The new user defaults to its own per-database tablespace, with unlimited quota there,
        // and uses the shared temporary tablespace from the config.
        sb.append("\" default tablespace ");
        sb.append(dbName);
        sb.append(" temporary tablespace ");
        sb.append(tempTableSpaceInfo.name);
        sb.append(" quota unlimited on ");
        sb.append(dbName);
        sb.append("';");
        sb.append(WRAP_CHAR);
        sb.append("    execute immediate sqlstr;");
        sb.append(WRAP_CHAR);
        // This grants a narrower set of rights than the dba role that createUser grants.
        sb.append("    sqlstr:='grant connect,resource,create table,alter system to '||sys.dbms_assert.simple_sql_name('");
        sb.append(quoteLiteral(userName));
        sb.append("');");
        sb.append(WRAP_CHAR);
        sb.append("    execute immediate sqlstr;");
        sb.append(WRAP_CHAR);
        sb.append("  end if;");
        sb.append(WRAP_CHAR);
        sb.append("end;");

        String sql = sb.toString();
        // 语句中含有密码，日志中只记录用户名
        logger.debug(new StringBuffer().append("Oracle create user:").append(WRAP_CHAR).append(userName).toString());
        ArrayList sqlCmds = new ArrayList(10);
        sqlCmds.add(sql);
        sqlCmds.add("/");

        return execSQL(sqlCmds, false);
    }

    private static String quoteLiteral(String value)
    {
        // Doubles every single quote so the value stays inside one SQL string literal, e.g. a'b
        // becomes a''b; null passes through unchanged.
        return value == null ? null : value.replace("'", "''");
    }

    private static boolean isQuotablePassword(String password)
    {
        // Null counts as acceptable; any password holding a double quote is rejected.
        return password == null || password.indexOf('"') < 0;
    }

    /**
     * Drops without first checking that the user exists, and ignores the result, so a missing user
     * only shows in the execSQL log output. It is used both for per-database users and for the
     * install user.
     */
    private void dropUserInternal(String userName)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("declare");
        sb.append(WRAP_CHAR);
        sb.append("  v_cnt number;");
        sb.append(WRAP_CHAR);
        sb.append("  sqlstr varchar2(512);");
        sb.append(WRAP_CHAR);
        sb.append("begin");
        sb.append(WRAP_CHAR);
        sb.append("  sqlstr:='drop user '||sys.dbms_assert.simple_sql_name('");
        sb.append(quoteLiteral(userName));
        sb.append("')||' cascade';");
        sb.append(WRAP_CHAR);
        sb.append("  execute immediate sqlstr;");
        sb.append(WRAP_CHAR);
        sb.append("end;");

        String sql = sb.toString();
        logger.debug(new StringBuffer().append("Oracle drop user:").append(WRAP_CHAR).append(sql).toString());
        ArrayList sqlCmds = new ArrayList(10);
        sqlCmds.add(sql);
        sqlCmds.add("/");

        execSQL(sqlCmds, false);
    }

    /**
     * {@inheritDoc}
     * @see com.huawei.install.db.Database#getSQL(java.util.Iterator)
     */
    @Override
    protected String getSQL(Iterator sqlIt)
    {
        // Collects trimmed lines joined by WRAP_CHAR until a line equal, ignoring case, to "/",
        // "exit;" or "quit;". The terminator itself is left out, and the iterator stays just past
        // it so the next call reads the next statement. Example: "begin", "null;", "end;", "/"
        // give "begin", "null;" and "end;", each followed by a separator. If the lines run out
        // before a terminator, "" is returned and the collected text is dropped.
        StringBuffer sql = new StringBuffer();
        String tmpstr = null;

        while (sqlIt.hasNext())
        {
            tmpstr = ((String) sqlIt.next()).trim();
            if ("/".equalsIgnoreCase(tmpstr) || "exit;".equalsIgnoreCase(tmpstr) || "quit;".equalsIgnoreCase(tmpstr))
            {
                return sql.toString();
            }

            sql.append(tmpstr);
            sql.append(WRAP_CHAR);
        }

        return "";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean dropUser(String userName)
    {
        // Returns false for a null or empty name, when there is no connection, or when isUserExist
        // finds no such user; otherwise the result is that of execSQL.
        if (userName == null || "".equals(userName))
        {
            return false;
        }
        if (conn == null || !isUserExist(userName))
        {
            return false;
        }

        StringBuffer sb = new StringBuffer();
        sb.append("declare");
        sb.append(WRAP_CHAR);
        sb.append("  v_cnt number;");
        sb.append(WRAP_CHAR);
        sb.append("  sqlstr varchar2(512);");
        sb.append(WRAP_CHAR);
        sb.append("begin");
        sb.append(WRAP_CHAR);
        sb.append("  sqlstr:='drop user ");
        sb.append(userName);
        sb.append(" cascade';");
        sb.append(WRAP_CHAR);
        sb.append("  execute immediate sqlstr;");
        sb.append(WRAP_CHAR);
        sb.append("end;");
        String sql = sb.toString();
        logger.debug(new StringBuffer().append("Oracle drop user:").append(WRAP_CHAR).append(sql).toString());
        ArrayList sqlCmds = new ArrayList(10);
        sqlCmds.add(sql);
        sqlCmds.add("/");
        if (!execSQL(sqlCmds, true))
        {
            return false;
        }

        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int checkDBStatus(String dbName)
    {
        return 0;
    }

    public boolean isUserExist(String userName)
    {
        // Scans every row of dba_users, comparing names without regard to case. It returns false
        // at the first row with a null USERNAME, and also when an SQL error occurs, which is only
        // logged; the result set and statement are closed in finally on every path.
        String sql = "select USERNAME from dba_users";
        ResultSet resultSet = null;
        Statement statement = null;
        try
        {
            statement = conn.createStatement();
            resultSet = statement.executeQuery(sql);
            while (resultSet.next())
            {
                if (resultSet.getString("USERNAME") == null)
                {
                    return false;
                }
                if (userName.toUpperCase().equals(resultSet.getString(1).toUpperCase()))
                    return true;
            }
        }
        catch (SQLException e)
        {
            logger.debug(e);
        }
        finally
        {
            try
            {
                if (resultSet != null)
                {
                    resultSet.close();
                }
                if (statement != null)
                {
                    statement.close();
                }
            }
            catch (SQLException ex)
            {
                logger.debug(ex);
            }
        }
        return false;
    }

    @Override
    public boolean checkDatabaseIsUse(String databasename)
    {
        return false;
    }

    public boolean checkSqlPlus()
    {
        // Runs sqlplus with only the password file as input and reports true when the process
        // exits with code 0; the password file is deleted as soon as the process returns.
        File f = createPasswordFile();
        if (f == null)
        {
            return false;
        }
        String fileName = f.getPath();

        OS os = OS.getOS();
        StringBuffer strb = new StringBuffer();
        strb.append("sqlplus ").append(adminUser);
        strb.append("@").append(serverName);
        strb.append(" <").append(fileName);
        int i = os.exec(strb.toString());
        f.delete();

        return (i == 0);
    }

    /**
     * Writes the admin password, one line, to a new temporary file that only the current user can
     * read. sqlplus, given the user without a password, reads it from this file at its password
     * prompt, so the password is not on the command line.
     *
     * @return the file, or null when it cannot be written
     */
    private File createPasswordFile()
    {
        try
        {
            // Files.createTempFile puts the file in the default temp directory under a unique
            // name, so concurrent calls do not collide.
            Path path = Files.createTempFile("OracleTmpSQL", ".sql");
            // The trailing separator supplies the line end that answers sqlplus's password prompt;
            // getBytes uses the platform default charset.
            Files.write(path, new StringBuffer().append(adminPassword).append(WRAP_CHAR).toString().getBytes());
            return path.toFile();
        }
        catch (IOException e)
        {
            logger.debug(e);
            return null;
        }
    }
}
