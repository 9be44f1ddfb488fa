package com.huawei.install.packagemgr;

/**
 * 子包过滤抽象类
 * <p>
 * 本系统中某个过滤操作必须实现的抽象类
 * </p>
 * 
 */
public abstract class PackageFilter
{
    /**
     * Subclasses may set this. This class never assigns or reads it.
     */
    protected String setupMode;
    
    /**
     * 判断参数子包是否需要被过滤
     * 
     * @param pkg 带判断的子包
     * @return 如果子包需要被过滤，则返回false，否则返回true
     */
    public abstract boolean accept(Package pkg);
}
