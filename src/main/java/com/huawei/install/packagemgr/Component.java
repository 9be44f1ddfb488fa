/*
 * Holds a unit's name, semicolon-separated dependency list, install state and parent name, and
 * decides whether one unit depends on another. isDependOn matches the list against the other
 * unit's name. Then, through the PackageManager singleton, it matches against the packages and
 * level-2 groups whose parent is that unit, and against that unit's own parent group.
 */
package com.huawei.install.packagemgr;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

public class Component
{
    public String name = "";
    
    /**
     * Names are separated by ';', so "A;B" splits into A and B, and each part is compared by
     * exact, case-sensitive equality.
     */
    public String dependency = "";
    
    public int installedState = 0;
    
    public String parent = "";
    
    /**
     * 判断当前组件是否依赖传递的参数组件
     * @param comp Component
     * @return boolean
     */
    public boolean isDependOn(Component comp)
    {
        // 这个字符串包含多个依赖
        String[] dependencies = dependency.split(";");
        for (int i = 0; i < dependencies.length; i++)
        {
            if (dependencies[i].equals(comp.name))
            {
                return true;
            }
        }
        
        // 处理依赖项为参数组件的子组件的情况。
        Package tmpPkg = null;
        ArrayList pkgs = PackageManager.getInstance().getPackages();
        for (Iterator it = pkgs.iterator(); it.hasNext();)
        {
            tmpPkg = (Package)it.next();
            if (! tmpPkg.parent.equals(comp.name))
            {
                continue;
            }
            // A child counts only if its parent, looked up by name and cast to PackageGroup, has a
            // non-blank type; a lookup that returns anything other than a group makes the cast
            // throw.
            if (!""
                .equalsIgnoreCase(((PackageGroup)PackageManager.getInstance()
                    .getComponentByName(tmpPkg.parent)).type.trim()))
            {
                for (int i = 0; i < dependencies.length; i++)
                {
                    if (dependencies[i].equals(tmpPkg.name))
                    {
                        return true;
                    }
                }
            }
        }
        
        PackageGroup tmpPkgGroup = null;
        LinkedHashSet pkgGroups = PackageManager.getInstance()
            .getFilteredLevel2PkgGroups();
        for (Iterator it = pkgGroups.iterator(); it.hasNext();)
        {
            tmpPkgGroup = (PackageGroup)it.next();
            if (tmpPkgGroup.parent.equals(comp.name))
            {
                if (!""
                    .equalsIgnoreCase(((PackageGroup)PackageManager
                        .getInstance().getComponentByName(tmpPkgGroup.parent)).type
                        .trim()))
                {
                    for (int i = 0; i < dependencies.length; i++)
                    {
                        if (dependencies[i].equals(tmpPkgGroup.name))
                        {
                            return true;
                        }
                    }
                }
            }
            // Listing the group that is comp's parent also counts as depending on comp; for
            // example, dependency "G" with comp.parent "G" returns true.
            if (tmpPkgGroup.name.equals(comp.parent))
            {
                for (int i = 0; i < dependencies.length; i++)
                {
                    if (dependencies[i].equals(tmpPkgGroup.name))
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
