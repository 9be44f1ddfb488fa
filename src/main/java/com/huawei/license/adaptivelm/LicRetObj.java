package com.huawei.license.adaptivelm;

/**
 * ALM return value, filled by AdaptiveLMGetLicenseInfo
 *
 */
public class LicRetObj {

    /**
     * data of the licence item
     */
    public byte[] data;
}
