package com.huawei.iview.templates.tree.xml;

import com.borland.xml.toolkit.Attribute;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.EmptyElement;
import com.borland.xml.toolkit.ErrorList;

/**
 * Class corresponding to a &lt;textNonSelectionColor&gt; element.
*/
public class TextNonSelectionColor extends EmptyElement
{

    /**
     * Lowercase tag. CellRendererStyle.unmarshal recognises this child only by this exact string.
     */
    public static String _tagName = "textNonSelectionColor";
    /**
     * The color components are kept as CDATA strings. Nothing here checks that they are numbers or
     * within any range, so a value like "300" passes.
     */
    public Attribute b = 
	new Attribute("b","CDATA","REQUIRED","");
    public Attribute r = 
	new Attribute("r","CDATA","REQUIRED","");
    public Attribute g = 
	new Attribute("g","CDATA","REQUIRED","");

    public TextNonSelectionColor()
    {
    }

    public TextNonSelectionColor(boolean _init) 
    {
	super(_init);
    }

/**
 * Returns the required "b" attribute.
*/
    public String getB()
    {
	return b.getValue();
    }
    
/**
 * Sets the required "b" attribute.
*/
    public void setB(String val)
    {
	b.setValue(val);
    }
    
/**
 * Returns the required "r" attribute.
*/
    public String getR()
    {
	return r.getValue();
    }
    
/**
 * Sets the required "r" attribute.
*/
    public void setR(String val)
    {
	r.setValue(val);
    }
    
/**
 * Returns the required "g" attribute.
*/
    public String getG()
    {
	return g.getValue();
    }
    
/**
 * Sets the required "g" attribute.
*/
    public void setG(String val)
    {
	g.setValue(val);
    }
    


/**
 * Returns an Element containing the XML representation of this object.
*/
public Element marshal( )
    {

	Element element = super.marshal();

	// Attributes are written in b, r, g order, matching the field order rather than r, g, b.
	element.addAttribute(b.marshal());
	element.addAttribute(r.marshal());
	element.addAttribute(g.marshal());


	return element;
    }

/**
 * Returns a TextNonSelectionColor instance representing the given element.
*/
public static TextNonSelectionColor unmarshal( Element element )
    {

	// EmptyElement.unmarshal fills the fresh instance. A null result skips reading the color
	// attributes.
	TextNonSelectionColor inst = (TextNonSelectionColor)EmptyElement.unmarshal(element,new TextNonSelectionColor());

	if(inst !=  null) {

		inst.b.setValue(element.getAttribute("b"));
		inst.r.setValue(element.getAttribute("r"));
		inst.g.setValue(element.getAttribute("g"));

	}


	return inst;
    }

/**
 * Check that this object conforms to the content model described in 
 * the schema.
*/
public ErrorList validate(boolean stopAtFirstError)
    {
	// No checks are made, so this always returns null, even when a component is empty.
	ErrorList errorList = new ErrorList();



	return errorList.size() == 0 ? null : errorList;
	
    }

    public String get_TagName() {
	return _tagName;
    }

}
