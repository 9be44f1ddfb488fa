/*
 * Topology element for an RRU device, marked with type string "RRU" when built by name; its
 * metainfo hides the parent's.
 */
package com.huawei.lmtiview.service.toporru;

import ilog.cpl.model.IlpClass;
import ilog.tgo.model.IltObjectInfo;

public class TopoRRUElement extends TopoNeNodeBElement
{
    /**
     * Sets strNeType after the parent constructor, which leaves it empty.
     */
    public TopoRRUElement(String strName, String key)
    {
        super(strName);
        strNeType = "RRU";
    }

    public static IltObjectInfo metainfo = new IltObjectInfo(TopoRRUElement.class,
            "com.huawei.lmtiview.service.toporru.TopoRRUElement");

    public static IltObjectInfo GetIlpClass()
    {
        return metainfo;
    }

    public TopoRRUElement(Object identifer)
    {
        super(identifer);
    }

    public TopoRRUElement(IlpClass icls, Object identifer)
    {
        super(icls, identifer);
    }

}
