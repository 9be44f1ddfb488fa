/*
 * Callback pair told when the legend expands or closes, each call given an int x.
 */
package com.huawei.iview.templates.devicepanel.view;

import java.util.EventListener;

public interface LegendListener extends EventListener {
    public void legendExpanding(int x);
    public void legendClosing(int x);
}
