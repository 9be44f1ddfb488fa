/*
 * One perform call applies a chosen node layout to a composite grapher.
 */
package com.huawei.iview.templates.map;

import ilog.tgo.graphic.IltCompositeGrapher;

public interface NodeLayout
{
    public void perform(IltCompositeGrapher grapher);
}
