/*
 * Wraps an MMLNavigatePanel as a navigation-tree tab for one network element. It places that panel
 * in the centre, forwards activation to it, and on closing releases the element's MML state.
 */
package com.huawei.ilmt.service.mml;

import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.framework.LmtNaviTreePanel;

import java.awt.BorderLayout;
import java.util.ResourceBundle;

import javax.swing.JPanel;

public class MMLPanel extends JPanel implements LmtNaviTreePanel {
    static ResourceBundle res = ResourceBundle.getBundle("com.huawei.ilmt.framework.util.Res");
    private LmtNEInfo lmtNEInfo = null;
    private MMLModule mmlModule = null;
    private MMLNavigatePanel mmltabpane = null;

    public MMLPanel(MMLNavigatePanel mmlNavigateTabPane, MMLModule module, LmtNEInfo neInfo) {
        setLayout(new BorderLayout());
        lmtNEInfo = neInfo;
        mmlModule = module;
        add(mmlNavigateTabPane, "Center");
        mmltabpane = mmlNavigateTabPane;
    }

    @Override
    public String getServiceID() {
        return "";
    }

    /**
     * The tab title comes from the shared resource bundle, key "NaviTreeManager tab2".
     */
    @Override
    public String getTabName() {
        return res.getString("NaviTreeManager tab2");
    }

    @Override
    public void activatePanel() {
        mmltabpane.activatePanel();
    }

    /**
     * Both cleanup calls need lmtNEInfo, so they must run before it is set to null. After closing,
     * activatePanel has no target, so call it only before this method.
     */
    @Override
    public void closePanel() {
        mmlModule.unregisterCMDManager(lmtNEInfo);
        MMLParaAssocMgr.clear(lmtNEInfo);
        lmtNEInfo = null;
        mmlModule = null;
        mmltabpane = null;
        removeAll();
    }
}
