package com.huawei.ilmt.common.uibuilder.component;

/**
 * 
 * <页面定义信息--控件基类><功能详细描述>
 * 
 */
public class ComponentAttribute
{
    /**
     * 组件名称
     */
    public String strName = null;
    
    /**
     * 组件ID
     */
    public int iCompID = -1;
    
    /**
     * 组件类型
     */
    public int iType = -1;
    
    /**
     * 组件Label, 异常时使用label做提示
     */
    public String strLabel = null;
    
    /**
     * 控件前是否加换行符
     */
    public boolean blBreakLine = true;
    
    /**
     * 默认值<br>
     * 时间选择控件,前缀用+或者-标注,后面用ms用是比较系统当前时间+ms 或者 -ms
     */
    public String strDefValue = null;
    
    /**
     * 使用的标签的组名,使用range数据绑定，选择框控件使用<br>
     * 复选目前为域编码,多个用逗号分隔
     */
    public String strRange = null;
    
    /**
     * 是否必须填写
     */
    public boolean blMustGive = false;
    
    /**
     * 是否启用
     */
    public boolean blEnabled = true;
    
    /**
     * 是否合法
     */
    public boolean blValid = true;
    
    /**
     * 事件类型集合<br>
     * 每项参见{@link EnumConstant} 中事件类型标识常量
     */
    public int[] iEventTypes = null;
    
    /**
     * 预留字段,标志开关
     */
    public String strFlagSet = null;
    
    /**
     * 合法性校验
     */
    public String validateMode = null;
    
    /**
     * 助记符
     */
    public boolean blMnemonic = true;
    
    /**
     * 子节点对象
     */
    public ComponentAttribute[] childComps = null;
    
    /**
     * 控件大小<br>
     * 格式: xx,yy;aa,bb
     */
    public String strSize = null;
    
    /**
     * 隐藏标志
     */
    public short stHidetype = 0;
    
    /**
     * 父类
     */
    public ComponentAttribute parent = null;
}
