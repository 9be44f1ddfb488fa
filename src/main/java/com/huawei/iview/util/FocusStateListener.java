/*
 * Keeps the chooser's file-name field selection in step with its error handling. When the field
 * regains focus while isSelect is set and the document's getOk is false, all its text is selected.
 * If getOk is true, that flag is reset instead. Losing focus always clears isSelect.
 */
package com.huawei.iview.util;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * 判断当前焦点事件的上一次焦点事件是不是选取事件
 */

class FocusStateListener implements FocusListener
{
    private final SaveFileChooser chooser;

	FocusStateListener(SaveFileChooser chooser)
	{
		this.chooser=chooser;
	}

    /**
     * 文件名输入框获得焦点
     * @param focusEvent 焦点事件
     */
    public void focusGained(FocusEvent focusEvent)
    {
        if (chooser.isSelect && !chooser.fileHeadDocument.getOk())
        {
            chooser.inputTextFiled.selectAll();
        }
        else if (chooser.fileHeadDocument.getOk())
        {
            chooser.fileHeadDocument.setOk(false);
        }
    }

    /**
     * 文件名输入框失去焦点。
     * @param focusEvent 焦点事件
     */
    public void focusLost(FocusEvent focusEvent)
    {
        chooser.isSelect = false;
    }
}
