/*
 * Maps a BackgroundColor XML element, which has no content, to three required colour attributes
 * and back. unmarshal fills the r, g and b holders from a parsed Element, and marshal writes them
 * onto a new one. TableXMLFileReader reads getR, getG and getB in that order into a three-slot
 * array for the table background.
 */
package com.huawei.iview.templates.table.xml;

import com.borland.xml.toolkit.Attribute;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.EmptyElement;
import com.borland.xml.toolkit.ErrorList;

public class BackgroundColor extends EmptyElement {
    public static String _tagName = "BackgroundColor";
    /**
     * Each holder gets the attribute name, the XML type NMTOKEN, the REQUIRED flag and an empty
     * default.
     */
    public Attribute b = new Attribute("b", "NMTOKEN", "REQUIRED", "");
    public Attribute r = new Attribute("r", "NMTOKEN", "REQUIRED", "");
    public Attribute g = new Attribute("g", "NMTOKEN", "REQUIRED", "");

    public BackgroundColor() {
    }

    public BackgroundColor(boolean value) {
        super(value);
    }

    public String getB() {
        return this.b.getValue();
    }

    public void setB(String value) {
        this.b.setValue(value);
    }

    public String getR() {
        return this.r.getValue();
    }

    public void setR(String value) {
        this.r.setValue(value);
    }

    public String getG() {
        return this.g.getValue();
    }

    public void setG(String value) {
        this.g.setValue(value);
    }

    public Element marshal() {
        Element element = super.marshal();
        element.addAttribute(this.b.marshal());
        element.addAttribute(this.r.marshal());
        element.addAttribute(this.g.marshal());
        return element;
    }

    public static BackgroundColor unmarshal(Element element) {
        // A null result from the base unmarshal ends the call before any attribute is read.
        BackgroundColor color = (BackgroundColor)EmptyElement.unmarshal(element, new BackgroundColor());
        if (color == null) {
            return null;
        } else {
            color.b.setValue(element.getAttribute("b"));
            color.r.setValue(element.getAttribute("r"));
            color.g.setValue(element.getAttribute("g"));
            return color;
        }
    }

    public ErrorList validate(boolean flag) {
        // Nothing is ever added to this list, so the check always yields null, meaning no errors.
        ErrorList errors = new ErrorList();
        return errors.size() == 0?null:errors;
    }

    public String get_TagName() {
        return _tagName;
    }
}
