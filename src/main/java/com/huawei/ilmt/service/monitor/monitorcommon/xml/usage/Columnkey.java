package com.huawei.ilmt.service.monitor.monitorcommon.xml.usage;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

/**
 * Class Columnkey.
 */
public class Columnkey extends TextElement

{


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    public static String _tagName = 
        "columnkey";


      //-----------/
     //- Methods -/
    //-----------/

    public Columnkey() {
        super();
    }

    public Columnkey(final String input) {
        super(input);
    }

    /**
     * Deserialize method
     * 
     * @param element the Element containing
     * Serialized data.
     * @return the deserialized Columnkey
     */
    public static Columnkey unmarshal(final Element element) {
        // A fresh Columnkey is handed to TextElement.unmarshal so that the element is read into an
        // object of this class.
        return (Columnkey) TextElement.unmarshal(element, 
            new Columnkey());
    }

    /**
     * _tagName is public and not final, so reassigning it changes the name returned here for every
     * instance.
     */
    public String get_TagName() {
        return _tagName;
    }


}
