package com.huawei.ilmt.extern.service.devmap.devmapcdr;

/**
 * Holder class for : FaultReportArray
 */
final public class FaultReportArrayHolder
    implements org.omg.CORBA.portable.Streamable
{
    /**
     * Internal FaultReportArray value
     */
    public FaultReportStruct[] value;

    /**
     * Default constructor
     */
    public FaultReportArrayHolder()
    { }

    /**
     * Constructor with value initialisation
     * @param initial the initial value
     */
    public FaultReportArrayHolder(FaultReportStruct[] initial)
    {
        // Kept by reference. Null is accepted here, but _write then fails on value.length.
        value = initial;
    }

    /**
     * Read FaultReportArray from a marshalled stream
     * @param istream the input stream
     */
    public void _read(org.omg.CORBA.portable.InputStream istream)
    {
        // Replaces value with a newly decoded array.
        value = FaultReportArrayHelper.read(istream);
    }

    /**
     * Write FaultReportArray into a marshalled stream
     * @param ostream the output stream
     */
    public void _write(org.omg.CORBA.portable.OutputStream ostream)
    {
        // Writes the element count, then each element.
        FaultReportArrayHelper.write(ostream, value);
    }

    /**
     * Return the FaultReportArray TypeCode
     * @return a TypeCode
     */
    public org.omg.CORBA.TypeCode _type()
    {
        // Delegates so the holder reports the helper's cached TypeCode.
        return FaultReportArrayHelper.type();
    }

}
