/*
 * Represents the text-only language-country element that Locale requires. unmarshal fills a new
 * instance through TextElement.unmarshal, and get_TagName returns the tag used for matching and
 * output.
 */
package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class LanguageCountry extends TextElement {
    public static String _tagName;
    public LanguageCountry() {
    }

    public LanguageCountry(final String value) {
        super(value);
    }

    public static LanguageCountry unmarshal(Element element) {
        return (LanguageCountry) TextElement.unmarshal(element, new LanguageCountry());
    }

    public String get_TagName() {
        return LanguageCountry._tagName;
    }

    static {
        _tagName = "language-country";
    }

}
