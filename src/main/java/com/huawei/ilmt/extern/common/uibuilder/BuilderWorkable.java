package com.huawei.ilmt.extern.common.uibuilder;

import java.awt.Component;
import java.util.Map;

import javax.swing.JComponent;

/**
 * Handlers built by BuilderManager receive the dialog through this type. It is always the first
 * constructor parameter the reflective lookup requires, so a response class must declare
 * BuilderWorkable, not the concrete dialog class, in that position. Components are addressed by
 * the attribute names given in the adaptor XML.
 */
public interface BuilderWorkable
{
    /**
     * 设置指定组件缺省值。
     * @param strAttrName 组件名称。
     * @param value 组件缺省值。
     */
    void setComponentValue(String strAttrName, String value);

    /**
     * 为指定组件增加缺省值。
     * @param strAttrName 组件名称。
     * @param values 组件缺省值。
     */
    void addComponentValue(String strAttrName, String[] values);

    /**
     * 获得指定组件的缺省值或实际值.
     * @param strAttrName 组件名称。
     * @return 该组件的缺省值或实际值。
     */
    String getComponentValue(String strAttrName);

    /**
     * 设置组件状态使能或失能。
     * @param strAttrName 组件名称。
     * @param bEnabled 组件状态,ture or false.
     */
    void setComponentEnabled(String strAttrName, boolean bEnabled);

    /**
     * 设置组件的mustgive属性。
     * @param strAttrName 组件名称。
     * @param bMustGive 是否允许不填写,true是false否。
     */
    void setComponentMustGive(String strAttrName, boolean bMustGive);

    /**
     * 设置组件的正确性,一般业务逻辑用。
     * @param strAttrName 组件名称。
     * @param bValid 正确与否,ture or false.
     */
    void setComponentValid(String strAttrName, boolean bValid);

    /**
     * 
     * 设置组件的显示状态。
     * @param strAttrName 组件名称。
     * @param bVisiable 该组件是否显示,ture or false.
     */
    void setComponentVisiable(String strAttrName, boolean bVisiable);

    boolean isComponentMustGive(String strAttrName);

    boolean isComponentValid(String strAttrName);

    /**
     * 发送消息给CC<br>
     * 注意：当某个错误需要消息对话框和关闭DIALOG同时发生时，只需要发送第一个消息。
     * 具体请参考消息常量类{@linkplain BuilderConstant}。
     * 此功能建议只针对配置文件AdaptorXML有联动内容时使用。
     * @param strSrcName 源CHOICE名称,格式为：曾用命令行符{字段名};如果关闭对话框，值为：close。
     * @param object 一般为String类型。CUSTOM类型组件为Map类型。
     */
    void notifyBroadcastMsg(String strSrcName, Object object);

    void closeDialog();

    /**
     * 获取层次树对话框的引用，一般用于在反初始化 init(...)中，设置对话框基本属性：关闭图标，窗口大小等。
     * @return 返回窗口。
     */
    Component getWindow();

    /**
     * 提示对话框.
     * @param msg 提示内容
     * @param title 对话框标题内容
     */
    void showMessageDialog(String msg, String title);

    /**
     * 得到对话框上含有的组件名称列表。
     * @return 返回用string型所有组件名称构成的数组
     */
    String[] getComponentNames();

    /**
     * 获取指定的图形组件。
     * @param strName 组件名称(区分大小写)
     * @return JComponent 图形组件类型,可强制转换到实际类型
     */
    JComponent getComponent(String strName);

    /**
     * 该函数仅用于CUSTOM类型组件，获得其容器。
     */
    Map getComponentResourceMap(String strAttrName);
    
    /**
     * 用于判断键盘上的字符串是否是指定组件名称的助记符(不区分大小写)。
     * @param strKeyChar 从键盘上输入的字符
     * @return 是否为助记符。
     */
    boolean isMnemonic(String strKeyChar);
}
