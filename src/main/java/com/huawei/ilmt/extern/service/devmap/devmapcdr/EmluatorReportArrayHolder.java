package com.huawei.ilmt.extern.service.devmap.devmapcdr;

/**
 * Holder class for : EmluatorReportArray
 */
final public class EmluatorReportArrayHolder
    implements org.omg.CORBA.portable.Streamable
{
    /**
     * Internal EmluatorReportArray value
     */
    public EmluatorReportStruct[] value;

    /**
     * Default constructor
     */
    public EmluatorReportArrayHolder()
    { }

    /**
     * Constructor with value initialisation
     * @param initial the initial value
     */
    public EmluatorReportArrayHolder(EmluatorReportStruct[] initial)
    {
        // The array is kept by reference. Null is accepted here, but _write then fails on
        // value.length.
        value = initial;
    }

    /**
     * Read EmluatorReportArray from a marshalled stream
     * @param istream the input stream
     */
    public void _read(org.omg.CORBA.portable.InputStream istream)
    {
        // Replaces value with a newly decoded array.
        value = EmluatorReportArrayHelper.read(istream);
    }

    /**
     * Write EmluatorReportArray into a marshalled stream
     * @param ostream the output stream
     */
    public void _write(org.omg.CORBA.portable.OutputStream ostream)
    {
        EmluatorReportArrayHelper.write(ostream, value);
    }

    /**
     * Return the EmluatorReportArray TypeCode
     * @return a TypeCode
     */
    public org.omg.CORBA.TypeCode _type()
    {
        // Delegates so the holder reports the helper's cached TypeCode.
        return EmluatorReportArrayHelper.type();
    }

}
