package com.huawei.iview.templates.devicepanel.datasource;

import java.awt.Color;

import javax.swing.event.EventListenerList;

/**
 * outer operation of drawing
 */
public class DataSource {
    /**
     * component's data
     */
    private ComponentData[] frameDatas = null;

    /**
     * EventListenerList stores pairs of (listener class, listener) in one flat array.
     */
    private EventListenerList listeners = new EventListenerList();

    /**
     * Constructor
     * 
     * @param frameDatas
     *            - component's information
     */
    public DataSource(ComponentData[] frameDatas) {
        // The array is kept by reference and not copied.
        this.frameDatas = frameDatas;
    }

    /**
     * Notify the on-off state change
     * 
     * @param ids
     *            - component's ids
     * @param onOff
     *            - on-off states
     */
    public void notifyStateChanged(String[] ids, int[] onOff) {
        // getListenerList never returns null. With no listeners the array is empty and the loop
        // does not run.
        Object[] data = this.listeners.getListenerList();
        // Walks the pairs from the last one back in steps of 2, so the most recently added
        // listener is notified first.
        for (int i = data.length - 2; i >= 0; i -= 2) {
            // Only SourceChangeListener pairs are registered here, so this check passes for every
            // pair.
            if (data[i].equals(SourceChangeListener.class)) {
                // Lets the listener know value has changed
                SourceChangeListener changeListener = (SourceChangeListener) data[i + 1];
                // ids and onOff are passed on unchanged. Nothing checks that their lengths match.
                changeListener.stateChanged(ids, onOff);
            }
        }
    }

    /**
     * Notify the progress change
     */
    public void notifyProgressChanged(String[] ids, double[] progress, Color color) {
        Object[] data = this.listeners.getListenerList();
        for (int i = data.length - 2; i >= 0; i -= 2) {
            if (data[i].equals(SourceChangeListener.class)) {
                // Lets the listener know value has changed
                SourceChangeListener changeListener = (SourceChangeListener) data[i + 1];
                changeListener.progressChanged(ids, progress, color);
            }
        }
    }

    /**
     * notify alarm change
     */
    public void notifyAlarmChanged(String[] ids, int[] alarms) {
        Object[] data = this.listeners.getListenerList();
        for (int i = data.length - 2; i >= 0; i -= 2) {
            if (data[i].equals(SourceChangeListener.class)) {
                // Lets the listener know value has changed
                SourceChangeListener changeListener = (SourceChangeListener) data[i + 1];
                changeListener.alarmChanged(ids, alarms);
            }
        }
    }
    
    public void notifyTemperatureChanged(String[] ids, int[] temperatures) {
        Object[] data = this.listeners.getListenerList();
        for (int i = data.length - 2; i >= 0; i -= 2) {
            if (data[i].equals(SourceChangeListener.class)) {
                // Lets the listener know value has changed
                SourceChangeListener changeListener = (SourceChangeListener) data[i + 1];
                changeListener.temperatureChanged(ids, temperatures);
            }
        }
    }
    
    /**
     * notify component add
     * @param componentData - component information
     * @param componentTypePath - component type path
     * @param index - index
     */
    public void notifyComponentAdded(String componentTypePath, ComponentData componentData, int index) {
        Object[] data = this.listeners.getListenerList();
        // Add and remove notifications walk forward, so the earliest registered listener hears
        // first. This is the reverse of the state, progress, alarm and temperature notifications.
        for (int i = 0; i < data.length; i += 2) {
            if (data[i].equals(SourceChangeListener.class)) {
                // Lets the listener know value has changed
                SourceChangeListener changeListener = (SourceChangeListener) data[i + 1];
                changeListener.componentAdded(componentTypePath, componentData, index);
            }
        }
    }
    
    /**
     * notify component remove
     * @param componentId
     */
    public void notifyComponentRemoved(String componentId) {
        Object[] data = this.listeners.getListenerList();
        for (int i = 0; i < data.length; i += 2) {
            if (data[i].equals(SourceChangeListener.class)) {
                // Lets the listener know value has changed
                SourceChangeListener changeListener = (SourceChangeListener) data[i + 1];
                changeListener.componentRemoved(componentId);
            }
        }
    }
    
    /**
     * add source change listener
     * @param listener
     */
    public void addSourceChangeListener(SourceChangeListener listener) {
        // A listener added twice is kept twice and is notified twice.
        this.listeners.add(SourceChangeListener.class, listener);
    }
    
    /**
     * remove source change listener
     * @param listener
     */
    public void removeSourceChangeListener(SourceChangeListener listener) {
        this.listeners.remove(SourceChangeListener.class, listener);
    }
    
    /**
     * get component data
     * @return components data
     */
    public ComponentData[] getComponentDatas() {
        // Returns the held array itself, so changes made by a caller affect this source.
        return frameDatas;
    }
}
