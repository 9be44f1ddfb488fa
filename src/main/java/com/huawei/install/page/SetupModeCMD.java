/*
 * Console version of the setup mode page. initUI() lists the manager's modes, in iteration order,
 * as numbered combo items "0" to n-1. The preset answer is the InstallMode default value in silent
 * mode and "0" otherwise. toContinue() turns the index back into a mode name, records it with its
 * localized label in SetupModeManager and installs a SetupModePkgFilter. Both methods rebuild the
 * str array from the manager, and toContinue() reads cb, so initUI() must run first.
 */
package com.huawei.install.page;

import com.huawei.install.DefaultValueManager;
import com.huawei.install.InstallDisk;
import com.huawei.install.InstallResourceBundle;
import com.huawei.install.SetupModeInfo;
import com.huawei.install.SetupModeManager;
import com.huawei.install.cui.CComboBox;
import com.huawei.install.cui.CMDWizardFrame;
import com.huawei.install.cui.CMDWizardPage;
import com.huawei.install.os.OS;
import com.huawei.install.packagemgr.PackageManager;
import com.huawei.install.packagemgr.SetupModePkgFilter;
import com.huawei.install.util.OptionPane;

import java.io.File;
import java.util.Iterator;

/**
 * Console pattern, user select install mode.
 * 
 */
public class SetupModeCMD extends CMDWizardPage
{
    /**
     * Combo box created in initUI(); its keys are the decimal positions of the modes in str.
     */
    private CComboBox cb;
    
    /**
     * Mode names in manager order; position i matches the combo key String.valueOf(i).
     */
    private String[] str;
    
    /**
     * Scratch fields reused by both loops that fill str.
     */
    private SetupModeInfo modeInfo=null;
    
    private String tmpModeName = null;

    public boolean toContinue()
    {
        // Same data folder check as the Swing page, resolved against the working directory.
        if (new File("data").listFiles()==null||new File("data").listFiles().length==0||!(new File("data").exists()))
        {
            String msg = resBundle.getString("SetupMode.SetupModeNotSupply");
            String msgTitle = resBundle.getString("SetupMode.Hint");
            OptionPane.showErrorDialog(msg, msgTitle);
            CMDWizardFrame.getInstance().doCancel(false);
        }
        /**
         * user select install mode
         */
        
        String modeName = null;
        int index = 0;

        Iterator it = SetupModeManager.getInstance().getSetupModes().iterator();
                
        str = new String[SetupModeManager.getInstance().getSetupModes().size()];
        while (it.hasNext())
        {
            modeInfo = (SetupModeInfo) it.next();
            tmpModeName = modeInfo.name;           
            str[index++] = tmpModeName;
        }

        // Read before the mode branch, so cb must already exist even in silent mode.
        String s = cb.getValue();
        
        if (InstallDisk.getInstance().isSilentMode())
        {
        	boolean isCorrectMode = false;
            // In silent mode the answer comes from the InstallMode default value instead of the
            // console, and it must be a mode index.
            modeName = DefaultValueManager.getInstance().getDefaultValue("InstallMode");
            if ((modeName == null) || "".equals(modeName))
            {
                String errorMsg = resBundle.getString("SetupMode.SetupModeError");
                OptionPane.showErrorDialog(errorMsg);
                
                CMDWizardFrame.getInstance().doCancel(false);
            }
            else
            {
                try
                {
                	// An index that is too large is rejected here; a value that is not a number
                	// throws NumberFormatException and goes to the catch below.
                	if (Integer.parseInt(modeName) >= str.length){
                		String errMsg = resBundle.getString("SetupMode.SetupModeError");
                        OptionPane.showErrorDialog(errMsg);
                        CMDWizardFrame.getInstance().doCancel(false);
                	}
                	
                	// Matching compares exact text, so "1" selects str[1], but "01" or "-1" pass
                	// the parse and the size check, match nothing and are reported as errors
                	// below.
                	for(int i=0;i<str.length;i++){
                		if(modeName.equals(String.valueOf(i))){
                			modeName = str[i];
                			isCorrectMode = true;
                		}
                	}
                }
                catch(Exception ex)
                {
                	String errMsg = resBundle.getString("SetupMode.SetupModeError");
                    OptionPane.showErrorDialog(errMsg);
                    CMDWizardFrame.getInstance().doCancel(false);
                }
                if(!isCorrectMode){
                	String errMsg = resBundle.getString("SetupMode.SetupModeError");
                    OptionPane.showErrorDialog(errMsg);
                    CMDWizardFrame.getInstance().doCancel(false);
                }
            }
        }
        else
        {
        	// Interactive input is matched the same way, against the combo's value.
        	for(int i=0;i<str.length;i++){
        		if(s.equals(String.valueOf(i))){
        			modeName = str[i];
        		}
        	}
        }

        // The stored label is the localized SetupMode.<name> text that getSummary() prints.
        SetupModeManager.getInstance().setSetupMode(modeName,
                resBundle.getString(new StringBuffer().append(
                        "SetupMode.").append(modeName).toString()));
        PackageManager.getInstance().setPackageFilter(
                new SetupModePkgFilter());

        installLogger.info(new StringBuffer().append(
                "Selected SetupMode: ").append(modeName).toString());

        return true;
    }

    public boolean initUI()
    {
        String installMode = null;
        
        Iterator it = SetupModeManager.getInstance().getSetupModes().iterator();
        
        int index = 0;
        
        str = new String[SetupModeManager.getInstance().getSetupModes().size()];
        while (it.hasNext())
        {
            modeInfo = (SetupModeInfo) it.next();
            tmpModeName = modeInfo.name;           
            str[index++] = tmpModeName;
        }
        
        if (InstallDisk.getInstance().isSilentMode())
        {
            installMode = DefaultValueManager.getInstance().getDefaultValue(
                    "InstallMode");
            
            // The silent default is passed to the combo as its preset answer in place of "0".
            cb = new CComboBox(resBundle.getString("SetupMode.InstallMode"),installMode);
            
            for(int i=0;i<str.length;i++){
                // Keys run from 0 to n-1 in str order, each shown with the localized label of its
                // mode.
                cb.addItem(String.valueOf(i), resBundle.getString(new StringBuffer().append(
                "SetupMode.").append(str[i]).toString()));
            }
            
        }
        else
        {
            cb = new CComboBox(resBundle.getString("SetupMode.InstallMode"),"0");
            
            for(int i=0;i<str.length;i++){
                cb.addItem(String.valueOf(i), resBundle.getString(new StringBuffer().append(
                "SetupMode.").append(str[i]).toString()));
            }
        }
        add(cb);
        return true;
    }

    public void doAfterInitUI()
    {
        installLogger.debug("SetupModeCMD init completed.");
    }

    public String getTitle()
    {
        return resBundle.getString("SetupMode.Title");
    }

    public String getSummary()
    {
        StringBuffer summary = new StringBuffer();
        InstallResourceBundle resBundle = InstallResourceBundle.getBundle(
                "Summary", InstallDisk.getInstance().getLocale());

        // Returns an empty string until a mode is recorded; otherwise it returns a bracketed
        // heading, a newline, the mode label and the OS line break.
        if (SetupModeManager.getInstance().getSeletedModeRes() != null)
        {
            summary.append(new StringBuffer().append('[').append(
                    resBundle.getString("Summary.SetupMode")).append("]\n")
                    .toString());

            summary.append(SetupModeManager.getInstance().getSeletedModeRes());
            summary.append(OS.getOS().getWrapChar());
        }

        return summary.toString();
    }

    public void cancel()
    {
        installLogger.debug(new StringBuffer().append(
                this.getClass().getName()).append(".cancel()").toString());
    }
}
