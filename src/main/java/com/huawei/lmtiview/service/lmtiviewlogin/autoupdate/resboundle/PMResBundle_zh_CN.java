/*
 * Chinese texts for the same keys as the English bundle, used when the PMResBundle base name is
 * resolved for the zh_CN locale.
 */
package com.huawei.lmtiview.service.lmtiviewlogin.autoupdate.resboundle;

import java.util.ListResourceBundle;

/**
 * 中文版本的Property Manger 资源文件
 * 
 */
public class PMResBundle_zh_CN extends ListResourceBundle
{
    /**
     * Returns the shared array itself; ListResourceBundle reads it to build its key lookup.
     */
    @Override
    public Object[][] getContents()
    {
        return contents;
    }
    
    //@formatter:off

    static final Object[][] contents = {{"Confirm","确定"},{"Cancel","取消"},{"user","用户"},
        {"pwd","密码"},{"FTPPath","FTP路径"},{"port","端口"},
        {"FTPConf","FTP配置"},{"FilledComplete","FTP配置信息没有填写完整！"},{"warning","警告"},
        {"MustGivePrompt","带\"*\"的必须填写"},
        
        {"NotMatch","没有匹配的自动升级版本！请手动下载或强制登录。"},
        {"FTPFail","连接FTP服务器失败，或没有权限获取服务器文件列表。"}
        
    };
    
    //@formatter:on    
}
