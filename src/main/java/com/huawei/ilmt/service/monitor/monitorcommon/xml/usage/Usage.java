/*
 * Maps a "usage" XML element to an object holding up to nine optional child objects, and maps it
 * back. Writing goes through marshal(), which builds an Element tree, and the stream, file and
 * writer overloads then pass that tree to XmlUtil.writeDocument along with the public and system
 * ids and an Outputter. Reading goes through the static unmarshal overloads, which fetch the
 * document root element with XmlUtil.getDocRootElement and hand it to unmarshal(Element). XML
 * comments found before a child element are attached to that child, and comments after the last
 * element are kept as bottom comments. The _outputter field is shared formatting state: it is used
 * by the overloads that take no formatting arguments, and it is created lazily by the _set*
 * formatting methods.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.xml.usage;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.DOMAdapterNotFoundException;
import com.borland.xml.toolkit.Element;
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

/**
 * Root binding object for the usage document; every child setter registers this object as the
 * child's parent, so child objects can reach their container.
 */
public class Usage extends XmlObject
{
    /**
     * Element name that marshal writes through get_TagName; because the field is a public
     * non-final static, reassigning it changes the tag for every Usage instance at once.
     */
    public static String _tagName = "usage";
    /**
     * Each child field holds at most one object; during unmarshal a later element with the same
     * tag replaces an earlier one, so only the last occurrence survives.
     */
    protected Filter _objFilter;
    protected Fixup _objFixup;
    protected Frames _objFrames;
    protected Task _objTask;
    protected Cdrs _objCdrs;
    protected Uis _objUis;
    protected Resource _objResource;
    protected Returncodes _objReturncodes;
    protected BoardInfoColumns _objBoardInfoColumns;
    /**
     * Public and system identifiers start as empty strings and are passed unchanged to every
     * writeDocument call made by the marshal overloads.
     */
    protected String publicId = "";
    protected String systemId = "";
    /**
     * Stays null until _setOutputter or one of the _set* formatting methods assigns it; the
     * marshal overloads without formatting arguments pass it as it stands, even when it is null.
     */
    protected Outputter _outputter = null;
    
    public Filter getFilter() {
        return _objFilter;
    }
    
    /**
     * The field is assigned before the null check, so passing null clears the child; _setParent is
     * only called on a non-null object. Every other child setter follows the same pattern.
     */
    public void setFilter(final Filter obj) {
        this._objFilter = obj;
        if (obj == null) {
            return;
        }
        obj._setParent(this);
    }
    
    public Fixup getFixup() {
        return _objFixup;
    }
    
    public void setFixup(final Fixup obj) {
        this._objFixup = obj;
        if (obj == null) {
            return;
        }
        obj._setParent(this);
    }
    
    public Frames getFrames() {
        return _objFrames;
    }
    
    public void setFrames(final Frames obj) {
        this._objFrames = obj;
        if (obj == null) {
            return;
        }
        obj._setParent(this);
    }
    
    public Task getTask() {
        return _objTask;
    }
    
    public void setTask(final Task obj) {
        this._objTask = obj;
        if (obj == null) {
            return;
        }
        obj._setParent(this);
    }
    
    public Cdrs getCdrs() {
        return _objCdrs;
    }
    
    public void setCdrs(final Cdrs obj) {
        this._objCdrs = obj;
        if (obj == null) {
            return;
        }
        obj._setParent(this);
    }
    
    public Uis getUis() {
        return _objUis;
    }
    
    public void setUis(final Uis obj) {
        this._objUis = obj;
        if (obj == null) {
            return;
        }
        obj._setParent(this);
    }
    
    public Resource getResource() {
        return _objResource;
    }
    
    public void setResource(final Resource obj) {
        this._objResource = obj;
        if (obj == null) {
            return;
        }
        obj._setParent(this);
    }
    
    public Returncodes getReturncodes() {
        return _objReturncodes;
    }
    
    public void setReturncodes(final Returncodes obj) {
        this._objReturncodes = obj;
        if (obj == null) {
            return;
        }
        obj._setParent(this);
    }
    
    public BoardInfoColumns getBoardInfoColumns() {
        return _objBoardInfoColumns;
    }
    
    public void setBoardInfoColumns(final BoardInfoColumns obj) {
        this._objBoardInfoColumns = obj;
        if (obj == null) {
            return;
        }
        obj._setParent(this);
    }
    
    /**
     * Uses the stored _outputter, so any indent, encoding or declaration settings made earlier
     * through the _set* methods apply here.
     */
    public void marshal(final OutputStream out) throws IOException {
        final Element elem = this.marshal();
        XmlUtil.writeDocument(out, elem, this.getPublicId(), this.getSystemId(), this._outputter);
    }
    
    /**
     * Builds a fresh Outputter from the indent string for this call only; the stored _outputter is
     * neither used nor changed.
     */
    public void marshal(final OutputStream out, final String indent) throws IOException {
        final Element elem = this.marshal();
        XmlUtil.writeDocument(out, elem, this.getPublicId(), this.getSystemId(), new Outputter(indent));
    }
    
    /**
     * As with the indent-only overload, but the temporary Outputter also carries the given
     * encoding; the stored _outputter is left alone.
     */
    public void marshal(final OutputStream out, final String indent, final String encoding) throws IOException {
        final Element elem = this.marshal();
        XmlUtil.writeDocument(out, elem, this.getPublicId(), this.getSystemId(), new Outputter(indent, encoding));
    }
    
    /**
     * Passes all five formatting options to a one-off Outputter, giving full control over
     * newlines, the encoding label and the XML declaration without touching stored state.
     */
    public void marshal(final OutputStream out, final String indent, final boolean newlines, final String encoding, final boolean printEncoding, final boolean printDeclaration) throws IOException {
        final Element elem = this.marshal();
        XmlUtil.writeDocument(out, elem, this.getPublicId(), this.getSystemId(), new Outputter(indent, newlines, encoding, printEncoding, printDeclaration));
    }
    
    /**
     * Writes with the caller's Outputter for this call only; to keep formatting across calls, use
     * _setOutputter instead.
     */
    public void marshal(final OutputStream out, final Outputter outputter) throws IOException {
        final Element elem = this.marshal();
        XmlUtil.writeDocument(out, elem, this.getPublicId(), this.getSystemId(), outputter);
    }
    
    /**
     * The file-name overloads mirror the stream overloads one for one; only the destination
     * argument given to writeDocument differs.
     */
    public void marshal(final String fileName) throws IOException {
        final Element elem = this.marshal();
        XmlUtil.writeDocument(fileName, elem, this.getPublicId(), this.getSystemId(), this._outputter);
    }
    
    public void marshal(final String fileName, final String indent) throws IOException {
        final Element elem = this.marshal();
        XmlUtil.writeDocument(fileName, elem, this.getPublicId(), this.getSystemId(), new Outputter(indent));
    }
    
    public void marshal(final String fileName, final String indent, final String encoding) throws IOException {
        final Element elem = this.marshal();
        XmlUtil.writeDocument(fileName, elem, this.getPublicId(), this.getSystemId(), new Outputter(indent, encoding));
    }
    
    public void marshal(final String fileName, final String indent, final boolean newlines, final String encoding, final boolean printEncoding, final boolean printDeclaration) throws IOException {
        final Element elem = this.marshal();
        XmlUtil.writeDocument(fileName, elem, this.getPublicId(), this.getSystemId(), new Outputter(indent, newlines, encoding, printEncoding, printDeclaration));
    }
    
    public void marshal(final String fileName, final Outputter outputter) throws IOException {
        final Element elem = this.marshal();
        XmlUtil.writeDocument(fileName, elem, this.getPublicId(), this.getSystemId(), outputter);
    }
    
    /**
     * The File overloads repeat the same five formatting choices as the stream and file-name
     * groups.
     */
    public void marshal(final File file) throws IOException {
        final Element elem = this.marshal();
        XmlUtil.writeDocument(file, elem, this.getPublicId(), this.getSystemId(), this._outputter);
    }
    
    public void marshal(final File file, final String indent) throws IOException {
        final Element elem = this.marshal();
        XmlUtil.writeDocument(file, elem, this.getPublicId(), this.getSystemId(), new Outputter(indent));
    }
    
    public void marshal(final File file, final String indent, final String encoding) throws IOException {
        final Element elem = this.marshal();
        XmlUtil.writeDocument(file, elem, this.getPublicId(), this.getSystemId(), new Outputter(indent, encoding));
    }
    
    public void marshal(final File file, final String indent, final boolean newlines, final String encoding, final boolean printEncoding, final boolean printDeclaration) throws IOException {
        final Element elem = this.marshal();
        XmlUtil.writeDocument(file, elem, this.getPublicId(), this.getSystemId(), new Outputter(indent, newlines, encoding, printEncoding, printDeclaration));
    }
    
    public void marshal(final File file, final Outputter outputter) throws IOException {
        final Element elem = this.marshal();
        XmlUtil.writeDocument(file, elem, this.getPublicId(), this.getSystemId(), outputter);
    }
    
    /**
     * The Writer overloads still accept an encoding string; it goes to the Outputter, while the
     * character encoding actually applied depends on the supplied Writer.
     */
    public void marshal(final Writer writer) throws IOException {
        final Element elem = this.marshal();
        XmlUtil.writeDocument(writer, elem, this.getPublicId(), this.getSystemId(), this._outputter);
    }
    
    public void marshal(final Writer writer, final String indent) throws IOException {
        final Element elem = this.marshal();
        XmlUtil.writeDocument(writer, elem, this.getPublicId(), this.getSystemId(), new Outputter(indent));
    }
    
    public void marshal(final Writer writer, final String indent, final String encoding) throws IOException {
        final Element elem = this.marshal();
        XmlUtil.writeDocument(writer, elem, this.getPublicId(), this.getSystemId(), new Outputter(indent, encoding));
    }
    
    public void marshal(final Writer writer, final String indent, final boolean newlines, final String encoding, final boolean printEncoding, final boolean printDeclaration) throws IOException {
        final Element elem = this.marshal();
        XmlUtil.writeDocument(writer, elem, this.getPublicId(), this.getSystemId(), new Outputter(indent, newlines, encoding, printEncoding, printDeclaration));
    }
    
    public void marshal(final Writer writer, final Outputter outputter) throws IOException {
        final Element elem = this.marshal();
        XmlUtil.writeDocument(writer, elem, this.getPublicId(), this.getSystemId(), outputter);
    }
    
    /**
     * SAX path: the parser class name, validation flag and the three handlers are all forwarded to
     * getDocRootElement, and the root element is then converted by unmarshal(Element).
     */
    public static Usage unmarshal(final InputStream in, final String saxParserClass, final boolean validation, final EntityResolver entityResolver, final DTDHandler dtdHandler, final ErrorHandler errorHandler) {
        final Element elem = XmlUtil.getDocRootElement(in, saxParserClass, validation, entityResolver, dtdHandler, errorHandler);
        return unmarshal(elem);
    }
    
    /**
     * DOM path: this variant can throw DOMAdapterNotFoundException, which the SAX and default
     * variants do not declare.
     */
    public static Usage unmarshal(final InputStream in, final String domParserClass, final boolean validation) throws DOMAdapterNotFoundException {
        final Element elem = XmlUtil.getDocRootElement(in, domParserClass, validation);
        return unmarshal(elem);
    }
    
    /**
     * Default-parser variant; as with every input-source overload, the result is null whenever
     * getDocRootElement yields null, because unmarshal(Element) returns null for a null element.
     */
    public static Usage unmarshal(final InputStream in) {
        return unmarshal(XmlUtil.getDocRootElement(in));
    }
    
    /**
     * The File, file-name and URL groups each offer the same SAX, DOM and default choices as the
     * InputStream group.
     */
    public static Usage unmarshal(final File file, final String saxParserClass, final boolean validation, final EntityResolver entityResolver, final DTDHandler dtdHandler, final ErrorHandler errorHandler) {
        final Element elem = XmlUtil.getDocRootElement(file, saxParserClass, validation, entityResolver, dtdHandler, errorHandler);
        return unmarshal(elem);
    }
    
    public static Usage unmarshal(final File file, final String domParserClass, final boolean validation) throws DOMAdapterNotFoundException {
        final Element elem = XmlUtil.getDocRootElement(file, domParserClass, validation);
        return unmarshal(elem);
    }
    
    public static Usage unmarshal(final File file) {
        return unmarshal(XmlUtil.getDocRootElement(file));
    }
    
    public static Usage unmarshal(final String fileName, final String saxParserClass, final boolean validation, final EntityResolver entityResolver, final DTDHandler dtdHandler, final ErrorHandler errorHandler) {
        final Element elem = XmlUtil.getDocRootElement(fileName, saxParserClass, validation, entityResolver, dtdHandler, errorHandler);
        return unmarshal(elem);
    }
    
    public static Usage unmarshal(final String fileName, final String domParserClass, final boolean validation) throws DOMAdapterNotFoundException {
        final Element elem = XmlUtil.getDocRootElement(fileName, domParserClass, validation);
        return unmarshal(elem);
    }
    
    public static Usage unmarshal(final String fileName) {
        return unmarshal(XmlUtil.getDocRootElement(fileName));
    }
    
    public static Usage unmarshal(final URL url, final String saxParserClass, final boolean validation, final EntityResolver entityResolver, final DTDHandler dtdHandler, final ErrorHandler errorHandler) {
        final Element elem = XmlUtil.getDocRootElement(url, saxParserClass, validation, entityResolver, dtdHandler, errorHandler);
        return unmarshal(elem);
    }
    
    public static Usage unmarshal(final URL url, final String domParserClass, final boolean validation) throws DOMAdapterNotFoundException {
        final Element elem = XmlUtil.getDocRootElement(url, domParserClass, validation);
        return unmarshal(elem);
    }
    
    public static Usage unmarshal(final URL url) {
        return unmarshal(XmlUtil.getDocRootElement(url));
    }
    
    /**
     * Reader input offers only the SAX and default forms; there is no DOM overload for a Reader.
     */
    public static Usage unmarshal(final Reader reader, final String saxParserClass, final boolean validation, final EntityResolver entityResolver, final DTDHandler dtdHandler, final ErrorHandler errorHandler) {
        final Element elem = XmlUtil.getDocRootElement(reader, saxParserClass, validation, entityResolver, dtdHandler, errorHandler);
        return unmarshal(elem);
    }
    
    public static Usage unmarshal(final Reader reader) {
        return unmarshal(XmlUtil.getDocRootElement(reader));
    }
    
    /**
     * Replaces the stored Outputter; later _set* calls mutate this same object, so any other
     * holder of it sees those changes too.
     */
    public void _setOutputter(final Outputter outputter) {
        this._outputter = outputter;
    }
    
    public Outputter _getOutputter() {
        return this._outputter;
    }
    
    /**
     * Each _set* formatting method creates a default Outputter on first use and then changes one
     * setting, so a series of calls builds up a single shared configuration.
     */
    public void _setIndent(final String indent) {
        if (this._outputter == null) {
            this._outputter = new Outputter();
        }
        this._outputter.setIndent(indent);
    }
    
    /**
     * Same lazy creation as _setIndent; sets the indent size on the stored Outputter.
     */
    public void _setIndentSize(final int indentSize) {
        if (this._outputter == null) {
            this._outputter = new Outputter();
        }
        this._outputter.setIndentSize(indentSize);
    }
    
    /**
     * Controls whether the stored Outputter writes line breaks; it affects only the marshal
     * overloads that use the stored Outputter.
     */
    public void _setNewlines(final boolean newlines) {
        if (this._outputter == null) {
            this._outputter = new Outputter();
        }
        this._outputter.setNewlines(newlines);
    }
    
    /**
     * Sets the encoding on the stored Outputter; overloads that take an encoding argument build
     * their own Outputter and ignore this setting.
     */
    public void _setEncoding(final String encoding) {
        if (this._outputter == null) {
            this._outputter = new Outputter();
        }
        this._outputter.setEncoding(encoding);
    }
    
    /**
     * Controls whether the encoding is printed in the XML declaration written by the stored
     * Outputter.
     */
    public void _setPrintEncoding(final boolean printEncoding) {
        if (this._outputter == null) {
            this._outputter = new Outputter();
        }
        this._outputter.setPrintEncoding(printEncoding);
    }
    
    /**
     * Controls whether the stored Outputter writes the XML declaration at all.
     */
    public void _setPrintXMLDeclaration(final boolean printXMLDeclaration) {
        if (this._outputter == null) {
            this._outputter = new Outputter();
        }
        this._outputter.setPrintXMLDeclaration(printXMLDeclaration);
    }
    
    public String getPublicId() {
        return this.publicId;
    }
    
    /**
     * Takes effect on the next marshal call that writes a document; marshal() alone does not use
     * it.
     */
    public void setPublicId(final String publicId) {
        this.publicId = publicId;
    }
    
    public String getSystemId() {
        return this.systemId;
    }
    
    public void setSystemId(final String systemId) {
        this.systemId = systemId;
    }
    
    /**
     * Children are written in a fixed order (filter, fixup, frames, task, cdrs, uis, resource,
     * returncodes, boardInfoColumns), whatever order they had in the source, and null children are
     * skipped.
     */
    public Element marshal() {
        final Element elem = new Element(this.get_TagName());
        if (this._objFilter != null) {
            // Each child's saved comments are added before its content, so they reappear directly
            // above that child element, matching where unmarshal collected them.
            elem.addComment(this._objFilter._marshalCommentList());
            elem.addContent(this._objFilter.marshal());
        }
        if (this._objFixup != null) {
            elem.addComment(this._objFixup._marshalCommentList());
            elem.addContent(this._objFixup.marshal());
        }
        if (this._objFrames != null) {
            elem.addComment(this._objFrames._marshalCommentList());
            elem.addContent(this._objFrames.marshal());
        }
        if (this._objTask != null) {
            elem.addComment(this._objTask._marshalCommentList());
            elem.addContent(this._objTask.marshal());
        }
        if (this._objCdrs != null) {
            elem.addComment(this._objCdrs._marshalCommentList());
            elem.addContent(this._objCdrs.marshal());
        }
        if (this._objUis != null) {
            elem.addComment(this._objUis._marshalCommentList());
            elem.addContent(this._objUis.marshal());
        }
        if (this._objResource != null) {
            elem.addComment(this._objResource._marshalCommentList());
            elem.addContent(this._objResource.marshal());
        }
        if (this._objReturncodes != null) {
            elem.addComment(this._objReturncodes._marshalCommentList());
            elem.addContent(this._objReturncodes.marshal());
        }
        if (this._objBoardInfoColumns != null) {
            elem.addComment(this._objBoardInfoColumns._marshalCommentList());
            elem.addContent(this._objBoardInfoColumns.marshal());
        }
        // Bottom comments go last, after all child elements, preserving comments that followed the
        // final element on input.
        elem.addComment(this._marshalBottomCommentList());
        return elem;
    }
    
    /**
     * A null element yields null rather than an empty Usage, so callers of the input-source
     * overloads must handle a null result.
     */
    public static Usage unmarshal(final Element elem) {
        if (elem == null) {
            return null;
        }
        final Usage obj = new Usage();
        // Buffers comments seen since the last element; it is created lazily, so it stays null
        // when no comment precedes an element.
        List comments = null;
        final Iterator i = elem.getChildObjects().iterator();
        while (i.hasNext()) {
            final Object node = i.next();
            if (node instanceof Comment) {
                if (comments == null) {
                    comments = new ArrayList(2);
                }
                comments.add(node);
            }
            else {
                // Nodes that are neither comments nor elements, such as text, are skipped without
                // clearing the buffer, so a comment followed by whitespace still attaches to the
                // next element.
                if (!(node instanceof Element)) {
                    continue;
                }
                final Element el = (Element)node;
                final String tagName = el.getName();
                // These are separate if statements rather than an else-if chain, so each element
                // name is compared against all nine child tags. An unmatched name creates no
                // child.
                if (tagName.equals(Filter._tagName)) {
                    final Filter child = Filter.unmarshal(el);
                    obj.setFilter(child);
                    // The child receives the buffered comment list, which is null when no comments
                    // preceded it; the list is then discarded by the reset below rather than
                    // copied.
                    child._unmarshalCommentList(comments);
                }
                if (tagName.equals(Fixup._tagName)) {
                    final Fixup child2 = Fixup.unmarshal(el);
                    obj.setFixup(child2);
                    child2._unmarshalCommentList(comments);
                }
                if (tagName.equals(Frames._tagName)) {
                    final Frames child3 = Frames.unmarshal(el);
                    obj.setFrames(child3);
                    child3._unmarshalCommentList(comments);
                }
                if (tagName.equals(Task._tagName)) {
                    final Task child4 = Task.unmarshal(el);
                    obj.setTask(child4);
                    child4._unmarshalCommentList(comments);
                }
                if (tagName.equals(Cdrs._tagName)) {
                    final Cdrs child5 = Cdrs.unmarshal(el);
                    obj.setCdrs(child5);
                    child5._unmarshalCommentList(comments);
                }
                if (tagName.equals(Uis._tagName)) {
                    final Uis child6 = Uis.unmarshal(el);
                    obj.setUis(child6);
                    child6._unmarshalCommentList(comments);
                }
                if (tagName.equals(Resource._tagName)) {
                    final Resource child7 = Resource.unmarshal(el);
                    obj.setResource(child7);
                    child7._unmarshalCommentList(comments);
                }
                if (tagName.equals(Returncodes._tagName)) {
                    final Returncodes child8 = Returncodes.unmarshal(el);
                    obj.setReturncodes(child8);
                    child8._unmarshalCommentList(comments);
                }
                if (tagName.equals(BoardInfoColumns._tagName)) {
                    final BoardInfoColumns child9 = BoardInfoColumns.unmarshal(el);
                    obj.setBoardInfoColumns(child9);
                    child9._unmarshalCommentList(comments);
                }
                // The buffer is cleared after every element, including unrecognized ones. Example:
                // for <!--a--><x/><filter/>, the comment "a" is buffered, the unknown <x/> clears
                // it, and filter receives null, so "a" is lost.
                comments = null;
            }
        }
        // Whatever is still buffered after the loop, meaning comments after the last element,
        // becomes the bottom comment list that marshal writes at the end.
        obj._unmarshalBottomCommentList(comments);
        return obj;
    }
    
    /**
     * With validateChildren true, this returns as soon as one child's result leaves the list
     * non-empty, so later children are not checked. With false, results from all present children
     * are gathered.
     */
    public ErrorList validate(final boolean validateChildren) {
        final ErrorList errorList = new ErrorList();
        if (this._objFilter != null) {
            errorList.add(this._objFilter.validate(validateChildren));
            if (validateChildren && errorList.size() > 0) {
                return errorList;
            }
        }
        if (this._objFixup != null) {
            errorList.add(this._objFixup.validate(validateChildren));
            if (validateChildren && errorList.size() > 0) {
                return errorList;
            }
        }
        if (this._objFrames != null) {
            errorList.add(this._objFrames.validate(validateChildren));
            if (validateChildren && errorList.size() > 0) {
                return errorList;
            }
        }
        if (this._objTask != null) {
            errorList.add(this._objTask.validate(validateChildren));
            if (validateChildren && errorList.size() > 0) {
                return errorList;
            }
        }
        if (this._objCdrs != null) {
            errorList.add(this._objCdrs.validate(validateChildren));
            if (validateChildren && errorList.size() > 0) {
                return errorList;
            }
        }
        if (this._objUis != null) {
            errorList.add(this._objUis.validate(validateChildren));
            if (validateChildren && errorList.size() > 0) {
                return errorList;
            }
        }
        if (this._objResource != null) {
            errorList.add(this._objResource.validate(validateChildren));
            if (validateChildren && errorList.size() > 0) {
                return errorList;
            }
        }
        if (this._objReturncodes != null) {
            errorList.add(this._objReturncodes.validate(validateChildren));
            if (validateChildren && errorList.size() > 0) {
                return errorList;
            }
        }
        if (this._objBoardInfoColumns != null) {
            errorList.add(this._objBoardInfoColumns.validate(validateChildren));
            if (validateChildren && errorList.size() > 0) {
                return errorList;
            }
        }
        // Returns null rather than an empty list when nothing was collected, so callers test for
        // null to detect success.
        return (errorList.size() == 0) ? null : errorList;
    }
    
    /**
     * Builds a new list on each call, holding non-null children in the same fixed order that
     * marshal uses; changing the returned list does not alter this object.
     */
    public List _getChildren() {
        final List children = new ArrayList();
        if (this._objFilter != null) {
            children.add(this._objFilter);
        }
        if (this._objFixup != null) {
            children.add(this._objFixup);
        }
        if (this._objFrames != null) {
            children.add(this._objFrames);
        }
        if (this._objTask != null) {
            children.add(this._objTask);
        }
        if (this._objCdrs != null) {
            children.add(this._objCdrs);
        }
        if (this._objUis != null) {
            children.add(this._objUis);
        }
        if (this._objResource != null) {
            children.add(this._objResource);
        }
        if (this._objReturncodes != null) {
            children.add(this._objReturncodes);
        }
        if (this._objBoardInfoColumns != null) {
            children.add(this._objBoardInfoColumns);
        }
        return children;
    }
    
    /**
     * Instance accessor for the static tag name; marshal reads it through this method, so a
     * subclass overriding it changes the written element name.
     */
    public String get_TagName() {
        return Usage._tagName;
    }
}
