/*
 * Declares one shared int constant, value, set to 64.
 */
package com.huawei.imapm.stub;

public abstract interface ContentLength
{
  public static final int value = 64;
}
