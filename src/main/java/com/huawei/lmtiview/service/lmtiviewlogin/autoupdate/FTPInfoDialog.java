/*
 * Modal dialog that collects FTP settings (user, password, IP, port and path) and, on a valid
 * confirm, writes them into the FTPInfoBean passed to the constructor. The constructor builds
 * every field through lazy getters, so callers may fill the fields with setDefaultValues before
 * calling showDlg. showDlg blocks until the dialog is disposed and then returns retuValue. One
 * shared action listener tells the two buttons apart by action command, and only the confirm path
 * changes the bean or sets the confirm code.
 */
package com.huawei.lmtiview.service.lmtiviewlogin.autoupdate;

import com.huawei.iview.templates.textfield.CharInputTextField;
import com.huawei.iview.templates.textfield.IntegerTextField;
import com.huawei.iview.templates.textfield.ipaddress.IPAddressTextField;
import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.service.lmtiviewlogin.autoupdate.resboundle.PMResourceUtil;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class FTPInfoDialog extends JDialog {
	
	private static final long serialVersionUID = 1L;
	
	private JPanel jPaneFTPConf = null;
	private JLabel jLableUser = null;
	private JLabel jLabelPWD = null;
	private JLabel jLabelIP = null;
	private JLabel jLabelPort = null;
    private JLabel jLabelFTPPath = null;
    
	private CharInputTextField jTextFieldUser = null;
	private JPasswordField jPasswordFieldPWD = null;
	private IPAddressTextField ipAddressText = null;
	private IntegerTextField jTextFieldPort = null;
	private JTextField jTextFieldFTPPath = null;
	private JButton jButtonConfirm = null;
	private JButton jButtonCancel = null;
	
	private final static String STR_ERR_INPUT = ", ;=\"%'`~!@#$^&*()[]{}:.+-";
	
	private FTPInfoDialogActionListener actionListener = null;
	
	private FTPInfoBean ftpbean = null; 
	
	public static final int RETCODE_PRESSCONFIRM = 1;
	public static final int RETCODE_PRESSCANCEL = 0;
	private final static String STR_ACTIONCMD_CFM = "ACTIONCMD_CFM";
	private final static String STR_ACTIONCMD_CNCL = "ACTIONCMD_CNCL";
	/**
	 * Starts as RETCODE_PRESSCANCEL, so any way of closing the dialog other than a valid confirm
	 * makes showDlg return 0.
	 */
	private int retuValue = 0;
	
	/**
	 * The dialog is modal with a null title (the title is set later), and the given bean is
	 * changed in place when the user confirms.
	 */
	public FTPInfoDialog(Dialog owner, FTPInfoBean ftpinfobean) {
    	super(owner, null, true);
    	this.ftpbean = ftpinfobean;
    	initialize();
    }
	
	private void initialize(){
		this.setSize(353,210);
		this.setContentPane(getJPaneFTPConf());
		// Passing null centres the dialog on the screen rather than over the owner.
		this.setLocationRelativeTo(null);
		this.setContentPane(getJPaneFTPConf());
		this.setTitle(PMResourceUtil.getString("FTPConf"));
		this.setResizable(false);
		this.addWindowListener(new WindowAdapter(){
			public void windowActivated(WindowEvent e) {
				super.windowActivated(e);
				// Runs on every activation, so focus returns to the confirm button whenever the
				// dialog is brought back to the front.
				getJButtonComfirm().requestFocus();
			}
			public void windowClosing(WindowEvent e) {
				super.windowClosing(e);
				// Closing the window counts as cancel, so the bean is left unchanged.
				retuValue = RETCODE_PRESSCANCEL;
				dispose();
			}
		});
	}
	
	private JPanel getJPaneFTPConf(){
		if( null == jPaneFTPConf ){
			jLabelFTPPath = new JLabel();
			jLabelFTPPath.setBounds(new Rectangle(25, 120, 68, 18));
			jLabelFTPPath.setText(PMResourceUtil.getString("FTPPath"));
			
			jLabelPort = new JLabel();
			// The labels coloured red are the user, password, IP and port labels, which are the
			// four fields isFilledCompleted requires; the path label stays black and the path may
			// be empty.
			jLabelPort.setForeground(Color.RED);
			jLabelPort.setBounds(new Rectangle(25, 95, 68, 18));
			jLabelPort.setText(PMResourceUtil.getString("port"));
			
			jLabelIP = new JLabel();
			jLabelIP.setForeground(Color.RED);
			jLabelIP.setBounds(new Rectangle(25, 70, 68, 18));
			jLabelIP.setText("ip");

			jLabelPWD = new JLabel();
			jLabelPWD.setForeground(Color.RED);
			jLabelPWD.setBounds(new Rectangle(25, 45, 68, 18));
			jLabelPWD.setText(PMResourceUtil.getString("pwd"));
			
			jLableUser = new JLabel();
			jLableUser.setForeground(Color.RED);
			jLableUser.setBounds(new Rectangle(25, 20, 68, 18));
			jLableUser.setText(PMResourceUtil.getString("user"));
			
			jPaneFTPConf = new JPanel();
			// With a null layout each component's setBounds is its fixed position inside the 353
			// by 210 dialog.
			jPaneFTPConf.setLayout(null);
			jPaneFTPConf.add(jLableUser, null);
			jPaneFTPConf.add(getJTextFieldUser(), null);
			jPaneFTPConf.add(jLabelPWD, null);
			jPaneFTPConf.add(jLabelIP, null);
			jPaneFTPConf.add(jLabelPort, null);
			jPaneFTPConf.add(jLabelFTPPath, null);
			jPaneFTPConf.add(getJPasswordFieldPWD(), null);
			jPaneFTPConf.add(getJTextFieldPort(), null);
			jPaneFTPConf.add(getJTextFieldFTPPath(),null);
			jPaneFTPConf.add(getJButtonComfirm(),null);
			jPaneFTPConf.add(getJButtonCancel(),null);
			jPaneFTPConf.add(getIpAddressText(),null);
		}
		return jPaneFTPConf;
	}
	
	private JTextField getJTextFieldUser(){
		if( null == jTextFieldUser ){
			jTextFieldUser = new CharInputTextField(1,32,STR_ERR_INPUT);
			jTextFieldUser.setBounds(new Rectangle(100, 20, 145, 18));
		}
		return jTextFieldUser;
	}
	
	private JPasswordField getJPasswordFieldPWD(){
		if( null == jPasswordFieldPWD ){
			jPasswordFieldPWD = new JPasswordField();
			jPasswordFieldPWD.setBounds(new Rectangle(100, 45, 145, 18));
		}
		return jPasswordFieldPWD;
	}
	
	private JTextField getJTextFieldPort(){
		if( null == jTextFieldPort ){
			// The limits 0 and 65535 are the full range of TCP port numbers.
			jTextFieldPort = new IntegerTextField(0,65535);
			jTextFieldPort.setBounds(new Rectangle(100, 95, 50, 18));
		}
		return jTextFieldPort;
	}
	
	private JTextField getJTextFieldFTPPath(){
		if( null == jTextFieldFTPPath ){
			jTextFieldFTPPath = new JTextField();
			jTextFieldFTPPath.setBounds(new Rectangle(100, 120, 233, 18));
		}
		return jTextFieldFTPPath;
	}
	
	private JTextField getIpAddressText(){
		if( null == ipAddressText ){
			ipAddressText = new IPAddressTextField();
			ipAddressText.setBounds(new Rectangle(100, 70, 145, 18));
			ipAddressText.setMinimumSize(new Dimension(4, 20));
			ipAddressText.setPreferredSize(new Dimension(49, 20));
			ipAddressText.setEditable(true);
		}
		return ipAddressText;
	}
	
	/**
	 * Called both while the panel is built and from windowActivated; the null check makes sure
	 * both get the same button.
	 */
	private JButton getJButtonComfirm(){
		if( null == jButtonConfirm ){
			jButtonConfirm = new JButton();
			jButtonConfirm.setBounds(new Rectangle(66, 150, 85, 22));
			jButtonConfirm.setText(PMResourceUtil.getString("Confirm"));
			jButtonConfirm.setActionCommand(STR_ACTIONCMD_CFM);
			jButtonConfirm.addActionListener(getActionListener());
		}
		return jButtonConfirm;
	}
	
	private JButton getJButtonCancel(){
		if( null == jButtonCancel ){
			jButtonCancel = new JButton();
			jButtonCancel.setBounds(new Rectangle(190, 150, 85, 22));
			jButtonCancel.setText(PMResourceUtil.getString("Cancel"));
			jButtonCancel.setActionCommand(STR_ACTIONCMD_CNCL);
			jButtonCancel.addActionListener(getActionListener());
		}
		return jButtonCancel;
	}
	
	/**
	 * Both buttons share one listener instance, which branches on the action command set in their
	 * getters.
	 */
	private FTPInfoDialogActionListener getActionListener(){
		if( null == actionListener ){
			actionListener = new FTPInfoDialogActionListener();
		}
		return actionListener;
	}
	
	private class FTPInfoDialogActionListener implements ActionListener{

		public void actionPerformed(ActionEvent e) {
			
			if( e.getActionCommand().equals(STR_ACTIONCMD_CFM) ){
				if( isFilledCompleted() ){
					// The bean is updated only after validation passes, so a rejected confirm
					// leaves it untouched.
					ftpbean.setUserName(jTextFieldUser.getText());
					// getPassword returns a char array, which is turned into a String for the
					// bean.
					ftpbean.setPassword(new String(jPasswordFieldPWD.getPassword()));                                   
					ftpbean.setIP(PublicFun.ignoreSpace(ipAddressText.getText()));
					ftpbean.setPort(jTextFieldPort.getText());
					ftpbean.setFtpPath(jTextFieldFTPPath.getText());
					// Must be set before dispose, because the blocked showDlg call resumes when
					// the dialog closes and returns this value.
					retuValue = RETCODE_PRESSCONFIRM;
					FTPInfoDialog.this.setVisible(false);
					FTPInfoDialog.this.dispose();
				}else{
			   		// The dialog stays open after the warning so the user can finish the fields.
			   		JOptionPane.showMessageDialog(jPaneFTPConf, PMResourceUtil.getString("FilledComplete"), PMResourceUtil
			   				.getString("warning"), JOptionPane.WARNING_MESSAGE);
				}
			}else if( e.getActionCommand().equals(STR_ACTIONCMD_CNCL) ){
				retuValue = RETCODE_PRESSCANCEL;
				FTPInfoDialog.this.setVisible(false);
				FTPInfoDialog.this.dispose();
			}
		}
		
	}
	/**
	 * Returns true only when user, password, IP and port are non-null and not the empty string;
	 * the path is never checked. Only an exactly empty string is rejected, so a port field holding
	 * " " would pass.
	 */
	private boolean isFilledCompleted(){
		return (    ( null != jTextFieldUser.getText() )
				 && ( null != jPasswordFieldPWD.getPassword() )
				 && ( null != ipAddressText.getText() )
				 && ( null != jTextFieldPort.getText() )
				 && ! jTextFieldUser.getText().equals("")
				 && ! new String( (jPasswordFieldPWD.getPassword()) ).equals("")
				 && ! ipAddressText.getText().equals("")
				 && ! jTextFieldPort.getText().equals("")
			    );
	}
	
	/**
	 * When called on the event dispatch thread, the modal setVisible blocks until the dialog is
	 * disposed. On any other thread, invokeAndWait makes the caller wait the same way. If
	 * invokeAndWait throws, the error is traced and the current retuValue is returned, which is 0
	 * unless confirm already set it.
	 */
	public int showDlg() {
		
		if ( SwingUtilities.isEventDispatchThread() ){
			super.setVisible(true);
		}else{
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						FTPInfoDialog.this.setVisible(true);
					}
				});
			} catch (Exception ex) {
				DebugTracer.trace(DebugTracer.EXCEPTION, "VersionUnadaptedDlg", "showDlg()", ex.toString());
			}
		}
		return retuValue;
	}
	
	/**
	 * Fills the fields from the given bean, which may differ from the one given to the
	 * constructor; the fields already exist because the constructor built the panel.
	 */
	public void setDefaultValues(FTPInfoBean ftpbean){
		jTextFieldUser.setText(ftpbean.getUserName());
		jPasswordFieldPWD.setText(ftpbean.getPassword());
		ipAddressText.setText(ftpbean.getIP());
		jTextFieldPort.setText(ftpbean.getPort());
		jTextFieldFTPPath.setText(ftpbean.getFtpPath());
	}
	
}
