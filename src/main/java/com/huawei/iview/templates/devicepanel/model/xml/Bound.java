package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.ElementError;

/**
 *
 * <p>
 *
 * <pre>
 *
 * 1、类型定义详细&lt;complexType name=&quot;bound&quot;&gt;
 *			&lt;sequence&gt;
 *			&lt;element name=&quot;x&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot;/&gt;
 *			&lt;element name=&quot;y&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot;/&gt;
 *			&lt;element name=&quot;w&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot;/&gt;
 *			&lt;element name=&quot;h&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot;/&gt;
 *			&lt;/sequence&gt;
 *		&lt;/complexType&gt;
 *
 *
 *
 *
 * </pre>
 *
 */

public class Bound extends com.borland.xml.toolkit.XmlObject
{
  /**
   * The element name that marshal writes through get_TagName.
   */
  public static java.lang.String _tagName = "bound";

  /**
   *  告警元素坐标信息X坐标
   *  数据类型: string
   *
   */
  protected X _objX;

  /**
   *  告警元素坐标信息Y坐标
   *  数据类型: string
   *
   */
  protected Y _objY;

  /**
   *  告警元素坐标信息宽度
   *  数据类型: string
   *
   */
  protected W _objW;

  /**
   *  告警元素坐标信息长度
   *  数据类型: string
   *
   */
  protected H _objH;

  /**
   * Default constructor
   */
  public Bound()
  {
  }

  /**
   * See type definition for documentation
   *
   * @return java.lang.String
   *
   */
  public java.lang.String getXText ()
  {
    return (_objX==null)?null:_objX.getText();
  }

  /**
   * See type definition for documentation
   *
   * @param newValue The new value to set
   *
   */
  public void setXText (java.lang.String newValue)
  {
    // A null text removes the x element entirely rather than writing it empty. Otherwise the
    // existing X is reused, so only its text changes, and the parent link is set again each time.
    if(newValue == null) { _objX = null;return; }
    if (_objX == null)
    {
      _objX = new X();
    }
    _objX.setText(newValue);
    _objX._setParent(this);
  }

  /**
   * See type definition for documentation
   *
   * @return com.huawei.iview.templates.devicepanel.model.xml.X
   *
   */
  public X getX()
  {
    return _objX;
  }

  /**
   * See type definition for documentation
   *
   * @param newValue The new value to set
   *
   */
  public void setX(X newValue)
  {
    // Replaces x outright; null clears it, and the parent link is set only for a non-null value.
    this._objX = newValue;
    if( newValue==null ) return;
    newValue._setParent( this );
  }

  /**
   * See type definition for documentation
   *
   * @return java.lang.String
   *
   */
  public java.lang.String getYText ()
  {
    return (_objY==null)?null:_objY.getText();
  }

  /**
   * See type definition for documentation
   *
   * @param newValue The new value to set
   *
   */
  public void setYText (java.lang.String newValue)
  {
    if(newValue == null) { _objY = null;return; }
    if (_objY == null)
    {
      _objY = new Y();
    }
    _objY.setText(newValue);
    _objY._setParent(this);
  }

  /**
   * See type definition for documentation
   *
   * @return com.huawei.iview.templates.devicepanel.model.xml.Y
   *
   */
  public Y getY()
  {
    return _objY;
  }

  /**
   * See type definition for documentation
   *
   * @param newValue The new value to set
   *
   */
  public void setY(Y newValue)
  {
    this._objY = newValue;
    if( newValue==null ) return;
    newValue._setParent( this );
  }

  /**
   * See type definition for documentation
   *
   * @return java.lang.String
   *
   */
  public java.lang.String getWText ()
  {
    return (_objW==null)?null:_objW.getText();
  }

  /**
   * See type definition for documentation
   *
   * @param newValue The new value to set
   *
   */
  public void setWText (java.lang.String newValue)
  {
    if(newValue == null) { _objW = null;return; }
    if (_objW == null)
    {
      _objW = new W();
    }
    _objW.setText(newValue);
    _objW._setParent(this);
  }

  /**
   * See type definition for documentation
   *
   * @return com.huawei.iview.templates.devicepanel.model.xml.W
   *
   */
  public W getW()
  {
    return _objW;
  }

  /**
   * See type definition for documentation
   *
   * @param newValue The new value to set
   *
   */
  public void setW(W newValue)
  {
    this._objW = newValue;
    if( newValue==null ) return;
    newValue._setParent( this );
  }

  /**
   * See type definition for documentation
   *
   * @return java.lang.String
   *
   */
  public java.lang.String getHText ()
  {
    return (_objH==null)?null:_objH.getText();
  }

  /**
   * See type definition for documentation
   *
   * @param newValue The new value to set
   *
   */
  public void setHText (java.lang.String newValue)
  {
    if(newValue == null) { _objH = null;return; }
    if (_objH == null)
    {
      _objH = new H();
    }
    _objH.setText(newValue);
    _objH._setParent(this);
  }

  /**
   * See type definition for documentation
   *
   * @return com.huawei.iview.templates.devicepanel.model.xml.H
   *
   */
  public H getH()
  {
    return _objH;
  }

  /**
   * See type definition for documentation
   *
   * @param newValue The new value to set
   *
   */
  public void setH(H newValue)
  {
    this._objH = newValue;
    if( newValue==null ) return;
    newValue._setParent( this );
  }

  /**
   * Children are written in schema order x, y, w, h. Absent ones are left out rather than written
   * empty, so the output can lack children that validate reports as required. Each child's own
   * comments go just before it, and this object's bottom comments close the element.
   */
  public com.borland.xml.toolkit.Element marshal()
  {
    com.borland.xml.toolkit.Element e = new com.borland.xml.toolkit.Element(get_TagName());

    if (_objX != null)
    	{
    	e.addComment( _objX._marshalCommentList() );
    	e.addContent( _objX.marshal() );

    	}

    if (_objY != null)
    	{
    	e.addComment( _objY._marshalCommentList() );
    	e.addContent( _objY.marshal() );

    	}

    if (_objW != null)
    	{
    	e.addComment( _objW._marshalCommentList() );
    	e.addContent( _objW.marshal() );

    	}

    if (_objH != null)
    	{
    	e.addComment( _objH._marshalCommentList() );
    	e.addContent( _objH.marshal() );

    	}
    	e.addComment( _marshalBottomCommentList() );
    return e;
  }

  public static com.huawei.iview.templates.devicepanel.model.xml.Bound unmarshal(com.borland.xml.toolkit.Element elem)
  {
  	// A null element gives a null result.
  	if( elem == null ) return null;
  	java.util.ArrayList theComments = null;
  	com.huawei.iview.templates.devicepanel.model.xml.Bound o = new com.huawei.iview.templates.devicepanel.model.xml.Bound();
  	java.util.Iterator iter = elem.getChildObjects().iterator();
  	// Comments gathered since the last element are handed to the next element whose tag matches.
  	// Text and other non-element nodes are skipped without resetting the gathered comments.
  	while( iter.hasNext() )
  	{
  		Object obj = iter.next();
  		if( obj instanceof com.borland.xml.toolkit.Comment )
  		{
  			if( theComments == null )
  				theComments = new java.util.ArrayList(2);
  			theComments.add(obj);
  			continue;
  		}
  		if( !(obj instanceof com.borland.xml.toolkit.Element) ) continue;
  		com.borland.xml.toolkit.Element child = (com.borland.xml.toolkit.Element)obj;
  		java.lang.String tagName = child.getName();
  		// Tags are compared exactly. A repeated x replaces the earlier one, and unrecognised tags
  		// are ignored.
  		if( tagName.equals( com.huawei.iview.templates.devicepanel.model.xml.X._tagName ) )
  		{
  			com.huawei.iview.templates.devicepanel.model.xml.X newObj = com.huawei.iview.templates.devicepanel.model.xml.X.unmarshal(child);
  			o.setX( newObj );
  			newObj._unmarshalCommentList(theComments);

  		}
  		if( tagName.equals( com.huawei.iview.templates.devicepanel.model.xml.Y._tagName ) )
  		{
  			com.huawei.iview.templates.devicepanel.model.xml.Y newObj = com.huawei.iview.templates.devicepanel.model.xml.Y.unmarshal(child);
  			o.setY( newObj );
  			newObj._unmarshalCommentList(theComments);

  		}
  		if( tagName.equals( com.huawei.iview.templates.devicepanel.model.xml.W._tagName ) )
  		{
  			com.huawei.iview.templates.devicepanel.model.xml.W newObj = com.huawei.iview.templates.devicepanel.model.xml.W.unmarshal(child);
  			o.setW( newObj );
  			newObj._unmarshalCommentList(theComments);

  		}
  		if( tagName.equals( com.huawei.iview.templates.devicepanel.model.xml.H._tagName ) )
  		{
  			com.huawei.iview.templates.devicepanel.model.xml.H newObj = com.huawei.iview.templates.devicepanel.model.xml.H.unmarshal(child);
  			o.setH( newObj );
  			newObj._unmarshalCommentList(theComments);

  		}
  		// Reset after every element, known or not, so comments ahead of an unrecognised tag are
  		// not carried on to the next one.
  		theComments = null;
  	}
  	// Comments after the last element become the bottom comments written at the end by marshal.
  	o._unmarshalBottomCommentList(theComments);
    return o;
  }

  /**
   * All four children are required. With partialValidation the first error ends the check;
   * otherwise every missing or invalid child is collected. Returns null, not an empty list, when
   * nothing is wrong.
   */
  public com.borland.xml.toolkit.ErrorList validate(boolean partialValidation)
  {
  	com.borland.xml.toolkit.ErrorList errors = new com.borland.xml.toolkit.ErrorList();
  	if (_objX != null)
  		errors.add(_objX.validate(partialValidation));
  	else {
  		// The Class is looked up once and kept in xClass for later errors.
  		errors.add(new ElementError(this,xClass == null ? (xClass = loadClass("com.huawei.iview.templates.devicepanel.model.xml.X")) : xClass));
  	}
  	if( partialValidation && errors.size() > 0) return errors;

  	if (_objY != null)
  		errors.add(_objY.validate(partialValidation));
  	else {
  		errors.add(new ElementError(this,yClass == null ? (yClass = loadClass("com.huawei.iview.templates.devicepanel.model.xml.Y")) : yClass));
  	}
  	if( partialValidation && errors.size() > 0) return errors;

  	if (_objW != null)
  		errors.add(_objW.validate(partialValidation));
  	else {
  		errors.add(new ElementError(this,wClass == null ? (wClass = loadClass("com.huawei.iview.templates.devicepanel.model.xml.W")) : wClass));
  	}
  	if( partialValidation && errors.size() > 0) return errors;

  	if (_objH != null)
  		errors.add(_objH.validate(partialValidation));
  	else {
  		errors.add(new ElementError(this,hClass == null ? (hClass = loadClass("com.huawei.iview.templates.devicepanel.model.xml.H")) : hClass));
  	}
  	if( partialValidation && errors.size() > 0) return errors;

  	return (errors.size() == 0) ? null : errors;
  }

  /**
   * Only children that are present are listed, in schema order.
   */
  public java.util.List _getChildren()
  {
    java.util.List list = new java.util.ArrayList();
    if (_objX != null) list.add(_objX);
    if (_objY != null) list.add(_objY);
    if (_objW != null) list.add(_objW);
    if (_objH != null) list.add(_objH);
    return list;
  }

  public java.lang.String get_TagName()
  {
    return _tagName;
  }

  static Class hClass;

  static Class wClass;

  static Class xClass;

  static Class yClass;

  /**
   * A missing class becomes NoClassDefFoundError, an unchecked error, so validate declares no
   * checked exception.
   */
  static Class loadClass( String s )
  {
    try { return Class.forName(s); }
    catch( ClassNotFoundException e) { throw new NoClassDefFoundError( e.getMessage() ); }
  }
}
