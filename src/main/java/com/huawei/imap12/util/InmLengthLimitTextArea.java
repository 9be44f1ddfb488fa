/*
 * A JTextArea whose constructor rejects a non-positive maximum with IllegalArgumentException and
 * installs an InmLengthLimitDocument built from it; getLimitDocument casts the current document
 * back to that type.
 */
package com.huawei.imap12.util;

import javax.swing.JTextArea;

/**
 * 功能：继承JTextArea的长度受限TextArea
 * <br>类属性：public
 * <br>方法列表：
 * <br>---InmLengthLimitTextArea(int iMaxField)
 * <br>---getLimitDocument(void)
 */
public class InmLengthLimitTextArea extends JTextArea{

  public InmLengthLimitTextArea (int iMaxField) {
      if( iMaxField <= 0 )
        throw new IllegalArgumentException("iMaxField CANNOT be equal or less than 0. =" + iMaxField + "");
      setDocument(new InmLengthLimitDocument(iMaxField));
  }

  public InmLengthLimitDocument getLimitDocument(){
    return (InmLengthLimitDocument)getDocument();
  }
}
