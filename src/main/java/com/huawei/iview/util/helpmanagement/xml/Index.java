/*
 * Holds the root of a help index document as an in-memory tree and converts it to and from XML
 * elements through the toolkit's XmlUtil. Reading starts in one of the static unmarshal overloads.
 * Each one parses its source to a root Element and passes it to unmarshal(Element), which copies
 * the two attributes and builds an Indexitem for every indexitem child. Writing runs the other
 * way: every stream, file, path or writer overload of marshal builds the element tree with
 * marshal() and writes it with the public and system identifiers held here. Children live in one
 * list, and the adders and setters give each added child this object as parent. A comment found
 * before a child travels with that child, so reading and then writing keeps comments in place.
 */
package com.huawei.iview.util.helpmanagement.xml;

import com.borland.xml.toolkit.Attribute;
import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.DOMAdapterNotFoundException;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.Outputter;
import com.borland.xml.toolkit.XmlObject;
import com.borland.xml.toolkit.XmlUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.DTDHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;

public class Index extends XmlObject{

	public static String _tagName = "index";
	
	public Attribute version = new Attribute("version", "(1.0 | 2.0)", "IMPLIED", "");
	public Attribute xml_lang = new Attribute("xml:lang", "CDATA", "IMPLIED", "");
	
	/**
	 * Ordered children. The getters, marshal, validate and getChild all cast entries to Indexitem,
	 * so only Indexitem or null entries belong here. Null entries are kept but skipped when
	 * writing and validating.
	 */
	protected ArrayList _objIndexitem = new ArrayList();
	
	/**
	 * Both identifiers are written as the DOCTYPE by every marshal overload. They are read through
	 * getPublicId and getSystemId, so calling the setters changes what later writes declare.
	 */
	protected String publicId = "-//Sun Microsystems Inc.//DTD JavaHelp Index Version 2.0//EN";
	protected String systemId = "./dtd/index_2_0.dtd";
	/**
	 * Formatting used by the marshal overloads that take no Outputter or format arguments. It
	 * starts null, and the _set... formatting methods create it on first use, so they must run
	 * before such a marshal call to take effect.
	 */
	protected Outputter _outputter = null;
	
	public String getVersion(){
		return this.version.getValue();
	}
	
	public void setVersion(String value){
		this.version.setValue(value);
	}
	
	public String getXmlLang(){
		return this.xml_lang.getValue();
	}
	
	public void setXmlLang(String value){
		this.xml_lang.setValue(value);
	}

	/**
	 * A zero-length array makes toArray allocate a new array of the list's size. The caller gets a
	 * snapshot that later adds or removes do not change.
	 */
	public Indexitem[] getIndexitem(){
		Indexitem[] objArray = new Indexitem[0];
		return (Indexitem[]) this._objIndexitem.toArray(objArray);
	}
	
	/**
	 * Null or empty input clears the current list in place. Otherwise the list is replaced by a
	 * copy of the array, so a view taken earlier from getIndexitemList keeps showing the old list.
	 * Null slots are copied too but get no parent.
	 */
	public void setIndexitem(Indexitem[] indexitemArray){
		if((indexitemArray == null) || (indexitemArray.length == 0)){
			this._objIndexitem.clear();
			return;
		}
		this._objIndexitem = new ArrayList(Arrays.asList(indexitemArray));
		for(int i=0; i<indexitemArray.length; i++)
			if(indexitemArray[i] != null)
				indexitemArray[i]._setParent(this);
	}
	
	public Indexitem getIndexitem(int index){
		return (Indexitem) this._objIndexitem.get(index);
	}
	
	/**
	 * A null item removes the entry at that index instead, shifting later entries down by one.
	 * With three items, setIndexitem(0, null) leaves two, and the old second item is now at index
	 * 0.
	 */
	public void setIndexitem(int index, Indexitem indexitem){
		if(indexitem == null){
			this.removeIndexitem(index);
			return;
		}
		this._objIndexitem.set(index, indexitem);
		indexitem._setParent(this);
	}
	
	public int getIndexitemCount(){
		return this._objIndexitem.size();
	}
	
	public boolean isNoIndexitem(){
		return this._objIndexitem.size() == 0;
	}
	
	/**
	 * Read-only view of the live list, so later adds show through it. A call to
	 * setIndexitem(Indexitem[]) swaps in a new list that this view does not follow.
	 */
	public List getIndexitemList(){
		return Collections.unmodifiableList(this._objIndexitem);
	}
	
	public boolean addIndexitem(Indexitem indexitem){
		if(indexitem == null)
			return false;
		indexitem._setParent(this);
		return this._objIndexitem.add(indexitem);
	}
	
	/**
	 * Only XmlObject entries get a parent link, yet every entry, nulls included, is appended.
	 * addAll returns false only for an empty collection.
	 */
	public boolean addIndexitem(Collection collection){
		if(collection == null)
			return false;
		for(Iterator i = collection.iterator(); i.hasNext();){
			Object obj = i.next();
			if((obj != null) && ((obj instanceof XmlObject)))
				((XmlObject)obj)._setParent(this);
		}
		return this._objIndexitem.addAll(collection);
	}
	
	public Indexitem removeIndexitem(int index){
		return (Indexitem) this._objIndexitem.remove(index);
	}
	
	/**
	 * List.remove uses Indexitem.equals, so this removes the first entry with the same text and
	 * target, which need not be the same object.
	 */
	public boolean removeIndexitem(Indexitem indexitem){
		return this._objIndexitem.remove(indexitem);
	}
	
	public void clearIndexitemList(){
		this._objIndexitem.clear();
	}
	
	/**
	 * Each marshal overload sets the GB2312 encoding through a static XmlUtil call, then writes
	 * the tree from marshal() with the identifiers from the getters. This one uses the stored
	 * _outputter, which may be null.
	 */
	public void marshal(OutputStream outputstream) throws IOException{
		XmlUtil.setEncoding("GB2312");
		XmlUtil.writeDocument(outputstream, marshal(), getPublicId(), getSystemId(), this._outputter);
	}
	
	/**
	 * Overloads that take strings or flags build a fresh Outputter from them and ignore the stored
	 * _outputter.
	 */
	public void marshal(OutputStream outputstream, String s) throws IOException{
		XmlUtil.setEncoding("GB2312");
		XmlUtil.writeDocument(outputstream, marshal(), getPublicId(), getSystemId(), new Outputter(s));
	}
	
	public void marshal(OutputStream outputstream, String s, String s1) throws IOException{
		XmlUtil.setEncoding("GB2312");
		XmlUtil.writeDocument(outputstream, marshal(), getPublicId(), getSystemId(), new Outputter(s, s1));
	}
	
	public void marshal(OutputStream outputstream, String s, boolean flag, String s1, boolean flag1, boolean flag2) throws IOException{
		XmlUtil.setEncoding("GB2312");
		XmlUtil.writeDocument(outputstream, marshal(), getPublicId(), getSystemId(), new Outputter(s, flag, s1, flag1, flag2));
	}

	/**
	 * A caller-supplied Outputter is used for this write only and is not stored.
	 */
	public void marshal(OutputStream outputstream, Outputter outputter) throws IOException{
		XmlUtil.setEncoding("GB2312");
		XmlUtil.writeDocument(outputstream, marshal(), getPublicId(), getSystemId(), outputter);
	}

	public void marshal(String s) throws IOException{
		XmlUtil.setEncoding("GB2312");
		XmlUtil.writeDocument(s, marshal(), getPublicId(), getSystemId(), _outputter);
	}
	
	public void marshal(String s, String s1) throws IOException{
		XmlUtil.setEncoding("GB2312");
		XmlUtil.writeDocument(s, marshal(), getPublicId(), getSystemId(), new Outputter(s1));
	}
	
	public void marshal(String s, String s1, String s2) throws IOException{
		XmlUtil.setEncoding("GB2312");
		XmlUtil.writeDocument(s, marshal(), getPublicId(), getSystemId(), new Outputter(s1, s2));
	}
	
	public void marshal(String s, String s1, boolean flag, String s2, boolean flag1, boolean flag2) throws IOException{
		XmlUtil.setEncoding("GB2312");
		XmlUtil.writeDocument(s, marshal(), getPublicId(), getSystemId(), new Outputter(s1, flag, s2, flag1, flag2));
	}
	
	public void marshal(String s, Outputter outputter) throws IOException{
		XmlUtil.setEncoding("GB2312");
		XmlUtil.writeDocument(s, marshal(), getPublicId(), getSystemId(), outputter);
	}
	
	public void marshal(File file) throws IOException{
		XmlUtil.setEncoding("GB2312");
		XmlUtil.writeDocument(file, marshal(), getPublicId(), getSystemId(), _outputter);
	}
	
	public void marshal(File file, String s) throws IOException{
		XmlUtil.setEncoding("GB2312");
		XmlUtil.writeDocument(file, marshal(), getPublicId(), getSystemId(), new Outputter(s));
	}
	
	public void marshal(File file, String s, String s1) throws IOException{
		XmlUtil.setEncoding("GB2312");
		XmlUtil.writeDocument(file, marshal(), getPublicId(), getSystemId(), new Outputter(s, s1));
	}
	
	public void marshal(File file, String s, boolean flag, String s1, boolean flag1, boolean flag2) throws IOException{
		XmlUtil.setEncoding("GB2312");
		XmlUtil.writeDocument(file, marshal(), getPublicId(), getSystemId(), new Outputter(s, flag, s1, flag1, flag2));
	}
	
	public void marshal(File file, Outputter outputter) throws IOException{
		XmlUtil.setEncoding("GB2312");
		XmlUtil.writeDocument(file, marshal(), getPublicId(), getSystemId(), outputter);
	}
	
	public void marshal(Writer writer) throws IOException{
		XmlUtil.setEncoding("GB2312");
		XmlUtil.writeDocument(writer, marshal(), getPublicId(), getSystemId(), _outputter);
	}
	
	public void marshal(Writer writer, String s) throws IOException{
		XmlUtil.setEncoding("GB2312");
		XmlUtil.writeDocument(writer, marshal(), getPublicId(), getSystemId(), new Outputter(s));
	}
	
	public void marshal(Writer writer, String s, String s1) throws IOException{
		XmlUtil.setEncoding("GB2312");
		XmlUtil.writeDocument(writer, marshal(), getPublicId(), getSystemId(), new Outputter(s, s1));
	}
	
	public void marshal(Writer writer, String s, boolean flag, String s1, boolean flag1, boolean flag2) throws IOException{
		XmlUtil.setEncoding("GB2312");
		XmlUtil.writeDocument(writer, marshal(), getPublicId(), getSystemId(), new Outputter(s, flag, s1, flag1, flag2));
	}
	
	public void marshal(Writer writer, Outputter outputter) throws IOException{
		XmlUtil.setEncoding("GB2312");
		XmlUtil.writeDocument(writer, marshal(), getPublicId(), getSystemId(), outputter);
	}
	
	/**
	 * Each static unmarshal overload parses its source into a root Element with
	 * XmlUtil.getDocRootElement, using the given parser settings and handlers where they are
	 * passed. It then builds the tree through unmarshal(Element), where a null root yields null.
	 */
	public static Index unmarshal(InputStream inputstream, String s, boolean flag, EntityResolver entityresolver, DTDHandler dtdhandler, ErrorHandler errorhandler){
		Element docRootElement = XmlUtil.getDocRootElement(inputstream, s, flag, entityresolver, dtdhandler, errorhandler);
		return unmarshal(docRootElement);
	}
	
	public static Index unmarshal(InputStream inputstream, String s, boolean flag) throws DOMAdapterNotFoundException{
		Element docRootElement = XmlUtil.getDocRootElement(inputstream, s, flag);
		return unmarshal(docRootElement);
	}

	public static Index unmarshal(InputStream inputstream){
		Element docRootElement = XmlUtil.getDocRootElement(inputstream);
		return unmarshal(docRootElement);
	}
	
	public static Index unmarshal(File file, String s, boolean flag, EntityResolver entityresolver, DTDHandler dtdhandler, ErrorHandler errorhandler){
		Element docRootElement = XmlUtil.getDocRootElement(file, s, flag, entityresolver, dtdhandler, errorhandler);
		return unmarshal(docRootElement);
	}

	public static Index unmarshal(File file, String s, boolean flag) throws DOMAdapterNotFoundException{
		Element docRootElement = XmlUtil.getDocRootElement(file, s, flag);
		return unmarshal(docRootElement);
	}
	
	public static Index unmarshal(File file){
		Element docRootElement = XmlUtil.getDocRootElement(file);
		return unmarshal(docRootElement);
	}
	
	public static Index unmarshal(String s, String s1, boolean flag, EntityResolver entityresolver, DTDHandler dtdhandler, ErrorHandler errorhandler){
		Element docRootElement = XmlUtil.getDocRootElement(s, s1, flag, entityresolver, dtdhandler, errorhandler);
		return unmarshal(docRootElement);
	}

	public static Index unmarshal(String s, String s1, boolean flag) throws DOMAdapterNotFoundException{
		Element docRootElement = XmlUtil.getDocRootElement(s, s1, flag);
		return unmarshal(docRootElement);
	}

	public static Index unmarshal(String s){
		Element docRootElement = XmlUtil.getDocRootElement(s);
		return unmarshal(docRootElement);
	}

	public static Index unmarshal(URL url, String s, boolean flag, EntityResolver entityresolver, DTDHandler dtdhandler, ErrorHandler errorhandler){
		Element docRootElement = XmlUtil.getDocRootElement(url, s, flag, entityresolver, dtdhandler, errorhandler);
		return unmarshal(docRootElement);
	}
	
	public static Index unmarshal(URL url, String s, boolean flag) throws DOMAdapterNotFoundException{
		Element docRootElement = XmlUtil.getDocRootElement(url, s, flag);
		return unmarshal(docRootElement);
	}

	public static Index unmarshal(URL url){
		Element docRootElement = XmlUtil.getDocRootElement(url);
		return unmarshal(docRootElement);
	}

	public static Index unmarshal(Reader reader, String s, boolean flag, EntityResolver entityresolver, DTDHandler dtdhandler, ErrorHandler errorhandler){
		Element docRootElement = XmlUtil.getDocRootElement(reader, s, flag, entityresolver, dtdhandler, errorhandler);
		return unmarshal(docRootElement);
	}
	
	public static Index unmarshal(Reader reader){
		Element docRootElement = XmlUtil.getDocRootElement(reader);
		return unmarshal(docRootElement);
	}

	/**
	 * Replaces the stored formatting, dropping any settings made through the _set... methods.
	 */
	public void _setOutputter(Outputter outputter){
		this._outputter = outputter;
	}
	
	public Outputter _getOutputter(){
		return this._outputter;
	}
	
	/**
	 * Each formatting setter creates a default Outputter when none is stored. The settings
	 * therefore build up on one object, which later default marshal calls use.
	 */
	public void _setIndent(String s){
		if(this._outputter == null)
			this._outputter = new Outputter();
		this._outputter.setIndent(s);
	}

	public void _setIndentSize(int index){
		if(this._outputter == null)
			this._outputter = new Outputter();
		this._outputter.setIndentSize(index);
	}
	
	public void _setNewlines(boolean flag){
		if(this._outputter == null)
			this._outputter = new Outputter();
		this._outputter.setNewlines(flag);
	}
	
	public void _setEncoding(String s){
		if(this._outputter == null)
			this._outputter = new Outputter();
		this._outputter.setEncoding(s);
	}
	
	public void _setPrintEncoding(boolean flag){
		if(this._outputter == null)
			this._outputter = new Outputter();
		this._outputter.setPrintEncoding(flag);
	}
	
	public void _setPrintXMLDeclaration(boolean flag){
		if(this._outputter == null)
			this._outputter = new Outputter();
		this._outputter.setPrintXMLDeclaration(flag);
	}
	
	public String getPublicId(){
		return this.publicId;
	}
	
	public void setPublicId(String s){
		this.publicId = s;
	}
	
	public String getSystemId(){
		return this.systemId;
	}
	
	public void setSystemId(String s){
		this.systemId = s;
	}
	
	/**
	 * Builds the element with both attributes, then writes each non-null child with its leading
	 * comments before it, and ends with this object's bottom comments. For children A and B with a
	 * comment on B, the output order is A, the comment, B, then the trailing comments.
	 */
	public Element marshal(){
		Element element = new Element(this.get_TagName());
		element.addAttribute(version.marshal());
		element.addAttribute(xml_lang.marshal());
		Indexitem indexitem;
		for(Iterator iterator = this._objIndexitem.iterator(); iterator.hasNext();){
			indexitem = (Indexitem) iterator.next();
			if(indexitem != null){
				element.addComment(indexitem._marshalCommentList());
				element.addContent(indexitem.marshal());
			}
		}
		element.addComment(_marshalBottomCommentList());
		return element;
	}
	
	public static Index unmarshal(Element element){
		if(element == null)
			return null;
		Index index = new Index();
		if(index != null){
			index.version.setValue(element.getAttribute("version"));
			index.xml_lang.setValue(element.getAttribute("xml:lang"));
		}
		// comments collected here are attached to the next child element
		ArrayList arraylist = null;
		// An indexitem child takes the gathered comments. Any other element discards them, and
		// comments left after the last element become bottom comments. For the children comment P,
		// comment Q, indexitem X, comment R, X gets P and Q, and R becomes a bottom comment.
		for(Iterator iterator = element.getChildObjects().iterator(); iterator.hasNext();){
			Object obj = iterator.next();
			if(obj instanceof Comment){
				if(arraylist == null)
					arraylist = new ArrayList(2);
				arraylist.add(obj);
			} else if((obj instanceof Element)){
				Element element1 = (Element)obj;
				if(element1.getName().equals(Indexitem._tagName)){
					Indexitem indexitem = Indexitem.unmarshal(element1);
					index.addIndexitem(indexitem);
					// The comment list is handed over after the item is added. It is null when no
					// comment came before the item.
					indexitem._unmarshalCommentList(arraylist);
				}
				// Reset after every element so comments never carry past one element to a later
				// one.
				arraylist = null;
				continue;
			}
		}
		index._unmarshalBottomCommentList(arraylist);
		return index;
	}
	
	/**
	 * Collects each non-null child's result. When flag is set, it returns as soon as the list is
	 * non-empty, so later children go unchecked. It returns null rather than an empty list when no
	 * errors were collected, so callers must test for null.
	 */
	public ErrorList validate(boolean flag){
		ErrorList errorlist = new ErrorList();
		Indexitem indexitem;
		for(Iterator iterator = this._objIndexitem.iterator(); iterator.hasNext();){
			indexitem = (Indexitem) iterator.next();
			if(indexitem != null){
				errorlist.add(indexitem.validate(flag));
				if(flag && (errorlist.size() > 0))
					return errorlist;
			}
		}
		
		return errorlist.size() != 0 ? errorlist : null;
	}
	
	/**
	 * Returns a list holding the whole child list as its single entry, or an empty list when there
	 * are no children.
	 */
	public List _getChildren(){
		List arraylist = new ArrayList();
		if((this._objIndexitem != null) && (this._objIndexitem.size() > 0))
			arraylist.add(this._objIndexitem);
		return arraylist;
	}	

	public String get_TagName(){
		return _tagName;
	}
	
	/**
	 * Linear search of direct children only; nested items are not searched. Returns the first
	 * child with equal text, or null. A null argument never matches, because String.equals(null)
	 * is false.
	 */
	public Indexitem getChild(String text){
		Indexitem indexitem = null;
		Iterator iterator = _objIndexitem.iterator();
		while(iterator.hasNext()){
			indexitem = (Indexitem) iterator.next();
			if((indexitem != null) && (indexitem.getText() != null) && indexitem.getText().equals(text))
				return indexitem;
		}

		return null;
	}
	
	/**
	 * Uses Indexitem.equals, so an item with the same text and target counts as present even when
	 * it is another object.
	 */
	public boolean contains(Indexitem item){
		return _objIndexitem.contains(item);
	}
}
