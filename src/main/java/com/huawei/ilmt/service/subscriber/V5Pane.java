/*
 * Builds a V5 view from three areas: an interface tree and an L3 tree side by side, and a paged
 * subscriber table beside them. Each area is driven by an ObjCreation whose type code picks the
 * area: 325/333 for the interface tree, 326/334 for the L3 tree, and 327/335 for the subscriber
 * table. The first code of each pair is used when the main panel's ID is SUBSCRIBER_V5_PANEL.
 * Selecting an interface node builds a restriction on that interface, creates or reuses the cached
 * L3 object, and then rebuilds the subscriber object from the L3 tree. Selecting an L3 node
 * rebuilds the subscriber object from a three-key restriction. The toolbar and the config panel
 * are switched to an object only when the config panel's ODModel holds a different container.
 */
package com.huawei.ilmt.service.subscriber;

import com.huawei.ilmt.common.util.configpanel.ODModel;
import com.huawei.ilmt.common.util.od.InstData;
import com.huawei.ilmt.common.util.od.ODContainer;
import com.huawei.ilmt.common.util.od.RestrictInfo;
import com.huawei.ilmt.service.subscriber.util.SubscriberRes;
import com.huawei.ilmt.service.subscriber.utilcomponent.CommonPagedTable;
import com.huawei.ilmt.service.subscriber.utilcomponent.SubscriberSlipScrollPane;
import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This class is to constitute the content of V5 Tab Panel.
 * this include V5bra Subscribers etc.
 */
public class V5Pane extends BasePanel {
    /**
     * The default initial capacity.
     */
    private static final int HASHMAP_DEFAULT_INITIAL_CAPACITY = 0x1F4;
    /**
     * main panel.
     */
    private MainPanel mainPanel = null;
    
    /**
     * The V5 interface common tree.
     */
    private CommonTree interfaceCommonTree = new CommonTree(this, 2);
    
    /**
     * The V5 L3 common tree.
     */
    private CommonTree l3CommonTree = new CommonTree(this, 3);
    
    /**
     * The subscriber common table.
     */
    private CommonPagedTable subscriberCommonTable = new CommonPagedTable(this);
    
    /**
     * The slip scroll pane.
     */
    private SubscriberSlipScrollPane slipScrollPane = null;
    
    /**
     * User type.
     */
    private String strUserType;
    
    /**
     * Maps the V5 interface restriction to its L3 object.
     */
    private Map v5L3Map = new HashMap(HASHMAP_DEFAULT_INITIAL_CAPACITY);
    /**
     * This is the outer split, holding leftJSplitPane and the subscriber panel; jbInit makes it
     * horizontal, so JSplitPane.TOP and BOTTOM place them left and right.
     */
    private JSplitPane rightJSplitPane = new JSplitPane();
    private BorderLayout v5PaneBorderLayout = new BorderLayout();
    /**
     * This is the inner split, holding the interface panel and the L3 panel; it keeps JSplitPane's
     * default horizontal orientation because nothing here changes it.
     */
    private JSplitPane leftJSplitPane = new JSplitPane();
    private JPanel interfaceJPanel = new JPanel();
    private JPanel l3JPanel = new JPanel();
    private JPanel subscriberJPanel = new JPanel();
    private JLabel interfaceJLabel = new JLabel();
    /**
     * Both scroll panes are bound later, by initComObj and initNewObj, to the ObjCreation that
     * currently drives their tree.
     */
    private CommonJScrollPane interfaceJScrollPane = new CommonJScrollPane(this);
    private JLabel l3JLabel = new JLabel();
    private CommonJScrollPane l3JScrollPane = new CommonJScrollPane(this);
    /**
     * jbInit picks the initial text, and setTitle later replaces it with a header that includes
     * the subscriber count.
     */
    private JLabel subscriberJLabel = new JLabel();

    /**
     * The constructor.
     *
     * @param strType the user type.
     * @param mainpane the mainPanel.
     */
    V5Pane(String strType, MainPanel mainpane) {
        // Both fields must be set before jbInit, which reads strUserType and calls into mainPanel,
        // directly and through initComObj.
        strUserType = strType;
        mainPanel = mainpane;
        jbInit();
    }

    /**
     * Performs graphic initialization of the pane.
     */
    private void jbInit() {
        setLayout(v5PaneBorderLayout);
        rightJSplitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        interfaceJPanel.setLayout(new BorderLayout());
        l3JPanel.setLayout(new BorderLayout());
        subscriberJPanel.setLayout(new BorderLayout());
        interfaceJLabel.setText(SubscriberRes.getInstance().HEADER_V5_INTERFACE);
        interfaceJLabel.setMinimumSize(new Dimension(40, 20));
        l3JLabel.setText(SubscriberRes.getInstance().HEADER_V5_L3);
        l3JLabel.setMinimumSize(new Dimension(40, 20));
        
        // The header is chosen from strUserType here, while initNewObj and doAssociateAction
        // choose subscriber types from mainPanel.getPanelID().
        if ("SUBSCRIBER_V5_PANEL".equals(strUserType)) {
            subscriberJLabel.setText(SubscriberRes.getInstance().HEADER_V5_SUBSCRIBER);
            subscriberJLabel.setMinimumSize(new Dimension(40, 20));
        }
        else {
            subscriberJLabel.setText(SubscriberRes.getInstance().HEADER_V5BRA_SUBSCRIBER);
            subscriberJLabel.setMinimumSize(new Dimension(40, 20));
        }
        // MainPanel receives the inner split so it can reach the interface/L3 split itself.
        mainPanel.setV5LeftSplitPane(leftJSplitPane);
        add(rightJSplitPane, BorderLayout.CENTER);
        rightJSplitPane.add(leftJSplitPane, JSplitPane.TOP);
        rightJSplitPane.add(subscriberJPanel, JSplitPane.BOTTOM);
        // With weight 0.66, two thirds of any extra width goes to the trees and one third to the
        // subscribers; for example, 300 extra pixels become 198 and 102.
        rightJSplitPane.setResizeWeight(0.66);
        leftJSplitPane.add(interfaceJPanel, JSplitPane.LEFT);
        leftJSplitPane.add(l3JPanel, JSplitPane.RIGHT);
        leftJSplitPane.setResizeWeight(0.5);
        // Only the widths constrain here; a height of 1 leaves the vertical size free.
        rightJSplitPane.setMinimumSize(new Dimension(400, 1));
        leftJSplitPane.setMinimumSize(new Dimension(200, 1));
        interfaceJScrollPane.setMinimumSize(new Dimension(100, 1));
        l3JScrollPane.setMinimumSize(new Dimension(100, 1));
        // Every resize puts both dividers back at fixed pixel positions, 100 and 250, so a divider
        // the user dragged does not survive a resize.
        addComponentListener(new ComponentAdapter() {
                public void componentResized(ComponentEvent e) {
                    leftJSplitPane.setDividerLocation(100);                        
                    rightJSplitPane.setDividerLocation(250);                        
                }
            });
        interfaceJPanel.add(interfaceJLabel, BorderLayout.NORTH);
        interfaceJPanel.add(interfaceJScrollPane, BorderLayout.CENTER);
        l3JPanel.add(l3JLabel, BorderLayout.NORTH);
        l3JPanel.add(l3JScrollPane, BorderLayout.CENTER);
        subscriberJPanel.add(subscriberJLabel, BorderLayout.NORTH);
        // This placeholder, created with null arguments, keeps slipScrollPane non-null until
        // initTable swaps in the table's own scroll pane.
        slipScrollPane = new SubscriberSlipScrollPane(null, null);
        subscriberJPanel.add(slipScrollPane, BorderLayout.CENTER);
        // The trees must sit in their viewports before initComObj binds an object to them.
        initDataCtrl();
        // Startup always uses type 325 with no restriction, which binds the interface tree and at
        // once updates the toolbar and config panel.
        initComObj(325, null);
    }

    /**
     * The method to initalize the data control.
     */
    private void initDataCtrl() {
        // Each tree's component from buildTree becomes the view of its scroll pane.
        interfaceJScrollPane.getViewport().add(interfaceCommonTree.buildTree());
        l3JScrollPane.getViewport().add(l3CommonTree.buildTree());
    }

    /**
     * The method to initialize the table.
     */
    private void initTable() {
        // initCtrl calls this; slipScrollPane is never null here because jbInit creates a
        // placeholder first.
        SubscriberSlipScrollPane tempScrollPane = subscriberCommonTable.buildUserPageTableScrollPane(this);
        // The panel changes only when the table returns a different scroll pane; then the old one
        // leaves the CENTER slot, the new one takes it, and the panel lays out again.
        if (!slipScrollPane.equals(tempScrollPane)) {
            if (null != slipScrollPane) {
                subscriberJPanel.remove(slipScrollPane);
            }
            slipScrollPane = tempScrollPane;
            subscriberJPanel.add(slipScrollPane, BorderLayout.CENTER);
            subscriberJPanel.doLayout();
            // The new scroll pane is bound to the table's current object.
            slipScrollPane.setObjCreation(subscriberCommonTable.getCurrentObj());
        }
    }

    /**
     * The method to init the object.
     * 
     * @param iType the type.
     * @param restrictInfo the restrictInfo.
     * @return The obj.
     */
    private ObjCreation initComObj(int iType, RestrictInfo restrictInfo) {
        ObjCreation objTmp = null;
        objTmp = new ObjCreation(interfaceCommonTree, iType, mainPanel);
        // 325/333 bind the interface tree, 326/334 the L3 tree, and any other code the subscriber
        // table; only the interface branch notifies the toolbar and config panel right away.
        if ((325 == iType)
                    || (333 == iType)) {
            objTmp = new ObjCreation(interfaceCommonTree, iType, mainPanel);
            interfaceCommonTree.setObjCreation(objTmp);
            interfaceJScrollPane.setObjCreation(objTmp);
            // initObj runs only after the tree and its scroll pane hold objTmp.
            objTmp.initObj(restrictInfo);
            notifyToolBarAndConfigPanel(objTmp);
        }
        else if ((326 == iType)
                    || (334 == iType)) {
            objTmp = new ObjCreation(l3CommonTree, iType, mainPanel);
            l3CommonTree.setObjCreation(objTmp);
            l3JScrollPane.setObjCreation(objTmp);
            objTmp.initObj(restrictInfo);
        }
        else {
            objTmp = new ObjCreation(subscriberCommonTable, iType, mainPanel);
            // The subscriber object takes the label's current text as its title.
            objTmp.setObjectTittle(subscriberJLabel.getText());
            subscriberCommonTable.setObjCreation(objTmp);
            objTmp.initObj(restrictInfo);
            // The filter is set up after initObj, and the object is bound to the table again
            // afterwards.
            subscriberCommonTable.initFilter();
            subscriberCommonTable.setObjCreation(objTmp);

        }
        return objTmp;
    }
    
    
    /**
     * Inits the new object.
     * @param obj The ojb.
     * @param info the node information of panel.
     */

    public void initNewObj(ObjCreation obj, Object info) {
        // Both codes stay -1 when obj's type matches neither branch, and then nothing happens.
        int iTypeL3 = -1;
        int iTypeSuscriber = -1;
        RestrictInfo restrictInfo = null;
        // For an interface selection, info must be a DefaultMutableTreeNode whose user object is a
        // V5TreeNodeInfo; any other node returns silently.
        if ((325 == obj.iUserType)
                    || (333 == obj.iUserType)) {
            Object nodeInfo = ((DefaultMutableTreeNode) info).getUserObject();
            if (!(nodeInfo instanceof V5TreeNodeInfo)) {
                return;
            }
            V5TreeNodeInfo v5InterNodeInfo = (V5TreeNodeInfo) nodeInfo;
            // The L3 restriction has a single key, the V5 interface, whose value is the selected
            // interface name.
            String[] keys = {SubscriberRes.getInstance().V5_INTERFACE_RESTRIC_KEY};
            String[] values = {v5InterNodeInfo.strInterface};
            restrictInfo = new RestrictInfo(keys, values);
            // On a SUBSCRIBER_V5_PANEL the L3 and subscriber codes are 326/327, otherwise 334/335.
            if ("SUBSCRIBER_V5_PANEL".equals(mainPanel.getPanelID())) {
                iTypeL3 = 326;
                iTypeSuscriber = 327;
            }
            else {
                iTypeL3 = 334;
                iTypeSuscriber = 335;
            }
            // On the first visit to an interface, its L3 object is created from a clone of the
            // restriction and cached under that restriction. Later visits rebind the cached object
            // to the L3 tree and its scroll pane and call notifyInit(-10000) instead of creating a
            // new one.
            if (!v5L3Map.containsKey(restrictInfo)) {
                v5L3Map.put(restrictInfo, initComObj(iTypeL3, (RestrictInfo) restrictInfo.clone()));
            }
            else {
                ObjCreation objTmp = (ObjCreation) v5L3Map.get(restrictInfo);
                l3CommonTree.setObjCreation(objTmp);
                l3JScrollPane.setObjCreation(objTmp);
                l3CommonTree.notifyInit(-10000);
            }
            /*Set most right scroll pane to subscriber table.*/
            doAssociateAction(2);
        }
        else if ((326 == obj.iUserType)
                    || (334 == obj.iUserType)) {
            // For an L3 selection, only a node holding a V5L3TreeNodeInfo goes on; other nodes
            // return silently.
            Object nodeInfo = ((DefaultMutableTreeNode) info).getUserObject();
            if (!(nodeInfo instanceof V5L3TreeNodeInfo)) {
                return;
            }
            V5L3TreeNodeInfo v5InterNodeInfo = (V5L3TreeNodeInfo) nodeInfo;
            // The interface value comes from the L3 object's own container restriction, and the
            // two addresses come from the node. For example, a node shown as "10-20" gives the
            // values [interface, "10", "20"].
            String[] keys = new String[3];
            String[] values = new String[3];
            keys[0] = SubscriberRes.getInstance().V5_INTERFACE_RESTRIC_KEY;
            keys[1] = "Start L3 address";
            keys[2] = "End L3 address";
            values[0] = obj.getodContainer().getRestrictInfo().
                        getRestrictValue(SubscriberRes.getInstance().V5_INTERFACE_RESTRIC_KEY);
            values[1] = v5InterNodeInfo.strBeginAddress;
            values[2] = v5InterNodeInfo.strEndAddress;
            restrictInfo = new RestrictInfo(keys, values);

            // Mark the start L3 address as editable.
            restrictInfo.setParaEditable("Start L3 address", true);
            // Code 326 maps to 327 and 334 maps to 335, keeping the same panel family.
            if (326 == obj.iUserType) {
                iTypeSuscriber = 327;
            }
            else {
                iTypeSuscriber = 335;
            }
            // The new subscriber object is not kept here; initComObj has already bound it to the
            // table.
            initComObj(iTypeSuscriber, (RestrictInfo) restrictInfo.clone());
        }
    }
    
    /**
     * Set detail view MML.
     * @param obj The ojb.
     * @param instanId the instan id.
     * @param blRefreshBuffer blRefreshBuffer.
     */
    public void sendDetailViewMML(ObjCreation obj, Object instanId, boolean blRefreshBuffer) {
        // An interface node supplies its instance id from V5TreeNodeInfo; L3 types match neither
        // branch and do nothing.
        if ((325 == obj.iUserType)
                    || (333 == obj.iUserType)) {
            Object nodeInfo = ((DefaultMutableTreeNode) instanId).getUserObject();
            if (!(nodeInfo instanceof V5TreeNodeInfo)) {
                return;
            }
            V5TreeNodeInfo v5InterNodeInfo = (V5TreeNodeInfo) nodeInfo;
            obj.invokeConfigDetailView(v5InterNodeInfo.iIntanId, blRefreshBuffer);
        }
        else if (327 == obj.iUserType
                    || 335 == obj.iUserType) {
            // For subscriber types, instanId must be an InstData; any other object makes this cast
            // throw ClassCastException.
            InstData instData = (InstData) instanId;
            obj.invokeConfigDetailView(instData.getInstDataID(), blRefreshBuffer);
        }

    }
    

    

    /**
     * capsulize the config panel model's set interface.
     * @param obj objcreation.
     */
    public void sendODToConfigPanel(ObjCreation obj) {
        // The method does nothing for a null obj, for a config panel model that is not an ODModel,
        // or when the panel already shows obj's container.
        if (!isNeedRefreshCfgAndToolBar(obj)) {
            return;
        }
        int iType = obj.iUserType;
        if ((325 == iType)
                    || (333 == iType)) {
            // Both trees enable only the third of the five CtrlState flags, while the subscriber
            // table enables all five.
            mainPanel.childToolBar.updateToolBar(interfaceCommonTree, new CtrlState(false, false, true, false, false));
            mainPanel.setConfigpanelModel(obj);
        }
        else if ((326 == iType)
                    || (334 == iType)) {
            mainPanel.childToolBar.updateToolBar(l3CommonTree, new CtrlState(false, false, true, false, false));
            mainPanel.setConfigpanelModel(obj);
        }
        else {
            // Unlike the tree branches, the subscriber branch updates only the toolbar and leaves
            // the config panel model unchanged.
            mainPanel.childToolBar.updateToolBar(subscriberCommonTable, new CtrlState(true, true, true, true, true));
        }
    }

    /**
     * The action after common table get focus.
     */
    public void doSelectScollPane(ObjCreation obj) {
        // This uses the same guard as sendODToConfigPanel, so focusing an object the config panel
        // already shows does nothing.
        if (isNeedRefreshCfgAndToolBar(obj)) {
            notifyToolBarAndConfigPanel(obj);
        }
    }
    
    
    /**
     * Updates the tool bar and the config panel model for the object.
     * @param obj the obj.
     */
    private void notifyToolBarAndConfigPanel(ObjCreation obj) {
        // The toolbar is dispatched as in sendODToConfigPanel, but here the config panel model is
        // set for every type, the subscriber table included.
        int iType = obj.iUserType;
        if ((325 == iType)
                    || (333 == iType)) {
            mainPanel.childToolBar.updateToolBar(interfaceCommonTree, new CtrlState(false, false, true, false, false));
        }
        else if ((326 == iType)
                    || (334 == iType)) {
            mainPanel.childToolBar.updateToolBar(l3CommonTree, new CtrlState(false, false, true, false, false));
        }
        else {
            mainPanel.childToolBar.updateToolBar(subscriberCommonTable, new CtrlState(true, true, true, true, true));
        }
        mainPanel.setConfigpanelModel(obj);
    }

    /**
     * Inits the control.
     * @param obj The obj.
     */
    public void initCtrl(ObjCreation obj) {
            // Whatever obj is, the work is left to initTable, which replaces the scroll pane only
            // if the table built a new one.
            initTable();
    }
    
    /**
     * refresh detailView button's state.
     * @param obj objcreation.
     * @param instanId the instan id.
     */
    public void sendInstanIdToConfigPanel(ObjCreation obj, int instanId) {
        // The instance id is passed on to MainPanel along with the object.
        mainPanel.setConfigpanelModel(obj, instanId);
    }
    
    
    
    /**
     * Sets the title.
     * @param iUserType the user type.
     * @param iSum the sum.
     */
    public void setTitle(int iUserType, int iSum) {
        // For 327 with iSum 12, the label reads the V5 subscriber header, " 12 ", and the total
        // suffix; any other code leaves the text unchanged but still lays the label out.
        StringBuffer strBuffer = new StringBuffer();
        if (327 == iUserType) {
            strBuffer.append(SubscriberRes.getInstance().HEADER_V5_SUBSCRIBER)
            .append(" ").append(iSum).append(" ")
            .append(SubscriberRes.getInstance().HEADER_ALL_SUBSCRIBER_TOTALLY);
            subscriberJLabel.setText(strBuffer.toString());
        }
        else if (335 == iUserType) {
            strBuffer.append(SubscriberRes.getInstance().HEADER_V5BRA_SUBSCRIBER)
            .append(" ").append(iSum).append(" ")
            .append(SubscriberRes.getInstance().HEADER_ALL_SUBSCRIBER_TOTALLY);
            subscriberJLabel.setText(strBuffer.toString());
        }
        subscriberJLabel.doLayout();
    }
    
    /**
     * A tab change needs no work in this pane.
     */
    public void tabChanged() {
        
    }
    
    
    /**
     * Is need refresh config and tool bar.
     * @param obj the object to compare with the config panel's container.
     * @return If is need, return true, other return false;
     */
    private boolean isNeedRefreshCfgAndToolBar(ObjCreation obj) {
        // The result is true only when obj is non-null, the config panel holds an ODModel, and
        // that model's container differs from obj's container.
        if (null != obj && mainPanel.getConfigPanel().getModel() instanceof ODModel) {
            ODContainer cfgPanelOD = ((ODModel) mainPanel.getConfigPanel().getModel()).getODContainter();
            if (!cfgPanelOD.equals(obj.getodContainer())) {
                return true;
            }
        }
        return false;
    }


    /**
     * the action associate to V5 interface.
     * @param iActionType  the type caused the association.
     */
    public void doAssociateAction(int iActionType) {
        int iV5SubscriberType = -1;
        RestrictInfo restInfo = null;
        // Case 1 refreshes the current L3 object and, having no break, falls through into case 2,
        // so an interface change also rebuilds the subscriber object.
        switch (iActionType) {
            /* V5 sub interface change, L3 assotiate. */
            case 1:
                l3CommonTree.getCurrentObj().doRefresh();
            /* V5 L3 change, end Subscriber change associate.*/
            case 2:
                iV5SubscriberType = "SUBSCRIBER_V5_PANEL".equals(mainPanel.getPanelID()) ? 
                        327 : 335;
                // The subscriber restriction is taken from the L3 tree's next object, with the
                // start L3 address marked editable as initNewObj does.
                restInfo = l3CommonTree.getNextObjRestrictInfo();
                restInfo.setParaEditable("Start L3 address", true);
                initComObj(iV5SubscriberType, restInfo);
                break;
            default:
                // Any code other than 1 or 2 is only traced.
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "V5Pane", 
                                "doAssociateAction(int)", "incorrect actiontype: " + iActionType);
        }
    }
    
}
