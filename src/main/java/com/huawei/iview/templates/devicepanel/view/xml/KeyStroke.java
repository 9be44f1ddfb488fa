/*
 * Maps a key-stroke XML element to an object with five child elements (key name, alt, ctrl and
 * shift modifiers, and an action value) and back again. unmarshal walks the element's children,
 * builds each known child through its own unmarshal and hands it to the matching setter, which
 * links the child back to this object as its parent. marshal writes the children out again in one
 * fixed order. XML comments travel with the element that follows them, and trailing ones are kept
 * as bottom comments. validate treats all five children as required, even though marshal and
 * unmarshal accept any of them being absent.
 */
package com.huawei.iview.templates.devicepanel.view.xml;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.List;

public class KeyStroke extends XmlObject
{
  /**
   * Each child field is null when its element is absent; the setters, marshal, _getChildren and
   * validate all test for null before using it.
   */
  protected KeyName _objKeyName;
  protected AltDown _objAltDown;
  protected CtrlDown _objCtrlDown;
  protected ShiftDown _objShiftDown;
  protected ActionValue _objActionValue;
  public static String _tagName = "key-stroke";
  /**
   * These cache the Class objects for the five child types. class$ fills each one on its first use
   * inside validate, and later calls reuse it.
   */
  static Class keyNameClass;
  static Class altDownClass;
  static Class ctrlDownClass;
  static Class shiftDownClass;
  static Class actionValueClass;

  public String getKeyNameText()
  {
    return this._objKeyName == null ? null : this._objKeyName.getText();
  }
  /**
   * A null string removes the whole child rather than leaving an empty one. Otherwise an existing
   * child is reused and only its text is replaced.
   */
  public void setKeyNameText(String strKeyName) {
    if (strKeyName == null) {
      this._objKeyName = null;
      return;
    }
    if (this._objKeyName == null) this._objKeyName = new KeyName();
    this._objKeyName.setText(strKeyName);
    this._objKeyName._setParent(this);
  }
  public KeyName getKeyName() { return this._objKeyName; } 
  /**
   * Unlike the text setter, this stores the given object as it is. Null clears the field and skips
   * the parent link.
   */
  public void setKeyName(KeyName keyName) { 
    this._objKeyName = keyName;

    if (keyName == null) return;
    this._objKeyName._setParent(this);
  }

  public AltDown getAltDown() {
    return this._objAltDown; } 
  public void setAltDown(AltDown altDown) { this._objAltDown = altDown;

    if (altDown == null) return;
    this._objAltDown._setParent(this);
  }

  public CtrlDown getCtrlDown() {
    return this._objCtrlDown; } 
  public void setCtrlDown(CtrlDown ctrlDown) { this._objCtrlDown = ctrlDown;

    if (ctrlDown == null) return;
    this._objCtrlDown._setParent(this);
  }

  public ShiftDown getShiftDown() {
    return this._objShiftDown; } 
  public void setShiftDown(ShiftDown shiftDown) { this._objShiftDown = shiftDown;

    if (shiftDown == null) return;
    this._objShiftDown._setParent(this);
  }

  public String getActionValueText()
  {
    return this._objActionValue == null ? null : this._objActionValue.getText();
  }
  public void setActionValueText(String strActionValue) {
    if (strActionValue == null) {
      this._objActionValue = null;
      return;
    }
    if (this._objActionValue == null) this._objActionValue = new ActionValue();
    this._objActionValue.setText(strActionValue);
    this._objActionValue._setParent(this);
  }
  public ActionValue getActionValue() { return this._objActionValue; } 
  public void setActionValue(ActionValue actionValue) { 
    this._objActionValue = actionValue;

    if (actionValue == null) return;
    this._objActionValue._setParent(this);
  }

  /**
   * Children are written in this fixed order, whatever order they were read in, and each is
   * preceded by the comments that stood before it. Absent children are left out.
   */
  public Element marshal() {
    Element element = new Element(get_TagName());
    if (this._objKeyName != null) {
      element.addComment(this._objKeyName._marshalCommentList());
      element.addContent(this._objKeyName.marshal());
    }
    if (this._objAltDown != null) {
      element.addComment(this._objAltDown._marshalCommentList());
      element.addContent(this._objAltDown.marshal());
    }
    if (this._objCtrlDown != null) {
      element.addComment(this._objCtrlDown._marshalCommentList());
      element.addContent(this._objCtrlDown.marshal());
    }
    if (this._objShiftDown != null) {
      element.addComment(this._objShiftDown._marshalCommentList());
      element.addContent(this._objShiftDown.marshal());
    }
    if (this._objActionValue != null) {
      element.addComment(this._objActionValue._marshalCommentList());
      element.addContent(this._objActionValue.marshal());
    }
    // Comments that followed the last child on input are written after all the children.
    element.addComment(_marshalBottomCommentList());
    return element;
  }

  public static KeyStroke unmarshal(Element element) {
    if (element == null) {
      return null;
    }
    KeyStroke keyStroke = new KeyStroke();
    // Holds the comments seen since the last element, so they can be attached to the element they
    // precede. Null means no comments are pending.
    List lastComments = null;

    for (Object object : element.getChildObjects()) {
      if ((object != null) && ((object instanceof Comment))) {
        if (lastComments == null) {
          lastComments = new ArrayList(2);
        }
        lastComments.add(object);
        continue;
      }if ((object == null) || (!(object instanceof Element))) {
        continue;
      }

      Element child = (Element)object;
      String sTagName = child.getName();

      // The tag tests are separate ifs, and at most one can match. A repeated tag replaces the
      // earlier child, so the last one wins. A tag that is not recognised matches none of them.
      if (sTagName.equals(KeyName._tagName)) {
        KeyName childObj = 
          KeyName.unmarshal(child);
        keyStroke.setKeyName(childObj);

        // The pending comments move onto the child just built, so marshal can write them back
        // ahead of it.
        childObj._unmarshalCommentList(lastComments);
      }
      if (sTagName.equals(AltDown._tagName)) {
        AltDown childObj = 
          AltDown.unmarshal(child);
        keyStroke.setAltDown(childObj);

        childObj._unmarshalCommentList(lastComments);
      }
      if (sTagName.equals(CtrlDown._tagName)) {
        CtrlDown childObj = 
          CtrlDown.unmarshal(child);
        keyStroke.setCtrlDown(childObj);

        childObj._unmarshalCommentList(lastComments);
      }
      if (sTagName.equals(ShiftDown._tagName)) {
        ShiftDown childObj = 
          ShiftDown.unmarshal(child);
        keyStroke.setShiftDown(childObj);

        childObj._unmarshalCommentList(lastComments);
      }
      if (sTagName.equals(ActionValue._tagName)) {
        ActionValue childObj = 
          ActionValue.unmarshal(child);
        keyStroke.setActionValue(childObj);

        childObj._unmarshalCommentList(lastComments);
      }
      // Pending comments are cleared after every element, including one with an unknown tag, so
      // the comments before an unknown tag are dropped.
      lastComments = null;
    }
    // Any comments still pending came after the last element, so they become the bottom comments.
    keyStroke._unmarshalBottomCommentList(lastComments);
    return keyStroke;
  }

  /**
   * Each of the five children is required. A missing child adds an ElementError naming its class,
   * and a present child adds its own validation result. With bRecurse true, checking stops at the
   * first point where the list is non-empty; with bRecurse false, every child is checked. Example:
   * if only the key name is missing and bRecurse is true, the list holds one error and the other
   * four children are never examined.
   */
  public ErrorList validate(boolean bRecurse) {
    ErrorList errorList = new ErrorList();
    if (this._objKeyName != null)
      errorList.add(this._objKeyName.validate(bRecurse));
    else {
      errorList.add(new ElementError(this, keyNameClass == null ? (keyNameClass = class$("com.huawei.iview.templates.devicepanel.view.xml.KeyName")) : keyNameClass));
    }
    if ((bRecurse) && (errorList.size() > 0)) return errorList;

    if (this._objAltDown != null)
      errorList.add(this._objAltDown.validate(bRecurse));
    else {
      errorList.add(new ElementError(this, altDownClass == null ? (altDownClass = class$("com.huawei.iview.templates.devicepanel.view.xml.AltDown")) : altDownClass));
    }
    if ((bRecurse) && (errorList.size() > 0)) return errorList;

    if (this._objCtrlDown != null)
      errorList.add(this._objCtrlDown.validate(bRecurse));
    else {
      errorList.add(new ElementError(this, ctrlDownClass == null ? (ctrlDownClass = class$("com.huawei.iview.templates.devicepanel.view.xml.CtrlDown")) : ctrlDownClass));
    }
    if ((bRecurse) && (errorList.size() > 0)) return errorList;

    if (this._objShiftDown != null)
      errorList.add(this._objShiftDown.validate(bRecurse));
    else {
      errorList.add(new ElementError(this, shiftDownClass == null ? (shiftDownClass = class$("com.huawei.iview.templates.devicepanel.view.xml.ShiftDown")) : shiftDownClass));
    }
    if ((bRecurse) && (errorList.size() > 0)) return errorList;

    if (this._objActionValue != null)
      errorList.add(this._objActionValue.validate(bRecurse));
    else {
      errorList.add(new ElementError(this, actionValueClass == null ? (actionValueClass = class$("com.huawei.iview.templates.devicepanel.view.xml.ActionValue")) : actionValueClass));
    }
    if ((bRecurse) && (errorList.size() > 0)) return errorList;

    // When there are no errors this returns null rather than an empty list, so callers must test
    // for null.
    return errorList.size() == 0 ? null : errorList;
  }

  /**
   * Lists the children that are present, in the same order that marshal writes them.
   */
  public List _getChildren() {
    List children = new ArrayList();
    if (this._objKeyName != null) children.add(this._objKeyName);
    if (this._objAltDown != null) children.add(this._objAltDown);
    if (this._objCtrlDown != null) children.add(this._objCtrlDown);
    if (this._objShiftDown != null) children.add(this._objShiftDown);
    if (this._objActionValue != null) children.add(this._objActionValue);
    return children;
  }

  public String get_TagName() {
    return _tagName;
  }

  /**
   * Loads a class by its full name. A missing class is rethrown as NoClassDefFoundError, which
   * carries the original message.
   */
  static Class class$(String className) {
    try { return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
