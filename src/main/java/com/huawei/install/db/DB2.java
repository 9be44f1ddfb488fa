package com.huawei.install.db;

import com.huawei.install.InstallDisk;
import com.huawei.install.MessageHandler;
import com.huawei.install.cui.CMDWizardFrame;
import com.huawei.install.gui.GUIWizardFrame;
import com.huawei.install.os.OS;
import com.huawei.install.util.FileUtil;
import com.huawei.install.util.OptionPane;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * <实现DB2数据库操作接口>
 * <p>
 * A configured database (etc/database/*_DB2.xml) is a DB2 database holding one or more
 * tablespaces; each tablespace is one DBInfo, and all of them carry the database name. A database
 * is created with the DB2 command line processor in the database root folder of the local server,
 * which also holds its catalog (the global DB, sized in etc/config/DBConfigForDB2.xml); its buffer
 * pools, tablespaces and schemas are then created over JDBC. DB2 users are users of the operating
 * system, so creating a user grants it the database authority.
 */
public class DB2 extends Database
{
    private static final String WRAP_CHAR = OS.getOS().getWrapChar();

    private static final String DB_TYPE = "DB2";

    private static final int MAX_PORT = 65535;

    private static final int CONNECT_TIMEOUT = 5000;

    /**
     * Space in MB the catalog of a database needs.
     */
    private int globalDBSize = 0;

    public DB2()
    {
        super();
        readConfig();
        jdbcDriver = "com.ibm.db2.jcc.DB2Driver";
        tmpDBRecord = new ArrayList(10);
    }

    public String getType()
    {
        return DB_TYPE;
    }

    public String getVersion()
    {
        String sql = "select service_level from sysibmadm.env_inst_info";
        Statement statement = null;
        ResultSet rs = null;
        try
        {
            statement = conn.createStatement();
            rs = statement.executeQuery(sql);
            return rs.next() ? rs.getString(1) : null;
        }
        catch (SQLException e)
        {
            logger.debug(e);
            return null;
        }
        finally
        {
            try
            {
                if (rs != null)
                {
                    rs.close();
                }
                if (statement != null)
                {
                    statement.close();
                }
            }
            catch (SQLException e)
            {
                logger.debug(e);
            }
        }
    }

    /**
     * @return the default instance owner
     */
    public String getAdminName()
    {
        return "db2inst1";
    }

    public String getDefaultPort()
    {
        return "50000";
    }

    /**
     * @return the URL of the database named by the server name
     */
    public String getURL()
    {
        return new StringBuffer().append("jdbc:db2://").append(serverIP).append(':').append(port)
            .append('/').append(serverName).toString();
    }

    /**
     * Checks a DB2 port: a number from 1 to 65535 on which the server accepts connections.
     *
     * @param strPort the port
     * @return true when the port is legal
     */
    public boolean checkDB2PortNum(String strPort)
    {
        int portNum = 0;
        try
        {
            portNum = Integer.parseInt(strPort);
        }
        catch (NumberFormatException e)
        {
            return false;
        }
        if (portNum <= 0 || portNum > MAX_PORT)
        {
            return false;
        }
        Socket socket = new Socket();
        try
        {
            socket.connect(new InetSocketAddress(serverIP, portNum), CONNECT_TIMEOUT);
            return true;
        }
        catch (IOException e)
        {
            logger.debug(e);
            return false;
        }
        finally
        {
            try
            {
                socket.close();
            }
            catch (IOException e)
            {
                logger.debug(e);
            }
        }
    }

    /**
     * @return the space in MB the catalog of a database needs in the database root folder
     */
    public int getSpaceRequiredForGlobalDB()
    {
        return globalDBSize;
    }

    /**
     * Creates the database and then its buffer pools, tablespaces and schemas.
     */
    public boolean createDatabase(String dbName)
    {
        String dbRoot = getDBRoot();
        StringBuffer createCmd = new StringBuffer().append("create database ").append(dbName);
        if (dbRoot.length() > 0)
        {
            createCmd.append(" on ").append(dbRoot);
        }
        int ret = execCLP(createCmd.toString());
        if (ret != 0)
        {
            return false;
        }
        ArrayList sqlCmds = new ArrayList(10);
        ArrayList schemas = new ArrayList(10);
        for (int i = 0; dbInfos != null && i < dbInfos.length; i++)
        {
            DBInfo info = dbInfos[i];
            if (!dbName.equals(info.dbName))
            {
                continue;
            }
            if (info.bufferPoolName != null && info.bufferPoolName.length() > 0)
            {
                sqlCmds.add(new StringBuffer().append("create bufferpool ").append(info.bufferPoolName)
                    .append(" size ").append(info.bufferPoolSize).append(" pagesize ")
                    .append(info.bufferPoolPageSize).append('K').toString());
            }
            String container = info.isDBRaw ? "device '" + info.filePath + "'" : new StringBuffer()
                .append("file '").append(info.filePath).append('/').append(info.fileName).append('\'')
                .toString();
            if (!info.isDBRaw)
            {
                new File(info.filePath).mkdirs();
            }
            StringBuffer sql = new StringBuffer().append("create ").append(info.tableSapceType)
                .append(" tablespace ").append(info.tableSpaceName).append(" pagesize ").append(info.pageSize)
                .append("K managed by database using (").append(container).append(' ').append(info.dbSize)
                .append("M) extentsize ").append(info.extentSize).append(" prefetchsize ")
                .append(info.prefetchSize);
            if (info.bufferPoolName != null && info.bufferPoolName.length() > 0)
            {
                sql.append(" bufferpool ").append(info.bufferPoolName);
            }
            sql.append(" autoresize yes maxsize ").append(
                info.dbMaxSize != Integer.MAX_VALUE ? info.dbMaxSize + "M" : "none");
            sqlCmds.add(sql.toString());
            if (info.schema != null && info.schema.length() > 0 && !schemas.contains(info.schema))
            {
                schemas.add(info.schema);
                sqlCmds.add("create schema " + info.schema);
            }
        }
        logger.debug(new StringBuffer().append("DB2 create database ").append(dbName).append(':')
            .append(WRAP_CHAR).append(sqlCmds).toString());

        // The objects are made in the new database; the connection to the server's database is
        // taken up again afterwards.
        String adminDB = serverName;
        serverName = dbName;
        try
        {
            return tryConnect() && execSQL(sqlCmds, true);
        }
        finally
        {
            close();
            serverName = adminDB;
            tryConnect();
        }
    }

    /**
     * Drops the database with the command line processor and deletes its containers and its
     * configuration file.
     */
    public void dropDatabase(String dbName)
    {
        execCLP("drop database " + dbName);
        for (int i = 0; dbInfos != null && i < dbInfos.length; i++)
        {
            if (dbName.equals(dbInfos[i].dbName) && !dbInfos[i].isDBRaw)
            {
                new File(dbInfos[i].filePath, dbInfos[i].fileName).delete();
                FileUtil.cycDeleteEmptyFolder(dbInfos[i].filePath);
            }
        }
        new File(new StringBuffer().append(DB_CONFIG_PATH).append('/').append(dbName).append("_DB2.xml")
            .toString()).delete();
    }

    /**
     * Runs a command of the DB2 command line processor on the local server.
     *
     * @return its exit value
     */
    private int execCLP(String command)
    {
        logger.debug("DB2 command: " + command);
        return OS.getOS().exec("db2 " + command);
    }

    /**
     * Reads the tablespaces of etc/database/*_DB2.xml: a database element holds databasename and
     * tablespace elements with name, type, pagesize, extentsize, prefetchsize, bufferpool,
     * bufferpoolsize, bufferpoolpagesize, schema, filepath, filename, dbsize, dbmaxsize and
     * dbfilegrowth.
     */
    public DBInfo[] getDefaultDBInfos()
    {
        File[] dbFiles = new File(DB_CONFIG_PATH).listFiles(new DBFileFilter(DB_TYPE));
        ArrayList infos = new ArrayList(10);
        SAXBuilder builder = new SAXBuilder();
        try
        {
            for (int i = 0; i < dbFiles.length; i++)
            {
                Element root = builder.build(dbFiles[i]).getRootElement();
                Iterator it = root.getChildren("tablespace").iterator();
                while (it.hasNext())
                {
                    Element e = (Element) it.next();
                    DBInfo info = new DBInfo();
                    info.dbName = root.getChildTextTrim("databasename");
                    info.tableSpaceName = e.getChildTextTrim("name");
                    info.resName = resBundle.getString(info.tableSpaceName);
                    info.tableSapceType = e.getChildTextTrim("type");
                    info.pageSize = Integer.parseInt(e.getChildTextTrim("pagesize"));
                    info.extentSize = Integer.parseInt(e.getChildTextTrim("extentsize"));
                    info.prefetchSize = Integer.parseInt(e.getChildTextTrim("prefetchsize"));
                    info.bufferPoolName = e.getChildTextTrim("bufferpool");
                    info.bufferPoolSize = Integer.parseInt(e.getChildTextTrim("bufferpoolsize"));
                    info.bufferPoolPageSize = Integer.parseInt(e.getChildTextTrim("bufferpoolpagesize"));
                    info.schema = e.getChildTextTrim("schema");
                    info.filePath = e.getChildTextTrim("filepath");
                    info.fileName = e.getChildTextTrim("filename");
                    info.dbSize = Integer.parseInt(e.getChildTextTrim("dbsize"));
                    info.dbMaxSize = Integer.parseInt(e.getChildTextTrim("dbmaxsize"));
                    info.dbFileGrowth = Integer.parseInt(e.getChildTextTrim("dbfilegrowth"));
                    infos.add(info);
                }
            }
        }
        catch (Exception e)
        {
            logger.error(e.toString(), e);
            OptionPane.showErrorDialog(MessageHandler.getResourceStringForKey("DBFile.ParseError"));
            if (InstallDisk.getInstance().isGUIMode())
            {
                GUIWizardFrame.getInstance().doCancel(false);
            }
            else
            {
                CMDWizardFrame.getInstance().doCancel(false);
            }
        }
        return (DBInfo[]) infos.toArray(new DBInfo[infos.size()]);
    }

    /**
     * @return the DB2 CLI library
     */
    public String getLibName()
    {
        return "libdb2.so";
    }

    /**
     * @return the DB2 installation folder, from the DB2DIR environment variable of the local
     *         server, or "" for a remote server
     */
    public String getDBRoot()
    {
        if (isRomoteDBServer())
        {
            return "";
        }
        String dbRoot = OS.getOS().getEnv("DB2DIR");
        return dbRoot == null ? "" : dbRoot;
    }

    /**
     * Grants a user of the operating system the authority over the database.
     */
    public void createUser(String userName, String password)
    {
        ArrayList sqlCmds = new ArrayList(1);
        sqlCmds.add("grant dbadm on database to user " + userName);
        execSQL(sqlCmds, false);
    }

    /**
     * Revokes the authority granted by createUser.
     */
    public boolean dropUser(String userName)
    {
        if (userName == null || "".equals(userName) || conn == null || !isUserExist(userName))
        {
            return false;
        }
        ArrayList sqlCmds = new ArrayList(1);
        sqlCmds.add("revoke dbadm on database from user " + userName);
        return execSQL(sqlCmds, true);
    }

    /**
     * @return 1 when the database is in the directory of the instance, 0 otherwise
     */
    public int checkDBStatus(String dbName)
    {
        return execCLP("connect to " + dbName) == 0 ? 1 : 0;
    }

    /**
     * @return true when the user holds an authority over the database
     */
    public boolean isUserExist(String userName)
    {
        ResultSet resultSet = null;
        PreparedStatement statement = null;
        try
        {
            statement = conn.prepareStatement("select count(*) from syscat.dbauth where grantee = ?");
            statement.setString(1, userName.toUpperCase());
            resultSet = statement.executeQuery();
            return resultSet.next() && resultSet.getInt(1) > 0;
        }
        catch (SQLException e)
        {
            logger.debug(e);
            return false;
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
            catch (SQLException e)
            {
                logger.debug(e);
            }
        }
    }

    public boolean checkDatabaseIsUse(String databasename)
    {
        return false;
    }

    public boolean isIdle()
    {
        return true;
    }

    /**
     * DB2 scripts end each statement with ";".
     */
    protected String getSQL(Iterator sqlIt)
    {
        StringBuffer sql = new StringBuffer();
        while (sqlIt.hasNext())
        {
            String line = ((String) sqlIt.next()).trim();
            if (line.endsWith(";"))
            {
                return sql.append(line.substring(0, line.length() - 1)).toString();
            }
            sql.append(line).append(WRAP_CHAR);
        }
        return sql.toString();
    }

    /**
     * Reads GlobalDBSize (MB) of etc/config/DBConfigForDB2.xml; without the file it is 0.
     */
    private void readConfig()
    {
        File config = new File("etc/config/DBConfigForDB2.xml");
        if (!config.exists())
        {
            return;
        }
        try
        {
            Document doc = new SAXBuilder().build(config);
            globalDBSize = Integer.parseInt(doc.getRootElement().getChildTextTrim("GlobalDBSize"));
        }
        catch (Exception e)
        {
            logger.debug(e);
        }
    }
}
