/*
 * Plain IDL struct of login data: three strings, a byte, a short and two String arrays, held in
 * public fields with no checks.
 */
package com.huawei.imapm.stub;

import org.omg.CORBA.portable.IDLEntity;

public final class UserLogin implements IDLEntity {
    // instance variables
    public String UserName;
    public String Password;
    public String Ipaddress;
    public byte Language;
    public short NeedAuth;
    public String[] CommonInfoSeq;
    public String[] CustomInfoSeq;

    // constructors
    public UserLogin() {
    }

    /**
     * Stores each argument as given; the two arrays are shared with the caller, not copied.
     */
    public UserLogin(String a_UserName, String a_Password, String a_Ipaddress, byte a_Language, short a_NeedAuth, String[] a_CommonInfoSeq, String[] a_CustomInfoSeq) {
        UserName = a_UserName;
        Password = a_Password;
        Ipaddress = a_Ipaddress;
        Language = a_Language;
        NeedAuth = a_NeedAuth;
        CommonInfoSeq = a_CommonInfoSeq;
        CustomInfoSeq = a_CustomInfoSeq;
    }
}
