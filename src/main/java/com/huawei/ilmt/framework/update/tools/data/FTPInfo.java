/*
 * Holds the settings for reaching one FTP server: address, port, user, password, root path, a
 * connection type number and a passive-mode flag. Callers fill it through the full constructor or
 * through the setters, then use checkFTPInfo to see whether it is usable. Only setRootPath
 * rewrites its input; the other setters and the constructor store values as given. toString builds
 * a multi-line text of every field for trace output.
 */
package com.huawei.ilmt.framework.update.tools.data;

import com.huawei.ilmt.framework.update.tools.FTPUtil;

import java.io.File;

public class FTPInfo {

    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * Passive mode is on unless the full constructor or setPassiveMode sets it otherwise.
     */
    private boolean blPassiveMode = true;

    /**
     * Defaults to 2 when the no-argument constructor is used; this class stores any int without
     * checking it.
     */
    private int iConnType = 2;

    private String strIP;

    private String strPass;

    /**
     * The port is kept as a string, so checkFTPInfo only checks that it is not blank, not that it
     * is numeric.
     */
    private String strPort;

    private String strRootPath;

    private String strUser;

    public FTPInfo() {}

    /**
     * The root path is stored directly here, so it skips the trimming, trailing-separator and
     * resolvePath steps that setRootPath applies.
     */
    public FTPInfo(String ip, String port, String user, String pass, String rootPath,
        int connectType, boolean passiveMode) {
        this.strIP = ip;
        this.strPort = port;
        this.strUser = user;
        this.strPass = pass;
        this.strRootPath = rootPath;
        this.iConnType = connectType;
        this.blPassiveMode = passiveMode;
    }

    /**
     * Checks the FTPInfo elements, if none is null or "", return true; else return
     * false.
     */
    public boolean checkFTPInfo() {
        // Trimming makes a whitespace-only value count as missing; for example an IP of "  "
        // fails. Root path, connection type and passive mode are not checked, so a blank root path
        // still passes.
        if (null == getIp() || "".equals(getIp().trim())) {
            return false;
        }
        if (null == getPass() || "".equals(getPass().trim())) {
            return false;
        }
        if (null == getUser() || "".equals(getUser().trim())) {
            return false;
        }
        if (null == getPort() || "".equals(getPort().trim())) {
            return false;
        }
        return true;
    }

    public int getConnType() {
        return iConnType;
    }

    public String getIp() {
        return strIP;
    }

    public String getPass() {
        return strPass;
    }

    public String getPort() {
        return strPort;
    }

    public String getRootPath() {
        return strRootPath;
    }

    public String getUser() {
        return strUser;
    }

    public boolean isPassiveMode() {
        return blPassiveMode;
    }

    public void setConnType(int iConnType) {
        this.iConnType = iConnType;
    }

    public void setIp(String strIP) {
        this.strIP = strIP;
    }

    public void setPass(String strPass) {
        this.strPass = strPass;
    }

    public void setPassiveMode(boolean blPassiveMode) {
        this.blPassiveMode = blPassiveMode;
    }

    public void setPort(String strPort) {
        this.strPort = strPort;
    }

    /**
     * Resolve the setting path: strRootPath
     */
    public void setRootPath(String strRootPath) {
        // A null argument is ignored, so the previous root path stays rather than being cleared.
        if (null == strRootPath) {
            return;
        }
        strRootPath = strRootPath.trim(); // --- trim blank space
        // File.separator is the separator of the local platform; with "/" the path "/update"
        // becomes "/update/", while "/update/" is left as it is.
        if (!strRootPath.endsWith(File.separator)) {
            strRootPath = new StringBuffer().append(strRootPath).append(File.separator).toString();
        } // Set root path to end with: File.separator
        // The separator is added before FTPUtil.resolvePath runs, so resolvePath always receives a
        // path that ends in the separator.
        this.strRootPath = FTPUtil.resolvePath(strRootPath);
    }

    public void setUser(String strUser) {
        this.strUser = strUser;
    }

    @Override
    public String toString() {
        // Each field goes on its own line after the heading, and a final line separator ends the
        // text, so several instances can be appended one after another.
        StringBuffer dataBuffer = new StringBuffer();
        dataBuffer.append("----- FTPInfo -----");
        dataBuffer.append(new StringBuffer().append(LINE_SEPARATOR).append("IP:").append(
            getIp()).toString());
        dataBuffer.append(new StringBuffer().append(LINE_SEPARATOR).append("Port:").append(
            getPort()).toString());
        dataBuffer.append(new StringBuffer().append(LINE_SEPARATOR).append("User:").append(
            getUser()).toString());
        // --- the password is masked, this text ends up in trace logs
        dataBuffer.append(new StringBuffer().append(LINE_SEPARATOR).append("Pass:").append(
            null == getPass() ? null : "******").toString());
        dataBuffer.append(new StringBuffer().append(LINE_SEPARATOR).append("RootPath:").append(
            getRootPath()).toString());
        dataBuffer.append(
            new StringBuffer().append(LINE_SEPARATOR).append("ConnType:").append(getConnType())
                .toString());
        dataBuffer.append(
            new StringBuffer().append(LINE_SEPARATOR).append("PassiveMode:").append(
                isPassiveMode()).toString());
        dataBuffer.append(LINE_SEPARATOR);
        return dataBuffer.toString();
    }
}
