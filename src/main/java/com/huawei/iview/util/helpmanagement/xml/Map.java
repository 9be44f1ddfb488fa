package com.huawei.iview.util.helpmanagement.xml;

import com.borland.xml.toolkit.Attribute;
import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlUtil;
import com.borland.xml.toolkit.XmlObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Root of a JavaHelp map document: a flat list of mapID entries, each tying a help target to a
 * URL. The help merge reads base and plugin files, adds new targets and writes the result.
 */
public class Map extends XmlObject{

	public static String _tagName = "map";
	
	public Attribute version = new Attribute("version", "CDATA", "IMPLIED", "");
	public Attribute xml_lang = new Attribute("xml:lang", "CDATA", "IMPLIED", "");
	
	protected ArrayList _objMapID = new ArrayList();
	
	/**
	 * DOCTYPE identifiers written by marshal. The relative systemId resolves against the location
	 * of the written document.
	 */
	protected String publicId = "-//Sun Microsystems Inc.//DTD JavaHelp Map Version 2.0//EN";
	protected String systemId = "./dtd/map_2_0.dtd";

	/**
	 * Returns a new array, so changing it does not change the list.
	 */
	public MapID[] getMapID(){
		MapID[] objArray = new MapID[0];
		return (MapID[]) this._objMapID.toArray(objArray);
	}
	
	public boolean addMapID(MapID mapID){
		if(mapID == null)
			return false;
		mapID._setParent(this);
		return this._objMapID.add(mapID);
	}
	
	/**
	 * Writes the document to the named file in GB2312, like the other help bindings.
	 */
	public void marshal(String s) throws IOException{
		XmlUtil.setEncoding("GB2312");
		XmlUtil.writeDocument(s, marshal(), this.publicId, this.systemId, null);
	}
	
	public static Map unmarshal(File file){
		Element docRootElement = XmlUtil.getDocRootElement(file);
		return unmarshal(docRootElement);
	}

	public static Map unmarshal(String s){
		Element docRootElement = XmlUtil.getDocRootElement(s);
		return unmarshal(docRootElement);
	}

	/**
	 * Each entry's own comments are written just before it, and the bottom comments come after
	 * the last entry.
	 */
	public Element marshal(){
		Element element = new Element(this.get_TagName());
		element.addAttribute(version.marshal());
		element.addAttribute(xml_lang.marshal());
		MapID mapID;
		for(Iterator iterator = this._objMapID.iterator(); iterator.hasNext();){
			mapID = (MapID) iterator.next();
			if(mapID != null){
				element.addComment(mapID._marshalCommentList());
				element.addContent(mapID.marshal());
			}
		}
		element.addComment(_marshalBottomCommentList());
		return element;
	}
	
	/**
	 * Returns null for a null element. Child elements named anything other than mapID are not
	 * kept; a comment run before a mapID is attached to that entry.
	 */
	public static Map unmarshal(Element element){
		if(element == null)
			return null;
		Map map = new Map();
		map.version.setValue(element.getAttribute("version"));
		map.xml_lang.setValue(element.getAttribute("xml:lang"));
		ArrayList arraylist = null;
		for(Iterator iterator = element.getChildObjects().iterator(); iterator.hasNext();){
			Object obj = iterator.next();
			if(obj instanceof Comment){
				if(arraylist == null)
					arraylist = new ArrayList(2);
				arraylist.add(obj);
			} else if((obj instanceof Element)){
				Element element1 = (Element)obj;
				if(element1.getName().equals(MapID._tagName)){
					MapID mapID = MapID.unmarshal(element1);
					map.addMapID(mapID);
					mapID._unmarshalCommentList(arraylist);
				}
				arraylist = null;
			}
		}
		map._unmarshalBottomCommentList(arraylist);
		return map;
	}
	
	/**
	 * Returns null rather than an empty list when no entry has an error.
	 */
	public ErrorList validate(boolean flag){
		ErrorList errorlist = new ErrorList();
		MapID mapID;
		for(Iterator iterator = this._objMapID.iterator(); iterator.hasNext();){
			mapID = (MapID) iterator.next();
			if(mapID != null){
				errorlist.add(mapID.validate(flag));
				if(flag && (errorlist.size() > 0))
					return errorlist;
			}
		}
		return errorlist.size() != 0 ? errorlist : null;
	}

	public String get_TagName(){
		return _tagName;
	}
	
	/**
	 * Returns the first entry with the given target, or null.
	 */
	public MapID getChild(String target){
		MapID mapID = null;
		Iterator iterator = _objMapID.iterator();
		while(iterator.hasNext()){
			mapID = (MapID) iterator.next();
			if(mapID.getTarget().equals(target))
				return mapID;
		}
		return null;
	}
	
	/**
	 * Matches through MapID.equals, that is by target and URL.
	 */
	public boolean contains(MapID mapID){
		return _objMapID.contains(mapID);
	}
}
