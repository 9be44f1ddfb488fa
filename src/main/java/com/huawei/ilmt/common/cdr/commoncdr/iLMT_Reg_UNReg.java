package com.huawei.ilmt.common.cdr.commoncdr;

import org.omg.CORBA.portable.IDLEntity;

/**
 * IDL struct asking to register (0) or unregister (1) a report handler.
 */
public final class iLMT_Reg_UNReg implements IDLEntity {

    public short RegOrUNReg;

    public iLMT_Reg_UNReg() {
    }

    public iLMT_Reg_UNReg(short RegOrUNReg) {
        this.RegOrUNReg = RegOrUNReg;
    }

}
