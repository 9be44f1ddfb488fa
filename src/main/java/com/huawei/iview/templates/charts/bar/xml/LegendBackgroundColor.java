package com.huawei.iview.templates.charts.bar.xml;

import com.borland.xml.toolkit.Attribute;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.EmptyElement;
import com.borland.xml.toolkit.ErrorList;

/**
 * Empty element that carries only the NMTOKEN attributes b, r and g, kept as the strings given.
 * BarChartInformation holds at most one of these, and a second one read from a document replaces
 * the first.
 */
public class LegendBackgroundColor extends EmptyElement {
	/*===========================================================
	  Class data
	 ===========================================================*/
	public static String _tagName = "LegendBackgroundColor";

	/*===========================================================
	  Attributes
	 ===========================================================*/
	/** <b>BarChartInformation.LegendBackgroundColor.b</b>: b */
	public Attribute b = new Attribute("b", "NMTOKEN", "REQUIRED", "");
	/** <b>BarChartInformation.LegendBackgroundColor.r</b>: r */
	public Attribute r = new Attribute("r", "NMTOKEN", "REQUIRED", "");
	/** <b>BarChartInformation.LegendBackgroundColor.g</b>: g */
	public Attribute g = new Attribute("g", "NMTOKEN", "REQUIRED", "");

	/*===========================================================
	  Setters and Getters
	 ===========================================================*/
	/**
	* Accesses the <b>BarChartInformation.LegendBackgroundColor.b</b> attribute value.<br>
	* <p> <b>DefaultDataType.b</b>: NMTOKEN<br>
	* 
	* @return a String that contains the attribute value
	*/
	public String getB() {
		return b.getValue();
	}
	/**
	* Sets the <b>BarChartInformation.LegendBackgroundColor.b</b> attribute value.<br>
	* <p> <b>DefaultDataType.b</b>: NMTOKEN<br>
	* 
	* @param value the String attribute value to set
	*/
	public void setB(String value) {
		b.setValue(value);
	}
	/**
	* Accesses the <b>BarChartInformation.LegendBackgroundColor.r</b> attribute value.<br>
	* <p> <b>DefaultDataType.r</b>: NMTOKEN<br>
	* 
	* @return a String that contains the attribute value
	*/
	public String getR() {
		return r.getValue();
	}
	/**
	* Sets the <b>BarChartInformation.LegendBackgroundColor.r</b> attribute value.<br>
	* <p> <b>DefaultDataType.r</b>: NMTOKEN<br>
	* 
	* @param value the String attribute value to set
	*/
	public void setR(String value) {
		r.setValue(value);
	}
	/**
	* Accesses the <b>BarChartInformation.LegendBackgroundColor.g</b> attribute value.<br>
	* <p> <b>DefaultDataType.g</b>: NMTOKEN<br>
	* 
	* @return a String that contains the attribute value
	*/
	public String getG() {
		return g.getValue();
	}
	/**
	* Sets the <b>BarChartInformation.LegendBackgroundColor.g</b> attribute value.<br>
	* <p> <b>DefaultDataType.g</b>: NMTOKEN<br>
	* 
	* @param value the String attribute value to set
	*/
	public void setG(String value) {
		g.setValue(value);
	}

	/*===========================================================
	  Inherited Methods
	 ===========================================================*/
	/**
	* This is the default constructor for the LegendBackgroundColor class.
	*/
	public LegendBackgroundColor() {
		super();
	}
	/**
	* This constructor will generate the the LegendBackgroundColor appropriately.
	*
	* @param bValidate if set to false, no validation will be performed. 
	*/
	public LegendBackgroundColor(boolean bValidate) {
		// bValidate is passed straight to EmptyElement; this class itself never reads it.
		super(bValidate);
	} 
	/**
	* Converts this node into an Element tree. The returned value is the root node of the element tree.
	*
	* @return root node of Element tree
	*/
	public Element marshal() {
		// The base element comes from EmptyElement; the three attributes are then appended in the
		// order b, r, g.
		Element elem = super.marshal();
		elem.addAttribute(b.marshal());
		elem.addAttribute(r.marshal());
		elem.addAttribute(g.marshal());
		return elem;
	}
	/**
	* This static method creates a LegendBackgroundColor object based on the given Element.
	*
	* @param elem Element to be used to generate the LegendBackgroundColor object.
	* @return LegendBackgroundColor or null
	*/
	public static LegendBackgroundColor unmarshal(Element elem) 
	{
		// The base unmarshal fills a new instance. Attributes are copied only when it returns an
		// object; otherwise null goes back to the caller.
		LegendBackgroundColor tmp = (LegendBackgroundColor) EmptyElement.unmarshal(elem, new LegendBackgroundColor());
		if (tmp != null) {
			// Handle attribute "b"
			tmp.b.setValue(elem.getAttribute("b"));
			// Handle attribute "r"
			tmp.r.setValue(elem.getAttribute("r"));
			// Handle attribute "g"
			tmp.g.setValue(elem.getAttribute("g"));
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
		// Always returns null. Nothing is checked here, not even the attributes declared REQUIRED,
		// so BarChartInformation.validate only reports this element when it is missing.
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
