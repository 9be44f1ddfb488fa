/*
 * Wraps an SSLSocketFactory so every socket it creates gets the configured cipher suites and
 * protocol versions and is put into client mode. Each createSocket override lets the wrapped
 * factory build the socket, then passes it to decorate before returning it. The two arrays set by
 * the setters are held by reference and applied at creation time, so they affect only sockets
 * created afterwards.
 */
package com.huawei.imap.ssl;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * 自定义的安全套接字层协议工厂。<br>
 * 可以自定义的内容有：协议版本，密钥套件。<br>
 */
public class SSLSocketFactoryCustomized extends SSLSocketFactoryWrapper {

    /**
     * 使用的加密套件。
     */
    private String[] enabledCipherSuites = null;

    /**
     * 使用的安全套接字层协议版本。
     */
    private String[] enabledProtocols = null;

    /**
     * 构造方法。
     *
     * @param factory 被包装的工厂
     */
    public SSLSocketFactoryCustomized(SSLSocketFactory factory) {
        super(factory);
    }

    /**
     * 设定使用的密钥套件。
     *
     * @param cipherSuites 密钥套件
     */
    public void setEnabledCipherSuite(String[] cipherSuites) {
        // Null, the default, leaves each socket's default cipher suites untouched.
        this.enabledCipherSuites = cipherSuites;
    }

    /**
     * 设定使用的安全套接字层协议协议版本。
     *
     * @param protocols 安全套接字层协议协议版本
     */
    public void setEnabledProtocols(String[] protocols) {
        // Null, the default, keeps each socket's default protocols.
        this.enabledProtocols = protocols;
    }

    /**
     * {@inheritDoc}
     * @see SSLSocketFactoryWrapper#createSocket(String, int)
     */
    @Override
    public Socket createSocket(String host, int port) throws IOException {
        // The socket is decorated before it is handed to the caller.
        Socket s = super.createSocket(host, port);
        decorate(s);
        return s;
    }

    /**
     * {@inheritDoc}
     * @see SSLSocketFactoryWrapper
     */
    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Layering over an existing socket goes through the same decoration as the direct-connect
        // variants.
        Socket s = super.createSocket(socket, host, port, autoClose);
        decorate(s);
        return s;
    }

    /**
     * {@inheritDoc}
     * @see SSLSocketFactoryWrapper
     */
    @Override
    public Socket createSocket(InetAddress address, int port) throws IOException {
        Socket s = super.createSocket(address, port);
        decorate(s);
        return s;
    }

    /**
     * {@inheritDoc}
     * @see SSLSocketFactoryWrapper
     */
    @Override
    public Socket createSocket(String host, int port, 
            InetAddress localAddress, int localPort) throws IOException {
        
        Socket s = super.createSocket(host, port, localAddress, localPort);
        decorate(s);
        return s;
    }

    /**
     * {@inheritDoc}
     * @see SSLSocketFactoryWrapper
     */
    @Override
    public Socket createSocket(InetAddress address, int port, 
            InetAddress localAddress, int localPort) throws IOException {
        Socket s = super.createSocket(address, port, localAddress, localPort);
        decorate(s);
        return s;
    }
    
    /**
     * 为底层的套接字设置加密套件和安全套接字层协议版本。
     * @param s 底层套接字
     */
    private void decorate(Socket s) {
        // Sockets that are not SSLSocket are returned unchanged. Suites are set before protocols,
        // and client mode is always forced so the socket takes the client side of the handshake.
        if (s instanceof SSLSocket) {
            SSLSocket ssls = (SSLSocket) s;
            if (this.enabledCipherSuites != null) {
                ssls.setEnabledCipherSuites(this.enabledCipherSuites);
            }
            if (this.enabledProtocols != null) {
                ssls.setEnabledProtocols(this.enabledProtocols);
            }
            ssls.setUseClientMode(true);
        }
    }
}
