/*
 * Streamable wrapper that carries a table through an Any, encoding through the static write and
 * decoding through its own helper instance.
 */
package com.huawei.ilmt.extern.service.monitor.cdr;

final public class Monitor_TableHolder implements org.omg.CORBA.portable.Streamable {
    public Monitor_Table_Row[] value;

    private Monitor_TableHelper tableHlp = null;

    /**
     * Both constructors create a helper, so either form can _read. Each holder has its own
     * pools.
     */
    public Monitor_TableHolder() {
        // Each holder gets a separate helper, so tables read through different holders never share
        // pooled rows or arrays.
        tableHlp = new Monitor_TableHelper();
    }

    public Monitor_TableHolder(final Monitor_Table_Row[] initial) {
        this();
        value = initial;
    }

    public void _read(final org.omg.CORBA.portable.InputStream istream) {
        value = tableHlp.read(istream);
    }

    public void _write(final org.omg.CORBA.portable.OutputStream ostream) {
        Monitor_TableHelper.write(ostream, value);
    }

    public org.omg.CORBA.TypeCode _type() {
        return Monitor_TableHelper.type();
    }

}
