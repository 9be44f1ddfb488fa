/*
 * Builds the form for the window title setting: a titled group holding a label and a
 * length-limited text field. Each key release compares the trimmed text with the main frame's
 * current title and reports the result to the owning WindowSetting through notifyChange.
 * titleField and panelManager are package-visible because WindowSetting reads and writes the field
 * directly.
 */
package com.huawei.iview.framework.windowmanagement;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;
import com.huawei.iview.framework.mainframe.MDIFrame;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.templates.textfield.ValidCharDocument;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.helpmanagement.HelpManager;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class WindowSettingPanel extends JPanel {

    private static ResourceBundle res = WindowManager.res;

    private JPanel windowTitlePanel = new JPanel();

    private TitledBorder titlePanelBorder = null;

    /**
     * WindowSetting reads this in apply and sets it in exit and processEvent.
     */
    JTextField titleField = new JTextField();

    private XYLayout titlePanelLayout = new XYLayout();

    private JLabel titleLabel = new JLabel();

    private GridBagLayout settingPanelLayout = new GridBagLayout();

    /**
     * The key listener calls notifyChange through this reference on every key release.
     */
    WindowSetting panelManager = null;

    private static final EtchedBorder ETCHED_BORDER = (EtchedBorder) BorderFactory
            .createEtchedBorder(Color.white,
                    new Color(148, 145, 140));

    private static final int TITLE_MAX_LENGTH = 60;

    public WindowSettingPanel() {
        this(null);
    }

    /**
     * Exceptions from jbInit are traced, not rethrown, so the panel may be left partly built.
     */
    public WindowSettingPanel(WindowSetting panelManager) {
        super();
        try {
            this.panelManager = panelManager;
            jbInit();
        } catch (Exception e) {
            DebugTracer.trace(e);
        }
    }

    private void jbInit() throws Exception {
        titlePanelBorder = new TitledBorder(WindowSettingPanel.ETCHED_BORDER,
                res.getString("WindowSettingPanel_Setting"));
        // Caps the field's text at TITLE_MAX_LENGTH (60) characters.
        ValidCharDocument validCharDocument = new ValidCharDocument(
                TITLE_MAX_LENGTH);
        validCharDocument.setInValidCharString("");
        titleField.setDocument(validCharDocument);

        this.setLayout(settingPanelLayout);

        windowTitlePanel.setBorder(titlePanelBorder);
        windowTitlePanel.setLayout(titlePanelLayout);
        titleLabel.setText(res.getString("WindowSettingPanel_Input_Title"));

        // XYLayout places the label at (12,10), 193x30, and the field below it at (12,42), 359x20.
        windowTitlePanel.add(titleLabel, new XYConstraints(12, 10, 193, 30));
        windowTitlePanel.add(titleField, new XYConstraints(12, 42, 359, 20));

        // Single cell at (0,0) with weights 1.0 and BOTH fill, so the group stretches with the
        // panel. Internal padding of 97x115 enlarges its minimum size.
        this.add(windowTitlePanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(5, 4, 25, 14), 97, 115));

        // The 120-pixel bottom margin keeps the group toward the top of the tab.
        this.setBorder(new EmptyBorder(20, 20, 120, 20));

        titleField.addKeyListener(new KeyAdapter() {

            public void keyReleased(KeyEvent e) {
                // the setting is changed when the text differs from the current title
                WindowSettingPanel.this.panelManager
                        .notifyChange(!(titleField.getText().trim())
                                .equals(((MDIFrame) FrameworkUtilities
                                        .getMainFrame()).getMDITitle()));
            }
        });

        // The same help ID is stored as a client property and registered with the help key.
        this.putClientProperty("HELP_ID_PROPERTY", "iVIEW.WindowTitle");
        HelpManager.getInstance().enableHelpKey(this, "iVIEW.WindowTitle");
    }
}
