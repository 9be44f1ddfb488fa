/*
 * Maps the port XML element to an object with six single-valued children: description, type, class
 * name, icon, icon base color and popup menu reference. unmarshal walks the element's child nodes,
 * builds each known child and attaches to it the XML comments that came just before it. marshal
 * writes the children back out with those comments in one fixed order. Every setter makes this
 * Port the parent of the child it stores. validate treats type and popup menu reference as
 * required and the other four as optional, and _getChildren lists whichever children are set.
 */
package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.TextElement;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
* Port.java - port
*  
**/
public class Port extends XmlObject
{

  //
  // XML members
  //

  protected Description _objDescription;
  protected Type _objType;
  protected ClassName _objClassName;
  protected Icon _objIcon;
  protected IconBaseColor _objIconBaseColor;
  protected PopupmenuRef _objPopupmenuRef;

  //
  // Static members
  //

  public static String _tagName = "port";
  /**
   * These hold the Class objects used in validation errors. Each is loaded only the first time its
   * child is found missing, and is reused after that.
   */
  static Class popupmenuRefClass;
  static Class typeClass;

  //
  // Constructors
  //

  public Port()
  {
    super();
  }

  //
  // Get/Set methods
  //

  public String getDescriptionText()
  {
    return (_objDescription == null) ? null : _objDescription.getText();
  }

  /**
   * Passing null removes the description element completely. Otherwise an existing element is
   * reused, or a new one is created, and it is given this Port as its parent.
   */
  public void setDescriptionText(String value)
  {
    if (value == null) {
      _objDescription = null;
      return; }

    if (_objDescription == null) {
      _objDescription = new Description(); }

    _objDescription.setText(value);
    _objDescription._setParent(this);
  }

  public Description getDescription()
  {
    return _objDescription;
  }

  /**
   * Storing null clears the child. A non-null value is re-parented to this Port so that it knows
   * where it belongs in the tree.
   */
  public void setDescription(Description value)
  {
    _objDescription = value;
    if (value == null) {
      return; }

    value._setParent(this);
  }


  public String getTypeText()
  {
    return (_objType == null) ? null : _objType.getText();
  }

  /**
   * Follows the same rules as setDescriptionText, applied to the required type child: null clears
   * it, and any other value creates or reuses the element.
   */
  public void setTypeText(String value)
  {
    if (value == null) {
      _objType = null;
      return; }

    if (_objType == null) {
      _objType = new Type(); }

    _objType.setText(value);
    _objType._setParent(this);
  }

  public Type getType()
  {
    return _objType;
  }

  public void setType(Type value)
  {
    _objType = value;
    if (value == null) {
      return; }

    value._setParent(this);
  }


  public String getClassNameText()
  {
    return (_objClassName == null) ? null : _objClassName.getText();
  }

  public void setClassNameText(String value)
  {
    if (value == null) {
      _objClassName = null;
      return; }

    if (_objClassName == null) {
      _objClassName = new ClassName(); }

    _objClassName.setText(value);
    _objClassName._setParent(this);
  }

  public ClassName getClassName()
  {
    return _objClassName;
  }

  public void setClassName(ClassName value)
  {
    _objClassName = value;
    if (value == null) {
      return; }

    value._setParent(this);
  }


  public String getIconText()
  {
    return (_objIcon == null) ? null : _objIcon.getText();
  }

  public void setIconText(String value)
  {
    if (value == null) {
      _objIcon = null;
      return; }

    if (_objIcon == null) {
      _objIcon = new Icon(); }

    _objIcon.setText(value);
    _objIcon._setParent(this);
  }

  public Icon getIcon()
  {
    return _objIcon;
  }

  public void setIcon(Icon value)
  {
    _objIcon = value;
    if (value == null) {
      return; }

    value._setParent(this);
  }


  /**
   * Icon base color has only object accessors and no text shortcut.
   */
  public IconBaseColor getIconBaseColor()
  {
    return _objIconBaseColor;
  }

  public void setIconBaseColor(IconBaseColor value)
  {
    _objIconBaseColor = value;
    if (value == null) {
      return; }

    value._setParent(this);
  }


  public String getPopupmenuRefText()
  {
    return (_objPopupmenuRef == null) ? null : _objPopupmenuRef.getText();
  }

  /**
   * Setting null here leaves the port without its required popup menu reference, and validate will
   * then report an error for it.
   */
  public void setPopupmenuRefText(String value)
  {
    if (value == null) {
      _objPopupmenuRef = null;
      return; }

    if (_objPopupmenuRef == null) {
      _objPopupmenuRef = new PopupmenuRef(); }

    _objPopupmenuRef.setText(value);
    _objPopupmenuRef._setParent(this);
  }

  public PopupmenuRef getPopupmenuRef()
  {
    return _objPopupmenuRef;
  }

  public void setPopupmenuRef(PopupmenuRef value)
  {
    _objPopupmenuRef = value;
    if (value == null) {
      return; }

    value._setParent(this);
  }


  //
  // Marshalling method
  //

  public Element marshal()
  {
    // Children are always written in the order description, type, class name, icon, icon base
    // color, popup menu ref, whatever order they were read in.
    Element result = new Element(get_TagName());

    if (_objDescription != null)
    {
      // The child's attached comments are added right before the child itself, so a read-write
      // round trip keeps each comment next to the element it preceded.
      result.addComment(_objDescription._marshalCommentList()); 
      result.addContent(_objDescription.marshal()); 
    }


    
    if (_objType != null)
    {
      result.addComment(_objType._marshalCommentList()); 
      result.addContent(_objType.marshal()); 
    }


    
    if (_objClassName != null)
    {
      result.addComment(_objClassName._marshalCommentList()); 
      result.addContent(_objClassName.marshal()); 
    }


    
    if (_objIcon != null)
    {
      result.addComment(_objIcon._marshalCommentList()); 
      result.addContent(_objIcon.marshal()); 
    }


    
    if (_objIconBaseColor != null)
    {
      result.addComment(_objIconBaseColor._marshalCommentList()); 
      result.addContent(_objIconBaseColor.marshal()); 
    }


    
    if (_objPopupmenuRef != null)
    {
      result.addComment(_objPopupmenuRef._marshalCommentList()); 
      result.addContent(_objPopupmenuRef.marshal()); 
    }


    
    // Comments that followed the last child element are written after all the children.
    result.addComment(_marshalBottomCommentList());
    return result;
  }

  //
  // Unmarshalling method
  //

  public static Port unmarshal(Element el)
  {
    // A null element gives null, not an empty Port.
    if (el == null) {
      return null; }

    Port result = new Port();
    List commentList = null;
    List children = el.getChildObjects();
    for (Iterator i = children.iterator(); i.hasNext(); )
    {
      Object child = i.next(); 
      if (child instanceof Comment) {
        // Comments are collected until the next element arrives, so that they can be given to that
        // element.
        if (commentList == null) {
          commentList = new ArrayList(2); }
        commentList.add(child);
      }
      else if (child instanceof Element) {
        Element tagElement = (Element) child;
        String tagName = tagElement.getName();
        // Each tag is tested on its own. A repeated tag calls the setter again, so the last one
        // wins: two description elements leave only the second.
        if (tagName.equals(Description._tagName)) {
          Description obj = Description.unmarshal(tagElement);
          result.setDescription(obj);
          obj._unmarshalCommentList(commentList);
        }

        if (tagName.equals(Type._tagName)) {
          Type obj = Type.unmarshal(tagElement);
          result.setType(obj);
          obj._unmarshalCommentList(commentList);
        }

        if (tagName.equals(ClassName._tagName)) {
          ClassName obj = ClassName.unmarshal(tagElement);
          result.setClassName(obj);
          obj._unmarshalCommentList(commentList);
        }

        if (tagName.equals(Icon._tagName)) {
          Icon obj = Icon.unmarshal(tagElement);
          result.setIcon(obj);
          obj._unmarshalCommentList(commentList);
        }

        if (tagName.equals(IconBaseColor._tagName)) {
          IconBaseColor obj = IconBaseColor.unmarshal(tagElement);
          result.setIconBaseColor(obj);
          obj._unmarshalCommentList(commentList);
        }

        if (tagName.equals(PopupmenuRef._tagName)) {
          PopupmenuRef obj = PopupmenuRef.unmarshal(tagElement);
          result.setPopupmenuRef(obj);
          obj._unmarshalCommentList(commentList);
        }

        // The pending comments are cleared after every element, including one that matches no
        // known tag. That element is skipped, and the comments before it are dropped.
        commentList = null;
      }
    }
    // Comments after the final element become the bottom comments, which marshal writes last.
    result._unmarshalBottomCommentList(commentList);
    return result;
  }

  //
  // Validation method
  //

  public ErrorList validate(boolean deep)
  {
    // When deep is false, every check runs and all errors are gathered. When deep is true, the
    // method returns at the first check that leaves anything in the list.
    ErrorList result = new ErrorList();
    if (_objDescription != null) {
      result.add(_objDescription.validate(deep));
      if (deep && (result.size() > 0)) {
        return result; }}

    if (_objType != null) {
      result.add(_objType.validate(deep)); }
    else {
      // A missing type is reported as an ElementError that names the Type class.
      result.add(new ElementError(this, (typeClass == null) ? (typeClass = loadClass("com.huawei.iview.templates.devicepanel.model.xml.Type")) : typeClass)); }
    if (deep && (result.size() > 0)) {
      return result; }

    if (_objClassName != null) {
      result.add(_objClassName.validate(deep));
      if (deep && (result.size() > 0)) {
        return result; }}

    if (_objIcon != null) {
      result.add(_objIcon.validate(deep));
      if (deep && (result.size() > 0)) {
        return result; }}

    if (_objIconBaseColor != null) {
      result.add(_objIconBaseColor.validate(deep));
      if (deep && (result.size() > 0)) {
        return result; }}

    if (_objPopupmenuRef != null) {
      result.add(_objPopupmenuRef.validate(deep)); }
    else {
      // A missing popup menu reference is reported the same way, as an ElementError naming the
      // PopupmenuRef class.
      result.add(new ElementError(this, (popupmenuRefClass == null) ? (popupmenuRefClass = loadClass("com.huawei.iview.templates.devicepanel.model.xml.PopupmenuRef")) : popupmenuRefClass)); }
    if (deep && (result.size() > 0)) {
      return result; }

    // Returns null rather than an empty list when nothing failed, so callers test for null.
    return (result.size() == 0) ? null : result;
  }


  
  
  //
  // Accessor methods for child lists
  //

  public List _getChildren()
  {
    // Uses the same order as marshal and skips unset children, so a Port with nothing set gives an
    // empty list.
    List result = new ArrayList();
    if (_objDescription != null) {
      result.add(_objDescription); }
    if (_objType != null) {
      result.add(_objType); }
    if (_objClassName != null) {
      result.add(_objClassName); }
    if (_objIcon != null) {
      result.add(_objIcon); }
    if (_objIconBaseColor != null) {
      result.add(_objIconBaseColor); }
    if (_objPopupmenuRef != null) {
      result.add(_objPopupmenuRef); }
    return result; 
  }


  //
  // Other public methods
  //

  public String get_TagName() { return _tagName; }

  static Class loadClass(String className)
  {
    try {
      // A ClassNotFoundException is rethrown as NoClassDefFoundError, which is unchecked, so
      // validate needs no throws clause.
      return Class.forName(className); }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage()); }
  }

}
