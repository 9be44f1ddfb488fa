/*
 * Holds the SSL settings for a login connection: certificate path, SSL version, algorithm
 * intensity, algorithm list, session timeout and the peer-authentication flag. It is a mutable
 * value object with synchronized setters and plain getters. toString prints every setting on its
 * own labelled line and hands the algorithm list to SSLHelper for formatting. getCopy builds a
 * separate instance that gets its own algorithm array, so changing an element in the copy does not
 * touch the original.
 */
package com.huawei.ilmt.extern.framework.login;

import com.huawei.ilmt.framework.login.ssl.SSLHelper;

public class SSLConfig
{
    /**
     * Defaults are empty strings, false and zero; only the algorithm list starts out null.
     */
    private String algorithmIntensity = ""; 
    /**
     * Null means no algorithm list has been set, and getCopy keeps it null in that case.
     */
    private String[] algorithms = null;
    private boolean authPeer = false;
    private long sessionTimeOut = 0;
    private String strCerPath = "";
    private String strSSLVer = "";
    
    public String getAlgorithmIntensity() {
        return algorithmIntensity;
    }
    public String[] getAlgorithms() {
        return algorithms;
    }
    public String getCerPath() {
        return strCerPath;
    }
    public long getSessionTimeOut() {
        return sessionTimeOut;
    }
    public String getSSLVer() {
        return strSSLVer;
    }
    
    public boolean isAuthPeer() {
        return authPeer;
    }
    
    public synchronized void setAlgorithmIntensity(String algorithmIntensity) {
        this.algorithmIntensity = algorithmIntensity;
    }
    
    public synchronized void setAlgorithms(String[] algorithms) {
        this.algorithms = algorithms;
    }
    
    public synchronized void setAuthPeer(boolean authPeer) {
        this.authPeer = authPeer;
    }
    
    public synchronized void setCerPath(String path) {
        strCerPath = path;
    }
    
    public synchronized void setSessionTimeOut(long sessionTimeOut) {
        this.sessionTimeOut = sessionTimeOut;
    }
    
    public synchronized void setSSLVer(String ver) {
        strSSLVer = ver;
    }
    
    /**
     * Read once at class load; each setting in toString is preceded by it, so the text starts with
     * a line break.
     */
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    public String toString()
    {
        StringBuffer dataBuffer = new StringBuffer();

        dataBuffer.append(LINE_SEPARATOR).append(" CerPath:");
        dataBuffer.append(getCerPath());

        dataBuffer.append(LINE_SEPARATOR).append(" SSLVer:");
        dataBuffer.append(getSSLVer());

        dataBuffer.append(LINE_SEPARATOR).append(" AlgorithmIntensity:");
        dataBuffer.append(getAlgorithmIntensity());

        dataBuffer.append(LINE_SEPARATOR).append(" AlgorithmsString:");
        // The algorithm array may still be null here; SSLHelper decides how it is rendered.
        dataBuffer.append(SSLHelper.getAlgorithmsString(getAlgorithms()));

        dataBuffer.append(LINE_SEPARATOR).append(" SessionTimeOut:");
        dataBuffer.append(getSessionTimeOut());

        dataBuffer.append(LINE_SEPARATOR).append(" AuthPeer:");
        dataBuffer.append(isAuthPeer());

        return dataBuffer.toString();
    }
    
    /**
     * The strings are shared, since String is immutable, but the array is duplicated element by
     * element.
     */
    public SSLConfig getCopy() {
        SSLConfig copy = new SSLConfig();
        copy.algorithmIntensity = algorithmIntensity;
        
        // With no source array the copy's field stays at its default null.
        if (algorithms != null) {
            copy.algorithms = new String[algorithms.length];
            System.arraycopy(algorithms, 0, copy.algorithms, 0, algorithms.length);
        }
        
        copy.authPeer = authPeer;
        copy.sessionTimeOut = sessionTimeOut;
        copy.strCerPath = strCerPath;
        copy.strSSLVer = strSSLVer;
        
        return copy;
    }
}
