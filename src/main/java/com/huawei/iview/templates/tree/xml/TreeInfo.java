package com.huawei.iview.templates.tree.xml;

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

/**
 * Binding for the TreeInfo element. It holds four child objects: TreeStyle, CellRendererStyle,
 * CellEditorStyle and SelectionModelStyle. validate treats each of them as required exactly once.
 */
public class TreeInfo extends XmlObject
{

    /**
     * Not final. The tag name both names the marshalled element and lets a parent recognize this
     * element when reading, so changing it affects both directions.
     */
    public static String  _tagName = "TreeInfo"; //$NON-NLS-1$

//-------- fields --------

    protected TreeStyle _objTreeStyle;

    protected CellRendererStyle _objCellRendererStyle;

    protected CellEditorStyle _objCellEditorStyle;

    protected SelectionModelStyle _objSelectionModelStyle;

//-------- PublicID/SystemID and local Outputter setting --------

    protected String            publicId  = "TreeInfo";
    /**
     * Both IDs default to the tag name and are passed with every document written by the marshal
     * overloads.
     */
    protected String            systemId  = "TreeInfo";
    protected Outputter         _outputter  = null;

//-------- constructors --------

    /**
    * Constructor for TreeInfo
    */
    public TreeInfo() {
		super();
    }

//-------- accessor methods --------

    /**
    * Accessor method for TreeStyle obtaining
    */
    public TreeStyle getTreeStyle()
    {
        return _objTreeStyle;
    }

    /**
    * Accessor method for TreeStyle setting
    *
    * @param objTreeStyle - Parameter of setXXX() method
    */
    public void setTreeStyle(TreeStyle objTreeStyle)
    {
        // The field is assigned before the null check, so passing null clears the child. A
        // non-null child gets this object as its parent.
        this._objTreeStyle = objTreeStyle;
        if ( objTreeStyle == null)
            return;
        ((XmlObject)objTreeStyle)._setParent(this);
    }

    /**
    * Accessor method for CellRendererStyle obtaining
    */
    public CellRendererStyle getCellRendererStyle()
    {
        return _objCellRendererStyle;
    }

    /**
    * Accessor method for CellRendererStyle setting
    *
    * @param objCellRendererStyle - Parameter of setXXX() method
    */
    public void setCellRendererStyle(CellRendererStyle objCellRendererStyle)
    {
        // Same rule as setTreeStyle: null clears the child, otherwise the child's parent becomes
        // this object.
        this._objCellRendererStyle = objCellRendererStyle;
        if ( objCellRendererStyle == null)
            return;
        ((XmlObject)objCellRendererStyle)._setParent(this);
    }

    /**
    * Accessor method for CellEditorStyle obtaining
    */
    public CellEditorStyle getCellEditorStyle()
    {
        return _objCellEditorStyle;
    }

    /**
    * Accessor method for CellEditorStyle setting
    *
    * @param objCellEditorStyle - Parameter of setXXX() method
    */
    public void setCellEditorStyle(CellEditorStyle objCellEditorStyle)
    {
        // Same rule as setTreeStyle: null clears the child, otherwise the child's parent becomes
        // this object.
        this._objCellEditorStyle = objCellEditorStyle;
        if ( objCellEditorStyle == null)
            return;
        ((XmlObject)objCellEditorStyle)._setParent(this);
    }

    /**
    * Accessor method for SelectionModelStyle obtaining
    */
    public SelectionModelStyle getSelectionModelStyle()
    {
        return _objSelectionModelStyle;
    }

    /**
    * Accessor method for SelectionModelStyle setting
    *
    * @param objSelectionModelStyle - Parameter of setXXX() method
    */
    public void setSelectionModelStyle(SelectionModelStyle objSelectionModelStyle)
    {
        // Same rule as setTreeStyle: null clears the child, otherwise the child's parent becomes
        // this object.
        this._objSelectionModelStyle = objSelectionModelStyle;
        if ( objSelectionModelStyle == null)
            return;
        ((XmlObject)objSelectionModelStyle)._setParent(this);
    }

//-------- marshalling --------

    /**
    * Marshal utility method
    *
    * @param out - A standard java.io.OutputStream implementation
    * @throws IOException
    */
    public void marshal(OutputStream out)
            throws IOException
    {
        // Uses this object's own outputter, which stays null until _setOutputter or one of the
        // _set formatting methods assigns it. The document is rebuilt from the current fields on
        // every call.
        XmlUtil.writeDocument(out, marshal(), getPublicId(), getSystemId(), _outputter);
    }

    /**
    * Marshal utility method
    *
    * @param out    - A standard java.io.OutputStream implementation
    * @param indent - The indent string to be used.
    * @throws IOException
    */
    public void marshal(OutputStream out, String indent)
            throws IOException
    {
        // A new Outputter is made for this call only. _outputter is left unchanged, and its
        // settings do not apply here.
        XmlUtil.writeDocument(out, marshal(), getPublicId(), getSystemId(), new Outputter(indent));
    }

    /**
    * Marshal utility method
    *
    * @param out      - A standard java.io.OutputStream implementation
    * @param indent   - The indent string to be used
    * @param encoding - The encoding name that will be written to the XML declaration document header.
    * @throws IOException
    */
    public void marshal(OutputStream out, String indent, String encoding)
            throws IOException
    {
        XmlUtil.writeDocument(out, marshal(), getPublicId(), getSystemId(), new Outputter(indent, encoding));
    }

    /**
    * Marshal utility method
    *
    * @param out          - A standard java.io.OutputStream implementation
    * @param indent       - The indent string to be used
    * @param newlines     - A Boolean value indicating whether newline characters should be written at the end of elements
    * @param encoding     - The encoding name that will be written to the XML declaration document header.
    * @param printEncoding - A Boolean value indicating whether or not to print the encoding name in the XML declaration document
    * @param printXMLDeclaration - A Boolean value indicating whether or not to print the XML declaration document header
    * @throws IOException
    */
    public void marshal(OutputStream out, String indent, boolean newlines, String encoding, boolean printEncoding, boolean printXMLDeclaration)
            throws IOException
    {
        XmlUtil.writeDocument(out, marshal(), getPublicId(), getSystemId(), new Outputter(indent, newlines, encoding, printEncoding, printXMLDeclaration));
    }

    /**
    * Marshal utility method
    *
    * @param out        - A standard Java.io.OutputStream implementation
    * @param outputter  - A customized Outputter, configured to an Element instance
    * @throws IOException
    */
    public void marshal(OutputStream out, Outputter outputter)
            throws IOException
    {
        // The caller's outputter is used for this call and is not stored.
        XmlUtil.writeDocument(out, marshal(), getPublicId(), getSystemId(), outputter);
    }

    /**
    * Marshal utility method
    *
    * @param fileName  - A file name
    * @throws IOException
    */
    public void marshal(String fileName)
            throws IOException
    {
        // Uses the stored outputter, as in marshal(OutputStream).
        XmlUtil.writeDocument(fileName, marshal(), getPublicId(), getSystemId(), _outputter);
    }

    /**
    * Marshal utility method
    *
    * @param fileName - A file name
    * @param indent   - The indent string to be used.
    * @throws IOException
    */
    public void marshal(String fileName, String indent)
            throws IOException
    {
        XmlUtil.writeDocument(fileName, marshal(), getPublicId(), getSystemId(), new Outputter(indent));
    }

    /**
    * Marshal utility method
    *
    * @param fileName - A file name
    * @param indent   - The indent string to be used
    * @param encoding - The encoding name that will be written to the XML declaration document header.
    * @throws IOException
    */
    public void marshal(String fileName, String indent, String encoding)
            throws IOException
    {
        XmlUtil.writeDocument(fileName, marshal(), getPublicId(), getSystemId(), new Outputter(indent, encoding));
    }

    /**
    * Marshal utility method
    *
    * @param fileName     - A file name
    * @param indent       - The indent string to be used
    * @param newlines     - A Boolean value indicating whether newline characters should be written at the end of elements
    * @param encoding     - The encoding name that will be written to the XML declaration document header.
    * @param printEncoding - A Boolean value indicating whether or not to print the encoding name in the XML declaration document
    * @param printXMLDeclaration - A Boolean value indicating whether or not to print the XML declaration document header
    * @throws IOException
    */
    public void marshal(String fileName, String indent, boolean newlines, String encoding, boolean printEncoding, boolean printXMLDeclaration)
            throws IOException
    {
        XmlUtil.writeDocument(fileName, marshal(), getPublicId(), getSystemId(), new Outputter(indent, newlines, encoding, printEncoding, printXMLDeclaration));
    }

    /**
    * Marshal utility method
    *
    * @param fileName  - A file name
    * @param outputter - A customized Outputter, configured to an Element instance
    * @throws IOException
    */
    public void marshal(String fileName, Outputter outputter)
            throws IOException
    {
        XmlUtil.writeDocument(fileName, marshal(), getPublicId(), getSystemId(), outputter);
    }

    /**
    * Marshal utility method
    *
    * @param file - A file
    * @throws IOException
    */
    public void marshal(File file)
            throws IOException
    {
        // Uses the stored outputter, as in marshal(OutputStream).
        XmlUtil.writeDocument(file, marshal(), getPublicId(), getSystemId(), _outputter);
    }

    /**
    * Marshal utility method
    *
    * @param file - A file
    * @param indent   - The indent string to be used.
    * @throws IOException
    */
    public void marshal(File file, String indent)
            throws IOException
    {
        XmlUtil.writeDocument(file, marshal(), getPublicId(), getSystemId(), new Outputter(indent));
    }

    /**
    * Marshal utility method
    *
    * @param file - A file
    * @param indent   - The indent string to be used
    * @param encoding - The encoding name that will be written to the XML declaration document header.
    * @throws IOException
    */
    public void marshal(File file, String indent, String encoding)
            throws IOException
    {
        XmlUtil.writeDocument(file, marshal(), getPublicId(), getSystemId(), new Outputter(indent, encoding));
    }

    /**
    * Marshal utility method
    *
    * @param file - A file
    * @param indent       - The indent string to be used
    * @param newlines     - A Boolean value indicating whether newline characters should be written at the end of elements
    * @param encoding     - The encoding name that will be written to the XML declaration document header.
    * @param printEncoding - A Boolean value indicating whether or not to print the encoding name in the XML declaration document
    * @param printXMLDeclaration - A Boolean value indicating whether or not to print the XML declaration document header
    * @throws IOException
    */
    public void marshal(File file, String indent, boolean newlines, String encoding, boolean printEncoding, boolean printXMLDeclaration)
            throws IOException
    {
        XmlUtil.writeDocument(file, marshal(), getPublicId(), getSystemId(), new Outputter(indent, newlines, encoding, printEncoding, printXMLDeclaration));
    }

    /**
    * Marshal utility method
    *
    * @param file - A file
    * @param outputter - A customized Outputter, configured to an Element instance
    * @throws IOException
    */
    public void marshal(File file, Outputter outputter)
            throws IOException
    {
        XmlUtil.writeDocument(file, marshal(), getPublicId(), getSystemId(), outputter);
    }

    /**
    * Marshal utility method
    *
    * @param writer - A standard java.io.Writer Implementation
    * @throws IOException
    */
    public void marshal(Writer writer)
            throws IOException
    {
        // Uses the stored outputter, as in marshal(OutputStream).
        XmlUtil.writeDocument(writer, marshal(), getPublicId(), getSystemId(), _outputter);
    }

    /**
    * Marshal utility method
    *
    * @param writer   - A standard java.io.Writer Implementation
    * @param indent   - The indent string to be used.
    * @throws IOException
    */
    public void marshal(Writer writer, String indent)
            throws IOException
    {
        XmlUtil.writeDocument(writer, marshal(), getPublicId(), getSystemId(), new Outputter(indent));
    }

    /**
    * Marshal utility method
    *
    * @param writer   - A standard java.io.Writer Implementation
    * @param indent   - The indent string to be used
    * @param encoding - The encoding name that will be written to the XML declaration document header.
    * @throws IOException
    */
    public void marshal(Writer writer, String indent, String encoding)
            throws IOException
    {
        XmlUtil.writeDocument(writer, marshal(), getPublicId(), getSystemId(), new Outputter(indent, encoding));
    }

    /**
    * Marshal utility method
    *
    * @param writer       - A standard java.io.Writer Implementation
    * @param indent       - The indent string to be used
    * @param newlines     - A Boolean value indicating whether newline characters should be written at the end of elements
    * @param encoding     - The encoding name that will be written to the XML declaration document header.
    * @param printEncoding - A Boolean value indicating whether or not to print the encoding name in the XML declaration document
    * @param printXMLDeclaration - A Boolean value indicating whether or not to print the XML declaration document header
    * @throws IOException
    */
    public void marshal(Writer writer, String indent, boolean newlines, String encoding, boolean printEncoding, boolean printXMLDeclaration)
            throws IOException
    {
        XmlUtil.writeDocument(writer, marshal(), getPublicId(), getSystemId(), new Outputter(indent, newlines, encoding, printEncoding, printXMLDeclaration));
    }

    /**
    * Marshal utility method
    *
    * @param writer - A standard java.io.Writer Implementation
    * @param outputter - A customized Outputter, configured to an Element instance
    * @throws IOException
    */
    public void marshal(Writer writer, Outputter outputter)
            throws IOException
    {
        XmlUtil.writeDocument(writer, marshal(), getPublicId(), getSystemId(), outputter);
    }

//-------- unmarshalling --------

    /**
    * Unmarshal utility method
    *
    * @param in - A standard java.io.InputStream implementation
    */
    public static TreeInfo unmarshal(InputStream in, String encoding, boolean validating, EntityResolver entResolver, DTDHandler dtdHandler, ErrorHandler errorHandler)
    {
        // These overloads only parse the source down to its root element and pass it to
        // unmarshal(Element). The root is converted the same way whichever source was used.
        return unmarshal(XmlUtil.getDocRootElement(in, encoding, validating, entResolver, dtdHandler, errorHandler));
    }

    /**
    * Unmarshal utility method
    *
    * @param in         - A standard java.io.InputStream implementation
    * @param encoding   - The encoding mode to use for decoding.
    * @param validating - true if validating mode, or false for non validating mode
    */
    public static TreeInfo unmarshal(InputStream in, String encoding, boolean validating)
        throws DOMAdapterNotFoundException
    {
        // This variant declares DOMAdapterNotFoundException, which the single-argument overloads
        // do not.
        return unmarshal(XmlUtil.getDocRootElement(in, encoding, validating));
    }

    /**
    * Unmarshal utility method
    *
    * @param in - The inputstream source of the XML document to parse into a Java object
    */
    public static TreeInfo unmarshal(InputStream in)
    {
        return unmarshal(XmlUtil.getDocRootElement(in));
    }

    /**
    * Unmarshal utility method
    *
    * @param file     - A file
    * @param encoding     - The encoding mode to use for decoding.
    * @param validating     - true if validating mode, or false for non validating mode
    * @param entResolver     - an entity resolver or null
    * @param dtdHandler     - A DTD handler, or null
    * @param errorHandler     - The error handler for the SAX parser
    */
    public static TreeInfo unmarshal(File file, String encoding, boolean validating, EntityResolver entResolver, DTDHandler dtdHandler, ErrorHandler errorHandler)
    {
        return unmarshal(XmlUtil.getDocRootElement(file, encoding, validating, entResolver, dtdHandler, errorHandler));
    }

    /**
    * Unmarshal utility method
    *
    * @param file   - A file
    * @param encoding   - The encoding mode to use for decoding.
    * @param validating - true if validating mode, or false for non validating mode
    */
    public static TreeInfo unmarshal(File file, String encoding, boolean validating)
        throws DOMAdapterNotFoundException
    {
        return unmarshal(XmlUtil.getDocRootElement(file, encoding, validating));
    }

    /**
    * Unmarshal utility method
    *
    * @param file - A file
    */
    public static TreeInfo unmarshal(File file)
    {
        return unmarshal(XmlUtil.getDocRootElement(file));
    }

    /**
    * Unmarshal utility method
    *
    * @param fileName     - A file name
    * @param encoding     - The encoding mode to use for decoding.
    * @param validating     - true if validating mode, or false for non validating mode
    * @param entResolver     - an entity resolver or null
    * @param dtdHandler     - A DTD handler, or null
    * @param errorHandler     - The error handler for the SAX parser
    */
    public static TreeInfo unmarshal(String fileName, String encoding, boolean validating, EntityResolver entResolver, DTDHandler dtdHandler, ErrorHandler errorHandler)
    {
        return unmarshal(XmlUtil.getDocRootElement(fileName, encoding, validating, entResolver, dtdHandler, errorHandler));
    }

    /**
    * Unmarshal utility method
    *
    * @param fileName     - A file name
    * @param encoding     - The encoding mode to use for decoding.
    * @param validating   - true if validating mode, or false for non validating mode
    */
    public static TreeInfo unmarshal(String fileName, String encoding, boolean validating)
        throws DOMAdapterNotFoundException
    {
        return unmarshal(XmlUtil.getDocRootElement(fileName, encoding, validating));
    }

    /**
    * Unmarshal utility method
    *
    * @param fileName - A file name
    */
    public static TreeInfo unmarshal(String fileName)
    {
        return unmarshal(XmlUtil.getDocRootElement(fileName));
    }

    /**
    * Unmarshal utility method
    *
    * @param url     - A URL
    * @param encoding     - The encoding mode to use for decoding.
    * @param validating     - true if validating mode, or false for non validating mode
    * @param entResolver     - an entity resolver or null
    * @param dtdHandler     - A DTD handler, or null
    * @param errorHandler     - The error handler for the SAX parser
    */
    public static TreeInfo unmarshal(URL url, String encoding, boolean validating, EntityResolver entResolver, DTDHandler dtdHandler, ErrorHandler errorHandler)
    {
        return unmarshal(XmlUtil.getDocRootElement(url, encoding, validating, entResolver, dtdHandler, errorHandler));
    }

    /**
    * Unmarshal utility method
    *
    * @param url   - A URL
    * @param encoding   - The encoding mode to use for decoding.
    * @param validating - true if validating mode, or false for non validating mode
    */
    public static TreeInfo unmarshal(URL url, String encoding, boolean validating)
        throws DOMAdapterNotFoundException
    {
        return unmarshal(XmlUtil.getDocRootElement(url, encoding, validating));
    }

    /**
    * Unmarshal utility method
    *
    * @param url - A URL
    */
    public static TreeInfo unmarshal(URL url)
    {
        return unmarshal(XmlUtil.getDocRootElement(url));
    }

    /**
    * Unmarshal utility method
    *
    * @param reader     - A standard java.io.Reader Implementation
    * @param encoding     - The encoding mode to use for decoding.
    * @param validating     - true if validating mode, or false for non validating mode
    * @param entResolver     - an entity resolver or null
    * @param dtdHandler     - A DTD handler, or null
    * @param errorHandler     - The error handler for the SAX parser
    */
    public static TreeInfo unmarshal(Reader reader, String encoding, boolean validating, EntityResolver entResolver, DTDHandler dtdHandler, ErrorHandler errorHandler)
    {
        return unmarshal(XmlUtil.getDocRootElement(reader, encoding, validating, entResolver, dtdHandler, errorHandler));
    }

    /**
    * Unmarshal utility method
    *
    * @param reader     - A standard java.io.Reader Implementation
    */
    public static TreeInfo unmarshal(Reader reader)
    {
        return unmarshal(XmlUtil.getDocRootElement(reader));
    }

//-------- outputter setting --------

    /**
    * Sets the Outputter instance of this element
    *
    * @param value - an Outputter instance
    */
    public void _setOutputter(Outputter value)
    {
        // The given instance is stored, not copied, so later _set formatting calls also change the
        // caller's Outputter.
        _outputter = value;
    }

    /**
    * Returns the Outputter instance of this element
    *
    * @return - an Outputter instance
    */
    public Outputter _getOutputter()
    {
      return _outputter;
    }

    /**
    * Sets the indent string for the underlying Outputter instance
    *
    * @param value - the indent string.
    */
    public void _setIndent(String value){
      // The outputter is created on first use. These settings therefore accumulate on one
      // instance, which the marshal overloads without formatting arguments then use.
      if(_outputter ==null)_outputter = new Outputter();
      this._outputter.setIndent(value);
    }

    /**
    * Sets the indent size for the underlying Outputter instance
    *
    * @param value - the indent size.
    */
    public void _setIndentSize(int value){
      if(_outputter ==null)_outputter = new Outputter();
      this._outputter.setIndentSize(value);
    }

    /**
    * Sets the new line flag for the underlying Outputter instance
    *
    * @param value - the new line flag
    */
    public void _setNewlines(boolean value){
      if(_outputter ==null)_outputter = new Outputter();
      this._outputter.setNewlines(value);
    }

    /**
    * Sets the output encoding for the underlying Outputter instance
    *
    * @param value - the output encoding
    */
    public void _setEncoding(String value){
      if(_outputter ==null)_outputter = new Outputter();
      this._outputter.setEncoding(value);
    }

    /**
    * Sets the print encoding flag for the underlying Outputter instance
    *
    * @param value - the print encoding flag
    */
    public void _setPrintEncoding(boolean value){
      if(_outputter ==null)_outputter = new Outputter();
      this._outputter.setPrintEncoding(value);
    }

    /**
    * Sets the print XML Declaration flag for the underlying Outputter instance
    *
    * @param value - the print XML Declaration flag
    */
    public void _setPrintXMLDeclaration(boolean value){
      if(_outputter ==null)_outputter = new Outputter();
      this._outputter.setPrintXMLDeclaration(value);
    }

//-------- PublicID/SystemID setting --------

    /**
    * Returns the public ID written when marshalling to a document
    *
    * @return - The public ID
    */
    public String getPublicId(){
        return publicId;
    }

    /**
    * Sets the public ID written when marshalling to a document
    *
    * @param value - The public ID
    */
    public void setPublicId(String value)
    {
        this.publicId = value;
    }

    /**
    * Returns the system ID written when marshalling to a document
    *
    * @return - The system ID
    */
    public String getSystemId()
    {
        return systemId;
    }

    /**
    * Sets the system ID written when marshalling to a document
    *
    * @param value - The system ID
    */
    public void setSystemId(String value)
    {
        this.systemId = value;
    }

//-------- marshalling --------

    /**
    * Element-specific marshalling. This method marshals one TreeInfo
    * object.
    *
    */
    public Element marshal()
    {
        // Create an instance of Element which represents a TreeInfo
        //
        Element e = new Element(get_TagName());

        // If it exists, marshal TreeStyle objTreeStyle
        if(_objTreeStyle != null) {
            // A child's attached comments are written just before its element, which is where
            // unmarshal looks for them, so comments survive a write followed by a read. Children
            // are always written in this fixed order, even if they were read in another, and
            // absent children are left out.
            e.addComment(_objTreeStyle._marshalCommentList());
            e.addContent(_objTreeStyle.marshal());
        }

        // If it exists, marshal CellRendererStyle objCellRendererStyle
        if(_objCellRendererStyle != null) {
            e.addComment(_objCellRendererStyle._marshalCommentList());
            e.addContent(_objCellRendererStyle.marshal());
        }

        // If it exists, marshal CellEditorStyle objCellEditorStyle
        if(_objCellEditorStyle != null) {
            e.addComment(_objCellEditorStyle._marshalCommentList());
            e.addContent(_objCellEditorStyle.marshal());
        }

        // If it exists, marshal SelectionModelStyle objSelectionModelStyle
        if(_objSelectionModelStyle != null) {
            e.addComment(_objSelectionModelStyle._marshalCommentList());
            e.addContent(_objSelectionModelStyle.marshal());
        }

        // marshal trailing comments
        //
        e.addComment(this._marshalBottomCommentList());

        return e;
    }

//-------- unmarshalling --------

    /**
    * Element-specific unmarshalling. This method unmarshals one TreeInfo
    * object.
    *
    */
    public static TreeInfo unmarshal(Element element)
    {
        // A null element gives null rather than an empty TreeInfo. The element's own name is not
        // compared with _tagName, so the children of whatever element is passed are read. Children
        // that are absent stay null and are only reported later by validate.
        if (element == null) {
            return null;
        }
        // Create an instance of TreeInfo
        //
        TreeInfo treeInfo = new TreeInfo();

        // extract the list of comments
        //
        ArrayList commentList = null;

        // Unmarshal the child objects of the class
        //
        Iterator childObjs = element.getChildObjects().iterator();

        // Comments are collected until the next element and then handed to that element's object,
        // so a comment belongs to the element that follows it. Text nodes are skipped without
        // clearing the pending comments. Only comments after the last child element are left for
        // the bottom comment list.
        while(childObjs.hasNext()) {
            Object childObj = childObjs.next();
            // handle comments
            //
            if(childObj instanceof Comment) {
                if(commentList == null) {
                    // The list is created only when a comment is actually seen. An element with no
                    // preceding comments therefore passes null to _unmarshalCommentList, and a
                    // document with no trailing comments passes null to
                    // _unmarshalBottomCommentList.
                    commentList = new ArrayList(2);
                }
                commentList.add(childObj);
                continue;
            }
            if(!(childObj instanceof Element)) {
                // skip the text nodes
                continue;
            }
            Element childElement = (Element)childObj;
            // Child order is not enforced when reading. Each child is matched by name alone, and a
            // second element with the same name replaces the first through its setter. A name that
            // matches none of the four is ignored, and the comments gathered before it are dropped
            // when the pending list is reset at the end of the pass.
            String name = childElement.getName();

            // If it is an instance of TreeStyle, unmarshal the child object
            if(name.equals(TreeStyle._tagName)) {
                TreeStyle objTreeStyle = TreeStyle.unmarshal(childElement);
                treeInfo.setTreeStyle(objTreeStyle);
                // attach the preceding comments to the child object
                objTreeStyle._unmarshalCommentList(commentList);
            }

            // If it is an instance of CellRendererStyle, unmarshal the child object
            if(name.equals(CellRendererStyle._tagName)) {
                CellRendererStyle objCellRendererStyle = CellRendererStyle.unmarshal(childElement);
                treeInfo.setCellRendererStyle(objCellRendererStyle);
                // attach the preceding comments to the child object
                objCellRendererStyle._unmarshalCommentList(commentList);
            }

            // If it is an instance of CellEditorStyle, unmarshal the child object
            if(name.equals(CellEditorStyle._tagName)) {
                CellEditorStyle objCellEditorStyle = CellEditorStyle.unmarshal(childElement);
                treeInfo.setCellEditorStyle(objCellEditorStyle);
                // attach the preceding comments to the child object
                objCellEditorStyle._unmarshalCommentList(commentList);
            }

            // If it is an instance of SelectionModelStyle, unmarshal the child object
            if(name.equals(SelectionModelStyle._tagName)) {
                SelectionModelStyle objSelectionModelStyle = SelectionModelStyle.unmarshal(childElement);
                treeInfo.setSelectionModelStyle(objSelectionModelStyle);
                // attach the preceding comments to the child object
                objSelectionModelStyle._unmarshalCommentList(commentList);
            }
            // reset the comment list
            commentList = null;
        }

        // Unmarshal the trailing comments
        //
        treeInfo._unmarshalBottomCommentList(commentList);
        return treeInfo;

    }

//-------- validation --------

    /**
    * Method validate for TreeInfo
    */
    public ErrorList validate(boolean deep)
    {
        ErrorList errors = new ErrorList();

        // _objTreeStyle minOccurs=1, maxOccurs=1

        ErrorList objTreeStyleErrors;
        // Only presence is decided here. The content of a present child is checked by that child's
        // own validate, and its result is added to this list.
        if(_objTreeStyle != null) {
            objTreeStyleErrors = _objTreeStyle.validate(deep);
            errors.add(objTreeStyleErrors);
        } else {
            // A missing child is reported as an ElementError naming the expected class. The Class
            // is looked up by name once and then cached in a static field shared by all instances.
            errors.add(new ElementError(this, (treeStyleClass != null) ? treeStyleClass : (treeStyleClass = loadClass("com.huawei.iview.templates.tree.xml.TreeStyle"))));
        }
        // With deep set, validation stops at the first child that contributes errors, so later
        // children are not checked. With deep unset, all four are checked and their errors
        // gathered. deep is also passed down to each child's own validate.
        if(deep && errors.size()>0)
            return errors;

        // _objCellRendererStyle minOccurs=1, maxOccurs=1

        ErrorList objCellRendererStyleErrors;
        if(_objCellRendererStyle != null) {
            objCellRendererStyleErrors = _objCellRendererStyle.validate(deep);
            errors.add(objCellRendererStyleErrors);
        } else {
            errors.add(new ElementError(this, (cellRendererStyleClass != null) ? cellRendererStyleClass : (cellRendererStyleClass = loadClass("com.huawei.iview.templates.tree.xml.CellRendererStyle"))));
        }
        if(deep && errors.size()>0)
            return errors;

        // _objCellEditorStyle minOccurs=1, maxOccurs=1

        ErrorList objCellEditorStyleErrors;
        if(_objCellEditorStyle != null) {
            objCellEditorStyleErrors = _objCellEditorStyle.validate(deep);
            errors.add(objCellEditorStyleErrors);
        } else {
            errors.add(new ElementError(this, (cellEditorStyleClass != null) ? cellEditorStyleClass : (cellEditorStyleClass = loadClass("com.huawei.iview.templates.tree.xml.CellEditorStyle"))));
        }
        if(deep && errors.size()>0)
            return errors;

        // _objSelectionModelStyle minOccurs=1, maxOccurs=1

        ErrorList objSelectionModelStyleErrors;
        if(_objSelectionModelStyle != null) {
            objSelectionModelStyleErrors = _objSelectionModelStyle.validate(deep);
            errors.add(objSelectionModelStyleErrors);
        } else {
            errors.add(new ElementError(this, (selectionModelStyleClass != null) ? selectionModelStyleClass : (selectionModelStyleClass = loadClass("com.huawei.iview.templates.tree.xml.SelectionModelStyle"))));
        }
        if(deep && errors.size()>0)
            return errors;

        // A valid object yields null, not an empty list, so callers must test for null before
        // reading the result.
        return errors.size()==0? null : errors;
    }

//-------- utility methods --------

    /**
     * Returns a List containing all the child objects of the this element
     *
     * @return A List containing the XmlObject children of this element
     */
     public List _getChildren()
    {
        // Builds a new list on each call, in the same order marshal writes the children. Absent
        // children are left out, so the size ranges from 0 to 4. Changing the list does not change
        // this object.
        ArrayList children = new ArrayList();

        // If it exists, add the TreeStyle objTreeStyle
        if(_objTreeStyle != null) {
            children.add(_objTreeStyle);
        }

        // If it exists, add the CellRendererStyle objCellRendererStyle
        if(_objCellRendererStyle != null) {
            children.add(_objCellRendererStyle);
        }

        // If it exists, add the CellEditorStyle objCellEditorStyle
        if(_objCellEditorStyle != null) {
            children.add(_objCellEditorStyle);
        }

        // If it exists, add the SelectionModelStyle objSelectionModelStyle
        if(_objSelectionModelStyle != null) {
            children.add(_objSelectionModelStyle);
        }

        return children;
    }

    /**
    * Accessor method for retrieving the TagName
    *
    * @return String - the tag name of a TreeInfo object.
    */
    public String get_TagName()
    {
        return _tagName;
    }

//-------- data members --------
    static Class treeStyleClass;
    /**
     * Filled on the first missing-child error for that class and shared across all instances.
     */
    static Class cellRendererStyleClass;
    static Class cellEditorStyleClass;
    static Class selectionModelStyleClass;

        // loads a class by name for the validation errors
        static Class loadClass(String className){
          try{
            // Class.forName also initializes the named class the first time it is loaded.
            return Class.forName(className);
          }catch(ClassNotFoundException cs){
            // A class that cannot be found is rethrown as an Error. A missing class therefore
            // aborts validation instead of surfacing as a checked exception.
            throw new NoClassDefFoundError(cs.getMessage());
          }
        }
}
