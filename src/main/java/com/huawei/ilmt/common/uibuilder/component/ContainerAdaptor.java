/*
 * Builds the grouping containers that hold other controls. Type 0 gives a plain JPanel whose
 * border depends on the label text. Every other type gives a CompTitledPanel whose enabled state
 * starts from the default value. getComponent is overridden to return the bare container without
 * the base class's label panel, sizing, mandatory colour or enabled step. For type 1, value,
 * validity and setValue all read or change the CompTitledPanel's enabled state as "true" or
 * "false".
 */
package com.huawei.ilmt.common.uibuilder.component;

import com.huawei.ilmt.extern.common.uibuilder.AbstractEventHandler;
import com.huawei.ilmt.extern.common.uibuilder.Resource;
import com.huawei.ilmt.extern.common.utilcomponent.CompTitledPanel;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * 
 *组封闭控件（board，Page等）或其它控件<功能详细描述>
 *
 */
public class ContainerAdaptor extends ComponentAdaptor
{
    /**
     * 控件资源
     * @param compDesc 控件定义
     * @param eventRsp 事件
     */
    public ContainerAdaptor(ComponentAttribute compDesc, AbstractEventHandler eventRsp)
    {
        super(compDesc, eventRsp);
    }
    
    /**
     * @see ComponentAdaptor#getComponent()
     */
    public JComponent getComponent()
    {
        // Skips the base class's wrapping panel, so the label and panel fields stay null for
        // containers and setMustGive only stores its flag.
        if (null == component)
        {
            component = createComponent();
        }
        return component;
    }
    
    /**
     * 组装具体控件
     * @return 控件封装
     */
    protected JComponent createComponent()
    {
        JPanel panel = null;
        
        // 类型0: board
        if (0 == compDesc.iType)
        {
            panel = new JPanel();
            
            // A null label or the literal text "NULL" gives only a 10-pixel top gap and no visible
            // border.
            if (null == compDesc.strLabel || "NULL".equals(compDesc.strLabel))
            {
                panel.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
            }
            else if (0 < compDesc.strLabel.length())
            {
                // A non-empty label gets a title over the custom etched line, with 2-pixel side
                // padding inside; the title text comes from the Resource lookup.
                Border border = BorderFactory.createCompoundBorder(new CustomBorder(),
                        BorderFactory.createEmptyBorder(0, 2, 0, 2));
                TitledBorder titledBorder = new TitledBorder(border, Resource.getValue(compDesc.strLabel));
                
                panel.setBorder(titledBorder);
            }
            else
            {
                // An empty label gives an etched frame with outer spacing (6 top, 2 each side) and
                // inner spacing (10 top, 2 each side), but no title.
                Border border = BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(6, 2, 0, 2),
                        BorderFactory.createEtchedBorder());
                border = BorderFactory.createCompoundBorder(border, BorderFactory.createEmptyBorder(10, 2, 0, 2));
                panel.setBorder(border);
            }
            
        }
        else
        {
            // A CompTitledPanel starts enabled only when strDefValue parses as true, ignoring
            // case. A null or any other text gives false.
            panel = new CompTitledPanel(Resource.getValue(compDesc.strLabel));
            
            /*
             * Page中的面板默认均为禁用。
             */
            panel.setEnabled(Boolean.parseBoolean(compDesc.strDefValue));
        }
        
        return panel;
    }
    
    /**
     * @see ComponentAdaptor#getValue()
     */
    public String getValue()
    {
        boolean blState = false;
        // 类型1: page
        if (1 == compDesc.iType)
        {
            // Only type 1 reports the panel's state. Every other type returns "false", because
            // blState keeps its initial value.
            blState = ((CompTitledPanel)this.component).isEnabledState();
        }
        
        return Boolean.toString(blState);
    }
    
    /**
     * @see ComponentAdaptor#isValid()
     */
    public boolean isValid()
    {
        boolean blState = false;
        // Validity equals the page panel's enabled state, so a disabled type 1 panel, and every
        // non-type-1 container, reports invalid whatever setValue recorded.
        if (1 == compDesc.iType)
        {
            blState = ((CompTitledPanel)this.component).isEnabledState();
        }
        
        return blState;
    }
    
    /**
     * @see ComponentAdaptor#setValue(String)
     */
    public void setValue(String strValue)
    {
        if (1 == compDesc.iType)
        {
            // Other text, and any type other than 1, leave the panel unchanged, so a bad value
            // does not silently disable it.
            if ("true".equalsIgnoreCase(strValue) || "false".equalsIgnoreCase(strValue))
            {
                ((CompTitledPanel)this.component).setEnabled(Boolean.valueOf(strValue).booleanValue());
            }
        }
    }
    
    /**
     * Paints an etched border set 2 pixels in from each side and 6 pixels down from the top of the
     * component. It ignores the x and y it is given and uses the component's full size instead.
     */
    private class CustomBorder extends AbstractBorder
    {
        public CustomBorder()
        {
        }
        
        /**
         * @param c component
         * @param g graphics
         * @param x 横坐标
         * @param y 纵坐标
         * @param width width
         * @param height height
         */
        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
        {
            Border border = BorderFactory.createEtchedBorder();
            // The new etched border is drawn at fixed offsets (2, 6) with width minus 4 and height
            // minus 6, which leaves the bottom edge flush with the component.
            border.paintBorder(c, g, 2, 6, c.getWidth() - 4, c.getHeight() - 6);
        }
    }
}
