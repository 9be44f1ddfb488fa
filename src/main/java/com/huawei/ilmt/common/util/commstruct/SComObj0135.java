/*
 * Builds, for each instance, a fixed description of object type 135 in fields this class does not
 * declare, so they come from SComObj or above. The description is a table of 36 attribute items,
 * 16 commands whose parameter items point back into that table, and one operation group that lists
 * the commands. The constructor calls initObj, which fills the attribute table first because every
 * parameter item reads strFlagSet from an attribute item that is already built and keeps a
 * reference to it. Bracketed control strings on some parameters link a chosen value to the
 * position of another parameter in the same command. So parameter arrays, their positions and
 * those strings must be edited together. Child lists are set empty and iNextObjID to 0.
 */
package com.huawei.ilmt.common.util.commstruct;

/**
 * Declares no fields or methods of its own besides construction; every table it defines lives in
 * inherited fields, so an instance is fully described only once initObj has returned.
 */
public class SComObj0135 extends SComObj {

	/**
	 * Calls initObj during construction, so each instance gets its own newly built attribute,
	 * parameter, command and group objects; nothing in this file is static.
	 */
	public SComObj0135() {
		initObj();
	}

	/**
	 * Called only from the constructor. Steps must run in this order: attributes, then each
	 * command's parameter array, then the SCmd that takes it, then the group. The array sizes 36
	 * and 16 are literals, so adding an item without raising the size makes the extra assignment
	 * throw ArrayIndexOutOfBoundsException.
	 */
	private void initObj() {
		// 输入对象类型ID
		iObjID = 135;
		// 下一级对象个数
		iNextObjID = 0;
		// 对象名称
		strDisplayName = "HULP Board";
		// 下一级对象ID列表
		iSonIDs = new int[0];
		// 下一级对象类型列表
		strSonNames = new String[0];
		// 对象属性列表
		oAttrItems = new SAttributeItem[36];
		// The first argument of each attribute item equals its index in oAttrItems. Parameter
		// items later repeat that number as their own first argument and pass oAttrItems[n]
		// itself, so all three must stay in step. Items with 3 as second argument (0, 9, 21 to 24
		// and 34) are the only ones with non-empty string arrays, and each has name, value and
		// boolean arrays of equal length. Item 0 differs from item 9 only in its default text
		// MASTER and its boolean true.
		oAttrItems[0] = new SAttributeItem(0,3,0,0,0,0,0,true,"机柜编号","MASTER","","","",new String[] {"MASTER"},new String[] {"MASTER"},new boolean[] {true});
		// Every item that carries MULTI_VALUE text has 0 and 0 as its fourth and fifth numbers.
		// The text lists single values and lo~hi spans, here 0, 4 to 8, 11, 12, 14 and 20 to 254.
		// Every chassis key in the control string of DSP BRDVER position 2 falls inside this list.
		oAttrItems[1] = new SAttributeItem(1,0,0,0,0,0,0,true,"机框编号","","[MULTI_VALUE:{0},{4~5},{6},{7~8},{11~12},{14},{20~254}]","","",new String[] {},new String[] {},new boolean[] {});
		// The fourth and fifth numbers act as a lower and upper bound, as the comments on items
		// 18, 20 and 27 bear out; here the range is 0 to 7. Items 2, 3 and 4 share a label and
		// differ only in the upper bound (7, 0, 5), and control strings choose among them by
		// parameter position.
		oAttrItems[2] = new SAttributeItem(2,0,0,0,7,0,0,true,"槽位编号","","","","",new String[] {},new String[] {},new boolean[] {});
		// With both bounds 0 and no value list, this slot item admits only 0 under the same
		// reading. LST ALMAF reuses it at four separate positions (9, 10, 11, 13), and each one is
		// a distinct target of that command's chassis string.
		oAttrItems[3] = new SAttributeItem(3,0,0,0,0,0,0,true,"槽位编号","","","","",new String[] {},new String[] {},new boolean[] {});
		oAttrItems[4] = new SAttributeItem(4,0,0,0,5,0,0,true,"槽位编号","","","","",new String[] {},new String[] {},new boolean[] {});
		// The upper bound 2147483646 is one below Integer.MAX_VALUE, and the lower bound is 1, so
		// 0 lies outside these four sequence-number ranges. Items 5 to 8 feed only LST ALMAF, at
		// positions 1 to 4.
		oAttrItems[5] = new SAttributeItem(5,0,0,1,2147483646,0,0,true,"起始告警同步号","","","","",new String[] {},new String[] {},new boolean[] {});
		oAttrItems[6] = new SAttributeItem(6,0,0,1,2147483646,0,0,true,"终止告警同步号","","","","",new String[] {},new String[] {},new boolean[] {});
		oAttrItems[7] = new SAttributeItem(7,0,0,1,2147483646,0,0,true,"起始告警流水号","","","","",new String[] {},new String[] {},new boolean[] {});
		oAttrItems[8] = new SAttributeItem(8,0,0,1,2147483646,0,0,true,"终止告警流水号","","","","",new String[] {},new String[] {},new boolean[] {});
		// Used only by LST ALMAF, where the control string MASTER=6 on this item's parameter sends
		// the cabinet value on to position 6, the chassis parameter.
		oAttrItems[9] = new SAttributeItem(9,3,0,0,0,0,0,true,"机柜编号","","","","",new String[] {"MASTER"},new String[] {"MASTER"},new boolean[] {false});
		// Admits the same chassis values as item 1, but writes 4 to 8 as one span. LST ALMAF and
		// DSP BRD both use it, and each of their control strings has a key for every value in the
		// list.
		oAttrItems[10] = new SAttributeItem(10,0,0,0,0,0,0,true,"机框编号","","[MULTI_VALUE:{0},{4~8},{11~12},{14},{20~254}]","","",new String[] {},new String[] {},new boolean[] {});
		// Slot list 0 to 7, 16, 18 and 19. LST ALMAF and DSP BRD both send chassis 0 to the
		// position that holds this item.
		oAttrItems[11] = new SAttributeItem(11,0,0,0,0,0,0,true,"槽位编号","","[MULTI_VALUE:{0~7},{16},{18~19}]","","",new String[] {},new String[] {},new boolean[] {});
		// Admits only 0 and 2. LST ALMAF and DSP BRD pick it for chassis 6.
		oAttrItems[12] = new SAttributeItem(12,0,0,0,0,0,0,true,"槽位编号","","[MULTI_VALUE:{0},{2}]","","",new String[] {},new String[] {},new boolean[] {});
		// Default text 64 against bounds 0 to 1000. It becomes the CNT parameter at position 14 of
		// LST ALMAF, and that command's position list "1 2 3 4 5 14" names it.
		oAttrItems[13] = new SAttributeItem(13,0,0,0,1000,0,0,true,"返回记录数","64","","","",new String[] {},new String[] {},new boolean[] {});
		
		//复位单板: RST BRD
		oAttrItems[14] = new SAttributeItem(14,0,0,0,0,0,0,true,"机框编号","","[MULTI_VALUE:{0},{4~5},{6},{11~12},{20~254}]","","",new String[] {},new String[] {},new boolean[] {});
		//闭塞/解闭单板: BLK BRD, UBL BRD
		oAttrItems[15] = new SAttributeItem(15,0,0,0,0,0,0,true,"机框编号","","[MULTI_VALUE:{0},{4~5},{20~254}]","","",new String[] {},new String[] {},new boolean[] {});
		// Bounds 0 to 3. BLK BRD and UBL BRD send chassis 0 to this item at position 3, where DSP
		// BRDVER and RST BRD use item 2 with 0 to 7. So blocking and unblocking on chassis 0
		// accept a narrower slot range.
		oAttrItems[16] = new SAttributeItem(16,0,0,0,3,0,0,true,"槽位编号","","","","",new String[] {},new String[] {},new boolean[] {});
		
		//查询时钟状态: DSP CLKSTAT
		oAttrItems[17] = new SAttributeItem(17,0,0,0,0,0,0,true,"机框编号","0","","","",new String[] {},new String[] {},new boolean[] {});
		//槽位编号在查询时钟状态时，要求必须使用6-7
		oAttrItems[18] = new SAttributeItem(18,0,0,6,7,0,0,true,"槽位编号","6","","","",new String[] {},new String[] {},new boolean[] {});
		
		//查询E1/T1
		oAttrItems[19] = new SAttributeItem(19,0,0,0,0,0,0,true,"机框编号","","","","",new String[] {},new String[] {},new boolean[] {});
		//E1T1协议板的槽位号范围是0-7
		oAttrItems[20] = new SAttributeItem(20,0,0,0,7,0,0,true,"槽位编号","0","","","",new String[] {},new String[] {},new boolean[] {});
		// Items 21 to 24 hold sub-board type values. Items 23 and 24 carry two values each, and
		// only they get control strings in the E1/T1 commands. Items 21 and 22 hold one value each
		// and sit at positions 4 and 5 with no control string.
		oAttrItems[21] = new SAttributeItem(21,3,0,0,0,0,0,true,"子板类型","","","","",new String[] {"BASE_BOARD"},new String[] {"BASE_BOARD"},new boolean[] {false});
		oAttrItems[22] = new SAttributeItem(22,3,0,0,0,0,0,true,"子板类型","","","","",new String[] {"E1_COVERBOARD"},new String[] {"E1_COVERBOARD"},new boolean[] {false});
		oAttrItems[23] = new SAttributeItem(23,3,0,0,0,0,0,true,"子板类型","","","","",new String[] {"BASE_BOARD","BACK_BOARD"},new String[] {"BASE_BOARD","BACK_BOARD"},new boolean[] {false,false});
		oAttrItems[24] = new SAttributeItem(24,3,0,0,0,0,0,true,"子板类型","","","","",new String[] {"E1_COVERBOARD","BACK_BOARD"},new String[] {"E1_COVERBOARD","BACK_BOARD"},new boolean[] {false,false});
		//不同子板的端口个数不同
		oAttrItems[25] = new SAttributeItem(25,0,0,0,7,0,0,true,"端口编号","0","","","",new String[] {},new String[] {},new boolean[] {});
		// The port items differ only in their upper bound: item 25 allows 0 to 7, item 26 0 to 62,
		// item 27 0 to 3 and item 28 0 to 15. All default to 0.
		oAttrItems[26] = new SAttributeItem(26,0,0,0,62,0,0,true,"端口编号","0","","","",new String[] {},new String[] {},new boolean[] {});
		//基带板的端口范围为0-3
		oAttrItems[27] = new SAttributeItem(27,0,0,0,3,0,0,true,"端口编号","0","","","",new String[] {},new String[] {},new boolean[] {});
		oAttrItems[28] = new SAttributeItem(28,0,0,0,15,0,0,true,"端口编号","0","","","",new String[] {},new String[] {},new boolean[] {});
		
		//复位NPMU: RST NPMU
		oAttrItems[29] = new SAttributeItem(29,0,0,0,0,0,0,true,"机框编号","","[MULTI_VALUE:{7},{20~254}]","","",new String[] {},new String[] {},new boolean[] {});
		//复位NCMU: RST NCMU
		oAttrItems[30] = new SAttributeItem(30,0,0,0,0,0,0,true,"机框编号","","[MULTI_VALUE:{8},{14},{20~254}]","","",new String[] {},new String[] {},new boolean[] {});
		//查询单板制造信息: LST BRDINFO
		oAttrItems[31] = new SAttributeItem(31,0,0,0,0,0,0,true,"机框编号","","[MULTI_VALUE:{0},{4~8},{11~12},{20~254}]","","",new String[] {},new String[] {},new boolean[] {});
		// Slot list 0 to 7 plus the single value 255. LST BRDINFO sends chassis 0 here, while its
		// other chassis go to item 3 or item 4.
		oAttrItems[32] = new SAttributeItem(32,0,0,0,0,0,0,true,"槽位编号","","[MULTI_VALUE:{0~7},{255}]","","",new String[] {},new String[] {},new boolean[] {});
		//IUB单板接口信息查询
		oAttrItems[33] = new SAttributeItem(33,0,0,0,5,0,0,true,"槽位编号","0","","","",new String[] {},new String[] {},new boolean[] {});
		// Holds one sub-board value. In DSP STM1 and DSP STM1WORKMODE, the control string on its
		// parameter maps that value to position 5, the port item 35 fixed at 0.
		oAttrItems[34] = new SAttributeItem(34,3,0,0,0,0,0,true,"子板类型","","","","",new String[] {"UNCHANNELLED_COVERBOARD"},new String[] {"UNCHANNELLED_COVERBOARD"},new boolean[] {false});
		//光口序号只能是0
		oAttrItems[35] = new SAttributeItem(35,0,0,0,0,0,0,true,"光口编号","0","","","",new String[] {},new String[] {},new boolean[] {});

		// 对象命令列表
		oCmds = new SCmd[16];

		// 命令列表
		// 查看单板版本
		SParaItem oParaItem00[] = new SParaItem[5];
		// Each parameter item passes the attribute's strFlagSet and the attribute itself. Its
		// third argument is a 1-based position within the command, and control strings and the
		// command's position list refer to that number. The second argument copies the attribute's
		// second argument: 3 for string-list items, 0 for numeric ones.
		oParaItem00[0] = new SParaItem(0, 3, 1, false, false, false, false, true, "", oAttrItems[0].strFlagSet, "CN", "", oAttrItems[0]);
		// Across this file the fourth argument is true exactly where a control string is given.
		// Each key=a,b entry maps a chassis value to positions among the sibling parameters. Here
		// 0 goes to 3 (item 2, slots 0 to 7), and 6, 7, 8, 11, 12, 14 and 20 to 254 go to 4 (item
		// 3, slot 0 only). The keys 4 and 5, placed at the end, go to 5 (item 4, slots 0 to 5).
		oParaItem00[1] = new SParaItem(1, 0, 2, true, true, false, false, true,
									   "[VAR_OF_CONTROL:0=3,3;6=4,4;7=4,4;8=4,4;11=4,4;12=4,4;14=4,4;20=4,4;21=4,4;22=4,4;23=4,4"
									   + ";24=4,4;25=4,4;26=4,4;27=4,4;28=4,4;29=4,4;30=4,4;31=4,4;32=4,4;33=4,4;34=4,4;35=4,4;36=4,4" 
								       +	";37=4,4;38=4,4;39=4,4;40=4,4;41=4,4;42=4,4;43=4,4;44=4,4;45=4,4;46=4,4;47=4,4;48=4,4;49=4,4;50=4,4;51=4,4;52=4,4;53=4,4;54=4,4;55=4,4;56=4,4" 
								       +";57=4,4;58=4,4;59=4,4;60=4,4;61=4,4;62=4,4;63=4,4;64=4,4;65=4,4;66=4,4;67=4,4;68=4,4;69=4,4;70=4,4;71=4,4;72=4,4;73=4,4;74=4,4;75=4,4;76=4,4" 
								       +";77=4,4;78=4,4;79=4,4;80=4,4;81=4,4;82=4,4;83=4,4;84=4,4;85=4,4;86=4,4;87=4,4;88=4,4;89=4,4;90=4,4;91=4,4;92=4,4;93=4,4;94=4,4;95=4,4;96=4,4" 
								       +";97=4,4;98=4,4;99=4,4;100=4,4;101=4,4;102=4,4;103=4,4;104=4,4;105=4,4;106=4,4;107=4,4;108=4,4;109=4,4;110=4,4;111=4,4;112=4,4;113=4,4;114=4,4;115=4,4;116=4,4" 
								       +";117=4,4;118=4,4;119=4,4;120=4,4;121=4,4;122=4,4;123=4,4;124=4,4;125=4,4;126=4,4;127=4,4;128=4,4;129=4,4;130=4,4;131=4,4;132=4,4;133=4,4;134=4,4;135=4,4;136=4,4" 
								       +";137=4,4;138=4,4;139=4,4;140=4,4;141=4,4;142=4,4;143=4,4;144=4,4;145=4,4;146=4,4;147=4,4;148=4,4;149=4,4;150=4,4;151=4,4;152=4,4;153=4,4;154=4,4;155=4,4;156=4,4" 
								       +";157=4,4;158=4,4;159=4,4;160=4,4;161=4,4;162=4,4;163=4,4;164=4,4;165=4,4;166=4,4;167=4,4;168=4,4;169=4,4;170=4,4;171=4,4;172=4,4;173=4,4;174=4,4;175=4,4;176=4,4" 
								       +";177=4,4;178=4,4;179=4,4;180=4,4;181=4,4;182=4,4;183=4,4;184=4,4;185=4,4;186=4,4;187=4,4;188=4,4;189=4,4;190=4,4;191=4,4;192=4,4;193=4,4;194=4,4;195=4,4;196=4,4" 
								       +";197=4,4;198=4,4;199=4,4;200=4,4;201=4,4;202=4,4;203=4,4;204=4,4;205=4,4;206=4,4;207=4,4;208=4,4;209=4,4;210=4,4;211=4,4;212=4,4;213=4,4;214=4,4;215=4,4;216=4,4" 
								       +";217=4,4;218=4,4;219=4,4;220=4,4;221=4,4;222=4,4;223=4,4;224=4,4;225=4,4;226=4,4;227=4,4;228=4,4;229=4,4;230=4,4;231=4,4;232=4,4;233=4,4;234=4,4;235=4,4;236=4,4" 
								       +";237=4,4;238=4,4;239=4,4;240=4,4;241=4,4;242=4,4;243=4,4;244=4,4;245=4,4;246=4,4;247=4,4;248=4,4;249=4,4;250=4,4;251=4,4;252=4,4;253=4,4;254=4,4"
								       +";4=5,5;5=5,5]", 
								       oAttrItems[1].strFlagSet, "SRN", "", oAttrItems[1]);
		// Positions 3, 4 and 5 are the three targets named by the chassis string above. Changing
		// any third argument here means changing those numbers too.
		oParaItem00[2] = new SParaItem(2, 0, 3, false, false, false, false, true, "", oAttrItems[2].strFlagSet, "SN", "", oAttrItems[2]);
		oParaItem00[3] = new SParaItem(3, 0, 4, false, false, false, false, true, "", oAttrItems[3].strFlagSet, "SN", "", oAttrItems[3]);
		oParaItem00[4] = new SParaItem(4, 0, 5, false, false, false, false, true, "", oAttrItems[4].strFlagSet, "SN", "", oAttrItems[4]);
		// The second argument is the command's number, 1 to 16 in array order, and opGrpItems
		// lists these numbers. The key DSP_BRDVER_135 joins the command words with underscores and
		// appends 135, the same number as iObjID. The list "1 2" names parameter positions 1 and
		// 2.
		oCmds[0] = new SCmd(0, 1, 0, 2, -1, false, false, "DSP BRDVER", "查询单板版本", "", "", "", "DSP_BRDVER_135", "1 2", -1, "", oParaItem00);
		// 查看单板活动告警
		SParaItem oParaItem01[] = new SParaItem[14];
		// Positions 1 to 4 carry the four sequence-number bounds, with no control strings, ahead
		// of the cabinet parameter at 5.
		oParaItem01[0] = new SParaItem(5, 0, 1, false, false, false, false, true, "", oAttrItems[5].strFlagSet, "SSSN", "", oAttrItems[5]);
		oParaItem01[1] = new SParaItem(6, 0, 2, false, false, false, false, true, "", oAttrItems[6].strFlagSet, "ESSN", "", oAttrItems[6]);
		oParaItem01[2] = new SParaItem(7, 0, 3, false, false, false, false, true, "", oAttrItems[7].strFlagSet, "SCSN", "", oAttrItems[7]);
		oParaItem01[3] = new SParaItem(8, 0, 4, false, false, false, false, true, "", oAttrItems[8].strFlagSet, "ECSN", "", oAttrItems[8]);
		// MASTER=6 links the only cabinet value to position 6, the chassis parameter that follows.
		oParaItem01[4] = new SParaItem(9, 3, 5, true, false, false, false, true, "[VAR_OF_CONTROL:MASTER=6]", oAttrItems[9].strFlagSet, "CN", "", oAttrItems[9]);
		// Each chassis key here names one position rather than a pair. 0 goes to 7 (item 11) and 6
		// goes to 8 (item 12). 20 to 254 go to 9, 7 goes to 10, 8 and 14 go to 11, and 11 and 12
		// go to 13; all of these hold item 3, slot 0 only. 4 and 5 go to 12 (item 4, slots 0 to
		// 5). For chassis 8, the path is therefore positions 5, 6 and 11.
		oParaItem01[5] = new SParaItem(10, 0, 6, true, false, false, false, true,
									   "[VAR_OF_CONTROL:0=7;4=12;5=12;6=8;7=10;8=11;11=13;12=13;14=11;20=9;21=9;22=9;23=9;24=9;25=9;26=9;27=9;28=9;29=9"
									   +";30=9;31=9;32=9;33=9;34=9;35=9;36=9;37=9;38=9;39=9;40=9;41=9;42=9;43=9;44=9;45=9;46=9;47=9;48=9;49=9;50=9;51=9;52=9;53=9;54=9;55=9;56=9;57=9;58=9;59=9;60=9;61=9;62=9;63=9;64=9;65=9;66=9;67=9"
									   +";68=9;69=9;70=9;71=9;72=9;73=9;74=9;75=9;76=9;77=9;78=9;79=9;80=9;81=9;82=9;83=9;84=9;85=9;86=9;87=9;88=9;89=9;90=9;91=9;92=9;93=9;94=9;95=9;96=9;97=9"
									   +";98=9;99=9;100=9;101=9;102=9;103=9;104=9;105=9;106=9;107=9;108=9;109=9;110=9;111=9;112=9;113=9;114=9;115=9;116=9;117=9;118=9;119=9;120=9;121=9;122=9;123=9;124=9;125=9;126=9;127=9"
									   +";128=9;129=9;130=9;131=9;132=9;133=9;134=9;135=9;136=9;137=9;138=9;139=9;140=9;141=9;142=9;143=9;144=9;145=9;146=9;147=9;148=9;149=9;150=9;151=9;152=9;153=9;154=9;155=9;156=9;157=9;158=9;159=9"
									   +";160=9;161=9;162=9;163=9;164=9;165=9;166=9;167=9;168=9;169=9;170=9;171=9;172=9;173=9;174=9;175=9;176=9;177=9;178=9;179=9;180=9;181=9;182=9;183=9;184=9;185=9;186=9;187=9;188=9;189=9;190=9;191=9"
									   +";192=9;193=9;194=9;195=9;196=9;197=9;198=9;199=9;200=9;201=9;202=9;203=9;204=9;205=9;206=9;207=9;208=9;209=9;210=9;211=9;212=9;213=9;214=9;215=9;216=9;217=9;218=9;219=9;220=9;221=9;222=9;223=9"
									   +";224=9;225=9;226=9;227=9;228=9;229=9;230=9;231=9;232=9;233=9;234=9;235=9;236=9;237=9;238=9;239=9;240=9;241=9;242=9;243=9;244=9;245=9;246=9;247=9;248=9;249=9;250=9;251=9;252=9;253=9;254=9]", 
								       oAttrItems[10].strFlagSet, "SRN", "", oAttrItems[10]);
		oParaItem01[6] = new SParaItem(11, 0, 7, false, false, false, false, true, "", oAttrItems[11].strFlagSet, "SN", "", oAttrItems[11]);
		oParaItem01[7] = new SParaItem(12, 0, 8, false, false, false, false, true, "", oAttrItems[12].strFlagSet, "SN", "", oAttrItems[12]);
		// Positions 9, 10, 11 and 13 reuse item 3 as separate parameters, so each chassis group
		// above has its own target. Removing one would leave its keys pointing at a position that
		// no parameter holds.
		oParaItem01[8] = new SParaItem(3, 0, 9, false, false, false, false, true, "", oAttrItems[3].strFlagSet, "SN", "", oAttrItems[3]);
		oParaItem01[9] = new SParaItem(3, 0, 10, false, false, false, false, true, "", oAttrItems[3].strFlagSet, "SN", "", oAttrItems[3]);
		oParaItem01[10] = new SParaItem(3, 0, 11, false, false, false, false, true, "", oAttrItems[3].strFlagSet, "SN", "", oAttrItems[3]);
		oParaItem01[11] = new SParaItem(4, 0, 12, false, false, false, false, true, "", oAttrItems[4].strFlagSet, "SN", "", oAttrItems[4]);
		oParaItem01[12] = new SParaItem(3, 0, 13, false, false, false, false, true, "", oAttrItems[3].strFlagSet, "SN", "", oAttrItems[3]);
		// Position 14 is not the target of any control string. It is one of the positions named in
		// this command's list.
		oParaItem01[13] = new SParaItem(13, 0, 14, false, false, false, false, true, "", oAttrItems[13].strFlagSet, "CNT", "", oAttrItems[13]);
		// The fourth argument is 1 here, as it is for LST SOFTWARE, LST VER and LST BRDINFO. The
		// other DSP queries use 2, and the commands that ask for confirmation use 9.
		oCmds[1] = new SCmd(0, 2, 0, 1, -1, false, false, "LST ALMAF", "查询活动告警", "", "", "", "LST_ALMAF_135", "1 2 3 4 5 14", -1, "", oParaItem01);

		// 查看单板状态
		SParaItem oParaItem02[] = new SParaItem[6];
		// DSP BRD reorders the slot items relative to LST ALMAF. The attributes are the same, but
		// their positions, and so the control targets, differ.
		oParaItem02[0] = new SParaItem(0, 3, 1, false, false, false, false, true, "", oAttrItems[0].strFlagSet, "CN", "", oAttrItems[0]);
		// 0 goes to 3 (item 11). 4 and 5 go to 4 (item 4), 6 goes to 5 (item 12), and every other
		// key goes to 6 (item 3). For example, chassis 12 follows positions 1, 2 and 6.
		oParaItem02[1] = new SParaItem(10, 0, 2, true, false, false, false, true,
									   "[VAR_OF_CONTROL:0=3;4=4;5=4;6=5;7=6;8=6;11=6;12=6;14=6;20=6;21=6;22=6;23=6;24=6;25=6;26=6"
									   +";27=6;28=6;29=6;30=6;31=6;32=6;33=6;34=6;35=6;36=6;37=6;38=6;39=6;40=6;41=6;42=6;43=6;44=6;45=6;46=6;47=6;48=6;49=6;50=6;51=6;52=6;53=6;54=6;55=6;56=6;57=6;58=6;59=6;60=6;61=6;62=6;63=6;64=6;65=6;66=6"
									   +";67=6;68=6;69=6;70=6;71=6;72=6;73=6;74=6;75=6;76=6;77=6;78=6;79=6;80=6;81=6;82=6;83=6;84=6;85=6;86=6;87=6;88=6;89=6;90=6;91=6;92=6;93=6;94=6;95=6;96=6"
									   +";97=6;98=6;99=6;100=6;101=6;102=6;103=6;104=6;105=6;106=6;107=6;108=6;109=6;110=6;111=6;112=6;113=6;114=6;115=6;116=6;117=6;118=6;119=6;120=6;121=6;122=6;123=6;124=6;125=6;126=6;127=6;128=6;129=6"
									   +";130=6;131=6;132=6;133=6;134=6;135=6;136=6;137=6;138=6;139=6;140=6;141=6;142=6;143=6;144=6;145=6;146=6;147=6;148=6;149=6;150=6;151=6;152=6;153=6;154=6;155=6;156=6;157=6;158=6;159=6;160=6;161=6"
									   +";162=6;163=6;164=6;165=6;166=6;167=6;168=6;169=6;170=6;171=6;172=6;173=6;174=6;175=6;176=6;177=6;178=6;179=6;180=6;181=6;182=6;183=6;184=6;185=6;186=6;187=6;188=6;189=6;190=6;191=6;192=6;193=6"
									   +";194=6;195=6;196=6;197=6;198=6;199=6;200=6;201=6;202=6;203=6;204=6;205=6;206=6;207=6;208=6;209=6;210=6;211=6;212=6;213=6;214=6;215=6;216=6;217=6;218=6;219=6;220=6;221=6;222=6;223=6;224=6;225=6"
									   +";226=6;227=6;228=6;229=6;230=6;231=6;232=6;233=6;234=6;235=6;236=6;237=6;238=6;239=6;240=6;241=6;242=6;243=6;244=6;245=6;246=6;247=6;248=6;249=6;250=6;251=6;252=6;253=6;254=6]", 
									   oAttrItems[10].strFlagSet, "SRN", "", oAttrItems[10]);
		oParaItem02[2] = new SParaItem(11, 0, 3, false, false, false, false, true, "", oAttrItems[11].strFlagSet, "SN", "", oAttrItems[11]);
		oParaItem02[3] = new SParaItem(4, 0, 4, false, false, false, false, true, "", oAttrItems[4].strFlagSet, "SN", "", oAttrItems[4]);
		oParaItem02[4] = new SParaItem(12, 0, 5, false, false, false, false, true, "", oAttrItems[12].strFlagSet, "SN", "", oAttrItems[12]);
		// The single slot-0 target that DSP BRD shares among chassis 7, 8, 11, 12, 14 and 20 to
		// 254.
		oParaItem02[5] = new SParaItem(3, 0, 6, false, false, false, false, true, "", oAttrItems[3].strFlagSet, "SN", "", oAttrItems[3]);
		oCmds[2] = new SCmd(0, 3, 0, 2, -1, false, false, "DSP BRD", "查询单板状态", "", "", "", "DSP_BRD_135", "1 2", -1, "", oParaItem02);
		// 复位单板
		SParaItem oParaItem03[] = new SParaItem[5];
		// Reset, block and unblock all begin with the same cabinet parameter, then a chassis
		// parameter whose string picks one of three slot positions.
		oParaItem03[0] = new SParaItem(0, 3, 1, false, false, false, false, true, "", oAttrItems[0].strFlagSet, "CN", "", oAttrItems[0]);
		// Item 14 drops chassis 7, 8 and 14 compared with item 1, so this string has no keys for
		// them. 11 and 12 are appended after 4 and 5 but still map to position 4, like 6 and 20 to
		// 254. 0 goes to 3 (item 2), and 4 and 5 go to 5 (item 4).
		oParaItem03[1] = new SParaItem(14, 0, 2, true, true, false, false, true,
									   "[VAR_OF_CONTROL:0=3,3;6=4,4;20=4,4;21=4,4;22=4,4;23=4,4;24=4,4;25=4,4;26=4,4;27=4,4;28=4,4;29=4,4;30=4,4;31=4,4;32=4,4;33=4,4;34=4,4;35=4,4"
									   +";36=4,4;37=4,4;38=4,4;39=4,4;40=4,4;41=4,4;42=4,4;43=4,4;44=4,4;45=4,4;46=4,4;47=4,4;48=4,4;49=4,4;50=4,4;51=4,4;52=4,4;53=4,4;54=4,4;55=4,4;56=4,4;57=4,4;58=4,4;59=4,4;60=4,4;61=4,4;62=4,4;63=4,4;64=4,4;65=4,4;66=4,4;67=4,4;68=4,4"
									   +";69=4,4;70=4,4;71=4,4;72=4,4;73=4,4;74=4,4;75=4,4;76=4,4;77=4,4;78=4,4;79=4,4;80=4,4;81=4,4;82=4,4;83=4,4;84=4,4;85=4,4;86=4,4;87=4,4;88=4,4;89=4,4;90=4,4;91=4,4;92=4,4;93=4,4;94=4,4;95=4,4;96=4,4;97=4,4;98=4,4;99=4,4;100=4,4;101=4,4"
									   +";102=4,4;103=4,4;104=4,4;105=4,4;106=4,4;107=4,4;108=4,4;109=4,4;110=4,4;111=4,4;112=4,4;113=4,4;114=4,4;115=4,4;116=4,4;117=4,4;118=4,4;119=4,4;120=4,4;121=4,4;122=4,4;123=4,4;124=4,4;125=4,4;126=4,4;127=4,4;128=4,4;129=4,4;130=4,4;131=4,4;132=4,4;133=4,4;134=4,4;135=4,4;136=4,4"
									   +";137=4,4;138=4,4;139=4,4;140=4,4;141=4,4;142=4,4;143=4,4;144=4,4;145=4,4;146=4,4;147=4,4;148=4,4;149=4,4;150=4,4;151=4,4;152=4,4;153=4,4;154=4,4;155=4,4;156=4,4;157=4,4;158=4,4;159=4,4;160=4,4;161=4,4;162=4,4;163=4,4;164=4,4;165=4,4;166=4,4;167=4,4;168=4,4;169=4,4;170=4,4;171=4,4;172=4,4;173=4,4;174=4,4;175=4,4;176=4,4;177=4,4;178=4,4;179=4,4"
									   +";180=4,4;181=4,4;182=4,4;183=4,4;184=4,4;185=4,4;186=4,4;187=4,4;188=4,4;189=4,4;190=4,4;191=4,4;192=4,4;193=4,4;194=4,4;195=4,4;196=4,4;197=4,4;198=4,4;199=4,4;200=4,4;201=4,4;202=4,4;203=4,4;204=4,4;205=4,4;206=4,4;207=4,4;208=4,4;209=4,4;210=4,4;211=4,4;212=4,4;213=4,4"
									   +";214=4,4;215=4,4;216=4,4;217=4,4;218=4,4;219=4,4;220=4,4;221=4,4;222=4,4;223=4,4;224=4,4;225=4,4;226=4,4;227=4,4;228=4,4;229=4,4;230=4,4;231=4,4;232=4,4;233=4,4;234=4,4;235=4,4;236=4,4;237=4,4;238=4,4;239=4,4;240=4,4;241=4,4;242=4,4;243=4,4;244=4,4;245=4,4;246=4,4;247=4,4;248=4,4;249=4,4"
									   +";250=4,4;251=4,4;252=4,4;253=4,4;254=4,4;4=5,5;5=5,5;11=4,4;12=4,4]", 
									   oAttrItems[14].strFlagSet, "SRN", "", oAttrItems[14]);
		// The fifth argument is true on positions 2 to 4 of RST BRD and false on position 5.
		oParaItem03[2] = new SParaItem(2, 0, 3, false, true, false, false, true, "", oAttrItems[2].strFlagSet, "SN", "", oAttrItems[2]);
		oParaItem03[3] = new SParaItem(3, 0, 4, false, true, false, false, true, "", oAttrItems[3].strFlagSet, "SN", "", oAttrItems[3]);
		oParaItem03[4] = new SParaItem(4, 0, 5, false, false, false, false, true, "", oAttrItems[4].strFlagSet, "SN", "", oAttrItems[4]);
		// The fourth argument 9 appears only on the five commands that also carry a confirmation
		// prompt as the second-to-last argument: RST BRD, BLK BRD, UBL BRD, RST NPMU and RST NCMU.
		oCmds[3] = new SCmd(0, 4, 0, 9, -1, false, false, "RST BRD", "复位单板", "", "", "", "RST_BRD_135", "1 2", -1, "确实要复位单板吗？", oParaItem03);
		// 封堵单板
		SParaItem oParaItem04[] = new SParaItem[5];
		oParaItem04[0] = new SParaItem(0, 3, 1, false, false, false, false, true, "", oAttrItems[0].strFlagSet, "CN", "", oAttrItems[0]);
		// Item 15 admits only 0, 4, 5 and 20 to 254. Here 0 goes to 3 (item 16, slots 0 to 3), 4
		// and 5 go to 5 (item 4), and 20 to 254 go to 4 (item 3).
		oParaItem04[1] = new SParaItem(15, 0, 2, true, true, false, false, true,
									   "[VAR_OF_CONTROL:0=3,3;4=5,5;5=5,5;20=4,4;21=4,4;22=4,4;23=4,4;24=4,4;25=4,4;26=4,4;27=4,4;28=4,4;29=4,4;30=4,4;31=4,4;32=4,4;33=4,4;34=4,4"
									   +";35=4,4;36=4,4;37=4,4;38=4,4;39=4,4;40=4,4;41=4,4;42=4,4;43=4,4;44=4,4;45=4,4;46=4,4;47=4,4;48=4,4;49=4,4;50=4,4;51=4,4;52=4,4;53=4,4;54=4,4;55=4,4;56=4,4;57=4,4;58=4,4;59=4,4;60=4,4;61=4,4;62=4,4;63=4,4;64=4,4;65=4,4;66=4,4;67=4,4;68=4,4"
									   +";69=4,4;70=4,4;71=4,4;72=4,4;73=4,4;74=4,4;75=4,4;76=4,4;77=4,4;78=4,4;79=4,4;80=4,4;81=4,4;82=4,4;83=4,4;84=4,4;85=4,4;86=4,4;87=4,4;88=4,4;89=4,4;90=4,4;91=4,4;92=4,4;93=4,4;94=4,4;95=4,4;96=4,4;97=4,4;98=4,4;99=4,4;100=4,4;101=4,4"
									   +";102=4,4;103=4,4;104=4,4;105=4,4;106=4,4;107=4,4;108=4,4;109=4,4;110=4,4;111=4,4;112=4,4;113=4,4;114=4,4;115=4,4;116=4,4;117=4,4;118=4,4;119=4,4;120=4,4;121=4,4;122=4,4;123=4,4;124=4,4;125=4,4;126=4,4;127=4,4;128=4,4;129=4,4;130=4,4;131=4,4;132=4,4;133=4,4;134=4,4;135=4,4;136=4,4"
									   +";137=4,4;138=4,4;139=4,4;140=4,4;141=4,4;142=4,4;143=4,4;144=4,4;145=4,4;146=4,4;147=4,4;148=4,4;149=4,4;150=4,4;151=4,4;152=4,4;153=4,4;154=4,4;155=4,4;156=4,4;157=4,4;158=4,4;159=4,4;160=4,4;161=4,4;162=4,4;163=4,4;164=4,4;165=4,4;166=4,4;167=4,4;168=4,4;169=4,4;170=4,4;171=4,4;172=4,4;173=4,4;174=4,4;175=4,4;176=4,4;177=4,4;178=4,4;179=4,4"
									   +";180=4,4;181=4,4;182=4,4;183=4,4;184=4,4;185=4,4;186=4,4;187=4,4;188=4,4;189=4,4;190=4,4;191=4,4;192=4,4;193=4,4;194=4,4;195=4,4;196=4,4;197=4,4;198=4,4;199=4,4;200=4,4;201=4,4;202=4,4;203=4,4;204=4,4;205=4,4;206=4,4;207=4,4;208=4,4;209=4,4;210=4,4;211=4,4;212=4,4;213=4,4"
									   +";214=4,4;215=4,4;216=4,4;217=4,4;218=4,4;219=4,4;220=4,4;221=4,4;222=4,4;223=4,4;224=4,4;225=4,4;226=4,4;227=4,4;228=4,4;229=4,4;230=4,4;231=4,4;232=4,4;233=4,4;234=4,4;235=4,4;236=4,4;237=4,4;238=4,4;239=4,4;240=4,4;241=4,4;242=4,4;243=4,4;244=4,4;245=4,4;246=4,4;247=4,4;248=4,4;249=4,4"
									   +";250=4,4;251=4,4;252=4,4;253=4,4;254=4,4]", 
									   oAttrItems[15].strFlagSet, "SRN", "", oAttrItems[15]);
		oParaItem04[2] = new SParaItem(16, 0, 3, false, false, false, false, true, "", oAttrItems[16].strFlagSet, "SN", "", oAttrItems[16]);
		oParaItem04[3] = new SParaItem(3, 0, 4, false, false, false, false, true, "", oAttrItems[3].strFlagSet, "SN", "", oAttrItems[3]);
		oParaItem04[4] = new SParaItem(4, 0, 5, false, false, false, false, true, "", oAttrItems[4].strFlagSet, "SN", "", oAttrItems[4]);
		// The position list "1 2" and the parameter layout match UBL BRD. Only the command number,
		// name, key and prompt differ.
		oCmds[4] = new SCmd(0, 5, 0, 9, -1, false, false, "BLK BRD", "闭塞单板", "", "", "", "BLK_BRD_135", "1 2", -1, "确实要闭塞单板吗？", oParaItem04);
		// 解堵单板
		SParaItem oParaItem05[] = new SParaItem[5];
		oParaItem05[0] = new SParaItem(0, 3, 1, false, false, false, false, true, "", oAttrItems[0].strFlagSet, "CN", "", oAttrItems[0]);
		// Identical to the BLK BRD string over the same item 15. Editing one without the other
		// would make block and unblock accept different slots.
		oParaItem05[1] = new SParaItem(15, 0, 2, true, true, false, false, true,
									   "[VAR_OF_CONTROL:0=3,3;4=5,5;5=5,5;20=4,4;21=4,4;22=4,4;23=4,4;24=4,4;25=4,4;26=4,4;27=4,4;28=4,4;29=4,4;30=4,4;31=4,4;32=4,4;33=4,4;34=4,4"
									   +";35=4,4;36=4,4;37=4,4;38=4,4;39=4,4;40=4,4;41=4,4;42=4,4;43=4,4;44=4,4;45=4,4;46=4,4;47=4,4;48=4,4;49=4,4;50=4,4;51=4,4;52=4,4;53=4,4;54=4,4;55=4,4;56=4,4;57=4,4;58=4,4;59=4,4;60=4,4;61=4,4;62=4,4;63=4,4;64=4,4;65=4,4;66=4,4;67=4,4;68=4,4"
									   +";69=4,4;70=4,4;71=4,4;72=4,4;73=4,4;74=4,4;75=4,4;76=4,4;77=4,4;78=4,4;79=4,4;80=4,4;81=4,4;82=4,4;83=4,4;84=4,4;85=4,4;86=4,4;87=4,4;88=4,4;89=4,4;90=4,4;91=4,4;92=4,4;93=4,4;94=4,4;95=4,4;96=4,4;97=4,4;98=4,4;99=4,4;100=4,4;101=4,4"
									   +";102=4,4;103=4,4;104=4,4;105=4,4;106=4,4;107=4,4;108=4,4;109=4,4;110=4,4;111=4,4;112=4,4;113=4,4;114=4,4;115=4,4;116=4,4;117=4,4;118=4,4;119=4,4;120=4,4;121=4,4;122=4,4;123=4,4;124=4,4;125=4,4;126=4,4;127=4,4;128=4,4;129=4,4;130=4,4;131=4,4;132=4,4;133=4,4;134=4,4;135=4,4;136=4,4"
									   +";137=4,4;138=4,4;139=4,4;140=4,4;141=4,4;142=4,4;143=4,4;144=4,4;145=4,4;146=4,4;147=4,4;148=4,4;149=4,4;150=4,4;151=4,4;152=4,4;153=4,4;154=4,4;155=4,4;156=4,4;157=4,4;158=4,4;159=4,4;160=4,4;161=4,4;162=4,4;163=4,4;164=4,4;165=4,4;166=4,4;167=4,4;168=4,4;169=4,4;170=4,4;171=4,4;172=4,4;173=4,4;174=4,4;175=4,4;176=4,4;177=4,4;178=4,4;179=4,4"
									   +";180=4,4;181=4,4;182=4,4;183=4,4;184=4,4;185=4,4;186=4,4;187=4,4;188=4,4;189=4,4;190=4,4;191=4,4;192=4,4;193=4,4;194=4,4;195=4,4;196=4,4;197=4,4;198=4,4;199=4,4;200=4,4;201=4,4;202=4,4;203=4,4;204=4,4;205=4,4;206=4,4;207=4,4;208=4,4;209=4,4;210=4,4;211=4,4;212=4,4;213=4,4"
									   +";214=4,4;215=4,4;216=4,4;217=4,4;218=4,4;219=4,4;220=4,4;221=4,4;222=4,4;223=4,4;224=4,4;225=4,4;226=4,4;227=4,4;228=4,4;229=4,4;230=4,4;231=4,4;232=4,4;233=4,4;234=4,4;235=4,4;236=4,4;237=4,4;238=4,4;239=4,4;240=4,4;241=4,4;242=4,4;243=4,4;244=4,4;245=4,4;246=4,4;247=4,4;248=4,4;249=4,4"
									   +";250=4,4;251=4,4;252=4,4;253=4,4;254=4,4]", 
									   oAttrItems[15].strFlagSet, "SRN", "", oAttrItems[15]);
		oParaItem05[2] = new SParaItem(16, 0, 3, false, false, false, false, true, "", oAttrItems[16].strFlagSet, "SN", "", oAttrItems[16]);
		oParaItem05[3] = new SParaItem(3, 0, 4, false, false, false, false, true, "", oAttrItems[3].strFlagSet, "SN", "", oAttrItems[3]);
		oParaItem05[4] = new SParaItem(4, 0, 5, false, false, false, false, true, "", oAttrItems[4].strFlagSet, "SN", "", oAttrItems[4]);
		// Command number 6 follows BLK BRD's 5, keeping the numbering that opGrpItems lists.
		oCmds[5] = new SCmd(0, 6, 0, 9, -1, false, false, "UBL BRD", "解闭单板", "", "", "", "UBL_BRD_135", "1 2", -1, "确实要解闭单板吗？", oParaItem05);

		// 查询网元软件版本
		SParaItem oParaItem06[] = new SParaItem[0];
		// A zero-length parameter array and an empty position list mean LST SOFTWARE takes no
		// arguments. LST VER below has the same shape.
		oCmds[6] = new SCmd(0, 7, 0, 1, -1, false, false, "LST SOFTWARE", "查询网元软件版本", "", "", "", "LST_SOFTWARE_135", "", -1, "", oParaItem06);
		// 查询网元当前版本
		SParaItem oParaItem07[] = new SParaItem[0];
		// The command number is 8, and oCmds index 7 holds it, one below as for every entry.
		oCmds[7] = new SCmd(0, 8, 0, 1, -1, false, false, "LST VER", "查询网元当前版本", "", "", "", "LST_VER_135", "", -1, "", oParaItem07);

		// 查询时钟当前状态
		SParaItem oParaItem08[] = new SParaItem[3];
		// There are no control strings in this command. Chassis item 17 has bounds 0 to 0 and
		// default 0, and slot item 18 has bounds 6 to 7 and default 6, so positions 1 to 3 are
		// always filled in order. Its position list is empty.
		oParaItem08[0] = new SParaItem(0, 3, 1, false, false, false, false, true, "", oAttrItems[0].strFlagSet, "CN", "", oAttrItems[0]);
		oParaItem08[1] = new SParaItem(17, 0, 2, false, false, false, false, true, "", oAttrItems[17].strFlagSet, "SRN", "", oAttrItems[17]);
		oParaItem08[2] = new SParaItem(18, 0, 3, false, false, false, false, true, "", oAttrItems[18].strFlagSet, "SN", "", oAttrItems[18]);
		oCmds[8] = new SCmd(0, 9, 0, 2, -1, false, false, "DSP CLKSTAT", "查询时钟当前状态", "", "", "", "DSP_CLKSTAT_135", "", -1, "", oParaItem08);

		// 查询E1/T1链路状态
		SParaItem oParaItem09[] = new SParaItem[11];
		// The E1/T1 choices cascade through four levels: cabinet, chassis, slot, sub-board, then
		// port.
		oParaItem09[0] = new SParaItem(0, 3, 1, false, false, false, false, true, "", oAttrItems[0].strFlagSet, "CN", "", oAttrItems[0]);
		// Item 19 has bounds 0 to 0, so its only key, 0, always leads to the slot parameter at
		// position 3.
		oParaItem09[1] = new SParaItem(19, 0, 2, true, false, false, false, true, "[VAR_OF_CONTROL:0=3]", oAttrItems[19].strFlagSet, "SRN", "", oAttrItems[19]);
		// Slots 0 to 5 go to 7 (item 24), and slots 6 and 7 go to 6 (item 23). So the slot decides
		// which sub-board list is offered.
		oParaItem09[2] = new SParaItem(20, 0, 3, true, false, false, false, true, "[VAR_OF_CONTROL:0=7;1=7;2=7;3=7;4=7;5=7;6=6;7=6]", oAttrItems[20].strFlagSet, "SN", "", oAttrItems[20]);
		oParaItem09[3] = new SParaItem(21, 3, 4, false, false, false, false, true, "", oAttrItems[21].strFlagSet, "SBT", "", oAttrItems[21]);
		oParaItem09[4] = new SParaItem(22, 3, 5, false, false, false, false, true, "", oAttrItems[22].strFlagSet, "SBT", "", oAttrItems[22]);
		// BASE_BOARD and BACK_BOARD both go to 10 (item 27, ports 0 to 3).
		oParaItem09[5] = new SParaItem(23, 3, 6, true, false, false, false, true, "[VAR_OF_CONTROL:BASE_BOARD=10;BACK_BOARD=10]", oAttrItems[23].strFlagSet, "SBT", "", oAttrItems[23]);
		// E1_COVERBOARD goes to 8 (item 25, ports 0 to 7), and BACK_BOARD goes to 10 (item 27).
		// For slot 2 with E1_COVERBOARD, the path is positions 1, 2, 3, 7 and 8.
		oParaItem09[6] = new SParaItem(24, 3, 7, true, false, false, false, true, "[VAR_OF_CONTROL:E1_COVERBOARD=8;BACK_BOARD=10]", oAttrItems[24].strFlagSet, "SBT", "", oAttrItems[24]);
		oParaItem09[7] = new SParaItem(25, 0, 8, false, false, false, false, true, "", oAttrItems[25].strFlagSet, "PN", "", oAttrItems[25]);
		oParaItem09[8] = new SParaItem(26, 0, 9, false, false, false, false, true, "", oAttrItems[26].strFlagSet, "PN", "", oAttrItems[26]);
		oParaItem09[9] = new SParaItem(27, 0, 10, false, false, false, false, true, "", oAttrItems[27].strFlagSet, "PN", "", oAttrItems[27]);
		oParaItem09[10] = new SParaItem(28, 0, 11, false, false, false, false, true, "", oAttrItems[28].strFlagSet, "PN", "", oAttrItems[28]);
		// The fifteenth argument is 2 instead of -1 only on the two E1/T1 commands.
		oCmds[9] = new SCmd(0, 10, 0, 2, -1, false, false, "DSP E1T1", "查询E1/T1链路状态", "", "", "", "DSP_E1T1_135", "1 2", 2, "", oParaItem09);
		
		// 查询E1/T1工作方式
		SParaItem oParaItem10[] = new SParaItem[11];
		// This array repeats DSP E1T1's layout with new parameter objects over the same attribute
		// items. Keep the two arrays and their control strings in step.
		oParaItem10[0] = new SParaItem(0, 3, 1, false, false, false, false, true, "", oAttrItems[0].strFlagSet, "CN", "", oAttrItems[0]);
		oParaItem10[1] = new SParaItem(19, 0, 2, true, false, false, false, true, "[VAR_OF_CONTROL:0=3]", oAttrItems[19].strFlagSet, "SRN", "", oAttrItems[19]);
		oParaItem10[2] = new SParaItem(20, 0, 3, true, false, false, false, true, "[VAR_OF_CONTROL:0=7;1=7;2=7;3=7;4=7;5=7;6=6;7=6]", oAttrItems[20].strFlagSet, "SN", "", oAttrItems[20]);
		oParaItem10[3] = new SParaItem(21, 3, 4, false, false, false, false, true, "", oAttrItems[21].strFlagSet, "SBT", "", oAttrItems[21]);
		oParaItem10[4] = new SParaItem(22, 3, 5, false, false, false, false, true, "", oAttrItems[22].strFlagSet, "SBT", "", oAttrItems[22]);
		oParaItem10[5] = new SParaItem(23, 3, 6, true, false, false, false, true, "[VAR_OF_CONTROL:BASE_BOARD=10;BACK_BOARD=10]", oAttrItems[23].strFlagSet, "SBT", "", oAttrItems[23]);
		oParaItem10[6] = new SParaItem(24, 3, 7, true, false, false, false, true, "[VAR_OF_CONTROL:E1_COVERBOARD=8;BACK_BOARD=10]", oAttrItems[24].strFlagSet, "SBT", "", oAttrItems[24]);
		oParaItem10[7] = new SParaItem(25, 0, 8, false, false, false, false, true, "", oAttrItems[25].strFlagSet, "PN", "", oAttrItems[25]);
		oParaItem10[8] = new SParaItem(26, 0, 9, false, false, false, false, true, "", oAttrItems[26].strFlagSet, "PN", "", oAttrItems[26]);
		oParaItem10[9] = new SParaItem(27, 0, 10, false, false, false, false, true, "", oAttrItems[27].strFlagSet, "PN", "", oAttrItems[27]);
		oParaItem10[10] = new SParaItem(28, 0, 11, false, false, false, false, true, "", oAttrItems[28].strFlagSet, "PN", "", oAttrItems[28]);
		// Command 11 shares its position list "1 2" and fifteenth argument 2 with DSP E1T1.
		oCmds[10] = new SCmd(0, 11, 0, 2, -1, false, false, "DSP E1T1WORKMODE", "查询E1/T1工作方式", "", "", "", "DSP_E1T1WORKMODE_135", "1 2", 2, "", oParaItem10);

		//复位NPMU: RST NPMU
		SParaItem oParaItem11[] = new SParaItem[2];
		// RST NPMU has only two parameters. Chassis item 29 admits 7 and 20 to 254, and no slot is
		// asked for.
		oParaItem11[0] = new SParaItem(0, 3, 1, false, false, false, false, true, "", oAttrItems[0].strFlagSet, "CN", "", oAttrItems[0]);
		oParaItem11[1] = new SParaItem(29, 0, 2, false, true, false, false, true, "", oAttrItems[29].strFlagSet, "SRN", "", oAttrItems[29]);
		// Confirmation prompt and fourth argument 9 as for the other reset commands; the position
		// list covers both parameters.
		oCmds[11] = new SCmd(0, 12, 0, 9, -1, false, false, "RST NPMU", "复位NPMU", "", "", "", "RST_NPMU_135", "1 2", -1, "确实要复位NPMU吗？", oParaItem11);
		
		//复位NCMU: RST NCMU
		SParaItem oParaItem12[] = new SParaItem[1];
		// The sole parameter takes position 1, with no cabinet parameter before it, so the
		// position list below is just "1". Item 30 admits 8, 14 and 20 to 254.
		oParaItem12[0] = new SParaItem(30, 0, 1, false, true, false, false, true, "", oAttrItems[30].strFlagSet, "SRN", "", oAttrItems[30]);
		oCmds[12] = new SCmd(0, 13, 0, 9, -1, false, false, "RST NCMU", "复位NCMU", "", "", "", "RST_NCMU_135", "1", -1, "确实要复位NCMU吗？", oParaItem12);
		
		//查询单板制造信息
		//LST BRDINFO
		SParaItem oParaItem13[] = new SParaItem[5];
		oParaItem13[0] = new SParaItem(0, 3, 1, false, false, false, false, true, "", oAttrItems[0].strFlagSet, "CN", "", oAttrItems[0]);
		// 0 goes to 3 (item 32, slots 0 to 7 and 255). 6, 7, 8, 11, 12 and 20 to 254 go to 4 (item
		// 3), and 4 and 5 go to 5 (item 4). Item 31 has no 14, and this string has no 14 key
		// either.
		oParaItem13[1] = new SParaItem(31, 0, 2, true, true, false, false, true,
									   "[VAR_OF_CONTROL:0=3,3;6=4,4;7=4,4;8=4,4;11=4,4;12=4,4;20=4,4;21=4,4;22=4,4;23=4,4;24=4,4"
									   +";25=4,4;26=4,4;27=4,4;28=4,4;29=4,4;30=4,4;31=4,4;32=4,4;33=4,4;34=4,4;35=4,4;36=4,4;37=4,4;38=4,4;39=4,4;40=4,4;41=4,4;42=4,4;43=4,4;44=4,4;45=4,4;46=4,4;47=4,4;48=4,4;49=4,4;50=4,4;51=4,4;52=4,4;53=4,4;54=4,4;55=4,4;56=4,4;57=4,4;58=4,4"
									   +";59=4,4;60=4,4;61=4,4;62=4,4;63=4,4;64=4,4;65=4,4;66=4,4;67=4,4;68=4,4;69=4,4;70=4,4;71=4,4;72=4,4;73=4,4;74=4,4;75=4,4;76=4,4;77=4,4;78=4,4;79=4,4;80=4,4;81=4,4;82=4,4;83=4,4;84=4,4;85=4,4;86=4,4;87=4,4;88=4,4;89=4,4;90=4,4;91=4,4;92=4,4"
									   +";93=4,4;94=4,4;95=4,4;96=4,4;97=4,4;98=4,4;99=4,4;100=4,4;101=4,4;102=4,4;103=4,4;104=4,4;105=4,4;106=4,4;107=4,4;108=4,4;109=4,4;110=4,4;111=4,4;112=4,4;113=4,4;114=4,4;115=4,4;116=4,4;117=4,4;118=4,4;119=4,4;120=4,4;121=4,4;122=4,4;123=4,4;124=4,4"
									   +";125=4,4;126=4,4;127=4,4;128=4,4;129=4,4;130=4,4;131=4,4;132=4,4;133=4,4;134=4,4;135=4,4;136=4,4;137=4,4;138=4,4;139=4,4;140=4,4;141=4,4;142=4,4;143=4,4;144=4,4;145=4,4;146=4,4;147=4,4;148=4,4;149=4,4;150=4,4;151=4,4;152=4,4;153=4,4;154=4,4;155=4,4;156=4,4"
									   +";157=4,4;158=4,4;159=4,4;160=4,4;161=4,4;162=4,4;163=4,4;164=4,4;165=4,4;166=4,4;167=4,4;168=4,4;169=4,4;170=4,4;171=4,4;172=4,4;173=4,4;174=4,4;175=4,4;176=4,4;177=4,4;178=4,4;179=4,4;180=4,4;181=4,4;182=4,4;183=4,4;184=4,4;185=4,4;186=4,4;187=4,4;188=4,4"
									   +";189=4,4;190=4,4;191=4,4;192=4,4;193=4,4;194=4,4;195=4,4;196=4,4;197=4,4;198=4,4;199=4,4;200=4,4;201=4,4;202=4,4;203=4,4;204=4,4;205=4,4;206=4,4;207=4,4;208=4,4;209=4,4;210=4,4;211=4,4;212=4,4;213=4,4;214=4,4;215=4,4;216=4,4;217=4,4;218=4,4;219=4,4;220=4,4"
									   +";221=4,4;222=4,4;223=4,4;224=4,4;225=4,4;226=4,4;227=4,4;228=4,4;229=4,4;230=4,4;231=4,4;232=4,4;233=4,4;234=4,4;235=4,4;236=4,4;237=4,4;238=4,4;239=4,4;240=4,4;241=4,4;242=4,4;243=4,4;244=4,4;245=4,4;246=4,4;247=4,4;248=4,4;249=4,4;250=4,4;251=4,4;252=4,4;253=4,4"
									   +";254=4,4;4=5,5;5=5,5]", 
									   oAttrItems[31].strFlagSet, "SRN", "", oAttrItems[31]);
		oParaItem13[2] = new SParaItem(32, 0, 3, false, false, false, false, true, "", oAttrItems[32].strFlagSet, "SN", "", oAttrItems[32]);
		oParaItem13[3] = new SParaItem(3, 0, 4, false, false, false, false, true, "", oAttrItems[3].strFlagSet, "SN", "", oAttrItems[3]);
		oParaItem13[4] = new SParaItem(4, 0, 5, false, false, false, false, true, "", oAttrItems[4].strFlagSet, "SN", "", oAttrItems[4]);
		// The fourth argument is 1, as for the other LST commands, and there is no prompt.
		oCmds[13] = new SCmd(0, 14, 0, 1, -1, false, false, "LST BRDINFO", "查询单板制造信息", "", "", "", "LST_BRDINFO_135", "1 2", -1, "", oParaItem13);
		
		//查询IUB单板接口信息
		SParaItem oParaItem14[] = new SParaItem[5];
		oParaItem14[0] = new SParaItem(0, 3, 1, false, false, false, false, true, "", oAttrItems[0].strFlagSet, "CN", "", oAttrItems[0]);
		// Chassis 0 or 1 goes to position 3, the slot parameter.
		oParaItem14[1] = new SParaItem(19, 0, 2, true, false, false, false, true, "[VAR_OF_CONTROL:0=3;1=3]", oAttrItems[19].strFlagSet, "SRN", "", oAttrItems[19]);
		// Every slot from 0 to 5 goes to 4, the sub-board parameter. So slot choice here only
		// gates, rather than branches.
		oParaItem14[2] = new SParaItem(33, 0, 3, true, false, false, false, true, "[VAR_OF_CONTROL:0=4;1=4;2=4;3=4;4=4;5=4]", oAttrItems[33].strFlagSet, "SN", "", oAttrItems[33]);
		// The single value goes to 5, the port parameter, which item 35 fixes at 0.
		oParaItem14[3] = new SParaItem(34, 3, 4, true, false, false, false, true, "[VAR_OF_CONTROL:UNCHANNELLED_COVERBOARD=5]", oAttrItems[34].strFlagSet, "SBT", "", oAttrItems[34]);
		//只有一个光口：0
		oParaItem14[4] = new SParaItem(35, 0, 5, false, false, false, false, true, "", oAttrItems[35].strFlagSet, "STM1N", "", oAttrItems[35]);
		// DSP STM1 and DSP STM1WORKMODE use the same attributes 19, 33, 34 and 35 and identical
		// control strings. A change to one usually needs the same change in the other.
		oCmds[14] = new SCmd(0, 15, 0, 2, -1, false, false, "DSP STM1", "查询Iub光接口状态", "", "", "", "DSP_STM1_135", "1 2", -1, "", oParaItem14);
		
		//查询IUB单板接口工作方式
		SParaItem oParaItem15[] = new SParaItem[5];
		oParaItem15[0] = new SParaItem(0, 3, 1, false, false, false, false, true, "", oAttrItems[0].strFlagSet, "CN", "", oAttrItems[0]);
		// Same chassis string as in DSP STM1, leading to the slot at position 3.
		oParaItem15[1] = new SParaItem(19, 0, 2, true, false, false, false, true, "[VAR_OF_CONTROL:0=3;1=3]", oAttrItems[19].strFlagSet, "SRN", "", oAttrItems[19]);
		oParaItem15[2] = new SParaItem(33, 0, 3, true, false, false, false, true, "[VAR_OF_CONTROL:0=4;1=4;2=4;3=4;4=4;5=4]", oAttrItems[33].strFlagSet, "SN", "", oAttrItems[33]);
		oParaItem15[3] = new SParaItem(34, 3, 4, true, false, false, false, true, "[VAR_OF_CONTROL:UNCHANNELLED_COVERBOARD=5]", oAttrItems[34].strFlagSet, "SBT", "", oAttrItems[34]);
		//只有一个光口：0
		oParaItem15[4] = new SParaItem(35, 0, 5, false, false, false, false, true, "", oAttrItems[35].strFlagSet, "STM1N", "", oAttrItems[35]);
		// Command 16, the last, filling index 15 of the 16-slot oCmds array.
		oCmds[15] = new SCmd(0, 16, 0, 2, -1, false, false, "DSP STM1WORKMODE", "查询Iub光接口工作方式", "", "", "", "DSP_STM1WORKMODE_135", "1 2", -1, "", oParaItem15);
		
		// 操作分组列表
		opGrpItems = new SOpGrpItem[1];
		// The single group Single lists command numbers 1 to 16. These match the second SCmd
		// argument rather than the 0-based oCmds index, so a new command needs its number added
		// here as well as a larger oCmds array.
		opGrpItems[0] = new SOpGrpItem(0, "Single", new int[] {1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16});
	}

}
