package com.huawei.ilmt.framework.main;

import com.huawei.imapm.stub.LmtMsgHeader;

import javax.swing.JCheckBoxMenuItem;

/**
 * OutputPage is used to record output pages, include all command output.
 */
public class OutputPage {
    /**
     * page name
     */
    private String pageName = null;

    /**
     * command base id
     */
    private int iCmdCode = 0;

    /**
     * help key
     */
    private String helpKey = null;

    /**
     * is visible ?
     */
    private boolean bVisible = false;

    /**
     * MenuItem for output page.
     */
    private JCheckBoxMenuItem menuItem = null;

    /**
     * message header for this page
     */
    private LmtMsgHeader msgHeader = null;

    /**
     * the port of this page
     */
    private short port = 0;

    /**
     * Constructor. init the name and base commandid for the OutputPage objective.
     * 
     * @param pageName
     * @param iCmdCode base commandid(base id of a command, maybe have more than one commands)
     * @param helpKey
     * @param menuItem Menu Item for this Output Page
     */
    public OutputPage(String pageName, int iCmdCode, String helpKey, JCheckBoxMenuItem menuItem) {
        // Message header and port are not set here. They stay null and 0 until setMsgHeader and
        // setPort are called.
        super();
        this.pageName = pageName;
        this.iCmdCode = iCmdCode;
        this.helpKey = helpKey;
        this.menuItem = menuItem;
    }

    /**
     * get page name
     * 
     * @return page name
     */
    public String getPageName() {
        return pageName;
    }

    /**
     * get base commandid
     * 
     * @return base commandid
     */
    public int getCmdCode() {
        return iCmdCode;
    }

    /**
     * get the helpKey
     * 
     * @return helpKey
     */
    public String getHelpKey() {
        return helpKey;
    }

    /**
     * set the OutputPage visible or invisible.
     * 
     * @param visible visible?
     */
    final void setVisible(boolean visible) {
        // Only records the flag. Nothing is shown or hidden here, and the menu item is not
        // updated.
        bVisible = visible;
    }

    /**
     * is the output page visible
     * 
     * @return if the output page visible
     */
    public boolean isVisible() {
        return bVisible;
    }

    /**
     * get MenuItem
     * 
     * @return MenuItem for this Output page
     */
    public JCheckBoxMenuItem getMenuItem() {
        return menuItem;
    }

    /**
     * get message header
     * 
     * @return message header
     */
    final LmtMsgHeader getMsgHeader() {
        // Returns null until setMsgHeader has been called.
        return msgHeader;
    }

    /**
     * set message header
     * 
     * @param msgHeader message header
     */
    final void setMsgHeader(LmtMsgHeader msgHeader) {
        // Package-private, so only classes in this package attach the header used for this page.
        this.msgHeader = msgHeader;
    }

    /**
     * set the short port.
     * 
     * @param portParam The port to set.
     */
    public void setPort(short portParam) {
        // The port defaults to 0 until this is called.
        port = portParam;
    }

    /**
     * get short port
     * 
     * @return short port
     */
    public short getPort() {
        return port;
    }

}
