/*
 * Console counterpart of the graphical security page, asking whether to disable FTP and telnet.
 * initUI reads the "CloseFtp" and "CloseTelnet" defaults into flags and presets the checkboxes
 * from them. toContinue applies the flags directly in silent mode and the checkbox values
 * otherwise, always issuing a close or open call for each service.
 */
package com.n2k;

import com.huawei.install.DefaultValueManager;
import com.huawei.install.InstallDisk;
import com.huawei.install.cui.CCheckBox;
import com.huawei.install.cui.CMDWizardPage;

/**
 * Used for managing ftp and telnet access.
 */
public class SystemSecuritySetCMD extends CMDWizardPage
{
    private CCheckBox chkCloseFtp;

    private CCheckBox chkCloseTelnet;

    /**
     * Parsed defaults; used instead of the checkboxes in silent mode.
     */
    private boolean isCloseFtp = false;
    
    private boolean isCloseTelnet = false;

    /**
     * 初期化UI，添加相应的控件
     */
    public boolean initUI()
    {
        String strCloseFtp = DefaultValueManager.getInstance().getDefaultValue("CloseFtp");
        // Only "true", ignoring case and surrounding spaces, sets the flag: " TRUE " gives true,
        // while "yes" or a missing key leaves it false.
        if (strCloseFtp != null && "true".equalsIgnoreCase(strCloseFtp.trim()))
        {
            isCloseFtp = true;
        }

        String strClostTelnet = DefaultValueManager.getInstance().getDefaultValue("CloseTelnet");
        if (strClostTelnet != null && "true".equalsIgnoreCase(strClostTelnet.trim()))
        {
            isCloseTelnet = true;
        }
        
        // Each box starts at the parsed default, so pressing on unchanged gives the same result as
        // silent mode.
        chkCloseFtp = new CCheckBox(resBundle.getString("SystemSecuritySet.disableftp"), isCloseFtp);
        this.add(chkCloseFtp);

        chkCloseTelnet = new CCheckBox(resBundle
                .getString("SystemSecuritySet.disabletelnet"), isCloseTelnet);
        this.add(chkCloseTelnet);

        return true;
    }

    /**
     * 在显示界面之后需要执行的工作
     */
    public void doAfterInitUI()
    {

    }

    /* (non-Javadoc)
     * @see com.huawei.install.cui.CMDWizardPage#getTitle()
     */
    public String getTitle()
    {
        return resBundle.getString("SystemSecuritySet.Title");
    }

    /* (non-Javadoc)
     * @see com.huawei.install.cui.CMDWizardPage#getSummary()
     */
    public String getSummary()
    {
        return null;
    }

    /**
     * 继续安装动作时的处理
     * 
     * @return 如果继续安装，则返回true
     */
    public boolean toContinue()
    {
        // Silent mode uses the flags read in initUI; the checkbox values are read only when
        // interactive.
        if(InstallDisk.getInstance().isSilentMode())
        {
            if(isCloseFtp)
            {
                SystemSecuritySetUtil.closeFtp();
            }
            else
            {
                SystemSecuritySetUtil.openFtp();
            }
            if(isCloseTelnet)
            {
                SystemSecuritySetUtil.closeTelnet();
            }
            else
            {
                SystemSecuritySetUtil.openTelnet();
            }
        }
        else
        {
            // As in silent mode, an unticked box calls the open method rather than leaving the
            // service as it was.
            if (chkCloseFtp.getValue())
            {
                SystemSecuritySetUtil.closeFtp();
            }
            else
            {
                SystemSecuritySetUtil.openFtp();
            }
            
            if (chkCloseTelnet.getValue())
            {
                SystemSecuritySetUtil.closeTelnet();
            }
            else
            {
                SystemSecuritySetUtil.openTelnet();
            }
        }
        return true;
    }
    
    /**
     * @see com.huawei.install.cui.CMDWizardPage#setWizardPage()
     */
    public boolean setWizardPage()
    {
        return true;
    }
}
