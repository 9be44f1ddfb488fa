/*
 * Maps a PieChart XML document to an object with at most one PieChartInformation child, and writes
 * it back out. marshal() builds the element tree, and the many marshal overloads hand that tree to
 * XmlUtil.writeDocument together with the public and system identifiers and an Outputter. The
 * unmarshal overloads parse a source into its root element and pass it to unmarshal(Element),
 * which rebuilds the child and attaches comments to it. Formatting lives in one shared Outputter
 * field that the _set methods create on first use and that only the overloads without formatting
 * arguments read. validate reports a missing child.
 */
package com.huawei.iview.templates.charts.pie.xml;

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

public class PieChart extends XmlObject {
    public static String _tagName = "PieChart";
    /**
     * The single child; it stays null until set or read from a document, and marshal, validate and
     * _getChildren all branch on it.
     */
    protected PieChartInformation _objPieChartInformation;
    /**
     * Both identifiers default to the tag name and are passed to every marshal overload that
     * writes a document.
     */
    protected String publicId = "PieChart";
    protected String systemId = "PieChart";
    /**
     * Starts null; _setOutputter replaces it and the _set formatting methods create one lazily,
     * and the overloads with no formatting arguments pass whatever is stored here, null included.
     */
    protected Outputter _outputter = null;

    public PieChartInformation getPieChartInformation() {
        return this._objPieChartInformation;
    }

    /**
     * A null argument only clears the child; otherwise the child is given a parent link to this
     * chart, so callers need no separate linking call.
     */
    public void setPieChartInformation(PieChartInformation information) {
        this._objPieChartInformation = information;
        if (information == null) {
            return;
        }

        information._setParent(this);
    }

    /**
     * Uses the shared _outputter, so formatting chosen earlier through the _set methods applies
     * here.
     */
    public void marshal(OutputStream stream) throws IOException {
        XmlUtil.writeDocument(stream, this.marshal(), this.getPublicId(), this.getSystemId(), this._outputter);
    }

    /**
     * Builds a fresh Outputter from the given setting for this call only, leaving _outputter
     * untouched.
     */
    public void marshal(OutputStream stream, String setting) throws IOException {
        XmlUtil.writeDocument(stream, this.marshal(), this.getPublicId(), this.getSystemId(), new Outputter(setting));
    }

    public void marshal(OutputStream stream, String setting, String setting2) throws IOException {
        XmlUtil.writeDocument(stream, this.marshal(), this.getPublicId(), this.getSystemId(), new Outputter(setting, setting2));
    }

    public void marshal(OutputStream stream, String text1, boolean flag1, String text2, boolean flag2, boolean flag3) throws IOException {
        XmlUtil.writeDocument(stream, this.marshal(), this.getPublicId(), this.getSystemId(), new Outputter(text1, flag1, text2, flag2, flag3));
    }

    /**
     * The given outputter is used as it is, and the stored one is ignored.
     */
    public void marshal(OutputStream stream, Outputter outputter) throws IOException {
        XmlUtil.writeDocument(stream, this.marshal(), this.getPublicId(), this.getSystemId(), outputter);
    }

    /**
     * The same three formatting choices as the stream overloads, with the target given by a file
     * name.
     */
    public void marshal(String fileName) throws IOException {
        XmlUtil.writeDocument(fileName, this.marshal(), this.getPublicId(), this.getSystemId(), this._outputter);
    }

    public void marshal(String fileName, String setting) throws IOException {
        XmlUtil.writeDocument(fileName, this.marshal(), this.getPublicId(), this.getSystemId(), new Outputter(setting));
    }

    public void marshal(String fileName, String setting, String setting2) throws IOException {
        XmlUtil.writeDocument(fileName, this.marshal(), this.getPublicId(), this.getSystemId(), new Outputter(setting, setting2));
    }

    public void marshal(String fileName, String text1, boolean flag1, String text2, boolean flag2, boolean flag3) throws IOException {
        XmlUtil.writeDocument(fileName, this.marshal(), this.getPublicId(), this.getSystemId(), new Outputter(text1, flag1, text2, flag2, flag3));
    }

    public void marshal(String fileName, Outputter outputter) throws IOException {
        XmlUtil.writeDocument(fileName, this.marshal(), this.getPublicId(), this.getSystemId(), outputter);
    }

    public void marshal(File file) throws IOException {
        XmlUtil.writeDocument(file, this.marshal(), this.getPublicId(), this.getSystemId(), this._outputter);
    }

    public void marshal(File file, String setting) throws IOException {
        XmlUtil.writeDocument(file, this.marshal(), this.getPublicId(), this.getSystemId(), new Outputter(setting));
    }

    public void marshal(File file, String setting, String setting2) throws IOException {
        XmlUtil.writeDocument(file, this.marshal(), this.getPublicId(), this.getSystemId(), new Outputter(setting, setting2));
    }

    public void marshal(File file, String text1, boolean flag1, String text2, boolean flag2, boolean flag3) throws IOException {
        XmlUtil.writeDocument(file, this.marshal(), this.getPublicId(), this.getSystemId(), new Outputter(text1, flag1, text2, flag2, flag3));
    }

    public void marshal(File file, Outputter outputter) throws IOException {
        XmlUtil.writeDocument(file, this.marshal(), this.getPublicId(), this.getSystemId(), outputter);
    }

    public void marshal(Writer writer) throws IOException {
        XmlUtil.writeDocument(writer, this.marshal(), this.getPublicId(), this.getSystemId(), this._outputter);
    }

    public void marshal(Writer writer, String setting) throws IOException {
        XmlUtil.writeDocument(writer, this.marshal(), this.getPublicId(), this.getSystemId(), new Outputter(setting));
    }

    public void marshal(Writer writer, String setting, String setting2) throws IOException {
        XmlUtil.writeDocument(writer, this.marshal(), this.getPublicId(), this.getSystemId(), new Outputter(setting, setting2));
    }

    public void marshal(Writer writer, String text1, boolean flag1, String text2, boolean flag2, boolean flag3) throws IOException {
        XmlUtil.writeDocument(writer, this.marshal(), this.getPublicId(), this.getSystemId(), new Outputter(text1, flag1, text2, flag2, flag3));
    }

    public void marshal(Writer writer, Outputter outputter) throws IOException {
        XmlUtil.writeDocument(writer, this.marshal(), this.getPublicId(), this.getSystemId(), outputter);
    }

    /**
     * Parses the stream with the given extra arguments and the SAX resolver and handlers, then
     * builds the chart from the root element.
     */
    public static PieChart unmarshal(InputStream stream, String text, boolean flag, EntityResolver resolver, DTDHandler dtdHandler, ErrorHandler errorHandler) {
        return unmarshal(XmlUtil.getDocRootElement(stream, text, flag, resolver, dtdHandler, errorHandler));
    }

    /**
     * Unlike the handler variant, this one declares DOMAdapterNotFoundException.
     */
    public static PieChart unmarshal(InputStream stream, String text, boolean flag) throws DOMAdapterNotFoundException {
        return unmarshal(XmlUtil.getDocRootElement(stream, text, flag));
    }

    /**
     * Parses with default settings; the File, String, URL and Reader groups below follow the same
     * patterns.
     */
    public static PieChart unmarshal(InputStream stream) {
        return unmarshal(XmlUtil.getDocRootElement(stream));
    }

    public static PieChart unmarshal(File file, String text, boolean flag, EntityResolver resolver, DTDHandler dtdHandler, ErrorHandler errorHandler) {
        return unmarshal(XmlUtil.getDocRootElement(file, text, flag, resolver, dtdHandler, errorHandler));
    }

    public static PieChart unmarshal(File file, String text, boolean flag) throws DOMAdapterNotFoundException {
        return unmarshal(XmlUtil.getDocRootElement(file, text, flag));
    }

    public static PieChart unmarshal(File file) {
        return unmarshal(XmlUtil.getDocRootElement(file));
    }

    public static PieChart unmarshal(String source, String text, boolean flag, EntityResolver resolver, DTDHandler dtdHandler, ErrorHandler errorHandler) {
        return unmarshal(XmlUtil.getDocRootElement(source, text, flag, resolver, dtdHandler, errorHandler));
    }

    public static PieChart unmarshal(String source, String text, boolean flag) throws DOMAdapterNotFoundException {
        return unmarshal(XmlUtil.getDocRootElement(source, text, flag));
    }

    public static PieChart unmarshal(String source) {
        return unmarshal(XmlUtil.getDocRootElement(source));
    }

    public static PieChart unmarshal(URL url, String text, boolean flag, EntityResolver resolver, DTDHandler dtdHandler, ErrorHandler errorHandler) {
        return unmarshal(XmlUtil.getDocRootElement(url, text, flag, resolver, dtdHandler, errorHandler));
    }

    public static PieChart unmarshal(URL url, String text, boolean flag) throws DOMAdapterNotFoundException {
        return unmarshal(XmlUtil.getDocRootElement(url, text, flag));
    }

    public static PieChart unmarshal(URL url) {
        return unmarshal(XmlUtil.getDocRootElement(url));
    }

    public static PieChart unmarshal(Reader reader, String text, boolean flag, EntityResolver resolver, DTDHandler dtdHandler, ErrorHandler errorHandler) {
        return unmarshal(XmlUtil.getDocRootElement(reader, text, flag, resolver, dtdHandler, errorHandler));
    }

    public static PieChart unmarshal(Reader reader) {
        return unmarshal(XmlUtil.getDocRootElement(reader));
    }

    /**
     * Replacing the outputter discards settings made earlier through the _set methods, since those
     * live on the old instance.
     */
    public void _setOutputter(Outputter outputter) {
        this._outputter = outputter;
    }

    public Outputter _getOutputter() {
        return this._outputter;
    }

    /**
     * Each formatting setter creates a default Outputter when none is stored and then changes that
     * one instance, so calls add up: _setIndentSize(2) followed by _setNewlines(true) leaves both
     * settings on the same object.
     */
    public void _setIndent(String indent) {
        if (this._outputter == null) {
            this._outputter = new Outputter();
        }

        this._outputter.setIndent(indent);
    }

    public void _setIndentSize(int indentSize) {
        if (this._outputter == null) {
            this._outputter = new Outputter();
        }

        this._outputter.setIndentSize(indentSize);
    }

    public void _setNewlines(boolean newlines) {
        if (this._outputter == null) {
            this._outputter = new Outputter();
        }

        this._outputter.setNewlines(newlines);
    }

    public void _setEncoding(String encoding) {
        if (this._outputter == null) {
            this._outputter = new Outputter();
        }

        this._outputter.setEncoding(encoding);
    }

    public void _setPrintEncoding(boolean printEncoding) {
        if (this._outputter == null) {
            this._outputter = new Outputter();
        }

        this._outputter.setPrintEncoding(printEncoding);
    }

    public void _setPrintXMLDeclaration(boolean printDeclaration) {
        if (this._outputter == null) {
            this._outputter = new Outputter();
        }

        this._outputter.setPrintXMLDeclaration(printDeclaration);
    }

    public String getPublicId() {
        return this.publicId;
    }

    public void setPublicId(String publicId) {
        this.publicId = publicId;
    }

    public String getSystemId() {
        return this.systemId;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    /**
     * Comments that came before the child are added ahead of it and the bottom comments after it,
     * the same layout unmarshal(Element) collects, so a read then a write keeps comments in place;
     * with no child, only the bottom comments are added.
     */
    public Element marshal() {
        Element element = new Element(this.get_TagName());
        if (this._objPieChartInformation != null) {
            element.addComment(this._objPieChartInformation._marshalCommentList());
            element.addContent(this._objPieChartInformation.marshal());
        }

        element.addComment(this._marshalBottomCommentList());
        return element;
    }

    public static PieChart unmarshal(Element element) {
        // A null element yields a null chart rather than an empty one.
        if (element == null) {
            return null;
        } else {
            PieChart chart = new PieChart();
            // comments collected since the last child element
            ArrayList comments = null;
            Iterator iterator = element.getChildObjects().iterator();

            // The enclosing loops exit through the return after one pass over the children.
            while (true) {
                while (true) {
                    while (iterator.hasNext()) {
                        Object child = iterator.next();
                        PieChartInformation information;
                        if (child instanceof Comment) {
                            if (comments == null) {
                                comments = new ArrayList(2);
                            }

                            comments.add(child);
                        } else if (child instanceof Element) {
                            // Every element, matching or not, resets the comment buffer below, so
                            // comments in front of an element with another name are dropped.
                            Element childElement = (Element) child;
                            // If several PieChartInformation elements appear, each replaces the
                            // one before and the last wins, taking the comments just ahead of it.
                            if (childElement.getName().equals(PieChartInformation._tagName)) {
                                information = PieChartInformation.unmarshal(childElement);
                                chart.setPieChartInformation(information);
                                information._unmarshalCommentList(comments);
                            }

                            comments = null;
                        }
                    }

                    // Comments after the last element, or all comments when there is no element,
                    // become the bottom comments; null is passed when there are none.
                    chart._unmarshalBottomCommentList(comments);
                    return chart;
                }
            }
        }
    }

    /**
     * A missing child is reported as an ElementError naming the PieChartInformation class;
     * otherwise the child's own result is added, with flag passed down to it.
     */
    public ErrorList validate(boolean flag) {
        ErrorList errors = new ErrorList();
        if (this._objPieChartInformation != null) {
            errors.add(this._objPieChartInformation.validate(flag));
        } else {
            // The class object is looked up once and then cached in the static field.
            errors.add(new ElementError(this, pieChartInformationClass == null ? (pieChartInformationClass = classForName("com.huawei.iview.templates.charts.pie.xml.PieChartInformation")) : pieChartInformationClass));
        }

        // Both branches give the list when it holds errors and null when it is empty, so a valid
        // chart yields null.
        return flag && errors.size() > 0 ? errors : (errors.size() == 0 ? null : errors);
    }

    /**
     * Returns a new list of zero or one items on each call, so callers may change it without
     * touching the chart.
     */
    public List _getChildren() {
        ArrayList children = new ArrayList();
        if (this._objPieChartInformation != null) {
            children.add(this._objPieChartInformation);
        }

        return children;
    }

    public String get_TagName() {
        return _tagName;
    }

    /**
     * Filled by validate the first time it reports a missing child.
     */
    static Class pieChartInformationClass;

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError with the same message,
     * so the lookup can sit inside an expression without a try block.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
