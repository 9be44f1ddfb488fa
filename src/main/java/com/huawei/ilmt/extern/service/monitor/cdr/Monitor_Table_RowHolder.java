/*
 * Streamable wrapper that carries one row through an Any, using its own row and pair helpers to
 * decode and the static row write to encode.
 */
package com.huawei.ilmt.extern.service.monitor.cdr;

final public class Monitor_Table_RowHolder implements
        org.omg.CORBA.portable.Streamable {
    public Monitor_Table_Row value;
    public Monitor_Table_RowHelper rowHlp = null;
    public Key_Value_PairHelper pairHlp = null;

    /**
     * This holder owns its row and pair pools. Both constructors create them, so
     * either form can _read.
     */
    public Monitor_Table_RowHolder() {
        // The pair helper is created first so the row helper can draw pairs from it. Neither pool
        // is reset here, so each _read gets a row this holder has not handed out before.
        pairHlp = new Key_Value_PairHelper();
        rowHlp = new Monitor_Table_RowHelper(pairHlp);
    }

    public Monitor_Table_RowHolder(final Monitor_Table_Row initial) {
        this();
        value = initial;
    }

    public void _read(final org.omg.CORBA.portable.InputStream istream) {
        value = rowHlp.read(istream);
    }

    public void _write(final org.omg.CORBA.portable.OutputStream ostream) {
        Monitor_Table_RowHelper.write(ostream, value);
    }

    public org.omg.CORBA.TypeCode _type() {
        return Monitor_Table_RowHelper.type();
    }

}
