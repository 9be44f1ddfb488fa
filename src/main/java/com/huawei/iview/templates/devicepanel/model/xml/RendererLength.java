/*
 * Text-only XML element for the renderer-length tag. Its value is a plain string held by
 * TextElement, with no parsing or range check done here.
 */
package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

/**
* RendererLength.java - renderer-length
*  
**/
public class RendererLength extends TextElement
{

  //
  // Static members
  //

  public static String _tagName = "renderer-length";

  //
  // Constructors
  //

  public RendererLength()
  {
    super();
  }

  public RendererLength(String text)
  {
    super(text);
  }

  //
  // Unmarshalling method
  //

  public static RendererLength unmarshal(Element el)
  {
    RendererLength result = new RendererLength();
    // A fresh instance is given to TextElement.unmarshal to be filled from el, and the result is
    // cast back to RendererLength.
    return (RendererLength) TextElement.unmarshal(el, result);
  }

  //
  // Public methods
  //

  public String get_TagName() { return _tagName; }


}
