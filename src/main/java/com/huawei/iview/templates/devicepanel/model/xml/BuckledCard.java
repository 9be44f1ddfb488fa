package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.XmlObject;

/**
 *
 * <p>
 *
 * <pre>
 *
 *
 * 1、类型定义详细&lt;complexType name=&quot;buckledCard&quot;&gt;
 *			&lt;sequence&gt;
 *			&lt;element name=&quot;description&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot; minOccurs=&quot;0&quot;/&gt;
 *			&lt;element name=&quot;type&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot; minOccurs=&quot;1&quot;/&gt;
 *			&lt;element name=&quot;className&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot; minOccurs=&quot;0&quot;/&gt;
 *			&lt;element name=&quot;visibleAllowed&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot; minOccurs=&quot;0&quot;/&gt;
 *			&lt;element name=&quot;icon&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot; minOccurs=&quot;0&quot;/&gt;
 *			&lt;element name=&quot;popupmenuRef&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot; minOccurs=&quot;1&quot;/&gt;
 *			&lt;element name=&quot;childPosition&quot; type=&quot;childPosition&quot; maxOccurs=&quot;unbounded&quot; minOccurs=&quot;0&quot;/&gt;
 *			&lt;/sequence&gt;
 *		&lt;/complexType&gt;
 *
 *
 * 2、元素定义详细&lt;element name=&quot;description&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot; minOccurs=&quot;0&quot;/&gt;
 *			&lt;element name=&quot;type&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot; minOccurs=&quot;1&quot;/&gt;
 *			&lt;element name=&quot;className&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot; minOccurs=&quot;0&quot;/&gt;
 *			&lt;element name=&quot;visibleAllowed&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot; minOccurs=&quot;0&quot;/&gt;
 *			&lt;element name=&quot;icon&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot; minOccurs=&quot;0&quot;/&gt;
 *			&lt;element name=&quot;popupmenuRef&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot; minOccurs=&quot;1&quot;/&gt;
 *			&lt;element name=&quot;childPosition&quot; type=&quot;childPosition&quot; maxOccurs=&quot;unbounded&quot; minOccurs=&quot;0&quot;/&gt;
 *
 *
 * </pre>
 *
 */

public class BuckledCard extends com.borland.xml.toolkit.XmlObject
{
  /**
   * The element name is hyphenated, unlike the schema type name buckledCard; marshal writes this
   * exact string.
   */
  public static java.lang.String _tagName = "buckled-card";

  /**
   *  描述子卡框
   *  数据类型: string
   *
   */
  protected Description _objDescription;

  /**
   *  描述子卡框
   *  数据类型: string
   *
   */
  protected Type _objType;

  /**
   *  类别标识，主要用于对接口板类型进行分类
   *  数据类型: string
   *
   */
  protected ClassName _objClassName;

  /**
   *  子卡框可见句柄
   *  数据类型: string
   *
   */
  protected VisibleAllowed _objVisibleAllowed;

  /**
   *  子卡框引用图片
   *  数据类型: string
   *
   */
  protected Icon _objIcon;

  /**
   *  子卡框引用菜单句柄
   *  数据类型: string
   *
   */
  protected PopupmenuRef _objPopupmenuRef;

  /**
   *  子卡框中单板坐标
   *
   */
  protected java.util.ArrayList _objChildPosition = new java.util.ArrayList();

  /**
   * Default constructor
   */
  public BuckledCard()
  {
  }

  /**
   * See type definition for documentation
   *
   * @return java.lang.String
   *
   */
  public java.lang.String getDescriptionText ()
  {
    return (_objDescription==null)?null:_objDescription.getText();
  }

  /**
   * See type definition for documentation
   *
   * @param newValue The new value to set
   *
   */
  public void setDescriptionText (java.lang.String newValue)
  {
    // A null text removes the description element entirely rather than writing it empty. Otherwise
    // the existing object is reused, so only its text changes.
    if(newValue == null) { _objDescription = null;return; }
    if (_objDescription == null)
    {
      _objDescription = new Description();
    }
    _objDescription.setText(newValue);
    _objDescription._setParent(this);
  }

  /**
   * See type definition for documentation
   *
   * @return com.huawei.iview.templates.devicepanel.model.xml.Description
   *
   */
  public Description getDescription()
  {
    return _objDescription;
  }

  /**
   * See type definition for documentation
   *
   * @param newValue The new value to set
   *
   */
  public void setDescription(Description newValue)
  {
    this._objDescription = newValue;
    if( newValue==null ) return;
    newValue._setParent( this );
  }

  /**
   * See type definition for documentation
   *
   * @return java.lang.String
   *
   */
  public java.lang.String getTypeText ()
  {
    return (_objType==null)?null:_objType.getText();
  }

  /**
   * See type definition for documentation
   *
   * @param newValue The new value to set
   *
   */
  public void setTypeText (java.lang.String newValue)
  {
    if(newValue == null) { _objType = null;return; }
    if (_objType == null)
    {
      _objType = new Type();
    }
    _objType.setText(newValue);
    _objType._setParent(this);
  }

  /**
   * See type definition for documentation
   *
   * @return com.huawei.iview.templates.devicepanel.model.xml.Type
   *
   */
  public Type getType()
  {
    return _objType;
  }

  /**
   * See type definition for documentation
   *
   * @param newValue The new value to set
   *
   */
  public void setType(Type newValue)
  {
    this._objType = newValue;
    if( newValue==null ) return;
    newValue._setParent( this );
  }

  /**
   * See type definition for documentation
   *
   * @return java.lang.String
   *
   */
  public java.lang.String getClassNameText ()
  {
    return (_objClassName==null)?null:_objClassName.getText();
  }

  /**
   * See type definition for documentation
   *
   * @param newValue The new value to set
   *
   */
  public void setClassNameText (java.lang.String newValue)
  {
    if(newValue == null) { _objClassName = null;return; }
    if (_objClassName == null)
    {
      _objClassName = new ClassName();
    }
    _objClassName.setText(newValue);
    _objClassName._setParent(this);
  }

  /**
   * See type definition for documentation
   *
   * @return com.huawei.iview.templates.devicepanel.model.xml.ClassName
   *
   */
  public ClassName getClassName()
  {
    return _objClassName;
  }

  /**
   * See type definition for documentation
   *
   * @param newValue The new value to set
   *
   */
  public void setClassName(ClassName newValue)
  {
    this._objClassName = newValue;
    if( newValue==null ) return;
    newValue._setParent( this );
  }

  /**
   * See type definition for documentation
   *
   * @return java.lang.String
   *
   */
  public java.lang.String getVisibleAllowedText ()
  {
    return (_objVisibleAllowed==null)?null:_objVisibleAllowed.getText();
  }

  /**
   * See type definition for documentation
   *
   * @param newValue The new value to set
   *
   */
  public void setVisibleAllowedText (java.lang.String newValue)
  {
    if(newValue == null) { _objVisibleAllowed = null;return; }
    if (_objVisibleAllowed == null)
    {
      _objVisibleAllowed = new VisibleAllowed();
    }
    _objVisibleAllowed.setText(newValue);
    _objVisibleAllowed._setParent(this);
  }

  /**
   * See type definition for documentation
   *
   * @return com.huawei.iview.templates.devicepanel.model.xml.VisibleAllowed
   *
   */
  public VisibleAllowed getVisibleAllowed()
  {
    return _objVisibleAllowed;
  }

  /**
   * See type definition for documentation
   *
   * @param newValue The new value to set
   *
   */
  public void setVisibleAllowed(VisibleAllowed newValue)
  {
    this._objVisibleAllowed = newValue;
    if( newValue==null ) return;
    newValue._setParent( this );
  }

  /**
   * See type definition for documentation
   *
   * @return java.lang.String
   *
   */
  public java.lang.String getIconText ()
  {
    return (_objIcon==null)?null:_objIcon.getText();
  }

  /**
   * See type definition for documentation
   *
   * @param newValue The new value to set
   *
   */
  public void setIconText (java.lang.String newValue)
  {
    if(newValue == null) { _objIcon = null;return; }
    if (_objIcon == null)
    {
      _objIcon = new Icon();
    }
    _objIcon.setText(newValue);
    _objIcon._setParent(this);
  }

  /**
   * See type definition for documentation
   *
   * @return com.huawei.iview.templates.devicepanel.model.xml.Icon
   *
   */
  public Icon getIcon()
  {
    return _objIcon;
  }

  /**
   * See type definition for documentation
   *
   * @param newValue The new value to set
   *
   */
  public void setIcon(Icon newValue)
  {
    this._objIcon = newValue;
    if( newValue==null ) return;
    newValue._setParent( this );
  }

  /**
   * See type definition for documentation
   *
   * @return java.lang.String
   *
   */
  public java.lang.String getPopupmenuRefText ()
  {
    return (_objPopupmenuRef==null)?null:_objPopupmenuRef.getText();
  }

  /**
   * See type definition for documentation
   *
   * @param newValue The new value to set
   *
   */
  public void setPopupmenuRefText (java.lang.String newValue)
  {
    if(newValue == null) { _objPopupmenuRef = null;return; }
    if (_objPopupmenuRef == null)
    {
      _objPopupmenuRef = new PopupmenuRef();
    }
    _objPopupmenuRef.setText(newValue);
    _objPopupmenuRef._setParent(this);
  }

  /**
   * See type definition for documentation
   *
   * @return com.huawei.iview.templates.devicepanel.model.xml.PopupmenuRef
   *
   */
  public PopupmenuRef getPopupmenuRef()
  {
    return _objPopupmenuRef;
  }

  /**
   * See type definition for documentation
   *
   * @param newValue The new value to set
   *
   */
  public void setPopupmenuRef(PopupmenuRef newValue)
  {
    this._objPopupmenuRef = newValue;
    if( newValue==null ) return;
    newValue._setParent( this );
  }

  /**
   * Return the entries of the ChildPosition holder as an array.
   */
  public ChildPosition []getChildPosition()
  {
    // Returns a new array each call, so changing the array does not alter the list, though the
    // ChildPosition objects are shared.
    return (ChildPosition [])_objChildPosition.toArray(new ChildPosition[0]);
  }

  /**
   * Remove all entries from ChildPosition and replace them with the entries
   * in argument
   *
   * @param newValue The array of ChildPosition objects to put into the
   * ChildPosition holder.
   * This removes all existing ChildPosition objects from the holder
   * and adds the entries in the argument array
   */
  public void setChildPosition(ChildPosition newValue[])
  {
    // A null or empty array clears the existing list in place. A non-empty array replaces the list
    // with a new one, so a view taken earlier from getChildPositionList keeps showing the old
    // entries. Null entries in the array are stored but get no parent link.
    if( newValue==null || newValue.length==0 )
    {
      _objChildPosition.clear();
      return;
    }
    _objChildPosition = new java.util.ArrayList(java.util.Arrays.asList(newValue));
    for(int i = 0; i < newValue.length; i++ )
      if( newValue[i]!=null) newValue[i]._setParent(this);
  }

  /**
   * Retrieve the object located at position index in the ChildPosition holder.
   *
   * @param index The array index of the ChildPosition to look up.
   */
  public ChildPosition getChildPosition(int index)
  {
    // Throws IndexOutOfBoundsException unless 0 <= index < getChildPositionCount().
    return (ChildPosition)_objChildPosition.get(index);
  }

  /**
   * Replace the ChildPosition object at position index in the holder.
   *
   * @param index The array index of the ChildPosition object to replace.
   * @param newValue The new ChildPosition object to be placed into the array
   */
  public void setChildPosition(int index, ChildPosition newValue)
  {
    // Setting null removes the entry, so later entries shift down one place instead of a null
    // being stored.
    if(newValue == null) {removeChildPosition(index);return;}
    _objChildPosition.set(index, newValue);
    newValue._setParent(this);
  }

  /**
   * The current number of ChildPosition modelled by the ChildPosition holder.
   */
  public int getChildPositionCount()
  {
    return _objChildPosition.size();
  }

  /**
   * true if the ChildPosition holder has no objects
   */
  public boolean isNoChildPosition()
  {
    return _objChildPosition.size()==0;
  }

  /**
   * Return an unmodifiableList of ChildPosition objects
   */
  public java.util.List getChildPositionList()
  {
    // This is a read-only view of the live list. It follows later adds and removes, but not a
    // replacement made by setChildPosition with an array.
    return java.util.Collections.unmodifiableList(_objChildPosition);
  }

  /**
   * Add the argument object to the list of ChildPosition objects
   *
   * @param newValue the new ChildPosition object to be added to the list.
   */
  public boolean addChildPosition(ChildPosition newValue)
  {
    // A null value is refused and false is returned; nothing is added.
    if(newValue==null) return false;
    newValue._setParent(this);
    return _objChildPosition.add(newValue);
  }

  /**
   * Add the argument collection of objects to the list of ChildPosition objects;
   * in effect, Add multiple ChildPosition objects.
   *
   * @param newValue the collection of new ChildPosition objects to be added to the list.
   */
  public boolean addChildPosition(java.util.Collection newValue)
  {
    if(newValue==null) return false;
    for( java.util.Iterator iterator = newValue.iterator(); iterator.hasNext(); )
    {
      Object obj = iterator.next();
      // The collection should hold only ChildPosition objects, because getChildPosition, marshal
      // and validate cast each entry. Only XmlObject entries get the parent link, but every entry,
      // null included, is added.
      if(obj!=null && obj instanceof XmlObject) ((XmlObject)obj)._setParent(this);
    }
    return _objChildPosition.addAll(newValue);
  }

  /**
   * Remove the object located at position index in the ChildPosition holder.
   *
   * @param index The array index of the ChildPosition to remove.
   * @return ChildPosition object removed from the list.
   */
  public ChildPosition removeChildPosition(int index)
  {
    return (ChildPosition)_objChildPosition.remove(index);
  }

  /**
   * Remove the first object matching the argument in the ChildPosition holder.
   *
   * @param oldValue The ChildPosition object to be removed from the list.
   * @return true if the list contains the object.
   */
  public boolean removeChildPosition(ChildPosition oldValue)
  {
    // Matches by equals and removes only the first match.
    return _objChildPosition.remove(oldValue);
  }

  /**
   * Remove all the ChildPosition objects in the list.
   */
  public void clearChildPositionList()
  {
    _objChildPosition.clear();
  }

  /**
   * Children are written in schema order, with childPosition entries last and in list order.
   * Absent single children and null list entries are left out. Each child's own comments precede
   * it.
   */
  public com.borland.xml.toolkit.Element marshal()
  {
    com.borland.xml.toolkit.Element e = new com.borland.xml.toolkit.Element(get_TagName());

    if (_objDescription != null)
    	{
    	e.addComment( _objDescription._marshalCommentList() );
    	e.addContent( _objDescription.marshal() );

    	}

    if (_objType != null)
    	{
    	e.addComment( _objType._marshalCommentList() );
    	e.addContent( _objType.marshal() );

    	}

    if (_objClassName != null)
    	{
    	e.addComment( _objClassName._marshalCommentList() );
    	e.addContent( _objClassName.marshal() );

    	}

    if (_objVisibleAllowed != null)
    	{
    	e.addComment( _objVisibleAllowed._marshalCommentList() );
    	e.addContent( _objVisibleAllowed.marshal() );

    	}

    if (_objIcon != null)
    	{
    	e.addComment( _objIcon._marshalCommentList() );
    	e.addContent( _objIcon.marshal() );

    	}

    if (_objPopupmenuRef != null)
    	{
    	e.addComment( _objPopupmenuRef._marshalCommentList() );
    	e.addContent( _objPopupmenuRef.marshal() );

    	}

    for( java.util.Iterator iterator = _objChildPosition.iterator(); iterator.hasNext(); )
    {
      ChildPosition obj = (ChildPosition)iterator.next();
      if(obj != null)
      {
      	e.addComment( obj._marshalCommentList() );
    	e.addContent( obj.marshal());
      }

    }
    e.addComment( _marshalBottomCommentList() );
    return e;
  }

  public static com.huawei.iview.templates.devicepanel.model.xml.BuckledCard unmarshal(com.borland.xml.toolkit.Element elem)
  {
  	if( elem == null ) return null;
  	java.util.ArrayList theComments = null;
  	com.huawei.iview.templates.devicepanel.model.xml.BuckledCard o = new com.huawei.iview.templates.devicepanel.model.xml.BuckledCard();
  	// Comments met since the last element are passed to the next element whose tag matches. Text
  	// and other non-element nodes are skipped without resetting them.
  	java.util.Iterator iter = elem.getChildObjects().iterator();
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
  		if( tagName.equals( com.huawei.iview.templates.devicepanel.model.xml.Description._tagName ) )
  		{
  			com.huawei.iview.templates.devicepanel.model.xml.Description newObj = com.huawei.iview.templates.devicepanel.model.xml.Description.unmarshal(child);
  			o.setDescription( newObj );
  			newObj._unmarshalCommentList(theComments);

  		}
  		if( tagName.equals( com.huawei.iview.templates.devicepanel.model.xml.Type._tagName ) )
  		{
  			com.huawei.iview.templates.devicepanel.model.xml.Type newObj = com.huawei.iview.templates.devicepanel.model.xml.Type.unmarshal(child);
  			o.setType( newObj );
  			newObj._unmarshalCommentList(theComments);

  		}
  		if( tagName.equals( com.huawei.iview.templates.devicepanel.model.xml.ClassName._tagName ) )
  		{
  			com.huawei.iview.templates.devicepanel.model.xml.ClassName newObj = com.huawei.iview.templates.devicepanel.model.xml.ClassName.unmarshal(child);
  			o.setClassName( newObj );
  			newObj._unmarshalCommentList(theComments);

  		}
  		if( tagName.equals( com.huawei.iview.templates.devicepanel.model.xml.VisibleAllowed._tagName ) )
  		{
  			com.huawei.iview.templates.devicepanel.model.xml.VisibleAllowed newObj = com.huawei.iview.templates.devicepanel.model.xml.VisibleAllowed.unmarshal(child);
  			o.setVisibleAllowed( newObj );
  			newObj._unmarshalCommentList(theComments);

  		}
  		if( tagName.equals( com.huawei.iview.templates.devicepanel.model.xml.Icon._tagName ) )
  		{
  			com.huawei.iview.templates.devicepanel.model.xml.Icon newObj = com.huawei.iview.templates.devicepanel.model.xml.Icon.unmarshal(child);
  			o.setIcon( newObj );
  			newObj._unmarshalCommentList(theComments);

  		}
  		if( tagName.equals( com.huawei.iview.templates.devicepanel.model.xml.PopupmenuRef._tagName ) )
  		{
  			com.huawei.iview.templates.devicepanel.model.xml.PopupmenuRef newObj = com.huawei.iview.templates.devicepanel.model.xml.PopupmenuRef.unmarshal(child);
  			o.setPopupmenuRef( newObj );
  			newObj._unmarshalCommentList(theComments);

  		}
  		// Unlike the single-valued tags, where a repeat replaces the earlier value, every
  		// childPosition element is appended in document order.
  		if( tagName.equals( com.huawei.iview.templates.devicepanel.model.xml.ChildPosition._tagName ) )
  		{
  			com.huawei.iview.templates.devicepanel.model.xml.ChildPosition newObj = com.huawei.iview.templates.devicepanel.model.xml.ChildPosition.unmarshal(child);
  			o.addChildPosition( newObj );
  			newObj._unmarshalCommentList(theComments);

  		}
  		// The comment buffer is reset after every element, known or not, so comments ahead of an
  		// unrecognised tag are not carried on to the next one.
  		theComments = null;
  	}
  	// Comments after the last element become the bottom comments, which marshal writes at the end.
  	o._unmarshalBottomCommentList(theComments);
    return o;
  }

  /**
   * Only type and popupmenuRef are required (minOccurs 1), so an absent optional child adds no
   * error. With partialValidation the first error ends the check, including one found inside the
   * childPosition list. Otherwise all errors are collected, and null is returned when there are
   * none.
   */
  public com.borland.xml.toolkit.ErrorList validate(boolean partialValidation)
  {
  	com.borland.xml.toolkit.ErrorList errors = new com.borland.xml.toolkit.ErrorList();
  	if (_objDescription != null)
  		errors.add(_objDescription.validate(partialValidation));
  	if( partialValidation && errors.size() > 0) return errors;

  	if (_objType != null)
  		errors.add(_objType.validate(partialValidation));
  	else {
  		// The Class is looked up once and kept in typeClass for later errors.
  		errors.add(new ElementError(this,typeClass == null ? (typeClass = loadClass("com.huawei.iview.templates.devicepanel.model.xml.Type")) : typeClass));
  	}
  	if( partialValidation && errors.size() > 0) return errors;

  	if (_objClassName != null)
  		errors.add(_objClassName.validate(partialValidation));
  	if( partialValidation && errors.size() > 0) return errors;

  	if (_objVisibleAllowed != null)
  		errors.add(_objVisibleAllowed.validate(partialValidation));
  	if( partialValidation && errors.size() > 0) return errors;

  	if (_objIcon != null)
  		errors.add(_objIcon.validate(partialValidation));
  	if( partialValidation && errors.size() > 0) return errors;

  	if (_objPopupmenuRef != null)
  		errors.add(_objPopupmenuRef.validate(partialValidation));
  	else {
  		errors.add(new ElementError(this,popupmenuRefClass == null ? (popupmenuRefClass = loadClass("com.huawei.iview.templates.devicepanel.model.xml.PopupmenuRef")) : popupmenuRefClass));
  	}
  	if( partialValidation && errors.size() > 0) return errors;

  	for( java.util.Iterator iterator = _objChildPosition.iterator(); iterator.hasNext(); )
  	{
  	  ChildPosition obj = (ChildPosition)iterator.next();
  	  if( obj != null)
  	  {
  	  	// Entries are validated in list order; null entries are skipped.
  	  	errors.add(obj.validate(partialValidation));
  	  	if( partialValidation && errors.size() > 0) return errors;
  	  }
  	}
  	return (errors.size() == 0) ? null : errors;
  }

  public java.util.List _getChildren()
  {
    java.util.List list = new java.util.ArrayList();
    if (_objDescription != null) list.add(_objDescription);
    if (_objType != null) list.add(_objType);
    if (_objClassName != null) list.add(_objClassName);
    if (_objVisibleAllowed != null) list.add(_objVisibleAllowed);
    if (_objIcon != null) list.add(_objIcon);
    if (_objPopupmenuRef != null) list.add(_objPopupmenuRef);
    // The whole childPosition list is added as one entry rather than its elements, and only when
    // it is not empty.
    if(_objChildPosition != null && _objChildPosition.size() > 0) list.add(_objChildPosition);
    return list;
  }

  public java.lang.String get_TagName()
  {
    return _tagName;
  }

  static Class popupmenuRefClass;

  static Class typeClass;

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
