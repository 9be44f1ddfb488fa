/*
 * Holds FTP connection settings (IP, port, path, user name, password) as strings with plain
 * accessors; FTPDownloadImp.setLMTFTP hands an instance to its helper.
 */
package com.huawei.lmtiview.service.lmtiviewlogin.autoupdate;

public class FTPInfoBean
{
    
    /**
     * Every field starts as an empty string, so a getter returns that rather than null until its
     * setter runs; setters store whatever they get.
     */
    private String strIp = ""; //    LMT IP

    private String strPort = ""; //  LMT端口
  
    private String strFtpPath = ""; //   FTP路径

    private String strUserName = ""; //  FTP用户名
  
    private String strPassword = ""; //  FTP密码
 
 public FTPInfoBean()
 {
 }
 
 public void setIP(String ip)
 {
     strIp = ip;
 }
 
 public String getIP()
 {
     return strIp;
 }
 
 public void setPort(String port)
 {
     strPort = port;
 }
 
 public String getPort()
 {
     return strPort;
 }
 
 public void setFtpPath(String ftpPath)
 {
     strFtpPath = ftpPath;
 }
 
 public String getFtpPath()
 {
     return strFtpPath;
 }
 
 public void setUserName(String userName)
 {
     strUserName = userName;
 }
 
 public String getUserName()
 {
     return strUserName;
 }
 
 public void setPassword(String password)
 {
     strPassword = password;
 }
 
 public String getPassword()
 {
     return strPassword;
 }
 
 
}
