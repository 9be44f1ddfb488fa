/*
 * Builds the internal window that shows transport messages. The constructor makes sure the
 * auto-save directory exists and creates a content panel with that directory and a timestamped
 * base file name. It then adds the panel's popup menu and installs the panel. addReport passes
 * each message on to that panel.
 */
package com.huawei.lmtiview.service.nodebtest.ui.nodebtrans;

import com.huawei.iview.framework.windowmanagement.InternalFrame;
import com.huawei.lmtiview.service.nodebtest.NodeBInternalPanel;
import com.huawei.lmtiview.service.nodebtest.NodeBTestRes;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 类说明: The window for show the nodeb trans message.<br>
 * 
 * 
 */
public class NodeBTransInternalFrame extends InternalFrame {
    private static final long serialVersionUID = -4754782456916850205L;

    /**
     * resource.
     */
    private NodeBTestRes res = null;

    /**
     * The content panel.
     */
    private NodeBInternalPanel contentPanel = null;

    /**
     * Constructor.
     */
    public NodeBTransInternalFrame() {
        jbInit();
    }

    /**
     * jbInit.
     */
    private void jbInit() {

        res = NodeBTestRes.getInstance(null);

        setTitle(res.getString("TransMsg"));

        // 获取日志保存目录
        File savePath = new File(res.getAutoSavePath());

        // 如果还没有目录存放日志则建立日志存放目录
        if (savePath.exists() != true) {
            // mkdir creates only the final directory, not any missing parents.
            savePath.mkdir();
        }

        // The pattern gives fourteen digits, from year down to second, so windows opened in
        // different seconds get different base names.
        String strNow = (new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date());
        // A backslash separator is appended here, so callers get a directory prefix.
        String saveLogFilePath = res.getAutoSavePath() + "\\";
        String baseLogFileName = "TransMsg_" + strNow;

        contentPanel = new NodeBInternalPanel(saveLogFilePath, baseLogFileName);

        contentPanel.popMenuAdd();
        this.getContentPane().add(contentPanel);

    }

    /**
     * add a report into the data viewer.
     * 
     * @param msg
     *            The data will be add.
     */
    public void addReport(String msg) {

        // contentPanel is always set in the constructor, so it is never null here.
        contentPanel.addReport(msg);

    }

}
