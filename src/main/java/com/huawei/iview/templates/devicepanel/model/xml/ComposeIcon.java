/*
 * Maps a compose-icon XML element with Icon, Direction and RendererLength children to and from
 * toolkit objects. The setters keep each child's parent link set, and marshal writes the children
 * in that fixed order with their leading comments. unmarshal rebuilds the object from a parsed
 * element, giving each run of comments to the recognised element after it. validate requires only
 * the Icon child; the other two are optional.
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

public class ComposeIcon extends XmlObject
{
  protected Icon _objIcon;
  protected Direction _objDirection;
  protected RendererLength _objRendererLength;
  public static String _tagName = "compose-icon";
  /**
   * Only Icon needs a cached Class, because only a missing icon is reported as an error; it is
   * loaded lazily through class$.
   */
  static Class iconClass;

  public String getIconText()
  {
    return this._objIcon == null ? null : this._objIcon.getText();
  }

  /**
   * Null text drops the icon child; other text reuses an existing Icon or creates one, then sets
   * its parent to this object.
   */
  public void setIconText(String text)
  {
    if (text == null)
      this._objIcon = null;
    else
    {
      if (this._objIcon == null) {
        this._objIcon = new Icon();
      }
      this._objIcon.setText(text);
      this._objIcon._setParent(this);
    }
  }

  public Icon getIcon()
  {
    return this._objIcon;
  }

  public void setIcon(Icon icon)
  {
    this._objIcon = icon;
    if (icon == null)
      return;
    
    icon._setParent(this);
  }

  public String getDirectionText()
  {
    return this._objDirection == null ? null : this._objDirection.getText();
  }

  public void setDirectionText(String text)
  {
    if (text == null)
      this._objDirection = null;
    else
    {
      if (this._objDirection == null) {
        this._objDirection = new Direction();
      }
      this._objDirection.setText(text);
      this._objDirection._setParent(this);
    }
  }

  public Direction getDirection()
  {
    return this._objDirection;
  }

  public void setDirection(Direction direction)
  {
    this._objDirection = direction;
    if (direction == null)
      return;
    
    direction._setParent(this);
  }

  public String getRendererLengthText()
  {
    return this._objRendererLength == null ? null : this._objRendererLength.getText();
  }

  public void setRendererLengthText(String text)
  {
    if (text == null)
      this._objRendererLength = null;
    else
    {
      if (this._objRendererLength == null) {
        this._objRendererLength = new RendererLength();
      }
      this._objRendererLength.setText(text);
      this._objRendererLength._setParent(this);
    }
  }

  public RendererLength getRendererLength()
  {
    return this._objRendererLength;
  }

  /**
   * Null simply clears the field; only a non-null child gets its parent set.
   */
  public void setRendererLength(RendererLength rendererLength)
  {
    this._objRendererLength = rendererLength;
    if (rendererLength == null)
      return;
   
    rendererLength._setParent(this);
  }

  /**
   * Children are written in Icon, Direction, RendererLength order regardless of parse order; each
   * child's comments precede it and the bottom comments close the element.
   */
  public Element marshal()
  {
    Element element = new Element(get_TagName());
    if (this._objIcon != null)
    {
      element.addComment(this._objIcon._marshalCommentList());
      element.addContent(this._objIcon.marshal());
    }
    if (this._objDirection != null)
    {
      element.addComment(this._objDirection._marshalCommentList());
      element.addContent(this._objDirection.marshal());
    }
    if (this._objRendererLength != null)
    {
      element.addComment(this._objRendererLength._marshalCommentList());
      element.addContent(this._objRendererLength.marshal());
    }
    element.addComment(_marshalBottomCommentList());
    return element;
  }

  /**
   * Null input yields null. For a comment c1, then an icon element, then a comment c2, c1 attaches
   * to the Icon, and c2, with no later element, goes to the bottom comment list.
   */
  public static ComposeIcon unmarshal(Element element)
  {
    if (element == null) {
      return null;
    }
    ComposeIcon composeIcon = new ComposeIcon();
    ArrayList comments = null;
    Iterator iter = element.getChildObjects().iterator();
    while (iter.hasNext())
    {
      Object obj = iter.next();
      if ((obj instanceof Comment))
      {
        if (comments == null)
        {
          comments = new ArrayList(2);
        }
        comments.add(obj);
      } else if ((obj instanceof Element))
      {
        Element child = (Element)obj;
        String name = child.getName();
        // A repeated element of one kind overwrites the earlier child through its setter, so the
        // last occurrence wins.
        if (name.equals(Icon._tagName))
        {
          Icon icon = Icon.unmarshal(child);
          composeIcon.setIcon(icon);
          icon._unmarshalCommentList(comments);
        }
        if (name.equals(Direction._tagName))
        {
          Direction direction = Direction.unmarshal(child);
          composeIcon.setDirection(direction);
          direction._unmarshalCommentList(comments);
        }
        if (name.equals(RendererLength._tagName))
        {
          RendererLength rendererLength = RendererLength.unmarshal(child);
          composeIcon.setRendererLength(rendererLength);
          rendererLength._unmarshalCommentList(comments);
        }
        // Cleared after every element, recognised or not, so only comments directly before a
        // matched element attach to it.
        comments = null;
      }
    }
    composeIcon._unmarshalBottomCommentList(comments);
    return composeIcon;
  }

  /**
   * A missing icon adds an ElementError; a missing Direction or RendererLength adds nothing, and
   * each present child's own errors are merged in. For example, with only Direction set and
   * partialValidation true, the icon error is returned before Direction is checked; with false,
   * Direction is still validated.
   */
  public ErrorList validate(boolean partialValidation)
  {
    ErrorList errors = new ErrorList();

    if (this._objIcon != null) errors.add(this._objIcon.validate(partialValidation));
    else { errors.add(new ElementError(this, iconClass == null ? (iconClass =class$("com.huawei.iview.templates.devicepanel.model.xml.Icon")) : iconClass)); }
    // With partialValidation true, validation returns as soon as the list holds an error.
    if ((partialValidation) && (errors.size() > 0)) return errors;

    if (this._objDirection != null)
    {
      errors.add(this._objDirection.validate(partialValidation));
      if ((partialValidation) && (errors.size() > 0)) return errors;
    }

    if (this._objRendererLength != null)
    {
      errors.add(this._objRendererLength.validate(partialValidation));
      if ((partialValidation) && (errors.size() > 0)) return errors;
    }

    // An error-free object yields null rather than an empty ErrorList.
    if (errors.size() == 0) return null;
    return errors;
  }

  /**
   * A fresh list of the non-null children in marshal order.
   */
  public List _getChildren()
  {
    ArrayList list = new ArrayList();
    if (this._objIcon != null) list.add(this._objIcon);
    if (this._objDirection != null) list.add(this._objDirection);
    if (this._objRendererLength != null) list.add(this._objRendererLength);
    return list;
  }

  public String get_TagName()
  {
    return _tagName;
  }
  
  /**
   * Resolves a class by name, rethrowing ClassNotFoundException as the unchecked
   * NoClassDefFoundError.
   */
  static Class class$(String className)
  {
    try
    {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
