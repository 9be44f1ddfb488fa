/*
 * Represents the CellEditorStyle element: three required font attributes kept as strings plus an
 * optional borderSelectionColor child. unmarshal copies the attributes, walks the child objects,
 * holds on to XML comments so they can be reattached, and builds the child through
 * BorderSelectionColor.unmarshal; marshal reverses this. validate reports an error when the border
 * colour child is missing.
 */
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
* CellEditorStyle element for the 'TreeInfo' XML document

**/
public class CellEditorStyle extends XmlObject 
{
    public Attribute fontSize = new Attribute("fontSize","CDATA","REQUIRED","");

    public Attribute fontName = new Attribute("fontName","CDATA","REQUIRED","");

    public Attribute fontStyle = new Attribute("fontStyle","CDATA","REQUIRED","");

    public String getFontName() {return fontName.getValue(); }
    public void setFontName(String _arg) { fontName.setValue( _arg ); }
    public String getFontSize() {return fontSize.getValue(); }
    public void setFontSize(String _arg) { fontSize.setValue( _arg ); }
    public String getFontStyle() {return fontStyle.getValue(); }
    public void setFontStyle(String _arg) { fontStyle.setValue( _arg ); }
    /**
     * Null until a borderSelectionColor child is unmarshalled or set; marshal, validate and
     * _getChildren all test it for null.
     */
    protected BorderSelectionColor _objBorderSelectionColor;

  public BorderSelectionColor getBorderSelectionColor( ) { return _objBorderSelectionColor; }
  /**
   * Setting null clears the child without touching a parent link; a non-null child is linked back
   * to this element.
   */
  public void setBorderSelectionColor( BorderSelectionColor _arg ) {
    _objBorderSelectionColor = _arg;
    if( _arg == null ) return;
    _arg._setParent( this );
  }
  public CellEditorStyle()
  {
  }


    public Element marshal()
    {
      // Attributes are written first, then the child preceded by its own comments, then any
      // trailing comments of this element.
      Element _e = new Element( get_TagName() );

      _e.addAttribute( fontName.marshal( ) );
      _e.addAttribute( fontSize.marshal( ) );
      _e.addAttribute( fontStyle.marshal( ) );

        if( _objBorderSelectionColor != null )
        {
          _e.addComment( _objBorderSelectionColor._marshalCommentList() );
          _e.addContent( _objBorderSelectionColor.marshal());
        }
        _e.addComment( _marshalBottomCommentList() );
        return _e;
    }

    /**
     * Comments are buffered until the next element child: for a matching borderSelectionColor they
     * go to that child, and the buffer is cleared after every element child, matching or not.
     * Comments after the last element become this element's bottom comments.
     */
    public static CellEditorStyle unmarshal( Element _e )
    {
        ArrayList __comments = null;

      if( _e == null )
          return null;

      CellEditorStyle _x = new CellEditorStyle();

        _x.fontName.setValue( _e.getAttribute("fontName"));
        _x.fontSize.setValue( _e.getAttribute("fontSize"));
        _x.fontStyle.setValue( _e.getAttribute("fontStyle"));


        Iterator __itor = _e.getChildObjects().iterator();
        while( __itor.hasNext() )
        {
            Object _o = __itor.next();
            if( _o instanceof Comment )
            {
                if( __comments == null )
                    __comments = new ArrayList(2);

                __comments.add( _o );
                continue;
            }


            // Text and other non-element children are skipped without clearing the comment buffer.
            if( !( _o instanceof Element ) )
                continue;

            Element _e1 = (Element)_o;

            {
                // Children are matched by tag name; if several borderSelectionColor elements
                // appear, the last one replaces the earlier ones.
                if(_e1.getName().equals(BorderSelectionColor._tagName))
                {
                    BorderSelectionColor _newElement = BorderSelectionColor.unmarshal( _e1 );
                    _x.setBorderSelectionColor( _newElement );
                    _newElement._unmarshalCommentList( __comments );
                }

            }
            __comments = null;
        }
        _x._unmarshalBottomCommentList( __comments );

      return _x;
    }

  /**
    Checks the validity; reports an error if the border selection color
    element is missing. Returns null when there are no errors.
  */
  public ErrorList validate( boolean checkUndefined )
  {
       ErrorList __errorList = new ErrorList();

      // A missing border colour adds an ElementError naming the BorderSelectionColor class, so an
      // editor style without that child never validates cleanly.
      if( _objBorderSelectionColor != null )
        __errorList.add(_objBorderSelectionColor.validate(checkUndefined));
      else
          __errorList.add(new ElementError( this, (borderSelectionColorClass == null) ? (borderSelectionColorClass = lookupClass( "com.huawei.iview.templates.tree.xml.BorderSelectionColor")): borderSelectionColorClass ));

      if( checkUndefined && __errorList.size() > 0 )
          return __errorList;


      return (__errorList.size()==0) ? null : __errorList;
  }

    /**
     * Returns at most one child, the border colour, when it is present.
     */
    public List _getChildren()
    {
        List __l = new ArrayList();

        if( _objBorderSelectionColor != null )
            __l.add( _objBorderSelectionColor );

        return __l;
    }

  /** Gets the name of the tag */ 
  public String get_TagName() { return _tagName; }
  public static String _tagName = "CellEditorStyle";
  /**
   * Cache for the lookup below, filled on the first validation that finds the child missing.
   */
  static Class borderSelectionColorClass;

    /**
     * A ClassNotFoundException is turned into NoClassDefFoundError, so a missing class fails
     * validation with an Error rather than a checked exception.
     */
    static Class lookupClass( String name ) {
        try {
            return Class.forName( name );
        } catch( ClassNotFoundException cx ) {
            throw new NoClassDefFoundError( cx.getMessage() );
        } // end of try-catch
    }

}
