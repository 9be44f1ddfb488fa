/*
 * Asks the user, through two grouped radio buttons, whether to download or to log in forcibly, and
 * returns one of three int constants from showDlg. The shared field retuValue starts at
 * CANCEL_OPTION. Radio clicks set it, OK recomputes it from the selected button, and cancel or
 * window closing reset it. initialize makes the dialog modal, so show blocks until the dialog is
 * hidden, and showDlg then returns retuValue. showDlg shows the dialog directly on the event
 * thread, or otherwise through invokeAndWait.
 */
package com.huawei.ilmt.framework.login;

import com.huawei.ilmt.extern.common.utilcomponent.BaseDialog;
import com.huawei.ilmt.framework.ilmtUtil.ResUtil;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Dialog letting the user choose between downloading and forcible login
 * when the version is unadapted.
 */
public class VersionUnadaptedDlg extends BaseDialog
{
    private JPanel jContentPane = null;
    
    private JLabel msgLabel = null;
    
    private JRadioButton dowloadButton = null;
    
    private JRadioButton focibleLoginButton = null;
    
    /**
     * cancel chosen.
     */
    public static final int CANCEL_OPTION = 0;
    
    /**
     * download chosen.
     */
    public static final int DOWNLOAD_OPTION = 1;
    
    /**
     * forcible login chosen.
     */
    public static final int FOCYBILYLOGIN_OPTION = 2;
    
    /**
     * the chosen option.
     */
    private int retuValue = CANCEL_OPTION;
    
    /**
     * warn lable.
     */
    private JLabel warnLabel = null;
    
    /**
     * This is the default constructor
     */
    public VersionUnadaptedDlg()
    {
        // The owner is the login main frame taken from the ImapLoginMgr singleton, and the title
        // comes from resources.
        super(ImapLoginMgr.getInstance().getLoginMainFrame(), ResUtil.getString("makechoice"));
        initialize();
    }
    
    /**
     * This method initializes this
     */
    private void initialize()
    {
        // Modality makes show block until OK, cancel or close hides the dialog, so showDlg reads
        // the final choice.
        this.setModal(true);
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.setSize(500, 149);
        this.setResizable(false);
        this.addPanel(getJContentPane());
        
        // add window listener.
        this.addWindowListener(new WindowAdapter()
        {
            /**
             * windows activated.
             * @param e window event.
             */
            public void windowActivated(WindowEvent e)
            {
                // On each activation, focus goes to the dialog button at index 1.
                getButton(1/*buttonIndex*/).requestFocus();
            }
            
            /**
             * windows closing.
             * @param e window event.
             */
            public void windowClosing(WindowEvent e)
            {
                // Closing through the window frame counts as cancel.
                retuValue = CANCEL_OPTION;
                dispose();
            }
        });
        
        // pack resizes the dialog to its layout's preferred size after the fixed size set above,
        // then the dialog is centred.
        this.pack();
        centerToScreen(this);
    }
    
    /**
     * This method initializes the download radio button
     * 
     * @return javax.swing.JRadioButton
     */
    private JRadioButton getDowloadButton()
    {
        // Created only on first call; later calls from getJContentPane return the same instance,
        // so the panel and the ButtonGroup share one button.
        if (null == dowloadButton)
        {
            dowloadButton = new JRadioButton();
            dowloadButton.setPreferredSize(new Dimension(100, 13));
            dowloadButton.setText(ResUtil.getString("download_option"));
            dowloadButton.addActionListener(new java.awt.event.ActionListener()
            {
                /** 
                 * @param event ActionEvent
                 */
                public void actionPerformed(java.awt.event.ActionEvent event)
                {
                    // A click records the download choice at once, although OK recomputes it from
                    // the selection anyway.
                    retuValue = DOWNLOAD_OPTION;
                }
            });
            
        }
        return dowloadButton;
    }
    
    /**
     * This method initializes the forcible login radio button
     * 
     * @return javax.swing.JRadioButton
     */
    private JRadioButton getFocibleLoginButton()
    {
        if (null == focibleLoginButton)
        {
            focibleLoginButton = new JRadioButton();
            focibleLoginButton.setPreferredSize(new Dimension(100, 13));
            focibleLoginButton.setText(ResUtil.getString("forcelogin_option"));
            focibleLoginButton.addActionListener(new java.awt.event.ActionListener()
            {
                /** 
                 * @param event ActionEvent
                 */
                public void actionPerformed(java.awt.event.ActionEvent event)
                {
                    // A click records the forced-login choice, which OK also derives from the
                    // selection.
                    retuValue = FOCYBILYLOGIN_OPTION;
                    
                }
            });
        }
        return focibleLoginButton;
    }
    
    /**
     * This method initializes jContentPane
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJContentPane()
    {
        if (null == jContentPane)
        {
            msgLabel = new JLabel();
            jContentPane = new JPanel(new BorderLayout(0, 13));
            msgLabel.setText(ResUtil.getString("versionUnadapted"));
            jContentPane.add(msgLabel, BorderLayout.NORTH);
            JPanel buttonPane = new JPanel(new GridLayout(2,
                    1,
                    5,
                    13));
            
            buttonPane.add(getDowloadButton(), null);
            buttonPane.add(getFocibleLoginButton(), null);
            
            // The ButtonGroup makes the two radio buttons exclusive, so only one of them can be
            // selected.
            ButtonGroup bGroup = new ButtonGroup();
            
            bGroup.add(getDowloadButton());
            bGroup.add(getFocibleLoginButton());
            // Download starts selected, so OK always finds one selected button and never returns
            // CANCEL_OPTION; setSelected fires no action event, so retuValue stays at cancel until
            // a click or OK.
            getDowloadButton().setSelected(true);
            
            jContentPane.add(buttonPane, BorderLayout.CENTER);
            
            // A red warning line sits under the choices.
            warnLabel = new JLabel(ResUtil.getString("Unadapted_login_warning"));
            warnLabel.setForeground(Color.RED);
            jContentPane.add(warnLabel, BorderLayout.SOUTH);
        }
        return jContentPane;
    }
    
    /**
     * show dialog.
     * @return the chosen option
     */
    public int showDlg()
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            super.show();
        }
        else
        {
            try
            {
                SwingUtilities.invokeAndWait(new Runnable()
                {
                    public void run()
                    {
                        VersionUnadaptedDlg.super.show();
                    }
                });
            }
            catch (Exception ex)
            {
                // On failure the exception is logged, and retuValue is returned as it stood, which
                // is CANCEL_OPTION unless a radio button was clicked.
                DebugTracer.trace(DebugTracer.EXCEPTION,
                        "VersionUnadaptedDlg",
                        "showDlg()",
                        ex.toString());
            }
        }
        return retuValue;
    }
    
    /** 
     * Override for BaseDialog, and perform corresponding actions.
     * @param event  ActionEvent
     */
    public void okButton_actionPerformed(java.awt.event.ActionEvent event)
    {
        // dowloadButton is already created here, because the constructor builds the content pane.
        if (dowloadButton.isSelected())
        {
            retuValue = DOWNLOAD_OPTION;
        }
        else
        {
            retuValue = FOCYBILYLOGIN_OPTION;   
        }
        // The dialog is hidden and then disposed, which ends the blocking show so showDlg can
        // return.
        this.setVisible(false);
        this.dispose();
    }
    
    /** 
     * Override for BaseDialog, and perform corresponding actions.
     * @param e  ActionEvent
     */
    public void cancelButton_actionPerformed(ActionEvent e)
    {
        retuValue = CANCEL_OPTION;
        this.setVisible(false);
        this.dispose();
    }
    
    /**
     * @param comp component
     */
    private void centerToScreen(final Component comp)
    {
        // On the event thread the dialog is centred at once; otherwise centring is queued for the
        // event thread.
        if (SwingUtilities.isEventDispatchThread())
        {
            ScreenToolKit.centerLocateToScreen(comp);
        }
        else
        {
            SwingUtilities.invokeLater(new Runnable()
            {

                
                /**
                 * @see java.lang.Runnable#run()
                 */
                public void run()
                {
                    ScreenToolKit.centerLocateToScreen(comp);
                }
            });
        }
    }
}
