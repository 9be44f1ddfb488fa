/*
 * Provides the output-pane tab of the system settings dialog, where the user sets the maximum line
 * count, automatic scrolling, and automatic displacement of lines to a text file. The private
 * fields hold the committed values, loaded from the output manager when the panel is first built
 * or from an event with id 112, while the Swing widgets hold the values being edited.
 * updateSetting and exit copy fields into widgets, isChanged compares the two, and apply validates
 * the widgets, pushes them into the output manager and persists them. Every widget listener ends
 * in notifyChange, which reports isChanged to the system settings manager under the module name;
 * the displace controls are built only when a system property allows them.
 */
package com.huawei.iview.framework.outputmanagement;

import com.huawei.iview.corbahelpers.EventPayload;
import com.huawei.iview.corbahelpers.InternalEvent;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.framework.systemsettingsmanagement.BaseClientSettings;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.AppendFileOption;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.FileChooser;
import com.huawei.iview.util.FileChooserFilter;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.SaveFileChooser;
import com.huawei.iview.util.helpmanagement.HelpManager;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.omg.CORBA.ORB;

public class MaxLineNumSetting
    extends BaseClientSettings
{

    private static final int DEFAULT_MAX_LINE_NUMBER = 500;

    // for auto displace
    private static final int DEFAULT_DISPLACE_NUMBER = 20;


    /**
     * Committed maximum line count; isChanged and apply compare the field widget against it. It
     * keeps 500 until initPanel or an event 112 overwrites it.
     */
    private int maxLineNum = 500;

    /**
     * Setting for automatic scroll or not
     */
    private boolean autoScroll = true;


    /**
     * Settings for auto displace messages
     */
    private boolean isDisplace = true;
    /**
     * Kept as text, exactly as typed, and handed to the output manager as a string; after applying
     * with auto displace off it becomes "" because the checkbox listener clears the field.
     */
    private String displaceNum = "200";
    /**
     * Committed displacement file path; a relative path like this default is resolved against the
     * working directory when the file chooser opens.
     */
    String displaceFileName = "./autoput.txt";


    /**
     * Whether the settings have been loaded from the output manager or an event.
     */
    private boolean ready = false;

    /**
     * The panel shown in the setting dialog
     */
    private JPanel settingPanel = null;

    /**
     * Static, so every instance shares it and the last jbInit to run decides it; until some panel
     * is built it stays true.
     */
    private static boolean isDisplaceSettingVisible = true;


    /**
     * Constructor
     *
     * @param clientInterface
     *            java.lang.String
     * @param displayName
     *            java.lang.String
     */
    public MaxLineNumSetting(ModuleManager manager,
                             ORB under,
                             String clientInterface,
                             String displayName)
        throws ModuleManagementException
    {
        // Widgets and labels are field initializers, so they exist once this constructor returns,
        // even before getSettingsPanel builds the layout.
        super(manager, under, clientInterface, displayName);
    }

    /**
     * Constructor
     */
    public MaxLineNumSetting(ModuleManager manager)
        throws ModuleManagementException
    {
        super(manager);
    }


    /**
     * Reports whether the displace rows are shown, as read from the system property by the most
     * recent jbInit; true if no panel has been built yet.
     */
    public static boolean getDisplaceSetting()
    {
        return isDisplaceSettingVisible;
    }


    /**
     * Is called by the GUI when the user hits apply. The Implementing class
     * must implement this to enable the apply functionality. If an error occures
     * the implementing class should display an error dialog. If apply is
     * successful the method should return true otherwise false
     *
     * @return boolean
     */
    public boolean apply()
    {
        // Checks the max-line field first: if it reports invalid, this tab is brought to the front
        // and focus and a message are queued, and nothing is committed.
        if (!numberSettingField.isValid())
        {
            // in case of invalid setting the setting gets activated
            FrameworkUtilities.getSystemSettingsManager()
                              .activateSetting(this);
            // braucht wegen show invalid entry dialog ein invokeLater
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    numberSettingField.selectAll();
                    numberSettingField.requestFocus();
                    OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),
                                                 OutputManager.res.getString("MaxLineNumSetting_the_miniman"));
                }
            });

            return false;
        }

        // The displace count only needs to be valid and no larger than the max line count while
        // auto displace is checked; for example max 500 with count 200 passes, count 600 fails.
        // With the box cleared the field is empty and ignored.
        if ((displaceNumField.isValid()
             && displaceNumField.getValue() <= numberSettingField.getValue())
            || !autoDisplaceCheckBox.isSelected())
        {
            // Scroll and displace flags are compared with the output manager's live state, the
            // number, count text and file with the committed fields; when nothing differs the
            // output manager is not touched and the property file is not rewritten.
            if (maxLineNum != numberSettingField.getValue()
                || autoSrollCheckBox.isSelected() != FrameworkUtilities.getOutputManager().isAutomaticScrolls()
                || !displaceNum.equals(displaceNumField.getText().trim())
                || autoDisplaceCheckBox.isSelected() != FrameworkUtilities.getOutputManager().isAutoDisplace()
                || !displaceFileName.equals(displaceFileField.getText().trim()))
            {
                // Stores the untrimmed widget text, although the comparison above trimmed it.
                maxLineNum = numberSettingField.getValue();
                autoScroll = autoSrollCheckBox.isSelected();
                isDisplace = autoDisplaceCheckBox.isSelected();
                displaceNum = displaceNumField.getText();
                displaceFileName = displaceFileField.getText();
                OutputManager outputManager = FrameworkUtilities.getOutputManager();
                // Pushes every value into the output manager before writeBackOutputStyle, so the
                // persisted style includes all five changes.
                outputManager.setMaxLineNum(maxLineNum);
                outputManager.setAutoScrolls(autoScroll);
                outputManager.setDisplace(isDisplace);
                outputManager.setDisplaceNum(displaceNum);
                outputManager.setDisplaceFileName(displaceFileName);
                // writes back the new values to the user property file.
                outputManager.writeBackOutputStyle();
                // Called after the new limits are stored, so the displayed lines are fitted to the
                // new maximum line count.
                outputManager.fitLineCountApplied();
            }

            // Reached on every successful apply, changed or not; isChanged now compares widgets
            // with the just-committed fields, so the manager normally sees no pending change.
            notifyChange();
            return true;
        }
        else
        {
            // in case of invalid setting the setting gets activated
            FrameworkUtilities.getSystemSettingsManager()
                              .activateSetting(this);
            // braucht wegen show invalid entry dialog ein invokeLater
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    displaceNumField.selectAll();
                    displaceNumField.requestFocus();
                    // The message embeds the current max line count, e.g. a count of 600 against a
                    // max of 500 quotes 500 as the limit.
                    OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),
                                                 (OutputManager.res.getString("DisplaceLineNumSetting_the_minmax")
                                                  + numberSettingField.getValue()
                                                  + OutputManager.res.getString("DisplaceLineNumSetting_the_minmax_tail")));
                }
            });

            return false;
        }

    }


    /**
     * Is called by the GUI when the UI gets closed by the user. Here the
     * implementing class can do some cleanup work for example. Synchron call
     *
     * @return that indicates whether the user may close the dialog or not
     */
    @Override
    public boolean exit()
    {
        // Throws away unapplied edits by restoring every widget from the committed fields,
        // mirroring updateSetting without touching the ready-based enabling.
        numberSettingField.setText(Integer.toString(maxLineNum));
        autoSrollCheckBox.setSelected(autoScroll);
        autoDisplaceCheckBox.setSelected(isDisplace);
        // With displace off the count field is shown empty rather than with the stored number.
        if (isDisplace == true)
        {
            displaceNumField.setText(displaceNum);
        }
        else
        {
            displaceNumField.setText("");
        }
        displaceFileField.setText(displaceFileName);
        displaceFileField.setToolTipText(displaceFileField.getText());

        // The count, file and chooser controls follow the committed displace flag, so reopening
        // the tab shows them disabled when displace is off.
        displaceNumField.setEditable(isDisplace);
        displaceNumField.setEnabled(isDisplace);
        displaceFileField.setEnabled(isDisplace);
        fileChooserButton.setEnabled(isDisplace);

        // Always allows the dialog to close.
        return true;
    }

    /**
     * Gets the settings GUI. Synchron call
     *
     * @return java.awt.Component
     */
    @Override
    public JPanel getSettingsPanel()
    {
        // Builds the panel and loads the values on the first call only; later calls return the
        // same panel.
        if (settingPanel == null)
            initPanel();

        return settingPanel;
    }

    @Override
    public boolean isChanged()
    {

        try
        {
            // Compares each widget with its committed field: the count text is trimmed, the file
            // text is not.
            return numberSettingField.getValue() != maxLineNum
                   || autoSrollCheckBox.isSelected() != autoScroll
                   || !displaceNumField.getText().trim().equals(displaceNum)
                   || autoDisplaceCheckBox.isSelected() != isDisplace
                   || !displaceFileField.getText().equals(displaceFileName);

        }
        catch (NumberFormatException e)
        {
            // Any NumberFormatException while reading the widgets is traced and counted as a
            // change.
            DebugTracer.trace(e);
            return true;
        }
    }

    /**
     * Gets the label for the tab
     *
     * @return java.lang.String
     */
    @Override
    public String getTabLabel()
    {
        return OutputManager.res.getString("MaxLineNumSetting_Message_Output_Pane");
    }

    /**
     * Gets the Icon for the tab
     *
     * @return javax.swing.Icon
     */
    @Override
    public Icon getTabIcon()
    {
        // No icon is shown on the tab.
        return null;
    }

    /**
     * Used for the registration at the System settings manager
     *
     * @return java.lang.String
     */
    @Override
    public String getModuleName()
    {
        // Also the key that notifyChange reports under, so it must match the registration with the
        // system settings manager.
        return "mainoutputbarsetting";
    }


    @Override
    public void processEvent(InternalEvent event)
    {
        // Only event id 112 is handled; every other id is ignored.
        switch (event.eventId)
        {
            case 112 :
                // Marks the settings as loaded before applying the payload, so updateSetting
                // enables the max-line and scroll controls.
                ready = true;
                updateStateChangedWithEvent(event);
                break;

            default :
        }
    }

    private void updateStateChangedWithEvent(InternalEvent event)
    {
        if (event.payload != null)
        {
            EventPayload p = event.payload;
            // The payload needs at least five values; shorter or missing arrays are traced and
            // leave every field unchanged.
            if (p.values != null && p.values.length >= 5)
            {
                // Positions in the payload: 0 scroll flag, 1 max line count, 2 displace flag, 3
                // file name, 4 displace count; note that file and count are swapped relative to
                // the variable order here.
                String scrolls = p.values[0];
                String maxLineNum = p.values[1];
                String isDisplace = p.values[2];
                String displaceNum = p.values[4];
                String displaceFile = p.values[3];

                // Assignments run in order, so a non-numeric value at index 1 leaves autoScroll
                // updated, the later fields unchanged, and updateSetting skipped. Boolean.valueOf
                // yields true only for "true" in any case, so other text or null means false.
                try
                {
                    this.autoScroll = Boolean.valueOf(scrolls).booleanValue();
                    this.maxLineNum = Integer.parseInt(maxLineNum);
                    this.isDisplace = Boolean.valueOf(isDisplace).booleanValue();
                    this.displaceNum = displaceNum;
                    this.displaceFileName = displaceFile;

                    updateSetting();
                }
                catch (Exception ex)
                {
                    DebugTracer.trace(ex);
                }
            }
            else
            {
                DebugTracer.trace("invalid event, return.");
            }
        }
    }

    private void initPanel()
    {
        // The guard lets initPanel be reached only once from getSettingsPanel; the layout is built
        // before values are loaded so updateSetting finds the widgets wired.
        if (settingPanel == null)
        {
            settingPanel = new JPanel();
            jbInit();
        }

        // Values taken here overwrite anything an earlier event 112 stored, because updateSetting
        // did nothing before the panel existed.
        OutputManager outputManager = FrameworkUtilities.getOutputManager();

        if (outputManager != null)
        {
            maxLineNum = outputManager.getMaxLineNum();
            autoScroll = outputManager.isAutomaticScrolls();
            displaceNum = outputManager.getDisplaceNum();
            isDisplace = outputManager.isAutoDisplace();
            displaceFileName = outputManager.getDisplaceFileName();

            ready = true;

            updateSetting();
        }
        else
        {
            // Without an output manager the widgets keep their initial text (600 for the max line
            // field) and their enabled state is left as constructed.
            ready = false;
        }
    }


    private void updateSetting()
    {
        // Does nothing until the panel exists; the fields still hold the values for when it is
        // built.
        if (settingPanel != null)
        {
            // Only these two controls depend on ready; the displace controls depend on isDisplace
            // alone.
            autoSrollCheckBox.setEnabled(ready);
            numberSettingField.setEnabled(ready);

            autoSrollCheckBox.setSelected(autoScroll);
            numberSettingField.setText(String.valueOf(maxLineNum));

            autoDisplaceCheckBox.setSelected(isDisplace);
            displaceFileField.setText(displaceFileName);
            displaceFileField.setToolTipText(displaceFileField.getText());

            // Same rule as in exit: with displace off the count field is blanked.
            if (isDisplace == true)
            {
                displaceNumField.setText(String.valueOf(displaceNum));
            }
            else
            {
                displaceNumField.setText("");
            }

            displaceNumField.setEditable(isDisplace);
            displaceNumField.setEnabled(isDisplace);
            displaceFileField.setEnabled(isDisplace);
            fileChooserButton.setEnabled(isDisplace);
        }
    }
    /**
     * Field initializers, so they run once per instance after the superclass constructor; their
     * texts come from the output manager's resource bundle.
     */
    JLabel maxLineLabel = new JLabel(OutputManager.res.getString("MaxLineNumSetting_Max_line_number_"));
    JLabel displaceFileLabel = new JLabel(OutputManager.res.getString("Displace_File_Name"));
    JLabel displaceNumLabel = new JLabel(OutputManager.res.getString("Displace_Line_Numder"));

    /**
     * Constructed with the bounds 30 and 3000, the same range the document listener below accepts
     * before narrowing the displace count.
     */
    IntegerTextField numberSettingField = new IntegerTextField(30, 3000);

    private JCheckBox autoSrollCheckBox = new JCheckBox();
    JCheckBox autoDisplaceCheckBox = new JCheckBox();
    /**
     * Starts with the range from DEFAULT_DISPLACE_NUMBER to 3000; the max-line listener later
     * lowers the upper bound to the entered maximum.
     */
    IntegerTextField displaceNumField = new IntegerTextField(DEFAULT_DISPLACE_NUMBER, 3000);
    JTextField displaceFileField = new JTextField();
    /**
     * The three displace widgets are laid out only when the displace setting is visible, but
     * apply, exit and updateSetting still read and write them.
     */
    JButton fileChooserButton = new JButton("...");
    private void jbInit()
    {
        // Init variables

        try
        {
            // A missing property makes getProperty return null, so trim throws, the exception is
            // traced and the flag keeps its value; any present value other than "true" hides the
            // displace rows.
            isDisplaceSettingVisible = Boolean.valueOf(System.getProperty("iview.systemsetting.displaceSettingVisible").trim()).booleanValue();
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
        }
        if (isDisplaceSettingVisible)
        {
            // With the displace rows hidden, a larger bottom inset of 145 instead of 20 is used.
            settingPanel.setBorder(new EmptyBorder(0, 30, 20, 30));
        }
        else
        {
            settingPanel.setBorder(new EmptyBorder(0, 30, 145, 30));
        }
        settingPanel.setLayout(new BorderLayout());
        // All three labels get the width of the widest text plus 4 pixels so the fields line up;
        // e.g. widths 90, 120 and 105 give 124.
        setLabelWidth(getLabelMaxWidth() + 4);

        autoSrollCheckBox.setText(OutputManager.res.getString("MaxLineNumSetting_Auto_scroll_while_new"));
        autoSrollCheckBox.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    notifyChange();
                }
            });

        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
                                         OutputManager.res.getString("MaxLineNumSetting_Max_line_number")));

        // This placeholder is set before the document listener is attached, so it does not change
        // the displace range.
        numberSettingField.setText("600");
        // Keeps the displace count's upper bound equal to the entered max line count whenever the
        // max-line text changes.
        numberSettingField.getDocument().addDocumentListener(new DocumentListener()
            {
                // Scratch value holding the last parsed max-line text; only the listener itself
                // reads it.
                int maxDisplaceNumber = 3000;
                @Override
                public void changedUpdate(DocumentEvent e)
                {

                }

                @Override
                public void insertUpdate(DocumentEvent e)
                {
                    // setText fires a remove followed by an insert; the removal sees an empty
                    // document and returns here, so only the insert parses the new text.
                    if (numberSettingField.getText() == null ||
                        numberSettingField.getText().length() == 0 )
                    {
                        return;
                    }
                    maxDisplaceNumber = Integer.parseInt(numberSettingField.getText());
                    // Only values inside 30..3000 move the bound; typing "1500" one digit at a
                    // time skips "1" and "15", leaves "150" setting 20..150, then "1500" sets
                    // 20..1500.
                    if (maxDisplaceNumber >= 30 && maxDisplaceNumber <= 3000)
                    {
                        displaceNumField.setRange(DEFAULT_DISPLACE_NUMBER,maxDisplaceNumber);
                    }
                }

                @Override
                public void removeUpdate(DocumentEvent e)
                {
                    if (numberSettingField.getText() == null ||
                        numberSettingField.getText().length() == 0 )
                    {
                        return;
                    }
                    maxDisplaceNumber = Integer.parseInt(numberSettingField.getText());
                    if (maxDisplaceNumber >= 30 && maxDisplaceNumber <= 3000)
                    {
                        displaceNumField.setRange(DEFAULT_DISPLACE_NUMBER,maxDisplaceNumber);
                    }
                }
            });
        // The label and the field share one row in their own grid so they stay together; the field
        // is 200 pixels wide with displace visible and 60 otherwise.
        Container maxLinePanel = new JPanel(new GridBagLayout());
        if (isDisplaceSettingVisible)
        {
            numberSettingField.setMinimumSize(new Dimension(200, 20));
            numberSettingField.setPreferredSize(new Dimension(200, 20));
            maxLinePanel.add(maxLineLabel,
                             new GridBagConstraints(0,
                                                    0,
                                                    1,
                                                    1,
                                                    1.0,
                                                    0.0,
                                                    GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE,
                                                    new Insets(0, 0, 0, 0),
                                                    0,
                                                    0));
            maxLinePanel.add(numberSettingField,
                             new GridBagConstraints(1,
                                                    0,
                                                    1,
                                                    1,
                                                    1.0,
                                                    1.0,
                                                    GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE,
                                                    new Insets(0, 0, 0, 0),
                                                    0,
                                                    0));
        }
        else
        {
            // Replaces the label created by the field initializer with one using trimmed text;
            // this new label was not sized by setLabelWidth, so it takes its natural width.
            maxLineLabel = new JLabel(OutputManager.res.getString("MaxLineNumSetting_Max_line_number_").trim());
            numberSettingField.setMinimumSize(new Dimension(60, 20));
            numberSettingField.setPreferredSize(new Dimension(60, 20));
            maxLinePanel.add(maxLineLabel,
                             new GridBagConstraints(0,
                                                    0,
                                                    1,
                                                    1,
                                                    1.0,
                                                    0,
                                                    GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE,
                                                    new Insets(0, 0, 0, 12),
                                                    0,
                                                    0));
            maxLinePanel.add(numberSettingField,
                             new GridBagConstraints(1,
                                                    0,
                                                    1,
                                                    1,
                                                    1.0,
                                                    1.0,
                                                    GridBagConstraints.WEST,
                                                    GridBagConstraints.NONE,
                                                    new Insets(0, 0, 0, 0),
                                                    0,
                                                    0));
        }

        // Each key release reports the change state, so the dialog's buttons follow typing without
        // waiting for focus loss.
        numberSettingField.addKeyListener(new KeyAdapter()
            {
                @Override
                public void keyReleased(KeyEvent e)
                {
                    notifyChange();
                }
            });

        //auto displace
        Container displaceFileNamePanel = null;
        Container displaceNumPanel = null;
        // The checkbox, count field and file row, with their listeners, exist in the layout only
        // in this branch.
        if (isDisplaceSettingVisible)
        {
            autoDisplaceCheckBox.setText(OutputManager.res.getString("Auto_Displace"));
            autoDisplaceCheckBox.addActionListener(new ActionListener()
                {
                    @Override
                    public void actionPerformed(ActionEvent e)
                    {

                        // Checking the box fills in the default count 20; clearing it empties the
                        // field, which apply then stores as the empty displace count.
                        if (autoDisplaceCheckBox.isSelected())
                        {
                            displaceNumField.setText(String.valueOf(DEFAULT_DISPLACE_NUMBER));
                        }
                        else
                        {
                            displaceNumField.setText("");
                        }
                        displaceNumField.setEditable(autoDisplaceCheckBox.isSelected());
                        displaceNumField.setEnabled(autoDisplaceCheckBox.isSelected());
                        displaceFileField.setEnabled(autoDisplaceCheckBox.isSelected());
                        fileChooserButton.setEnabled(autoDisplaceCheckBox.isSelected());

                        notifyChange();
                    }

                });


            // Same typing-driven change report as the max-line field.
            displaceNumField.addKeyListener(new KeyAdapter()
                {
                    @Override
                    public void keyReleased(KeyEvent e)
                    {
                        notifyChange();
                    }
                });

            displaceNumField.setMinimumSize(new Dimension(200, 20));
            displaceNumField.setPreferredSize(new Dimension(200, 20));
            displaceNumPanel = new JPanel(new GridBagLayout());
            displaceNumPanel.add(displaceNumLabel,
                                 new GridBagConstraints(0,
                                                        0,
                                                        1,
                                                        1,
                                                        1.0,
                                                        1.0,
                                                        GridBagConstraints.WEST,
                                                        GridBagConstraints.NONE,
                                                        new Insets(0, 0, 0, 0),
                                                        0,
                                                        0));
            displaceNumPanel.add(displaceNumField,
                                 new GridBagConstraints(1,
                                                        0,
                                                        1,
                                                        1,
                                                        1.0,
                                                        1.0,
                                                        GridBagConstraints.WEST,
                                                        GridBagConstraints.NONE,
                                                        new Insets(0, 0, 0, 0),
                                                        0,
                                                        0));

            displaceFileField.setMinimumSize(new Dimension(200, 20));
            displaceFileField.setPreferredSize(new Dimension(200, 20));
            // Not editable, so the path can only be changed through the chooser button.
            displaceFileField.setEditable(false);

            displaceFileNamePanel = new JPanel(new GridBagLayout());
            fileChooserButton.setPreferredSize(new Dimension(20, 20));
            fileChooserButton.setMaximumSize(new Dimension(20, 20));
            fileChooserButton.setMinimumSize(new Dimension(20, 20));
            fileChooserButton.addActionListener(new ActionListener()
                {
                    // Re-entry guard: a second click while the dialog is open returns at once;
                    // every normal exit path below resets it.
                    boolean flag = false;
                    public void actionPerformed(ActionEvent e)
                    {
                        if (flag)
                        {
                            return;
                        }
                        flag = true;
                        String currentFile = displaceFileField.getText();

                        String tmp = "";
                        String currentDir = "";
                        // A current path not ending in ".txt" (any case) is not split, and the
                        // chooser opens in the working directory with an empty name.
                        if (!currentFile.toLowerCase().endsWith(".txt"))
                        {
                            DebugTracer.trace("Displace File Name:" + displaceFileName + "(Not a valid file name!)");
                            currentDir = System.getProperty("user.dir");
                        }
                        else
                        {
                            // Splits at the last platform separator: on a system using "/",
                            // "./autoput.txt" gives index 1, name "autoput.txt" and directory ".";
                            // a name without separator gives index -1, keeps the whole name and
                            // uses the working directory.
                            int index = currentFile.lastIndexOf(System.getProperty("file.separator"));

                            if (index < currentFile.length())
                            {
                                tmp = currentFile.substring(index + 1);
                            }
                            // a name without separator lies in the working directory
                            currentDir = index >= 0 ? currentFile.substring(0, index) : System.getProperty("user.dir");

                            // A directory that does not exist falls back to the working directory,
                            // while the proposed file name is kept.
                            if (!(new File(currentDir)).isDirectory())
                            {
                                DebugTracer.trace("Displace File Name:" + displaceFileName + "(Directory does not exist!)");
                                currentDir = System.getProperty("user.dir");
                            }
                        }

                        SaveFileChooser fileChooser =
                                new SaveFileChooser(currentDir, true, true);
                        // Attaches the append-file state checker to the chooser before it is
                        // shown.
                        fileChooser.setFileStateChecker(AppendFileOption.getInstance());
                        fileChooser.getTextField(fileChooser).setText(tmp);
                        // Only the text filter is offered, so getFileFilter below returns that
                        // FileChooserFilter and the cast holds.
                        fileChooser.setAcceptAllFileFilterUsed(false);
                        fileChooser.addChoosableFileFilter(FileChooser.TXT_FILECHOOSERFILTER);

                        // Cancel or closing the dialog leaves the field and the committed name
                        // unchanged.
                        if (fileChooser.showSaveDialog(FrameworkUtilities.getMainFrame()) != JFileChooser.APPROVE_OPTION)
                        {
                            flag = false;
                            return;
                        }

                        //get current selected file path:
                        String currentPath = fileChooser.getSelectedFile().getPath();
                        if (currentPath == null || currentPath.length() == 0)
                        {
                            flag = false;
                            return;
                        }

                        FileChooserFilter filter = (FileChooserFilter) fileChooser.getFileFilter();
                        // The required extension is the filter's first entry with a dot added; if
                        // that entry were "txt", choosing "/tmp/log" would store "/tmp/log.txt",
                        // while "/tmp/LOG.TXT" is kept as typed because the test ignores case.
                        String ext = '.' + (String) filter.getAllFilters().get(0);
                        if (!currentPath.toLowerCase().endsWith(ext))
                        {
                            currentPath += ext;
                        }

                        displaceFileField.setText(currentPath);
                        displaceFileField.setToolTipText(displaceFileField.getText());

                        // Only a path that differs from the committed one reports a change.
                        if (!currentPath.equals(displaceFileName))
                        {
                            notifyChange();
                        }

                        flag = false;
                    }
                });
            displaceFileNamePanel.add(displaceFileLabel,
                                      new GridBagConstraints(0,
                                                             0,
                                                             1,
                                                             1,
                                                             1.0,
                                                             0,
                                                             GridBagConstraints.WEST,
                                                             GridBagConstraints.NONE,
                                                             new Insets(0, 0, 0, 0),
                                                             0,
                                                             0));
            displaceFileNamePanel.add(displaceFileField,
                                      new GridBagConstraints(1,
                                                             0,
                                                             1,
                                                             1,
                                                             1.0,
                                                             1.0,
                                                             GridBagConstraints.WEST,
                                                             GridBagConstraints.NONE,
                                                             new Insets(0, 0, 0, 0),
                                                             0,
                                                             0));
            displaceFileNamePanel.add(fileChooserButton,
                                      new GridBagConstraints(2,
                                                             0,
                                                             1,
                                                             1,
                                                             1.0,
                                                             1.0,
                                                             GridBagConstraints.WEST,
                                                             GridBagConstraints.NONE,
                                                             new Insets(0, 2, 0, 0),
                                                             0,
                                                             0));

            // Rows 0 to 4 of the titled panel: max line, auto scroll, auto displace, count and
            // file; the negative bottom insets of -8 pull the count row up under the checkbox.
            panel.add(maxLinePanel,
                      new GridBagConstraints(0,
                                             0,
                                             1,
                                             1,
                                             1.0,
                                             0.0,
                                             GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(23, 22, 0, 20),
                                             0,
                                             0));
            panel.add(autoSrollCheckBox,
                      new GridBagConstraints(0,
                                             1,
                                             1,
                                             1,
                                             1.0,
                                             0.0,
                                             GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(20, 19, 0, 20),
                                             0,
                                             0));

            panel.add(autoDisplaceCheckBox,
                      new GridBagConstraints(0,
                                             2,
                                             1,
                                             1,
                                             1.0,
                                             0.0,
                                             GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(20, 19, -8, 20),
                                             0,
                                             0));

            // The count row is the only one with vertical weight, so extra height goes to it and
            // the file row stays beneath it.
            panel.add(displaceNumPanel,
                      new GridBagConstraints(0,
                                             3,
                                             1,
                                             1,
                                             1.0,
                                             1.0,
                                             GridBagConstraints.NORTHWEST,
                                             GridBagConstraints.NONE,
                                             new Insets(8, 22, -8, 20),
                                             0,
                                             0));
            panel.add(displaceFileNamePanel,
                      new GridBagConstraints(0,
                                             4,
                                             1,
                                             1,
                                             1.0,
                                             0.0,
                                             GridBagConstraints.NORTHWEST,
                                             GridBagConstraints.NONE,
                                             new Insets(8, 22, 30, 20),
                                             0,
                                             0));
        }
        else
        {
            // Hidden-displace layout with only two rows, max line and auto scroll, and smaller
            // insets.
            panel.add(maxLinePanel,
                      new GridBagConstraints(0,
                                             0,
                                             1,
                                             1,
                                             1.0,
                                             0.0,
                                             GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(12, 17, 11, 20),
                                             0,
                                             0));

            panel.add(autoSrollCheckBox,
                      new GridBagConstraints(0,
                                             1,
                                             1,
                                             1,
                                             1.0,
                                             0.0,
                                             GridBagConstraints.WEST,
                                             GridBagConstraints.NONE,
                                             new Insets(0, 17, 10, 10),
                                             0,
                                             0));
        }


        // The blank label in the north adds one line of space above the titled panel.
        settingPanel.add(new JLabel(" "), BorderLayout.NORTH);
        settingPanel.add(panel, BorderLayout.CENTER);

        // Registers the same help id both as a client property and with the help manager, so the
        // help key on this panel opens the output settings topic.
        settingPanel.putClientProperty("HELP_ID_PROPERTY", "iVIEW.systemsetting.output");
        HelpManager.getInstance().enableHelpKey(settingPanel, "iVIEW.systemsetting.output");

    }

    /**
     * Sets minimum, preferred and maximum width to the same value so GridBagLayout cannot stretch
     * or shrink the labels.
     */
    private void setLabelWidth(int length)
    {
        maxLineLabel.setMinimumSize(new Dimension(length, 20));
        maxLineLabel.setPreferredSize(new Dimension(length, 20));
        maxLineLabel.setMaximumSize(new Dimension(length, 20));

        displaceFileLabel.setMinimumSize(new Dimension(length, 20));
        displaceFileLabel.setPreferredSize(new Dimension(length, 20));
        displaceFileLabel.setMaximumSize(new Dimension(length, 20));

        displaceNumLabel.setMinimumSize(new Dimension(length, 20));
        displaceNumLabel.setPreferredSize(new Dimension(length, 20));
        displaceNumLabel.setMaximumSize(new Dimension(length, 20));
    }

    /**
     * All three texts are measured with the max-line label's font metrics, which assumes the
     * labels share a font.
     */
    private int getLabelMaxWidth()
    {
        FontMetrics fontMetrics = maxLineLabel.getFontMetrics(maxLineLabel.getFont());
        int[] labelWidth = new int[3];
        labelWidth[0] = fontMetrics.stringWidth(maxLineLabel.getText());
        labelWidth[1] = fontMetrics.stringWidth(displaceFileLabel.getText());
        labelWidth[2] = fontMetrics.stringWidth(displaceNumLabel.getText());
        // After the ascending sort the last slot holds the largest width.
        Arrays.sort(labelWidth);
        return labelWidth[2];

    }

    /**
     * Informs the SystemSettingsManager that a setting was changed.
     *
     */
    final void notifyChange()
    {
        // Sends the current isChanged result, so a widget edited back to its committed value
        // reports no change.
        FrameworkUtilities.getSystemSettingsManager()
                          .clientSettingChanged(getModuleName(),
                                                isChanged());
    }
}
