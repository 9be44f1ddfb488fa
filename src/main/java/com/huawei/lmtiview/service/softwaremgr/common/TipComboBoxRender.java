/*
 * Paints combo box cells in the list's own selection or normal colours and font, and while an
 * entry is highlighted puts the text of the list's selected item into the list's tooltip.
 */
package com.huawei.lmtiview.service.softwaremgr.common;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Combo box renderer whose list tooltip shows the selected item's text.
 */
public class TipComboBoxRender extends BasicComboBoxRenderer
{

    @Override
    public Component getListCellRendererComponent(
                                                  JList list, Object value,
                                                  int index, boolean isSelected,
                                                  boolean cellHasFocus)
    {
        // One renderer paints every cell, so colours, font and text are set again on each call.
        if (isSelected)
        {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
            // Index -1 is the closed box's own display, so the tooltip changes only while rows of
            // the open list are painted.
            if (-1 < index)
            {
                list.setToolTipText((String) list.getModel().getElementAt(
                                                                          list
                                                                                  .getSelectedIndex()));
            }
        }
        else
        {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }
        setFont(list.getFont());
        // A null value shows as empty text.
        setText((value == null) ? "" : value.toString());
        return this;
    }
}
