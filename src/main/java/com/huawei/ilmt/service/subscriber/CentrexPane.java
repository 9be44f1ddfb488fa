/*
 * Shows a Swing panel with three linked tables: Centrex groups on top, and below them consoles on
 * the left and subscribers on the right in a paged scroll pane. The group ObjCreation is built in
 * the constructor. Selecting a group row (initNewObj) turns that row into a RestrictInfo key and
 * builds or reuses one console ObjCreation and one subscriber ObjCreation per key, cached in two
 * maps. The ObjCreation objects call back into this panel to set header counts, swap the main
 * panel's config panel model and open detail views. Type code 303 drives the group table, 329 the
 * console table, and every other code the subscriber table.
 */
package com.huawei.ilmt.service.subscriber;

import com.huawei.ilmt.common.util.configpanel.AbstractConfigPanelModel;
import com.huawei.ilmt.common.util.configpanel.ODModel;
import com.huawei.ilmt.common.util.od.InstData;
import com.huawei.ilmt.common.util.od.ODContainer;
import com.huawei.ilmt.common.util.od.RestrictInfo;
import com.huawei.ilmt.service.subscriber.util.SubscriberRes;
import com.huawei.ilmt.service.subscriber.utilcomponent.CommonPagedTable;
import com.huawei.ilmt.service.subscriber.utilcomponent.SubscriberSlipScrollPane;
import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class CentrexPane extends BasePanel {

    private MainPanel mainPanel = null;

    // 常量定义
    private static final int CONSOLE_DEFAULT_INITIAL_CAPACITY = 500;

    private static final int SUBSCRIBER_DEFAULT_INITIAL_CAPACITY = 500;

    private JPanel consoleJPanel = new JPanel();

    // 滚动对象
    private CommonJScrollPane groupJScrollPane = new CommonJScrollPane(this);

    private CommonJScrollPane consoleJScrollPane = new CommonJScrollPane(this);

    // 表格对象
    private CommonTable groupCommonTable = new CommonTable(this);

    private CommonTable consoleCommonTable = new CommonTable(this);

    /**
     * Paged subscriber table; its bound ObjCreation is switched to the cached subscriber object of
     * whichever group was selected last.
     */
    private CommonPagedTable subscriberCommonTable = new CommonPagedTable(this);

    // 分页对象
    SubscriberSlipScrollPane slipScrollPane = null;

    // 按group的限制信息缓存对应的console对象
    private Map objCreationConsoleMap = new HashMap(CONSOLE_DEFAULT_INITIAL_CAPACITY);

    // 按group的限制信息缓存对应的用户对象
    private Map objCreationSubscriberMap = new HashMap(SUBSCRIBER_DEFAULT_INITIAL_CAPACITY);

    private JSplitPane yJSplitPane = new JSplitPane();

    private JSplitPane xJSplitPane = new JSplitPane();

    private JPanel leftJPanel = new JPanel(); // 左边板块

    private JPanel rightJPanel = new JPanel(); // 右边板块

    private JPanel subscriberJPanel = new JPanel(); // 用户表格面板

    private JLabel groupJLabel = new JLabel(); // Group标题区域

    private JLabel consoleJLabel = new JLabel(); // Console标题区域

    private JLabel subscriberJLabel = new JLabel(); // Subscriber标题区域

    /**
     * Holds the subscriber ObjCreation chosen by the latest group selection, set in both branches
     * of initNewObj and handed out by getNextObjCreation; stays null until a group is selected.
     */
    private ObjCreation nextObjCreationOFConsole = null;

    /**
     * The group object is created here, and initComObj calls mainpane.setConfigpanelModel, so
     * mainpane must not be null.
     */
    CentrexPane(MainPanel mainpane) {
        mainPanel = mainpane;
        jbInit(); // 初始化界面
    }

    // 初始化总体界面,上方放group表格，下方左边放console表格，右边放subscriber表格
    private void jbInit() {
        this.setLayout(new BorderLayout());
        leftJPanel.setLayout(new BorderLayout());
        rightJPanel.setLayout(new BorderLayout());
        yJSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);

        groupJLabel.setText(SubscriberRes.getInstance().HEADER_CENTREX_GROUP);
        groupJLabel.setMinimumSize(new Dimension(40, 20));
        consoleJLabel.setText(SubscriberRes.getInstance().HEADER_CENTREX_CONSOLE);
        consoleJLabel.setMinimumSize(new Dimension(40, 20));
        consoleJPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        subscriberJLabel.setText(SubscriberRes.getInstance().HEADER_CENTREX_SUBSCRIBER);
        subscriberJLabel.setMinimumSize(new Dimension(40, 20));
        subscriberJPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        this.add(groupJLabel, BorderLayout.NORTH);
        this.add(yJSplitPane, BorderLayout.CENTER);
        // With VERTICAL_SPLIT, JSplitPane puts the "right" component at the bottom and the "top"
        // component above it, so the console/subscriber split sits under the group table.
        yJSplitPane.add(xJSplitPane, "right");
        xJSplitPane.add(leftJPanel, "left");
        leftJPanel.add(consoleJPanel, BorderLayout.NORTH);
        consoleJPanel.add(consoleJLabel, null);
        leftJPanel.add(consoleJScrollPane, BorderLayout.CENTER);
        xJSplitPane.add(rightJPanel, "right");
        rightJPanel.add(subscriberJPanel, BorderLayout.NORTH);
        yJSplitPane.add(groupJScrollPane, "top");
        subscriberJPanel.add(subscriberJLabel, null);
        rightJPanel.add(subscriberJPanel, BorderLayout.NORTH);
        // This pane has no table of its own; initSubscriberTable puts the pane built by
        // subscriberCommonTable in its place once it differs from this one.
        slipScrollPane = new SubscriberSlipScrollPane(null, null);
        rightJPanel.add(slipScrollPane, BorderLayout.CENTER);
        // 分割条两侧按0.5平分多余空间
        xJSplitPane.setResizeWeight(0.5);
        yJSplitPane.setResizeWeight(0.5);
        // 将表格对象添加到滚动对象中
        initDataCtrl();

        // 初始化对象信息
        initComObj(303, null);
    }

    // 数据以表格形式显示，初始化表格model
    private void initDataCtrl() {
        // Only the group and console tables go into plain scroll panes; the subscriber table lives
        // in the paged pane handled by initSubscriberTable.
        groupJScrollPane.getViewport().add(groupCommonTable.buildTable());
        consoleJScrollPane.getViewport().add(consoleCommonTable.buildTable());
    }

    // 初始化用户表格
    private synchronized void initSubscriberTable() {
        // Asks the paged table for its scroll pane and swaps the right-side component only when it
        // is not equal to the current one, then lays out again and binds the new pane to the
        // table's current ObjCreation.
        SubscriberSlipScrollPane tempScrollPane = subscriberCommonTable.buildUserPageTableScrollPane(this);

        if (!slipScrollPane.equals(tempScrollPane)) {
            if (null != slipScrollPane) {
                rightJPanel.remove(slipScrollPane);
            }
            slipScrollPane = tempScrollPane;
            rightJPanel.add(slipScrollPane, BorderLayout.CENTER);
            rightJPanel.doLayout();
            slipScrollPane.setObjCreation(subscriberCommonTable.getCurrentObj());
        }
    }

    /**
     * Binds a new ObjCreation to the table, scroll pane and title label of its type before calling
     * initObj with the given restriction; only the group object (303) also becomes the main
     * panel's config model, and the subscriber branch binds no scroll pane.
     */
    private ObjCreation initComObj(int itype, RestrictInfo restrictInfo) {
        ObjCreation objTmp = null;

        // 判断对象是group还是console
        if (itype == 303) {
            objTmp = new ObjCreation(groupCommonTable, itype, mainPanel);
            objTmp.setObjectTittle(groupJLabel.getText());
            groupCommonTable.setObjCreation(objTmp);
            groupJScrollPane.setObjCreation(objTmp);
            objTmp.initObj(restrictInfo);
            mainPanel.setConfigpanelModel(objTmp);
        }
        else if (itype == 329) {
            objTmp = new ObjCreation(consoleCommonTable, itype, mainPanel);
            objTmp.setObjectTittle(consoleJLabel.getText());
            consoleCommonTable.setObjCreation(objTmp);
            consoleJScrollPane.setObjCreation(objTmp);
            objTmp.initObj(restrictInfo);
        }
        else {// 以下是用户列的初始化
            objTmp = new ObjCreation(subscriberCommonTable, itype, mainPanel);
            objTmp.setObjectTittle(subscriberJLabel.getText());
            subscriberCommonTable.setObjCreation(objTmp);
            objTmp.initObj(restrictInfo);
        }
        return objTmp;
    }

    // 选中group时，创建或复用该group对应的console对象和用户对象
    public void initNewObj(ObjCreation obj, Object info) {
        // The cast runs before the type check, so info must be an InstData on every call; only
        // group objects (303) lead to any further work.
        InstData instData = (InstData)info;
        RestrictInfo restrictInfo = null;
        
        if (obj.iUserType == 303) {
            // The cache key combines the group OD's display header with the selected row's values,
            // so selecting the same group again finds the same entry as long as RestrictInfo's
            // equals and hashCode match.
            restrictInfo = new RestrictInfo(obj.getodContainer().getDisplayHeader(),
                                                 instData.asArray());   
            // 找到对应的对象，进行整个对象加载
            if (!objCreationConsoleMap.containsKey(restrictInfo)) {
                // First visit of a group: the console object gets a clone of the key rather than
                // the key object held by the map.
                objCreationConsoleMap.put(restrictInfo,
                                          initComObj(329,
                                                     (RestrictInfo)restrictInfo.clone()));
            }
            else {
                // Revisit: the table is cleared and rebound to the cached console object, then
                // reloaded through notifyInit instead of creating a new object.
                consoleCommonTable.removeAll();
                ObjCreation objCreation = (ObjCreation)objCreationConsoleMap.get(restrictInfo);
                consoleCommonTable.setObjCreation(objCreation);
                consoleJScrollPane.setObjCreation(objCreation);
                consoleCommonTable.notifyInit(-10000);
            }
            // The subscriber cache is checked on its own, so one group can miss in one map and hit
            // in the other.
            if (!objCreationSubscriberMap.containsKey(restrictInfo)) {
                nextObjCreationOFConsole = initComObj(304,
                                                      (RestrictInfo)restrictInfo.clone());
                objCreationSubscriberMap.put(restrictInfo, nextObjCreationOFConsole);
            }
            else {
                ObjCreation objCreation = (ObjCreation)objCreationSubscriberMap.get(restrictInfo);
                nextObjCreationOFConsole = objCreation;
                // Only the table is rebound here; the paged scroll pane's object is set later in
                // initSubscriberTable when it swaps panes.
                subscriberCommonTable.setObjCreation(objCreation);
                subscriberCommonTable.notifyInit(-10000);
            }
        }
    }

    /**
     * Subscriber objects (304) choose an operation by mark symbol from the type in column 9 and
     * the user type in column 10; for example "H248" with user type "BRA" gives MARK_BRA, while
     * "H248" with a null user type gives MARK_MGCP_H248_V5. Column 9 must be non-null for
     * subscriber rows.
     */
    public void sendDetailViewMML(ObjCreation obj, Object istan, boolean blRefreshBuffer) {
        InstData instData = (InstData)istan;
        int iIstanId = instData.getInstDataID();

        int iOpId = -1;
        if (obj.iUserType == 304) {
            String strType = instData.getValue(9);

            if (strType.equals("BRA")) {
                String strUserType = instData.getValue(10);
                if (null != strUserType && "ISDN console".equals(strUserType)) {
                    iOpId = obj.getodContainer().getComObj().getOpIDByMarkSymbol("MARK_CONSOLE");
                }
                else {
                    iOpId = obj.getodContainer().getComObj().getOpIDByMarkSymbol("MARK_BRA");
                }

            }
            else if (strType.equals("Console")) {
                iOpId = obj.getodContainer().getComObj().getOpIDByMarkSymbol("MARK_CONSOLE");

            }
            else if (strType.equals("H248")
                     || strType.equals("MGCP")
                     || strType.equals("V5")) {
                String strUserType = instData.getValue(10);
                if (null != strUserType
                    && ("V5BRA".equals(strUserType)
                       || "BRA".equals(strUserType))) {
                    iOpId = obj.getodContainer().getComObj().getOpIDByMarkSymbol("MARK_BRA");
                }
                else {
                    iOpId = obj.getodContainer().getComObj().getOpIDByMarkSymbol("MARK_MGCP_H248_V5");
                }

            }
            else if (strType.equals("H323") || strType.equals("SIP")) {
                iOpId = obj.getodContainer().getComObj().getOpIDByMarkSymbol("MARK_H323_SIP");

            }
            else if (strType.equals("PRA")) {
                iOpId = obj.getodContainer().getComObj().getOpIDByMarkSymbol("MARK_PRA");
            }
            // A type matching none of the branches leaves iOpId at -1, so no detail view opens and
            // no state change fires.
            if (-1 != iOpId) {
                obj.invokeConfigDetailViewOpId(iOpId, iIstanId, blRefreshBuffer);
                // Finds the operation's index in row 0 of the config panel model, which must be an
                // ODModel, and fires a state change only when the index is found.
                int opIndex = ((ODModel)obj.getMainPanel().getConfigPanel().getModel()).getOperationIndex(0, iOpId);
                if (0 <= opIndex) {
                    ((AbstractConfigPanelModel)obj.getMainPanel().getConfigPanel().getModel())
                        .fireOperationStateChanged(0, opIndex);
                }
            }
        }
        else {
            // Group and console objects use the generic detail view with no operation chosen.
            obj.invokeConfigDetailView(iIstanId, blRefreshBuffer);
        }
    }

    public void sendODToConfigPanel(ObjCreation obj) {
        // Replaces the config panel model every time, unlike doSelectScollPane, which first checks
        // whether the OD differs.
        mainPanel.getConfigPanel().setModel(new ODModel(obj.getodContainer()));
    }

    public void doSelectScollPane(ObjCreation obj) {
        // 判断od树是否相同，如果不相同，刷新配置区域

        boolean blNeedRefresh = isNeedRefreshCfgAndToolBar(obj);

        // Resets the config panel only when isNeedRefreshCfgAndToolBar finds a different OD
        // container, so clicking within the same table keeps the current model.
        if (blNeedRefresh) {
            mainPanel.setConfigpanelModel(obj);
        }
    }

    public void initCtrl(ObjCreation obj) {
        // Shows the wait cursor while the paged subscriber pane may be rebuilt and swapped.
        setCursor(new Cursor(Cursor.WAIT_CURSOR));

        initSubscriberTable();

        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    public void sendInstanIdToConfigPanel(ObjCreation obj, int instanId) {
        mainPanel.setConfigpanelModel(obj, instanId);
    }

    public void setTitle(int iUserType, int iSum) {
        // Builds "header count suffix", e.g. setTitle(303, 12) sets the group label to the group
        // header, " 12 ", then the group total suffix; an unknown type only writes a debug trace.
        StringBuffer strBuffer = new StringBuffer();
        switch (iUserType) {
            case 303:
                strBuffer.append(SubscriberRes.getInstance().HEADER_CENTREX_GROUP).append(" ").append(iSum).append(" ")
                    .append(SubscriberRes.getInstance().HEADER_CENTREX_GROUP_TOTALLY);
                groupJLabel.setText(strBuffer.toString());
                groupJLabel.doLayout();
                break;

            case 304:
                strBuffer.append(SubscriberRes.getInstance().HEADER_CENTREX_SUBSCRIBER).append(" ").append(iSum)
                    .append(" ").append(SubscriberRes.getInstance().HEADER_ALL_SUBSCRIBER_TOTALLY);
                subscriberJLabel.setText(strBuffer.toString());
                subscriberJLabel.doLayout();
                break;

            case 329:
                strBuffer.append(SubscriberRes.getInstance().HEADER_CENTREX_CONSOLE).append(" ").append(iSum)
                    .append(" ").append(SubscriberRes.getInstance().HEADER_CENTREX_CONSOLE_TOTALLY);
                consoleJLabel.setText(strBuffer.toString());
                consoleJLabel.doLayout();
                break;

            default:
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CentrexPane", "setTitle",
                                          "setting tittle failed!");
                break;
        }
    }

    public void delIter() {
        // Walks only the cached subscriber objects; the console cache and the group object are not
        // touched.
        Iterator it = objCreationSubscriberMap.values().iterator();
        while (it.hasNext()) {
            ((ObjCreation)it.next()).delIter();
        }
    }

    public void tabChanged() {
    }
    
    private boolean isNeedRefreshCfgAndToolBar(ObjCreation obj){
        // Returns true only when obj is non-null, the config panel holds an ODModel and its
        // container is not equal to obj's; any other model type gives false.
        if (null!= obj && mainPanel.getConfigPanel().getModel() instanceof ODModel) {
            ODContainer cfgPanelOD = ((ODModel)mainPanel.getConfigPanel().getModel()).getODContainter();
            if (!obj.getodContainer().equals(cfgPanelOD)) {
                return true;
            }
        }
        return false;
    }

    public ObjCreation getNextObjCreation() {
        return nextObjCreationOFConsole;
    }

}
