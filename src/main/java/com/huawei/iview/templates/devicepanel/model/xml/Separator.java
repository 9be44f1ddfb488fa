/*
 * XML element for the separator tag, built on EmptyElement, so it has no text or child content.
 * Only the tag itself, emitted as separator, is marshalled.
 */
package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.EmptyElement;

/**
* Separator.java - separator
*  
**/
public class Separator extends EmptyElement
{

  //
  // Static members
  //

  public static String _tagName = "separator";

  //
  // Constructors
  //

  public Separator()
  {
    super();
  }

  public Separator(boolean isEmpty)
  {
    super(isEmpty);
  }

  //
  // Unmarshalling method
  //

  public static Separator unmarshal(Element el)
  {
    Separator result = new Separator();
    // A blank Separator is filled from el by EmptyElement.unmarshal and cast back to this class.
    return (Separator) EmptyElement.unmarshal(el, result);
  }

  //
  // Public methods
  //

  public String get_TagName() { return _tagName; }


}
