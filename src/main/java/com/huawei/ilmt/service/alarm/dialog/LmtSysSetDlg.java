/*
 * Builds a dialog from an LmtAlarmSysConfig: one color combo per COLOR_KEYS entry, the two count
 * fields, the tooltip box, the play-mode radio pair, and one check box and seconds field per
 * SOUND_KEYS entry. Controls are matched to the configuration by array index, so colorCmbs[i]
 * edits alarmColor[i], and soundCheckBoxes[i] with soundTimeFields[i] edit alarmSoundConfigs[i].
 * okButton_actionPerformed validates every number before it builds anything, then stores a new
 * configuration, sets isConfig and disposes; cancel only clears isConfig. The caller reads
 * hasConfirm, getSysCfgInfo and isChangePalyMode after the dialog closes.
 */
package com.huawei.ilmt.service.alarm.dialog;

import com.huawei.ilmt.extern.common.util.OperationException;
import com.huawei.ilmt.extern.common.utilcomponent.BaseDialog;
import com.huawei.ilmt.service.alarm.struct.LmtAlarmSoundConfig;
import com.huawei.ilmt.service.alarm.struct.LmtAlarmSysConfig;
import com.huawei.ilmt.service.alarm.struct.LmtColorChooseCmb;
import com.huawei.ilmt.service.alarm.util.LmtAlarmConstant;
import com.huawei.ilmt.service.alarm.util.LmtFieldText;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

/**
 * Alarm customization: the colors of the severities, of recovered alarms and of events; the
 * initial and largest number of alarms shown; tooltips; and the fault alarm sounds (on or off per
 * severity, and either played in a loop or for a number of seconds). The caller's configuration
 * is not changed; after OK, getSysCfgInfo returns the edited copy.
 */
public class LmtSysSetDlg extends BaseDialog
{
    /**
     * Label keys of the color rows, in the order of the alarmColor indexes they edit; the array
     * length sets how many color combos are built.
     */
    private static final String[] COLOR_KEYS = {"Critial_SysSet", "Major_SysSet", "Minor_SysSet",
        "Warn_SysSet", "Recovery_Alarm_corlor", "Event_Color"};

    /**
     * Label keys of the sound check boxes; index i edits alarmSoundConfigs[i], and any sound
     * entries past this length are copied unchanged on OK.
     */
    private static final String[] SOUND_KEYS = {"Sound_Critical", "Sound_Major", "Sound_Minor",
        "Sound_Warning"};

    /**
     * Message keys for an empty seconds field, parallel to SOUND_KEYS so that row i reports its
     * own entry.
     */
    private static final String[] EMPTY_SOUND_KEYS = {"Invalid_CriticalSound", "Invalid_MajorSound",
        "Invalid_MinorSound", "Invalid_WarningSound"};

    /**
     * Passed as the second bound when each seconds field is built.
     */
    private static final int MAX_SOUND_SECONDS = 600;

    /**
     * The caller's configuration; it is read for the initial values and for the parts the dialog
     * does not edit, and it is never written.
     */
    private final LmtAlarmSysConfig oldConfig;

    /**
     * Set only by a successful OK, so it stays null after Cancel or after closing the window.
     */
    private LmtAlarmSysConfig sysConfig = null;

    /**
     * True only after OK succeeds; isChangePalyMode tests it so that it never reads a null
     * sysConfig.
     */
    private boolean isConfig = false;

    private final LmtColorChooseCmb[] colorCmbs = new LmtColorChooseCmb[COLOR_KEYS.length];

    private final LmtFieldText initNumberField = new LmtFieldText(1L, 1000L);

    private final LmtFieldText maxNumberField = new LmtFieldText(50L, 2000L);

    private final JCheckBox toolTipCheckBox = new JCheckBox(LmtAlarmConstant.getString("Enable"));

    private final JCheckBox[] soundCheckBoxes = new JCheckBox[SOUND_KEYS.length];

    private final LmtFieldText[] soundTimeFields = new LmtFieldText[SOUND_KEYS.length];

    private final JRadioButton circulateButton = new JRadioButton(LmtAlarmConstant.getString("Circulate"));

    private final JRadioButton timeButton = new JRadioButton(LmtAlarmConstant.getString("SetTime"));

    public LmtSysSetDlg(LmtAlarmSysConfig cfgInfo)
    {
        super(FrameworkUtilities.getMainFrame(), LmtAlarmConstant.getString("Alarm_SysSet"));
        oldConfig = cfgInfo;

        JPanel colorPanel = titledPanel("Colors_Setting");
        for (int i = 0; i < COLOR_KEYS.length; i++)
        {
            colorCmbs[i] = new LmtColorChooseCmb();
            // The stored color value is used as the combo index, and OK writes the selected index
            // back, so both must use the same numbering.
            colorCmbs[i].setSelectedIndex(cfgInfo.alarmColor[i]);
            addRow(colorPanel, i, new JLabel(LmtAlarmConstant.getString(COLOR_KEYS[i])), colorCmbs[i]);
        }

        JPanel displayPanel = new JPanel(new GridBagLayout());
        initNumberField.setText(String.valueOf(cfgInfo.initAlarmNumber));
        maxNumberField.setText(String.valueOf(cfgInfo.maxAlarmNumber));
        toolTipCheckBox.setSelected(cfgInfo.blShowToolTips);
        addRow(displayPanel, 0, new JLabel(LmtAlarmConstant.getString("Initial_display_alarm_amount")), initNumberField);
        addRow(displayPanel, 1, new JLabel(LmtAlarmConstant.getString("Max_display_amonut")), maxNumberField);
        addRow(displayPanel, 2, new JLabel(LmtAlarmConstant.getString("ToolTip")), toolTipCheckBox);

        JPanel soundPanel = titledPanel("SoundTitle");
        ButtonGroup playMode = new ButtonGroup();
        playMode.add(circulateButton);
        playMode.add(timeButton);
        // Both buttons are in one ButtonGroup and get opposite values here, so OK can read the
        // mode from circulateButton alone.
        circulateButton.setSelected(cfgInfo.blCircularlyPlay);
        timeButton.setSelected(!cfgInfo.blCircularlyPlay);
        addRow(soundPanel, 0, circulateButton, timeButton);
        for (int i = 0; i < SOUND_KEYS.length; i++)
        {
            soundCheckBoxes[i] = new JCheckBox(LmtAlarmConstant.getString(SOUND_KEYS[i]));
            soundCheckBoxes[i].setSelected(cfgInfo.alarmSoundConfigs[i].bFlag);
            soundTimeFields[i] = new LmtFieldText(0L, MAX_SOUND_SECONDS);
            soundTimeFields[i].setText(String.valueOf(cfgInfo.alarmSoundConfigs[i].iTime));
            // Sound rows start at row 1 because row 0 holds the play-mode buttons.
            addRow(soundPanel, i + 1, soundCheckBoxes[i], soundTimeFields[i]);
        }
        // Final row after the sound rows; an empty label fills column 0 so that the duration note
        // sits under the seconds fields.
        addRow(soundPanel, SOUND_KEYS.length + 1, new JLabel(), new JLabel(LmtAlarmConstant.getString("Sound_Duration")));

        JPanel mainPanel = new JPanel(new GridBagLayout());
        // Colors and sounds sit side by side in row 0, and the display panel spans both columns
        // below them.
        addRow(mainPanel, 0, colorPanel, soundPanel);
        mainPanel.add(displayPanel, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        addPanel(mainPanel);

        // Packed before centering so that the screen position uses the final size.
        pack();
        setResizable(false);
        ScreenToolKit.centerLocateToScreen(this);
    }

    private static JPanel titledPanel(String titleKey)
    {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
            LmtAlarmConstant.getString(titleKey)));
        return panel;
    }

    /**
     * Lays out one GridBag row: the left component at its preferred width, and the right one
     * taking the extra horizontal space.
     */
    private static void addRow(JPanel panel, int row, JComponent left, JComponent right)
    {
        panel.add(left, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(3, 5, 3, 5), 0, 0));
        panel.add(right, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(3, 5, 3, 5), 0, 0));
    }

    /**
     * Checks the numbers, then takes the settings; a wrong entry is shown at its field and the
     * dialog stays open.
     */
    public void okButton_actionPerformed(ActionEvent e) throws OperationException
    {
        // Both counts are parsed before they are compared, so an empty or out-of-range count is
        // reported before the order check.
        int initNumber = readNumber(initNumberField, "Invalid_Initial_Dis", "Invalid_Initial_Dis");
        int maxNumber = readNumber(maxNumberField, "Invalid_Max_Dis", "Invalid_Max_Dis");
        // Example: an initial count of 500 and a maximum of 200 each pass their own check, but
        // they are refused here, with the error placed at the maximum field.
        if (maxNumber < initNumber)
        {
            throw new OperationException(LmtAlarmConstant.getString("Initial_Greater_Max"), maxNumberField);
        }
        int[] soundTimes = new int[SOUND_KEYS.length];
        for (int i = 0; i < SOUND_KEYS.length; i++)
        {
            // Every field is checked before the new configuration is built, so a refused OK leaves
            // sysConfig and isConfig as they were.
            soundTimes[i] = readNumber(soundTimeFields[i], EMPTY_SOUND_KEYS[i], "Invalid_Sound_Set");
        }

        LmtAlarmSysConfig config = new LmtAlarmSysConfig();
        config.initAlarmNumber = initNumber;
        config.maxAlarmNumber = maxNumber;
        config.blShowToolTips = toolTipCheckBox.isSelected();
        // Not edited by this dialog, so it is carried over from the caller's configuration.
        config.bDisplayRecover = oldConfig.bDisplayRecover;
        config.blCircularlyPlay = circulateButton.isSelected();
        // Cloned so that alarmColor entries beyond the combos keep their old values while the
        // caller's array stays unchanged.
        config.alarmColor = oldConfig.alarmColor.clone();
        for (int i = 0; i < COLOR_KEYS.length; i++)
        {
            config.alarmColor[i] = colorCmbs[i].getSelectedIndex();
        }
        // Fills every sound entry of the new configuration in place. The file name is always
        // copied, and indexes past SOUND_KEYS keep the old flag and time, so oldConfig needs at
        // least as many entries.
        for (int i = 0; i < config.alarmSoundConfigs.length; i++)
        {
            LmtAlarmSoundConfig sound = config.alarmSoundConfigs[i];
            sound.sFileName = oldConfig.alarmSoundConfigs[i].sFileName;
            sound.bFlag = (i < SOUND_KEYS.length) ? soundCheckBoxes[i].isSelected()
                : oldConfig.alarmSoundConfigs[i].bFlag;
            sound.iTime = (i < SOUND_KEYS.length) ? soundTimes[i] : oldConfig.alarmSoundConfigs[i].iTime;
        }
        // Stored before dispose so that the caller sees the result once the dialog has closed.
        sysConfig = config;
        isConfig = true;
        dispose();
    }

    /**
     * Returns the trimmed text as an int within the field's getMin and getMax. Empty text raises
     * emptyKey; non-numeric and out-of-range text both raise rangeKey. Example: " 12 " gives 12,
     * while "abc" and a value over getMax both reach the final throw.
     */
    private static int readNumber(LmtFieldText field, String emptyKey, String rangeKey)
        throws OperationException
    {
        String text = field.getText().trim();
        if (0 == text.length())
        {
            throw new OperationException(LmtAlarmConstant.getString(emptyKey), field);
        }
        try
        {
            int value = Integer.parseInt(text);
            if (value >= field.getMin() && value <= field.getMax())
            {
                return value;
            }
        }
        catch (NumberFormatException ex)
        {
            // reported below
        }
        throw new OperationException(LmtAlarmConstant.getString(rangeKey), field);
    }

    public void cancelButton_actionPerformed(ActionEvent e)
    {
        isConfig = false;
        dispose();
    }

    public boolean hasConfirm()
    {
        return isConfig;
    }

    /**
     * @return the settings taken by OK, null before
     */
    public LmtAlarmSysConfig getSysCfgInfo()
    {
        return sysConfig;
    }

    /**
     * @return whether OK changed between looped and timed playing
     */
    public boolean isChangePalyMode()
    {
        // Compares the confirmed play mode with the caller's; isConfig is tested first because
        // sysConfig is null until OK succeeds.
        return isConfig && sysConfig.blCircularlyPlay != oldConfig.blCircularlyPlay;
    }
}
