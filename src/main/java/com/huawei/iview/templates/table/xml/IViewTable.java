package com.huawei.iview.templates.table.xml;

/**
 * Root of an iViewTable document. Holds the optional IViewTableProperties and IViewTableCallbacks
 * children and the settings used when writing the whole document.
 */
public class IViewTable extends com.borland.xml.toolkit.XmlObject {
	public static String _tagName = "iViewTable";
	protected IViewTableProperties _objIViewTableProperties;
	protected IViewTableCallbacks _objIViewTableCallbacks;
	/**
	 * Both ids default to "iViewTable" and are passed to every writeDocument call below. Change
	 * them with setPublicId and setSystemId before marshaling.
	 */
	protected String publicId = "iViewTable";
	protected String systemId = "iViewTable";
	/**
	 * Stays null until _setOutputter or one of the _setIndent-style setters runs. Only the marshal
	 * overloads that take no formatting arguments use it.
	 */
	protected com.borland.xml.toolkit.Outputter _outputter = null;

	public IViewTableProperties getIViewTableProperties() {
		return _objIViewTableProperties;

	}

	public void setIViewTableProperties(IViewTableProperties objIViewTableProperties) {
		_objIViewTableProperties = objIViewTableProperties;
		if (_objIViewTableProperties == null) {
			return;
		}

		_objIViewTableProperties._setParent(this);
	}

	public IViewTableCallbacks getIViewTableCallbacks() {
		return _objIViewTableCallbacks;

	}

	public void setIViewTableCallbacks(IViewTableCallbacks objIViewTableCallbacks) {
		_objIViewTableCallbacks = objIViewTableCallbacks;
		if (_objIViewTableCallbacks == null) {
			return;
		}

		_objIViewTableCallbacks._setParent(this);
	}

	/**
	 * Marshal current XmlObject to OutputStream.
	 **/
	public void marshal(java.io.OutputStream out) throws java.io.IOException {
		// Uses the stored _outputter, passed as null when no formatting was set. The stream is not
		// closed here; any closing is left to writeDocument.
		com.borland.xml.toolkit.XmlUtil.writeDocument(out, this.marshal(), getPublicId(), getSystemId(), _outputter);
	}

	/**
	 * Marshal current XmlObject to OutputStream, supply a Outputter setting for call to <b>Outputter</b> constructor as
	 * follows: <BR>
	 * <code>new Outputter(indent);</code>
	 **/
	public void marshal(java.io.OutputStream out, String indent) throws java.io.IOException {
		// Builds a fresh Outputter for this call only; the stored _outputter is neither used nor
		// changed.
		com.borland.xml.toolkit.XmlUtil.writeDocument(out, this.marshal(), getPublicId(), getSystemId(), new com.borland.xml.toolkit.Outputter(indent));
	}

	/**
	 * Marshal current XmlObject to OutputStream supply a Outputter setting for call to <b>Outputter</b> constructor as
	 * follows: <BR>
	 * <code>new Outputter(indent, encoding);</code>
	 **/
	public void marshal(java.io.OutputStream out, String indent, String encoding) throws java.io.IOException {
		com.borland.xml.toolkit.XmlUtil.writeDocument(out, this.marshal(), getPublicId(), getSystemId(), new com.borland.xml.toolkit.Outputter(indent, encoding));
	}

	/**
	 * Marshal current XmlObject to OutputStream, supply a Outputter setting for call to <b>Outputter</b> constructor as
	 * follows: <BR>
	 * <code>new Outputter(indent, newlines, encoding, printEncoding, printXMLDeclaration);</code>
	 **/
	public void marshal(java.io.OutputStream out, String indent, boolean newlines, String encoding, boolean printEncoding, boolean printXMLDeclaration)
			throws java.io.IOException {
		com.borland.xml.toolkit.XmlUtil.writeDocument(out, this.marshal(), getPublicId(), getSystemId(), new com.borland.xml.toolkit.Outputter(indent, newlines,
				encoding, printEncoding, printXMLDeclaration));
	}

	/**
	 * marshal current XmlObject to a OutputStream, supply a Outputter object for indent.
	 **/
	public void marshal(java.io.OutputStream out, com.borland.xml.toolkit.Outputter outputter) throws java.io.IOException {
		// The given Outputter is used as is and not stored, so later marshal calls without one
		// still use _outputter.
		com.borland.xml.toolkit.XmlUtil.writeDocument(out, this.marshal(), getPublicId(), getSystemId(), outputter);
	}

	/**
	 * Marshal current XmlObject to file.
	 **/
	public void marshal(String out) throws java.io.IOException {
		// Writes to the target named by the String, using the stored _outputter and the current
		// public and system ids.
		com.borland.xml.toolkit.XmlUtil.writeDocument(out, this.marshal(), getPublicId(), getSystemId(), _outputter);
	}

	/**
	 * Marshal current XmlObject to file, supply a Outputter setting for call to <b>Outputter</b> constructor as follows: <BR>
	 * <code>new Outputter(indent);</code>
	 **/
	public void marshal(String out, String indent) throws java.io.IOException {
		com.borland.xml.toolkit.XmlUtil.writeDocument(out, this.marshal(), getPublicId(), getSystemId(), new com.borland.xml.toolkit.Outputter(indent));
	}

	/**
	 * Marshal current XmlObject to file, supply a Outputter setting for call to <b>Outputter</b> constructor as follows: <BR>
	 * <code>new Outputter(indent, encoding);</code>
	 **/
	public void marshal(String out, String indent, String encoding) throws java.io.IOException {
		com.borland.xml.toolkit.XmlUtil.writeDocument(out, this.marshal(), getPublicId(), getSystemId(), new com.borland.xml.toolkit.Outputter(indent, encoding));
	}

	/**
	 * Marshal current XmlObject to file, supply a Outputter setting for call to <b>Outputter</b> constructor as follows: <BR>
	 * <code>new Outputter(indent, newlines, encoding, printEncoding, printXMLDeclaration);</code>
	 **/
	public void marshal(String out, String indent, boolean newlines, String encoding, boolean printEncoding, boolean printXMLDeclaration)
			throws java.io.IOException {
		com.borland.xml.toolkit.XmlUtil.writeDocument(out, this.marshal(), getPublicId(), getSystemId(), new com.borland.xml.toolkit.Outputter(indent, newlines,
				encoding, printEncoding, printXMLDeclaration));
	}

	/**
	 * marshal current XmlObject to a file, supply a Outputter object for indent.
	 **/
	public void marshal(String out, com.borland.xml.toolkit.Outputter outputter) throws java.io.IOException {
		com.borland.xml.toolkit.XmlUtil.writeDocument(out, this.marshal(), getPublicId(), getSystemId(), outputter);
	}

	/**
	 * Marshal current XmlObject to file.
	 **/
	public void marshal(java.io.File out) throws java.io.IOException {
		com.borland.xml.toolkit.XmlUtil.writeDocument(out, this.marshal(), getPublicId(), getSystemId(), _outputter);
	}

	/**
	 * Marshal current XmlObject to file, supply a Outputter setting for call to <b>Outputter</b> constructor as follows: <BR>
	 * <code>new Outputter(indent);</code>
	 **/
	public void marshal(java.io.File out, String indent) throws java.io.IOException {
		com.borland.xml.toolkit.XmlUtil.writeDocument(out, this.marshal(), getPublicId(), getSystemId(), new com.borland.xml.toolkit.Outputter(indent));
	}

	/**
	 * Marshal current XmlObject to file, supply a Outputter setting for call to <b>Outputter</b> constructor as follows: <BR>
	 * <code>new Outputter(indent, encoding);</code>
	 **/
	public void marshal(java.io.File out, String indent, String encoding) throws java.io.IOException {
		com.borland.xml.toolkit.XmlUtil.writeDocument(out, this.marshal(), getPublicId(), getSystemId(), new com.borland.xml.toolkit.Outputter(indent, encoding));
	}

	/**
	 * Marshal current XmlObject to file, supply a Outputter setting for call to <b>Outputter</b> constructor as follows: <BR>
	 * <code>new Outputter(indent, newlines, encoding, printEncoding, printXMLDeclaration);</code>
	 **/
	public void marshal(java.io.File out, String indent, boolean newlines, String encoding, boolean printEncoding, boolean printXMLDeclaration)
			throws java.io.IOException {
		com.borland.xml.toolkit.XmlUtil.writeDocument(out, this.marshal(), getPublicId(), getSystemId(), new com.borland.xml.toolkit.Outputter(indent, newlines,
				encoding, printEncoding, printXMLDeclaration));
	}

	/**
	 * marshal current XmlObject to a file, supply a Outputter object for indent.
	 **/
	public void marshal(java.io.File out, com.borland.xml.toolkit.Outputter outputter) throws java.io.IOException {
		com.borland.xml.toolkit.XmlUtil.writeDocument(out, this.marshal(), getPublicId(), getSystemId(), outputter);
	}

	/**
	 * Marshal current XmlObject to Writer.
	 **/
	public void marshal(java.io.Writer out) throws java.io.IOException {
		com.borland.xml.toolkit.XmlUtil.writeDocument(out, this.marshal(), getPublicId(), getSystemId(), _outputter);
	}

	/**
	 * Marshal current XmlObject to Writer, supply a Outputter setting for call to <b>Outputter</b> constructor as follows: <BR>
	 * <code>new Outputter(indent);</code>
	 **/
	public void marshal(java.io.Writer out, String indent) throws java.io.IOException {
		com.borland.xml.toolkit.XmlUtil.writeDocument(out, this.marshal(), getPublicId(), getSystemId(), new com.borland.xml.toolkit.Outputter(indent));
	}

	/**
	 * Marshal current XmlObject to Writer, supply a Outputter setting for call to <b>Outputter</b> constructor as follows: <BR>
	 * <code>new Outputter(indent, encoding);</code>
	 **/
	public void marshal(java.io.Writer out, String indent, String encoding) throws java.io.IOException {
		com.borland.xml.toolkit.XmlUtil.writeDocument(out, this.marshal(), getPublicId(), getSystemId(), new com.borland.xml.toolkit.Outputter(indent, encoding));
	}

	/**
	 * Marshal current XmlObject to Writer, supply a Outputter setting for call to <b>Outputter</b> constructor as follows: <BR>
	 * <code>new Outputter(indent, newlines, encoding, printEncoding, printXMLDeclaration);</code>
	 **/
	public void marshal(java.io.Writer out, String indent, boolean newlines, String encoding, boolean printEncoding, boolean printXMLDeclaration)
			throws java.io.IOException {
		com.borland.xml.toolkit.XmlUtil.writeDocument(out, this.marshal(), getPublicId(), getSystemId(), new com.borland.xml.toolkit.Outputter(indent, newlines,
				encoding, printEncoding, printXMLDeclaration));
	}

	/**
	 * marshal current XmlObject to a Writer, supply a Outputter object for indent.
	 **/
	public void marshal(java.io.Writer out, com.borland.xml.toolkit.Outputter outputter) throws java.io.IOException {
		com.borland.xml.toolkit.XmlUtil.writeDocument(out, this.marshal(), getPublicId(), getSystemId(), outputter);
	}

	/**
	 * Unmarshal XmlDocument of type IViewTable from java.io.InputStream.
	 **/
	public static IViewTable unmarshal(java.io.InputStream in, String encoding, boolean validate, org.xml.sax.EntityResolver entityResolver,
			org.xml.sax.DTDHandler dtdHandler, org.xml.sax.ErrorHandler errorHandler) {
		// All unmarshal overloads parse to the root element and hand it to unmarshal(Element). The
		// root's tag name is never compared with _tagName, so any root is accepted and only
		// children with the two known names are read. The six-argument forms pass the SAX
		// EntityResolver, DTDHandler and ErrorHandler through to the parser.
		return unmarshal(com.borland.xml.toolkit.XmlUtil.getDocRootElement(in, encoding, validate, entityResolver, dtdHandler, errorHandler));
	}

	/**
	 * Unmarshal XmlDocument of type IViewTable from java.io.InputStream.
	 **/
	public static IViewTable unmarshal(java.io.InputStream in, String encoding, boolean validate)
			throws com.borland.xml.toolkit.DOMAdapterNotFoundException {
		// This three-argument form declares the checked DOMAdapterNotFoundException, which callers
		// must catch or rethrow.
		return unmarshal(com.borland.xml.toolkit.XmlUtil.getDocRootElement(in, encoding, validate));
	}

	/**
	 * Unmarshal XmlDocument of type IViewTable from java.io.InputStream.
	 **/
	public static IViewTable unmarshal(java.io.InputStream in) {
		// The one-argument forms use getDocRootElement's own defaults for encoding and validation
		// and declare no checked exception.
		return unmarshal(com.borland.xml.toolkit.XmlUtil.getDocRootElement(in));
	}

	/**
	 * Unmarshal XmlDocument of type IViewTable from java.io.File.
	 **/
	public static IViewTable unmarshal(java.io.File in, String encoding, boolean validate, org.xml.sax.EntityResolver entityResolver,
			org.xml.sax.DTDHandler dtdHandler, org.xml.sax.ErrorHandler errorHandler) {
		return unmarshal(com.borland.xml.toolkit.XmlUtil.getDocRootElement(in, encoding, validate, entityResolver, dtdHandler, errorHandler));
	}

	/**
	 * Unmarshal XmlDocument of type IViewTable from java.io.File.
	 **/
	public static IViewTable unmarshal(java.io.File in, String encoding, boolean validate)
			throws com.borland.xml.toolkit.DOMAdapterNotFoundException {
		return unmarshal(com.borland.xml.toolkit.XmlUtil.getDocRootElement(in, encoding, validate));
	}

	/**
	 * Unmarshal XmlDocument of type IViewTable from java.io.File.
	 **/
	public static IViewTable unmarshal(java.io.File in) {
		return unmarshal(com.borland.xml.toolkit.XmlUtil.getDocRootElement(in));
	}

	/**
	 * Unmarshal XmlDocument of type IViewTable from java.lang.String.
	 **/
	public static IViewTable unmarshal(java.lang.String in, String encoding, boolean validate, org.xml.sax.EntityResolver entityResolver,
			org.xml.sax.DTDHandler dtdHandler, org.xml.sax.ErrorHandler errorHandler) {
		return unmarshal(com.borland.xml.toolkit.XmlUtil.getDocRootElement(in, encoding, validate, entityResolver, dtdHandler, errorHandler));
	}

	/**
	 * Unmarshal XmlDocument of type IViewTable from java.lang.String.
	 **/
	public static IViewTable unmarshal(java.lang.String in, String encoding, boolean validate)
			throws com.borland.xml.toolkit.DOMAdapterNotFoundException {
		return unmarshal(com.borland.xml.toolkit.XmlUtil.getDocRootElement(in, encoding, validate));
	}

	/**
	 * Unmarshal XmlDocument of type IViewTable from java.lang.String.
	 **/
	public static IViewTable unmarshal(java.lang.String in) {
		return unmarshal(com.borland.xml.toolkit.XmlUtil.getDocRootElement(in));
	}

	/**
	 * Unmarshal XmlDocument of type IViewTable from java.net.URL.
	 **/
	public static IViewTable unmarshal(java.net.URL in, String encoding, boolean validate, org.xml.sax.EntityResolver entityResolver,
			org.xml.sax.DTDHandler dtdHandler, org.xml.sax.ErrorHandler errorHandler) {
		return unmarshal(com.borland.xml.toolkit.XmlUtil.getDocRootElement(in, encoding, validate, entityResolver, dtdHandler, errorHandler));
	}

	/**
	 * Unmarshal XmlDocument of type IViewTable from java.net.URL.
	 **/
	public static IViewTable unmarshal(java.net.URL in, String encoding, boolean validate)
			throws com.borland.xml.toolkit.DOMAdapterNotFoundException {
		return unmarshal(com.borland.xml.toolkit.XmlUtil.getDocRootElement(in, encoding, validate));
	}

	/**
	 * Unmarshal XmlDocument of type IViewTable from java.net.URL.
	 **/
	public static IViewTable unmarshal(java.net.URL in) {
		return unmarshal(com.borland.xml.toolkit.XmlUtil.getDocRootElement(in));
	}

	/**
	 * Unmarshal XmlDocument of type IViewTable from java.io.Reader.
	 **/
	public static IViewTable unmarshal(java.io.Reader in, String encoding, boolean validate, org.xml.sax.EntityResolver entityResolver,
			org.xml.sax.DTDHandler dtdHandler, org.xml.sax.ErrorHandler errorHandler) {
		return unmarshal(com.borland.xml.toolkit.XmlUtil.getDocRootElement(in, encoding, validate, entityResolver, dtdHandler, errorHandler));
	}

	/**
	 * Unmarshal XmlDocument of type IViewTable from java.io.Reader.
	 **/
	public static IViewTable unmarshal(java.io.Reader in) {
		return unmarshal(com.borland.xml.toolkit.XmlUtil.getDocRootElement(in));
	}

	/**
	 * Set optional Outputter for marshaling.
	 **/
	public void _setOutputter(com.borland.xml.toolkit.Outputter outputter) {
		// The Outputter is kept by reference, so the _set methods below change the caller's
		// object. Passing null drops all formatting set so far.
		_outputter = outputter;
	}

	/**
	 * Get Outputter set for marshaling.
	 **/
	public com.borland.xml.toolkit.Outputter _getOutputter() {
		return _outputter;
	}

	/**
	 * Set Outputter indent properties for marshaling.
	 **/
	public void _setIndent(String indent) {
		// Created on first use with default settings. Later setters change the same instance, so
		// their settings add up.
		if (_outputter == null) {
			_outputter = new com.borland.xml.toolkit.Outputter();
		}
		_outputter.setIndent(indent);
	}

	/**
	 * Set Outputter indent size properties for marshaling.
	 **/
	public void _setIndentSize(int indentSize) {
		if (_outputter == null) {
			_outputter = new com.borland.xml.toolkit.Outputter();
		}
		_outputter.setIndentSize(indentSize);
	}

	/**
	 * Set Outputter newlines property for marshaling.
	 **/
	public void _setNewlines(boolean newlines) {
		if (_outputter == null) {
			_outputter = new com.borland.xml.toolkit.Outputter();
		}
		_outputter.setNewlines(newlines);
	}

	/**
	 * Set Outputter encoding property for marshaling.
	 **/
	public void _setEncoding(String encoding) {
		if (_outputter == null) {
			_outputter = new com.borland.xml.toolkit.Outputter();
		}
		_outputter.setEncoding(encoding);
	}

	/**
	 * Set Outputter printEncoding property for marshaling.
	 **/
	public void _setPrintEncoding(boolean printEncoding) {
		if (_outputter == null) {
			_outputter = new com.borland.xml.toolkit.Outputter();
		}
		_outputter.setPrintEncoding(printEncoding);
	}

	/**
	 * Set Outputter printXMLDeclaration property for marshaling.
	 **/
	public void _setPrintXMLDeclaration(boolean printXMLDeclaration) {
		if (_outputter == null) {
			_outputter = new com.borland.xml.toolkit.Outputter();
		}
		_outputter.setPrintXMLDeclaration(printXMLDeclaration);
	}

	/**
	 * Get PublicId for marshaling.
	 **/
	public String getPublicId() {
		return publicId;
	}

	/**
	 * Set PublicId for marshaling.
	 **/
	public void setPublicId(String publicId) {
		// Changes the id written by every later marshal call on this object; the value is not
		// checked here.
		this.publicId = publicId;
	}

	/**
	 * Get SystemId for marshaling.
	 **/
	public String getSystemId() {
		return systemId;
	}

	/**
	 * Set SystemId for marshaling.
	 **/
	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

	/**
	 * Writes IViewTableProperties before IViewTableCallbacks whatever their order in the input,
	 * each preceded by its attached comments, then the bottom comments.
	 */
	public com.borland.xml.toolkit.Element marshal() {
		com.borland.xml.toolkit.Element element = new com.borland.xml.toolkit.Element(get_TagName());
		if (_objIViewTableProperties != null) {
			element.addComment(_objIViewTableProperties._marshalCommentList());
			element.addContent(_objIViewTableProperties.marshal());
		}
		if (_objIViewTableCallbacks != null) {
			element.addComment(_objIViewTableCallbacks._marshalCommentList());
			element.addContent(_objIViewTableCallbacks.marshal());
		}
		element.addComment(_marshalBottomCommentList());
		return element;
	}

	/**
	 * Returns null for a null element. Comments before a child go to that child; comments after
	 * the last child become bottom comments.
	 */
	public static IViewTable unmarshal(com.borland.xml.toolkit.Element element) {
		if (element == null) {
			return null;
		}

		// Built empty, so a child missing from the input stays null and validate reports it later.
		IViewTable obj = new IViewTable();

		// For handling comments.
		java.util.ArrayList commentList = null;

		// Iterate through all child elements / elements / nodes....
		for (Object obj0 : element.getChildObjects()) {
			if (obj0 instanceof com.borland.xml.toolkit.Comment) {
				if (commentList == null) {
					commentList = new java.util.ArrayList(2);
				}
				commentList.add(obj0);
			} else if (obj0 instanceof com.borland.xml.toolkit.Element) {
				String elementName = ((com.borland.xml.toolkit.Element) obj0).getName();

				if (elementName.equals(IViewTableProperties._tagName)) {
					IViewTableProperties subObj0 = IViewTableProperties.unmarshal((com.borland.xml.toolkit.Element) obj0);
					// If IViewTableProperties appears twice, the later one replaces the earlier,
					// along with its comments.
					obj.setIViewTableProperties(subObj0);
					subObj0._unmarshalCommentList(commentList);
				}

				if (elementName.equals(IViewTableCallbacks._tagName)) {
					IViewTableCallbacks subObj0 = IViewTableCallbacks.unmarshal((com.borland.xml.toolkit.Element) obj0);
					obj.setIViewTableCallbacks(subObj0);
					subObj0._unmarshalCommentList(commentList);
				}
				// Cleared after any element, known or not, so comments in front of an unknown
				// element are lost.
				commentList = null;

			}
		}

		// Whatever comments are still pending after the loop, or all of them when there is no
		// child element, are stored as bottom comments.
		obj._unmarshalBottomCommentList(commentList);

		return obj;
	}

	/**
	 * Both children count as required here even though unmarshal accepts a document without them.
	 * Each missing one adds an ElementError naming its class.
	 */
	public com.borland.xml.toolkit.ErrorList validate(boolean recursive) {
		com.borland.xml.toolkit.ErrorList validateErrors = new com.borland.xml.toolkit.ErrorList();
		com.borland.xml.toolkit.ErrorList subObj;

		if (_objIViewTableProperties != null) {
			subObj = _objIViewTableProperties.validate(recursive);
			validateErrors.add(subObj);
		} else {
			com.borland.xml.toolkit.ElementError err = new com.borland.xml.toolkit.ElementError(this, iViewTablePropertiesClass == null
					? iViewTablePropertiesClass = loadClass("com.huawei.iview.templates.table.xml.IViewTableProperties") : iViewTablePropertiesClass);
			validateErrors.add(err);
		}
		// With recursive set, returning here skips the IViewTableCallbacks check whenever
		// IViewTableProperties produced an error.
		if (recursive && validateErrors.size() > 0) {
			return validateErrors;
		}

		if (_objIViewTableCallbacks != null) {
			subObj = _objIViewTableCallbacks.validate(recursive);
			validateErrors.add(subObj);
		} else {
			com.borland.xml.toolkit.ElementError err = new com.borland.xml.toolkit.ElementError(this, iViewTableCallbacksClass == null
					? iViewTableCallbacksClass = loadClass("com.huawei.iview.templates.table.xml.IViewTableCallbacks") : iViewTableCallbacksClass);
			validateErrors.add(err);
		}
		if (recursive && validateErrors.size() > 0) {
			return validateErrors;
		}

		// null, not an empty list, means the table passed.
		return ((validateErrors.size() == 0) ? null : validateErrors);
	}

	// java.util.List containing child XmlObject's.
	public java.util.List _getChildren() {
		java.util.List list = new java.util.ArrayList();
		if (_objIViewTableProperties != null) {
			list.add(_objIViewTableProperties);
		}
		if (_objIViewTableCallbacks != null) {
			list.add(_objIViewTableCallbacks);
		}
		return list;
	}

	// ElementName.
	public String get_TagName() {
		return _tagName;
	}

	private static Class iViewTableCallbacksClass;
	private static Class iViewTablePropertiesClass;

	/**
	 * Class lookups are done once and cached in the two static fields. A missing class surfaces as
	 * the unchecked NoClassDefFoundError.
	 */
	private static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	}
}
