/*
 * Plain IDL-mapped struct of seven public fields. FtpInfoHelper reads and writes them in
 * declaration order: Result as a 32-bit IDL long, and the other six as strings.
 */
package com.huawei.ilmt.common.cdr.updatecdr;

import org.omg.CORBA.portable.IDLEntity;

public final class FtpInfo implements IDLEntity {
   public int Result;
   public String ErrorInfo;
   public String Ipaddress;
   public String Port;
   public String UserName;
   public String Password;
   public String Path;

   public FtpInfo() {
   }


   public FtpInfo(int Result,String ErrorInfo,String Ipaddress,String Port,String UserName,String Password,String Path) {
      this.Result = Result;
      this.ErrorInfo = ErrorInfo;
      this.Ipaddress = Ipaddress;
      this.Port = Port;
      this.UserName = UserName;
      this.Password = Password;
      this.Path = Path;
   }
}
