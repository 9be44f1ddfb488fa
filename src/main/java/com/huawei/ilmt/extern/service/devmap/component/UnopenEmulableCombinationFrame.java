/*
 * A combination frame whose constructors switch off the open-emulation tooltip after the
 * superclass setup. The empty marker interface tags it for code that checks types.
 */
package com.huawei.ilmt.extern.service.devmap.component;

import com.huawei.iview.templates.devicepanel.datasource.ComponentData;

import java.awt.Rectangle;

public class UnopenEmulableCombinationFrame extends CombinationFrame implements UnopenEmulableInterface {
    public UnopenEmulableCombinationFrame(String id, String iconUrl, Rectangle bound) {
        super(id, iconUrl, bound);
        this.setIsShowOpenEmulationalToolTip(false);
    }

    public UnopenEmulableCombinationFrame(ComponentData data, Rectangle bound) {
        super(data, bound);
        this.setIsShowOpenEmulationalToolTip(false);
    }
}
