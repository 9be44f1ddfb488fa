/*
 * Builds the fixed description of managed object type 146 and writes it into fields inherited from
 * SComObj. The description has three parts: 36 attribute items, sixteen commands whose parameter
 * arrays point back into those items, and one operation group that names all sixteen commands. The
 * constructor's single call to initObj fills them in a fixed order: attributes first, then each
 * command's parameter array followed by the command itself, then the group. Parameters share
 * attribute objects by reference, so one attribute item can back many parameters. Several
 * parameters carry VAR_OF_CONTROL strings whose targets are the position numbers of later
 * parameters in the same array, which forms chains of dependent inputs.
 */
package com.huawei.ilmt.common.util.commstruct;

/**
 * Declares no fields of its own. All state lives in the inherited fields that initObj assigns, so
 * the object is complete as soon as the constructor returns.
 */
public class SComObj0146 extends SComObj {

    /**
     * Delegates all setup to initObj, so after new returns every array is populated and no other
     * call is needed first.
     */
    public SComObj0146() {
        initObj();
    }

    /**
     * Creates every array and item afresh on each call, so two instances never share attribute,
     * parameter or command objects. Parameters inside one instance do share attribute items.
     */
    private void initObj() {
        // Written as a separate literal from the _146 suffix on each command key below, so
        // changing one does not change the other.
        iObjID = 146;
        iNextObjID = 0;

        // Plain ASCII text, unlike the Unicode-escaped labels on the attributes and commands.
        strDisplayName = "UTRP Board";

        // Both son arrays are allocated with length zero rather than left null, so a loop over
        // them runs no iterations and needs no null check.
        iSonIDs = new int[0];
        strSonNames = new String[0];

        // Sized to exactly 36 because indices 0 to 35 are each filled below. A new index past 35
        // would throw ArrayIndexOutOfBoundsException. A slot left unfilled stays null, and any
        // parameter built from it would throw NullPointerException when its strFlagSet is read.
        oAttrItems = new SAttributeItem[36];

        // The items whose second argument is 3 are exactly those given non-empty string lists;
        // here that list is the single name MASTER, flagged true. Every item passing 0 has empty
        // lists. This item also puts MASTER in the slot after the label, which item 9 leaves
        // empty.
        oAttrItems[0] = new SAttributeItem(0, 3, 0, 0, 0, 0,
                0, true, "\u673A\u67DC\u7F16\u53F7", "MASTER", "",
                "", "", new String[] { "MASTER" }, new String[] { "MASTER" },
                new boolean[] { true });

        // The MULTI_VALUE string writes accepted values as single numbers or tilde ranges in
        // braces: here 0, 4 to 5, 6, 7 to 8, 11 to 12, 14 and 20 to 254. The control string on the
        // command 0 parameter built from this item has a key for each of these values and for no
        // others.
        oAttrItems[1] = new SAttributeItem(1, 0, 0, 0, 0, 0,
                0, true, "\u673A\u6846\u7F16\u53F7", "",
                "[MULTI_VALUE:{0},{4~5},{6},{7~8},{11~12},{14},{20~254}]",
                "", "", new String[] {}, new String[] {},
                new boolean[] {});

        // Items 2, 3 and 4 share one escaped label and differ only in the fifth argument (7, 0 and
        // 5). Which of them a parameter wraps therefore matters, even though the labels match.
        oAttrItems[2] = new SAttributeItem(2, 0, 0, 0, 7, 0,
                0, true, "\u69FD\u4F4D\u7F16\u53F7", "",
                "", "", "", new String[] {}, new String[] {},
                new boolean[] {});

        // Backs ten parameters across commands 0 to 5 and 13, four of them in command 1 alone, so
        // an edit to this item reaches all of them at once.
        oAttrItems[3] = new SAttributeItem(3, 0, 0, 0, 0, 0,
                0, true, "\u69FD\u4F4D\u7F16\u53F7", "",
                "", "", "", new String[] {}, new String[] {},
                new boolean[] {});

        // Backs position 5 in commands 0, 3, 4, 5 and 13, which is where each of those commands'
        // control strings sends the values 4 and 5. In commands 1 and 2 it sits at positions 12
        // and 4 and is reached by the same two values.
        oAttrItems[4] = new SAttributeItem(4, 0, 0, 0, 5, 0,
                0, true, "\u69FD\u4F4D\u7F16\u53F7", "",
                "", "", "", new String[] {}, new String[] {},
                new boolean[] {});

        // Items 5 to 8 pass 1 and 2147483646, which is Integer.MAX_VALUE minus one, as their
        // fourth and fifth numbers. Each is used once, by command 1 at positions 1 to 4.
        oAttrItems[5] = new SAttributeItem(5, 0, 0, 1, 2147483646, 0,
                0, true, "\u8D77\u59CB\u544A\u8B66\u540C\u6B65\u53F7", "",
                "", "", "", new String[] {}, new String[] {},
                new boolean[] {});

        oAttrItems[6] = new SAttributeItem(6, 0, 0, 1, 2147483646, 0,
                0, true, "\u7EC8\u6B62\u544A\u8B66\u540C\u6B65\u53F7", "",
                "", "", "", new String[] {}, new String[] {},
                new boolean[] {});

        oAttrItems[7] = new SAttributeItem(7, 0, 0, 1, 2147483646, 0,
                0, true, "\u8D77\u59CB\u544A\u8B66\u6D41\u6C34\u53F7", "",
                "", "", "", new String[] {}, new String[] {},
                new boolean[] {});

        oAttrItems[8] = new SAttributeItem(8, 0, 0, 1, 2147483646, 0,
                0, true, "\u7EC8\u6B62\u544A\u8B66\u6D41\u6C34\u53F7", "",
                "", "", "", new String[] {}, new String[] {},
                new boolean[] {});

        // Has the same MASTER list as item 0, but leaves empty the slot where item 0 has MASTER
        // and flags the name false instead of true. Command 1 uses this item, and its parameter
        // maps MASTER to position 6.
        oAttrItems[9] = new SAttributeItem(9, 3, 0, 0, 0, 0,
                0, true, "\u673A\u67DC\u7F16\u53F7", "",
                "", "", "",
                new String[] { "MASTER" }, new String[] { "MASTER" },
                new boolean[] { false });

        // Merges 4 to 8 into one range where item 1 splits it into 4 to 5, 6 and 7 to 8, so the
        // accepted set is the same: 0, 4 to 8, 11 to 12, 14 and 20 to 254. Commands 1 and 2 both
        // use this item, each with a different control string.
        oAttrItems[10] = new SAttributeItem(10, 0, 0, 0, 0, 0,
                0, true, "\u673A\u6846\u7F16\u53F7", "",
                "[MULTI_VALUE:{0},{4~8},{11~12},{14},{20~254}]",
                "", "", new String[] {}, new String[] {},
                new boolean[] {});

        // Accepts 0 to 7, 16 and 18 to 19. In commands 1 and 2 it is the target that the item 10
        // parameter's control string picks for value 0.
        oAttrItems[11] = new SAttributeItem(11, 0, 0, 0, 0, 0,
                0, true, "\u69FD\u4F4D\u7F16\u53F7", "",
                "[MULTI_VALUE:{0~7},{16},{18~19}]", "",
                "", new String[] {}, new String[] {},
                new boolean[] {});

        // Accepts only 0 and 2. Commands 1 and 2 reach it when the item 10 parameter holds 6.
        oAttrItems[12] = new SAttributeItem(12, 0, 0, 0, 0, 0,
                0, true, "\u69FD\u4F4D\u7F16\u53F7", "",
                "[MULTI_VALUE:{0},{2}]", "", "",
                new String[] {}, new String[] {}, new boolean[] {});

        // Unlike its neighbours, this item carries a preset string 64 and a fifth number of 1000.
        // It backs only the last parameter of command 1, at position 14, which appears in that
        // command's list 1 2 3 4 5 14.
        oAttrItems[13] = new SAttributeItem(13, 0, 0, 0, 1000, 0,
                0, true, "\u8FD4\u56DE\u8BB0\u5F55\u6570", "64",
                "", "", "", new String[] {}, new String[] {},
                new boolean[] {});

        // Compared with item 1, drops both 7 to 8 and 14, leaving 0, 4 to 5, 6, 11 to 12 and 20 to
        // 254. Command 3 uses it, and that command's control string has keys for exactly these
        // values.
        oAttrItems[14] = new SAttributeItem(14, 0, 0, 0, 0, 0,
                0, true, "\u673A\u6846\u7F16\u53F7", "",
                "[MULTI_VALUE:{0},{4~5},{6},{11~12},{20~254}]",
                "", "", new String[] {}, new String[] {},
                new boolean[] {});

        // Accepts only 0, 4 to 5 and 20 to 254. Commands 4 and 5 share it through parameter arrays
        // built with identical arguments.
        oAttrItems[15] = new SAttributeItem(15, 0, 0, 0, 0, 0,
                0, true, "\u673A\u6846\u7F16\u53F7", "",
                "[MULTI_VALUE:{0},{4~5},{20~254}]", "", "",
                new String[] {}, new String[] {}, new boolean[] {});

        // Has a fifth number of 3. Commands 4 and 5 reach it at position 3 when the item 15
        // parameter holds 0.
        oAttrItems[16] = new SAttributeItem(16, 0, 0, 0, 3, 0,
                0, true, "\u69FD\u4F4D\u7F16\u53F7", "",
                "", "", "", new String[] {}, new String[] {},
                new boolean[] {});

        // Presets 0 and has no value list. The command 8 parameter built on it has no control
        // string.
        oAttrItems[17] = new SAttributeItem(17, 0, 0, 0, 0, 0,
                0, true, "\u673A\u6846\u7F16\u53F7", "0", "",
                "", "", new String[] {}, new String[] {},
                new boolean[] {});

        // Besides items 5 to 8, this is the only item with a nonzero fourth number: it passes 6
        // and 7, with preset 6.
        oAttrItems[18] = new SAttributeItem(18, 0, 0, 6, 7, 0,
                0, true, "\u69FD\u4F4D\u7F16\u53F7", "6",
                "", "", "", new String[] {}, new String[] {},
                new boolean[] {});

        // Has no value list and no preset. Even so, its parameters in commands 9, 10, 14 and 15
        // carry control strings keyed on 0, and in commands 14 and 15 also on 1.
        oAttrItems[19] = new SAttributeItem(19, 0, 0, 0, 0, 0,
                0, true, "\u673A\u6846\u7F16\u53F7", "",
                "", "", "", new String[] {}, new String[] {},
                new boolean[] {});

        // Has a fifth number of 7 and preset 0. In commands 9 and 10 its control string sends 0 to
        // 5 to position 7 and sends 6 and 7 to position 6, which chooses between the name lists of
        // items 24 and 23.
        oAttrItems[20] = new SAttributeItem(20, 0, 0, 0, 7, 0,
                0, true, "\u69FD\u4F4D\u7F16\u53F7", "0",
                "", "", "", new String[] {}, new String[] {},
                new boolean[] {});

        // Items 21 to 24 share a label and each holds one or two enumerated names, all flagged
        // false. Items 23 and 24 add BACK_BOARD as a second name.
        oAttrItems[21] = new SAttributeItem(21, 3, 0, 0, 0, 0,
                0, true, "\u5B50\u677F\u7C7B\u578B", "",
                "", "", "",
                new String[] { "BASE_BOARD" },
                new String[] { "BASE_BOARD" }, new boolean[] { false });

        oAttrItems[22] = new SAttributeItem(22, 3, 0, 0, 0, 0,
                0, true, "\u5B50\u677F\u7C7B\u578B", "",
                "", "", "",
                new String[] { "E1_COVERBOARD" },
                new String[] { "E1_COVERBOARD" }, new boolean[] { false });

        oAttrItems[23] = new SAttributeItem(23, 3, 0, 0, 0, 0,
                0, true, "\u5B50\u677F\u7C7B\u578B", "",
                "", "", "",
                new String[] { "BASE_BOARD", "BACK_BOARD" },
                new String[] { "BASE_BOARD", "BACK_BOARD" },
                new boolean[] { false, false });

        oAttrItems[24] = new SAttributeItem(24, 3, 0, 0, 0, 0,
                0, true, "\u5B50\u677F\u7C7B\u578B", "",
                "", "", "",
                new String[] { "E1_COVERBOARD", "BACK_BOARD" },
                new String[] { "E1_COVERBOARD", "BACK_BOARD" },
                new boolean[] { false, false });

        // Items 25 to 28 share a label and preset 0 and differ only in the fifth number: 7, 62, 3
        // and 15. Commands 9 and 10 place them at positions 8 to 11 in that order.
        oAttrItems[25] = new SAttributeItem(25, 0, 0, 0, 7, 0,
                0, true, "\u7AEF\u53E3\u7F16\u53F7", "0",
                "", "", "", new String[] {}, new String[] {},
                new boolean[] {});

        oAttrItems[26] = new SAttributeItem(26, 0, 0, 0, 62, 0,
                0, true, "\u7AEF\u53E3\u7F16\u53F7", "0",
                "", "", "", new String[] {}, new String[] {},
                new boolean[] {});

        oAttrItems[27] = new SAttributeItem(27, 0, 0, 0, 3, 0,
                0, true, "\u7AEF\u53E3\u7F16\u53F7", "0",
                "", "", "", new String[] {}, new String[] {},
                new boolean[] {});

        oAttrItems[28] = new SAttributeItem(28, 0, 0, 0, 15, 0,
                0, true, "\u7AEF\u53E3\u7F16\u53F7", "0",
                "", "", "", new String[] {}, new String[] {},
                new boolean[] {});

        // Accepts only 7 and 20 to 254. Command 11 is its sole user.
        oAttrItems[29] = new SAttributeItem(29, 0, 0, 0, 0, 0,
                0, true, "\u673A\u6846\u7F16\u53F7", "",
                "[MULTI_VALUE:{7},{20~254}]", "", "",
                new String[] {}, new String[] {}, new boolean[] {});

        // Accepts 8, 14 and 20 to 254. It backs the single parameter of command 12.
        oAttrItems[30] = new SAttributeItem(30, 0, 0, 0, 0, 0,
                0, true, "\u673A\u6846\u7F16\u53F7", "",
                "[MULTI_VALUE:{8},{14},{20~254}]", "",
                "", new String[] {}, new String[] {},
                new boolean[] {});

        // Accepts the same values as item 10 minus 14: 0, 4 to 8, 11 to 12 and 20 to 254. Command
        // 13 uses it.
        oAttrItems[31] = new SAttributeItem(31, 0, 0, 0, 0, 0,
                0, true, "\u673A\u6846\u7F16\u53F7", "",
                "[MULTI_VALUE:{0},{4~8},{11~12},{20~254}]",
                "", "", new String[] {}, new String[] {},
                new boolean[] {});

        // Accepts 0 to 7 and 255, the only list in this file that reaches past 254. Command 13
        // reaches it when the item 31 parameter holds 0.
        oAttrItems[32] = new SAttributeItem(32, 0, 0, 0, 0, 0,
                0, true, "\u69FD\u4F4D\u7F16\u53F7", "",
                "[MULTI_VALUE:{0~7},{255}]", "", "",
                new String[] {}, new String[] {}, new boolean[] {});

        // Has a fifth number of 5 and preset 0. In commands 14 and 15 its control string sends
        // every value from 0 to 5 to position 4.
        oAttrItems[33] = new SAttributeItem(33, 0, 0, 0, 5, 0,
                0, true, "\u69FD\u4F4D\u7F16\u53F7", "0",
                "", "", "", new String[] {}, new String[] {},
                new boolean[] {});

        // Holds the single name UNCHANNELLED_COVERBOARD, flagged false. The parameters built on it
        // map that name to position 5.
        oAttrItems[34] = new SAttributeItem(34, 3, 0, 0, 0, 0,
                0, true, "\u5B50\u677F\u7C7B\u578B", "",
                "", "", "",
                new String[] { "UNCHANNELLED_COVERBOARD" },
                new String[] { "UNCHANNELLED_COVERBOARD" },
                new boolean[] { false });

        // The last attribute, at index 35, which fits the array size of 36. It has preset 0 and
        // backs position 5 of commands 14 and 15.
        oAttrItems[35] = new SAttributeItem(35, 0, 0, 0, 0, 0,
                0, true, "\u5149\u53E3\u7F16\u53F7", "0",
                "", "", "", new String[] {}, new String[] {},
                new boolean[] {});

        // Commands are filled at indices 0 to 15. The second constructor argument of each runs
        // from 1 to 16, and the operation group at the end lists those same numbers.
        oCmds = new SCmd[16];
        // This block must come after every attribute is built, because each SParaItem reads
        // oAttrItems[i].strFlagSet as an argument; moved earlier, that read would throw
        // NullPointerException. The value is read once, at construction, so reassigning strFlagSet
        // later does not change what was passed.
        SParaItem oCmd0para[] = new SParaItem[5];

        // In every parameter in this file, the first argument repeats the index of the attribute
        // item passed last, the second repeats that attribute's second argument, and the third is
        // the parameter's 1-based position in its array. The parameter built on item 0 sits at
        // position 1 in each command that uses it.
        oCmd0para[0] = new SParaItem(0, 3, 1, false, false, false,
                false, true, "", oAttrItems[0].strFlagSet, "CN",
                "", oAttrItems[0]);

        // Maps each value that item 1 accepts to position numbers of later parameters: 0 goes to
        // 3,3, 4 and 5 go to 5,5, and every other value goes to 4,4. For example, 6 picks position
        // 4 (the item 3 parameter), while 4 picks position 5 (the item 4 parameter). The fourth
        // argument is true on exactly the parameters in this file that carry a control string.
        oCmd0para[1] = new SParaItem(1, 0, 2, true, true, false,
                false, true,
                "[VAR_OF_CONTROL:0=3,3;6=4,4;7=4,4;8=4,4;11=4,4;12=4,4;14=4,4;20=4,4;21=4,4;22=4,4;23=4,4;24=4,4;25=4,4;26=4,4;27=4,4;28=4,4;29=4,4;30=4,4;31=4,4;32=4,4;33=4,4;34=4,4;35=4,4;36=4,4;37=4,4;38=4,4;39=4,4;40=4,4;41=4,4;42=4,4;43=4,4;44=4,4;45=4,4;46=4,4;47=4,4;48=4,4;49=4,4;50=4,4;51=4,4;52=4,4;53=4,4;54=4,4;55=4,4;56=4,4;57=4,4;58=4,4;59=4,4;60=4,4;61=4,4;62=4,4;63=4,4;64=4,4;65=4,4;66=4,4;67=4,4;68=4,4;69=4,4;70=4,4;71=4,4;72=4,4;73=4,4;74=4,4;75=4,4;76=4,4;77=4,4;78=4,4;79=4,4;80=4,4;81=4,4;82=4,4;83=4,4;84=4,4;85=4,4;86=4,4;87=4,4;88=4,4;89=4,4;90=4,4;91=4,4;92=4,4;93=4,4;94=4,4;95=4,4;96=4,4;97=4,4;98=4,4;99=4,4;100=4,4;101=4,4;102=4,4;103=4,4;104=4,4;105=4,4;106=4,4;107=4,4;108=4,4;109=4,4;110=4,4;111=4,4;112=4,4;113=4,4;114=4,4;115=4,4;116=4,4;117=4,4;118=4,4;119=4,4;120=4,4;121=4,4;122=4,4;123=4,4;124=4,4;125=4,4;126=4,4;127=4,4;128=4,4;129=4,4;130=4,4;131=4,4;132=4,4;133=4,4;134=4,4;135=4,4;136=4,4;137=4,4;138=4,4;139=4,4;140=4,4;141=4,4;142=4,4;143=4,4;144=4,4;145=4,4;146=4,4;147=4,4;148=4,4;149=4,4;150=4,4;151=4,4;152=4,4;153=4,4;154=4,4;155=4,4;156=4,4;157=4,4;158=4,4;159=4,4;160=4,4;161=4,4;162=4,4;163=4,4;164=4,4;165=4,4;166=4,4;167=4,4;168=4,4;169=4,4;170=4,4;171=4,4;172=4,4;173=4,4;174=4,4;175=4,4;176=4,4;177=4,4;178=4,4;179=4,4;180=4,4;181=4,4;182=4,4;183=4,4;184=4,4;185=4,4;186=4,4;187=4,4;188=4,4;189=4,4;190=4,4;191=4,4;192=4,4;193=4,4;194=4,4;195=4,4;196=4,4;197=4,4;198=4,4;199=4,4;200=4,4;201=4,4;202=4,4;203=4,4;204=4,4;205=4,4;206=4,4;207=4,4;208=4,4;209=4,4;210=4,4;211=4,4;212=4,4;213=4,4;214=4,4;215=4,4;216=4,4;217=4,4;218=4,4;219=4,4;220=4,4;221=4,4;222=4,4;223=4,4;224=4,4;225=4,4;226=4,4;227=4,4;228=4,4;229=4,4;230=4,4;231=4,4;232=4,4;233=4,4;234=4,4;235=4,4;236=4,4;237=4,4;238=4,4;239=4,4;240=4,4;241=4,4;242=4,4;243=4,4;244=4,4;245=4,4;246=4,4;247=4,4;248=4,4;249=4,4;250=4,4;251=4,4;252=4,4;253=4,4;254=4,4;4=5,5;5=5,5]",
                oAttrItems[1].strFlagSet, "SRN", "",
                oAttrItems[1]);

        // Positions 3, 4 and 5 are the only targets named by the control string above, and each
        // wraps a different one of items 2, 3 and 4.
        oCmd0para[2] = new SParaItem(2, 0, 3, false, false, false,
                false, true, "", oAttrItems[2].strFlagSet, "SN",
                "", oAttrItems[2]);

        oCmd0para[3] = new SParaItem(3, 0, 4, false, false, false,
                false, true, "", oAttrItems[3].strFlagSet, "SN",
                "", oAttrItems[3]);

        oCmd0para[4] = new SParaItem(4, 0, 5, false, false, false,
                false, true, "", oAttrItems[4].strFlagSet, "SN",
                "", oAttrItems[4]);

        // The string after the key, 1 2, lists the positions of the first two parameters. The
        // fourth argument is 2 for every DSP command, 1 for every LST command and 9 for every RST,
        // BLK and UBL command in this file.
        oCmds[0] = new SCmd(0, 1, 0, 2, -1, false,
                false, "DSP BRDVER",
                "\u67E5\u8BE2\u5355\u677F\u7248\u672C", "", "",
                "", "DSP_BRDVER_146", "1 2", -1, "", oCmd0para);

        // Command 1 has fourteen parameters: four standalone ranges, then a chain of control
        // strings running from position 5 into the parameters at positions 7 to 13, then a count
        // at position 14.
        SParaItem[] oCmd1para = new SParaItem[14];

        // Positions 1 to 4 carry no control strings, and each is backed by its own attribute,
        // items 5 to 8 in order.
        oCmd1para[0] = new SParaItem(5, 0, 1, false, false, false,
                false, true, "", oAttrItems[5].strFlagSet, "SSSN", "",
                oAttrItems[5]);

        oCmd1para[1] = new SParaItem(6, 0, 2, false, false, false,
                false, true, "", oAttrItems[6].strFlagSet, "ESSN", "",
                oAttrItems[6]);

        oCmd1para[2] = new SParaItem(7, 0, 3, false, false, false,
                false, true, "", oAttrItems[7].strFlagSet, "SCSN", "",
                oAttrItems[7]);

        oCmd1para[3] = new SParaItem(8, 0, 4, false, false, false,
                false, true, "", oAttrItems[8].strFlagSet, "ECSN", "",
                oAttrItems[8]);

        // Maps MASTER to position 6, so choosing the only name in item 9's list leads to the item
        // 10 parameter.
        oCmd1para[4] = new SParaItem(9, 3, 5, true, false, false,
                false, true, "[VAR_OF_CONTROL:MASTER=6]",
                oAttrItems[9].strFlagSet, "CN", "",
                oAttrItems[9]);

        // Maps each value to a single position rather than a pair: 0 goes to 7 (item 11), 4 and 5
        // to 12 (item 4), 6 to 8 (item 12), 7 to 10, 8 and 14 to 11, 11 and 12 to 13, and 20 to
        // 254 to 9. Positions 9, 10, 11 and 13 all wrap item 3. For example, value 8 selects
        // position 11, which is index 10 of this array.
        oCmd1para[5] = new SParaItem(10, 0, 6, true, false, false,
                false, true,
                "[VAR_OF_CONTROL:0=7;4=12;5=12;6=8;7=10;8=11;11=13;12=13;14=11;20=9;21=9;22=9;23=9;24=9;25=9;26=9;27=9;28=9;29=9;30=9;31=9;32=9;33=9;34=9;35=9;36=9;37=9;38=9;39=9;40=9;41=9;42=9;43=9;44=9;45=9;46=9;47=9;48=9;49=9;50=9;51=9;52=9;53=9;54=9;55=9;56=9;57=9;58=9;59=9;60=9;61=9;62=9;63=9;64=9;65=9;66=9;67=9;68=9;69=9;70=9;71=9;72=9;73=9;74=9;75=9;76=9;77=9;78=9;79=9;80=9;81=9;82=9;83=9;84=9;85=9;86=9;87=9;88=9;89=9;90=9;91=9;92=9;93=9;94=9;95=9;96=9;97=9;98=9;99=9;100=9;101=9;102=9;103=9;104=9;105=9;106=9;107=9;108=9;109=9;110=9;111=9;112=9;113=9;114=9;115=9;116=9;117=9;118=9;119=9;120=9;121=9;122=9;123=9;124=9;125=9;126=9;127=9;128=9;129=9;130=9;131=9;132=9;133=9;134=9;135=9;136=9;137=9;138=9;139=9;140=9;141=9;142=9;143=9;144=9;145=9;146=9;147=9;148=9;149=9;150=9;151=9;152=9;153=9;154=9;155=9;156=9;157=9;158=9;159=9;160=9;161=9;162=9;163=9;164=9;165=9;166=9;167=9;168=9;169=9;170=9;171=9;172=9;173=9;174=9;175=9;176=9;177=9;178=9;179=9;180=9;181=9;182=9;183=9;184=9;185=9;186=9;187=9;188=9;189=9;190=9;191=9;192=9;193=9;194=9;195=9;196=9;197=9;198=9;199=9;200=9;201=9;202=9;203=9;204=9;205=9;206=9;207=9;208=9;209=9;210=9;211=9;212=9;213=9;214=9;215=9;216=9;217=9;218=9;219=9;220=9;221=9;222=9;223=9;224=9;225=9;226=9;227=9;228=9;229=9;230=9;231=9;232=9;233=9;234=9;235=9;236=9;237=9;238=9;239=9;240=9;241=9;242=9;243=9;244=9;245=9;246=9;247=9;248=9;249=9;250=9;251=9;252=9;253=9;254=9]",
                oAttrItems[10].strFlagSet, "SRN", "",
                oAttrItems[10]);

        oCmd1para[6] = new SParaItem(11, 0, 7, false, false, false,
                false, true, "", oAttrItems[11].strFlagSet, "SN",
                "", oAttrItems[11]);

        oCmd1para[7] = new SParaItem(12, 0, 8, false, false, false,
                false, true, "", oAttrItems[12].strFlagSet, "SN",
                "", oAttrItems[12]);

        // Positions 9, 10, 11 and 13 are separate SParaItem objects that all share oAttrItems[3].
        // Each can therefore be targeted by a different control value while pointing at the same
        // attribute.
        oCmd1para[8] = new SParaItem(3, 0, 9, false, false, false,
                false, true, "", oAttrItems[3].strFlagSet, "SN", "",
                oAttrItems[3]);

        oCmd1para[9] = new SParaItem(3, 0, 10, false, false, false,
                false, true, "", oAttrItems[3].strFlagSet, "SN", "",
                oAttrItems[3]);

        oCmd1para[10] = new SParaItem(3, 0, 11, false, false, false,
                false, true, "", oAttrItems[3].strFlagSet, "SN", "",
                oAttrItems[3]);

        oCmd1para[11] = new SParaItem(4, 0, 12, false, false, false,
                false, true, "", oAttrItems[4].strFlagSet, "SN", "",
                oAttrItems[4]);

        oCmd1para[12] = new SParaItem(3, 0, 13, false, false, false,
                false, true, "", oAttrItems[3].strFlagSet, "SN", "",
                oAttrItems[3]);

        // Position 14 is the last number in this command's list 1 2 3 4 5 14, which leaves out the
        // chained positions 6 to 13.
        oCmd1para[13] = new SParaItem(13, 0, 14, false, false, false,
                false, true, "", oAttrItems[13].strFlagSet, "CNT",
                "", oAttrItems[13]);

        // The string just before the parameter array is empty here. Only the RST, BLK and UBL
        // commands fill it.
        oCmds[1] = new SCmd(0, 2, 0, 1, -1, false, false,
                "LST ALMAF", "\u67E5\u8BE2\u6D3B\u52A8\u544A\u8B66", "", "",
                "", "LST_ALMAF_146", "1 2 3 4 5 14", -1, "",
                oCmd1para);

        // Command 2 reuses item 10 but with a shorter chain: its control string sends 0 to
        // position 3, 4 and 5 to position 4, 6 to position 5, and every other value to position 6.
        SParaItem[] oCmd2para = new SParaItem[6];

        oCmd2para[0] = new SParaItem(0, 3, 1, false, false, false,
                false, true, "", oAttrItems[0].strFlagSet, "CN",
                "", oAttrItems[0]);

        // For example, value 20 goes to position 6, the item 3 parameter at index 5, and value 5
        // goes to position 4, the item 4 parameter at index 3. Unlike command 1, values 7, 8, 11,
        // 12 and 14 share position 6 with values 20 to 254.
        oCmd2para[1] = new SParaItem(10, 0, 2, true, false, false,
                false, true,
                "[VAR_OF_CONTROL:0=3;4=4;5=4;6=5;7=6;8=6;11=6;12=6;14=6;20=6;21=6;22=6;23=6;24=6;25=6;26=6;27=6;28=6;29=6;30=6;31=6;32=6;33=6;34=6;35=6;36=6;37=6;38=6;39=6;40=6;41=6;42=6;43=6;44=6;45=6;46=6;47=6;48=6;49=6;50=6;51=6;52=6;53=6;54=6;55=6;56=6;57=6;58=6;59=6;60=6;61=6;62=6;63=6;64=6;65=6;66=6;67=6;68=6;69=6;70=6;71=6;72=6;73=6;74=6;75=6;76=6;77=6;78=6;79=6;80=6;81=6;82=6;83=6;84=6;85=6;86=6;87=6;88=6;89=6;90=6;91=6;92=6;93=6;94=6;95=6;96=6;97=6;98=6;99=6;100=6;101=6;102=6;103=6;104=6;105=6;106=6;107=6;108=6;109=6;110=6;111=6;112=6;113=6;114=6;115=6;116=6;117=6;118=6;119=6;120=6;121=6;122=6;123=6;124=6;125=6;126=6;127=6;128=6;129=6;130=6;131=6;132=6;133=6;134=6;135=6;136=6;137=6;138=6;139=6;140=6;141=6;142=6;143=6;144=6;145=6;146=6;147=6;148=6;149=6;150=6;151=6;152=6;153=6;154=6;155=6;156=6;157=6;158=6;159=6;160=6;161=6;162=6;163=6;164=6;165=6;166=6;167=6;168=6;169=6;170=6;171=6;172=6;173=6;174=6;175=6;176=6;177=6;178=6;179=6;180=6;181=6;182=6;183=6;184=6;185=6;186=6;187=6;188=6;189=6;190=6;191=6;192=6;193=6;194=6;195=6;196=6;197=6;198=6;199=6;200=6;201=6;202=6;203=6;204=6;205=6;206=6;207=6;208=6;209=6;210=6;211=6;212=6;213=6;214=6;215=6;216=6;217=6;218=6;219=6;220=6;221=6;222=6;223=6;224=6;225=6;226=6;227=6;228=6;229=6;230=6;231=6;232=6;233=6;234=6;235=6;236=6;237=6;238=6;239=6;240=6;241=6;242=6;243=6;244=6;245=6;246=6;247=6;248=6;249=6;250=6;251=6;252=6;253=6;254=6]",
                oAttrItems[10].strFlagSet, "SRN", "",
                oAttrItems[10]);

        oCmd2para[2] = new SParaItem(11, 0, 3, false, false, false,
                false, true, "", oAttrItems[11].strFlagSet, "SN",
                "", oAttrItems[11]);

        // The parameters here wrap items 11, 4, 12 and 3 in that order, so positions do not follow
        // attribute index order. The control string's numbers match these third arguments, not the
        // attribute indices.
        oCmd2para[3] = new SParaItem(4, 0, 4, false, false, false,
                false, true, "", oAttrItems[4].strFlagSet, "SN", "",
                oAttrItems[4]);

        oCmd2para[4] = new SParaItem(12, 0, 5, false, false, false,
                false, true, "", oAttrItems[12].strFlagSet, "SN",
                "", oAttrItems[12]);

        oCmd2para[5] = new SParaItem(3, 0, 6, false, false, false,
                false, true, "", oAttrItems[3].strFlagSet, "SN", "",
                oAttrItems[3]);

        oCmds[2] = new SCmd(0, 3, 0, 2, -1, false, false,
                "DSP BRD", "\u67E5\u8BE2\u5355\u677F\u72B6\u6001", "", "",
                "", "DSP_BRD_146", "1 2", -1, "", oCmd2para);

        // Command 3 follows the command 0 pattern, but uses item 14 at position 2 and sets the
        // fifth argument true on positions 2, 3 and 4.
        SParaItem[] oCmd3para = new SParaItem[5];

        oCmd3para[0] = new SParaItem(0, 3, 1, false, false, false,
                false, true, "", oAttrItems[0].strFlagSet, "CN",
                "", oAttrItems[0]);

        // Uses the same pairs as command 0, but keys 7, 8 and 14 are absent because item 14 does
        // not accept those values. Keys 11 and 12 come after 4 and 5 at the end instead of near
        // the start.
        oCmd3para[1] = new SParaItem(14, 0, 2, true, true, false,
                false, true,
                "[VAR_OF_CONTROL:0=3,3;6=4,4;20=4,4;21=4,4;22=4,4;23=4,4;24=4,4;25=4,4;26=4,4;27=4,4;28=4,4;29=4,4;30=4,4;31=4,4;32=4,4;33=4,4;34=4,4;35=4,4;36=4,4;37=4,4;38=4,4;39=4,4;40=4,4;41=4,4;42=4,4;43=4,4;44=4,4;45=4,4;46=4,4;47=4,4;48=4,4;49=4,4;50=4,4;51=4,4;52=4,4;53=4,4;54=4,4;55=4,4;56=4,4;57=4,4;58=4,4;59=4,4;60=4,4;61=4,4;62=4,4;63=4,4;64=4,4;65=4,4;66=4,4;67=4,4;68=4,4;69=4,4;70=4,4;71=4,4;72=4,4;73=4,4;74=4,4;75=4,4;76=4,4;77=4,4;78=4,4;79=4,4;80=4,4;81=4,4;82=4,4;83=4,4;84=4,4;85=4,4;86=4,4;87=4,4;88=4,4;89=4,4;90=4,4;91=4,4;92=4,4;93=4,4;94=4,4;95=4,4;96=4,4;97=4,4;98=4,4;99=4,4;100=4,4;101=4,4;102=4,4;103=4,4;104=4,4;105=4,4;106=4,4;107=4,4;108=4,4;109=4,4;110=4,4;111=4,4;112=4,4;113=4,4;114=4,4;115=4,4;116=4,4;117=4,4;118=4,4;119=4,4;120=4,4;121=4,4;122=4,4;123=4,4;124=4,4;125=4,4;126=4,4;127=4,4;128=4,4;129=4,4;130=4,4;131=4,4;132=4,4;133=4,4;134=4,4;135=4,4;136=4,4;137=4,4;138=4,4;139=4,4;140=4,4;141=4,4;142=4,4;143=4,4;144=4,4;145=4,4;146=4,4;147=4,4;148=4,4;149=4,4;150=4,4;151=4,4;152=4,4;153=4,4;154=4,4;155=4,4;156=4,4;157=4,4;158=4,4;159=4,4;160=4,4;161=4,4;162=4,4;163=4,4;164=4,4;165=4,4;166=4,4;167=4,4;168=4,4;169=4,4;170=4,4;171=4,4;172=4,4;173=4,4;174=4,4;175=4,4;176=4,4;177=4,4;178=4,4;179=4,4;180=4,4;181=4,4;182=4,4;183=4,4;184=4,4;185=4,4;186=4,4;187=4,4;188=4,4;189=4,4;190=4,4;191=4,4;192=4,4;193=4,4;194=4,4;195=4,4;196=4,4;197=4,4;198=4,4;199=4,4;200=4,4;201=4,4;202=4,4;203=4,4;204=4,4;205=4,4;206=4,4;207=4,4;208=4,4;209=4,4;210=4,4;211=4,4;212=4,4;213=4,4;214=4,4;215=4,4;216=4,4;217=4,4;218=4,4;219=4,4;220=4,4;221=4,4;222=4,4;223=4,4;224=4,4;225=4,4;226=4,4;227=4,4;228=4,4;229=4,4;230=4,4;231=4,4;232=4,4;233=4,4;234=4,4;235=4,4;236=4,4;237=4,4;238=4,4;239=4,4;240=4,4;241=4,4;242=4,4;243=4,4;244=4,4;245=4,4;246=4,4;247=4,4;248=4,4;249=4,4;250=4,4;251=4,4;252=4,4;253=4,4;254=4,4;4=5,5;5=5,5;11=4,4;12=4,4]",
                oAttrItems[14].strFlagSet, "SRN", "",
                oAttrItems[14]);

        // Positions 3 and 4 set the fifth argument true without a control string, which shows that
        // the fourth and fifth arguments vary independently.
        oCmd3para[2] = new SParaItem(2, 0, 3, false, true, false,
                false, true, "", oAttrItems[2].strFlagSet, "SN",
                "", oAttrItems[2]);

        oCmd3para[3] = new SParaItem(3, 0, 4, false, true, false,
                false, true, "", oAttrItems[3].strFlagSet, "SN",
                "", oAttrItems[3]);

        oCmd3para[4] = new SParaItem(4, 0, 5, false, false, false,
                false, true, "", oAttrItems[4].strFlagSet, "SN",
                "", oAttrItems[4]);

        // Fourth argument 9, as with the BLK, UBL and other RST commands. These are also the only
        // commands that fill the string before the parameter array.
        oCmds[3] = new SCmd(0, 4, 0, 9, -1, false, false,
                "RST BRD", "\u590D\u4F4D\u5355\u677F", "", "",
                "", "RST_BRD_146", "1 2", -1,
                "\u786E\u5B9E\u8981\u590D\u4F4D\u5355\u677F\u5417\uFF1F", oCmd3para);

        // Commands 4 and 5 are built from identical parameter arguments, but each gets its own
        // array and SParaItem objects; they share only the attribute items.
        SParaItem[] oCmd4para = new SParaItem[5];

        oCmd4para[0] = new SParaItem(0, 3, 1, false, false, false,
                false, true, "", oAttrItems[0].strFlagSet, "CN",
                "", oAttrItems[0]);

        // Sends 0 to position 3 (item 16), 4 and 5 to position 5 (item 4), and 20 to 254 to
        // position 4 (item 3). These keys are exactly the values item 15 accepts.
        oCmd4para[1] = new SParaItem(15, 0, 2, true, true, false,
                false, true,
                "[VAR_OF_CONTROL:0=3,3;4=5,5;5=5,5;20=4,4;21=4,4;22=4,4;23=4,4;24=4,4;25=4,4;26=4,4;27=4,4;28=4,4;29=4,4;30=4,4;31=4,4;32=4,4;33=4,4;34=4,4;35=4,4;36=4,4;37=4,4;38=4,4;39=4,4;40=4,4;41=4,4;42=4,4;43=4,4;44=4,4;45=4,4;46=4,4;47=4,4;48=4,4;49=4,4;50=4,4;51=4,4;52=4,4;53=4,4;54=4,4;55=4,4;56=4,4;57=4,4;58=4,4;59=4,4;60=4,4;61=4,4;62=4,4;63=4,4;64=4,4;65=4,4;66=4,4;67=4,4;68=4,4;69=4,4;70=4,4;71=4,4;72=4,4;73=4,4;74=4,4;75=4,4;76=4,4;77=4,4;78=4,4;79=4,4;80=4,4;81=4,4;82=4,4;83=4,4;84=4,4;85=4,4;86=4,4;87=4,4;88=4,4;89=4,4;90=4,4;91=4,4;92=4,4;93=4,4;94=4,4;95=4,4;96=4,4;97=4,4;98=4,4;99=4,4;100=4,4;101=4,4;102=4,4;103=4,4;104=4,4;105=4,4;106=4,4;107=4,4;108=4,4;109=4,4;110=4,4;111=4,4;112=4,4;113=4,4;114=4,4;115=4,4;116=4,4;117=4,4;118=4,4;119=4,4;120=4,4;121=4,4;122=4,4;123=4,4;124=4,4;125=4,4;126=4,4;127=4,4;128=4,4;129=4,4;130=4,4;131=4,4;132=4,4;133=4,4;134=4,4;135=4,4;136=4,4;137=4,4;138=4,4;139=4,4;140=4,4;141=4,4;142=4,4;143=4,4;144=4,4;145=4,4;146=4,4;147=4,4;148=4,4;149=4,4;150=4,4;151=4,4;152=4,4;153=4,4;154=4,4;155=4,4;156=4,4;157=4,4;158=4,4;159=4,4;160=4,4;161=4,4;162=4,4;163=4,4;164=4,4;165=4,4;166=4,4;167=4,4;168=4,4;169=4,4;170=4,4;171=4,4;172=4,4;173=4,4;174=4,4;175=4,4;176=4,4;177=4,4;178=4,4;179=4,4;180=4,4;181=4,4;182=4,4;183=4,4;184=4,4;185=4,4;186=4,4;187=4,4;188=4,4;189=4,4;190=4,4;191=4,4;192=4,4;193=4,4;194=4,4;195=4,4;196=4,4;197=4,4;198=4,4;199=4,4;200=4,4;201=4,4;202=4,4;203=4,4;204=4,4;205=4,4;206=4,4;207=4,4;208=4,4;209=4,4;210=4,4;211=4,4;212=4,4;213=4,4;214=4,4;215=4,4;216=4,4;217=4,4;218=4,4;219=4,4;220=4,4;221=4,4;222=4,4;223=4,4;224=4,4;225=4,4;226=4,4;227=4,4;228=4,4;229=4,4;230=4,4;231=4,4;232=4,4;233=4,4;234=4,4;235=4,4;236=4,4;237=4,4;238=4,4;239=4,4;240=4,4;241=4,4;242=4,4;243=4,4;244=4,4;245=4,4;246=4,4;247=4,4;248=4,4;249=4,4;250=4,4;251=4,4;252=4,4;253=4,4;254=4,4]",
                oAttrItems[15].strFlagSet, "SRN", "",
                oAttrItems[15]);

        oCmd4para[2] = new SParaItem(16, 0, 3, false, false, false,
                false, true, "", oAttrItems[16].strFlagSet, "SN",
                "", oAttrItems[16]);

        oCmd4para[3] = new SParaItem(3, 0, 4, false, false, false,
                false, true, "", oAttrItems[3].strFlagSet, "SN",
                "", oAttrItems[3]);

        oCmd4para[4] = new SParaItem(4, 0, 5, false, false, false,
                false, true, "", oAttrItems[4].strFlagSet, "SN",
                "", oAttrItems[4]);

        oCmds[4] = new SCmd(0, 5, 0, 9, -1, false, false,
                "BLK BRD", "\u95ED\u585E\u5355\u677F", "", "",
                "", "BLK_BRD_146", "1 2", -1,
                "\u786E\u5B9E\u8981\u95ED\u585E\u5355\u677F\u5417\uFF1F", oCmd4para);

        SParaItem[] oCmd5para = new SParaItem[5];

        oCmd5para[0] = new SParaItem(0, 3, 1, false, false, false,
                false, true, "", oAttrItems[0].strFlagSet, "CN",
                "", oAttrItems[0]);

        // Uses the same text as in command 4, but as a separate literal, so editing the source of
        // one leaves the other unchanged.
        oCmd5para[1] = new SParaItem(15, 0, 2, true, true, false,
                false, true,
                "[VAR_OF_CONTROL:0=3,3;4=5,5;5=5,5;20=4,4;21=4,4;22=4,4;23=4,4;24=4,4;25=4,4;26=4,4;27=4,4;28=4,4;29=4,4;30=4,4;31=4,4;32=4,4;33=4,4;34=4,4;35=4,4;36=4,4;37=4,4;38=4,4;39=4,4;40=4,4;41=4,4;42=4,4;43=4,4;44=4,4;45=4,4;46=4,4;47=4,4;48=4,4;49=4,4;50=4,4;51=4,4;52=4,4;53=4,4;54=4,4;55=4,4;56=4,4;57=4,4;58=4,4;59=4,4;60=4,4;61=4,4;62=4,4;63=4,4;64=4,4;65=4,4;66=4,4;67=4,4;68=4,4;69=4,4;70=4,4;71=4,4;72=4,4;73=4,4;74=4,4;75=4,4;76=4,4;77=4,4;78=4,4;79=4,4;80=4,4;81=4,4;82=4,4;83=4,4;84=4,4;85=4,4;86=4,4;87=4,4;88=4,4;89=4,4;90=4,4;91=4,4;92=4,4;93=4,4;94=4,4;95=4,4;96=4,4;97=4,4;98=4,4;99=4,4;100=4,4;101=4,4;102=4,4;103=4,4;104=4,4;105=4,4;106=4,4;107=4,4;108=4,4;109=4,4;110=4,4;111=4,4;112=4,4;113=4,4;114=4,4;115=4,4;116=4,4;117=4,4;118=4,4;119=4,4;120=4,4;121=4,4;122=4,4;123=4,4;124=4,4;125=4,4;126=4,4;127=4,4;128=4,4;129=4,4;130=4,4;131=4,4;132=4,4;133=4,4;134=4,4;135=4,4;136=4,4;137=4,4;138=4,4;139=4,4;140=4,4;141=4,4;142=4,4;143=4,4;144=4,4;145=4,4;146=4,4;147=4,4;148=4,4;149=4,4;150=4,4;151=4,4;152=4,4;153=4,4;154=4,4;155=4,4;156=4,4;157=4,4;158=4,4;159=4,4;160=4,4;161=4,4;162=4,4;163=4,4;164=4,4;165=4,4;166=4,4;167=4,4;168=4,4;169=4,4;170=4,4;171=4,4;172=4,4;173=4,4;174=4,4;175=4,4;176=4,4;177=4,4;178=4,4;179=4,4;180=4,4;181=4,4;182=4,4;183=4,4;184=4,4;185=4,4;186=4,4;187=4,4;188=4,4;189=4,4;190=4,4;191=4,4;192=4,4;193=4,4;194=4,4;195=4,4;196=4,4;197=4,4;198=4,4;199=4,4;200=4,4;201=4,4;202=4,4;203=4,4;204=4,4;205=4,4;206=4,4;207=4,4;208=4,4;209=4,4;210=4,4;211=4,4;212=4,4;213=4,4;214=4,4;215=4,4;216=4,4;217=4,4;218=4,4;219=4,4;220=4,4;221=4,4;222=4,4;223=4,4;224=4,4;225=4,4;226=4,4;227=4,4;228=4,4;229=4,4;230=4,4;231=4,4;232=4,4;233=4,4;234=4,4;235=4,4;236=4,4;237=4,4;238=4,4;239=4,4;240=4,4;241=4,4;242=4,4;243=4,4;244=4,4;245=4,4;246=4,4;247=4,4;248=4,4;249=4,4;250=4,4;251=4,4;252=4,4;253=4,4;254=4,4]",
                oAttrItems[15].strFlagSet, "SRN", "",
                oAttrItems[15]);

        oCmd5para[2] = new SParaItem(16, 0, 3, false, false, false,
                false, true, "", oAttrItems[16].strFlagSet, "SN",
                "", oAttrItems[16]);

        oCmd5para[3] = new SParaItem(3, 0, 4, false, false, false,
                false, true, "", oAttrItems[3].strFlagSet, "SN",
                "", oAttrItems[3]);

        oCmd5para[4] = new SParaItem(4, 0, 5, false, false, false,
                false, true, "", oAttrItems[4].strFlagSet, "SN",
                "", oAttrItems[4]);

        // Differs from command 4 only in its name, key, escaped label, the escaped string before
        // the array, and its second argument, 6.
        oCmds[5] = new SCmd(0, 6, 0, 9, -1, false, false,
                "UBL BRD", "\u89E3\u95ED\u5355\u677F", "", "",
                "", "UBL_BRD_146", "1 2", -1,
                "\u786E\u5B9E\u8981\u89E3\u95ED\u5355\u677F\u5417\uFF1F", oCmd5para);

        // A zero-length array rather than null, so the command still receives an array that can be
        // iterated.
        SParaItem[] oCmd6para = new SParaItem[0];

        oCmds[6] = new SCmd(0, 7, 0, 1, -1, false,
                false, "LST SOFTWARE",
                "\u67E5\u8BE2\u7F51\u5143\u8F6F\u4EF6\u7248\u672C", "", "",
                "", "LST_SOFTWARE_146", "", -1, "", oCmd6para);

        // Uses the same empty form as command 6. The position list after the key is also empty
        // because there are no parameters.
        SParaItem[] oCmd7para = new SParaItem[0];

        oCmds[7] = new SCmd(0, 8, 0, 1, -1, false,
                false, "LST VER",
                "\u67E5\u8BE2\u7F51\u5143\u5F53\u524D\u7248\u672C", "", "",
                "", "LST_VER_146", "", -1, "", oCmd7para);

        // Command 8 has three fixed parameters and no control strings. Its list after the key is
        // empty even though it has parameters.
        SParaItem[] oCmd8para = new SParaItem[3];

        oCmd8para[0] = new SParaItem(0, 3, 1, false, false, false,
                false, true, "", oAttrItems[0].strFlagSet, "CN",
                "", oAttrItems[0]);

        oCmd8para[1] = new SParaItem(17, 0, 2, false, false, false,
                false, true, "", oAttrItems[17].strFlagSet, "SRN",
                "", oAttrItems[17]);

        oCmd8para[2] = new SParaItem(18, 0, 3, false, false, false,
                false, true, "", oAttrItems[18].strFlagSet, "SN",
                "", oAttrItems[18]);

        oCmds[8] = new SCmd(0, 9, 0, 2, -1, false, false,
                "DSP CLKSTAT",
                "\u67E5\u8BE2\u65F6\u949F\u5F53\u524D\u72B6\u6001", "", "",
                "", "DSP_CLKSTAT_146", "", -1, "", oCmd8para);

        // Commands 9 and 10 build the same eleven-parameter chain: item 19 at position 2 sends 0
        // to position 3. The value at position 3 then chooses between two board-type lists, and
        // each list sends its names on to port parameters.
        SParaItem[] oCmd9para = new SParaItem[11];

        oCmd9para[0] = new SParaItem(0, 3, 1, false, false, false,
                false, true, "", oAttrItems[0].strFlagSet, "CN",
                "", oAttrItems[0]);

        // Only the value 0 is mapped; item 19 has no value list of its own.
        oCmd9para[1] = new SParaItem(19, 0, 2, true, false, false,
                false, true, "[VAR_OF_CONTROL:0=3]",
                oAttrItems[19].strFlagSet, "SRN", "",
                oAttrItems[19]);

        // For example, value 3 goes to position 7, the item 24 list; choosing E1_COVERBOARD there
        // leads to position 8 (item 25), and BACK_BOARD leads to position 10 (item 27). Value 6
        // goes to position 6, the item 23 list, whose two names both lead to position 10.
        oCmd9para[2] = new SParaItem(20, 0, 3, true, false, false,
                false, true,
                "[VAR_OF_CONTROL:0=7;1=7;2=7;3=7;4=7;5=7;6=6;7=6]",
                oAttrItems[20].strFlagSet, "SN", "",
                oAttrItems[20]);

        // Positions 4 and 5 wrap the single-name lists of items 21 and 22 and carry no control
        // strings of their own.
        oCmd9para[3] = new SParaItem(21, 3, 4, false, false, false,
                false, true, "", oAttrItems[21].strFlagSet, "SBT",
                "", oAttrItems[21]);

        oCmd9para[4] = new SParaItem(22, 3, 5, false, false, false,
                false, true, "", oAttrItems[22].strFlagSet, "SBT",
                "", oAttrItems[22]);

        oCmd9para[5] = new SParaItem(23, 3, 6, true, false, false,
                false, true,
                "[VAR_OF_CONTROL:BASE_BOARD=10;BACK_BOARD=10]",
                oAttrItems[23].strFlagSet, "SBT", "",
                oAttrItems[23]);

        oCmd9para[6] = new SParaItem(24, 3, 7, true, false, false,
                false, true,
                "[VAR_OF_CONTROL:E1_COVERBOARD=8;BACK_BOARD=10]",
                oAttrItems[24].strFlagSet, "SBT", "",
                oAttrItems[24]);

        // Positions 8 to 11 wrap items 25 to 28 in order. The control strings above name positions
        // 8 and 10.
        oCmd9para[7] = new SParaItem(25, 0, 8, false, false, false,
                false, true, "", oAttrItems[25].strFlagSet, "PN",
                "", oAttrItems[25]);

        oCmd9para[8] = new SParaItem(26, 0, 9, false, false, false,
                false, true, "", oAttrItems[26].strFlagSet, "PN",
                "", oAttrItems[26]);

        oCmd9para[9] = new SParaItem(27, 0, 10, false, false, false,
                false, true, "", oAttrItems[27].strFlagSet, "PN",
                "", oAttrItems[27]);

        oCmd9para[10] = new SParaItem(28, 0, 11, false, false, false,
                false, true, "", oAttrItems[28].strFlagSet, "PN",
                "", oAttrItems[28]);

        // The number after the position list is 2 here and in command 10, and -1 in every other
        // command.
        oCmds[9] = new SCmd(0, 10, 0, 2, -1, false, false,
                "DSP E1T1",
                "\u67E5\u8BE2E1/T1\u94FE\u8DEF\u72B6\u6001", "", "",
                "", "DSP_E1T1_146", "1 2", 2, "", oCmd9para);

        // Command 10 is built with the same parameter arguments as command 9, parameter for
        // parameter, but in new objects.
        SParaItem[] oCmd10para = new SParaItem[11];

        oCmd10para[0] = new SParaItem(0, 3, 1, false, false, false,
                false, true, "", oAttrItems[0].strFlagSet, "CN",
                "", oAttrItems[0]);

        oCmd10para[1] = new SParaItem(19, 0, 2, true, false, false,
                false, true, "[VAR_OF_CONTROL:0=3]",
                oAttrItems[19].strFlagSet, "SRN", "",
                oAttrItems[19]);

        oCmd10para[2] = new SParaItem(20, 0, 3, true, false, false,
                false, true,
                "[VAR_OF_CONTROL:0=7;1=7;2=7;3=7;4=7;5=7;6=6;7=6]",
                oAttrItems[20].strFlagSet, "SN", "",
                oAttrItems[20]);

        oCmd10para[3] = new SParaItem(21, 3, 4, false, false, false,
                false, true, "", oAttrItems[21].strFlagSet, "SBT",
                "", oAttrItems[21]);

        oCmd10para[4] = new SParaItem(22, 3, 5, false, false, false,
                false, true, "", oAttrItems[22].strFlagSet, "SBT",
                "", oAttrItems[22]);

        oCmd10para[5] = new SParaItem(23, 3, 6, true, false, false,
                false, true,
                "[VAR_OF_CONTROL:BASE_BOARD=10;BACK_BOARD=10]",
                oAttrItems[23].strFlagSet, "SBT", "",
                oAttrItems[23]);

        oCmd10para[6] = new SParaItem(24, 3, 7, true, false, false,
                false, true,
                "[VAR_OF_CONTROL:E1_COVERBOARD=8;BACK_BOARD=10]",
                oAttrItems[24].strFlagSet, "SBT", "",
                oAttrItems[24]);

        oCmd10para[7] = new SParaItem(25, 0, 8, false, false, false,
                false, true, "", oAttrItems[25].strFlagSet, "PN",
                "", oAttrItems[25]);

        oCmd10para[8] = new SParaItem(26, 0, 9, false, false, false,
                false, true, "", oAttrItems[26].strFlagSet, "PN",
                "", oAttrItems[26]);

        oCmd10para[9] = new SParaItem(27, 0, 10, false, false, false,
                false, true, "", oAttrItems[27].strFlagSet, "PN",
                "", oAttrItems[27]);

        oCmd10para[10] = new SParaItem(28, 0, 11, false, false, false,
                false, true, "", oAttrItems[28].strFlagSet, "PN",
                "", oAttrItems[28]);

        oCmds[10] = new SCmd(0, 11, 0, 2, -1, false, false,
                "DSP E1T1WORKMODE",
                "\u67E5\u8BE2E1/T1\u5DE5\u4F5C\u65B9\u5F0F", "", "",
                "", "DSP_E1T1WORKMODE_146", "1 2", 2, "",
                oCmd10para);

        // Command 11 has two fixed parameters and no control string. Position 2 wraps item 29,
        // which no other command uses.
        SParaItem[] oCmd11para = new SParaItem[2];

        oCmd11para[0] = new SParaItem(0, 3, 1, false, false, false,
                false, true, "", oAttrItems[0].strFlagSet, "CN",
                "", oAttrItems[0]);

        // The fifth argument is true here without a control string, as on the item 30 parameter of
        // command 12.
        oCmd11para[1] = new SParaItem(29, 0, 2, false, true, false,
                false, true, "", oAttrItems[29].strFlagSet, "SRN",
                "", oAttrItems[29]);

        oCmds[11] = new SCmd(0, 12, 0, 9, -1, false, false,
                "RST NPMU", "\u590D\u4F4DNPMU", "", "",
                "", "RST_NPMU_146", "1 2", -1,
                "\u786E\u5B9E\u8981\u590D\u4F4DNPMU\u5417\uFF1F", oCmd11para);

        // Like command 1, this command does not start with the item 0 parameter. Its single
        // parameter is item 30 at position 1, which matches the list 1 given after the key.
        SParaItem[] oCmd12para = new SParaItem[1];

        oCmd12para[0] = new SParaItem(30, 0, 1, false, true, false,
                false, true, "", oAttrItems[30].strFlagSet, "SRN",
                "", oAttrItems[30]);

        oCmds[12] = new SCmd(0, 13, 0, 9, -1, false, false,
                "RST NCMU", "\u590D\u4F4DNCMU", "", "",
                "", "RST_NCMU_146", "1", -1,
                "\u786E\u5B9E\u8981\u590D\u4F4DNCMU\u5417\uFF1F", oCmd12para);

        // Command 13 follows the command 0 pattern, using items 31 and 32 at positions 2 and 3.
        SParaItem[] oCmd13para = new SParaItem[5];

        oCmd13para[0] = new SParaItem(0, 3, 1, false, false, false,
                false, true, "", oAttrItems[0].strFlagSet, "CN",
                "", oAttrItems[0]);

        // Sends 0 to 3,3 (item 32), 4 and 5 to 5,5 (item 4), and every other accepted value to 4,4
        // (item 3). Unlike command 0 there is no key 14, because item 31 does not accept 14.
        oCmd13para[1] = new SParaItem(31, 0, 2, true, true, false,
                false, true,
                "[VAR_OF_CONTROL:0=3,3;6=4,4;7=4,4;8=4,4;11=4,4;12=4,4;20=4,4;21=4,4;22=4,4;23=4,4;24=4,4;25=4,4;26=4,4;27=4,4;28=4,4;29=4,4;30=4,4;31=4,4;32=4,4;33=4,4;34=4,4;35=4,4;36=4,4;37=4,4;38=4,4;39=4,4;40=4,4;41=4,4;42=4,4;43=4,4;44=4,4;45=4,4;46=4,4;47=4,4;48=4,4;49=4,4;50=4,4;51=4,4;52=4,4;53=4,4;54=4,4;55=4,4;56=4,4;57=4,4;58=4,4;59=4,4;60=4,4;61=4,4;62=4,4;63=4,4;64=4,4;65=4,4;66=4,4;67=4,4;68=4,4;69=4,4;70=4,4;71=4,4;72=4,4;73=4,4;74=4,4;75=4,4;76=4,4;77=4,4;78=4,4;79=4,4;80=4,4;81=4,4;82=4,4;83=4,4;84=4,4;85=4,4;86=4,4;87=4,4;88=4,4;89=4,4;90=4,4;91=4,4;92=4,4;93=4,4;94=4,4;95=4,4;96=4,4;97=4,4;98=4,4;99=4,4;100=4,4;101=4,4;102=4,4;103=4,4;104=4,4;105=4,4;106=4,4;107=4,4;108=4,4;109=4,4;110=4,4;111=4,4;112=4,4;113=4,4;114=4,4;115=4,4;116=4,4;117=4,4;118=4,4;119=4,4;120=4,4;121=4,4;122=4,4;123=4,4;124=4,4;125=4,4;126=4,4;127=4,4;128=4,4;129=4,4;130=4,4;131=4,4;132=4,4;133=4,4;134=4,4;135=4,4;136=4,4;137=4,4;138=4,4;139=4,4;140=4,4;141=4,4;142=4,4;143=4,4;144=4,4;145=4,4;146=4,4;147=4,4;148=4,4;149=4,4;150=4,4;151=4,4;152=4,4;153=4,4;154=4,4;155=4,4;156=4,4;157=4,4;158=4,4;159=4,4;160=4,4;161=4,4;162=4,4;163=4,4;164=4,4;165=4,4;166=4,4;167=4,4;168=4,4;169=4,4;170=4,4;171=4,4;172=4,4;173=4,4;174=4,4;175=4,4;176=4,4;177=4,4;178=4,4;179=4,4;180=4,4;181=4,4;182=4,4;183=4,4;184=4,4;185=4,4;186=4,4;187=4,4;188=4,4;189=4,4;190=4,4;191=4,4;192=4,4;193=4,4;194=4,4;195=4,4;196=4,4;197=4,4;198=4,4;199=4,4;200=4,4;201=4,4;202=4,4;203=4,4;204=4,4;205=4,4;206=4,4;207=4,4;208=4,4;209=4,4;210=4,4;211=4,4;212=4,4;213=4,4;214=4,4;215=4,4;216=4,4;217=4,4;218=4,4;219=4,4;220=4,4;221=4,4;222=4,4;223=4,4;224=4,4;225=4,4;226=4,4;227=4,4;228=4,4;229=4,4;230=4,4;231=4,4;232=4,4;233=4,4;234=4,4;235=4,4;236=4,4;237=4,4;238=4,4;239=4,4;240=4,4;241=4,4;242=4,4;243=4,4;244=4,4;245=4,4;246=4,4;247=4,4;248=4,4;249=4,4;250=4,4;251=4,4;252=4,4;253=4,4;254=4,4;4=5,5;5=5,5]",
                oAttrItems[31].strFlagSet, "SRN", "",
                oAttrItems[31]);

        oCmd13para[2] = new SParaItem(32, 0, 3, false, false, false,
                false, true, "", oAttrItems[32].strFlagSet, "SN",
                "", oAttrItems[32]);

        oCmd13para[3] = new SParaItem(3, 0, 4, false, false, false,
                false, true, "", oAttrItems[3].strFlagSet, "SN",
                "", oAttrItems[3]);

        oCmd13para[4] = new SParaItem(4, 0, 5, false, false, false,
                false, true, "", oAttrItems[4].strFlagSet, "SN",
                "", oAttrItems[4]);

        // An LST command, so the fourth argument is 1. Its position list 1 2 names the same
        // leading pair as commands 0 and 3.
        oCmds[13] = new SCmd(0, 14, 0, 1, -1, false,
                false, "LST BRDINFO",
                "\u67E5\u8BE2\u5355\u677F\u5236\u9020\u4FE1\u606F", "", "",
                "", "LST_BRDINFO_146", "1 2", -1, "",
                oCmd13para);

        // Commands 14 and 15 share one chain: item 19 sends 0 or 1 to position 3, item 33 sends 0
        // to 5 to position 4, and UNCHANNELLED_COVERBOARD at position 4 leads on to position 5.
        SParaItem[] oCmd14para = new SParaItem[5];

        oCmd14para[0] = new SParaItem(0, 3, 1, false, false, false,
                false, true, "", oAttrItems[0].strFlagSet, "CN",
                "", oAttrItems[0]);

        // For example, value 1 goes to position 3, the item 33 parameter, and a value of 2 there
        // then goes to position 4.
        oCmd14para[1] = new SParaItem(19, 0, 2, true, false, false,
                false, true, "[VAR_OF_CONTROL:0=3;1=3]",
                oAttrItems[19].strFlagSet, "SRN", "",
                oAttrItems[19]);

        oCmd14para[2] = new SParaItem(33, 0, 3, true, false, false,
                false, true,
                "[VAR_OF_CONTROL:0=4;1=4;2=4;3=4;4=4;5=4]",
                oAttrItems[33].strFlagSet, "SN", "",
                oAttrItems[33]);

        oCmd14para[3] = new SParaItem(34, 3, 4, true, false, false,
                false, true,
                "[VAR_OF_CONTROL:UNCHANNELLED_COVERBOARD=5]",
                oAttrItems[34].strFlagSet, "SBT", "",
                oAttrItems[34]);

        // The end of the chain: it has its own key, STM1N, and wraps item 35, which presets 0.
        oCmd14para[4] = new SParaItem(35, 0, 5, false, false, false,
                false, true, "", oAttrItems[35].strFlagSet,
                "STM1N", "", oAttrItems[35]);

        oCmds[14] = new SCmd(0, 15, 0, 2, -1, false, false,
                "DSP STM1",
                "\u67E5\u8BE2Iub\u5149\u63A5\u53E3\u72B6\u6001", "", "",
                "", "DSP_STM1_146", "1 2", -1, "", oCmd14para);

        // Command 15 uses the same parameter arguments as command 14, but in new objects.
        SParaItem[] oCmd15para = new SParaItem[5];

        oCmd15para[0] = new SParaItem(0, 3, 1, false, false, false,
                false, true, "", oAttrItems[0].strFlagSet, "CN",
                "", oAttrItems[0]);

        oCmd15para[1] = new SParaItem(19, 0, 2, true, false, false,
                false, true, "[VAR_OF_CONTROL:0=3;1=3]",
                oAttrItems[19].strFlagSet, "SRN", "",
                oAttrItems[19]);

        oCmd15para[2] = new SParaItem(33, 0, 3, true, false, false,
                false, true,
                "[VAR_OF_CONTROL:0=4;1=4;2=4;3=4;4=4;5=4]",
                oAttrItems[33].strFlagSet, "SN", "",
                oAttrItems[33]);

        oCmd15para[3] = new SParaItem(34, 3, 4, true, false, false,
                false, true,
                "[VAR_OF_CONTROL:UNCHANNELLED_COVERBOARD=5]",
                oAttrItems[34].strFlagSet, "SBT", "",
                oAttrItems[34]);

        oCmd15para[4] = new SParaItem(35, 0, 5, false, false, false,
                false, true, "", oAttrItems[35].strFlagSet,
                "STM1N", "", oAttrItems[35]);

        oCmds[15] = new SCmd(0, 16, 0, 2, -1, false, false,
                "DSP STM1WORKMODE",
                "\u67E5\u8BE2Iub\u5149\u63A5\u53E3\u5DE5\u4F5C\u65B9\u5F0F", "", "",
                "", "DSP_STM1WORKMODE_146", "1 2", -1, "",
                oCmd15para);

        // Holds a single group, so index 0 is its only slot.
        opGrpItems = new SOpGrpItem[1];

        // The int list holds the second arguments of all sixteen SCmd objects, 1 to 16. A new
        // command's number would not appear here unless added to this list.
        opGrpItems[0] = new SOpGrpItem(0, "Single",
                new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16 });

    }
}
