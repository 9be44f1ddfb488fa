package com.huawei.ilmt.service.subscriber;

import com.huawei.ilmt.common.util.od.InstData;
import com.huawei.ilmt.common.util.od.RestrictInfo;
import com.huawei.ilmt.service.subscriber.util.CommonDict;
import com.huawei.ilmt.service.subscriber.util.SubscriberRes;
import com.huawei.iview.util.DebugTracer;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * <p>
 * Title: CommonTree
 * </p>
 * <p>
 * Description: tree model.
 * </p>
 */
public class CommonTree implements NotifyInterface, ToolBarInterface {
	/**
	 * control interface of the panel, supplied in construction.
	 * no set methods and get methods are afforded.
	 */
	private InnerCtrlInterface dataCtrlInterface = null;
	
	/**
	 * type of tree.
	 */
	private int iType = 0;
	
	/**
	 * JTree instance.
	 */
	private JTree cfgTree = new JTree();
	
	/**
	 * the ojbject that data tree based on.
	 * it can be null pointer.
	 */
	private ObjCreation objCreation = null;
	
	/**
	 * root node of tree.
	 */
	private DefaultMutableTreeNode rootMutableTreeNode = null;
	
	/**
	 * only for tree of V5_V5L3,record previous D-tree info.
	 */
	private V5L3TreeNodeInfo[] preTreeNodeInfoArray = null;
	
	/**
	 * record next creating object's init dialog init restric info.
	 */
	private RestrictInfo nextObjRestrictInfo = null;
	
	/**
	 * only for tree of V5_V5L3, record the restric info which the object tree data got.
	 */
	private RestrictInfo preRestrictInfo = null;
	
	/**
	 * Constructor of with parameter of iType.it is the type of tree.
	 * @param inter ctrlinterface of panel.
	 * @param iType constant of tree type.
	 */
	CommonTree(InnerCtrlInterface inter, int iType) {
		dataCtrlInterface = inter;
		// iType only chooses root visibility and renderer in buildTree; which nodes appear is
		// chosen by the object's user type in notifyInit.
		this.iType = iType;
	}

	/**
	 * add node which type is numseg to tree.
	 * @param data InstData object that the data is come from.
	 */
	private void addNumSegItem(InstData data) {
		//add root node
		long lStartNumber = Long.parseLong(data.getValue(4));
		// Start and end come from values 4 and 5 and must parse as longs, otherwise
		// NumberFormatException stops filling the tree.
		long lEndNumber = Long.parseLong(data.getValue(5));
		
		DefaultMutableTreeNode numSegRootTreeNode = new DefaultMutableTreeNode(new NumSegTreeNodeInfo(
				data.getInstDataID(), 
				Long.parseLong(data.getValue(0)), 
				lStartNumber, 
				lEndNumber, 
				getNumSegText(data)));
		rootMutableTreeNode.add(numSegRootTreeNode);
		
		// Ranges spanning at least 1000 numbers are split into child nodes of 1000; narrower
		// ranges stay one childless node. Example: 2000 to 4500 gives 2000-2999, 3000-3999 and a
		// remainder 4000-4500.
		if ((lStartNumber < lEndNumber) && (1000L <= lEndNumber - lStartNumber)) {
			//add leaf node
			StringBuffer strbNodeTmp = null;
			while (1000L <= (lEndNumber - lStartNumber)) {
				strbNodeTmp = new StringBuffer("");
				strbNodeTmp.append(lStartNumber);
				strbNodeTmp.append('-');
				strbNodeTmp.append(lStartNumber + 999);
				
				// Chunks carry the same instance ID as their parent record, so notifyDel removes
				// them only together with the parent.
				numSegRootTreeNode.add(new DefaultMutableTreeNode(
						new NumSegTreeNodeInfo(
								data.getInstDataID(), 
								Long.parseLong(data.getValue(0)), 
								lStartNumber, 
								lStartNumber + 999,
								strbNodeTmp.toString())));
				lStartNumber += 1000;
			}
			// The loop leaves a gap of 0 to 999, so the remainder node is always added; with 0 to
			// 2000 it is the single-number node 2000-2000.
			if (0 <= (lEndNumber - lStartNumber)) {
				strbNodeTmp = new StringBuffer("");
				strbNodeTmp.append(lStartNumber);
				strbNodeTmp.append('-');
				strbNodeTmp.append(lEndNumber);
				
				numSegRootTreeNode.add(new DefaultMutableTreeNode(
						new NumSegTreeNodeInfo(
								data.getInstDataID(), 
								Long.parseLong(data.getValue(0)),
								lStartNumber, 
								lEndNumber, 
								strbNodeTmp.toString())));
			}
		}		
	}

	/**
	 * add node of v5 interface to the D-tree.
	 * @param instData object store data.
	 */
	private final void addV5InterfaceNode(InstData instData) {
		//module No
		String strModuleNo = instData.getValue(2);
		String  strNodeName = new StringBuffer()
								.append(SubscriberRes.getInstance().TREE_V5_INTERFACE_MODULE)
								.append(strModuleNo)
								.toString();
		
		DefaultMutableTreeNode treeNode = null;
		
		//reuse the module node if it already exists
		int j = rootMutableTreeNode.getChildCount();
		for (int i = 0; i < j; i++) {
			// Modules are matched by display text, so records with the same module number share
			// one node.
			if (strNodeName.equals(((DefaultMutableTreeNode)rootMutableTreeNode.getChildAt(i)).getUserObject().toString())) {
				treeNode = (DefaultMutableTreeNode)rootMutableTreeNode.getChildAt(i);
				break;
			}
		}
		if (null == treeNode) {
			treeNode = new DefaultMutableTreeNode(strNodeName);
		}
		// DefaultMutableTreeNode.add also takes an existing child and moves it to the end, so the
		// module touched last becomes the last row.
		rootMutableTreeNode.add(treeNode);
		
		//add leaf node
		String strV5ID = instData.getValue(0);
		int iIstanId = instData.getInstDataID();
			
		treeNode.add(new DefaultMutableTreeNode(new V5TreeNodeInfo(
				strModuleNo,
				strV5ID,
				iIstanId)));
	
	}
	
	/**
	 * build tree according to type.
	 * return a JTree object.
	 * @return JTree to be displayed.
	 */
	final JTree buildTree() {
		// A fresh root and model on every build discard any nodes from an earlier build.
		rootMutableTreeNode = new DefaultMutableTreeNode("", true);
		cfgTree.setModel(new DefaultTreeModel(rootMutableTreeNode));
		
		// Type 1 hides the root and picks icons by depth; other types use one icon for all nodes
		// and hide the root only for type 3.
		if (1 == iType) {
			//numseg tree
			cfgTree.setRootVisible(false);
			cfgTree.setCellRenderer(new NumberSegTreeCellRenderer());
		} else {
			DefaultTreeCellRenderer defaultTreeCellRenderer = null;
			
			defaultTreeCellRenderer = new DefaultTreeCellRenderer();
			ImageIcon icon = new ImageIcon(CommonDict.TREE_ICON);
			defaultTreeCellRenderer.setOpenIcon(icon);
			defaultTreeCellRenderer.setClosedIcon(icon);
			icon = new ImageIcon(CommonDict.TREE_ICON);
			defaultTreeCellRenderer.setLeafIcon(icon);
			if (3 == iType) {
				cfgTree.setRootVisible(false);
			}
			cfgTree.setCellRenderer(defaultTreeCellRenderer);
		}

		//event setting
		cfgTree.addMouseListener(new MouseEvents());
		cfgTree.addKeyListener(new KeyEvents());
		
		return cfgTree;
	}
	
	/**
	 * for init action,delete all data.
	 */
	private void deleteAllData() {
		rootMutableTreeNode.removeAllChildren();
		// The root text is reset too, because each display method sets its own title.
		rootMutableTreeNode.setUserObject("");
		
	}
	
	/**
	 * delete methods of v5 interface tree.
	 * @param iInstanId instance ID of v5 interface record.
	 */
	private void delV5InterfaceNode(int iInstanId) {		
		Enumeration moduleEnumeration = rootMutableTreeNode.children();
		Enumeration interfaceEnumeration = null;
		
		DefaultMutableTreeNode tempInterfaceNode = null;
		DefaultMutableTreeNode tempModuleNode = null;
		V5TreeNodeInfo v5TreeNodeInfo = null;
		while (moduleEnumeration.hasMoreElements()) {
			tempModuleNode = (DefaultMutableTreeNode)moduleEnumeration.nextElement();
			interfaceEnumeration = tempModuleNode.children();
			
			while (interfaceEnumeration.hasMoreElements()) {
				tempInterfaceNode = (DefaultMutableTreeNode)interfaceEnumeration.nextElement();
				v5TreeNodeInfo = (V5TreeNodeInfo)tempInterfaceNode.getUserObject();
				// Every leaf under a module must hold V5TreeNodeInfo or the cast throws. Only the
				// first match per module is removed, and a module left without children is
				// dropped.
				if (iInstanId == v5TreeNodeInfo.iIntanId) {
					tempModuleNode.remove(tempInterfaceNode);
					if (1 > tempModuleNode.getChildCount()) {
						rootMutableTreeNode.remove(tempModuleNode);
					}
					break;
				}
			}
		}
	}

	/**
	 * display numseg tree.
	 */
	private void displayNumSegTree() {
		int iNum = objCreation.getodContainer().getInstCount();
		rootMutableTreeNode.setUserObject("NumSegment");
		for (int k = 0; k < iNum; k++) {
			addNumSegItem(objCreation.getodContainer().getInstData(k));
		}
		// Only the first visible row is expanded; the other segment nodes start collapsed.
		cfgTree.expandRow(0);
		cfgTree.setShowsRootHandles(true);		
	}

	/**
	 * display v5 interface tree.
	 */
	private void displayV5InterfaceTree() {
		InstData[] instData = objCreation.getodContainer().getAllInstData();
		int iNum = instData.length;
		
		rootMutableTreeNode.setUserObject(SubscriberRes.getInstance().TREE_V5_INTERFACE_ROOT);
		
		for (int k = 0; k < iNum; k++) {
			addV5InterfaceNode(instData[k]);	
		}
		
		// This overrides any hidden root set in buildTree, since the root carries the tree title
		// here.
		cfgTree.setRootVisible(true);
		if (0 < iNum) {
			//expand all module id nodes
			int iModuleCount = rootMutableTreeNode.getChildCount();
			
			for (int i = 0; i < iModuleCount; i++) {
				cfgTree.expandPath(new TreePath(new TreeNode[] {rootMutableTreeNode, rootMutableTreeNode.getChildAt(i)}));
			}
		}
	}

	/**
	 * display v5l3 tree.
	 */
	private void displayV5L3Tree() {
		InstData[] instData = objCreation.getodContainer().getAllInstData();
		int iNum = instData.length;
		
		//get D-Tree restric info.
		RestrictInfo currentRestrictInfo = objCreation.getodContainer().getRestrictInfo();
		
		//if object restric info has changed, init view obj info
		if (null != currentRestrictInfo) {
			// A changed restrict info drops the stored snapshot so the next object falls back to
			// defaults; a null restrict info keeps the old snapshot.
			if (!currentRestrictInfo.equals(preRestrictInfo)) {
				preTreeNodeInfoArray = null;
				preRestrictInfo = currentRestrictInfo;
			}
		}
		
		// This picks the range for the next create dialog: with no snapshot, or no records, the
		// default; with an empty snapshot the first record; otherwise the first record whose begin
		// and end addresses were not in the last snapshot. If every record was already known, the
		// value stays unchanged.
		if (null == preTreeNodeInfoArray) {
			setNextObjRestricInfo(getDefaultRestrictInfo());
		} else if (0 == preTreeNodeInfoArray.length) {
			if (0 == iNum) {
				setNextObjRestricInfo(getDefaultRestrictInfo());
			} else {
				setNextObjRestricInfo(reverseInstDataToRestrict(instData[0]));
			}
		} else {
			if (0 == iNum) {
				setNextObjRestricInfo(getDefaultRestrictInfo());
			} else {
				int iPreTreeNodeArrLength = preTreeNodeInfoArray.length;
				for (int i = 0; i < iNum; i++) {
					boolean isFindFlag = false;
					for (int j = 0; j < iPreTreeNodeArrLength; j++) {
						if ((preTreeNodeInfoArray[j].strBeginAddress.equals(instData[i].getValue(1)))
								&& (preTreeNodeInfoArray[j].strEndAddress.equals(instData[i].getValue(2)))) {
							isFindFlag = true;
							break;
						} 
					}
					if (!isFindFlag) {
						//reverse according to data
						setNextObjRestricInfo(reverseInstDataToRestrict(instData[i]));
						break;
					}
				}
			}
		}
		// The container's restrict info must be non-null here; its first value is appended to the
		// root title.
		rootMutableTreeNode.setUserObject(new StringBuffer()
								.append(SubscriberRes.getInstance().TREE_V5_L3_INTERFACE)
								.append(objCreation.getodContainer().getRestrictInfo().getRestrictValue(0))
								.toString());
		
		
		// User type 326 labels the branch V5ST, any other type V5BRA.
		DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode(objCreation.getUserType() == 326 ? 
				SubscriberRes.getInstance().TREE_V5_L3_V5ST : SubscriberRes.getInstance().TREE_V5_L3_V5BRA);
		// The snapshot is replaced on every display so the next refresh can spot records added
		// since.
		preTreeNodeInfoArray = new V5L3TreeNodeInfo[iNum];
		V5L3TreeNodeInfo tempNodeInfo = null;
		
		for (int k = 0; k < iNum; k++) {
			//add leaf node
			String strType = instData[k].getValue(0);
			String strBegin = instData[k].getValue(1);
			String strEnd = instData[k].getValue(2);
			
			tempNodeInfo = new V5L3TreeNodeInfo(strType, strBegin, strEnd); 
			treeNode.add(new DefaultMutableTreeNode(tempNodeInfo));
			preTreeNodeInfoArray[k] = tempNodeInfo;
		}
	
		cfgTree.setRootVisible(true);
		// The branch is attached only when it has records, so an empty result shows just the
		// titled root.
		if (0 < iNum) {
			rootMutableTreeNode.add(treeNode);
			cfgTree.expandPath(new TreePath(treeNode.getPath()));
		}		
	}
	
	/**
	 * convert instData objec to restric info.
	 * @param instData instData object
	 * @return restric info
	 */
	private RestrictInfo reverseInstDataToRestrict(InstData instData) {
		// A null record yields a restrict info with no keys.
		if (null == instData) {
			return new RestrictInfo(new String[0], new String[0]);
		}
		
		// Keys and their order match getDefaultRestrictInfo; values 1 and 2 are the record's begin
		// and end L3 addresses.
		String[] keys = new String[3];
		String[] values = new String[3];
		keys[0] = SubscriberRes.getInstance().V5_INTERFACE_RESTRIC_KEY;
		keys[1] = "Start L3 address";
		keys[2] = "End L3 address";
		values[0] = objCreation.getodContainer().getRestrictInfo()
						.getRestrictValue(SubscriberRes.getInstance().V5_INTERFACE_RESTRIC_KEY);
		values[1] = instData.getValue(1);
		values[2] = instData.getValue(2);
		
		return new RestrictInfo(keys, values);
	}
	
	/**
	 * get default restric info according to instData object.
	 * @return RestrictInfo object
	 */
	private RestrictInfo getDefaultRestrictInfo() {
		String[] keys = new String[3];
		String[] values = new String[3];
		keys[0] = SubscriberRes.getInstance().V5_INTERFACE_RESTRIC_KEY;
		keys[1] = "Start L3 address";
		keys[2] = "End L3 address";
		values[0] = objCreation.getodContainer().getRestrictInfo()
						.getRestrictValue(SubscriberRes.getInstance().V5_INTERFACE_RESTRIC_KEY);
		InstData[] instData = objCreation.getodContainer().getAllInstData();
		// With no records, a null first record or fewer than three values, both addresses fall
		// back to "0"; otherwise the first record's range is used.
		if ((null == instData) || (0 >= instData.length) 
				|| (null == instData[0]) || (3 > instData[0].length())) {
			values[1] = "0";
			values[2] = "0";
		} else {
			values[1] = instData[0].getValue(1);
			values[2] = instData[0].getValue(2);
		}
		
		return new RestrictInfo(keys, values);
	}

	/**
	 * this method is called when a tree node is clicked or double clicked.
	 * @param e      event object of mouse.
	 * @param blDoubleClick true:if action is double click
	 */
	private void doTreeEvent(MouseEvent e, boolean blDoubleClick) {
		JTree tree = (JTree) e.getSource();

		// Locate where the mouse clicked
		int rowLocation = tree.getRowForLocation(e.getX(), e.getY());

		// getRowForLocation returns -1 off any row; getPathForRow then yields null and the click
		// counts as empty space.
		TreePath treePath = tree.getPathForRow(rowLocation);
		DefaultMutableTreeNode defaultTreeNode = null;
		TreeNode treeNode = null;
		if (null != treePath) {
			treeNode = (TreeNode) treePath.getLastPathComponent();

			// Only leaves create a new object and a detail view; branch nodes just call
			// sendODToConfigPanel.
			if (treeNode.isLeaf()) {
				defaultTreeNode = (DefaultMutableTreeNode) treeNode;
				dataCtrlInterface.initNewObj(objCreation, defaultTreeNode);
				dataCtrlInterface.sendODToConfigPanel(objCreation);
				dataCtrlInterface.sendDetailViewMML(objCreation, defaultTreeNode, blDoubleClick);
			} else {
				dataCtrlInterface.sendODToConfigPanel(objCreation);
			}

			// For user type 305 the instance ID is sent for a segment's own node or for a
			// top-level leaf (a range under 1000); chunk leaves do not send it.
			if (305 == objCreation.iUserType) {
				Object nodeInfo = ((DefaultMutableTreeNode)treeNode).getUserObject();
				
				if (((!treeNode.isLeaf()) || ((DefaultMutableTreeNode)treeNode.getParent()).isRoot())
						&& (nodeInfo instanceof NumSegTreeNodeInfo)) {
					dataCtrlInterface.sendInstanIdToConfigPanel(objCreation, ((NumSegTreeNodeInfo)nodeInfo).iIstanId);
				}
			}
		} else {
			dataCtrlInterface.sendODToConfigPanel(objCreation);
		}
	}
	
	/**
	 * accquire current object.
	 * @return current object.
	 */
	public ObjCreation getCurrentObj() {
		return objCreation;
	}
	
	/**
	 * JTree does not support this actions
	 * @return null
	 */
	public Filter getFilter() {
		// Callers must accept null; the tree offers no filter.
		return null;
	}
	
	/**
	 * generate instance data string of tree leaf node of numseg type.
	 * i.e: sssss:nnn-mmm[xy]
	 * sssss means subscriber ID
	 * nnn means start number
	 * mmm means end number
	 * [xy] means condition
	 * @param data instance data object.
	 * @return  return numSeg tree node text.
	 */
	private String getNumSegText(InstData data) {
		// Example: values 7, 100, 2099 and x at indexes 0, 4, 5 and 6 give "7:100-2099[x]".
		StringBuffer strbText = new StringBuffer("");

		strbText.append(data.getValue(0));
		strbText.append(':');
		strbText.append(data.getValue(4));
		strbText.append('-');
		strbText.append(data.getValue(5));
		strbText.append('[');
		strbText.append(data.getValue(6));
		strbText.append(']');

		return strbText.toString();
	}
	
	public void notifyAdd(int iIstanId) {
		// An add triggers a full refresh instead of inserting one node.
		objCreation.doRefresh();
	}

	public void notifyAddBatch() {
		objCreation.update();		
	}

	public void notifyDel(int iInstanId) {
		DefaultMutableTreeNode defaultTreeNode = null;
		
		// For 305 only top-level segment nodes are searched, so deleting one also removes its
		// chunks; every root child must hold NumSegTreeNodeInfo.
		if (305 == objCreation.iUserType) {
			NumSegTreeNodeInfo numSegTreeNodeInfo = null;
			Enumeration children = rootMutableTreeNode.children();
			while (children.hasMoreElements()) {
				defaultTreeNode = (DefaultMutableTreeNode) children.nextElement();
				numSegTreeNodeInfo = (NumSegTreeNodeInfo) defaultTreeNode.getUserObject();
				if (numSegTreeNodeInfo.iIstanId == iInstanId) {
					rootMutableTreeNode.remove(defaultTreeNode);
					break;
				}
			}
		} else if ((325 == objCreation.iUserType) 
				|| (333 == objCreation.iUserType)) {
			delV5InterfaceNode(iInstanId);
		}
		
		// updateUI runs even when no type matched and nothing was removed.
		cfgTree.updateUI();
	}

	public void notifyDelBatch() {
		objCreation.update();		
	}

	public void notifyDetailView(int iInstanId) {
		// Only types 325 and 333 forward the instance ID; other types ignore the request.
		if ((325 == objCreation.iUserType)
				|| (333 == objCreation.iUserType)) {
					dataCtrlInterface.sendInstanIdToConfigPanel(objCreation, iInstanId);
		}
	}

	public void notifyInit(int iOpID) {
		// The tree is emptied before rebuilding, so an unknown user type leaves an empty tree and
		// only a trace line.
		deleteAllData();
		
		int itype= objCreation.iUserType;
		switch (itype) {
		case 305:
			displayNumSegTree();
			break;
		case 325:
			displayV5InterfaceTree();
			break;
		case 326:
		// 326 and 334 share the V5 L3 layout; the branch label tells them apart.
		case 334:
			displayV5L3Tree();
			break;
		default:
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CommonTree", "notifyInit(int)", new StringBuffer()
					.append("Wrong object type:").append(itype).toString());
			break;
		}

		cfgTree.updateUI();
	}

	/**
	 * Modification is delete then re-add, so the node moves to the end of its module, and a module
	 * emptied by the delete is recreated at the end of the root.
	 */
	public void notifyMod(int iInstanId) {
		//delete v5 interface first
		delV5InterfaceNode(iInstanId);
		
		//add v5 interface node
		addV5InterfaceNode(objCreation.getodContainer().getInstData(iInstanId));
		
		cfgTree.updateUI();
	}

	public void notifyModBatch() {
		objCreation.update();
	}
	
	/**
	 * set obj of CommonTree.
	 * @param obj obj of CommonTree.
	 */
	final void setObjCreation(ObjCreation obj) {
		objCreation = obj;
	}

	/**
	 * set next object the D-tree should create.
	 * @param nextObjRestrictInfo next object try to create the D-tree.
	 */
	public void setNextObjRestricInfo(RestrictInfo nextObjRestrictInfo) {
		this.nextObjRestrictInfo = nextObjRestrictInfo;
	}

	/**
	 * if the D-tree try to create a new object, this method would like the object's restrict info.
	 * @return RestrictInfo's referance that the object's restric info.
	 */
	public RestrictInfo getNextObjRestrictInfo() {
		return nextObjRestrictInfo;
	}
	
	/**
	 * process events described by mouse's action.
	 */
	private final class MouseEvents extends MouseAdapter {
		public void mouseClicked(MouseEvent e) {
			// Clicks before setObjCreation are ignored, since every branch below uses the object.
			if (null == objCreation) return; // Not inited
			
			// Swing reports a double click as a click count of 1 and then 2, so the single-click
			// action always runs before the double-click one.
			if ((1 == e.getButton()) 
					&& (1 == e.getClickCount())) {
			    doTreeEvent(e, false);
			} else if (3 == e.getButton()) {
				// Button 3 opens the object's menu at the click point whatever the click count.
				objCreation.initMenu(cfgTree, e.getX(), e.getY());
			} else if ((1 == e.getButton()) 
					&& (2 <= e.getClickCount())) {
				//double click
				doTreeEvent(e, true);
			}
		}
	}
	
	/**
	 * process key stoke event.
	 */
	private final class KeyEvents extends KeyAdapter {
		public void keyTyped(KeyEvent e) {
			
		}
		
		public void keyPressed(KeyEvent e) {
			// F5 refreshes only when the event comes from this tree and an object is set.
			if (KeyEvent.VK_F5 == e.getKeyCode() 
					&& e.getSource().equals(cfgTree)) {
				if (null != objCreation) {
					objCreation.doRefresh();	
				}
			}
		}
		public void keyReleased(KeyEvent e) {
			
		}
	}

	/**
	 * set icon for each node in NumberSegment tree
	 * root and level1 share the tree icon, deeper nodes use the leaf icon
	 */
	private class NumberSegTreeCellRenderer extends DefaultTreeCellRenderer {
		private ImageIcon leafImageIcon;
		private ImageIcon treeIcon;
		
		public NumberSegTreeCellRenderer() {
			leafImageIcon = new ImageIcon(CommonDict.TREE_ICON_LEAF);
			treeIcon = new ImageIcon(CommonDict.TREE_ICON); 
		}

		public Component getTreeCellRendererComponent(
				JTree tree, Object value, boolean sel, boolean expanded,
				boolean leaf, int row, boolean hasFocus) {

			// The superclass call sets text, colours and a default icon; the icon is then
			// overwritten by depth.
			super.getTreeCellRendererComponent(tree, value, sel, expanded,
					leaf, row, hasFocus);
			
			if (value instanceof DefaultMutableTreeNode) {
				if (((DefaultMutableTreeNode) value).isRoot() 
						|| ((DefaultMutableTreeNode)((DefaultMutableTreeNode) value).getParent()).isRoot()) {
					setIcon(treeIcon);
				} else {
					setIcon(leafImageIcon);
				}
			}

			// One renderer instance is returned for every cell, so both branches must set the
			// icon.
			return this;
		}
	}
}
