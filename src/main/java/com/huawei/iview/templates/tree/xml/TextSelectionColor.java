package com.huawei.iview.templates.tree.xml;

import com.borland.xml.toolkit.Attribute;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.EmptyElement;
import com.borland.xml.toolkit.ErrorList;

/**
 * Class corresponding to a &lt;textSelectionColor&gt; element.
*/
public class TextSelectionColor extends EmptyElement
{

    /**
     * Lowercase tag, matched exactly by CellRendererStyle.unmarshal. A different case would leave
     * this child unread.
     */
    public static String _tagName = "textSelectionColor";
    /**
     * Each component is a free-form CDATA string. No numeric parsing or range check happens in
     * this class.
     */
    public Attribute b = 
	new Attribute("b","CDATA","REQUIRED","");
    public Attribute r = 
	new Attribute("r","CDATA","REQUIRED","");
    public Attribute g = 
	new Attribute("g","CDATA","REQUIRED","");

    public TextSelectionColor()
    {
    }

    public TextSelectionColor(boolean _init) 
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

	// Attribute order in the output is b, r, g, following the field declarations.
	element.addAttribute(b.marshal());
	element.addAttribute(r.marshal());
	element.addAttribute(g.marshal());


	return element;
    }

/**
 * Returns a TextSelectionColor instance representing the given element.
*/
public static TextSelectionColor unmarshal( Element element )
    {

	// The fresh instance is filled by EmptyElement.unmarshal. If that returns null, the attribute
	// reads below are skipped.
	TextSelectionColor inst = (TextSelectionColor)EmptyElement.unmarshal(element,new TextSelectionColor());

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
	// Nothing is validated, so the result is always null whatever the component values are.
	ErrorList errorList = new ErrorList();



	return errorList.size() == 0 ? null : errorList;
	
    }

    public String get_TagName() {
	return _tagName;
    }

}
