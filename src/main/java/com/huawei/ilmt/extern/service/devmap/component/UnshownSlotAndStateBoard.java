/*
 * A card with no behaviour beyond Card that carries both the slot and state marker interfaces.
 * Both constructors only forward their arguments.
 */
package com.huawei.ilmt.extern.service.devmap.component;

import com.huawei.iview.templates.devicepanel.datasource.ComponentData;
import com.huawei.iview.templates.devicepanel.model.component.Card;

import java.awt.Rectangle;

public class UnshownSlotAndStateBoard extends Card implements UnshownSlotInterface, UnshownStateInterface {
    public UnshownSlotAndStateBoard(String id, String name, Rectangle bound) {
        super(id, name, bound);
    }

    public UnshownSlotAndStateBoard(ComponentData data, Rectangle bound) {
        super(data, bound);
    }
}
