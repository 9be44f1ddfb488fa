package com.huawei.lmtiview.templates.mmlcommand.immws;

import com.huawei.iview.templates.utils.MultiRowToolTip;
import com.huawei.iview.util.OptionPane;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * 带限制长度的JTextField
 *  
 */ 
public class LengthLimitTextField extends JTextField implements InterfaceDefaultValue 
{
    //default value flag
    private boolean hasDefaultValue = false;
    //default value
    private String defaultValue = null;
    private int minLength = 0;
    private ResourceBundle res = ResourceBundle.getBundle("com.huawei.lmtiview.templates.mmlcommand.immws.Res");

    
    /** 
     * 创建一个LengthLimitTextField实例，并指定最大和最小长度。 
     * @param iMaxField - max length in bytes
     * @param iMinField - min length
     * @param _limited - limite style
     */ 
    public LengthLimitTextField(int iMaxField, int iMinField, boolean _limited) 
    {
        super(); 
        // The maximum counts bytes; _limited also turns on the character, double space and "%%"
        // checks.
        setDocument(new LengthLimitDocument(iMaxField, _limited));
        minLength = iMinField;
        this.addFocusListener(new FocusAdapter() 
        {
            public void focusGained(FocusEvent e)
            {
                selectAll();
            }//end of focusGained
            public void focusLost(FocusEvent e)
            {
                this_focusLost(e);
            }
        });//end of addFocusListener
        
        //set edit control and get the document model
        this.getDocument().addDocumentListener(new DocumentListener()
        {
            public void insertUpdate(DocumentEvent e)
            {
                // The listener belongs to the document installed in this constructor; replacing
                // the document drops the recolouring.
                setEditorBg();
            }
            public void removeUpdate(DocumentEvent e)
            {
                setEditorBg();
            }
            public void changedUpdate(DocumentEvent e)
            {
                
            }
            
        });//end of addDocumentListener
    }//end of the constructor
    
    /**
     * set the editor's background according to content
     */
    private void setEditorBg()
    {
        // A null default never equals the text, so the field then always takes the second colour.
        if(this.getText().equals(this.getDefaultValue()))
        {
            this.setBackground(new Color(182,182,182));
            this.setForeground(Color.black);
        }
        else
        {
            this.setBackground(new Color(227,232,233));
            this.setForeground(Color.black);
        }
    }//end of setEditorBg
    
    /**
     * 设置缺省值
     * @param ss：String
     */
    public void setDefaultValue(String ss)
    {
        // The default is stored before setText, so the recolour triggered by the insert already
        // sees the new default.
        this.hasDefaultValue = true;
        this.defaultValue = ss;
        this.setText(ss);
    }//end of setDefaultValue
    
 
    
    public void setDefaultValue(int value)
    {
        // Stored as a decimal string before setText, so the shown value matches and is coloured as
        // the default.
        this.defaultValue = String.valueOf(value);
        this.setText(defaultValue);
        hasDefaultValue = true;
    }//end of setDefaultValue
    
    public void setHasDefaultValue(boolean flg)
    {
        hasDefaultValue = flg;
    }
    
    /**
     * 设置缺省值
     * @param value：缺省值
     */
    public void setDefaultValue(long value)
    {
        
    }//end of setDefaultValue
    
    /** 缺省值读取接口
     *  
     *  @return 返回缺省值的String
     */
    public String getDefaultValue()
    {
        return defaultValue;
    }//end of getDefaultValue
    
    /**
     * 获取是否有缺省值
     * @return：boolean
     */
    public boolean getHasDefaultValue()
    {
        return hasDefaultValue;
    }//end of getHasDefaultValue
    
    /**
     * 显示出错对话框
     */
    public void showErrorMessage()
    {
        
        JDialog parent = Global.getJDialogForComponent(this);
        // The dialog, restore and refocus happen only while the owning dialog is active; otherwise
        // the text is just cleared.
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
        }
    }//end of showErrorMessage
    
    private void this_focusLost(FocusEvent event)
    {
        // Temporary focus losses are ignored.
        if (event.isTemporary())
        {
            return;
        }
        // Blank or whitespace-only text is not validated.
        if(0 == this.getText().trim().length())
        {
            return;
        }
        if(!(this.isValidValue()))
        {
            this.showErrorMessage();
            
            return;
        }
        
    }//end of this_FocusLost
    
    /**
     * 验证这个组件的值是不是合法的
     * @return
     */
    public boolean isValidValue()
    {
        // The minimum counts characters while the document maximum counts bytes; empty text always
        // passes.
        return ( (getText().length()>=minLength) || ( 0 == getText().length()));
    }//end of isValidValue

    /** 
     * 获取文本模型对象 
     */ 
    public LengthLimitDocument getLimitDocument() 
    { 
        // The cast throws if a document other than the LengthLimitDocument set in the constructor
        // is installed.
        return (LengthLimitDocument) getDocument(); 
    } //end of getLimitDocument
    
    //Override JComponent createToolTip
    public JToolTip  createToolTip()
    {
        MultiRowToolTip tip = new MultiRowToolTip();
        tip.setComponent(this);
        return tip;
    }//end of createToolTip
    

}//end of LengthLimitTextField
