/*
 * Holds the eight text children of one frame-info element, each in its own field, and converts
 * them to and from an XML element tree. Each child can be set from text, which creates or reuses
 * the child object, or set as an object, and either way a non-null child gets this FrameInfo as
 * parent. unmarshal accepts children in any order and keeps the last one when a tag repeats, while
 * marshal always writes them in one fixed order. validate requires frame-name, has-temperature,
 * has-back and has-fan and treats the other four as optional.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FrameInfo extends XmlObject
{
	/**
	 * Name of the XML tag associated with this XmlObject.
	 */
	public static String _tagName = "frame-info";

	/**
	 * Each field is null while its element is absent; marshal, validate and _getChildren all test
	 * for null before using it.
	 */
	protected FrameName _objFrameName;

	protected HasTemperature _objHasTemperature;

	protected HasBack _objHasBack;

	protected HasFan _objHasFan;

	protected HasEmulate _objHasEmulate;

	protected ShowFrameType _objShowFrameType;

	protected StartSlotNo _objStartSlotNo;

	protected IsHorizontal _objIsHorizontal;

	public FrameInfo()
	{
	}

	public String getFrameNameText()
	{
		return (_objFrameName == null) ? null : _objFrameName.getText();
	}

	/**
	 * A null text removes the element altogether; otherwise an existing FrameName is reused and
	 * only its text is replaced. The other seven text setters follow the same pattern.
	 */
	public void setFrameNameText(String text)
	{
		if (text == null)
		{
			_objFrameName = null;
			return;
		} else
		{
			if (_objFrameName == null)
			{
				// Created only on the first non-null text, so a later call updates this same
				// object.
				_objFrameName = new FrameName();
			}
			_objFrameName.setText(text);
			_objFrameName._setParent(this);
		}
	}

	public FrameName getFrameName()
	{
		return _objFrameName;
	}

	/**
	 * Stores the object as given, null included, and reparents only a non-null one; getFrameName
	 * returns this same instance.
	 */
	public void setFrameName(FrameName obj)
	{
		_objFrameName = obj;
		if (obj == null)
		{
			return;
		}

		obj._setParent(this);
	}

	public String getHasTemperatureText()
	{
		return (_objHasTemperature == null) ? null : _objHasTemperature.getText();
	}

	/**
	 * As with frame-name, null clears has-temperature, which makes validate report it as missing.
	 */
	public void setHasTemperatureText(String text)
	{
		if (text == null)
		{
			_objHasTemperature = null;
			return;
		} else
		{
			if (_objHasTemperature == null)
			{
				_objHasTemperature = new HasTemperature();
			}
			_objHasTemperature.setText(text);
			_objHasTemperature._setParent(this);
		}
	}

	public HasTemperature getHasTemperature()
	{
		return _objHasTemperature;
	}

	public void setHasTemperature(HasTemperature obj)
	{
		_objHasTemperature = obj;
		if (obj == null)
		{
			return;
		}

		obj._setParent(this);
	}

	public String getHasBackText()
	{
		return (_objHasBack == null) ? null : _objHasBack.getText();
	}

	public void setHasBackText(String text)
	{
		if (text == null)
		{
			_objHasBack = null;
			return;
		} else
		{
			if (_objHasBack == null)
			{
				_objHasBack = new HasBack();
			}
			_objHasBack.setText(text);
			_objHasBack._setParent(this);
		}
	}

	public HasBack getHasBack()
	{
		return _objHasBack;
	}

	public void setHasBack(HasBack obj)
	{
		_objHasBack = obj;
		if (obj == null)
		{
			return;
		}

		obj._setParent(this);
	}

	public String getHasFanText()
	{
		return (_objHasFan == null) ? null : _objHasFan.getText();
	}

	public void setHasFanText(String text)
	{
		if (text == null)
		{
			_objHasFan = null;
			return;
		} else
		{
			if (_objHasFan == null)
			{
				_objHasFan = new HasFan();
			}
			_objHasFan.setText(text);
			_objHasFan._setParent(this);
		}
	}

	public HasFan getHasFan()
	{
		return _objHasFan;
	}

	public void setHasFan(HasFan obj)
	{
		_objHasFan = obj;
		if (obj == null)
		{
			return;
		}

		obj._setParent(this);
	}

	public String getHasEmulateText()
	{
		return (_objHasEmulate == null) ? null : _objHasEmulate.getText();
	}

	/**
	 * has-emulate is optional, so clearing it with null leaves validation unaffected.
	 */
	public void setHasEmulateText(String text)
	{
		if (text == null)
		{
			_objHasEmulate = null;
			return;
		} else
		{
			if (_objHasEmulate == null)
			{
				_objHasEmulate = new HasEmulate();
			}
			_objHasEmulate.setText(text);
			_objHasEmulate._setParent(this);
		}
	}

	public HasEmulate getHasEmulate()
	{
		return _objHasEmulate;
	}

	public void setHasEmulate(HasEmulate obj)
	{
		_objHasEmulate = obj;
		if (obj == null)
		{
			return;
		}

		obj._setParent(this);
	}

	public String getShowFrameTypeText()
	{
		return (_objShowFrameType == null) ? null : _objShowFrameType.getText();
	}

	public void setShowFrameTypeText(String text)
	{
		if (text == null)
		{
			_objShowFrameType = null;
			return;
		} else
		{
			if (_objShowFrameType == null)
			{
				_objShowFrameType = new ShowFrameType();
			}
			_objShowFrameType.setText(text);
			_objShowFrameType._setParent(this);
		}
	}

	public ShowFrameType getShowFrameType()
	{
		return _objShowFrameType;
	}

	public void setShowFrameType(ShowFrameType obj)
	{
		_objShowFrameType = obj;
		if (obj == null)
		{
			return;
		}

		obj._setParent(this);
	}

	public String getStartSlotNoText()
	{
		return (_objStartSlotNo == null) ? null : _objStartSlotNo.getText();
	}

	public void setStartSlotNoText(String text)
	{
		if (text == null)
		{
			_objStartSlotNo = null;
			return;
		} else
		{
			if (_objStartSlotNo == null)
			{
				_objStartSlotNo = new StartSlotNo();
			}
			_objStartSlotNo.setText(text);
			_objStartSlotNo._setParent(this);
		}
	}

	public StartSlotNo getStartSlotNo()
	{
		return _objStartSlotNo;
	}

	public void setStartSlotNo(StartSlotNo obj)
	{
		_objStartSlotNo = obj;
		if (obj == null)
		{
			return;
		}

		obj._setParent(this);
	}

	public String getIsHorizontalText()
	{
		return (_objIsHorizontal == null) ? null : _objIsHorizontal.getText();
	}

	/**
	 * Null drops is-horizontal from both marshal output and _getChildren.
	 */
	public void setIsHorizontalText(String text)
	{
		if (text == null)
		{
			_objIsHorizontal = null;
			return;
		} else
		{
			if (_objIsHorizontal == null)
			{
				_objIsHorizontal = new IsHorizontal();
			}
			_objIsHorizontal.setText(text);
			_objIsHorizontal._setParent(this);
		}
	}

	public IsHorizontal getIsHorizontal()
	{
		return _objIsHorizontal;
	}

	public void setIsHorizontal(IsHorizontal obj)
	{
		_objIsHorizontal = obj;
		if (obj == null)
		{
			return;
		}

		obj._setParent(this);
	}

	public Element marshal()
	{
		Element elem = new Element(this.get_TagName());

		// Children are written in a fixed order whatever order they were read in, each preceded by
		// its own leading comments, and absent children are skipped.
		if (_objFrameName != null)
		{
			elem.addComment(_objFrameName._marshalCommentList());
			elem.addContent(_objFrameName.marshal());
		}

		if (_objHasTemperature != null)
		{
			elem.addComment(_objHasTemperature._marshalCommentList());
			elem.addContent(_objHasTemperature.marshal());
		}

		if (_objHasBack != null)
		{
			elem.addComment(_objHasBack._marshalCommentList());
			elem.addContent(_objHasBack.marshal());
		}

		if (_objHasFan != null)
		{
			elem.addComment(_objHasFan._marshalCommentList());
			elem.addContent(_objHasFan.marshal());
		}

		if (_objHasEmulate != null)
		{
			elem.addComment(_objHasEmulate._marshalCommentList());
			elem.addContent(_objHasEmulate.marshal());
		}

		if (_objShowFrameType != null)
		{
			elem.addComment(_objShowFrameType._marshalCommentList());
			elem.addContent(_objShowFrameType.marshal());
		}

		if (_objStartSlotNo != null)
		{
			elem.addComment(_objStartSlotNo._marshalCommentList());
			elem.addContent(_objStartSlotNo.marshal());
		}

		if (_objIsHorizontal != null)
		{
			elem.addComment(_objIsHorizontal._marshalCommentList());
			elem.addContent(_objIsHorizontal.marshal());
		}

		// Comments that came after the last child are written at the end of the element.
		elem.addComment(_marshalBottomCommentList());
		return elem;
	}

	public static FrameInfo unmarshal(Element elem)
	{
		if (elem == null)
		{
			return null;
		}

		FrameInfo __objFrameInfo = new FrameInfo();

		// Comments gather until the next element and are then attached to the child built from it;
		// for <!--x--><has-fan>1</has-fan>, x becomes the HasFan's comment list.
		ArrayList __comments = null;
		Iterator __iter = elem.getChildObjects().iterator();
		while (__iter.hasNext())
		{
			Object __obj = __iter.next();
			if (__obj instanceof Comment)
			{
				if (__comments == null)
				{
					__comments = new ArrayList(2);
				}
				__comments.add(__obj);
			} else if (__obj instanceof Element)
			{
				Element __e = (Element) __obj;
				String __name = __e.getName();
				// The tag name is compared with each child class's _tagName in turn. A second
				// frame-name replaces the first through setFrameName, so the last one read wins.
				if (__name.equals(FrameName._tagName))
				{
					FrameName __objFrameName = FrameName.unmarshal(__e);
					__objFrameInfo.setFrameName(__objFrameName);
					__objFrameName._unmarshalCommentList(__comments);
				}
				if (__name.equals(HasTemperature._tagName))
				{
					HasTemperature __objHasTemperature = HasTemperature.unmarshal(__e);
					__objFrameInfo.setHasTemperature(__objHasTemperature);
					__objHasTemperature._unmarshalCommentList(__comments);
				}
				if (__name.equals(HasBack._tagName))
				{
					HasBack __objHasBack = HasBack.unmarshal(__e);
					__objFrameInfo.setHasBack(__objHasBack);
					__objHasBack._unmarshalCommentList(__comments);
				}
				if (__name.equals(HasFan._tagName))
				{
					HasFan __objHasFan = HasFan.unmarshal(__e);
					__objFrameInfo.setHasFan(__objHasFan);
					__objHasFan._unmarshalCommentList(__comments);
				}
				if (__name.equals(HasEmulate._tagName))
				{
					HasEmulate __objHasEmulate = HasEmulate.unmarshal(__e);
					__objFrameInfo.setHasEmulate(__objHasEmulate);
					__objHasEmulate._unmarshalCommentList(__comments);
				}
				if (__name.equals(ShowFrameType._tagName))
				{
					ShowFrameType __objShowFrameType = ShowFrameType.unmarshal(__e);
					__objFrameInfo.setShowFrameType(__objShowFrameType);
					__objShowFrameType._unmarshalCommentList(__comments);
				}
				if (__name.equals(StartSlotNo._tagName))
				{
					StartSlotNo __objStartSlotNo = StartSlotNo.unmarshal(__e);
					__objFrameInfo.setStartSlotNo(__objStartSlotNo);
					__objStartSlotNo._unmarshalCommentList(__comments);
				}
				if (__name.equals(IsHorizontal._tagName))
				{
					IsHorizontal __objIsHorizontal = IsHorizontal.unmarshal(__e);
					__objFrameInfo.setIsHorizontal(__objIsHorizontal);
					__objIsHorizontal._unmarshalCommentList(__comments);
				}

				// Cleared after any element, matched or not, so comments before a tag that matches
				// none of the eight are discarded.
				__comments = null;
			}
		}

		// Comments left after the last element become this object's bottom comments, which marshal
		// writes back at the end.
		__objFrameInfo._unmarshalBottomCommentList(__comments);
		return __objFrameInfo;
	}

	public ErrorList validate(boolean firstError)
	{
		ErrorList errors = new ErrorList();

		// A missing required child adds an ElementError naming its class, while a present child
		// adds its own validation result.
		if (_objFrameName != null)
		{
			errors.add( _objFrameName.validate(firstError));
		} else
		{
			// The Class object is looked up by name only the first time and then cached in the
			// static field.
			errors.add(new ElementError(this, (frameNameClass != null) ? frameNameClass : (frameNameClass = classForName("com.huawei.ilmt.service.devmap.adapter.xml.FrameName"))));
		}
		// With firstError true, the method returns as soon as anything has been added to the list.
		if (firstError && errors.size() > 0)
		{
			return errors;
		}

		if (_objHasTemperature != null)
		{
			errors.add( _objHasTemperature.validate(firstError));
		} else
		{
			errors.add(new ElementError(this, (hasTemperatureClass != null) ? hasTemperatureClass : (hasTemperatureClass = classForName("com.huawei.ilmt.service.devmap.adapter.xml.HasTemperature"))));
		}
		if (firstError && errors.size() > 0)
		{
			return errors;
		}

		if (_objHasBack != null)
		{
			errors.add( _objHasBack.validate(firstError));
		} else
		{
			errors.add(new ElementError(this, (hasBackClass != null) ? hasBackClass : (hasBackClass = classForName("com.huawei.ilmt.service.devmap.adapter.xml.HasBack"))));
		}
		if (firstError && errors.size() > 0)
		{
			return errors;
		}

		if (_objHasFan != null)
		{
			errors.add( _objHasFan.validate(firstError));
		} else
		{
			errors.add(new ElementError(this, (hasFanClass != null) ? hasFanClass : (hasFanClass = classForName("com.huawei.ilmt.service.devmap.adapter.xml.HasFan"))));
		}
		if (firstError && errors.size() > 0)
		{
			return errors;
		}

		// The last four children are optional: absent ones add no error, but present ones are
		// still validated.
		if (_objHasEmulate != null)
		{
			errors.add( _objHasEmulate.validate(firstError));
			if (firstError && errors.size() > 0)
			{
				return errors;
			}
		}

		if (_objShowFrameType != null)
		{
			errors.add( _objShowFrameType.validate(firstError));
			if (firstError && errors.size() > 0)
			{
				return errors;
			}
		}

		if (_objStartSlotNo != null)
		{
			errors.add( _objStartSlotNo.validate(firstError));
			if (firstError && errors.size() > 0)
			{
				return errors;
			}
		}

		if (_objIsHorizontal != null)
		{
			errors.add( _objIsHorizontal.validate(firstError));
			if (firstError && errors.size() > 0)
			{
				return errors;
			}
		}

		// Returns null when nothing was recorded. For example, with firstError false and only
		// frame-name set, missing-element errors for has-temperature, has-back and has-fan are all
		// collected, so a non-null list comes back.
		return (errors.size()==0) ? null : errors;
	}

	public List _getChildren()
	{
		// Lists the children that are present in the same order marshal writes them, leaving out
		// null fields.
		List children = new ArrayList();

		if ( _objFrameName != null )
		{
			children.add( _objFrameName);
		}

		if ( _objHasTemperature != null )
		{
			children.add( _objHasTemperature);
		}

		if ( _objHasBack != null )
		{
			children.add( _objHasBack);
		}

		if ( _objHasFan != null )
		{
			children.add( _objHasFan);
		}

		if ( _objHasEmulate != null )
		{
			children.add( _objHasEmulate);
		}

		if ( _objShowFrameType != null )
		{
			children.add( _objShowFrameType);
		}

		if ( _objStartSlotNo != null )
		{
			children.add( _objStartSlotNo);
		}

		if ( _objIsHorizontal != null )
		{
			children.add( _objIsHorizontal);
		}

		return children;
	}

	public String get_TagName()
	{
		return _tagName;
	}

	/**
	 * Assign frame-name class for validation purpose
	 */
	static Class frameNameClass;

	/**
	 * Assign has-temperature class for validation purpose
	 */
	static Class hasTemperatureClass;

	/**
	 * Assign has-back class for validation purpose
	 */
	static Class hasBackClass;

	/**
	 * Assign has-fan class for validation purpose
	 */
	static Class hasFanClass;


	/**
	 * @see java.lang.Class#forName(java.lang.String)
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		} catch (ClassNotFoundException e)
		{
			// A class missing at run time surfaces as NoClassDefFoundError, with the
			// ClassNotFoundException attached as its cause.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}


}
