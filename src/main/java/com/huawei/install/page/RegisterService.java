/*
 * GUI page with one checkbox, checked by default, that asks whether to register services.
 * toContinue writes the choice to the @{IsRegisterService} macro as "y" or "n". Only when the box
 * is checked does it call RegisterServiceUtil.registerServices, and it returns that call's result.
 * When the box is unchecked it returns true without registering.
 */
package com.huawei.install.page;

import com.huawei.install.InstallDisk;
import com.huawei.install.InstallResourceBundle;
import com.huawei.install.gui.GUIWizardFrame;
import com.huawei.install.gui.GUIWizardPage;
import com.huawei.install.macro.MacroManager;
import com.huawei.install.util.RegisterServiceUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;

public class RegisterService extends GUIWizardPage
{
  private JCheckBox jcRegisterServices;
  /**
   * Hides the resBundle inherited from GUIWizardPage, so every lookup in this class uses the
   * bundle loaded in the constructor.
   */
  protected InstallResourceBundle resBundle;

  public RegisterService()
  {
    jcRegisterServices = new JCheckBox();
    // The bundle is named after this class's fully qualified name, in the install disk's locale.
    resBundle = InstallResourceBundle.getBundle(this.getClass().getName(),
        InstallDisk.getInstance().getLocale());
  }


  public boolean initUI()
  {
    try
    {
      // Any exception from jbInit is only logged, and initUI still reports success.
      jbInit();
    }
    catch (Exception e)
    {
      installLogger.error(e.toString(), e);
    }
    return true;
  }


  private void jbInit() throws Exception
  {
    jcRegisterServices.setText(resBundle.getString(
		"RegisterService.RegisterServices"));
    jcRegisterServices.setSelected(true);


    GridBagLayout mainLayout = new GridBagLayout();
    this.setLayout(mainLayout);
    // Anchored WEST with no fill; the 100-pixel bottom inset keeps the checkbox near the top of
    // the page.
    this.add(jcRegisterServices,
              new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                     , GridBagConstraints.WEST
                                     , GridBagConstraints.NONE
                                     , new Insets(20, 12, 100, 20), 0, 0));

// The progress bar is hidden while this page is built, and Next is enabled so the default choice
// can be accepted at once.
GUIWizardFrame.getInstance().getProgressBar().setVisible(false);
GUIWizardFrame.getInstance().setNextEnabled(true);
  }

  public void doAfterInitUI()
  {
    installLogger.debug("RegisterService page init completed.");
  }

  public boolean toContinue()
{
	// Unchecked: the macro is set to "n" and registration is skipped.
	if (!jcRegisterServices.isSelected()){
		MacroManager.getInstance().addMacro("@{IsRegisterService}", "n");
		return true;
	}
	else {
		MacroManager.getInstance().addMacro("@{IsRegisterService}", "y");
	}

		return RegisterServiceUtil.registerServices();
}

  public String getTitle()
  {
    return resBundle.getString("RegisterService.Title");
  }

}
