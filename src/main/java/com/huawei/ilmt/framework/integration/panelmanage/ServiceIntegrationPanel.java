/*
 * Hosts one service's sub-service panels for a network element: a navigation tree on the left and,
 * on the right, either a tab pane or a single-panel area, with panels obtained from and recorded
 * in a SubServiceMgr. Selecting a leaf in the tree checks the operation right through RightAndLog
 * and then shows that sub-service, and panels added from outside go through the same add path.
 * Closing asks each panel through getParam, where a non-zero Integer answer keeps it open, and
 * then removes the panel from both the manager's shared panel map and the tab pane or area. The
 * layout mode is fixed once during construction and recorded in blHaveTab.
 */
package com.huawei.ilmt.framework.integration.panelmanage;

import com.huawei.ilmt.extern.framework.integration.RightAndLog;
import com.huawei.ilmt.framework.helper.MMLHelper;
import com.huawei.ilmt.framework.integration.main.ImapIntegrateModule;
import com.huawei.ilmt.framework.integration.main.LmtIntegrateFramework;
import com.huawei.ilmt.framework.main.NaviTreeListener;
import com.huawei.imapm.framework.LmtModulePanel;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.framework.LmtNaviTreeNode;
import com.huawei.imapm.framework.LmtNaviTreePanel;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.OptionPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

/**
 * 服务集成面板类
 */
public class ServiceIntegrationPanel extends JPanel implements NaviTreeListener, EmsGUIEventProcessor
{
	/**
	 * 新版本EMS标志
	 */
	private boolean blEmsVerNew = false;
    /**
     * 关闭子服务TAB页的事件ID
     */
	private final static int CLOSE_SUB_SERVICE_TAB = 4;
	
	/**
	 * @exception description: 设备信息
	 */
	private LmtNEInfo lmtNEInfo = null;
	
	/**
	 * @exception description: 服务号
	 */
	private String strServiceid = null;
	
	/**
	 * @exception description: 本服务是否有导航树
	 */
	private boolean blHasNaviTree = false;
	
	/**
	 * @exception description: 子服务管理器
	 */
	private SubServiceMgr subServiceMgr = null;
	
	/**
	 * @exception description: 集成面板主要组件，分栏面板
	 */
	private JSplitPane integSplitPane = null;
	
	/**
	 * @exception description: 集成面板主要组件，无TAB页时放置子服务面板的面板
	 */
	private JPanel integSpacePanel = new JPanel();
	
	/**
	 * @exception description: 集成面板主要组件，分页面板
	 */
	private JTabbedPane integTabPane = null;
	
	/**
	 * @exception description: 是否有TAB页
	 */
	private boolean blHaveTab = true;
	
	/**
	 * @exception description: 导航设备树面板
	 */
	private JPanel naviTreePanel = null;
	
	/**
	 * 显示子服务面板时使用的初始化参数
	 */
	private Object param = null;
	
    /**
     * 权限检查接口
     */
	private RightAndLog rightAndLog = null;
	/**
	 * 构造函数
	 * @param argNEInfo 网元信息
	 * @param argServiceID 服务ID号
	 * @param argHaveNaviTree 服务是否有导航树
	 * @param argHelper MMLHelper帮助类
	 * @param argParam 初始化参数
	 */
	public ServiceIntegrationPanel(LmtNEInfo argNEInfo,String argServiceID, boolean argHaveNaviTree, MMLHelper argHelper, Object argParam)
	{
		// Starts false and becomes true only when processEvent is called with no module panel,
		// which makes closeServicePanels skip its own round of closeAllPanels.
		this.blEmsVerNew = false;
        lmtNEInfo = argNEInfo;
		strServiceid = argServiceID;
		blHasNaviTree = argHaveNaviTree;
		param = argParam;
		
		// Runs last so that the manager and tree built by initUI see the network element, service
		// ID and start parameter already stored.
		initUI(argHelper);
	}

	/**
	 * 返回导航树面板
	 * @return naviTreePanel
	 */
	public JPanel getNaviTreePanel()
	{
		return naviTreePanel;
	}
	
	/**
	 * 初始化UI
	 */
	private void initUI(MMLHelper argHelper)
	{
	    // The right checker is fetched before anything else because actionPerformed consults it on
	    // every leaf selection.
	    rightAndLog= ImapIntegrateModule.getLmtEmsIntegration().getRightAndLog();
		subServiceMgr = new SubServiceMgr(lmtNEInfo, strServiceid);
		
		//设置布局管理器
		setLayout(new BorderLayout());
		integSpacePanel.setLayout(new BorderLayout());
		
		// With a tree, the right side of a split pane (divider 160 pixels from the left) holds
		// either tabs or the single-panel area; without one, the area fills the whole panel.
		if(blHasNaviTree)
		{
			integSplitPane = new JSplitPane();
			integSplitPane.setDividerSize(8);
			integSplitPane.setOneTouchExpandable(true);
			integSplitPane.setDividerLocation(160);
			add(integSplitPane, BorderLayout.CENTER);
			
			//获取导航树
			naviTreePanel = subServiceMgr.getNaviTreePanel(this,argHelper);
			// Returning here skips both the right-hand component and activeNaviTreePanel, so the
			// split pane gets neither side filled.
			if(null == naviTreePanel)
			{
				DebugTracer.trace(DebugTracer.DEBUG_TRACE, "Imap", "initUI", "fail to load naviTreePanel");
				
				return;
			}
			integSplitPane.add(naviTreePanel, "left");
			
			//确定是否需要TAB
			if (subServiceMgr.needTabbedPane())
			{
				// Tabs are used when the module's root tree node has children; the mouse listener
				// adds double-click and right-click closing.
				integTabPane = new JTabbedPane();
				integTabPane.addMouseListener(new TabMouseEvents());
				integSplitPane.add(integTabPane, "right");
				blHaveTab = true;
			}
			else
			{
				// Only one sub-service is shown at a time here; each new one replaces the previous
				// content of integSpacePanel.
				integSplitPane.add(integSpacePanel, "right");
				blHaveTab = false;
			}	
		}
		else
		{
			// The tree panel is still requested, which also hands an MML module to the helper, but
			// it is not added to the layout; it is only activated below.
			naviTreePanel = subServiceMgr.getNaviTreePanel(this,argHelper);
			add(integSpacePanel, BorderLayout.CENTER);
			blHaveTab = false;
			
			// With no tree to pick from, the service's own ID is shown as the sole sub-service,
			// with the constructor parameter as its start value.
			showSubServicePanel(strServiceid, param);
		}

		//激活导航树
		activeNaviTreePanel();
	}
	
	/**
	 * Works in two modes: with no module panel the event ID goes to every registered panel through
	 * closeAllPanels and the last refusing code, or null, comes back; with a panel, only that
	 * panel is asked through getParam and its answer is returned if it is an Integer, otherwise
	 * null.
	 */
	public Object processEvent(int argEventID, LmtModulePanel argModulePanel, Object argParam)
	{
		Integer closeService=null;
		if(null == argModulePanel)
		{
			// Marks that the close round has already run, so closeServicePanels does not ask the
			// panels a second time.
			this.blEmsVerNew = true;
			
			// CHECKSTYLE:OFF
			closeService = closeAllPanels(new Integer(argEventID));
			// CHECKSTYLE:ON
			
			return closeService;
		}
		
		// CHECKSTYLE:OFF
		Object obj = argModulePanel.getParam(new Integer(argEventID));
		// CHECKSTYLE:ON
		
		if (null != obj && obj instanceof Integer)
		{
			closeService = (Integer)obj;
			
			return closeService;
		}
		
		return closeService;
	}

	/**
	 * 执行关闭服务前需要清理的事项，如EMS需要提示用户，清理哪些打开的窗口等
	 * @return int 0 : OK ; 其他 : 失败
	 */
	final int closeServicePanels()
	{
		Integer closeService=null;
		// After processEvent has closed the panels, closeService stays null here and the method
		// goes straight on to closing the tree and clearing the tabs.
		if (!this.blEmsVerNew)
		{
			closeService = closeAllPanels(null);
		}
		
		//如果EMS拒绝关闭服务，那么服务集成框架就应该停止关闭子面板。
		if (null != closeService && 0 != closeService.intValue())
		{
			// Panels that accepted are already closed at this point; only refusing ones remain and
			// the tree stays open. Example: panels answering 0, 0 and 3 leave one panel open and
			// return 3.
			return closeService.intValue();
		}
		
		// 关闭导航树
		closeNaviTreePanel();
		
		// 移除子面板
		if (null != integTabPane)
		{
			integTabPane.removeAll();
		}
		
		return 0;
	}
		
	/**
	 * 添加子服务面板到分页面板
	 * @param String strSubServiceID 子服务ID
	 */
	private void addSubServicePanelToTab(String strSubServiceID, Object argObj ,boolean blRegister)
	{
		// containsPanel is true only for a single-instance ID already in the map, so an open
		// single-instance panel is selected rather than added twice.
		if(subServiceMgr.containsPanel(strSubServiceID))
		{
			try
			{
				integTabPane.setSelectedComponent(subServiceMgr.getServicePanel(strSubServiceID, argObj ,blRegister));
			}
			catch(Exception e)
			{
				DebugTracer.trace(DebugTracer.EXCEPTION, "ServiceIntegrationPanel", "addServicePanelToTab", e.toString());
			}
		}
		else
		{
		    // For a multi-instance request whose panel ID is already mapped, getServicePanel
		    // activates the existing panel and returns null, so nothing new is added here.
		    JPanel servicePanel = subServiceMgr.getServicePanel(strSubServiceID, argObj,blRegister);
		    if(null == servicePanel)
		    {
		        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapPanel", "addServicePanelToTab", "fail to get the service panel");
		        
		        return;
		    }
		    
		    String strTitle= ((LmtModulePanel)servicePanel).getBriefTitle();
		    String strToolTip =((LmtModulePanel)servicePanel).getDetailTitle();
		    integTabPane.add(strTitle,servicePanel);
			integTabPane.setSelectedComponent(servicePanel);
			// The tooltip is set after add because it is addressed by tab index, which exists only
			// once the panel is in the pane.
			integTabPane.setToolTipTextAt(integTabPane.indexOfComponent(servicePanel),strToolTip);
		}
	}
	
	/**
	 * 添加子服务面板到面板
	 * @param String strSubServiceID 子服务ID
	 */
	private void addSubServicePanelToPanel(String strSubServiceID,Object argObj, boolean blRegister)
	{
		// Clearing first keeps at most one sub-service panel in the area, which deleteTabPanel and
		// getActiveSubServiceID rely on.
		integSpacePanel.removeAll();
		JPanel servicePanel = subServiceMgr.getServicePanel(strSubServiceID,argObj,blRegister);
		
		if(null == servicePanel)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapPanel", "addServicePanelToPanel", "fail to get the service panel");
			
			return;
		}
		
		integSpacePanel.add(servicePanel, BorderLayout.CENTER);

		integSpacePanel.doLayout();
	}
	
	
	/**
	 * 检查SubServiceID是否可用
	 * @return boolean true: 可用 ; false：不可用
	 */
	private boolean isValidSubServiceID()
	{
		return true;
	}
	
	/**
	 * 显示子面板
	 * @param String strSubServiceID 子服务ID
	 */
	public void showSubServicePanel(String strSubServiceID,Object argObj)
	{
		if(!isValidSubServiceID())
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ImapPanel", "showSubServicePanel", "illegal SubServiceID");
			
			return;
		}
		
		// Passing false makes getServicePanel ask the module for the panel unless a
		// single-instance one is already mapped.
		if(blHaveTab)
		{
			addSubServicePanelToTab(strSubServiceID,argObj,false);
		}
		else
		{
			addSubServicePanelToPanel(strSubServiceID,argObj,false);
		}
	}
	
	/**
	 * 增加模块面板
	 * @param argLmtModulePanel argLmtModulePanel
	 */
	public void addLmtModulePanel(LmtModulePanel argLmtModulePanel)
	{
		//添加到Map
		subServiceMgr.registerSubServicePanel(argLmtModulePanel);
		// Registration happens first, so with blRegister true getServicePanel finds an entry under
		// the panel's ID and shows it instead of asking the module for another panel.
		if(blHaveTab)
		{
			addSubServicePanelToTab(argLmtModulePanel.getPanelID(),null,true);
		}
		else
		{
			addSubServicePanelToPanel(argLmtModulePanel.getPanelID(),null,true);
		}
	}
	
	/**
	 * 激活模块面板所在的分页
	 * 
	 */
	public void activateLmtModulePanel(LmtModulePanel argPanel)
	{
		if(null == integTabPane)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,
			"[integration] ServiceIntegrationPanel","activateLmtModulePanel()",
			"integTabPane = null, return.");
			
			return;
		}
		
		// Tabs are matched with equals against each tab component; a panel that is not found
		// leaves the selection unchanged.
		int iTabSum = integTabPane.getTabCount();
		LmtModulePanel tmpPanel = null;
		
		for(int k = 0; k < iTabSum; k++)
		{
			tmpPanel = (LmtModulePanel)integTabPane.getComponentAt(k);
			
			if(argPanel.equals(tmpPanel))
			{
				integTabPane.setSelectedIndex(k);
				
				break;
			}
			
		}
	}
	
	/**
	 * 移除模块面板，面板返回Integer.MAX_VALUE时不移除
	 * @param argEventID 事件ID
	 * @param argModulePanel 模块面板
	 */
	public void removeLmtModulePanel(int argEventID, LmtModulePanel argModulePanel)
	{
		if(null == argModulePanel)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,
			"[integration] ServiceIntegrationPanel","removeLmtModulePanel()",
			"modulePanel = null, return.");
			
			return;
		}
		
		// The panel is asked with the event ID; only an Integer.MAX_VALUE answer keeps it open,
		// while any other value, including another non-zero Integer or a non-Integer, lets removal
		// go on. Example: an answer of 5 still closes the panel.
		Object obj = processEvent(argEventID, argModulePanel, null);
		
		if (null != obj && obj instanceof Integer)
		{
			Integer errCode = (Integer) obj;
			
			if (Integer.MAX_VALUE == errCode.intValue())
			{
				return;
			}
		}
		
		// Removal uses the panel ID for the map entry and the panel object itself for the tab, so
		// a panel missing from the map is still taken out of the view.
		String strPanelID = argModulePanel.getPanelID();
		
		DebugTracer.trace(DebugTracer.DEBUG_TRACE,
		"[integration] ServiceIntegrationPanel","removeLmtModulePanel()",
		new StringBuffer().append("get PanelID from LmtModulePanel,and PanelID = ")
		.append(strPanelID).toString());
		
		//关闭面板
		closePanel(strPanelID);
		
		//删除TAB页
		deleteTabPanel(argModulePanel);
	}
	
	
	/**
	 * 关闭一个面板
	 * @param String strPanelID 面板ID
	 */
	private void closePanel(String strPanelID)
	{
		// Reads the manager's package-visible map directly; the entry is removed only after the
		// panel's own closePanel has run.
		Object tmpObjcect = subServiceMgr.servicePanelMap.get(strPanelID);
		
		if(null != tmpObjcect)
		{
			LmtModulePanel lmtModulePanel = (LmtModulePanel)tmpObjcect;
			
			lmtModulePanel.closePanel();
			
			//从servicePanelMap中删除这个面板
			subServiceMgr.servicePanelMap.remove(strPanelID);
		}
		else
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "SubServiceMgr", "closeOnePanel", "can not find the panel in the map");
			
		}
	}
	
	/**
	 * 关闭所有面板，以便退出
	 * @return Integer null:全部关闭；其他:拒绝关闭的面板返回的错误码
	 */
	private Integer closeAllPanels(Integer argParamType)
	{
		Integer errCode;
		Object obj;
		LmtModulePanel modulePanel;
		Integer closeService=null;
		
		// The values are copied to an array first because the loop removes map entries, which
		// would break iteration over the live collection.
		Object[] panelObjs = subServiceMgr.servicePanelMap.values().toArray();
		int iSize = panelObjs.length;
		
		for(int i = 0; i<iSize; i++)
		{
			errCode = null;
			obj = null;
			modulePanel = null;
			
			modulePanel = (LmtModulePanel)panelObjs[i];
			
			// argParamType is null when called from closeServicePanels and the event ID when
			// called from processEvent.
			obj = modulePanel.getParam(argParamType);
			
			if (null != obj && obj instanceof Integer)
			{
				errCode = (Integer) obj;
				
				//用户明确表示不关闭面板
				if (0 != errCode.intValue())
				{
					// Only the last refusing panel's code is returned; earlier refusals are
					// overwritten, though their panels stay open too.
					closeService = errCode;
					
					DebugTracer.trace(DebugTracer.DEBUG_TRACE, 
							"SubServiceMgr", "closeAllPanels", 
							new StringBuffer().append("user cancel operation.panel ID = ")
							.append(modulePanel.getPanelID()).toString());					
					
					continue;
				}
			}
			
			//关闭面板
			modulePanel.closePanel();
			
			//从servicePanelMap中删除这个面板
			subServiceMgr.servicePanelMap.remove(modulePanel.getPanelID());
			
			//删除TAB页
			deleteTabPanel(modulePanel);
		}
		
		return closeService;
	}
	
	/**
	 * 删除分页面板
	 * @param LmtModulePanel modulePanel LmtModulePanel
	 */
	private void deleteTabPanel(LmtModulePanel modulePanel)
	{
		// In tab mode only the matching tab is removed, and the loop stops right after, so the
		// shifted indices are never read.
		if(blHaveTab)
		{
			int iTabSum = integTabPane.getTabCount();
			LmtModulePanel tmpPanel = null;
			
			for(int i = 0; i < iTabSum; i++)
			{
				tmpPanel = (LmtModulePanel)integTabPane.getComponentAt(i);
				if(modulePanel.equals(tmpPanel))
				{
					integTabPane.remove(i);
					
					break;
				}
			}
		}
		else
		{
			// Without tabs the area holds at most one panel, so clearing it removes that panel;
			// repaint refreshes the emptied area.
			integSpacePanel.removeAll();
			repaint();
		}
	}
	
	/**
	 * 得到当前显示的面板
	 * @return String strPanelID 面板ID
	 */
	public String getActiveSubServiceID()
	{
		DebugTracer.trace(DebugTracer.DEBUG_TRACE, 
		"[integration] ServiceIntegrationPanel", "getActiveSubServiceID()", "begin to get SubServiceID");
		
		Component component = null;
		
		// The mode is taken from needTabbedPane rather than blHaveTab; the result is null when
		// nothing is shown or the shown component is not an LmtModulePanel.
		if(subServiceMgr.needTabbedPane())
		{
			if(null != integTabPane)
			{
				component = integTabPane.getSelectedComponent();
			}
		}
		else
		{
			if(0 < integSpacePanel.getComponentCount())
			{
				component = integSpacePanel.getComponent(0);
			}
		}
		
		if(null != component)
		{
			if (component instanceof LmtModulePanel)
			{
				return ((LmtModulePanel)component).getPanelID();
			}
		}
		
		return null;
	}
	
	/**
	 * 激活导航树的监听
	 */
	private void activeNaviTreePanel()
	{
		if(null != naviTreePanel)
		{
			((LmtNaviTreePanel)naviTreePanel).activatePanel();
		}
	}
	
	/**
	 * 关闭导航树
	 */
	private void closeNaviTreePanel()
	{
		if(null != naviTreePanel)
		{
			((LmtNaviTreePanel)naviTreePanel).closePanel();
		}
	}
	/**
	 * 当树的节点被选中后
	 * 实现NaviTreeListener接口
	 * @param treeNode 选中的节点
	 */
	public void actionPerformed(LmtNaviTreeNode treeNode)
	{
		if(null == treeNode)
		{
			return;
		}
		
		TreeNode node = treeNode;
		
		// Only leaves open panels; selecting an inner node does nothing here.
		if(node.isLeaf())
		{
			String strSubServiceID = treeNode.getPanelID();
			
			if(null == strSubServiceID || 0 == strSubServiceID.length())
			{
				DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ServiceIntegration", "actionPerformed", "fail to get the panel id from the tree node");
				
				return;
			}
			
           // The right is checked per network element, service and sub-service; on refusal a
           // localized message is shown and nothing opens.
           if(!rightAndLog.checkServiceOperationRight(lmtNEInfo,strServiceid,strSubServiceID))  
           {
            OptionPane.showMessageDialog(FrameworkUtilities.getMainFrame(),
                    LmtIntegrateFramework.getInstance().getResourceBundle().getString("No_privilege_operation"));
            return;
           }
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ServiceIntegration", "actionPerformed", 
			new StringBuffer().append("get PanelID from TreeNode and PanelID= ")
			.append(strSubServiceID).toString());
			
			showSubServicePanel(strSubServiceID,null);
		}
	}
	
	/**
	 * 修改分页面板显示名.
	 * @param LmtModulePanel argPanel LmtModulePanel
	 * @param String title 标题
	 */
	public void setTabTitle(LmtModulePanel argPanel, String title)
	{
		if(null == argPanel)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,
			"[integration] ServiceIntegrationPanel","setTabTitle()",
			"panel = null, return.");
			
			return;
		}
		
		String strPanelID = argPanel.getPanelID();
		
		DebugTracer.trace(DebugTracer.DEBUG_TRACE,
		"[integration] ServiceIntegrationPanel","setTabTitle()",
		new StringBuffer().append("get PanelID from LmtModulePanel,and PanelID = ")
		.append(strPanelID).toString());
		
		if(blHaveTab)
		{
			int iTabSum = integTabPane.getTabCount();
			LmtModulePanel tmpPanel = null;
			
			for(int k = 0; k < iTabSum; k++)
			{
				tmpPanel = (LmtModulePanel)integTabPane.getComponentAt(k);
				
				if(argPanel.equals(tmpPanel))
				{
					// invokeAndWait cannot be called on the event dispatch thread, so the title is
					// set directly there; from any other thread the caller blocks until the change
					// is applied on the event thread.
					if(SwingUtilities.isEventDispatchThread())
					{
						integTabPane.setTitleAt(k, title);
						
						return;
					}
					
					// The anonymous Runnable can only read final locals, so the index and title
					// are copied.
					final int iTabIndex = k;
					final String strTitle = title;

					try 
					{
						SwingUtilities.invokeAndWait(
							new Runnable()
							{
								public void run() 
								{
									integTabPane.setTitleAt(iTabIndex, strTitle);
								}
							});
					} 
					catch (Exception e) 
					{
						// Interruption or an exception thrown while setting the title is only
						// traced.
						DebugTracer.trace(e);
					}
					return;
				}
			}
			
		}
		else
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,
			"[integration] ServiceIntegrationPanel","setTabTitle()",
			new StringBuffer().append("no tab").append(strPanelID).toString());
		}
	}
	
	/**
	 * 分页面板事件管理类
	 */
	private final class TabMouseEvents extends MouseAdapter
	{
		/**
		 * Built on the first right click and reused afterwards; closeExcItem is kept as a field so
		 * its enabled state can follow the tab count.
		 */
		private JPopupMenu popMenu = null;
		private JMenuItem closeExcItem = null;
				
		/**
		 * 记录鼠标点击事件.
		 * @param e MouseEvent
		 */
		public void mouseReleased(MouseEvent e)
		{
			// A left double click closes the selected tab; a single right click opens the close
			// menu.
			if(MouseEvent.BUTTON1 == e.getButton() && 2==e.getClickCount())
			{
				closeSelectedTab();
			}
			else if(MouseEvent.BUTTON3 == e.getButton() && 1==e.getClickCount())
			{
				if(null == popMenu)
				{
					//构造弹出式菜单
					popMenu = new JPopupMenu();
					
					//构造MenuItem
					JMenuItem closeItem = new JMenuItem(LmtIntegrateFramework.getInstance()
							.getResourceBundle().getString("Close Selected Window"));
					closeItem.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent ee)
						{
							closeSelectedTab();
						}
					
					});
					
					JMenuItem closeAllItem = new JMenuItem(LmtIntegrateFramework.getInstance()
							.getResourceBundle().getString("Close All Window"));
					closeAllItem.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent ee)
						{
							closeAllTab();
						}
					
					});
					
					closeExcItem = new JMenuItem(LmtIntegrateFramework.getInstance()
							.getResourceBundle().getString("Close All Except Selected"));
					closeExcItem.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent ee)
						{
							closeExcTab();
						}
					
					});
					
					closeItem.setMnemonic('C');
					closeExcItem.setMnemonic('E');
					closeAllItem.setMnemonic('A');
					
					//加入弹出式菜单
					popMenu.add(closeItem);
					popMenu.add(closeExcItem);
					popMenu.add(closeAllItem);
				}
				
				int iTabSum = integTabPane.getTabCount();
				
				// With no tabs no menu appears; with one tab "close all except selected" is
				// disabled since it would have nothing to close.
				if(0 == iTabSum)
				{
					return;
				}
				else if(1 == iTabSum)
				{
					closeExcItem.setEnabled(false);
				}
				else
				{
					closeExcItem.setEnabled(true);
				}
				
				// Prevents showing the menu again while it is already visible.
				if(popMenu.isShowing())
				{
					return;
				}
				
				popMenu.show(integTabPane, e.getX(), e.getY());
			}
		}
		
		/**
		 * 关闭选中的分页
		 */
		private void closeSelectedTab()
		{
			Component component = integTabPane.getSelectedComponent();
			
			if (null != component)
			{
				LmtModulePanel panel = (LmtModulePanel)component;
			
				// Close requests carry event ID 4, so each panel can veto through getParam as in
				// removeLmtModulePanel.
				removeLmtModulePanel(CLOSE_SUB_SERVICE_TAB, panel);
			}
			else
			{
				DebugTracer.trace(DebugTracer.DEBUG_TRACE,
				"ServiceIntegration","TabMouseEvents","fail to get the seletced componet");
			}
		}
		
		/**
		 * 关闭全部分页
		 */
		private void closeAllTab()
		{
			LmtModulePanel panel = null;
			// getComponents returns a separate array, so removing tabs during the loop does not
			// disturb it; panels that veto stay open.
			Component [] component = integTabPane.getComponents();
			int iComponentSum = component.length;
			
			for(int i = 0; i<iComponentSum; i++)
			{
				panel = (LmtModulePanel)component[i];
				
				removeLmtModulePanel(CLOSE_SUB_SERVICE_TAB, panel);
			}
		}
		
		/**
		 * 关闭除选中的分页
		 */
		private void closeExcTab()
		{
			LmtModulePanel panel = null;
			int iSelTab = integTabPane.getSelectedIndex();
			
			// With nothing selected, nothing is closed.
			if(-1 == iSelTab)
			{
				return;
			}
			
			Component selComponent = integTabPane.getComponentAt(iSelTab);
			Component [] component = integTabPane.getComponents();
			int iComponentSum = component.length;
			
			for(int i = 0; i<iComponentSum; i++)
			{
				if(!selComponent.equals(component[i]))
				{
					panel = (LmtModulePanel)component[i];
				
					removeLmtModulePanel(CLOSE_SUB_SERVICE_TAB, panel);
				}
			}
		}
		
	}
	


	

}
