/*
 * Models an empty LegendBackgroundColor element carrying three string attributes, b, r and g.
 * marshal adds them to the element the superclass builds, and unmarshal copies them back from an
 * element by the same names, so a read followed by a write keeps all three.
 */
package com.huawei.iview.templates.charts.pie.xml;

import com.borland.xml.toolkit.Attribute;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.EmptyElement;
import com.borland.xml.toolkit.ErrorList;

public class LegendBackgroundColor extends EmptyElement {
    public static String _tagName = "LegendBackgroundColor";
    /**
     * The fields are public, and the getters and setters below work on these same Attribute
     * objects.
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
     * The attributes go onto the element in the fixed order b, r, g.
     */
    public Element marshal() {
        Element element = super.marshal();
        element.addAttribute(this.b.marshal());
        element.addAttribute(this.r.marshal());
        element.addAttribute(this.g.marshal());
        return element;
    }

    /**
     * When the superclass unmarshal yields null, so does this method; otherwise the three values
     * are read from the element by attribute name.
     */
    public static LegendBackgroundColor unmarshal(Element element) {
        LegendBackgroundColor color = (LegendBackgroundColor) EmptyElement.unmarshal(element, new LegendBackgroundColor());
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

    public LegendBackgroundColor() {
    }

    public LegendBackgroundColor(boolean flag) {
        super(flag);
    }
}
