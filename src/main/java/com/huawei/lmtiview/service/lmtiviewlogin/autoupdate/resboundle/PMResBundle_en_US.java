/*
 * English texts for the FTP configuration dialog and auto-update messages. ResourceBundle picks
 * this class when the PMResBundle base name is resolved for the en_US locale.
 */
package com.huawei.lmtiview.service.lmtiviewlogin.autoupdate.resboundle;

import java.util.ListResourceBundle;

/**
 * 英文版本的Property Manger 资源文件
 * 
 */
public class PMResBundle_en_US extends ListResourceBundle
{
    @Override
    public Object[][] getContents()
    {
        return contents;
    }
    
    /**
     * These keys mirror the zh_CN bundle, so a lookup gets text in either locale; PMResourceUtil
     * returns the key itself for any key missing here.
     */
    static final Object[][] contents = {{"Confirm", "Confirm"}, {"Cancel", "Cancel"}, {"user", "user"},
        {"pwd", "password"}, {"FTPPath", "FTP path"}, {"port", "port"}, {"FTPConf", "FTP configuration"},
        {"FilledComplete", "FTP information is not complete!"}, {"warning", "Warning"},
        {"MustGivePrompt", "the blank with \"*\" must be given"},
        {
            "NotMatch",
            "No matched version to download! Please download a matched version manually or log in forcibly."},
        {"FTPFail", "Fail to connect to the FTP Server or have no authority to get the file list!"}
        
    };
}
