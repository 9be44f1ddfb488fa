/*
 * Plain data record of two shorts and three strings with public fields; OutputWindowHelper reads
 * and writes them in declaration order, so that order is the wire layout.
 */
package com.huawei.imapm.stub;

import org.omg.CORBA.portable.IDLEntity;

public final class OutputWindow implements IDLEntity {
    public short OpenOrClose;

    public String UserName;

    public String Password;

    public short ThroughProxy;

    public String NEIpAddress;

    public OutputWindow() {
    }

    public OutputWindow(short OpenOrClose_, String UserName_, String Password_, short ThroughProxy_,
            String NEIpAddress_) {
        OpenOrClose = OpenOrClose_;
        UserName = UserName_;
        Password = Password_;
        ThroughProxy = ThroughProxy_;
        NEIpAddress = NEIpAddress_;
    }
}
