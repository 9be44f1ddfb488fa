/*
 * Read-only view of a shelf: its number, type, name and component ID.
 */
package com.huawei.ilmt.extern.service.devmap;

public interface LmtDevpanelShelfNodeModel
{
    public int getShelfNo();

    public int getShelfType();

    public String getShelfName();

    public String getComponentID();
}
