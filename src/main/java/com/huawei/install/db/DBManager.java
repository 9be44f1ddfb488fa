/*
 * Finds which database types have config files and saves the current database settings so they can
 * be read again later. getDBTypes reads the names of files in the relative etc/database folder and
 * keeps only the four type names the class knows. serialize takes each DBInfo from
 * Database.getDatabase() and writes one dbName_type.xml file under the install directory's
 * uninstall/etc/database folder. isDBExist looks in that same folder to see whether anything has
 * been saved there.
 */
package com.huawei.install.db;

import com.huawei.install.InstallDisk;
import com.huawei.install.InstallLogger;
import com.huawei.install.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashSet;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * DBManager, Serialize the database info into file in the uninstall
 * directory.
 */
public final class DBManager {
    /**
     * A relative path, so it is resolved against the process working directory, not the install
     * directory.
     */
    private static final String DB_CONFIG_PATH = "etc/database";

    /**
     * dbmgr<br>
     * An instance
     */
    private static DBManager dbmgr;

    /**
     * InstallLogger
     */
    protected InstallLogger logger = InstallLogger.getInstallLogger(this.getClass());
    
    /**
     * SQLSERVER_TYPE
     */
    public final String SQLSERVER_TYPE = "SQLServer";
    
    /**
     * SYBASE_TYPE
     */
    public final String SYBASE_TYPE = "Sybase";
    
    /**
     * ORACLE_TYPE
     */
    public final String ORACLE_TYPE = "Oracle";
    
    /**
     * DB2_TYPE
     */
    public final String DB2_TYPE = "DB2";

    /**
     * DBManager Construction, private for singleton
     */
    private DBManager() {
    }

    /**
     * Returns the singleton instance of this object.
     * 
     * @return An instance of DBManager.
     */
    public static DBManager getInstance() {
        // Built on the first call; every later call returns that same object.
        if (null == dbmgr) {
            dbmgr = new DBManager();
        }

        return dbmgr;
    }

    /**
     * get db types from the config file(*.xml), only the four supported types
     * are accepted.
     * 
     * @return String[]
     */
    public String[] getDBTypes() {
        File f = new File(DB_CONFIG_PATH);
        // list() returns null when the path is not a readable directory; the caller then gets an
        // empty array, not an exception.
        String[] fileNames = f.getAbsoluteFile().list();
        if (fileNames == null) {
            logger.error("Database folder " + f.getAbsolutePath() + " cannot be listed");
            return new String[0];
        }
        // A LinkedHashSet drops repeated types but keeps first-seen order, so a_Oracle.xml and
        // b_Oracle.xml yield a single "Oracle", ordered as list() happened to return them.
        LinkedHashSet tmpDBTypes = new LinkedHashSet(16);

        int beginIndex = 0;
        int endIndex = 0;

        for (int i = 0; i < fileNames.length; ++i) {
            // The extension test ignores case, so main_Sybase.XML is accepted, while a .bak or
            // .txt file is skipped without logging.
            if ("xml".equalsIgnoreCase(fileNames[i].substring(
                    fileNames[i].lastIndexOf(".") + 1))) {

                // The type is the text between the last underscore and the last dot. For
                // "main_Sybase.xml" that gives beginIndex 5 and endIndex 11, so the type is
                // "Sybase". With no underscore, lastIndexOf gives -1, beginIndex becomes 0 and the
                // whole base name is used.
                beginIndex = fileNames[i].lastIndexOf("_") + 1;
                endIndex = fileNames[i].lastIndexOf(".");

                String fileDBType = fileNames[i].substring(beginIndex, endIndex);
                
                // The match is case-sensitive, so "sybase" is logged as invalid and left out of
                // the result.
                if(fileDBType.equals(SQLSERVER_TYPE)
                        || fileDBType.equals(SYBASE_TYPE)
                        || fileDBType.equals(DB2_TYPE)
                        || fileDBType.equals(ORACLE_TYPE)){
                    tmpDBTypes.add(fileDBType);
                    
                }else{
                    logger.error("Invalid DB file " + fileNames[i]+
                            " present in the database folder");
                }

               
            }
        }

        Object[] objs = tmpDBTypes.toArray();
        String[] dbTypes = new String[objs.length];

        for (int j = 0; j < objs.length; ++j) {
            dbTypes[j] = (String) objs[j];
        }

        return dbTypes;
    }

    /**
     * Saves the information in the table of databases into the uninstall
     * directory.
     */
    public void serialize() {
        // Nothing is written when no current database has been set up.
        Database db = Database.getDatabase();

        if (db == null) {
            return;
        }

        DBInfo[] dbInfos = db.getDBInfos();
        String dbType = db.getType();

        // The mkdirs result is ignored. If the folder cannot be made, the first write throws and
        // is caught below.
        String serializeDir = InstallDisk.getInstance()
                                         .getInstallDir() + "/uninstall/etc/database";
        new File(serializeDir).mkdirs();

        Document doc = null;
        Element root = null;
        Element e = null;
        XMLOutputter xop = null;
        FileOutputStream fos = null;

        try {
            if (dbInfos != null) {
                // The loop stops at the first null entry, so any entries after a null slot are
                // never written.
                for (int i = 0;
                        (i < dbInfos.length) && (dbInfos[i] != null); i++) {
                    // For DB2 the existing config file is copied unchanged from etc/database
                    // instead of being rebuilt from DBInfo, so that source file must be named
                    // dbName_DB2.xml.
                    if ("DB2".equals(db.getType())) {
                        FileUtil.copyWithoutCount("etc/database" + '/' +
                            dbInfos[i].dbName + '_' + dbType + ".xml",
                            serializeDir + "/" + dbInfos[i].dbName + '_' +
                            dbType + ".xml");
                    } else {
                        doc = new Document();
                        // The root element is named after the database type, and the child
                        // elements follow in a fixed order, data settings first and then log
                        // settings.
                        root = new Element(dbType);
                        doc.addContent(root);
                        e = new Element("databasename");
                        e.setText(dbInfos[i].dbName);
                        root.addContent(e);
                        e = new Element("devicename");
                        e.setText(dbInfos[i].deviceName);
                        root.addContent(e);
                        e = new Element("deviceno");
                        e.setText(dbInfos[i].deviceNum);
                        root.addContent(e);
                        e = new Element("filepath");
                        e.setText(dbInfos[i].filePath);
                        root.addContent(e);
                        e = new Element("filename");
                        e.setText(dbInfos[i].fileName);
                        root.addContent(e);
                        e = new Element("dbsize");
                        e.setText(String.valueOf(dbInfos[i].dbSize));
                        root.addContent(e);
                        e = new Element("dbmaxsize");
                        // Integers are written in decimal. A max size left at its default of
                        // Integer.MAX_VALUE is written as 2147483647.
                        e.setText(String.valueOf(dbInfos[i].dbMaxSize));
                        root.addContent(e);
                        e = new Element("dbfilegrowth");
                        e.setText(String.valueOf(dbInfos[i].dbFileGrowth));
                        root.addContent(e);
                        
                        // Optional volume elements are left out when null or empty, so files for
                        // types that don't set them carry no empty tags.
                        if(dbInfos[i].dataVolumePathAndName != null && !"".equals(dbInfos[i].dataVolumePathAndName)){
                            e = new Element("dataVolumePathAndName");
                            e.setText(dbInfos[i].dataVolumePathAndName);
                            root.addContent(e);
                        }
                        
                        if(dbInfos[i].dataVolumeFileSystemPath != null && !"".equals(dbInfos[i].dataVolumeFileSystemPath)){
                            e = new Element("dataVolumeFileSystemPath");
                            e.setText(dbInfos[i].dataVolumeFileSystemPath);
                            root.addContent(e);
                        }
                        
                        e = new Element("logdevicename");
                        e.setText(dbInfos[i].logDeviceName);
                        root.addContent(e);
                        e = new Element("logdeviceno");
                        e.setText(dbInfos[i].logDeviceNum);
                        root.addContent(e);
                        e = new Element("logfilepath");
                        e.setText(dbInfos[i].logFilePath);
                        root.addContent(e);
                        e = new Element("logfilename");
                        e.setText(dbInfos[i].logFileName);
                        root.addContent(e);
                        e = new Element("logsize");
                        e.setText(String.valueOf(dbInfos[i].logSize));
                        root.addContent(e);
                        e = new Element("logmaxsize");
                        e.setText(String.valueOf(dbInfos[i].logMaxSize));
                        root.addContent(e);
                        e = new Element("logfilegrowth");
                        e.setText(String.valueOf(dbInfos[i].logFileGrowth));
                        root.addContent(e);
                        
                        if(dbInfos[i].logVolumePathAndName != null && !"".equals(dbInfos[i].logVolumePathAndName)){
                            e = new Element("logVolumePathAndName");
                            e.setText(dbInfos[i].logVolumePathAndName);
                            root.addContent(e);
                        }
                        
                        if(dbInfos[i].logVolumeFileSystemPath != null && !"".equals(dbInfos[i].logVolumeFileSystemPath)){
                            e = new Element("logVolumeFileSystemPath");
                            e.setText(dbInfos[i].logVolumeFileSystemPath);
                            root.addContent(e);
                        }
                       
                        
                        // The output is pretty-printed and declares ISO-8859-1 as its encoding.
                        Format format = Format.getPrettyFormat();
                        format.setEncoding("ISO-8859-1");
                        xop = new XMLOutputter(format);
                        // Uses the same dbName_type.xml pattern that getDBTypes parses. For
                        // example "mydb" with "Sybase" gives mydb_Sybase.xml, and an existing file
                        // of that name is overwritten.
                        fos = new FileOutputStream(serializeDir + '/' +
                                dbInfos[i].dbName + '_' + dbType + ".xml");
                        xop.output(doc, fos);
                        // Each stream is closed inside the loop so the file is complete before the
                        // next one opens. fos still points to it, so the finally block closes it a
                        // second time, which FileOutputStream ignores.
                        fos.close();
                    }
                }
            }
        } catch (Exception ex) {
            // Any failure ends the whole loop, so later databases are not saved. The error is only
            // logged at debug level and the caller is not told.
            logger.debug(ex);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ioe) {
                    logger.debug(ioe);
                }
            }
        }
    }

    /**
     * Whether the database information file exists in the file system.
     * 
     * @return exist;
     */
    public boolean isDBExist() {
        String dir = InstallDisk.getInstance()
                                .getInstallDir() + "/uninstall/etc/database";
        File f = new File(dir);

        if (!f.exists()) {
            return false;
        }

        // Returns true when the folder holds at least one entry of any kind, including a
        // subfolder, not only saved XML files.
        return !(f.listFiles().length == 0);
    }
}
