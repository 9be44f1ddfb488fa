/*
 * Maps a size element with width and height children to an object and back; each dimension can be
 * set as a child object or as plain text. validate requires both. On unmarshal, the comments
 * before each child are handed to that child; on marshal they are written back before it. Trailing
 * comments stay on the size itself.
 */
package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.List;

public class  Size
    extends XmlObject
{

  public static String _tagName = "size";

  /**
   * Dimensions are held as text inside Width and Height objects; nothing here parses them as
   * numbers or checks their range.
   */
  protected  Width _objWidth;
  protected  Height _objHeight;

  public String getWidthText()
  {
    return _objWidth == null ? null : _objWidth.getText();
  }

  /**
   * Null removes the width element, so validate will report it missing. Otherwise an existing
   * Width is reused and only its text is replaced.
   */
  public void setWidthText(String str)
  {
    if (str == null) {
      _objWidth = null;
      return;
    }
    if (_objWidth == null)
      _objWidth = new Width();
    _objWidth.setText(str);
    _objWidth._setParent(this);
  }

  public Width getWidth()
  {
    return _objWidth;
  }

  public void setWidth(Width obj)
  {
    _objWidth = obj;
    if (obj == null)
      return;
    obj._setParent(this);
  }

  public String getHeightText()
  {
    return _objHeight == null ? null : _objHeight.getText();
  }

  /**
   * Same as setWidthText, for height: null drops the element, and any other string becomes its
   * text.
   */
  public void setHeightText(String str)
  {
    if (str == null) {
      _objHeight = null;
      return;
    }
    if (_objHeight == null)
      _objHeight = new Height();
    _objHeight.setText(str);
    _objHeight._setParent(this);
  }

  public Height getHeight()
  {
    return _objHeight;
  }

  public void setHeight(Height obj)
  {
    _objHeight = obj;
    if (obj == null)
      return;
    obj._setParent(this);
  }

  public Element marshal()
  {
    Element element = new Element(get_TagName());
    if (_objWidth != null) {
      element.addComment(_objWidth._marshalCommentList());
      element.addContent(_objWidth.marshal());
    }
    if (_objHeight != null) {
      element.addComment(_objHeight._marshalCommentList());
      element.addContent(_objHeight.marshal());
    }
    element.addComment(_marshalBottomCommentList());
    return element;
  }

  /**
   * Returns null for a null element. For children <!--w--><width/><height/><!--end-->, comment w
   * goes to the Width. Height gets a null list because the list was cleared after width. The
   * comment end becomes a bottom comment.
   */
  public static Size unmarshal(Element element)
  {
    if (element == null)
      return null;
    Size obj = new Size();
    java.util.List vecComments = null;
    for (Object objChild : element.getChildObjects()) {
      if ((objChild instanceof Comment)) {
        if (vecComments == null)
          vecComments = new ArrayList(2);
        vecComments.add(objChild);
        continue;
      }
      if ((objChild instanceof Element)) {
        Element objMember = (Element)objChild;
        String tag = objMember.getName();
        if (tag.equals(Width._tagName)) {
          Width value = Width.unmarshal(objMember);
          obj.setWidth(value);
          value._unmarshalCommentList(vecComments);
        }
        if (tag.equals(Height._tagName)) {
          Height value = Height.unmarshal(objMember);
          obj.setHeight(value);
          value._unmarshalCommentList(vecComments);
        }
        vecComments = null;
      }
    }
    obj._unmarshalBottomCommentList(vecComments);
    return obj;
  }

  /**
   * Width is checked before height. With bRecurse true, the method stops at the first child that
   * produces errors; bRecurse false collects both. Returns null when nothing failed.
   */
  public ErrorList validate(boolean bRecurse)
  {
    ErrorList errors = new ErrorList();
    if (_objWidth != null)
      errors.add(_objWidth.validate(bRecurse));
    else
      errors.add(new ElementError(this, Width.class));
    if ((bRecurse) && (errors.size() > 0))
      return errors;
    if (_objHeight != null)
      errors.add(_objHeight.validate(bRecurse));
    else
      errors.add(new ElementError(this, Height.class));
    if ((bRecurse) && (errors.size() > 0))
      return errors;
    return errors.size() == 0 ? null : errors;
  }

  /**
   * Returns the non-null children in width-then-height order, matching marshal.
   */
  public List _getChildren()
  {
    List children = new ArrayList();
    if (_objWidth != null)
      children.add(_objWidth);
    if (_objHeight != null)
      children.add(_objHeight);
    return children;
  }

  public String get_TagName()
  {
    return _tagName;
  }

}
