package com.huawei.ilmt.service.subscriber;

import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.framework.windowmanagement.InternalFrame;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.event.InternalFrameEvent;

/**
 * This class is MainPanel class in internalframe.
 * In addition, all method serve for top MainPanel.
 */
public class UserInternalFrame extends InternalFrame {
    /**
     * Variable of InternalFrameMgr.
     */
     private InternalFrameMgr internalFrameMgr = null;

    /**
     * Variable of SubscriberTreeNode.
     */
     private SubscriberTreeNode subscriberNodeInfo = null;

    /**
     * Variable of LMT network element info.
     */
     private LmtNEInfo lmtNEInfo = null;

    /**
     * The mainPanel instance.
     */
     private MainPanel mainPanel = null;

    /**
     * The constructor.
     *
     * @param winMgr the window manager.
     * @param neInfo the network element information.
     * @param nodeInfo the subscriber tree node information.
     */

    UserInternalFrame(InternalFrameMgr winMgr,
                      LmtNEInfo neInfo,
                      SubscriberTreeNode nodeInfo) {

        // The tree node label becomes the frame title.
        super(nodeInfo.strNodeLabel);
        internalFrameMgr = winMgr;
        lmtNEInfo = neInfo;
        subscriberNodeInfo = nodeInfo;

        mainPanel = new MainPanel(winMgr, neInfo, nodeInfo.strPanelID);
        getContentPane().add(mainPanel);

        // Registered under the NE info and panel ID pair. internalFrameClosing unregisters with
        // the same pair, so both must use the same key.
        internalFrameMgr.register(neInfo, nodeInfo.strPanelID, this);
        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                // Every resize resets the main divider to 150 pixels for common operations and 400
                // otherwise. This discards any position the user dragged to.
                if (getMainPanel().isCommonOp()) {
                    mainPanel.getMainSplitPane().setDividerLocation(150);
                }
                else {
                    mainPanel.getMainSplitPane().setDividerLocation(400);
                }
            }
        });

    }

    /**
     * Performs the the operation before closing the internalframe.
     *
     * @param internalFrameEvent the internalframe event.
     *
     */
    public void internalFrameClosing(InternalFrameEvent internalFrameEvent) {
        // The panel is closed first, and only then is the frame removed from the manager.
        mainPanel.closingPanel();
        internalFrameMgr.unRegister(lmtNEInfo, subscriberNodeInfo.strPanelID);
    }

    /**
     * Gets the mainpanel instance.
     *
     * @return the mainpanel instance.
     */
    final MainPanel getMainPanel() {
        return mainPanel;
    }
}
