/*
 * Renders version list cells the same way as the default renderer, but also sets each cell's
 * tooltip to the value's text. This lets names wider than the narrow list be read in full, and a
 * null value gets an empty tooltip.
 */
package com.huawei.lmtiview.service.lmtiviewlogin;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JList;

class VersionListCellRenderer extends DefaultListCellRenderer
{
    private static final long serialVersionUID = -5469004471439357960L;

    public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean cellHasFocus)
    {
        Component myCellRenderer = super.getListCellRendererComponent(list, value,
                index, isSelected, cellHasFocus);
        if (myCellRenderer instanceof JComponent)
        {
            ((JComponent) myCellRenderer).setToolTipText(value == null ? ""
                    : value.toString());
        }
        return myCellRenderer;
    }
}
