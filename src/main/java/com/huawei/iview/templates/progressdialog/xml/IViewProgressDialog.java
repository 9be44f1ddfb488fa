/*
 * Maps the root iViewProgressDialog XML element to and from an object that holds its one
 * ProgressDialogInformation child. Every static unmarshal overload reduces a stream, file, file
 * name, URL or reader to a root Element through XmlUtil.getDocRootElement and hands it to
 * unmarshal(Element), which rebuilds the child and keeps the surrounding comments. marshal() goes
 * the other way, and every marshal overload passes its Element, the publicId and systemId fields
 * and an Outputter to XmlUtil.writeDocument. Formatting set through the _set methods is kept in
 * the shared _outputter field and is used only by the marshal overloads that take no formatting
 * arguments. validate reports a missing child.
 */
package com.huawei.iview.templates.progressdialog.xml;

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
import java.util.List;

import org.xml.sax.DTDHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;

/**
 * <PRE>
 *
 * An object to represent a complex type XML element: iViewProgressDialog.
 *
 * </PRE>
 */
public class IViewProgressDialog extends XmlObject
{

  /**
   * the XML tag associated with this class.
   */
  public static String _tagName = "iViewProgressDialog";


    /**
     * The single child element. It stays null until it is set or unmarshalled; marshal and
     * _getChildren skip it while it is null, and validate reports that case as an error.
     */
    protected ProgressDialogInformation _objProgressDialogInformation;
   
  /**
   * the public id of the DTD.
   */
  protected String publicId = "iViewProgressDialog";

  /**
   * the system id of the DTD.
   */
  protected String systemId = "iVIewProgressDialog";


  /**
   * Formatting shared by the marshal overloads that take no indent, encoding or Outputter
   * argument. It stays null until _setOutputter or one of the _set formatting methods fills it,
   * and a null value is passed to XmlUtil unchanged.
   */
  protected Outputter _outputter = null;
  /**
   * Caches the ProgressDialogInformation Class object, filled the first time validate finds no
   * child. The field is static, so every instance shares it.
   */
  static Class progressDialogInformationClass;

//----------------------------------------------------------------
// Public Constructors.
//----------------------------------------------------------------
  public IViewProgressDialog()
  {
  }

  /**
   * Returns the value of the ProgressDialogInformation child.
   * @return the value of the ProgressDialogInformation element.
   */
    public ProgressDialogInformation getProgressDialogInformation()
    {
      return _objProgressDialogInformation;
    }

    /**
     * Sets the value of the ProgressDialogInformation child.
     * @param obj the new value.
     */
    public void setProgressDialogInformation(ProgressDialogInformation obj)
    {
      // The field is assigned even when the argument is null, which clears the child; only a
      // non-null child is told that this element is its parent.
      this._objProgressDialogInformation = obj;
      if (obj == null) {
        return;
      } else {
        obj._setParent(this);
      }
    }

    /**
   * Writes the Object to the specified OutputStream as DTD valid xml.
   *
   * @param out the OutputStream
   * @exception IOException if there is an IO problem.
   * @see com.borland.xml.toolkit.Outputter
   */
  public void marshal(OutputStream out) throws IOException
  {
    // Each marshal overload calls marshal() again, so the output reflects the child's state at the
    // moment of writing. This overload and the other single-argument ones use the _outputter
    // field.
    XmlUtil.writeDocument(out, marshal(), getPublicId(), getSystemId(), _outputter);
  }

  /**
   * This overload, and every other one that takes indent or encoding arguments, builds a new
   * Outputter for the one call and leaves the _outputter field untouched, so earlier _set calls do
   * not apply to them.
   */
  public void marshal(OutputStream out, String indent) throws IOException
  {
    XmlUtil.writeDocument(out, marshal(), getPublicId(), getSystemId(), new Outputter(indent));
  }

  public void marshal(OutputStream out, String indent, String encoding) throws IOException
  {
    XmlUtil.writeDocument(out, marshal(), getPublicId(), getSystemId(), new Outputter(indent, encoding));
  }

  public void marshal(OutputStream out, String indent, boolean newlines, String encoding, boolean printXMLDecl, boolean printEncoding) throws IOException
  {
    XmlUtil.writeDocument(out, marshal(), getPublicId(), getSystemId(), new Outputter(indent, newlines, encoding, printXMLDecl, printEncoding));
  }

  /**
   * An explicit Outputter is used for this call only and is not stored in _outputter.
   */
  public void marshal(OutputStream out, Outputter outputter) throws IOException
  {
    XmlUtil.writeDocument(out, marshal(), getPublicId(), getSystemId(), outputter);
  }


  public void marshal(String filename) throws IOException
  {
    XmlUtil.writeDocument(filename, marshal(), getPublicId(), getSystemId(), _outputter);
  }

  public void marshal(String filename, String indent) throws IOException
  {
    XmlUtil.writeDocument(filename, marshal(), getPublicId(), getSystemId(), new Outputter(indent));
  }
  
  public void marshal(String filename, String indent, String encoding) throws IOException
  {
    XmlUtil.writeDocument(filename, marshal(), getPublicId(), getSystemId(), new Outputter(indent, encoding));
  }

  public void marshal(String filename, String indent, boolean newlines, String encoding, boolean printXMLDecl, boolean printEncoding) throws IOException
  {
    XmlUtil.writeDocument(filename, marshal(), getPublicId(), getSystemId(), new Outputter(indent, newlines, encoding, printXMLDecl, printEncoding));
  }

  public void marshal(String filename, Outputter outputter) throws IOException
  {
    XmlUtil.writeDocument(filename, marshal(), getPublicId(), getSystemId(), outputter);
  }

  public void marshal(File file) throws IOException
  {
    XmlUtil.writeDocument(file, marshal(), getPublicId(), getSystemId(), _outputter);
  }

  public void marshal(File file, String indent) throws IOException
  {
    XmlUtil.writeDocument(file, marshal(), getPublicId(), getSystemId(), new Outputter(indent));
  }

  public void marshal(File file, String indent, String encoding) throws IOException
  {
    XmlUtil.writeDocument(file, marshal(), getPublicId(), getSystemId(), new Outputter(indent, encoding));
  }

  public void marshal(File file, String indent, boolean newlines, String encoding, boolean printXMLDecl, boolean printEncoding) throws IOException
  {
    XmlUtil.writeDocument(file, marshal(), getPublicId(), getSystemId(), new Outputter(indent, newlines, encoding, printXMLDecl, printEncoding));
  }

  public void marshal(File file, Outputter outputter) throws IOException
  {
    XmlUtil.writeDocument(file, marshal(), getPublicId(), getSystemId(), outputter);
  }

  public void marshal(Writer writer) throws IOException
  {
    XmlUtil.writeDocument(writer, marshal(), getPublicId(), getSystemId(), _outputter);
  }

  public void marshal(Writer writer, String indent) throws IOException
  {
    XmlUtil.writeDocument(writer, marshal(), getPublicId(), getSystemId(), new Outputter(indent));
  }

  public void marshal(Writer writer, String indent, String encoding) throws IOException
  {
    XmlUtil.writeDocument(writer, marshal(), getPublicId(), getSystemId(), new Outputter(indent, encoding));
  }

  public void marshal(Writer writer, String indent, boolean newlines, String encoding, boolean printXMLDecl, boolean printEncoding) throws IOException
  {
    XmlUtil.writeDocument(writer, marshal(), getPublicId(), getSystemId(), new Outputter(indent, newlines, encoding, printXMLDecl, printEncoding));
  }

  public void marshal(Writer writer, Outputter outputter) throws IOException
  {
    XmlUtil.writeDocument(writer, marshal(), getPublicId(), getSystemId(), outputter);
  }


  /**
   * The parse overloads differ only in how XmlUtil.getDocRootElement reads the source. The
   * six-argument forms pass a validating URL, a fully flag and the SAX handlers through, and every
   * form ends in unmarshal(Element).
   */
  public static IViewProgressDialog unmarshal(InputStream in, String validatingURL, boolean fully, EntityResolver resolver, DTDHandler dtdHandler, ErrorHandler errorHandler)
  {
    return unmarshal(XmlUtil.getDocRootElement(in, validatingURL, fully, resolver, dtdHandler, errorHandler));
  }

  /**
   * The three-argument forms can throw DOMAdapterNotFoundException from the root lookup, and it is
   * passed on to the caller.
   */
  public static IViewProgressDialog unmarshal(InputStream in, String validatingURL, boolean useDefaultProperties) throws DOMAdapterNotFoundException
  {
    return unmarshal(XmlUtil.getDocRootElement(in, validatingURL, useDefaultProperties));
  }

  public static IViewProgressDialog unmarshal(InputStream in)
  {
    return unmarshal(XmlUtil.getDocRootElement(in));
  }

  public static IViewProgressDialog unmarshal(File file, String validatingURL, boolean fully, EntityResolver resolver, DTDHandler dtdHandler, ErrorHandler errorHandler)
  {
    return unmarshal(XmlUtil.getDocRootElement(file, validatingURL, fully, resolver, dtdHandler, errorHandler));
  }

  public static IViewProgressDialog unmarshal(File file, String validatingURL, boolean useDefaultProperties) throws DOMAdapterNotFoundException
  {
    return unmarshal(XmlUtil.getDocRootElement(file, validatingURL, useDefaultProperties));
  }

  public static IViewProgressDialog unmarshal(File file)
  {
    return unmarshal(XmlUtil.getDocRootElement(file));
  }

  public static IViewProgressDialog unmarshal(String filename, String validatingURL, boolean fully, EntityResolver resolver, DTDHandler dtdHandler, ErrorHandler errorHandler)
  {
    return unmarshal(XmlUtil.getDocRootElement(filename, validatingURL, fully, resolver, dtdHandler, errorHandler));
  }

  public static IViewProgressDialog unmarshal(String filename, String validatingURL, boolean useDefaultProperties) throws DOMAdapterNotFoundException
  {
    return unmarshal(XmlUtil.getDocRootElement(filename, validatingURL, useDefaultProperties));
  }

  public static IViewProgressDialog unmarshal(String filename)
  {
    return unmarshal(XmlUtil.getDocRootElement(filename));
  }

  public static IViewProgressDialog unmarshal(URL url, String validatingURL, boolean fully, EntityResolver resolver, DTDHandler dtdHandler, ErrorHandler errorHandler)
  {
    return unmarshal(XmlUtil.getDocRootElement(url, validatingURL, fully, resolver, dtdHandler, errorHandler));
  }

  public static IViewProgressDialog unmarshal(URL url, String validatingURL, boolean useDefaultProperties) throws DOMAdapterNotFoundException
  {
    return unmarshal(XmlUtil.getDocRootElement(url, validatingURL, useDefaultProperties));
  }

  public static IViewProgressDialog unmarshal(URL url)
  {
    return unmarshal(XmlUtil.getDocRootElement(url));
  }

  public static IViewProgressDialog unmarshal(Reader reader, String validatingURL, boolean fully, EntityResolver resolver, DTDHandler dtdHandler, ErrorHandler errorHandler)
  {
    return unmarshal(XmlUtil.getDocRootElement(reader, validatingURL, fully, resolver, dtdHandler, errorHandler));
  }

  public static IViewProgressDialog unmarshal(Reader reader)
  {
    return unmarshal(XmlUtil.getDocRootElement(reader));
  }

  /**
   * Replaces the whole shared formatter and discards any settings made earlier through the _set
   * methods. If both are needed, set the formatter first and adjust it afterwards.
   */
  public void _setOutputter(Outputter outputter)
  {
    this._outputter = outputter;
  }

  public Outputter _getOutputter()
  {
    return _outputter;
  }

  public void _setIndent(String indent)
  {
    // Each formatting setter creates a default Outputter on first use, so a single setting can be
    // made without building one by hand. Later setters change that same object, so the settings
    // add up.
    if (_outputter == null) {
      _outputter = new Outputter();
    }
    _outputter.setIndent(indent);
  }

  public void _setIndentSize(int indentSize)
  {
    if (_outputter == null) {
      _outputter = new Outputter();
    }
    _outputter.setIndentSize(indentSize);
  }

  public void _setNewlines(boolean newlines)
  {
    if (_outputter == null) {
      _outputter = new Outputter();
    }
    _outputter.setNewlines(newlines);
  }

  public void _setEncoding(String encoding)
  {
    if (_outputter == null) {
      _outputter = new Outputter();
    }
    _outputter.setEncoding(encoding);    
  }

  public void _setPrintEncoding(boolean printEncoding)
  {
    if (_outputter == null) {
      _outputter = new Outputter();
    }
    _outputter.setPrintEncoding(printEncoding);
  }

  public void _setPrintXMLDeclaration(boolean printXMLDecl)
  {
    if (_outputter == null) {
      _outputter = new Outputter();
    }
    _outputter.setPrintXMLDeclaration(printXMLDecl);
  }

  /**
   * Returns the URI set for the publicId parameter in the DOCTYPE
   * definition line. The returned value is the dtd's location when
   * unmarshalled, or the dtd location passed to setPublicId.
   * @return the publicId.
   */
  public String getPublicId()
  {
    return publicId;
  }

  /**
   * sets the URI set for the publicId parameter in the DOCTYPE
   * definition line. Typically, only the DtdVersion will be changed
   * if setting this string programmatically.
   * @param publicId the publicId to set.
   */
  public void setPublicId(String publicId)
  {
    this.publicId = publicId;
  }

  /**
   * Returns the URI set for the systemId parameter in the DOCTYPE
   * definition line. The returned value is the dtd's location when
   * unmarshalled, or the dtd location passed to setSystemId.
   * @return the systemId.
   */
  public String getSystemId()
  {
    return systemId;
  }

  /**
   * sets the URI set for the systemId parameter in the DOCTYPE
   * definition line. Typically, only the DtdVersion will be changed
   * if setting this string programatically.
   * @param systemId the systemId to set.
   */
  public void setSystemId(String systemId)
  {
    this.systemId = systemId;
  }

  /**
   * Builds a fresh element tree on each call. The child's own leading comments are written just
   * before its content so they keep their place, and this element's trailing comments come last.
   */
  public com.borland.xml.toolkit.Element marshal()
  {
    Element element = new Element(get_TagName());


      if (_objProgressDialogInformation != null) {
        element.addComment(_objProgressDialogInformation._marshalCommentList());
        element.addContent(_objProgressDialogInformation.marshal());
      }

    element.addComment(_marshalBottomCommentList());
    return element;
  }

  /**
   * Returns null for a null element. Otherwise it returns a new dialog whose child is rebuilt from
   * a matching child element, with each run of comments attached to the element that follows it.
   */
  public static IViewProgressDialog unmarshal(com.borland.xml.toolkit.Element source)
  {
    if (source == null) {
      return null;
    }

    IViewProgressDialog dest = new IViewProgressDialog();

    // Holds the comments seen since the last element. It is null when there are none and is
    // created with room for two on the first comment.
    ArrayList comments = null;
    Object o;
    List children = source.getChildObjects();
    for (int i = 0; i < children.size(); i++) {
      o = children.get(i);
      if (o instanceof Comment) {
        if (comments == null) {
          comments = new ArrayList(2);
        }
        comments.add(o);
        continue;
      }
      // Children that are neither comments nor elements, such as text, are skipped without
      // clearing the collected comments.
      if (o instanceof com.borland.xml.toolkit.Element != true) {
        continue;
      }
      com.borland.xml.toolkit.Element element = (com.borland.xml.toolkit.Element)o;
      // Only elements named ProgressDialogInformation are read, and when several appear each one
      // replaces the previous one, so the last wins. For example, the children comment A, element
      // X, comment B, ProgressDialogInformation give the child only comment B, because A was
      // dropped at X.
      if (element.getName().equals(ProgressDialogInformation._tagName)) {
        ProgressDialogInformation newObj = ProgressDialogInformation.unmarshal(element);
        dest.setProgressDialogInformation(newObj);
        newObj._unmarshalCommentList(comments);
      }
      // The list is reset after every element, matched or not, so comments before an unknown
      // element are discarded rather than carried forward.
      comments = null;
      
    }
    // Any comments after the last element, possibly null, become this element's bottom comments,
    // which marshal writes after the child.
    dest._unmarshalBottomCommentList(comments);

    return dest;

  }

  /**
   * Collects errors for this element and, through the child's own validate, for its contents.
   */
  public ErrorList validate(boolean deep)
  {
    ErrorList vector = new ErrorList();
      
      if (_objProgressDialogInformation != null) {
        vector.add(_objProgressDialogInformation.validate(deep));
      } else {
        // A missing child is an error. The child class is loaded once by name and cached in the
        // static field to label that error.
        vector.add(new ElementError(this, progressDialogInformationClass == null ? (progressDialogInformationClass = loadClass("com.huawei.iview.templates.progressdialog.xml.ProgressDialogInformation")) : progressDialogInformationClass));
      }      

    // Both branches return the list when it holds any entry and null when it is empty. The deep
    // flag therefore does not change the result here; it only affects what the child's validate
    // receives.
    if (deep && vector.size() > 0) {
      return vector;
    } else {
      return vector.size() == 0 ? null : vector;
    }
  }

    /**
     * Returns a new list on each call, holding the child when it is set and empty otherwise.
     */
    public List _getChildren(){
      List children = new ArrayList();

      if (_objProgressDialogInformation != null) { 
        children.add(_objProgressDialogInformation);
      }
      
      return children;
    } 
 
  public String get_TagName()
  {
    return _tagName;
  }

 
  /**
   * Turns a missing class into NoClassDefFoundError, an unchecked error, so validate needs no
   * throws clause.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

}
