package com.huawei.ilmt.common.util.commstruct;

// 该类只在确定按钮中起作用, 可以控制什么时候需要弹出确认提示对话框
public class ConfirmTypeEnum
{
    /** 所有必须给参(以下称"必给参")的参数都设置完整后, 不弹确认框直接发起请求 */
    public final static int NO_SHOW_WHEN_MUSTGIVEPARA_READY = 0;
    /** 所有参数都设置完整后, 不弹确认框直接发起请求 */
    public final static int NO_SHOW_WHEN_ALL_PARA_READY = 1;
    /**
     * 所有参数都设置完毕后, 先弹确认框, 确认后再发起请求 
     * <br>如果没有必给参(某些功能就是需要在所有参数都缺省下也能执行操作, 而且页面也没有其它按钮时, 也可使用该设置),
     * <br>那控件设置完毕后也会直接显示确认框, 
     */
    public final static int SHOW_DIALOG_ALWAYS = 2;
    
    /** 不需要确认, 必须和其它ACT配合使用 */
    public final static int NO_CONFIRM = -1;
}
