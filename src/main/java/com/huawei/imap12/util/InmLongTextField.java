/*
 * A text field that accepts only text that parses as a long within [min, max], checked in two
 * stages. LongDocument filters each edit as it is typed, refusing characters that break the number
 * or pass the bound on its side of zero. A focus listener then checks the finished text against
 * both bounds, optionally alerting, and resets it to min or to empty. Enter clamps the text to the
 * range, and getValue maps empty or out-of-range text to min. The isDirectInsert flag, raised only
 * around that reset, lets the document accept text unfiltered, and isLocked suppresses the focus
 * check.
 */
package com.huawei.imap12.util;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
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

import com.huawei.iview.util.OptionPane;

/**
 * 功能描述: LongTextField<br>
 * 基本功能：用户只能输入可转换成Long型的正负数字<br>
 * 特点：设置最大、最小输入范围，越界不能输入。<br>
 * 返回值：可以返回为long
 *
 */
public class InmLongTextField extends JTextField
{
  /**
   * Supplies the Can_not_less message pattern used by the focus-lost error dialog.
   */
  static ResourceBundle res = ResourceBundle.getBundle("com.huawei.imap12.util.Res");


  /**
   * When true, a failed focus check shows an error dialog and a rolled-back insert beeps.
   */
  boolean bAlarm = false;
  /**
   * Longest text the document accepts, counted after trimming; Long.MAX_VALUE has 19 digits, so 20
   * leaves room for a minus sign when min is not positive.
   */
  int nLimit = 20;

  long min = 0;
  long max = Long.MAX_VALUE;

  /**
   * While true, focusLost returns without checking; focusLost also sets it during its own error
   * handling, so a nested call returns at once.
   */
  boolean isLocked = false;

  public void setFocusAfterError(boolean b){
    requestFocus = b;
  }

  public InmLongTextField(){
    this(0,Long.MAX_VALUE);
  }

  public InmLongTextField (long min){
    this(min,Long.MAX_VALUE);
  }

  public InmLongTextField (long min, long max) {
      super();

      // The field is both owner and text component of its document, so the document reads the live
      // text through getText and the bounds through the owner.
      setDocument(new LongDocument(this,this));
      this.min = min;
      this.max = max;

      // 最小值为正时不允许负号，少留一位
      if (this.min > 0)
        nLimit = 19;
      else
        nLimit = 20;

      addFocusListener(new FocusListener(){
        public synchronized void focusLost(FocusEvent e)
        {
          if(isLocked)
            return;

          String s = getText();
          try{
            // 如果是空
            if (s.length() == 0){
              // An empty field counts as invalid, so leaving it blank resets it to min when
              // defaultEnabled is set.
              throw new DataFormatException();
            }
            // 如果不是空，由于可设置最小值，负数也得转换
            long ll = Long.parseLong(s);
            // Typing enforces max only for positives and min only for negatives, so a positive
            // below min is caught here: with range 10..100, "5" passes typing but fails this
            // check.
            if ( ll < min || ll > max)
              throw new DataFormatException();
          }catch(Exception ex){
            isLocked = true;
            // 用对话框报错，可选的
            if (bAlarm){
              // Only min is formatted into the message, whichever bound was broken.
              MessageFormat mf = new MessageFormat(res.getString("Can_not_less"));
              String[] objs = {String.valueOf(min)};
              OptionPane.showErrorDialog(SwingUtilities.getWindowAncestor(InmLongTextField.this), mf.format(objs));
            }
            // 直接写入，跳过文档校验
            isDirectInsert = true;

            //清空内容
            if (defaultEnabled)
              setText(""+min);
            else
              setText("");

            // setText above removes the whole text, which remove() allows because the result is
            // empty, then inserts with the filter bypassed; the flag must be cleared here so later
            // typing is filtered again.
            isDirectInsert = false;

            // Pulls focus back to the field after a failed check unless setFocusAfterError(false)
            // was called.
            if (requestFocus)
              requestFocus();
            isLocked = false;
          }
        }
        public void focusGained(FocusEvent e){
        }
      });
      this.addKeyListener(new KeyAdapter(){
        public void keyTyped(KeyEvent e)
        {
          // Unparsable text counts as min. With range 10..100, Enter turns "5" into "10" and "250"
          // into "100".
          if(e.getKeyChar()=='\n')
          {
            long y = min;
            try{
              y = Long.parseLong(getText());
            }
            catch(Exception ex)
            {
            }
            if(min>= y)
              setText(String.valueOf(min));
            if(max< y)
              setText(String.valueOf(max));
          }
        }
      });

  }

  /**
   * Never throws for "" or "-": "" gives min, "-" is read as 0, and any value outside the range
   * gives min. With range -100..-10, "-" yields 0, which is above -10, so -100 is returned.
   */
  public long getValue() {

    String s = getText();

    if(s.length()==0)
    {
        return min;
    }

    long v = 0;
    if (s.equals("-"))
      v = 0;
    else
      v = Long.parseLong(s);

    if(v < min|| v> max)
      v = min;

    return v;
  }

  /**
   * Only the bounds change; nLimit keeps the value the constructor chose.
   */
  public void setRange(long min, long max){
    this.min = min;
    this.max = max;
  }

  public long getMin(){
    return this.min;
  }

  public long getMax(){
    return this.max;
  }

  public void setAlarm(boolean bAlarm){
    this.bAlarm = bAlarm;
  }

  public void setLocked(boolean isLocked){
    this.isLocked = isLocked;
  }

  /**
   * Filters every insert and removal against the owner's min, max and nLimit; a refused edit
   * returns without changing the text or throwing.
   */
  static class LongDocument  extends PlainDocument {
    private JTextComponent textComponent;
    private final InmLongTextField owner;
    private int ct;

    public LongDocument(InmLongTextField owner, JTextComponent jtc) {
      super();
      this.owner = owner;
      this.ct = 0;
      this.textComponent = jtc;
    }

    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {

      // Set by focusLost while it resets the text, so the reset value is written unchecked.
      if (owner.isDirectInsert){
        super.insertString(offs,str,a);
        return;
      }

      String oldStr =  this.textComponent.getText();
      String newStr = new String("");

      // 限制可以输入合适的字符
      if(str.equals("-") && (owner.min>=0) )
        return;

      // Example: with nLimit 19 and 19 digits present, any further digit is refused.
      if (oldStr.trim().length()+str.trim().length()>owner.nLimit)
        return;

      // Builds the text the insert would produce and parses it; a parse failure, such as a letter,
      // refuses the insert through the catch below.
      try {
        if ((offs>0) && (offs< oldStr.length()))
        {
          newStr = oldStr.substring(0, offs) + str + oldStr.substring(offs,oldStr.length());
          long l = Long.parseLong(newStr);
          if ( (l>=0 && l> owner.max) || (l<0 &&l< owner.min) )
            return;
        }
        else if (offs == 0)
        {
          // 空串时允许先输入负号
          if (str.equals("-") && textComponent.getText().length() == 0)
            ;
          else{
            // Reached unless a lone "-" is typed into empty text; that case skips the parse and
            // leaves newStr empty, so the minus is accepted.
            newStr = str + oldStr;
            long l = Long.parseLong(newStr);
            if ( (l>=0 && l> owner.max) || (l<0 &&l< owner.min) )
              return;
          }
        }
        else // 包括insert 在长度末尾的情况
        {
          newStr = oldStr + str;
          long l = Long.parseLong(newStr);
          if ( (l>=0 && l> owner.max) || (l<0 &&l< owner.min) )
            return;
        }
      } catch(Exception e){
        return;
      }

      // After "0", typing another "0" gives "00" and is refused, while "0" alone stays allowed.
      if(newStr.startsWith("00"))
        return;

      // 插入字符
      super.insertString(offs, str, a);

      // 如果超过最大值强制回滚
      long v = 0;
      // A lone "-" cannot be parsed, so it is read as 0.
      if (str.equals("-") && textComponent.getText().length() == 1)
        v = 0;
      else
        v = Long.parseLong(textComponent.getText());

      // Second check on the text actually stored; it runs only when max is positive and removes
      // one character at offs through super.remove, so the removal filter is not applied.
      if (v > owner.max && owner.max > 0)
      {
        super.remove(offs,1);
        if (owner.bAlarm && ct == 0){
          ct ++ ;
          Toolkit.getDefaultToolkit().beep();
          ct --;
        }
      }
    }

    /**
     * Removal goes ahead only when the resulting text is "", "-" or "+", is at most max, or is
     * negative; otherwise it is silently dropped. For "", "-" and "+" the parse below throws, so
     * the text is not removed twice.
     */
    public void remove(int offs, int len) throws BadLocationException {
      // 限制可以输入合适的字符

      String s = textComponent.getText();
      // 该串即将变成如下:
      String ss = s.substring(0, offs)+s.substring(offs+len);

      // 1 串分别为 "-" or ""
      if (ss.equals("-") || ss.equals("+") || ss.equals(""))
        super.remove(offs,len);

      // 2 串不超过最大值或为负数
      try {
        long l = Long.parseLong(ss);

        // Example: with max 100, deleting the "-" from "-1000" leaves 1000, which is above max and
        // not negative, so the deletion is refused.
        if (l <= owner.max ||  l < 0)
          super.remove(offs,len);
      }
      // 3 串结构不符合
      catch(NumberFormatException e){}
    }
  }

  /**
   * When true, a failed focus check resets the text to min; when false, it clears it.
   */
  boolean defaultEnabled = true;

  public void setDefaultEnabled(boolean b){
    defaultEnabled = b;
  }

  public boolean isDefaultEnabled(){
    return defaultEnabled;
  }

  boolean isDirectInsert = false;
  /**
   * When true, a failed focus check requests focus back to the field.
   */
  boolean requestFocus = true;


  public boolean isEmpty(){
      return getText().equals("");
  }

  /**
   * Demo dialog with a negative-range and a positive-range field, both locked so the focus check
   * never runs; the OK button, also the default button, prints the first field's text.
   */
  public static void main(String[] args){
    JDialog jd = new JDialog(new JFrame(), "Test");
    jd.setSize(200,180);
    jd.getContentPane().setLayout(null);
    final InmLongTextField fld =  new InmLongTextField(-100,-10);
    fld.setFocusAfterError(false);
    fld.setDefaultEnabled(false);
    fld.setLocked(true);

    jd.getContentPane().add(fld);
    fld.setBounds(10,50,100,21);

    final InmLongTextField fld2 =  new InmLongTextField(10,100);
    fld2.setFocusAfterError(false);
    fld2.setDefaultEnabled(false);
    fld2.setLocked(true);


    jd.getContentPane().add(fld2);
    fld2.setBounds(10,80,100,21);
    fld2.setAlarm(true);
    fld2.setLocked(true);

    JButton btn = new JButton("OK");
    jd.getContentPane().add(btn);
    btn.setBounds(10,120,100,21);

    btn.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        System.out.println(fld.getText());
      }
    });

    jd.getRootPane().setDefaultButton(btn);

    jd.show();
  }
}
