/*
 * A subclass of om.extern.common.utilcomponent.ExpandedSplitPane that adds no fields or behaviour;
 * it only forwards its five constructors to the matching superclass constructors.
 */
package com.huawei.ilmt.common.utilcomponent;

import java.awt.Component;

/** <p>Title:SplitPane的扩展Class</p>
 * @extends om.extern.common.utilcomponent.ExpandedSplitPane
 * 
 *  */
public class ExpandedSplitPane extends
        om.extern.common.utilcomponent.ExpandedSplitPane
{
    /**
     * Each constructor passes its arguments unchanged, in the same order, to the superclass
     * constructor with the same parameter list.
     */
    public ExpandedSplitPane()
    {
        //该构造函数设计见父类.
        super();
    }

    public ExpandedSplitPane(int newOrientation)
    {
        //该构造函数设计见父类.
        super(newOrientation);
    }

    public ExpandedSplitPane(int newOrientation, boolean newContinuousLayout)
    {
        //该构造函数设计见父类.
        super(newOrientation, newContinuousLayout);
    }

    public ExpandedSplitPane(int newOrientation, Component newLeftComponent,
            Component newRightComponent)
    {
        //该构造函数设计见父类.
        super(newOrientation, newLeftComponent, newRightComponent);
    }

    public ExpandedSplitPane(int newOrientation, boolean newContinuousLayout,
            Component newLeftComponent, Component newRightComponent)
    {
        //该构造函数设计见父类.
        super(newOrientation, newContinuousLayout, newLeftComponent,
                newRightComponent);
    }
}
