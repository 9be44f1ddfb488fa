/*
 * Records in the chooser's isInsert flag whether the last edit to the file-name document was an
 * insertion (true) or a removal (false). approveSelection reads this flag to decide whether to
 * show the too-long-name dialog. Attribute changes leave it as it is.
 */
package com.huawei.iview.util;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * 判断用户是不是执行插入文件名的操作。
 */

class InsertStateListener implements DocumentListener
{
    private final SaveFileChooser chooser;

	InsertStateListener(SaveFileChooser chooser)
	{
		this.chooser=chooser;
	}

    /**
     * 插入文件名时调用
     *
     * @param e DocumentEvent
     */
    public void insertUpdate(DocumentEvent e)
    {
        this.chooser.isInsert = true;
    }

    /**
     * 移除文件名时调用
     *
     * @param e DocumentEvent
     */
    public void removeUpdate(DocumentEvent e)
    {
        this.chooser.isInsert = false;
    }

    /**
     * 文件名改变时调用
     *
     * @param e DocumentEvent
     */
    public void changedUpdate(DocumentEvent e)
    {    	
    }
}
