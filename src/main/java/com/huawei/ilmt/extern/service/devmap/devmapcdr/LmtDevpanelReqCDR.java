/*
 * Holds a message type and a byte payload; LmtDevpanelReqCDRHelper writes msgType before
 * reportDatas, whatever the declaration order.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

public final class LmtDevpanelReqCDR
    implements org.omg.CORBA.portable.IDLEntity
{

    public byte reportDatas[];

    public int msgType;

    public LmtDevpanelReqCDR()
    {
    }

    public LmtDevpanelReqCDR(int __msgType, byte rpt[])
    {
        msgType = __msgType;
        reportDatas = rpt;
    }
}
