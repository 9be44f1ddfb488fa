/*
 * Text-only element with tag name fixupslotnumber, the number child that Fixupslot requires in
 * validate. unmarshal hands a new instance to TextElement.unmarshal and casts the result back.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.xml.usage;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class Fixupslotnumber extends TextElement
{
    public Fixupslotnumber()
    {
    }

    public Fixupslotnumber(String textValue)
    {
        super(textValue);
    }

    public static Fixupslotnumber unmarshal(Element input)
    {
        Fixupslotnumber __objFixupslotnumber = (Fixupslotnumber)TextElement.unmarshal(input, new Fixupslotnumber());
        return __objFixupslotnumber;
    }

    public String get_TagName()
    {
        return _tagName;
    }

    public static String _tagName = "fixupslotnumber";
}
