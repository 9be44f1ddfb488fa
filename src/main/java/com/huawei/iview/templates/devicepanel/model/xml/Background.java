/*
 * Converts a background element with a single color child to an object, and converts it back.
 * unmarshal sets the color through setColor, which makes this object its parent. marshal writes
 * the color after its preceding comments, and validate reports an error when no color is set.
 */
package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class  Background
    extends XmlObject {
  /**
   * Stays null until a color element is read or setColor is called; while it is null, marshal
   * writes no child.
   */
  protected Color _objColor;
  public static String _tagName = "background";

  public Background() {
  }

  public Color getColor() {
    return _objColor;
  }

  public void setColor(Color objColor) {
    _objColor = objColor;
    if (objColor == null) {
      return;
    }
    objColor._setParent(this);
  }

  public Element marshal() {
    Element element = new Element(get_TagName());
    if (_objColor != null) {
      element.addComment(_objColor._marshalCommentList());
      element.addContent(_objColor.marshal());
    }
    element.addComment(_marshalBottomCommentList());
    return element;
  }

  /**
   * Nodes other than comments and elements are skipped, and so are elements other than color. If
   * several color elements appear, the last one wins and keeps only the comments just before it.
   * Comments before an unknown element are discarded, and those after the last element become
   * bottom comments.
   */
  public static Background unmarshal(Element element) {
    if (element == null) {
      return null;
    }
    Background objBackground = new Background();
    // comments collected before a child element are attached to that child
    List unusedComment = null;
    Iterator iterator = element.getChildObjects().iterator();
    Object obj;
    while (iterator.hasNext()) {
      obj = iterator.next();
      if (obj instanceof Comment) {
        if (unusedComment == null) {
          unusedComment = new ArrayList(2);
        }
        unusedComment.add((Comment) obj);
        continue;
      }
      if (obj instanceof Element) {
        Element childElement = (Element) obj;
        String childTagName = childElement.getName();
        if (childTagName.equals(Color._tagName)) {
          obj = Color.unmarshal(childElement);
          objBackground.setColor( (Color) obj);
          ( (Color) obj)._unmarshalCommentList(unusedComment);
        }
        unusedComment = null;
      }
    }
    objBackground._unmarshalBottomCommentList(unusedComment);
    return objBackground;
  }

  /**
   * The color is required, so a missing one adds an ElementError; otherwise the color's own
   * result, validated with the same recurse flag, is added. Returns null when the list stays
   * empty.
   */
  public ErrorList validate(boolean recurse) {
    ErrorList errors = new ErrorList();
    if (_objColor != null) {
      errors.add(_objColor.validate(recurse));
    }
    else {
      errors.add(new ElementError(this, Color.class));
    }
    if (recurse && errors.size() > 0) {
      return errors;
    }
    return (errors.size() == 0) ? null : errors;
  }

  public List _getChildren() {
    List children = new ArrayList();
    if (_objColor != null) {
      children.add(_objColor);
    }
    return children;
  }

  public String get_TagName() {
    return _tagName;
  }

}
