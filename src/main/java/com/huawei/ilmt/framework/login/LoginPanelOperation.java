package com.huawei.ilmt.framework.login;

import javax.swing.JPanel;

/**
 * Contract for inserting panels into a main panel and removing them by position.
 */
public interface LoginPanelOperation
{
    /**
     * insert the panel at the given index
     */
    public void insertComp(JPanel mainPanel,int index);
    
    
    /**
     *  remove a panel 
     */
    public JPanel removeComp(int num);
}
