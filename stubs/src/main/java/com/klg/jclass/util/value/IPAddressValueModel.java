/*
 * Stand-in for the outside library package com.klg.jclass.util.value, which can't be had.
 * Written from its callers (IPTableCellEditor): a value model holding a JCIPAddress.
 */
package com.klg.jclass.util.value;

import com.klg.jclass.util.JCIPAddress;

public class IPAddressValueModel extends MutableValueModel
{
    public IPAddressValueModel()
    {
        super(JCIPAddress.class, null);
    }
}
