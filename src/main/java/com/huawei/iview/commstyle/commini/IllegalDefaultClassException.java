/*
 * Checked exception carrying only a message string.
 */
package com.huawei.iview.commstyle.commini;

@SuppressWarnings("serial")
public class IllegalDefaultClassException extends Exception {
    
    public IllegalDefaultClassException(String str) {
        super(str);
    }
}
