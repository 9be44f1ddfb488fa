/*
 * Plain IDL data holder for a report made of a shelf array and a fault array, which
 * ParticularReportStructHelper marshals in that order.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

import org.omg.CORBA.portable.IDLEntity;

public final class ParticularReportStruct
    implements IDLEntity
{

    public ParticularReportStruct()
    {
    }

    public ParticularReportStruct(ShelfReportStruct shelfs[], FaultReportStruct faults[])
    {
        this.shelfs = shelfs;
        this.faults = faults;
    }

    public ShelfReportStruct shelfs[];
    public FaultReportStruct faults[];
}
