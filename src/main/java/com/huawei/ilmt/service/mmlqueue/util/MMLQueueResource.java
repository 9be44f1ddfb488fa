/*
 * Holds the MML queue module's UI text and code constants. Display strings are looked up once,
 * when the class loads, from the mmlqueue resource bundle through getString. The int constants tag
 * queue operations and table row actions.
 */
package com.huawei.ilmt.service.mmlqueue.util;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.iview.util.DebugTracer;

public final class MMLQueueResource
{
    private static final String MMLQUEUE_FILENAME = "mmlqueue/mmlqueue";

    /**
     * This field must stay above the string constants: static fields initialize in textual order,
     * so if the bundle were assigned later, the getString calls below would find it null and every
     * text would be an empty string.
     */
    private static LmtResourceBundle lmtResource = LmtResourceBundle.getLmtResBundle(MMLQUEUE_FILENAME);

    // 定义操作的常量
    public static final int IncreaseMMLNum = 0;

    public static final int DecreaseMMLNum = 1;

    public static final int PreSendMML = 2;

    public static final int PostSendMML = 3;

    public static final String STR_QUEUENAME = getString("strMMLQueueModuleName");

    public static final String STR_COLNAME1 = getString("strCommand");

    public static final String STR_COLNAME2 = getString("strCurrentPos");

    /** 删除所有已完成项 */
    public static final String POPUP_DEL_ALL = getString("strDelAll");

    /** 自动删除已完成项 */
    public static final String POPUP_AUTO_DEL = getString("StrAutoDel");

    /** 暂停显示 */
    public static final String POPUP_PAUSE = getString("strPauseDisplay");

    /** 自动滚屏 */
    public static final String POPUP_ROLL = getString("strAutoScroll");

    /**
     * This value is not read from the bundle, so the placeholder is the same in every language.
     */
    public static final String STR_CURRENTPOS_FINISHED = "--";

    public static final String STR_TIP_FINISHED = getString("strTipFinished");

    public static final String STR_CURRENTPOS_WAIT = getString("strCurrentPosWait");

    public static final String STR_MMLNUM = getString("strMMLNum");

    public static final String STR_PAUSE = getString("strPause");

    /** MML队列个数默认初始值 */
    public static final String STR_INIT_VALUE = "0";

    /** 队列 树 表格 项命令的索引 */
    public static final String STR_HIDECOL1 = "index";

    /** 队列 树 表格 项的标志 */
    public static final String STR_HIDECOL2 = "Flag";

    /** 队列 树 表格 项的命令内容标志crc校验值 */
    public static final String STR_HIDECOL3 = "CRC";

    /**
     * 刷新行
     */
    public static final int REFRESH_ROW = 1;

    /**
     * 删除行
     */
    public static final int REMOVE_ROW = 2;

    /* 根据关键字获取相应资源 */
    public static String getString(String strKey)
    {
        // If the bundle failed to load, the error is traced and an empty string is returned
        // instead of throwing, so loading this class still completes.
        String strReturn = "";
        if (null == lmtResource)
        {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "[mmlqueue] MMLQueueResource", "getString()", "lmtResource is null.");
            return strReturn;
        }
        strReturn = lmtResource.getString(strKey);
        return strReturn;
    }
}
