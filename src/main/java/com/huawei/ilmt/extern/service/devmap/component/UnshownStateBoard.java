/*
 * A card that carries the state marker interface. Its constructors forward their arguments to Card
 * unchanged.
 */
package com.huawei.ilmt.extern.service.devmap.component;

import com.huawei.iview.templates.devicepanel.datasource.ComponentData;
import com.huawei.iview.templates.devicepanel.model.component.Card;

import java.awt.Rectangle;

public class UnshownStateBoard extends Card implements UnshownStateInterface {
    public UnshownStateBoard(String id, String name, Rectangle bound) {
        super(id, name, bound);
    }

    public UnshownStateBoard(ComponentData data, Rectangle bound) {
        super(data, bound);
    }
}
