package com.huawei.imapm.framework;

import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Define a module which manages the management objects of specific site
 * <p/>
 */

public interface LmtModule {

    /**
     * get the site instance
     *
     * @param param
     *            user-defined parameter, this parameter is a property object of
     *            navigation tree node ID
     * @return the site instance
     */
    public LmtNaviTreeNode getTreeNode(LmtNEInfo param);

    /**
     * get the tree panel
     *
     * @param param
     *            user-defined parameter, this parameter is a property object of
     *            navigation tree node ID
     * @return tree panel
     */
    public JPanel getTreePanel(LmtNEInfo param);

    /**
     * get business panel
     *
     * @param param
     *            user-defined parameter
     * @param panelID
     *            panel ID
     * @param extenalInfo
     *            user-defined parameter
     * @return the instance of business panel
     */
    public JPanel getModulePanel(LmtNEInfo param, String panelID,
            Object extenalInfo);

    /**
     * get business dialog
     *
     * @param param
     *            user-defined parameter
     * @param panelID
     *            panel ID
     * @param extenalInfo
     *            user-defined parameter
     * @return the instance of business dialog
     */
    public JDialog getModuleDialog(LmtNEInfo param, String panelID,
            Object extenalInfo);

    /**
     * Description: Activate the specified window.
     *
     * @param param
     *            ne info
     * @param panelID
     *            module panel ID
     * @param extenalInfo
     *            extenalInfo: orderID,-1:create new business window .
     */
    void activateModuleWindow(LmtNEInfo param, String panelID,
            Object extenalInfo);

    /**
     * Description: Process com_imapm common operate event from floatbar.
     *
     * @param eventID
     *            comItem id
     * @param extenalInfo
     *            user-defined parameter
     */
    void processCommonEvent(int eventID, Object extenalInfo);

    /**
     * Description: Judges if the current panel is a single instance panel
     *
     * @param panelID
     *            module panel ID
     * @return - true if it is a single instance panel.
     *           - false if it is not.
     */
    boolean isSinglePanelInstance(String panelID);

    /**
     * Description: Gets the NodeID Hashmap table
     *
     * @return HashMap
     */
    public HashMap getNodeIDAndNeID();
}
