/*
 * Text-only XML element for the response-object-class-name tag. The class name is kept as plain
 * text here; nothing in this class loads or checks that a class by that name exists.
 */
package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

/**
* ResponseObjectClassName.java - response-object-class-name
*  
**/
public class ResponseObjectClassName extends TextElement
{

  //
  // Static members
  //

  public static String _tagName = "response-object-class-name";

  //
  // Constructors
  //

  public ResponseObjectClassName()
  {
    super();
  }

  public ResponseObjectClassName(String text)
  {
    super(text);
  }

  //
  // Unmarshalling method
  //

  public static ResponseObjectClassName unmarshal(Element el)
  {
    ResponseObjectClassName result = new ResponseObjectClassName();
    // Unmarshalling creates an empty instance, lets TextElement.unmarshal copy in the text of el,
    // and casts the result back to ResponseObjectClassName.
    return (ResponseObjectClassName) TextElement.unmarshal(el, result);
  }

  //
  // Public methods
  //

  public String get_TagName() { return _tagName; }


}
