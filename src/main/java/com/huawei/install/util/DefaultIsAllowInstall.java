/*
 * Allows installation into any directory and returns a placeholder tip message.
 */
package com.huawei.install.util;

public class DefaultIsAllowInstall implements IsAllowInstall
{
    public boolean isAllowInstall(String installDir) {
        return true;
    }

    public String getMsg() {
        return "Please set tip information!";
    }
}
