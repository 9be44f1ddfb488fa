/*
 * Adds discovery of the alarm listening port to the inherited login flow. getAlmPortNo sends LST
 * CONNECTION through getSuccessResultRpt, which sends through sendMML. It locates the needed
 * columns by names taken from MsgMap, then scans the rows for this host's IP, the expected port
 * type and the expected bind value. SaveAlarmPortNo writes the found port as text to a fixed file.
 * sendMML is the single protected point of contact with ImapCommMgr, so a subclass can replace the
 * transport.
 */
package com.huawei.lmtiview.service.lmtiviewlogin;

import com.huawei.ilmt.framework.main.LmtCommMgr;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.imapm.stub.PairProperty;
import com.huawei.imapm.stub.ReportElement;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;

public class RosaSoftWareProductLmtiViewLogin extends BSC6000LmtiViewLogin
{
	/**
	 * <p>Title:        Saves the alarm listening port number to a file</p>
	 * @return int 0 if the port number was saved, -1 otherwise
	 */

	public int SaveAlarmPortNo()
	{
		// -1 is the sentinel from getAlmPortNo for any failure, including a missing report,
		// missing columns, host lookup failure or no matching row.
		int iAlmPortNo = getAlmPortNo();
		if (-1 == iAlmPortNo)
		{
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "RosaSoftWareProductLmtiViewLogin",
                                        "SaveAlarmPortNo", "failed to get alarm PortNo.");
            return -1;
		}


        try
        {
            // The file is overwritten on each call with only the port's decimal digits and no
            // newline; port 5001 becomes the four bytes "5001".
            FileOutputStream fileoutstream = new FileOutputStream(
                    new File("c:/lmtiviewalarmportnumberROSA.ini"));

            String strTxt = String.valueOf(iAlmPortNo);
            byte[] byTxt = strTxt.getBytes();
            try
            {
                fileoutstream.write(byTxt);
            }
            finally
            {
                fileoutstream.close();
            }
        }
        catch (IOException ex)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "RosaSoftWareProductLmtiViewLogin",
                              "SaveAlarmPortNo",
                              "write alarm PortNo exception.");

            return -1;
        }

		return 0;
	}

    /**
     * <p>Title:         Get Alarm Listening Port Number </p>
     * <p>Description:   Get Alarm Listening Port Number</p>
     */
    protected int getAlmPortNo()
	{
        String strMML = "LST CONNECTION:;";
        MMLReport LSTCONCRpt = getSuccessResultRpt(strMML);
		if (null == LSTCONCRpt)
		{
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "RosaSoftWareProductLmtiViewLogin", "getAlmPortNo", "LST CONNECTION Rpt is null.");
			return -1;
		}

        String strHostIp = null;

        ReportElement[] elements = LSTCONCRpt.Elements;

        // Only the first report element is read; each of its properties is one column of the
        // connection list.
        PairProperty[] properties = elements[0].Properties;

        // Retrieving HOST IP ADDRESS
        try
        {
            // The local host's address is compared with the IP column. A lookup failure ends the
            // search with -1.
            InetAddress HostAddr = InetAddress.getLocalHost();

            strHostIp = HostAddr.getHostAddress();
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "RosaSoftWareProductLmtiViewLogin", "getAlmPortNo", "getLocalHose() Failed.");

            return -1;
        }

        // Both the column names and the expected cell values come from localized resources, so
        // matching depends on those MsgMap entries. All comparisons ignore case.
        String strPortType = MsgMap.get("IDS_PORTTYPE_ROSA").toString();
        String strPortTypeTxt = MsgMap.get("IDS_PORTTYPE_TEXT_ROSA").toString();
        String strIPAddr = MsgMap.get("IDS_IPADDR_ROSA").toString();
        String strPortNo = MsgMap.get("IDS_PORTNO_ROSA").toString();
        String strBindName = MsgMap.get("IDS_BINDNAME_ROSA").toString();
        String strBind = MsgMap.get("IDS_BIND_ROSA").toString();

        int iColPortType = -1;
        int iColIPAddr = -1;
        int iColPortNo = -1;
        int iColBind = -1;
        int i, j;

		// Because this is an else-if chain, each property fills at most one role, checked in the
		// order port type, IP, bind name, port number. If two properties carry the same name, the
		// later one wins.
		for (i = 0; i < properties.length; i++)
		{
		    if (properties[i].Name.equalsIgnoreCase(strPortType))
		    {
		        iColPortType = i;
		    }
		    else if (properties[i].Name.equalsIgnoreCase(strIPAddr))
			{
		        iColIPAddr = i;
			}
			else if (properties[i].Name.equalsIgnoreCase(strBindName) )
			{
			    iColBind = i;
			}
			else if (properties[i].Name.equalsIgnoreCase(strPortNo) )
			{
				iColPortNo = i;
			}
		}

        // All four columns are required; without any of them no row can be checked.
        if (-1 == iColPortType || -1 == iColIPAddr || -1 == iColBind ||
            -1 == iColPortNo)
        {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR,
                              "RosaSoftWareProductLmtiViewLogin", "getAlmPortNo",
                              "can't find necessary property(s).");

            return -1;
        }

        // Rows are scanned from last to first, so the last matching row wins. If rows 1 and 3 both
        // match, row 3's port is returned. A non-numeric port value makes parseInt throw, and that
        // exception is not caught here.
        for (j = properties[iColIPAddr].Values.length - 1; j > -1; j--)
		{
			if (properties[iColIPAddr].Values[j].equalsIgnoreCase(
                    strHostIp) &&
				properties[iColPortType].Values[j].equalsIgnoreCase(
                        strPortTypeTxt) &&
				properties[iColBind].Values[j].equalsIgnoreCase(strBind))
			{
	            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
	                              "RosaSoftWareProductLmtiViewLogin",
                                      "getAlmPortNo", "Alarm Port is " +
	                              properties[iColPortNo].Values[j]);

				return Integer.parseInt(properties[iColPortNo].Values[j]);
			}
		}

		return -1;
	}

    /**
     * <p>Title:        Get the successful result report </p>
     * <p>Description:  Sends the MML command and returns its report</p>
     * @return MMLreport, or null if the command failed
     */
    private MMLReport getSuccessResultRpt(String strMML)
    {
        // Builds the header from the online entry's message header with fixed version and command
        // fields. The command counts as successful only if both the transport return code and the
        // report's ResultCode are 0. On failure it reports through processMMLReportReturnFailed
        // with the bind-failed message and returns null.
        MMLReport lmtMMLReport = new MMLReport();

        LmtMsgHeader lmtmsgheader = LmtCommMgr.getInstance().getMsgHeader(
                onlineEntry);

        lmtmsgheader.VersionID = (short) 0x7fff;
        lmtmsgheader.NEVersion = (short) 0x7fff;
        lmtmsgheader.CommandID = 8;

		int iRetCode = sendMML(lmtmsgheader, strMML, lmtMMLReport);

        if (iRetCode!=0 || lmtMMLReport.ResultCode != 0)
        {
            processMMLReportReturnFailed(iRetCode,
                                                lmtMMLReport,
                                                MsgMap.get("IDS_MT_ERR_BINDFAILED").toString(),
                                                0);

            return null;
        }

        return lmtMMLReport;
    }

	/**
	 * <p>Title:          Send MML interface, using it conviendent to test</p>
	 *
	 * @param header      LmtMsgHeader
	 * @param strMML      String
	 * @param lmtMMLReport  MMLReport
	 * @return int retcode:0 successful, others failed.
	 */
	protected int sendMML(LmtMsgHeader header, String strMML,
			MMLReport lmtMMLReport)
	{
        return ImapCommMgr.getInstance().sendMML(header, strMML, lmtMMLReport);
	}
}
