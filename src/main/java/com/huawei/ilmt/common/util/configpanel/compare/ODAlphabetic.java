/*
 * Sort option that orders SParaItem entries by strMmlName in natural String order, with its label
 * read from the config panel resource key compare_alphabetic.
 */
package com.huawei.ilmt.common.util.configpanel.compare;

import com.huawei.ilmt.common.util.commstruct.SParaItem;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;

public class ODAlphabetic extends Alphabetic
{
    public ODAlphabetic()
    {
        name = LmtResourceBundle.getLmtResBundle("ilmtcommon/configpanel")
                .getString("compare_alphabetic");
    }

    public int compare(Object o1, Object o2)
    {
        SParaItem p1 = (SParaItem)o1;
        SParaItem p2 = (SParaItem)o2;
        String v1 = p1.strMmlName;
        String v2 = p2.strMmlName;
        // Both arguments must be SParaItem with a non-null strMmlName; for example "ADD" sorts
        // before "DEL".
        return v1.compareTo(v2);
    }
}
