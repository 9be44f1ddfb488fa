/*
 * Shows a modal dialog, owned by the framework's main frame, with one check box that mirrors and
 * edits MemMapFile's allow-multiple-instances setting. The constructor builds the layout through
 * jbInit, which also loads the box from MemMapFile.isAllowMultiInstances. actionPerformed writes
 * the box back only when OK is pressed, and either button then disposes the dialog. Escape hides
 * the window, and Enter presses OK because OK is the root pane's default button. Every visible
 * string comes from the MessageResources singleton.
 */
package com.huawei.ilmt.service.tracereview;

import com.huawei.ilmt.service.tracereview.msgproxy.MemMapFile;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.helpmanagement.HelpManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class ConfigurationDlg extends JDialog implements ActionListener {

    private JCheckBox instanceCheckBox = new JCheckBox();

    private JButton okButton = new JButton();

    private JButton cancelButton = new JButton();

    private JPanel jPanel1 = new JPanel();

    private JPanel jPanel2 = new JPanel();

    private TitledBorder titledBorder1 = null;

    private GridBagLayout gridBagLayout1 = new GridBagLayout();

    private JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 4, 12));

    private Border border1 = null;

    private Border border2 = null;

    private GridBagLayout gridBagLayout2 = new GridBagLayout();
    
    /**
     * Static because an argument to super() cannot read instance fields; it is looked up once,
     * when the class is initialised.
     */
    private static String strTitle = MessageResources.getInstance().getString(
    "CONFIGURATION.TRACEREVIEW");

    /**
     * Because the dialog is modal, a caller's setVisible(true) blocks until it is hidden or
     * disposed. An exception from jbInit is only traced, so construction still succeeds and leaves
     * a partly built dialog.
     */
    public ConfigurationDlg() {
        super(FrameworkUtilities.getMainFrame(), strTitle, true);
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "configurationDlg", "configurationDlg()",
                "enter the method.");
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent event) {
                if (event.getID() == WindowEvent.WINDOW_CLOSING) {
                    dispose();
                }
            }
        });
        try {
            jbInit();
        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "configurationDlg", "configurationDlg ()",
                    e.getMessage());
        }
    }

    private void jbInit() throws Exception {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "configurationDlg", "jbInit ()",
                "enter the method.");
        border1 = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
        border2 = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
        // Fixed size, then centred after clamping to the screen; for example, on a 1920x1080
        // screen the location is (831, 461), because integer division drops the half pixel.
        setSize(new Dimension(258, 157));
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = getSize();
        if (frameSize.height > screenSize.height) {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width) {
            frameSize.width = screenSize.width;
        }
        setLocation((screenSize.width - frameSize.width) / 2,
                (screenSize.height - frameSize.height) / 2);
        titledBorder1 = new TitledBorder(BorderFactory
                .createEtchedBorder(Color.white, new Color(148, 145, 140)),
                MessageResources.getInstance().getString("CONFIGURATION.TITLE"));
        jPanel1.setLayout(gridBagLayout2);
        jPanel2.setBorder(titledBorder1);
        jPanel2.setDoubleBuffered(true);
        jPanel2.setLayout(gridBagLayout1);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        okButton.setBorder(border1);
        okButton.setPreferredSize(new Dimension(80, 21));
        cancelButton.setBorder(border2);
        cancelButton.setPreferredSize(new Dimension(80, 21));
        okButton.setText(MessageResources.getInstance().getString("CONFIGURATION.OK"));
        cancelButton.setText(MessageResources.getInstance().getString("CONFIGURATION.CANCEL"));
        instanceCheckBox
                .setText(MessageResources.getInstance().getString("CONFIGURATION.INSTANCE"));
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        buttonPanel.add(Box.createHorizontalStrut(10));
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        // A grid width and height of 0 equal GridBagConstraints.REMAINDER, so the box takes the
        // rest of its row and column. The 16-pixel left inset indents it inside the titled border.
        jPanel2.add(instanceCheckBox, new GridBagConstraints(0, 0, 0, 0, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 16, 8, 0),
                0, 0));
        // Weights of 1.0 with BOTH fill let the titled panel grow to fill the centre area, with
        // 17-pixel side margins.
        jPanel1.add(jPanel2, new GridBagConstraints(0, 0, 0, 0, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(10, 17, 0, 17), 1, 1));
        getContentPane().add(jPanel1, BorderLayout.CENTER);

        // ESC hides the dialog
        String escape = "ESCAPE";
        JPanel contentpanel = ((JPanel) (this.getContentPane()));
        InputMap imap = contentpanel
                .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        ActionMap amap = contentpanel.getActionMap();
        if ((null != imap) && (null != amap)) {
            imap.put(KeyStroke.getKeyStroke(escape), escape);
            amap.put(escape, new AbstractAction() {
                public void actionPerformed(ActionEvent actionEvent) {
                    // Escape only hides the dialog and writes no setting, whereas the buttons
                    // dispose it.
                    setVisible(false);
                }
            });
        }

        okButton.setDefaultCapable(true);
        // Enter anywhere in the dialog presses OK, so it saves the check box.
        getRootPane().setDefaultButton(okButton);

        // Read each time a dialog is built, so the box shows the current MemMapFile value.
        instanceCheckBox.setSelected(MemMapFile.isAllowMultiInstances());

        HelpManager.getInstance().enableHelpKey(getRootPane(), "iLMT.Trace.OpenDialog");

    }

    /**
     * OK and Cancel both land here, and only OK saves. getSelectedObjects returns null when the
     * box is unchecked, so unchecked saves false and checked saves true.
     */
    public void actionPerformed(ActionEvent et) {
        if (et.getSource() == okButton) {
            boolean blAllowMultiInstances = true;
            if (null == instanceCheckBox.getSelectedObjects()) {
                blAllowMultiInstances = false;
            }
            MemMapFile.setMultiInstances(blAllowMultiInstances);
        }

        // Runs for both buttons, so Cancel closes the dialog without touching MemMapFile.
        dispose();
    }

    /**
     * Manual launcher. The modal setVisible call blocks, so pack and dispose run only after the
     * dialog is closed.
     */
    public static void main(String[] arg) {
        ConfigurationDlg configurationDlg = new ConfigurationDlg();
        configurationDlg.setVisible(true);
        configurationDlg.pack();
        configurationDlg.dispose();
    }

}
