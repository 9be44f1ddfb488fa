package com.huawei.ilmt.extern.framework;

public interface TitleManager
{
    /**
     * 获取产品标题.
     * 
     * @return 产品标题
     */
    String getProductTitle();
}
