/*
 * Holds the SSL settings and builds an SSLContext and socket factory from them when asked. Key and
 * trust materials are collected with the add methods. The cipher-suite and protocol setters keep
 * only values that the default SSLContext of this JRE reports as supported. Settings are read only
 * when createSSLContext or createSocketFactory runs, so every setter must be called before them. A
 * later change affects only contexts and factories built afterwards.
 */
package com.huawei.imap.ssl;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.SocketFactory;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * ssl配置信息：密钥材料、信任材料、是否认证对端、协议版本和加密套件，
 * 由这些配置创建SSLContext和套接字工厂。
 */
public class SSL {
    /**
     * 缺省的安全套接字层协议版本。
     */
    private static final String DEFAULT_PROTOCOL = "TLSv1";

    /**
     * 密钥材料。
     */
    private List keyMaterials = new ArrayList(1);

    /**
     * 信任材料。
     */
    private List trustMaterials = new ArrayList(1);

    /**
     * 是否认证对端。
     */
    private boolean authPeer = true;

    /**
     * 使用的安全套接字层协议版本。
     */
    private String protocolVersion = DEFAULT_PROTOCOL;

    /**
     * 使用的加密套件，为null时使用缺省套件。
     */
    private String[] cipherSuites = null;

    /**
     * 添加一个KeyMaterial，null被忽略。
     * @param keyMaterial 密钥材料
     */
    public void addKeyMaterial(KeyMaterial keyMaterial) {
        // A null keyMaterial is dropped here, so createSSLContext can cast and call each entry
        // without checking for null.
        if (keyMaterial != null) {
            keyMaterials.add(keyMaterial);
        }
    }

    /**
     * 添加一个TrustMaterial，null被忽略。
     * @param trustMaterial 信任材料
     */
    public void addTrustMaterial(TrustMaterial trustMaterial) {
        if (trustMaterial != null) {
            trustMaterials.add(trustMaterial);
        }
    }

    /**
     * 指定是否需要进行证书认证。
     * @param authPeer 是否认证对端
     */
    public void setAuthPeer(boolean authPeer) {
        this.authPeer = authPeer;
    }

    /**
     * 是否进行证书认证。
     * @return 认证对端返回true
     */
    public boolean authPeer() {
        return authPeer;
    }

    /**
     * 设置使用的加密套件，只保留本JRE支持的套件。
     * @param suites 加密套件，为null时使用缺省套件
     * @return 真正使用的加密套件
     */
    public String[] setEnabledCipherSuites(String[] suites) {
        // Null clears any earlier choice and skips filtering, so the factory is given null, which
        // stands for the default suites.
        if (suites == null) {
            cipherSuites = null;
            return null;
        }
        // Unsupported suites are dropped and the requested order is kept. For example, {A, B, C}
        // with only A and C supported stores {A, C}. If none is supported, an empty array is
        // stored, which is not the same as null.
        List supported = Arrays.asList(getSupportedParameters(false));
        List used = new ArrayList(suites.length);
        for (int i = 0; i < suites.length; i++) {
            if (supported.contains(suites[i])) {
                used.add(suites[i]);
            }
        }
        cipherSuites = (String[]) used.toArray(new String[used.size()]);
        return cipherSuites;
    }

    /**
     * 获取使用的加密套件。
     * @return 加密套件，null表示缺省套件
     */
    public String[] getEnabledCipherSuites() {
        return cipherSuites;
    }

    /**
     * 设置安全套接字层协议版本。为空或本JRE不支持时保留原来的版本。
     * @param protocol 协议版本
     * @return 真正使用的协议版本
     */
    public String setEnabledProtocolVersion(String protocol) {
        // A null or unsupported protocol leaves the earlier version in place, so callers must
        // compare the returned value with what they asked for.
        if (protocol != null && Arrays.asList(getSupportedParameters(true)).contains(protocol)) {
            protocolVersion = protocol;
        }
        return protocolVersion;
    }

    /**
     * 获取使用的安全套接字层协议版本。
     * @return 协议版本
     */
    public String getEnabledProtocolVersion() {
        return protocolVersion;
    }

    /**
     * 由配置创建SSLContext。
     * @return SSLContext
     * @throws NoSuchProtocolVersionException 不支持此协议版本
     * @throws KeyManagementException 初始化SSLContext失败
     * @throws KeyStoreException 密钥库错误
     * @throws UnrecoverableKeyException 私钥不可恢复
     * @throws TrustStoreException 信任证书库错误
     */
    public SSLContext createSSLContext() throws NoSuchProtocolVersionException, KeyManagementException,
        KeyStoreException, UnrecoverableKeyException, TrustStoreException {
        SSLContext context = null;
        try {
            // The configured version is used as the SSLContext algorithm name, and a lookup
            // failure is rethrown as NoSuchProtocolVersionException.
            context = SSLContext.getInstance(protocolVersion);
        } catch (NoSuchAlgorithmException e) {
            throw new NoSuchProtocolVersionException(e.getMessage(), e);
        }

        List kms = new ArrayList(2);
        // Key managers from all key materials are joined in the order the materials were added. An
        // algorithm failure is reported as a KeyStoreException.
        for (int i = 0; i < keyMaterials.size(); i++) {
            try {
                kms.addAll(Arrays.asList(((KeyMaterial) keyMaterials.get(i)).getKeyManagers()));
            } catch (NoSuchAlgorithmException e) {
                throw new KeyStoreException(e.getMessage(), e);
            }
        }

        List tms = new ArrayList(2);
        for (int i = 0; i < trustMaterials.size(); i++) {
            TrustMaterial tm = (TrustMaterial) trustMaterials.get(i);
            // The current authPeer value is pushed into each trust material before its managers
            // are taken. This changes those material objects, so the latest setAuthPeer call wins.
            tm.setAuthPeer(authPeer);
            try {
                tms.addAll(Arrays.asList(tm.getTrustManagers()));
            } catch (NoSuchAlgorithmException e) {
                throw new TrustStoreException(e.getMessage(), e);
            } catch (KeyStoreException e) {
                throw new TrustStoreException(e.getMessage(), e);
            }
        }

        // Empty manager lists are passed as null, so SSLContext.init falls back to its default key
        // and trust managers. The null random source picks the default SecureRandom.
        context.init(kms.isEmpty() ? null : (KeyManager[]) kms.toArray(new KeyManager[kms.size()]),
            tms.isEmpty() ? null : (TrustManager[]) tms.toArray(new TrustManager[tms.size()]), null);
        return context;
    }

    /**
     * 创建使用所配协议版本和加密套件的套接字工厂。
     * @return 套接字工厂
     * @throws KeyManagementException 初始化SSLContext失败
     * @throws KeyStoreException 密钥库错误
     * @throws UnrecoverableKeyException 私钥不可恢复
     * @throws NoSuchProtocolVersionException 不支持此协议版本
     * @throws TrustStoreException 信任证书库错误
     * @throws NoTrustCertException 需要认证对端但没有信任证书
     */
    public SocketFactory createSocketFactory() throws KeyManagementException, KeyStoreException,
        UnrecoverableKeyException, NoSuchProtocolVersionException, TrustStoreException, NoTrustCertException {
        // This check runs before any context is built. With peer authentication on, at least one
        // trust material is required; with it off, trust materials are optional.
        if (authPeer && trustMaterials.isEmpty()) {
            throw new NoTrustCertException("No trusted certificate.");
        }
        // A new SSLContext is built on every call, so factories never share a context.
        SSLSocketFactoryCustomized factory = new SSLSocketFactoryCustomized(createSSLContext().getSocketFactory());
        // Only the single configured protocol version is enabled on the factory.
        factory.setEnabledProtocols(new String[] {protocolVersion});
        factory.setEnabledCipherSuite(cipherSuites);
        return factory;
    }

    /**
     * 取本JRE支持的协议版本或加密套件。
     * @param protocols true取协议版本，false取加密套件
     * @return 支持的值，取不到时为空数组
     */
    private static String[] getSupportedParameters(boolean protocols) {
        try {
            // Support is judged by the JRE default context, not by the configured one. If no
            // default context exists, an empty array comes back: setEnabledProtocolVersion then
            // keeps its old version and setEnabledCipherSuites keeps no suite.
            SSLContext context = SSLContext.getDefault();
            return protocols ? context.getSupportedSSLParameters().getProtocols()
                : context.getSupportedSSLParameters().getCipherSuites();
        } catch (NoSuchAlgorithmException e) {
            return new String[0];
        }
    }
}
