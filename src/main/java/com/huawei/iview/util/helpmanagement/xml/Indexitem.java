/*
 * Represents one index entry: seven string attributes plus an ordered list of nested entries, and
 * converts it to and from an XML element. unmarshal(Element) and marshal() call themselves on
 * nested entries, so one call on the top item reads or writes its whole subtree. For equals,
 * hashCode, contains and remove, identity is the pair of text and target, not the object.
 */
package com.huawei.iview.util.helpmanagement.xml;

import com.borland.xml.toolkit.Attribute;
import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class Indexitem extends XmlObject{

	public static String _tagName = "indexitem";

	public Attribute mergetype = new Attribute("mergetype", "CDATA", "IMPLIED", "");
	public Attribute expand = new Attribute("expand", "(true | false)", "IMPLIED", "");
	public Attribute	presentationname = new Attribute("presentationname", "CDATA", "IMPLIED", "");
	public Attribute	target = new Attribute("target", "CDATA", "IMPLIED", "");
	public Attribute	text = new Attribute("text", "CDATA", "IMPLIED", "");
	public Attribute	xml_lang = new Attribute("xml:lang", "CDATA", "IMPLIED", "");
	public Attribute	presentationtype = new Attribute("presentationtype", "CDATA", "IMPLIED", "");
	/**
	 * Nested entries. The getters, marshal, validate and getChild cast them to Indexitem. Null
	 * entries are kept but skipped when writing.
	 */
	protected ArrayList _objIndexitem = new ArrayList();

	public String getMergetype(){
		return mergetype.getValue();
	}

	public void setMergetype(String value){
		mergetype.setValue(value);
	}

	public String getExpand(){
		return expand.getValue();
	}

	public void setExpand(String value){
		expand.setValue(value);
	}

	public String getPresentationname(){
		return presentationname.getValue();
	}

	public void setPresentationname(String value){
		presentationname.setValue(value);
	}

	public String getTarget(){
		return target.getValue();
	}

	public void setTarget(String value){
		target.setValue(value);
	}

	public String getText(){
		return text.getValue();
	}

	public void setText(String value){
		text.setValue(value);
	}

	public String getXmlLang(){
		return xml_lang.getValue();
	}

	public void setXmlLang(String value){
		xml_lang.setValue(value);
	}

	public String getPresentationtype(){
		return presentationtype.getValue();
	}

	public void setPresentationtype(String value){
		presentationtype.setValue(value);
	}

	public Indexitem[] getIndexitem(){
		Indexitem[] objArray = new Indexitem[0];
		return (Indexitem[]) _objIndexitem.toArray(objArray);
	}

	/**
	 * Null or empty input clears the list in place. Otherwise the list is replaced by a copy of
	 * the array, so an earlier getIndexitemList view stops following it.
	 */
	public void setIndexitem(Indexitem[] item){
		if((item == null) || (item.length == 0)){
			_objIndexitem.clear();
			return;
		}
		_objIndexitem = new ArrayList(Arrays.asList(item));
		for(int i=0; i<item.length; i++)
			if(item[i] != null)
				item[i]._setParent(this);
	}

	public Indexitem getIndexitem(int index){
		return (Indexitem)_objIndexitem.get(index);
	}

	/**
	 * A null item removes the entry at that index, shifting later entries down.
	 */
	public void setIndexitem(int index, Indexitem item){
		if(item == null){
			removeIndexitem(index);
			return;
		}
		_objIndexitem.set(index, item);
		item._setParent(this);
	}

	public int getIndexitemCount(){
		return _objIndexitem.size();
	}

	public boolean isNoIndexitem(){
		return _objIndexitem.size() == 0;
	}

	public List getIndexitemList(){
		return Collections.unmodifiableList(_objIndexitem);
	}

	public boolean addIndexitem(Indexitem item){
		if(item == null){
			return false;
		}
		item._setParent(this);
		return _objIndexitem.add(item);
	}

	/**
	 * Every entry is appended, but only XmlObject entries get this item as parent.
	 */
	public boolean addIndexitem(Collection collec){
		if(collec == null){
			return false;
		}
		for(Iterator iterator = collec.iterator(); iterator.hasNext();){
			Object obj = iterator.next();
			if((obj != null) && (obj instanceof XmlObject))
				((XmlObject)obj)._setParent(this);
		}

		return _objIndexitem.addAll(collec);
	}

	public Indexitem removeIndexitem(int index){
		return (Indexitem)_objIndexitem.remove(index);
	}

	/**
	 * Removes the first entry that is equal by text and target.
	 */
	public boolean removeIndexitem(Indexitem item){
		return _objIndexitem.remove(item);
	}

	public void clearIndexitemList(){
		_objIndexitem.clear();
	}

	/**
	 * Writes all seven attributes, then each non-null child through the child's own marshal, with
	 * its leading comments before it. Ends with this item's bottom comments.
	 */
	public Element marshal(){
		Element element = new Element(get_TagName());
		element.addAttribute(mergetype.marshal());
		element.addAttribute(expand.marshal());
		element.addAttribute(presentationname.marshal());
		element.addAttribute(target.marshal());
		element.addAttribute(text.marshal());
		element.addAttribute(xml_lang.marshal());
		element.addAttribute(presentationtype.marshal());

		Indexitem item;
		for(Iterator iterator = _objIndexitem.iterator(); iterator.hasNext();){
			item = (Indexitem)iterator.next();
			if(item != null){
				element.addComment(item._marshalCommentList());
				element.addContent(item.marshal());
			}
		}

		element.addComment(_marshalBottomCommentList());
		return element;
	}

	public static Indexitem unmarshal(Element element){
		if(element == null)
			return null;
		Indexitem item = new Indexitem();
		if(item != null){
			item.mergetype.setValue(element.getAttribute("mergetype"));
			item.expand.setValue(element.getAttribute("expand"));
			item.presentationname.setValue(element.getAttribute("presentationname"));
			item.target.setValue(element.getAttribute("target"));
			item.text.setValue(element.getAttribute("text"));
			item.xml_lang.setValue(element.getAttribute("xml:lang"));
			item.presentationtype.setValue(element.getAttribute("presentationtype"));
		}
		// comments collected here are attached to the next child element
		ArrayList list = null;
		// Nested indexitem elements are read by calling this method again. Comments before one
		// become its leading comments; comments before any other element are dropped; comments
		// after the last element become bottom comments.
		for(Iterator iterator = element.getChildObjects().iterator(); iterator.hasNext();){
			Object obj = iterator.next();
			if(obj instanceof Comment){
				if(list == null)
					list = new ArrayList(2);
				list.add(obj);
			} else if((obj instanceof Element)){
				Element element1 = (Element)obj;
				if(element1.getName().equals(_tagName)){
					Indexitem item1 = unmarshal(element1);
					item.addIndexitem(item1);
					item1._unmarshalCommentList(list);
				}
				list = null;
				continue;
			}
		}
		item._unmarshalBottomCommentList(list);
		return item;
	}

	/**
	 * With flag set, it stops at the first child that leaves the list non-empty. Returns null when
	 * nothing was collected.
	 */
	public ErrorList validate(boolean flag){
		ErrorList errorlist = new ErrorList();
		if(_objIndexitem.size() > 0){
			Indexitem item;
			for(Iterator iterator = _objIndexitem.iterator(); iterator.hasNext();){
				item = (Indexitem)iterator.next();
				if(item != null){
					errorlist.add(item.validate(flag));
					if(flag && (errorlist.size() > 0))
						return errorlist;
				}
			}
		}
		return errorlist.size() != 0 ? errorlist : null;
	}

	public List _getChildren(){
		List list = new ArrayList();
		if(_objIndexitem != null && (_objIndexitem.size() > 0))
			list.add(_objIndexitem);
		return list;
	}

	public String get_TagName(){
		return _tagName;
	}

	/**
	 * Searches direct children only and returns the first with equal text, or null.
	 */
	public Indexitem getChild(String text){
		Indexitem item = null;
		for(Iterator iterator = _objIndexitem.iterator(); iterator.hasNext();){
			item = (Indexitem)iterator.next();
			if((item != null) && (item.getText() != null) && item.getText().equals(text))
				return item;
		}

		return null;
	}

	public boolean contains(Indexitem item)
	{
		return _objIndexitem.contains(item);
	}

	/**
	 * Two items are equal when their text and target both match, and two nulls count as a match.
	 * An item with text "Open" and target "t1" equals any other such item, whatever its other
	 * attributes or children.
	 */
	public boolean equals(Object obj)
	{
		boolean flag = false;
		if((obj instanceof Indexitem))
		{
			Indexitem item = (Indexitem)obj;
			String text1 = getText();
			String target1 = getTarget();
			String text2 = item.getText();
			String target2 = item.target.getValue();
			flag = (text1 == text2 || (text1 != null && text1.equals(text2))) && (target1 == target2 || (target1 != null && target1.equals(target2)));
		}
		return flag;
	}

	/**
	 * Hashes the text followed by the target, with null written as "null", so items that are equal
	 * under equals get equal hashes. Text "a" with target "b" hashes the string "ab".
	 */
	public int hashCode()
	{
		StringBuffer stringbuffer = new StringBuffer(String.valueOf(getText()));
		stringbuffer.append(getTarget());
		return stringbuffer.toString().hashCode();
	}
}
