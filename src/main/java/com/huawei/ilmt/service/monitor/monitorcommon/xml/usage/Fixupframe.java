/*
 * Holds one fixupframe XML element: an optional fixupframenumber text child and an ordered list of
 * fixupslot children. It converts that element to and from the toolkit's Element tree. unmarshal
 * walks the input's children, sends each one by tag name to the matching child class, and attaches
 * any comments that come before it. marshal writes the number first and then the slots in list
 * order. The setters and adders hand each non-null child to _setParent with this object, and
 * validate treats the number as required and checks each non-null slot.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.xml.usage;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class Fixupframe extends XmlObject
{
    // member variables
    protected Fixupframenumber _objFixupframenumber;
    /**
     * Starts empty rather than null, so the list methods work at once. setFixupslot with a
     * non-empty array swaps in a new list, so a view taken earlier from getFixupslotList keeps
     * showing the old list.
     */
    protected ArrayList _objFixupslot = new ArrayList();
    
    // helper method - to read and write to TextElement
    public String getFixupframenumberText()
    {
        return (_objFixupframenumber == null) ? null : _objFixupframenumber.getText();
    }
    public void setFixupframenumberText(String newString)
    {
        // A null text removes the number element. Otherwise an existing element is reused and only
        // its text changes, so comments already attached to it stay with it.
        if (newString == null)
            _objFixupframenumber = null;
        else {
            if (_objFixupframenumber == null)
                _objFixupframenumber = new Fixupframenumber();

            _objFixupframenumber.setText(newString);
            _objFixupframenumber._setParent(this);
        }
    }

    // main accessor methods for Fixupframenumber
    public Fixupframenumber getFixupframenumber()
    {
        return _objFixupframenumber;
    }

    public void setFixupframenumber(Fixupframenumber newFixupframenumber)
    {
        _objFixupframenumber = newFixupframenumber;
        if (newFixupframenumber == null)
            return;

        newFixupframenumber._setParent(this);
    }

    // main accessor methods for Fixupslot *
    public Fixupslot[] getFixupslot()
    {
        // Returns a fresh array copy, so changing the array does not change the stored list.
        return (Fixupslot[])_objFixupslot.toArray(new Fixupslot[0]);
    }

    public void setFixupslot(Fixupslot[] newFixupslotArray)
    {
        // Null or empty clears the current list in place. Any other array is copied into a new
        // list, so later writes to the caller's array are not seen. Null entries are kept in the
        // list but get no parent, and marshal and validate skip them.
        if ((newFixupslotArray == null) || (newFixupslotArray.length == 0)) {
            _objFixupslot.clear();
            return;
        }

        _objFixupslot = new ArrayList(Arrays.asList(newFixupslotArray));
        for (int i=0; i<newFixupslotArray.length; i++) {
            if (newFixupslotArray[i] == null)
                continue;
            newFixupslotArray[i]._setParent(this);
        }
    }

    public Fixupslot getFixupslot(int index)
    {
        return (Fixupslot)_objFixupslot.get(index);
    }

    public void setFixupslot(int index, Fixupslot newFixupslot)
    {
        // Passing null removes the slot at that index rather than storing null, so later slots
        // move down by one. With slots [a, b, c], setFixupslot(0, null) leaves [b, c] and b is now
        // index 0. An index outside the list throws from ArrayList.
        if (newFixupslot == null) {
            removeFixupslot(index);
        } else {
            _objFixupslot.set(index, newFixupslot);
            newFixupslot._setParent(this);
        }
    }

    public int getFixupslotCount()
    {
        return _objFixupslot.size();
    }


    public boolean isNoFixupslot()
    {
        return _objFixupslot.size() == 0;
    }

    public List getFixupslotList()
    {
        // A read-only view over the current list: it shows later adds and removes but throws on
        // any write.
        return Collections.unmodifiableList(_objFixupslot);
    }

    public boolean addFixupslot(Fixupslot newFixupslot)
    {
        if (newFixupslot == null)
            return false;

        newFixupslot._setParent(this);
        return _objFixupslot.add(newFixupslot);
    }

    public boolean addFixupslot(Collection newFixupslotCollection)
    {
        if (newFixupslotCollection == null)
            return false;

        // Only non-null XmlObject entries are given a parent, but addAll then adds every entry,
        // nulls included.
        Iterator c = newFixupslotCollection.iterator();
        while (c.hasNext()) {
            Object o = c.next();
            if (o == null)
                continue;

            if (o instanceof XmlObject)
                ((XmlObject)o)._setParent(this);
        }

        return _objFixupslot.addAll(newFixupslotCollection);
    }

    public Fixupslot removeFixupslot(int index)
    {
        return (Fixupslot)_objFixupslot.remove(index);
    }

    /**
     * Removes the first entry equal to oldFixupslot and reports whether one was found.
     */
    public boolean removeFixupslot(Fixupslot oldFixupslot)
    {
        return _objFixupslot.remove(oldFixupslot);
    }

    public void clearFixupslotList()
    {
        _objFixupslot.clear();
    }

    // generic marshal method
    public Element marshal()
    {
        // Output order is fixed: the number first, then the slots in list order, each after the
        // comments attached to it, and finally the comments that trailed the last child.
        Element elem = new Element(get_TagName());

		if (_objFixupframenumber != null) {
			elem.addComment(_objFixupframenumber._marshalCommentList());
			elem.addContent(_objFixupframenumber.marshal());
		}
        for (Iterator it1 = _objFixupslot.iterator(); it1.hasNext(); ) {
            Fixupslot obj = (Fixupslot)it1.next();
			if (obj == null)
				continue;
			elem.addComment(obj._marshalCommentList());
            elem.addContent(obj.marshal());
        }
        elem.addComment(_marshalBottomCommentList());

        return elem;
    }

    // generic unmarshal method
    public static Fixupframe unmarshal(Element input)
    {
        if (input == null)
            return null;

        Fixupframe __objFixupframe = new Fixupframe();
		// Comments are buffered until the next element, which takes them, and then the buffer is
		// reset. For
		// <fixupframe><!--a--><fixupframenumber>1</fixupframenumber><!--b--></fixupframe>, comment
		// a goes to the number and b is left for the bottom list.
		ArrayList __comments = null;
        for (Iterator i = input.getChildObjects().iterator(); i.hasNext(); ) {
		  Object __obj = i.next();

		  if (__obj instanceof Comment) {
		  	if (__comments == null)
				__comments = new ArrayList(2);
			__comments.add(__obj);
			continue;
		  }

		  if (__obj instanceof Element) {
          	Element e = (Element)__obj;
          	String name = e.getName();
          
          	// Tags are matched against each child class's _tagName. An element matching neither is
          	// ignored, and the comments before it are dropped when the buffer is reset below.
          	if (name.equals(Fixupframenumber._tagName)) {
				Fixupframenumber __objFixupframenumber = Fixupframenumber.unmarshal(e);
				// A repeated fixupframenumber element replaces the earlier one, so the last one
				// read wins.
				__objFixupframe.setFixupframenumber(__objFixupframenumber);
				__objFixupframenumber._unmarshalCommentList(__comments);
			}
          	if (name.equals(Fixupslot._tagName)) {
				Fixupslot __objFixupslot = Fixupslot.unmarshal(e);
				__objFixupframe.addFixupslot(__objFixupslot);
				__objFixupslot._unmarshalCommentList(__comments);
			}
		  	__comments = null;
		  }
		}

		// Comments left after the last element become this object's bottom comments, which marshal
		// writes back at the end.
		__objFixupframe._unmarshalBottomCommentList(__comments);
        return __objFixupframe;
    }

    // helper method for validate
    public ErrorList validate(boolean exitOnFirstError)
    {
        ErrorList errorList = new ErrorList();
        
        // A missing number is reported as an ElementError naming the Fixupframenumber class. That
        // class is looked up once and cached in fixupframenumberClass.
        if (_objFixupframenumber != null)
            errorList.add(_objFixupframenumber.validate(exitOnFirstError));
        else
            errorList.add(new ElementError(this, (fixupframenumberClass == null) ? (fixupframenumberClass=classForName("com.huawei.ilmt.service.monitor.monitorcommon.xml.usage.Fixupframenumber")) : fixupframenumberClass));
    
        // With exitOnFirstError, a failed number check ends validation before any slot is checked.
        if (exitOnFirstError && (errorList.size() > 0))
            return errorList;
        
        for (Iterator it1 = _objFixupslot.iterator(); it1.hasNext(); ) {
            Fixupslot obj = (Fixupslot)it1.next();
			if (obj == null)
				continue;
            errorList.add(obj.validate(exitOnFirstError));
            if (exitOnFirstError && (errorList.size() > 0))
                return errorList;
        }

        // An object with no errors yields null rather than an empty list.
        return (errorList.size() == 0) ? null : errorList;
    }

    // helper method for validate
    public List _getChildren()
    {
		List children = new ArrayList();
        if (_objFixupframenumber != null)
            children.add(_objFixupframenumber);

        // The slot list itself is added as one entry, not its elements, and only when it is
        // non-empty. A frame with neither child yields an empty list.
        if ((_objFixupslot != null) && (_objFixupslot.size() > 0))
            children.add(_objFixupslot);

		return children;
    }

    public String get_TagName()
    {
        return _tagName;
    }

    public static String _tagName = "fixupframe";

    static Class fixupframenumberClass;

    static Class classForName(String s)
    {
        try {
           return Class.forName(s);
     } catch(ClassNotFoundException _x)
     {
        // Turns a ClassNotFoundException from Class.forName into a NoClassDefFoundError that keeps
        // the original exception as its cause.
        throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(_x);
     }
    }
}
