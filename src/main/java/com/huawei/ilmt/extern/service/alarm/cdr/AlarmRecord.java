package com.huawei.ilmt.extern.service.alarm.cdr;

import org.omg.CORBA.portable.IDLEntity;

/**alarm record information class*/
public final class AlarmRecord implements IDLEntity
{
    /**
     * These are public fields with no validation. The no-argument constructor leaves the strings
     * and arrays null and the numbers zero.
     */
    public int AlarmID;
    public String AlarmName;
    public int AlarmSerial;

    /**
     *  the system alarm No. indicates the raised sequence
     */
    public int AlarmSyncNo;

    /**
     * These four values are Java bytes, so each is limited to the range -128 to 127.
     */
    public byte AlarmCategory;
    public byte AlarmType;
    public byte ClearType;
    public byte AlarmSeverity;

    /**
     * time the alarm was raised
     */
    public String raiseTime;
    /**
     * Both arrays are kept by reference and may be null or empty.
     */
    public NamedValue[] FDN;
    public NamedValue[] ExtInfo;

    /** The location of the alarm generation */
    public String AlarmLocation;

    /**
     * alarm init
     */
    public AlarmRecord ()
    {
    }
    /**
     * alarm init
     *
     * @param AlarmID alarm id
     * @param AlarmName alarm information
     * @param AlarmSerial the sequence number the alarm producer generated
     * @param AlarmSyncNo the system alarm No. indicates the raised sequence
     * @param AlarmCategory alarm category
     * @param AlarmType alarm type
     * @param ClearType clear alarm type
     * @param AlarmSeverity alarm severity
     * @param raiseTime time the alarm was raised
     * @param FDN the full distinguished name
     * @param ExtInfo extended information
     * @param AlarmLocation location of the alarm generation
     */
    public AlarmRecord (final int AlarmID, final String AlarmName, final int AlarmSerial, final int AlarmSyncNo,
                        final byte AlarmCategory, final byte AlarmType, final byte ClearType, final byte AlarmSeverity,
                        final String raiseTime, final NamedValue[] FDN, final NamedValue[] ExtInfo, final String AlarmLocation)
    {
        // Every argument is stored as given. Strings and arrays are not copied or checked for
        // null.
        this.AlarmID = AlarmID;
        this.AlarmName = AlarmName;
        this.AlarmSerial = AlarmSerial;
        this.AlarmSyncNo = AlarmSyncNo;
        this.AlarmCategory = AlarmCategory;
        this.AlarmType = AlarmType;
        this.ClearType = ClearType;
        this.AlarmSeverity = AlarmSeverity;
        this.raiseTime = raiseTime;
        this.FDN = FDN;
        this.ExtInfo = ExtInfo;
        this.AlarmLocation = AlarmLocation;
    }
}
