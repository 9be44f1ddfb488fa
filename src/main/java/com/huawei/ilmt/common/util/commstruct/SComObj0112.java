/*
 * Describes managed object type 112 as fixed data. It holds 36 attribute definitions, sixteen
 * commands whose parameter items are built from those attributes, and one operation group that
 * lists every command number. The constructor runs the base constructor and then initObj, which
 * assigns all of this into fields inherited from SComObj. Inside initObj the order is fixed:
 * oAttrItems must be complete before oCmds is built, because each parameter item reads
 * oAttrItems[k].strFlagSet and receives oAttrItems[k] itself. Control lists on some parameters map
 * an input value to numbers that match the third argument of sibling items in the same command.
 */
package com.huawei.ilmt.common.util.commstruct;

/**
 * Declares no fields of its own. All of its state lives in inherited fields that initObj assigns,
 * so an instance carries the whole type description once the constructor returns.
 */
public class SComObj0112 extends SComObj 
{
    /**
     * Runs SComObj's constructor first and initObj only after it, so any value the base
     * constructor puts in iObjID, oAttrItems, oCmds, opGrpItems or the other assigned fields is
     * overwritten. Each call builds new arrays and new item objects, so separate instances do not
     * share these arrays.
     */
    public SComObj0112()
    {
        super();
        // Fills every descriptive field in one pass, and nothing else in this class writes them.
        // Reordering the assignments inside it is only safe as long as oAttrItems is still filled
        // before oCmds.
        initObj();
    }
    
    /**
     * 初始化当前对象.<br>
     */
	private void initObj()
	{
		// This is the object number. The same 112 appears as the suffix of every command key below
		// (DSP_BRDVER_112, LST_ALMAF_112 and so on), so if it changes here without the keys
		// changing too, the two drift out of step.
		iObjID = 112;
        iNextObjID = 0;
        strDisplayName = "NULP Board";
        
        // No child object types. Both the ID array and the name array are zero-length rather than
        // null, and they are kept at the same length.
        iSonIDs = new int[0];
        strSonNames = new String[0];
        
        // Sized for exactly 36 entries, and every index from 0 to 35 is filled below. In each
        // entry the first constructor argument equals its own index. An index left unfilled would
        // stay null, and the first parameter item that reads oAttrItems[k].strFlagSet for that k
        // would throw NullPointerException while initObj is still running.
        oAttrItems = new SAttributeItem[36];
        // Entry 0 is the cabinet number, with the single choice MASTER, which is also its default,
        // and a flag of true. Entries whose second argument is 3 carry their choices in the last
        // three arrays: two string arrays and a boolean array of equal length. Entries with 0
        // there carry numbers instead. This instance is passed to the cabinet item of twelve of
        // the sixteen commands, so an edit to it reaches all of those commands.
        oAttrItems[0] = new SAttributeItem(0, 3, 0, 
                                    0, 0,
                                    0, 0, true,
                                    "机柜编号", "MASTER",
                                    "", "", "",
                                    new String[] {"MASTER" }, new String[] {"MASTER" }, new boolean[] {true });
        // Entry 1 is the frame number for DSP BRDVER. Its fourth and fifth arguments stay 0,0, and
        // the allowed frames come from the MULTI_VALUE list instead: 0, 4 to 8, 11, 12, 14 and 20
        // to 254. The control list on the matching item in oCmds[0] has an entry for each of these
        // frames, so a frame added here needs a matching entry there.
        oAttrItems[1] = new SAttributeItem(1, 0, 0, 
                                    0, 0,
                                    0, 0, true,
                                    "机框编号", "",
                                    "[MULTI_VALUE:{0},{4~5},{6},{7~8},{11~12},{14},{20~254}]", "", "",
                                    new String[] {}, new String[] {}, new boolean[] {});
        // Entry 2 is a slot number carrying the pair 0,7 in its fourth and fifth arguments. It is
        // used only at position 3 of DSP BRDVER and RST BRD, which is the position that frame 0
        // names in both of their control lists.
        oAttrItems[2] = new SAttributeItem(2, 0, 0, 
                                    0, 7,
                                    0, 0, true,
                                    "槽位编号", "",
                                    "", "", "",
                                    new String[] {}, new String[] {}, new boolean[] {});
        // Entry 3 is a slot number with the pair 0,0 and no MULTI_VALUE list. The same instance is
        // passed to ten parameter items across seven commands, four of them in LST ALMAF alone, so
        // any edit here reaches every one of them.
        oAttrItems[3] = new SAttributeItem(3, 0, 0, 
                                    0, 0,
                                    0, 0, true,
                                    "槽位编号", "",
                                    "", "", "",
                                    new String[] {}, new String[] {}, new boolean[] {});
        // Entry 4 is a slot number with the pair 0,5. In all seven commands that use it, frames 4
        // and 5 map to the position carrying this entry. For example, "4=5,5" in DSP BRDVER and
        // "4=12" in LST ALMAF both lead here.
        oAttrItems[4] = new SAttributeItem(4, 0, 0, 
                                    0, 5,
                                    0, 0, true,
                                    "槽位编号", "",
                                    "", "", "",
                                    new String[] {}, new String[] {}, new boolean[] {});
        // Entry 5 is the starting alarm sync number. The upper number 2147483646 is
        // Integer.MAX_VALUE minus one. The lower number is 1 rather than 0, unlike the slot and
        // frame entries. Entries 5 to 8 share this pair and feed positions 1 to 4 of LST ALMAF.
        oAttrItems[5] = new SAttributeItem(5, 0, 0, 
                                    1, 2147483646,
                                    0, 0, true,
                                    "起始告警同步号", "",
                                    "", "", "",
                                    new String[] {}, new String[] {}, new boolean[] {});
        // Entry 6 is the ending alarm sync number, the partner of entry 5, at position 2 of LST
        // ALMAF. Nothing in this data ties its value to entry 5's value.
        oAttrItems[6] = new SAttributeItem(6, 0, 0, 
                                    1, 2147483646,
                                    0, 0, true,
                                    "终止告警同步号", "",
                                    "", "", "",
                                    new String[] {}, new String[] {}, new boolean[] {});
        // Entry 7 is the starting alarm serial number, at position 3 of LST ALMAF, with the same 1
        // to 2147483646 pair as the sync numbers.
        oAttrItems[7] = new SAttributeItem(7, 0, 0, 
                                    1, 2147483646,
                                    0, 0, true,
                                    "起始告警流水号", "",
                                    "", "", "",
                                    new String[] {}, new String[] {}, new boolean[] {});
        // Entry 8 is the ending alarm serial number, at position 4 of LST ALMAF. It is the last of
        // the four entries with the 1 to 2147483646 pair.
        oAttrItems[8] = new SAttributeItem(8, 0, 0, 
                                    1, 2147483646,
                                    0, 0, true,
                                    "终止告警流水号", "",
                                    "", "", "",
                                    new String[] {}, new String[] {}, new boolean[] {});
        // Entry 9 is a cabinet number used only by LST ALMAF. It offers the same single MASTER
        // choice as entry 0, but has an empty default and a false flag. The control list
        // "MASTER=6" on its item pairs that choice with position 6, the frame item.
        oAttrItems[9] = new SAttributeItem(9, 3, 0, 
                                    0, 0,
                                    0, 0, true,
                                    "机柜编号", "",
                                    "", "", "",
                                    new String[] {"MASTER" }, new String[] {"MASTER" }, new boolean[] {false });
        // Entry 10 is the frame number shared by LST ALMAF and DSP BRD, listing 0, 4 to 8, 11, 12,
        // 14 and 20 to 254. It differs from entry 1 only in writing 4 to 8 as a single range, so
        // the set of frames it allows is the same.
        oAttrItems[10] = new SAttributeItem(10, 0, 0, 
                                    0, 0,
                                    0, 0, true,
                                    "机框编号", "",
                                    "[MULTI_VALUE:{0},{4~8},{11~12},{14},{20~254}]", "", "",
                                    new String[] {}, new String[] {}, new boolean[] {});
        // Entry 11 is a slot number listed as 0 to 7, 16, 18 and 19. Frame 0 reaches it in LST
        // ALMAF through "0=7" and in DSP BRD through "0=3".
        oAttrItems[11] = new SAttributeItem(11, 0, 0, 
                                    0, 0,
                                    0, 0, true,
                                    "槽位编号", "",
                                    "[MULTI_VALUE:{0~7},{16},{18~19}]", "", "",
                                    new String[] {}, new String[] {}, new boolean[] {});
        // Entry 12 is a slot number whose list allows only 0 or 2. Frame 6 selects it in LST ALMAF
        // through "6=8" and in DSP BRD through "6=5".
        oAttrItems[12] = new SAttributeItem(12, 0, 0, 
                                    0, 0,
                                    0, 0, true,
                                    "槽位编号", "",
                                    "[MULTI_VALUE:{0},{2}]", "", "",
                                    new String[] {}, new String[] {}, new boolean[] {});
        // Entry 13 is the number of records returned, with default 64 inside the pair 0,1000. It
        // sits at position 14 of LST ALMAF, which is the last number in that command's "1 2 3 4 5
        // 14" string.
        oAttrItems[13] = new SAttributeItem(13, 0, 0, 
                                    0, 1000,
                                    0, 0, true,
                                    "返回记录数", "64",
                                    "", "", "",
                                    new String[] {}, new String[] {}, new boolean[] {});
        // Entry 14 is the frame number for RST BRD, listing 0, 4 to 6, 11, 12 and 20 to 254.
        // Frames 7, 8 and 14, which entry 1 allows, are absent here, and the RST BRD control list
        // has no entries for them either.
        oAttrItems[14] = new SAttributeItem(14, 0, 0, 
                                    0, 0,
                                    0, 0, true,
                                    "机框编号", "",
                                    "[MULTI_VALUE:{0},{4~5},{6},{11~12},{20~254}]", "", "",
                                    new String[] {}, new String[] {}, new boolean[] {});
        // Entry 15 is the frame number for BLK BRD and UBL BRD, limited to 0, 4, 5 and 20 to 254.
        // It is the narrowest of the board-level frame lists.
        oAttrItems[15] = new SAttributeItem(15, 0, 0, 
                                    0, 0,
                                    0, 0, true,
                                    "机框编号", "",
                                    "[MULTI_VALUE:{0},{4~5},{20~254}]", "", "",
                                    new String[] {}, new String[] {}, new boolean[] {});
        // Entry 16 is a slot number with the pair 0,3. It is used at position 3 of BLK BRD and UBL
        // BRD, which frame 0 selects through "0=3,3".
        oAttrItems[16] = new SAttributeItem(16, 0, 0, 
                                    0, 3,
                                    0, 0, true,
                                    "槽位编号", "",
                                    "", "", "",
                                    new String[] {}, new String[] {}, new boolean[] {});
        // Entry 17 is the frame number for DSP CLKSTAT, with the pair 0,0 and default 0. The item
        // built on it there has no control list.
        oAttrItems[17] = new SAttributeItem(17, 0, 0, 
                                    0, 0,
                                    0, 0, true,
                                    "机框编号", "0",
                                    "", "", "",
                                    new String[] {}, new String[] {}, new boolean[] {});
        // Entry 18 is the clock slot number, with the pair 6,7 and default 6. It is the only slot
        // entry whose lower number is not 0.
        oAttrItems[18] = new SAttributeItem(18, 0, 0, 
                                    6, 7,
                                    0, 0, true,
                                    "槽位编号", "6",
                                    "", "", "",
                                    new String[] {}, new String[] {}, new boolean[] {});
        // Entry 19 is a frame number with the pair 0,0 and no default, shared by the two E1/T1
        // commands and the two optical-interface commands. Each of those four commands sends frame
        // 0 to position 3.
        oAttrItems[19] = new SAttributeItem(19, 0, 0, 
                                    0, 0,
                                    0, 0, true,
                                    "机框编号", "",
                                    "", "", "",
                                    new String[] {}, new String[] {}, new boolean[] {});
        // Entry 20 is the slot number 0 to 7, default 0, for the two E1/T1 commands. Their control
        // list sends slots 0 to 5 to position 7 and slots 6 and 7 to position 6. So slot 6 leads
        // to entry 23 and slot 2 leads to entry 24.
        oAttrItems[20] = new SAttributeItem(20, 0, 0, 
                                    0, 7,
                                    0, 0, true,
                                    "槽位编号", "0",
                                    "", "", "",
                                    new String[] {}, new String[] {}, new boolean[] {});
        // Entry 21 is a subboard type with the single choice BASE_BOARD and a false flag. It
        // appears at position 4 of both E1/T1 commands.
        oAttrItems[21] = new SAttributeItem(21, 3, 0, 
                                    0, 0,
                                    0, 0, true,
                                    "子板类型", "",
                                    "", "", "",
                                    new String[] {"BASE_BOARD" }, new String[] {"BASE_BOARD" }, new boolean[] {false });
        // Entry 22 is a subboard type with the single choice E1_COVERBOARD and a false flag. It
        // appears at position 5 of both E1/T1 commands.
        oAttrItems[22] = new SAttributeItem(22, 3, 0, 
                                    0, 0,
                                    0, 0, true,
                                    "子板类型", "",
                                    "", "", "",
                                    new String[] {"E1_COVERBOARD" }, new String[] {"E1_COVERBOARD" }, new boolean[] {false });
        // Entry 23 is a subboard type offering BASE_BOARD or BACK_BOARD, both with false flags.
        // The item built on it maps either choice to position 10, the port item with the pair 0,3.
        oAttrItems[23] = new SAttributeItem(23, 3, 0, 
                                    0, 0,
                                    0, 0, true,
                                    "子板类型", "",
                                    "", "", "",
                                    new String[] {"BASE_BOARD", "BACK_BOARD" }, new String[] {"BASE_BOARD", "BACK_BOARD" }, new boolean[] {false, false });
        // Entry 24 is a subboard type offering E1_COVERBOARD or BACK_BOARD. Its item maps
        // E1_COVERBOARD to position 8 (port 0 to 7) and BACK_BOARD to position 10 (port 0 to 3).
        // Worked path: slot 2 gives position 7, which is this entry, and choosing E1_COVERBOARD
        // then gives the port pair 0,7.
        oAttrItems[24] = new SAttributeItem(24, 3, 0, 
                                    0, 0,
                                    0, 0, true,
                                    "子板类型", "",
                                    "", "", "",
                                    new String[] {"E1_COVERBOARD", "BACK_BOARD" }, new String[] {"E1_COVERBOARD", "BACK_BOARD" }, new boolean[] {false, false });
        // Entry 25 is a port number with the pair 0,7 and default 0. It is position 8 of both
        // E1/T1 commands and is reached through E1_COVERBOARD on entry 24.
        oAttrItems[25] = new SAttributeItem(25, 0, 0, 
                                    0, 7,
                                    0, 0, true,
                                    "端口编号", "0",
                                    "", "", "",
                                    new String[] {}, new String[] {}, new boolean[] {});
        // Entry 26 is a port number with the pair 0,62 and default 0, the widest port pair here.
        // It is position 9 of both E1/T1 commands.
        oAttrItems[26] = new SAttributeItem(26, 0, 0, 
                                    0, 62,
                                    0, 0, true,
                                    "端口编号", "0",
                                    "", "", "",
                                    new String[] {}, new String[] {}, new boolean[] {});
        // Entry 27 is a port number with the pair 0,3 and default 0. It is position 10, which both
        // subboard-type items name for BACK_BOARD and entry 23 also names for BASE_BOARD.
        oAttrItems[27] = new SAttributeItem(27, 0, 0, 
                                    0, 3,
                                    0, 0, true,
                                    "端口编号", "0",
                                    "", "", "",
                                    new String[] {}, new String[] {}, new boolean[] {});
        // Entry 28 is a port number with the pair 0,15 and default 0. It is position 11 of both
        // E1/T1 commands.
        oAttrItems[28] = new SAttributeItem(28, 0, 0, 
                                    0, 15,
                                    0, 0, true,
                                    "端口编号", "0",
                                    "", "", "",
                                    new String[] {}, new String[] {}, new boolean[] {});
        // Entry 29 is the frame number for RST NPMU, limited to 7 and 20 to 254. Its item has no
        // control list, so no other item depends on the frame chosen.
        oAttrItems[29] = new SAttributeItem(29, 0, 0, 
                                    0, 0,
                                    0, 0, true,
                                    "机框编号", "",
                                    "[MULTI_VALUE:{7},{20~254}]", "", "",
                                    new String[] {}, new String[] {}, new boolean[] {});
        // Entry 30 is the frame number for RST NCMU, limited to 8, 14 and 20 to 254. It is the
        // only parameter that command has.
        oAttrItems[30] = new SAttributeItem(30, 0, 0, 
                                    0, 0,
                                    0, 0, true,
                                    "机框编号", "",
                                    "[MULTI_VALUE:{8},{14},{20~254}]", "", "",
                                    new String[] {}, new String[] {}, new boolean[] {});
        // Entry 31 is the frame number for LST BRDINFO: 0, 4 to 8, 11, 12 and 20 to 254. This is
        // entry 10's set without frame 14.
        oAttrItems[31] = new SAttributeItem(31, 0, 0, 
                                    0, 0,
                                    0, 0, true,
                                    "机框编号", "",
                                    "[MULTI_VALUE:{0},{4~8},{11~12},{20~254}]", "", "",
                                    new String[] {}, new String[] {}, new boolean[] {});
        // Entry 32 is a slot number listing 0 to 7 and 255. It sits at position 3 of LST BRDINFO,
        // which frame 0 selects through "0=3,3".
        oAttrItems[32] = new SAttributeItem(32, 0, 0, 
                                    0, 0,
                                    0, 0, true,
                                    "槽位编号", "",
                                    "[MULTI_VALUE:{0~7},{255}]", "", "",
                                    new String[] {}, new String[] {}, new boolean[] {});
        // Entry 33 is the slot number 0 to 5, default 0, for the optical-interface commands. Their
        // control list sends every slot in that range to position 4.
        oAttrItems[33] = new SAttributeItem(33, 0, 0, 
                                    0, 5,
                                    0, 0, true,
                                    "槽位编号", "0",
                                    "", "", "",
                                    new String[] {}, new String[] {}, new boolean[] {});
        // Entry 34 is a subboard type with the single choice UNCHANNELLED_COVERBOARD and a false
        // flag. The item built on it maps that choice to position 5, the optical port.
        oAttrItems[34] = new SAttributeItem(34, 3, 0, 
                                    0, 0,
                                    0, 0, true,
                                    "子板类型", "",
                                    "", "", "",
                                    new String[] {"UNCHANNELLED_COVERBOARD" }, new String[] {"UNCHANNELLED_COVERBOARD" }, new boolean[] {false });
        // Entry 35 is the optical port number, with the pair 0,0 and default 0. It is the last of
        // the 36 entries and the final item of both optical-interface commands.
        oAttrItems[35] = new SAttributeItem(35, 0, 0, 
                                    0, 0,
                                    0, 0, true,
                                    "光口编号", "0",
                                    "", "", "",
                                    new String[] {}, new String[] {}, new boolean[] {});
        
        // Holds sixteen commands at indexes 0 to 15. The second SCmd argument runs from 1 to 16,
        // one more than the index, and these are the numbers the operation group lists. In each
        // SParaItem, the first argument is the index of the attribute entry passed last, and the
        // second repeats that entry's 0 or 3. The third counts up from 1 within the command. The
        // string after the five booleans is a control list whose right-hand numbers refer to
        // siblings by that count.
        oCmds = new SCmd[16];
        // Command 1 is DSP BRDVER, which queries the board version, with five items. Its frame
        // control list uses the paired form a=b,b, which in this file occurs only on items whose
        // first two booleans are both true. Frame 0 gives 3,3, the slot item on entry 2. Frames 4
        // and 5 give 5,5, which is entry 4. Every other listed frame gives 4,4, which is entry 3.
        // The string "1 2" names positions 1 and 2, the cabinet and frame items.
        oCmds[0] = new SCmd(0, 1, 0, 
                            2, -1,
                            false, false, "DSP BRDVER",
                            "查询单板版本", "", "", "", "DSP_BRDVER_112", "1 2", -1, "",
                            new SParaItem[]{
                                new SParaItem(0, 3, 1, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[0].strFlagSet, "CN", "",
                                        oAttrItems[0]),
                                new SParaItem(1, 0, 2, 
                                        true, true,
                                        false, false, true,
                                        "[VAR_OF_CONTROL:0=3,3;6=4,4;7=4,4;8=4,4;11=4,4;12=4,4;14=4,4;20=4,4;21=4,4;22=4,4;23=4,4;24=4,4;25=4,4;26=4,4;27=4,4;28=4,4;29=4,4;30=4,4;31=4,4;32=4,4;33=4,4;34=4,4;35=4,4;36=4,4;37=4,4;38=4,4;39=4,4;40=4,4;41=4,4;42=4,4;43=4,4;44=4,4;45=4,4;46=4,4;47=4,4;48=4,4;49=4,4;50=4,4;51=4,4;52=4,4;53=4,4;54=4,4;55=4,4;56=4,4;57=4,4;58=4,4;59=4,4;60=4,4;61=4,4;62=4,4;63=4,4;64=4,4;65=4,4;66=4,4;67=4,4;68=4,4;69=4,4;70=4,4;71=4,4;72=4,4;73=4,4;74=4,4;75=4,4;76=4,4;77=4,4;78=4,4;79=4,4;80=4,4;81=4,4;82=4,4;83=4,4;84=4,4;85=4,4;86=4,4;87=4,4;88=4,4;89=4,4;90=4,4;91=4,4;92=4,4;93=4,4;94=4,4;95=4,4;96=4,4;97=4,4;98=4,4;99=4,4;100=4,4;101=4,4;102=4,4;103=4,4;104=4,4;105=4,4;106=4,4;107=4,4;108=4,4;109=4,4;110=4,4;111=4,4;112=4,4;113=4,4;114=4,4;115=4,4;116=4,4;117=4,4;118=4,4;119=4,4;120=4,4;121=4,4;122=4,4;123=4,4;124=4,4;125=4,4;126=4,4;127=4,4;128=4,4;129=4,4;130=4,4;131=4,4;132=4,4;133=4,4;134=4,4;135=4,4;136=4,4;137=4,4;138=4,4;139=4,4;140=4,4;141=4,4;142=4,4;143=4,4;144=4,4;145=4,4;146=4,4;147=4,4;148=4,4;149=4,4;150=4,4;151=4,4;152=4,4;153=4,4;154=4,4;155=4,4;156=4,4;157=4,4;158=4,4;159=4,4;160=4,4;161=4,4;162=4,4;163=4,4;164=4,4;165=4,4;166=4,4;167=4,4;168=4,4;169=4,4;170=4,4;171=4,4;172=4,4;173=4,4;174=4,4;175=4,4;176=4,4;177=4,4;178=4,4;179=4,4;180=4,4;181=4,4;182=4,4;183=4,4;184=4,4;185=4,4;186=4,4;187=4,4;188=4,4;189=4,4;190=4,4;191=4,4;192=4,4;193=4,4;194=4,4;195=4,4;196=4,4;197=4,4;198=4,4;199=4,4;200=4,4;201=4,4;202=4,4;203=4,4;204=4,4;205=4,4;206=4,4;207=4,4;208=4,4;209=4,4;210=4,4;211=4,4;212=4,4;213=4,4;214=4,4;215=4,4;216=4,4;217=4,4;218=4,4;219=4,4;220=4,4;221=4,4;222=4,4;223=4,4;224=4,4;225=4,4;226=4,4;227=4,4;228=4,4;229=4,4;230=4,4;231=4,4;232=4,4;233=4,4;234=4,4;235=4,4;236=4,4;237=4,4;238=4,4;239=4,4;240=4,4;241=4,4;242=4,4;243=4,4;244=4,4;245=4,4;246=4,4;247=4,4;248=4,4;249=4,4;250=4,4;251=4,4;252=4,4;253=4,4;254=4,4;4=5,5;5=5,5]",
                                        oAttrItems[1].strFlagSet, "SRN", "",
                                        oAttrItems[1]),
                                new SParaItem(2, 0, 3, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[2].strFlagSet, "SN", "",
                                        oAttrItems[2]),
                                new SParaItem(3, 0, 4, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[3].strFlagSet, "SN", "",
                                        oAttrItems[3]),
                                new SParaItem(4, 0, 5, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[4].strFlagSet, "SN", "",
                                        oAttrItems[4])
                            });
        // Command 2 is LST ALMAF, which lists active alarms, with fourteen items. Positions 1 to 4
        // take the sync and serial bounds, 5 the cabinet, 6 the frame and 14 the record count,
        // which are the six numbers in "1 2 3 4 5 14". MASTER gives 6, and the frame then picks
        // one slot item. Frame 0 gives 7 (entry 11) and frame 6 gives 8 (entry 12). Frames 20 to
        // 254 give 9, frame 7 gives 10, and frames 8 and 14 give 11. Frames 4 and 5 give 12 (entry
        // 4), and frames 11 and 12 give 13. Positions 9, 10, 11 and 13 all carry entry 3.
        oCmds[1] = new SCmd(0, 2, 0, 
                            1, -1,
                            false, false, "LST ALMAF",
                            "查询活动告警", "", "", "", "LST_ALMAF_112", "1 2 3 4 5 14", -1, "",
                            new SParaItem[]{
                                new SParaItem(5, 0, 1, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[5].strFlagSet, "SSSN", "",
                                        oAttrItems[5]),
                                new SParaItem(6, 0, 2, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[6].strFlagSet, "ESSN", "",
                                        oAttrItems[6]),
                                new SParaItem(7, 0, 3, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[7].strFlagSet, "SCSN", "",
                                        oAttrItems[7]),
                                new SParaItem(8, 0, 4, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[8].strFlagSet, "ECSN", "",
                                        oAttrItems[8]),
                                new SParaItem(9, 3, 5, 
                                        true, false,
                                        false, false, true,
                                        "[VAR_OF_CONTROL:MASTER=6]",
                                        oAttrItems[9].strFlagSet, "CN", "",
                                        oAttrItems[9]),
                                new SParaItem(10, 0, 6, 
                                        true, false,
                                        false, false, true,
                                        "[VAR_OF_CONTROL:0=7;4=12;5=12;6=8;7=10;8=11;11=13;12=13;14=11;20=9;21=9;22=9;23=9;24=9;25=9;26=9;27=9;28=9;29=9;30=9;31=9;32=9;33=9;34=9;35=9;36=9;37=9;38=9;39=9;40=9;41=9;42=9;43=9;44=9;45=9;46=9;47=9;48=9;49=9;50=9;51=9;52=9;53=9;54=9;55=9;56=9;57=9;58=9;59=9;60=9;61=9;62=9;63=9;64=9;65=9;66=9;67=9;68=9;69=9;70=9;71=9;72=9;73=9;74=9;75=9;76=9;77=9;78=9;79=9;80=9;81=9;82=9;83=9;84=9;85=9;86=9;87=9;88=9;89=9;90=9;91=9;92=9;93=9;94=9;95=9;96=9;97=9;98=9;99=9;100=9;101=9;102=9;103=9;104=9;105=9;106=9;107=9;108=9;109=9;110=9;111=9;112=9;113=9;114=9;115=9;116=9;117=9;118=9;119=9;120=9;121=9;122=9;123=9;124=9;125=9;126=9;127=9;128=9;129=9;130=9;131=9;132=9;133=9;134=9;135=9;136=9;137=9;138=9;139=9;140=9;141=9;142=9;143=9;144=9;145=9;146=9;147=9;148=9;149=9;150=9;151=9;152=9;153=9;154=9;155=9;156=9;157=9;158=9;159=9;160=9;161=9;162=9;163=9;164=9;165=9;166=9;167=9;168=9;169=9;170=9;171=9;172=9;173=9;174=9;175=9;176=9;177=9;178=9;179=9;180=9;181=9;182=9;183=9;184=9;185=9;186=9;187=9;188=9;189=9;190=9;191=9;192=9;193=9;194=9;195=9;196=9;197=9;198=9;199=9;200=9;201=9;202=9;203=9;204=9;205=9;206=9;207=9;208=9;209=9;210=9;211=9;212=9;213=9;214=9;215=9;216=9;217=9;218=9;219=9;220=9;221=9;222=9;223=9;224=9;225=9;226=9;227=9;228=9;229=9;230=9;231=9;232=9;233=9;234=9;235=9;236=9;237=9;238=9;239=9;240=9;241=9;242=9;243=9;244=9;245=9;246=9;247=9;248=9;249=9;250=9;251=9;252=9;253=9;254=9]",
                                        oAttrItems[10].strFlagSet, "SRN", "",
                                        oAttrItems[10]),
                                new SParaItem(11, 0, 7, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[11].strFlagSet, "SN", "",
                                        oAttrItems[11]),
                                new SParaItem(12, 0, 8, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[12].strFlagSet, "SN", "",
                                        oAttrItems[12]),
                                new SParaItem(3, 0, 9, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[3].strFlagSet, "SN", "",
                                        oAttrItems[3]),
                                new SParaItem(3, 0, 10, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[3].strFlagSet, "SN", "",
                                        oAttrItems[3]),
                                new SParaItem(3, 0, 11, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[3].strFlagSet, "SN", "",
                                        oAttrItems[3]),
                                new SParaItem(4, 0, 12, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[4].strFlagSet, "SN", "",
                                        oAttrItems[4]),
                                new SParaItem(3, 0, 13, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[3].strFlagSet, "SN", "",
                                        oAttrItems[3]),
                                new SParaItem(13, 0, 14, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[13].strFlagSet, "CNT", "",
                                        oAttrItems[13])
                            });
        // Command 3 is DSP BRD, which queries board status, with six items and single-number
        // control entries. Frame 0 gives position 3 (entry 11), and frames 4 and 5 give 4 (entry
        // 4). Frame 6 gives 5 (entry 12). Frames 7, 8, 11, 12, 14 and 20 to 254 give 6 (entry 3).
        // It uses entry 10 for frames, so it admits the same frames as LST ALMAF.
        oCmds[2] = new SCmd(0, 3, 0, 
                            2, -1,
                            false, false, "DSP BRD",
                            "查询单板状态", "", "", "", "DSP_BRD_112", "1 2", -1, "",
                            new SParaItem[]{
                                new SParaItem(0, 3, 1, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[0].strFlagSet, "CN", "",
                                        oAttrItems[0]),
                                new SParaItem(10, 0, 2, 
                                        true, false,
                                        false, false, true,
                                        "[VAR_OF_CONTROL:0=3;4=4;5=4;6=5;7=6;8=6;11=6;12=6;14=6;20=6;21=6;22=6;23=6;24=6;25=6;26=6;27=6;28=6;29=6;30=6;31=6;32=6;33=6;34=6;35=6;36=6;37=6;38=6;39=6;40=6;41=6;42=6;43=6;44=6;45=6;46=6;47=6;48=6;49=6;50=6;51=6;52=6;53=6;54=6;55=6;56=6;57=6;58=6;59=6;60=6;61=6;62=6;63=6;64=6;65=6;66=6;67=6;68=6;69=6;70=6;71=6;72=6;73=6;74=6;75=6;76=6;77=6;78=6;79=6;80=6;81=6;82=6;83=6;84=6;85=6;86=6;87=6;88=6;89=6;90=6;91=6;92=6;93=6;94=6;95=6;96=6;97=6;98=6;99=6;100=6;101=6;102=6;103=6;104=6;105=6;106=6;107=6;108=6;109=6;110=6;111=6;112=6;113=6;114=6;115=6;116=6;117=6;118=6;119=6;120=6;121=6;122=6;123=6;124=6;125=6;126=6;127=6;128=6;129=6;130=6;131=6;132=6;133=6;134=6;135=6;136=6;137=6;138=6;139=6;140=6;141=6;142=6;143=6;144=6;145=6;146=6;147=6;148=6;149=6;150=6;151=6;152=6;153=6;154=6;155=6;156=6;157=6;158=6;159=6;160=6;161=6;162=6;163=6;164=6;165=6;166=6;167=6;168=6;169=6;170=6;171=6;172=6;173=6;174=6;175=6;176=6;177=6;178=6;179=6;180=6;181=6;182=6;183=6;184=6;185=6;186=6;187=6;188=6;189=6;190=6;191=6;192=6;193=6;194=6;195=6;196=6;197=6;198=6;199=6;200=6;201=6;202=6;203=6;204=6;205=6;206=6;207=6;208=6;209=6;210=6;211=6;212=6;213=6;214=6;215=6;216=6;217=6;218=6;219=6;220=6;221=6;222=6;223=6;224=6;225=6;226=6;227=6;228=6;229=6;230=6;231=6;232=6;233=6;234=6;235=6;236=6;237=6;238=6;239=6;240=6;241=6;242=6;243=6;244=6;245=6;246=6;247=6;248=6;249=6;250=6;251=6;252=6;253=6;254=6]",
                                        oAttrItems[10].strFlagSet, "SRN", "",
                                        oAttrItems[10]),
                                new SParaItem(11, 0, 3, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[11].strFlagSet, "SN", "",
                                        oAttrItems[11]),
                                new SParaItem(4, 0, 4, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[4].strFlagSet, "SN", "",
                                        oAttrItems[4]),
                                new SParaItem(12, 0, 5, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[12].strFlagSet, "SN", "",
                                        oAttrItems[12]),
                                new SParaItem(3, 0, 6, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[3].strFlagSet, "SN", "",
                                        oAttrItems[3])
                            });
        // Command 4 is RST BRD, which resets a board. Its fourth argument is 9, and its last
        // string is a confirmation prompt asking whether to reset the board. In this file the
        // value 9 occurs only on the five commands that carry such a prompt. The frame control
        // list covers exactly entry 14's frames: 0 gives 3,3 (entry 2), 4 and 5 give 5,5 (entry
        // 4), and 6, 11, 12 and 20 to 254 give 4,4 (entry 3). Here the slot items at positions 3
        // and 4 also have their second boolean true.
        oCmds[3] = new SCmd(0, 4, 0, 
                            9, -1,
                            false, false, "RST BRD",
                            "复位单板", "", "", "", "RST_BRD_112", "1 2", -1, "确实要复位单板吗？",
                            new SParaItem[]{
                                new SParaItem(0, 3, 1, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[0].strFlagSet, "CN", "",
                                        oAttrItems[0]),
                                new SParaItem(14, 0, 2, 
                                        true, true,
                                        false, false, true,
                                        "[VAR_OF_CONTROL:0=3,3;6=4,4;20=4,4;21=4,4;22=4,4;23=4,4;24=4,4;25=4,4;26=4,4;27=4,4;28=4,4;29=4,4;30=4,4;31=4,4;32=4,4;33=4,4;34=4,4;35=4,4;36=4,4;37=4,4;38=4,4;39=4,4;40=4,4;41=4,4;42=4,4;43=4,4;44=4,4;45=4,4;46=4,4;47=4,4;48=4,4;49=4,4;50=4,4;51=4,4;52=4,4;53=4,4;54=4,4;55=4,4;56=4,4;57=4,4;58=4,4;59=4,4;60=4,4;61=4,4;62=4,4;63=4,4;64=4,4;65=4,4;66=4,4;67=4,4;68=4,4;69=4,4;70=4,4;71=4,4;72=4,4;73=4,4;74=4,4;75=4,4;76=4,4;77=4,4;78=4,4;79=4,4;80=4,4;81=4,4;82=4,4;83=4,4;84=4,4;85=4,4;86=4,4;87=4,4;88=4,4;89=4,4;90=4,4;91=4,4;92=4,4;93=4,4;94=4,4;95=4,4;96=4,4;97=4,4;98=4,4;99=4,4;100=4,4;101=4,4;102=4,4;103=4,4;104=4,4;105=4,4;106=4,4;107=4,4;108=4,4;109=4,4;110=4,4;111=4,4;112=4,4;113=4,4;114=4,4;115=4,4;116=4,4;117=4,4;118=4,4;119=4,4;120=4,4;121=4,4;122=4,4;123=4,4;124=4,4;125=4,4;126=4,4;127=4,4;128=4,4;129=4,4;130=4,4;131=4,4;132=4,4;133=4,4;134=4,4;135=4,4;136=4,4;137=4,4;138=4,4;139=4,4;140=4,4;141=4,4;142=4,4;143=4,4;144=4,4;145=4,4;146=4,4;147=4,4;148=4,4;149=4,4;150=4,4;151=4,4;152=4,4;153=4,4;154=4,4;155=4,4;156=4,4;157=4,4;158=4,4;159=4,4;160=4,4;161=4,4;162=4,4;163=4,4;164=4,4;165=4,4;166=4,4;167=4,4;168=4,4;169=4,4;170=4,4;171=4,4;172=4,4;173=4,4;174=4,4;175=4,4;176=4,4;177=4,4;178=4,4;179=4,4;180=4,4;181=4,4;182=4,4;183=4,4;184=4,4;185=4,4;186=4,4;187=4,4;188=4,4;189=4,4;190=4,4;191=4,4;192=4,4;193=4,4;194=4,4;195=4,4;196=4,4;197=4,4;198=4,4;199=4,4;200=4,4;201=4,4;202=4,4;203=4,4;204=4,4;205=4,4;206=4,4;207=4,4;208=4,4;209=4,4;210=4,4;211=4,4;212=4,4;213=4,4;214=4,4;215=4,4;216=4,4;217=4,4;218=4,4;219=4,4;220=4,4;221=4,4;222=4,4;223=4,4;224=4,4;225=4,4;226=4,4;227=4,4;228=4,4;229=4,4;230=4,4;231=4,4;232=4,4;233=4,4;234=4,4;235=4,4;236=4,4;237=4,4;238=4,4;239=4,4;240=4,4;241=4,4;242=4,4;243=4,4;244=4,4;245=4,4;246=4,4;247=4,4;248=4,4;249=4,4;250=4,4;251=4,4;252=4,4;253=4,4;254=4,4;4=5,5;5=5,5;11=4,4;12=4,4]",
                                        oAttrItems[14].strFlagSet, "SRN", "",
                                        oAttrItems[14]),
                                new SParaItem(2, 0, 3, 
                                        false, true,
                                        false, false, true,
                                        "",
                                        oAttrItems[2].strFlagSet, "SN", "",
                                        oAttrItems[2]),
                                new SParaItem(3, 0, 4, 
                                        false, true,
                                        false, false, true,
                                        "",
                                        oAttrItems[3].strFlagSet, "SN", "",
                                        oAttrItems[3]),
                                new SParaItem(4, 0, 5, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[4].strFlagSet, "SN", "",
                                        oAttrItems[4])
                            });
        // Command 5 is BLK BRD, which blocks a board, with a confirmation prompt and the 9 that
        // goes with it. Frames come from entry 15. Frame 0 gives 3,3 (entry 16, pair 0,3), frames
        // 4 and 5 give 5,5 (entry 4), and frames 20 to 254 give 4,4 (entry 3). Its item list
        // matches UBL BRD item for item, control list included, so the two stay equal only if both
        // are edited together.
        oCmds[4] = new SCmd(0, 5, 0, 
                            9, -1,
                            false, false, "BLK BRD",
                            "闭塞单板", "", "", "", "BLK_BRD_112", "1 2", -1, "确实要闭塞单板吗？",
                            new SParaItem[]{
                                new SParaItem(0, 3, 1, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[0].strFlagSet, "CN", "",
                                        oAttrItems[0]),
                                new SParaItem(15, 0, 2, 
                                        true, true,
                                        false, false, true,
                                        "[VAR_OF_CONTROL:0=3,3;4=5,5;5=5,5;20=4,4;21=4,4;22=4,4;23=4,4;24=4,4;25=4,4;26=4,4;27=4,4;28=4,4;29=4,4;30=4,4;31=4,4;32=4,4;33=4,4;34=4,4;35=4,4;36=4,4;37=4,4;38=4,4;39=4,4;40=4,4;41=4,4;42=4,4;43=4,4;44=4,4;45=4,4;46=4,4;47=4,4;48=4,4;49=4,4;50=4,4;51=4,4;52=4,4;53=4,4;54=4,4;55=4,4;56=4,4;57=4,4;58=4,4;59=4,4;60=4,4;61=4,4;62=4,4;63=4,4;64=4,4;65=4,4;66=4,4;67=4,4;68=4,4;69=4,4;70=4,4;71=4,4;72=4,4;73=4,4;74=4,4;75=4,4;76=4,4;77=4,4;78=4,4;79=4,4;80=4,4;81=4,4;82=4,4;83=4,4;84=4,4;85=4,4;86=4,4;87=4,4;88=4,4;89=4,4;90=4,4;91=4,4;92=4,4;93=4,4;94=4,4;95=4,4;96=4,4;97=4,4;98=4,4;99=4,4;100=4,4;101=4,4;102=4,4;103=4,4;104=4,4;105=4,4;106=4,4;107=4,4;108=4,4;109=4,4;110=4,4;111=4,4;112=4,4;113=4,4;114=4,4;115=4,4;116=4,4;117=4,4;118=4,4;119=4,4;120=4,4;121=4,4;122=4,4;123=4,4;124=4,4;125=4,4;126=4,4;127=4,4;128=4,4;129=4,4;130=4,4;131=4,4;132=4,4;133=4,4;134=4,4;135=4,4;136=4,4;137=4,4;138=4,4;139=4,4;140=4,4;141=4,4;142=4,4;143=4,4;144=4,4;145=4,4;146=4,4;147=4,4;148=4,4;149=4,4;150=4,4;151=4,4;152=4,4;153=4,4;154=4,4;155=4,4;156=4,4;157=4,4;158=4,4;159=4,4;160=4,4;161=4,4;162=4,4;163=4,4;164=4,4;165=4,4;166=4,4;167=4,4;168=4,4;169=4,4;170=4,4;171=4,4;172=4,4;173=4,4;174=4,4;175=4,4;176=4,4;177=4,4;178=4,4;179=4,4;180=4,4;181=4,4;182=4,4;183=4,4;184=4,4;185=4,4;186=4,4;187=4,4;188=4,4;189=4,4;190=4,4;191=4,4;192=4,4;193=4,4;194=4,4;195=4,4;196=4,4;197=4,4;198=4,4;199=4,4;200=4,4;201=4,4;202=4,4;203=4,4;204=4,4;205=4,4;206=4,4;207=4,4;208=4,4;209=4,4;210=4,4;211=4,4;212=4,4;213=4,4;214=4,4;215=4,4;216=4,4;217=4,4;218=4,4;219=4,4;220=4,4;221=4,4;222=4,4;223=4,4;224=4,4;225=4,4;226=4,4;227=4,4;228=4,4;229=4,4;230=4,4;231=4,4;232=4,4;233=4,4;234=4,4;235=4,4;236=4,4;237=4,4;238=4,4;239=4,4;240=4,4;241=4,4;242=4,4;243=4,4;244=4,4;245=4,4;246=4,4;247=4,4;248=4,4;249=4,4;250=4,4;251=4,4;252=4,4;253=4,4;254=4,4]",
                                        oAttrItems[15].strFlagSet, "SRN", "",
                                        oAttrItems[15]),
                                new SParaItem(16, 0, 3, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[16].strFlagSet, "SN", "",
                                        oAttrItems[16]),
                                new SParaItem(3, 0, 4, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[3].strFlagSet, "SN", "",
                                        oAttrItems[3]),
                                new SParaItem(4, 0, 5, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[4].strFlagSet, "SN", "",
                                        oAttrItems[4])
                            });
        // Command 6 is UBL BRD, which unblocks a board. Its items are identical to those of BLK
        // BRD and are built on the same entries 0, 15, 16, 3 and 4. Only the command number,
        // names, key and prompt differ.
        oCmds[5] = new SCmd(0, 6, 0, 
                            9, -1,
                            false, false, "UBL BRD",
                            "解闭单板", "", "", "", "UBL_BRD_112", "1 2", -1, "确实要解闭单板吗？",
                            new SParaItem[]{
                                new SParaItem(0, 3, 1, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[0].strFlagSet, "CN", "",
                                        oAttrItems[0]),
                                new SParaItem(15, 0, 2, 
                                        true, true,
                                        false, false, true,
                                        "[VAR_OF_CONTROL:0=3,3;4=5,5;5=5,5;20=4,4;21=4,4;22=4,4;23=4,4;24=4,4;25=4,4;26=4,4;27=4,4;28=4,4;29=4,4;30=4,4;31=4,4;32=4,4;33=4,4;34=4,4;35=4,4;36=4,4;37=4,4;38=4,4;39=4,4;40=4,4;41=4,4;42=4,4;43=4,4;44=4,4;45=4,4;46=4,4;47=4,4;48=4,4;49=4,4;50=4,4;51=4,4;52=4,4;53=4,4;54=4,4;55=4,4;56=4,4;57=4,4;58=4,4;59=4,4;60=4,4;61=4,4;62=4,4;63=4,4;64=4,4;65=4,4;66=4,4;67=4,4;68=4,4;69=4,4;70=4,4;71=4,4;72=4,4;73=4,4;74=4,4;75=4,4;76=4,4;77=4,4;78=4,4;79=4,4;80=4,4;81=4,4;82=4,4;83=4,4;84=4,4;85=4,4;86=4,4;87=4,4;88=4,4;89=4,4;90=4,4;91=4,4;92=4,4;93=4,4;94=4,4;95=4,4;96=4,4;97=4,4;98=4,4;99=4,4;100=4,4;101=4,4;102=4,4;103=4,4;104=4,4;105=4,4;106=4,4;107=4,4;108=4,4;109=4,4;110=4,4;111=4,4;112=4,4;113=4,4;114=4,4;115=4,4;116=4,4;117=4,4;118=4,4;119=4,4;120=4,4;121=4,4;122=4,4;123=4,4;124=4,4;125=4,4;126=4,4;127=4,4;128=4,4;129=4,4;130=4,4;131=4,4;132=4,4;133=4,4;134=4,4;135=4,4;136=4,4;137=4,4;138=4,4;139=4,4;140=4,4;141=4,4;142=4,4;143=4,4;144=4,4;145=4,4;146=4,4;147=4,4;148=4,4;149=4,4;150=4,4;151=4,4;152=4,4;153=4,4;154=4,4;155=4,4;156=4,4;157=4,4;158=4,4;159=4,4;160=4,4;161=4,4;162=4,4;163=4,4;164=4,4;165=4,4;166=4,4;167=4,4;168=4,4;169=4,4;170=4,4;171=4,4;172=4,4;173=4,4;174=4,4;175=4,4;176=4,4;177=4,4;178=4,4;179=4,4;180=4,4;181=4,4;182=4,4;183=4,4;184=4,4;185=4,4;186=4,4;187=4,4;188=4,4;189=4,4;190=4,4;191=4,4;192=4,4;193=4,4;194=4,4;195=4,4;196=4,4;197=4,4;198=4,4;199=4,4;200=4,4;201=4,4;202=4,4;203=4,4;204=4,4;205=4,4;206=4,4;207=4,4;208=4,4;209=4,4;210=4,4;211=4,4;212=4,4;213=4,4;214=4,4;215=4,4;216=4,4;217=4,4;218=4,4;219=4,4;220=4,4;221=4,4;222=4,4;223=4,4;224=4,4;225=4,4;226=4,4;227=4,4;228=4,4;229=4,4;230=4,4;231=4,4;232=4,4;233=4,4;234=4,4;235=4,4;236=4,4;237=4,4;238=4,4;239=4,4;240=4,4;241=4,4;242=4,4;243=4,4;244=4,4;245=4,4;246=4,4;247=4,4;248=4,4;249=4,4;250=4,4;251=4,4;252=4,4;253=4,4;254=4,4]",
                                        oAttrItems[15].strFlagSet, "SRN", "",
                                        oAttrItems[15]),
                                new SParaItem(16, 0, 3, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[16].strFlagSet, "SN", "",
                                        oAttrItems[16]),
                                new SParaItem(3, 0, 4, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[3].strFlagSet, "SN", "",
                                        oAttrItems[3]),
                                new SParaItem(4, 0, 5, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[4].strFlagSet, "SN", "",
                                        oAttrItems[4])
                            });
        // Command 7 is LST SOFTWARE, which lists the network element's software version. It takes
        // no parameters, so its position string is empty and its item array has zero length.
        oCmds[6] = new SCmd(0, 7, 0, 
                            1, -1,
                            false, false, "LST SOFTWARE",
                            "查询网元软件版本", "", "", "", "LST_SOFTWARE_112", "", -1, "",
                            new SParaItem[]{});
        // Command 8 is LST VER, which lists the network element's current version. It is built the
        // same way as command 7, with no parameters and an empty position string.
        oCmds[7] = new SCmd(0, 8, 0, 
                            1, -1,
                            false, false, "LST VER",
                            "查询网元当前版本", "", "", "", "LST_VER_112", "", -1, "",
                            new SParaItem[]{});
        // Command 9 is DSP CLKSTAT, which shows the clock's current state, with cabinet, frame
        // (entry 17) and slot (entry 18, pair 6,7, default 6). None of its items has a control
        // list. Among the commands that have parameters, it is the only one whose position string
        // is empty.
        oCmds[8] = new SCmd(0, 9, 0, 
                            2, -1,
                            false, false, "DSP CLKSTAT",
                            "查询时钟当前状态", "", "", "", "DSP_CLKSTAT_112", "", -1, "",
                            new SParaItem[]{
                                new SParaItem(0, 3, 1, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[0].strFlagSet, "CN", "",
                                        oAttrItems[0]),
                                new SParaItem(17, 0, 2, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[17].strFlagSet, "SRN", "",
                                        oAttrItems[17]),
                                new SParaItem(18, 0, 3, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[18].strFlagSet, "SN", "",
                                        oAttrItems[18])
                            });
        // Command 10 is DSP E1T1, which shows E1/T1 link status. Its fifteenth argument is 2, a
        // value it shares only with DSP E1T1WORKMODE; every other command has -1 there. Traced
        // path: frame 0 gives 3. Slots 0 to 5 give 7 (entry 24), and slots 6 and 7 give 6 (entry
        // 23). BASE_BOARD or BACK_BOARD on entry 23 then gives 10, the port pair 0,3.
        // E1_COVERBOARD on entry 24 gives 8, the port pair 0,7.
        oCmds[9] = new SCmd(0, 10, 0, 
                            2, -1,
                            false, false, "DSP E1T1",
                            "查询E1/T1链路状态", "", "", "", "DSP_E1T1_112", "1 2", 2, "",
                            new SParaItem[]{
                                new SParaItem(0, 3, 1, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[0].strFlagSet, "CN", "",
                                        oAttrItems[0]),
                                new SParaItem(19, 0, 2, 
                                        true, false,
                                        false, false, true,
                                        "[VAR_OF_CONTROL:0=3]",
                                        oAttrItems[19].strFlagSet, "SRN", "",
                                        oAttrItems[19]),
                                new SParaItem(20, 0, 3, 
                                        true, false,
                                        false, false, true,
                                        "[VAR_OF_CONTROL:0=7;1=7;2=7;3=7;4=7;5=7;6=6;7=6]",
                                        oAttrItems[20].strFlagSet, "SN", "",
                                        oAttrItems[20]),
                                new SParaItem(21, 3, 4, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[21].strFlagSet, "SBT", "",
                                        oAttrItems[21]),
                                new SParaItem(22, 3, 5, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[22].strFlagSet, "SBT", "",
                                        oAttrItems[22]),
                                new SParaItem(23, 3, 6, 
                                        true, false,
                                        false, false, true,
                                        "[VAR_OF_CONTROL:BASE_BOARD=10;BACK_BOARD=10]",
                                        oAttrItems[23].strFlagSet, "SBT", "",
                                        oAttrItems[23]),
                                new SParaItem(24, 3, 7, 
                                        true, false,
                                        false, false, true,
                                        "[VAR_OF_CONTROL:E1_COVERBOARD=8;BACK_BOARD=10]",
                                        oAttrItems[24].strFlagSet, "SBT", "",
                                        oAttrItems[24]),
                                new SParaItem(25, 0, 8, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[25].strFlagSet, "PN", "",
                                        oAttrItems[25]),
                                new SParaItem(26, 0, 9, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[26].strFlagSet, "PN", "",
                                        oAttrItems[26]),
                                new SParaItem(27, 0, 10, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[27].strFlagSet, "PN", "",
                                        oAttrItems[27]),
                                new SParaItem(28, 0, 11, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[28].strFlagSet, "PN", "",
                                        oAttrItems[28])
                            });
        // Command 11 is DSP E1T1WORKMODE, which shows the E1/T1 work mode. Its item array repeats
        // DSP E1T1's item for item, including every control list, so the same frame, slot and
        // subboard choices lead to the same port items.
        oCmds[10] = new SCmd(0, 11, 0, 
                            2, -1,
                            false, false, "DSP E1T1WORKMODE",
                            "查询E1/T1工作方式", "", "", "", "DSP_E1T1WORKMODE_112", "1 2", 2, "",
                            new SParaItem[]{
                                new SParaItem(0, 3, 1, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[0].strFlagSet, "CN", "",
                                        oAttrItems[0]),
                                new SParaItem(19, 0, 2, 
                                        true, false,
                                        false, false, true,
                                        "[VAR_OF_CONTROL:0=3]",
                                        oAttrItems[19].strFlagSet, "SRN", "",
                                        oAttrItems[19]),
                                new SParaItem(20, 0, 3, 
                                        true, false,
                                        false, false, true,
                                        "[VAR_OF_CONTROL:0=7;1=7;2=7;3=7;4=7;5=7;6=6;7=6]",
                                        oAttrItems[20].strFlagSet, "SN", "",
                                        oAttrItems[20]),
                                new SParaItem(21, 3, 4, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[21].strFlagSet, "SBT", "",
                                        oAttrItems[21]),
                                new SParaItem(22, 3, 5, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[22].strFlagSet, "SBT", "",
                                        oAttrItems[22]),
                                new SParaItem(23, 3, 6, 
                                        true, false,
                                        false, false, true,
                                        "[VAR_OF_CONTROL:BASE_BOARD=10;BACK_BOARD=10]",
                                        oAttrItems[23].strFlagSet, "SBT", "",
                                        oAttrItems[23]),
                                new SParaItem(24, 3, 7, 
                                        true, false,
                                        false, false, true,
                                        "[VAR_OF_CONTROL:E1_COVERBOARD=8;BACK_BOARD=10]",
                                        oAttrItems[24].strFlagSet, "SBT", "",
                                        oAttrItems[24]),
                                new SParaItem(25, 0, 8, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[25].strFlagSet, "PN", "",
                                        oAttrItems[25]),
                                new SParaItem(26, 0, 9, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[26].strFlagSet, "PN", "",
                                        oAttrItems[26]),
                                new SParaItem(27, 0, 10, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[27].strFlagSet, "PN", "",
                                        oAttrItems[27]),
                                new SParaItem(28, 0, 11, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[28].strFlagSet, "PN", "",
                                        oAttrItems[28])
                            });
        // Command 12 is RST NPMU, with a confirmation prompt and the value 9. It takes only a
        // cabinet and a frame. The frame item uses entry 29 (7 and 20 to 254) and has its second
        // boolean true but no control list.
        oCmds[11] = new SCmd(0, 12, 0, 
                            9, -1,
                            false, false, "RST NPMU",
                            "复位NPMU", "", "", "", "RST_NPMU_112", "1 2", -1, "确实要复位NPMU吗？",
                            new SParaItem[]{
                                new SParaItem(0, 3, 1, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[0].strFlagSet, "CN", "",
                                        oAttrItems[0]),
                                new SParaItem(29, 0, 2, 
                                        false, true,
                                        false, false, true,
                                        "",
                                        oAttrItems[29].strFlagSet, "SRN", "",
                                        oAttrItems[29])
                            });
        // Command 13 is RST NCMU, with a confirmation prompt and the value 9. It is the only
        // command with parameters that has no cabinet item. Its single frame item, on entry 30,
        // stands at position 1, which matches the position string "1".
        oCmds[12] = new SCmd(0, 13, 0, 
                            9, -1,
                            false, false, "RST NCMU",
                            "复位NCMU", "", "", "", "RST_NCMU_112", "1", -1, "确实要复位NCMU吗？",
                            new SParaItem[]{
                                new SParaItem(30, 0, 1, 
                                        false, true,
                                        false, false, true,
                                        "",
                                        oAttrItems[30].strFlagSet, "SRN", "",
                                        oAttrItems[30])
                            });
        // Command 14 is LST BRDINFO, which lists board manufacturing information, with 1 as its
        // fourth argument. Frames come from entry 31. Frame 0 gives 3,3 (entry 32, slots 0 to 7
        // and 255), and frames 4 and 5 give 5,5 (entry 4). Frames 6, 7, 8, 11, 12 and 20 to 254
        // give 4,4 (entry 3).
        oCmds[13] = new SCmd(0, 14, 0, 
                            1, -1,
                            false, false, "LST BRDINFO",
                            "查询单板制造信息", "", "", "", "LST_BRDINFO_112", "1 2", -1, "",
                            new SParaItem[]{
                                new SParaItem(0, 3, 1, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[0].strFlagSet, "CN", "",
                                        oAttrItems[0]),
                                new SParaItem(31, 0, 2, 
                                        true, true,
                                        false, false, true,
                                        "[VAR_OF_CONTROL:0=3,3;6=4,4;7=4,4;8=4,4;11=4,4;12=4,4;20=4,4;21=4,4;22=4,4;23=4,4;24=4,4;25=4,4;26=4,4;27=4,4;28=4,4;29=4,4;30=4,4;31=4,4;32=4,4;33=4,4;34=4,4;35=4,4;36=4,4;37=4,4;38=4,4;39=4,4;40=4,4;41=4,4;42=4,4;43=4,4;44=4,4;45=4,4;46=4,4;47=4,4;48=4,4;49=4,4;50=4,4;51=4,4;52=4,4;53=4,4;54=4,4;55=4,4;56=4,4;57=4,4;58=4,4;59=4,4;60=4,4;61=4,4;62=4,4;63=4,4;64=4,4;65=4,4;66=4,4;67=4,4;68=4,4;69=4,4;70=4,4;71=4,4;72=4,4;73=4,4;74=4,4;75=4,4;76=4,4;77=4,4;78=4,4;79=4,4;80=4,4;81=4,4;82=4,4;83=4,4;84=4,4;85=4,4;86=4,4;87=4,4;88=4,4;89=4,4;90=4,4;91=4,4;92=4,4;93=4,4;94=4,4;95=4,4;96=4,4;97=4,4;98=4,4;99=4,4;100=4,4;101=4,4;102=4,4;103=4,4;104=4,4;105=4,4;106=4,4;107=4,4;108=4,4;109=4,4;110=4,4;111=4,4;112=4,4;113=4,4;114=4,4;115=4,4;116=4,4;117=4,4;118=4,4;119=4,4;120=4,4;121=4,4;122=4,4;123=4,4;124=4,4;125=4,4;126=4,4;127=4,4;128=4,4;129=4,4;130=4,4;131=4,4;132=4,4;133=4,4;134=4,4;135=4,4;136=4,4;137=4,4;138=4,4;139=4,4;140=4,4;141=4,4;142=4,4;143=4,4;144=4,4;145=4,4;146=4,4;147=4,4;148=4,4;149=4,4;150=4,4;151=4,4;152=4,4;153=4,4;154=4,4;155=4,4;156=4,4;157=4,4;158=4,4;159=4,4;160=4,4;161=4,4;162=4,4;163=4,4;164=4,4;165=4,4;166=4,4;167=4,4;168=4,4;169=4,4;170=4,4;171=4,4;172=4,4;173=4,4;174=4,4;175=4,4;176=4,4;177=4,4;178=4,4;179=4,4;180=4,4;181=4,4;182=4,4;183=4,4;184=4,4;185=4,4;186=4,4;187=4,4;188=4,4;189=4,4;190=4,4;191=4,4;192=4,4;193=4,4;194=4,4;195=4,4;196=4,4;197=4,4;198=4,4;199=4,4;200=4,4;201=4,4;202=4,4;203=4,4;204=4,4;205=4,4;206=4,4;207=4,4;208=4,4;209=4,4;210=4,4;211=4,4;212=4,4;213=4,4;214=4,4;215=4,4;216=4,4;217=4,4;218=4,4;219=4,4;220=4,4;221=4,4;222=4,4;223=4,4;224=4,4;225=4,4;226=4,4;227=4,4;228=4,4;229=4,4;230=4,4;231=4,4;232=4,4;233=4,4;234=4,4;235=4,4;236=4,4;237=4,4;238=4,4;239=4,4;240=4,4;241=4,4;242=4,4;243=4,4;244=4,4;245=4,4;246=4,4;247=4,4;248=4,4;249=4,4;250=4,4;251=4,4;252=4,4;253=4,4;254=4,4;4=5,5;5=5,5]",
                                        oAttrItems[31].strFlagSet, "SRN", "",
                                        oAttrItems[31]),
                                new SParaItem(32, 0, 3, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[32].strFlagSet, "SN", "",
                                        oAttrItems[32]),
                                new SParaItem(3, 0, 4, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[3].strFlagSet, "SN", "",
                                        oAttrItems[3]),
                                new SParaItem(4, 0, 5, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[4].strFlagSet, "SN", "",
                                        oAttrItems[4])
                            });
        // Command 15 is DSP STM1, which shows the state of the Iub optical interface. Frames 0 and
        // 1 give 3, and every slot from 0 to 5 on entry 33 gives 4. UNCHANNELLED_COVERBOARD on
        // entry 34 then gives 5, the optical port on entry 35. Each step has a single outcome, so
        // every choice made through this list arrives at position 5.
        oCmds[14] = new SCmd(0, 15, 0, 
                            2, -1,
                            false, false, "DSP STM1",
                            "查询Iub光接口状态", "", "", "", "DSP_STM1_112", "1 2", -1, "",
                            new SParaItem[]{
                                new SParaItem(0, 3, 1, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[0].strFlagSet, "CN", "",
                                        oAttrItems[0]),
                                new SParaItem(19, 0, 2, 
                                        true, false,
                                        false, false, true,
                                        "[VAR_OF_CONTROL:0=3;1=3]",
                                        oAttrItems[19].strFlagSet, "SRN", "",
                                        oAttrItems[19]),
                                new SParaItem(33, 0, 3, 
                                        true, false,
                                        false, false, true,
                                        "[VAR_OF_CONTROL:0=4;1=4;2=4;3=4;4=4;5=4]",
                                        oAttrItems[33].strFlagSet, "SN", "",
                                        oAttrItems[33]),
                                new SParaItem(34, 3, 4, 
                                        true, false,
                                        false, false, true,
                                        "[VAR_OF_CONTROL:UNCHANNELLED_COVERBOARD=5]",
                                        oAttrItems[34].strFlagSet, "SBT", "",
                                        oAttrItems[34]),
                                new SParaItem(35, 0, 5, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[35].strFlagSet, "STM1N", "",
                                        oAttrItems[35])
                            });
        // Command 16 is DSP STM1WORKMODE, which shows the Iub optical interface work mode. It has
        // the same five items and control lists as DSP STM1, so changes to the optical path belong
        // in both.
        oCmds[15] = new SCmd(0, 16, 0, 
                            2, -1,
                            false, false, "DSP STM1WORKMODE",
                            "查询Iub光接口工作方式", "", "", "", "DSP_STM1WORKMODE_112", "1 2", -1, "",
                            new SParaItem[]{
                                new SParaItem(0, 3, 1, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[0].strFlagSet, "CN", "",
                                        oAttrItems[0]),
                                new SParaItem(19, 0, 2, 
                                        true, false,
                                        false, false, true,
                                        "[VAR_OF_CONTROL:0=3;1=3]",
                                        oAttrItems[19].strFlagSet, "SRN", "",
                                        oAttrItems[19]),
                                new SParaItem(33, 0, 3, 
                                        true, false,
                                        false, false, true,
                                        "[VAR_OF_CONTROL:0=4;1=4;2=4;3=4;4=4;5=4]",
                                        oAttrItems[33].strFlagSet, "SN", "",
                                        oAttrItems[33]),
                                new SParaItem(34, 3, 4, 
                                        true, false,
                                        false, false, true,
                                        "[VAR_OF_CONTROL:UNCHANNELLED_COVERBOARD=5]",
                                        oAttrItems[34].strFlagSet, "SBT", "",
                                        oAttrItems[34]),
                                new SParaItem(35, 0, 5, 
                                        false, false,
                                        false, false, true,
                                        "",
                                        oAttrItems[35].strFlagSet, "STM1N", "",
                                        oAttrItems[35])
                            });
        
        // Holds a single operation group, which covers every command defined above.
        opGrpItems = new SOpGrpItem[1];
        // Group 0, named Single, lists 1 to 16, which are the second SCmd arguments of the
        // commands above. A new command has to be added both to oCmds and to this list; otherwise
        // its number stays out of the group.
        opGrpItems[0] = new SOpGrpItem(0, "Single", new int[]{ 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16 });
	}
}
