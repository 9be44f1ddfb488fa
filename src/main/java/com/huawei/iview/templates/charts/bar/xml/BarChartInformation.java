package com.huawei.iview.templates.charts.bar.xml;

import com.borland.xml.toolkit.Attribute;
import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Binds the BarChartInformation element: sixteen attributes held as Attribute objects, repeating
 * PointLabels and SeriesInformation lists, and single BackgroundColor and LegendBackgroundColor
 * children. Every child passed through the setters and add methods gets this object as its parent.
 * Attribute values stay plain strings; nothing here parses or range-checks them.
 */
public class BarChartInformation extends XmlObject {
	/*===========================================================
	  Class data
	 ===========================================================*/
	public static String _tagName = "BarChartInformation";

	/*===========================================================
	  Attributes
	 ===========================================================*/
	/** <b>BarChartInformation.bar_width</b>: bar_width */
	public Attribute bar_width = new Attribute("bar_width", "NMTOKEN", "REQUIRED", "");
	/** <b>BarChartInformation.width</b>: width */
	public Attribute width = new Attribute("width", "NMTOKEN", "REQUIRED", "");
	/** <b>BarChartInformation.legend_font_style</b>: legend_font_style */
	public Attribute legend_font_style = new Attribute("legend_font_style", "NMTOKEN", "REQUIRED", "");
	/** <b>BarChartInformation.legend_position</b>: legend_position */
	public Attribute legend_position = new Attribute("legend_position", "NMTOKEN", "REQUIRED", "");
	/** <b>BarChartInformation.y_axis_label</b>: y_axis_label */
	public Attribute y_axis_label = new Attribute("y_axis_label", "NMTOKEN", "REQUIRED", "");
	/** <b>BarChartInformation.depth</b>: depth */
	public Attribute depth = new Attribute("depth", "NMTOKEN", "REQUIRED", "");
	/** <b>BarChartInformation.x_axis_label</b>: x_axis_label */
	public Attribute x_axis_label = new Attribute("x_axis_label", "NMTOKEN", "REQUIRED", "");
	/** <b>BarChartInformation.title</b>: title */
	public Attribute title = new Attribute("title", "NMTOKEN", "REQUIRED", "");
	/** <b>BarChartInformation.legend_font_size</b>: legend_font_size */
	public Attribute legend_font_size = new Attribute("legend_font_size", "NMTOKEN", "REQUIRED", "");
	/** <b>BarChartInformation.cluster_distance</b>: cluster_distance */
	public Attribute cluster_distance = new Attribute("cluster_distance", "NMTOKEN", "REQUIRED", "");
	/** <b>BarChartInformation.y_axis_scale</b>: y_axis_scale */
	public Attribute y_axis_scale = new Attribute("y_axis_scale", "NMTOKEN", "REQUIRED", "");
	/** <b>BarChartInformation.height</b>: height */
	public Attribute height = new Attribute("height", "NMTOKEN", "REQUIRED", "");
	/** <b>BarChartInformation.legend_font_name</b>: legend_font_name */
	public Attribute legend_font_name = new Attribute("legend_font_name", "NMTOKEN", "REQUIRED", "");
	/** <b>BarChartInformation.elevation</b>: elevation */
	public Attribute elevation = new Attribute("elevation", "NMTOKEN", "REQUIRED", "");
	/** <b>BarChartInformation.rotation</b>: rotation */
	public Attribute rotation = new Attribute("rotation", "NMTOKEN", "REQUIRED", "");
	/** <b>BarChartInformation.x_axis_scale</b>: x_axis_scale */
	public Attribute x_axis_scale = new Attribute("x_axis_scale", "NMTOKEN", "REQUIRED", "");

	/*===========================================================
	  Child Elements
	 ===========================================================*/
	/** Repeating element PointLabels*/
	protected ArrayList _objPointLabels = new ArrayList<Object>();
	
	/** Element <b>BackgroundColor</b> */
	protected BackgroundColor _objBackgroundColor;
	/** Element <b>LegendBackgroundColor</b> */
	protected LegendBackgroundColor _objLegendBackgroundColor;
	/** Repeating element SeriesInformation*/
	protected ArrayList _objSeriesInformation = new ArrayList<Object>();
	
	/*===========================================================
	  Setters and Getters
	 ===========================================================*/
	/**
	* Accesses the <b>BarChartInformation.bar_width</b> attribute value.<br>
	* <p> <b>DefaultDataType.bar_width</b>: NMTOKEN<br>
	* 
	* @return a String that contains the attribute value
	*/
	public String getBarWidth() {
		return bar_width.getValue();
	}
	/**
	* Sets the <b>BarChartInformation.bar_width</b> attribute value.<br>
	* <p> <b>DefaultDataType.bar_width</b>: NMTOKEN<br>
	* 
	* @param value the String attribute value to set
	*/
	public void setBarWidth(String value) {
		bar_width.setValue(value);
	}
	/**
	* Accesses the <b>BarChartInformation.width</b> attribute value.<br>
	* <p> <b>DefaultDataType.width</b>: NMTOKEN<br>
	* 
	* @return a String that contains the attribute value
	*/
	public String getWidth() {
		return width.getValue();
	}
	/**
	* Sets the <b>BarChartInformation.width</b> attribute value.<br>
	* <p> <b>DefaultDataType.width</b>: NMTOKEN<br>
	* 
	* @param value the String attribute value to set
	*/
	public void setWidth(String value) {
		width.setValue(value);
	}
	/**
	* Accesses the <b>BarChartInformation.legend_font_style</b> attribute value.<br>
	* <p> <b>DefaultDataType.legend_font_style</b>: NMTOKEN<br>
	* 
	* @return a String that contains the attribute value
	*/
	public String getLegendFontStyle() {
		return legend_font_style.getValue();
	}
	/**
	* Sets the <b>BarChartInformation.legend_font_style</b> attribute value.<br>
	* <p> <b>DefaultDataType.legend_font_style</b>: NMTOKEN<br>
	* 
	* @param value the String attribute value to set
	*/
	public void setLegendFontStyle(String value) {
		legend_font_style.setValue(value);
	}
	/**
	* Accesses the <b>BarChartInformation.legend_position</b> attribute value.<br>
	* <p> <b>DefaultDataType.legend_position</b>: NMTOKEN<br>
	* 
	* @return a String that contains the attribute value
	*/
	public String getLegendPosition() {
		return legend_position.getValue();
	}
	/**
	* Sets the <b>BarChartInformation.legend_position</b> attribute value.<br>
	* <p> <b>DefaultDataType.legend_position</b>: NMTOKEN<br>
	* 
	* @param value the String attribute value to set
	*/
	public void setLegendPosition(String value) {
		legend_position.setValue(value);
	}
	/**
	* Accesses the <b>BarChartInformation.y_axis_label</b> attribute value.<br>
	* <p> <b>DefaultDataType.y_axis_label</b>: NMTOKEN<br>
	* 
	* @return a String that contains the attribute value
	*/
	public String getYAxisLabel() {
		return y_axis_label.getValue();
	}
	/**
	* Sets the <b>BarChartInformation.y_axis_label</b> attribute value.<br>
	* <p> <b>DefaultDataType.y_axis_label</b>: NMTOKEN<br>
	* 
	* @param value the String attribute value to set
	*/
	public void setYAxisLabel(String value) {
		y_axis_label.setValue(value);
	}
	/**
	* Accesses the <b>BarChartInformation.depth</b> attribute value.<br>
	* <p> <b>DefaultDataType.depth</b>: NMTOKEN<br>
	* 
	* @return a String that contains the attribute value
	*/
	public String getDepth() {
		return depth.getValue();
	}
	/**
	* Sets the <b>BarChartInformation.depth</b> attribute value.<br>
	* <p> <b>DefaultDataType.depth</b>: NMTOKEN<br>
	* 
	* @param value the String attribute value to set
	*/
	public void setDepth(String value) {
		depth.setValue(value);
	}
	/**
	* Accesses the <b>BarChartInformation.x_axis_label</b> attribute value.<br>
	* <p> <b>DefaultDataType.x_axis_label</b>: NMTOKEN<br>
	* 
	* @return a String that contains the attribute value
	*/
	public String getXAxisLabel() {
		return x_axis_label.getValue();
	}
	/**
	* Sets the <b>BarChartInformation.x_axis_label</b> attribute value.<br>
	* <p> <b>DefaultDataType.x_axis_label</b>: NMTOKEN<br>
	* 
	* @param value the String attribute value to set
	*/
	public void setXAxisLabel(String value) {
		x_axis_label.setValue(value);
	}
	/**
	* Accesses the <b>BarChartInformation.title</b> attribute value.<br>
	* <p> <b>DefaultDataType.title</b>: NMTOKEN<br>
	* 
	* @return a String that contains the attribute value
	*/
	public String getTitle() {
		return title.getValue();
	}
	/**
	* Sets the <b>BarChartInformation.title</b> attribute value.<br>
	* <p> <b>DefaultDataType.title</b>: NMTOKEN<br>
	* 
	* @param value the String attribute value to set
	*/
	public void setTitle(String value) {
		title.setValue(value);
	}
	/**
	* Accesses the <b>BarChartInformation.legend_font_size</b> attribute value.<br>
	* <p> <b>DefaultDataType.legend_font_size</b>: NMTOKEN<br>
	* 
	* @return a String that contains the attribute value
	*/
	public String getLegendFontSize() {
		return legend_font_size.getValue();
	}
	/**
	* Sets the <b>BarChartInformation.legend_font_size</b> attribute value.<br>
	* <p> <b>DefaultDataType.legend_font_size</b>: NMTOKEN<br>
	* 
	* @param value the String attribute value to set
	*/
	public void setLegendFontSize(String value) {
		legend_font_size.setValue(value);
	}
	/**
	* Accesses the <b>BarChartInformation.cluster_distance</b> attribute value.<br>
	* <p> <b>DefaultDataType.cluster_distance</b>: NMTOKEN<br>
	* 
	* @return a String that contains the attribute value
	*/
	public String getClusterDistance() {
		return cluster_distance.getValue();
	}
	/**
	* Sets the <b>BarChartInformation.cluster_distance</b> attribute value.<br>
	* <p> <b>DefaultDataType.cluster_distance</b>: NMTOKEN<br>
	* 
	* @param value the String attribute value to set
	*/
	public void setClusterDistance(String value) {
		cluster_distance.setValue(value);
	}
	/**
	* Accesses the <b>BarChartInformation.y_axis_scale</b> attribute value.<br>
	* <p> <b>DefaultDataType.y_axis_scale</b>: NMTOKEN<br>
	* 
	* @return a String that contains the attribute value
	*/
	public String getYAxisScale() {
		return y_axis_scale.getValue();
	}
	/**
	* Sets the <b>BarChartInformation.y_axis_scale</b> attribute value.<br>
	* <p> <b>DefaultDataType.y_axis_scale</b>: NMTOKEN<br>
	* 
	* @param value the String attribute value to set
	*/
	public void setYAxisScale(String value) {
		y_axis_scale.setValue(value);
	}
	/**
	* Accesses the <b>BarChartInformation.height</b> attribute value.<br>
	* <p> <b>DefaultDataType.height</b>: NMTOKEN<br>
	* 
	* @return a String that contains the attribute value
	*/
	public String getHeight() {
		return height.getValue();
	}
	/**
	* Sets the <b>BarChartInformation.height</b> attribute value.<br>
	* <p> <b>DefaultDataType.height</b>: NMTOKEN<br>
	* 
	* @param value the String attribute value to set
	*/
	public void setHeight(String value) {
		height.setValue(value);
	}
	/**
	* Accesses the <b>BarChartInformation.legend_font_name</b> attribute value.<br>
	* <p> <b>DefaultDataType.legend_font_name</b>: NMTOKEN<br>
	* 
	* @return a String that contains the attribute value
	*/
	public String getLegendFontName() {
		return legend_font_name.getValue();
	}
	/**
	* Sets the <b>BarChartInformation.legend_font_name</b> attribute value.<br>
	* <p> <b>DefaultDataType.legend_font_name</b>: NMTOKEN<br>
	* 
	* @param value the String attribute value to set
	*/
	public void setLegendFontName(String value) {
		legend_font_name.setValue(value);
	}
	/**
	* Accesses the <b>BarChartInformation.elevation</b> attribute value.<br>
	* <p> <b>DefaultDataType.elevation</b>: NMTOKEN<br>
	* 
	* @return a String that contains the attribute value
	*/
	public String getElevation() {
		return elevation.getValue();
	}
	/**
	* Sets the <b>BarChartInformation.elevation</b> attribute value.<br>
	* <p> <b>DefaultDataType.elevation</b>: NMTOKEN<br>
	* 
	* @param value the String attribute value to set
	*/
	public void setElevation(String value) {
		elevation.setValue(value);
	}
	/**
	* Accesses the <b>BarChartInformation.rotation</b> attribute value.<br>
	* <p> <b>DefaultDataType.rotation</b>: NMTOKEN<br>
	* 
	* @return a String that contains the attribute value
	*/
	public String getRotation() {
		return rotation.getValue();
	}
	/**
	* Sets the <b>BarChartInformation.rotation</b> attribute value.<br>
	* <p> <b>DefaultDataType.rotation</b>: NMTOKEN<br>
	* 
	* @param value the String attribute value to set
	*/
	public void setRotation(String value) {
		rotation.setValue(value);
	}
	/**
	* Accesses the <b>BarChartInformation.x_axis_scale</b> attribute value.<br>
	* <p> <b>DefaultDataType.x_axis_scale</b>: NMTOKEN<br>
	* 
	* @return a String that contains the attribute value
	*/
	public String getXAxisScale() {
		return x_axis_scale.getValue();
	}
	/**
	* Sets the <b>BarChartInformation.x_axis_scale</b> attribute value.<br>
	* <p> <b>DefaultDataType.x_axis_scale</b>: NMTOKEN<br>
	* 
	* @param value the String attribute value to set
	*/
	public void setXAxisScale(String value) {
		x_axis_scale.setValue(value);
	}

	/*===========================================================
	  Child Element Setters and Getters
	 ===========================================================*/
	/**
	* Accesses the array of <b>BarChartInformation.PointLabels</b> elements.<br>
	* 
	* @return array of PointLabels
	*/
	public PointLabels[] getPointLabels() {
		// Null entries put in the list by setPointLabels or addPointLabels(Collection) come back
		// as null slots. Any entry that is not a PointLabels makes toArray throw
		// ArrayStoreException.
		return (PointLabels[]) _objPointLabels.toArray(new PointLabels[0]);
	}
	/**
	* Sets the array of <b>BarChartInformation.PointLabels</b> elements. NOTE: calling this method with
	* a null value will effectively clear the current list.<br>
	* 
	* @param array an array of PointLabels to set.
	*/
	public void setPointLabels(PointLabels[] array) {
		// A null or empty array empties the existing list in place, so a view taken earlier from
		// getPointLabelsList shows it empty too.
		if (array == null || array.length == 0) {
			_objPointLabels.clear();
		}
		else {
			// A non-empty array replaces the list with a fresh copy. Later writes to the caller's
			// array do not reach it, and a view taken earlier from getPointLabelsList keeps
			// showing the old contents. Null entries are copied as well; marshal and validate skip
			// them.
			_objPointLabels = new ArrayList<Object>(Arrays.asList(array));
			
			for (int i = 0; i < array.length; i++) {
				// Null entries get no parent but still stay in the list.
				if (array[i] != null) {
					array[i]._setParent(this);
				}
			}
		}
	}
	/**
	* Gets an indexed value of <b>BarChartInformation.PointLabels</b> element.<br>
	* 
	* @param index the index of the element to obtain
	* @return PointLabels at the specified index
	*/
	public PointLabels getPointLabels(int index) {
		return (PointLabels) _objPointLabels.get(index);
	}
	/**
	* Sets an indexed value of <b>BarChartInformation.PointLabels</b> element. NOTE: calling this method with
	* a null will effectively delete the element at the specific index.<br>
	* 
	* @param value PointLabels to set at index
	* @param index the index at which to set the value.
	*/
	public void setPointLabels(int index, PointLabels value) {
		// Null removes the entry instead, so every later index moves down by one. An index outside
		// 0..size-1 throws IndexOutOfBoundsException in both branches; set never appends.
		if (value == null) {
			removePointLabels(index);
		}
		else {
			_objPointLabels.set(index, value);
			value._setParent(this);
		}
	}
	/**
	* Gets the size of the <b>BarChartInformation.PointLabels</b> element list.<br>
	* 
	* @return PointLabels list size
	*/
	public int getPointLabelsCount() {
		return _objPointLabels.size();
	}
	/**
	* Check the <b>BarChartInformation.PointLabels</b> collection for content.<br>
	* 
	* @return true if no element exists
	*/
	public boolean isNoPointLabels() {
		return (_objPointLabels.size() == 0);
	}
	/**
	* Gets an unmodifiable java.util.List of <b>BarChartInformation.PointLabels</b> elements.<br>
	* 
	* @return java.util.List of PointLabels
	*/
	public List getPointLabelsList() {
		// Read-only view of the live list. It follows later adds and removes, but not a
		// replacement by setPointLabels with a non-empty array.
		return Collections.unmodifiableList(_objPointLabels);
	}
	/**
	* Add the passed in element to the <b>BarChartInformation.PointLabels</b> element list.<br>
	* 
	* @param value the element to add
	* @return true if the add succeeded
	*/
	public boolean addPointLabels(PointLabels value) {
		// Null is refused, so this path never puts a null into the list.
		if (value == null) {
			return false;
		}
		// The parent is set first; ArrayList.add always returns true, so any non-null value is
		// stored.
		value._setParent(this);
		return _objPointLabels.add(value);
	}
	/**
	* Add a collection of <b>BarChartInformation.PointLabels</b> element objects. All object within the
	* collection must be of type PointLabels.<br>
	*
	* @param collection the collection of PointLabels.
	* @return true if the add succeeded.
	*/
	public boolean addPointLabels(Collection collection) {
		if (collection == null) {
			return false;
		}
		// Items are not type-checked: nulls and non-PointLabels objects are added as given, and
		// only XmlObject items get this object as parent. A non-PointLabels item makes
		// getPointLabels(int) and marshal throw ClassCastException.
		Iterator i = collection.iterator();
		while (i.hasNext()) {
			Object obj = i.next();
			if (obj != null && obj instanceof XmlObject) {
				((XmlObject) obj)._setParent(this);
			}
		}
		// Returns false only when the collection is empty.
		return _objPointLabels.addAll(collection);
	}
	/**
	* Removes the indexed element from the <b>BarChartInformation.PointLabels</b> element list.<br>
	* 
	* @param index  the index of the element to remove
	* @return the removed element
	*/
	public PointLabels removePointLabels(int index) {
		// Later entries shift down by one; an index outside 0..size-1 throws
		// IndexOutOfBoundsException. Nothing here resets the parent of the removed element.
		return (PointLabels) _objPointLabels.remove(index);
	}
	/**
	* Removes the passed element from the <b>BarChartInformation.PointLabels</b> element list.<br>
	* 
	* @param value the element to remove
	* @return true if the element was successfully removed
	*/
	public boolean removePointLabels(PointLabels value) {
		// Matches with equals and removes the first match only, so a value added twice stays in
		// the list once.
		return _objPointLabels.remove(value);
	}
	/**
	* Remove all of the <b>BarChartInformation.PointLabels</b> elements from the list.<br>
	*/
	public void clearPointLabelsList() {
		_objPointLabels.clear();
	}
	/**
	* Accesses the <b>BarChartInformation.BackgroundColor</b> element.<br>
	* 
	* @return BackgroundColor
	*/
	public BackgroundColor getBackgroundColor() {
		return _objBackgroundColor;
	}
	/**
	* Sets the singular <b>BarChartInformation.BackgroundColor</b> element.<br>
	* 
	* @param value BackgroundColor to set
	*/
	public void setBackgroundColor(BackgroundColor value) {
		// The field is assigned before the null check, so null drops the child, and validate then
		// reports it as missing.
		_objBackgroundColor = value;
		if (value == null) {
			return;
		}
		value._setParent(this);
	}
	/**
	* Accesses the <b>BarChartInformation.LegendBackgroundColor</b> element.<br>
	* 
	* @return LegendBackgroundColor
	*/
	public LegendBackgroundColor getLegendBackgroundColor() {
		return _objLegendBackgroundColor;
	}
	/**
	* Sets the singular <b>BarChartInformation.LegendBackgroundColor</b> element.<br>
	* 
	* @param value LegendBackgroundColor to set
	*/
	public void setLegendBackgroundColor(LegendBackgroundColor value) {
		// As with BackgroundColor, null drops the child and validate then reports it as missing.
		_objLegendBackgroundColor = value;
		if (value == null) {
			return;
		}
		value._setParent(this);
	}
	/**
	* Accesses the array of <b>BarChartInformation.SeriesInformation</b> elements.<br>
	* 
	* @return array of SeriesInformation
	*/
	public SeriesInformation[] getSeriesInformation() {
		return (SeriesInformation[]) _objSeriesInformation.toArray(new SeriesInformation[0]);
	}
	/**
	* Sets the array of <b>BarChartInformation.SeriesInformation</b> elements. NOTE: calling this method with
	* a null value will effectively clear the current list.<br>
	* 
	* @param array an array of SeriesInformation to set.
	*/
	public void setSeriesInformation(SeriesInformation[] array) {
		// Same rules as setPointLabels: null or empty clears the list in place.
		if (array == null || array.length == 0) {
			_objSeriesInformation.clear();
		}
		else {
			// A fresh copy replaces the list; views taken earlier keep the old contents, and null
			// entries are kept.
			_objSeriesInformation = new ArrayList<Object>(Arrays.asList(array));
			
			for (int i = 0; i < array.length; i++) {
				if (array[i] != null) {
					array[i]._setParent(this);
				}
			}
		}
	}
	/**
	* Gets an indexed value of <b>BarChartInformation.SeriesInformation</b> element.<br>
	* 
	* @param index the index of the element to obtain
	* @return SeriesInformation at the specified index
	*/
	public SeriesInformation getSeriesInformation(int index) {
		return (SeriesInformation) _objSeriesInformation.get(index);
	}
	/**
	* Sets an indexed value of <b>BarChartInformation.SeriesInformation</b> element. NOTE: calling this method with
	* a null will effectively delete the element at the specific index.<br>
	* 
	* @param value SeriesInformation to set at index
	* @param index the index at which to set the value.
	*/
	public void setSeriesInformation(int index, SeriesInformation value) {
		// Null removes the entry and shifts later indices down; an out-of-range index throws
		// IndexOutOfBoundsException.
		if (value == null) {
			removeSeriesInformation(index);
		}
		else {
			_objSeriesInformation.set(index, value);
			value._setParent(this);
		}
	}
	/**
	* Gets the size of the <b>BarChartInformation.SeriesInformation</b> element list.<br>
	* 
	* @return SeriesInformation list size
	*/
	public int getSeriesInformationCount() {
		return _objSeriesInformation.size();
	}
	/**
	* Check the <b>BarChartInformation.SeriesInformation</b> collection for content.<br>
	* 
	* @return true if no element exists
	*/
	public boolean isNoSeriesInformation() {
		return (_objSeriesInformation.size() == 0);
	}
	/**
	* Gets an unmodifiable java.util.List of <b>BarChartInformation.SeriesInformation</b> elements.<br>
	* 
	* @return java.util.List of SeriesInformation
	*/
	public List getSeriesInformationList() {
		// Live read-only view, until setSeriesInformation replaces the list with a non-empty
		// array.
		return Collections.unmodifiableList(_objSeriesInformation);
	}
	/**
	* Add the passed in element to the <b>BarChartInformation.SeriesInformation</b> element list.<br>
	* 
	* @param value the element to add
	* @return true if the add succeeded
	*/
	public boolean addSeriesInformation(SeriesInformation value) {
		if (value == null) {
			return false;
		}
		value._setParent(this);
		return _objSeriesInformation.add(value);
	}
	/**
	* Add a collection of <b>BarChartInformation.SeriesInformation</b> element objects. All object within the
	* collection must be of type SeriesInformation.<br>
	*
	* @param collection the collection of SeriesInformation.
	* @return true if the add succeeded.
	*/
	public boolean addSeriesInformation(Collection collection) {
		if (collection == null) {
			return false;
		}
		// As in addPointLabels(Collection), items are not type-checked, and only XmlObject items
		// get a parent.
		Iterator i = collection.iterator();
		while (i.hasNext()) {
			Object obj = i.next();
			if (obj != null && obj instanceof XmlObject) {
				((XmlObject) obj)._setParent(this);
			}
		}
		return _objSeriesInformation.addAll(collection);
	}
	/**
	* Removes the indexed element from the <b>BarChartInformation.SeriesInformation</b> element list.<br>
	* 
	* @param index  the index of the element to remove
	* @return the removed element
	*/
	public SeriesInformation removeSeriesInformation(int index) {
		// Later entries shift down by one; an index outside 0..size-1 throws
		// IndexOutOfBoundsException.
		return (SeriesInformation) _objSeriesInformation.remove(index);
	}
	/**
	* Removes the passed element from the <b>BarChartInformation.SeriesInformation</b> element list.<br>
	* 
	* @param value the element to remove
	* @return true if the element was successfully removed
	*/
	public boolean removeSeriesInformation(SeriesInformation value) {
		// Removes the first equal entry only.
		return _objSeriesInformation.remove(value);
	}
	/**
	* Remove all of the <b>BarChartInformation.SeriesInformation</b> elements from the list.<br>
	*/
	public void clearSeriesInformationList() {
		_objSeriesInformation.clear();
	}

	/*===========================================================
	  Inherited Methods
	 ===========================================================*/
	/**
	* Converts this node into an Element tree. The returned value is the root node of the element tree.
	*
	* @return root node of Element tree
	*/
	public Element marshal() {
		// Output order is fixed: the attributes in the order below, then all PointLabels,
		// BackgroundColor, LegendBackgroundColor and all SeriesInformation. Children read or added
		// in another order therefore come out regrouped.
		Element elem = new Element(get_TagName());
		elem.addAttribute(bar_width.marshal());
		elem.addAttribute(width.marshal());
		elem.addAttribute(legend_font_style.marshal());
		elem.addAttribute(legend_position.marshal());
		elem.addAttribute(y_axis_label.marshal());
		elem.addAttribute(depth.marshal());
		elem.addAttribute(x_axis_label.marshal());
		elem.addAttribute(title.marshal());
		elem.addAttribute(legend_font_size.marshal());
		elem.addAttribute(cluster_distance.marshal());
		elem.addAttribute(y_axis_scale.marshal());
		elem.addAttribute(height.marshal());
		elem.addAttribute(legend_font_name.marshal());
		elem.addAttribute(elevation.marshal());
		elem.addAttribute(rotation.marshal());
		elem.addAttribute(x_axis_scale.marshal());
		
		// Handle repeating element "PointLabels"
		Iterator it = _objPointLabels.iterator();
		while (it.hasNext()) {
			PointLabels tmp = (PointLabels) it.next();
			// Null list entries are left out of the output.
			if (tmp == null) {
				continue;
			}
			// A child's own comments are written right before it, matching how unmarshal attaches
			// buffered comments to the next element.
			elem.addComment(tmp._marshalCommentList());
			elem.addContent(tmp.marshal());
		}
		
		// A missing single child is omitted rather than written empty.
		if (_objBackgroundColor != null) {
			elem.addComment(_objBackgroundColor._marshalCommentList());
			elem.addContent(_objBackgroundColor.marshal());
		}
		
		if (_objLegendBackgroundColor != null) {
			elem.addComment(_objLegendBackgroundColor._marshalCommentList());
			elem.addContent(_objLegendBackgroundColor.marshal());
		}
		
		// Handle repeating element "SeriesInformation"
		it = _objSeriesInformation.iterator();
		while (it.hasNext()) {
			SeriesInformation tmp = (SeriesInformation) it.next();
			if (tmp == null) {
				continue;
			}
			elem.addComment(tmp._marshalCommentList());
			elem.addContent(tmp.marshal());
		}
		
		// Comments that followed the last child in the source come last.
		elem.addComment(_marshalBottomCommentList());
		return elem;
	}
	/**
	* This static method creates a BarChartInformation object based on the given Element.
	*
	* @param elem Element to be used to generate the BarChartInformation object.
	* @return BarChartInformation or null
	*/
	public static BarChartInformation unmarshal(Element elem) 
	{
		// A null element gives null, not an empty object.
		if (elem == null) {
			return null;
		}
		ArrayList comments;
		
		BarChartInformation tmp = new BarChartInformation(); 
		
		if (tmp != null) {
			// Handle attribute "bar_width"
			tmp.bar_width.setValue(elem.getAttribute("bar_width"));
			// Handle attribute "width"
			tmp.width.setValue(elem.getAttribute("width"));
			// Handle attribute "legend_font_style"
			tmp.legend_font_style.setValue(elem.getAttribute("legend_font_style"));
			// Handle attribute "legend_position"
			tmp.legend_position.setValue(elem.getAttribute("legend_position"));
			// Handle attribute "y_axis_label"
			tmp.y_axis_label.setValue(elem.getAttribute("y_axis_label"));
			// Handle attribute "depth"
			tmp.depth.setValue(elem.getAttribute("depth"));
			// Handle attribute "x_axis_label"
			tmp.x_axis_label.setValue(elem.getAttribute("x_axis_label"));
			// Handle attribute "title"
			tmp.title.setValue(elem.getAttribute("title"));
			// Handle attribute "legend_font_size"
			tmp.legend_font_size.setValue(elem.getAttribute("legend_font_size"));
			// Handle attribute "cluster_distance"
			tmp.cluster_distance.setValue(elem.getAttribute("cluster_distance"));
			// Handle attribute "y_axis_scale"
			tmp.y_axis_scale.setValue(elem.getAttribute("y_axis_scale"));
			// Handle attribute "height"
			tmp.height.setValue(elem.getAttribute("height"));
			// Handle attribute "legend_font_name"
			tmp.legend_font_name.setValue(elem.getAttribute("legend_font_name"));
			// Handle attribute "elevation"
			tmp.elevation.setValue(elem.getAttribute("elevation"));
			// Handle attribute "rotation"
			tmp.rotation.setValue(elem.getAttribute("rotation"));
			// Handle attribute "x_axis_scale"
			tmp.x_axis_scale.setValue(elem.getAttribute("x_axis_scale"));
		}
		comments = null;
		// Comment nodes are buffered until the next element; other nodes that are not elements are
		// skipped.
		Iterator it_1 = elem.getChildObjects().iterator();
		while (it_1.hasNext()) {
			Object node = it_1.next();
			if (node instanceof Comment) {
				if (comments == null) {
					comments = new ArrayList(2);
				}
				comments.add(node);
				continue;
			}
			if (!(node instanceof Element)) {
				continue;
				}
			Element child = (Element) node;
			String childName = child.getName();
			// Repeating children are appended in document order, so duplicates are all kept.
			if (childName.equals(PointLabels._tagName)) {
				// Handle child element "PointLabels" (repeating element) - multiple
				PointLabels pointLabels = PointLabels.unmarshal(child);
				tmp.addPointLabels(pointLabels);
				// The comments buffered since the previous element go to the child just read.
				pointLabels._unmarshalCommentList(comments);
			}
			if (childName.equals(BackgroundColor._tagName)) {
				// Handle child "BackgroundColor" - singular
				BackgroundColor backgroundColor = BackgroundColor.unmarshal(child);
				// A second BackgroundColor replaces the first; only the last one read survives,
				// and the comments attached to the earlier one go with it.
				tmp.setBackgroundColor(backgroundColor);
				backgroundColor._unmarshalCommentList(comments);
			}
			if (childName.equals(LegendBackgroundColor._tagName)) {
				// Handle child "LegendBackgroundColor" - singular
				LegendBackgroundColor legendBackgroundColor = LegendBackgroundColor.unmarshal(child);
				// Same last-one-wins rule as BackgroundColor.
				tmp.setLegendBackgroundColor(legendBackgroundColor);
				legendBackgroundColor._unmarshalCommentList(comments);
			}
			if (childName.equals(SeriesInformation._tagName)) {
				// Handle child element "SeriesInformation" (repeating element) - multiple
				SeriesInformation seriesInformation = SeriesInformation.unmarshal(child);
				tmp.addSeriesInformation(seriesInformation);
				seriesInformation._unmarshalCommentList(comments);
			}
			// Pending comments belong to the element just read, known or not
			comments = null;
		}
		// Comments after the last element become the bottom comments; comments is null when there
		// were none.
		tmp._unmarshalBottomCommentList(comments);
		return tmp;
	}
	/**
	* This method performs validation for the object.
	* @param firstErrorOnly if set to true, only the first errror will be looked for.
	* @return An ErrorList with ElementError objects for each error found.
	*         Will return null if no errors are found.
	*/
	public ErrorList validate(boolean firstErrorOnly) {
		// Checks only child presence and each child's own validate: at least one PointLabels, a
		// BackgroundColor, a LegendBackgroundColor and at least one SeriesInformation. Attribute
		// values are not checked here, although they are declared REQUIRED.
		ErrorList errList = new ErrorList();
		// Validate Element PointLabels
		if (_objPointLabels.size() == 0) {
			// The Class is looked up once and cached in a static field. A concurrent first call
			// only repeats the lookup and stores the same Class.
			errList.add(new ElementError(this, (pointLabelsClass == null) ? (pointLabelsClass = loadClass("com.huawei.iview.templates.charts.bar.xml.PointLabels")) : pointLabelsClass));
			
			// With firstErrorOnly the first missing child ends validation; otherwise all four
			// checks run.
			if (firstErrorOnly) {
				return errList;
			}
		}
		else {
			Iterator it = _objPointLabels.iterator();
			while (it.hasNext()) {
				Object obj = it.next();
				
				// Null entries are skipped, so a list holding only nulls passes the presence check
				// and reports nothing.
				if (obj != null) {
					errList.add(((PointLabels) obj).validate(firstErrorOnly));
					if (firstErrorOnly && errList.size() > 0) {
						return errList;
					}
				}
			}
		}
		// Validate Element BackgroundColor
		if (_objBackgroundColor != null) {
			errList.add(_objBackgroundColor.validate(firstErrorOnly));
		}
		else {
			errList.add(new ElementError(this, (backgroundColorClass == null) ? (backgroundColorClass = loadClass("com.huawei.iview.templates.charts.bar.xml.BackgroundColor")) : backgroundColorClass));
		}
		// Checked after either branch, so both a missing child and an error inside a present one
		// stop validation here.
		if (firstErrorOnly && errList.size() > 0) {
			return errList;
		}
		// Validate Element LegendBackgroundColor
		if (_objLegendBackgroundColor != null) {
			errList.add(_objLegendBackgroundColor.validate(firstErrorOnly));
		}
		else {
			errList.add(new ElementError(this, (legendBackgroundColorClass == null) ? (legendBackgroundColorClass = loadClass("com.huawei.iview.templates.charts.bar.xml.LegendBackgroundColor")) : legendBackgroundColorClass));
		}
		if (firstErrorOnly && errList.size() > 0) {
			return errList;
		}
		// Validate Element SeriesInformation
		if (_objSeriesInformation.size() == 0) {
			errList.add(new ElementError(this, (seriesInformationClass == null) ? (seriesInformationClass = loadClass("com.huawei.iview.templates.charts.bar.xml.SeriesInformation")) : seriesInformationClass));
			if (firstErrorOnly) {
				return errList;
			}
		}
		else {
			Iterator it = _objSeriesInformation.iterator();
			while (it.hasNext()) {
				Object obj = it.next();
				if (obj != null) {
					errList.add(((SeriesInformation) obj).validate(firstErrorOnly));
					if (firstErrorOnly && errList.size() > 0) {
						return errList;
					}
				}
			}
		}
		// Null, not an empty list, means valid; callers must test for null.
		return ((errList.size() == 0) ? null : errList);
	}

	/**
	 * Lists the children in marshal order. Each non-empty repeating list is added as a single List
	 * entry, not element by element, so the result mixes List and XmlObject entries.
	 */
	public List _getChildren() {
		ArrayList children = new ArrayList();
		if (_objPointLabels != null && _objPointLabels.size() > 0) 
			children.add(_objPointLabels);
		if (_objBackgroundColor != null) { 
			children.add(_objBackgroundColor);
		}
		if (_objLegendBackgroundColor != null) {
			children.add(_objLegendBackgroundColor); 
		}
		if (_objSeriesInformation != null && _objSeriesInformation.size() > 0) {
			children.add(_objSeriesInformation);
		}
		
		return children;
	}    
	
	/**
	* This method will return the tag name for a XML node 
	* associated with this class.
	*
	* @return the tag name of the node
	*/
	public String get_TagName() {
		return _tagName;
	}      

	/*===========================================================
	  Static fields for validation
	 ===========================================================*/
	static Class backgroundColorClass;
	static Class legendBackgroundColorClass;
	static Class pointLabelsClass;
	static Class seriesInformationClass;

	/* Methods to support static classes */    

	static Class loadClass(String className) {
		// A missing class becomes NoClassDefFoundError, so the lookup can sit inside the
		// conditional expressions in validate without a checked exception; it never returns null.
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			// Do not return null, throw real error
			throw new NoClassDefFoundError(e.getMessage());
		}
	}      
}
