package com.huawei.ilmt.extern.common.utilcomponent;

import com.huawei.ilmt.extern.common.util.OperationException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;

/**
 * Base of the terminal's modal dialogs: a content area (one panel, or tab pages) above a row of
 * buttons. Button 1 is OK, 2 Cancel and 3 Apply (hidden until shown). A button runs the matching
 * okButton_actionPerformed, cancelButton_actionPerformed or applyButton_actionPerformed; an
 * OperationException they throw is shown and the dialog stays open. While the dialog is the
 * active window, Enter (not taken by the focused component) presses OK (see setEnterKeyEnable)
 * and Escape presses Cancel; a subclass may handle the keys itself in postProcessKeyEvent. The
 * close box presses Cancel.
 */
public class BaseDialog extends JDialog implements KeyEventPostProcessor
{
    private static final int OK_BUTTON = 1;
    private static final int CANCEL_BUTTON = 2;
    private static final int APPLY_BUTTON = 3;

    private JPanel mainPanel = new JPanel(new BorderLayout());
    private JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    private JTabbedPane tabPanel = null;
    private JButton[] buttons = new JButton[3];
    private Component focusComponent = null;
    private boolean blEnterKeyEnable = true;

    public BaseDialog()
    {
        super((Frame) null, "", true);
        init();
    }

    public BaseDialog(Frame owner, String title)
    {
        super(owner, title, true);
        init();
    }

    public BaseDialog(Dialog owner, String title)
    {
        super(owner, title, true);
        init();
    }

    private void init()
    {
        buttons[0] = createButton(UIManager.getString("OptionPane.okButtonText"), OK_BUTTON);
        buttons[1] = createButton(UIManager.getString("OptionPane.cancelButtonText"), CANCEL_BUTTON);
        buttons[2] = createButton("Apply", APPLY_BUTTON);
        buttons[2].setVisible(false);
        for (int i = 0; i < buttons.length; i++)
        {
            buttonPanel.add(buttons[i]);
        }
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(mainPanel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                fireButton(CANCEL_BUTTON, new ActionEvent(buttons[1], ActionEvent.ACTION_PERFORMED,
                    buttons[1].getActionCommand()));
            }

            public void windowOpened(WindowEvent e)
            {
                if (null != focusComponent)
                {
                    focusComponent.requestFocusInWindow();
                }
            }
        });
    }

    public void addNotify()
    {
        super.addNotify();
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(this);
    }

    public void removeNotify()
    {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventPostProcessor(this);
        super.removeNotify();
    }

    /**
     * Enter presses OK (when enabled and visible) and Escape presses Cancel, while this dialog is
     * the active window.
     *
     * @return true when the key was handled here
     */
    public boolean postProcessKeyEvent(KeyEvent e)
    {
        if (this != KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow()
            || KeyEvent.KEY_PRESSED != e.getID() || e.isConsumed())
        {
            return false;
        }
        if (KeyEvent.VK_ENTER == e.getKeyCode() && blEnterKeyEnable && buttons[0].isVisible()
            && buttons[0].isEnabled())
        {
            fireButton(OK_BUTTON, new ActionEvent(buttons[0], ActionEvent.ACTION_PERFORMED, buttons[0].getActionCommand()));
            return true;
        }
        if (KeyEvent.VK_ESCAPE == e.getKeyCode())
        {
            fireButton(CANCEL_BUTTON, new ActionEvent(buttons[1], ActionEvent.ACTION_PERFORMED, buttons[1].getActionCommand()));
            return true;
        }
        return false;
    }

    private JButton createButton(String text, final int iButton)
    {
        JButton button = new JButton(text);
        button.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                fireButton(iButton, e);
            }
        });
        return button;
    }

    private void fireButton(int iButton, ActionEvent e)
    {
        try
        {
            switch (iButton)
            {
                case OK_BUTTON:
                    okButton_actionPerformed(e);
                    break;
                case APPLY_BUTTON:
                    applyButton_actionPerformed(e);
                    break;
                default:
                    cancelButton_actionPerformed(e);
                    break;
            }
        }
        catch (OperationException ex)
        {
            ex.displayMessage(this);
        }
    }

    /**
     * OK: closes the dialog unless a subclass does otherwise.
     */
    public void okButton_actionPerformed(ActionEvent e) throws OperationException
    {
        dispose();
    }

    /**
     * Cancel: closes the dialog unless a subclass does otherwise.
     */
    public void cancelButton_actionPerformed(ActionEvent e)
    {
        dispose();
    }

    /**
     * Apply: does nothing unless a subclass gives it work.
     */
    public void applyButton_actionPerformed(ActionEvent e) throws OperationException
    {
    }

    /**
     * Puts the panel in the content area.
     */
    public void addPanel(Component panel)
    {
        mainPanel.removeAll();
        tabPanel = null;
        mainPanel.add(panel, BorderLayout.CENTER);
        mainPanel.revalidate();
    }

    /**
     * Adds a tab page; the content area becomes a tabbed pane.
     */
    public void addTabPage(String title, Component page)
    {
        if (null == tabPanel)
        {
            mainPanel.removeAll();
            tabPanel = new JTabbedPane();
            mainPanel.add(tabPanel, BorderLayout.CENTER);
        }
        tabPanel.addTab(title, page);
        mainPanel.revalidate();
    }

    /**
     * @return the tabbed pane of the tab pages (created empty if there is none yet)
     */
    public JTabbedPane getTabPanel()
    {
        if (null == tabPanel)
        {
            mainPanel.removeAll();
            tabPanel = new JTabbedPane();
            mainPanel.add(tabPanel, BorderLayout.CENTER);
        }
        return tabPanel;
    }

    public JPanel getButtonPanel()
    {
        return buttonPanel;
    }

    /**
     * @param iButton 1 OK, 2 Cancel, 3 Apply
     * @return the button, or null for another index
     */
    public JButton getButton(int iButton)
    {
        return (1 <= iButton && iButton <= buttons.length) ? buttons[iButton - 1] : null;
    }

    public void setButtonVisible(int iButton, boolean blVisible)
    {
        JButton button = getButton(iButton);
        if (null != button)
        {
            button.setVisible(blVisible);
        }
    }

    public void setButtonEnable(int iButton, boolean blEnable)
    {
        JButton button = getButton(iButton);
        if (null != button)
        {
            button.setEnabled(blEnable);
        }
    }

    /**
     * @param mnemonic the mnemonic; ' ' for none
     */
    public void setButtonText(int iButton, String text, char mnemonic)
    {
        JButton button = getButton(iButton);
        if (null != button)
        {
            button.setText(text);
            if (' ' != mnemonic)
            {
                button.setMnemonic(mnemonic);
            }
        }
    }

    /**
     * @param mnemonic the mnemonic; null for none
     */
    public void setButtonText(int iButton, String text, Character mnemonic)
    {
        setButtonText(iButton, text, (null == mnemonic) ? ' ' : mnemonic.charValue());
    }

    /**
     * @param iAlignment a FlowLayout alignment (0 left, 1 centre, 2 right)
     */
    public void setButtonAlignment(int iAlignment)
    {
        ((FlowLayout) buttonPanel.getLayout()).setAlignment(iAlignment);
        buttonPanel.revalidate();
    }

    /**
     * @param blEnable whether Enter presses OK
     */
    public void setEnterKeyEnable(boolean blEnable)
    {
        blEnterKeyEnable = blEnable;
    }

    /**
     * @param comp the component that gets the focus when the dialog opens
     */
    public void setFocusComponent(Component comp)
    {
        this.focusComponent = comp;
    }
}
