/*
 * Builds SSL contexts and socket factories from key and trust material. An instance owns one SSL
 * object made in the constructor; init reads file names and decrypted passwords from a
 * Configurator, loads a KeyMaterial and a TrustMaterial with CRLs, and adds them to that SSL,
 * after which createSSLContext or createSocketFactory can be called. The static createSSLContext
 * builds a separate SSL from explicit arguments and leaves the instance's SSL untouched. Failures
 * in init and createSocketFactory are wrapped in SSLIntializtionException with a numeric code.
 */
package com.huawei.imap.ssl;

import com.huawei.iview.util.DebugTracer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CRLException;
import java.security.cert.CertificateException;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;

/**
 * SSL上下文，该类从Configurator中读取配置进而初始化KeyMaterial和TrustMaterial。
 */
public class Context {
    /**
     * ssl配置信息。
     */
    private SSL theSSL = null;
    
    /**
     * ssl配置器。
     */
    private Configurator configurator = null;
    
    /**
     * 构造一个Ssl对象。
     */
    public Context() {
        // Every instance method delegates to this one SSL object, so settings such as authPeer,
        // cipher suites and protocol version accumulate on it until a context or factory is
        // created.
        theSSL = new SSL();
    }

    /**
     * 创建ssl链接使用的SSLContext对象。该方法为static方法，不刷新Context实例关联的SSLContext对象。<br>
     * 加载密钥库、信任证书和吊销表时出现的异常只被记录，不会抛出。
     * @param keyStoreFile 密钥库文件
     * @param keyStoreType 密钥库类型
     * @param storePassword 密钥库密码
     * @param keyPassword 密钥存储口令
     * @param trustCertFile 证书信任文件
     * @param crlFile 证书吊销表文件
     * @param sslVersion 规定使用的安全套接字层协议版本，为空时使用TLSv1
     * @param cipherSuites 规定使用的密钥套件
     * @param authPeer 是否进行证书认证
     * @return SSLConext 返回链接使用的SSLContext对象
     * @throws KeyManagementException KeyManagement异常
     * @throws KeyStoreException KeyStore异常
     * @throws UnrecoverableKeyException 密钥不可恢复异常
     * @throws NoSuchProtocolVersionException 不支持此安全套接字层协议版本
     * @throws TrustStoreException 证书库初始化异常
     */
    public static SSLContext createSSLContext(String keyStoreFile, String keyStoreType,
            char[] storePassword, char[] keyPassword, String trustCertFile, String crlFile, 
            String sslVersion, String[] cipherSuites, boolean authPeer) throws KeyManagementException,
        KeyStoreException, UnrecoverableKeyException, NoSuchProtocolVersionException, TrustStoreException {
        // Each of the three loads is caught separately and only traced, so a failing key store
        // does not stop the trust certificates or CRLs from loading; km stays null when its load
        // fails.
        KeyMaterial km = null;
        try {
            km = new KeyMaterial(keyStoreFile, storePassword, keyPassword, keyStoreType);
        } catch (Exception e) {
            DebugTracer.trace(e);
        }
        
        // The TrustMaterial is created regardless of whether the certificate or CRL loads succeed,
        // so it may hold no certificates.
        TrustMaterial tm = new TrustMaterial();
        try {
            tm.addTrustCert(trustCertFile);
        } catch (Exception e) {
            DebugTracer.trace(e);
        }
        
        try {
            tm.addCRL(crlFile);
        } catch (Exception e) {
            DebugTracer.trace(e);
        }
        
        SSL ssl = new SSL();
        ssl.addKeyMaterial(km);
        ssl.addTrustMaterial(tm);
        ssl.setAuthPeer(authPeer);
        // A null or empty version falls back to "TLSv1" before it is applied.
        if (sslVersion == null || "".equals(sslVersion)) {
            sslVersion = "TLSv1";
        }
        ssl.setEnabledProtocolVersion(sslVersion);
        ssl.setEnabledCipherSuites(cipherSuites);
        
        // The context is built from the local SSL object, not theSSL, so calling this static
        // method changes no Context instance.
        return ssl.createSSLContext();
    }
    
    /**
     * 创建ssl链接使用的SSLContext对象。
     * @return SSLConext 返回链接使用的SSLContext对象
     * @throws KeyManagementException KeyManagement异常
     * @throws KeyStoreException KeyStore异常
     * @throws UnrecoverableKeyException 密钥不可恢复异常
     * @throws NoSuchProtocolVersionException 不支持此安全套接字层协议版本
     * @throws TrustStoreException 证书库初始化异常
     */
    public SSLContext createSSLContext() throws NoSuchProtocolVersionException, KeyManagementException,
        KeyStoreException, UnrecoverableKeyException, TrustStoreException {
        // Uses the material and settings already added to theSSL, for example by init.
        return theSSL.createSSLContext();
    }

    /**
     * 设置配置器。
     * @param config 配置器，类型为Configurator
     */
    public void setConfigurator(Configurator config) {
        // Only stored; init takes its Configurator as an argument and does not read this field.
        this.configurator = config;
    }
    
    /**
     * 获取配置器。
     * @return 返回证书配置器，类型为Configurator
     */
    public Configurator getConfigurator() {
        return configurator;
    }

    /**
     * 指定是否需要进行证书认证。
     * @param authPeer 是否需要双向认证，类型为boolean
     */
    public void setAuthPeer(boolean authPeer) {
        theSSL.setAuthPeer(authPeer);
    }
    
    /**
     * 返回是否使用证书认证。
     * @return 返回是否使用双向证书认证，类型为boolean
     */
    public boolean authPeer() {
        return theSSL.authPeer();
    }
    
    /**
     * 设置使用的加密套件，参考{@code SSLSocket#setEnabledCipherSuites}。
     * @param cipherSuites 加密套件
     * @return 返回真正使用的加密套件，可能少于传入的参数
     */
    public String[] setEnabledCipherSuites(String[] cipherSuites) {
        return theSSL.setEnabledCipherSuites(cipherSuites);
    }

    /**
     * 获取使用的加密套件。
     * @return 使用的加密套件
     */
    public String[] getEnabledCipherSuites() {
        return theSSL.getEnabledCipherSuites();
    }
    
    /**
     * 设置使用的安全套接字层协议版本，参考{@code SSLSocket#setEnabledProtocols}。
     * @param  protocol 安全套接字层协议版本，取值参考下表：<br>
     * <pre>
     * SSL 3.0     SSLv3    安全套接字层协议3.0 <br>
     * TLS 1.0     TLSv1    传输层安全套接字层协议1.0 <br>
     * TLS 1.1     TLSv1.1  传输层安全套接字层协议1.1 <br>
     * TLS 1.2     TLSv1.2  传输层安全套接字层协议1.2 <br>
     * </pre>
     * 
     * @return 返回真正使用得安全套接字层协议版本，可能不等于输入参数，例如输入参数是空或不支持的版本。
     */
    public String setEnabledProtocolVersion(String protocol) {
        return theSSL.setEnabledProtocolVersion(protocol);
    }
    
    /**
     * 获取使用的安全套接字层版本。
     * @return 使用的安全套接字层版本
     */
    public String getEnabledProtocolVersion() {
        return theSSL.getEnabledProtocolVersion();
    }
    
    /**
     * 添加一个KeyMaterial到SSL中。
     * @param keyMaterial 要添加的密钥材料
     */
    public void addKeyMaterial(KeyMaterial keyMaterial) {
    	theSSL.addKeyMaterial(keyMaterial);
    }
    
    /**
     * 添加一个TrustMaterial到SSL中。
     * @param trustMaterial 信任材料
     */
    public void addTrustMaterial(TrustMaterial trustMaterial) {
    	theSSL.addTrustMaterial(trustMaterial);
    }
    
	/**
	 * 初始化ssl配置：
	 * 1、设定密钥材料
	 * 2、设定信任证书
	 * 3、设定CRL
	 * @param config 证书配置器
	 * @throws SSLIntializtionException 初始化ssl配置出错
	 */
    public void init(Configurator config) throws SSLIntializtionException {
        // All values are read up front; the two password getters may throw RuntimeException on
        // decryption failure, before any material is loaded.
        String keystore_file = config.getKeyStore();
        String keystore_type = config.getKeyStroeType();
        char[] store_pwd = config.getStorePassword();
        char[] key_pwd = config.getKeyPassword();
        String trust_cert_file = config.getTrustCert();
        String crl_file = config.getCRL();
        KeyMaterial km = null;
        TrustMaterial tm = null;
        // A null or empty key store path skips key material entirely, leaving km null for
        // addKeyMaterial.
        if (keystore_file != null && !"".equals(keystore_file)) {
            try {
                km = new KeyMaterial(keystore_file, store_pwd, key_pwd, keystore_type);
            } catch (KeyStoreException e) {
                // Key store, algorithm and certificate problems all abort init with the same code
                // 1; no material has been added to theSSL at that point.
                throw new SSLIntializtionException(e.getMessage(), 
                        1, e);
            } catch (NoSuchAlgorithmException e) {
                throw new SSLIntializtionException(e.getMessage(), 
                        1, e);
            } catch (CertificateException e) {
                throw new SSLIntializtionException(e.getMessage(), 
                        1, e);
            } catch (FileNotFoundException e) {
                // This catch must stay ahead of the IOException one, since FileNotFoundException
                // is its subclass; a missing key store file is only traced and leaves km null,
                // while other I/O errors abort with code 2.
                DebugTracer.trace(e);
            } catch (IOException e) {
                throw new SSLIntializtionException(e.getMessage(), 
                        2, e);
            }
        }
        
        // Trust material is created only when a trust certificate file is configured, and the CRL
        // file is read only inside this branch, so a CRL without trust certificates is ignored and
        // tm stays null.
        if (trust_cert_file != null && !"".equals(trust_cert_file)) {
            tm = new TrustMaterial();
            try {
                tm.addTrustCert(trust_cert_file);
            } catch (CertificateException e) {
                throw new SSLIntializtionException(e.getMessage(), 
                        4, e);
            } catch (FileNotFoundException e) {
                // A missing trust certificate file is only traced; tm remains an empty
                // TrustMaterial and still goes on to load the CRL.
                DebugTracer.trace(e);
            }
            if (crl_file != null && !"".equals(crl_file)) {
                try {
                    tm.addCRL(crl_file);
                } catch (FileNotFoundException e) {
                    DebugTracer.trace(e);
                } catch (CertificateException e) {
                    // Certificate and CRL parse errors use distinct codes 7 and 8, while a missing
                    // CRL file is only traced.
                    throw new SSLIntializtionException(e.getMessage(), 
                            7, e);
                } catch (CRLException e) {
                    throw new SSLIntializtionException(e.getMessage(), 
                            8, e);
                }
            }
        }
        // Both materials are added only after every load finished without aborting, so a failed
        // init leaves theSSL unchanged; either argument may be null here.
        addKeyMaterial(km);
        addTrustMaterial(tm);
    }
    
    /**
     * 创建SSLSocketFactory链接所需的ssl套接字。
     * @return SSLSocketFactory 返回ssl套接字
     * @throws SSLIntializtionException ssl配置初始化错误
     */
    public SocketFactory createSocketFactory() throws SSLIntializtionException {
        try {
            // Each checked exception is rewrapped with a code: KeyManagementException and
            // KeyStoreException share 9, UnrecoverableKeyException gets 10, TrustStoreException
            // and NoTrustCertException share 11, NoSuchProtocolVersionException gets 12.
            return theSSL.createSocketFactory();
        } catch (KeyManagementException e) {
            throw new SSLIntializtionException(e.getMessage(), 
                    9, e);
        } catch (KeyStoreException e) {
            throw new SSLIntializtionException(e.getMessage(), 
                    9, e);
        } catch (UnrecoverableKeyException e) {
            throw new SSLIntializtionException(e.getMessage(), 
                    10, e);
        } catch (NoSuchProtocolVersionException e) {
            throw new SSLIntializtionException(e.getMessage(), 
                    12, e);
        } catch (TrustStoreException e) {
            throw new SSLIntializtionException(e.getMessage(), 
                    11, e);
        } catch (NoTrustCertException e) {
            throw new SSLIntializtionException(e.getMessage(), 
                    11, e);
        }
    }
}
