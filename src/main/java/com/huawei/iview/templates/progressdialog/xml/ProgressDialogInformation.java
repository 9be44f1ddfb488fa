/*
 * Holds the eight attributes of the empty ProgressDialogInformation element as string-valued
 * Attribute objects and moves them between an XML Element and Java fields. unmarshal lets
 * EmptyElement build the instance from the source element and then copies each attribute by name.
 * marshal starts from the base element and adds all eight attributes back in a fixed order. The
 * getter and setter pairs read and write those Attribute values directly, with no conversion or
 * range checks, so numeric values stay text.
 */
package com.huawei.iview.templates.progressdialog.xml;

import com.borland.xml.toolkit.Attribute;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.EmptyElement;
import com.borland.xml.toolkit.ErrorList;

import java.util.ArrayList;

/**
 * <PRE>
 *
 * An object to represent an empty XML element with attributes: ProgressDialogInformation.
 *
 * </PRE>
 */
public class ProgressDialogInformation extends EmptyElement
{

  /**
   * the XML tag associated with this class.
   */
  public static String _tagName = "ProgressDialogInformation";

    /**
     * Each Attribute carries its XML name, its DTD type, whether it is IMPLIED or REQUIRED, and an
     * empty default. minimum_value and maximum_value are the only REQUIRED ones.
     */
    public Attribute model = new Attribute("model", "CDATA", "IMPLIED", "");
    public Attribute increment_steps = new Attribute("increment_steps", "NMTOKEN", "IMPLIED", "");
    public Attribute minimum_value = new Attribute("minimum_value", "NMTOKEN", "REQUIRED", "");
    public Attribute maximum_value = new Attribute("maximum_value", "NMTOKEN", "REQUIRED", "");
    public Attribute modal = new Attribute("modal", "NMTOKEN", "IMPLIED", "");
    public Attribute display_count = new Attribute("display_count", "NMTOKEN", "IMPLIED", "");
    public Attribute dialog_title = new Attribute("dialog_title", "CDATA", "IMPLIED", "");
    public Attribute auto_dispose = new Attribute("auto_dispose", "NMTOKEN", "IMPLIED", "");
  
//----------------------------------------------------------------
// Public Constructors.
//----------------------------------------------------------------
  public ProgressDialogInformation()
  {
    super();
  }

  public ProgressDialogInformation(boolean useDefaults)
  {
    super(useDefaults);
  }

    /**
     * The accessors pass strings straight through. Numbers such as the minimum and maximum are
     * stored and returned unparsed, so callers must convert them.
     */
    public String getModel()
    {
      return model.getValue();
    }

    public void setModel(String setvalue)
    {
      model.setValue(setvalue);
    }
    public String getIncrementSteps()
    {
      return increment_steps.getValue();
    }

    public void setIncrementSteps(String setvalue)
    {
      increment_steps.setValue(setvalue);
    }
    public String getMinimumValue()
    {
      return minimum_value.getValue();
    }

    public void setMinimumValue(String setvalue)
    {
      minimum_value.setValue(setvalue);
    }
    public String getMaximumValue()
    {
      return maximum_value.getValue();
    }

    public void setMaximumValue(String setvalue)
    {
      maximum_value.setValue(setvalue);
    }
    public String getModal()
    {
      return modal.getValue();
    }

    public void setModal(String setvalue)
    {
      modal.setValue(setvalue);
    }
    public String getDisplayCount()
    {
      return display_count.getValue();
    }

    public void setDisplayCount(String setvalue)
    {
      display_count.setValue(setvalue);
    }
    public String getDialogTitle()
    {
      return dialog_title.getValue();
    }

    public void setDialogTitle(String setvalue)
    {
      dialog_title.setValue(setvalue);
    }
    public String getAutoDispose()
    {
      return auto_dispose.getValue();
    }

    public void setAutoDispose(String setvalue)
    {
      auto_dispose.setValue(setvalue);
    }

  public Element marshal()
  {
    // The base element comes first, then all eight attributes are passed to addAttribute on every
    // call, whatever their current values.
    Element element = super.marshal();


        element.addAttribute(model.marshal());
        element.addAttribute(increment_steps.marshal());
        element.addAttribute(minimum_value.marshal());
        element.addAttribute(maximum_value.marshal());
        element.addAttribute(modal.marshal());
        element.addAttribute(display_count.marshal());
        element.addAttribute(dialog_title.marshal());
        element.addAttribute(auto_dispose.marshal());

    return element;
  }

  public static ProgressDialogInformation unmarshal(Element source)
  {
    ProgressDialogInformation dest = null;
    // A fresh instance is handed to EmptyElement.unmarshal, which fills in the base element state
    // and returns the object to use. The attribute copy below runs only when that result is not
    // null.
    dest = (ProgressDialogInformation)EmptyElement.unmarshal(source, new ProgressDialogInformation());

    if (dest != null) {

        // Each attribute is looked up by the same name it was declared with. An attribute missing
        // from the source gets whatever getAttribute returns for an absent name.
        dest.model.setValue(source.getAttribute("model"));
        dest.increment_steps.setValue(source.getAttribute("increment_steps"));
        dest.minimum_value.setValue(source.getAttribute("minimum_value"));
        dest.maximum_value.setValue(source.getAttribute("maximum_value"));
        dest.modal.setValue(source.getAttribute("modal"));
        dest.display_count.setValue(source.getAttribute("display_count"));
        dest.dialog_title.setValue(source.getAttribute("dialog_title"));
        dest.auto_dispose.setValue(source.getAttribute("auto_dispose"));

    }
    return dest;
  }     

  public ErrorList validate(boolean deep)
  {
    // No checks are added to the list, so this method returns null whatever the value of deep.
    ErrorList vector = new ErrorList();
    

    if (deep && vector.size() > 0) {
      return vector;
    } else {
      return vector.size() == 0 ? null : vector;
    }
  }

 
  public String get_TagName()
  {
    return _tagName;
  }
  
  
}
