/*
 * Blank area after the last hex group: a mouse press focuses the final element of IPv6Fields and
 * puts the caret after its trimmed text.
 */
package com.huawei.iview.templates.textfield.ipaddress;

import java.awt.event.MouseEvent;

import javax.swing.JTextField;

class IPv6TextField$8 extends JTextField {
    private final IPv6TextField textField;

    IPv6TextField$8(IPv6TextField container) {
        textField = container;
    }

    public void processMouseEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            textField.processMouseEventForBlankareas(
                    textField.IPv6Fields[textField.IPv6Fields.length - 1]);
        }
    }
}
