/*
 * Shows a navigation tree for one network element, with a hidden root that holds a shelf
 * management node and, optionally, a board loading node. Shelf reports arrive through
 * notifyShelfTreeDataChanged and become add, modify or remove tasks (ShelfTreeUpdateRunnable) that
 * run on the event dispatch thread. activatePanel has to run first while the element is online:
 * the first call starts a thread that reads the adapter configuration and then calls
 * initShelfTree, which starts the device panel server whenever the shelf node is empty or holds
 * only the refresh placeholder. initShelfTreeSyncLock gates double-click and activation: it is
 * lowered while the panel waits for data and raised by every data or handshake notification. A
 * faulty handshake clears the shelves and shows the refresh node, and double-clicking that node
 * activates the panel again.
 */
package com.huawei.ilmt.service.devmap.childpanel;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.service.devmap.LmtDevpanelAdapter;
import com.huawei.ilmt.extern.service.devmap.LmtDevpanelShelfNodeModel;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.FrameReportStruct;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.OperateType;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.ShelfReportStruct;
import com.huawei.ilmt.extern.service.devmap.util.LmtDevpanelFactory;
import com.huawei.ilmt.extern.service.devmap.util.LmtDevpanelResource;
import com.huawei.ilmt.extern.service.devmap.util.LmtDevpanelUtilities;
import com.huawei.ilmt.framework.integration.main.LmtIntegrateFramework;
import com.huawei.ilmt.framework.util.FrameworkUtil;
import com.huawei.ilmt.service.devmap.adapter.LmtDevpanelAdapterXMLPaser;
import com.huawei.ilmt.service.devmap.datastruct.LmtDevpanelShelfTreeChangeListener;
import com.huawei.ilmt.service.devmap.datastruct.LmtDevpanelShelfTreeNodeModel;
import com.huawei.ilmt.service.devmap.main.LmtDevpanelLoadNaviTreeNode;
import com.huawei.ilmt.service.devmap.main.LmtDevpanelManager;
import com.huawei.ilmt.service.devmap.main.LmtDevpanelPopupMenuManager;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.framework.LmtNaviTreePanel;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.commstyle.commini.xmlbind.PARA;
import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * 机框树面板的实现类<br/>
 * <br/>
 * 该类用于构造和管理机框树相关的功能。
 */
public final class LmtDevpanelShelfTreePanel extends JPanel implements
        LmtNaviTreePanel, LmtDevpanelShelfTreeChangeListener {
    /**
     * setBoardLoad compares this, ignoring case, with the HasBoardLoad item. Only a matching value
     * turns the board loading node off; a missing item or any other value leaves the default of
     * true.
     */
    private static final String HIDE_BOARDLOAD = "false";

    /**
     * Serves two uses: the initial capacity of the message list, and the click count that
     * mouseClicked treats as a double-click.
     */
    private static final int SIZE_2 = 2;

    /**
     * 机框树管理结点的名字长度
     */
    private static final int SHELF_MANAGEMENT_NODENAME_LENGTH = 36;

    /**
     * 等待初始化线程的时间，单位毫秒
     */
    private static final long TIME_100 = 100L;

    /**
     * 机框树根节点的名字;
     */
    private static final String TREE_ROOT = "TREEROOT";

    /**
     * 机框树的帮助ID
     */
    private static final String HELP_ID_SHELFTREE_INFO = "iLMT.Devmap.ShelfTree.Info";

    /**
     * 设置是否显示“运维航点”导航树的key字符串。
     */
    private static final String STR_HASTAB_ITEM = "HasTab";

    /**
     * 设置是否显示“板卡加载进度”的key字符串。
     */
    private static final String STR_HASBOARDLOAD_ITEM = "HasBoardLoad";

    /**
     * 配置文件中，设置是否显示“运维航点”导航树的值
     */
    private static final String HIDE_TAB = "false";

    /**
     * JTree对象
     */
    private JTree shelfTree = null;

    /**
     * 机框树根节点
     */
    private DefaultMutableTreeNode shelfRoot = null;

    /**
     * 实现机框树刷新
     */
    private DefaultMutableTreeNode refreshNode = null;

    /**
     * 板卡加载树节点
     */
    private LmtDevpanelLoadNaviTreeNode loadRoot = null;

    /**
     * 机框树弹出菜单管理对象
     */
    private LmtDevpanelPopupMenuManager popupMenuManager = null;

    /**
     * 适配器配置解析对象
     */
    private LmtDevpanelAdapterXMLPaser adapterXmlPaser = null;

    /**
     * 网元对象
     */
    private LmtNEInfo lmtNEInfo = null;

    /**
     * 用来标识是否同步。ture未同步，false同步
     */
    private boolean initShelfTreeSyncLock = true;

    /**
     * 用于控制是否显示风扇/子架/槽位信息
     */
    private boolean isShowFrameInfo = false;

    /**
     * 用于控制是否添加板卡加载树
     */
    private boolean isHasBoardLoad = true;

    /**
     * devpanel管理
     */
    private LmtDevpanelManager devpanelManager = null;

    /**
     * devmap的适配器
     */
    private LmtDevpanelAdapter devmapAdapter = null;

    /**
     * 机框树弹出菜单对象
     */
    private JPopupMenu shelfTreePopupMenu = null;

    /**
     * List，用于存放LMT发送给主窗口的消息
     */
    private List massageList = new ArrayList(SIZE_2);

    /**
     * 用于控制是否显示“运维航点”导航树的标识
     */
    private boolean bHideDevPanelNaviTab = false;

    /**
     * 该变量用于设置是否要根据机框编码重新排序，缺省为不排序,为 true 时才排序
     */
    private boolean isShelfNodeNeedSort = false;

    /**
     * Serializes getting or creating the device panel and showing a shelf in showDevpanelPanel.
     * This monitor is separate from the panel's own monitor, which the synchronized notification
     * and activation methods hold.
     */
    private Object lock = new Object();

    /**
     * 构造函数
     * 
     * @param neInfo
     *            LmtNEInfo
     */
    public LmtDevpanelShelfTreePanel(LmtNEInfo neInfo) {
        // The network element is stored before createShelfTree runs, because that method reads
        // this element's configuration.
        super();

        this.lmtNEInfo = neInfo;
        // Registers this panel under the element so LmtDevpanelUtilities can find it; closePanel
        // undoes this by passing null.
        LmtDevpanelUtilities.setShelfTreePanel(lmtNEInfo, this);

        this.setLayout(new BorderLayout());

        createShelfTree();
    }

    /**
     * 创建机框树
     */
    private void createShelfTree() {
        // Reads the HasTab item first; the result is only exposed through isHideDevPanelNaviTab
        // and does not affect how the tree is built.
        setHideDevPanelNaviTab(lmtNEInfo);

        // 创建机框树根
        DefaultMutableTreeNode treeRoot = new DefaultMutableTreeNode(TREE_ROOT);

        // 创建机框树父节点,并设置为树根的子节点；
        String shelfManagementNodeName = null;

        // The resource text becomes the label of the node that owns every shelf node.
        shelfManagementNodeName = LmtDevpanelResource.res.getString("ShelfManagement");

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelShelfTreePanel", "createShelfTree()",
                "shelfManagementNodeName=" + shelfManagementNodeName);

        // 如果函数获得shelfManagementNodeName的字符串大于36，这是为了避免导航树航点树节点过长，界面不能容纳。
        if ((null != shelfManagementNodeName)
                && (SHELF_MANAGEMENT_NODENAME_LENGTH < shelfManagementNodeName.length())) {
            // Example: a 40-character label keeps its first 36 characters, a label of 36 or fewer
            // characters is unchanged, and a null label passes through untouched.
            shelfManagementNodeName = shelfManagementNodeName.substring(0,
                    SHELF_MANAGEMENT_NODENAME_LENGTH);
        }

        // shelfRoot is the parent of all shelf nodes and of the refresh placeholder.
        // findShelfNode, sortAllShelfNode and initShelfTree look only at its direct children.
        this.shelfRoot = new DefaultMutableTreeNode(shelfManagementNodeName, true);
        this.shelfRoot.setAllowsChildren(true);
        treeRoot.add(shelfRoot);

        // In embedded mode both the HasBoardLoad lookup and the board loading node are skipped, so
        // loadRoot stays null there.
        if (!ConfUtil.isRunEmbeded()) // 嵌入模式下不需要显示板卡加载进度
        {
            // This call can only clear isHasBoardLoad; when it returns without a match, the node
            // is added.
            setBoardLoad(lmtNEInfo);

            // 在导航树中增加根节点Board Loading
            if (isHasBoardLoad) {
                String treeNodeName = LmtDevpanelResource.res.getString("DevicePanelLoadTreeNodeName");

                // Added after shelfRoot, so it appears as the second top-level row; activatePanel
                // may remove it later if the adapter configuration reports no board loading.
                this.loadRoot = new LmtDevpanelLoadNaviTreeNode(treeNodeName);
                treeRoot.add(this.loadRoot);
            }
        }

        // 创建机框树
        this.shelfTree = new JTree(treeRoot);
        // 设置树的可选择的元素
        this.shelfTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        // The renderer picks icons by comparing each node's identity with loadRoot, shelfRoot and
        // refreshNode.
        this.shelfTree.setCellRenderer(new ShelfTreeRenderer());
        this.shelfTree.setShowsRootHandles(true);
        // Because the root is hidden, shelfRoot and loadRoot appear as top-level rows, and root
        // handles give them expand controls. Row 0 is therefore always shelfRoot, which the
        // expandRow(0) calls rely on.
        this.shelfTree.setRootVisible(false);

        // 添加到JScrollPane中
        JScrollPane shelfTreeScroller = new JScrollPane();
        // The scroll pane fills the panel, since BorderLayout places a component added without a
        // constraint in the center.
        shelfTreeScroller.getViewport().add(shelfTree);
        this.add(shelfTreeScroller);

        // 给机框树根节点添加"树将展开"监听器
        this.shelfTree.addTreeWillExpandListener(new ShelfTreeWillExpandListener());
        // 给机框树添加键盘响应器
        shelfTree.addKeyListener(new ShelfTreeKeyListener());

        // 给机框树添加鼠标监听器
        MouseListener mouseListener = new ShelfTreeMouseListener();
        // The same listener instance is registered on both the tree and the panel, so clicks in
        // either place reach one handler that works on shelfTree.
        this.shelfTree.addMouseListener(mouseListener);
        this.addMouseListener(mouseListener);

        // 给机框树添加帮助监听器
        ExHelpManager.getInstance().enableHelpKey(this.shelfTree, this.lmtNEInfo,
                LmtDevpanelShelfTreePanel.HELP_ID_SHELFTREE_INFO);

        // Registration makes Swing ask the renderer's getToolTipText for hover text; closePanel
        // unregisters it.
        ToolTipManager.sharedInstance().registerComponent(shelfTree);

        // 创建机框树节点，用来展现机框树原始加载信息
        this.refreshNode = new DefaultMutableTreeNode(LmtDevpanelResource.res.getString("RefreshFailed"));
    }

    /**
     * 处理鼠标双击树的响应
     * 
     * @param event
     *            MouseEvent
     * @param node
     *            DefaultMutableTreeNode
     */
    private void doubleClickTreeNode(MouseEvent event, DefaultMutableTreeNode node) {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelShelfTreePanel",
                "doubleClickTreeNode()", "=====Begin_Open_Shelf=====");

        // The Enter-key path passes a synthesized event, so both callers in this class pass a
        // non-null event; only the load node actually reads it.
        if (null == event) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelShelfTreePanel",
                    "doubleClickTreeNode()", "the param event is null, return.");
            return;
        }

        if (null == node) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelShelfTreePanel",
                    "doubleClickTreeNode()", "the param node is null, return.");
            return;
        }

        // 在未登陆网元时,双击无效
        if (!CommunicateUtil.isOnline(lmtNEInfo)) {
            // When offline, the not-logged-in prompt appears for every node except a shelfRoot
            // that already has children. Double-clicking a populated shelf management node
            // therefore only returns.
            if (this.shelfRoot != node || this.shelfRoot.isLeaf()) {
                FrameworkUtil.promptNotLogin();
            }

            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelShelfTreePanel",
                    "doubleClickTreeNode()", "!CommunicateUtil.isOnline(lmtNEInfo)");
            return;
        }

        // 如果当前单击的节点为机框树根节点或同步锁，则直接返回
        if (this.shelfRoot == node || !this.initShelfTreeSyncLock) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelShelfTreePanel",
                    "doubleClickTreeNode()", "node == shelfRoot || !initShelfTreeSyncLock");
            return;
        }

        // Dispatch is by identity. The load node handles its own click, the refresh node reruns
        // activatePanel, and any other node is passed to showDevpanelPanel, which rejects nodes
        // whose user object is not a LmtDevpanelShelfNodeModel.
        if (node == this.loadRoot) {
            loadRoot.processMouseClicked(event, lmtNEInfo);
        }
        else if (node == this.refreshNode) {
            activatePanel();
        }
        else {
            showDevpanelPanel(node);
        }
    }

    /**
     * 处理机框compData改变的消息
     * 
     * @param shelfDatas
     *            ShelfReportStruct[]
     */
    public synchronized void notifyShelfTreeDataChanged(ShelfReportStruct[] shelfDatas) {
        // The flag is raised before the null check, so even an empty notification makes
        // double-click and activation available again.
        this.initShelfTreeSyncLock = true;

        if (null == shelfDatas) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelShelfTreePanel",
                    "notifyShelfTreeDataChanged()", "the param shelfCompData is null, return.");

            return;
        }

        // The refresh placeholder is detached first so it does not stay among real shelves; the
        // removal itself may be queued to the event dispatch thread.
        if (this.refreshNode.getParent() == this.shelfRoot) {
            removeTreeNode(this.refreshNode);
        }

        // A configured adapter gets the first chance to handle the report. If it returns true,
        // default processing is skipped; if it throws, the error is logged, flag stays false, and
        // default processing runs.
        boolean flag = false;
        if (null != this.devmapAdapter) {
            try {
                flag = devmapAdapter.updateShelfTree(shelfDatas);
            }
            catch (Exception e) {
                DebugTracer.trace(DebugTracer.EXCEPTION,
                        LmtDevpanelShelfTreePanel.class.getSimpleName(), "updateShelfTree",
                        e.toString());
            }
        }

        if (flag) {
            DebugTracer
                    .trace(1, LmtDevpanelShelfTreePanel.class
                            .getSimpleName(), "updateShelfTree", "Exit!");
            return;
        }

        ShelfReportStruct shelf = null;
        LmtDevpanelShelfTreeNodeModel treeNodeModel = null;
        Runnable runnable = null;

        // Null entries are skipped and the remaining shelves are handled in array order.
        for (int i = 0; i < shelfDatas.length; i++) {
            shelf = shelfDatas[i];
            if (null == shelf) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        LmtDevpanelShelfTreePanel.class.getSimpleName(), "notifyShelfTreeDataChanged",
                        "shelfDatas[" + i + "] is null.");
                // 如果机框信息为null,直接进入下次循环
                continue;
            }

            // A shelf with NONE_OPERATE is processed only when frame info is shown;
            // ShelfTreeUpdateRunnable treats NONE like MODIFY, refreshing the name and frame
            // labels.
            if (this.isShowFrameInfo || (OperateType.NONE_OPERATE != shelf.opType)) {
                // A new model is built for each shelf; for MODIFY and NONE the runnable swaps it
                // for the model already in the tree, and matching relies on the model's equals.
                treeNodeModel = new LmtDevpanelShelfTreeNodeModel(shelf.shelfNo, shelf.shelfType, shelf.shelfName);

                runnable = new ShelfTreeUpdateRunnable(shelf.opType, treeNodeModel, shelf.frames);

                // 在EventDispatchThread中更新界面
                if (SwingUtilities.isEventDispatchThread()) {
                    runnable.run();
                }
                else {
                    SwingUtilities.invokeLater(runnable);
                }
            }
        }

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelShelfTreePanel",
                "notifyShelfTreeDataChanged", "Exit!");
    }

    /**
     * 查找树的节点
     * 
     * @param model
     *            LmtDevpanelShelfNodeModel
     * 
     * @return DefaultMutableTreeNode
     */
    private DefaultMutableTreeNode findShelfNode(LmtDevpanelShelfNodeModel model) {
        // Does a linear search over the direct children of shelfRoot and returns the first node
        // whose user object equals model, or null when none does. model must not be null because
        // equals is called on it.
        DefaultMutableTreeNode node = null;

        Enumeration it = this.shelfRoot.children();
        while (it.hasMoreElements()) {
            node = (DefaultMutableTreeNode) it.nextElement();
            if (model.equals(node.getUserObject())) {
                return node;
            }
        }

        return null;
    }

    /**
     * 根据机框号对机框树中所有的机框进行排序
     */
    private void sortAllShelfNode() {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelShelfTreePanel",
                "sortAllShelfNode()", "ShelfNo sort");

        int iCount = this.shelfRoot.getChildCount();
        // With zero or one child there is nothing to reorder.
        if (1 >= iCount) {
            return;
        }

        // The map leads from each user object back to its node, because the objects, not the
        // nodes, are sorted.
        HashMap hashMap = new HashMap(iCount);

        Object[] objs = new Object[iCount];

        DefaultMutableTreeNode node = null;

        for (int i = 0; i < iCount; i++) {
            node = (DefaultMutableTreeNode) this.shelfRoot.getChildAt(i);
            objs[i] = node.getUserObject();

            hashMap.put(objs[i], node);
        }

        // Sets the static flag on the model class from versionCfg.xml before sorting. Arrays.sort
        // then uses the user objects' natural ordering, so every child's user object must be
        // Comparable with the others.
        LmtDevpanelShelfTreeNodeModel.blSortShelfType = isSortShelfType();

        Arrays.sort(objs);

        for (int i = 0; i < iCount; i++) {
            // DefaultMutableTreeNode.add first removes a node from its current parent and then
            // appends it. Re-adding every child in sorted order therefore rebuilds the list; for
            // example, shelves 3, 1, 2 end up as 1, 2, 3.
            shelfRoot.add((DefaultMutableTreeNode) hashMap.get(objs[i]));
        }

        DefaultTreeModel treeModel = (DefaultTreeModel) this.shelfTree.getModel();
        // One structure-changed event replaces per-node events, since the children were moved
        // directly on the nodes rather than through the model.
        treeModel.nodeStructureChanged(this.shelfRoot);
    }

    /**
     * 返回用户设置的“是否需要根据机框类型先排序”信息
     * 
     * @return boolean
     */
    private boolean isSortShelfType() {
        String strAdaptPath = VersionPathManager.getInstance().getLmtVersionPath(lmtNEInfo);
        String strAbsoluteAdaptPath = VersionPathManager.getInstance().getAbsolutePath(strAdaptPath);

        // The default "false" remains if any step throws, including a missing file, area,
        // container or item. Boolean.valueOf gives true only for "true" ignoring case, and false
        // for null.
        String blSort = "false";
        CommStyleInfo styleInfo;
        String serVercfg = strAbsoluteAdaptPath + "versionCfg.xml";

        try {
            CommStyleManager manager = CommStyleManager.getInstance();
            styleInfo = manager.getCommonStyleFileByPath(serVercfg, false);
            AreaDescContainer areaContainer = styleInfo.getAreaDescContainer(0);
            DescContainer desc = areaContainer.getDescContainer("DevmapConfig");
            blSort = desc.getParasItemValue("SortShelfType");
        }
        catch (Exception ex) {
            // Any failure while reading the configuration is logged at debug level and does not
            // reach the caller.
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ResultInfoDlg", "isShowHelpButton",
                    "failed to read configuration item from versionCfg.xml");
        }

        return Boolean.valueOf(blSort).booleanValue();
    }

    /**
     * 从机框树上删除部件节点
     * 
     * @param treeNode
     *            DefaultMutableTreeNode
     */
    private void removeTreeNode(final DefaultMutableTreeNode treeNode) {
        // The early check avoids queuing work for a detached node. The runnable checks again
        // because another queued removal of the same node may have run before it.
        if ((null == treeNode) || (null == treeNode.getParent())) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelShelfTreePanel",
                    "removeTreeNode()", "null == treeNode || null == treeNode.getParent()");

            return;
        }

        Runnable runnable = new Runnable() {
            public void run() {
                if ((null == treeNode) || (null == treeNode.getParent())) {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelShelfTreePanel",
                            "removeTreeNode()", "null == treeNode || null == treeNode.getParent()");

                    return;
                }

                DefaultTreeModel model = (DefaultTreeModel) (shelfTree.getModel());

                // Removing through the model fires the events the JTree needs to drop the row.
                model.removeNodeFromParent(treeNode);
            }
        };

        // 在EventDispatchThread中更新界面
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        }
        else {
            SwingUtilities.invokeLater(runnable);
        }
    }

    /**
     * 显示机框面板
     * 
     * @param node
     *            DefaultMutableTreeNode
     */
    private void showDevpanelPanel(DefaultMutableTreeNode node) {
        if (null == node) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelShelfTreePanel",
                    "showDevpanelPanel(DefaultMutableTreeNode node)",
                    "the param node is null, return.");

            return;
        }

        Object object = node.getUserObject();
        if ((null == object) || !(object instanceof LmtDevpanelShelfNodeModel)) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelShelfTreePanel",
                    "showDevpanelPanel()",
                    "null == object || !(object instanceof LmtDevpanelShelfNodeModel)");

            return;
        }

        LmtDevpanelShelfNodeModel treeNodeModel = (LmtDevpanelShelfNodeModel) object;
        // The model's numbers are narrowed to short for showShelf; values outside the short range
        // would wrap.
        short shelfType = (short) treeNodeModel.getShelfType();
        short shelfNo = (short) treeNodeModel.getShelfNo();
        String compID = treeNodeModel.getComponentID();

        // Getting or creating the panel and showing the shelf happen under one lock, so concurrent
        // double-clicks are applied one after another.
        synchronized (lock) {
            LmtDevpanelAbstractPanel devpanelPanel = LmtDevpanelAbstractPanel
                    .getDevpanelPanel(lmtNEInfo);
            // 如果设备面板为空，重new出LmtDevpanelAbstractPanel对象
            if (null == devpanelPanel) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelShelfTreePanel",
                        "showDevpanelPanel(DefaultMutableTreeNode node)", "[shelfType = "
                                + shelfType + " shelfNo = " + shelfNo + " devpanelPanel == null]");
                // When no panel is registered for this element, the factory supplies one.
                devpanelPanel = LmtDevpanelFactory.getDevpanelInstance(lmtNEInfo);
            }
            // set param with componentID
            String selectCompID = "Devmap_Select_Component_ID";
            // The component id is handed to the panel under this key before showShelf is called.
            devpanelPanel.setParam(selectCompID, compID);
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelShelfTreePanel",
                    "showDevpanelPanel(DefaultMutableTreeNode node)", "[shelfType = " + shelfType
                            + " shelfNo = " + shelfNo + ']');

            devpanelPanel.showShelf(shelfType, shelfNo);
        }
    }

    /**
     * 返回机框树面板对应的ID。
     * 
     * @return 返回机框树面板对应的ID。
     */
    public String getServiceID() {
        // The ID comes from the module name, not from this panel, so every shelf tree panel
        // reports the same value.
        return LmtDevpanelUtilities.getLmtDevpanelModule().getModuleName();
    }

    /**
     * 得到面板TAB的名字。
     * 
     * @return 面板TAB的标题名字。
     */
    public String getTabName() {
        // The tab title is read from the resource bundle on every call.
        return LmtDevpanelResource.res.getString("ShelfTreePanelTitle");
    }

    /**
     * 激活面板
     */
    public synchronized void activatePanel() {
        // Offline, or while an earlier activation is still waiting for data, this does nothing.
        if (!CommunicateUtil.isOnline(lmtNEInfo) || !initShelfTreeSyncLock) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelShelfTreePanel", "activatePanel()",
                    "!CommunicateUtil.isOnline(lmtNEInfo) || !initShelfTreeSyncLock");

            return;
        }

        // The first activation lowers the flag at once, so repeated calls and double-clicks are
        // ignored until a data or handshake notification raises it again.
        if (null == this.devpanelManager) {
            // 如果devpanelManager为空，则说明需要进行初始化
            this.initShelfTreeSyncLock = false;
            this.devpanelManager = LmtDevpanelUtilities.getDevpanelManager(lmtNEInfo);

            // 另启一个线程来初始化
            Thread thread = new Thread() {
                public void run() {
                    devpanelManager.setShelfTreeChangeListener(LmtDevpanelShelfTreePanel.this);

                    adapterXmlPaser = LmtDevpanelAdapterXMLPaser.getInstance(lmtNEInfo);
                    if (isHasBoardLoad && !adapterXmlPaser.isHasBoardLoad()) {
                        removeTreeNode(loadRoot);
                    }
                    isShowFrameInfo = adapterXmlPaser.isShowFrameInfo();
                    devmapAdapter = adapterXmlPaser.getDevicePanelAdapter();
                    if (null != devmapAdapter) {
                        devmapAdapter.initShelfTree(lmtNEInfo, shelfTree, shelfRoot);
                    }
                    popupMenuManager = LmtDevpanelPopupMenuManager.getInstance(lmtNEInfo);

                    initShelfTree();
                }
            };

            thread.start();
            try {
                // Waits at most 100 ms for the thread. After that, activatePanel returns and
                // releases the monitor while initialization may still be running.
                thread.join(TIME_100);
            }
            catch (InterruptedException ex) {
                DebugTracer.trace(DebugTracer.EXCEPTION, "LmtDevpanelShelfTreePanel",
                        "activatePanel()", ex.toString());
            }

        }
        else {
            // Later activations rerun initShelfTree, which restarts the server only when there are
            // no shelves or only the placeholder.
            initShelfTree();
        }

    }

    /**
     * 显示机框树
     */
    private void initShelfTree() {
        // Zero children means no data has been received yet: the flag is lowered and the server is
        // started.
        int count = shelfRoot.getChildCount();
        if (0 == count) {
            this.initShelfTreeSyncLock = false;

            // 初始化设备面板，设置侦听器，启动服务器
            this.devpanelManager.startDevicePanelServer();
        }
        else if (1 == count) {
            // A single child that is the placeholder means a faulty handshake happened; the
            // placeholder is removed and the server is started again. A single real shelf starts
            // nothing.
            if (shelfRoot.getChildAt(0) == this.refreshNode) {
                removeTreeNode(this.refreshNode);
                this.initShelfTreeSyncLock = false;

                // 初始化设备面板，设置侦听器，启动服务器
                this.devpanelManager.startDevicePanelServer();
            }
        }

        // The count can still include the placeholder while its removal waits on the event
        // dispatch thread, so a second removal may be queued here. The parent check inside
        // removeTreeNode's runnable turns that second removal into a no-op.
        if (1 <= shelfRoot.getChildCount()) {
            if (shelfRoot.getChildAt(0) == this.refreshNode) {
                removeTreeNode(this.refreshNode);
            }
        }
    }

    /**
     * 在关闭工程师子界面时，会自动调用该方法。
     * 在该方法中释放资源，停止对消息通道的侦听，解除本类注册到消息通道侦听器。
     */
    public void closePanel() {
        // 关闭devmap适配器,析构机框树中的适配器
        if (null != this.devmapAdapter) {
            // The adapter's closeShelfTree is called and the adapter dropped before the shelf
            // panel and the manager are shut down.
            this.devmapAdapter.closeShelfTree();
            this.devmapAdapter = null;
        }
        // 关闭当前显示的机框面板
        LmtDevpanelAbstractPanel devpanelPanel = LmtDevpanelAbstractPanel
                .getDevpanelPanel(lmtNEInfo);

        if (null != devpanelPanel) {
            devpanelPanel.closeCurrentShelf();
        }

        if (null != this.devpanelManager) {
            // 撤销本面板在devpanel中的注册
            this.devpanelManager.setShelfTreeChangeListener(null);
            // 停止服务器
            this.devpanelManager.stopDevicePanelServer();
        }
        // 删除devpanel在lmtNEInfo上建立的对象
        LmtDevpanelUtilities.getLmtDevpanelModule().removeDevpanelManager(lmtNEInfo);

        // A visible popup is hidden before its reference is dropped.
        if ((null != shelfTreePopupMenu) && shelfTreePopupMenu.isVisible()) {
            shelfTreePopupMenu.setVisible(false);
        }

        // 撤销提示信息注册
        if (null != this.shelfTree) {
            ToolTipManager.sharedInstance().unregisterComponent(shelfTree);
        }

        if (null != this.popupMenuManager) {
            popupMenuManager.clear();
        }

        if (null != this.adapterXmlPaser) {
            adapterXmlPaser.clear();
        }

        // 关闭该网元下打开的所有对话框
        LmtDevpanelUtilities.closeAllDialog(lmtNEInfo);
        // 注销该网元对应的机框树面板
        LmtDevpanelUtilities.setShelfTreePanel(lmtNEInfo, null);

        // References are dropped only after every call above has used the element and the
        // managers.
        devpanelManager = null;
        adapterXmlPaser = null;
        shelfTreePopupMenu = null;
        popupMenuManager = null;
        shelfTree = null;
        shelfRoot = null;
        refreshNode = null;
        loadRoot = null;
        lmtNEInfo = null;
    }

    /**
     * 握手消息处理
     * 
     * @param isFault
     *            收到的handshake消息标志，true代表故障，false代表正常
     */
    public synchronized void notifyHandshakeMessage(boolean isFault) {
        // Both a normal and a faulty handshake raise the flag.
        this.initShelfTreeSyncLock = true;

        // A normal handshake changes nothing else.
        if (!isFault) {

            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelShelfTreePanel", "notifyHandshakeMessage", "Exit!");

            return;

        }

        // Runnable在EventDispatchThread中更新界面

        final Runnable runnable = new Runnable() {
            public void run() {
                // All shelves are removed and the placeholder is inserted at index 0, leaving
                // exactly one child. initShelfTree and mouseReleased recognize that one-child
                // state.
                shelfRoot.removeAllChildren();

                // 更新树， 在remove 节点后
                DefaultTreeModel model = (DefaultTreeModel) (shelfTree.getModel());
                model.nodeStructureChanged(shelfRoot);

                model = (DefaultTreeModel) (shelfTree.getModel());
                model.insertNodeInto(refreshNode, shelfRoot, 0);

                model = (DefaultTreeModel) (shelfTree.getModel());
                model.nodeStructureChanged(shelfRoot);

                // Row 0 is shelfRoot because the root is hidden, so this expands it to show the
                // placeholder.
                shelfTree.expandRow(0);

                if (null != shelfTreePopupMenu) {
                    shelfTreePopupMenu.setVisible(false);
                }
                // The popup is hidden and dropped, so mouseReleased builds a new one next time.
                shelfTreePopupMenu = null;

                // 关闭该网元下打开的所有对话框
                LmtDevpanelUtilities.closeAllDialog(lmtNEInfo);

                // Only in embedded mode, a message with code 12007 and a two-element list (the
                // element, then the service ID) goes to the integration framework. A null element
                // or null ID skips the send.
                if (ConfUtil.isRunEmbeded()) {
                    if (null == lmtNEInfo) {
                        DebugTracer
                                .trace(1, "LmtDevpanelShelfTreePanel", "notifyHandshakeMessage(boolean isFault)", "the param lmtNEInfo null.");
                        return;
                    }

                    if (null == getServiceID()) {
                        DebugTracer
                                .trace(1, "LmtDevpanelShelfTreePanel", "notifyHandshakeMessage(boolean isFault)", "the param getServiceID() null.");
                        return;
                    }

                    // A new list is built for every send and replaces the field's earlier list.
                    massageList = new ArrayList(SIZE_2);
                    massageList.add(0, lmtNEInfo);

                    massageList.add(1, getServiceID());

                    LmtIntegrateFramework.getInstance().sendMsg2EMS(
                            12007, massageList);

                    DebugTracer
                            .trace(1, "LmtDevpanelShelfTreePanel", "notifyHandshakeMessage(boolean isFault)", "sendMsg2EMS()");
                }

            }
        };

        // As with the other tree changes, the work runs inline on the event dispatch thread and is
        // queued otherwise.
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        }
        else {
            SwingUtilities.invokeLater(runnable);
        }

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelShelfTreePanel", "notifyHandshakeMessage", "Exit!");
    }

    /**
     * 判断从配置文件中读取的板卡加载是否需要显示
     * 
     * @param lmtNEInfo
     *            设备对象
     */
    private void setBoardLoad(LmtNEInfo lmtNEInfo) {

        // A missing DevmapConfig container leaves isHasBoardLoad at its default of true.
        DescContainer descContainer = LmtDevpanelUtilities.getDescContainer(lmtNEInfo);
        if (null == descContainer) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Devmap] LmtDevpanelShelfTreePanel",
                    "setBoardLoad", "the file versionCfg.xml has no item : DevmapConfig");
            return;
        }
        else {

            // Only a HasBoardLoad value equal to "false", ignoring case, disables board loading;
            // nothing here turns it back on.
            PARA param = descContainer.getParasItem(STR_HASBOARDLOAD_ITEM);

            if ((null != param) && HIDE_BOARDLOAD.equalsIgnoreCase(param.getValue())) {
                isHasBoardLoad = false;
            }
        }
    }

    /**
     * 设置是否显示"运维航点"导航树
     * 
     * @param lmtNEInfo
     *            LmtNEInfo网元对象
     */
    private void setHideDevPanelNaviTab(LmtNEInfo lmtNEInfo) {

        // A missing container returns without touching bHideDevPanelNaviTab, which then keeps its
        // default of false.
        DescContainer descContainer = LmtDevpanelUtilities.getDescContainer(lmtNEInfo);
        if (null == descContainer) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Devmap] LmtDevpanelShelfTreePanel",
                    "setHideDevPanelNaviTab", "the file versionCfg.xml has no item : DevmapConfig");
            return;
        }
        else {

            PARA param = descContainer.getParasItem(STR_HASTAB_ITEM);

            // HasTab equal to "false", ignoring case, hides the navigation tab; any other value or
            // a missing item shows it.
            if ((null != param) && HIDE_TAB.equalsIgnoreCase(param.getValue())) {

                this.bHideDevPanelNaviTab = true;
            }
            else {
                this.bHideDevPanelNaviTab = false;
            }
        }
    }

    /**
     * 判断用户设置是否隐藏"运维航点"导航树面板
     * 
     * @return boolean 处理结果
     */
    public boolean isHideDevPanelNaviTab() {
        return bHideDevPanelNaviTab;
    }

    /**
     * 机框树数据更新任务Runnable内部类
     */
    private class ShelfTreeUpdateRunnable implements Runnable {
        /**
         * opType is the shelf-level operation, which chooses the branch in run; each frame entry
         * carries its own opType.
         */
        private OperateType opType = null;

        private LmtDevpanelShelfTreeNodeModel treeNodeModel = null;

        private FrameReportStruct[] frameStructs = null;

        public ShelfTreeUpdateRunnable(OperateType opType,
                LmtDevpanelShelfTreeNodeModel treeNodeModel, FrameReportStruct[] frameStructs) {
            this.opType = opType;
            this.treeNodeModel = treeNodeModel;
            this.frameStructs = frameStructs;
        }

        /**
         * 更新机框树结点的子架、风扇、对应的槽位信息。
         */
        private void updateFrameInfo() {
            // Nothing is done when there is no model or when the frame array is null or empty.
            if ((null == this.treeNodeModel) || (null == this.frameStructs)
                    || (0 == this.frameStructs.length)) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelShelfTreePanel",
                        "updateFrameInfo()",
                        "null == treeNodeModel || null == frameStructs || 0 == frameStructs.length");

                return;
            }

            // Frame labels are kept only while frame info is shown, and never for a shelf that is
            // being removed.
            if (!isShowFrameInfo || (OperateType.REMOVE_OPERATE == this.opType)) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelShelfTreePanel",
                        "updateFrameInfo()",
                        "!isShowFrameInfo || OperateType.REMOVE_OPERATE == opType");

                return;
            }

            StringBuffer frameInfoBuf = new StringBuffer();

            FrameReportStruct frame = null;
            for (int i = 0; i < frameStructs.length; i++) {
                frame = frameStructs[i];
                // REMOVE drops the entry for the frame's type and number, while ADD and MODIFY
                // both store a "name:number" label; for example, frameName Fan with frameNo 2
                // gives "Fan:2". Other operation types are ignored.
                if (OperateType.REMOVE_OPERATE == frame.opType) {
                    this.treeNodeModel.removeFrameInfo(frame.frameType, frame.frameNo);
                }
                else if ((OperateType.ADD_OPERATE == frame.opType)
                        || (OperateType.MODIFY_OPERATE == frame.opType)) {
                    // The buffer is cleared before each label so one instance can be reused across
                    // frames.
                    frameInfoBuf.delete(0, frameInfoBuf.length());
                    frameInfoBuf.append(frame.frameName).append(':').append(frame.frameNo);

                    this.treeNodeModel.addFrameInfo(frame.frameType, frame.frameNo, frameInfoBuf
                            .toString());
                }
            }
        }

        public void run() {
            DefaultMutableTreeNode treeNode = null;
            DefaultTreeModel treeModel = (DefaultTreeModel) shelfTree.getModel();

            // MODIFY and NONE update the model the tree already shows. The new name is kept, the
            // model is swapped for the one on the existing node, and the name and frame labels are
            // written onto it.
            if ((OperateType.MODIFY_OPERATE == this.opType)
                    || (OperateType.NONE_OPERATE == this.opType)) {

                // The name is read before the swap, because the existing node's model still holds
                // the old name.
                String shelfName = this.treeNodeModel.getShelfName();

                treeNode = findShelfNode(this.treeNodeModel);
                if (null != treeNode) {
                    this.treeNodeModel = (LmtDevpanelShelfTreeNodeModel) treeNode.getUserObject();
                }

                this.treeNodeModel.setShelfName(shelfName);

                updateFrameInfo();

                // When no matching node was found, the updates went to the new model, which is not
                // in the tree, and there is no node to refresh.
                treeModel.nodeChanged(treeNode);
            }
            else if (OperateType.ADD_OPERATE == this.opType) {
                // ADD inserts a node only when no equal shelf exists, so a duplicate add changes
                // nothing, not even the name. New nodes go at the end and set the sort flag.
                treeNode = findShelfNode(this.treeNodeModel);
                if (null == treeNode) {
                    updateFrameInfo();

                    treeNode = new DefaultMutableTreeNode(this.treeNodeModel);

                    treeModel.insertNodeInto(treeNode, shelfRoot, shelfRoot.getChildCount());

                    isShelfNodeNeedSort = true;
                }
            }
            else if (OperateType.REMOVE_OPERATE == this.opType) {
                // REMOVE deletes the matching node through the model; an unknown shelf is ignored.
                treeNode = findShelfNode(this.treeNodeModel);
                if (null != treeNode) {
                    treeModel.removeNodeFromParent(treeNode);
                }
            }

            // If shelfRoot was collapsed, for example before its first child, expanding it fires
            // treeWillExpand, which sorts when an add set the flag.
            shelfTree.expandRow(0); // 0 RootNode ,first row
        }
    }

    /**
     * 实现机框树键盘响应的内部类
     * 
     * <br>
     * <b>功能简述</b> 实现机框树键盘响应的内部类<br>
     * <b>功能详细描述</b> 相应机框树键盘事件，实现双击<br>
     */
    private class ShelfTreeKeyListener extends KeyAdapter {
        /**
         * 在机框树上是否按下回车键的标志
         */
        private boolean pressedFlag = false;

        public void keyPressed(KeyEvent e) {
            if (KeyEvent.VK_ENTER == e.getKeyCode()) {
                // The flag ensures that only an Enter pressed while the tree had focus counts; an
                // Enter pressed elsewhere and released over the tree is ignored.
                this.pressedFlag = true;
            }
        }

        /**
         * 键值释放相应事件
         * 
         * @param e
         *            KeyEvent
         */
        public void keyReleased(KeyEvent e) {
            // 在摁下回车键这个动作要发生在机框树上
            if (this.pressedFlag == false) {
                return;
            }

            // The flag is cleared on every release that follows a press, whichever key was
            // released.
            this.pressedFlag = false;

            if (KeyEvent.VK_ENTER == e.getKeyCode()) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) shelfTree
                        .getLastSelectedPathComponent();

                // A synthetic left-button event with a click count of 2 is built so Enter follows
                // the same path as a double-click. doubleClickTreeNode only needs a non-null
                // event, and passes it on to the load node.
                MouseEvent mouseEvent = new MouseEvent(shelfTree, MouseEvent.MOUSE_PRESSED,
                        6543210L, MouseEvent.BUTTON1_DOWN_MASK | MouseEvent.BUTTON1_MASK,
                        10, 10, // x,y
                        2,
                        // clickCount
                        false, MouseEvent.BUTTON1);

                // The selected node may be null when nothing is selected, and doubleClickTreeNode
                // returns early in that case.
                doubleClickTreeNode(mouseEvent, node);
            }
        }
    }

    /**
     * 处理树的鼠标操作的内部类
     * 
     * <br>
     * <b>功能简述</b> 处理树的鼠标操作<br>
     * <b>功能详细描述</b> 处理树的鼠标操作，进行双击以及显示相应的右键菜单<br>
     */
    private class ShelfTreeMouseListener extends MouseAdapter {
        /**
         * 在机框树上处理鼠标单击的响应
         * 
         * @param e
         *            MouseEvent
         */
        public void mouseClicked(MouseEvent e) {
            // Only a left-button event with a click count of exactly 2 acts; a triple click does
            // not repeat the action.
            if (SwingUtilities.isLeftMouseButton(e)) {
                // 当鼠标双击的时候才会进行操作
                if (SIZE_2 == e.getClickCount()) {

                    // The node comes from the selection that mousePressed set, not from the click
                    // position.
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode) shelfTree
                            .getLastSelectedPathComponent();

                    doubleClickTreeNode(e, node);
                }
            }
        }

        /**
         * 处理鼠标键值按下相应事件
         * 
         * @param e
         *            MouseEvent
         */
        public void mousePressed(MouseEvent e) {
            // The popup reference is reset on every press, so only a menu built in the following
            // release is kept.
            shelfTreePopupMenu = null;

            // 不光右击的时候有效.左击也要有效
            TreePath treePath = shelfTree.getPathForLocation(e.getX(), e.getY());
            // Clicking the row that is already selected changes nothing. Clicking empty space
            // yields a null path, which clears the selection.
            if (null != treePath && treePath.equals(shelfTree.getSelectionPath())) {
                // 如果点击的是已经选择的节点，则不做任何操作。
                return;
            }

            // Selecting on every button press means a right-click first selects the row that
            // mouseReleased then reads.
            shelfTree.setSelectionPath(treePath);
        }

        /**
         * 处理鼠标键值释放相应事件下
         * 
         * @param e
         *            MouseEvent
         */
        public void mouseReleased(MouseEvent e) {
            if (e.isPopupTrigger()) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) shelfTree
                        .getLastSelectedPathComponent();

                // No menu is shown for the load node, while offline, for the refresh node, or for
                // shelfRoot or an empty selection when the placeholder is the only shelf child.
                if ((node == loadRoot) || !CommunicateUtil.isOnline(lmtNEInfo)) {
                    return;
                }
                else if (node == refreshNode) {
                    return;
                }
                else if ((node == shelfRoot || null == node) && (1 == shelfRoot.getChildCount())
                        && (shelfRoot.getChildAt(0) == refreshNode)) {
                    return;
                }

                // The popup manager is set only by activatePanel's initialization thread, so no
                // menu appears before that thread reaches it.
                if (null == popupMenuManager) {
                    return;
                }

                // A direct child of shelfRoot gets the shelf node menu, and a deeper node gets
                // none. shelfRoot or an empty selection gets the shelf management menu.
                if (node != shelfRoot && null != node) {
                    if (node.getParent() == shelfRoot) {
                        shelfTreePopupMenu = popupMenuManager.getShelfNodePopupMenu(node);
                    }
                }
                else {
                    shelfTreePopupMenu = popupMenuManager.getShelfManagementPopupMenu();
                }

                // The manager may return null, for example for a node it has no menu for, and then
                // nothing is shown.
                if (null == shelfTreePopupMenu) {
                    return;
                }

                // 在点击机框树根节点并在右键菜单中
                shelfTreePopupMenu.show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }

    /**
     * ShelfTreeWillExpandListener内部类用于实现将展开根节点
     */
    private class ShelfTreeWillExpandListener implements TreeWillExpandListener {
        /**
         * treeWillCollapse
         * 
         * @param event
         *            TreeExpansionEvent
         * @throws ExpandVetoException
         *             所在地：ShelfTreeWillExpandListener.treeWillCollapse()
         */
        public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException {

        }

        /**
         * 展开机框树根节点时按需对机框节点排序
         * 
         * @param event
         *            TreeExpansionEvent
         * @throws ExpandVetoException
         *             所在地：ShelfTreeWillExpandListener.treeWillExpand()
         */
        public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {
            // The flag is set only by an ADD in ShelfTreeUpdateRunnable. Sorting happens only when
            // shelfRoot is about to expand, and the flag is then cleared until the next add.
            if (!isShelfNodeNeedSort) {
                return;
            }

            // Expansions of other nodes leave the flag set, so the sort still runs later on
            // shelfRoot.
            TreePath treePath = event.getPath();
            if (null == treePath) {
                return;
            }

            if (treePath.getLastPathComponent() == shelfRoot) {
                sortAllShelfNode();
                isShelfNodeNeedSort = false;
            }
        }
    }

    /**
     * 机框树的节点渲染类
     */
    private class ShelfTreeRenderer extends DefaultTreeCellRenderer {
        /**
         * 机框树根节点对应的图片
         */
        private Icon parentIcon = null;

        /**
         * 机框树左侧节点对应的图片
         */
        private Icon leftIcon = null;

        /**
         * 机框树刷新节点对应的图片
         */
        private Icon refreshIcon = null;

        private static final String SHELFROOT_GIF = "shelfroot.gif";

        private static final String SHELF_GIF = "shelf.gif";

        private static final String REFRESH_GIF = "refresh.gif";

        /**
         * 构造方法， 加载图标
         */
        public ShelfTreeRenderer() {
            super();
            // Icons are loaded once per renderer rather than on each paint.
            this.parentIcon = LmtDevpanelResource.getIcon(SHELFROOT_GIF);
            this.leftIcon = LmtDevpanelResource.getIcon(SHELF_GIF);
            this.refreshIcon = LmtDevpanelResource.getIcon(REFRESH_GIF);
        }

        /**
         * 返回构件的名字作为Tip显示信息
         * 
         * @param event
         *            鼠标事件
         * @return 构造的Tip中显示的信息。
         */

        public String getToolTipText(MouseEvent event) {
            // The tooltip repeats the text the superclass set for the cell being rendered.
            return this.getText();
        }

        /**
         * 定制渲染类
         * 
         * @param tree
         *            the JTree to be customized
         * @param value
         *            is the TreeNode objec to be renderer
         * @param sel
         *            the isSelected property for the cell
         * @param expanded
         *            the isExpanded property for the cell
         * @param leaf
         *            the isLeaf property for the cell
         * @param row
         *            识别当前树单元行的ID
         * @param hasFocus
         *            the hasFocus property for the cell
         * @return 返回修改后的树节点渲染组件
         */
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
                boolean expanded, boolean leaf, int row, boolean hasFocus) {
            // 进行相关的父类渲染
            super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

            // Icons are chosen by node identity, with loadRoot checked first. Every other node,
            // the hidden root included, gets the shelf icon.
            if (value == loadRoot) {
                // 针对板卡一览设置节点图片
                this.setIcon(loadRoot.getNaviNodeIcon());
            }
            else if (value == shelfRoot) {
                this.setIcon(parentIcon);
            }
            else if (value == refreshNode) {
                this.setIcon(refreshIcon);
            }
            else {
                this.setIcon(leftIcon);
            }
            return this;
        }
    }
}
