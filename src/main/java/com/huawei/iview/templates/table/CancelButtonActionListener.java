/*
 * Forwards a Cancel button press in the column-setting dialog to that dialog's cancel handler,
 * which disposes it.
 */
package com.huawei.iview.templates.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonActionListener implements ActionListener 
{
	private final ShowColumnSetDialog dialog;
	
	CancelButtonActionListener(ShowColumnSetDialog aDialog)
	{
		dialog=aDialog;
	}
    public void actionPerformed(ActionEvent e) {
    	dialog.canelButton_mouseClicked(e);
    }	
}
