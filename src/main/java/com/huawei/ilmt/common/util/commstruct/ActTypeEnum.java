/*
 * Holds int codes for action types as plain static constants rather than a Java enum, so callers
 * compare raw ints and any int can be passed where an action code is expected. The codes fall in
 * separate bands: 1 to 11, 21 to 25, then 100 and 200 on their own.
 */
package com.huawei.ilmt.common.util.commstruct;

public class ActTypeEnum
{
    public final static int ACT_BROWSER   = 1;   // 浏览记录
    public final static int ACT_VIEW      = 2;   // 查看记录
    public final static int ACT_ADD       = 3;   // 添加记录
    public final static int ACT_DEL       = 4;   // 删除记录
    public final static int ACT_MOD       = 5;   // 修改记录
    public final static int ACT_ADDBATCH  = 6;   // 批量添加记录
    public final static int ACT_DELBATCH  = 7;   // 批量删除记录
    public final static int ACT_MODBATCH  = 8;   // 批量修改记录
    public final static int ACT_CONFIRM   = 9;   // 只给确定按钮
    public final static int ACT_MMLONLY   = 10;  // 不管其他参数是否填写完毕都可以只给MML按钮执行命令
    public final static int ACT_SWITCH    = 11;  // 开关开通

    public final static int ACT_OTHERNEW1 = 21;  // 新增操作1
    public final static int ACT_OTHERNEW2 = 22;  // 新增操作2
    public final static int ACT_OTHERNEW3 = 23;  // 新增操作3
    public final static int ACT_OTHERNEW4 = 24;  // 新增操作4
    public final static int ACT_OTHERNEW5 = 25;  // 新增操作5

    public final static int ACT_JUMP      = 100; // 页面跳转按钮专用

    public final static int ACT_OTHERINIT = 200; // 自定义页面初始化按钮专用

    /**
     * The only negative code, so it cannot collide with any of the positive bands above.
     */
    public final static int ACT_INVALID   = -1;
}
