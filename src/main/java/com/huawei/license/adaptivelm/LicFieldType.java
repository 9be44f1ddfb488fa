package com.huawei.license.adaptivelm;

/**
 * file information
 * alm type  such as
 * ITEM_SERVICE_AUTH_TYPE=SINGLE
 * ITEM_SERVICE_ESN=xxxx xxxx xxxx xxxx
 */
public class LicFieldType {

    /**
     * service auth type,such as single mutli floating
     */
    public final static int ITEM_SERVICE_AUTH_TYPE = 0;

    /**
     * service esn
     */
    public final static int ITEM_SERVICE_ESN = 1;

    /**
     * service software maintain expires time
     */
    public final static int ITEM_SERVICE_SWM_TIME = 2;

    /**
     * service hardware maintain expires time
     */
    public final static int ITEM_SERVICE_HWM_TIME = 3;

    /**
     * service software update time
     */
    public final static int ITEM_SERVICE_SFUPDATE_TIME = 4;

    /**
     * features auth type
     */
    public final static int ITEM_FEATURE_AUTH_TYPE = 5;

    /**
     * features esn
     */
    public final static int ITEM_FEATURE_ESN = 6;

    /**
     * features run time
     */
    public final static int ITEM_FEATURE_RUN_TIME = 7;

    /**
     * features trial days
     */
    public final static int ITEM_FEATURE_TRIAL_DAYS = 8;

    /**
     * the resource id list
     */
    public final static int ITEM_RESOURCE = 9;

    /**
     * the function control id list
     */
    public final static int ITEM_FUNCTION = 10;

    /**
     * the file info
     */
    public final static int ITEM_COMMENT = 11;

    /**
     * copyright
     */
    public final static int ITEM_COPYRIGHT = 12;

    /**
     * file serials number
     */
    public final static int ITEM_FILE_SN = 13;

    /**
     * who generate alm
     */
    public final static int ITEM_FILE_CREATOR = 14;

    /**
     * alm create time
     */
    public final static int ITEM_FILE_CREATETIME = 15;

    /**
     * countrys info
     */
    public final static int ITEM_COUNTRY = 16;

    /**
     * carrier flag
     */
    public final static int ITEM_CARRIER = 17;

    /**
     * office flag
     */
    public final static int ITEM_OFFICE = 18;

}
