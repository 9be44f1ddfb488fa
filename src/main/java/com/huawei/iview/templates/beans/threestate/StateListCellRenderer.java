/*
 * Renders ItemObject entries in a JList with their state icon and element text.
 */
package com.huawei.iview.templates.beans.threestate;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Class descriptor StateListCellRenderer.
 */

class StateListCellRenderer extends DefaultListCellRenderer
{

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        // Calling super first keeps the default selection colours and border; the icon and text
        // set afterwards replace its choices. The cast needs every list value to be an ItemObject.
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        ItemObject item = (ItemObject)value;
        setIcon(item.getState().getIcon());
        setText(item.toString());
        return this;
    }
}
