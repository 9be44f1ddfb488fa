/*
 * Root object of a bar-chart XML document, holding at most one BarChartInformation child and the
 * comments around it. The static unmarshal overloads turn a stream, file, path, URL or reader into
 * a root Element through XmlUtil, then build the object tree from it. The instance marshal
 * overloads do the reverse: they build an Element with marshal() and write it with
 * XmlUtil.writeDocument, together with publicId and systemId. Formatting comes either from an
 * Outputter given per call or from the shared _outputter field, which the _set... methods create
 * on first use.
 */
package com.huawei.iview.templates.charts.bar.xml;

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

public class BarChart extends XmlObject {
    public BarChart() {
        super();
    }

    public static String _tagName = "BarChart";
    protected BarChartInformation _objBarChartInformation;
    /**
     * Filled by validate through classForName the first time the child is found missing, then
     * reused by later calls from any instance because the field is static.
     */
    static Class barChartInformationClass; // cache for held class
    /**
     * Both ids default to the tag name and are passed to XmlUtil.writeDocument by every marshal
     * overload that writes a document.
     */
    protected String publicId = "BarChart";
    protected String systemId = "BarChart";
    /**
     * Stays null until _setOutputter or one of the _set... formatting methods runs. The marshal
     * overloads that take no formatting arguments pass it exactly as it stands.
     */
    protected Outputter _outputter = null;

    public BarChartInformation getBarChartInformation() {
        return this._objBarChartInformation;
    }

    /**
     * Passing null clears the child and sets no parent link. A non-null child is given this object
     * as its parent through _setParent.
     */
    public void setBarChartInformation(BarChartInformation barChartInformation) {
        this._objBarChartInformation = barChartInformation;
        if (barChartInformation == null)
            return;
        barChartInformation._setParent(this);
    }

    public void marshal(OutputStream stream) throws IOException {
        // Formatting comes from the shared _outputter. The overloads below that take indent or
        // encoding build a fresh Outputter for that one call and leave _outputter unchanged.
        XmlUtil.writeDocument(stream,marshal(),getPublicId(),getSystemId(),
                                  _outputter);        
    }

    public void marshal(OutputStream stream, String indent) throws IOException {
        XmlUtil.writeDocument(stream,marshal(),getPublicId(),getSystemId(),
                                  new Outputter(indent));
    }

    public void marshal(OutputStream stream, String indent, String encoding)
        throws IOException {
        XmlUtil.writeDocument(stream,marshal(),getPublicId(),getSystemId(),
                                  new Outputter(indent,encoding));
    }

    public void marshal(OutputStream stream, String indent, boolean newLines,
                        String encoding, boolean printEncoding,
                        boolean printXMLDeclaration) throws IOException {
        XmlUtil.writeDocument(stream,marshal(),getPublicId(),getSystemId(),
                                  new Outputter(indent,newLines,encoding,printEncoding,
                                                printXMLDeclaration));
    }

    public void marshal(OutputStream stream, Outputter outputter) throws
        IOException {
        XmlUtil.writeDocument(stream,marshal(),getPublicId(),getSystemId(),outputter);
    }

    /**
     * The path, File and Writer groups mirror the OutputStream group, offering the same five
     * formatting forms for each target.
     */
    public void marshal(String path) throws IOException {
        XmlUtil.writeDocument(path,marshal(),getPublicId(),getSystemId(),_outputter);
    }

    public void marshal(String path, String indent) throws IOException {
        XmlUtil.writeDocument(path,marshal(),getPublicId(),getSystemId(),
                                  new Outputter(indent));
    }

    public void marshal(String path, String indent, String encoding) throws
        IOException {
        XmlUtil.writeDocument(path,marshal(),getPublicId(),getSystemId(),
                                  new Outputter(indent,encoding));
    }

    public void marshal(String path, String indent, boolean newLines,
                        String encoding, boolean printEncoding,
                        boolean printXMLDeclaration) throws IOException {
        XmlUtil.writeDocument(path,marshal(),getPublicId(),getSystemId(),
                                  new Outputter(indent,newLines,encoding,printEncoding,
                                                printXMLDeclaration));
    }

    public void marshal(String path, Outputter outputter) throws IOException {
        XmlUtil.writeDocument(path,marshal(),getPublicId(),getSystemId(),outputter);
    }

    public void marshal(File file) throws IOException {
        XmlUtil.writeDocument(file,marshal(),getPublicId(),getSystemId(),_outputter);
    }

    public void marshal(File file, String indent) throws IOException {
        XmlUtil.writeDocument(file,marshal(),getPublicId(),getSystemId(),
                                  new Outputter(indent));
    }

    public void marshal(File file, String indent, String encoding) throws
        IOException {
        XmlUtil.writeDocument(file,marshal(),getPublicId(),getSystemId(),
                                  new Outputter(indent,encoding));
    }

    public void marshal(File file, String indent, boolean newLines,
                        String encoding, boolean printEncoding,
                        boolean printXMLDeclaration) throws IOException {
        XmlUtil.writeDocument(file,marshal(),getPublicId(),getSystemId(),
                                  new Outputter(indent,newLines,encoding,printEncoding,
                                                printXMLDeclaration));
    }

    public void marshal(File file, Outputter outputter) throws IOException {
        XmlUtil.writeDocument(file,marshal(),getPublicId(),getSystemId(),outputter);
    }

    public void marshal(Writer writer) throws IOException {
        XmlUtil.writeDocument(writer,marshal(),getPublicId(),getSystemId(),
                                  _outputter);
    }

    public void marshal(Writer writer, String indent) throws IOException {
        XmlUtil.writeDocument(writer,marshal(),getPublicId(),getSystemId(),
                                  new Outputter(indent));
    }

    public void marshal(Writer writer, String indent, String encoding) throws
        IOException {
        XmlUtil.writeDocument(writer,marshal(),getPublicId(),getSystemId(),
                                  new Outputter(indent,encoding));
    }

    public void marshal(Writer writer, String indent, boolean newLines,
                        String encoding, boolean printEncoding,
                        boolean printXMLDeclaration) throws IOException {
        XmlUtil.writeDocument(writer,marshal(),getPublicId(),getSystemId(),
                                  new Outputter(indent,newLines,encoding,printEncoding,
                                                printXMLDeclaration));
    }

    public void marshal(Writer writer, Outputter outputter) throws IOException {
        XmlUtil.writeDocument(writer,marshal(),getPublicId(),getSystemId(),outputter);
    }

    public static BarChart unmarshal(InputStream stream, String systemId,
                                     boolean validateStructure,
                                     EntityResolver resolver,
                                     DTDHandler dtdHandler,
                                     ErrorHandler errorHandler) {
        // Every unmarshal overload parses its source into a root Element via
        // XmlUtil.getDocRootElement and hands it to unmarshal(Element), so all of them share the
        // same tree-building and comment rules.
        return unmarshal(XmlUtil.getDocRootElement(stream,systemId,
                                                   validateStructure,resolver,
                                                   dtdHandler,errorHandler));
    }

    public static BarChart unmarshal(InputStream stream, String systemId,
                                     boolean validateStructure) throws
        DOMAdapterNotFoundException {
        // This form and the other three-argument forms declare DOMAdapterNotFoundException. The
        // forms that take a resolver and handlers, and the single-argument forms, do not.
        return unmarshal(XmlUtil.getDocRootElement(stream,systemId,
                                                   validateStructure));
    }

    public static BarChart unmarshal(InputStream stream) {
        return unmarshal(XmlUtil.getDocRootElement(stream));
    }

    public static BarChart unmarshal(File file, String systemId,
                                     boolean validateStructure,
                                     EntityResolver resolver,
                                     DTDHandler dtdHandler,
                                     ErrorHandler errorHandler) {
        return unmarshal(XmlUtil.getDocRootElement(file,systemId,validateStructure,
                                                   resolver,dtdHandler,
                                                   errorHandler));
    }

    public static BarChart unmarshal(File file, String systemId,
                                     boolean validateStructure) throws
        DOMAdapterNotFoundException {
        return unmarshal(XmlUtil.getDocRootElement(file,systemId,validateStructure));
    }

    public static BarChart unmarshal(File file) {
        return unmarshal(XmlUtil.getDocRootElement(file));
    }

    public static BarChart unmarshal(String file, String systemId,
                                     boolean validateStructure,
                                     EntityResolver resolver,
                                     DTDHandler dtdHandler,
                                     ErrorHandler errorHandler) {
        return unmarshal(XmlUtil.getDocRootElement(file,systemId,
                                                   validateStructure,resolver,
                                                   dtdHandler,errorHandler));
    }

    public static BarChart unmarshal(String file, String systemId,
                                     boolean validateStructure) throws
        DOMAdapterNotFoundException {
        return unmarshal(XmlUtil.getDocRootElement(file,systemId,
                                                   validateStructure));
    }

    public static BarChart unmarshal(String file) {
        return unmarshal(XmlUtil.getDocRootElement(file));
    }

    public static BarChart unmarshal(URL file, String systemId,
                                     boolean validateStructure,
                                     EntityResolver resolver,
                                     DTDHandler dtdHandler,
                                     ErrorHandler errorHandler) {
        return unmarshal(XmlUtil.getDocRootElement(file,systemId,validateStructure,
                                                   resolver,dtdHandler,
                                                   errorHandler));
    }

    public static BarChart unmarshal(URL file, String systemId,
                                     boolean validateStructure) throws
        DOMAdapterNotFoundException {
        return unmarshal(XmlUtil.getDocRootElement(file,systemId,validateStructure));
    }

    public static BarChart unmarshal(URL file) {
        return unmarshal(XmlUtil.getDocRootElement(file));
    }

    public static BarChart unmarshal(Reader reader, String systemId,
                                     boolean validateStructure,
                                     EntityResolver resolver,
                                     DTDHandler dtdHandler,
                                     ErrorHandler errorHandler) {
        return unmarshal(XmlUtil.getDocRootElement(reader,systemId,
                                                   validateStructure,resolver,
                                                   dtdHandler,errorHandler));
    }

    public static BarChart unmarshal(Reader reader) {
        return unmarshal(XmlUtil.getDocRootElement(reader));
    }

    /**
     * Replaces the shared Outputter outright, including any settings made earlier through the
     * _set... methods.
     */
    public void _setOutputter(Outputter outputter) {
        this._outputter = outputter;
    }

    public Outputter _getOutputter() {
        return this._outputter;
    }

    public void _setIndent(String indent) {
        // A default Outputter is created here so that settings can be changed one at a time. Each
        // later setter edits the same instance, so the settings build up across calls until
        // _setOutputter replaces it.
        if (_outputter == null)
            this._outputter = new Outputter();
        this._outputter.setIndent(indent);
    }

    public void _setIndentSize(int indentSize) {
        if (_outputter == null)
            this._outputter = new Outputter();
        this._outputter.setIndentSize(indentSize);
    }

    public void _setNewlines(boolean newlines) {
        if (_outputter == null)
            this._outputter = new Outputter();
        this._outputter.setNewlines(newlines);
    }

    public void _setEncoding(String encoding) {
        if (_outputter == null)
            this._outputter = new Outputter();
        this._outputter.setEncoding(encoding);
    }

    public void _setPrintEncoding(boolean printEncoding) {
        if (_outputter == null)
            this._outputter = new Outputter();
        this._outputter.setPrintEncoding(printEncoding);
    }

    public void _setPrintXMLDeclaration(boolean printXMLDeclaration) {
        if (_outputter == null)
            this._outputter = new Outputter();
        this._outputter.setPrintXMLDeclaration(printXMLDeclaration);
    }

    public String getPublicId() {
        return this.publicId;
    }

    public void setPublicId(String string) {
        this.publicId = string;
    }

    public String getSystemId() {
        return this.systemId;
    }

    public void setSystemId(String string) {
        this.systemId = string;
    }

    public Element marshal() {
        // The element name comes from get_TagName, so the root always carries the BarChart tag.
        Element parent = new Element(get_TagName());
        Element element = null;

        if (this._objBarChartInformation != null) {
            // The child's comments are added before its element so they come out directly above
            // it. This matches how unmarshal collects the comments that precede an element.
            parent.addComment(_objBarChartInformation.
                              _marshalCommentList());
            element = this._objBarChartInformation.marshal();
            parent.addContent(element);
        }
        // Comments kept after the last child are written last, whether or not a child exists.
        parent.addComment(this._marshalBottomCommentList());
        return parent;
    }

    public static BarChart unmarshal(Element root) {
        BarChart obj = null;
        Iterator iter = null;
        Object childObj = null;
        List comments = null;

        // A null root yields null rather than an empty chart.
        if (root == null)
            return null;
        obj = new BarChart();

        // Child objects are walked in document order. Comments pile up in a list, created on first
        // need, until the next element takes them.
        iter = root.getChildObjects().iterator();
        while (iter.hasNext()) {
            childObj = iter.next();
            if (childObj instanceof Comment) {
                // collect comments preceding the next element
                if (comments == null) {
                    comments = new ArrayList(2);
                }
                comments.add((Comment)childObj);
            } else if (childObj instanceof Element) {
                Element curElement = (Element)childObj;
                if (curElement.getName().equals(BarChartInformation._tagName)) {
                    BarChartInformation child =
                        BarChartInformation.unmarshal(curElement);
                    // A second BarChartInformation element replaces the first through this setter,
                    // so the last one in the document wins.
                    obj.setBarChartInformation(child);
                    // comments is still null here when no comment came before the element.
                    child._unmarshalCommentList(comments);
                }
                // The pending comments are dropped after every element, recognised or not. For
                // example, with <!--a--><X/><!--b--><BarChartInformation/><!--c-->, a is
                // discarded, b goes to the BarChartInformation and c becomes a bottom comment.
                comments = null;
            }
        }
        // The comments after the last element, or all of them when there is no element, become the
        // bottom comments that marshal writes at the end.
        obj._unmarshalBottomCommentList(comments);
        return obj;
    }

    public ErrorList validate(boolean validateChildren) {
        ErrorList list = new ErrorList();

        // The child is validated with the same flag, and its error list is added to this one.
        if (this._objBarChartInformation != null) {
            ErrorList temp =
                this._objBarChartInformation.validate(validateChildren);
            list.add(temp);
        } else {
            // A missing child is reported as an ElementError naming the BarChartInformation class.
            // That class is looked up once and cached in barChartInformationClass.
            list.add(new ElementError(this,
                                      (barChartInformationClass == null ?
                                       (barChartInformationClass =
                                        classForName("com.huawei.iview.templates.charts.bar.xml.BarChartInformation")) :
                                       barChartInformationClass)));
        }
        // Both checks lead to the same outcome: a non-empty list is returned and an empty one
        // becomes null, so callers read null as no errors.
        if (validateChildren && list.size() > 0)
            return list;
        if (list.size() == 0)
            return null;
        return list;
    }

    public List _getChildren() {
        // Holds at most one entry, the BarChartInformation child when it is set.
        List ret = new ArrayList();
        if (_objBarChartInformation != null)
            ret.add(_objBarChartInformation);
        return ret;
    }

    public String get_TagName() {
        return _tagName;
    }

    /**
     * A missing class turns the checked ClassNotFoundException into NoClassDefFoundError, an
     * Error, so validate need not declare it.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
