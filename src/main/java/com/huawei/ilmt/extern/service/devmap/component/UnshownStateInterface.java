package com.huawei.ilmt.extern.service.devmap.component;

/**
 *
 *Boards which the status should not be displayed.
 *
 */
public interface UnshownStateInterface {
}
