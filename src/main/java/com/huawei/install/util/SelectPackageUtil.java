/*
 * Checks the packages selected for installation for running window programs, running processes and
 * databases in use, records what it finds in static lists and strings, and kills those programs on
 * request. Each check method clears and refills its own static result (winInfoArrayList,
 * proInfoArrayList, wholeProInfoArrayList, strDBInfo), and the getters and the process kill
 * methods read those results, so a check must run before its getter or kill call.
 * getStrProcessInfo merges the package process list with the identifier process list. The other
 * methods look for incomplete window or process entries, list all configured process names, build
 * the default backup policy text and test whether the backup tool is selected in full mode.
 */
package com.huawei.install.util;

import com.huawei.install.InstallDisk;
import com.huawei.install.InstallResourceBundle;
import com.huawei.install.SetupModeManager;
import com.huawei.install.db.Database;
import com.huawei.install.macro.MacroManager;
import com.huawei.install.os.OS;
import com.huawei.install.packagemgr.Package;
import com.huawei.install.packagemgr.PackageManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;

/** 将Server端信息显示处理、实现网管连接、检测进程、杀进程等操作的工具类 */
public class SelectPackageUtil {
    /** ArrayList默认容量 */
    private static final int ARRAYLIST_DEFAULT_CAPACITY = 16;

    /** 默认处理时间的条数 */
    private static final int DEFAULT_TIME_POLICY_NUM = 3;

    /** 存储服务器的时间策略数组 */
    private static ArrayList timePolicyTemp = new ArrayList(ARRAYLIST_DEFAULT_CAPACITY);

    /** 存储默认备份的数据库名数组 */
    private static ArrayList dBNamesTemp = new ArrayList(ARRAYLIST_DEFAULT_CAPACITY);

    /** 换行字符 */
    private static final String wrapChar = OS.getOS().getWrapChar();

    /** 存储网管连接信息的数组 */
    private static ArrayList winInfoArrayList = new ArrayList(ARRAYLIST_DEFAULT_CAPACITY);

    /** 存储进程信息的数组 */
    private static ArrayList proInfoArrayList = new ArrayList(ARRAYLIST_DEFAULT_CAPACITY);

    /** 存储进程信息的总数组 */
    private static ArrayList wholeProInfoArrayList = new ArrayList(ARRAYLIST_DEFAULT_CAPACITY);

    /** 数据库信息 */
    private static String strDBInfo = null;

    /** 资源文件处理 */
    private static InstallResourceBundle resBundle = InstallResourceBundle
            .getBundle("SelectPackageUtil", InstallDisk.getInstance().getLocale());

    /** 进程 */
    public static String strPro = "process";

    /** 网管 */
    public static String strWin = "windows";

    /** 是否有远程程序在使用数据库 */
    public static boolean isHaveRemoteProgram = false;

    /**
     * 判断是否有网管信息在线
     *
     * [算法描述]
     *
     * Step1:遍历包组,用其中的所有包中的网管信息进行循环
     *
     * Step2:如果有一个网管信息三要素其中一项为空,则返回false
     *
     * Step3:如果网管在线,则根据操作系统和语言将网管名称添加到临时数组
     *
     * @param selectPackage
     *            包变量
     * @return 返回网管信息是否在线
     */
    public static boolean checkWindowOnline(ArrayList selectPackage) {
        Iterator itWinInfo = null;
        // Cleared first so the list holds only names found by this call; an early false return
        // keeps whatever was added before the incomplete entry.
        winInfoArrayList.clear();
        Iterator it = selectPackage.iterator();
        Package pg = null;
        OS os = OS.getOS();
        String[] strArr = new String[3];
        while (it.hasNext()) {
            pg = (Package)it.next();
            // Each windowsInfo entry is a three-element String array: index 0 is the fallback
            // name, and indexes 1 and 2 are the names chosen by language on systems that are
            // neither Unix nor Linux.
            itWinInfo = pg.windowsInfo.iterator();
            while (itWinInfo.hasNext()) {
                strArr = (String[])itWinInfo.next();
                // One entry with any null element stops the whole scan with false, even if earlier
                // entries were found online.
                if (null == strArr[0] || null == strArr[1] || null == strArr[2])
                    return false;
                if (os.checkWindowOnline(strArr[0], strArr[1], strArr[2])) {
                    // Here the display name depends on the installer language: for "zh" index 1 is
                    // used, otherwise index 2, and index 0 is used when the chosen one is empty;
                    // e.g. {"a","b",""} under a non-"zh" language records "a".
                    if (!os.isUnix() && !os.isLinux()) {
                        if ("zh".equalsIgnoreCase(InstallDisk.getInstance().getLanguage())) {
                            if (strArr[1] == null || "".equals(strArr[1]))
                                winInfoArrayList.add(strArr[0]);
                            else
                                winInfoArrayList.add(strArr[1]);
                        } else {
                            if (strArr[2] == null || "".equals(strArr[2]))
                                winInfoArrayList.add(strArr[0]);
                            else
                                winInfoArrayList.add(strArr[2]);
                        }
                    } else {
                        // On Unix and Linux index 1 is recorded, whatever the language.
                        winInfoArrayList.add(strArr[1]);
                    }
                }
            }
        }
        // True only when at least one entry was online; an empty selection or packages with no
        // window entries give false.
        if (winInfoArrayList.size() > 0)
            return true;
        else
            return false;
    }

    /**
     * 如果进程信息有在线,则将其加入数组中
     *
     * [算法描述]
     *
     * Step1:遍历包组,用其中的所有包中的进程信息进行循环
     *
     * Step2:如果有一个进程信息为空,则返回false
     *
     * Step3:将在线的进程名加入数组中
     *
     * Step4: 循环结束后,如果proInfoArrayList不为空,则返回true
     *
     * @param selectPackage
     *            选择包的数组
     * @return 当前进程有无在线
     */
    public static boolean checkProcessOnline(ArrayList selectPackage) {

        Iterator itProInfo = null;
        // Reset so killProcessOnline and getStrProcessInfo see only the processes found by this
        // call.
        proInfoArrayList.clear();
        Iterator it = selectPackage.iterator();
        Package pg = null;
        OS os = OS.getOS();
        String str = null;

        while (it.hasNext()) {
            pg = (Package)it.next();
            itProInfo = pg.processInfo.iterator();
            while (itProInfo.hasNext()) {
                str = (String)itProInfo.next();
                // Macros in the configured name are expanded before the check; a null result
                // aborts with false and keeps names already added.
                str = MacroManager.getInstance().replaceLine(str);
                if (null == str)
                    return false;
                if (os.checkProcessOnline(str)) {
                    // A name configured in two selected packages is added twice.
                    proInfoArrayList.add(str);
                }
            }
        }
        if (proInfoArrayList.size() > 0)
            return true;
        else
            return false;
    }

    /**
     * 检测总进程是否在线
     *
     * @param identifierProcess
     *            标识进程
     * @return 是否检测到有总进程在线
     */
    public static boolean checkWholeProcessOnline(ArrayList identifierProcess) {
        // This list is what killWholeProcessOnline kills and what getStrProcessInfo merges into
        // the package process list.
        wholeProInfoArrayList.clear();
        Iterator it = identifierProcess.iterator();
        OS os = OS.getOS();
        String processNameTmp = null;

        while (it.hasNext()) {
            processNameTmp = (String)it.next();
            // Same macro expansion and null abort as checkProcessOnline, applied to the identifier
            // process names.
            processNameTmp = MacroManager.getInstance().replaceLine(processNameTmp);
            if (null == processNameTmp)
                return false;
            if (os.checkProcessOnline(processNameTmp)) {
                wholeProInfoArrayList.add(processNameTmp);
            }
        }
        if (wholeProInfoArrayList.size() > 0)
            return true;
        else
            return false;
    }

    /**
     * 杀死总进程
     *
     * @param identifierProcess
     *            标识进程
     * @return 是否杀死成功
     */
    public static boolean killWholeProcessOnline(ArrayList identifierProcess) {
        OS os = OS.getOS();
        String processNameTmp = null;
        boolean killFlag = true;
        // The names come from the last checkWholeProcessOnline call, so that check must run first;
        // with nothing recorded the result is true.
        Iterator it = wholeProInfoArrayList.iterator();
        while (it.hasNext()) {
            processNameTmp = (String)it.next();
            // A failed kill clears the flag but the loop goes on, so every recorded process is
            // tried.
            if (!os.killProcessOnline(processNameTmp))
                killFlag = false;
        }

        return killFlag;
    }

    /**
     * 监测使用数据库的信息
     *
     * [算法描述]
     *
     * Step1:根据传进来的参数,获取进程名和用户名作为输出
     *
     * Step2: 遍历packages,把其中包中的数据库信息登入Iterator
     *
     * Step3: 调用函数checkDatabaseIsUse以此判断数据库是不是在使用中
     *
     * Step4: 如果使用中,根据传进来进程和用户信息,生成可以读的字符串
     *
     * @param selectPackage
     *            传进来的包内容
     * @return 是否在使用
     */
    public static boolean checkDatabaseIsUsed(ArrayList selectPackage) {
        Iterator itDBInfo = null;
        Iterator itPgm = selectPackage.iterator();
        String str = "";
        String sProcessName = "";
        String sUserName = "";
        // strDBInfo and isHaveRemoteProgram are reset on each call; strDBInfo then gathers one
        // text block per database reported in use, read later through getStrDBInfo.
        strDBInfo = "";
        boolean dbIsUsed = false;
        isHaveRemoteProgram = false;

        while (itPgm.hasNext()) {
            Package pg = (Package)itPgm.next();
            itDBInfo = pg.databases.iterator();
            while (itDBInfo.hasNext()) {
                // Process and user lists are rebuilt for each database, so each block lists only
                // that database's users and programs.
                sProcessName = "";
                sUserName = "";
                str = (String)itDBInfo.next();
                if (Database.getDatabase().checkDatabaseIsUse(str)) {
                    // Each use record is a two-element array: index 0 is parsed as a pid and index
                    // 1 holds the user name.
                    Iterator it = Database.getDatabase().getUseDBRecord().iterator();
                    String[] sArray = new String[2];
                    String s = null;
                    while (it.hasNext()) {
                        sArray = (String[])it.next();
                        try {
                            // A pid that does not parse, or for which no local process name is
                            // found, sends the record down the remote-program branch.
                            s = OS.getOS().getProcessName(Integer.parseInt(sArray[0].trim()));
                        } catch (NumberFormatException e) {
                            s = null;
                        }
                        if (s == null) {
                            // The raw pid text plus the localized remote-program label is appended
                            // when the text is empty or not yet in the list, and the remote flag
                            // is set.
                            if (sArray[0] == null || sArray[0].trim().equals("")
                                || sProcessName.indexOf(sArray[0].trim()) == -1) {
                                if (!"".equals(sProcessName)) {
                                	// E.g. unknown pids "123" and "456" give
                                	// "123<label>;456<label>", with the remote-program text from
                                	// the resource bundle as the label.
                                	sProcessName = sProcessName + ';' + sArray[0].trim()
                                    		+ resBundle.getString("SelectPackageUtil.RemotePrograme");
                                } else {
                                	sProcessName = sProcessName + sArray[0].trim()
                                    		+ resBundle.getString("SelectPackageUtil.RemotePrograme");
                                }
                                
                                isHaveRemoteProgram = true;
                            }
                            // User names are de-duplicated by substring search, so a name
                            // contained in an earlier one, e.g. "sa" after "sa2", is not added.
                            if (sUserName.indexOf(sArray[1].trim()) != -1) {
                                ;
                            } else {
                                if (!"".equals(sUserName)) {
                                    sUserName = sUserName + ';' + sArray[1].trim();
                                } else {
                                    sUserName = sUserName + sArray[1].trim();
                                }
                            }
                            dbIsUsed = true;
                            // Skips the local-process handling below, which applies only when a
                            // process name was found.
                            continue;
                        }

                        dbIsUsed = true;
                        // Local process names are joined with "; " while remote entries and user
                        // names are joined with ';' alone.
                        if (sProcessName.indexOf(s) != -1) {
                            ;
                        } else {
                            if (!"".equals(sProcessName)) {
                                sProcessName = sProcessName + "; " + s;
                            } else {
                                sProcessName = sProcessName + s;
                            }
                        }
                        if (sUserName.indexOf(sArray[1].trim()) != -1) {
                            ;
                        } else {
                            if (!"".equals(sUserName)) {
                                sUserName = sUserName + ';' + sArray[1].trim();
                            } else {
                                sUserName = sUserName + sArray[1].trim();
                            }
                        }
                    }
                    // Block layout: database name, user names and process names on separate lines,
                    // then a blank line before the next database.
                    strDBInfo = strDBInfo + resBundle.getString("SelectPackageUtil.DatabaseName") + str + '\n'
                            + resBundle.getString("SelectPackageUtil.UserName") + sUserName + "\n"
                            + resBundle.getString("SelectPackageUtil.ProcessName") + sProcessName + "\n\n";

                }
            }
        }
        // True once any use record is seen; a database reported in use but with no records still
        // gets a text block without setting the flag.
        return dbIsUsed;
    }

    /**
     * 杀死选中包中配置的在线网管
     *
     * @param selectPackage
     *            选择包的数组
     * @return 是否全部杀死成功
     */
    public static boolean killWindowOnline(ArrayList selectPackage) {
        Iterator itWinInfo = null;
        Iterator it = selectPackage.iterator();
        Package pg = null;
        OS os = OS.getOS();
        String[] strArr = new String[3];
        boolean killFlag = true;
        while (it.hasNext()) {
            pg = (Package)it.next();
            // Every configured entry is read again from the packages, not from the list filled by
            // checkWindowOnline, and each is tried even after an earlier failure.
            itWinInfo = pg.windowsInfo.iterator();
            while (itWinInfo.hasNext()) {
                strArr = (String[])itWinInfo.next();
                if (!os.killWindowOnline(strArr[0], strArr[1], strArr[2]))
                    killFlag = false;
            }
        }
        return killFlag;
    }

    /**
     * 杀死检测到的在线进程
     *
     * @param selectPackage
     *            选择包的数组
     * @return 是否全部杀死成功
     */
    public static boolean killProcessOnline(ArrayList selectPackage) {
        OS os = OS.getOS();
        String str = null;
        boolean killFlag = true;
        // Kills the names recorded by the last checkProcessOnline call, so that check must run
        // first; an empty record gives true.
        Iterator itProInfo = proInfoArrayList.iterator();
        while (itProInfo.hasNext()) {
            str = (String)itProInfo.next();
            if (!os.killProcessOnline(str))
                killFlag = false;
        }
        return killFlag;
    }

    /**
     * HosTileProgram如果有的话,通过数据库记录中的pid对其一一杀掉
     *
     * @return 是否杀光
     */
    public static boolean killHostileProgram() {
        int i = 0;
        String[] sArray = null;
        // Records come from the database's temporary info; index 0 is parsed as a pid and records
        // whose pid does not parse are skipped.
        Iterator it = Database.getDatabase().getTempDBInfo().iterator();
        while (it.hasNext()) {
            sArray = (String[])it.next();
            try {
                i = Integer.parseInt(sArray[0].trim());
            } catch (NumberFormatException nfe) {
                continue;
            }
            // Stops at the first failed kill and returns false, leaving later pids untouched; with
            // no records the result is true.
            if (!OS.getOS().killHostileProgram(i))
                return false;
        }
        return true;
    }

    /**
     * 给继承层的getStrWindowInfo方法
     *
     * @return 返回网管数组
     */
    public static ArrayList getStrWindowInfo() {
    	 // The static list itself is returned, so a later checkWindowOnline call clears and
    	 // refills what the caller holds.
    	 return winInfoArrayList;
    }

    /**
     * 给继承层的getStrProcessInfo方法
     *
     * @return 返回进程数组
     */
    public static ArrayList getStrProcessInfo() {
    	// When package processes were found, identifier processes missing from them are appended
    	// into proInfoArrayList itself, so the merge lasts until the next checkProcessOnline; e.g.
    	// [a] and [a, b] give [a, b]. Otherwise the identifier list is returned unchanged.
    	if (null != proInfoArrayList && !proInfoArrayList.isEmpty()) {
            if (!proInfoArrayList.containsAll(wholeProInfoArrayList)) {
                Iterator itWhole = wholeProInfoArrayList.iterator();
                while (itWhole.hasNext()) {
                    Object name = itWhole.next();
                    if (!proInfoArrayList.contains(name)) {
                        proInfoArrayList.add(name);
                    }
                }
            }
            return proInfoArrayList;
    	}
        return wholeProInfoArrayList;
    }

    /**
     * 给继承层的getStrDBInfo方法
     *
     * @return 返回数据库信息
     */
    public static String getStrDBInfo() {
        return strDBInfo;
    }

    /**
     * 检测XML文件中配置的网管信息是否有不完整项
     *
     * @param selectPackage
     *             提供的包信息
     * @return 是否存在不完整的网管配置
     */
    public static boolean checkXMLWindowInfo(ArrayList selectPackage) {
        Iterator itWinInfo = null;
        Iterator it = selectPackage.iterator();
        Package pg = null;
        String[] strArr = new String[3];
        while (it.hasNext()) {
            pg = (Package)it.next();
            itWinInfo = pg.windowsInfo.iterator();
            while (itWinInfo.hasNext()) {
                strArr = (String[])itWinInfo.next();
                // Returns true at the first entry with any null element, the opposite sense of the
                // false that checkWindowOnline returns for the same entry.
                if (null == strArr[0] || null == strArr[1] || null == strArr[2])
                    return true;
                else
                    continue;
            }
        }
        return false;
    }

    /**
     * 检测XML中配置的进程信息是否有空项
     *
     * @param selectPackage
     *             提供的包
     * @return 是否存在为空的进程配置
     */
    public static boolean checkXMLProcessInfo(ArrayList selectPackage) {

        Iterator itProInfo = null;
        Iterator it = selectPackage.iterator();
        Package pg = null;
        String str = null;

        while (it.hasNext()) {
            pg = (Package)it.next();
            itProInfo = pg.processInfo.iterator();
            while (itProInfo.hasNext()) {
                str = (String)itProInfo.next();
                // Names are tested before macro expansion, unlike in checkProcessOnline.
                if (null == str)
                    return true;
                else
                    continue;
            }
        }
        return false;
    }

    /**
     * 获取全部配置信息中的进程名称
     * @return 全部进程信息
     */
    public static ArrayList getAllProcessInfos() {
        Iterator itProInfo = null;
        // Reads every package known to the manager, not only the selected ones, and keeps
        // duplicates.
        Iterator it = PackageManager.getInstance().getPackages().iterator();
        Package pg = null;
        String str = null;
        ArrayList proArray = new ArrayList(ARRAYLIST_DEFAULT_CAPACITY);

        while (it.hasNext()) {
            pg = (Package)it.next();
            itProInfo = pg.processInfo.iterator();
            while (itProInfo.hasNext()) {
                str = (String)itProInfo.next();
                proArray.add(str);
            }
        }
        // Null rather than an empty list when no package configures a process, so callers must
        // test for null.
        if (proArray.size() > 0) {
            return proArray;
        } else {
            return null;
        }
    }

    /**
     * 获取默认备份策略
     *        默认备份策略包括:备份方案名,备份的数据库名,备份类型
     * @return 返回默认备份策略
     */
    public static String getDefaultBackupPolicy() {
        StringBuffer defaultPolicy = new StringBuffer();
        String txt = "";
        String[] tmp = new String[3];
        // Both static lists are replaced by the backup manager's current results on every call.
        timePolicyTemp = new ArrayList(ARRAYLIST_DEFAULT_CAPACITY);
        dBNamesTemp = new ArrayList(ARRAYLIST_DEFAULT_CAPACITY);
        timePolicyTemp = SelectBackupManager.getInstance().defaultDBTimeInfo();
        dBNamesTemp = SelectBackupManager.getInstance().getDefaultDBNames();

        // A null time policy gives an empty string before any text is built.
        if (timePolicyTemp == null) {
            return "";
        }
        // Only a policy with exactly three values is formatted; any other size yields an empty
        // string.
        if (timePolicyTemp.size() == DEFAULT_TIME_POLICY_NUM) {
            defaultPolicy.append(resBundle.getString("SelectPackageUtil.DBSetName")
                    + SelectBackupManager.getInstance().getDefaultDBSetName() + wrapChar);

            // The database names are printed with ArrayList.toString, e.g. [db1, db2].
            defaultPolicy.append(resBundle.getString("SelectPackageUtil.DBNames")
                    + dBNamesTemp.toString() + wrapChar);

            defaultPolicy.append(resBundle.getString("SelectPackageUtil.DefaultPolicyIntroduction"));

            // Index 2 selects the time type; index 0, and for types 2 and 3 also index 1, fill the
            // message arguments. An unknown type leaves only the header lines.
            if ("1".equals(timePolicyTemp.get(2).toString())) {
                tmp[0] = (timePolicyTemp.get(0)).toString();
                txt = MessageFormat.format(resBundle.getString("SelectPackageUtil.DefaultTimeType1"), tmp);
                defaultPolicy.append(txt + wrapChar);
            } else if ("2".equals(timePolicyTemp.get(2).toString())) {
                // For type 2, index 0 becomes argument {1} and index 1 becomes argument {0}, which
                // is then replaced by a weekday label; e.g. index 1 holding "3" gives the
                // Wednesday label.
                tmp[1] = (timePolicyTemp.get(0)).toString();
                tmp[0] = (timePolicyTemp.get(1)).toString();
                switch (Integer.parseInt(tmp[0])) {
                case 0:
                    tmp[0] = (resBundle.getString("SelectPackageUtil.Sun"));
                    break;
                case 1:
                    tmp[0] = (resBundle.getString("SelectPackageUtil.Mon"));
                    break;
                case 2:
                    tmp[0] = (resBundle.getString("SelectPackageUtil.Tues"));
                    break;
                case 3:
                    tmp[0] = (resBundle.getString("SelectPackageUtil.Wed"));
                    break;
                case 4:
                    tmp[0] = (resBundle.getString("SelectPackageUtil.Thurs"));
                    break;
                case 5:
                    tmp[0] = (resBundle.getString("SelectPackageUtil.Fri"));
                    break;
                case 6:
                    tmp[0] = (resBundle.getString("SelectPackageUtil.Sat"));
                    break;
                // A number outside 0 to 6 leaves the raw text as argument {0}.
                default:
                break;
                }
                txt = MessageFormat.format(resBundle.getString("SelectPackageUtil.DefaultTimeType2"), tmp);
                defaultPolicy.append(txt + wrapChar);
            } else if ("3".equals(timePolicyTemp.get(2).toString())) {
                // Type 3 uses the same argument order without the weekday lookup.
                tmp[1] = (timePolicyTemp.get(0)).toString();
                tmp[0] = (timePolicyTemp.get(1)).toString();
                txt = MessageFormat.format(resBundle.getString("SelectPackageUtil.DefaultTimeType3"), tmp);
                defaultPolicy.append(txt + wrapChar);
            }
        }
        return defaultPolicy.toString();
    }

    /**
     * 判断用户是否选择了DBBackupTool安装
     *
     * [算法描述]
     *
     * Step1:遍历已选中的安装包,判断其中是否有DBBackupTool
     *
     * Step2:如果选到DBBackupTool且当前为FullMode安装模式,该函数返回真
     *
     * @return 是否选中与否
     */
    public static boolean isSelectBackupTool() {
        ArrayList pkgList = InstallDiskUtil.getSelectedPkgs();
        String seletedMode = SetupModeManager.getInstance().getSeletedMode();
        int size;
        Package pkg = null;
        boolean selectBackupToolflag = false;

        Iterator it = pkgList.iterator();
        // An empty selection returns false at once.
        if (it.hasNext()) {
            size = pkgList.size();
            for (int i = 0; i < size; i++) {
                pkg = (Package)pkgList.get(i);
                // Matches on the package's parent name; after a match, true is returned only when
                // the mode is "FullMode", so in any other mode the loop runs to the end and
                // returns false.
                if ("iMAP_DBBackupTool".equals(pkg.parent.toString())) {
                    selectBackupToolflag = true;
                }
                if (selectBackupToolflag && "FullMode".equals(seletedMode)) {
                    return true;
                }
            }
        } else {
            return false;
        }
        return false;
    }
}
