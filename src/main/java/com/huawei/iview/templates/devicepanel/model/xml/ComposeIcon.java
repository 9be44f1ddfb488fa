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
 * Holds icon, direction and rendererLength under the tag compose-icon. Only icon is required by
 * validation.
 */
public class ComposeIcon extends XmlObject
{
  protected Icon _objIcon;
  protected Direction _objDirection;
  protected RendererLength _objRendererLength;
  public static String _tagName = "compose-icon";
  /**
   * Only the Icon class is cached, because only a missing icon is reported.
   */
  static Class iconClass;

  public String getIconText()
  {
    return this._objIcon == null ? null : this._objIcon.getText();
  }

  /**
   * A null text removes the icon child. Otherwise any existing Icon is reused, its text replaced
   * and its parent reset.
   */
  public void setIconText(String paramString)
  {
    if (paramString == null)
      this._objIcon = null;
    else
    {
      if (this._objIcon == null) {
        this._objIcon = new Icon();
      }
      this._objIcon.setText(paramString);
      this._objIcon._setParent(this);
    }
  }

  public Icon getIcon()
  {
    return this._objIcon;
  }

  /**
   * Null clears the icon without error, but validate will then report it missing.
   */
  public void setIcon(Icon paramIcon)
  {
    this._objIcon = paramIcon;
    if (paramIcon == null)
      return;
    
    paramIcon._setParent(this);
  }

  public String getDirectionText()
  {
    return this._objDirection == null ? null : this._objDirection.getText();
  }

  /**
   * Same rule as setIconText: null removes direction, otherwise it is reused and re-parented.
   */
  public void setDirectionText(String paramString)
  {
    if (paramString == null)
      this._objDirection = null;
    else
    {
      if (this._objDirection == null) {
        this._objDirection = new Direction();
      }
      this._objDirection.setText(paramString);
      this._objDirection._setParent(this);
    }
  }

  public Direction getDirection()
  {
    return this._objDirection;
  }

  public void setDirection(Direction paramDirection)
  {
    this._objDirection = paramDirection;
    if (paramDirection == null)
      return;
    
    paramDirection._setParent(this);
  }

  public String getRendererLengthText()
  {
    return this._objRendererLength == null ? null : this._objRendererLength.getText();
  }

  public void setRendererLengthText(String paramString)
  {
    if (paramString == null)
      this._objRendererLength = null;
    else
    {
      if (this._objRendererLength == null) {
        this._objRendererLength = new RendererLength();
      }
      this._objRendererLength.setText(paramString);
      this._objRendererLength._setParent(this);
    }
  }

  public RendererLength getRendererLength()
  {
    return this._objRendererLength;
  }

  public void setRendererLength(RendererLength paramRendererLength)
  {
    this._objRendererLength = paramRendererLength;
    if (paramRendererLength == null)
      return;
   
    paramRendererLength._setParent(this);
  }

  public Element marshal()
  {
    Element localElement = new Element(get_TagName());
    // Children are written in the fixed order icon, direction, rendererLength, each preceded by
    // its own comments. Absent ones are skipped.
    if (this._objIcon != null)
    {
      localElement.addComment(this._objIcon._marshalCommentList());
      localElement.addContent(this._objIcon.marshal());
    }
    if (this._objDirection != null)
    {
      localElement.addComment(this._objDirection._marshalCommentList());
      localElement.addContent(this._objDirection.marshal());
    }
    if (this._objRendererLength != null)
    {
      localElement.addComment(this._objRendererLength._marshalCommentList());
      localElement.addContent(this._objRendererLength.marshal());
    }
    // Comments that followed the last child are written last.
    localElement.addComment(_marshalBottomCommentList());
    return localElement;
  }

  public static ComposeIcon unmarshal(Element paramElement)
  {
    // A null element yields null rather than an empty ComposeIcon.
    if (paramElement == null) {
      return null;
    }
    ComposeIcon localComposeIcon = new ComposeIcon();
    ArrayList localArrayList = null;
    Iterator localIterator = paramElement.getChildObjects().iterator();
    while (localIterator.hasNext())
    {
      Object localObject = localIterator.next();
      if ((localObject instanceof Comment))
      {
        // Comments collect until the next element and are attached to it.
        if (localArrayList == null)
        {
          localArrayList = new ArrayList(2);
        }
        localArrayList.add(localObject);
      } else if ((localObject instanceof Element))
      {
        Element localElement = (Element)localObject;
        String name = localElement.getName();
        if (name.equals(Icon._tagName))
        {
          Icon localIcon = Icon.unmarshal(localElement);
          // A repeated tag overwrites the earlier child.
          localComposeIcon.setIcon(localIcon);
          localIcon._unmarshalCommentList(localArrayList);
        }
        if (name.equals(Direction._tagName))
        {
          Direction localDirection = Direction.unmarshal(localElement);
          localComposeIcon.setDirection(localDirection);
          localDirection._unmarshalCommentList(localArrayList);
        }
        if (name.equals(RendererLength._tagName))
        {
          RendererLength localRendererLength = RendererLength.unmarshal(localElement);
          localComposeIcon.setRendererLength(localRendererLength);
          localRendererLength._unmarshalCommentList(localArrayList);
        }
        // The pending list is reset after every element, recognised or not, so comments never
        // carry past the element that follows them.
        localArrayList = null;
      }
    }
    // Comments after the last element become bottom comments.
    localComposeIcon._unmarshalBottomCommentList(localArrayList);
    return localComposeIcon;
  }

  public ErrorList validate(boolean paramBoolean)
  {
    ErrorList localErrorList = new ErrorList();

    // A missing icon adds an ElementError naming the Icon class.
    if (this._objIcon != null) localErrorList.add(this._objIcon.validate(paramBoolean));
    else { localErrorList.add(new ElementError(this, iconClass == null ? (iconClass =class$("com.huawei.iview.templates.devicepanel.model.xml.Icon")) : iconClass)); }
    // With paramBoolean true, validation returns as soon as the list holds an error.
    if ((paramBoolean) && (localErrorList.size() > 0)) return localErrorList;

    // Direction is optional, so its absence adds no error.
    if (this._objDirection != null)
    {
      localErrorList.add(this._objDirection.validate(paramBoolean));
      if ((paramBoolean) && (localErrorList.size() > 0)) return localErrorList;
    }

    // RendererLength is optional in the same way.
    if (this._objRendererLength != null)
    {
      localErrorList.add(this._objRendererLength.validate(paramBoolean));
      if ((paramBoolean) && (localErrorList.size() > 0)) return localErrorList;
    }

    // Returns null when nothing was reported.
    if (localErrorList.size() == 0) return null;
    return localErrorList;
  }

  public List _getChildren()
  {
    ArrayList localArrayList = new ArrayList();
    if (this._objIcon != null) localArrayList.add(this._objIcon);
    if (this._objDirection != null) localArrayList.add(this._objDirection);
    if (this._objRendererLength != null) localArrayList.add(this._objRendererLength);
    return localArrayList;
  }

  public String get_TagName()
  {
    return _tagName;
  }
  
  /**
   * Looks a class up by name. ClassNotFoundException is rethrown unchecked as
   * NoClassDefFoundError.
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
