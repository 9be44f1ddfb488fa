package com.huawei.iview.templates.charts.pie.xml;

/**
 * Empty element whose only data is the Name attribute. Element creation and any content handling
 * come from EmptyElement.
 */
public class PointLabels extends com.borland.xml.toolkit.EmptyElement {

    /** Holds value of property _tagName. */
    public static String _tagName = "PointLabels";
    
    public com.borland.xml.toolkit.Attribute Name = new com.borland.xml.toolkit.Attribute("Name", "NMTOKEN", "REQUIRED", "");
    
    public PointLabels() {
        super();
    }

    public PointLabels(boolean validation) {
        super(validation);
    }

    /**
     * Get the Name property.
     * @return The value of the Name as String.
     */
    public String getName() {
        return this.Name.getValue();
    }

    /**
     * Set the Name property.
     * @param Name value to set.
     */
    public void setName(String Name) {
        this.Name.setValue(Name);
    }

    public com.borland.xml.toolkit.Element marshal() {
        com.borland.xml.toolkit.Element zz = super.marshal();
        // Name is added to the element that EmptyElement produces.
        zz.addAttribute(Name.marshal());
        return zz;
    }

    public static PointLabels unmarshal(com.borland.xml.toolkit.Element element) {
        // Name is read only when EmptyElement.unmarshal returns an object.
        PointLabels zz = (PointLabels) com.borland.xml.toolkit.EmptyElement.unmarshal(element, new PointLabels());
        if (zz != null) {
            zz.Name.setValue(element.getAttribute("Name"));
        }
        return zz;
    }

    public com.borland.xml.toolkit.ErrorList validate(boolean failFast) {
        com.borland.xml.toolkit.ErrorList result = new com.borland.xml.toolkit.ErrorList();
        // The ErrorList is never filled, so this always returns null. The REQUIRED Name attribute
        // is not checked.
        return (result.size() == 0) ? null : result;
    }

    /** Getter for property _tagName.
     * @return Value of property _tagName.
     */
    public String get_TagName() {
        return this._tagName;
    }
    
}
