/*
 * Connects the frequency-scan feature to the LMT framework as a module. getTreeNode binds the
 * module to one NE: it resolves the adaptor resource path, fetches or creates that NE's FreScanMgr
 * in taskMgrMap, loads the shared FreScanResource, and returns a FreScanTreeNode titled from it.
 * initialize adds the module to the framework and sends a register command through the current
 * manager, and showParaDlg opens the XML-defined parameter dialog. stop stops every cached
 * manager's task, closes the window, sends unregister commands and drops all state. Failures
 * throughout are traced rather than thrown.
 */
package com.huawei.lmtiview.service.frequencyscan;

import com.huawei.ilmt.extern.common.uibuilder.BuilderManager;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.LmtFrameworkUtilities;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.LmtModule;
import com.huawei.imapm.framework.LmtMsgHandler;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.framework.LmtNaviTreeNode;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.service.realmonitor.realmonitorcommon.MonitorParaInfo;

import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JDialog;
import javax.swing.JPanel;

import org.omg.CORBA.ORB;

public class FreScanModule extends BaseModule implements LmtModule
{
	/**
	 * Static and shared by all instances; it is set only by the four-argument constructor and
	 * cleared by stop().
	 */
	public static ModuleManager modMgr;

	private LmtNEInfo lmtNEInfo;

	/**
	 * Manager for the NE last passed to getTreeNode; registServerPDU, unregistServerPDU and
	 * showParaDlg act on whichever manager this holds when they are called.
	 */
	private FreScanMgr taskMgr;

	private FreScanResource res;

	private FreScanInternalFrame internalFrame;

	/**
	 * key: LmtNEInfo, value: FreScanMgr
	 */
	private HashMap taskMgrMap;

	/**
	 * adaptor资源文件路径
	 */
	private String strAdaptorResPath;

	private LmtMsgHandler msgHeader;

	private ImapCommMgr mainInterface;

	/**
	 * One instance lasts for the module's lifetime and is handed to every parameter dialog and
	 * returned by getParaInfo, so all dialogs edit the same settings.
	 */
	private MonitorParaInfo monitorParaInfo = new MonitorParaInfo();

	private final String MODULENAME = "FreScanModule";

	public FreScanModule(ModuleManager moduleMgr, ORB orbRef,
			String terminalIdValue, String instanceIdValue)
			throws ModuleManagementException
	{
		super(moduleMgr, orbRef, terminalIdValue, instanceIdValue);
		modMgr = moduleMgr;
		taskMgrMap = new HashMap();
	}

	public FreScanModule(ModuleManager moduleMgr)
			throws ModuleManagementException
	{
		super(moduleMgr);
		taskMgrMap = new HashMap();
	}

	public LmtNaviTreeNode getTreeNode(LmtNEInfo neInfo)
	{
		try
		{
			// assure TreeNode relate to ne
			if (neInfo == null)
			{
				DebugTracer.trace(DebugTracer.EXCEPTION, MODULENAME, "LmtNaviTreeNode getTreeNode(LmtNEInfo neInfo)",
						"neInfo is null");
				return null;
			}
			// Each later call overwrites the NE, path and manager, so the module acts on the NE
			// shown most recently.
			lmtNEInfo = neInfo;

			// 导航树资源名称
			strAdaptorResPath = FreScanUtility.getResPath(lmtNEInfo);

			// May be null when the NE is offline; the tree node is built anyway.
			taskMgr = findFreScanMgr(lmtNEInfo);
			String strNodeName = null;
			FreScanResource.initResource(lmtNEInfo);
			res = FreScanResource.getInstance();

			// 取导航树和导航树节点名称
			strNodeName = res.getString("strFreqScanTitle");
			LmtNaviTreeNode treeRoot = new FreScanTreeNode(strNodeName, this);
			return treeRoot;
		}
		catch (Exception e)
		{
			DebugTracer.trace(DebugTracer.EXCEPTION, MODULENAME, "LmtNaviTreeNode getTreeNode(LmtNEInfo neInfo)",
					"The Exception is: ");
			DebugTracer.trace(e);
			return null;
		}
	}

	public String getModuleName()
	{
		return MODULENAME;
	}

	public void initialize()
	{
		try
		{
			LmtFrameworkUtilities.addModule(getModuleName(), this);
			// Registration uses the lmtNEInfo and taskMgr left by the last getTreeNode call; with
			// an offline NE it sends nothing.
			registServerPDU();
		}
		catch (Exception e)
		{
			DebugTracer.trace(e);
		}
	}

	public void reinitialize()
	{
		initialize();
	}

	public void clear()
	{
		;
	}

	public void stop()
	{
		try
		{
			if (taskMgrMap != null)
			{
				Iterator it = taskMgrMap.values().iterator();
				while (it.hasNext())
				{
					FreScanMgr mgr = (FreScanMgr) it.next();
					// A manager that never ran a task has no struct to stop, so its failure is
					// traced and the others are still stopped.
					try
					{
						mgr.realeseThreadRes();
						mgr.synchronizedStopTask(false);
					}
					catch (Exception e)
					{
						DebugTracer.trace(e);
					}
				}
			}
			if (internalFrame != null)
			{
				internalFrame.closeWindow();
			}
			// Runs for every cached manager. Any exception is caught and traced inside
			// unregistServerPDU(), so stop() still continues to super.stop().
			if (taskMgrMap != null)
			{
				Iterator it = taskMgrMap.values().iterator();
				while (it.hasNext())
				{
					// unregistServerPDU reads the taskMgr field instead of taking an argument, so
					// the field is pointed at each cached manager in turn.
					taskMgr = (FreScanMgr) it.next();
					unregistServerPDU();
				}
				taskMgrMap.clear();
				// After this the map is null, so a later findFreScanMgr call would throw, and
				// getTreeNode would catch that and return null.
				taskMgrMap = null;
			}
			lmtNEInfo = null;
			modMgr = null;
			super.stop();
		}
		catch (Exception e)
		{
			DebugTracer.trace(e);
		}
	}

	/**
	 * The panel, dialog, window and event hooks from here down do nothing or return null or false.
	 */
	public JPanel getTreePanel(LmtNEInfo lmtNEInfo)
	{
		return null;
	}

	public JPanel getModulePanel(LmtNEInfo lmtNEInfo, String name, Object param)
	{
		return null;
	}

	public JDialog getModuleDialog(LmtNEInfo lmtNEInfo, String name,
			Object param)
	{
		return null;
	}

	public void activateModuleWindow(LmtNEInfo lmtNEInfo, String title,
			Object param)
	{
	}

	public void processCommonEvent(int eventID, Object para)
	{
	}

	public boolean isSinglePanelInstance(String id)
	{
		return false;
	}

	public HashMap getNodeIDAndNeID()
	{
		return null;
	}

	public void showParaDlg(FreScanStruct freScanStruct)
	{
		// The dialog gets the current manager, the struct to fill and the shared monitorParaInfo
		// as its parameter array; taskMgr is null if the NE was offline when getTreeNode ran.
		String strDlgFileName = "frescan/dlg/FreScan.xml";
		try
		{
			BuilderManager.showAdaptorDialog(lmtNEInfo, strDlgFileName,
					FrameworkUtilities.getMainFrame(), new Object[] { taskMgr,
							freScanStruct, monitorParaInfo });
		}
		catch (Exception e)
		{
			DebugTracer.trace(DebugTracer.EXCEPTION, MODULENAME, "public void showParaDlg(FreScanStruct freScanStruct)",
					"The Exception is:");
			DebugTracer.trace(e);
		}
	}

	public FreScanMgr findFreScanMgr(LmtNEInfo lmtNEInfo)
	{
		FreScanMgr traceTaskMgr = null;
		// An offline NE gets no manager and nothing is cached, so a later call made once it is
		// online creates one; an NE already cached is returned even if it has since gone offline.
		if (!taskMgrMap.containsKey(lmtNEInfo))
		{
			if (CommunicateUtil.isOnline(lmtNEInfo))
			{
				traceTaskMgr = new FreScanMgr(lmtNEInfo);
				taskMgrMap.put(lmtNEInfo, traceTaskMgr);
			}
		}
		else
		{
			traceTaskMgr = (FreScanMgr) taskMgrMap.get(lmtNEInfo);
		}
		return traceTaskMgr;
	}

	public LmtNEInfo getLmtNEInfo()
	{
		return lmtNEInfo;
	}

	private void registServerPDU()
	{
		if (!CommunicateUtil.isOnline(lmtNEInfo))
			return;
		try
		{
			int returnCode = taskMgr.sendRegistMML();
			// A non-zero return code is only traced; the module stays added to the framework
			// either way.
			if (returnCode != 0)
			{
				DebugTracer.trace(DebugTracer.EXCEPTION, MODULENAME, "void registServerPDU()",
						"regist failed, return code is: " + returnCode);
			}
		}
		catch (Exception e)
		{
			DebugTracer.trace(DebugTracer.EXCEPTION, MODULENAME, "void registServerPDU()", "The Exception is: ");
			DebugTracer.trace(e);
		}
	}

	private void unregistServerPDU()
	{
		try
		{
			taskMgr.sendUnregistMML();
		}
		catch (Exception ex)
		{
			DebugTracer.trace(ex);
		}
	}

	public FreScanResource getResource()
	{
		return res;
	}

	public MonitorParaInfo getParaInfo()
	{
		return monitorParaInfo;
	}
}
