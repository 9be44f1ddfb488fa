package com.huawei.ilmt.service.monitor.monitorcommon.xml.usage;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

/**
 * Class Name.
 */
public class Name extends TextElement

{


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    public static String _tagName = 
        "name";


      //-----------/
     //- Methods -/
    //-----------/

    public Name() {
        super();
    }

    public Name(final String input) {
        super(input);
    }

    /**
     * Deserialize method
     * 
     * @param element the Element containing
     * Serialized data.
     * @return the deserialized Name
     */
    public static Name unmarshal(final Element element) {
        return (Name) TextElement.unmarshal(element, 
            new Name());
    }

    public String get_TagName() {
        return _tagName;
    }


}
