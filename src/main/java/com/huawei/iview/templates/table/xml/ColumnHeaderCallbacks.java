/*
 * Maps the ColumnHeaderCallbacks XML element, which has no content, onto six required attributes.
 * They form object and function pairs for click, double click and right click on a column header.
 * unmarshal copies each attribute by name from a parsed Element into its holder, the getters
 * expose the strings, and marshal adds all six back to the Element built by the base class.
 * TableXMLFileReader joins each pair into a two-slot array with the object first, for example
 * getClickActionObject then getClickActionFunction, before passing it to the style information.
 */
package com.huawei.iview.templates.table.xml;

import com.borland.xml.toolkit.Attribute;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.EmptyElement;
import com.borland.xml.toolkit.ErrorList;

public class ColumnHeaderCallbacks extends EmptyElement {
    public static String _tagName = "ColumnHeaderCallbacks";
    /**
     * All six are NMTOKEN attributes, so under XML rules each value is a single token with no
     * whitespace; each holder starts with an empty default.
     */
    public Attribute double_click_action_function = new Attribute("double_click_action_function", "NMTOKEN", "REQUIRED", "");
    public Attribute right_click_action_function = new Attribute("right_click_action_function", "NMTOKEN", "REQUIRED", "");
    public Attribute click_action_object = new Attribute("click_action_object", "NMTOKEN", "REQUIRED", "");
    public Attribute double_click_action_object = new Attribute("double_click_action_object", "NMTOKEN", "REQUIRED", "");
    public Attribute click_action_function = new Attribute("click_action_function", "NMTOKEN", "REQUIRED", "");
    public Attribute right_click_action_object = new Attribute("right_click_action_object", "NMTOKEN", "REQUIRED", "");

    public ColumnHeaderCallbacks() {
    }

    public ColumnHeaderCallbacks(boolean value) {
        super(value);
    }

    /**
     * Returns the function half of the double-click pair; its object half comes from
     * getDoubleClickActionObject.
     */
    public String getDoubleClickActionFunction() {
        return this.double_click_action_function.getValue();
    }

    public void setDoubleClickActionFunction(String value) {
        this.double_click_action_function.setValue(value);
    }

    public String getRightClickActionFunction() {
        return this.right_click_action_function.getValue();
    }

    public void setRightClickActionFunction(String value) {
        this.right_click_action_function.setValue(value);
    }

    public String getClickActionObject() {
        return this.click_action_object.getValue();
    }

    public void setClickActionObject(String value) {
        this.click_action_object.setValue(value);
    }

    public String getDoubleClickActionObject() {
        return this.double_click_action_object.getValue();
    }

    public void setDoubleClickActionObject(String value) {
        this.double_click_action_object.setValue(value);
    }

    public String getClickActionFunction() {
        return this.click_action_function.getValue();
    }

    public void setClickActionFunction(String value) {
        this.click_action_function.setValue(value);
    }

    public String getRightClickActionObject() {
        return this.right_click_action_object.getValue();
    }

    public void setRightClickActionObject(String value) {
        this.right_click_action_object.setValue(value);
    }

    /**
     * The base class supplies the Element with the tag, and each call here appends one attribute.
     * A field added to this class must also be added here and in unmarshal to survive a round
     * trip.
     */
    public Element marshal() {
        Element element = super.marshal();
        element.addAttribute(this.double_click_action_function.marshal());
        element.addAttribute(this.right_click_action_function.marshal());
        element.addAttribute(this.click_action_object.marshal());
        element.addAttribute(this.double_click_action_object.marshal());
        element.addAttribute(this.click_action_function.marshal());
        element.addAttribute(this.right_click_action_object.marshal());
        return element;
    }

    public static ColumnHeaderCallbacks unmarshal(Element element) {
        // A fresh instance is handed to the base unmarshal to be populated; if that yields null,
        // no attributes are read.
        ColumnHeaderCallbacks callbacks = (ColumnHeaderCallbacks)EmptyElement.unmarshal(element, new ColumnHeaderCallbacks());
        if (callbacks == null) {
            return null;
        } else {
            callbacks.double_click_action_function.setValue(element.getAttribute("double_click_action_function"));
            callbacks.right_click_action_function.setValue(element.getAttribute("right_click_action_function"));
            callbacks.click_action_object.setValue(element.getAttribute("click_action_object"));
            callbacks.double_click_action_object.setValue(element.getAttribute("double_click_action_object"));
            callbacks.click_action_function.setValue(element.getAttribute("click_action_function"));
            callbacks.right_click_action_object.setValue(element.getAttribute("right_click_action_object"));
            return callbacks;
        }
    }

    public ErrorList validate(boolean flag) {
        // The list is never filled, so this returns null on every call, meaning no validation
        // errors for this element.
        ErrorList errors = new ErrorList();
        return errors.size() == 0?null:errors;
    }

    public String get_TagName() {
        return _tagName;
    }
}
