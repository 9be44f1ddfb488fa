/*
 * Reads relogin settings for one NE type from productCfg.xml in that type's product directory and
 * turns them into a relogin strategy. The constructor first runs initReLoginInfo, which fills
 * configItem and records the optional adaptor jar and class. It then runs initReLoginInterface,
 * which needs those two strings to choose between loading the adaptor through a dynamic class
 * loader and using DefaultReLoginImpl. Callers then read configItem or needReLogin and call
 * reLoginPort, which remaps the BIN port and hands off to the chosen implementation. All state is
 * set during construction and only read afterwards.
 */
package com.huawei.ilmt.framework.login;

import com.huawei.ilmt.extern.common.util.DynClassLoader;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.framework.login.ImapOnlineModel;
import com.huawei.ilmt.extern.framework.login.ReLoginInterface;
import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.util.DebugTracer;

import java.io.File;

public class ReLoginHelper
{
	/**
	 * Supplies neTypeID, which selects the product directory that productCfg.xml is read from.
	 */
	private ImapOnlineModel	imapOnlineModel	= null;

	/**
	 * Filled field by field during construction; a field whose section or value is missing or
	 * cannot be parsed keeps the value ConfigItem starts with.
	 */
	private ConfigItem configItem = new ConfigItem();

    /**
     * Stays null only when the configured adaptor class cannot be found or instantiated, and
     * reLoginPort then returns -1.
     */
    private ReLoginInterface  reLoginInterface = null;

    
    private static final String STR_FILE_NAME = "productCfg.xml"; //File

    
    /**
     * Set together with strAdaptorJar, and only when the lmt_relogin_impl section exists; if
     * either is null or empty, the default implementation is used.
     */
    private String strAdaptorClass = null;

    private String strAdaptorJar = null;

    /**
     * Product directory for the NE type; productCfg.xml and the adaptor jar are both looked up
     * under its common subdirectory.
     */
    private String strProAdpPath = null;

    /**
     * Returned by trunc for values outside the short range, so an oversized setting becomes 0.
     */
    private static final int TRUNC_FAILED = 0;

	/**
	 * The order matters: initReLoginInterface reads the adaptor jar and class names that
	 * initReLoginInfo sets.
	 */
	public ReLoginHelper(ImapOnlineModel imapOnlineModel )
	{
        this.imapOnlineModel = imapOnlineModel;

        initReLoginInfo();

        initReLoginInterface();
	}


	/**
     * @return true if at least one relogin attempt is configured
     */
    public boolean needReLogin()
    {
        // Negative counts disable relogin, and so do out-of-range counts, because trunc turns them
        // into 0.
        return 0 < configItem.lmt_relogin_times;
    }


    /**
     * @return the configItem
     */
    public ConfigItem getConfigItem()
    {
        return configItem;
    }
	
    
	/**
     * @param onlineModel
     * @param port
     * @return the relogin result, -1 if no relogin implementation is available
     */
    public int reLoginPort(ImapOnlineModel onlineModel, int port)
    {
    	// the BIN port is relogged through port 6006
    	int tmpPort = port;
    	// The match is by string, so port 6001 is remapped only if the configured BIN port text is
    	// exactly "6001".
    	if(String.valueOf(port).equals(PortCommMgr.getInstance().getPort("BIN"))){
    		tmpPort = 6006;
    	}
        if(null != reLoginInterface)
        {
            return reLoginInterface.doRelogin(onlineModel, tmpPort);
        }
        
        return -1;
    }


	/**
     * Loads the configured relogin implementation from its jar, or falls back to the default one.
     */
    private void initReLoginInterface()
    {
        //如果没有设置实现类,则使用默认方式
        if(null == strAdaptorClass || null == strAdaptorJar || 0 == strAdaptorClass.length() || 0 == strAdaptorJar.length())
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ReLoginHelper",
                    "initReLoginInterface", "user the DefaultReLoginImpl");
            reLoginInterface = new DefaultReLoginImpl();
            return;
        }
        
        // The adaptor jar sits next to productCfg.xml in the common subdirectory, that is, the
        // product path, then "common", a separator and JarName.
        ClassLoader classLoader = DynClassLoader.createClassLoader(strProAdpPath
                + "common" + File.separator + strAdaptorJar);
        
        Class adaptorClass = null;
        try
        {
            adaptorClass = classLoader.loadClass(strAdaptorClass);
        }
        catch (ClassNotFoundException e)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "ReLoginHelper",
                    "initReLoginInterface", "class not find in the JarFile");
            // Leaves reLoginInterface null, so reLoginPort returns -1 instead of falling back to
            // the default implementation.
            return;
        }
        
        try
        {
            // Needs a public no-argument constructor; a class that does not implement
            // ReLoginInterface fails the cast and is handled by the catch below.
            reLoginInterface = (ReLoginInterface)adaptorClass.newInstance();
        }
        catch (Exception e2)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "ReLoginHelper",
                    "initReLoginInterface", "initial instance err");
            reLoginInterface = null;
            return;
        }
    }


    /**
     * Sections are read in a fixed order, and a missing section returns at once, so every later
     * section is skipped, including the dialog port list and its 6000/6006 default.
     */
    private void initReLoginInfo()
    {
        strProAdpPath = VersionPathManager.getInstance().getLmtProductPath(imapOnlineModel.neTypeID);
        CommStyleManager manager = CommStyleManager.getInstance();
        
        CommStyleInfo styleInfo = manager.getCommonStyleFileByPath(strProAdpPath + "common" + File.separator + STR_FILE_NAME, false);
                
        if(null == styleInfo)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ReLoginHelper",
                "initReLoginInfo", STR_FILE_NAME + " file not found ");
            return;
        }
        
        // Only the first area of the file is consulted.
        AreaDescContainer areaContainer = styleInfo.getAreaDescContainer(0);
        DescContainer ReLoginConfigDesc = areaContainer.getDescContainer("ReLoginConfig");
        if(null == ReLoginConfigDesc)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ReLoginHelper",
                    "initReLoginInfo", "user not config the ReLoginConfig");
            return;
        }
        
        //ne_handshake_connect
        DescContainer neDesc = ReLoginConfigDesc.getDescContainer("ne_handshake_connect");
        if(null == neDesc)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ReLoginHelper",
                    "initReLoginInfo", "user not config the ne or not right");
            return;
        }
        
        // A parse failure stops the block at that field: values already assigned stay, and the
        // remaining fields keep their previous values.
        try
        {
            configItem.need_process_response  = Boolean.valueOf(neDesc.getParasItemValue("need_process_response"));
            
            // trunc keeps the value within short range; for example, "40000" passes parseInt but
            // becomes 0, while "3" stays 3.
            configItem.bam_handshake_times  = trunc(Integer.parseInt(neDesc.getParasItemValue("bam_handshake_times")));
            
            configItem.bam_handshake_interval  = trunc(Integer.parseInt(neDesc.getParasItemValue("bam_handshake_interval")));
            
            configItem.bam_connect_times  = trunc(Integer.parseInt(neDesc.getParasItemValue("bam_connect_times")));
            
            configItem.bam_connect_interval  = trunc(Integer.parseInt(neDesc.getParasItemValue("bam_connect_interval")));
        }
        catch(Exception ne)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "ReLoginHelper",
                    "initReLoginInfo", "fail to get the ne config" );
        }
        
        //lmt_handshake
        DescContainer lmtDesc = ReLoginConfigDesc.getDescContainer("lmt_handshake");
        if(null == lmtDesc)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE,  "ReLoginHelper",
                    "initReLoginInfo", "user not config the lmt or not right");
            return;
        }
        
        try
        {
            configItem.lmt_handshake_times  = trunc(Integer.parseInt(lmtDesc.getParasItemValue("lmt_handshake_times")));
            
            configItem.lmt_handshake_interval  = trunc(Integer.parseInt(lmtDesc.getParasItemValue("lmt_handshake_interval")));
        }
        catch(Exception ne)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "ReLoginHelper",
                    "initReLoginInfo", "fail to get the lmt config" );
        }
        
        //lmt_relogin_info
        DescContainer reLoginInfoDesc = ReLoginConfigDesc.getDescContainer("lmt_relogin_info");
        if(null == reLoginInfoDesc)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ReLoginHelper",
                "initReLoginInfo", "user not config the lmt_relogin_info or not right");
            return;
        }
        
        try
        {
            configItem.lmt_relogin_times  = trunc(Integer.parseInt(reLoginInfoDesc.getParasItemValue("relogin_times")));
            
            configItem.lmt_relogin_interval  = trunc(Integer.parseInt(reLoginInfoDesc.getParasItemValue("relogin_interval")));
        }
        catch(Exception ne)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "ReLoginHelper",
                    "initReLoginInfo", "fail to get the relogin config" );
        }
        
        //lmt_relogin_impl
        DescContainer reLoginImplDesc = ReLoginConfigDesc.getDescContainer("lmt_relogin_impl");
        if(null == reLoginImplDesc)
        {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ReLoginHelper",
                "initReLoginInfo", "user not config the lmt_relogin_impl or not right");
            return;
        }
        
        try
        {
            strAdaptorJar  = reLoginImplDesc.getParasItemValue("JarName");
            strAdaptorClass  = reLoginImplDesc.getParasItemValue("ClassName");
        }
        catch(Exception ne)
        {
            DebugTracer.trace(DebugTracer.EXCEPTION, "ReLoginHelper",
                    "initReLoginInfo", "fail to get the lmt_relogin_impl config" );
        }

        DescContainer reloginDilgPortListDesc =  ReLoginConfigDesc.getDescContainer("show_relogin_dialog_port_list");
        // The configured list applies only when the section exists and has at least one item;
        // otherwise ports 6000 and 6006 are used.
        if(null != reloginDilgPortListDesc && null != reloginDilgPortListDesc.getPARAS() && 0 < reloginDilgPortListDesc.getParasItemCount())
        {
            int iPorts = reloginDilgPortListDesc.getParasItemCount();
            int iPortNum = -1;
            try
            {
                for(int i=0; i<iPorts; i++)
                {
                    // Each item's name, not its value, is the port number; a single non-numeric
                    // name sends control to the catch, which clears the whole list, so no partial
                    // list survives.
                    iPortNum = Integer.parseInt(reloginDilgPortListDesc.getParasItem(i).getName());
                    // A name of "-1" parses but is skipped.
                    if(-1 != iPortNum)
                    {
                        configItem.showDilgPortVect.add(new Integer(iPortNum));
                        iPortNum = -1;
                    }
                }
            }
            catch(Exception e)
            {
                configItem.showDilgPortVect.clear();
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "ReLoginHelper",
                        "initReLoginInfo", "fail to get the show_relogin_dialog_port_list config" + e.toString() );
            }
        }
        else
        {
            configItem.showDilgPortVect.add(new Integer(6000));
            configItem.showDilgPortVect.add(new Integer(6006));
        }


    }
    
    /**
     * Narrows an int to short, logging and returning TRUNC_FAILED when it does not fit; for
     * example, 32767 stays 32767 and 32768 gives 0.
     */
    private static short trunc(int i) 
    {
        if (i >= Short.MIN_VALUE && i <= Short.MAX_VALUE)
        {
            return (short) i;
        }
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "ReLoginHelper", "trunc",
            "Error: " + i + " out of short bounds");
        return TRUNC_FAILED;
    }
}
