/*
 * Comparator that reports every pair as equal, so a stable sort keeps the existing order; toString
 * returns its label.
 */
package com.huawei.ilmt.common.util.configpanel.compare;

import java.util.Comparator;

public class Normal implements Comparator
{
    protected String name = "Normal";
    public Normal()
    {
    }

    public int compare(Object o1, Object o2)
    {
        return 0;
    }

    public String toString()
    {
        return name;
    }

}
