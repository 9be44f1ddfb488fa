package com.huawei.ilmt.extern.service.devmap.devmapcdr;

/**
 * Holder class for : EmluatorReportStruct
 */
final public class EmluatorReportStructHolder
    implements org.omg.CORBA.portable.Streamable
{
    /**
     * Internal EmluatorReportStruct value
     */
    public EmluatorReportStruct value;

    /**
     * Default constructor
     */
    public EmluatorReportStructHolder()
    { }

    /**
     * Constructor with value initialisation
     * @param initial the initial value
     */
    public EmluatorReportStructHolder(EmluatorReportStruct initial)
    {
        // Kept by reference. A null value is accepted here and only reaches the helper on _write.
        value = initial;
    }

    /**
     * Read EmluatorReportStruct from a marshalled stream
     * @param istream the input stream
     */
    public void _read(org.omg.CORBA.portable.InputStream istream)
    {
        // Replaces value with a newly decoded struct.
        value = EmluatorReportStructHelper.read(istream);
    }

    /**
     * Write EmluatorReportStruct into a marshalled stream
     * @param ostream the output stream
     */
    public void _write(org.omg.CORBA.portable.OutputStream ostream)
    {
        // Field order on the wire is fixed by the helper, so _read and _write stay symmetric.
        EmluatorReportStructHelper.write(ostream, value);
    }

    /**
     * Return the EmluatorReportStruct TypeCode
     * @return a TypeCode
     */
    public org.omg.CORBA.TypeCode _type()
    {
        // Delegates so holder and helper report the same cached TypeCode.
        return EmluatorReportStructHelper.type();
    }

}
