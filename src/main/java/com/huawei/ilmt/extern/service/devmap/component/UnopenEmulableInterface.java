/*
 * An empty marker interface whose implementing classes get no members from it.
 */
package com.huawei.ilmt.extern.service.devmap.component;

public interface UnopenEmulableInterface {
}
