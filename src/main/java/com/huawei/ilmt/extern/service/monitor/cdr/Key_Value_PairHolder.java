package com.huawei.ilmt.extern.service.monitor.cdr;

final public class Key_Value_PairHolder implements org.omg.CORBA.portable.Streamable {
    private Key_Value_PairHelper pairHlp = null;

    public Key_Value_Pair value;

    /**
     * Both constructors create a helper, so either form can _read. Each holder has its own
     * pair pool.
     */
    public Key_Value_PairHolder() {
        pairHlp = new Key_Value_PairHelper();
    }

    public Key_Value_PairHolder(final Key_Value_Pair initial) {
        this();
        value = initial;
    }

    public void _read(final org.omg.CORBA.portable.InputStream istream) {
        value = pairHlp.read(istream);
    }

    public void _write(final org.omg.CORBA.portable.OutputStream ostream) {
        Key_Value_PairHelper.write(ostream, value);
    }

    public org.omg.CORBA.TypeCode _type() {
        return Key_Value_PairHelper.type();
    }

}
