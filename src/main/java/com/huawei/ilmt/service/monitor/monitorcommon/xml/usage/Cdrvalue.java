package com.huawei.ilmt.service.monitor.monitorcommon.xml.usage;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

/**
 * Class Cdrvalue.
 */
public class Cdrvalue extends TextElement

{


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    public static String _tagName = 
        "cdrvalue";


      //-----------/
     //- Methods -/
    //-----------/

    public Cdrvalue() {
        super();
    }

    public Cdrvalue(final String input) {
        super(input);
    }

    /**
     * Deserialize method
     * 
     * @param element the Element containing
     * Serialized data.
     * @return the deserialized Cdrvalue
     */
    public static Cdrvalue unmarshal(final Element element) {
        // A fresh Cdrvalue is handed to TextElement.unmarshal so that the element is read into an
        // object of this class.
        return (Cdrvalue) TextElement.unmarshal(element, 
            new Cdrvalue());
    }

    /**
     * _tagName is public and not final, so reassigning it changes the name returned here for every
     * instance.
     */
    public String get_TagName() {
        return _tagName;
    }


}
