/*
 * Adapts BTS3812AC V1R7C03 report data in two ways: it renumbers two frames and checks board slots
 * against a fixed table per frame type. Frame 0xFD becomes 1 and 0xFC becomes 8 through parallel
 * arrays indexed together. These arrays are passed to the board copier and also used to rewrite a
 * card's alarm SRN and to relabel frames. BoardFilter uses its own table,
 * BoardSlotNoFilter_BTS3812ACV17, which marks for removal any board outside its frame's slot range
 * or in a frame type absent from the table. Shelf type 0x80 is translated to RruType 0x31.
 */
package com.huawei.lmtiview.adaptor.service.devmap.nodebdevmap;

import com.huawei.ilmt.extern.service.devmap.devmapcdr.BoardReportStruct;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.FrameReportStruct;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.OperateType;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.ShelfReportStruct;
import com.huawei.iview.templates.devicepanel.model.component.Card;
import com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent;
import com.huawei.iview.util.DebugTracer;

import java.util.HashMap;

/**
 * This class is BTS3812ACV1R7C03 Frame filter implementation.
 */
public class NodeBDevpanelAdaptor_BTS3812ACV1R7C03 extends NodeBDevpanelAdapter {
    /** Class name. */
    private final String sClassName = getClass().getName();

    /** Short class name. */
    private final String sShortClassName = sClassName.substring(sClassName
                .lastIndexOf(".") + 1);

    /** Frame req no. */
    private final short[] FRAME_NO = new short[]{0xFD,0xFC};

    /** Convert frame no. */
    private final short[] CONVERT_FRAME_NO = new short[]{0x01, 0x08};
    
    /** Convert slot no. */
    private final short[] CONVERT_SLOT_NO = new short[]{0x01, 0x01};

    /** Convert frame type. */
    private final short[] CONVERT_FRAMETYPR = new short[]{0xFD, 0xFC};
    
    /** Convert frame position. */
    private final byte[] CONVERT_FRAMEPOS = new byte[]{0x08, 0x09};

    /** Convert frame name. */
    private final String[] CONVERT_FRAMENAME = new String[]{
            "fan.subrack", "climate.monitor.subrack"};
    
    /** CONST:Shelf Type. */
    private final int ShelfType = 0x80;
    
    /** CONST:Rru Shelf parameter. */
    private final int RruType = 0x31;
    
    /** CONST:Shelf1 /Shelf2 Board.Parameter. */
    private final int ShelfNo = -256;
    
    /**
     * Process data.
     * 
     * @param shelfReportStruct ShelfReportStruct.
     */
    @Override
    protected void processData(ShelfReportStruct shelfReportStruct) {
        // Parent processing happens first. The copier then receives the parallel arrays, so
        // FRAME_NO[i] is paired with CONVERT_FRAME_NO[i], CONVERT_SLOT_NO[i],
        // CONVERT_FRAMETYPR[i], CONVERT_FRAMEPOS[i] and CONVERT_FRAMENAME[i].
        super.processData(shelfReportStruct);
        NodeBDevpanelCopyFrame copyFrame = new NodeBDevpanelCopyFrame(
                shelfReportStruct, FRAME_NO, CONVERT_FRAME_NO,
                CONVERT_SLOT_NO, CONVERT_FRAMETYPR, CONVERT_FRAMEPOS,
                CONVERT_FRAMENAME, neInfo);
        copyFrame.copyBoard();
    }

    /**
     * Modify alarm SRN info.
     * @param component DevicePanelComponent
     * @param tabname String
     * @param restrictInfo HashMap
     */
    @Override
    public void getRestrictInfo(DevicePanelComponent component,
            String tabname, HashMap restrictInfo) {
        super.getRestrictInfo(component, tabname, restrictInfo);
        if (component instanceof Card) {
            try {
                // SRN "253" becomes "1" and "252" becomes "8". After a replacement the loop keeps
                // going and reparses the new value, which cannot match the other entry here. A
                // missing or non-numeric SRN makes parseInt throw NumberFormatException, which is
                // logged and leaves the map as it was. Components that are not cards are never
                // changed.
                for (int i = 0; i < FRAME_NO.length; i++) {
                    if (FRAME_NO[i] == Integer.parseInt((String) restrictInfo
                            .get("SRN"))) {
                        restrictInfo.put("SRN", String
                                .valueOf(CONVERT_FRAME_NO[i]));
                    }
                }
            } catch (NumberFormatException e) {
                DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, sClassName,
                        "getRestrictInfo", "SRN is not int.");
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
        if (!(obj instanceof NodeBDevpanelAdaptor_BTS3812ACV1R7C03)) {
            return false;
        }
        return super.equals(obj);
    }

    @Override
    public String toString() {
        return sShortClassName;
    }
    
    /**
     * Post process shelf frame data.
     */
    @Override
    public void postProcessShelfFrameDatas() {
        super.postProcessShelfFrameDatas();
        // For the first entry the key is "128_-256_253" and the label "253" is replaced by "1".
        // Only the non-RRU label is updated in this class.
        for (int i = 0; i < FRAME_NO.length; i++) {
            updateFrameLabel(String.valueOf(ShelfType) + "_"
                    + String.valueOf(ShelfNo) + "_" + String.valueOf(FRAME_NO[i]),
                     String.valueOf(FRAME_NO[i]), String.valueOf(CONVERT_FRAME_NO[i]), false);
        }
    }

    /**
     * Usage to ChangeNodeB_ShelfType.
     * 
     * @param ShelfTypeParam -
     *            Usage to ChangeNodeB_ShelfType
     * @return  shelfTypeVal - 返回转换后的ShelfType
     */
    @Override
    protected int changeShelfType(int ShelfTypeParam) {
        int shelfTypeVal = ShelfTypeParam;
        // Only shelf type 0x80 (128) maps to 0x31; all other values are passed to the parent's
        // changeShelfNo.
        if (ShelfType == ShelfTypeParam) {
            shelfTypeVal = RruType;       
        } else {
            shelfTypeVal = super.changeShelfNo(ShelfTypeParam);
        }
        return shelfTypeVal;
    }
    
    /**
     * BTS3812AC V1R7C03 board filter.
     * 
     * @param frame
     *            FrameReportStruct
     */
    @Override
    protected void BoardFilter(FrameReportStruct frame) {
        BoardReportStruct[] boards = frame.boards;
        // Each board gets the inherited type filter and then this class's own slot table; no other
        // slot check is called here.
        for (int i = 0; i < boards.length; i++) {
            BoardTypeFilter(boards[i]);
            BoardSlotNoFilter_BTS3812ACV17(frame.frameType, boards[i]);
        }
    }
    
    /**
     * Board slot number filter. Boards of unlisted frame types are removed too.
     * 
     * @param frameType -
     *            frame type
     * @param board -
     *            board report struct
     */
    protected void BoardSlotNoFilter_BTS3812ACV17(int frameType, BoardReportStruct board) {
        boolean returnValue = true;
        // Allowed slots per frame type: 161 and 172 take 0-1, 162 takes 0-17, 165, 166 and 168
        // take only 0, 167 takes 0-7, and 169 and 170 take 0-5. For example, a board in slot 18 of
        // frame type 162 is rejected.
        switch (frameType) {
        case 161:
            if (!((board.slotNo >= 0) && (board.slotNo <= 1))) {
                returnValue = false;
            }
            break;   
        case 162:
            if (!((board.slotNo >= 0) && (board.slotNo <= 17))) {
                returnValue = false;
            }
            break;
        case 165:
            if (!(board.slotNo == 0)) {
                returnValue = false;
            }
            break;
        case 166:            
            if (!(board.slotNo == 0)) {
                returnValue = false;
            }
            break;
        case 167:
            if (!((board.slotNo >= 0) && (board.slotNo <= 7))) {
                returnValue = false;
            }
            break;
        case 168:            
            if (!(board.slotNo == 0)) {
                returnValue = false;
            }
            break;
        case 169:
            if (!((board.slotNo >= 0) && (board.slotNo <= 5))) {
                returnValue = false;
            }
            break;
        case 170:
            if (!((board.slotNo >= 0) && (board.slotNo <= 5))) {
                returnValue = false;
            }
            break;
        case 172:
          if (!((board.slotNo >= 0) && (board.slotNo <= 1))) {
              returnValue = false;
          }
          break;
        // A frame type absent from the table rejects every board in it. A new frame type must be
        // added here for its boards to keep their operation type.
        default:
            returnValue = false;
            break;
        }
        if (!returnValue) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, sShortClassName,
                    "BoardSlotNoFilter(int frameType, BoardReportStruct board)",
                    "frameType:" + String.valueOf(frameType) + " board.slotNo:"
                            + String.valueOf(board.slotNo) + " is error!");
            
            // Rejected boards stay in the frame's array; only their operation type is changed to
            // REMOVE_OPERATE.
            board.opType = OperateType.REMOVE_OPERATE;
        }
    } 
}
