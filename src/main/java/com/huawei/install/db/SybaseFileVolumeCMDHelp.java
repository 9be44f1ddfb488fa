/*
 * Builds the console screen that shows four fields for each default database of the selected
 * packages (data volume path, data size, log volume path and log size) and turns those fields back
 * into DBInfo records. initUI must run first: it creates one name label and four text fields per
 * entry of Database's default DBInfos, indexed like that array, and every other method reads those
 * arrays. updateDBTables then lays out a block of components for each database named by the
 * selected packages. toContinue reads the same fields back through getDBInfoFromComponents and
 * stores the result in Database, while setDBSize and setLogSize reset single size fields to their
 * defaults.
 */
package com.huawei.install.db;

import com.huawei.install.DefaultValueManager;
import com.huawei.install.InstallDisk;
import com.huawei.install.InstallResourceBundle;
import com.huawei.install.cui.CAddNewLineLabel;
import com.huawei.install.cui.CLabel;
import com.huawei.install.cui.CTextField;
import com.huawei.install.packagemgr.PackageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class SybaseFileVolumeCMDHelp extends DBCMDHelp {
	/**
	 * Instance field used as the loop index over defaultDBInfo by addComponentOfDBs and
	 * getDBInfoFromComponents, so after either call it holds whatever that loop left.
	 */
	private int i = 0;
	/**
	 * Number of default databases, set by initUI; every per-database array below has this length.
	 */
	private int k = 0;
	private int ii = 0;
	/**
	 * Default records read in initUI; index j here matches index j in every component array.
	 */
	private DBInfo[] defaultDBInfo;
	/**
	 * Header labels shared by all database blocks: addComponentOfDBs adds these same instances
	 * again for each database.
	 */
	private CLabel dbNameRes;
	private CLabel dataVolumeRes;
	private CLabel dataSizeRes;
	private CLabel logVolumeRes;
	private CLabel logSizeRes;
	private CAddNewLineLabel addLineLabel;
    private CLabel[] dbName;
    private CTextField[] dataVolumePathAndNameInput;
    private CTextField[] dataSizeInput;
    private CTextField[] logVolumePathAndNameInput;
    private CTextField[] logSizeInput;
    /**
     * Default sizes as text, used as the starting contents of the size fields.
     */
    private String[] defaultDataSize;
    private String[] defaultLogSize;
    /**
     * Scratch state written while walking the selected packages; the last package and database
     * name seen stay here after a walk.
     */
    private ArrayList selectPackage;
    private com.huawei.install.packagemgr.Package pkg ;
    private String dbname ;
    /**
     * Target directories read from DefaultValueManager only in silent mode; outside it they stay
     * null and are not read.
     */
    private String defaultDataVolumePath = null;
    private String defaultLogVolumePath = null;
    
	protected InstallResourceBundle resBundle = InstallResourceBundle.getBundle("CreateDatabase",
	                                                                          InstallDisk.getInstance()
	                                                                                     .getLocale());
	public SybaseFileVolumeCMDHelp(){
	}
	
	/**
	 * Stores the records built from the current field contents as Database's DBInfos and always
	 * reports that the step may go on; a size field that does not hold an integer makes new
	 * Integer throw NumberFormatException, and nothing is stored.
	 */
	public boolean toContinue() {
	    Database.getDatabase().setDBInfos(getDBInfoFromComponents());
		return true;
	}

	public boolean initUI() {		
		defaultDBInfo = Database.getDatabase().getDefaultDBInfos();
		addLineLabel = new CAddNewLineLabel();
        // A zero-length default array gives empty arrays here and no blocks later.
        k = defaultDBInfo.length;
        dbName               = new CLabel[k];
        dataVolumePathAndNameInput   = new CTextField[k];
        dataSizeInput        = new CTextField[k];
        logVolumePathAndNameInput    = new CTextField[k];
        logSizeInput         = new CTextField[k];
        defaultDataSize      = new String[k];
        defaultLogSize       = new String[k];

        // 小驼峰变量名：先把资源ID以大驼峰方式分解为单词，再把第一个单词全部转换为小写，其余单词保持首字母大写
        String strDBSizeRes = resBundle.getString("CreateDatabase.DBSize");
        String strLogSizeRes = resBundle.getString("CreateDatabase.LogSize");
        String strDBNameRes = resBundle.getString("CreateDatabase.DBName");
        String strDataRes = resBundle.getString("CreateDatabase.Data");
        String strLogRes = resBundle.getString("CreateDatabase.Log");

        dataSizeRes   = new CLabel(strDBSizeRes);        
        logSizeRes    = new CLabel(strLogSizeRes);
        dbNameRes     = new CLabel(strDBNameRes,true);
        dataVolumeRes = new CLabel(strDataRes, true);
        logVolumeRes  = new CLabel(strLogRes, true);
        
        /*如果时静默安装，获取数据卷和日志卷的路径*/
        if (InstallDisk.getInstance().isSilentMode()) {
            defaultDataVolumePath = DefaultValueManager.getInstance().getDefaultValue("DBDataVolumePath");
            defaultLogVolumePath = DefaultValueManager.getInstance().getDefaultValue("DBLogVolumePath");
        }
        
        for (int j = 0; j < k; j++) {
            defaultDataSize[j] = new Integer(defaultDBInfo[j].dbSize).toString();
            defaultLogSize[j]  = new Integer(defaultDBInfo[j].logSize).toString();
            dbName[j]               = new CLabel(defaultDBInfo[j].resName, true);
            dataSizeInput[j]        = new CTextField("", defaultDataSize[j]);
            logSizeInput[j]         = new CTextField("", defaultLogSize[j]);
            // In silent mode the volume fields keep only the file name part of each default path,
            // place it under the directory from DefaultValueManager, and are not editable.
            if (InstallDisk.getInstance().isSilentMode()) {
                /*截取默认数据卷路径的文件名*/
                String strDataVolumePathAndName = defaultDBInfo[j].dataVolumePathAndName;
                // The cut starts at the last separator and keeps it: with "/" as separator, a
                // default of "/a/b/x.dat" and directory "/d" give "/x.dat" here and "/d//x.dat" in
                // the field; a path with no separator makes lastIndexOf return -1 and substring
                // throw.
                String strDataVolumeName = strDataVolumePathAndName.substring(
                                                                              strDataVolumePathAndName
                                                                                                      .lastIndexOf
                                                                                                                  (File
                                                                                                                       .separator),
                                                                              strDataVolumePathAndName
                                                                                                      .length());

                dataVolumePathAndNameInput[j] = new CTextField("", new StringBuffer().append(defaultDataVolumePath)
                                                                                     .append(File.separator).append(
                                                                                                                    strDataVolumeName)
                                                                                     .toString());
                /*静默安装界面不可写*/
                dataVolumePathAndNameInput[j].setEnable(false);

                /*截取默认日志卷路径的文件名*/
                String strLogVolumePathAndName = defaultDBInfo[j].logVolumePathAndName;
                // Same cut as for the data volume, applied to the default log volume path.
                String strLogVolumeName = strLogVolumePathAndName.substring(
                                                                            strLogVolumePathAndName
                                                                                                   .lastIndexOf
                                                                                                               (File
                                                                                                                    .separator),
                                                                            strLogVolumePathAndName
                                                                                                   .length());
                logVolumePathAndNameInput[j] = new CTextField("", new StringBuffer().append(defaultLogVolumePath)
                                                                                    .append(File.separator).append(
                                                                                                                   strLogVolumeName)
                                                                                    .toString());
                logVolumePathAndNameInput[j].setEnable(false);
            } else {
                // Outside silent mode the full default paths are shown and stay editable.
                dataVolumePathAndNameInput[j] = new CTextField("", defaultDBInfo[j].dataVolumePathAndName);
                logVolumePathAndNameInput[j] = new CTextField("", defaultDBInfo[j].logVolumePathAndName);
            }
        }
		return true;
	}
   /**
    * Lays out blocks in package order and, within a package, in the order of its databases list.
    * hm maps the running position ("0", "1", ...) of every name met so far to that name, and a
    * name that matches a default entry is shown only at its first position, so a database listed
    * by two packages gets one block. Example: names A, B, A give keys 0→A, 1→B, 2→A; at the second
    * A the count over keys 0..2 reaches 2 and it is skipped. Names with no default entry are
    * counted but add nothing.
    */
   private void addComponentOfDBs(){
	   int dbCount = 0;
	   HashMap hm = new HashMap();
       int m = 0;
     
       selectPackage = PackageManager.getInstance().getSelectedPackage(); 
       Iterator it = selectPackage.iterator();
       // Marks default entries whose block is already on screen, so no entry is laid out twice.
       boolean[] hasLoad = new boolean[defaultDBInfo.length];
       for (int t = 0; t < hasLoad.length; t++)
          hasLoad[t] = false;
       while(it.hasNext()){
       	pkg = (com.huawei.install.packagemgr.Package)it.next();
        if (pkg.databases.size()==0)
       	   continue;
       	else{
       	   Iterator itr = pkg.databases.iterator(); 
       	   while(itr.hasNext())
       	   {
       	   	dbname = (String)itr.next();
       	   	            dbCount++;
                    		hm.put(String.valueOf(dbCount-1),dbname);  
       	   	
       	 	 for (i = 0; i < defaultDBInfo.length; i++) {
             	  if(dbname.equals(defaultDBInfo[i].dbName)) {
                      for (int t = 0; t < dbCount; t++) {
                          if(hm.get(String.valueOf(t)).equals(dbname))
                        	  m++;
                          // Counting stops as soon as a second occurrence is found.
                          if (m > 1)
                       	   break;
                          }
                       // A name seen before skips this default entry and the search goes on with
                       // the next i.
                       if (m > 1) {
                           m = 0;
                           continue;
                       }
                      m = 0;
           	   	      if (hasLoad[i])
           	   	    	  break;
           	   	      hasLoad[i] = true; 
  	                  // Eleven components in a fixed order: separator line, then name, data
  	                  // volume, data size, log volume and log size, each as header followed by its
  	                  // own label or field.
  	                  add(addLineLabel);
  	                  add(dbNameRes);
  	                  add(dbName[i]);
  	                  add(dataVolumeRes);
  	                  add(dataVolumePathAndNameInput[i]);
   	                  add(dataSizeRes);
  	                  add(dataSizeInput[i]);
  	                  add(logVolumeRes);
  	                  add(logVolumePathAndNameInput[i]);
  	                  add(logSizeRes);
  	                  add(logSizeInput[i]);
           	   	      // Only the first default entry with this dbName gets a block.
           	   	      break;
           	      }
           	}
       	  }
        }
      }
   }
 
   /**
    * Walks the selected packages like addComponentOfDBs, so records come out in the order of the
    * blocks on screen, each built from its default entry plus the current text of its four fields.
    * Keys of hm start at "-1" here: the first name goes under "-1", the next under "0", and
    * dbCount is raised only after a name is handled, so the loop from -1 to dbCount-1 covers every
    * earlier name and the current one. A match does not end the search, so every default entry
    * with that dbName yields a record.
    */
   private DBInfo[] getDBInfoFromComponents() { 
	   int dbCount = 0 ;
       ArrayList dbinfoList = new ArrayList();
       HashMap hm = new HashMap();
       int m = 0;
   
       
     selectPackage = PackageManager.getInstance().getSelectedPackage(); 
     Iterator it = selectPackage.iterator();
     while(it.hasNext()){
    	pkg = (com.huawei.install.packagemgr.Package)it.next();
         if (pkg.databases.size()==0)
        	   continue;
       	else{
       	   Iterator itr = pkg.databases.iterator(); 
       	   while(itr.hasNext())
       	   {
       	   
    	   dbname = (String)itr.next();    	
    	
		    
      	    hm.put(String.valueOf(dbCount-1),dbname);  
         	
      	 	 for (i = 0; i < defaultDBInfo.length; i++) {
            	  if(dbname.equals(defaultDBInfo[i].dbName)) {
                   
                    /*键从-1开始，包含当前数据库*/
                    for (int t = -1; t < dbCount; t++) {
                        if(hm.get(String.valueOf(t)).equals(dbname))
                        	m++; 
                        if (m > 1)
                     	   break;
                        }
                     if (m > 1) {
                         m = 0;
                         continue;
                     }
                     m = 0;
                    
             	   // Set before the size fields are parsed, so if parsing throws it still names
             	   // this database.
             	   currentDatabase = dbName[i].getText();
                   
		    
                  DBInfo dbinfo = new DBInfo();
                  dbinfo.dbFileGrowth = defaultDBInfo[i].dbFileGrowth;
                  dbinfo.dbName = defaultDBInfo[i].dbName;
                  dbinfo.dbType = defaultDBInfo[i].dbType;
                  dbinfo.deviceName = defaultDBInfo[i].deviceName;
                  dbinfo.deviceNum = defaultDBInfo[i].deviceNum;
                  dbinfo.fileName = defaultDBInfo[i].fileName;
                  dbinfo.logDeviceName = defaultDBInfo[i].logDeviceName;
                  dbinfo.logDeviceNum = defaultDBInfo[i].logDeviceNum;
                  dbinfo.logFileGrowth = defaultDBInfo[i].logFileGrowth;
                  dbinfo.logFileName = defaultDBInfo[i].logFileName;
                  
                  // Records from this screen always mark both data and log as raw.
                  dbinfo.isDBRaw = true;
                  dbinfo.isLogRaw = true;
                  dbinfo.dbMaxSize = defaultDBInfo[i].dbMaxSize;
                  // Size fields must hold a decimal integer after trimming; an empty or
                  // non-numeric entry makes new Integer throw NumberFormatException.
                  dbinfo.dbSize = new Integer(dataSizeInput[i].getText().trim()).intValue();
                  dbinfo.filePath = defaultDBInfo[i].filePath;
                  dbinfo.resName = dbName[i].getText();
                  dbinfo.logFilePath = defaultDBInfo[i].logFilePath;
                  dbinfo.logMaxSize = defaultDBInfo[i].logMaxSize;
                  dbinfo.logSize = new Integer(logSizeInput[i].getText().trim()).intValue();

                  dbinfo.dataVolumePathAndName = dataVolumePathAndNameInput[i].getText().trim();
                  dbinfo.logVolumePathAndName = logVolumePathAndNameInput[i].getText().trim();
                  // filePath and logFilePath, copied from the defaults above, are replaced by the
                  // volume path fields.
                  dbinfo.filePath = dataVolumePathAndNameInput[i].getText().trim();
                  dbinfo.logFilePath = logVolumePathAndNameInput[i].getText().trim();

                  dbinfoList.add(dbinfo);  
             }
         }
       	  dbCount++;
        }  
     }
   }    
    // Copied into an array in list order; an empty selection gives a zero-length array.
    DBInfo[] tmpDBInfoArray = new DBInfo[dbinfoList.size()];
  
    for (i = 0; i < dbinfoList.size(); i++) {
    	tmpDBInfoArray[i] = (DBInfo)dbinfoList.get(i);
       
    }
        
    return tmpDBInfoArray;
}

    
    /**
     * Clears the screen and rebuilds the blocks from the current package selection; the field
     * objects from initUI are reused, so text already typed stays.
     */
    public void updateDBTables(){
    	removeAll();
    	addComponentOfDBs();
    }
    
    /**
     * index counts into the records stored in Database, not into defaultDBInfo; that record's
     * dbName finds the default entry whose size is written back into its data size field. A name
     * with no default entry changes nothing, and an index outside the stored array throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setDBSize(int index) {
    	DBInfo[] dbInfo = Database.getDatabase().getDBInfos();
    	String strDBName = dbInfo[index].dbName;
    	int len = defaultDBInfo.length;
    	for (int i=0; i<len; i++) {
    		if (strDBName.equals(defaultDBInfo[i].dbName)) {
    			dataSizeInput[i].setText(String.valueOf(defaultDBInfo[i].dbSize));
    			break;
    		}
    	}
    }

    /**
     * The remaining setters do nothing on this screen; only the two size setters reset a field.
     */
    public void setMaxDBSize(int index) {}
    public void setDBFilePath(int index) {}
    /**
     * Same lookup as setDBSize, resetting the log size field instead.
     */
    public void setLogSize(int index) {
    	DBInfo[] dbInfo = Database.getDatabase().getDBInfos();
    	String strDBName = dbInfo[index].dbName;
    	int len = defaultDBInfo.length;
    	for (int i=0; i<len; i++) {
    		if (strDBName.equals(defaultDBInfo[i].dbName)) {
    			logSizeInput[i].setText(String.valueOf(defaultDBInfo[i].logSize));
    			break;
    		}
    	}
    }
    public void setMaxLogSize(int index) {}
    public void setLogFilePath(int index) {}
    public void setDBDevice(int index) {}
    public void setLogDevice(int index) {}
}
