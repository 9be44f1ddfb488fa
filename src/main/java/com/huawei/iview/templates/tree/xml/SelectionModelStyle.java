package com.huawei.iview.templates.tree.xml;

import com.borland.xml.toolkit.Attribute;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.EmptyElement;
import com.borland.xml.toolkit.ErrorList;

/**
 * Class corresponding to a &lt;SelectionModelStyle&gt; element.
*/
public class SelectionModelStyle extends EmptyElement
{

    /**
     * Starts with an uppercase letter, unlike the lowercase color tags.
     */
    public static String _tagName = "SelectionModelStyle";
    /**
     * NMTOKEN expects a single name token, but nothing here enforces it.
     */
    public Attribute selectionMode = 
	new Attribute("selectionMode","NMTOKEN","REQUIRED","");

    public SelectionModelStyle()
    {
    }

    public SelectionModelStyle(boolean _init) 
    {
	super(_init);
    }

/**
 * Returns the required "selectionMode" attribute.
*/
    public String getSelectionMode()
    {
	return selectionMode.getValue();
    }
    
/**
 * Sets the required "selectionMode" attribute.
*/
    public void setSelectionMode(String val)
    {
	selectionMode.setValue(val);
    }
    


/**
 * Returns an Element containing the XML representation of this object.
*/
public Element marshal( )
    {

	// The base class builds the element with this tag. Only selectionMode is added.
	Element element = super.marshal();

	element.addAttribute(selectionMode.marshal());


	return element;
    }

/**
 * Returns a SelectionModelStyle instance representing the given element.
*/
public static SelectionModelStyle unmarshal( Element element )
    {

	// EmptyElement.unmarshal fills the fresh instance passed in. If it returns null, the attribute
	// is not read.
	SelectionModelStyle inst = (SelectionModelStyle)EmptyElement.unmarshal(element,new SelectionModelStyle());

	if(inst !=  null) {

		inst.selectionMode.setValue(element.getAttribute("selectionMode"));

	}


	return inst;
    }

/**
 * Check that this object conforms to the content model described in 
 * the schema.
*/
public ErrorList validate(boolean stopAtFirstError)
    {
	// There are no content checks, so this always returns null.
	ErrorList errorList = new ErrorList();



	return errorList.size() == 0 ? null : errorList;
	
    }

    public String get_TagName() {
	return _tagName;
    }

}
