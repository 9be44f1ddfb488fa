/*
 * Blank area that sends mouse presses to the prefix-length field, placing the caret after its
 * trimmed text; other mouse events are not passed on.
 */
package com.huawei.iview.templates.textfield.ipaddress;

import java.awt.event.MouseEvent;

import javax.swing.JTextField;

class IPv6TextField$7 extends JTextField {
    private final IPv6TextField textField;

    IPv6TextField$7(IPv6TextField container) {
        textField = container;
    }

    public void processMouseEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            textField.processMouseEventForBlankareas(textField.prefixTextField);
        }
    }
}
