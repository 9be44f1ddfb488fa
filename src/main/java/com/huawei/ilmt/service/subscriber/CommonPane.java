/*
 * Builds a split panel for one subscriber view: a left paged table and a right paged table whose
 * contents depend on the selected left row. The pane type given to the constructor picks the
 * header texts and the left object type. Selecting a left row calls initNewObj, which creates the
 * matching right object once per RestrictInfo and caches it, or reactivates the cached one.
 * Selections from either table are forwarded to the main panel's config panel and child toolbar,
 * with getLeftSide deciding which table the toolbar receives. currentObj tracks the object last
 * acted on, so tabChanged can send it again.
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
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class CommonPane extends BasePanel{
    // 左右两个表格
    private CommonPagedTable leftTable = new CommonPagedTable(this);

    private CommonPagedTable rightTable = new CommonPagedTable(this);

    /**
     * Set to the left object at construction and replaced by sendDetailViewMML, doSelectScollPane
     * and sendInstanIdToConfigPanel; tabChanged sends whatever it holds at that moment.
     */
    private ObjCreation currentObj = null; // 用于记录当前选中的操作对象

    /**
     * The single left object, created through initComObj; delIter relies on it being set, so the
     * pane type must be one of 100 to 104.
     */
    private ObjCreation leftObj = null;

    /**
     * Entries are only added in this class, never removed, so repeated selections of a matching
     * left row reuse the stored right object instead of building a new one.
     */
    private Map objCreationMap = new HashMap(OBJ_CREATION_MAP_DEFAULT_INITIAL_CAPACITY); // 记录根据对象属性而变化的显示对象，key为当前对象的属性，value为生成的objCreation对象

    private MainPanel mainPanel = null;

    /**
     * jbInit adds no left scroll pane, so this stays null until initTables(true) installs one.
     */
    private SubscriberSlipScrollPane leftSlipScrollpane = null;

    /**
     * Starts as the empty pane added in jbInit and is swapped out by initTables(false).
     */
    private SubscriberSlipScrollPane rightSlipScrollpane = null;

    /**
     * One of 100 to 104; it selects the header texts in setTitle and the left object type in
     * initComObj.
     */
    private int iUserPaneType;

    private JSplitPane commJSplitPane = new JSplitPane();

    private JPanel leftJPanel = new JPanel();

    private JPanel rightJPanel = new JPanel();

    private JLabel leftJLabel = new JLabel();

    private JLabel rightJLabel = new JLabel();

    private String titleLeft = "";

    private String titleRight = "";

    /**
     * Text placed after the row count in the left header, see setTitle(int, int).
     */
    private String titleLeftBack = "";

    private static final int OBJ_CREATION_MAP_DEFAULT_INITIAL_CAPACITY = 5;

    /**
     * 生成包含左右两张表格的面板。
     */
    CommonPane(int iPaneType, MainPanel mainpane) {
        super();
        this.iUserPaneType = iPaneType;
        this.mainPanel = mainpane;
        // setTitle must run before jbInit, because jbInit reaches initObj, which copies the left
        // label's text into the left object's title.
        setTitle();
        jbInit();
    }

    private void setTitle() {
        // Each pane type picks a left title, a right title and a left suffix; types 100 to 102
        // share one suffix and 103 and 104 share another.
        switch (iUserPaneType) {
            case 100: {
                this.titleLeft = SubscriberRes.getInstance().HEADER_VOICE_MGCP_MG;
                this.titleRight = SubscriberRes.getInstance().HEADER_VOICE_MGCP_SUBSCRIBER;
                this.titleLeftBack = SubscriberRes.getInstance().HEADER_VOICE_BRA_MGW;
                break;
            }
            case 101: {
                this.titleLeft = SubscriberRes.getInstance().HEADER_VOICE_H248_MG;
                this.titleRight = SubscriberRes.getInstance().HEADER_VOICE_H248_SUBSCRIBER;
                this.titleLeftBack = SubscriberRes.getInstance().HEADER_VOICE_BRA_MGW;
                break;
            }
            case 102: {
                this.titleLeft = SubscriberRes.getInstance().HEADER_BRA_MG;
                this.titleRight = SubscriberRes.getInstance().HEADER_BRA_SUBSCRIBER;
                this.titleLeftBack = SubscriberRes.getInstance().HEADER_VOICE_BRA_MGW;
                break;
            }
            case 103: {
                this.titleLeft = SubscriberRes.getInstance().HEADER_MUTIMEDIA_SIP_TERMINAL;
                this.titleRight = SubscriberRes.getInstance().HEADER_MUTIMEDIA_SIP_SUBSCRIBER;
                this.titleLeftBack = SubscriberRes.getInstance().HEADER_MUTIMEDIA_TERMINAL;
                break;
            }
            case 104: {
                this.titleLeft = SubscriberRes.getInstance().HEADER_MUTIMEDIA_H323_TERMINAL;
                this.titleRight = SubscriberRes.getInstance().HEADER_MUTIMEDIA_H323_SUBSCRIBER;
                this.titleLeftBack = SubscriberRes.getInstance().HEADER_MUTIMEDIA_TERMINAL;
                break;
            }
            // An unknown type keeps all three titles empty, so both labels start blank.
            default: {
                DebugTracer
                        .trace(1, "CommonPane", "setTitle", "commonPane type error!");
                break;
            }
        }

        this.leftJLabel.setText(this.titleLeft);
        this.rightJLabel.setText(this.titleRight);
        // A 40 by 20 minimum keeps some room for each header label within its panel.
        this.leftJLabel.setMinimumSize(new Dimension(40, 20));
        this.rightJLabel.setMinimumSize(new Dimension(40, 20));
    }

    /**
     * Component initialization.
     */
    private void jbInit() {
        this.setLayout(new BorderLayout());
        this.leftJPanel.setLayout(new BorderLayout());
        this.rightJPanel.setLayout(new BorderLayout());
        this.add(this.commJSplitPane, BorderLayout.CENTER);
        this.commJSplitPane.add(this.leftJPanel, JSplitPane.LEFT);

        this.leftJPanel.add(this.leftJLabel, BorderLayout.NORTH);
        this.commJSplitPane.add(this.rightJPanel, JSplitPane.RIGHT);

        this.rightJPanel.add(this.rightJLabel, BorderLayout.NORTH);

        // The right side starts with a scroll pane built with null arguments until
        // initTables(false) replaces it.
        this.rightSlipScrollpane = new SubscriberSlipScrollPane(null, null);

        this.rightJPanel.add(this.rightSlipScrollpane, BorderLayout.CENTER);

        // A weight of 0.5 would share extra space evenly, but the listener below moves the divider
        // back to 200 pixels on every resize of this pane.
        this.commJSplitPane.setResizeWeight(0.5);
        // Runs only after both panels and labels are in place, since initObj reads the left
        // label's text.
        initComObj();

        this.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                commJSplitPane.setDividerLocation(200);
            }
        });
    }

    /**
     * Rebuilds one side's scroll pane from its table and swaps it into that side's panel;
     * synchronized so that two calls cannot interleave their remove and add steps on this pane.
     */
    private synchronized void initTables(boolean blLeft) {
        SubscriberSlipScrollPane tempScrollPane;
        if (blLeft) {
            tempScrollPane = this.leftTable.buildUserPageTableScrollPane(this);
            if ( (null != this.leftSlipScrollpane) || (null != tempScrollPane)
                    || !this.leftSlipScrollpane.equals(tempScrollPane)) {
                // The old pane is taken out first so that the panel's center holds only the new
                // one.
                if (null != this.leftSlipScrollpane) {
                    this.leftJPanel.remove(this.leftSlipScrollpane);
                }
                this.leftSlipScrollpane = tempScrollPane;
                this.leftJPanel.add(tempScrollPane, BorderLayout.CENTER);
                // doLayout lays the panel out again so the new pane fills the center at once;
                // setObjCreation then links the pane to the table's current object.
                this.leftJPanel.doLayout();
                this.leftSlipScrollpane.setObjCreation(this.leftTable.getCurrentObj());
            }
        } else {
            tempScrollPane = this.rightTable.buildUserPageTableScrollPane(this);
            if ( (null != this.rightSlipScrollpane) || (null != tempScrollPane)
                    || !this.rightSlipScrollpane.equals(tempScrollPane)) {
                if (null != this.rightSlipScrollpane) {
                    this.rightJPanel.remove(this.rightSlipScrollpane);
                }
                this.rightSlipScrollpane = tempScrollPane;
                this.rightJPanel.add(tempScrollPane, BorderLayout.CENTER);
                this.rightJPanel.doLayout();
                this.rightSlipScrollpane.setObjCreation(this.rightTable.getCurrentObj());
            }
        }
    }

    /**
     * 根据面板类型初始化左侧界面的对象。
     */
    private void initComObj() {
        // Each pane type starts from one left object type: 100 uses 308, 101 uses 319, 102 uses
        // 313, 103 uses 311 and 104 uses 312. getLeftSide treats all five as left-side types.
        switch (this.iUserPaneType) {
            case 100: {
                initObj(308, true, null);
                break;
            }
            case 101: {
                initObj(319, true, null);
                break;
            }
            case 102: {
                initObj(313, true, null);
                break;
            }
            case 103: {
                initObj(311, true, null);
                break;
            }
            case 104: {
                initObj(312, true, null);
                break;
            }
            default: {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommonPane", "initComObj",
                        "Wrong userpaneID:" + this.iUserPaneType);
                break;
            }
        }
    }

    /**
     * 生成objCreation对象。
     * 
     * @param iUserType
     *            用户选择对象
     * @param blDefault
     *            是否是默认值（左侧表格）
     * @param restrictInfo
     *            进行查询时的头定界条件，默认对象为null
     * @return objTmp 生成的对象
     */
    private ObjCreation initObj(int iUserType, boolean blDefault, RestrictInfo restrictInfo) {
        ObjCreation objTmp = null;
        // The left branch also makes the new object both the current and the left object; the
        // right branch leaves currentObj unchanged, and its caller stores the result in
        // objCreationMap.
        if (blDefault) {
            objTmp = new ObjCreation(this.leftTable, iUserType, this.mainPanel);
            this.currentObj = objTmp;
            this.leftObj = objTmp;
            this.leftObj.setObjectTittle(this.leftJLabel.getText());
            this.leftTable.setObjCreation(objTmp);
            // The table receives the object before the object is initialised with restrictInfo,
            // and the table's filter is set up only after that.
            objTmp.initObj(restrictInfo);
            this.leftTable.initFilter();
            // Of the left types, only 308, 311 and 313 push the new object to the config panel;
            // 319 and 312 skip this step. Failures here are traced and do not stop construction.
            if ( (iUserType == 308) || (iUserType == 311)
                    || (iUserType == 313)) {
                try {
                    this.mainPanel.setConfigpanelModel(objTmp);
                } catch (Exception e1) {
                    DebugTracer
                            .trace(4, "CommonPane", "initObj", e1.toString());
                }
                // Always true here, since each of the three types above is a left type.
                if (getLeftSide(iUserType)) {
                    try {
                        this.mainPanel.childToolBar.updateToolBar(this.leftTable, new CtrlState(true, true, true, true, true));
                    } catch (Exception e2) {
                        DebugTracer.trace(DebugTracer.EXCEPTION, "CommonPane", "initObj", e2.toString());
                    }
                }
            }
        } else {
            objTmp = new ObjCreation(this.rightTable, iUserType, this.mainPanel);
            objTmp.setObjectTittle(this.rightJLabel.getText());
            this.rightTable.setObjCreation(objTmp);
            objTmp.initObj(restrictInfo);
            this.rightTable.initFilter();
        }
        return objTmp;
    }

    private void activeRightTable(RestrictInfo info) {
        // The stored right object is put back into the right table, which is then told to
        // reinitialise.
        ObjCreation objCreation = (ObjCreation) this.objCreationMap.get(info);
        this.rightTable.setObjCreation(objCreation);
        this.rightTable.notifyInit(-10000);
    }

    /**
     * 为选中的左侧对象生成右侧表格对象，已生成过的则直接激活。
     */
    public void initNewObj(ObjCreation obj, Object info) {
        // The key is built from the left object's display header and the selected row's values;
        // info must be an InstData, or the cast throws ClassCastException. For example, a row
        // selected under type 308 creates or reactivates a type 309 right object; the other pairs
        // are 311 to 310, 312 to 328, 313 to 318 and 319 to 320.
        int iType = obj.iUserType;
        InstData instData = (InstData) info;
        RestrictInfo restrictInfo = new RestrictInfo(obj.getodContainer().getDisplayHeader(), instData.asArray());
        switch (iType) {
            case 308: {
                if ( !this.objCreationMap.containsKey(restrictInfo)) {// 不包括写入
                    this.objCreationMap.put(restrictInfo, initObj(309, false, restrictInfo));
                } else {
                    activeRightTable(restrictInfo);
                }
                break;
            }
            case 311: {
                if ( !this.objCreationMap.containsKey(restrictInfo)) {
                    this.objCreationMap.put(restrictInfo, initObj(310, false, restrictInfo));
                } else {
                    activeRightTable(restrictInfo);
                }
                break;
            }
            case 312: {
                if ( !this.objCreationMap.containsKey(restrictInfo)) {
                    this.objCreationMap.put(restrictInfo, initObj(328, false, restrictInfo));
                } else {
                    activeRightTable(restrictInfo);
                }
                break;
            }
            case 313: {
                if ( !this.objCreationMap.containsKey(restrictInfo)) {
                    this.objCreationMap.put(restrictInfo, initObj(318, false, restrictInfo));
                } else {
                    activeRightTable(restrictInfo);
                }
                break;
            }
            case 319: {
                if ( !this.objCreationMap.containsKey(restrictInfo)) {
                    this.objCreationMap.put(restrictInfo, initObj(320, false, restrictInfo));
                } else {
                    activeRightTable(restrictInfo);
                }
                break;
            }
            // Right-side and unknown types reach this branch and create nothing.
            default: {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommonPane", "initNewObj",
                        "the CommonCommonPanel initNewObj" + "() is not correct");
                break;
            }
        }
    }

    /**
     * 显示detailView值，mgcp/h248
     */
    public void sendDetailViewMML(ObjCreation obj, Object iInstanId, boolean blRefreshBuffer) {
        // Records obj as current before asking it to show the instance's detail view;
        // blRefreshBuffer is passed through unchanged.
        this.currentObj = obj;
        InstData instData = (InstData) iInstanId;
        obj.invokeConfigDetailView(instData.getInstDataID(), blRefreshBuffer);
    }

    /**
     * 发送对象至工具条
     */
    public void sendODToConfigPanel(ObjCreation obj) {
        // Only the toolbar is updated, with every control enabled; the config panel model is left
        // as it is.
        if (getLeftSide(obj.iUserType)) {
            this.mainPanel.childToolBar.updateToolBar(this.leftTable, new CtrlState(true,
                    true, true, true, true));
        } else {
            this.mainPanel.childToolBar.updateToolBar(this.rightTable, new CtrlState(true,
                    true, true, true, true));
        }
    }

    /**
     * 当某个对象选中时，若配置面板显示的不是该对象，
     * 则发送到配置面板及ToolBar.
     */
    public void doSelectScollPane(ObjCreation obj) {
        if (null != obj) {
            this.currentObj = obj;
            // If the config panel already shows obj's container, nothing is sent again. If its
            // model is not an ODModel, currentObj still changes but nothing is sent.
            if (this.mainPanel.getConfigPanel().getModel() instanceof ODModel) {
                ODContainer cfgPanelOD = ((ODModel) this.mainPanel.getConfigPanel().getModel())
                                                                   .getODContainter();
                if ( !cfgPanelOD.equals(obj.getodContainer())) {
                    notifyToolBarAndConfigPanel(obj);
                }
            }
        }
    }

    private void notifyToolBarAndConfigPanel(ObjCreation obj) {
        if (getLeftSide(obj.iUserType)) {
            this.mainPanel.childToolBar.updateToolBar(this.leftTable, new CtrlState(true,
                    true, true, true, true));
        } else {
            this.mainPanel.childToolBar.updateToolBar(this.rightTable, new CtrlState(true,
                    true, true, true, true));
        }
        // The toolbar is updated before the config panel model is replaced.
        this.mainPanel.setConfigpanelModel(obj);
    }

    /**
     * 根据对象所在的一侧重建对应表格的滚动面板
     * 
     * @param obj
     *            当前操作对象
     */
    public void initCtrl(ObjCreation obj) {
        // The wait cursor covers the scroll pane rebuild and is set back to the default
        // afterwards.
        this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        int iType = obj.iUserType;
        if (getLeftSide(iType)) {
            initTables(true);
        } else {
            initTables(false);
        }
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    // 判断对象类型是否属于左侧表格
    private boolean getLeftSide(int type) {
        // Type 312 counts as left even though initNewObj pairs it with 328, and any type not
        // listed falls to the right side.
        int iType = type;
        switch (iType) {
            case 308:
            case 319:
            case 313:
            case 311:
            case 312:
                return true;
            case 309:
            case 320:
            case 318:
            case 310:
            case 328:
                return false;
            default:
                return false;
        }
    }

    /**
     * 将指定实例显示到配置面板中
     */
    public void sendInstanIdToConfigPanel(ObjCreation obj, int instanId) {
        // Records obj as current before the main panel shows the given instance of it.
        this.currentObj = obj;
        this.mainPanel.setConfigpanelModel(obj, instanId);
    }

    /**
     * 更新左侧或右侧标题中的数量
     * 
     * @param iUserType
     *            对象类型
     * @param iSum
     *            数量
     */
    public void setTitle(int iUserType, int iSum) {
        if (getLeftSide(iUserType)) {
            // Adding the char to a String appends a space. With 12 left rows the label reads
            // titleLeft, then 12, a space and titleLeftBack; the right label appends the
            // all-subscribers text instead.
            this.leftJLabel.setText(this.titleLeft + iSum + ' ' + this.titleLeftBack);
            this.leftJLabel.doLayout();
        } else {
            this.rightJLabel.setText(this.titleRight + iSum + ' '
                    + SubscriberRes.getInstance().HEADER_ALL_SUBSCRIBER_TOTALLY);
            this.rightJLabel.doLayout();
        }
    }

    public void delIter() {
        // Calls delIter on the left object and on every cached right object; leftObj must be
        // non-null, which holds only for pane types 100 to 104.
        this.leftObj.delIter();
        Iterator it = this.objCreationMap.values().iterator();
        while (it.hasNext()) {
            ((ObjCreation) it.next()).delIter();
        }
    }

    public void tabChanged() {
        // Sends the last current object to the toolbar and config panel again; right after
        // construction this is the left object.
        notifyToolBarAndConfigPanel(this.currentObj);
    }
}
