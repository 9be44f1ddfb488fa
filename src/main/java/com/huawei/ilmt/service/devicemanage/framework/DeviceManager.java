/*
 * Keeps, for each network element, a list of device objects built by reflection from a per-version
 * devicemanage.xml, and routes open, close and event calls to them. loadDevice reads the enabled
 * device types through getDeviecObjectClassName and getDeviceConfigValueMap, builds each class
 * with a constructor taking LmtNEInfo, and caches the list in deviceObjMap. The lookup, open,
 * close and event methods only act on elements already cached, so loadDevice must run first for an
 * element. Every method that touches deviceObjMap does so while synchronized on the map itself,
 * while getInstance is guarded by the class lock. notifyEMSToOpenDevice never touches the map and
 * instead sends an open request to the EMS.
 */
package com.huawei.ilmt.service.devicemanage.framework;

import com.huawei.ilmt.extern.common.util.VersionPathManager;
import com.huawei.ilmt.framework.integration.main.ImapIntegrateModule;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.iview.commstyle.commini.CommStyleInfo;
import com.huawei.iview.commstyle.commini.CommStyleManager;
import com.huawei.iview.commstyle.commini.DescContainer;
import com.huawei.iview.util.DebugTracer;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DeviceManager {

    /**
     * Created lazily by getInstance; because that method is static synchronized, concurrent first
     * calls still yield a single instance.
     */
    private static DeviceManager instance = null;

    /**
     * Keys are LmtNEInfo objects, so lookups depend on their equals and hashCode; values are Lists
     * of DeviceObject, and loadDevice stores only non-empty ones. Closing devices does not remove
     * entries, so a closed element's objects stay cached.
     */
    private Map deviceObjMap = new HashMap();

    private DeviceManager() {
    }

    public synchronized static DeviceManager getInstance() {
        if (null == instance) {
            instance = new DeviceManager();
        }

        return instance;
    }

    /**
     * Returns true if the element already had a list or a new non-empty list was stored, and false
     * on null input or when no device object could be built. Example: if the config sets every
     * device type's need_load to false, getDeviceObjects returns null, nothing is cached and a
     * later call tries again from scratch.
     */
    public boolean loadDevice(LmtNEInfo neInfo) {
        synchronized (deviceObjMap) {
            if (null == neInfo) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DeviceManager",
                        "loadDevice", "null == neInfo");

                return false;
            }

            // A repeat load for the same element returns true without rebuilding, so existing
            // device objects and their open views are kept.
            if (deviceObjMap.containsKey(neInfo)) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DeviceManager",
                        "loadDevice",
                        new StringBuffer().append(neInfo.toString()).append(
                                " deviceobject already loaded").toString());

                return true;
            }

            // Construction runs while holding the map lock, so two threads loading the same
            // element cannot build two lists.
            List tempList = getDeviceObjects(neInfo);

            if (null == tempList) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DeviceManager",
                        "loadDevice", "null == tempList");

                return false;
            }

            if (tempList.isEmpty()) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DeviceManager",
                        "loadDevice", "tempList.isEmpty()");

                return false;
            }

            deviceObjMap.put(neInfo, tempList);

            return true;
        }
    }

    /**
     * Returns the very list stored in the map, so changes the caller makes to it affect every
     * later lookup; null means the element was never loaded.
     */
    public List getDeviceObjectList(LmtNEInfo neInfo) {
        synchronized (deviceObjMap) {
            if (null == neInfo) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DeviceManager",
                        "getDeviceObject", "null == neInfo");

                return null;
            }

            if (!deviceObjMap.containsKey(neInfo)) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DeviceManager",
                        "getDeviceObject", "!deviceObjMap.containsKey(neInfo)");

                return null;
            }

            return (List) deviceObjMap.get(neInfo);
        }

    }

    /**
     * Linear search by device object ID inside the element's list; with duplicate IDs the first
     * one in list order is returned.
     */
    public DeviceObject getDeviceObject(LmtNEInfo neInfo, String strDevObjID) {
        synchronized (deviceObjMap) {
            if (null == neInfo) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DeviceManager",
                        "getDeviceObject", "null == neInfo");

                return null;
            }

            if (null == strDevObjID) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DeviceManager",
                        "getDeviceObject", "null == strDevObjID");

                return null;
            }

            List devObjList = (List) deviceObjMap.get(neInfo);
            if (null == devObjList) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DeviceManager",
                        "getDeviceObject",
                        new StringBuffer().append(
                                "can not get deviceobject list from neInfo ")
                                .append(neInfo.toString()).toString());

                return null;
            }

            DeviceObject devObj = null;

            Iterator iter = devObjList.iterator();
            while (iter.hasNext()) {
                devObj = (DeviceObject) iter.next();
                if (strDevObjID.equals(devObj.getDeviceObjID())) {
                    break;
                }
                // Reset on each miss so that a loop that ends without a break leaves devObj null
                // instead of holding the last element checked.
                devObj = null;
            }

            if (null == devObj) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DeviceManager",
                        "getDeviceObject",
                        new StringBuffer().append(
                                "can not find deviceobject by ID: ").append(
                                strDevObjID).toString());

                return null;
            }

            return devObj;
        }
    }

    /**
     * Sends the event to the device object with this ID, with no communication ID.
     */
    public void processCommonEvent(LmtNEInfo neInfo, String strDeviceObjID,
            int iEventType, Object paramObj) {
        processCommonEvent(neInfo, strDeviceObjID, null, iEventType, paramObj);
    }

    /**
     * Without an ID the event goes to the first device object in the element's list.
     */
    public void processCommonEvent(LmtNEInfo neInfo, int iEventType,
            Object paramObj) {
        processCommonEvent(neInfo, null, null, iEventType, paramObj);
    }

    /**
     * A null strDeviceObjID matches the first object in the list, and the break after delivery
     * means at most one device object receives the event. An element that was never loaded makes
     * the call a no-op.
     */
    void processCommonEvent(LmtNEInfo neInfo, String strDeviceObjID,
            String strCommuID, int iEventType, Object paramObj) {
        if (null == neInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DeviceManager",
                    "processCommonEvent", "null == neInfo");

            return;
        }

        synchronized (deviceObjMap) {
            List devObjList = (List) deviceObjMap.get(neInfo);
            if (null == devObjList) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DeviceManager",
                        "processCommonEvent", "null == devObjList");

                return;
            }

            DeviceObject devObj = null;

            Iterator iterDevObj = devObjList.iterator();
            while (iterDevObj.hasNext()) {
                devObj = (DeviceObject) iterDevObj.next();
                if ((null == strDeviceObjID)
                        || (strDeviceObjID.equals(devObj.getDeviceObjID()))) {
                    devObj.processCommonEvent(iEventType, strCommuID, paramObj);
                    break;
                }
            }
        }

    }

    /**
     * Packs the request as a nested list, element, service ID and navigation-tree flag followed by
     * a sub-list of device ID, view type and parameter; the order of entries is the layout the
     * message carries. No null checks are made here.
     */
    public void notifyEMSToOpenDevice(LmtNEInfo neInfo, String strServiceID,
            boolean blHasNaviTree, String strDeviceObjID,
            String strViewType, Object paramObj) {

        List paramList = new ArrayList();
        paramList.add(neInfo);
        paramList.add(strServiceID);
        // Uses the shared Boolean constants rather than creating a new Boolean object.
        paramList.add(blHasNaviTree ? Boolean.TRUE : Boolean.FALSE);

        List devList = new ArrayList();
        devList.add(strDeviceObjID);
        devList.add(strViewType);
        devList.add(paramObj);

        paramList.add(devList);

        // message id asking the EMS to open the device view
        ImapIntegrateModule.getLmtEmsIntegration().sendMsg2EMS(
                12008, paramList);
    }

    /**
     * Returns null when any argument is null, the element is not loaded or no device object has
     * the ID; otherwise it returns whatever open gives for the first matching object, which may
     * itself be null.
     */
    public View openDevice(LmtNEInfo neInfo, String strDeviceObjID,
            String strViewType, Object paramObj) {
        View view = null;
        if (null == neInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DeviceManager",
                    "openDevice", "null == neInfo");

            return view;
        }

        if (null == strDeviceObjID) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DeviceManager",
                    "openDevice", "null == strDeviceObjID");

            return view;
        }

        if (null == strViewType) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DeviceManager",
                    "openDevice", "null == strViewType");

            return view;
        }

        synchronized (deviceObjMap) {
            List devObjList = (List) deviceObjMap.get(neInfo);

            if (null == devObjList) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DeviceManager",
                        "openDevice", "null == devObjList");

                return view;
            }

            DeviceObject devObj = null;

            Iterator iterDevObj = devObjList.iterator();
            while (iterDevObj.hasNext()) {
                devObj = (DeviceObject) iterDevObj.next();
                if (strDeviceObjID.equals(devObj.getDeviceObjID())) {
                    view = devObj.open(strViewType, paramObj);

                    break;
                }
            }

            return view;
        }
    }

    /**
     * A null strDeviceObjID closes every device object of the element, since that branch continues
     * instead of breaking. With an ID only the first match is handled: the whole object closes
     * when both view type and view ID are null, otherwise both are passed to close even if only
     * one of them is set.
     */
    public void closeDevice(LmtNEInfo neInfo, String strDeviceObjID,
            String strViewType, String strViewID) {
        if (null == neInfo) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DeviceManager",
                    "closeDevice", "null == neInfo");

            return;
        }

        synchronized (deviceObjMap) {
            List devObjList = (List) deviceObjMap.get(neInfo);

            if (null == devObjList) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DeviceManager",
                        "closeDevice", "null == devObjList");

                return;
            }

            DeviceObject devObj = null;

            Iterator iterDevObj = devObjList.iterator();
            while (iterDevObj.hasNext()) {
                devObj = (DeviceObject) iterDevObj.next();
                if (null == strDeviceObjID) {
                    devObj.close();
                    continue;
                }

                if (!strDeviceObjID.equals(devObj.getDeviceObjID())) {
                    continue;
                }

                if ((null == strViewType) && (null == strViewID)) {
                    devObj.close();
                } else {
                    devObj.close(strViewType, strViewID);
                }

                break;
            }

        }
    }

    /**
     * Closes the whole device object with this ID, or all of them if the ID is null.
     */
    public void closeDevice(LmtNEInfo neInfo, String strDeviceObjID) {
        closeDevice(neInfo, strDeviceObjID, null, null);
    }

    /**
     * Closes every device object of the element.
     */
    public void closeDevice(LmtNEInfo neInfo) {
        closeDevice(neInfo, null, null, null);
    }

    /**
     * Closes every device object of every loaded element but keeps the map entries, so the same
     * objects are reused afterwards.
     */
    public void closeAll() {
        synchronized (deviceObjMap) {
            DeviceObject devObj = null;
            List devObjList = null;
            LmtNEInfo neInfo = null;
            Iterator iter = null;
            Iterator iterDevObj = null;
            iter = deviceObjMap.keySet().iterator();
            while (iter.hasNext()) {
                neInfo = (LmtNEInfo) iter.next();
                devObjList = (List) deviceObjMap.get(neInfo);
                // Never null here, because loadDevice stores only non-empty lists.
                iterDevObj = devObjList.iterator();
                while (iterDevObj.hasNext()) {
                    devObj = (DeviceObject) iterDevObj.next();
                    devObj.close();
                }

            }
        }
    }

    /**
     * Reads the named item for every device type in the config and returns the value for
     * strDevType. Null results from an unreadable or empty config, an unknown device type, or a
     * type that lacks the item.
     */
    public static String getDeviceConfigValue(LmtNEInfo neInfo,
            String strDevType, String strCfgName) {
        Map resultMap = getDeviceConfigValueMap(neInfo, strCfgName);
        if (null == resultMap) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DeviceManager",
                    "getDeviceConfigValue", "null == resultMap");

            return null;
        }

        return (String) resultMap.get(strDevType);
    }

    /**
     * Turns the need_load settings into the class names to build. An unreadable config falls back
     * to the LanSwitch class alone. A set is used, so a class added twice appears once. Null is
     * returned when no enabled type maps to a class, which makes loadDevice fail.
     */
    private static String[] getDeviecObjectClassName(LmtNEInfo neInfo) {
        Set classNameSet = null;

        Map resultMap = getDeviceConfigValueMap(neInfo,
                "need_load");
        if (null == resultMap) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DeviceManager",
                    "getDeviecObjectClassName", "null == resultMap");

            classNameSet = new HashSet();
            classNameSet
                    .add("com.huawei.ilmt.service.devicemanage.lanswitch.frameworkimplement.LanSwitchDeviceObject");
        } else {
            String strDeviceType = null;

            Iterator iter = resultMap.keySet().iterator();
            while (iter.hasNext()) {
                strDeviceType = (String) iter.next();

                String strNeedLoadLanSwitch = (String) resultMap
                        .get(strDeviceType);
                // Only the exact strings "true" and "false" are kept, and anything else becomes
                // null, which counts as enabled. Example: need_load "FALSE" fails both
                // case-sensitive equals tests, becomes null and the type is still loaded; only
                // "false" disables it.
                if (!Boolean.FALSE.toString().equals(strNeedLoadLanSwitch)
                        && !Boolean.TRUE.toString().equals(strNeedLoadLanSwitch))
                    strNeedLoadLanSwitch = null;

                if ((null != strNeedLoadLanSwitch)
                        && !Boolean.valueOf(strNeedLoadLanSwitch).booleanValue()) {
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DeviceManager",
                            "getDeviecObjectClassName", new StringBuffer()
                                    .append(strDeviceType).append(
                                            "config value is false").toString());

                    // this device type is disabled, loading will be
                    // ignored
                    continue;
                }

                // LanSwitchDevice is the only device type that maps to a class; every other
                // enabled type is logged and skipped.
                if ("LanSwitchDevice".equals(strDeviceType)) {
                    if (null == classNameSet) {
                        classNameSet = new HashSet();
                    }

                    classNameSet
                            .add("com.huawei.ilmt.service.devicemanage.lanswitch.frameworkimplement.LanSwitchDeviceObject");
                } else {
                    // unknown device type
                    DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DeviceManager",
                            "getDeviecObjectClassName", new StringBuffer()
                                    .append("device type is unknown : ")
                                    .append(strDeviceType).toString());

                }
            }
        }

        // Null rather than an empty array when no class name was collected, so callers only need
        // to check for null.
        return (null == classNameSet) ? null : (String[]) classNameSet
                .toArray(new String[0]);

    }

    /**
     * Builds a map from each description name under MAIN/DeviceConfig to the value of
     * strItemCfgName in that description, with a null value where the item is absent. Returns null
     * when the file gives no info, the description array is null or empty, or any exception is
     * thrown.
     */
    private static Map getDeviceConfigValueMap(LmtNEInfo neInfo,
            String strItemCfgName) {
        String strAdaptorPatch = VersionPathManager.getInstance()
                .getLmtVersionPath(neInfo);

        // The version path is appended to directly, so it must already end with a separator for
        // the style folder to be found beneath it.
        strAdaptorPatch = new StringBuffer(strAdaptorPatch).append("style")
                .append(File.separator).append("defaultstyle").append(
                        File.separator).append("conf").append(File.separator)
                .append("devicemanage").append(File.separator).append(
                        "devicemanage.xml").toString();

        DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DeviceManager",
                "getDeviceConfigValue", strAdaptorPatch);

        try {
            CommStyleInfo info = CommStyleManager.getInstance()
                    .getCommonStyleFileByPath(strAdaptorPatch, false);
            if (null == info) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DeviceManager",
                        "getDeviceConfigValue", "null == info");

                return null;
            }

            // A failure anywhere in this lookup chain ends in the catch below and yields null,
            // like a missing file.
            DescContainer[] tempDescs = info.getAreaDescContainer("MAIN")
                    .getDescContainer("DeviceConfig").getDescContainer();
            if (null == tempDescs) {
                DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DeviceManager",
                        "getDeviceConfigValue", "null == tempDescs");

                return null;
            }

            Map resultMap = new HashMap();

            int iCount = tempDescs.length;
            // If two descriptions share a name, the later one overwrites the earlier value in the
            // map.
            for (int i = 0; i < iCount; i++) {
                resultMap.put(tempDescs[i].getDescName(), tempDescs[i]
                        .getParasItemValue(strItemCfgName));
            }

            if (!resultMap.isEmpty()) {
                return resultMap;
            }

            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DeviceManager",
                    "getDeviceConfigValue", "resultMap.isEmpty()");

            return null;
        } catch (Exception ex) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DeviceManager",
                    "getDeviecObjectClassName", ex.toString());

            return null;
        }

    }

    /**
     * Builds one DeviceObject per class name through a public constructor taking LmtNEInfo.
     * Building is all-or-nothing: a missing class, a missing constructor, a constructor error or a
     * class that is not a DeviceObject returns null and drops the objects already built.
     */
    private List getDeviceObjects(LmtNEInfo neInfo) {
        String[] strDeviceObjectClassNames = getDeviecObjectClassName(neInfo);
        if (null == strDeviceObjectClassNames) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DeviceManager",
                    "getDeviceObjects", "null == strDeviceObjectClassNames");

            return null;
        }

        int iCount = strDeviceObjectClassNames.length;

        List deviceList = new ArrayList();

        Class clsDeviceObject = null;
        Constructor cons = null;
        DeviceObject tempDeviceObj = null;

        try {
            for (int i = 0; i < iCount; i++) {
                clsDeviceObject = Class.forName(strDeviceObjectClassNames[i]);
                cons = clsDeviceObject
                        .getConstructor(new Class[] { LmtNEInfo.class });
                tempDeviceObj = (DeviceObject) cons
                        .newInstance(new Object[] { neInfo });

                deviceList.add(tempDeviceObj);
            }
        } catch (ClassNotFoundException e) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DeviceManager",
                    "getDeviceObjects", e.toString());

            return null;
        } catch (Exception e) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "DeviceManager",
                    "getDeviceObjects", new StringBuffer().append(
                            "Unknown Exception:").append(e.toString())
                            .toString());

            return null;
        }

        // Null instead of an empty list, matching the null check in loadDevice.
        return deviceList.isEmpty() ? null : deviceList;
    }

    /**
     * True only when the element is loaded and has an object with this ID; a miss also writes
     * getDeviceObject's trace messages.
     */
    public boolean isLoaded(LmtNEInfo neInfo, String strDevObjID) {
        return (null == getDeviceObject(neInfo, strDevObjID)) ? false : true;
    }
}
