/*
 * Decides whether a download directory or file name fits a given version string. parseVer turns a
 * version such as "bsc6900ENGV100R001C10" into an NE type ("bsc6900") and a version starting with
 * V ("V100R001C10"). The two match methods then build a regex with the type followed later by the
 * version and test it against the name with its spaces removed. A directory match needs the
 * version at the very end of the name, and a file match allows trailing text such as an extension.
 */
package com.huawei.lmtiview.service.lmtiviewlogin.autoupdate;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PublicFun
{
    /**
     *strVer的格式: <br>
     *          |- BSC-V100R001C10<br> 
     *strVer:  |- WBTS-V200R001C05SPH016B139<br> 
     *          |- bsc6900ENGV100R001C10<br>
     *将信息拆分至string[] String[0]: 网元类型，String[1]: 版本
     */
    private static void parseVer(String strVer, String[] str)
    {
        int index = -1;
        
        // A null or empty version returns at once and leaves the caller's array untouched.
        if ((null == strVer) || (0 == strVer.length()))
        {
            return;
        }
        
        if ((null == str) || (str.length < 2))
        {
            str = new String[2];
        }
        
        // 去在版本中的网元名称
        if (-1 != (index = strVer.indexOf("-")))
        {
            // Drops everything up to and including the first hyphen, so "BSC-V100R001C10" becomes
            // "V100R001C10", which later gives an empty NE type.
            strVer = strVer.substring(index + 1);
        }
        
        // 忽略SP号，此处只感觉版本文件的SP号
        if (Pattern.matches("^.*(SP|sp)\\d.*$", strVer))
        {
            // The regex needs SP followed by a digit, so "V100R001C10SP01" is cut to
            // "V100R001C10", but "V200R001C05SPH016B139" (SP followed by H) does not match and is
            // left whole. If only the lowercase form is present, the search falls back to "sp".
            index = strVer.indexOf("SP");
            if (-1 == index)
            {
                index = strVer.indexOf("sp");
            }
            strVer = strVer.substring(0, index);
        }
        
        // 去掉 ENG
        if (-1 != (index = strVer.indexOf("ENG")))
        {
            // Removes the first "ENG" only, e.g. "bsc6900ENGV100R001C10" becomes
            // "bsc6900V100R001C10".
            strVer = strVer.substring(0, index) + strVer.substring(index + 3);
        }
        
        // 去掉所有空格
        strVer = ignoreSpace(strVer);
        
        // 以字母V为最后一个，截取后将字符串分为网元类型与版本
        index = strVer.lastIndexOf("V");
        // The split is at the last V: "bsc6900V100R001C10" gives the type "bsc6900" and the
        // version "V100R001C10". With no V, index is -1 and substring throws
        // StringIndexOutOfBoundsException.
        String strNEType = strVer.substring(0, index);
        String strNEVer = strVer.substring(index);
        
        // 去在WCDMA版本中的无线模式信息
        index = strNEType.indexOf("WCDMA");
        if (-1 != index)
        {
            // Keeps only the text before "WCDMA", e.g. "BTS3900WCDMA" becomes "BTS3900".
            strNEType = strNEType.substring(0, index);
        }
        
        str[0] = strNEType;
        str[1] = strNEVer;
        
        return;
    }
    
    /**
     * 版本规则如下: <br>
     *         | BSC-V100R001C10<br>
     *strVer:  | WBTS-V200R001C05SPH016B139<br>
     *         | bsc6900ENGV100R001C10<br>
     * 
     * @param strTemp 升级版本号
     * @param strRec 下载文件路径或目录
     * @return ture/false 是否匹配
     */
    public static boolean matchDldVerDir(String strTemp, String strRec)
    {
        if ((null == strRec) || (0 == strRec.length()))
        {
            return false;
        }
        
        // 版本信息存放的数组，String[0]: 网元类型，String[1]: 版本
        String[] strArray = new String[2];
        
        // 获取字符串中小于V版本信息
        parseVer(strTemp, strArray);
        
        // 命名规范 版本网元中包含网元类型，和指定的版本V开头的版本号
        Pattern p = Pattern.compile("^.*" + strArray[0] + ".*" + strArray[1] + "$");
        
        // 去掉输入串中的偶尔出现空格
        Matcher m = p.matcher(ignoreSpace(strRec));
        
        // The version must end the name: the type "bsc6900" with the version "V100R001C10" matches
        // "pkg_bsc6900_V100R001C10" but not "bsc6900V100R001C10.zip".
        boolean b = m.matches();
        if (b)
        {
            return b;
        }
        
        // V200版本再按NodeB类型匹配一次
        if ((null != strArray[1]) && strArray[1].startsWith("V200"))
        {
            // Only V200 versions get a second try, with the type replaced by "NodeB". For other
            // versions m is still the failed matcher, so the return below gives false.
            strArray[0] = "NodeB";
            p = Pattern.compile("^.*" + strArray[0] + ".*" + strArray[1] + "$");
            m = p.matcher(ignoreSpace(strRec));
        }
        
        return m.matches();
    }
    
    public static boolean matchDldFile(String strTemp, String strRec)
    {
        if ((null == strRec) || (0 == strRec.length()))
        {
            return false;
        }
        
        // 版本信息存放的数组，String[0]: 网元类型，String[1]: 版本
        String[] strArray = new String[2];
        
        // 获取字符串中小于V版本信息
        parseVer(strTemp, strArray);
        
        // 命名规范 版本网元中包含网元类型，和指定的版本V开头的版本号
        Pattern p = Pattern.compile("^.*" + strArray[0] + ".*" + strArray[1] + ".*$");
        
        // 去掉输入串中的偶尔出现空格
        Matcher m = p.matcher(ignoreSpace(strRec));

        // The trailing ".*" lets text follow the version, so "bsc6900V100R001C10.zip" matches
        // here.
        return m.matches();
    }
    
    /**
     * 去除字符串中间的空格字符
     * 
     * @param src String
     * @return String
     */
    public static String ignoreSpace(String src)
    {
        // Only the plain space character is removed; tabs and other whitespace stay. A null src
        // throws NullPointerException.
        char[] tmpCharArr = src.toCharArray();
        StringBuffer tmpStrBuf = new StringBuffer();
        for (int i = 0; i < tmpCharArr.length; i++)
        {
            if (' ' != tmpCharArr[i])
            {
                tmpStrBuf.append(tmpCharArr[i]);
            }
        }
        return tmpStrBuf.toString();
    }
    
    /**
     *  替换字符串中的所有'\','/'
     * 
     * @param input 要替换的串
     * @return String
     */
    public static String convertSlash(String input)
    {
        // Only backslashes change: "a\b/c" becomes "a/b/c", and existing forward slashes stay as
        // they are.
        return input.replace('\\', '/');
    }
}
