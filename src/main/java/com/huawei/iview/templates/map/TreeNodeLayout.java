package com.huawei.iview.templates.map;

import ilog.tgo.graphic.IltCompositeGrapher;
import ilog.views.graphlayout.tree.IlvTreeLayout;

/**
 * <p>
 * 	This class is for the tree debut of the ILog Graph.
 * </p>
 */
class TreeNodeLayout implements NodeLayout{
	/**
	 * @see NodeLayout#perform(ilog.tgo.graphic.IltCompositeGrapher)
	 */
	public void perform(IltCompositeGrapher grapher){
		//ILog Graph Component's perform method.
		//Defines Tree TreeNodeLayout.
		IlvTreeLayout layout = new IlvTreeLayout();
		// The layout is attached with false first and tuned afterwards. optimizeLayout then runs
		// once, using the final offsets.
		grapher.setNodeLayout(layout, false);
		
		layout.setFlowDirection(8);
		layout.setSiblingOffset(70);
		layout.setBranchOffset(70);
		layout.setParentChildOffset(100);
		grapher.optimizeLayout();
	}
}
