/*
 * Maps the integer error codes for batch import and saving to localized message text. The texts
 * are read once, when the class initializes, from a resource bundle under trace/traceres/save.
 * getErrorMessage then picks one by code and falls back to an unknown-error text.
 */
package com.huawei.ilmt.service.tracereview.batchchange;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;

import java.io.File;

public class ErrorMessage
{   
    private static final String FILE_SEPARATOR = File.separator;
    
    /**
     * resPath and resSave are declared before the *_STR constants because static fields initialize
     * in textual order; if moved below them, resSave would still be null when getString runs. The
     * path is joined with the platform separator, for example trace/traceres/save on Unix-like
     * systems.
     */
    private static String resPath = new StringBuffer("trace").append(FILE_SEPARATOR).append("traceres").append(FILE_SEPARATOR)
            .append("save").toString();
    
    /** 本地化资源文件 */
    private static LmtResourceBundle resSave = LmtResourceBundle.getLmtResBundle(resPath);
    
    /** 打开批量导入文件异常 */
    public static final int PARSE_ERROR = 1;
    
    /** 剩余空间不足 */
    public static final int SPACE_STATE = 2;
    
    /** 导入功能不支持该类文件 */
    public static final int NOT_SUPPORT = 3;
    
    /** 保存失败 */
    public static final int SPACE_CANNOT_WRITE = 4;
    
    /** 不能合并不同类型的大文件 */
    public static final int UNCHANGE_MUTITYPE_UNITE_FILE = 5;

    /**用户停止了解析文件*/
    public static final int USER_STOP_PARSE = 6;
    
    /**用户选择了“否”*/
    public static final int USER_CHOOSE_NO = 7;
    
    /**文件不能打开*/
    public static final int FILE_CANNOT_OPEN = 8;
    
    /** 批量导入文件异常-字符串*/
    public static final String PARSE_ERROR_STR = resSave.getString("PARSE_ERROR");
    
    /** 剩余空间不足-字符串*/
    public static final String SPACE_STATE_STR = resSave.getString("SPACE_STATE");
    
    /** 导入功能不支持该类文件-字符串*/
    public static final String NOT_SUPPORT_STR = resSave.getString("NOT_SUPPORT");
    
     /**
      * Each *_STR text is looked up under a bundle key equal to its constant name without the
      * suffix, which is also the name of its int code.
      */
     public static final String SPACE_CANNOT_WRITE_STR= resSave.getString("SPACE_CANNOT_WRITE");
    
    public static final String UNCHANGE_MUTITYPE_UNITE_FILE_STR= resSave.getString("UNCHANGE_MUTITYPE_UNITE_FILE");
    
    public static final String USER_STOP_PARSE_STR = resSave.getString("USER_STOP_PARSE");
    
    public static final String USER_CHOOSE_NO_STR = resSave.getString("USER_CHOOSE_NO");
    
    public static final String FILE_CANNOT_OPEN_STR = resSave.getString("FILE_CANNOT_OPEN");
    
    /**
     * Returned for any code that getErrorMessage does not recognize.
     */
    public static final String UNKNOWN_ERROR_STR = resSave.getString("UNKNOWN_ERROR");
    
    /**
     * Returns the localized text for errorType: codes 1 through 8 map to the matching *_STR text,
     * while any other value, such as 0, -1 or 9, falls to the default branch and yields
     * UNKNOWN_ERROR_STR.
     */
    public static String getErrorMessage(int errorType)
    {
        String out;
        switch (errorType)
        {
            case PARSE_ERROR:
                out = PARSE_ERROR_STR;
                break;
                
            case SPACE_STATE:
                out = SPACE_STATE_STR;
                break;
                
            case NOT_SUPPORT:
                out = NOT_SUPPORT_STR;
                break;
                
            case SPACE_CANNOT_WRITE:
                out = SPACE_CANNOT_WRITE_STR;
                break;
                
            case UNCHANGE_MUTITYPE_UNITE_FILE:
                out = UNCHANGE_MUTITYPE_UNITE_FILE_STR;
                break;
                
            case USER_STOP_PARSE:
                out = USER_STOP_PARSE_STR;
                break;
                
            case USER_CHOOSE_NO:
                out = USER_CHOOSE_NO_STR;
                break;
                
            case FILE_CANNOT_OPEN:
                out = FILE_CANNOT_OPEN_STR;
                break;
                
            default:
                out = UNKNOWN_ERROR_STR;
                break;
        }
        return out;
    }
}
