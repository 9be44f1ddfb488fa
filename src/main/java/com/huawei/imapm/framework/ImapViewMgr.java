package com.huawei.imapm.framework;

/**
 * Function: ImapViewMgr interface Description:
 * <p/>
 */

public interface ImapViewMgr {
    /**
     * Description: Show the viewer
     *
     * @param configFile
     *            configuration file
     * @param modelData
     *            mode data
     * @return int 0: success, -1: failed
     */
    public int showView(String configFile, Object modelData);

    /**
     * Description: Get data
     *
     * @return Object
     */
    public Object getModelData();

    /**
     * Description: Refresh data
     *
     * @param refreshData
     *            refresh data
     */
    public void refreshView(Object refreshData);

    /**
     * Description: Check the input parameters of the view on muti-rows
     * component when the window is refreshing.
     *
     * @param strBuf
     *            String buffer used to store invalid parameters.
     * @return Integer 0:sucess; -1:fail.
     */
    public int checkViewInput(StringBuffer strBuf);

    /**
     * Description: Disable the view frame
     */
    void disableView();

    /**
     * Description: Enable the view frame
     */
    void enableView();
}
