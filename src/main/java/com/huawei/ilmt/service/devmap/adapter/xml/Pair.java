/*
 * Maps a "pair" XML element with exactly one Name and one Label child to an object and back. Each
 * child can be set either as an element object or through its text; both routes make this object
 * the child's parent. marshal writes Name before Label. unmarshal accepts them in any order and
 * attaches preceding comments to each. validate reports a missing child through the class cached
 * in nameClass or labelClass.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;

public class Pair extends XmlObject {
    protected Name _objName;
    protected Label _objLabel;

    public String getNameText() {
        return _objName == null ? null : _objName.getText();
    }

    /**
     * Null text removes the Name element altogether; other text reuses the current Name if there
     * is one instead of making a new one.
     */
    public void setNameText(String text) {
        if (text == null) {
            _objName = null;
        } else {
            if (_objName == null) {
                _objName = new Name();
            }
            _objName.setText(text);
            _objName._setParent(this);
        }
    }

    public Name getName() {
        return _objName;
    }

    /**
     * Null clears the child; no parent link is set in that case.
     */
    public void setName(Name obj) {
        _objName = obj;
        if (obj == null) {
            return;
        }
        obj._setParent(this);
    }

    public String getLabelText() {
        return _objLabel == null ? null : _objLabel.getText();
    }

    /**
     * Same rule as setNameText: null drops the Label, any other text updates or creates it.
     */
    public void setLabelText(String text) {
        if (text == null) {
            _objLabel = null;
        } else {
            if (_objLabel == null) {
                _objLabel = new Label();
            }
            _objLabel.setText(text);
            _objLabel._setParent(this);
        }
    }

    public Label getLabel() {
        return _objLabel;
    }

    public void setLabel(Label obj) {
        _objLabel = obj;
        if (obj == null) {
            return;
        }
        obj._setParent(this);
    }

    /**
     * Name is always written before Label, whatever order unmarshal read them in; a missing child
     * is just left out.
     */
    public Element marshal() {
        Element elem = new Element(get_TagName());
        if (_objName != null) {
            elem.addComment(_objName._marshalCommentList());
            elem.addContent(_objName.marshal());
        }
        if (_objLabel != null) {
            elem.addComment(_objLabel._marshalCommentList());
            elem.addContent(_objLabel.marshal());
        }
        elem.addComment(_marshalBottomCommentList());
        return elem;
    }

    /**
     * Returns null for a null element; elements other than name and label are skipped, and a
     * repeated name or label replaces the earlier one, so the last one in the document wins.
     */
    public static Pair unmarshal(Element elem) {
        if (elem == null) {
            return null;
        }
        Pair __objPair = new Pair();
        java.util.Iterator iter;
        java.util.List children;
        java.util.ArrayList comments = null;
        children = elem.getChildObjects();
        iter = children.iterator();
        Object temp;
        while(iter.hasNext()) {
            temp = iter.next();
            // Comments are buffered and attached to the next name or label element; any element
            // resets the buffer, so comments before an unknown element are lost.
            if (temp instanceof Comment) {
                if (comments == null) {
                    comments = new ArrayList(2);
                }

                comments.add(temp);
            } else if (temp instanceof Element) {
                Element __e = (Element)temp;
                String __name = __e.getName();
                if (__name.equals(Name._tagName)) {
                    Name __objName = Name.unmarshal(__e);
                    __objPair.setName(__objName);
                    __objName._unmarshalCommentList(comments);
                }

                if (__name.equals(Label._tagName)) {
                    Label __objLabel = Label.unmarshal(__e);
                    __objPair.setLabel(__objLabel);
                    __objLabel._unmarshalCommentList(comments);
                }

                comments = null;
            }
        }

        // Trailing comments after the last child element become this object's bottom comments.
        __objPair._unmarshalBottomCommentList(comments);
        return __objPair;
    }

    /**
     * Both children are required, and each missing one adds an ElementError naming its class;
     * returns null when there are no errors.
     */
    public ErrorList validate(boolean firstError) {
        ErrorList errors = new ErrorList();
        if (_objName != null) {
            errors.add(_objName.validate(firstError));
        } else {
            errors.add(new ElementError(this, nameClass == null ? (nameClass = loadClass("com.huawei.ilmt.service.devmap.adapter.xml.Name")) : nameClass));
        }

        // In first-error mode the Label check runs only if the Name check added nothing; for
        // example, a missing Name skips the Label check even if Label is also missing.
        if (!firstError || errors.size() <= 0) {
            if (_objLabel != null) {
                errors.add(_objLabel.validate(firstError));
            } else {
                errors.add(new ElementError(this, labelClass == null ? (labelClass = loadClass("com.huawei.ilmt.service.devmap.adapter.xml.Label")) : labelClass));
            }
        }

        return errors.size() == 0 ? null : errors;
    }

    /**
     * Returns Name then Label, leaving out whichever is unset.
     */
    public java.util.List _getChildren() {
        java.util.List children = new ArrayList();
        if (_objName != null) {
            children.add(_objName);
        }

        if (_objLabel != null) {
            children.add(_objLabel);
        }

        return children;
    }

    public static String _tagName = "pair";
    static Class nameClass;
    static Class labelClass;
    public String get_TagName() {
        return _tagName;
    }

    // Resolves a class by name; a missing class surfaces as NoClassDefFoundError.
    static Class loadClass(String className) {
        try {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException notFound) {
                throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(notFound);
            }
        } catch (Throwable thrown) {
            throw thrown;
        }
    }
}
