/*
 * Describes a frame type read from XML: it resolves the Frame subclass to use, reads the area
 * height, builds one ChildPositionType per child position and derives the frame size from the
 * child bounds. An explicit class name is tried through Class.forName, then the optional
 * classLoader, and must be a subclass of Frame; a blank name means Frame itself. frameTypeClass
 * and frameComponentClass are static caches filled on first use.
 */
package com.huawei.iview.templates.devicepanel.model;

import com.huawei.iview.templates.devicepanel.model.xml.Frame;

/** FrameType describe some ChildPostion attributes */
class FrameType extends ComponentType {
  private int areaHeight = 0;
  /**
   * height and width stay 0 when the frame has no child positions.
   */
  private int height = 0;
  private int width = 0;
  /**
   * Loaded lazily and used only for its name, which is passed to textToInt with every parsed
   * value.
   */
  static Class frameTypeClass;
  static Class frameComponentClass;

  /**
   * FrameType
   *
   * @param frame Frame
   * @throws com.huawei.iview.templates.devicepanel.model.XMLFileNotValidException if
   *     componentClass can not be load by default classloader
   */
  FrameType(Frame frame) throws XMLFileNotValidException {
    this(frame, null);
  }

  /**
   * FrameType
   *
   * @param frame Frame
   * @param classLoader ClassLoader
   * @throws com.huawei.iview.templates.devicepanel.model.XMLFileNotValidException if
   *     componentClass can not be load by any classloader
   */
  FrameType(Frame frame, ClassLoader classLoader) throws XMLFileNotValidException {
    // Passes null as the third argument, where EnvItemType passes its icon text.
    super(frame.getTypeText(), frame.getPopupmenuRefText(), null);

    Class baseClass =
        frameComponentClass == null
            ? (frameComponentClass =
                classForName("com.huawei.iview.templates.devicepanel.model.component.Frame"))
            : frameComponentClass;
    if (frame.getClassNameText() != null && !frame.getClassNameText().equals("")) {
      try {
        // The default loader is tried first, and classLoader only when this throws; a failing or
        // null load ends in XMLFileNotValidException.
        componentClass = Class.forName(frame.getClassNameText());
      } catch (Exception e) {
        StringBuffer sb =
            new StringBuffer("The frame with the type of '")
                .append(type)
                .append("' ")
                .append("in xml file configures with a invalid class name : '")
                .append(frame.getClassNameText())
                .append("', ")
                .append("because can not found the class");
        if (classLoader == null) {
          throw new XMLFileNotValidException(sb.toString());
        }
        try {
          componentClass = classLoader.loadClass(frame.getClassNameText());
        } catch (Exception ex) {
          sb.append("and classLoader load class faile");
          throw new XMLFileNotValidException(sb.toString());
        }

        if (componentClass == null) {
          sb.append("and classLoader load a null class ");
          throw new XMLFileNotValidException(sb.toString());
        }
      }

      // Applies to both load paths, so classes outside the Frame hierarchy are rejected.
      if (!baseClass.isAssignableFrom(componentClass)) {
        StringBuffer sb = new StringBuffer("The Frame with the type of '");
        sb.append(type);
        sb.append("' in xml file configures with a invalid class name : '");
        sb.append(frame.getClassNameText());
        sb.append("', because the class is not subclass of Frame class");
        throw new XMLFileNotValidException(sb.toString());
      }
    } else {
      componentClass = baseClass;
    }

    // Parsed by the inherited textToInt, which is given this class's name and "FrameType" along
    // with the text.
    areaHeight =
        textToInt(
            frame.getAreaHeightText(),
            (frameTypeClass == null
                    ? (frameTypeClass =
                        classForName("com.huawei.iview.templates.devicepanel.model.FrameType"))
                    : frameTypeClass)
                .getName(),
            "FrameType");
    childPositionTypes = new ChildPositionType[frame.getChildPositionCount()];
    for (int iLoop = 0; iLoop < childPositionTypes.length; iLoop++) {
      // Each child position receives the same classLoader as the frame.
      childPositionTypes[iLoop] = new ChildPositionType(frame.getChildPosition(iLoop), classLoader);
      int iYText =
          textToInt(
              frame.getChildPosition(iLoop).getBound().getYText(),
              (frameTypeClass == null
                      ? (frameTypeClass =
                          classForName("com.huawei.iview.templates.devicepanel.model.FrameType"))
                      : frameTypeClass)
                  .getName(),
              "FrameType");
      int iHText =
          textToInt(
              frame.getChildPosition(iLoop).getBound().getHText(),
              (frameTypeClass == null
                      ? (frameTypeClass =
                          classForName("com.huawei.iview.templates.devicepanel.model.FrameType"))
                      : frameTypeClass)
                  .getName(),
              "FrameType");
      int iXText =
          textToInt(
              frame.getChildPosition(iLoop).getBound().getXText(),
              (frameTypeClass == null
                      ? (frameTypeClass =
                          classForName("com.huawei.iview.templates.devicepanel.model.FrameType"))
                      : frameTypeClass)
                  .getName(),
              "FrameType");
      int iWText =
          textToInt(
              frame.getChildPosition(iLoop).getBound().getWText(),
              (frameTypeClass == null
                      ? (frameTypeClass =
                          classForName("com.huawei.iview.templates.devicepanel.model.FrameType"))
                      : frameTypeClass)
                  .getName(),
              "FrameType");
      // Tracks the furthest child edge plus a margin of 5 below and 15 to the right: a child at y
      // 10 with h 20 sets height to 35, and a later child ending at 34 leaves it at 35, because
      // the test leaves out the margin.
      if (height < iYText + iHText) {
        height = iYText + iHText + 5;
      }
      if (width < iXText + iWText) {
        width = iXText + iWText + 15;
      }
    }
  }

  /**
   * getFrameHeight
   *
   * @return Frame height
   */
  public int getFrameHeight() {
    return height;
  }

  /**
   * getFrameWidth
   *
   * @return Frame width
   */
  public int getFrameWidth() {
    return width;
  }

  /**
   * getAreaHeight
   *
   * @return int
   */
  int getAreaHeight() {
    // Comes straight from the XML area height and takes no part in the width and height computed
    // from the children.
    return areaHeight;
  }

  /**
   * Same conversion as in EnvItemType: a missing class becomes NoClassDefFoundError.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
