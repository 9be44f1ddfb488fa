/*
 * Marks the file-name document when the chooser's new-folder button is clicked, by calling
 * setIsClickNewFolder(true). A null document, passed when no text field was found at setup, is
 * skipped.
 */
package com.huawei.iview.util;

import com.huawei.iview.templates.textfield.SaveValidCharDocument;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * 判断是否按下新建文件夹的按钮。
 */

class NewFolderMouseListener extends MouseAdapter
{
	private final SaveValidCharDocument document;
	
	NewFolderMouseListener(SaveValidCharDocument document)
	{
		this.document=document;
	}

    /**
     * 当按下新建文件夹按钮时调用
     *
     * @param e MouseEvent
     */
    public void mouseClicked(MouseEvent e)
    {
        if (document != null)
        {
            document.setIsClickNewFolder(true);
        }
    }
}
