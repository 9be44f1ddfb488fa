/*
 * Stand-in for com.borland.xml.toolkit.XmlUtil, part of an outside XML data-binding runtime that
 * can't be had here; written from the way the generated XML bindings call it. Parsing is done by
 * the JDK's DOM parser (javax.xml.parsers), whose tree is turned into Elements, Comments and text.
 */
package com.borland.xml.toolkit;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.DTDHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads a document into its root Element and writes an Element tree out as a document.
 * getDocRootElement returns null when the source cannot be read or parsed (the parser's error
 * handler has been told why). The entity resolver set with setEntityResolver serves the forms
 * that are not given one; the encoding set with setEncoding is used where no Outputter names one.
 */
public class XmlUtil {
    private static String encoding = "UTF-8";
    private static EntityResolver entityResolver;

    private XmlUtil() {
    }

    public static void setEncoding(String enc) {
        encoding = enc;
    }

    public static void setEntityResolver(EntityResolver resolver) {
        entityResolver = resolver;
    }

    // ---- reading, default parser, not validating

    public static Element getDocRootElement(InputStream in) {
        return parse(new InputSource(in), null, false, null, null, null);
    }

    public static Element getDocRootElement(Reader reader) {
        return parse(new InputSource(reader), null, false, null, null, null);
    }

    public static Element getDocRootElement(File file) {
        return parse(source(file), null, false, null, null, null);
    }

    public static Element getDocRootElement(String fileName) {
        return getDocRootElement(new File(fileName));
    }

    public static Element getDocRootElement(URL url) {
        return parse(new InputSource(url.toExternalForm()), null, false, null, null, null);
    }

    // ---- reading with a named DOM parser (a DocumentBuilderFactory class; null or "" for the JDK's)

    public static Element getDocRootElement(InputStream in, String domParserClass, boolean validate)
            throws DOMAdapterNotFoundException {
        return parse(new InputSource(in), factory(domParserClass), validate, null, null, null);
    }

    public static Element getDocRootElement(File file, String domParserClass, boolean validate)
            throws DOMAdapterNotFoundException {
        return parse(source(file), factory(domParserClass), validate, null, null, null);
    }

    public static Element getDocRootElement(String fileName, String domParserClass, boolean validate)
            throws DOMAdapterNotFoundException {
        return getDocRootElement(new File(fileName), domParserClass, validate);
    }

    public static Element getDocRootElement(URL url, String domParserClass, boolean validate)
            throws DOMAdapterNotFoundException {
        return parse(new InputSource(url.toExternalForm()), factory(domParserClass), validate, null, null, null);
    }

    // ---- reading with the caller's handlers (the JDK's parser is used whatever SAX parser is named)

    public static Element getDocRootElement(InputStream in, String saxParserClass, boolean validate,
            EntityResolver resolver, DTDHandler dtdHandler, ErrorHandler errorHandler) {
        return parse(new InputSource(in), null, validate, resolver, dtdHandler, errorHandler);
    }

    public static Element getDocRootElement(Reader reader, String saxParserClass, boolean validate,
            EntityResolver resolver, DTDHandler dtdHandler, ErrorHandler errorHandler) {
        return parse(new InputSource(reader), null, validate, resolver, dtdHandler, errorHandler);
    }

    public static Element getDocRootElement(File file, String saxParserClass, boolean validate,
            EntityResolver resolver, DTDHandler dtdHandler, ErrorHandler errorHandler) {
        return parse(source(file), null, validate, resolver, dtdHandler, errorHandler);
    }

    public static Element getDocRootElement(String fileName, String saxParserClass, boolean validate,
            EntityResolver resolver, DTDHandler dtdHandler, ErrorHandler errorHandler) {
        return getDocRootElement(new File(fileName), saxParserClass, validate, resolver, dtdHandler, errorHandler);
    }

    public static Element getDocRootElement(URL url, String saxParserClass, boolean validate,
            EntityResolver resolver, DTDHandler dtdHandler, ErrorHandler errorHandler) {
        return parse(new InputSource(url.toExternalForm()), null, validate, resolver, dtdHandler, errorHandler);
    }

    /** A file source with its URI as system id, so relative DTD paths resolve beside the file. */
    private static InputSource source(File file) {
        return new InputSource(file.getAbsoluteFile().toURI().toString());
    }

    private static DocumentBuilderFactory factory(String domParserClass) throws DOMAdapterNotFoundException {
        if (domParserClass == null || domParserClass.length() == 0)
            return null;
        try {
            return DocumentBuilderFactory.newInstance(domParserClass, null);
        } catch (FactoryConfigurationError e) {
            throw new DOMAdapterNotFoundException(domParserClass, e);
        }
    }

    private static Element parse(InputSource source, DocumentBuilderFactory factory, boolean validate,
            EntityResolver resolver, DTDHandler dtdHandler, ErrorHandler errorHandler) {
        try {
            if (factory == null)
                factory = DocumentBuilderFactory.newInstance();
            factory.setValidating(validate);
            factory.setCoalescing(true);
            factory.setExpandEntityReferences(true);
            factory.setIgnoringComments(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            EntityResolver r = resolver != null ? resolver : entityResolver;
            if (r != null)
                builder.setEntityResolver(r);
            if (errorHandler != null)
                builder.setErrorHandler(errorHandler);
            Document doc = builder.parse(source);
            if (dtdHandler != null)
                reportDtd(doc.getDoctype(), dtdHandler);
            return convert(doc.getDocumentElement());
        } catch (ParserConfigurationException e) {
            return null;
        } catch (SAXException e) {
            return null;
        } catch (IOException e) {
            return null;
        }
    }

    /** Hands the notations and unparsed entities the DTD declared to the caller's DTDHandler. */
    private static void reportDtd(DocumentType doctype, DTDHandler handler) throws SAXException {
        if (doctype == null)
            return;
        NamedNodeMap notations = doctype.getNotations();
        for (int i = 0; i < notations.getLength(); i++) {
            org.w3c.dom.Notation n = (org.w3c.dom.Notation) notations.item(i);
            handler.notationDecl(n.getNodeName(), n.getPublicId(), n.getSystemId());
        }
        NamedNodeMap entities = doctype.getEntities();
        for (int i = 0; i < entities.getLength(); i++) {
            org.w3c.dom.Entity en = (org.w3c.dom.Entity) entities.item(i);
            if (en.getNotationName() != null)
                handler.unparsedEntityDecl(en.getNodeName(), en.getPublicId(), en.getSystemId(), en.getNotationName());
        }
    }

    /** Turns a DOM element into an Element with its attributes, child elements, comments and text. */
    private static Element convert(org.w3c.dom.Element dom) {
        Element element = new Element(dom.getTagName());
        NamedNodeMap attributes = dom.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Node a = attributes.item(i);
            element.addAttribute(new Attribute(a.getNodeName(), null, null, a.getNodeValue()));
        }
        for (Node n = dom.getFirstChild(); n != null; n = n.getNextSibling()) {
            switch (n.getNodeType()) {
            case Node.ELEMENT_NODE:
                element.addContent(convert((org.w3c.dom.Element) n));
                break;
            case Node.COMMENT_NODE:
                element.content.add(new Comment(n.getNodeValue()));
                break;
            case Node.TEXT_NODE:
            case Node.CDATA_SECTION_NODE:
                element.addText(n.getNodeValue());
                break;
            default:
                break;
            }
        }
        return element;
    }

    // ---- writing

    public static void writeDocument(OutputStream out, Element root, String publicId, String systemId)
            throws IOException {
        writeDocument(out, root, publicId, systemId, null);
    }

    /** Writes in the Outputter's encoding (a null Outputter: default layout, global encoding); the stream stays open. */
    public static void writeDocument(OutputStream out, Element root, String publicId, String systemId,
            Outputter outputter) throws IOException {
        Outputter o = outputter != null ? outputter : new Outputter();
        String enc = o.encoding(encoding);
        Writer w = new OutputStreamWriter(out, enc);
        o.output(w, root, publicId, systemId, enc);
        w.flush();
    }

    public static void writeDocument(String fileName, Element root, String publicId, String systemId,
            Outputter outputter) throws IOException {
        writeDocument(new File(fileName), root, publicId, systemId, outputter);
    }

    public static void writeDocument(File file, Element root, String publicId, String systemId,
            Outputter outputter) throws IOException {
        OutputStream out = new BufferedOutputStream(new FileOutputStream(file));
        try {
            writeDocument(out, root, publicId, systemId, outputter);
        } finally {
            out.close();
        }
    }

    /** The characters go to the Writer as they are; the encoding is only the one named in the declaration. */
    public static void writeDocument(Writer w, Element root, String publicId, String systemId,
            Outputter outputter) throws IOException {
        Outputter o = outputter != null ? outputter : new Outputter();
        o.output(w, root, publicId, systemId, o.encoding(encoding));
        w.flush();
    }
}
