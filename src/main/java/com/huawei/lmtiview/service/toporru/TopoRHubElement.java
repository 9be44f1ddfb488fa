/*
 * Topology element for a hub device, marked with type string "RHUB" when built by name; its
 * metainfo hides the parent's.
 */
package com.huawei.lmtiview.service.toporru;

import ilog.cpl.model.IlpClass;
import ilog.tgo.model.IltObjectInfo;

public class TopoRHubElement extends TopoNeNodeBElement
{
    /**
     * Sets strNeType after the parent constructor, which leaves it empty.
     */
    public TopoRHubElement(String strName, String key)
    {
        super(strName);
        strNeType = "RHUB";
    }

    public static IltObjectInfo metainfo = new IltObjectInfo(TopoRHubElement.class,
            "com.huawei.lmtiview.service.toporru.TopoRHubElement");

    public static IltObjectInfo GetIlpClass()
    {
        return metainfo;
    }

    public TopoRHubElement(Object identifer)
    {
        super(identifer);
    }

    public TopoRHubElement(IlpClass icls, Object identifer)
    {
        super(icls, identifer);
    }

}
