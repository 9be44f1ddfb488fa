package com.huawei.iview.util.helpmanagement.xml;

import com.borland.xml.toolkit.Attribute;
import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlUtil;
import com.borland.xml.toolkit.XmlObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Root of a JavaHelp table of contents document. It holds the top-level tocitem entries in
 * document order; the help merge reads base and plugin files, adds missing items and writes the
 * result.
 */
public class Toc extends XmlObject{

	public static String _tagName = "toc";
	
	public Attribute version = new Attribute("version", "CDATA", "IMPLIED", "");
	public Attribute categoryclosedimage = new Attribute("categoryclosedimage", "CDATA", "IMPLIED", "");
	public Attribute categoryopenimage = new Attribute("categoryopenimage", "CDATA", "IMPLIED", "");
	public Attribute topicimage = new Attribute("topicimage", "CDATA", "IMPLIED", "");
	public Attribute xml_lang = new Attribute("xml:lang", "CDATA", "IMPLIED", "");
	
	protected ArrayList _objTocitem = new ArrayList();
	
	/**
	 * DOCTYPE identifiers written by marshal. The relative systemId resolves against the location
	 * of the written document.
	 */
	protected String publicId = "-//Sun Microsystems Inc.//DTD JavaHelp TOC Version 2.0//EN";
	protected String systemId = "./dtd/toc_2_0.dtd";

	/**
	 * Returns a new array, so changing it does not change the list.
	 */
	public Tocitem[] getTocitem(){
		Tocitem[] objArray = new Tocitem[0];
		return (Tocitem[]) this._objTocitem.toArray(objArray);
	}
	
	public boolean addTocitem(Tocitem tocitem){
		if(tocitem == null)
			return false;
		tocitem._setParent(this);
		return this._objTocitem.add(tocitem);
	}
	
	/**
	 * Writes the document to the named file in GB2312, like the other help bindings.
	 */
	public void marshal(String s) throws IOException{
		XmlUtil.setEncoding("GB2312");
		XmlUtil.writeDocument(s, marshal(), this.publicId, this.systemId, null);
	}
	
	public static Toc unmarshal(String s){
		Element docRootElement = XmlUtil.getDocRootElement(s);
		return unmarshal(docRootElement);
	}

	/**
	 * Each item's own comments are written just before it, and the bottom comments come after the
	 * last item.
	 */
	public Element marshal(){
		Element element = new Element(this.get_TagName());
		element.addAttribute(version.marshal());
		element.addAttribute(categoryclosedimage.marshal());
		element.addAttribute(categoryopenimage.marshal());
		element.addAttribute(topicimage.marshal());
		element.addAttribute(xml_lang.marshal());
		Tocitem tocitem;
		for(Iterator iterator = this._objTocitem.iterator(); iterator.hasNext();){
			tocitem = (Tocitem) iterator.next();
			if(tocitem != null){
				element.addComment(tocitem._marshalCommentList());
				element.addContent(tocitem.marshal());
			}
		}
		element.addComment(_marshalBottomCommentList());
		return element;
	}
	
	/**
	 * Returns null for a null element. Child elements named anything other than tocitem are not
	 * kept; a comment run before a tocitem is attached to that item.
	 */
	public static Toc unmarshal(Element element){
		if(element == null)
			return null;
		Toc toc = new Toc();
		toc.version.setValue(element.getAttribute("version"));
		toc.categoryclosedimage.setValue(element.getAttribute("categoryclosedimage"));
		toc.categoryopenimage.setValue(element.getAttribute("categoryopenimage"));
		toc.topicimage.setValue(element.getAttribute("topicimage"));
		toc.xml_lang.setValue(element.getAttribute("xml:lang"));
		ArrayList arraylist = null;
		for(Iterator iterator = element.getChildObjects().iterator(); iterator.hasNext();){
			Object obj = iterator.next();
			if(obj instanceof Comment){
				if(arraylist == null)
					arraylist = new ArrayList(2);
				arraylist.add(obj);
			} else if((obj instanceof Element)){
				Element element1 = (Element)obj;
				if(element1.getName().equals(Tocitem._tagName)){
					Tocitem tocitem = Tocitem.unmarshal(element1);
					toc.addTocitem(tocitem);
					tocitem._unmarshalCommentList(arraylist);
				}
				arraylist = null;
			}
		}
		toc._unmarshalBottomCommentList(arraylist);
		return toc;
	}
	
	/**
	 * Returns null rather than an empty list when no item has an error.
	 */
	public ErrorList validate(boolean flag){
		ErrorList errorlist = new ErrorList();
		Tocitem tocitem;
		for(Iterator iterator = this._objTocitem.iterator(); iterator.hasNext();){
			tocitem = (Tocitem) iterator.next();
			if(tocitem != null){
				errorlist.add(tocitem.validate(flag));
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
	 * Only direct children are searched. Returns the first match by text, or null.
	 */
	public Tocitem getChild(String text){
		Tocitem tocitem = null;
		Iterator iterator = _objTocitem.iterator();
		while(iterator.hasNext()){
			tocitem = (Tocitem) iterator.next();
			if(tocitem.getText().equals(text))
				return tocitem;
		}
		return null;
	}
	
	/**
	 * Matches through Tocitem.equals, not by identity.
	 */
	public boolean contains(Tocitem item){
		return _objTocitem.contains(item);
	}
}
