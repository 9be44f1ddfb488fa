package com.huawei.iview.templates.tree.xml;

import com.borland.xml.toolkit.Attribute;
import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Binding for the TreeStyle element: five attributes held as strings and one Background child,
 * which validate treats as required.
 */
public class TreeStyle extends XmlObject
{

    public static String  _tagName = "TreeStyle"; //$NON-NLS-1$

//-------- fields --------

    public Attribute            showsRootHandles   = new Attribute("showsRootHandles","NMTOKEN","REQUIRED",""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    /**
     * Every attribute is an NMTOKEN held as a string. Numeric ones such as visibleRowCount and
     * rowHeight are not parsed or range checked in this class.
     */
    public Attribute            visibleRowCount   = new Attribute("visibleRowCount","NMTOKEN","REQUIRED",""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    public Attribute            editable   = new Attribute("editable","NMTOKEN","REQUIRED",""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    public Attribute            rootVisible   = new Attribute("rootVisible","NMTOKEN","REQUIRED",""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    public Attribute            rowHeight   = new Attribute("rowHeight","NMTOKEN","REQUIRED",""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    protected Background _objBackground;

//-------- constructors --------

    /**
    * Constructor for TreeStyle
    */
    public TreeStyle() {
        super();
    }

//-------- accessor methods --------
    /**
    * Accessor method for the showsRootHandles
    * attribute
    */
    public String getShowsRootHandles()
    {
        return showsRootHandles.getValue();
    }

    /**
    * Accessor method for the showsRootHandles attribute
    *
    * @param value - the value to assign to the showsRootHandles attribute
    */
    public void setShowsRootHandles(String value)
    {
        this.showsRootHandles.setValue(value);
    }

    /**
    * Accessor method for the visibleRowCount
    * attribute
    */
    public String getVisibleRowCount()
    {
        return visibleRowCount.getValue();
    }

    /**
    * Accessor method for the visibleRowCount attribute
    *
    * @param value - the value to assign to the visibleRowCount attribute
    */
    public void setVisibleRowCount(String value)
    {
        this.visibleRowCount.setValue(value);
    }

    /**
    * Accessor method for the editable
    * attribute
    */
    public String getEditable()
    {
        return editable.getValue();
    }

    /**
    * Accessor method for the editable attribute
    *
    * @param value - the value to assign to the editable attribute
    */
    public void setEditable(String value)
    {
        this.editable.setValue(value);
    }

    /**
    * Accessor method for the rootVisible
    * attribute
    */
    public String getRootVisible()
    {
        return rootVisible.getValue();
    }

    /**
    * Accessor method for the rootVisible attribute
    *
    * @param value - the value to assign to the rootVisible attribute
    */
    public void setRootVisible(String value)
    {
        this.rootVisible.setValue(value);
    }

    /**
    * Accessor method for the rowHeight
    * attribute
    */
    public String getRowHeight()
    {
        return rowHeight.getValue();
    }

    /**
    * Accessor method for the rowHeight attribute
    *
    * @param value - the value to assign to the rowHeight attribute
    */
    public void setRowHeight(String value)
    {
        this.rowHeight.setValue(value);
    }

    /**
    * Accessor method for Background obtaining
    */
    public Background getBackground()
    {
        return _objBackground;
    }

    /**
    * Accessor method for Background setting
    *
    * @param objBackground - Parameter of setXXX() method
    */
    public void setBackground(Background objBackground)
    {
        this._objBackground = objBackground;
        if ( objBackground == null)
            return;
        ((XmlObject)objBackground)._setParent(this);
    }

//-------- marshalling --------

    /**
    * Element-specific marshalling. This method marshals one TreeStyle
    * object.
    *
    */
    public Element marshal()
    {
        // Create an instance of Element which represents a TreeStyle
        //
        Element e = new Element(get_TagName());

        // Marshal attribute values
        e.addAttribute(showsRootHandles.marshal());
        // All five attributes are written on every call, in this fixed order, ahead of the
        // Background child and its comments.
        e.addAttribute(visibleRowCount.marshal());
        e.addAttribute(editable.marshal());
        e.addAttribute(rootVisible.marshal());
        e.addAttribute(rowHeight.marshal());

        // If it exists, marshal Background objBackground
        if(_objBackground != null) {
            e.addComment(_objBackground._marshalCommentList());
            e.addContent(_objBackground.marshal());
        }

        // marshal trailing comments
        //
        e.addComment(this._marshalBottomCommentList());

        return e;
    }

//-------- unmarshalling --------

    /**
    * Element-specific unmarshalling. This method unmarshals one TreeStyle
    * object.
    *
    */
    public static TreeStyle unmarshal(Element element)
    {
        // A null element gives null. The element's own name is not compared with _tagName.
        if (element == null) {
            return null;
        }
        // Create an instance of TreeStyle
        //
        TreeStyle treeStyle = new TreeStyle();

        // Unmarshal attribute values
        if(treeStyle != null) {
            // Attributes are read by their literal names. These must match the names given to the
            // Attribute fields, or values are lost between a write and a read.
            treeStyle.showsRootHandles.setValue(element.getAttribute("showsRootHandles"));
            treeStyle.visibleRowCount.setValue(element.getAttribute("visibleRowCount"));
            treeStyle.editable.setValue(element.getAttribute("editable"));
            treeStyle.rootVisible.setValue(element.getAttribute("rootVisible"));
            treeStyle.rowHeight.setValue(element.getAttribute("rowHeight"));
        }

        // extract the list of comments
        //
        ArrayList commentList = null;

        // Unmarshal the child objects of the class
        //
        Iterator childObjs = element.getChildObjects().iterator();

        // Comments are handled as in TreeInfo. Those preceding Background are attached to it,
        // those before any other element are dropped, and only those after the last element become
        // bottom comments.
        while(childObjs.hasNext()) {
            Object childObj = childObjs.next();
            // handle comments
            //
            if(childObj instanceof Comment) {
                if(commentList == null) {
                    commentList = new ArrayList(2);
                }
                commentList.add(childObj);
                continue;
            }
            if(!(childObj instanceof Element)) {
                // skip the text nodes
                continue;
            }
            Element childElement = (Element)childObj;
            String name = childElement.getName();

            // If it is an instance of Background, unmarshal the child object
            if(name.equals(Background._tagName)) {
                Background objBackground = Background.unmarshal(childElement);
                // A repeated Background element replaces the earlier one.
                treeStyle.setBackground(objBackground);
                // attach the preceding comments to the child object
                objBackground._unmarshalCommentList(commentList);
            }
            // reset the comment list
            commentList = null;
        }

        // Unmarshal the trailing comments
        //
        treeStyle._unmarshalBottomCommentList(commentList);
        return treeStyle;

    }

//-------- validation --------

    /**
    * Method validate for TreeStyle
    */
    public ErrorList validate(boolean deep)
    {
        // Only the Background child is checked here. The attributes are not validated by this
        // method, even though they are declared required.
        ErrorList errors = new ErrorList();

        // _objBackground minOccurs=1, maxOccurs=1

        ErrorList objBackgroundErrors;
        if(_objBackground != null) {
            objBackgroundErrors = _objBackground.validate(deep);
            errors.add(objBackgroundErrors);
        } else {
            // Background's Class is looked up once and then cached. This class has its own
            // loadClass and cache, separate from TreeInfo's.
            errors.add(new ElementError(this, (backgroundClass != null) ? backgroundClass : (backgroundClass = loadClass("com.huawei.iview.templates.tree.xml.Background"))));
        }
        if(deep && errors.size()>0)
            return errors;

        // Null means valid; an empty list is never returned.
        return errors.size()==0? null : errors;
    }

//-------- utility methods --------

    /**
     * Returns a List containing all the child objects of the this element
     *
     * @return A List containing the XmlObject children of this element
     */
     public List _getChildren()
    {
        ArrayList children = new ArrayList();

        // If it exists, add the Background objBackground
        if(_objBackground != null) {
            children.add(_objBackground);
        }

        return children;
    }

    /**
    * Accessor method for retrieving the TagName
    *
    * @return String - the tag name of a TreeStyle object.
    */
    public String get_TagName()
    {
        return _tagName;
    }

//-------- data members --------
    static Class backgroundClass;

        // loads a class by name for the validation errors
        static Class loadClass(String className){
          try{
            return Class.forName(className);
          }catch(ClassNotFoundException cs){
            throw new NoClassDefFoundError(cs.getMessage());
          }
        }
}
