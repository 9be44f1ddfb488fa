package com.huawei.install.packagemgr;

/**
 * 子包组抽象对象
 * <p>
 * 安装包中可以自定义的层次，用于组合子包
 * </p>
 * 
 */
public class PackageGroup extends Component implements Comparable
{
    /**
     * 组名称，用户可见的名称
     */
    public String resName = "";
    
    /**
     * 子包类型，如果是aspackage标记，则可以定制子包，否则仅具有组合功能
     */
    public String type = "";
    
    /**
     * 子组件缺省是否被选中
     */
    public boolean isDefaultSelect = false;
    
    /**
     * 判断是否是aspackage类型
     * 
     * @return 如果是aspackage类型，则返回true，否则返回false
     */
    public boolean isAsPackage()
    {
        // Case is ignored, so "ASPACKAGE" counts. The type is not trimmed here, unlike the trimmed
        // checks in Component.
        return "aspackage".equalsIgnoreCase(type);
    }
    
    public String toString()
    {
        return resName;
    }
    
    public int hashCode()
    {
        return name.hashCode();
    }
    
    public boolean equals(Object obj)
    {
        // Equality is by equal names. obj must be a PackageGroup
        // or the cast throws.
        return name.equals(((PackageGroup) obj).name);
    }
    
    public int compareTo(Object obj)
    {
        PackageGroup pkgGroup = (PackageGroup)obj;
        return name.compareTo(pkgGroup.name);
    }
}
