package com.huawei.ilmt.extern.service.devmap.component;

/**
 *
 *Boards which the slot should not be displayed.
 *
 */
public interface UnshownSlotInterface {
}
