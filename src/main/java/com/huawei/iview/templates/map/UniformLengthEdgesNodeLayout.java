package com.huawei.iview.templates.map;

import ilog.tgo.graphic.IltCompositeGrapher;
import ilog.views.graphlayout.IlvGraphLayout;
import ilog.views.graphlayout.uniformlengthedges.IlvUniformLengthEdgesLayout;

/**
 * <p>
 * 	This class is for the uniformlengthedges debut of the ILog Graph.
 * </p>
 */
class UniformLengthEdgesNodeLayout implements NodeLayout{
	/**
	 * @see NodeLayout#perform(ilog.tgo.graphic.IltCompositeGrapher)
	 */
	public void perform(IltCompositeGrapher grapher) {
		//ILog Graph Component's perform method.
		//Defines UniformLengthEdges NodeLayout.
		IlvGraphLayout layout = new IlvUniformLengthEdgesLayout();
		// The run time is capped at 1000 before the layout is attached to the grapher.
		layout.setAllowedTime(1000);
		
		grapher.setNodeLayout(layout);
	}
}
