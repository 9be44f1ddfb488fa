/*
 * Callbacks for shelf and board report updates, port updates from an EmluatorReportStruct, a
 * refresh fault message, a handshake error flag and a request to show a shelf by number and type.
 */
package com.huawei.ilmt.service.devmap.datastruct;

import com.huawei.ilmt.extern.service.devmap.devmapcdr.EmluatorReportStruct;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.ParticularReportStruct;

public interface LmtDevpanelDataChangeListener
{
    void notifyShelfDataChanged(ParticularReportStruct pSRS);

    void notifyBoardDataChanged(ParticularReportStruct pSRS);

    void notifyPortDataChanged(EmluatorReportStruct emluatorReportStruct);

    void notifyRefurbishFault(String errString);

    void notifyHandshakeMessage(boolean bErr);

    void showShelf(short shelfNo, short shelfType);
}
