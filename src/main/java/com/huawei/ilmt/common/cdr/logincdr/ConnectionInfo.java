package com.huawei.ilmt.common.cdr.logincdr;

import org.omg.CORBA.portable.IDLEntity;

/**
 * IDL struct of a port's connection settings: reconnect and handshake intervals and counts.
 * The order of the fields on the wire is taken from the order in which the callers fill them.
 */
public final class ConnectionInfo implements IDLEntity {

    public boolean need_process_response;
    public short bam_connect_interval;
    public short bam_connect_times;
    public short bam_handshake_interval;
    public short bam_handshake_times;
    public short lmt_handshake_interval;
    public short lmt_handshake_times;
    public short port;

    public ConnectionInfo() {
    }

    public ConnectionInfo(boolean need_process_response, short bam_connect_interval, short bam_connect_times, short bam_handshake_interval, short bam_handshake_times, short lmt_handshake_interval, short lmt_handshake_times, short port) {
        this.need_process_response = need_process_response;
        this.bam_connect_interval = bam_connect_interval;
        this.bam_connect_times = bam_connect_times;
        this.bam_handshake_interval = bam_handshake_interval;
        this.bam_handshake_times = bam_handshake_times;
        this.lmt_handshake_interval = lmt_handshake_interval;
        this.lmt_handshake_times = lmt_handshake_times;
        this.port = port;
    }

}
