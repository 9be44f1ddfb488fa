/*
 * Maps the backgroundSelectionColor element, an empty tag with r, g and b string attributes, to
 * and from the XML toolkit's Element form; the tree reader turns these values into the background
 * Color used for selected renderer cells.
 */
package com.huawei.iview.templates.tree.xml;

import com.borland.xml.toolkit.Attribute;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.EmptyElement;
import com.borland.xml.toolkit.ErrorList;

/**
* backgroundSelectionColor element for the 'TreeInfo' XML document

**/
public class BackgroundSelectionColor extends EmptyElement 
{
    /**
     * Empty strings until unmarshal copies the parsed attribute values in.
     */
    public Attribute b = new Attribute("b","CDATA","REQUIRED","");
    public Attribute r = new Attribute("r","CDATA","REQUIRED","");
    public Attribute g = new Attribute("g","CDATA","REQUIRED","");
    public String getB() {return b.getValue(); }
    public void setB(String _arg) { b.setValue( _arg ); }
    public String getR() {return r.getValue(); }
    public void setR(String _arg) { r.setValue( _arg ); }
    public String getG() {return g.getValue(); }
    public void setG(String _arg) { g.setValue( _arg ); }
    public BackgroundSelectionColor()
  {
  }

    public BackgroundSelectionColor( boolean set )
    {
      super( set );
    }

    public Element marshal()
    {
      Element _e = super.marshal( );

      _e.addAttribute( b.marshal( ) );
      _e.addAttribute( r.marshal( ) );
      _e.addAttribute( g.marshal( ) );

      return _e;
    }

    public static BackgroundSelectionColor unmarshal( Element _e )
    {
      // When the inherited unmarshal returns null, no attributes are read and null is passed back
      // to the caller.
      BackgroundSelectionColor _x = (BackgroundSelectionColor)unmarshal( _e, new BackgroundSelectionColor() );

      if( _x == null )
          return _x;

      _x.b.setValue( _e.getAttribute("b"));
      _x.r.setValue( _e.getAttribute("r"));
      _x.g.setValue( _e.getAttribute("g"));

      return _x;
    }

  /**
    Checks the validity; no errors are checked, so null is returned.
  */
  public ErrorList validate( boolean checkUndefined )
  {
       // The list is never filled, so validation always succeeds with null and value checking is
       // left to the reader.
       ErrorList __errorList = new ErrorList();

      return (__errorList.size()==0) ? null : __errorList;
  }
  /** Gets the name of the tag */ 
  public String get_TagName() { return _tagName; }
  public static String _tagName = "backgroundSelectionColor";
}
