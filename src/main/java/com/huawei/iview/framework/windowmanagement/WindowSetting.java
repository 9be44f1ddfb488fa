/*
 * Provides the settings tab for editing the main window title, backed by a WindowSettingPanel
 * created on first request. apply validates the trimmed field text and passes a changed title to
 * the WindowManager, while exit puts the current main frame title back into the field.
 * processEvent syncs the field when the title changes elsewhere. The bChanged flag is read by
 * notifyChange, which reports the tab's dirty state to the system settings manager. apply and exit
 * both clear the flag.
 */
package com.huawei.iview.framework.windowmanagement;

import com.huawei.iview.framework.mainframe.MDIFrame;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.InternalLocalMsg;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.framework.systemsettingsmanagement.BaseClientSettings;
import com.huawei.iview.framework.systemsettingsmanagement.SystemSettingsManager;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import javax.swing.Icon;
import javax.swing.JPanel;

import org.omg.CORBA.ORB;

public class WindowSetting extends BaseClientSettings {

    /**
     * Returned by getModuleName, so this is the key notifyChange reports under.
     */
    static final String MODULE_NAME = "mainframesetting";

    private WindowSettingPanel panel = null;

    /**
     * Dirty flag read by notifyChange. It is cleared after a successful apply and by exit.
     */
    private boolean bChanged = false;

    public WindowSetting(ModuleManager moduleManager, ORB orb,
            String moduleID, String moduleDesc)
            throws ModuleManagementException {
        super(moduleManager, orb, moduleID, moduleDesc);
    }

    /**
     * Reads panel.titleField, so getSettingsPanel must have created the panel before apply is
     * called. Any exception is traced and yields false.
     */
    @Override
    public boolean apply() {
        try {
            WindowManager windowManager = (WindowManager) ((BaseModule) this)
                    .getLocalReference("mainwindowmanager");
            final String textChanged = panel.titleField.getText().trim();

            // A blank title such as "   " trims to "" and is rejected. The tab is re-activated, an
            // error is shown and focus returns to the field. Returning false leaves bChanged
            // untouched.
            if (textChanged.length() == 0 || textChanged == null) {
                FrameworkUtilities.getSystemSettingsManager().activateSetting(
                        this);
                OptionPane.showErrorDialog(FrameworkUtilities.getMainFrame(),
                        WindowManager.res
                                .getString("WindowSettiongPanel_Input_NOSpace"));
                panel.titleField.requestFocus();
                return false;
            }

            // An unchanged title skips setMDITitle and writeBackSetting, so nothing is written
            // back.
            if (!textChanged.equals(windowManager.getMDITitle())) {
                windowManager.setMDITitle(textChanged);
                windowManager.writeBackSetting();
            }

            // Shows the trimmed form, so " Main " is displayed as "Main".
            panel.titleField.setText(textChanged);

        } catch (Exception ex) {
            DebugTracer.trace(ex);
            return false;
        }
        // Reached only after a valid title has been handled.
        bChanged = false;
        return true;
    }

    @Override
    public Icon getTabIcon() {
        return null;
    }

    /**
     * Discards any unapplied edit in the field.
     */
    @Override
    public boolean exit() {
        // reset to the MDI title
        if (panel != null) {
            panel.titleField.setText(((MDIFrame) FrameworkUtilities
                    .getMainFrame()).getMDITitle());
        }
        bChanged = false;
        return true;
    }

    @Override
    public JPanel getSettingsPanel() {
        if (panel == null)
            panel = new WindowSettingPanel(this);
        return panel;
    }

    public boolean isChanged() {
        return bChanged;
    }

    public void setChanged(boolean bChanged) {
        this.bChanged = bChanged;
    }

    @Override
    public String getTabLabel() {
        return WindowManager.res.getString("WindowSettingPanel_Setting_Title");
    }

    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }

    @Override
    public Object processEvent(InternalLocalMsg e) {
        // ID 1 carries an Object[] whose element 1 is the new title. Every ID returns null.
        switch (e.ID) {
        case 1: {
            // the main window title was changed elsewhere
            Object[] data = (Object[]) e.data;
            if (panel != null) {
                panel.titleField.setText((String) data[1]);
            }
            // With force false, the reported state is just the current bChanged.
            notifyChange(false);
            break;
        }
        default:
            break;
        }
        return null;
    }

    /**
     * Looks up the system settings manager and reports whether this tab has pending changes. With
     * force=true it reports true regardless of bChanged. With force=false and bChanged=false it
     * reports false. A lookup failure is only traced.
     */
    final void notifyChange(boolean force) {
        try {
            SystemSettingsManager systemSettingsManager = (SystemSettingsManager) ((BaseModule) this)
                    .getReference("mainsystemsettingmanager", "");
            systemSettingsManager.clientSettingChanged(this.getModuleName(),
                    force || this.isChanged());
        } catch (ModuleManagementException e) {
            DebugTracer.trace(e);
        }
    }

}
