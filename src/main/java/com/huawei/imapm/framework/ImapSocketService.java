/*
 * Wraps the socket used to reach the server so that TCP and SSL implementations can be swapped,
 * and passes connection and message events to ImapConnectionListener objects. Callers open, then
 * establishStreams; on teardown they call shutdownStreams before close, as ImapReconnector does.
 */
package com.huawei.imapm.framework;

import javax.net.SocketFactory;

/**
 * socket服务接口<br>
 * 描述： 通过strategy模式采用TCP或SSL来实现封装<br>
 * 
 * 
 */

public interface ImapSocketService {

    /**
     * 连接服务器端口
     * 
     * @param host
     *            主机IP
     * @param port
     *            主机端口
     * @return int
     */
    int open(String host, int port);

    /**
     * 建立socket流
     * 
     * @return int
     */
    int establishStreams();

    /**
     * close streams
     */
    void shutdownStreams();

    void close();

    /**
     * ImapShakehandMgr calls this when the connection has been silent too long.
     */
    void interrupt();

    void addConnectionListener(ImapConnectionListener listener);

    ImapConnectionListener removeConnectionListener(
            ImapConnectionListener listener);

    void connectionStateChanged(final ImapConnectionEvent event);

    void messageFlowed(ImapConnectionEvent event,
            final ImapMsgPackage msg);

    int getHostPort();

    String getHostIP();
    
    public void setSocketFactory(SocketFactory socketFactory);
    
}
