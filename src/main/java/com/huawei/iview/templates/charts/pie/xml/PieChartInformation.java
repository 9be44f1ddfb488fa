package com.huawei.iview.templates.charts.pie.xml;

/**
 * Binds the PieChartInformation element: eleven string attributes, two repeatable child lists
 * (PointLabels, SeriesInformation) and two single children (BackgroundColor,
 * LegendBackgroundColor). validate treats all four child kinds as required.
 */
public class PieChartInformation extends com.borland.xml.toolkit.XmlObject {
    
    /** Holds value of property _tagName. */
    public static String _tagName = "PieChartInformation";
    
    public com.borland.xml.toolkit.Attribute width;
    
    public com.borland.xml.toolkit.Attribute legend_font_style;
    
    public com.borland.xml.toolkit.Attribute legend_position;
    
    public com.borland.xml.toolkit.Attribute depth;
    
    public com.borland.xml.toolkit.Attribute start_angle;
    
    public com.borland.xml.toolkit.Attribute title;
    
    public com.borland.xml.toolkit.Attribute legend_font_size;
    
    public com.borland.xml.toolkit.Attribute height;
    
    public com.borland.xml.toolkit.Attribute legend_font_name;
    
    public com.borland.xml.toolkit.Attribute elevation;
    
    public com.borland.xml.toolkit.Attribute rotation;
    
    /**
     * Never null after construction. Setters clear or replace it but never assign null. It can
     * still hold null entries that came in through setPointLabels(array) or
     * addPointLabels(Collection).
     */
    protected java.util.ArrayList _objPointLabels;
    
    /**
     * Null means the child is absent. marshal omits it and validate reports it as missing.
     */
    protected com.huawei.iview.templates.charts.pie.xml.BackgroundColor _objBackgroundColor;
    
    protected com.huawei.iview.templates.charts.pie.xml.LegendBackgroundColor _objLegendBackgroundColor;
    
    protected java.util.ArrayList _objSeriesInformation;
    
    /** Holds value of property backgroundColorClass. */
    static Class backgroundColorClass;
    
    /** Holds value of property legendBackgroundColorClass. */
    static Class legendBackgroundColorClass;
    
    /** Holds value of property pointLabelsClass. */
    static Class pointLabelsClass;
    
    /** Holds value of property seriesInformationClass. */
    static Class seriesInformationClass;
    
    
    /** Creates a new instance of PieChartInformation */
    public PieChartInformation() {
        // Every attribute is declared NMTOKEN and REQUIRED with an empty default, but validate
        // below never checks attribute values.
        this.width = new com.borland.xml.toolkit.Attribute("width", "NMTOKEN", "REQUIRED", "");
        this.legend_font_style = new com.borland.xml.toolkit.Attribute("legend_font_style", "NMTOKEN", "REQUIRED", "");
        this.legend_position = new com.borland.xml.toolkit.Attribute("legend_position", "NMTOKEN", "REQUIRED", "");
        this.depth = new com.borland.xml.toolkit.Attribute("depth", "NMTOKEN", "REQUIRED", "");
        this.start_angle = new com.borland.xml.toolkit.Attribute("start_angle", "NMTOKEN", "REQUIRED", "");
        this.title = new com.borland.xml.toolkit.Attribute("title", "NMTOKEN", "REQUIRED", "");
        this.legend_font_size = new com.borland.xml.toolkit.Attribute("legend_font_size", "NMTOKEN", "REQUIRED", "");
        this.height = new com.borland.xml.toolkit.Attribute("height", "NMTOKEN", "REQUIRED", "");
        this.legend_font_name = new com.borland.xml.toolkit.Attribute("legend_font_name", "NMTOKEN", "REQUIRED", "");
        this.elevation = new com.borland.xml.toolkit.Attribute("elevation", "NMTOKEN", "REQUIRED", "");
        this.rotation = new com.borland.xml.toolkit.Attribute("rotation", "NMTOKEN", "REQUIRED", "");
        // The lists are created eagerly so the list accessors and marshal can use them without
        // null checks.
        this._objPointLabels = new java.util.ArrayList();
        this._objSeriesInformation = new java.util.ArrayList();
    }
    
    /** Getter for property width.
     * @return Value of property width.
     */
    public String getWidth() {
        // Attribute accessors pass strings through unchanged; no attribute value is parsed or
        // range-checked in this class.
        return this.width.getValue();
    }
    
    /** Setter for property width.
     * @param width New value of property width.
     */
    public void setWidth(String width) {
        this.width.setValue(width);
    }
    
    /** Getter for property legend_font_style.
     * @return Value of property legend_font_style.
     */
    public String getLegendFontStyle() {
        return this.legend_font_style.getValue();
    }
    
    /** Setter for property legend_font_style.
     * @param legend_font_style New value of property legend_font_style.
     */
    public void setLegendFontStyle(String legend_font_style) {
        this.legend_font_style.setValue(legend_font_style);
    }
    
    /** Getter for property legend_position.
     * @return Value of property legend_position.
     */
    public String getLegendPosition() {
        return this.legend_position.getValue();
    }
    
    /** Setter for property legend_position.
     * @param legend_position New value of property legend_position.
     */
    public void setLegendPosition(String legend_position) {
        this.legend_position.setValue(legend_position);
    }
    
    /** Getter for property depth.
     * @return Value of property depth.
     */
    public String getDepth() {
        return this.depth.getValue();
    }
    
    /** Setter for property depth.
     * @param depth New value of property depth.
     */
    public void setDepth(String depth) {
        this.depth.setValue(depth);
    }
    
    /** Getter for property start_angle.
     * @return Value of property start_angle.
     */
    public String getStartAngle() {
        return this.start_angle.getValue();
    }
    
    /** Setter for property start_angle.
     * @param start_angle New value of property start_angle.
     */
    public void setStartAngle(String start_angle) {
        this.start_angle.setValue(start_angle);
    }
    
    /** Getter for property title.
     * @return Value of property title.
     */
    public String getTitle() {
        return this.title.getValue();
    }
    
    /** Setter for property title.
     * @param title New value of property title.
     */
    public void setTitle(String title) {
        this.title.setValue(title);
    }
    
    /** Getter for property legend_font_size.
     * @return Value of property legend_font_size.
     */
    public String getLegendFontSize() {
        return this.legend_font_size.getValue();
    }
    
    /** Setter for property legend_font_size.
     * @param legend_font_size New value of property legend_font_size.
     */
    public void setLegendFontSize(String legend_font_size) {
        this.legend_font_size.setValue(legend_font_size);
    }
    
    /** Getter for property height.
     * @return Value of property height.
     */
    public String getHeight() {
        return this.height.getValue();
    }
    
    /** Setter for property height.
     * @param height New value of property height.
     */
    public void setHeight(String height) {
        this.height.setValue(height);
    }
    
    /** Getter for property legend_font_name.
     * @return Value of property legend_font_name.
     */
    public String getLegendFontName() {
        return this.legend_font_name.getValue();
    }
    
    /** Setter for property legend_font_name.
     * @param legend_font_name New value of property legend_font_name.
     */
    public void setLegendFontName(String legend_font_name) {
        this.legend_font_name.setValue(legend_font_name);
    }
    
    /** Getter for property elevation.
     * @return Value of property elevation.
     */
    public String getElevation() {
        return this.elevation.getValue();
    }
    
    /** Setter for property elevation.
     * @param elevation New value of property elevation.
     */
    public void setElevation(String elevation) {
        this.elevation.setValue(elevation);
    }
    
    /** Getter for property rotation.
     * @return Value of property rotation.
     */
    public String getRotation() {
        return this.rotation.getValue();
    }
    
    /** Setter for property rotation.
     * @param rotation New value of property rotation.
     */
    public void setRotation(String rotation) {
        this.rotation.setValue(rotation);
    }
    
    /** Getter for property _objPointLabels.
     * @return Value of property _objPointLabels.
     */
    public com.huawei.iview.templates.charts.pie.xml.PointLabels[] getPointLabels() {
        // Returns a new array each call, so writes to it do not reach the list. An empty list
        // gives a zero-length array, not null.
        return (com.huawei.iview.templates.charts.pie.xml.PointLabels[]) this._objPointLabels.toArray(new com.huawei.iview.templates.charts.pie.xml.PointLabels[0]);
    }
    
    /** Setter for property _objPointLabels.
     * @param _objPointLabels New value of property _objPointLabels.
     */
    public void setPointLabels(com.huawei.iview.templates.charts.pie.xml.PointLabels[] _objPointLabels) {
        // A null or zero-length array empties the current list in place. Any other array replaces
        // the list with a fresh ArrayList copy, so later writes to the caller's array do not
        // affect it.
        if (_objPointLabels != null && _objPointLabels.length != 0) {
            this._objPointLabels = new java.util.ArrayList(java.util.Arrays.asList(_objPointLabels));
            for (int i = 0; i < _objPointLabels.length; i++) {
                // Null entries are kept in the list but cannot be given a parent. marshal and
                // validate skip them.
                if (_objPointLabels[i] != null) _objPointLabels[i]._setParent(this);
            }
        }
        else {
            this._objPointLabels.clear();
        }
    }
    
    /** Indexed getter for property _objPointLabels.
     * @param index Index of the property.
     * @return Value of the property at <CODE>index</CODE>.
     */
    public com.huawei.iview.templates.charts.pie.xml.PointLabels getPointLabels(int index) {
        return (com.huawei.iview.templates.charts.pie.xml.PointLabels) this._objPointLabels.get(index);
    }
    
    /** Indexed setter for property _objPointLabels.
     * @param index Index of the property.
     * @param _objPointLabels New value of the property at <CODE>index</CODE>.
     */
    public void setPointLabels(int index, com.huawei.iview.templates.charts.pie.xml.PointLabels _objPointLabels) {
        // Null means "remove", so the list shrinks and later items shift down one place instead of
        // a null being stored. Either branch throws IndexOutOfBoundsException for an index outside
        // 0..size-1.
        if (_objPointLabels == null) {
            this.removePointLabels(index);
        }
        else {
            this._objPointLabels.set(index, _objPointLabels);
            _objPointLabels._setParent(this);
        }
    }
    
    /** Gets current count of _objPointLabels.
     * @return Current count of _objPointLabels.
     */
    public int getPointLabelsCount() {
        return this._objPointLabels.size();
    }
    
    /** Indicates whether _objPointLabels is empty.
     * @return true if _objPointLabels is empty.
     */
    public boolean isNoPointLabels() {
        return (this._objPointLabels.size() == 0);
    }
    
    /** Accesses entire _objPointLabels property value.
     * @return Unmodifiable list of _objPointLabels.
     */
    public java.util.List getPointLabelsList() {
        // Read-only view backed by the live list. It reflects later adds and removes, and its
        // mutators throw UnsupportedOperationException.
        return java.util.Collections.unmodifiableList(this._objPointLabels);
    }
    
    /** Adds new _objPointLabels to list.
     * @param _objPointLabels new _objPointLabels to add to the list.
     * @return true if _objPointLabels successfully added to the list.
     */
    public boolean addPointLabels(com.huawei.iview.templates.charts.pie.xml.PointLabels _objPointLabels) {
        // A null item is refused and the call returns false. Otherwise the parent is set before
        // the item joins the list.
        if (_objPointLabels == null) return false;
        _objPointLabels._setParent(this);
        return this._objPointLabels.add(_objPointLabels);
    }
    
    /** Adds collection of PointLabels items to already existing list.
     * @param _objPointLabels collection of PointLabels items to add to the list.
     * @return true if all the PointLabels items successfully added to the list.
     */
    public boolean addPointLabels(java.util.Collection _objPointLabels) {
        // A null collection returns false and changes nothing. Null elements inside the collection
        // are appended without a parent.
        if (_objPointLabels == null) return false;
        java.util.Iterator items = _objPointLabels.iterator();
        while ( items.hasNext() ) {
            Object item = items.next();
            // Only XmlObject elements can take a parent; any other element is still appended by
            // addAll below.
            if ( (item != null) && item instanceof com.borland.xml.toolkit.XmlObject) ((com.borland.xml.toolkit.XmlObject)item)._setParent(this);
        }
        return this._objPointLabels.addAll(_objPointLabels);
    }
    
    /** Removes specified element from list.
     * @param index of element to remove from the list.
     * @return removed element from the list.
     */
    public com.huawei.iview.templates.charts.pie.xml.PointLabels removePointLabels(int index) {
        // Removes by position and returns the removed item. Later items shift down one place.
        return (com.huawei.iview.templates.charts.pie.xml.PointLabels) this._objPointLabels.remove(index);
    }
    
    /** Removes specified element from list.
     * @param _objPointLabels element to remove from the list.
     * @return true if _objPointLabels successfully removed from the list.
     */
    public boolean removePointLabels(com.huawei.iview.templates.charts.pie.xml.PointLabels _objPointLabels) {
        // Removes only the first element that equals the argument and returns false if none does.
        return this._objPointLabels.remove(_objPointLabels);
    }
    
    /** Removes all elements from the list of PointLabels.
     */
    public void clearPointLabelsList() {
        this._objPointLabels.clear();
    }
    
    /** Getter for property _objBackgroundColor.
     * @return Value of property _objBackgroundColor.
     */
    public com.huawei.iview.templates.charts.pie.xml.BackgroundColor getBackgroundColor() {
        return this._objBackgroundColor;
    }
    
    /** Setter for property _objBackgroundColor.
     * @param _objBackgroundColor New value of property _objBackgroundColor.
     */
    public void setBackgroundColor(com.huawei.iview.templates.charts.pie.xml.BackgroundColor _objBackgroundColor) {
        // The field is assigned before the null check, so passing null clears the child.
        this._objBackgroundColor = _objBackgroundColor;
        if (_objBackgroundColor == null) return;
        this._objBackgroundColor._setParent(this);
    }
    
    /** Getter for property _objLegendBackgroundColor.
     * @return Value of property _objLegendBackgroundColor.
     */
    public com.huawei.iview.templates.charts.pie.xml.LegendBackgroundColor getLegendBackgroundColor() {
        return this._objLegendBackgroundColor;
    }
    
    /** Setter for property _objLegendBackgroundColor.
     * @param _objLegendBackgroundColor New value of property _objLegendBackgroundColor.
     */
    public void setLegendBackgroundColor(com.huawei.iview.templates.charts.pie.xml.LegendBackgroundColor _objLegendBackgroundColor) {
        this._objLegendBackgroundColor = _objLegendBackgroundColor;
        if (_objLegendBackgroundColor == null) return;
        this._objLegendBackgroundColor._setParent(this);
    }
    
    /** Getter for property _objSeriesInformation.
     * @return Value of property _objSeriesInformation.
     */
    public com.huawei.iview.templates.charts.pie.xml.SeriesInformation[] getSeriesInformation() {
        return (com.huawei.iview.templates.charts.pie.xml.SeriesInformation[]) this._objSeriesInformation.toArray(new com.huawei.iview.templates.charts.pie.xml.SeriesInformation[0]);
    }
    
    /** Setter for property _objSeriesInformation.
     * @param _objSeriesInformation New value of property _objSeriesInformation.
     */
    public void setSeriesInformation(com.huawei.iview.templates.charts.pie.xml.SeriesInformation[] _objSeriesInformation) {
        // Same rules as setPointLabels(array): null or empty clears in place, otherwise the list
        // is replaced by a copy and non-null entries get this as parent.
        if (_objSeriesInformation != null && _objSeriesInformation.length != 0) {
            this._objSeriesInformation = new java.util.ArrayList(java.util.Arrays.asList(_objSeriesInformation));
            for (int i = 0; i < _objSeriesInformation.length; i++) {
                if (_objSeriesInformation[i] != null) _objSeriesInformation[i]._setParent(this);
            }
        }
        else {
            this._objSeriesInformation.clear();
        }
    }
    
    /** Indexed getter for property _objSeriesInformation.
     * @param index Index of the property.
     * @return Value of the property at <CODE>index</CODE>.
     */
    public com.huawei.iview.templates.charts.pie.xml.SeriesInformation getSeriesInformation(int index) {
        return (com.huawei.iview.templates.charts.pie.xml.SeriesInformation) this._objSeriesInformation.get(index);
    }
    
    /** Indexed setter for property _objSeriesInformation.
     * @param index Index of the property.
     * @param _objSeriesInformation New value of the property at <CODE>index</CODE>.
     */
    public void setSeriesInformation(int index, com.huawei.iview.templates.charts.pie.xml.SeriesInformation _objSeriesInformation) {
        // Null removes the entry at index. Out-of-range indexes throw IndexOutOfBoundsException.
        if (_objSeriesInformation == null) {
            this.removeSeriesInformation(index);
        }
        else {
            this._objSeriesInformation.set(index, _objSeriesInformation);
            _objSeriesInformation._setParent(this);
        }
    }
    
    /** Gets current count of _objSeriesInformation.
     * @return Current count of _objSeriesInformation.
     */
    public int getSeriesInformationCount() {
        return this._objSeriesInformation.size();
    }
    
    /** Indicates whether _objSeriesInformation is empty.
     * @return true if _objSeriesInformation is empty.
     */
    public boolean isNoSeriesInformation() {
        return (this._objSeriesInformation.size() == 0);
    }
    
    /** Accesses entire _objSeriesInformation property value.
     * @return Unmodifiable list of _objSeriesInformation.
     */
    public java.util.List getSeriesInformationList() {
        return java.util.Collections.unmodifiableList(this._objSeriesInformation);
    }
    
    /** Adds new _objSeriesInformation to list.
     * @param _objSeriesInformation new _objSeriesInformation to add to the list.
     * @return true if _objSeriesInformation successfully added to the list.
     */
    public boolean addSeriesInformation(com.huawei.iview.templates.charts.pie.xml.SeriesInformation _objSeriesInformation) {
        if (_objSeriesInformation == null) return false;
        _objSeriesInformation._setParent(this);
        return this._objSeriesInformation.add(_objSeriesInformation);
    }
    
    /** Adds collection of SeriesInformation items to already existing list.
     * @param _objSeriesInformation collection of SeriesInformation items to add to the list.
     * @return true if all the SeriesInformation items successfully added to the list.
     */
    public boolean addSeriesInformation(java.util.Collection _objSeriesInformation) {
        // Same as addPointLabels(Collection): null returns false, and null entries are appended
        // without a parent.
        if (_objSeriesInformation == null) return false;
        java.util.Iterator items = _objSeriesInformation.iterator();
        while ( items.hasNext() ) {
            Object item = items.next();
            if ( (item != null) && item instanceof com.borland.xml.toolkit.XmlObject) ((com.borland.xml.toolkit.XmlObject)item)._setParent(this);
        }
        return this._objSeriesInformation.addAll(_objSeriesInformation);
    }
    
    /** Removes specified element from list.
     * @param index of element to remove from the list.
     * @return removed element from the list.
     */
    public com.huawei.iview.templates.charts.pie.xml.SeriesInformation removeSeriesInformation(int index) {
        return (com.huawei.iview.templates.charts.pie.xml.SeriesInformation) this._objSeriesInformation.remove(index);
    }
    
    /** Removes specified element from list.
     * @param _objSeriesInformation element to remove from the list.
     * @return true if _objSeriesInformation successfully removed from the list.
     */
    public boolean removeSeriesInformation(com.huawei.iview.templates.charts.pie.xml.SeriesInformation _objSeriesInformation) {
        return this._objSeriesInformation.remove(_objSeriesInformation);
    }
    
    /** Removes all elements from the list of SeriesInformation.
     */
    public void clearSeriesInformationList() {
        this._objSeriesInformation.clear();
    }
    
    /**
     * Output order is fixed: the attributes in the order below, then all PointLabels,
     * BackgroundColor, LegendBackgroundColor, all SeriesInformation, then the bottom comments. The
     * order in which items were added or read does not change this sequence.
     */
    public com.borland.xml.toolkit.Element marshal() {
        com.borland.xml.toolkit.Element element = new com.borland.xml.toolkit.Element(this.get_TagName());
        element.addAttribute(width.marshal());
        element.addAttribute(legend_font_style.marshal());
        element.addAttribute(legend_position.marshal());
        element.addAttribute(depth.marshal());
        element.addAttribute(start_angle.marshal());
        element.addAttribute(title.marshal());
        element.addAttribute(legend_font_size.marshal());
        element.addAttribute(height.marshal());
        element.addAttribute(legend_font_name.marshal());
        element.addAttribute(elevation.marshal());
        element.addAttribute(rotation.marshal());
        for (int i = 0; i < this._objPointLabels.size(); i++) {
            com.huawei.iview.templates.charts.pie.xml.PointLabels child = (com.huawei.iview.templates.charts.pie.xml.PointLabels) this._objPointLabels.get(i);
            if (child != null) {
                // A child's own comment list is written just before its element, which keeps
                // comments attached to the element they preceded when read.
                element.addComment(child._marshalCommentList());
                element.addContent(child.marshal());
            }
        }
        if (this._objBackgroundColor != null) {
            element.addComment(this._objBackgroundColor._marshalCommentList());
            element.addContent(this._objBackgroundColor.marshal());
        }
        if (this._objLegendBackgroundColor != null) {
            element.addComment(this._objLegendBackgroundColor._marshalCommentList());
            element.addContent(this._objLegendBackgroundColor.marshal());
        }
        for (int i = 0; i < this._objSeriesInformation.size(); i++) {
            com.huawei.iview.templates.charts.pie.xml.SeriesInformation child = (com.huawei.iview.templates.charts.pie.xml.SeriesInformation) this._objSeriesInformation.get(i);
            if (child != null) {
                element.addComment(child._marshalCommentList());
                element.addContent(child.marshal());
            }
        }
        // Comments that followed the last child are written after all children.
        element.addComment(this._marshalBottomCommentList());
        return element;
    }
    
    public static PieChartInformation unmarshal(com.borland.xml.toolkit.Element element) {
        // A null element yields null rather than an empty object.
        if (element == null) return null;
        PieChartInformation zz = new PieChartInformation();
        if (zz != null) {
            zz.width.setValue(element.getAttribute("width"));
            zz.legend_font_style.setValue(element.getAttribute("legend_font_style"));
            zz.legend_position.setValue(element.getAttribute("legend_position"));
            zz.depth.setValue(element.getAttribute("depth"));
            zz.start_angle.setValue(element.getAttribute("start_angle"));
            zz.title.setValue(element.getAttribute("title"));
            zz.legend_font_size.setValue(element.getAttribute("legend_font_size"));
            zz.height.setValue(element.getAttribute("height"));
            zz.legend_font_name.setValue(element.getAttribute("legend_font_name"));
            zz.elevation.setValue(element.getAttribute("elevation"));
            zz.rotation.setValue(element.getAttribute("rotation"));
        }
        // Comments are gathered until the next element and handed to that element. itemc stays
        // null when none were seen.
        java.util.List children = element.getChildObjects();
        java.util.ArrayList itemc = null;
        for (int i = 0; i < children.size(); i++) {
            Object item_o = children.get(i);
            if (item_o instanceof com.borland.xml.toolkit.Comment) {
                if (itemc == null) itemc = new java.util.ArrayList(2);
                itemc.add(item_o);
                continue;
            }
            if (item_o instanceof com.borland.xml.toolkit.Element) {
                com.borland.xml.toolkit.Element item = (com.borland.xml.toolkit.Element) item_o;
                String tagName = item.getName();
                if (tagName.equals(com.huawei.iview.templates.charts.pie.xml.PointLabels._tagName)) {
                    com.huawei.iview.templates.charts.pie.xml.PointLabels entry = com.huawei.iview.templates.charts.pie.xml.PointLabels.unmarshal(item);
                    zz.addPointLabels(entry);
                    entry._unmarshalCommentList(itemc);
                }
                // The single-child setters overwrite, so if a tag repeats, the last occurrence
                // wins. Repeated PointLabels and SeriesInformation are all kept in document order.
                if (tagName.equals(com.huawei.iview.templates.charts.pie.xml.BackgroundColor._tagName)) {
                    com.huawei.iview.templates.charts.pie.xml.BackgroundColor entry = com.huawei.iview.templates.charts.pie.xml.BackgroundColor.unmarshal(item);
                    zz.setBackgroundColor(entry);
                    entry._unmarshalCommentList(itemc);
                }
                if (tagName.equals(com.huawei.iview.templates.charts.pie.xml.LegendBackgroundColor._tagName)) {
                    com.huawei.iview.templates.charts.pie.xml.LegendBackgroundColor entry = com.huawei.iview.templates.charts.pie.xml.LegendBackgroundColor.unmarshal(item);
                    zz.setLegendBackgroundColor(entry);
                    entry._unmarshalCommentList(itemc);
                }
                if (tagName.equals(com.huawei.iview.templates.charts.pie.xml.SeriesInformation._tagName)) {
                    com.huawei.iview.templates.charts.pie.xml.SeriesInformation entry = com.huawei.iview.templates.charts.pie.xml.SeriesInformation.unmarshal(item);
                    zz.addSeriesInformation(entry);
                    entry._unmarshalCommentList(itemc);
                }
                // Cleared after every element, including ones whose tag matched none of the four
                // names. Comments before an unrecognised element are dropped along with that
                // element.
                itemc = null;
            }
        }
        // Gets only the comments after the last element, or null if there were none.
        zz._unmarshalBottomCommentList(itemc);
        return zz;
    }
    
    public com.borland.xml.toolkit.ErrorList validate(boolean failFast) {
        // Only child presence and the children's own validate results are checked here. Example:
        // no PointLabels and no BackgroundColor with failFast false gives two ElementErrors, plus
        // whatever the later checks add.
        com.borland.xml.toolkit.ErrorList result = new com.borland.xml.toolkit.ErrorList();
        if (this._objPointLabels.size() == 0) {
            // The Class is looked up on first need and cached in a static field. Concurrent first
            // calls may each look it up, and each stores the same Class.
            result.add(new com.borland.xml.toolkit.ElementError(this, pointLabelsClass == null ? (pointLabelsClass = classForName("com.huawei.iview.templates.charts.pie.xml.PointLabels")) : pointLabelsClass));
            if (failFast) return result;
        }
        else {
            for (int i = 0; i < this._objPointLabels.size(); i++) {
                com.huawei.iview.templates.charts.pie.xml.PointLabels item = (com.huawei.iview.templates.charts.pie.xml.PointLabels) this._objPointLabels.get(i);
                if (item != null) {
                    result.add(item.validate(failFast));
                    // With failFast, the first child that reports an error ends validation, and
                    // later children are not examined.
                    if (failFast && result.size() > 0) return result;
                }
            }
        }
        // A missing BackgroundColor is recorded as an error even though the setter accepts null.
        if (this._objBackgroundColor != null) result.add(this._objBackgroundColor.validate(failFast));
        else result.add(new com.borland.xml.toolkit.ElementError(this, backgroundColorClass == null ? (backgroundColorClass = classForName("com.huawei.iview.templates.charts.pie.xml.BackgroundColor")) : backgroundColorClass));
        if (failFast && result.size() > 0) return result;
        if (this._objLegendBackgroundColor != null) result.add(this._objLegendBackgroundColor.validate(failFast));
        else result.add(new com.borland.xml.toolkit.ElementError(this, legendBackgroundColorClass == null ? (legendBackgroundColorClass = classForName("com.huawei.iview.templates.charts.pie.xml.LegendBackgroundColor")) : legendBackgroundColorClass));
        if (failFast && result.size() > 0) return result;
        if (this._objSeriesInformation.size() == 0) {
            result.add(new com.borland.xml.toolkit.ElementError(this, seriesInformationClass == null ? (seriesInformationClass = classForName("com.huawei.iview.templates.charts.pie.xml.SeriesInformation")) : seriesInformationClass));
            if (failFast) return result;
        }
        else {
            for (int i = 0; i < this._objSeriesInformation.size(); i++) {
                com.huawei.iview.templates.charts.pie.xml.SeriesInformation item = (com.huawei.iview.templates.charts.pie.xml.SeriesInformation) this._objSeriesInformation.get(i);
                if (item != null) {
                    result.add(item.validate(failFast));
                    if (failFast && result.size() > 0) return result;
                }
            }
        }
        // Returns null, not an empty list, when nothing failed, so callers test for null.
        return (result.size() == 0) ? null : result;
    }
    
    public java.util.List _getChildren() {
        java.util.List children = new java.util.ArrayList();
        // The whole list is added as a single entry, not its items. Empty lists and null single
        // children are left out.
        if ((this._objPointLabels != null) && (this._objPointLabels.size() > 0)) children.add(this._objPointLabels);
        if (this._objBackgroundColor != null) children.add(this._objBackgroundColor);
        if (this._objLegendBackgroundColor != null) children.add(this._objLegendBackgroundColor);
        if ((this._objSeriesInformation != null) && (this._objSeriesInformation.size() > 0)) children.add(this._objSeriesInformation);
        return children;
    }
    
    /** Getter for property _tagName.
     * @return Value of property _tagName.
     */
    public String get_TagName() {
        // Reads the static field, so reassigning _tagName changes the tag for every instance and
        // for the name matching done in parent unmarshal code.
        return this._tagName;
    }

    /** Loads a class by name, rethrowing a missing class as NoClassDefFoundError. */
    static Class classForName(String className) {
        Class result = null;
        try {
            result = Class.forName( className );
        }
        catch (ClassNotFoundException x) {
            // Only the message is carried over; the ClassNotFoundException is not attached as the
            // cause.
            NoClassDefFoundError noClassDefFoundError = new NoClassDefFoundError(x.getMessage());
            throw noClassDefFoundError;
        }
        return result;
    }
    
}
