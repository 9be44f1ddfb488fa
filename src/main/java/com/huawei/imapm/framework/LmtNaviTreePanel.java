package com.huawei.imapm.framework;

/**
 * This interface defines the information of the panel appears in the
 * navigation tree
 * <p/>
 */
public interface LmtNaviTreePanel {

    /**
     * get the service of the tree panel
     *
     * @return the ID of the service
     */
    public String getServiceID();

    /**
     * get tab name
     *
     * @return tab name
     */
    public String getTabName();

    /**
     * activate the panel when selecting the service
     */
    public void activatePanel();

    /**
     * close the panel when the service closed
     */
    public void closePanel();
}
