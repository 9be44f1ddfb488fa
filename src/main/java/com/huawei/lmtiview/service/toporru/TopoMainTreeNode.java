/*
 * A navigation tree node for the topology main entry. It returns fixed string IDs and one icon
 * image whose path is TopoRRUResource.NODETYPE plus a relative path. The same image serves as both
 * the normal and the selected icon, and the service ID is also returned as the sub-service ID. The
 * node reports a related service panel but no panel of its own, and mouse clicks do nothing.
 */
package com.huawei.lmtiview.service.toporru;

import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.framework.LmtNaviTreeNode;

import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class TopoMainTreeNode extends LmtNaviTreeNode {
	
	private final String TopoMain_SERVICE_ID = "TopoMain_SERVICE_ID";
	private final String TopoMain_PANEL_ID = "TopoMain_PANEL_ID";
	private final String TopoMain_MODULE_ID = "TopoMain_MODULE_ID";

	public TopoMainTreeNode(Object obj) {
		super(obj);
	}

	public void processMouseClicked(MouseEvent mouseEvent, LmtNEInfo lmtNEInfo) {

	}

	public String getServiceID() {				
		return TopoMain_SERVICE_ID;
	}

	public String getSubServiceID() {
		return TopoMain_SERVICE_ID;
	}

	public ImageIcon getNaviNodeIcon() {
		return new ImageIcon(TopoRRUResource.NODETYPE
				+ "style/defaultstyle/conf/" + "toporru/image/MainTreeNodeIcon.gif");
	}

	public ImageIcon getSelectNaviNodeIcon() {
		return new ImageIcon(TopoRRUResource.NODETYPE
				+ "style/defaultstyle/conf/" + "toporru/image/MainTreeNodeIcon.gif");
	}

	public boolean hasNodeRelaServicePanel() {

		return true;
	}

	public String getModuleID() {
		return TopoMain_MODULE_ID;
	}

	public String getPanelID() {
		return TopoMain_PANEL_ID;
	}

	public boolean hasPanel() {
		return false;
	}
	
	public JPanel getPanel(LmtNEInfo neInfo) {
		return null;
	}
}
