/*
 * List entry that only carries a name and a small icon for ListRenderer to draw; performing it
 * does nothing.
 */
package com.huawei.lmtiview.service.softwaremgr;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

class ListIconAction extends AbstractAction {
    public ListIconAction(String name, ImageIcon smallIcon) {
        super(name, smallIcon);
    }

    public void actionPerformed(ActionEvent evt) {
    }
}
