/*
 * Models an empty BackgroundColor element whose only data is three string attributes named b, r
 * and g. marshal writes them onto the element built by the superclass, and unmarshal reads them
 * back under the same names, so the two stay symmetric.
 */
package com.huawei.iview.templates.charts.pie.xml;

import com.borland.xml.toolkit.Attribute;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.EmptyElement;
import com.borland.xml.toolkit.ErrorList;

public class BackgroundColor extends EmptyElement {
    public static String _tagName = "BackgroundColor";
    /**
     * Each attribute is public and is also reached through its getter and setter, which read and
     * write this same Attribute object.
     */
    public Attribute b = new Attribute("b", "NMTOKEN", "REQUIRED", "");
    public Attribute r = new Attribute("r", "NMTOKEN", "REQUIRED", "");
    public Attribute g = new Attribute("g", "NMTOKEN", "REQUIRED", "");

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

    /**
     * Attributes are added in the order b, r, g, so the written element lists them in that order.
     */
    public Element marshal() {
        Element element = super.marshal();
        element.addAttribute(this.b.marshal());
        element.addAttribute(this.r.marshal());
        element.addAttribute(this.g.marshal());
        return element;
    }

    /**
     * A null result from the superclass unmarshal is returned as is; otherwise each attribute
     * value is copied from the element by its name.
     */
    public static BackgroundColor unmarshal(Element element) {
        BackgroundColor color = (BackgroundColor) EmptyElement.unmarshal(element, new BackgroundColor());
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
        ErrorList errors = new ErrorList();
        return errors.size() == 0 ? null : errors;
    }

    public String get_TagName() {
        return _tagName;
    }

    public BackgroundColor() {
    }

    public BackgroundColor(boolean flag) {
        super(flag);
    }
}
