package com.huawei.iview.templates.charts.bar.xml;

import com.borland.xml.toolkit.Attribute;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.EmptyElement;
import com.borland.xml.toolkit.ErrorList;

/**
 * Empty element that carries the NMTOKEN attributes b, label, r and g, kept as the strings given.
 * BarChartInformation keeps any number of these in document order and requires at least one.
 */
public class SeriesInformation extends EmptyElement {
	/*===========================================================
	  Class data
	 ===========================================================*/
	public static String _tagName = "SeriesInformation";

	/*===========================================================
	  Attributes
	 ===========================================================*/
	/** <b>BarChartInformation.SeriesInformation.b</b>: b */
	public Attribute b = new Attribute("b", "NMTOKEN", "REQUIRED", "");
	/** <b>BarChartInformation.SeriesInformation.label</b>: label */
	public Attribute label = new Attribute("label", "NMTOKEN", "REQUIRED", "");
	/** <b>BarChartInformation.SeriesInformation.r</b>: r */
	public Attribute r = new Attribute("r", "NMTOKEN", "REQUIRED", "");
	/** <b>BarChartInformation.SeriesInformation.g</b>: g */
	public Attribute g = new Attribute("g", "NMTOKEN", "REQUIRED", "");

	/*===========================================================
	  Setters and Getters
	 ===========================================================*/
	/**
	* Accesses the <b>BarChartInformation.SeriesInformation.b</b> attribute value.<br>
	* <p> <b>DefaultDataType.b</b>: NMTOKEN<br>
	* 
	* @return a String that contains the attribute value
	*/
	public String getB() {
		return b.getValue();
	}
	/**
	* Sets the <b>BarChartInformation.SeriesInformation.b</b> attribute value.<br>
	* <p> <b>DefaultDataType.b</b>: NMTOKEN<br>
	* 
	* @param value the String attribute value to set
	*/
	public void setB(String value) {
		b.setValue(value);
	}
	/**
	* Accesses the <b>BarChartInformation.SeriesInformation.label</b> attribute value.<br>
	* <p> <b>DefaultDataType.label</b>: NMTOKEN<br>
	* 
	* @return a String that contains the attribute value
	*/
	public String getLabel() {
		return label.getValue();
	}
	/**
	* Sets the <b>BarChartInformation.SeriesInformation.label</b> attribute value.<br>
	* <p> <b>DefaultDataType.label</b>: NMTOKEN<br>
	* 
	* @param value the String attribute value to set
	*/
	public void setLabel(String value) {
		label.setValue(value);
	}
	/**
	* Accesses the <b>BarChartInformation.SeriesInformation.r</b> attribute value.<br>
	* <p> <b>DefaultDataType.r</b>: NMTOKEN<br>
	* 
	* @return a String that contains the attribute value
	*/
	public String getR() {
		return r.getValue();
	}
	/**
	* Sets the <b>BarChartInformation.SeriesInformation.r</b> attribute value.<br>
	* <p> <b>DefaultDataType.r</b>: NMTOKEN<br>
	* 
	* @param value the String attribute value to set
	*/
	public void setR(String value) {
		r.setValue(value);
	}
	/**
	* Accesses the <b>BarChartInformation.SeriesInformation.g</b> attribute value.<br>
	* <p> <b>DefaultDataType.g</b>: NMTOKEN<br>
	* 
	* @return a String that contains the attribute value
	*/
	public String getG() {
		return g.getValue();
	}
	/**
	* Sets the <b>BarChartInformation.SeriesInformation.g</b> attribute value.<br>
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
	* This is the default constructor for the SeriesInformation class.
	*/
	public SeriesInformation() {
		super();
	}
	/**
	* This constructor will generate the the SeriesInformation appropriately.
	*
	* @param bValidate if set to false, no validation will be performed. 
	*/
	public SeriesInformation(boolean bValidate) {
		// bValidate is passed to EmptyElement unchanged; this class itself never reads it.
		super(bValidate);
	} 
	/**
	* Converts this node into an Element tree. The returned value is the root node of the element tree.
	*
	* @return root node of Element tree
	*/
	public Element marshal() {
		// After the base element is built, the attributes are appended in the order b, label, r,
		// g, which is also the order they are declared in.
		Element elem = super.marshal();
		elem.addAttribute(b.marshal());
		elem.addAttribute(label.marshal());
		elem.addAttribute(r.marshal());
		elem.addAttribute(g.marshal());
		return elem;
	}
	/**
	* This static method creates a SeriesInformation object based on the given Element.
	*
	* @param elem Element to be used to generate the SeriesInformation object.
	* @return SeriesInformation or null
	*/
	public static SeriesInformation unmarshal(Element elem) 
	{
		// The base unmarshal fills a new instance. The four attributes are copied only when it
		// returns an object; otherwise null goes back to the caller.
		SeriesInformation tmp = (SeriesInformation) EmptyElement.unmarshal(elem, new SeriesInformation());
		if (tmp != null) {
			// Handle attribute "b"
			tmp.b.setValue(elem.getAttribute("b"));
			// Handle attribute "label"
			tmp.label.setValue(elem.getAttribute("label"));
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
		// Always returns null. The REQUIRED attributes are not checked here, so a
		// SeriesInformation with none of them set still passes, and the presence check in
		// BarChartInformation.validate is the only rule applied.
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
