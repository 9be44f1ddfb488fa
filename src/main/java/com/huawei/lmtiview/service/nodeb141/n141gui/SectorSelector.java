/*
 * Small modal dialog that asks for a sector. The constructor builds the layout, fills the combo
 * box from the semicolon-separated res.strSectorItem, centres the dialog and shows it. Because the
 * dialog is modal, the constructor returns only after it closes. The caller then reads iSector,
 * which holds the chosen combo index after OK, or -1 when the window is closed.
 */
package com.huawei.lmtiview.service.nodeb141.n141gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class SectorSelector extends JDialog implements ActionListener{

	N141Res res = null;

	JPanel top = new JPanel();
	JPanel left = new JPanel();
	JPanel right = new JPanel();
	JPanel bottom = new JPanel();
	JPanel center = new JPanel();

	JPanel buttonLeft = new JPanel();
	JPanel buttonRight = new JPanel();
	JPanel buttonPanel = new JPanel();

	JButton okButton = new JButton();
	JComboBox itemBox = new JComboBox();

	HashMap itemMap = new HashMap();

	/**
	 * Result read by the caller after construction; the default 0 is also the index of the first
	 * item.
	 */
	public int iSector = 0;

	/**
	 * Only open and closing events are handled here. Opening puts focus on OK; closing records -1
	 * as the cancelled result before disposing.
	 */
	protected void processWindowEvent(WindowEvent e)
	{
		if(e.getID() == WindowEvent.WINDOW_OPENED)
		{
			okButton.requestFocus();
		}
		if(e.getID() == WindowEvent.WINDOW_CLOSING)
		{
			iSector = -1;
			dispose();
		}
	}


	public SectorSelector(Frame owner)
	{
		super(owner);
		res = N141Res.getInstance();
		setTitle(res.strScetorTitle);
		
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void initBox()
	{
		// Each ";"-separated part becomes one item, in order; for example "A;B;C" gives indexes 0
		// to 2.
		String[] strValue = res.strSectorItem.split(";");
		for(int i = 0;i < strValue.length; i++)
		{
			itemBox.addItem(strValue[i]);
		}
	}
	
	private void setCenter()
	{
		//set the dialog center 
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = this.getSize();
		
		// The size is clamped to the screen before centring: a 200x100 dialog on a 1024x768 screen
		// is placed at (412, 334).
		if (frameSize.height > screenSize.height) 
		{
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width)
		{
			frameSize.width = screenSize.width;
		}

		this.setLocation((screenSize.width - frameSize.width) / 2, 
				(screenSize.height - frameSize.height) / 2);
	}
	private void jbInit() throws Exception{
		this.getContentPane().setLayout(new BorderLayout());
		this.setModal(true);
		this.setSize(200,100);
		center.setLayout(new BorderLayout());

		top.setPreferredSize(new Dimension(10,10));
		left.setPreferredSize(new Dimension(15,10));
		right.setPreferredSize(new Dimension(15,10));
		bottom.setPreferredSize(new Dimension(10,10));
		okButton.setText(res.strSectorOK);
		okButton.addActionListener(this);
		itemBox.addActionListener(this);

		this.getContentPane().add(top,BorderLayout.NORTH);
		this.getContentPane().add(left,BorderLayout.WEST);
		this.getContentPane().add(right,BorderLayout.EAST);
		this.getContentPane().add(bottom,BorderLayout.SOUTH);
		this.getContentPane().add(center,BorderLayout.CENTER);

		itemBox.setPreferredSize(new Dimension(60,22));
		center.add(itemBox,BorderLayout.NORTH);

		okButton.setPreferredSize(new Dimension(30,22));

		buttonPanel.setLayout(new BorderLayout());
		buttonLeft.setPreferredSize(new Dimension(45,10));
		buttonRight.setPreferredSize(new Dimension(45,10));
		center.add(buttonPanel,BorderLayout.SOUTH);
		buttonPanel.add(buttonLeft,BorderLayout.WEST);
		buttonPanel.add(buttonRight,BorderLayout.EAST);
		buttonPanel.add(okButton,BorderLayout.CENTER);
	    
	    //set the dialog could not be resized by mouse
	    this.setResizable(false);
		setCenter();
		initBox();
		// This must come last: the dialog is modal, so this call blocks until the dialog is
		// disposed.
		setVisible(true);
	}

	public void actionPerformed(ActionEvent e)
	{
		if(e.getSource() == okButton)
		{
			iSector = itemBox.getSelectedIndex();
			dispose();
		}
		// Picking an item only moves focus to OK; the index is read when OK is pressed.
		if(e.getSource() == itemBox)
		{
			okButton.requestFocus();
		}
	}

}
