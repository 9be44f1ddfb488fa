/*
 * A small startup window that asks the user to choose Chinese or English before the installer or
 * verifier continues. Which wording it shows depends on InstallDiskLoader.isVerifyJar. The
 * constructor reduces the system locale to Chinese or English, loads the WizardFrame bundle in
 * that language, builds and shows the centred window, then attaches listeners. Confirming, by
 * button or by Enter in the combo, maps the chosen item to a Locale, hides the window and calls
 * loderWake(true), after which getSelectedLocale returns the choice. Cancel, Escape and the window
 * close button all lead to doCancel, which exits when the user answers Yes.
 */
package com.huawei.install.page;

import com.huawei.install.InstallDisk;
import com.huawei.install.InstallDiskLoader;
import com.huawei.install.InstallLogger;
import com.huawei.install.InstallResourceBundle;
import com.huawei.install.util.OptionPane;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

public class SetupLanguage extends JFrame
{
    private JButton btnConfirm = new JButton();

    private JLabel lblInfo = new JLabel();

    private JButton btnCancel = new JButton();

    private JComboBox comboLanguage;

    private InstallResourceBundle resBundle;

    private JPanel btnPanal = new JPanel();

    /**
     * The system locale after initParam has reduced it to Locale.CHINA, Locale.CHINESE or
     * Locale.ENGLISH; it picks the bundle language and the combo order.
     */
    private Locale defaultLocale;

    /**
     * Stays null until btnConfirm_actionPerformed runs.
     */
    private Locale selectedLocale;

    /**
     * These localised names are set on each construction from the bundle and are also what confirm
     * compares the selected item against.
     */
    private static String langZh;

    private static String langEn;

    private ActionListener btnConfirmActionListener = null;

    private ActionListener btnCancelActionListener = null;

    public WindowAdapter windowAdapter = null;

    protected InstallLogger logger = InstallLogger.getInstallLogger(getClass());

    /**
     * This flag and the next guard against re-entry, so the close button and Cancel/Escape cannot
     * open a second confirmation while one is showing.
     */
    boolean isCloseButtonAction = false;

    boolean isCancleAction = false;

    /**
     * Order matters: initUI needs the bundle, locale and language names from initParam, and
     * initListener registers on comboLanguage, which initUI creates.
     */
    public SetupLanguage()
    {
        initParam();
        initUI();
        initListener();
    }

    private void initUI()
    {
        if (InstallDiskLoader.getInstance().isVerifyJar())
        {
            setTitle(resBundle.getString("WizardFrame.VerifyLangTitle"));
            lblInfo.setText(resBundle.getString("WizardFrame.VerifyLangHint"));
        }
        else
        {
            setTitle(resBundle.getString("WizardFrame.SetupLangTitle"));
            lblInfo.setText(resBundle.getString("WizardFrame.SetupLangHint"));
        }

        setIconImage(resBundle.getImage("MainFrameIcon", false));

        String txtConfirm = resBundle.getString("WizardFrame.confirm");
        String txtCancel = resBundle.getString("WizardFrame.cancel");

        Vector vecLangs = new Vector(0);

        // The language matching the system locale goes first, so it is the combo's initial
        // selection.
        if (defaultLocale.equals(Locale.CHINA) || defaultLocale.equals(Locale.CHINESE))
        {
            vecLangs.add(0, langZh);
            vecLangs.add(1, langEn);
        }
        else
        {
            vecLangs.add(0, langEn);
            vecLangs.add(1, langZh);
        }

        comboLanguage = new JComboBox(vecLangs);
        comboLanguage.setBackground(Color.white);
        comboLanguage.setPreferredSize(new Dimension(120, 21));

        btnConfirm.setText(txtConfirm);
        btnCancel.setText(txtCancel);
        getContentPane().setLayout(new GridBagLayout());
        setSize(400, 100);

        lblInfo.setFocusable(false);
        getContentPane().add(lblInfo,
                new GridBagConstraints(0, 0, 2, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                        new Insets(12, 12, 6, 6), 0, 0));

        getContentPane().add(comboLanguage,
                new GridBagConstraints(2, 0, 2, 1, 0.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL,
                        new Insets(12, 6, 6, 12), 0, 0));

        btnConfirm.setPreferredSize(new Dimension(100, 21));
        btnCancel.setPreferredSize(new Dimension(100, 21));

        btnPanal.setLayout(new GridBagLayout());
        btnPanal.add(btnConfirm,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 0, 0, 12), 0, 0));
        btnPanal.add(btnCancel,
                new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 12, 0, 0), 0, 0));

        getContentPane().add(btnPanal,
                new GridBagConstraints(0, 1, 4, 1, 0.0, 1.0, GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL, new Insets(6, 12, 10, 12), 0, 0));

        // pack replaces the earlier setSize(400, 100) with the layout's preferred size.
        pack();
        setResizable(false);

        // 将窗口居中显示
        Dimension dScreen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dComponent = this.getSize();
        Point pos = new Point();
        // Centres the window, for example on a 1920x1080 screen with a 400x100 window: x = 960 -
        // 200 = 760 and y = 540 - 50 = 490.
        pos.x = (int) (dScreen.getWidth() / 2 - dComponent.getWidth() / 2);
        pos.y = (int) (dScreen.getHeight() / 2 - dComponent.getHeight() / 2);
        this.setLocation(pos);

        btnConfirm.requestFocus();
        show();
        this.toFront();
    }

    private void initListener()
    {
        btnConfirmActionListener = new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                btnConfirm_actionPerformed();
            }
        };

        btnConfirm.addActionListener(btnConfirmActionListener);

        btnCancelActionListener = new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Ignores a second Cancel or Escape while a confirmation from this path is still
                // open.
                if (isCancleAction)
                    return;
                isCancleAction = true;
                doCancel();
                isCancleAction = false;
            }
        };
        btnCancel.addActionListener(btnCancelActionListener);

        /*
         * windowListener
         */
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        windowAdapter = new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                // Closing the window does nothing while a cancel from either path is in progress;
                // DO_NOTHING_ON_CLOSE leaves the close entirely to this handler.
                if (isCloseButtonAction || isCancleAction)
                    return;

                isCloseButtonAction = true;
                doCancel();
                isCloseButtonAction = false;
            }
        };
        addWindowListener(windowAdapter);

        /*
         * ComboLanguageKeyListener
         */
        comboLanguage.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                // Enter produces the key char '\n', which equals VK_ENTER (10), so pressing Enter
                // in the combo confirms just like the button.
                if (e.getKeyChar() == KeyEvent.VK_ENTER)
                    btnConfirm_actionPerformed();
            }
        });

        /*
         * about escKeyEvent
         */
        ((JComponent) getContentPane()).registerKeyboardAction(btnCancelActionListener, KeyStroke.getKeyStroke(
                KeyEvent.VK_ESCAPE, 0, false), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /*
     * 确认是否取消，选择是则退出程序
     */
    protected void doCancel()
    {
        String errorLabel = OptionPane.STRING_CONFIRMATION;
        String errorTxt = null;

        if (InstallDiskLoader.getInstance().isVerifyJar())
        {
            errorTxt = resBundle.getString("WizardFrame.VerifyAffirmCancel");
        }
        else
        {
            errorTxt = resBundle.getString("WizardFrame.InstallAffirmCancel");
        }

        Object[] ob =
        { OptionPane.STRING_YES, OptionPane.STRING_NO };

        char[] mnemonickeys =
        { 'Y', 'N' };

        // The dialog has Yes/No buttons with Y and N mnemonics and Yes as the default; any answer
        // other than YES_OPTION, including closing the dialog, leaves the window open.
        int sel = OptionPane.showOptionDialog(this, // 父窗口
                errorTxt, // 提示信息
                errorLabel, // 类型
                JOptionPane.YES_NO_OPTION, // 按钮
                JOptionPane.QUESTION_MESSAGE, // 图标
                null, // 图标对象
                ob, // 按钮标题
                ob[0], // 缺省选中按钮
                mnemonickeys); // 按钮助记字符

        if (sel == JOptionPane.YES_OPTION)
        {
            InstallDisk.exit(0);
        }
    }

    public void btnConfirm_actionPerformed()
    {
        String selectedLang = (String) comboLanguage.getSelectedItem();

        // The selected item is compared case-insensitively with the localised names; anything that
        // is not the Chinese name ends up as Locale.ENGLISH.
        if (langZh.equalsIgnoreCase(selectedLang))
        {
            selectedLocale = Locale.CHINA;
            logger.info("Setup Language is Chinese");
        }
        else if (langEn.equalsIgnoreCase(selectedLang))
        {
            selectedLocale = Locale.ENGLISH;
            logger.info("Setup Language is English");
        }
        else
        {
            selectedLocale = Locale.ENGLISH;
            logger.info("Setup Language is English");
        }

        // The window is hidden before the loader is woken, so the wizard that follows does not
        // appear alongside it.
        setVisible(false);
        InstallDiskLoader.getInstance().loderWake(true);
    }

    private void initParam()
    {
        defaultLocale = Locale.getDefault();
        logger.debug("Country is " + defaultLocale.getDisplayCountry() + "     Language is "
                + defaultLocale.getLanguage() + "     Country is " + defaultLocale.getCountry() + "     "
                + defaultLocale.toString());

        // Any other locale becomes ENGLISH. For example, zh_TW equals neither zh_CN nor zh, so it
        // falls back to English.
        if (!defaultLocale.equals(Locale.CHINA) && !defaultLocale.equals(Locale.CHINESE))
            defaultLocale = Locale.ENGLISH;

        resBundle = InstallResourceBundle.getBundle("WizardFrame", defaultLocale);

        // These strings are static and are overwritten each time a SetupLanguage is constructed.
        langZh = resBundle.getString("WizardFrame.Language_zh");
        langEn = resBundle.getString("WizardFrame.Language_en");
    }

    /**
     * Returns null if called before the user confirms.
     */
    public Locale getSelectedLocale()
    {
        return selectedLocale;
    }

}
