/*
 * Builds a console page of input fields for each database and turns the answers into database
 * settings. initUI walks the database names of the selected packages and finds each one in the
 * defaults from Database. For each match it appends labels and text fields for the raw-device
 * choice, size, maximum size and data path, filling the row arrays in that order. toContinue
 * repeats the same walk, reads those fields back, copies the fixed attributes from the matching
 * default and hands the new array to Database.setDBInfos. toContinue therefore needs initUI to
 * have run first, because it uses dbInfo, the input arrays and selectPackageCount.
 */
package com.huawei.install.db;

import com.huawei.install.DefaultValueManager;
import com.huawei.install.InstallDisk;
import com.huawei.install.InstallResourceBundle;
import com.huawei.install.cui.CAddNewLineLabel;
import com.huawei.install.cui.CLabel;
import com.huawei.install.cui.CMDWizardFrame;
import com.huawei.install.cui.CTextField;
import com.huawei.install.os.OS;
import com.huawei.install.packagemgr.PackageManager;
import com.huawei.install.util.OptionPane;

import java.nio.charset.IllegalCharsetNameException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Oracle的CMD版本
 */
public class OracleCMDHelp extends DBCMDHelp
{

    /**
     * Supplies the defaults that initUI shows, and receives the array that toContinue builds.
     */
    private Database db;

    /**
     * Oracle中各数据库的整体信息
     */
    private DBInfo[] dbInfo;

    /**
     * 加载国际化资源字符串
     */
    private String s = null;

    /**
     * 循环参数
     */
    private int i = 0;

    
    
    /**
     * Used as the array length in initUI and as the output slot index in toContinue, which resets
     * it to 0 before its walk.
     */
    private int k = 0;
    /**
     * Row counter of initUI: each matched database takes the next index in every per-row array,
     * and initUI does not reset it.
     */
    private int ii=0;
    
    //选中包中的数据库个数
    private int selectPackageCount=0;

    /**
     * 数据库的名字
     */
    private CLabel dbNameRes;

    /**
     * 数据库的名字
     */
    private CLabel[] dbName;

    /**
     * data文件
     */
    private CLabel dataRes;

    /**
     * DB的大小
     */
    private CLabel[] sizeRes;

    /**
     * DB的最大大小
     */
    private CLabel[] maxSizeRes;

    /**
     * 数据库文件的raw device
     */
    private CLabel dataRawDevice;

    /**
     * 空白的增加一行的label
     */
    private CAddNewLineLabel addLineLabel;

    /**
     * 错误提示
     */
    private String errorTxt;

    /**
     * 是否使用raw device的默认值
     */
    private String[] defaultDBDevice;
    /**
     * DB的默认大小
     */
    private String[] defaultDBSize;
    /**
     * DB的最大默认大小
     */
    private String[] defaultMaxDBSize;
    /**
     * DB的默认文件路径
     */
    private String[] defaultDBFilePath;
    /**
     * DB的大小的输入控件
     */
    private CTextField[] sizeResInput;

    /**
     * DB的最大大小的输入控件
     */
    private CTextField[] maxSizeResInput;

    /**
     * 数据库文件的raw device输入的控件
     */
    private CTextField[] dataRawDeviceInput;

    /**
     * DB的文件路径的输入控件
     */
    private CTextField[] filePathInput;
    
    /**
     * Holds the walk state: selectPackage, pkg and dbname keep the current package list, package
     * and database name during the loops of initUI and toContinue.
     */
    private ArrayList selectPackage;
    
    private com.huawei.install.packagemgr.Package pkg;
    
   private String dbname;
   
   /**
    * Supplies the labels, prompts and localized yes/no words that toContinue matches against the
    * answers; initUI loads the bundle again for each row with the same locale.
    */
   protected InstallResourceBundle resBundle = InstallResourceBundle.getBundle(
           "CreateDatabase", InstallDisk.getInstance().getLocale());
    
    /**
     * 从界面中获取必要的数据库信息
     * 
     * @return 从界面中获取必要的数据库信息
     */
    public boolean toContinue()
    {
      
        // Has one slot per database name counted by initUI, including names with no matching
        // default; such a name leaves its slot null because k advances for every name. Example:
        // names A and B where only B has a default give dbinfo = [null, B].
        DBInfo[] dbinfo = new DBInfo[selectPackageCount];
        
        // The walk over selected packages and their database names follows the same order as
        // initUI, because field counts the matched entries and so indexes the input fields that
        // initUI created in that order.
        selectPackage = PackageManager.getInstance().getSelectedPackage();
        Iterator it =selectPackage.iterator();
        // k is the output slot; it is reset here because initUI left the array length in this
        // field.
        k = 0;
        int field = 0;
        while(it.hasNext()){
            pkg = (com.huawei.install.packagemgr.Package)it.next();
            if(pkg.databases.size() != 0){
            Iterator itr = pkg.databases.iterator();
            while(itr.hasNext()){         
             dbname = (String)itr.next();
             i = 0;
          
             // If several defaults share a name, each match rewrites slot k and uses up one more
             // row of fields.
             while(i < dbInfo.length){
                 if(dbname.equals(dbInfo[i].dbName)){
        
                        // Set before parsing, so the error message for an invalid raw answer names
                        // this database.
                        currentDatabase = dbName[field].getText();
             
             dbinfo[k] = new DBInfo();
             dbinfo[k].dbFileGrowth = dbInfo[i].dbFileGrowth;
             dbinfo[k].dbName = dbInfo[i].dbName;
             dbinfo[k].dbType = dbInfo[i].dbType;
             dbinfo[k].deviceName = dbInfo[i].deviceName;
             dbinfo[k].deviceNum = dbInfo[i].deviceNum;
             dbinfo[k].fileName = dbInfo[i].fileName;
             // Yes is tested before No, so text containing the localized Yes wins. "Y" or "yes" in
             // any case gives true; "n" or "NOT" in any case gives false.
             if (dataRawDeviceInput[field].getText().indexOf(resBundle.getString("CreateDatabase.Yes")) != -1
                        || "Y".equalsIgnoreCase(dataRawDeviceInput[field].getText())
                        || "YES".equalsIgnoreCase(dataRawDeviceInput[field].getText()))
                {
                    dbinfo[k].isDBRaw = true;
                }
                else
                {
                    if (dataRawDeviceInput[field].getText().indexOf(resBundle.getString("CreateDatabase.No")) != -1
                        || "N".equalsIgnoreCase(dataRawDeviceInput[field].getText())
                        || "NOT".equalsIgnoreCase(dataRawDeviceInput[field].getText()))
                    {
                        dbinfo[k].isDBRaw = false;
                    }
                    else
                    {
                             // Any other answer shows an error dialog and cancels the wizard in
                             // silent mode. It then throws, so setDBInfos is never reached with a
                             // partly built array.
                             errorTxt = getCurrentDatabase()
                            + resBundle.getString("CreateDatabase.InvalidInput")
                            + dataRawDeviceInput[field].getText();
                             OptionPane.showErrorDialog(errorTxt);
                        if (InstallDisk.getInstance().isSilentMode())
                        {
                            CMDWizardFrame.getInstance().doCancel(false);
                        }
                        throw new IllegalCharsetNameException(
                                "Input RawDeviceInvalid");
                    }
                }
                   // Both sizes must be integer text; otherwise new Integer throws
                   // NumberFormatException, which also happens before setDBInfos.
                   dbinfo[k].dbMaxSize = new Integer(maxSizeResInput[field]
                        .getText()).intValue();
                    dbinfo[k].dbSize = new Integer(sizeResInput[field].getText())
                        .intValue();
                    dbinfo[k].filePath = filePathInput[field].getText();
                    dbinfo[k].resName=dbName[field].getText();
                    // field advances only on a match, in step with ii in initUI, so it points at
                    // the same row of fields.
                    field++;
            }
                 i++;
             }
             // k advances once per database name, whether it matched or not.
             k++;
            }
            }
        }
        // Replaces the database's infos with the array built from this page.
        db.setDBInfos(dbinfo);

        return true;
    }

    /**
     * 主要的初始化操作
     * 
     * @return 主要的初始化实现
     */
    public boolean initUI()
    {
        // The defaults loaded here are kept in dbInfo, so toContinue can copy the fixed attributes
        // from them.
        db = Database.getDatabase();
        // 得到默认的信息
        dbInfo = db.getDefaultDBInfos();
        addLineLabel = new CAddNewLineLabel();
     
        /** Oracle中处理的是各个数据库的所有相关信息 */
        k = dbInfo.length;
        
        // Every array is sized for all defaults, but only matched defaults fill a slot, so
        // trailing slots can stay null.
        dbName = new CLabel[k];
        sizeRes = new CLabel[k];
        maxSizeRes = new CLabel[k];
        sizeResInput = new CTextField[k];
        maxSizeResInput = new CTextField[k];
        filePathInput = new CTextField[k];
        dataRawDeviceInput = new CTextField[k];
       defaultDBDevice = new String[k];
        defaultDBSize = new String[k];
        defaultMaxDBSize = new String[k];
        defaultDBFilePath = new String[k];
        selectPackage = PackageManager.getInstance().getSelectedPackage();
        Iterator it = selectPackage.iterator();
        while(it.hasNext()){
            pkg = (com.huawei.install.packagemgr.Package)it.next();
            if(pkg.databases.size() != 0){
            Iterator itr = pkg.databases.iterator();
            while(itr.hasNext()){
             
             dbname = (String)itr.next();
             // Counts every database name in the selected packages, matched or not; toContinue
             // sizes its result with this count.
             selectPackageCount++;
            
             i = 0;
             while(i < dbInfo.length){
                 if(dbname.equals(dbInfo[i].dbName)){
        
        // Each matched database gets a blank line, a name header, its name label and a data header
        // before its inputs.
        add(addLineLabel);
        resBundle = InstallResourceBundle.getBundle("CreateDatabase",
                InstallDisk.getInstance().getLocale());
        s = resBundle.getString("CreateDatabase.DBName");
        
        dbNameRes = new CLabel(s, true);
        dbNameRes.setPrintFormat();
        add(dbNameRes);
      
        
            dbName[ii] = new CLabel(dbInfo[i].resName, true);
            add(dbName[ii]);

        s = resBundle.getString("CreateDatabase.Data");
        dataRes = new CLabel(s, true);
        add(dataRes);

        // 只在Unix平台下显示是否使用raw device
        if (OS.getOS().isUnix())
        {
            s = resBundle.getString("CreateDatabase.RawDevice");
            dataRawDevice = new CLabel(s, true);
            add(dataRawDevice);
           
            // On Unix the preset answer comes from the default's isDBRaw; on other systems it is
            // always No, since the raw question is not shown there.
            if (dbInfo[i].isDBRaw)
            {
                s = resBundle.getString("CreateDatabase.Yes");
            }
            else
            {
                s = resBundle.getString("CreateDatabase.No");
            }
        }
        else
        {
            s = resBundle.getString("CreateDatabase.No");
        }
        defaultDBDevice[ii] = s;
        // The prompt lists y and n with their localized words, and the field starts with the
        // localized Yes or No, which toContinue accepts.
        dataRawDeviceInput[ii] = new CTextField("y:"
                + resBundle.getString("CreateDatabase.Yes")
                + ", " + "n:"
                + resBundle.getString("CreateDatabase.No"),
                defaultDBDevice[ii]);
        add(dataRawDeviceInput[ii]);

            s = resBundle.getString("CreateDatabase.DBSize");
            sizeRes[ii] = new CLabel(s);
            add(sizeRes[ii]);

            // Default sizes are kept as decimal text, so setDBSize and setMaxDBSize can put them
            // back.
            defaultDBSize[ii] = new Integer(dbInfo[i].dbSize).toString();

            sizeResInput[ii] = new CTextField("", defaultDBSize[ii]);
            add(sizeResInput[ii]);

            s = resBundle.getString("CreateDatabase.MaxDBSize");
            maxSizeRes[ii] = new CLabel(s);
            add(maxSizeRes[ii]);

            defaultMaxDBSize[ii] = new Integer(dbInfo[i].dbMaxSize).toString();
            maxSizeResInput[ii] = new CTextField("", defaultMaxDBSize[ii]);
            add(maxSizeResInput[ii]);

            String installpath = null;

            // In silent mode, the DBDataPath value from DefaultValueManager replaces the default
            // path unless it is the empty string. defaultDBFilePath is filled only on the
            // interactive branch.
            if (InstallDisk.getInstance().isSilentMode())
            {
                installpath = DefaultValueManager.getInstance()
                		.getDefaultValue("DBDataPath");

                if ("".equals(installpath))
                {
                    filePathInput[ii] = new CTextField(resBundle.getString("CreateDatabase.DataDirectory"),
                            dbInfo[i].filePath);
                }
                else
                {
                    filePathInput[ii] = new CTextField(resBundle.getString("CreateDatabase.DataDirectory"),
                            installpath);
                }
            }
            else
            {
                defaultDBFilePath[ii] = dbInfo[i].filePath;
                filePathInput[ii] = new CTextField(resBundle.getString("CreateDatabase.DataDirectory"),
                        defaultDBFilePath[ii]);
            }
            add(filePathInput[ii]);
              ii++;
                 }
             i++;
             }

            }
        }
       
    }
        
        
        
        
         
        // initUI returns false on every path.
        return false;
    }

    /**
     * 设置默认的DB的大小
     * 
     * @param i
     *            数据库的序号
     */
    public void setDBSize(int i)
    {
        // i is the row index that initUI assigned in ii order, not an index into the defaults.
        sizeResInput[i].setText(defaultDBSize[i]);
    }

    /**
     * Oracle中不需要设置Log的大小，空实现
     * 
     * @param i
     *            数据库的序号
     */
    public void setLogSize(int i)
    {
    }

    /**
     * 设置默认数据库的最大的大小
     * 
     * @param i
     *            数据库的序号
     */
    public void setMaxDBSize(int i)
    {
        maxSizeResInput[i].setText(defaultMaxDBSize[i]);
    }

    /**
     * Oracle中不需要设置Log的最大的大小，空实现
     * 
     * @param i
     *            数据库的序号
     */
    public void setMaxLogSize(int i)
    {
    }

    /**
     * 设置默认的数据库的文件路径
     * 
     * @param i
     *            数据库的序号
     */
    public void setDBFilePath(int i)
    {
        // Restores the path stored on the interactive branch of initUI; in silent mode this entry
        // is never assigned.
        filePathInput[i].setText(defaultDBFilePath[i]);
    }

    /**
     * Oracle中不需要设置Log的文件路径，空实现
     * 
     * @param i
     *            数据库的序号
     */
    public void setLogFilePath(int i)
    {
    }

    /**
     * Oracle中不需要设置DB的设备，空实现
     */
    public void setDBDevice(int i)
    {
    }

    /**
     * Oracle中不需要设置Log的设备，空实现
     */
    public void setLogDevice(int i)
    {
    }

    public void updateDBTables()
    {
    }
}
