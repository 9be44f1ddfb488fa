package com.huawei.ilmt.common.uibuilder.component;

import javax.swing.text.JTextComponent;

/**
 * 用于定义具有范围校验特性的接口
 *        
 */
public interface NumericRangeInterface {
    
    /**
     * 判断数据是否在范围内
     *        
     * @return 是否在范围内
     */
    boolean isInRange();
    
    /**
     * 设置校验模式
     *        
     * @param iMode 校验模式
     */
    void setValidateMode(int iMode);
    
    
    /**
     * 获得校验模式
     *        
     * @return 校验模式
     */
    int getValideMode();    
    
    
    /**
     * 获得受校验的文本框输入组件
     *        
     * @return 受校验的文本框输入组件
     */
    JTextComponent getInputComponent();
}
