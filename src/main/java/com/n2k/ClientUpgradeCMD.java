/*
 * A console wizard page for the same client-upgrade choice, built from labels and a checkbox.
 * initUI reads the "ClientUpgrade" default into isClientUpgrade and uses it as the checkbox's
 * starting value. toContinue sets the @{ISCLIENTNEEDUPGRADE} macro from that flag in silent mode,
 * and from the checkbox otherwise. initUI must run before getSummary, because the checkbox is
 * created there.
 */
package com.n2k;

import com.huawei.install.DefaultValueManager;
import com.huawei.install.InstallDisk;
import com.huawei.install.cui.CCheckBox;
import com.huawei.install.cui.CLabel;
import com.huawei.install.cui.CMDWizardPage;
import com.huawei.install.macro.MacroManager;
import com.huawei.install.os.OS;

public class ClientUpgradeCMD extends CMDWizardPage
{

    /**
     * Platform line separator placed between the summary title and the chosen option.
     */
    private static final String WRAP_CHAR = OS.getOS().getWrapChar();

    private CLabel lbTitle;


    private CCheckBox chkIsUgr;


    private CLabel lbInfo;
    
    /**
     * Holds the default choice from initUI; in silent mode it decides the macro, because nobody
     * ticks the checkbox.
     */
    private boolean isClientUpgrade = false;

    /**
     * Always returns true; the only thing silent mode changes is where the true/false answer comes
     * from.
     */
    public boolean toContinue()
    {
        if (InstallDisk.getInstance().isSilentMode())
        {
            if (this.isClientUpgrade)
            {
                MacroManager.getInstance().addMacro("@{ISCLIENTNEEDUPGRADE}", "true");
            }
            else
            {
                MacroManager.getInstance().addMacro("@{ISCLIENTNEEDUPGRADE}", "false");
            }
        }
        else if (chkIsUgr.getValue())
        {
            MacroManager.getInstance().addMacro("@{ISCLIENTNEEDUPGRADE}", "true");
        }
        else
        {
            MacroManager.getInstance().addMacro("@{ISCLIENTNEEDUPGRADE}", "false");
        }
        return true;
    }

    public boolean initUI()
    {
        lbTitle = new CLabel(getTitle(), true);
        add(lbTitle);
        
        lbInfo = new CLabel(resBundle.getString("ClientUpgrade.ClientUpgradeNote"), true);
        add(lbInfo);
        String clientUpgrade = DefaultValueManager.getInstance().getDefaultValue("ClientUpgrade");
        // Only a trimmed, case-insensitive "true" turns the flag on; a null or any other default
        // leaves it false.
        if (clientUpgrade != null && "true".equalsIgnoreCase(clientUpgrade.trim()))
        {
            isClientUpgrade = true ;
        }
             
        chkIsUgr = new CCheckBox(resBundle.getString("ClientUpgrade.SuportClientUpgrade"), isClientUpgrade);
        add(chkIsUgr);
        return true;
    }

    public void doAfterInitUI()
    {
    
    }

    public String getTitle()
    {
        return resBundle.getString("ClientUpgrade.SetUpgradeTitle");
    }

    /**
     * Reads chkIsUgr, so it depends on initUI having created the checkbox.
     */
    public String getSummary()
    {
        StringBuffer summary = new StringBuffer();
        summary.append(resBundle.getString("ClientUpgrade.SummaryTitle"));
        summary.append(WRAP_CHAR);
        if (chkIsUgr.getValue())
        {
            summary.append(resBundle.getString("ClientUpgrade.SuportClientUpgrade"));
        }
        else
        {
            summary.append(resBundle.getString("ClientUpgrade.NotSuportClientUpgrade"));
        }
        return summary.toString();
    }

    public void cancel()
    {

    }
}
