/*
 * Text-only XML element for the popupmenu-ref tag. Port holds one of these as a required child and
 * reaches its text through getPopupmenuRefText and setPopupmenuRefText.
 */
package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

/**
* PopupmenuRef.java - popupmenu-ref
*  
**/
public class PopupmenuRef extends TextElement
{

  //
  // Static members
  //

  public static String _tagName = "popupmenu-ref";

  //
  // Constructors
  //

  public PopupmenuRef()
  {
    super();
  }

  public PopupmenuRef(String text)
  {
    super(text);
  }

  //
  // Unmarshalling method
  //

  public static PopupmenuRef unmarshal(Element el)
  {
    // A blank instance is handed to TextElement.unmarshal to receive the content of el, and the
    // result is cast back to this type.
    PopupmenuRef result = new PopupmenuRef();
    return (PopupmenuRef) TextElement.unmarshal(el, result);
  }

  //
  // Public methods
  //

  public String get_TagName() { return _tagName; }


}
