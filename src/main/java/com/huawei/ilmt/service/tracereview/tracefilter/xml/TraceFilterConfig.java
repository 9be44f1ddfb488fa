/*
 * Maps the XML root element "trace-filter-config" to a Java object that holds one FilterConfig
 * child, using the Borland XML toolkit. Each static unmarshal overload parses its source into a
 * root Element and passes it to unmarshal(Element), which builds the object, attaches the
 * FilterConfig and hands it the comments found before it. Each marshal overload builds the Element
 * tree with marshal() and writes it through XmlUtil.writeDocument, using the stored public and
 * system ids. It uses either the stored Outputter, which the _set* methods create on demand, or
 * one built from the arguments. validate reports a missing FilterConfig as an error.
 */
package com.huawei.ilmt.service.tracereview.tracefilter.xml;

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
import java.util.List;

import org.xml.sax.DTDHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;

/**
 * Holds the document's single FilterConfig plus the DOCTYPE ids and output formatting used when
 * the tree is written back out.
 */
public class TraceFilterConfig extends XmlObject
{
    /**
     * get_TagName returns this value, so marshal() names the root element with it. The field is
     * static and not final, so assigning it changes the tag for every instance.
     */
    public static String _tagName = "trace-filter-config";

    /**
     * Null means the child is absent. marshal() then writes an empty root, and validate reports an
     * error.
     */
    protected FilterConfig _objFilterConfig;

    /**
     * Both ids start empty and are passed unchanged to every writeDocument call. Set them before
     * marshalling if the output needs a DOCTYPE with real identifiers.
     */
    protected String publicId = "";
    protected String systemId = "";
    /**
     * Stays null until _setOutputter or any _set* formatting method assigns it. Only the marshal
     * overloads without formatting arguments read it.
     */
    protected Outputter _outputter = null;

    /**
     * Leaves the FilterConfig null, so a new instance fails validate until setFilterConfig is
     * called with a non-null value.
     */
    public TraceFilterConfig() {

    }

    public FilterConfig getFilterConfig()
    {
        return _objFilterConfig;
    }

    /**
     * Besides storing the child, this links the child back to this object as its parent. Passing
     * null clears the child and skips the parent call.
     */
    public void setFilterConfig(FilterConfig obj)
    {
        _objFilterConfig = obj;
        if (null == obj)
        {
            return;
        }
        obj._setParent (this);
    }

    /**
     * Uses the stored _outputter, so indent and encoding set earlier through the _set* methods
     * apply here. The tree is rebuilt from the current state on every call.
     */
    public void marshal(OutputStream out) throws IOException
    {
        Element elem = marshal();
        XmlUtil.writeDocument(out,elem,getPublicId(),getSystemId(),_outputter);
    }

    /**
     * Builds a fresh Outputter from the indent alone and ignores the stored _outputter and its
     * settings. The same holds for the other overloads that take formatting arguments.
     */
    public void marshal(OutputStream out, String indent) throws IOException
    {
        Element elem = marshal();
        XmlUtil.writeDocument(out,elem,getPublicId(),getSystemId(),new Outputter(indent));
    }

    public void marshal(OutputStream out, String indent, String encoding) throws IOException
    {
        Element elem = marshal();
        XmlUtil.writeDocument(out,elem,getPublicId(),getSystemId(),new Outputter(indent,encoding));
    }

    public void marshal(OutputStream out, String indent, boolean newlines, String encoding, boolean printEncoding, boolean printDeclaration) throws IOException
    {
        Element elem = marshal();
        XmlUtil.writeDocument(out,elem,getPublicId(),getSystemId(),new Outputter(indent, newlines, encoding, printEncoding, printDeclaration));
    }

    /**
     * The caller's Outputter is used for this call only and is not stored in _outputter.
     */
    public void marshal(OutputStream out, Outputter outputter) throws IOException
    {
        Element elem = marshal();
        XmlUtil.writeDocument(out,elem,getPublicId(),getSystemId(),outputter);
    }

    /**
     * The file, File and Writer overloads below mirror the OutputStream ones. Only the destination
     * passed to writeDocument differs.
     */
    public void marshal(String fileName) throws IOException
    {
        Element elem = marshal();
        XmlUtil.writeDocument(fileName,elem,getPublicId(),getSystemId(),_outputter);
    }

    public void marshal(String fileName, String indent) throws IOException
    {
        Element elem = marshal();
        XmlUtil.writeDocument(fileName,elem,getPublicId(),getSystemId(),new Outputter(indent));
    }

    public void marshal(String fileName, String indent, String encoding) throws IOException
    {
        Element elem = marshal();
        XmlUtil.writeDocument(fileName,elem,getPublicId(),getSystemId(),new Outputter(indent,encoding));
    }

    public void marshal(String fileName, String indent, boolean newlines, String encoding, boolean printEncoding, boolean printDeclaration) throws IOException
    {
        Element elem = marshal();
        XmlUtil.writeDocument(fileName,elem,getPublicId(),getSystemId(),new Outputter(indent, newlines, encoding, printEncoding, printDeclaration));
    }

    public void marshal(String fileName, Outputter outputter) throws IOException
    {
        Element elem = marshal();
        XmlUtil.writeDocument(fileName,elem,getPublicId(),getSystemId(),outputter);
    }

    public void marshal(File file) throws IOException
    {
        Element elem = marshal();
        XmlUtil.writeDocument(file,elem,getPublicId(),getSystemId(),_outputter);
    }

    public void marshal(File file, String indent) throws IOException
    {
        Element elem = marshal();
        XmlUtil.writeDocument(file,elem,getPublicId(),getSystemId(),new Outputter(indent));
    }

    public void marshal(File file, String indent, String encoding) throws IOException
    {
        Element elem = marshal();
        XmlUtil.writeDocument(file,elem,getPublicId(),getSystemId(),new Outputter(indent,encoding));
    }

    public void marshal(File file, String indent, boolean newlines, String encoding, boolean printEncoding, boolean printDeclaration) throws IOException
    {
        Element elem = marshal();
        XmlUtil.writeDocument(file,elem,getPublicId(),getSystemId(),new Outputter(indent, newlines, encoding, printEncoding, printDeclaration));
    }

    public void marshal(File file, Outputter outputter) throws IOException
    {
        Element elem = marshal();
        XmlUtil.writeDocument(file,elem,getPublicId(),getSystemId(),outputter);
    }

    public void marshal(Writer writer) throws IOException
    {
        Element elem = marshal();
        XmlUtil.writeDocument(writer,elem,getPublicId(),getSystemId(),_outputter);
    }

    public void marshal(Writer writer, String indent) throws IOException
    {
        Element elem = marshal();
        XmlUtil.writeDocument(writer,elem,getPublicId(),getSystemId(),new Outputter(indent));
    }

    public void marshal(Writer writer, String indent, String encoding) throws IOException
    {
        Element elem = marshal();
        XmlUtil.writeDocument(writer,elem,getPublicId(),getSystemId(),new Outputter(indent,encoding));
    }

    public void marshal(Writer writer, String indent, boolean newlines, String encoding, boolean printEncoding, boolean printDeclaration) throws IOException
    {
        Element elem = marshal();
        XmlUtil.writeDocument(writer,elem,getPublicId(),getSystemId(),new Outputter(indent, newlines, encoding, printEncoding, printDeclaration));
    }

    public void marshal(Writer writer, Outputter outputter) throws IOException
    {
        Element elem = marshal();
        XmlUtil.writeDocument(writer,elem,getPublicId(),getSystemId(),outputter);
    }

    /**
     * Parses with the named SAX parser class and the given handlers. The resulting root goes to
     * unmarshal(Element), so a null root yields null instead of an exception from this method.
     */
    public static TraceFilterConfig unmarshal(InputStream in, String saxParserClass, boolean validation, EntityResolver entityResolver, DTDHandler dtdHandler, ErrorHandler errorHandler)
    {
        TraceFilterConfig obj = null;
        Element elem=null;
        elem = XmlUtil.getDocRootElement(in,saxParserClass,validation,entityResolver,dtdHandler,errorHandler);
        obj = unmarshal(elem);
        return obj;
    }

    /**
     * Parses with the named DOM parser class. DOMAdapterNotFoundException comes from
     * XmlUtil.getDocRootElement when no adapter for that class is available.
     */
    public static TraceFilterConfig unmarshal(InputStream in, String domParserClass, boolean validation) throws DOMAdapterNotFoundException
    {
        TraceFilterConfig obj = null;
        Element elem=null;
        elem = XmlUtil.getDocRootElement(in,domParserClass,validation);
        obj = unmarshal(elem);
        return obj;
    }

    /**
     * Uses XmlUtil's default parser settings. The File, String, URL and Reader overloads below
     * follow the same three patterns, and the Reader source has no DOM variant.
     */
    public static TraceFilterConfig unmarshal(InputStream in)
    {
        TraceFilterConfig obj = null;
        Element elem=null;
        elem = XmlUtil.getDocRootElement(in);
        obj = unmarshal(elem);
        return obj;
    }

    public static TraceFilterConfig unmarshal(File fileName, String saxParserClass, boolean validation, EntityResolver entityResolver, DTDHandler dtdHandler, ErrorHandler errorHandler)
    {
        TraceFilterConfig obj = null;
        Element elem=null;
        elem = XmlUtil.getDocRootElement(fileName,saxParserClass,validation,entityResolver,dtdHandler,errorHandler);
        obj = unmarshal(elem);
        return obj;
    }

    public static TraceFilterConfig unmarshal(File fileName, String domParserClass, boolean validation) throws DOMAdapterNotFoundException
    {
        TraceFilterConfig obj = null;
        Element elem=null;
        elem = XmlUtil.getDocRootElement(fileName,domParserClass,validation);
        obj = unmarshal(elem);
        return obj;
    }

    public static TraceFilterConfig unmarshal(File fileName)
    {
        TraceFilterConfig obj = null;
        Element elem=null;
        elem = XmlUtil.getDocRootElement(fileName);
        obj = unmarshal(elem);
        return obj;
    }
    public static TraceFilterConfig unmarshal(String fileName, String saxParserClass, boolean validation, EntityResolver entityResolver, DTDHandler dtdHandler, ErrorHandler errorHandler)
    {
        TraceFilterConfig obj = null;
        Element elem=null;
        elem = XmlUtil.getDocRootElement(fileName,saxParserClass,validation,entityResolver,dtdHandler,errorHandler);
        obj = unmarshal(elem);
        return obj;
    }

    public static TraceFilterConfig unmarshal(String fileName, String domParserClass, boolean validation) throws DOMAdapterNotFoundException
    {
        TraceFilterConfig obj = null;
        Element elem=null;
        elem = XmlUtil.getDocRootElement(fileName,domParserClass,validation);
        obj = unmarshal(elem);
        return obj;
    }

    public static TraceFilterConfig unmarshal(String fileName)
    {
        TraceFilterConfig obj = null;
        Element elem=null;
        elem = XmlUtil.getDocRootElement(fileName);
        obj = unmarshal(elem);
        return obj;
    }
    public static TraceFilterConfig unmarshal(URL url, String saxParserClass, boolean validation, EntityResolver entityResolver, DTDHandler dtdHandler, ErrorHandler errorHandler)
    {
        TraceFilterConfig obj = null;
        Element elem=null;
        elem = XmlUtil.getDocRootElement(url,saxParserClass,validation,entityResolver,dtdHandler,errorHandler);
        obj = unmarshal(elem);
        return obj;
    }

    public static TraceFilterConfig unmarshal(URL url, String domParserClass, boolean validation) throws DOMAdapterNotFoundException
    {
        TraceFilterConfig obj = null;
        Element elem=null;
        elem = XmlUtil.getDocRootElement(url,domParserClass,validation);
        obj = unmarshal(elem);
        return obj;
    }

    public static TraceFilterConfig unmarshal(URL url)
    {
        TraceFilterConfig obj = null;
        Element elem=null;
        elem = XmlUtil.getDocRootElement(url);
        obj = unmarshal(elem);
        return obj;
    }
    public static TraceFilterConfig unmarshal(Reader reader, String saxParserClass, boolean validation, EntityResolver entityResolver, DTDHandler dtdHandler, ErrorHandler errorHandler)
    {
        TraceFilterConfig obj = null;
        Element elem=null;
        elem = XmlUtil.getDocRootElement(reader,saxParserClass,validation,entityResolver,dtdHandler,errorHandler);
        obj = unmarshal(elem);
        return obj;
    }

    public static TraceFilterConfig unmarshal(Reader reader)
    {
        TraceFilterConfig obj = null;
        Element elem=null;
        elem = XmlUtil.getDocRootElement(reader);
        obj = unmarshal(elem);
        return obj;
    }
    /**
     * Stores the reference itself. Later _set* calls therefore change the caller's Outputter
     * object as well.
     */
    public void _setOutputter(Outputter ssemiOutputter) { this._outputter = ssemiOutputter; }
    public Outputter _getOutputter() { return this._outputter; }
    /**
     * Like the other _set* methods, this creates a default Outputter on first use and then changes
     * one setting. Several calls can therefore build up a single configuration for the marshal
     * overloads that use the stored Outputter.
     */
    public void _setIndent(String indent)
    {
        if (null == _outputter)
        {
            _outputter = new Outputter();
        }
        _outputter.setIndent(indent);
    }
    public void _setIndentSize(int indentSize)
    {
        if (null == _outputter)
        {
            _outputter = new Outputter();
        }
        _outputter.setIndentSize(indentSize);
    }

    public void _setNewlines(boolean newlines)
    {
        if (null == _outputter)
        {
            _outputter = new Outputter();
        }
        _outputter.setNewlines(newlines);
    }

    public void _setEncoding(String encoding)
    {
        if (null == _outputter)
        {
            _outputter = new Outputter();
        }
        _outputter.setEncoding(encoding);
    }

    public void _setPrintEncoding(boolean printEncoding)
    {
        if (null == _outputter)
        {
            _outputter = new Outputter();
        }
        _outputter.setPrintEncoding(printEncoding);
    }

    public void _setPrintXMLDeclaration(boolean printXMLDeclaration)
    {
        if (null == _outputter)
        {
            _outputter = new Outputter();
        }
        _outputter.setPrintXMLDeclaration(printXMLDeclaration);
    }
    public String getPublicId() {return this.publicId;}
    public void setPublicId(String pubId) { this.publicId = pubId; }
    public String getSystemId() { return this.systemId; }
    public void setSystemId(String systemId) { this.systemId = systemId; }

    /**
     * Writes the child's leading comments before the child element and this object's bottom
     * comments last. This reproduces the comment placement that unmarshal(Element) recorded.
     */
    public Element marshal() {
        Element elem = new Element(this.get_TagName());
        if(null != _objFilterConfig) {
            elem.addComment(_objFilterConfig._marshalCommentList());
            elem.addContent(_objFilterConfig.marshal());
        }
        elem.addComment(this._marshalBottomCommentList());
        return elem;
    }

    /**
     * Returns null for a null element. Otherwise it walks the children in document order and
     * collects comments until an element appears. For example, <!--a--><filter-config/><!--b-->
     * gives comment a to the FilterConfig and keeps b as a bottom comment.
     */
    public static TraceFilterConfig unmarshal(Element elem)
    {
        if (null == elem)
        {
            return null;
        }
        TraceFilterConfig obj = new TraceFilterConfig();

        java.util.Iterator iter = null;
        Object child = null;

        java.util.List children = null;

        children = elem.getChildObjects();
        iter = children.iterator();
        List pCommentList = null;
        while (iter.hasNext())
        {
            child = iter.next();
            // Comments are buffered rather than attached at once, because they belong to whichever
            // element follows them.
            if (child instanceof Comment)
            {
                if (null == pCommentList)
                {
                    // The list is created only when a comment appears, so a FilterConfig with no
                    // preceding comments receives null.
                    pCommentList = new java.util.ArrayList(2);
                }
                pCommentList.add(child);
                continue;
            }

            if (child instanceof Element)
            {
                Element xchild =(Element) child;
                String tagname = xchild.getName();

                // Only the FilterConfig tag is bound. If it occurs more than once, each later
                // occurrence replaces the earlier one through setFilterConfig, so the last one
                // wins.
                if (tagname.equals(FilterConfig._tagName)) {
                    FilterConfig founditem = FilterConfig.unmarshal(xchild);
                    obj.setFilterConfig(founditem);
                    // Runs after setFilterConfig, so the child already has its parent link when
                    // its comments are attached.
                    founditem._unmarshalCommentList(pCommentList);
                }
                // Resets the buffer after any element, including ones with an unrecognised tag.
                // Comments placed before an unrecognised element are therefore dropped, and they
                // do not carry over to the next FilterConfig.
                pCommentList = null;
                continue;
            }
        }
        // Whatever remains after the last element, or every comment if there is no element,
        // becomes the bottom comment list that marshal() writes last.
        obj._unmarshalBottomCommentList(pCommentList);
        return obj;
    }

    /**
     * Collects errors from the FilterConfig child, or one ElementError naming the FilterConfig
     * class when the child is absent. The result is null when no error was found, so callers must
     * check for null before using the list.
     */
    public ErrorList validate(boolean bStopOnFirstError)
    {
        ErrorList errors = new ErrorList(9);
        ErrorList tmperr;

        if (null != _objFilterConfig)
        {
            tmperr = _objFilterConfig.validate(bStopOnFirstError);
            errors.add(tmperr);
        }
        else
        {
            // The FilterConfig Class object is looked up by name on first need and cached in
            // filterConfigClass for later calls.
            errors.add(new ElementError(this,(filterConfigClass==null) ? (filterConfigClass=classForName("com.huawei.ilmt.service.tracereview.tracefilter.xml.FilterConfig")):filterConfigClass));
        }

        if ((bStopOnFirstError) && (errors.size()>0) ){ return errors; }

        return ((0 == errors.size()) ? null : errors);
    }

    /**
     * Returns a new list holding the FilterConfig when it is set, and an empty list otherwise.
     */
    public java.util.List _getChildren()
    {
        java.util.List children = new java.util.ArrayList(9);

        if (null != _objFilterConfig)
        {
            children.add (_objFilterConfig);
        }

        return children;
    }

    public String get_TagName() {
        return _tagName;
    }

    /**
     * Starts null and is filled on first use by validate.
     */
    static Class filterConfigClass;
    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, keeping the
     * original as its cause. This lets validate avoid declaring a checked exception.
     */
    static Class classForName(String className)
    {
        try { return Class.forName(className); }
        //wrap as NoClassDefFoundError and rethrow
        catch(ClassNotFoundException cnfe)
        { throw(NoClassDefFoundError)new NoClassDefFoundError().initCause(cnfe); }
    }
}
