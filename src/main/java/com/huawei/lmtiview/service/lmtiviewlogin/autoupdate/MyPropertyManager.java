/*
 * Saves and loads FTP connection settings (ip, user, pw, port, path) as entries in the properties
 * file whose path is given to the constructor, with FileManage doing the file work. Only the
 * password is Blowfish-encrypted on write and decrypted on read. setFTPInfoByBean and
 * getFTPInfoBean make one call per field, so each field write reloads and rewrites the whole file.
 * The field strTemp is scratch space shared by the read path and the error path.
 */
package com.huawei.lmtiview.service.lmtiviewlogin.autoupdate;

import com.huawei.ilmt.extern.framework.EncryptHelper;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.service.lmtiviewlogin.autoupdate.jfc.FileManage;

import javax.swing.JOptionPane;

public class MyPropertyManager
{
    private static final String STR_CONF_IP = "ip";
    
    private static final String STR_CONF_USER = "user";
    
    private static final String STR_CONF_PW = "pw";
    
    private static final String STR_CONF_PORT = "port";
    
    private static final String STR_CONF_FTPPATH = "path";
    
    /**
     * Properties file that every read and write goes to; it is fixed when the object is built.
     */
    private String strPath;
    
    /**
     * Holds either the last value read or the last error message, so it is overwritten by each
     * call that uses it.
     */
    private String strTemp;
    
    private FileManage myMainfile = new FileManage();
    
    public MyPropertyManager(String path)
    {
        strPath = path;
    }
    
    /**
     * 集中写配置执行方法
     */
    public boolean setFTPConfForWrite(String strObject, String strValue, boolean needEncrypt) throws Exception
    {
    	if (needEncrypt)
        {
            // Only the encrypted text is stored; the plain value never reaches the file when
            // needEncrypt is true.
            return myMainfile.setProperties(strPath, strObject, EncryptHelper.blowfishEncrypt(strValue));
        }
        return myMainfile.setProperties(strPath, strObject, strValue);
    }
    
    public boolean setFTPConfForWrite(String strObject, String strValue) throws Exception
    {
        return setFTPConfForWrite(strObject, strValue, false);
    }
    
    /**
     * 集中读配置执行方法
     */
    public String getFTPConfForRead(String strObject, boolean needDecrypt) throws Exception
    {
    	if (needDecrypt)
        {
            strTemp = EncryptHelper.blowfishDecrypt(myMainfile.getProperties(strPath, strObject));
        }
        else
        {
            strTemp = myMainfile.getProperties(strPath, strObject);
        }
        // A missing key gives null from FileManage, and that null is returned as "", so callers
        // never get null for an absent entry.
        return (null == strTemp ? "" : strTemp);
    }
    
    public String getFTPConfForRead(String strObject) throws Exception
    {
        return getFTPConfForRead(strObject, false);
    }
    
    /**
     * 写入对象
     * 
     * @param ftpinfobean FTPInfoBean
     */
    public void setFTPInfoByBean(FTPInfoBean ftpinfobean)
    {
    	try
        {
            if (null != ftpinfobean)
            {
                // 写入生效的配置内容
                setFTPConfForWrite("ip", ftpinfobean.getIP());
                setFTPConfForWrite("user", ftpinfobean.getUserName());
                // The password is the one field written encrypted; getFTPInfoBean must read it
                // back with needDecrypt set to true.
                setFTPConfForWrite("pw", ftpinfobean.getPassword(), true);
                setFTPConfForWrite("port", ftpinfobean.getPort());
                setFTPConfForWrite("path", ftpinfobean.getFtpPath());
            }
        }
        catch (Exception ex)
        {
            DebugTracer.trace(ex);
            // An exception stops the sequence part way, so fields written before the failing one
            // stay saved in the file.
            strTemp = ex.getMessage();
            if ((null != strTemp) && (strTemp.length() > 0))
            {
                // The dialog is shown only when the exception carries a non-empty message;
                // otherwise the failure is only traced.
                JOptionPane.showMessageDialog(ImapLoginMgr.getInstance().getLoginMainFrame(), strTemp);
            }
        }
    }
    
    /**
     * 读取FTPINFO对象
     * 
     * @return FTPInfoBean
     */
    public FTPInfoBean getFTPInfoBean()
    {
    	FTPInfoBean ftpinfo = new FTPInfoBean();
        try
        {
            ftpinfo.setIP(getFTPConfForRead("ip"));
            ftpinfo.setUserName(getFTPConfForRead("user"));
            // Decrypts the value that setFTPInfoByBean stored encrypted.
            ftpinfo.setPassword(getFTPConfForRead("pw", true));
            ftpinfo.setPort(getFTPConfForRead("port"));
            ftpinfo.setFtpPath(getFTPConfForRead("path"));
        }
        catch (Exception ex)
        {
            // Any failure, such as a missing file, ends the reads early. The bean is still
            // returned, and the fields after the failing key keep whatever a new FTPInfoBean
            // holds.
            DebugTracer.trace("LmtLogin||MyPropertyManager||getFTPInfoBean()||no file to get!");
        }
        return ftpinfo;
    }
}
