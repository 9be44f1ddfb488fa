package com.huawei.ilmt.service.devmap.adapter.xml;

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
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Maps the devicepanel-adapter element to and from six child descriptors, at most one of each.
 * validate() requires the first four (location para, typename, info, popup menu); the fault module
 * and locale children are optional. A null field means the child is absent.
 */
public class  DevicepanelAdapter extends XmlObject {
   
   /**
     * Tag name of devicepanel-adapter.
     */
   public  static String  _tagName   = "devicepanel-adapter";
    
   /**
     * Associated DeviceLocationParaDescriptor
     */
        protected DeviceLocationParaDescriptor  _objDeviceLocationParaDescriptor;
    
   /**
     * Associated DeviceTypenameDescriptor
     */
        protected DeviceTypenameDescriptor  _objDeviceTypenameDescriptor;
    
   /**
     * Associated DeviceInfoDescriptor
     */
        protected DeviceInfoDescriptor  _objDeviceInfoDescriptor;
    
   /**
     * Associated PopupmenuDescriptor
     */
        protected PopupmenuDescriptor  _objPopupmenuDescriptor;
    
   /**
     * Associated FaultmoduleDescriptor
     */
        protected FaultmoduleDescriptor  _objFaultmoduleDescriptor;
    
   /**
     * Associated LocaleDescriptor
     */
        protected LocaleDescriptor  _objLocaleDescriptor;
    
   /**
     * Public identifier of document type definition for validation and default attribute values
     */
        protected String  publicId    = "";
    
   /**
     * System identifier of document type definition for validation and default attribute values
     */
        protected String  systemId    = "";
    
   /**
     * Outputter to be used when marshalling this XmlObject
     */
        protected Outputter  _outputter = null;

    
   /**
     * Get associated DeviceLocationParaDescriptor
     */
    public DeviceLocationParaDescriptor  getDeviceLocationParaDescriptor(){
        
        return  _objDeviceLocationParaDescriptor;
    }
    
   /**
     * Set associated DeviceLocationParaDescriptor
     */
    public void setDeviceLocationParaDescriptor(DeviceLocationParaDescriptor  obj){
        
        // The field is assigned before the null check, so passing null removes the child. Only a
        // non-null child gets its parent set to this object. The child that was replaced keeps
        // whatever parent link it had.
        _objDeviceLocationParaDescriptor  = obj;
        
        if(obj == null)
            return;
        
        obj._setParent(this);
    }

    
   /**
     * Get associated DeviceTypenameDescriptor
     */
    public DeviceTypenameDescriptor  getDeviceTypenameDescriptor(){
        
        return  _objDeviceTypenameDescriptor;
    }
    
   /**
     * Set associated DeviceTypenameDescriptor
     */
    public void setDeviceTypenameDescriptor(DeviceTypenameDescriptor  obj){
        
        _objDeviceTypenameDescriptor  = obj;
        
        if(obj == null)
            return;
        
        obj._setParent(this);
    }

    
   /**
     * Get associated DeviceInfoDescriptor
     */
    public DeviceInfoDescriptor  getDeviceInfoDescriptor(){
        
        return  _objDeviceInfoDescriptor;
    }
    
   /**
     * Set associated DeviceInfoDescriptor
     */
    public void setDeviceInfoDescriptor(DeviceInfoDescriptor  obj){
        
        _objDeviceInfoDescriptor  = obj;
        
        if(obj == null)
            return;
        
        obj._setParent(this);
    }

    
   /**
     * Get associated PopupmenuDescriptor
     */
    public PopupmenuDescriptor  getPopupmenuDescriptor(){
        
        return  _objPopupmenuDescriptor;
    }
    
   /**
     * Set associated PopupmenuDescriptor
     */
    public void setPopupmenuDescriptor(PopupmenuDescriptor  obj){
        
        _objPopupmenuDescriptor  = obj;
        
        if(obj == null)
            return;
        
        obj._setParent(this);
    }

    
   /**
     * Get associated FaultmoduleDescriptor
     */
    public FaultmoduleDescriptor  getFaultmoduleDescriptor(){
        
        return  _objFaultmoduleDescriptor;
    }
    
   /**
     * Set associated FaultmoduleDescriptor
     */
    public void setFaultmoduleDescriptor(FaultmoduleDescriptor  obj){
        
        _objFaultmoduleDescriptor  = obj;
        
        if(obj == null)
            return;
        
        obj._setParent(this);
    }

    
   /**
     * Get associated LocaleDescriptor
     */
    public LocaleDescriptor  getLocaleDescriptor(){
        
        return  _objLocaleDescriptor;
    }
    
   /**
     * Set associated LocaleDescriptor
     */
    public void setLocaleDescriptor(LocaleDescriptor  obj){
        
        _objLocaleDescriptor  = obj;
        
        if(obj == null)
            return;
        
        obj._setParent(this);
    }

    
   /**
     * Marshal the devicepanel-adapter XmlObject to the output stream.
     */
	public void marshal(OutputStream out) throws IOException {
    
        Element elem = marshal();
        
        // This overload and the other single-argument ones use _outputter, which stays null until
        // _setOutputter or one of the _set* format methods is called. The null is passed through
        // to XmlUtil as is.
        XmlUtil.writeDocument(out, elem, getPublicId(), getSystemId(),_outputter);
    }
    
   /**
     * Marshal using specified indentation
     */
	public void marshal(OutputStream out, String indent) throws IOException {
    
        Element elem = marshal();
        // The overloads that take format arguments build a new Outputter for this call only.
        // Settings made through _setIndent and the other _set* methods are ignored here and left
        // unchanged.
        XmlUtil.writeDocument(out, elem, getPublicId(), getSystemId(), new Outputter(indent));
    }
    
   /**
     * Marshal using specified indentation and encoding (to print) (overrides XML header encoding)
     */
	public void marshal(OutputStream out, String indent, String encoding) throws IOException {
    
        Element elem = marshal();
        XmlUtil.writeDocument(out, elem, getPublicId(), getSystemId(), new Outputter(indent, encoding));
    }
    
   /**
     * Marshal using specified indentation and character set (only specifies whether to print encoding)
     */
	public void marshal(OutputStream out, String indent, boolean newlines, String encoding, boolean printEncoding, boolean printDeclaration) throws IOException {
    
        Element elem = marshal();
        XmlUtil.writeDocument(out, elem, getPublicId(), getSystemId(), new Outputter(indent, newlines, encoding, printEncoding, printDeclaration));
    }
    
   /**
     * Marshal using specified Outputter
     */
	public void marshal(OutputStream out, Outputter outputter) throws IOException {
    
        Element elem = marshal();
        XmlUtil.writeDocument(out, elem, getPublicId(), getSystemId(), outputter);
    }
    
   /**
     * Marshal the devicepanel-adapter XmlObject to the file.
     */
	public void marshal(String fileName) throws IOException {
    
        Element elem = marshal();
        XmlUtil.writeDocument(fileName, elem, getPublicId(), getSystemId(), _outputter);
    }
    
   /**
     * Marshal using specified indentation
     */
	public void marshal(String fileName, String indent) throws IOException {
    
        Element elem = marshal();
        XmlUtil.writeDocument(fileName, elem, getPublicId(), getSystemId(), new Outputter(indent));
    }
    
   /**
     * Marshal using specified indentation and encoding (to print) (overrides XML header encoding)
     */
	public void marshal(String fileName, String indent, String encoding) throws IOException {
    
        Element elem = marshal();
        XmlUtil.writeDocument(fileName, elem, getPublicId(), getSystemId(), new Outputter(indent, encoding));
    }
    
   /**
     * Marshal using specified indentation and character set (only specifies whether to print encoding)
     */
	public void marshal(String fileName, String indent, boolean newlines, String encoding, boolean printEncoding, boolean printDeclaration) throws IOException {
    
        Element elem = marshal();
        XmlUtil.writeDocument(fileName, elem, getPublicId(), getSystemId(), new Outputter(indent, newlines, encoding, printEncoding, printDeclaration));
    }
    
   /**
     * Marshal using specified Outputter
     */
	public void marshal(String fileName, Outputter outputter) throws IOException {
    
        Element elem = marshal();
        XmlUtil.writeDocument(fileName, elem, getPublicId(), getSystemId(), outputter);
    }
    
   /**
     * Marshal the devicepanel-adapter XmlObject to the File.
     */
	public void marshal(File file) throws IOException {
    
        Element elem = marshal();
        XmlUtil.writeDocument(file, elem, getPublicId(), getSystemId(), _outputter);
    }
    
   /**
     * Marshal using specified indentation
     */
	public void marshal(File file, String indent) throws IOException {
    
        Element elem = marshal();
        XmlUtil.writeDocument(file, elem, getPublicId(), getSystemId(), new Outputter(indent));
    }
    
   /**
     * Marshal using specified indentation and encoding (to print) (overrides XML header encoding)
     */
	public void marshal(File file, String indent, String encoding) throws IOException {
    
        Element elem = marshal();
        XmlUtil.writeDocument(file, elem, getPublicId(), getSystemId(), new Outputter(indent, encoding));
    }
    
   /**
     * Marshal using specified indentation and character set (only specifies whether to print encoding)
     */
	public void marshal(File file, String indent, boolean newlines, String encoding, boolean printEncoding, boolean printDeclaration) throws IOException {
    
        Element elem = marshal();
        XmlUtil.writeDocument(file, elem, getPublicId(), getSystemId(), new Outputter(indent, newlines, encoding, printEncoding, printDeclaration));
    }
    
   /**
     * Marshal using specified Outputter
     */
	public void marshal(File file, Outputter outputter) throws IOException {
    
        Element elem = marshal();
        XmlUtil.writeDocument(file, elem, getPublicId(), getSystemId(), outputter);
    }
    
   /**
     * Marshal the devicepanel-adapter XmlObject to the Writer.
     */
	public void marshal(Writer writer) throws IOException {
    
        Element elem = marshal();
        XmlUtil.writeDocument(writer, elem, getPublicId(), getSystemId(), _outputter);
    }
    
   /**
     * Marshal using specified indentation
     */
	public void marshal(Writer writer, String indent) throws IOException {
    
        Element elem = marshal();
        XmlUtil.writeDocument(writer, elem, getPublicId(), getSystemId(), new Outputter(indent));
    }
    
   /**
     * Marshal using specified indentation and encoding (to print) (overrides XML header encoding)
     */
	public void marshal(Writer writer, String indent, String encoding) throws IOException {
    
        Element elem = marshal();
        XmlUtil.writeDocument(writer, elem, getPublicId(), getSystemId(), new Outputter(indent, encoding));
    }
    
   /**
     * Marshal using specified indentation and character set (only specifies whether to print encoding)
     */
	public void marshal(Writer writer, String indent, boolean newlines, String encoding, boolean printEncoding, boolean printDeclaration) throws IOException {
    
        Element elem = marshal();
        XmlUtil.writeDocument(writer, elem, getPublicId(), getSystemId(), new Outputter(indent, newlines, encoding, printEncoding, printDeclaration));
    }
    
   /**
     * Marshal using specified Outputter
     */
	public void marshal(Writer writer, Outputter outputter) throws IOException {
    
        Element elem = marshal();
        XmlUtil.writeDocument(writer, elem, getPublicId(), getSystemId(), outputter);
    }
    
   /**
     * Unmarshal the devicepanel-adapter XmlObject from the input stream, using specified XML parser.
     */
	public static DevicepanelAdapter unmarshal(InputStream in, String saxParserClass, boolean validation, org.xml.sax.EntityResolver entityResolver, org.xml.sax.DTDHandler dtdHandler, org.xml.sax.ErrorHandler errorHandler) {
    
        // The entity resolver, DTD handler and error handler are passed straight to the parser.
        // With validation set, the errorHandler receives the validation errors.
        Element elem = XmlUtil.getDocRootElement(in, saxParserClass, validation, entityResolver, dtdHandler, errorHandler);
        return unmarshal(elem);
    }
    
   /**
     * Unmarshal the devicepanel-adapter XmlObject from the input stream, using specified DOM parser.
     */
	public static DevicepanelAdapter unmarshal(InputStream in, String domParserClass, boolean validation)throws DOMAdapterNotFoundException {
    
        // The DOM-parser overloads declare DOMAdapterNotFoundException for when the named parser
        // class has no adapter. The SAX and default overloads declare no checked exception.
        Element elem = XmlUtil.getDocRootElement(in, domParserClass, validation);
        return unmarshal(elem);
    }
    
   /**
     * Unmarshal the devicepanel-adapter XmlObject from the input stream, using default XML parser.
     */
	public static DevicepanelAdapter unmarshal(InputStream in) {
    
        return unmarshal(XmlUtil.getDocRootElement(in));
    }
    
   /**
     * Unmarshal the devicepanel-adapter XmlObject from the File, using specified XML parser.
     */
	public static DevicepanelAdapter unmarshal(File file, String saxParserClass, boolean validation, org.xml.sax.EntityResolver entityResolver, org.xml.sax.DTDHandler dtdHandler, org.xml.sax.ErrorHandler errorHandler) {
    
        Element elem = XmlUtil.getDocRootElement(file, saxParserClass, validation, entityResolver, dtdHandler, errorHandler);
        return unmarshal(elem);
    }
    
   /**
     * Unmarshal the devicepanel-adapter XmlObject from the File, using specified DOM parser.
     */
	public static DevicepanelAdapter unmarshal(File file, String domParserClass, boolean validation)throws DOMAdapterNotFoundException {
    
        Element elem = XmlUtil.getDocRootElement(file, domParserClass, validation);
        return unmarshal(elem);
    }
    
   /**
     * Unmarshal the devicepanel-adapter XmlObject from the File, using default XML parser.
     */
	public static DevicepanelAdapter unmarshal(File file) {
    
        return unmarshal(XmlUtil.getDocRootElement(file));
    }
    
   /**
     * Unmarshal the devicepanel-adapter XmlObject from the file, using specified XML parser.
     */
	public static DevicepanelAdapter unmarshal(String fileName, String saxParserClass, boolean validation, org.xml.sax.EntityResolver entityResolver, org.xml.sax.DTDHandler dtdHandler, org.xml.sax.ErrorHandler errorHandler) {
    
        Element elem = XmlUtil.getDocRootElement(fileName, saxParserClass, validation, entityResolver, dtdHandler, errorHandler);
        return unmarshal(elem);
    }
    
   /**
     * Unmarshal the devicepanel-adapter XmlObject from the File, using specified DOM parser.
     */
	public static DevicepanelAdapter unmarshal(String fileName, String domParserClass, boolean validation)throws DOMAdapterNotFoundException {
    
        Element elem = XmlUtil.getDocRootElement(fileName, domParserClass, validation);
        return unmarshal(elem);
    }
    
   /**
     * Unmarshal the devicepanel-adapter XmlObject from the file, using default XML parser.
     */
	public static DevicepanelAdapter unmarshal(String fileName) {
    
        return unmarshal(XmlUtil.getDocRootElement(fileName));
    }
    
   /**
     * Unmarshal the devicepanel-adapter XmlObject from the URL, using specified XML parser.
     */
	public static DevicepanelAdapter unmarshal(java.net.URL url, String saxParserClass, boolean validation, org.xml.sax.EntityResolver entityResolver, org.xml.sax.DTDHandler dtdHandler, org.xml.sax.ErrorHandler errorHandler) {
    
        Element elem = XmlUtil.getDocRootElement(url, saxParserClass, validation, entityResolver, dtdHandler, errorHandler);
        return unmarshal(elem);
    }
    
   /**
     * Unmarshal the devicepanel-adapter XmlObject from the URL, using specified DOM parser.
     */
	public static DevicepanelAdapter unmarshal(java.net.URL url, String domParserClass, boolean validation)throws DOMAdapterNotFoundException {
    
        Element elem = XmlUtil.getDocRootElement(url, domParserClass, validation);
        return unmarshal(elem);
    }
    
   /**
     * Unmarshal the devicepanel-adapter XmlObject from the URL, using default XML parser.
     */
	public static DevicepanelAdapter unmarshal(java.net.URL url) {
    
        return unmarshal(XmlUtil.getDocRootElement(url));
    }
    
   /**
     * Unmarshal the devicepanel-adapter XmlObject from the Reader, using specified XML parser.
     */
	public static DevicepanelAdapter unmarshal(Reader reader, String saxParserClass, boolean validation, org.xml.sax.EntityResolver entityResolver, org.xml.sax.DTDHandler dtdHandler, org.xml.sax.ErrorHandler errorHandler) {
    
        Element elem = XmlUtil.getDocRootElement(reader, saxParserClass, validation, entityResolver, dtdHandler, errorHandler);
        return unmarshal(elem);
    }
    
   /**
     * Unmarshal the devicepanel-adapter XmlObject from the Reader, using default XML parser.
     */
	public static DevicepanelAdapter unmarshal(Reader reader) {
    
        return unmarshal(XmlUtil.getDocRootElement(reader));
    }
    
   /**
     * Set the default Outputter for marshalling
     */
	public void _setOutputter(Outputter outputter) {
    
        // Passing null restores the state in which the default overloads hand a null Outputter to
        // XmlUtil.
        _outputter = outputter;
    }
    
   /**
     * Get the default Outputter for marshalling
     */
	public Outputter _getOutputter() {
    
        return _outputter;
    }
    
   /**
     * Set default indentation (operates on the default Outputter)
     */
	public void _setIndent(String indent) {
    
        // The default Outputter is created on first use, and the _set* methods all modify that
        // same instance. Settings therefore add up, and replacing it with _setOutputter discards
        // every earlier setting.
        if (_outputter == null)
            _outputter = new Outputter();
        _outputter.setIndent(indent);
    }
    
   /**
     * Set default indentation size (operates on the default Outputter)
     */
	public void _setIndentSize(int indentSize) {
    
        if (_outputter == null)
            _outputter = new Outputter();
        _outputter.setIndentSize(indentSize);
    }
    
   /**
     * Set whether to add newlines automatically (operates on the default Outputter)
     */
	public void _setNewlines(boolean newlines) {
    
        if (_outputter == null)
            _outputter = new Outputter();
        _outputter.setNewlines(newlines);
    }
    
   /**
     * Set default encoding (operates on the default Outputter)
     */
	public void _setEncoding(String encoding) {
    
        if (_outputter == null)
            _outputter = new Outputter();
        _outputter.setEncoding(encoding);
    }

    
   /**
     * Set whether or not to print the encoding (operates on the default Outputter)
     */
	public void _setPrintEncoding(boolean printEncoding) {
    
        if (_outputter == null)
            _outputter = new Outputter();
        _outputter.setPrintEncoding(printEncoding);
    }
    
   /**
     * Set whether or not to print the XML declaration (operates on the default Outputter)
     */
	public void _setPrintXMLDeclaration(boolean printXMLDeclaration) {
    
        if (_outputter == null)
            _outputter = new Outputter();
        _outputter.setPrintXMLDeclaration(printXMLDeclaration);
    }
    
   /**
     * Get the Public ID
     */
	public String getPublicId() {
    
        return publicId;
    }
    
   /**
     * Set the Public ID
     */
	public void setPublicId(String publicId) {
    
        // The public and system IDs are passed to every marshal overload for the document type
        // declaration, but they are not read during unmarshal. A parsed object keeps its default
        // values until these setters are called.
        this.publicId = publicId;
    }
    
   /**
     * Get the System ID
     */
	public String getSystemId() {
    
        return systemId;
    }
    
   /**
     * Set the System ID
     */
	public void setSystemId(String systemId) {
    
        this.systemId = systemId;
    }
    
   /**
     * Marshal the DevicepanelAdapter object to an element
     */
	public Element marshal() {
    
        // marshal() reads _tagName at each call, so reassigning the public static field changes
        // the root name for every later marshal of any instance.
        Element elem = new Element(get_TagName());

        // marshal the elements
        if (_objDeviceLocationParaDescriptor != null) {
            elem.addComment(_objDeviceLocationParaDescriptor._marshalCommentList());
            elem.addContent(_objDeviceLocationParaDescriptor.marshal());
        }

        if (_objDeviceTypenameDescriptor != null) {
            elem.addComment(_objDeviceTypenameDescriptor._marshalCommentList());
            elem.addContent(_objDeviceTypenameDescriptor.marshal());
        }

        if (_objDeviceInfoDescriptor != null) {
            elem.addComment(_objDeviceInfoDescriptor._marshalCommentList());
            elem.addContent(_objDeviceInfoDescriptor.marshal());
        }

        if (_objPopupmenuDescriptor != null) {
            elem.addComment(_objPopupmenuDescriptor._marshalCommentList());
            elem.addContent(_objPopupmenuDescriptor.marshal());
        }

        if (_objFaultmoduleDescriptor != null) {
            elem.addComment(_objFaultmoduleDescriptor._marshalCommentList());
            elem.addContent(_objFaultmoduleDescriptor.marshal());
        }

        if (_objLocaleDescriptor != null) {
            elem.addComment(_objLocaleDescriptor._marshalCommentList());
            elem.addContent(_objLocaleDescriptor.marshal());
        }

        // marshal any end comments
        elem.addComment(_marshalBottomCommentList());
        return elem;
    }

   /**
     * Unmarshal the DevicepanelAdapter object from the specified Element.
     */
	public static DevicepanelAdapter unmarshal(Element elem) {
    
        // A null element yields null rather than an empty object. Every unmarshal overload above
        // passes its parsed root through here, so it shares this behaviour.
        if (elem == null)
            return null;

        // Children are matched by tag name, not by position, so input order does not matter. If a
        // tag appears twice, the setter runs again and the later element replaces the earlier one.
        // Elements with any other name are skipped.
        DevicepanelAdapter __objDevicepanelAdapter = new DevicepanelAdapter();

        // any initial comments get set as initial comments of this object
        java.util.ArrayList __comments = null;

    
        // Comments are collected until the next element and then attached to that element's
        // descriptor. For example, with the children "comment A, comment B, typename element,
        // comment C", A and B go to the typename descriptor and C becomes a bottom comment of this
        // object.
        Iterator it = elem.getChildObjects().iterator();

        while (it.hasNext()) {
            Object __obj = it.next();

            // The list is created only when a comment is actually seen, so it stays null for an
            // element that has no preceding comments.
            if (__obj instanceof com.borland.xml.toolkit.Comment) {
                if (__comments == null)
                    __comments = new java.util.ArrayList(2);
                __comments.add(__obj);
                continue;
            }

            if (__obj instanceof com.borland.xml.toolkit.Element) {
                Element __e = (Element)__obj;
                String __name = __e.getName();

                // Names are compared with String.equals, so the match is exact and case-sensitive
                // against each descriptor's _tagName.
                if (__name.equals((DeviceLocationParaDescriptor._tagName)))
                {
                    DeviceLocationParaDescriptor __objDeviceLocationParaDescriptor = DeviceLocationParaDescriptor.unmarshal(__e);
                                        __objDevicepanelAdapter.setDeviceLocationParaDescriptor(__objDeviceLocationParaDescriptor);
                    
                    // This runs after the setter so the comments land on the instance this object
                    // now holds. It receives the whole pending list, possibly null.
                    __objDeviceLocationParaDescriptor._unmarshalCommentList(__comments);
                }
                    
                if (__name.equals((DeviceTypenameDescriptor._tagName)))
                {
                    DeviceTypenameDescriptor __objDeviceTypenameDescriptor = DeviceTypenameDescriptor.unmarshal(__e);
                                        __objDevicepanelAdapter.setDeviceTypenameDescriptor(__objDeviceTypenameDescriptor);
                    
                    __objDeviceTypenameDescriptor._unmarshalCommentList(__comments);
                }
                    
                if (__name.equals((DeviceInfoDescriptor._tagName)))
                {
                    DeviceInfoDescriptor __objDeviceInfoDescriptor = DeviceInfoDescriptor.unmarshal(__e);
                                        __objDevicepanelAdapter.setDeviceInfoDescriptor(__objDeviceInfoDescriptor);
                    
                    __objDeviceInfoDescriptor._unmarshalCommentList(__comments);
                }
                    
                if (__name.equals((PopupmenuDescriptor._tagName)))
                {
                    PopupmenuDescriptor __objPopupmenuDescriptor = PopupmenuDescriptor.unmarshal(__e);
                                        __objDevicepanelAdapter.setPopupmenuDescriptor(__objPopupmenuDescriptor);
                    
                    __objPopupmenuDescriptor._unmarshalCommentList(__comments);
                }
                    
                if (__name.equals((FaultmoduleDescriptor._tagName)))
                {
                    FaultmoduleDescriptor __objFaultmoduleDescriptor = FaultmoduleDescriptor.unmarshal(__e);
                                        __objDevicepanelAdapter.setFaultmoduleDescriptor(__objFaultmoduleDescriptor);
                    
                    __objFaultmoduleDescriptor._unmarshalCommentList(__comments);
                }
                    
                if (__name.equals((LocaleDescriptor._tagName)))
                {
                    LocaleDescriptor __objLocaleDescriptor = LocaleDescriptor.unmarshal(__e);
                                        __objDevicepanelAdapter.setLocaleDescriptor(__objLocaleDescriptor);
                    
                    __objLocaleDescriptor._unmarshalCommentList(__comments);
                }
                // This reset runs after every element, matched or not. Comments that come before
                // an element with an unknown name are therefore dropped rather than passed on to
                // the following element.
                __comments = null;
            }	// if element
        }	// while

        // any final comments
        __objDevicepanelAdapter._unmarshalBottomCommentList(__comments);

        return __objDevicepanelAdapter;
    }

   /**
     * Validate this object as a DevicepanelAdapter child object
     */
	public ErrorList validate(boolean firstError) {
    
        ErrorList errors = new ErrorList();

        
        // When one of the four required children is missing, an ElementError naming the missing
        // descriptor class is recorded. A present child contributes its own validation errors
        // instead.
        if (_objDeviceLocationParaDescriptor != null) {
            errors.add(_objDeviceLocationParaDescriptor.validate(firstError));
        }
        else {
            // The Class object is resolved on the first missing child and cached in the static
            // field, so later failures reuse it. If two threads race here, each may load it, but
            // both get the same class.
            errors.add(new ElementError(this, (
                        deviceLocationParaDescriptorClass 
                                        == null
                                ? deviceLocationParaDescriptorClass = classForName("com.huawei.ilmt.service.devmap.adapter.xml.DeviceLocationParaDescriptor")
                                : deviceLocationParaDescriptorClass)));
        }

        // With firstError set, validation stops at the first child that produced any error, so at
        // most one child's errors are returned.
        if(firstError && errors.size() > 0)
            return errors;
        
        if (_objDeviceTypenameDescriptor != null) {
            errors.add(_objDeviceTypenameDescriptor.validate(firstError));
        }
        else {
            errors.add(new ElementError(this, (
                        deviceTypenameDescriptorClass 
                                        == null
                                ? deviceTypenameDescriptorClass = classForName("com.huawei.ilmt.service.devmap.adapter.xml.DeviceTypenameDescriptor")
                                : deviceTypenameDescriptorClass)));
        }

        if(firstError && errors.size() > 0)
            return errors;
        
        if (_objDeviceInfoDescriptor != null) {
            errors.add(_objDeviceInfoDescriptor.validate(firstError));
        }
        else {
            errors.add(new ElementError(this, (
                        deviceInfoDescriptorClass 
                                        == null
                                ? deviceInfoDescriptorClass = classForName("com.huawei.ilmt.service.devmap.adapter.xml.DeviceInfoDescriptor")
                                : deviceInfoDescriptorClass)));
        }

        if(firstError && errors.size() > 0)
            return errors;
        
        if (_objPopupmenuDescriptor != null) {
            errors.add(_objPopupmenuDescriptor.validate(firstError));
        }
        else {
            errors.add(new ElementError(this, (
                        popupmenuDescriptorClass 
                                        == null
                                ? popupmenuDescriptorClass = classForName("com.huawei.ilmt.service.devmap.adapter.xml.PopupmenuDescriptor")
                                : popupmenuDescriptorClass)));
        }

        if(firstError && errors.size() > 0)
            return errors;
        
        // The fault module and locale children are optional. Their absence adds no error, and only
        // a present child is validated.
        if (_objFaultmoduleDescriptor != null)
        {
            errors.add(_objFaultmoduleDescriptor.validate(firstError));
            if(firstError && errors.size() > 0)
            return errors;
        }

        if (_objLocaleDescriptor != null)
        {
            errors.add(_objLocaleDescriptor.validate(firstError));
            if(firstError && errors.size() > 0)
            return errors;
        }

        // No errors gives null, not an empty list, so callers must test for null before reading
        // the result.
        return errors.size() == 0 ? null : errors;
    }

   /**
     * Get all children of this XmlObject.
     */
	public List _getChildren() {
    
        // Children are listed in the same fixed order that marshal() writes them, and absent ones
        // are skipped. The result is a new list, so changing it does not change this object.
        List children = new ArrayList();
        
        if(_objDeviceLocationParaDescriptor != null)
            children.add(_objDeviceLocationParaDescriptor);

        if(_objDeviceTypenameDescriptor != null)
            children.add(_objDeviceTypenameDescriptor);

        if(_objDeviceInfoDescriptor != null)
            children.add(_objDeviceInfoDescriptor);

        if(_objPopupmenuDescriptor != null)
            children.add(_objPopupmenuDescriptor);

        if(_objFaultmoduleDescriptor != null)
            children.add(_objFaultmoduleDescriptor);

        if(_objLocaleDescriptor != null)
            children.add(_objLocaleDescriptor);

        return children;
    }
    
   /**
     * Get the tag name for the XmlObject
     */
	public String get_TagName() {
    
        return _tagName;
    }
    
    // Lazily loaded classes reported for missing required children
    static Class deviceLocationParaDescriptorClass;
    
    static Class deviceTypenameDescriptorClass;
    
    static Class deviceInfoDescriptorClass;
    
    static Class popupmenuDescriptorClass;

    // Loads a class by name, turning a missing class into NoClassDefFoundError
    static Class classForName(String className) {
        // Class.forName throws a checked ClassNotFoundException. It is rethrown as
        // NoClassDefFoundError, with the original as its cause, so validate() needs no throws
        // clause.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
