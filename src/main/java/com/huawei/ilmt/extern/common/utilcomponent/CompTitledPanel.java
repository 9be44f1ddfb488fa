package com.huawei.ilmt.extern.common.utilcomponent;

import javax.swing.JComponent;

/**
 * 类的中文描述: 带有标题的panel
 * 类的英文描述: The pane with title
 */
public class CompTitledPanel extends om.extern.common.utilcomponent.CompTitledPanel
{
    /**
     * 带有复选框的标题pane
     */
    public CompTitledPanel(JComponent panel)
    {
        // Both constructors pass their argument straight to the parent, and this class adds
        // nothing of its own.
        super(panel);
    }

    /**
     * 带有文字的标题pane
     */
    public CompTitledPanel(String strCheckBoxText)
    {
        super(strCheckBoxText);
    }
}
