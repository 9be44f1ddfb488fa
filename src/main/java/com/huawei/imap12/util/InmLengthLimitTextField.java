/*
 * A JTextField counterpart: the constructor rejects a non-positive maxLenth, then installs an
 * InmLengthLimitDocument built with it, and getLimitDocument returns the current document cast to
 * that type.
 */
package com.huawei.imap12.util;

import javax.swing.JTextField;

/**
 * 功能描述: LengthLimitTextField允许用户设置最大输入长度
 * <br>类属性：public
 * <br>方法说明：
 * <br>-----LengthLimitTextField(int iMaxField)
 * <br>-----getLimitDocument()
 */
public class InmLengthLimitTextField extends JTextField{

  private int iMaxField=10; //缺省值
	
  public InmLengthLimitTextField(int maxLenth) {
	  if(maxLenth <= 0) 
	  	throw new IllegalArgumentException("iMaxField CANNOT be equal or less than 0. =" + maxLenth + "");
	      
	  setDocument(new InmLengthLimitDocument(maxLenth));
	}

	public InmLengthLimitDocument getLimitDocument(){
	return (InmLengthLimitDocument)getDocument();
  }
}
