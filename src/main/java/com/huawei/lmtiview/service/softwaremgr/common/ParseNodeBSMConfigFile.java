/*
 * Reads a software-management configuration file into nested HashMaps and turns range strings
 * taken from it into lists of IntegerFieldRange. readConfileFile loads the file through
 * CommStyleManager and groups each section's item hashes under the section name. The static
 * helpers parse range text in three levels: getAllRangeList splits on '#', getRangeList splits
 * each part on ',', and getIntegerRange turns each "a" or "a-b" token into an IntegerFieldRange.
 * The String-returning getIntegerRange overload picks the first entry of the first list for
 * display as a default.
 */
package com.huawei.lmtiview.service.softwaremgr.common;

import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.util.DebugTracer;

import java.util.ArrayList;
import java.util.HashMap;

public class ParseNodeBSMConfigFile {
    // 用于在连续区间中间分割一个不连续的情况或配置文件中在不连续情况中分离数字区间范围
    public static final String SUBRACK_NO_SLOT_NO_SPLIT_FLAG = "#";

    // 连续区间中不连续之间的分割的正文
    public static final String RANGE_LIST_SPLIT_FLAG = ",";

    // 连续区间的展现形式，“-”为独立标志字符串对应正文“范围”
    public static final String RANGE_SPLIT_FLAG = "-";

    // 配置文件中对应的元素属性取值为“范围”
    public static final String RANGE_ATTRIBUTE_NAME = "range";

    //  配置文件中对应的元素属性取值为“默认”
    public static final String DEFAULT_ATTRIBUTE_NAME = "default";

    /**
     * Returns a map from section name to its contents. Sections with several items map to an inner
     * HashMap from item name to that item's hash, while Operation Type, Upgrade NodeB Software,
     * Upgrade BOOTROM and Upgrade Patch map straight to a single item hash. All puts into
     * SMConfigMAP come after every lookup, so if loading or any lookup throws, the exception is
     * logged and an empty map is returned.
     */
    public HashMap readConfileFile(String path) {
        CommStyleInfo info;
        HashMap Board_Cabinet_Map,
                Board_Subrack_Map,
                Board_Slot_Map,
                Board_BoardType_Map,
                HPatch_Board_Subrack_Map,
                HPatch_Board_Slot_Map,
                HPatch_Board_BoardType_Map,
                BootRom_Map,
                Patch_UpDate_Map,
                upgradeNodeB_Map,
                operationTypeMap,
                otherFile_Subrack_Map,
                otherFile_Slot_Map,
                otherFile_Cabinet_Map,
                RRU_Subrack_Map,
                RRU_Slot_Map,
                otherFile_CPU_Map;
        HashMap activeRRU_MAP, activeBoard_MAP, otherFile_MAP, patchBoard_MAP, SMConfigMAP;
        HashMap downloadConfig_Map;
        SMConfigMAP = new HashMap();
        try {
            info = CommStyleManager.getInstance().getAbsCommStyleFile(path);

            // The Operation Type item of the "SoftwareMgr SMConfig" section is published under the
            // top-level key "Operation Type".
            operationTypeMap = info.getParasItemHash("SoftwareMgr SMConfig",
                                                     "Operation Type");

            activeRRU_MAP = new HashMap();
            activeBoard_MAP = new HashMap();
            patchBoard_MAP = new HashMap();
            otherFile_MAP = new HashMap();
            RRU_Subrack_Map = info.getParasItemHash("Active RRU", "Subrack No");
            RRU_Slot_Map = info.getParasItemHash("Active RRU", "Slot No");
            activeRRU_MAP.put("Subrack No", RRU_Subrack_Map);
            activeRRU_MAP.put("Slot No", RRU_Slot_Map);
            Board_Cabinet_Map = info.getParasItemHash("Active Board",
                    "Cabinet No");
            Board_Subrack_Map = info.getParasItemHash("Active Board",
                    "Subrack No");
            Board_Slot_Map = info.getParasItemHash("Active Board", "Slot No");
            Board_BoardType_Map = info.getParasItemHash("Active Board",
                    "Board Type");
            activeBoard_MAP.put("Cabinet No", Board_Cabinet_Map);
            activeBoard_MAP.put("Subrack No", Board_Subrack_Map);
            activeBoard_MAP.put("Slot No", Board_Slot_Map);
            activeBoard_MAP.put("Board Type", Board_BoardType_Map);

            //得到Patch信息
            HPatch_Board_Subrack_Map = info.getParasItemHash("Activate Board Patch", "Subrack No");
            HPatch_Board_Slot_Map = info.getParasItemHash("Activate Board Patch", "Slot No");
            HPatch_Board_BoardType_Map = info.getParasItemHash("Activate Board Patch", "Board Type");
            //用来存放所有返回的消息
            patchBoard_MAP.put("Subrack No", HPatch_Board_Subrack_Map);
            patchBoard_MAP.put("Slot No", HPatch_Board_Slot_Map);
            patchBoard_MAP.put("Board Type", HPatch_Board_BoardType_Map);

            BootRom_Map = info.getParasItemHash("Upgrade BOOTROM",
                    "Download by Configuration");
            //得到Patch信息
            Patch_UpDate_Map = info.getParasItemHash("Upgrade Patch", "Download by Configuration");
            downloadConfig_Map = info.getParasItemHash("Upgrade NodeB Software",
                    "Download by Configuration");
            upgradeNodeB_Map = new HashMap();
            upgradeNodeB_Map.put("Download by Configuration",
                                 downloadConfig_Map);
            otherFile_Subrack_Map = info.getParasItemHash("Other File Transfer", "Subrack No");
            otherFile_Slot_Map = info.getParasItemHash("Other File Transfer", "Slot No");
            otherFile_Cabinet_Map = info.getParasItemHash("Other File Transfer", "Cabinet No");
            otherFile_CPU_Map = info.getParasItemHash("Other File Transfer", "CPU No");

            otherFile_MAP.put("Subrack No", otherFile_Subrack_Map);
            otherFile_MAP.put("Slot No", otherFile_Slot_Map);
            otherFile_MAP.put("Cabinet No", otherFile_Cabinet_Map);
            otherFile_MAP.put("CPU No", otherFile_CPU_Map);
            SMConfigMAP.put("Other File Transfer", otherFile_MAP);
            //用来存放所有返回的消息
            SMConfigMAP.put("Operation Type", operationTypeMap);
            SMConfigMAP.put("Active RRU", activeRRU_MAP);
            SMConfigMAP.put("Active Board", activeBoard_MAP);
            //用来存放所有返回的消息
            SMConfigMAP.put("Activate Board Patch", patchBoard_MAP);
            // Upgrade NodeB Software is published as the bare "Download by Configuration" hash,
            // not wrapped in an inner map like the multi-item sections.
            SMConfigMAP.put("Upgrade NodeB Software", downloadConfig_Map);
            SMConfigMAP.put("Upgrade BOOTROM", BootRom_Map);
            //用来存放所有返回的消息
            SMConfigMAP.put("Upgrade Patch", Patch_UpDate_Map);
        }catch (Exception ex) {
            DebugTracer.trace(ex);
        }
        return SMConfigMAP;
    }

    /**
     * 将在配置文件读出的连续区间字符串转换为形式化连续区间序列（ArrayList）的ArrayList，
     * 以表现形式“ArrayList1#ArrayList2#...”
     * @param allRanges String 在配置文件读出的连续区间字符串，就是Subrack No或Slot No值
     * @return ArrayList “(ArrayList)#……”,
     *                   其中每个ArrayList为IntegerFieldRange的ArrayList,
     *                   ArrayList个数取决于字符串“#”分割部分个数
     */
    public static ArrayList getAllRangeList(String allRanges) {
        // Null or empty input gives an empty list rather than null, so callers can iterate over
        // the result directly.
        if ((allRanges == null) || (allRanges.length() == 0)) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "ParseNodeBSMConfigFile",
                    "getAllRangeList()", "allRanges == null || allRanges == ''");
            return new ArrayList();
        }
        ArrayList allRangeList = new ArrayList();
        ArrayList rangeList = null;
        // Example: "0-2,5#7" splits into "0-2,5" and "7", giving two lists of two and one
        // IntegerFieldRange. Parts that getRangeList rejects, such as the empty text between "##",
        // are skipped.
        String[] rangeArr = allRanges.split(SUBRACK_NO_SLOT_NO_SPLIT_FLAG);
        for (int i = 0; i < rangeArr.length; i++) {
            rangeList = ParseNodeBSMConfigFile.getRangeList(rangeArr[i]);
            if (rangeList != null) {
                // A shallow clone is added, holding the same IntegerFieldRange objects, and the
                // working list is then cleared.
                allRangeList.add(rangeList.clone());
                rangeList.clear();
            }
        }
        return allRangeList;
    }

    // 将在配置文件读出的形如"a-b,c,d-e,f,g.."的连续区间字符串（Subrack No或Slot No值）
    // 转换为IntegerFieldRange的ArrayList
    public static ArrayList getRangeList(String ranges) {
        // Unlike getAllRangeList, this returns null for null or empty input, and that null is what
        // getAllRangeList uses to skip a part.
        if ((ranges == null) || (ranges.length() == 0)) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "ParseNodeBSMConfigFile",
                    "getAllRangeList()", "ranges == null || ranges == ''");
            return null;
        }
        ArrayList rangeList = new ArrayList();
        IntegerFieldRange intRange = null;
        // Tokens that getIntegerRange cannot turn into a range, such as an empty token from ",,"
        // or "1-2-3", are dropped, so the list may be shorter than the token count or empty.
        String[] rangeArr = ranges.split(RANGE_LIST_SPLIT_FLAG);
        for (int i = 0; i < rangeArr.length; i++) {
            intRange = ParseNodeBSMConfigFile.getIntegerRange(rangeArr[i]);
            if (intRange != null) {
                rangeList.add(intRange);
            }
        }
        return rangeList;
    }


    // 将在配置文件读出的连续区间字符串转化为IntegerFieldRange对象
    public static IntegerFieldRange getIntegerRange(String range) {
        IntegerFieldRange intRange = null;
        if ((range == null) || (range.length() == 0)) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "ParseNodeBSMConfigFile",
                                          "getIntegerRange()",
                                          "range == null || range == ''");
            return intRange;
        }
        // One token becomes a single-value range, two tokens a from-to range, and any other count
        // gives null. Example: "3-6" gives IntegerFieldRange("3", "6"), while "-3" splits into ""
        // and "3" and also reaches the two-argument constructor.
        String[] rangeArr = range.split(RANGE_SPLIT_FLAG);
        if (rangeArr.length == 1) {
            intRange = new IntegerFieldRange(rangeArr[0]);
        } else if (rangeArr.length == 2) {
            intRange = new IntegerFieldRange(rangeArr[0], rangeArr[1]);
        }
        return intRange;
    }

    // 取得Default列表中第一个区间序列的第一个取值，以便显示在Subrack No或Slot No输入框中
    public static String getIntegerRange(ArrayList defaultList) {
        // Returns an empty string if the outer list or its first inner list is empty; otherwise
        // the first element of the first inner list is cast to String.
        String defaultStr = "";
        if (defaultList.size() > 0) {
            if (((ArrayList)defaultList.get(0)).size() > 0) {
                defaultStr = (String)((ArrayList)defaultList.get(0)).
                             get(0);
            }
        }
        return defaultStr;
    }
}
