/*
 * A frame drawn with no label or auto-numbering.
 */
package com.huawei.ilmt.extern.service.devmap.component;

import com.huawei.iview.templates.devicepanel.datasource.ComponentData;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public class UnshownLabelFrame extends Frame {
    public UnshownLabelFrame(String id, String iconUrl, Rectangle bound) {
        super(id, iconUrl, bound);
    }

    public UnshownLabelFrame(ComponentData data, Rectangle bound) {
        super(data, bound);
    }

    public void draw(Graphics2D g) {
        if (null == g) {
            return;
        }
        // Each draw overwrites these fields before the superclass draws, so any label set earlier
        // is permanently cleared.
        isAutoNumber = false;
        label = "";
        super.draw(g);
    }

}
