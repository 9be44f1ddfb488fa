/*
 * A column (gridx) and row (gridy) pair for one GridBagLayout cell, visible only inside this
 * package, whose fields are read and written directly.
 */
package com.huawei.ilmt.common.uibuilder.component;

/***********************************************************************
 * GridBagPosition类定义网格包布局GridBagLayout上的网格单元位置，主要在组件
 * 适配器中使用。这个类只能在这个包内部访问和使用。
 ************************************************************************/
final class GridBagPosition {
    int gridx = 0;                  //当前网格单元列号位置
    int gridy = 0;                  //当前网格单元行号位置
    
    /**
     * 构造方法,创建一个网格单元的位置
     * @param gridx --网格单元列号位置
     * @param gridy --网格单元行号位置
     */
    GridBagPosition(int gridx, int gridy) {
        this.gridx = gridx;
        this.gridy = gridy;
    }
}
