/*
 * Supplies the default text for the progress dialog's cancel button through the standard resource
 * bundle lookup.
 */
package com.huawei.iview.templates.progressdialog.resources;

import java.util.ListResourceBundle;

public class ProgressDialogTemplateRes extends ListResourceBundle
{
    static final Object[][] contents = new String[][] {
      { "cancelButton.text", "Cancel"}
    };

  public ProgressDialogTemplateRes()
  {
  }

  public Object[][] getContents()
  {
    return contents;
  }  
}
