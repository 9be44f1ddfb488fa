/*
 * Maps an empty XML element with three required NMTOKEN attributes, b, r and g, to and from an
 * object. Values are kept as strings inside toolkit Attribute objects. marshal writes them onto
 * the element built by EmptyElement, and unmarshal reads them back by the same names.
 */
package com.huawei.iview.templates.charts.bar.xml;

import com.borland.xml.toolkit.Attribute;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.EmptyElement;
import com.borland.xml.toolkit.ErrorList;

import java.util.ArrayList;

public class BackgroundColor extends EmptyElement {
    public BackgroundColor() {
        super();
    }

    public BackgroundColor(boolean parsing) {
        super(parsing);
    }

    public static String _tagName = "BackgroundColor";
    /**
     * Each attribute is declared REQUIRED with an empty default. The setters and unmarshal only
     * replace its string value, so no numeric range is checked here.
     */
    public Attribute b = new Attribute("b", "NMTOKEN", "REQUIRED", "");
    public Attribute r = new Attribute("r", "NMTOKEN", "REQUIRED", "");
    public Attribute g = new Attribute("g", "NMTOKEN", "REQUIRED", "");

    public String getB() {
        return b.getValue();
    }

    public void setB(String b) {
        this.b.setValue(b);
    }

    public String getR() {
        return r.getValue();
    }

    public void setR(String r) {
        this.r.setValue(r);
    }

    public String getG() {
        return g.getValue();
    }

    public void setG(String g) {
        this.g.setValue(g);
    }

    public Element marshal() {
        Element parent = super.marshal();
        parent.addAttribute(b.marshal());
        parent.addAttribute(r.marshal());
        parent.addAttribute(g.marshal());
        return parent;
    }

    public static BackgroundColor unmarshal(Element root) {
        BackgroundColor obj;
        // The base unmarshal fills the supplied new instance. If it yields null, null is returned
        // before any attribute is read.
        obj = (BackgroundColor)EmptyElement.unmarshal(root, new BackgroundColor());
        if (obj == null)
            return null;
        obj.b.setValue(root.getAttribute("b"));
        obj.r.setValue(root.getAttribute("r"));
        obj.g.setValue(root.getAttribute("g"));
        return obj;
    }

    public ErrorList validate(boolean validateChildren) {
        ErrorList list = new ErrorList();
        if(((ArrayList) list).size()==0)    return null;

        return list;
    }

    public String get_TagName() {
        return _tagName;
    }
}
