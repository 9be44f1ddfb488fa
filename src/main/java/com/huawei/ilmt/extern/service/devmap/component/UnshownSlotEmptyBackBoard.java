package com.huawei.ilmt.extern.service.devmap.component;

import java.awt.Rectangle;

/**
 *
 * An empty back board, drawn as an EmptyFrontBoard, whose slot is not displayed.
 *
 */
public class UnshownSlotEmptyBackBoard extends EmptyFrontBoard implements UnshownSlotInterface {
    /**
     * Adds no behaviour; only the marker sets it apart.
     */
    public UnshownSlotEmptyBackBoard(Rectangle bound) {
        super(bound);
    }
}
