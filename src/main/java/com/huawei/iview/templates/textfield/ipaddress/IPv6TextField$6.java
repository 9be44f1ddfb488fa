/*
 * Blank area whose mouse presses move focus and the caret to the end of the last IPv4 field; super
 * is never called, so other mouse events go nowhere.
 */
package com.huawei.iview.templates.textfield.ipaddress;

import java.awt.event.MouseEvent;

import javax.swing.JTextField;

class IPv6TextField$6 extends JTextField {
    private final IPv6TextField textField;

    IPv6TextField$6(IPv6TextField container) {
        textField = container;
    }

    public void processMouseEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            textField.processMouseEventForBlankareas(
                    textField.IPv4Fields[textField.IPv4Fields.length - 1]);
        }
    }
}
