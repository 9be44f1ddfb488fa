/*
 * Builds the auto-lock settings page: a checkbox that turns locking on and an integer field for
 * the idle minutes, with a unit label. The constructor creates the field with the range of the
 * owning IdleTimeSetting, and then jbInit lays out the controls and calls initLockTime.
 * initLockTime fills the controls from the terminal manager's idle time, or from a default read
 * from a style configuration file. Ticking the checkbox or typing in the field calls
 * checkModified, which marks the owning setting as changed. IdleTimeSetting reads and writes the
 * package-visible controls directly when it applies or restores values.
 */
package com.huawei.iview.framework.terminalmanagement;

import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.templates.textfield.IntegerTextField;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.TypeConverter;
import com.huawei.iview.util.helpmanagement.HelpManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * <p><b>Description:</b> This class provides the GUI for auto-locking setting.
 *
 */
public class IdleTimeSettingPanel extends JPanel
{
    private JPanel lockSettingPanel = new JPanel();
    JCheckBox lockCheckBox = new JCheckBox();
    IntegerTextField lockTimeTextField = null;
    JLabel unitLabel = new JLabel();

    private IdleTimeSetting idleTimeSetting = null;
    /**
     * The minutes shown again when the checkbox is ticked. It starts at DEFAULT_IDLE_TIME (3) and
     * is reset by initLockTime.
     */
    private int oldTimeInterval = DEFAULT_IDLE_TIME;

    private static final int DEFAULT_IDLE_TIME = 3; // minutes

    private static final EtchedBorder ETCHED_BORDER = (EtchedBorder) BorderFactory.createEtchedBorder(Color.
            white, new Color(148, 145, 140));
    private static final int LOCK_TEXTFIELD_LEN = 60;
    
	//configuration file holding the default idle time
	private final String DEFAULT_PATH = "style/defaultstyle/conf/mainfrm/terminalmanager.xml";

    /**
     * Constructor.
     *
     * @param idleTimeSetting The setting service
     */
    public IdleTimeSettingPanel(IdleTimeSetting idleTimeSetting)
    {
        this.idleTimeSetting = idleTimeSetting;
        // With no owning setting the field falls back to the default range [1, 35000]. Otherwise
        // it takes the setting's current min and max, which setIdleTimeRange may later change
        // through setRange.
        if(idleTimeSetting != null)
        {
            lockTimeTextField = new IntegerTextField(idleTimeSetting.getMinIdleTime(),
                idleTimeSetting.getMaxIdleTime());
        }
        else
        {
            lockTimeTextField = new IntegerTextField(IdleTimeSetting.DEFAULT_IDLE_TIME_MIN, IdleTimeSetting.DEFAULT_IDLE_TIME_MAX);
        }
        jbInit();
    }

    /**
     * Initialize the lock time controls
     *
     */
    protected void initLockTime()
    {
		// The configured default is used when there is no terminal manager. It is also the
		// fallback if the disabled branch below cannot read the field.
		int iConfigValue = getIdleTimeFromConfigure();
		int iIdleTime = iConfigValue;
		
		//Control panel:Terminal Idle Time Control;
		if(idleTimeSetting != null && idleTimeSetting.getTerminalMananger() != null)
		{
			iIdleTime = idleTimeSetting.getTerminalMananger().getIdleTime();
		}

		oldTimeInterval = iIdleTime;
		
		// An idle time of zero or less means auto lock is off. The value the field already holds
		// is kept in oldTimeInterval, so ticking the box later restores it. If reading the field
		// throws, the configured default is used instead.
		if (iIdleTime <= 0)
		{
			lockCheckBox.setSelected(false);
			try {
				oldTimeInterval = lockTimeTextField.getValue();
			} catch (Exception e) {
				oldTimeInterval = iConfigValue;
			}
			lockTimeTextField.setText("");
			lockTimeTextField.setEnabled(false);
			unitLabel.setEnabled(false);
		}
		else
		{
			lockCheckBox.setSelected(true);
			lockTimeTextField.setText(String.valueOf(iIdleTime));
			lockTimeTextField.setEnabled(true);
			unitLabel.setEnabled(true);
		}
    }

    /**
     * Initiate GUI
     *
     */
    private void jbInit()
    {
        //panel layout
        lockSettingPanel.setBorder(new TitledBorder(ETCHED_BORDER,
            IdleTimeSetting.res.getString("IdleTimeSettingPanel_MAIN_FRAME_LOCKTIME")));
        this.setLayout(new BorderLayout());
        this.setBorder(new EmptyBorder(20, 30, 145, 30));
        lockSettingPanel.setLayout(new GridBagLayout());

        //auto-lock setting panel
        lockCheckBox.setText(IdleTimeSetting.res.getString("IdleTimeSettingPanel_Auto_Locking"));
        // Toggling the checkbox enables or disables the field and label, and then marks the
        // setting as changed.
        lockCheckBox.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                lockCheckBox_actionPerformed();
            }
        });

        //lock time setting
        initLockTime();
        // Each key release counts as a change, even if the text is unchanged.
        lockTimeTextField.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent e)
            {
                checkModified();
            }
        });

        //terminal manager
        unitLabel.setText(IdleTimeSetting.res.getString(
            "IdleTimeSettingPanel_Main_Frame_Minutes"));
        // The field is held to a fixed width of 60 pixels and keeps its natural height.
        lockTimeTextField.setMinimumSize(new Dimension(LOCK_TEXTFIELD_LEN,
            lockTimeTextField.getPreferredSize().height));
        lockTimeTextField.setPreferredSize(new Dimension(LOCK_TEXTFIELD_LEN,
            lockTimeTextField.getPreferredSize().height));
        Container intervalPanel = new JPanel(new GridBagLayout());
        intervalPanel.add(lockTimeTextField,
            new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                   GridBagConstraints.NONE, new Insets(0, 0, 0, 6), 0, 0));

        intervalPanel.add(unitLabel,
                          new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(0, 0, 0, 0), 0, 0));

        //lay down terminal manager panel.
        lockSettingPanel.add(lockCheckBox,
                             new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                                    GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE,
                                                    new Insets(12, 17, 11, 20), 0, 0));
        lockSettingPanel.add(intervalPanel,
                             new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                                                    GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE,
                                                    new Insets(0, 17, 10, 10), 0, 0));

        //lay down setting main panel.
        this.add(new JLabel(" "), BorderLayout.NORTH);
        this.add(lockSettingPanel, BorderLayout.CENTER);

        //setup help
        this.putClientProperty("HELP_ID_PROPERTY", "iVIEW.systemsetting.terminal");
        HelpManager.getInstance().enableHelpKey(this, "iVIEW.systemsetting.terminal");
    }

    /**
     * When autolock CHeckbox state changed.
     *
     */
    final void lockCheckBox_actionPerformed()
    {
        if (lockCheckBox.isSelected())
        {
            lockTimeTextField.setEnabled(true);
            // For example, if the terminal manager had an idle time of 10 when initLockTime ran,
            // ticking the box shows 10 again.
            lockTimeTextField.setText(Integer.toString(oldTimeInterval));
            unitLabel.setEnabled(true);
        }
        else
        {
            lockTimeTextField.setEnabled(false);
            // While the box is unticked the field shows "0", whereas initLockTime shows empty
            // text. apply only reads the field when the box is ticked, so this text is never
            // stored.
            lockTimeTextField.setText("0");
            unitLabel.setEnabled(false);
        }

        checkModified();
    }

    /**
     * Mark it modified. Reponsible for setting.
     * 
     */
    public void checkModified()
    {
        // This always marks the setting as changed and notifies the system settings manager, which
        // flags the tab.
        idleTimeSetting.setChanged(true);
    }
    
	//reads the default idle time from the style configuration file
	private int getIdleTimeFromConfigure()
	{
		int defValue = DEFAULT_IDLE_TIME;
    	
		try {
			// The path is the working directory plus DEFAULT_PATH, built with the platform's file
			// separator.
			StringBuffer defFileName = new StringBuffer();
	    	defFileName.append(System.getProperty("user.dir"));
	    	defFileName.append(System.getProperty("file.separator"));
			defFileName.append(DEFAULT_PATH);
    	
			// The value comes from the first area of the style file, under the "idleTimeSetting"
			// description and its "idleTime" item, and is then converted to an Integer.
			String value = CommStyleManager.getInstance().getAbsCommStyleFile(defFileName.toString())
					.getAreaDescContainer(0).getDescContainer("idleTimeSetting")
					.getParasItemValue("idleTime");
			defValue = ((Integer)TypeConverter.getParameter(value, Integer.class)).intValue();
			
		} catch(Exception e) {
			// Any failure, such as a missing file, a missing item or a non-numeric value, is
			// traced. The method then returns DEFAULT_IDLE_TIME (3).
			DebugTracer.trace(e);
		}
		
		return defValue;
	}
}
