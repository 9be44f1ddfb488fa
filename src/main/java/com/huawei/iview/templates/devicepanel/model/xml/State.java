package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.TextElement;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * State
 * 
 */
public class State extends XmlObject  {

	//Children of the state

	/** 
	 * Field _objAllowedDisplay 
	 *   Cardinality: optional
	 * 
	 */
	protected AllowedDisplay _objAllowedDisplay;


	/** 
	 * Field _objValue 
	 *   Cardinality: 1 only
	 * 
	 */
	protected Value _objValue;


	/** 
	 * Field _objName 
	 *   Cardinality: 1 only
	 * 
	 */
	protected Name _objName;


	/** 
	 * Field _objColor 
	 *   Cardinality: 1 only
	 * 
	 */
	protected Color _objColor;


	//Empty Constructor.
	public State() { }


	// Child Getters/Setters

	/**
	 * <p>Gets the allowed display of the State XML Object.</p>
	 * @return Returns a String if the State XML Object has an allowed display. Otherwise will 
	 * return null;
	 */
	public String getAllowedDisplayText() {
		return (_objAllowedDisplay == null) ? null : _objAllowedDisplay.getText();
	}

	/**
	 * <p>Sets the allowed display of the State XML Object.</p>
	 * @param newText The new allowed display as a String.
	 */
	public void setAllowedDisplayText(String newText) {
		// An existing child is reused rather than replaced, so an object returned earlier by
		// getAllowedDisplay stays attached after later non-null text.
		if (newText == null) {
			// A null text removes the allowed display
			this._objAllowedDisplay = null;
			return;
		}
		if (this._objAllowedDisplay == null) {
			// Create a new allowed display object
			this._objAllowedDisplay = new AllowedDisplay();
		}
		// Retrieve the XML Object as a TextElement, and set it's text.
		((TextElement) this._objAllowedDisplay).setText(newText);

		// Set the parent of the allowed display XML Object to this State
		this._objAllowedDisplay._setParent(this);
	}

	/**
	 * <p>Retrieves the XML Object allowed display.</p>
	 * @return Returns the XML Object allowed display. 
	 */
	public AllowedDisplay getAllowedDisplay() {
		return _objAllowedDisplay;
	}

	/**
	 * <p>Sets the allowed display of this State XML Object.</p>
	 * @param newAllowedDisplay The new XML Object allowed display in a 
	 * AllowedDisplay XML Object
	 */
	public void setAllowedDisplay(AllowedDisplay newAllowedDisplay) {
		this._objAllowedDisplay = newAllowedDisplay;
		if (newAllowedDisplay == null) {
			return;
		}

		_objAllowedDisplay._setParent(this);
	}


	/**
	 * @return 状态值
	 */
	public String getValueText() {
		return (_objValue == null) ? null : _objValue.getText();
	}

	/**
	 * @param newText 状态值
	 */
	public void setValueText(String newText) {
		// Null removes the value child, which is required, so validate will then report it
		// missing. Otherwise the existing Value object is reused.
		if (newText == null) {
			this._objValue = null;
			return;
		}
		if (this._objValue == null) {
			this._objValue = new Value();
		}
		((TextElement) this._objValue).setText(newText);
		this._objValue._setParent(this);
	}

	/**
	 * get_objValue 
	 * @return 状态值
	 */
	public Value getValue() {
		return _objValue;
	}

	/**
	 * Sets the value of _objValue to the given Value.
	 * @param newValue 状态值
	 */
	public void setValue(Value newValue) {
		this._objValue = newValue;
		if (newValue == null) {
			return;
		}

		_objValue._setParent(this);
	}


	/**
	 * @return 状态名称
	 */
	public String getNameText() {
		return (_objName == null) ? null : _objName.getText();
	}

	/**
	 * @param newText 状态名称
	 */
	public void setNameText(String newText) {
		// Same rule as value: null removes the required name child, and other text reuses the
		// existing Name object.
		if (newText == null) {
			this._objName = null;
			return;
		}
		if (this._objName == null) {
			this._objName = new Name();
		}
		((TextElement) this._objName).setText(newText);
		this._objName._setParent(this);
	}

	/**
	 * get_objName 
	 * @return 状态名称
	 */
	public Name getName() {
		return _objName;
	}

	/**
	 * Sets the value of _objName to the given Name.
	 * @param newName 状态名称
	 */
	public void setName(Name newName) {
		this._objName = newName;
		if (newName == null) {
			return;
		}

		_objName._setParent(this);
	}


	/**
	 * getColor
	 *     This getter returns the object at the _objColor field.
	 * 
	 *     Cardinality: 1 only
	 * @return The current value of _objColor;
	 */
	public Color getColor() {
		return _objColor;
	}

	/**
	 * setColor
	 *      This setter sets the object for the _objColor field.
	 * 
	 *      Cardinality: 1 only
	 * @param newColor = the new value for _objColor
	 */
	public void setColor(Color newColor) {
		this._objColor = newColor;
		if (newColor == null) {
			return;
		}

		_objColor._setParent(this);
	}


	// Marshal/Unmarshal Code

	/**
	 * Marshals this object to an XML element.
	 * @return the XML element holding this object and its children.
	 */
	public Element marshal() {
		Element autogeneratedElement = new Element(this.get_TagName());

		// The output order is fixed as allowed display, value, name, color. Input in any other
		// order is rewritten in this order.
		if (_objAllowedDisplay != null) {
			autogeneratedElement.addComment(_objAllowedDisplay._marshalCommentList());
			autogeneratedElement.addContent(_objAllowedDisplay.marshal());
		}

		if (_objValue != null) {
			autogeneratedElement.addComment(_objValue._marshalCommentList());
			autogeneratedElement.addContent(_objValue.marshal());
		}

		if (_objName != null) {
			autogeneratedElement.addComment(_objName._marshalCommentList());
			autogeneratedElement.addContent(_objName.marshal());
		}

		if (_objColor != null) {
			autogeneratedElement.addComment(_objColor._marshalCommentList());
			autogeneratedElement.addContent(_objColor.marshal());
		}


		autogeneratedElement.addComment(_marshalBottomCommentList());

		return autogeneratedElement;
	}

	/**
	 * Un-marshals this object from an XML element.
	 * @param e the XML Element to unmarshal data from
	 * @return an instance of state with its information data set in it.
	 */
	public static State unmarshal(Element e) {

		if (e == null)
			return null;

		State stateRoot = new State();

		ArrayList retComList = null;
		// Comments before an element attach to it. The buffer is reset after any element, so
		// comments before unrecognised elements are lost. Trailing comments become bottom
		// comments.
		for (Iterator it = e.getChildObjects().iterator(); it.hasNext();) {
			Object xo = it.next();

			if (xo instanceof Comment) {
				if (retComList == null) { // defer allocation for better performance
					retComList = new ArrayList(2);
				}
				retComList.add(xo);
			} else if (xo instanceof Element) {
				Element current_element = (Element) xo;
				String name = current_element.getName();
				if (name.equals(AllowedDisplay._tagName)) {

					AllowedDisplay __objAllowedDisplay = AllowedDisplay.unmarshal(current_element);

					// Repeated child elements overwrite earlier ones, so the last occurrence of
					// each tag wins.
					stateRoot.setAllowedDisplay(__objAllowedDisplay);
					__objAllowedDisplay._unmarshalCommentList(retComList);
				}
				if (name.equals(Value._tagName)) {

					Value __objValue = Value.unmarshal(current_element);

					stateRoot.setValue(__objValue);
					__objValue._unmarshalCommentList(retComList);
				}
				if (name.equals(Name._tagName)) {

					Name __objName = Name.unmarshal(current_element);

					stateRoot.setName(__objName);
					__objName._unmarshalCommentList(retComList);
				}
				if (name.equals(Color._tagName)) {

					Color __objColor = Color.unmarshal(current_element);

					stateRoot.setColor(__objColor);
					__objColor._unmarshalCommentList(retComList);
				}

				retComList = null;
			}
		}
		stateRoot._unmarshalBottomCommentList(retComList);

		return stateRoot;
	}

	/**
	 * Validates this object: checks the cardinality of its fields and
	 * recursively checks the validation of its children.
	 * 
	 * @param verbose indicates whether the user wishes to get just the first error
	 *  message
	 *
	 * @return null for success or a list of errors.
	 */
	public ErrorList validate(final boolean verbose) {
		// Allowed display is optional and adds no error when absent. Value, name and color are
		// required, and each missing one adds an ElementError. With verbose set, validation stops
		// after the first field that produced errors.
		ErrorList ret = new ErrorList();

		if (this._objAllowedDisplay != null) {
			/**
			 * Field _objAllowedDisplay
			 * 	No Constraints
			 */
			ret.add(_objAllowedDisplay.validate(verbose));

			// The early return sits inside the branch because an absent optional field can add no
			// error.
			if (verbose && ret.size() > 0) {
				return ret;
			}
		}
		if (this._objValue != null) {
			/**
			 * Field _objValue
			 * 	No Constraints
			 */
			ret.add(_objValue.validate(verbose));
		} else {
			// The Class is resolved once and cached in the static field for later calls.
			ret.add(new ElementError(this, ((valueClass == null) ? (valueClass = class$("com.huawei.iview.templates.devicepanel.model.xml.Value")) : valueClass)));
		}

		if (verbose && ret.size() > 0) {
			return ret;
		}
		if (this._objName != null) {
			/**
			 * Field _objName
			 * 	No Constraints
			 */
			ret.add(_objName.validate(verbose));
		} else {
			ret.add(new ElementError(this, ((nameClass == null) ? (nameClass = class$("com.huawei.iview.templates.devicepanel.model.xml.Name")) : nameClass)));
		}

		if (verbose && ret.size() > 0) {
			return ret;
		}
		if (this._objColor != null) {
			/**
			 * Field _objColor
			 * 	No Constraints
			 */
			ret.add(_objColor.validate(verbose));
		} else {
			ret.add(new ElementError(this, ((colorClass == null) ? (colorClass = class$("com.huawei.iview.templates.devicepanel.model.xml.Color")) : colorClass)));
		}

		if (verbose && ret.size() > 0) {
			return ret;
		}

		// Null, not an empty list, means every field passed.
		return ret.size() == 0 ? null : ret;
	}

	/**
	 * Retrieves the children of the state XML Object.
	 * @return List of the children, empty if there are none
	 */
	public List _getChildren() {
		// Children are listed in the same order marshal writes them, and absent ones are skipped.
		List children = new ArrayList();

		if (this._objAllowedDisplay != null) {
			children.add(_objAllowedDisplay);
		}
		if (this._objValue != null) {
			children.add(_objValue);
		}
		if (this._objName != null) {
			children.add(_objName);
		}
		if (this._objColor != null) {
			children.add(_objColor);
		}

		return children;
	}

	/**
	 * accessor method for the the element's tag name
	 * @return The current tag name String
	 */
	public String get_TagName() {
		return State._tagName;
	}

	// Static tag name
	static public String _tagName = "state";


	/**
	 * Validation accessory, do not touch.
	 */
	static Class valueClass;
	/**
	 * Validation accessory, do not touch.
	 */
	static Class nameClass;
	/**
	 * Validation accessory, do not touch.
	 */
	static Class colorClass;

	/**
	 * Wraps the checked ClassNotFoundException in an unchecked NoClassDefFoundError for use inside
	 * validate.
	 */
	static Class class$(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
