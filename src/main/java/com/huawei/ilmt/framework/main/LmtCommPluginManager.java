/*
 * Singleton that installs itself as ImapCommMgr's comm plugin and forwards work to two registries.
 * LmtMMLProcessor objects receive every increase, decrease and failed-removal call for an MML
 * list. LmtCommPlugin objects are kept sorted by descending priority and form a chain around each
 * sent MML: the first plugin to return something other than CONTINUE_EXECUTE_MML stops the chain
 * and its value is returned. dispose empties and nulls both registries and unregisters the
 * singleton, so the next getInstance builds a fresh one.
 */
package com.huawei.ilmt.framework.main;

import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.ImapCommPlugin;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.iview.util.DebugTracer;

import java.util.List;
import java.util.Vector;

/**
 * 类LmtCommPluginManager:用于管理各LMT模块中LmtMMLProcessor和LmtCommPlugin
 * 
 */
public final class LmtCommPluginManager implements ImapCommPlugin
{
    /**
     * MML变化管理类列表
     */
	private Vector lmtMMLProcessorVector = null;
    
    /**
     * MML处理前后的辅助类列表
     */
	private Vector lmtCommPluginVector = null;

    /**
     * 特殊的MML语句：__STP:;
     */
	public static final String STR_SPEC_MML = "__STP:;";

    /**
     * 两个序列的初始容量
     */
	private static final int SIZE_4 = 4;

    
    /**
     * 单例对象
     */
	private static LmtCommPluginManager commPluginManagerInstance = null;

    /**
     * 构造方法，初始化两个序列lmtMMLProcessorVector和lmtCommPluginVector
     */
	private LmtCommPluginManager()
	{
		// Initial capacity only; the Vectors grow as plugins register.
		lmtMMLProcessorVector = new Vector(SIZE_4);
		lmtCommPluginVector = new Vector(SIZE_4);
	}

    /**
     * 以单例模式返回LmtCommPluginManager对象.
     * @return LmtCommPluginManager 单例对象
     */
	public synchronized static LmtCommPluginManager getInstance()
	{
		if(null == commPluginManagerInstance)
		{
			commPluginManagerInstance = new LmtCommPluginManager();
			// Registering here ties the singleton's creation to its installation on ImapCommMgr.
			ImapCommMgr.getInstance().setCommPlugin(commPluginManagerInstance);
			debug("getInstance()", "SetCommPlugin() Success.");
		}

		return commPluginManagerInstance;
	}
    
    /**
     * 向当前所有的MMLProcessor注册增加MML命令.
     * @param lmtMsgHeader LmtMsgHeader 消息头对象
     * @param mmlList List MML命令列表
     * @return void
     */
	public void increaseMML(LmtMsgHeader lmtMsgHeader, List mmlList)
	{
		if(null == lmtMsgHeader)
		{
			debug("increaseMML()", "lmtMsgHeader is null.");
			return;
		}
		// A null or empty list is logged and no processor is called.
		if((null == mmlList) || (1 > mmlList.size()))
		{
			debug("increaseMML()", "(null == mmlList) || (1 > mmlList.size())");
			return;
		}
		// The vector is null after dispose, which turns the fan-out into a no-op.
		int iLoop = (null == lmtMMLProcessorVector) ? 0 : lmtMMLProcessorVector.size();
		LmtMMLProcessor lmtMMLProcessor = null;
		for(int i = 0; i < iLoop; i++)
		{
			lmtMMLProcessor = (LmtMMLProcessor) lmtMMLProcessorVector.get(i);
			// registerLmtMMLProcessor does not reject null, so stored nulls are skipped here.
			if(null != lmtMMLProcessor)
			{
				lmtMMLProcessor.increaseMML(lmtMsgHeader, mmlList);
			}
		}
	}

    /**
     * 向当前所有的MMLProcessor注册移除MML命令.
     * @param lmtMsgHeader LmtMsgHeader 消息头对象
     * @param mmlList List MML命令列表
     * @return void
     */
	public void decreaseMML(LmtMsgHeader lmtMsgHeader, List mmlList)
	{
		if(null == lmtMsgHeader)
		{
			debug("decreaseMML()", "lmtMsgHeader is null.");
			return;
		}
		if((null == mmlList) || (1 > mmlList.size()))
		{
			debug("decreaseMML()", "(null == mmlList) || (1 > mmlList.size())");
			return;
		}
		int iLoop = (null == lmtMMLProcessorVector) ? 0 : lmtMMLProcessorVector.size();
		LmtMMLProcessor lmtMMLProcessor = null;
		for(int i = 0; i < iLoop; i++)
		{
			lmtMMLProcessor = (LmtMMLProcessor) lmtMMLProcessorVector.get(i);
			if(null != lmtMMLProcessor)
			{
				lmtMMLProcessor.decreaseMML(lmtMsgHeader, mmlList);
			}
		}
	}

    /**
     * MML发送之前,所有已注册的LmtCommPlugin都会处理此MML消息序列.
     * @param lmtMsgHeader LmtMsgHeader 消息头对象
     * @param sMML String MML语句
     * @param stHead MMLReport MML命令报告头
     * @return int 返回消息发送结果
     */
	public int preSendMML(LmtMsgHeader lmtMsgHeader, String sMML,
	        MMLReport stHead)
	{
		if((null == lmtMsgHeader) || (null == sMML))
		{
			debug("preSendMML()", "lmtMsgHeader is null, strMML = " + sMML);
			return CONTINUE_EXECUTE_MML;
		}
		// The statement is trimmed and compared case-insensitively, so " __stp:; " also skips
		// every plugin.
		if(STR_SPEC_MML.equalsIgnoreCase(sMML.trim()))
		{
			return CONTINUE_EXECUTE_MML;
		}
		int iLoop = lmtCommPluginVector.size();
		LmtCommPlugin lmtCommPlugin = null;
		// With no plugins registered the caller is told to continue.
		int iResult = CONTINUE_EXECUTE_MML;
		for(int i = 0; i < iLoop; i++)
		{
			lmtCommPlugin = (LmtCommPlugin) lmtCommPluginVector.get(i);
			if(null != lmtCommPlugin)
			{
				iResult = lmtCommPlugin
				        .preSendMML(lmtMsgHeader, sMML, stHead);
				// Plugins later in the list, which have lower priority, are not consulted once one
				// returns another value.
				if(CONTINUE_EXECUTE_MML != iResult)
				{
					break;
				}
			}
		}

		return iResult;
	}

    /**
     * MML发送之后,所有已注册的LmtCommPlugin都会处理此MML消息序列.
     * @param lmtMsgHeader LmtMsgHeader 消息头对象
     * @param sMML String MML语句
     * @param stHead MMLReport MML命令报告头
     * @param iResult int 消息发送结果
     * @return int 返回消息发送结果
     */
	public int postSendMML(LmtMsgHeader lmtMsgHeader, String sMML,
	        MMLReport stHead, int iResult)
	{
		if((null == lmtMsgHeader) || (null == sMML))
		{
			debug("postSendMML()", "lmtMsgHeader is null, strMML = " + sMML);
			return CONTINUE_EXECUTE_MML;
		}
		if(STR_SPEC_MML.equalsIgnoreCase(sMML.trim()))
		{
			return CONTINUE_EXECUTE_MML;
		}
		int iLoop = lmtCommPluginVector.size();
		LmtCommPlugin lmtCommPlugin = null;
		int iActionReturn = CONTINUE_EXECUTE_MML;
		for(int i = 0; i < iLoop; i++)
		{
			lmtCommPlugin = (LmtCommPlugin) lmtCommPluginVector.get(i);
			if(null != lmtCommPlugin)
			{
				// Every plugin gets the original send result, not the value returned by the
				// previous plugin.
				iActionReturn = lmtCommPlugin.postSendMML(lmtMsgHeader, sMML,
				        stHead, iResult);
				if(CONTINUE_EXECUTE_MML != iActionReturn)
				{
					break;
				}
			}
		}

		return iActionReturn;
	}

    /**
     * 向当前所有的MMLProcessor移除发送失败的MML命令.
     * @param lmtMsgHeader LmtMsgHeader 消息头对象
     * @param mmlList List MML命令列表
     * @return void
     */
	public void removeFailedMML(LmtMsgHeader lmtMsgHeader, List mmlList)
	{
		if(null == lmtMsgHeader)
		{
			debug("removeFailedMML()", "lmtMsgHeader is null.");
			return;
		}
		if((null == mmlList) || (1 > mmlList.size()))
		{
			debug("removeFailedMML()", "(null == mmlList) || (1 > mmlList.size())");
			return;
		}
		int iLoop = (null == lmtMMLProcessorVector) ? 0 : lmtMMLProcessorVector.size();
		LmtMMLProcessor lmtMMLProcessor = null;
		for(int i = 0; i < iLoop; i++)
		{
			lmtMMLProcessor = (LmtMMLProcessor) lmtMMLProcessorVector.get(i);
			if(null != lmtMMLProcessor)
			{
				lmtMMLProcessor.removeFailedMML(lmtMsgHeader, mmlList);
			}
		}
	}

    /**
     * 注册LmtMMLProcessor对象.
     * @param lmtMMLProcessor LmtMMLProcessor MML的消息处理对象
     * @return void
     */
	public void registerLmtMMLProcessor(LmtMMLProcessor lmtMMLProcessor)
	{
		if(null == lmtMMLProcessorVector)
		{
			return;
		}

		// contains compares with equals, so registering the same processor twice keeps one entry.
		if(!lmtMMLProcessorVector.contains(lmtMMLProcessor))
		{
			lmtMMLProcessorVector.add(lmtMMLProcessor);
		}
	}

    /**
     * 取消注册LmtMMLProcessor对象.
     * @param lmtMMLProcessor LmtMMLProcessor MML的消息处理对象
     * @return void
     */
	public void unRegisterLmtMMLProcessor(LmtMMLProcessor lmtMMLProcessor)
	{
		if(null == lmtMMLProcessorVector)
		{
			return;
		}

		if(lmtMMLProcessorVector.contains(lmtMMLProcessor))
		{
			lmtMMLProcessorVector.remove(lmtMMLProcessor);
		}
	}

    /**
     * 注册LmtCommPlugin对象.
     * @param commPlugin LmtCommPlugin 消息处理对象
     * @return void
     */
	public void registerLmtCommPlugin(LmtCommPlugin commPlugin)
	{
		if(null == commPlugin)
		{
			debug("registerLmtCommPlugin()", "commPlugin = null, return.");
			return;
		}

		if(null == lmtCommPluginVector)
		{
			return;
		}

		// Insertion keeps the list in descending priority, with a new plugin placed after existing
		// ones of equal priority; for example, adding 5 to [9,5,5,2] skips 9 and both 5s, then
		// inserts before 2, giving [9,5,5,5,2].
		if(!lmtCommPluginVector.contains(commPlugin))
		{
			int lmtCommPluginVectorSize = lmtCommPluginVector.size();
			if(0 == lmtCommPluginVectorSize)
			{
				lmtCommPluginVector.add(commPlugin);
			}
			else
			{
				for(int i = 0; i < lmtCommPluginVectorSize; i++)
				{
					int commPriority = commPlugin.getPriority();
					// CommPlugin级别大的,排在前面
					if(((LmtCommPlugin) lmtCommPluginVector.get(i))
					        .getPriority() < commPriority)
					{
						// Inserting before the first lower-priority entry keeps the order sorted.
						lmtCommPluginVector.insertElementAt(commPlugin, i);
						break;
					}
					else if((lmtCommPluginVectorSize > i + 1)
					        && (((LmtCommPlugin) lmtCommPluginVector.get(i))
					                .getPriority() > commPriority)
					        && (((LmtCommPlugin) lmtCommPluginVector
					                .get(i + 1))
					                .getPriority() < commPriority))
					{
						lmtCommPluginVector
						        .insertElementAt(commPlugin, i + 1);
						break;
					}
					else if((lmtCommPluginVectorSize <= i + 1)
					        && (commPriority <= ((LmtCommPlugin) lmtCommPluginVector
					                .get(i)).getPriority()))
					{
						lmtCommPluginVector.add(commPlugin);
						break;
					}
				}
			}
		}
	}

    /**
     * 取消注册LmtCommPlugin对象.
     * @param commPlugin LmtCommPlugin 消息处理对象
     * @return void
     */
	public void unRegisterLmtCommPlugin(LmtCommPlugin commPlugin)
	{
		if(null == lmtCommPluginVector)
		{
			return;
		}

		if(lmtCommPluginVector.contains(commPlugin))
		{
			lmtCommPluginVector.remove(commPlugin);
		}
	}

    /**
     * 删除不需要的链表，清空资源
     * @return void
     */
	public void dispose()
	{
		if(null != lmtMMLProcessorVector)
		{
			lmtMMLProcessorVector.clear();
			lmtMMLProcessorVector = null;
		}
		if(null != lmtCommPluginVector)
		{
			lmtCommPluginVector.clear();
			lmtCommPluginVector = null;
		}
		// Locks the same class monitor as the synchronized static getInstance, so the reset cannot
		// interleave with creating the instance.
		synchronized(LmtCommPluginManager.class)
		{
			// A stale instance's dispose leaves a newer singleton and its ImapCommMgr registration
			// untouched.
			if(commPluginManagerInstance == this)
			{
				commPluginManagerInstance = null;
				ImapCommMgr.getInstance().setCommPlugin(null);
			}
		}
	}

	private static void debug(String methodName, String msg)
	{
		// Logged at debug-trace level with a fixed component tag.
		DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[framework] LmtCommPluginManager",
		        methodName, msg);
	}

}
