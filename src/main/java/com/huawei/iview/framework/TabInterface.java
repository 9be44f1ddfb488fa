package com.huawei.iview.framework;

import javax.swing.JPanel;

/**
 * <p>功能描述: 标签窗口接口</p>
 */
public interface TabInterface {
	/**
     * 获得标签窗口的标题.
     * 
     * @return java.lang.String
     */
    public String getTitle();

    /**
     * 获得标签窗口.
     * 
     * @return javax.swing.JPanel
     */
    public JPanel getPage();
    
}
