/*
 * Validates installer server settings such as non-empty strings, digit-only ports, dotted IPv4
 * addresses, password match, password length and password characters; each check throws
 * InstallException on failure and returns normally otherwise. Other helpers ping an address,
 * refuse a remote database server when the selection has databases, drop a database user for a
 * local new database and read the local host name. All methods are static and keep no state except
 * the logger.
 */
package com.huawei.install.util;

import com.huawei.install.InstallException;
import com.huawei.install.InstallLogger;
import com.huawei.install.db.DBManager;
import com.huawei.install.db.Database;
import com.huawei.install.db.Sybase;
import com.huawei.install.os.OS;
import com.huawei.install.packagemgr.Package;
import com.huawei.install.packagemgr.PackageManager;

import java.io.File;
import java.net.ConnectException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

/**  服务器配置工具类,提供服务器配置项的合法性判断方法 */
public class ServerConfigUtil {

    /** 安装日志 */
    protected static InstallLogger installLogger = InstallLogger.getInstallLogger("ServerConfigUtil");

    /**
     * 检查一个字符串是否为空
     *
     * @param str
     *            要检查的字符串
     * @throws InstallException
     *             如果字符串为空抛出异常
     */
    public static void stringIsNULL(String str) throws InstallException {
        // Null is tested first so the string tests never run on null.
        if ((str == null) || "".equals(str) || (str.length() == 0)) {
            throw new InstallException();
        } else {
            return;
        }
    }

    /**
     * 验证传入的字符串中是否只包括数字
     *
     * @param portstr
     *            需要验证的字符串
     * @throws InstallException
     *             如果含有非法字符抛出异常
     */
    public static void portNumberIsValid(String portstr) throws InstallException {
        char   one      = 0;
        int intChar  = 0;
        // An empty string passes because the loop never runs; a null argument throws
        // NullPointerException here rather than InstallException.
        int iStrLen  = portstr.length();

        for (int i = 0; i < iStrLen; i++) {
            one = portstr.charAt(i);
            intChar = (int)one;
            // Value range is same as integer 0~9
            if ((intChar < 48) || (intChar > 57)) {
                throw new InstallException();
            } else {
                continue;
            }
        }
    }

    /**
     * 检查IP是否合法
     *
     * @param ipstr
     *            待验证的字符串
     * @throws InstallException
     *             验证失败抛出异常
     */
    public static void ipNumberIsValid(String ipstr) throws InstallException {
        StringTokenizer strToken = new StringTokenizer(ipstr, ".");
        int ips = 0;

        if (ipstr.indexOf(" ") == 0 || ipstr.length() > 16) { // ip最大长度
            throw new InstallException();
        } else {
            // StringTokenizer drops empty tokens, so "1..2.3.4" would count four; ipIsValid
            // rejects doubled dots before calling this method.
            if (strToken.countTokens() != 4) {
                throw new InstallException();
            } else {
                while (strToken.hasMoreElements()) {
                    try {
                        ips = Integer.parseInt(strToken.nextToken());
                    } catch (NumberFormatException nfe) {
                        throw new InstallException();
                    }
                    if ((ips < 0) || (ips > 255)) {
                        throw new InstallException();
                    }
                }
                return;
            }
        }
    }

    /**
     * 检查IP是否合法,不合法抛出异常
     *
     * @param ip
     *            要检查的IP字符串
     * @throws InstallException
     *             抛出的异常
     */
    public static void ipIsValid(String ip) throws InstallException {
        // if IP format like ... or 1..2.3
        if ("...".equals(ip) || ip.indexOf("..") != -1) {
            throw new InstallException();
        } else {
            try {
                // The numeric checks run first, then the string is split by hand at its first
                // three dots to catch empty or overlong parts the tokenizer ignores; e.g.
                // ".1.2.3.4" passes the tokens but its first part is empty.
                ipNumberIsValid(ip);
                // if IP format like .4.8.3
                int lone = ip.indexOf(".");
                String oneip = ip.substring(lone + 1, ip.length());
                int ltwo = oneip.indexOf(".");
                String twoip = oneip.substring(ltwo + 1, oneip.length());
                int lthree = twoip.indexOf(".");
                String threeip = twoip.substring(lthree + 1, twoip.length());
                String one = ip.substring(0, lone);
                String two = oneip.substring(0, ltwo);
                String three = twoip.substring(0, lthree);
                String four = threeip.substring(0, threeip.length());
                if ("".equals(one) || "".equals(two) || "".equals(three) || "".equals(four)
                        || four.indexOf(".") != -1) {
                    throw new InstallException();
                }
                // Parts longer than three characters, such as "0001", fail even though they parse
                // within range.
                if (one.length() > 3 || two.length() > 3 || three.length() > 3 || four.length() > 3) {
                    throw new InstallException();
                }
            }
            catch (StringIndexOutOfBoundsException e) {
                throw new InstallException();
            } catch (Exception ex) {
                // Any other failure, including an InstallException thrown inside the try, is
                // rethrown as a new InstallException.
                throw new InstallException();
            }
        }
    }

    /**
     * ping IP 是否正确
     *
     * @param ip
     *            IP字符串
     * @throws ConnectException
     *             不合法的IP抛出的异常
     */
    public static void ipIsUseful(String ip) throws ConnectException {
        OS os = OS.getOS();
        // Any non-zero result from the OS ping is treated as unreachable.
        int lping = os.execPing(ip);
        // ping 不通的处理
        if (lping != 0) {
            throw new ConnectException();
        }
    }

    /**
     * 验证数据库服务器IP是否为远程IP,选中的包含数据库且为远程时抛出异常
     *
     * @param serverAddress
     *            ip
     * @throws InstallException
     *             抛出的异常
     */
    public static void DBIPIsRemote(String serverAddress) throws InstallException {
        PackageManager pkgMgr = null;
        Package tmpPkg = null;
        Iterator it = null;
        // The databases of all selected packages are collected only to test whether there are any.
        ArrayList tmpDB = new ArrayList(10);
        tmpDB.clear();
        pkgMgr = PackageManager.getInstance();
        it = pkgMgr.getSelectedPackage().iterator();
        // 对选择包的数据库进行组拼
        while (it.hasNext()) {
            tmpPkg = ((Package) it.next());
            tmpDB.addAll(tmpPkg.databases);
        }
        // 调用远程IP判断
        try {
            if (tmpDB.size() > 0) {
                // A remote server is refused only when some selected package has a database; any
                // exception from the remote test is also reported as InstallException.
                if (Database.isRomoteDBServer(serverAddress)) {
                    throw new InstallException();
                }
            }
        } catch (Exception ex) {
            throw new InstallException();
        }
    }

    /**
     * 检查密码是否匹配
     *
     * @param password
     *            输入的密码
     * @param password1
     *            再次输入的密码
     * @throws InstallException
     *             验证不通过时抛出异常
     */
    public static void passwordIsMatch(String password, String password1) throws InstallException {
        // Exact, case-sensitive comparison; a null first password throws NullPointerException
        // instead.
        if (!password.equals(password1)) {
            throw new InstallException();
        }
    }

    /**
     * 验证密码长度的合法性
     *
     * @param password
     *            待验证的密码
     * @throws InstallException
     *             不合法的密码抛出的异常
     */
    public static void passwordLengthIsValid(String password) throws InstallException {
        int iStrLen = password.length();

        // A Sybase database needs 6 to 25 characters, any other database 1 to 25; e.g. a
        // 5-character password fails only under Sybase.
        if (Database.getDatabase() instanceof Sybase) {
            if (iStrLen < 6 || iStrLen > 25) {
                throw new InstallException();
            }
        } else {
            if (iStrLen < 1 || iStrLen > 25) {
                throw new InstallException();
            }
        }
    }

    /**
     * 验证密码是否只包含数字和字母
     *
     * @param password
     *            输入的密码
     * @throws InstallException
     *             含有非法字符抛出的异常
     */
    public static void passwordCharacterIsValid(String password) throws InstallException {
        char one     = 0;
        int  intChar = 0;
        int  iStrLen = password.length();

        // An empty password passes this check; its length is enforced separately by
        // passwordLengthIsValid.
        for (int i = 0; i < iStrLen; i++) {
            one = password.charAt(i);
            intChar = (int)one;
            // Value range is same as integer 0~9,A~Z,a~z
            if ((intChar >= 48) && (intChar <= 57) || (intChar >= 65) && (intChar <= 90)
                    || (intChar >= 97) && (intChar <= 122)) {
                continue;
            } else {
                throw new InstallException();
            }
        }
    }

    /**
     * 删除指定用户
     *
     * @param userName
     *            数据库的用户名
     * @param serverIP
     *             数据库服务端IP
     * @return true表示成功删除用户
     */
    public static boolean dropUser(String userName, String serverIP) {
        // Nothing is dropped for an empty user name, when the database already exists, or for a
        // remote server; otherwise the database's own dropUser result is returned.
        if ("".equals(userName) || DBManager.getInstance().isDBExist()
                || Database.isRomoteDBServer(serverIP)) {
            return false;
        }
        return Database.getDatabase().dropUser(userName);
    }

    /**
     * 获取本机的HostName
     *
     * @return 本机的HostName
     */
    public static String getLocalHostName() {
        String hostName = "";
        // On systems named "windows" the name comes from InetAddress; a failure is logged at debug
        // level and leaves the empty string.
        if (OS.getOS().getOSName().equalsIgnoreCase("windows")) {
            try {
                hostName = InetAddress.getLocalHost().getHostName();
            } catch (Exception e) {
                installLogger.debug(e);
            }
        } else {
            // Elsewhere the hostname command writes to a file in the temp directory, deleted first
            // so an older file's content is not read back; the trimmed content is returned, or
            // null if none was read.
            StringBuffer temp = new StringBuffer().append(System.getProperty("java.io.tmpdir"))
            		.append(File.separator).append("hostname.txt");
            String tempFile = temp.toString();
            FileUtil.delete(tempFile);
            OS.getOS().exec(new StringBuffer().append("hostname > ").append(tempFile).toString());
            hostName = FileUtil.getContent(new File(tempFile));
            if (hostName != null) {
                hostName = hostName.trim();
            }
        }
        return hostName;
    }
}
