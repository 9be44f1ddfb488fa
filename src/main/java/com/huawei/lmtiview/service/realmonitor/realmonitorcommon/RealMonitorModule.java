/*
 * Builds and runs a real-time monitoring module inside a navigation-tree framework, opening one
 * internal monitoring window per task the user configures. getTreeNode must run first: it caches
 * the network element info, version path, resource bundle and XML settings, and builds the root
 * node with one child per shortcut sub node. procAddTask then shows the configuration dialog for a
 * sub node, maps the chosen item to a monitor type, checks the per-type task and window limits,
 * and opens a RealMonitorInternalFrame whose tasks MonitorMgr starts. All opened frames are kept
 * in openedFrameVec, which the limit checks, handle lookup and stop() read.
 */
package com.huawei.lmtiview.service.realmonitor.realmonitorcommon;

import com.huawei.ilmt.extern.common.uibuilder.BuilderManager;
import com.huawei.ilmt.extern.common.util.LmtFrameworkUtilities;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.framework.integration.LmtIntegrationUtil;
import com.huawei.ilmt.extern.service.monitor.util.MonitorTools;
import com.huawei.imapm.framework.LmtModule;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.framework.LmtNaviTreeNode;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.framework.util.FrameworkUtilities;
import com.huawei.iview.util.DebugTracer;
import com.huawei.lmtiview.common.graphic.GraphicXmlInfoReader;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;

import org.omg.CORBA.ORB;

/**
 * Module entry point; each instance keeps its own maps and window list, but the frame handle
 * counter is static and shared by every instance.
 */
public class RealMonitorModule extends BaseModule implements LmtModule {

	  private LmtResourceBundle lmtResourceBundle; // 用来存放国际化资源
	  /**
	   * 监视管理对象
	   */
	  private MonitorMgr monitorMgr;
  
	// 存放当前LmtNEInfo 网元的概念
	  private LmtNEInfo lmtNEInfo;
	  // 存放实时监视系统导航树根节点的对象。
	  private LmtRealMonitorTreeNode monitorTreeNode;
	  /**
	   * Set in getTreeNode; readXmlFile and getDefaultSaveFileName build paths from it, so those
	   * must run after getTreeNode.
	   */
	  private String strVersionPath; // 存放版本路径
	  /**
	   * Created once in readXmlFile from the monitor type IDs then known, and later read by
	   * showMonitorDialog for the attribute column heads.
	   */
	  private GraphicXmlInfoReader xmlInfoReader; // 读取xml文件所需的GraphicXmlInfoReader对象

	  /**
	   * Every window opened by procAddTask is appended here; the limit checks count over it and
	   * stop() closes its entries from the end.
	   */
	  private Vector openedFrameVec; /* 存放已经被打开了的内部窗口 */

	  /*
	   * 用来存放各xml文件读入的数据
	   */
	  private HashMap treeNodeMap; // RealMonitorSetting.xml中树节点信息
	  /**
	   * Sub node ID to display name; getTreeNode makes one child tree node per key, and
	   * getDefaultSaveFileName uses the name as the file prefix.
	   */
	  private HashMap subTreeNodeMap; //存放快捷子树目录信息
	  
	  /**
	   * Keyed by monitor item ID; procAddTask uses it to turn the item chosen in the dialog into
	   * the monitor type that owns the new window.
	   */
	  private HashMap monitorTypeIDMap;  //监视项ID与监视类型ID的对应关系

	  private HashMap monitorItemIDMap; //监视项ID与监视项名称的对应关系
	  /**
	   * Keyed by sub node ID; the value is the dialog file name, which showMonitorDialog prefixes
	   * with "realmonitor/dlg/".
	   */
	  private HashMap dialogMap; // 存放监视类型ID与对话框文件的对应关系
	  /**
	   * Values are kept as strings from the XML; getMaxTaskNum parses them and falls back to 1000.
	   */
	  private HashMap maxTaskNumMap; //存放监视类型与任务总数的对应关系
	  private HashMap maxWndNumMap; //存放监视类型与窗口数的对应关系
	  private HashMap maxTaskNumInOneWndMap; //存放监视类型与在一个窗口中的最大任务数的对应关系
	  
	  //存放监视类型对应对话框首次打开标志MonitorTypeID->isOpenFlag，true为第一次打开
	  private HashMap monitorTypeStartFlagMap;  
	  /**
	   * Holds the frame most recently built by procAddTask; openedFrameVec keeps all of them.
	   */
	  private RealMonitorInternalFrame monitorFrame; //存放当前对象的内部窗口引用
	  /**
	   * Static, so handles stay distinct across every window of every instance, but init() sets it
	   * back to 0 each time a module is constructed.
	   */
	  private static long lFrameHandle;
	  
	  /**
	   * Makes procAddTask send the locale command to MonitorMgr once per module, on the first task
	   * only.
	   */
	  private boolean isLocaleCmdSended;
	  
	  private static final String REALMONITOR_PROPERTIESFILE = "realmonitor/realmonitor";

	  /**
	   * Only procAddTask assigns it, after a window opens; if the dialog is cancelled or a limit
	   * is hit it keeps its old value, which is null until the first window.
	   */
	  private JPanel graphicPanel; //返回给getModulePanel()方法的JPanel。图形

	  /*是否显示图表*/
	  private boolean isShowChart=true;
	  /**
	   * Taken in init() and used as the start time of the operation log written by getTreeNode
	   * when embedded.
	   */
	  long startTime;
	  /**
	   * Set by processCommonEvent: events 11 and 15 set it to true, event 12 sets it back to
	   * false.
	   */
	  public boolean bLOGOUT;
	  /**
	   *构造函数，初始化对象。
	   *
	   * @param moduleMgr,ModuleManager类的实例
	   * @param orbRef,ORB类的实例
	   * @param terminalIdValue,String值
	   * @param instanceIdValue,String值
	   */
	  public RealMonitorModule(ModuleManager moduleMgr, ORB orbRef, String terminalIdValue,
	      String instanceIdValue) {

	    super(moduleMgr, orbRef, terminalIdValue, instanceIdValue);

	    init();
	  }
	  
	  public RealMonitorModule(ModuleManager moduleMgr) throws ModuleManagementException {
	    	super(moduleMgr,null,"","");
	    	init();
      }



	  /**
	   * 初始化成员变量。
	   */
	  private void init() {

	    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor",
	        "RealMonitorModule.init()", "Entering ...");
	    // Recorded at construction, so the logged interval covers everything from module creation
	    // until the tree is first built.
	    startTime=System.currentTimeMillis();
	    lmtNEInfo = null;
	    openedFrameVec = null;
	    lmtResourceBundle = null;
	    monitorTreeNode = null;
	    strVersionPath = null;
	    monitorMgr = null;
	    monitorFrame = null;
	    xmlInfoReader = null;
	    // Handles restart from 0 here, so the first window after construction gets handle 0.
	    lFrameHandle = 0;
	    isLocaleCmdSended = false;
	    graphicPanel = null;

	    // All maps and the window vector start empty, not null, so the getters and the limit loops
	    // work before any XML has been read.
	    treeNodeMap = new HashMap();
	    subTreeNodeMap = new HashMap();
	    monitorTypeIDMap = new HashMap();
	    monitorItemIDMap = new HashMap();
	    dialogMap = new HashMap();
	    openedFrameVec = new Vector();
	    maxTaskNumMap = new HashMap();
	    maxWndNumMap = new HashMap();
	    maxTaskNumInOneWndMap = new HashMap();
	    monitorTypeStartFlagMap = new HashMap();
	    bLOGOUT=false;
	  }

	  /**
	   *获取实时监视模块的名字。
	   *
	   * @return，String类型的实时监视模块的名字。
	   */
	  public String getModuleName() {

	    return "ILMT_IVIEW_RealMonitorModule";
	  }

	  /**
	   * 获取当前LmtNEInfo的引用。
	   *
	   * @return，LmtNEInfo对象。
	   */
	  public LmtNEInfo getLmtNEInfo() {

	    return lmtNEInfo;
	  }

	  /**
	   *实时监视模块不提供树panel。
	   *
	   * @param lmtNEInfo,LmtNEInfo对象
	   * @return，null。
	   */
	  public JPanel getTreePanel(LmtNEInfo lmtNEInfo) {

	    return null;
	  }

	  /**
	   *获取实时监视模块的一个panel。
	   *
	   * @param paraObject,Object类型对象
	   * @param subNodeId，String类型，实时监视当前子树中的任一节点。
	   * @param lmtNEInfo,LmtNEInfo对象
	   * @return，JPanel
	   */
	  public JPanel getModulePanel(LmtNEInfo lmtNEInfo, String subNodeId, Object paraObject) {

	    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor",
	        "RealMonitorModule.getModulePanel()", "Entering ...");

	    // Opens the dialog and, if confirmed, a window; the panel returned is the one procAddTask
	    // just stored, or the earlier one if nothing was opened.
	    procAddTask(subNodeId);

	    return graphicPanel;
	  }

	  /**
	   *实时监视模块不提供dialog。
	   *
	   * @param paraObject,Object类型对象
	   * @param subNodeId，String类型，实时监视当前子树中的任一节点。
	   * @param lmtNEInfo,LmtNEInfo对象
	   * @return ，null。
	   */
	  public JDialog getModuleDialog(LmtNEInfo lmtNEInfo, String subNodeId, Object paraObject) {

	    return null;
	  }

	  /**
	   *根据外部传入的参数打开实时监视窗口。
	   *
	   * @param paraMap,参数HashMap
	   * @param subServiceID，String类型
	   * @param lmtNEInfo,LmtNEInfo对象
	   */
	  public void activateModuleWindow(LmtNEInfo lmtNEInfo, String subServiceID, Object paraMap) {

	    // A null parameter object is logged and ignored, so nothing opens.
	    if (null == paraMap) {
	      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor",
	          "RealMonitorModule.activateModuleWindow() paraHashMap is null.", null);

	      return;
	    }

	    // Only this sub service ID is handled; paraMap must then be a HashMap, or the cast throws
	    // ClassCastException.
	    if ("2_PortFluxInfo".equals(subServiceID)) { //设备端口实时流量

	      procAddTask(subServiceID, (HashMap) paraMap);
	    }
	    else {
	      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor",
	          "RealMonitorModule.activateModuleWindow() unkonwn subServiceID", null);
	    }
	  }

	  public HashMap getNodeIDAndNeID(){
		    return null;
		  }

	  /**
	   * 通用接口处理，处理 界面通用信息
	   *
	   * @param eventData：界面传过来的数据
	   * @param eventId：信息标识
	   */
	  public void processCommonEvent(int eventId, Object eventData) {

		    // Non-List event data is ignored as well as null.
		    if (null == eventData) {
		      return;
		    }
		    
		    //List对象的第一个元素存放LmtNEInfo对象，第二个存放String对象，每次都用如下语句获取这两个数据。
		    if (eventData instanceof List) {
		      
		      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor",
		          "RealMonitorModule.processCommonEvent Entering with para int0",
		          Integer.toString(eventId));
		      List arrayList = (List) eventData;
		      // Needs at least two elements; element 0 must be an LmtNEInfo or the cast throws
		      // ClassCastException.
		      if (2 > arrayList.size()) {

		        return;
		      }

		      LmtNEInfo neInfo = (LmtNEInfo) arrayList.get(0);
		      Object para = arrayList.get(1);
		      // Only the event ID changes state; any other ID returns without effect.
		      switch (eventId) {
		          case 11:
		          case 15:
		              DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", "RealMonitorModule.processCommonEvent","bLOGOUT true");
		              bLOGOUT = true;
		              break;
		          case 12:
		              bLOGOUT = false;
		              break;
		      default:
		    	  break;
		      }

		      return;
		    }
	  }

	  /**
	   *子节点是否只能有一个面板实例。
	   *
	   * @param subNodeId，String类型
	   * @return ，总是返回false。
	   */
	  public boolean isSinglePanelInstance(String subNodeId) {
		  return false;
	  }

	  /**
	   * 初始化实时监视模块，注意只做本地初始化，不需要和网元交互获取信息。
	   */
	  public void initialize() {

		  // Does local registration only and talks to no network element.
		  initLmtFrameWork();
	  }

	  @Override
	  public void reinitialize() {
	    // Same as initialize(): registers the module again unless it runs embedded.
	    initLmtFrameWork();
	  }

	  /**
	   * 模块停止，关闭所有已打开的监视窗口。
	   */
	  @Override
	  public void stop() {
	    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", 
	        "stop()", "");
	    // Walks from the last index down, so indexes still to be visited stay valid even if
	    // closing a frame takes it out of openedFrameVec.
	    for (int i = openedFrameVec.size() - 1; i >= 0; i--) {
	      RealMonitorInternalFrame tempInternalFrame = (RealMonitorInternalFrame) openedFrameVec.elementAt(i);
	      tempInternalFrame.closeWindow();
	      tempInternalFrame = null;      
	    }

	    // Windows are closed before the base class stops the module.
	    super.stop();
	  }

	  /**
	   * 将本模块注册到LmtFrameWork中。
	   */
	  private void initLmtFrameWork() {
	    // When embedded the module is not added to the framework's module list; getTreeNode writes
	    // an operation log in that case instead.
	    if (!ConfUtil.isRunEmbeded()) {
	        LmtFrameworkUtilities.addModule(getModuleName(), this);
	    }
	  }

	  /**
	   * 返回lmtResourceBundle
	   *
	   * @return ，lmtResourceBundle。
	   */
	  public LmtResourceBundle getLmtResourceBundle() {
	    return lmtResourceBundle;
	  }

	  /**
	   *获取实时监视模块的树结构的根节点。
	   *
	   * @param lmtNEInfo，LmtNEInfo对象
	   * @return ，实时监视根节点。
	   */
	  public LmtNaviTreeNode getTreeNode(LmtNEInfo lmtNEInfo) {

	    // Any exception is logged and the current monitorTreeNode is returned, which is null if
	    // the failure came before the root node was created.
	    try {
	      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", 
	          "RealMonitorModule.getTreeNode()", "lmtNEInfo = " + lmtNEInfo);

	      // The tree is built once; later calls return the cached root even for a different
	      // LmtNEInfo, and the lmtNEInfo, path and resources kept stay those of the first call.
	      if (null != monitorTreeNode) { // 已经生成了根节点对象
	        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor", 
	            "RealMonitorModule.getTreeNode()", "monitorTreeNode has existed");

	        return monitorTreeNode;
	      }
	      // 获取当前LmtNEInfo的引用
	      this.lmtNEInfo = lmtNEInfo;

	      // 获取版本路径
	      strVersionPath = VersionPathManager.getInstance().getLmtVersionPath(lmtNEInfo);

	      // 加载国际化资源文件
	      lmtResourceBundle = LmtResourceBundle.getLmtAdaptorResBundle(strVersionPath,
	          REALMONITOR_PROPERTIESFILE);

	      // 读取监控xml
	      readXmlFile(lmtNEInfo);

	      // The root name comes from the "RootNodeId" entry that readXmlFile put into treeNodeMap;
	      // if it is missing, the name is null.
	      String strRootNodeName = (String) treeNodeMap.get("RootNodeId");
	      // 生成根节点对象
	      monitorTreeNode = new LmtRealMonitorTreeNode(strRootNodeName, "", lmtNEInfo, this);
	      // 把快捷树目录生成子树，放根节点下。
	      // 遍历subTreeNodeMap，把其中的内容加到Tree中
	      Iterator taskIter = subTreeNodeMap.keySet().iterator();
	      // Copying the keys into a TreeSet sorts them, so children are added in sorted key order
	      // rather than hash order, e.g. "1_A" before "2_PortFluxInfo".
	      TreeSet treeSet = new TreeSet();
	      while (taskIter.hasNext()) {
	        //这个就是SubNodeID
	        treeSet.add(taskIter.next());
	      }

	      Iterator treeSetIter = treeSet.iterator();
	      while (treeSetIter.hasNext()) {
	        //这个就是SubNodeID
	        String strSubNodeID = treeSetIter.next().toString();
	        String strSubNodeName = (String) subTreeNodeMap.get(strSubNodeID);
	        monitorTreeNode.add(new LmtRealMonitorTreeNode(strSubNodeName, strSubNodeID,
	            lmtNEInfo, this));
	        // Each sub node starts as never opened; showMonitorDialog reads this entry and
	        // switches it to false after the first confirmed dialog.
	        monitorTypeStartFlagMap.put(strSubNodeID, true); //为每个监视项首次打开设置true;
	      }
	      
	      // Logs the module start with the interval from construction to now, using a text from
	      // the resource bundle loaded above.
	      if (ConfUtil.isRunEmbeded()) {
	          LmtIntegrationUtil.getEmsIntegration().getRightAndLog().writeOperationLog(
	      		lmtNEInfo, getModuleName(), 0, 
	      		lmtResourceBundle.getString("STR_STARTREALMONITOR"),startTime,System.currentTimeMillis());
	      }

	    } catch (Exception e) {

	      DebugTracer.trace(DebugTracer.EXCEPTION,
	    	      "RealMonitor",
	          "RealMonitorModule.getTreeNode()", "Error occured in getTreeNode, the exception is:");

	      DebugTracer.trace(e);
	    }

	    return monitorTreeNode;
	  }

	  /**
	   * 读取实时监视xml文件的信息。
	   *
	   * @param lmtNEInfo，void方法
	   */
	  private void readXmlFile(LmtNEInfo lmtNEInfo) {

	    try {

	      // 获取适配资源路径
	      String strAdaptorPath = LmtResourceBundle.getAdaptorResourcePath(strVersionPath)
	          + "realmonitor/";

	      // RealMonitorSetting.xml文件路径
	      String strRealMonitorXmlFilePath = strAdaptorPath + "RealMonitorSetting.xml";

	      // 读取实时监视的xml信息
	      readRealMonitorInfoFromXML(strRealMonitorXmlFilePath);

	      // AttrViewSetting.xml文件路径
	      String strAttrViewXmlFileName = strAdaptorPath + "AttrViewSetting.xml";

	      // LineChartAttr.xml文件路径
	      String strLineChartXmlFileName = strAdaptorPath + "LineChartAttr.xml";

	      // SaveFileSetting.xml文件路径
	      String strSaveHeadInfoFileName = strAdaptorPath + "SaveFileSetting.xml";

	     // Color.xml文件路径（资源管理格式）
	      String strColorXmlFileName = strVersionPath + "style/defaultstyle/conf/graphic/Color.xml";

	      // Built only once, from the monitor type IDs read just above, so
	      // readRealMonitorInfoFromXML must run first; later reads reuse the same reader.
	      if (null == xmlInfoReader) {
	        Collection monitorTypeIDCollec = monitorTypeIDMap.values();
	        Object[] strMonitorTypeIDArry = monitorTypeIDCollec.toArray();
	        xmlInfoReader = new GraphicXmlInfoReader(strMonitorTypeIDArry);
	      }

	      // The three settings files come from the adaptor path's realmonitor folder, while the
	      // colour file comes straight from the version path.
	      xmlInfoReader.readAttrViewInfoFromXML(strAttrViewXmlFileName);
	      xmlInfoReader.readLineChartInfoFromXML(strLineChartXmlFileName);
	      xmlInfoReader.readColorInfoFromXML(strColorXmlFileName);
	      xmlInfoReader.readSaveFileInfoFromXML(strSaveHeadInfoFileName);
	    } catch (Exception e) {

	      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor",
	          "RealMonitorModule.readXmlFile()", "Read Monitor XML failed!");
	      e.printStackTrace();
	    }
	  }

	  /**
	   * 读取实时监视xml文件(RealMonitorSetting.xml)的信息。
	   *
	   * @param strXmlFileName，xml文件名。
	   */
	  private void readRealMonitorInfoFromXML(String strXmlFileName) {
	    // Any exception is logged and stops the remaining sections, so maps filled before the
	    // failure keep their data and the rest stay empty.
	    try {
	      CommStyleInfo info = CommStyleManager.getInstance().getAbsCommStyleFile(strXmlFileName);
	      // 保存读入的监视树节点信息
	      HashMap nodeNameMap = info.getParasItemHash("RealMonitorTreeSetting",
	          "RootNode");
	      // A missing section gives null and is skipped; with putAll, keys read again later
	      // replace earlier values.
	      if (null != nodeNameMap) {
	        treeNodeMap.putAll(nodeNameMap);
	      }

	      // 保存读入的监视快捷树节点信息
	      HashMap subNodeNameMap = info.getParasItemHash("RealMonitorTreeSetting",
	          "SubNode");
	      if (null != subNodeNameMap) {
	        subTreeNodeMap.putAll(subNodeNameMap);
	      }

	      // 保存读入的对话框文件信息
	      HashMap dlgFileNameMap = info.getParasItemHash("RealMonitorDlgSetting",
	          "DialogFile");
	      if (null != dlgFileNameMap) {
	        dialogMap.putAll(dlgFileNameMap);
	      }

	      // These maps back the item-to-type mapping and the limit lookups used by procAddTask and
	      // the overflow checks.
	      HashMap monitorTypeMap = info.getParasItemHash("RealMonitorTypeSetting",
	          "MonitorTypeID");
	      if (null != monitorTypeMap) {
	        monitorTypeIDMap.putAll(monitorTypeMap);
	      }

	      HashMap monitorItemMap = info.getParasItemHash("RealMonitorItemSetting",
	          "MonitorItemID");
	      if (null != monitorItemMap) {
	        monitorItemIDMap.putAll(monitorItemMap);
	      }

	      HashMap taskNumMap = info.getParasItemHash("RealMonitorTaskSetting",
	          "MaxTaskNum");
	      if (null != taskNumMap) {
	        maxTaskNumMap.putAll(taskNumMap);
	      }

	      HashMap wndNumMap = info.getParasItemHash("RealMonitorTaskSetting",
	          "MaxWndNum");
	      if (null != wndNumMap) {
	        maxWndNumMap.putAll(wndNumMap);
	      }

	      HashMap taskNumInOneWndMap = info.getParasItemHash("RealMonitorTaskSetting",
	          "MaxTaskNumInOneWnd");
	      if (null != taskNumInOneWndMap) {
	        maxTaskNumInOneWndMap.putAll(taskNumInOneWndMap);
	      }
	    } catch (Exception e) {

	      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor",
	          "RealMonitorModule.readRealMonitorInfoFromXML()",
	          "Read RealmonitorSetting.xml failed!");
	      e.printStackTrace();
	    }
	  }

	  /**
	   * 添加制定节点下的任务(打开配置对话框开始任务采集)
	   *
	   * @param strSubNodeID ,该监视的监视类型(也是快捷树目录的)ID
	   * @param paraMap，带过来的参数HashMap,用于从资源树中选中设备端口时用户右键开始实时监视时的流程。
	   */
	  public synchronized void procAddTask(String strSubNodeID, HashMap paraMap) {

	    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor",
	        "RealMonitorModule.procAddTask()", "Entering ...");

	    // MonitorMgr is created on the first task with the LmtNEInfo stored by getTreeNode and
	    // then reused for every window.
	    if (monitorMgr == null) { // 如果还没有创建过
	      monitorMgr = new MonitorMgr(lmtNEInfo, this);
	    }

	    // The language comes from the current UI locale, e.g. "zh" or "en", and is sent before any
	    // task is added.
	    if (false == isLocaleCmdSended) {
	      String strLanguage = ResourceMng.getInstance().getLocale().getLanguage();
	      monitorMgr.sendLocaleCmd(strLanguage);
	      isLocaleCmdSended = true;
	    }

	    // 新增两个参数用来在监视对话框内部包含
	    MonitorParaInfo monitorParaInfo = new MonitorParaInfo(monitorItemIDMap, lmtResourceBundle,
	        strVersionPath);
	    // paraMap is null for tree clicks and holds the device port parameters when called from
	    // activateModuleWindow.
	    monitorParaInfo.setLmtNEInfo(lmtNEInfo);
	    monitorParaInfo.setParaFromDevMap(paraMap);

	    // 以对话框方式获得字符串形式的对话框传入数据
	    if (!showMonitorDialog(strSubNodeID, monitorParaInfo)) {

	      return;
	    }

	    String strMonitorTypeID = strSubNodeID;  //新建窗口的监视类型ID
	    // The dialog returns the string "NULL" when no monitor item was chosen; then the sub node
	    // ID is kept as the monitor type, otherwise the item ID is looked up in monitorTypeIDMap.
	    String strMonitorItemIDKey = monitorParaInfo.getMoniorItemIDKey();//得到选择的是监视项ID

	    //监视项信息，由对话框传递过来，转换为监视类型ID
	    if (strMonitorItemIDKey != "NULL" && !strMonitorItemIDKey.equals("NULL")) {
	      //由于会有监视项的监视信息，所以需要转发一下把最终的监视类型ID取出来
	      strMonitorTypeID = (String) monitorTypeIDMap.get(strMonitorItemIDKey);
	    }

	    // Both checks show their own warning dialog; the task check runs first, so the window
	    // check runs only when the task limit is not reached.
	    if (isTotalTaskNumberOverflow(strMonitorTypeID) || isTotalWndNumberOverflow(strMonitorTypeID)) {
	      DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "RealMonitor",
	          "RealMonitorModule.procAddTask", "Total task num or window num is to max num.");

	      return;
	    }

	     // Each window gets the next value from the shared handle counter, which
	     // getCurInternalFrame later matches.
	     monitorFrame = new RealMonitorInternalFrame(strSubNodeID, strMonitorTypeID,
	        getFrameHandle(), this, monitorMgr);

	    // When the type is the sub node itself the title has no item name; when it came from an
	    // item, the item name from the dialog's "MonitorItem" entry goes into the title.
	    if (strSubNodeID == strMonitorTypeID || strSubNodeID.equals(strMonitorTypeID)) {
	      monitorFrame.setMonitorWndTitle("", monitorParaInfo.getMonitorParaMap());
	    } else {
	      String strMonitorItemName = (String) monitorParaInfo.getMonitorParaMap().get(
	            "MonitorItem");
	        monitorFrame.setMonitorWndTitle(strMonitorItemName, monitorParaInfo.getMonitorParaMap());
	    }  
	    // Maximizing happens only when not embedded, matching the registration rule in
	    // initLmtFrameWork.
	    if(!ConfUtil.isRunEmbeded()) {
		    // 在不集成的情况下窗口最大化
		    FrameworkUtilities.getWindowManager().maximizeWindow(MonitorTools.windowRegister(monitorFrame.getInternalFrame()));
	    }

	    // 把打开的窗口存入窗口vector中
	    openedFrameVec.add(monitorFrame);

	    // 打开子窗口就直接开始监视
	    monitorMgr.procAddTask(monitorFrame, monitorParaInfo, true);

	    // Stored for getModulePanel, which returns it right after this call.
	    graphicPanel = monitorFrame.getGraphicPanel();
	  }

	  /**
	   * 添加制定节点下的任务(打开配置对话框开始任务采集)
	   *
	   * @param strSubNodeID ,该监视的监视类型(也是快捷树目录的)ID
	   */
	  public synchronized void procAddTask(String strSubNodeID) {
	    procAddTask(strSubNodeID, null);
	  }

	  /**
	   * 得到默认的保存文件名
	   *
	   * @param strSubNodeID ,默认保存文件名称与之有关
	   * @return strSaveFileName，返回保存文件名称，包含路径
	   */
	  public String getDefaultSaveFileName(String strSubNodeID) {

	    //上级目录与适配器版本路径合并
	    String strClientDir = System.getProperty("user.dir");
	    // Example: user.dir "C:\client\bin" gives "C:\client"; a version path "a\V1\" gives
	    // "\V1\", so the result is "C:\client\V1\". Both strings must contain a separator, as -1
	    // makes substring throw.
	    int iIndex = strClientDir.lastIndexOf(File.separator);
	    // Drops the last path element of the working directory, keeping the text before the last
	    // separator.
	    strClientDir = strClientDir.substring(0, iIndex);
	    iIndex = strVersionPath.indexOf(File.separator);
	    // Keeps the version path from its first separator onward, so the separator is included and
	    // joins straight onto the client directory.
	    String strAdaptorVersionPath = strVersionPath.substring(iIndex);
	    strAdaptorVersionPath = strClientDir + strAdaptorVersionPath;

	    // Never read below; the file name ends with "_" with no date added here.
	    String strDate = "";

	    // Canonicalising resolves ".." and similar parts; on failure the joined path is used as it
	    // stands.
	    try {
	      strAdaptorVersionPath = new File(strAdaptorVersionPath).getCanonicalPath();
	    } catch (IOException ex) {
	      //如有异常发生，采用原来的路径作为版本路径
	      DebugTracer.trace(DebugTracer.WARNING_TRACE, "RealMonitor",
	          "RealMonitorModule.getDefaultSaveFileName", "getCanonicalPath() fail.");
	    }

	    /*获取子树节点名称*/
	    String strSubNodeName = (String) subTreeNodeMap.get(strSubNodeID);

	    // If the sub node has no name in subTreeNodeMap, string concatenation puts "null" in its
	    // place.
	    String strSaveFileName = strAdaptorVersionPath
	        + File.separator + "output" + File.separator + "realmonitor" + File.separator + strSubNodeName + "_";

	    return strSaveFileName;
	  }

	  /**
	   * 返回已经打开的窗口列表。
	   *
	   * @return openedFrameVec，Vector类型对象。
	   */
	  public Vector getOpenedFrameVector() {
	    return openedFrameVec;
	  }

	  /**
	   * 获取strVersionPath版本路径
	   *
	   * @return ，strVersionPath
	   */
	  public String getVersionPath() {
	    return strVersionPath;
	  }

	  /**
	   * 获取监视快捷树目录
	   *
	   * @return subTreeNodeMap ，返回监视快捷树目录数组信息
	   */
	  public HashMap getSubNodeMap() {
	    return subTreeNodeMap;
	  }
	  
	  /**
	   * 获取监视项ID与监视类型ID的对应关系
	   *
	   * @return monitorTypeIDMap ，监视项ID与监视类型ID的对应关系
	   */
	  public HashMap getMonitorTypeIDMap() {
	    return monitorTypeIDMap;
	  }

	  /**
	   * 获取监视项目
	   *
	   * @return monitorItemIDMap ，返回监视项数据
	   */
	  public HashMap getMonitorItemIDMap() {
	    return monitorItemIDMap;
	  }

	  /**
	   * 获取监视项对应的首次打开对话框标志
	   *
	   * @return monitorTypeStartFlagMap ，返回监视项首次打开对话框标志
	   */
	  public HashMap getMonitorTypeDlgFirstOpenFlagMap() {
	    return monitorTypeStartFlagMap;
	  }

	  /**
	   * 返回xmlInfoReader。
	   *
	   * @return，xmlInfoReader,GraphicXmlInfoReader对象
	   */
	  public GraphicXmlInfoReader getGraphicXmlInfoReader() {
	    return xmlInfoReader;
	  }

	  /**
	   * 根据句柄获取已打开的内部窗口。
	   *
	   * @param handle,窗口句柄
	   * @return ，RealMonitorInternalFrame
	   */
	  public RealMonitorInternalFrame getCurInternalFrame(long handle) {

		  RealMonitorInternalFrame curInternalFrame = null;

	    // Linear search that returns the first frame with a matching handle, or null if none
	    // matches.
	    for (int i = 0; i < openedFrameVec.size(); i++) {
	      curInternalFrame = (RealMonitorInternalFrame) openedFrameVec.elementAt(i);

	      if (curInternalFrame != null && curInternalFrame.getHandle() == handle) {
		    return curInternalFrame;
	      }
	    }

	    return null;
	  }

	  /**
	   * 得到frame的句柄，句柄编号递增，以免与以前的句柄重复
	   *
	   * @return 句柄
	   */
	  private long getFrameHandle() {
	    // Post-increment returns the current value and then advances, so calls give 0, 1, 2 and so
	    // on after construction.
	    return lFrameHandle++;
	  }

	  /**
	   * 得到某监视类型的最大任务总数
	   *
	   * @param strMonitorTypeID, 监视类型ID
	   * @return iMaxTaskNum, 返回任务总数的数值，如转换失败，自动返回1000
	   */
	  public int getMaxTaskNum(String strMonitorTypeID) {
	    // A missing key gives parseInt(null), which throws NumberFormatException, so unknown types
	    // also get the 1000 default, as do values such as "10a".
	    int iMaxTaskNum = 1000;
	    String strMaxTaskNum = (String) maxTaskNumMap.get(strMonitorTypeID);

	    try {
	      // Whitespace is not trimmed, so " 5" also fails to parse and falls back to 1000.
	      iMaxTaskNum = Integer.parseInt(strMaxTaskNum);
	    } catch (NumberFormatException e) {
	      DebugTracer.trace(DebugTracer.WARNING_TRACE, "RealMonitor",
	          "RealMonitorModule.getMaxTaskNum", "strMaxTaskNum is not int.");
	    }

	    return iMaxTaskNum;
	  }

	  /**
	   * 得到某监视类型的最大窗口数
	   *
	   * @param strMonitorTypeID, 监视类型ID
	   * @return iMaxWndNum, 返回窗口数Num数值，如转换失败，自动返回1000
	   */
	  public int getMaxWndNum(String strMonitorTypeID) {
	    // Same fallback rule as getMaxTaskNum: a missing or non-numeric entry gives 1000.
	    int iMaxWndNum = 1000;
	    String strMaxWndNum = (String) maxWndNumMap.get(strMonitorTypeID);

	    try {
	      iMaxWndNum = Integer.parseInt(strMaxWndNum);
	    } catch (NumberFormatException e) {
	      DebugTracer.trace(DebugTracer.WARNING_TRACE, "RealMonitor",
	          "RealMonitorModule.getMaxWndNum", "strMaxWndNum is not int.");
	    }

	    return iMaxWndNum;
	  }

	  /**
	   * 得到某监视类型的一个窗口里的最大任务数
	   *
	   * @param strMonitorTypeID, 监视类型ID
	   * @return iMaxTaskNumInOneWnd, 返回窗口里的监视任务数，如转换失败，自动返回1000
	   */
	  public int getMaxTaskNumInOneWnd(String strMonitorTypeID) {
	    // Same fallback rule: a missing or non-numeric entry gives 1000.
	    int iMaxTaskNumInOneWnd = 1000;
	    String strMaxTaskNumInOneWnd = (String) maxTaskNumInOneWndMap.get(strMonitorTypeID);

	    try {
	      iMaxTaskNumInOneWnd = Integer.parseInt(strMaxTaskNumInOneWnd);
	    } catch (NumberFormatException e) {
	      DebugTracer.trace(DebugTracer.WARNING_TRACE, "RealMonitor",
	          "RealMonitorModule.getMaxTaskNumInOneWnd", "strMaxTaskNumInOneWnd is not int.");
	    }

	    return iMaxTaskNumInOneWnd;
	  }

	  /**
	   * 如果某监视类型的监视任务数已到上限，返回true;
	   * 否则返回false
	   *
	   * @param strMonitorTypeID, 监视类型ID
	   * @return true或false
	   */
	  public boolean isTotalTaskNumberOverflow(String strMonitorTypeID) {

	    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor",
	        "RealMonitorModule.isTotalTaskNumberOverflow()", "Entering ...");

	    // Sums the task counts of every open window of this type, e.g. windows with 3 and 4 tasks
	    // give 7.
	    int iTotalTaskNum = 0;
	    RealMonitorInternalFrame internalFrame = null;

	    //获取当前已开窗口中的总监视任务数
	    for (int i = 0; i < openedFrameVec.size(); i++) {
	      internalFrame = (RealMonitorInternalFrame) openedFrameVec.elementAt(i);

	      // Objects.equals also matches a null type against a null argument without throwing.
	      if ((null != internalFrame)
	          && Objects.equals(internalFrame.getMonitorTypeID(), strMonitorTypeID)) {
		    iTotalTaskNum += internalFrame.getTaskVec().size();
	      }
	    }

	    //获取某监视类型的最大任务总数
	    int iMaxTaskNum = getMaxTaskNum(strMonitorTypeID);

	    //当前已开任务总数大等于最大任务数时，不能打开新窗口
	    if (iTotalTaskNum >= iMaxTaskNum) {
	      // With 7 tasks and a limit of 7, 7 >= 7 blocks the new window; the user sees the warning
	      // text followed by the limit.
	      DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "RealMonitor",
	          "RealMonitorModule.isTotalTaskNumberOverflow", "Total task num is to max num.");

	      String strMsg = lmtResourceBundle.getString("STR_MaxTaskCountWarning") +
                   lmtResourceBundle.getString("STR_MaxValue") + 
                   String.valueOf(iMaxTaskNum);

	      RealMonitorMessageDlg.showMessageDialog(FrameworkUtilities.getMainFrame(), strMsg);
	      return true;
	    }
	    else {
	      return false;
	    }
	  }

	  /**
	   * 如果某监视类型的监视窗口数已到上限，返回true;
	   * 否则返回false
	   *
	   * @param strMonitorTypeID, 监视类型ID
	   * @return true或false
	   */
	  public boolean isTotalWndNumberOverflow(String strMonitorTypeID) {

	    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RealMonitor",
	        "RealMonitorModule.isTotalWndNumberOverflow()", "Entering ...");

	    // Counts windows, not tasks: with a limit of 2 and two open windows of this type, a third
	    // is refused.
	    int iTotalWndNum = 0;
	    RealMonitorInternalFrame internalFrame = null;

	    //获取当前已开窗口数
	    for (int i = 0; i < openedFrameVec.size(); i++) {
	      // Null entries in the vector are skipped rather than counted.
	      internalFrame = (RealMonitorInternalFrame) openedFrameVec.elementAt(i);

	      if ((null != internalFrame)
	          && Objects.equals(internalFrame.getMonitorTypeID(), strMonitorTypeID)) {
		    iTotalWndNum++;
	      }
	    }

	    //获取某监视类型的最大窗口数
	    int iMaxWndNum = getMaxWndNum(strMonitorTypeID);

	    //当前已开窗口数大等于最大窗口数时，不能打开新窗口
	    if (iTotalWndNum >= iMaxWndNum) {
	      // This method shows the warning itself, so callers only need to stop on a true result.
	      DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "RealMonitor",
	          "RealMonitorModule.isTotalWndNumberOverflow", "Window num is to max num.");

	      String strMsg = lmtResourceBundle.getString("STR_MaxWndCountWarning") +
                   lmtResourceBundle.getString("STR_MaxValue") + 
                   String.valueOf(iMaxWndNum);

	      RealMonitorMessageDlg.showMessageDialog(FrameworkUtilities.getMainFrame(), strMsg);
	      return true;
	    }
	    else {
	      return false;
	    }
	  }

	  /**
	   * 如果某监视类型在一个窗口里的监视任务数已到上限，返回true;
	   * 否则返回false
	   *
	   * @param internalFrame, 监视窗口
	   * @return true或false
	   */
	  public boolean isTaskNumberInWndOverflow(RealMonitorInternalFrame internalFrame) {
	    //根据监视类型ID获取一种监视类型窗口里的监视任务数上限
	    int iTaskNumInWnd = getMaxTaskNumInOneWnd(internalFrame.getMonitorTypeID());

	    // Compares this one window's own task count with the per-window limit from the XML, or
	    // 1000 if it is missing.
	    if (internalFrame.getTaskVec().size() >= iTaskNumInWnd) {
	      DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "RealMonitor",
	          "RealMonitorModule.isTaskNumberInWndOverflow",
	          "Task num in this window is to max num.");

	      String strMsg = lmtResourceBundle.getString("STR_MaxTaskInOneWndCountWarning") +
                   lmtResourceBundle.getString("STR_MaxValue") + 
                   String.valueOf(iTaskNumInWnd);

	      RealMonitorMessageDlg.showMessageDialog(FrameworkUtilities.getMainFrame(), strMsg);
	      return true;
	    }
	    else {
	      return false;
	    }
	  }

	  /**
	   * 显示监视对话框，并获得用户输入的监视数据
	   * @param strSubNodeID,监视类型ID。
	   * @param monitorParaInfo,监视参数对象
	   * @return boolean,如果按了确定按钮返回true，否则返回false
	   */

	  public boolean showMonitorDialog(String strSubNodeID, MonitorParaInfo monitorParaInfo) {

	    //获取所有监视类型属性列头
	    HashMap allAttrColumnHeadMap = xmlInfoReader.getAttrViewHeadMap();
	    // Settings are put into monitorParaInfo before the dialog opens, and the dialog reads them
	    // from it.
	    monitorParaInfo.setAllAttrColumnHeadMap(allAttrColumnHeadMap);
	    //得到监视项和监视类型的对应关系
	    monitorParaInfo.setMonitorTypeIDMap(monitorTypeIDMap);
	    //得到监视类型
	    monitorParaInfo.setMonitorTypeID(strSubNodeID);

	    //获取默认保存路径
	    String strSaveFileName = getDefaultSaveFileName(strSubNodeID);
	    monitorParaInfo.setDefaultSaveFileName(strSaveFileName);

	    //首次打开标志
	    boolean isDialogFirstOpen = ((Boolean) monitorTypeStartFlagMap.get(strSubNodeID)).
	        booleanValue();
	    // The sub node must have been added to the flag map by getTreeNode, because a missing
	    // entry makes the Boolean unboxing above throw NullPointerException.
	    monitorParaInfo.setDialogFirstOpenFlag(isDialogFirstOpen);
	    //获得监视类型对应对话框文件名
	    String strDlgFileName = (String) dialogMap.get(strSubNodeID);
	    //加上realmonitor/dlg/
	    strDlgFileName = "realmonitor/dlg/" + strDlgFileName;
	    
	    // The user's input is read back from monitorParaInfo after this call returns.
	    BuilderManager.showAdaptorDialog(lmtNEInfo, strDlgFileName, FrameworkUtilities.getMainFrame(), 
	    		new Object[]{monitorParaInfo});

	    // Cancel or closing the window leaves isShowChart and the first-open flag as they were.
	    if (!monitorParaInfo.getIsOKOrCancel()) //如果点取消或者窗口关闭
	    {
	      return false;
	    }
	    Boolean bBisOpenFlag;
    	    // Only a confirmed dialog updates the chart flag that getIsShowChart returns.
    	    isShowChart=monitorParaInfo.getIsShowChart();
    	    //为每个监视项首次打开设置false;
    	    bBisOpenFlag=(Boolean)monitorTypeStartFlagMap.get(strSubNodeID);
    	    // Only the first confirmation flips the flag to false; later confirmations leave it
    	    // false.
    	    if(bBisOpenFlag)	{
    	    	monitorTypeStartFlagMap.remove(strSubNodeID);
    	    	monitorTypeStartFlagMap.put(strSubNodeID, false);
    	    }

	    return true;
	  }

	  /**
	   *按对话框配置的类名，每次调用都生成新的对话框对象
	   */
	  private JDialog getMonitorDialog(String strFrameName) {

	    // Returns null when no dialogMap key has the given text or the class cannot be loaded.
	    JDialog monitordlg = null;
	    // Keys are compared through toString(), so a match means equal text.
	    Iterator it = dialogMap.keySet().iterator();
	    String strAdaptor = null;
	    while (it.hasNext()) {
	      Object obj = it.next();
	      if (obj.toString().equals(strFrameName)) {
	        strAdaptor = (String) dialogMap.get(obj);
	        break;
	      }
	    }
	    if (strAdaptor != null) {
	      //新建相应对话框
	      Class dlg = null;
	      try {
	        // The dialogMap value is used as a fully qualified class name that must have a public
	        // constructor taking a single MonitorMgr.
	        dlg = Class.forName(strAdaptor);
	        Class[] types = new Class[] {
	            MonitorMgr.class};
	        Constructor cons = null;
	        try {
	          cons = dlg.getConstructor(types);
	        } catch (SecurityException ex1) {
	        } catch (NoSuchMethodException ex1) {
	        }
	        Object[] args = new Object[] {
	            monitorMgr};
	        try {
	          // A new dialog object is created on every call and gets the shared monitorMgr.
	          monitordlg = (JDialog) cons.newInstance(args);
	        } catch (InvocationTargetException ex2) {
	        } catch (IllegalArgumentException ex2) {
	        } catch (IllegalAccessException ex2) {
	        } catch (InstantiationException ex2) {
	        }
	      } catch (ClassNotFoundException ex) {
	      }
	    }
	    // Reflection exceptions are swallowed, so the caller gets null rather than an exception.
	    return monitordlg;

	  }
	  
	  /**
	   * 获取对话框配置map
	   * @return dialogMap,对话框map
	   */
	  public HashMap getDlgSetting() {
		// Returns the live map, so changes made by a caller show up in later dialog lookups.
		return dialogMap;
	  }
	  
	  /**
	   * 获取配置的显示图表标志
	   *用于显示监视数据表是否显示图表
	   * @return isShowChart,显示图表标志
	   */
	  public boolean getIsShowChart() {
		// Starts as true and changes only when a monitoring dialog is confirmed.
		return isShowChart;
	  }

}
