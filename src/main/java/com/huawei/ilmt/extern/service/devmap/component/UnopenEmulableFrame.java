/*
 * A frame that turns off the open-emulation tooltip in both constructors, after the superclass has
 * built it. It also carries the marker interface.
 */
package com.huawei.ilmt.extern.service.devmap.component;

import com.huawei.iview.templates.devicepanel.datasource.ComponentData;

import java.awt.Rectangle;

public class UnopenEmulableFrame extends Frame implements UnopenEmulableInterface  {
    public UnopenEmulableFrame(String id, String iconUrl, Rectangle bound) {
        super(id, iconUrl, bound);
        this.setIsShowOpenEmulationalToolTip(false);
    }
    public UnopenEmulableFrame(ComponentData data,Rectangle bound){
        super(data,bound);
        this.setIsShowOpenEmulationalToolTip(false);
    }

}
