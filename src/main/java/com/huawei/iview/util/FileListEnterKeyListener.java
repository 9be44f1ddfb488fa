/*
 * When Enter is pressed in the chooser's file list, runs the same two checks as the save/open
 * button: determineWhetherSetDir, then setCheck. All other keys are ignored.
 */
package com.huawei.iview.util;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * 判断是不是要进入另外一个文件夹中
 */

class FileListEnterKeyListener extends KeyAdapter
{
	private final SaveFileChooser chooser;
	
	FileListEnterKeyListener(SaveFileChooser chooser)
	{
		this.chooser=chooser;
	}

    /**
     * 按下回车键时调用。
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
