/*
 * Distinct integer codes 1 to 6 for connection and session states, compared as plain ints.
 */
package com.huawei.ilmt.framework.login;

public class Status
{


    public static final int WANT_EXIT = 1;


    public static final int OFFLINE = 2;

    public static final int ONLINE = 3;

    public static final int PROCEEDING_LOGOUT = 4;

    public static final int CONNECTING = 5;
    
    
    public static final int DISCONNECTED = 6;

}
