/*
 * Maps the ctrl-down XML element, holding an optional description child and an optional
 * key-pressed child, to an object and back. unmarshal scans the element's child nodes and attaches
 * the comments gathered before each child element to the child it builds. Comments after the last
 * element are kept as the bottom comment list. marshal restores those comments before each child
 * and at the end, and validate and _getChildren visit the two children in the same fixed order.
 */
package com.huawei.iview.templates.devicepanel.view.xml;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


public class CtrlDown extends XmlObject
{

    public static String _tagName = "ctrl-down";
    protected Description _objDescription;
    protected KeyPressed _objKeyPressed;

    public CtrlDown()
    {
    }

    public String get_TagName()
    {
        return _tagName;
    }

    public String getDescriptionText()
    {
        return _objDescription != null ? _objDescription.getText() : null;
    }

    /**
     * Passing null drops the description child; otherwise the current Description, or a new one,
     * gets the text and this object as its parent.
     */
    public void setDescriptionText(String description)
    {
        if(description == null)
        {
            _objDescription = null;
        } else
        {
            if(_objDescription == null)
                _objDescription = new Description();
            _objDescription.setText(description);
            _objDescription._setParent(this);
        }
    }

    public Description getDescription()
    {
        return _objDescription;
    }

    /**
     * Null clears the child; a non-null child has its parent set to this object.
     */
    public void setDescription(Description description)
    {
        _objDescription = description;
        if(description == null)
        {
            return;
        } else
        {
            description._setParent(this);
            return;
        }
    }

    public String getKeyPressedText()
    {
        return _objKeyPressed != null ? _objKeyPressed.getText() : null;
    }

    /**
     * Same rules as setDescriptionText, applied to the key-pressed child.
     */
    public void setKeyPressedText(String keyPressed)
    {
        if(keyPressed == null)
        {
            _objKeyPressed = null;
        } else
        {
            if(_objKeyPressed == null)
                _objKeyPressed = new KeyPressed();
            _objKeyPressed.setText(keyPressed);
            _objKeyPressed._setParent(this);
        }
    }

    public KeyPressed getKeyPressed()
    {
        return _objKeyPressed;
    }

    public void setKeyPressed(KeyPressed keyPressed)
    {
        _objKeyPressed = keyPressed;
        if(keyPressed == null)
        {
            return;
        } else
        {
            keyPressed._setParent(this);
            return;
        }
    }

    /**
     * Output order is fixed to description then key-pressed, so an element read with the reverse
     * order is written back reordered.
     */
    public Element marshal()
    {
        Element target = new Element(get_TagName());
        if(_objDescription != null)
        {
            target.addComment(_objDescription._marshalCommentList());
            target.addContent(_objDescription.marshal());
        }
        if(_objKeyPressed != null)
        {
            target.addComment(_objKeyPressed._marshalCommentList());
            target.addContent(_objKeyPressed.marshal());
        }
        target.addComment(_marshalBottomCommentList());
        return target;
    }

    public static CtrlDown unmarshal(Element source)
    {
        if(source == null)
            return null;
        CtrlDown objCtrlDown = new CtrlDown();
        ArrayList comments = null;
        // Nodes other than comments and elements, such as text, are ignored and leave the pending
        // comments in place.
        for(Iterator elementsIter = source.getChildObjects().iterator(); elementsIter.hasNext();)
        {
            Object objChildObject = elementsIter.next();
            if(objChildObject instanceof Comment)
            {
                if(comments == null)
                    comments = new ArrayList(2);
                comments.add(objChildObject);
                continue;
            }
            if(objChildObject instanceof Element)
            {
                Element element = (Element)objChildObject;
                // When the same child tag appears twice, the later one wins because the setter
                // overwrites the field.
                if(element.getName().equals(Description._tagName))
                {
                    Description objChildElement = Description.unmarshal(element);
                    objCtrlDown.setDescription(objChildElement);
                    objChildElement._unmarshalCommentList(comments);
                }
                if(element.getName().equals(KeyPressed._tagName))
                {
                    KeyPressed objChildElement = KeyPressed.unmarshal(element);
                    objCtrlDown.setKeyPressed(objChildElement);
                    objChildElement._unmarshalCommentList(comments);
                }
                // Reset after every element, recognized or not, so comments preceding an unknown
                // element are lost instead of moving to the next child.
                comments = null;
            }
        }

        // Comments after the final element, or every comment when no child element exists, become
        // the trailing comments.
        objCtrlDown._unmarshalBottomCommentList(comments);
        return objCtrlDown;
    }

    /**
     * With recursive set, it returns as soon as one child has reported errors; without it, both
     * children's errors are collected. A null result means no errors were found.
     */
    public ErrorList validate(boolean recursive)
    {
        ErrorList objErrorList = new ErrorList();
        if(_objDescription != null)
        {
            objErrorList.add(_objDescription.validate(recursive));
            if(recursive && objErrorList.size() > 0)
                return objErrorList;
        }
        if(_objKeyPressed != null)
        {
            objErrorList.add(_objKeyPressed.validate(recursive));
            if(recursive && objErrorList.size() > 0)
                return objErrorList;
        }
        return objErrorList.size() != 0 ? objErrorList : null;
    }

    public List _getChildren()
    {
        List children = new ArrayList();
        if(_objDescription != null)
            children.add(_objDescription);
        if(_objKeyPressed != null)
            children.add(_objKeyPressed);
        return children;
    }
}
