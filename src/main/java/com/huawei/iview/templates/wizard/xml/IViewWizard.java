/*
 * Maps an iViewWizard XML root element to and from an object that holds an ordered list of
 * WizardStepInformation children. The no-argument marshal builds the element tree, writing each
 * child's leading comments just before it and this object's bottom comments after the last child.
 * The stream, file name, File and Writer overloads hand that tree, with the public and system IDs,
 * to XmlUtil.writeDocument. The unmarshal overloads reduce a source to its root element and
 * rebuild the object, putting the comments back so that reading and then writing keeps them in
 * place. The _set* formatting methods share one lazily created Outputter, and only the marshal
 * overloads without a formatting argument use it.
 */
package com.huawei.iview.templates.wizard.xml;

public class IViewWizard extends com.borland.xml.toolkit.XmlObject{
    /**
     * Element name that marshal writes through get_TagName; as a static field it is one value
     * shared by every instance.
     */
    public static String _tagName="iViewWizard";
    
    /**
     * Children in document order; the array setter can leave null entries here, which marshal and
     * validate skip.
     */
    protected java.util.ArrayList _objWizardStepInformation = new java.util.ArrayList();
    
    /**
     * Passed to every writeDocument call; both IDs start as the tag name and can be changed with
     * setPublicId and setSystemId.
     */
    protected String publicId = "iViewWizard";
    protected String systemId = "iViewWizard";
    /**
     * Null until a _set* formatting method creates it or _setOutputter assigns it; only the
     * marshal overloads that take no indent, encoding or outputter argument read it.
     */
    protected com.borland.xml.toolkit.Outputter _outputter = null;
    
    /**
     * Returns a new array, so writing into its slots leaves the list unchanged, though the
     * elements are the same objects.
     */
    public WizardStepInformation[] getWizardStepInformation() {
        return (WizardStepInformation[])_objWizardStepInformation.toArray(new WizardStepInformation[0]);
    }
    
    public void setWizardStepInformation(WizardStepInformation[] objWizardStepInformationArray) {
        // A null or empty array clears the list instead of replacing it. A non-empty array is
        // copied into a fresh list with null slots kept, and only the non-null entries get this
        // object as parent.
        if (objWizardStepInformationArray!=null && objWizardStepInformationArray.length!=0) {
            _objWizardStepInformation = new java.util.ArrayList(java.util.Arrays.asList(objWizardStepInformationArray));
            for (int i=0;i<objWizardStepInformationArray.length;i++) {
                if (objWizardStepInformationArray[i]!=null) {
                    ((com.borland.xml.toolkit.XmlObject)objWizardStepInformationArray[i])._setParent(this);
                }
            }
        }
        else {
            _objWizardStepInformation.clear();
        }
    }
    
    public WizardStepInformation getWizardStepInformation(int index) {
        return (WizardStepInformation)_objWizardStepInformation.get(index);
    }
    
    public void setWizardStepInformation(int index, WizardStepInformation objWizardStepInformation) {
        // A null value removes the entry, so later entries shift down one index: with three steps,
        // setting index 1 to null leaves two, and the old index 2 moves to 1.
        if (objWizardStepInformation==null) {
            removeWizardStepInformation(index);
        }
        else {
            // ArrayList.set throws IndexOutOfBoundsException for an index outside the list, so
            // this cannot append, and a bad index leaves the parent unset because set runs first.
            _objWizardStepInformation.set(index, objWizardStepInformation);
            ((com.borland.xml.toolkit.XmlObject)objWizardStepInformation)._setParent(this);
        }
    }
    
    public int getWizardStepInformationCount() {
        return _objWizardStepInformation.size();
    }
    
    public boolean isNoWizardStepInformation() {
        // True for a fresh object; validate reports this empty state as an error.
        return (_objWizardStepInformation.size()==0);
    }
    
    public java.util.List getWizardStepInformationList() {
        // Read-only view over the live list, so it shows later adds and removes; changes must go
        // through the add, set and remove methods.
        return java.util.Collections.unmodifiableList(_objWizardStepInformation);
    }
    
    public boolean addWizardStepInformation(WizardStepInformation objWizardStepInformation) {
        // Null is refused with false rather than stored; otherwise the parent is set before the
        // element is appended.
        if (objWizardStepInformation==null) {
            return false;
        }
        ((com.borland.xml.toolkit.XmlObject)objWizardStepInformation)._setParent(this);
        return _objWizardStepInformation.add(objWizardStepInformation);
    }
    
    public boolean addWizardStepInformation(java.util.Collection objWizardStepInformationCollection) {
        if (objWizardStepInformationCollection==null) {
            return false;
        }
        java.util.Iterator iter = objWizardStepInformationCollection.iterator();
        while (iter.hasNext()) {
            Object obj = iter.next();
            // Only entries that are XmlObjects are given this object as parent, while addAll below
            // appends every element of the collection.
            if (obj!=null && obj instanceof com.borland.xml.toolkit.XmlObject) {
                ((com.borland.xml.toolkit.XmlObject)obj)._setParent(this);
            }
        }
        return _objWizardStepInformation.addAll(objWizardStepInformationCollection);
    }
    
    public WizardStepInformation removeWizardStepInformation(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to count minus 1; later entries
        // shift down one place.
        return (WizardStepInformation)_objWizardStepInformation.remove(index);
    }
    
    public boolean removeWizardStepInformation(WizardStepInformation objWizardStepInformation) {
        // Removes only the first entry equal to the argument and returns whether one was found.
        return _objWizardStepInformation.remove(objWizardStepInformation);
    }
    
    public void clearWizardStepInformationList() {
        _objWizardStepInformation.clear();
    }
    
    /**
     * Overloads without a formatting argument pass the shared _outputter field as it stands,
     * possibly null; the others build a fresh Outputter on each call and ignore the field's
     * settings.
     */
    public void marshal(java.io.OutputStream ostr) throws java.io.IOException {
        // The element tree is rebuilt by marshal() on every write, so the output always reflects
        // the list at call time.
        com.borland.xml.toolkit.XmlUtil.writeDocument(ostr, marshal(), getPublicId(), getSystemId(), _outputter);
    }
    
    public void marshal(java.io.OutputStream ostr, String indent) throws java.io.IOException {
        com.borland.xml.toolkit.XmlUtil.writeDocument(ostr, marshal(), getPublicId(), getSystemId(), new com.borland.xml.toolkit.Outputter(indent));
    }
    
    public void marshal(java.io.OutputStream ostr, String indent, String encoding) throws java.io.IOException {
        com.borland.xml.toolkit.XmlUtil.writeDocument(ostr, marshal(), getPublicId(), getSystemId(), new com.borland.xml.toolkit.Outputter(indent, encoding));
    }
    
    public void marshal(java.io.OutputStream ostr, String indent, boolean newlines, String encoding, boolean printEncoding, boolean printXMLDeclaration) throws java.io.IOException {
        com.borland.xml.toolkit.XmlUtil.writeDocument(ostr, marshal(), getPublicId(), getSystemId(), new com.borland.xml.toolkit.Outputter(indent, newlines, encoding, printEncoding, printXMLDeclaration));
    }
    
    public void marshal(java.io.OutputStream ostr, com.borland.xml.toolkit.Outputter outputter) throws java.io.IOException {
        com.borland.xml.toolkit.XmlUtil.writeDocument(ostr, marshal(), getPublicId(), getSystemId(), outputter);
    }
    
    public void marshal(String filename) throws java.io.IOException {
        com.borland.xml.toolkit.XmlUtil.writeDocument(filename, marshal(), getPublicId(), getSystemId(), _outputter);
    }
    
    public void marshal(String filename, String indent) throws java.io.IOException {
        com.borland.xml.toolkit.XmlUtil.writeDocument(filename, marshal(), getPublicId(), getSystemId(), new com.borland.xml.toolkit.Outputter(indent));
    }
    
    public void marshal(String filename, String indent, String encoding) throws java.io.IOException {
        com.borland.xml.toolkit.XmlUtil.writeDocument(filename, marshal(), getPublicId(), getSystemId(), new com.borland.xml.toolkit.Outputter(indent, encoding));
    }
    
    public void marshal(String filename, String indent, boolean newlines, String encoding, boolean printEncoding, boolean printXMLDeclaration) throws java.io.IOException {
        com.borland.xml.toolkit.XmlUtil.writeDocument(filename, marshal(), getPublicId(), getSystemId(), new com.borland.xml.toolkit.Outputter(indent, newlines, encoding, printEncoding, printXMLDeclaration));
    }
    
    public void marshal(String filename, com.borland.xml.toolkit.Outputter outputter) throws java.io.IOException {
        com.borland.xml.toolkit.XmlUtil.writeDocument(filename, marshal(), getPublicId(), getSystemId(), outputter);
    }
    
    public void marshal(java.io.File file) throws java.io.IOException {
        com.borland.xml.toolkit.XmlUtil.writeDocument(file, marshal(), getPublicId(), getSystemId(), _outputter);
    }
    
    public void marshal(java.io.File file, String indent) throws java.io.IOException {
        com.borland.xml.toolkit.XmlUtil.writeDocument(file, marshal(), getPublicId(), getSystemId(), new com.borland.xml.toolkit.Outputter(indent));
    }
    
    public void marshal(java.io.File file, String indent, String encoding) throws java.io.IOException {
        com.borland.xml.toolkit.XmlUtil.writeDocument(file, marshal(), getPublicId(), getSystemId(), new com.borland.xml.toolkit.Outputter(indent, encoding));
    }
    
    public void marshal(java.io.File file, String indent, boolean newlines, String encoding, boolean printEncoding, boolean printXMLDeclaration) throws java.io.IOException {
        com.borland.xml.toolkit.XmlUtil.writeDocument(file, marshal(), getPublicId(), getSystemId(), new com.borland.xml.toolkit.Outputter(indent, newlines, encoding, printEncoding, printXMLDeclaration));
    }
    
    public void marshal(java.io.File file, com.borland.xml.toolkit.Outputter outputter) throws java.io.IOException {
        com.borland.xml.toolkit.XmlUtil.writeDocument(file, marshal(), getPublicId(), getSystemId(), outputter);
    }
    
    public void marshal(java.io.Writer writer) throws java.io.IOException {
        com.borland.xml.toolkit.XmlUtil.writeDocument(writer, marshal(), getPublicId(), getSystemId(), _outputter);
    }
    
    public void marshal(java.io.Writer writer, String indent) throws java.io.IOException {
        com.borland.xml.toolkit.XmlUtil.writeDocument(writer, marshal(), getPublicId(), getSystemId(), new com.borland.xml.toolkit.Outputter(indent));
    }
    
    public void marshal(java.io.Writer writer, String indent, String encoding) throws java.io.IOException {
        com.borland.xml.toolkit.XmlUtil.writeDocument(writer, marshal(), getPublicId(), getSystemId(), new com.borland.xml.toolkit.Outputter(indent, encoding));
    }
    
    public void marshal(java.io.Writer writer, String indent, boolean newlines, String encoding, boolean printEncoding, boolean printXMLDeclaration) throws java.io.IOException {
        com.borland.xml.toolkit.XmlUtil.writeDocument(writer, marshal(), getPublicId(), getSystemId(), new com.borland.xml.toolkit.Outputter(indent, newlines, encoding, printEncoding, printXMLDeclaration));
    }
    
    public void marshal(java.io.Writer writer, com.borland.xml.toolkit.Outputter outputter) throws java.io.IOException {
        com.borland.xml.toolkit.XmlUtil.writeDocument(writer, marshal(), getPublicId(), getSystemId(), outputter);
    }
    
    /**
     * Each unmarshal overload reduces its source to the document's root element through
     * XmlUtil.getDocRootElement and hands it to unmarshal(Element); the six-argument forms pass
     * the SAX resolver and handlers through, and the three-argument forms declare
     * DOMAdapterNotFoundException.
     */
    public static IViewWizard unmarshal(java.io.InputStream istr, String publicId, final boolean validate, org.xml.sax.EntityResolver resolver, org.xml.sax.DTDHandler dtdHandler, org.xml.sax.ErrorHandler errorHandler) {
        return unmarshal(com.borland.xml.toolkit.XmlUtil.getDocRootElement(istr, publicId, validate, resolver, dtdHandler, errorHandler));
    }
    
    public static IViewWizard unmarshal(java.io.InputStream istr, String publicId, final boolean validate) throws com.borland.xml.toolkit.DOMAdapterNotFoundException {
        return unmarshal(com.borland.xml.toolkit.XmlUtil.getDocRootElement(istr, publicId, validate));
    }
    
    public static IViewWizard unmarshal(java.io.InputStream istr) {
        return unmarshal(com.borland.xml.toolkit.XmlUtil.getDocRootElement(istr));
    }
    
    public static IViewWizard unmarshal(java.io.File file, String publicId, final boolean validate, org.xml.sax.EntityResolver resolver, org.xml.sax.DTDHandler dtdHandler, org.xml.sax.ErrorHandler errorHandler) {
        return unmarshal(com.borland.xml.toolkit.XmlUtil.getDocRootElement(file, publicId, validate, resolver, dtdHandler, errorHandler));
    }
    
    public static IViewWizard unmarshal(java.io.File file, String publicId, final boolean validate) throws com.borland.xml.toolkit.DOMAdapterNotFoundException {
        return unmarshal(com.borland.xml.toolkit.XmlUtil.getDocRootElement(file, publicId, validate));
    }
    
    public static IViewWizard unmarshal(java.io.File file) {
        return unmarshal(com.borland.xml.toolkit.XmlUtil.getDocRootElement(file));
    }
    
    public static IViewWizard unmarshal(String filename, String publicId, final boolean validate, org.xml.sax.EntityResolver resolver, org.xml.sax.DTDHandler dtdHandler, org.xml.sax.ErrorHandler errorHandler) {
        return unmarshal(com.borland.xml.toolkit.XmlUtil.getDocRootElement(filename, publicId, validate, resolver, dtdHandler, errorHandler));
    }
    
    public static IViewWizard unmarshal(String filename, String publicId, final boolean validate) throws com.borland.xml.toolkit.DOMAdapterNotFoundException {
        return unmarshal(com.borland.xml.toolkit.XmlUtil.getDocRootElement(filename, publicId, validate));
    }
    
    public static IViewWizard unmarshal(String filename) {
        return unmarshal(com.borland.xml.toolkit.XmlUtil.getDocRootElement(filename));
    }
    
    public static IViewWizard unmarshal(java.net.URL url, String publicId, final boolean validate, org.xml.sax.EntityResolver resolver, org.xml.sax.DTDHandler dtdHandler, org.xml.sax.ErrorHandler errorHandler) {
        return unmarshal(com.borland.xml.toolkit.XmlUtil.getDocRootElement(url, publicId, validate, resolver, dtdHandler, errorHandler));
    }
    
    public static IViewWizard unmarshal(java.net.URL url, String publicId, final boolean validate) throws com.borland.xml.toolkit.DOMAdapterNotFoundException {
        return unmarshal(com.borland.xml.toolkit.XmlUtil.getDocRootElement(url, publicId, validate));
    }
    
    public static IViewWizard unmarshal(java.net.URL url) {
        return unmarshal(com.borland.xml.toolkit.XmlUtil.getDocRootElement(url));
    }
    
    public static IViewWizard unmarshal(java.io.Reader reader, String publicId, final boolean validate, org.xml.sax.EntityResolver resolver, org.xml.sax.DTDHandler dtdHandler, org.xml.sax.ErrorHandler errorHandler) {
        return unmarshal(com.borland.xml.toolkit.XmlUtil.getDocRootElement(reader, publicId, validate, resolver, dtdHandler, errorHandler));
    }
    
    public static IViewWizard unmarshal(java.io.Reader reader) {
        return unmarshal(com.borland.xml.toolkit.XmlUtil.getDocRootElement(reader));
    }
    
    /**
     * Replaces the shared outputter as a whole, so settings made earlier through the _set* methods
     * are dropped along with the old instance.
     */
    public void _setOutputter(com.borland.xml.toolkit.Outputter outputter) {
        _outputter = outputter;
    }
    
    public com.borland.xml.toolkit.Outputter _getOutputter() {
        return _outputter;
    }
    
    public void _setIndent(String indent) {
        // Created on first use so that any of these setters can be called first; later calls
        // change the same instance, so their settings add up.
        if (_outputter==null) {
            _outputter = new com.borland.xml.toolkit.Outputter();
        }
        _outputter.setIndent(indent);
    }
    
    public void _setIndentSize(int indentSize) {
        if (_outputter==null) {
            _outputter = new com.borland.xml.toolkit.Outputter();
        }
        _outputter.setIndentSize(indentSize);
    }
    
    public void _setNewlines(boolean newlines) {
        if (_outputter==null) {
            _outputter = new com.borland.xml.toolkit.Outputter();
        }
        _outputter.setNewlines(newlines);
    }
    
    public void _setEncoding(String encoding) {
        if (_outputter==null) {
            _outputter = new com.borland.xml.toolkit.Outputter();
        }
        _outputter.setEncoding(encoding);
    }
    
    public void _setPrintEncoding(boolean printEncoding) {
        if (_outputter==null) {
            _outputter = new com.borland.xml.toolkit.Outputter();
        }
        _outputter.setPrintEncoding(printEncoding);
    }
    
    public void _setPrintXMLDeclaration(boolean printXMLDeclaration) {
        if (_outputter==null) {
            _outputter = new com.borland.xml.toolkit.Outputter();
        }
        _outputter.setPrintXMLDeclaration(printXMLDeclaration);
    }
    
    public String getPublicId() {
        return publicId;
    }
    
    public void setPublicId(String publicId ) {
        this.publicId = publicId;
    }
    
    public String getSystemId() {
        return systemId;
    }
    
    public void setSystemId(String systemId ) {
        this.systemId = systemId;
    }
    
    /**
     * Builds a new element tree on each call and writes nothing itself; the order of comments and
     * children here matches where unmarshal collects them.
     */
    public com.borland.xml.toolkit.Element marshal() {
        com.borland.xml.toolkit.Element ret = null;
        ret = new com.borland.xml.toolkit.Element(get_TagName());
        {
            java.util.Iterator iter = _objWizardStepInformation.iterator();
            while (iter.hasNext()) {
                WizardStepInformation objWizardStepInformation = (WizardStepInformation)iter.next();
                // Null entries are skipped, so they produce neither an element nor comments.
                if (objWizardStepInformation!=null) {
                    ret.addComment(((com.borland.xml.toolkit.XmlObject)objWizardStepInformation)._marshalCommentList());
                    ret.addContent(objWizardStepInformation.marshal());
                }
            }
        }
        // Bottom comments come after every child, mirroring the comments that unmarshal finds
        // after the last element.
        ret.addComment(((com.borland.xml.toolkit.XmlObject)this)._marshalBottomCommentList());
        return ret;
    }
    
    /**
     * Returns null for a null element. Comments build up until the next child element: for comment
     * A, comment B, a WizardStepInformation element, then comment C, the step gets A and B and C
     * becomes this object's bottom comments.
     */
    public static IViewWizard unmarshal(com.borland.xml.toolkit.Element elem) {
        if (elem==null) {
            return null;
        }
        IViewWizard objIViewWizard = new IViewWizard();
        // comments collected here are attached to the next child element
        java.util.ArrayList commentList = null;
        java.util.Iterator iter = elem.getChildObjects().iterator();
        while (iter.hasNext()) {
            Object child = iter.next();
            // Child objects that are neither comments nor elements fall through both branches and
            // are ignored.
            if (child instanceof com.borland.xml.toolkit.Comment) {
                if (commentList == null) {
                    commentList = new java.util.ArrayList(2);
                }
                commentList.add(child);
            }
            else if (child instanceof com.borland.xml.toolkit.Element) {
                com.borland.xml.toolkit.Element childElem = (com.borland.xml.toolkit.Element)child;
                // Child elements with any other name are skipped, and the comments before them are
                // dropped by the reset below.
                if (childElem.getName().equals(WizardStepInformation._tagName)) {
                    WizardStepInformation childObj = WizardStepInformation.unmarshal(childElem);
                    objIViewWizard.addWizardStepInformation(childObj);
                    ((com.borland.xml.toolkit.XmlObject)childObj)._unmarshalCommentList(commentList);
                }
                // Reset after every element whatever its name, so comments never carry past one
                // element to a later step.
                commentList = null;
            }
        }

        ((com.borland.xml.toolkit.XmlObject)objIViewWizard)._unmarshalBottomCommentList(commentList);
        
        return objIViewWizard;
    }
    
    /**
     * Returns null rather than an empty list when nothing is wrong. An empty list yields one
     * ElementError naming the WizardStepInformation class, since at least one step is required;
     * otherwise each non-null child's errors are merged in order, stopping at the first child that
     * adds any when firstErrorOnly is set.
     */
    public com.borland.xml.toolkit.ErrorList validate(boolean firstErrorOnly) {
        com.borland.xml.toolkit.ErrorList errList = new com.borland.xml.toolkit.ErrorList();
        if (_objWizardStepInformation.size()==0) {
            // The class object is looked up by name only the first time and then reused from
            // wizardStepInformationClass.
            errList.add(new com.borland.xml.toolkit.ElementError(this, (wizardStepInformationClass==null ? (wizardStepInformationClass=loadClass("com.huawei.iview.templates.wizard.xml.WizardStepInformation")) : wizardStepInformationClass)));
            if (firstErrorOnly) return errList;
        }
        else {
            java.util.Iterator iter = _objWizardStepInformation.iterator();
            while (iter.hasNext()) {
                WizardStepInformation objWizardStepInformation = (WizardStepInformation)iter.next();
                if (objWizardStepInformation!=null) {
                    errList.add(objWizardStepInformation.validate(firstErrorOnly));
                    if (firstErrorOnly && errList.size()>0) return errList;
                }
            }
        }
        return (errList.size()==0 ? null : errList);
    }
    
    /**
     * Returns a list whose single element is the child list itself, or an empty list when there
     * are no steps, rather than the steps one by one.
     */
    public java.util.List _getChildren() {
        java.util.List children = new java.util.ArrayList();
        if (_objWizardStepInformation!=null && _objWizardStepInformation.size()>0) {
            children.add(_objWizardStepInformation);
        }
        return children;
    }
    
    public String get_TagName() {
        return _tagName;
    }
    /**
     * Filled the first time validate needs it and null until then.
     */
    static Class wizardStepInformationClass;
    // resolves a class by name, turning a missing class into a linkage error
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
    
}
