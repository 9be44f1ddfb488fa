/*
 * Converts between a Java object and an XML element that holds a required Mmlcmd child and an
 * optional LabelText child. unmarshal fills the two fields by child element name, marshal rebuilds
 * the element from them, and validate checks them. The setters link each stored child back to this
 * object as its parent.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DoubleClickBoard extends XmlObject {
    /**
     * Class of Mmlcmd, loaded on the first validation that finds Mmlcmd missing, then reused.
     */
    static Class mmlcmdClass;

    public String getMmlcmdText() {
        return _objMmlcmd==null?null:_objMmlcmd.getText();
    }

    /**
     * Null drops the Mmlcmd. Otherwise the text goes into the existing child or a new one, and
     * that child is parented to this object.
     */
    public void setMmlcmdText(String _str) {
        if(_str == null) {
            _objMmlcmd=null;
            return;
        }
        if(_objMmlcmd==null)
            _objMmlcmd=new Mmlcmd();
        _objMmlcmd.setText(_str);
        _objMmlcmd._setParent(this);
    }

    public Mmlcmd getMmlcmd() {
        return _objMmlcmd;
    }

    public void setMmlcmd(Mmlcmd _arg) {
        _objMmlcmd=_arg;
        if(_arg == null) return;
        _arg._setParent(this);
    }

    public String getLabelTextText() {
        return _objLabelText==null?null:_objLabelText.getText();
    }

    public void setLabelTextText(String _str) {
        if(_str == null) {
            _objLabelText=null;
            return;
        }
        if(_objLabelText==null)
            _objLabelText=new LabelText();
        _objLabelText.setText(_str);
        _objLabelText._setParent(this);
    }

    public LabelText getLabelText() {
        return _objLabelText;
    }

    public void setLabelText(LabelText _arg) {
        _objLabelText=_arg;
        if(_arg == null) return;
        _arg._setParent(this);
    }

    /**
     * Mmlcmd is written before LabelText, each with its own comments just before it.
     */
    public Element marshal() {
        Element _elem= new Element(get_TagName());
        if (_objMmlcmd != null) {
            _elem.addComment(_objMmlcmd._marshalCommentList());
            _elem.addContent(_objMmlcmd.marshal());
        }
        if (_objLabelText != null) {
            _elem.addComment(_objLabelText._marshalCommentList());
            _elem.addContent(_objLabelText.marshal());
        }
        _elem.addComment(_marshalBottomCommentList());
        return _elem;
    }

    public static DoubleClickBoard unmarshal(Element _elem) {
        if (_elem == null) return null;
        DoubleClickBoard __objDoubleClickBoard= new DoubleClickBoard();
        // Pending comments that attach to the next matching child. For the input comment, unknown
        // element, mmlcmd, Mmlcmd ends up with no comments, because the unknown element clears the
        // buffer.
        ArrayList __comments= null;
        for (Iterator __iter= _elem.getChildObjects().iterator(); __iter.hasNext(); ) {
            Object __obj= __iter.next();
            if (__obj instanceof Comment) {
                if (__comments == null) {
                    __comments= new ArrayList(2);
                }
                __comments.add(__obj);
                continue;
            }

            if (! (__obj instanceof Element)) continue;

            Element __e= (Element) __obj;
            String __name= __e.getName();
            if (__name.equals(Mmlcmd._tagName)) {
                Mmlcmd __objMmlcmd= Mmlcmd.unmarshal(__e);
                __objDoubleClickBoard.setMmlcmd(__objMmlcmd);
                __objMmlcmd._unmarshalCommentList(__comments);
            }

            if (__name.equals(LabelText._tagName)) {
                LabelText __objLabelText= LabelText.unmarshal(__e);
                __objDoubleClickBoard.setLabelText(__objLabelText);
                __objLabelText._unmarshalCommentList(__comments);
            }

            __comments= null;
        }
        // Comments after the final element are kept as bottom comments.
        __objDoubleClickBoard._unmarshalBottomCommentList(__comments);
        return __objDoubleClickBoard;
    }

    /**
     * Only Mmlcmd is required, so an absent LabelText adds nothing to the list. A null return
     * means no errors were found.
     */
    public ErrorList validate(boolean first) {
        ErrorList list = new ErrorList();
        if (_objMmlcmd != null) {
            list.add(_objMmlcmd.validate(first));
        } else {
            list.add(new ElementError(this,
                    mmlcmdClass==null?mmlcmdClass=loadClass("com.huawei.ilmt.service.devmap.adapter.xml.Mmlcmd"):mmlcmdClass));
        }
        if(first && list.size()>0) return list;

        if (_objLabelText != null) {
            list.add(_objLabelText.validate(first));
            // This early return sits inside the branch because an absent LabelText adds no error.
            if(first && list.size()>0) return list;
        }

        if(list.size()==0) return null;
        return list;
    }

    public List _getChildren() {
        List _list= new ArrayList();
        if (_objMmlcmd != null) _list.add(_objMmlcmd);
        if (_objLabelText != null) _list.add(_objLabelText);
        return _list;
    }

    public String get_TagName() {
        return _tagName;
    }

    protected Mmlcmd _objMmlcmd;

    protected LabelText _objLabelText;


    /**
     * Turns a missing class into NoClassDefFoundError, with the original exception as its cause.
     */
    static Class loadClass(String _name) {
        try { return Class.forName(_name); }
        catch (ClassNotFoundException _ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(_ex);
        }
    }

    /**
     * Element name that a parent's unmarshal compares against child element names.
     */
    static public String _tagName= "double-click-board";
}
