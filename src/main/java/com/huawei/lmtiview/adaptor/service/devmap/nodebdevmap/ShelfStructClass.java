package com.huawei.lmtiview.adaptor.service.devmap.nodebdevmap;

import com.huawei.ilmt.extern.service.devmap.devmapcdr.ShelfReportStruct;
import com.huawei.lmtiview.service.toporru.TopoDataCenter;

/**
 * shelf data process class
 *
 */
public class ShelfStructClass {

    // get devpanel msg data
    public static final int GET_ALL_DATA_MESSAGE = 0x001E;
    // when board data updates, devpanel data should update too.
    public static final int GET_BOARD_DATA_MESSAGE = 0x0208;

    /**
     * pass the shelf data on to the topo data center
     */
    public static void updateDevpanelData(ShelfReportStruct[] _shelfstruct) {
        // Nothing is checked here, so a null or empty array goes straight to TopoDataCenter.
        TopoDataCenter.updateDevpanelData(_shelfstruct);
    }
}
