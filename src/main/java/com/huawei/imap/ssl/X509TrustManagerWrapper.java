package com.huawei.imap.ssl;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * <p>
 * This class is a wrapper of one X509TrustManager. If
 * <code>X509TrustManager.checkServerTrust</code> invoked, it firstly check
 * the wrapped X509TrustManager and then check other dependences.
 * </p>
 */

public class X509TrustManagerWrapper
    implements X509TrustManager
{
    private X509TrustManager trustManager = null;
    private boolean authPeer = true;

    /**
     * Build a wrapper object to contain the information of
     * <b>wrappedTrustManager</b> .
     * 
     * @param wrappedTrustManager the X509TrustManager to be wrapped
     */
    public X509TrustManagerWrapper(X509TrustManager wrappedTrustManager)
    {
        trustManager = wrappedTrustManager;
    }

    public void checkClientTrusted(X509Certificate[] cerChain, String authType)
        throws CertificateException
    {
        trustManager.checkClientTrusted(cerChain, authType);
    }

    public void checkServerTrusted(X509Certificate[] cerChain, String authType)
        throws CertificateException
    {
        // check the "authPeer" attribute firstly, if true, go on,
        // else return, just like has pass the verification.
        if (authPeer())
        {
            trustManager.checkServerTrusted(cerChain, authType);
        }
    }

    /**
     * We just call the <code>X509TrustManager.getAcceptedIssuers</code> of the
     * wrapped X509TrustManager.
     * 
     * @return the wrapped X509TrustManager's accepted issuers
     */
    public X509Certificate[] getAcceptedIssuers()
    {
        return trustManager.getAcceptedIssuers();
    }

    /**
     * @return true if peer needs to be authenticated, false if peer need not
     *         to be authenticated
     */
    public boolean authPeer()
    {
        return authPeer;
    }

    protected void setAuthPeer(boolean auth)
    {
        this.authPeer = auth;
    }
}
