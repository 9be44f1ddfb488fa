/*
 * Describes one parameter of a command: its index, display name, default value, data and input
 * type codes, hint text, length bounds and two flags, with plain accessors. The hint gathers text
 * across calls. For date inputs, the part of the hint after its last colon is handed out as the
 * date type.
 */
package com.huawei.lmtiview.templates.mmlcommand.immws;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * <p>Title: CmmlParam</p>
 * <p>Description: the object of command line parameter </p>
 */

public class CmmlParam extends ComBuffer {

  boolean bMustGive;
  int nIdx;
  String strDispName;
  String strDefaultValue;
  int nDataType;
  int nInputType;
  String strHint;
  /**
   * Stays -1 until setnLength is called; setnLength and getnLength write and read this maximum.
   */
  int nMaxLength = -1;
  int nMinLength;

  private boolean IsCmdList;
private boolean hasChild;

  public CmmlParam() {
  }

  public void setnIdx(int id) {
    nIdx = id;
  }

  public int getnIdx() {
    return nIdx;
  }

  public void setdesc(String ds) {
    strDispName = ds;
  }

  public String getdesc() {
    return strDispName;
  }

  public String getDateType() {
    // For date input this returns what follows the last colon in the hint, e.g. "a:b:c" gives "c".
    // With no colon, or for any other input type, it returns the empty string. A date parameter
    // with no hint yet throws NullPointerException.
    if (Global.INPUTTYPE_DATE == nInputType) {
      int index = strHint.lastIndexOf(":");
      if (-1 == index) {
        return "";
      }
      else {
        return strHint.substring(index + 1);
      }
    }
    else {
      return "";
    }

  }

  public void setnDataType(int nd) {
    nDataType = nd;
  }

  public int getnDataType() {
    return nDataType;
  }

  public void setnInputType(int ni) {
    nInputType = ni;
  }

  public int getnInputType() {
    return nInputType;
  }

  public void setstrDefaultValue(String sd) {
    strDefaultValue = sd;
  }

  public String getstrDefaultValue() {
    return strDefaultValue;
  }

  public void setbMustGive(boolean bm) {
    bMustGive = bm;
  }

  public boolean getbMustGive() {
    return bMustGive;
  }

  public void setstrHint(String tipString) {
    // The first call stores the trimmed text and later calls append it after a newline, so "x "
    // then " y" give "x\ny"; a null argument throws NullPointerException.
    if (null == strHint) {
      strHint = tipString.trim();
    }
    else {
      StringBuffer tempStrBuffer = new StringBuffer(strHint);
      tempStrBuffer.append("\n");
      tempStrBuffer.append(tipString.trim());
      strHint = tempStrBuffer.toString();
      tempStrBuffer = null;
    }
  }

  public String getstrHint() {
    return strHint;
  }

  public void setIsCmdList(boolean sh) {
    IsCmdList = sh;
  }

  public boolean getIsCmdList() {
    return IsCmdList;
  }
  
  public void setHasChild(boolean flg) {
    hasChild = flg;
  }

  public boolean getHasChild() {
    return hasChild;
  }
  public void setnLength(int nl) {
    nMaxLength = nl;
  }

  public int getnLength() {
    return nMaxLength;
  }

  public void setnMinLength(int nl) {
    nMinLength = nl;
  }

  public int getnMinLength() {
    return nMinLength;
  }
  // 序列化
  private void writeObject(ObjectOutputStream oos) throws IOException {
    oos.defaultWriteObject();
  }

  // 反序列化
  private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
    ois.defaultReadObject();
  }

}
