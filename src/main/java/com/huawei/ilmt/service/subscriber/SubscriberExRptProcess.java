package com.huawei.ilmt.service.subscriber;

import com.huawei.ilmt.common.util.od.ExRptProcessInterface;
import com.huawei.ilmt.common.util.od.ODContainer;
import com.huawei.imapm.stub.MMLReport;

import java.util.Vector;

/**
 * 用户扩展接口
 */
public class SubscriberExRptProcess implements ExRptProcessInterface {

    private static final int REPORTVCT_DEFAULT_INITIAL_CAPACITY = 5;

    Vector reportVct = new Vector(REPORTVCT_DEFAULT_INITIAL_CAPACITY);

    boolean isStillRefreshDataFlag = true;

    /**
     * report and processd by OD 
     * @param iOpID
     * @param report
     * @param odContainer
     * @return MMLReport
     */
    public MMLReport processLmtMMLReport(int iOpID, MMLReport report, ODContainer odContainer) {
        // A report whose first element is RECINFO ends the refresh: it is dropped by returning
        // null and the flag is cleared. Every other report, including null, passes through
        // unchanged.
        if ((null != report) && (null != report.Elements) && (0 != report.Elements.length)
                && (report.Elements[0].Name.equals("RECINFO"))) {
            // is last report ,end refresh
            isStillRefreshDataFlag = false;

            return null;
        }

        return report;
    }

    /**
     * get semi report -- reportVct
     * @return Vector
     */
    @Override
    public Vector getSemifinishedReport() {
        return reportVct;
    }

    /**
     * should stop refresh data
     * @return true --should stop
     */
    @Override
    public boolean isRefreshDataStill() {
        // True until a RECINFO report has been processed.
        return isStillRefreshDataFlag;
    }

}
