package com.huawei.ilmt.common.util.configpanel;

import javax.swing.JTabbedPane;

/**
 * A tabbed pane with one ParamPanel tab per parameter page of one group page and one operation
 * page.
 */
public class ParamTabbed extends JTabbedPane {
    ///the indexs of current page in tab pane
    private int  groupPageIndex;    ///the index of  group page
    private int  operPageIndex;     ///the index of operation page
    private ConfigPanelModel mod;
    /**
     * The indices are fixed here and passed to every ParamPanel this pane creates.
     */
    public ParamTabbed(int groupPageIndex, int operPageIndex, ConfigPanelModel mod){
        this.groupPageIndex = groupPageIndex;
        this.operPageIndex = operPageIndex;
        this.mod = mod;
    }
    /**
     * Insert a parameter page ui in the tabbed pane
     *
     * @param paraPageIndex index of parameter page
     */
    public void insertParameterPageUI(int paraPageIndex) {
        // title of the tab in tabbed pane
        String name = this.mod.getParameterPageName(groupPageIndex, operPageIndex, paraPageIndex);

        // add new tab in tab pane
        this.insertTab(name, null, new ParamPanel(this.groupPageIndex, this.operPageIndex,
                        paraPageIndex, this.mod), null, paraPageIndex);
    }

    /**
     * Remove a parameter page ui from the tabbed pane
     *
     * @param paraPageIndex index of parameter page
     */
    public void removeParameterPageUI(int paraPageIndex) {
        // The index must be a valid tab position, or JTabbedPane throws IndexOutOfBoundsException.
        this.removeTabAt(paraPageIndex);
    }

    /**
     * update configuration page
     *
     * @param paraPageIndex index of parameter page
     */
    public void updateParameterPageUI(int paraPageIndex) {
        // title of the tab in tabbed pane
        String name = this.mod
                .getParameterPageName(groupPageIndex, operPageIndex, paraPageIndex);

        // set the title of  tabbed panel
        this.setTitleAt(paraPageIndex, name);
        // Every tab is expected to be a ParamPanel added by insertParameterPageUI.
        ParamPanel panel = (ParamPanel) this.getComponentAt(paraPageIndex);
        panel.updateParametersUI();
    }

}
