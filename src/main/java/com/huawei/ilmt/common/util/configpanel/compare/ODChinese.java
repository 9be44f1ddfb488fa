/*
 * Comparator built on ChineseUtil: when both arguments are SParaItem it compares their attribute
 * names through the inherited compare, and otherwise it passes the raw objects on. toString
 * returns a label read from the compare_alphabetic resource key.
 */
package com.huawei.ilmt.common.util.configpanel.compare;

import com.huawei.ilmt.common.util.commstruct.SParaItem;
import com.huawei.ilmt.extern.common.util.LmtResourceBundle;
import com.huawei.ilmt.extern.common.utilcomponent.ChineseUtil;

public class ODChinese extends ChineseUtil
{
    protected String name = LmtResourceBundle.getLmtResBundle(
            "ilmtcommon/configpanel").getString("compare_alphabetic");
    public ODChinese()
    {
       
    }

    public int compare(Object o1, Object o2)
    {
        // A mixed pair, or a pair with no SParaItem, goes to the inherited compare unchanged.
        if(o1 instanceof SParaItem && o2 instanceof SParaItem)
        {
            String s1 = ((SParaItem)o1).oAttrItem.strAttributeName;
            String s2 = ((SParaItem)o2).oAttrItem.strAttributeName;
            return super.compare(s1, s2);
        } else
        {
            return super.compare(o1, o2);
        }
    }

    public String toString()
    {
        return name;
    }
}
