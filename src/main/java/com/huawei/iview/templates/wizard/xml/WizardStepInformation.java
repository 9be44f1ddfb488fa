/*
 * Models one WizardStepInformation element with no content, only the two required NMTOKEN
 * attributes step_number and step_ui, each starting as an empty string. marshal adds both
 * attributes to the element built by the base class, and unmarshal copies them from a parsed
 * element onto a new instance.
 */
package com.huawei.iview.templates.wizard.xml;

public class WizardStepInformation extends com.borland.xml.toolkit.EmptyElement{
    public static String _tagName="WizardStepInformation";
    
    /**
     * Public attribute objects; the getters and setters below only read and write their values.
     */
    public com.borland.xml.toolkit.Attribute step_number = new com.borland.xml.toolkit.Attribute("step_number", "NMTOKEN", "REQUIRED", "");
    public com.borland.xml.toolkit.Attribute step_ui = new com.borland.xml.toolkit.Attribute("step_ui", "NMTOKEN", "REQUIRED", "");
    
    public WizardStepInformation() {
        super();
    }
    
    public WizardStepInformation(boolean fromList) {
        super(fromList);
    }
    
    public String getStepNumber() {
        return step_number.getValue();
    }
    
    public void setStepNumber(String newStep_number) {
        step_number.setValue(newStep_number);
    }
    
    public String getStepUi() {
        return step_ui.getValue();
    }
    
    public void setStepUi(String newStep_ui) {
        step_ui.setValue(newStep_ui);
    }
    
    public com.borland.xml.toolkit.Element marshal() {
        // The base class builds the element, and the two attributes are then added in the order
        // step_number, step_ui.
        com.borland.xml.toolkit.Element ret = super.marshal();
        ret.addAttribute(step_number.marshal());
        ret.addAttribute(step_ui.marshal());
        return ret;
    }
    
    public static WizardStepInformation unmarshal(com.borland.xml.toolkit.Element elem) {
        // The base class fills the new instance from the element; when it yields null, that null
        // is returned before any attribute is read.
        WizardStepInformation objWizardStepInformation = (WizardStepInformation)com.borland.xml.toolkit.EmptyElement.unmarshal(elem, new WizardStepInformation());
        if (objWizardStepInformation==null) {
            return null;
        }
        objWizardStepInformation.step_number.setValue(elem.getAttribute("step_number"));
        objWizardStepInformation.step_ui.setValue(elem.getAttribute("step_ui"));
        return objWizardStepInformation;
    }
    
    public com.borland.xml.toolkit.ErrorList validate(boolean firstErrorOnly) {
        com.borland.xml.toolkit.ErrorList errList = new com.borland.xml.toolkit.ErrorList();
        // Nothing is ever added to the list, so this always returns null.
        return (errList.size()==0 ? null : errList);
    }
    
    public String get_TagName() {
        return _tagName;
    }
    
}
