/*
 * IDL struct pairing a short Type with an int Timeout; TimeoutConfHelper encodes them in that
 * order.
 */
package com.huawei.imapm.stub;

import org.omg.CORBA.portable.IDLEntity;

public final class TimeoutConf implements IDLEntity {
    // instance variables
    public short Type;
    public int Timeout;

    // constructors
    public TimeoutConf() {
    }

    public TimeoutConf(short a_Type, int a_Timeout) {
        Type = a_Type;
        Timeout = a_Timeout;
    }
}
