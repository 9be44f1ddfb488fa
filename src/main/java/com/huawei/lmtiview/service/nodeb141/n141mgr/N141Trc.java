package com.huawei.lmtiview.service.nodeb141.n141mgr;

import com.huawei.iview.util.DebugTracer;

/**
 * Trace output of the N141 module, handed on to DebugTracer.
 */
public class N141Trc {

    private N141Trc() {
    }

    /**
     * Traces an error.
     *
     * @param strWhere where it happened, "Class::method"
     * @param strInfo the error text
     */
    public static void Error(String strWhere, String strInfo) {
        int iPos = strWhere.indexOf("::");
        if (iPos < 0) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, strWhere, "", strInfo);
        } else {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, strWhere.substring(0, iPos),
                    strWhere.substring(iPos + 2), strInfo);
        }
    }
}
