package com.huawei.iview.templates.charts.pie.xml;

/**
 * Empty element carrying four attributes: b, label, r and g. It has no child elements of its own.
 */
public class SeriesInformation extends com.borland.xml.toolkit.EmptyElement {
    
    /** Holds value of property _tagName. */
    public static String _tagName = "SeriesInformation";
    
    public com.borland.xml.toolkit.Attribute b = new com.borland.xml.toolkit.Attribute("b", "NMTOKEN", "REQUIRED", "");
    
    public com.borland.xml.toolkit.Attribute label = new com.borland.xml.toolkit.Attribute("label", "NMTOKEN", "REQUIRED", "");
    
    public com.borland.xml.toolkit.Attribute r = new com.borland.xml.toolkit.Attribute("r", "NMTOKEN", "REQUIRED", "");
    
    public com.borland.xml.toolkit.Attribute g = new com.borland.xml.toolkit.Attribute("g", "NMTOKEN", "REQUIRED", "");
    
    public SeriesInformation() {
        super();
    }

    public SeriesInformation(boolean validation) {
        super(validation);
    }

    /**
     * Get the b property.
     * @return The value of the b as String.
     */
    public String getB() {
        return this.b.getValue();
    }

    /**
     * Set the b property.
     * @param b value to set.
     */
    public void setB(String b) {
        this.b.setValue(b);
    }

    /**
     * Get the label property.
     * @return The value of the label as String.
     */
    public String getLabel() {
        return this.label.getValue();
    }

    /**
     * Set the label property.
     * @param label value to set.
     */
    public void setLabel(String label) {
        this.label.setValue(label);
    }

    /**
     * Get the r property.
     * @return The value of the r as String.
     */
    public String getR() {
        return this.r.getValue();
    }

    /**
     * Set the r property.
     * @param r value to set.
     */
    public void setR(String r) {
        this.r.setValue(r);
    }

    /**
     * Get the g property.
     * @return The value of the g as String.
     */
    public String getG() {
        return this.g.getValue();
    }

    /**
     * Set the g property.
     * @param g value to set.
     */
    public void setG(String g) {
        this.g.setValue(g);
    }

    public com.borland.xml.toolkit.Element marshal() {
        com.borland.xml.toolkit.Element zz = super.marshal();
        // Attributes are written in the fixed order b, label, r, g, after whatever
        // EmptyElement.marshal puts on the element.
        zz.addAttribute(b.marshal());
        zz.addAttribute(label.marshal());
        zz.addAttribute(r.marshal());
        zz.addAttribute(g.marshal());
        return zz;
    }

    public static SeriesInformation unmarshal(com.borland.xml.toolkit.Element element) {
        // A fresh instance is passed in to be filled. The attributes are read only when
        // EmptyElement.unmarshal returns an object, so a null result is passed straight through.
        SeriesInformation zz = (SeriesInformation) com.borland.xml.toolkit.EmptyElement.unmarshal(element, new SeriesInformation());
        if (zz != null) {
            zz.b.setValue(element.getAttribute("b"));
            zz.label.setValue(element.getAttribute("label"));
            zz.r.setValue(element.getAttribute("r"));
            zz.g.setValue(element.getAttribute("g"));
        }
        return zz;
    }

    public com.borland.xml.toolkit.ErrorList validate(boolean failFast) {
        com.borland.xml.toolkit.ErrorList result = new com.borland.xml.toolkit.ErrorList();
        // The ErrorList is never filled, so this always returns null. None of the four REQUIRED
        // attributes is checked, and the parent validate therefore gets no errors from these
        // items.
        return (result.size() == 0) ? null : result;
    }

    /** Getter for property _tagName.
     * @return Value of property _tagName.
     */
    public String get_TagName() {
        return this._tagName;
    }
    
}
