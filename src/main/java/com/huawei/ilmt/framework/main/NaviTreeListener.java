package com.huawei.ilmt.framework.main;

import com.huawei.imapm.framework.LmtNaviTreeNode;

/**
 * 类NaviTreeListener:导航树节点事件监听接口
 * 
 */
public interface NaviTreeListener
{
    /**
     * 树节点处理方法
     * @param node LmtNaviTreeNode 树节点对象
     * @return void
     */
	void actionPerformed(LmtNaviTreeNode node);
}
