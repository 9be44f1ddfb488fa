/*
 * Sends MML commands through CommunicateUtil for the NE that the ODContainer describes. While a
 * response sets HasMore it keeps requesting follow-up reports, and it adds every response to the
 * caller's vector. After each send, every registered RetCodePropertyListener gets the operation
 * ID, action type, MML text and return code. For command code 8 with more than one response, the
 * collected responses are replaced by one report whose single element holds all records.
 */
package com.huawei.ilmt.common.util.od;

import com.huawei.ilmt.common.util.commstruct.RetCodeEnum;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.od.RetCodePropertyListener;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.imapm.stub.PairProperty;
import com.huawei.imapm.stub.ReportElement;
import com.huawei.iview.util.DebugTracer;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 命令管理器,主要负责发送MML命令及MML命令队列的合并工作。
 */

public class CmdManager
{
	/**
	 * Supplies the NE information used to build the message header in sendMML.
	 */
	private ODContainer odContainer = null;

	/** 命令结果监听列表,初始大小为10,超过10个会自动变大 */
	private static final int INITIAL_CAPACITY = 10;
	
	/**
	 * Listeners are kept in registration order and duplicates are allowed, so a listener added
	 * twice is notified twice per send.
	 */
	private ArrayList propertyListenerList = new ArrayList(INITIAL_CAPACITY);

	/** 只有一个ReportElement的个数 */
	static final int ONLY_ONE_REPORTELEMENT = 1;
	
	/**
	 * 一个带参数的构造函数。参数是一个ODContainer
	 * 
	 */
	public CmdManager(ODContainer odContainer)
	{
		this.odContainer = odContainer;
	}

	/**
	 * 注册一个处理命令执行结果消息的监听器
	 * 
	 * @param retCodePropertyListener
	 *            命令执行结果处理监听器
	 */
	public void addRetCodePropertyListener(
			RetCodePropertyListener retCodePropertyListener)
	{
		synchronized (propertyListenerList)
		{
			propertyListenerList.add(retCodePropertyListener);
		}
	}

	/**
	 * 删除命令执行结果消息的监听器
	 * 
	 * @param retCodePropertyListener
	 *            命令执行结果处理监听器
	 */
	public void removeRetCodePropertyListener(
			RetCodePropertyListener retCodePropertyListener)
	{
		synchronized (propertyListenerList)
		{
			propertyListenerList.remove(retCodePropertyListener);
		}
	}

	/**
	 * 通知所有的命令执行结果消息的监听器
	 * 
	 * @param iOpID
	 *            操作ID
	 * @param iActType
	 *            操作码
	 * @param strMML
	 *            MML命令
	 * @param iRetCode
	 *            返回码
	 */
	private void firePropertyChanged(int iOpID, int iActType, String strMML,
			int iRetCode)
	{
		Object[] propertyListeners = null;
		synchronized (propertyListenerList)
		{
			// Takes a snapshot under the lock, so a listener can add or remove listeners during
			// notification without a ConcurrentModificationException.
			propertyListeners = propertyListenerList.toArray();
		}

		int iLength = propertyListeners.length;

		// The try wraps the whole loop, so when one listener throws, the exception is traced and
		// the listeners after it are not notified for this send.
		try
		{
			for (int i = 0; i < iLength; i++)
			{
				((RetCodePropertyListener) propertyListeners[i])
						.retCodePropertyChanged(iOpID, // 操作ID
						iActType, // 操作码
						strMML, // MML命令
						iRetCode // 返回码
				);
			}
		}
		catch (Exception ex)
		{
			DebugTracer.trace(ex);
		}
	}

	/**
	 * @description 根据LMT MML合并规则，合并MML命令返回的响应消息. 说明: （1）一般查询的结果是多条，这样需要对其响应消息进行处理
	 *              （2）MML_REPORT中hasmore标志为真表示需要继续发送获取后续报告的命令
	 *              （3）根据LMT MML合并规则，合并MML命令返回的响应消息
	 *              （4）LMT MML合并规则：所有响应的记录合并到一个响应中
	 *              （5）注意合并的条件:（1）所有结果的resultcode都是查询成功 (2)元素的个数和属性个数相同
	 *              (3)除了最后一个响应外，其他响应的hasmore都为真
	 *              
	 * @param mmlReportVct
	 *            [1...n]
	 * 
	 */
	private void mergeLmtMMLReport(Vector mmlReportVct)
	{
		//根据合并条件，声明变量blCheck来标识执行合并操作前，指定的MML命令是否已符合条件,默认符合
		boolean blCheck = true;

		// Only the first response is checked for elements here; if its element array is null or
		// empty, the method returns and the vector is unchanged.
		ReportElement[] elements = ((MMLReport) mmlReportVct.get(0)).Elements;

		// 如果返回的命令没有结果元素，则直接退出
		if (null == elements || 0 == elements.length)
		{
			return;
		}

		// 依次检查传递进来的响应消息是否符合如下几点:
		// a、除最后一个外的所有响应的HasMore属性值为真
		// b、所有响应都必须是查询成功
		// c、所有响应都包含结果元素
		MMLReport tempReport = null;

		int mmlVctSize = mmlReportVct.size();
		for (int i = 0; i < mmlVctSize; i++)
		{
			tempReport = ((MMLReport) mmlReportVct.get(i));
			// 非最后一个响应的HasMore属性值为假
			if ((i != mmlReportVct.size() - 1) && (!tempReport.HasMore))
			{
				blCheck = false;
				break;
			}

			// 没有"查询成功"的结果码
			int iRetCodeType = RetCodeEnum
					.getRetCodeType(tempReport.ResultCode);

			// Any non-zero type from RetCodeEnum counts as a failure, so one failed response in
			// the chain cancels the whole merge.
			if (0 != iRetCodeType)
			{
				blCheck = false;
				break;
			}

			// 检查响应消息是否为空
			if (null == tempReport.Elements)
			{
				blCheck = false;
				break;
			}
		}

		// 在上述条件都满足的情况下
		// 依次检查传递进来的响应消息是否符合如下两点:
		// d、每个响应消息只包含一个元素，且第一个响应的属性数量不为零
		// e、所有的响应消息中属性的数量都一致
		int propertyCount = 0;
		int mmlVct = mmlReportVct.size();
		// Every response must carry exactly one element with the same number of properties as the
		// first; for example, counts 3, 3, 3 pass, while 3, 3, 2 stop the merge.
		for (int i = 0; i < mmlVct && blCheck && (null != tempReport.Elements); i++)
		{
			if (ONLY_ONE_REPORTELEMENT != ((MMLReport) mmlReportVct.get(i)).Elements.length)
			{
				blCheck = false;
				break;
			}

			// 第一个响应消息中的属性数量为零，退出
			// 并将属性数量记入propertyCount中
			if ((0 == i)
					&& (0 == (propertyCount = ((MMLReport) mmlReportVct.get(i)).Elements[0].Properties.length)))
			{
				blCheck = false;
				break;
			}

			// 后续的响应消息中的属性数量与propertyCount不同，退出
			else if ((0 < i)
					&& (((MMLReport) mmlReportVct.get(i)).Elements[0].Properties.length != propertyCount))
			{
				blCheck = false;
				break;
			}
		}

		//如果经过上述判断合并条件不符合，退出合并操作
		if (!blCheck)
		{
			// When a check fails, the vector keeps one report per response, exactly as sendMML
			// collected them.
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,"ODTools", "mergeLmtMMLReport",
					" check is false");
			return;
		}

		MMLReport reportMerged = new MMLReport();
		
		MMLReport reportFirst = (MMLReport) mmlReportVct.get(0);

		ReportElement elementOfFirstReport = reportFirst.Elements[0];
		
		reportMerged.CmdString = reportFirst.CmdString;
		reportMerged.HasMore = false;
		reportMerged.ResultCode = reportFirst.ResultCode;
		reportMerged.ResultDesc = reportFirst.ResultDesc;

		// 合并每个属性的值
		// 1、合并Report字段的值
		// 2、合并ReportElement中的结果集的值

		//第一步:根据每个响应的结果记录数，算出所有的结果记录数
		int iRecCount = 0;
		int mmlVSize = mmlReportVct.size();
		for (int i = 0; i < mmlVSize; i++)
		{
			if ( null == ((MMLReport) mmlReportVct.get(i)).Elements)
			{
				break;
			}
			// Each response's record count is read from its first property's value array; for
			// example, responses of 50 and 12 rows give iRecCount 62.
			iRecCount += ((MMLReport) mmlReportVct.get(i)).Elements[0].Properties[0].Values.length;
		}

		//第二步:根据得到的所有结果记录数，合并每个属性的结果值
		
		//定义ReportElement变量
		
		reportMerged.Elements = new ReportElement[]{new ReportElement()};
				
		ReportElement elementEerged = reportMerged.Elements[0];

		//拷贝第一个元素的name,ReportType,Properties
		elementEerged.Name = elementOfFirstReport.Name;
		elementEerged.ReportType = elementOfFirstReport.ReportType;
		// Property names are taken from the first response only, so properties of later responses
		// are matched by position, not by name.
		elementEerged.Properties = new PairProperty[reportFirst.Elements[0].Properties.length];
		
		for (int i = 0; i < elementOfFirstReport.Properties.length; i++)
		{
			elementEerged.Properties[i] = new PairProperty();
			elementEerged.Properties[i].Name = elementOfFirstReport.Properties[i].Name;
			
			//定义新元素的Values大小，用以后面拷贝新的结果
			elementEerged.Properties[i].Values = new String[iRecCount];
		}

		//定义变量iCurrentPos,表示已经拷贝进来的记录数，按响应顺序拷贝到长度固定的结果集里
		int iCurrentPos = 0;

		// 定义变量reportBuffer,表示Report的内容，按响应顺序拷贝到字符串缓冲里
		StringBuffer reportBuffer = new StringBuffer();

		// 依次将各响应的结果拷入
		int mmlRVSize = mmlReportVct.size();
		for (int i = 0; i < mmlRVSize; i++)
		{
			MMLReport reportNext = (MMLReport) mmlReportVct.get(i);
			//合并过程中,如果结果的ReportElement无效直接退出
			if (null == reportNext.Elements)
			{
				break;
			}

			ReportElement elementofNextReport = reportNext.Elements[0];

			// 拷贝属性值
			for (int j = 0; j < elementEerged.Properties.length; j++)
			{
				// Copies property j of this response starting at offset iCurrentPos, so with 50
				// and 12 rows the second response fills positions 50 to 61.
				System.arraycopy(elementofNextReport.Properties[j].Values, 0,
						elementEerged.Properties[j].Values, iCurrentPos,
						elementofNextReport.Properties[j].Values.length);
				
			}

			// 拷贝report
			reportBuffer.append(reportNext.Report);

			// 刷新当前拷贝到结果集的位置
			iCurrentPos += elementofNextReport.Properties[0].Values.length;
		}

		// The merged Report text is every response's Report appended in response order, with no
		// separator between them.
		reportMerged.Report = reportBuffer.toString();

		// The caller's vector is changed in place and ends up holding only the merged report.
		mmlReportVct.clear();
		
		mmlReportVct.add(reportMerged);
	}

	/**
	 * Sends the command in opInfo, then requests follow-up reports while HasMore is set, adding
	 * each response to MMLReportVct in arrival order; the caller must pass a non-null vector.
	 * Returns the return code of the last send only.
	 */
	public int sendMML(OpInfo opInfo, Vector MMLReportVct)
	{
		int iRetCode = 1;
		
		// One header object serves every request in the chain; only its CommandID is changed
		// between requests.
		LmtMsgHeader header = CommunicateUtil.getMsgHeader(odContainer.getLmtNEInfo());

		// 设置消息的头信息
		header.CommandID = opInfo.getCmdCode();

		// 发送查询消息
		MMLReport report = new MMLReport();
		// The call fills in report, and that report's HasMore field decides whether the loop below
		// sends a follow-up request.
		iRetCode = CommunicateUtil.sendMML(header, opInfo.getMML(), report);

		// 通知相应的监听器MML命令处理结果
		firePropertyChanged(opInfo.getOpID(), opInfo.getActType(), opInfo
				.getMML(), iRetCode);

		// 将report记录到vector中
		MMLReportVct.add(report);

		// 判断有没有接着发送命令
		while (report.HasMore)
		{
			// 生产一个新的MMLReport
			report = new MMLReport();

			// 设置消息头：获取后续报告
			header.CommandID = 9;

			// 发送消息
			iRetCode = CommunicateUtil.sendMML(header, "", report);

			// 通知相应的监听器MML命令处理结果
			firePropertyChanged(opInfo.getOpID(), opInfo.getActType(), opInfo
					.getMML(), iRetCode);

			// add到vector中
			MMLReportVct.add(report);
		}//如果发现接着有响应则get_next_report

		// 命令码为8且收到多个响应时，合并为一个响应
		if (8 == opInfo.getCmdCode()
				&& (1 < MMLReportVct.size()))
		{
			// Runs only after the loop ends, because the merge needs every response, including the
			// last one with HasMore false.
			mergeLmtMMLReport(MMLReportVct);
		}
		return iRetCode;
	}
}
