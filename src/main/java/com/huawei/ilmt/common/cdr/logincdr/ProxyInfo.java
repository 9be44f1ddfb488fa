package com.huawei.ilmt.common.cdr.logincdr;

import org.omg.CORBA.portable.IDLEntity;

/**
 * IDL struct naming the device and proxy addresses and ports and the run mode.
 * The order of the fields on the wire is taken from the order in which the callers fill them.
 */
public final class ProxyInfo implements IDLEntity {

    public String ne_addr;
    public short ne_port;
    public String proxy_addr;
    public short proxy_port;
    public short run_mode;

    public ProxyInfo() {
    }

    public ProxyInfo(String ne_addr, short ne_port, String proxy_addr, short proxy_port, short run_mode) {
        this.ne_addr = ne_addr;
        this.ne_port = ne_port;
        this.proxy_addr = proxy_addr;
        this.proxy_port = proxy_port;
        this.run_mode = run_mode;
    }

}
