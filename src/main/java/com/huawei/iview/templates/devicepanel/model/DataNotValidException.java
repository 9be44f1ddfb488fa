/*
 * Checked exception for invalid device panel data that carries a message and an optional type
 * code, UNKNOWN_EXCEPTION by default. Constructors that take an Exception keep only its toString()
 * as the message, not the exception as cause.
 */
package com.huawei.iview.templates.devicepanel.model;

public class DataNotValidException extends Exception {
  public static final int UNKNOWN_EXCEPTION = 0;

  public static final int NULL_EXCEPTION = 1;

  public static final int CHILDCOUNTNOTEQUAL_EXCEPTION = 2;

  public static final int NOT_SUPPORT_EXCEPTION = 3;

  private int type = UNKNOWN_EXCEPTION;

  public DataNotValidException(String msg){
    super(msg);
  }

  public DataNotValidException(Exception ex){
    super(ex.toString());
  }

  public DataNotValidException(String msg, int type){
    super(msg);
    this.type = type;
  }

  public DataNotValidException(Exception ex, int type){
    super(ex.toString());
    this.type = type;
  }

  public int getExceptionType(){
    return type;
  }
}
