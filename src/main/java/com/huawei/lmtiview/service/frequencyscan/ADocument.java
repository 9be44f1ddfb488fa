/*
 * Checks each insertion into a number field and mirrors it: the text as it would read after the
 * insert is parsed as an int, and the linked JTextField shows that number's frequency from the
 * band's FreqInfo, or is cleared if FreqInfo rejects it. setSelectIndex and setFreqTextField must
 * be called before any typing.
 */
package com.huawei.lmtiview.service.frequencyscan;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

class ADocument extends PlainDocument {
  private float min;
  private float max;
  private StringBuffer buffer = new StringBuffer();
  int indexBand;
  JTextField textField;
  
  public void insertString(int offs, String str, AttributeSet a)throws BadLocationException {
    if(offs == 0 && str.charAt(0) == '-'){
      return;
    }
    if(str.charAt(0) == '+'){
      return;
    }
    
    String newValue = null;
    // 拼出插入后的完整文本
    String oldValue = getText(0, getLength());
    String formerString = oldValue.substring(0, offs);
    String backString = oldValue.substring(offs);
    buffer.delete(0, buffer.length());
    buffer.append(formerString).append(str).append(backString);
    newValue = buffer.toString();
    // 转化频率文本框的输出
    FreqInfo freqInfo = FreqInfoFactory.getFreqInfoInstance(indexBand);
    // Non-digit text makes parseInt throw, so super.insertString is not reached and the insert is
    // dropped.
    int freqNo = Integer.parseInt(newValue);
    if (!freqInfo.isValid(freqNo)) {
      textField.setText("");
    } else {
      textField.setText(Float.toString(freqInfo.getFreq(freqNo)));
    }

    super.insertString(offs, str, a);
  }
  public void setSelectIndex(int index) {
    indexBand = index;
  }
  public void setFreqTextField(JTextField tf) {
    this.textField = tf;
  }
}
