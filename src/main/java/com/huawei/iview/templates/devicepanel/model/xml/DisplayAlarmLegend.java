package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

/**
 * Text-only element for the display-alarm-legend tag. All reading, writing and text handling is
 * inherited from TextElement.
 */
public class DisplayAlarmLegend extends TextElement {

    /** The XML tag name associated with this object. */
    public static String _tagName = "display-alarm-legend";


/**********************************************************************
                              METHODS
 **********************************************************************/

    public DisplayAlarmLegend() {
        super();
    }

    public DisplayAlarmLegend(String str) {
        super(str);
    }

    /**
     * Unmarshals (reads) the contents of the specified XML element.
     * Primarily used internally, but may be used for debugging purposes.
     * @param element An Element object containing fields (structural elements)
     * which makeup the datatype.
     */
     public static DisplayAlarmLegend unmarshal(Element element) {
        // A fresh DisplayAlarmLegend is handed to TextElement's reader so the parsed text is
        // stored in this subclass, and the result is cast back.
        return (DisplayAlarmLegend)unmarshal(element, new DisplayAlarmLegend());
     }


    public String get_TagName() {
        return _tagName;
    }


}
