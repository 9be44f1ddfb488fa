/*
 * Constants for the download code: short codes for the four kinds of download target (product,
 * version, directory, file), the standard FTP port with a default login, and integer error codes,
 * some positive and some negative.
 */
package com.huawei.ilmt.framework.update;

public class DownloadConstant {
    // imap下载的常量错误码
    /** The short DOWNLOAD_PRODUCT=0 */
    public final static short DOWNLOAD_PRODUCT = 0;

    /** The short DOWNLOAD_VERSION=1 */
    public final static short DOWNLOAD_VERSION = 1;

    /** The short DOWNLOAD_DIR=2 */
    public final static short DOWNLOAD_DIR = 2;

    /** The short DOWNLOAD_FILE=3 */
    public final static short DOWNLOAD_FILE = 3;

    /** The short DEFAULT_FTP_PORT=21 */
    public final static short DEFAULT_FTP_PORT = 21;

    /**
     * Default FTP credentials are plain constants; DEFAULT_FTP_PORT has the same value 21 as
     * FtpUtil's private DEFAULT_PORT.
     */
    public final static String DEFAULT_FTP_USERNAME = "LMTAdmin";
    public final static String DEFAULT_FTP_PASSWORD = "<ftp-password>";

    public final static int DOWNLOAD_CFGFILE_ERR = 33;

    public final static int DOWNLOAD_PARSE_VERSION_ERR = 37;

    public static final int DOWNLOAD_FAILED_ERR = -11;

    public final static int BAM_UNSUPORT_FTP_ERR = -20;

    public final static int ILMT_VERSION_UNCOMPATIBLE_ERR = -21;

    public final static int MMLREPORT_PARSE_ERR = -22;
}
