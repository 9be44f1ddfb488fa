/*
 * Splits a path on both slash and backslash and rejects it if any segment breaks the dot rules for
 * its length; null or empty input is rejected at once.
 */
package com.huawei.iview.util;

import java.util.StringTokenizer;

/**
 * 检查导出文件路径中各级名称是否合法。
 * 
 */
public class CheckFileNameUtil {
    /** <br>
     * 禁止构造器被调用 */
    private CheckFileNameUtil() {
    }
    /** <p>
     * 功能描述：按"/"和"\"拆分路径，逐级检查名称；
     * 长度大于2的名称不能以"."开头或结尾，长度为2的名称除".."外不能含"."；
     * 检查通过则返回true；否则返回false<br>
     * 参数说明：fileName路径名
     * 
     * @return true/false */
    public static boolean checkFileName(String fileName) {
        if (fileName == null || fileName.length() == 0) {
            return false;// 文件名为空或为null时，返回false
        }
        // StringTokenizer never yields empty tokens, so "a//b" is checked as "a" and "b".
        StringTokenizer stringTokenizer = new StringTokenizer(fileName, "\\/");//windows,linux对路径分割符都可以接受
        
        while (stringTokenizer.hasMoreTokens()) {
            String str = stringTokenizer.nextToken();
            // For example "abc." and ".abc" fail, while "a.b" passes.
            if (str.length() > 2) {
                if (str.startsWith(".") || str.endsWith(".")) {
                    return false;// 以"."开头或结尾的名称非法
                }
            } else if (str.length() == 2) {// 长度小于2的名称不检查
                if (str.indexOf(".") >= 0) {
                    if (!str.equals("..")) {
                        return false;// 两个字符的名称中只允许".."含有"."
                    }
                }
            }
        }
        return true;
    }
}
