/*
 * Lazily builds the mode popup the first time changeModeBtn is pressed. It wires one handler
 * object to each radio item and adds only the items whose mode is listed in supportedMode. On
 * every press it then marks the item for the current mode and shows the menu. All state lives in
 * the container's package-visible fields, so a null popupMenu is the only sign that setup has not
 * yet run.
 */
package com.huawei.iview.templates.textfield.ipaddress;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

class IPv6TextField$1 implements ActionListener {
    final IPv6TextField textField;

    IPv6TextField$1(IPv6TextField container) {
        textField = container;
    }

    public void actionPerformed(ActionEvent e) {
        // Handlers and items are attached only inside this branch, so repeated presses never add
        // the same handler or item twice.
        if (textField.popupMenu == null) {
            textField.popupMenu = new JPopupMenu();
            // first,set listener for each item
            textField.basicMenuItem.addActionListener(new IPv6TextField$2(this));
            textField.perfixMenuItem.addActionListener(new IPv6TextField$3(this));
            textField.IPv6_4MenuItem.addActionListener(new IPv6TextField$4(this));
            textField.IPv4MenuItem.addActionListener(new IPv6TextField$5(this));
            // second,put the menuItem on the JPopupMenu.
            for (int i = 0; i < textField.supportedMode.length; i++) {
                switch (textField.supportedMode[i]) {
                case IPv6TextField.MODE_BASIC:
                    textField.popupMenu.add(textField.basicMenuItem);
                    break;
                case IPv6TextField.MODE_PREFIX:
                    textField.popupMenu.add(textField.perfixMenuItem);
                    break;
                case IPv6TextField.MODE_IPv6_4:
                    textField.popupMenu.add(textField.IPv6_4MenuItem);
                    break;
                default:
                    textField.popupMenu.add(textField.IPv4MenuItem);
                    break;
                }
            }
        }
        // third,set selected for the current UI.
        textField.basicMenuItem.setSelected(false);
        textField.perfixMenuItem.setSelected(false);
        textField.IPv6_4MenuItem.setSelected(false);
        textField.IPv4MenuItem.setSelected(false);
        switch (textField.mode) {
        case IPv6TextField.MODE_BASIC:
            textField.basicMenuItem.setSelected(true);
            break;
        case IPv6TextField.MODE_PREFIX:
            textField.perfixMenuItem.setSelected(true);
            break;
        case IPv6TextField.MODE_IPv6_4:
            textField.IPv6_4MenuItem.setSelected(true);
            break;
        default:
            textField.IPv4MenuItem.setSelected(true);
            break;
        }
        // The 24 pixel offset equals BTN_SIZE, so the menu opens just below the button.
        textField.popupMenu.show(textField.changeModeBtn, 0, 24);
    }
}
