package com.huawei.ilmt.common.util.configpanel.compare;

/**
 * Keeps the parameters in their groups, in the order they are given.
 */
public class Categorized extends Normal
{
    public Categorized()
    {
        name = "Categorized";
    }
}
