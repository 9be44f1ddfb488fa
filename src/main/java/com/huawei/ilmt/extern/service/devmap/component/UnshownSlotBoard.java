/*
 * A card that carries only the slot marker interface. Its constructors forward their arguments to
 * Card unchanged.
 */
package com.huawei.ilmt.extern.service.devmap.component;

import com.huawei.iview.templates.devicepanel.datasource.ComponentData;
import com.huawei.iview.templates.devicepanel.model.component.Card;

import java.awt.Rectangle;

public class UnshownSlotBoard extends Card implements UnshownSlotInterface {
    public UnshownSlotBoard(String id, String name, Rectangle bound) {
        super(id, name, bound);
    }

    public UnshownSlotBoard(ComponentData data, Rectangle bound) {
        super(data, bound);
    }
}
