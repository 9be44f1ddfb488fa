/*
 * Adapts BTS3806A V1R6 report data by renumbering frame 0xFD (253) to 4 in three places: copied
 * board data, the alarm SRN restriction info of cards, and frame labels. The mapping lives in
 * parallel arrays indexed together, so FRAME_NO[i] pairs with CONVERT_FRAME_NO[i],
 * CONVERT_SLOT_NO[i] and the other arrays, and any edit must keep their lengths equal.
 * changeShelfType also translates shelf type 0x40 to a separate RRU value.
 */
package com.huawei.lmtiview.adaptor.service.devmap.nodebdevmap;

import com.huawei.ilmt.extern.service.devmap.devmapcdr.ShelfReportStruct;
import com.huawei.iview.templates.devicepanel.model.component.Card;
import com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent;
import com.huawei.iview.util.DebugTracer;

import java.util.HashMap;

/**
 * This class is BTS3806AV1R6 Frame filter implementation.
 */
public class NodeBDevpanelAdaptor_BTS3806AV1R6 extends NodeBDevpanelAdapter {
    /** Class name. */
    private final String sClassName = getClass().getName();

    /** Short class name. */
    private final String sShortClassName = sClassName.substring(sClassName
                .lastIndexOf(".") + 1);

    /** Frame req no. */
    private final short[] FRAME_NO = new short[]{0xFD, 0xFD};

    /** Convert frame no. */
    private final short[] CONVERT_FRAME_NO = new short[]{0x04, 0x04};
    
    /** Convert slot no. */
    private final short[] CONVERT_SLOT_NO = new short[]{0x04, 0x05};

    /** Convert frame type. */
    private final short[] CONVERT_FRAMETYPR = new short[]{0xFD, 0xFD};
    
    /** Convert frame position. */
    private final byte[] CONVERT_FRAMEPOS = new byte[]{0x09, 0x09};

    /** Convert frame name. */
    private final String[] CONVERT_FRAMENAME = new String[]{
            "linear.power.amplifier.subrack", "linear.power.amplifier.subrack"};
    
    /** CONST:Shelf Type. */
    private final int ShelfType = 0x40;
    
    /** CONST:Rru Shelf parameter. */
    private final int RruType = ShelfType - 0x1F;
    
    /** CONST:Shelf1 /Shelf2 Board.Parameter. */
    private final int ShelfNo = -256;
    
    /**
     * Process data.
     * 
     * @param shelfReportStruct ShelfReportStruct.
     */
    @Override
    protected void processData(ShelfReportStruct shelfReportStruct) {
        // Parent processing runs first, so the frame copy works on the already processed shelf.
        // The copier receives all six parallel arrays together with neInfo.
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
                // An SRN of "253" becomes "4". The SRN is reparsed on every pass, so after a
                // replacement the second entry is compared against "4" and does not match. A
                // missing SRN gives parseInt a null string, which it rejects with
                // NumberFormatException; that case is logged and the map is left unchanged.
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
        if (!(obj instanceof NodeBDevpanelAdaptor_BTS3806AV1R6)) {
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
        // The key joins shelf type, shelf number and frame number with underscores, e.g.
        // "64_-256_253", and the label "253" is replaced by "4". Both entries hold the same
        // values, so each pass updates the same key.
        for (int i = 0; i < FRAME_NO.length; i++) {
            updateFrameLabel(String.valueOf(ShelfType) + "_"
                    + String.valueOf(ShelfNo) + "_" + String.valueOf(FRAME_NO[i]),
                     String.valueOf(FRAME_NO[i]), String
                            .valueOf(CONVERT_FRAME_NO[i]), false);
            // Same label update with the RRU flag set
            updateFrameLabel(String.valueOf(ShelfType) + "_"
                    + String.valueOf(ShelfNo) + "_" + String.valueOf(FRAME_NO[i]),
                     String.valueOf(FRAME_NO[i]), String
                            .valueOf(CONVERT_FRAME_NO[i]), true);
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
        // Only shelf type 0x40 maps to RruType, which is 0x40 - 0x1F = 0x21 (33); every other
        // value goes through the parent's changeShelfNo.
        if (ShelfType == ShelfTypeParam) {
            shelfTypeVal = RruType;       
        } else {
            shelfTypeVal = super.changeShelfNo(ShelfTypeParam);
        }
        return shelfTypeVal;
    }
}
