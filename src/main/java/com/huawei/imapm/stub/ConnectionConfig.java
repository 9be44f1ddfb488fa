/*
 * Mutable carrier of connection settings: handshake and reconnection counts and intervals, a
 * handshake-response flag and a port, each a 16-bit short except the flag.
 */
package com.huawei.imapm.stub;

import org.omg.CORBA.portable.IDLEntity;

public final class ConnectionConfig implements IDLEntity {
    public short HandshakeTimes;
    public short HandshakeInterval;
    public short ReconnectionTimes;
    public short ReconnectionInterval;
    public boolean NeedHandshakeResp;
    /**
     * Held as a signed short, so a port above 32767 is stored negative: 40000 becomes 40000 -
     * 65536 = -25536.
     */
    public short Port;

    public ConnectionConfig() {
    }

    public ConnectionConfig(short HandshakeTimes, short HandshakeInterval, short ReconnectionTimes,
            short ReconnectionInterval, boolean NeedHandshakeResp, short Port) {
        this.HandshakeTimes = HandshakeTimes;
        this.HandshakeInterval = HandshakeInterval;
        this.ReconnectionTimes = ReconnectionTimes;
        this.ReconnectionInterval = ReconnectionInterval;
        this.NeedHandshakeResp = NeedHandshakeResp;
        this.Port = Port;
    }
}
