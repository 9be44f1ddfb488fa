package com.huawei.imapm.util;

import com.huawei.iview.commstyle.commini.AreaDescContainer;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;

/**
 * Static accessors for settings in the imapm configuration file and the run-mode file. Both files
 * are looked up once when the class initialises, and every getter reads those in-memory objects.
 */
public class ConfUtil
{
    /**
     * Get adaptor path from conf XML configuration file
     * @return the adaptor path, or the default one when the file is not available
     **/
    public static String getAdaptorPath()
    {
                // Paths are built from the JVM working directory, so the result depends on where
                // the process was started.
                StringBuffer path=new StringBuffer(System.getProperty("user.dir"));                
                
                if(null != confXmlInfo)
                {
                    //get system params in related combat configuration file
                    AreaDescContainer area = confXmlInfo.getAreaDescContainer("conf");
                    DescContainer descTO = area.getDescContainer("system");
                    String relative = descTO.getParasItemValue("adaptor_path");
                    // The configured value is appended as a relative segment with a trailing
                    // separator. For example, user.dir "/opt/app" with adaptor_path "lib" gives
                    // "/opt/app/lib/".
                    return path.append(File.separator).append(relative).append(File.separator).toString();
                }
                
                
                
                LogUtil.trace("ConfUtil-getAdaptorPath,failed to get adaptor path from imapm.xml,use default.");
        // The fallback is a sibling of the working directory, e.g.
        // "/opt/app/../adaptor/clientadaptor/".
        return path.append(File.separator).append("..").append(File.separator)
                   .append("adaptor").append(File.separator).append("clientadaptor").append(File.separator).toString();

    }
    /**
     * Get name service listening port , which is equal to namingservice port<br>
     * @return  the initial name service port.<br>
     */
    public static short getNamingServicePort()
    {
    	// A value that is missing, not a number or above 32767 is logged and the default is used.
    	short port=NAMEING_SERVICE_PORT;
    	try
    	{
    	if(null!=confXmlInfo)
    	{
			//get system params in related combat configuration file	
			AreaDescContainer area = confXmlInfo.getAreaDescContainer("conf");
			DescContainer descTO=area.getDescContainer("system");
			String diskSpaceStr = descTO.getParasItemValue("ns_port");
			port=Short.parseShort(diskSpaceStr);
    	}
    	}
    	catch(Exception e)
    	{
    		LogUtil.trace(e);
    		port=NAMEING_SERVICE_PORT;
    	}
    	return port;
    }
    /**
     * Get server name of combat<br>
     * @return  the name of server.<br>
     */
    public static String getServerName()
    {
    	// The default name applies only when the file is not loaded. Otherwise the stored value is
    	// returned as is.
    	String name="LmtServer";
    	if(null!=confXmlInfo)
    	{
			//get system params in related combat configuration file	
			AreaDescContainer area = confXmlInfo.getAreaDescContainer("conf");
			DescContainer descTO=area.getDescContainer("system");
			name = descTO.getParasItemValue("service_name");
    	}
    	return name;
    }
    /**
     * Get path list from tray XML configuration file
     * @param:HashMap -- part list in tray XML configuration file
     **/
    public static void getTrayPath(HashMap pathList)
    {
        //get commStyleInfo instance
    	CommStyleInfo infoXML = CommStyleManager.getInstance().getCommonStyleFile("conf/imapm/tray");
    
    	//tray XML configuration file is null
    	if (null == infoXML) 
    	{
    		LogUtil.trace("Open conf/imapm/tray.xml error!");
    		return;
    	}
    
    	// On a failure part-way through, pathList keeps any entries already added, and the error
    	// is only logged.
    	try 
    	{
    		//get configuration settings
    		AreaDescContainer area = infoXML.getAreaDescContainer("conf");
    		// The first descriptor of the "conf" area is taken by position, not by name.
    		DescContainer desc = area.getDescContainer(0);
    
    		//get path values from tray XML configuration file and posted to hashmap
    		pathList.put("naming_service", desc.getParasItemValue("naming_service"));
    		pathList.put(desc.getDescName(), desc.getParasItemValue("lmt_server"));
    	} 
    	catch (Exception ex) 
    	{
    		LogUtil.trace("Read conf/imapm/tray.xml error!");
    	}   
    }
    
    /**
     * This returns true only when the "embeded" item of the "mode" descriptor equals "yes",
     * ignoring case. A missing file, a read failure or any other value gives false.
     */
    public static boolean isRunEmbeded()
    {
        if(null == runModeXML)
        {
            LogUtil.trace("Open conf/imapm/runmode.xml error!");
            return false;
        }
        try
        {
            AreaDescContainer area = runModeXML.getAreaDescContainer("conf");
            DescContainer desc = area.getDescContainer("mode");
            if("yes".equalsIgnoreCase(desc.getParasItemValue("embeded")))
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        catch( Exception ex )
        {
            LogUtil.trace("Read conf/imapm/runmode.xml error!");
            return false;
        }
    }
    
    /**
     * This maps the "with" item of the "mode" descriptor to 2 or 1 for the two recognised values,
     * compared case-insensitively, and to -1 for anything else.
     */
    public static int EmbededWith()
    {
        AreaDescContainer area = runModeXML.getAreaDescContainer("conf");
        DescContainer desc = area.getDescContainer("mode");
        String embeded_with = desc.getParasItemValue("with");
        
        if("M2000".equalsIgnoreCase(embeded_with))
        {
        	return 2;
        }
        else if("N2000".equalsIgnoreCase(embeded_with))
        {
            return 1;
        }
        else
        {
            LogUtil.traceError("ConfUtil-getEmbededType,embeded type is neither M2000 nor N2000");
            return -1;
        }
        
    }
    
    /**
     * Get orb timeout<br>
     * @return  the timeout.<br>
     */
    public static int getOrbTimeout()
    {
    int timeout=ORB_TIME_OUT;
    try
    {
    	if(null!=confXmlInfo)
    	{
    		//get system params in related combat configuration file
			AreaDescContainer area = confXmlInfo.getAreaDescContainer("conf");
			DescContainer descTO=area.getDescContainer("system");
			String diskSpaceStr = descTO.getParasItemValue("corba_timeout");
			// The value is parsed as a short and widened to int, so anything above 32767 lands in
			// the catch and ORB_TIME_OUT is returned.
			timeout=Short.parseShort(diskSpaceStr);
    	}    	
    }
    catch(Exception e)
    {
    	LogUtil.trace(e);
    	LogUtil.trace("ConfUtil-getOrbTimeout,failed to get timeout from xml,use the default.");
    	timeout=ORB_TIME_OUT;
    }
    return timeout;
    }
    
    /**
     * Get command timeout<br>
     * @return  the timeout.<br>
     */
    public static short getCmdTimeout()
    {
    // A missing file and an unparsable value both give CMD_TIME_OUT. Only the unparsable case logs
    // the exception.
    short timeout=CMD_TIME_OUT;
    try
    {
		if (null != confXmlInfo) 
		{
			// get system params in related combat configuration file
			AreaDescContainer area = confXmlInfo.getAreaDescContainer("conf");
			DescContainer descTO = area.getDescContainer("system");
			String diskSpaceStr = descTO.getParasItemValue("cmd_timeout");
			timeout = Short.parseShort(diskSpaceStr);
		}
		else
		{
            LogUtil.traceError("ConfUtil-getCmdTimeout,failed to get command timeout from imapm.xml,"+
                                "use default value "+timeout);
		}
    }
    catch(Exception e)
    {
    	LogUtil.trace(e);
    	LogUtil.trace("ConfUtil-getCmdTimeout,failed to get maximum timeout from xml,use the default.");
    	timeout=CMD_TIME_OUT;
    }
    
    return timeout;
    }
    
    /**
     * Set command timeout<br>
     * @param time  the timeout to write back.<br>
     */
    public static void setCmdTimeout(short time)
    {
        // When the file is not loaded, this is a logged no-op.
        if (null == confXmlInfo) 
		{
            LogUtil.traceError("ConfUtil-setCmdTimeout,write back timeout value "+time+"failed");
            return;
		}
        
        AreaDescContainer area = confXmlInfo.getAreaDescContainer("conf");
		DescContainer descTO = area.getDescContainer("system");
		// This updates the same in-memory object that getCmdTimeout reads, so later calls return
		// the new value.
		descTO.setParasItem("cmd_timeout", Short.toString(time));
    }
    
    /**
     * Get maximum command timeout<br>
     * @return  the maximum timeout<br>
     */
    public static short getMaxCmdTimeout()
    {
    short max=MAX_CMD_TIME_OUT;    
    try
    {
    	if(null!=confXmlInfo)
    	{
    		//get system params in related combat configuration file
			AreaDescContainer area = confXmlInfo.getAreaDescContainer("conf");
			DescContainer descTO=area.getDescContainer("system");
			String maxStr = descTO.getParasItemValue("max_cmd_timeout");
			max=Short.parseShort(maxStr);
    	}
    	else
    	{
            LogUtil.traceError("ConfUtil-getMaxCmdTimeout,failed to get maximun timeout from imapm.xml,"+
                               "use default value "+max);
    	}
    }
    catch(Exception e)
    {
    	LogUtil.trace(e);
    	LogUtil.trace("ConfUtil-getMaxCmdTimeout,failed to get maximum timeout from xml,use the default.");
    	max=MAX_CMD_TIME_OUT;
    }
    
    return max;
    }
    
    /**
     * get shake hand times <br>
     * @return  the times<br>
     */
    public static int getShakehandTimes ()
    {
    // The default 5 also appears in the catch below. Keep both literals equal.
    int times=5;   
    try
    {
    	if(null!=confXmlInfo)
    	{
    		//get system params in related combat configuration file
			AreaDescContainer area = confXmlInfo.getAreaDescContainer("conf");
			DescContainer descTO=area.getDescContainer("system");
			String str_times = descTO.getParasItemValue("shakehand_times");
			times=Integer.parseInt(str_times);
    	}
    	else
    	{
            LogUtil.traceError("ConfUtil-getShakehandTimes,failed to get shankehand times from imapm.xml,"+
                               "use default value "+times); 
            
    	}
    }    
    catch(Exception e)
    {
    	LogUtil.trace(e);
    	LogUtil.traceError("ConfUtil-getShakehandTimes,failed to get shankehand times from imapm.xml,"+
                           "use the default.");
    	times=5;
    }
    return times;
    }
    
    /**
     * get shake hand interval <br>
     * @return  the interval<br>
     */
    public static long getShakehandInterval ()
    {
    long interval=INTERVAL;
    try
    {
    	if(null!=confXmlInfo)
    	{
    		//get system params in related combat configuration file
			AreaDescContainer area = confXmlInfo.getAreaDescContainer("conf");
			DescContainer descTO=area.getDescContainer("system");
			String str_interval = descTO.getParasItemValue("shakehand_interval");
			// Parsed as a long, so any value up to Long.MAX_VALUE is accepted. The default is
			// INTERVAL.
			interval=Long.parseLong(str_interval);
    	}
    	else
    	{
            LogUtil.traceError("ConfUtil-getShakehandTimes,failed to get shankehand interval from imapm.xml");
    	}
    	
    }
    catch(Exception e)
    {
    	LogUtil.trace(e);
    	LogUtil.traceError("ConfUtil-getShakehandTimes,failed to get shankehand interval from imapm.xml," +
                           "use the default.");
    	interval = INTERVAL;
    }
    return interval;
    }
    
    /**
     * get protocol type<br>
     * @return  the protocol type<br>
     */
    public static String getProtocolType ()
    {
    // This returns the empty string only when the file is not loaded.
    String type="";
    
    if(null!=confXmlInfo)
	{
		//get system params in related combat configuration file
		AreaDescContainer area = confXmlInfo.getAreaDescContainer("conf");
		DescContainer descTO=area.getDescContainer("system");
		type = descTO.getParasItemValue("protocol_type");
	}
	else
	{ 
		LogUtil.traceError("ConfUtil-getShakehandTimes,failed to get protocol type from imapm.xml");
	}
    
    return type;	
    } 
    
    public static int getBatchLimit()
    {			    	
	    	int type=TYPE;
	    	try
	    	{
	    		if(null!=confXmlInfo)
		    	{
		    		//get system params in related combat configuration file
					AreaDescContainer area = confXmlInfo.getAreaDescContainer("conf");
					DescContainer descTO=area.getDescContainer("system");
					// type is assigned only after a successful parse, so on failure TYPE is kept
					// and the exception is logged.
					type = Integer.parseInt(descTO.getParasItemValue("batch_limit"));
		    	}
		    	else
		    	{ 
					LogUtil.traceError("ConfUtil-getBatchLimit,failed to get batchLimit from imapm.xml");
				}				
				
			}
			catch(Exception e)
			{
				LogUtil.trace(e);
			}
	    
        return type;
    
    }	     
    /**
     * get IIOP port set<br>
     * @return  the port set.<br>
     */
    public static int[] getIIOPPortSet()
    {
    	// This reads "iiop_port" as "begin-end" or as a single port and returns {begin, end}. Any
    	// read, parse or range problem returns null. For example, "9000-9010" gives {9000, 9010}
    	// and "9000" gives {9000, 9000}.
    	int begin=0;
		int end=0;
		int[] val=new int[2];
		
		Properties prop=new Properties();
		FileInputStream fin=null;
        try
        {
        	// The relative path is resolved against the working directory.
        	fin=new FileInputStream("style/defaultstyle/conf/imapm/comm_config.properties");
        	prop.load(fin);
        }
        catch (IOException ex)
        {
            LogUtil.trace(ex);
            // The finally block still closes the stream before this null is returned.
            return null;
        }
        finally
        {
        	try
        	{
        		if(null!=fin)
        		{
        			fin.close();
        		}
        	}
        	catch(IOException ex)
        	{
        		LogUtil.trace(ex);
        	}
        }
        
		String str_val=prop.getProperty("iiop_port");
		if(null!=str_val && !"".equals(str_val.trim()))
		{
			String str_begin=null;
			String str_end=null;
			// Only the first '-' splits the value. A leading minus, as in "-5-9", leaves an empty
			// begin, which fails to parse and returns null.
			int index=str_val.indexOf('-');
			if(index != -1)
			{
				str_begin=str_val.substring(0, index);
			str_end=str_val.substring(index+1, str_val.length());
			try
			{
				begin=Integer.parseInt(str_begin.trim());
				end=Integer.parseInt(str_end.trim());
				if(begin > end)
				{
					LogUtil.trace("begin port value greater than end port value, use random port");
					return null;
				}
				else if((begin <=0 || end <=0) && begin != end)
				{
					LogUtil.trace("begin or end port value contains zero value.");
					return null;
				}
				}
			catch(Exception ex)
			{
				LogUtil.trace(ex);
				return null;
			}
			}
			else
			{
		        try
		        {
		        	// The single-port form is parsed without trimming, so surrounding spaces make
		        	// the parse fail and return null.
		        	begin=Integer.parseInt(str_val);
		        }
		        catch(Exception ex)
		        {
		        	LogUtil.trace(ex);
		        	return null;
		        }
		        // Zero is accepted here, giving {0, 0}.
		        if(begin < 0)
		        {
		        	LogUtil.trace("signal port value is negative,port="+begin);
		        	return null;
		        }
		        else
		        {
		        	end=begin;
		        }
			}
			val[0]=begin;
			val[1]=end;
		}
    	else
    	{
    		LogUtil.trace("port set is null, use random port");
    		return null;
    	}
	return val;
    }
    
    /**
     * get alive limit <br>
     * @return  the limit<br>
     */
    public static long getAliveLimit ()
    {
    		
    	// This returns the same value as getShakehandInterval, with the same default and logging.
    	return getShakehandInterval();
    	
    }
    
    /**
     * get server IP address<br>
     * @return  the IP address.<br>
     */
    public static String getServerIP()
    {
    	 // The loopback default remains when the file is not loaded or the read throws before
    	 // assignment.
    	 String str_val="127.0.0.1";   	    
	     try
	     {
		    	if(null!=confXmlInfo)
		    	{
		    		//get system params in related combat configuration file
					AreaDescContainer area = confXmlInfo.getAreaDescContainer("conf");
					DescContainer descTO=area.getDescContainer("system");
					str_val = descTO.getParasItemValue("server_ip");
		    	}
		    	else
		    	{ 
					LogUtil.traceError("ConfUtil-getServerIP,failed to get server ip from imapm.xml");
				}
			}
			catch(Exception e)
			{
				LogUtil.trace(e);
			}
	     
	    return str_val;
    }
    
    
    /**
     * get server port<br>
     * @return  the port.<br>
     */
    public static short getServerPort()
    {
    	short port = SERVER_PORT;    
		     
    try
    {
	    	if(null!=confXmlInfo)
	    	{
	    		//get system params in related combat configuration file
				AreaDescContainer area = confXmlInfo.getAreaDescContainer("conf");
				DescContainer descTO=area.getDescContainer("system");
				// Parsed as a short, so ports above 32767 are logged and SERVER_PORT is returned.
				port = Short.parseShort(descTO.getParasItemValue("server_port"));
	    	}
	    	else
	    	{ 
				LogUtil.traceError("ConfUtil-getServerPort,failed to get server port from imapm.xml");
			}
		}
		catch(Exception e)
		{
			LogUtil.trace(e);
		}
		    
	    return port;
    }	    
        
    
    //combat configuration file being used currently
    private static String confFile = "conf/imapm/imapm";
    /**
     * This must stay below confFile. Static fields initialise in textual order, and confFile is
     * not a constant, so moving this line above it would pass null to the lookup.
     */
    private static CommStyleInfo confXmlInfo = CommStyleManager.getInstance().getCommonStyleFile(confFile);
    private static CommStyleInfo runModeXML = CommStyleManager.getInstance().getCommonStyleFile("conf/imapm/runmode");
    /**
     * These are the defaults used when the file is not loaded or a value cannot be parsed. Their
     * units are not stated here.
     */
    private static final short NAMEING_SERVICE_PORT=9100;
    private static final int ORB_TIME_OUT=300;
    private static final int CMD_TIME_OUT=100;
    private static final int MAX_CMD_TIME_OUT=600;
    private static final long INTERVAL=30000;
    private static final int TYPE=64;
    private static final short SERVER_PORT=9101;
}
