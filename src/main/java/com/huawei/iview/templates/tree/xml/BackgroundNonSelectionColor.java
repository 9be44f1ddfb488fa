/*
 * Maps the backgroundNonSelectionColor element, an empty tag whose r, g and b attributes are kept
 * as strings, to and from the XML toolkit's Element form; the tree reader turns the three values
 * into the renderer's unselected background Color.
 */
package com.huawei.iview.templates.tree.xml;

import com.borland.xml.toolkit.Attribute;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.EmptyElement;
import com.borland.xml.toolkit.ErrorList;

/**
* backgroundNonSelectionColor element for the 'TreeInfo' XML document

**/
public class BackgroundNonSelectionColor extends EmptyElement 
{
    /**
     * Each attribute starts with an empty-string value, which unmarshal overwrites with whatever
     * the parsed element carries.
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
    public BackgroundNonSelectionColor()
  {
  }

    public BackgroundNonSelectionColor( boolean set )
    {
      super( set );
    }

    public Element marshal()
    {
      Element _e = super.marshal( );

      // Attributes are written in b, r, g order.
      _e.addAttribute( b.marshal( ) );
      _e.addAttribute( r.marshal( ) );
      _e.addAttribute( g.marshal( ) );

      return _e;
    }

    public static BackgroundNonSelectionColor unmarshal( Element _e )
    {
      // If the inherited unmarshal yields null, the attribute copy is skipped and null is
      // returned.
      BackgroundNonSelectionColor _x = (BackgroundNonSelectionColor)unmarshal( _e, new BackgroundNonSelectionColor() );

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
       // No check is made on the three values, so this always returns null; bad or missing numbers
       // only surface when the reader parses them.
       ErrorList __errorList = new ErrorList();

      return (__errorList.size()==0) ? null : __errorList;
  }
  /** Gets the name of the tag */ 
  public String get_TagName() { return _tagName; }
  public static String _tagName = "backgroundNonSelectionColor";
}
