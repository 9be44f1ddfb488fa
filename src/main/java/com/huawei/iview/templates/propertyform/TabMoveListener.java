/*
 * Action bound to the plain Tab key that moves the property form to its next editable value cell
 * and begins editing it.
 */
package com.huawei.iview.templates.propertyform;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TabMoveListener implements ActionListener {
    private final PropertyFormTemplate template;

    TabMoveListener(PropertyFormTemplate template) {
        this.template = template;
    }

    public void actionPerformed(ActionEvent e) {
        template.moveFocusToNextCell();
    }
}
