/*
 * Converts an XML element with two optional children, a shelf label font and a slot label font, to
 * and from an object tree built on the toolkit's XmlObject. unmarshal walks the child nodes and
 * holds back any comments until the next recognised child, then attaches them to that child.
 * marshal writes them back just before the same child, so comments survive a round trip. The
 * setters make this object the parent of each child. validate and _getChildren visit the children
 * in the same fixed order that marshal writes them.
 */
package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.List;

public class EmulationalPanelDescriptor extends XmlObject
{
  protected ShelfLableFont _objShelfLableFont;
  protected SlotLableFont _objSlotLableFont;
  /**
   * get_TagName returns this value. It is not final, so assigning to it changes the element name
   * that every later marshal call writes.
   */
  public static String _tagName = "emulationalPanel-descriptor";

  public ShelfLableFont getShelfLableFont()
  {
    return this._objShelfLableFont;
  }

  public void setShelfLableFont(ShelfLableFont value) {
    // Passing null removes the child, so marshal, validate and _getChildren then skip it.
    this._objShelfLableFont = value; if (value != null)
      value._setParent(this);  }

  public SlotLableFont getSlotLableFont()
  {
    return this._objSlotLableFont;
  }

  public void setSlotLableFont(SlotLableFont value) {
    this._objSlotLableFont = value; if (value != null)
      value._setParent(this);  }

  public Element marshal()
  {
    Element element = new Element(get_TagName());

    if (this._objShelfLableFont != null) {
      element.addComment(this._objShelfLableFont._marshalCommentList());

      element.addContent(this._objShelfLableFont.marshal());
    }

    if (this._objSlotLableFont != null) {
      element.addComment(this._objSlotLableFont._marshalCommentList());

      element.addContent(this._objSlotLableFont.marshal());
    }

    // Comments found after the last child element are written at the end, after all children.
    element.addComment(_marshalBottomCommentList());

    return element;
  }

  public static EmulationalPanelDescriptor unmarshal(Element element)
  {
    if (element == null) {
      return null;
    }

    EmulationalPanelDescriptor emulationalPanelDescriptor = new EmulationalPanelDescriptor();

    // Holds the comments seen since the previous element; null means none are pending.
    ArrayList comments = null;

    for (Object obj : element.getChildObjects())
    {
      if ((obj instanceof Comment))
      {
        if (comments == null)
          comments = new ArrayList(2);
        comments.add(obj);
      }
      else if ((obj instanceof Element))
      {
        Element elem = (Element)obj;
        String elemName = elem.getName();

        // Each name check is separate, so a repeated child element replaces the one read before it
        // and takes its comments.
        if (elemName.equals(ShelfLableFont._tagName)) {
          ShelfLableFont shelfLableFont = ShelfLableFont.unmarshal(elem);
          emulationalPanelDescriptor.setShelfLableFont(shelfLableFont);
          shelfLableFont._unmarshalCommentList(comments);
        }

        if (elemName.equals(SlotLableFont._tagName)) {
          SlotLableFont slotLableFont = SlotLableFont.unmarshal(elem);
          emulationalPanelDescriptor.setSlotLableFont(slotLableFont);
          slotLableFont._unmarshalCommentList(comments);
        }
        // Cleared after every element, recognised or not, so comments placed before an unknown
        // element are dropped.
        comments = null;
      }

    }

    // Any comments left after the last element become the bottom comments; this is null when an
    // element came last.
    emulationalPanelDescriptor._unmarshalBottomCommentList(comments);
    return emulationalPanelDescriptor;
  }

  public ErrorList validate(boolean stopAtFirstError)
  {
    ErrorList errorList = new ErrorList();

    if (this._objShelfLableFont != null) {
      errorList.add(this._objShelfLableFont.validate(stopAtFirstError));

      // With stopAtFirstError set, returns as soon as the first child reports any error, so the
      // slot font is not checked.
      if ((stopAtFirstError) && (errorList.size() > 0)) return errorList;
    }

    if (this._objSlotLableFont != null) {
      errorList.add(this._objSlotLableFont.validate(stopAtFirstError));

      if ((stopAtFirstError) && (errorList.size() > 0)) return errorList;
    }

    // Returns null instead of an empty list when nothing failed, so callers must test for null.
    return errorList.size() == 0 ? null : errorList;
  }

  public List _getChildren()
  {
    List list = new ArrayList();

    if (this._objShelfLableFont != null) list.add(this._objShelfLableFont);
    if (this._objSlotLableFont != null) list.add(this._objSlotLableFont);


    return list;
  }

  public String get_TagName()
  {
    return _tagName;
  }
}
