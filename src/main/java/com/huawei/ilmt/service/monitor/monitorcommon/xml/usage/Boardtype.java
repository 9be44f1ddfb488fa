package com.huawei.ilmt.service.monitor.monitorcommon.xml.usage;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

/**
 * Class Boardtype.
 */
public class Boardtype extends TextElement

{


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    public static String _tagName = 
        "boardtype";


      //-----------/
     //- Methods -/
    //-----------/

    public Boardtype() {
        super();
    }

    public Boardtype(final String input) {
        super(input);
    }

    /**
     * Deserialize method
     * 
     * @param element the Element containing
     * Serialized data.
     * @return the deserialized Boardtype
     */
    public static Boardtype unmarshal(final Element element) {
        // A fresh Boardtype is handed to TextElement.unmarshal so that the element is read into an
        // object of this class.
        return (Boardtype) TextElement.unmarshal(element, 
            new Boardtype());
    }

    /**
     * _tagName is public and not final, so reassigning it changes the name returned here for every
     * instance.
     */
    public String get_TagName() {
        return _tagName;
    }


}
