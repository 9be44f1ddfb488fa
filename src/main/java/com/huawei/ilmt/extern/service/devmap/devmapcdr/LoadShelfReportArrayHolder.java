/*
 * Carries a LoadShelfReportStruct array as a CORBA Streamable, delegating reading, writing and the
 * TypeCode to LoadShelfReportArrayHelper; value starts null and _read replaces it whole.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

public final class LoadShelfReportArrayHolder implements org.omg.CORBA.portable.Streamable
{
	public LoadShelfReportStruct value[] = null;

	public LoadShelfReportArrayHolder ()
	{
	}

	public LoadShelfReportArrayHolder (LoadShelfReportStruct[] initial)
	{
		value = initial;
	}

	public void _read (org.omg.CORBA.portable.InputStream i)
	{
		value = LoadShelfReportArrayHelper.read (i);
	}

	public void _write (org.omg.CORBA.portable.OutputStream o)
	{
		LoadShelfReportArrayHelper.write (o, value);
	}

	public org.omg.CORBA.TypeCode _type ()
	{
		return LoadShelfReportArrayHelper.type ();
	}

}
