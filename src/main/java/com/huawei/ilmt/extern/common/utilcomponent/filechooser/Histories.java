/*
 * Keyed store of file and folder paths, exposing the object it belongs to.
 */
package com.huawei.ilmt.extern.common.utilcomponent.filechooser;

/**
 * 文件、文件夹路径的历史记录
 */
public interface Histories
{

    public Object getSource();
    public void addPath(String key,String fullPath);
    public void removePath(String key);
    public String getPath(String key);
    
}
