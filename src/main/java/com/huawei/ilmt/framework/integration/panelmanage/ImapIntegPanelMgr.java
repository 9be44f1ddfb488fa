/*
 * Keeps a two-level map from each NE to its open service panels and runs the NE login and logout
 * lifecycle around those panels. Asking for a panel first logs in when the NE is offline: it
 * prepares the communication plugin, runs the login as a blocking SyncCommand and creates one
 * MMLHelper per NE. It then returns the NE's existing panel for the service or creates one.
 * Closing a panel closes its sub-service panels and removes it, and when it was the NE's last
 * panel the helper is stopped, the NE entry dropped and a logout broadcast. Module-panel calls
 * route to the service panel found by NE and module ID.
 */
package com.huawei.ilmt.framework.integration.panelmanage;

import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.framework.login.ImapOnlineModel;
import com.huawei.ilmt.framework.helper.MMLHelper;
import com.huawei.ilmt.framework.integration.main.LmtIntegrateFramework;
import com.huawei.ilmt.framework.integration.main.LmtIntegrateHelper;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.ilmt.framework.login.PortCommMgr;
import com.huawei.ilmt.framework.login.ssl.SSLHelper;
import com.huawei.ilmt.framework.main.EMSImapCommPluginImpl;
import com.huawei.ilmt.framework.main.LmtCommPluginManager;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.ImapPluginMgr;
import com.huawei.imapm.framework.LmtModulePanel;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.CommonReport;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.SyncCommand;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

/**
 * The manager for all the service integrationpanels.<br>
 * Function: <br>
 * 1. Get integration main panel for each service.<br>
 * 2. Close or active service from GUI framework.<br>
 * 3. Add, remove, activate sub service panel.<br>
 * Structure relationship: <br>
 * The whole structure is a Map. <br>
 * The NE object is the key element.<br>
 * Mapped an other Map elemet. Key Map of the element should be the service ID.<br>
 * The value of the key element should be the integration panel connected to the NE.<br>
 */
public class ImapIntegPanelMgr 
{
	
	/**
	 * Initial capacity of each NE's inner map from service ID to panel.
	 */
	private static final int PANEL_DEFAULT_INITIAL_CAPACITY = 10;
	/**
	 * Initial capacity of the two outer maps keyed by NE.
	 */
	private static final int NEINFO_DEFAULT_INITIAL_CAPACITY = 5;
	/**
	 * Result code passed to ServiceIntegrationPanel.removeLmtModulePanel whenever removal comes
	 * through removeLmtModulePanel here.
	 */
	private static final int SERVICE_SELF_CLOSE_TAB = 5;
	
	/**
	 * Maps LmtNEInfo to a HashMap from service ID String to ServiceIntegrationPanel; the inner
	 * maps are always HashMaps, which several methods cast to. An NE key lives from its first
	 * panel in getImapPanel until removeNE after its last panel closes.
	 */
	private Map imapIntegPanelMap;
	/**
	 * Holds one MMLHelper per NE logged in through getIlmtIntegrationPanel; entries are removed
	 * and stopped when that NE logs out in closeIlmtIntegrationPanel.
	 */
	private Map mmlHelperMap = new HashMap(NEINFO_DEFAULT_INITIAL_CAPACITY);
	
    
    /**
     * Constructor. <br>
     * Create root node with default initial capacity.<br>
     */
    public ImapIntegPanelMgr() 
    {
    	// Stays empty until getImapPanel stores an NE's first panel.
    	imapIntegPanelMap = new HashMap(NEINFO_DEFAULT_INITIAL_CAPACITY);
    }
    
    
    /**
     * Get the integration panel directly.<br>
     * 
     * @param nodeInfo 
     * @param serviceID 
     * @return the ItegrationPanel So far,the return type is JPanel, is an Object
     */
    public JPanel getServiceIntegrationPanel(LmtNEInfo nodeInfo, String serviceID)
    {
    	// Pure lookup: it never logs in or creates a panel, unlike getIlmtIntegrationPanel.
    	if(null == nodeInfo || null == serviceID)
    	{
    		DebugTracer.trace(DebugTracer.DEBUG_TRACE,"ImapIntegPanelMgr", "getServiceIntegrationPanel", "illegal param from EMS");
    		return null;
    	}
    	
    	// The NE is matched by its equals/hashCode, so null is returned both when the NE has no
    	// panels and when this service is not open.
    	Map tempMap = (Map)imapIntegPanelMap.get(nodeInfo);
    	if (null != tempMap)
    	{
    		return (JPanel)tempMap.get(serviceID);
    	}
    	
		return null;
    }
    
    /**
     * Get the integration panel.<br>
     * @param nodeinfo
     * @param username
     * @param password
     * @param serviceid
     * @param hasnavitree
     * @param para
     * @return JPanel
     */
    public JPanel getIlmtIntegrationPanel(LmtNEInfo nodeinfo,
			String username, String password, String serviceid,
			boolean hasnavitree,Object para)
    {
		// A null username or password is not checked here; they go straight into the login model.
		if(null == nodeinfo || null == serviceid)
    	{
    		DebugTracer.trace(DebugTracer.DEBUG_TRACE,"ImapIntegPanelMgr", "getImapInterationPanel", "illegal param from EMS");
    		return null;
    	}
    	
    	/*
    	 * check if the service id is valid. if not,
    	 * then just returns.
    	 */
		if( !isValidServiceId())
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,"ImapIntegPanelMgr", "getImapInterationPanel", "can not find the service id in the set");
			return null;
		}
    	
    	// Login happens only when ImapLoginMgr reports the NE offline; an NE that is already
    	// online reuses its panel map and any helper stored earlier.
    	if(!hasLogin(nodeinfo))
    	{
    		EMSImapCommPluginImpl emsCommImpl = EMSImapCommPluginImpl.getInstance();
    		// The plugin is initialised at most once; success registers it and failure unregisters
    		// it, but the login below is attempted in both cases.
    		if (emsCommImpl.hasInited() == false) {
    			if(emsCommImpl.init()) {
    			    LmtCommPluginManager.getInstance().registerLmtCommPlugin(emsCommImpl);
    			}
    			else
    			{
    				LmtCommPluginManager.getInstance().unRegisterLmtCommPlugin(emsCommImpl);
    			}
    		}
    		
    		// login blocks on a SyncCommand and shows its own failure message, so on failure no
    		// helper is stored and no panel is made.
    		if(false == login(nodeinfo, username, password))
    		{
    			DebugTracer.trace(DebugTracer.DEBUG_TRACE,"ImapIntegPanelMgr", "getImapInterationPanel", "fail to login");
    			return null;
    		}
    		LmtNEInfo tempInfo = LmtIntegrateFramework.getInstance().updateLmtNEInfo(nodeinfo);
    		// Each NE logged in here gets its own helper, which its panels receive and which is
    		// stopped when its last panel closes.
    		mmlHelperMap.put(tempInfo, new MMLHelper(tempInfo));
    		
    		// The integrate helper is optional; post-login handling is skipped when none is set.
    		LmtIntegrateHelper helper = LmtIntegrateFramework.getInstance().getLmtIntegrateHelper();
    		if(null!=helper)
    		{
    			helper.postLogin(tempInfo);
    		}
    	}
		// Both paths fetch the updated record again so the panel map and mmlHelperMap are read
		// with the same key as the helper stored above.
		LmtNEInfo tempInfo = LmtIntegrateFramework.getInstance().updateLmtNEInfo(nodeinfo);
    	// The helper can be null here when the NE was already online without an entry in
    	// mmlHelperMap; the panel then receives null.
    	return getImapPanel(tempInfo, serviceid, hasnavitree,(MMLHelper)mmlHelperMap.get(tempInfo),para);
    }
    
    /**
     * Close the integration panel.<br>
     * @param integrationPanel
     * @return int
     */
    public int closeIlmtIntegrationPanel(JPanel integrationPanel)
    {
    	if(null == integrationPanel)
    	{
    		DebugTracer.trace(DebugTracer.DEBUG_TRACE,"ImapIntegPanelMgr", "closeImapInterationPanel", "illegal param from EMS");
    	}
    	
    	/*
    	 * to search the ne info
    	 */
    	LmtNEInfo nodeInfo = searchNE(integrationPanel);
    	// searchNE matches by containsValue, so a panel not held by any NE leaves every map
    	// untouched and the method still returns 0.
    	if(null != nodeInfo)
    	{
    		/*
    		 * Close service window.
    		 */
    		int iCloseService = closeImapPanel(integrationPanel, nodeInfo);
    		// A non-zero result from closing the sub-service panels is passed back unchanged; the
    		// panel stays in the map and the NE stays logged in.
    		if(0 != iCloseService)
    		{
    			return iCloseService;
    		}
    		// Logout only follows when removing this panel left the NE's inner map empty, meaning
    		// it was the NE's last service panel.
    		if(needLogout(nodeInfo))
    		{
                // The NE entry is removed before logout because logout's command disposes
                // ImapCommMgr only when imapIntegPanelMap is empty; removing the last NE first
                // allows that dispose.
                EMSImapCommPluginImpl.getInstance().dispose(nodeInfo);
                MMLHelper neHelper = (MMLHelper)mmlHelperMap.remove(nodeInfo);
                if (neHelper!=null) {
                	neHelper.stop();
                }
                removeNE(nodeInfo);
	    		logout(nodeInfo);
	    		// Listeners are told of the logout only after the blocking logout command and its
	    		// operation log have finished.
	    		LmtIntegrateFramework.getInstance().broadcastLogout(nodeInfo);
	    		
	    		/*
	    		 * support post processing after logout from NE.
	    		 */
	    		LmtIntegrateHelper helper = LmtIntegrateFramework.getInstance().getLmtIntegrateHelper();
	    		if(null!=helper)
	    		{
	    			helper.postLogout(nodeInfo);
	    		}
    		}
    		else
    		{
    			DebugTracer.trace(DebugTracer.DEBUG_TRACE,"ImapIntegPanelMgr", "closeImapInterationPanel", "need not unregister,close the panel only!");
    		}
    	}
    	else
    	{
    		DebugTracer.trace(DebugTracer.DEBUG_TRACE,"ImapIntegPanelMgr", "closeImapInterationPanel", "can not find the ne info");
    	}
		return 0;
    }
    
    /**
     * Active the integration panel.<br>
     * @param integrationPanel
     * @param strSubServiceId
     * @param para
     * @return int
     */
    public int activeIlmtIntegrationPanel(JPanel integrationPanel,String strSubServiceId, Object para)
    {
    	// Returns -1 for a null panel or one that no NE holds, and 0 otherwise.
    	if(null == integrationPanel)
    	{
    		DebugTracer.trace(DebugTracer.DEBUG_TRACE,"ImapIntegPanelMgr", "activeImapInterationPanel", "illegal param from EMS");
    		return -1;
    	}
		/*
		 * to search the ne info
		 */
		LmtNEInfo nodeInfo = searchNE(integrationPanel);
    	if(null != nodeInfo)
		{
    		/*
    		 * If the subServiceId is INVALID, just active the panel.
    		 * If the subServiceId is VALID, active and show the subServicePanel.
    		 */
    		if(null != strSubServiceId && 0 != strSubServiceId.length())
    		{
    			((ServiceIntegrationPanel)integrationPanel).showSubServicePanel(strSubServiceId, para);
    		}
    		
    		// Read after showSubServicePanel, so when a sub-service ID was given, the active sub
    		// ID sent to the framework is normally that newly shown one.
    		String strServiceID = getServiceID(integrationPanel);
    		if(null != strServiceID)
    		{
    			String strSubID = ((ServiceIntegrationPanel)integrationPanel).getActiveSubServiceID();
    			LmtIntegrateFramework.getInstance().activeServiceWindow(nodeInfo, strServiceID, strSubID, para);
    		}
		}
    	else
    	{
    		DebugTracer.trace(DebugTracer.DEBUG_TRACE,"ImapIntegPanelMgr", "activeImapInterationPanel", "can not find the integrationPanel need to active");
    		return -1;
    	}
		return 0;
    }
    
    /**
     * Routes the module to the service panel whose service ID equals module.getModuleID(); nothing
     * happens when the NE or that service panel is not open.
     */
    public void addLmtModulePanel(LmtNEInfo nodeInfo, LmtModulePanel module)
    {
		ServiceIntegrationPanel servicePanel = getServiceIntegrationPanel(nodeInfo , module);
		if(null != servicePanel)
		{
			servicePanel.addLmtModulePanel(module);
		}
    	
	}
    
    /**
     * Same lookup as addLmtModulePanel; a module whose service panel is not open is ignored.
     */
    public void activateLmtModulePanel(LmtNEInfo nodeInfo, LmtModulePanel module)
	{
		ServiceIntegrationPanel servicePanel = getServiceIntegrationPanel(nodeInfo , module);
		if(null != servicePanel)
		{
			servicePanel.activateLmtModulePanel(module);
		}
	}

    /**
     * Unlike closing a whole service panel, this never logs out, even if the module was the last
     * one shown.
     */
    public void removeLmtModulePanel(LmtNEInfo nodeInfo, LmtModulePanel module)
	{
    	ServiceIntegrationPanel servicePanel = getServiceIntegrationPanel(nodeInfo , module);
    	if(null != servicePanel)
    	{
    		/*
    		 * directly set the result to SERVICE_SELF_CLOSE_TAB
    		 */
    		servicePanel.removeLmtModulePanel(SERVICE_SELF_CLOSE_TAB, module);
    	}
	}
    
    /**
     * Judge if has been login and connected to specified NE.<br>
     * @param nodeInfo
     * @return boolean
     */
    private boolean hasLogin(LmtNEInfo nodeInfo)
    {
    	// Online state comes from ImapLoginMgr, not from imapIntegPanelMap, so an NE can be online
    	// with no panels here.
    	return ImapLoginMgr.getInstance().isOnline(nodeInfo);
    }
    
    /**
     * Judge whether need to log out from NE.<br>
     * @param nodeinfo
     * @return boolean
     */
    private boolean needLogout(LmtNEInfo nodeinfo)
    {
    	// Precondition: the NE must still have an entry in imapIntegPanelMap;
    	// closeIlmtIntegrationPanel guarantees this through searchNE.
    	HashMap tmpMap = (HashMap)imapIntegPanelMap.get(nodeinfo);
		if(0 == tmpMap.size())
		{
			return true;
		}
		return false;
    }
    
    /**
     * search for the ne info.<br>
     * @param integrationPanel
     * @return ne info
     */
    private LmtNEInfo searchNE(JPanel integrationPanel)
    {
    	// Linear scan of every NE's inner map; the first NE whose map contains the panel by equals
    	// is returned.
    	Iterator neIter = imapIntegPanelMap.keySet().iterator();
		HashMap tmpMap = null;
		LmtNEInfo tmpNE = null;
		while(neIter.hasNext())
		{
			tmpNE = (LmtNEInfo)neIter.next();
			tmpMap = (HashMap)imapIntegPanelMap.get(tmpNE);
			if(tmpMap.containsValue((ServiceIntegrationPanel)integrationPanel))
			{
				return tmpNE;
			}
		}
		return null;
    }
    
    /**
     * get service id.<br>
     * @param integrationPanel
     * @return service id string.
     */
    private String getServiceID(JPanel integrationPanel)
    {
    	// Scans every NE and every service key and returns the first key whose panel equals the
    	// given one, or null.
    	Iterator neIter = imapIntegPanelMap.keySet().iterator();
		HashMap tmpMap = null;
		LmtNEInfo tmpNE = null;
		Iterator mapIter = null;
		String strServiceID = null;
		while(neIter.hasNext())
		{
			tmpNE = (LmtNEInfo)neIter.next();
			tmpMap = (HashMap)imapIntegPanelMap.get(tmpNE);
			mapIter = tmpMap.keySet().iterator();
			while(mapIter.hasNext())
			{
				strServiceID = (String)mapIter.next();
				if(((JPanel)tmpMap.get(strServiceID)).equals(integrationPanel))
				{
					return strServiceID;
				}
			}
		}
		return null;
    }
    
    /**
     * Close the service panel.<br>
     * @param integrationPanel
     * @param nodeinfo
     * @return 0: succeeded.<br>
     * 		   otherwise the non-zero result of closing the service panels<br>
     */
    private int closeImapPanel(JPanel integrationPanel, LmtNEInfo nodeinfo)
    {
    	// The key iterator is created before closeServicePanels runs; the inner map is only
    	// changed in the removal loop below.
    	Map tmpMap = (Map)imapIntegPanelMap.get(nodeinfo);
    	Iterator panelIteror = tmpMap.keySet().iterator();
    	String strServiceID = null;
    	ServiceIntegrationPanel servicePanel = null;

    	/*
    	 * Close all the existed service windows.
    	 */
    	try{
	    	servicePanel = (ServiceIntegrationPanel)integrationPanel;
	    	// A non-zero code stops here with the panel still mapped; an exception is only traced,
	    	// and the panel is still removed below.
	    	int iCloseService = servicePanel.closeServicePanels();
	    	if(0 != iCloseService)
	    	{
	    		return iCloseService;
	    	}
    	}catch(Exception ex)
    	{
    		DebugTracer.trace(ex);
    	}
    	
    	/*
    	 * Remove the panel which is equal to the given one.
    	 */
    	while(panelIteror.hasNext())
    	{
    		strServiceID = (String)panelIteror.next();
    		if(((JPanel)tmpMap.get(strServiceID)).equals(integrationPanel))
    		{
    			tmpMap.remove(strServiceID);
    			break;
    		}
    	}
    	return 0;
    }
    
    /**
     * Logs out with empty credentials as a blocking SyncCommand tied to the main frame, then
     * writes an operation log with code 0.
     */
    private void logout(LmtNEInfo nodeinfo)
    {
    	final LmtNEInfo neInfo = nodeinfo;
    	
		// Rebuilding the model here also sets the MML port in PortCommMgr again from this NE's
		// port.
		final ImapOnlineModel imapOnlineModel = createImapOnlineModel(nodeinfo, "" , "");
		DebugTracer.trace(DebugTracer.DEBUG_TRACE,"ImapIntegPanelMgr", "logout", "begin to logout "+nodeinfo.strNeIP); 
		long startTime = System.currentTimeMillis();
		SyncCommand command = new SyncCommand(){
			public Object call()
			{
				ImapLoginMgr.getInstance().logout(imapOnlineModel);
				
				DebugTracer.trace(DebugTracer.DEBUG_TRACE,"ImapIntegPanelMgr", "logout", "end to logout.imapOnlineModel.neIpAddress = " + imapOnlineModel.neIpAddress); 
                
                // dispose ImapCommMgr when no NE is left
                if(0 == imapIntegPanelMap.size())
                {
                    // imapIntegPanelMap is read when the command runs; closeIlmtIntegrationPanel
                    // calls removeNE first, so the last NE's logout sees an empty map.
                    ImapCommMgr.getInstance().dispose();
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,"ImapIntegPanelMgr", "logout", "succeed to dispose the ImapCommMgr"); 
                }
                else
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE,"ImapIntegPanelMgr", "logout", "not need to dispose the ImapCommMgr." + "Map size = " + imapIntegPanelMap.size()); 
                }
                
				return new Integer(0);
			}
		};
		command.startCall(FrameworkUtilities.getMainFrame(), true);
		
		LmtIntegrateFramework.getInstance().writeOperationLog(neInfo , "LGO:;",
				/* HELPER_VALUE_SUCCESS */ 0 ,
				"logout "+nodeinfo.strNeIP,
				startTime,System.currentTimeMillis());
		DebugTracer.trace(DebugTracer.DEBUG_TRACE,"ImapIntegPanelMgr", "logout", "end to writeOperationLog"+nodeinfo.strNeIP); 
    }
    
    private void removeNE(LmtNEInfo nodeinfo)
    {
    	if(null != nodeinfo)
    	{
    		imapIntegPanelMap.remove(nodeinfo);
    	}
    }
    
    /**
     * set ssl config
     * @param imapOnlineModel
     * @param parames
     */
    private void setSSLConfig(ImapOnlineModel imapOnlineModel,Object parames)
    {
    	// Expects a List with at least four entries: a Short connection type where 1 means SSL, a
    	// certificate path String, an SSL version String and a String[] of algorithms, optionally
    	// followed by a Boolean auth-peer flag. Anything else replaces sslConfig with the default
    	// NE config. A valid list whose type is not 1 leaves sslConfig as the model created it.
    	java.util.List vSSLConfig = null;
        if (null == parames || !(parames instanceof List)
                || !(4 <= (vSSLConfig = (List) parames).size())) {
        	DebugTracer.trace(DebugTracer.DEBUG_TRACE,"ImapIntegPanelMgr", "setSSLConfig", "LmtNEInfo's KEY_NE_SSL_SETTING error.");
          	//put the default config to the NE.
        	imapOnlineModel.sslConfig = SSLHelper.getDefaultNEConfig();
            return;
        }
        Object IsSSL = null;
        boolean blSSLConnection = false;
        try
        {
        	IsSSL  = vSSLConfig.get(0);
            // Only a Short equal to 1 enables SSL; an Integer 1 compares unequal because equals
            // also checks the type.
            if (IsSSL.equals(Short.valueOf((short) 1)))
            {
                blSSLConnection = true;
            }
            // A null or non-Short first entry throws here and is caught below, leaving SSL off and
            // connType unchanged.
            imapOnlineModel.connType = (Short) IsSSL;
        }
        catch (Exception e)
        {
            blSSLConnection = false;
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,"ImapIntegPanelMgr", "setSSLConfig", "parse LmtNEInfo's KEY_LMT_SSL_SETTING propert(connect type) failed.");
        }
    		String cerPath = null;
        // In SSL mode each entry that is missing or of the wrong type falls back to the default
        // LMT config, not the default NE config used for an invalid list.
        if(blSSLConnection){
            Object catchCet = null;
            if (null != (catchCet = vSSLConfig.get(1)) && catchCet instanceof String)
            {
                cerPath = (String) catchCet;
            }
            else {
            	DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LmtCommMgr", "initialize", "LmtNEInfo's KEY_LMT_SSL_SETTING propert(Certificate Path) is null.");
            	cerPath = SSLHelper.getDefaultLMTConfig().getCerPath(); //Set CerPath from defaultSSLConfig
            	if(null == cerPath)
            	{
            		 DebugTracer.trace(DebugTracer.EXCEPTION,"LmtCommMgr", "initialize", "ilmt.xml's Certificate Path is null");
            	}
            }            
            // Example: [Short 1, null, "TLSv1.2", algorithms] keeps the given version and
            // algorithms but takes the certificate path from the default LMT config.
            imapOnlineModel.sslConfig.setCerPath(cerPath);

            
            String sslVer = null;
            if (null != (catchCet = vSSLConfig.get(2)) && catchCet instanceof String) 
            {
                sslVer = (String) catchCet;
            }
            else {
            	DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LmtCommMgr", "initialize", "LmtNEInfo's KEY_LMT_SSL_SETTING propert(Protocal Version) is null.");
            	sslVer = SSLHelper.getDefaultLMTConfig().getSSLVer(); //Set sslVer from defaultSSLConfig
            	if(null == sslVer)
            	{
            		 DebugTracer.trace(DebugTracer.EXCEPTION,"LmtCommMgr", "initialize", "LmtNEInfo.xml's Protocal Version is null");
            	}
            }

            imapOnlineModel.sslConfig.setSSLVer(sslVer);

            String[] algorithms = null;
            if (null != (catchCet = vSSLConfig.get(3)) && catchCet instanceof String[]) 
            {
                algorithms = (String[]) catchCet;
            }
            else {
            	DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LmtCommMgr", "initialize", "LmtNEInfo's KEY_LMT_SSL_SETTING propert(Algorithms) is null.");
            	algorithms = SSLHelper.getDefaultLMTConfig().getAlgorithms(); //Set algorithms from defaultSSLConfig
            	if(null == algorithms)
            	{
            		 DebugTracer.trace(DebugTracer.EXCEPTION,"LmtCommMgr", "initialize", "ilmt.xml's Algorithms is null");
            	}
            }

            imapOnlineModel.sslConfig.setAlgorithms(algorithms);

            // Falls back to the default LMT config's auth-peer value when the fifth entry is
            // absent or not a Boolean.
            boolean authPeer = false;
            // the auth peer entry is optional, the list may hold only four entries
            if (vSSLConfig.size() > 4 && null != (catchCet = vSSLConfig.get(4)) && catchCet instanceof Boolean) 
            {
                authPeer = ((Boolean) catchCet).booleanValue();
            }
            else {
            	DebugTracer.trace(DebugTracer.DEBUG_TRACE,"LmtCommMgr", "initialize", "LmtNEInfo's KEY_LMT_SSL_SETTING propert(Auth Peer) is null.");
            	authPeer = SSLHelper.getDefaultLMTConfig().isAuthPeer(); //Set authPeer from defaultSSLConfig
            	if(null == sslVer)
            	{
            		 DebugTracer.trace(DebugTracer.EXCEPTION,"LmtCommMgr", "initialize", "ilmt.xml's Auth Peer is null");
            	}
            }

            imapOnlineModel.sslConfig.setAuthPeer(authPeer);
        }
    }
    
    
    
    /**
     * 
     * @param nodeinfo
     * @param username
     * @param password
     * @return boolean
     */
	private boolean login(LmtNEInfo nodeinfo, String username, String password)
	{
		/*
		 * for neName purposes, convert it
		 * to the String
		 */
		final ImapOnlineModel imapOnlineModel = createImapOnlineModel(nodeinfo, username, password);
		// The model carries credentials, proxy and port; the SSL setting is applied to it next.
		DebugTracer.trace(DebugTracer.DEBUG_TRACE,"ImapIntegPanelMgr", "login", "begin to login "+nodeinfo.strNeIP); 
		final CommonReport report = new CommonReport();
        // A param that is not a Map, or a missing KEY_NE_SSL_SETTING, gives null, which
        // setSSLConfig turns into the default NE config.
        setSSLConfig(imapOnlineModel, (nodeinfo.param instanceof Map) ? ((Map)nodeinfo.param).get("KEY_NE_SSL_SETTING") : null);
		
        // The plugin manager and version paths are reinitialised before every login attempt,
        // whatever the outcome.
        ImapPluginMgr.getInstance().reinitialize();
		VersionPathManager.initialize();
		
		long startTime = System.currentTimeMillis();
		SyncCommand command = new SyncCommand(){
			public Object call()
			{
				int iRetCode = ImapLoginMgr.getInstance().login(imapOnlineModel, 0,report);
				return new Integer(iRetCode);
			}
		};
		// A false result means the command did not complete, so login fails without an operation
		// log or failure message.
		boolean blRet = command.startCall(FrameworkUtilities.getMainFrame(), true);
		if(!blRet)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,"ImapIntegPanelMgr", "login", "fail to send command");
			return blRet;
		}
		
		Object retObject = command.getResult();
		int iRetCode = ((Integer)retObject).intValue();
		
		/*
		 * Log the operation log.
		 */
		DebugTracer.trace(DebugTracer.DEBUG_TRACE,"ImapIntegPanelMgr", "login", "end to login "+nodeinfo.strNeIP);
		// The logged result is report.Result when login returned 0, otherwise the non-zero login
		// code itself.
		LmtIntegrateFramework.getInstance().writeOperationLog(nodeinfo , "LGI:;",
				(0==iRetCode)?report.Result:iRetCode ,
				"login "+nodeinfo.strNeIP,
				startTime,System.currentTimeMillis());
		
		// Only code 0 counts as success; any other code shows the failure message built from the
		// code and report.
		if(0 != iRetCode)
        {
        	ImapLoginMgr.getInstance().showLoginFailureMessage(iRetCode, report);
        }
        return (0==iRetCode);
	}
	
	/**
	 * Returns the NE's existing panel for the service, ignoring this call's hasnavitree, helper
	 * and para; otherwise creates a panel and stores it, creating the NE's inner map for its first
	 * panel.
	 */
	private JPanel getImapPanel(
		LmtNEInfo neinfo, 
		String serviceid,
		boolean hasnavitree,
		MMLHelper mmlHelper,
		Object para)
	{
		ServiceIntegrationPanel tmpPanel = null;
		HashMap tmpMap = (HashMap)imapIntegPanelMap.get(neinfo);
		if(null != tmpMap)
		{
			tmpPanel = (ServiceIntegrationPanel)tmpMap.get(serviceid);
			if(null == tmpPanel)
			{
				tmpPanel = new ServiceIntegrationPanel(neinfo, serviceid, hasnavitree,mmlHelper,para);
				tmpMap.put(serviceid, tmpPanel);
			}
		}
		else
		{
			tmpMap = new HashMap(PANEL_DEFAULT_INITIAL_CAPACITY);
			tmpPanel = new ServiceIntegrationPanel(neinfo, serviceid, hasnavitree,mmlHelper,para);
			tmpMap.put(serviceid, tmpPanel);
			imapIntegPanelMap.put(neinfo, tmpMap);
		}
		return tmpPanel;
	}
	
	/**
	 * Get the integration panel directly.<br>
	 * 
	 * @param nodeInfo 
	 * @param moduePanel 
	 * @return the ItegrationPanel So far,the return type is JPanel, is an Object
	 */
    private ServiceIntegrationPanel getServiceIntegrationPanel(LmtNEInfo nodeInfo, LmtModulePanel moduePanel) 
	{
    	// Shared lookup for the public module-panel methods; every failure path is traced and
    	// returns null.
    	if(null == nodeInfo || null == moduePanel)
    	{
    		DebugTracer.trace(DebugTracer.DEBUG_TRACE,"ImapIntegPanelMgr", "getServiceIntegrationPanel", "illegal para");
    		return null;
    	}

    	
    	String strServiceId = moduePanel.getModuleID();
    	if(null == strServiceId)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,"ImapIntegPanelMgr", "getServiceIntegrationPanel", "the serviceId is null");
			return null;
		}
    	
    	// An NE only has an entry while at least one of its service panels is open.
    	if(null == imapIntegPanelMap.get(nodeInfo))
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,"ImapIntegPanelMgr", "getServiceIntegrationPanel", "the Ne not exist");
			return null;
		}
    	ServiceIntegrationPanel servicePanel = (ServiceIntegrationPanel)((HashMap)imapIntegPanelMap.get(nodeInfo)).get(strServiceId);
    	
    	
		return servicePanel;
	}
	
	private boolean isValidServiceId() {
		return true;
	}

	/**
	 * Copies the NE fields into a new login model; it is used for login and logout alike.
	 */
	private ImapOnlineModel createImapOnlineModel(LmtNEInfo nodeinfo, String username, String password){
		final ImapOnlineModel imapOnlineModel = new ImapOnlineModel();
		imapOnlineModel.neIpAddress = nodeinfo.strNeIP;
		imapOnlineModel.neTypeID = nodeinfo.neType;
		imapOnlineModel.versionID = nodeinfo.neVersion;
		imapOnlineModel.neName = (String)nodeinfo.neId;
		imapOnlineModel.userName = username;
		imapOnlineModel.pwd = password;
		// USERTYPE and ILMT_NE_DEVICE_NAME are read only when param is a Map; absent keys leave
		// both fields null.
		if(null != nodeinfo.param && nodeinfo.param instanceof Map)
		{
			Map neInfoParam = (Map)nodeinfo.param;
			imapOnlineModel.userType = (String)neInfoParam.get("USERTYPE");
			imapOnlineModel.neDeviceName = (String)neInfoParam.get("ILMT_NE_DEVICE_NAME");
			StringBuffer strLog = new StringBuffer("userType = ");
			strLog.append(imapOnlineModel.userType).append(" ; ");
			strLog.append("neDeviceName = ").append(imapOnlineModel.neDeviceName);
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,"ImapIntegPanelMgr", "createImapOnlineModel", strLog.toString());
		}
		// A port of 0 keeps the model's default port.
		if(0 != nodeinfo.port) {
			imapOnlineModel.port = nodeinfo.port;
		}
		if(null != nodeinfo.ProxyNEIP)
		{
			imapOnlineModel.proxyIpAddress = nodeinfo.ProxyNEIP;
		}
		DebugTracer.trace(DebugTracer.DEBUG_TRACE,"ImapIntegPanelMgr", "createImapOnlineModel", "ProxyNEIP = "+nodeinfo.ProxyNEIP);
		// Proxy use follows only from ProxyNEIP being non-null; an empty string still counts as a
		// proxy.
		imapOnlineModel.throughProxy = (null != nodeinfo.ProxyNEIP);
		
		// Side effect on a shared manager: the MML port is set from this model on every login and
		// logout.
		PortCommMgr.getInstance().setPort("MML", String
				.valueOf(imapOnlineModel.port));
		
		return imapOnlineModel;
	}
	
	/**
	 * set the tab title
	 * @param nodeInfo
	 * @param modulePanel
	 * @param strTitle the new title
	 */
	public void setTabTitle(LmtNEInfo nodeInfo, LmtModulePanel modulePanel, String strTitle)
	{
		// Ignored when the NE or the module's service panel is not open.
		ServiceIntegrationPanel servicePanel = getServiceIntegrationPanel(nodeInfo, modulePanel);
		if(null != servicePanel)
		{
			servicePanel.setTabTitle(modulePanel, strTitle);
		}
	}
}
