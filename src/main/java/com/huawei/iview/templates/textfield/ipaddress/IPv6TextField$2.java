/*
 * Handles the basic-mode item by marking it as the only selected item and then calling
 * setAddressMode with MODE_BASIC, which returns quietly when the mode is unchanged, disabled or
 * read-only.
 */
package com.huawei.iview.templates.textfield.ipaddress;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IPv6TextField$2 implements ActionListener {
    private final IPv6TextField$1 outer;

    IPv6TextField$2(IPv6TextField$1 listener) {
        outer = listener;
    }

    public void actionPerformed(ActionEvent e) {
        outer.textField.basicMenuItem.setSelected(true);
        outer.textField.perfixMenuItem.setSelected(false);
        outer.textField.IPv6_4MenuItem.setSelected(false);
        outer.textField.IPv4MenuItem.setSelected(false);
        outer.textField.setAddressMode(IPv6TextField.MODE_BASIC);
    }
}
