/*
 * Maps numeric result codes to a category and an English message through three private parallel
 * arrays indexed alike: iRctCodes holds the codes, iTypes the category at the same index, and
 * strDesces the text. Both public lookups scan iRctCodes linearly and stop at the first match, so
 * a duplicated code would only ever return its first entry. A code missing from the table gives -1
 * from getRetCodeType and null from getRetCodeDesc.
 */
package com.huawei.ilmt.common.util.commstruct;

public class RetCodeEnum
{
    public final static int RCT_UNKNOWN               = -1;     // 未知
    public final static int RCT_SUCCESS               = 0;      // 成功
    public final static int RCT_FAILURE               = 1;      // 失败
    public final static int RCT_INSUFFICIENT_AUTHORITY   = 2;      // 权限不足
    
    // -------------------------- 以下为根据不同的结果码增加的特殊处理开始 ---------------------------
    
    // 如果结果码外有另一个提示信息需要描述, 请把下面的数组两个标记数组跟着修改 
    private static int[]  iRctCodes = 
        {
        RCT_SUCCESS,                  // 0 
        1515,                         // 1 
        5016,                         // 2 
        6053,                         // 3 无记录
        7406,                         // 4 执行部分成功
        7409,                         // 5 格式转换错误
        7412,                         // 6 脱网 
        7414,                         // 7 协议关闭
        7415,                         // 8 不支持在线配置
        7416,                         // 9 配置未激活的模块
        7430,                         // 10 格式化数据未完全完成
        9332,                         // 11 无记录
        32170,                        // 12 没有可执行定时测试任务
        200000                        // 13 
        
    };
    /**
     * Must keep the same length and order as iRctCodes, and so must strDesces. The lookups read
     * these arrays at the matched index, so a shorter array throws ArrayIndexOutOfBoundsException
     * for codes near the end. Every entry except index 1 is 0, which is the same value as
     * RCT_SUCCESS.
     */
    private static int[] iTypes     = // 结果码对应的类别
        {
        RCT_SUCCESS,                  // 0 
        RCT_INSUFFICIENT_AUTHORITY,   // 1 
        0,                            // 2 
        0,                            // 3 
        0,                            // 4 
        0,                            // 5 
        0,                            // 6 
        0,                            // 7 
        0,                            // 8 
        0,                            // 9 
        0,                            // 10 
        0,                            // 11
        0,                            // 12
        0                             // 13                  
    };
    
    // 如果结果码外有另一个提示信息需要描述, 可在这里编写描述
    private static String[] strDesces=
        {
        "Success",
        "Insufficient authority",
        "Operation succeeded(for N200)",
        "No records",
        "Not completely succeed",
        "Format conversion error",
        "Offline",
        "Formated close",
        "Not supporting online config",
        "Config the unactive module",
        "Format data not finished completely",
        "No records",
        "No schedule testing task",
        "Success"
    };
    
    /**
     * Example: 1515 matches index 1 and returns RCT_INSUFFICIENT_AUTHORITY (2). 7406 matches index
     * 4 and returns 0. 42 matches nothing, so the result stays -1, equal to RCT_UNKNOWN.
     */
    public static  int getRetCodeType(int iRetCode)
    {
        int iType = -1;        
        for (int i = 0; i < iRctCodes.length; i++)
        {
            if (iRctCodes[i] == iRetCode)
            {
                iType = iTypes[i];
                break;
            }
        }
        return iType;        
    }
    
    /**
     * Uses the same scan as getRetCodeType. For example, 6053 returns "No records", while an
     * unlisted code returns null, so callers need a null check before using the text.
     */
    public static String getRetCodeDesc(int iRetCode)
    {
        String strDesc = null;        
        for (int i = 0; i < iRctCodes.length; i++)
        {
            if (iRctCodes[i] == iRetCode)
            {
                strDesc = strDesces[i];
                break;
            }
        }
        return strDesc;
    }
}
