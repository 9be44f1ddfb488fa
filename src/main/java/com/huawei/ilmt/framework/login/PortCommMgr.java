/*
 * Singleton that keeps, for each ImapOnlineModel, a map from port number to connection status, and
 * drives the "LinkState" label in the main status bar. It also sends several synchronous commands
 * through CommunicateUtil: connection info, proxy info, port-status query, port init and the MML
 * port-style check. Each request takes its header from LmtCommMgr for the model, and ReLoginHelper
 * instances are created per model on first use. In embedded mode (ConfUtil.isRunEmbeded) no label
 * is built and status changes are only traced, not stored. Reports from the init command go both
 * to a shared name/value map and to a per-model map.
 */
package com.huawei.ilmt.framework.login;

import com.huawei.ilmt.common.cdr.logincdr.ConnectionInfo;
import com.huawei.ilmt.common.cdr.logincdr.ConnectionInfoHolder;
import com.huawei.ilmt.common.cdr.logincdr.ProxyInfo;
import com.huawei.ilmt.common.cdr.logincdr.ProxyInfoHolder;
import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.framework.login.ImapOnlineModel;
import com.huawei.ilmt.framework.ilmtUtil.ResUtil;
import com.huawei.ilmt.framework.main.LmtCommMgr;
import com.huawei.imapm.stub.ConnectionStatus;
import com.huawei.imapm.stub.ConnectionStatusSeqHolder;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.NamedValue;
import com.huawei.imapm.stub.NamedValueSeqHolder;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.framework.statusbarmanagement.StatusBarManager;
import com.huawei.iview.templates.statusbar.StatusBarItem;
import com.huawei.iview.util.DebugTracer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.ToolTipManager;

/**
 * <p>Manages the port connection states of the NEs and the link state bar.<p/>
 */
public final class PortCommMgr
{
    /**
     * ALARM
     */
    public static final String ALARM_PORT = "ALARM";

    /**
     * BIN
     */
    public static final String BIN_PORT = "BIN";

    /**
     * MML
     */
    public static final String MML_PORT = "MML";

    /**
     * DEBUG
     */
    public static final String DEBUG_PORT = "DEBUG";

    /**
     * PERFORMANCE
     */
    public static final String PERFORMANCE_PORT = "PERFORMANCE";

    /**
     * Used as the regex in replaceAll to put the port number into resource strings; "%" has no
     * special meaning in a regex, so it matches literally and every occurrence is replaced.
     */
    private static final String PERCENT_SYMBOL = "%";

    /**
     * HashMap
     */
    private static final int HASHMAP_DEFAULT_INITIAL_CAPACITY = 5;

    /**
     * Created lazily by the synchronized getInstance, so only one instance exists.
     */
    private static PortCommMgr instance = null;

    /**
     * Maps each ImapOnlineModel to its ReLoginHelper; filled on demand by getReLogin and emptied
     * by either clear method.
     */
    private Map loginHelperMap = new HashMap(HASHMAP_DEFAULT_INITIAL_CAPACITY);

    /**
     * Maps each ImapOnlineModel to its own HashMap of Integer port to Integer status code; a
     * model's entry is dropped once removePort removes its last port.
     */
    private Map portStatusMap = new HashMap(HASHMAP_DEFAULT_INITIAL_CAPACITY);

    /**
     * Stays null in embedded mode, or when the status bar manager lookup throws; refreshLinkState
     * writes its text and icon.
     */
    private LinkStateLabel linkStateLabel = null;

    /**
     * Name/value pairs from every init-port report, shared by all models, so a later report
     * overwrites same-named entries from another NE; setPort also writes here.
     */
    private Map portMap = new HashMap(5);

    /**
     * Per-model copy of the init-port report pairs, read only by getPort(onlineModel, key).
     */
    private Map nePortMap = new HashMap();

    /**
     * <p>Constructor<p/>
    */
    private PortCommMgr ()
    {
        // Building the singleton installs the status bar label, so the first getInstance call
        // creates the link-state display as a side effect.
        initLinkStateBar();
    }

    /**
     *
     * @return PortCommMgr getInstance :
    */
    public static synchronized PortCommMgr getInstance ()
    {
        if (null == instance)
        {
            instance = new PortCommMgr();
        }

        return instance;
    }

    /**
     * getReLogin
     * @param onlineModel
     * @return
     */
    private ReLoginHelper getReLogin (ImapOnlineModel onlineModel)
    {
        // Looks up the helper and creates and stores a new one on the first request for a model,
        // so later calls get the same helper for that model until clear removes it.
        ReLoginHelper tmpReLogin = (ReLoginHelper)loginHelperMap.get(onlineModel);
        if (null == tmpReLogin)
        {
            tmpReLogin = new ReLoginHelper(onlineModel);
            loginHelperMap.put(onlineModel, tmpReLogin);
        }
        return (ReLoginHelper)loginHelperMap.get(onlineModel);
    }

    /**
     *
     * @return int setConnectionInfo :
     */
    public int setConnectionInfo (ImapOnlineModel onlineModel)
    {
        // Each command starts from the model's header from LmtCommMgr, and the command ID is then
        // overwritten for this request.
        LmtMsgHeader header = LmtCommMgr.getInstance().getMsgHeader(onlineModel);
        header.CommandID = 16390;

        ConnectionInfoHolder connectionHolder = new ConnectionInfoHolder();
        ConnectionInfo connectionInfo = new ConnectionInfo();
        connectionHolder.value = connectionInfo;

        ReLoginHelper tmpLoginHelper = getReLogin(onlineModel);
        // The connection parameters are copied field by field from the helper's ConfigItem into
        // the request structure.
        ConfigItem tmpItem = tmpLoginHelper.getConfigItem();
        connectionInfo.need_process_response = tmpItem.need_process_response;
        connectionInfo.bam_connect_interval = tmpItem.bam_connect_interval;
        connectionInfo.bam_connect_times = tmpItem.bam_connect_times;
        connectionInfo.bam_handshake_interval = tmpItem.bam_handshake_interval;
        connectionInfo.bam_handshake_times = tmpItem.bam_handshake_times;
        connectionInfo.lmt_handshake_interval = tmpItem.lmt_handshake_interval;
        connectionInfo.lmt_handshake_times = tmpItem.lmt_handshake_times;
        connectionInfo.port = tmpItem.port;

        // No response holder is passed; a nonzero return code is traced and handed back to the
        // caller unchanged.
        int iRet = CommunicateUtil.sendSynchronizedCmd(header, connectionHolder, null);

        if (0 != iRet)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "PortCommMgr",
                "setConnectionInfo", new StringBuffer()
                    .append("recode = ").append(iRet).toString());
        }
        return iRet;
    }

    /**
     *
     * @return int setProxyInfo :
     */
    public int setProxyInfo (ImapOnlineModel onlineModel)
    {
        LmtMsgHeader header = LmtCommMgr.getInstance().getMsgHeader(onlineModel);
        header.CommandID = 16394;
        // VersionID and NEVersion are both set to 32767, the largest short value, here and in the
        // init and MML-style commands.
        header.VersionID = 32767;
        header.NEVersion = 32767;

        ProxyInfoHolder proxyInfoHolder = new ProxyInfoHolder();
        ProxyInfo proxyInfo = new ProxyInfo();
        proxyInfoHolder.value = proxyInfo;

        proxyInfo.ne_addr = onlineModel.neIpAddress;
        // ne_port and proxy_port both take onlineModel.port.
        proxyInfo.ne_port = onlineModel.port;
        proxyInfo.proxy_addr = onlineModel.proxyIpAddress;
        proxyInfo.proxy_port = onlineModel.port;

        // The embedded mode value is narrowed through truncShort, so an out-of-range value such as
        // 70000 becomes 0, the same run_mode as non-embedded.
        if (ConfUtil.isRunEmbeded())
        {
            proxyInfo.run_mode = truncShort(ConfUtil.EmbededWith());
        }
        else
        {
            proxyInfo.run_mode = 0;
        }

        int iRet = CommunicateUtil.sendSynchronizedCmd(header, proxyInfoHolder, null);

        if (0 != iRet)
        {
        	DebugTracer.trace(DebugTracer.DEBUG_TRACE ,"PortCommMgr" ,"setProxyInfo" ,
        			new StringBuffer().append("recode = ").append(iRet).toString());
        }

        return iRet;
    }

    /**
     * get All OnlinePorts
     * @return Map :
    */
    public Map getAllOnlinePorts (ImapOnlineModel onlineModel)
    {
        // Returns the live per-model map rather than a copy, or null when the model has no
        // recorded ports.
        return (Map)portStatusMap.get(onlineModel);
    }

    /**
     * isPortConnected
     * @param iPort
     * @return
     */
    public boolean isPortConnected (ImapOnlineModel onlineModel, Integer iPort)
    {
        Map map = getAllOnlinePorts(onlineModel);
        // A port counts as connected only when its status is exactly 2; status 4, which the
        // tooltip also shows with "connected_status", returns false here.
        if ((null != map) && map.containsKey(iPort)
            && (2 == ((Integer)map.get(iPort)).intValue()))
        {
            return true;
        }
        return false;
    }

    /**
     *
     * @return int
     */
    public int queryAllOnlinePorts (ImapOnlineModel onlineModel)
    {
        LmtMsgHeader header = LmtCommMgr.getInstance().getMsgHeader(onlineModel);
        header.CommandID = 16391;
        ConnectionStatusSeqHolder statusSeqHolder = new ConnectionStatusSeqHolder();
        statusSeqHolder.value = null;
        // The request has no body; the reply fills statusSeqHolder with an array of port/status
        // pairs.
        int iRet = CommunicateUtil.sendSynchronizedCmd(header, null, statusSeqHolder);
        // Outside embedded mode, the reported statuses are merged into the model's map, and ports
        // missing from the reply keep their old status. In embedded mode they are only traced.
        if (!ConfUtil.isRunEmbeded())
        {
            if (0 == iRet)
            {
                ConnectionStatus[] tmpStatus = statusSeqHolder.value;
                if (null !=  tmpStatus)
                {
                    Map tmpMap = (Map)portStatusMap.get(onlineModel);
                    if (null == tmpMap)
                    {
                        tmpMap = new HashMap(HASHMAP_DEFAULT_INITIAL_CAPACITY);
                        portStatusMap.put(onlineModel, tmpMap);
                    }
                    int iTmpStatusLength = tmpStatus.length;
                    for (int k = 0; k < iTmpStatusLength; k++)
                    {
                        // Port and Status are boxed as Integer so the keys match the lookups done
                        // by isPortConnected, removePort and setPortStatus.
                        tmpMap.put(new Integer(tmpStatus[k].Port), new Integer(tmpStatus[k].Status));
                    }
                    DebugTracer.trace(DebugTracer.DETAIL_TRACE, "PortCommMgr",
                        "queryAllOnlinePorts", getToolTipContent(onlineModel));
                }
            }
            else
            {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "PortCommMgr",
                    "queryAllOnlinePorts", "fail to get port and status");
            }
        }
        else if (0 == iRet)
        {
            ConnectionStatus[] tmpStatus = statusSeqHolder.value;
            int iTmpStatusLength = tmpStatus.length;
            for (int k = 0; k < iTmpStatusLength; k++)
            {
                debugPortStatus("queryAllOnlinePorts", tmpStatus[k].Port, tmpStatus[k].Status);
            }

        }
        else
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "PortCommMgr",
                "queryAllOnlinePorts", "fail to get port and status");
        }

        return iRet;
    }

    /**
     * sendInitPortCommand
     * @param holder
     * @return int :
    */
    public int sendInitPortCommand (ImapOnlineModel onlineModel, NamedValueSeqHolder holder)
    {
        LmtMsgHeader header = LmtCommMgr.getInstance().getMsgHeader(onlineModel);
        // Only this command also overrides the header's MessageType, setting it to 1000.
        header.MessageType = 1000;
        header.VersionID = 32767;
        header.NEVersion = 32767;
        
        header.CommandID = 16395;
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "PortCommMgr", "sendInitPortCommand",
            new StringBuffer().append(" Holder value:").append(holder.value).toString());

        // The report is filled by the synchronous call, and its pairs are stored whatever the
        // return code is.
        NamedValueSeqHolder report = new NamedValueSeqHolder();
        int ret = CommunicateUtil.sendSynchronizedCmd(header, holder, report);
        Map neMap = (Map)nePortMap.get(onlineModel);
        if (null == neMap)
        {
            // The new per-model map is put into nePortMap further down even when the report is
            // empty. After any init command, getPort(model, key) therefore finds the model and
            // returns null only for absent keys.
            neMap = new HashMap(5);
        }
        if ((null != report) && (null != report.value))
        {
            for (int i = 0; i < report.value.length; i++)
            {
                // The same pair is written to the shared map and to the model's map, so
                // getPort(key) reflects the last NE that reported that name.
                portMap.put(report.value[i].Name, report.value[i].Value);
                neMap.put(report.value[i].Name, report.value[i].Value);
            }
        }
        nePortMap.put(onlineModel, neMap);
        return ret;
    }

    /**
     * sendInitPortCommand
     * @param holder
     * @return int :
    */
    public int sendInitPortCommand (NamedValueSeqHolder holder)
    {
        // Convenience overload that targets the online entry of the default NE from
        // CommunicateUtil.
        return sendInitPortCommand(CommunicateUtil.getOnlineEntry(
            CommunicateUtil.getDefaultNeInfo()), holder);
    }

    /**
     * reLoginPort
     * @param port
     * @return boolean :
    */
    public boolean reLoginPort (ImapOnlineModel onlineModel, int port)
    {
        ReLoginHelper loginHelper = getReLogin(onlineModel);
        if (null == loginHelper)
        {
            return false;
        }
        // Returns true only when the helper says a re-login is needed and its reLoginPort call
        // returns 0; otherwise it returns false without contacting the port.
        if (loginHelper.needReLogin())
        {
            int iRet = loginHelper.reLoginPort(onlineModel, port);
            return (0 == iRet);
        }

        return false;
    }

    /**
     *
     * @param port :
     */
    public void removePort (ImapOnlineModel onlineModel, short port)
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "PortCommMgr",
            "closePort", "start to close port");
        Map tmpMap = (Map)portStatusMap.get(onlineModel);
        if (null != tmpMap)
        {
            // The short port is boxed to Integer to match the map keys. Once the last port goes,
            // the model entry is removed, so getToolTipContent falls back to the
            // Offline/Disconnected text.
            tmpMap.remove(new Integer(port));
            if (0 == tmpMap.size())
            {
                portStatusMap.remove(onlineModel);
            }
        }
        // The removal is always traced with status 5, whether or not the port was present.
        debugPortStatus("removePort", port, (short) 5);
    }

    /**
     *
     * @param port :
     * @param status :
     */
    public void setPortStatus (ImapOnlineModel onlineModel, short port, short status)
    {
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "PortCommMgr",
            "setPortStatus", "start to set PortStatus");
        // Outside embedded mode the status is stored, creating the model's map if needed; in
        // embedded mode it is only traced.
        if (!ConfUtil.isRunEmbeded())
        {
            Map tmpMap = (Map)portStatusMap.get(onlineModel);
            if (null == tmpMap)
            {
                tmpMap = new HashMap(5);
                portStatusMap.put(onlineModel, tmpMap);
            }
            tmpMap.put(new Integer(port), new Integer(status));
            DebugTracer.trace(DebugTracer.DETAIL_TRACE, "PortCommMgr",
                "setPortStatus", getToolTipContent(onlineModel));
        }
        else
        {
            debugPortStatus("setPortStatus", port, status);
        }
    }

    /**
     * setAllPortStatus
     * @param status
     * @return List :
     */
    public List setAllPortStatus (ImapOnlineModel onlineModel, short status)
    {
        // Returns the ports whose status was set. The list is empty for a null model or a model
        // with no recorded ports.
        List portList = new ArrayList();
        if (null == onlineModel)
        {
            return portList;
        }
        Map tmpMap = (Map)portStatusMap.get(onlineModel);
        if (null == tmpMap)
        {
            return portList;
        }
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "PortCommMgr",
            "setAllPortStatus()", new StringBuffer().append("status = ").append(status).toString());
        // setPortStatus puts into this same map while its key set is iterated. Because each key
        // already exists, the put only replaces a value and does not structurally modify the
        // HashMap. Keys came from short ports, so shortValue returns them unchanged.
        Iterator iter = tmpMap.keySet().iterator();
        Integer port;
        while (iter.hasNext())
        {
            port = (Integer)iter.next();
            if (null == port)
            {
                continue;
            }
            portList.add(port);
            setPortStatus(onlineModel, port.shortValue(), status);
        }

        return portList;
    }

    /**
     *
     * @param sPort
     * @return boolean :
     */
    public boolean needShowReloginDlg (ImapOnlineModel onlineModel, short sPort)
    {
        ReLoginHelper loginHelper = getReLogin(onlineModel);
        if (null == loginHelper)
        {
            return false;
        }
        // The dialog is needed for the port ImapLoginMgr logged in on, or for any port listed in
        // the helper's showDilgPortVect.
        return ((sPort == ImapLoginMgr.getInstance().getLoginPort())
                || loginHelper.getConfigItem().showDilgPortVect.contains(new Integer(sPort)));
    }

    /**
     *
     * @return String :
    */
    public String getToolTipContent (ImapOnlineModel onlineModel)
    {
        Map tmpMap = (Map)portStatusMap.get(onlineModel);
        if (null != tmpMap)
        {
            String strTmp = null;
            StringBuffer tmpBuffer = new StringBuffer();
            // Keys are sorted by Integer order so the tooltip lists ports in ascending order.
            // Example: {8000=2, 6000=1} gives the "connecting_status" line for 6000, then the
            // "connected_status" line for 8000.
            Object[] portObject = tmpMap.keySet().toArray();
            Arrays.sort(portObject);
            int iPortObjectLength = portObject.length;
            short status = 0;
            for (int k = 0; k < iPortObjectLength; k++)
            {
                status = ((Integer)tmpMap.get(portObject[k])).shortValue();
                // Status 2 and 4 use "connected_status", 1 uses "connecting_status" and 3 uses
                // "disconnected_status". Any other code only traces, so that port contributes just
                // the line separator.
                switch (status)
                {
                    case 2 :
                    case 4 :
                        strTmp = ResUtil.getString("connected_status").replaceAll(
                            PERCENT_SYMBOL, String.valueOf(portObject[k]));
                        tmpBuffer.append(strTmp);
                        break;
                    case 1 :
                        strTmp = ResUtil.getString("connecting_status").replaceAll(
                            PERCENT_SYMBOL, String.valueOf(portObject[k]));
                        tmpBuffer.append(strTmp);
                        break;
                    case 3 :
                        strTmp = ResUtil.getString("disconnected_status").replaceAll(
                            PERCENT_SYMBOL, String.valueOf(portObject[k]));
                        tmpBuffer.append(strTmp);
                        break;
                    default :
                    	DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                    			"PortCommMgr", "getToolTipContent", "err for port status");
                }
                tmpBuffer.append(System.getProperty("line.separator"));
            }

            return tmpBuffer.toString();
        }
        else
        {
        	DebugTracer.trace(DebugTracer.DEBUG_TRACE,
        			"PortCommMgr", "getToolTipContent", "no content");
            // With no recorded ports, the text depends on ImapLoginMgr's status: 2 gives
            // "Offline", any other value gives "Disconnected".
            if (2 == ImapLoginMgr.getInstance().getStatus())
            {
                return ResUtil.getString("Offline");
            }
            else
            {
                return ResUtil.getString("Disconnected");
            }
        }
    }

    /**
     *
     * @return int :
    */
    public int getConnectingPorts (ImapOnlineModel onlineModel)
    {
        Map tmpMap = (Map)portStatusMap.get(onlineModel);
        int iOnlineNum = 0;
        if (null != tmpMap)
        {
            short tmpStatus = 0;
            Iterator statusIter = tmpMap.values().iterator();

            while (statusIter.hasNext())
            {
                tmpStatus = ((Integer)statusIter.next()).shortValue();
                // Only status 1 is counted; a model with no map returns 0.
                if (tmpStatus == 1)
                {
                    iOnlineNum++;
                }
            }
        }
        return iOnlineNum;
    }

    /**
     *
     * @return boolean containNotConnectedPorts :
     */
    public boolean containNotConnectedPorts (ImapOnlineModel onlineModel)
    {
        Map tmpMap = (Map)portStatusMap.get(onlineModel);
        if (null != tmpMap)
        {
            short tmpStatus = 0;
            Iterator statusIter = tmpMap.values().iterator();

            while (statusIter.hasNext())
            {
                tmpStatus = ((Integer)statusIter.next()).shortValue();
                // Returns on the first port with status 3 or 1; a missing or empty map gives
                // false.
                if ((tmpStatus == 3)
                    || (tmpStatus == 1))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * initLinkStateBarItem
    */
    private void initLinkStateBar ()
    {
        // In embedded mode no label is created, which is why refreshLinkState returns early there.
        if (!ConfUtil.isRunEmbeded())
        {
            try
            {
                StatusBarManager statusBarManager =
                    (StatusBarManager)ImapLoginMgr.getInstance().getLocalReference(
                        "mainstatusbarmanager");
                StatusBarItem linkStateItem = statusBarManager.getStatusBarItem("LinkState");
                // Clearing the "LinkState" item first leaves the new label as its only content.
                // The label starts with icon code 3 and is registered with the shared
                // ToolTipManager so its tooltip can be shown.
                linkStateItem.removeAll();
                linkStateLabel = new LinkStateLabel();
                linkStateItem.add(linkStateLabel);
                linkStateLabel.setStatusIcon(3);
                ToolTipManager.sharedInstance().registerComponent(linkStateLabel);
            }
            catch (ModuleManagementException ex)
            {
            	// On failure the exception is only traced and linkStateLabel stays null.
            	DebugTracer.trace(DebugTracer.EXCEPTION,
            			"PortCommMgr", "initLinkStateBarItem", "fail to get the StatusBarManager");
            }
        }
    }

    /**
     * refreshLinkState
     * @param loginStatus
     */
    public void refreshLinkState (int loginStatus)
    {
        // Returning here keeps the method from touching the label, which was never created in
        // embedded mode.
        if (ConfUtil.isRunEmbeded())
        {
            return;
        }
        //此处需要负责显示连接状态
        final int iOffLine = 2;
        final int iConnecting = 5;
        final int iConnected = 3;
        // Login status 2 shows "Offline", 5 "connecting...", 3 "Connected" and 6 "Disconnected".
        // Any other value clears the text and resets the code to 1. For example, 7 gives empty
        // text and setStatusIcon(1); the handled codes are passed to the icon unchanged.
        switch (loginStatus)
        {
            case iOffLine :
                linkStateLabel.setText(ResUtil.getString("Offline"));
                break;
            case iConnecting :
                linkStateLabel.setText(ResUtil.getString("connecting..."));
                break;
            case iConnected :
                linkStateLabel.setText(ResUtil.getString("Connected"));
                break;
            case 6 :
                linkStateLabel.setText(ResUtil.getString("Disconnected"));
                break;
            default :
                linkStateLabel.setText("");
                loginStatus = 1;
                break;
        }
        linkStateLabel.setStatusIcon(loginStatus);
    }

    /**
     *
     * @param strMethod :
     * @param port :
     * @param status :
     */
    private void debugPortStatus (String strMethod, short port, short status)
    {
        // Builds a message of the form "port = 6000 and status = 2" and traces it under the
        // caller's method name.
        StringBuffer tmpBuffer = new StringBuffer();
        tmpBuffer.append("port = ").append(port);
        tmpBuffer.append(" and ").append("status = ").append(status);
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "PortCommMgr",
            strMethod, tmpBuffer.toString());
    }

    /**
     * Drops the model's re-login helper and port statuses. portMap and nePortMap are kept, so
     * getPort still returns earlier report values.
     */
    public void clear (ImapOnlineModel onlineModel)
    {
        if (null != loginHelperMap)
        {
            loginHelperMap.remove(onlineModel);
        }
        if (null != portStatusMap)
        {
            portStatusMap.remove(onlineModel);
        }
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "PortCommMgr", "clear", "clear success");
    }

    /**
     * Empties the helper and port-status maps for all models; the init-report maps are not
     * touched.
     */
    public void clear ()
    {
        if (null != loginHelperMap)
        {
            loginHelperMap.clear();
        }
        if (null != portStatusMap)
        {
            portStatusMap.clear();
        }
        DebugTracer.trace(DebugTracer.DETAIL_TRACE, "PortCommMgr", "clearAll", "clear success");
    }

    private short truncShort (int d)
    {
    	// Values inside the short range are cast unchanged. Anything outside is traced and mapped
    	// to 0; for example, 40000 returns 0 while 300 returns 300.
    	if((d<-32768)||(d>32767))
    	{
    		DebugTracer.trace(
     					DebugTracer.WARNING_TRACE,
     					"LmtIntegrateHelper",
     					"truncShort",
     					new StringBuffer().append("the number is out of range ")
     							.append(d).toString());
    		return 0;
    	}
    	return (short)d;
    }
    
    public String checkMMLPortStyle()
    {
    	NamedValueSeqHolder holder = new NamedValueSeqHolder();
    	// The request carries an empty name/value sequence.
    	holder.value = new NamedValue[] {};
    	
    	ImapOnlineModel onlineModel = CommunicateUtil.getOnlineEntry(
                CommunicateUtil.getDefaultNeInfo());
        LmtMsgHeader header = LmtCommMgr.getInstance().getMsgHeader(onlineModel);
        header.CommandID = 16398;
        header.VersionID = 32767;
        header.NEVersion = 32767;
        
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "PortCommMgr", "checkMMLPortStyle",
	            new StringBuffer().append(" Holder value:").append(holder.value).toString());

        NamedValueSeqHolder report = new NamedValueSeqHolder();
		int iRetCode = CommunicateUtil.sendSynchronizedCmd(header, holder, report);
		// Any nonzero return code makes the method fall back to MML_PORT.
		if(0 != iRetCode)
		{
			DebugTracer.trace(DebugTracer.DEBUG_TRACE ,"PortCommMgr" ,"checkMMLPortStyle" ,
	                new StringBuffer().append(" return code is:")
	                .append(iRetCode).append(" use defaul value as MML.").toString());
			return MML_PORT;			
		}
		
		// the first reported value carries the MML port style as a string
		if ((null != report) && (null != report.value) && (0 < report.value.length))
		{
			NamedValue mmlStyleValue = report.value[0];
			// The first entry is used only when its Type is 1 and its Name is exactly "MML PORT
			// STYLE"; otherwise, as with an empty report, MML_PORT is returned.
			if ((1 == mmlStyleValue.Type)
					&& "MML PORT STYLE".equals(mmlStyleValue.Name))
			{
		        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "PortCommMgr", "checkMMLPortStyle",
			            new StringBuffer().append("MML PORT AS:").append(mmlStyleValue.Value)
			            		.toString());
		        
		        return mmlStyleValue.Value;
			}			
		}
		
        return MML_PORT;
    }
    
    public String getPort(String key)
    {
    	// portMap is set at construction and never reassigned, so the lookup returns
    	// String.valueOf the stored value, or null when the key is absent.
    	if(null != portMap)
    	{
    		Object obj = portMap.get(key);
    		if(null == obj)
    		{
    			return null;
    		}
    		else
    		{
    			return String.valueOf(obj);
    		}
    	}
    	else
    	{
    		return null;
    	}
    }
    
    /**
     * 根据网元信息来获取端口
     * @param onlineModel
     * @param key
     * @return
     */
    public String getPort(ImapOnlineModel onlineModel,String key)
    {
    	// Returns null for a model that has had no init-port command sent, since only
    	// sendInitPortCommand adds models to nePortMap.
    	if(nePortMap.containsKey(onlineModel))
    	{
    		Map map = (Map)nePortMap.get(onlineModel);
    		Object obj = map.get(key);
    		return (null == obj) ? null : String.valueOf(obj);
    	}
    	else
    	{
    		return null;
    	}
    }
    
    public void setPort(String key, String value)
    {
    	if(null != portMap)
    	{
    		// Writes only to the shared map; getPort(onlineModel, key) reads nePortMap and does
    		// not see values set here.
    		portMap.put(key, value);
    	}
    }
}
