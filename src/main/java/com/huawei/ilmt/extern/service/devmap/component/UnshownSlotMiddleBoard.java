/*
 * A middle board tagged with the slot marker interface. Its constructors only forward their
 * arguments.
 */
package com.huawei.ilmt.extern.service.devmap.component;

import com.huawei.iview.templates.devicepanel.datasource.ComponentData;

import java.awt.Rectangle;

public class UnshownSlotMiddleBoard extends MiddleBoard implements UnshownSlotInterface {
    public UnshownSlotMiddleBoard(String id, String name, Rectangle bound) {
        super(id, name, bound);
    }

    public UnshownSlotMiddleBoard(ComponentData data, Rectangle bound) {
        super(data, bound);
    }
}
