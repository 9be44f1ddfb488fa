package com.huawei.lmtiview.service.nodebtest.cdr;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Streamable;

/**
 * Holder class : SimuMsgCpuandPidHolder will be used for out/inout operation
 *                (entity class)
 *         struct SimuMsgCpuandPid {
 * 
 *                  unsigned long sendCpuNo;
 * 
 *                  unsigned long sendPidNo;
 * 
 *                  unsigned long receiveCpuNo;
 * 
 *                  unsigned long receivePidNo;
 * 
 *                  ByteReportArray  simuMsgBody;  // struct to array
 *          }
 */

public final class SimuMsgCpuandPidHolder implements Streamable {
    /**
     * Null until it is set or _read runs. Writing a null value fails inside the helper's write.
     */
    public SimuMsgCpuandPid value;

    public SimuMsgCpuandPidHolder() {

    }

    public SimuMsgCpuandPidHolder(final SimuMsgCpuandPid initial) {
        value = initial;
    }

    /**
     * Replaces value with a newly decoded instance.
     */
    public void _read(final org.omg.CORBA.portable.InputStream istream) {
        value = SimuMsgCpuandPidHelper.read(istream);
    }

    public void _write(final org.omg.CORBA.portable.OutputStream ostream) {
        SimuMsgCpuandPidHelper.write(ostream, value);
    }

    public TypeCode _type() {
        return SimuMsgCpuandPidHelper.type();
    }

}
