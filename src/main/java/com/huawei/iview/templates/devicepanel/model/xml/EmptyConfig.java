package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.TextElement;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the empty-config element to an optional ClassName and a required PopupmenuRef. Children
 * get a parent link to this object, and comments found before a child are kept on it.
 */
public class EmptyConfig extends XmlObject {

    /** The XML tag name associated with this object. */
    public static String _tagName = "empty-config";

    /**
     **  Optional, Cardinality=1
     */
    protected ClassName _objClassName;

    /**
     **  Required, Cardinality=1
     */
    protected PopupmenuRef _objPopupmenuRef;


    /* Variables used to reduce the number of redundant Class.forName() calls */
    static Class popupmenuRefClass;

/**********************************************************************
                              METHODS
 **********************************************************************/

    /**
     * Gets the value of objClassName and converts it to its raw text representation.
     * @return Text representation of the specified element, or null if it is absent.
     */
    public String getClassNameText() {
        if (_objClassName == null) return null;
        return ((TextElement)_objClassName).getText();

    }

    /**
     * Sets the value of objClassName using the specified text value.
     * If the text parameter is set to null, the element is removed.
     * @param text Text representation of data.
     */
    public void setClassNameText(String text) {
        // Null text removes ClassName. An empty string keeps the element with empty text.
        if (text == null) {
            _objClassName = null;
            return;
        }
        // The existing instance is reused, so callers already holding it see the new text.
        if (_objClassName == null) {
            _objClassName = new ClassName();
        }
        ((TextElement)_objClassName).setText(text);
        _objClassName._setParent(this);

    }

    /**
     * Gets the value of objClassName.
     * @return ClassName
     */
    public ClassName getClassName() {
        return _objClassName;
    }

    /**
     * Sets the value of objClassName to the value of the parameter.
     * If the param is null, the current object is removed.
     * @param obj ClassName
     */
    public void setClassName(ClassName obj) {
        _objClassName = obj;
        if (obj == null) return;
        obj._setParent(this);
    }

    /**
     * Gets the value of objPopupmenuRef and converts it to its raw text representation.
     * @return Text representation of the specified element, or null if it is absent.
     */
    public String getPopupmenuRefText() {
        if (_objPopupmenuRef == null) return null;
        return ((TextElement)_objPopupmenuRef).getText();

    }

    /**
     * Sets the value of objPopupmenuRef using the specified text value.
     * If the text parameter is set to null, the element is removed.
     * @param text Text representation of data.
     */
    public void setPopupmenuRefText(String text) {
        // Null text removes PopupmenuRef even though it is required. validate then reports it as
        // missing.
        if (text == null) {
            _objPopupmenuRef = null;
            return;
        }
        if (_objPopupmenuRef == null) {
            _objPopupmenuRef = new PopupmenuRef();
        }
        ((TextElement)_objPopupmenuRef).setText(text);
        _objPopupmenuRef._setParent(this);

    }

    /**
     * Gets the value of objPopupmenuRef.
     * @return PopupmenuRef
     */
    public PopupmenuRef getPopupmenuRef() {
        return _objPopupmenuRef;
    }

    /**
     * Sets the value of objPopupmenuRef to the value of the parameter.
     * If the param is null, the current object is removed.
     * @param obj PopupmenuRef
     */
    public void setPopupmenuRef(PopupmenuRef obj) {
        // The field is assigned first, so null clears the slot. Only a non-null child is linked to
        // this object.
        _objPopupmenuRef = obj;
        if (obj == null) return;
        obj._setParent(this);
    }

    /**
     * Marshals (writes) the contents of this object into its structural elements.
     * Primarily used internally, but may be used for debugging purposes.
     */
    public Element marshal() {
        // Children are written in a fixed order, class name before popup menu reference, whatever
        // order they were read in.
        Element element = new Element(get_TagName());

        // Marshal all fields
        if (_objClassName != null) {
            element.addComment(_objClassName._marshalCommentList());
        
            element.addContent(((TextElement)_objClassName).marshal());
        }

        // A missing PopupmenuRef is simply left out of the output. Only validate reports it.
        if (_objPopupmenuRef != null) {
            element.addComment(_objPopupmenuRef._marshalCommentList());
        
            element.addContent(((TextElement)_objPopupmenuRef).marshal());
        }

        element.addComment(this._marshalBottomCommentList());
        return element;
    }

    /**
     * Unmarshals (reads) the contents of the specified XML element.
     * Primarily used internally, but may be used for debugging purposes.
     * @param element An Element object containing fields (structural elements)
     * which makeup the datatype.
     */
    public static EmptyConfig unmarshal(Element element) {
        // Null gives null. The root's own name is never checked; only its children are matched.
        if (element == null) return null;
        EmptyConfig object = new EmptyConfig();
        Element xmlobj;
        String _elemName;

        // Iterate through any child elements of the element
        ArrayList savedComments = null;
        java.util.Iterator $children = element.getChildObjects().iterator();
        Object child;
        while ($children.hasNext()) {
          child = $children.next();
          if (child instanceof Comment) {
            // Save the child-node comment found in the list of comments
            if (savedComments == null) {
              savedComments = new ArrayList(2);
            }
            savedComments.add(child);

          } else if (child instanceof Element) {
            // Process the child-node element.

            xmlobj = (Element)child;
            // Exact, case-sensitive match. An unmatched element is skipped, and the comments
            // buffered before it are dropped.
            _elemName = xmlobj.getName();


            /*
             Optional
             */
            if (_elemName.equals(ClassName._tagName)) {
                ClassName obj;
                obj = ClassName.unmarshal(xmlobj);
                object.setClassName(obj);

                // handle any comments
                obj._unmarshalCommentList(savedComments);
            }

            /*
             Required
             */
            if (_elemName.equals(PopupmenuRef._tagName)) {
                PopupmenuRef obj;
                obj = PopupmenuRef.unmarshal(xmlobj);
                // If this tag repeats, the last occurrence replaces the earlier ones.
                object.setPopupmenuRef(obj);

                // handle any comments
                obj._unmarshalCommentList(savedComments);
            }

            // Throw away any previously saved comments
            savedComments = null;
          }
        }

        // handle any bottom comments found before the end of the document
        object._unmarshalBottomCommentList(savedComments);


        // PopupmenuRef may still be null here. Only validate reports it.
        return object;
    }

    /**
     * Validates the contents of this object and all child objects.
     * @param stopOnFirst Set true to return as soon as a validation error is found.
     * @return List of validation errors for this and any child objects, or null if there are none.
     */
     public ErrorList validate(boolean stopOnFirst) {
        ErrorList v = new ErrorList();


        // Validate the contents of the _objClassName object.
        if (_objClassName != null) {
            v.add(_objClassName.validate(stopOnFirst));
            if (stopOnFirst && v.size() > 0) return v;
        }

        // Validate the contents of the _objPopupmenuRef object.
        if (_objPopupmenuRef != null) /* Not Optional */
            v.add(_objPopupmenuRef.validate(stopOnFirst));
        else
            v.add(new ElementError(this, popupmenuRefClass == null ? popupmenuRefClass = classForName("com.huawei.iview.templates.devicepanel.model.xml.PopupmenuRef") : popupmenuRefClass));
 


        // A missing PopupmenuRef adds one ElementError naming its class.
        if (stopOnFirst && v.size() > 0) return v;

        // Null means no errors. For example, a missing PopupmenuRef alone gives a list of one.
        return (v.size() == 0) ? null : v;
    }

    /**
     * Look for inner children.
     * @return List of children.
     */
    public List _getChildren() {
        // A new list is built in marshal order with only the present children, so its size is 0 to
        // 2.
        List children = new ArrayList();

        // Include child _objClassName element.
        if (_objClassName != null) {
            children.add(_objClassName);
        }

        // Include child _objPopupmenuRef element.
        if (_objPopupmenuRef != null) {
            children.add(_objPopupmenuRef);
        }


        return children;
    }


    public String get_TagName() {
        return _tagName;
    }

    /* Loads a class by name, rethrowing a missing class as NoClassDefFoundError. */
    static Class classForName(String className) {
        // Turns the checked exception into NoClassDefFoundError, so validate needs no throws
        // clause.
        try {
           return Class.forName(className);
        } catch(ClassNotFoundException exc) {
           throw new NoClassDefFoundError(exc.getMessage());
        }
    }


}
