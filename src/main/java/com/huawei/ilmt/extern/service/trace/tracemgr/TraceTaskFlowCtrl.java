/*
 * Throttles trace tasks under host CPU load through three escalating levels: display control, then
 * save control, then message clearing. Each tick of the TimerTask from getFlowCtrlTask samples
 * system-wide CPU usage and counts consecutive overloaded or normal ticks. From those counts it
 * raises or lowers at most one level. It then applies the highest active level to tasks whose
 * control-message count is at or above the average, and zeroes those per-task counts. Leaving a
 * level calls the matching Cancel method. Thresholds are static and loaded from TraceRes when the
 * class loads.
 */
package com.huawei.ilmt.extern.service.trace.tracemgr;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.service.trace.tracemgr.TraceTask;
import com.huawei.ilmt.service.trace.traceui.OverloadControlDlg;
import com.huawei.ilmt.service.trace.traceui.TraceRes;
import com.huawei.iview.util.DebugTracer;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

/**
 * 
 * 跟踪任务流控.
 *<br>
 * 
 */

public class TraceTaskFlowCtrl
{
    private TraceTask[] trcTasks;
    private int iMaxTaskNum = 0 ;
    private OverloadControlDlg overloadDlg = null;
    /**
     * Shared by all instances. It is true only while a dialog's startShow runs on the event
     * thread, and during that time no tick adds tasks or queues another show.
     */
    private static boolean blOverloadDlgShowed = false;

    public TraceTaskFlowCtrl( TraceTask[] trcTasks)
    {
      // The array is kept by reference, so slots filled or emptied later are seen; null slots are
      // skipped everywhere.
      this.trcTasks = trcTasks;
      iMaxTaskNum = trcTasks.length;
    }

	/**
	 * 流控定时器周期
	 */
	private static final int CTRL_TIMER = 1000;
    /**
     * 需要进行流控的消息个数
     */
    private static final int NEED_TO_PROC_FLOW_CNT = 40;
    /**
     *     单板cpu处理占用率的下限
     */
    private static final int PROCESS_CPU_USAGE = 65 ;
    /**
     * 最小数据处理CPU占用率
     */
    private static final int MIN_PROCESS_CPU_USAGE = 30 ;
    /**
     * 最大数据处理CPU占用率
     */
    private static final int MAX_PROCESS_CPU_USAGE = 45 ;
    /**
     * 超过95进行流控
     */
    private static final int MAX_CPU_USAGE = 95 ;
    /**
     * 可由资源配置定制的流控参数
     */
    private static int iMAX_CPU_USAGE = MAX_CPU_USAGE;
    private static int iMAX_PROCESS_CPU_USAGE =MAX_PROCESS_CPU_USAGE;
    private static int iMIN_PROCESS_CPU_USAGE =MIN_PROCESS_CPU_USAGE ;
    private static int iPROCESS_CPU_USAGE = PROCESS_CPU_USAGE;
    private static int iNEED_TO_PROC_FLOW_CNT = NEED_TO_PROC_FLOW_CNT;
    
    /**
     * 用于控制是否丢弃消息
     */
    private static int iTRC_DISP_CTRL_COUNT = 3;
    
    /**
	 * 用于控制是否清除消息
	 */
	private static int iTRC_MSGCLEAR_CTRL_COUNT = 3;
    
    /**
	 * 用于控制是否保存文件
	 */
	private static int iTRC_PROC_CTRL_COUNT = 4;
	
	public static int iCTRL_TIMER = CTRL_TIMER;
	

	

	/**
	 * 用于记录是否丢弃消息的控制计数器
	 */
	private boolean blTrcDispCtrl = false;
	/**
	 * Counts consecutive overloaded ticks toward entering the display level, and the cancel
	 * counter counts consecutive normal ticks toward leaving it. The save and clear levels pair
	 * their counters the same way.
	 */
	private int TrcDispCtrlCnt = 0;
	
	/**
	 * 用于记录取消丢弃消息的控制计数器
	 */
	private int cancelTrcDispCtrlCnt = 0;
	
	/**
	 * 用于记录是否保存文件的控制计数器
	 */
	private boolean blTrcSaveCtrl = false;
	private int TrcSaveCtrlCnt = 0;
	
	/**
	 * 用于记录取消保存文件的控制计数器
	 */
	private int cancelTrcSaveCtrlCnt = 0;
	
	/**
	 * 用于记录清除消息的控制计数器
	 */
	private boolean blTrcMsgClearCtrl = false;
	private int TrcMsgClearCtrlCnt = 0;
	
	/**
	 * 用于记录取消清除消息的控制计数器
	 */
	private int cancelTrcMsgClearCtrlCnt = 0;
	
    
	/**
	 * When false, overloaded ticks at the save level never count toward clearing, so with a
	 * positive clear count that level is never reached.
	 */
	private static boolean isNeedToMsgClearCtrl = true;

	static
    {
		// Runs once at class load, so the thresholds stay fixed unless init is called again.
		init();
	}

	/**
     * 统计所有任务的流控消息数
     */  
    private int countTaskCtrlMsg()
    {
		int iRet = 0 ;
		for(int i=0;i<iMaxTaskNum;i++)
		{
			if(null != trcTasks[i])
			{
			   iRet +=trcTasks[i].getDispCtrlMsg();
			}
		}
		return iRet ;
	} 
    
    /**
	 * 计算每个任务的平均数
	 * 
	 * @return int
	 */
    private int countAvgTaskCtrlMsg()
    {
		// Integer average over non-null tasks only: counts of 5 and 10 with one empty slot give 15
		// / 2 = 7. With no tasks it returns 0 instead of dividing by zero.
		int iRet = 0;

		for (int i = 0; i < iMaxTaskNum; i++)
		{
			if (null != trcTasks[i])
			{
				iRet++;
			}
		}
		if (0 != iRet)
			iRet = countTaskCtrlMsg() / iRet;
		return iRet;
	}

    /**
     * 清空流控次数计数
     * 
     */

    public void resetTaskFlowCnt()
    {
		// Runs at the end of every tick, after the level methods have read the counts, so the
		// counts read on the next tick cover one period.
		for (int i = 0; i < iMaxTaskNum; i++)
		{
			if (null != trcTasks[i])
			{
				trcTasks[i].resetDispCtrlMsg();
			}
		}
    }

    /**
     * 进行消息清除操作
     * 
     */
    public void setTrcMsgClearCtrl()
    {
		int iAvgMsg = 0;
		iAvgMsg = countAvgTaskCtrlMsg();

		for (int i = 0; i < iMaxTaskNum; i++)
		{
			// Skips tasks that are below the average, invalid, stopped, not on the default panel,
			// or already marked. As a result, each task is marked and counted once for each stay
			// at this level.
			if (null == trcTasks[i]
					|| trcTasks[i].getDispCtrlMsg() < iAvgMsg
					|| (!trcTasks[i].isValidate())
					|| trcTasks[i].isStopped()
					|| (!trcTasks[i].isExtDefaultTrcPanel())
					|| trcTasks[i].getTrcMsgClearCtrlState())
			{
				continue;
			}
			trcTasks[i].setTrcMsgClearCtrlState(true);
			trcTasks[i].countTrcMsgClearCtrlCnt();
			/**
			 * 输出单板忙消息
			 */
			DebugTracer.trace(DebugTracer.EXCEPTION, "[Trace] TraceTaskFlowCtrl",
					"setCPUMsgClearCtrl()", new StringBuffer().append(
							">>TraceTask NO:").append(
							trcTasks[i].getTaskNo()).append(
							" Lost Messages lever Flow Crontrol!").toString());

			// Tasks flagged for the overload dialog join one shared dialog instance; nothing is
			// added while a show is running.
			if (trcTasks[i].getShowOverloadDlgFlg() && !blOverloadDlgShowed)
			{
				if (null == overloadDlg)
				{
					overloadDlg = OverloadControlDlg.getInstance();
				}
				overloadDlg.addTask(trcTasks[i]);
			}
		}
		if (null != overloadDlg && !blOverloadDlgShowed)
		{
			// After the dialog has shown, the field is cleared, so the next clearing tick calls
			// getInstance again.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					blOverloadDlgShowed = true;
					overloadDlg.startShow();
					blOverloadDlgShowed = false;
					overloadDlg = null;
				}
			});
		}
    }
    /**
     * 取消消息清除操作
     * 
     */
    public void CancelTrcMsgClearCtrl()
    {
		for (int i = 0; i < iMaxTaskNum; i++)
		{
			if (null == trcTasks[i]
					|| (!trcTasks[i].getTrcMsgClearCtrlState())
					|| (!trcTasks[i].isValidate())
					|| trcTasks[i].isStopped())
			{
				continue;
			}

			// Only tasks marked at this level receive processTaskFlowState(21), have the mark
			// removed, and get their property dialog refreshed with the clear-count text. The save
			// and display cancels follow the same pattern with 20 and 19.
			trcTasks[i].processTaskFlowState(21);
			trcTasks[i].setTrcMsgClearCtrlState(false);
			trcTasks[i].updateTrcPropertDlg(TraceRes.getInstance().
					strMsgClearFlowCnt);
		}
    }

    /**
     * 进行消息保存操作
     * 
     */
    public void setTrcSaveCtrl()
    {
		int iAvgMsg = 0;
		iAvgMsg = countAvgTaskCtrlMsg();

		// Uses the same selection as message clearing but marks and counts the save state. It
		// offers no dialog.
		for (int i = 0; i < iMaxTaskNum; i++)
		{
			if (null == trcTasks[i]
					|| trcTasks[i].getDispCtrlMsg() < iAvgMsg
					|| (!trcTasks[i].isValidate())
					|| trcTasks[i].isStopped()
					|| (!trcTasks[i].isExtDefaultTrcPanel())
					|| trcTasks[i].getTrcSaveCtrlState())
			{
				continue;
			}
			trcTasks[i].setTrcSaveCtrlState(true);
			trcTasks[i].countTrcSaveCtrlCnt();
			/**
			 * 输出单板忙消息
			 */
			DebugTracer.trace(DebugTracer.EXCEPTION, "[Trace] TraceTaskFlowCtrl",
					"setCPUProcCtrl()", new StringBuffer().append(
							">>TraceTask NO:").append(
							trcTasks[i].getTaskNo()).append(
							" Save Messages lever Flow Crontrol!").toString());

		}
    }
    /**
     * 取消消息保存操作
     * 
     */
    public void CancelTrcSaveCtrl()
    {
		for (int i = 0; i < iMaxTaskNum; i++)
		{
			if (null == trcTasks[i]
					|| (!trcTasks[i].getTrcSaveCtrlState())
					|| (!trcTasks[i].isValidate())
					|| trcTasks[i].isStopped())
			{
				continue;
			}

			trcTasks[i].processTaskFlowState(20);
			trcTasks[i].setTrcSaveCtrlState(false);
			trcTasks[i].updateTrcPropertDlg
					(TraceRes.getInstance().strSaveFlowCnt);
		}
    }
    /**
     * 进行流控
     * 
     */
    public void setTrcDispFlowCtrl()
    {
		int iAvgMsg = 0;
		iAvgMsg = countAvgTaskCtrlMsg();

		for (int i = 0; i < iMaxTaskNum; i++)
		{
			if (null == trcTasks[i]
					|| trcTasks[i].getDispCtrlMsg() < iAvgMsg
					|| (!trcTasks[i].isValidate())
					|| trcTasks[i].isStopped()
					|| (!trcTasks[i].isExtDefaultTrcPanel())
					|| trcTasks[i].getTrcDispCtrlState())
			{
				continue;
			}

			trcTasks[i].setTrcDispCtrlState(true);
		}
    }
    /**
     * 停止流控
     * 
     */
    public void CancelTrcDispCtrl()
    {
		for (int i = 0; i < iMaxTaskNum; i++)
		{
			if (null == trcTasks[i]
					|| (!trcTasks[i].getTrcDispCtrlState())
					|| (!trcTasks[i].isValidate())
					|| trcTasks[i].isStopped())
			{
				continue;
			}

			trcTasks[i].processTaskFlowState(19);
			trcTasks[i].setTrcDispCtrlState(false);
		}
    }

	/**
	 * 流控定时器
	 * 
	 * 
	 */
	public TimerTask getFlowCtrlTask()
	{
		TimerTask flowCrtlTask = new TimerTask()
		{
			public void run()
			{
				// A tick counts as overloaded when the usage from cpuInformation reaches
				// iMAX_CPU_USAGE, which is 95 by default.
				int iSystemWideCpuUsage = cpuInformation.
						getSystemWideCpuUsage();
				if (iMAX_CPU_USAGE <= iSystemWideCpuUsage)
				{

					// Zeroing the recovery counters means that leaving any level needs consecutive
					// normal ticks.
					cancelTrcDispCtrlCnt = cancelTrcSaveCtrlCnt = cancelTrcMsgClearCtrlCnt = 0;

					// With the defaults, three overloaded ticks in a row set display control.
					// After that, four overloaded ticks in which some task exceeds 40 messages set
					// save control. A tick where no task exceeds 40 adds nothing to that count,
					// but it does not reset it either.
					if (!blTrcMsgClearCtrl)
					{
						if (blTrcSaveCtrl)
						{
							if (isNeedToMsgClearCtrl)
							{
								TrcMsgClearCtrlCnt++;
							}

							if (iTRC_MSGCLEAR_CTRL_COUNT <= TrcMsgClearCtrlCnt)
							{
								TrcMsgClearCtrlCnt = 0;
								blTrcMsgClearCtrl = true;
							}
						}
						else if (blTrcDispCtrl)
						{
							if (isNeedToProcFlow())
								TrcSaveCtrlCnt++;

							if (iTRC_PROC_CTRL_COUNT <= TrcSaveCtrlCnt)
							{
								TrcSaveCtrlCnt = 0;
								blTrcSaveCtrl = true;
							}
						}
						else
						{
							TrcDispCtrlCnt++;
							if (iTRC_DISP_CTRL_COUNT <= TrcDispCtrlCnt)
							{
								TrcDispCtrlCnt = 0;
								blTrcDispCtrl = true;
							}
						}
					}

				}
				else
				{
					// A normal tick works only on the highest active level and leaves lower flags
					// set. Leaving message clearing therefore falls back to save control, which is
					// reapplied in the same tick.
					TrcDispCtrlCnt = TrcSaveCtrlCnt = TrcMsgClearCtrlCnt = 0;

					if (blTrcMsgClearCtrl)
					{
						cancelTrcMsgClearCtrlCnt++;
						if (iTRC_MSGCLEAR_CTRL_COUNT <= cancelTrcMsgClearCtrlCnt)
						{
							cancelTrcMsgClearCtrlCnt = 0;
							blTrcMsgClearCtrl = false;
							CancelTrcMsgClearCtrl();
						}
					}

					else if (blTrcSaveCtrl)
					{
						cancelTrcSaveCtrlCnt++;
						if (iTRC_PROC_CTRL_COUNT <= cancelTrcSaveCtrlCnt)
						{
							cancelTrcSaveCtrlCnt = 0;
							blTrcSaveCtrl = false;
							CancelTrcSaveCtrl();
						}
					}
					else if (blTrcDispCtrl)
					{
						cancelTrcDispCtrlCnt++;
						if (iTRC_DISP_CTRL_COUNT <= cancelTrcDispCtrlCnt)
						{
							cancelTrcDispCtrlCnt = 0;
							blTrcDispCtrl = false;
							CancelTrcDispCtrl();
						}
					}
				}
				// The level is reapplied every tick so that tasks newly reaching the average are
				// marked; tasks already marked are skipped.
				if (blTrcMsgClearCtrl)
				{
					setTrcMsgClearCtrl();
				}
				else if (blTrcSaveCtrl)
				{
					setTrcSaveCtrl();
				}
				else if (blTrcDispCtrl)
				{
					setTrcDispFlowCtrl();
				}

				resetTaskFlowCnt();

			}
		};
		return flowCrtlTask;
    }
	
	 /**
     * 从资源中读取流控参数
     * 
     */
    public static void init()
	{
		// Entries are parsed in order, so a bad entry stops parsing at that point: earlier fields
		// keep their new values and later ones keep their defaults. Boolean.valueOf yields false
		// for anything other than "true" in any case, including null.
		try
		{
			String strCPU_USAGE = TraceRes.getInstance().strCPU_USAGE;
			
			String strCTRL_TIMER = TraceRes.getInstance().strCTRL_TIMER;
			String strCPU_DISP_CTRL_COUNT = TraceRes.getInstance().strCPU_DISP_CTRL_COUNT;
			String strCPU_PROC_CTRL_COUNT = TraceRes.getInstance().strCPU_PROC_CTRL_COUNT;
			String strCPU_MSGCLEAR_CTRL_COUNT = TraceRes.getInstance().
					strCPU_MSGCLEAR_CTRL_COUNT;
			String strMAX_PROCESS_CPU_USAGE = TraceRes.getInstance().strMAX_PROCESS_CPU_USAGE;

			String strMIN_PROCESS_CPU_USAGE = TraceRes.getInstance().strMIN_PROCESS_CPU_USAGE;

			String strNEED_TO_PROC_FLOW_CNT = TraceRes.getInstance().strNEED_TO_PROC_FLOW_CNT;

			String strPROCESS_CPU_USAGE = TraceRes.getInstance().strPROCESS_CPU_USAGE;

			String strIsNeedToMsgClearCtrl = TraceRes.getInstance().
					strIsNeedToMsgClearCtrl;
			iMAX_CPU_USAGE = Integer.parseInt(strCPU_USAGE);
			iCTRL_TIMER = Integer.parseInt(strCTRL_TIMER);
			iTRC_DISP_CTRL_COUNT = Integer.parseInt(strCPU_DISP_CTRL_COUNT);
			iTRC_PROC_CTRL_COUNT = Integer.parseInt(strCPU_PROC_CTRL_COUNT);
			iTRC_MSGCLEAR_CTRL_COUNT = Integer.parseInt(strCPU_MSGCLEAR_CTRL_COUNT);
			iMAX_PROCESS_CPU_USAGE = Integer.parseInt(strMAX_PROCESS_CPU_USAGE);
			iMIN_PROCESS_CPU_USAGE = Integer.parseInt(strMIN_PROCESS_CPU_USAGE);
			iPROCESS_CPU_USAGE = Integer.parseInt(strPROCESS_CPU_USAGE);
			iNEED_TO_PROC_FLOW_CNT = Integer.parseInt(strNEED_TO_PROC_FLOW_CNT);
			isNeedToMsgClearCtrl = Boolean.valueOf(strIsNeedToMsgClearCtrl);
		
		}
		catch (NumberFormatException ex)
		{
			DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace]");
		}
		catch (Exception ex)
		{
			DebugTracerWrap.trace(DebugTracer.EXCEPTION, ex, "[Trace]");
		}
	}

    /**
	 * 判断是否有任务的流控消息数超过门限
	 */
    private boolean isNeedToProcFlow()
    {
		// Returns true as soon as one task has strictly more than iNEED_TO_PROC_FLOW_CNT messages,
		// so with the default of 40 a task needs 41.
		boolean blRet = false;
		int iMsgCount = 0;
		for (int i = 0; i < iMaxTaskNum; i++)
		{
			if (null != trcTasks[i])
			{
				iMsgCount = trcTasks[i].getDispCtrlMsg();
				if (iNEED_TO_PROC_FLOW_CNT < iMsgCount)
				{
					blRet = true;
					return blRet;
				}
			}
		}

		return blRet;
    }
}
