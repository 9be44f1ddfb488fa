package com.huawei.iview.framework.outputmanagement;

import com.huawei.iview.corbahelpers.EventPayload;
import com.huawei.iview.corbahelpers.InternalEvent;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.framework.systemsettingsmanagement.BaseClientSettings;
import com.huawei.iview.framework.systemsettingsmanagement.SystemSettingsManager;
import com.huawei.iview.framework.terminalmanagement.TerminalManager;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.omg.CORBA.ORB;

/**
 * <p>Title: DefaultSetting</p>
 */
public class DefaultSetting extends BaseClientSettings {
  /**
   * Starting value only; initPanel and the output-style event replace it. It lies inside the
   * panel's 30 to 3000 range.
   */
  private static final int DEFAULT_MAX_LINE_NUMBER = 500;

  /**
   * Dirty flag. apply and exit always clear it, and isChanged reports it only once the panel
   * exists.
   */
  private boolean bChanged = false;

  //set panel according to the group type
  private DefaultSettingPanel panel = null;

  // the max line number of message outputted
  private int maxLineNum = DEFAULT_MAX_LINE_NUMBER;

  //if output is auto scrolls
  private boolean autoScroll = true;

  //if output show in window
  private boolean isWindowStyle = false;

  /**
   * @param mgr
   *            the module manager to add the module to.
   * @param orb
   *            the ORB server providing the CORBA services.
   * @param name
   *            the name of the module's type.
   * @param sModulePrefix
   *            the prefix for the module's name.
   * @exception ModuleManagementException
   *                if the local name is not funique among all existing modules
   *                using this same member function.
   */
  public DefaultSetting(ModuleManager mgr, ORB orb,
      String name, String sModulePrefix)
      throws ModuleManagementException {
    super(mgr, orb, name, sModulePrefix);

  }

  /**
   * @see com.huawei.iview.framework.modulemanagement.BaseModule#reinitialize()
   */
  public void reinitialize() {
    super.reinitialize();

    // The panel is dereferenced without a check, so getSettingsPanel must have created it before
    // this is called.
    panel.initLockTime();

    //reloading the values from outputmanager
    initPanel();
  }

  /**
   * @see com.huawei.iview.framework.systemsettingsmanagement.BaseClientSettings#getTabIcon()
   */
  public Icon getTabIcon() {
    return null;
  }

  /**
   * @see com.huawei.iview.framework.systemsettingsmanagement.BaseClientSettings#apply()
   */
  public boolean apply() {
    // max line number is required
    if (panel.numberSettingField.isEmpty()) {
      // Brings this tab to the front so the error dialog and the focus request refer to a visible
      // field.
      FrameworkUtilities.getSystemSettingsManager().activateSetting(this);

      OptionPane
          .showMessageDialog(FrameworkUtilities.getMainFrame(),
              DefaultSettingPanel.res.getString("MaxLineNumSetting_LineNumber_Empty"),
              DefaultSettingPanel.res.getString("DefaultSettingPanel_Error"),
              JOptionPane.ERROR_MESSAGE);

      panel.numberSettingField.requestFocus();

      // 阻止选项页面关闭
      return false;

    }

    // the number need to within 30-3000
    if (!panel.numberSettingField.isValid()) {
      // isValid compares only against the field minimum, so the message names just that bound
      // (30). The 3000 ceiling is left to the field's document.
      FrameworkUtilities.getSystemSettingsManager().activateSetting(this);

      OptionPane
          .showMessageDialog(
              FrameworkUtilities.getMainFrame(),
              DefaultSettingPanel.res.getString("MaxLineNumSetting_the_miniman")
                  + 30,
              DefaultSettingPanel.res.getString("DefaultSettingPanel_Error"),
              JOptionPane.ERROR_MESSAGE);

      panel.numberSettingField.requestFocus();
      panel.numberSettingField.selectAll();
      // 阻止选项页面关闭
      return false;
    }

    int value = panel.numberSettingField.getValue();

    // Placeholder only. Each branch below either assigns it or returns. 0 means auto-locking is
    // disabled.
    int defaultIdle = -1;

    if (panel.noLockCheckBox.isSelected()) {
      defaultIdle = 0;
    }
    else if (panel.lockTimeTextField.isEmpty()
        || (!panel.lockTimeTextField.isValid())) {
      OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), DefaultSettingPanel.res
          .getString("IdleTimeSettingPanel_Idletiem_Empty"), DefaultSettingPanel.res
          .getString("DefaultSettingPanel_Error"),
          JOptionPane.ERROR_MESSAGE);

      panel.lockTimeTextField.requestFocus();

      return false;
    }
    else {
      defaultIdle = panel.lockTimeTextField.getValue();

    }

    // Looked up once and used both for the unchanged check and for storing the new idle time.
    TerminalManager terminalMananger = getTerminalMananger();

    // When the three output values match the panel and the idle time matches the terminal manager,
    // nothing is written back and only the dirty flag is cleared.
    if ((maxLineNum == value)
        && (panel.autoSrollCheckBox.isSelected() == autoScroll)
        && (isWindowStyle == panel.windowCheckBox.isSelected())) {
      if (panel.noLockCheckBox.isSelected()) {
        // With the no-lock box checked, "unchanged" means the terminal manager already holds 0.
        if (terminalMananger.getIdleTime() == 0) {

          bChanged = false;

          return true;
        }
      }
      else {
        if (defaultIdle == terminalMananger.getIdleTime()) {

          bChanged = false;

          return true;
        }
      }
    }

    // Stored before pushing, so the panel's key listener compares later typing against the applied
    // value through getMaxLine.
    maxLineNum = value;

    autoScroll = panel.autoSrollCheckBox.isSelected();

    isWindowStyle = panel.windowCheckBox.isSelected();

    // apply the change to the output manager
    OutputManager outputManager = FrameworkUtilities
        .getOutputManager();

    outputManager.setMaxLineNum(maxLineNum);

    outputManager.setAutoScrolls(autoScroll);

    outputManager.setWindowShow(isWindowStyle);

    // Called after all three setters so the write-back sees the new values together.
    outputManager.writeBackOutputStyle();

    // 0 is stored when the no-lock box is checked; otherwise the number typed in the lock-time
    // field.
    terminalMananger.setIdleTime(defaultIdle);

    // Records the applied lock state in the panel, so isNoneDelayEnabled and getCurrentDelay
    // reflect it.
    panel.updateData();

    bChanged = false;

    return true;
  }

  /**
   * @see com.huawei.iview.framework.systemsettingsmanagement.BaseClientSettings#exit()
   */
  public boolean exit() {
    // Drops unapplied edits: the lock time is reread from the terminal manager and the output
    // fields are reset from the stored values.
    if (panel != null) {
      panel.initLockTime();

      //updating checkbox
      panel.autoSrollCheckBox.setSelected(autoScroll);

      panel.numberSettingField.setText(String.valueOf(maxLineNum));

      panel.windowCheckBox.setSelected(isWindowStyle);
    }

    this.bChanged = false;

    return true;
  }

  /**
   * @see com.huawei.iview.framework.systemsettingsmanagement.ISettings#isChanged()
   */
  public boolean isChanged() {
    // Before the panel is built nothing can have been edited.
    if (panel == null) {
      return false;
    }

    return bChanged;

  }

  /**
   * @see com.huawei.iview.framework.systemsettingsmanagement.BaseClientSettings#getSettingsPanel()
   */
  public JPanel getSettingsPanel() {
    // Built lazily on first request; later calls return the same instance.
    if (panel == null) {
      panel = new DefaultSettingPanel(this);
    }

    return panel;
  }

  /**
   * @see com.huawei.iview.framework.systemsettingsmanagement.BaseClientSettings#getTabLabel()
   */
  public String getTabLabel() {
    return DefaultSettingPanel.res.getString("DefaultSetting_Title");
  }

  /**
   * Set whether the settings have been changed.
   * 
   * @param changed
   *            the changed state.
   */
  public void setChanged(boolean changed) {
    bChanged = changed;
  }

  /**
   * Get this module's display name. This name has to be unique for all modules being
   * registered.
   * 
   * 
   * @return the module name.
   */
  public String getModuleName() {
    return "DefaultSetting";
  }

  /**
   * get the TerminalManager
   * 
   * @return TerminalManager
   */
  final TerminalManager getTerminalMananger() {
    TerminalManager value = null;

    try {
      // A failed lookup or a module of another type yields null and is only traced.
      BaseModule module = (BaseModule) ((BaseModule) this).getReference(
          "mainterminalmanager", "");

      if (module instanceof TerminalManager) {
        value = (TerminalManager) module;
      }
      else {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "IdleTimeSetting",
            "IdleTimeSetting", "Cann't find TerminalManager");
      }
    }
    catch (Exception e) {
      DebugTracer.trace(e);
    }

    return value;
  }

  /**
   * Process the event received from dispatcher,if the property is State properties.
   * 
   * @param aEvent
   *            information broadcasted <BR>
   *  
   */
  public void processEvent(InternalEvent aEvent) {
    // Only event 112 is handled; other ids are ignored.
    switch (aEvent.eventId) {
    // output style setting changed
    case 112:
      updateStateChangedWithEvent(aEvent);

      break;
    }
  }

  /**
   * @param aEvent
   *            InternalEvent
   */
  private void updateStateChangedWithEvent(
      InternalEvent aEvent) {
    if (aEvent.payload != null) {
      // Payload order is [0] auto scroll, [1] max line number, [2] window style. Any Boolean text
      // other than "true" (case ignored) reads as false.
      EventPayload payload = aEvent.payload;

      String autoScrollValue = payload.values[0];

      String maxLineValue = payload.values[1];

      String windowValue = payload.values[2];

      try{
        autoScroll = (new Boolean(autoScrollValue)).booleanValue();

        // If this parse throws, autoScroll is already updated, but maxLineNum and isWindowStyle
        // keep their old values and the panel is not refreshed.
        maxLineNum = Integer.parseInt(maxLineValue);

        isWindowStyle = (new Boolean(windowValue)).booleanValue();

        updateSetting();
      }
      catch(Exception ex){
        DebugTracer.trace(ex);
      }
    }
  }

  /**
   * Reloads the settings from the output manager.
   */
  private void initPanel() {
    // A missing output manager, or one of another type, leaves the stored values and the panel
    // unchanged.
    try {
      // getting output manager from central module manager

      BaseModule outputManager = ((BaseModule) this)
          .getLocalReference("mainoutputbarmanager");

      // get the information from outputManager
      if ((outputManager != null) && (outputManager instanceof OutputManager)) {
        OutputManager output = (OutputManager) outputManager;

        maxLineNum = output.getMaxLineNum();

        autoScroll = output.isAutomaticScrolls();

        isWindowStyle = output.getWindowShow();

        //set panel field
        updateSetting();
      }
    }
    catch (Exception ex) {
      DebugTracer.trace(ex.toString());
    }

  }

  /**
   * Copies the current values into the panel fields.
   */
  private void updateSetting() {
    // Before the panel exists this does nothing; the values are still kept in the fields.
    if (panel != null) {
      panel.autoSrollCheckBox.setSelected(autoScroll);

      panel.numberSettingField.setText(String.valueOf(maxLineNum));

      panel.windowCheckBox.setSelected(isWindowStyle);
    }
  }

  /**
   * @return int
   */
  public int getMaxLine() {
    // Returns the last applied or received value, not the field text. The line-number key listener
    // compares against it.
    return maxLineNum;
  }

  /**
   * Notifies the system settings manager of the changed state.
   * 
   * @param flag
   *            true if the settings have been changed.
   */
  final void notifyChange(boolean flag) {
    try {
      // A false flag does not clear the dirty state. It only reports the current one, so the state
      // stays true until apply or exit.
      if (flag) {
        this.setChanged(flag);
      }

      SystemSettingsManager sysManager = (SystemSettingsManager) ((BaseModule) this)
          .getReference("mainsystemsettingmanager", "");

      sysManager.clientSettingChanged(this.getModuleName(), this.isChanged());
    }
    catch (ModuleManagementException ex) {
      DebugTracer.trace(ex.toString());
    }
  }

}
