package com.huawei.iview.util.helpmanagement;

import java.awt.Component;
import java.awt.MenuItem;

import javax.swing.JDialog;

/**
 * This class is the interface of HelpIntegrator
 */
public interface IHelpIntegrator extends IHelpManager
{
    /**
     * The method to accept the component which needs to add help-key (F1) event
     * @param hobj the component which needs to add help-key (F1) event
     * @param helpIDParam help ID
     */
    void enableHelpKey(
        Component hobj, String helpIDParam);
    
    /**
     * The method to accept the component which needs to add help on menu and WhatIsThis button
     * @param hobj the component which needs to add help
     * @param helpIDParam help ID
     */
    void enableHelp(
        Component hobj, String helpIDParam);
    
    /**
     * The method to accept the component which needs to add help on button
     * @param hobj the component which needs to add help
     * @param helpIDParam help ID
     */
    void enableHelpOnButton(
        Component hobj, String helpIDParam);
    
    /**
     * The method to accept the component which needs to add help on button
     * @param menuItem the component which needs to add help
     * @param helpIDParam help ID
     */
    void enableHelpOnButton(
        MenuItem menuItem, String helpIDParam);
    
    /**
     * launchHelper for java window
     * @param helpIDParam help ID
     */
    void launchHelper(String helpIDParam);
    
    /**
     * launchHelper for java swing dialog
     * @param dialogComponent associated dialog
     * @param helpIDParam help ID
     */
    void launchHelper(JDialog dialogComponent, String helpIDParam);
}
