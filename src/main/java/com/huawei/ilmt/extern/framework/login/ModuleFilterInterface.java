package com.huawei.ilmt.extern.framework.login;

/**
 * 根据网元的版本过滤对应的module
 */
public interface ModuleFilterInterface
{
    /**
     * 过滤模块列表，返回过滤后的模块列表
     * @param moduleNamArr String[]
     * @return String[]
     */
    String[] moduleFilter(String[] moduleNamArr);
}
