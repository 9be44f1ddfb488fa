/*
 * Renders combo-box entries like the basic renderer, but also sets each entry's text as its
 * tooltip; null and Icon values get an empty tooltip instead.
 */
package com.huawei.imapm.uicomponent;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class ImapLabelCellRender extends BasicComboBoxRenderer {
	
	public Component getListCellRendererComponent(JList list, Object value, int index,boolean isSelected, boolean cellHasFocus) {

        setToolTipText((value == null || value instanceof Icon) ? "" : value.toString());
        return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    }
	
}
