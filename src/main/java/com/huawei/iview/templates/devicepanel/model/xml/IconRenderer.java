/*
 * Holds the children of an icon-renderer XML element and converts them to and from toolkit Element
 * trees: a required Icon plus optional Direction and RendererLength. Each child can be set as an
 * object or through its text alone. The text setters create the child when it is missing and
 * remove it on null. unmarshal fills the fields from the child elements through the object
 * setters, and marshal, validate and _getChildren visit them in the order Icon, Direction,
 * RendererLength.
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

public class IconRenderer extends XmlObject {
    /**
     * Assigned "icon-renderer" in the static block. Parent objects compare incoming child tag
     * names against it when they unmarshal.
     */
    public static String _tagName;
    protected Icon _objIcon;
    protected Direction _objDirection;
    protected RendererLength _objRendererLength;
    public IconRenderer() {
    }

    public String getIconText() {
        return (_objIcon == null) ? null : _objIcon.getText();
    }

    /**
     * Passing null discards the Icon, including any comments attached to it. Otherwise an existing
     * Icon is kept and only its text is replaced, so setIconText("a") followed by setIconText("b")
     * leaves one Icon with text "b".
     */
    public void setIconText(String newValue) {
        if (newValue == null) {
            _objIcon = null;
            return;
        }
        if (_objIcon == null) {
            _objIcon = new Icon();
        }
        _objIcon.setText(newValue);
        _objIcon._setParent(this);
    }

    public Icon getIcon() {
        return _objIcon;
    }

    /**
     * Besides storing the Icon, this sets its parent to this renderer. A null argument just clears
     * the field.
     */
    public void setIcon(Icon newObj) {
        _objIcon = newObj;

        if (newObj == null) {
            return;
        }

        newObj._setParent(this);
    }

    public String getDirectionText() {
        return (_objDirection == null) ? null : _objDirection.getText();
    }

    /**
     * Null removes the Direction child. Any other value creates a Direction on first use and then
     * sets its text.
     */
    public void setDirectionText(String newValue) {
        if (newValue == null) {
            _objDirection = null;
            return;
        }
        if (_objDirection == null) {
            _objDirection = new Direction();
        }
        _objDirection.setText(newValue);
        _objDirection._setParent(this);
    }

    public Direction getDirection() {
        return _objDirection;
    }

    public void setDirection(Direction newObj) {
        _objDirection = newObj;

        if (newObj == null) {
            return;
        }

        newObj._setParent(this);
    }

    public String getRendererLengthText() {
        return (_objRendererLength == null) ? null : _objRendererLength.getText();
    }

    /**
     * Follows the same rules as the other text setters: null clears the RendererLength, and any
     * other string is written into a new or existing RendererLength.
     */
    public void setRendererLengthText(String newValue) {
        if (newValue == null) {
            _objRendererLength = null;
            return;
        }
        if (_objRendererLength == null) {
            _objRendererLength = new RendererLength();
        }
        _objRendererLength.setText(newValue);
        _objRendererLength._setParent(this);
    }

    public RendererLength getRendererLength() {
        return _objRendererLength;
    }

    public void setRendererLength(RendererLength newObj) {
        _objRendererLength = newObj;

        if (newObj == null) {
            return;
        }

        newObj._setParent(this);
    }

    /**
     * Each present child is written after its own comments, in the order Icon, Direction,
     * RendererLength, whatever order the children were set in. Comments that belong to the
     * renderer itself close the element.
     */
    public Element marshal() {
        Element element = new Element(get_TagName());

        if (_objIcon != null) {
            //check for comment(s) associated with this child
            element.addComment(_objIcon._marshalCommentList());
            element.addContent(_objIcon.marshal());
        }
        if (_objDirection != null) {
            //check for comment(s) associated with this child
            element.addComment(_objDirection._marshalCommentList());
            element.addContent(_objDirection.marshal());
        }
        if (_objRendererLength != null) {
            //check for comment(s) associated with this child
            element.addComment(_objRendererLength._marshalCommentList());
            element.addContent(_objRendererLength.marshal());
        }

        element.addComment(_marshalBottomCommentList());
        return element;
    }

    public static IconRenderer unmarshal(Element element) {
        if (element == null) {
            return null;
        }
        IconRenderer obj = new IconRenderer();
        //records any comment(s) encountered before the next child object is found
        ArrayList commentList = null;

        //iterates over all child objects in the given element
        Iterator it = element.getChildObjects().iterator();
        // Walks comments and elements in document order. A run of comments is kept until the next
        // element and given to the child built from that element.
        while (it.hasNext()) {
            Object childObj  = it.next();

            if (childObj instanceof Comment) {
                if (commentList == null) {
                    commentList = new ArrayList(2);
                }
                commentList.add(childObj);
            } else if (childObj instanceof Element) {
                Element childElement = (Element)childObj;
                String tagName = childElement.getName();

                // The three tag checks are independent ifs. A tag seen twice replaces the earlier
                // child, because each setter overwrites its field.
                if (tagName.equals(Icon._tagName)) {
                    Icon child = Icon.unmarshal(childElement);
                    obj.setIcon(child);
                    child._unmarshalCommentList(commentList);
                }
                if (tagName.equals(Direction._tagName)) {
                    Direction child = Direction.unmarshal(childElement);
                    obj.setDirection(child);
                    child._unmarshalCommentList(commentList);
                }
                if (tagName.equals(RendererLength._tagName)) {
                    RendererLength child = RendererLength.unmarshal(childElement);
                    obj.setRendererLength(child);
                    child._unmarshalCommentList(commentList);
                }

                //resets comment list - last comment(s) only appear directly above parent tag end
                commentList = null;
            }
        } //end while

        // Comments left over after the loop become this renderer's bottom comments, which marshal
        // writes just before the closing tag.
        obj._unmarshalBottomCommentList(commentList);
        return obj;
    }

    /**
     * A null Icon produces an ElementError naming the Icon class, while Direction and
     * RendererLength are optional and checked only when set. With tryToFix, the method returns the
     * list as soon as it becomes non-empty. An empty outcome is returned as null, not as an empty
     * list.
     */
    public ErrorList validate(boolean tryToFix) {
        ErrorList vector = new ErrorList();

        if (_objIcon != null) {
            vector.add(_objIcon.validate(tryToFix));
        } else {
            vector.add(new ElementError(this, iconClass == null ? (iconClass = classForName("com.huawei.iview.templates.devicepanel.model.xml.Icon")) : iconClass));
        }
        if (tryToFix && vector.size() > 0) {
            return vector;
        }
        if (_objDirection != null) {
            vector.add(_objDirection.validate(tryToFix));
            if (tryToFix && vector.size() > 0) {
                return vector;
            }
        }
        if (_objRendererLength != null) {
            vector.add(_objRendererLength.validate(tryToFix));
            if (tryToFix && vector.size() > 0) {
                return vector;
            }
        }

        return vector.size() == 0 ? null : vector;
    }

    /**
     * Lists only non-null children, in the same order marshal writes them. The result is a new
     * list each time, so changing it does not change the renderer.
     */
    public List _getChildren() {
        List anArray = new ArrayList();

        if (_objIcon != null) {
            anArray.add(_objIcon);
        }

        if (_objDirection != null) {
            anArray.add(_objDirection);
        }

        if (_objRendererLength != null) {
            anArray.add(_objRendererLength);
        }

        return anArray;
    }

    public String get_TagName() {
        return IconRenderer._tagName;
    }

    static {
        _tagName = "icon-renderer";
    }

    //Returns the Class object associated with the class or interface with the given string name.
    static java.lang.Class iconClass;

    /**
     * validate caches the looked-up Class in iconClass, so the lookup is not repeated after it
     * first succeeds. A ClassNotFoundException is rethrown as the unchecked NoClassDefFoundError.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (java.lang.ClassNotFoundException cnfe) {
            throw new java.lang.NoClassDefFoundError(cnfe.getMessage());
        }
    }

}
