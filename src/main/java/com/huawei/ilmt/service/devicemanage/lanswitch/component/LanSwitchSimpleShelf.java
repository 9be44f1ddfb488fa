/*
 * A shelf based on UnshownLabelFrame whose two constructors both turn off the open-emulation
 * tooltip right after the parent constructor runs.
 */
package com.huawei.ilmt.service.devicemanage.lanswitch.component;

import com.huawei.ilmt.extern.service.devmap.component.UnopenEmulableInterface;
import com.huawei.ilmt.extern.service.devmap.component.UnshownLabelFrame;
import com.huawei.iview.templates.devicepanel.datasource.ComponentData;

import java.awt.Rectangle;

public class LanSwitchSimpleShelf extends UnshownLabelFrame implements UnopenEmulableInterface{
    
    public LanSwitchSimpleShelf(String id, String name, Rectangle rectangle) {
        super(id,name,rectangle);    
        this.setIsShowOpenEmulationalToolTip(false);
    }
    
    public LanSwitchSimpleShelf(ComponentData componentdata, Rectangle rectangle) {
        super(componentdata,rectangle);    
        this.setIsShowOpenEmulationalToolTip(false);
    }

}
