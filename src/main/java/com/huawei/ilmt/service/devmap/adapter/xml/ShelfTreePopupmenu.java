/*
 * Maps the shelf-tree-popupmenu element to an object with two fixed Popupmenu slots rather than a
 * list. unmarshal walks the children, buffering XML comments and feeding successive Popupmenu
 * elements to slot 0 and then slot 1 through the indexed setter. marshal writes the filled slots
 * back in slot order. Both setters link a non-null child to this object as parent, and validate
 * requires both slots to be filled.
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

public class ShelfTreePopupmenu extends XmlObject {

    public static String _tagName = "shelf-tree-popupmenu";
    protected Popupmenu _objPopupmenu;
    protected Popupmenu _objPopupmenu1;

    public ShelfTreePopupmenu() {
        super();
    }

    /**
     * Index 0 maps to the first slot and 1 to the second; any other index, such as 2 or -1, throws
     * IndexOutOfBoundsException with the index as its message.
     */
    public Popupmenu getPopupmenu(int index) {
        if (index == 0) {
            return getPopupmenu();
        } else if (index == 1) {
            return getPopupmenu1();
        } else {
            throw new IndexOutOfBoundsException("" + index);
        }
    }

    /**
     * Uses the same mapping as the getter; unmarshal relies on the exception for index 2 and above
     * to discard surplus Popupmenu elements.
     */
    public void setPopupmenu(int index, Popupmenu obj) {
        if (index == 0) {
            setPopupmenu(obj);
        } else if (index == 1) {
            setPopupmenu1(obj);
        } else {
            throw new IndexOutOfBoundsException("" + index);
        }
    }

    public Popupmenu getPopupmenu() {
        return _objPopupmenu;
    }

    public void setPopupmenu(Popupmenu obj) {
        _objPopupmenu = obj;
        // Passing null empties the slot without linking anything as parent.
        if (obj == null) {
            return;
        }

        obj._setParent(this);
    }

    public Popupmenu getPopupmenu1() {
        return _objPopupmenu1;
    }

    public void setPopupmenu1(Popupmenu obj) {
        _objPopupmenu1 = obj;
        if (obj == null) {
            return;
        }

        obj._setParent(this);
    }

    /**
     * An empty slot is left out of the output, so an object with only slot 1 filled writes a
     * single Popupmenu child, which reading back places in slot 0.
     */
    public Element marshal() {
        Element elem = new Element(get_TagName());
        if (_objPopupmenu != null) {
            // Add comments before
            elem.addComment(_objPopupmenu._marshalCommentList());
            elem.addContent(_objPopupmenu.marshal());
        }
        if (_objPopupmenu1 != null) {
            // Add comments before
            elem.addComment(_objPopupmenu1._marshalCommentList());
            elem.addContent(_objPopupmenu1.marshal());
        }
        // Process comments at bottom
        elem.addComment(_marshalBottomCommentList());
        return elem;
    }

    public static ShelfTreePopupmenu unmarshal(Element elem) {
        if (elem == null) {
            return null;
        }

        ShelfTreePopupmenu __objShelfTreePopupmenu = new ShelfTreePopupmenu();
        ArrayList __comments = null;
        // Counts the Popupmenu elements seen and increments even when the setter throws, so the
        // third and later ones map to indexes 2, 3 and so on.
        int __idxPopupmenu = 0;

        Iterator it = elem.getChildObjects().iterator();
        while (it.hasNext()) {
            Object __obj = it.next();
            if (__obj instanceof Comment) {
                if (__comments == null) {
                    // We lazy-instantiate the comments ArrayList object
                    __comments = new ArrayList(2);
                }
                __comments.add(__obj);
                continue;
            } else if (__obj instanceof Element) {
                Element __e = (Element) __obj;
                String __name = __e.getName();

                if (__name.equals(Popupmenu._tagName)) {

                    // The child is parsed before the slot check, so a third Popupmenu is still
                    // unmarshalled, then discarded along with the comments buffered before it.
                    Popupmenu __objPopupmenu = Popupmenu.unmarshal(__e);
                    try {
                        // Elements beyond the second slot are ignored
                        __objShelfTreePopupmenu.setPopupmenu(__idxPopupmenu++, __objPopupmenu);
                        __objPopupmenu._unmarshalCommentList(__comments);
                    } catch (IndexOutOfBoundsException ignore) {
                        // NOP
                    }
                }
                // The buffer is reset after every element, so comments that precede a child with
                // any other tag are dropped.
                __comments = null;
            }
        }
        // Remaining comments (may be null) belong to the bottom of this element
        __objShelfTreePopupmenu._unmarshalBottomCommentList(__comments);

        return __objShelfTreePopupmenu;
    }

    public ErrorList validate(boolean firstError) {
        ErrorList errors = new ErrorList();

        // Each empty slot adds an ElementError naming the Popupmenu class; with firstError set,
        // any error from slot 0 ends the check before slot 1 is looked at.
        if (_objPopupmenu != null) {

            errors.add(_objPopupmenu.validate(firstError));
        } else {

            errors.add(new ElementError(this, (popupmenuClass == null) ? (popupmenuClass = classForName("com.huawei.ilmt.service.devmap.adapter.xml.Popupmenu")) : popupmenuClass));
        }
        if (firstError && errors.size() > 0) {
            return errors;
        }

        if (_objPopupmenu1 != null) {

            errors.add(_objPopupmenu1.validate(firstError));
        } else {

            errors.add(new ElementError(this, (popupmenuClass == null) ? (popupmenuClass = classForName("com.huawei.ilmt.service.devmap.adapter.xml.Popupmenu")) : popupmenuClass));
        }
        if (firstError && errors.size() > 0) {
            return errors;
        }

        // Null, not an empty list, signals that both slots passed.
        return (errors.size() == 0) ? null : errors;
    }

    /**
     * Lists only the filled slots, slot 0 first, so the result has zero, one or two entries.
     */
    public List _getChildren() {
        List children = new ArrayList();

        if (_objPopupmenu != null) {
            children.add(_objPopupmenu);
        }

        if (_objPopupmenu1 != null) {
            children.add(_objPopupmenu1);
        }

        return children;
    }

    public String get_TagName() {
        return _tagName;
    }

    // Cached class reference used for validation errors.
    static Class popupmenuClass;


    /* package */ static Class classForName(String className) {
        // Turns the checked ClassNotFoundException into a NoClassDefFoundError that carries it as
        // cause, so validate can resolve the class inline.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
