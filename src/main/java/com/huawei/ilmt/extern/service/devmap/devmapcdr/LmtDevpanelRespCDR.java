/*
 * Holds a message type, a return code and a byte payload; LmtDevpanelRespCDRHelper fixes the wire
 * order as msgType, returnCode, reportDatas.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

public final class LmtDevpanelRespCDR
    implements org.omg.CORBA.portable.IDLEntity
{

    public byte reportDatas[];

    public int msgType;

    public int returnCode;

    public LmtDevpanelRespCDR()
    {
    }

    public LmtDevpanelRespCDR(int __msgType, int rc, byte rpt[])
    {
        msgType = __msgType;
        returnCode = rc;
        reportDatas = rpt;
    }
}
