/*
 * Fetches a network element's time zone by sending "LST EMSTZ:;" synchronously through
 * CommunicateUtil and handing the returned report to a Parser. Each send builds a fresh message
 * header for neInfo, checks the result code, and only then delegates parsing. The parser can be
 * swapped at any time with updateParser, and later calls use the new one.
 */
package com.huawei.ilmt.common.util.timelocalization.util;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.iview.util.DebugTracer;

import java.util.SimpleTimeZone;

/**
 * <pre><b>description：</b>  该类用于获取网元时区<pre>   
 */
public class MMLNEChannel implements NEChannel
{

    private static final String CMD_LST_EMSTZ = "LST EMSTZ:;";

    /**
     * Replaceable through updateParser; a DefaultMMLParser when the one-argument constructor is
     * used.
     */
    private Parser parser;

    private LmtNEInfo neInfo;

    /**
     * 构造实例
     * <p>
     * @param neInfo
     * @param parser
     */
    public MMLNEChannel(LmtNEInfo neInfo, Parser parser)
    {
        this.neInfo = neInfo;
        this.parser = parser;
    }

    /**
     * 构造实例,采用默认的MMLParser
     * <p>
     * @param neInfo
     */
    public MMLNEChannel(LmtNEInfo neInfo)
    {
        this(neInfo, new DefaultMMLParser());

    }

    /**
     * 创建MML报头
     * <p>
     * @param neInfo
     * @throws MMLException
     */
    private static LmtMsgHeader createMsgHeader(LmtNEInfo neInfo) throws MMLException
    {
        // A null header from CommunicateUtil ends in MMLException; otherwise its version and
        // command fields are overwritten before the header is used.
        LmtMsgHeader msgHeader = CommunicateUtil.getMsgHeader(neInfo);
        if (null != msgHeader)
        {
            msgHeader.VersionID = Short.MAX_VALUE;
            msgHeader.NEVersion = Short.MAX_VALUE;
            msgHeader.CommandID = 0x8;
            return msgHeader;
        }

        String msg = "error in creating message header, may be LMT initialized incorrect. ";

        DebugTracer.trace(DebugTracer.EXCEPTION,
            "DefaultMMLChannel",
            "createMsgHeader()",
            msg);

        throw new MMLException(msg);
    }

    /**
     * One round trip per call: the report comes from sendMML, which throws before any parsing when
     * the element returns a non-zero code.
     */
    public SimpleTimeZone getTimeZone() throws MMLException
    {
        MMLReport mmlReport = sendMML(CMD_LST_EMSTZ);
        return parser.parseTimeZoneByLstEmsTz(mmlReport);
    }

    /**
     * 同步发送MML命令。
     * <p>
     * @param strMML
     * @throws MMLException
     */
    final MMLReport sendMML(String strMML) throws MMLException
    {
        MMLReport report = new MMLReport();
        DebugTracer.trace(DebugTracer.DEBUG_TRACE,
            "DefaultMMLChannel",
            "sendMML()",
            "begin send MML:" + strMML);
        // The report object is filled in place by the call; a result other than 0 means failure.
        int result = CommunicateUtil.sendSynchronizedMML(createMsgHeader(neInfo),
            strMML,
            report);
        if (0 != result)
        {
            // The report's CmdString goes into the message for diagnosis, since parsing is skipped
            // on failure.
            String msg = "send " + strMML + " command fail, return error code is " + result
                + "; return report is " + report.CmdString;
            DebugTracer.trace(DebugTracer.EXCEPTION,
                "DefaultMMLChannel",
                "sendMML()",
                msg);
            throw new MMLException(msg);
        }
        return report;
    }

    /**
     * Later getTimeZone calls use the new parser; the argument is not checked for null.
     */
    public void updateParser(Parser parser)
    {
        this.parser = parser;
    }

    /**
     * 获取Parser
     * <p>
     * @return 解析器
     */
    public Parser getParser()
    {
        return this.parser;
    }

}
