package com.huawei.install.page;

import com.huawei.install.cui.CMDProgressWizardPage;
import com.huawei.install.packagemgr.CopyFilesManager;

/**
 * Console page that copies the files of the selected packages into the install directory and
 * prints the progress.
 */
public class CopyFilesCMD extends CMDProgressWizardPage
{
    /**
     * Percentage printed last; a line is printed only when it changes.
     */
    private int printedPercent = -1;

    public boolean toContinue()
    {
        return true;
    }

    public boolean initUI()
    {
        return true;
    }

    public void doAfterInitUI()
    {
        installLogger.info("Copy files...");
        CopyFilesManager.getInstance().copy(this);
        setEndNote();
        installLogger.info("Copy files over.");
    }

    public String getSummary()
    {
        return null;
    }

    public String getTitle()
    {
        return resBundle.getString("CopyFiles.Title");
    }

    /**
     * The frame goes on to the next page without asking.
     */
    public boolean setWizardPage()
    {
        return true;
    }

    public void cancel()
    {
        CopyFilesManager.getInstance().deleteWhenCancel();
    }

    public void setNote(String currentFileName)
    {
        if (bar.getPercentValue() != printedPercent)
        {
            printedPercent = bar.getPercentValue();
            System.out.println(new StringBuffer().append(resBundle.getString("CopyFiles.Copying"))
                    .append(bar.getPercent()).toString());
        }
    }

    public void setEndNote()
    {
        if (bar.getPercentValue() < 100)
        {
            System.out.println(new StringBuffer().append(resBundle.getString("CopyFiles.Copying"))
                    .append("100%").toString());
        }
    }
}
