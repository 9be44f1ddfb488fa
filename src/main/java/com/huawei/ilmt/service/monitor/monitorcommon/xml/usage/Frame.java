/*
 * Holds one frame XML element made of two independent ordered lists, framenumber children and
 * slotrange children, and converts it to and from the toolkit's Element tree. Both lists follow
 * the same rules: the single add refuses null, an indexed set with null removes the entry, and
 * entries added through the setters and adders get this object as their parent. unmarshal appends
 * each child to the list its tag selects and attaches the comments before it. marshal writes every
 * framenumber before any slotrange, and validate requires neither list to be non-empty.
 */
package com.huawei.ilmt.service.monitor.monitorcommon.xml.usage;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class Frame extends XmlObject
{
    // member variables
    protected ArrayList _objFramenumber = new ArrayList();
    /**
     * Like the framenumber list, this starts empty rather than null. The array setters may swap in
     * new lists, so a view taken earlier from getFramenumberList or getSlotrangeList keeps showing
     * the old list.
     */
    protected ArrayList _objSlotrange = new ArrayList();
    
    // main accessor methods for Framenumber *
    public Framenumber[] getFramenumber()
    {
        return (Framenumber[])_objFramenumber.toArray(new Framenumber[0]);
    }

    public void setFramenumber(Framenumber[] newFramenumberArray)
    {
        // Null or empty clears the list in place. Otherwise the array is copied into a new list
        // and each non-null entry gets a parent, while null entries stay in the list.
        if ((newFramenumberArray == null) || (newFramenumberArray.length == 0)) {
            _objFramenumber.clear();
            return;
        }

        _objFramenumber = new ArrayList(Arrays.asList(newFramenumberArray));
        for (int i=0; i<newFramenumberArray.length; i++) {
            if (newFramenumberArray[i] == null)
                continue;
            newFramenumberArray[i]._setParent(this);
        }
    }

    public Framenumber getFramenumber(int index)
    {
        return (Framenumber)_objFramenumber.get(index);
    }

    public void setFramenumber(int index, Framenumber newFramenumber)
    {
        // A null value removes the entry instead of storing null, and the later entries shift
        // down. With framenumbers [a, b, c], setFramenumber(1, null) leaves [a, c].
        if (newFramenumber == null) {
            removeFramenumber(index);
        } else {
            _objFramenumber.set(index, newFramenumber);
            newFramenumber._setParent(this);
        }
    }

    public int getFramenumberCount()
    {
        return _objFramenumber.size();
    }


    public boolean isNoFramenumber()
    {
        return _objFramenumber.size() == 0;
    }

    public List getFramenumberList()
    {
        return Collections.unmodifiableList(_objFramenumber);
    }

    public boolean addFramenumber(Framenumber newFramenumber)
    {
        if (newFramenumber == null)
            return false;

        newFramenumber._setParent(this);
        return _objFramenumber.add(newFramenumber);
    }

    public boolean addFramenumber(Collection newFramenumberCollection)
    {
        if (newFramenumberCollection == null)
            return false;

        // Only non-null XmlObject entries are given a parent, but addAll adds the whole
        // collection, so nulls end up in the list and marshal and validate skip them later.
        Iterator c = newFramenumberCollection.iterator();
        while (c.hasNext()) {
            Object o = c.next();
            if (o == null)
                continue;

            if (o instanceof XmlObject)
                ((XmlObject)o)._setParent(this);
        }

        return _objFramenumber.addAll(newFramenumberCollection);
    }

    public Framenumber removeFramenumber(int index)
    {
        return (Framenumber)_objFramenumber.remove(index);
    }

    public boolean removeFramenumber(Framenumber oldFramenumber)
    {
        return _objFramenumber.remove(oldFramenumber);
    }

    public void clearFramenumberList()
    {
        _objFramenumber.clear();
    }

    // main accessor methods for Slotrange *
    public Slotrange[] getSlotrange()
    {
        return (Slotrange[])_objSlotrange.toArray(new Slotrange[0]);
    }

    public void setSlotrange(Slotrange[] newSlotrangeArray)
    {
        // Same rules as setFramenumber: null or empty clears in place, and anything else is copied
        // into a new list.
        if ((newSlotrangeArray == null) || (newSlotrangeArray.length == 0)) {
            _objSlotrange.clear();
            return;
        }

        _objSlotrange = new ArrayList(Arrays.asList(newSlotrangeArray));
        for (int i=0; i<newSlotrangeArray.length; i++) {
            if (newSlotrangeArray[i] == null)
                continue;
            newSlotrangeArray[i]._setParent(this);
        }
    }

    public Slotrange getSlotrange(int index)
    {
        return (Slotrange)_objSlotrange.get(index);
    }

    public void setSlotrange(int index, Slotrange newSlotrange)
    {
        // Null removes the slotrange at that index and shifts the later ones down, as in
        // setFramenumber.
        if (newSlotrange == null) {
            removeSlotrange(index);
        } else {
            _objSlotrange.set(index, newSlotrange);
            newSlotrange._setParent(this);
        }
    }

    public int getSlotrangeCount()
    {
        return _objSlotrange.size();
    }


    public boolean isNoSlotrange()
    {
        return _objSlotrange.size() == 0;
    }

    public List getSlotrangeList()
    {
        return Collections.unmodifiableList(_objSlotrange);
    }

    public boolean addSlotrange(Slotrange newSlotrange)
    {
        if (newSlotrange == null)
            return false;

        newSlotrange._setParent(this);
        return _objSlotrange.add(newSlotrange);
    }

    public boolean addSlotrange(Collection newSlotrangeCollection)
    {
        if (newSlotrangeCollection == null)
            return false;

        // As with framenumbers, nulls are only skipped when setting parents, and addAll still adds
        // them.
        Iterator c = newSlotrangeCollection.iterator();
        while (c.hasNext()) {
            Object o = c.next();
            if (o == null)
                continue;

            if (o instanceof XmlObject)
                ((XmlObject)o)._setParent(this);
        }

        return _objSlotrange.addAll(newSlotrangeCollection);
    }

    public Slotrange removeSlotrange(int index)
    {
        return (Slotrange)_objSlotrange.remove(index);
    }

    public boolean removeSlotrange(Slotrange oldSlotrange)
    {
        return _objSlotrange.remove(oldSlotrange);
    }

    public void clearSlotrangeList()
    {
        _objSlotrange.clear();
    }

    // generic marshal method
    public Element marshal()
    {
        // Every framenumber is written before any slotrange, so mixed input order is not kept.
        // Children read as framenumber, slotrange, framenumber come back out as framenumber,
        // framenumber, slotrange.
        Element elem = new Element(get_TagName());

        for (Iterator it1 = _objFramenumber.iterator(); it1.hasNext(); ) {
            Framenumber obj = (Framenumber)it1.next();
			if (obj == null)
				continue;
			elem.addComment(obj._marshalCommentList());
            elem.addContent(obj.marshal());
        }
        for (Iterator it2 = _objSlotrange.iterator(); it2.hasNext(); ) {
            Slotrange obj = (Slotrange)it2.next();
			if (obj == null)
				continue;
			elem.addComment(obj._marshalCommentList());
            elem.addContent(obj.marshal());
        }
        elem.addComment(_marshalBottomCommentList());

        return elem;
    }

    // generic unmarshal method
    public static Frame unmarshal(Element input)
    {
        if (input == null)
            return null;

        Frame __objFrame = new Frame();
		// Comments before an element are attached to that element. An element with an unknown tag
		// discards the comments before it, and comments left after the last element become the
		// bottom comments.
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
          
          	// Each matching element is appended, so repeated tags add entries rather than
          	// replacing earlier ones.
          	if (name.equals(Framenumber._tagName)) {
				Framenumber __objFramenumber = Framenumber.unmarshal(e);
				__objFrame.addFramenumber(__objFramenumber);
				__objFramenumber._unmarshalCommentList(__comments);
			}
          	if (name.equals(Slotrange._tagName)) {
				Slotrange __objSlotrange = Slotrange.unmarshal(e);
				__objFrame.addSlotrange(__objSlotrange);
				__objSlotrange._unmarshalCommentList(__comments);
			}
		  	__comments = null;
		  }
		}

		__objFrame._unmarshalBottomCommentList(__comments);
        return __objFrame;
    }

    // helper method for validate
    public ErrorList validate(boolean exitOnFirstError)
    {
        // No child is required here, so a frame with both lists empty validates to null.
        ErrorList errorList = new ErrorList();
        
        for (Iterator it1 = _objFramenumber.iterator(); it1.hasNext(); ) {
            Framenumber obj = (Framenumber)it1.next();
			if (obj == null)
				continue;
            errorList.add(obj.validate(exitOnFirstError));
            // With exitOnFirstError, the first entry that reports errors stops the walk, so no
            // slotrange is checked after a failing framenumber.
            if (exitOnFirstError && (errorList.size() > 0))
                return errorList;
        }
        for (Iterator it2 = _objSlotrange.iterator(); it2.hasNext(); ) {
            Slotrange obj = (Slotrange)it2.next();
			if (obj == null)
				continue;
            errorList.add(obj.validate(exitOnFirstError));
            if (exitOnFirstError && (errorList.size() > 0))
                return errorList;
        }

        return (errorList.size() == 0) ? null : errorList;
    }

    // helper method for validate
    public List _getChildren()
    {
		List children = new ArrayList();
        // Each non-empty list is added as a single entry, not expanded into its elements.
        if ((_objFramenumber != null) && (_objFramenumber.size() > 0))
            children.add(_objFramenumber);

        if ((_objSlotrange != null) && (_objSlotrange.size() > 0))
            children.add(_objSlotrange);

		return children;
    }

    public String get_TagName()
    {
        return _tagName;
    }

    public static String _tagName = "frame";

}
