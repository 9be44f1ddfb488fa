/*
 * Text-only element with tag name fixupslotboardtype, the board type child that Fixupslot requires
 * in validate. unmarshal hands a new instance to TextElement.unmarshal and casts the result back
 * to this type.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.xml.usage;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class Fixupslotboardtype extends TextElement
{
    public Fixupslotboardtype()
    {
    }

    public Fixupslotboardtype(String textValue)
    {
        super(textValue);
    }

    public static Fixupslotboardtype unmarshal(Element input)
    {
        Fixupslotboardtype __objFixupslotboardtype = (Fixupslotboardtype)TextElement.unmarshal(input, new Fixupslotboardtype());
        return __objFixupslotboardtype;
    }

    public String get_TagName()
    {
        return _tagName;
    }

    public static String _tagName = "fixupslotboardtype";
}
