package com.huawei.ilmt.service.tracereview.tracefilter.xml;

import com.borland.xml.toolkit.Attribute;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.EmptyElement;
import com.borland.xml.toolkit.ErrorList;

//------------------------------------------------------------------------------

/**
 * XML binding for the 'condition' element.
 */
public  class Condition
 extends com.borland.xml.toolkit.EmptyElement
{
    /**
     * Filter.unmarshal compares child element names against this value, so changing it changes
     * which children are read as conditions.
     */
    public static String  _tagName = "condition";

    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/

    public Attribute fieldID = new Attribute("fieldID", "NMTOKEN", "REQUIRED", "");
    /**
     * All four attributes are declared REQUIRED, but validate below does not check them.
     */
    public Attribute func = new Attribute("func", "CDATA", "REQUIRED", "");
    public Attribute value = new Attribute("value", "CDATA", "REQUIRED", "");
    public Attribute id = new Attribute("id", "NMTOKEN", "REQUIRED", "");

	public Condition() {
	    super();

    }

    /**
     * The flag goes straight to EmptyElement; the no-argument constructor leaves the choice to the
     * base class.
     */
    public Condition(boolean emptyElement)
    {
        super(emptyElement);
    }

    /**
     * Getter for the 'fieldID' attribute.
     *
     * <DL COMPACT=\"TRUE\"><DT><B>Attribute <I>fieldID</I></B><DD>
     * The String value of this attribute.
     * </DL>
     *
     * @return the value of the attribute
     */
    public String  getFieldID()
    {
		return fieldID.getValue();
    }

    /**
     * Setter for the 'fieldID' attribute.
     *
     * <DL COMPACT=\"TRUE\"><DT><B>Attribute <I>fieldID</I></B><DD>
     * The String value of this attribute.
     * </DL>
     *
     * @param value_ the value to use
     */
    public void  setFieldID(String value_)
    {
        fieldID.setValue(value_);
    };

    /**
     * Getter for the 'func' attribute.
     *
     * <DL COMPACT=\"TRUE\"><DT><B>Attribute <I>func</I></B><DD>
     * The String value of this attribute.
     * </DL>
     *
     * @return the value of the attribute
     */
    public String  getFunc()
    {
		return func.getValue();
    }

    /**
     * Setter for the 'func' attribute.
     *
     * <DL COMPACT=\"TRUE\"><DT><B>Attribute <I>func</I></B><DD>
     * The String value of this attribute.
     * </DL>
     *
     * @param value_ the value to use
     */
    public void  setFunc(String value_)
    {
        func.setValue(value_);
    };

    /**
     * Getter for the 'value' attribute.
     *
     * <DL COMPACT=\"TRUE\"><DT><B>Attribute <I>value</I></B><DD>
     * The String value of this attribute.
     * </DL>
     *
     * @return the value of the attribute
     */
    public String  getValue()
    {
		return value.getValue();
    }

    /**
     * Setter for the 'value' attribute.
     *
     * <DL COMPACT=\"TRUE\"><DT><B>Attribute <I>value</I></B><DD>
     * The String value of this attribute.
     * </DL>
     *
     * @param value_ the value to use
     */
    public void  setValue(String value_)
    {
        value.setValue(value_);
    };
    
    /**
     * Getter for the 'id' attribute.
     *
     * <DL COMPACT=\"TRUE\"><DT><B>Attribute <I>id</I></B><DD>
     * The String value of this attribute.
     * </DL>
     *
     * @return the value of the attribute
     */
    public String  getId()
    {
		return id.getValue();
    }

    /**
     * Setter for the 'id' attribute.
     *
     * <DL COMPACT=\"TRUE\"><DT><B>Attribute <I>id</I></B><DD>
     * The String value of this attribute.
     * </DL>
     *
     * @param value_ the value to use
     */
    public void  setId(String value_)
    {
        id.setValue(value_);
    };

    /**
     * Builds an Element that represents this object.
     *
     * @return an Element that represents this object.
     */
    public Element  marshal()
    {
        // The base class builds the element; the attributes are then appended in the order
        // fieldID, func, value, id.
        Element  elem = super.marshal();

		elem.addAttribute(this.fieldID.marshal());
		elem.addAttribute(this.func.marshal());
		elem.addAttribute(this.value.marshal());
		elem.addAttribute(this.id.marshal());
	    return elem;
    }

    /**
     * Builds an object from the given Element.
     *
     * @param element the Element to use to populate this object
     * @return the object that represents the supplied Element
     */
    public static  Condition  unmarshal(Element element)
    {
        // A fresh Condition is handed to the base unmarshal. Attributes are copied only when it
        // returns non-null; otherwise null goes back to the caller.
        Condition  __objCondition = (Condition)EmptyElement.unmarshal(element, new Condition());
        if (null != __objCondition)
        {
            __objCondition.fieldID.setValue(element.getAttribute("fieldID"));
            __objCondition.func.setValue(element.getAttribute("func"));
            __objCondition.value.setValue(element.getAttribute("value"));
        __objCondition.id.setValue(element.getAttribute("id"));
        }
        return __objCondition;
    }

    /**
     * Validates this object.
     *
     * @param firstError a flag which indicates if you only wish to be reported the first error that occurs
     * @return the errors found, or null if there are none
     */
    public ErrorList  validate(boolean firstError)
    {
        // No checks add anything to this list, so the method always returns null.
        ErrorList  errors = new ErrorList(9);
        
        return (0 == errors.size())? null : errors;
    }

    /**
     * Returns the shared static tag, so reassigning _tagName affects every instance.
     */
    public String  get_TagName()
    {
		return _tagName;
    }

}
