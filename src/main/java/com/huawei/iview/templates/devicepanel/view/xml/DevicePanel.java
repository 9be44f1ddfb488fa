/*
 * Maps a device-panel XML element to an object holding an optional Description and a
 * DevicePanelKey, and back. marshal() builds the element tree, writing each child's stored
 * comments just before that child and the panel's own bottom comments last. The marshal overloads
 * hand that tree, the public and system ids and an Outputter to XmlUtil.writeDocument for a
 * stream, file name, File or Writer. The static unmarshal overloads read a root element through
 * XmlUtil.getDocRootElement and rebuild the object with unmarshal(Element), which reverses the
 * comment placement. validate reports a missing key, and the _set* methods configure one Outputter
 * shared by the overloads that take no formatting arguments.
 */
package com.huawei.iview.templates.devicepanel.view.xml;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.DOMAdapterNotFoundException;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.Outputter;
import com.borland.xml.toolkit.XmlObject;
import com.borland.xml.toolkit.XmlUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.DTDHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;

public class DevicePanel
  extends XmlObject
{
  /**
   * Element name returned by get_TagName, which marshal() uses; it is a mutable static, so
   * reassigning it renames the element for later marshal calls.
   */
  public static String _tagName = "device-panel";
  protected Description _objDescription;
  protected DevicePanelKey _objDevicePanelKey;
  /**
   * Document ids passed to XmlUtil.writeDocument by each output marshal overload; both start as
   * empty strings, not null.
   */
  protected String publicId = "";
  protected String systemId = "";
  /**
   * Formatting used by the marshal overloads that take neither an indent nor an Outputter; stays
   * null until _setOutputter or one of the _set* formatting methods assigns it.
   */
  protected Outputter _outputter = null;
  /**
   * Cached DevicePanelKey class for validate's missing-key error, filled on first need by
   * loadClass.
   */
  static Class devicePanelKeyClass;
  
  public String getDescriptionText()
  {
    if (this._objDescription == null) {
      return null;
    }
    return this._objDescription.getText();
  }
  
  /**
   * A null argument drops the Description entirely; otherwise an existing Description object is
   * kept and only its text replaced.
   */
  public void setDescriptionText(String str)
  {
    if (str == null)
    {
      this._objDescription = null;
      return;
    }
    if (this._objDescription == null) {
      this._objDescription = new Description();
    }
    this._objDescription.setText(str);
    // Parent is set on every call, which also covers a Description created just above.
    this._objDescription._setParent(this);
  }
  
  public Description getDescription()
  {
    return this._objDescription;
  }
  
  /**
   * Replaces the Description; the parent link is made only for a non-null value, and null clears
   * the child so marshal() leaves it out.
   */
  public void setDescription(Description objDescription)
  {
    this._objDescription = objDescription;
    if (objDescription == null) {
      return;
    }
    objDescription._setParent(this);
  }
  
  public DevicePanelKey getDevicePanelKey()
  {
    return this._objDevicePanelKey;
  }
  
  public void setDevicePanelKey(DevicePanelKey _objDevicePanelKey)
  {
    this._objDevicePanelKey = _objDevicePanelKey;
    if (_objDevicePanelKey == null) {
      return;
    }
    _objDevicePanelKey._setParent(this);
  }
  
  /**
   * Uses the shared _outputter as configured through the _set* methods; the overloads with indent
   * or encoding arguments build a new Outputter per call and ignore it.
   */
  public void marshal(OutputStream out)
    throws IOException
  {
    XmlUtil.writeDocument(out, marshal(), getPublicId(), getSystemId(), this._outputter);
  }
  
  public void marshal(OutputStream out, String indent)
    throws IOException
  {
    XmlUtil.writeDocument(out, marshal(), getPublicId(), getSystemId(), new Outputter(indent));
  }
  
  public void marshal(OutputStream out, String indent, String encoding)
    throws IOException
  {
    XmlUtil.writeDocument(out, marshal(), getPublicId(), getSystemId(), new Outputter(indent, encoding));
  }
  
  public void marshal(OutputStream out, String indent, boolean newlines, String encoding, boolean printEncoding, boolean printXmlDeclaration)
    throws IOException
  {
    XmlUtil.writeDocument(out, marshal(), getPublicId(), getSystemId(), new Outputter(indent, newlines, encoding, printEncoding, printXmlDeclaration));
  }
  
  /**
   * The given Outputter applies to this call only; _outputter is left unchanged.
   */
  public void marshal(OutputStream out, Outputter outputter)
    throws IOException
  {
    XmlUtil.writeDocument(out, marshal(), getPublicId(), getSystemId(), outputter);
  }
  
  /**
   * Same document as the stream overloads, written to the named file through XmlUtil.
   */
  public void marshal(String filename)
    throws IOException
  {
    XmlUtil.writeDocument(filename, marshal(), getPublicId(), getSystemId(), this._outputter);
  }
  
  public void marshal(String filename, String indent)
    throws IOException
  {
    XmlUtil.writeDocument(filename, marshal(), getPublicId(), getSystemId(), new Outputter(indent));
  }
  
  public void marshal(String filename, String indent, String encoding)
    throws IOException
  {
    XmlUtil.writeDocument(filename, marshal(), getPublicId(), getSystemId(), new Outputter(indent, encoding));
  }
  
  public void marshal(String filename, String indent, boolean newlines, String encoding, boolean printEncoding, boolean printXmlDeclaration)
    throws IOException
  {
    XmlUtil.writeDocument(filename, marshal(), getPublicId(), getSystemId(), new Outputter(indent, newlines, encoding, printEncoding, printXmlDeclaration));
  }
  
  public void marshal(String filename, Outputter outputter)
    throws IOException
  {
    XmlUtil.writeDocument(filename, marshal(), getPublicId(), getSystemId(), outputter);
  }
  
  public void marshal(File file)
    throws IOException
  {
    XmlUtil.writeDocument(file, marshal(), getPublicId(), getSystemId(), this._outputter);
  }
  
  public void marshal(File file, String indent)
    throws IOException
  {
    XmlUtil.writeDocument(file, marshal(), getPublicId(), getSystemId(), new Outputter(indent));
  }
  
  public void marshal(File file, String indent, String encoding)
    throws IOException
  {
    XmlUtil.writeDocument(file, marshal(), getPublicId(), getSystemId(), new Outputter(indent, encoding));
  }
  
  public void marshal(File file, String indent, boolean newlines, String encoding, boolean printEncoding, boolean printXmlDeclaration)
    throws IOException
  {
    XmlUtil.writeDocument(file, marshal(), getPublicId(), getSystemId(), new Outputter(indent, newlines, encoding, printEncoding, printXmlDeclaration));
  }
  
  public void marshal(File file, Outputter outputter)
    throws IOException
  {
    XmlUtil.writeDocument(file, marshal(), getPublicId(), getSystemId(), outputter);
  }
  
  public void marshal(Writer out)
    throws IOException
  {
    XmlUtil.writeDocument(out, marshal(), getPublicId(), getSystemId(), this._outputter);
  }
  
  public void marshal(Writer out, String indent)
    throws IOException
  {
    XmlUtil.writeDocument(out, marshal(), getPublicId(), getSystemId(), new Outputter(indent));
  }
  
  public void marshal(Writer out, String indent, String encoding)
    throws IOException
  {
    XmlUtil.writeDocument(out, marshal(), getPublicId(), getSystemId(), new Outputter(indent, encoding));
  }
  
  public void marshal(Writer out, String indent, boolean newlines, String encoding, boolean printEncoding, boolean printXmlDeclaration)
    throws IOException
  {
    XmlUtil.writeDocument(out, marshal(), getPublicId(), getSystemId(), new Outputter(indent, newlines, encoding, printEncoding, printXmlDeclaration));
  }
  
  public void marshal(Writer out, Outputter outputter)
    throws IOException
  {
    XmlUtil.writeDocument(out, marshal(), getPublicId(), getSystemId(), outputter);
  }
  
  /**
   * Reads the document root through XmlUtil with the requested element name, interning flag and
   * SAX handlers, then converts it with unmarshal(Element); if XmlUtil returns null, the result is
   * null.
   */
  public static DevicePanel unmarshal(InputStream in, String elementName, boolean intern, EntityResolver resolver, DTDHandler dtdHandler, ErrorHandler errorHandler)
  {
    Element elem = XmlUtil.getDocRootElement(in, elementName, intern, resolver, dtdHandler, errorHandler);
    return unmarshal(elem);
  }
  
  public static DevicePanel unmarshal(InputStream in, String elementName, boolean intern)
    throws DOMAdapterNotFoundException
  {
    Element elem = XmlUtil.getDocRootElement(in, elementName, intern);
    return unmarshal(elem);
  }
  
  /**
   * The root element is taken with XmlUtil's defaults, with no element name or handlers.
   */
  public static DevicePanel unmarshal(InputStream in)
  {
    Element elem = XmlUtil.getDocRootElement(in);
    return unmarshal(elem);
  }
  
  public static DevicePanel unmarshal(File in, String elementName, boolean intern, EntityResolver resolver, DTDHandler dtdHandler, ErrorHandler errorHandler)
  {
    Element elem = XmlUtil.getDocRootElement(in, elementName, intern, resolver, dtdHandler, errorHandler);
    return unmarshal(elem);
  }
  
  public static DevicePanel unmarshal(File in, String elementName, boolean intern)
    throws DOMAdapterNotFoundException
  {
    Element elem = XmlUtil.getDocRootElement(in, elementName, intern);
    return unmarshal(elem);
  }
  
  public static DevicePanel unmarshal(File in)
  {
    Element elem = XmlUtil.getDocRootElement(in);
    return unmarshal(elem);
  }
  
  public static DevicePanel unmarshal(String in, String elementName, boolean intern, EntityResolver resolver, DTDHandler dtdHandler, ErrorHandler errorHandler)
  {
    Element elem = XmlUtil.getDocRootElement(in, elementName, intern, resolver, dtdHandler, errorHandler);
    return unmarshal(elem);
  }
  
  public static DevicePanel unmarshal(String in, String elementName, boolean intern)
    throws DOMAdapterNotFoundException
  {
    Element elem = XmlUtil.getDocRootElement(in, elementName, intern);
    return unmarshal(elem);
  }
  
  public static DevicePanel unmarshal(String in)
  {
    Element elem = XmlUtil.getDocRootElement(in);
    return unmarshal(elem);
  }
  
  public static DevicePanel unmarshal(URL in, String elementName, boolean intern, EntityResolver resolver, DTDHandler dtdHandler, ErrorHandler errorHandler)
  {
    Element elem = XmlUtil.getDocRootElement(in, elementName, intern, resolver, dtdHandler, errorHandler);
    return unmarshal(elem);
  }
  
  public static DevicePanel unmarshal(URL in, String elementName, boolean intern)
    throws DOMAdapterNotFoundException
  {
    Element elem = XmlUtil.getDocRootElement(in, elementName, intern);
    return unmarshal(elem);
  }
  
  public static DevicePanel unmarshal(URL in)
  {
    Element elem = XmlUtil.getDocRootElement(in);
    return unmarshal(elem);
  }
  
  public static DevicePanel unmarshal(Reader in, String elementName, boolean intern, EntityResolver resolver, DTDHandler dtdHandler, ErrorHandler errorHandler)
  {
    Element elem = XmlUtil.getDocRootElement(in, elementName, intern, resolver, dtdHandler, errorHandler);
    return unmarshal(elem);
  }
  
  public static DevicePanel unmarshal(Reader in)
  {
    Element elem = XmlUtil.getDocRootElement(in);
    return unmarshal(elem);
  }
  
  /**
   * Stores the caller's Outputter as is, so later _set* calls modify that same object.
   */
  public void _setOutputter(Outputter _outputter)
  {
    this._outputter = _outputter;
  }
  
  public Outputter _getOutputter()
  {
    return this._outputter;
  }
  
  /**
   * Each _set* formatting method creates a default Outputter on first use, so settings made in any
   * order build up on one instance; for example _setIndent then _setEncoding leave both in effect
   * for marshal(out).
   */
  public void _setIndent(String indent)
  {
    if (this._outputter == null) {
      this._outputter = new Outputter();
    }
    this._outputter.setIndent(indent);
  }
  
  public void _setIndentSize(int indentSize)
  {
    if (this._outputter == null) {
      this._outputter = new Outputter();
    }
    this._outputter.setIndentSize(indentSize);
  }
  
  public void _setNewlines(boolean newlines)
  {
    if (this._outputter == null) {
      this._outputter = new Outputter();
    }
    this._outputter.setNewlines(newlines);
  }
  
  public void _setEncoding(String encoding)
  {
    if (this._outputter == null) {
      this._outputter = new Outputter();
    }
    this._outputter.setEncoding(encoding);
  }
  
  public void _setPrintEncoding(boolean printEncoding)
  {
    if (this._outputter == null) {
      this._outputter = new Outputter();
    }
    this._outputter.setPrintEncoding(printEncoding);
  }
  
  public void _setPrintXMLDeclaration(boolean printXMLDeclaration)
  {
    if (this._outputter == null) {
      this._outputter = new Outputter();
    }
    this._outputter.setPrintXMLDeclaration(printXMLDeclaration);
  }
  
  public String getPublicId()
  {
    return this.publicId;
  }
  
  public void setPublicId(String publicId)
  {
    this.publicId = publicId;
  }
  
  public String getSystemId()
  {
    return this.systemId;
  }
  
  public void setSystemId(String systemId)
  {
    this.systemId = systemId;
  }
  
  /**
   * Builds the element in a fixed order: description first, then the key, each preceded by its own
   * stored comments, with this object's bottom comments appended last. Null children are left out,
   * so a panel without its required key still marshals.
   */
  public Element marshal()
  {
    Element element = new Element(get_TagName());
    if (this._objDescription != null)
    {
      element.addComment(this._objDescription._marshalCommentList());
      element.addContent(this._objDescription.marshal());
    }
    if (this._objDevicePanelKey != null)
    {
      element.addComment(this._objDevicePanelKey._marshalCommentList());
      element.addContent(this._objDevicePanelKey.marshal());
    }
    element.addComment(_marshalBottomCommentList());
    return element;
  }
  
  /**
   * Rebuilds the object from an element without checking that element's own name. Comments met
   * before a child element are held and attached to that child; for example comment A,
   * description, comment B gives A to the Description and B to the panel's bottom comments.
   */
  public static DevicePanel unmarshal(Element element)
  {
    if (element == null) {
      return null;
    }
    DevicePanel _this = new DevicePanel();
    List<Comment> comments = null;
    // Child objects are walked in document order, so comment grouping follows the source layout.
    Iterator iter = element.getChildObjects().iterator();
    Object obj;
    while (iter.hasNext())
    {
      obj = iter.next();
      if ((obj instanceof Comment))
      {
        if (comments == null) {
          comments = new ArrayList(2);
        }
        comments.add((Comment)obj);
      }
      else if ((obj instanceof Element))
      {
        Element elem = (Element)obj;
        String name = elem.getName();
        // A repeated description or key element replaces the earlier one, because the setters
        // overwrite the field.
        if (name.equals(Description._tagName))
        {
          Description member = Description.unmarshal(elem);
          _this.setDescription(member);
          member._unmarshalCommentList(comments);
        }
        if (name.equals(DevicePanelKey._tagName))
        {
          DevicePanelKey member = DevicePanelKey.unmarshal(elem);
          _this.setDevicePanelKey(member);
          member._unmarshalCommentList(comments);
        }
        // Pending comments are reset after every element, so comments before an element with
        // another name are discarded.
        comments = null;
      }
    }
    // Comments after the last child element are still pending here and become the bottom comments;
    // the list is null when there were none.
    _this._unmarshalBottomCommentList(comments);
    return _this;
  }
  
  /**
   * Collects errors from the Description and checks that the required DevicePanelKey is present.
   * With failFast the error list is returned as soon as it is non-empty; otherwise all errors are
   * returned together, or null when there are none.
   */
  public ErrorList validate(boolean failFast)
  {
    ErrorList ve = new ErrorList();
    if (this._objDescription != null)
    {
      ve.add(this._objDescription.validate(failFast));
      if ((failFast) && (ve.size() > 0)) {
        return ve;
      }
    }
    if (this._objDevicePanelKey != null) {
      ve.add(this._objDevicePanelKey.validate(failFast));
    } else {
      // A missing key is reported as an ElementError carrying the DevicePanelKey class, which is
      // loaded by name once and cached in devicePanelKeyClass.
      ve.add(new ElementError(this, 
        devicePanelKeyClass == null ? 
        devicePanelKeyClass = loadClass("com.huawei.iview.templates.devicepanel.view.xml.DevicePanelKey") : 
        devicePanelKeyClass));
    }
    if ((failFast) && (ve.size() > 0)) {
      return ve;
    }
    return ve.size() == 0 ? null : ve;
  }
  
  /**
   * Builds a new list on each call that holds only the non-null children, description before key.
   */
  public List _getChildren()
  {
    List children = new ArrayList();
    if (this._objDescription != null) {
      children.add(this._objDescription);
    }
    if (this._objDevicePanelKey != null) {
      children.add(this._objDevicePanelKey);
    }
    return children;
  }
  
  public String get_TagName()
  {
    return _tagName;
  }
  
  /**
   * Loads a class by name and rethrows ClassNotFoundException as NoClassDefFoundError with the
   * same message, so callers need no checked-exception handling.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex)
    {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
