/*
 * Builds the component type for an environment item read from XML and resolves which component
 * class it uses. An explicit class name is loaded through Class.forName, then through the optional
 * classLoader, and must be a subclass of EnvironmentItem; any failure throws
 * XMLFileNotValidException. Without a class name, the item's type text selects a built-in
 * subclass, or EnvironmentItem itself. The font size is a separate value that is only stored and
 * returned.
 */
package com.huawei.iview.templates.devicepanel.model;

import com.huawei.iview.templates.devicepanel.model.xml.EnvItem;
import com.huawei.iview.util.DebugTracer;

/** EnvItemType describes the component type of an environment item */
class EnvItemType extends ComponentType {

  /**
   * 0 until setFontSize is called.
   */
  private int fontSize = 0;
  static Class environmentItemClass;

  public void setFontSize(int size) {
    fontSize = size;
  }

  public int getFontSize() {
    return fontSize;
  }

  /**
   * @param envItem envItem type
   * @throws com.huawei.iview.templates.devicepanel.model.XMLFileNotValidException if
   *     componentClass can not be load by default classloader
   */
  EnvItemType(EnvItem envItem) throws XMLFileNotValidException {
    this(envItem, null);
  }

  /**
   * @param envItem envItem type
   * @param classLoader classLoader to load componentClass
   * @throws com.huawei.iview.templates.devicepanel.model.XMLFileNotValidException if
   *     componentClass can not be load by any classloader
   */
  EnvItemType(EnvItem envItem, ClassLoader classLoader) throws XMLFileNotValidException {
    super(envItem.getTypeText(), envItem.getPopupmenuRefText(), envItem.getIconText());
    // The base class is loaded once and cached in the static field for later instances.
    Class baseClass =
        environmentItemClass == null
            ? (environmentItemClass =
                classForName("com.huawei.iview.templates.devicepanel.model.component.EnvironmentItem"))
            : environmentItemClass;
    if (envItem.getClassNameText() != null && !envItem.getClassNameText().equals("")) {
      try {
        // The default Class.forName is tried first; the supplied classLoader is only a fallback
        // after it fails.
        componentClass = Class.forName(envItem.getClassNameText());
      } catch (Exception e) {
        // The message is built up front so that the loader's failure reason can be appended to it.
        StringBuffer sb =
            new StringBuffer("The envItem with the type of '")
                .append(type)
                .append("' ")
                .append("in xml file configures with a invalid class name : '")
                .append(envItem.getClassNameText())
                .append("', ")
                .append("because can not found the class");
        if (classLoader == null) {
          throw new XMLFileNotValidException(sb.toString());
        }
        try {
          componentClass = classLoader.loadClass(envItem.getClassNameText());
        } catch (Exception ex) {
          sb.append("and classLoader load class faile");
          throw new XMLFileNotValidException(sb.toString());
        }
        // A loader that returns null also counts as a failure.
        if (componentClass == null) {
          sb.append("and classLoader load a null class ");
          throw new XMLFileNotValidException(sb.toString());
        }
      }

      // Checked for whichever loader found the class, so any class outside the EnvironmentItem
      // hierarchy is rejected.
      if (!baseClass.isAssignableFrom(componentClass)) {
        StringBuffer sb = new StringBuffer("The env-item with the type of '");
        sb.append(type);
        sb.append("' in xml file configures with a invalid class name : '");
        sb.append(envItem.getClassNameText());
        sb.append("', because the class is not subclass of EnvironmentItem class");
        throw new XMLFileNotValidException(sb.toString());
      }
    } else {
      // The type text is compared exactly against two spellings for each kind; text that matches
      // none falls back to EnvironmentItem itself.
      if (envItem.getTypeText().equals("配电框") || envItem.getTypeText().equals("Power")) {
        try {
          componentClass =
              Class.forName("com.huawei.iview.templates.devicepanel.model.component.PowerShelf");
        } catch (ClassNotFoundException e) {
          // A missing built-in class is only traced, not thrown, and this constructor then leaves
          // componentClass unassigned.
          DebugTracer.trace(
              DebugTracer.DEBUG_TRACE, "EnvItemType", "EnvItemType", "class PowerShelf didn't found.");
        }
      } else if (envItem.getTypeText().equals("温度") || envItem.getTypeText().equals("Temperature")) {
        try {
          componentClass =
              Class.forName(
                  "com.huawei.iview.templates.devicepanel.model.component.TemperatureEnvironmentItem");
        } catch (ClassNotFoundException e) {
          DebugTracer.trace(
              DebugTracer.DEBUG_TRACE,
              "EnvItemType",
              "EnvItemType",
              "class TemperatureEnvironmentItem didn't found.");
        }
      } else if (envItem.getTypeText().equals("风扇") || envItem.getTypeText().equals("Fan")) {
        try {
          componentClass =
              Class.forName(
                  "com.huawei.iview.templates.devicepanel.model.component.FansEnvironmentItem");
        } catch (ClassNotFoundException e) {
          DebugTracer.trace(
              DebugTracer.DEBUG_TRACE,
              "EnvItemType",
              "EnvItemType",
              "class FansEnvironmentItem didn't found.");
        }
      } else {
        componentClass = baseClass;
      }
    }
  }

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
