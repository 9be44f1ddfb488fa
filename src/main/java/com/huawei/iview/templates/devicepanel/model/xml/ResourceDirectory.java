/*
 * Wraps the resource-directory XML tag as a text element. The directory value is stored and
 * returned as an unchecked string through the inherited text accessors.
 */
package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

/**
* ResourceDirectory.java - resource-directory
*  
**/
public class ResourceDirectory extends TextElement
{

  //
  // Static members
  //

  public static String _tagName = "resource-directory";

  //
  // Constructors
  //

  public ResourceDirectory()
  {
    super();
  }

  public ResourceDirectory(String text)
  {
    super(text);
  }

  //
  // Unmarshalling method
  //

  public static ResourceDirectory unmarshal(Element el)
  {
    ResourceDirectory result = new ResourceDirectory();
    // The toolkit fills the new instance from el, and the result is then narrowed back to
    // ResourceDirectory so that callers get the concrete type.
    return (ResourceDirectory) TextElement.unmarshal(el, result);
  }

  //
  // Public methods
  //

  public String get_TagName() { return _tagName; }


}
