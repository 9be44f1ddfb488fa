/*
 * Commits any in-progress cell edit of a property form when focus is lost; gaining focus is
 * ignored.
 */
package com.huawei.iview.templates.propertyform;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * This is designed to stop editing on focus lost
 */
class FocusCommitListener implements FocusListener {
    private final PropertyFormTemplate template;

    FocusCommitListener(PropertyFormTemplate template) {
        this.template = template;
    }

    public void focusGained(FocusEvent fev) {
    }

    public void focusLost(FocusEvent fev) {
        // getCellEditor is null when no cell is being edited.
        if (template.getCellEditor() != null) {
            template.getCellEditor().stopCellEditing();
        }
    }
}
