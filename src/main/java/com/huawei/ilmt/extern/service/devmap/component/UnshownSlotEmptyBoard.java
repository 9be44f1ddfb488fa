package com.huawei.ilmt.extern.service.devmap.component;

import java.awt.Rectangle;

/**
 *
 * An EmptyBoard whose slot is not displayed.
 *
 */
public class UnshownSlotEmptyBoard extends EmptyBoard implements UnshownSlotInterface {
    /**
     * Adds no behaviour; only the marker sets it apart.
     */
    public UnshownSlotEmptyBoard(Rectangle bound) {
        super(bound);
    }
}
