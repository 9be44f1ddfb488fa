/*
 * Sort option that orders SParaItem entries by ascending iParaOrder, with its label read from the
 * compare_normal resource key.
 */
package com.huawei.ilmt.common.util.configpanel.compare;

import com.huawei.ilmt.common.util.commstruct.SParaItem;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;

public class ODNormal extends Normal
{
    public ODNormal()
    {
        name = LmtResourceBundle.getLmtResBundle("ilmtcommon/configpanel")
                .getString("compare_normal");
    }

    public int compare(Object o1, Object o2)
    {
        SParaItem p1 = (SParaItem)o1;
        SParaItem p2 = (SParaItem)o2;
        Integer v1 = new Integer(p1.iParaOrder);
        Integer v2 = new Integer(p2.iParaOrder);
        // For example, orders 2 and 5 give a negative result, which places the first item earlier.
        return v1.compareTo(v2);
    }

}
