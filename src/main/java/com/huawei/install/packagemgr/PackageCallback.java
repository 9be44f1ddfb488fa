package com.huawei.install.packagemgr;

/**
 * 子包回调抽象类
 * <p>
 * 本系统中的某个回调操作必须实现的抽象类
 * </p>
 * 
 */
public abstract class PackageCallback
{
    /**
     * 对子包做特别处理
     * 
     * @param pkg 待处理的子包
     */
    public abstract void execute(Package pkg);
}
