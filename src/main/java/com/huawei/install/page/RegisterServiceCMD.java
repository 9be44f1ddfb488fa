/*
 * Console page that asks whether to register services. In silent mode the answer comes from the
 * "IsRegisterService" default value, and otherwise from the checkbox. toContinue stores the answer
 * in the @{IsRegisterService} macro. When the answer is yes it returns the result of
 * RegisterServiceUtil.registerServices, and otherwise it returns true.
 */
package com.huawei.install.page;

import com.huawei.install.DefaultValueManager;
import com.huawei.install.InstallDisk;
import com.huawei.install.cui.CCheckBox;
import com.huawei.install.cui.CMDWizardPage;
import com.huawei.install.macro.MacroManager;
import com.huawei.install.util.RegisterServiceUtil;

public class RegisterServiceCMD extends CMDWizardPage
{
  private CCheckBox tInput;
  /**
   * Starts as true; it is the checkbox's initial state and the silent-mode answer.
   */
  private boolean defaultValue = true;

  public RegisterServiceCMD()
  {
  }

	public boolean toContinue() {
		boolean boolIsRegisterService= false;
		// Silent mode never reads the checkbox; it uses the value worked out in initUI.
		if (! InstallDisk.getInstance().isSilentMode())
			boolIsRegisterService = tInput.getValue();
		else boolIsRegisterService = this.defaultValue;
		if (boolIsRegisterService){
			MacroManager.getInstance().addMacro("@{IsRegisterService}", "y");
			return RegisterServiceUtil.registerServices();
		}
		else
			MacroManager.getInstance().addMacro("@{IsRegisterService}", "n");
		return true;
	}

  public boolean initUI()
  {
	if (InstallDisk.getInstance().isSilentMode())
	{
		// In silent mode the choice comes from the configured default values
		String strdefaultValue = DefaultValueManager.getInstance().getDefaultValue("IsRegisterService");
		// Null, "Yes" or "Y" gives true and "No" or "n" gives false, ignoring case; any other
		// text, such as "maybe", keeps the initial true.
		if (strdefaultValue == null)
		{
			defaultValue = true;
		}
		else if ("Yes".equalsIgnoreCase(strdefaultValue) || "Y".equalsIgnoreCase(strdefaultValue))
			defaultValue = true;
		if ("No".equalsIgnoreCase(strdefaultValue) || "n".equalsIgnoreCase(strdefaultValue))
			defaultValue = false;
		// The checkbox is still built and added in silent mode, showing the resolved default.
		tInput = new CCheckBox(this.resBundle.getString("RegisterService.RegisterServicesCMD"),defaultValue);
	}
	else
		tInput = new CCheckBox(this.resBundle.getString("RegisterService.RegisterServicesCMD"),defaultValue);
	add(tInput);

    return true;
  }



  public void doAfterInitUI()
  {
    installLogger.debug("RegisterServiceCMD init completed.");
  }


  public boolean setWizardPage()
  {
    return true;
  }


  public String getSummary()
{
    return null;
  }

  public String getTitle() {
	return resBundle.getString("RegisterService.Title");
  }

}
