package com.huawei.iview.templates.map;

import java.awt.event.MouseEvent;

/**
 * 描述地图支持的鼠标行为<br>
 */
public interface IMapMouseProcessor
{
    /**
     * 判断鼠标事件的位置并进行处理<br>
     * @param e MouseEvent
     */
    void processMouseEvent(MouseEvent e);
    
    /**
     * 设置当前选择的对象
     * @param o 选择的对象
     */
    void setCurrentObject(Object o);
    
    /**
     * 在点击空白处时去除表格显示<br> 
     */
    void removeTableShowing();
}
