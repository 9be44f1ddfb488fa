/*
 * Represents a colour as an empty XML element with three required attributes b, r and g, each held
 * as text, and converts between that element and this object. unmarshal copies each attribute from
 * a parsed element into its Attribute holder, and the setters change those holders in memory.
 * marshal writes them back in the order b, r, g onto the element the base class builds.
 */
package com.huawei.iview.templates.propertyform.xml;

import com.borland.xml.toolkit.Attribute;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.EmptyElement;
import com.borland.xml.toolkit.ErrorList;

public class BackgroundColor extends EmptyElement {

    public static String _tagName = "BackgroundColor";
    

    public Attribute b = new Attribute("b", "NMTOKEN", "REQUIRED", "");
    

    public Attribute r = new Attribute("r", "NMTOKEN", "REQUIRED", "");
    

    public Attribute g = new Attribute("g", "NMTOKEN", "REQUIRED", "");
    


    
    
    public BackgroundColor() {
        super();
      }
    

    public BackgroundColor(boolean marshalling) {
        super(marshalling);
    }
    
    public String getB() {
        return b.getValue();
    }
    

    public void setB(String b) {
        this.b.setValue(b);;
    }
    
    public String getR() {
        return r.getValue();
    }
    

    public void setR(String r) {
        this.r.setValue(r);;
    }
    
    public String getG() {
        return g.getValue();
    }
    

    public void setG(String g) {
        this.g.setValue(g);;
    }
    

    public Element marshal() {
        Element element = super.marshal();
        element.addAttribute(b.marshal());
        element.addAttribute(r.marshal());
        element.addAttribute(g.marshal());
        
        return element;
    }

    /**
     * The toolkit creates the instance first; the three attributes are copied only if that step
     * produced an object.
     */
    public static BackgroundColor unmarshal(Element node) {
        BackgroundColor obj = (BackgroundColor) 
                unmarshal(node, new BackgroundColor());
        
        if (obj != null) {
                        obj.b.setValue(node.getAttribute("b"));
                        obj.r.setValue(node.getAttribute("r"));
                        obj.g.setValue(node.getAttribute("g"));
            
        }

          return obj;
    }

    

    /**
     * No rule adds entries to the list, so this returns null, which GeneralProperties.validate
     * also returns when it finds no errors.
     */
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
