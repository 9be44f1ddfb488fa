package com.huawei.ilmt.service.devicemanage.framework;

import com.huawei.imapm.framework.LmtModulePanel;

import javax.swing.JPanel;

/**
 * ViewPanel类定义了默认的View视图面板
 * 
 */
public class ViewPanel extends JPanel implements LmtModulePanel
{
    private static final long serialVersionUID = 1L;

    /**
     * 设置面板的初始化数据，默认实现不做任何处理
     * 
     * @param objInit
     *            初始化设备面板的数据对象
     */
    public void setInitParam(Object objInit)
    {

    }

    /**
     * 获取该初始化数据对象的有效内容，index表示不同的数据内容
     * 
     * @param index
     *            数据内容
     * @return Object 某一个类型数据的数据对象
     */
    public Object getParam(Object index)
    {
        // No parameters are kept, since setParam discards its values, so this always returns null.
        return null;
    }

    /**
     * 设置该初始化数据对象的有效内容，index表示不同的数据内容
     * 
     * @param index
     *            数据内容
     */
    public void setParam(Object index, Object value)
    {

    }

    /**
     * 该方法完成对本面板是否允许直接调用关闭操作
     * 
     * @return boolean true是不需要询问用户的情况下可直接关闭该面板对应的数据对象；false要提示用户是否关闭
     */
    public boolean closePanel()
    {
        // By default the user is asked before the panel is closed.
        return false;
    }

    /**
     * 调用panel自行初始化，初始化过程中如果遇到必要的错误，则返回false,panel初始化失败
     * 
     * @return boolean true初始化成功,false初始化失败
     */
    public boolean initPanel()
    {
        // Reports failure by default, so a subclass whose initialization should succeed must
        // override this.
        return false;
    }

    /**
     * 获取模块ID
     * 
     * @return String 如果不需要，就返回空（null）
     */
    public String getModuleID()
    {
        return null;
    }

    /**
     * 获取面板ID
     * 
     * @return String 面板ID
     */
    public String getPanelID()
    {
        return null;
    }

    /**
     * 获取显示名称
     * 
     * @return String ViewName
     */
    public String getBriefTitle()
    {
        return null;
    }

    /**
     * 获取显示描述
     * 
     * @return String 描述
     */
    public String getDetailTitle()
    {
        return null;
    }

}
