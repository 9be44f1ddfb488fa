package com.huawei.iview.commstyle.commini;

/**
 * Clas class exception
 * @catalog Application-Framework.Style management
 * @title Class ClassNotAllowedException
 */
public class ClassNotAllowedException
    extends Exception {
  /**
   * ClassUtils throws this when a class is missing, is not a subtype of base, or cannot be
   * instantiated.
   */
  public ClassNotAllowedException(String _szDesc) {
    super(_szDesc);
  }
}
