/*
 * Builds TLS client sockets from a JKS keystore whose file path and password are set through the
 * constructor or setters before createSSLSocket is called. The one keystore supplies both the
 * client key material and the trusted certificates.
 */
package com.huawei.iview.communicate;

import java.io.FileInputStream;
import java.net.Socket;
import java.security.KeyStore;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * ssl协议连接器，提供与平台ssl协议通信建立
 */
public class SSLConnector {
	private String sslCert = null;		//证书文件名称（含路径）
	private String ksPassword = null;	//访问keystore, keyPassword应相同

	public SSLConnector() {
		this(null, null);
	}

	public SSLConnector(String sslCert, String password) {
		this.sslCert = sslCert;
		this.ksPassword = password;
	}

	public void setSSLCert(String cert) {
		sslCert = cert;
	}

	public String getSSLCert() {
		return sslCert;
	}

	public void setKeyStorePassword(String password) {
		ksPassword = password;
	}

	public String getKeyStorePassword() {
		return ksPassword;
	}

	/**
	 * 根据给出的平台服务器地址和返回SSL Socket
	 * @param host 服务器地址，IP/Domain均可以
	 * @param port 服务器端口
	 * @return Socket 创建失败返回null
	 */
    Socket createSSLSocket(String host, int port){
		// Returns null without trying to connect when either setting is missing.
		if (ksPassword == null || sslCert == null){
			CommHandle.logError("Create SSL Socket failed: ksPassword or sslCert is null.");
			return null;
		}
        CommHandle.logTrace("Create SSL Socket with "+host + ":"+port);
		Socket socket = null;
		SSLContext context = null;
		KeyStore ks = null;
		try {
			char ksPass[] = ksPassword.toCharArray();
			if (ksPass == null) return null;	//非法设置

			ks = KeyStore.getInstance("JKS");
			FileInputStream ksStream = new FileInputStream(sslCert);
			try {
				ks.load(ksStream, ksPass);
			} finally {
				// The stream is closed in the finally block even when loading fails.
				ksStream.close();
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, ksPass);
			KeyManager[] keyManagers = kmf.getKeyManagers();
			TrustManagerFactory tmf = TrustManagerFactory.getInstance("SunX509");
			// Initialising the trust factory with the same keystore means the server's certificate
			// must chain to an entry in that file.
			tmf.init(ks);
			TrustManager[] trustManagers = tmf.getTrustManagers();
			context = SSLContext.getInstance("TLS");
			context.init(keyManagers, trustManagers, null);

			SSLSocketFactory sf = context.getSocketFactory();
			// The returned socket is already connected to host and port, since this form of
			// createSocket connects.
			socket = sf.createSocket(host, port);
			if (socket != null)
				CommHandle.logTrace("Create SSL Socket success:"+socket.toString());
		} catch (Exception e) {
			CommHandle.logTrace("Create SSL Socket failed. ");
			CommHandle.logException(3, e);
		}
		return socket;
	}
}
