/*
 * Console form of InitMacro. The macro work runs in doAfterInitUI: it matches the files, then
 * replaces the macros with this page passed to MacroManager, and prints progress to standard
 * output. toContinue always returns true, so the page moves on once that work has returned.
 */
package com.huawei.install.page;

import com.huawei.install.cui.CMDProgressWizardPage;
import com.huawei.install.macro.MacroManager;

/**
 * Replace macro.
 */
public class InitMacroCMD extends CMDProgressWizardPage
{

    /**
     * Constructor.
     */
    public InitMacroCMD()
    {
    }

    /**
     * Method toContinue.
     * 
     * @return boolean
     */
    public boolean toContinue()
    {
        return true;
    }

    /**
     * Method initUI.
     * 
     * @return boolean
     */
    public boolean initUI()
    {
        // Returns false, where the GUI page returns true; this page builds no console content.
        return false;
    }

    /**
     * Execute after init UI.
     */
    public void doAfterInitUI()
    {
        installLogger.info("Init macro...");
        MacroManager macroMgr = MacroManager.getInstance();

        // Match the need for macros
        macroMgr.matchFiles();

        // Replace macros
        macroMgr.replace(this);

        // Called after replace so that the printed progress always ends on 100%.
        setEndNote();
        installLogger.info("Init macro over.");

    }

    /**
     * Method getSummary.
     * 
     * @return String
     */
    public String getSummary()
    {
        return null;
    }

    /**
     * Method getTitle.
     * 
     * @return String
     */
    public String getTitle()
    {
        return resBundle.getString("InitMacro.InitConfigFilesAndScripts");
    }

    /**
     * @return boolean
     */
    public boolean setWizardPage()
    {
        return true;
    }

    public void cancel()
    {
        installLogger.debug(new StringBuffer().append(this.getClass().getName()).append(".cancel()").toString());
    }

    /**
     * The file name is ignored. Each call prints the replace text followed by the current bar
     * percent.
     */
    public void setNote(String currentFileName)
    {
        System.out.println(new StringBuffer().append(
                resBundle.getString("InitMacro.replace")).append(bar.getPercent()).toString());
    }

    public void setEndNote()
    {
        // Prints a final 100% line only when the bar stopped below 100, so a finished bar does not
        // print 100% twice.
        if (bar.getPercentValue() < 100)
        {
            System.out.println(new StringBuffer().append(
                    resBundle.getString("InitMacro.replace")).append("100%").toString());
        }
    }
}
