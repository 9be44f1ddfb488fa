/*
 * Checked exception for board configuration failures that can carry an MML report. getErrorCode
 * returns the report's ResultCode, or EMPTY_MML_REPORT (-1) when the exception was built from a
 * plain message.
 */
package com.huawei.lmtiview.service.nodebtest.ui.commredirect;

import com.huawei.imapm.stub.MMLReport;

public class BoardConfigException extends Exception {

    public static final int EMPTY_MML_REPORT = -1;

    private static final long serialVersionUID = -799355305191911896L;

    private MMLReport errorReport = null;

    public BoardConfigException(MMLReport errorReport) {
        super(errorReport.ResultDesc);
        this.errorReport = errorReport;
    }

    public BoardConfigException(String errorMessage) {
        super(errorMessage);
    }

    public int getErrorCode() {
        return errorReport == null ? EMPTY_MML_REPORT : errorReport.ResultCode;
    }
}
