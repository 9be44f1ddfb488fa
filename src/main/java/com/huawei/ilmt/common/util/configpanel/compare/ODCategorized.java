/*
 * Sort option that groups SParaItem entries by the text form of blMustGive, with its label read
 * from the compare_categorized resource key.
 */
package com.huawei.ilmt.common.util.configpanel.compare;

import com.huawei.ilmt.common.util.commstruct.SParaItem;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;

public class ODCategorized extends Categorized
{
    public ODCategorized()
    {
        name = LmtResourceBundle.getLmtResBundle("ilmtcommon/configpanel")
                .getString("compare_categorized");
    }

    public int compare(Object o1, Object o2)
    {
        SParaItem p1 = (SParaItem)o1;
        SParaItem p2 = (SParaItem)o2;
        // For boolean values "false" sorts before "true", so entries with false come first.
        return String.valueOf(p1.blMustGive).compareTo(
                String.valueOf(p2.blMustGive));
    }

}
