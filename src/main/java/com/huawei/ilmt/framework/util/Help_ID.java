package com.huawei.ilmt.framework.util;

/**
 * 帮助ID定义
 */
public class Help_ID
{    
    /** 保存命令对话框 */
    public static final String SaveCmdDlg = "iLMT.Common.SaveCommandDialog";
    
    /** 超时时间设置对话框 */
    public static final String TimeoutSettingDlg = "iLMT.Common.TimeoutSetDialog";
    
    /** 导航树面板 */
    public static final String NaviTree = "iLMT.Common.NavigationTreePanel";
    
    /** MML导航树面板 */
    public static final String NaviTreeMML = "iLMT.Common.MMLNavigationTreePanel";
    
    /** 命令面板 */
    public static final String CommandPanel = "iLMT.Common.CommandPanel";
    
    /** MML配置对话框 */
    public static final String CommandConfig = "iLMT.mmlcommand.ConfigPanel";
    
    /** 批处理面板 */
    public static final String BatchPanel = "iLMT.Common.BatchPanel";
    
    /** 输出配置对话框 */
    public static final String OutputConfigDlg = "iLMT.Common.OutputConfigDialog";
    
    /** 维护输出面板 */
    public static final String MaintenanceOutput = "iLMT.Common.MaintenanceOutputPanel";
    
    /** 调试输出面板 */
    public static final String DebugOutput = "iLMT.Common.DebugOutputPanel";
    
    /** 性能输出面板 */
    public static final String PerformanceOutput = "iLMT.Common.PerformanceOutputPanel";
    
}
