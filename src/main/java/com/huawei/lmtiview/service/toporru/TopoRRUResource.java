/*
 * Holds process-wide static settings for the topology view: the resource bundle, the NE version
 * path, the node type and fixed file paths, sizes and handle. init fills them once, guarded by
 * isInit under the class lock, so the NE given to the first call decides every value.
 */
package com.huawei.lmtiview.service.toporru;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.util.DebugTracer;

import java.util.HashMap;

public class TopoRRUResource
{

  public static LmtResourceBundle RESOURCE_ROUNDLE = null;

  /**NodeB类型 **/
  public static String NODETYPE;

  /**机器类型 **/
  public static short sRackType; //机器类型值

  /**NE的版本路径 **/
  public static String NEPATH;

  /**配置文件名 **/
  public static String strXMLCfgFile = "style/defaultstyle/conf/toporru/TopoRRU.xml";

  /**NodeB类型文件位置 **/
  public static String strXMLNodeBTypeFile = "style/defaultstyle/conf/toporru/NodeBType.xml";

  /** 内嵌模式窗口高度 **/
  public static final int IFRAME_HEIGHT = 300;

  /** 内嵌模式窗口宽度 **/
  public static final int IFRAME_WIDTH = 750;
  
  /**Handle **/
  public static final short sHandle = (short)0x54;
  
  private static boolean isInit = false;     //是否已经初始化
  
  public static boolean bDisconnection = false;   //拓扑页面的网络是否已断开
  
    public static synchronized void init(LmtNEInfo neinfo)
    {
	if (isInit)
	{
	    return;
	}
	String strVersionPath = VersionPathManager.getInstance()
			.getLmtVersionPath(neinfo);
	if (null == NEPATH)
	{
	    NEPATH = strVersionPath;
	}

	if (null == RESOURCE_ROUNDLE)
	{
	    RESOURCE_ROUNDLE = LmtResourceBundle.getLmtAdaptorResBundle(
		    strVersionPath, "/toporru/TopoRRURes");
	}

	if (null == NODETYPE)
	{
	    try
	    {
		// The node type is read from the NodeB type XML under the version path; any exception is
		// only logged, leaving NODETYPE null.
		CommStyleInfo cfgFile = CommStyleManager.getInstance()
			.getAbsCommStyleFile(strVersionPath + strXMLNodeBTypeFile);
		HashMap paraHash = cfgFile.getParasItemHash("NodeB Type Info",
			"NE Type");
		NODETYPE = (String) paraHash.get("Type");
	    }
	    catch (Exception e)
	    {
		DebugTracer.trace(DebugTracer.EXCEPTION, "TopoRRUResource", "init()", "Get NodeB Type Failed!");
	    }
	}

	// Set even when the node type lookup failed, so later calls do not retry it.
	isInit = true;
    }
    
}
