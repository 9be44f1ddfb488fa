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
 * Holds the child elements r, g and b. Validation treats all three as required.
 */
public class Color extends XmlObject
{
  protected R _objR;
  protected G _objG;
  protected B _objB;
  public static String _tagName = "color";
  static Class rClass;
  static Class gClass;
  static Class bClass;

  public String getRText()
  {
    return this._objR == null ? null : this._objR.getText();
  }

  /**
   * A null text removes the r child. Otherwise any existing R is reused, its text replaced and its
   * parent reset to this Color.
   */
  public void setRText(String paramString)
  {
    if (paramString == null)
      this._objR = null;
    else
    {
      if (this._objR == null) {
        this._objR = new R();
      }
      this._objR.setText(paramString);
      this._objR._setParent(this);
    }
  }

  public R getR()
  {
    return this._objR;
  }

  /**
   * Null clears r without error. A non-null R is re-parented to this Color.
   */
  public void setR(R paramR)
  {
    this._objR = paramR;
    if (paramR == null)
      return;
    
    paramR._setParent(this);
  }

  public String getGText()
  {
    return this._objG == null ? null : this._objG.getText();
  }

  public void setGText(String paramString)
  {
    if (paramString == null)
      this._objG = null;
    else
    {
      if (this._objG == null) {
        this._objG = new G();
      }
      this._objG.setText(paramString);
      this._objG._setParent(this);
    }
  }

  public G getG()
  {
    return this._objG;
  }

  public void setG(G paramG)
  {
    this._objG = paramG;
    if (paramG == null)
      return;
    
    paramG._setParent(this);
  }

  public String getBText()
  {
    return this._objB == null ? null : this._objB.getText();
  }

  public void setBText(String paramString)
  {
    if (paramString == null)
      this._objB = null;
    else
    {
      if (this._objB == null) {
        this._objB = new B();
      }
      this._objB.setText(paramString);
      this._objB._setParent(this);
    }
  }

  public B getB()
  {
    return this._objB;
  }

  public void setB(B paramB)
  {
    this._objB = paramB;
    if (paramB == null)
      return;
    
    paramB._setParent(this);
  }

  public Element marshal()
  {
    Element localElement = new Element(get_TagName());
    // Children are written in the fixed order r, g, b, each preceded by the comments read before
    // it. Absent children are skipped.
    if (this._objR != null)
    {
      localElement.addComment(this._objR._marshalCommentList());
      localElement.addContent(this._objR.marshal());
    }
    if (this._objG != null)
    {
      localElement.addComment(this._objG._marshalCommentList());
      localElement.addContent(this._objG.marshal());
    }
    if (this._objB != null)
    {
      localElement.addComment(this._objB._marshalCommentList());
      localElement.addContent(this._objB.marshal());
    }
    // Comments that came after the last child are written last.
    localElement.addComment(_marshalBottomCommentList());
    return localElement;
  }

  public static Color unmarshal(Element paramElement)
  {
    // A null element yields null rather than an empty Color.
    if (paramElement == null) {
      return null;
    }
    Color localColor = new Color();
    ArrayList localArrayList = null;
    Iterator localIterator = paramElement.getChildObjects().iterator();
    while (localIterator.hasNext())
    {
      Object localObject = localIterator.next();
      if ((localObject instanceof Comment))
      {
        // Comments collect here until the next element, then move onto that element.
        if (localArrayList == null)
        {
          localArrayList = new ArrayList(2);
        }
        localArrayList.add(localObject);
      } else if ((localObject instanceof Element))
      {
        Element localElement = (Element)localObject;
        String name = localElement.getName();
        if (name.equals(R._tagName))
        {
          R localR = R.unmarshal(localElement);
          // If a tag appears twice, the later element replaces the earlier one.
          localColor.setR(localR);
          localR._unmarshalCommentList(localArrayList);
        }
        if (name.equals(G._tagName))
        {
          G localG = G.unmarshal(localElement);
          localColor.setG(localG);
          localG._unmarshalCommentList(localArrayList);
        }
        if (name.equals(B._tagName))
        {
          B localB = B.unmarshal(localElement);
          localColor.setB(localB);
          localB._unmarshalCommentList(localArrayList);
        }
        // Pending comments are cleared after every element, matched or not, so they bind only to
        // the element directly after them.
        localArrayList = null;
      }
    }
    // Comments left after the last element become bottom comments.
    localColor._unmarshalBottomCommentList(localArrayList);
    return localColor;
  }

  public ErrorList validate(boolean paramBoolean)
  {
    ErrorList localErrorList = new ErrorList();

    // A missing r is reported as an ElementError naming the R class, which is looked up once and
    // cached in rClass.
    if (this._objR != null) localErrorList.add(this._objR.validate(paramBoolean));
    else { localErrorList.add(new ElementError(this, rClass == null ? (rClass =class$("com.huawei.iview.templates.devicepanel.model.xml.R")) : rClass)); }
    // With paramBoolean true, validation stops at the first child that left errors in the list.
    if ((paramBoolean) && (localErrorList.size() > 0)) return localErrorList;

    if (this._objG != null) localErrorList.add(this._objG.validate(paramBoolean));
    else { localErrorList.add(new ElementError(this, gClass == null ? (gClass =class$("com.huawei.iview.templates.devicepanel.model.xml.G")) : gClass)); }
    if ((paramBoolean) && (localErrorList.size() > 0)) return localErrorList;

    if (this._objB != null) localErrorList.add(this._objB.validate(paramBoolean));
    else { localErrorList.add(new ElementError(this, bClass == null ? (bClass =class$("com.huawei.iview.templates.devicepanel.model.xml.B")) : bClass)); }
    if ((paramBoolean) && (localErrorList.size() > 0)) return localErrorList;

    // No errors gives null, not an empty list.
    if (localErrorList.size() == 0) return null;
    return localErrorList;
  }

  public List _getChildren()
  {
    ArrayList localArrayList = new ArrayList();
    // Only present children are listed, in marshal order.
    if (this._objR != null) localArrayList.add(this._objR);
    if (this._objG != null) localArrayList.add(this._objG);
    if (this._objB != null) localArrayList.add(this._objB);
    return localArrayList;
  }

  public String get_TagName()
  {
    return _tagName;
  }

  /**
   * Looks a class up by name. A missing class is rethrown as NoClassDefFoundError rather than a
   * checked exception.
   */
  static Class class$(String paramString)
  {
    try
    {
      return Class.forName(paramString);
    } catch (ClassNotFoundException localClassNotFoundException) {
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }
}
