/*
 * Lets the user choose Chinese or English as the installed version's language on a console wizard
 * page. initUI builds a combo box whose value "0" means Chinese and "1" means English. In silent
 * mode the initial value comes from the "VersionLang" default; otherwise it follows the
 * installer's language or locale. toContinue maps the chosen value to five language settings,
 * registers them as macros and switches the package language. getSummary reads the same combo box,
 * so initUI must run before toContinue or getSummary.
 */
package com.huawei.install.page;

import com.huawei.install.DefaultValueManager;
import com.huawei.install.InstallDisk;
import com.huawei.install.cui.CComboBox;
import com.huawei.install.cui.CMDWizardPage;
import com.huawei.install.macro.MacroManager;
import com.huawei.install.os.OS;
import com.huawei.install.packagemgr.PackageManager;

public class SelectLanguageCMD extends CMDWizardPage
{
    /** The language combo box. */
    private CComboBox cb;
    
    /** The wrapped char of the current OS. */
    private static final String WRAP_CHAR = OS.getOS().getWrapChar();
    
/**
 * @see com.huawei.install.cui.CMDWizardPage#toContinue()
 * @return boolean
 */
public boolean toContinue()
{
	// Only "0" selects Chinese; any other value, including an unexpected default, falls through to
	// English.
	String strLang = cb.getValue().trim();
	String versionLang = null;
	String clientLang = null;
	String clientCountry = null;
	String serverLang = null;
	String iMAPLang = null;
	if ("0".equals(strLang))
	{
		versionLang = "Chinese";
        clientLang = "zh";
        clientCountry = "CN";
        serverLang = "zh";
        iMAPLang = "zh";
        installLogger.info("Select version language is Chinese");
	}
	else
	{
		versionLang = "English";
        clientLang = "en";
        clientCountry = "US";
        // The server language for English is "C" rather than "en", unlike the other English
        // settings.
        serverLang = "C";
        iMAPLang = "en";
        installLogger.info("Select version language is English");
	}
	MacroManager macroMgr = MacroManager.getInstance();
    macroMgr.addMacro("@{INSLANGUAGE}", versionLang);
    macroMgr.addMacro("@{INSCLIENTLANG}", clientLang);
    macroMgr.addMacro("@{INSCLIENTCOUNTRY}", clientCountry);
    macroMgr.addMacro("@{INSSERVERLANG}", serverLang);
    macroMgr.addMacro("@{INSIMAPLANG}", iMAPLang);
	
	// The package language is switched using the version name read back from the macro registered
	// just above, so both stay in step.
	PackageManager.getInstance().changPkgLang(
	        MacroManager.getInstance().getMacro("@{INSLANGUAGE}"));
	
	return true;
}

/**
 * @see com.huawei.install.cui.CMDWizardPage#initUI()
 * @return boolean
 */
public boolean initUI()
{
	String versionLang = null;
	
	if (InstallDisk.getInstance().isSilentMode()) {
		// The configured default is used as the initial combo value as is, so it should be "0" or
		// "1" to match an item.
		versionLang = DefaultValueManager.getInstance().getDefaultValue("VersionLang");
		cb = new CComboBox(resBundle.getString("SelectLanguage.VersionLanguage"), versionLang);
		cb.addItem("0", resBundle.getString("SelectLanguage.Chinese"));
		cb.addItem("1", resBundle.getString("SelectLanguage.English"));
	} else {
		// English is preselected if either the installer language or the locale language is "en";
		// every other case preselects Chinese.
		if ("en".equals(InstallDisk.getInstance().getLanguage()) 
				|| "en".equals(InstallDisk.getInstance().getLocale().getLanguage()))
		{
			cb = new CComboBox(resBundle.getString("SelectLanguage.VersionLanguage"), "1");
		}
		else
		{
			cb = new CComboBox(resBundle.getString("SelectLanguage.VersionLanguage"), "0");
		}
		
		cb.addItem("0", resBundle.getString("SelectLanguage.Chinese"));
		cb.addItem("1", resBundle.getString("SelectLanguage.English"));
	}
	
    add(cb);
	return true;
}


public void doAfterInitUI()
{
	installLogger.debug("SelectLanguageCMD init completed.");
}

public String getTitle()
{
    return resBundle.getString("SelectLanguage.Title");
}

public String getSummary() 
{
    StringBuffer tmp = new StringBuffer();
    tmp.append("[");
    tmp.append(resBundle.getString("SelectLanguage.VersionLanguage"));
    tmp.append("]");
    tmp.append(WRAP_CHAR);
    if ("0".equals(cb.getValue().trim()))
    {
        tmp.append(resBundle.getString("SelectLanguage.Chinese"));
        tmp.append(WRAP_CHAR);
    }
    else
    {
        tmp.append(resBundle.getString("SelectLanguage.English"));
        tmp.append(WRAP_CHAR);
    }
    return tmp.toString();
}
}
