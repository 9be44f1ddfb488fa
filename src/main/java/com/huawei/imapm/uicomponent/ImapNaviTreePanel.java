/*
 * Shows a navigation tree in a scroll pane: a single-selection JTree over a DefaultTreeModel whose
 * fixed root has empty ids, a shared icon and no panel. Callers add top-level nodes under that
 * root with addNaviTreeNode, which expands the root, and remove all of them with
 * clearNaviTreeNode. Both go through the model, so the tree view updates. getTree and getTreeModel
 * expose the same objects for outside changes.
 */
package com.huawei.imapm.uicomponent;

import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.framework.LmtNaviTreeNode;
import com.huawei.imapm.util.LogUtil;
import com.huawei.imapm.util.ResUtil;
import com.huawei.iview.util.helpmanagement.HelpManager;

import java.awt.BorderLayout;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

public class ImapNaviTreePanel extends MMLPanel {
  JTree tree;
  /**
   * The relative file path is resolved against the working directory, and this one icon is shared
   * by every panel's root.
   */
  static Icon  serviceNode = new ImageIcon("styel/defaultstyle/conf/imapm/image/serviceNode.gif");
  
  LmtNaviTreeNode root = new LmtNaviTreeNode(ResUtil.getString("root")) {

	public String getModuleID() {
		return "";
	}

	public String getPanelID() {
		return "";
	}

	public ImageIcon getNaviNodeIcon() {
		return (ImageIcon)serviceNode;
	}

	public ImageIcon getSelectNaviNodeIcon() {
		return (ImageIcon)serviceNode;
	}

	public boolean hasPanel() {
		return false;
	}

	public void processMouseClicked(MouseEvent e, LmtNEInfo neInfo) {
		   }

	public JPanel getPanel(LmtNEInfo neInfo) {
		return null;
	}
  	
  };

  public String getTabName(){
	  return ResUtil.getString("NaviTreeManager tab1");
  }
  
  /**
   * Field initializers run in declaration order, so root already exists here; placing this field
   * before root would give the model a null root.
   */
  DefaultTreeModel treeModel=new DefaultTreeModel(root);
  public ImapNaviTreePanel() {
    
    tree = new JTree(treeModel);
    tree.putClientProperty("JTree.lineStyle", "Angled");
    tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    JScrollPane scrollPane = new JScrollPane(tree);
    setLayout(new BorderLayout());
    add(scrollPane, BorderLayout.CENTER);
    
    HelpManager.getInstance().enableHelpKey(this, "iMap.framework.NavigationTreePanel");
  }
  
  public void addNaviTreeNode(LmtNaviTreeNode newnode){
	  
	  try {
		  LogUtil.trace("--add navitree node --"+newnode.toString());
		  // Appending at getChildCount() puts the new node last among the root's children.
		  treeModel.insertNodeInto(newnode, root, root.getChildCount());
		  // Row 0 is the root, and expanding it makes the new child visible.
		  tree.expandPath(tree.getPathForRow(0));
		  
	  } catch (Exception e) {
		  LogUtil.trace("--add navitree node failed--");
	  }
  }
  public DefaultTreeModel getTreeModel(){
	  return treeModel;
  }
  
  public JTree getTree(){
	  return tree;
  }
 
  public void clearNaviTreeNode(){
	  // The children are copied first, because removing nodes while walking the live enumeration
	  // would skip some of them.
	  Enumeration children=Collections.enumeration(Collections.list(root.children()));
	  LmtNaviTreeNode node;
	  while(children.hasMoreElements()){
		  // This cast throws if a child of another type was inserted through getTreeModel.
		  node=(LmtNaviTreeNode)children.nextElement();
		  treeModel.removeNodeFromParent(node);
	  }
	  
  }
  public void addKeyListenerEx(KeyListener l){
	  tree.addKeyListener(l);
  }
}
