/*
 * Collects trusted certificates and CRLs, then turns them into trust managers for an SSL context.
 * Certificates and CRLs are appended through the add methods, either as objects or loaded from
 * files by MaterialFactory. getTrustManagers builds a JKS trust store from the certificates,
 * initialises a SunX509 TrustManagerFactory with it, and wraps each resulting manager in
 * X509TrustManagerCRL with the CRLs and the authPeer flag. Material should be added before
 * getTrustManagers is called, because the managers receive a copy of the CRLs as they were at that
 * moment.
 */
package com.huawei.imap.ssl;

import com.huawei.imap.ssl.util.MaterialFactory;

import java.io.FileNotFoundException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CRL;
import java.security.cert.CRLException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 信任管理器。<br>
 */
public class TrustMaterial {

    /**
     * 证书吊销列表。
     */
    private List peerCRLs = null;
    /**
     * Initial list capacity only; the lists grow beyond 16 entries as needed.
     */
    private static final int CRL_SIZE = 16;
    
    /**
     * 信任证书信息。
     */
    private List trustCerts = null;
    private static final int CERT_SIZE = 16;
    
    /**
     * 认证客户端。
     */
    private boolean authPeer = true;
    
    /**
     * 证书材料构建器。
     */
    private MaterialFactory theMaterialBuilder = null;
    
    /**
     * <p>TrustMaterial实例。 </p> 
     */
    public TrustMaterial() {
        peerCRLs = new ArrayList(CRL_SIZE);
        trustCerts = new ArrayList(CERT_SIZE);
        theMaterialBuilder = new MaterialFactory();
    }
    
    /**
     * <p>Description:指定是否认证客户端。<br>
     *
     * @param authPeer 是否认证客户端
     */
    public void setAuthPeer(boolean authPeer) {
        // The flag is read only when trust managers are built, so it must be set before
        // getTrustManagers.
        this.authPeer = authPeer;
    }
    
    /**
     * <p>Description:是否认证客户端。<br>
     * 
     * @return 认证客户端返回 true，否则返回 false
     */
    public boolean authPeer() {
        return authPeer;
    }
    
    /**
     * <p>Description:添加CRL。<br>
     * 
     * @param crl 吊销证书列表
     */
    public void addCRL(CRL crl) {
        peerCRLs.add(crl);
    }
    
    /**
     * <p>Description:添加指定的CRL。<br>
     * 
     * @param crlFileName CRL所在文件名
     * @throws FileNotFoundException 文件未找到
     * @throws CertificateException 证书错误
     * @throws CRLException crl错误
     */
    public void addCRL(String crlFileName) throws FileNotFoundException, 
            CertificateException, CRLException {
        // A null result from the loader adds nothing; otherwise every CRL in the file is appended
        // in file order, and duplicates are not filtered.
        java.security.cert.CRL[] crls = theMaterialBuilder.loadCRLs(crlFileName);
        if (crls != null) {
            int size = crls.length;
            for (int i = 0; i < size; i++) {
                peerCRLs.add(crls[i]);
            }
        }
    }
    
    /**
     * <p>Description:添加指定的信任证书。
     * 
     * @param cert 已信任的证书
     */
    public void addTrustCert(Certificate cert) {
        trustCerts.add(cert);
    }

    /**
     * <p>Description:添加指定的信任证书文件。
     * 
     * @param certFileName 已信任的证书文件
     * @throws CertificateException 证书错误
     * @throws FileNotFoundException 信任证书文件未找到 
     */
    public void addTrustCert(String certFileName) throws CertificateException,
            FileNotFoundException {
        // Same rules as addCRL(String): null adds nothing, all certificates are appended and
        // duplicates are kept.
        Certificate[] certs = theMaterialBuilder.loadCerts(certFileName);
        if (certs != null) {
            int size = certs.length;
            for (int i = 0; i < size; i++) {
                trustCerts.add(certs[i]);
            }
        }
    }
    
    /**
     * <p>Description:由已经信任的证书构建JKS类型的信任证书库。
     * 
     * @return 信任证书库
     * @throws KeyStoreException 密钥库错误
     */
    protected KeyStore getKeyStore() throws
            KeyStoreException {
        KeyStore ks = null;
        try {
            // The store is rebuilt from the current certificate list on every call.
            ks = theMaterialBuilder.loadKeyStore(trustCerts, "JKS");
        } catch (KeyStoreException e) {
            throw e;
        }
        return ks;
    }
    
    /**
     * <p>Description:从已经信任的证书库中构建客户端认证时需要的信任管理器。
     * 
     * @return 信任管理器数组
     * @throws NoSuchAlgorithmException 没有指定的算法
     * @throws KeyStoreException 密钥库错误
     */
    public TrustManager[] getTrustManagers() throws
            NoSuchAlgorithmException,
            KeyStoreException {
        KeyStore trustStore = getKeyStore();
        TrustManagerFactory tmf = null;
        TrustManager[] tms = null;
        TrustManager[] wrappedTMs = null;
        
        // The SunX509 algorithm is named explicitly rather than the platform default;
        // NoSuchAlgorithmException results if no provider offers it.
        tmf = TrustManagerFactory.getInstance("SunX509");
        tmf.init(trustStore);
        tms = tmf.getTrustManagers();
        wrappedTMs = getWrappedTrustManagers(tms);

        return wrappedTMs;
    }
    
    /**
     * <p>Description:包装信任管理器。 <br>
     * 
     * 包装后的信任管理器支持CRL机制。 <br>
     *
     * @param tms 信任管理器数组
     * @return 返回包装后的信任管理器数组
     */
    private TrustManager[] getWrappedTrustManagers(TrustManager[] tms) {
        // The CRL list is copied to an array once, so CRLs added after this call do not reach the
        // managers already returned.
        java.security.cert.CRL[] crls = (java.security.cert.CRL[]) peerCRLs.toArray(
                new java.security.cert.CRL[peerCRLs.size()]);
        int len = tms.length;
        X509TrustManagerCRL[] crlTMs = new X509TrustManagerCRL[len];
        for (int i = 0; i < len; i++) {
            // Each manager from the factory is cast to X509TrustManager, so a manager of another
            // type would raise ClassCastException; all wrappers share the same CRL array.
            crlTMs[i] = new X509TrustManagerCRL((X509TrustManager) tms[i]);
            crlTMs[i].setCRLs(crls);
            crlTMs[i].setAuthPeer(authPeer);
        }
        
        return crlTMs;
    }
}
