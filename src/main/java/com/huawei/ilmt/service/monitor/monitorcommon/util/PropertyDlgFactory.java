/*
 * Builds and opens the property dialog for a CPU or memory monitoring task as a two-column
 * name/value table. showPropertyDlg first stores its arguments in the shared singleton's fields,
 * because the row builders read the resource bundle, controller, config helper and network element
 * from those fields. getPropertyData then fills a reused list with six rows, or seven when the
 * config counts a maximum value. Each row is a two-element Vector of label and value. The
 * maximum-value start time is set separately through setMaxValueStartTime and is kept between
 * calls.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.util;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.service.monitor.util.MonitorTools;
import com.huawei.ilmt.service.monitor.monitorcommon.control.UsageControllerInterface;
import com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.CpuMemoryConst;
import com.huawei.ilmt.service.monitor.monitorcommon.ui.cpumemory.MonitorPropertyDlg;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * <p>
 * Description: 属性显示对话框工厂类<br>
 * </p>
 * 
 */
public final class PropertyDlgFactory {
    /**
     * Each row holds a label and a value.
     */
    private static final int PROPERTY_COLUMN_COUNT = 2;
    private static final int INIT_CAPCITY = 10;

    private UsageControllerInterface usageController = null;
    private String monitorType = "";
    private LmtResourceBundle resBundle = null;
    /**
     * Cleared and refilled on each call, so the same list object is handed to every dialog.
     */
    private List propertyList = null;
    private LmtNEInfo neInfo = null;
    /**
     * Stays "" until setMaxValueStartTime is called, and keeps its last value across dialogs.
     */
    private String maxValueStartTime = "";
    private UsageConfigHelper usageCfg = null;

    private static PropertyDlgFactory propertyDlgFactory = null;

    private MonitorPropertyDlg propertyDlg = null;

    private PropertyDlgFactory() {

    }

    /**
     * Created lazily. The method is synchronized so concurrent first calls still yield a single
     * instance.
     */
    public static synchronized PropertyDlgFactory getInstance() {
        if (null == propertyDlgFactory) {
            propertyDlgFactory = new PropertyDlgFactory();
        }
        return propertyDlgFactory;
    }

    public void showPropertyDlg(UsageControllerInterface usageController,
            UsageConfigHelper usageCfg, LmtNEInfo neInfo, String monitorType) {
        // These assignments must come before getPropertyColumn and getPropertyData, which read the
        // fields.
        this.neInfo = neInfo;
        resBundle = MonitorTools.getResBundle(neInfo,
                CpuMemoryConst.CPUMEMORY_RESOURCE_PATH);
        this.usageController = usageController;
        this.usageCfg = usageCfg;
        this.monitorType = monitorType;

        final String[] columnNames = getPropertyColumn();

        if (null == columnNames) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, getClass().getName(),
                    "showPropertyDlg", "the result of getPropertyColumn() is null.");
            return;
        }

        // This local shadows the field but holds the same list object.
        final List propertyList = getPropertyData();
        if (null == propertyList) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, getClass().getName(),
                    "showPropertyDlg", "the result of getPropertyData() is null.");
            return;
        }

        // The dialog is parented on the main frame and given a localized title.
        propertyDlg = new MonitorPropertyDlg(FrameworkUtilities.getMainFrame(),
                resBundle.getString("128_PropertyDlgTitle"), propertyList, columnNames,
                neInfo);

        propertyDlg.setVisible(true);
    }

    private List getPropertyData() {
        if (null == propertyList) {
            propertyList = new ArrayList(INIT_CAPCITY);
        } else {
            propertyList.clear();
        }
        propertyList.add(getReviewType());
        propertyList.add(getStartTime());
        // The max-value row appears only when the config asks for it, placed right after the start
        // time.
        if (usageCfg.isCountMaxValue()) {
            propertyList.add(getMaxValueStartTime());
        }
        propertyList.add(getFilePath());
        propertyList.add(getUserName());
        propertyList.add(getOfficeName());
        propertyList.add(getOfficeIP());

        return propertyList;
    }

    private String[] getPropertyColumn() {

        return new String[] { resBundle.getString("126_ColumnPropertyName"),
                resBundle.getString("127_ColumnPropertyValue") };

    }

    private List getReviewType() {
        final List rowVector = new Vector(PROPERTY_COLUMN_COUNT);
        rowVector.add(resBundle.getString("120_MonitorType"));
        // Only an exact "CPU" selects the CPU label. Any other value, including null, is labelled
        // memory.
        if ("CPU".equals(monitorType)) {
            rowVector.add(resBundle.getString("130_MonitorTypeCPU"));
        } else {
            rowVector.add(resBundle.getString("131_MonitorTypeMemory"));
        }
        return rowVector;
    }

    private List getStartTime() {
        final List rowVector = new Vector(PROPERTY_COLUMN_COUNT);
        rowVector.add(resBundle.getString("121_StartTime"));
        rowVector.add(usageController.getStartTimeStr());
        return rowVector;
    }

    private List getFilePath() {
        final List rowVector = new Vector(PROPERTY_COLUMN_COUNT);
        rowVector.add(resBundle.getString("132_FilePath"));
        // Shows the saved file path only while review saving is on, and the "not saved" text
        // otherwise.
        if (usageController.isReviewSaving()) {
            rowVector.add(usageController.getDataMgr().getSavedUsageFile());
        } else {
            rowVector.add(resBundle.getString("051_TaskStatusNotSave"));
        }
        return rowVector;
    }

    private List getUserName() {
        final List rowVector = new Vector(PROPERTY_COLUMN_COUNT);
        rowVector.add(resBundle.getString("123_UserName"));
        rowVector.add(CommunicateUtil.getOnlineEntry(neInfo).userName);
        return rowVector;
    }

    private List getOfficeName() {
        final List rowVector = new Vector(PROPERTY_COLUMN_COUNT);
        rowVector.add(resBundle.getString("124_NeName"));

        // Embedded mode prefers the device name and falls back to the NE name when that is null.
        // Outside embedded mode the NE name is always used.
        if (ConfUtil.isRunEmbeded()) {
            String neDeviceName = CommunicateUtil.getOnlineEntry(neInfo).neDeviceName;
            if (null != neDeviceName) {
                rowVector.add(neDeviceName);
            } else {
                rowVector.add(CommunicateUtil.getOnlineEntry(neInfo).neName);
            }
        } else {
            rowVector.add(CommunicateUtil.getOnlineEntry(neInfo).neName);
        }

        return rowVector;
    }

    private List getOfficeIP() {
        final List rowVector = new Vector(PROPERTY_COLUMN_COUNT);
        rowVector.add(resBundle.getString("125_NeIP"));
        // The IP is read from neInfo directly, not from the online entry.
        rowVector.add(neInfo.strNeIP);
        return rowVector;
    }

    private List getMaxValueStartTime() {
        final List rowVector = new Vector(PROPERTY_COLUMN_COUNT);
        rowVector.add(resBundle.getString("133_MaxValueStartTime"));
        rowVector.add(maxValueStartTime);
        return rowVector;
    }

    public void setMaxValueStartTime(String startTime) {
        maxValueStartTime = startTime;
    }
}
