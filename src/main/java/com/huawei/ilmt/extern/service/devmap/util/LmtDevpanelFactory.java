/*
 * Creates the device panel, failure bar and board load panel for a network element, and lets a
 * custom subclass be registered per element in one of three static maps. The set...InstanceClass
 * methods resolve a class name through the element's LmtDevpanelAdapterXMLPaser and store the
 * resulting Class, or remove the entry when the name is null. The get...Instance methods look the
 * element up, build the registered class reflectively, and fall back to the built-in class when
 * nothing is registered or construction fails. Registration must therefore happen before the
 * matching getter for a custom class to be used.
 */
package com.huawei.ilmt.extern.service.devmap.util;

import com.huawei.ilmt.common.util.DebugTracerWrap;
import com.huawei.ilmt.service.devmap.adapter.LmtDevpanelAdapterXMLPaser;
import com.huawei.ilmt.service.devmap.childframe.LmtDevpanelInternalFrame;
import com.huawei.ilmt.service.devmap.childpanel.LmtDevpanelAbstractPanel;
import com.huawei.ilmt.service.devmap.childpanel.LmtDevpanelFailureBar;
import com.huawei.ilmt.service.devmap.childpanel.LmtDevpanelLoadPanel;
import com.huawei.ilmt.service.devmap.childpanel.LmtDevpanelPanel;
import com.huawei.imapm.framework.LmtNEInfo;
import com.huawei.imapm.util.ConfUtil;
import com.huawei.iview.util.DebugTracer;

import java.lang.reflect.Constructor;
import java.util.HashMap;

public final class LmtDevpanelFactory {

    /**
     * Initial capacity for each of the three maps; they still grow past it.
     */
    private final static int MAP_SIZE = 6;
    /**
     * Each map is keyed by LmtNEInfo and holds a Class; a null neInfo is accepted as a key, since
     * HashMap allows null.
     */
    private static HashMap devpanelClassHashMap = new HashMap(MAP_SIZE);
    private static HashMap failureBarClassHashMap = new HashMap(MAP_SIZE);
    private static HashMap boardLoadClassHashMap = new HashMap(MAP_SIZE);
    
    /**
     * Builds the main panel. Outside embedded mode it first creates an internal frame to host the
     * panel; in embedded mode the frame stays null and is passed as null to the panel constructor.
     */
    public static LmtDevpanelAbstractPanel getDevpanelInstance(LmtNEInfo neInfo){
        // A null neInfo is only traced; the lookup and the default constructor still run with
        // null.
        if(null == neInfo){
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelFactory", "getDevpanelInstance(LmtNEInfo neInfo)", "the param neInfo is null.");
        }
        LmtDevpanelInternalFrame devpanelInternalFrame = null;
        if(!ConfUtil.isRunEmbeded()) {
            devpanelInternalFrame = new LmtDevpanelInternalFrame();
        }
        LmtDevpanelAbstractPanel devpanelPanel = null;
        if(devpanelClassHashMap.containsKey(neInfo)){
            try {
                Class classInstance = (Class)devpanelClassHashMap.get(neInfo);
                // The registered class needs a public constructor taking exactly (LmtNEInfo,
                // InternalFrame). A missing constructor, a class that is not a
                // LmtDevpanelAbstractPanel, or an exception thrown inside the constructor is
                // caught below and leaves devpanelPanel null.
                Constructor constructor = classInstance.getConstructor(new Class[] { lmtNEInfoClass == null ? (lmtNEInfoClass = classForName("com.huawei.imapm.framework.LmtNEInfo")) : lmtNEInfoClass, internalFrameClass == null ? (internalFrameClass = classForName("com.huawei.iview.framework.windowmanagement.InternalFrame")) : internalFrameClass });
                devpanelPanel = (LmtDevpanelAbstractPanel)constructor.newInstance(new Object[] {neInfo, devpanelInternalFrame });
            } catch(Exception ex) {
                    DebugTracerWrap.trace(DebugTracer.SOFTWARE_ERROR ,ex);
            }
        }
        // This fallback covers both the unregistered case and a failed reflective build, so the
        // method never returns null.
        if(null == devpanelPanel){
            devpanelPanel = new LmtDevpanelPanel(neInfo,devpanelInternalFrame);
        }
        // The frame is linked to its panel only after the panel exists, since the panel
        // constructor has already received the frame.
        if(null != devpanelInternalFrame){
            devpanelInternalFrame.setServicePanel(devpanelPanel);
        }
        return devpanelPanel;
    }
    
    public static LmtDevpanelFailureBar getFailureBarInstance(LmtNEInfo neInfo){
        if(null == neInfo){
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelFactory", "getFailureBarInstance(LmtNEInfo neInfo)", "the param neInfo is null.");
        }
        LmtDevpanelFailureBar failureBar = null;
        if(failureBarClassHashMap.containsKey(neInfo)){
            try {
                Class classInstance = (Class)failureBarClassHashMap.get(neInfo);
                // Custom failure bars need a public constructor taking a single LmtNEInfo;
                // otherwise the default bar is created.
                Constructor constructor = classInstance.getConstructor(new Class[] { lmtNEInfoClass == null ? (lmtNEInfoClass = classForName("com.huawei.imapm.framework.LmtNEInfo")) : lmtNEInfoClass });
                failureBar = (LmtDevpanelFailureBar)constructor.newInstance(new Object[] {neInfo });
            } catch(Exception ex) {
                DebugTracerWrap.trace(DebugTracer.SOFTWARE_ERROR ,ex);
            }
        }
        if(null == failureBar){
            failureBar = new LmtDevpanelFailureBar(neInfo);
        }
        return failureBar;
    }

    public static LmtDevpanelLoadPanel getBoardLoadPanelInstance(LmtNEInfo neInfo){
        if(null == neInfo){
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelFactory", "getBoardLoadPanelInstance(LmtNEInfo neInfo)", "the param neInfo is null.");
        }
        LmtDevpanelLoadPanel loadPanel = null;
        if(boardLoadClassHashMap.containsKey(neInfo)){
            try {
                Class classInstance = (Class)boardLoadClassHashMap.get(neInfo);
                // The same single-argument constructor rule applies to custom load panels.
                Constructor constructor = classInstance.getConstructor(new Class[] { lmtNEInfoClass == null ? (lmtNEInfoClass = classForName("com.huawei.imapm.framework.LmtNEInfo")) : lmtNEInfoClass });
                loadPanel = (LmtDevpanelLoadPanel)constructor.newInstance(new Object[] {neInfo });
            } catch(Exception ex) {
                DebugTracerWrap.trace(DebugTracer.SOFTWARE_ERROR ,ex);
            }
        }
        if(null == loadPanel){
            loadPanel = new LmtDevpanelLoadPanel(neInfo);
        }
        return loadPanel;
    }
    
    
    public static void setDevpanelInstanceClass(LmtNEInfo neInfo, String className){
        if(null == neInfo){
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelFactory", "setDevpanelInstanceClass(LmtNEInfo neInfo, String className)", "the param neInfo is null.");
        }
        // A null class name unregisters the element, so later getters return the default type.
        if(null == className){
            devpanelClassHashMap.remove(neInfo);
            return;
        }
        try {
            LmtDevpanelAdapterXMLPaser paser =  LmtDevpanelAdapterXMLPaser.getInstance(neInfo);
            // The expected base class is passed to the element's parser along with the name. If
            // resolving fails, the exception is traced at EXCEPTION level and any earlier
            // registration for the element is left in place.
            Class classInstance = paser.initClass(className,abstractPanelClass == null ? (abstractPanelClass = classForName("com.huawei.ilmt.service.devmap.childpanel.LmtDevpanelAbstractPanel")) : abstractPanelClass);
            devpanelClassHashMap.put(neInfo, classInstance);
        } catch(Exception ex) {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION ,ex);
        }
    }

    public static void setFailureBarInstanceClass(LmtNEInfo neInfo, String className){
        if(null == neInfo){
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelFactory", "setFailureBarInstanceClass(LmtNEInfo neInfo, String className)", "the param neInfo is null.");
        }
        // The same removal rule as for device panels applies here.
        if(null == className){
            failureBarClassHashMap.remove(neInfo);
            return;
        }
        try {
            LmtDevpanelAdapterXMLPaser paser =  LmtDevpanelAdapterXMLPaser.getInstance(neInfo);
            Class classInstance = paser.initClass(className,failureBarClass == null ? (failureBarClass = classForName("com.huawei.ilmt.service.devmap.childpanel.LmtDevpanelFailureBar")) : failureBarClass);
            failureBarClassHashMap.put(neInfo, classInstance);
        } catch(Exception ex) {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION ,ex);
        }
    }

    public static void setBoardLoadInstanceClass(LmtNEInfo neInfo, String className){
        if(null == neInfo){
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "LmtDevpanelFactory", "setBoardLoadInstanceClass(LmtNEInfo neInfo, String className)", "the param neInfo is null.");
        }
        if(null == className){
            boardLoadClassHashMap.remove(neInfo);
            return;
        }
        try {
            LmtDevpanelAdapterXMLPaser paser =  LmtDevpanelAdapterXMLPaser.getInstance(neInfo);
            Class classInstance = paser.initClass(className,loadPanelClass == null ? (loadPanelClass = classForName("com.huawei.ilmt.service.devmap.childpanel.LmtDevpanelLoadPanel")) : loadPanelClass);
            boardLoadClassHashMap.put(neInfo, classInstance);
        } catch(Exception ex) {
                DebugTracerWrap.trace(DebugTracer.EXCEPTION ,ex);
        }
    }


// Lazily resolved class objects for the reflective lookups above
static Class lmtNEInfoClass;
static Class internalFrameClass;
static Class abstractPanelClass;
static Class failureBarClass;
static Class loadPanelClass;


/**
 * Loads a class by name and turns a ClassNotFoundException into an unchecked NoClassDefFoundError
 * with the original exception as its cause. That error is not an Exception, so it escapes the
 * catch blocks in the getters and setters.
 */
static Class classForName(String className) {
    try {
        return Class.forName(className);
    } catch(ClassNotFoundException classnotfoundexception) {
        throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(classnotfoundexception);
    }
}
}
