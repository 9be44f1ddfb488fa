/*
 * Builds Swing popup menus for device-panel components and shelf tree nodes from XML menu
 * definitions supplied by a per-NE adapter parser, keeping one manager per LmtNEInfo. Each request
 * first records the target (a component or a shelf node model), gathers its restriction key/values
 * and help ID, and creates an ODContainer for the menu's object ID. It then walks the XML
 * Popupmenu tree into JMenu and JMenuItem objects, disabling items by device state and by MML or
 * service rights, and attaching cached MML or GUI action listeners. The current-target fields, the
 * key/value map and the container and listener caches are instance state that each public call
 * sets before building and resets afterwards, so calls on one manager must not interleave.
 * Finished menus pass through the adapter's authorization, where a menu with no items becomes
 * null; a board double-click runs an MML command directly instead of showing a menu.
 */
package com.huawei.ilmt.service.devmap.main;

import com.huawei.ilmt.common.util.od.ODContainer;
import com.huawei.ilmt.extern.framework.integration.RightAndLog;
import com.huawei.ilmt.extern.service.devmap.LmtDevpanelActionListener;
import com.huawei.ilmt.extern.service.devmap.LmtDevpanelAdapter;
import com.huawei.ilmt.extern.service.devmap.LmtDevpanelPopupMenuInterface;
import com.huawei.ilmt.extern.service.devmap.LmtDevpanelPopupMenuMarker;
import com.huawei.ilmt.extern.service.devmap.LmtDevpanelShelfNodeModel;
import com.huawei.ilmt.extern.service.devmap.alarm.LmtDevpanelFaultModel;
import com.huawei.ilmt.extern.service.devmap.component.EmptyBoard;
import com.huawei.ilmt.extern.service.devmap.component.EmptyTwoSlotsBoard;
import com.huawei.ilmt.extern.service.devmap.util.LmtDevpanelResource;
import com.huawei.ilmt.framework.integration.main.ImapIntegrateModule;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.service.devicemanage.lanswitch.frameworkimplement.LanSwitchSimpleView;
import com.huawei.ilmt.service.devmap.adapter.LmtDevpanelAdapterXMLPaser;
import com.huawei.ilmt.service.devmap.adapter.LmtDevpanelFaultModelActionListener;
import com.huawei.ilmt.service.devmap.adapter.LmtDevpanelMMLActionListener;
import com.huawei.ilmt.service.devmap.adapter.LmtDevpanelMMLResultListener;
import com.huawei.ilmt.service.devmap.adapter.xml.Menu;
import com.huawei.ilmt.service.devmap.adapter.xml.Menuitem;
import com.huawei.ilmt.service.devmap.adapter.xml.Popupmenu;
import com.huawei.ilmt.service.devmap.adapter.xml.Separator;
import com.huawei.ilmt.service.devmap.childpanel.LmtDevpanelAbstractPanel;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.templates.devicepanel.model.PopupMenuAuthorization;
import com.huawei.iview.templates.devicepanel.model.StateObject;
import com.huawei.iview.templates.devicepanel.model.component.BuckledCard;
import com.huawei.iview.templates.devicepanel.model.component.Card;
import com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent;
import com.huawei.iview.templates.devicepanel.model.component.DevicePanelItem;
import com.huawei.iview.templates.devicepanel.model.component.EmptyShelf;
import com.huawei.iview.templates.devicepanel.model.component.FansEnvironmentItem;
import com.huawei.iview.templates.devicepanel.model.component.Frame;
import com.huawei.iview.templates.devicepanel.model.component.Port;
import com.huawei.iview.templates.devicepanel.model.component.PowerShelf;
import com.huawei.iview.templates.devicepanel.model.component.Shelf;
import com.huawei.iview.templates.devicepanel.model.component.TemperatureEnvironmentItem;
import com.huawei.iview.util.DebugTracer;

import java.awt.event.ActionListener;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Instances come only from getInstance because the constructor is private, and every build method
 * reads and rewrites the instance fields below, so one build must finish before the next starts on
 * the same manager.
 */
public final class LmtDevpanelPopupMenuManager implements
        LmtDevpanelPopupMenuInterface
{
    /**
     * Initial capacities for the maps; a component's restriction map uses the larger one.
     */
    private static final int SIZE_5 = 5;
    private static final int SIZE_20 = 20;
    /**
     * The underscore joins parent type, component type and main type ID into menu keys, and
     * separates the trailing segment of MML mark text.
     */
    private static final char CHAR_UNDERLINE = '_';
    private static final String STRING_UNDERLINE = "_";
    /**
     * Wraps a device state and a state list so matching is whole-token, e.g. state 3 becomes
     * "|3|".
     */
    private static final char CHAR_LINE_SEPARATOR = '|';
    /**
     * Keys into the parser's popup menu map for the shelf tree root and for shelf nodes.
     */
    private static final String SHELF_MANAGEMENT = "ShelfManagement";
    private static final String SHELF_NODE = "ShelfNode";
    /**
     * Key into the device-locate map whose value is the restriction key for the shelf number.
     */
    private static final String SHELF_NO = "ShelfNo";
    /**
     * Prefixes added to a Shelf's type to select the emulated-shelf menu or the rear-view menu.
     */
    private static final String EMULATIONAL_ = "Emulational_";
    private static final String BACK_ = "Back_";
    /**
     * Help IDs passed to each new ODContainer, chosen per component class in getRestrictInfo.
     */
    private static final String ILMT_DEVMAP_DEVICEPANEL_SHELF = "iLMT.Devmap.DevicePanel.Shelf";
    private static final String ILMT_DEVMAP_DEVICEPANEL_FRAME = "iLMT.Devmap.DevicePanel.Frame";
    private static final String ILMT_DEVMAP_DEVICEPANEL_BOARD = "iLMT.Devmap.DevicePanel.Board";
    private static final String ILMT_DEVMAP_DEVICEPANEL_PORT = "iLMT.Devmap.DevicePanel.Port";

    /**
     * Relative path style/defaultstyle/conf/devmap/image/ built with the platform file separator.
     */
    private static final String ICON_PATH = new StringBuffer("style").append(
            File.separator).append("defaultstyle").append(File.separator)
            .append("conf").append(File.separator).append("devmap").append(
                    File.separator).append("image").append(File.separator)
            .toString();

    /**
     * Maps each LmtNEInfo to its manager, so lookups depend on LmtNEInfo's equals and hashCode;
     * entries leave only through clear().
     */
    private static HashMap popupMenuMgrMap = new HashMap(SIZE_5);

    /**
     * Object ID text to ODContainer for the menu being built, including any extended menus;
     * emptied after every build.
     */
    private HashMap currentODHashMap = new HashMap(SIZE_5);
    /**
     * MML listeners cached per object ID, so all MML items of one menu share the listener created
     * for the first of them.
     */
    private HashMap mmlActionListenerHashMap = new HashMap(SIZE_5);
    /**
     * GUI listeners cached per class name for the current build; emptied together with the OD
     * containers.
     */
    private HashMap guiActionListenerHashMap = new HashMap(SIZE_5);

    private DevicePanelComponent currentComponent = null;
    private String currentCompNewID = null;
    /**
     * Menu style passed to the fault model: 0 Frame, 1 Shelf, 2 Card or BuckledCard, 3 Port, and
     * -1 when no fault items apply.
     */
    private int currentGetMenuStyle = -1;
    /**
     * Restriction key/values of the current target, handed to each MML listener at creation.
     */
    private HashMap keyValuesHashMap = null;
    /**
     * Set only while a shelf node menu is built, so GUI listeners created then receive the shelf
     * number, type, ID and name.
     */
    private LmtDevpanelShelfNodeModel currentShelfNodeModel = null;

    private LmtNEInfo lmtNeInfo = null;
    private LmtDevpanelAdapterXMLPaser adapterXmlPaser = null;
    /**
     * Help ID for the next createOD call; it must be set before the container is created.
     */
    private String helpID = null;
    /**
     * When non-null, the menu key comes from the action listener's marker type instead of the
     * component's type.
     */
    private String strMarkerType = null;
    /**
     * Listener classes loaded through the parser, kept by class name for the manager's lifetime
     * until clear().
     */
    private Map actionListenerHashMap = new HashMap(SIZE_5);
    private Map iconHashMap = new HashMap(SIZE_5);
    /**
     * Set only when the adapter itself implements PopupMenuAuthorization; null skips the adapter's
     * final authorization.
     */
    private PopupMenuAuthorization authorization = null;
    private LmtDevpanelAdapter devpanelAdapter = null;

    /**
     * Fetched lazily in getPopupMenu and only when running embedded; while null, no MML or service
     * right checks are made.
     */
    private RightAndLog rightAndLog = null;

    /**
     * Action command given to the failure-bar menu item, and the names looked up to get its show
     * or hide label.
     */
    private static final String FAILURE_BAR_CONTROL = "FailureBarControl";
    private static final String SHOW_FAILURE_BAR = "Show Failure Bar";
    private static final String HIDE_FAILURE_BAR = "Hide Failure Bar";

    /**
     * MML command text, with its last segment dropped and underscores turned into spaces, mapped
     * to the menu label; handed to each result listener created in createOD.
     */
    private Map mmlMenuItemMap = new HashMap(SIZE_5);

    /**
     * Synchronized on the class so two threads cannot create two managers for the same NE; a null
     * neInfo is only traced and then used as a key like any other, since HashMap accepts a null
     * key.
     */
    public static synchronized LmtDevpanelPopupMenuManager getInstance(
            LmtNEInfo neInfo)
    {
        if (null == neInfo)
        {

            DebugTracer
                    .trace(
                            1,
                            "[Devmap] LmtDevpanelPopupMenuManager",
                            "getInstance()",
                            "the param neInfo is null.");
        }

        LmtDevpanelPopupMenuManager popupMenuManager = null;

        if (popupMenuMgrMap.containsKey(neInfo))
        {
            popupMenuManager = (LmtDevpanelPopupMenuManager) popupMenuMgrMap
                    .get(neInfo);
        }
        else
        {
            popupMenuManager = new LmtDevpanelPopupMenuManager(neInfo);
            popupMenuMgrMap.put(neInfo, popupMenuManager);
        }
        return popupMenuManager;
    }

    /**
     * Adapter and authorization stay null when the parser lookup gives null.
     */
    private LmtDevpanelPopupMenuManager(LmtNEInfo neInfo)
    {
        this.lmtNeInfo = neInfo;
        this.adapterXmlPaser = LmtDevpanelAdapterXMLPaser
                .getInstance(this.lmtNeInfo);
        if (null != this.adapterXmlPaser)
        {
            this.devpanelAdapter = this.adapterXmlPaser.getDevicePanelAdapter();
            if (this.devpanelAdapter instanceof PopupMenuAuthorization)
            {
                authorization = (PopupMenuAuthorization) this.devpanelAdapter;
            }
        }
    }

    /**
     * Builds and authorizes the menu for one device-panel component and stores the result in the
     * panel's "Devmap_Popup_Menu" parameter; the popupMenu argument is used only on the
     * LanSwitchCard path, since createPopupMenu supplies a fresh menu otherwise. The component
     * type must be non-null, and any exception while building leaves null in the parameter and
     * returns null.
     */
    public JPopupMenu authorizePopupMenu(JPopupMenu popupMenu,
            ActionListener actionListener,
            DevicePanelComponent devicePanelComponent)
    {
        if (null == devicePanelComponent)
        {
            DebugTracer
                    .trace(
                            1,
                            "[Devmap] LmtDevpanelPopupMenuManager",
                            "authorizePopupMenu()",
                            "devicePanelComponent = null, return null.");
            return null;
        }
        if (devicePanelComponent.getType().equals("LanSwitchCard"))
        {
            return LanSwitchSimpleView.authorizePopupMenu(popupMenu,
                    actionListener, devicePanelComponent, this.lmtNeInfo);
        }

        LmtDevpanelAbstractPanel devpanelPanel = LmtDevpanelAbstractPanel
                .getDevpanelPanel(this.lmtNeInfo);

        if (null == devpanelPanel)
        {

            DebugTracer
                    .trace(
                            1,
                            "[Devmap] LmtDevpanelPopupMenuManager",
                            "authorizePopupMenu()",
                            "devpanelPanel = null, return null.");
            return null;

        }

        try
        {

            // A marker listener names the menu key directly; resetting to null otherwise keeps a
            // previous marker from leaking into this request.
            if (actionListener instanceof LmtDevpanelPopupMenuMarker)
            {
                this.strMarkerType = ((LmtDevpanelPopupMenuMarker) actionListener)
                        .getType();
            }
            else
            {
                this.strMarkerType = null;
            }

            // The component must be current while the menu is built because key values, OD
            // containers and listeners read it; it is cleared before authorization, which also
            // empties the container and listener caches.
            this.setCurrentComponent(devicePanelComponent);
            popupMenu = this.createPopupMenu();
            this.setCurrentComponent(null);
            // The adapter still receives the original component even though the manager's current
            // component is already null.
            popupMenu = againAuthorization(popupMenu, actionListener,
                    devicePanelComponent);
            devpanelPanel.setParam("Devmap_Popup_Menu", popupMenu);

            return popupMenu;
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);

            // Resets the current state so a failed build cannot leave stale containers or
            // listeners for the next call.
            this.setCurrentComponent(null);

            devpanelPanel.setParam("Devmap_Popup_Menu", null);

            return null;
        }
    }

    /**
     * Detaches this manager from the shared map and drops its maps and references; the instance
     * must not be used afterwards, and getInstance creates a new manager for the same NE.
     */
    public void clear()
    {
        LmtDevpanelPopupMenuManager.popupMenuMgrMap.remove(this.lmtNeInfo);

        if (null != this.currentODHashMap)
        {
            this.currentODHashMap.clear();
        }
        this.currentODHashMap = null;

        if (null != this.mmlActionListenerHashMap)
        {
            this.mmlActionListenerHashMap.clear();
        }
        this.mmlActionListenerHashMap = null;

        if (null != this.guiActionListenerHashMap)
        {
            this.guiActionListenerHashMap.clear();
        }
        this.guiActionListenerHashMap = null;

        if (null != this.actionListenerHashMap)
        {
            this.actionListenerHashMap.clear();
        }
        this.actionListenerHashMap = null;

        if (null != this.iconHashMap)
        {
            this.iconHashMap.clear();
        }

        if (null != this.mmlMenuItemMap)
        {
            this.mmlMenuItemMap.clear();
        }

        this.iconHashMap = null;

        this.currentComponent = null;
        this.currentCompNewID = null;
        this.keyValuesHashMap = null;
        this.currentShelfNodeModel = null;

        this.lmtNeInfo = null;
        this.adapterXmlPaser = null;
        this.helpID = null;
        this.strMarkerType = null;
        this.authorization = null;
        this.devpanelAdapter = null;
        this.rightAndLog = null;
    }

    /**
     * Runs the double-click MML command for a board instead of showing a menu; the adapter may
     * veto it, and a missing menu definition or OD container ends the call silently.
     */
    public void doubleClickBoardResponse(DevicePanelItem board)
    {
        if (null == board)
        {

            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Devmap] LmtdevpanelPopupMenuManager",
                    "doubleClickBoardResponse()", "board = null, return.");
            return;
        }

        if (null != this.devpanelAdapter
                && !this.devpanelAdapter.isDoubleClickBoard(board))
        {
            DebugTracer
                    .trace(
                            1,
                            "[Devmap] LmtdevpanelPopupMenuManager",
                            "doubleClickBoardResponse()",
                            "!devpanelAdapter.isDoubleClickBoard(board), return.");
            return;
        }

        // Builds and discards the board's popup menu; this still fills mmlMenuItemMap and fetches
        // rightAndLog as side effects, and build errors are only traced.
        this.setCurrentComponent(board);

        try
        {
            this.createPopupMenu();
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
        }
        this.setCurrentComponent(null);

        String type = board.getType();

        // Looks up the plain board type only, without the parent-type keys that createPopupMenu
        // tries first.
        Popupmenu xmlPopupmenu = this.getComponentPopupmenu(type);

        if (null == xmlPopupmenu)
        {
            return;
        }

        // Sets helpID and the converted component ID before createOD so the container gets the
        // board's help ID.
        this.initKeyValuesHashMap(board);

        ODContainer odContainer = this.createOD(xmlPopupmenu);
        if (null == odContainer)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Devmap] LmtdevpanelPopupMennManager",
                    "doubleClickBoardResponse()", "odContainer = null, return.");
            return;
        }

        // A board-type specific MML command overrides the default one
        String strMML = this.adapterXmlPaser.getDoubleClickBoardMML();

        Map boardTypeMmlcmdMap = this.adapterXmlPaser.getBoardTypeMmlcmdMap();
        if (null != boardTypeMmlcmdMap)
        {
            if (boardTypeMmlcmdMap.containsKey(type))
            {
                strMML = (String) boardTypeMmlcmdMap.get(type);
            }
        }

        // The OD object ID text is appended directly to the command text, with no separator.
        strMML = new StringBuffer().append(strMML).append(xmlPopupmenu.getOdObjIdText())
                .toString();

        // Creates an uncached listener carrying the explicit command, unlike menu items whose
        // listener gets a null command.
        ActionListener actionListener = this.getMMLActionListener(odContainer,
                board, strMML);
        // Runs synchronously with a null event, so the listener must not read the event.
        actionListener.actionPerformed(null);
        // Empties the OD container and listener caches; keyValuesHashMap stays set until the next
        // target replaces it.
        this.setCurrentODContainer(null, null);
    }

    /**
     * Lets the adapter authorize the popup menu; a menu without items becomes null.
     * 
     * @param popupMenu
     * @param actionListener
     * @param devicePanelComponent
     */
    private JPopupMenu againAuthorization(JPopupMenu popupMenu,
            ActionListener actionListener,
            DevicePanelComponent devicePanelComponent)
    {
        // A null menu is replaced by an empty one so the adapter can still add its own items.
        if (null != this.authorization)
        {
            if (null == popupMenu)
            {
                popupMenu = new JPopupMenu();
            }
            popupMenu = this.authorization.authorizePopupMenu(popupMenu,
                    actionListener, devicePanelComponent);
        }
        DebugTracer.trace(
                DebugTracer.DEBUG_TRACE, 
                "[Devmap] LmtDevpanelPopupMenuManager",
                "AgainAuthorization()",
                "Exit !");

        // getSubElements counts only MenuElement children, and Swing separators are not
        // MenuElements, so a menu holding only separators also becomes null.
        if(popupMenu != null && 0 == popupMenu.getSubElements().length)
        {
            return null;
        }
        
        return popupMenu;
    }

    /**
     * Used for the shelf tree menus: the help ID is fixed to the shelf one, and a shelf number of
     * -1 (the shelf management root) adds no restriction entry. keyValuesHashMap must already
     * exist.
     */
    private ODContainer createShelfTreeOD(int shelfNo,
            Popupmenu xmlPopupmenu)
    {
        this.helpID = ILMT_DEVMAP_DEVICEPANEL_SHELF;
        ODContainer odContainer = this.createOD(xmlPopupmenu);

        if (null != odContainer && -1 != shelfNo)
        {
        	this.getShelfRestrictInfo(shelfNo, this.keyValuesHashMap);
        }

        return odContainer;
    }

    /**
     * Returns null when the menu's object ID is missing or not numeric. Each container gets its
     * own result listener wired to both MML results and return-code changes, sharing the manager's
     * mmlMenuItemMap.
     */
    private ODContainer createOD(Popupmenu xmlPopupmenu)
    {
        int iObjID = this.getComponentObjID(xmlPopupmenu);
        if (-1 == iObjID)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Devmap] LmtDevpanelPopupMenuManager", "createOD()",
                    "iObjID = -1, return null.");
            return null;
        }
        ODContainer odContainer = new ODContainer(iObjID, ImapLoginMgr
                .getInstance(), this.lmtNeInfo, this.helpID);
        LmtDevpanelMMLResultListener mmlListener = new LmtDevpanelMMLResultListener(
                this.lmtNeInfo);
        mmlListener.setMmlMenuItemMap(this.mmlMenuItemMap);
        odContainer.addMMLListener(mmlListener);
        odContainer.addRetCodePropertyListener(mmlListener);

        return odContainer;
    }

    /**
     * A new map for every target, so entries from a previous component never carry over.
     */
    private void initKeyValuesHashMap(DevicePanelComponent devicePanelComponent)
    {
        this.keyValuesHashMap = new HashMap(SIZE_20);
        this.getRestrictInfo(devicePanelComponent, this.keyValuesHashMap);
    }

    /**
     * Resets helpID and menu style, then lets the first matching component class choose the help
     * ID, style and restriction getter on the panel. The frame type is read from the component
     * (Shelf), its parent (Card, fan and temperature items) or its grandparent (BuckledCard,
     * Port). If the panel is missing, the call returns with helpID null and the raw component ID.
     */
    private void getRestrictInfo(DevicePanelComponent comp,
            HashMap keyValueHashMap)
    {
        this.helpID = null;
        this.currentGetMenuStyle = -1;

        this.currentCompNewID = comp.getID();

        LmtDevpanelAbstractPanel devpanelPanel = LmtDevpanelAbstractPanel
                .getDevpanelPanel(this.lmtNeInfo);
        if (null == devpanelPanel)
        {
            DebugTracer
                .trace(
                   1,
                   "[Devmap] LmtDevpanelPopupMenuManager",
                   "getRestrictInfo()",
                   "devpanelPanel = null, return");
            return;
        }

        int frameType = -1;

        // The frame type is only needed under the old device ID rule
        boolean isGetFrameType = !this.adapterXmlPaser.isNewDeviceIDRule();

        // Frame components get the shelf help ID and pass their main type ID, not the component
        // itself, to the panel.
        if (comp instanceof Frame)
        {
            Frame shelf = (Frame) comp;

            this.helpID = ILMT_DEVMAP_DEVICEPANEL_SHELF;
            this.currentGetMenuStyle = 0;

            devpanelPanel.getShelfRestrictInfo(shelf.getMainTypeID(), keyValueHashMap);
        }
        else if (comp instanceof Shelf)
        {
            this.helpID = ILMT_DEVMAP_DEVICEPANEL_FRAME;
            this.currentGetMenuStyle = 1;

            if (isGetFrameType)
                frameType = comp.getSubTypeID();

            devpanelPanel.getFrameRestrictInfo(comp, keyValueHashMap);
        }
        else if (comp instanceof Card)
        {
            this.helpID = ILMT_DEVMAP_DEVICEPANEL_BOARD;
            this.currentGetMenuStyle = 2;

            if (isGetFrameType)
                frameType = devpanelPanel.getParentComponent(comp)
                    .getSubTypeID();

            devpanelPanel.getBoardRestrictInfo(comp, keyValueHashMap);
        }
        else if (comp instanceof BuckledCard)
        {

            this.helpID = ILMT_DEVMAP_DEVICEPANEL_BOARD;
            this.currentGetMenuStyle = 2;

            if (isGetFrameType)
                frameType = devpanelPanel.getParentComponent(devpanelPanel
                    .getParentComponent(comp)).getSubTypeID();

            devpanelPanel.getBuckledBoardRestrictInfo(comp, keyValueHashMap);
        }
        else if (comp instanceof Port)
        {
            this.helpID = ILMT_DEVMAP_DEVICEPANEL_PORT;
            this.currentGetMenuStyle = 3;

            if (isGetFrameType)
                frameType = devpanelPanel.getParentComponent(devpanelPanel
                    .getParentComponent(comp)).getSubTypeID();

            devpanelPanel.getPortRestrictInfo(comp, keyValueHashMap);
        }
        else if (comp instanceof EmptyShelf)
        {
            this.helpID = ILMT_DEVMAP_DEVICEPANEL_FRAME;
            devpanelPanel.getEmptyFrameRestrictInfo(comp, keyValueHashMap);
        }
        else if (comp instanceof EmptyBoard
                || comp instanceof EmptyTwoSlotsBoard)
        {
            this.helpID = ILMT_DEVMAP_DEVICEPANEL_BOARD;
            devpanelPanel.getEmptyBoardRestrictInfo(comp, keyValueHashMap);
        }
        else if (comp instanceof PowerShelf)
        {
            this.helpID = ILMT_DEVMAP_DEVICEPANEL_SHELF;
            devpanelPanel.getPowerRestrictInfo(comp, keyValueHashMap);
        }
        else
        if (comp instanceof FansEnvironmentItem
            || comp instanceof TemperatureEnvironmentItem)
        {
            this.helpID = ILMT_DEVMAP_DEVICEPANEL_FRAME;

            if (isGetFrameType)
                frameType = devpanelPanel.getParentComponent(comp).getSubTypeID();
            
            devpanelPanel.getFanAndTempRestrictInfo(comp, keyValueHashMap);
        }

        // Convert the component ID according to the frame type when one was found
        if (-1 != frameType) {
            currentCompNewID = devpanelPanel.convertCompID(currentCompNewID, frameType,
                true);
        }
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[Devmap] LmtDevpanelPopupMenuManager",
            "getRestrictInfo()", "Eixt!");
    }

    /**
     * Clearing also resets style, ID, key map and all caches; setting a component only stores it,
     * leaving the rest to initKeyValuesHashMap.
     */
    private void setCurrentComponent(DevicePanelComponent component)
    {
        this.currentComponent = component;
        if (null == component)
        {
            this.currentGetMenuStyle = -1;
            this.currentCompNewID = null;
            this.keyValuesHashMap = null;
            this.setCurrentODContainer(null, null);
        }
    }

    /**
     * Clearing the model empties the OD container and listener caches but keeps keyValuesHashMap.
     */
    private void setCurrentShelfNodeModel(LmtDevpanelShelfNodeModel model)
    {
        this.currentShelfNodeModel = model;
        if (null == model)
        {
            this.setCurrentODContainer(null, null);
        }
    }

    private DevicePanelComponent getCurrentComponent()
    {
        return this.currentComponent;
    }

    /**
     * A non-null container is registered under its object ID; null instead empties the containers
     * and both listener caches, because cached listeners hold the previous target's component and
     * key map.
     */
    private void setCurrentODContainer(String objID, ODContainer odContainer)
    {
        if (null != odContainer)
        {
            this.currentODHashMap.put(objID, odContainer);
        }
        else
        {
            this.currentODHashMap.clear();
            this.mmlActionListenerHashMap.clear();
            this.guiActionListenerHashMap.clear();
        }
    }

    private ODContainer getCurrentODContainer(String objID)
    {
        return (ODContainer) this.currentODHashMap.get(objID);
    }

    /**
     * Builds the shelf tree root menu with a fresh key map, shelf number -1 and state "|-1|", so
     * only items whose state list contains -1 are disabled. No component or shelf model is
     * current, so GUI listeners receive a null component and no shelf data. Without a definition,
     * authorization still runs on a null menu.
     */
    public JPopupMenu getShelfManagementPopupMenu()
    {
        JPopupMenu popupMenu = null;

        this.keyValuesHashMap = new HashMap(SIZE_20);

        Popupmenu xmlPopupmenu = this
                .getComponentPopupmenu(SHELF_MANAGEMENT);
        if (null != xmlPopupmenu)
        {
            ODContainer odContainer = this.createShelfTreeOD(-1, xmlPopupmenu);

            if (null == odContainer)
            {
                return null;
            }

            // Registered under the menu's object ID so getMenuItem and getMMLActionListener find
            // it by that ID.
            this.setCurrentODContainer(xmlPopupmenu.getOdObjIdText(),
                    odContainer);

            try
            {
                popupMenu = this.getPopupMenu(null, xmlPopupmenu,
                        "|-1|");
            }
            catch (Exception ex)
            {
                DebugTracer.trace(ex);
            }
            this.setCurrentODContainer(null, null);

            // No shelf model was set here; the call only clears the caches again.
            this.setCurrentShelfNodeModel(null);
        }

        return this.againAuthorization(popupMenu, null, null);
    }

    /**
     * Builds a shelf node menu; a LmtDevpanelShelfNodeModel in the node's user object supplies
     * shelf type and number and is made current so GUI listeners receive the shelf data. Fault
     * items use style 0 and a "type_no" parameter, e.g. type 2 and number 0 give "2_0", or "-1_-1"
     * without a model. The menu is non-null before authorization, which turns an empty one into
     * null.
     */
    public JPopupMenu getShelfNodePopupMenu(
            DefaultMutableTreeNode shelfTreeNode)
    {
        JPopupMenu popupMenu = null;
        int shelfType = -1;
        int shelfNo = -1;

        this.keyValuesHashMap = new HashMap(SIZE_20);

        Popupmenu xmlPopupmenu = this.getComponentPopupmenu(SHELF_NODE);

        if (null != xmlPopupmenu)
        {
            if (null != shelfTreeNode)
            {
                Object obj = shelfTreeNode.getUserObject();
                if (obj instanceof LmtDevpanelShelfNodeModel)
                {
                    LmtDevpanelShelfNodeModel model = (LmtDevpanelShelfNodeModel) obj;
                    this.setCurrentShelfNodeModel(model);

                    shelfType = model.getShelfType();
                    shelfNo = model.getShelfNo();
                }
            }

            // A shelf number of -1, when the node has no model, skips the shelf number
            // restriction.
            ODContainer odContainer = this.createShelfTreeOD(shelfNo,
                    xmlPopupmenu);

            if (null == odContainer)
            {
                return null;
            }

            this.setCurrentODContainer(xmlPopupmenu.getOdObjIdText(),
                    odContainer);

            try
            {
                popupMenu = this.getPopupMenu(popupMenu, xmlPopupmenu,
                        "|-1|");
            }
            catch (Exception ex)
            {
                DebugTracer.trace(ex);
            }
            this.setCurrentODContainer(null, null);
            this.setCurrentShelfNodeModel(null);
        }

        // Gives the fault model items a menu even when no XML definition or OD container exists.
        if (null == popupMenu)
        {
            popupMenu = new JPopupMenu();
        }

        if(null != adapterXmlPaser.getFaultModule())
        {
            this.getFaultModelMenuItem(popupMenu, 0, new StringBuffer().append(
                    shelfType).append(STRING_UNDERLINE).append(shelfNo)
                    .toString());
        }
        return this.againAuthorization(popupMenu, null, null);
    }

    /**
     * Appends the fault model's items for the given style, all sharing one listener that carries
     * the style-specific parameter; nothing is added for a null or empty item set.
     */
    private void getFaultModelMenuItem(JPopupMenu popupMenu, int style,
            String param)
    {
        LmtDevpanelFaultModel model = this.adapterXmlPaser.getFaultModule();
        JMenuItem[] menuItems = model.getMenuItemSet(style);
        if (null != menuItems && 0 < menuItems.length)
        {
            LmtDevpanelFaultModelActionListener actionListener = new LmtDevpanelFaultModelActionListener(
                    model, param);
            for (int i = 0; i < menuItems.length; i++)
            {
                menuItems[i].addActionListener(actionListener);
                popupMenu.add(menuItems[i]);
            }
        }
    }

    /**
     * Returns the parser's menu definition for the key, or null when the key has none.
     */
    private Popupmenu getComponentPopupmenu(String strComponentType)
    {
        HashMap devPopupMenuHashMap = this.adapterXmlPaser
                .getPopupMenuHashMap();
        Popupmenu popupmenu = (Popupmenu) devPopupMenuHashMap
                .get(strComponentType);
        if (null != popupmenu)
        {

            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Devmap] LmtDevpanelPopupMenuManager",
                    "getComponentPopupmenu()", strComponentType);
            return popupmenu;
        }

        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                "[Devmap] LmtDevpanelPopupMenuManager",
                "getComponentPopupmenu()", new StringBuffer(
                        "Find the Popupmenu: ").append(strComponentType)
                        .toString());
        return null;
    }

    /**
     * Returns -1 when the text is null, empty or not an integer, because parseInt throws for each
     * of these; e.g. "12" gives 12 and "abc" gives -1.
     */
    private int getComponentObjID(Popupmenu popupmenu)
    {
        String odObjID = popupmenu.getOdObjIdText();

        if (null == odObjID || 0 == odObjID.length())
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    "[Devmap] LmtDevpanelPopupMenuManager",
                    "getComponentObjID()",
                    "(null == odObjID) || (0 == odObjID.length()), return.");
        }
        int objID = -1;
        try
        {
            objID = Integer.parseInt(odObjID);
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                    "[Devmap] LmtDevpanelPopupMenuManager", "getComponentObjID()",
                    new StringBuffer().append("objID = ").append(objID)
                            .toString());
        }
        return objID;
    }

    /**
     * Resolves the menu key for the current component, which must be non-null, then builds the
     * menu with state text "|state|". A marker type replaces all other keys. A non-facility Shelf
     * uses "Emulational_" plus its type, and a facility Shelf in rear view (direction 1) uses
     * "Back_" plus its type.
     */
    private JPopupMenu createPopupMenu() throws Exception
    {
        Popupmenu xmlPopupmenu = null;

        if (null == this.strMarkerType)
        {
            String strComponentType = this.currentComponent.getType();
            // Emulated shelves and rear shelf views use prefixed menu keys
            if (this.currentComponent instanceof Shelf)
            {
                if (!this.currentComponent.isIsFacility())
                {
                    strComponentType = new StringBuffer(EMULATIONAL_).append(
                            strComponentType).toString();
                }
                else
                {
                    LmtDevpanelAbstractPanel curpanel = LmtDevpanelAbstractPanel
                            .getDevpanelPanel(this.lmtNeInfo);
                    if (1 == curpanel.getCurrentShelfDirectory())
                    {
                        strComponentType = new StringBuffer(BACK_).append(
                                strComponentType).toString();
                    }
                }
            }
            // Other components first look up a menu keyed by their parent's type
            if (!(this.currentComponent instanceof Frame
                    || this.currentComponent instanceof PowerShelf
                    || this.currentComponent instanceof FansEnvironmentItem
                    || this.currentComponent instanceof TemperatureEnvironmentItem))
            {
                DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) currentComponent
                        .getRelatedTreeNode().getParent();

                DevicePanelComponent parentComponent = (DevicePanelComponent) parentNode
                        .getUserObject();

                String strCompType = new StringBuffer().append(parentComponent.getType())
                        .append(CHAR_UNDERLINE).append(strComponentType).toString();
                
                // Ports first try a key that also carries their main type ID
                if (this.currentComponent instanceof Port)
                {
                    String sMainIDKey = new StringBuffer(strCompType)
                            .append(CHAR_UNDERLINE).append(
                                    this.currentComponent.getMainTypeID()).toString();
                    xmlPopupmenu = this.getComponentPopupmenu(sMainIDKey);
                }

                if(null == xmlPopupmenu)
                {
                    xmlPopupmenu = this.getComponentPopupmenu(strCompType);
                }
            }

            if (null == xmlPopupmenu)
            {
                xmlPopupmenu = this.getComponentPopupmenu(strComponentType);
            }
        }
        else
        {
            xmlPopupmenu = this.getComponentPopupmenu(this.strMarkerType);
        }

        if (null == xmlPopupmenu)
        {

            DebugTracer.trace(DebugTracer.EXCEPTION,
                    "[Devmap] LmtDevpanelPopupMenuManager",
                    "createPopupMenu()", "xmlPopupmenu = null, return null.");
            return null;

        }

        try
        {
            // Even with a marker type, key values and help ID are derived from the current
            // component.
            this.initKeyValuesHashMap(this.currentComponent);
            ODContainer odContainer = this.createOD(xmlPopupmenu);
            if (null == odContainer)
            {

                DebugTracer.trace(DebugTracer.EXCEPTION,
                        "[Devmap] LmtDevpanelPopupMenuManager",
                        "createPopupMenu()", "odContainer = null, return null.");
                return null;
            }

            this.setCurrentODContainer(xmlPopupmenu.getOdObjIdText(),
                    odContainer);

            // Components that are not DevicePanelItem, or that have no state object, use state -1,
            // e.g. "|-1|"; state 3 gives "|3|".
            int iCurDeviceState = -1;
            if (this.currentComponent instanceof DevicePanelItem)
            {
                StateObject stateObject = ((DevicePanelItem) this.currentComponent)
                        .getStateObject();
                if (null != stateObject)
                {
                    iCurDeviceState = stateObject.getValue();
                }
            }
            return this.initPopupMenu(null, xmlPopupmenu, new StringBuffer()
                    .append(CHAR_LINE_SEPARATOR).append(iCurDeviceState).append(
                    CHAR_LINE_SEPARATOR).toString());
        }

        catch (Exception ex)
        {
            throw ex;
        }
    }

    /**
     * Adds the XML items, then for Frame and Shelf, when the parser enables it, a separator and a
     * show or hide failure-bar item, then the fault model items for the current style.
     */
    private JPopupMenu initPopupMenu(JPopupMenu popupMenu,
            Popupmenu xmlPopupmenu, String curDeviceState) throws Exception
    {
        popupMenu = this.getPopupMenu(popupMenu, xmlPopupmenu, curDeviceState);
        if (this.adapterXmlPaser.isHasFailureBar()
                && ((this.currentComponent instanceof Frame) || (this.currentComponent instanceof Shelf)))
        {
            LmtDevpanelAbstractPanel devpanelPanel = LmtDevpanelAbstractPanel
                    .getDevpanelPanel(this.lmtNeInfo);
            String labelTextKey = this.adapterXmlPaser.getLabelText(SHOW_FAILURE_BAR);
            if (devpanelPanel.isFailureBarVisible())
            {
                labelTextKey = this.adapterXmlPaser.getLabelText(HIDE_FAILURE_BAR);
            }
            // The name-based lookup result is passed through getLabelText once more to get the
            // displayed text.
            JMenuItem jmenuitem = new JMenuItem(this.adapterXmlPaser.getLabelText(labelTextKey));
            // Disabled when the failure bar is empty; only an enabled item gets the failure-bar
            // command and the default GUI listener.
            jmenuitem.setEnabled(!devpanelPanel.isFailureBarEmpty());

            popupMenu.addSeparator();
            popupMenu.add(jmenuitem);

            if (jmenuitem.isEnabled())
            {
                jmenuitem.setActionCommand(FAILURE_BAR_CONTROL);
                ActionListener actionListener = this
                        .getGUIActionListener(null);
                jmenuitem.addActionListener(actionListener);
            }
        }

        // Append the fault model items for the current component style
        if (-1 != this.currentGetMenuStyle
                && null != this.adapterXmlPaser.getFaultModule())
        {
            this.getFaultModelMenuItem(popupMenu, this.currentGetMenuStyle,
                    this.currentCompNewID);
        }

        return popupMenu;
    }

    /**
     * The first MML item of a menu creates the listener with that menu's container and a null
     * command, and later items reuse it, so the component and key map are those current at first
     * creation.
     */
    private ActionListener getMMLActionListener(String objID,
            DevicePanelComponent component)
    {
        ActionListener actionListener = null;

        if (this.mmlActionListenerHashMap.containsKey(objID))
        {
            actionListener = (ActionListener) this.mmlActionListenerHashMap
                    .get(objID);
        }
        else
        {
            actionListener = this.getMMLActionListener(this
                    .getCurrentODContainer(objID), component, null);
            this.mmlActionListenerHashMap.put(objID, actionListener);
        }

        return actionListener;
    }

    /**
     * Creates a new listener each call; strMML is null for menu items and set for the double-click
     * command.
     */
    private ActionListener getMMLActionListener(ODContainer odContainer,
            DevicePanelComponent component, String strMML)
    {
        LmtDevpanelMMLActionListener actionListener = new LmtDevpanelMMLActionListener(this.lmtNeInfo,this.devpanelAdapter);
        actionListener.init(odContainer, component, this.keyValuesHashMap);
        actionListener.setMMLCmd(strMML);

        return actionListener;
    }

    /**
     * Resolves in two passes: an unknown class name is first loaded through the parser and cached,
     * then the method calls itself once, since the class map now holds the name, to create the
     * instance. The instance receives the current component, the NE and, while a shelf model is
     * set, its shelf data, and is cached so all items using that class in one build share it. A
     * null or empty name selects LmtDevpanelActionListener.
     */
    private ActionListener getGUIActionListener(String className)
            throws Exception
    {
    	if (null == className || 0 == className.length())
    	{
    	    className = LmtDevpanelActionListener.class.getName();
    	}

    	LmtDevpanelActionListener actionListener = null;

    	if (this.guiActionListenerHashMap.containsKey(className))
    	{
    	    actionListener = (LmtDevpanelActionListener) this.guiActionListenerHashMap
    	            .get(className);
    	}
    	else
    	{
    	    Class classInstance = null;
    	    if (!this.actionListenerHashMap.containsKey(className))
    	    {
    	        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
    	                "[Devmap] LmtDevpanelPopupMenuManager",
    	                "getActionListenerClass()", className);

    	        classInstance = this.adapterXmlPaser.initClass(className,
    	                LmtDevpanelActionListener.class);

    	        this.actionListenerHashMap.put(className, classInstance);

    	        return this.getGUIActionListener(className);
    	    }
    	    else
    	    {
    	        classInstance = (Class) this.actionListenerHashMap.get(className);
    	        actionListener = (LmtDevpanelActionListener) this.adapterXmlPaser
    	                .instanceClass(classInstance);

    	        actionListener.setCurrentComponent(this.getCurrentComponent());
                actionListener.setCurrentNEInfo(this.lmtNeInfo);

                if (null != this.currentShelfNodeModel)
                {
                    int shelfType = this.currentShelfNodeModel.getShelfType();
                    int shelfNo = this.currentShelfNodeModel.getShelfNo();
                    String compID = this.currentShelfNodeModel
                            .getComponentID();
                    String typeName = this.adapterXmlPaser
                            .getShelfName(this.currentShelfNodeModel.getShelfType());

                    actionListener.setCurrentShelf(shelfNo, shelfType, compID,
                            typeName);
                }

                this.guiActionListenerHashMap.put(className, actionListener);
            }

        }

        return actionListener;

    }

    /**
     * Icons are cached per file name for the manager's lifetime, including null results, which are
     * not looked up again.
     */
    private Icon getMenuItemIcon(String fileName)
    {
        Icon icon = null;

        if (this.iconHashMap.containsKey(fileName))
        {
            icon = (Icon) this.iconHashMap.get(fileName);
        }
        else
        {
            icon = LmtDevpanelResource.getIcon(this.lmtNeInfo, fileName);
            this.iconHashMap.put(fileName, icon);
        }
        return icon;
    }

    /**
     * Creates one item with label, mnemonic (first character only), accelerator and icon; it is
     * disabled without a listener when the state list matches or a right check fails. MML items
     * share the per-object-ID MML listener; other items use the item's class, else the menu's
     * class, else the default listener.
     */
    private JMenuItem getMenuItem(String popupMenuClassName, String objID,
            Menuitem menuitem, String curDeviceState) throws Exception
    {
        String labelTextKey = menuitem.getLabelTextText();

        JMenuItem jmenuitem = new JMenuItem(this.adapterXmlPaser
                .getLabelText(labelTextKey));

        String mnemonicText = menuitem.getMnemonicText();
        if (null != mnemonicText && 0 != mnemonicText.length())
        {
            jmenuitem.setMnemonic(mnemonicText.charAt(0));
        }

        String acceleratorText = menuitem.getAcceleratorText();
        if (null != acceleratorText && 0 != acceleratorText.length())
        {
            // KeyStroke.getKeyStroke gives null for text it cannot parse, which leaves the item
            // without an accelerator.
            jmenuitem.setAccelerator(KeyStroke
                    .getKeyStroke(acceleratorText));
        }

        String iconFileName = menuitem.getIconText();
        if (null != iconFileName && 0 != iconFileName.length())
        {
            jmenuitem.setIcon(this.getMenuItemIcon(iconFileName));
        }

        boolean isEnabled = this.getMenuItemEnabled(curDeviceState, menuitem
                .getStateText());
        if (isEnabled)
        {
            ActionListener actionListener = null;
            String mmlText = menuitem.getMmlcmdText();
            if (null != mmlText && 0 != mmlText.length())
            {
                // For MML items, check the user's right to run the command
                if (null != this.rightAndLog)
                {
                    // The container for this object ID must be registered before the item is
                    // built; a mark symbol with no operation (-1) skips the right check.
                    ODContainer odContainer = this.getCurrentODContainer(objID);
                    int opID = odContainer.getComObj().getOpIDByMarkSymbol(mmlText);

                    if (-1 != opID)
                    {
                        String mmlCmd = odContainer.getComObj()
                                .getCCmdByOpID(opID).getCmdName();

                        isEnabled = this.rightAndLog.checkMMLOperationRight(
                                this.lmtNeInfo, mmlCmd, this.currentCompNewID);

                        if (!isEnabled)
                        {
                            jmenuitem.setEnabled(isEnabled);
                            return jmenuitem;
                        }
                    }
                }

                // The MML text must contain an underscore; the part after the last one is dropped
                // and the rest split on underscores, e.g. "A_B_C" gives "A B".
                StringBuffer mmlString = new StringBuffer(mmlText.substring(0,
                        mmlText.lastIndexOf(STRING_UNDERLINE)).replaceAll(
                        STRING_UNDERLINE, " "));

                // Remember the menu label for the MML command
                this.mmlMenuItemMap.put(mmlString.toString(), this.adapterXmlPaser
                        .getLabelText(labelTextKey));

                // The full mark text, suffix included, becomes the item's action command for the
                // shared listener.
                jmenuitem.setActionCommand(mmlText);

                actionListener = this.getMMLActionListener(objID, this
                        .getCurrentComponent());

            }
            else
            {
                String actionCommandText = menuitem.getActionCommandText();
                jmenuitem.setActionCommand(actionCommandText);

                String className = menuitem.getClassNameText();
                if (null != className && 0 != className.length())
                {
                    actionListener = this.getGUIActionListener(className);
                }
                else
                {
                    actionListener = this
                            .getGUIActionListener(popupMenuClassName);
                }
            	
            	// Check the service right for items that start a window
            	if(null != actionListener && null != rightAndLog)
                {
                    LmtDevpanelActionListener listener = ((LmtDevpanelActionListener)actionListener);
                    // Only commands that start a window are checked against the service right.
                    if(listener.isStartWndActiveReq(actionCommandText))
                    {
                        String serviceID = listener.getServiceID(actionCommandText);
                        String subServiceID = listener
                                .getSubServiceID(actionCommandText);

                        isEnabled = this.rightAndLog.checkServiceOperationRight(
                                this.lmtNeInfo, serviceID, subServiceID);

                        if (!isEnabled)
                        {
                            jmenuitem.setEnabled(isEnabled);
                            return jmenuitem;
                        }
                    }
                }
            }

            jmenuitem.addActionListener(actionListener);
        }
        else
        {
            // State-disabled items get no listener, so they carry no action even if enabled later.
            jmenuitem.setEnabled(isEnabled);
        }

        return jmenuitem;
    }

    /**
     * Fills the menu from the definition, first adding the items of an extended menu, recursively,
     * so they come before this menu's own items. The extended menu needs its own container under
     * its object ID; if one cannot be created, its items are skipped. Children are taken in order,
     * and any child that is neither a Menuitem nor a Separator is cast to Menu.
     */
    private JPopupMenu getPopupMenu(JPopupMenu popupMenu,
            Popupmenu xmlPopupmenu, String curDeviceState) throws Exception
    {
        if (null == popupMenu)
        {
            popupMenu = new JPopupMenu();
        }

        String extendPopupmenuText = xmlPopupmenu.getExtendPopupmenuText();
        if (null != extendPopupmenuText && 0 != extendPopupmenuText.length())
        {
            Popupmenu extendPopupmenu = this
                    .getComponentPopupmenu(extendPopupmenuText);
            if (null != extendPopupmenu)
            {
                String objID = extendPopupmenu.getOdObjIdText();
                if (null == this.getCurrentODContainer(objID))
                {
                    ODContainer odContainer = this
                            .createOD(extendPopupmenu);
                    if (null != odContainer)
                    {
                        this.setCurrentODContainer(objID, odContainer);
                    }
                }

                if (null != this.getCurrentODContainer(objID))
                {
                    this.getPopupMenu(popupMenu, extendPopupmenu,curDeviceState);
                }
            }
        }

        // Fetched on the first build that runs embedded; later builds reuse it until clear().
        if (null == this.rightAndLog && ConfUtil.isRunEmbeded())
        {
            this.rightAndLog = ImapIntegrateModule.getLmtEmsIntegration().getRightAndLog();
        }

        // All items and submenus of this definition use its object ID and class name, not those of
        // an extended menu.
        String objID = xmlPopupmenu.getOdObjIdText();

        String popupMenuClassName = xmlPopupmenu.getClassNameText();

        List listMenuItem = xmlPopupmenu.getSequentChildren();
        for (Iterator iterator = listMenuItem.iterator(); iterator.hasNext();)
        {
            Object obj = iterator.next();
            if (obj instanceof Menuitem)
            {
                Menuitem menuitem = (Menuitem) obj;
                popupMenu.add(this.getMenuItem(popupMenuClassName, objID,
                        menuitem, curDeviceState));
            }
            else
            if (obj instanceof Separator)
            {
                popupMenu.addSeparator();
            }
            else
            {
                Menu menu = (Menu) obj;
                popupMenu.add(this.getMenu(popupMenuClassName, objID, menu,
                        curDeviceState));
            }

        }

        return popupMenu;
    }

    /**
     * Builds a submenu the same way, recursing for nested menus; submenus carry only a label and
     * mnemonic, and their items inherit the enclosing popup's class name and object ID.
     */
    private JMenu getMenu(String popupMenuClassName, String objID, Menu menu,
            String curDeviceState) throws Exception
    {
        String labelTextKey = menu.getLabelTextText();

        JMenu jmenu = new JMenu(this.adapterXmlPaser
                .getLabelText(labelTextKey));

        String mnemonicText = menu.getMnemonicText();
        if (null != mnemonicText && 0 != mnemonicText.length())
        {
            jmenu.setMnemonic(mnemonicText.charAt(0));
        }

        List list = menu.getSequentChildren();
        for (Iterator iterator = list.iterator(); iterator.hasNext();)
        {
            Object obj = iterator.next();
            if (obj instanceof Menuitem)
            {
                Menuitem menuitem = (Menuitem) obj;
                jmenu.add(this.getMenuItem(popupMenuClassName, objID, menuitem,
                        curDeviceState));
            }
            else if (obj instanceof Separator)
            {
                jmenu.addSeparator();
            }
            else
            {
                Menu menu1 = (Menu) obj;
                jmenu.add(this.getMenu(popupMenuClassName, objID, menu1,
                        curDeviceState));
            }
        }

        return jmenu;
    }

    /**
     * Returns true when either string is null or empty. Spaces are removed and the list is wrapped
     * in '|' before a substring match: the list "2 | 5" becomes "|2|5|", so state "|5|" gives
     * false and "|4|" gives true.
     */
    private boolean getMenuItemEnabled(String curDeviceState,
            String strUnEnabledState)
    {
        if (null == curDeviceState || 0 == curDeviceState.length()
                || null == strUnEnabledState
                || 0 == strUnEnabledState.length())
        {
            return true;
        }

        strUnEnabledState = strUnEnabledState.replaceAll(" ", "");

        strUnEnabledState = new StringBuffer().append(CHAR_LINE_SEPARATOR).append(
                strUnEnabledState).append(CHAR_LINE_SEPARATOR).toString();

        // The item is disabled when the current state is in its state list
        if (-1 == strUnEnabledState.indexOf(curDeviceState))
        {
            return true;
        }

        return false;
    }

    /**
     * Stores the shelf number as text, e.g. 3 becomes "3", under the key that the device-locate
     * map gives for "ShelfNo"; with no such mapping, the key is null.
     */
    private void getShelfRestrictInfo(int shelfNo, HashMap keyValueHashMap)
    {

        HashMap devLocParaMap = this.adapterXmlPaser
                .getDeviceLocateInfoHashMap();

        keyValueHashMap.put(devLocParaMap.get(SHELF_NO), Integer
                .toString(shelfNo));
    }

    private final String STRING_BLANK = " ";
}
