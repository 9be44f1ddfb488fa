package com.huawei.ilmt.extern.service.devmap.component;

import java.awt.Rectangle;

/**
 *
 * An EmptyFrontBoard whose slot is not displayed.
 *
 */
public class UnshownSlotEmptyFrontBoard extends EmptyFrontBoard implements UnshownSlotInterface {
    /**
     * Adds no behaviour; only the marker sets it apart.
     */
    public UnshownSlotEmptyFrontBoard(Rectangle bound) {
        super(bound);
    }
}
