/*
 * Shows a modal, non-resizable lock screen owned by the main frame and lets the user leave it only
 * through Ctrl+Alt+U or the window close button, both of which hide it and ask the terminal
 * manager to unlock. The constructor lays out the icons and labels once. Each setVisible(true)
 * call then rebuilds the unlock message and the lock text from the terminal manager before
 * showing. The static title is shared by all instances and is read on each show.
 */
package com.huawei.iview.framework.terminalmanagement;

import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.framework.securitymanagement.SecurityService;
import com.huawei.iview.framework.util.FrameworkGlobalInfo;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.templates.utils.MultiRowToolTip;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolTip;
import javax.swing.text.BadLocationException;

public class LockDialog
    extends JDialog
{
    /**
     * setVisible and setTerminalIsLockedMessage cast this to TerminalManager. In setVisible, a
     * failed cast or lookup is caught and only traced, so the labels keep the text they had
     * before.
     */
    private ITerminalManager terminalManager = null;
    private String defaultMessagePrefix = IdleTimeSetting.res.getString("LockDialog_Terminal_Is_Current");
    private String defaultMessageSuffix = IdleTimeSetting.res.getString("LockDialog_Terminal_Unlock");
    private MultilineLabel unlockMessageLabel = new MultilineLabel();
    private JLabel unlockTipLabel = new JLabel();
    static final int MAX_LABEL_WIDTH = 330;
    /**
     * This is a pixel width, not a character count, because MultilineLabel.setText compares it
     * with the measured string width. It allows about two label lines of 320 pixels.
     */
    static final int MAX_UNLOCKMSG_LENGTH = 320 * 2;
    static final int LOCK_DIALOG_WIDTH = 440;
    private static final int LOCK_DIALOG_HEIGHT = 233;
    private static final int LABEL_HEIGHT = 20;
    /**
     * This is static, so a value set through setLockDialogTitle reaches every dialog on its next
     * setVisible(true).
     */
    private static String lockDlgTitle = IdleTimeSetting.res.getString("LockDialog_Terminal_Locked");
    /**
     * This starts as a resource string. setTerminalIsLockedMessage replaces it with the manager's
     * text when that text is non-null, then with the wrapped result, and the new value is kept for
     * later shows.
     */
    private String terminalIsLockedString = IdleTimeSetting.res.getString("LockDialog_Terminal_Is_In_Use");
    /**
     * createToolTip is overridden to return a MultiRowToolTip, so the full lock text, which is set
     * as the tooltip when the label is shortened, can span several rows.
     */
    MultilineLabel lockTipLabel = new MultilineLabel()
    {
        public JToolTip createToolTip()
        {
            JToolTip tip = new MultiRowToolTip();
            tip.setComponent(this);
            return tip;
        }
    };

    /**
     * Create a modal dialog owned by the main frame with the given terminal
     * manager
     */
    public LockDialog(ITerminalManager terminalManager)
    {
        // The dialog is modal with the main frame as owner. A null owner is traced but not treated
        // as fatal.
        super(FrameworkUtilities.getMainFrame(), true);
        if (getOwner() == null)
        {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,
                              "LockDialog",
                              "LockDialog",
                              "The main frame is null, lock will not take effect!");
        }

        this.terminalManager = terminalManager;
        jbInit();
    }

    private void jbInit()
    {
        setSize(new Dimension(LOCK_DIALOG_WIDTH, LOCK_DIALOG_HEIGHT));
        setResizable(false);
        ScreenToolKit.centerLocateToScreen(this);

        // Closing the window does not dispose it. The windowClosing listener added in
        // addUnlockListeners runs changedToUnlock instead.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        lockTipLabel.setSize(MAX_LABEL_WIDTH, LABEL_HEIGHT);
        lockTipLabel.setMaximumSize(new Dimension(MAX_LABEL_WIDTH, LABEL_HEIGHT));
        lockTipLabel.setText(terminalIsLockedString);

        unlockTipLabel.setText(IdleTimeSetting.res.getString("LockDialog_Press_Ctrl_Alt_U_to"));
        unlockTipLabel.setHorizontalAlignment(JLabel.CENTER);
        unlockMessageLabel.setSize(MAX_LABEL_WIDTH, LABEL_HEIGHT);
        unlockMessageLabel.setMaximumSize(new Dimension(MAX_LABEL_WIDTH, LABEL_HEIGHT));

        Container container = new JPanel();
        getContentPane().add(container, BorderLayout.CENTER);
        container.setLayout(new GridBagLayout());
        // The layout uses a grid. Row 0 holds an icon across both columns. Column 0 of rows 1 and
        // 2 holds the lock image. Column 1 holds the lock text (row 1), the unlock message (row 2)
        // and the key hint (row 3).
        container.add(new JLabel(ResourceMng.getInstance().getIcon("LockDialog")),
                      new GridBagConstraints(0,
                                             0,
                                             2,
                                             1,
                                             1.0,
                                             0.0,
                                             GridBagConstraints.CENTER,
                                             GridBagConstraints.NONE,
                                             new Insets(0, 0, 0, 0),
                                             0,
                                             0));
        // The image is loaded relative to this class's package.
        container.add(new JLabel(new ImageIcon(getClass().getResource("lockTerminal.gif"))),
                      new GridBagConstraints(0,
                                             1,
                                             1,
                                             2,
                                             0.0,
                                             0.0,
                                             GridBagConstraints.NORTHWEST,
                                             GridBagConstraints.NONE,
                                             new Insets(20, 20, 0, 20),
                                             0,
                                             0));
        container.add(lockTipLabel,
                      new GridBagConstraints(1,
                                             1,
                                             1,
                                             1,
                                             1.0,
                                             0.0,
                                             GridBagConstraints.NORTHWEST,
                                             GridBagConstraints.NONE,
                                             new Insets(20, 0, 0, 0),
                                             0,
                                             0));
        container.add(unlockMessageLabel,
                      new GridBagConstraints(1,
                                             2,
                                             1,
                                             1,
                                             1.0,
                                             1.0,
                                             GridBagConstraints.NORTHWEST,
                                             GridBagConstraints.NONE,
                                             new Insets(10, 0, 0, 0),
                                             0,
                                             0));
        container.add(unlockTipLabel,
                      new GridBagConstraints(1,
                                             3,
                                             1,
                                             1,
                                             1.0,
                                             1.0,
                                             GridBagConstraints.NORTHWEST,
                                             GridBagConstraints.NONE,
                                             new Insets(10, 0, 10, 0),
                                             0,
                                             0));

        addUnlockListeners();
    }

    public void setVisible(boolean visible)
    {
        if (visible)
        {
            try
            {
                // The user name comes from the security service reference. A non-null lock dialog
                // message from the manager replaces it.
                String username = ((SecurityService)((TerminalManager)terminalManager).
                                   getReference(FrameworkGlobalInfo.ModuleName.SECURITY_MANAGER_NAME, "")).
                                  getUsername();
                String lockDialogMessage = ((TerminalManager)terminalManager).getLockDialogMessage();
                if(lockDialogMessage != null)
                {
                    username = lockDialogMessage;
                }
                
                String unlockMessage = ((TerminalManager)terminalManager).getUnlockMessage();
    
                // The prefix, user name and suffix are joined in that order. For example, prefix
                // "P ", name "bob" and suffix " S" give "P bob S".
                final String message = new StringBuffer(String.valueOf(defaultMessagePrefix)).append(username)
                .append(defaultMessageSuffix).toString();
                // With no custom unlock message, the default message is shown. Otherwise the
                // custom text is shown, but MultilineLabel.setText falls back to the default
                // message if the custom text is wider than 640 pixels.
                if (unlockMessage == null)
                {
                    unlockMessageLabel.setText(message, message, MAX_UNLOCKMSG_LENGTH);
                }
                else
                {
                    unlockMessageLabel.setText(unlockMessage, message, MAX_UNLOCKMSG_LENGTH);
                }

                setTerminalIsLockedMessage();
            }
            catch (Exception e)
            {
                // Any failure while building the texts is traced, and the dialog is still titled
                // and shown.
                DebugTracer.trace(e);
            }

            setTitle(lockDlgTitle);
        }

        // Because the dialog is modal, showing it blocks the caller until changedToUnlock hides
        // it.
        super.setVisible(visible);
    }

    /**
     * This puts the lock text into a label at most two lines tall. Text that wraps to more than
     * two lines is cut to the first line plus a shortened second line, and the full text becomes
     * the tooltip.
     */
    private void setTerminalIsLockedMessage()
    {
        String terminalIsLockedString = ((TerminalManager)terminalManager).getTerminalIsLockedString();
        if (terminalIsLockedString != null)
        {
            this.terminalIsLockedString = terminalIsLockedString;
        }
        
        // The text is wrapped by ScreenToolKit.getLineWrapString for the 330-pixel width and the
        // label's font. The result is stored back in the field.
        this.terminalIsLockedString = ScreenToolKit.getLineWrapString(
                                                                      this.terminalIsLockedString,
                                                                      MAX_LABEL_WIDTH,
                                                                      lockTipLabel.getFont(), true);

        lockTipLabel.setText(this.terminalIsLockedString);
        String lineWrapString = "";
        String temp = "";
        // The line count comes from the JTextArea after setText, so it reflects word wrapping at
        // the label's current width.
        if (lockTipLabel.getLineCount() > 2)
        {
            lockTipLabel.setToolTipText(this.terminalIsLockedString);
            try
            {
                lineWrapString = this.terminalIsLockedString.substring(0, lockTipLabel.getLineEndOffset(0));
                temp = this.terminalIsLockedString.substring(lockTipLabel.getLineEndOffset(0),
                                                             lockTipLabel.getLineEndOffset(1));
                // The last two characters of the second line are dropped. This assumes the line
                // has at least two characters.
                temp = temp.substring(0,temp.length() - 2);
                // A second line wider than 320 pixels is shortened to 320. Otherwise the target is
                // its own width minus one, so a shortened form is requested even when it fits. For
                // example, a 200-pixel line gets a target of 199.
                if(getStringPixLength(temp,lockTipLabel.getFont()) > MAX_LABEL_WIDTH - 10)
                {
                    temp = ScreenToolKit.getAbbreviatoryString(temp,MAX_LABEL_WIDTH - 10,lockTipLabel.getFont());
                }
                else
                {
                    temp = ScreenToolKit.getAbbreviatoryString(temp,
                                                                   getStringPixLength(temp,lockTipLabel.getFont()) - 1,
                                                                       lockTipLabel.getFont());
                }
            }
            catch (BadLocationException e)
            {
                // If an offset lookup fails, the label is built from whatever first and second
                // line parts were set before the failure.
                DebugTracer.trace(e);
            }
            lineWrapString += temp.trim();
            lockTipLabel.setText(lineWrapString);
        }
        else
        {
            // Text of two lines or fewer is shown whole, so no tooltip is needed.
            lockTipLabel.setToolTipText(null);
        }
    }

    private int getStringPixLength(String usn,Font font)
    {
        // Widths are measured through a throwaway image's graphics, so they can be taken before
        // the dialog is displayable. The image size does not affect the result.
        BufferedImage bi = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB);
        FontMetrics fontMetrics = bi.createGraphics().getFontMetrics(font);
        return fontMetrics.stringWidth(usn);
    }

    /**
     * set dialog title
     * 
     * @param title
     */
    static void setLockDialogTitle(String title)
    {
        // The new title takes effect on the next setVisible(true) of any instance.
        lockDlgTitle = title;
    }

    static String getLockDialogTitle()
    {
        return lockDlgTitle;
    }

    /**
     * set unlock Listeners
     */
    private void addUnlockListeners()
    {
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent event)
            {
                changedToUnlock();
            }
        });

        addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent event)
            {
                // Only a key press with both Ctrl and Alt held and the key code U unlocks. Every
                // other press, and every release, is consumed.
                if ((event.getModifiers() & KeyEvent.ALT_MASK) != 0
                    && (event.getModifiers() & KeyEvent.CTRL_MASK) != 0
                    && KeyEvent.VK_U == event.getKeyCode())
                {
                    changedToUnlock();
                }
                else
                {
                    event.consume();
                }
            }

            public void keyReleased(KeyEvent event)
            {
                event.consume();
            }
        });

    }

    final void changedToUnlock()
    {
        // Hiding comes first, which lets the blocked modal setVisible(true) call return. Unlocking
        // is then asked only of a TerminalManager, and for a SubTerminalManager that request is
        // passed on to the main module's manager.
        setVisible(false);
        if (terminalManager != null && terminalManager instanceof com.huawei.iview.framework.terminalmanagement.TerminalManager)
        {
            ((com.huawei.iview.framework.terminalmanagement.TerminalManager)terminalManager).unlockTerminal();
        }
    }
}
