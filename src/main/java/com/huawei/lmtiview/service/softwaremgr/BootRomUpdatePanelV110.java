/*
 * Specializes the boot ROM update panel. After the inherited setup, it swaps the download
 * checkbox's listeners for its own handler, places a download-by-configuration checkbox and the
 * version row, and builds a boot ROM download command. The handler enables or disables the
 * directory field, the browse button, the configuration checkbox and the dialog's shared Next
 * button. setDownloadCMDStr later reads those same widgets to decide whether to build the command
 * and in what form.
 */
package com.huawei.lmtiview.service.softwaremgr;

import com.huawei.iview.util.DebugTracer;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.HashMap;

public class BootRomUpdatePanelV110 extends BootRomUpdatePanel{
	
	protected void jbInit() throws Exception {
		// The inherited widgets must exist before their listeners and bounds are changed, so the
		// parent setup runs first.
		super.jbInit();
		// replace the inherited download checkbox handler with the V110 one
		for(int i = 0 ; i < downLoadCheckBox.getActionListeners().length ; i++){
			
			downLoadCheckBox.removeActionListener(downLoadCheckBox.getActionListeners()[i]);
		}
		downLoadCheckBox.addActionListener(new BootRomUpdatePanel_downLoadCheckBox_actionAdapterV110(this));
		
		downloadByConfigrationCheckBox.setText(SoftwareMgrRes.NODEBUPDATE_PANEL_DOWNLOAD_CFG);
		// Bounds are absolute coordinates inside componentPanel: the configuration checkbox,
		// activate checkbox and version row stack at y 165, 205 and 255.
		downloadByConfigrationCheckBox.setBounds(new Rectangle(38, 165, 335, SoftwareMgrPanel.SoftwareSwingWidth));
        
		ActiveCheckBox.setBounds(new Rectangle(20, 205, 335, SoftwareMgrPanel.SoftwareSwingWidth));
        
        versionLabel.setBounds(new Rectangle(38, 255, 100, SoftwareMgrPanel.SoftwareSwingWidth));
        versionComboBox.setBounds(new Rectangle(135, 255, 335, SoftwareMgrPanel.SoftwareSwingWidth));
        
        componentPanel.add(downloadByConfigrationCheckBox);
		
	}
	
	/**
	 * Forwards download checkbox events to the V110 handler; jbInit attaches it after stripping
	 * the inherited listeners.
	 */
	class BootRomUpdatePanel_downLoadCheckBox_actionAdapterV110
    implements java.awt.event.ActionListener {
		BootRomUpdatePanelV110 adaptee;

		BootRomUpdatePanel_downLoadCheckBox_actionAdapterV110(BootRomUpdatePanelV110 adaptee) {
			this.adaptee = adaptee;
		}

		public void actionPerformed(ActionEvent e) {
			adaptee.downLoadCheckBox_actionPerformed_V110(e);
		}
	}
	
	/**
	 * Unchecking download disables its inputs and disables Next only if activation is also
	 * unchecked. The version row reappears only when activation runs alone and isNewCmd is false.
	 * Checking download hides the version row and enables the inputs and Next.
	 */
	void downLoadCheckBox_actionPerformed_V110(ActionEvent e) {
        if (!downLoadCheckBox.isSelected())
        {
            if (!ActiveCheckBox.isSelected())
            {
                SoftwareUpdateDialog.nextBtn.setEnabled(false);
            }
            
            downLoadDirectoryTextField.setEnabled(false);
            downLoadBrowserButton.setEnabled(false);
            // The configuration checkbox is toggled only when the Upgrade BOOTROM entry of the
            // shared config map has isShow set to yes.
            if(((HashMap)SoftwareMgrMoudle.smConfigFileMap.get("Upgrade BOOTROM")).get("isShow").equals("yes"))
            downloadByConfigrationCheckBox.setEnabled(false);
            if(ActiveCheckBox.isSelected()&&!isNewCmd)
            {
            	versionComboBox.setVisible(true);
            	versionLabel.setVisible(true);
            }
        }
        else
        {
        	downLoadDirectoryTextField.requestFocus();
        	versionComboBox.setVisible(false);
        	versionLabel.setVisible(false);
            downLoadDirectoryTextField.setEnabled(true);
            downLoadBrowserButton.setEnabled(true);
            downLoadDirectoryTextField.requestFocus();
            if(((HashMap)SoftwareMgrMoudle.smConfigFileMap.get("Upgrade BOOTROM")).get("isShow").equals("yes"))
            downloadByConfigrationCheckBox.setEnabled(true);
            SoftwareUpdateDialog.nextBtn.setEnabled(true);
        }
    }
	
	/**
	 * Returns true when there is nothing to build (download unchecked or the directory blank) or
	 * when the command was built. Returns false when checkUser rejects the credentials or an
	 * exception is traced. Example: a directory of "  /rom " gives DIR="/rom", SWT=ALLROMPCK, and
	 * ", DC =YES" is inserted before the closing semicolon only when the configuration checkbox is
	 * both enabled and selected.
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
                                    .append("\", SWT=ALLROMPCK" );                                   
                                
                    if(downloadByConfigrationCheckBox.isEnabled()&&downloadByConfigrationCheckBox.isSelected())
                    {
                         downloadSbr.append(", DC =YES");
                    }
                    downloadSbr.append(";");
                    // The finished text, which carries the password in clear, is stored through
                    // saveDownloadLabelAndCMDStr only after the terminating semicolon is appended.
                    saveDownloadLabelAndCMDStr();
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
	
}
