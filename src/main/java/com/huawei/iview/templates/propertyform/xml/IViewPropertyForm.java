/*
 * Maps one XML root element to an object tree and back: an optional GeneralProperties child, then
 * ordered lists of SimpleProperties and PropertyAssociation children. Every setter and adder calls
 * _setParent on the non-null children it stores, so each child is linked to this form. The
 * unmarshal overloads for streams, files, names, URLs and readers parse to a root element and hand
 * it to unmarshal(Element), which reads child nodes in document order and gives buffered comments
 * to the next recognised element. marshal() rebuilds the element in a fixed order, and the marshal
 * overloads write it with the public and system ids and an Outputter.
 */
package com.huawei.iview.templates.propertyform.xml;

import com.borland.xml.toolkit.Element;

public class IViewPropertyForm extends com.borland.xml.toolkit.XmlObject {

    /**
     * Returned by get_TagName, so it names the element that marshal() creates; it is a public
     * non-final static, so changing it changes the output of every instance.
     */
    public static String _tagName = "iViewPropertyForm";


    /**
     * Optional single child; when null it is left out of marshal(), validate and _getChildren.
     */
    protected GeneralProperties _objGeneralProperties;

    /**
     * Ordered children that marshal() writes in list order; validate reports an empty list as an
     * error, so a valid form holds at least one.
     */
    protected java.util.ArrayList _objSimpleProperties = new java.util.ArrayList();
    /**
     * Ordered, optional children that marshal() writes after all SimpleProperties; an empty list
     * raises no validation error.
     */
    protected java.util.ArrayList _objPropertyAssociation = new java.util.ArrayList();
    public GeneralProperties getGeneralProperties() {
        return _objGeneralProperties;
    }

    /**
     * Null just clears the field; a non-null value is also linked to this form as its parent.
     */
    public void setGeneralProperties(GeneralProperties iVal_GeneralProperties) {
        _objGeneralProperties = iVal_GeneralProperties;
        if (iVal_GeneralProperties == null) {
            return;
        }
        iVal_GeneralProperties._setParent(this);
    }

    public SimpleProperties[] getSimpleProperties() {
        // Builds a fresh array on each call, so writes to the array do not reach the list.
        return (SimpleProperties[]) _objSimpleProperties.toArray(new SimpleProperties[0]);
    }

    public void setSimpleProperties(SimpleProperties[] iVal_arrSimpleProperties) {
        // Null or empty input empties the current list in place; otherwise the field is replaced
        // by a new list copied from the array. A view taken earlier from getSimplePropertiesList
        // follows the clear branch but keeps showing the old list after a replacement.
        if (iVal_arrSimpleProperties == null || iVal_arrSimpleProperties.length == 0) {
            _objSimpleProperties.clear();
        } else {
            _objSimpleProperties = new java.util.ArrayList(java.util.Arrays.asList(iVal_arrSimpleProperties));
            for (int i = 0; i < iVal_arrSimpleProperties.length; i++) {
                // Null entries stay in the list but get no parent; marshal and validate skip them.
                if (iVal_arrSimpleProperties[i] == null) {
                    continue;
                } else {
                    iVal_arrSimpleProperties[i]._setParent(this);
                }
            }
        }
    }

    public SimpleProperties getSimpleProperties(int index) {
        return (SimpleProperties) _objSimpleProperties.get(index);
    }

    /**
     * Null removes the entry instead of storing null, so the list shrinks: with 3 entries,
     * setSimpleProperties(1, null) leaves 2, and the old third entry moves to index 1. The index
     * must lie in 0..size-1 on both paths, or ArrayList throws IndexOutOfBoundsException.
     */
    public void setSimpleProperties(int index, SimpleProperties iVal_SimpleProperties) {
        if (iVal_SimpleProperties == null) {
            removeSimpleProperties(index);
        } else {
            _objSimpleProperties.set(index, iVal_SimpleProperties);
            iVal_SimpleProperties._setParent(this);
        }
    }

    public int getSimplePropertiesCount() {
        return _objSimpleProperties.size();
    }

    public boolean isNoSimpleProperties() {
        return _objSimpleProperties.size() == 0;
    }

    /**
     * Read-only view of the current list object, so it reflects later adds and removes made
     * through this class.
     */
    public java.util.List getSimplePropertiesList() {
        return java.util.Collections.unmodifiableList(_objSimpleProperties);
    }

    /**
     * Null is refused with false and never enters the list.
     */
    public boolean addSimpleProperties(SimpleProperties iVal_SimpleProperties) {
        if (iVal_SimpleProperties == null) {
            return false;
        } else {
            iVal_SimpleProperties._setParent(this);
            return _objSimpleProperties.add(iVal_SimpleProperties);
        }
    }

    /**
     * Each non-null XmlObject element is linked to this form first; then the whole collection,
     * nulls and other objects included, is appended in iteration order. The result is false for
     * null and, as with addAll, for an empty collection.
     */
    public boolean addSimpleProperties(java.util.Collection collSimpleProperties) {
        if (collSimpleProperties == null) {
            return false;
        } else {
            java.util.Iterator i = collSimpleProperties.iterator();
            while (i.hasNext()) {
                Object o = i.next();
                if (o == null || ! (o instanceof com.borland.xml.toolkit.XmlObject)) {
                    continue;
                } else {
                    ((com.borland.xml.toolkit.XmlObject)o)._setParent(this);
                }
            }
            return _objSimpleProperties.addAll(collSimpleProperties);
        }
    }

    /**
     * Returns the removed child and shifts later entries down by one.
     */
    public SimpleProperties removeSimpleProperties(int iIndex) {
        return (SimpleProperties) _objSimpleProperties.remove(iIndex);
    }

    /**
     * Removes only the first entry equal to the argument and reports whether one was found.
     */
    public boolean removeSimpleProperties(SimpleProperties iVal_SimpleProperties) {
        return _objSimpleProperties.remove(iVal_SimpleProperties);
    }

    public void clearSimplePropertiesList() {
        _objSimpleProperties.clear();
    }

    public PropertyAssociation[] getPropertyAssociation() {
        return (PropertyAssociation[]) _objPropertyAssociation.toArray(new PropertyAssociation[0]);
    }

    /**
     * Same rules as the SimpleProperties array setter: null or empty clears in place, otherwise
     * the field becomes a copy and its non-null entries are linked to this form.
     */
    public void setPropertyAssociation(PropertyAssociation[] iVal_arrPropertyAssociation) {
        if (iVal_arrPropertyAssociation == null || iVal_arrPropertyAssociation.length == 0) {
            _objPropertyAssociation.clear();
        } else {
            _objPropertyAssociation = new java.util.ArrayList(java.util.Arrays.asList(iVal_arrPropertyAssociation));
            for (int i = 0; i < iVal_arrPropertyAssociation.length; i++) {
                if (iVal_arrPropertyAssociation[i] == null) {
                    continue;
                } else {
                    iVal_arrPropertyAssociation[i]._setParent(this);
                }
            }
        }
    }

    public PropertyAssociation getPropertyAssociation(int index) {
        return (PropertyAssociation) _objPropertyAssociation.get(index);
    }

    /**
     * Null removes the entry at index and shifts later entries down, so the list never holds a
     * null set through here.
     */
    public void setPropertyAssociation(int index, PropertyAssociation iVal_PropertyAssociation) {
        if (iVal_PropertyAssociation == null) {
            removePropertyAssociation(index);
        } else {
            _objPropertyAssociation.set(index, iVal_PropertyAssociation);
            iVal_PropertyAssociation._setParent(this);
        }
    }

    public int getPropertyAssociationCount() {
        return _objPropertyAssociation.size();
    }

    public boolean isNoPropertyAssociation() {
        return _objPropertyAssociation.size() == 0;
    }

    public java.util.List getPropertyAssociationList() {
        return java.util.Collections.unmodifiableList(_objPropertyAssociation);
    }

    public boolean addPropertyAssociation(PropertyAssociation iVal_PropertyAssociation) {
        if (iVal_PropertyAssociation == null) {
            return false;
        } else {
            iVal_PropertyAssociation._setParent(this);
            return _objPropertyAssociation.add(iVal_PropertyAssociation);
        }
    }

    /**
     * Links each non-null XmlObject element to this form, then appends the whole collection
     * unchanged.
     */
    public boolean addPropertyAssociation(java.util.Collection collPropertyAssociation) {
        if (collPropertyAssociation == null) {
            return false;
        } else {
            java.util.Iterator i = collPropertyAssociation.iterator();
            while (i.hasNext()) {
                Object o = i.next();
                if (o == null || ! (o instanceof com.borland.xml.toolkit.XmlObject)) {
                    continue;
                } else {
                    ((com.borland.xml.toolkit.XmlObject)o)._setParent(this);
                }
            }
            return _objPropertyAssociation.addAll(collPropertyAssociation);
        }
    }

    public PropertyAssociation removePropertyAssociation(int iIndex) {
        return (PropertyAssociation) _objPropertyAssociation.remove(iIndex);
    }

    public boolean removePropertyAssociation(PropertyAssociation iVal_PropertyAssociation) {
        return _objPropertyAssociation.remove(iVal_PropertyAssociation);
    }

    public void clearPropertyAssociationList() {
        _objPropertyAssociation.clear();
    }

    /**
     * Formatting shared by the marshal overloads that take no formatting arguments; it is null
     * until _setOutputter or one of the _set* formatting methods sets it.
     */
    protected com.borland.xml.toolkit.Outputter _outputter = null;

    /**
     * Overloads without formatting arguments use _outputter; those given an encoding, an indent or
     * flags build a one-off Outputter and leave _outputter unchanged.
     */
    public void marshal(java.io.OutputStream out) throws java.io.IOException {
        com.borland.xml.toolkit.XmlUtil.writeDocument(out, marshal(), getPublicId(), getSystemId(), _outputter);
    }

    public void marshal(java.io.OutputStream out, String encoding) throws java.io.IOException {
        com.borland.xml.toolkit.XmlUtil.writeDocument(out, marshal(), getPublicId(), getSystemId(), new com.borland.xml.toolkit.Outputter(encoding));
    }
    public void marshal(java.io.OutputStream out, String indent, String encoding) throws java.io.IOException {
        com.borland.xml.toolkit.XmlUtil.writeDocument(out, marshal(), getPublicId(), getSystemId(), new com.borland.xml.toolkit.Outputter(indent, encoding));
    }
    public void marshal(java.io.OutputStream out, String indent, boolean newLines, String encoding, boolean printEncoding, boolean printXMLDeclaration) throws java.io.IOException {
        com.borland.xml.toolkit.XmlUtil.writeDocument(out, marshal(), getPublicId(), getSystemId(), new com.borland.xml.toolkit.Outputter(indent, newLines, encoding, printEncoding, printXMLDeclaration));
    }

    /**
     * A caller-supplied Outputter is used for this write only and is not stored.
     */
    public void marshal(java.io.OutputStream out, com.borland.xml.toolkit.Outputter newOutputter) throws java.io.IOException {
        com.borland.xml.toolkit.XmlUtil.writeDocument(out, marshal(), getPublicId(), getSystemId(), newOutputter);
    }

    public void marshal(String outputFileName) throws java.io.IOException {
        com.borland.xml.toolkit.XmlUtil.writeDocument(outputFileName, marshal(), getPublicId(), getSystemId(), _outputter);
    }

    public void marshal(String outputFileName, String encoding) throws java.io.IOException {
        com.borland.xml.toolkit.XmlUtil.writeDocument(outputFileName, marshal(), getPublicId(), getSystemId(), new com.borland.xml.toolkit.Outputter(encoding));
    }
    public void marshal(String outputFileName, String indent, String encoding) throws java.io.IOException {
        com.borland.xml.toolkit.XmlUtil.writeDocument(outputFileName, marshal(), getPublicId(), getSystemId(), new com.borland.xml.toolkit.Outputter(indent, encoding));
    }
    public void marshal(String outputFileName, String indent, boolean newLines, String encoding, boolean printEncoding, boolean printXMLDeclaration) throws java.io.IOException {
        com.borland.xml.toolkit.XmlUtil.writeDocument(outputFileName, marshal(), getPublicId(), getSystemId(), new com.borland.xml.toolkit.Outputter(indent, newLines, encoding, printEncoding, printXMLDeclaration));
    }
    public void marshal(String outputFileName, com.borland.xml.toolkit.Outputter newOutputter) throws java.io.IOException {
        com.borland.xml.toolkit.XmlUtil.writeDocument(outputFileName, marshal(), getPublicId(), getSystemId(), newOutputter);
    }

    public void marshal(java.io.File outputFile) throws java.io.IOException {
        com.borland.xml.toolkit.XmlUtil.writeDocument(outputFile, marshal(), getPublicId(), getSystemId(), _outputter);
    }

    public void marshal(java.io.File outputFile, String encoding) throws java.io.IOException {
        com.borland.xml.toolkit.XmlUtil.writeDocument(outputFile, marshal(), getPublicId(), getSystemId(), new com.borland.xml.toolkit.Outputter(encoding));
    }
    public void marshal(java.io.File outputFile, String indent, String encoding) throws java.io.IOException {
        com.borland.xml.toolkit.XmlUtil.writeDocument(outputFile, marshal(), getPublicId(), getSystemId(), new com.borland.xml.toolkit.Outputter(indent, encoding));
    }
    public void marshal(java.io.File outputFile, String indent, boolean newLines, String encoding, boolean printEncoding, boolean printXMLDeclaration) throws java.io.IOException {
        com.borland.xml.toolkit.XmlUtil.writeDocument(outputFile, marshal(), getPublicId(), getSystemId(), new com.borland.xml.toolkit.Outputter(indent, newLines, encoding, printEncoding, printXMLDeclaration));
    }
    public void marshal(java.io.File outputFile, com.borland.xml.toolkit.Outputter newOutputter) throws java.io.IOException {
        com.borland.xml.toolkit.XmlUtil.writeDocument(outputFile, marshal(), getPublicId(), getSystemId(), newOutputter);
    }

    public void marshal(java.io.Writer writer) throws java.io.IOException {
        com.borland.xml.toolkit.XmlUtil.writeDocument(writer, marshal(), getPublicId(), getSystemId(), _outputter);
    }

    public void marshal(java.io.Writer writer, String encoding) throws java.io.IOException {
        com.borland.xml.toolkit.XmlUtil.writeDocument(writer, marshal(), getPublicId(), getSystemId(), new com.borland.xml.toolkit.Outputter(encoding));
    }
    public void marshal(java.io.Writer writer, String indent, String encoding) throws java.io.IOException {
        com.borland.xml.toolkit.XmlUtil.writeDocument(writer, marshal(), getPublicId(), getSystemId(), new com.borland.xml.toolkit.Outputter(indent, encoding));
    }
    public void marshal(java.io.Writer writer, String indent, boolean newLines, String encoding, boolean printEncoding, boolean printXMLDeclaration) throws java.io.IOException {
        com.borland.xml.toolkit.XmlUtil.writeDocument(writer, marshal(), getPublicId(), getSystemId(), new com.borland.xml.toolkit.Outputter(indent, newLines, encoding, printEncoding, printXMLDeclaration));
    }
    public void marshal(java.io.Writer writer, com.borland.xml.toolkit.Outputter newOutputter) throws java.io.IOException {
        com.borland.xml.toolkit.XmlUtil.writeDocument(writer, marshal(), getPublicId(), getSystemId(), newOutputter);
    }

    /**
     * Parses with the given validation flag, entity resolver, DTD handler and error handler, then
     * maps the root element through unmarshal(Element); the root's name is not compared with
     * _tagName.
     */
    public static IViewPropertyForm unmarshal(java.io.InputStream in, String referenceString, boolean validate, org.xml.sax.EntityResolver entityResolver,
                                           org.xml.sax.DTDHandler dtdHandler, org.xml.sax.ErrorHandler errorHandler) {
        return unmarshal(com.borland.xml.toolkit.XmlUtil.getDocRootElement(in, referenceString, validate, entityResolver, dtdHandler, errorHandler));
    }

    /**
     * The short overloads pass fewer parsing options to XmlUtil.getDocRootElement; each still ends
     * in unmarshal(Element).
     */
    public static IViewPropertyForm unmarshal(java.io.InputStream in, String referenceString, boolean validate) throws com.borland.xml.toolkit.DOMAdapterNotFoundException {
        return unmarshal(com.borland.xml.toolkit.XmlUtil.getDocRootElement(in, referenceString, validate));
    }

    public static IViewPropertyForm unmarshal(java.io.InputStream in) {
        return unmarshal(com.borland.xml.toolkit.XmlUtil.getDocRootElement(in));
    }

    public static IViewPropertyForm unmarshal(java.io.File inputFile, String referenceString, boolean validate, org.xml.sax.EntityResolver entityResolver,
                                           org.xml.sax.DTDHandler dtdHandler, org.xml.sax.ErrorHandler errorHandler) {
        return unmarshal(com.borland.xml.toolkit.XmlUtil.getDocRootElement(inputFile, referenceString, validate, entityResolver, dtdHandler, errorHandler));
    }

    public static IViewPropertyForm unmarshal(java.io.File inputFile, String referenceString, boolean validate) throws com.borland.xml.toolkit.DOMAdapterNotFoundException {
        return unmarshal(com.borland.xml.toolkit.XmlUtil.getDocRootElement(inputFile, referenceString, validate));
    }

    public static IViewPropertyForm unmarshal(java.io.File inputFile) {
        return unmarshal(com.borland.xml.toolkit.XmlUtil.getDocRootElement(inputFile));
    }

    public static IViewPropertyForm unmarshal(String inputFileName, String referenceString, boolean validate, org.xml.sax.EntityResolver entityResolver,
                                           org.xml.sax.DTDHandler dtdHandler, org.xml.sax.ErrorHandler errorHandler) {
        return unmarshal(com.borland.xml.toolkit.XmlUtil.getDocRootElement(inputFileName, referenceString, validate, entityResolver, dtdHandler, errorHandler));
    }

    public static IViewPropertyForm unmarshal(String inputFileName, String referenceString, boolean validate) throws com.borland.xml.toolkit.DOMAdapterNotFoundException {
        return unmarshal(com.borland.xml.toolkit.XmlUtil.getDocRootElement(inputFileName, referenceString, validate));
    }

    /**
     * Takes a file name, not XML text.
     */
    public static IViewPropertyForm unmarshal(String inputFileName) {
        return unmarshal(com.borland.xml.toolkit.XmlUtil.getDocRootElement(inputFileName));
    }

    public static IViewPropertyForm unmarshal(java.net.URL inputURL, String referenceString, boolean validate, org.xml.sax.EntityResolver entityResolver,
                                           org.xml.sax.DTDHandler dtdHandler, org.xml.sax.ErrorHandler errorHandler) {
        return unmarshal(com.borland.xml.toolkit.XmlUtil.getDocRootElement(inputURL, referenceString, validate, entityResolver, dtdHandler, errorHandler));
    }

    public static IViewPropertyForm unmarshal(java.net.URL inputURL, String referenceString, boolean validate) throws com.borland.xml.toolkit.DOMAdapterNotFoundException {
        return unmarshal(com.borland.xml.toolkit.XmlUtil.getDocRootElement(inputURL, referenceString, validate));
    }

    public static IViewPropertyForm unmarshal(java.net.URL inputURL) {
        return unmarshal(com.borland.xml.toolkit.XmlUtil.getDocRootElement(inputURL));
    }

    public static IViewPropertyForm unmarshal(java.io.Reader in, String referenceString, boolean validate, org.xml.sax.EntityResolver entityResolver,
                                           org.xml.sax.DTDHandler dtdHandler, org.xml.sax.ErrorHandler errorHandler) {
        return unmarshal(com.borland.xml.toolkit.XmlUtil.getDocRootElement(in, referenceString, validate, entityResolver, dtdHandler, errorHandler));
    }

    /**
     * Reader input, so the character decoding is set by whoever built the reader.
     */
    public static IViewPropertyForm unmarshal(java.io.Reader in) {
        return unmarshal(com.borland.xml.toolkit.XmlUtil.getDocRootElement(in));
    }

    /**
     * Replaces the shared formatting, including any settings made earlier through the _set*
     * methods.
     */
    public void _setOutputter(com.borland.xml.toolkit.Outputter newOutputter) {
        _outputter = newOutputter;
    }

    public com.borland.xml.toolkit.Outputter _getOutputter() {
        return _outputter;
    }

    /**
     * Each formatting setter creates a default Outputter on first use and then changes that one
     * instance, so settings build up and apply to later marshal calls that use _outputter.
     */
    public void _setIndent(String newIndent) {
        if (_outputter == null) {
            _outputter = new com.borland.xml.toolkit.Outputter();
        }
        _outputter.setIndent(newIndent);

    }

    public void _setIndentSize(int newIndentSize) {
        if (_outputter == null) {
            _outputter = new com.borland.xml.toolkit.Outputter();
        }
        _outputter.setIndentSize(newIndentSize);
    }

    public void _setNewlines(boolean newNewlinesBool) {
        if (_outputter == null) {
            _outputter = new com.borland.xml.toolkit.Outputter();
        }
        _outputter.setNewlines(newNewlinesBool);
    }

    public void _setEncoding(String newEncoding) {
        if (_outputter == null) {
            _outputter = new com.borland.xml.toolkit.Outputter();
        }
        _outputter.setEncoding(newEncoding);
    }

    public void _setPrintEncoding(boolean printEncoding) {
        if (_outputter == null) {
            _outputter = new com.borland.xml.toolkit.Outputter();
        }
        _outputter.setPrintEncoding(printEncoding);
    }

    public void _setPrintXMLDeclaration(boolean printXMLDeclaration) {
        if (_outputter == null) {
            _outputter = new com.borland.xml.toolkit.Outputter();
        }
        _outputter.setPrintXMLDeclaration(printXMLDeclaration);
    }

    /**
     * Both default to the root tag name and are passed on every write as the document's public and
     * system identifiers.
     */
    protected String publicId = "iViewPropertyForm";
    protected String systemId = "iViewPropertyForm";

    public String getPublicId() {
        return publicId;
    }

    public void setPublicId(String value) {
        publicId = value;
    }

    public String getSystemId() {
        return systemId;
    }

    public void setSystemId(String value) {
        systemId = value;
    }


    /**
     * Builds a new element on each call: GeneralProperties first, then every SimpleProperties,
     * then every PropertyAssociation, each preceded by the comments captured for it, then this
     * form's trailing comments. Because the order is fixed, a parsed input whose children were
     * interleaved comes out grouped by type.
     */
    public com.borland.xml.toolkit.Element marshal()  {
        com.borland.xml.toolkit.Element e = new com.borland.xml.toolkit.Element(get_TagName());
        if (_objGeneralProperties != null) {
            e.addComment(_objGeneralProperties._marshalCommentList());
            e.addContent(_objGeneralProperties.marshal());
        }

        for (java.util.Iterator i = _objSimpleProperties.iterator(); i.hasNext(); ) {
            SimpleProperties child = (SimpleProperties)i.next();
            // Null entries can come in through the array setters or the collection adders; they
            // are skipped and produce no output.
            if (child == null) {
                continue;
            }
            e.addComment(child._marshalCommentList());
            e.addContent(child.marshal());
        }

        for (java.util.Iterator i = _objPropertyAssociation.iterator(); i.hasNext(); ) {
            PropertyAssociation child = (PropertyAssociation)i.next();
            if (child == null) {
                continue;
            }
            e.addComment(child._marshalCommentList());
            e.addContent(child.marshal());
        }

        // Comments that followed the last child when parsed are written last, so they stay at the
        // end of the element.
        e.addComment(_marshalBottomCommentList());

        return (e);
    }

    /**
     * A null element yields null. Comments collect in commentList until the next element, which
     * takes them as its leading comments; any left at the end become bottom comments. For
     * <!--a--><SimpleProperties/><!--b-->, 'a' goes to the SimpleProperties child and 'b' to the
     * form.
     */
    public static IViewPropertyForm unmarshal(com.borland.xml.toolkit.Element el)  {

        if (el == null) {
            return null;
        }

        IViewPropertyForm child = new IViewPropertyForm();
        // Created only when a comment arrives, so it stays null when none are pending.
        java.util.ArrayList commentList = null;

        for (java.util.Iterator i = el.getChildObjects().iterator(); i.hasNext(); ) {

            Object obj = i.next();

            if (obj instanceof com.borland.xml.toolkit.Comment) {
                if (commentList == null) {
                    commentList = new java.util.ArrayList(2);
                }
                commentList.add(obj);
            } else if (obj instanceof com.borland.xml.toolkit.Element) {
                Element e = (Element)obj;

                String childName = e.getName();

                // Runs once: the break after the three name tests ends it, and an element whose
                // name matches none of them is ignored.
                for ( ; ; ) {
                  if (childName.equals(GeneralProperties._tagName)) {
                    GeneralProperties subChild = GeneralProperties.unmarshal(e);
                    // A second GeneralProperties element replaces the first.
                    child.setGeneralProperties(subChild);
                    subChild._unmarshalCommentList(commentList);
                  }


                  if (childName.equals(SimpleProperties._tagName)) {
                    SimpleProperties subChild = SimpleProperties.unmarshal(e);
                    // Appended, so document order is kept.
                    child.addSimpleProperties(subChild);
                    subChild._unmarshalCommentList(commentList);
                  }


                  // Matched after the other two names, yet stored in its own list, so it does not
                  // disturb SimpleProperties order.
                  if (childName.equals(PropertyAssociation._tagName)) {
					  PropertyAssociation subChild = PropertyAssociation.unmarshal(e);
					  child.addPropertyAssociation(subChild);
					  subChild._unmarshalCommentList(commentList);
                  }


                  break;

                }

                // Reset after every element, recognised or not, so comments before an ignored
                // element are dropped and never carry past an element.
                commentList = null;
            }
        }
        // Comments after the last element, or all of them when there were no elements, become this
        // form's bottom comments.
        child._unmarshalBottomCommentList(commentList);
        return (child);
    }

    /**
     * Checks GeneralProperties, then the SimpleProperties requirement, then each association,
     * adding each child's own result to one list. With stopAfterFirstError true, it returns as
     * soon as the list holds any error.
     */
    public com.borland.xml.toolkit.ErrorList validate(boolean stopAfterFirstError) {
        com.borland.xml.toolkit.ErrorList errorList = new com.borland.xml.toolkit.ErrorList();

        // A missing GeneralProperties is not an error.
        if (_objGeneralProperties != null) {
            errorList.add(_objGeneralProperties.validate(stopAfterFirstError));
            if (stopAfterFirstError && errorList.size() > 0) {
                return errorList;
            }
        }

        // An empty SimpleProperties list is the only missing-element error raised here; the error
        // names the SimpleProperties class, which is looked up once and cached in
        // simplePropertiesClass.
        if (_objSimpleProperties.size() == 0) {
            errorList.add(new com.borland.xml.toolkit.ElementError(this,(simplePropertiesClass == null) ? (simplePropertiesClass = classForName("com.huawei.iview.templates.propertyform.xml.SimpleProperties")) : simplePropertiesClass));
            if (stopAfterFirstError) {
                return errorList;
            }
        } else {
            for (java.util.Iterator i = _objSimpleProperties.iterator(); i.hasNext(); ) {
                SimpleProperties child = (SimpleProperties)i.next();
                if (child == null) {
                    continue;
                }
                errorList.add(child.validate(stopAfterFirstError));
                if (stopAfterFirstError && errorList.size() > 0) {
                    return errorList;
                }
            }
        }

        // Associations are optional: an empty list adds nothing here.
        for (java.util.Iterator i = _objPropertyAssociation.iterator(); i.hasNext(); ) {
            PropertyAssociation child = (PropertyAssociation)i.next();
            if (child == null) {
                continue;
            }
            errorList.add(child.validate(stopAfterFirstError));
            if (stopAfterFirstError && errorList.size() > 0) {
                return errorList;
            }
        }

        // Gives null, not an empty list, when nothing failed, so callers must test for null.
        return (errorList.size() == 0) ? null : errorList;
    }

    /**
     * Each non-empty list is added as one entry, not member by member: one GeneralProperties plus
     * three SimpleProperties gives a list of size two.
     */
    public java.util.List _getChildren() {
        java.util.List l = new java.util.ArrayList();
        if (_objGeneralProperties != null) {
            l.add(_objGeneralProperties);
        }

        if (_objSimpleProperties != null && _objSimpleProperties.size() > 0) {
            l.add(_objSimpleProperties);
        }

        if (_objPropertyAssociation != null && _objPropertyAssociation.size() > 0) {
            l.add(_objPropertyAssociation);
        }



        return (l);
    }

    /**
     * Instance access to the static tag name; marshal() uses it to name the new element.
     */
    public String get_TagName() {
        return _tagName;
    }

    // Lazily resolved class used when reporting a missing SimpleProperties element.
    static Class simplePropertiesClass;
    /**
     * Turns a missing class into NoClassDefFoundError, an Error, so validate needs no
     * checked-exception clause.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }








}
