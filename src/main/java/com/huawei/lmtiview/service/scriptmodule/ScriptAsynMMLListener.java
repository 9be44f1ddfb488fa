package com.huawei.lmtiview.service.scriptmodule;

import com.huawei.ilmt.extern.framework.AsynMMLListener;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.iview.util.DebugTracer;

public class ScriptAsynMMLListener extends AsynMMLListener {
	// 处理异步MML消息(非回显)
    public int handleAsynMMLReport(final MMLReport mMLReport) {
    	int iS = 0;
    	int iE = 0;
    	String strCmd = "";
    	String strTmp = mMLReport.Report;
        /* substring from # to \r\n and append it to ManageFile class */
        iS = strTmp.indexOf("#") + 1;
        // iS points just past '#'. When '#' is absent, iS is 0 and the report is
        // dropped.
        iE = strTmp.indexOf("\r\n", iS);

        if (iS == 0) {
            return 0;
        }

        if (iE == -1) {
            return 0;
        }

        // An empty command, such as "#" directly followed by CRLF, is dropped.
        if (!(iS < iE)) {
            return 0;
        }

        /* substring the valid message */
        strCmd = strTmp.substring(iS, iE);
        // The text between '#' and CRLF is the key, and the whole report is stored as bytes. The
        // method returns 0 either way.
        if (!ManageDLLFile.getIns().append(strCmd, strTmp.getBytes())) {
            DebugTracer.trace(DebugTracer.EXCEPTION, "ScriptAsynMMLListener", "handleAsynMMLReport", "append error");
        }

        return 0;
    }
    
}
