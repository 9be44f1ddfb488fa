/*
 * Tracks the windows and panels opened per network element in neWinMgrMap, which maps each
 * LmtNEInfo to its own map from panel ID to component. showInternalFrame either activates a
 * registered frame or builds a new UserInternalFrame, registers it with the framework window
 * manager, maximizes it and sets its split-pane dividers. register and unRegister keep the nested
 * maps in step and drop an element's map once it is empty. closeAllInterFrame disposes every
 * stored frame and clears the whole map.
 */
package com.huawei.ilmt.service.subscriber;

import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.framework.windowmanagement.InternalFrame;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class InternalFrameMgr {
    /**
	 * 初始Hashtable的容量(即CO个数)
	 */
    private static final int HASHTABLE_DEFAULT_INITIAL_CAPACITY = 5;

    /**
     * Outer keys are LmtNEInfo objects matched by their own equals and hashCode. Inner values are
     * cast to MainPanel or UserInternalFrame by the methods that read them.
     */
    private Map neWinMgrMap = new HashMap(HASHTABLE_DEFAULT_INITIAL_CAPACITY);

    /**
     * Keeps nothing from its argument.
     */
    InternalFrameMgr(SubscriberModule _servicePanelMgr) {}

    final JPanel getServicePanel(LmtNEInfo lmtNEInfo, String strPanelID) {
        Map mgrMap = (HashMap) neWinMgrMap.get(lmtNEInfo);
        MainPanel panel = null;
        // Returns the stored entry for this element and ID, cast to MainPanel, or else a new
        // MainPanel. This method registers nothing itself.
        if (null != mgrMap && mgrMap.containsKey(strPanelID)) {
            panel = (MainPanel) mgrMap.get(strPanelID);
        } else {
            panel = new MainPanel(this, lmtNEInfo, strPanelID);
        }

        return panel;
    }

    final void showInternalFrame(LmtNEInfo lmtNEInfo,
            SubscriberTreeNode nodeInfo) {
        String strPanelID = nodeInfo.strPanelID;
        // A node whose panel ID is ROOT opens no frame.
        if (true == strPanelID.equals("ROOT")) {
            return;
        }

        Map mgrMap = (HashMap) neWinMgrMap.get(lmtNEInfo);
        UserInternalFrame userInternalFrame = null;
        if (null != mgrMap && mgrMap.containsKey(strPanelID)) {
            userInternalFrame = (UserInternalFrame) mgrMap.get(strPanelID);
            FrameworkUtilities.getWindowManager().activateWindow(
                    userInternalFrame.getWindowId());

        } else {
            userInternalFrame = new UserInternalFrame(this, lmtNEInfo,
                    nodeInfo);

            // A nonzero latest return code from the new frame's main panel discards it. Its ID is
            // unregistered, and the frame is never added to the window manager or sized.
            if (0 != userInternalFrame.getMainPanel()
                    .getLatestReturnCode()) {
                unRegister(lmtNEInfo, strPanelID);
                return;
            }

            // Only a frame built without error gets a window ID and is maximized before its
            // dividers are set below.
            int id = FrameworkUtilities.getWindowManager().registerWindow(
                    userInternalFrame);
            FrameworkUtilities.getWindowManager().maximizeWindow(id);
        }

        // Divider positions are fractions of the frame width read at this point. For width 1000, a
        // common-op panel gets 330.0, and others get 580.0 with 191.4 for their left split pane,
        // each passed through SubscriberModule.trunc.
        if (true == userInternalFrame.getMainPanel().isCommonOp()) {
            userInternalFrame.getMainPanel().getMainSplitPane()
                    .setDividerLocation(
                            SubscriberModule.trunc(userInternalFrame
                                    .getWidth() * .330));
        } else {
            userInternalFrame.getMainPanel().getMainSplitPane()
                    .setDividerLocation(
                            SubscriberModule.trunc(userInternalFrame
                                    .getWidth() * .580));
            if (null != userInternalFrame.getMainPanel()
                    .getV5LeftSplitPane()) {
                userInternalFrame
                        .getMainPanel()
                        .getV5LeftSplitPane()
                        .setDividerLocation(
                                SubscriberModule.trunc(userInternalFrame
                                        .getWidth()
                                        * .580 * .330));
                // Also sets the last divider location, which JSplitPane uses when restoring a
                // collapsed divider, to the same value.
                userInternalFrame
                        .getMainPanel()
                        .getV5LeftSplitPane()
                        .setLastDividerLocation(
                                SubscriberModule.trunc(userInternalFrame
                                        .getWidth()
                                        * .580 * .330));
            }
        }
    }

    final void register(LmtNEInfo lmtNEInfo, String strID, JComponent win) {
        HashMap mgrMap = null;
        // The first registration for an element creates its inner map. A later registration under
        // the same ID replaces the earlier component.
        if (false == neWinMgrMap.containsKey(lmtNEInfo)) {
            mgrMap = new HashMap(HASHTABLE_DEFAULT_INITIAL_CAPACITY);
            mgrMap.put(strID, win);
            neWinMgrMap.put(lmtNEInfo, mgrMap);
        } else {
            mgrMap = (HashMap) neWinMgrMap.get(lmtNEInfo);
            mgrMap.put(strID, win);
        }
    }

    final boolean unRegister(LmtNEInfo lmtNEInfo, String strID) {
        Map mgrMap = (HashMap) neWinMgrMap.get(lmtNEInfo);
        if (null != mgrMap && mgrMap.containsKey(strID)) {
            Object win = mgrMap.remove(strID);
            // Only InternalFrame entries were registered with the window manager, so only they are
            // unregistered there. Other components are just removed from the map.
            if (win instanceof InternalFrame) {
                int iWinID = ((InternalFrame) win).getWindowId();
                FrameworkUtilities.getWindowManager().unregisterWindow(iWinID);
            }

            // Removing an emptied element keeps every inner map in neWinMgrMap non-empty.
            if (0 == mgrMap.size()) {
                neWinMgrMap.remove(lmtNEInfo);
            }
            return true;
        }
        return false;
    }

    final void closeAllInterFrame() {
        Iterator NetInfoIter = neWinMgrMap.values().iterator();
        while (NetInfoIter.hasNext()) {
            Map tmpOdContainerSnap = (HashMap) NetInfoIter.next();
            Iterator interFrameIter = tmpOdContainerSnap.values().iterator();
            while (interFrameIter.hasNext()) {
                UserInternalFrame userInternalFrame = (UserInternalFrame) interFrameIter
                        .next();
                // Frames are disposed one by one, and the outer map is then cleared in a single
                // step rather than through unRegister.
                userInternalFrame.dispose();
            }
        }
        neWinMgrMap.clear();
    }
}
