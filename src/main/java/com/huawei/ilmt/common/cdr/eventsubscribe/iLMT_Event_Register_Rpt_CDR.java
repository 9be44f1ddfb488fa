package com.huawei.ilmt.common.cdr.eventsubscribe;

import org.omg.CORBA.portable.IDLEntity;

/**
 * IDL struct of a broadcast report: the report text.
 */
public final class iLMT_Event_Register_Rpt_CDR implements IDLEntity {

    public String return_bro_cmds;

    public iLMT_Event_Register_Rpt_CDR() {
    }

    public iLMT_Event_Register_Rpt_CDR(String return_bro_cmds) {
        this.return_bro_cmds = return_bro_cmds;
    }

}
