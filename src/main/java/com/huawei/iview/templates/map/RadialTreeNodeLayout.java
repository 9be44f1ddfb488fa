package com.huawei.iview.templates.map;

import ilog.tgo.graphic.IltCompositeGrapher;
import ilog.views.graphlayout.tree.IlvTreeLayout;

/**
 * <p>
 * 	This class is for the radial layout of the ILog Graph.
 * </p>
 */
class RadialTreeNodeLayout implements NodeLayout{
	/**
	 * @see NodeLayout#perform(ilog.tgo.graphic.IltCompositeGrapher)
	 */
	public void perform(IltCompositeGrapher grapher) {
		//ILog Graph Component's perform method.
		//Defines Radial TreeNodeLayout.
		IlvTreeLayout layout = new IlvTreeLayout();
		layout.setLayoutMode(2);
		layout.setGlobalLinkStyle(0);
		
		// The mode and link style are set before the layout is handed to the grapher.
		grapher.setNodeLayout(layout);
	}
}
