package com.huawei.iview.templates.devicepanel.model;

import com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent;
import com.huawei.iview.templates.devicepanel.model.component.DevicePanelItem;
import com.huawei.iview.templates.devicepanel.model.component.EmptyComponent;

import java.util.EventListener;

/**
 * Listener for listening the changes, which contain
 * componentAdded?componentRemoved, progressChanged, stateChanged, temperatureChanged
 * and alarm-color-changed, about the devicepanel tree model.<br>
 * the appropriately modified devicepanel component will be expressed back to the corresponding item of panel.
 * 
 */
public interface ModelChangeListener extends EventListener {
    
    /**
     * If the new component is add to one of the tree node o<br>
     * f tree model, it called to notice the listener.
     * @param parent the parent device panel component who holds
     * the child component
     * @param child 'child component' is added into 'parent component'
     */
    public void componentAdded(DevicePanelComponent parent, 
        EmptyComponent child);

    /**
     * If one of the component of tree node is removed from the tree, 
     * it called to notice the listener. 
     * @param parent the parent device panel component who holds
     * the child component
     * @param child 'child component' is removed from 'parent component'
     */
    public void componentRemoved(DevicePanelComponent parent, 
        EmptyComponent child);

    /**
     * If an alarm of one or more of devicepanel items of the tree is changed, it called to notice
     * the listener. 
     * @param items devicepanel tree node whose alarm is changed.
     */
    public void alarmChanged(DevicePanelItem[] items);
        
    /**
     * If an progress value of one or more of devicepanel items of the tree is changed, it called 
     * to notice the listener. 
     * @param items devicepanel tree node whose progress is changed.
     */
    public void progressChanged(DevicePanelItem[] items);
                
    /**
     * If an state value of one or more of devicepanel items of the tree is changed, it called to notice
     * the listener. 
     * @param items devicepanel tree node whose state is changed.
     */
    public void stateChanged(DevicePanelItem[] items);
    
    /**
     * If an temperature value of one or more of devicepanel items of the tree is changed, it called to notice
     * the listener. 
     * @param items devicepanel tree node whose temperature is changed.
     */
    public void temperatureChanged(DevicePanelItem[] items);
    
    
}
