/*
 * Holds the children of an icon-base-color XML element and converts them to and from toolkit
 * Element trees: one required Color plus optional ColorOffset and FilteDegree. unmarshal walks the
 * element's children, builds each known child with that child's own unmarshal, and stores it
 * through the matching setter, which also sets this object as the child's parent. marshal writes
 * the children back in the fixed order Color, ColorOffset, FilteDegree, each preceded by its
 * stored comments. validate and _getChildren visit the children in the same order.
 */
package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IconBaseColor extends XmlObject {
    /**
     * Set once in the static block to "icon-base-color" and read through get_TagName, so marshal
     * emits this tag.
     */
    public static String _tagName;
    protected Color _objColor;
    protected ColorOffset _objColorOffset;
    protected FilteDegree _objFilteDegree;
    public IconBaseColor() {
    }

    public Color getColor() {
        return _objColor;
    }

    /**
     * Replaces any existing Color. Passing null detaches it, and a later validate call then
     * reports the Color as missing.
     */
    public void setColor(Color newObj) {
        _objColor = newObj;

        if (newObj == null) {
            return;
        }

        newObj._setParent(this);
    }

    public String getColorOffsetText() {
        return (_objColorOffset == null) ? null : _objColorOffset.getText();
    }

    /**
     * Null removes the ColorOffset child entirely. Any other value reuses an existing child and
     * changes only its text: called with "5" on an empty object it creates a ColorOffset holding
     * "5", and a second call with "7" overwrites that text in the same object.
     */
    public void setColorOffsetText(String newValue) {
        if (newValue == null) {
            _objColorOffset = null;
            return;
        }
        if (_objColorOffset == null) {
            _objColorOffset = new ColorOffset();
        }
        _objColorOffset.setText(newValue);
        _objColorOffset._setParent(this);
    }

    public ColorOffset getColorOffset() {
        return _objColorOffset;
    }

    public void setColorOffset(ColorOffset newObj) {
        _objColorOffset = newObj;

        if (newObj == null) {
            return;
        }

        newObj._setParent(this);
    }

    public String getFilteDegreeText() {
        return (_objFilteDegree == null) ? null : _objFilteDegree.getText();
    }

    /**
     * Follows the same rules as setColorOffsetText: null drops the FilteDegree, and any other
     * value creates it if absent and then sets its text.
     */
    public void setFilteDegreeText(String newValue) {
        if (newValue == null) {
            _objFilteDegree = null;
            return;
        }
        if (_objFilteDegree == null) {
            _objFilteDegree = new FilteDegree();
        }
        _objFilteDegree.setText(newValue);
        _objFilteDegree._setParent(this);
    }

    public FilteDegree getFilteDegree() {
        return _objFilteDegree;
    }

    public void setFilteDegree(FilteDegree newObj) {
        _objFilteDegree = newObj;

        if (newObj == null) {
            return;
        }

        newObj._setParent(this);
    }

    /**
     * Null children are left out of the output. Comments stored on this object itself are added
     * after the last child, so they sit just before the closing tag.
     */
    public Element marshal() {
        Element element = new Element(get_TagName());

        if (_objColor != null) {
            //check for comment(s) associated with this child
            element.addComment(_objColor._marshalCommentList());
            element.addContent(_objColor.marshal());
        }
        if (_objColorOffset != null) {
            //check for comment(s) associated with this child
            element.addComment(_objColorOffset._marshalCommentList());
            element.addContent(_objColorOffset.marshal());
        }
        if (_objFilteDegree != null) {
            //check for comment(s) associated with this child
            element.addComment(_objFilteDegree._marshalCommentList());
            element.addContent(_objFilteDegree.marshal());
        }

        element.addComment(_marshalBottomCommentList());
        return element;
    }

    public static IconBaseColor unmarshal(Element element) {
        if (element == null) {
            return null;
        }
        IconBaseColor obj = new IconBaseColor();
        //records any comment(s) encountered before the next child object is found
        ArrayList commentList = null;

        //iterates over all child objects in the given element
        Iterator it = element.getChildObjects().iterator();
        // Comments collect in commentList until an element is reached and are then handed to that
        // child, so each child keeps the comments that were directly above it.
        while (it.hasNext()) {
            Object childObj  = it.next();

            if (childObj instanceof Comment) {
                if (commentList == null) {
                    commentList = new ArrayList(2);
                }
                commentList.add(childObj);
            } else if (childObj instanceof Element) {
                // An element whose tag matches none of the three is ignored, but the comment list
                // is still reset afterwards, so comments written above it are not kept.
                Element childElement = (Element)childObj;
                String tagName = childElement.getName();

                // A repeated tag goes through the setter again, so only the last Color,
                // ColorOffset or FilteDegree read is kept.
                if (tagName.equals(Color._tagName)) {
                    Color child = Color.unmarshal(childElement);
                    obj.setColor(child);
                    child._unmarshalCommentList(commentList);
                }
                if (tagName.equals(ColorOffset._tagName)) {
                    ColorOffset child = ColorOffset.unmarshal(childElement);
                    obj.setColorOffset(child);
                    child._unmarshalCommentList(commentList);
                }
                if (tagName.equals(FilteDegree._tagName)) {
                    FilteDegree child = FilteDegree.unmarshal(childElement);
                    obj.setFilteDegree(child);
                    child._unmarshalCommentList(commentList);
                }

                //resets comment list - last comment(s) only appear directly above parent tag end
                commentList = null;
            }
        } //end while

        // Comments after the last element were never given to a child, so they become this
        // object's bottom comments, which marshal writes before the closing tag.
        obj._unmarshalBottomCommentList(commentList);
        return obj;
    }

    /**
     * Color is required: when it is null an ElementError naming the Color class is added, while
     * the optional children are checked only when present. With tryToFix set, the method returns
     * as soon as the list is non-empty after a step. Without tryToFix every child is checked. It
     * returns null rather than an empty list when nothing was recorded.
     */
    public ErrorList validate(boolean tryToFix) {
        ErrorList vector = new ErrorList();

        if (_objColor != null) {
            vector.add(_objColor.validate(tryToFix));
        } else {
            vector.add(new ElementError(this, colorClass == null ? (colorClass = classForName("com.huawei.iview.templates.devicepanel.model.xml.Color")) : colorClass));
        }
        if (tryToFix && vector.size() > 0) {
            return vector;
        }
        if (_objColorOffset != null) {
            vector.add(_objColorOffset.validate(tryToFix));
            if (tryToFix && vector.size() > 0) {
                return vector;
            }
        }
        if (_objFilteDegree != null) {
            vector.add(_objFilteDegree.validate(tryToFix));
            if (tryToFix && vector.size() > 0) {
                return vector;
            }
        }

        return vector.size() == 0 ? null : vector;
    }

    public List _getChildren() {
        List anArray = new ArrayList();

        if (_objColor != null) {
            anArray.add(_objColor);
        }

        if (_objColorOffset != null) {
            anArray.add(_objColorOffset);
        }

        if (_objFilteDegree != null) {
            anArray.add(_objFilteDegree);
        }

        return anArray;
    }

    public String get_TagName() {
        return IconBaseColor._tagName;
    }

    static {
        _tagName = "icon-base-color";
    }

    //Returns the Class object associated with the class or interface with the given string name.
    static java.lang.Class colorClass;

    /**
     * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, so
     * validate needs no throws clause. validate stores the result in colorClass so later calls
     * reuse it.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (java.lang.ClassNotFoundException cnfe) {
            throw new java.lang.NoClassDefFoundError(cnfe.getMessage());
        }
    }

}
