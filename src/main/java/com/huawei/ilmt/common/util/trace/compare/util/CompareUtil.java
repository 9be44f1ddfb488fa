/*
 * Static helpers shared by the message comparison screens. Logging goes through DebugTracer with a
 * "[Compare] -- " prefix and a level filter. Message text comes from the CompareResource singleton
 * and can be filled in with MessageFormat. Before two selected messages are compared, or one is
 * explained, checkCmpMsg and checkExplainMsg run ordered checks and return localized error text,
 * or null when the messages pass. The summary and detail strings in checkCmpMsg's map match the
 * two parameters of showDetailMsgDlg. formatMsgType normalizes message types so the same type read
 * from different sources compares equal.
 */
package com.huawei.ilmt.common.util.trace.compare.util;

import com.huawei.ilmt.common.util.trace.compare.control.MsgCompareEntry;
import com.huawei.ilmt.common.util.trace.compare.resource.CompareResource;
import com.huawei.ilmt.extern.common.util.trace.msgCompare.SelectedMsgInfoStruct;
import com.huawei.ilmt.extern.common.utilcomponent.DetailMessageDlg;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;

import java.awt.Frame;
import java.awt.Window;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;

/**
 * 系统对比界面工具类
 */
public final class CompareUtil {
    // 格式化的每行字符个数,是和格式化Summary有区别的
    private static final int TIP_CHAR_LEN_PER_LINE = 100;

    /**
     * <pre>
     * log
     * Description: 对比界面打印日志
     * 参数 int:打印日志级别
     *      String:类名
     *      String:方法名
     *      String：提示信息
     * </pre>
     * 
     */
    public static void log(int iTraceLevel, String strClass, String strMethod, String strMsg) {
        // Two gates must both pass: debug tracing is enabled, and the configured trace level is
        // not above iTraceLevel. For example, a configured level of 2 drops a level-1 message but
        // lets level 2 or 3 through.
        if (!DebugTracer.isEnableDebug()) {
            return;
        }
        if (DebugTracer.getTraceLogLevel() > iTraceLevel) {
            return;
        }
        // The class name gets the "[Compare] -- " prefix, which marks every entry written through
        // this helper.
        DebugTracer.trace(iTraceLevel, new StringBuffer().append("[Compare] -- ").append(strClass).toString(),
            strMethod, strMsg);
    }

    /**
     * <pre>
     * isEmpty
     * Description: 判断是String是否为空<br>
     * 参数 String:字符串
     *  返回值:判断是否正确,boolean
     * </pre>
     * 
     */
    public static boolean isEmpty(String str) {
        // Null and zero-length strings count as empty; a string holding only spaces does not.
        if ((null == str) || (1 > str.length())) {
            return true;
        }
        return false;
    }

    /**
     * <pre>
     * isEmpty
     * Description: 比较时判断对象是否存在<br>
     * 参数 Object: 需要判断的对象
     *  返回值:判断是否正确,boolean
     * </pre>
     * 
     */
    public static boolean isEmpty(Object obj) {
        // Only null counts as empty. A String passed with static type Object resolves to this
        // overload, so "" is not empty here.
        if (null == obj) {
            return true;
        }
        return false;
    }

    /**
     * <pre>
     * isEmpty
     * Description: 判断Object数组是否为空<br>
     * 参数 Object[]: 需要判断的数组
     *  返回值:判断是否正确,boolean
     * </pre>
     * 
     */
    public static boolean isEmpty(Object[] obj) {
        // Null and zero-length arrays count as empty; an array that holds only null elements does
        // not.
        if ((null == obj) || obj.length < 1) {
            return true;
        }
        return false;
    }

    /**
     * <pre>
     * getMessage
     * Description: 获取资源文件中的值<br>
     * 参数 String: 资源文件的key值
     *      String[]: 资源文件的格式化对象值
     *  返回值:String类型资源中的值
     * </pre>
     * 
     */
    public static String getMessage(String strKey, String[] args) {
        // The resource value is used as a MessageFormat pattern, so {0}, {1} and so on are
        // replaced by args in order, and single quotes in the value follow MessageFormat quoting
        // rules.
        MessageFormat format = new MessageFormat(CompareResource.getInstance().getString(strKey));
        return format.format(args);
    }

    /**
     * <pre>
     * getMessage
     * Description: 获取资源文件中的值<br>
     * 参数 String: 资源文件的key值
     *  返回值:String类型资源中的值
     * </pre>
     * 
     */
    public static String getMessage(String strKey) {
        // Returns the raw resource value with no placeholder substitution; a null key yields an
        // empty string from CompareResource.
        return CompareResource.getInstance().getString(strKey);
    }

    /**
     * <pre>
     * formatTip
     * Description: 此方法对tip进行格式调整，以换行符<br>
     * 参数 String: 需要处理的tip项
     *  返回值:处理后的的String类型资源中的值
     * </pre>
     * 
     */
    public static String formatTip(String originalTipText) {
        // Wraps at the default of 100 characters per line.
        return formatTip(originalTipText, TIP_CHAR_LEN_PER_LINE);
    }

    /**
     * <pre>
     * formatTip
     * Description: 此方法对tip进行格式调整，以换行符<br>
     * 参数 String:需要处理的tip项
     *      int :每行的字符数
     *  返回值:处理后的的String类型资源中的值
     * </pre>
     * 
     */
    public static String formatTip(String originalTipText, int lenPerLine) {
        // Null or empty text and a non-positive width return the input unchanged, which also keeps
        // the division below from dividing by zero.
        if (isEmpty(originalTipText) || lenPerLine <= 0) {
            return originalTipText;
        }
        int len = originalTipText.length();
        // Only text strictly longer than one line is wrapped. Text of exactly lenPerLine
        // characters comes back as is, without HTML tags.
        if (lenPerLine < len) {
            // The extra 20 characters of capacity leave room for the added tags.
            StringBuffer tipText = new StringBuffer(len + 20);
            tipText.append("<html>");
            // iSubs counts full-width chunks. For example, 250 characters at 100 per line gives 2:
            // characters 0-99 and 100-199 are each followed by <br>, and 200-249 come last, before
            // </html>.
            int iSubs = len / lenPerLine;
            for (int i = 0; i < iSubs; i++) {
                String sub1 = originalTipText.substring(lenPerLine * i, lenPerLine * (i + 1));
                tipText.append(sub1).append("<br>");
            }
            // The remainder after the last full chunk; it is empty when len is an exact multiple
            // of lenPerLine.
            tipText.append(originalTipText.substring(lenPerLine * iSubs)).append("</html>");
            return tipText.toString();
        } else {
            return originalTipText;
        }
    }

    /**
     * <pre>
     * showDetailMsgDlg
     * Description: 此方法对弹出的DetailMessage进行统一处理<br>
     * 参数 String:弹出对话框中的summary内容
     *      String:弹出对话框中的detailMessage内容
     * </pre>
     * 
     */
    public static void showDetailMsgDlg(String summary, String detailMsg) {
        // The framework's main frame is the default dialog parent.
        Window parentComp = FrameworkUtilities.getMainFrame();
        // When the compare frame exists and is visible, it is restored from a minimized state and
        // used as the parent instead, so the dialog opens over the compare window.
        if (!isEmpty(MsgCompareEntry.getInstance().getMsgCmpFrame())) {
            if (MsgCompareEntry.getInstance().getMsgCmpFrame().isVisible()) {
                MsgCompareEntry.getInstance().getMsgCmpFrame().setState(Frame.NORMAL);
                parentComp = MsgCompareEntry.getInstance().getMsgCmpFrame();
            }
        }
        String title = CompareResource.getInstance().getString("DIALOG.TITLE.PROMPT");
        // The dialog gets a localized prompt title, a single localized OK button and the
        // information message type before it is shown.
        DetailMessageDlg detailMessageDlg = new DetailMessageDlg(parentComp, title, summary, detailMsg);
        detailMessageDlg.setButtons(0, CompareUtil.getMessage("BUTTON.OK"), null);
        detailMessageDlg.setMessageType(JOptionPane.INFORMATION_MESSAGE);
        detailMessageDlg.setOptionType(0);
        detailMessageDlg.showMessageDlg();
    }

    /**
     * <pre>
     * checkCmpMsg
     * Description: 此方法检查两条msg能否进行对比<br>
     * 参数 SelectedMsgInfoStruct:左侧进行对比的msg
     *      SelectedMsgInfoStruct:右侧进行对比的msg
     *      boolean:true 表示组对比中的第一对msg
     * 返回 错误提示信息的Map，可以对比时返回null
     * </pre>
     * 
     */
    public static Map checkCmpMsg(SelectedMsgInfoStruct leftCmpMsg, SelectedMsgInfoStruct rightCmpMsg,
        boolean bTheFirstPairInGroupCmp) {
        // Checks run in a fixed order and the first failure wins: missing message, unparsable
        // category -1, PRT category 2, differing types, then differing categories. Each failure
        // returns a new map with SUMMARY_MSG and DETAIL_MSG entries, taken from the FIRSTPAIR
        // resource keys when bTheFirstPairInGroupCmp is true.
        if (isEmpty(leftCmpMsg) || isEmpty(rightCmpMsg)) {
            log(1, "CompareUtil",
                "canMsgCompare(SelectedMsgInfoStruct leftCmpMsg, SelectedMsgInfoStruct rightCmpMsg)",
                "leftCmpMsg or rightCmpMsg is null!");
            Map errorMsgMap = new HashMap(2);
            if (bTheFirstPairInGroupCmp) {
                errorMsgMap.put("SUMMARY_MSG", getMessage("INFO.FIRSTPAIR.COMPARE_CANTEXPLAIN.SUMMARY"));
                errorMsgMap.put("DETAIL_MSG", getMessage("INFO.FIRSTPAIR.COMPARE_CANTEXPLAIN.DETAIL"));
            } else {
                errorMsgMap.put("SUMMARY_MSG", getMessage("INFO.COMPARE_CANTEXPLAIN.SUMMARY"));
                errorMsgMap.put("DETAIL_MSG", getMessage("INFO.COMPARE_CANTEXPLAIN.DETAIL"));
            }
            return errorMsgMap;
        }
        // 分类-1表示无法解析
        if (-1 == leftCmpMsg.getMsgCategory()
            || -1 == rightCmpMsg.getMsgCategory()) {
            log(1, "CompareUtil",
                "canMsgCompare(SelectedMsgInfoStruct leftCmpMsg, SelectedMsgInfoStruct rightCmpMsg)",
                "can't explain the msg!");
            // An unparsable message reports the same resource keys as a missing one, so the user
            // sees the same cannot-explain text in both cases.
            Map errorMsgMap = new HashMap(2);
            if (bTheFirstPairInGroupCmp) {
                errorMsgMap.put("SUMMARY_MSG", getMessage("INFO.FIRSTPAIR.COMPARE_CANTEXPLAIN.SUMMARY"));
                errorMsgMap.put("DETAIL_MSG", getMessage("INFO.FIRSTPAIR.COMPARE_CANTEXPLAIN.DETAIL"));
            } else {
                errorMsgMap.put("SUMMARY_MSG", getMessage("INFO.COMPARE_CANTEXPLAIN.SUMMARY"));
                errorMsgMap.put("DETAIL_MSG", getMessage("INFO.COMPARE_CANTEXPLAIN.DETAIL"));
            }
            return errorMsgMap;
        }
        // 分类2表示PRT消息
        if (2 == leftCmpMsg.getMsgCategory()
            || 2 == rightCmpMsg.getMsgCategory()) {
            log(1, "CompareUtil",
                "canMsgCompare(SelectedMsgInfoStruct leftCmpMsg, SelectedMsgInfoStruct rightCmpMsg)",
                "there is PRT msg!");
            // Either side being PRT is enough to reject the pair, including when both sides are
            // PRT.
            Map errorMsgMap = new HashMap(2);
            if (bTheFirstPairInGroupCmp) {
                errorMsgMap.put("SUMMARY_MSG", getMessage("INFO.FIRSTPAIR.PRT.SUMMARY"));
                errorMsgMap.put("DETAIL_MSG", getMessage("INFO.FIRSTPAIR.PRT.DETAIL"));
            } else {
                errorMsgMap.put("SUMMARY_MSG", getMessage("INFO.PRT.SUMMARY"));
                errorMsgMap.put("DETAIL_MSG", getMessage("INFO.PRT.DETAIL"));
            }
            return errorMsgMap;
        }
        // Types are compared after one leading '<' or '>' is stripped, so ">IMM" and "IMM" count
        // as equal.
        String leftMsgType = formatMsgType(leftCmpMsg.getMsgType());
        String rightmsgType = formatMsgType(rightCmpMsg.getMsgType());
        if (!leftMsgType.equals(rightmsgType)) {
            log(1, "CompareUtil",
                "canMsgCompare(SelectedMsgInfoStruct leftCmpMsg, SelectedMsgInfoStruct rightCmpMsg)",
                "msg type is diffrent!");
            Map errorMsgMap = new HashMap(2);
            // The detail text shows the original, unstripped types, each wrapped in localized
            // quote marks, as arguments {0} and {1}.
            String[] args =
                new String[] {new StringBuffer().append(getMessage("DOUBLE_QUOTATION_LEFTSIDE"))
                    .append(leftCmpMsg.getMsgType()).append(getMessage("DOUBLE_QUOTATION_RIGHTSIDE")).toString(),
                    new StringBuffer().append(getMessage("DOUBLE_QUOTATION_LEFTSIDE"))
                        .append(rightCmpMsg.getMsgType()).append(getMessage("DOUBLE_QUOTATION_RIGHTSIDE")).toString()};
            if (bTheFirstPairInGroupCmp) {
                errorMsgMap.put("SUMMARY_MSG", getMessage("INFO.FIRSTPAIR.DIFFMSGTYPE.SUMMARY"));
                errorMsgMap.put("DETAIL_MSG", getMessage("INFO.FIRSTPAIR.DIFFMSGTYPE.DETAIL", args));
            } else {
                errorMsgMap.put("SUMMARY_MSG", getMessage("INFO.DIFFMSGTYPE.SUMMARY"));
                errorMsgMap.put("DETAIL_MSG", getMessage("INFO.DIFFMSGTYPE.DETAIL", args));
            }
            return errorMsgMap;
        }
        // Reached only when the normalized types are equal and neither category is -1 or 2. Two
        // messages of the same type but different categories are still rejected, using the TXTBIN
        // keys.
        if (leftCmpMsg.getMsgCategory() != rightCmpMsg.getMsgCategory()) {
            log(1, "CompareUtil",
                "canMsgCompare(SelectedMsgInfoStruct leftCmpMsg, SelectedMsgInfoStruct rightCmpMsg)",
                "one is txt, the other one is DLL!");
            Map errorMsgMap = new HashMap(2);
            if (bTheFirstPairInGroupCmp) {
                errorMsgMap.put("SUMMARY_MSG", getMessage("INFO.FIRSTPAIR.TXTBIN.SUMMARY"));
                errorMsgMap.put("DETAIL_MSG", getMessage("INFO.FIRSTPAIR.TXTBIN.DETAIL"));
            } else {
                errorMsgMap.put("SUMMARY_MSG", getMessage("INFO.TXTBIN.SUMMARY"));
                errorMsgMap.put("DETAIL_MSG", getMessage("INFO.TXTBIN.DETAIL"));
            }
            return errorMsgMap;
        }
        // Null means the pair passed every check and can be compared.
        return null;
    }

    /**
     * <pre>
     * 如果msg为空、无法解析（分类-1）或者为PRT消息（分类2），则不支持解析
     * </pre>
     * 
     */
    public static String checkExplainMsg(SelectedMsgInfoStruct msgInfoStruct) {
        // A missing message, missing message data or category -1 all produce the generic
        // unsupported-explain text.
        if (isEmpty(msgInfoStruct) || isEmpty(msgInfoStruct.getMsgData())
            || -1 == msgInfoStruct.getMsgCategory()) {
            log(1, "CompareUtil",
                "checkMsgCanExplain(SelectedMsgInfoStruct leftCmpMsg)", new StringBuffer().append(
                    "can't explain the msg: ").append(msgInfoStruct).toString());
            String errorMsg = getMessage("INFO.DONT_SUPPORT_EXPLAIN");
            return errorMsg;
        }
        // Category 2 (PRT) gets its own text; any other category passes and null is returned.
        if (2 == msgInfoStruct.getMsgCategory()) {
            log(1, "CompareUtil",
                "checkMsgCanExplain(SelectedMsgInfoStruct leftCmpMsg)", new StringBuffer().append(
                    "there is PRT msg: ").append(msgInfoStruct).toString());
            String errorMsg = getMessage("INFO.CANNOT_EXPLAIN_PRT");
            return errorMsg;
        }
        return null;
    }

    /**
     * <pre>
     * formatMsgType
     * Description: 此方法进行MsgType的格式化,去掉'<'或'>'前辍 <br>
     * 参数 String:原msg start字符串
     * 返回: MsgType的start字符串
     * </pre>
     * 
     */
    public static String formatMsgType(String originalMsgType) {
        // Null and empty input is returned unchanged.
        if (isEmpty(originalMsgType)) {
            return originalMsgType;
        }
        // 对于txt和dlt分析出来的msgtype格式不同，可能有<,>前辍,抓取文件对比的时候没有这个前辍
        // IMM有的msgType为>IMM，()，ACT；后台打印出来的为IMM，()，ACT,所以统一加上或者去掉<，>,这里的处理规则是去掉前辍
        if (originalMsgType.charAt(0) != '<' && originalMsgType.charAt(0) != '>') {
            return originalMsgType;
        }
        String msgType = "";
        if (originalMsgType.charAt(0) == '<' || originalMsgType.charAt(0) == '>') {
            // Only the first character is dropped: ">IMM" becomes "IMM" and "<<X" becomes "<X". A
            // lone "<" or ">" is logged and yields an empty string.
            if (originalMsgType.length() > 1) {
                msgType = originalMsgType.substring(1);
            } else {
                log(1, "CompareUtil", "formatMsgType", "msgType only has '<' or '>'!");
            }
        }
        return msgType;
    }
}
