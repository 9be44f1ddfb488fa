/*
 * A Swing text field limited to integers within a range. Its IntegerDocument filters every
 * insertion and deletion by sign, length, parseability, a leading "00" and max. Min is enforced
 * later: on focus loss modifyText resets invalid text to min or to empty, and on Enter the key
 * listener clamps the value to min or max. The isDirectInsert flag is set around that reset so the
 * document inserts the text unchecked. The isLocked flag keeps modifyText from running again until
 * focus returns.
 */
package com.huawei.imap12.util;

import com.huawei.iview.util.OptionPane;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.zip.DataFormatException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

public class InmIntegerTextField extends JTextField {
    /**
     * Loaded once when the class is initialized; supplies the "Can_not_less" message that
     * modifyText shows.
     */
    static ResourceBundle res = ResourceBundle.getBundle("com.huawei.imap12.util.Res");

    // 出警为提示框
    boolean bAlarm = false;

    // 总长度
    int nLimit = 11;

    // 最小值
    int min = 0;

    // 最大值
    int max = Integer.MAX_VALUE;
    
    /**
     * Set when modifyText fails and cleared by focusGained, so a failed check is handled once per
     * focus visit.
     */
    boolean isLocked = false;

    private String prevStr;

    // 是否直接输入
    boolean isDirectInsert = false;

    // 当输入不合法时，将光标焦点跳到错误输入域
    private boolean requestFocus = true;

    // 失去焦点时是否将输入改为标准整数形式
    private boolean regularValue = false;
   
    /**
     * Set to true whenever modifyText rewrites the text; it is cleared only through setIsModify.
     */
    private boolean isModify = false;
    
    public boolean getIsModify() {
		return isModify;
	}

	public void setIsModify(boolean isModify) {
		this.isModify = isModify;
	}

	/**
	 * Controls whether modifyText calls requestFocus after it rewrites the text.
	 */
	public void setFocusAfterError(boolean requestFocus) {
        this.requestFocus = requestFocus;
    }

    /**
     * 构造函数(无范围)
     */
    public InmIntegerTextField() {
        this(0, Integer.MAX_VALUE);
    }

    /**
     * 构造函数
     */
    public InmIntegerTextField(int min) {
        this(min, Integer.MAX_VALUE);
    }

    /**
     * 构造函数
     */
    public InmIntegerTextField(int min, int max) {
        // The document reads min, max and nLimit from the field on every edit.
        setDocument(new IntegerDocument(this, this));

        // 初始化
        this.min = min;
        this.max = max;

        // An int has at most 10 digits, so 10 characters are enough when no minus sign can be
        // typed, and 11 leave room for one.
        if (this.min > 0) {
            this.nLimit = 10;
        } else {
            this.nLimit = 11;
        }

        // 增加焦点侦听器
        addFocusListener(new FocusListener() {
            public synchronized void focusLost(FocusEvent e) {
                modifyText();
            }
            public void focusGained(FocusEvent e) {
                isLocked = false;
            }
        });
        
        addKeyListener(new KeyAdapter(){
        	public void keyTyped(KeyEvent e){
        		// keyTyped事件不带键码, 用字符判断回车
        		if(e.getKeyChar() == '\n'){
        			int valueInTextField = InmIntegerTextField.this.min;
        			try{
						valueInTextField = Integer.parseInt(getText());
					}catch(Exception ex){
					}
                    // The test is >=, so a value equal to min is rewritten to the same text.
                    if (InmIntegerTextField.this.min >= valueInTextField)
                        setText(String.valueOf(InmIntegerTextField.this.min));
                    if (InmIntegerTextField.this.max < valueInTextField)
                        setText(String.valueOf(InmIntegerTextField.this.max));
        		}
        	}
        });
    }
    
    /**
     * 校验并修正输入内容
     *
     */
    public void modifyText(){

        // Empty, unparseable or out-of-range text is replaced by min, or by "" when defaultEnabled
        // is false, after an optional error dialog. Valid text that differs from its canonical
        // form, such as "07", becomes "7" only when regularValue is set. Either rewrite marks the
        // field modified and, if requestFocus is set, pulls the focus back.
        if (isLocked == true) {
            return;
        }

        // 取内容
        String buf = getText();

        try {
            if (buf.length() == 0) {
                throw new DataFormatException();
            }

            int intVal = Integer.parseInt(buf);

            if (intVal < min || intVal > max) {
                throw new DataFormatException();
            }

            if(!String.valueOf(intVal).equals(buf) && this.regularValue){
            	setText(String.valueOf(intVal));
            	setIsModify(true);
                if (this.requestFocus == true) {
                    requestFocus();
                }
            }
            
        } catch (Exception ex) {
            // Locks so that later focus losses skip the check until focusGained clears the flag.
            isLocked = true;
            String strTmp;
            
            if( this.bAlarm == true ){
            	// The message is formatted with min as its only argument.
            	strTmp = res.getString("Can_not_less");
                strTmp = MessageFormat.format(strTmp,String.valueOf(min));
                OptionPane.showErrorDialog(SwingUtilities.getWindowAncestor(this), strTmp);
            }
            // Lets IntegerDocument insert the replacement unchecked.
            isDirectInsert = true;
            
            if(defaultEnabled){
            	setText(""+min);
            }else{
            	setText("");
            }
            isDirectInsert = false;
            setIsModify(true);
            if (this.requestFocus == true) {
                requestFocus();
            }        
        }
    }
    /**
     * 取得此JTextField的内容(全部转换为数字int)
     *
     * @return int值
     */
    public int getValue() {    	
          // Empty text gives min and a lone "-" reads as 0; a value outside min..max also gives
          // min. With range -20..1980, "-" returns 0 and out-of-range text returns -20.
          String temp = this.getText();
          if(temp.length()==0){
          	return min;	
          }else{
          	int dbVal=0;
			if(temp.equals("-"))
			{
				dbVal = 0;
			}
			else
			{
				dbVal = Integer.parseInt(temp);
			}
			
			if (dbVal < min || dbVal > max)
			{
				dbVal = min;
			}
			return dbVal;
          }
    }

    /**
     * 设定此JTextField的内部范围
     *
     * @param min
     *            下限
     * @param max
     *            上限
     */
    public void setRange(int min, int max) {
        // Only the bounds change; nLimit keeps the value the constructor chose from the original
        // min.
        this.min = min;
        this.max = max;
    }

    /**
     * 取得JTextField内容的下限
     *
     * @return 下限
     */
    public int getMin() {
        return min;
    }

    /**
     * 取得JTextField内容的上限
     *
     * @return 上限
     */
    public int getMax() {
        return max;
    }

    /**
     * 设定是否需要出警.
     */
    public void setAlarm(boolean bAlarm) {
        this.bAlarm = bAlarm;
    }

  /**
   * Document that checks each edit against its owning field's sign rule, length limit and max
   * before applying it.
   */
  static class IntegerDocument extends PlainDocument {
        private final InmIntegerTextField field;
        private JTextComponent textComponent;
        private int ct;

        public IntegerDocument(InmIntegerTextField f, JTextComponent c) {
            super();
            this.field = f;
            this.ct = 0;
            this.textComponent = c;
        }

        /**
         * Silently rejects a minus when min >= 0, text longer than nLimit after trimming, and a
         * candidate that does not parse or starts with "00". A lone "-" typed into an empty field
         * skips the parse, so a negative number can be started. It then inserts, reparses the
         * result and undoes the insertion, with an optional beep, if the value exceeds max.
         */
        public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
            if (field.isDirectInsert == true) {
                super.insertString(offs, str, a);
                return;
            }
            // 取出原文字串
            String prev = this.textComponent.getText();
            // 暂存
            String tempStr = new String("");

            // 负号限制
            if (str.equals("-") && field.min >= 0) return;

            // 字串长度
            if ( prev.trim().length() + str.trim().length() > field.nLimit ) {
                // With nLimit 10 and nine characters already present, pasting "12" is refused.
                return;
            }
            // 最终显示串
            int iSum = 0;
            try {
                if (offs > 0 && offs < prev.length()) {
                    tempStr = prev.substring(0, offs) + str + prev.substring(offs, prev.length());
                    iSum = Integer.parseInt(tempStr);
                } else if (offs == 0) {
                    // For "-" at offset 0 of an empty field, tempStr stays "" and iSum stays 0, so
                    // the insertion passes the checks below.
                    if (!str.equals("-") || textComponent.getText().length() != 0) {
                        tempStr = str + prev;
                        iSum = Integer.parseInt(tempStr);
                    }
                }else{
                        tempStr = prev + str;
                        iSum = Integer.parseInt(tempStr);
                }
            } catch (Exception e) {
                return;
            }

            // 以0开头的n位数的限制
            if (tempStr.startsWith("00")) return;

            // With a positive max, an over-max candidate is simply not inserted. With max <= 0 it
            // is inserted and then removed by the check below: with range -20..0, typing "5" into
            // an empty field inserts it and then removes it, with a beep if bAlarm is set.
            if( field.max <= 0 || iSum <= field.max )
            super.insertString(offs, str, a);

            int newValue = 0;
            if (str.equals("-") && textComponent.getText().length() == 1) {
                newValue = 0;
            } else {
                try {
                    // A parse failure sets newValue to max, which is not above max, so the text is
                    // kept.
                    newValue = Integer.parseInt(textComponent.getText());
                } catch (NumberFormatException e) {
                    newValue = field.max;
                }
            }
            if(newValue > field.max) {
                super.remove(offs, str.length());
                if (field.bAlarm == true && ct == 0) {
                    ++ct;
                    Toolkit.getDefaultToolkit().beep();
                    --ct;
                }
            }
        }

        //----------------------------------------------
        public void remove(int offs, int len) throws BadLocationException
        {
            // 在范围内修改才行
            String prior = textComponent.getText();
            // Allows a deletion only if the rest is "", "-" or "+", or parses to at most max.
            // Parsing those throws, so they are not removed twice.
            String subsequent = prior.substring(0, offs) + prior.substring(offs + len);

            // 刪完为-號也OK
            if (subsequent.equals("-") || subsequent.equals("+") || subsequent.equals(""))
            {
                super.remove(offs, len);
            }

            // With max 100, deleting "-" from "-500" would leave 500, so the deletion is refused.
            try
            {
                // 判定是否合格
                if (Integer.parseInt(subsequent) <= field.max)
                {
                    super.remove(offs, len);
                }
            }
            catch (NumberFormatException e)
            {
            }
        }
    }
  
  /**
   * Read by modifyText to choose between min and an empty field when it replaces invalid text.
   */
  private boolean defaultEnabled = true;
  
  /**
   * 文本框無输入时默认的显示
   * @param defaultEnabled
   */
  public void setDefaultEnabled(boolean defaultEnabled){
  	this.defaultEnabled = defaultEnabled;
  }
  
  /**
   * 此标签是否默认显示
   * @return default value
   */
  public boolean isDefaultEnabled(){
  	return defaultEnabled;
  }
    /**
     * Compares the raw text with "", without trimming.
     */
    public boolean isEmpty() {
    	return getText().equals("");
    }
    /**
	 * 失去焦点时是否将输入改为标准整数形式
	 * @param regularValue false：保持原输入。
	 *                     true: 将如"007"的输入改为"7"。
	 */
	public void setRegularValue(boolean regularValue){
		this.regularValue = regularValue;
	}
	public static void main(String... args){
		// Demo with two fields placed by setBounds in a null layout: -20..1980 without alarms, and
		// 45..100 with alarm on, so invalid input there shows the error dialog and over-max keys
		// beep.
		Locale.setDefault(Locale.ENGLISH);
		JDialog dlg = new JDialog(new JFrame(), "Test");
		dlg.setSize(200, 180);
		dlg.getContentPane().setLayout(null);
		final InmIntegerTextField fld = new InmIntegerTextField(-20,1980);
		dlg.getContentPane().add(fld, null);
		fld.setBounds(10,50,100,21);
		
		final InmIntegerTextField field = new InmIntegerTextField(45,100);
		dlg.getContentPane().add(field, null);
		field.setBounds(10,80,100,21);
		field.setAlarm(true);
		
		JButton bn = new JButton("OK");
		dlg.getContentPane().add(bn, null);
		bn.setBounds(10,120,100,21);
		bn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				System.out.println(fld.getText());
			}
		});
		dlg.getRootPane().setDefaultButton(bn);
		dlg.show();		
	}
}
