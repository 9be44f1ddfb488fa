/*
 * Loads XML help files into DOM documents with one shared, lazily built parser, and turns a help
 * element's ancestors into a slash path. parseXml(String) turns a name into a URL for
 * parseXml(URL), which gets the parser from getDocumentBuilder. Both of those methods lock on the
 * class, so the builder is set up once and used by one thread at a time. Its resolver serves
 * JavaHelp DTDs from the classpath and gives other external entities empty content.
 */
package com.huawei.help.common;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class HelpParser {
    private static DocumentBuilder builder;

    /**
     * Joins the "text" attributes from e up to, but not including, the root element. For root >
     * A(text=x) > B(text=y), getPath(B) gives "/x/y". e must lie below the
     * root element.
     */
    public static String getPath(Element e) {
        StringBuffer sb = new StringBuffer();

        Element node = e;

        // Each step puts "/" and the node's text at the front, so walking upward still gives names
        // in root-to-leaf order. The loop ends once node's parent is the document, that is, at the
        // root element, whose text is never added.
        do {
            sb.insert(0, node.getAttribute("text"));
            sb.insert(0, '/');

            node = (Element) node.getParentNode();
        } while (Node.DOCUMENT_NODE != node.getParentNode().getNodeType());

        return sb.toString();
    }

    public static Document parseXml(String fileName)
        throws FactoryConfigurationError, ParserConfigurationException,
            SAXException, IOException {
        URL url = null;

        //jar: urls are opened as they are, other names as local files
        if (fileName.startsWith("jar:")) {
            url = new URL(fileName);
        } else {
            url = new File(fileName).toURL();
        }

        return parseXml(url);
    }

    //just a simple protect, not a good solution
    public static synchronized DocumentBuilder getDocumentBuilder()
        throws ParserConfigurationException {
        // Built on the first call only; later calls return the same instance, with comments
        // ignored, validation off and ignorable whitespace dropped.
        if (null == builder) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setIgnoringComments(true);
            factory.setValidating(false);
            factory.setIgnoringElementContentWhitespace(true);
            builder = factory.newDocumentBuilder();
            builder.setEntityResolver(new EntityResolver() {
                    public InputSource resolveEntity(String publicId, String systemId)
                        throws SAXException, IOException {
                        String javaHelpDtdPrefix = "http://java.sun.com/products/javahelp";

                        if (systemId.startsWith(javaHelpDtdPrefix)) {
                            InputStream reader = getClass()
                                                     .getResourceAsStream("/conf/dtd" +
                                        systemId.substring(javaHelpDtdPrefix.length()));

                            return new InputSource(reader);
                        }

                        //other external entities are not loaded
                        return new InputSource(new StringReader(""));
                    }
                });
        }

        return builder;
    }

    public static synchronized Document parseXml(URL url)
        throws FactoryConfigurationError, ParserConfigurationException,
            SAXException, IOException {
        if (null == url) {
            throw new IllegalArgumentException("url == null");
        }

        DocumentBuilder parser = getDocumentBuilder();
        Document doc = null;

        try {
            // Any failure here opens the URL a second time and parses it through a reader in the
            // platform default charset; an exception from that retry goes to the caller.
            doc = parser.parse(new BufferedInputStream(url.openStream()));
        } catch (Exception e) {
            //retry reading the url through a character reader
            DebugTools.writeLog(2, "HelpParser", "parseXml(URL url)",
                e.toString());
            doc = parser.parse(new InputSource(
                        new BufferedReader(new InputStreamReader(url.openStream()))));

            DebugTools.writeLog(1, "HelpParser",
                "parseXml(URL url)", url.toString() + " parser success!");
        }

        return doc;
    }
}
