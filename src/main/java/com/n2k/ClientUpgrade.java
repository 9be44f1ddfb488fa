/*
 * A wizard page that asks whether clients should be upgraded and passes the answer on through a
 * macro. initUI builds a wrapped, read-only note above a checkbox panel and pre-checks the box
 * from the "ClientUpgrade" default value. toContinue writes @{ISCLIENTNEEDUPGRADE} as "true" or
 * "false" from the box. getSummary turns the same box state into a two-line summary.
 */
package com.n2k;

import com.borland.jbcl.layout.BoxLayout2;
import com.huawei.install.DefaultValueManager;
import com.huawei.install.gui.GUIWizardPage;
import com.huawei.install.macro.MacroManager;
import com.huawei.install.os.OS;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class ClientUpgrade extends GUIWizardPage
{

    /**
     * Platform line separator, placed between the summary title and the chosen option.
     */
    private static final String WRAP_CHAR = OS.getOS().getWrapChar();

    private GridBagLayout dlgGridBagLayout = new GridBagLayout();


    private JTextArea noteTextArea = new JTextArea();

    private JPanel pathPanel = new JPanel();

    private JCheckBox clientUpgradeCheckBox = new JCheckBox();
    
    /**
     * Never blocks the wizard; it always returns true and records the current checkbox state in
     * the macro each time the user moves on.
     */
    public boolean toContinue()
    {
        if (clientUpgradeCheckBox.isSelected())
        {
            MacroManager.getInstance().addMacro("@{ISCLIENTNEEDUPGRADE}", "true");
        }
        else
        {
            MacroManager.getInstance().addMacro("@{ISCLIENTNEEDUPGRADE}", "false");
        }
        return true;
    }

    public boolean initUI()
    {
        this.setLayout(dlgGridBagLayout);
        String strLicenseNote = resBundle.getString("ClientUpgrade.ClientUpgradeNote");
        noteTextArea.setText(strLicenseNote);
        // Matching the page background and turning off editing and focus makes the note read like
        // a label, and tabbing skips it.
        noteTextArea.setBackground(this.getBackground());
        noteTextArea.setLineWrap(true);
        noteTextArea.setWrapStyleWord(true);
        noteTextArea.setEditable(false);
        noteTextArea.setFocusable(false);

        clientUpgradeCheckBox.setText(resBundle.getString("ClientUpgrade.SuportClientUpgrade"));
        String clientUpgrade = DefaultValueManager.getInstance().getDefaultValue("ClientUpgrade");
        // Only "true", in any case and with surrounding whitespace ignored, pre-checks the box;
        // for example " TRUE " selects it, while null or any other value leaves it unchecked.
        if (clientUpgrade != null && "true".equalsIgnoreCase(clientUpgrade.trim()))
        {
            clientUpgradeCheckBox.setSelected(true);
        }

        pathPanel.setBackground(this.getBackground());
        pathPanel.setLayout(new BoxLayout2());
        pathPanel.add(clientUpgradeCheckBox, null);

        this.add(noteTextArea,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 12, 0, 12), 0, 0));
        // The large bottom inset of 200 keeps the checkbox row near the note instead of letting it
        // drift to the middle of the page.
        this.add(pathPanel,
                new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                        new Insets(12, 12, 200, 12), 0, 0));
        return true;
    }

    public String getTitle()
    {
        return resBundle.getString("ClientUpgrade.SetUpgradeTitle");
    }

    public void doAfterInitUI()
    {

    }

    /**
     * Builds the summary as the title, a line break, then the supported or not-supported text,
     * chosen from the same checkbox that toContinue reads.
     */
    public String getSummary()
    {
        StringBuffer summary = new StringBuffer();
        summary.append(resBundle.getString("ClientUpgrade.SummaryTitle"));
        summary.append(WRAP_CHAR);
        if (clientUpgradeCheckBox.isSelected())
        {
            summary.append(resBundle.getString("ClientUpgrade.SuportClientUpgrade"));
        }
        else
        {
            summary.append(resBundle.getString("ClientUpgrade.NotSuportClientUpgrade"));
        }
        return summary.toString();
    }
}
