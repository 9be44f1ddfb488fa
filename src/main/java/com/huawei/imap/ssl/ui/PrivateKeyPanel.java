/*
 * Builds the identity-certificate tab of the SSL setting dialog: a read-only help text above a row
 * with a file path field and a browse button, and a row with a password field. On construction the
 * GUI is built and then filled from the Configurator, but only if the configured keystore opens
 * with its stored password. When the dialog's OK runs, apply checks that the chosen file opens as
 * PKCS12 with the password and that its private key is recoverable with the same password. It then
 * copies the file over the configured keystore path and saves the password as both store and key
 * password. A failure shows a message and records in defautlFocus which field requestFocus should
 * focus next.
 */
package com.huawei.imap.ssl.ui;

import com.huawei.imap.ssl.Configurator;
import com.huawei.imap.ssl.util.Util;
import com.huawei.imap12.util.InmLengthLimitPasswordField;
import com.huawei.imap12.util.InmLengthLimitTextField;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.FileChooserFilter;
import com.huawei.iview.util.OpenFileChooser;
import com.huawei.iview.util.OptionPane;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

class PrivateKeyPanel extends AbstractSettingPanel
{
    
    private JTextField fileNameTf = null;
    
    /**
     * Component that the next requestFocus call focuses. initGUI sets it to the file field, and
     * apply sets it to the field behind a failure; requestFocus clears it after use, so later
     * calls fall back to the panel itself.
     */
    private JComponent defautlFocus = null;
    /**
     * Password for the chosen file, capped at PASSWORD_LENGTH characters; apply uses it as both
     * the keystore password and the private key password.
     */
    private InmLengthLimitPasswordField PFXPwd = null;
    
    private static final int PASSWORD_LENGTH = 256;
    
    /**
     * Owner window for the file chooser and for every message dialog this panel shows.
     */
    private Window parent = null;
    
    private Configurator configurator = null;
    
    PrivateKeyPanel(Window parent, Configurator configure)
    {
        this.parent = parent;
        this.configurator = configure;
        // initGUI must run before initData, because initData writes into the fields that initGUI
        // creates.
        initGUI();
        initData();
    }
    
    private void initGUI()
    {
        this.setLayout(new GridBagLayout());
        
        // The help text is a non-editable, unfocusable, word-wrapping text area with the panel's
        // background and a label font, so it reads like a multi-line label.
        JTextArea information = new JTextArea();
        information.setEditable(false);
        information.setFocusable(false);
        information.setLineWrap(true);
        information.setWrapStyleWord(true);
        information.setBackground(this.getBackground());
        information.setFont(new JLabel().getFont());
        information.setText(SSLSettingDialog.getResource().getString("PrivateKeyPanelInfor"));
        
        // The help text takes the top row across eight columns and 0.6 of the extra height; the
        // field panel below gets the other 0.4.
        this.add(information, new GridBagConstraints(
            0,
            0,
            8,
            1,
            1.0,
            0.6,
            GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL,
            new Insets(8, 12, 0, 12), 0, 0));
        
        JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());
        
        JLabel title = new JLabel(SSLSettingDialog.getResource().getString("Label_FileName"));
        title.setPreferredSize(new Dimension(120, 21));
        
        // The path field accepts at most 1024 characters.
        fileNameTf = new InmLengthLimitTextField(1024);
        
        fileNameTf.setPreferredSize(new Dimension(150, 21));
        
        JButton browse = new JButton("...");
        browse.setPreferredSize(new Dimension(21, 21));
        browse.addActionListener(new ActionListener()
        {
            
            public void actionPerformed(ActionEvent e)
            {
                openFile();
            }
        });
        
        panel.add(title, new GridBagConstraints(
            0,
            0,
            2,
            1,
            0.0,
            1.0,
            GridBagConstraints.WEST,
            GridBagConstraints.NONE,
            new Insets(6, 12, 6, 0), 0, 0));
        panel.add(fileNameTf, new GridBagConstraints(
            1,
            0,
            5,
            1,
            1.0,
            1.0,
            GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL,
            new Insets(6, 12, 6, 0), 0, 0));
        panel.add(browse, new GridBagConstraints(
            7,
            0,
            1,
            1,
            0.0,
            1.0,
            GridBagConstraints.WEST,
            GridBagConstraints.NONE,
            new Insets(6, 0, 6, 12), 0, 0));
        
        JLabel PFXLabel = new JLabel(SSLSettingDialog.getResource().getString("Label_PFXPassword"));
        PFXPwd = new InmLengthLimitPasswordField(PASSWORD_LENGTH);
        PFXPwd.setPreferredSize(new Dimension(120, 21));
        
        panel.add(PFXLabel, new GridBagConstraints(
            0,
            1,
            1,
            1,
            0.0,
            1.0,
            GridBagConstraints.WEST,
            GridBagConstraints.NONE,
            new Insets(6, 12, 6, 0), 0, 0));
        panel.add(PFXPwd, new GridBagConstraints(
            1,
            1,
            2,
            1,
            1.0,
            1.0,
            GridBagConstraints.WEST,
            GridBagConstraints.NONE,
            new Insets(6, 12, 6, 0), 0, 0));
        
        this.add(panel, new GridBagConstraints(
            0,
            1,
            8,
            1,
            1.0,
            0.4,
            GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL,
            new Insets(0, 0, 10, 0), 0, 0));
        
        // Both fields select their whole text on focus, so typing replaces the old value.
        addTextFieldFocusLisenter(fileNameTf);
        addTextFieldFocusLisenter(PFXPwd);
        // The first focus request, for example when the dialog opens, lands on the file name
        // field.
        defautlFocus = fileNameTf;
    }
    
    /**
     * Selects the whole text of the field whenever it gains focus.
     */
    private void addTextFieldFocusLisenter(JTextField textField)
    {
        textField.addFocusListener(new FocusListener()
        {
            
            public void focusGained(FocusEvent e)
            {
                ((JTextField)e.getSource()).selectAll();
            }
            
            public void focusLost(FocusEvent e)
            {
            }
        });
    }
    
    /**
     * Lets the user choose a PFX/P12 file and puts its path into the file name field.
     */
    private void openFile()
    {
        // The chooser starts in the configuration path unless the field names an existing file, in
        // which case that file's absolute path is used; a blank or non-existent entry keeps the
        // configuration path.
        String path = configurator.getConfigPath();
        
        String fileName = fileNameTf.getText().trim();
        if (!"".equals(fileName))
        {
            File f = new File(fileName);
            if (f.exists())
            {
                path = f.getAbsolutePath();
            }
        }
        
        // Two filters are offered, one for .pfx and one for .p12 files.
        OpenFileChooser chooser = new OpenFileChooser(path);
        FileChooserFilter filter = new FileChooserFilter("pfx", "pfx");
        chooser.addChoosableFileFilter(filter);
        filter = new FileChooserFilter("p12", "p12");
        chooser.addChoosableFileFilter(filter);
        
        int res = chooser.showOpenDialog(parent);
        // Cancelling or closing the chooser leaves the field unchanged.
        if (res == JFileChooser.APPROVE_OPTION)
        {
            this.fileNameTf.setText(chooser.getSelectedFile().getAbsolutePath());
        }
    }
    
    private void initData()
    {
        String keystore = this.configurator.getKeyStore();
        String storetype = this.configurator.getKeyStroeType();
        char[] storepwd = null;
        
        // Only show the configured keystore if its stored password can be read and opens it
        try
        {
            storepwd = this.configurator.getStorePassword();
            Util.verifyKeyStore(keystore, storepwd, storetype);
        }
        catch (Exception e)
        {
            // Any failure here, including an unreadable stored password, leaves both fields empty
            // and is only traced.
            DebugTracer.trace(e);
            return;
        }
        
        fileNameTf.setText(keystore);
        PFXPwd.setText(new String(storepwd));
    }
    
    /**
     * Returns true when there is nothing to change, or when the new keystore was verified, copied
     * and its passwords saved; otherwise returns false, after showing a message in most failure
     * cases. The trimmed name is used only for the emptiness test; the untrimmed text is what gets
     * opened.
     */
    public boolean apply()
    {
        // An empty file name keeps the current certificate
        String fileName = fileNameTf.getText();
        if (fileName.trim().length() == 0)
        {
            DebugTracer.trace(
                DebugTracer.DEBUG_TRACE,
                "PrivateKeyPanel",
                "apply",
                "The SSLOptionsPanel apply sucessfully and don't set new cert. ");
            return true;
        }
        
        boolean result = false;
        
        // A missing or empty password stops here with a message, before any file is read.
        char[] pfxPassword = PFXPwd.getPassword();
        
        if (pfxPassword == null || pfxPassword.length == 0)
        {
            OptionPane.showMessageDialog(parent, SSLSettingDialog.getResource().getString("PFXPasswordNull"));
            defautlFocus = PFXPwd;
            return false;
        }
        
        try
        {
            result = Util.verifyKeyStore(fileName, pfxPassword, "PKCS12");
        }
        catch (FileNotFoundException e)
        {
            DebugTracer.trace(e);
            defautlFocus = fileNameTf;
            OptionPane.showMessageDialog(parent, SSLSettingDialog.getResource().getString("NOFile"));
            return false;
        }
        catch (IOException e)
        {
            DebugTracer.trace(e);
            defautlFocus = PFXPwd;
            OptionPane.showMessageDialog(parent, SSLSettingDialog.getResource().getString("PFXOrFileError"));
            return false;
        }
        catch (CertificateException e)
        {
            DebugTracer.trace(e);
            OptionPane.showMessageDialog(parent, SSLSettingDialog.getResource().getString("FileMangle"));
            return false;
        }
        catch (NoSuchAlgorithmException e)
        {
            DebugTracer.trace(e);
        }
        catch (KeyStoreException e)
        {
            DebugTracer.trace(e);
        }
        
        try
        {
            if (! result)
            {
                defautlFocus = PFXPwd;
                OptionPane.showMessageDialog(parent, SSLSettingDialog.getResource().getString("PFXError"));
                return false;
            }
            
            // The private key must be recoverable with the same password, which is passed as both
            // store and key password.
            result = Util.verifyPrivateKey(fileName, pfxPassword, pfxPassword, "PKCS12");
            if (! result)
            {
                defautlFocus = PFXPwd;
                OptionPane.showMessageDialog(parent, SSLSettingDialog.getResource().getString("PrivateKeyError"));
                return false;
            }
            
            // Copy the chosen file over the configured keystore
            result = Util.copyFile(fileName, configurator.getKeyStore());
            // Passwords are saved only when the copy succeeds, so a failed copy leaves the saved
            // passwords untouched.
            if (result)
            {
                // The password is read again from the field, and the same value is stored as both
                // store and key password.
                configurator.setStorePassword(new String(PFXPwd.getPassword()));
                configurator.setKeyPassword(new String(PFXPwd.getPassword()));
                DebugTracer.trace(
                    DebugTracer.DEBUG_TRACE,
                    "PrivateKeyPanel",
                    "apply",
                    "The SSLOptionsPanel apply sucessfully and set new cert. ");
                return true;
            }
            else
            {
                // A failed copy shows no message, only a trace, and apply then returns false.
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "PrivateKeyPanel", "apply()", "store file fail.");
            }
        }
        catch (FileNotFoundException e)
        {
            defautlFocus = fileNameTf;
            DebugTracer.trace(e);
            OptionPane.showMessageDialog(parent, SSLSettingDialog.getResource().getString("NOFile"));
        }
        catch (UnrecoverableKeyException e)
        {
            defautlFocus = PFXPwd;
            DebugTracer.trace(e);
            OptionPane.showMessageDialog(parent, SSLSettingDialog.getResource().getString("PrivateKeyError"));
        }
        catch (IOException e)
        {
            DebugTracer.trace(e);
            defautlFocus = PFXPwd;
            OptionPane.showMessageDialog(parent, SSLSettingDialog.getResource().getString("KeyOrFileError"));
        }
        catch (CertificateException e)
        {
            defautlFocus = fileNameTf;
            DebugTracer.trace(e);
            OptionPane.showMessageDialog(parent, SSLSettingDialog.getResource().getString("FileMangle"));
        }
        catch (NoSuchAlgorithmException e)
        {
            DebugTracer.trace(e);
        }
        catch (KeyStoreException e)
        {
            DebugTracer.trace(e);
        }
        
        return false;
    }
    
    /**
     * Change events are ignored by this panel.
     */
    public void refreshPanel(ChangeEvent e)
    {
        
    }
    
    public String getPanelTitle()
    {
        return SSLSettingDialog.getResource().getString("PrivateKeyPanelTitle");
    }
    
    /**
     * @see java.awt.Component#requestFocus()
     */
    public void requestFocus()
    {
        if (defautlFocus != null)
        {
            defautlFocus.requestFocus();
            defautlFocus = null;
        }
        else
        {
            super.requestFocus();
        }
    }
}
