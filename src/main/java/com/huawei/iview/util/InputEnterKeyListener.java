/*
 * Runs the chooser's directory-change check and then its trailing-backslash check when Enter is
 * pressed in the file-name field. All other keys pass through untouched.
 */
package com.huawei.iview.util;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * 在文件名输入框中按下回车时判断是否需要改变路径。
 */

class InputEnterKeyListener extends KeyAdapter
{
	   private final SaveFileChooser chooser;
	InputEnterKeyListener(SaveFileChooser chooser)
	{
		this.chooser=chooser;
	}

    /**
     * 按下键盘回车时调用。
     *
     * @param e KeyEvent
     */
    public void keyPressed(KeyEvent e)
    {
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            chooser.determineWhetherSetDir();
            chooser.setCheck();            
        }
    }
}
