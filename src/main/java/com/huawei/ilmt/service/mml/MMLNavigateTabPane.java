/*
 * An empty class; it declares no fields or methods of its own.
 */
package com.huawei.ilmt.service.mml;

public class MMLNavigateTabPane
{
}
