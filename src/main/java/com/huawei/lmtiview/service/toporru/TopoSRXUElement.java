/*
 * Topology element for the SRXU network element type. It extends TopoNeNodeBElement, sets
 * strNeType to "SRXU" in its name constructor, and exposes its IltObjectInfo metadata through
 * GetIlpClass.
 */
package com.huawei.lmtiview.service.toporru;

import ilog.cpl.model.IlpClass;
import ilog.tgo.model.IltObjectInfo;

public class TopoSRXUElement extends TopoNeNodeBElement
{
	public TopoSRXUElement(String strName, String key)
	{
		super(strName);
		this.strNeType = "SRXU";
	}

    public static IltObjectInfo metainfo = new IltObjectInfo(TopoSRXUElement.class, "com.huawei.lmtiview.service.toporru.TopoSRXUElement");   

    public static IltObjectInfo GetIlpClass() {
        return metainfo;
    }

    public TopoSRXUElement(Object identity) {
        super(identity);
    }

    public TopoSRXUElement(IlpClass clazz, Object identity) {
        super(clazz, identity);
    }
}
