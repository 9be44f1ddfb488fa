/*
 * Callbacks for an updated array of shelf reports and for a handshake error flag.
 */
package com.huawei.ilmt.service.devmap.datastruct;

import com.huawei.ilmt.extern.service.devmap.devmapcdr.ShelfReportStruct;

public interface LmtDevpanelShelfTreeChangeListener
{
    void notifyShelfTreeDataChanged(ShelfReportStruct[] shellfReport);

    void notifyHandshakeMessage(boolean bErr);
}
