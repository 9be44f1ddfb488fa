/*
 * Adds a string after stripping leading and trailing runs of trimChar: add("**ab*c**", '*') adds
 * "ab*c", and an empty or all-trimChar string adds "".
 */
package com.huawei.ilmt.adaptor.service.trace.traceui.tracedlg;

import java.util.Vector;

public class ParaVector extends Vector
{
    public void add(String str, char trimChar) {
        int i = 0;

        for (i = 0; i < str.length(); i++) {
            if (str.charAt(i) != trimChar) {
                break;
            }
        }

        int nBegin = i;
        i = str.length();

        while (--i >= 0) {
            if (str.charAt(i) != trimChar) {
                break;
            }
        }

        if (nBegin <= i) {
            add(str.substring(nBegin, i + 1));
        } else {
            add("");
        }
    }
}
