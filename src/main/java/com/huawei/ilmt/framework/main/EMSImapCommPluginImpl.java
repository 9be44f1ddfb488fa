/*
 * Intercepts MML commands before and after sending, and passes commands that are recognized as
 * special to a handler for each NE, which it gets from a bridge object. init reads the
 * configuration to decide whether the process runs embedded. In embedded mode it takes the bridge
 * from the integration framework's "ILMT_EMS_BRIDGE" property. Otherwise it instantiates the class
 * named by the "Lmt-Ems-Bridge" manifest attribute of the jar given after "-agcf" on the command
 * line. preSendMML caches one handler per NE in a map, and both dispose methods release those
 * handlers under the same monitor. Outside embedded mode, both send hooks also forward to the
 * shared default plugin.
 */
package com.huawei.ilmt.framework.main;

import com.huawei.ilmt.extern.common.util.DynClassLoader;
import com.huawei.ilmt.extern.framework.integration.LmtEmsBridge;
import com.huawei.ilmt.extern.framework.integration.SpecialMMLHandler;
import com.huawei.ilmt.extern.framework.login.ImapOnlineModel;
import com.huawei.ilmt.framework.integration.main.LmtIntegrateFramework;
import com.huawei.ilmt.framework.login.ImapLoginMgr;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.stub.LmtMsgHeader;
import com.huawei.imapm.stub.MMLReport;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.framework.Main;
import com.huawei.iview.util.DebugTracer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class EMSImapCommPluginImpl implements LmtCommPlugin {

	private LmtEmsBridge lmtEmsBridge = null;
	/**
	 * Keys are LmtNEInfo objects whose port has been set to the online connection's port; values
	 * are the handlers the bridge returned. The map is only touched while holding this object's
	 * monitor.
	 */
	private Map specialMMLHandlerMap = new HashMap(DEFAULT_MAP_SIZE);
	
	private static final int DEFAULT_MAP_SIZE = 10;
	
	/**
	 * Returned by both send hooks whenever this plugin does not take over the command.
	 */
	private static final int CONTINUE = -1;
	
	private static EMSImapCommPluginImpl instance = null;
	
	/**
	 * Resolved once when the class is initialized; it is only called when not embedded.
	 */
	private static DefaultImapCommPluginImpl defaultImapCommPluginImpl = DefaultImapCommPluginImpl.getInstance();
	
	private boolean blRunInEMS = false;
	
	public EMSImapCommPluginImpl(){
		
	}
	
	/**
	 * Lazy singleton, synchronized so that concurrent first calls create one instance. The public
	 * constructor still allows other instances, each with its own map and bridge.
	 */
	public static synchronized EMSImapCommPluginImpl getInstance(){
		if (null == instance){
			instance = new EMSImapCommPluginImpl();
		}
		
		return instance;
	}
	
	/**
	 * True once init has set a bridge; after dispose() it becomes false again only outside
	 * embedded mode.
	 */
	public boolean hasInited(){
		return (null != lmtEmsBridge);
	}

	/**
	 * Until this succeeds, preSendMML always returns CONTINUE. The embedded flag it stores also
	 * steers dispose() and both send hooks.
	 */
	public boolean init() {
		blRunInEMS = ConfUtil.isRunEmbeded();
		
		return initLmtEmsBridge();
	}
	
	private boolean initLmtEmsBridge(){
		// In embedded mode the framework must already hold an LmtEmsBridge under this key; no
		// value, or a value of another type, fails init and leaves the field unset.
		if (blRunInEMS){
			Object object = LmtIntegrateFramework.getInstance().getProperty(
                    "ILMT_EMS_BRIDGE");
			if (null == object || !(object instanceof LmtEmsBridge)){
				DebugTracer.trace(DebugTracer.DEBUG_TRACE, "EMSImapCommPluginImpl",
                        "initLmtEmsBridge", new StringBuffer()
                                            .append("lmtEmsBridge is illegal, ")
                                            .append(
                                                    (null == object)
                                                            ? "lmtEmsBridge is null"
                                                            : "lmtEmsBridge is not null")
                                            .toString());
				return false;
			} else {
				this.lmtEmsBridge = (LmtEmsBridge) object;
				return true;
			}
		} else {
			String[] strArgs = Main.instance().getRuntimeArgs();

            if (null == strArgs) {
                DebugTracer.trace(
                        DebugTracer.DEBUG_TRACE,
                        "EMSImapCommPluginImpl",
                        "initLmtEmsBridge",
                        "Main.instance().getRuntimeArgs() return null");
                return false;
            }

            String strJarName = null;
            int iCount = strArgs.length;

            // 命令行中 "-agcf" 之后的参数为桥接jar包路径
            for (int i = 0; i < iCount; i++) {
                // For the args {"-x", "-AGCF", "/a/b.jar"}, the match at index 1 (case ignored)
                // moves i to 2 and takes "/a/b.jar". A trailing "-agcf" with nothing after it is
                // skipped, and the first usable one wins.
                if ("-agcf".equalsIgnoreCase(strArgs[i])) {
                    if (++i < iCount) {
                        strJarName = strArgs[i];
                        break;
                    }
                }
            }

            DebugTracer.trace(
                    DebugTracer.DEBUG_TRACE,
                    "EMSImapCommPluginImpl",
                    "initLmtEmsBridge",
                    (null == strJarName)
                            ? "can not get jarname from command line"
                            : strJarName);

            if (null == strJarName) {
                return false;
            }

            try {
                JarFile jarFile = new JarFile(strJarName);
                Manifest manifest;
                try {
                    // The manifest is read before the jar is closed; the class itself is loaded
                    // through a separate loader built from the same path.
                    manifest = jarFile.getManifest();
                } finally {
                    jarFile.close();
                }
                String strClassName = manifest.getMainAttributes()
                                              .getValue("Lmt-Ems-Bridge");
                ClassLoader classLoader = DynClassLoader.createClassLoader(strJarName);
                Class classType = classLoader.loadClass(strClassName);                
                lmtEmsBridge = (LmtEmsBridge) classType.newInstance();
                return true;
            } catch (Exception ex){
            	DebugTracer.trace(DebugTracer.DEBUG_TRACE, "EMSImapCommPluginImpl",
                        "initLmtEmsBridge", ex.toString());
                return false;
            }
		}
	}

	public void dispose() {
		synchronized(this){
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "EMSImapCommPluginImpl",
                    "dispose", "dispose() called");
			if(null != specialMMLHandlerMap){
				if(!specialMMLHandlerMap.isEmpty()){
					LmtNEInfo neInfo = null;
					SpecialMMLHandler specialMMLHandler = null;
					// Each cached handler is told which NE it is released for. The map is then
					// emptied, so later commands fetch fresh handlers from the bridge.
					Iterator it = specialMMLHandlerMap.keySet().iterator();
					while(it.hasNext()){
						neInfo = (LmtNEInfo) it.next();
						specialMMLHandler = (SpecialMMLHandler) 
							specialMMLHandlerMap.get(neInfo);
						if(null != specialMMLHandler){
							specialMMLHandler.dispose(neInfo);
						}
					}
					specialMMLHandlerMap.clear();
				}
			}
			//保证该代码块只会被执行一次
			if(null != lmtEmsBridge){
				// In embedded mode the bridge came from the integration framework and is kept, so
				// hasInited stays true.
				if(!blRunInEMS){
					DebugTracer.trace(DebugTracer.DEBUG_TRACE, "EMSImapCommPluginImpl",
                            "dispose", "lmtEmsBridge set null");
					lmtEmsBridge = null;
				}
			}
		}
	}
	
	public void dispose(LmtNEInfo neInfo){
		synchronized(this){
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "EMSImapCommPluginImpl",
                    "dispose", "dispose(LmtNEInfo neInfo) called");
			if(null != specialMMLHandlerMap){
				if(!specialMMLHandlerMap.isEmpty()){
					// Removing before disposing means a second call for the same NE finds nothing
					// and does not dispose the handler twice.
					SpecialMMLHandler specialMMLHandler = (SpecialMMLHandler) 
							specialMMLHandlerMap.remove(neInfo);
					if(null != specialMMLHandler){
						specialMMLHandler.dispose(neInfo);
					}
				}
			}
		}
		
		
	}

	/**
	 * The default plugin's return value is ignored and iResult is not used here, so the result is
	 * always CONTINUE.
	 */
	public int postSendMML(LmtMsgHeader header, String strMML, MMLReport report, int iResult) {
		// 将请求转给默认的插件
		if(!blRunInEMS){
			defaultImapCommPluginImpl.postSendMML(header, strMML, report, iResult);
		}
		
		return CONTINUE;
	}

	public int preSendMML(LmtMsgHeader header, String strMML, MMLReport report) {
		// 将请求转给默认的插件
		if(!blRunInEMS){
			defaultImapCommPluginImpl.preSendMML(header, strMML, report);
		}
		
		// This check without the lock returns early in the uninitialized case. It is repeated
		// inside the lock because dispose() may clear the bridge in between.
		if(null == lmtEmsBridge){
			return CONTINUE;
		}
		
		synchronized(this){
			if(null == lmtEmsBridge){
				return CONTINUE;
			}
			// 在判断是否为特殊命令之前，先要取得该neInfo的在线状态
			LmtNEInfo neInfo = ImapLoginMgr.getInstance().msgHeader2NeInfo(header);
			ImapOnlineModel onlineModel = ImapLoginMgr.getInstance().getOnlineEntry(neInfo);
			
			// An NE that is not online has no credentials, so no handler is requested.
			if (null == onlineModel) {
				return CONTINUE;
			}
			
			// 使neInfo的port与在线连接的port一致，以便在map中正确查找specialMMLHandler
			neInfo.port = onlineModel.port;
			
			SpecialMMLHandler specialMMLHandler = null;
			if (null != specialMMLHandlerMap
					&& specialMMLHandlerMap.containsKey(neInfo)) {
				specialMMLHandler = (SpecialMMLHandler) specialMMLHandlerMap
						.get(neInfo);
			} else {
				// The first command to an NE asks the bridge for a handler using the online user
				// name and password. A null answer is not cached, so the bridge is asked again on
				// the next command.
				specialMMLHandler = lmtEmsBridge.getSpecialMMLHandler(neInfo, 
						onlineModel.userName, onlineModel.pwd);
				if (null == specialMMLHandler) {
					return CONTINUE;
				}
				if (null != specialMMLHandlerMap) {
					specialMMLHandlerMap.put(neInfo, specialMMLHandler);
				}
			}

			if (null == specialMMLHandler
					|| !specialMMLHandler.isSpecialMML(neInfo, strMML)) {
				return CONTINUE;
			}

			// Only here can the result differ from CONTINUE; the handler's own return value is
			// passed back.
			return specialMMLHandler.handleSpecialMML(neInfo, strMML, report);
		}
	}

	/**
	 * Constant priority that this class never reads itself.
	 */
	public int getPriority() {
		return 10;
	}

	
	
}
