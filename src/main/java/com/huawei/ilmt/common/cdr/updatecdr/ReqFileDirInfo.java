/*
 * Holds six public fields, set directly or by the all-fields constructor, which copies its
 * arguments in declaration order without checks. The no-argument constructor leaves the five
 * String fields null and the byte RecursionFlg at zero. IDLEntity marks the class as an IDL-mapped
 * type.
 */
package com.huawei.ilmt.common.cdr.updatecdr;

import org.omg.CORBA.portable.IDLEntity;

public final class ReqFileDirInfo implements IDLEntity {
   public String FtpSvrIPAddress;
   public String FtpSvrPort;
   public String ClientUserName;
   public String ClientPassword;
   public byte RecursionFlg;
   public String FileDirPath;

   public ReqFileDirInfo() {
   }


   public ReqFileDirInfo(String FtpSvrIPAddress,String FtpSvrPort,String ClientUserName,String ClientPassword,byte RecursionFlg,String FileDirPath) {
      this.FtpSvrIPAddress = FtpSvrIPAddress;
      this.FtpSvrPort = FtpSvrPort;
      this.ClientUserName = ClientUserName;
      this.ClientPassword = ClientPassword;
      this.RecursionFlg = RecursionFlg;
      this.FileDirPath = FileDirPath;
   }
}
