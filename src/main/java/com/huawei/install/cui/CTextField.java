package com.huawei.install.cui;

import com.huawei.install.InstallDisk;

import java.io.IOException;

/**
 * Simple text field.
 * 
 * 
 */
public class CTextField extends CComponent {

    protected String text;
    protected String value;
    protected CallBackFather callback = new CallBackFather();
    protected boolean isEnable = true;
    /**
     * 该类供GUI模式使用，使用GUI模式设置CTextField是否可以编辑功能
     */
    public void setEnable(boolean _isEnable) {
		this.isEnable = _isEnable;
    }
    /**
     * gui models get attribute.
     * @return whether the text field is editable
     */
    public boolean isEnabled() {
    	return this.isEnable;
    }
    
   
    

    /**
     * @param txt label for this text field
     * @param defaultValue default text
     */
    public CTextField(String txt, String defaultValue) {
        // A null label or default becomes empty, and both are trimmed, so show never prints null.
        if (txt == null) {
            txt = "";
        }

        if (defaultValue == null) {
            defaultValue = "";
        }

        txt=txt.trim();
        defaultValue = defaultValue.trim();
        text = txt;
        value = defaultValue;

    }

    /**
     * @return the value of the text field
     */
    public String getText() {
        return value;
    }

    /**
     * @param defaultValue the value to set for the text filed.
     */
    public void setText(String defaultValue) {
    	defaultValue=defaultValue.trim();
        value = defaultValue;

    }

    public void show() {
        // The callback runs before printing so the value can be refreshed first. The default
        // callback does nothing.
        this.callback.setTextFieldValue();
        if (InstallDisk.getInstance().isSilentMode()
        		|| !isEnable) {
            System.out.println(text + '[' + value + ']');
        } else {
            System.out.print(text + '[' + value + "]: ");
        }
    }

    public boolean input() throws IOException {
        // Disabled fields record their current value without reading, so conditions still see it.
        if(!isEnable) {
			setConsoleInput(value);
			return true;
		}
		
        String tmp = readLine();

        // Blank input keeps the current value. The value is recorded as console input either way.
        if (!"".equals(tmp.trim())) {
        	tmp=tmp.trim();
            value = tmp;
        }
        
        setConsoleInput(value);

        return true;
    }
    
    /**
     * 设置CallBack的引用，主要是为了层次的抽象
     * @param call CallBackFather类型的引用，当为CMD与GUIWindow提供了一个统一的方式取得value
     */
    public void addCallBack(CallBackFather call) {
    	this.callback = call;
    }

    /**
     * 设置文本框是否可编辑
     * @param blStatic 是否可编辑
     */
	public void setStatic(boolean blStatic) {
		// Sets the same flag as setEnable: true means the field is editable.
		this.isEnable = blStatic;
	}
}
