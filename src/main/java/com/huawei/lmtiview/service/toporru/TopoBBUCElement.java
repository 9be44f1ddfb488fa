/*
 * Topology element of type "HBBUC": the name-based constructor sets strNeType, and metainfo,
 * returned by GetIlpClass, describes the class to the ilog model. The other two constructors pass
 * their arguments straight to TopoNeNodeBElement.
 */
package com.huawei.lmtiview.service.toporru;

import ilog.cpl.model.IlpClass;
import ilog.tgo.model.IltObjectInfo;

public class TopoBBUCElement extends TopoNeNodeBElement
{
    private static final long serialVersionUID = 1L;
    
    public static IltObjectInfo metainfo = new IltObjectInfo(
        TopoBBUCElement.class,
        "com.huawei.lmtiview.service.toporru.TopoBBUCElement");
    
    public TopoBBUCElement(String strName, String dn)
    {
        super(strName);
        strNeType = "HBBUC";
    }
    
    public static IltObjectInfo GetIlpClass()
    {
        return metainfo;
    }
    
    public TopoBBUCElement(Object identifier)
    {
        super(identifier);
    }
    
    public TopoBBUCElement(IlpClass clazz, Object identifier)
    {
        super(clazz, identifier);
    }
    
}
