/*
 * Builds the default trace panel. After the superclass is set up, the constructor looks up the
 * configuration file named for the task's node and parses it under the version path of the task's
 * NE. It then registers the file's global HelpID as this panel's help key. Any exception during
 * that lookup is logged and swallowed, so the panel is still created, only without a help key.
 * getTrcPanelAdaptor pairs this panel with a DefaultTrcPanelAdaptor built from the same three
 * arguments.
 */
package com.huawei.ilmt.extern.service.trace.traceui;

import com.huawei.ilmt.common.uibuilder.parser.XMLParser;
import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.extern.common.util.ExHelpManager;
import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.extern.service.trace.tracemgr.TraceTaskMgr;
import com.huawei.ilmt.service.trace.traceui.DefaultTrcPanelAdaptor;
import com.huawei.iview.util.DebugTracer;

import java.util.Map;

/**
 * <p/>
 * 标题:  适配器默认实现 <p/> 功能描述: 创建适配器对应的适配器ＵＩ <p/> 函数列表: <li>getTrcPanelAdaptor(TraceTaskMgr taskMgr, TraceTaskStruct trcTaskStruct, TrcInternalFrame trcInternalFrame)</li> <p>
 */
public class DefaultTrcPanel extends TrcPanel {
	
	public DefaultTrcPanel(
			TraceTaskMgr      taskMgr,
			TraceTaskStruct    trcTaskStruct,
			TrcInternalFrame   trcInternalFrame) {
        
        // The superclass constructor must run first, so it receives the arguments before any of
        // the null checks below.
        super(taskMgr, trcTaskStruct, trcInternalFrame);
        
        // These three null checks only write debug traces and never stop construction; a null task
        // manager or task struct then makes the first call in the try block throw, and the catch
        // logs it.
        if(null == taskMgr) {
        	DebugTracer.trace(
        			DebugTracer.DEBUG_TRACE,
        			"[Trace] DefaultTrcPanel",
        			"public DefaultTrcPanel(TraceTaskMgr taskMgr, TraceTaskStruct trcTaskStruct,TrcInternalFrame trcInternalFrame)",
        			"the  param taskMgr is null");
        }
        
        if(null == trcTaskStruct) {
        	DebugTracer.trace(
        			DebugTracer.DEBUG_TRACE,
        			"[Trace] DefaultTrcPanel",
        			"public DefaultTrcPanel(TraceTaskMgr taskMgr, TraceTaskStruct trcTaskStruct,TrcInternalFrame trcInternalFrame)",
        			"the param trcTaskStruct is null");
        }
        
        if(null == trcInternalFrame) {
        	DebugTracer.trace(
        			DebugTracer.DEBUG_TRACE,
        			"[Trace] DefaultTrcPanel",
        			"public DefaultTrcPanel(TraceTaskMgr taskMgr, TraceTaskStruct trcTaskStruct,TrcInternalFrame trcInternalFrame)",
        			"the param trcInternalFrame is null");
        }
        
		// All steps that need the task manager and the config file sit in one try, so a failure at
		// any step skips the rest, including the help key registration.
		try {
			/*获得跟踪配置文件的相对路径*/
			String adaptorXML = taskMgr.getTrcModule().getTrcClassName(trcTaskStruct.strNodeName);
			
			/*获取跟踪配置文件的路径*/
			Map defaultDataMap = null;
			String strPath = VersionPathManager.getInstance().getLmtVersionPath(taskMgr.getLmtNEInfo());
		    XMLParser parser = null;
		    // The file is resolved under style/defaultstyle/conf/ below the version path, and no
		    // default data map is passed; concat throws if the class name lookup returned null.
		    parser = new XMLParser(strPath, "style/defaultstyle/conf/".concat(adaptorXML), defaultDataMap); 
		    
		    /*从Trace部分的配置文件的global部分获得帮助ID*/
			String strHelpID = parser.getGlobalParameter("HelpID");
			
			//为当前面板设置帮助ID
			ExHelpManager.getInstance().enableHelpKey(
				     this,
				     taskMgr.getLmtNEInfo(),
				     strHelpID);
		}
		catch(Exception ex) {
			DebugTracerWrap.trace(
					DebugTracer.EXCEPTION,
					ex, 
					"[Trace] " +
					"public DefaultTrcPanel(TraceTaskMgr taskMgr, TraceTaskStruct trcTaskStruct,TrcInternalFrame trcInternalFrame)");
		}
	}
    
    protected TrcPanelAdaptor getTrcPanelAdaptor(
    		TraceTaskMgr      taskMgr,
			TraceTaskStruct    trcTaskStruct,
			TrcInternalFrame   trcInternalFrame) {
    	
    	// As in the constructor, null arguments are only traced and are still passed on to the
    	// adaptor.
    	if(null == taskMgr) {
        	DebugTracer.trace(
        			DebugTracer.DEBUG_TRACE,
        			"[Trace] DefaultTrcPanel",
        			" protected TrcPanelAdaptor getTrcPanelAdaptor(TraceTaskMgr taskMgr," +
        					"TraceTaskStruct trcTaskStruct,TrcInternalFrame" +
        					"trcInternalFrame)",
        			"the param taskMgr is null");
        }
        
        if(null == trcTaskStruct) {
        	DebugTracer.trace(
        			DebugTracer.DEBUG_TRACE,
        			"[Trace] DefaultTrcPanel",
        			" protected TrcPanelAdaptor getTrcPanelAdaptor(TraceTaskMgr taskMgr," +
        					"TraceTaskStruct trcTaskStruct,TrcInternalFrame" +
        					"trcInternalFrame)",
        			"the param trcTaskStruct is null");
        }
        
        if(null == trcInternalFrame) {
        	DebugTracer.trace(
        			DebugTracer.DEBUG_TRACE,
        			"[Trace] DefaultTrcPanel",
        			" protected TrcPanelAdaptor getTrcPanelAdaptor(TraceTaskMgr taskMgr," +
        					"TraceTaskStruct trcTaskStruct,TrcInternalFrame" +
        					"trcInternalFrame)",
        			"the param trcInternalFrame is null");
        }

	    // Each call builds a new adaptor, passing this panel as the last argument after the three
	    // inputs.
	    TrcPanelAdaptor trcPanelAdaptor = new DefaultTrcPanelAdaptor(
				   											     taskMgr, 
														      		 trcTaskStruct, 
														      		 trcInternalFrame,
														      		 this);
	    return trcPanelAdaptor;
	}
}
