package com.huawei.iview.commstyle.commini;

/**
 * CommException.java
 * The exception includes the UI disposition
 * @catalog Application-Framework.Style management
 * @title Class CommException
 */

public class CommException extends Exception {
  /*
   * The default Constructor of the class with description
   * @param  _szDesc description for the exception.
   */
  public CommException(String _szDesc)
  { super(_szDesc); }
}
