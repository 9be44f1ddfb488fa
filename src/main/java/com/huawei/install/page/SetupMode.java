/*
 * Swing wizard page where the user picks one of the setup modes known to SetupModeManager.
 * initUI() builds one radio button per mode, in manager order, and the first button starts
 * selected. Each button gets a keyboard mnemonic drawn from its label and a
 * SetupModeActionListener that shows the mode's description; its focus and Enter key handlers also
 * route through that listener. toContinue() first checks that a data folder with files exists,
 * then records the selected button's mode in SetupModeManager and installs a SetupModePkgFilter,
 * and getSummary() later reports that mode. The mnemonic helpers share the mnemonic array and the
 * index field across calls, so they are meant to be called once per button, in order.
 */
package com.huawei.install.page;

import com.huawei.install.InstallDisk;
import com.huawei.install.InstallResourceBundle;
import com.huawei.install.SetupModeInfo;
import com.huawei.install.SetupModeManager;
import com.huawei.install.gui.GUIWizardFrame;
import com.huawei.install.gui.GUIWizardPage;
import com.huawei.install.os.OS;
import com.huawei.install.packagemgr.PackageManager;
import com.huawei.install.packagemgr.SetupModePkgFilter;
import com.huawei.install.util.OptionPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * GUI pattern, user select install mode.
 *
 */
public class SetupMode extends GUIWizardPage
{
    /**
     * Fixed note shown above the description, filled from SetupMode.PackageWayNote.
     */
    private JTextArea noteTextArea = new JTextArea();

    private JPanel setupModePanel = new JPanel();

    /**
     * Shows the description of the selected mode, with the product name put into its {0}
     * placeholder.
     */
    private JTextArea packageWayNoteTextArea = new JTextArea();

    /**
     * Wraps the whole page content so that long descriptions scroll instead of being cut off.
     */
    private JScrollPane txtScrollPanel = new JScrollPane(
        JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
        JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    /**
     * Keeps the mode radio buttons mutually exclusive; toContinue() walks it to find the selected
     * one.
     */
    private ButtonGroup buttonGroup = new ButtonGroup();

    /**
     * Mnemonic letters already used, written into the slot at position index; unused slots stay
     * '\0', so a String built from the array never contains a real letter in those slots.
     */
    private char[] mnemonic = new char[64];

    /**
     * Count of mnemonic lookups so far; the finally block of each helper raises it by one per
     * call, whether the call returns a letter, returns a default or fails.
     */
    private int index = 0;

    /**
     * Holds the button being built in initUI(); the listeners work from the event source, not from
     * this field.
     */
    private JRadioButton tmpRadio = null;

    public boolean toContinue()
    {
        // The data folder is resolved against the working directory; a missing folder, a failed
        // listing and an empty folder all lead to the error dialog and a cancel request.
        if (new File("data").listFiles() == null || new File("data").listFiles().length == 0
            || !(new File("data").exists()))
        {
            String msg = resBundle.getString("SetupMode.SetupModeNotSupply");
            String msgTitle = resBundle.getString("SetupMode.Hint");
            OptionPane.showErrorDialog(msg, msgTitle);
            GUIWizardFrame.getInstance().doCancel(false);
        }

        /**
         * user select install mode
         */
        Enumeration elements = buttonGroup.getElements();
        JRadioButton tmpRadioButton = null;
        while (elements.hasMoreElements())
        {
            tmpRadioButton = (JRadioButton)elements.nextElement();

            if (!tmpRadioButton.isSelected())
            {
                continue;
            }

            // Relies on the SetupModeActionListener being the first action listener added in
            // initUI(); the outer class can read its private setupModeName because it is a nested
            // class.
            ActionListener[] listeners = tmpRadioButton.getActionListeners();
            String modeName = ((SetupModeActionListener)listeners[0]).setupModeName;

            // The mode is stored together with its localized label from SetupMode.<name>, which
            // getSummary() prints later.
            SetupModeManager.getInstance().setSetupMode(modeName,
                    resBundle.getString(new StringBuffer().append("SetupMode.").append(modeName).toString()));
            PackageManager.getInstance().setPackageFilter(new SetupModePkgFilter());

            installLogger.info(new StringBuffer().append("Selected SetupMode: ").append(modeName).toString());
            // A ButtonGroup allows at most one selected button, so the first match ends the
            // search; if none is selected, nothing is recorded and the method still returns true.
            break;
        }

        return true;
    }

    /**
     * pick a mnemonic for the mode from its English name
     */
    public char getMnemonic_zh(String strModeName)
    {
        // The installer locale is switched to English only long enough to load the English label
        // of the mode from the bundle named after this class; the finally block sets CHINESE again
        // whatever the outcome.
        try
        {
            /**
             * get resource of string
             */
            InstallDisk.getInstance().setLocale(Locale.ENGLISH);
            InstallResourceBundle resBundle_en =
                InstallResourceBundle.getBundle(this.getClass().getName(),
                    InstallDisk.getInstance().getLocale());
            String tmpModeNameMN = resBundle_en.getString(new StringBuffer().append("SetupMode.")
                    .append(strModeName).toString());

            // A null label falls back to the letter from getDefaultMN().
            if (tmpModeNameMN == null)
            {
                return getDefaultMN();
            }

            // Scans the label from left to right and takes the first character that is not yet in
            // mnemonic and is not an uppercase P, N or C; for the labels "Typical" and then
            // "Tiny", the first gets 'T' and the second gets 'i'.
            for (int i = 0; i < tmpModeNameMN.length(); i++)
            {
                if (mnemonic == null)
                {
                    mnemonic[index] = tmpModeNameMN.charAt(i);
                    return tmpModeNameMN.charAt(i);
                }

                /**
                 * jude if mnemonic is duplicate or not.
                 */
                for (int j = 0; j < mnemonic.length; j++)
                {
                    if ((new String(mnemonic).indexOf(tmpModeNameMN.charAt(i)) == -1)
                        && (tmpModeNameMN.charAt(i) != 'P') && (tmpModeNameMN.charAt(i) != 'N')
                        && (tmpModeNameMN.charAt(i) != 'C'))
                    {
                        // The letter goes into slot index before the finally block advances index,
                        // so a later call cannot pick it again.
                        mnemonic[index] = tmpModeNameMN.charAt(i);
                        return tmpModeNameMN.charAt(i);
                    }
                }
            }
        } catch (Exception ex)
        {
            // A missing key or any other failure is logged as a warning and replaced by a default
            // letter.
            logger.warn(ex.toString(), ex);
            return getDefaultMN();
        } finally
        {
            // This runs after the return value is computed, so a getDefaultMN() call in a return
            // statement still sees the index of the current call.
            index++;

            //set the installer language to defalut
            InstallDisk.getInstance().setLocale(Locale.CHINESE);
        }

        // Reached when every character of the label is already taken or excluded.
        return getDefaultMN();
    }

    public char getMnemonic_en(String strModeName)
    {
        try
        {
            // Same search as in getMnemonic_zh(), but the label comes from the page's own bundle
            // in the current locale, and the locale is left unchanged.
            String tmpModeNameMN = resBundle.getString(new StringBuffer().append("SetupMode.")
                    .append(strModeName).toString());

            if (tmpModeNameMN == null)
            {
                return getDefaultMN();
            }

            for (int i = 0; i < tmpModeNameMN.length(); i++)
            {
                if (mnemonic == null)
                {
                    mnemonic[index] = tmpModeNameMN.charAt(i);
                    return tmpModeNameMN.charAt(i);
                }

                /*jude if mnemonic is duplicate or not.*/
                for (int j = 0; j < mnemonic.length; j++)
                {
                    if ((new String(mnemonic).indexOf(tmpModeNameMN.charAt(i)) == -1)
                        && (tmpModeNameMN.charAt(i) != 'P') && (tmpModeNameMN.charAt(i) != 'N')
                        && (tmpModeNameMN.charAt(i) != 'C'))
                    {
                        mnemonic[index] = tmpModeNameMN.charAt(i);
                        return tmpModeNameMN.charAt(i);
                    }
                }
            }
        } catch (Exception ex)
        {
            logger.warn(ex.toString(), ex);
            return getDefaultMN();
        } finally
        {
            index++;
        }

        return getDefaultMN();
    }

    /**
     * Returns 'A' shifted by index on every path, so with index 2 the result is 'C'; the returned
     * letter is not written into mnemonic.
     */
    private char getDefaultMN()
    {
        char charTmp = 'A';

        for (int i = 0; i < mnemonic.length; i++)
        {
            if (new String(mnemonic).indexOf(charTmp) == -1)
            {
                return (char)('A' + index);
            }
        }

        return (char)('A' + index);
    }

    public boolean initUI()
    {
        // Buttons are laid out in the order in which the manager's collection iterates.
        Iterator itSetupModes = SetupModeManager.getInstance().getSetupModes().iterator();
        SetupModeInfo modeInfo = null;
        String tmpModeName = null;

        /*
        * this variable is used for setting the initial selected radiobutton 
        */
        int index = 0;

        /**
         * add component
         */
        setupModePanel.setLayout(new GridBagLayout());

        /**
             * button index
             */
        int btnIndex = 0;

        /*
         * Create and layout the radio buttons
         */
        while (itSetupModes.hasNext())
        {
            modeInfo = (SetupModeInfo)itSetupModes.next();
            tmpModeName = modeInfo.name;
            // '\0' is only a placeholder; both branches below replace it.
            char strChar = '\0';

            // The key SetupMode.<name> gives the label, and SetupMode.<name>.description gives the
            // text shown when the mode is selected.
            String tmpRadioTxt = resBundle.getString(new StringBuffer().append("SetupMode.").append(tmpModeName).toString());

            // In English the mnemonic letter comes from the label itself; in other languages the
            // chosen letter is added in upper case, so a label X with letter 't' becomes X(T).
            if ("en".equals(InstallDisk.getInstance().getLanguage()))
            {
                strChar = getMnemonic_en(tmpModeName);
            }
            else
            {
                strChar = getMnemonic_zh(tmpModeName);

                StringBuffer tmp = new StringBuffer();
                tmp.append(tmpRadioTxt);
                tmp.append("(");
                tmp.append(Character.toUpperCase(strChar));
                tmp.append(")");

                tmpRadioTxt = tmp.toString();
            }

            tmpRadio = new JRadioButton(tmpRadioTxt);
            tmpRadio.setMnemonic(strChar);

            tmpRadio.setBackground(this.getBackground());

            // This must stay the first action listener, because toContinue() casts listeners[0] to
            // SetupModeActionListener.
            tmpRadio.addActionListener(new SetupModeActionListener(tmpModeName));

            //auto show description when component get focus
            tmpRadio.addFocusListener(new FocusAdapter()
                {
                    // Focus alone does not select the button, and actionPerformed only acts on a
                    // selected source, so focusing an unselected button leaves the description
                    // unchanged.
                    public void focusGained(FocusEvent e)
                    {
                        Component tmpComp = e.getComponent();
                        if (tmpComp instanceof JRadioButton)
                        {
                            JRadioButton tmpRadioBtn = (JRadioButton)tmpComp;
                            ActionListener[] listeners = tmpRadioBtn.getActionListeners();
                            for (int i = 0; i < listeners.length; i++)
                            {
                                ActionListener tmpListener = listeners[i];
                                if (tmpListener instanceof SetupModeActionListener)
                                {
                                    tmpListener.actionPerformed(new ActionEvent(tmpRadioBtn, 0, ""));
                                }
                            }
                        }
                    }

                    public void focusLost(FocusEvent e)
                    {}
                });

            // When user press Enter key, will go to next page.
            tmpRadio.addKeyListener(new KeyAdapter()
                {
                    public void keyPressed(KeyEvent e)
                    {
                        // Enter on the selected button presses the wizard's Next button; on an
                        // unselected button it selects it and refreshes the description, so a
                        // second Enter moves on.
                        if (e.getKeyCode() == KeyEvent.VK_ENTER)
                        {
                            Component comp = e.getComponent();

                            if (comp instanceof JRadioButton)
                            {
                                JRadioButton tmpRadioBtn = (JRadioButton)comp;

                                // if current radiobutton is selected, then go to next page
                                if (tmpRadioBtn.isSelected())
                                {
                                    GUIWizardFrame.getInstance().getNextButton().doClick();
                                }
                                else
                                {
                                    // simulately the operation of ActionSelected
                                    tmpRadioBtn.setSelected(true);

                                    ActionListener[] listeners = tmpRadioBtn.getActionListeners();
                                    for (int i = 0; i < listeners.length; i++)
                                    {
                                        ActionListener tmpListener = listeners[i];

                                        if (tmpListener instanceof SetupModeActionListener)
                                        {
                                            // setSelected() fires no action event, so the listener
                                            // is called directly to keep the description in step
                                            // with the selection.
                                            tmpListener.actionPerformed(new ActionEvent(tmpRadioBtn, 0, ""));
                                        }
                                    }
                                }
                            }
                        }
                    }
                });

            buttonGroup.add(tmpRadio);
            // Each button gets its own row, btnIndex, in the single column of setupModePanel,
            // anchored top-left with 12 pixels of space above and to the right.
            setupModePanel.add(tmpRadio,
                new GridBagConstraints(0, btnIndex, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, new Insets(12, 0, 0, 12), 0, 0));

            // This is the local index declared above, which hides the mnemonic counter field; it
            // becomes 1 after the first button, so only that button starts selected with its
            // description shown.
            if (index == 0)
            {
                /**
                 * initialy select first item
                 */
                tmpRadio.setSelected(true);

                String msg = resBundle.getString(
                    new StringBuffer().append("SetupMode.").append(tmpModeName).append(".description")
                            .toString());
                String[] description = new String[] { InstallDisk.getInstance().getProductName() };
                // The product name fills placeholder {0} of the description text.
                msg = MessageFormat.format(msg, description);
                packageWayNoteTextArea.setText(msg);

                index++;
            }

            btnIndex++;
        }

        // The page itself is a BorderLayout that holds only the scroll pane, in its center.
        setLayout(new BorderLayout());

        /*
         * note field
         */
        noteTextArea.setText(resBundle.getString("SetupMode.PackageWayNote"));
        noteTextArea.setBackground(this.getBackground());
        noteTextArea.setEditable(false);
        noteTextArea.setLineWrap(true);
        // Both text areas are read-only and take no focus, so Tab moves straight between the mode
        // buttons.
        noteTextArea.setFocusable(false);
        packageWayNoteTextArea.setFocusable(false);
        noteTextArea.setWrapStyleWord(true);

        packageWayNoteTextArea.setWrapStyleWord(true);
        packageWayNoteTextArea.setBackground(this.getBackground());
        packageWayNoteTextArea.setEditable(false);
        packageWayNoteTextArea.setLineWrap(true);
        packageWayNoteTextArea.setWrapStyleWord(true);

        /*
         * main scroll panel
         */
        JPanel mainScrollPanel = new JPanel();
        mainScrollPanel.setLayout(new GridBagLayout());
        // Rows of the scrolled panel are 0 for the note, 1 for the description and 2 for the radio
        // buttons; only rows 1 and 2 take extra vertical space.
        mainScrollPanel.add(noteTextArea,
            new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(12, 12, 0, 12), 0, 0));
        mainScrollPanel.add(packageWayNoteTextArea,
            new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(12, 12, -2, 12), 0, 0));
        mainScrollPanel.add(setupModePanel,
            new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 12, 50, 12), 0, 0));

        /*
         * init txtScrollPanel
         */
        txtScrollPanel.setBorder(BorderFactory.createEmptyBorder());
        txtScrollPanel.getViewport().add(mainScrollPanel, null);
        // The page starts scrolled to the top.
        txtScrollPanel.getVerticalScrollBar().setValue(0);

        /*
         * add scroll panel to main panel
         */
        add(txtScrollPanel, "Center");
        return true;
    }

    public void doAfterInitUI()
    {
        installLogger.info("SetupMode page init completed.");
    }

    public String getTitle()
    {
        return resBundle.getString("SetupMode.Title");
    }

    public String getSummary()
    {
        StringBuffer summary = new StringBuffer();
        // This local Summary bundle, in the installer's current locale, hides the page's own
        // bundle and supplies only the heading.
        InstallResourceBundle resBundle =
            InstallResourceBundle.getBundle("Summary", InstallDisk.getInstance().getLocale());

        // Returns an empty string until a mode has been recorded; otherwise it returns a bracketed
        // heading, a newline, the mode label and the OS line break.
        if (SetupModeManager.getInstance().getSeletedModeRes() != null)
        {
            summary.append(new StringBuffer().append('[')
                    .append(resBundle.getString("Summary.SetupMode")).append("]\n").toString());

            summary.append(SetupModeManager.getInstance().getSeletedModeRes());
            summary.append(OS.getOS().getWrapChar());
        }

        return summary.toString();
    }

    public void setWizardFrame()
    {
    }

    public void cancel()
    {
        installLogger.debug(new StringBuffer().append(this.getClass().getName()).append(".cancel()")
                .toString());
    }

    /**
     * Action listener inner class, execute when a radio button is selected.
     */
    class SetupModeActionListener implements ActionListener
    {
        /**
         * Mode name from SetupModeManager, used for the description key and, through toContinue(),
         * as the recorded mode.
         */
        private String setupModeName;

        public SetupModeActionListener(String modeName)
        {
            setupModeName = modeName;
        }

        public void actionPerformed(ActionEvent actionEvent)
        {
            // The source is cast without a check, so this listener must only be attached to, or
            // called with, a JRadioButton.
            JRadioButton tmpRadio = (JRadioButton)actionEvent.getSource();

            // Deselection events do nothing, so the description always follows the selected mode.
            if (tmpRadio.isSelected())
            {
                String msg = resBundle.getString(
                        new StringBuffer().append("SetupMode.").append(this.setupModeName)
                                .append(".description").toString());
                String[] description = new String[] { InstallDisk.getInstance().getProductName() };
                msg = MessageFormat.format(msg, description);
                packageWayNoteTextArea.setText(msg);
            }
        }
    }
}
