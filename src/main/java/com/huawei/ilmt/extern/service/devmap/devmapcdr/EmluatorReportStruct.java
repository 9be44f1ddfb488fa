/*
 * Plain data holder matching the IDL struct EmluatorReportStruct; EmluatorReportStructHelper reads
 * and writes its three fields in declaration order.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

/**
 * IDL:EmluatorReportStruct:1.0
 */
final public class EmluatorReportStruct
    implements org.omg.CORBA.portable.IDLEntity
{
        public short shelfType;
        public short shelfNo;
        public FrameReportStruct frame;

        /**
         * Leaves frame null and both shorts at zero.
         */
        public EmluatorReportStruct()
        {
        }

        public EmluatorReportStruct(
                short shelfType, 
                short shelfNo, 
                FrameReportStruct frame)
        {
                this.shelfType = shelfType;
                this.shelfNo = shelfNo;
                this.frame = frame;
        }
}
