/*
 * Three distinct int constants, valued 0 to 2, grouped as version info types.
 */
package com.huawei.license.adaptivelm;

public class LicVersionInfoType {

    public final static int ALM_FILE_FORMAT_VER = 0;

    public final static int ALM_LIB_VER = 1;

    public final static int ALM_ALG_VER = 2;

}
