/*
 * Keeps a cache of license item names and values for one network element, fetched through the
 * shared command manager. The constructor sends command 19 once to fill the map, then registers
 * this object as the handler for that message header. Each later message with command 19 clears
 * the map, sends the query again, refills the map and passes the element info to the integrate
 * manager as event 14. Reads and refreshes both lock this instance, so getLicenseValue never sees
 * a half-rebuilt map. clear() unregisters the handler with the same header.
 */
package com.huawei.ilmt.framework.login;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.framework.main.IntegrateManagerFactory;
import com.huawei.ilmt.framework.main.LmtIntegrateManager;
import com.huawei.imapm.framework.ImapCommMgr;
import com.huawei.imapm.framework.LmtMsgHandler;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.NamedValue;
import com.huawei.imapm.stub.NamedValueSeqHolder;
import com.huawei.iview.util.DebugTracer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <pre>
 * <b>function:</b>
 * Analyze the response map and store it's content
 *
 * </pre>
 */
public class LicenseMgr implements LmtMsgHandler {
	/**
	 * default port
	 */
	private static final short PORT = 0;

	/**
	 * Initial capacity of the license map.
	 */
	private static final int DEFAULT_INITIAL_CAPACITY = 5;

	/**
	 * will help to send register message
	 */
	private LmtMsgHeader msgHeader = null;		
	/**
	 * license status due to license key
	 */
	private HashMap licenseMap = new HashMap(DEFAULT_INITIAL_CAPACITY);
	/**
	 * ne info needed for license checking
	 */
	private LmtNEInfo lmtNEInfo = null;
	/**
	 * constructor
	 * @param info
	 */
	public LicenseMgr(LmtNEInfo info){
		// Must be set before the query, because queryLicenseInfo builds the message header from
		// it.
		this.lmtNEInfo = info;
		queryLicenseInfo();		
	}
	/**
	 * get value of license
	 * @param strLicenseKey String 
	 * @return value of license item
	 */
	public synchronized String getLicenseValue(String strLicenseKey){
		// Returns null when the key is unknown or when no query has succeeded.
		return (String)licenseMap.get(strLicenseKey);
	}

    /**
     * Called by the command manager for registered headers, and delegates to the synchronized
     * handler.
     */
    public int handleMessage(LmtMsgHeader lmtMsgHeader, byte[] byteArray)
    {
        return this.handleMsg(lmtMsgHeader, byteArray);
    }
    
	/**
	 * handle license info
	 */
	private synchronized int handleMsg(LmtMsgHeader header, byte[] data) {
        // Only command 19 triggers a refresh. Every other command is ignored and also returns 0.
        if (header.CommandID == 19) {
            // The map is cleared before the query, so a failed send leaves it empty rather than
            // holding old values.
            licenseMap.clear();
            NamedValueSeqHolder licenseRspHolder = new NamedValueSeqHolder();
            // Reuses the header built in queryLicenseInfo.
            int nReturnCode = ImapCommMgr.getInstance().sendCMD(msgHeader, null, licenseRspHolder);
            if (0 == nReturnCode) {
                // The list holds the element info followed by "0" when the info is present, and is
                // otherwise passed on empty.
                ArrayList arraylist = new ArrayList(5);
                if (null != lmtNEInfo)
                {
                    arraylist.add(lmtNEInfo);
                    arraylist.add(Integer.toString(0));
                }
                NamedValue[] licenseArray = licenseRspHolder.value;
                // A null response array counts as zero entries.
                int iCount = null != licenseArray ? licenseArray.length : 0;                
                for (int i = 0; i < iCount; i++) {
                	licenseMap.put(licenseArray[i].Name, licenseArray[i].Value);
                }
                LmtIntegrateManager lmtIntegrateManager = IntegrateManagerFactory.getManager();
                if (null != lmtIntegrateManager)
                {
                    try
                    {
                        lmtIntegrateManager.processEvent(14, arraylist);
                    }
                    catch (Exception e)
                    {
                        // Exceptions from the event call are traced here, not thrown, so the
                        // handler still returns 0.
                        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LicenseMgr", "handleMessage()", e.toString());
                    }
                }
                else
                {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LicenseMgr", "handleMessage()", "The lmtIntegrateManager is null!");                 
                }
            }
            return 0;
        }
        return 0;
	}

    /**
     * query license info from iMAPM and store it
     * 
     */
    private void queryLicenseInfo() {
        // The header carries this client's handler ID and command 19, and the same header is later
        // used to register and unregister.
        msgHeader = CommunicateUtil.getMsgHeader(lmtNEInfo);
        msgHeader.HandlerID = ImapCommMgr.getInstance().getHandlerID();
        msgHeader.CommandID = 19;
        NamedValueSeqHolder licenseRspHolder = new NamedValueSeqHolder();
        int nReturnCode = ImapCommMgr.getInstance().sendCMD(msgHeader, null, licenseRspHolder);        
        // A failed query leaves the map empty until a later refresh message fills it.
        if (0 == nReturnCode && null != licenseRspHolder) {
            NamedValue[] licenseArray = licenseRspHolder.value;
            int iLength = null == licenseArray ? 0 : licenseArray.length;
            for (int i = 0; i < iLength; i++) {
            	licenseMap.put(licenseArray[i].Name, licenseArray[i].Value);
            }
        }
        // Registration happens whether or not the first query succeeded, so later notifications
        // can still fill the map.
        ImapCommMgr.getInstance().registerMsgHandler(msgHeader, this);
    }
    
    /**
     * Removes the registration made in the constructor, after which no more refresh messages reach
     * this object.
     */
    public void clear()
    {        
        //unregister
        ImapCommMgr.getInstance().unregisterMsgHandler(msgHeader);
    }
}
