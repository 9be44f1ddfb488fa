/*
 * Wraps one LoadFrameReportStruct as a CORBA Streamable; reading, writing and the TypeCode all go
 * through LoadFrameReportStructHelper, and value stays null until set.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

public final class LoadFrameReportStructHolder implements org.omg.CORBA.portable.Streamable
{
	public LoadFrameReportStruct value = null;

	public LoadFrameReportStructHolder ()
	{
	}

	public LoadFrameReportStructHolder (LoadFrameReportStruct initial)
	{
		value = initial;
	}

	public void _read (org.omg.CORBA.portable.InputStream i)
	{
		value = LoadFrameReportStructHelper.read (i);
	}

	public void _write (org.omg.CORBA.portable.OutputStream o)
	{
		LoadFrameReportStructHelper.write (o, value);
	}

	public org.omg.CORBA.TypeCode _type ()
	{
		return LoadFrameReportStructHelper.type ();
	}

}
