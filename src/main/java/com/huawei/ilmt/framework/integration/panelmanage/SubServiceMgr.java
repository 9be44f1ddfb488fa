/*
 * Resolves the LmtModule for one service and network element and serves its navigation tree panel
 * and sub-service panels, caching created panels in servicePanelMap. Single-instance sub-services
 * are keyed by the requested sub-service ID and reused, while multi-instance ones are created anew
 * and keyed by the panel's own ID, with an already open one activated instead. The map is
 * package-visible, and ServiceIntegrationPanel removes entries from it directly when panels close.
 */
package com.huawei.ilmt.framework.integration.panelmanage;

import com.huawei.ilmt.extern.framework.integration.LmtIntegrationUtil;
import com.huawei.ilmt.framework.helper.MMLHelper;
import com.huawei.ilmt.framework.integration.main.LmtIntegrateFramework;
import com.huawei.ilmt.framework.main.NaviTreeListener;
import com.huawei.ilmt.framework.panel.NaviTreePanel;
import com.huawei.ilmt.service.mml.MMLModule;
import com.huawei.imapm.framework.LmtModule;
import com.huawei.imapm.framework.LmtModulePanel;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.framework.LmtNaviTreeNode;
import com.huawei.iview.util.DebugTracer;

import java.util.HashMap;

import javax.swing.JPanel;

/**
 * 子服务管理器类
 */
public class SubServiceMgr
{
	/**
	* 默认初始化容量
	*/
	private final static int SPM_DEFAULT_INITIAL_CAPACITY = 5;
		
	/**
	* 面板对应表
	* key : string ;value : JPanel
	*/
	HashMap servicePanelMap = new HashMap(SPM_DEFAULT_INITIAL_CAPACITY);
	
	/**
	 * @exception description: lmtModule
	 */
	private LmtModule lmtModule = null;
		
	/**
	 * @exception description: 网元信息
	 */
	private LmtNEInfo lmtNEInfo = null;
	
	/**
	 * @exception description: 服务ID
	 */
	private String strServiceID = null;
	
	/**
	 * 构造函数
	 * @param argNEInfo 网元信息
	 * @param String strService 服务ID
	 */
	public SubServiceMgr(LmtNEInfo argNEInfo,String strService)
	{
		lmtNEInfo = argNEInfo;
		strServiceID = strService;
		
		// The module is resolved once here; a failed lookup is only traced, and every later method
		// calls into lmtModule.
		initLmtModule(argNEInfo);
	}
	
	/**
	 * 返回导航树面板
	 * @param naviTreeListener  导航树监听器
     * @param argHelper MMLHelper帮助类 
	 * @return JPanel 导航树面板
	 */
	public JPanel getNaviTreePanel(NaviTreeListener naviTreeListener,MMLHelper argHelper)
	{
	    // The root node is fetched first because it is also the content of the fallback tree; a
	    // null root is only traced.
	    LmtNaviTreeNode lmtNaviTreeNode = lmtModule.getTreeNode(lmtNEInfo);
		if(null == lmtNaviTreeNode)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[integration] SubServiceMgr", "getNaviTreePanel()", "lmtNaviTreeNode = null.");
		}
		
		// Only MML modules are passed to the helper; other module types leave it unchanged.
		if (lmtModule instanceof MMLModule)
		{
		    argHelper.setModule((MMLModule)lmtModule);
		}
		
		JPanel naviTreePanel = lmtModule.getTreePanel(lmtNEInfo);
		// When the module offers no tree panel of its own, a default NaviTreePanel is built from
		// the root node with the given listener attached, so leaf selections reach that listener.
		if(null == naviTreePanel)
		{
			NaviTreePanel tmpNaviTreePanel = new NaviTreePanel(lmtNEInfo);
			
			//激活导航树的监听器
			tmpNaviTreePanel.setActionListener(naviTreeListener);
			
			tmpNaviTreePanel.addNaviTreeNode(lmtNaviTreeNode);
			tmpNaviTreePanel.showAllNodes();
			
			return tmpNaviTreePanel;
		}
		
		 DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[integration] SubServiceMgr", "getNaviTreePanel()", "succeed to get the navi tree panel from service module");
		
		return naviTreePanel;
	}
	
	/**
	 * 判断该服务是否需要分页面板
	 * @return boolean true：需要；false：不需要
	 */
	public boolean needTabbedPane()
	{
        LmtNaviTreeNode lmtNaviTreeNode = lmtModule.getTreeNode(lmtNEInfo);
        // Example: a root with child nodes gives tabs, while a root that is a leaf, or no root at
        // all, gives the single-panel area.
        if (null != lmtNaviTreeNode && !lmtNaviTreeNode.isLeaf())
        {
            return true;
        }
        
        return false;
	}
	
	/**
	 * 获取一个服务面板
	 * @param strSubServiceID 子服务ID
	 */
	public JPanel getServicePanel(String strSubServiceID, Object argObj, boolean blRegister)
	{
		JPanel tmpPanel = null;

		//非单实例且非注册的面板：每次从模块获取新面板，按面板自身的ID登记
		if(!isSingleInstance(strSubServiceID) && !blRegister)
		{
			// Multi-instance, unregistered requests always get a fresh panel from the module
			// before any lookup, keyed by the panel's own ID rather than the requested one.
			tmpPanel = lmtModule.getModulePanel(lmtNEInfo, strSubServiceID,argObj);
			if(null == tmpPanel)
			{
				DebugTracer.trace(DebugTracer.DEBUG_TRACE, 
					"[integration] SubServiceMgr", "getServicePanel()",
					"[else] tmpPanel = null, return null.");
				
				return null;
			}
						
			String strSubID = ((LmtModulePanel)tmpPanel).getPanelID();
			
			if(null == strSubID || 0 == strSubID.length())
			{
				DebugTracer.trace(DebugTracer.DEBUG_TRACE, 
					"[integration] SubServiceMgr", "getServicePanel()",
					"strSubID = 0, return null.");
				
				return null;
			}
			
			if(null == servicePanelMap)
			{
				DebugTracer.trace(DebugTracer.DEBUG_TRACE,
					"[integration] SubServiceMgr", "getServicePanel()",
					"servicePanelMap = null, return null.");
				
				return null;
			}
			
			// If that panel ID is already mapped, the existing panel is activated through the EMS
			// integration and null is returned, so the caller adds nothing and the fresh panel is
			// not stored.
			if(servicePanelMap.containsKey(strSubID))
			{
				tmpPanel = (JPanel)servicePanelMap.get(strSubID);
				
				//激活系统中的这个LmtModulePanel
				LmtIntegrationUtil.getEmsIntegration().activateModulePanel(lmtNEInfo, (LmtModulePanel)tmpPanel); 
				
				return null;
			}
			
			servicePanelMap.put(strSubID, tmpPanel);
		}
		else
		{
			// Single-instance or registered requests reuse the mapped panel, and only a miss asks
			// the module, storing the result under the requested ID; either way the returned panel
			// then gets argObj through setInitParam, so a reused panel receives the latest
			// parameter.
			if(servicePanelMap.containsKey(strSubServiceID))
			{
				tmpPanel = (JPanel)servicePanelMap.get(strSubServiceID);
			}
			else
			{
				tmpPanel = lmtModule.getModulePanel(lmtNEInfo, strSubServiceID, argObj);
				if(null == tmpPanel)
				{
					DebugTracer.trace(DebugTracer.DEBUG_TRACE,
							"[integration] SubServiceMgr", "getServicePanel()",
							"[if] tmpPanel = null, return null.");
					
					return null;
				}
							
				servicePanelMap.put(strSubServiceID , tmpPanel);
			}
		}
		
        //调用控件初始化参数
        if(null!=tmpPanel)
        {
        	((LmtModulePanel)tmpPanel).setInitParam(argObj);
        }

		return tmpPanel;
	}
	
	/**
	 * 注册服务面板
	 * @param lmtModulePanel service面板
	 */
	public void registerSubServicePanel(LmtModulePanel lmtModulePanel)
	{
		// Duplicates are refused only for single-instance IDs, because containsPanel is false for
		// all others; a multi-instance panel whose ID is already mapped replaces that entry.
		if(containsPanel(lmtModulePanel.getPanelID()))
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,
				"[integration] SubServiceMgr", "registerSubServicePanel()",
				"has same SubServiceID,and fail to register");
			
			return;
		}
		
		servicePanelMap.put(lmtModulePanel.getPanelID(), (JPanel)lmtModulePanel);
	}
	
	/**
	 * 判断集合中是否含有面板
	 * @param String strSubServiceID 子服务ID
	 * @return boolean true：有此面板；false：没有此面板
	 */
	public boolean containsPanel(String strSubServiceID)
	{
		// Always false for multi-instance IDs, so callers treat every such request as new.
		if(isSingleInstance(strSubServiceID))
		{
			return servicePanelMap.containsKey(strSubServiceID);
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * 初始化LmtModule
	 *
	 */
	private void initLmtModule(LmtNEInfo argNEInfo)
	{
		//得到LmtModule
		lmtModule = LmtIntegrateFramework.getInstance().getLmtModule(argNEInfo, strServiceID);
		if(null == lmtModule)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "[integration] SubServiceMgr", "initLmtModule()", "fail to init the LmtModule");
		}
	}
	
	/**
	 * 判断集成面板是不是单实例的
	 * @param String strServiceID 子服务ID
	 * @return boolean true:单实例；false:多实例
	 */
	private boolean isSingleInstance(String strServiceID)
	{
		// Delegates to the module's own per-sub-service setting.
		return lmtModule.isSinglePanelInstance(strServiceID);
	}
}
