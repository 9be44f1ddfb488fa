/*
 * Relays a press of the chooser's save/open button to SaveFileChooser. It runs
 * determineWhetherSetDir and then setCheck, which set flags for the directory and approval
 * handlers that follow.
 */
package com.huawei.iview.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 判断是不是要进入另外一个文件夹中
 */

class ButtonActionListener implements ActionListener
{
    private final SaveFileChooser chooser;

	ButtonActionListener(SaveFileChooser chooser)
	{
		this.chooser=chooser;
	}

    /**
     * 当按保存或打开（根据不同的外观会显示不同的问题）按钮时调用。
     *
     * @param e ActionEvent
     */
    public void actionPerformed(ActionEvent e)
    {
        chooser.determineWhetherSetDir();
        chooser.setCheck();        
    }
}
