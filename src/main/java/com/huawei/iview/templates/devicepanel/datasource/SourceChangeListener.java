package com.huawei.iview.templates.devicepanel.datasource;

import java.awt.Color;
import java.util.EventListener;

/**
 * data change listener
 */
public interface SourceChangeListener extends EventListener {
    /**
     * state changed method
     * @param ids
     * @param ons
     */
    void stateChanged(String[] ids, int[] ons);

    /**
     * progress changed
     * @param ids
     * @param progress
     * @param progressColor
     */
    void progressChanged(String[] ids, double[] progress, Color progressColor);
    
    /**
     * alarm changed
     * @param ids
     * @param alarms
     */
    void alarmChanged(String[] ids, int[] alarms);
    
    /**
     * component add changed
     * @param componentTypePath
     * @param componentData
     * @param index
     */
    void componentAdded(String componentTypePath, ComponentData componentData, int index);
    
    /**
     * component remove changed
     * @param componentId
     */
    void componentRemoved(String componentId);
    
    /**
     * temperature changed
     * @param ids
     * @param temperatures
     */
    void temperatureChanged(String[] ids, int[] temperatures);
}
