package com.huawei.iview.templates.devicepanel.model;

/**
 * XML文件不合法的异常<br>
 */
public class XMLFileNotValidException extends Exception
{
   /**
    * 构造方法
    * @param reason 错误的描述
    */
   public XMLFileNotValidException(String reason) 
   { 
      super(reason); 
   }
   
   /**
    * 构造方法
    * @param e 异常
    */
   public XMLFileNotValidException(Exception e)
   {
      // Only the text of e.toString() is kept, which includes the exception's class name; e is not
      // attached as the cause.
      super(e.toString());
   }
}
