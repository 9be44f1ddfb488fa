/*
 * Adapts BBU3806 V1R7C03 device-panel report data by overriding two hooks of NodeBDevpanelAdapter.
 * BoardFilter runs the inherited type filter on each board of a frame, then a slot range check.
 * Boards outside the range are marked with REMOVE_OPERATE rather than deleted from the array.
 * setFrameNoChange shifts one band of negative frame positions into a positive range. The slot
 * check reads neInfo and lmtDevpanelAdapterXMLInterface from the parent, so both must be set
 * before filtering runs.
 */
package com.huawei.lmtiview.adaptor.service.devmap.nodebdevmap;

import com.huawei.ilmt.extern.service.devmap.devmapcdr.BoardReportStruct;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.FrameReportStruct;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.OperateType;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.ShelfReportStruct;
import com.huawei.ilmt.extern.service.devmap.util.LmtDevpanelUtilities;
import com.huawei.iview.util.DebugTracer;

/**
 * This class is BBU3806V1R7C03 Board filter implementation 
 */
public final class NodeBDevpanelAdaptor_BBU3806V1R7C03 extends NodeBDevpanelAdapter{
    /** Class name. */
    private final String sClassName = getClass().getName();

    /** Short class name. */
    private final String sShortClassName = sClassName.substring(sClassName
                                                .lastIndexOf(".") + 1);

    /**
     * Board filter.
     * 
     * @param frame
     *            FrameReportStruct
     */
    @Override
    protected void BoardFilter(FrameReportStruct frame) {
        BoardReportStruct[] boards = frame.boards;
        // Type filtering runs before the slot check for each board, and both change the same
        // struct in place; an empty boards array leaves the frame untouched.
        for (int i = 0; i < boards.length; i++) {
            BoardTypeFilter(boards[i]); 
            BoardSlotNoFilter(frame.frameType, boards[i]);            
        }
    }
    
    /**
     * Board slot number filter.
     * 
     * @param frameType -
     *            frame type
     * @param board -
     *            board report struct
     */
    protected void BoardSlotNoFilter(int frameType, BoardReportStruct board) {
        boolean returnValue = true;
        int slotNo = board.slotNo;
        DebugTracer.trace(DebugTracer.DEBUG_TRACE, sShortClassName,
                "BoardSlotNoFilter(int frameType, BoardReportStruct board)",
                "frameType:" + frameType);        
        String frameName = lmtDevpanelAdapterXMLInterface.getFrameName(frameType);
        // The slot limit comes from the panel layout for the frame's name. With 8 front boards and
        // a back side the limit becomes 16, so slots 0 to 15 pass and slot 16 is marked. A count
        // of 0 rejects every slot.
        int maxSlotNo = LmtDevpanelUtilities.getDevpanelPanel(neInfo)
                .getFrameHasFrontBoardCount(frameName);
        if (lmtDevpanelAdapterXMLInterface.isHasBack(frameName)) {
            maxSlotNo = maxSlotNo * 2;
        }     
        if(slotNo < 0 || slotNo > maxSlotNo - 1){
            returnValue = false;
        }
        if (!returnValue) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, sShortClassName,
                    "BoardSlotNoFilter(int frameType, BoardReportStruct board)",
                    "frameType:" + String.valueOf(frameType) + " board.slotNo:"
                            + String.valueOf(board.slotNo) + "is error!");
            // The board stays in the frame's array; only its operation type changes.
            board.opType = OperateType.REMOVE_OPERATE;            
        }
    }  

    /**
     * Sets the frame no to change, change parentId of board.
     *
     * @param shelfReportStruct the new frame no to change
     */
    @Override
    protected void setFrameNoChange(ShelfReportStruct shelfReportStruct) {
        for (int i = 0; i < shelfReportStruct.frames.length; i++) {
            // Positions -56 through -51 move up by 108 to 52 through 57, so -53 becomes 55; all
            // other positions are left as they are.
            if (shelfReportStruct.frames[i].framePos >= -56
                    && shelfReportStruct.frames[i].framePos <= -51) {
                shelfReportStruct.frames[i].framePos += 108;
            }
        }
    } 

    
    /**
     * equals.
     * 
     * @param obj - equals
     * @return boolean - equals 
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any other class, including a different adaptor subclass, is unequal, and only then is
        // the parent comparison consulted.
        if (!(obj instanceof NodeBDevpanelAdaptor_BBU3806V1R7C03)) {
            return false;
        }
        return super.equals(obj);
    }

    @Override
    public String toString() {
        return sShortClassName;
    }
}
