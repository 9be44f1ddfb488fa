/*
 * Groups an optional background colour and an optional foreground colour under one element, and
 * converts that tree between XML and objects while keeping XML comments. unmarshal walks the child
 * nodes, hands each recognised colour element to its class and attaches any comments read just
 * before it. marshal writes the colours back in a fixed order with those comments in front.
 * Setting a colour makes this object its parent, and validate and _getChildren visit the same two
 * children in the same order.
 */
package com.huawei.iview.templates.propertyform.xml;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GeneralProperties extends XmlObject {

    public static String _tagName = "GeneralProperties";
    


    protected BackgroundColor _objBackgroundColor;
    

    protected ForegroundColor _objForegroundColor;
    

    
    public BackgroundColor getBackgroundColor() {
        return _objBackgroundColor;
    }
    

    /**
     * Stores the reference even when null, which clears the colour; only a non-null colour gets
     * this object as its parent.
     */
    public void setBackgroundColor(BackgroundColor BackgroundColor) {
        this._objBackgroundColor = BackgroundColor;
        if (BackgroundColor == null)
            return;
        ((XmlObject)BackgroundColor)._setParent(this);
        
    }
    
    public ForegroundColor getForegroundColor() {
        return _objForegroundColor;
    }
    

    public void setForegroundColor(ForegroundColor ForegroundColor) {
        this._objForegroundColor = ForegroundColor;
        if (ForegroundColor == null)
            return;
        ((XmlObject)ForegroundColor)._setParent(this);
        
    }
    

    public Element marshal() {
        Element element = new Element(get_TagName());
        // Each child's leading comments are written before the child itself, so they keep their
        // place on the next read.
        if (_objBackgroundColor != null) {
            
            List comments = ((XmlObject)_objBackgroundColor)._marshalCommentList();
            element.addComment(comments);
            
            element.addContent(_objBackgroundColor.marshal());
        }
        if (_objForegroundColor != null) {
            
            List comments = ((XmlObject)_objForegroundColor)._marshalCommentList();
            element.addComment(comments);
            
            element.addContent(_objForegroundColor.marshal());
        }
            // Comments that followed the last child are written last, after both colours.
            element.addComment(((XmlObject)this)._marshalBottomCommentList());
        
        return element;
    }
            
    public static GeneralProperties unmarshal(Element node) {
        
        if (node == null)
            return null;
        
        GeneralProperties obj = new GeneralProperties();

        List collectedComments = null;
        
        // Comments gather until the next element; text and other node kinds are skipped without
        // resetting them.
        for (Iterator it = node.getChildObjects().iterator();
             it.hasNext();) {

             Object child = it.next();
             
             if (child instanceof Comment) {
                 
                 if (collectedComments == null)
                     collectedComments = new ArrayList(2);
                     
                 collectedComments.add((Comment)child);
                 
                 continue;
                 
             } else if (!(child instanceof Element)) {
                 
                 continue;
                 
             }
             
             Element childElement = (Element)child;
             String childName = childElement.getName();
             
            
            // A repeated BackgroundColor element replaces the earlier one, since the setter keeps
            // only the last.
            if (childName.equals(BackgroundColor._tagName)) {
            
                BackgroundColor objBackgroundColor = BackgroundColor.unmarshal(childElement); 
                obj.setBackgroundColor(objBackgroundColor);
                ((XmlObject)objBackgroundColor)._unmarshalCommentList(collectedComments);
                
            }
            
            if (childName.equals(ForegroundColor._tagName)) {
            
                ForegroundColor objForegroundColor = ForegroundColor.unmarshal(childElement); 
                obj.setForegroundColor(objForegroundColor);
                ((XmlObject)objForegroundColor)._unmarshalCommentList(collectedComments);
                
            }
            
            // Cleared after every element, recognised or not, so comments before an unknown
            // element are dropped; whatever remains after the loop becomes the bottom comment
            // list.
            collectedComments = null;
            
        }
        
        ((XmlObject)obj)._unmarshalBottomCommentList(collectedComments);
        
        return obj;
    }

            
    public ErrorList validate(boolean failFast) {
        ErrorList errs = new ErrorList();

        ErrorList currErrs;

        if (_objBackgroundColor != null) {
            currErrs = _objBackgroundColor.validate(failFast);
            errs.add(currErrs);
            
            // With failFast, this returns as soon as the accumulated list is non-empty, so the
            // foreground colour is not checked after a background failure.
            if (failFast && errs.size() > 0)
                return errs;
            
        }
        if (_objForegroundColor != null) {
            currErrs = _objForegroundColor.validate(failFast);
            errs.add(currErrs);
            
            if (failFast && errs.size() > 0)
                return errs;
            
        }

        if (errs.size() == 0)
            return null;
        else
            return errs;
    }

    
    /**
     * Returns a new list of the non-null colours, background first to match marshal order; the
     * list is empty when neither colour is set.
     */
    public List _getChildren() {
        List result = new ArrayList();
        
        if (_objBackgroundColor != null)
            result.add(_objBackgroundColor);
        
        if (_objForegroundColor != null)
            result.add(_objForegroundColor);
        
        return result;
    }

    public String get_TagName() {
        return _tagName;
    }

}
