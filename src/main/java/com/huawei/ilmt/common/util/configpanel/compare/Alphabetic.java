/*
 * Compares two objects by their string forms, so any object type can be ordered by its text.
 */
package com.huawei.ilmt.common.util.configpanel.compare;

/**
 * Orders parameter names alphabetically.
 */
public class Alphabetic extends Normal
{
    public Alphabetic()
    {
        name = "Alphabetic";
    }

    public int compare(Object o1, Object o2)
    {
        // String.valueOf turns null into "null", and compareTo is case-sensitive, so "B" sorts
        // before "a".
        return String.valueOf(o1).compareTo(String.valueOf(o2));
    }
}
