/*
 * Represents one PropertyListener XML element with a single required listener_name attribute and
 * no content. marshal adds that attribute to the element built by the base class, and unmarshal
 * copies it back from an element into a new instance.
 */
package com.huawei.iview.templates.propertyform.xml;

import com.borland.xml.toolkit.Attribute;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.EmptyElement;
import com.borland.xml.toolkit.ErrorList;

public class PropertyListener
  extends EmptyElement
{
  public Attribute listener_name = new Attribute("listener_name", "NMTOKEN", "REQUIRED", "");

  public PropertyListener() {}

  public PropertyListener(boolean flag)
  {
    super(flag);
  }

  public static String _tagName = "PropertyListener";

  public String getListenerName()
  {
    return this.listener_name.getValue();
  }

  public void setListenerName(String listenerName) {
    this.listener_name.setValue(listenerName);
  }

  public Element marshal()
  {
    Element element = super.marshal();

    element.addAttribute(this.listener_name.marshal());

    return element;
  }

  public static PropertyListener unmarshal(Element element)
  {
    // The attribute is copied only when the base unmarshal hands back an object.
    PropertyListener listener = (PropertyListener)EmptyElement.unmarshal(element, new PropertyListener());
    if (listener != null) {
      listener.listener_name.setValue(element.getAttribute("listener_name"));
    }
    return listener;
  }

  public ErrorList validate(boolean firstErrorOnly)
  {
    // Nothing is ever added to the list, so this always returns null.
    ErrorList errors = new ErrorList();

    return errors.size() == 0 ? null : errors;
  }

  public String get_TagName()
  {
    return _tagName;
  }
}
