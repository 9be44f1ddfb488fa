/*
 * Topology element for a cabinet or a board frame whose strNeType label is chosen from a
 * TopNetProperty frame type byte. metainfo, returned by GetIlpClass, describes the class to the
 * ilog model, and the identifier constructors pass straight to TopoNeNodeBElement.
 */
package com.huawei.lmtiview.service.toporru;

import ilog.cpl.model.IlpClass;
import ilog.tgo.model.IltObjectInfo;

public class TopoCabinetElement extends TopoNeNodeBElement
{

    private static final long serialVersionUID = 1L;

    public static IltObjectInfo metainfo = new IltObjectInfo(TopoCabinetElement.class,
        "com.huawei.lmtiview.service.toporru.TopoCabinetElement");

    /**
     * Picks the label from the frame type: for example FRAME_TYPE_BAND gives "Cabinet" and
     * FRAME_TYPE_BBU3900_1U gives "BBU3900-1U". The cases match because the TopNetProperty
     * constants are byte compile-time constants.
     */
    public TopoCabinetElement(String strName, byte type)
    {
        super(strName);
        switch (type)
        {
            case TopNetProperty.FRAME_TYPE_BAND:
                strNeType = "Cabinet";
                break;
            case TopNetProperty.FRAME_TYPE_BAND_NBBI:
                strNeType = "NBBI";
                break;
            case TopNetProperty.FRAME_TYPE_BAND_NBOI:
                strNeType = "NBOI";
                break;
            case TopNetProperty.FRAME_TYPE_BAND_HBBI:
                strNeType = "HBBI";
                break;
            case TopNetProperty.FRAME_TYPE_BAND_HBOI:
                strNeType = "HBOI";
                break;
            case TopNetProperty.FRAME_TYPE_BAND_EBOI:
                strNeType = "EBOI";
                break;
            case TopNetProperty.FRAME_TYPE_BBU3900:
                strNeType = "BBU3900";
                break;
            case TopNetProperty.FRAME_TYPE_WRFU:
                strNeType = "WRFU";
                break;
            case TopNetProperty.FRAME_TYPE_MRFU:
                strNeType = "MRFU";
                break;
            case TopNetProperty.FRAME_TYPE_BBU3900_1U:
                strNeType = "BBU3900-1U";
                break;
            // Frame types not listed, such as FRAME_TYPE_SRXU or FRAME_TYPE_UNKNOWN, leave
            // strNeType as the superclass constructor set it.
            default:
                break;
        }
    }

    public static IltObjectInfo GetIlpClass()
    {
        return metainfo;
    }

    public TopoCabinetElement(Object identifier)
    {
        super(identifier);

    }

    public TopoCabinetElement(IlpClass clazz, Object identifier)
    {
        super(clazz, identifier);

    }

}
