/*
 * Holds one fixupslot XML element with two text children, fixupslotnumber and fixupslotboardtype,
 * and converts it to and from the toolkit's Element tree. Each child has a text helper pair and an
 * object getter and setter, and each non-null child is given this object as its parent. unmarshal
 * sorts the input's children by tag name and attaches the comments before each one. marshal writes
 * the number before the board type, whatever order they were read in, and validate requires both
 * children.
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

public class Fixupslot extends XmlObject
{
    // member variables
    protected Fixupslotnumber _objFixupslotnumber;
    protected Fixupslotboardtype _objFixupslotboardtype;
    
    // helper method - to read and write to TextElement
    public String getFixupslotnumberText()
    {
        return (_objFixupslotnumber == null) ? null : _objFixupslotnumber.getText();
    }
    /**
     * Null text drops the number element. Otherwise the existing element is reused, so its
     * comments are kept.
     */
    public void setFixupslotnumberText(String newString)
    {
        if (newString == null)
            _objFixupslotnumber = null;
        else {
            if (_objFixupslotnumber == null)
                _objFixupslotnumber = new Fixupslotnumber();

            _objFixupslotnumber.setText(newString);
            _objFixupslotnumber._setParent(this);
        }
    }

    // main accessor methods for Fixupslotnumber
    public Fixupslotnumber getFixupslotnumber()
    {
        return _objFixupslotnumber;
    }

    public void setFixupslotnumber(Fixupslotnumber newFixupslotnumber)
    {
        _objFixupslotnumber = newFixupslotnumber;
        if (newFixupslotnumber == null)
            return;

        newFixupslotnumber._setParent(this);
    }

    // helper method - to read and write to TextElement
    public String getFixupslotboardtypeText()
    {
        return (_objFixupslotboardtype == null) ? null : _objFixupslotboardtype.getText();
    }
    /**
     * Same rule as the number: null removes the board type, and any other text updates the
     * existing element or a new one.
     */
    public void setFixupslotboardtypeText(String newString)
    {
        if (newString == null)
            _objFixupslotboardtype = null;
        else {
            if (_objFixupslotboardtype == null)
                _objFixupslotboardtype = new Fixupslotboardtype();

            _objFixupslotboardtype.setText(newString);
            _objFixupslotboardtype._setParent(this);
        }
    }

    // main accessor methods for Fixupslotboardtype
    public Fixupslotboardtype getFixupslotboardtype()
    {
        return _objFixupslotboardtype;
    }

    public void setFixupslotboardtype(Fixupslotboardtype newFixupslotboardtype)
    {
        _objFixupslotboardtype = newFixupslotboardtype;
        if (newFixupslotboardtype == null)
            return;

        newFixupslotboardtype._setParent(this);
    }

    // generic marshal method
    public Element marshal()
    {
        // Writes the number before the board type, each after its own comments, and ends with the
        // bottom comments. A missing child is left out rather than written empty.
        Element elem = new Element(get_TagName());

		if (_objFixupslotnumber != null) {
			elem.addComment(_objFixupslotnumber._marshalCommentList());
			elem.addContent(_objFixupslotnumber.marshal());
		}
		if (_objFixupslotboardtype != null) {
			elem.addComment(_objFixupslotboardtype._marshalCommentList());
			elem.addContent(_objFixupslotboardtype.marshal());
		}
        elem.addComment(_marshalBottomCommentList());

        return elem;
    }

    // generic unmarshal method
    public static Fixupslot unmarshal(Element input)
    {
        if (input == null)
            return null;

        Fixupslot __objFixupslot = new Fixupslot();
		// Comments seen before an element go to that element. An element with an unknown tag takes
		// none and clears the buffer, and comments after the last element become the bottom
		// comments.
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
          
          	if (name.equals(Fixupslotnumber._tagName)) {
				Fixupslotnumber __objFixupslotnumber = Fixupslotnumber.unmarshal(e);
				// If the same tag appears twice, the later element replaces the earlier one.
				__objFixupslot.setFixupslotnumber(__objFixupslotnumber);
				__objFixupslotnumber._unmarshalCommentList(__comments);
			}
          	if (name.equals(Fixupslotboardtype._tagName)) {
				Fixupslotboardtype __objFixupslotboardtype = Fixupslotboardtype.unmarshal(e);
				__objFixupslot.setFixupslotboardtype(__objFixupslotboardtype);
				__objFixupslotboardtype._unmarshalCommentList(__comments);
			}
		  	__comments = null;
		  }
		}

		__objFixupslot._unmarshalBottomCommentList(__comments);
        return __objFixupslot;
    }

    // helper method for validate
    public ErrorList validate(boolean exitOnFirstError)
    {
        ErrorList errorList = new ErrorList();
        
        // Both children are required. A slot holding only a number gets from validate(false) one
        // ElementError naming Fixupslotboardtype. With exitOnFirstError, a missing number returns
        // before the board type is checked.
        if (_objFixupslotnumber != null)
            errorList.add(_objFixupslotnumber.validate(exitOnFirstError));
        else
            errorList.add(new ElementError(this, (fixupslotnumberClass == null) ? (fixupslotnumberClass=classForName("com.huawei.ilmt.service.monitor.monitorcommon.xml.usage.Fixupslotnumber")) : fixupslotnumberClass));
    
        if (exitOnFirstError && (errorList.size() > 0))
            return errorList;
        
        if (_objFixupslotboardtype != null)
            errorList.add(_objFixupslotboardtype.validate(exitOnFirstError));
        else
            errorList.add(new ElementError(this, (fixupslotboardtypeClass == null) ? (fixupslotboardtypeClass=classForName("com.huawei.ilmt.service.monitor.monitorcommon.xml.usage.Fixupslotboardtype")) : fixupslotboardtypeClass));
    
        if (exitOnFirstError && (errorList.size() > 0))
            return errorList;
        
        // No errors gives null, not an empty list.
        return (errorList.size() == 0) ? null : errorList;
    }

    // helper method for validate
    public List _getChildren()
    {
		List children = new ArrayList();
        if (_objFixupslotnumber != null)
            children.add(_objFixupslotnumber);

        if (_objFixupslotboardtype != null)
            children.add(_objFixupslotboardtype);

		return children;
    }

    public String get_TagName()
    {
        return _tagName;
    }

    public static String _tagName = "fixupslot";

    /**
     * Filled by classForName the first time the matching child is found missing, then reused.
     */
    static Class fixupslotnumberClass;
    static Class fixupslotboardtypeClass;

    /**
     * Wraps a ClassNotFoundException from Class.forName in a NoClassDefFoundError with the
     * original exception as its cause.
     */
    static Class classForName(String s)
    {
        try {
           return Class.forName(s);
     } catch(ClassNotFoundException _x)
     {
        throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(_x);
     }
    }
}
