package com.huawei.ilmt.service.security.util;

import com.huawei.ilmt.framework.ilmtUtil.ResUtil;
import com.huawei.imapm.framework.ImapPluginMgr;
import com.huawei.imapm.framework.ImapProductPlugin;

public class ErrorCodeMgr
{
    
    // Display the error code when getting the error message failed.
    private static final String TIPINFO = "Send command failure,return value is: ";
    
    /**
     * The run counter must exceed 1. For example, "a  b" is caught at the second space, while "a b
     * c" passes.
     */
    private static final int TWO_SPACE_COUNT = 1;
    
    /**
     *MML asynchronous transfer socket port
     */
    public static final String MML_DEFAULT_PORT = "6000";
    
    /**
     * Checks whether the input contains two or more consecutive spaces.
     */
    public static boolean haveTwoSpace(String strInput)
    {
        // A null input throws NullPointerException here.
        char[] inputChars = strInput.toCharArray();
        int j = 0;
        // Have two above space
        for (int i = 0, iInputCharsSize = inputChars.length; i < iInputCharsSize; i++)
        {
            if (' ' == inputChars[i])
            {
                j++;
            }
            else
            {
                // Only ' ' counts, so a tab or any other character ends the run.
                j = 0;
            }
            
            if (TWO_SPACE_COUNT < j)
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Gets the error message for an error code, or a default text with the code.
     */
    public static String getErrInfo(int key)
    {
        ImapProductPlugin product = ImapPluginMgr.getInstance().getProductByID(
            (short) 32766);
        String value = ResUtil.wrapMsg(product.getErrMsg(8, key));
        if (null == value)
        {
            // For example, key 5 with no message gives "Send command failure,return value is: 5".
            value = TIPINFO + key;
        }
        return value;
    }
    
}
