/*
 * Action listener holding a marker type string, set at construction and returned unchanged by
 * getType; the string may be null.
 */
package com.huawei.ilmt.extern.service.devmap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class LmtDevpanelPopupMenuMarker implements ActionListener
{
    private String strMarkerType = null;

    public LmtDevpanelPopupMenuMarker(String strMarkerType)
    {
        this.strMarkerType = strMarkerType;
    }

    public String getType()
    {
        return strMarkerType;
    }

    public void actionPerformed(ActionEvent e)
    {

    }
}
