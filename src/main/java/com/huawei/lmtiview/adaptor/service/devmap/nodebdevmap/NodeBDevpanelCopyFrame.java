package com.huawei.lmtiview.adaptor.service.devmap.nodebdevmap;

import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.BoardReportStruct;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.FrameReportStruct;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.OperateType;
import com.huawei.ilmt.extern.service.devmap.devmapcdr.ShelfReportStruct;
import com.huawei.ilmt.extern.service.devmap.util.LmtDevpanelResource;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.util.DebugTracer;

/**
 * copy board if apart from devpanel main frame
 *
 */
public class NodeBDevpanelCopyFrame { 
    //original ShelfReportStruct
    ShelfReportStruct shelfReportStruct = null;
    //destination frame no
    private short [] FRAME_NO = null;
    /**
     * All the arrays are read in step by the same index: the first pass loops over
     * CONVERT_FRAME_NO and the second over FRAME_NO, reading every other array at that index. They
     * must all be the same length, or an index goes out of bounds.
     */
    private short [] CONVERT_FRAME_NO = null;
    private short [] CONVERT_SLOT_NO = null;
    private short [] CONVERT_FRAMETYPR = null;
    private byte [] CONVERT_FRAMEPOS = null;
    private String [] CONVERT_FRAMENAME = null;
    private LmtNEInfo neInfo = null;

    /**
     * Only the references are stored. copyBoard changes the given ShelfReportStruct in place, so
     * the caller sees the new frames and boards.
     */
    public NodeBDevpanelCopyFrame(ShelfReportStruct _shelfReportStruct, short [] _FRAME_NO,
            short [] _CONVERT_FRAME_NO,short [] _CONVERT_SLOT_NO,short [] _CONVERT_FRAMETYPR,
            byte [] _CONVERT_FRAMEPOS,String [] _CONVERT_FRAMENAME, LmtNEInfo _neInfo) {     
        this.shelfReportStruct = _shelfReportStruct;
        this.FRAME_NO = _FRAME_NO;
        this.CONVERT_FRAME_NO = _CONVERT_FRAME_NO;
        this.CONVERT_SLOT_NO = _CONVERT_SLOT_NO;
        this.CONVERT_FRAMETYPR = _CONVERT_FRAMETYPR;
        this.CONVERT_FRAMEPOS = _CONVERT_FRAMEPOS;
        this.CONVERT_FRAMENAME = _CONVERT_FRAMENAME;
        this.neInfo = _neInfo;
    }

    /**
     * copy the board from the original frame to the frame located in another position only for devpanel
     */
    public void copyBoard() {
        // If any input is null, copyBoard logs at level 3 and does nothing.
        if(null == shelfReportStruct 
                || null == FRAME_NO 
                || null == CONVERT_FRAME_NO
                || null == CONVERT_SLOT_NO
                || null == CONVERT_FRAMETYPR
                || null == CONVERT_FRAMEPOS
                || null == CONVERT_FRAMENAME
                || null == neInfo) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "NodeBDevpanelCopyFrame", "copyBoard",
                    "some parameters are null.");
            return;
        }

        //Firstly,traverse all the frame to find out the frame which is located in another position,
        //and create a new one
        for (int i = 0; i < shelfReportStruct.frames.length; i++){
            // The bound on frames.length is read again on each pass, so frames that addShelf
            // appends are also visited by this loop.
            for (int indexConvertBorad = 0; indexConvertBorad < 
            CONVERT_FRAME_NO.length; indexConvertBorad++){
                if(CONVERT_FRAME_NO[indexConvertBorad] == 
                    shelfReportStruct.frames[i].frameNo){
                    // For each source frame whose number is in CONVERT_FRAME_NO, an empty frame
                    // numbered FRAME_NO[index] is built. It inherits the source frame's opType,
                    // temperature and fanState.
                    FrameReportStruct frame = createNewFrame(indexConvertBorad);
                    frame.opType = shelfReportStruct.frames[i].opType;
                    frame.temperature = shelfReportStruct.frames[i].temperature;
                    frame.fanState = shelfReportStruct.frames[i].fanState;
                    // addShelf replaces any frame that already has this number, so the destination
                    // frame starts the second pass with no boards.
                    addShelf(shelfReportStruct,frame);             
                }
            }
        }

        //Secondly,traverse all the convert board to copy it
        //to the frame which is located in another position
        for(int indexConvertBorad  = 0; indexConvertBorad  < FRAME_NO.length; indexConvertBorad ++) {
            FrameReportStruct moveFrame = null;
            BoardReportStruct moveBoard = null;
            int iStart = 0;

            //Search the frame and board which you need move
            for(int i = 0; i < shelfReportStruct.frames.length; i++) {
                // There is no break, so if several frames share the number, the last one wins.
                if(shelfReportStruct.frames[i].frameNo == FRAME_NO[indexConvertBorad]) {
                    moveFrame = shelfReportStruct.frames[i];
                }
                if( shelfReportStruct.frames[i].frameNo == 
                    CONVERT_FRAME_NO[indexConvertBorad]) {
                    // The break only leaves the board loop. A later frame with the same number can
                    // still overwrite moveBoard and iStart.
                    for(int j = 0; j < shelfReportStruct.frames[i].boards.length; j++) {
                        if( shelfReportStruct.frames[i].boards[j].slotNo == 
                        CONVERT_SLOT_NO[indexConvertBorad]) {
                            moveBoard = shelfReportStruct.frames[i].boards[j];
                            //frame with uncertain frame no goes forwards to find the destination frame
                            iStart = i;
                            break;
                        }
                    }
                }
            }

            //Add the board moved to the frame
            if(null != moveBoard) { 
                //Search the destination frame
                if(null == moveFrame){
                    moveFrame = searchFrame(shelfReportStruct,FRAME_NO[indexConvertBorad],
                            iStart + 1,indexConvertBorad);
                }
                //Create the destination frame
                if(null == moveFrame){
                    // This runs only when no frame has the destination number. The new frame joins
                    // the shelf only if addBoard succeeds.
                    moveFrame = createNewFrame(indexConvertBorad);
                }
                //Add the moved board to the frame
                if(!addBoard(moveFrame, moveBoard)) {
                    DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "NodeBDevpanelCopyFrame", "copyBoard",
                            "!addBoard(moveFrame, moveBoard).");
                }else{
                    //Add the frame to the shelf
                    if(!addShelf(shelfReportStruct,moveFrame)){
                        DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "NodeBDevpanelCopyFrame", "copyBoard",
                                "addShelf(shelfReportStruct, moveFrame).");
                    }

                }
            }
        }
    }

    /**
     * search the frame by frame number
     * @param _shelfReportStruct shelf report struct
     * @param _FrameNo frame number
     * @param iStart search the frame from the iStart
     * @param indexConvertBorad index into the convert arrays
     * @return matched frame.return by null, if none found
     */
    private FrameReportStruct searchFrame(ShelfReportStruct _shelfReportStruct,
        int _FrameNo,int iStart,int indexConvertBorad){
        FrameReportStruct moveFrame = null;
        // This returns the first frame at or after iStart with number FRAME_NO[indexConvertBorad].
        // It returns null when iStart is at or past the end.
        for(int i = iStart; i < _shelfReportStruct.frames.length; i++) {
            if( _shelfReportStruct.frames[i].frameNo == FRAME_NO[indexConvertBorad]) {
                moveFrame = _shelfReportStruct.frames[i];
                break;
            }
        }
        return moveFrame;
    }

    /**
     * search the frame by frame number
     * @param _shelfReportStruct shelf report struct
     * @param _FrameNo frame number
     * @param indexConvertBorad index into the convert arrays
     * @return matched frame.return by null, if none found
     */
    private FrameReportStruct searchFrame(ShelfReportStruct _shelfReportStruct,int _FrameNo,
        int indexConvertBorad){
        return searchFrame(_shelfReportStruct, _FrameNo, 0, indexConvertBorad);
    }

    /**
     * add board to the frame
     * @param moveFrame the frame moved
     * @param moveBoard the board moved
     * @return true:operation is a success
     */
    private boolean addBoard(FrameReportStruct moveFrame,BoardReportStruct moveBoard) {
        if(null == moveFrame || null == moveBoard) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "NodeBDevpanelCopyFrame", "addBoard",
                    "null == moveFrame || null == moveBoard.");
            return false;
        }

        if(null == moveFrame.boards) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "NodeBDevpanelCopyFrame", "addBoard",
                    "null == moveFrame.boards.");
            return false;
        }

        // Scalar fields are copied into a new board. Ports are not carried over, so the copy
        // always has none.
        BoardReportStruct b = new BoardReportStruct();
        b.opType = moveBoard.opType;
        b.slotNo = moveBoard.slotNo;
        b.boardType = moveBoard.boardType;
        b.boardState = moveBoard.boardState;
        b.moduleNo = moveBoard.moduleNo;
        b.reserve = moveBoard.reserve;
        b.ports = null;
        b.boardAlarm = moveBoard.boardAlarm;
        b.boardState = moveBoard.boardState;

        // The array grows by one on each add. With 3 boards a 4-slot array is made and the copy
        // goes to index 3. Slot numbers are not checked, so adding the same board twice gives two
        // boards in one slot.
        int boardLen = moveFrame.boards.length;
        BoardReportStruct[] bs = new BoardReportStruct[boardLen + 1];
        System.arraycopy(moveFrame.boards, 0, bs, 0, boardLen);
        bs[boardLen] = b;
        moveFrame.boards = bs;
        return true;
    }

    /**
     * add frame to the shelf
     * @param _shelfReportStruct shelf report struct
     * @param moveFrame the frame moved
     * @return true:operation is a success
     */
    private boolean addShelf(ShelfReportStruct _shelfReportStruct,FrameReportStruct moveFrame) {
        if(null == _shelfReportStruct || null == moveFrame) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "NodeBDevpanelCopyFrame", "addShelf",
                    "null == shelfReportStruct || null == moveFrame.");
            return false;
        }

        if(null == _shelfReportStruct.frames) {
            DebugTracer.trace(DebugTracer.SOFTWARE_ERROR, "NodeBDevpanelCopyFrame", "addShelf",
                    "null == shelfReportStruct.frames.");
            return false;
        }

        //if the frame to be added aleady exists in shelf,we replace it with current one and return affirmativity
        for(int i = 0; i < _shelfReportStruct.frames.length; i++) {
            // Only the first frame with the same number is replaced, and its old boards are lost
            // with it.
            if(moveFrame.frameNo == _shelfReportStruct.frames[i].frameNo) {
                _shelfReportStruct.frames[i] = moveFrame;
                return true;
            }
        }

        // With 5 frames a 6-slot array is made and the new frame goes to index 5.
        FrameReportStruct[] frameReportStructOld = _shelfReportStruct.frames;
        //copy frames to a new FrameReportStruct array
        _shelfReportStruct.frames = new FrameReportStruct[frameReportStructOld.length + 1];
        System.arraycopy(frameReportStructOld, 0, _shelfReportStruct.frames, 0, 
            frameReportStructOld.length);
        //add a new frame to the end
        _shelfReportStruct.frames[frameReportStructOld.length] = moveFrame;

        return true;
    }

    /**
     * create a new frame ,if destination frame is not exists
     * @param indexConvertBorad index into the convert arrays
     * @return the frame created
     */
    private FrameReportStruct createNewFrame(int indexConvertBorad) {
        LmtResourceBundle res = LmtDevpanelResource.getRes(neInfo);
        FrameReportStruct moveFrame = new FrameReportStruct();
        moveFrame.opType = OperateType.ADD_OPERATE;
        moveFrame.frameNo = FRAME_NO[indexConvertBorad];
        moveFrame.frameType = CONVERT_FRAMETYPR[indexConvertBorad];
        // CONVERT_FRAMENAME holds resource keys, not display names. The shown name comes from the
        // NE's resource bundle.
        moveFrame.frameName = 
            res.getString(CONVERT_FRAMENAME[indexConvertBorad]);
        moveFrame.framePos = CONVERT_FRAMEPOS[indexConvertBorad];
        // The first pass overwrites these start values with the source frame's. Frames made in the
        // second pass keep them.
        moveFrame.temperature = 0;
        moveFrame.fanState = 9;
        moveFrame.boards = new BoardReportStruct[0];
        return moveFrame;
    }
}
