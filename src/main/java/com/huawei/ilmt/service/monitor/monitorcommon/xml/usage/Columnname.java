package com.huawei.ilmt.service.monitor.monitorcommon.xml.usage;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

/**
 * Class Columnname.
 */
public class Columnname extends TextElement

{


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    public static String _tagName = 
        "columnname";


      //-----------/
     //- Methods -/
    //-----------/

    public Columnname() {
        super();
    }

    public Columnname(final String input) {
        super(input);
    }

    /**
     * Deserialize method
     * 
     * @param element the Element containing
     * Serialized data.
     * @return the deserialized Columnname
     */
    public static Columnname unmarshal(final Element element) {
        // A fresh Columnname is handed to TextElement.unmarshal so that the element is read into
        // an object of this class.
        return (Columnname) TextElement.unmarshal(element, 
            new Columnname());
    }

    /**
     * _tagName is public and not final, so reassigning it changes the name returned here for every
     * instance.
     */
    public String get_TagName() {
        return _tagName;
    }


}
