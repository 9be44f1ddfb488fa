/*
 * Builds an IlvHierarchicalLayout with a fixed flow direction, link style and node offsets of 70
 * horizontally and 100 vertically, and sets it as the grapher's node layout.
 */
package com.huawei.iview.templates.map;

import ilog.tgo.graphic.IltCompositeGrapher;
import ilog.views.graphlayout.hierarchical.IlvHierarchicalLayout;

class HierarchicalNodeLayout implements NodeLayout
{
    public void perform(IltCompositeGrapher grapher)
    {
        IlvHierarchicalLayout layout = new IlvHierarchicalLayout();
        layout.setFlowDirection(8);
        layout.setHorizontalNodeOffset(70.0F);
        layout.setVerticalNodeOffset(100.0F);
        layout.setGlobalLinkStyle(0);
        grapher.setNodeLayout(layout);
    }
}
