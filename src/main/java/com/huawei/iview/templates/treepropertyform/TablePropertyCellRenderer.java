/*
 * Renders a property-name cell using the owning form's state: a colour registered for the name,
 * grey for names marked not editable, otherwise the form's foreground. Selection, font and tooltip
 * also follow the form.
 */
package com.huawei.iview.templates.treepropertyform;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class TablePropertyCellRenderer extends DefaultTableCellRenderer {

    private final TreePropertyForm propertyForm;

    TablePropertyCellRenderer(TreePropertyForm propertyForm) {
        this.propertyForm = propertyForm;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Lookups use the trimmed text, so a name with surrounding spaces still matches its
        // registered entry.
        if (propertyForm.necessaryPropertyName.containsKey(value.toString().trim())) {
            this.setForeground((Color) propertyForm.necessaryPropertyName.get(value.toString().trim()));
        } else if (propertyForm.notEditableProperty.contains(value.toString().trim())) {
            this.setForeground(Color.GRAY);
        } else {
            this.setForeground(propertyForm.getForeground());
        }

        // Selection overrides the colour chosen above, so a selected row shows the form's plain
        // foreground.
        if (isSelected) {
            this.setForeground(propertyForm.getForeground());
            this.setBackground(propertyForm.getSelectionBackground());
        } else {
            this.setBackground(propertyForm.getBackground());
        }

        this.setFont(propertyForm.getFont());

        this.setText(value.toString());

        if (propertyForm.isShowToolTip) {
            this.setToolTipText(this.getText().trim());
        }
        // The one instance is reused for every cell, so each call sets its colours and font again.
        return this;
    }
}
