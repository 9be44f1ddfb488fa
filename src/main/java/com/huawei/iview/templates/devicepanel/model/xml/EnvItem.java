/*
 * Converts an env-item XML element with up to six single-valued children to and from an object
 * tree: description, type, class name, icon, popup menu reference and font size. Each child can be
 * set as an object or through a text shortcut that creates or reuses the child element. unmarshal
 * accepts the children in any order and carries any comments before each child over to it; marshal
 * always writes them in the fixed order of the fields. validate treats type and popup menu
 * reference as required and the other children as optional.
 */
package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.TextElement;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.List;

public class EnvItem extends XmlObject
{
  protected Description _objDescription;
  protected Type _objType;
  protected ClassName _objClassName;
  protected Icon _objIcon;
  protected PopupmenuRef _objPopupmenuRef;
  protected FontSize _objFontSize;

  /**
   * Holds the PopupmenuRef class after validate first reports it missing; later calls reuse it
   * instead of looking it up again.
   */
  static Class popupmenuRefClass = null;

  /**
   * Holds the Type class after validate first reports it missing; the same lazy caching applies.
   */
  static Class typeClass = null;
  public static String _tagName = "env-item";

  public String getDescriptionText()
  {
    return this._objDescription == null ? null : this._objDescription.getText();
  }

  /**
   * Passing null drops the child. Otherwise an existing Description is reused, keeping its
   * comments, and a new one is created only when none exists. For example, setDescriptionText("a")
   * and then setDescriptionText(null) makes getDescriptionText return null.
   */
  public void setDescriptionText(String value)
  {
    if (value == null)
    {
      this._objDescription = null;
    }
    else
    {
      if (this._objDescription == null) {
        this._objDescription = new Description();
      }
      this._objDescription.setText(value);
      this._objDescription._setParent(this);
    }
  }

  public Description getDescription()
  {
    return this._objDescription;
  }

  /**
   * Replaces the whole child object, with its comments; unlike setDescriptionText, nothing is
   * reused.
   */
  public void setDescription(Description value) {
    this._objDescription = value; if (value != null)
      value._setParent(this);  }

  public String getTypeText()
  {
    return this._objType == null ? null : this._objType.getText();
  }

  /**
   * Follows the same rules as setDescriptionText. Clearing type with null makes validate report it
   * as missing.
   */
  public void setTypeText(String value)
  {
    if (value == null)
    {
      this._objType = null;
    }
    else
    {
      if (this._objType == null) {
        this._objType = new Type();
      }
      this._objType.setText(value);
      this._objType._setParent(this);
    }
  }

  public Type getType()
  {
    return this._objType;
  }

  public void setType(Type value) {
    this._objType = value; if (value != null)
      value._setParent(this);  }

  public String getClassNameText()
  {
    return this._objClassName == null ? null : this._objClassName.getText();
  }

  public void setClassNameText(String value)
  {
    if (value == null)
    {
      this._objClassName = null;
    }
    else
    {
      if (this._objClassName == null) {
        this._objClassName = new ClassName();
      }
      this._objClassName.setText(value);
      this._objClassName._setParent(this);
    }
  }

  public ClassName getClassName()
  {
    return this._objClassName;
  }

  public void setClassName(ClassName value) {
    this._objClassName = value; if (value != null)
      value._setParent(this);  }

  public String getIconText()
  {
    return this._objIcon == null ? null : this._objIcon.getText();
  }

  public void setIconText(String value)
  {
    if (value == null)
    {
      this._objIcon = null;
    }
    else
    {
      if (this._objIcon == null) {
        this._objIcon = new Icon();
      }
      this._objIcon.setText(value);
      this._objIcon._setParent(this);
    }
  }

  public Icon getIcon()
  {
    return this._objIcon;
  }

  public void setIcon(Icon value) {
    this._objIcon = value; if (value != null)
      value._setParent(this);  }

  public String getPopupmenuRefText()
  {
    return this._objPopupmenuRef == null ? null : this._objPopupmenuRef.getText();
  }

  /**
   * Follows the same rules as setDescriptionText. Clearing it with null makes validate report an
   * error, because this child is required.
   */
  public void setPopupmenuRefText(String value)
  {
    if (value == null)
    {
      this._objPopupmenuRef = null;
    }
    else
    {
      if (this._objPopupmenuRef == null) {
        this._objPopupmenuRef = new PopupmenuRef();
      }
      this._objPopupmenuRef.setText(value);
      this._objPopupmenuRef._setParent(this);
    }
  }

  public PopupmenuRef getPopupmenuRef()
  {
    return this._objPopupmenuRef;
  }

  public void setPopupmenuRef(PopupmenuRef value) {
    this._objPopupmenuRef = value; if (value != null)
      value._setParent(this);  }

  public String getFontSizeText()
  {
    return this._objFontSize == null ? null : this._objFontSize.getText();
  }

  public void setFontSizeText(String value)
  {
    if (value == null)
    {
      this._objFontSize = null;
    }
    else
    {
      if (this._objFontSize == null) {
        this._objFontSize = new FontSize();
      }
      this._objFontSize.setText(value);
      this._objFontSize._setParent(this);
    }
  }

  public FontSize getFontSize()
  {
    return this._objFontSize;
  }

  public void setFontSize(FontSize value) {
    this._objFontSize = value; if (value != null)
      value._setParent(this);  }

  /**
   * Writes the children in field order, whatever order unmarshal read them in, and leaves out
   * absent ones. Each child's comments come just before it.
   */
  public Element marshal()
  {
    Element element = new Element(get_TagName());

    if (this._objDescription != null)
    {
      element.addComment(this._objDescription._marshalCommentList());

      element.addContent(this._objDescription.marshal());
    }

    if (this._objType != null)
    {
      element.addComment(this._objType._marshalCommentList());

      element.addContent(this._objType.marshal());
    }

    if (this._objClassName != null)
    {
      element.addComment(this._objClassName._marshalCommentList());

      element.addContent(this._objClassName.marshal());
    }

    if (this._objIcon != null)
    {
      element.addComment(this._objIcon._marshalCommentList());

      element.addContent(this._objIcon.marshal());
    }

    if (this._objPopupmenuRef != null)
    {
      element.addComment(this._objPopupmenuRef._marshalCommentList());

      element.addContent(this._objPopupmenuRef.marshal());
    }

    if (this._objFontSize != null)
    {
      element.addComment(this._objFontSize._marshalCommentList());

      element.addContent(this._objFontSize.marshal());
    }

    element.addComment(_marshalBottomCommentList());

    return element;
  }

  public static EnvItem unmarshal(Element element)
  {
    if (element == null) {
      return null;
    }

    EnvItem envItem = new EnvItem();

    // Holds the comments gathered since the previous element; null means none are pending.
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

        // Each name is tested on its own, so a repeated child replaces the earlier one. Missing
        // children stay null here and are reported only by validate.
        if (elemName.equals(Description._tagName)) {
          Description description = Description.unmarshal(elem);
          envItem.setDescription(description);
          description._unmarshalCommentList(comments);
        }

        if (elemName.equals(Type._tagName)) {
          Type type = Type.unmarshal(elem);
          envItem.setType(type);
          type._unmarshalCommentList(comments);
        }

        if (elemName.equals(ClassName._tagName)) {
          ClassName className = ClassName.unmarshal(elem);
          envItem.setClassName(className);
          className._unmarshalCommentList(comments);
        }

        if (elemName.equals(Icon._tagName)) {
          Icon icon = Icon.unmarshal(elem);
          envItem.setIcon(icon);
          icon._unmarshalCommentList(comments);
        }

        if (elemName.equals(PopupmenuRef._tagName)) {
          PopupmenuRef popupmenuRef = PopupmenuRef.unmarshal(elem);
          envItem.setPopupmenuRef(popupmenuRef);
          popupmenuRef._unmarshalCommentList(comments);
        }

        if (elemName.equals(FontSize._tagName)) {
          FontSize fontSize = FontSize.unmarshal(elem);
          envItem.setFontSize(fontSize);
          fontSize._unmarshalCommentList(comments);
        }
        // Reset after every element, including unrecognised ones, whose preceding comments are
        // therefore lost.
        comments = null;
      }

    }

    // Comments left after the last element become bottom comments, which marshal writes after all
    // children.
    envItem._unmarshalBottomCommentList(comments);
    return envItem;
  }

  /**
   * An item holding only a description gives two errors, for type and popup menu reference, when
   * stopAtFirstError is false. With it true, validate returns after the type error, with one
   * entry.
   */
  public ErrorList validate(boolean stopAtFirstError)
  {
    ErrorList errorList = new ErrorList();

    if (this._objDescription != null) {
      errorList.add(this._objDescription.validate(stopAtFirstError));

      if ((stopAtFirstError) && (errorList.size() > 0)) return errorList;
    }

    if (this._objType != null) {
      errorList.add(this._objType.validate(stopAtFirstError));
    }
    else {
      // Looks up the Type class on first use and caches it, so the ElementError can name which
      // required child is missing.
      Class thisClass = typeClass != null ? typeClass : (typeClass = loadClass("com.huawei.iview.templates.devicepanel.model.xml.Type"));
      errorList.add(new ElementError(this, thisClass));
    }

    // Placed after both branches, so a missing type also ends validation early, as does an invalid
    // one.
    if ((stopAtFirstError) && (errorList.size() > 0)) return errorList;

    if (this._objClassName != null) {
      errorList.add(this._objClassName.validate(stopAtFirstError));

      if ((stopAtFirstError) && (errorList.size() > 0)) return errorList;
    }

    if (this._objIcon != null) {
      errorList.add(this._objIcon.validate(stopAtFirstError));

      if ((stopAtFirstError) && (errorList.size() > 0)) return errorList;
    }

    if (this._objPopupmenuRef != null) {
      errorList.add(this._objPopupmenuRef.validate(stopAtFirstError));
    }
    else {
      // Looks up and caches the PopupmenuRef class in the same way as the Type lookup above.
      Class thisClass = popupmenuRefClass != null ? popupmenuRefClass : (popupmenuRefClass = loadClass("com.huawei.iview.templates.devicepanel.model.xml.PopupmenuRef"));
      errorList.add(new ElementError(this, thisClass));
    }

    if ((stopAtFirstError) && (errorList.size() > 0)) return errorList;

    if (this._objFontSize != null) {
      errorList.add(this._objFontSize.validate(stopAtFirstError));

      if ((stopAtFirstError) && (errorList.size() > 0)) return errorList;
    }

    // Returns null instead of an empty list when there are no errors.
    return errorList.size() == 0 ? null : errorList;
  }

  public List _getChildren()
  {
    // Lists children in the same order marshal writes them and leaves out absent ones.
    List list = new ArrayList();

    if (this._objDescription != null) list.add(this._objDescription);
    if (this._objType != null) list.add(this._objType);
    if (this._objClassName != null) list.add(this._objClassName);
    if (this._objIcon != null) list.add(this._objIcon);
    if (this._objPopupmenuRef != null) list.add(this._objPopupmenuRef);
    if (this._objFontSize != null) list.add(this._objFontSize);


    return list;
  }

  public String get_TagName()
  {
    return _tagName;
  }

  // Resolves a class by name; a missing class is reported as a linkage error.
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      // Rethrowing as an Error keeps validate free of checked exceptions; a class that cannot be
      // found stops validation.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
