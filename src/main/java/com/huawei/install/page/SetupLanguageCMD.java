/*
 * Console step that picks the installer language, limited to Chinese or English. The constructor
 * works out a starting locale from the JVM default, or in silent mode from the InstallLang default
 * value, and loads the WizardFrame bundle in that locale. display() then either reports that
 * locale or asks the user through a numbered combo box, and stores the answer for
 * getSelectedLocale(), which returns null until display() has set it. Choosing cancel opens a
 * yes/no confirmation that either exits the installer or shows the language prompt again.
 */
package com.huawei.install.page;

import com.huawei.install.DefaultValueManager;
import com.huawei.install.InstallDisk;
import com.huawei.install.InstallLogger;
import com.huawei.install.InstallResourceBundle;
import com.huawei.install.WizardFrame;
import com.huawei.install.cui.CComboBox;
import com.huawei.install.os.OS;
import com.huawei.install.util.OptionPane;

import java.util.Locale;

public class SetupLanguageCMD implements WizardFrame
{
    /**
     * Logger keyed by the runtime class, used for debug and error traces of bad console input.
     */
    protected InstallLogger logger = InstallLogger.getInstallLogger(this.getClass());

    // the resource bundle
    private InstallResourceBundle resBundle;

    // system default locale
    private Locale defaultLocale;

    // user selected locale
    private Locale selectedLocale;

    // Language Selection Combo box
    private CComboBox comboLanguage;

    /**
     * Set once in the constructor; when true, neither prompt reads an answer from the console.
     */
    private boolean _isSilentModel = false;

    /**
     * Line break text from the OS helper, placed after the cancel question in doCancel().
     */
    private static final String WRAP_CHAR = OS.getOS().getWrapChar();

    public SetupLanguageCMD(boolean isSilentModel)
    {
        _isSilentModel = isSilentModel;

        defaultLocale = Locale.getDefault();

        // default language is English
        if (!defaultLocale.equals(Locale.CHINA) && !defaultLocale.equals(Locale.CHINESE))
        {
            // Equality is exact, so a locale such as zh_TW matches neither CHINA (zh_CN) nor
            // CHINESE (zh) and falls back to English.
            defaultLocale = Locale.ENGLISH;
        }

        if (_isSilentModel)
        {
            String installLang = DefaultValueManager.getInstance().getDefaultValue("InstallLang");

            // The empty-string test comes first but is still null-safe, because "".equals(null) is
            // false; an empty or missing value keeps the locale chosen above.
            if (!"".equals(installLang) && null != installLang)
            {
                installLang = installLang.trim();

                // Only "zh" in any case after trimming picks CHINA; any other non-empty value,
                // such as "fr", picks ENGLISH.
                if ("zh".equalsIgnoreCase(installLang))
                {
                    defaultLocale = Locale.CHINA;
                }
                else
                {
                    defaultLocale = Locale.ENGLISH;
                }
            }
        }

        // Every later string, including the prompt itself, comes from this bundle, so the prompt
        // appears in the starting language before the user has chosen.
        resBundle = InstallResourceBundle.getBundle("WizardFrame", defaultLocale);
    }

    /**
     * Display the language setup CUI.
     */
    public void display()
    {
        System.out.println("===============< " + resBundle.getString("WizardFrame.SetupLangTitle") + " >===============");

        if (_isSilentModel)
        {
            // Silent mode skips input and only echoes the language name; the locale can be CHINESE
            // rather than CHINA here when it came from the system default.
            selectedLocale = defaultLocale;

            String seleLang = null;
            if (selectedLocale.equals(Locale.CHINA) || selectedLocale.equals(Locale.CHINESE))
            {
                seleLang = resBundle.getString("WizardFrame.Language_zh");
            }
            else
            {
                seleLang = resBundle.getString("WizardFrame.Language_en");
            }

            System.out.println(seleLang);
        }
        else
        {
            try
            {
                // The combo's default answer is "0", which always stands for the starting
                // language.
                comboLanguage = new CComboBox(resBundle.getString("WizardFrame.SetupLangHint"), "0");

                // the default locale's language is item 0, the other language is item 1
                if ((defaultLocale.equals(Locale.CHINA)) || defaultLocale.equals(Locale.CHINESE))
                {
                    comboLanguage.addItem("0", resBundle.getString("WizardFrame.Language_zh"));
                    comboLanguage.addItem("1", resBundle.getString("WizardFrame.Language_en"));
                }
                else
                {
                    comboLanguage.addItem("0", resBundle.getString("WizardFrame.Language_en"));
                    comboLanguage.addItem("1", resBundle.getString("WizardFrame.Language_zh"));
                }

                comboLanguage.addItem("c", resBundle.getString("WizardFrame.cancel"));

                comboLanguage.show();

                // A false return restarts the whole prompt by recursion.
                if (!comboLanguage.input())
                {
                    // invalid input, redo the action
                    display();
                }

                // Items are relative to the starting language: with a Chinese start "0" gives
                // CHINA and "1" gives ENGLISH, and with an English start it is the reverse; both
                // branches store CHINA, never CHINESE.
                if ("0".equalsIgnoreCase(comboLanguage.getValue()))
                {
                    if ((defaultLocale.equals(Locale.CHINA)) || defaultLocale.equals(Locale.CHINESE))
                    {
                        selectedLocale = Locale.CHINA;
                    }
                    else
                    {
                        selectedLocale = Locale.ENGLISH;
                    }
                }

                if ("1".equalsIgnoreCase(comboLanguage.getValue()))
                {
                    if ((defaultLocale.equals(Locale.CHINA)) || defaultLocale.equals(Locale.CHINESE))
                    {
                        selectedLocale = Locale.ENGLISH;
                    }
                    else
                    {
                        selectedLocale = Locale.CHINA;
                    }
                }

                // "c" opens the confirmation, which either exits or calls display() again.
                if ("c".equalsIgnoreCase(comboLanguage.getValue()))
                {
                    doCancel();
                }
            } catch (Exception e)
            {
                // Any exception while building or reading the combo prints the bundle's input
                // error, logs it at debug level and asks again.
                System.out.println(resBundle.getString("WizardFrame.InputError"));
                logger.debug(e);
                display();
            }
        }
    }

    /**
     * Asks whether to abandon the installation; the default answer and both option keys are the
     * bundle's Y and N strings in lower case.
     */
    private void doCancel()
    {
        String errorLabel = OptionPane.STRING_CONFIRMATION;
        String errorTxt = resBundle.getString("WizardFrame.InstallAffirmCancel");

        CComboBox cmdOptionPane =
                new CComboBox(errorLabel + ':' + errorTxt + WRAP_CHAR + " ", resBundle.getString("WizardFrame.Y")
                        .toLowerCase());

        String strYes = resBundle.getString("WizardFrame.Yes");
        String strCancel = resBundle.getString("WizardFrame.No");
        cmdOptionPane.addItem(resBundle.getString("WizardFrame.Y").toLowerCase(), strYes);
        cmdOptionPane.addItem(resBundle.getString("WizardFrame.N").toLowerCase(), strCancel);

        cmdOptionPane.show();

        String errSel = "";

        // In silent mode the question is printed, but the installer exits with status 0 without
        // reading an answer.
        if (_isSilentModel)
        {
            InstallDisk.exit(0);
        }
        else
        {
            try
            {
                // Shows the question again until input() accepts an answer; an exception ends the
                // loop, and the value is read anyway.
                while (!cmdOptionPane.input())
                {
                    cmdOptionPane.show();
                }
            } catch (Exception ex)
            {
                logger.error("showOptionDialog input error.", ex);
            }
            errSel = cmdOptionPane.getValue();
        }

        // The comparison ignores case, so the lowercased key still matches the Y string; any other
        // answer returns to the language prompt.
        if (errSel.toString().equalsIgnoreCase(resBundle.getString("WizardFrame.Y")))
        {
            InstallDisk.exit(0);
        }
        else
        {
            display();
        }
    }

    // get method for seletedLocale
    public Locale getSelectedLocale()
    {
        return selectedLocale;
    }

}
