package com.huawei.lmtiview.service.progressmgr;

import com.huawei.ilmt.extern.common.util.CommunicateUtil;
import com.huawei.ilmt.extern.common.util.LmtFrameworkUtilities;
import com.huawei.imapm.framework.LmtModule;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.framework.LmtNaviTreeNode;
import com.huawei.iview.framework.modulemanagement.BaseModule;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;
import com.huawei.iview.framework.modulemanagement.ModuleManager;
import com.huawei.iview.util.DebugTracer;

import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JPanel;

import org.omg.CORBA.ORB;

/**
 * implement progress manager module
 */
public class ProgressMgrModule extends BaseModule implements LmtModule {

	/**
	 * Constructor
	 * 
	 * @param moduleMgr
	 * @throws ModuleManagementException
	 */
	public ProgressMgrModule(ModuleManager moduleMgr) throws ModuleManagementException {
		super(moduleMgr);
	}

	private LmtNEInfo neinfo = null;

	private final String moduleName = "ProgressMgrModule";

	/**
	 * Constructor
	 * 
	 * @param moduleMgr
	 * @param orbRef
	 * @param terminalIdValue
	 * @param instanceIdValue
	 * @throws ModuleManagementException 
	 */
	public ProgressMgrModule(ModuleManager moduleMgr, ORB orbRef, String terminalIdValue, String instanceIdValue)
			throws ModuleManagementException {
		super(moduleMgr, orbRef, terminalIdValue, instanceIdValue);

	}

	/**
	 * Does nothing; clear() relies on it and so releases nothing either.
	 */
	@Override
	public void stop() {
		

	}

	
	/**
	 * Implementation of the abstract function getTreeNode()
	 * 
	 * @param lmtNEInfo
	 * @return treenode
	 */
	public LmtNaviTreeNode getTreeNode(LmtNEInfo lmtNEInfo) {
		
		// Stored before the null check, so a null NE also replaces the previous value here and in
		// ProgressMgrUtilities.
		neinfo = lmtNEInfo;
		ProgressMgrUtilities.setLmtNEInfo(lmtNEInfo);
		if (neinfo == null) {
			return null;
		}

		try {

			// A handler with a new panel is attached only for an online NE; any exception here is
			// traced and swallowed.
			if (CommunicateUtil.isOnline(lmtNEInfo)) {
				/**
				 * create the ProgressMsgHandler.
				 */
				ProgressMsgHandler proInfohandler = new ProgressMsgHandler();
				/**
				 * set the progress panel for the NE.
				 */
				proInfohandler.setMsgPanel(lmtNEInfo, new ProgressMgrPanel());
			}

			
		} catch (Exception ex) {

			DebugTracer.trace(DebugTracer.EXCEPTION, "ProgressMgrModule", "getTreeNode()", "Failed To getTreeNode!");
		}
		
		
		// Always null, so this module adds no navigation tree node.
		return null;
	}

	/**
	 * This method is used to get the module name
	 * 
	 * @return String
	 */
	public String getModuleName() {

		return moduleName;
	}

	/**
	 * Using reinitialize();
	 */
	public void initialize() {

		// Both initialize and reinitialize register this module under moduleName.
		reinitialize();

	}

	/**
	 * This method is used to re-initiate this module whenever
	 * is required.
	 */
	public void reinitialize() {

		/**
		 * addModule method of LmtFrameworkUtilities
		 */
		LmtFrameworkUtilities.addModule(getModuleName(), this);

	}

	/**
	 * This method is used to get tree panel.
	 * 
	 * @param lmtNEInfo
	 * @return null
	 */

	public JPanel getTreePanel(LmtNEInfo lmtNEInfo) {

		return null;
	}

	/**
	 *This method is as unimplemented but to allow other base class to avail this
	 * method for the calls.
	 * 
	 * @param lmtNEInfo
	 * @param nodeID
	 * @param module
	 * @return JPanel
	 */
	public JPanel getModulePanel(LmtNEInfo lmtNEInfo, String nodeID, Object module) {

		return null;
	}

	/**
	 * This module provides no module dialog.
	 * 
	 * @param lmtNEInfo
	 * @param nodeID
	 * @param module
	 * @return JDialog
	 */
	public JDialog getModuleDialog(LmtNEInfo lmtNEInfo, String nodeID, Object module) {

		return null;
	}

	/**
	 * This module has no window to activate.
	 * 
	 * @param lmtNEInfo
	 * @param nodeID
	 * @param module
	 */
	public void activateModuleWindow(LmtNEInfo lmtNEInfo, String nodeID, Object module) {

	}

	/**
	 * This method is for processing the CommonEvent.
	 * 
	 * @param eventID
	 * @param info
	 */
	public void processCommonEvent(int eventID, Object info) {}

	/**
	 * This method checks the singleton panel by the Instance type.
	 * 
	 * @param nodeID
	 * @return boolean
	 */
	public boolean isSinglePanelInstance(String nodeID) {

		return false;
	}

	/**
	 * This method returns no node ID to NE ID map.
	 * @return HashMap
	 */
	public HashMap getNodeIDAndNeID() {
		// Returns null, not an empty map, so callers must check for null.
		return null;

	}


	/**
	 * clear object
	 */
	public void clear() {
		// Only delegates to stop(); neinfo is not reset.
		stop();

	}

}
