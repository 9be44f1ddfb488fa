package com.huawei.ilmt.common.util.od;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;

/**
 * ***************************************************************************<br>
 * 描述：ODBrowser各个对象通用数据定义<br>
 * <br>
 * **************************************************************************<br>
 */
public final class ODConstants
{
    /** 
     * 无效实例ID
     */
    public final static int ID_INVALID = -1;
    
    /**
     * 无效的OP命令Id
     */
    public final static int OPID_INVALID = -1;
    
    /** 实例数据集合中只有一条元素*/
    public final static int ONLY_ONE_REPORT_IN_VECTOR = 1;
    
    /** 详细数据中默认属性名*/
    public final static String DETAILDATA_DEFAULT_KEY = "All attributes";
    
    /** 扩展显示名称*/
    public final static String EX_DISPLAY_NAME = "...";
    
    /** 国际化值*/
    static final LmtResourceBundle odRes = LmtResourceBundle.getLmtResBundle("ilmtcommon/od");

    /** 查看详细信息对话框标题*/
    public static final String BROWSER_INPUTDLG_TITLE = odRes
            .getString("BROWSER_INPUTDLG_TITLE");

    /** 调用命令对话框 */
    public static final String INVOKEDETAIL_INPUTDLG_TITLE = odRes
    .getString("INVOKEDETAIL_INPUTDLG_TITLE");
    
    /** 输入信息对话框默认标题.*/
    public static final String DEFAULT_INPUTDLG_TITLE = odRes
            .getString("DEFAULT_INPUTDLG_TITLE");

    /** 删除操作确认信息*/
    public static final String DELETE_OPERATION_CONFIRM = odRes
            .getString("DELETE_OPERATION_CONFIRM");

    /** 其他命令操作确认信息 */
    public static final String OTHER_OPERATION_CONFIRM = odRes
    .getString("OTHER_OPERATION_CONFIRM");
    
    /** 确认操作信息.*/
    public static final String CONFIRM_DLG_TITLE = odRes
            .getString("CONFIRM_DLG_TITLE");

    /**
     * 常量类，禁止实例化
     */
    private ODConstants()
    {
    }
}
