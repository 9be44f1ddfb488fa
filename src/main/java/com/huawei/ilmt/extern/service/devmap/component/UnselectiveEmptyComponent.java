package com.huawei.ilmt.extern.service.devmap.component;

import com.huawei.iview.templates.devicepanel.model.component.EmptyComponent;

import java.awt.Rectangle;

/**
 * An empty component marked unselectable, whose type string is set to its class name for
 * identification.
 */
public class UnselectiveEmptyComponent extends EmptyComponent {
    public UnselectiveEmptyComponent(Rectangle bound) {
        super(bound);
        this.setSelectable(false);
        this.type = "UnselectiveEmptyComponent";
    }
}
