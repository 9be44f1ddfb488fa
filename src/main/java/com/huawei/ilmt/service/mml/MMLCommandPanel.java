/*
 * Hosts the MML command input panel supplied by MMLFacade as a framework module panel. The panel
 * fills the center of a BorderLayout, and close and focus handling are delegated to the facade's
 * CommandInputFunction.
 */
package com.huawei.ilmt.service.mml;

import com.huawei.imapm.framework.LmtModulePanel;
import com.huawei.iview.util.DebugTracer;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import om.extern.business.mml.CommandInputFunction;
import om.extern.business.mml.MMLFacade;

/**
 * mml命令输入窗口所在的面板，面板内容由MMLFacade提供。
 */
public class MMLCommandPanel extends JPanel implements LmtModulePanel
{
	private MMLFacade mmlFacade = null;

	public MMLCommandPanel(MMLFacade mmlFacade)
	{
		this.mmlFacade = mmlFacade;
		// 将对应的命令对象加入到面板中
		try
		{
			// A failure while building the panel is only traced, leaving an empty panel that is
			// still constructed.
			jbInit();
		}
		catch (Exception ex)
		{
			DebugTracer.trace(DebugTracer.EXCEPTION, "MMLCommandPanel",
							  "MMLCommandPanel"   , "construct MMLCommandPanel instant fault.");
		}
	}

	/**
	 * 初始化面板，将命令对象增加到面板中
	 */
	final void jbInit() throws Exception
	{
		setLayout(new BorderLayout());
		JPanel commandPanel = mmlFacade.getCommandPanel();
		add(commandPanel,BorderLayout.CENTER);
	}

	public boolean closePanel()
	{
		CommandInputFunction commandInputFun = mmlFacade
				.getComandInputFunction();
		// The panel may close only when the command input function's preClosed returns true.
		return  commandInputFun.preClosed();
	}

	public String getBriefTitle()
	{
		return MMLModule.res.getString("brief_MML_title");
	}

	public String getDetailTitle()
	{
		return MMLModule.res.getString("detail_MML_title");
	}

	public String getModuleID()
	{
		return "ILMT_MMLModule";
	}

	public String getPanelID()
	{
		return "MML_PANEL";
	}

	public Object getParam(Object param)
	{
		return "";
	}

	public boolean initPanel()
	{
		return false;
	}

	public void setInitParam(Object obj)
	{
		// The argument is ignored; each call only moves the focus through the command input
		// function.
		this.mmlFacade.getComandInputFunction().setFocus(6);
	}

	public void setParam(Object obj1, Object obj2)
	{
	}
}
