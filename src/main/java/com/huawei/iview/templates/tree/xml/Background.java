package com.huawei.iview.templates.tree.xml;

import com.borland.xml.toolkit.Attribute;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.EmptyElement;
import com.borland.xml.toolkit.ErrorList;

/**
* A class representing the background element
**/
public class Background extends EmptyElement 
{
      // BEGIN FIELDS

    //{{FIELD_INFO(g)
    /**
    * Get the value of the g attribute
    **/
    public String getG()
    {
        return g.getValue();
    }
    public void setG(String val)
    {
        g.setValue(val);
    }
    /**
     * The attribute is declared REQUIRED with an empty default. Values are kept as text;
     * TreeXMLFileReader parses them later as integers from 0 to 255.
     */
    public Attribute g = new Attribute("g","CDATA","REQUIRED","");
    //}}

    //{{FIELD_INFO(b)
    /**
    * Get the value of the b attribute
    **/
    public String getB()
    {
        return b.getValue();
    }
    public void setB(String val)
    {
        b.setValue(val);
    }
    public Attribute b = new Attribute("b","CDATA","REQUIRED","");
    //}}


    //{{FIELD_INFO(r)
    /**
    * Get the value of the r attribute
    **/
    public String getR()
    {
        return r.getValue();
    }
    public void setR(String val)
    {
        r.setValue(val);
    }
    public Attribute r = new Attribute("r","CDATA","REQUIRED","");
    //}}


      // END FIELDS

    public Background()
    {
    }

    /**
     * Passes the flag straight to the toolkit base class.
     */
    public Background(boolean set)
    {
        super(set);
    }

    //{{MARSHAL
    public Element marshal()
    {
        Element _e = super.marshal( );

        // Attributes are written in b, r, g order.
        _e.addAttribute( b.marshal( ) );
        _e.addAttribute( r.marshal( ) );
        _e.addAttribute( g.marshal( ) );

        return _e;
    }
    //}}

    //{{UNMARSHAL
    public static Background unmarshal( Element _e )
    {
        Background _x = (Background)unmarshal( _e, new Background() );

        // If the base unmarshal gives null, that null is returned before any attribute is read.
        if( _x == null )
            return _x;

        _x.b.setValue( _e.getAttribute("b"));
        _x.r.setValue( _e.getAttribute("r"));
        _x.g.setValue( _e.getAttribute("g"));

        return _x;
    }
    //}}

      //{{VALIDATE
    /**
      * Checks the validity
      **/
    public ErrorList validate( boolean checkUndefined )
    {
        // Nothing is checked, so this always returns null, even when an attribute is missing or
        // not a number.
        ErrorList __errorList = new ErrorList();

        // All the possible errors must be added to __errorList;

        return (__errorList.size()==0) ? null : __errorList;
    }
      //}}
      
    /** Gets the name of the tag */ 
    public String get_TagName() { return _tagName; }
    /**
     * A public, non-final static: assigning it changes the tag name for every instance.
     */
    public static String _tagName = "background";
}
