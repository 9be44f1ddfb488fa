/*
 * Forwards an OK button press to the column-setting dialog, which applies the checked columns and
 * closes.
 */
package com.huawei.iview.templates.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkButtonActionListener implements ActionListener 
{
	private final ShowColumnSetDialog dialog;
	
	OkButtonActionListener(ShowColumnSetDialog aDialog)
	{
		dialog=aDialog;
	}
	
    public void actionPerformed(ActionEvent e) {
    	dialog.okButton_mouseClicked(e);
    }	
}
