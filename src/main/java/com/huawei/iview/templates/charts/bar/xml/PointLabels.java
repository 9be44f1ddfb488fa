package com.huawei.iview.templates.charts.bar.xml;

import com.borland.xml.toolkit.Attribute;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.EmptyElement;
import com.borland.xml.toolkit.ErrorList;

/**
 * Empty element that carries only the NMTOKEN attribute Name. BarChartInformation keeps any number
 * of these in document order and requires at least one.
 */
public class PointLabels extends EmptyElement {
	/*===========================================================
	  Class data
	 ===========================================================*/
	public static String _tagName = "PointLabels";

	/*===========================================================
	  Attributes
	 ===========================================================*/
	/** <b>BarChartInformation.PointLabels.Name</b>: Name */
	public Attribute Name = new Attribute("Name", "NMTOKEN", "REQUIRED", "");

	/*===========================================================
	  Setters and Getters
	 ===========================================================*/
	/**
	* Accesses the <b>BarChartInformation.PointLabels.Name</b> attribute value.<br>
	* <p> <b>DefaultDataType.Name</b>: NMTOKEN<br>
	* 
	* @return a String that contains the attribute value
	*/
	public String getName() {
		return Name.getValue();
	}
	/**
	* Sets the <b>BarChartInformation.PointLabels.Name</b> attribute value.<br>
	* <p> <b>DefaultDataType.Name</b>: NMTOKEN<br>
	* 
	* @param value the String attribute value to set
	*/
	public void setName(String value) {
		Name.setValue(value);
	}

	/*===========================================================
	  Inherited Methods
	 ===========================================================*/
	/**
	* This is the default constructor for the PointLabels class.
	*/
	public PointLabels() {
		super();
	}
	/**
	* This constructor will generate the the PointLabels appropriately.
	*
	* @param bValidate if set to false, no validation will be performed. 
	*/
	public PointLabels(boolean bValidate) {
		super(bValidate);
	} 
	/**
	* Converts this node into an Element tree. The returned value is the root node of the element tree.
	*
	* @return root node of Element tree
	*/
	public Element marshal() {
		Element elem = super.marshal();
		elem.addAttribute(Name.marshal());
		return elem;
	}
	/**
	* This static method creates a PointLabels object based on the given Element.
	*
	* @param elem Element to be used to generate the PointLabels object.
	* @return PointLabels or null
	*/
	public static PointLabels unmarshal(Element elem) 
	{
		// Name is copied only when the base unmarshal returns an object; otherwise null goes back
		// to the caller.
		PointLabels tmp = (PointLabels) EmptyElement.unmarshal(elem, new PointLabels());
		if (tmp != null) {
			// Handle attribute "Name"
			tmp.Name.setValue(elem.getAttribute("Name"));
		}
		return tmp;
	}
	/**
	* This method performs validation for the object.
	* @param firstErrorOnly if set to true, only the first errror will be looked for.
	* @return An ErrorList with ElementError objects for each error found.
	*         Will return null if no errors are found.
	*/
	public ErrorList validate(boolean firstErrorOnly) {
		// Always returns null, so a PointLabels entry never adds an error of its own; Name is not
		// checked even though it is declared REQUIRED.
		ErrorList errList = new ErrorList();
		return ((errList.size() == 0) ? null : errList);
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
}
