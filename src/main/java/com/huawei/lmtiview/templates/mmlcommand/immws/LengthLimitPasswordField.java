/*
 * A password field whose document caps input at a byte count and always filters input, rejecting
 * some typed characters, double spaces and "%%". A permanent focus loss with non-blank text checks
 * the minimum length through isValidValue; on failure showErrorMessage either reports the error
 * and restores the default, or just clears the field. Cut and copy first put an empty string on
 * the system clipboard.
 */
package com.huawei.lmtiview.templates.mmlcommand.immws;

import com.huawei.iview.templates.utils.MultiRowToolTip;
import com.huawei.iview.util.OptionPane;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.JToolTip;

/** 
 * 带限制长度的JPasswordField 
 */ 
public class LengthLimitPasswordField extends JPasswordField implements InterfaceDefaultValue 
{
    //default value flag
    private boolean hasDefaultValue = false;
    //default value
    private String defaultValue = null;
    /**
     * Counted in characters, while the document's maximum is counted in bytes.
     */
    private int minLength = 0;
    private ResourceBundle res = ResourceBundle.getBundle("com.huawei.lmtiview.templates.mmlcommand.immws.Res");


    /** 
     * 创建一个LengthLimitPasswordField实例，并指定最大和最小长度。 
     */ 
    public LengthLimitPasswordField(int iMaxField, int iMinField) 
    {
        super(); 
        minLength = iMinField;
        // Passing true turns on the document's character, double-space and "%%" filtering for
        // every password field.
        setDocument(new LengthLimitDocument(iMaxField, true)); 
        this.addFocusListener(new FocusAdapter() 
        {
            public void focusGained(FocusEvent e)
            {
                selectAll();
            }//end of focusGained
            public void focusLost(FocusEvent e)
            {
                this_focusLost(e);
            }//end of focusLost
        });//end of addFocusListener
    }//end of the constructor LengthLimitPasswordField


    private void this_focusLost(FocusEvent event)
    {
        // Temporary focus losses, such as switching to another window, skip validation, so no
        // dialog appears then.
        if(event.isTemporary())
        {
            return;
        }
        // Whitespace-only text is skipped here as well as empty text, so it is never checked
        // against minLength.
        if(0 == this.getText().trim().length())
        {
            return;
        }
        if(!(this.isValidValue()))
        {
            this.showErrorMessage();

            return;
        }
    }//end of this_focusLost

    /**
     * 验证这个组件的值是不是合法的
     * @return
     */
    public boolean isValidValue()
    {
        // With minLength 4, "abc" fails and "abcd" passes; an empty field always passes.
        return ((getText().length() >= minLength) || (0 == getText().length()));
    }//end of isValidValue

    /**
     * 显示出错对话框
     */
    public void showErrorMessage()
    {
        JDialog parent = Global.getJDialogForComponent(this);
        // Only an active enclosing dialog gets the error dialog and focus back; otherwise the text
        // is just cleared without notice.
        if(parent!=null && parent.isActive())
        {
            OptionPane.showErrorDialog(Global.getJDialogForComponent(this),res.getString("VALUE_OUTOF_RANG"));
            if(null!= getDefaultValue())
            {
                this.setText(getDefaultValue());
            }
            else
            {
                this.setText("");
            }
            requestFocus();
        }
        else
        {
            this.setText("");
        }//end of else
    }//end of showErrorMessage


    /**
     *@description: set default value
     *@param ss
     *@return void
     */
    public void setDefaultValue(String ss)
    {
        this.hasDefaultValue = true;
        this.defaultValue = ss;
        // The text goes through the document, so a default that is too long in bytes or contains
        // rejected input is not shown, though defaultValue keeps it.
        this.setText(ss);
    }//end of setDefaultValue



    public void setDefaultValue(int value)
    {
        this.hasDefaultValue = true;
        this.defaultValue = value + "";
        this.setText(value +"");
    }//end of setDefaultValue
    
    /**
     * 设置缺省值
     * @param value：缺省值
     */
    public void setDefaultValue(long value)
    {
        
    }//end of setDefaultValue

    public void setHasDefaultValue(boolean flg)
    {
        hasDefaultValue = flg;
    }
    public boolean getHasDefaultValue()
    {
        return hasDefaultValue;
    }

    public String getDefaultValue()
    {
        return defaultValue;
    }//end of getDefaultValue

    /**
     * 获取文本模型对象 
     *  
     * @return 返回文本模型对象 
     */ 
    public LengthLimitDocument getLimitDocument() 
    { 
        // The cast relies on the document set in the constructor; installing another document type
        // makes it throw ClassCastException.
        return (LengthLimitDocument) getDocument(); 
    }

    /**
     * @description: 覆盖剪切方法，先清空系统剪贴板
     * @return void
     */
    public void cut()
    {
        Clipboard sysClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();

        //清空系统剪贴板
        StringSelection selection = new StringSelection("");
        // Earlier clipboard contents are replaced with an empty string before the superclass
        // handles the cut.
        sysClipboard.setContents(selection,null);

        super.cut();
    }

    /**
     * @description: 覆盖复制方法，先清空系统剪贴板
     * @return void
     */
    public void copy()
    {
        Clipboard sysClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();

        //清空系统剪贴板
        StringSelection selection = new StringSelection("");
        sysClipboard.setContents(selection,null);

        super.copy();

    }

    //Override JComponent createToolTip
    public JToolTip createToolTip()
    {
        MultiRowToolTip tip = new MultiRowToolTip();
        tip.setComponent(this);
        return tip;
    }
}//end of LengthLimitPasswordField
