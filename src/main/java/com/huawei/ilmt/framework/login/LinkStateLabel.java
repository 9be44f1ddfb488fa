/*
 * A status label that shows a link-state icon chosen from a state code and the current connection
 * type, plus a multi-line tooltip. The constructor loads six icons once, and setStatusIcon picks
 * one for each call after reading the default element's connection type. Tooltip text is built on
 * each request from the current online entry. createToolTip and getToolTipLocation share the
 * toolTip field, so positioning uses the tooltip most recently created.
 */
package com.huawei.ilmt.framework.login;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.LmtFrameworkUtilities;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.framework.login.ImapOnlineModel;
import com.huawei.iview.templates.utils.MultiRowToolTip;
import com.huawei.iview.util.DebugTracer;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JToolTip;

/**
 *  Link state Label  
 * 
 */
public class LinkStateLabel extends JLabel {

    /** tooltip label */
    private MultiRowToolTip toolTip;

    /** normal connected icon */
    private Icon normalConnectedIcon;

    /** normal disconnected icon */
    private Icon normalDisconnectedIcon;

    /** normal connecting icon */
    private Icon normalConnectingIcon;

    /** ssl connected icon */
    private Icon sslConnectedIcon;

    /** ssl disconnected icon */
    private Icon sslDisconnectedIcon;

    /** ssl connecting icon */
    private Icon sslConnectingIcon;

    /**
     * tool tip offset value
     */
    private static final int TOOLTIP_OFFSET = 0x14;

    /**
     * constructor
     */
    public LinkStateLabel() {
        super();
        toolTip = new MultiRowToolTip();

        // Icons are looked up through the resource bundle under its mainfrm folder.
        normalConnectedIcon = LmtResourceBundle.getIcon("mainfrm" + File.separator + "NormalLinkStateNormal.gif");
        normalDisconnectedIcon = LmtResourceBundle.getIcon("mainfrm" + File.separator + "NormalLinkStateDisconnet.gif");
        normalConnectingIcon = LmtResourceBundle.getIcon("mainfrm" + File.separator + "NormalLinkStateConnecting.gif");
        sslConnectedIcon = LmtResourceBundle.getIcon("mainfrm" + File.separator + "SSLLinkStateNormal.gif");
        sslDisconnectedIcon = LmtResourceBundle.getIcon("mainfrm" + File.separator + "SSLLinkStateDisconnect.gif");
        sslConnectingIcon = LmtResourceBundle.getIcon("mainfrm" + File.separator + "SSLLinkStateConnecting.gif");
    }

    /**
     * set different connect status icon
     * 
     * @param iStatus connect status
     */
    public void setStatusIcon(int iStatus) {
        // unknown connection type until it can be read
        short sConnType = -1;

        // The connection type is read again on every call. If the lookup throws, it stays -1 and
        // no icon matches.
        try {
            sConnType = CommunicateUtil.getOnlineEntry(CommunicateUtil.getDefaultNeInfo()).connType;
        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LinkStateLabel", "setStatusIcon", "can't get conntype");
        }
        Icon imgIcon = null;
        // connection type 0 is normal, 1 is SSL
        switch (iStatus) {
        // States 2 and 6 share the disconnected icons. For example, state 3 with connection type 1
        // selects sslConnectedIcon.
        case 2:
        case 6:
            if (0 == sConnType) {
                imgIcon = normalDisconnectedIcon;
            } else if (1 == sConnType) {
                imgIcon = sslDisconnectedIcon;
            }
            break;
        case 3:
            if (0 == sConnType) {
                imgIcon = normalConnectedIcon;
            } else if (1 == sConnType) {
                imgIcon = sslConnectedIcon;
            }
            break;
        case 5:
            if (0 == sConnType) {
                imgIcon = normalConnectingIcon;
            } else if (1 == sConnType) {
                imgIcon = sslConnectingIcon;
            }
            break;
        // Any other state, or a connection type other than 0 or 1, leaves imgIcon null, so setIcon
        // clears the icon.
        default:
        }
        setIcon(imgIcon);
    }

    /**
     * overwrite this method
     * 
     * @see javax.swing.JComponent#createToolTip()
     */
    public JToolTip createToolTip() {
        // A new tooltip is made on each request, and the field is replaced so getToolTipLocation
        // positions the one being shown.
        toolTip = new MultiRowToolTip();
        toolTip.setComponent(this);
        return toolTip;
    }

    /**
     * overwrite getToolTipText so swing calls createToolTip()
     * 
     * @see javax.swing.JComponent#getToolTipText()
     */
    public String getToolTipText() {
        // The text is computed on each call from the current online entry, so the tooltip reflects
        // the live connection.
        ImapOnlineModel onlineModel = ImapLoginMgr.getInstance().getOnlineEntry();
        return PortCommMgr.getInstance().getToolTipContent(onlineModel);
    }

    /**
     * Gets tooltip location.
     *
     * @param event MouseEvent
     *
     * @return Point
     */
    public Point getToolTipLocation(MouseEvent event) {
        // Positioning is delegated to the shared utility, which gets the current tooltip and the
        // mouse event.
        return LmtFrameworkUtilities.getToolTipLocation(this, toolTip, event);
    }
}
