/*
 * Shows alarm records loaded from a local file in an internal frame, titled with the file's path
 * shortened to a set length. The constructor stores the file, sets the compressed title and
 * creates a detail-dialog helper. initialize then hands that helper to the LocalFilePanel it
 * builds. refresh closes open detail dialogs and reloads the panel with new data, and the focus
 * handlers show or hide the same dialogs. preProcess releases the panel, helper and file reference
 * and removes the frame from the manager's localFileFrameVct.
 */
package com.huawei.ilmt.service.alarm.frame;

import com.huawei.ilmt.service.alarm.childpanel.LocalFilePanel;
import com.huawei.ilmt.service.alarm.main.LmtAlarmManager;
import com.huawei.ilmt.service.alarm.util.LmtAlarmConstant;
import com.huawei.ilmt.service.alarm.util.LmtAlarmDetailDlgHelper;
import com.huawei.iview.framework.windowmanagement.InternalFrame;
import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;
import java.io.File;
import java.util.Vector;

import javax.swing.event.InternalFrameEvent;

/**
 * <p>
 * LocalFileBrowseFrame
 * 本地文件浏览面板类，用于包含 LocalFilePanel类。
 * </p>
 */
public class LocalFileBrowseFrame extends InternalFrame {

    /**
     *   (LocalFilePanel)对象，保存此框中包含的框体.
     */
    private LocalFilePanel localFilePanel = null;

    /**
     *  双击条目弹出框控制器
     */
    private LmtAlarmDetailDlgHelper detailDlgHelper;

    /**
     * 当前框架打开的文件
     */
    private File selectedFile = null;

    /**
     * Title length budget: the directory part is trimmed to this value minus the file name's
     * length.
     */
    private static final int MAX_LENGTH_PATH = 50;

    /**
     * Floor for the directory budget, used when the file name is so long that the remaining budget
     * falls below it.
     */
    private static final int BOOT_PATH_LENGTH = 3;

    /**
     * <p>
     * 函数介绍：LocalFileBrowseFrame类构造函数。<br>
     * </p>
     * <p>
     * 参数介绍：selectedFile 当前框架打开的文件
     * </p>
     */
    public LocalFileBrowseFrame(File selectedFile) {
        super();
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LocalFileBrowseFrame", "LocalFileBrowseFrame(File selectedFile)",
                "enter the method.");
        this.getContentPane().setLayout(new BorderLayout());

        // Created here and passed into the panel by initialize, so the panel and the focus
        // handlers share one helper.
        detailDlgHelper = new LmtAlarmDetailDlgHelper();
        this.selectedFile = selectedFile;
        // selectedFile must not be null, since its path is read at once to build the title.
        setTitle(compressTitleName(selectedFile.getPath()));
        // 注册帮助
        LmtAlarmConstant.helpComponent(this.getRootPane(), "iLmt.alarm.AlarmLocalFileInternFrame");
    }

    /**
     * <p>
     * 函数介绍：初始化函数。<br>
     * </p>
     * <p>
     * 参数介绍：alarmVct（包含告警数据的Vector类型对象）、
     * iColumnNum 字段总个数
     * </p>
     */
    public boolean initialize(Vector alarmVct, int iColumnNum) {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LocalFileBrowseFrame", "initialize()", "enter the method.");
        // Null or empty data fails before a panel is created, so localFilePanel stays null.
        if (null == alarmVct || 0 == alarmVct.size()) {
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LocalFileBrowseFrame", "initialize(Vector alarmVct)",
                    "The alarmVct is null or the size of alarmVct is 0.");
            return false;
        }

        localFilePanel = new LocalFilePanel(alarmVct, detailDlgHelper, iColumnNum);
        // A panel that fails to initialize is kept but not added to the content pane.
        if (false == localFilePanel.initialize()) {
            return false;
        }
        //添加LocalFilePanel容器
        getContentPane().add(localFilePanel, BorderLayout.CENTER);
        return true;
    }

    // 内存释放函数
    public boolean preProcess() {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LocalFileBrowseFrame", "preProcess()", "enter the method.");
        // With no alarm manager instance, returns true and releases nothing.
        if (null == LmtAlarmManager.getInstance()) {
            return true;
        }
        if (null != localFilePanel) {
            localFilePanel.closePanel();
            localFilePanel = null;
        }
        if (null != detailDlgHelper) {
            detailDlgHelper.clear();
            detailDlgHelper = null;
        }
        if (null != selectedFile) {
            selectedFile = null;
        }
        // Drops this frame from the manager's list of local file frames.
        LmtAlarmManager.getInstance().localFileFrameVct.remove(this);
        return true;
    }

    /**
     * <p>
     * 函数介绍：内部框架激活时的事件处理。<br>
     * </p>
     * <p>
     * 参数介绍：们内部框架激活事件。<br>
     * </p>
     */

    public void internalFrameActivated(InternalFrameEvent e)//消息框架被激活固定重页面消息框为顶层
    {
        super.internalFrameActivated(e);
        if (null != detailDlgHelper && 0 != detailDlgHelper.getHideDlgNum()) {
            detailDlgHelper.showAllDlg();
        }
    }

    /**
     * <p>
     * 函数介绍：内部框架失去焦点时的事件处理。<br>
     * </p>
     * <p>
     * 参数介绍：们内部框架失去焦点事件。<br>
     * </p>
     */

    public void internalFrameDeactivated(InternalFrameEvent e)//消息框架被失去焦点隐藏消息框
    {
        super.internalFrameDeactivated(e);
        if (null != detailDlgHelper && 0 != detailDlgHelper.getVisibleDlgNum()) {
            detailDlgHelper.hideAllDlg();
        }
    }

    /**
     * <p>
     * 函数介绍：刷新函数。<br>
     * </p>
     * <p>
     * 参数介绍：alarmDataVct（包含告警数据的Vector类型对象）。<br>
     * </p>
     */
    public void refresh(Vector alarmDataVct) {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "LocalFileBrowseFrame", "refresh(Vector alarmDataVct)", "enter the method.");
        // Closes all detail dialogs only if at least one is visible, before the panel's contents
        // are replaced.
        if (null != detailDlgHelper && 0 < detailDlgHelper.getVisibleDlgNum()) {
            detailDlgHelper.closeAllDlg();
        }
        // Needs localFilePanel from a successful initialize; a failed reload is only traced and is
        // not reported to the caller.
        if (false == localFilePanel.manualRefresh(alarmDataVct)) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LocalFileBrowseFrame", "refresh(Vector alarmDataVct)",
                    "invoke menualRefresh failed.");
        }
    }

    /**
     * Returns null after preProcess has run.
     */
    public File getSelectedFile() {
        return selectedFile;
    }
    /**
     * 
     * <p>
     * 描述: 将,超长的绝对路径压缩
     * </p>
     * @param strAbsName String
     * @return String
     */
    private String compressTitleName(String strAbsName) {

        // Splits at the last platform separator. The file name after it is always kept whole, and
        // the directory before it may be shortened.
        int iPosition = strAbsName.lastIndexOf(File.separatorChar);

        // A path with no separator is used as the title unchanged.
        if (0 > iPosition) {
            return strAbsName;
        }

        String strFileName = strAbsName.substring(iPosition + 1);

        StringBuffer strPrePath = new StringBuffer(strAbsName.substring(0, iPosition));

        boolean blIsReduced = false;

        // Whatever is left of the title budget after the file name goes to the directory part.
        int iPathLength = MAX_LENGTH_PATH - strFileName.length();

        // Example: a 60-character file name gives 50 - 60 = -10, which is raised to 3.
        iPathLength = (BOOT_PATH_LENGTH > iPathLength) ? BOOT_PATH_LENGTH : iPathLength;

        // Cuts off the last directory segment until the prefix fits. Example with '/' and a
        // 45-character name: the budget is 5, so "/home/user/logs" (15) becomes "/home/user" (10)
        // and then "/home" (5), which stops the loop.
        while (strPrePath.length() > iPathLength) {
            strPrePath.delete(strPrePath.lastIndexOf(File.separator), strPrePath.length());
            blIsReduced = true;
        }

        // If anything was cut, a separator and "..." mark the gap, as in "/home/...".
        if (blIsReduced) {
            strPrePath.append(File.separatorChar + "..." );
        }

        // The file name is added after a separator, giving for example "/home/.../" plus the name.
        strPrePath.append( File.separatorChar + strFileName );
        return strPrePath.toString();
    }
}
