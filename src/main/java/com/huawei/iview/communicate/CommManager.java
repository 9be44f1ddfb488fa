/*
 * Reads communication settings and hands out connections to the server. On initialize and
 * reinitialize, readConfig loads the process id, debug switches, handshake timeout and reconnect
 * policy from the communicate style file, and stores all but the process id in CommHandle's static
 * settings. getCommService keeps one shared CommHandle, which reaches the server directly or
 * through a proxy named by system properties. The address comes from the security service, and the
 * handle is rebuilt whenever that endpoint changes. This module is the shared handle's listener
 * and forwards unsolicited messages (cmdCode 1) to the listeners registered through
 * addCommListener.
 */
package com.huawei.iview.communicate;

import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.framework.securitymanagement.SecurityService;
import com.huawei.iview.framework.util.FrameworkGlobalInfo;
import com.huawei.iview.util.DebugTracer;

import java.util.ArrayList;
import java.util.Properties;

public class CommManager extends BaseModule implements CommManageService,MSGListener{

	/**
	 * proxyServer, proxyPort, mdpServer and mdpPort hold the endpoint of the last connection made,
	 * so getCommService can tell whether the shared handle can be reused.
	 */
	private String proxyServer =null;
	private int proxyPort=-1;
	private String mdpServer =null;
    private int mdpPort=-1;

    /**
     * procID comes from the ProcID setting. deskID is read from the handle after each connect and
     * passed to the next connect; it is reset to 0 whenever the shared handle is dropped.
     */
    private char procID=0;
    private char deskID=0;

    /**
     * securityInfo must hold at least two entries: index 0 is the server address (taken by
     * toString) and index 1 is an Integer port.
     */
    private final int MDPPARAMNUMBER = 2;
    /**
     * The proxy is used only when both of these system properties are set.
     */
    private final String PARAM_IP_NAME = "proxyip";
    private final String PARAM_PORT_NAME = "proxyport";

	public CommManager (ModuleManager pModuleManager) {
		super (pModuleManager);
	}

	public void initialize(){
		readConfig();
	}

	public void reinitialize(){
		readConfig();
	}

    /**
     * arrays holds the listeners for unsolicited messages and is locked on its own monitor. comm
     * is the shared handle.
     */
    ArrayList arrays = new ArrayList();
    CommHandle comm = null;

    /**
     * 服务名
     */
	public String getModuleName() {
		return "communicateservice";
	}

	/**
	 * 取配置文件信息
	 */
	private void readConfig()
	{
		// Any exception, such as a malformed number, is traced below and stops the reading at that
		// point. Settings already applied stay in effect.
		try {
			CommStyleInfo styleInfo = CommStyleManager.getInstance().getCommonStyleFile(
					"conf/mainfrm/communicate");
			if(styleInfo != null)
    		{
				//get ProcID
				AreaDescContainer adc = styleInfo.getAreaDescContainer(0);
	    		if(adc != null)
	    		{
	    			DescContainer dc = adc.getDescContainer("ProcID");
	    			if(dc != null && dc.getParasItemValue("default") != null)
	    			{
				    // Integer.decode accepts decimal, 0x-prefixed hex and leading-zero octal, so
				    // "0x10" gives 16. The char cast keeps the low 16 bits.
				    int iProcID = Integer.decode(dc.getParasItemValue("default")).intValue();
				    procID = (char)iProcID;
	    			}
	    		}
	    		//get Debug
	    		DescContainer dc = adc.getDescContainer("Debug");
	    		if(dc != null)
	    		{
	    			String bDebug = dc.getParasItemValue("DebugEnable");
					// Only "true", in any letter case, enables debugging. A missing value disables
					// it.
					CommHandle.debug = "true".equalsIgnoreCase(bDebug);
					String sDebugLevel = dc
							.getParasItemValue("DebugLevel");
					CommHandle.setDebugLevel(sDebugLevel);
	    		}

	    		//get Reconnect
	    		dc = adc.getDescContainer("Reconnect");
	    		if (dc != null) {
					String strFlag = dc.getParasItemValue("Limited");

					boolean limited = "true".equalsIgnoreCase(strFlag) ? true: false;

					String timeout = dc.getParasItemValue("timeOut");
					// A missing or non-numeric timeOut throws here, so no reconnector is installed
					// for that read.
					int shakeTimeOut = Integer.parseInt(timeout);
					CommHandle.setShakeHandTimeout(shakeTimeOut);

					DebugTracer.trace("timeOut=" + shakeTimeOut);

					DescContainer paramDC = dc
							.getDescContainer("Properties");
					Properties props = new Properties();
					if (paramDC != null) {
						// Items are copied from last to first, so when a name repeats, the
						// earliest item's value is the one kept.
						for (int j = paramDC.getParasItemCount() - 1; j >= 0; j--) {
							props
									.setProperty(paramDC.getParasItem(j)
											.getName(), paramDC
											.getParasItem(j).getValue());
						}
					}
					// When Limited is "true" a Reconnector is installed, otherwise a
					// PermanentReconnector. Both get the same properties.
					if (limited) {
						CommHandle.setReconnector(new Reconnector(
								props));
					} else {
						CommHandle.setReconnector(new PermanentReconnector(
								props));
					}
				}
    		}
		} catch (Exception e) {
			DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "CommManager",
					"readConfig", e.toString());
		}
	}


	public static void main(String[] args) {

	}

    /**
     * 取通讯服务类
     */
    public CommService getCommService() {
        // Returns the shared handle unchanged while the server endpoint, and the proxy endpoint if
        // one is set, match the stored ones. Otherwise it closes the handle and connects a new
        // one. If securityInfo is too short it returns the current handle, which may be null.
        try
        {
            SecurityService security = (SecurityService)getLocalReference(FrameworkGlobalInfo.ModuleName.SECURITY_MANAGER_NAME);
            Object[] securityInfo = security.getSecurityInfo();


	        	if(securityInfo == null || securityInfo.length <MDPPARAMNUMBER)
	        		return comm;

	        	String proxyIP = System.getProperty(PARAM_IP_NAME);
		        String proxyPort =  System.getProperty(PARAM_PORT_NAME);
                // Direct connection. Either proxy property being absent selects this branch.
                if(proxyIP == null ||proxyPort == null )
                {
                	if(comm!=null)
                	{
                		if(mdpServer.equals(securityInfo[0].toString())
                			&&mdpPort==((Integer)securityInfo[1]).intValue()
                			)
                		{
                			return comm;
                		}else{
                			comm.close();
                			comm=null;
                			// deskID is reset so that the new connection does not reuse the old
                			// connection's desktop id.
                			deskID=0;
                		}
                	}

                	mdpServer=securityInfo[0].toString();
            		mdpPort=((Integer)securityInfo[1]).intValue() ;

            		// This module passes itself as the listener, so unsolicited messages reach
            		// receiveMessage below.
            		comm = new CommHandle();
            		comm.connect(mdpServer,mdpPort,deskID,procID,this);
            		deskID=comm.getDesktopID();
                }else{

    	        	if(comm!=null)
    	        	{
    	        		if(mdpServer.equals(securityInfo[0].toString())
    	        			&&mdpPort==((Integer)securityInfo[1]).intValue()
    	        			&&proxyIP.equals(proxyServer)
    	        			&&this.proxyPort
    	        			==Integer.parseInt(proxyPort))
    	        		{
    	        			return comm;
    	        		}else{
    	        			comm.close();
    	        			comm=null;
    	        			deskID=0;
    	        		}
    	        	}

        	        mdpServer=securityInfo[0].toString();
        	    	mdpPort=((Integer)securityInfo[1]).intValue() ;
        	        proxyServer=proxyIP;
        	        this.proxyPort=Integer.parseInt(proxyPort);

        	        comm = new CommHandle();
        	        comm.connect(proxyServer,this.proxyPort,mdpServer,mdpPort,deskID,procID,this);
        	        deskID=comm.getDesktopID();

        	        DebugTracer.trace("Proxy server "
        							+ "proxyServer[" + proxyServer
        							+ "],proxyPort[" + this.proxyPort
        							+ "]");
                }

        }
        catch(Exception e)
        {
        	DebugTracer.trace(DebugTracer.WARNING_TRACE,"CommManager", "newCommService", e.getMessage());
        	// After any failure the shared reference is dropped, and this call and the next one
        	// start from no handle.
        	comm = null;
        }
        return comm;
    }

    /**
     * 根据前端指定的procId分配连接
     */
    public CommService newCommService(char procId, MSGListener msgListener) {

    	// Builds a new handle on every call, using the caller's procId and listener. That handle
    	// is never cached. It still overwrites the shared endpoint fields and deskID that
    	// getCommService compares and reuses. Returns null on failure.
    	CommHandle comm = null;
    	 try
        {
            SecurityService security = (SecurityService)getLocalReference(FrameworkGlobalInfo.ModuleName.SECURITY_MANAGER_NAME);
            Object[] securityInfo = security.getSecurityInfo();


	        	if(securityInfo == null || securityInfo.length <MDPPARAMNUMBER)
	        		return null;

	        	String proxyIP = System.getProperty(PARAM_IP_NAME);
		        String proxyPort =  System.getProperty(PARAM_PORT_NAME);
                if(proxyIP == null ||proxyPort == null )
                {
                	mdpServer=securityInfo[0].toString();
            		mdpPort=((Integer)securityInfo[1]).intValue() ;
            		comm = new CommHandle();
            		comm.connect(mdpServer,mdpPort,deskID,procId,msgListener);
            		deskID=comm.getDesktopID();
                }else{

        	        mdpServer=securityInfo[0].toString();
        	    	mdpPort=((Integer)securityInfo[1]).intValue() ;
        	        proxyServer=proxyIP;
        	        this.proxyPort=Integer.parseInt(proxyPort);
        	        comm = new CommHandle();
        	        comm.connect(proxyServer,this.proxyPort,mdpServer,mdpPort,deskID,procId,msgListener);
        	        deskID=comm.getDesktopID();

        	        DebugTracer.trace("Proxy server "
        							+ "proxyServer[" + proxyServer
        							+ "],proxyPort[" + this.proxyPort
        							+ "]");
                }

        }
        catch(Exception e)
        {
        	DebugTracer.trace(DebugTracer.WARNING_TRACE,"CommManager", "newCommService", e.getMessage());
        	comm = null;
        }
        return comm;
    }

    /**
     * 删除通讯服务类
     */
    public void deleteCommService(CommService cs){
    	// Only handles other than the shared one are closed here. The shared handle is closed by
    	// clear, by stop, or by getCommService when the endpoint changes.
    	if(cs != comm)
    	{
    	   	CommHandle comm = (CommHandle)cs;
    	   	comm.close();
    	}
    }

    /**
     * 通讯监听者
     */
    public void addCommListener(MSGListener msgListener){
    	synchronized(arrays){
    		arrays.add(msgListener);
    	}
    }
    /**
     * 通讯监听者
     */
    public void removeCommListener(MSGListener msgListener){
    	synchronized(arrays){
    		arrays.remove(msgListener);
    	}
    }

	public boolean receiveMessage(MSGPacketExt msg) {
		// Only cmdCode 1 is broadcast. Every other code is dropped, and the method reports true in
		// every case.
		switch(msg.mheader.cmdCode){
		case 1:		//接收主动消息
			Object[] listeners;
			synchronized(arrays){
				// The listeners are copied under the lock and called outside it, so a listener can
				// add or remove listeners during delivery.
				listeners = arrays.toArray();
			}
			int size = listeners.length;
			for(int i=0;i<size;i++)
			{
				((MSGListener)listeners[i]).receiveMessage(msg);
			}
		}
		return true;
	}

	public void timeout(char cmdcode, Character cmdHandle) {

	}

	/**
	 * clear and stop do the same work. They drop all listeners and close the shared handle, so the
	 * next getCommService connects afresh.
	 */
	public void clear() {
		arrays.clear();
    	if(comm!=null){
			comm.close();
			comm=null;
			deskID=0;
		}
	}

	public void stop() {
		arrays.clear();
    	if(comm!=null){
			comm.close();
			comm=null;
			deskID=0;
		}
	}
}
