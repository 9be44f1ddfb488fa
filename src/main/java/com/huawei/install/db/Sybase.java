/*
 * Creates, checks and removes Sybase databases for the installer, working both over a JDBC
 * connection and by running isql and shell scripts. Device numbers (vdevno) are tracked in shared
 * lists. getDefaultDBInfos first loads the numbers the server already uses, the free numbers in
 * 1..'number of devices' and that maximum, then assigns numbers to each XML config under
 * etc/database. createDatabase checks the data device number against the server again before
 * running disk init. Methods that look a database up by name go through the inherited dbInfos
 * array, so it must already be filled. Shell commands wrap the user, password and server name with
 * escapeShellChars, and the commands written to the log show the password masked.
 */
package com.huawei.install.db;

import com.huawei.install.InstallDisk;
import com.huawei.install.InstallInfo;
import com.huawei.install.MessageHandler;
import com.huawei.install.cui.CMDWizardFrame;
import com.huawei.install.gui.GUIWizardFrame;
import com.huawei.install.macro.MacroManager;
import com.huawei.install.os.OS;
import com.huawei.install.util.CreateDatabaseUtil;
import com.huawei.install.util.FileUtil;
import com.huawei.install.util.OptionPane;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class Sybase extends Database {

    /**
     * Multiplier for the disk init size only: createDatabase passes dbSize * SIZE to disk init but
     * plain dbSize to create database, so dbSize 100 gives size = 51200 on the device and 100 on
     * the database.
     */
    private static final int SIZE            = 512;

    /**
     * Returned by getType and passed to DBFileFilter, so getDefaultDBInfos reads only the config
     * files that match this type.
     */
    private static final String dbType       = "Sybase";                  // 数据库类型：Sybase，Oracle

    /**
     * 缺省为40
     */
    private static final int    SYBASE_USE   = 40;

    /**
     * Separator from the OS layer, appended after each statement in every SQL batch this class
     * builds and sent to execSQL or the JDBC statement.
     */
    private static final String WRAP_CHAR    = OS.getOS().getWrapChar();

    /**
     * 转义双引号内对shell有特殊含义的字符
     * 
     * @param value
     *            参数值
     * @return 转义后的参数值
     */
    private static String escapeShellChars(String value) {
        // Null passes through, and off Unix the value comes back unchanged. On Unix only the four
        // characters that stay special inside shell double quotes get a backslash.
        if (value == null || !OS.getOS().isUnix()) {
            return value;
        }
        StringBuffer sb = new StringBuffer(value.length() + 8);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Example: p$w`d becomes p\$w\`d, so the shell passes the literal text to isql or the
            // script.
            if (c == '\\' || c == '"' || c == '$' || c == '`') {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Device numbers known to be taken, held as Integer. The list is filled from the server and
     * grown by each distributeDeviceNum call and each accepted configured number, so numbers
     * handed out in this run are not reused before their devices exist.
     */
    private ArrayList           usedDeviceNums  = new ArrayList(10);     // 记录已经被数据库占用的设备号

    /**
     * Numbers in 1..'number of devices' that are neither used nor SYBASE_USE. distributeDeviceNum
     * takes them from the front.
     */
    private ArrayList           freeDeviceNums  = new ArrayList(10);     // 记录空闲号码

    /**
     * Starting candidate once the free list is empty. getDefaultDBInfos sets it from
     * getMaxDeviceNum, and only distributeDeviceNum moves it forward.
     */
    private int                 maxNum;                                  // 无空闲号码时从此号码开始分配

    /**
     * The connection the cached statement was created on. checkDatabaseIsUse creates a new
     * statement only when conn is no longer this object.
     */
    private Connection          tempConn     = null;

    /**
     * Statement kept open across checkDatabaseIsUse calls and tied to tempConn, unlike the other
     * methods, which close their own statements.
     */
    private Statement           statement    = null;

    /**
     * <p>
     * Returns the usedDeviceNums information to maintain the device number information
     * </p>.
     *
     * @return ArrayList
     */

    private ArrayList getUsedDeviceNums() {
        // Converts the sixth sp_helpdevice column returned by getDeviceNo into Integers, and
        // returns null when that query failed. Values that do not parse become 0, and 0 is
        // dropped, so the values 0, 3, x, 7 yield [3, 7].
        ArrayList arrList = null;
        List tmpList = getDeviceNo();
        Integer devNo = null;
        if (null != tmpList) {
            int noOfDevices = tmpList.size();
            arrList = new ArrayList();
            for (int index = 0; index < noOfDevices; index++) {
                try {
                    devNo = new Integer((String) tmpList.get(index));
                } catch (NumberFormatException e) {
                    devNo = new Integer(0);
                }
                if (devNo.intValue() != 0) {
                    arrList.add(devNo);
                }
            }
        }
        return arrList;

    }

    /**
     * 查询'number of devices'参数值,即数据库维护的最大设备号
     * <p>
     * Returns the number of devices.
     * </p>
     *
     * @return the number of devices, is 0 when get configuration value is wrong.
     */
    private int getMaxDeviceNum() {
        // Reads the 'Config Value' column of sp_configure 'number of devices'. If several rows
        // come back, the last one wins. No rows or an SQL error yield 0, which getAllDeviceNums
        // treats as having no range.
        int maxDeviceNum = 0;
        String sql = new StringBuffer().append("sp_configure 'number of devices' ").append(WRAP_CHAR).toString();
        Statement statement = null;
        ResultSet rs = null;
        try {
            // If the connection is closed, tryConnect replaces it first so that the query runs on
            // a live conn.
            if (conn.isClosed()) {

                tryConnect();
            }
            statement = conn.createStatement();
            rs = statement.executeQuery(sql);
            if (rs != null) {
                // 处理返回结果
                while (rs.next()) {
                    if (rs.getString("Config Value") != null) {
                        maxDeviceNum = Integer.parseInt(rs.getString("Config Value").trim());
                    }

                }
            } else {
                logger.debug("Sybase.getMaxDeviceNum() failed!");
            }

            return maxDeviceNum;
        } catch (SQLException e) {
            logger.debug(e);
            return 0;
        } finally {
            try {
                if (null != rs) {
                    rs.close();
                }
                if (null != statement) {
                    statement.close();
                }
            } catch (SQLException e) {
                logger.debug(e);
            }
        }

    }

    /**
     * 判断输入的设备号是否合法
     * 
     * @param deviceNum
     *            设备号
     * @return true: valid\n false: invalid
     */
    private boolean isDeviceNumValid(String deviceNum) {

        // A number is valid only if it is non-empty, made of ASCII digits only, fits in an int and
        // is absent from usedDeviceNums as last loaded. The cached list is used here, not a fresh
        // server query. Example: "12" while 12 is in the list gives false.
        if (deviceNum == null) {
            return false;
        }
        // 设备为空
        if ("".equals(deviceNum.trim())) {
            return false;
        }

        // 设备号不是数字
        char tempChar = 0;
        // Any non-digit rejects the value, including a sign or inner or surrounding spaces, so "
        // 7" fails here even though the trimmed emptiness check passed.
        for (int i = 0; i < deviceNum.length(); i++) {
            tempChar = deviceNum.charAt(i);
            if (tempChar < '0' || tempChar > '9') {
                return false;
            }
        }

        int deviceNumber = 0;

        // Digit strings too long for an int, such as 99999999999, pass the loop above but fail
        // parsing and are reported invalid.
        try {
            deviceNumber = Integer.parseInt(deviceNum);
        } catch (NumberFormatException e) {
            logger.debug(e);
            return false;
        }
        // 负数检查
        if (deviceNumber < 0) {
            return false;
        }

        // 设备号被占用
        if (isDeviceNumUsed(deviceNumber, false)) {
            return false;
        }
        return true;
    }

    /**
     * 判断输入的设备号是否被占用。
     * 
     * @param deviceNum
     *            设备号
     * @param updateUsedNumListFromServer
     *            是否先从服务器刷新已用设备号列表
     * @return true：已被占用
     */

    private boolean isDeviceNumUsed(int deviceNum, boolean updateUsedNumListFromServer) {

        // 从服务器获取最新已用设备号列表
        if (updateUsedNumListFromServer) {
            // When asked, the cached list is replaced by a fresh copy from the server. If that
            // query failed, the copy is null and no number counts as used.
            usedDeviceNums = getUsedDeviceNums();
        }
        // 已使用设备号0为正常情况
        if (null != usedDeviceNums && usedDeviceNums.contains(new Integer(deviceNum))) {
            logger.debug(new StringBuffer().append("Device number ").append(deviceNum).append(" has been distributed!")
                    .toString());
            return true;
        } else {
            return false;
        }

    }

    /**
     * <p>
     * Returns all device numbers maintained by database.
     * </p>.
     * 
     * @return all device numbers maintained by database, or null if the number of devices is 0.
     */
    private ArrayList getAllDeviceNums() {
        // Builds 1..N as Integers, so N = 5 gives [1, 2, 3, 4, 5]. When getMaxDeviceNum gives 0,
        // including after an error, the result is null rather than an empty list.
        ArrayList allDeviceNums = new ArrayList(10);
        int maxDeviceNum = this.getMaxDeviceNum();

        if (0 == maxDeviceNum) {
            return null;
        }
        for (int i = 1; i <= maxDeviceNum; i++) {
            allDeviceNums.add(new Integer(i));
        }

        return allDeviceNums;
    }

    /**
     * <p>
     * Returns the free device numbers maintained by database.
     * </p>.
     * 
     * @return the free device numbers maintained by database, or null.
     */
    private ArrayList getFreeDeviceNums() {

        // The free numbers are the full range minus usedDeviceNums and minus SYBASE_USE. With
        // range 1..10 and used [2, 5], the result is [1, 3, 4, 6, 7, 8, 9, 10]. usedDeviceNums
        // must be loaded first, or every number in the range looks free.
        ArrayList allNums = getAllDeviceNums();

        if (null == allNums) {
            return null;
        }
        // 删除被占用设备号
        if (usedDeviceNums != null) {
            for (int i = 0; i < usedDeviceNums.size(); i++) {
                if (usedDeviceNums.get(i) != null && allNums.contains(usedDeviceNums.get(i))) {
                    // remove gets the index found by indexOf, so the matching value is removed
                    // rather than the element at that position.
                    allNums.remove(allNums.indexOf(usedDeviceNums.get(i)));
                }
            }
        }
        // 删除系统设备号：Sybase为40
        if (allNums.contains(new Integer(SYBASE_USE))) {
            allNums.remove(allNums.indexOf(new Integer(SYBASE_USE)));
        }

        return allNums;
    }

    /**
     * 
     * <p>
     * Returns a valid device number maintained by database.
     * </p>.
     * 
     * @return distributeNum a exist device number maintained by database.
     */
    private String distributeDeviceNum() {

        // Takes the first free number if there is one. Otherwise it counts up from maxNum past
        // every used number and past SYBASE_USE. Example: no free numbers, maxNum 39 with 39 used,
        // then 40 is skipped and 41 is returned. maxNum stays on the returned value, and the next
        // call steps past it because it is now in usedDeviceNums.
        String distributeNum = null;

        if (freeDeviceNums == null || 0 == freeDeviceNums.size()) { // 无空闲设备号
            // 增加一个新的设备号
            while (usedDeviceNums.contains(new Integer(maxNum)) || SYBASE_USE == maxNum) {
                maxNum++;
            }
            distributeNum = String.valueOf(maxNum);
        } else {
            distributeNum = freeDeviceNums.get(0).toString().trim();

            freeDeviceNums.remove(0);
        }
        // 供入侦听，便于多实例数据库分配设备号
        usedDeviceNums.add(new Integer(distributeNum));

        logger.debug(new StringBuffer().append("Distribute deviceno : ").append(distributeNum).toString());

        return distributeNum;
    }

    /**
     * Sets the driver class name that tryConnect loads and creates tmpDBRecord, which
     * checkDatabaseIsUse adds to across calls.
     */
    public Sybase() {
        super();

        // 数据库驱动程序类名
        jdbcDriver = "com.sybase.jdbc2.jdbc.SybDriver";

        tmpDBRecord = new ArrayList(10);

    }

    /**
     * 获取数据库的类型
     * 
     * @return 数据库的类型。
     */
    public String getType() {
        return dbType;
    }

    /**
     * @return dbVersion
     */
    public String getVersion() {
        // Returns the text between the first and second slash of @@version, so "X/15.0/Y" gives
        // "15.0". getDevices compares this text with fixed version strings to choose its query
        // path. An SQL error gives null.
        String sql = "select @@version";
        String tmpVersion;
        ResultSet rs = null;
        Statement statement = null;
        try {
            if (conn.isClosed()) {
                // 如果连接已经断开，再次尝试连接
                tryConnect();
            }
            statement = conn.createStatement();
            rs = statement.executeQuery(sql);
            rs.next();
            tmpVersion = rs.getString(1);
            // The + 1 starts the cut after the first slash, and the second indexOf searches only
            // from there, so the version text excludes both slashes.
            int startIndex = tmpVersion.indexOf("/") + 1;
            int endIndex = tmpVersion.indexOf("/", startIndex);
            tmpVersion = tmpVersion.substring(startIndex, endIndex);
            return tmpVersion;
        } catch (SQLException e) {
            logger.debug(e);
            return null;
        } finally {
            try {
                if (null != rs) {
                    rs.close();
                }
                if (null != statement) {
                    statement.close();
                }
            } catch (SQLException e) {
                logger.debug(e.getMessage());
            }

        }
    }

    /**
     * <p>
     * Check that database is being used.
     * </p>
     * 
     * @return true,if database is being used;false,otherwise.
     */
    public boolean checkDatabaseIsUse(String databasename) {

        // useDBRecord is cleared on every call and refilled with one [PID, login name] pair per
        // session found. tmpDBRecord is never cleared and keeps one entry per PID seen across all
        // calls.
        useDBRecord.clear();
        StringBuffer sqlb = new StringBuffer();
        // Joins master..sysprocesses with master..syslogins on suid to list the sessions in the
        // named database whose host process is set. Column 1 (PID) and column 5 (login name) are
        // kept. The name is inserted between quotes as given.
        sqlb.append("select  t1.hostprocess    as 'PID'");
        sqlb.append(",db_name(t1.dbid)  as 'db_name' ");
        sqlb.append(",user_name(t1.uid) as 'user_name',t1.hostname");
        sqlb.append(",t2.name");
        sqlb.append(WRAP_CHAR);
        sqlb.append("from master..sysprocesses t1 ,master..syslogins t2 ");
        sqlb.append("where    db_name(t1.dbid) =");
        sqlb.append("'");
        sqlb.append(databasename);
        sqlb.append("'");
        sqlb.append("and t1.hostprocess   <> ''");

        sqlb.append(" and t1.suid = t2.suid");
        String sql = sqlb.toString();
        ResultSet resultSet = null;
        try {
            // The cached statement is rebuilt only after conn has been replaced. It stays open
            // after this method, so finally releases only the result set.
            if (!conn.equals(tempConn)) {
                if (null != statement) {
                    try {
                        statement.close();
                    } catch (SQLException e) {
                        logger.debug(e);
                    }
                }
                statement = conn.createStatement();
                tempConn = conn;
            }
            // 转向master数据库
            statement.execute("use master");
            //需要处理实际返回结果
            resultSet = statement.executeQuery(sql);
            String[] sArray = null;
            // Despite its name, isEmpty becomes true as soon as one row is read, and that is what
            // makes the method return true.
            boolean isEmpty = false;
            while (resultSet.next()) {
                isEmpty = true;
                sArray = new String[2];
                sArray[0] = resultSet.getString(1);
                sArray[1] = resultSet.getString(5);
                String[] sArrayTemp = new String[2];
                boolean bIfAdd = true;
                // A row joins tmpDBRecord only when no earlier entry has the same PID, comparing
                // the first element of each pair.
                for (int i = 0; i < tmpDBRecord.size(); i++) {
                    sArrayTemp = (String[]) tmpDBRecord.get(i);
                    if (sArrayTemp[0].equals(sArray[0])) {
                        bIfAdd = false;
                    }
                }
                if (bIfAdd) {
                    tmpDBRecord.add(sArray);
                }
                // 装入备份的临时数据记录
                useDBRecord.add(sArray);
            }
            if (isEmpty) {
                return true;
            }
        } catch (SQLException e) {
            logger.warn(e.toString(), e);
            return false;
        } finally {
            try {
                if (null != resultSet) {
                    resultSet.close();
                }

            } catch (SQLException e) {
                logger.debug(e.getMessage());
            }
        }
        return false;

    }

    /**
     * 获得DBMS超级用户的用户名
     * 
     * @return 超级用户的用户名
     */
    public String getAdminName() {
        return "sa";
    }

    /**
     * @return String
     */
    public String getDefaultPort() {
        return "4100";
    }

    /**
     * 获得JDBC连接库的库名
     * 
     * @return 连接库的库名
     */
    public String getLibName() {
        return "libctl43-md.so";
    }

    /**
     * @return String
     */
    public String getURL() {
        // Builds jdbc:sybase:Tds:host:port from serverIP and port. No database name is part of the
        // URL, so queries use the login's default database until a use statement runs.
        StringBuffer url = new StringBuffer();
        url.append("jdbc:sybase:Tds:");
        url.append(serverIP);
        url.append(":");
        url.append(port);
        return url.toString();
    }

    /**
     * 检测数据库状态是否正常
     * 
     * @param dbName
     *            ：数据库名称
     * @return ：1：正常 2~8：数据库、设备或文件丢失 0：其他 -1：异常 -2：未找到数据库配置
     */
    public int checkDBStatus(String dbName) {
        // Collects five flags (database row, data device, log device, data file, log file) and
        // maps them to a code. 1 means all five are present. 2 means the database and both devices
        // exist but a file is missing. 3 means the database and both files exist but a device is
        // missing. 4 means the database exists with both a device and a file missing. 5 means only
        // the database is missing. 6, 7 and 8 repeat the patterns of 2, 3 and 4 without the
        // database. 0 means all five are absent.
        boolean bExist = false;
        boolean bdatadevExist = false;
        boolean blogdevExist = false;
        boolean bdataFileExist = false;
        boolean blogFileExist = false;

        DBInfo dbInfo = getDBInfo(dbName);

        Statement statement = null;
        ResultSet result = null;

        // Returns -2 without touching the server when dbName has no entry in dbInfos. An SQL error
        // later returns -1.
        if (dbInfo == null) {
            StringBuffer err = new StringBuffer();
            err.append("DataBase ");
            err.append(dbName);
            err.append(" is not exist ! Please look over the database configuration files.");
            logger.error(err.toString());
            return -2;
        }

        try {
            if (conn.isClosed()) {
                // 如果连接已经断开，再次尝试连接
                tryConnect();
            }

            statement = conn.createStatement();

            // The database counts as existing when sysdatabases has a row with exactly this name.
            StringBuffer sqlb = new StringBuffer();
            sqlb.append("select name from master..sysdatabases where name = '");
            sqlb.append(dbName);
            sqlb.append("'");
            // 查找数据库
            statement.execute(sqlb.toString());

            result = statement.getResultSet();

            if (result != null && result.next()) {
                bExist = true;
            }

            // Device names come from getDevices, plus the configured names when sp_helpdevice
            // knows them. Each is compared case-insensitively with the trimmed configured data and
            // log device names.
            ArrayList aldevName = getDeviceName(dbInfo.dbName, dbInfo.deviceName, dbInfo.logDeviceName);
            Iterator it = aldevName.iterator();

            // 查找设备
            while (it.hasNext()) {
                String devName = (String) it.next();
                if (devName.equalsIgnoreCase(dbInfo.deviceName.trim())) {
                    bdatadevExist = true;
                }

                if (devName.equalsIgnoreCase(dbInfo.logDeviceName.trim())) {
                    blogdevExist = true;
                }
            }

            ArrayList alFileName = getDeviceFileName(dbInfo.dbName, dbInfo);
            it = alFileName.iterator();

            while (it.hasNext()) {
                String fileName = (String) it.next();

                // A path counts as the data or log file when the configured file name appears
                // anywhere in it and the path exists on disk.
                if (fileName.indexOf(dbInfo.fileName.trim()) != -1 && new File(fileName.trim()).exists()) {
                    bdataFileExist = true;
                }

                if (fileName.indexOf(dbInfo.logFileName.trim()) != -1) {
                    if (new File(fileName.trim()).exists()) {
                        blogFileExist = true;
                    }
                }

                // 双机且不采用文件系统时不检查存储设备
                if ((InstallDisk.getInstance().isInstall())
                        && "true".equalsIgnoreCase(MacroManager.getInstance().getMacro("@{isDualModel}"))
                        && (!"true".equalsIgnoreCase(MacroManager.getInstance().getMacro("@{isFileVolume}")))) {
                    // This override sits inside the loop, so it takes effect only when at least
                    // one device file name was found. It then sets both file flags regardless of
                    // File.exists.
                    bdataFileExist = true;
                    blogFileExist = true;
                }
            }

            // 数据库、数据设备、日志设备、数据文件、日志文件都存在：设备正常
            if (bExist && bdatadevExist && blogdevExist && bdataFileExist && blogFileExist) {
                // Example: the database and both devices are found and the data file exists, but
                // the log file is missing, so the second branch below returns 2.
                return 1;
            }
            // 数据库、数据设备、日志设备存在，数据文件或日志文件不存在：文件丢失
            else if (bExist && bdatadevExist && blogdevExist && bdataFileExist && !blogFileExist) {
                return 2;
            } else if (bExist && bdatadevExist && blogdevExist && !bdataFileExist && blogFileExist) {
                return 2;
            } else if (bExist && bdatadevExist && blogdevExist && !bdataFileExist && !blogFileExist) {
                return 2;
            }
            // 数据库、数据文件、日志文件存在，设备不存在：设备丢失
            else if (bExist && bdatadevExist && !blogdevExist && bdataFileExist && blogFileExist) {
                return 3;
            } else if (bExist && !bdatadevExist && blogdevExist && bdataFileExist && blogFileExist) {
                return 3;
            } else if (bExist && !bdatadevExist && !blogdevExist && bdataFileExist && blogFileExist) {
                return 3;
            }
            // 数据库存在，设备、文件均有丢失
            else if (bExist && bdatadevExist && !blogdevExist && bdataFileExist && !blogFileExist) {
                return 4;
            } else if (bExist && !bdatadevExist && blogdevExist && bdataFileExist && !blogFileExist) {
                return 4;
            } else if (bExist && bdatadevExist && !blogdevExist && !bdataFileExist && blogFileExist) {
                return 4;
            } else if (bExist && !bdatadevExist && blogdevExist && !bdataFileExist && blogFileExist) {
                return 4;
            } else if (bExist && !bdatadevExist && !blogdevExist && bdataFileExist && !blogFileExist) {
                return 4;
            } else if (bExist && !bdatadevExist && !blogdevExist && !bdataFileExist && blogFileExist) {
                return 4;
            } else if (bExist && bdatadevExist && !blogdevExist && !bdataFileExist && !blogFileExist) {
                return 4;
            } else if (bExist && !bdatadevExist && blogdevExist && !bdataFileExist && !blogFileExist) {
                return 4;
            } else if (bExist && !bdatadevExist && !blogdevExist && !bdataFileExist && !blogFileExist) {
                return 4;
            }
            // 数据设备、日志设备、数据文件、日志文件存在，数据库不存在：数据库丢失
            else if (!bExist && bdatadevExist && blogdevExist && bdataFileExist && blogFileExist) {
                return 5;
            }
            // 数据设备、日志设备存在，文件、数据库丢失
            else if (!bExist && bdatadevExist && blogdevExist && bdataFileExist && !blogFileExist) {
                return 6;
            } else if (!bExist && bdatadevExist && blogdevExist && !bdataFileExist && blogFileExist) {
                return 6;
            } else if (!bExist && bdatadevExist && blogdevExist && !bdataFileExist && !blogFileExist) {
                return 6;
            }
            // 数据文件、日志文件存在，设备、数据库丢失
            else if (!bExist && bdatadevExist && !blogdevExist && bdataFileExist && blogFileExist) {
                return 7;
            } else if (!bExist && !bdatadevExist && blogdevExist && bdataFileExist && blogFileExist) {
                return 7;
            } else if (!bExist && !bdatadevExist && !blogdevExist && bdataFileExist && blogFileExist) {
                return 7;
            }
            // 数据库不存在，设备、文件均有丢失
            else if (!bExist && bdatadevExist && !blogdevExist && bdataFileExist && !blogFileExist) {
                return 8;
            } else if (!bExist && !bdatadevExist && blogdevExist && bdataFileExist && !blogFileExist) {
                return 8;
            } else if (!bExist && bdatadevExist && !blogdevExist && !bdataFileExist && blogFileExist) {
                return 8;
            } else if (!bExist && !bdatadevExist && blogdevExist && !bdataFileExist && blogFileExist) {
                return 8;
            } else if (!bExist && !bdatadevExist && !blogdevExist && bdataFileExist && !blogFileExist) {
                return 8;
            } else if (!bExist && !bdatadevExist && !blogdevExist && !bdataFileExist && blogFileExist) {
                return 8;
            } else if (!bExist && bdatadevExist && !blogdevExist && !bdataFileExist && !blogFileExist) {
                return 8;
            } else if (!bExist && !bdatadevExist && blogdevExist && !bdataFileExist && !blogFileExist) {
                return 8;
            }
            // 都不存在
            else {
                return 0;
            }
        } catch (SQLException e) {
            logger.debug(e);
            return -1;
        } finally {
            try {
                if (null != result) {
                    result.close();
                }

                if (null != statement) {
                    statement.close();
                }
            } catch (SQLException e) {
                logger.debug(e.getMessage());
            }
        }
    }

    /**
     * @param dbName
     *            String
     * @return boolean
     */
    public boolean createDatabase(String dbName) {
        // Steps run in order. First the local directories are made, unless this is a dual-node
        // setup. On a dual-node setup the two volumes are created, plus a file system and a mount
        // when isFileVolume is true. Then one batch is built with disk init for the data and log
        // devices and create database, and sent with a trailing go. Returns false without running
        // SQL when dbName is unknown or a volume cannot be created.
        DBInfo dbInfo = getDBInfo(dbName);

        if (dbInfo == null) {
            return false;
        }

        // 不是双机环境，创建数据库之前，先建好目录
        if (!"true".equalsIgnoreCase(MacroManager.getInstance().getMacro("@{isDualModel}"))) {
            File dbDirFile = new File(dbInfo.filePath);

            if (!dbDirFile.exists()) {
                dbDirFile.mkdirs();
            }

            File dbLogDirFile = new File(dbInfo.logFilePath);

            if (!dbLogDirFile.exists()) {
                dbLogDirFile.mkdirs();
            }
        }

        // 如果是双机，判断存储介质是逻辑卷还是文件系统
        if ("true".equalsIgnoreCase(MacroManager.getInstance().getMacro("@{isDualModel}"))) {
            int dataVolumeSize = dbInfo.dbSize;
            int logVolumeSize = dbInfo.logSize;
            // 文件系统
            if ("true".equalsIgnoreCase(MacroManager.getInstance().getMacro("@{isFileVolume}"))) {
                // replaceFirst removes the first 'r' in the string. For a path starting with
                // /dev/vx/rdsk that is the one in rdsk, so the path becomes /dev/vx/dsk/..., which
                // createVolume, newfs and mount then receive.
                if (dbInfo.dataVolumePathAndName.indexOf("/dev/vx/rdsk") != -1) {
                    dbInfo.dataVolumePathAndName = dbInfo.dataVolumePathAndName.replaceFirst("r", "");
                }
                if (dbInfo.logVolumePathAndName.indexOf("/dev/vx/rdsk") != -1) {
                    dbInfo.logVolumePathAndName = dbInfo.logVolumePathAndName.replaceFirst("r", "");
                }
                // 按70%的文件系统利用率计算卷大小
                dataVolumeSize = (int) (dbInfo.dbSize / 0.7);
                logVolumeSize = (int) (dbInfo.logSize / 0.7);
            }

            if (!CreateDatabaseUtil.createVolume(dbInfo.dataVolumePathAndName, dataVolumeSize)) {
                return false;
            }

            if (!CreateDatabaseUtil.createVolume(dbInfo.logVolumePathAndName, logVolumeSize)) {
                return false;
            }

            // 文件系统需创建文件系统并mount
            if ("true".equalsIgnoreCase(MacroManager.getInstance().getMacro("@{isFileVolume}"))) {

                // The file holds a single y, which both newfs commands below read as standard
                // input through their redirects.
                OS.getOS().exec("echo y > /var/tmp/installYes");
                OS.getOS().exec(new StringBuffer().append("newfs ").append(dbInfo.dataVolumePathAndName).append(
                        " </var/tmp/installYes").toString());
                OS.getOS().exec(new StringBuffer().append("newfs ").append(dbInfo.logVolumePathAndName).append(
                        " </var/tmp/installYes").toString());

                File dataMountPath = new File(dbInfo.dataVolumeFileSystemPath);
                File logMountPath = new File(dbInfo.logVolumeFileSystemPath);
                if (!dataMountPath.exists()) {
                    if (!dataMountPath.mkdirs()) {
                        logger.debug(new StringBuffer().append("Make directory ").append(
                                dbInfo.dataVolumeFileSystemPath).append("failed").toString());
                    }
                }
                if (!logMountPath.exists()) {
                    if (!logMountPath.mkdirs()) {
                        logger.debug(new StringBuffer().append("Make directory ").append(
                                dbInfo.logVolumeFileSystemPath).append("failed").toString());
                    }
                }

                // Each volume is mounted on its configured file-system path after the directory is
                // created. A failed mkdirs above is only logged, and the mount still runs.
                OS.getOS().exec(new StringBuffer().append("mount ").append(dbInfo.dataVolumePathAndName).append(' ')
                        .append(dbInfo.dataVolumeFileSystemPath).toString());
                OS.getOS().exec(new StringBuffer().append("mount ").append(dbInfo.logVolumePathAndName).append(' ')
                        .append(dbInfo.logVolumeFileSystemPath).toString());

            }
        }

        // 组织创建数据库SQL
        StringBuffer sb = new StringBuffer();
        sb.append("use master");
        sb.append(WRAP_CHAR);
        sb.append("begin");
        sb.append(WRAP_CHAR);
        sb.append("disk init");
        sb.append(WRAP_CHAR);
        sb.append("name = ");
        sb.append("'");
        sb.append(dbInfo.deviceName);

        sb.append("',");
        sb.append(WRAP_CHAR);

        String devPath = null;

        // For raw devices, filePath is used as the whole physical name. Otherwise the device file
        // is filePath/fileName, always joined with '/'.
        if (dbInfo.isDBRaw) {
            // dbInfo.filePath 里面已经包含文件名
            devPath = dbInfo.filePath;
        } else {
            devPath = new StringBuffer().append(dbInfo.filePath).append('/').append(dbInfo.fileName).toString();
        }

        sb.append("physname = ");
        sb.append("'");
        sb.append(devPath);
        sb.append("',");
        sb.append(WRAP_CHAR);
        sb.append("vdevno = ");

        // isDeviceNumUsed(..., true) replaces usedDeviceNums with the server's list, so the
        // earlier list object is kept here and merged back afterwards. If the refresh returned
        // null, the earlier list becomes the used list again.
        ArrayList pendingDeviceNums = usedDeviceNums;
        boolean deviceNumTaken = isDeviceNumUsed(Integer.parseInt(dbInfo.deviceNum), true);
        // 保留本次已分配但尚未创建的设备号
        if (null == usedDeviceNums) {
            usedDeviceNums = pendingDeviceNums;
        } else if (null != pendingDeviceNums) {
            usedDeviceNums.addAll(pendingDeviceNums);
        }
        // Only the data device number is rechecked against the server. When it is taken,
        // getFreeDeviceNumber recomputes the free list and hands out a new number, which is also
        // written back into dbInfo.
        if (deviceNumTaken) {
            dbInfo.deviceNum = getFreeDeviceNumber();
        }

        sb.append(dbInfo.deviceNum);
        sb.append(", size = ");
        // Example: dbSize 200 gives size = 102400 in disk init, while create database below
        // receives 200.
        sb.append(dbInfo.dbSize * SIZE);

        // dsync=false is added to each disk init unless the install asked for dsync. openDsync can
        // switch it on later for each device.
        if (!InstallInfo.getInstallInfo().isDsync()) {
            sb.append(", dsync=false");
        }

        sb.append(WRAP_CHAR);

        // 日志文件
        sb.append("disk init");
        sb.append(WRAP_CHAR);
        sb.append("name = ");
        sb.append("'");
        sb.append(dbInfo.logDeviceName);
        sb.append("',");
        sb.append(WRAP_CHAR);

        String logDevPath = null;

        if (dbInfo.isDBRaw) {
            // dbInfo.logFilePath 里面已经包含文件名
            logDevPath = dbInfo.logFilePath;
        } else {
            StringBuffer tmp = new StringBuffer();
            tmp.append(dbInfo.logFilePath);
            tmp.append("/");
            tmp.append(dbInfo.logFileName);
            logDevPath = tmp.toString();
        }

        sb.append("physname = ");
        sb.append("'");
        sb.append(logDevPath);
        sb.append("',");
        sb.append(WRAP_CHAR);
        sb.append("vdevno = ");
        // The log device number comes from dbInfo as assigned in getDefaultDBInfos. Its size is
        // logSize multiplied by SIZE, the same rule as the data device.
        sb.append(dbInfo.logDeviceNum);
        sb.append(", size = ");
        sb.append(dbInfo.logSize * SIZE);

        if (!InstallInfo.getInstallInfo().isDsync()) {
            sb.append(", dsync=false");
        }

        sb.append(WRAP_CHAR);
        // create database puts data on deviceName and the log on logDeviceName with the plain
        // config sizes. The whole begin...end text is one command, followed by a separate go.
        sb.append("create database ");
        sb.append(dbInfo.dbName);
        sb.append(" on");
        sb.append(WRAP_CHAR);
        sb.append(dbInfo.deviceName);
        sb.append(" = ");
        sb.append(dbInfo.dbSize);
        sb.append(WRAP_CHAR);
        sb.append("log on");
        sb.append(WRAP_CHAR);
        sb.append(dbInfo.logDeviceName);
        sb.append(" = ");
        sb.append(dbInfo.logSize);
        sb.append(WRAP_CHAR);
        sb.append("end");
        sb.append(WRAP_CHAR);

        String sql = sb.toString();

        logger.debug(new StringBuffer().append("Sybase create database: ").append(sql).toString());

        ArrayList sqlCmds = new ArrayList(10);
        sqlCmds.add(sql);
        sqlCmds.add("go");

        return execSQL(sqlCmds, true);

    }

    /**
     * 删除该对象中传入的数据库设备和数据库
     * 
     * @param dbName
     *            ：数据库名称
     * @throws Exception
     *             Exception
     */
    public void dropDatabase(String dbName) throws Exception {
        // Removes, in order, the database, its devices, any mounted file systems, device files,
        // volumes and empty parent directories. The file and device names are read before the
        // drop, while the database and its usage rows still exist. Files and volumes are removed
        // only if every earlier step succeeded. Any failure is reported at the end by a plain
        // Exception, while an unknown dbName is only logged.
        DBInfo dbInfo = getDBInfo(dbName);

        if (dbInfo == null) {
            StringBuffer err = new StringBuffer();
            err.append("Can not drop database :  ");
            err.append(dbName);
            err.append("Reason :");
            err.append(WRAP_CHAR);
            err.append("Can not find devices of database. ");
            logger.debug(err.toString());
            return;
        }

        ArrayList alFileName = getDeviceFileName(dbInfo.dbName, dbInfo);

        ArrayList aldevName = getDeviceName(dbInfo.dbName, dbInfo.deviceName, dbInfo.logDeviceName);

        boolean bdropFlag = true;
        boolean bDataFlag = false;
        boolean bLogFlag = false;
        // 删除数据库
        if (!deleteDatabase(dbInfo.dbName)) {
            bdropFlag = false;
        }

        // 删除设备
        if (!deleteDevice(aldevName)) {
            bdropFlag = false;
        }
        // umount fileSystem
        if ((null != dbInfo.dataVolumeFileSystemPath) && !"".equals(dbInfo.dataVolumeFileSystemPath)) {
            OS.getOS().exec(new StringBuffer().append("umount ").append(dbInfo.dataVolumeFileSystemPath).toString());
            bDataFlag = true;
        }
        if ((null != dbInfo.logVolumeFileSystemPath) && !"".equals(dbInfo.logVolumeFileSystemPath)) {
            OS.getOS().exec(new StringBuffer().append("umount ").append(dbInfo.logVolumeFileSystemPath).toString());
            bLogFlag = true;
        }
        // 删除设备文件
        if (bdropFlag && !deleteDeviceFile(alFileName)) {
            logger.debug(new StringBuffer().append("delete database or device ").append(bdropFlag).toString());
            bdropFlag = false;
        }

        // 删除逻辑卷
        if (bdropFlag && bDataFlag) {
            if (dbInfo.dataVolumePathAndName != null && dbInfo.dataVolumePathAndName.indexOf("/dev/vx/rdsk") != -1) {
                dbInfo.dataVolumePathAndName = dbInfo.dataVolumePathAndName.replaceFirst("r", "");
            }
            // The volume is deleted only if it still exists. A failed deletion is logged and makes
            // the method throw at the end.
            if (CreateDatabaseUtil.isVolumeExist(dbInfo.dataVolumePathAndName)) {

                if (!CreateDatabaseUtil.deleteVolume(dbInfo.dataVolumePathAndName)) {
                    bdropFlag = false;
                    logger.error(new StringBuffer().append("Delete Volume ").append(dbInfo.dataVolumePathAndName)
                            .append("Failed!").toString());

                }
            }
        }
        if (bdropFlag && bLogFlag) {
            if (dbInfo.logVolumePathAndName != null && dbInfo.logVolumePathAndName.indexOf("/dev/vx/rdsk") != -1) {
                dbInfo.logVolumePathAndName = dbInfo.logVolumePathAndName.replaceFirst("r", "");
            }
            if (CreateDatabaseUtil.isVolumeExist(dbInfo.logVolumePathAndName)) {

                if (!CreateDatabaseUtil.deleteVolume(dbInfo.logVolumePathAndName)) {
                    bdropFlag = false;
                    logger.error(new StringBuffer().append("Delete Volume ").append(dbInfo.logVolumePathAndName)
                            .append("Failed!").toString());

                }
            }
        }

        // A parent directory is deleted only when it is a directory that lists no entries.
        File dataParent = new File(dbInfo.filePath);
        if (dataParent.isDirectory() && (null != dataParent.list()) && (0 == dataParent.list().length)) {
            dataParent.delete();
        }
        File logParent = new File(dbInfo.logFilePath);
        if (logParent.isDirectory() && (null != logParent.list()) && (0 == logParent.list().length)) {
            logParent.delete();
        }
        // 删除失败时抛出异常
        if (!bdropFlag) {
            throw new Exception();
        }

    }

    /**
     * @return com.huawei.install.db.DBInfo[]
     */
    public DBInfo[] getDefaultDBInfos() {
        // 读取数据库配置文件目录，获取文件对象数组
        File dbDir = new File("etc/database");
        // The path is resolved against the working directory, and DBFileFilter keeps only this
        // database type's files.
        File[] dbFiles = dbDir.getAbsoluteFile().listFiles(new DBFileFilter(dbType));

        // 创建表示数据库信息的对象数组
        DBInfo[] dbInfos = new DBInfo[dbFiles.length];

        // 创建解析XML文件需要的对象
        SAXBuilder builder = new SAXBuilder();
        Document doc = null;
        Element root = null;

        // The order matters. Used numbers are loaded first, then the free numbers computed from
        // them, then the maximum, which is where new numbers start once the free list runs out.
        usedDeviceNums = getUsedDeviceNums();
        freeDeviceNums = getFreeDeviceNums();
        maxNum = getMaxDeviceNum();

        try {
            String tmpNumber = null;
            for (int i = 0; i < dbFiles.length; i++) {

                // Each file is parsed as XML. A malformed file, a bad number or a missing resource
                // key jumps to the catch below and stops the loop.
                doc = builder.build(dbFiles[i]);
                root = doc.getRootElement();

                dbInfos[i] = new DBInfo();

                dbInfos[i].dbName = root.getChildTextTrim("databasename");
                dbInfos[i].resName = resBundle.getString(dbInfos[i].dbName);
                dbInfos[i].deviceName = root.getChildTextTrim("devicename");
                // An invalid or already taken configured number is replaced by
                // distributeDeviceNum, which also records the new number as used so a later file
                // cannot get it.
                if (!this.isDeviceNumValid(root.getChildTextTrim("deviceno"))) {
                    logger.debug("Deviceno is not valid!");
                    tmpNumber = distributeDeviceNum();
                    if (tmpNumber == null) {
                        return dbInfos;
                    } else {
                        dbInfos[i].deviceNum = tmpNumber;
                    }
                } else {
                    // A valid configured number is kept and claimed in both lists, so a later file
                    // naming the same number fails validation and gets a new one.
                    dbInfos[i].deviceNum = root.getChildTextTrim("deviceno");
                    usedDeviceNums.add(new Integer(root.getChildTextTrim("deviceno")));
                    if (freeDeviceNums.contains(new Integer(root.getChildTextTrim("deviceno")))) {
                        freeDeviceNums.remove(freeDeviceNums.indexOf(new Integer(root.getChildTextTrim("deviceno"))));
                    }
                }
                dbInfos[i].filePath = root.getChildTextTrim("filepath");
                // Paths longer than 60 characters are replaced by an empty string instead of being
                // rejected.
                if ((dbInfos[i].filePath != null) && (dbInfos[i].filePath.length() > 60)) {
                    dbInfos[i].filePath = "";
                }

                dbInfos[i].fileName = root.getChildTextTrim("filename");
                dbInfos[i].dbSize = Integer.parseInt(root.getChildTextTrim("dbsize"));
                dbInfos[i].logDeviceName = root.getChildTextTrim("logdevicename");
                // The log number gets the same check after the data number is claimed, so a file
                // giving the same number for both gets a newly allocated log number.
                if (!this.isDeviceNumValid(root.getChildTextTrim("logdeviceno"))) {
                    logger.debug("logDeviceno is not valid!");
                    tmpNumber = distributeDeviceNum();
                    if (tmpNumber == null) {
                        return dbInfos;
                    } else {
                        dbInfos[i].logDeviceNum = tmpNumber;
                    }
                } else {
                    dbInfos[i].logDeviceNum = root.getChildTextTrim("logdeviceno");
                    usedDeviceNums.add(new Integer(root.getChildTextTrim("logdeviceno")));
                    if (freeDeviceNums.contains(new Integer(root.getChildTextTrim("logdeviceno")))) {
                        freeDeviceNums.remove(freeDeviceNums.indexOf(new Integer(root.getChildTextTrim("logdeviceno"))));
                    }
                }

                dbInfos[i].logFilePath = root.getChildTextTrim("logfilepath");

                if ((dbInfos[i].logFilePath != null) && (dbInfos[i].logFilePath.length() > 60)) {
                    dbInfos[i].logFilePath = "";
                }

                dbInfos[i].logFileName = root.getChildTextTrim("logfilename");
                dbInfos[i].logSize = Integer.parseInt(root.getChildTextTrim("logsize"));
                dbInfos[i].dataVolumePathAndName = root.getChildTextTrim("dataVolumePathAndName");
                dbInfos[i].logVolumePathAndName = root.getChildTextTrim("logVolumePathAndName");

                dbInfos[i].dataVolumeFileSystemPath = root.getChildTextTrim("dataVolumeFileSystemPath");
                dbInfos[i].logVolumeFileSystemPath = root.getChildTextTrim("logVolumeFileSystemPath");

                // 最小长度配置项
                if ((root.getChildTextTrim("dbleastsize") == null) || "".equals(root.getChildTextTrim("dbleastsize"))) {
                    // A missing or empty dbleastsize turns the minimum-size check off. Otherwise
                    // the value is parsed as an int. logleastsize below follows the same rule.
                    dbInfos[i].isCheckDBLeast = false;
                } else {
                    dbInfos[i].isCheckDBLeast = true;
                    dbInfos[i].dbleastsize = Integer.parseInt(root.getChildTextTrim("dbleastsize"));
                }
                if ((root.getChildTextTrim("logleastsize") == null) || "".equals(root.getChildTextTrim("logleastsize"))) {
                    dbInfos[i].isCheckLogLeast = false;
                } else {
                    dbInfos[i].isCheckLogLeast = true;
                    dbInfos[i].logleastsize = Integer.parseInt(root.getChildTextTrim("logleastsize"));
                }
            }
        } catch (Exception e) {
            // Any failure shows the parse-error dialog and cancels the wizard in GUI or console
            // mode. The array is still returned, with the unprocessed entries left null.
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
     * DBRoot 远程Sybase情况返回空串，本地Sybase情况进行获取
     * 
     * @return the DBRoot
     */
    public String getDBRoot() {
        // 远程Sybase
        if (Database.getDatabase().isRomoteDBServer()) {
            // A remote server gives "" without running anything. A local one is read from the
            // shell environment.
            return "";
        }
        // 本地Sybase
        File tmpInfoFile = null;
        try {
            // The shell's set output is written to a temp file and scanned. The text after SYBASE=
            // is returned, "" if no line has it, and null on an I/O error.
            tmpInfoFile = File.createTempFile("temp_info", ".txt");
        } catch (IOException e) {
            logger.debug(e);
            return null;
        }
        String tmpfile = tmpInfoFile.getAbsolutePath();
        String cmd = new StringBuffer().append(" set > ").append(tmpfile).toString();

        String value = "";
        String envName = "SYBASE";
        OS os = OS.getOS();
        // 通过set获取环境变量
        os.exec(cmd);
        BufferedReader in = null;
        try {
            in = new BufferedReader(new FileReader(tmpfile));
            String line = "";
            while (null != (line = in.readLine())) {
                if (line.indexOf("=") < 0) {
                    continue;
                }

                // The tag must start at position 0, so MYSYBASE=x does not match. If several lines
                // match, the last one wins.
                String tagstr = new StringBuffer().append(envName).append('=').toString();
                int pos = -1;
                if ((pos = line.indexOf(tagstr)) == 0) {
                    value = line.substring(pos + tagstr.length());
                }

            }
            File file = new File(tmpfile);
            if (file.exists()) {
                file.delete();
            }
            return value;
        } catch (Exception e) {
            logger.debug(e);
            return null;
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    logger.debug(e);
                }
            }
            tmpInfoFile.delete();
        }

    }

    /**
     * @param userName
     *            String
     * @param password
     *            String
     */
    public void createUser(String userName, String password) {

        // An existing login is dropped first, so sp_addlogin always creates it anew. Single quotes
        // are doubled, so ab'c becomes ab''c inside the SQL literal.
        if (isUserExist(userName)) {
            dropUser(userName);
        }
        ArrayList sqlCmds = new ArrayList(10);
        sqlCmds.add("use master");
        StringBuffer sqlb = new StringBuffer();
        sqlb.append("exec sp_addlogin '");
        // 单引号转义，防止SQL注入
        sqlb.append(userName == null ? null : userName.replace("'", "''"));
        sqlb.append("', '");
        sqlb.append(password == null ? null : password.replace("'", "''"));
        sqlb.append("'");
        sqlCmds.add(sqlb.toString());
        sqlCmds.add("go");

        execSQL(sqlCmds, false);

    }

    /**
     * @param userName
     *            String
     * @return boolean
     */
    public boolean dropUser(String userName) {

        // Null or empty names return false at once. Otherwise the login is dropped only when a
        // connection exists and isUserExist finds it, and the result is that of execSQL.
        if (null != userName) {
            if ("".equals(userName)) {
                return false;
            }
        } else {
            return false;
        }

        if (conn != null && isUserExist(userName)) {
            ArrayList sqlDropCmds = new ArrayList(10);
            sqlDropCmds.add("use master");
            StringBuffer sqlb = new StringBuffer();
            sqlb.append("exec sp_droplogin '");
            // 单引号转义，防止SQL注入
            sqlb.append(userName.replace("'", "''"));
            sqlb.append("'");
            sqlDropCmds.add(sqlb.toString());
            sqlDropCmds.add("go");
            if (!execSQL(sqlDropCmds, true)) {
                return false;
            } else {
                return true;
            }
        }

        return false;
    }

    /**
     * @return boolean
     */
    public boolean isUserExist(String userName) {
        // Compares names case-insensitively with each row of master..syslogins. A row with a null
        // name ends the scan with false, and an SQL error also gives false. No reconnect is tried,
        // so conn must already be open.
        String sql = "select name from syslogins";
        ResultSet resultSet = null;
        Statement statement = null;
        try {
            statement = conn.createStatement();
            //以master形式执行用户查询
            statement.execute("use master");
            //需要处理实际返回结果
            resultSet = statement.executeQuery(sql);
            while (resultSet.next()) {
                if (null != resultSet.getString("name")) {
                    if (userName.toUpperCase().equals(resultSet.getString(1).toUpperCase())) {
                        return true;
                    }
                } else {
                    return false;
                }
            }
        } catch (SQLException e) {
            logger.debug(e);
            return false;
        } finally {
            try {
                if (null != resultSet) {
                    resultSet.close();
                }
                if (null != statement) {
                    statement.close();
                }
            } catch (SQLException e) {
                logger.debug(e);
            }
        }

        return false;
    }

    /**
     * 判断连接是否成功
     * 
     * @return ：true：连接成功 false：连接失败
     */
    public boolean tryConnect() {
        // The four flags are reset to true before trying, so after a call a false flag describes
        // only what this attempt found wrong.
        isPortLegal = true;
        isSuperUserAndPwdLegal = true;
        isServerNameLegal = true;
        isISQLCommandLegal = true;

        try {
            // 装载Sybase数据库的JDBC驱动
            Class.forName(jdbcDriver);

            Properties info = new Properties();
            info.setProperty("user", adminUser);
            info.setProperty("password", adminPassword);
            // 数据库编码
            String charset = InstallInfo.getInstallInfo().getDatabaseCharSet();

            // charset is sent only when the install set one. An empty string leaves it out.
            if (!"".equals(charset)) {
                info.put("charset", charset);
            }
            logger.debug(new StringBuffer().append("DB URL: ").append(getURL()).toString());

            // replaceConn installs the new connection that later queries use. checkDatabaseIsUse
            // notices the change through tempConn.
            replaceConn(DriverManager.getConnection(getURL(), info));
        } catch (SQLException ex) {

            String tmpSQLState = ex.getSQLState();

            // SQL states JZ00L and JZ001 clear the credential flag, and JZ006 clears the port
            // flag. Any other state just returns false.
            if (tmpSQLState.equals("JZ00L") || tmpSQLState.equals("JZ001")) {
                isSuperUserAndPwdLegal = false;
            } else if (tmpSQLState.equals("JZ006")) {
                isPortLegal = false;
            }
            logger.debug(ex.toString());
            return false;
        } catch (Exception e) {
            logger.debug(e.toString());
            return false;
        }

        // Even with a working JDBC connection, the server name and port must match the
        // $SYBASE/interfaces entry.
        if (!checkServerNameAndPortNum(serverName, port)) {
            return false;
        }

        boolean b1 = true;
        boolean b2 = false;
        File tmpFile = null;
        File tmpErrorFile = null;

        try {
            // For a remote server the method succeeds here. The isql login check below runs only
            // for a local one.
            if (isRomoteDBServer()) {
                return true;
            }
            // The user, password and server name go in double quotes after escapeShellChars, so a
            // password like a$b reaches isql literally instead of being expanded by the shell.
            StringBuffer user = new StringBuffer();
            user.append("\"");
            user.append(escapeShellChars(adminUser));
            user.append("\"");
            String tmpAdminUser = user.toString();
            StringBuffer pass = new StringBuffer();
            pass.append("\"");
            pass.append(escapeShellChars(adminPassword));
            pass.append("\"");
            String tmpAdminPassword = pass.toString();
            StringBuffer server = new StringBuffer();
            server.append("\"");
            server.append(escapeShellChars(serverName));
            server.append("\"");
            String tmpServerName = server.toString();

            // isql reads an empty temp input file, so it only logs in and exits. Its exit status,
            // plus stderr on Unix, decides the result.
            tmpFile = File.createTempFile("TryConnect", ".tmp");

            StringBuffer cmdb = new StringBuffer();
            cmdb.append("isql -U");
            cmdb.append(tmpAdminUser);
            cmdb.append(" -P");
            cmdb.append(tmpAdminPassword);
            cmdb.append(" -S");
            cmdb.append(tmpServerName);
            cmdb.append(" -i");
            cmdb.append(tmpFile.getAbsolutePath());
            String cmd = cmdb.toString();

            if (OS.getOS().isUnix()) {
                // On Unix, stderr is redirected into a second temp file, which is read after the
                // run.
                tmpErrorFile = File.createTempFile("Result", ".tmp");
                cmdb.append(" 2>");
                cmdb.append(tmpErrorFile.getAbsolutePath());
                cmd = cmdb.toString();
            }

            int ret = OS.getOS().exec(cmd);

            if (OS.getOS().isUnix()) {
                // Any text on stderr means failure, whatever the exit status.
                if (!"".equals(FileUtil.getContent(tmpErrorFile))) {
                    return false;
                }
            }

            // Only exit status 0 makes the method return true. The two other statuses checked
            // below only clear the isql or server name flag.
            if (ret == 0) { // 用户名密码正确
                b2 = true;
            }

            if (ret == 256) { // ISQL命令不正确
                isISQLCommandLegal = false;
            }

            if (ret == 0xff00) { // 服务器下不存在指定的serverName
                isServerNameLegal = false;
            }

            return b1 && b2;
        } catch (Exception e) {
            logger.debug(e);
            return false;
        } finally {
            // Both temp files are removed on every path, including the early returns above.
            if (tmpErrorFile != null) {
                tmpErrorFile.delete();
            }
            if (tmpFile != null) {
                tmpFile.delete();
            }
        }
    }

    /*
     * 按数据库名查找配置的数据库信息，找不到返回null
     */
    private DBInfo getDBInfo(String dbName) {
        // Exact, case-sensitive match on dbName over the inherited dbInfos, where the first match
        // wins. The array must already be filled.
        for (int i = 0; i < dbInfos.length; i++) {
            if (dbInfos[i].dbName.equals(dbName)) {
                return dbInfos[i];
            }

        }
        return null;
    }

    /*
     * 获取数据库的设备列表：12.5.2、12.5.3、15.0版本通过isql执行脚本获取，其他版本通过sp_helpdb获取
     */
    private Vector getDevices(String strDBName) {
        // Returns the device names of a database, or null on failure. For versions other than
        // 12.5.2, 12.5.3 and 15.0, it reads the first column of the second result set of
        // sp_helpdb. For those three, it runs a generated script through isql and parses the
        // output file.
        Vector devices = new Vector(16);

        String sybaseVersion = getVersion();

        // 非12.5.2、12.5.3、15.0版本使用sp_helpdb
        if (!("12.5.3".equals(sybaseVersion) || "15.0".equals(sybaseVersion) || "12.5.2".equals(sybaseVersion))) {
            StringBuffer sqlb = new StringBuffer();
            sqlb.append("sp_helpdb  ");
            sqlb.append(strDBName);
            sqlb.append(WRAP_CHAR);
            String sql = sqlb.toString();
            ResultSet resultSet = null;
            Statement statement = null;
            try {
                statement = conn.createStatement();

                String str_Result = null;
                int k = 0;
                boolean bGetMoreResults = false;
                int iGetUpdateCount = -1;

                statement.execute(sql);
                // 取第二个结果集中的设备名
                do {
                    // The loop ends only when getMoreResults is false and getUpdateCount is -1,
                    // the JDBC end-of-results signal. Every result set is closed, and only the
                    // second is read.
                    resultSet = statement.getResultSet();
                    if (resultSet != null) {
                        k++;
                        if (k == 2) {
                            while (resultSet.next()) {
                                str_Result = resultSet.getString(1);
                                devices.add(str_Result);
                            }
                        }
                        resultSet.close();
                    }

                    bGetMoreResults = statement.getMoreResults();
                    iGetUpdateCount = statement.getUpdateCount();
                } while (bGetMoreResults || (iGetUpdateCount != -1));
            } catch (SQLException e) {
                logger.debug(e);
                return null;
            } finally {
                try {
                    if (null != resultSet) {
                        resultSet.close();
                    }

                    if (null != statement) {
                        statement.close();
                    }
                } catch (SQLException ex2) {
                    logger.debug(ex2);
                }
            }
            return devices;
        }

        StringBuffer sqlb = new StringBuffer();
        // 15.0 uses wider column types and joins sysusages to sysdevices by vdevno. The 12.5
        // versions instead match vstart against each device's low..high range.
        if ("15.0".equals(sybaseVersion)) {
            sqlb.append("declare @dbname varchar(255)");
        } else {
            sqlb.append("declare @dbname varchar(30)");
        }
        sqlb.append("\n");
        sqlb.append("declare @sqlbuf varchar(1024)");
        sqlb.append("\n");
        // The name is put in double quotes in the script and again inside the dynamic @sqlbuf
        // query run by exec, and @dbname is matched with like.
        sqlb.append(new StringBuffer().append("select @dbname = \"").append(strDBName).append("\"").toString());
        sqlb.append("\n");
        sqlb.append("create table #spdbdesc");
        sqlb.append("\n");
        sqlb.append("(");
        sqlb.append("\n");
        sqlb.append("   dbid smallint null,");
        sqlb.append("\n");
        if ("15.0".equals(sybaseVersion)) {
            sqlb.append("   dbdesc varchar(777) null");
        } else {
            sqlb.append("   dbdesc varchar(102) null");
        }
        sqlb.append("\n");
        sqlb.append(")");
        sqlb.append("\n");
        sqlb.append("insert into #spdbdesc (dbid)");
        sqlb.append("\n");
        sqlb.append("   select dbid from master.dbo.sysdatabases where name like @dbname");
        sqlb.append("\n");

        // 15.0版本使用vdevno，其他版本使用vstart
        if ("15.0".equals(sybaseVersion)) {
            sqlb.append("select u.dbid, u.segmap, u.lstart, u.size, u.vdevno, u.unreservedpgs, u.crdate");
        } else {
            sqlb.append("select u.dbid, u.segmap, u.lstart, u.size, u.vstart, u.unreservedpgs, u.crdate");
        }

        sqlb.append("\n");
        sqlb.append("   into #spdbusages from #spdbdesc, master.dbo.sysusages u where #spdbdesc.dbid = u.dbid");
        sqlb.append("\n");
        sqlb.append("select @sqlbuf = ");
        sqlb.append("\n");
        sqlb.append("       'select device_fragments = v.name");
        sqlb.append("\n");
        sqlb.append("       from master.dbo.sysdatabases d, #spdbusages u, master.dbo.sysdevices v, master.dbo.spt_values b");
        sqlb.append("\n");
        if ("15.0".equals(sybaseVersion)) {
            sqlb
                    .append("       where d.dbid = u.dbid and u.vdevno = v.vdevno and v.status & 2 = 2 and d.name = \"' + @dbname +'\" and b.type = \"S\" and u.segmap & 7 = b.number'");
        } else {
            sqlb
                    .append("       where d.dbid = u.dbid and vstart between v.low and v.high and v.status & 2 = 2 and d.name = \"' + @dbname +'\" and b.type = \"S\" and u.segmap & 7 = b.number'");
        }
        sqlb.append("\n");

        sqlb.append("exec (@sqlbuf)");
        sqlb.append("\n");
        sqlb.append("go");
        sqlb.append("\n");

        // The script and its output go to /var/tmp, with the database name in both file names.
        String tmpInSQL = new StringBuffer().append("/var/tmp/query").append(strDBName).append("Dev.sql").toString();
        String tmpOutSQL = new StringBuffer().append("/var/tmp/query").append(strDBName).append("Dev.txt").toString();

        logger.debug(new StringBuffer().append("query device sql statement:\n").append(sqlb.toString()).toString());

        FileUtil.write(tmpInSQL, sqlb.toString(), false);

        StringBuffer cmdb = new StringBuffer();
        cmdb.append("isql -U");
        cmdb.append("\"").append(escapeShellChars(adminUser)).append("\"");
        cmdb.append(" -P");
        cmdb.append("\"").append(escapeShellChars(adminPassword)).append("\"");
        cmdb.append(" -S");
        cmdb.append("\"").append(escapeShellChars(serverName)).append("\"");
        cmdb.append(" -i");
        cmdb.append(tmpInSQL);
        cmdb.append(" -o");
        cmdb.append(tmpOutSQL);

        // 日志中不记录密码
        StringBuffer cmdLog = new StringBuffer();
        // A second copy of the command, with the password replaced by stars, is built only for the
        // log.
        cmdLog.append("isql -U");
        cmdLog.append(adminUser);
        cmdLog.append(" -P");
        cmdLog.append("******");
        cmdLog.append(" -S");
        cmdLog.append(serverName);
        cmdLog.append(" -i");
        cmdLog.append(tmpInSQL);
        cmdLog.append(" -o");
        cmdLog.append(tmpOutSQL);

        logger.debug(new StringBuffer().append("execute query device cmd:\n").append(cmdLog.toString()).toString());

        OS.getOS().exec(cmdb.toString());
        BufferedReader in = null;
        boolean flag = false;
        try {
            in = new BufferedReader(new FileReader(tmpOutSQL));
            String line = "";
            while (null != (line = in.readLine())) {
                // 从标志之后获取结果集
                if (line.indexOf(" ------------------------------") != -1) {
                    flag = true;
                    continue;
                }

                if (flag && !line.startsWith("(") && !line.equals("")) {
                    devices.add(line.trim());
                }
            }
        } catch (FileNotFoundException e) {
            logger.debug(new StringBuffer().append("The file ").append(tmpOutSQL).append(" is not found!\n").append(
                    e.toString()).toString(), e);
            return null;
        } catch (IOException e) {
            logger.debug(e.toString(), e);
            return null;
        }finally {
            try {
                if (null != in) {
                    in.close();
                }
            } catch (IOException e) {
                logger.error(e.toString(), e);
            }
        }

        return devices;
    }

    /**
     * Sends drop database for the name in a begin...end batch run from master, and returns the
     * result of execSQL.
     */
    private boolean deleteDatabase(String dbName) {

        StringBuffer sb = new StringBuffer();// 组织删除数据库SQL
        sb.append("use master");
        sb.append(WRAP_CHAR);
        sb.append("begin");
        sb.append(WRAP_CHAR);
        sb.append("drop database ");
        sb.append(dbName);
        sb.append(WRAP_CHAR);
        sb.append("end");
        String sql = sb.toString();
        logger.debug(new StringBuffer().append("Sybase delete database: ").append(sql).toString());

        ArrayList sqlCmds = new ArrayList(10);
        sqlCmds.add(sql);
        sqlCmds.add("go");

        boolean isSucess = execSQL(sqlCmds, false);

        return isSucess;
    }

    private boolean deleteDevice(ArrayList devArrayList) {
        boolean bdevFlag = true;
        String strDBSQL = "";
        String strDevName = "";

        Iterator it = devArrayList.iterator();
        while (it.hasNext()) {

            strDevName = (String) it.next();
            ArrayList sqlCmds = new ArrayList(10);
            // 删除设备名
            StringBuffer dbSql = new StringBuffer();
            dbSql.append("sp_dropdevice ");
            dbSql.append(strDevName);
            dbSql.append(WRAP_CHAR);

            strDBSQL = dbSql.toString();
            StringBuffer sb2 = new StringBuffer();
            sb2.append(strDBSQL);

            sqlCmds.clear();
            sqlCmds.add(sb2.toString());
            sqlCmds.add("go");

            // execSQL sits before the &&, so every device is tried even after one fails. The
            // result is false if any drop failed.
            bdevFlag = execSQL(sqlCmds, true) && bdevFlag;
        }

        return bdevFlag;
    }

    private boolean deleteDeviceFile(ArrayList devFileArrayList) {
        Iterator it = devFileArrayList.iterator();
        boolean bdelFileFlag = true;

        while (it.hasNext()) {
            String fileName = (String) it.next();

            // Plain files are deleted unless their path is under /dev/vx, and every path is also
            // checked as a volume and removed with deleteVolume. Every entry is tried, and any
            // failure makes the result false.
            if (new File(fileName.trim()).exists() && (fileName.trim().indexOf("/dev/vx") == -1)) {
                bdelFileFlag = new File(fileName.trim()).delete() && bdelFileFlag;
            }

            if (CreateDatabaseUtil.isVolumeExist(fileName)) {
                bdelFileFlag = CreateDatabaseUtil.deleteVolume(fileName) && bdelFileFlag;
            }
        }

        return bdelFileFlag;
    }

    /**
     * Looks up phyname in master..sysdevices for each device of the database, logging and skipping
     * a failed lookup. During an install it also adds the configured paths that exist. On
     * dual-node setups these are filePath and logFilePath themselves, if not already listed.
     * Otherwise they are filePath/fileName and logFilePath/logFileName joined with File.separator.
     */
    private ArrayList getDeviceFileName(String dbName, DBInfo dbInfo) {
        int i = 0;
        Vector devices = getDevices(dbName);
        ArrayList al = new ArrayList(10);

        if (devices != null) {
            String strDBSQL = "";
            Statement statement = null;
            ResultSet result = null;

            for (i = 0; i < devices.size(); i++) {
                String strDevName = (String) devices.elementAt(i);

                strDBSQL = new StringBuffer().append("select phyname from sysdevices where name = '").append(
                        strDevName).append('\'').toString();

                try {
                    statement = conn.createStatement();

                    statement.execute("use master");

                    statement.execute(strDBSQL);

                    result = statement.getResultSet();

                    if (null != result) {
                        if (result.next()) {
                            al.add(result.getString(1).trim());
                        }
                        result.close();
                    }
                    statement.close();
                } catch (SQLException e) {
                    logger.debug(e);
                } finally {
                    try {
                        if (null != result) {
                            result.close();
                        }
                        if (null != statement) {
                            statement.close();
                        }
                    } catch (SQLException ex2) {
                        logger.debug(ex2);
                    }
                }

            }
        }

        if (InstallDisk.getInstance().isInstall()) {
            // 双机
            if ("true".equalsIgnoreCase(MacroManager.getInstance().getMacro("@{isDualModel}"))) {
                if ((al.indexOf(dbInfo.filePath) == -1) && new File(dbInfo.filePath).exists()) {
                    al.add(dbInfo.filePath);
                }

                if ((al.indexOf(dbInfo.logFilePath) == -1) && new File(dbInfo.logFilePath).exists()) {
                    al.add(dbInfo.logFilePath);
                }
            } else {
                if (new File(new StringBuffer().append(dbInfo.filePath).append(File.separator).append(
                        dbInfo.fileName).toString()).exists()) {
                    al.add(new StringBuffer().append(dbInfo.filePath).append(File.separator)
                            .append(dbInfo.fileName).toString());
                }

                if (new File(new StringBuffer().append(dbInfo.logFilePath).append(File.separator)
                        .append(dbInfo.logFileName).toString()).exists()) {
                    al.add(new StringBuffer().append(dbInfo.logFilePath).append(File.separator)
                            .append(dbInfo.logFileName).toString());
                }
            }
        }

        return al;
    }

    /**
     * Starts from getDevices' names, then adds the configured data and log device names when
     * sp_helpdevice returns a row for them and they are not already listed. A device that exists
     * but is not attached to the database still counts.
     */
    private ArrayList getDeviceName(String dbName, String devName, String logdevName) {
        int i = 0;
        Vector devices = getDevices(dbName);
        ArrayList al = new ArrayList(10);

        if (devices != null) {

            for (i = 0; i < devices.size(); i++) {
                String strDevName = (String) devices.elementAt(i);
                al.add(strDevName);
            }
        }
        ResultSet result = null;
        Statement statement = null;
        try {
            if (conn.isClosed()) {
                // 如果连接已经断开，再次尝试连接
                this.tryConnect();
            }
            statement = conn.createStatement();
            StringBuffer sqlb = new StringBuffer();
            sqlb.append("sp_helpdevice ");
            sqlb.append(devName);
            sqlb.append(WRAP_CHAR);
            String sql = sqlb.toString();

            statement.executeQuery(sql);

            result = statement.getResultSet();

            boolean bAddFlag = true;
            if (result != null && result.next()) {

                for (i = 0; i < al.size(); i++) {

                    if (al.get(i).equals(devName)) {
                        bAddFlag = false;
                        break;
                    }
                }

                if (bAddFlag) {
                    al.add(devName);
                }
            }
        } catch (SQLException e) {
            logger.debug(e);
        } finally {
            try {
                if (null != result) {
                    result.close();
                }
                if (null != statement) {
                    statement.close();
                }
            } catch (SQLException ex2) {
                logger.debug(ex2);
            }
        }

        try {
            if (conn.isClosed()) {
                // 如果连接已经断开，再次尝试连接
                this.tryConnect();
            }
            statement = conn.createStatement();
            String sql = new StringBuffer().append("sp_helpdevice ").append(logdevName).append(WRAP_CHAR).toString();

            statement.executeQuery(sql);

            result = statement.getResultSet();

            boolean bAddFlag = true;
            if (result != null) {
                if (result.next()) {

                    for (i = 0; i < al.size(); i++) {

                        if (al.get(i).equals(logdevName)) {
                            bAddFlag = false;
                            break;
                        }
                    }

                    if (bAddFlag) {
                        al.add(logdevName);
                    }
                }
                result.close();
            }
            statement.close();
        } catch (SQLException e) {
            logger.debug(e);
        } finally {
            try {
                if (null != result) {
                    result.close();
                }
                if (null != statement) {
                    statement.close();
                }
            } catch (SQLException ex2) {
                logger.debug(ex2);
            }
        }

        return al;
    }

    /**
     * 获取所有的设备号
     * 
     * @return 所有的设备号
     */
    public List getDeviceNo() {
        // Returns the sixth column of every sp_helpdevice row as a string, or null on an SQL
        // error.
        List devNo = new ArrayList();

        String sql = "sp_helpdevice";
        Statement statement = null;
        ResultSet result = null;

        try {
            // 从宏中取得最新的信息准备连接
            if (null == conn || conn.isClosed()) {
                MacroManager macroMgr = MacroManager.getInstance();
                serverIP = macroMgr.getMacro("@{INSDBSERVERIP}");
                port = macroMgr.getMacro("@{INSDBPORT}");
                serverName = macroMgr.getMacro("@{INSDBSERVERNAME}");
                adminUser = macroMgr.getMacro("@{INSDBSUPUSER}");
                adminPassword = macroMgr.getMacro("@{INSDBSUPUSERPWD}");
                this.tryConnect();
            }
            statement = conn.createStatement();
            result = statement.executeQuery(sql);
            while (result != null && result.next()) {
                devNo.add(result.getString(6));
            }
        } catch (SQLException e) {
            logger.debug(e.toString(), e);
            return null;
        } finally {
            try {
                if (null != result) {
                    result.close();
                }
                if (null != statement) {
                    statement.close();
                }
            } catch (SQLException ex2) {
                logger.debug(ex2);
            }
        }

        return devNo;
    }

    /**
     * Scans $SYBASE/interfaces for a line equal to the server name and checks the first non-empty
     * line after it. The tokens are split on spaces. For tcp the fifth token is the port, so
     * "query tcp ether host 4100" gives 4100. A missing file, an unlisted server or any error
     * returns true.
     */
    private boolean checkServerNameAndPortNum(String servername, String portNum) {

        BufferedReader in = null;
        String line = "";
        boolean flag = false;

        try {

            String interfaceFilePath = new StringBuffer().append(OS.getOS().getEnv("SYBASE")).append('/').append(
                    "interfaces").toString();

            in = new BufferedReader(new FileReader(interfaceFilePath));

            while (null != (line = in.readLine())) {

                if ("".equals(line)) {
                    continue;
                }

                if (line.trim().equals(servername)) {
                    flag = true;
                    continue;
                }

                if (flag) {

                    String tmp[] = line.trim().split(" ");

                    String realPortNum = null;

                    ArrayList fileContent = new ArrayList();

                    for (int index = 0; index < tmp.length; index++) {
                        if (0 < tmp[index].trim().length()) {

                            fileContent.add(tmp[index].trim());
                        }
                    }

                    if ("tcp".equals((String) fileContent.get(1))) { // tcp

                        realPortNum = (String) fileContent.get(4);
                    } else if ("tli".equals((String) fileContent.get(1))) { // tli

                        // For tli, characters 6 to 9 of the fifth token are compared with the port
                        // in lowercase hexadecimal, so port 4100 is compared as "1004".
                        realPortNum = ((String) fileContent.get(4)).substring(6, 10);
                        portNum = Integer.toHexString(Integer.parseInt(portNum));

                    }

                    return portNum.equals(realPortNum);
                }
            }
            return true;
        } catch (FileNotFoundException e) {
            logger.debug(e);
            return true;
        } catch (IOException ioEx) {
            logger.debug(ioEx);
            return true;
        } catch (Exception ex) {
            logger.debug(ex);
            return true;
        }finally {
            try {
                in.close();
            } catch (Exception e) {
                logger.debug(e.toString());
            }
        }
    }

    /**
     * <p>
     * Returns the free available device number.
     * </p>.
     * 
     * @return a free available device number.
     */
    public String getFreeDeviceNumber() {

        // Recomputes freeDeviceNums from the current usedDeviceNums, then allocates through
        // distributeDeviceNum, which also marks the returned number as used.
        String tmpNumber = "0";

        freeDeviceNums = getFreeDeviceNums();

        logger.debug("Deviceno is not valid!");
        tmpNumber = distributeDeviceNum();

        return tmpNumber;
    }

    /**
     * 判断用户是否为超级用户
     * 
     * @return boolean，判断的结果
     */
    public boolean isSuperUser() {
        // Asks proc_role for sa_role on the current login. The result is false only when a
        // non-null value other than 1 comes back. No row, a null value or an SQL error all leave
        // the default true.
        boolean retValue = true;
        ResultSet result = null;
        String tempValue = null;
        CallableStatement cs = null;
        Statement statement = null;

        try {
            statement = conn.createStatement();
            // 转向master数据库
            statement.execute("use master");

            StringBuffer sql = new StringBuffer();// 检测sa_role权限的sql语句
            sql.append("select proc_role(?)");
            cs = conn.prepareCall(sql.toString());
            cs.setString(1, "sa_role");
            result = cs.executeQuery();

            if (result != null && result.next()) {
                tempValue = result.getString(1);
                if ((null != tempValue) && !("1".equalsIgnoreCase(tempValue.trim()))) {
                    retValue = false;
                }
            }

        } catch (SQLException e) {
            logger.debug(e.toString(), e);
        } finally {
            try {
                if (null != result) {
                    result.close();
                }
                if (null != statement) {
                    statement.close();
                }
                if (null != cs) {
                    cs.close();
                }
            } catch (SQLException e) {
                logger.debug(e);
            }
        }
        return retValue;
    }

    /**
     * 数据库全局操作：打开dsync.
     * 
     * @return ：true：操作成功 false：操作失败
     */
    public boolean openDsync() {
        logger.debug("open dsync");
        ArrayList sqlCmds = new ArrayList();
        // 获取本次安装创建的所有数据库（设备）
        List dbNames = getDbsCreatedForThisInstallation();
        // Each database created in this installation adds two sp_deviceattr commands, setting
        // dsync to true on its data and log devices, each followed by go.
        for (int i = 0; i < dbNames.size(); i++) {
            String dbName = (String) dbNames.get(i);
            DBInfo info = getDBInfo(dbName);
            String dataDev = info.deviceName;
            String logDev = info.logDeviceName;
            String sql;
            sql = new StringBuffer().append("sp_deviceattr ").append(dataDev).append(", dsync, true").append(
                    WRAP_CHAR).toString();
            sqlCmds.add(sql);
            sqlCmds.add("go");
            sql = new StringBuffer().append("sp_deviceattr ").append(logDev).append(", dsync, true").append(WRAP_CHAR)
                    .toString();
            sqlCmds.add(sql);
            sqlCmds.add("go");
        }
        // All commands go in one execSQL call. A failure is logged and returned as false.
        boolean openDsyncResult = this.execSQL(sqlCmds, false);
        if (!openDsyncResult) {
            logger.warn("open Dsync result failed");
            return false;
        }
        return true;

    }

    /**
     * 重启Sybase数据库服务.
     * 
     * @return ：true：操作成功 false：操作失败
     */
    public boolean restartDB() {
        // Start runs even when stop failed, and true requires both scripts to return 0.
        int stopResult = this.stopDatabase();
        int startResult = this.startDatabase();
        if (stopResult != 0) {
            logger.warn("Stop database failed.");
        }
        if (startResult != 0) {
            logger.warn("Start database failed.");
        }
        if ((stopResult == 0) && (startResult == 0)) {
            return true;
        }
        return false;

    }

    // 停止数据库服务
    private int stopDatabase() {
        // Copies scripts/stopsybaseserver.sh into java.io.tmpdir, appending the file name with no
        // separator added, then makes it executable. It runs the script with the server name,
        // admin user and password as quoted, escaped arguments, while the logged copy shows the
        // password as stars. Returns the status from execAfterCD.
        String fileInfo = null;
        fileInfo = FileUtil.getContent(new File("scripts/stopsybaseserver.sh"));
        FileUtil.write(new StringBuffer().append(System.getProperty("java.io.tmpdir")).append("stopsybaseserver.sh")
                .toString(), fileInfo, false);

        String cmd = new StringBuffer().append("/usr/bin/chmod +x ").append(System.getProperty("java.io.tmpdir"))
                .append("stopsybaseserver.sh").toString();

        OS.getOS().exec(cmd);

        StringBuffer stopDBcmd = new StringBuffer().append("\"").append(System.getProperty("java.io.tmpdir"))
                .append("stopsybaseserver.sh").append("\"");
        StringBuffer stopDBcmdLog = new StringBuffer(stopDBcmd.toString());
        stopDBcmd.append(" \"").append(escapeShellChars(MacroManager.getInstance().getMacro("@{INSDBSERVERNAME}")))
                .append("\"");
        stopDBcmdLog.append(" \"").append(MacroManager.getInstance().getMacro("@{INSDBSERVERNAME}")).append("\"");
        stopDBcmd.append(" \"").append(escapeShellChars(MacroManager.getInstance().getMacro("@{INSDBSUPUSER}")))
                .append("\"");
        stopDBcmdLog.append(" \"").append(MacroManager.getInstance().getMacro("@{INSDBSUPUSER}")).append("\"");
        stopDBcmd.append(" \"").append(escapeShellChars(MacroManager.getInstance().getMacro("@{INSDBSUPUSERPWD}")))
                .append("\"");
        stopDBcmdLog.append(" \"").append("*****").append("\"");
        logger.debug(new StringBuffer().append("execute stop database script: ").append(stopDBcmdLog.toString())
                .toString());
        // 停止数据库服务
        return OS.getOS().execAfterCD(stopDBcmd.toString());
    }

    // 启动数据库服务
    private int startDatabase() {
        // Same steps as stopDatabase, but with startsybaseserver.sh. A status of 0 is what
        // restartDB counts as success.
        String fileInfo = null;
        fileInfo = FileUtil.getContent(new File("scripts/startsybaseserver.sh"));
        FileUtil.write(new StringBuffer().append(System.getProperty("java.io.tmpdir")).append("startsybaseserver.sh")
                .toString(), fileInfo, false);

        String cmd = new StringBuffer().append("/usr/bin/chmod +x ").append(System.getProperty("java.io.tmpdir"))
                .append("startsybaseserver.sh").toString();
        OS.getOS().exec(cmd);

        StringBuffer startDBcmd = new StringBuffer().append("\"").append(System.getProperty("java.io.tmpdir"))
                .append("startsybaseserver.sh").append("\"");
        StringBuffer startDBcmdLog = new StringBuffer(startDBcmd.toString());

        startDBcmd.append(" \"").append(escapeShellChars(MacroManager.getInstance().getMacro("@{INSDBSERVERNAME}")))
                .append("\"");
        startDBcmdLog.append(" \"").append(MacroManager.getInstance().getMacro("@{INSDBSERVERNAME}")).append("\"");
        startDBcmd.append(" \"").append(escapeShellChars(MacroManager.getInstance().getMacro("@{INSDBSUPUSER}")))
                .append("\"");
        startDBcmdLog.append(" \"").append(MacroManager.getInstance().getMacro("@{INSDBSUPUSER}")).append("\"");
        startDBcmd.append(" \"").append(escapeShellChars(MacroManager.getInstance().getMacro("@{INSDBSUPUSERPWD}")))
                .append("\"");
        startDBcmdLog.append(" \"").append("******").append("\"");
        logger.debug(new StringBuffer().append("execute start database script: ").append(startDBcmdLog.toString())
                .toString());
        return OS.getOS().execAfterCD(startDBcmd.toString());

    }

}
