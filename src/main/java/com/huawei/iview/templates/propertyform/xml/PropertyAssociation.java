/*
 * Maps an element that carries an associationId attribute and an ordered list of
 * AssociatedProperty children to an object and back. Setters and adders link non-null children to
 * this object as their parent. unmarshal(Element) copies the attribute, then reads child nodes in
 * order, giving buffered comments to the next AssociatedProperty. marshal() writes the attribute,
 * the children with their comments, and the trailing comments; validate requires at least one
 * AssociatedProperty and gathers the children's own errors.
 */
package com.huawei.iview.templates.propertyform.xml;

import com.borland.xml.toolkit.Element;

public class PropertyAssociation extends com.borland.xml.toolkit.XmlObject {

    public static String _tagName = "PropertyAssociation";


    /**
     * Declared as an NMTOKEN, REQUIRED attribute with an empty default; the getter and setter read
     * and write its value directly.
     */
    public com.borland.xml.toolkit.Attribute associationId = new com.borland.xml.toolkit.Attribute("associationId", "NMTOKEN", "REQUIRED", "");
    public String getAssociationId() {
        return associationId.getValue();
    }

    public void setAssociationId(String associationId) {
        this.associationId.setValue(associationId);
    }



    /**
     * Ordered children; validate reports an empty list as an error.
     */
    protected java.util.ArrayList _objAssociatedProperty = new java.util.ArrayList();

    public AssociatedProperty[] getAssociatedProperty() {
        return (AssociatedProperty[]) _objAssociatedProperty.toArray(new AssociatedProperty[0]);
    }

    /**
     * Null or empty input clears in place; otherwise the field becomes a copy of the array, so a
     * view taken earlier from getAssociatedPropertyList keeps the old list.
     */
    public void setAssociatedProperty(AssociatedProperty[] iVal_arrAssociatedProperty) {
        if (iVal_arrAssociatedProperty == null || iVal_arrAssociatedProperty.length == 0) {
            _objAssociatedProperty.clear();
        } else {
            _objAssociatedProperty = new java.util.ArrayList(java.util.Arrays.asList(iVal_arrAssociatedProperty));
            for (int i = 0; i < iVal_arrAssociatedProperty.length; i++) {
                if (iVal_arrAssociatedProperty[i] == null) {
                    continue;
                } else {
                    iVal_arrAssociatedProperty[i]._setParent(this);
                }
            }
        }
    }

    public AssociatedProperty getAssociatedProperty(int index) {
        return (AssociatedProperty) _objAssociatedProperty.get(index);
    }

    /**
     * Null removes the entry at index, so the list shrinks instead of holding null.
     */
    public void setAssociatedProperty(int index, AssociatedProperty iVal_AssociatedProperty) {
        if (iVal_AssociatedProperty == null) {
            removeAssociatedProperty(index);
        } else {
            _objAssociatedProperty.set(index, iVal_AssociatedProperty);
            iVal_AssociatedProperty._setParent(this);
        }
    }

    public int getAssociatedPropertyCount() {
        return _objAssociatedProperty.size();
    }

    public boolean isNoAssociatedProperty() {
        return _objAssociatedProperty.size() == 0;
    }

    public java.util.List getAssociatedPropertyList() {
        return java.util.Collections.unmodifiableList(_objAssociatedProperty);
    }

    /**
     * Null is refused with false and is never stored.
     */
    public boolean addAssociatedProperty(AssociatedProperty iVal_AssociatedProperty) {
        if (iVal_AssociatedProperty == null) {
            return false;
        } else {
            iVal_AssociatedProperty._setParent(this);
            return _objAssociatedProperty.add(iVal_AssociatedProperty);
        }
    }

    /**
     * Links each non-null XmlObject element to this object, then appends the whole collection
     * unchanged, in iteration order.
     */
    public boolean addAssociatedProperty(java.util.Collection collAssociatedProperty) {
        if (collAssociatedProperty == null) {
            return false;
        } else {
            java.util.Iterator i = collAssociatedProperty.iterator();
            while (i.hasNext()) {
                Object o = i.next();
                if (o == null || ! (o instanceof com.borland.xml.toolkit.XmlObject)) {
                    continue;
                } else {
                    ((com.borland.xml.toolkit.XmlObject)o)._setParent(this);
                }
            }
            return _objAssociatedProperty.addAll(collAssociatedProperty);
        }
    }

    public AssociatedProperty removeAssociatedProperty(int iIndex) {
        return (AssociatedProperty) _objAssociatedProperty.remove(iIndex);
    }

    public boolean removeAssociatedProperty(AssociatedProperty iVal_AssociatedProperty) {
        return _objAssociatedProperty.remove(iVal_AssociatedProperty);
    }

    public void clearAssociatedPropertyList() {
        _objAssociatedProperty.clear();
    }

  /**
   * Writes the attribute first, then each non-null child preceded by its captured comments, then
   * this element's trailing comments.
   */
  public com.borland.xml.toolkit.Element marshal()  {
        com.borland.xml.toolkit.Element e = new com.borland.xml.toolkit.Element(get_TagName());
        e.addAttribute(associationId.marshal());


        for (java.util.Iterator i = _objAssociatedProperty.iterator(); i.hasNext(); ) {
            AssociatedProperty child = (AssociatedProperty)i.next();
            if (child == null) {
                continue;
            }
            e.addComment(child._marshalCommentList());
            e.addContent(child.marshal());
        }

        e.addComment(_marshalBottomCommentList());

        return (e);
    }

    public static PropertyAssociation unmarshal(com.borland.xml.toolkit.Element el)  {

        if (el == null) {
            return null;
        }

        PropertyAssociation child = new PropertyAssociation();
        java.util.ArrayList commentList = null;

        // Copies the associationId attribute from the element before any child is read.
        if (child != null) {
            child.associationId.setValue(el.getAttribute("associationId"));
        }

        for (java.util.Iterator i = el.getChildObjects().iterator(); i.hasNext(); ) {

            Object obj = i.next();

            if (obj instanceof com.borland.xml.toolkit.Comment) {
                if (commentList == null) {
                    commentList = new java.util.ArrayList(2);
                }
                commentList.add(obj);
            } else if (obj instanceof com.borland.xml.toolkit.Element) {
                Element e = (Element)obj;

                String childName = e.getName();

                // Runs once: an element with any other name is ignored, and the comments before it
                // are dropped when commentList is reset.
                for ( ; ; ) {
                  if (childName.equals(AssociatedProperty._tagName)) {
                    AssociatedProperty subChild = AssociatedProperty.unmarshal(e);
                    child.addAssociatedProperty(subChild);
                    subChild._unmarshalCommentList(commentList);
                  }


                  break;

                }

                commentList = null;
            }
        }
        // Comments after the last child element become this element's bottom comments.
        child._unmarshalBottomCommentList(commentList);
        return (child);
    }

    public com.borland.xml.toolkit.ErrorList validate(boolean stopAfterFirstError) {
        com.borland.xml.toolkit.ErrorList errorList = new com.borland.xml.toolkit.ErrorList();


        // An empty list is reported as an error that names AssociatedProperty, whose Class is
        // looked up on first need and cached.
        if (_objAssociatedProperty.size() == 0) {
            errorList.add(new com.borland.xml.toolkit.ElementError(this,(associatedPropertyClass == null) ? (associatedPropertyClass = classForName("com.huawei.iview.templates.propertyform.xml.AssociatedProperty")) : associatedPropertyClass));
            if (stopAfterFirstError) {
                return errorList;
            }
        } else {
            for (java.util.Iterator i = _objAssociatedProperty.iterator(); i.hasNext(); ) {
                AssociatedProperty child = (AssociatedProperty)i.next();
                if (child == null) {
                    continue;
                }
                errorList.add(child.validate(stopAfterFirstError));
                if (stopAfterFirstError && errorList.size() > 0) {
                    return errorList;
                }
            }
        }


        // Null means no errors were found.
        return (errorList.size() == 0) ? null : errorList;
    }

    /**
     * The whole list goes in as one entry, and only when it is non-empty.
     */
    public java.util.List _getChildren() {
        java.util.List l = new java.util.ArrayList();
        if (_objAssociatedProperty != null && _objAssociatedProperty.size() > 0) {
            l.add(_objAssociatedProperty);
        }



        return (l);
    }

    public String get_TagName() {
        return _tagName;
    }

    // Lazily resolved class used when reporting a missing AssociatedProperty element.
    static Class associatedPropertyClass;
    /**
     * Turns a missing class into NoClassDefFoundError, so validate needs no checked-exception
     * clause.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }








}
