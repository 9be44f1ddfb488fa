/*
 * Asks the user to confirm exiting, showing an image, a prompt, and OK and Cancel buttons taken
 * from the base dialog's defaults. conformShow centers and shows the dialog, then returns
 * isLogout. The OK handler sets isLogout true before disposing and the Cancel handler sets it
 * false. OK also calls Main's exitTerminal unless Main.instance().isCallExit() returns true.
 * Cancel instead clears the exit-while-loading flag on FrameworkCommandProcessor.
 */
package com.huawei.iview.framework;

import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.framework.util.FrameworkCommandProcessor;
import com.huawei.iview.framework.windowmanagement.basedialog.AbstractConfirmDialog;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * <p>Title: ExitConfirmDialog</p>
 * <p>Description: 退出确认对话框</p>
 */
public class ExitConfirmDialog
	extends AbstractConfirmDialog
{

	private JLabel iconLabel =new JLabel(ResourceMng.getInstance().getIcon("ExitDialog")); //对话框内部图片
	/**
	 * The value conformShow returns; it stays false until OK is pressed.
	 */
	private boolean isLogout = false;
	private JPanel southPanel = new JPanel(); //底部panel
	private JPanel iconPanel = new JPanel(); //图片面板
	private BorderLayout iconBorderLayout = new BorderLayout();
	private BorderLayout logoutBorderLayout = new BorderLayout();
	private JPanel buttonPanel = new JPanel(); //按钮面板
	private JButton btnOk = null;
	JButton btnCancel = null;
	private JPanel tipPanel = new JPanel(); //提示文字面板
	private JLabel tipLabel = new JLabel(); //提示文字标签
	private BorderLayout southBorderLayout = new BorderLayout();

	/**
	 * 构造函数
	 */
	public ExitConfirmDialog()
	{
		// Creates the dialog without an owner frame and with an empty title.
		this(null, "");
	}

	public ExitConfirmDialog(JFrame frame, String title)
	{
		super(frame, title);
		jbInit();
	}

	/**
	 *  初始化函数
	 */
	private void jbInit()
	{
		setSize(320, 200);
		setResizable(false);
		ScreenToolKit.centerLocateToScreen(this);
		// The image panel goes at the top. The south panel fills the center and holds the prompt
		// in its middle and the buttons along its bottom.
		getContentPane().setLayout(logoutBorderLayout);
		iconPanel.setLayout(iconBorderLayout);
		southPanel.setLayout(southBorderLayout);
		southPanel.setOpaque(false);
		//设置默认按钮
		btnOk = getDefaultOKButton();
		btnCancel = getDefaultCancelButton();
		ScreenToolKit.setDefaultButtons(btnCancel, btnCancel);

		//添加监听器
		btnCancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				noButton_actionPerformed(e);
			}
		});
		btnOk.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				yesButton_actionPerformed(e);
			}
		});

		//布局
		tipLabel.setText(Main.res.getString("ExitConformDialog_Are_you_sure_to_exit_"));
		tipLabel.setHorizontalAlignment(JLabel.CENTER);
		getContentPane().add(iconPanel, BorderLayout.NORTH);
		iconPanel.add(iconLabel, BorderLayout.CENTER);
		getContentPane().add(southPanel, BorderLayout.CENTER);
		southPanel.add(buttonPanel, BorderLayout.SOUTH);
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));
		buttonPanel.add(btnOk);
		buttonPanel.add(btnCancel);

		addComponentListener(new ComponentAdapter(){
			public void componentShown(ComponentEvent event){
				// Focus moves to Cancel each time the dialog is shown, so the keyboard starts on
				// the choice that does not exit.
				btnCancel.requestFocus();
			}
		});

		tipPanel.setLayout(new GridBagLayout());
		// The prompt sits centered in a single grid cell, with a wider left inset.
		tipPanel.add(tipLabel,
			new GridBagConstraints(0, 0,
								   1, 1, 1.0, 1.0,
								   GridBagConstraints.CENTER,
								   GridBagConstraints.NONE,
								   new Insets(10, 20, 10, 10), 0, 0));
		southPanel.add(tipPanel, BorderLayout.CENTER);

	}

	final void yesButton_actionPerformed(ActionEvent e){
		// isLogout is set before dispose so that conformShow, once show returns, reports the exit
		// choice.
		isLogout = true;
		dispose();
		if (!Main.instance().isCallExit()){
			Main.instance().exitTerminal();
		}
	}

	final void noButton_actionPerformed(ActionEvent e){
		isLogout = false;
		// Clears the exit-while-loading request on the shared FrameworkCommandProcessor instance
		// before the dialog closes.
		FrameworkCommandProcessor.getInstance().setExitWhileLoading(false);
		dispose();
	}

	public boolean conformShow(){
		/* 将对话框显示在屏幕中央 */
		ScreenToolKit.centerLocateToScreen(this);

		show();
		return isLogout;
	}

	public static void main(String[] argv){
		ExitConfirmDialog dialog = new ExitConfirmDialog();

		dialog.setVisible(true);
	}
}
