/*
 * Declares an empty class with no fields or methods.
 */
package com.huawei.ilmt.framework.update;

public class ImapDownloadMgr {
}
