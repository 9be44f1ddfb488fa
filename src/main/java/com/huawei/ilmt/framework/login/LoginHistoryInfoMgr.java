/*
 * Stores login details for network elements in the lastlogin.xml style file through
 * CommStyleManager, using two areas: "office" holds the latest login and "historyoffice" holds one
 * entry per NE name. setLastLoginOffice loads the file, creating it in memory if absent, updates
 * both areas and writes the file back. The lookup methods load the file without creating it and
 * return null when the file, area or entry is missing. removeLocalOffice deletes one history
 * entry. Each public call reloads the file through loadLocalLastLogin, so the object holds no
 * state between calls.
 */
package com.huawei.ilmt.framework.login;

import com.huawei.ilmt.extern.framework.login.ImapOnlineModel;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.util.DebugTracer;

import java.io.File;

/**
 *  operate the local login history storage
 *
 */
public class LoginHistoryInfoMgr 
{
    /**
     * Area name whose first entry is overwritten on every save, so it holds only the most recent
     * login.
     */
    public static final String OFFICE = "office";
    /**
     * Area name keyed by NE name, where each NE has at most one entry that is updated on every
     * login to that NE.
     */
    public static final String HISTORY_OFFICE = "historyoffice";
    
    
    
    public void setLastLoginOffice(ImapOnlineModel onlineEntry)
    {
        // ifCreate is true so that a first save builds a new CommStyleInfo with its file name set
        // instead of returning null.
        CommStyleInfo officeInfoXML = loadLocalLastLogin(true);
        
        try
        {
            // getFirst true reuses entry 0 whatever its name, while the false call below searches
            // by NE name. For example, logging into A and then B leaves office holding B and
            // history holding A and B.
            setAreaDescContainer(officeInfoXML, OFFICE, onlineEntry, true);
            setAreaDescContainer(officeInfoXML, HISTORY_OFFICE, onlineEntry, false);
            
            // Written once, after both areas are updated. Any exception in this block, from either
            // update or the write, is only traced and is not reported to the caller.
            officeInfoXML.writeBack();
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                              "LoginHistoryInfoMgr",
                              "setLastLoginOffice",
                              "cannot write back file");
        }
    }

    /**
     * get Local Office By NeName
     */
    public ImapOnlineModel getLocalOfficeByNeName(String neName)
    {
        if (null == neName)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                              "LoginHistoryInfoMgr",
                              "getLocalOfficeByNeName",
                              "neName is null");
            return null;
        }

        // Loaded without creating, so a missing file returns null instead of an empty result.
        CommStyleInfo officeInfoXML = loadLocalLastLogin(false);
        if (null == officeInfoXML)
        {
            return null;
        }

        AreaDescContainer areaDesc =
                officeInfoXML.getAreaDescContainer(HISTORY_OFFICE);
        if (null == areaDesc)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                              "LoginHistoryInfoMgr",
                              "getLocalOfficeByNeName",
                              "areaDesc is null");
            return null;
        }

        DescContainer tmpDesc = null;
        int iDescCount = areaDesc.getDescContainerCount();
        boolean blFound = false;
        // Linear scan that stops at the first entry whose name equals neName.
        for (int i = 0; i < iDescCount; i++)
        {
            tmpDesc = areaDesc.getDescContainer(i);
            if (tmpDesc.getDescName().equals(neName))
            {
                blFound = true;
                break;
            }
        }

        // blFound is needed because tmpDesc still points at the last scanned entry when nothing
        // matched.
        if (null != tmpDesc && blFound)
        {
            // Only user name, NE name and user type are read back, although the save also stores
            // address, ports, connection and proxy settings.
            ImapOnlineModel imapOnlineModel = new ImapOnlineModel();
            imapOnlineModel.userName = tmpDesc.getParasItemValue("user_name");
            imapOnlineModel.neName = neName;
            imapOnlineModel.userType = tmpDesc.getParasItemValue("user_type");
            return imapOnlineModel;
        }

        return null;
    }
    
    /**
     * get last login ne
     */
    public ImapOnlineModel getLastLoginOffice()
    {
        CommStyleInfo officeInfoXML = loadLocalLastLogin(false);
        if (null == officeInfoXML)
        {
            return null;
        }
        
        AreaDescContainer areaDesc =
            officeInfoXML.getAreaDescContainer(OFFICE);
        if (null == areaDesc)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                              "LoginHistoryInfoMgr",
                              "getFirstOffice",
                              "areaDesc is null");
            return null;
        }
        
        DescContainer tmpDesc = null;
        int iDescCount = areaDesc.getDescContainerCount();
        // Only entry 0 is read, which setLastLoginOffice keeps as the latest login.
        if (0 < iDescCount)
        {
            tmpDesc = areaDesc.getDescContainer(0);
        }
        
        if (null == tmpDesc)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                              "LoginHistoryInfoMgr",
                              "getFirstOffice",
                              "tmpDesc is null");
            return null;
        }
        
        ImapOnlineModel imapOnlineModel = new ImapOnlineModel();
        imapOnlineModel.userName = tmpDesc.getParasItemValue("user_name");
        // Unlike the history lookup, the NE name comes from the stored entry, since no name is
        // passed in.
        imapOnlineModel.neName = tmpDesc.getDescName();
        imapOnlineModel.userType = tmpDesc.getParasItemValue("user_type");
        return imapOnlineModel;
    }
    
    public void removeLocalOffice(String neName)
    {
        if (null == neName)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                              "LoginHistoryInfoMgr",
                              "removeLocalOffice",
                              "neName is null");
            return;
        }
        // Not created here, because a missing file has nothing to remove.
        CommStyleInfo officeInfoXML = loadLocalLastLogin(false);
        if (null == officeInfoXML)
        {
            return;
        }
        
        try
        {
            // Only the history area is changed, so the office entry for the same NE stays and
            // getLastLoginOffice can still return it.
            removeAreaDescContainer(officeInfoXML, HISTORY_OFFICE, neName, false);
            officeInfoXML.writeBack();
        }
        catch (Exception e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                              "LoginHistoryInfoMgr",
                              "removeLocalOffice",
                              "cannot write back file");
        }
    }
    
    /**
     * Finds or adds the named area, chooses either its first entry or the entry matching
     * onlineEntry.neName, adds a new entry if none is found, then overwrites that entry's name and
     * parameters from onlineEntry.
     */
    private void setAreaDescContainer(CommStyleInfo officeInfoXML,
                                      String areaDescName,
                                      ImapOnlineModel onlineEntry,
                                      boolean getFirst)
    {
        AreaDescContainer areaDesc = officeInfoXML.getAreaDescContainer(areaDescName);
        if (null == areaDesc)
        {
            areaDesc = new AreaDescContainer(areaDescName);
            officeInfoXML.addAreaDescContainer(areaDesc);
        }
        
        DescContainer desc = null;
        DescContainer tmpDesc = null;
        int iDescCount = areaDesc.getDescContainerCount();
        // With getFirst and a non-empty area, entry 0 is reused. If getFirst is false, or the area
        // is empty, the entries are searched by name.
        if ((0 < iDescCount) && (getFirst))
        {
            desc = areaDesc.getDescContainer(0);
        }
        else
        {
            for (int i = 0; i < iDescCount; i++)
            {
                tmpDesc = areaDesc.getDescContainer(i);
                if (tmpDesc.getDescName().equals(onlineEntry.neName))
                {
                    desc = tmpDesc;
                    break;
                }
            }
        }
        
        // Either the area was empty or no name matched, so a new entry is appended.
        if (null == desc)
        {
            desc = new DescContainer();
            areaDesc.addDescContainer(desc);
        }

        // The name is set even on a reused first entry, so the office entry is renamed to the
        // latest NE.
        desc.setDescName(onlineEntry.neName);
        
        desc.setParasItem("ne_ip", onlineEntry.neIpAddress, true);
        // Numeric fields are stored as strings through String.valueOf, for example port 443
        // becomes "443".
        desc.setParasItem("port", String.valueOf(onlineEntry.port), true);
        desc.setParasItem("sLocalPort", String.valueOf(onlineEntry.sLocalPort),
            true);
        desc.setParasItem("eLocalPort", String.valueOf(onlineEntry.eLocalPort),
            true);
        desc.setParasItem("ne_type",
            String.valueOf(onlineEntry.neTypeID),true);
        desc.setParasItem("user_name", onlineEntry.userName,true);
        desc.setParasItem("conn_type", String.valueOf(onlineEntry.connType),true);
        // SSL settings are written only when connType is 1. For other types the ssl keys are not
        // written here.
        if (1 == onlineEntry.connType)
        {
            desc.setParasItem("ssl_ver", String.valueOf(onlineEntry.sslConfig.getSSLVer()), true);
            desc.setParasItem("algorithm_intensity", String.valueOf(onlineEntry.sslConfig.getAlgorithmIntensity()), true);
            desc.setParasItem("auth_peer", String.valueOf(onlineEntry.sslConfig.isAuthPeer()), true);
        }
        
        // "LI" users are stored as EMS
        if(null != onlineEntry  && "LI".equals(onlineEntry.userType))
        {
        	desc.setParasItem("user_type", "EMS",true);
        }
        else
        {
        	desc.setParasItem("user_type", onlineEntry.userType,true);
        }

        // proxy information
        desc.setParasItem("enable_proxy", String.valueOf(onlineEntry.throughProxy), true);
        // enable_proxy is stored as "true" or "false" from the boolean.
        desc.setParasItem("proxy_ip", onlineEntry.proxyIpAddress, true);        
    }
    
    /**
     * Deletes the entry named neName from the given area, or deletes the whole area when removing
     * that entry would leave it empty. A missing area is traced and ignored.
     */
    private void removeAreaDescContainer(CommStyleInfo officeInfoXML,
                                         String areaDescName,
                                         String neName,
                                         boolean getFirst)
    {
        AreaDescContainer areaDesc = officeInfoXML.getAreaDescContainer(areaDescName);
        if (null == areaDesc)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION,
                              "LoginHistoryInfoMgr",
                              "removeAreaDescContainer",
                              "areaDesc is null");
            return;
        }
        
        DescContainer desc = null;
        int iDescCount = areaDesc.getDescContainerCount();
        // In getFirst mode only entry 0 is checked, and a match removes the whole area. The only
        // call in this class passes false.
        if ((0 < iDescCount) && (getFirst))
        {
            desc = areaDesc.getDescContainer(0);
            if(desc.getDescName().equals(neName))
            {
                officeInfoXML.removeAreaDescContainer(areaDesc);
            }
        }
        else
        {
            for (int i = 0; i < iDescCount; i++)
            {
                // The loop breaks right after a removal, so it never reads the shrunken list with
                // the old count.
                desc = areaDesc.getDescContainer(i);
                
                if(desc.getDescName().equals(neName))
                {
                    // remove only the entry, or the whole area if it is the last one
                    if(iDescCount > 1)
                    {
                        // Removed by area and entry name through officeInfoXML, not through
                        // areaDesc.
                        officeInfoXML.removeDesc(areaDesc.getAreaName(), desc.getDescName());
                        break;
                    }
                    else
                    {
                        // Removing the area, rather than leaving it empty, makes later lookups of
                        // this area return null.
                        officeInfoXML.removeAreaDescContainer(areaDesc);
                        break;
                    }
                }
            }
        }
    }
    
    private CommStyleInfo loadLocalLastLogin(boolean ifCreate)
    {
        // Path style/defaultstyle/conf/ilmt/lastlogin.xml, built with the platform's file
        // separator.
        String officeInfoXMLStr =
            new StringBuffer().append("style").append(File.separator)
                              .append("defaultstyle").append(File.separator)
                              .append("conf").append(File.separator)
                              .append("ilmt").append(File.separator)
                              .append("lastlogin.xml")
                              .toString();
                              
        CommStyleInfo officeInfoXML =
            CommStyleManager.getInstance()
                            .getCommonStyleFileByPath(officeInfoXMLStr, false);
                            
        // A new file is made only in memory here. It is saved only when a caller later calls
        // writeBack.
        if ((null == officeInfoXML) && (ifCreate))
        {
            officeInfoXML = new CommStyleInfo();
            officeInfoXML.setFileName(officeInfoXMLStr);
        }
        else if (null == officeInfoXML)
        {
            // Without ifCreate a missing file is traced and null is returned, so callers must
            // check for null.
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,
                              "LoginHistoryInfoMgr",
                              "loadLocalLastLogin",
                              "officeInfoXML is null");
        }
        
        return officeInfoXML;
    }
}
