/*
 * Binds a CellRendererStyle XML element to a Java object with six required string attributes
 * (three icons, font name, size and style) and six child colour objects, each of which may be
 * null. marshal builds an Element from the attributes, then from each non-null child in a fixed
 * order. unmarshal does the reverse and attaches each run of XML comments to the next recognised
 * child, with any trailing run going to this object. validate reports every absent child as an
 * error, and the child setters link each child back to this object as its parent.
 */
package com.huawei.iview.templates.tree.xml;

import com.borland.xml.toolkit.Attribute;
import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Class corresponding to a &lt;CellRendererStyle&gt; element.
*/
public class CellRendererStyle extends XmlObject
{

    /**
     * Class caches shared by all instances. Each stays null until validate first finds the
     * matching child missing, then loadClass fills it and later calls reuse it.
     */
    static Class Background_class;
    static Class BackgroundNonSelectionColor_class;
    static Class BackgroundSelectionColor_class;
    static Class BorderSelectionColor_class;
    static Class TextNonSelectionColor_class;
    static Class TextSelectionColor_class;
    /**
     * Returned by get_TagName, so it becomes the element name that marshal writes.
     */
    public static String _tagName = "CellRendererStyle";
    /**
     * All six attributes are declared CDATA and REQUIRED with an empty default. Each getter and
     * setter below only delegates to its Attribute.
     */
    public Attribute openIcon = 
	new Attribute("openIcon","CDATA","REQUIRED","");
    public Attribute closedIcon = 
	new Attribute("closedIcon","CDATA","REQUIRED","");
    public Attribute leafIcon = 
	new Attribute("leafIcon","CDATA","REQUIRED","");
    public Attribute fontName = 
	new Attribute("fontName","CDATA","REQUIRED","");
    public Attribute fontSize = 
	new Attribute("fontSize","CDATA","REQUIRED","");
    public Attribute fontStyle = 
	new Attribute("fontStyle","CDATA","REQUIRED","");

    /**
     * Child objects, where null means the child is absent. marshal and _getChildren skip null
     * children, while validate records an ElementError for each one.
     */
    protected TextSelectionColor _objTextSelectionColor;    
    protected TextNonSelectionColor _objTextNonSelectionColor;    
    protected BackgroundSelectionColor _objBackgroundSelectionColor;    
    protected BackgroundNonSelectionColor _objBackgroundNonSelectionColor;    
    protected BorderSelectionColor _objBorderSelectionColor;    
    protected Background _objBackground;    

    public CellRendererStyle()
    {
    }

/**
 * Returns the required "openIcon" attribute.
*/
    public String getOpenIcon()
    {
	return openIcon.getValue();
    }
    
/**
 * Sets the required "openIcon" attribute.
*/
    public void setOpenIcon(String val)
    {
	openIcon.setValue(val);
    }
    
/**
 * Returns the required "closedIcon" attribute.
*/
    public String getClosedIcon()
    {
	return closedIcon.getValue();
    }
    
/**
 * Sets the required "closedIcon" attribute.
*/
    public void setClosedIcon(String val)
    {
	closedIcon.setValue(val);
    }
    
/**
 * Returns the required "leafIcon" attribute.
*/
    public String getLeafIcon()
    {
	return leafIcon.getValue();
    }
    
/**
 * Sets the required "leafIcon" attribute.
*/
    public void setLeafIcon(String val)
    {
	leafIcon.setValue(val);
    }
    
/**
 * Returns the required "fontName" attribute.
*/
    public String getFontName()
    {
	return fontName.getValue();
    }
    
/**
 * Sets the required "fontName" attribute.
*/
    public void setFontName(String val)
    {
	fontName.setValue(val);
    }
    
/**
 * Returns the required "fontSize" attribute.
*/
    public String getFontSize()
    {
	return fontSize.getValue();
    }
    
/**
 * Sets the required "fontSize" attribute.
*/
    public void setFontSize(String val)
    {
	fontSize.setValue(val);
    }
    
/**
 * Returns the required "fontStyle" attribute.
*/
    public String getFontStyle()
    {
	return fontStyle.getValue();
    }
    
/**
 * Sets the required "fontStyle" attribute.
*/
    public void setFontStyle(String val)
    {
	fontStyle.setValue(val);
    }
    

    public TextSelectionColor getTextSelectionColor() {
      return _objTextSelectionColor;
    }
    
    public void setTextSelectionColor(TextSelectionColor val) {
      // The field is assigned before the null check, so passing null clears the child. Only a
      // non-null value gets this object set as its parent.
      _objTextSelectionColor = val;
      if (val == null) return;
      val._setParent(this);
    }
    
    public TextNonSelectionColor getTextNonSelectionColor() {
      return _objTextNonSelectionColor;
    }
    
    public void setTextNonSelectionColor(TextNonSelectionColor val) {
      _objTextNonSelectionColor = val;
      if (val == null) return;
      val._setParent(this);
    }
    
    public BackgroundSelectionColor getBackgroundSelectionColor() {
      return _objBackgroundSelectionColor;
    }
    
    public void setBackgroundSelectionColor(BackgroundSelectionColor val) {
      _objBackgroundSelectionColor = val;
      if (val == null) return;
      val._setParent(this);
    }
    
    public BackgroundNonSelectionColor getBackgroundNonSelectionColor() {
      return _objBackgroundNonSelectionColor;
    }
    
    public void setBackgroundNonSelectionColor(BackgroundNonSelectionColor val) {
      _objBackgroundNonSelectionColor = val;
      if (val == null) return;
      val._setParent(this);
    }
    
    public BorderSelectionColor getBorderSelectionColor() {
      return _objBorderSelectionColor;
    }
    
    public void setBorderSelectionColor(BorderSelectionColor val) {
      _objBorderSelectionColor = val;
      if (val == null) return;
      val._setParent(this);
    }
    
    public Background getBackground() {
      return _objBackground;
    }
    
    public void setBackground(Background val) {
      _objBackground = val;
      if (val == null) return;
      val._setParent(this);
    }
    


/**
 * Returns an Element containing the XML representation of this object.
*/
public Element marshal( )
    {

	Element element = new Element(get_TagName());

	// The attributes are added in this fixed order whatever their values, always before any child
	// content.
	element.addAttribute(openIcon.marshal());
	element.addAttribute(closedIcon.marshal());
	element.addAttribute(leafIcon.marshal());
	element.addAttribute(fontName.marshal());
	element.addAttribute(fontSize.marshal());
	element.addAttribute(fontStyle.marshal());
	// A child's comment list goes in just ahead of its element, so comments come before the child
	// they belong to. This mirrors unmarshal, which gathers the comments that precede a child. The
	// children are written in this order: text selection, text non-selection, background
	// selection, background non-selection, border selection, background.
	if (_objTextSelectionColor != null) {
	  element.addComment(_objTextSelectionColor._marshalCommentList());
	  element.addContent(_objTextSelectionColor.marshal());
	}
	if (_objTextNonSelectionColor != null) {
	  element.addComment(_objTextNonSelectionColor._marshalCommentList());
	  element.addContent(_objTextNonSelectionColor.marshal());
	}
	if (_objBackgroundSelectionColor != null) {
	  element.addComment(_objBackgroundSelectionColor._marshalCommentList());
	  element.addContent(_objBackgroundSelectionColor.marshal());
	}
	if (_objBackgroundNonSelectionColor != null) {
	  element.addComment(_objBackgroundNonSelectionColor._marshalCommentList());
	  element.addContent(_objBackgroundNonSelectionColor.marshal());
	}
	if (_objBorderSelectionColor != null) {
	  element.addComment(_objBorderSelectionColor._marshalCommentList());
	  element.addContent(_objBorderSelectionColor.marshal());
	}
	if (_objBackground != null) {
	  element.addComment(_objBackground._marshalCommentList());
	  element.addContent(_objBackground.marshal());
	}
	// Adds the comments that unmarshal collected after the last recognised child, so they stay at
	// the end of the element.
	element.addComment(this._marshalBottomCommentList());


	return element;
    }

/**
 * Returns a CellRendererStyle instance representing the given element.
*/
public static CellRendererStyle unmarshal( Element element )
    {

	// A null element gives null rather than an empty instance.
	if( element == null ) return null;

	CellRendererStyle inst = new CellRendererStyle();

	if(inst !=  null) {

		// Each attribute value is copied from the element by its exact name.
		inst.openIcon.setValue(element.getAttribute("openIcon"));
		inst.closedIcon.setValue(element.getAttribute("closedIcon"));
		inst.leafIcon.setValue(element.getAttribute("leafIcon"));
		inst.fontName.setValue(element.getAttribute("fontName"));
		inst.fontSize.setValue(element.getAttribute("fontSize"));
		inst.fontStyle.setValue(element.getAttribute("fontStyle"));

	}

        // Holds the comments seen since the last child element and is created only when a comment
        // appears. For children [comment A, comment B, textSelectionColor, comment C], A and B go
        // to the TextSelectionColor and C reaches the bottom list.
        List commentList = null;
        for (Object obj : element.getChildObjects()) {
          if (obj instanceof Comment) {
            if (commentList == null) {        
               commentList = new ArrayList(2);
            }
            commentList.add(obj);
          }
          else if (obj instanceof Element) {
            Element anElement = (Element)obj;
        String eleName = anElement.getName();
        // Names are matched exactly against each child class's _tagName. A second child with the
        // same name replaces the first through its setter. A child whose name matches none of them
        // is ignored, along with its preceding comments.
        if (eleName.equals(TextSelectionColor._tagName)) {
      	inst.setTextSelectionColor(TextSelectionColor.unmarshal( anElement ));
        // The child is read back through its getter so that the comments attach to the object the
        // setter just stored.
        inst.getTextSelectionColor()._unmarshalCommentList(commentList);}
        if (eleName.equals(TextNonSelectionColor._tagName)) {
      	inst.setTextNonSelectionColor(TextNonSelectionColor.unmarshal( anElement ));
        inst.getTextNonSelectionColor()._unmarshalCommentList(commentList);}
        if (eleName.equals(BackgroundSelectionColor._tagName)) {
      	inst.setBackgroundSelectionColor(BackgroundSelectionColor.unmarshal( anElement ));
        inst.getBackgroundSelectionColor()._unmarshalCommentList(commentList);}
        if (eleName.equals(BackgroundNonSelectionColor._tagName)) {
      	inst.setBackgroundNonSelectionColor(BackgroundNonSelectionColor.unmarshal( anElement ));
        inst.getBackgroundNonSelectionColor()._unmarshalCommentList(commentList);}
        if (eleName.equals(BorderSelectionColor._tagName)) {
      	inst.setBorderSelectionColor(BorderSelectionColor.unmarshal( anElement ));
        inst.getBorderSelectionColor()._unmarshalCommentList(commentList);}
        if (eleName.equals(Background._tagName)) {
      	inst.setBackground(Background.unmarshal( anElement ));
        inst.getBackground()._unmarshalCommentList(commentList);}
            // The list is reset after every child element, even an unrecognised one, so comments
            // never carry past an element.
            commentList = null;
          }
        }
        // Whatever is left, which may be null, counts as trailing comments of this object.
        inst._unmarshalBottomCommentList(commentList);


	return inst;
    }

/**
 * Check that this object conforms to the content model described in 
 * the schema.
*/
public ErrorList validate(boolean stopAtFirstError)
    {
	// Checks the six children in the same order marshal writes them, nesting each present child's
	// own result in this list.
	ErrorList errorList = new ErrorList();

	if (_objTextSelectionColor != null) {
	   errorList.add(_objTextSelectionColor.validate(stopAtFirstError));
	}
	else {
		// A missing child yields an ElementError carrying the child's Class, which is loaded once
		// and then cached in the static field.
		errorList.add(new ElementError(this,(TextSelectionColor_class != null) ? TextSelectionColor_class : (TextSelectionColor_class = loadClass("com.huawei.iview.templates.tree.xml.TextSelectionColor"))));
	}
	// When stopAtFirstError is true, the method returns as soon as the list is non-empty, so later
	// children are not checked.
	if (stopAtFirstError && errorList.size() > 0) return errorList;

	if (_objTextNonSelectionColor != null) {
	   errorList.add(_objTextNonSelectionColor.validate(stopAtFirstError));
	}
	else {
		errorList.add(new ElementError(this,(TextNonSelectionColor_class != null) ? TextNonSelectionColor_class : (TextNonSelectionColor_class = loadClass("com.huawei.iview.templates.tree.xml.TextNonSelectionColor"))));
	}
	if (stopAtFirstError && errorList.size() > 0) return errorList;

	if (_objBackgroundSelectionColor != null) {
	   errorList.add(_objBackgroundSelectionColor.validate(stopAtFirstError));
	}
	else {
		errorList.add(new ElementError(this,(BackgroundSelectionColor_class != null) ? BackgroundSelectionColor_class : (BackgroundSelectionColor_class = loadClass("com.huawei.iview.templates.tree.xml.BackgroundSelectionColor"))));
	}
	if (stopAtFirstError && errorList.size() > 0) return errorList;

	if (_objBackgroundNonSelectionColor != null) {
	   errorList.add(_objBackgroundNonSelectionColor.validate(stopAtFirstError));
	}
	else {
		errorList.add(new ElementError(this,(BackgroundNonSelectionColor_class != null) ? BackgroundNonSelectionColor_class : (BackgroundNonSelectionColor_class = loadClass("com.huawei.iview.templates.tree.xml.BackgroundNonSelectionColor"))));
	}
	if (stopAtFirstError && errorList.size() > 0) return errorList;

	if (_objBorderSelectionColor != null) {
	   errorList.add(_objBorderSelectionColor.validate(stopAtFirstError));
	}
	else {
		errorList.add(new ElementError(this,(BorderSelectionColor_class != null) ? BorderSelectionColor_class : (BorderSelectionColor_class = loadClass("com.huawei.iview.templates.tree.xml.BorderSelectionColor"))));
	}
	if (stopAtFirstError && errorList.size() > 0) return errorList;

	if (_objBackground != null) {
	   errorList.add(_objBackground.validate(stopAtFirstError));
	}
	else {
		errorList.add(new ElementError(this,(Background_class != null) ? Background_class : (Background_class = loadClass("com.huawei.iview.templates.tree.xml.Background"))));
	}
	if (stopAtFirstError && errorList.size() > 0) return errorList;



	// Returns null for a valid object rather than an empty list, so callers must test for null.
	return errorList.size() == 0 ? null : errorList;
	
    }

/**
 * Return an ArrayList containing the objects associated with this.
*/
public List _getChildren() {
	// Lists the children in marshal order and leaves out null ones. It returns an empty list when
	// no child is set.
	List v = new ArrayList();
	if (_objTextSelectionColor != null) v.add(_objTextSelectionColor);
	if (_objTextNonSelectionColor != null) v.add(_objTextNonSelectionColor);
	if (_objBackgroundSelectionColor != null) v.add(_objBackgroundSelectionColor);
	if (_objBackgroundNonSelectionColor != null) v.add(_objBackgroundNonSelectionColor);
	if (_objBorderSelectionColor != null) v.add(_objBorderSelectionColor);
	if (_objBackground != null) v.add(_objBackground);
	return v;
}

    public String get_TagName() {
	return _tagName;
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so validate needs no
     * checked exception handling. A missing class surfaces as an Error.
     */
    static Class loadClass(String className) {
      try {
        return Class.forName(className);
      } catch (ClassNotFoundException e) {
        throw new java.lang.NoClassDefFoundError(e.getMessage());
      }
    }

}
