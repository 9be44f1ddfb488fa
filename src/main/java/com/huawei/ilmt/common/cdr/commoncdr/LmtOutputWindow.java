package com.huawei.ilmt.common.cdr.commoncdr;

import org.omg.CORBA.portable.IDLEntity;

/**
 * IDL struct that opens (2 asks for the port, 0 opens) or closes an output page on the agent for the user.
 * The order of the fields on the wire is taken from the order in which the callers fill them.
 */
public final class LmtOutputWindow implements IDLEntity {

    public String UserName;
    public String Password;
    public String UserType;
    public String EncryptPwd;
    public String[] CustomInfoSeq;
    public short Language;
    public String Ipaddress;
    public short ThroughProxy;
    public String NEIpAddress;
    public String Obligate;
    public short OpenOrClose;

    public LmtOutputWindow() {
    }

    public LmtOutputWindow(String UserName, String Password, String UserType, String EncryptPwd, String[] CustomInfoSeq, short Language, String Ipaddress, short ThroughProxy, String NEIpAddress, String Obligate, short OpenOrClose) {
        this.UserName = UserName;
        this.Password = Password;
        this.UserType = UserType;
        this.EncryptPwd = EncryptPwd;
        this.CustomInfoSeq = CustomInfoSeq;
        this.Language = Language;
        this.Ipaddress = Ipaddress;
        this.ThroughProxy = ThroughProxy;
        this.NEIpAddress = NEIpAddress;
        this.Obligate = Obligate;
        this.OpenOrClose = OpenOrClose;
    }

}
