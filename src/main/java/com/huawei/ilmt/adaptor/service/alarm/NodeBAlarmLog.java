/*
 * Builds the alarm-log filter fields for a NodeB and makes changes in the cabinet and subrack
 * spinners cascade to other fields. initNameComponentMap creates six checkable components and keys
 * them by name in nameComponentMap. It registers a ChangeListenerOnComponent on the two spinners.
 * When a spinner changes, its listener reads that spinner's enable, range and editable property
 * maps and applies each entry to the named component, then walks that component's own map in the
 * same way. Components switched on or off are also added to or removed from
 * availableComponentParameter.
 */
package com.huawei.ilmt.adaptor.service.alarm;

import com.huawei.ilmt.adaptor.service.alarm.ui.CheckableCombobox;
import com.huawei.ilmt.adaptor.service.alarm.ui.CheckableComponent;
import com.huawei.ilmt.adaptor.service.alarm.ui.CheckableList;
import com.huawei.ilmt.adaptor.service.alarm.ui.CheckableMultiRangeSpinnner;

import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class NodeBAlarmLog extends AlarmLog {
    public NodeBAlarmLog(Object serializedData) {
        super(serializedData);
    }

    /**
     * Each label is a resource string followed by the "semi_column" resource text. Only CabinetNo
     * and SubrackNo get listeners, so only changes in those two start a cascade.
     */
    protected void initNameComponentMap() {
        CheckableMultiRangeSpinnner CabinetNo = new CheckableMultiRangeSpinnner(
                res.getString("CabinetNo") + res.getString("semi_column"));

        CheckableMultiRangeSpinnner SubrackNo = new CheckableMultiRangeSpinnner(
                res.getString("SubrackNo") + res.getString("semi_column"));

        CheckableComponent SlotNo = new CheckableMultiRangeSpinnner(
                res.getString("SlotNo") + res.getString("semi_column"));

        CheckableComponent MediaGatewayNo = new CheckableMultiRangeSpinnner(
                res.getString("MediaGatewayNo") + res.getString("semi_column"));

        CheckableComponent BoardPlace = new CheckableCombobox(
                res.getString("BoardPlace") + res.getString("semi_column"));

        CheckableComponent BoardType = new CheckableList(
                res.getString("BoardType") + res.getString("semi_column"));

        //cascaded action
        CabinetNo.addChangeListener(new ChangeListenerOnComponent(CabinetNo));
        SubrackNo.addChangeListener(new ChangeListenerOnComponent(SubrackNo));

        // The keys must match the names that appear in the spinners' property maps, because the
        // cascade finds its target components only through these keys.
        nameComponentMap.put("CabinetNo", CabinetNo);
        nameComponentMap.put("SubrackNo", SubrackNo);
        nameComponentMap.put("SlotNo", SlotNo);
        nameComponentMap.put("BoardPlace", BoardPlace);
        nameComponentMap.put("BoardType", BoardType);
        nameComponentMap.put("MediaGatewayNo", MediaGatewayNo);
    }

    /**
     * Holds the spinner it is registered on, so that stateChanged reads the cascade settings of
     * that spinner only.
     */
    class ChangeListenerOnComponent implements ChangeListener {
        CheckableMultiRangeSpinnner cscdActionSpprttedComponent = null;

        ChangeListenerOnComponent(CheckableMultiRangeSpinnner spinner) {
            cscdActionSpprttedComponent = spinner;
        }

        /**
         * Enable runs first because setAvail resets the check box and clears the value. If the
         * editable step ran before it, that reset would undo the selection the editable step had
         * set.
         */
        public void stateChanged(ChangeEvent changeEvent) {
            Map componentsProperties = cscdActionSpprttedComponent.getComponentProperty("ComponentEnable");
            CascadedActionOnCategory(componentsProperties, "ComponentEnable");
            componentsProperties = cscdActionSpprttedComponent.getComponentProperty("ComponentRange");
            CascadedActionOnCategory(componentsProperties, "ComponentRange");
            componentsProperties = cscdActionSpprttedComponent.getComponentProperty("ComponentEditable");
            CascadedActionOnCategory(componentsProperties, "ComponentEditable");
        }

        /**
         * For each name in the map that is a known component, DEFAULT_STATE means the setting
         * comes from adaptorMgr; any other value is the setting itself, "true"/"false" for enable
         * and editable or a pattern for range. A DEFAULT_STATE entry in the editable category
         * changes nothing.
         */
        private void CascadedActionOnCategory(Map componentsProperties, String category) {
            Iterator componentNameScreening = componentsProperties.keySet().iterator();
            Vector initialRange = new Vector();
            boolean isEnabled = true;
            Map enabledComponents = null;
            Map sample = null;
            String currentComponent = "";
            while (componentNameScreening.hasNext()) {
                currentComponent = (String) componentNameScreening.next();
                if (null != nameComponentMap.get(currentComponent)) {
                    if (componentsProperties.get(currentComponent).equals(CheckableMultiRangeSpinnner.DEFAULT_STATE)) {
                        if (category.equalsIgnoreCase("ComponentEnable")) {
                            isEnabled = adaptorMgr.isComponentPropertySet(currentComponent, "ComponentEnable");
                            ((CheckableComponent) nameComponentMap.get(currentComponent)).setAvail(isEnabled);
                            setAvailalbeComponent(currentComponent, isEnabled);
                        }
                        else if (category.equalsIgnoreCase("ComponentRange"))
                        {
                            // The vector is reused across loop passes, so it is cleared first and
                            // get(0) then reads this component's range; if nothing is added,
                            // get(0) throws ArrayIndexOutOfBoundsException.
                            initialRange.clear();
                            adaptorMgr.isCmpnntTextSetted(currentComponent, initialRange);
                            ((CheckableComponent) nameComponentMap.get(currentComponent)).setRange((String) initialRange.get(0));
                        }
                    }                    else {
                        if (category.equalsIgnoreCase("ComponentEnable")) {
                            // Boolean.valueOf gives true only for "true" in any letter case;
                            // "yes", "1" or null all give false.
                            isEnabled = Boolean.valueOf((String) componentsProperties.get(currentComponent));
                            ((CheckableComponent) nameComponentMap.get(currentComponent)).setAvail(isEnabled);
                            ((CheckableComponent) nameComponentMap.get(currentComponent)).setSelected(adaptorMgr.isComponentPropertySet(currentComponent, "ComponentEditable"));
                            // Keeps availableComponentParameter in step with the availability just
                            // set on the component.
                            setAvailalbeComponent(currentComponent, isEnabled);
                        }
                        else if (category.equalsIgnoreCase("ComponentRange")) {
                            ((CheckableComponent) nameComponentMap.get(currentComponent)).setRange(
                                    (String) componentsProperties.get(currentComponent));
                        }
                        else if (category.equalsIgnoreCase("ComponentEditable")) {
                            ((CheckableComponent) nameComponentMap.get(currentComponent)).setSelected(
                                    Boolean.valueOf((String) componentsProperties.get(currentComponent)));
                        }
                    }
                }
                //recursivly
                sample = ((CheckableMultiRangeSpinnner) nameComponentMap.get(currentComponent)).getComponentProperty(category);
                // Applies the same category to whatever this component names in turn; the
                // recursion ends at a component whose property map has no keys.
                CascadedActionOnCategory(sample, category);
            }
        }

        /**
         * true adds the component and returns whether it was already present; false removes it and
         * returns whether it was present. For example, adding "SlotNo" twice returns false, then
         * true.
         */
        public boolean setAvailalbeComponent(String componentName, boolean addOrDelete) {
            if (addOrDelete) {
                if (!availableComponentParameter.containsKey(componentName)) {
                    availableComponentParameter.put(componentName, nameComponentMap.get(componentName));
                    return false;
                }
                else {
                    return true;
                }
            }
            else {
                if (null == availableComponentParameter.remove(componentName)) {
                    return false;
                }
                else {
                    return true;
                }
            }
        }
    }

}
