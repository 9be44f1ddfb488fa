/*
 * Combines several ConfigureUtilities behind one instance. Lookups by popup-menu id or component
 * name search the array in order and return the first non-null hit. Response objects from all
 * entries are concatenated. Background, state, alarm and without-alarm queries are answered by the
 * first entry alone. A null or empty array makes most queries return null, or -1 for
 * getWithoutAlarmValue.
 */
package com.huawei.iview.templates.devicepanel.model;

import com.huawei.iview.templates.devicepanel.datasource.ResponseObject;

import java.awt.Color;
import java.util.LinkedList;

public class ConfigureUtilitiesEx extends ConfigureUtilities {
    private ConfigureUtilities[] configureUtilities = null;

    public ConfigureUtilitiesEx(ConfigureUtilities[] configureUtilities) {
        this.configureUtilities = configureUtilities;
    }

    /**
     * Earlier entries shadow later ones that define the same id; an empty array falls through the
     * loop to null.
     */
    public PopupMenuResponseObjectPair getPopupMenuResponseObjectPair(String id) {
        if (configureUtilities == null) {
            return null;
        }

        for (int iLoop = 0; iLoop < configureUtilities.length; iLoop++) {
            PopupMenuResponseObjectPair pmrop = configureUtilities[iLoop].getPopupMenuResponseObjectPair(id);
            if (pmrop != null) {
                return pmrop;
            }
        }

        return null;
    }

    public Color getBackground() {
        if (configureUtilities == null || configureUtilities.length == 0) {
            // With no delegates, the inherited background is used instead of null.
            return super.getBackground();
        }
        return configureUtilities[0].getBackground();
    }

    public StateObject[] getAllStateObject() {
        if (configureUtilities == null || configureUtilities.length == 0) {
            return null;
        } else {
            return configureUtilities[0].getAllStateObject();
        }
    }

    public StateObject getStateObject(int state) {
        if (configureUtilities == null || configureUtilities.length == 0) {
            return null;
        } else {
            return configureUtilities[0].getStateObject(state);
        }
    }

    public AlarmObject[] getAllAlarmObject() {
        if (configureUtilities == null || configureUtilities.length == 0) {
            return null;
        } else {
            return configureUtilities[0].getAllAlarmObject();
        }
    }

    public AlarmObject getAlarmObject(int alarmState) {
        if (configureUtilities == null || configureUtilities.length == 0) {
            return null;
        } else {
            return configureUtilities[0].getAlarmObject(alarmState);
        }
    }

    /**
     * Returns the first value in the first delegate's list, cast to Integer, or -1 when there is
     * no delegate or that list is empty.
     */
    public int getWithoutAlarmValue() {
        if (configureUtilities == null || configureUtilities.length == 0) {
            return -1;
        } else {
            if (configureUtilities[0].getWithoutAlarmValues().isEmpty()) {
                return -1;
            } else {
                return ((Integer)configureUtilities[0].getWithoutAlarmValues().getFirst()).intValue();
            }
        }
    }

    /**
     * Returns the first delegate's list as it returns it, not a merge of all delegates.
     */
    public LinkedList getWithoutAlarmValues() {
        if (configureUtilities == null || configureUtilities.length == 0) {
            return null;
        } else {
            return configureUtilities[0].getWithoutAlarmValues();
        }
    }

    public ResponseObject[] getAllResponseObjects() {
        if (configureUtilities == null || configureUtilities.length == 0) {
            return null;
        }

        // Starts empty and grows by copying: delegates with 2 and 3 objects yield 5, the first
        // delegate's objects first.
        ResponseObject[] allResponseObjects = new ResponseObject[0];
        ResponseObject[] tempResponseObjects = null;
        ResponseObject[] tempAddedResponseObjects = null;
        for (int iLoop = 0; iLoop < configureUtilities.length; iLoop++) {
            tempAddedResponseObjects = configureUtilities[iLoop].getAllResponseObjects();
            tempResponseObjects = allResponseObjects;
            allResponseObjects = new ResponseObject[tempResponseObjects.length + tempAddedResponseObjects.length];
            System.arraycopy(tempResponseObjects, 0, allResponseObjects, 0, tempResponseObjects.length);
            System.arraycopy(tempAddedResponseObjects, 0, allResponseObjects, tempResponseObjects.length,
            tempAddedResponseObjects.length);
        }

        return allResponseObjects;
    }

    /**
     * The first delegate that knows componentName wins.
     */
    public ComponentType getComponentType(String componentName) {
        if (configureUtilities == null || configureUtilities.length == 0) {
            return null;
        }

        for (int iLoop = 0; iLoop < configureUtilities.length; iLoop++) {
            ComponentType componentType = configureUtilities[iLoop].getComponentType(componentName);
            if (componentType != null) {
                return componentType;
            }
        }

        return null;
    }
}
