/*
 * Builds, entirely inside the constructor, a fixed description of object type 126: a table of 34
 * SAttributeItem entries, fifteen SCmd commands with their SParaItem parameter arrays, and one
 * SOpGrpItem group. Data flows one way. Attribute items are created first. Each parameter is then
 * built from one of them by index, taking both the item reference and its strFlagSet value. Each
 * parameter array is handed to one command, and the group finally lists the commands by number.
 * Parameters inside an array point at one another through VAR_OF_CONTROL strings, whose right-hand
 * numbers are the third argument of a later entry in the same array.
 */
package com.huawei.ilmt.common.util.commstruct;

/**
 * Adds no fields or methods of its own; an instance differs from other SComObj subclasses only by
 * the values initObj stores into the inherited fields.
 */
public class SComObj0126 extends SComObj{
    /**
     * All state is filled in before the constructor returns, so a freshly built instance is
     * complete with no further setup call to make.
     */
    public SComObj0126()
    {
        initObj();
    }
    /**
     * Being private, initObj cannot be overridden, so calling it from the constructor always runs
     * this version and never a subclass method on a half-built object. Order inside it matters:
     * oAttrItems must be fully populated before any SParaItem line reads oAttrItems[n].strFlagSet,
     * or that read hits a null slot and throws NullPointerException.
     */
    private void initObj()
    {
        // Matches the _126 suffix that ends the internal name of each of the fifteen commands
        // below, such as DSP_BRDVER_126; changing one without the other leaves them out of step.
        iObjID          =   126;
        iNextObjID      =   0   ;
        strDisplayName  =   "NBBI Board";

        // No child objects: both child arrays are empty, and if children are added they must stay
        // the same length so each id lines up with its name.
        iSonIDs         =   new int[0];
        strSonNames     =   new String[0];

        // The length must equal the highest index assigned plus one; a slot left unassigned stays
        // null and breaks the first parameter that reads it. The first argument of each item is
        // its id: indices 0 to 8 hold ids 3 to 11, id 12 is not used, indices 9 to 30 hold ids 13
        // to 34, and the last three slots hold ids 0, 1 and 2.
        oAttrItems      =   new SAttributeItem[34];
        // Indices written with a leading zero, such as 00 and 02, are octal literals in Java; they
        // equal their decimal value only because they are below 8, and 08 or 09 would not compile.
        // Every item passes three arrays of equal length, here all empty.
        oAttrItems[00]  =   new SAttributeItem ( 3, 0, 0, 0, 0, 0, 0, true, "Slot No.", "", "", "", "", new String[0], new String[0], new boolean[0] );
        oAttrItems[1]   =   new SAttributeItem ( 4, 0, 0, 0, 5, 0, 0, true, "Slot No.", "", "", "", "", new String[0], new String[0], new boolean[0] );
        // 2147483646 is Integer.MAX_VALUE minus one; the same figure appears in all four sync and
        // serial number items, which the alarm query uses as its first four parameters.
        oAttrItems[02]  =   new SAttributeItem ( 5, 0, 0, 1, 2147483646, 0, 0, true, "Start Alarm Sync No.", "", "", "", "", new String[0], new String[0], new boolean[0] );
        oAttrItems[03]  =   new SAttributeItem ( 6, 0, 0, 1, 2147483646, 0, 0, true, "End Alarm Sync No.", "", "", "", "", new String[0], new String[0], new boolean[0] );
        oAttrItems[04]  =   new SAttributeItem ( 7, 0, 0, 1, 2147483646, 0, 0, true, "Start Alarm Serial No.", "", "", "", "", new String[0], new String[0], new boolean[0] );
        oAttrItems[05]  =   new SAttributeItem ( 8, 0, 0, 1, 2147483646, 0, 0, true, "End Alarm Serial No.", "", "", "", "", new String[0], new String[0], new boolean[0] );
        // Items whose second argument is 3, like this one, are the only ones carrying non-empty
        // string arrays; both string arrays hold the same words and the boolean array has one flag
        // per word. This cabinet item has an empty text after its display name and a false flag,
        // whereas oAttrItems[31] has MASTER there and a true flag.
        oAttrItems[6]   =   new SAttributeItem ( 9, 3, 0, 0, 0, 0, 0, true, "Cabinet No.", "", "", "", "", new String[]{"MASTER"}, new String[]{"MASTER"}, new boolean[]{false} );
        // The MULTI_VALUE text lists entries in braces, each either one value or a range written
        // low~high; here {0~7},{16},{18~19} spells out eleven numbers: 0 through 7, 16, 18 and 19.
        // Items using this form pass 0 in both their fourth and fifth numbers.
        oAttrItems[7]   =   new SAttributeItem ( 10, 0, 0, 0, 0, 0, 0, true, "Slot No.", "", "[MULTI_VALUE:{0~7},{16},{18~19}]", "", "", new String[0], new String[0], new boolean[0] );
        oAttrItems[8]   =   new SAttributeItem ( 11, 0, 0, 0, 0, 0, 0, true, "Slot No.", "", "[MULTI_VALUE:{0},{2}]", "", "", new String[0], new String[0], new boolean[0] );
        // Id 12 is skipped, so from this index on the id equals the index plus four: oAttrItems[9]
        // has id 13, and the parameter built with id 13 uses it. The text after the name is 64,
        // with fourth and fifth numbers 0 and 1000.
        oAttrItems[9]   =   new SAttributeItem ( 13, 0, 0, 0, 1000, 0, 0, true, "Records to Return", "64", "", "", "", new String[0], new String[0], new boolean[0] );
        // This subrack set of 0, 4, 5, 6, 11, 12 and 20 to 254 feeds the board reset command,
        // whose control string has a key for each listed number.
        oAttrItems[10]  =   new SAttributeItem ( 14, 0, 0, 0, 0, 0, 0, true, "Subrack No.", "", "[MULTI_VALUE:{0},{4~5},{6},{11~12},{20~254}]", "", "", new String[0], new String[0], new boolean[0] );
        // A narrower set of 0, 4, 5 and 20 to 254, shared by the block and unblock commands; their
        // control strings have exactly these keys.
        oAttrItems[11]  =   new SAttributeItem ( 15, 0, 0, 0, 0, 0, 0, true, "Subrack No.", "", "[MULTI_VALUE:{0},{4~5},{20~254}]", "", "", new String[0], new String[0], new boolean[0] );
        oAttrItems[12]  =   new SAttributeItem ( 16, 0, 0, 0, 3, 0, 0, true, "Slot No.", "", "", "", "", new String[0], new String[0], new boolean[0] );
        oAttrItems[13]  =   new SAttributeItem ( 17, 0, 0, 0, 0, 0, 0, true, "Subrack No.", "0", "", "", "", new String[0], new String[0], new boolean[0] );
        // The only item whose fourth number is 6 rather than 0 or 1; its fifth number is 7 and the
        // text after the name is 6.
        oAttrItems[14]  =   new SAttributeItem ( 18, 0, 0, 6, 7, 0, 0, true, "Slot No.", "6", "", "", "", new String[0], new String[0], new boolean[0] );
        oAttrItems[15]  =   new SAttributeItem ( 19, 0, 0, 0, 0, 0, 0, true, "Subrack No.", "", "", "", "", new String[0], new String[0], new boolean[0] );
        oAttrItems[16]  =   new SAttributeItem ( 20, 0, 0, 0, 7, 0, 0, true, "Slot No.", "0", "", "", "", new String[0], new String[0], new boolean[0] );
        // Indices 17 to 20 and 29 are subboard-type choices; the words they list are the keys of
        // the subboard control strings in the E1/T1 and STM-1 commands, for example BASE_BOARD and
        // BACK_BOARD in oAttrItems[19].
        oAttrItems[17]  =   new SAttributeItem ( 21, 3, 0, 0, 0, 0, 0, true, "Subboard Type", "", "", "", "", new String[]{"BASE_BOARD"}, new String[]{"BASE_BOARD"}, new boolean[]{false} );
        oAttrItems[18]  =   new SAttributeItem ( 22, 3, 0, 0, 0, 0, 0, true, "Subboard Type", "", "", "", "", new String[]{"E1_COVERBOARD"}, new String[]{"E1_COVERBOARD"}, new boolean[]{false} );
        oAttrItems[19]  =   new SAttributeItem ( 23, 3, 0, 0, 0, 0, 0, true, "Subboard Type", "", "", "", "", new String[]{"BASE_BOARD", "BACK_BOARD"}, new String[]{"BASE_BOARD", "BACK_BOARD"}, new boolean[]{false, false} );
        oAttrItems[20]  =   new SAttributeItem ( 24, 3, 0, 0, 0, 0, 0, true, "Subboard Type", "", "", "", "", new String[]{"E1_COVERBOARD", "BACK_BOARD"}, new String[]{"E1_COVERBOARD", "BACK_BOARD"}, new boolean[]{false, false} );
        // The four port items differ only in their fifth number, 7, 62, 3 and 15; the E1/T1
        // control strings choose among them by subboard type.
        oAttrItems[21]  =   new SAttributeItem ( 25, 0, 0, 0, 7, 0, 0, true, "Port No.", "0", "", "", "", new String[0], new String[0], new boolean[0] );
        oAttrItems[22]  =   new SAttributeItem ( 26, 0, 0, 0, 62, 0, 0, true, "Port No.", "0", "", "", "", new String[0], new String[0], new boolean[0] );
        oAttrItems[23]  =   new SAttributeItem ( 27, 0, 0, 0, 3, 0, 0, true, "Port No.", "0", "", "", "", new String[0], new String[0], new boolean[0] );
        oAttrItems[24]  =   new SAttributeItem ( 28, 0, 0, 0, 15, 0, 0, true, "Port No.", "0", "", "", "", new String[0], new String[0], new boolean[0] );
        // Only subrack 7 and 20 to 254, the set the NPMU reset uses.
        oAttrItems[25]  =   new SAttributeItem ( 29, 0, 0, 0, 0, 0, 0, true, "Subrack No.", "", "[MULTI_VALUE:{7},{20~254}]", "", "", new String[0], new String[0], new boolean[0] );
        // Used by the manufacturing-information listing; 4~7 covers subracks 4, 5, 6 and 7, each
        // of which gets its own key in that command's control string.
        oAttrItems[26]  =   new SAttributeItem ( 30, 0, 0, 0, 0, 0, 0, true, "Subrack No.", "", "[MULTI_VALUE:{0},{4~7},{11~12},{20~254}]", "", "", new String[0], new String[0], new boolean[0] );
        oAttrItems[27]  =   new SAttributeItem ( 31, 0, 0, 0, 0, 0, 0, true, "Slot No.", "", "[MULTI_VALUE:{0~7},{255}]", "", "", new String[0], new String[0], new boolean[0] );
        // Slot item with fourth and fifth numbers 0 and 5, used by both STM-1 commands, whose slot
        // control strings list keys 0 to 5.
        oAttrItems[28]  =   new SAttributeItem ( 32, 0, 0, 0, 5, 0, 0, true, "Slot No.", "0", "", "", "", new String[0], new String[0], new boolean[0] );
        oAttrItems[29]  =   new SAttributeItem ( 33, 3, 0, 0, 0, 0, 0, true, "Subboard Type", "", "", "", "", new String[]{"UNCHANNELLED_COVERBOARD"}, new String[]{"UNCHANNELLED_COVERBOARD"}, new boolean[]{false} );
        oAttrItems[30]  =   new SAttributeItem ( 34, 0, 0, 0, 0, 0, 0, true, "STM1 No.", "0", "", "", "", new String[0], new String[0], new boolean[0] );

//      ---------------------------------The  last 3 items-----------------------------------------
        oAttrItems[31]  =   new SAttributeItem(0, 3, 0, 0, 0, 0, 0, true, "Cabinet No.", "MASTER", "", "", "", new String[]{"MASTER"}, new String[]{"MASTER"}, new boolean[]{true});
        // The widest subrack set, 0, 4, 5, 6, 7, 11, 12 and 20 to 254, shared by the version
        // display, alarm query and board status commands; because all three pass this same object,
        // editing it changes each of them.
        oAttrItems[32]  =   new SAttributeItem ( 1, 0, 0, 0, 0, 0, 0, true, "Subrack No.", "", "[MULTI_VALUE:{0},{4~5},{6},{7},{11~12},{20~254}]", "", "", new String[0], new String[0], new boolean[0] );
        // Id 2 slot item, reached by subrack 0 in the version display and board reset commands.
        oAttrItems[33]  =   new SAttributeItem ( 2, 0, 0, 0, 7, 0, 0, true, "Slot No.", "", "", "", "", new String[0], new String[0], new boolean[0] );

        // Fifteen commands, each stored at the index one less than its second constructor
        // argument, so oCmds[0] carries 1 and oCmds[14] carries 15; the operation group at the end
        // lists those same fifteen numbers.
        oCmds = new SCmd[15];

        // In every SParaItem here the first argument repeats the id of the attribute item passed
        // last, and the second repeats that item's second argument; the third is the number
        // control strings use to refer to the entry. The fourth argument is true exactly when the
        // control string is non-empty.
        SParaItem[] paras_13    =   new SParaItem[5];
                        // Every non-empty parameter array except the alarm query's starts with
                        // this same cabinet entry built from oAttrItems[31], with third argument
                        // 1.
                        paras_13[0] 	=	new SParaItem(0, 3, 1, false, false, false, false, true, "", oAttrItems[31].strFlagSet, "CN", "", oAttrItems[31]);
	                    // Keys are subrack numbers and each value is a pair of third-argument
	                    // numbers from this array: 3 is the slot entry from oAttrItems[33], 4 the
	                    // one from oAttrItems[0], 5 the one from oAttrItems[1]. Subrack 4 gives
	                    // 5,5, the slot item with fourth and fifth numbers 0 and 5; subrack 21
	                    // gives 4,4. Every number in oAttrItems[32]'s set has a key, and like each
	                    // paired string this entry has its fifth argument true.
	                    paras_13[1] 	=	new SParaItem(1, 0, 2, true, true, false, false, true, "[VAR_OF_CONTROL:0=3,3;6=4,4;7=4,4;11=4,4;12=4,4;20=4,4;21=4,4;22=4,4;23=4,4;24=4,4;25=4,4;26=4,4;27=4,4;28=4,4;29=4,4;30=4,4;31=4,4;32=4,4;33=4,4;34=4,4;35=4,4;36=4,4;37=4,4;38=4,4;39=4,4;40=4,4;41=4,4;42=4,4;43=4,4;44=4,4;45=4,4;46=4,4;47=4,4;48=4,4;49=4,4;50=4,4;51=4,4;52=4,4;53=4,4;54=4,4;55=4,4;56=4,4;57=4,4;58=4,4;59=4,4;60=4,4;61=4,4;62=4,4;63=4,4;64=4,4;65=4,4;66=4,4;67=4,4;68=4,4;69=4,4;70=4,4;71=4,4;72=4,4;73=4,4;74=4,4;75=4,4;76=4,4;77=4,4;78=4,4;79=4,4;80=4,4;81=4,4;82=4,4;83=4,4;84=4,4;85=4,4;86=4,4;87=4,4;88=4,4;89=4,4;90=4,4;91=4,4;92=4,4;93=4,4;94=4,4;95=4,4;96=4,4;97=4,4;98=4,4;99=4,4;100=4,4;101=4,4;102=4,4;103=4,4;104=4,4;105=4,4;106=4,4;107=4,4;108=4,4;109=4,4;110=4,4;111=4,4;112=4,4;113=4,4;114=4,4;115=4,4;116=4,4;117=4,4;118=4,4;119=4,4;120=4,4;121=4,4;122=4,4;123=4,4;124=4,4;125=4,4;126=4,4;127=4,4;128=4,4;129=4,4;130=4,4;131=4,4;132=4,4;133=4,4;134=4,4;135=4,4;136=4,4;137=4,4;138=4,4;139=4,4;140=4,4;141=4,4;142=4,4;143=4,4;144=4,4;145=4,4;146=4,4;147=4,4;148=4,4;149=4,4;150=4,4;151=4,4;152=4,4;153=4,4;154=4,4;155=4,4;156=4,4;157=4,4;158=4,4;159=4,4;160=4,4;161=4,4;162=4,4;163=4,4;164=4,4;165=4,4;166=4,4;167=4,4;168=4,4;169=4,4;170=4,4;171=4,4;172=4,4;173=4,4;174=4,4;175=4,4;176=4,4;177=4,4;178=4,4;179=4,4;180=4,4;181=4,4;182=4,4;183=4,4;184=4,4;185=4,4;186=4,4;187=4,4;188=4,4;189=4,4;190=4,4;191=4,4;192=4,4;193=4,4;194=4,4;195=4,4;196=4,4;197=4,4;198=4,4;199=4,4;200=4,4;201=4,4;202=4,4;203=4,4;204=4,4;205=4,4;206=4,4;207=4,4;208=4,4;209=4,4;210=4,4;211=4,4;212=4,4;213=4,4;214=4,4;215=4,4;216=4,4;217=4,4;218=4,4;219=4,4;220=4,4;221=4,4;222=4,4;223=4,4;224=4,4;225=4,4;226=4,4;227=4,4;228=4,4;229=4,4;230=4,4;231=4,4;232=4,4;233=4,4;234=4,4;235=4,4;236=4,4;237=4,4;238=4,4;239=4,4;240=4,4;241=4,4;242=4,4;243=4,4;244=4,4;245=4,4;246=4,4;247=4,4;248=4,4;249=4,4;250=4,4;251=4,4;252=4,4;253=4,4;254=4,4;4=5,5;5=5,5]", oAttrItems[32].strFlagSet, "SRN", "", oAttrItems[32]);
	                    paras_13[2] 	=	new SParaItem(2, 0, 3, false, false, false, false, true, "", oAttrItems[33].strFlagSet, "SN", "", oAttrItems[33]);
	                    paras_13[3] 	=	new SParaItem(3, 0, 4, false, false, false, false, true, "", oAttrItems[0].strFlagSet, "SN", "", oAttrItems[0]);
	                    paras_13[4] 	=	new SParaItem(4, 0, 5, false, false, false, false, true, "", oAttrItems[1].strFlagSet, "SN", "", oAttrItems[1]);

        // The number text 1 2 matches the third arguments of this array's first two entries,
        // cabinet and subrack. The internal name joins the command words with an underscore and
        // appends _126.
        oCmds[0]        =   new SCmd( 0, 1, 0, 2, -1, false, false, "DSP BRDVER", "Display Board Version", "", "", "", "DSP_BRDVER_126", "1 2", -1, "", paras_13);

        // Third arguments run 1 to 9 and then jump to 12, 13 and 14; control strings here refer to
        // these values, so renumbering an entry means editing every string that points to it.
        SParaItem[] paras_11    =   new SParaItem[12];
                        paras_11[0] 	=	new SParaItem(5, 0, 1, false, false, false, false, true, "", oAttrItems[2].strFlagSet, "SSSN", "", oAttrItems[2]);
	                    paras_11[1] 	=	new SParaItem(6, 0, 2, false, false, false, false, true, "", oAttrItems[3].strFlagSet, "ESSN", "", oAttrItems[3]);
	                    paras_11[2] 	=	new SParaItem(7, 0, 3, false, false, false, false, true, "", oAttrItems[4].strFlagSet, "SCSN", "", oAttrItems[4]);
	                    paras_11[3] 	=	new SParaItem(8, 0, 4, false, false, false, false, true, "", oAttrItems[5].strFlagSet, "ECSN", "", oAttrItems[5]);
	                    // This cabinet entry is built from oAttrItems[6], not oAttrItems[31], and
	                    // its only key MASTER leads to 6, the subrack entry.
	                    paras_11[4] 	=	new SParaItem(9, 3, 5, true, false, false, false, true, "[VAR_OF_CONTROL:MASTER=6]", oAttrItems[6].strFlagSet, "CN", "", oAttrItems[6]);
	                    // Traced by subrack: 0 leads to 7, the slot entry from oAttrItems[7]; 4
	                    // and 5 lead to 12, oAttrItems[1]; 6 leads to 8, oAttrItems[8]; 11 and 12
	                    // lead to 13 and 20 to 254 lead to 9, both built on oAttrItems[0]. Values
	                    // are single numbers, not the pairs used by the reset-style commands.
	                    paras_11[5] 	=	new SParaItem(1, 0, 6, true, false, false, false, true, "[VAR_OF_CONTROL:0=7;4=12;5=12;6=8;11=13;12=13;20=9;21=9;22=9;23=9;24=9;25=9;26=9;27=9;28=9;29=9;30=9;31=9;32=9;33=9;34=9;35=9;36=9;37=9;38=9;39=9;40=9;41=9;42=9;43=9;44=9;45=9;46=9;47=9;48=9;49=9;50=9;51=9;52=9;53=9;54=9;55=9;56=9;57=9;58=9;59=9;60=9;61=9;62=9;63=9;64=9;65=9;66=9;67=9;68=9;69=9;70=9;71=9;72=9;73=9;74=9;75=9;76=9;77=9;78=9;79=9;80=9;81=9;82=9;83=9;84=9;85=9;86=9;87=9;88=9;89=9;90=9;91=9;92=9;93=9;94=9;95=9;96=9;97=9;98=9;99=9;100=9;101=9;102=9;103=9;104=9;105=9;106=9;107=9;108=9;109=9;110=9;111=9;112=9;113=9;114=9;115=9;116=9;117=9;118=9;119=9;120=9;121=9;122=9;123=9;124=9;125=9;126=9;127=9;128=9;129=9;130=9;131=9;132=9;133=9;134=9;135=9;136=9;137=9;138=9;139=9;140=9;141=9;142=9;143=9;144=9;145=9;146=9;147=9;148=9;149=9;150=9;151=9;152=9;153=9;154=9;155=9;156=9;157=9;158=9;159=9;160=9;161=9;162=9;163=9;164=9;165=9;166=9;167=9;168=9;169=9;170=9;171=9;172=9;173=9;174=9;175=9;176=9;177=9;178=9;179=9;180=9;181=9;182=9;183=9;184=9;185=9;186=9;187=9;188=9;189=9;190=9;191=9;192=9;193=9;194=9;195=9;196=9;197=9;198=9;199=9;200=9;201=9;202=9;203=9;204=9;205=9;206=9;207=9;208=9;209=9;210=9;211=9;212=9;213=9;214=9;215=9;216=9;217=9;218=9;219=9;220=9;221=9;222=9;223=9;224=9;225=9;226=9;227=9;228=9;229=9;230=9;231=9;232=9;233=9;234=9;235=9;236=9;237=9;238=9;239=9;240=9;241=9;242=9;243=9;244=9;245=9;246=9;247=9;248=9;249=9;250=9;251=9;252=9;253=9;254=9]", oAttrItems[32].strFlagSet, "SRN", "", oAttrItems[32]);
	                    paras_11[6] 	=	new SParaItem(10, 0, 7, false, false, false, false, true, "", oAttrItems[7].strFlagSet, "SN", "", oAttrItems[7]);
	                    paras_11[7] 	=	new SParaItem(11, 0, 8, false, false, false, false, true, "", oAttrItems[8].strFlagSet, "SN", "", oAttrItems[8]);
	                    paras_11[8] 	=	new SParaItem(3, 0, 9, false, false, false, false, true, "", oAttrItems[0].strFlagSet, "SN", "", oAttrItems[0]);
	                    paras_11[9] 	=	new SParaItem(4, 0, 12, false, false, false, false, true, "", oAttrItems[1].strFlagSet, "SN", "", oAttrItems[1]);
	                    paras_11[10] 	=	new SParaItem(3, 0, 13, false, false, false, false, true, "", oAttrItems[0].strFlagSet, "SN", "", oAttrItems[0]);
	                    // Last entry, third argument 14, built on oAttrItems[9], whose text after
	                    // the name is 64.
	                    paras_11[11] 	=	new SParaItem(13, 0, 14, false, false, false, false, true, "", oAttrItems[9].strFlagSet, "CNT", "", oAttrItems[9]);

        // Unlike the other commands, the number list 1 2 3 4 5 14 names six third arguments: the
        // four sync and serial entries, the cabinet entry and the record count.
        oCmds[1]        =   new SCmd( 0, 2, 0, 1, -1, false, false, "LST ALMAF", "Query Active Alarms", "", "", "", "LST_ALMAF_126", "1 2 3 4 5 14", -1, "", paras_11);

        SParaItem[] paras_10    =   new SParaItem[6];
                        paras_10[0] 	=	new SParaItem(0, 3, 1, false, false, false, false, true, "", oAttrItems[31].strFlagSet, "CN", "", oAttrItems[31]);
	                    // Subrack 0 leads to 3, the slot entry from oAttrItems[7]; 4 and 5 lead to
	                    // 4, oAttrItems[1]; 6 leads to 5, oAttrItems[8]; 7, 8, 11, 12 and 20 to
	                    // 254 lead to 6, oAttrItems[0].
	                    paras_10[1] 	=	new SParaItem(1, 0, 2, true, false, false, false, true, "[VAR_OF_CONTROL:0=3;4=4;5=4;6=5;7=6;8=6;11=6;12=6;20=6;21=6;22=6;23=6;24=6;25=6;26=6;27=6;28=6;29=6;30=6;31=6;32=6;33=6;34=6;35=6;36=6;37=6;38=6;39=6;40=6;41=6;42=6;43=6;44=6;45=6;46=6;47=6;48=6;49=6;50=6;51=6;52=6;53=6;54=6;55=6;56=6;57=6;58=6;59=6;60=6;61=6;62=6;63=6;64=6;65=6;66=6;67=6;68=6;69=6;70=6;71=6;72=6;73=6;74=6;75=6;76=6;77=6;78=6;79=6;80=6;81=6;82=6;83=6;84=6;85=6;86=6;87=6;88=6;89=6;90=6;91=6;92=6;93=6;94=6;95=6;96=6;97=6;98=6;99=6;100=6;101=6;102=6;103=6;104=6;105=6;106=6;107=6;108=6;109=6;110=6;111=6;112=6;113=6;114=6;115=6;116=6;117=6;118=6;119=6;120=6;121=6;122=6;123=6;124=6;125=6;126=6;127=6;128=6;129=6;130=6;131=6;132=6;133=6;134=6;135=6;136=6;137=6;138=6;139=6;140=6;141=6;142=6;143=6;144=6;145=6;146=6;147=6;148=6;149=6;150=6;151=6;152=6;153=6;154=6;155=6;156=6;157=6;158=6;159=6;160=6;161=6;162=6;163=6;164=6;165=6;166=6;167=6;168=6;169=6;170=6;171=6;172=6;173=6;174=6;175=6;176=6;177=6;178=6;179=6;180=6;181=6;182=6;183=6;184=6;185=6;186=6;187=6;188=6;189=6;190=6;191=6;192=6;193=6;194=6;195=6;196=6;197=6;198=6;199=6;200=6;201=6;202=6;203=6;204=6;205=6;206=6;207=6;208=6;209=6;210=6;211=6;212=6;213=6;214=6;215=6;216=6;217=6;218=6;219=6;220=6;221=6;222=6;223=6;224=6;225=6;226=6;227=6;228=6;229=6;230=6;231=6;232=6;233=6;234=6;235=6;236=6;237=6;238=6;239=6;240=6;241=6;242=6;243=6;244=6;245=6;246=6;247=6;248=6;249=6;250=6;251=6;252=6;253=6;254=6]", oAttrItems[32].strFlagSet, "SRN", "", oAttrItems[32]);
	                    paras_10[2] 	=	new SParaItem(10, 0, 3, false, false, false, false, true, "", oAttrItems[7].strFlagSet, "SN", "", oAttrItems[7]);
	                    paras_10[3] 	=	new SParaItem(4, 0, 4, false, false, false, false, true, "", oAttrItems[1].strFlagSet, "SN", "", oAttrItems[1]);
	                    paras_10[4] 	=	new SParaItem(11, 0, 5, false, false, false, false, true, "", oAttrItems[8].strFlagSet, "SN", "", oAttrItems[8]);
	                    paras_10[5] 	=	new SParaItem(3, 0, 6, false, false, false, false, true, "", oAttrItems[0].strFlagSet, "SN", "", oAttrItems[0]);

        // Same 1 2 number list as the version display; this command differs by its second argument
        // 3 and its own parameter array.
        oCmds[2]        =   new SCmd( 0, 3, 0, 2, -1, false, false, "DSP BRD", "Display Board Status", "", "", "", "DSP_BRD_126", "1 2", -1, "", paras_10);

        SParaItem[] paras_09    =   new SParaItem[5];
                        paras_09[0] 	=	new SParaItem(0, 3, 1, false, false, false, false, true, "", oAttrItems[31].strFlagSet, "CN", "", oAttrItems[31]);
	                    // Keys cover each number in oAttrItems[10]'s set, with 11 and 12 written
	                    // after 4 and 5 at the end. Subrack 0 leads to 3,3, the slot entry from
	                    // oAttrItems[33]; 4 and 5 lead to 5,5, oAttrItems[1]; 6 and the rest lead
	                    // to 4,4, oAttrItems[0].
	                    paras_09[1] 	=	new SParaItem(14, 0, 2, true, true, false, false, true, "[VAR_OF_CONTROL:0=3,3;6=4,4;20=4,4;21=4,4;22=4,4;23=4,4;24=4,4;25=4,4;26=4,4;27=4,4;28=4,4;29=4,4;30=4,4;31=4,4;32=4,4;33=4,4;34=4,4;35=4,4;36=4,4;37=4,4;38=4,4;39=4,4;40=4,4;41=4,4;42=4,4;43=4,4;44=4,4;45=4,4;46=4,4;47=4,4;48=4,4;49=4,4;50=4,4;51=4,4;52=4,4;53=4,4;54=4,4;55=4,4;56=4,4;57=4,4;58=4,4;59=4,4;60=4,4;61=4,4;62=4,4;63=4,4;64=4,4;65=4,4;66=4,4;67=4,4;68=4,4;69=4,4;70=4,4;71=4,4;72=4,4;73=4,4;74=4,4;75=4,4;76=4,4;77=4,4;78=4,4;79=4,4;80=4,4;81=4,4;82=4,4;83=4,4;84=4,4;85=4,4;86=4,4;87=4,4;88=4,4;89=4,4;90=4,4;91=4,4;92=4,4;93=4,4;94=4,4;95=4,4;96=4,4;97=4,4;98=4,4;99=4,4;100=4,4;101=4,4;102=4,4;103=4,4;104=4,4;105=4,4;106=4,4;107=4,4;108=4,4;109=4,4;110=4,4;111=4,4;112=4,4;113=4,4;114=4,4;115=4,4;116=4,4;117=4,4;118=4,4;119=4,4;120=4,4;121=4,4;122=4,4;123=4,4;124=4,4;125=4,4;126=4,4;127=4,4;128=4,4;129=4,4;130=4,4;131=4,4;132=4,4;133=4,4;134=4,4;135=4,4;136=4,4;137=4,4;138=4,4;139=4,4;140=4,4;141=4,4;142=4,4;143=4,4;144=4,4;145=4,4;146=4,4;147=4,4;148=4,4;149=4,4;150=4,4;151=4,4;152=4,4;153=4,4;154=4,4;155=4,4;156=4,4;157=4,4;158=4,4;159=4,4;160=4,4;161=4,4;162=4,4;163=4,4;164=4,4;165=4,4;166=4,4;167=4,4;168=4,4;169=4,4;170=4,4;171=4,4;172=4,4;173=4,4;174=4,4;175=4,4;176=4,4;177=4,4;178=4,4;179=4,4;180=4,4;181=4,4;182=4,4;183=4,4;184=4,4;185=4,4;186=4,4;187=4,4;188=4,4;189=4,4;190=4,4;191=4,4;192=4,4;193=4,4;194=4,4;195=4,4;196=4,4;197=4,4;198=4,4;199=4,4;200=4,4;201=4,4;202=4,4;203=4,4;204=4,4;205=4,4;206=4,4;207=4,4;208=4,4;209=4,4;210=4,4;211=4,4;212=4,4;213=4,4;214=4,4;215=4,4;216=4,4;217=4,4;218=4,4;219=4,4;220=4,4;221=4,4;222=4,4;223=4,4;224=4,4;225=4,4;226=4,4;227=4,4;228=4,4;229=4,4;230=4,4;231=4,4;232=4,4;233=4,4;234=4,4;235=4,4;236=4,4;237=4,4;238=4,4;239=4,4;240=4,4;241=4,4;242=4,4;243=4,4;244=4,4;245=4,4;246=4,4;247=4,4;248=4,4;249=4,4;250=4,4;251=4,4;252=4,4;253=4,4;254=4,4;4=5,5;5=5,5;11=4,4;12=4,4]", oAttrItems[10].strFlagSet, "SRN", "", oAttrItems[10]);
	                    // This entry and the next have their fifth argument true while their
	                    // control strings are empty, so that flag does not depend on having a
	                    // control string.
	                    paras_09[2] 	=	new SParaItem(2, 0, 3, false, true, false, false, true, "", oAttrItems[33].strFlagSet, "SN", "", oAttrItems[33]);
	                    paras_09[3] 	=	new SParaItem(3, 0, 4, false, true, false, false, true, "", oAttrItems[0].strFlagSet, "SN", "", oAttrItems[0]);
	                    paras_09[4] 	=	new SParaItem(4, 0, 5, false, false, false, false, true, "", oAttrItems[1].strFlagSet, "SN", "", oAttrItems[1]);

        // A confirmation question is set only on the four commands whose fourth argument is 9:
        // reset board, block board, unblock board and reset NPMU; every other command passes an
        // empty text.
        oCmds[3]        =   new SCmd( 0, 4, 0, 9, -1, false, false, "RST BRD", "Reset Board", "", "", "", "RST_BRD_126", "1 2", -1, "Are you sure to reset board?", paras_09);

        SParaItem[] paras_08    =   new SParaItem[5];
                        paras_08[0] 	=	new SParaItem(0, 3, 1, false, false, false, false, true, "", oAttrItems[31].strFlagSet, "CN", "", oAttrItems[31]);
	                    // Subrack 0 leads to 3,3, the slot entry from oAttrItems[12]; 4 and 5 lead
	                    // to 5,5, oAttrItems[1]; 20 to 254 lead to 4,4, oAttrItems[0]. These keys
	                    // are exactly the values in oAttrItems[11]'s set.
	                    paras_08[1] 	=	new SParaItem(15, 0, 2, true, true, false, false, true, "[VAR_OF_CONTROL:0=3,3;4=5,5;5=5,5;20=4,4;21=4,4;22=4,4;23=4,4;24=4,4;25=4,4;26=4,4;27=4,4;28=4,4;29=4,4;30=4,4;31=4,4;32=4,4;33=4,4;34=4,4;35=4,4;36=4,4;37=4,4;38=4,4;39=4,4;40=4,4;41=4,4;42=4,4;43=4,4;44=4,4;45=4,4;46=4,4;47=4,4;48=4,4;49=4,4;50=4,4;51=4,4;52=4,4;53=4,4;54=4,4;55=4,4;56=4,4;57=4,4;58=4,4;59=4,4;60=4,4;61=4,4;62=4,4;63=4,4;64=4,4;65=4,4;66=4,4;67=4,4;68=4,4;69=4,4;70=4,4;71=4,4;72=4,4;73=4,4;74=4,4;75=4,4;76=4,4;77=4,4;78=4,4;79=4,4;80=4,4;81=4,4;82=4,4;83=4,4;84=4,4;85=4,4;86=4,4;87=4,4;88=4,4;89=4,4;90=4,4;91=4,4;92=4,4;93=4,4;94=4,4;95=4,4;96=4,4;97=4,4;98=4,4;99=4,4;100=4,4;101=4,4;102=4,4;103=4,4;104=4,4;105=4,4;106=4,4;107=4,4;108=4,4;109=4,4;110=4,4;111=4,4;112=4,4;113=4,4;114=4,4;115=4,4;116=4,4;117=4,4;118=4,4;119=4,4;120=4,4;121=4,4;122=4,4;123=4,4;124=4,4;125=4,4;126=4,4;127=4,4;128=4,4;129=4,4;130=4,4;131=4,4;132=4,4;133=4,4;134=4,4;135=4,4;136=4,4;137=4,4;138=4,4;139=4,4;140=4,4;141=4,4;142=4,4;143=4,4;144=4,4;145=4,4;146=4,4;147=4,4;148=4,4;149=4,4;150=4,4;151=4,4;152=4,4;153=4,4;154=4,4;155=4,4;156=4,4;157=4,4;158=4,4;159=4,4;160=4,4;161=4,4;162=4,4;163=4,4;164=4,4;165=4,4;166=4,4;167=4,4;168=4,4;169=4,4;170=4,4;171=4,4;172=4,4;173=4,4;174=4,4;175=4,4;176=4,4;177=4,4;178=4,4;179=4,4;180=4,4;181=4,4;182=4,4;183=4,4;184=4,4;185=4,4;186=4,4;187=4,4;188=4,4;189=4,4;190=4,4;191=4,4;192=4,4;193=4,4;194=4,4;195=4,4;196=4,4;197=4,4;198=4,4;199=4,4;200=4,4;201=4,4;202=4,4;203=4,4;204=4,4;205=4,4;206=4,4;207=4,4;208=4,4;209=4,4;210=4,4;211=4,4;212=4,4;213=4,4;214=4,4;215=4,4;216=4,4;217=4,4;218=4,4;219=4,4;220=4,4;221=4,4;222=4,4;223=4,4;224=4,4;225=4,4;226=4,4;227=4,4;228=4,4;229=4,4;230=4,4;231=4,4;232=4,4;233=4,4;234=4,4;235=4,4;236=4,4;237=4,4;238=4,4;239=4,4;240=4,4;241=4,4;242=4,4;243=4,4;244=4,4;245=4,4;246=4,4;247=4,4;248=4,4;249=4,4;250=4,4;251=4,4;252=4,4;253=4,4;254=4,4]", oAttrItems[11].strFlagSet, "SRN", "", oAttrItems[11]);
	                    paras_08[2] 	=	new SParaItem(16, 0, 3, false, false, false, false, true, "", oAttrItems[12].strFlagSet, "SN", "", oAttrItems[12]);
	                    paras_08[3] 	=	new SParaItem(3, 0, 4, false, false, false, false, true, "", oAttrItems[0].strFlagSet, "SN", "", oAttrItems[0]);
	                    paras_08[4] 	=	new SParaItem(4, 0, 5, false, false, false, false, true, "", oAttrItems[1].strFlagSet, "SN", "", oAttrItems[1]);

        oCmds[4]        =   new SCmd( 0, 5, 0, 9, -1, false, false, "BLK BRD", "Block Board", "", "", "", "BLK_BRD_126", "1 2", -1, "Are you sure to block board?", paras_08);

        // Built with the same arguments as the block command's array but as separate objects, so
        // the two commands share attribute items while each owns its own SParaItem instances.
        SParaItem[] paras_07    =   new SParaItem[5];
                        paras_07[0] 	=	new SParaItem(0, 3, 1, false, false, false, false, true, "", oAttrItems[31].strFlagSet, "CN", "", oAttrItems[31]);
	                    paras_07[1] 	=	new SParaItem(15, 0, 2, true, true, false, false, true, "[VAR_OF_CONTROL:0=3,3;4=5,5;5=5,5;20=4,4;21=4,4;22=4,4;23=4,4;24=4,4;25=4,4;26=4,4;27=4,4;28=4,4;29=4,4;30=4,4;31=4,4;32=4,4;33=4,4;34=4,4;35=4,4;36=4,4;37=4,4;38=4,4;39=4,4;40=4,4;41=4,4;42=4,4;43=4,4;44=4,4;45=4,4;46=4,4;47=4,4;48=4,4;49=4,4;50=4,4;51=4,4;52=4,4;53=4,4;54=4,4;55=4,4;56=4,4;57=4,4;58=4,4;59=4,4;60=4,4;61=4,4;62=4,4;63=4,4;64=4,4;65=4,4;66=4,4;67=4,4;68=4,4;69=4,4;70=4,4;71=4,4;72=4,4;73=4,4;74=4,4;75=4,4;76=4,4;77=4,4;78=4,4;79=4,4;80=4,4;81=4,4;82=4,4;83=4,4;84=4,4;85=4,4;86=4,4;87=4,4;88=4,4;89=4,4;90=4,4;91=4,4;92=4,4;93=4,4;94=4,4;95=4,4;96=4,4;97=4,4;98=4,4;99=4,4;100=4,4;101=4,4;102=4,4;103=4,4;104=4,4;105=4,4;106=4,4;107=4,4;108=4,4;109=4,4;110=4,4;111=4,4;112=4,4;113=4,4;114=4,4;115=4,4;116=4,4;117=4,4;118=4,4;119=4,4;120=4,4;121=4,4;122=4,4;123=4,4;124=4,4;125=4,4;126=4,4;127=4,4;128=4,4;129=4,4;130=4,4;131=4,4;132=4,4;133=4,4;134=4,4;135=4,4;136=4,4;137=4,4;138=4,4;139=4,4;140=4,4;141=4,4;142=4,4;143=4,4;144=4,4;145=4,4;146=4,4;147=4,4;148=4,4;149=4,4;150=4,4;151=4,4;152=4,4;153=4,4;154=4,4;155=4,4;156=4,4;157=4,4;158=4,4;159=4,4;160=4,4;161=4,4;162=4,4;163=4,4;164=4,4;165=4,4;166=4,4;167=4,4;168=4,4;169=4,4;170=4,4;171=4,4;172=4,4;173=4,4;174=4,4;175=4,4;176=4,4;177=4,4;178=4,4;179=4,4;180=4,4;181=4,4;182=4,4;183=4,4;184=4,4;185=4,4;186=4,4;187=4,4;188=4,4;189=4,4;190=4,4;191=4,4;192=4,4;193=4,4;194=4,4;195=4,4;196=4,4;197=4,4;198=4,4;199=4,4;200=4,4;201=4,4;202=4,4;203=4,4;204=4,4;205=4,4;206=4,4;207=4,4;208=4,4;209=4,4;210=4,4;211=4,4;212=4,4;213=4,4;214=4,4;215=4,4;216=4,4;217=4,4;218=4,4;219=4,4;220=4,4;221=4,4;222=4,4;223=4,4;224=4,4;225=4,4;226=4,4;227=4,4;228=4,4;229=4,4;230=4,4;231=4,4;232=4,4;233=4,4;234=4,4;235=4,4;236=4,4;237=4,4;238=4,4;239=4,4;240=4,4;241=4,4;242=4,4;243=4,4;244=4,4;245=4,4;246=4,4;247=4,4;248=4,4;249=4,4;250=4,4;251=4,4;252=4,4;253=4,4;254=4,4]", oAttrItems[11].strFlagSet, "SRN", "", oAttrItems[11]);
	                    paras_07[2] 	=	new SParaItem(16, 0, 3, false, false, false, false, true, "", oAttrItems[12].strFlagSet, "SN", "", oAttrItems[12]);
	                    paras_07[3] 	=	new SParaItem(3, 0, 4, false, false, false, false, true, "", oAttrItems[0].strFlagSet, "SN", "", oAttrItems[0]);
	                    paras_07[4] 	=	new SParaItem(4, 0, 5, false, false, false, false, true, "", oAttrItems[1].strFlagSet, "SN", "", oAttrItems[1]);

        oCmds[5]        =   new SCmd( 0, 6, 0, 9, -1, false, false, "UBL BRD", "Unblock Board", "", "", "", "UBL_BRD_126", "1 2", -1, "Are you sure to unblock board?", paras_07);

        // Both software listing commands take no parameters; they pass length-zero arrays rather
        // than null and give an empty number list.
        SParaItem[] paras_06    =   new SParaItem[0];

        oCmds[6]        =   new SCmd( 0, 7, 0, 1, -1, false, false, "LST SOFTWARE", "List NE Software Version", "", "", "", "LST_SOFTWARE_126", "", -1, "", paras_06);

        SParaItem[] paras_05    =   new SParaItem[0];

        oCmds[7]        =   new SCmd( 0, 8, 0, 1, -1, false, false, "LST VER", "List NE Running Version", "", "", "", "LST_VER_126", "", -1, "", paras_05);

        // No entry here has a control string, so the three parameters stand in fixed order; the
        // slot item oAttrItems[14] has 6 as its text after the name, equal to its fourth number.
        SParaItem[] paras_04    =   new SParaItem[3];
                        paras_04[0] 	=	new SParaItem(0, 3, 1, false, false, false, false, true, "", oAttrItems[31].strFlagSet, "CN", "", oAttrItems[31]);
	                    paras_04[1] 	=	new SParaItem(17, 0, 2, false, false, false, false, true, "", oAttrItems[13].strFlagSet, "SRN", "", oAttrItems[13]);
	                    paras_04[2] 	=	new SParaItem(18, 0, 3, false, false, false, false, true, "", oAttrItems[14].strFlagSet, "SN", "", oAttrItems[14]);

        // Its number list is empty even though three parameters exist.
        oCmds[8]        =   new SCmd( 0, 9, 0, 2, -1, false, false, "DSP CLKSTAT", "Display Current Clock Status", "", "", "", "DSP_CLKSTAT_126", "", -1, "", paras_04);

        // Parameters chain through up to four levels. Worked trace: subrack 0 leads to 3, the slot
        // entry; slot 6 leads to 6, the subboard entry with BASE_BOARD and BACK_BOARD; BASE_BOARD
        // leads to 10, the port entry from oAttrItems[23]. Slot 2 instead leads to 7, where
        // E1_COVERBOARD leads to 8, the port entry from oAttrItems[21].
        SParaItem[] paras_03    =   new SParaItem[11];

        paras_03[0] 	=	new SParaItem(0, 3, 1, false, false, false, false, true, "", oAttrItems[31].strFlagSet, "CN", "", oAttrItems[31]);
        paras_03[1] 	=	new SParaItem(19, 0, 2, true, false, false, false, true, "[VAR_OF_CONTROL:0=3]", oAttrItems[15].strFlagSet, "SRN", "", oAttrItems[15]);
        // Keys 0 to 7 match the fourth and fifth numbers, 0 and 7, of oAttrItems[16]; 0 to 5 lead
        // to 7 and 6 and 7 lead to 6.
        paras_03[2] 	=	new SParaItem(20, 0, 3, true, false, false, false, true, "[VAR_OF_CONTROL:0=7;1=7;2=7;3=7;4=7;5=7;6=6;7=6]", oAttrItems[16].strFlagSet, "SN", "", oAttrItems[16]);
        paras_03[3] 	=	new SParaItem(21, 3, 4, false, false, false, false, true, "", oAttrItems[17].strFlagSet, "SBT", "", oAttrItems[17]);
        paras_03[4] 	=	new SParaItem(22, 3, 5, false, false, false, false, true, "", oAttrItems[18].strFlagSet, "SBT", "", oAttrItems[18]);
        // Keys are the words listed by oAttrItems[19]; both lead to 10.
        paras_03[5] 	=	new SParaItem(23, 3, 6, true, false, false, false, true, "[VAR_OF_CONTROL:BASE_BOARD=10;BACK_BOARD=10]", oAttrItems[19].strFlagSet, "SBT", "", oAttrItems[19]);
        // BACK_BOARD leads to 10 in both subboard entries, so either path reaches the same port
        // entry.
        paras_03[6] 	=	new SParaItem(24, 3, 7, true, false, false, false, true, "[VAR_OF_CONTROL:E1_COVERBOARD=8;BACK_BOARD=10]", oAttrItems[20].strFlagSet, "SBT", "", oAttrItems[20]);
        paras_03[7] 	=	new SParaItem(25, 0, 8, false, false, false, false, true, "", oAttrItems[21].strFlagSet, "PN", "", oAttrItems[21]);
        paras_03[8] 	=	new SParaItem(26, 0, 9, false, false, false, false, true, "", oAttrItems[22].strFlagSet, "PN", "", oAttrItems[22]);
        paras_03[9] 	=	new SParaItem(27, 0, 10, false, false, false, false, true, "", oAttrItems[23].strFlagSet, "PN", "", oAttrItems[23]);
        paras_03[10] 	=	new SParaItem(28, 0, 11, false, false, false, false, true, "", oAttrItems[24].strFlagSet, "PN", "", oAttrItems[24]);

        // Its fifteenth argument is 2, shared only with the work-mode command that follows and
        // uses identical parameters; all other commands pass -1.
        oCmds[9]        =   new SCmd( 0, 10, 0, 2, -1, false, false, "DSP E1T1", "Display E1/T1 State", "", "", "", "DSP_E1T1_126", "1 2", 2, "", paras_03);

        // Same arguments as paras_03 but new objects, so editing one command's parameters leaves
        // the other unchanged.
        SParaItem[] paras_02    =   new SParaItem[11];
                        paras_02[0] 	=	new SParaItem(0, 3, 1, false, false, false, false, true, "", oAttrItems[31].strFlagSet, "CN", "", oAttrItems[31]);
	                    paras_02[1] 	=	new SParaItem(19, 0, 2, true, false, false, false, true, "[VAR_OF_CONTROL:0=3]", oAttrItems[15].strFlagSet, "SRN", "", oAttrItems[15]);
	                    paras_02[2] 	=	new SParaItem(20, 0, 3, true, false, false, false, true, "[VAR_OF_CONTROL:0=7;1=7;2=7;3=7;4=7;5=7;6=6;7=6]", oAttrItems[16].strFlagSet, "SN", "", oAttrItems[16]);
	                    paras_02[3] 	=	new SParaItem(21, 3, 4, false, false, false, false, true, "", oAttrItems[17].strFlagSet, "SBT", "", oAttrItems[17]);
	                    paras_02[4] 	=	new SParaItem(22, 3, 5, false, false, false, false, true, "", oAttrItems[18].strFlagSet, "SBT", "", oAttrItems[18]);
	                    paras_02[5] 	=	new SParaItem(23, 3, 6, true, false, false, false, true, "[VAR_OF_CONTROL:BASE_BOARD=10;BACK_BOARD=10]", oAttrItems[19].strFlagSet, "SBT", "", oAttrItems[19]);
	                    paras_02[6] 	=	new SParaItem(24, 3, 7, true, false, false, false, true, "[VAR_OF_CONTROL:E1_COVERBOARD=8;BACK_BOARD=10]", oAttrItems[20].strFlagSet, "SBT", "", oAttrItems[20]);
	                    paras_02[7] 	=	new SParaItem(25, 0, 8, false, false, false, false, true, "", oAttrItems[21].strFlagSet, "PN", "", oAttrItems[21]);
	                    paras_02[8] 	=	new SParaItem(26, 0, 9, false, false, false, false, true, "", oAttrItems[22].strFlagSet, "PN", "", oAttrItems[22]);
	                    paras_02[9] 	=	new SParaItem(27, 0, 10, false, false, false, false, true, "", oAttrItems[23].strFlagSet, "PN", "", oAttrItems[23]);
	                    paras_02[10] 	=	new SParaItem(28, 0, 11, false, false, false, false, true, "", oAttrItems[24].strFlagSet, "PN", "", oAttrItems[24]);

        oCmds[10]        =   new SCmd( 0, 11, 0, 2, -1, false, false, "DSP E1T1WORKMODE", "Display E1/T1 Work Mode", "", "", "", "DSP_E1T1WORKMODE_126", "1 2", 2, "", paras_02);

        SParaItem[] paras_01    =   new SParaItem[2];
                        paras_01[0] 	=	new SParaItem(0, 3, 1, false, false, false, false, true, "", oAttrItems[31].strFlagSet, "CN", "", oAttrItems[31]);
	                    // The only parameter after the cabinet; its fifth argument is true though
	                    // it has no control string.
	                    paras_01[1] 	=	new SParaItem(29, 0, 2, false, true, false, false, true, "", oAttrItems[25].strFlagSet, "SRN", "", oAttrItems[25]);


        // Same confirmation pattern as the board reset: fourth argument 9 with a question text.
        oCmds[11]       =   new SCmd( 0, 12, 0, 9, -1, false, false, "RST NPMU", "Reset NPMU", "", "", "", "RST_NPMU_126", "1 2", -1, "Are you sure to reset NPMU?", paras_01);

        SParaItem[] paras_00    =   new SParaItem[5];
                        paras_00[0] 	=	new SParaItem(0, 3, 1, false, false, false, false, true, "", oAttrItems[31].strFlagSet, "CN", "", oAttrItems[31]);
	                    // Keys match every value in oAttrItems[26]'s set: 0 leads to 3,3, the slot
	                    // entry from oAttrItems[27]; 4 and 5 lead to 5,5, oAttrItems[1]; 6, 7, 11,
	                    // 12 and 20 to 254 lead to 4,4, oAttrItems[0].
	                    paras_00[1] 	=	new SParaItem(30, 0, 2, true, true, false, false, true, "[VAR_OF_CONTROL:0=3,3;6=4,4;7=4,4;11=4,4;12=4,4;20=4,4;21=4,4;22=4,4;23=4,4;24=4,4;25=4,4;26=4,4;27=4,4;28=4,4;29=4,4;30=4,4;31=4,4;32=4,4;33=4,4;34=4,4;35=4,4;36=4,4;37=4,4;38=4,4;39=4,4;40=4,4;41=4,4;42=4,4;43=4,4;44=4,4;45=4,4;46=4,4;47=4,4;48=4,4;49=4,4;50=4,4;51=4,4;52=4,4;53=4,4;54=4,4;55=4,4;56=4,4;57=4,4;58=4,4;59=4,4;60=4,4;61=4,4;62=4,4;63=4,4;64=4,4;65=4,4;66=4,4;67=4,4;68=4,4;69=4,4;70=4,4;71=4,4;72=4,4;73=4,4;74=4,4;75=4,4;76=4,4;77=4,4;78=4,4;79=4,4;80=4,4;81=4,4;82=4,4;83=4,4;84=4,4;85=4,4;86=4,4;87=4,4;88=4,4;89=4,4;90=4,4;91=4,4;92=4,4;93=4,4;94=4,4;95=4,4;96=4,4;97=4,4;98=4,4;99=4,4;100=4,4;101=4,4;102=4,4;103=4,4;104=4,4;105=4,4;106=4,4;107=4,4;108=4,4;109=4,4;110=4,4;111=4,4;112=4,4;113=4,4;114=4,4;115=4,4;116=4,4;117=4,4;118=4,4;119=4,4;120=4,4;121=4,4;122=4,4;123=4,4;124=4,4;125=4,4;126=4,4;127=4,4;128=4,4;129=4,4;130=4,4;131=4,4;132=4,4;133=4,4;134=4,4;135=4,4;136=4,4;137=4,4;138=4,4;139=4,4;140=4,4;141=4,4;142=4,4;143=4,4;144=4,4;145=4,4;146=4,4;147=4,4;148=4,4;149=4,4;150=4,4;151=4,4;152=4,4;153=4,4;154=4,4;155=4,4;156=4,4;157=4,4;158=4,4;159=4,4;160=4,4;161=4,4;162=4,4;163=4,4;164=4,4;165=4,4;166=4,4;167=4,4;168=4,4;169=4,4;170=4,4;171=4,4;172=4,4;173=4,4;174=4,4;175=4,4;176=4,4;177=4,4;178=4,4;179=4,4;180=4,4;181=4,4;182=4,4;183=4,4;184=4,4;185=4,4;186=4,4;187=4,4;188=4,4;189=4,4;190=4,4;191=4,4;192=4,4;193=4,4;194=4,4;195=4,4;196=4,4;197=4,4;198=4,4;199=4,4;200=4,4;201=4,4;202=4,4;203=4,4;204=4,4;205=4,4;206=4,4;207=4,4;208=4,4;209=4,4;210=4,4;211=4,4;212=4,4;213=4,4;214=4,4;215=4,4;216=4,4;217=4,4;218=4,4;219=4,4;220=4,4;221=4,4;222=4,4;223=4,4;224=4,4;225=4,4;226=4,4;227=4,4;228=4,4;229=4,4;230=4,4;231=4,4;232=4,4;233=4,4;234=4,4;235=4,4;236=4,4;237=4,4;238=4,4;239=4,4;240=4,4;241=4,4;242=4,4;243=4,4;244=4,4;245=4,4;246=4,4;247=4,4;248=4,4;249=4,4;250=4,4;251=4,4;252=4,4;253=4,4;254=4,4;4=5,5;5=5,5]", oAttrItems[26].strFlagSet, "SRN", "", oAttrItems[26]);
	                    paras_00[2] 	=	new SParaItem(31, 0, 3, false, false, false, false, true, "", oAttrItems[27].strFlagSet, "SN", "", oAttrItems[27]);
	                    paras_00[3] 	=	new SParaItem(3, 0, 4, false, false, false, false, true, "", oAttrItems[0].strFlagSet, "SN", "", oAttrItems[0]);
	                    paras_00[4] 	=	new SParaItem(4, 0, 5, false, false, false, false, true, "", oAttrItems[1].strFlagSet, "SN", "", oAttrItems[1]);

        // A listing command with fourth argument 1, like the alarm query and the two software
        // listings.
        oCmds[12]       =   new SCmd( 0, 13, 0, 1, -1, false, false, "LST BRDINFO", "List Board Manufacturing Information", "", "", "", "LST_BRDINFO_126", "1 2", -1, "", paras_00);

        // Three-step chain: subrack 0 or 1 leads to 3, the slot entry; any slot 0 to 5 leads to 4,
        // the subboard entry; UNCHANNELLED_COVERBOARD leads to 5, the STM1N entry. Only the
        // cabinet entry and the last entry lack a control string.
        SParaItem[] paras_UU    =   new SParaItem[5];

        paras_UU[0] 	=	new SParaItem(0, 3, 1, false, false, false, false, true, "", oAttrItems[31].strFlagSet, "CN", "", oAttrItems[31]);
        paras_UU[1] 	=	new SParaItem(19, 0, 2, true, false, false, false, true, "[VAR_OF_CONTROL:0=3;1=3]", oAttrItems[15].strFlagSet, "SRN", "", oAttrItems[15]);
        paras_UU[2] 	=	new SParaItem(32, 0, 3, true, false, false, false, true, "[VAR_OF_CONTROL:0=4;1=4;2=4;3=4;4=4;5=4]", oAttrItems[28].strFlagSet, "SN", "", oAttrItems[28]);
        paras_UU[3] 	=	new SParaItem(33, 3, 4, true, false, false, false, true, "[VAR_OF_CONTROL:UNCHANNELLED_COVERBOARD=5]", oAttrItems[29].strFlagSet, "SBT", "", oAttrItems[29]);
        paras_UU[4] 	=	new SParaItem(34, 0, 5, false, false, false, false, true, "", oAttrItems[30].strFlagSet, "STM1N", "", oAttrItems[30]);

        oCmds[13]        =   new SCmd( 0, 14, 0, 2, -1, false, false, "DSP STM1", "Display STM-1 State", "", "", "", "DSP_STM1_126", "1 2", -1, "", paras_UU);


        // Identical arguments to paras_UU, again as separate objects owned by the work-mode
        // command.
        SParaItem[] paras_VV    =   new SParaItem[5];

        paras_VV[0] 	=	new SParaItem(0, 3, 1, false, false, false, false, true, "", oAttrItems[31].strFlagSet, "CN", "", oAttrItems[31]);
        paras_VV[1] 	=	new SParaItem(19, 0, 2, true, false, false, false, true, "[VAR_OF_CONTROL:0=3;1=3]", oAttrItems[15].strFlagSet, "SRN", "", oAttrItems[15]);
        paras_VV[2] 	=	new SParaItem(32, 0, 3, true, false, false, false, true, "[VAR_OF_CONTROL:0=4;1=4;2=4;3=4;4=4;5=4]", oAttrItems[28].strFlagSet, "SN", "", oAttrItems[28]);
        paras_VV[3] 	=	new SParaItem(33, 3, 4, true, false, false, false, true, "[VAR_OF_CONTROL:UNCHANNELLED_COVERBOARD=5]", oAttrItems[29].strFlagSet, "SBT", "", oAttrItems[29]);
        paras_VV[4] 	=	new SParaItem(34, 0, 5, false, false, false, false, true, "", oAttrItems[30].strFlagSet, "STM1N", "", oAttrItems[30]);

        oCmds[14]        =   new SCmd( 0, 15, 0, 2, -1, false, false, "DSP STM1WORKMODE", "Display STM-1 Work Mode", "", "", "", "DSP_STM1WORKMODE_126", "1 2", -1, "", paras_VV);

        // One group holding every command: its list is 1 to 15, the second arguments of oCmds[0]
        // to oCmds[14]. Keeping it complete when a command is added means raising the oCmds size,
        // giving the command an unused second argument and adding that number to this list.
        opGrpItems = new SOpGrpItem[1];
        opGrpItems[0] = new SOpGrpItem(0, "Single",new int[]{1,2,3,4,5,6,7,8,9,10,11,12,13,14,15});
    }
}
