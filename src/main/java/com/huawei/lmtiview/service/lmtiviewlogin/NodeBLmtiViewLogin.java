/*
 * Runs the NodeB side of login as a series of MML commands, each sent through ImapCommMgr with a
 * message header built from onlineEntry. preLogin confirms identity and stores the returned number
 * in isNodeBorM2000, which postLogin and sendBindAlmCmd read later, so preLogin must run first.
 * When that number is 2, postLogin binds, lists the NodeBs, picks one (by IP match when embedded
 * or proxied, or by a dialog otherwise) and registers it. Every path of postLogin except the
 * alarm-port flag then runs the NE version and language check, which may offer to switch the NE
 * language. checkBamAndLmtVersionMatched compares the NE version with the versions of the product
 * plugin and records the one to log in with.
 */
package com.huawei.lmtiview.service.lmtiviewlogin;

import com.huawei.ilmt.extern.framework.login.ImapOnlineModel;
import com.huawei.ilmt.framework.main.LmtCommMgr;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.ImapPluginMgr;
import com.huawei.imapm.framework.ImapProductPlugin;
import com.huawei.imapm.stub.CommonReport;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.imapm.util.LogUtil;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * NodeB login flow built on the parent's shared fields (onlineEntry, strbuf, MsgMap and the NE
 * version strings); Integer.MAX_VALUE is returned on failure by most steps.
 */
public class NodeBLmtiViewLogin extends LmtiViewLogin {

	/*
	 * Function Name: preLogin(CommonReport msg) Description: 登陆前检测，获取基站类型

	 */
	public int preLogin(CommonReport msg) {

		// The parent's check runs first, but its return value is ignored; only the identity result
		// below decides the outcome.
		super.preLogin(msg);
		MMLReport preMMLReport = new MMLReport();
		LmtMsgHeader header = LmtCommMgr.getInstance().getMsgHeader(onlineEntry);
		header.VersionID = 0x7fff;
		header.NEVersion = 0x7fff;
		header.NE.Type |= 0x80;
		header.CommandID = 0x0008;
		// sendMML fills preMMLReport; both the transport code ret and the report's ResultCode must
		// be 0 for the identity to count as confirmed.
		int ret = ImapCommMgr.getInstance().sendMML(header, "CFM IDENTITY:ID=0;", preMMLReport);
		if (ret != 0 || preMMLReport.ResultCode != 0) {
			LogUtil.trace(4, "LmtiViewLogin", "preLogin()", "Confirm identity failed!Result code = " + ret);
			strbuf.setLength(0);
			String errStr = strbuf.append(preMMLReport.ResultCode).append(":").append(preMMLReport.ResultDesc).toString();
			LogUtil.trace(4, "LmtiViewLogin", "preLogin()", "Confirm identity failed!Result desc = " + errStr);
			processMMLReportReturnFailed(ret,preMMLReport, (MsgMap.get("IDS_MT_ERR_IDENTITYFAILED")).toString(),1);
			return Integer.MAX_VALUE;
		}
		else
		{
			try {
				// The first value of the first property of the first element must be an integer; a
				// missing element or non-numeric text throws and is handled by the catch below.
				// The value 2 later selects the bind and register path.
				isNodeBorM2000 = Integer.parseInt(preMMLReport.Elements[0].Properties[0].Values[0]);
				LogUtil.trace(4, "LmtiViewLogin", "preLogin()", "CFM IDENTITY:ID=0; get Result value = " + isNodeBorM2000);
			}
			catch (Exception e) {
				LogUtil.trace(4, "LmtiViewLogin", "preLogin()", "\"CFM IDENTITY\"MMLReport parse failed.");
				OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),
						(MsgMap.get("IDS_MT_ERR_IDENTITYFAILED")).toString(),
						(MsgMap.get("IDS_LOGIN_TITLE")).toString(),0);
				return Integer.MAX_VALUE;
			}
		}
		return 0;
	}	


	public int postLogin(CommonReport msg) {

		// When the message carries the alarm-port flag, only the alarm port is bound and login
		// reports 0 without any version or language check.
		if (null != msg && msg.ErrorInfo.equals("LMT_ALARM_PORT_FLAG")) {
			{
				sendBindAlmCmd();
				return 0;
			}
		}

		String strNodeBName = null;

		int iResult = 0;

		// Any identity value other than 2 skips binding and NodeB selection and goes straight to
		// the version and language step.
		if(isNodeBorM2000!=2)
		{
			return LoginTypeIsNotM2000(isNodeBorM2000);

		}
		else
		{

			// The entry's BlLgiByMtk flag is set before binding, so it stays set even when a later
			// step fails.
			onlineEntry.setBlLgiByMtk(true);

			// Binding must succeed before the NodeB list is requested; a failed bind has already
			// shown its error through processMMLReportReturnFailed.
			iResult = sendBindCmd();
			if (0 != iResult) {			
				return Integer.MAX_VALUE;
			}

			// On the embedded or proxied path getNodeBName also registers the chosen NodeB, and it
			// returns null if registration fails, which aborts login here.
			strNodeBName = getNodeBName();
			if (null == strNodeBName) {
				return Integer.MAX_VALUE;
			}
			// The language step's result decides whether login goes on.
			iResult = LoginTypeIsNotM2000(isNodeBorM2000);
			if (0 != iResult) {
				LogUtil.trace(4, "LmtiViewLogin", "postLogin()", "Send cmd failed!result code = " + iResult);
			}
			return iResult;
		}
	}


	/*
	 * Function Name: handleNotAdaptedVersion() 
	 * Description: not adapted version对话框处理
	 * Input Parameters: strShowMessage： 显示信息
	 * Return Value: int，功能选择结果
	 */

	public int handleNotAdaptedVersion(String strShowMessage) {
		return super.handleNotAdaptedVersion(strShowMessage);
	}

	/*
	 * Function Name: sendBindCmd() Description: send cmd of BIN=0.
	 * 
	 * Return Value: int登陆结果
	 */
	public int sendBindCmd() {

		MMLReport pMMLReport = new MMLReport();
		LmtMsgHeader header = LmtCommMgr.getInstance().getMsgHeader(onlineEntry);
		header.VersionID = 0x7fff;
		header.NEVersion = 0x7fff;
		header.CommandID = 0x10066;
		String cmd = "BIND:BIN=0;";
		// A nonzero transport code or ResultCode both count as a failed bind.
		int ret = ImapCommMgr.getInstance().sendMML(header, cmd, pMMLReport);
		if (ret != 0 || pMMLReport.ResultCode != 0) {
			processMMLReportReturnFailed(ret,pMMLReport, (MsgMap.get("IDS_MT_ERR_BINDFAILED")).toString(), 0);
			return Integer.MAX_VALUE;
		}
		return 0;
	}

	/*
	 * Function Name: sendBindAlmCmd() Description: send cmd of BIND ALM=0,Bind
	 * the alarm port.
	 * 
	 * Return Value: void
	 */
	public void sendBindAlmCmd() {

		// Binding the alarm port is skipped when running embedded and when the identity result
		// from preLogin was not 2.
		if (ConfUtil.isRunEmbeded()) {
			return;
		}

		if(isNodeBorM2000 != 2)
		{
			return;
		}

		MMLReport pMMLReport = new MMLReport();
		LmtMsgHeader header = LmtCommMgr.getInstance().getMsgHeader(onlineEntry);
		header.VersionID = 0x7fff;
		header.NEVersion = 0x7fff;
		header.CommandID = 0x10067;
		String cmd = "BIND:ALM=0;";
		ImapCommMgr.getInstance().sendMML(header, cmd, pMMLReport);
		// if failure,we ignore it.
	}

	/*
	 * Function Name: getNEListReport() Description: get NODEB list report. Send
	 * a cmd "LST NODEB:" and return a MMLReport, or null on failure.
	 */
	public MMLReport getNEListReport() {

		MMLReport pMMLReport = new MMLReport();
		LmtMsgHeader header = LmtCommMgr.getInstance().getMsgHeader(onlineEntry);
		header.VersionID = 0x7fff;
		header.NEVersion = 0x7fff;
		header.CommandID = 0x0008;
		// Returns the filled report only when both the transport code and ResultCode are 0;
		// callers get null otherwise.
		int ret = ImapCommMgr.getInstance().sendMML(header, "LST NODEB:;", pMMLReport);
		if (ret != 0 || pMMLReport.ResultCode != 0) {
			LogUtil.trace(4, "LmtiViewLogin", "getNEListReport()", "Getting NodeB list failed!Result code = " + ret);
			strbuf.setLength(0);
			String errStr = strbuf.append(pMMLReport.ResultCode).append(":").append(pMMLReport.ResultDesc).toString();
			LogUtil.trace(4, "LmtiViewLogin", "getNEListReport()", "Getting NodeB list failed!Result desc = " + errStr);
			processMMLReportReturnFailed(ret,pMMLReport, (MsgMap.get("IDS_MT_INFO_NULLNBLST")).toString(), 0);
			return null;
		}
		return pMMLReport;
	}

	/*
	 * Function Name: getNodeBName() Description: provide a choice to user when
	 * using nodeb login mode
	 * 
	 * Return Value: strNodeBName
	 */
	public String getNodeBName() {

		MMLReport pMMLReport = getNEListReport();
		// An empty list (null report, no elements, or no values in the first property) shows the
		// empty-list message and returns null; the first element is assumed to have at least one
		// property.
		if ((null == pMMLReport) || (0 == pMMLReport.Elements.length)
			|| (0 == pMMLReport.Elements[0].Properties[0].Values.length)) {
			OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),
				(MsgMap.get("IDS_MT_INFO_NULLNBLST")).toString(),
				(MsgMap.get("IDS_LOGIN_TITLE")).toString(),0);
			return null;
		}
		else {
			// embedded or proxied: pick the NodeB whose list entry matches the NE IP, no dialog
			if (ConfUtil.isRunEmbeded()||onlineEntry.throughProxy) {
				DebugTracer.trace(DebugTracer.DEBUG_TRACE,"ImapLoginImpl","getNodeBName",
					"ImapLoginImpl-getNodeBName,isRunEmbeded=true ");
				try {
					int iRows = pMMLReport.Elements[0].Properties[0].Values.length;
					int iColumns = pMMLReport.Elements[0].Properties.length;
					String[] columnHeaders = new String[iColumns];
					Object[][] tableData = new Object[iRows][iColumns];
					int iRs = -1;
					// Scans column by column, then row by row; the first cell whose text equals
					// neIpAddress, ignoring case, picks its row, and the name comes from column 0
					// of that row. Example: with 3 rows and 4 columns and the IP in column 2, row
					// 1, the name is Properties[0].Values[1]. Because the scan is column-major, a
					// match in an earlier column wins over a match in an earlier row of a later
					// column.
					for (int j = 0; j < iColumns; j++) {
						columnHeaders[j] = pMMLReport.Elements[0].Properties[j].Name;
						for (int i = 0; i < iRows; i++) {
							tableData[i][j] = pMMLReport.Elements[0].Properties[j].Values[i];
							if(onlineEntry.neIpAddress.equalsIgnoreCase(tableData[i][j].toString())){
								String NodeBName=pMMLReport.Elements[0].Properties[0].Values[i].toString();
								DebugTracer.trace(DebugTracer.DEBUG_TRACE,"ImapLoginImpl","getNodeBName","NodeBName="+NodeBName);
								// registerToM2000 returns -1 on failure, which turns into a null
								// name here.
								iRs=registerToM2000(NodeBName);
								if(-1==iRs){
									return null;
								}
								return NodeBName;
							}
						}
					}
				}
				catch (Exception e) {
					// Any exception while walking the table, such as a property shorter than the
					// first one, ends in the empty-list message and null.
					DebugTracer.trace(DebugTracer.DEBUG_TRACE,"ImapLoginImpl","getNodeBName",
						"ImapLoginImpl-getNodeBName,failed,returned List is null");
					OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),
						(MsgMap.get("IDS_MT_INFO_NULLNBLST")).toString(),
						(MsgMap.get("IDS_LOGIN_TITLE")).toString(),0);
					return null;
				}
				// Reached only when no cell in any column matched the NE IP address.
				DebugTracer.trace(DebugTracer.DEBUG_TRACE,"ImapLoginImpl","getNodeBName",
					"ImapLoginImpl-getNodeBName,failed,The IP not exist in list!");
				OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),
					(MsgMap.get("IDS_NULL_NODEB_LST")).toString(),
					(MsgMap.get("IDS_LOGIN_TITLE")).toString(),0);
				return null;
			} else {
				DebugTracer.trace(DebugTracer.DEBUG_TRACE,"ImapLoginImpl","getNodeBName",
					"ImapLoginImpl-getNodeBName,isRunEmbeded=false");
				// The chosen name is read from the dialog's strNodeBName field right after
				// construction and may be null.
				NodeBLstDlg dlg = new NodeBLstDlg(pMMLReport, FrameworkUtilities.getMainFrame(), this);
				return dlg.strNodeBName;
			}
		}

	}

	/*
	 * Function Name: registerToM2000() Description: regist to M2000. send a
	 * REG NB cmd with the given NodeB name.
	 * Return Value: int,登陆结果
	 */
	public int registerToM2000(String strNodeBName) {

		// -1 signals failure and 0 success; the caller in getNodeBName checks only for -1.
		int iNbName = -1;
		MMLReport pMMLReport = new MMLReport();
		LmtMsgHeader header = LmtCommMgr.getInstance().getMsgHeader(onlineEntry);
		header.VersionID = 0x7fff;
		header.NEVersion = 0x7fff;
		header.CommandID = 0x0008;
		String cmd = "REG NB:NBN=\"%s\";";
		// The NodeB name is passed to Format with the quoted %s template to build the REG NB
		// command text.
		cmd = Format(cmd, strNodeBName);
		int iResult = ImapCommMgr.getInstance().sendMML(header, cmd, pMMLReport);
		if (0 != iResult || pMMLReport.ResultCode != 0) {
			LogUtil.trace(4, "LmtiViewLogin", "registerToM2000()", "Regist to M2000 failed!Result code = " + iResult);
			strbuf.setLength(0);
			String errStr = strbuf.append(pMMLReport.ResultCode).append(":").append(pMMLReport.ResultDesc).toString();
			LogUtil.trace(4, "LmtiViewLogin", "registerToM2000()", "Regist to M2000 failed!Result desc = " + errStr);
			processMMLReportReturnFailed(iResult,pMMLReport, (MsgMap.get("IDS_MT_ERR_REGNBFAILED")).toString(), 0);
			return iNbName;
		}
		iNbName = 0;
		return iNbName;
	}

	/*
	 * Overload the method
	 * 
	 * 验证上管软件和下管脚本版本是否匹配
	 * 
	 */
	public int checkBamAndLmtVersionMatched() {
		String versionForComparison;		
		ImapOnlineModel nfo = onlineEntry;
		short ne = nfo.neTypeID;
		ImapProductPlugin product = ImapPluginMgr.getInstance().getProductByID(ne);

		// Without an interface ID the made-up version is just the upper-cased NE version.
		// Otherwise the product prefix of strInterfaceID is joined to the version part of the NE
		// string: for Huawei versions both are split at the last "V", so interface "DBSV100" and
		// NE "nodebv200" give "DBSV200"; for others both are split at the last space and the space
		// stays, so interface "PRD 1.0" and NE "abc 2.1" give "PRD 2.1".
		if( null == strInterfaceID)
		{
			strNeVersionMakeUp = strNeVersion.toUpperCase();
		}
		else
		{
			if(isHuaWeiVersion(strNeVersion))
			{
				strNeVersion = strNeVersion.toUpperCase();
				if(strNeVersion.lastIndexOf("V")<0)
				{
					DebugTracer.trace("the NEVersion is not Huawei version, maybe moto?");
					return 0;
				}
				String strVer = strNeVersion.substring(strNeVersion.lastIndexOf("V"));
				String strProductType = strInterfaceID.substring(0,strInterfaceID.lastIndexOf("V"));
				strNeVersionMakeUp = strProductType + strVer;
			}
			else
			{
				strNeVersion = strNeVersion.toUpperCase();

				String strVer = strNeVersion.substring(strNeVersion.lastIndexOf(" "), strNeVersion.length());
				String strProductType = strInterfaceID.substring(0,strInterfaceID.lastIndexOf(" "));
				strNeVersionMakeUp = strProductType + strVer;
			}
		}
		
		//VRC&SPC的版本判断中有SP，若包含了SP将其去掉
		boolean isVRCSPCVer = false;
		// VRCSPC versions keep their SP part and only set the flag passed to isVersionMatched;
		// VRCB or VRCT versions containing "SP" have everything from the last "SP" cut from both
		// strings, so "V100R001C01B001SP01" becomes "V100R001C01B001".
		if(isHuaweiVersion_VRCSPC(strNeVersion))
			isVRCSPCVer = true;
		else if((isHuaweiVersion_VRCBSP(strNeVersion)
				|| isHuaweiVersion_VRCTSP(strNeVersion))
				&& strNeVersion.indexOf("SP") != -1)
		{
			strNeVersion = strNeVersion.substring(0,strNeVersion.lastIndexOf("SP"));
			strNeVersionMakeUp = strNeVersionMakeUp.substring(0,strNeVersionMakeUp.lastIndexOf("SP"));
		}

		// Ne_Version keeps the raw NE version when it contains "DBS3800-", and the made-up version
		// otherwise.
		if (strNeVersion.indexOf("DBS3800-") >= 0) {
			Ne_Version =  strNeVersion;
		}

		else
		{
			Ne_Version =  strNeVersionMakeUp;
		}

		if(isHuaWeiVersion(strNeVersion))
		{   
			// A language mismatch only shows an information message; version matching still goes
			// on.
			if(false == isLanguageMatched(strNeVersionMakeUp, strLanguage))
			{
				OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),(MsgMap.get("IDS_INVALID_LANG")).toString()
					,(MsgMap.get("IDS_LOGIN_TITLE")).toString(),1);	
			}

			// "ENG" is ignored on both sides. The NE's own version is tried first, then the
			// made-up one, and the first product version that matches is stored as listed.
			// Returns 1 on a match, 0 when none matches.
			String strNeVersionWithoutLang = strNeVersion.replaceAll("ENG", "");

			for (int j = 0; j < product.getVersionNum(); j++) 
			{
				String tmp = product.getVersionByIndex(j).getVersionName()	.replaceAll("ENG", "");							
				if (true==isVersionMatched(strNeVersionWithoutLang,tmp,isVRCSPCVer)) 
				{						
					strVersionToBeLogin = product.getVersionByIndex(j).getVersionName();							
					return 1;
				}							
			}

			strNeVersionWithoutLang = strNeVersionMakeUp.replaceAll("ENG", "");
			for (int j = 0; j < product.getVersionNum(); j++) 
			{
				String tmp = product.getVersionByIndex(j).getVersionName().replaceAll("ENG", "");							
				if (true==isVersionMatched(strNeVersionWithoutLang,tmp,isVRCSPCVer)) 
				{						
					strVersionToBeLogin = product.getVersionByIndex(j).getVersionName();							
					return 1;
				}							
			}
		}
		else
		{
			// Non-Huawei versions need a case-insensitive exact match with the made-up version,
			// and it is the made-up string, not the product's name, that is stored.
			for (int j = 0; j < product.getVersionNum(); j++) 
			{
				versionForComparison = product.getVersionByIndex(j).getVersionName();
				if (strNeVersionMakeUp.equalsIgnoreCase(versionForComparison)) 
				{
					strVersionToBeLogin = strNeVersionMakeUp;
					return 1;
				}
			}

		}
		return 0;
	}

	protected  boolean checkBinPortLinked()
	{
		// The first line of the file, trimmed, must be something other than "-1"; "-1" shows the
		// connection-failed message. A missing or empty file (readLine gives null, so trim throws)
		// returns false without a dialog.
		try (BufferedReader in = new BufferedReader(new FileReader(
				"c:/lmtiviewbinportnumber.ini"))) {
			String strBinPort = in.readLine();
			strBinPort = strBinPort.trim();
			if (!strBinPort.equals("-1")) {
				return true;
			}
			else
			{
				OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),
					(MsgMap.get("IDS_CONNECTBINPORT_FAILED")).toString(),
					(MsgMap.get("IDS_LOGIN_TITLE")).toString(),0);
				return false;
			}
		} catch (Exception e) {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapLoginImpl", "checkBinPortLinked", "Faile to read lmtiviewbinportnumber.ini");
			DebugTracer.trace(e);
			return false;
		}		

	}


	/*
	 * 基站语言设置为与LMT一致。
	 * 
	 */
	public int changeNELanguage(String strMml) {

		int iResult = 0;
		int ret;
		Object[] options = { (MsgMap.get("IDS_yes")).toString(),
			(MsgMap.get("IDS_NO")).toString() };
		// Two confirmations are needed before the command is sent; both dialogs default to "No"
		// (options[1]), and any answer other than 0 returns 0.
		int answer = OptionPane.showOptionDialog(FrameworkUtilities
			.getMainFrame(),(MsgMap.get("IDS_MT_RESET_LANG_CONFIRM")).toString(), 
			(MsgMap.get("IDS_LOGIN_TITLE")).toString(),
			-1, 2, null,
			options, options[1]);
		switch (answer) {
			case 0: {
				int answer_two = OptionPane.showOptionDialog(
					FrameworkUtilities.getMainFrame(),(MsgMap.get("IDS_MT_RESET_LANG_CONFIRM_AGAIN")).toString(), 
					(MsgMap.get("IDS_LOGIN_TITLE")).toString(), -1,
					2, null, options, options[1]);

				switch (answer_two) {
					case 0: {
						MMLReport pMMLReport = new MMLReport();
						LmtMsgHeader header = LmtCommMgr.getInstance().getMsgHeader(onlineEntry);
						header.VersionID = 0x7fff;
						header.NEVersion = 0x7fff;
						header.CommandID = 0x0008;
						ret = ImapCommMgr.getInstance().sendMML(header, strMml, pMMLReport);

						//设置语言成功则提示并返回 Integer.MAX_VALUE；失败返回 0
						if (ret != 0 || pMMLReport.ResultCode != 0) {
							LogUtil.trace(4, "LmtiViewLogin", "changeNELanguage()",
								"Failed to set Language of NodeB!Result code = " + ret);
							strbuf.setLength(0);
							String errStr = strbuf.append(pMMLReport.ResultCode).append(":").append(pMMLReport.ResultDesc).toString();
							LogUtil.trace(4, "LmtiViewLogin", "changeNELanguage()",
								"Failed to set Language of NodeB!Result desc = " + errStr);
							processMMLReportReturnFailed(ret,pMMLReport, (MsgMap.get("IDS_MT_ERR_SETLANGFAILED")).toString(),
								0);
							iResult = 0;
							return iResult;
						} else {
							OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),
								(MsgMap.get("IDS_MT_RESETLANGOK")).toString(), (MsgMap.get("IDS_LOGIN_TITLE")).toString(), 1);
							iResult = Integer.MAX_VALUE;
							return iResult;
						}
					}

					case 1:
					default: {
						iResult = 0;
						return iResult;
					}
				}
			}

			case 1:
			default: {
				iResult = 0;
				return iResult;
			}
		}
	}

	/*
	 * when LoginType is not M2000,confirm identity only in nodeb.

	 */
	protected int LoginTypeIsNotM2000(int ConfirmID)
	{
		int iResult = 0;

		do{

			// SortNeVersion sets bException on failure, which stops this step with
			// Integer.MAX_VALUE.
			SortNeVersion();

			if(bException)
			{
				return Integer.MAX_VALUE;
			}

			// The NE language is aligned with the LMT's: a "zh" LMT with an NE version containing
			// "ENG" asks to set CN, any other LMT language with no "ENG" asks to set EN, and every
			// other case returns 0. The do-while(false) only lets break jump to the return.
			if(isHuaWeiVersion(strNeVersion))
			{
				/*设置语言*/
				if (strLanguage.equals("zh")) {
					if (-1 != (strNeVersion.indexOf("ENG"))) {
						iResult = changeNELanguage("SET LANG:ID=CN;");
						break;
					}

				} else {
					if (-1 == (strNeVersion.indexOf("ENG"))) {
						/*设置语言*/
						iResult = changeNELanguage("SET LANG:ID=EN;");
						break;
					}
				}
			}
		}while(false);

		return iResult;
	}

}
