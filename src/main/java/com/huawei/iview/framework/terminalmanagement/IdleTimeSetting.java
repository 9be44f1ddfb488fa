package com.huawei.iview.framework.terminalmanagement;

import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.framework.systemsettingsmanagement.BaseClientSettings;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.omg.CORBA.ORB;

/**
 * <p><b>Description:</b> This class provides interface
 * for other modules who want to set/get idle time setting.
 * 
 */
public class IdleTimeSetting extends BaseClientSettings
{
    /**
     * This bundle is also read by IdleTimeSettingPanel through this field.
     */
    static ResourceBundle res = ResourceBundle.getBundle("com.huawei.iview.framework.terminalmanagement.Res");

    IdleTimeSettingPanel settingPanel = null;
    private boolean bChanged = false;

    //the default range is [1, 35000];
    static final int DEFAULT_IDLE_TIME_MIN = 1;
    /**
     * Bounds are in minutes. 35000 minutes is 2100000000 ms, which the millisecond conversion in
     * EventMonitor can still hold in an int.
     */
    static final int DEFAULT_IDLE_TIME_MAX = 35000;
    private int minIdleTime = DEFAULT_IDLE_TIME_MIN;
    private int maxIdleTime = DEFAULT_IDLE_TIME_MAX;

    /**
     * Constructor.
     *
     * @param modulemanager The module manager.
     * @param orb           The ORB.
     * @param styleURL      The style URL.
     * @param configFilePath    The configuration file path.
     */
    public IdleTimeSetting(ModuleManager modulemanager, ORB orb, String styleURL, String configFilePath)
        throws ModuleManagementException
    {
        super(modulemanager, orb, styleURL, configFilePath);
    }

    /**
     * Constructor.
     *
     * @param modulemanager The module manager.
     */
    public IdleTimeSetting(ModuleManager modulemanager)
            throws ModuleManagementException
    {
        super(modulemanager);
    }
    
    /**
     * Reinitializes the components of this instance.<br>
     * This method is invoked after the language of the system is changed.
     */
    public void reinitialize()
    {
    	super.reinitialize();
    	// Reloads the checkbox and field from the terminal manager. This needs getSettingsPanel to
    	// have created the panel first.
    	settingPanel.initLockTime();    	
    }
    
    /**
     * Stores the panel value into the terminal manager. Returns false when there is no terminal
     * manager or the value is out of range. An unchecked box stores 0, meaning auto-lock is
     * disabled.
     */
    public  boolean apply()
    {
    	final TerminalManager tManger = getTerminalMananger();
    	if(null == tManger)
    	{
    		return false;
    	}
 
        if (false == settingPanel.lockCheckBox.isSelected())
        {
            //if the Locking is disabled, the lock time must be 0.
            //so set its value to 0.
            if(tManger.getIdleTime() != 0)
            {
                // Writes only when the value differs, so an unchanged setting triggers no update.
                tManger.setIdleTime(0);
            }
        }
        else
        {
            if (settingPanel.lockTimeTextField.isValid() == false)
            {
                // Brings this setting's tab to the front so the user sees the bad field.
                FrameworkUtilities.getSystemSettingsManager().activateSetting(this);

                // Deferred so that focus, selection and the range message happen after the tab has
                // been activated.
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        settingPanel.lockTimeTextField.requestFocus();
                        settingPanel.lockTimeTextField.selectAll();
                        OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),
                                                     getRangeInvalidRes());
                    }
                });

                return false;
            }

            // getValue is reached only after isValid has passed above.
            if (tManger.getIdleTime()!= settingPanel.lockTimeTextField.getValue())
            {
                tManger.setIdleTime(settingPanel.lockTimeTextField.getValue());
            }
        }
	    return true;
    }

    /**
     * Throws away unsaved edits by reloading the panel from the terminal manager's current idle
     * time.
     */
    public boolean exit()
    {
    	final TerminalManager tManger = getTerminalMananger();
    	if(null == tManger)
    	{
    		return false;
    	}
 
        int iIdleTime = tManger.getIdleTime();

        if (iIdleTime > 0)
        {
            settingPanel.lockCheckBox.setSelected(true);
            settingPanel.lockTimeTextField.setText("" + iIdleTime);

            settingPanel.lockTimeTextField.setEnabled(true);
            settingPanel.unitLabel.setEnabled(true);
        }
        else
        {
            settingPanel.lockCheckBox.setSelected(false);
            settingPanel.lockTimeTextField.setText("");
            settingPanel.lockTimeTextField.setEnabled(false);
            settingPanel.unitLabel.setEnabled(false);
        }

        return true;
    }


    /**
     * Get the setting panel.
     *
     * @return  the setting panel.
     */
    public JPanel getSettingsPanel()
    {
        if (settingPanel == null)
        {
            // Created lazily. Every other method that uses settingPanel assumes this has already
            // run.
            settingPanel = new IdleTimeSettingPanel(this);
        }

        return settingPanel;
    }

    /**
     * Return whether this setting is changed. And set change status on the Setting tab tree.
     * If Tab is changed, the "*" should be displayed after the tab name.
     *
     * @return <code>true</code>Changed <code>false</code>Otherwise
     */
    public boolean isChanged()
    {
        return bChanged;
    }

    /**
     * Set the changed status.
     *
     * @param   tmpChanged  The status need to be set.
     */
    public void setChanged(boolean tmpChanged)
    {
        // The settings tree is notified on every call, even when the value does not change.
        bChanged = tmpChanged;

        //set change status on the Setting tab tree
        FrameworkUtilities.getSystemSettingsManager().clientSettingChanged(getModuleName(),
                isChanged());
    }

    /**
     * Return the Tab Label of the Setting column.
     *
     * @return  The Tab Label of the Setting tab.
     */
    public String getTabLabel()
    {
        return res.getString("IdleTimeSetting_Idle_Setting");
    }
    
    /**
     * Return the Icon of the Tab of the Setting column.
     *
     * @return The Icon of the Tab of the Setting column.
     */
    public Icon getTabIcon()
    {
        return null;
    }

    /**
     * Return the moudle name of this setting.
     *
     * @return The moudle name of this setting.
     */
    public String getModuleName()
    {
        // This name identifies the setting in clientSettingChanged.
        return "idle";
    }

    /**
     * Get the TerminalManager.
     *
     * @return The terminalMananger.
     */
    final TerminalManager getTerminalMananger()
    {
        return FrameworkUtilities.getTerminalManager();
    }

    /**
     *  set idle time range
     */
    final void setIdleTimeRange(int nNewMin, int nNewMax)
    {
        // When the range is the same, nothing is done, including the clamping and the field range
        // update below.
        if (nNewMin == minIdleTime && nNewMax == maxIdleTime)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "IdleTimeSetting", "setIdleTimeRange", "current range is same as the setting range,do not change.");
            return;
        }

        maxIdleTime = nNewMax;
        minIdleTime = nNewMin;

        // Clamps the stored idle time into the new range. For example, with range [5, 60], 120
        // becomes 60 and 2 becomes 5.
        int iTimeNow = getTerminalMananger().getIdleTime();

        if (iTimeNow > maxIdleTime)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "IdleTimeSetting", "setIdleTimeRange", "Current idle time is bigger than the max value" +
                    ", set it to max value:[" + "oldvalue=" + iTimeNow + "; max=" + maxIdleTime + "]");
            getTerminalMananger().setIdleTime(maxIdleTime);
            settingPanel.lockTimeTextField.setText(Integer.toString(maxIdleTime));
        }

        // 0 is left as it is so a disabled auto-lock stays disabled.
        if (iTimeNow < minIdleTime && iTimeNow != 0)//0 means auto lock disabled.
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "IdleTimeSetting", "setIdleTimeRange", "Current idle time is smaller than the min value" +
                    ", set it to min value:[" + "oldvalue=" + iTimeNow + "; min=" + minIdleTime + "]");
            getTerminalMananger().setIdleTime(minIdleTime);
            settingPanel.lockTimeTextField.setText(Integer.toString(minIdleTime));
        }

        // The field range is updated last so the text set above falls inside it.
        settingPanel.lockTimeTextField.setRange(minIdleTime, maxIdleTime);
    }
    
    final String getRangeInvalidRes()
    {
    	String str = res.getString("IdleTimeSettingPanel_Idletiem_Valid");
    	MessageFormat form = new MessageFormat(str);
    	// Fills {0} with the minimum and {1} with the maximum. With the default range the message
    	// reads 1 and 35000.
    	str = form.format(new String[] {Integer.toString(minIdleTime), Integer.toString(maxIdleTime)});
    	return str;
    }
    
    final int getMinIdleTime()
    {
    	return minIdleTime;
    }
    
    final int getMaxIdleTime()
    {
    	return maxIdleTime;
    }
    
}
