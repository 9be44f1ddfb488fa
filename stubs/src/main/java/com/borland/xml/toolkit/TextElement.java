/*
 * Stand-in for com.borland.xml.toolkit.TextElement, part of an outside XML data-binding runtime
 * that can't be had here; written from the way the generated XML bindings call it.
 */
package com.borland.xml.toolkit;

/** Base of the bindings for elements holding only text: &lt;tag&gt;text&lt;/tag&gt;. */
public abstract class TextElement extends XmlObject {
    private String text;

    public TextElement() {
    }

    public TextElement(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Element marshal() {
        Element element = new Element(get_TagName());
        if (text != null && text.length() > 0)
            element.addText(text);
        return element;
    }

    /** Text content has nothing to check: always null. */
    public ErrorList validate(boolean firstError) {
        return null;
    }

    /** Fills the given fresh object with the element's text (untrimmed) and returns it; null for a null element. */
    public static TextElement unmarshal(Element element, TextElement fresh) {
        if (element == null)
            return null;
        fresh.setText(element.getText());
        return fresh;
    }
}
