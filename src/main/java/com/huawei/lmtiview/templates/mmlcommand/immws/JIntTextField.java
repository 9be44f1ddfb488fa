package com.huawei.lmtiview.templates.mmlcommand.immws;

import com.huawei.iview.templates.utils.MultiRowToolTip;
import com.huawei.iview.util.OptionPane;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * implement integer(Hexadecimal,octonary,decimal) edit control
 */
public class JIntTextField extends JTextField implements InterfaceDefaultValue
{
    //default resource bundle  
    private ResourceBundle res = ResourceBundle.getBundle("com.huawei.lmtiview.templates.mmlcommand.immws.Res");
    //default value flag
    private boolean hasDefaultValue = false;
    //default value
    private String defaultValue = null;
    //document
    private MutilNumericDocument document = new MutilNumericDocument();
    //listeners notified by sourceActionEvent
    protected ActionListener actionListener;
    
    /**
     * constructor
     */
    public JIntTextField() 
    {
        // Validation in isValidValue queries this same document instance, so it must stay the
        // installed document.
        setSize(434, 274);
        setDocument(document);
        //add focus listener
        addFocusListener
        (
            new FocusAdapter()
            {
                public void focusLost(FocusEvent e)
                {
                    // Validation runs when focus leaves; this_FocusLost decides which losses are
                    // ignored.
                    this_FocusLost(e);
                }//end of focusLost
                
                public void focusGained(FocusEvent e)
                {
                    // Selecting everything on entry lets typing replace the whole value.
                    selectAll();
                }
            }//end of focuslistener
        );//end of addFocusListener
        
        //set edit control and get the document model
        this.getDocument().addDocumentListener(new DocumentListener()
        {
            public void insertUpdate(DocumentEvent e)
            {
                // Recolours after every insert and remove, so the background tracks whether the
                // text equals the default.
                setEditorBg();
            }
            public void removeUpdate(DocumentEvent e)
            {
                setEditorBg();
            }
            public void changedUpdate(DocumentEvent e)
            {
                
            }
        });
        
    }//end of the constructor JintTextField
          
    /**
     * 设置缺省值
     * @param ss：字符串
     */
    public void setDefaultValue(String ss)
    {
        // The default is stored before setText, so the recolour triggered by that insert already
        // compares against the new default.
        this.hasDefaultValue = true;
        this.defaultValue = ss;
        this.setText(ss);
    }//end of setDefaultValue
    
    /**
     * 验证这个组件的值是不是合法的
     * @return
     */
    public boolean isValidValue()
    {
        // Lower-casing accepts "H'" and "O'" as well as "h'" and "o'", and upper-case hex digits
        // reach the document in lower case.
        String inputValue = getText().toLowerCase();
        
        // Empty text always passes.
        if(0 == inputValue.length())
        {
            //可能是空缺省值  也可能是没有输令或者非法输入
            return true;
        }//end of if
        else if(inputValue.startsWith("h'"))
        {
            // A bare prefix with no digits is rejected; "h'1f" is checked as "1f" in base 16.
            if(2 == inputValue.length())
            {
                return false;
            }
            return document.isInputValid(16, inputValue.substring(2), false);
        }//end of elseif
        else if(inputValue.startsWith("o'"))
        {
            if( 2 == inputValue.length())
            {
                return false;
            }
            return document.isInputValid(8, inputValue.substring(2), false);
        }//end of elseif
        
        // Text with no prefix is checked as decimal.
        return document.isInputValid(10, inputValue, false);
    }//end of isValidValue
    
    /**
     * 显示出错对话框
     */
    public void showErrorMessage()
    {

        // The dialog, restore and refocus happen only while the owning dialog is active; otherwise
        // the text is just cleared.
        JDialog parent = Global.getJDialogForComponent(this);

        if(parent !=null && parent.isActive())
        {
            OptionPane.showErrorDialog(Global.getJDialogForComponent(this),res.getString("VALUE_OUTOF_RANG"));
            if(null!= getDefaultValue())
            {
                setText(getDefaultValue());
            }
            else
            {
                setText("");
            }
            requestFocus();
        }
        else
        {
            setText("");
        }
    }//end of showErrorMessage
    
    /** 缺省值读取接口
     *  
     *  @return 返回缺省值的String
     */
    public String getDefaultValue()
    {
        return defaultValue;
    }//end of getDefaultValue
    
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
    
    public void setDefaultValue(int value)
    {
        this.setDefaultValue(String.valueOf(value));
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
    private void this_FocusLost(FocusEvent event)
    {
        // Temporary losses, such as another window taking focus, are ignored so the check does not
        // fire on window switches.
        if (event.isTemporary())
        {
            return;
        }
        // Blank or whitespace-only text is not validated on focus loss.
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
    
    //make this control can has actionevent event
    public synchronized void addActionListener(ActionListener actionListener)
    {
        // AWTEventMulticaster chains listeners; with none set yet it returns the new listener
        // alone.
        this.actionListener = AWTEventMulticaster.add(this.actionListener, actionListener);
    }//end of addActionListener
    
    /**
     * source action event
     * @param actionString
     */
    protected void sourceActionEvent(String actionString)
    {
        // Null until addActionListener has been called.
        if( null != actionListener)
        {
            actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, actionString));
        }//end of if
        
    }//end of sourceActionEvent
    
    /**
     *JComponent method override for multi-row tool tip
     *
     */
    public JToolTip  createToolTip()
    {
        MultiRowToolTip tip = new MultiRowToolTip();
        tip.setComponent(this);
        return tip;
    } // end of createToolTip
    
    
}//end of JIntTextField
