package com.huawei.ilmt.common.util.commstruct;

// 表示一个操作(一条MML命令)
public class SCmd
{
    public int          iOpID;                    // 操作ID, 业务分组的iOpIDs引用它
    public int          iActType;                 // 操作类型, 见ActTypeEnum
    public boolean      blMustConfirm;            // 执行前是否必须确认
    public String       strMmlName;               // MML命令字, 如"DSP BRDVER"
    public String       strCmdDisplayName;        // 命令显示名称
    public String       strRptBlockName;          // 浏览结果所在的报告块名, 空则取第一块
    public String       strProcessExClassName;    // 结果后置处理类名(ExRptProcessInterface)
    public String       strMarkSymbol;            // 命令标识, 如"DSP_BRDVER_101"
    public String       strMaindisplay;           // 主显示区参数序号列表, 如"1 2"; 空表示全部
    public String       strConfirmInfo;           // 确认提示信息
    public SParaItem[]  oParaItems;               // 参数

    /**
     * The parameter array is kept by reference, as in SOpGrpItem. The command class, group,
     * confirmation mode, reserved flag, help key and control parameter order are given by every
     * object table but read by nobody, so they are not kept.
     */
    public SCmd(int iType,                        // 命令类别
                int iOperationID,                 // 操作ID
                int iGroupID,                     // 所属业务分组ID
                int iActionType,                  // 操作类型
                int iConfirm,                     // 确认方式
                boolean blConfirm,                // 执行前是否必须确认
                boolean blReserve,                // 保留
                String strMml,                    // MML命令字
                String strDisplayName,            // 命令显示名称
                String strBlockName,              // 报告块名
                String strExClassName,            // 结果后置处理类名
                String strHelp,                   // 帮助键
                String strMark,                   // 命令标识
                String strMainDisplay,            // 主显示区参数序号
                int iKeyPara,                     // 控制参数序号
                String strConfirm,                // 确认提示信息
                SParaItem[] paraItems)            // 参数
    {
        iOpID                 = iOperationID;
        iActType              = iActionType;
        blMustConfirm         = blConfirm;
        strMmlName            = strMml;
        strCmdDisplayName     = strDisplayName;
        strRptBlockName       = strBlockName;
        strProcessExClassName = strExClassName;
        strMarkSymbol         = strMark;
        strMaindisplay        = strMainDisplay;
        strConfirmInfo        = strConfirm;
        oParaItems            = (null == paraItems) ? new SParaItem[0] : paraItems;
    }
}
