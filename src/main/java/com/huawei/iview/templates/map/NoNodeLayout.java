/*
 * Removes any node layout from the grapher by setting it to null.
 */
package com.huawei.iview.templates.map;

import ilog.tgo.graphic.IltCompositeGrapher;

class NoNodeLayout implements NodeLayout
{
    public void perform(IltCompositeGrapher grapher)
    {
        grapher.setNodeLayout(null);
    }
}
