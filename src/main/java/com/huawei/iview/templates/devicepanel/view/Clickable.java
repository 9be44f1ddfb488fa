/*
 * Callback notified of single and double clicks on a device panel component.
 */
package com.huawei.iview.templates.devicepanel.view;

import com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent;

public interface Clickable {
    void click(DevicePanelComponent dc);

    void doubleClick(DevicePanelComponent dc);
}
