/*
 * Data record pairing one name string with a string array, marshalled by PairPropertyHelper in
 * declaration order.
 */
package com.huawei.imapm.stub;

import org.omg.CORBA.portable.IDLEntity;

public final class PairProperty implements IDLEntity {
    public String Name;

    public String[] Values;

    public PairProperty() {
    }

    public PairProperty(String Name_, String[] Values_) {
        Name = Name_;
        Values = Values_;
    }
}
