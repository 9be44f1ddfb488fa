/*
 * Builds, when constructed, a fixed description of object type 148, "PRRU Board", in the fields
 * inherited from SComObj: no child objects, 32 attribute items, 14 commands and one operation
 * group. initObj first fills a local attribute array and stores it in oAttrItems. It then builds
 * each command's parameter list by picking elements back out of oAttrItems, so that store must
 * come before the command section. Each SParaItem gets an attribute element together with that
 * element's strFlagSet. VAR_OF_CONTROL strings key parameter values to the position numbers of
 * sibling parameters. The last step lists command numbers 1 to 14 in a single group.
 */
package com.huawei.ilmt.common.util.commstruct;

/**
 * Declares no fields of its own; everything initObj builds lands in inherited fields, so other
 * code reads this object through the SComObj members it sets.
 */
public class SComObj0148 extends SComObj{
/**
 * The constructor only delegates to initObj, so every new instance rebuilds all attribute,
 * parameter and command objects from scratch; nothing is shared between two instances.
 */
public SComObj0148()
{
initObj();
}
/**
 * Runs in a fixed order: identity fields, empty child arrays, attributes, commands, then the
 * operation group. Later steps index into oAttrItems and oCmds by array position, so reordering or
 * resizing an earlier array shifts what the later steps pick up.
 */
private void initObj()
{
    int[] iaSonIDs;
    String[] straSonNames;
    // The value 148 matches the "_148" suffix on every command key string built below, so changing
    // it here alone leaves those keys out of step.
    iObjID = 148;
    iNextObjID = 0;
    strDisplayName = "PRRU Board";
    // Zero-length arrays rather than nulls are stored, so readers of iSonIDs and strSonNames get a
    // length of zero for this type.
    iaSonIDs = new int[0];
    straSonNames = new String[0];
    iSonIDs = iaSonIDs;
    strSonNames = straSonNames;
    SAttributeItem[] oaAttrItems;
    // The array index and the attribute's first constructor argument are different numbers. Index
    // 24 holds the item whose first argument is 0, and index 0 holds first argument 8. The
    // SParaItem lines below index by array position, not by that first argument.
    oaAttrItems = new SAttributeItem[32];
    // Items 0 and 24 are both "Cabinet No." with the single option MASTER. Item 0 has an empty
    // default and a false flag, while item 24 has default "MASTER" and a true flag. Item 0 is used
    // only by LST ALMAF and item 24 by most other commands.
    oaAttrItems[0] = new SAttributeItem(8,3,0,0,0,0,0,true,"Cabinet No.","","","","",
        new String[] {"MASTER"},new String[] {"MASTER"},new boolean[] {false});
    // A MULTI_VALUE string lists allowed values as braced groups, with "~" marking an inclusive
    // range. Here that is 0 through 7, 16, and 18 through 19.
    oaAttrItems[1] = new SAttributeItem(9,0,0,0,0,0,0,true,"Slot No.","",
        "[MULTI_VALUE:{0~7},{16},{18~19}]","","",new String[0],new String[0],new boolean[] {});
    oaAttrItems[2] = new SAttributeItem(10,0,0,0,0,0,0,true,"Slot No.","","[MULTI_VALUE:{0},{2}]","","",new String[0],new String[0],new boolean[] {});
    // Built with 0 and 1000 and default "64"; it backs the CNT parameter, which LST ALMAF places
    // at position 14.
    oaAttrItems[3] = new SAttributeItem(12,0,0,0,1000,0,0,true,"Records to Return","64","","","",new String[0],new String[0],new boolean[] {});
    oaAttrItems[4] = new SAttributeItem(13,0,0,0,0,0,0,true,"Subrack No.","",
        "[MULTI_VALUE:{0},{6},{20~254}]","","",new String[0],new String[0],new boolean[] {});
    oaAttrItems[5] = new SAttributeItem(14,0,0,0,0,0,0,true,"Subrack No.","",
        "[MULTI_VALUE:{0},{20~254}]","","",new String[0],new String[0],new boolean[] {});
    oaAttrItems[6] = new SAttributeItem(15,0,0,0,3,0,0,true,"Slot No.","","","","",new String[0],new String[0],new boolean[] {});
    oaAttrItems[7] = new SAttributeItem(16,0,0,0,0,0,0,true,"Subrack No.","0","","","",new String[0],new String[0],new boolean[] {});
    // Built with 6 and 7 and default "6", unlike the other slot items, which use 0 as the first of
    // those two numbers; DSP CLKSTAT uses it for its slot parameter.
    oaAttrItems[8] = new SAttributeItem(17,0,0,6,7,0,0,true,"Slot No.","6","","","",new String[0],new String[0],new boolean[] {});
    oaAttrItems[9] = new SAttributeItem(18,0,0,0,0,0,0,true,"Subrack No.","","","","",new String[0],new String[0],new boolean[] {});
    oaAttrItems[10] = new SAttributeItem(19,0,0,0,7,0,0,true,"Slot No.","0","","","",new String[0],new String[0],new boolean[] {});
    // Items 11 to 14 and 22 carry their allowed subboard types in two matching string arrays plus
    // one boolean per option. The arrays must stay the same length, for example two entries each
    // in items 13 and 14.
    oaAttrItems[11] = new SAttributeItem(20,3,0,0,0,0,0,true,"Subboard Type","","","","",
        new String[] {"BASE_BOARD"},new String[] {"BASE_BOARD"},new boolean[] {false});
    oaAttrItems[12] = new SAttributeItem(21,3,0,0,0,0,0,true,"Subboard Type","","","","",
        new String[] {"E1_COVERBOARD"},new String[] {"E1_COVERBOARD"},new boolean[] {false});
    oaAttrItems[13] = new SAttributeItem(22,3,0,0,0,0,0,true,"Subboard Type","","","","",
        new String[] {"BASE_BOARD","BACK_BOARD"},new String[] {"BASE_BOARD","BACK_BOARD"},new boolean[] {false,false});
    oaAttrItems[14] = new SAttributeItem(23,3,0,0,0,0,0,true,"Subboard Type","","","","",
        new String[] {"E1_COVERBOARD","BACK_BOARD"},new String[] {"E1_COVERBOARD","BACK_BOARD"},new boolean[] {false,false});
    oaAttrItems[15] = new SAttributeItem(24,0,0,0,7,0,0,true,"Port No.","0","","","",new String[0],new String[0],new boolean[] {});
    oaAttrItems[16] = new SAttributeItem(25,0,0,0,62,0,0,true,"Port No.","0","","","",
        new String[0],new String[0],new boolean[] {});
    oaAttrItems[17] = new SAttributeItem(26,0,0,0,3,0,0,true,"Port No.","0","","","",new String[0],new String[0],new boolean[] {});
    oaAttrItems[18] = new SAttributeItem(27,0,0,0,15,0,0,true,"Port No.","0","","","",new String[0],new String[0],new boolean[] {});
    oaAttrItems[19] = new SAttributeItem(28,0,0,0,0,0,0,true,"Subrack No.","",
        "[MULTI_VALUE:{0},{6~8},{20~254}]","","",new String[0],new String[0],new boolean[] {});
    oaAttrItems[20] = new SAttributeItem(29,0,0,0,0,0,0,true,"Slot No.","",
        "[MULTI_VALUE:{0~7},{255}]","","",new String[0],new String[0],new boolean[] {});
    oaAttrItems[21] = new SAttributeItem(30,0,0,0,5,0,0,true,"Slot No.","0","","","",
        new String[0],new String[0],new boolean[] {});
    oaAttrItems[22] = new SAttributeItem(31,3,0,0,0,0,0,true,"Subboard Type","","","","",
        new String[] {"UNCHANNELLED_COVERBOARD"},new String[] {"UNCHANNELLED_COVERBOARD"},new boolean[] {false});
    oaAttrItems[23] = new SAttributeItem(32,0,0,0,0,0,0,true,"STM1 No.","0","","","",
        new String[0],new String[0],new boolean[] {});
    // Unlike item 0, this cabinet item defaults to "MASTER", and it is the one the CN parameter
    // uses in every command except LST ALMAF.
    oaAttrItems[24] = new SAttributeItem(0,3,0,0,0,0,0,true,"Cabinet No.","MASTER","","","",
        new String[] {"MASTER"},new String[] {"MASTER"},new boolean[] {true});
    // The MULTI_VALUE set here, 0, 6 to 8, 14 and 20 to 254, reappears expanded as the keys of the
    // subrack control strings in DSP BRDVER and LST ALMAF. Widening it means editing those strings
    // too.
    oaAttrItems[25] = new SAttributeItem(1,0,0,0,0,0,0,true,"Subrack No.","",
        "[MULTI_VALUE:{0},{6~8},{14},{20~254}]","","",new String[0],new String[0],new boolean[] {});
    oaAttrItems[26] = new SAttributeItem(2,0,0,0,7,0,0,true,"Slot No.","","","","",
        new String[0],new String[0],new boolean[] {});
    oaAttrItems[27] = new SAttributeItem(3,0,0,0,0,0,0,true,"Slot No.","","","","",
        new String[0],new String[0],new boolean[] {});
    // 2147483646 is Integer.MAX_VALUE minus one. Items 28 to 31 all use 1 and this value in the
    // same positions where item 3 uses 0 and 1000.
    oaAttrItems[28] = new SAttributeItem(4,0,0,1,2147483646,0,0,true,"Start Alarm Sync No.",
        "","","","",new String[0],new String[0],new boolean[] {});
    oaAttrItems[29] = new SAttributeItem(5,0,0,1,2147483646,0,0,true,"End Alarm Sync No.",
        "","","","",new String[0],new String[0],new boolean[] {});
    oaAttrItems[30] = new SAttributeItem(6,0,0,1,2147483646,0,0,true,"Start Alarm Serial No.",
        "","","","",new String[0],new String[0],new boolean[] {});
    oaAttrItems[31] = new SAttributeItem(7,0,0,1,2147483646,0,0,true,"End Alarm Serial No.",
        "","","","",new String[0],new String[0],new boolean[] {});
    // The SParaItem constructors below read the inherited oAttrItems field, not the local array.
    // This assignment therefore has to precede them, or they would see whatever the superclass
    // left in the field.
    oAttrItems = oaAttrItems;
    SCmd[] oaCmds;
    // Slots 0 to 13 are each filled exactly once below. The obj_idN variable names do not follow
    // slot order: for example, obj_id3 feeds oaCmds[9] and obj_id5 feeds oaCmds[12].
    oaCmds = new SCmd[14];
    SParaItem[] obj_id0;
    obj_id0 = new SParaItem[4];
    // Across this file, a parameter's first two arguments repeat the first two arguments of the
    // attribute it wraps: 0 and 3 here, matching oAttrItems[24]. The third argument is the
    // parameter's position number. The fourth is true exactly where a non-empty VAR_OF_CONTROL
    // string follows.
    obj_id0[0] = new SParaItem(0,3,1,false,false,false,false,true,"",oAttrItems[24].strFlagSet,"CN","",oAttrItems[24]);
    // Each key is one value the subrack attribute allows, and each right-hand number is the
    // position of another parameter in this array. Key 0 points to position 3 (oAttrItems[26]) and
    // every other key to position 4 (oAttrItems[27]). The 20 to 254 range is written out one value
    // at a time, 235 keys. Pairs such as "4,4" appear only where the fifth argument is also true.
    obj_id0[1] = new SParaItem(1,0,2,true,true,false,false,true,"[VAR_OF_CONTROL:0=3,3;6=4,4;7=4,4;8=4,4;14=4,4;20=4,4;21=4,4;22=4,4;23=4,4;24=4,4;25=4,4;26=4,4;27=4,4;28=4,4;29=4,4;30=4,4;31=4,4;32=4,4;33=4,4;34=4,4;35=4,4;36=4,4;37=4,4;38=4,4;39=4,4;40=4,4;41=4,4;42=4,4;43=4,4;44=4,4;45=4,4;46=4,4;47=4,4;48=4,4;49=4,4;50=4,4;51=4,4;52=4,4;53=4,4;54=4,4;55=4,4;56=4,4;57=4,4;58=4,4;59=4,4;60=4,4;61=4,4;62=4,4;63=4,4;64=4,4;65=4,4;66=4,4;67=4,4;68=4,4;69=4,4;70=4,4;71=4,4;72=4,4;73=4,4;74=4,4;75=4,4;76=4,4;77=4,4;78=4,4;79=4,4;80=4,4;81=4,4;82=4,4;83=4,4;84=4,4;85=4,4;86=4,4;87=4,4;88=4,4;89=4,4;90=4,4;91=4,4;92=4,4;93=4,4;94=4,4;95=4,4;96=4,4;97=4,4;98=4,4;99=4,4;100=4,4;101=4,4;102=4,4;103=4,4;104=4,4;105=4,4;106=4,4;107=4,4;108=4,4;109=4,4;110=4,4;111=4,4;112=4,4;113=4,4;114=4,4;115=4,4;116=4,4;117=4,4;118=4,4;119=4,4;120=4,4;121=4,4;122=4,4;123=4,4;124=4,4;125=4,4;126=4,4;127=4,4;128=4,4;129=4,4;130=4,4;131=4,4;132=4,4;133=4,4;134=4,4;135=4,4;136=4,4;137=4,4;138=4,4;139=4,4;140=4,4;141=4,4;142=4,4;143=4,4;144=4,4;145=4,4;146=4,4;147=4,4;148=4,4;149=4,4;150=4,4;151=4,4;152=4,4;153=4,4;154=4,4;155=4,4;156=4,4;157=4,4;158=4,4;159=4,4;160=4,4;161=4,4;162=4,4;163=4,4;164=4,4;165=4,4;166=4,4;167=4,4;168=4,4;169=4,4;170=4,4;171=4,4;172=4,4;173=4,4;174=4,4;175=4,4;176=4,4;177=4,4;178=4,4;179=4,4;180=4,4;181=4,4;182=4,4;183=4,4;184=4,4;185=4,4;186=4,4;187=4,4;188=4,4;189=4,4;190=4,4;191=4,4;192=4,4;193=4,4;194=4,4;195=4,4;196=4,4;197=4,4;198=4,4;199=4,4;200=4,4;201=4,4;202=4,4;203=4,4;204=4,4;205=4,4;206=4,4;207=4,4;208=4,4;209=4,4;210=4,4;211=4,4;212=4,4;213=4,4;214=4,4;215=4,4;216=4,4;217=4,4;218=4,4;219=4,4;220=4,4;221=4,4;222=4,4;223=4,4;224=4,4;225=4,4;226=4,4;227=4,4;228=4,4;229=4,4;230=4,4;231=4,4;232=4,4;233=4,4;234=4,4;235=4,4;236=4,4;237=4,4;238=4,4;239=4,4;240=4,4;241=4,4;242=4,4;243=4,4;244=4,4;245=4,4;246=4,4;247=4,4;248=4,4;249=4,4;250=4,4;251=4,4;252=4,4;253=4,4;254=4,4]",oAttrItems[25].strFlagSet,"SRN","",oAttrItems[25]);
    obj_id0[2] = new SParaItem(2,0,3,false,false,false,false,true,"",oAttrItems[26].strFlagSet,"SN","",oAttrItems[26]);
    obj_id0[3] = new SParaItem(3,0,4,false,false,false,false,true,"",oAttrItems[27].strFlagSet,"SN","",oAttrItems[27]);
    // The second argument, 1 here, runs 1 to 14 across the commands and matches the list in the
    // operation group at the end. "1 2" names parameter positions, here the CN and SRN parameters.
    oaCmds[0] = new SCmd(0,1,0,2,-1,false,false,"DSP BRDVER","Display Board Version","","","","DSP_BRDVER_148","1 2",-1,"",obj_id0);
    SParaItem[] obj_id1;
    obj_id1 = new SParaItem[12];
    // The four alarm number parameters take positions 1 to 4, ahead of the cabinet and subrack,
    // and each wraps one of items 28 to 31 built with 1 and 2147483646.
    obj_id1[0] = new SParaItem(4,0,1,false,false,false,false,true,"",oAttrItems[28].strFlagSet,"SSSN","",oAttrItems[28]);
    obj_id1[1] = new SParaItem(5,0,2,false,false,false,false,true,"",oAttrItems[29].strFlagSet,"ESSN","",oAttrItems[29]);
    obj_id1[2] = new SParaItem(6,0,3,false,false,false,false,true,"",oAttrItems[30].strFlagSet,"SCSN","",oAttrItems[30]);
    obj_id1[3] = new SParaItem(7,0,4,false,false,false,false,true,"",oAttrItems[31].strFlagSet,"ECSN","",oAttrItems[31]);
    // The single key MASTER points to position 6, which is obj_id1[5], the subrack parameter just
    // below.
    obj_id1[4] = new SParaItem(8,3,5,true,false,false,false,true,"[VAR_OF_CONTROL:MASTER=6]",oAttrItems[0].strFlagSet,"CN","",oAttrItems[0]);
    // Traced by key: subrack 0 goes to position 7 (obj_id1[6], slots 0 to 7, 16, 18 to 19).
    // Subrack 6 goes to 8 (obj_id1[7], slots 0 and 2). Subrack 7 goes to 10, subracks 8 and 14 go
    // to 11, and 20 to 254 go to 9. The last three positions all carry oAttrItems[27].
    obj_id1[5] = new SParaItem(1,0,6,true,false,false,false,true,"[VAR_OF_CONTROL:0=7;6=8;7=10;8=11;14=11;20=9;21=9;22=9;23=9;24=9;25=9;26=9;27=9;28=9;29=9;30=9;31=9;32=9;33=9;34=9;35=9;36=9;37=9;38=9;39=9;40=9;41=9;42=9;43=9;44=9;45=9;46=9;47=9;48=9;49=9;50=9;51=9;52=9;53=9;54=9;55=9;56=9;57=9;58=9;59=9;60=9;61=9;62=9;63=9;64=9;65=9;66=9;67=9;68=9;69=9;70=9;71=9;72=9;73=9;74=9;75=9;76=9;77=9;78=9;79=9;80=9;81=9;82=9;83=9;84=9;85=9;86=9;87=9;88=9;89=9;90=9;91=9;92=9;93=9;94=9;95=9;96=9;97=9;98=9;99=9;100=9;101=9;102=9;103=9;104=9;105=9;106=9;107=9;108=9;109=9;110=9;111=9;112=9;113=9;114=9;115=9;116=9;117=9;118=9;119=9;120=9;121=9;122=9;123=9;124=9;125=9;126=9;127=9;128=9;129=9;130=9;131=9;132=9;133=9;134=9;135=9;136=9;137=9;138=9;139=9;140=9;141=9;142=9;143=9;144=9;145=9;146=9;147=9;148=9;149=9;150=9;151=9;152=9;153=9;154=9;155=9;156=9;157=9;158=9;159=9;160=9;161=9;162=9;163=9;164=9;165=9;166=9;167=9;168=9;169=9;170=9;171=9;172=9;173=9;174=9;175=9;176=9;177=9;178=9;179=9;180=9;181=9;182=9;183=9;184=9;185=9;186=9;187=9;188=9;189=9;190=9;191=9;192=9;193=9;194=9;195=9;196=9;197=9;198=9;199=9;200=9;201=9;202=9;203=9;204=9;205=9;206=9;207=9;208=9;209=9;210=9;211=9;212=9;213=9;214=9;215=9;216=9;217=9;218=9;219=9;220=9;221=9;222=9;223=9;224=9;225=9;226=9;227=9;228=9;229=9;230=9;231=9;232=9;233=9;234=9;235=9;236=9;237=9;238=9;239=9;240=9;241=9;242=9;243=9;244=9;245=9;246=9;247=9;248=9;249=9;250=9;251=9;252=9;253=9;254=9]",oAttrItems[25].strFlagSet,"SRN","",oAttrItems[25]);
    obj_id1[6] = new SParaItem(9,0,7,false,false,false,false,true,"",oAttrItems[1].strFlagSet,"SN","",oAttrItems[1]);
    obj_id1[7] = new SParaItem(10,0,8,false,false,false,false,true,"",oAttrItems[2].strFlagSet,"SN","",oAttrItems[2]);
    // Positions 9, 10 and 11 are three separate SParaItem objects that are all handed the same
    // oAttrItems[27] element. This lets the subrack keys above point at a distinct position per
    // subrack group while sharing one slot attribute.
    obj_id1[8] = new SParaItem(3,0,9,false,false,false,false,true,"",oAttrItems[27].strFlagSet,"SN","",oAttrItems[27]);
    obj_id1[9] = new SParaItem(3,0,10,false,false,false,false,true,"",oAttrItems[27].strFlagSet,"SN","",oAttrItems[27]);
    obj_id1[10] = new SParaItem(3,0,11,false,false,false,false,true,"",oAttrItems[27].strFlagSet,"SN","",oAttrItems[27]);
    // The jump from position 11 to 14 is matched by the "1 2 3 4 5 14" string on the command. That
    // string names the four alarm numbers, the cabinet and this record count.
    obj_id1[11] = new SParaItem(12,0,14,false,false,false,false,true,"",oAttrItems[3].strFlagSet,"CNT","",oAttrItems[3]);
    oaCmds[1] = new SCmd(0,2,0,1,-1,false,false,"LST ALMAF","Query Active Alarms","","","","LST_ALMAF_148","1 2 3 4 5 14",-1,"",obj_id1);
    SParaItem[] obj_id2;
    obj_id2 = new SParaItem[5];
    obj_id2[0] = new SParaItem(0,3,1,false,false,false,false,true,"",oAttrItems[24].strFlagSet,"CN","",oAttrItems[24]);
    // Key 0 points to position 3 (oAttrItems[1] slot), key 6 points to position 4 (oAttrItems[2]
    // slot), and all remaining keys point to position 5 (oAttrItems[27]).
    obj_id2[1] = new SParaItem(1,0,2,true,false,false,false,true,"[VAR_OF_CONTROL:0=3;6=4;7=5;8=5;11=5;14=5;20=5;21=5;22=5;23=5;24=5;25=5;26=5;27=5;28=5;29=5;30=5;31=5;32=5;33=5;34=5;35=5;36=5;37=5;38=5;39=5;40=5;41=5;42=5;43=5;44=5;45=5;46=5;47=5;48=5;49=5;50=5;51=5;52=5;53=5;54=5;55=5;56=5;57=5;58=5;59=5;60=5;61=5;62=5;63=5;64=5;65=5;66=5;67=5;68=5;69=5;70=5;71=5;72=5;73=5;74=5;75=5;76=5;77=5;78=5;79=5;80=5;81=5;82=5;83=5;84=5;85=5;86=5;87=5;88=5;89=5;90=5;91=5;92=5;93=5;94=5;95=5;96=5;97=5;98=5;99=5;100=5;101=5;102=5;103=5;104=5;105=5;106=5;107=5;108=5;109=5;110=5;111=5;112=5;113=5;114=5;115=5;116=5;117=5;118=5;119=5;120=5;121=5;122=5;123=5;124=5;125=5;126=5;127=5;128=5;129=5;130=5;131=5;132=5;133=5;134=5;135=5;136=5;137=5;138=5;139=5;140=5;141=5;142=5;143=5;144=5;145=5;146=5;147=5;148=5;149=5;150=5;151=5;152=5;153=5;154=5;155=5;156=5;157=5;158=5;159=5;160=5;161=5;162=5;163=5;164=5;165=5;166=5;167=5;168=5;169=5;170=5;171=5;172=5;173=5;174=5;175=5;176=5;177=5;178=5;179=5;180=5;181=5;182=5;183=5;184=5;185=5;186=5;187=5;188=5;189=5;190=5;191=5;192=5;193=5;194=5;195=5;196=5;197=5;198=5;199=5;200=5;201=5;202=5;203=5;204=5;205=5;206=5;207=5;208=5;209=5;210=5;211=5;212=5;213=5;214=5;215=5;216=5;217=5;218=5;219=5;220=5;221=5;222=5;223=5;224=5;225=5;226=5;227=5;228=5;229=5;230=5;231=5;232=5;233=5;234=5;235=5;236=5;237=5;238=5;239=5;240=5;241=5;242=5;243=5;244=5;245=5;246=5;247=5;248=5;249=5;250=5;251=5;252=5;253=5;254=5]",oAttrItems[25].strFlagSet,"SRN","",oAttrItems[25]);
    obj_id2[2] = new SParaItem(9,0,3,false,false,false,false,true,"",oAttrItems[1].strFlagSet,"SN","",oAttrItems[1]);
    obj_id2[3] = new SParaItem(10,0,4,false,false,false,false,true,"",oAttrItems[2].strFlagSet,"SN","",oAttrItems[2]);
    obj_id2[4] = new SParaItem(3,0,5,false,false,false,false,true,"",oAttrItems[27].strFlagSet,"SN","",oAttrItems[27]);
    oaCmds[2] = new SCmd(0,3,0,2,-1,false,false,"DSP BRD","Display Board Status","","","","DSP_BRD_148","1 2",-1,"",obj_id2);
    SParaItem[] obj_id6;
    obj_id6 = new SParaItem[4];
    obj_id6[0] = new SParaItem(0,3,1,false,false,false,false,true,"",oAttrItems[24].strFlagSet,"CN","",oAttrItems[24]);
    // This subrack parameter wraps oAttrItems[4], whose MULTI_VALUE is 0, 6 and 20 to 254. The
    // keys here list exactly those values, with 0 pointing to position 3 and the rest to position
    // 4.
    obj_id6[1] = new SParaItem(13,0,2,true,true,false,false,true,"[VAR_OF_CONTROL:0=3,3;6=4,4;20=4,4;21=4,4;22=4,4;23=4,4;24=4,4;25=4,4;26=4,4;27=4,4;28=4,4;29=4,4;30=4,4;31=4,4;32=4,4;33=4,4;34=4,4;35=4,4;36=4,4;37=4,4;38=4,4;39=4,4;40=4,4;41=4,4;42=4,4;43=4,4;44=4,4;45=4,4;46=4,4;47=4,4;48=4,4;49=4,4;50=4,4;51=4,4;52=4,4;53=4,4;54=4,4;55=4,4;56=4,4;57=4,4;58=4,4;59=4,4;60=4,4;61=4,4;62=4,4;63=4,4;64=4,4;65=4,4;66=4,4;67=4,4;68=4,4;69=4,4;70=4,4;71=4,4;72=4,4;73=4,4;74=4,4;75=4,4;76=4,4;77=4,4;78=4,4;79=4,4;80=4,4;81=4,4;82=4,4;83=4,4;84=4,4;85=4,4;86=4,4;87=4,4;88=4,4;89=4,4;90=4,4;91=4,4;92=4,4;93=4,4;94=4,4;95=4,4;96=4,4;97=4,4;98=4,4;99=4,4;100=4,4;101=4,4;102=4,4;103=4,4;104=4,4;105=4,4;106=4,4;107=4,4;108=4,4;109=4,4;110=4,4;111=4,4;112=4,4;113=4,4;114=4,4;115=4,4;116=4,4;117=4,4;118=4,4;119=4,4;120=4,4;121=4,4;122=4,4;123=4,4;124=4,4;125=4,4;126=4,4;127=4,4;128=4,4;129=4,4;130=4,4;131=4,4;132=4,4;133=4,4;134=4,4;135=4,4;136=4,4;137=4,4;138=4,4;139=4,4;140=4,4;141=4,4;142=4,4;143=4,4;144=4,4;145=4,4;146=4,4;147=4,4;148=4,4;149=4,4;150=4,4;151=4,4;152=4,4;153=4,4;154=4,4;155=4,4;156=4,4;157=4,4;158=4,4;159=4,4;160=4,4;161=4,4;162=4,4;163=4,4;164=4,4;165=4,4;166=4,4;167=4,4;168=4,4;169=4,4;170=4,4;171=4,4;172=4,4;173=4,4;174=4,4;175=4,4;176=4,4;177=4,4;178=4,4;179=4,4;180=4,4;181=4,4;182=4,4;183=4,4;184=4,4;185=4,4;186=4,4;187=4,4;188=4,4;189=4,4;190=4,4;191=4,4;192=4,4;193=4,4;194=4,4;195=4,4;196=4,4;197=4,4;198=4,4;199=4,4;200=4,4;201=4,4;202=4,4;203=4,4;204=4,4;205=4,4;206=4,4;207=4,4;208=4,4;209=4,4;210=4,4;211=4,4;212=4,4;213=4,4;214=4,4;215=4,4;216=4,4;217=4,4;218=4,4;219=4,4;220=4,4;221=4,4;222=4,4;223=4,4;224=4,4;225=4,4;226=4,4;227=4,4;228=4,4;229=4,4;230=4,4;231=4,4;232=4,4;233=4,4;234=4,4;235=4,4;236=4,4;237=4,4;238=4,4;239=4,4;240=4,4;241=4,4;242=4,4;243=4,4;244=4,4;245=4,4;246=4,4;247=4,4;248=4,4;249=4,4;250=4,4;251=4,4;252=4,4;253=4,4;254=4,4]",oAttrItems[4].strFlagSet,"SRN","",oAttrItems[4]);
    obj_id6[2] = new SParaItem(2,0,3,false,false,false,false,true,"",oAttrItems[26].strFlagSet,"SN","",oAttrItems[26]);
    obj_id6[3] = new SParaItem(3,0,4,false,false,false,false,true,"",oAttrItems[27].strFlagSet,"SN","",oAttrItems[27]);
    // The three board-changing commands, reset, block and unblock, are the only ones given a
    // non-empty prompt string. They are also the only ones whose fourth argument is 9.
    oaCmds[3] = new SCmd(0,4,0,9,-1,false,false,"RST BRD","Reset Board","","","","RST_BRD_148","1 2",-1,"Are you sure to reset board?",obj_id6);
    SParaItem[] obj_id7;
    obj_id7 = new SParaItem[4];
    obj_id7[0] = new SParaItem(0,3,1,false,false,false,false,true,"",oAttrItems[24].strFlagSet,"CN","",oAttrItems[24]);
    // Wraps oAttrItems[5], whose MULTI_VALUE of 0 and 20 to 254 matches these keys. Subrack 6 is
    // absent here, unlike in RST BRD.
    obj_id7[1] = new SParaItem(14,0,2,true,true,false,false,true,"[VAR_OF_CONTROL:0=3,3;20=4,4;21=4,4;22=4,4;23=4,4;24=4,4;25=4,4;26=4,4;27=4,4;28=4,4;29=4,4;30=4,4;31=4,4;32=4,4;33=4,4;34=4,4;35=4,4;36=4,4;37=4,4;38=4,4;39=4,4;40=4,4;41=4,4;42=4,4;43=4,4;44=4,4;45=4,4;46=4,4;47=4,4;48=4,4;49=4,4;50=4,4;51=4,4;52=4,4;53=4,4;54=4,4;55=4,4;56=4,4;57=4,4;58=4,4;59=4,4;60=4,4;61=4,4;62=4,4;63=4,4;64=4,4;65=4,4;66=4,4;67=4,4;68=4,4;69=4,4;70=4,4;71=4,4;72=4,4;73=4,4;74=4,4;75=4,4;76=4,4;77=4,4;78=4,4;79=4,4;80=4,4;81=4,4;82=4,4;83=4,4;84=4,4;85=4,4;86=4,4;87=4,4;88=4,4;89=4,4;90=4,4;91=4,4;92=4,4;93=4,4;94=4,4;95=4,4;96=4,4;97=4,4;98=4,4;99=4,4;100=4,4;101=4,4;102=4,4;103=4,4;104=4,4;105=4,4;106=4,4;107=4,4;108=4,4;109=4,4;110=4,4;111=4,4;112=4,4;113=4,4;114=4,4;115=4,4;116=4,4;117=4,4;118=4,4;119=4,4;120=4,4;121=4,4;122=4,4;123=4,4;124=4,4;125=4,4;126=4,4;127=4,4;128=4,4;129=4,4;130=4,4;131=4,4;132=4,4;133=4,4;134=4,4;135=4,4;136=4,4;137=4,4;138=4,4;139=4,4;140=4,4;141=4,4;142=4,4;143=4,4;144=4,4;145=4,4;146=4,4;147=4,4;148=4,4;149=4,4;150=4,4;151=4,4;152=4,4;153=4,4;154=4,4;155=4,4;156=4,4;157=4,4;158=4,4;159=4,4;160=4,4;161=4,4;162=4,4;163=4,4;164=4,4;165=4,4;166=4,4;167=4,4;168=4,4;169=4,4;170=4,4;171=4,4;172=4,4;173=4,4;174=4,4;175=4,4;176=4,4;177=4,4;178=4,4;179=4,4;180=4,4;181=4,4;182=4,4;183=4,4;184=4,4;185=4,4;186=4,4;187=4,4;188=4,4;189=4,4;190=4,4;191=4,4;192=4,4;193=4,4;194=4,4;195=4,4;196=4,4;197=4,4;198=4,4;199=4,4;200=4,4;201=4,4;202=4,4;203=4,4;204=4,4;205=4,4;206=4,4;207=4,4;208=4,4;209=4,4;210=4,4;211=4,4;212=4,4;213=4,4;214=4,4;215=4,4;216=4,4;217=4,4;218=4,4;219=4,4;220=4,4;221=4,4;222=4,4;223=4,4;224=4,4;225=4,4;226=4,4;227=4,4;228=4,4;229=4,4;230=4,4;231=4,4;232=4,4;233=4,4;234=4,4;235=4,4;236=4,4;237=4,4;238=4,4;239=4,4;240=4,4;241=4,4;242=4,4;243=4,4;244=4,4;245=4,4;246=4,4;247=4,4;248=4,4;249=4,4;250=4,4;251=4,4;252=4,4;253=4,4;254=4,4]",oAttrItems[5].strFlagSet,"SRN","",oAttrItems[5]);
    obj_id7[2] = new SParaItem(15,0,3,false,false,false,false,true,"",oAttrItems[6].strFlagSet,"SN","",oAttrItems[6]);
    obj_id7[3] = new SParaItem(3,0,4,false,false,false,false,true,"",oAttrItems[27].strFlagSet,"SN","",oAttrItems[27]);
    oaCmds[4] = new SCmd(0,5,0,9,-1,false,false,"BLK BRD","Block Board","","","","BLK_BRD_148","1 2",-1,"Are you sure to block board?",obj_id7);
    // Built as a separate array with new SParaItem objects whose arguments equal obj_id7's.
    // Editing one command's parameters does not change the other's array.
    SParaItem[] obj_id8 = new SParaItem[4];
    obj_id8[0] = new SParaItem(0,3,1,false,false,false,false,true,"",oAttrItems[24].strFlagSet,"CN","",oAttrItems[24]);
    obj_id8[1] = new SParaItem(14,0,2,true,true,false,false,true,"[VAR_OF_CONTROL:0=3,3;20=4,4;21=4,4;22=4,4;23=4,4;24=4,4;25=4,4;26=4,4;27=4,4;28=4,4;29=4,4;30=4,4;31=4,4;32=4,4;33=4,4;34=4,4;35=4,4;36=4,4;37=4,4;38=4,4;39=4,4;40=4,4;41=4,4;42=4,4;43=4,4;44=4,4;45=4,4;46=4,4;47=4,4;48=4,4;49=4,4;50=4,4;51=4,4;52=4,4;53=4,4;54=4,4;55=4,4;56=4,4;57=4,4;58=4,4;59=4,4;60=4,4;61=4,4;62=4,4;63=4,4;64=4,4;65=4,4;66=4,4;67=4,4;68=4,4;69=4,4;70=4,4;71=4,4;72=4,4;73=4,4;74=4,4;75=4,4;76=4,4;77=4,4;78=4,4;79=4,4;80=4,4;81=4,4;82=4,4;83=4,4;84=4,4;85=4,4;86=4,4;87=4,4;88=4,4;89=4,4;90=4,4;91=4,4;92=4,4;93=4,4;94=4,4;95=4,4;96=4,4;97=4,4;98=4,4;99=4,4;100=4,4;101=4,4;102=4,4;103=4,4;104=4,4;105=4,4;106=4,4;107=4,4;108=4,4;109=4,4;110=4,4;111=4,4;112=4,4;113=4,4;114=4,4;115=4,4;116=4,4;117=4,4;118=4,4;119=4,4;120=4,4;121=4,4;122=4,4;123=4,4;124=4,4;125=4,4;126=4,4;127=4,4;128=4,4;129=4,4;130=4,4;131=4,4;132=4,4;133=4,4;134=4,4;135=4,4;136=4,4;137=4,4;138=4,4;139=4,4;140=4,4;141=4,4;142=4,4;143=4,4;144=4,4;145=4,4;146=4,4;147=4,4;148=4,4;149=4,4;150=4,4;151=4,4;152=4,4;153=4,4;154=4,4;155=4,4;156=4,4;157=4,4;158=4,4;159=4,4;160=4,4;161=4,4;162=4,4;163=4,4;164=4,4;165=4,4;166=4,4;167=4,4;168=4,4;169=4,4;170=4,4;171=4,4;172=4,4;173=4,4;174=4,4;175=4,4;176=4,4;177=4,4;178=4,4;179=4,4;180=4,4;181=4,4;182=4,4;183=4,4;184=4,4;185=4,4;186=4,4;187=4,4;188=4,4;189=4,4;190=4,4;191=4,4;192=4,4;193=4,4;194=4,4;195=4,4;196=4,4;197=4,4;198=4,4;199=4,4;200=4,4;201=4,4;202=4,4;203=4,4;204=4,4;205=4,4;206=4,4;207=4,4;208=4,4;209=4,4;210=4,4;211=4,4;212=4,4;213=4,4;214=4,4;215=4,4;216=4,4;217=4,4;218=4,4;219=4,4;220=4,4;221=4,4;222=4,4;223=4,4;224=4,4;225=4,4;226=4,4;227=4,4;228=4,4;229=4,4;230=4,4;231=4,4;232=4,4;233=4,4;234=4,4;235=4,4;236=4,4;237=4,4;238=4,4;239=4,4;240=4,4;241=4,4;242=4,4;243=4,4;244=4,4;245=4,4;246=4,4;247=4,4;248=4,4;249=4,4;250=4,4;251=4,4;252=4,4;253=4,4;254=4,4]",oAttrItems[5].strFlagSet,"SRN","",oAttrItems[5]);
    obj_id8[2] = new SParaItem(15,0,3,false,false,false,false,true,"",oAttrItems[6].strFlagSet,"SN","",oAttrItems[6]);
    obj_id8[3] = new SParaItem(3,0,4,false,false,false,false,true,"",oAttrItems[27].strFlagSet,"SN","",oAttrItems[27]);
    oaCmds[5] = new SCmd(0,6,0,9,-1,false,false,"UBL BRD","Unblock Board","","","","UBL_BRD_148","1 2",-1,"Are you sure to unblock board?",obj_id8);
    SParaItem[] obj_id9;
    // Commands with no parameters get a zero-length array and an empty position string rather than
    // null.
    obj_id9 = new SParaItem[0];
    oaCmds[6] = new SCmd(0,7,0,1,-1,false,false,"LST SOFTWARE","List NE Software Version","","","","LST_SOFTWARE_148","",-1,"",obj_id9);
    SParaItem[] obj_id10;
    obj_id10 = new SParaItem[0];
    oaCmds[7] = new SCmd(0,8,0,1,-1,false,false,"LST VER","List NE Running Version","","","","LST_VER_148","",-1,"",obj_id10);
    SParaItem[] obj_id11;
    obj_id11 = new SParaItem[3];
    obj_id11[0] = new SParaItem(0,3,1,false,false,false,false,true,"",oAttrItems[24].strFlagSet,"CN","",oAttrItems[24]);
    // No control strings here: the fourth argument is false on every parameter, and the subrack
    // and slot fall back to the defaults "0" and "6" of items 7 and 8.
    obj_id11[1] = new SParaItem(16,0,2,false,false,false,false,true,"",oAttrItems[7].strFlagSet,"SRN","",oAttrItems[7]);
    obj_id11[2] = new SParaItem(17,0,3,false,false,false,false,true,"",oAttrItems[8].strFlagSet,"SN","",oAttrItems[8]);
    oaCmds[8] = new SCmd(0,9,0,2,-1,false,false,"DSP CLKSTAT","Display Current Clock Status","","","","DSP_CLKSTAT_148","",-1,"",obj_id11);
    SParaItem[] obj_id3;
    obj_id3 = new SParaItem[11];
    obj_id3[0] = new SParaItem(0,3,1,false,false,false,false,true,"",oAttrItems[24].strFlagSet,"CN","",oAttrItems[24]);
    // Trace for DSP E1T1: subrack 0 leads to position 3, the slot. Slots 0 to 5 lead to position 7
    // and slots 6 and 7 lead to position 6, both subboard types. A subboard choice then leads to a
    // port at position 8 or 10.
    obj_id3[1] = new SParaItem(18,0,2,true,false,false,false,true,"[VAR_OF_CONTROL:0=3]",oAttrItems[9].strFlagSet,"SRN","",oAttrItems[9]);
    // The keys 0 to 7 cover every value of oAttrItems[10], which is built with 0 and 7. Slots 6
    // and 7 point to position 6 (obj_id3[5]); the others point to position 7 (obj_id3[6]).
    obj_id3[2] = new SParaItem(19,0,3,true,false,false,false,true,"[VAR_OF_CONTROL:0=7;1=7;2=7;3=7;4=7;5=7;6=6;7=6]",oAttrItems[10].strFlagSet,"SN","",oAttrItems[10]);
    obj_id3[3] = new SParaItem(20,3,4,false,false,false,false,true,"",oAttrItems[11].strFlagSet,"SBT","",oAttrItems[11]);
    obj_id3[4] = new SParaItem(21,3,5,false,false,false,false,true,"",oAttrItems[12].strFlagSet,"SBT","",oAttrItems[12]);
    // Both options of oAttrItems[13] point to position 10, the port built with 0 and 3. In the
    // next line, E1_COVERBOARD points to position 8, built with 0 and 7. No key in this array
    // names positions 4, 5, 9 or 11.
    obj_id3[5] = new SParaItem(22,3,6,true,false,false,false,true,"[VAR_OF_CONTROL:BASE_BOARD=10;BACK_BOARD=10]",oAttrItems[13].strFlagSet,"SBT","",oAttrItems[13]);
    obj_id3[6] = new SParaItem(23,3,7,true,false,false,false,true,"[VAR_OF_CONTROL:E1_COVERBOARD=8;BACK_BOARD=10]",oAttrItems[14].strFlagSet,"SBT","",oAttrItems[14]);
    obj_id3[7] = new SParaItem(24,0,8,false,false,false,false,true,"",oAttrItems[15].strFlagSet,"PN","",oAttrItems[15]);
    obj_id3[8] = new SParaItem(25,0,9,false,false,false,false,true,"",oAttrItems[16].strFlagSet,"PN","",oAttrItems[16]);
    obj_id3[9] = new SParaItem(26,0,10,false,false,false,false,true,"",oAttrItems[17].strFlagSet,"PN","",oAttrItems[17]);
    obj_id3[10] = new SParaItem(27,0,11,false,false,false,false,true,"",oAttrItems[18].strFlagSet,"PN","",oAttrItems[18]);
    // This command and DSP E1T1WORKMODE are the only ones passing 2 rather than -1 as the argument
    // after the position string.
    oaCmds[9] = new SCmd(0,10,0,2,-1,false,false,"DSP E1T1","Display E1/T1 State","","","","DSP_E1T1_148","1 2",2,"",obj_id3);
    SParaItem[] obj_id4;
    obj_id4 = new SParaItem[11];
    // The parameters of DSP E1T1WORKMODE repeat obj_id3 argument for argument but are separate
    // objects, so the same traces apply to both commands.
    obj_id4[0] = new SParaItem(0,3,1,false,false,false,false,true,"",oAttrItems[24].strFlagSet,"CN","",oAttrItems[24]);
    obj_id4[1] = new SParaItem(18,0,2,true,false,false,false,true,"[VAR_OF_CONTROL:0=3]",oAttrItems[9].strFlagSet,"SRN","",oAttrItems[9]);
    obj_id4[2] = new SParaItem(19,0,3,true,false,false,false,true,"[VAR_OF_CONTROL:0=7;1=7;2=7;3=7;4=7;5=7;6=6;7=6]",oAttrItems[10].strFlagSet,"SN","",oAttrItems[10]);
    obj_id4[3] = new SParaItem(20,3,4,false,false,false,false,true,"",oAttrItems[11].strFlagSet,"SBT","",oAttrItems[11]);
    obj_id4[4] = new SParaItem(21,3,5,false,false,false,false,true,"",oAttrItems[12].strFlagSet,"SBT","",oAttrItems[12]);
    obj_id4[5] = new SParaItem(22,3,6,true,false,false,false,true,"[VAR_OF_CONTROL:BASE_BOARD=10;BACK_BOARD=10]",oAttrItems[13].strFlagSet,"SBT","",oAttrItems[13]);
    obj_id4[6] = new SParaItem(23,3,7,true,false,false,false,true,"[VAR_OF_CONTROL:E1_COVERBOARD=8;BACK_BOARD=10]",oAttrItems[14].strFlagSet,"SBT","",oAttrItems[14]);
    obj_id4[7] = new SParaItem(24,0,8,false,false,false,false,true,"",oAttrItems[15].strFlagSet,"PN","",oAttrItems[15]);
    obj_id4[8] = new SParaItem(25,0,9,false,false,false,false,true,"",oAttrItems[16].strFlagSet,"PN","",oAttrItems[16]);
    obj_id4[9] = new SParaItem(26,0,10,false,false,false,false,true,"",oAttrItems[17].strFlagSet,"PN","",oAttrItems[17]);
    obj_id4[10] = new SParaItem(27,0,11,false,false,false,false,true,"",oAttrItems[18].strFlagSet,"PN","",oAttrItems[18]);
    oaCmds[10] = new SCmd(0,11,0,2,-1,false,false,"DSP E1T1WORKMODE","Display E1/T1 Work Mode","","","",
        "DSP_E1T1WORKMODE_148","1 2",2,"",obj_id4);
    SParaItem[] obj_id12;
    obj_id12 = new SParaItem[4];
    obj_id12[0] = new SParaItem(0,3,1,false,false,false,false,true,"",oAttrItems[24].strFlagSet,"CN","",oAttrItems[24]);
    // Keys are 0, 6 to 8 and 20 to 254, the expanded MULTI_VALUE of oAttrItems[19]. Key 0 points
    // to position 3 (the oAttrItems[20] slot, 0 to 7 or 255) and all others to position 4.
    obj_id12[1] = new SParaItem(28,0,2,true,true,false,false,true,"[VAR_OF_CONTROL:0=3,3;6=4,4;7=4,4;8=4,4;20=4,4;21=4,4;22=4,4;23=4,4;24=4,4;25=4,4;26=4,4;27=4,4;28=4,4;29=4,4;30=4,4;31=4,4;32=4,4;33=4,4;34=4,4;35=4,4;36=4,4;37=4,4;38=4,4;39=4,4;40=4,4;41=4,4;42=4,4;43=4,4;44=4,4;45=4,4;46=4,4;47=4,4;48=4,4;49=4,4;50=4,4;51=4,4;52=4,4;53=4,4;54=4,4;55=4,4;56=4,4;57=4,4;58=4,4;59=4,4;60=4,4;61=4,4;62=4,4;63=4,4;64=4,4;65=4,4;66=4,4;67=4,4;68=4,4;69=4,4;70=4,4;71=4,4;72=4,4;73=4,4;74=4,4;75=4,4;76=4,4;77=4,4;78=4,4;79=4,4;80=4,4;81=4,4;82=4,4;83=4,4;84=4,4;85=4,4;86=4,4;87=4,4;88=4,4;89=4,4;90=4,4;91=4,4;92=4,4;93=4,4;94=4,4;95=4,4;96=4,4;97=4,4;98=4,4;99=4,4;100=4,4;101=4,4;102=4,4;103=4,4;104=4,4;105=4,4;106=4,4;107=4,4;108=4,4;109=4,4;110=4,4;111=4,4;112=4,4;113=4,4;114=4,4;115=4,4;116=4,4;117=4,4;118=4,4;119=4,4;120=4,4;121=4,4;122=4,4;123=4,4;124=4,4;125=4,4;126=4,4;127=4,4;128=4,4;129=4,4;130=4,4;131=4,4;132=4,4;133=4,4;134=4,4;135=4,4;136=4,4;137=4,4;138=4,4;139=4,4;140=4,4;141=4,4;142=4,4;143=4,4;144=4,4;145=4,4;146=4,4;147=4,4;148=4,4;149=4,4;150=4,4;151=4,4;152=4,4;153=4,4;154=4,4;155=4,4;156=4,4;157=4,4;158=4,4;159=4,4;160=4,4;161=4,4;162=4,4;163=4,4;164=4,4;165=4,4;166=4,4;167=4,4;168=4,4;169=4,4;170=4,4;171=4,4;172=4,4;173=4,4;174=4,4;175=4,4;176=4,4;177=4,4;178=4,4;179=4,4;180=4,4;181=4,4;182=4,4;183=4,4;184=4,4;185=4,4;186=4,4;187=4,4;188=4,4;189=4,4;190=4,4;191=4,4;192=4,4;193=4,4;194=4,4;195=4,4;196=4,4;197=4,4;198=4,4;199=4,4;200=4,4;201=4,4;202=4,4;203=4,4;204=4,4;205=4,4;206=4,4;207=4,4;208=4,4;209=4,4;210=4,4;211=4,4;212=4,4;213=4,4;214=4,4;215=4,4;216=4,4;217=4,4;218=4,4;219=4,4;220=4,4;221=4,4;222=4,4;223=4,4;224=4,4;225=4,4;226=4,4;227=4,4;228=4,4;229=4,4;230=4,4;231=4,4;232=4,4;233=4,4;234=4,4;235=4,4;236=4,4;237=4,4;238=4,4;239=4,4;240=4,4;241=4,4;242=4,4;243=4,4;244=4,4;245=4,4;246=4,4;247=4,4;248=4,4;249=4,4;250=4,4;251=4,4;252=4,4;253=4,4;254=4,4]",oAttrItems[19].strFlagSet,"SRN","",oAttrItems[19]);
    obj_id12[2] = new SParaItem(29,0,3,false,false,false,false,true,"",oAttrItems[20].strFlagSet,"SN","",oAttrItems[20]);
    obj_id12[3] = new SParaItem(3,0,4,false,false,false,false,true,"",oAttrItems[27].strFlagSet,"SN","",oAttrItems[27]);
    oaCmds[11] = new SCmd(0,12,0,1,-1,false,false,"LST BRDINFO","List Board Manufacturing Information","","","","LST_BRDINFO_148","1 2",-1,"",obj_id12);
    SParaItem[] obj_id5;
    obj_id5 = new SParaItem[5];
    obj_id5[0] = new SParaItem(0,3,1,false,false,false,false,true,"",oAttrItems[24].strFlagSet,"CN","",oAttrItems[24]);
    // Trace for DSP STM1: subracks 0 and 1 lead to position 3, the slot. Slots 0 to 5, matching
    // the 0 and 5 oAttrItems[21] is built with, lead to position 4. The subboard option
    // UNCHANNELLED_COVERBOARD leads to position 5, the STM1 No. parameter.
    obj_id5[1] = new SParaItem(18,0,2,true,false,false,false,true,"[VAR_OF_CONTROL:0=3;1=3]",oAttrItems[9].strFlagSet,"SRN","",oAttrItems[9]);
    obj_id5[2] = new SParaItem(30,0,3,true,false,false,false,true,"[VAR_OF_CONTROL:0=4;1=4;2=4;3=4;4=4;5=4]",oAttrItems[21].strFlagSet,"SN","",oAttrItems[21]);
    obj_id5[3] = new SParaItem(31,3,4,true,false,false,false,true,"[VAR_OF_CONTROL:UNCHANNELLED_COVERBOARD=5]",oAttrItems[22].strFlagSet,"SBT","",oAttrItems[22]);
    obj_id5[4] = new SParaItem(32,0,5,false,false,false,false,true,"",oAttrItems[23].strFlagSet,"STM1N","",oAttrItems[23]);
    oaCmds[12] = new SCmd(0,13,0,2,-1,false,false,"DSP STM1","Display STM-1 State","","","",
        "DSP_STM1_148","1 2",-1,"",obj_id5);
    SParaItem[] obj_id13;
    obj_id13 = new SParaItem[5];
    obj_id13[0] = new SParaItem(0,3,1,false,false,false,false,true,"",oAttrItems[24].strFlagSet,"CN","",oAttrItems[24]);
    // The parameters of DSP STM1WORKMODE repeat obj_id5 argument for argument, so the trace given
    // for DSP STM1 applies unchanged.
    obj_id13[1] = new SParaItem(18,0,2,true,false,false,false,true,"[VAR_OF_CONTROL:0=3;1=3]",oAttrItems[9].strFlagSet,"SRN","",oAttrItems[9]);
    obj_id13[2] = new SParaItem(30,0,3,true,false,false,false,true,"[VAR_OF_CONTROL:0=4;1=4;2=4;3=4;4=4;5=4]",oAttrItems[21].strFlagSet,"SN","",oAttrItems[21]);
    obj_id13[3] = new SParaItem(31,3,4,true,false,false,false,true,"[VAR_OF_CONTROL:UNCHANNELLED_COVERBOARD=5]",oAttrItems[22].strFlagSet,"SBT","",oAttrItems[22]);
    obj_id13[4] = new SParaItem(32,0,5,false,false,false,false,true,"",oAttrItems[23].strFlagSet,"STM1N","",oAttrItems[23]);
    oaCmds[13] = new SCmd(0,14,0,2,-1,false,false,"DSP STM1WORKMODE","Display STM-1 Work Mode","","","",
        "DSP_STM1WORKMODE_148","1 2",-1,"",obj_id13);
    // Assigned only after all 14 slots are filled, so readers of oCmds never see a partly built
    // array from this method.
    oCmds = oaCmds;
    SOpGrpItem oaOpGrps[];
    // Lists the values 1 to 14, the second SCmd argument of each command above. Adding a command
    // means growing this array as well as oaCmds.
    int iGrpItem0[] = new int[14];
    oaOpGrps = new SOpGrpItem[1];
    iGrpItem0[0] = 1;
    iGrpItem0[1] = 2;
    iGrpItem0[2] = 3;
    iGrpItem0[3] = 4;
    iGrpItem0[4] = 5;
    iGrpItem0[5] = 6;
    iGrpItem0[6] = 7;
    iGrpItem0[7] = 8;
    iGrpItem0[8] = 9;
    iGrpItem0[9] = 10;
    iGrpItem0[10] = 11;
    iGrpItem0[11] = 12;
    iGrpItem0[12] = 13;
    iGrpItem0[13] = 14;
    // All commands belong to the one group "Single"; no other group is created for this object
    // type.
    oaOpGrps[0] = new SOpGrpItem(0,"Single",iGrpItem0);
    opGrpItems = oaOpGrps;
}
}
