/*
 * Modal dialog that asks for an element IP before opening a telnet session to it. The OK button,
 * Enter anywhere in the window, and Enter released in the IP field all run
 * okButton_actionPerformed. That method validates the text; on success it hands the address and
 * the default element info to the multi-instance adaptor, then disposes the dialog. Escape and
 * Cancel simply dispose it. showDlg blocks until the dialog closes and returns iRtnValue, which
 * becomes 2 only when the window is closed with its close control and stays 0 otherwise.
 */
package com.huawei.ilmt.service.telnet.main;

import com.huawei.ilmt.common.telnet.util.TelnetConstant;
import com.huawei.ilmt.common.util.CommonUtil;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.utilcomponent.BaseDialog;
import com.huawei.ilmt.framework.ilmtUtil.ResUtil;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.util.MiscUtil;
import com.huawei.iview.templates.textfield.ipaddress.IPAddressTextField;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * <p>
 * Description: 远程登录提示窗口
 * 
 */

public class TelnetLoginDlg extends BaseDialog
{

    // 定义变量
    private LmtResourceBundle res = null;
    
    // 中部个面板
    private JPanel contentPanel = new JPanel();
    private JPanel ipPanel = new JPanel();
    private JPanel btnPanel = new JPanel();

    // 定义按钮
    private JButton okButton = new JButton();
    private JButton cancelButton = new JButton();

    // IP标签
    private JLabel ipLabel = new JLabel();

    // 定义IP地址文本框
    IPAddressTextField ipTextField = new IPAddressTextField();
    
    // 定义布局
    private BorderLayout borderLayout1 = new BorderLayout();

    private GridBagLayout gridBagLayout2 = new GridBagLayout();

    private GridBagLayout gridBagLayout6 = new GridBagLayout();

    // 所有常量
    private static final String escape = "ESCAPE";

    private static final String enter = "ENTER";

    /**
     * A trimmed address of exactly this length gets the IP_Empty message instead of IP_Wrong.
     */
    private static final int INVALID_IP_LENGTH = 3;
    
    /**
     * This size is applied as the content panel's preferred, minimum and maximum size and as the
     * dialog's own size, so the layout cannot grow.
     */
    private static final Dimension NormalSize = new Dimension( 270, 80 );

    /**
     * Stays 0 unless the window-closing handler sets it to 2; OK, Cancel and Escape leave it
     * unchanged.
     */
    private int iRtnValue = 0;

    /**
     * 构造函数
     */
    public TelnetLoginDlg( JFrame jframe )
    {
        super( jframe, null );

        res = LmtResourceBundle.getLmtResBundle( TelnetConstant.RES_PATH );
        setTitle( res.getString("Title_loginTelnet") );

        try
        {
            // Failures in jbInit are only traced, so the dialog can still be shown partly built.
            jbInit();
        }
        catch ( Exception ex )
        {
            DebugTracer.trace( DebugTracer.EXCEPTION,"ChangePwdDialog", "constructor",ex.toString() );
        }
    }

    private void jbInit()
    {
        // Combined with the listener below, closing from the title bar both records 2 and disposes
        // the dialog.
        this.setDefaultCloseOperation( DISPOSE_ON_CLOSE );
        this.setModal( true );
        this.setResizable( false );
        this.addWindowListener( new WindowAdapter()
        {
            public void windowClosing( WindowEvent e )
            {
                iRtnValue = 2;
            }
        } );
        
        // WHEN_IN_FOCUSED_WINDOW makes Escape and Enter work wherever focus is inside the dialog,
        // not only on contentPanel.
        InputMap inputMap = contentPanel
        .getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW );
        ActionMap actionMap = contentPanel.getActionMap();
//      管理input和action键值对
        // 设置ESCAPE退出
        inputMap.put( KeyStroke.getKeyStroke( escape ), escape );
        actionMap.put( escape, new AbstractAction()
        {
            public void actionPerformed( ActionEvent evt )
            {
                cancelButton_actionPerformed(evt);
            }
        } );
        // 设置回车执行
        inputMap.put( KeyStroke.getKeyStroke( enter ), enter );
        actionMap.put( enter, new AbstractAction()
        {
            public void actionPerformed( ActionEvent evt )
            {
                okButton_actionPerformed();
            }
        } );
        
        // The IP and button panels are filled before they are added to contentPanel below.
        initIPPanel();
        initBtnPanel();
        
        contentPanel.setPreferredSize( NormalSize );
        contentPanel.setMinimumSize( NormalSize );
        contentPanel.setMaximumSize( NormalSize );
        contentPanel.setLayout( new BoxLayout( contentPanel, BoxLayout.Y_AXIS ) );
        contentPanel.add( ipPanel, null );
        contentPanel.add( btnPanel, null );
        
        Box main = Box.createHorizontalBox();
        main.add( contentPanel );
        // The layout is set on the current content pane, which setContentPane then replaces with
        // the horizontal box.
        getContentPane().setLayout( borderLayout1 );
        this.setContentPane( main );
        
        this.setModal( true );
        this.setResizable( false );
        this.setSize( NormalSize );
        
        // Centring uses the size set just above, so it has to come after setSize.
        ScreenToolKit.centerLocateToScreen( this );
        
    }
    

    private void initIPPanel()
    {
        ipLabel.setText( res.getString( "Lable_IP" ) );
        
        ipTextField.setPreferredSize( new Dimension( 160, 21 ) );
        ipTextField.setMinimumSize( new Dimension( 160, 21 ) );
        ipTextField.setIgnoreMaxValue( false );
        
        // Releasing Enter inside the IP field also submits the dialog.
        ipTextField.addKeyListener(new KeyAdapter()
		{
			public void keyReleased(KeyEvent e) 
			{
				if (e.getKeyCode() == KeyEvent.VK_ENTER)
				{
					okButton_actionPerformed();
					
				}
			}
		});
        
        
        
        ipPanel.setPreferredSize( new Dimension( 200, 21 ) );
        ipPanel.setLayout( gridBagLayout2 );
        // The label takes all extra width (weightx 1.0), while the field keeps its 160 by 21 pixel
        // size; the outer insets of 20 pixels match the button row.
        ipPanel.add( ipLabel, new GridBagConstraints( 0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 8, 20,
                        2, 2 ), 0, 0 ) );
        ipPanel.add( ipTextField, new GridBagConstraints( 1, 0, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
                        8, 2, 2, 20 ), 0, 0 ) );

    }
    
    private void initBtnPanel()
    {
        okButton.setText( ResUtil.getString( "Ok" ) );
        cancelButton.setText( ResUtil.getString( "Cancel" ) );
        
        okButton.setPreferredSize( new Dimension( 80, 21 ) );
        cancelButton.setPreferredSize( new Dimension( 80, 21 ) );
        
        btnPanel.setPreferredSize( new Dimension( 200, 21 ) );
        btnPanel.setLayout( gridBagLayout6 );
        // Both buttons have zero weight, so any extra width stays unused around them.
        btnPanel.add( okButton, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 2, 20,
                        8, 2 ), 0, 0 ) );
        btnPanel.add( cancelButton, new GridBagConstraints( 1, 0, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
                        2, 2, 8, 20 ), 0, 0 ) );
        
        okButton.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
            	okButton_actionPerformed();
            }
        } );
        cancelButton.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                cancelButton_actionPerformed( e );
            }
        } );
    }
    
    public int showDlg()
    {
        // On a modal dialog, show blocks until the dialog is disposed, so the value read here is
        // already final.
        this.show();
        return iRtnValue;
    }

    /**
     * 校验输入的IP地址并启动远程登录
     */
    public void okButton_actionPerformed()
    {
    	String temp = ipTextField.getText();
		// For a real IP, the field's trimmed address replaces the parsed text; if that call
		// throws, the MiscUtil.getIP result is kept.
		String strNeIp = MiscUtil.getIP(temp);
		
		// 判断输入的IP是否是真实IP
        if (MiscUtil.isRealIp(strNeIp)) {
            try {
                strNeIp = ipTextField.getTrimedAddress();
            } catch (Exception ex) {
                DebugTracer.trace( DebugTracer.EXCEPTION,
                                   "LanSwitchLoginTelnetDlg", "okButton_actionPerformed", ex.toString() );
            }
        }
        
        // The checks run in order: empty, then CommonUtil format, then MiscUtil real IP. Each
        // failure shows an error, returns focus to the field and keeps the dialog open.
        if (INVALID_IP_LENGTH == strNeIp.trim().length()) {
            OptionPane.showErrorDialog(this, res.getString( "IP_Empty" ));
            ipTextField.requestFocus();
            return;
        }
        
		if (!CommonUtil.validateIP(strNeIp)) {
            OptionPane.showErrorDialog(this, res.getString( "IP_Wrong" ));
            ipTextField.requestFocus();
            return;
        }
		if (!MiscUtil.isRealIp(strNeIp)) {
		    OptionPane.showErrorDialog(this, res.getString( "IP_Wrong" ));
		    ipTextField.requestFocus();
            return;
		}
		
    	// A button is disabled before the launch, and the dispose that follows ends the modal show
    	// in showDlg.
    	setButtonEnable(1,false);
    	launchTelnet(strNeIp);
    	dispose();
    }
    
    public void cancelButton_actionPerformed( ActionEvent e )
    {
    	// Disposing does not touch iRtnValue, so showDlg returns 0 after Cancel or Escape, the
    	// same as after OK.
    	dispose();
    }
    
    private void launchTelnet( String strNeIp )
    {
        // The session uses the default element info, with the typed address passed to the adaptor
        // separately.
        LmtNEInfo lmtNEInfo = CommunicateUtil.getDefaultNeInfo() ;
        TelnetMultiInstanceAdaptor.getInstance().showTelnetPanel(lmtNEInfo, strNeIp );
        
    }
}
