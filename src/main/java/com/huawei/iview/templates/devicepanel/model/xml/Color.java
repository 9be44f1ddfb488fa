/*
 * Maps a color XML element with R, G and B children to and from objects of the XML toolkit. The
 * setters keep each child's parent link on this object. marshal writes the children in a fixed R,
 * G, B order with their comments, and unmarshal rebuilds an instance from a parsed element, giving
 * each run of comments to the recognised element right after it. validate requires all three
 * children.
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

public class Color extends XmlObject
{
  protected R _objR;
  protected G _objG;
  protected B _objB;
  public static String _tagName = "color";
  /**
   * Class objects for the three child types, loaded on first use by class$ and reused as the
   * expected type in missing-child errors.
   */
  static Class rClass;
  static Class gClass;
  static Class bClass;

  public String getRText()
  {
    return this._objR == null ? null : this._objR.getText();
  }

  /**
   * Null text removes the child rather than storing empty text; otherwise an existing R is reused
   * and its parent set again.
   */
  public void setRText(String text)
  {
    if (text == null)
      this._objR = null;
    else
    {
      if (this._objR == null) {
        this._objR = new R();
      }
      this._objR.setText(text);
      this._objR._setParent(this);
    }
  }

  public R getR()
  {
    return this._objR;
  }

  public void setR(R r)
  {
    this._objR = r;
    if (r == null)
      return;
    
    r._setParent(this);
  }

  public String getGText()
  {
    return this._objG == null ? null : this._objG.getText();
  }

  public void setGText(String text)
  {
    if (text == null)
      this._objG = null;
    else
    {
      if (this._objG == null) {
        this._objG = new G();
      }
      this._objG.setText(text);
      this._objG._setParent(this);
    }
  }

  public G getG()
  {
    return this._objG;
  }

  public void setG(G g)
  {
    this._objG = g;
    if (g == null)
      return;
    
    g._setParent(this);
  }

  public String getBText()
  {
    return this._objB == null ? null : this._objB.getText();
  }

  public void setBText(String text)
  {
    if (text == null)
      this._objB = null;
    else
    {
      if (this._objB == null) {
        this._objB = new B();
      }
      this._objB.setText(text);
      this._objB._setParent(this);
    }
  }

  public B getB()
  {
    return this._objB;
  }

  public void setB(B b)
  {
    this._objB = b;
    if (b == null)
      return;
    
    b._setParent(this);
  }

  /**
   * The order is always R, G, B whatever order was parsed, with each child's stored comments
   * written just before it and the bottom comments last.
   */
  public Element marshal()
  {
    Element element = new Element(get_TagName());
    if (this._objR != null)
    {
      element.addComment(this._objR._marshalCommentList());
      element.addContent(this._objR.marshal());
    }
    if (this._objG != null)
    {
      element.addComment(this._objG._marshalCommentList());
      element.addContent(this._objG.marshal());
    }
    if (this._objB != null)
    {
      element.addComment(this._objB._marshalCommentList());
      element.addContent(this._objB.marshal());
    }
    element.addComment(_marshalBottomCommentList());
    return element;
  }

  /**
   * Null input gives null. For a comment x, then a G element, then a comment y, x is attached to G
   * and y becomes a bottom comment.
   */
  public static Color unmarshal(Element element)
  {
    if (element == null) {
      return null;
    }
    Color color = new Color();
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
        // If the same kind of element appears twice, the later one replaces the earlier child
        // through its setter, so the last occurrence is kept.
        if (name.equals(R._tagName))
        {
          R r = R.unmarshal(child);
          color.setR(r);
          r._unmarshalCommentList(comments);
        }
        if (name.equals(G._tagName))
        {
          G g = G.unmarshal(child);
          color.setG(g);
          g._unmarshalCommentList(comments);
        }
        if (name.equals(B._tagName))
        {
          B b = B.unmarshal(child);
          color.setB(b);
          b._unmarshalCommentList(comments);
        }
        // Reset after every element, matched or not, so comments before an unrecognised element
        // are dropped.
        comments = null;
      }
    }
    color._unmarshalBottomCommentList(comments);
    return color;
  }

  /**
   * A missing child adds an ElementError naming its class. For example, with G null and
   * partialValidation false, the list holds the G error plus whatever R and B report. With R null
   * and partialValidation true, it returns after the R error without checking G or B.
   */
  public ErrorList validate(boolean partialValidation)
  {
    ErrorList errors = new ErrorList();

    if (this._objR != null) errors.add(this._objR.validate(partialValidation));
    else { errors.add(new ElementError(this, rClass == null ? (rClass =class$("com.huawei.iview.templates.devicepanel.model.xml.R")) : rClass)); }
    // With partialValidation true, validation stops at the first child that left errors in the list.
    if ((partialValidation) && (errors.size() > 0)) return errors;

    if (this._objG != null) errors.add(this._objG.validate(partialValidation));
    else { errors.add(new ElementError(this, gClass == null ? (gClass =class$("com.huawei.iview.templates.devicepanel.model.xml.G")) : gClass)); }
    if ((partialValidation) && (errors.size() > 0)) return errors;

    if (this._objB != null) errors.add(this._objB.validate(partialValidation));
    else { errors.add(new ElementError(this, bClass == null ? (bClass =class$("com.huawei.iview.templates.devicepanel.model.xml.B")) : bClass)); }
    if ((partialValidation) && (errors.size() > 0)) return errors;

    // No errors gives null, not an empty list.
    if (errors.size() == 0) return null;
    return errors;
  }

  /**
   * A fresh list of the non-null children in marshal order.
   */
  public List _getChildren()
  {
    ArrayList list = new ArrayList();
    if (this._objR != null) list.add(this._objR);
    if (this._objG != null) list.add(this._objG);
    if (this._objB != null) list.add(this._objB);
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
