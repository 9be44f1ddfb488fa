/*
 * Specialises the basic update panel for EPLD software: it relabels the prompt and the two
 * checkboxes, then builds the download and activate MML commands from the form. When its checkbox
 * is ticked, each builder puts a map of cmdStr, labStr and detail into its own slot of
 * processInfoVector, 0 for download and 1 for activate. Each builder also sets the progress prompt
 * label in SoftwareMgrMoudle.commandStrMap.
 */
package com.huawei.lmtiview.service.softwaremgr;

import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.helpmanagement.HelpManager;

import java.util.HashMap;
import java.util.Vector;

/*
 * EPLD软件升级业务面板
 */
public class EPLDpdatePanel extends BasicUpdatePanel {

    /**
     * 构造方法
     */
    public EPLDpdatePanel() {
        promptInfoLabel.setText(SoftwareMgrRes.EPLDUPDATE_INFO);
        this.ActiveCheckBox.setText(SoftwareMgrRes.EPLDUPDATE_ACTIVE);
        this.downLoadCheckBox.setText(SoftwareMgrRes.EPLDUPDATE_OWNLOAD);
        
    }

    /**
     * 设置激活命令
     */
    protected void setActivateCMDStr() {
        try {
            // An unticked box leaves slot 1 untouched. A ticked box always stores the fixed ACT
            // SOFTWARE:SWT=ALLEPLD; with no values taken from the form.
            if (ActiveCheckBox.isSelected()) {
                activateSbr = new StringBuffer("ACT SOFTWARE:SWT=ALLEPLD;");
                HashMap activateMap = new HashMap();
                activateMap.put("cmdStr", activateSbr);
                activateMap.put("labStr", SoftwareMgrRes.EPLDUPDATE_ACTIVE);
                activateMap.put("detail", SoftwareMgrRes.ACT_EPLD);

                processInfoVector[1] = new Vector();
                processInfoVector[1].add(activateMap);
                // The success and failed board-list labels are set only when activation is chosen.
                SoftwareMgrMoudle.commandStrMap.put("successList",
                        SoftwareMgrRes.SUCCESSFUL_BOARD_LIST);
                SoftwareMgrMoudle.commandStrMap.put("failedList",
                        SoftwareMgrRes.FAILED_BOARD_LIST);
                SoftwareMgrMoudle.commandStrMap.put("promptInfoLabel",
                        SoftwareMgrRes.EPLDUPDATE_PROCESS);
            }
        } catch (Exception ex) {
            DebugTracer.trace(ex);
        }

    }
    

    /**
     * 设置下载命令
     * 
     * @return boolean
     */
    protected boolean setDownloadCMDStr() {
        try {
            // An unticked box or a blank directory returns true, the same value as success, but
            // builds no command and leaves slot 0 as it was.
            if (!downLoadCheckBox.isSelected()) {
                return true;
            }

            if (downLoadDirectoryTextField.getText() == null
                    || downLoadDirectoryTextField.getText().trim().length() <= 0) {
                return true;
            }
            downloadSbr = new StringBuffer();
            String ip = SoftwareMgrMoudle.getIpAddress();
            String userName = SoftwareMgrMoudle.getUserName();
            String pwd = SoftwareMgrMoudle.getPwd();
            // checkUser decides whether a command is built at all; when it returns false, the
            // method returns false and slot 0 is not touched.
            boolean cmdCreateFlag = SoftwareMgrMoudle.checkUser(this, userName, pwd);
            if (cmdCreateFlag) {
                // With ip A, user U, password P and directory D, the command reads DLD
                // SOFTWARE:IP="A", USR="U", PWD="P", DIR="D", SWT=ALLEPLD, DC=NO;, with the
                // directory trimmed.
                downloadSbr.append("DLD SOFTWARE:" + "IP=\"" + ip + "\", USR=\""
                        + userName + "\", " + "PWD=\"" + pwd + "\", " + "DIR=\"")
                        .append(downLoadDirectoryTextField.getText().trim())
                        .append("\", SWT=ALLEPLD, DC=NO;");
            } else {
                return false;
            }

            HashMap downloadMap = new HashMap();
            downloadMap.put("cmdStr", downloadSbr);
            downloadMap.put("labStr", SoftwareMgrRes.EPLDUPDATE_OWNLOAD);
            downloadMap.put("detail", SoftwareMgrRes.DOWNLOAD_EPLD);

            processInfoVector[0] = new Vector();
            processInfoVector[0].add(downloadMap);
            SoftwareMgrMoudle.commandStrMap.put("promptInfoLabel",
                    SoftwareMgrRes.EPLDUPDATE_PROCESS);
            return true;
        } catch (Exception ex) {
            // Any exception is traced and reported to the caller as false.
            DebugTracer.trace(ex);
            return false;
        }

    }

    /**
     * 设置帮助信息
     */
    public void setHelpInfo(SoftwareUpdateDialog dialog) {
        // Help is bound to the internal frame that holds the given dialog, and the progress
        // panel's static help ID is switched to the EPLD progress topic.
        HelpManager.getInstance().enableHelpKey(
                SoftwareMgrMoudle.getInternalFrame(dialog),
                "iLMT.SoftwareMgr.SoftwareUpdate.UpdateEPLD");
        SoftwareMgrProcessPanel.SOFTWARE_PROCESS_HELP_ID = "iLMT.SoftwareMgr.SoftwareUpdate.UpdateEPLDProgress";
    }
}
