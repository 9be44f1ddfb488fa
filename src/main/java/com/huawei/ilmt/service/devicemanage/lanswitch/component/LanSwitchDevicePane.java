/*
 * Builds a device panel model for a LAN switch card with a requested number of ports, then lets
 * callers update port tooltips and state colours. The constructor stores the configuration paths
 * and runs init. init picks the card, frame and shelf type names whose card child count matches
 * the requested port count and builds a frame, shelf, card and port ComponentData tree. It then
 * creates the tree model and DevicePanel and sets every port to DOWN. The later calls find
 * components by id and do nothing while the model or data source is still null.
 */
package com.huawei.ilmt.service.devicemanage.lanswitch.component;

import com.huawei.ilmt.service.devicemanage.lanswitch.datareport.PortDataReport;
import com.huawei.iview.templates.devicepanel.datasource.ComponentData;
import com.huawei.iview.templates.devicepanel.datasource.DataSource;
import com.huawei.iview.templates.devicepanel.model.ConfigureUtilities;
import com.huawei.iview.templates.devicepanel.model.DataNotValidException;
import com.huawei.iview.templates.devicepanel.model.DevicePanelTreeModel;
import com.huawei.iview.templates.devicepanel.model.ModelFactory;
import com.huawei.iview.templates.devicepanel.model.XMLFileNotValidException;
import com.huawei.iview.templates.devicepanel.model.component.Card;
import com.huawei.iview.templates.devicepanel.model.component.Port;
import com.huawei.iview.templates.devicepanel.view.DevicePanel;
import com.huawei.iview.util.DebugTracer;

import javax.swing.tree.DefaultMutableTreeNode;

public class LanSwitchDevicePane {

    /**
     * FRAME_ID, SHELF_ID and CARD_ID are the ids given to the generated tree. CARD_ID is also the
     * id used to look up the card and the key of its client property.
     */
    public static final String FRAME_ID = "LanSwitchFrameID";

    private static final String FRAME_TYPE = "frame";

    public static final String SHELF_ID = "LanSwitchShelfID";

    private static final String SHELF_TYPE = "shelf";

    public static final String CARD_ID = "LanSwitchCardID";

    private static final String CARD_TYPE = "card";

    /**
     * Even-numbered ports get PORT_DOWN_TYPE and odd-numbered ports get PORT_UP_TYPE.
     */
    private static final String PORT_DOWN_TYPE = "port_down";

    private static final String PORT_UP_TYPE = "port_up";

    // trees of model
    private DevicePanelTreeModel model = null;

    /**
     * Assigned in init before the model is created; setPortColor pushes state changes through it.
     */
    private DataSource datasource = null;

    /**
     * Stays null when init stops before the panel is built.
     */
    private DevicePanel devicepanel = null;

    private String strConfigXmlPath = null;

    private String strAdaptorPatch = null;

    /**
     * The number of ports actually built, which can differ from the requested count after a
     * fallback; it stays -1 if init fails before counting.
     */
    private int iCurrentPortNum = -1;

    /**
     * Construct a LanSwitchDevicePane instance
     */
    public LanSwitchDevicePane(String strConfigXmlPath, String strAdaptorPatch,
            int iCurrentPortNum, boolean blNeedDevicePanel) {
        this.strConfigXmlPath = strConfigXmlPath;
        this.strAdaptorPatch = strAdaptorPatch;
        init(iCurrentPortNum, blNeedDevicePanel);
    }

    /**
     * <p>
     * Method:Set card properties of this LanSwitchpane
     * </p>
     * 
     * @param paramObj attach information
     * @see LanSwitchDevicePane
     */
    public void setLanSwitchProperty(Object paramObj) {
        // Stores paramObj on the card under the CARD_ID key. Nothing happens if the model was
        // never built or the card node is missing.
        if (null != model) {
            DefaultMutableTreeNode node = model.findTreeNode(CARD_ID);
            if (null == node) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        LanSwitchDevicePane.class.getSimpleName(), "setLanSwitchProperty",
                        "null == node");
                return;
            }
            Object obj = node.getUserObject();
            if (null != obj && obj instanceof Card) {
                ((Card) obj).putClientProperty(CARD_ID, paramObj);
            }
        }
    }

    /**
     * Returns null when there is no model, no CARD_ID node, or when the node's user object is not
     * a Card.
     */
    public Card getLanSwitchCard() {
        if (null != model) {
            DefaultMutableTreeNode node = model.findTreeNode(CARD_ID);
            if (null == node) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        LanSwitchDevicePane.class.getSimpleName(), "getLanSwitchCard",
                        "null == node");
                return null;
            }
            Object obj = node.getUserObject();
            if (null != obj && obj instanceof Card) {
                return (Card) obj;
            }
        }
        return null;
    }

    public DevicePanel getDevicepanel() {
        return devicepanel;
    }

    public int getCurrentPortNum() {
        return iCurrentPortNum;
    }

    /**
     * Changes only the stored number; the ports already built are not rebuilt.
     */
    public void setCurrentPortNum(int iCurrentPortNum) {
        this.iCurrentPortNum = iCurrentPortNum;
    }

    /**
     * Returns true only when both the model and the panel were created.
     */
    private boolean init(int iCurrentPortNum, boolean blNeedDevicePanel) {
        ConfigureUtilities cu = null;
        try {
            cu = ConfigureUtilities.getInstance(strConfigXmlPath, strAdaptorPatch);
        } catch (XMLFileNotValidException ex) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    LanSwitchDevicePane.class.getSimpleName(), "init",
                    "can not get ConfigureUtilities :" + ex.toString());
            return false;
        }

        String strCardType = LanSwitchDevicePane.CARD_TYPE;
        String strFrameType = LanSwitchDevicePane.FRAME_TYPE;
        String strShelfType = LanSwitchDevicePane.SHELF_TYPE;
        // A non-positive child count for the base card type means there is no usable card layout,
        // so init stops.
        int iCount = cu.getComponentChildrenCount(strCardType);
        if (0 >= iCount) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    LanSwitchDevicePane.class.getSimpleName(), "init",
                    "cu.getComponentChildrenCount(strCardType) is error: " + iCount);
            return false;
        }
        // get original values from ConfigureUtilities instance
        int iOriginalCount = iCount;
        int k = 0;
        // Tries "card1", "card2" and so on until a type's child count equals the request. For
        // example, with 24 requested, card 8, card1 16 and card2 24, it stops at k=2 and uses
        // card2, frame2 and shelf2. If a suffixed type has no children, it reverts to the base
        // types.
        while (iCount != iCurrentPortNum) {
            k++;
            strCardType = LanSwitchDevicePane.CARD_TYPE + k;
            strFrameType = LanSwitchDevicePane.FRAME_TYPE + k;
            strShelfType = LanSwitchDevicePane.SHELF_TYPE + k;
            iCount = cu.getComponentChildrenCount(strCardType);
            if (0 >= iCount) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        LanSwitchDevicePane.class.getSimpleName(), "init", "0 >= iCount");
                strCardType = LanSwitchDevicePane.CARD_TYPE;
                strFrameType = LanSwitchDevicePane.FRAME_TYPE;
                strShelfType = LanSwitchDevicePane.SHELF_TYPE;
                break;
            }
        }

        // Base types with k > 0 means no type matched, so the base count is used instead. For
        // example, with 30 requested it falls back to 8 ports. Without a panel requested, init
        // then stops before building the model.
        if (LanSwitchDevicePane.CARD_TYPE.equals(strCardType) && 0 < k) {
            this.iCurrentPortNum = iOriginalCount;
            if (!blNeedDevicePanel) {
                return false;
            }
        } else {
            this.iCurrentPortNum = iCurrentPortNum;
        }

        // The tree has a single frame holding a single shelf, which holds a single card; info is
        // left null at every level.
        ComponentData frameData = new ComponentData();
        frameData.id = LanSwitchDevicePane.FRAME_ID;
        frameData.type = strFrameType;
        frameData.info = null;
        frameData.children = new ComponentData[1];

        frameData.children[0] = new ComponentData();
        frameData.children[0].id = LanSwitchDevicePane.SHELF_ID;
        frameData.children[0].type = strShelfType;
        frameData.children[0].info = null;
        frameData.children[0].children = new ComponentData[1];

        frameData.children[0].children[0] = new ComponentData();

        frameData.children[0].children[0].id = LanSwitchDevicePane.CARD_ID;
        frameData.children[0].children[0].type = strCardType;
        frameData.children[0].children[0].info = null;
        // The card gets exactly iCurrentPortNum port children, which sets iPortNum below.
        frameData.children[0].children[0].children = new ComponentData[this.iCurrentPortNum];

        ComponentData portData = null;
        int iPortNum = frameData.children[0].children[0].children.length;
        for (int i = 0; i < iPortNum; i++) {
            portData = new ComponentData();

            // Port ids run "1" to "n". These are the ids that setPortTooltip and setPortColor look
            // up.
            portData.id = Integer.toString(i + 1);
            if (0 == (i + 1) % 2) {
                portData.type = LanSwitchDevicePane.PORT_DOWN_TYPE; // Bottom port
            } else {
                portData.type = LanSwitchDevicePane.PORT_UP_TYPE; // Top port
            }
            portData.info = null;
            portData.children = null;

            frameData.children[0].children[0].children[i] = portData;
        }

        datasource = new DataSource(new ComponentData[] {frameData });

        try {
            // If creation fails, model stays null while datasource is already assigned.
            model = ModelFactory.createDevicePanelTreeModel(datasource, cu);
        } catch (DataNotValidException ex) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    LanSwitchDevicePane.class.getSimpleName(), "init",
                    "can not get DevicePanelTreeModel : " + ex.toString());
            return false;
        }

        devicepanel = new DevicePanel(null, model, false);

        // Each port starts in the DOWN state, sent as one notification per port.
        for (int i = 0; i < iPortNum; i++) {
            setPortColor(new String[] {frameData.children[0].children[0].children[i].id },
                    PortDataReport.DOWN);
        }

        return true;
    }

    /**
     * Set port tooltip
     * 
     * @param strPortID String
     * @param strPortTip String
     */
    public void setPortTooltip(String strPortID, String strPortTip) {
        // The tooltip is set only when the node's user object is a Port. The panel is then asked
        // to refresh that id.
        if (null != model) {
            DefaultMutableTreeNode node = model.findTreeNode(strPortID);
            if (null == node) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                        LanSwitchDevicePane.class.getSimpleName(), "setPortTooltip",
                        "null == node");
                return;
            }
            Object obj = node.getUserObject();
            if (null != obj && obj instanceof Port) {
                ((Port) obj).setToolTipText(strPortTip);
            }
            if (null != devicepanel) {
                devicepanel.updateComponent(strPortID, true);
            }
        }
    }

    /**
     * Set port color of ids strPortIDs, values iValues
     * 
     * @param strPortIDs String[]
     * @param iValues int[]
     */
    public void setPortColor(String[] strPortIDs, int[] iValues) {
        // Ids and values are passed unchanged to notifyStateChanged, which pairs them by index.
        if (null == strPortIDs) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    LanSwitchDevicePane.class.getSimpleName(), "setPortColor", "null == strPortIDs");
            return;
        }
        if (null == iValues) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    LanSwitchDevicePane.class.getSimpleName(), "setPortColor", "null == iValues");
            return;
        }
        if (null != datasource) {
            datasource.notifyStateChanged(strPortIDs, iValues);
        }
    }
}
