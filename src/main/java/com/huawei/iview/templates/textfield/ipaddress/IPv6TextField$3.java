/*
 * Handles the prefix item by selecting it alone and switching to MODE_PREFIX; setAddressMode
 * throws IllegalArgumentException if that mode is not in supportedMode.
 */
package com.huawei.iview.templates.textfield.ipaddress;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IPv6TextField$3 implements ActionListener {
    private final IPv6TextField$1 outer;

    IPv6TextField$3(IPv6TextField$1 listener) {
        outer = listener;
    }

    public void actionPerformed(ActionEvent e) {
        outer.textField.basicMenuItem.setSelected(false);
        outer.textField.perfixMenuItem.setSelected(true);
        outer.textField.IPv6_4MenuItem.setSelected(false);
        outer.textField.IPv4MenuItem.setSelected(false);
        outer.textField.setAddressMode(IPv6TextField.MODE_PREFIX);
    }
}
