/*
 * Maps an empty XML element that carries one required name attribute to a Java object and back.
 * unmarshal copies the attribute from a parsed element. marshal writes it onto the element built
 * by the base class. The getter and setter read and write the same Attribute holder in between.
 */
package com.huawei.iview.templates.propertyform.xml;

import com.borland.xml.toolkit.Attribute;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.EmptyElement;
import com.borland.xml.toolkit.ErrorList;

public class AssociatedProperty extends EmptyElement {

    public static String _tagName = "AssociatedProperty";
    

    public Attribute name = new Attribute("name", "NMTOKEN", "REQUIRED", "");
    


    
    
    public AssociatedProperty() {
        super();
      }
    

    public AssociatedProperty(boolean marshalling) {
        super(marshalling);
    }
    
    public String getName() {
        return name.getValue();
    }
    

    public void setName(String name) {
        this.name.setValue(name);;
    }
    

    public Element marshal() {
        Element element = super.marshal();
        element.addAttribute(name.marshal());
        
        return element;
    }

    /**
     * Lets the toolkit build the instance first, then copies the name attribute only when that
     * step produced an object.
     */
    public static AssociatedProperty unmarshal(Element node) {
        AssociatedProperty obj = (AssociatedProperty) 
                unmarshal(node, new AssociatedProperty());
        
        if (obj != null) {
                        obj.name.setValue(node.getAttribute("name"));
            
        }

          return obj;
    }

    

    public ErrorList validate(boolean failFast) {
        ErrorList errs = new ErrorList();
        
        if (errs.size() == 0)
            return null;
        else
            return errs;
    }


    public String get_TagName() {
        return _tagName;
    }

}
