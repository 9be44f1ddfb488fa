/*
 * Limits what a Swing text field may receive by rejecting inserts that would push the document
 * past a maximum length. When integer mode is on, it also rejects inserts that do not parse as a
 * non-negative int. A rejected insert is dropped silently and the existing text is left unchanged.
 */
package com.huawei.install.gui;

import com.huawei.install.InstallLogger;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * 
 * 为安装向导界面的文本框设置最大值的document类
 * 
 */
public class LimitedDocument extends PlainDocument
{
    
    /**
     * Maximum text length
     */
    private int maxTextLength = -1;
    
    /**
     * When true, each inserted chunk must parse as a non-negative int.
     */
    private boolean isIntText = false;
    
    public LimitedDocument(int maxTextLength)
    {
        super();
        this.maxTextLength = maxTextLength;
    }

    /**
     * 设置是否只接受可解析为整数的输入
     */
    public void setIsIntText(boolean isIntText)
    {
        this.isIntText = isIntText;
    }
    
    /**
     * @see javax.swing.text.Document#insertString
     */
    public void insertString(int offs, String str, AttributeSet attr)
        throws BadLocationException
    {
        
        String oldTest = getText(0, getLength());
        
        // -1 means no limit. The whole inserted string is counted, so an over-long paste is
        // dropped rather than cut short: with a limit of 5 and 3 characters present, inserting
        // "123" gives 6 and nothing is inserted.
        if (maxTextLength != -1
            && oldTest.length() + str.length() > maxTextLength)
        {
            return; // exceeded the maximum length
        }
        
        if (this.isIntText)
        {
            try
            {
                // Only the inserted chunk is parsed, not the resulting text. "-5" parses as
                // negative and is dropped, while "-" or "a" throw and are dropped in the catch
                // block.
                if (0 > Integer.parseInt(str))
                {
                    return;
                }
            }
            catch (NumberFormatException e)
            {
                InstallLogger.getLogger().debug(e.toString(), e);
                return;
            }
            
        }
        super.insertString(offs, str, attr);
    }
    
}
