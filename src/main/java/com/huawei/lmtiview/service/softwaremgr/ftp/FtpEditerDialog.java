/*
 * Modal dialog that lets the user choose between the LMT FTP server and a specific FTP server with
 * its IP address, user name and password. The constructor builds the UI, loads the current values
 * and radio state from the shared FtpSettingUtilities map, and calls show(), so the constructor
 * does not return until the dialog closes. The two radio buttons only enable or disable the three
 * input fields. OK validates the input, puts the chosen values into the shared map and saves them
 * to file, then asks SoftwareMgrMoudle to refresh its frames and closes; a failure in either step
 * keeps the dialog open.
 */
package com.huawei.lmtiview.service.softwaremgr.ftp;

import com.huawei.ilmt.extern.common.utilcomponent.LMTPasswordField;
import com.huawei.imap12.util.InmLengthLimitDocument;
import com.huawei.imap12.util.InmLengthLimitTextField;
import com.huawei.imapm.framework.ImapWorkbench;
import com.huawei.iview.templates.textfield.ipaddress.IPAddressTextField;
import com.huawei.iview.templates.textfield.ipaddress.InValideIPAddressException;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ScreenToolKit;
import com.huawei.iview.util.helpmanagement.HelpManager;
import com.huawei.lmtiview.service.softwaremgr.SoftwareMgrMoudle;
import com.huawei.lmtiview.service.softwaremgr.SoftwareMgrRes;
import com.huawei.lmtiview.service.softwaremgr.common.IViewMessageDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class FtpEditerDialog
    extends JDialog
{
    
    JPanel centerPanel = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel paramPanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    JRadioButton lmtFtpRadioButton = new JRadioButton();
    JRadioButton specialFtpRadioButton = new JRadioButton();
    JLabel ipAddressLabel = new JLabel();
    JLabel userNameLabel = new JLabel();
    JLabel passwordLabel = new JLabel();
    IPAddressTextField ipAddressTextField = new IPAddressTextField();
    /**
     * Its own document is replaced below by setDocument(document), so the input rules in effect
     * come from that document object.
     */
    JTextField userNameTextField = new InmLengthLimitTextField(32);
    /**
     * Shared with userNameTextField; the filter characters added in jbInit are registered on this
     * object.
     */
    InmLengthLimitDocument document = new InmLengthLimitDocument(32);
    JPasswordField passwordField = new LMTPasswordField();
    JButton okButton = new JButton();
    JButton cancelButton = new JButton();
    
    public FtpEditerDialog()
    {
        // Modal (true) and owned by the workbench main frame, so the show() at the end of jbInit
        // blocks this constructor until dispose is called.
        super(ImapWorkbench.getInstance().getMainFrame(), true);
        try
        {            
            jbInit();
        }catch (Exception e)
        {
            // Any failure while building is only printed, and the constructor still returns a
            // dialog that may be partly built.
            e.printStackTrace();
        }
    }
    
    /**
     * Builds components and listeners, lays out the parameter rows by absolute position, adds the
     * buttons, sets window options, and only then loads settings and shows. initFtpServerSetting
     * must come after the fields exist and before show, because show blocks for this modal dialog.
     */
    private void jbInit() throws Exception
    {
        centerPanel.setLayout(borderLayout1);
        buttonPanel.setPreferredSize(new Dimension(10, 35));
        buttonPanel.setLayout(flowLayout1);
        flowLayout1.setHgap(10);
        flowLayout1.setVgap(0);
        lmtFtpRadioButton.setText(SoftwareMgrRes.LMT_FTP_SERVER);
        // The radio rows sit at y 8 and 35. The label and field rows below step by 30 pixels (65,
        // 95, 125), with labels at x 42 and fields at x 130.
        lmtFtpRadioButton.setBounds(new Rectangle(20, 8, 250, 25));
        lmtFtpRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                lmtFtpRadioButton_actionPerformed(e);
            }
        });
        specialFtpRadioButton.setText(SoftwareMgrRes.SPECIAL_FTP_SERVER);
        specialFtpRadioButton.setBounds(new Rectangle(20, 35, 250, 25));
        specialFtpRadioButton.addActionListener(new java.awt.event
                                                .ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                specialFtpRadioButton_actionPerformed(e);
            }
        });
        // Grouping makes the two radio buttons mutually exclusive, so checking
        // lmtFtpRadioButton.isSelected() is enough to decide the mode.
        ButtonGroup ftpTypesGroup = new ButtonGroup();
        okButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                okButton_actionPerformed(e);
            }
        });
        cancelButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cancelButton_actionPerformed(e);
            }
        });
        ftpTypesGroup.add(lmtFtpRadioButton);
        ftpTypesGroup.add(specialFtpRadioButton);
        ipAddressLabel.setText(SoftwareMgrRes.FTP_SERVER_IP_ADDRESS);
        ipAddressLabel.setBounds(new Rectangle(42, 65, 78, 25));
        ipAddressTextField.setBounds(new Rectangle(130, 65, 165, 25));
        userNameLabel.setText(SoftwareMgrRes.FTP_SERVER_USER_NAME);
        userNameLabel.setBounds(new Rectangle(42, 95, 78, 25));
        userNameTextField.setBounds(new Rectangle(130, 95, 165, 25));
        // characters that may not be typed into the user name
        Vector filterVct = new Vector();
        filterVct.add(";");
        filterVct.add(",");
        filterVct.add("\"");
        filterVct.add("'");
        filterVct.add("%");
        filterVct.add("=");
        document.addFilterStringList(filterVct);
        userNameTextField.setDocument(document);
        passwordLabel.setText(SoftwareMgrRes.FTP_SERVER_PASSWORD);
        passwordLabel.setBounds(new Rectangle(42, 125, 78, 25));
        passwordField.setBounds(new Rectangle(130, 125, 165, 25));
        // With a null layout, each child is placed only by its setBounds call above; a component
        // added without bounds would have zero size.
        paramPanel.setLayout(null);
        paramPanel.add(lmtFtpRadioButton, null);
        paramPanel.add(specialFtpRadioButton, null);
        paramPanel.add(ipAddressLabel, null);
        paramPanel.add(passwordLabel, null);
        paramPanel.add(userNameLabel, null);
        paramPanel.add(ipAddressTextField, null);
        paramPanel.add(userNameTextField, null);
        paramPanel.add(passwordField, null);
        okButton.setText(SoftwareMgrRes.IDS_OK_BUTTON);
        okButton.setMnemonic('O');
        cancelButton.setText(SoftwareMgrRes.IDS_CANCEL_BUTTON);
        cancelButton.setMnemonic('C');
        buttonPanel.add(okButton, null);
        buttonPanel.add(cancelButton, null);
        centerPanel.add(paramPanel, BorderLayout.CENTER);
        getContentPane().add(centerPanel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        setTitle(SoftwareMgrRes.FTP_SERVER_SET_DIALOG_TITLE);
        setResizable(false);
        // The fixed 320 by 225 size with resizing off is fitted to the absolute layout of the
        // rows.
        setSize(320, 225);
        ScreenToolKit.setDefaultButtons(okButton, cancelButton);
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter()
        {
            public void windowClosing(WindowEvent evt)
            {
                dispose();
            }
        });
        // Centering runs after setSize so that it uses the final dialog size.
        ScreenToolKit.centerLocateToScreen(this);
        HelpManager.getInstance().enableHelpKey(getContentPane(),
            "iLMT.SoftwareMgr.FtpEditor");
        // Loads the values and radio state last, just before show, so that the fields already
        // exist when they are filled.
        initFtpServerSetting();
        show();
    }
    
    /**
     * Disables the three fields because LMT mode saves none of them; their text stays, and the
     * stored values in the map are left untouched.
     */
    void lmtFtpRadioButton_actionPerformed(ActionEvent e)
    {
        ipAddressTextField.setEnabled(false);
        userNameTextField.setEnabled(false);
        passwordField.setEnabled(false);
    }
    
    void specialFtpRadioButton_actionPerformed(ActionEvent e)
    {
        ipAddressTextField.setEnabled(true);
        userNameTextField.setEnabled(true);
        passwordField.setEnabled(true);
    }
    
    /**
     * Validation runs first so that input it rejects never reaches the shared map. Save can still
     * fail while parsing the IP address. The internal frames are refreshed and the dialog closed
     * only when both calls return true.
     */
    void okButton_actionPerformed(ActionEvent e)
    {
        if(false == checkFtpServerSetting())
        {
            return;
        }
        if(false == saveFtpServerSetting())
        {
            return;
        }
        SoftwareMgrMoudle.updateAllInternalFrame();
        dispose();
    }
    
    void cancelButton_actionPerformed(ActionEvent e)
    {
        dispose();
    }
    
    /**
     * Fills the fields from the shared map even in LMT mode, so the stored specific-server values
     * show up disabled and are ready if the user switches modes.
     */
    private void initFtpServerSetting()
    {
        fillFtpServerSetting();
        // With an empty map (no TYPE key), isLMTFtpServer returns true, so a first run starts in
        // LMT mode.
        if(FtpSettingUtilities.isLMTFtpServer())
        {
            lmtFtpRadioButton.setSelected(true);
            ipAddressTextField.setEnabled(false);
            userNameTextField.setEnabled(false);
            passwordField.setEnabled(false);
        }else
        {
            specialFtpRadioButton.setSelected(true);
            ipAddressTextField.setEnabled(true);
            userNameTextField.setEnabled(true);
            passwordField.setEnabled(true);
        }
    }
    
    private void fillFtpServerSetting()
    {
        ipAddressTextField.setText(FtpSettingUtilities.getFtpServerIP());
        userNameTextField.setText(FtpSettingUtilities.getFtpServerUserName());
        passwordField.setText(FtpSettingUtilities.getFtpServerPassword());
    }
    
    /**
     * Returns true at once in LMT mode. Otherwise it checks the IP address, then the user name,
     * then the password. On the first failure it shows a message, focuses that field and returns
     * false. A user name of only spaces has nonzero length and passes.
     */
    private boolean checkFtpServerSetting()
    {
        if(true == lmtFtpRadioButton.isSelected())
        {
            return true;
        }else
        {
            if(false == ipAddressTextField.isValid())
            {
                IViewMessageDialog.showFailureDialog(SoftwareMgrRes.FTP_IP_INVALID,
                    this);
                ipAddressTextField.requestFocus();
                return false;
            }
            if(null == userNameTextField.getText()
               || 0 == userNameTextField.getText().length())
            {
                IViewMessageDialog.showFailureDialog(SoftwareMgrRes
                    .Format(SoftwareMgrRes.FTP_USER_ERR,
                    SoftwareMgrRes.FTP_USERPASS_EMPTY), this);
                userNameTextField.requestFocus();
                return false;
            }
            if(null == passwordField.getText()
               || 0 == passwordField.getText().length())
            {
                IViewMessageDialog.showFailureDialog(SoftwareMgrRes
                    .Format(SoftwareMgrRes.FTP_PASS_ERR,
                    SoftwareMgrRes.FTP_USERPASS_EMPTY), this);
                passwordField.requestFocus();
                return false;
            }
        }
        return true;
    }
    
    /**
     * Puts values into the shared FtpSettingUtilities map, then writes the whole map to file. In
     * LMT mode only TYPE is replaced, so the IP, user name and password saved before stay in the
     * map and the file. Shows a message and returns false if anything throws.
     */
    private boolean saveFtpServerSetting()
    {
        try{
            Boolean ftpServerType = null;
            if(true == lmtFtpRadioButton.isSelected())
            {
                ftpServerType = new Boolean(true);
                FtpSettingUtilities.ftpServerInfo.put(
                    FtpSettingUtilities.FTP_SERVER_TYPE, ftpServerType);
                FtpSettingUtilities.saveFtpServerInfo();
            }else
            {
                // TYPE is set to false before getTrimedAddress runs. If that call throws, the
                // in-memory map already says specific server, but the file is not written.
                ftpServerType = new Boolean(false);
                FtpSettingUtilities.ftpServerInfo.put(
                    FtpSettingUtilities.FTP_SERVER_TYPE, ftpServerType);
                FtpSettingUtilities.ftpServerInfo.put(
                    FtpSettingUtilities.FTP_SERVER_IP, ipAddressTextField
                    .getTrimedAddress());
                FtpSettingUtilities.ftpServerInfo.put(
                    FtpSettingUtilities.FTP_SERVER_USER_NAME,
                    userNameTextField.getText());
                FtpSettingUtilities.ftpServerInfo.put(
                    FtpSettingUtilities.FTP_SERVER_PASSWORD,
                    passwordField.getText());
                FtpSettingUtilities.saveFtpServerInfo();
            }
            return true;
        }catch (InValideIPAddressException ex1)
        {
            DebugTracer.trace(ex1);
            IViewMessageDialog.showFailureDialog(SoftwareMgrRes.FTP_IP_INVALID,
                this);
            ipAddressTextField.requestFocus();
            return false;
        }
        catch (Exception ex2)
        {
            DebugTracer.trace(ex2);
            // Any other exception is shown to the user as its toString text.
            IViewMessageDialog.showFailureDialog(ex2.toString(), this);
            return false;
        }
    }
    /**
     * Constructing the dialog already shows it, so main only creates one; the constructor needs
     * the workbench main frame as owner.
     */
    public static void main(String[] args)
    {
        new FtpEditerDialog();
    }
}
