/*
 * Maps the borderSelectionColor element, an empty tag with r, g and b string attributes, to and
 * from the XML toolkit's Element form; both the cell renderer and the cell editor styles carry
 * one, and the reader converts it into a border Color.
 */
package com.huawei.iview.templates.tree.xml;

import com.borland.xml.toolkit.Attribute;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.EmptyElement;
import com.borland.xml.toolkit.ErrorList;

/**
* borderSelectionColor element for the 'TreeInfo' XML document

**/
public class BorderSelectionColor extends EmptyElement 
{
    /**
     * Values start as empty strings and are replaced by unmarshal with the parsed attribute text.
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
    public BorderSelectionColor()
  {
  }

    public BorderSelectionColor( boolean set )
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

    public static BorderSelectionColor unmarshal( Element _e )
    {
      // A null result from the inherited unmarshal is returned at once, without reading any
      // attributes.
      BorderSelectionColor _x = (BorderSelectionColor)unmarshal( _e, new BorderSelectionColor() );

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

       // Nothing is added to the list, so this always returns null; the parent CellEditorStyle is
       // what reports a missing border colour.
       ErrorList __errorList = new ErrorList();

      return (__errorList.size()==0) ? null : __errorList;
  }
  /** Gets the name of the tag */ 
  public String get_TagName() { return _tagName; }
  public static String _tagName = "borderSelectionColor";
}
