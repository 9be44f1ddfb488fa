/*
 * Holds one column description as up to three text children (a key, a display name and a type) and
 * converts it to and from a toolkit Element tree. The text setters create, reuse or drop the child
 * objects. The object setters attach given children. Both kinds register this instance as the
 * child's parent. marshal writes the children in the fixed order key, name, type, and unmarshal
 * rebuilds them by tag name, passing each run of XML comments to the child that follows it.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.xml.usage;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Columnpair extends XmlObject {

    
    /**
     * 列键名称
     */
    protected Columnkey _objColumnkey;
    
    /**
     * 列显示名
     */
    protected Columnname _objColumnname;
    
    /**
     * 列类型
     */
    protected Columntype _objColumntype;
    
    
    /**
     * Class constructor
     */
    public Columnpair() {
    }
    

    
    /**
     * 列键名称
     */
    public String getColumnkeyText() {
        // A null result means the key child is absent, not that its text is empty.
        return _objColumnkey == null ? null : _objColumnkey.getText();
    }
    
    /**
     * 列键名称
     */
    public void setColumnkeyText(String columnkeyValue) {
        // Passing null removes the child entirely, so a later marshal omits the columnkey element
        // instead of writing an empty one.
        if (columnkeyValue == null) {
            _objColumnkey = null;
            return;
        }
        // An existing child object is reused, so any comment list it already holds survives a
        // change of text.
        if (_objColumnkey == null) {
            _objColumnkey = new Columnkey();
        }
        _objColumnkey.setText(columnkeyValue);
        // The parent link is set on every call, which covers a child created just above.
        _objColumnkey._setParent(this);
    }
    
    /**
     * 列键名称
     */
    public Columnkey getColumnkey() {
        return _objColumnkey;
    }
    
    /**
     * 列键名称
     */
    public void setColumnkey(Columnkey columnkey) {
        // The field is assigned before the null check, so passing null clears the child; only a
        // non-null child gets its parent set.
        _objColumnkey = columnkey;
        if (columnkey == null) {
            return;
        }
        columnkey._setParent(this);
    }
    
    /**
     * 列显示名
     */
    public String getColumnnameText() {
        return _objColumnname == null ? null : _objColumnname.getText();
    }
    
    /**
     * 列显示名
     */
    public void setColumnnameText(String columnnameValue) {
        // Works the same way as setColumnkeyText: null drops the child, otherwise the existing
        // object is reused or a new one is created.
        if (columnnameValue == null) {
            _objColumnname = null;
            return;
        }
        if (_objColumnname == null) {
            _objColumnname = new Columnname();
        }
        _objColumnname.setText(columnnameValue);
        _objColumnname._setParent(this);
    }
    
    /**
     * 列显示名
     */
    public Columnname getColumnname() {
        return _objColumnname;
    }
    
    /**
     * 列显示名
     */
    public void setColumnname(Columnname columnname) {
        // Assigned before the null check, so null clears the display name child.
        _objColumnname = columnname;
        if (columnname == null) {
            return;
        }
        columnname._setParent(this);
    }
    
    /**
     * 列类型
     */
    public String getColumntypeText() {
        return _objColumntype == null ? null : _objColumntype.getText();
    }
    
    /**
     * 列类型
     */
    public void setColumntypeText(String columntypeValue) {
        // Works the same way as the other text setters, so null removes the type child.
        if (columntypeValue == null) {
            _objColumntype = null;
            return;
        }
        if (_objColumntype == null) {
            _objColumntype = new Columntype();
        }
        _objColumntype.setText(columntypeValue);
        _objColumntype._setParent(this);
    }
    
    /**
     * 列类型
     */
    public Columntype getColumntype() {
        return _objColumntype;
    }
    
    /**
     * 列类型
     */
    public void setColumntype(Columntype columntype) {
        _objColumntype = columntype;
        if (columntype == null) {
            return;
        }
        columntype._setParent(this);
    }
    
    /**
     * Iterates over fields and creates the XML
     */
    public Element marshal() {
        Element elemThis = new Element(get_TagName());
        
        // Children go out in key, name, type order, and absent ones write nothing. Each child's
        // own comments are written just before it, so unmarshal hands them back to the same child.
        if (_objColumnkey != null) {
            elemThis.addComment(_objColumnkey._marshalCommentList());
            elemThis.addContent(_objColumnkey.marshal());
        }
        
        if (_objColumnname != null) {
            elemThis.addComment(_objColumnname._marshalCommentList());
            elemThis.addContent(_objColumnname.marshal());
        }
        
        if (_objColumntype != null) {
            elemThis.addComment(_objColumntype._marshalCommentList());
            elemThis.addContent(_objColumntype.marshal());
        }
        
        // Add bottom comments
        elemThis.addComment(_marshalBottomCommentList());
        return elemThis;
    }
    
    /**
     * Construct an instance from XML
     */
    public static Columnpair unmarshal(Element elemThis) {
        // A null element gives a null result, not an empty pair.
        if (elemThis == null) {
            return null;
        }
        
        Columnpair objColumnpair = new Columnpair();
        // Buffers comment nodes seen since the last child element; it is created lazily, so an
        // element without comments allocates no list.
        ArrayList pendingComments = null;
        Iterator iteratorElemenets = elemThis.getChildObjects().iterator();
        
        while (iteratorElemenets.hasNext()) {
            Object obj = iteratorElemenets.next();
            // A comment is held here until the next element shows which child owns it.
            if (obj instanceof Comment) {
                if (pendingComments == null) {
                    pendingComments = new ArrayList(2);
                }
                pendingComments.add(obj);
            } else {
                if (obj instanceof Element) {
                    Element elem = (Element) obj;
                    String tagName = elem.getName();
                    // Tags are matched by exact name. A repeated columnkey element replaces the
                    // earlier one, because the setter overwrites the field.
                    if (tagName.equals(Columnkey._tagName)) {
                        Columnkey objColumnkey = Columnkey.unmarshal(elem);
                        objColumnpair.setColumnkey(objColumnkey);
                        objColumnkey._unmarshalCommentList(pendingComments);
                    }
                    
                    if (tagName.equals(Columnname._tagName)) {
                        Columnname objColumnname = Columnname.unmarshal(elem);
                        objColumnpair.setColumnname(objColumnname);
                        objColumnname._unmarshalCommentList(pendingComments);
                    }
                    
                    if (tagName.equals(Columntype._tagName)) {
                        Columntype objColumntype = Columntype.unmarshal(elem);
                        objColumnpair.setColumntype(objColumntype);
                        objColumntype._unmarshalCommentList(pendingComments);
                    }
                    // The buffer is reset after every element, including one whose tag matches
                    // none of the three, so comments before such an element are not kept.
                    pendingComments = null;
                }
            }
        }
        // Comments after the last element become this object's bottom comments, which marshal
        // writes after all children.
        objColumnpair._unmarshalBottomCommentList(pendingComments);
        return objColumnpair;
    }
    
    /**
     * Check the document adheres to the schema
     */
    public ErrorList validate(boolean firstError) {
        ErrorList errorList = new ErrorList();
        
        // A missing columnkey records an ElementError naming the Columnkey class; a present one is
        // validated in turn.
        if (_objColumnkey != null) {
            errorList.add(_objColumnkey.validate(firstError));
        } else {
            // The Class object is looked up by name only once and then cached in the static field.
            errorList.add(new ElementError(this, columnkeyClass == null ? (columnkeyClass = loadClass("com.huawei.ilmt.service.monitor.monitorcommon.xml.usage.Columnkey")) : columnkeyClass));
        }
        
        // With firstError set, validation stops after the first check that added any entry.
        if (firstError && errorList.size() > 0) {
            return errorList;
        }
        
        if (_objColumnname != null) {
            errorList.add(_objColumnname.validate(firstError));
        } else {
            errorList.add(new ElementError(this, columnnameClass == null ? (columnnameClass = loadClass("com.huawei.ilmt.service.monitor.monitorcommon.xml.usage.Columnname")) : columnnameClass));
        }
        
        if (firstError && errorList.size() > 0) {
            return errorList;
        }
        
        // Columntype is optional, so its absence adds no error.
        if (_objColumntype != null) {
            errorList.add(_objColumntype.validate(firstError));
        }
        
        if (firstError && errorList.size() > 0) {
            return errorList;
        }
        
        // Returns null rather than an empty list when every check passed, so callers test for
        // null.
        if (errorList.size() == 0) {
            return null;
        }
        return errorList;
    }
    
    public List _getChildren() {
        // Builds a fresh list on each call, in the same key, name, type order that marshal uses;
        // absent children are skipped.
        List newChildren = new ArrayList();
        if (_objColumnkey != null) {
            newChildren.add(_objColumnkey);
        }
        
        if (_objColumnname != null) {
            newChildren.add(_objColumnname);
        }
        
        if (_objColumntype != null) {
            newChildren.add(_objColumntype);
        }
        
        return newChildren;
    }
    
    public String get_TagName() {
        return _tagName;
    }
    
    /**
     * Element name written by marshal through get_TagName.
     */
    public static String _tagName = "columnpair";
    /**
     * These fields cache Class objects for the two required children and are filled the first time
     * one of them is found missing.
     */
    static Class columnkeyClass;
    static Class columnnameClass;
    
    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError that keeps
     * the original as its cause, so validate needs no throws clause.
     */
    static Class loadClass(String cls) {
        try {
            return Class.forName(cls);
        } catch (ClassNotFoundException cexc) {
            NoClassDefFoundError error = new NoClassDefFoundError();
            throw (NoClassDefFoundError) error.initCause(cexc);
        }
    }
}
