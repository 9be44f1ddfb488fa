package com.huawei.ilmt.service.monitor.monitorcommon.xml.usage;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

/**
 * Class Cdrkey.
 */
public class Cdrkey extends TextElement

{


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    public static String _tagName = 
        "cdrkey";


      //-----------/
     //- Methods -/
    //-----------/

    public Cdrkey() {
        super();
    }

    public Cdrkey(final String input) {
        super(input);
    }

    /**
     * Deserialize method
     * 
     * @param element the Element containing
     * Serialized data.
     * @return the deserialized Cdrkey
     */
    public static Cdrkey unmarshal(final Element element) {
        // A fresh Cdrkey is handed to TextElement.unmarshal so that the element is read into an
        // object of this class.
        return (Cdrkey) TextElement.unmarshal(element, 
            new Cdrkey());
    }

    /**
     * _tagName is public and not final, so reassigning it changes the name returned here for every
     * instance.
     */
    public String get_TagName() {
        return _tagName;
    }


}
