/*
 * Each overridden method passes its arguments unchanged to the wrapped factory and returns its
 * result without looking at it. The wrapped factory is private, so a subclass reaches it only
 * through super calls to these methods.
 */
package com.huawei.imap.ssl;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocketFactory;

/**
 * 安全套接字层协议工厂的包装类，所有调用都转给被包装的工厂。<br>
 * 子类覆盖需要修饰的方法。
 */
public abstract class SSLSocketFactoryWrapper extends SSLSocketFactory {

    /**
     * 被包装的工厂。
     */
    private SSLSocketFactory factory = null;

    /**
     * 构造方法。
     *
     * @param factory 被包装的工厂
     */
    public SSLSocketFactoryWrapper(SSLSocketFactory factory) {
        // No null check is made here; a null factory fails with NullPointerException on the first
        // delegated call.
        this.factory = factory;
    }

    public String[] getDefaultCipherSuites() {
        return factory.getDefaultCipherSuites();
    }

    public String[] getSupportedCipherSuites() {
        return factory.getSupportedCipherSuites();
    }

    public Socket createSocket(String host, int port) throws IOException {
        return factory.createSocket(host, port);
    }

    /**
     * Layers SSL over an already connected socket. autoClose decides whether closing the SSL
     * socket also closes the underlying one.
     */
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return factory.createSocket(socket, host, port, autoClose);
    }

    public Socket createSocket(InetAddress address, int port) throws IOException {
        return factory.createSocket(address, port);
    }

    public Socket createSocket(String host, int port, 
            InetAddress localAddress, int localPort) throws IOException {
        return factory.createSocket(host, port, localAddress, localPort);
    }

    public Socket createSocket(InetAddress address, int port, 
            InetAddress localAddress, int localPort) throws IOException {
        return factory.createSocket(address, port, localAddress, localPort);
    }
}
