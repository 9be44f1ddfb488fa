package com.huawei.iview.corbahelpers;

/**
 * Helper named by the module manager's callers when they ask for a module reference; the module
 * manager calls narrow on it by reflection.
 */
public class ModuleInterfaceHelper
{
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
