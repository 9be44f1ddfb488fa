package com.huawei.iview.util.helpmanagement.xml;

import com.borland.xml.toolkit.Attribute;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlObject;

/**
 * XML binding for a mapID element of a JavaHelp map: a help target and the URL it opens.
 */
public class MapID extends XmlObject{

	public static String _tagName = "mapID";
	
	public Attribute target = new Attribute("target", "CDATA", "REQUIRED", "");
	public Attribute url = new Attribute("url", "CDATA", "REQUIRED", "");
	public Attribute xml_lang = new Attribute("xml:lang", "CDATA", "IMPLIED", "");
	
	public String getTarget(){
		return this.target.getValue();
	}
	
	public Element marshal(){
		Element element = new Element(this.get_TagName());
		element.addAttribute(target.marshal());
		element.addAttribute(url.marshal());
		element.addAttribute(xml_lang.marshal());
		return element;
	}
	
	/**
	 * Returns null for a null element.
	 */
	public static MapID unmarshal(Element element){
		if(element == null)
			return null;
		MapID mapID = new MapID();
		mapID.target.setValue(element.getAttribute("target"));
		mapID.url.setValue(element.getAttribute("url"));
		mapID.xml_lang.setValue(element.getAttribute("xml:lang"));
		return mapID;
	}
	
	/**
	 * A mapID has no child elements, so there is never an error.
	 */
	public ErrorList validate(boolean flag){
		return null;
	}

	public String get_TagName(){
		return _tagName;
	}
	
	/**
	 * Two entries are equal when target and URL match; the == tests let two null values count as
	 * equal.
	 */
	public boolean equals(Object obj){
		if(!(obj instanceof MapID))
			return false;
		MapID other = (MapID)obj;
		String target1 = getTarget();
		String target2 = other.getTarget();
		String url1 = this.url.getValue();
		String url2 = other.url.getValue();
		return (target1 == target2 || (target1 != null && target1.equals(target2)))
			&& (url1 == url2 || (url1 != null && url1.equals(url2)));
	}

	public int hashCode(){
		StringBuffer stringbuffer = new StringBuffer(String.valueOf(getTarget()));
		stringbuffer.append(this.url.getValue());
		return stringbuffer.toString().hashCode();
	}
}
