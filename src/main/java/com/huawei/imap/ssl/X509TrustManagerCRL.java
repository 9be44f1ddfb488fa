package com.huawei.imap.ssl;

import java.io.IOException;
import java.security.cert.CRL;
import java.security.cert.CertificateException;
import java.security.cert.X509CRL;
import java.security.cert.X509CRLSelector;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.net.ssl.X509TrustManager;

/**
 * This class contains CRL information.
 */

public class X509TrustManagerCRL
    extends X509TrustManagerWrapper
{
    private CRL[] peerCRL = null;

    /**
     * <p>
     * Build a wrapper object to contain the information of <b>trustManager</b>
     * and peer's CRL. It also contains the information if peer has been
     * authenticated.
     * </p>
     * 
     * @param trustManager the X509TrustManager to be wrapped
     */
    public X509TrustManagerCRL(X509TrustManager trustManager)
    {
        super(trustManager);
    }

    public void setAuthPeer(boolean auth)
    {
        super.setAuthPeer(auth);
    }

    public void checkServerTrusted(X509Certificate[] cerChain, String authType)
        throws CertificateException
    {
        if (!authPeer())
        {
            return;
        }
        super.checkServerTrusted(cerChain, authType);

        if (peerCRL != null)
        {
            // check every certificate of the chain against the valid CRLs of its issuer
            int cert_len = cerChain.length;
            boolean is_revoked = false;
            String cert_issuer_name = null;
            Collection col = new ArrayList(cert_len);
            X509CRLSelector crlsel = new X509CRLSelector();
            CRL[] valid_crls = null;
            int crl_len = peerCRL.length;
            if (crl_len > 0)
            {
                for (int i = 0; i < cert_len; i++)
                {
                    cert_issuer_name = cerChain[i].getIssuerX500Principal().getName();
                    col.clear();
                    col.add(cert_issuer_name);
                    try
                    {
                        crlsel.setIssuerNames(col);
                    }
                    catch (IOException e)
                    {
                        CRLInvalidException ex = new CRLInvalidException("No CRL is available. Pleaes update the CRL.");
                        ex.initCause(e);
                        throw ex;
                    }
                    valid_crls = filterCRL(crlsel);
                    if (valid_crls == null || valid_crls.length == 0)
                    {
                        throw new CRLInvalidException("No CRL is available. Pleaes update the CRL.");
                    }
                    for (int j = 0; j < valid_crls.length; j++)
                    {
                        is_revoked = valid_crls[j].isRevoked(cerChain[i]);
                        if (is_revoked)
                        {
                            throw new CertRevokedException("Peer's certificate has revoked.");
                        }
                    }
                }
            }
        }
    }

    /**
     * <p>
     * Sets the peer certificate's CRL. This CRL can be used to check the certificate
     * previously. You can obtain such a CRL or CRL array according to the
     * Javadoc of the java.security.cert.CRL class.
     * </p>
     * 
     * @param crl To be used to check peer certificate revoked
     * @see java.security.cert.CRL
     */
    public void setCRLs(CRL[] crl)
    {
        peerCRL = crl;
    }

    // retrieve the CRLs matching the given selector,
    // and verify the date, return the valid CRLs.
    private CRL[] filterCRL(X509CRLSelector crlsel)
        throws CertificateException
    {
        int crl_len = peerCRL.length;
        List tempcrl = new ArrayList(crl_len);
        X509CRL xcrl = null;
        Date current_date = new Date(System.currentTimeMillis());
        for (int i = 0; i < crl_len; i++)
        {
            if (crlsel.match(peerCRL[i]))
            {
                xcrl = (X509CRL)peerCRL[i];

                if (xcrl.getNextUpdate() == null || current_date.before(xcrl.getNextUpdate()))
                {
                    tempcrl.add(xcrl);
                }
            }
        }
        return (CRL[])tempcrl.toArray(new CRL[tempcrl.size()]);
    }
}
