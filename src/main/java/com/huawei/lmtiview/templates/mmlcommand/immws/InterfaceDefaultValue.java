package com.huawei.lmtiview.templates.mmlcommand.immws;

/**
 * <p>Title: InterfaceDefaultValue</p>
 * <p>Description: a interface of default value </p>
 */

public interface InterfaceDefaultValue {
  //deal with String defaultValue
  public void setDefaultValue(String ss);
  //deal with int defaultValue
  public void setDefaultValue(int value);
  //deal with long defaultValue
  public void setDefaultValue(long value);
  /**
   * Records whether a default was supplied, separately from the default value itself.
   */
  public void setHasDefaultValue(boolean flg);
  public boolean getHasDefaultValue();
  /**
   * Implementations decide validity themselves. Some always return true.
   */
  public boolean isValidValue();
  public void showErrorMessage();
}
