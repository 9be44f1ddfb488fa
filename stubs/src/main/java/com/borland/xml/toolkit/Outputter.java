/*
 * Stand-in for com.borland.xml.toolkit.Outputter, part of an outside XML data-binding runtime that
 * can't be had here; written from the way the generated XML bindings call it.
 */
package com.borland.xml.toolkit;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.Iterator;

/**
 * How XmlUtil.writeDocument writes a document: indentation, line breaks, encoding (null: the one
 * set with XmlUtil.setEncoding), and whether the XML declaration and its encoding are printed.
 */
public class Outputter implements Serializable {
    private static final String NEWLINE = "\n";

    private String indent = "  ";
    private boolean newlines = true;
    private String encoding;
    private boolean printEncoding = true;
    private boolean printXMLDeclaration = true;

    public Outputter() {
    }

    public Outputter(String indent) {
        this.indent = indent;
    }

    public Outputter(String indent, String encoding) {
        this.indent = indent;
        this.encoding = encoding;
    }

    public Outputter(String indent, boolean newlines, String encoding, boolean printEncoding,
            boolean printXMLDeclaration) {
        this.indent = indent;
        this.newlines = newlines;
        this.encoding = encoding;
        this.printEncoding = printEncoding;
        this.printXMLDeclaration = printXMLDeclaration;
    }

    public void setIndent(String indent) {
        this.indent = indent;
    }

    public void setIndentSize(int size) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < size; i++)
            sb.append(' ');
        this.indent = sb.toString();
    }

    public void setNewlines(boolean newlines) {
        this.newlines = newlines;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public void setPrintEncoding(boolean printEncoding) {
        this.printEncoding = printEncoding;
    }

    public void setPrintXMLDeclaration(boolean printXMLDeclaration) {
        this.printXMLDeclaration = printXMLDeclaration;
    }

    /** The encoding this Outputter writes in, given the global default. */
    String encoding(String defaultEncoding) {
        return encoding != null ? encoding : defaultEncoding;
    }

    /** Writes declaration, DOCTYPE (when there is a system id) and the element tree. */
    void output(Writer w, Element root, String publicId, String systemId, String enc) throws IOException {
        CharsetEncoder encoder = Charset.forName(enc).newEncoder();
        if (printXMLDeclaration) {
            w.write("<?xml version=\"1.0\"");
            if (printEncoding)
                w.write(" encoding=\"" + enc + "\"");
            w.write("?>");
            newline(w);
        }
        if (systemId != null && systemId.length() > 0) {
            w.write("<!DOCTYPE " + root.name);
            if (publicId != null && publicId.length() > 0)
                w.write(" PUBLIC \"" + publicId + "\" \"" + systemId + "\">");
            else
                w.write(" SYSTEM \"" + systemId + "\">");
            newline(w);
        }
        writeElement(w, root, 0, encoder);
        newline(w);
    }

    private void writeElement(Writer w, Element e, int level, CharsetEncoder encoder) throws IOException {
        w.write('<');
        w.write(e.name);
        for (Iterator it = e.attributes.iterator(); it.hasNext();) {
            Attribute a = (Attribute) it.next();
            w.write(' ');
            w.write(a.getName());
            w.write("=\"");
            escape(w, a.getValue(), true, encoder);
            w.write('"');
        }
        if (e.content.isEmpty()) {
            w.write("/>");
            return;
        }
        w.write('>');
        boolean textOnly = true;
        for (Iterator it = e.content.iterator(); it.hasNext();)
            textOnly &= it.next() instanceof String;
        if (textOnly) {
            escape(w, e.getText(), false, encoder);
        } else {
            for (Iterator it = e.content.iterator(); it.hasNext();) {
                Object o = it.next();
                // Line breaks and indentation are this writer's own; blank text between children is not kept.
                if (newlines && o instanceof String && ((String) o).trim().length() == 0)
                    continue;
                newline(w);
                indent(w, level + 1);
                if (o instanceof Element)
                    writeElement(w, (Element) o, level + 1, encoder);
                else if (o instanceof Comment)
                    w.write("<!--" + ((Comment) o).text + "-->");
                else
                    escape(w, (String) o, false, encoder);
            }
            newline(w);
            indent(w, level);
        }
        w.write("</");
        w.write(e.name);
        w.write('>');
    }

    private void newline(Writer w) throws IOException {
        if (newlines)
            w.write(NEWLINE);
    }

    private void indent(Writer w, int level) throws IOException {
        if (newlines && indent != null)
            for (int i = 0; i < level; i++)
                w.write(indent);
    }

    /** Escapes markup characters, and writes characters the encoding cannot hold as character references. */
    private static void escape(Writer w, String s, boolean attribute, CharsetEncoder encoder) throws IOException {
        for (int i = 0; i < s.length();) {
            int cp = s.codePointAt(i);
            int n = Character.charCount(cp);
            switch (cp) {
            case '&': w.write("&amp;"); break;
            case '<': w.write("&lt;"); break;
            case '>': w.write("&gt;"); break;
            case '\r': w.write("&#13;"); break;
            case '"': w.write(attribute ? "&quot;" : "\""); break;
            case '\n': w.write(attribute ? "&#10;" : "\n"); break;
            case '\t': w.write(attribute ? "&#9;" : "\t"); break;
            default:
                if (encoder.canEncode(s.substring(i, i + n)))
                    w.write(s, i, n);
                else
                    w.write("&#" + cp + ";");
            }
            i += n;
        }
    }
}
