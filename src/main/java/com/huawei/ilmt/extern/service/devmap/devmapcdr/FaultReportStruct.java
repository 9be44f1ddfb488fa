/*
 * Plain data holder for one fault report entry: ten public fields hold shelf, frame, slot and
 * board values plus shelf and frame names. FaultReportArrayHelper hands each element to
 * FaultReportStructHelper for marshalling.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

/**
 * IDL:FaultReportStruct:1.0
 */
final public class FaultReportStruct
    implements org.omg.CORBA.portable.IDLEntity
{
        public short shelfType;
        public short shelfNo;
        public String shelfName;
        public short frameNo;
        public short frameType;
        public String frameName;
        public byte slotNo;
        public byte reserve;
        public short boardType;
        public byte boardState;

        /**
         * Leaves both names null and every numeric field at zero.
         */
        public FaultReportStruct()
        {
        }

        /**
         * Takes all ten values in field declaration order and stores them unchanged, including
         * null names.
         */
        public FaultReportStruct(
                short shelfType, 
                short shelfNo, 
                String shelfName, 
                short frameNo, 
                short frameType, 
                String frameName, 
                byte slotNo, 
                byte reserve, 
                short boardType, 
                byte boardState)
        {
                this.shelfType = shelfType;
                this.shelfNo = shelfNo;
                this.shelfName = shelfName;
                this.frameNo = frameNo;
                this.frameType = frameType;
                this.frameName = frameName;
                this.slotNo = slotNo;
                this.reserve = reserve;
                this.boardType = boardType;
                this.boardState = boardState;
        }
}
