/*
 * Maps a menuitem XML element to an object holding up to five text children (name, label text,
 * mnemonic, response object class name, method name), converting in both directions. Setters keep
 * each child's parent link pointing at this item. marshal and _getChildren walk the children in
 * one fixed order, while unmarshal rebuilds them from an element's child list and attaches each
 * run of XML comments to the element it precedes. validate treats name, label text and method name
 * as required and the other two as optional.
 */
package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.TextElement;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Menuitem extends XmlObject {

    /**
     * Returned by get_TagName and used as the tag of the element that marshal builds.
     */
    public static String       _tagName                   = "menuitem";
    protected Name             _objName                   = null;
    protected LabelText        _objLabelText              = null;
    protected Mnemonic         _objMnemonic               = null;
    protected ResponseObjectClassName _objResponseObjectClassName = null;
    protected MethodName       _objMethodName             = null;

    public String getNameText() {
        return _objName == null?null:_objName.getText();
    }

    /**
     * A null value removes the name child entirely. Otherwise an existing Name object is reused
     * and only its text changes, so a Name obtained earlier from getName sees the new text. The
     * parent link is set again on each call.
     */
    public void setNameText(String value) {
        if (value == null) {
            _objName = null;

            return;
        }

        if (_objName == null) {
            _objName = new Name();
        }

        _objName.setText(value);
        _objName._setParent(this);
    }

    public Name getName() {
        return _objName;
    }

    /**
     * Stores the given object as is, replacing any previous one. The parent link is set only for a
     * non-null value, so passing null just clears the child.
     */
    public void setName(Name value) {
        _objName = value;

        if (value == null) {
            return;
        }

        value._setParent(this);
    }

    public String getLabelTextText() {
        return _objLabelText == null?null:_objLabelText.getText();
    }

    /**
     * Same rule as setNameText: null drops the label text child, otherwise the existing LabelText
     * is reused and re-parented.
     */
    public void setLabelTextText(String value) {
        if (value == null) {
            _objLabelText = null;

            return;
        }

        if (_objLabelText == null) {
            _objLabelText = new LabelText();
        }

        _objLabelText.setText(value);
        _objLabelText._setParent(this);
    }

    public LabelText getLabelText() {
        return _objLabelText;
    }

    public void setLabelText(LabelText value) {
        _objLabelText = value;

        if (value == null) {
            return;
        }

        value._setParent(this);
    }

    public String getMnemonicText() {
        return _objMnemonic == null?null:_objMnemonic.getText();
    }

    public void setMnemonicText(String value) {
        if (value == null) {
            _objMnemonic = null;

            return;
        }

        if (_objMnemonic == null) {
            _objMnemonic = new Mnemonic();
        }

        _objMnemonic.setText(value);
        _objMnemonic._setParent(this);
    }

    public Mnemonic getMnemonic() {
        return _objMnemonic;
    }

    public void setMnemonic(Mnemonic value) {
        _objMnemonic = value;

        if (value == null) {
            return;
        }

        value._setParent(this);
    }

    public String getResponseObjectClassNameText() {
        return _objResponseObjectClassName == null?null:_objResponseObjectClassName.getText();
    }

    public void setResponseObjectClassNameText(String value) {
        if (value == null) {
            _objResponseObjectClassName = null;

            return;
        }

        if (_objResponseObjectClassName == null) {
            _objResponseObjectClassName = new ResponseObjectClassName();
        }

        _objResponseObjectClassName.setText(value);
        _objResponseObjectClassName._setParent(this);
    }

    public ResponseObjectClassName getResponseObjectClassName() {
        return _objResponseObjectClassName;
    }

    public void setResponseObjectClassName(ResponseObjectClassName value) {
        _objResponseObjectClassName = value;

        if (value == null) {
            return;
        }

        value._setParent(this);
    }

    public String getMethodNameText() {
        return _objMethodName == null?null:_objMethodName.getText();
    }

    public void setMethodNameText(String value) {
        if (value == null) {
            _objMethodName = null;

            return;
        }

        if (_objMethodName == null) {
            _objMethodName = new MethodName();
        }

        _objMethodName.setText(value);
        _objMethodName._setParent(this);
    }

    public MethodName getMethodName() {
        return _objMethodName;
    }

    public void setMethodName(MethodName value) {
        _objMethodName = value;

        if (value == null) {
            return;
        }

        value._setParent(this);
    }

    /**
     * Children are written in the fixed order name, label text, mnemonic, response object class
     * name, method name, whatever order they were set in. Each child's stored comments are added
     * just before it, and this item's bottom comments go after the last child. Absent children
     * produce nothing.
     */
    public Element marshal() {
        Element element = new Element(get_TagName());

        if (_objName != null) {
            element.addComment(_objName._marshalCommentList());
            element.addContent(_objName.marshal());
        }

        if (_objLabelText != null) {
            element.addComment(_objLabelText._marshalCommentList());
            element.addContent(_objLabelText.marshal());
        }

        if (_objMnemonic != null) {
            element.addComment(_objMnemonic._marshalCommentList());
            element.addContent(_objMnemonic.marshal());
        }

        if (_objResponseObjectClassName != null) {
            element.addComment(_objResponseObjectClassName._marshalCommentList());
            element.addContent(_objResponseObjectClassName.marshal());
        }

        if (_objMethodName != null) {
            element.addComment(_objMethodName._marshalCommentList());
            element.addContent(_objMethodName.marshal());
        }

        element.addComment(_marshalBottomCommentList());

        return element;
    }

    /**
     * Returns null for a null element. Otherwise walks the child objects in document order,
     * collecting comments until the next element, which receives them if its tag matches one of
     * the five children. Example: for comment A, name, comment B, comment C, method-name, comment
     * D, the name gets A, the method name gets B and C, and D becomes this item's bottom comment
     * list.
     */
    public static Menuitem unmarshal(Element element) {
        if (element == null) {
            return null;
        }

        Menuitem obj     = new Menuitem();
        ArrayList      comments = null;
        List           list     = element.getChildObjects();
        Iterator       iter     = list.iterator();

        while (iter.hasNext()) {
            Object obj2 = iter.next();

            // The buffer is created only when needed, so it stays null when an element has no
            // comments before it.
            if (obj2 instanceof Comment) {
                if (comments == null) {
                    comments = new ArrayList(2);
                }

                comments.add(obj2);
            } else if (obj2 instanceof Element) {
                Element el      = (Element) obj2;
                String  tagName = el.getName();

                // The five tag checks are independent. A repeated tag calls the setter again, so
                // the last occurrence wins.
                if (tagName.equals(Name._tagName)) {
                    Name obj3 = Name.unmarshal(el);

                    obj.setName(obj3);
                    obj3._unmarshalCommentList(comments);
                }

                if (tagName.equals(LabelText._tagName)) {
                    LabelText obj4 = LabelText.unmarshal(el);

                    obj.setLabelText(obj4);
                    obj4._unmarshalCommentList(comments);
                }

                if (tagName.equals(Mnemonic._tagName)) {
                    Mnemonic obj5 = Mnemonic.unmarshal(el);

                    obj.setMnemonic(obj5);
                    obj5._unmarshalCommentList(comments);
                }

                if (tagName.equals(ResponseObjectClassName._tagName)) {
                    ResponseObjectClassName obj6 = ResponseObjectClassName.unmarshal(el);

                    obj.setResponseObjectClassName(obj6);
                    obj6._unmarshalCommentList(comments);
                }

                if (tagName.equals(MethodName._tagName)) {
                    MethodName obj7 = MethodName.unmarshal(el);

                    obj.setMethodName(obj7);
                    obj7._unmarshalCommentList(comments);
                }

                // Reset after every element, matched or not, so comments before an unrecognized
                // tag are not carried over to the next child.
                comments = null;
            }
        }

        // Whatever is still buffered here came after the last element; it is null if nothing did.
        obj._unmarshalBottomCommentList(comments);

        return obj;
    }

    // Lazily loaded classes reported when a required child is missing.
    static Class nameClass = null;
    static Class labelTextClass = null;
    static Class methodNameClass = null;

    /**
     * Checks children in marshal order. A missing name, label text or method name adds an
     * ElementError naming its class, while mnemonic and response object class name are checked
     * only when present. With base true the method returns as soon as the list is non-empty, so a
     * missing name is the only error reported. With base false every check runs. Returns null
     * rather than an empty list when nothing was found.
     */
    public ErrorList validate(boolean base) {
        ErrorList errorList = new ErrorList();

        if (_objName != null) {
            errorList.add(_objName.validate(base));
        } else {
            // The Class is resolved on first use and cached in the static field for later calls.
            if (nameClass == null) {
                nameClass = loadClass("com.huawei.iview.templates.devicepanel.model.xml.Name");
            }

            errorList.add(new ElementError(this, nameClass));
        }

        if (base && (errorList.size() > 0)) {
            return errorList;
        }

        if (_objLabelText != null) {
            errorList.add(_objLabelText.validate(base));
        } else {
            if (labelTextClass == null) {
                labelTextClass = loadClass(
                    "com.huawei.iview.templates.devicepanel.model.xml.LabelText");
            }

            errorList.add(new ElementError(this, labelTextClass));
        }

        if (base && (errorList.size() > 0)) {
            return errorList;
        }

        if (_objMnemonic != null) {
            errorList.add(_objMnemonic.validate(base));

            if (base && (errorList.size() > 0)) {
                return errorList;
            }
        }

        if (_objResponseObjectClassName != null) {
            errorList.add(_objResponseObjectClassName.validate(base));

            if (base && (errorList.size() > 0)) {
                return errorList;
            }
        }

        if (_objMethodName != null) {
            errorList.add(_objMethodName.validate(base));
        } else {
            if (methodNameClass == null) {
                methodNameClass = loadClass(
                    "com.huawei.iview.templates.devicepanel.model.xml.MethodName");
            }

            errorList.add(new ElementError(this, methodNameClass));
        }

        if (base && (errorList.size() > 0)) {
            return errorList;
        }

        return errorList.size() == 0 ? null : errorList;
    }

    /**
     * Lists only the non-null children, in the same order marshal writes them, in a new list on
     * each call.
     */
    public List _getChildren() {
        List list = new ArrayList();

        if (_objName != null) {
            list.add(_objName);
        }

        if (_objLabelText != null) {
            list.add(_objLabelText);
        }

        if (_objMnemonic != null) {
            list.add(_objMnemonic);
        }

        if (_objResponseObjectClassName != null) {
            list.add(_objResponseObjectClassName);
        }

        if (_objMethodName != null) {
            list.add(_objMethodName);
        }

        return list;
    }

    public String get_TagName() {
        return _tagName;
    }

    /**
     * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, so
     * validate need not declare it. The message is kept.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException _ex) {
            throw new NoClassDefFoundError(_ex.getMessage());
        }
    }
}
