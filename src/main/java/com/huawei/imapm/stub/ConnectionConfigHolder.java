/*
 * Streamable wrapper around a ConnectionConfig reference; encoding, decoding and the TypeCode all
 * come from ConnectionConfigHelper.
 */
package com.huawei.imapm.stub;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ConnectionConfigHolder implements Streamable {
    public ConnectionConfig value;

    public ConnectionConfigHolder() {
    }

    public ConnectionConfigHolder(ConnectionConfig arg) {
        value = arg;
    }

    public void _read(InputStream input) {
        // Each decode assigns a fresh ConnectionConfig object to value.
        value = ConnectionConfigHelper.read(input);
    }

    public void _write(OutputStream output) {
        ConnectionConfigHelper.write(output, value);
    }

    public TypeCode _type() {
        return ConnectionConfigHelper.type();
    }
}
