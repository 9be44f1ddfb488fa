/*
 * Builds a fixed description of one managed object out of literal data: 34 attribute items, 15
 * commands whose parameter lists point back into those items, and one operation group that names
 * every command. The constructor runs the SComObj constructor and then initObj, which fills the
 * inherited fields in a fixed order: identity fields first, then oAttrItems, then each SParaItem
 * array followed by its SCmd, then opGrpItems. Each parameter entry reads oAttrItems[i].strFlagSet
 * while it is being built, so the whole attribute table must be filled before the first parameter
 * list. Numbers inside each VAR_OF_CONTROL string match the third-argument positions of other
 * entries in the same list, so each list has to be edited as a unit.
 */
package com.huawei.ilmt.common.util.commstruct;

/**
 * Declares no fields or methods beyond its constructor and initObj; every field it sets is
 * inherited from SComObj.
 */
public class SComObj0136 extends SComObj{

	/**
	 * Every instance builds its own arrays and descriptor objects, so two instances never share an
	 * SAttributeItem, SParaItem or SCmd created here.
	 */
	public SComObj0136() {
		// super() runs before initObj, so any value the SComObj constructor gives to the fields
		// assigned below is replaced.
		super();
		// initObj is private and is called only from here, so the table is built once per object,
		// before the constructor returns.
		initObj();
	}
	
	/**
	 * Takes no input and has no branches, so each run produces the same table. Array sizes are
	 * fixed literals, so adding an entry without enlarging its array throws
	 * ArrayIndexOutOfBoundsException during construction.
	 */
	private void initObj()
	{
		// 136 is also the suffix of every command key string below, such as DSP_BRDVER_136.
		// Changing the ID leaves those keys out of step unless they are edited as well.
		this.iObjID = 136 ;
		this.iNextObjID = 0 ;
		this.strDisplayName = "NUTI Board" ;
		// iSonIDs and strSonNames are parallel arrays that are both empty. A child entry would
		// need a value in each array at the same index.
		this.iSonIDs=new int[]{};
		this.strSonNames=new String[]{};
		// All 34 slots, indices 0 to 33, are filled below, so no slot stays null. The first
		// constructor argument is the item's ID: it equals the index for items 0 to 11 and is the
		// index plus one from item 12 on, because ID 12 is skipped. Parameters pass the ID, not
		// the index, as their own first argument.
		this.oAttrItems = new SAttributeItem[34];
		// Items whose second argument is 3 pass two string arrays and a boolean array of equal
		// length. Items whose second argument is 0 pass three empty arrays. This item has "MASTER"
		// as its tenth argument and a true flag. Every command except LST ALMAF uses this item for
		// its CN entry.
		this.oAttrItems[0] = new SAttributeItem(
			0 , 3 , 0 , 0 , 0 , 0 , 0 , true , "Cabinet No." , 
			"MASTER" , "" , "" , "" , 
			new String[]{"MASTER"} , new String[]{"MASTER"} , new boolean[]{true} 
		);
		// The MULTI_VALUE text lists single values in braces and ranges with ~. The DSP BRDVER
		// control string on this item's parameter spells out the same set key by key: 0, 4 to 7,
		// 11, 12, and each of 20 through 254.
		this.oAttrItems[1] = new SAttributeItem(
			1 , 0 , 0 , 0 , 0 , 0 , 0 , true , "Subrack No." , 
			"" , "[MULTI_VALUE:{0},{4~5},{6},{7},{11~12},{20~254}]" , "" , "" , 
			new String[]{} , new String[]{} , new boolean[]{} 
		);
		// Items 2, 3 and 4 share the name Slot No. and differ in their fifth argument (7, 0 and
		// 5), so only the ID tells them apart. In DSP BRDVER, subrack 0 maps to position 3 (this
		// item), 6, 7, 11, 12 and 20 to 254 map to position 4 (item 3), and 4 and 5 map to
		// position 5 (item 4).
		this.oAttrItems[2] = new SAttributeItem(
			2 , 0 , 0 , 0 , 7 , 0 , 0 , true , "Slot No." , 
			"" , "" , "" , "" , 
			new String[]{} , new String[]{} , new boolean[]{} 
		);
		// Item 3 is the most reused attribute. DSP BRDVER, LST ALMAF (twice), DSP BRD, RST BRD,
		// BLK BRD, UBL BRD and LST BRDINFO all build entries on this one object.
		this.oAttrItems[3] = new SAttributeItem(
			3 , 0 , 0 , 0 , 0 , 0 , 0 , true , "Slot No." , 
			"" , "" , "" , "" , 
			new String[]{} , new String[]{} , new boolean[]{} 
		);
		this.oAttrItems[4] = new SAttributeItem(
			4 , 0 , 0 , 0 , 5 , 0 , 0 , true , "Slot No." , 
			"" , "" , "" , "" , 
			new String[]{} , new String[]{} , new boolean[]{} 
		);
		// Items 5 to 8 share the fourth and fifth arguments 1 and 2147483646. That second value is
		// one less than Integer.MAX_VALUE, so it still fits an int literal.
		this.oAttrItems[5] = new SAttributeItem(
			5 , 0 , 0 , 1 , 2147483646 , 0 , 0 , true , "Start Alarm Sync No." , 
			"" , "" , "" , "" , 
			new String[]{} , new String[]{} , new boolean[]{} 
		);
		this.oAttrItems[6] = new SAttributeItem(
			6 , 0 , 0 , 1 , 2147483646 , 0 , 0 , true , "End Alarm Sync No." , 
			"" , "" , "" , "" , 
			new String[]{} , new String[]{} , new boolean[]{} 
		);
		this.oAttrItems[7] = new SAttributeItem(
			7 , 0 , 0 , 1 , 2147483646 , 0 , 0 , true , "Start Alarm Serial No." , 
			"" , "" , "" , "" , 
			new String[]{} , new String[]{} , new boolean[]{} 
		);
		this.oAttrItems[8] = new SAttributeItem(
			8 , 0 , 0 , 1 , 2147483646 , 0 , 0 , true , "End Alarm Serial No." , 
			"" , "" , "" , "" , 
			new String[]{} , new String[]{} , new boolean[]{} 
		);
		// Carries the same single MASTER choice as item 0, but with an empty tenth argument and a
		// false flag. Only LST ALMAF uses it, and there its CN entry holds a control string keyed
		// on MASTER.
		this.oAttrItems[9] = new SAttributeItem(
			9 , 3 , 0 , 0 , 0 , 0 , 0 , true , "Cabinet No." , 
			"" , "" , "" , "" , 
			new String[]{"MASTER"} , new String[]{"MASTER"} , new boolean[]{false} 
		);
		// Items 10 and 11 give their slot values as MULTI_VALUE sets instead of a fifth argument.
		// Item 10 lists 0 to 7, 16 and 18 to 19; item 11 lists only 0 and 2.
		this.oAttrItems[10] = new SAttributeItem(
			10 , 0 , 0 , 0 , 0 , 0 , 0 , true , "Slot No." , 
			"" , "[MULTI_VALUE:{0~7},{16},{18~19}]" , "" , "" , 
			new String[]{} , new String[]{} , new boolean[]{} 
		);
		this.oAttrItems[11] = new SAttributeItem(
			11 , 0 , 0 , 0 , 0 , 0 , 0 , true , "Slot No." , 
			"" , "[MULTI_VALUE:{0},{2}]" , "" , "" , 
			new String[]{} , new String[]{} , new boolean[]{} 
		);
		// The first item whose ID (13) differs from its index (12). It backs the CNT entry of LST
		// ALMAF, with tenth argument "64" and fourth and fifth arguments 0 and 1000.
		this.oAttrItems[12] = new SAttributeItem(
			13 , 0 , 0 , 0 , 1000 , 0 , 0 , true , "Records to Return" , 
			"64" , "" , "" , "" , 
			new String[]{} , new String[]{} , new boolean[]{} 
		);
		// Items 13, 14, 28 and 29 are Subrack No. variants with sets that differ from item 1. Item
		// 13 serves RST BRD, item 14 serves both BLK BRD and UBL BRD, item 28 serves RST NPMU and
		// item 29 serves LST BRDINFO.
		this.oAttrItems[13] = new SAttributeItem(
			14 , 0 , 0 , 0 , 0 , 0 , 0 , true , "Subrack No." , 
			"" , "[MULTI_VALUE:{0},{4~5},{6},{11~12},{20~254}]" , "" , "" , 
			new String[]{} , new String[]{} , new boolean[]{} 
		);
		// This set is item 13's set without 6 and without 11 to 12. The BLK BRD and UBL BRD
		// control strings have no keys for those values.
		this.oAttrItems[14] = new SAttributeItem(
			15 , 0 , 0 , 0 , 0 , 0 , 0 , true , "Subrack No." , 
			"" , "[MULTI_VALUE:{0},{4~5},{20~254}]" , "" , "" , 
			new String[]{} , new String[]{} , new boolean[]{} 
		);
		this.oAttrItems[15] = new SAttributeItem(
			16 , 0 , 0 , 0 , 3 , 0 , 0 , true , "Slot No." , 
			"" , "" , "" , "" , 
			new String[]{} , new String[]{} , new boolean[]{} 
		);
		// Items 16 and 17 back DSP CLKSTAT, with tenth arguments "0" and "6". Item 17 is the only
		// slot item whose fourth argument is 6 rather than 0.
		this.oAttrItems[16] = new SAttributeItem(
			17 , 0 , 0 , 0 , 0 , 0 , 0 , true , "Subrack No." , 
			"0" , "" , "" , "" , 
			new String[]{} , new String[]{} , new boolean[]{} 
		);
		this.oAttrItems[17] = new SAttributeItem(
			18 , 0 , 0 , 6 , 7 , 0 , 0 , true , "Slot No." , 
			"6" , "" , "" , "" , 
			new String[]{} , new String[]{} , new boolean[]{} 
		);
		// Shared by the SRN entries of DSP E1T1, DSP E1T1WORKMODE, DSP STM1 and DSP STM1WORKMODE.
		// The E1T1 lists key their control on 0 only; the STM1 lists key it on 0 and 1.
		this.oAttrItems[18] = new SAttributeItem(
			19 , 0 , 0 , 0 , 0 , 0 , 0 , true , "Subrack No." , 
			"" , "" , "" , "" , 
			new String[]{} , new String[]{} , new boolean[]{} 
		);
		// The fifth argument is 7, and the E1T1 control strings on this item's parameter have one
		// key for each integer from 0 to 7. Slots 0 to 5 lead to position 7 and slots 6 and 7 lead
		// to position 6.
		this.oAttrItems[19] = new SAttributeItem(
			20 , 0 , 0 , 0 , 7 , 0 , 0 , true , "Slot No." , 
			"0" , "" , "" , "" , 
			new String[]{} , new String[]{} , new boolean[]{} 
		);
		// Items 20 to 23 are choice lists. Items 20 and 21 hold BASE_BOARD and E1_COVERBOARD
		// alone; items 22 and 23 pair each of them with BACK_BOARD. The two-entry items pass two
		// elements in all three trailing arrays so the arrays stay aligned.
		this.oAttrItems[20] = new SAttributeItem(
			21 , 3 , 0 , 0 , 0 , 0 , 0 , true , "Subboard Type" , 
			"" , "" , "" , "" , 
			new String[]{"BASE_BOARD"} , new String[]{"BASE_BOARD"} , new boolean[]{false} 
		);
		this.oAttrItems[21] = new SAttributeItem(
			22 , 3 , 0 , 0 , 0 , 0 , 0 , true , "Subboard Type" , 
			"" , "" , "" , "" , 
			new String[]{"E1_COVERBOARD"} , new String[]{"E1_COVERBOARD"} , new boolean[]{false} 
		);
		this.oAttrItems[22] = new SAttributeItem(
			23 , 3 , 0 , 0 , 0 , 0 , 0 , true , "Subboard Type" , 
			"" , "" , "" , "" , 
			new String[]{"BASE_BOARD","BACK_BOARD"} , new String[]{"BASE_BOARD","BACK_BOARD"} , new boolean[]{false,false} 
		);
		this.oAttrItems[23] = new SAttributeItem(
			24 , 3 , 0 , 0 , 0 , 0 , 0 , true , "Subboard Type" , 
			"" , "" , "" , "" , 
			new String[]{"E1_COVERBOARD","BACK_BOARD"} , new String[]{"E1_COVERBOARD","BACK_BOARD"} , new boolean[]{false,false} 
		);
		// Items 24 to 27 differ only in ID and fifth argument (7, 62, 3 and 15). In DSP E1T1, the
		// subboard controls reach positions 8 and 10, which are built on items 24 and 26.
		this.oAttrItems[24] = new SAttributeItem(
			25 , 0 , 0 , 0 , 7 , 0 , 0 , true , "Port No." , 
			"0" , "" , "" , "" , 
			new String[]{} , new String[]{} , new boolean[]{} 
		);
		this.oAttrItems[25] = new SAttributeItem(
			26 , 0 , 0 , 0 , 62 , 0 , 0 , true , "Port No." , 
			"0" , "" , "" , "" , 
			new String[]{} , new String[]{} , new boolean[]{} 
		);
		this.oAttrItems[26] = new SAttributeItem(
			27 , 0 , 0 , 0 , 3 , 0 , 0 , true , "Port No." , 
			"0" , "" , "" , "" , 
			new String[]{} , new String[]{} , new boolean[]{} 
		);
		this.oAttrItems[27] = new SAttributeItem(
			28 , 0 , 0 , 0 , 15 , 0 , 0 , true , "Port No." , 
			"0" , "" , "" , "" , 
			new String[]{} , new String[]{} , new boolean[]{} 
		);
		// Only RST NPMU uses this item, and its SRN entry there has no control string.
		this.oAttrItems[28] = new SAttributeItem(
			29 , 0 , 0 , 0 , 0 , 0 , 0 , true , "Subrack No." , 
			"" , "[MULTI_VALUE:{7},{20~254}]" , "" , "" , 
			new String[]{} , new String[]{} , new boolean[]{} 
		);
		// LST BRDINFO's subrack control string has keys for exactly this set: 0, 4 to 7, 11 and
		// 12, and each of 20 to 254.
		this.oAttrItems[29] = new SAttributeItem(
			30 , 0 , 0 , 0 , 0 , 0 , 0 , true , "Subrack No." , 
			"" , "[MULTI_VALUE:{0},{4~7},{11~12},{20~254}]" , "" , "" , 
			new String[]{} , new String[]{} , new boolean[]{} 
		);
		// Adds 255 to the slots 0 to 7. LST BRDINFO puts this item at position 3, which is the
		// target of subrack 0.
		this.oAttrItems[30] = new SAttributeItem(
			31 , 0 , 0 , 0 , 0 , 0 , 0 , true , "Slot No." , 
			"" , "[MULTI_VALUE:{0~7},{255}]" , "" , "" , 
			new String[]{} , new String[]{} , new boolean[]{} 
		);
		// The fifth argument is 5, and the STM1 control strings on this item's parameter have one
		// key for each slot from 0 to 5.
		this.oAttrItems[31] = new SAttributeItem(
			32 , 0 , 0 , 0 , 5 , 0 , 0 , true , "Slot No." , 
			"0" , "" , "" , "" , 
			new String[]{} , new String[]{} , new boolean[]{} 
		);
		// Holds a single subboard type, UNCHANNELLED_COVERBOARD. That type is also the only key in
		// the STM1 control strings, which lead to the STM1 number at position 5.
		this.oAttrItems[32] = new SAttributeItem(
			33 , 3 , 0 , 0 , 0 , 0 , 0 , true , "Subboard Type" , 
			"" , "" , "" , "" , 
			new String[]{"UNCHANNELLED_COVERBOARD"} , new String[]{"UNCHANNELLED_COVERBOARD"} , new boolean[]{false} 
		);
		this.oAttrItems[33] = new SAttributeItem(
			34 , 0 , 0 , 0 , 0 , 0 , 0 , true , "STM1 No." , 
			"0" , "" , "" , "" , 
			new String[]{} , new String[]{} , new boolean[]{} 
		);
		// Each of the fifteen slots is filled exactly once below. The second SCmd argument runs
		// from 1 to 15 in slot order, and the operation group at the end lists those same numbers.
		this.oCmds = new SCmd[15];
		// Argument pattern for every SParaItem here: the first argument is the attribute ID and
		// the second copies that item's second argument (3 for choice items, 0 otherwise). The
		// third argument is the entry's position, which control strings and the command's position
		// string refer to. The fourth argument is true in exactly the entries that supply a
		// VAR_OF_CONTROL string. The last argument is the attribute object itself, shared by
		// reference with every other entry built on it.
		SParaItem[] oParaList_1 = new SParaItem[5];
		// The tenth argument is the value of item 0's strFlagSet at this moment. Building a list
		// before the attribute items exist would throw NullPointerException here.
		oParaList_1[0] = new SParaItem(0 , 3 , 1 , false , false , false , false , true , "" , this.oAttrItems[0].strFlagSet , "CN" , "" , this.oAttrItems[0] );
		// Maps each subrack value to a pair of targets: 0 goes to position 3, 4 and 5 go to
		// position 5, and every other key goes to position 4. For example, subrack 20 yields 4,4,
		// which is the slot entry on item 3. Paired targets such as "3,3" occur only in entries
		// whose fifth argument is true.
		oParaList_1[1] = new SParaItem(1 , 0 , 2 , true , true , false , false , true , "[VAR_OF_CONTROL:0=3,3;6=4,4;7=4,4;11=4,4;12=4,4;20=4,4;21=4,4;22=4,4;23=4,4;24=4,4;25=4,4;26=4,4;27=4,4;28=4,4;29=4,4;30=4,4;31=4,4;32=4,4;33=4,4;34=4,4;35=4,4;36=4,4;37=4,4;38=4,4;39=4,4;40=4,4;41=4,4;42=4,4;43=4,4;44=4,4;45=4,4;46=4,4;47=4,4;48=4,4;49=4,4;50=4,4;51=4,4;52=4,4;53=4,4;54=4,4;55=4,4;56=4,4;57=4,4;58=4,4;59=4,4;60=4,4;61=4,4;62=4,4;63=4,4;64=4,4;65=4,4;66=4,4;67=4,4;68=4,4;69=4,4;70=4,4;71=4,4;72=4,4;73=4,4;74=4,4;75=4,4;76=4,4;77=4,4;78=4,4;79=4,4;80=4,4;81=4,4;82=4,4;83=4,4;84=4,4;85=4,4;86=4,4;87=4,4;88=4,4;89=4,4;90=4,4;91=4,4;92=4,4;93=4,4;94=4,4;95=4,4;96=4,4;97=4,4;98=4,4;99=4,4;100=4,4;101=4,4;102=4,4;103=4,4;104=4,4;105=4,4;106=4,4;107=4,4;108=4,4;109=4,4;110=4,4;111=4,4;112=4,4;113=4,4;114=4,4;115=4,4;116=4,4;117=4,4;118=4,4;119=4,4;120=4,4;121=4,4;122=4,4;123=4,4;124=4,4;125=4,4;126=4,4;127=4,4;128=4,4;129=4,4;130=4,4;131=4,4;132=4,4;133=4,4;134=4,4;135=4,4;136=4,4;137=4,4;138=4,4;139=4,4;140=4,4;141=4,4;142=4,4;143=4,4;144=4,4;145=4,4;146=4,4;147=4,4;148=4,4;149=4,4;150=4,4;151=4,4;152=4,4;153=4,4;154=4,4;155=4,4;156=4,4;157=4,4;158=4,4;159=4,4;160=4,4;161=4,4;162=4,4;163=4,4;164=4,4;165=4,4;166=4,4;167=4,4;168=4,4;169=4,4;170=4,4;171=4,4;172=4,4;173=4,4;174=4,4;175=4,4;176=4,4;177=4,4;178=4,4;179=4,4;180=4,4;181=4,4;182=4,4;183=4,4;184=4,4;185=4,4;186=4,4;187=4,4;188=4,4;189=4,4;190=4,4;191=4,4;192=4,4;193=4,4;194=4,4;195=4,4;196=4,4;197=4,4;198=4,4;199=4,4;200=4,4;201=4,4;202=4,4;203=4,4;204=4,4;205=4,4;206=4,4;207=4,4;208=4,4;209=4,4;210=4,4;211=4,4;212=4,4;213=4,4;214=4,4;215=4,4;216=4,4;217=4,4;218=4,4;219=4,4;220=4,4;221=4,4;222=4,4;223=4,4;224=4,4;225=4,4;226=4,4;227=4,4;228=4,4;229=4,4;230=4,4;231=4,4;232=4,4;233=4,4;234=4,4;235=4,4;236=4,4;237=4,4;238=4,4;239=4,4;240=4,4;241=4,4;242=4,4;243=4,4;244=4,4;245=4,4;246=4,4;247=4,4;248=4,4;249=4,4;250=4,4;251=4,4;252=4,4;253=4,4;254=4,4;4=5,5;5=5,5]" , this.oAttrItems[1].strFlagSet , "SRN" , "" , this.oAttrItems[1]);
		// Positions 3, 4 and 5 are the three slot entries the subrack control points to. None of
		// them carries a control string of its own.
		oParaList_1[2] = new SParaItem(2 , 0 , 3 , false , false , false , false , true , "" , this.oAttrItems[2].strFlagSet , "SN" , "" , this.oAttrItems[2] );
		oParaList_1[3] = new SParaItem(3 , 0 , 4 , false , false , false , false , true , "" , this.oAttrItems[3].strFlagSet , "SN" , "" , this.oAttrItems[3] );
		oParaList_1[4] = new SParaItem(4 , 0 , 5 , false , false , false , false , true , "" , this.oAttrItems[4].strFlagSet , "SN" , "" , this.oAttrItems[4] );
		// The position string "1 2" names CN and SRN, the two entries no control string targets.
		// The key DSP_BRDVER_136 is the command name with an underscore, followed by the object
		// ID.
		this.oCmds[0] = new SCmd(
			0 , 1 , 0 , 2 , -1 , false , false , "DSP BRDVER" , 
			"Display Board Version" , "" , "" , "" , "DSP_BRDVER_136" , "1 2" , -1 , "" , oParaList_1 
		);
		// Twelve entries, but the positions jump from 9 to 12, so 10 and 11 are not used. The
		// subrack control targets 12 and 13, so renumbering would also require editing that
		// string.
		SParaItem[] oParaList_2 = new SParaItem[12];
		// The four range entries at positions 1 to 4 have no controls. They appear in the
		// command's position string along with CN at 5 and CNT at 14.
		oParaList_2[0] = new SParaItem(5 , 0 , 1 , false , false , false , false , true , "" , this.oAttrItems[5].strFlagSet , "SSSN" , "" , this.oAttrItems[5] );
		oParaList_2[1] = new SParaItem(6 , 0 , 2 , false , false , false , false , true , "" , this.oAttrItems[6].strFlagSet , "ESSN" , "" , this.oAttrItems[6] );
		oParaList_2[2] = new SParaItem(7 , 0 , 3 , false , false , false , false , true , "" , this.oAttrItems[7].strFlagSet , "SCSN" , "" , this.oAttrItems[7] );
		oParaList_2[3] = new SParaItem(8 , 0 , 4 , false , false , false , false , true , "" , this.oAttrItems[8].strFlagSet , "ECSN" , "" , this.oAttrItems[8] );
		// Uses item 9 rather than item 0. Its only key, MASTER, leads to the SRN entry at position
		// 6.
		oParaList_2[4] = new SParaItem(9 , 3 , 5 , true , false , false , false , true , "[VAR_OF_CONTROL:MASTER=6]" , this.oAttrItems[9].strFlagSet , "CN" , "" , this.oAttrItems[9] );
		// Reuses item 1 with single targets: 0 goes to 7 (item 10), 4 and 5 go to 12 (item 4), 6
		// goes to 8 (item 11), 11 and 12 go to 13 (item 3), and 20 to 254 go to 9 (item 3). For
		// example, subrack 11 selects position 13.
		oParaList_2[5] = new SParaItem(1 , 0 , 6 , true , false , false , false , true , "[VAR_OF_CONTROL:0=7;4=12;5=12;6=8;11=13;12=13;20=9;21=9;22=9;23=9;24=9;25=9;26=9;27=9;28=9;29=9;30=9;31=9;32=9;33=9;34=9;35=9;36=9;37=9;38=9;39=9;40=9;41=9;42=9;43=9;44=9;45=9;46=9;47=9;48=9;49=9;50=9;51=9;52=9;53=9;54=9;55=9;56=9;57=9;58=9;59=9;60=9;61=9;62=9;63=9;64=9;65=9;66=9;67=9;68=9;69=9;70=9;71=9;72=9;73=9;74=9;75=9;76=9;77=9;78=9;79=9;80=9;81=9;82=9;83=9;84=9;85=9;86=9;87=9;88=9;89=9;90=9;91=9;92=9;93=9;94=9;95=9;96=9;97=9;98=9;99=9;100=9;101=9;102=9;103=9;104=9;105=9;106=9;107=9;108=9;109=9;110=9;111=9;112=9;113=9;114=9;115=9;116=9;117=9;118=9;119=9;120=9;121=9;122=9;123=9;124=9;125=9;126=9;127=9;128=9;129=9;130=9;131=9;132=9;133=9;134=9;135=9;136=9;137=9;138=9;139=9;140=9;141=9;142=9;143=9;144=9;145=9;146=9;147=9;148=9;149=9;150=9;151=9;152=9;153=9;154=9;155=9;156=9;157=9;158=9;159=9;160=9;161=9;162=9;163=9;164=9;165=9;166=9;167=9;168=9;169=9;170=9;171=9;172=9;173=9;174=9;175=9;176=9;177=9;178=9;179=9;180=9;181=9;182=9;183=9;184=9;185=9;186=9;187=9;188=9;189=9;190=9;191=9;192=9;193=9;194=9;195=9;196=9;197=9;198=9;199=9;200=9;201=9;202=9;203=9;204=9;205=9;206=9;207=9;208=9;209=9;210=9;211=9;212=9;213=9;214=9;215=9;216=9;217=9;218=9;219=9;220=9;221=9;222=9;223=9;224=9;225=9;226=9;227=9;228=9;229=9;230=9;231=9;232=9;233=9;234=9;235=9;236=9;237=9;238=9;239=9;240=9;241=9;242=9;243=9;244=9;245=9;246=9;247=9;248=9;249=9;250=9;251=9;252=9;253=9;254=9]" , this.oAttrItems[1].strFlagSet , "SRN" , "" , this.oAttrItems[1]);
		oParaList_2[6] = new SParaItem(10 , 0 , 7 , false , false , false , false , true , "" , this.oAttrItems[10].strFlagSet , "SN" , "" , this.oAttrItems[10] );
		oParaList_2[7] = new SParaItem(11 , 0 , 8 , false , false , false , false , true , "" , this.oAttrItems[11].strFlagSet , "SN" , "" , this.oAttrItems[11] );
		// Positions 9 and 13 are separate SParaItem objects that hold the same oAttrItems[3]
		// instance, so any change to that instance shows through both.
		oParaList_2[8] = new SParaItem(3 , 0 , 9 , false , false , false , false , true , "" , this.oAttrItems[3].strFlagSet , "SN" , "" , this.oAttrItems[3] );
		oParaList_2[9] = new SParaItem(4 , 0 , 12 , false , false , false , false , true , "" , this.oAttrItems[4].strFlagSet , "SN" , "" , this.oAttrItems[4] );
		oParaList_2[10] = new SParaItem(3 , 0 , 13 , false , false , false , false , true , "" , this.oAttrItems[3].strFlagSet , "SN" , "" , this.oAttrItems[3] );
		// Passes ID 13 but reads from index 12, the one place in this list where the attribute ID
		// and the array index differ.
		oParaList_2[11] = new SParaItem(13 , 0 , 14 , false , false , false , false , true , "" , this.oAttrItems[12].strFlagSet , "CNT" , "" , this.oAttrItems[12] );
		// The position string "1 2 3 4 5 14" lists exactly the entries that no control string in
		// this list targets.
		this.oCmds[1] = new SCmd(
			0 , 2 , 0 , 1 , -1 , false , false , "LST ALMAF" , 
			"Query Active Alarms" , "" , "" , "" , "LST_ALMAF_136" , "1 2 3 4 5 14" , -1 , "" , oParaList_2 
		);
		// In DSP BRD, the subrack control sends 0 to position 3, 4 and 5 to position 4, 6 to
		// position 5 and the remaining keys to position 6. For example, subrack 6 reaches the slot
		// entry built on item 11.
		SParaItem[] oParaList_3 = new SParaItem[6];
		oParaList_3[0] = new SParaItem(0 , 3 , 1 , false , false , false , false , true , "" , this.oAttrItems[0].strFlagSet , "CN" , "" , this.oAttrItems[0] );
		// Single targets with a false fifth argument, unlike the paired form used in DSP BRDVER.
		oParaList_3[1] = new SParaItem(1 , 0 , 2 , true , false , false , false , true , "[VAR_OF_CONTROL:0=3;4=4;5=4;6=5;7=6;8=6;11=6;12=6;20=6;21=6;22=6;23=6;24=6;25=6;26=6;27=6;28=6;29=6;30=6;31=6;32=6;33=6;34=6;35=6;36=6;37=6;38=6;39=6;40=6;41=6;42=6;43=6;44=6;45=6;46=6;47=6;48=6;49=6;50=6;51=6;52=6;53=6;54=6;55=6;56=6;57=6;58=6;59=6;60=6;61=6;62=6;63=6;64=6;65=6;66=6;67=6;68=6;69=6;70=6;71=6;72=6;73=6;74=6;75=6;76=6;77=6;78=6;79=6;80=6;81=6;82=6;83=6;84=6;85=6;86=6;87=6;88=6;89=6;90=6;91=6;92=6;93=6;94=6;95=6;96=6;97=6;98=6;99=6;100=6;101=6;102=6;103=6;104=6;105=6;106=6;107=6;108=6;109=6;110=6;111=6;112=6;113=6;114=6;115=6;116=6;117=6;118=6;119=6;120=6;121=6;122=6;123=6;124=6;125=6;126=6;127=6;128=6;129=6;130=6;131=6;132=6;133=6;134=6;135=6;136=6;137=6;138=6;139=6;140=6;141=6;142=6;143=6;144=6;145=6;146=6;147=6;148=6;149=6;150=6;151=6;152=6;153=6;154=6;155=6;156=6;157=6;158=6;159=6;160=6;161=6;162=6;163=6;164=6;165=6;166=6;167=6;168=6;169=6;170=6;171=6;172=6;173=6;174=6;175=6;176=6;177=6;178=6;179=6;180=6;181=6;182=6;183=6;184=6;185=6;186=6;187=6;188=6;189=6;190=6;191=6;192=6;193=6;194=6;195=6;196=6;197=6;198=6;199=6;200=6;201=6;202=6;203=6;204=6;205=6;206=6;207=6;208=6;209=6;210=6;211=6;212=6;213=6;214=6;215=6;216=6;217=6;218=6;219=6;220=6;221=6;222=6;223=6;224=6;225=6;226=6;227=6;228=6;229=6;230=6;231=6;232=6;233=6;234=6;235=6;236=6;237=6;238=6;239=6;240=6;241=6;242=6;243=6;244=6;245=6;246=6;247=6;248=6;249=6;250=6;251=6;252=6;253=6;254=6]" , this.oAttrItems[1].strFlagSet , "SRN" , "" , this.oAttrItems[1]);
		oParaList_3[2] = new SParaItem(10 , 0 , 3 , false , false , false , false , true , "" , this.oAttrItems[10].strFlagSet , "SN" , "" , this.oAttrItems[10] );
		oParaList_3[3] = new SParaItem(4 , 0 , 4 , false , false , false , false , true , "" , this.oAttrItems[4].strFlagSet , "SN" , "" , this.oAttrItems[4] );
		oParaList_3[4] = new SParaItem(11 , 0 , 5 , false , false , false , false , true , "" , this.oAttrItems[11].strFlagSet , "SN" , "" , this.oAttrItems[11] );
		oParaList_3[5] = new SParaItem(3 , 0 , 6 , false , false , false , false , true , "" , this.oAttrItems[3].strFlagSet , "SN" , "" , this.oAttrItems[3] );
		this.oCmds[2] = new SCmd(
			0 , 3 , 0 , 2 , -1 , false , false , "DSP BRD" , 
			"Display Board Status" , "" , "" , "" , "DSP_BRD_136" , "1 2" , -1 , "" , oParaList_3 
		);
		// RST BRD keeps the DSP BRDVER layout of three slot entries at positions 3 to 5, but its
		// subrack entry is built on item 13.
		SParaItem[] oParaList_4 = new SParaItem[5];
		oParaList_4[0] = new SParaItem(0 , 3 , 1 , false , false , false , false , true , "" , this.oAttrItems[0].strFlagSet , "CN" , "" , this.oAttrItems[0] );
		// Keys match item 13's set one for one: 0 goes to position 3, 4 and 5 go to position 5,
		// and 6, 11, 12 and 20 to 254 go to position 4.
		oParaList_4[1] = new SParaItem(14 , 0 , 2 , true , true , false , false , true , "[VAR_OF_CONTROL:0=3,3;6=4,4;20=4,4;21=4,4;22=4,4;23=4,4;24=4,4;25=4,4;26=4,4;27=4,4;28=4,4;29=4,4;30=4,4;31=4,4;32=4,4;33=4,4;34=4,4;35=4,4;36=4,4;37=4,4;38=4,4;39=4,4;40=4,4;41=4,4;42=4,4;43=4,4;44=4,4;45=4,4;46=4,4;47=4,4;48=4,4;49=4,4;50=4,4;51=4,4;52=4,4;53=4,4;54=4,4;55=4,4;56=4,4;57=4,4;58=4,4;59=4,4;60=4,4;61=4,4;62=4,4;63=4,4;64=4,4;65=4,4;66=4,4;67=4,4;68=4,4;69=4,4;70=4,4;71=4,4;72=4,4;73=4,4;74=4,4;75=4,4;76=4,4;77=4,4;78=4,4;79=4,4;80=4,4;81=4,4;82=4,4;83=4,4;84=4,4;85=4,4;86=4,4;87=4,4;88=4,4;89=4,4;90=4,4;91=4,4;92=4,4;93=4,4;94=4,4;95=4,4;96=4,4;97=4,4;98=4,4;99=4,4;100=4,4;101=4,4;102=4,4;103=4,4;104=4,4;105=4,4;106=4,4;107=4,4;108=4,4;109=4,4;110=4,4;111=4,4;112=4,4;113=4,4;114=4,4;115=4,4;116=4,4;117=4,4;118=4,4;119=4,4;120=4,4;121=4,4;122=4,4;123=4,4;124=4,4;125=4,4;126=4,4;127=4,4;128=4,4;129=4,4;130=4,4;131=4,4;132=4,4;133=4,4;134=4,4;135=4,4;136=4,4;137=4,4;138=4,4;139=4,4;140=4,4;141=4,4;142=4,4;143=4,4;144=4,4;145=4,4;146=4,4;147=4,4;148=4,4;149=4,4;150=4,4;151=4,4;152=4,4;153=4,4;154=4,4;155=4,4;156=4,4;157=4,4;158=4,4;159=4,4;160=4,4;161=4,4;162=4,4;163=4,4;164=4,4;165=4,4;166=4,4;167=4,4;168=4,4;169=4,4;170=4,4;171=4,4;172=4,4;173=4,4;174=4,4;175=4,4;176=4,4;177=4,4;178=4,4;179=4,4;180=4,4;181=4,4;182=4,4;183=4,4;184=4,4;185=4,4;186=4,4;187=4,4;188=4,4;189=4,4;190=4,4;191=4,4;192=4,4;193=4,4;194=4,4;195=4,4;196=4,4;197=4,4;198=4,4;199=4,4;200=4,4;201=4,4;202=4,4;203=4,4;204=4,4;205=4,4;206=4,4;207=4,4;208=4,4;209=4,4;210=4,4;211=4,4;212=4,4;213=4,4;214=4,4;215=4,4;216=4,4;217=4,4;218=4,4;219=4,4;220=4,4;221=4,4;222=4,4;223=4,4;224=4,4;225=4,4;226=4,4;227=4,4;228=4,4;229=4,4;230=4,4;231=4,4;232=4,4;233=4,4;234=4,4;235=4,4;236=4,4;237=4,4;238=4,4;239=4,4;240=4,4;241=4,4;242=4,4;243=4,4;244=4,4;245=4,4;246=4,4;247=4,4;248=4,4;249=4,4;250=4,4;251=4,4;252=4,4;253=4,4;254=4,4;4=5,5;5=5,5;11=4,4;12=4,4]" , this.oAttrItems[13].strFlagSet , "SRN" , "" , this.oAttrItems[13]);
		// The slot entries at positions 3 and 4 have a true fifth argument without a control
		// string, unlike the slot entries of DSP BRDVER.
		oParaList_4[2] = new SParaItem(2 , 0 , 3 , false , true , false , false , true , "" , this.oAttrItems[2].strFlagSet , "SN" , "" , this.oAttrItems[2] );
		oParaList_4[3] = new SParaItem(3 , 0 , 4 , false , true , false , false , true , "" , this.oAttrItems[3].strFlagSet , "SN" , "" , this.oAttrItems[3] );
		oParaList_4[4] = new SParaItem(4 , 0 , 5 , false , false , false , false , true , "" , this.oAttrItems[4].strFlagSet , "SN" , "" , this.oAttrItems[4] );
		// In this file, a fourth argument of 9 always comes with a non-empty confirmation text.
		// RST BRD, BLK BRD, UBL BRD and RST NPMU are the only commands with either.
		this.oCmds[3] = new SCmd(
			0 , 4 , 0 , 9 , -1 , false , false , "RST BRD" , 
			"Reset Board" , "" , "" , "" , "RST_BRD_136" , "1 2" , -1 , "Are you sure to reset board?" , oParaList_4 
		);
		// BLK BRD and UBL BRD build identical lists from the same attribute objects but in
		// separate arrays, so an edit to one must be repeated in the other.
		SParaItem[] oParaList_5 = new SParaItem[5];
		oParaList_5[0] = new SParaItem(0 , 3 , 1 , false , false , false , false , true , "" , this.oAttrItems[0].strFlagSet , "CN" , "" , this.oAttrItems[0] );
		// Keys cover item 14's set: 0 goes to position 3, 4 and 5 go to position 5, and 20 to 254
		// go to position 4.
		oParaList_5[1] = new SParaItem(15 , 0 , 2 , true , true , false , false , true , "[VAR_OF_CONTROL:0=3,3;4=5,5;5=5,5;20=4,4;21=4,4;22=4,4;23=4,4;24=4,4;25=4,4;26=4,4;27=4,4;28=4,4;29=4,4;30=4,4;31=4,4;32=4,4;33=4,4;34=4,4;35=4,4;36=4,4;37=4,4;38=4,4;39=4,4;40=4,4;41=4,4;42=4,4;43=4,4;44=4,4;45=4,4;46=4,4;47=4,4;48=4,4;49=4,4;50=4,4;51=4,4;52=4,4;53=4,4;54=4,4;55=4,4;56=4,4;57=4,4;58=4,4;59=4,4;60=4,4;61=4,4;62=4,4;63=4,4;64=4,4;65=4,4;66=4,4;67=4,4;68=4,4;69=4,4;70=4,4;71=4,4;72=4,4;73=4,4;74=4,4;75=4,4;76=4,4;77=4,4;78=4,4;79=4,4;80=4,4;81=4,4;82=4,4;83=4,4;84=4,4;85=4,4;86=4,4;87=4,4;88=4,4;89=4,4;90=4,4;91=4,4;92=4,4;93=4,4;94=4,4;95=4,4;96=4,4;97=4,4;98=4,4;99=4,4;100=4,4;101=4,4;102=4,4;103=4,4;104=4,4;105=4,4;106=4,4;107=4,4;108=4,4;109=4,4;110=4,4;111=4,4;112=4,4;113=4,4;114=4,4;115=4,4;116=4,4;117=4,4;118=4,4;119=4,4;120=4,4;121=4,4;122=4,4;123=4,4;124=4,4;125=4,4;126=4,4;127=4,4;128=4,4;129=4,4;130=4,4;131=4,4;132=4,4;133=4,4;134=4,4;135=4,4;136=4,4;137=4,4;138=4,4;139=4,4;140=4,4;141=4,4;142=4,4;143=4,4;144=4,4;145=4,4;146=4,4;147=4,4;148=4,4;149=4,4;150=4,4;151=4,4;152=4,4;153=4,4;154=4,4;155=4,4;156=4,4;157=4,4;158=4,4;159=4,4;160=4,4;161=4,4;162=4,4;163=4,4;164=4,4;165=4,4;166=4,4;167=4,4;168=4,4;169=4,4;170=4,4;171=4,4;172=4,4;173=4,4;174=4,4;175=4,4;176=4,4;177=4,4;178=4,4;179=4,4;180=4,4;181=4,4;182=4,4;183=4,4;184=4,4;185=4,4;186=4,4;187=4,4;188=4,4;189=4,4;190=4,4;191=4,4;192=4,4;193=4,4;194=4,4;195=4,4;196=4,4;197=4,4;198=4,4;199=4,4;200=4,4;201=4,4;202=4,4;203=4,4;204=4,4;205=4,4;206=4,4;207=4,4;208=4,4;209=4,4;210=4,4;211=4,4;212=4,4;213=4,4;214=4,4;215=4,4;216=4,4;217=4,4;218=4,4;219=4,4;220=4,4;221=4,4;222=4,4;223=4,4;224=4,4;225=4,4;226=4,4;227=4,4;228=4,4;229=4,4;230=4,4;231=4,4;232=4,4;233=4,4;234=4,4;235=4,4;236=4,4;237=4,4;238=4,4;239=4,4;240=4,4;241=4,4;242=4,4;243=4,4;244=4,4;245=4,4;246=4,4;247=4,4;248=4,4;249=4,4;250=4,4;251=4,4;252=4,4;253=4,4;254=4,4]" , this.oAttrItems[14].strFlagSet , "SRN" , "" , this.oAttrItems[14]);
		// Position 3 is built on item 15 (ID 16), whose fifth argument is 3, rather than on item 2
		// as in RST BRD.
		oParaList_5[2] = new SParaItem(16 , 0 , 3 , false , false , false , false , true , "" , this.oAttrItems[15].strFlagSet , "SN" , "" , this.oAttrItems[15] );
		oParaList_5[3] = new SParaItem(3 , 0 , 4 , false , false , false , false , true , "" , this.oAttrItems[3].strFlagSet , "SN" , "" , this.oAttrItems[3] );
		oParaList_5[4] = new SParaItem(4 , 0 , 5 , false , false , false , false , true , "" , this.oAttrItems[4].strFlagSet , "SN" , "" , this.oAttrItems[4] );
		this.oCmds[4] = new SCmd(
			0 , 5 , 0 , 9 , -1 , false , false , "BLK BRD" , 
			"Block Board" , "" , "" , "" , "BLK_BRD_136" , "1 2" , -1 , "Are you sure to block board?" , oParaList_5 
		);
		// Same content as the BLK BRD list, rebuilt as new objects.
		SParaItem[] oParaList_6 = new SParaItem[5];
		oParaList_6[0] = new SParaItem(0 , 3 , 1 , false , false , false , false , true , "" , this.oAttrItems[0].strFlagSet , "CN" , "" , this.oAttrItems[0] );
		oParaList_6[1] = new SParaItem(15 , 0 , 2 , true , true , false , false , true , "[VAR_OF_CONTROL:0=3,3;4=5,5;5=5,5;20=4,4;21=4,4;22=4,4;23=4,4;24=4,4;25=4,4;26=4,4;27=4,4;28=4,4;29=4,4;30=4,4;31=4,4;32=4,4;33=4,4;34=4,4;35=4,4;36=4,4;37=4,4;38=4,4;39=4,4;40=4,4;41=4,4;42=4,4;43=4,4;44=4,4;45=4,4;46=4,4;47=4,4;48=4,4;49=4,4;50=4,4;51=4,4;52=4,4;53=4,4;54=4,4;55=4,4;56=4,4;57=4,4;58=4,4;59=4,4;60=4,4;61=4,4;62=4,4;63=4,4;64=4,4;65=4,4;66=4,4;67=4,4;68=4,4;69=4,4;70=4,4;71=4,4;72=4,4;73=4,4;74=4,4;75=4,4;76=4,4;77=4,4;78=4,4;79=4,4;80=4,4;81=4,4;82=4,4;83=4,4;84=4,4;85=4,4;86=4,4;87=4,4;88=4,4;89=4,4;90=4,4;91=4,4;92=4,4;93=4,4;94=4,4;95=4,4;96=4,4;97=4,4;98=4,4;99=4,4;100=4,4;101=4,4;102=4,4;103=4,4;104=4,4;105=4,4;106=4,4;107=4,4;108=4,4;109=4,4;110=4,4;111=4,4;112=4,4;113=4,4;114=4,4;115=4,4;116=4,4;117=4,4;118=4,4;119=4,4;120=4,4;121=4,4;122=4,4;123=4,4;124=4,4;125=4,4;126=4,4;127=4,4;128=4,4;129=4,4;130=4,4;131=4,4;132=4,4;133=4,4;134=4,4;135=4,4;136=4,4;137=4,4;138=4,4;139=4,4;140=4,4;141=4,4;142=4,4;143=4,4;144=4,4;145=4,4;146=4,4;147=4,4;148=4,4;149=4,4;150=4,4;151=4,4;152=4,4;153=4,4;154=4,4;155=4,4;156=4,4;157=4,4;158=4,4;159=4,4;160=4,4;161=4,4;162=4,4;163=4,4;164=4,4;165=4,4;166=4,4;167=4,4;168=4,4;169=4,4;170=4,4;171=4,4;172=4,4;173=4,4;174=4,4;175=4,4;176=4,4;177=4,4;178=4,4;179=4,4;180=4,4;181=4,4;182=4,4;183=4,4;184=4,4;185=4,4;186=4,4;187=4,4;188=4,4;189=4,4;190=4,4;191=4,4;192=4,4;193=4,4;194=4,4;195=4,4;196=4,4;197=4,4;198=4,4;199=4,4;200=4,4;201=4,4;202=4,4;203=4,4;204=4,4;205=4,4;206=4,4;207=4,4;208=4,4;209=4,4;210=4,4;211=4,4;212=4,4;213=4,4;214=4,4;215=4,4;216=4,4;217=4,4;218=4,4;219=4,4;220=4,4;221=4,4;222=4,4;223=4,4;224=4,4;225=4,4;226=4,4;227=4,4;228=4,4;229=4,4;230=4,4;231=4,4;232=4,4;233=4,4;234=4,4;235=4,4;236=4,4;237=4,4;238=4,4;239=4,4;240=4,4;241=4,4;242=4,4;243=4,4;244=4,4;245=4,4;246=4,4;247=4,4;248=4,4;249=4,4;250=4,4;251=4,4;252=4,4;253=4,4;254=4,4]" , this.oAttrItems[14].strFlagSet , "SRN" , "" , this.oAttrItems[14]);
		oParaList_6[2] = new SParaItem(16 , 0 , 3 , false , false , false , false , true , "" , this.oAttrItems[15].strFlagSet , "SN" , "" , this.oAttrItems[15] );
		oParaList_6[3] = new SParaItem(3 , 0 , 4 , false , false , false , false , true , "" , this.oAttrItems[3].strFlagSet , "SN" , "" , this.oAttrItems[3] );
		oParaList_6[4] = new SParaItem(4 , 0 , 5 , false , false , false , false , true , "" , this.oAttrItems[4].strFlagSet , "SN" , "" , this.oAttrItems[4] );
		this.oCmds[5] = new SCmd(
			0 , 6 , 0 , 9 , -1 , false , false , "UBL BRD" , 
			"Unblock Board" , "" , "" , "" , "UBL_BRD_136" , "1 2" , -1 , "Are you sure to unblock board?" , oParaList_6 
		);
		// A zero-length list; the command is created with an empty position string.
		SParaItem[] oParaList_7 = new SParaItem[0];
		this.oCmds[6] = new SCmd(
			0 , 7 , 0 , 1 , -1 , false , false , "LST SOFTWARE" , 
			"List NE Software Version" , "" , "" , "" , "LST_SOFTWARE_136" , "" , -1 , "" , oParaList_7 
		);
		// Also takes no parameters, like LST SOFTWARE.
		SParaItem[] oParaList_8 = new SParaItem[0];
		this.oCmds[7] = new SCmd(
			0 , 8 , 0 , 1 , -1 , false , false , "LST VER" , 
			"List NE Running Version" , "" , "" , "" , "LST_VER_136" , "" , -1 , "" , oParaList_8 
		);
		// DSP CLKSTAT has three entries and no controls. Its position string is empty, unlike
		// other commands whose untargeted entries are listed there.
		SParaItem[] oParaList_9 = new SParaItem[3];
		oParaList_9[0] = new SParaItem(0 , 3 , 1 , false , false , false , false , true , "" , this.oAttrItems[0].strFlagSet , "CN" , "" , this.oAttrItems[0] );
		oParaList_9[1] = new SParaItem(17 , 0 , 2 , false , false , false , false , true , "" , this.oAttrItems[16].strFlagSet , "SRN" , "" , this.oAttrItems[16] );
		oParaList_9[2] = new SParaItem(18 , 0 , 3 , false , false , false , false , true , "" , this.oAttrItems[17].strFlagSet , "SN" , "" , this.oAttrItems[17] );
		this.oCmds[8] = new SCmd(
			0 , 9 , 0 , 2 , -1 , false , false , "DSP CLKSTAT" , 
			"Display Current Clock Status" , "" , "" , "" , "DSP_CLKSTAT_136" , "" , -1 , "" , oParaList_9 
		);
		// Control chain for DSP E1T1: subrack 0 goes to position 3, and slots 0 to 5 go to
		// position 7 while 6 and 7 go to position 6. At position 7, E1_COVERBOARD goes to position
		// 8 (item 24, fifth argument 7) and BACK_BOARD goes to position 10 (item 26, fifth
		// argument 3).
		SParaItem[] oParaList_10 = new SParaItem[11];
		oParaList_10[0] = new SParaItem(0 , 3 , 1 , false , false , false , false , true , "" , this.oAttrItems[0].strFlagSet , "CN" , "" , this.oAttrItems[0] );
		oParaList_10[1] = new SParaItem(19 , 0 , 2 , true , false , false , false , true , "[VAR_OF_CONTROL:0=3]" , this.oAttrItems[18].strFlagSet , "SRN" , "" , this.oAttrItems[18] );
		oParaList_10[2] = new SParaItem(20 , 0 , 3 , true , false , false , false , true , "[VAR_OF_CONTROL:0=7;1=7;2=7;3=7;4=7;5=7;6=6;7=6]" , this.oAttrItems[19].strFlagSet , "SN" , "" , this.oAttrItems[19] );
		// Positions 4, 5, 9 and 11 are not targets of any control string in this list and are not
		// named in the position string "1 2".
		oParaList_10[3] = new SParaItem(21 , 3 , 4 , false , false , false , false , true , "" , this.oAttrItems[20].strFlagSet , "SBT" , "" , this.oAttrItems[20] );
		oParaList_10[4] = new SParaItem(22 , 3 , 5 , false , false , false , false , true , "" , this.oAttrItems[21].strFlagSet , "SBT" , "" , this.oAttrItems[21] );
		// Both choices of item 22 lead to position 10, so the port entry is the same whichever of
		// the two is chosen.
		oParaList_10[5] = new SParaItem(23 , 3 , 6 , true , false , false , false , true , "[VAR_OF_CONTROL:BASE_BOARD=10;BACK_BOARD=10]" , this.oAttrItems[22].strFlagSet , "SBT" , "" , this.oAttrItems[22] );
		oParaList_10[6] = new SParaItem(24 , 3 , 7 , true , false , false , false , true , "[VAR_OF_CONTROL:E1_COVERBOARD=8;BACK_BOARD=10]" , this.oAttrItems[23].strFlagSet , "SBT" , "" , this.oAttrItems[23] );
		oParaList_10[7] = new SParaItem(25 , 0 , 8 , false , false , false , false , true , "" , this.oAttrItems[24].strFlagSet , "PN" , "" , this.oAttrItems[24] );
		oParaList_10[8] = new SParaItem(26 , 0 , 9 , false , false , false , false , true , "" , this.oAttrItems[25].strFlagSet , "PN" , "" , this.oAttrItems[25] );
		oParaList_10[9] = new SParaItem(27 , 0 , 10 , false , false , false , false , true , "" , this.oAttrItems[26].strFlagSet , "PN" , "" , this.oAttrItems[26] );
		oParaList_10[10] = new SParaItem(28 , 0 , 11 , false , false , false , false , true , "" , this.oAttrItems[27].strFlagSet , "PN" , "" , this.oAttrItems[27] );
		// The fifteenth argument is 2 only for DSP E1T1 and DSP E1T1WORKMODE and is -1 for every
		// other command.
		this.oCmds[9] = new SCmd(
			0 , 10 , 0 , 2 , -1 , false , false , "DSP E1T1" , 
			"Display E1/T1 State" , "" , "" , "" , "DSP_E1T1_136" , "1 2" , 2 , "" , oParaList_10 
		);
		// Same content as the DSP E1T1 list, rebuilt as new objects. The two must be kept in step
		// by hand.
		SParaItem[] oParaList_11 = new SParaItem[11];
		oParaList_11[0] = new SParaItem(0 , 3 , 1 , false , false , false , false , true , "" , this.oAttrItems[0].strFlagSet , "CN" , "" , this.oAttrItems[0] );
		oParaList_11[1] = new SParaItem(19 , 0 , 2 , true , false , false , false , true , "[VAR_OF_CONTROL:0=3]" , this.oAttrItems[18].strFlagSet , "SRN" , "" , this.oAttrItems[18] );
		oParaList_11[2] = new SParaItem(20 , 0 , 3 , true , false , false , false , true , "[VAR_OF_CONTROL:0=7;1=7;2=7;3=7;4=7;5=7;6=6;7=6]" , this.oAttrItems[19].strFlagSet , "SN" , "" , this.oAttrItems[19] );
		oParaList_11[3] = new SParaItem(21 , 3 , 4 , false , false , false , false , true , "" , this.oAttrItems[20].strFlagSet , "SBT" , "" , this.oAttrItems[20] );
		oParaList_11[4] = new SParaItem(22 , 3 , 5 , false , false , false , false , true , "" , this.oAttrItems[21].strFlagSet , "SBT" , "" , this.oAttrItems[21] );
		oParaList_11[5] = new SParaItem(23 , 3 , 6 , true , false , false , false , true , "[VAR_OF_CONTROL:BASE_BOARD=10;BACK_BOARD=10]" , this.oAttrItems[22].strFlagSet , "SBT" , "" , this.oAttrItems[22] );
		oParaList_11[6] = new SParaItem(24 , 3 , 7 , true , false , false , false , true , "[VAR_OF_CONTROL:E1_COVERBOARD=8;BACK_BOARD=10]" , this.oAttrItems[23].strFlagSet , "SBT" , "" , this.oAttrItems[23] );
		oParaList_11[7] = new SParaItem(25 , 0 , 8 , false , false , false , false , true , "" , this.oAttrItems[24].strFlagSet , "PN" , "" , this.oAttrItems[24] );
		oParaList_11[8] = new SParaItem(26 , 0 , 9 , false , false , false , false , true , "" , this.oAttrItems[25].strFlagSet , "PN" , "" , this.oAttrItems[25] );
		oParaList_11[9] = new SParaItem(27 , 0 , 10 , false , false , false , false , true , "" , this.oAttrItems[26].strFlagSet , "PN" , "" , this.oAttrItems[26] );
		oParaList_11[10] = new SParaItem(28 , 0 , 11 , false , false , false , false , true , "" , this.oAttrItems[27].strFlagSet , "PN" , "" , this.oAttrItems[27] );
		this.oCmds[10] = new SCmd(
			0 , 11 , 0 , 2 , -1 , false , false , "DSP E1T1WORKMODE" , 
			"Display E1/T1 Work Mode" , "" , "" , "" , "DSP_E1T1WORKMODE_136" , "1 2" , 2 , "" , oParaList_11 
		);
		// RST NPMU has just two entries: CN and a subrack entry built on item 28.
		SParaItem[] oParaList_12 = new SParaItem[2];
		oParaList_12[0] = new SParaItem(0 , 3 , 1 , false , false , false , false , true , "" , this.oAttrItems[0].strFlagSet , "CN" , "" , this.oAttrItems[0] );
		// The fifth argument is true and there is no control string, so this entry points to
		// nothing else in the list.
		oParaList_12[1] = new SParaItem(29 , 0 , 2 , false , true , false , false , true , "" , this.oAttrItems[28].strFlagSet , "SRN" , "" , this.oAttrItems[28] );
		this.oCmds[11] = new SCmd(
			0 , 12 , 0 , 9 , -1 , false , false , "RST NPMU" , 
			"Reset NPMU" , "" , "" , "" , "RST_NPMU_136" , "1 2" , -1 , "Are you sure to reset NPMU?" , oParaList_12 
		);
		// LST BRDINFO reuses the DSP BRDVER layout, with item 29 for the subrack and item 30 at
		// slot position 3.
		SParaItem[] oParaList_13 = new SParaItem[5];
		oParaList_13[0] = new SParaItem(0 , 3 , 1 , false , false , false , false , true , "" , this.oAttrItems[0].strFlagSet , "CN" , "" , this.oAttrItems[0] );
		// Keys match item 29's set: 0 goes to position 3, 4 and 5 go to position 5, and the rest
		// go to position 4. For example, subrack 7 reaches the slot entry built on item 3.
		oParaList_13[1] = new SParaItem(30 , 0 , 2 , true , true , false , false , true , "[VAR_OF_CONTROL:0=3,3;6=4,4;7=4,4;11=4,4;12=4,4;20=4,4;21=4,4;22=4,4;23=4,4;24=4,4;25=4,4;26=4,4;27=4,4;28=4,4;29=4,4;30=4,4;31=4,4;32=4,4;33=4,4;34=4,4;35=4,4;36=4,4;37=4,4;38=4,4;39=4,4;40=4,4;41=4,4;42=4,4;43=4,4;44=4,4;45=4,4;46=4,4;47=4,4;48=4,4;49=4,4;50=4,4;51=4,4;52=4,4;53=4,4;54=4,4;55=4,4;56=4,4;57=4,4;58=4,4;59=4,4;60=4,4;61=4,4;62=4,4;63=4,4;64=4,4;65=4,4;66=4,4;67=4,4;68=4,4;69=4,4;70=4,4;71=4,4;72=4,4;73=4,4;74=4,4;75=4,4;76=4,4;77=4,4;78=4,4;79=4,4;80=4,4;81=4,4;82=4,4;83=4,4;84=4,4;85=4,4;86=4,4;87=4,4;88=4,4;89=4,4;90=4,4;91=4,4;92=4,4;93=4,4;94=4,4;95=4,4;96=4,4;97=4,4;98=4,4;99=4,4;100=4,4;101=4,4;102=4,4;103=4,4;104=4,4;105=4,4;106=4,4;107=4,4;108=4,4;109=4,4;110=4,4;111=4,4;112=4,4;113=4,4;114=4,4;115=4,4;116=4,4;117=4,4;118=4,4;119=4,4;120=4,4;121=4,4;122=4,4;123=4,4;124=4,4;125=4,4;126=4,4;127=4,4;128=4,4;129=4,4;130=4,4;131=4,4;132=4,4;133=4,4;134=4,4;135=4,4;136=4,4;137=4,4;138=4,4;139=4,4;140=4,4;141=4,4;142=4,4;143=4,4;144=4,4;145=4,4;146=4,4;147=4,4;148=4,4;149=4,4;150=4,4;151=4,4;152=4,4;153=4,4;154=4,4;155=4,4;156=4,4;157=4,4;158=4,4;159=4,4;160=4,4;161=4,4;162=4,4;163=4,4;164=4,4;165=4,4;166=4,4;167=4,4;168=4,4;169=4,4;170=4,4;171=4,4;172=4,4;173=4,4;174=4,4;175=4,4;176=4,4;177=4,4;178=4,4;179=4,4;180=4,4;181=4,4;182=4,4;183=4,4;184=4,4;185=4,4;186=4,4;187=4,4;188=4,4;189=4,4;190=4,4;191=4,4;192=4,4;193=4,4;194=4,4;195=4,4;196=4,4;197=4,4;198=4,4;199=4,4;200=4,4;201=4,4;202=4,4;203=4,4;204=4,4;205=4,4;206=4,4;207=4,4;208=4,4;209=4,4;210=4,4;211=4,4;212=4,4;213=4,4;214=4,4;215=4,4;216=4,4;217=4,4;218=4,4;219=4,4;220=4,4;221=4,4;222=4,4;223=4,4;224=4,4;225=4,4;226=4,4;227=4,4;228=4,4;229=4,4;230=4,4;231=4,4;232=4,4;233=4,4;234=4,4;235=4,4;236=4,4;237=4,4;238=4,4;239=4,4;240=4,4;241=4,4;242=4,4;243=4,4;244=4,4;245=4,4;246=4,4;247=4,4;248=4,4;249=4,4;250=4,4;251=4,4;252=4,4;253=4,4;254=4,4;4=5,5;5=5,5]" , this.oAttrItems[29].strFlagSet , "SRN" , "" , this.oAttrItems[29]);
		oParaList_13[2] = new SParaItem(31 , 0 , 3 , false , false , false , false , true , "" , this.oAttrItems[30].strFlagSet , "SN" , "" , this.oAttrItems[30] );
		oParaList_13[3] = new SParaItem(3 , 0 , 4 , false , false , false , false , true , "" , this.oAttrItems[3].strFlagSet , "SN" , "" , this.oAttrItems[3] );
		oParaList_13[4] = new SParaItem(4 , 0 , 5 , false , false , false , false , true , "" , this.oAttrItems[4].strFlagSet , "SN" , "" , this.oAttrItems[4] );
		this.oCmds[12] = new SCmd(
			0 , 13 , 0 , 1 , -1 , false , false , "LST BRDINFO" , 
			"List Board Manufacturing Information" , "" , "" , "" , "LST_BRDINFO_136" , "1 2" , -1 , "" , oParaList_13 
		);
		// Control chain for DSP STM1: subrack 0 or 1 goes to position 3, any slot from 0 to 5 goes
		// to the subboard entry at position 4, and UNCHANNELLED_COVERBOARD goes to the STM1 number
		// at position 5.
		SParaItem[] oParaList_14 = new SParaItem[5];
		oParaList_14[0] = new SParaItem(0 , 3 , 1 , false , false , false , false , true , "" , this.oAttrItems[0].strFlagSet , "CN" , "" , this.oAttrItems[0] );
		oParaList_14[1] = new SParaItem(19 , 0 , 2 , true , false , false , false , true , "[VAR_OF_CONTROL:0=3;1=3]" , this.oAttrItems[18].strFlagSet , "SRN" , "" , this.oAttrItems[18] );
		oParaList_14[2] = new SParaItem(32 , 0 , 3 , true , false , false , false , true , "[VAR_OF_CONTROL:0=4;1=4;2=4;3=4;4=4;5=4]" , this.oAttrItems[31].strFlagSet , "SN" , "" , this.oAttrItems[31] );
		oParaList_14[3] = new SParaItem(33 , 3 , 4 , true , false , false , false , true , "[VAR_OF_CONTROL:UNCHANNELLED_COVERBOARD=5]" , this.oAttrItems[32].strFlagSet , "SBT" , "" , this.oAttrItems[32] );
		oParaList_14[4] = new SParaItem(34 , 0 , 5 , false , false , false , false , true , "" , this.oAttrItems[33].strFlagSet , "STM1N" , "" , this.oAttrItems[33] );
		this.oCmds[13] = new SCmd(
			0 , 14 , 0 , 2 , -1 , false , false , "DSP STM1" , 
			"Display STM-1 State" , "" , "" , "" , "DSP_STM1_136" , "1 2" , -1 , "" , oParaList_14 
		);
		// Same content as the DSP STM1 list, rebuilt as new objects. The two must be kept in step
		// by hand.
		SParaItem[] oParaList_15 = new SParaItem[5];
		oParaList_15[0] = new SParaItem(0 , 3 , 1 , false , false , false , false , true , "" , this.oAttrItems[0].strFlagSet , "CN" , "" , this.oAttrItems[0] );
		oParaList_15[1] = new SParaItem(19 , 0 , 2 , true , false , false , false , true , "[VAR_OF_CONTROL:0=3;1=3]" , this.oAttrItems[18].strFlagSet , "SRN" , "" , this.oAttrItems[18] );
		oParaList_15[2] = new SParaItem(32 , 0 , 3 , true , false , false , false , true , "[VAR_OF_CONTROL:0=4;1=4;2=4;3=4;4=4;5=4]" , this.oAttrItems[31].strFlagSet , "SN" , "" , this.oAttrItems[31] );
		oParaList_15[3] = new SParaItem(33 , 3 , 4 , true , false , false , false , true , "[VAR_OF_CONTROL:UNCHANNELLED_COVERBOARD=5]" , this.oAttrItems[32].strFlagSet , "SBT" , "" , this.oAttrItems[32] );
		oParaList_15[4] = new SParaItem(34 , 0 , 5 , false , false , false , false , true , "" , this.oAttrItems[33].strFlagSet , "STM1N" , "" , this.oAttrItems[33] );
		this.oCmds[14] = new SCmd(
			0 , 15 , 0 , 2 , -1 , false , false , "DSP STM1WORKMODE" , 
			"Display STM-1 Work Mode" , "" , "" , "" , "DSP_STM1WORKMODE_136" , "1 2" , -1 , "" , oParaList_15 
		);
		// The single group "Single" lists 1 through 15, the second SCmd argument of every command.
		// A new command needs both a larger oCmds array and an entry in this list.
		this.opGrpItems = new SOpGrpItem[1];
		this.opGrpItems[0] = new SOpGrpItem( 
			0 , "Single" , new int[]{1,2,3,4,5,6,7,8,9,10,11,12,13,14,15} 
		 );
	}

}
