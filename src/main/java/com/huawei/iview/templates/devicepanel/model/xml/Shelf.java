/*
 * Maps a shelf XML element to an object with up to seven child objects, and back again. unmarshal
 * walks the element's children in document order. It routes each known child element to its setter
 * and attaches the comments read just before it. marshal writes the children back in a fixed order
 * with their comments. validate checks that the type, popup menu reference and front are present.
 * The setters point each child's parent at this shelf, and _getChildren lists the present children
 * in the order marshal writes them.
 */
package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.List;

public class  Shelf
    extends XmlObject
{

  public static String _tagName = "shelf";

  /**
   * Each child field stays null until it is set or parsed. A null field is left out of marshal
   * output and _getChildren. For type, popup menu reference and front, a null field also makes
   * validate report an ElementError.
   */
  protected  Description _objDescription;
  protected  Type _objType;
  protected  ClassName _objClassName;
  protected  PopupmenuRef _objPopupmenuRef;
  protected  Front _objFront;
  protected  Back _objBack;
  protected  EnvironmentItemVisible _objEnvironmentItemVisible;

  public String getDescriptionText()
  {
    return _objDescription == null ? null : _objDescription.getText();
  }

  /**
   * A null argument removes the description element entirely instead of writing empty text.
   * Otherwise an existing Description object is reused, so only its text changes, and its parent
   * is set again on every call.
   */
  public void setDescriptionText(String str)
  {
    if (str == null) {
      _objDescription = null;
      return;
    }
    if (_objDescription == null)
      _objDescription = new Description();
    _objDescription.setText(str);
    _objDescription._setParent(this);
  }

  public Description getDescription()
  {
    return _objDescription;
  }

  /**
   * Passing null clears the field but leaves the parent of the previously held object as it was.
   */
  public void setDescription(Description obj)
  {
    _objDescription = obj;
    if (obj == null)
      return;
    obj._setParent(this);
  }

  public String getTypeText()
  {
    return _objType == null ? null : _objType.getText();
  }

  /**
   * Same contract as setDescriptionText: null drops the type element, and validate then reports
   * the type as missing.
   */
  public void setTypeText(String str)
  {
    if (str == null) {
      _objType = null;
      return;
    }
    if (_objType == null)
      _objType = new Type();
    _objType.setText(str);
    _objType._setParent(this);
  }

  public Type getType()
  {
    return _objType;
  }

  public void setType(Type obj)
  {
    _objType = obj;
    if (obj == null)
      return;
    obj._setParent(this);
  }

  public String getClassNameText()
  {
    return _objClassName == null ? null : _objClassName.getText();
  }

  public void setClassNameText(String str)
  {
    if (str == null) {
      _objClassName = null;
      return;
    }
    if (_objClassName == null)
      _objClassName = new ClassName();
    _objClassName.setText(str);
    _objClassName._setParent(this);
  }

  public ClassName getClassName()
  {
    return _objClassName;
  }

  public void setClassName(ClassName obj)
  {
    _objClassName = obj;
    if (obj == null)
      return;
    obj._setParent(this);
  }

  public String getPopupmenuRefText()
  {
    return _objPopupmenuRef == null ? null : _objPopupmenuRef.getText();
  }

  public void setPopupmenuRefText(String str)
  {
    if (str == null) {
      _objPopupmenuRef = null;
      return;
    }
    if (_objPopupmenuRef == null)
      _objPopupmenuRef = new PopupmenuRef();
    _objPopupmenuRef.setText(str);
    _objPopupmenuRef._setParent(this);
  }

  public PopupmenuRef getPopupmenuRef()
  {
    return _objPopupmenuRef;
  }

  public void setPopupmenuRef(PopupmenuRef obj)
  {
    _objPopupmenuRef = obj;
    if (obj == null)
      return;
    obj._setParent(this);
  }

  public Front getFront()
  {
    return _objFront;
  }

  public void setFront(Front obj)
  {
    _objFront = obj;
    if (obj == null)
      return;
    obj._setParent(this);
  }

  public Back getBack()
  {
    return _objBack;
  }

  public void setBack(Back obj)
  {
    _objBack = obj;
    if (obj == null)
      return;
    obj._setParent(this);
  }

  public String getEnvironmentItemVisibleText()
  {
    return _objEnvironmentItemVisible == null ? null : _objEnvironmentItemVisible.getText();
  }

  public void setEnvironmentItemVisibleText(String str)
  {
    if (str == null) {
      _objEnvironmentItemVisible = null;
      return;
    }
    if (_objEnvironmentItemVisible == null)
      _objEnvironmentItemVisible = new EnvironmentItemVisible();
    _objEnvironmentItemVisible.setText(str);
    _objEnvironmentItemVisible._setParent(this);
  }

  public EnvironmentItemVisible getEnvironmentItemVisible()
  {
    return _objEnvironmentItemVisible;
  }

  public void setEnvironmentItemVisible(EnvironmentItemVisible obj)
  {
    _objEnvironmentItemVisible = obj;
    if (obj == null)
      return;
    obj._setParent(this);
  }

  /**
   * Children are written in a fixed order, whatever order they were read in, and each is preceded
   * by its own comments. Comments kept for the end of the shelf are written last, after every
   * child.
   */
  public Element marshal()
  {
    Element element = new Element(get_TagName());
    if (_objDescription != null) {
      element.addComment(_objDescription._marshalCommentList());
      element.addContent(_objDescription.marshal());
    }
    if (_objType != null) {
      element.addComment(_objType._marshalCommentList());
      element.addContent(_objType.marshal());
    }
    if (_objClassName != null) {
      element.addComment(_objClassName._marshalCommentList());
      element.addContent(_objClassName.marshal());
    }
    if (_objPopupmenuRef != null) {
      element.addComment(_objPopupmenuRef._marshalCommentList());
      element.addContent(_objPopupmenuRef.marshal());
    }
    if (_objFront != null) {
      element.addComment(_objFront._marshalCommentList());
      element.addContent(_objFront.marshal());
    }
    if (_objBack != null) {
      element.addComment(_objBack._marshalCommentList());
      element.addContent(_objBack.marshal());
    }
    if (_objEnvironmentItemVisible != null) {
      element.addComment(_objEnvironmentItemVisible._marshalCommentList());
      element.addContent(_objEnvironmentItemVisible.marshal());
    }
    element.addComment(_marshalBottomCommentList());
    return element;
  }

  /**
   * Returns null for a null element. Comments build up until the next element and are handed to
   * that element's object. For example, children <!--a--><type/><!--b--> give comment a to the
   * Type and leave b for the shelf's bottom comment list.
   */
  public static Shelf unmarshal(Element element)
  {
    if (element == null)
      return null;
    Shelf obj = new Shelf();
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
        // The tag checks are separate ifs. A repeated tag, such as two description elements, calls
        // the setter twice, so the last one wins.
        if (tag.equals(Description._tagName)) {
          Description value = Description.unmarshal(objMember);
          obj.setDescription(value);
          value._unmarshalCommentList(vecComments);
        }
        if (tag.equals(Type._tagName)) {
          Type value = Type.unmarshal(objMember);
          obj.setType(value);
          value._unmarshalCommentList(vecComments);
        }
        if (tag.equals(ClassName._tagName)) {
          ClassName value = ClassName.unmarshal(objMember);
          obj.setClassName(value);
          value._unmarshalCommentList(vecComments);
        }
        if (tag.equals(PopupmenuRef._tagName)) {
          PopupmenuRef value = PopupmenuRef.unmarshal(objMember);
          obj.setPopupmenuRef(value);
          value._unmarshalCommentList(vecComments);
        }
        if (tag.equals(Front._tagName)) {
          Front value = Front.unmarshal(objMember);
          obj.setFront(value);
          value._unmarshalCommentList(vecComments);
        }
        if (tag.equals(Back._tagName)) {
          Back value = Back.unmarshal(objMember);
          obj.setBack(value);
          value._unmarshalCommentList(vecComments);
        }
        if (tag.equals(EnvironmentItemVisible._tagName)) {
          EnvironmentItemVisible value = EnvironmentItemVisible.unmarshal(objMember);
          obj.setEnvironmentItemVisible(value);
          value._unmarshalCommentList(vecComments);
        }
        // Cleared after every element, whether or not its tag matched, so comments before an
        // unknown tag are not carried to the next child.
        vecComments = null;
      }
    }
    // Comments after the last element become the bottom comments that marshal writes last. If no
    // element appears at all, every comment ends up here.
    obj._unmarshalBottomCommentList(vecComments);
    return obj;
  }

  /**
   * Type, popup menu reference and front are required and yield an ElementError when null; the
   * other children are checked only when present. With bRecurse true, the method returns as soon
   * as the list is non-empty: a missing type stops it before the class name is looked at. With
   * bRecurse false and no children set, three ElementErrors are collected. Returns null rather
   * than an empty list when nothing failed.
   */
  public ErrorList validate(boolean bRecurse)
  {
    ErrorList errors = new ErrorList();
    if (_objDescription != null) {
      errors.add(_objDescription.validate(bRecurse));
      if ((bRecurse) && (errors.size() > 0))
        return errors;
    }
    if (_objType != null)
      errors.add(_objType.validate(bRecurse));
    else
      errors.add(new ElementError(this, Type.class));
    if ((bRecurse) && (errors.size() > 0))
      return errors;
    if (_objClassName != null) {
      errors.add(_objClassName.validate(bRecurse));
      if ((bRecurse) && (errors.size() > 0))
        return errors;
    }
    if (_objPopupmenuRef != null)
      errors.add(_objPopupmenuRef.validate(bRecurse));
    else
      errors.add(new ElementError(this, PopupmenuRef.class));
    if ((bRecurse) && (errors.size() > 0))
      return errors;
    if (_objFront != null)
      errors.add(_objFront.validate(bRecurse));
    else
      errors.add(new ElementError(this, Front.class));
    if ((bRecurse) && (errors.size() > 0))
      return errors;
    if (_objBack != null) {
      errors.add(_objBack.validate(bRecurse));
      if ((bRecurse) && (errors.size() > 0))
        return errors;
    }
    if (_objEnvironmentItemVisible != null) {
      errors.add(_objEnvironmentItemVisible.validate(bRecurse));
      if ((bRecurse) && (errors.size() > 0))
        return errors;
    }
    return errors.size() == 0 ? null : errors;
  }

  /**
   * Builds a new list on each call holding only the non-null children, in marshal's order; the
   * list is empty when none is set.
   */
  public List _getChildren()
  {
    List children = new ArrayList();
    if (_objDescription != null)
      children.add(_objDescription);
    if (_objType != null)
      children.add(_objType);
    if (_objClassName != null)
      children.add(_objClassName);
    if (_objPopupmenuRef != null)
      children.add(_objPopupmenuRef);
    if (_objFront != null)
      children.add(_objFront);
    if (_objBack != null)
      children.add(_objBack);
    if (_objEnvironmentItemVisible != null)
      children.add(_objEnvironmentItemVisible);
    return children;
  }

  public String get_TagName()
  {
    return _tagName;
  }

}
