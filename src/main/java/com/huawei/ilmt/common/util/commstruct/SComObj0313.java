package com.huawei.ilmt.common.util.commstruct;

/**
 * This class is the fixed description of object 313, "BRA MGW", the left list of the BRA
 * subscriber view (CommonPane type 102). Its browse command is answered with a RECINFO block (query
 * ID and record count) that SubscriberExRptProcess hands to the paged listing; the records are then
 * fetched by the iteration command (MARK_ITER_OP) and the query is dropped by MARK_DELITER_OP. A
 * click on a row shows that MGW through the view command. The fields assigned here are inherited
 * from SComObj.
 */
public class SComObj0313 extends SComObj
{
    public SComObj0313()
    {
        initObj();
    }

    /**
     * Attributes first, then each command's parameters followed by its SCmd, as the parameters
     * read oAttrItems.
     */
    private void initObj()
    {
        iObjID = 313;
        iNextObjID = 0;
        strDisplayName = "BRA MGW";
        iSonIDs = new int[0];
        strSonNames = new String[0];

        oAttrItems = new SAttributeItem[4];
        oAttrItems[0] = new SAttributeItem(0x0, 0x0, 0x0, 0x0, 0x7FFFFFFE, 0x0, 0x0, false, "Query ID", "", "",
            "", "", new String[] {}, new String[] {}, new boolean[] {});
        oAttrItems[1] = new SAttributeItem(0x1, 0x0, 0x0, 0x0, 0x7FFFFFFE, 0x1, 0x0, false, "Start Index", "", "",
            "", "", new String[] {}, new String[] {}, new boolean[] {});
        oAttrItems[2] = new SAttributeItem(0x2, 0x0, 0x0, 0x0, 0x7FFFFFFE, 0x2, 0x0, false, "End Index", "", "",
            "", "", new String[] {}, new String[] {}, new boolean[] {});
        oAttrItems[3] = new SAttributeItem(0x3, 0x0, 0x1, 0x0, 0xFFFF, 0x3, 0x0, true, "MGW ID", "", "", "", "",
            new String[] {}, new String[] {}, new boolean[] {});

        oCmds = new SCmd[5];
        oCmds[0] = new SCmd(0, 0, 0, 1, -1, false, false, "LST BRAMGW", "List BRA MGWs", "",
            "com.huawei.ilmt.service.subscriber.SubscriberExRptProcess", "", "LST_BRAMGW_313", "", -1, "",
            new SParaItem[0]);

        SParaItem[] sParaItems1 = new SParaItem[3];
        sParaItems1[0] = new SParaItem(0, 0, 1, false, true, false, false, true, "", oAttrItems[0].strFlagSet, "QID",
            "", oAttrItems[0]);
        sParaItems1[1] = new SParaItem(1, 0, 2, false, true, false, false, true, "", oAttrItems[1].strFlagSet, "SIDX",
            "", oAttrItems[1]);
        sParaItems1[2] = new SParaItem(2, 0, 3, false, true, false, false, true, "", oAttrItems[2].strFlagSet, "EIDX",
            "", oAttrItems[2]);
        oCmds[1] = new SCmd(0, 1, 0, 1, -1, false, false, "LST QRYREC", "List Query Records", "", "", "",
            "MARK_ITER_OP", "", -1, "", sParaItems1);

        SParaItem[] sParaItems2 = new SParaItem[1];
        sParaItems2[0] = new SParaItem(0, 0, 1, false, true, false, false, true, "", oAttrItems[0].strFlagSet, "QID",
            "", oAttrItems[0]);
        oCmds[2] = new SCmd(0, 2, 0, 10, -1, false, false, "RMV QRYREC", "Remove Query", "", "", "",
            "MARK_DELITER_OP", "", -1, "", sParaItems2);

        SParaItem[] sParaItems3 = new SParaItem[1];
        sParaItems3[0] = new SParaItem(3, 0, 1, false, true, false, false, true, "", oAttrItems[3].strFlagSet, "MGW",
            "", oAttrItems[3]);
        oCmds[3] = new SCmd(0, 3, 0, 2, -1, false, false, "DSP BRAMGW", "Display BRA MGW", "", "", "",
            "DSP_BRAMGW_313", "", -1, "", sParaItems3);

        // The filter (MARK_FILTER_OP): the browse command with the MGW as an optional condition,
        // answered like the browse. Its action type is not a browse one, so the condition browser
        // asks for the condition.
        SParaItem[] sParaItems4 = new SParaItem[1];
        sParaItems4[0] = new SParaItem(3, 0, 1, false, false, false, false, true, "", oAttrItems[3].strFlagSet, "MGW",
            "", oAttrItems[3]);
        oCmds[4] = new SCmd(0, 4, 0, 10, -1, false, false, "LST BRAMGW", "Filter BRA MGWs", "",
            "com.huawei.ilmt.service.subscriber.SubscriberExRptProcess", "", "MARK_FILTER_OP", "", -1, "",
            sParaItems4);

        // No configuration group: the MGWs are only listed here.
        opGrpItems = new SOpGrpItem[0];
    }
}
