/*
 * Simplified Chinese (zh_CN) version of the cancel-button text bundle, which ResourceBundle picks
 * over the base bundle for that locale.
 */
package com.huawei.iview.templates.progressdialog.resources;

import java.util.ListResourceBundle;

public class ProgressDialogTemplateRes_zh_CN extends ListResourceBundle
{
    static final Object[][] contents = new String[][] {
      { "cancelButton.text", "取消"}
    };

    public ProgressDialogTemplateRes_zh_CN()
    {
    }

    public Object[][] getContents()
    {
      return contents;
    }
        
}
