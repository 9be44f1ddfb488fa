/*
 * A modal confirmation dialog that shows an icon chosen by locale, a tip text and OK/Cancel
 * buttons. The caller builds it, shows it, and after it closes reads getStatus to learn the
 * choice. Both constructors call initialize, which builds the layout, picks the icon from the
 * default locale's language, sizes and centres the window, and wires the close box, Cancel and
 * Escape to cancel() and OK to Ok(). Each of those disposes the dialog and records the result in
 * status, which starts false, so the dialog reads as cancelled until Ok() runs.
 */
package com.huawei.ilmt.framework.login;

import com.huawei.ilmt.framework.ilmtUtil.ResUtil;

import java.awt.BorderLayout;
import java.awt.Container;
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
import java.io.File;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

/**
 * login quit dialog.
 */
@SuppressWarnings("serial")
public class ImapPromptDlg extends JDialog {
    /** constant ZH_CN_STR */
    private static final String ZH_CN_STR = "zh_CN";

    /** constant LOGOUTDIALOG_GIF_STR */
    private static final String LOGOUTDIALOG_GIF_STR = "logoutdialog.gif";

    /** constant MAINFRM_STR */
    private static final String MAINFRM_STR = "mainfrm";

    /** constant EN_US_STR */
    private static final String EN_US_STR = "en_US";

    /** constant LOCALE_STR */
    private static final String LOCALE_STR = "locale";

    /** constant DEFAULTSTYLE_STR */
    private static final String DEFAULTSTYLE_STR = "defaultstyle";

    /** constant STYLE_STR */
    private static final String STYLE_STR = "style";

    /** constant CLIENT_STR */
    private static final String CLIENT_STR = "client";

    /** constant DOT_STR */
    private static final String DOT_STR = "..";

    /** constant EN_LANGUAGE_STR */
    private static final String EN_LANGUAGE_STR = "en";

    /** constant ZH_LANGUAGE_STR */
    private static final String ZH_LANGUAGE_STR = "zh";

    /** status */
    private boolean status = false;

    /** constant escape */
    private static final String escape = "ESCAPE";

    /** iconPanel */
    JPanel iconPanel = new JPanel();

    /** buttonPanel */
    JPanel buttonPanel = new JPanel();

    /** southPanel */
    JPanel southPanel = new JPanel();

    /** tipPanel */
    JPanel tipPanel = new JPanel();

    /** tipLabel */
    JLabel tipLabel = new JLabel();

    /** iconLabel */
    JLabel iconLabel = new JLabel();

    /** btnOk */
    JButton btnOk = new JButton(ResUtil.getString("Ok"));

    /** btnCancel */
    JButton btnCancel = new JButton(ResUtil.getString("Cancel"));

    /**
     * constructor.
     * @param jDialog JDialog
     * @param s String
     * @param tipStr String
     */
    public ImapPromptDlg(JDialog jDialog, String s, String tipStr) {
        // The true argument makes the dialog modal, so the caller's setVisible(true) blocks until
        // the dialog is disposed, and getStatus can then be read.
        super(jDialog, s, true);
        initialize(tipStr);
    }

    /**
     * constructor.
     * @param jFrame JFrame
     * @param s String
     * @param tipStr String
     */
    public ImapPromptDlg(JFrame jFrame, String s, String tipStr) {
        // Same as the dialog-owned constructor, but with a frame as the owner.
        super(jFrame, s, true);
        initialize(tipStr);
    }

    /**
     * Initialize.
     * @param tipStr String
     */
    private void initialize(String tipStr) {
        // DISPOSE_ON_CLOSE disposes the window when it is closed from the title bar. The
        // windowClosing listener below runs cancel() on that path too, so status is set to false.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setModal(true);
        addWindowListener(new WindowAdapter() {

            /*
             * (non-Javadoc)
             * @see java.awt.event.WindowAdapter#windowClosing(java.awt.event.WindowEvent)
             */
            public void windowClosing(WindowEvent windowEvent) {
                cancel();
            }
        });
        Container container = this.getContentPane();
        container.setLayout(new BorderLayout());
        iconPanel.setLayout(new BorderLayout());
        buttonPanel.setLayout(new BorderLayout());
        southPanel.setOpaque(false);
        southPanel.setLayout(new BorderLayout());
        // Sets icon.
        String TopImageStr = new StringBuffer().append(DOT_STR).append(File.separator).append(CLIENT_STR)
            .append(File.separator).append(STYLE_STR).append(File.separator).append(DEFAULTSTYLE_STR)
            .append(File.separator).append(LOCALE_STR).append(File.separator).append(EN_US_STR)
            .append(File.separator).append(MAINFRM_STR).append(File.separator).append(LOGOUTDIALOG_GIF_STR).toString();

        // Both paths are relative to the working directory. On a '/' separator platform this one
        // becomes ../client/style/defaultstyle/locale/zh_CN/mainfrm/logoutdialog.gif, and the one
        // above differs only in en_US.
        String TopImageZhStr = new StringBuffer().append(DOT_STR).append(File.separator).append(CLIENT_STR)
            .append(File.separator).append(STYLE_STR).append(File.separator).append(DEFAULTSTYLE_STR)
            .append(File.separator).append(LOCALE_STR).append(File.separator).append(ZH_CN_STR).append(File.separator)
            .append(MAINFRM_STR).append(File.separator).append(LOGOUTDIALOG_GIF_STR).toString();
        // The en_US image is the fallback, so any language other than "en" or "zh" keeps the
        // English icon.
        Icon topImage = new ImageIcon(TopImageStr);
        if (EN_LANGUAGE_STR.equals(getLanguage())) {
            topImage = new ImageIcon(TopImageStr);
        }
        else if (ZH_LANGUAGE_STR.equals(getLanguage())) {
            topImage = new ImageIcon(TopImageZhStr);
        }
        tipLabel.setText(tipStr);
        iconLabel.setIcon(topImage);
        btnOk.setVerticalTextPosition(SwingConstants.CENTER);
        btnCancel.setVerticalTextPosition(SwingConstants.CENTER);
        // Fixed 80x21 preferred sizes keep both buttons the same size whatever the length of the
        // localized labels.
        btnOk.setPreferredSize(new Dimension(80, 21));
        btnCancel.setPreferredSize(new Dimension(80, 21));
        btnOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Ok();
            }
        });
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancel();
            }
        });
        // The window has a fixed 320x200 size and cannot be resized, so the centring below works
        // from a known size.
        this.setSize(320, 200);
        this.setResizable(false);
        // The "North", "Center" and "South" strings are the same values as the BorderLayout region
        // constants.
        container.add(iconPanel, "North");
        iconPanel.add(iconLabel, "Center");
        container.add(southPanel, "Center");
        southPanel.add(buttonPanel, "South");
        // This FlowLayout replaces the BorderLayout set on buttonPanel earlier, so the two buttons
        // sit centred in one row with 10-pixel gaps.
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));
        buttonPanel.add(btnOk);
        buttonPanel.add(btnCancel);
        // Sets the layout of tip panel.
        tipPanel.setLayout(new GridBagLayout());
        // Cell (0,0) with weights 1.0 takes all the panel's space. Anchor CENTER with fill NONE
        // keeps the label at its natural size in the middle, with insets of top 10, left 20,
        // bottom 10, right 10.
        tipPanel.add(tipLabel, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(10, 20, 10, 10), 0, 0));
        southPanel.add(tipPanel, "Center");

        this.addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent e) {
                // Focus starts on Cancel, so a keyboard press on the focused button declines
                // rather than confirms.
                btnCancel.requestFocus();
            }
        });

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = this.getSize();

        // Each dimension is clamped to the screen so the computed location cannot go negative. For
        // example, on a 1024x768 screen, 320x200 gives the location (352, 284).
        if ((frameSize.height) > screenSize.height) {
            frameSize.height = screenSize.height;
        }
        if ((frameSize.width) > screenSize.width) {
            frameSize.width = screenSize.width;
        }

        this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);

        // add ESCAPE button monitor
        JRootPane rootPane = getRootPane();
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever component inside the dialog has
        // focus.
        InputMap imap = rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        ActionMap amap = rootPane.getActionMap();
        if (null == imap || null == amap) {
            // Leaving here only skips the Escape binding, because the rest of the dialog is
            // already set up.
            return;
        }
        // The same string is both the key-stroke spec (the Escape key) and the action key that
        // links the input map entry to the action map entry.
        imap.put(KeyStroke.getKeyStroke(escape), escape);
        amap.put(escape, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                cancel();
            }
        });
    }

    /**
     * Cancel.
     */
    public void cancel() {
        // Records the cancelled result. Cancel, the window close and Escape all reach this method.
        dispose();
        status = false;
    }

    /**
     * Ok.
     */
    public void Ok() {
        // Records the confirmed result. Only the OK button reaches this method.
        dispose();
        status = true;
    }

    /**
     * @return the status
     */
    public boolean getStatus() {
        // Stays false unless Ok() was called, so read it after the modal dialog returns.
        return status;
    }

    /**
     * Get language type of client.
     * @return language
     */
    public String getLanguage() {
        // Gives the JVM default locale's language code, for example "zh" under zh_CN. initialize
        // compares it with "en" and "zh".
        String language = "";
        language = Locale.getDefault().getLanguage();
        return language;
    }
}
