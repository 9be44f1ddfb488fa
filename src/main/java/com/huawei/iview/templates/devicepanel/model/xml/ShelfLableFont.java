/*
 * Maps a shelfLableFont element holding a font and a color to an object and back, and validate
 * reports either child as missing. unmarshal gives each child the comments that come before it and
 * keeps trailing ones as bottom comments, which marshal writes after the font and color.
 */
package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.List;

public class ShelfLableFont
  extends XmlObject
{

  public static String _tagName = "shelfLableFont";

  protected Font _objFont;
  protected Color _objColor;

  public Font getFont()
  {
    return _objFont;
  }

  /**
   * Null clears the font, which validate then reports as a missing Font. A non-null font gets this
   * object as its parent.
   */
  public void setFont(Font obj)
  {
    _objFont = obj;
    if (obj == null)
      return;
    obj._setParent(this);
  }

  public Color getColor()
  {
    return _objColor;
  }

  public void setColor(Color obj)
  {
    _objColor = obj;
    if (obj == null)
      return;
    obj._setParent(this);
  }

  /**
   * Font is always written before color, whatever order the source had.
   */
  public Element marshal()
  {
    Element element = new Element(get_TagName());
    if (_objFont != null) {
      element.addComment(_objFont._marshalCommentList());
      element.addContent(_objFont.marshal());
    }
    if (_objColor != null) {
      element.addComment(_objColor._marshalCommentList());
      element.addContent(_objColor.marshal());
    }
    element.addComment(_marshalBottomCommentList());
    return element;
  }

  public static ShelfLableFont unmarshal(Element element)
  {
    if (element == null)
      return null;
    ShelfLableFont obj = new ShelfLableFont();
    List vecComments = null;
    // Each comment is attached to the next element. The list is cleared after every element, so
    // comments before a tag other than font or color are not kept. A repeated font tag replaces
    // the earlier font.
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
        if (tag.equals(Font._tagName)) {
          Font value = Font.unmarshal(objMember);
          obj.setFont(value);
          value._unmarshalCommentList(vecComments);
        }
        if (tag.equals(Color._tagName)) {
          Color value = Color.unmarshal(objMember);
          obj.setColor(value);
          value._unmarshalCommentList(vecComments);
        }
        vecComments = null;
      }
    }
    obj._unmarshalBottomCommentList(vecComments);
    return obj;
  }

  /**
   * Both children are required. With bRecurse true, a missing font returns one ElementError before
   * color is checked. With bRecurse false, a missing font and a missing color give two. A null
   * result means no errors.
   */
  public ErrorList validate(boolean bRecurse)
  {
    ErrorList errors = new ErrorList();
    if (_objFont != null)
      errors.add(_objFont.validate(bRecurse));
    else
      errors.add(new ElementError(this, Font.class));
    if ((bRecurse) && (errors.size() > 0))
      return errors;
    if (_objColor != null)
      errors.add(_objColor.validate(bRecurse));
    else
      errors.add(new ElementError(this, Color.class));
    if ((bRecurse) && (errors.size() > 0))
      return errors;
    return errors.size() == 0 ? null : errors;
  }

  public List _getChildren()
  {
    List children = new ArrayList();
    if (_objFont != null)
      children.add(_objFont);
    if (_objColor != null)
      children.add(_objColor);
    return children;
  }

  public String get_TagName()
  {
    return _tagName;
  }

}
