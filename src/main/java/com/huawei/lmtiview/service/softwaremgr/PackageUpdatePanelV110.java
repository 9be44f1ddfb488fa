/*
 * Extends the patch-upgrade page with a download-by-configuration-file check box at y = 210,
 * moving the activate box down to y = 250. It swaps the parent's download check box handler for
 * one that also enables or disables the new box. That extra step happens only when the Upgrade
 * Patch entry of SoftwareMgrMoudle.smConfigFileMap has isShow equal to yes. Its download command
 * adds DC =YES when the new box is enabled and selected, while activation and step storage come
 * unchanged from the parent.
 */
package com.huawei.lmtiview.service.softwaremgr;

import com.huawei.iview.util.DebugTracer;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

/**
 * 功能说明：版本V1.1.0软件升级对话框中的补丁下载选项，增加按配置文件下载补丁的选项<p>
 */
public class PackageUpdatePanelV110 extends PackageUpdatePanel {
    
    
    /**
     * 创建补丁下载选项界面类的实例
     *   <br><b>前置条件:</b>无
     *   <br><b>后置条件:</b>创建补丁下载选项界面类的实例
     */
    public PackageUpdatePanelV110() {
        super();
    }
    
    /**
     * 功能说明：初始化软件升级的组件. <p>
     *   <br><b>前置条件:</b>无
     *   <br><b>后置条件:</b>初始化软件升级的组件
     */
    @Override
    protected void jbInit() throws Exception {
        // Runs during the PackageUpdatePanel constructor, so the parent's controls exist here but
        // any field this class declared would not yet be initialised.
        super.jbInit();
        // Drops the download listener registered by the parent's jbInit, so a click runs only the
        // V110 handler added next.
        for(int i=0;i< downLoadCheckBox.getActionListeners().length;i++){
            downLoadCheckBox.removeActionListener(downLoadCheckBox.getActionListeners()[i]);
        }
        downLoadCheckBox.addActionListener(new PackageUpdatePanel_downLoadCheckBox_actionAdapterV110(this));
        downloadByConfigrationCheckBox.setText(SoftwareMgrRes.NODEBUPDATE_PANEL_DOWNLOAD_CFG);
        downloadByConfigrationCheckBox.setBounds(new Rectangle(38, 210, 335, SoftwareSwingWidth));
        // Moves the activate box down 40 pixels to free y = 210 for the configuration box.
        ActiveCheckBox.setBounds(new Rectangle(20, 250, 335, SoftwareSwingWidth));
        
        componentPanel.add(downloadByConfigrationCheckBox, null);        
    }
    
    /**
     * Inner adapter that forwards download check box events to
     * downLoadCheckBox_actionPerformedV110.
     */
    class PackageUpdatePanel_downLoadCheckBox_actionAdapterV110 implements ActionListener {
        PackageUpdatePanelV110 adaptee;
        
        PackageUpdatePanel_downLoadCheckBox_actionAdapterV110(PackageUpdatePanelV110 adaptee) {
            this.adaptee = adaptee;
        }
        public void actionPerformed(ActionEvent e) {
            adaptee.downLoadCheckBox_actionPerformedV110(e);
        }
    }

    /** 
     * 功能说明：下载本地目录复选框单击事件的响应，使激活复选框、下载本地目录输入框和浏览按钮恢复到原来状态<p>
     *   <br>前置条件：单击下载补丁和激活补丁复选框，使激活复选框、下载本地目录输入框和浏览按钮恢复到原来状态
     */
    void downLoadCheckBox_actionPerformedV110(ActionEvent e) {
        if (downLoadCheckBox.isSelected()) {
            downLoadDirectoryTextField.requestFocus();
            downLoadDirectoryTextField.setEnabled(true);
            downLoadBrowserButton.setEnabled(true);
             // Requires an Upgrade Patch map with an isShow value. When isShow is not yes, the
             // configuration box's enabled state is left as it is.
             if(((HashMap)SoftwareMgrMoudle.smConfigFileMap.get("Upgrade Patch")).get("isShow").equals("yes")) {
                 downloadByConfigrationCheckBox.setEnabled(true);             
             }
             SoftwareUpdateDialog.eableComonent();
        } else {
            downLoadDirectoryTextField.setEnabled(false);
            downLoadBrowserButton.setEnabled(false);
            if(((HashMap)SoftwareMgrMoudle.smConfigFileMap.get("Upgrade Patch")).get("isShow").equals("yes")) {
                downloadByConfigrationCheckBox.setEnabled(false);          
            }
            // As in the parent, next is disabled only when activation is unchecked too, since no
            // command would be built.
            if (!ActiveCheckBox.isSelected()) {
                SoftwareUpdateDialog.nextBtn.setEnabled(false);
            }          
        }
        
    }   
    
    /**
     * 功能说明：创建下载补丁的命令，把该命令放入装载对象downloadSbr中 <p>
     *   <br><b>前置条件:</b>必要的数据都不可为空，否则提示用户
     *   <br><b>后置条件:</b>创建下载补丁的命令的缓冲区对象实例，并操纵此对象的内容来构造命令字符串
     */
    @Override
    protected boolean setDownloadCMDStr() {
        try {
            if (!downLoadCheckBox.isSelected()) {
                return true;
            }            
            if (null != downLoadDirectoryTextField.getText()
                    && downLoadDirectoryTextField.getText().trim().length() > 0) {
                
                downloadSbr = new StringBuffer();
                
                String ip = SoftwareMgrMoudle.getIpAddress();
                
                String userName = SoftwareMgrMoudle.getUserName();
                String pwd = SoftwareMgrMoudle.getPwd();
                boolean cmdCreateFlag = SoftwareMgrMoudle.checkUser(this, userName, pwd);                
                if (cmdCreateFlag) {
                    downloadSbr.append("DLD " + "SOFTWARE:" + "IP=\"" + ip + "\", "
                            + "USR=\"" + userName + "\", " + "PWD=\"" + pwd + "\", "
                            + "DIR=\"");
                    downloadSbr.append(downLoadDirectoryTextField.getText().trim());
                    if (softwareTypeButton.isSelected()) {
                        downloadSbr.append("\", " + "SWT=ALLPATCH");
                    } else {
                        downloadSbr.append("\", " + "SWT=ALLROMPATCH");
                    }
                    // DC is added only while the configuration box is both enabled and checked.
                    // Example: bootrom patch with the box checked ends with DIR="pkg",
                    // SWT=ALLROMPATCH, DC =YES;
                    if(downloadByConfigrationCheckBox.isEnabled() && downloadByConfigrationCheckBox.isSelected()) {
                        downloadSbr.append(", DC =YES");
                    }  
                    // The closing semicolon is appended last here, unlike the parent, so the
                    // optional DC parameter can go before it.
                    downloadSbr.append(";");
                    saveDownloadLabelAndCMDStr();
                    return true;
                } else {
                    return false;
                }
            }
            return true;
        } catch (Exception ex) {
            DebugTracer.trace(ex);
            return false;
        }
    }
}
