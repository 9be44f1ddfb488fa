package com.huawei.imapm.framework;

/**
 * Interface used for modules to get details of site
 * <p/>
 */

public interface LmtModulePanel {

    /**
     * get the site parameter of the given key
     *
     * @param key
     *            e.g. NE type
     * @return the site parameter of the given key
     */
    public Object getParam(Object key);

    /**
     * set the value to a certain internal attribute of site based on given key
     *
     * @param key
     *            e.g. NE type
     * @param param
     *            value for the internal attribute
     */
    public void setParam(Object key, Object param);

    /**
     * initialize the panel
     *
     * @return boolean: true if initialize successfully, false if failed
     */
    public boolean initPanel();

    /**
     * set init parameter
     * @param param init parameter
     */
    public void setInitParam(Object param);

    /**
     * close the panel, this method is invoked when closing the interface
     *
     * @return boolean: true if the panel is closed successfully, false if failed
     */
    public boolean closePanel();

    /**
     * @return the title of the business panel. "Alarm view"
     */
    public String getBriefTitle();

    /**
     * Description: Obtains the detailed title of the business panel
     *
     * @return "job1 comlumn1:Alarm" if the panel is specially for a single task
     *         on a column
     *         "node1:Configuration" if the panel is for all tasks in a site
     */
    public String getDetailTitle();

    /**
     * Description: Obtains the module ID of the business panel
     *
     * @return String
     */
    public String getModuleID();

    /**
     * Description: Obtains the panel ID of the business panel
     *
     * @return String
     */
    public String getPanelID();
}
