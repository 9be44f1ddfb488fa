package com.huawei.ilmt.service.alarm.util;

import com.huawei.ilmt.extern.framework.AsynMMLListener;
import com.huawei.imapm.stub.MMLReport;

/**
 * <p>description: It is a listener to listen the MML report for LMT alarm,</p>
 */
public class LmtAlarmMMLListener extends AsynMMLListener
{
    private static final String STR_LST_ALMLOG = "LST ALMLOG";

    public LmtAlarmMMLListener() //constructor
    {
    }

    /**
     * Returns 2 only when the report text contains "LST ALMLOG". A null report, null text or any
     * other text returns 0.
     */
    public int handleAsynMMLReport(MMLReport report)
    {
        if ((null == report) || (null == report.Report) )
        {
            return 0;
        }

      if (0 > report.Report.indexOf(STR_LST_ALMLOG))
      {
          return 0;
      }

        return 2;
    }
}
