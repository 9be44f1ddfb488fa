/*
 * Extends the click callback with variants that also receive the mouse event, and asks the
 * implementer for the double-click interval.
 */
package com.huawei.iview.templates.devicepanel.view;

import com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent;

import java.awt.event.MouseEvent;

public interface ClickableEx extends Clickable {
    void click(DevicePanelComponent dc, final MouseEvent e);

    void doubleClick(DevicePanelComponent dc, final MouseEvent e);

    int getDoubleClickTime();
}
