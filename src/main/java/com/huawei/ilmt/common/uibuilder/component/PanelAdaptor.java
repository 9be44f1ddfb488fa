package com.huawei.ilmt.common.uibuilder.component;

import com.huawei.ilmt.extern.common.uibuilder.AbstractEventHandler;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * 画板适配器类
 *        
 */
public class PanelAdaptor extends ComponentAdaptor
{
    /**
     * 构造函数
     * @param compDesc 环境参数值
     * @param eventRsp 调用者对象
     */
    public PanelAdaptor(ComponentAttribute compDesc, AbstractEventHandler eventRsp)
    {
        super(compDesc, eventRsp);
    }
    
    protected JComponent createComponent()
    {
        // The panel is created once. Repeated getComponent calls return the same instance.
        if (null == panel) {
            panel = new JPanel();
        }
        
        return panel;
    }
    
    /**
     * 获得组件对象
     * @return 组件对象
     */
    public JComponent getComponent()
    {
        return createComponent(); 
    }


    /**
     * 获得组件对象
     * @return 组件对象
     */
    public JComponent getEditComponent()
    {
        // Returns the panel field as it is, without creating it.
        return panel; 
    }
    
    /**
     * 取值
     * @return 值
     */
    public String getValue()
    {
        // A panel holds no value, so it always reads as "" and setValue ignores its input.
        return "";
    }

    /**
     * 赋值
     * @param strValue 值
     */
    public void setValue(String strValue)
    {
    }
    
}
