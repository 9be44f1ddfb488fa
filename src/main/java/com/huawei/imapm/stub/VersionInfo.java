/*
 * Plain data for the VersionInfo struct: a name and a short id, null and zero by default.
 */
package com.huawei.imapm.stub;

public final class VersionInfo implements org.omg.CORBA.portable.IDLEntity
{
	public String VersionName = null;
	public short VersionID = (short) 0;

	public VersionInfo()
	{
	}

	public VersionInfo(String _VersionName, short _VersionID)
	{
		VersionName = _VersionName;
		VersionID = _VersionID;
	}
}
