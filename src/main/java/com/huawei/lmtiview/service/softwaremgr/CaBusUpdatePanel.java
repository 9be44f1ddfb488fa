/*
 * Builds the CAN bus download and activation commands from the inherited update panel widgets and
 * publishes them for the progress stage. Each builder wraps its command in a map with cmdStr,
 * labStr and detail keys. It places that map as the sole entry of a fresh Vector in
 * processInfoVector: slot 0 for download, slot 1 for activation. Both builders also write prompt
 * and result-list labels into the shared SoftwareMgrMoudle.commandStrMap. setHelpInfo binds the
 * panel's help topic and sets the static help ID on SoftwareMgrProcessPanel.
 */
package com.huawei.lmtiview.service.softwaremgr;

import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.helpmanagement.HelpManager;

import java.util.HashMap;
import java.util.Vector;

public class CaBusUpdatePanel extends BasicUpdatePanel
{
    /**
     * Only relabels the inherited prompt, activate and download controls with CAN bus text.
     */
    public CaBusUpdatePanel()
    {
    	promptInfoLabel.setText(SoftwareMgrRes.CABUSUPDATE_INFO);
        ActiveCheckBox.setText(SoftwareMgrRes.CABUSUPDATE_ACTIVE);
        downLoadCheckBox.setText(SoftwareMgrRes.CABUSUPDATE_OWNLOAD);
    }
    
    /**
     * Returns true when download is unchecked or the directory is blank; in that case slot 0 and
     * commandStrMap are left as they were. Returns false when checkUser rejects the credentials or
     * an exception is traced. The command always ends with SWT=ALLCANBUS, DC=NO; and carries the
     * password in clear text.
     */
    protected boolean setDownloadCMDStr()
    {
        try
        {
            if (!downLoadCheckBox.isSelected())
            {
                return true;
            }
            if (downLoadDirectoryTextField.getText() != null && downLoadDirectoryTextField.getText().trim().length() > 0)
            {
                
                downloadSbr = new StringBuffer();
                    
                String ip = SoftwareMgrMoudle.getIpAddress();
                    
                String userName = SoftwareMgrMoudle.getUserName();
                String pwd = SoftwareMgrMoudle.getPwd();
                
                boolean cmdCreateFlag = SoftwareMgrMoudle.checkUser(this, userName, pwd);
                
                if (cmdCreateFlag)
                {
                    downloadSbr.append("DLD SOFTWARE:IP=\"" + ip
                                               + "\", USR=\"" + userName
                                               + "\", PWD=\"" + pwd
                                               + "\", DIR=\"")
                                    .append(downLoadDirectoryTextField.getText().trim())
                                    .append("\", SWT=ALLCANBUS, DC=NO;" );
                                    HashMap downloadMap = new HashMap();
                                    // The map holds the StringBuffer object itself rather than a
                                    // String copy, so readers of slot 0 see this buffer.
                                    downloadMap.put("cmdStr",downloadSbr);
                                    downloadMap.put("labStr",SoftwareMgrRes.CABUSUPDATE_TEXT);
                                    downloadMap.put("detail",SoftwareMgrRes.DOWNLOAD_CABUS);
                                    processInfoVector[0] = new Vector();
                                    processInfoVector[0].add(downloadMap);
                                    SoftwareMgrMoudle.commandStrMap.put("promptInfoLabel",SoftwareMgrRes.CABUSUPDATE_PROCESS); 
                    return true;
                }
                
                    return false;
                
            }
            return true;
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
            return false;
        }
    }
    
    /**
     * Builds the fixed activation command only when activation is checked. Otherwise
     * processInfoVector[1] and the result-list labels keep whatever they held before. Exceptions
     * are traced and swallowed, so callers get no failure signal.
     */
    protected void setActivateCMDStr()
    {
    	try
        {
            
            if (ActiveCheckBox.isSelected())
            {
                activateSbr = new StringBuffer("ACT SOFTWARE:SWT=ALLCANBUS;");
                HashMap activateMap = new HashMap();
                activateMap.put("cmdStr",activateSbr);
                activateMap.put("labStr",SoftwareMgrRes.CABUSUPDATE_CHECKBOX);
                activateMap.put("detail",SoftwareMgrRes.ACT_CABUS);
                processInfoVector[1] = new Vector();
                processInfoVector[1].add(activateMap);
                SoftwareMgrMoudle.commandStrMap.put("successList",SoftwareMgrRes.SUCCESSFUL_BOARD_LIST);
                SoftwareMgrMoudle.commandStrMap.put("failedList",SoftwareMgrRes.FAILED_BOARD_LIST);
                // Download and activation write the same promptInfoLabel value, so the order in
                // which the two builders run does not change the prompt.
                SoftwareMgrMoudle.commandStrMap.put("promptInfoLabel",SoftwareMgrRes.CABUSUPDATE_PROCESS); 
            }
            
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
        }
    }
    
    /**
     * SOFTWARE_PROCESS_HELP_ID is static, so this assignment sets the progress help topic for any
     * process panel that reads it afterwards.
     */
    public void setHelpInfo(SoftwareUpdateDialog dia)
    {
    	
    	HelpManager.getInstance().enableHelpKey(SoftwareMgrMoudle.getInternalFrame(dia),"iLMT.SoftwareMgr.SoftwareUpdate.UpdateCanBus");
    	SoftwareMgrProcessPanel.SOFTWARE_PROCESS_HELP_ID = "iLMT.SoftwareMgr.SoftwareUpdate.UpdateCanBusProgress";
    	
    }
}
