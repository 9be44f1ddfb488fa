/*
 * Defines the content-type codes given as iContentType when building restriction info.
 */
package com.huawei.ilmt.extern.common.util.od;

public interface RestrictInfoInterface
{
    public static final int REPORTHEADER_VALUE_TYPE = 1;

    public static final int PARAMNAME_VALUE_TYPE = 2;

}
