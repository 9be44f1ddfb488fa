package com.huawei.lmtiview.service.ftpserver;

import com.huawei.iview.util.DebugTracer;

/**
 * Loads the FTPLauncher native library and calls into it to start the FTP
 * server and read its user credentials.
 */
public class FTPLauncher
{

    private String strUserName = "";

    private String strPassword = "";

    private boolean bStartUp;

    /**
     * Returns false, after logging at level 4, when the library cannot be loaded. strPath is
     * joined directly to "lib/FTPLauncher", so it must end with a separator.
     */
    public boolean loadDll(String strPath)
    {
        try
        {
            System.load(strPath + "lib/" + System.mapLibraryName("FTPLauncher"));

            return true;
        }
        catch (UnsatisfiedLinkError ule)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "FTPLauncher",
                "loadDll()", ule.getMessage());
        }
        catch (Exception ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "FTPLauncher",
                "loadDll()", ex.getMessage());
        }

        return false;
    }

    /**
     * @param type
     *            command type: DEF_STARTFTP/DEF_GETUSERPASS
     */
    public native void load(int type);

    /**
     * 同步网元时间
     * 
     * @param nYear
     *            指定年
     * @param nMonth
     *            指定月
     * @param nDay
     *            指定日
     * @param nHour
     *            指定时
     * @param nMinute
     *            指定分
     * @param nSecond
     *            指定秒
     */
    public native void setSystemTime(int nYear, int nMonth, int nDay,
        int nHour, int nMinute, int nSecond);

    /**
     * Callback from the native library reporting whether the FTP server
     * started.
     * 
     * @param bIsStartUp
     *            start-up state
     */
    private void checkStartUp(boolean bIsStartUp)
    {
        // This is the only write to bStartUp, so getFTPState reports false until this callback has
        // run.
        this.bStartUp = bIsStartUp;
    }

    /**
     * Callback from the native library delivering the FTP credentials.
     * 
     * @param strUser
     *            user name
     * @param strPass
     *            user password
     */
    private void invokeGetUserPass(String strUser, String strPass)
    {
        strUserName = strUser;
        strPassword = strPass;
    }

    /**
     * Appends instead of replacing, so pass empty buffers. Both fields stay "" until
     * invokeGetUserPass has run.
     */
    public void getUserPass(StringBuffer strBufferUser,
        StringBuffer strBufferPass)
    {
        strBufferUser.append(strUserName);
        strBufferPass.append(strPassword);
    }

    /**
     * @return The FTPState
     */
    public boolean getFTPState()
    {
        return bStartUp;
    }

}
