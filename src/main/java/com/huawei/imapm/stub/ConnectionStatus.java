/*
 * Mutable data carrier pairing a status code with a port, both 16-bit shorts.
 */
package com.huawei.imapm.stub;

import org.omg.CORBA.portable.IDLEntity;

public final class ConnectionStatus implements IDLEntity {
    public short Status;
    public short Port;

    public ConnectionStatus() {
    }

    public ConnectionStatus(short Status, short Port) {
        this.Status = Status;
        this.Port = Port;
    }
}
