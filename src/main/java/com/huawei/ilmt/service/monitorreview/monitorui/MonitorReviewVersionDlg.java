/*
 * Lets the user pick one external version of a product from a combo box and resolves that choice
 * to a version plugin of the product. init builds the content: an info text naming the given file,
 * the combo filled from the product's external versions, and a warning text. showDialog shows the
 * dialog on the event dispatch thread and then reports the outcome from the version field. The OK
 * handler fills version through a chain of VersionUtil lookups; cancel only disposes.
 * getCurrentVersion is read after showDialog returns.
 */
package com.huawei.ilmt.service.monitorreview.monitorui;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.utilcomponent.BaseDialog;
import com.huawei.ilmt.extern.framework.VersionUtil;
import com.huawei.imapm.framework.ImapProductPlugin;
import com.huawei.imapm.framework.ImapVersionPlugin;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class MonitorReviewVersionDlg extends BaseDialog {
    private static final String     RES_PATH_MONITOR       = new StringBuffer(File.separator).append("monitor")
                                                                   .append(File.separator).append("monitor").toString();

    // Product
    private ImapProductPlugin       product                = null;

    // Chosen version
    private ImapVersionPlugin       version                = null;

    // Resource bundle
    private LmtResourceBundle       lmtResourceBundle      = null;

    // Version Panel
    private JPanel                  versionPanel           = new JPanel();

    // Version List
    private JComboBox               cbVersion              = null;

    // Info of version
    private JTextArea               infoText               = new JTextArea();

    private JTextArea               warningText            = new JTextArea();

    private static final int        ICOLUMNSLEN            = 38;

    private static final int        ICBVERSIONHIGH         = 20;

    private static final int        ICBVERSIONWIDTH        = 300;

    private static final int        IDLGWIDTH              = 365;

    private static final int        IDLGHIGH               = 250;

    /**
     * Returned by showDialog when the combo has no entries; the dialog is then never shown.
     */
    public static final int         ID_NOVERSIONFIT        = 0;

    // Exception occurred or no version chosen
    public static final int         ID_EXCEPTIOINOCCURED   = 2;

    // A version was chosen
    public static final int         ID_HAVECHOSEN          = 1;

    /**
     * product must be assigned before init runs, because init reads its product ID to fill the
     * version combo.
     */
    public MonitorReviewVersionDlg(JFrame frame, String title, String sFileName, ImapProductPlugin product) {
        super(frame, title);
        this.product = product;
        init(sFileName);
    }

    /**
     * Constructor.
     * @param frame JFrame Frame.
     * @param sFileName String FileName.
     */
    public MonitorReviewVersionDlg(JFrame frame, String sFileName, String title) {
        // Reorders the arguments into the four-argument constructor's order, where title comes
        // before the file name.
        this(frame, title, sFileName, null);
    }

    /**
     * @param sFileName name of the file shown in the info text
     */
    private void init(String sFileName) {
        // The bundle is loaded by path alone, not per NE as in the monitor table.
        lmtResourceBundle = LmtResourceBundle.getLmtResBundle(RES_PATH_MONITOR);

        // Info text
        infoText.setText(new StringBuffer().append(lmtResourceBundle.getString("102_infoText")).append(' ').append(
                sFileName).append(' ').append(lmtResourceBundle.getString("103_infoText2")).toString());
        // Read-only, unfocusable and with the main frame's background, so the text reads like a
        // label. It wraps at word boundaries, and ICOLUMNSLEN sets its preferred width.
        infoText.setEditable(false);
        infoText.setBackground(FrameworkUtilities.getMainFrame().getBackground());
        infoText.setLineWrap(true);
        infoText.setWrapStyleWord(true);
        infoText.setFocusable(false);
        infoText.setColumns(ICOLUMNSLEN);
        // Warning text
        warningText.setText(lmtResourceBundle.getString("104_warningText"));
        warningText.setEditable(false);
        warningText.setBackground(FrameworkUtilities.getMainFrame().getBackground());
        warningText.setLineWrap(true);
        warningText.setWrapStyleWord(true);
        warningText.setFocusable(false);
        warningText.setColumns(ICOLUMNSLEN);
        // List of version
        List allExternalVersionLst = VersionUtil.getInstance(product.getProductID()).getAllExternalVersion();
        // The combo is built from an array copy of the list, so later changes to the list do not
        // reach it.
        cbVersion = new JComboBox(allExternalVersionLst.toArray());
        // Preferred and maximum size are both fixed, so the vertical Box cannot stretch the combo
        // to the panel width.
        cbVersion.setPreferredSize(new Dimension(ICBVERSIONWIDTH, ICBVERSIONHIGH));
        cbVersion.setMaximumSize(new Dimension(ICBVERSIONWIDTH, ICBVERSIONHIGH));
        // Layout of the dialog
        Container c = getContentPane();
        c.setLayout(new BorderLayout());
        Box box = Box.createVerticalBox();
        box.add(infoText);
        // The empty panels act as vertical spacers between the texts and the combo.
        box.add(new JPanel());
        box.add(cbVersion);
        box.add(new JPanel());
        box.add(warningText);
        versionPanel.add(box);
        // The empty north panel leaves a margin above the scroll pane.
        c.add(new JPanel(), BorderLayout.NORTH);
        JScrollPane scrollPane = new JScrollPane(versionPanel);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        // Only vertical scrolling is allowed; the text areas wrap their lines instead of widening
        // the view.
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setBorder(BorderFactory.createEtchedBorder());
        c.add(scrollPane, BorderLayout.CENTER);
        // Fixed size of 365 x 250 pixels, and the user cannot resize it.
        setSize(IDLGWIDTH, IDLGHIGH);
        setResizable(false);
        this.setButtonAlignment(1);
        // Replaces the title passed to the constructor with the one from the resource bundle.
        setTitle(lmtResourceBundle.getString("DlgTitle"));
    }

    /**
     * Function desc: okButton_actionPerformed.
     * @param e ActionEvent
     */
    public void okButton_actionPerformed(ActionEvent e) {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[monitor]MonitorReviewVersionDlg", "okButton_actionPerformed",
                "Start");
        // The combo holds the elements of the external version list, so they must be Strings for
        // this cast to succeed.
        String currentverSionName = (String) cbVersion.getSelectedItem();
        // A missing selection is only traced; the lookups below still run with it.
        if (null == currentverSionName || "".equals(currentverSionName.trim())) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[monitor]MonitorReviewVersionDlg",
                    "okButton_actionPerformed", "currentverSionName is null or empty");
        }
        // The external name is resolved in three steps: best internal version, then its
        // descriptive name, then the product's version plugin of that name. Each step only traces
        // an empty result and goes on, so version can end up null.
        String strInternalVersion = VersionUtil.getInstance(product.getProductID()).getBestInternalVersion("",
                currentverSionName);
        if (null == strInternalVersion || "".equals(strInternalVersion.trim())) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[monitor]MonitorReviewVersionDlg",
                    "okButton_actionPerformed", "strInternalVersion is null or empty");
        }
        String strVersionDescName = VersionUtil.getInstance(product.getProductID()).getVersionDescName(
                strInternalVersion);
        if (null == strVersionDescName || "".equals(strVersionDescName)) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[monitor]MonitorReviewVersionDlg",
                    "okButton_actionPerformed", "strVersionDescName is null or empty");
        }
        version = product.getVersionByName(strVersionDescName);
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[monitor]MonitorReviewVersionDlg", "okButton_actionPerformed",
                "End");
        // Closing the dialog lets the showing call in showDialog finish.
        dispose();
    }

    /**
     * Function desc: cancelButton_actionPerformed.
     * @param e ActionEvent
     */
    public void cancelButton_actionPerformed(ActionEvent e) {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[monitor]MonitorReviewVersionDlg", "cancelButton_actionPerformed",
                "Start");
        // version is left as it was, so after a plain cancel showDialog reports
        // ID_EXCEPTIOINOCCURED.
        dispose();
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "[monitor]MonitorReviewVersionDlg", "cancelButton_actionPerformed",
                "End");
    }

    /**
     * @return ID_NOVERSIONFIT if no version is available, ID_HAVECHOSEN if a version was chosen,
     *         otherwise ID_EXCEPTIOINOCCURED.
     */
    public int showDialog() {
        // With no external versions a message is shown and the dialog is disposed unshown.
        if (0 == cbVersion.getModel().getSize()) {
            OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(), lmtResourceBundle
                    .getString("105_failChosen"));
            this.dispose();
            return ID_NOVERSIONFIT;
        } else {
            // Swing components must be shown on the event dispatch thread. From any other thread,
            // invokeAndWait blocks until the setVisible call has returned there.
            if (SwingUtilities.isEventDispatchThread()) {
                super.setVisible(true);
            } else {
                try {
                    SwingUtilities.invokeAndWait(new Runnable() {

                        public void run() {
                            MonitorReviewVersionDlg.super.setVisible(true);
                        }

                    });

                } catch (Exception ex) {
                    // An interrupted or failing invokeAndWait clears any chosen version and
                    // reports the exception code.
                    DebugTracerWrap.trace(DebugTracer.SOFTWARE_ERROR, ex);
                    version = null;
                    return ID_EXCEPTIOINOCCURED;
                }
            }
        }
        // version is only set by the OK handler, so null here means cancel, a failed lookup or no
        // OK at all.
        if (null == version) {
            return ID_EXCEPTIOINOCCURED;
        } else {
            return ID_HAVECHOSEN;
        }
    }

    /**
     * Function desc: getCurrentVersion.
     * @return ImapVersionPlugin
     */
    public ImapVersionPlugin getCurrentVersion() {
        // Holds null until an OK press resolved a version.
        return version;
    }
}
