/*
 * Maps one ColumnProperty XML element, the settings of a single table column, onto eight
 * attributes. They cover the name, the preferred, minimum and maximum width, the resizable and
 * sortable flags, and the cell renderer and cell editor. unmarshal copies every attribute by name
 * from a parsed Element, and marshal writes them all back onto the Element made by the base class.
 * TableXMLFileReader walks the array of these elements and copies each getter into a per-column
 * array at the same index, so column i of the style information comes from the i-th
 * ColumnProperty.
 */
package com.huawei.iview.templates.table.xml;

import com.borland.xml.toolkit.Attribute;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.EmptyElement;
import com.borland.xml.toolkit.ErrorList;

public class ColumnProperty extends EmptyElement {
    public static String _tagName = "ColumnProperty";
    /**
     * sorting_allowed is the only IMPLIED attribute here, so an element may leave it out; the
     * other seven are REQUIRED.
     */
    public Attribute sorting_allowed = new Attribute("sorting_allowed", "NMTOKEN", "IMPLIED", "");
    public Attribute maximum_column_width = new Attribute("maximum_column_width", "NMTOKEN", "REQUIRED", "");
    public Attribute minimum_column_width = new Attribute("minimum_column_width", "NMTOKEN", "REQUIRED", "");
    public Attribute column_name = new Attribute("column_name", "NMTOKEN", "REQUIRED", "");
    public Attribute column_width = new Attribute("column_width", "NMTOKEN", "REQUIRED", "");
    public Attribute column_resizable = new Attribute("column_resizable", "NMTOKEN", "REQUIRED", "");
    /**
     * The renderer and editor use CDATA instead of NMTOKEN, so their values may hold characters,
     * such as spaces, that a name token forbids. TableXMLFileReader passes them on through
     * setCellRenderer and setCellEditor.
     */
    public Attribute cell_renderer = new Attribute("cell_renderer", "CDATA", "REQUIRED", "");
    public Attribute cell_editor = new Attribute("cell_editor", "CDATA", "REQUIRED", "");

    public ColumnProperty() {
    }

    public ColumnProperty(boolean value) {
        super(value);
    }

    public String getSortingAllowed() {
        return this.sorting_allowed.getValue();
    }

    public void setSortingAllowed(String value) {
        this.sorting_allowed.setValue(value);
    }

    /**
     * Widths come back as the raw attribute strings; this class parses no numbers.
     */
    public String getMaximumColumnWidth() {
        return this.maximum_column_width.getValue();
    }

    public void setMaximumColumnWidth(String value) {
        this.maximum_column_width.setValue(value);
    }

    public String getMinimumColumnWidth() {
        return this.minimum_column_width.getValue();
    }

    public void setMinimumColumnWidth(String value) {
        this.minimum_column_width.setValue(value);
    }

    public String getColumnName() {
        return this.column_name.getValue();
    }

    public void setColumnName(String value) {
        this.column_name.setValue(value);
    }

    public String getColumnWidth() {
        return this.column_width.getValue();
    }

    public void setColumnWidth(String value) {
        this.column_width.setValue(value);
    }

    public String getColumnResizable() {
        return this.column_resizable.getValue();
    }

    public void setColumnResizable(String value) {
        this.column_resizable.setValue(value);
    }

    public String getCellRenderer() {
        return this.cell_renderer.getValue();
    }

    public void setCellRenderer(String value) {
        this.cell_renderer.setValue(value);
    }

    public String getCellEditor() {
        return this.cell_editor.getValue();
    }

    public void setCellEditor(String value) {
        this.cell_editor.setValue(value);
    }

    /**
     * Attributes are appended in field order, starting with sorting_allowed, onto the Element the
     * base class creates with the tag.
     */
    public Element marshal() {
        Element element = super.marshal();
        element.addAttribute(this.sorting_allowed.marshal());
        element.addAttribute(this.maximum_column_width.marshal());
        element.addAttribute(this.minimum_column_width.marshal());
        element.addAttribute(this.column_name.marshal());
        element.addAttribute(this.column_width.marshal());
        element.addAttribute(this.column_resizable.marshal());
        element.addAttribute(this.cell_renderer.marshal());
        element.addAttribute(this.cell_editor.marshal());
        return element;
    }

    public static ColumnProperty unmarshal(Element element) {
        // When the base unmarshal returns null the method returns null at once, so a caller gets
        // either no object or one with all eight attributes read.
        ColumnProperty property = (ColumnProperty)EmptyElement.unmarshal(element, new ColumnProperty());
        if (property == null) {
            return null;
        } else {
            property.sorting_allowed.setValue(element.getAttribute("sorting_allowed"));
            property.maximum_column_width.setValue(element.getAttribute("maximum_column_width"));
            property.minimum_column_width.setValue(element.getAttribute("minimum_column_width"));
            property.column_name.setValue(element.getAttribute("column_name"));
            property.column_width.setValue(element.getAttribute("column_width"));
            property.column_resizable.setValue(element.getAttribute("column_resizable"));
            property.cell_renderer.setValue(element.getAttribute("cell_renderer"));
            property.cell_editor.setValue(element.getAttribute("cell_editor"));
            return property;
        }
    }

    public ErrorList validate(boolean flag) {
        // No error is ever added, so the size check returns null for every call, which stands for
        // no errors.
        ErrorList errors = new ErrorList();
        return errors.size() == 0?null:errors;
    }

    public String get_TagName() {
        return _tagName;
    }
}
