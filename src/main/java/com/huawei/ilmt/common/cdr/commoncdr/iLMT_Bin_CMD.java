package com.huawei.ilmt.common.cdr.commoncdr;

import org.omg.CORBA.portable.IDLEntity;

/**
 * IDL struct of a binary command: the handler, reserved named values, the sub-command code (0 send,
 * 1 register, 3 unregister), the reply codes waited for and the message bytes.
 * The order of the fields on the wire is taken from the order in which the callers fill them.
 */
public final class iLMT_Bin_CMD implements IDLEntity {

    public int handler;
    public com.huawei.imapm.stub.NamedValue[] reserve;
    public int sub_cmd_code;
    public int[] sync_cmd_codes;
    public int[] asyn_cmd_codes;
    public byte[] msg;

    public iLMT_Bin_CMD() {
    }

    public iLMT_Bin_CMD(int handler, com.huawei.imapm.stub.NamedValue[] reserve, int sub_cmd_code, int[] sync_cmd_codes, int[] asyn_cmd_codes, byte[] msg) {
        this.handler = handler;
        this.reserve = reserve;
        this.sub_cmd_code = sub_cmd_code;
        this.sync_cmd_codes = sync_cmd_codes;
        this.asyn_cmd_codes = asyn_cmd_codes;
        this.msg = msg;
    }

}
