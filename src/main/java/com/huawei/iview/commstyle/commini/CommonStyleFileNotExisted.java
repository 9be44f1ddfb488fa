/*
 * Checked exception for a missing common style file; only code in this package can construct it.
 */
package com.huawei.iview.commstyle.commini;

/**
 * 通用配置文件不存在时抛出此异常
 * 
 */
@SuppressWarnings("serial")
public class CommonStyleFileNotExisted extends Exception {

    CommonStyleFileNotExisted(String msg) {
        super(msg);
    }
}
