/*
 * Converts a font XML element with three children, font name, size and style, to and from an
 * object tree. Each child can be set as an object or as text through a shortcut that creates or
 * reuses the child element. unmarshal reads the children in any order and attaches the comments
 * before each child to it; marshal writes name, size and style in that fixed order, each after its
 * comments. validate treats all three children as required and names each missing one by its
 * class.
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

public class Font extends XmlObject
{
  protected FontName _objFontName;
  protected FontSize _objFontSize;
  protected FontStyle _objFontStyle;
  /**
   * Holds the FontName class once validate first finds the name missing; later lookups reuse it.
   * The size and style fields below cache their classes the same way.
   */
  static Class fontNameClass = null;

  static Class fontSizeClass = null;

  static Class fontStyleClass = null;
  public static String _tagName = "font";

  public String getFontNameText()
  {
    return this._objFontName == null ? null : this._objFontName.getText();
  }

  /**
   * Passing null drops the child. Otherwise the existing FontName is reused, with its comments, or
   * created if absent. Clearing a child makes validate report it as missing.
   */
  public void setFontNameText(String value)
  {
    if (value == null)
    {
      this._objFontName = null;
    }
    else
    {
      if (this._objFontName == null) {
        this._objFontName = new FontName();
      }
      this._objFontName.setText(value);
      this._objFontName._setParent(this);
    }
  }

  public FontName getFontName()
  {
    return this._objFontName;
  }

  /**
   * Replaces the child object outright; a null value removes it, and validate will then report an
   * error.
   */
  public void setFontName(FontName value) {
    this._objFontName = value; if (value != null)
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

  public String getFontStyleText()
  {
    return this._objFontStyle == null ? null : this._objFontStyle.getText();
  }

  public void setFontStyleText(String value)
  {
    if (value == null)
    {
      this._objFontStyle = null;
    }
    else
    {
      if (this._objFontStyle == null) {
        this._objFontStyle = new FontStyle();
      }
      this._objFontStyle.setText(value);
      this._objFontStyle._setParent(this);
    }
  }

  public FontStyle getFontStyle()
  {
    return this._objFontStyle;
  }

  public void setFontStyle(FontStyle value) {
    this._objFontStyle = value; if (value != null)
      value._setParent(this);  }

  public Element marshal()
  {
    // Absent children are left out of the output even though validate requires all three, so
    // marshal can produce an element that validate rejects.
    Element element = new Element(get_TagName());

    if (this._objFontName != null)
    {
      element.addComment(this._objFontName._marshalCommentList());

      element.addContent(this._objFontName.marshal());
    }

    if (this._objFontSize != null)
    {
      element.addComment(this._objFontSize._marshalCommentList());

      element.addContent(this._objFontSize.marshal());
    }

    if (this._objFontStyle != null)
    {
      element.addComment(this._objFontStyle._marshalCommentList());

      element.addContent(this._objFontStyle.marshal());
    }

    element.addComment(_marshalBottomCommentList());

    return element;
  }

  public static Font unmarshal(Element element)
  {
    if (element == null) {
      return null;
    }

    Font font = new Font();

    // Holds the comments since the last element; null when none are pending.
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

        // Each name is tested on its own; a repeated child overwrites the earlier one, and a child
        // that never appears stays null.
        if (elemName.equals(FontName._tagName)) {
          FontName fontName = FontName.unmarshal(elem);
          font.setFontName(fontName);
          fontName._unmarshalCommentList(comments);
        }

        if (elemName.equals(FontSize._tagName)) {
          FontSize fontSize = FontSize.unmarshal(elem);
          font.setFontSize(fontSize);
          fontSize._unmarshalCommentList(comments);
        }

        if (elemName.equals(FontStyle._tagName)) {
          FontStyle fontStyle = FontStyle.unmarshal(elem);
          font.setFontStyle(fontStyle);
          fontStyle._unmarshalCommentList(comments);
        }
        // Cleared after every element, so comments before an unrecognised element are dropped.
        comments = null;
      }

    }

    // Comments after the last element are kept as bottom comments and written at the end by
    // marshal.
    font._unmarshalBottomCommentList(comments);
    return font;
  }

  /**
   * A font with only a name gives two errors, size and style, when stopAtFirstError is false. When
   * it is true, validate returns after the missing size, with one error.
   */
  public ErrorList validate(boolean stopAtFirstError)
  {
    ErrorList errorList = new ErrorList();

    if (this._objFontName != null) {
      errorList.add(this._objFontName.validate(stopAtFirstError));
    }
    else {
      Class thisClass = fontNameClass != null ? fontNameClass : (fontNameClass = loadClass("com.huawei.iview.templates.devicepanel.model.xml.FontName"));
      errorList.add(new ElementError(this, thisClass));
    }

    // Checked after both branches, so a missing child stops validation as early as an invalid one.
    if ((stopAtFirstError) && (errorList.size() > 0)) return errorList;

    if (this._objFontSize != null) {
      errorList.add(this._objFontSize.validate(stopAtFirstError));
    }
    else {
      Class thisClass = fontSizeClass != null ? fontSizeClass : (fontSizeClass = loadClass("com.huawei.iview.templates.devicepanel.model.xml.FontSize"));
      errorList.add(new ElementError(this, thisClass));
    }

    if ((stopAtFirstError) && (errorList.size() > 0)) return errorList;

    if (this._objFontStyle != null) {
      errorList.add(this._objFontStyle.validate(stopAtFirstError));
    }
    else {
      Class thisClass = fontStyleClass != null ? fontStyleClass : (fontStyleClass = loadClass("com.huawei.iview.templates.devicepanel.model.xml.FontStyle"));
      errorList.add(new ElementError(this, thisClass));
    }

    if ((stopAtFirstError) && (errorList.size() > 0)) return errorList;

    // Returns null rather than an empty list when every child is present and valid.
    return errorList.size() == 0 ? null : errorList;
  }

  public List _getChildren()
  {
    // Keeps marshal's order of name, size, style, and leaves out absent children.
    List list = new ArrayList();

    if (this._objFontName != null) list.add(this._objFontName);
    if (this._objFontSize != null) list.add(this._objFontSize);
    if (this._objFontStyle != null) list.add(this._objFontStyle);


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
      // The ClassNotFoundException becomes an Error, so validate declares no checked exception.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
