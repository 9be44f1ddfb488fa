/*
 * Plain IDL struct holding one NamedValue array, which RunningProfileHelper encodes as a
 * NamedValue sequence.
 */
package com.huawei.imapm.stub;

import org.omg.CORBA.portable.IDLEntity;

public final class RunningProfile implements IDLEntity {
    // instance variables
    public NamedValue[] ProfileValue;

    // constructors
    public RunningProfile() {

    }

    public RunningProfile(NamedValue[] a_ProfileValue) {
        ProfileValue = a_ProfileValue;
    }
}
