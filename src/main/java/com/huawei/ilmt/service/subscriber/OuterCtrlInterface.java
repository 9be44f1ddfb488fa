package com.huawei.ilmt.service.subscriber;

/**
 * 项目中报表表格中提供给外部控制相应控制的接口
 */

public interface OuterCtrlInterface {
    /**
     * 删除迭代列表中的记录
     */
    void delIter();

    /**
     * 活动页切换时候的处理
     */
    void tabChanged();
}
