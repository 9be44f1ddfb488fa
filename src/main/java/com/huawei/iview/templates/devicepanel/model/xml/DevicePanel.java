package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.DOMAdapterNotFoundException;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.Outputter;
import com.borland.xml.toolkit.TextElement;
import com.borland.xml.toolkit.XmlObject;
import com.borland.xml.toolkit.XmlUtil;

import java.io.File;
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
 * Binds the device-panel element to one optional child (IsfacilityPanel) and two required children
 * (TypeDescriptor, AssemblyDescriptor). Each child gets a parent link to this object through
 * _setParent. Comments that come before a child in the input are stored on that child, so marshal
 * can write them back in the same place.
 */
public class DevicePanel extends XmlObject {

    /** The XML tag name associated with this object. */
    public static String _tagName = "device-panel";

    /**
     **  Optional, Cardinality=1
     */
    protected IsfacilityPanel _objIsfacilityPanel;

    /**
     **  Required, Cardinality=1
     */
    protected TypeDescriptor _objTypeDescriptor;

    /**
     **  Required, Cardinality=1
     */
    protected AssemblyDescriptor _objAssemblyDescriptor;

    /** Public Id associated with this object. */
    protected String publicId = "device-panel";

    /** System Id associated with this object. */
    protected String systemId = "device-panel";

    /** User-defined outputter object. */
    protected Outputter _outputter = null;

    /* Variables used to reduce the number of redundant Class.forName() calls */
    static Class assemblyDescriptorClass;
    /**
     * typeDescriptorClass and assemblyDescriptorClass hold the Class reported when a required
     * child is missing. validate looks each one up by name on first need and reuses it afterwards,
     * so Class.forName runs at most once per field once the value is stored.
     */
    static Class typeDescriptorClass;

/**********************************************************************
                              METHODS
 **********************************************************************/

    /**
     * Gets the value of objIsfacilityPanel and converts it to its raw text representation.
     * @return Text representation of the specified element, or null if it is absent.
     */
    public String getIsfacilityPanelText() {
        // Null means the element is absent, which is different from an element holding empty text.
        if (_objIsfacilityPanel == null) return null;
        return ((TextElement)_objIsfacilityPanel).getText();

    }

    /**
     * Sets the value of objIsfacilityPanel using the specified text value.
     * If the text parameter is set to null, the element is removed.
     * @param text Text representation of data.
     */
    public void setIsfacilityPanelText(String text) {
        // Null text removes the element entirely. An empty string keeps the element with empty
        // text.
        if (text == null) {
            _objIsfacilityPanel = null;
            return;
        }
        // The existing instance is reused rather than replaced, so callers already holding it see
        // the new text.
        if (_objIsfacilityPanel == null) {
            _objIsfacilityPanel = new IsfacilityPanel();
        }
        ((TextElement)_objIsfacilityPanel).setText(text);
        // The parent link is set on every call, which covers both a new instance and a reused one.
        _objIsfacilityPanel._setParent(this);

    }

    /**
     * Gets the value of objIsfacilityPanel.
     * @return IsfacilityPanel
     */
    public IsfacilityPanel getIsfacilityPanel() {
        return _objIsfacilityPanel;
    }

    /**
     * Sets the value of objIsfacilityPanel to the value of the parameter.
     * If the param is null, the current object is removed.
     * @param obj IsfacilityPanel
     */
    public void setIsfacilityPanel(IsfacilityPanel obj) {
        // The field is assigned first, so null simply clears the slot. Only a non-null child has
        // its parent link set to this panel.
        _objIsfacilityPanel = obj;
        if (obj == null) return;
        obj._setParent(this);
    }

    /**
     * Gets the value of objTypeDescriptor.
     * @return TypeDescriptor
     */
    public TypeDescriptor getTypeDescriptor() {
        return _objTypeDescriptor;
    }

    /**
     * Sets the value of objTypeDescriptor to the value of the parameter.
     * If the param is null, the current object is removed.
     * @param obj TypeDescriptor
     */
    public void setTypeDescriptor(TypeDescriptor obj) {
        // Null is accepted here even though TypeDescriptor is required. After clearing it,
        // validate reports the element as missing and marshal leaves it out.
        _objTypeDescriptor = obj;
        if (obj == null) return;
        obj._setParent(this);
    }

    /**
     * Gets the value of objAssemblyDescriptor.
     * @return AssemblyDescriptor
     */
    public AssemblyDescriptor getAssemblyDescriptor() {
        return _objAssemblyDescriptor;
    }

    /**
     * Sets the value of objAssemblyDescriptor to the value of the parameter.
     * If the param is null, the current object is removed.
     * @param obj AssemblyDescriptor
     */
    public void setAssemblyDescriptor(AssemblyDescriptor obj) {
        // Same rule as setTypeDescriptor: null clears a required child, and validate will then
        // report AssemblyDescriptor as missing.
        _objAssemblyDescriptor = obj;
        if (obj == null) return;
        obj._setParent(this);
    }

    /**
     * Marshals (writes) this object out to an output stream using the current Outputter.
     * @param stream Output stream to be written to
     * @see marshal
     * @see unmarshal
     */
    public void marshal(OutputStream stream) throws java.io.IOException {
        // Uses the stored _outputter as it stands. It is still null unless _setOutputter or one of
        // the _set methods has run, and XmlUtil decides what a null outputter means.
        XmlUtil.writeDocument(stream, marshal(), getPublicId(), getSystemId(), _outputter);
    }

    /**
     * Marshals (writes) this object out to an output stream, using the specified indent value.
     * @param stream Output stream to be written to
     * @param indent String used as a indent unit (i.e., StringUtil.TAB,
     *               3 spaces, etc.)
     * @see marshal
     * @see unmarshal
     */
    public void marshal(OutputStream stream, String indent) throws java.io.IOException {
        // A new Outputter is built for this call only. The stored _outputter is neither used nor
        // changed, so later calls without options do not inherit this indent.
        XmlUtil.writeDocument(stream, marshal(), getPublicId(), getSystemId(), new Outputter(indent));
    }

    /**
     * Marshals (writes) this object out to an output stream, using the specified indent and encoding values.
     * @param stream Output stream to be written to
     * @param indent String used as a indent unit (i.e., StringUtil.TAB,
     *               3 spaces, etc.)
     * @param encoding Encoding scheme, specified in the xml declaration.
     * @see marshal
     * @see unmarshal
     */
    public void marshal(OutputStream stream, String indent, String encoding) throws java.io.IOException {
        // The indent and encoding apply to this call only. The stored _outputter stays as it was.
        XmlUtil.writeDocument(stream, marshal(), getPublicId(), getSystemId(), new Outputter(indent, encoding));
    }

    /**
     * Marshals (writes) this object out to an output stream, using the specified outputting options.
     * @param stream Output stream to be written to
     * @param indent String used as a indent unit (i.e., StringUtil.TAB,
     *               3 spaces, etc.)
     * @param newlines Turns on/off newline output.
     * @param encoding Encoding scheme, specified in the xml declaration.
     * @param printEncoding If true, includes the encoding scheme in the xml declaration.
     * @param printXMLDeclaration If true, includes an xml declaration tag as the first line of the
     * document.
     * @see marshal
     * @see unmarshal
     */
    public void marshal(OutputStream stream, String indent, boolean newlines, String encoding, boolean printEncoding, boolean printXMLDeclaration) throws java.io.IOException {
        XmlUtil.writeDocument(stream, marshal(), getPublicId(), getSystemId(), new Outputter(indent, newlines, encoding, printEncoding, printXMLDeclaration));
    }

    /**
     * Marshals (writes) this object out to an output stream, using the specified Outputter options.
     * @param stream Output stream to be written to
     * @param _outputter Outputter to be used during output writing
     * @see marshal
     * @see unmarshal
     */
    public void marshal(OutputStream stream, Outputter _outputter) throws java.io.IOException {
        // The parameter shadows the field of the same name, so the stored _outputter is ignored
        // and left untouched here.
        XmlUtil.writeDocument(stream, marshal(), getPublicId(), getSystemId(), _outputter);
    }

    /**
     * Marshals (writes) this object out to a file, using the current Outputter.
     * @param fileName String file name to be written to
     * @see marshal
     * @see unmarshal
     */
    public void marshal(String fileName) throws java.io.IOException {
        // This is the file-name form of marshal(OutputStream). It writes with the same stored
        // _outputter, which may be null.
        XmlUtil.writeDocument(fileName, marshal(), getPublicId(), getSystemId(), _outputter);
    }

    /**
     * Marshals (writes) this object out to a file, using the specified indent value.
     * @param fileName String file name to be written to
     * @param indent String used as a indent unit (i.e., StringUtil.TAB,
     *               3 spaces, etc.)
     * @see marshal
     * @see unmarshal
     */
    public void marshal(String fileName, String indent) throws java.io.IOException {
        XmlUtil.writeDocument(fileName, marshal(), getPublicId(), getSystemId(), new Outputter(indent));
    }

    /**
     * Marshals (writes) this object out to a file, using the specified indent and encoding values.
     * @param fileName String file name to be written to
     * @param indent String used as a indent unit (i.e., StringUtil.TAB,
     *               3 spaces, etc.)
     * @param encoding Encoding scheme, specified in the xml declaration.
     * @see marshal
     * @see unmarshal
     */
    public void marshal(String fileName, String indent, String encoding) throws java.io.IOException {
        XmlUtil.writeDocument(fileName, marshal(), getPublicId(), getSystemId(), new Outputter(indent, encoding));
    }

    /**
     * Marshals (writes) this object out to a file, using the specified outputting options.
     * @param fileName String file name to be written to
     * @param indent String used as a indent unit (i.e., StringUtil.TAB,
     *               3 spaces, etc.)
     * @param newlines Turns on/off newline output.
     * @param encoding Encoding scheme, specified in the xml declaration.
     * @param printEncoding If true, includes the encoding scheme in the xml declaration.
     * @param printXMLDeclaration If true, includes an xml declaration tag as the first line of the
     * document.
     * @see marshal
     * @see unmarshal
     */
    public void marshal(String fileName, String indent, boolean newlines, String encoding, boolean printEncoding, boolean printXMLDeclaration) throws java.io.IOException {
        XmlUtil.writeDocument(fileName, marshal(), getPublicId(), getSystemId(), new Outputter(indent, newlines, encoding, printEncoding, printXMLDeclaration));
    }

    /**
     * Marshals (writes) this object out to a file, using the specified Outputter options.
     * @param fileName String file name to be written to
     * @param _outputter Outputter to be used during output writing
     * @see marshal
     * @see unmarshal
     */
    public void marshal(String fileName, Outputter _outputter) throws java.io.IOException {
        // The parameter shadows the field, so the stored _outputter plays no part in this write.
        XmlUtil.writeDocument(fileName, marshal(), getPublicId(), getSystemId(), _outputter);
    }

    /**
     * Marshals (writes) this object out to a File using the current Outputter.
     * @param file The object to output to
     * @see marshal
     * @see unmarshal
     */
    public void marshal(File file) throws java.io.IOException {
        // Writes with the stored _outputter, the same as the other forms that take no options.
        XmlUtil.writeDocument(file, marshal(), getPublicId(), getSystemId(), _outputter);
    }

    /**
     * Marshals (writes) this object out to a File, using the specified indent value.
     * @param file The object to output to
     * @param indent String used as a indent unit (i.e., StringUtil.TAB,
     *               3 spaces, etc.)
     * @see marshal
     * @see unmarshal
     */
    public void marshal(File file, String indent) throws java.io.IOException {
        XmlUtil.writeDocument(file, marshal(), getPublicId(), getSystemId(), new Outputter(indent));
    }

    /**
     * Marshals (writes) this object out to a File, using the specified indent and encoding values.
     * @param file The object to output to
     * @param indent String used as a indent unit (i.e., StringUtil.TAB,
     *               3 spaces, etc.)
     * @param encoding Encoding scheme, specified in the xml declaration.
     * @see marshal
     * @see unmarshal
     */
    public void marshal(File file, String indent, String encoding) throws java.io.IOException {
        XmlUtil.writeDocument(file, marshal(), getPublicId(), getSystemId(), new Outputter(indent, encoding));
    }

    /**
     * Marshals (writes) this object out to a File, using the specified outputting options.
     * @param file The object to output to
     * @param indent String used as a indent unit (i.e., StringUtil.TAB,
     *               3 spaces, etc.)
     * @param newlines Turns on/off newline output.
     * @param encoding Encoding scheme, specified in the xml declaration.
     * @param printEncoding If true, includes the encoding scheme in the xml declaration.
     * @param printXMLDeclaration If true, includes an xml declaration tag as the first line of the
     * document.
     * @see marshal
     * @see unmarshal
     */
    public void marshal(File file, String indent, boolean newlines, String encoding, boolean printEncoding, boolean printXMLDeclaration) throws java.io.IOException {
        XmlUtil.writeDocument(file, marshal(), getPublicId(), getSystemId(), new Outputter(indent, newlines, encoding, printEncoding, printXMLDeclaration));
    }

    /**
     * Marshals (writes) this object out to a File, using the specified Outputter options.
     * @param file The object to output to
     * @param _outputter Outputter to be used during output writing
     * @see marshal
     * @see unmarshal
     */
    public void marshal(File file, Outputter _outputter) throws java.io.IOException {
        // The given Outputter shadows the field and is used for this write alone.
        XmlUtil.writeDocument(file, marshal(), getPublicId(), getSystemId(), _outputter);
    }

    /**
     * Marshals (writes) this object out to a character stream, using the current Outputter.
     * @param writer Character output writer to be written to
     * @see marshal
     * @see unmarshal
     */
    public void marshal(Writer writer) throws java.io.IOException {
        // Writes with the stored _outputter, the same as the other forms that take no options.
        XmlUtil.writeDocument(writer, marshal(), getPublicId(), getSystemId(), _outputter);
    }

    /**
     * Marshals (writes) this object out to a character stream, using the specified indent value.
     * @param writer Character output writer to be written to
     * @param indent String used as a indent unit (i.e., StringUtil.TAB,
     *               3 spaces, etc.)
     * @see marshal
     * @see unmarshal
     */
    public void marshal(Writer writer, String indent) throws java.io.IOException {
        XmlUtil.writeDocument(writer, marshal(), getPublicId(), getSystemId(), new Outputter(indent));
    }

    /**
     * Marshals (writes) this object out to a character stream, using the specified indent and encoding values.
     * @param writer Character output writer to be written to
     * @param indent String used as a indent unit (i.e., StringUtil.TAB,
     *               3 spaces, etc.)
     * @param encoding Encoding scheme, specified in the xml declaration.
     * @see marshal
     * @see unmarshal
     */
    public void marshal(Writer writer, String indent, String encoding) throws java.io.IOException {
        XmlUtil.writeDocument(writer, marshal(), getPublicId(), getSystemId(), new Outputter(indent, encoding));
    }

    /**
     * Marshals (writes) this object out to a character stream, using the specified outputting options.
     * @param writer Character output writer to be written to
     * @param indent String used as a indent unit (i.e., StringUtil.TAB,
     *               3 spaces, etc.)
     * @param newlines Turns on/off newline output.
     * @param encoding Encoding scheme, specified in the xml declaration.
     * @param printEncoding If true, includes the encoding scheme in the xml declaration.
     * @param printXMLDeclaration If true, includes an xml declaration tag as the first line of the
     * document.
     * @see marshal
     * @see unmarshal
     */
    public void marshal(Writer writer, String indent, boolean newlines, String encoding, boolean printEncoding, boolean printXMLDeclaration) throws java.io.IOException {
        XmlUtil.writeDocument(writer, marshal(), getPublicId(), getSystemId(), new Outputter(indent, newlines, encoding, printEncoding, printXMLDeclaration));
    }

    /**
     * Marshals (writes) this object out to a character stream, using the specified Outputter options.
     * @param writer Character output writer to be written to
     * @param _outputter Outputter to be used during output writing
     * @see marshal
     * @see unmarshal
     */
    public void marshal(Writer writer, Outputter _outputter) throws java.io.IOException {
        // The given Outputter shadows the field and is used for this write alone.
        XmlUtil.writeDocument(writer, marshal(), getPublicId(), getSystemId(), _outputter);
    }

    /**
     * Unmarshals (reads) this object in from an input stream.
     * The document is validated if validate is set to true.
     * @param stream The object input stream from which to read data.
     * @param systemId The system id url from which to resolve relative schema locations.  Ignored for document
     *                 based schemas and not needed if no relative schema path is provided.
     * @param validate True if the resource should be validated.
     * @param entityResolver A custom EntityResolver implementation
     * @param dtdHandler A custom JAXP DTDHandler implementation
     * @param errorHandler A custom JAXP ErrorHandler implementation
     * @see marshal
     * @see unmarshal
     */
    public static DevicePanel unmarshal(InputStream stream, String systemId, boolean validate, EntityResolver entityResolver, DTDHandler dtdHandler, ErrorHandler errorHandler) {
        // The systemId parameter only guides parsing. The returned object keeps its default
        // publicId and systemId, not this value.
        Element rootElement = XmlUtil.getDocRootElement(stream, systemId, validate, entityResolver, dtdHandler, errorHandler);
        // Every reading overload ends in unmarshal(Element), so the child mapping and the comment
        // handling are written only once.
        return unmarshal(rootElement);
    }

    /**
     * Unmarshals (reads) this object in from an input stream.
     * The document is validated if validate is set to true.
     * @param stream The object input stream from which to read data.
     * @param systemId The system id url from which to resolve relative schema locations.  Ignored for document
     *                 based schemas and not needed if no relative schema path is provided.
     * @param validate True if the resource should be validated.
     * @throws DOMAdapterNotFoundException Thrown if there are problems with the underlying DOM implementation
     * @see marshal
     * @see unmarshal
     */
    public static DevicePanel unmarshal(InputStream stream, String systemId, boolean validate) throws DOMAdapterNotFoundException {
        // The validate flag asks XmlUtil to validate while parsing. validate(boolean) is never
        // called, so a missing required child is not reported by this method.
        Element rootElement = XmlUtil.getDocRootElement(stream, systemId, validate);
        return unmarshal(rootElement);
    }

    /**
     * Unmarshals (reads) this object in from an input stream.
     * The document is not validated.
     * @param stream The object input stream from which to read data.
     * @see marshal
     * @see unmarshal
     */
    public static DevicePanel unmarshal(InputStream stream) {
        // No validation at all: a document lacking both required children still yields an object,
        // with those fields null.
        Element rootElement = XmlUtil.getDocRootElement(stream);
        return unmarshal(rootElement);
    }

    /**
     * Unmarshals (reads) this object in from a file.
     * The document is validated if validate is set to true.
     * @param file The file from which to read data.
     * @param systemId The system id url from which to resolve relative schema locations.  Ignored for document
     *                 based schemas and not needed if no relative schema path is provided.
     * @param validate True if the resource should be validated.
     * @param entityResolver A custom EntityResolver implementation
     * @param dtdHandler A custom JAXP DTDHandler implementation
     * @param errorHandler A custom JAXP ErrorHandler implementation
     * @see marshal
     * @see unmarshal
     */
    public static DevicePanel unmarshal(File file, String systemId, boolean validate, EntityResolver entityResolver, DTDHandler dtdHandler, ErrorHandler errorHandler) {
        Element rootElement = XmlUtil.getDocRootElement(file, systemId, validate, entityResolver, dtdHandler, errorHandler);
        return unmarshal(rootElement);
    }

    /**
     * Unmarshals (reads) this object in from a file.
     * The document is validated if validate is set to true.
     * @param file The file from which to read data.
     * @param systemId The system id url from which to resolve relative schema locations.  Ignored for document
     *                 based schemas and not needed if no relative schema path is provided.
     * @param validate True if the resource should be validated.
     * @throws DOMAdapterNotFoundException Thrown if there are problems with the underlying DOM implementation
     * @see marshal
     * @see unmarshal
     */
    public static DevicePanel unmarshal(File file, String systemId, boolean validate) throws DOMAdapterNotFoundException {
        // This form declares DOMAdapterNotFoundException, whereas the six-argument form declares
        // no checked exception.
        Element rootElement = XmlUtil.getDocRootElement(file, systemId, validate);
        return unmarshal(rootElement);
    }

    /**
     * Unmarshals (reads) this object in from a file.
     * The document is not validated.
     * @param file The file from which to read data.
     * @see marshal
     * @see unmarshal
     */
    public static DevicePanel unmarshal(File file) {
        Element rootElement = XmlUtil.getDocRootElement(file);
        return unmarshal(rootElement);
    }

    /**
     * Unmarshal (reads) this object from XML data represented by a String.
     * The document is validated if the validate property is set to true.
     */
    public static DevicePanel unmarshal(String xmlData, String systemId, boolean validate, EntityResolver entityResolver, DTDHandler dtdHandler, ErrorHandler errorHandler) {
        // The XML text itself is parsed here. systemId is not the document content but only a base
        // for resolving relative locations.
        Element rootElement = XmlUtil.getDocRootElement(xmlData, systemId, validate, entityResolver, dtdHandler, errorHandler);
        return unmarshal(rootElement);
    }

    /**
     * Unmarshal (reads) this object from XML data represented by a String.
     * The document is validated if the validate property is set to true.
     */
    public static DevicePanel unmarshal(String xmlData, String systemId, boolean validate) throws DOMAdapterNotFoundException {
        Element rootElement = XmlUtil.getDocRootElement(xmlData, systemId, validate);
        
        return unmarshal(rootElement);
    }

    /**
     * Unmarshal (reads) this object from XML data represented by a String.
     * The document is not validated.
     */
    public static DevicePanel unmarshal(String xmlData) {
        Element rootElement = XmlUtil.getDocRootElement(xmlData);
        return unmarshal(rootElement);
    }

    /**
     * Unmarshals (reads) this object in from a URL.
     * The document is validated if validate is set to true.
     * @param url The URL from which to read data.
     * @param systemId The system id url from which to resolve relative schema locations.  Ignored for document
     *                 based schemas and not needed if no relative schema path is provided.
     * @param validate True if the resource should be validated.
     * @param entityResolver A custom EntityResolver implementation
     * @param dtdHandler A custom JAXP DTDHandler implementation
     * @param errorHandler A custom JAXP ErrorHandler implementation
     * @see marshal
     * @see unmarshal
     */
    public static DevicePanel unmarshal(URL url, String systemId, boolean validate, EntityResolver entityResolver, DTDHandler dtdHandler, ErrorHandler errorHandler) {
        Element rootElement = XmlUtil.getDocRootElement(url, systemId, validate, entityResolver, dtdHandler, errorHandler);
        return unmarshal(rootElement);
    }

    /**
     * Unmarshals (reads) this object in from a URL.
     * The document is validated if validate is set to true.
     * @param url The URL from which to read data.
     * @param systemId The system id url from which to resolve relative schema locations.  Ignored for document
     *                 based schemas and not needed if no relative schema path is provided.
     * @param validate True if the resource should be validated.
     * @throws DOMAdapterNotFoundException Thrown if there are problems with the underlying DOM implementation
     * @see marshal
     * @see unmarshal
     */
    public static DevicePanel unmarshal(URL url, String systemId, boolean validate) throws DOMAdapterNotFoundException {
        Element rootElement = XmlUtil.getDocRootElement(url, systemId, validate);
        return unmarshal(rootElement);
    }

    /**
     * Unmarshals (reads) this object in from a URL.
     * The document is not validated.
     * @param url The URL from which to read data.
     * @see marshal
     * @see unmarshal
     */
    public static DevicePanel unmarshal(URL url) {
        // Reading and parsing failures are left to XmlUtil. This method adds no handling of its
        // own.
        Element rootElement = XmlUtil.getDocRootElement(url);
        return unmarshal(rootElement);
    }

    /**
     * Unmarshals (reads) this object in from a Reader.
     * The document is validated if validate is set to true.
     * @param reader The Reader from which to read data.
     * @param systemId The system id url from which to resolve relative schema locations.  Ignored for document
     *                 based schemas and not needed if no relative schema path is provided.
     * @param validate True if the resource should be validated.
     * @param entityResolver A custom EntityResolver implementation
     * @param dtdHandler A custom JAXP DTDHandler implementation
     * @param errorHandler A custom JAXP ErrorHandler implementation
     * @see marshal
     * @see unmarshal
     */
    public static DevicePanel unmarshal(Reader reader, String systemId, boolean validate, EntityResolver entityResolver, DTDHandler dtdHandler, ErrorHandler errorHandler) {
        Element rootElement = XmlUtil.getDocRootElement(reader, systemId, validate, entityResolver, dtdHandler, errorHandler);
        return unmarshal(rootElement);
    }

    /**
     * Unmarshals (reads) this object in from a Reader.
     * The document is not validated.
     * @param reader The Reader from which to read data.
     * @see marshal
     * @see unmarshal
     */
    public static DevicePanel unmarshal(Reader reader) {
        Element rootElement = XmlUtil.getDocRootElement(reader);
        return unmarshal(rootElement);
    }

    /**
     * Sets the user-configurable outputter object.  This enables greater control over the
     * text output (indent string, use of newlines, etc).
     */
    public void _setOutputter(Outputter _outputter) {
        // Replaces every earlier indent, newline and encoding setting in one step. After passing
        // null, the next _set method starts again from a default Outputter.
        this._outputter = _outputter;
    }

    /**
     * Gets the user-configurable outputter object.  This enables greater control over the
     * text output (indent string, use of newlines, etc).
     */
    public Outputter _getOutputter() {
        return _outputter;
    }

    /**
     * Sets the _outputter's indent string to the value of _indent.
     * If currently no Outputter available, default Outputter created, then indent string set.
     */
    public void _setIndent(String _indent) {
        // The Outputter is created lazily so every setter adjusts the same instance and earlier
        // settings survive. For example, _setIndent followed by _setNewlines(false) keeps both
        // settings.
        if (_outputter == null) _outputter = new Outputter();
        _outputter.setIndent(_indent);
    }

    /**
     * Sets the _outputter's indent string size.
     * If currently no Outputter available, default Outputter created, then indent string size set.
     */
    public void _setIndentSize(int _indentsize) {
        // Like _setIndent, this only adjusts the shared instance. Call order decides which setting
        // is applied last.
        if (_outputter == null) _outputter = new Outputter();
        _outputter.setIndentSize(_indentsize);
    }

    /**
     * Sets the _outputter's newline flag.
     * If currently no Outputter available, default Outputter created, then newline flag is set.
     */
    public void _setNewlines(boolean _newlines) {
        if (_outputter == null) _outputter = new Outputter();
        _outputter.setNewlines(_newlines);
    }

    /**
     * Sets the _outputter's encoding property.
     * If currently no Outputter available, default Outputter created, then encoding property set.
     */
    public void _setEncoding(String _encoding) {
        if (_outputter == null) _outputter = new Outputter();
        _outputter.setEncoding(_encoding);
    }

    /**
     * Sets the _outputter's printEncoding property.
     * If currently no Outputter available, default Outputter created, then printEncoding property set.
     */
    public void _setPrintEncoding(boolean _printEncoding) {
        if (_outputter == null) _outputter = new Outputter();
        _outputter.setPrintEncoding(_printEncoding);
    }

    /**
     * Sets the _outputter's printXMLDeclaration property.
     * If currently no Outputter available, default Outputter created, then printXMLDeclaration property set.
     */
    public void _setPrintXMLDeclaration(boolean _printXMLDeclaration) {
        if (_outputter == null) _outputter = new Outputter();
        _outputter.setPrintXMLDeclaration(_printXMLDeclaration);
    }

    /**
     * Gets the XML DOCTYPE declaration's PUBLIC attibute associated with this instance document.
     */
    public String getPublicId() {
        // Defaults to "device-panel" and is passed as the DOCTYPE public id by every marshal
        // overload that writes a document.
        return publicId;
    }

    /**
     * Sets the XML DOCTYPE declaration's PUBLIC attibute associated with this instance document.
     */
    public void setPublicId(String _publicId) {
        // Affects only later marshal calls. unmarshal never sets this value, so an object that was
        // read keeps the default.
        publicId = _publicId;
    }

    /**
     * Gets the XML DOCTYPE declaration's SYSTEM attibute associated with this instance document.
     */
    public String getSystemId() {
        return systemId;
    }

    /**
     * Sets the XML DOCTYPE declaration's SYSTEM attibute associated with this instance document.
     */
    public void setSystemId(String _systemId) {
        // Like setPublicId, this changes only what later writes put in the DOCTYPE. It has no
        // effect on parsing.
        systemId = _systemId;
    }

    /**
     * Marshals (writes) the contents of this object into its structural elements.
     * Primarily used internally, but may be used for debugging purposes.
     */
    public Element marshal() {
        // The element name comes from get_TagName. Children are written in a fixed order,
        // isfacility panel, then type descriptor, then assembly descriptor, whatever order they
        // were read in.
        Element element = new Element(get_TagName());

        // Marshal all fields
        if (_objIsfacilityPanel != null) {
            // Each child's stored comments are written immediately before it, which restores where
            // they stood in the input.
            element.addComment(_objIsfacilityPanel._marshalCommentList());
        
            element.addContent(((TextElement)_objIsfacilityPanel).marshal());
        }

        // A missing required child is simply left out of the output. Only validate reports that it
        // is missing.
        if (_objTypeDescriptor != null) {
            element.addComment(_objTypeDescriptor._marshalCommentList());
        
            element.addContent(_objTypeDescriptor.marshal());
        }

        if (_objAssemblyDescriptor != null) {
            element.addComment(_objAssemblyDescriptor._marshalCommentList());
        
            element.addContent(_objAssemblyDescriptor.marshal());
        }

        // Bottom comments come last, after every child, which is where unmarshal collected them.
        element.addComment(this._marshalBottomCommentList());
        return element;
    }

    /**
     * Unmarshals (reads) the contents of the specified XML element.
     * Primarily used internally, but may be used for debugging purposes.
     * @param element An Element object containing fields (structural elements)
     * which makeup the datatype.
     */
    public static DevicePanel unmarshal(Element element) {
        // A null element yields null, so every reading overload returns null when no root element
        // is obtained. The root's own name is never compared with _tagName; only its children are
        // matched.
        if (element == null) return null;
        DevicePanel object = new DevicePanel();
        Element xmlobj;
        String _elemName;

        // Iterate through any child elements of the element
        ArrayList savedComments = null;
        // Child objects arrive in document order. Comments are buffered until the next element so
        // they can be attached to it.
        java.util.Iterator $children = element.getChildObjects().iterator();
        Object child;
        while ($children.hasNext()) {
          child = $children.next();
          if (child instanceof Comment) {
            // Save the child-node comment found in the list of comments
            if (savedComments == null) {
              // The list is created only when a comment appears, so input without comments
              // allocates nothing.
              savedComments = new ArrayList(2);
            }
            savedComments.add(child);

          } else if (child instanceof Element) {
            // Process the child-node element.

            xmlobj = (Element)child;
            // Names are matched exactly and case-sensitively. An unmatched element is skipped, and
            // the comments buffered before it are dropped along with it, because the buffer is
            // cleared after every element.
            _elemName = xmlobj.getName();


            /*
             Optional
             */
            if (_elemName.equals(IsfacilityPanel._tagName)) {
                IsfacilityPanel obj;
                obj = IsfacilityPanel.unmarshal(xmlobj);
                // If this tag occurs more than once, each later occurrence replaces the earlier
                // one, so the last one wins.
                object.setIsfacilityPanel(obj);

                // handle any comments
                obj._unmarshalCommentList(savedComments);
            }

            /*
             Required
             */
            if (_elemName.equals(TypeDescriptor._tagName)) {
                TypeDescriptor obj;
                obj = TypeDescriptor.unmarshal(xmlobj);
                // The last type-descriptor element wins, the same as for the optional child.
                object.setTypeDescriptor(obj);

                // handle any comments
                obj._unmarshalCommentList(savedComments);
            }

            /*
             Required
             */
            if (_elemName.equals(AssemblyDescriptor._tagName)) {
                AssemblyDescriptor obj;
                obj = AssemblyDescriptor.unmarshal(xmlobj);
                // The last assembly-descriptor element wins. Comments before it are attached to
                // it.
                object.setAssemblyDescriptor(obj);

                // handle any comments
                obj._unmarshalCommentList(savedComments);
            }

            // Throw away any previously saved comments
            savedComments = null;
          }
        }

        // handle any bottom comments found before the end of the document
        object._unmarshalBottomCommentList(savedComments);


        // Required children may still be null in the returned object. Only validate checks for
        // them.
        return object;
    }

    /**
     * Validates the contents of this object and all child objects.
     * @param stopOnFirst Set true to return as soon as a validation error is found.
     * @return List of validation errors for this and any child objects, or null if there are none.
     */
     public ErrorList validate(boolean stopOnFirst) {
        // Errors from all children are gathered into one list. The optional child is checked only
        // when it is present.
        ErrorList v = new ErrorList();


        // Validate the contents of the _objIsfacilityPanel object.
        if (_objIsfacilityPanel != null) {
            v.add(_objIsfacilityPanel.validate(stopOnFirst));
            // With stopOnFirst, the first non-empty result returns the list at once and the
            // remaining children are not checked.
            if (stopOnFirst && v.size() > 0) return v;
        }

        // Validate the contents of the _objTypeDescriptor object.
        if (_objTypeDescriptor != null) /* Not Optional */
            v.add(_objTypeDescriptor.validate(stopOnFirst));
        else
            v.add(new ElementError(this, typeDescriptorClass == null ? typeDescriptorClass = classForName("com.huawei.iview.templates.devicepanel.model.xml.TypeDescriptor") : typeDescriptorClass));
 


        // A missing TypeDescriptor adds one ElementError naming its class. With stopOnFirst, that
        // ends the check before AssemblyDescriptor is looked at.
        if (stopOnFirst && v.size() > 0) return v;

        // Validate the contents of the _objAssemblyDescriptor object.
        if (_objAssemblyDescriptor != null) /* Not Optional */
            v.add(_objAssemblyDescriptor.validate(stopOnFirst));
        else
            v.add(new ElementError(this, assemblyDescriptorClass == null ? assemblyDescriptorClass = classForName("com.huawei.iview.templates.devicepanel.model.xml.AssemblyDescriptor") : assemblyDescriptorClass));
 


        if (stopOnFirst && v.size() > 0) return v;

        // An empty list is turned into null, so callers test for null rather than for size zero.
        // For example, both required children present and valid gives null; both missing gives two
        // ElementErrors, or one when stopOnFirst is set.
        return (v.size() == 0) ? null : v;
    }

    /**
     * Look for inner children.
     * @return List of children.
     */
    public List _getChildren() {
        // A new list is built on every call, in the same order marshal uses. Absent children are
        // left out, so the size ranges from 0 to 3, and changing the list does not change this
        // panel.
        List children = new ArrayList();

        // Include child _objIsfacilityPanel element.
        if (_objIsfacilityPanel != null) {
            children.add(_objIsfacilityPanel);
        }


        // Include child _objTypeDescriptor element.
        if (_objTypeDescriptor != null) {
            children.add(_objTypeDescriptor);
        }

        // Include child _objAssemblyDescriptor element.
        if (_objAssemblyDescriptor != null) {
            children.add(_objAssemblyDescriptor);
        }


        return children;
    }


    /**
     * Instance accessor for the static tag name. marshal uses it as the element name.
     */
    public String get_TagName() {
        return _tagName;
    }

    /* Loads a class by name, rethrowing a missing class as NoClassDefFoundError. */
    static Class classForName(String className) {
        // Turns the checked ClassNotFoundException into NoClassDefFoundError, which is an Error,
        // so validate needs no throws clause. A class missing at run time therefore ends
        // validation with that error instead of producing a report entry.
        try {
           return Class.forName(className);
        } catch(ClassNotFoundException exc) {
           throw new NoClassDefFoundError(exc.getMessage());
        }
    }


}
