/*
 * Streamable wrapper for a CommonReport reference; all marshalling and the TypeCode come from
 * CommonReportHelper.
 */
package com.huawei.imapm.stub;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class CommonReportHolder implements Streamable {
    public CommonReport value;

    public CommonReportHolder() {
    }

    public CommonReportHolder(CommonReport arg) {
        value = arg;
    }

    public void _read(InputStream input) {
        // Decoding assigns a new object to value instead of reusing the old one.
        value = CommonReportHelper.read(input);
    }

    public void _write(OutputStream output) {
        CommonReportHelper.write(output, value);
    }

    public TypeCode _type() {
        return CommonReportHelper.type();
    }
}
