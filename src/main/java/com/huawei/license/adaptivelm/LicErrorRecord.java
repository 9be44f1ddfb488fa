package com.huawei.license.adaptivelm;

/**
 * ALM error record
 *
 */
public class LicErrorRecord {

    /**
     * error no
     */
    public int errorNo;

    /**
     * error level
     */
    public int errorLevel;
}
