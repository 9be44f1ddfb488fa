package com.huawei.install.page;

import com.huawei.install.gui.GUIProgressWizardPage;
import com.huawei.install.gui.GUIWizardFrame;
import com.huawei.install.packagemgr.CopyFilesManager;

import java.awt.BorderLayout;

import javax.swing.JLabel;

/**
 * GUI page that copies the files of the selected packages into the install directory in doWork,
 * and moves on when they are copied. Cancelling deletes what was copied.
 */
public class CopyFiles extends GUIProgressWizardPage
{
    public boolean initUI()
    {
        JLabel lblImage = new JLabel();
        lblImage.setIcon(resBundle.getIcon("copyFiles", false));
        setLayout(new BorderLayout());
        add(lblImage, BorderLayout.CENTER);
        return true;
    }

    public boolean toContinue()
    {
        return true;
    }

    public String getTitle()
    {
        return resBundle.getString("CopyFiles.Title");
    }

    /**
     * Back and Next stay disabled while files are copied; Cancel stays enabled.
     */
    public void setWizardFrame()
    {
        GUIWizardFrame.getInstance().setPreEnabled(false);
        GUIWizardFrame.getInstance().setNextEnabled(false);
    }

    protected void doWork()
    {
        installLogger.info("Copy files...");
        CopyFilesManager.getInstance().copy(this);
        installLogger.info("Copy files over.");
        GUIWizardFrame.getInstance().notifyContinue();
    }

    public void cancel()
    {
        CopyFilesManager.getInstance().deleteWhenCancel();
    }

    public void setTimeNode(String currentTime)
    {
        GUIWizardFrame.getInstance().getJTimeUpdata().setText(new StringBuffer().append(currentTime)
                .append(' ').append(resBundle.getString("CopyFiles.CopyFilesShowTime")).toString());
    }
}
