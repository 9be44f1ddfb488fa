package com.huawei.ilmt.extern.service.devmap.devmapcdr;

/**
 * Container for insert and extract. _read replaces value with a new struct.
 */
public final class LoadShelfReportStructHolder implements org.omg.CORBA.portable.Streamable
{
	public LoadShelfReportStruct value = null;

	public LoadShelfReportStructHolder ()
	{
	}

	public LoadShelfReportStructHolder (LoadShelfReportStruct initial)
	{
		value = initial;
	}

	public void _read (org.omg.CORBA.portable.InputStream i)
	{
		value = LoadShelfReportStructHelper.read (i);
	}

	public void _write (org.omg.CORBA.portable.OutputStream o)
	{
		LoadShelfReportStructHelper.write (o, value);
	}

	public org.omg.CORBA.TypeCode _type ()
	{
		return LoadShelfReportStructHelper.type ();
	}

}
