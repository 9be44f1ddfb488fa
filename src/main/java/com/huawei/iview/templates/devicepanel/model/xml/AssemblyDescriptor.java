/*
 * Converts an assembly-descriptor XML element to an object holding up to six descriptor children,
 * and converts it back. The setters store a child and make this object its parent. unmarshal fills
 * the object through those setters, marshal writes the children out in one fixed order, and
 * _getChildren reports them in that same order. Comments that come before a child element stay
 * with that child in both directions. Comments after the last child are kept as this element's
 * bottom comments.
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

public class  AssemblyDescriptor
    extends XmlObject {
  /**
   * Each of these six fields stays null until it is set; null means the child element is absent,
   * so marshal and _getChildren skip it.
   */
  protected PanelDescriptor _objPanelDescriptor;
  protected EmulationalPanelDescriptor _objEmulationalPanelDescriptor;
  protected StateDescriptor _objStateDescriptor;
  protected AlarmDescriptor _objAlarmDescriptor;
  protected PopupmenuDescriptor _objPopupmenuDescriptor;
  protected LocaleDescriptor _objLocaleDescriptor;
  /**
   * Shared by every instance; marshal reads it through get_TagName to name the element it builds.
   */
  public static String _tagName = "assembly-descriptor";

  public AssemblyDescriptor() {
  }

  public PanelDescriptor getPanelDescriptor() {
    return _objPanelDescriptor;
  }

  /**
   * A null argument clears the child and leaves the old child's parent link as it was; a non-null
   * argument also gets this object as its parent. The other five setters follow the same rule.
   */
  public void setPanelDescriptor(PanelDescriptor objPanelDescriptor) {
    _objPanelDescriptor = objPanelDescriptor;
    if (objPanelDescriptor == null) {
      return;
    }
    objPanelDescriptor._setParent(this);
  }

  public EmulationalPanelDescriptor getEmulationalPanelDescriptor() {
    return _objEmulationalPanelDescriptor;
  }

  public void setEmulationalPanelDescriptor(EmulationalPanelDescriptor
                                            objEmulationalPanelDescriptor) {
    _objEmulationalPanelDescriptor = objEmulationalPanelDescriptor;
    if (objEmulationalPanelDescriptor == null) {
      return;
    }
    objEmulationalPanelDescriptor._setParent(this);
  }

  public StateDescriptor getStateDescriptor() {
    return _objStateDescriptor;
  }

  public void setStateDescriptor(StateDescriptor objStateDescriptor) {
    _objStateDescriptor = objStateDescriptor;
    if (objStateDescriptor == null) {
      return;
    }
    objStateDescriptor._setParent(this);
  }

  public AlarmDescriptor getAlarmDescriptor() {
    return _objAlarmDescriptor;
  }

  public void setAlarmDescriptor(AlarmDescriptor objAlarmDescriptor) {
    _objAlarmDescriptor = objAlarmDescriptor;
    if (objAlarmDescriptor == null) {
      return;
    }
    objAlarmDescriptor._setParent(this);
  }

  public PopupmenuDescriptor getPopupmenuDescriptor() {
    return _objPopupmenuDescriptor;
  }

  public void setPopupmenuDescriptor(PopupmenuDescriptor objPopupmenuDescriptor) {
    _objPopupmenuDescriptor = objPopupmenuDescriptor;
    if (objPopupmenuDescriptor == null) {
      return;
    }
    objPopupmenuDescriptor._setParent(this);
  }

  public LocaleDescriptor getLocaleDescriptor() {
    return _objLocaleDescriptor;
  }

  public void setLocaleDescriptor(LocaleDescriptor objLocaleDescriptor) {
    _objLocaleDescriptor = objLocaleDescriptor;
    if (objLocaleDescriptor == null) {
      return;
    }
    objLocaleDescriptor._setParent(this);
  }

  /**
   * Children are written in a fixed order (panel, emulational panel, state, alarm, popupmenu,
   * locale), whatever order they were read in. Each child is preceded by its own stored comments,
   * and the bottom comments come after every child.
   */
  public Element marshal() {
    Element element = new Element(get_TagName());
    if (_objPanelDescriptor != null) {
      element.addComment(_objPanelDescriptor._marshalCommentList());
      element.addContent(_objPanelDescriptor.marshal());
    }
    if (_objEmulationalPanelDescriptor != null) {
      element.addComment(_objEmulationalPanelDescriptor._marshalCommentList());
      element.addContent(_objEmulationalPanelDescriptor.marshal());
    }
    if (_objStateDescriptor != null) {
      element.addComment(_objStateDescriptor._marshalCommentList());
      element.addContent(_objStateDescriptor.marshal());
    }
    if (_objAlarmDescriptor != null) {
      element.addComment(_objAlarmDescriptor._marshalCommentList());
      element.addContent(_objAlarmDescriptor.marshal());
    }
    if (_objPopupmenuDescriptor != null) {
      element.addComment(_objPopupmenuDescriptor._marshalCommentList());
      element.addContent(_objPopupmenuDescriptor.marshal());
    }
    if (_objLocaleDescriptor != null) {
      element.addComment(_objLocaleDescriptor._marshalCommentList());
      element.addContent(_objLocaleDescriptor.marshal());
    }
    element.addComment(_marshalBottomCommentList());
    return element;
  }

  /**
   * Returns null for a null element. A node that is neither a Comment nor an Element is passed
   * over, and so is an element whose tag matches no known name. If a tag repeats, the later child
   * replaces the earlier one, because the setter overwrites the field.
   */
  public static AssemblyDescriptor unmarshal(Element element) {
    if (element == null) {
      return null;
    }
    AssemblyDescriptor objAssemblyDescriptor = new AssemblyDescriptor();
    // comments collected before a child element are attached to that child
    List unusedComment = null;
    Iterator iterator = element.getChildObjects().iterator();
    Object obj;
    // Example: for comment A, a state element, comment B, an unrecognised element and comment C,
    // in that order, A goes to the state descriptor, B is dropped when the unrecognised element
    // resets the buffer, and C becomes a bottom comment.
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
        if (childTagName.equals(PanelDescriptor._tagName)) {
          obj = PanelDescriptor.unmarshal(childElement);
          objAssemblyDescriptor.setPanelDescriptor(
              (PanelDescriptor) obj);
          ( (PanelDescriptor) obj)._unmarshalCommentList(
              unusedComment);
        }
        if (childTagName.equals(EmulationalPanelDescriptor._tagName)) {
          obj = EmulationalPanelDescriptor.unmarshal(childElement);
          objAssemblyDescriptor.setEmulationalPanelDescriptor(
              (EmulationalPanelDescriptor) obj);
          ( (EmulationalPanelDescriptor) obj)._unmarshalCommentList(
              unusedComment);
        }
        if (childTagName.equals(StateDescriptor._tagName)) {
          obj = StateDescriptor.unmarshal(childElement);
          objAssemblyDescriptor.setStateDescriptor(
              (StateDescriptor) obj);
          ( (StateDescriptor) obj)._unmarshalCommentList(
              unusedComment);
        }
        if (childTagName.equals(AlarmDescriptor._tagName)) {
          obj = AlarmDescriptor.unmarshal(childElement);
          objAssemblyDescriptor.setAlarmDescriptor(
              (AlarmDescriptor) obj);
          ( (AlarmDescriptor) obj)._unmarshalCommentList(
              unusedComment);
        }
        if (childTagName.equals(PopupmenuDescriptor._tagName)) {
          obj = PopupmenuDescriptor.unmarshal(childElement);
          objAssemblyDescriptor.setPopupmenuDescriptor(
              (PopupmenuDescriptor) obj);
          ( (PopupmenuDescriptor) obj)._unmarshalCommentList(
              unusedComment);
        }
        if (childTagName.equals(LocaleDescriptor._tagName)) {
          obj = LocaleDescriptor.unmarshal(childElement);
          objAssemblyDescriptor.setLocaleDescriptor(
              (LocaleDescriptor) obj);
          ( (LocaleDescriptor) obj)._unmarshalCommentList(
              unusedComment);
        }
        // The buffer is reset after every element, matched or not, so comments are never carried
        // past one element to a later one.
        unusedComment = null;
      }
    }
    // Comments after the last element become bottom comments, and so do all comments if there were
    // no elements; when there are none the buffer is null.
    objAssemblyDescriptor._unmarshalBottomCommentList(unusedComment);
    return objAssemblyDescriptor;
  }

  /**
   * The panel, state, alarm and popupmenu descriptors are required, and a missing one adds an
   * ElementError naming its class. The emulational panel and locale descriptors are checked only
   * when present. With recurse true the flag is passed to each child, and the method returns as
   * soon as the list holds any error, so later children are not checked. With recurse false every
   * check runs. When nothing is found it returns null, not an empty list.
   */
  public ErrorList validate(boolean recurse) {
    ErrorList errors = new ErrorList();
    if (_objPanelDescriptor != null) {
      errors.add(_objPanelDescriptor.validate(recurse));
    }
    else {
      errors.add(new ElementError(this, PanelDescriptor.class));
    }
    // Example: with recurse true and no panel descriptor, the list holds one ElementError here,
    // and the state, alarm and later descriptors are never examined.
    if (recurse && errors.size() > 0) {
      return errors;
    }
    if (_objEmulationalPanelDescriptor != null) {
      errors.add(_objEmulationalPanelDescriptor.validate(recurse));
      if (recurse && errors.size() > 0) {
        return errors;
      }
    }
    if (_objStateDescriptor != null) {
      errors.add(_objStateDescriptor.validate(recurse));
    }
    else {
      errors.add(new ElementError(this, StateDescriptor.class));
    }
    if (recurse && errors.size() > 0) {
      return errors;
    }
    if (_objAlarmDescriptor != null) {
      errors.add(_objAlarmDescriptor.validate(recurse));
    }
    else {
      errors.add(new ElementError(this, AlarmDescriptor.class));
    }
    if (recurse && errors.size() > 0) {
      return errors;
    }
    if (_objPopupmenuDescriptor != null) {
      errors.add(_objPopupmenuDescriptor.validate(recurse));
    }
    else {
      errors.add(new ElementError(this, PopupmenuDescriptor.class));
    }
    if (recurse && errors.size() > 0) {
      return errors;
    }
    if (_objLocaleDescriptor != null) {
      errors.add(_objLocaleDescriptor.validate(recurse));
      if (recurse && errors.size() > 0) {
        return errors;
      }
    }
    return (errors.size() == 0) ? null : errors;
  }

  /**
   * Builds a new list on each call holding only the non-null children, in marshal order; an object
   * with nothing set yields an empty list.
   */
  public List _getChildren() {
    List children = new ArrayList();
    if (_objPanelDescriptor != null) {
      children.add(_objPanelDescriptor);
    }
    if (_objEmulationalPanelDescriptor != null) {
      children.add(_objEmulationalPanelDescriptor);
    }
    if (_objStateDescriptor != null) {
      children.add(_objStateDescriptor);
    }
    if (_objAlarmDescriptor != null) {
      children.add(_objAlarmDescriptor);
    }
    if (_objPopupmenuDescriptor != null) {
      children.add(_objPopupmenuDescriptor);
    }
    if (_objLocaleDescriptor != null) {
      children.add(_objLocaleDescriptor);
    }
    return children;
  }

  public String get_TagName() {
    return _tagName;
  }

}
