/*
 * Maps a pair XML element holding a name and a label, converting between the object and its XML
 * element. Setters keep each child's parent link on this pair. marshal writes name then label with
 * their comments, unmarshal rebuilds both from the element's children, and validate reports either
 * one missing as an error.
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

public class Pair extends XmlObject {

    public static String _tagName = "pair";
    protected Name       _objName = null;
    protected Label      _objLabel = null;

    public String getNameText() {
        return _objName == null?null:_objName.getText();
    }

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

    public void setName(Name value) {
        _objName = value;

        if (value == null) {
            return;
        }

        value._setParent(this);
    }

    /**
     * Returns the label's text, not the Label object; getLabel returns the object.
     */
    public String getLabelText() {
        return _objLabel == null?null:_objLabel.getText();
    }

    /**
     * Null removes the label child. Otherwise an existing Label is reused and only its text
     * changes, and its parent is set to this pair again.
     */
    public void setLabelText(String value) {
        if (value == null) {
            _objLabel = null;

            return;
        }

        if (_objLabel == null) {
            _objLabel = new Label();
        }

        _objLabel.setText(value);
        _objLabel._setParent(this);
    }

    public Label getLabel() {
        return _objLabel;
    }

    public void setLabel(Label value) {
        _objLabel = value;

        if (value == null) {
            return;
        }

        value._setParent(this);
    }

    /**
     * Name always comes before label in the output, regardless of the order they were set. Each
     * child's comments go just before it, and the pair's bottom comments go last.
     */
    public Element marshal() {
        Element element = new Element(get_TagName());

        if (_objName != null) {
            element.addComment(_objName._marshalCommentList());
            element.addContent(_objName.marshal());
        }

        if (_objLabel != null) {
            element.addComment(_objLabel._marshalCommentList());
            element.addContent(_objLabel.marshal());
        }

        element.addComment(_marshalBottomCommentList());

        return element;
    }

    /**
     * Returns null for a null element. Comments seen before an element are handed to that element
     * if it is a name or label. Example: for comment A, label, comment B, name, the label gets A
     * and the name gets B, so marshal later writes B, name, A, label. A repeated tag replaces the
     * earlier child.
     */
    public static Pair unmarshal(Element element) {
        if (element == null) {
            return null;
        }

        Pair     obj      = new Pair();
        ArrayList      comments = null;
        List           list     = element.getChildObjects();
        Iterator       iter     = list.iterator();

        while (iter.hasNext()) {
            Object obj2 = iter.next();

            if (obj2 instanceof Comment) {
                if (comments == null) {
                    comments = new ArrayList(2);
                }

                comments.add(obj2);
            } else if (obj2 instanceof Element) {
                Element el      = (Element) obj2;
                String  tagName = el.getName();

                if (tagName.equals(Name._tagName)) {
                    Name obj3 = Name.unmarshal(el);

                    obj.setName(obj3);
                    obj3._unmarshalCommentList(comments);
                }

                if (tagName.equals(Label._tagName)) {
                    Label obj4 = Label.unmarshal(el);

                    obj.setLabel(obj4);
                    obj4._unmarshalCommentList(comments);
                }

                // Reset after every element, so comments before an unknown tag are not kept, and
                // only comments after the last element reach the bottom list below.
                comments = null;
            }
        }

        obj._unmarshalBottomCommentList(comments);

        return obj;
    }

    // Lazily loaded classes reported when a required child is missing.
    static Class nameClass = null;
    static Class labelClass = null;

    /**
     * Both children are required, and each missing one adds an ElementError naming its class. With
     * base true the check stops at the first error, so a pair missing both reports only the name.
     * With base false both are reported. Null means no errors were found.
     */
    public ErrorList validate(boolean base) {
        ErrorList errorList = new ErrorList();

        if (_objName != null) {
            errorList.add(_objName.validate(base));
        } else {
            // Resolved on first use and then cached in the static field.
            if (nameClass == null) {
                nameClass = loadClass("com.huawei.iview.templates.devicepanel.model.xml.Name");
            }

            errorList.add(new ElementError(this, nameClass));
        }

        if (base && (errorList.size() > 0)) {
            return errorList;
        }

        if (_objLabel != null) {
            errorList.add(_objLabel.validate(base));
        } else {
            if (labelClass == null) {
                labelClass = loadClass("com.huawei.iview.templates.devicepanel.model.xml.Label");
            }

            errorList.add(new ElementError(this, labelClass));
        }

        if (base && (errorList.size() > 0)) {
            return errorList;
        }

        return errorList.size() == 0 ? null : errorList;
    }

    /**
     * Non-null children only, name before label, in a new list on each call.
     */
    public List _getChildren() {
        List list = new ArrayList();

        if (_objName != null) {
            list.add(_objName);
        }

        if (_objLabel != null) {
            list.add(_objLabel);
        }

        return list;
    }

    public String get_TagName() {
        return _tagName;
    }

    /**
     * Rethrows a missing class as the unchecked NoClassDefFoundError, keeping the message.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException _ex) {
            throw new NoClassDefFoundError(_ex.getMessage());
        }
    }
}
