/*
 * Graphical wizard page with two checkboxes for disabling FTP and telnet, both cleared in initUI.
 * On continue each box is mapped to a close or open call on SystemSecuritySetUtil, so every pass
 * applies a setting to both services.
 */
package com.n2k;

import com.huawei.install.gui.GUIWizardFrame;
import com.huawei.install.gui.GUIWizardPage;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

/**
 * Used for managing ftp and telnet access.
 */
public class SystemSecuritySet extends GUIWizardPage
{
    private JLabel jLabel = new JLabel();

    private JCheckBox jCheckBoxOne = new JCheckBox();

    private JCheckBox jCheckBoxTwo = new JCheckBox();

    private GridBagLayout gridBagLayout = new GridBagLayout();

    /**
     * 初期化UI，添加相应的控件
     */
    public boolean initUI()
    {
        jLabel.setText(resBundle.getString("SystemSecuritySet.securityset"));
        jCheckBoxOne.setText(resBundle.getString("SystemSecuritySet.disableftp"));
        jCheckBoxTwo.setText(resBundle.getString("SystemSecuritySet.disabletelnet"));
        this.setLayout(gridBagLayout);
        // The label spans two columns in row 0 and the boxes sit in column 1, rows 2 and 3; the
        // 250-pixel bottom inset on the last box pushes the group upward.
        this.add(jLabel, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(70, 30, 0, 84), 180, 0));
        this.add(jCheckBoxOne, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(26, 32, 0, 101), 0, 0));
        this.add(jCheckBoxTwo, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(26, 32, 250, 101), 0, 0));
        // Both start unchecked, so continuing without changes calls the open method for both
        // services.
        jCheckBoxTwo.setSelected(false);
        jCheckBoxOne.setSelected(false);
        return true;
    }

    public void setWizardFrame()
    {
        // Next is enabled at once because this page has no required input, and the progress bar is
        // hidden.
        GUIWizardFrame.getInstance().setNextEnabled(true);
        GUIWizardFrame.getInstance().setProgressBarVisible(false);
    }

    /**
     * 在显示界面之后需要执行的工作
     */
    public void doAfterInitUI()
    {

    }

    /**
     * 继续安装动作时的处理
     * 
     * @return 如果继续安装，则返回true
     */
    public boolean toContinue()
    {
        // An unticked box is not a no-op: it calls the open method, so every continue sets both
        // services either way.
        if (jCheckBoxOne.isSelected())
        {
            SystemSecuritySetUtil.closeFtp();
        }
        else
        {
            SystemSecuritySetUtil.openFtp();
        }
        if (jCheckBoxTwo.isSelected())
        {
            SystemSecuritySetUtil.closeTelnet();
        }
        else
        {
            SystemSecuritySetUtil.openTelnet();
        }
        return true;
    }
    
    /* (non-Javadoc)
     * @see com.huawei.install.gui.GUIWizardPage#getTitle()
     */
    public String getTitle()
    {
        return resBundle.getString("SystemSecuritySet.Title");
    }
}
