/*
 * Maps a shift-down XML element to an object holding an optional description child and an optional
 * key-pressed child, and back again. unmarshal reads the children by tag name and passes each to
 * its setter, which makes this object the child's parent. marshal writes them out together with
 * the comments that preceded them on input. Unlike KeyStroke, validate does not require either
 * child.
 */
package com.huawei.iview.templates.devicepanel.view.xml;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.List;

public class ShiftDown extends XmlObject
{
  protected Description _objDescription;
  protected KeyPressed _objKeyPressed;
  public static String _tagName = "shift-down";

  public String getDescriptionText()
  {
    return this._objDescription == null ? null : this._objDescription.getText();
  }
  /**
   * Null removes the description child. Otherwise the child is created on first use, and later
   * calls change only its text.
   */
  public void setDescriptionText(String strDescription) {
    if (strDescription == null) {
      this._objDescription = null;
      return;
    }
    if (this._objDescription == null) this._objDescription = new Description();
    this._objDescription.setText(strDescription);
    this._objDescription._setParent(this);
  }
  public Description getDescription() { return this._objDescription; } 
  public void setDescription(Description description) { 
    this._objDescription = description;

    if (description == null) return;
    this._objDescription._setParent(this);
  }

  public String getKeyPressedText()
  {
    return this._objKeyPressed == null ? null : this._objKeyPressed.getText();
  }
  public void setKeyPressedText(String strKeyPressed) {
    if (strKeyPressed == null) {
      this._objKeyPressed = null;
      return;
    }
    if (this._objKeyPressed == null) this._objKeyPressed = new KeyPressed();
    this._objKeyPressed.setText(strKeyPressed);
    this._objKeyPressed._setParent(this);
  }
  public KeyPressed getKeyPressed() { return this._objKeyPressed; } 
  /**
   * Storing null clears the child; a non-null object is adopted by pointing its parent at this
   * element.
   */
  public void setKeyPressed(KeyPressed keyPressed) { 
    this._objKeyPressed = keyPressed;

    if (keyPressed == null) return;
    this._objKeyPressed._setParent(this);
  }

  /**
   * Description is always written before key-pressed. Comments that came after the last child on
   * input are written at the end.
   */
  public Element marshal() {
    Element element = new Element(get_TagName());
    if (this._objDescription != null) {
      element.addComment(this._objDescription._marshalCommentList());
      element.addContent(this._objDescription.marshal());
    }
    if (this._objKeyPressed != null) {
      element.addComment(this._objKeyPressed._marshalCommentList());
      element.addContent(this._objKeyPressed.marshal());
    }
    element.addComment(_marshalBottomCommentList());
    return element;
  }

  public static ShiftDown unmarshal(Element element) {
    if (element == null) {
      return null;
    }
    ShiftDown shiftDown = new ShiftDown();
    // Comments collect here until the next element claims them, and the next element of any tag
    // clears the list.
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

      if (sTagName.equals(Description._tagName)) {
        Description childObj = 
          Description.unmarshal(child);
        shiftDown.setDescription(childObj);

        childObj._unmarshalCommentList(lastComments);
      }
      // A second key-pressed or description tag replaces the first one. Other tags are ignored,
      // and so are the comments that precede them.
      if (sTagName.equals(KeyPressed._tagName)) {
        KeyPressed childObj = 
          KeyPressed.unmarshal(child);
        shiftDown.setKeyPressed(childObj);

        childObj._unmarshalCommentList(lastComments);
      }
      lastComments = null;
    }
    // Comments after the final element are kept as bottom comments, which marshal writes last.
    shiftDown._unmarshalBottomCommentList(lastComments);
    return shiftDown;
  }

  /**
   * A missing child is not an error here; only the children that are present get validated. With
   * bRecurse true, the method returns as soon as the list is non-empty. When there are no errors
   * the result is null, not an empty list.
   */
  public ErrorList validate(boolean bRecurse) {
    ErrorList errorList = new ErrorList();
    if (this._objDescription != null) {
      errorList.add(this._objDescription.validate(bRecurse));
      if ((bRecurse) && (errorList.size() > 0)) return errorList;
    }

    if (this._objKeyPressed != null) {
      errorList.add(this._objKeyPressed.validate(bRecurse));
      if ((bRecurse) && (errorList.size() > 0)) return errorList;
    }

    return errorList.size() == 0 ? null : errorList;
  }

  /**
   * Returns only the children that are present, in the order marshal writes them.
   */
  public List _getChildren() {
    List children = new ArrayList();
    if (this._objDescription != null) children.add(this._objDescription);
    if (this._objKeyPressed != null) children.add(this._objKeyPressed);
    return children;
  }

  public String get_TagName() {
    return _tagName;
  }
}
