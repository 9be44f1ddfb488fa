/*
 * Shows a modal, fixed-size dialog that asks for a password to unlock a locked terminal, with the
 * user name in a field the terminal manager may let the user edit. The constructor builds all
 * widgets once through jbInit. Callers then fill in the name and messages with setUserName, may
 * grow the height with setSize, and show it with setVisible, which copies the lock tip text from
 * the manager's lock dialog. OK checks the name and password through the manager, then hides the
 * dialog and resets the idle time; Cancel or the window's close button hide it and lock the
 * terminal again. The processingJustNow flag keeps a repeated OK, and any Cancel, from running
 * while an unlock attempt is in progress.
 */
package com.huawei.iview.framework.terminalmanagement;

import com.huawei.imap12.util.InmLengthLimitPasswordDocument;
import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.templates.textfield.CharInputTextField;
import com.huawei.iview.templates.utils.MultiRowToolTip;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JToolTip;

/**
 * UnlockDialog is a modal, no resizable window
 * which is used to unlock the whole tbc/thc
 */
public class UnlockDialog extends JDialog {
    /**
     * setUserName and setVisible cast this to TerminalManager without checking, so they need that
     * concrete type; okButton_actionPerformed tests it with instanceof first.
     */
    private ITerminalManager terminalManager = null;
    private static final int PASSWORD_LENGTH=16;
    /**
     * Static, so a call to setPasswordLength reaches every dialog built after it; jbInit reads it
     * once, so dialogs already built keep their old limit.
     */
    private static int passwordLength=PASSWORD_LENGTH;

    /**
     * The prefix and suffix surround the user name, or the manager's lock message, to form the
     * default unlock text in setUserName.
     */
    private String defaultMessagePrefix=
    IdleTimeSetting.res.getString("LockDialog_Terminal_Is_Current");
    private String defaultMessageSuffix=
    IdleTimeSetting.res.getString("LockDialog_Terminal_Unlock");
    private MultilineLabel unlockMessageLabel = new MultilineLabel();
    /**
     * createToolTip is overridden to return a MultiRowToolTip, so the line-wrapped text that
     * setVisible puts in the tool tip shows on several rows.
     */
    private MultilineLabel lockTipLabel1 = new MultilineLabel()
    {
        public JToolTip createToolTip()
        {
            MultiRowToolTip tip = new MultiRowToolTip();
            tip.setComponent(this);
            return tip;
        };

    };
    private JLabel emptyLabel = new JLabel();
    /**
     * A range of 0 to Integer.MAX_VALUE sets no practical length limit until setUserNameLength
     * narrows it.
     */
    private CharInputTextField userNameTextField = new CharInputTextField(0, Integer.MAX_VALUE,"");
    JPasswordField passwordField = new JPasswordField();
    private JButton okButton = new JButton();
    private JButton cancelButton = new JButton();

    /**
     * True only while okButton_actionPerformed is checking credentials; while set, a second OK is
     * ignored and Cancel or window close return early.
     */
    private boolean processingJustNow = false;


    /**
     * Base size of the dialog; setSize() adds the message label's extra height to
     * UNLOCK_DIALOG_HEIGHT.
     */
    private static final int UNLOCK_DIALOG_WIDTH = 440;//UI widget
    private static final int UNLOCK_DIALOG_HEIGHT= 310;

    private static final int USERNAME_LABEL_WIDTH = 81;
    private static final int LABEL_HEIGHT = 20;
    private static final int TEXTFIELD_WIDTH = 180;
    private static final int TEXTFIELD_HEIGHT= 20;
    private static final int BUTTON_HEIGHT= 21;
    /**
     * Shared by every instance and applied in setVisible each time the dialog is shown, so a
     * change from setUnlockDialogTitle takes effect on the next show.
     */
    private static String unlockDialogTitle
    =IdleTimeSetting.res.getString("UnlockDialog_Unlock_Terminal");

    /**
     * 构造函数
     */
    public UnlockDialog(ITerminalManager tManager)
    {
        // Passing true makes the dialog modal over the main frame; if there is no main frame the
        // dialog has no owner, which is only traced and not treated as an error.
        super(FrameworkUtilities.getMainFrame(),true);
        if (getOwner() == null)
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "LockDialog"
            , "LockDialog", "the main frame is null, lock will not take effect!");

        this.terminalManager = tManager;
        //Initiate GUI
        jbInit();
    }

    /**
     * 初始化GUI界面
     */
    private void jbInit()
    {
        setSize(new Dimension(UNLOCK_DIALOG_WIDTH,UNLOCK_DIALOG_HEIGHT));
        setResizable(false);
        ScreenToolKit.centerLocateToScreen(this);
        // The close button does not hide the dialog by itself; windowClosing sends it through
        // cancelButton_actionPerformed, which locks the terminal.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        JLabel titleLabel = new JLabel(ResourceMng.getInstance().getIcon("LockDialog"));
        JLabel iconLabel1 = new JLabel(new ImageIcon(this.getClass().getResource("lockTerminal.gif")));

        lockTipLabel1.setSize(330, LABEL_HEIGHT);
        lockTipLabel1.setMaximumSize(new Dimension(330, LABEL_HEIGHT));
        lockTipLabel1.setText(IdleTimeSetting.res.getString("LockDialog_Terminal_Is_In_Use"));

        unlockMessageLabel.setSize(330, LABEL_HEIGHT);
        unlockMessageLabel.setMaximumSize(new Dimension(330, LABEL_HEIGHT));

        JLabel userNameLabel = new JLabel();
        userNameLabel.setText(IdleTimeSetting.res.getString("UnlockDialog_User_Name_"));
        userNameLabel.setPreferredSize(new Dimension(USERNAME_LABEL_WIDTH,LABEL_HEIGHT));
        userNameTextField.setText("");
        userNameTextField.setTooltipEnabled(false);
        userNameTextField.setPreferredSize(new Dimension(TEXTFIELD_WIDTH, TEXTFIELD_HEIGHT));
        userNameTextField.setMinimumSize(new Dimension(TEXTFIELD_WIDTH, TEXTFIELD_HEIGHT));
        // Stays disabled until setUserName applies the manager's isUsernameEnabled setting.
        userNameTextField.setEnabled(false);

        JLabel passwordLabel = new JLabel();
        passwordLabel.setText(IdleTimeSetting.res.getString("UnlockDialog_Password_"));
        passwordLabel.setPreferredSize(new Dimension(USERNAME_LABEL_WIDTH, LABEL_HEIGHT));
        passwordField.setText("");
        passwordField.setPreferredSize(new Dimension(TEXTFIELD_WIDTH, TEXTFIELD_HEIGHT));
        passwordField.setMinimumSize(new Dimension(TEXTFIELD_WIDTH, TEXTFIELD_HEIGHT));
        // The document limits input to the static passwordLength as read at construction time.
        passwordField.setDocument(new InmLengthLimitPasswordDocument(passwordLength));
        passwordField.addFocusListener(
            new FocusAdapter()
            {
                public void focusGained(FocusEvent e)
                {
                    passwordField_focusGained();
                }
            });

        addWindowListener(
            new WindowAdapter()
            {
                // On first open and on each reactivation, focus goes to the password field with
                // its text selected, so typing replaces any leftover input.
                public void windowOpened(WindowEvent e)
                {
                    passwordField.selectAll();
                    passwordField.requestFocus();
                }



                public void windowActivated(WindowEvent e)
                {
                    passwordField.selectAll();
                    passwordField.requestFocus();
                }

                public void windowClosing(WindowEvent e)
                {
                    cancelButton_actionPerformed();
                }

            });

        this.okButton.setText(IdleTimeSetting.res.getString("UnlockDialog_Ok"));
        this.okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                okButton_actionPerformed();
            }
        });

        this.cancelButton.setText(IdleTimeSetting.res.getString("UnlockDialog_Cancel"));
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cancelButton_actionPerformed();
            }
        });

        ScreenToolKit.setDefaultButtons(okButton,  cancelButton);
        ScreenToolKit.setPreferredSizeofButtons(new JButton[]{okButton,  cancelButton}, BUTTON_HEIGHT);

        this.emptyLabel.setPreferredSize(new Dimension(USERNAME_LABEL_WIDTH, LABEL_HEIGHT));


        // Add ok and cancel Buttons into panel
        JPanel buttonPanel = new JPanel(new BorderLayout());

        buttonPanel.add(okButton, BorderLayout.WEST);
        buttonPanel.add( cancelButton, BorderLayout.EAST);
        buttonPanel.setMinimumSize(new Dimension(TEXTFIELD_WIDTH, BUTTON_HEIGHT));

        // Grid layout: row 0 holds the title across three columns; column 0, rows 1 to 4, holds
        // the lock icon; columns 1 and 2 of rows 1 and 2 hold the two message labels; rows 3 to 5
        // pair a label with the user name field, the password field, and, beside an empty spacer
        // label, the button panel.
        getContentPane().setLayout(new GridBagLayout());
        getContentPane().add(titleLabel
            , new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,0,20,0), 0, 0));
        getContentPane().add(iconLabel1,
            new GridBagConstraints(0, 1, 1, 4, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 20, 0, 30), 0, 0));
        getContentPane().add(this.lockTipLabel1
            , new GridBagConstraints(1, 1, 2, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,10,20), 0, 0));
        getContentPane().add(this.unlockMessageLabel
        , new GridBagConstraints(1, 2, 2, 1, 1.0, 1.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,20,20), 0, 0));
        getContentPane().add(userNameLabel
        , new GridBagConstraints(1, 3, 1, 1, 0.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,8,0), 0, 0));
        getContentPane().add(userNameTextField
        , new GridBagConstraints(2, 3, 1, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 8, 20), 0, 0));
        getContentPane().add(passwordLabel
            , new GridBagConstraints(1, 4, 1, 1, 0.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,13,0), 0, 0));
        getContentPane().add(passwordField
            , new GridBagConstraints(2, 4, 1, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 13, 20), 0, 0));
        getContentPane().add(emptyLabel
            , new GridBagConstraints(1, 5, 1, 1, 0.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,0,13,0), 0, 0));
        getContentPane().add(buttonPanel
            , new GridBagConstraints(2, 5, 1, 1, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 13, 20), 0, 0));



    }

    /**
     * Sets up the dialog with the given user name.
     */
    public void setUserName(String currentUserName)
    {
        // Assumes the manager passed to the constructor is a TerminalManager; any other type
        // throws ClassCastException here.
        final TerminalManager terminalManager = (TerminalManager)this.terminalManager;
        final String lockDialogMessage = terminalManager.getLockDialogMessage();
        userNameTextField.setText(currentUserName);
        // The field keeps the real user name, but the message text uses the manager's lock dialog
        // message when that is non-null. For example, name "admin" with a null lock message gives
        // prefix + "admin" + suffix.
        currentUserName = (lockDialogMessage == null) ?
                currentUserName : lockDialogMessage;

        userNameTextField.setEnabled(terminalManager.isUsernameEnabled());

        final String unlockMessage = terminalManager.getUnlockMessage();
        String fullTip=defaultMessagePrefix
                               +currentUserName
                               +defaultMessageSuffix;
        // A non-null unlock message from the manager is shown in place of fullTip; fullTip is
        // still passed as the second argument in both branches.
        if(unlockMessage == null)
        {
             unlockMessageLabel.setText(fullTip,fullTip,640);
        }else
        {
             unlockMessageLabel.setText(unlockMessage,fullTip,640);
        }
    }

    /**
     * Grows the dialog height by the extra height of the unlock message.
     */
    public void setSize()
    {
        // Example: a label preferred height of 60 with LABEL_HEIGHT 20 gives 310 + 40 = 350
        // pixels; a one-line label of height 20 leaves it at 310. Call this after setUserName so
        // the label already holds its final text.
        this.setSize(new Dimension(UNLOCK_DIALOG_WIDTH,
                                    UNLOCK_DIALOG_HEIGHT+(unlockMessageLabel.getPreferredSize().height - LABEL_HEIGHT)));
    }

    /**
     * Set the length of password
     * @param length The length of password.
     */
    public static void setPasswordLength(int length)
    {
        if(passwordLength < 0)
        {
            throw new IllegalArgumentException();
        }
        // Only dialogs constructed after this call use the new length.
        passwordLength = length;
    }
    /**
     * 响应OK的Action
     */
    final void okButton_actionPerformed()
    {
        DebugTracer.trace(DebugTracer.DEBUG_TRACE , "UnLockDialog"
        , "okButton_actionPerformed","come in action. processingJustNow=" + processingJustNow);

        // The visibility test drops an OK that arrives after the dialog was hidden, and the flag
        // drops one that arrives while validation runs.
        if (!processingJustNow && isVisible())
        {
            processingJustNow = true;
            if ((null != terminalManager) && (terminalManager instanceof TerminalManager))
            {
                ((TerminalManager)terminalManager).setUnlockUsername(userNameTextField.getText());
                if (((TerminalManager)terminalManager).validateUser
                (userNameTextField.getText(),new String(passwordField.getPassword())))
                {
                    // On success the password is cleared before hiding so it is not in the field
                    // next time; the manager is then restarted and its idle time left is set to 1.
                    passwordField.setText("");
                    this.setVisible(false);
                    ((TerminalManager)terminalManager).restart();
                    ((TerminalManager)terminalManager).setIdleTimeLeft(1);

                    DebugTracer.trace(DebugTracer.DEBUG_TRACE
                    , "UnlockDialog", "okButton_actionPerformed()"
                    , " validateUser() return true!");

                    // Brings the main frame back from the minimized state after a successful
                    // unlock.
                    if (FrameworkUtilities.getMainFrame().getState() == Frame.ICONIFIED)
                    {
                        FrameworkUtilities.getMainFrame().setState(Frame.NORMAL);
                    }
                }
                else
                {
                    // On failure the dialog stays open, with the password cleared and focus back
                    // in the field for another try.
                    passwordField.setText("");
                    passwordField.requestFocus();
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE
                    , "UnlockDialog", "okButton_actionPerformed()"
                    , " validateUser() return false!");
                }
                // Cleared after either outcome so the next OK is accepted.
                processingJustNow = false;
            }
        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE , "UnLockDialog"
            , "okButton_actionPerformed","return okButton_actionPerformed. processingJustNow="
            + processingJustNow + "  visible=" + isVisible());
        }
    }

    /**
     * 响应Cancel的Action
     */
    final void cancelButton_actionPerformed()
    {
        // Ignore cancel while an unlock attempt is being processed.
        if (processingJustNow)
        {
            return;
        }

        // Reached from both the Cancel button and the window close; the password is cleared, the
        // dialog hidden, and the manager asked to lock the terminal.
        passwordField.setText("");
        this.setVisible(false);
        terminalManager.lockTerminal();
    }

    /**
     * 密码框得到焦点的处理
     */
    final void passwordField_focusGained()
    {
        //设置焦点在passwordTextField中时,密码已选择.
        passwordField.selectAll();
    }

    /**
     * 重载dispose()
     * 关闭时重置处理标志
     */
    //overwrite super class
    public void dispose()
    {
        // Clearing the flag means a dialog that is disposed and shown again does not keep ignoring
        // OK and Cancel.
        processingJustNow = false;
        super.dispose();
    }

    /**
     * Max length of user name textfield.
     */
    void setUserNameLength(int len)
    {
        // Narrows the user name field from its unbounded starting range to 0 to len.
        userNameTextField.setLengthRange(0, len);
    }


    public void setVisible(boolean visible)
    {
        // Before showing, lockTipLabel1 is matched to the lock dialog's tip label so that both
        // dialogs show the same text.
        if (visible)
        {
            LockDialog theLockDialog = ((TerminalManager)this.terminalManager).theLockDialog;
            if(theLockDialog != null)
            {
                String text = theLockDialog.lockTipLabel.getText();
                // Only when the texts differ, the manager's terminal-locked string is wrapped to
                // 330 pixels in this label's font.
                if(!text.equals(lockTipLabel1.getText()))
                {
                    String str = ((TerminalManager)terminalManager).getTerminalIsLockedString();

                    str = ScreenToolKit.getLineWrapString(str, 330, lockTipLabel1.getFont(), true);
                    // When the wrapped full string differs from the text the label will show, it
                    // becomes the tool tip so the complete text can be read on hover; otherwise
                    // the tool tip is removed.
                    if(!str.equals(text))
                    {
                        lockTipLabel1.setToolTipText(str);
                    }
                    else
                    {
                        lockTipLabel1.setToolTipText(null);
                    }

                    lockTipLabel1.setText(text);
                }
            }
            // The title is reapplied on every show, so it picks up any change from
            // setUnlockDialogTitle.
            setTitle(unlockDialogTitle);
        }
        super.setVisible(visible);
    }
    /**
     * Returns the unlock dialog window title's text.
     */
    static String getUnlockDialogTitle()
    {
        // Returns the static title shared by all instances.
        return unlockDialogTitle;
    }

    /**
     * Sets the unlock dialog window title's text.
     */
    static void setUnlockDialogTitle(String title)
    {
        // Shown dialogs keep their old title until setVisible(true) is next called.
        unlockDialogTitle = title;
    }
  }
