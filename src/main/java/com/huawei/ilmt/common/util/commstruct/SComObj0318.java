package com.huawei.ilmt.common.util.commstruct;

/**
 * This class is the fixed description of object 318, "BRA Subscriber", the right list of the BRA
 * subscriber view: the subscribers of the MGW chosen in the list of object 313. That row's values
 * come in keyed by their column names, so the browse parameter MGW is found through the attribute
 * name "MGW ID". Listing works as in object 313 (RECINFO, then MARK_ITER_OP pages); a click on a
 * row shows that subscriber through the view command, which gives the configuration panel the
 * instance its one group modifies or removes (the group also adds subscribers). The fields assigned
 * here are inherited from SComObj.
 */
public class SComObj0318 extends SComObj
{
    public SComObj0318()
    {
        initObj();
    }

    /**
     * Attributes first, then each command's parameters followed by its SCmd, then the group, as the
     * parameters read oAttrItems and the group lists the operation IDs.
     */
    private void initObj()
    {
        iObjID = 318;
        iNextObjID = 0;
        strDisplayName = "BRA Subscriber";
        iSonIDs = new int[0];
        strSonNames = new String[0];

        oAttrItems = new SAttributeItem[6];
        oAttrItems[0] = new SAttributeItem(0x0, 0x0, 0x0, 0x0, 0x7FFFFFFE, 0x0, 0x0, false, "Query ID", "", "",
            "", "", new String[] {}, new String[] {}, new boolean[] {});
        oAttrItems[1] = new SAttributeItem(0x1, 0x0, 0x0, 0x0, 0x7FFFFFFE, 0x1, 0x0, false, "Start Index", "", "",
            "", "", new String[] {}, new String[] {}, new boolean[] {});
        oAttrItems[2] = new SAttributeItem(0x2, 0x0, 0x0, 0x0, 0x7FFFFFFE, 0x2, 0x0, false, "End Index", "", "",
            "", "", new String[] {}, new String[] {}, new boolean[] {});
        // The key attributes (third argument 1) are sent whenever they hold a value.
        oAttrItems[3] = new SAttributeItem(0x3, 0x1, 0x1, 0x0, 0x20, 0x3, 0x0, true, "Subscriber Number", "", "",
            "", "", new String[] {}, new String[] {}, new boolean[] {});
        oAttrItems[4] = new SAttributeItem(0x4, 0x0, 0x1, 0x0, 0xFFFF, 0x4, 0x0, true, "MGW ID", "", "", "", "",
            new String[] {}, new String[] {}, new boolean[] {});
        oAttrItems[5] = new SAttributeItem(0x5, 0x0, 0x0, 0x0, 0xFF, 0x5, 0x0, true, "Port", "", "", "", "",
            new String[] {}, new String[] {}, new boolean[] {});

        oCmds = new SCmd[8];
        SParaItem[] sParaItems0 = new SParaItem[1];
        sParaItems0[0] = new SParaItem(4, 0, 1, false, false, false, false, true, "", oAttrItems[4].strFlagSet, "MGW",
            "", oAttrItems[4]);
        oCmds[0] = new SCmd(0, 0, 0, 1, -1, false, false, "LST BRASUB", "List BRA Subscribers", "",
            "com.huawei.ilmt.service.subscriber.SubscriberExRptProcess", "", "LST_BRASUB_318", "", -1, "",
            sParaItems0);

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

        SParaItem[] sParaItems3 = new SParaItem[3];
        sParaItems3[0] = new SParaItem(3, 1, 1, false, true, false, false, true, "", oAttrItems[3].strFlagSet, "DN",
            "", oAttrItems[3]);
        sParaItems3[1] = new SParaItem(4, 0, 2, false, true, false, false, true, "", oAttrItems[4].strFlagSet, "MGW",
            "", oAttrItems[4]);
        sParaItems3[2] = new SParaItem(5, 0, 3, false, true, false, false, true, "", oAttrItems[5].strFlagSet, "PORT",
            "", oAttrItems[5]);
        oCmds[3] = new SCmd(0, 3, 0, 3, -1, false, false, "ADD BRASUB", "Add BRA Subscriber", "", "", "",
            "ADD_BRASUB_318", "", -1, "", sParaItems3);

        SParaItem[] sParaItems4 = new SParaItem[2];
        sParaItems4[0] = new SParaItem(3, 1, 1, false, true, false, false, true, "", oAttrItems[3].strFlagSet, "DN",
            "", oAttrItems[3]);
        sParaItems4[1] = new SParaItem(5, 0, 2, false, false, false, false, true, "", oAttrItems[5].strFlagSet, "PORT",
            "", oAttrItems[5]);
        oCmds[4] = new SCmd(0, 4, 0, 5, -1, false, false, "MOD BRASUB", "Modify BRA Subscriber", "", "", "",
            "MOD_BRASUB_318", "", -1, "", sParaItems4);

        SParaItem[] sParaItems5 = new SParaItem[1];
        sParaItems5[0] = new SParaItem(3, 1, 1, false, true, false, false, true, "", oAttrItems[3].strFlagSet, "DN",
            "", oAttrItems[3]);
        oCmds[5] = new SCmd(0, 5, 0, 4, -1, false, false, "RMV BRASUB", "Remove BRA Subscriber", "", "", "",
            "RMV_BRASUB_318", "", -1, "Remove the BRA subscriber?", sParaItems5);

        SParaItem[] sParaItems6 = new SParaItem[1];
        sParaItems6[0] = new SParaItem(3, 1, 1, false, true, false, false, true, "", oAttrItems[3].strFlagSet, "DN",
            "", oAttrItems[3]);
        oCmds[6] = new SCmd(0, 6, 0, 2, -1, false, false, "DSP BRASUB", "Display BRA Subscriber", "", "", "",
            "DSP_BRASUB_318", "", -1, "", sParaItems6);

        // The filter (MARK_FILTER_OP): the browse command with each attribute as an optional condition,
        // answered like the browse. Its action type is not a browse one, so the condition browser asks
        // for the conditions.
        SParaItem[] sParaItems7 = new SParaItem[3];
        sParaItems7[0] = new SParaItem(3, 1, 1, false, false, false, false, true, "", oAttrItems[3].strFlagSet, "DN",
            "", oAttrItems[3]);
        sParaItems7[1] = new SParaItem(4, 0, 2, false, false, false, false, true, "", oAttrItems[4].strFlagSet, "MGW",
            "", oAttrItems[4]);
        sParaItems7[2] = new SParaItem(5, 0, 3, false, false, false, false, true, "", oAttrItems[5].strFlagSet, "PORT",
            "", oAttrItems[5]);
        oCmds[7] = new SCmd(0, 7, 0, 10, -1, false, false, "LST BRASUB", "Filter BRA Subscribers", "",
            "com.huawei.ilmt.service.subscriber.SubscriberExRptProcess", "", "MARK_FILTER_OP", "", -1, "",
            sParaItems7);

        opGrpItems = new SOpGrpItem[1];
        opGrpItems[0] = new SOpGrpItem(0, "BRA Subscriber", new int[] {3, 4, 5});
    }
}
