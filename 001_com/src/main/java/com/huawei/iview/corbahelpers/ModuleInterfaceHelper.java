package com.huawei.iview.corbahelpers;

/**
 * Helper named by the module manager's callers when they ask for a module reference; the module
 * manager calls narrow on it by reflection.
 */
public class ModuleInterfaceHelper
{
    private static org.omg.CORBA.TypeCode _tc = null;

    public static org.omg.CORBA.TypeCode type()
    {
		if (_tc == null) {
		    org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
		    _tc = orb.create_interface_tc(id(), "ModuleInterface");
		}
		return _tc;
    }

    public static String id()
    {
		return _id;
    }

    private static final String _id = "IDL:com/huawei/iview/corbahelpers/ModuleInterface:1.0";

    /**
     * Null maps to null and a reference that already is a ModuleInterface is returned as it is.
     * This build has no stub class for the interface, so any other object throws BAD_PARAM.
     */
    public static ModuleInterface narrow(org.omg.CORBA.Object obj)
    {
		if (obj == null)
			return null;
		else if (obj instanceof ModuleInterface)
		    return (ModuleInterface)obj;
		else
		    throw new org.omg.CORBA.BAD_PARAM();
    }
}
