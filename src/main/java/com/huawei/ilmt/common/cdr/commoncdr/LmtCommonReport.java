package com.huawei.ilmt.common.cdr.commoncdr;

import org.omg.CORBA.portable.IDLEntity;

/**
 * IDL struct of the reply to an output page request: the result code and the port of the page.
 * The order of the fields on the wire is taken from the order in which the callers fill them.
 */
public final class LmtCommonReport implements IDLEntity {

    public int result;
    public short port;

    public LmtCommonReport() {
    }

    public LmtCommonReport(int result, short port) {
        this.result = result;
        this.port = port;
    }

}
