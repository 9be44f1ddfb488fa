package com.huawei.license.adaptivelm;

/**
 * print level
 */
public class LicPrintLevel {

    /**
     * Level 0:Corresponding to the value of 0
     */
    public final static int PRINT_NONE = 0;
    /**
     * Level 1:Corresponding to the value of 1
     */
    public final static int PRINT_LOG = 1;

    /**
     * Level 2:Corresponding to the value of 2
     */
    public final static int PRINT_DEBUG = 2;

    /**
     * Level 3:Corresponding to the value of 3
     */
    public final static int PRINT_TRACE = 3;

    /**
     * Level 4:Corresponding to the value of 4
     */
    public final static int PRINT_FUNC_TRACE = 4;

}
