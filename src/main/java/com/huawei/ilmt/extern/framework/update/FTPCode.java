/*
 * Defines the integer codes used by FTP transfers: local error codes in the 200s, task results -1,
 * 0 and 1, and report status codes. getCodeDescription turns a code into text. It first looks the
 * code up in the "codeDes" resource bundle under "ftp", which is loaded on the first call and kept
 * in a static field. If the bundle gives back the key itself, it asks the product plugin. If the
 * plugin has nothing, the bare number is returned.
 */
package com.huawei.ilmt.extern.framework.update;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.imapm.framework.ImapPluginMgr;
import com.huawei.imapm.framework.ImapProductPlugin;

import java.io.File;

/**
 * <p>失败错误码.</p>
 *
 */
public final class FTPCode
{
    // 以下为本地错误码
    public static final int FTPERR_UNKNOWN_RESP = 249;
    
    /**
     * Each RPTCODE_ in the 50s and 70s below equals the FTPERR_ of the same name minus 150; for
     * example, REMOTE_FILE_NOT_EXIST is 203 as an error and 53 as a report.
     */
    public static final int FTPERR_MK_LOCAL_DIR = 202;
    public static final int FTPERR_REMOTE_FILE_NOT_EXIST = 203;
    public static final int FTPERR_REMOTE_DIR_NOT_EXIST = 204;
    public static final int FTPERR_CREATE_LOCAL_FILE = 205;
    public static final int FTPERR_WRITE_LOCAL_FILE = 206;
    public static final int FTPERR_LOCAL_FILE_EXIST = 207;
    
    public static final int FTPERR_MK_REMOTE_DIR = 222;
    public static final int FTPERR_LOCAL_FILE_NOT_EXIST = 223;
    public static final int FTPERR_REMOTE_FILE_EXIST = 224;
    
    public static final int FTPERR_CONNECT = 251; // 连接错误
    
    public static final int FTPERR_LOAD_ID_CERT = 252; // 加载证书错误
    public static final int FTPERR_LOAD_TRUST_CERT = 253; // 加载证书错误
    public static final int FTPERR_LOAD_CRLS = 254; // 加载证书吊销列表错误
    public static final int FTPERR_LOAD_CIPHERLIST = 255; // 加载加密套件列表错误
    public static final int FTPERR_SSL_CONNECT = 256; // 消息协商错误
    
    public static final int FTPERR_USERPASS = 257;
    
    public static final int FTPERR_CONNECT_BREAK = 261;
    public static final int FTPERR_DATACON_PASV = 262;
    public static final int FTPERR_DATACON_PORT = 263;
    public static final int FTPERR_DATACON_SSL = 264;
    
    public static final int FTPERR_SYSTEM = 271;
    
    public static final int FTPERR_WRONG_INPUTCDR = 291;
    public static final int FTPERR_UNDEFINE_CMDCODE = 292;
    public static final int FTPERR_DOWNLOAD_IS_RUNNING = 293;
    
    /**
     * Outcome of a whole task, kept apart from the error codes above.
     */
    public static final int RESULT_TASK_FAIL = -1;
    public static final int RESULT_TASK_SUCCESS = 0;
    public static final int RESULT_TASK_RUNNING = 1;
    
    // 以下为上报状态码
    public static final int RPTCODE_LOGING = 21;
    public static final int RPTCODE_COUNT_FILES = 22;
    public static final int RPTCODE_DOWNLOADING = 23;
    public static final int RPTCODE_DOWNLOADED = 25;
    public static final int RPTCODE_UPLOADING = 24;
    public static final int RPTCODE_UPLOADED = 26;
    public static final int RPTCODE_EXIST_COVER = 31;
    public static final int RPTCODE_EXIST_OVERLEAP = 32;
    public static final int RPTCODE_UNKNOWN_RESP = 99;
    
    public static final int RPTCODE_MK_LOCAL_DIR = 52;
    public static final int RPTCODE_REMOTE_FILE_NOT_EXIST = 53;
    public static final int RPTCODE_REMOTE_DIR_NOT_EXIST = 54;
    public static final int RPTCODE_CREATE_LOCAL_FILE = 55;
    public static final int RPTCODE_WRITE_LOCAL_FILE = 56;
    public static final int RPTCODE_LOCAL_FILE_EXIST = 57;
    
    public static final int RPTCODE_MK_REMOTE_DIR = 72;
    public static final int RPTCODE_LOCAL_FILE_NOT_EXIST = 73;
    public static final int RPTCODE_REMOTE_FILE_EXIST = 74;
    
    /**
     * Bundle base name built with the platform separator, for example ftp/codeDes on Unix.
     */
    private static final String DEFAULT_RES = "ftp" + File.separator + "codeDes";
    
    /**
     * Filled by the first getCodeDescription call and reused after that.
     */
    private static LmtResourceBundle res = null;
    
    /**
     * <p>
     * 获取错误提示.
     * </p>
     *
     * @param iCode :int 错误码
     * @return String
     */
    public final static String getCodeDescription(int iCode)
    {
        try
        {
            if (null == res)
            {
                res = LmtResourceBundle.getLmtResBundle(DEFAULT_RES);
            }
            String tmpDesc = res.getString(String.valueOf(iCode));
            // A result equal to the key is treated as having no text for this code.
            if (tmpDesc.equals(String.valueOf(iCode)))
            {
            	// Any exception from the plugin lookup is caught below; because res is already
            	// loaded, the text stored under -9999 is returned instead.
            	tmpDesc = getCommonErrorMsg(iCode);
            }
            return tmpDesc;
        }
        catch (Exception e)
        {
            // If the bundle never loaded, the bare code is returned; otherwise the bundle's entry
            // for -9999 is used as a generic message.
            return (null == res) ? String.valueOf(iCode) : res.getString(String.valueOf(-9999));
        }
    }
    
    /**
     * Product ID used to find the plugin that supplies the shared error texts.
     */
    private static final short NETYPE_ILMT = 32765;
    
    private static String getCommonErrorMsg(int errorCode)
    {
    	String errorMsg = null;
    	ImapProductPlugin plugin = ImapPluginMgr.getInstance().getProductByID(NETYPE_ILMT);
    	errorMsg = plugin.getErrMsgWithNull(17, errorCode);
    	// A missing plugin message falls back to the number itself, so this path never returns
    	// null.
    	if(null == errorMsg)
    	{
    		errorMsg = String.valueOf(errorCode);
    	}
    	return errorMsg;
    }
}
