/*
 * Topology element of type "HBBU": the name-based constructor sets strNeType, and metainfo,
 * returned by GetIlpClass, describes the class to the ilog model. The other constructors pass
 * straight to TopoNeNodeBElement.
 */
package com.huawei.lmtiview.service.toporru;

import ilog.cpl.model.IlpClass;
import ilog.tgo.model.IltObjectInfo;

public class TopoBBUElement extends TopoNeNodeBElement
{

    private static final long serialVersionUID = 1L;

    public static IltObjectInfo metainfo = new IltObjectInfo(TopoBBUElement.class,
        "com.huawei.lmtiview.service.toporru.TopoBBUElement");

    public TopoBBUElement(String strName, String dn)
    {
        super(strName);
        strNeType = "HBBU";
    }

    public static IltObjectInfo GetIlpClass()
    {
        return metainfo;
    }

    public TopoBBUElement(Object identifier)
    {
        super(identifier);

    }

    public TopoBBUElement(IlpClass clazz, Object identifier)
    {
        super(clazz, identifier);

    }

}
