/*
 * Declares a single callback, notifyLogin, for objects told about login.
 */
package com.huawei.ilmt.framework.login;

public interface ImapNotifyLogin {
    public void notifyLogin();
}
