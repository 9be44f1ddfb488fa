/*
 * Converts a back element to an ordered list of child-position entries, and converts it back. Each
 * add or set path makes every non-null entry's parent this object. unmarshal appends entries in
 * document order and gives each one the comments that precede it; marshal writes them back in list
 * order. Validation requires at least one entry.
 */
package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class  Back
    extends XmlObject {
  /**
   * This list may hold null entries, because the array setter and the collection adder copy nulls
   * in; marshal and validate step over them.
   */
  protected ArrayList _objChildPosition = new ArrayList();
  public static String _tagName = "back";

  public Back() {
  }

  public ChildPosition[] getChildPosition() {

    return (ChildPosition[]) _objChildPosition.toArray(new ChildPosition[] {})
        ;
  }

  /**
   * A null or empty array clears the current list in place. Any other array replaces the list with
   * a new one holding the same entries, nulls included, and only the non-null entries get this
   * object as parent. A view returned earlier by getChildPositionList keeps showing the old list
   * after such a replacement.
   */
  public void setChildPosition(ChildPosition[] objChildPosition) {
    if (objChildPosition == null || objChildPosition.length == 0) {
      _objChildPosition.clear();
      return;
    }
    _objChildPosition = new ArrayList(Arrays.asList(objChildPosition));
    for (int i = 0; i < objChildPosition.length; i++) {
      if (objChildPosition[i] != null) {
        objChildPosition[i]._setParent(this);
      }
    }
  }

  public ChildPosition getChildPosition(int index) {
    return (ChildPosition) _objChildPosition.get(index);
  }

  /**
   * Null removes the entry instead of storing it, so later entries shift down. Example: with three
   * entries, setChildPosition(0, null) leaves two, and the former entry 1 is now at 0.
   */
  public void setChildPosition(int index, ChildPosition objChildPosition) {
    if (objChildPosition == null) {
      removeChildPosition(index);
      return;
    }
    _objChildPosition.set(index, objChildPosition);
    objChildPosition._setParent(this);
  }

  public int getChildPositionCount() {
    return _objChildPosition.size();
  }

  public boolean isNoChildPosition() {
    return (_objChildPosition.size() == 0);
  }

  /**
   * This is a read-only view of the current list object, not a copy, so later adds and removes
   * show through it.
   */
  public List getChildPositionList() {
    return Collections.unmodifiableList(_objChildPosition);
  }

  public boolean addChildPosition(ChildPosition objChildPosition) {
    if (objChildPosition == null) {
      return false;
    }
    objChildPosition._setParent(this);
    return _objChildPosition.add(objChildPosition);
  }

  /**
   * Returns false for a null collection, and also for an empty one, since addAll reports no
   * change. Elements are appended as given, nulls included, and only the XmlObject ones get this
   * object as parent.
   */
  public boolean addChildPosition(Collection objCollection) {
    if (objCollection == null) {
      return false;
    }
    for (Object obj:objCollection) {
      if (obj != null && obj instanceof XmlObject) {
        ( (XmlObject) obj)._setParent(this);
      }
    }
    return _objChildPosition.addAll(objCollection);
  }

  public ChildPosition removeChildPosition(int index) {
    return (ChildPosition) _objChildPosition.remove(index);
  }

  public boolean removeChildPosition(ChildPosition objChildPosition) {
    return _objChildPosition.remove(objChildPosition);
  }

  public void clearChildPositionList() {
    _objChildPosition.clear();
  }

  public Element marshal() {
    Element element = new Element(get_TagName());
    Iterator iterator = _objChildPosition.iterator();
    while (iterator.hasNext()) {
      ChildPosition value = (ChildPosition) iterator.next();
      if (value != null) {
        element.addComment(value._marshalCommentList());
        element.addContent(value.marshal());
      }
    }
    element.addComment(_marshalBottomCommentList());
    return element;
  }

  /**
   * Comments are buffered until the next element. A child-position element takes them; any other
   * element is ignored and its comments are discarded. Comments after the last element become
   * bottom comments.
   */
  public static Back unmarshal(Element element) {
    if (element == null) {
      return null;
    }
    Back objBack = new Back();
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
        if (childTagName.equals(ChildPosition._tagName)) {
          obj = ChildPosition.unmarshal(childElement);
          objBack.addChildPosition( (ChildPosition) obj);
          ( (ChildPosition) obj)._unmarshalCommentList(unusedComment);
        }
        unusedComment = null;
      }
    }
    objBack._unmarshalBottomCommentList(unusedComment);
    return objBack;
  }

  /**
   * An empty list gives one ElementError and, with recurse true, returns at once. Otherwise each
   * non-null entry is validated in order, and with recurse true the loop stops at the first error.
   */
  public ErrorList validate(boolean recurse) {
    ErrorList errors = new ErrorList();
    if (_objChildPosition.size() == 0) {
      errors.add(new ElementError(this, ChildPosition.class));
      if (recurse) {
        return errors;
      }
    }
    else {
      for (int i = 0; i < _objChildPosition.size(); i++) {
        if (_objChildPosition.get(i) != null) {
          errors.add( ( (ChildPosition) _objChildPosition.get(i)).validate(
              recurse));
          if (recurse && errors.size() > 0) {
            return errors;
          }
        }
      }
    }
    return (errors.size() == 0) ? null : errors;
  }

  /**
   * The list itself is added as a single item, not its entries, and only when it holds at least
   * one entry, so the result has size zero or one.
   */
  public List _getChildren() {
    List children = new ArrayList();
    if (_objChildPosition != null && _objChildPosition.size() > 0) {
      children.add(_objChildPosition);
    }
    return children;
  }

  public String get_TagName() {
    return _tagName;
  }

}
