/*
 * Blank area for the IPv4 layout; pressing on it focuses the last IPv4 field with the caret after
 * its trimmed content, and other mouse events are dropped.
 */
package com.huawei.iview.templates.textfield.ipaddress;

import java.awt.event.MouseEvent;

import javax.swing.JTextField;

class IPv6TextField$9 extends JTextField {
    private final IPv6TextField textField;

    IPv6TextField$9(IPv6TextField container) {
        textField = container;
    }

    public void processMouseEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            textField.processMouseEventForBlankareas(
                    textField.IPv4Fields[textField.IPv4Fields.length - 1]);
        }
    }
}
