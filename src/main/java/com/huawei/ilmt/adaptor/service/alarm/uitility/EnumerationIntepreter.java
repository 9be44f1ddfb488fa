package com.huawei.ilmt.adaptor.service.alarm.uitility;

import java.util.Vector;

/**
 * Reads the items of an enumeration range of dlgCfg.xml, such as "{A, B, C}" or "{{A}, {B}}":
 * the texts between the commas, without braces and surrounding blanks; empty texts are left out.
 */
public class EnumerationIntepreter
{
    private final String pattern;

    public EnumerationIntepreter(String pattern)
    {
        this.pattern = pattern;
    }

    /**
     * Appends the items to the vector.
     */
    public void getItems(Vector items)
    {
        if (null == pattern)
        {
            return;
        }
        String[] parts = pattern.split(",");
        for (int i = 0; i < parts.length; i++)
        {
            String item = parts[i].replace('{', ' ').replace('}', ' ').trim();
            if (0 < item.length())
            {
                items.add(item);
            }
        }
    }
}
