/*
 * Wraps the text of a has-board-load XML element: unmarshal builds an instance from a parsed
 * Element, and get_TagName returns the static tag name for writing it back.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.TextElement;

public class HasBoardLoad extends TextElement {
  public static String _tagName = "has-board-load";

  public HasBoardLoad() {
  }

  public HasBoardLoad(String value) {
    super(value);
  }


  public static HasBoardLoad unmarshal(Element element) {
    HasBoardLoad __objHasBoardLoad = (HasBoardLoad)TextElement.unmarshal(element, new HasBoardLoad());
    return __objHasBoardLoad;
  }

  public String get_TagName() {
      return _tagName;
  }



}
